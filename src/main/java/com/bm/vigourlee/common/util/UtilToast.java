/*
 * Toast helpers for short and long durations that quietly do nothing when the context is null.
 */
package com.bm.vigourlee.common.util;

import android.content.Context;
import android.widget.Toast;

public class UtilToast {
	public static void showShrtToast(Context mContext, String msg) {
		if (mContext != null) {
			Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
		}
	}

	public static void showLongToast(Context mContext, String msg) {
		if (mContext != null) {
			Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
		}
	}
}
