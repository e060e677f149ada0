package com.bm.tpybh.model;

import com.bm.vigourlee.common.bean.BaseBean;

/**
 * Both fields are text, so the carrier code is a String, not a number.
 */
public class ContactPhoneBean extends BaseBean {
	public String usernumber;// 号码
	public String userNumberType;// 0移动 1联通 2.电信
}
