/*
 * Holds one message. Gson maps server keys such as "idMessage" and "dtCreatetime" onto renamed
 * fields. messageType, vrMd5Key and vrMessageUrl keep their own names. The creation time arrives
 * as a long.
 */
package com.bm.tpybh.model;

import com.bm.vigourlee.common.bean.BaseBean;
import com.google.gson.annotations.SerializedName;

public class MyMessageBean extends BaseBean {
	/**  数据类型：str;是否必要：否;描述：消息的id;*/
	@SerializedName("idMessage")
	public String messageId;
	/**  数据类型：str;是否必要：否;描述：消息标题;*/
	@SerializedName("vrMessageTitle")
	public String messageTitle;
	/**  数据类型：time;是否必要：否;描述：消息创建时间;*/
	@SerializedName("dtCreatetime")
	public long messageTime;
	/**  数据类型：str;是否必要：否;描述：消息内容;*/
	@SerializedName("vrMessageContent")
	public String messageIntroduce;
	/**  数据类型：str;是否必要：否;描述：消息类型;*/
	public String messageType;
	/**  数据类型：str;是否必要：否;描述：WebView的KEY;*/
	public String vrMd5Key;
	/**  数据类型：str;是否必要：否;描述：消息链接;*/
	public String vrMessageUrl;
}
