/*
 * Binds DataResponse to User, giving login replies a typed User payload.
 */
package com.bm.tpybh.model.response;

import com.bm.tpybh.model.User;
import com.bm.vigourlee.common.response.DataResponse;

public class LoginResponse extends DataResponse<User> {

}
