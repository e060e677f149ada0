/*
 * Single-method callback that receives a filled LocationInfo as its result.
 */
package com.bm.vigourlee.common.listener;

import com.bm.vigourlee.common.bean.LocationInfo;

public interface LocationListener {

    /**
     * 回调
     * @param info
     */
    void locationLatLon(LocationInfo info);
}
