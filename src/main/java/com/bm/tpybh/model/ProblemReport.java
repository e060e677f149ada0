/*
 * Carries one problem report: title and content, plus app, device and user ids, all as strings.
 */
package com.bm.tpybh.model;

import com.bm.vigourlee.common.bean.BaseBean;

public class ProblemReport extends BaseBean {
	/**** appContentId ****/
	public String appContentId;
	/**设备Id****/
	public String deviceId;
	/**用户Id****/
	public String appUserId;
	/****问题标题  ****/
	public String vrProblemTitle;
	/**** 问题内容  ****/
	public String vrProblemContent;
}
