/*
 * Wraps one HAbHttpUtil client to send POST requests and turns each reply into calls on a single
 * DataCallBack. The three request methods share one flow: a network check up front, progress show
 * and hide through onStart and onFinish, then Gson parsing of a 200 reply into the caller's
 * BaseResponse subclass and a dispatch on its status. They differ in how they report being
 * offline, in the device and user fields and logout handling of postVerify, and in the header pair
 * that postLogin forwards. netTag is echoed back on every callback so that one receiver can tell
 * requests apart.
 */
package com.bm.vigourlee.common.net;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.bm.tpybh.global.ConfigData;
import com.bm.tpybh.model.User;
import com.bm.vigourlee.common.callback.DataCallBack;
import com.bm.vigourlee.common.response.BaseResponse;
import com.bm.vigourlee.common.util.NetUtil;
import com.bm.vigourlee.common.util.WidgetTools;
import com.bm.vigourlee.util.LogUtil;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

public class HttpUtil {

    /**
     * 请求服务器错误
     */
    public static final int SERVICE_ERROR_CODE = 0x000000b;

    public static final int NET_ONE = 0x000000001;
    public static final int NET_TWO = 0x000000002;
    public static final int NET_THREE = 0x000000003;
    public static final int NET_FOUR = 0x000000004;
    public static final int NET_FIVE = 0x000000005;
    public static final int NET_SIX = 0x000000006;
    public static final int NET_SEVEN = 0x000000007;
    public static final int NET_EIGHT = 0x000000008;
    public static final int NET_NINE = 0x000000009;
    public static final int NET_TEN = 0x00000000a;
    public static final int NET_ELEVEN = 0x00000000b;
    public static final int NET_TWELVE = 0x00000000c;
    public static final int NET_EIGHTEEN = 0x000000012;

    /**
     * Obtained in the constructor, and all three request methods send through it.
     */
    private HAbHttpUtil httpUtil;
    private Context mContext;
    /**
     * Receives every result of this instance; netTag and isAppend are handed back unchanged,
     * isAppend only through onSuccess.
     */
    private DataCallBack mCallBack;

    public HttpUtil(Context context, DataCallBack callBack) {
        mCallBack = callBack;
        mContext = context;
        httpUtil = HAbHttpUtil.getInstance(context);
        // The timeout and SSL setting are applied to the client returned by getInstance each time
        // a HttpUtil is built.
        httpUtil.setTimeout(15000);
        httpUtil.setEasySSLEnabled(false);
    }



