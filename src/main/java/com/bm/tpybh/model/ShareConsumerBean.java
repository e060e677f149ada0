/*
 * Carries the appcode, code and msg fields, plus four optional share fields: content, title, jump
 * link and picture path.
 */
package com.bm.tpybh.model;

public class ShareConsumerBean {

	public String appcode;
	public String code;
	
	/** <p>数据类型：String;是否必要：否;描述：分享内容;</p> */
	public String weixin_content;
	/** <p>数据类型：String;是否必要：否;描述：分享标题;</p> */
	public String weixin_title;
	/** <p>数据类型：String;是否必要：否;描述：跳转路径;</p> */
	public String weixin_link;
	/** <p>数据类型：String;是否必要：否;描述：分享图片路径;</p> */
	public String weixin_pic_link;
	
	public String msg;
}
