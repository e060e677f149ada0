/*
 * Bundles lists of button-click and page-visit log records with user, app and device ids held as
 * strings.
 */
package com.bm.tpybh.model;

import com.bm.vigourlee.common.bean.BaseBean;

import java.util.List;

public class TotalBean extends BaseBean {

	public List<ClickButtonEvenLog> buttonTotal;
	public String iAppUserId;// App的客户ID
	public String iAppContentId;// APPID
	public String iDeviceId;// 设备ID
	public List<ClickPageEvenLog> pageTotal;
	
	

}
