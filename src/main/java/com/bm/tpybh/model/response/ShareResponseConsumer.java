/*
 * Flat share reply: a code and msg, weixin title, content, link and picture link, and appcode.
 */
package com.bm.tpybh.model.response;

/**消费记录分享*/
public class ShareResponseConsumer {
	
	public String code;
	
	public String msg;

	public String weixin_title;

	public String weixin_content;

	public String weixin_link;

	public String weixin_pic_link;

	public String appcode;
}
