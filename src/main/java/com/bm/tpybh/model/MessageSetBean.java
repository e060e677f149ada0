/*
 * Holds one store's message setting. Gson maps the JSON keys "id" and "name" onto storeId and
 * storeName.
 */
package com.bm.tpybh.model;

import com.google.gson.annotations.SerializedName;

public class MessageSetBean {
	/** <p>数据类型：str;是否必要：是;描述：店铺ID;</p> */
	@SerializedName("id")
	public String storeId;
	
	/** <p>数据类型：str;是否必要：是;描述：店铺名称;</p> */
	@SerializedName("name")
	public String storeName;
	
	/** <p>数据类型：int;是否必要：是;描述：是否打开;</p> */
	public int state;
}
