/*
 * Groups small toast, navigation and string helpers in static nested classes; getMD5 passes UTF-8
 * bytes to MD5.getMessageDigest.
 */
package com.bm.vigourlee.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;

public class Tools {

	public static class T_Toast {

		public static void toastShort(Context context, String msg) {
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
		}
	}

	public static class T_Intent {

		public static void startActivity(Context context, Class<?> cls, Bundle bundle) {
			Intent intent = new Intent(context, cls);
			// A null bundle starts the activity with no extras.
			if (bundle != null) intent.putExtras(bundle);
			context.startActivity(intent);
		}

		public static void startActivityForResult(Activity activity, Class<?> cls, Bundle bundle, int requestCode) {
			Intent intent = new Intent(activity, cls);
			if (bundle != null) intent.putExtras(bundle);
			// The result comes back to activity's onActivityResult, tagged with requestCode.
			activity.startActivityForResult(intent, requestCode);
		}
	}

	public static class T_String {

		/** 11位大陆手机号 */
		public static boolean isPhoneNum(String str) {
			// matches must cover the whole string: exactly 11 digits, a 1 and then 3 to 9, so
			// "13912345678" passes and "12912345678" fails; str must not be null.
			return str.matches("1[3-9]\\d{9}");
		}

		/** 是否全是数字 */
		public static boolean IsAllNum(String str) {
			// An empty string fails because + needs at least one digit.
			return str.matches("\\d+");
		}
	}

	/** MD5，小写十六进制(UTF-8) */
	public static String getMD5(String str) {
		try {
			return MD5.getMessageDigest(str.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}

	/** 版本名 */
	public static String getVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// A missing package gives an empty string instead of an exception.
			return "";
		}
	}
}
