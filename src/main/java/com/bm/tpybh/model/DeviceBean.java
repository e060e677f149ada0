/*
 * Holds one public string field: the device's identifier.
 */
package com.bm.tpybh.model;

import com.bm.vigourlee.common.bean.BaseBean;

public class DeviceBean extends BaseBean{
	
	/**设备唯一标识**/
	public String idDevice;

}
