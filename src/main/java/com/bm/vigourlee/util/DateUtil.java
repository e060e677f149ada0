/*
 * Formats epoch milliseconds as local-time strings, and each call builds a fresh SimpleDateFormat
 * so no formatter instance is shared between threads.
 */
package com.bm.vigourlee.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

	/** 当前时间 yyyy-MM-dd HH:mm:ss */
	public static String getCurrentDate() {
		return getStrTime(System.currentTimeMillis());
	}

	/** 毫秒 -> yyyy-MM-dd HH:mm:ss */
	public static String getStrTime(long time) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
	}

	/** 毫秒 -> yyyy-MM-dd HH:mm(精确到分) */
	public static String getStrTimeByMines(long time) {
		// Seconds are dropped, not rounded: 12:34:59 prints as 12:34.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time));
	}
}
