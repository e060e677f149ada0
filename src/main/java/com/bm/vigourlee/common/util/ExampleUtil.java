/*
 * Every character of the string must be in the allowed class, and an empty string fails.
 */
package com.bm.vigourlee.common.util;

import java.util.regex.Pattern;

public class ExampleUtil {

	/** 极光推送的tag/alias只能是字母、数字、汉字和_!@#$&*+=.| */
	public static boolean isValidTagAndAlias(String s) {
		return Pattern.matches("^[\u4E00-\u9FA50-9a-zA-Z_!@#$&*+=.|]+$", s);
	}
}
