/*
 * Thin wrappers over android.util.Log; String.valueOf turns a null msg into "null", so Log never
 * receives a null message.
 */
package com.bm.vigourlee.util;

import android.content.Context;
import android.util.Log;

public class LogUtil {

	/** 以调用者的类名为tag */
	public static void e(Context context, String msg) {
		Log.e(context.getClass().getSimpleName(), String.valueOf(msg));
	}

	public static void d(Context context, String msg) {
		Log.d(context.getClass().getSimpleName(), String.valueOf(msg));
	}

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}
}
