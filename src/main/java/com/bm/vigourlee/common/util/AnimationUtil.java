/*
 * Small animation helpers: a fade-and-slide layout animation for list rows, and a call that
 * finishes an activity.
 */
package com.bm.vigourlee.common.util;

import android.app.Activity;
import android.content.Context;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;

/**
 * 动画公共工具类
 * 
 */
public class AnimationUtil {
	
	/**
	 * ListView的条目进入的时候，由上往下滑动进入的效果
	 * 
	 * @return
	 */
	public static LayoutAnimationController getListAnimTranslate() {
		// true makes the child animations share the set's interpolator.
		AnimationSet set = new AnimationSet(true);

		Animation animation = new AlphaAnimation(0.0f, 1.0f);
		animation.setDuration(500);
		set.addAnimation(animation);

		// Starts each row one own height above its slot (-1.0 relative to self) and moves it down
		// to rest.
		animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,//
				0.0f, Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		animation.setDuration(800);// 设置动画持续时间
		set.addAnimation(animation);

		// Each next row starts half a set duration after the previous one, so about 400 ms apart
		// with the 800 ms slide.
		LayoutAnimationController controller = new LayoutAnimationController(set, 0.5f);
		controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
		return controller;
	}

	/**
	 * 关闭Activity
	 * 
	 * @param context Activity
	 */
	public static void finishActivityAnimation(Context context) {
		// The context must be an Activity, or the cast throws ClassCastException.
		Activity activity = (Activity) context;
		activity.finish();
	}
	
	public static void activityZoomAnimation(Context context) {
	}
}
