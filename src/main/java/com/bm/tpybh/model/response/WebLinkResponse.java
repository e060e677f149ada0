package com.bm.tpybh.model.response;

import com.bm.tpybh.model.WebLinkBean;
import com.bm.vigourlee.common.response.ArrayResponse;

/**
 * 网址导航返回参数类
 */
public class WebLinkResponse extends ArrayResponse<WebLinkBean> {

}
