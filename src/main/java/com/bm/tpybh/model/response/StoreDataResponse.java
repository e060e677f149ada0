/*
 * Binds DataResponse to Store so replies parse into a single Store.
 */
package com.bm.tpybh.model.response;

import com.bm.tpybh.model.store.Store;
import com.bm.vigourlee.common.response.DataResponse;

public class StoreDataResponse extends DataResponse<Store> {

}
