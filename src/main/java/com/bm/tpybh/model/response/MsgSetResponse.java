/*
 * Binds DataResponse to MessageSetBeans for message-setting replies.
 */
package com.bm.tpybh.model.response;

import com.bm.tpybh.model.MessageSetBeans;
import com.bm.vigourlee.common.response.DataResponse;

public class MsgSetResponse extends DataResponse<MessageSetBeans> {

}
