package com.bm.tpybh.model.response;

import com.bm.tpybh.model.store.IsWifiBean;
import com.bm.vigourlee.common.response.DataResponse;

/**热点wifi*/
public class IsWifiResponse  extends DataResponse<IsWifiBean> {
}
