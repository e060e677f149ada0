package com.bm.tpybh.model.response;

import com.bm.tpybh.model.HotAcBean;
import com.bm.vigourlee.common.response.ArrayResponse;

/**
 * 热门活动返回参数类
 */
public class HotAcResponse extends ArrayResponse<HotAcBean> {

}