    //通用Post请求
    public void post(final String url, final AbRequestParams params, final int netTag, final boolean isAppend, final Class<? extends BaseResponse> classType) {

        // When offline, noNet is reported and no request is sent, so neither progress callback
        // fires.
        if (!NetUtil.isNetworkAvailable(mContext)) {
            mCallBack.noNet(netTag);
            return;
        }

        httpUtil.post(url, params, new AbStringHttpResponseListener() {

            @Override
            public void onStart () {
                mCallBack.visibleProgressBar(netTag);
            }

            @Override
            public void onFinish () {
                mCallBack.goneProgressBar(netTag);

            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {

                // A connect failure is only logged, and any other failure shows a long toast; in
                // both cases mCallBack gets no onFaild or other result call from this path.
                if (statusCode == HAbHttpUtil.CONNECT_FAILURE_CODE) {
                    Log.e("post onFailure", "服务器繁忙，请稍后重试!" + url);
                } else {
                    Toast.makeText(HttpUtil.this.mContext, "服务器出错了，请联系客服!", Toast.LENGTH_LONG).show();
                }
                Log.e("error", "===" + mContext.getPackageName() + "===Tag = " + netTag + "===msg = " + content + "======= i= " + statusCode);
            }

            @Override
            public void onSuccess(int statusCode, String callbackJson) {
                // The outer try catches and prints any exception thrown in this block, including
                // ones thrown by the callback's own onSuccess or onFaild.
                try {
                    LogUtil.e(mContext, url + ":POST:" + params.getParamString());

                    Logger.json(callbackJson);

                    // A null body or any status other than 200 falls through to the busy message
                    // in the else branch.
                    if (callbackJson != null && statusCode == 200) {
                        Gson gson = new Gson();

                        BaseResponse response;
                        try {
                            // Malformed JSON throws here and is reported as a parse error; Gson
                            // can also return null, for example for an empty body, which is
                            // handled next.
                            response = gson.fromJson(callbackJson, classType);
                        } catch (Exception e) {
                            e.printStackTrace();
                            HttpUtil.this.mCallBack.onFaild(netTag, "数据解析异常,请联系客服...");
                            return;
                        }
                        if (response == null) {
                            HttpUtil.this.mCallBack.onFaild(netTag, "数据解析异常,请联系客服...");
                        } else {
                            // R_OK gives onSuccess, R_TOKEN_INVALID gives no callback at all, and
                            // any other status passes the server's msg to onFaild. For example, a
                            // reply whose status equals R_TOKEN_INVALID skips both branches, so
                            // the caller sees only the progress calls.
                            if (BaseResponse.R_OK.equals(response.status)) {
                                HttpUtil.this.mCallBack.onSuccess(netTag, response, isAppend);
                            } else if(!TextUtils.equals(response.status, BaseResponse.R_TOKEN_INVALID)){
                                HttpUtil.this.mCallBack.onFaild(netTag, response.msg);
                            }
                        }

                    } else {
                        HttpUtil.this.mCallBack.onFaild(netTag, "服务器繁忙,请稍后再试...");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //附带设备及用户信息的Post请求，状态4表示登录过期
    public void postVerify(final String url, AbRequestParams params, final int netTag, final boolean isAppend, final Class<? extends BaseResponse> classType) {
        // Unlike post, being offline is shown as a toast instead of reaching noNet, and the
        // callback is not called at all.
        if (!NetUtil.isNetworkAvailable(mContext)) {
            WidgetTools.WT_Toast.showToast(mContext, "网络连接失败，请检查网络设置！", 1000);
            return;
        }
        // Writes deviceId and appUserId into the caller's own params object, so any later reuse of
        // that object already carries them.
        params.put("deviceId", ConfigData.getDeviceInfo(mContext));
        User user = ConfigData.getUserInfo(mContext);
        // appUserId is sent as an empty string when there is no stored user or its id is null.
        if( user!=null && user.appUserId != null) {
            params.put("appUserId", ConfigData.getUserInfo(mContext).appUserId);
        } else {
            params.put("appUserId", "");
        }
        httpUtil.post(url, params, new AbStringHttpResponseListener() {

            @Override
            public void onStart () {
                mCallBack.visibleProgressBar(netTag);
            }

            @Override
            public void onFinish () {
                mCallBack.goneProgressBar(netTag);
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                // Same failure handling as post: log or toast, with no result call on mCallBack.
                if (statusCode == HAbHttpUtil.CONNECT_FAILURE_CODE) {
                    Log.e("postVerifyonFailure", "服务器繁忙，请稍后重试!");
                } else {
                    Toast.makeText(HttpUtil.this.mContext, "服务器出错了，请联系客服!", Toast.LENGTH_LONG).show();
                }
                Log.e("error", "===" + mContext.getPackageName() + "===Tag = " + netTag + "===msg = " + content + "======= i= " + statusCode);
            }

            @Override
            public void onSuccess(int statusCode, String callbackJson) {

                // Unlike post, this handler has no outer try, so an exception thrown by a callback
                // propagates out of onSuccess.
                LogUtil.d(mContext, callbackJson);

                if (callbackJson != null && statusCode == 200) {
                    Gson gson = new Gson();
                    BaseResponse response;
                    try {
                        response = gson.fromJson(callbackJson, classType);
                    } catch (Exception e) {
                        e.printStackTrace();
                        HttpUtil.this.mCallBack.onFaild(netTag, "数据解析异常,请联系客服...");
                        return;
                    }

                    if (response == null) {
                        HttpUtil.this.mCallBack.onFaild(netTag, "数据解析异常,请联系客服...");
                    } else if (TextUtils.equals(response.status, BaseResponse.R_OK)) {
                        HttpUtil.this.mCallBack.onSuccess(netTag, response, isAppend);
                    } else if(!TextUtils.equals(response.status, BaseResponse.R_TOKEN_INVALID)){
                        // R_LOGIN_OUT calls onLoginOut with isAppend always false and only then
                        // clears the stored user, so the callback can still read the old user
                        // info.
                        if(TextUtils.equals(response.status, BaseResponse.R_LOGIN_OUT)) {
                            HttpUtil.this.mCallBack.onLoginOut(netTag, response, false);
                            ConfigData.setUserInfo(null, mContext);
                        } else {
                            HttpUtil.this.mCallBack.onFaild(netTag, response.msg);
                        }
                    }
                } else {
                    HttpUtil.this.mCallBack.onFaild(netTag, "服务器繁忙,请稍后再试...");
                }
            }
        });
    }


    //附带请求头的Post请求
    public void postLogin(final String url, AbRequestParams params, final int netTag, final boolean isAppend, final Class<? extends BaseResponse> classType, final String headerKey, String headerValue) {
        // Same offline handling as postVerify: a toast and no callback.
        if (!NetUtil.isNetworkAvailable(mContext)) {
            WidgetTools.WT_Toast.showToast(mContext, "网络连接失败，请检查网络设置！", 1000);
            return;
        }

        // Params are sent as given, with no device or user fields added; headerKey and headerValue
        // follow the listener and go to the client's post overload.
        httpUtil.post(url, params, new AbStringHttpResponseListener() {

            @Override
            public void onStart () {
                mCallBack.visibleProgressBar(netTag);
            }

            @Override
            public void onFinish () {
                mCallBack.goneProgressBar(netTag);
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                // Same failure handling as post: log or toast, with no result call on mCallBack.
                if (statusCode == HAbHttpUtil.CONNECT_FAILURE_CODE) {
                    Log.e("postLoginonFailure", "服务器繁忙，请稍后重试!");
                } else {
                    Toast.makeText(HttpUtil.this.mContext, "服务器出错了，请联系客服!", Toast.LENGTH_LONG).show();
                }
                Log.e("error", "===" + mContext.getPackageName() + "===Tag = " + netTag + "===msg = " + content + "======= i= " + statusCode);
            }

            @Override
            public void onSuccess(int statusCode, String callbackJson) {
                LogUtil.e(mContext, callbackJson);
                if (callbackJson != null && statusCode == 200) {
                    Gson gson = new Gson();
                    BaseResponse response;
                    try {
                        response = gson.fromJson(callbackJson, classType);
                    } catch (Exception e) {
                        e.printStackTrace();
                        HttpUtil.this.mCallBack.onFaild(netTag, "数据解析异常,请联系客服...");
                        return;
                    }
                    if (response == null) {
                        HttpUtil.this.mCallBack.onFaild(netTag, "数据解析异常,请联系客服...");
                    } else if (TextUtils.equals(response.status,BaseResponse.R_OK)) {
                        HttpUtil.this.mCallBack.onSuccess(netTag, response, isAppend);
                    } else if(!TextUtils.equals(response.status, BaseResponse.R_TOKEN_INVALID)){
                            HttpUtil.this.mCallBack.onFaild(netTag, response.msg);

                    }
                } else {
                    HttpUtil.this.mCallBack.onFaild(netTag, "服务器繁忙,请稍后再试...");
                }
            }
        }, headerKey, headerValue);
    }

}
