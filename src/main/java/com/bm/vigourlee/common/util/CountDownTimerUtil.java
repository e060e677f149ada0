/*
 * Abstract CountDownTimer that only passes on the total duration and tick interval, both in
 * milliseconds.
 */
package com.bm.vigourlee.common.util;

import android.os.CountDownTimer;

/**
 * 倒计时(如验证码按钮)，子类实现onTick/onFinish
 */
public abstract class CountDownTimerUtil extends CountDownTimer {

	public CountDownTimerUtil(long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
	}
}
