/*
 * Binds DataResponse to QueryUserCountBean for user-count query replies.
 */
package com.bm.tpybh.model.response;

import com.bm.tpybh.model.QueryUserCountBean;
import com.bm.vigourlee.common.response.DataResponse;

public class QueryUserCountResponse extends DataResponse<QueryUserCountBean> {

}
