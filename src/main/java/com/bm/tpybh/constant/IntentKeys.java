/*
 * Groups intent-extra keys and int codes into nested static classes, so callers write names such
 * as IntentKeys.IntenKey.MOBILE_FROM. It has no methods or state.
 */
package com.bm.tpybh.constant;

public class IntentKeys {
	/**
	 * Codes 1 to 3 must stay distinct so each returned result maps to exactly one case.
	 */
	public static class RequestCode {
		public static final int PHOTOGRAPH = 1;// 拍照
		public static final int PHOTOS = 2;// 本地图片
		public static final int PHOTOZOOM = 3; // 拍照后剪切
	}

	public static final String APP_REQUESTCODEKEY = "requestCodeKey";
	public static final String APP_URL = "URL";// 广告连接Flag

	public static final class IntenKey {

		public static final String MOBILE_FROM = "mobile_from"; // 转赠数据的来源手机号
		public static final String MOBILE_TO = "mobile_to"; // 转赠数据的目标手机号
		public static final String MEMBER_POINT_NUM = "member_point_num"; // 转赠数据礼品卡积分数量
		public static final String MSG_POINT_NUM = "msg_point_num"; // 消息数量
	}

	/**
	 * INTENTCODE_n equals n for n from 0 to 9, and MSGCODE uses 45, which lies outside that range,
	 * so it cannot collide with them.
	 */
	public static class IntentCode {
		// 时间闹钟设置
		public static final int INTENTCODE_0 = 0;
		public static final int INTENTCODE_1 = 1;
		public static final int INTENTCODE_2 = 2;
		public static final int INTENTCODE_3 = 3;
		public static final int INTENTCODE_4 = 4;
		public static final int INTENTCODE_5 = 5;
		public static final int INTENTCODE_6 = 6;
		public static final int INTENTCODE_7 = 7;
		public static final int INTENTCODE_8 = 8;
		public static final int INTENTCODE_9 = 9;
		// 消息消息列表传递用户设置
		public static final int MSGCODE = 45;
	}

}
