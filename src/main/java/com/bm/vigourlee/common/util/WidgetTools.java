/*
 * Static helpers grouped in nested classes: a toast call that swallows errors, and TextView
 * setters that handle empty text, resource format strings and strike-through styling.
 */
package com.bm.vigourlee.common.util;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 该工具类包装widget的一些基础属性设置，减少集中的相似的/重复的代码．
 * 
 */
public class WidgetTools {
	public static class WT_Toast {
		public static void showToast(Context mContext, String msg, int time) {
			// Any exception from making or showing the toast is printed and dropped; time is
			// passed straight through as the toast duration.
			try {
				Toast.makeText(mContext, msg, time).show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static class WT_TextView {
		/**
		 * 设置TextView文本，为空则置为"--"
		 * 
		 * @param tv
		 * @param text
		 */
		public static void setText(TextView tv, String text) {
			setText(tv, text, "--");
		}

		/**
		 * 设置TextView文本
		 * 
		 * @param tv
		 * @param text
		 * @param defaultText 为text为空时，设置defaultText
		 */
		public static void setText(TextView tv, String text, String defaultText) {
			// null and "" both count as empty, so either one shows defaultText.
			if (TextUtils.isEmpty(text)) {
				tv.setText(defaultText);
			} else {
				tv.setText(text);
			}
		}

		/**
		 * 设置格式文本
		 * 
		 * @param tv
		 * @param context
		 * @param text
		 * @param formatTextResId
		 */
		public static void setText(TextView tv, Context context, String text, int formatTextResId) {
			// The resource is a format pattern; for example, a pattern "%s items" with text "3"
			// shows "3 items".
			String formatText = context.getResources().getString(formatTextResId);
			tv.setText(String.format(formatText, text));
		}

		public static void setText(TextView tv, Context context, int num, int formatTextResId) {
			String formatText = context.getResources().getString(formatTextResId);
			// The pattern needs an integer conversion such as %d for num.
			tv.setText(String.format(formatText, num));
		}

		public static void setText(TextView tv, Context context, String text1, String text2, int formatTextResId) {
			String formatText = context.getResources().getString(formatTextResId);
			// text1 and text2 fill the pattern's first and second placeholders in that order.
			tv.setText(String.format(formatText, text1, text2));
		}

		/*** 设置样式 */
		public static void setTextViewStyle(TextView tv, String text) {
			tv.setText(text);
			TextPaint paint = tv.getPaint();
			// OR-ing keeps the paint's existing flags and adds the strike-through line.
			paint.setFlags(paint.getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		}
	}

}
