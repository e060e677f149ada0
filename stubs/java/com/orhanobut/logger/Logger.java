// Stand-in for com.orhanobut.logger.Logger (not served): json() pretty-prints the JSON to android.util.Log.
package com.orhanobut.logger;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Logger {

	private static final String TAG = "PRETTYLOGGER";

	public static void json(String json) {
		// Unlike the library, an empty string is not reported as empty content here.
		if (json == null) {
			Log.d(TAG, "Empty/Null json content");
			return;
		}
		try {
			String s = json.trim();
			if (s.startsWith("[")) {
				Log.d(TAG, new JSONArray(s).toString(2));
			} else {
				Log.d(TAG, new JSONObject(s).toString(2));
			}
		} catch (JSONException e) {
			Log.e(TAG, "Invalid Json: " + json);
		}
	}
}
