/*
 * Common reply envelope: status holds one of the string codes declared below and msg holds the
 * accompanying text, so compare status with equals against these constants.
 */
package com.bm.vigourlee.common.response;

public class BaseResponse {
    public static final String R_OK = "0";
    public static final String R_FAILD="1";
    public static final String STATUS_DATA_EMPTY="2";//状态：数据为空
    public static final String R_TOKEN_INVALID="3";
    public static final String R_LOGIN_OUT="4";

    public String status;

    public String msg;
}
