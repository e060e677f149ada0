/*
 * Holds one page visit: page id and open and close time strings. It also carries the SQL and the
 * name of its three-column table.
 */
package com.bm.tpybh.model;

import com.bm.vigourlee.common.bean.BaseBean;

public class ClickPageEvenLog extends BaseBean {
	/*
	#用户日志表
	#pageId:页面ID
	#dtInReatetime :打开日期
	*/
	
	public static final String SQL = "create table if not exists clickPageEvenLog(pageId INTEGER , dtInReatetime VARCHAR(25), dtOutReatetime VARCHAR(25))";
	public static final String TABLE_NAME = "clickPageEvenLog";
	
	public ClickPageEvenLog(int pageId, String dtInReatetime, String dtOutReatetime) {
		this.pageId = pageId;
		this.dtInReatetime = dtInReatetime;
		this.dtOutReatetime = dtOutReatetime;
	}
	/**
	 * pageId is an Integer, so this constructor leaves it null, not zero.
	 */
	public ClickPageEvenLog() {

	}
	public Integer pageId;
	public String dtInReatetime ;
	public String dtOutReatetime ;

}
