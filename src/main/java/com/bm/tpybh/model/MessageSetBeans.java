/*
 * Groups per-store message settings with an overall flag and user and device ids.
 */
package com.bm.tpybh.model;

public class MessageSetBeans {
	public MessageSetBean[] storeMessageConfig;// 各店铺的消息设置
	public boolean state;
	public String userId;
	public String deviceId;
}
