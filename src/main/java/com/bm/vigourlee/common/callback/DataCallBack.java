package com.bm.vigourlee.common.callback;

import com.bm.vigourlee.common.response.BaseResponse;

/**
 * Receives the outcomes of HttpUtil requests. The two progress callbacks bracket each request that
 * passes the network check. onLoginOut comes only from postVerify, always with isAppend false.
 */
public interface DataCallBack extends BaseCallBack {

    /**
     * 请求成功
     *
     * @param netTag
     * @param baseResponse
     * @param isAppend
     */
    public void onSuccess(int netTag, BaseResponse baseResponse , boolean isAppend);

    /**
     * 请求失败
     *
     * @param netTag
     * @param msg
     */
    public void onFaild(int netTag, String msg);

    /**
     * 登录过期
     *
     * @param netTag
     */
    public void onLoginOut(int netTag,BaseResponse baseResponse, boolean isAppend);

    /**
     * 开始加载
     *
     * @param netTag
     */
    public void visibleProgressBar(int netTag);

    /**
     * 加载完成
     *
     * @param netTag
     */
    public void goneProgressBar(int netTag);
}
