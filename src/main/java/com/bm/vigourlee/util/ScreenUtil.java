/*
 * Reads the screen pixel metrics once and caches them statically, then derives a height from the
 * screen width and an aspect ratio.
 */
package com.bm.vigourlee.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * @Description:屏幕工具
*/
public class ScreenUtil {

	/**
	 * Filled on the first call and never refreshed, so a later rotation or a different Context is
	 * not reflected.
	 */
	private static DisplayMetrics mDisplayMertrics;
	
	public static DisplayMetrics getDisplayMetrics(Context context) {
		if(mDisplayMertrics == null) {
			Resources mResources;
			// With no Context, falls back to the system Resources.
			if(context == null) {
				mResources = Resources.getSystem();
			}else {
				mResources = context.getResources();
			}
			mDisplayMertrics = mResources.getDisplayMetrics();
		}
		return mDisplayMertrics;
	}

	public static int getHeightByWidth(Context context,float ratio) {
		DisplayMetrics metrics = ScreenUtil.getDisplayMetrics(context);
		int width = metrics.widthPixels;
		// Float division then truncation: 1080 px wide with ratio 1.5 gives 720; ratio 16/9 gives
		// 607.5, returned as 607.
		float value = width / ratio;
		return (int) value;
	}
}
