/*
 * Holds one user's state as public string fields: ids, mobile, member card number, name and login
 * and page-open status. It also has string constants "0" to "5" for page status codes.
 */
package com.bm.tpybh.model;

public class User {
	/** <p>pageStatus:0初始化界面,1欢迎页面,2用户点击2类型的积分页面,3回调的用户信息与本地记录有异常</p> */
	public static final String PAGE_STATUS_0= "0";
	/**
	 * The codes are strings, so compare them with equals, not ==.
	 */
	public static final String PAGE_STATUS_1 = "1";
	public static final String PAGE_STATUS_2= "2";
	public static final String PAGE_STATUS_3 = "3";
	public static final String PAGE_STATUS_4 = "4";
	public static final String PAGE_STATUS_5= "5";
	public String appUserId;//数据类型：str;是否必要：是;描述：保存到sharedPrefference时的key;
	public String appUserMobile;//数据类型：str;是否必要：是;描述：手机号码;
	public String vrAppUserMemberid;//数据类型：str;是否必要：是;描述：客户的会员卡号;
	public String appUserName;
	public String appUserDetailType;
	public String idUserDetail;//数据类型：str;是否必要：是;描述：客户的第三方ID;
	public String idType;
	public String status;//0.未登录  1已登录   2.当前账号未注册
	public String openPageStatus;//0.未打开  1已打开
	public String name;
	public String idNo;
}
