/*
 * Shared constants for list paging and title-bar modes, plus a factory that turns a title mode
 * into the title view a screen shows above its content.
 */
package com.bm.vigourlee.common.util;

import android.app.Activity;
import android.view.View;

import com.bm.vigourlee.common.view.EaseTitleBar;

public class AcUtil {
	
	/**
	 * 每页默认显示的条目
	 */
	public static final String			PAGE_SIZE			= "10";
	/**
	 * Numeric twin of PAGE_SIZE for callers that need an int.
	 */
	public static final int				PAGE_SIZE_INT		= 10;

	/**
	 * 默认标题栏
	 */
	public static final int		DEFAULT_TITLE		= 0;
	/**
	 * 自定义标题栏
	 */
	public static final int		CUSTEM_TITLE		= 1;
	/**
	 * 没有标题栏
	 */
	public static final int		GONE_TITLE			= 2;
	
	/**
	 * Returns null for GONE_TITLE, so callers must cope with no view; CUSTEM_TITLE needs a
	 * non-zero layout id, and any unknown mode falls back to the default bar.
	 */
	public static View backTitleView(Activity context, int titleMode, int custemTitleId) {
		View titleView = null;
		switch (titleMode) {
			case DEFAULT_TITLE:
				// Fails fast with a hint when the activity has not been set yet.
				if (context == null) {
					throw new ExceptionInInitializerError("...mContext没有初始化，请在onCreate()方法中的super.onCreate(arg0)代码后进行初始化...");
				}
				titleView = new EaseTitleBar(context);
				break;
			case CUSTEM_TITLE:
				if (custemTitleId == 0) {
					throw new ExceptionInInitializerError("...自定义标题栏mCustemLayoutId没有初始化，请调用setTitleLayoutId(int resId)进行初始化...");
				}
				titleView = context.getLayoutInflater().inflate(custemTitleId, null);
				break;
			case GONE_TITLE:
				titleView = null;
				break;
			default:
				titleView = new EaseTitleBar(context);
				break;
		}
		return titleView;
	}

}
