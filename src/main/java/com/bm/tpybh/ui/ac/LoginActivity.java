/*
 * Runs the phone-number login screen: a page-content request first decides whether an image
 * captcha is needed, then the user requests an SMS code and submits a login. All server replies
 * come back through onSuccess or onFaild, keyed by a request flag: 1 for the captcha check, 2 for
 * the SMS code, 3 for login, 4 for push tags and 5 for opening a card. A successful login saves
 * the user, then requests push tags, and only that reply decides whether to finish or to show a
 * follow-up dialog. The bm_code cookie saved while the captcha image loads is sent back with the
 * SMS and login requests, but only while the captcha is shown.
 */
package com.bm.tpybh.ui.ac;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.http.AbRequestParams;
import com.bm.tpybh.R;
import com.bm.tpybh.constant.Constant;
import com.bm.tpybh.db.util.NoteUtil;
import com.bm.tpybh.global.ConfigData;
import com.bm.tpybh.model.User;
import com.bm.tpybh.model.response.IsWifiResponse;
import com.bm.tpybh.model.response.LoginResponse;
import com.bm.tpybh.model.response.MyMessageResponse;
import com.bm.tpybh.model.response.StringResponse;
import com.bm.tpybh.model.store.Store;
import com.bm.tpybh.util.CommonIntent;
import com.bm.vigourlee.common.callback.DataCallBack;
import com.bm.vigourlee.common.net.HttpUtil;
import com.bm.vigourlee.common.response.BaseResponse;
import com.bm.vigourlee.common.ui.BaseActivity;
import com.bm.vigourlee.common.util.AcUtil;
import com.bm.vigourlee.common.util.CountDownTimerUtil;
import com.bm.vigourlee.common.util.WidgetTools;
import com.bm.vigourlee.common.view.CommonDialog;
import com.bm.vigourlee.common.view.ProgressDialog;
import com.bm.vigourlee.common.view.TitleBarRightText;
import com.bm.vigourlee.util.Tools;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener,
        DataCallBack {
    // 顶部标题
    private TitleBarRightText titleBarRightText;

    /**
     * Phone number typed by the user; its text also overwrites the mobile field of the user saved
     * after login.
     */
    private EditText mPhoneEdt;

    /**
     * Image captcha answer; its text is sent only while isVisibImgYzm is true, otherwise an empty
     * string is sent.
     */
    private EditText mImgCodeEdt;

    /**
     * SMS code typed by the user; login is refused with a toast while it is empty.
     */
    private EditText mYzmEdt;

    /**
     * Shows the captcha bitmap delivered through handler; tapping it loads a fresh image.
     */
    private ImageView mImgCodeImg;

    /**
     * Row holding the captcha input; it is shown or hidden together with mImgCodeView from the
     * flag-1 reply.
     */
    private LinearLayout mImgCodeLiner;

    private View mImgCodeView;

    /**
     * Tap target for requesting the SMS code; during the 60-second countdown it shows the seconds
     * left and is not clickable.
     */
    private TextView mYzmTxt;

    /**
     * Hint shown while the SMS countdown runs and hidden again when it ends.
     */
    private TextView mMessageTxt;

    private Button mLoginBtn;

    /**
     * Shared request helper that routes each reply back to this activity as the DataCallBack;
     * several methods create it lazily, so it may be null until the first request or onResume.
     */
    private HttpUtil httpUtil;

    /**
     * Replaced with a new dialog each time visibleProgressBar runs; every reply path dismisses the
     * latest one.
     */
    private ProgressDialog mProDialog;

    /**
     * Carries the outcome of the login reply (flag 3) to the push-tag reply (flag 4): "0" to "5"
     * follow openPageStatus and "6" covers any other status.
     */
    private String flagFinish;

    /**
     * True only after the flag-1 reply returns memo "0"; it controls whether the captcha answer is
     * required and the bm_code cookie is sent.
     */
    private boolean isVisibImgYzm = false;

    /**
     * Built on the main thread in getImgYzm; the worker thread posts the decoded bitmap to it so
     * the ImageView is only touched on the UI thread.
     */
    Handler handler;

    /**
     * Dialog for openPageStatus "1"; its confirm button starts registration.
     */
    private CommonDialog mDredgeDialog;

    /**
     * Dialog for openPageStatus "3"; its confirm button sends the open-card request instead of
     * finishing at once.
     */
    private CommonDialog mDredgeValidDialog;

    /**
     * Shared by statuses "4" and "5"; they differ only in the ConfigData.index value set on
     * confirm.
     */
    private CommonDialog mCouponDialog;

    /**
     * Last non-null message from the login reply; a later reply with a null msg keeps the earlier
     * text, and the dialogs show it through loginMsg + "", so null would appear as "null".
     */
    private String loginMsg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext must be set before the layout is added, since the view setup and the first
        // request below use it.
        mContext = this;
        setTitleMode(AcUtil.DEFAULT_TITLE);
        addChildView(R.layout.ac_login);
    }

    @Override
    protected void initView() {
        titleBarRightText = getDefaultTitleView();
        titleBarRightText.setTitle(R.string.login);
        titleBarRightText.setRightLayoutVisibility(View.GONE);
        mPhoneEdt = (EditText) findViewById(R.id.login_phone_edt);
        mImgCodeEdt = (EditText) findViewById(R.id.login_imagecode_edt);
        mYzmEdt = (EditText) findViewById(R.id.login_yzm_edt);
        mImgCodeImg = (ImageView) findViewById(R.id.login_imagecode_img);
        mImgCodeLiner = (LinearLayout) findViewById(R.id.login_imagecode_liner);
        mImgCodeView = findViewById(R.id.login_imagecode_view);
        mYzmTxt = (TextView) findViewById(R.id.login_yzm_txt);
        mMessageTxt = (TextView) findViewById(R.id.login_message_txt);
        mLoginBtn = (Button) findViewById(R.id.login_btn);

        mMessageTxt.setVisibility(View.GONE);

        // The captcha check starts as soon as the views exist, so the captcha row is settled
        // before the user can submit anything.
        isImgYzm();
    }

    @Override
    protected void setUpView() {
        // Only three views react to taps; onClick tells them apart by view id.
        mImgCodeImg.setOnClickListener(this);
        mYzmTxt.setOnClickListener(this);
        mLoginBtn.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    /**
     * 是否显示图片验证码
     */
    public void isImgYzm() {
        // Created lazily, because this runs from initView, which may come before onResume has
        // built the helper.
        if (httpUtil == null) {
            httpUtil = new HttpUtil(mContext, this);
        }
        AbRequestParams params = new AbRequestParams();
        // Asks for page group 4; the reply's data.memo decides the captcha mode, read in onSuccess
        // case 1.
        params.put("groupId", "4");
        httpUtil.post("https://mapp.cardshop.example/app/api/page/getPageContent", params, 1, false,
                IsWifiResponse.class);
    }

    /**
     * 图片验证码
     */
    public void getImgYzm() {
        // The image is fetched on a worker thread because network access is not allowed on the
        // main thread.
        new Thread() {
            @Override
            public void run() {
                super.run();
                getNetImageWithHttpURLConnection();
            }
        }.start();
        // The handler is replaced on each call; the worker reads the field only when it posts, and
        // a null bitmap from a failed decode simply clears the image.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Bitmap bm = (Bitmap) msg.obj;
                mImgCodeImg.setImageBitmap(bm);
            }
        };
    }

    /**
     * 获得短信验证码
     */
    protected void getMessageYzm() {
        if (httpUtil == null) {
            httpUtil = new HttpUtil(mContext, this);
        }
        String phone = mPhoneEdt.getText().toString();
        String imgYzm = mImgCodeEdt.getText().toString();

        // Phone checks come before the captcha check, so an empty or badly formed number is
        // reported first and no request is sent.
        if (TextUtils.isEmpty(phone)) {
            WidgetTools.WT_Toast.showToast(mContext,
                    getResources().getString(R.string.phone_empty), 500);
            return;
        } else if (!Tools.T_String.isPhoneNum(phone)) {
            WidgetTools.WT_Toast.showToast(mContext,
                    getResources().getString(R.string.phone_noformat), 500);
            return;
        }
        // With the captcha shown its answer is required; with it hidden any typed text is dropped
        // and an empty value goes out.
        if (isVisibImgYzm) {
            if (TextUtils.isEmpty(imgYzm)) {
                WidgetTools.WT_Toast.showToast(mContext,
                        getResources().getString(R.string.login_noimgyzm), 500);
                return;
            }
        } else {
            imgYzm = "";
        }

        // A null cookie value is passed when no captcha is shown; the server can only match the
        // typed answer to the image through this cookie.
        String cookieValue = null;
        if (isVisibImgYzm) {
            cookieValue = "bm_code=" + ConfigData.getLoginCookie();
            Log.e("cookieValue", "bm_code cookie attached");
        }

        // Expects a selected store; here its id goes out as a string, while loginRequest sends it
        // as an int.
        Store store = ConfigData.getSelectStore(mContext);
        AbRequestParams params = new AbRequestParams();
        params.put("mobile", phone);
        Log.e("storeIdstoreId", "" + store.getIdStore());
        params.put("storeId", "" + store.getIdStore());
        params.put("imgCaptcha", imgYzm);

        // Sent with flag 2, so success starts the 60-second countdown in onSuccess.
        httpUtil.postLogin("https://mapp.cardshop.example/app/api/user/sendcode", params, 2, false,
                MyMessageResponse.class, "Cookie", cookieValue);
    }

    // 检查是否可以请求 更新请求参数
    private void loginRequest() {
        if (httpUtil == null) {
            httpUtil = new HttpUtil(mContext, this);
        }
        String phone = mPhoneEdt.getText().toString();
        String imgYzm = mImgCodeEdt.getText().toString();
        String msgYzm = mYzmEdt.getText().toString();

        if (TextUtils.isEmpty(phone)) {
            WidgetTools.WT_Toast.showToast(mContext,
                    getResources().getString(R.string.phone_empty), 500);
            return;
        } else if (!Tools.T_String.isPhoneNum(phone)) {
            WidgetTools.WT_Toast.showToast(mContext,
                    getResources().getString(R.string.phone_noformat), 500);
            return;
        }
        if (isVisibImgYzm) {
            if (TextUtils.isEmpty(imgYzm)) {
                WidgetTools.WT_Toast.showToast(mContext,
                        getResources().getString(R.string.login_noimgyzm), 500);
                return;
            }
        } else {
            imgYzm = "";
        }
        if (TextUtils.isEmpty(msgYzm)) {
            WidgetTools.WT_Toast.showToast(mContext,
                    getResources().getString(R.string.login_nophoneyzm), 500);
            return;
        }
        // Builds the login form from the selected store's chain code and id, the device info and a
        // fixed status of "1".
        Store store = ConfigData.getSelectStore(mContext);
        AbRequestParams params = new AbRequestParams();
        params.put("appUserMobile", phone);
        params.put("imgCaptcha", imgYzm);
        params.put("msgCaptcha", msgYzm);
        params.put("appContentId", Constant.APPCONTENTID_VALUE);
        params.put("chainCode", store.getVrChainCode());
        params.put("storeId", store.getIdStore().intValue());
        params.put("idDevice", ConfigData.getDeviceInfo(mContext));
        params.put("status", "1");

        String cookieValue = null;
        if (isVisibImgYzm) {
            cookieValue = "bm_code=" + ConfigData.getLoginCookie();
            Log.e("cookieValue", "bm_code cookie attached");
        }
        // Sent with flag 3: success is handled in onSuccess case 3, and failure opens
        // AbnormalCountActivity with the server message.
        httpUtil.postLogin("https://mapp.cardshop.example/app/api/user/mobileLogin", params, 3, false,
                LoginResponse.class, "Cookie", cookieValue);
    }

    //开卡操作
    protected void requestUserCard() {
        // Reads back the user saved by the login reply, so this only makes sense after flag 3
        // succeeded; the mobile sent is the typed phone copied into the user there.
        User user = ConfigData.getUserInfo(mContext);

        AbRequestParams params = new AbRequestParams();
        params.put("storeId", ConfigData.getSelectStore(mContext).getIdStore().intValue());
        params.put("name", user.name);
        params.put("idType", user.idType);
        params.put("idNo", user.idNo);
        params.put("mphone", user.appUserMobile);
        // A missing detail id is sent as an empty string rather than left out.
        if (user.idUserDetail != null) {
            params.put("idUserDetail", user.idUserDetail);
        } else {
            params.put("idUserDetail", "");
        }
        params.put("memberId", user.vrAppUserMemberid);
        params.put("idAppUser", user.appUserId);
        params.put("appContentId", Constant.APPCONTENTID_VALUE);
        params.put("status", user.status);

        // Sent with flag 5; both success and failure finish the activity, so the dialog that calls
        // this does not finish itself.
        httpUtil.post("https://mapp.cardshop.example/app/api/user/openCard", params, 5, false, LoginResponse.class);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_imagecode_img:
                getImgYzm();
                break;
            // The empty-phone check here repeats the first check in getMessageYzm; the format and
            // captcha checks happen only there.
            case R.id.login_yzm_txt:
                String phone = mPhoneEdt.getText().toString();

                if (TextUtils.isEmpty(phone)) {
                    WidgetTools.WT_Toast.showToast(mContext,
                            getResources().getString(R.string.phone_empty), 500);
                    return;
                } else {
                    getMessageYzm();
                }
                break;
            case R.id.login_btn:
                loginRequest();
                break;

            default:
                break;
        }
    }

    @Override
    public void reLoad(View view) {

    }

    /**
     * Handles server failures: flag 3 (login) opens the abnormal-account screen, flag 5 (open
     * card) shows the message, resets ConfigData.index to 0 and finishes, and any other flag just
     * toasts a non-null message.
     */
    @Override
    public void onFaild(int flag, String msg) {
        if (null != mProDialog) {
            mProDialog.dismiss();
        }
        if (flag == 3) {
            Bundle bundle = new Bundle();
            bundle.putString("AbnormalMsg", msg);
            Tools.T_Intent.startActivity(mContext,
                    AbnormalCountActivity.class, bundle);
        } else if (flag == 5) {
            WidgetTools.WT_Toast.showToast(mContext, msg, 1000);
            ConfigData.index = 0;
            finish();
        } else {
            if (msg != null) {
                Tools.T_Toast.toastShort(mContext, msg);
            }
        }
    }

    /**
     * Handles server replies by request flag; the progress dialog is dismissed first in every
     * case.
     */
    @Override
    public void onSuccess(int flag, BaseResponse response, boolean isRefresh) {
        if (null != mProDialog) {
            mProDialog.dismiss();
        }

        switch (flag) {
            case 1:
                IsWifiResponse wifiResponse = (IsWifiResponse) response;
                if (wifiResponse != null && wifiResponse.data != null
                        && wifiResponse.data.memo != null) {
                    // Memo "0" shows the captcha row and loads the first image; "1" hides it; any
                    // other value, or a missing memo, leaves the current state.
                    if ("0".equals(wifiResponse.data.memo)) {
                        mImgCodeLiner.setVisibility(View.VISIBLE);
                        mImgCodeView.setVisibility(View.VISIBLE);
                        isVisibImgYzm = true;
                        getImgYzm();
                    } else if ("1".equals(wifiResponse.data.memo)) {
                        mImgCodeLiner.setVisibility(View.GONE);
                        mImgCodeView.setVisibility(View.GONE);
                        isVisibImgYzm = false;
                    }
                }
                break;
            case 2:
                NoteUtil.clickEvnt(mContext, 31);
                mMessageTxt.setVisibility(View.VISIBLE);
                // Counts 60000 ms in 1000 ms steps; the label uses whole seconds, so 59400 ms left
                // shows as "59s" because of integer division.
                new CountDownTimerUtil(60000, 1000) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        mYzmTxt.setText(millisUntilFinished / 1000 + "s");
                        mYzmTxt.setClickable(false);
                    }

                    @Override
                    public void onFinish() {
                        // Restores the label and clickability so a new code can be requested after
                        // the minute ends.
                        mYzmTxt.setText(R.string.get_verificationcode);
                        mYzmTxt.setClickable(true);
                        mMessageTxt.setVisibility(View.GONE);
                    }
                }.start();
                break;
            case 3:
                NoteUtil.clickEvnt(mContext, 32);
                LoginResponse loginResponse = (LoginResponse) response;
                if (loginResponse != null && loginResponse.msg != null) {
                    loginMsg = loginResponse.msg;
                }
                // Every status saves the user and asks for push tags; only the flagFinish value
                // and the toast differ, and the screen reacts later in case 4.
                if (loginResponse != null && loginResponse.data != null) {
                    User user = loginResponse.data;
                    // The typed number overwrites the server's mobile field before saving, because
                    // requestUserCard later sends it as the card holder's phone.
                    user.appUserMobile = mPhoneEdt.getText().toString();
                    String openPageStatues = loginResponse.data.openPageStatus;
                    if (TextUtils.equals("0", openPageStatues)) {
                        if (loginMsg != null) {
                            WidgetTools.WT_Toast.showToast(mContext, loginMsg, 1000);
                        }
                        ConfigData.setUserInfo(user, mContext);
                        String userId = loginResponse.data.appUserId;
                        getJpushTag(userId, "");
                        flagFinish = "0";
                    } else if (TextUtils.equals("1", openPageStatues)) {
                        ConfigData.setUserInfo(user, mContext);
                        String userId = loginResponse.data.appUserId;
                        getJpushTag(userId, "");
                        flagFinish = "1";
                    } else if (TextUtils.equals("3", openPageStatues)) {
                        ConfigData.setUserInfo(user, mContext);
                        String userId = loginResponse.data.appUserId;
                        getJpushTag(userId, "");
                        flagFinish = "3";
                    } else if (TextUtils.equals("4", openPageStatues)) {
                        ConfigData.setUserInfo(user, mContext);
                        String userId = loginResponse.data.appUserId;
                        getJpushTag(userId, "");
                        flagFinish = "4";
                    } else if (TextUtils.equals("5", openPageStatues)) {
                        ConfigData.setUserInfo(user, mContext);
                        String userId = loginResponse.data.appUserId;
                        getJpushTag(userId, "");
                        flagFinish = "5";
                    } else {
                        if (loginMsg != null) {
                            WidgetTools.WT_Toast.showToast(mContext, loginMsg, 1000);
                        } else {
                            WidgetTools.WT_Toast.showToast(mContext, "登录失败！", 1000);
                        }
                        ConfigData.setUserInfo(user, mContext);
                        String userId = loginResponse.data.appUserId;
                        getJpushTag(userId, "");
                        flagFinish = "6";//登录失败
                    }

                }
                break;
            case 4:
                StringResponse jpushTagResponse = (StringResponse) response;
                if (jpushTagResponse != null && jpushTagResponse.data != null) {
                    // Tags are stored with an empty second value, matching the empty device id
                    // sent in getJpushTag.
                    ConfigData.setJpushTag(mContext, jpushTagResponse.data, "");
                    // Statuses "0" and "6" close the screen right after the tags are stored; the
                    // others first show a two-button dialog with the login message.
                    if ("0".equals(flagFinish) || "6".equals(flagFinish)) {
                        finish();
                    } else if ("1".equals(flagFinish)) {
                        mDredgeDialog = new CommonDialog("提示", loginMsg + "",
                                "取消", "确定", new CommonDialog.DialogClick() {
                            @Override
                            public void cancel(int tag) {
                                if (mDredgeDialog != null) {
                                    mDredgeDialog.closeClearDialog();
                                }
                                // Cancelling resets ConfigData.index to 0 before closing, as
                                // onFaild does for a failed card request.
                                ConfigData.index = 0;
                                finish();
                            }

                            @Override
                            public void confim(int tag) {
                                CommonIntent.requestRegister(LoginActivity.this);
                                if (mDredgeDialog != null) {
                                    mDredgeDialog.closeClearDialog();
                                }
                                finish();
                            }
                        });
                        mDredgeDialog.twoViewDialog(mContext);
                        mDredgeDialog.showClearDialog();
                    } else if ("3".equals(flagFinish)) {
                        mDredgeValidDialog = new CommonDialog("提示",
                                loginMsg + "", "取消", "确定",
                                new CommonDialog.DialogClick() {
                                    @Override
                                    public void cancel(int tag) {
                                        if (mDredgeValidDialog != null) {
                                            mDredgeValidDialog.closeClearDialog();
                                        }
                                        ConfigData.index = 0;
                                        finish();
                                    }

                                    @Override
                                    public void confim(int tag) {
                                        // The dialog is closed but the activity stays open; the
                                        // flag-5 reply or failure finishes it.
                                        requestUserCard();
                                        if (mDredgeValidDialog != null) {
                                            mDredgeValidDialog.closeClearDialog();
                                        }
                                    }
                                });
                        mDredgeValidDialog.twoViewDialog(mContext);
                        mDredgeValidDialog.showClearDialog();
                    } else if ("4".equals(flagFinish)) {
                        mCouponDialog = new CommonDialog("提示", loginMsg + "",
                                "取消", "查看", new CommonDialog.DialogClick() {
                            @Override
                            public void cancel(int flag) {
                                if (mCouponDialog != null) {
                                    mCouponDialog.closeClearDialog();
                                }
                                finish();
                            }

                            @Override
                            public void confim(int flag) {
                                // Viewing sets ConfigData.index to 3 for status "4"; the status
                                // "5" dialog below sets 2 instead, and cancelling either leaves
                                // the index unchanged.
                                ConfigData.index = 3;
                                if (mCouponDialog != null) {
                                    mCouponDialog.closeClearDialog();
                                }
                                finish();
                            }
                        });
                        if (mCouponDialog != null) {
                            mCouponDialog.twoViewDialog(mContext);
                            mCouponDialog.showClearDialog();
                        }
                    } else if ("5".equals(flagFinish)) {
                        mCouponDialog = new CommonDialog("提示", loginMsg + "",
                                "取消", "查看", new CommonDialog.DialogClick() {
                            @Override
                            public void cancel(int flag) {
                                if (mCouponDialog != null) {
                                    mCouponDialog.closeClearDialog();
                                }
                                finish();
                            }

                            @Override
                            public void confim(int flag) {
                                ConfigData.index = 2;
                                if (mCouponDialog != null) {
                                    mCouponDialog.closeClearDialog();
                                }
                                finish();
                            }
                        });
                        if (mCouponDialog != null) {
                            mCouponDialog.twoViewDialog(mContext);
                            mCouponDialog.showClearDialog();
                        }
                    }
                }
                break;
            case 5:
                // Open-card reply: copies only the detail type and member id into the saved user,
                // shows any message, then finishes whether or not data came back.
                LoginResponse loginCardResponse = (LoginResponse) response;
                if (loginCardResponse != null && loginCardResponse.data != null) {
                    User user = ConfigData.getUserInfo(mContext);
                    user.appUserDetailType = loginCardResponse.data.appUserDetailType;
                    user.vrAppUserMemberid = loginCardResponse.data.vrAppUserMemberid;
                    ConfigData.setUserInfo(user, mContext);
                }
                if (loginCardResponse != null && loginCardResponse.msg != null) {
                    WidgetTools.WT_Toast.showToast(mContext, loginCardResponse.msg, 1000);
                }
                finish();
                break;

            default:
                break;
        }

    }

    @Override
    public void onLoginOut(int flag, BaseResponse response, boolean isRefresh) {

    }

    /**
     * Hides the progress dialog if one was created; a null check is needed because no request may
     * have shown one yet.
     */
    @Override
    public void goneProgressBar(int flag) {
        if (null != mProDialog) {
            mProDialog.dismiss();
        }
    }

    @Override
    public void visibleProgressBar(int flag) {
        // Each visible call makes a new dialog and drops the reference to the old one, so show and
        // hide calls are expected to come in pairs.
        mProDialog = new ProgressDialog(mContext, R.string.loading);
        mProDialog.show();
    }

    // 截取cookie对应的value值
    private void saveLoginCookie(String cookie) {
        if (cookie != null && cookie.contains("bm_code")) {
            String valueCode = cookie.substring(cookie.indexOf("bm_code") + 8,
                    cookie.indexOf("bm_code") + 40);
            ConfigData.setLoginCookie(valueCode);
        }
    }

    /*
     * 获取网络图片
     */
    private void getNetImageWithHttpURLConnection() {
        HttpURLConnection connection = null;
        try {
            // The current time in milliseconds is appended so every request has a different URL
            // and a fresh image is returned.
            String headImgUrl = "https://mapp.cardshop.example/app/api/user/createAuthCode?&time="
                    + (new Date()).getTime();
            URL url = new URL(headImgUrl);
            connection = (HttpURLConnection) url
                    .openConnection();
            connection.setRequestMethod("POST");
            connection.setReadTimeout(5000);
            connection.setConnectTimeout(5000);
            connection
                    .setRequestProperty("User-Agent",
                            "Mozilla/5.0 (Windows NT 6.3; WOW64; rv:27.0) Gecko/20100101 Firefox/27.0");
            // Reading a header field sends the request, so the cookie is saved before the status
            // is checked, even for a non-200 reply.
            String cookie = connection.getHeaderField("Set-Cookie");
            saveLoginCookie(cookie);
            // Only a 200 reply is decoded and posted; other codes leave the previous image in
            // place.
            if (connection.getResponseCode() == 200) {
                InputStream is = connection.getInputStream(); // 获得图片的数据流
                BitmapFactory.Options opts = new BitmapFactory.Options();
                // A sample size of 1 decodes the image at full size.
                opts.inSampleSize = 1;
                Bitmap bm = BitmapFactory.decodeStream(is, null, opts);

                Message msg = Message.obtain();
                msg.obj = bm;
                handler.sendMessage(msg);
            }
        } catch (Exception e) {
            // Any network or decode error is only printed, so the ImageView keeps its previous
            // image.
            e.printStackTrace();
        } finally {
            // The connection is released in finally so that an early exception does not leave it
            // open.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Loads the same captcha image with the Apache HTTP client on a new thread and takes the
     * bm_code value from the client's cookie store instead of a raw header; it posts through the
     * same handler field.
     */
    protected void getNetImage() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String headIconPath = "https://mapp.cardshop.example/app/api/user/createAuthCode?&time="
                        + (new Date()).getTime();
                try {
                    HttpClient client = new DefaultHttpClient();
                    HttpPost httpPost = new HttpPost(headIconPath);
                    HttpResponse httpResponse = client.execute(httpPost);
                    getCookie(client);
                    int httpStatusCode = httpResponse.getStatusLine()
                            .getStatusCode();
                    if (200 == httpStatusCode) {
                        InputStream is = httpResponse.getEntity().getContent();
                        BitmapFactory.Options opts = new BitmapFactory.Options();
                        opts.inSampleSize = 1;
                        Bitmap bm = BitmapFactory.decodeStream(is, null, opts);

                        Message msg = Message.obtain();
                        msg.obj = bm;
                        handler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private void getCookie(HttpClient mHttpClient) {
        // The cast assumes a client that keeps a cookie store, such as the DefaultHttpClient built
        // in getNetImage.
        List<Cookie> cookies = ((AbstractHttpClient) mHttpClient)
                .getCookieStore().getCookies();
        for (int i = 0; i < cookies.size(); i++) {
            Cookie cookie = cookies.get(i);
            String cookieName = cookie.getName();
            String cookieValue = cookie.getValue();
            // Cookies with an empty name or value are skipped; among the rest only bm_code is
            // stored.
            if (!TextUtils.isEmpty(cookieName)
                    && !TextUtils.isEmpty(cookieValue)) {
                if ("bm_code".equals(cookieName)) {
                    ConfigData.setLoginCookie(cookieValue);
                }
            }
        }
    }

    //获取推送极光的tag
    private void getJpushTag(String userId, String deviceId) {
        AbRequestParams params = new AbRequestParams();
        params.put("userId", userId);
        params.put("deviceId", deviceId);
        params.put("appContentId", Constant.APPCONTENTID_VALUE);

        // Relies on httpUtil already existing, which holds because it is only called from the
        // login reply.
        httpUtil.post("https://mapp.cardshop.example/app/api/msg/getUserJPushTags", params, 4, false,
                StringResponse.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Screen id 14 is reported on resume and again on pause, so the two calls stay paired.
        NoteUtil.onStart(14);
        // Rebuilt here in case it is still null, so later requests always have a helper.
        if (httpUtil == null) {
            httpUtil = new HttpUtil(mContext, this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        NoteUtil.onPause(mContext, 14);
    }

}
