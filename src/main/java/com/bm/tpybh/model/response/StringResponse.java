/*
 * Binds DataResponse to String for replies whose payload is plain text.
 */
package com.bm.tpybh.model.response;

import com.bm.vigourlee.common.response.DataResponse;

public class StringResponse extends DataResponse<String> {

}
