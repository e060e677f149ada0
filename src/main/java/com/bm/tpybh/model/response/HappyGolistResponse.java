package com.bm.tpybh.model.response;

import com.bm.tpybh.model.HappyGomemberBean;
import com.bm.vigourlee.common.response.DataResponse;
import com.bm.vigourlee.common.response.PageResponse;

/**
 * 与某人同行返回参数类
 */
public class HappyGolistResponse extends DataResponse<PageResponse<HappyGomemberBean>> {

}
