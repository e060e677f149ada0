/*
 * Holds three public string fields and has no methods.
 */
package com.bm.tpybh.model;

import com.bm.vigourlee.common.bean.BaseBean;

public class QueryUserCountBean extends BaseBean {
	public String point;
	public String exppire;
	public String beforPoint;
}
