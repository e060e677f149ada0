/*
 * Binds DataResponse to DeviceBean so replies parse into one DeviceBean.
 */
package com.bm.tpybh.model.response;

import com.bm.tpybh.model.DeviceBean;
import com.bm.vigourlee.common.response.DataResponse;

public class DeviceResponse extends DataResponse<DeviceBean> {

}
