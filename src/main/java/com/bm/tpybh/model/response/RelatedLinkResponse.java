/*
 * Binds DataResponse to a PageResponse of RelatedLinksBean, giving a paged list of related links.
 */
package com.bm.tpybh.model.response;

import com.bm.tpybh.model.RelatedLinksBean;
import com.bm.vigourlee.common.response.DataResponse;
import com.bm.vigourlee.common.response.PageResponse;

public class RelatedLinkResponse extends DataResponse<PageResponse<RelatedLinksBean>> {
}
