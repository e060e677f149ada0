/*
 * Runs the member login flow and its follow-up screens for the selected store, using static state
 * shared between calls. loginRequest posts the mobile login, and the caller hands the
 * LoginResponse to dealWithLogin. dealWithLogin saves the user, records the status in flagFinish
 * and the server text in message, then posts a push-tag request through getJpushTag. That
 * StringResponse goes to setLoginSuccJupush, which reads flagFinish and message to finish the page
 * or show a two-button dialog, so dealWithLogin must run first. Card opening goes through
 * requestUserCard, with userOpenCardSucc or OpenCardFaild handling the outcome.
 */
package com.bm.tpybh.util;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.ab.http.AbRequestParams;
import com.bm.tpybh.R;
import com.bm.tpybh.constant.Constant;
import com.bm.tpybh.global.ConfigData;
import com.bm.tpybh.model.User;
import com.bm.tpybh.model.response.LoginResponse;
import com.bm.tpybh.model.response.StringResponse;
import com.bm.tpybh.model.store.Store;
import com.bm.tpybh.ui.ac.AbnormalCountActivity;
import com.bm.tpybh.ui.ac.MainActivity;
import com.bm.tpybh.ui.ac.webView.WebViewParams;
import com.bm.vigourlee.common.callback.DataCallBack;
import com.bm.vigourlee.common.net.HttpUtil;
import com.bm.vigourlee.common.response.BaseResponse;
import com.bm.vigourlee.common.util.WidgetTools;
import com.bm.vigourlee.common.view.CommonDialog;
import com.bm.vigourlee.util.Tools;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class CommonIntent {
    /**
     * Set by dealWithLogin from openPageStatus: "0", "1", "3", "4", "5", or "6" for any other
     * status. setLoginSuccJupush reads it later. It stays null until a login result with data
     * arrives, and a later response without data leaves the old value in place.
     */
    static String flagFinish;//跳转到何页面的标识
    /**
     * Server text of the last non-null login response. It is shown as a toast for status "0" and
     * unknown statuses, and as the dialog text for "1", "3", "4" and "5".
     */
    static String message;
    //微会员 跳转微会员
    public static void requestRegister(Context mContext) {
        // The logged-in mobile is used both as origAccount and as phone, and the store supplies
        // the group id and secret key.
        Store selectStore = ConfigData.getSelectStore(mContext);
        String origAccountstr = ConfigData.getUserInfo(mContext).appUserMobile;
        String secretKeyStr = selectStore.getVrSecretkey();
        String mgidStr = selectStore.getVrMgid();

        // Values handed to the web page. The secret key only enters the signature and is never put
        // in this map.
        Map<String, String> webMap = new HashMap<String, String>();
        webMap.put("mgid", mgidStr);
        webMap.put("origAccount", origAccountstr);
        webMap.put("name", "");
        webMap.put("address", "");
        webMap.put("phone", origAccountstr);

        // signMsg is the MD5 of this exact string, fields in this order with the secret key last.
        // Reordering fields or changing their encoding changes the signature. mgid and the key go
        // in unencoded, while the mobile is URL-encoded.
        String pstr = "mgid=" + mgidStr
                + "&origAccount=" + URLEncoder.encode(origAccountstr)
                + "&name=" + URLEncoder.encode("")
                + "&address=" + URLEncoder.encode("")
                + "&phone=" + URLEncoder.encode(origAccountstr)
                + "&secretKey=" + secretKeyStr;
        String signMsg = Tools.getMD5(pstr);
        webMap.put("signMsg", signMsg);
        webMap.put("sv", "true");
        // The map is stored before the URL for page id 1 is looked up and the web page is started.
        ConfigData.setWebMap(webMap);
        String url = ConfigData.getUrlByPageId(1, mContext);
        Bundle bundle = new Bundle();
        bundle.putString("web_url", url);
        bundle.putString("web_title", mContext.getResources().getString(R.string.register) + "");
        bundle.putString("titleRight", "0");
        webMap.clear();
        Tools.T_Intent.startActivity(mContext, WebViewParams.class, bundle);
    }

    /**
     * 登陆请求
     */
    public static void loginRequest(HttpUtil httpUtil, Context mContext, int net, DataCallBack callBack) {
        // Without a supplied HttpUtil, a new one is built around callBack, so the login reply
        // reaches that callback.
        if (httpUtil == null) {
            httpUtil = new HttpUtil(mContext, callBack);
        }
        String phone = ConfigData.getUserInfo(mContext).appUserMobile;
        Store store = ConfigData.getSelectStore(mContext);

        // The user is identified by the stored mobile, the selected store's chain code and id, and
        // the device info. status is always sent as "2".
        AbRequestParams params = new AbRequestParams();
        params.put("appUserMobile", phone);
        params.put("appContentId", Constant.APPCONTENTID_VALUE);
        params.put("chainCode", store.getVrChainCode());
        params.put("storeId", store.getIdStore().intValue());
        params.put("idDevice", ConfigData.getDeviceInfo(mContext));
        params.put("status", "2");
        // net is passed unchanged to post, together with LoginResponse as the type used to parse
        // the reply.
        httpUtil.post("https://mapp.cardclub.example/app/api/user/mobileLogin", params, net, false, LoginResponse.class);
    }

    /**
     * 处理登录结果，openPageStatus：0 普通用户；1 没有会员开户信息记录，没有会员卡信息；2 用户会员出错，三方无会员开户信息；3 无绑卡信息；4 有优惠券；5 有代金券
     */
    public static void dealWithLogin(HttpUtil httpUtil, BaseResponse response, Context mContext, int net) {
        // A null response leaves both message and flagFinish untouched. A response with msg but no
        // data updates message yet keeps the previous flagFinish.
        LoginResponse loginResponse = (LoginResponse) response;
        if (loginResponse != null) {
            message = loginResponse.msg;
        }
        if (loginResponse != null && loginResponse.data != null) {
            User user = loginResponse.data;
            // The mobile is copied from the stored user onto the returned one before saving, so
            // every branch below saves the same number.
            user.appUserMobile = ConfigData.getUserInfo(mContext).appUserMobile;
            String openPageStatues = loginResponse.data.openPageStatus;

            // Every branch saves the user and requests tags for appUserId with an empty device id;
            // branches differ only in the toast and the flag value. Status "0" toasts here because
            // setLoginSuccJupush shows no dialog for it. Statuses "1", "3", "4" and "5" leave
            // message for their dialogs.
            if (TextUtils.equals("0", openPageStatues)) {
                if (message != null) {
                    WidgetTools.WT_Toast.showToast(mContext, message, 1000);
                }
                ConfigData.setUserInfo(user, mContext);
                String appUserId = loginResponse.data.appUserId;
                getJpushTag(httpUtil, appUserId, "", net);
                flagFinish = "0";

            } else if (TextUtils.equals("1", openPageStatues)) {
                /*开会员提示*/
                ConfigData.setUserInfo(user, mContext);
                String appUserId = loginResponse.data.appUserId;
                getJpushTag(httpUtil, appUserId, "", net);
                flagFinish = "1";

            } else if (TextUtils.equals("3", openPageStatues)) {
                /*无绑卡信息*/
                ConfigData.setUserInfo(user, mContext);
                String appUserId = loginResponse.data.appUserId;
                getJpushTag(httpUtil, appUserId, "", net);
                flagFinish = "3";

            } else if (TextUtils.equals("4", openPageStatues)) {
                /*有优惠券*/
                ConfigData.setUserInfo(user, mContext);
                String appUserId = loginResponse.data.appUserId;
                getJpushTag(httpUtil, appUserId, "", net);
                flagFinish = "4";

            } else if (TextUtils.equals("5", openPageStatues)) {
                /*有代金券*/
                ConfigData.setUserInfo(user, mContext);
                String appUserId = loginResponse.data.appUserId;
                getJpushTag(httpUtil, appUserId, "", net);
                flagFinish = "5";

            } else {
                // Any other status, including "2" and a null status, toasts the message or a fixed
                // failure text. It still saves the user and sets flag "6", which
                // setLoginSuccJupush handles like "0".
                if (message != null) {
                    WidgetTools.WT_Toast.showToast(mContext, message, 1000);
                } else {
                    WidgetTools.WT_Toast.showToast(mContext, "登录失败！", 1000);
                }
                ConfigData.setUserInfo(user, mContext);
                String appUserId = loginResponse.data.appUserId;
                getJpushTag(httpUtil, appUserId, "", net);
                flagFinish = "6";
            }
        }
    }

    /**
     * Posts the tag lookup. Its StringResponse, not the login reply, is what setLoginSuccJupush
     * consumes to open the follow-up dialogs. Callers in this class pass an empty deviceId.
     */
    public static void getJpushTag(HttpUtil httpUtil, String userId, String deviceId, int net) {
        AbRequestParams params = new AbRequestParams();
        params.put("userId", userId);
        params.put("deviceId", deviceId);
        params.put("appContentId", Constant.APPCONTENTID_VALUE);
        httpUtil.post("https://mapp.cardclub.example/app/api/msg/getUserJPushTags", params, net, false, StringResponse.class);

    }

    /**
     * Static dialog slots shared by all callers. Click handlers read these fields at click time,
     * not the dialog they were built with. setLoginSuccJupush overwrites them, so dialogs set
     * through setmDredgeDialog are replaced on the next matching status. Statuses "4" and "5"
     * share mCouponDialog.
     */
    static CommonDialog mDredgeDialog;
    static CommonDialog mCouponDialog;
    static CommonDialog mDredgeValidDialog;
    public static void setmDredgeDialog(CommonDialog mDredgeDialog,CommonDialog mDredgeValidDialog,CommonDialog mCouponDialog){
        CommonIntent.mDredgeDialog=mDredgeDialog;
        CommonIntent.mDredgeValidDialog =mDredgeValidDialog;
        CommonIntent.mCouponDialog=mCouponDialog;
    }
    /**
     * @param activity  finish 本页
     * @param finish    是否finish当前页
     */
    public static void setLoginSuccJupush(final Activity activity, boolean finish, BaseResponse response, final Context mContext, HttpUtil httpUtil, final int net) {
        // Final copy so the anonymous click handlers can read it.
        final boolean isFinish = finish;
        StringResponse stringResponse = (StringResponse) response;

        // When the tag response or its data is null, nothing happens at all, not even finishing
        // the page. Otherwise the tags are saved before the flag is checked.
        if (stringResponse != null && stringResponse.data != null) {
            ConfigData.setJpushTag(mContext, stringResponse.data, "");
            // A null flag, left when no login result with data was handled, matches no branch, so
            // no dialog appears and the page stays open.
            if ("0".equals(flagFinish) || "6".equals(flagFinish)) {//普通用户
                if (isFinish) {
                    activity.finish();
                }
            } else if ("1".equals(flagFinish)) {//1 没有会员卡信息
                // For status "1", cancel opens the main page at index "0" and confirm opens
                // registration through requestRegister. Both close the dialog and finish the page
                // when asked.
                mDredgeDialog = new CommonDialog("提示", message + "", "取消", "确定", new CommonDialog.DialogClick() {
                    @Override
                    public void cancel(int id) {
                        if (mDredgeDialog != null) {
                            mDredgeDialog.closeClearDialog();
                        }
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("INDEX", "0");
                        Tools.T_Intent.startActivity(mContext, MainActivity.class, bundle1);
                        if (isFinish) {
                            activity.finish();
                        }
                    }

                    @Override
                    public void confim(int id) {
                       requestRegister(mContext);
                        if(mDredgeDialog != null) {
                            mDredgeDialog.closeClearDialog();
                        }
                        if (isFinish) {
                            activity.finish();
                        }

                    }
                });
                mDredgeDialog.twoViewDialog(mContext);
                mDredgeDialog.showClearDialog();
            } else if ("3".equals(flagFinish)) {
                // For status "3", confirm posts requestUserCard with the same httpUtil and net.
                // Unlike the other handlers it does not finish the page, leaving that to
                // userOpenCardSucc or OpenCardFaild when the open-card reply arrives.
                mDredgeValidDialog = new CommonDialog("提示", message + "", "取消", "确定", new CommonDialog.DialogClick() {
                    @Override
                    public void cancel(int id) {
                        if (mDredgeValidDialog != null) {
                            mDredgeValidDialog.closeClearDialog();
                        }
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("INDEX", "0");
                        Tools.T_Intent.startActivity(mContext, MainActivity.class, bundle1);
                        if (isFinish) {
                            activity.finish();
                        }
                    }

                    @Override
                    public void confim(int id) {//绑卡接口
                        //无绑卡信息
                        requestUserCard(httpUtil,  mContext,  net);
                        if (mDredgeValidDialog!= null) {
                            mDredgeValidDialog.closeClearDialog();
                        }
                    }
                });
                mDredgeValidDialog.twoViewDialog(mContext);
                mDredgeValidDialog.showClearDialog();

            } else if ("4".equals(flagFinish)) {//4 有优惠券
                // Statuses "4" and "5" build the same dialog and differ only in the main-page
                // index the confirm button opens. Cancel just closes the dialog and optionally
                // finishes the page.
                mCouponDialog = new CommonDialog("提示", message + "", "取消", "查看", new CommonDialog.DialogClick() {
                    @Override
                    public void cancel(int id) {
                        if (mCouponDialog!= null) {
                            mCouponDialog.closeClearDialog();
                        }
                        if (isFinish) {
                            activity.finish();
                        }
                    }

                    @Override
                    public void confim(int id) {
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("INDEX", "3");//优惠券
                        Tools.T_Intent.startActivity(mContext, MainActivity.class, bundle1);
                        if (mCouponDialog!= null) {
                            mCouponDialog.closeClearDialog();
                        }
                        if (isFinish) {
                            activity.finish();
                        }
                    }
                });
                if (mCouponDialog!= null) {
                    mCouponDialog.twoViewDialog(mContext);
                    mCouponDialog.showClearDialog();
                }

            } else if ("5".equals(flagFinish)) {//5 有代金券
                mCouponDialog = new CommonDialog("提示", message + "", "取消", "查看", new CommonDialog.DialogClick() {
                    @Override
                    public void cancel(int id) {
                        if (mCouponDialog!= null) {
                            mCouponDialog.closeClearDialog();
                        }
                        if (isFinish) {
                            activity.finish();
                        }
                    }

                    @Override
                    public void confim(int id) {
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("INDEX", "2");//代金券

                        Tools.T_Intent.startActivity(mContext, MainActivity.class, bundle1);
                        if (mCouponDialog!= null) {
                            mCouponDialog.closeClearDialog();
                        }
                        if (isFinish) {
                            activity.finish();
                        }
                    }
                });
                if (mCouponDialog!= null) {
                    mCouponDialog.twoViewDialog(mContext);
                    mCouponDialog.showClearDialog();
                }

            }

        }

    }

    /**
     * 老用户开卡
     */
    public static void requestUserCard(HttpUtil httpUtil, Context mContext, int net) {

        // Every parameter comes from the stored user and the selected store, so a user must
        // already have been saved, for example by dealWithLogin.
        User user = ConfigData.getUserInfo(mContext);

        /********************************开卡接口参数***********************************/
        AbRequestParams params = new AbRequestParams();
        params.put("storeId", ConfigData.getSelectStore(mContext).getIdStore().intValue());
        params.put("name", user.name);
        params.put("idType", user.idType);
        params.put("idNo", user.idNo);
        params.put("mphone", user.appUserMobile);
        // Only idUserDetail is replaced by an empty string when missing; the other user fields are
        // sent as they are.
        if (user.idUserDetail != null) {
            params.put("idUserDetail", user.idUserDetail);
        } else {
            params.put("idUserDetail", "");
        }
        params.put("memberId", user.vrAppUserMemberid);
        params.put("idAppUser", user.appUserId);
        params.put("appContentId", Constant.APPCONTENTID_VALUE);
        params.put("status", user.status);

        // The reply is parsed as LoginResponse, the type userOpenCardSucc casts it to.
        httpUtil.post("https://mapp.cardclub.example/app/api/user/openCard", params, net, false, LoginResponse.class);

    }

    public static void userOpenCardSucc(Activity activity, boolean finish, BaseResponse response, Context mContext) {
        final boolean isFinish = finish;
        LoginResponse loginResponse = (LoginResponse) response;
        // Merges only appUserDetailType and vrAppUserMemberid into the stored user, so the rest of
        // the saved profile is kept.
        if (loginResponse != null && loginResponse.data != null) {
            User user = ConfigData.getUserInfo(mContext);
            user.appUserDetailType = loginResponse.data.appUserDetailType;
            user.vrAppUserMemberid = loginResponse.data.vrAppUserMemberid;
            ConfigData.setUserInfo(user, mContext);
        }
        if (loginResponse != null && loginResponse.msg != null) {
            WidgetTools.WT_Toast.showToast(mContext, loginResponse.msg, 1000);
        }
        // The page is finished whenever requested, even when the response or its data was null.
        if (isFinish) {
            activity.finish();
        }
    }

    /**
     * 登陆错误统一处理 跳转网络异常页面
     */
    public static void LoginFaild(String msg ,Context mContext) {
        // Passes the error text to the error page under AbnormalMsg and leaves the current page
        // open.
        Bundle bundle = new Bundle();
        bundle.putString("AbnormalMsg", msg);
        Tools.T_Intent.startActivity(mContext, AbnormalCountActivity.class, bundle);
    }

    /**
     *             开卡错误统一处理 <br>
     */
    public static void OpenCardFaild(Activity activity,boolean finish, String msg, Context mContext) {
        boolean isFinish=finish;
        // Shows the error, returns to the main page at index "0" and finishes the current page
        // only when finish is true.
        WidgetTools.WT_Toast.showToast(mContext, msg, 1000);
        Bundle bundle = new Bundle();
        bundle.putString("INDEX", "0");//首页
        Tools.T_Intent.startActivity(mContext, MainActivity.class, bundle);
        if (isFinish) {
            activity.finish();
        }
    }
}
