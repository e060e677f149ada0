/*
 * Binds ArrayResponse to Banner so replies parse into Banner elements.
 */
package com.bm.tpybh.model.response;

import com.bm.tpybh.model.Banner;
import com.bm.vigourlee.common.response.ArrayResponse;

public class BannerResponse extends ArrayResponse<Banner> {

}
