/*
 * Converts between dp and pixels using the display density, and sizes view heights from the screen
 * width.
 */
package com.bm.vigourlee.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class ViewUtil {

	public static float dip2px(Context context, float dpValue) {
		// At density 2.0, 16 dp gives 32.0 px; the result is not rounded.
		return dpValue * context.getResources().getDisplayMetrics().density;
	}

	public static float px2dip(Context context, float pxValue) {
		return pxValue / context.getResources().getDisplayMetrics().density;
	}

	public static int getScreenWidthPixels(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/** 设置控件高度 */
	public static void setViewLayoutParams(View view, int height) {
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		// The view must already carry layout params, for example from being added to a parent.
		lp.height = height;
		view.setLayoutParams(lp);
	}

	/** 控件高度 = 屏幕宽度 / ratio */
	public static void setViewLayoutParams(Context context, View view, float ratio) {
		// On a screen 1080 px wide with ratio 2, the height becomes 540; the int cast truncates
		// any fraction.
		setViewLayoutParams(view, (int) (getScreenWidthPixels(context) / ratio));
	}
}
