/*
 * Holds one button click: the button id and a time string. It also carries the SQL and the name of
 * its two-column table, where one click is one row.
 */
package com.bm.tpybh.model;

import com.bm.vigourlee.common.bean.BaseBean;

public class ClickButtonEvenLog extends BaseBean {
	/*
	#用户日志表
	#buttonId:按钮ID
	#dtReatetime :创建日期
	#点击次数用行记录数来统计
	*/
	
	public static final String SQL = "create table if not exists clickButtonEvenLog(buttonId INTEGER , dtReatetime VARCHAR(25))";
	public static final String TABLE_NAME = "clickButtonEvenLog";
	
	public ClickButtonEvenLog(int buttonId, String dtReatetime) {
		this.buttonId = buttonId;
		this.dtReatetime = dtReatetime;
	}
	public int buttonId;
	public String dtReatetime ;

}
