/*
 * Stores every value as a string in one private preferences file, "share_data"; put converts with
 * toString, and get returns a String typed as Object.
 */
package com.bm.vigourlee.util;

import android.content.Context;
import android.content.SharedPreferences;

public class FileUtil {

	/**
	 * SharedPreferences存取（字符串）
	 */
	public static class File_SharedPreferences {

		private static final String FILE_NAME = "share_data";

		public static void put(Context context, String key, Object object) {
			SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
			editor.putString(key, object == null ? null : object.toString());
			// apply updates the in-memory values at once and writes to disk in the background, so
			// put returns before the file is written.
			editor.apply();
		}

		public static Object get(Context context, String key, Object defaultObject) {
			SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
			// defaultObject must be a String or null, because it is cast before use.
			return sp.getString(key, (String) defaultObject);
		}
	}
}
