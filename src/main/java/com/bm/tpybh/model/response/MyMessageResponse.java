package com.bm.tpybh.model.response;

import com.bm.tpybh.model.MyMessageBean;
import com.bm.vigourlee.common.response.DataResponse;
import com.bm.vigourlee.common.response.PageResponse;

/**我的消息*/
public class MyMessageResponse extends DataResponse<PageResponse<MyMessageBean>>{
}
