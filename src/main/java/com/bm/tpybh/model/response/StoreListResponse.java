package com.bm.tpybh.model.response;

import com.bm.tpybh.model.store.Store;
import com.bm.vigourlee.common.response.DataResponse;
import com.bm.vigourlee.common.response.PageResponse;

/**
 * 商家列表返回的参数解析类
 */
public class StoreListResponse extends DataResponse<PageResponse<Store>> {

}
