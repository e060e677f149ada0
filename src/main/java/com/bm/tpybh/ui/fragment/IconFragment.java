/*
 * Shows a four-column grid of home icons and routes each tap by its trimmed icon name to a shop
 * web page, another screen, a login or registration prompt, or a signed web link. The icon list
 * must be handed in through setData before the view is set up. Network calls go through one
 * HttpUtil whose callbacks return to onSuccess and onFaild keyed by an integer tag: 4 asks for the
 * user type, 5 checks the member id, 6 opens a card and 7 fetches the push tag. The tag-4 result
 * updates the stored user and decides which of the other requests or screens follows.
 */
package com.bm.tpybh.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;

import com.ab.http.AbRequestParams;
import com.bm.tpybh.R;
import com.bm.tpybh.adapter.RecycleGridViewAdapter;
import com.bm.tpybh.common.LoginDialog;
import com.bm.tpybh.constant.Constant;
import com.bm.tpybh.global.ConfigData;
import com.bm.tpybh.model.Icon;
import com.bm.tpybh.model.User;
import com.bm.tpybh.model.response.LoginResponse;
import com.bm.tpybh.model.response.StringResponse;
import com.bm.tpybh.model.response.WebLinkResponse;
import com.bm.tpybh.model.store.Store;
import com.bm.tpybh.ui.ac.AbnormalCountActivity;
import com.bm.tpybh.ui.ac.home.HomeWeixinHaoAc;
import com.bm.tpybh.ui.ac.home.MemberShareAc;
import com.bm.tpybh.ui.ac.membercent.TransforListActivtiy;
import com.bm.tpybh.ui.ac.webView.WebViewParams;
import com.bm.tpybh.util.CommonIntent;
import com.bm.vigourlee.common.callback.DataCallBack;
import com.bm.vigourlee.common.listener.OnFragmentCallBackActivity;
import com.bm.vigourlee.common.listener.OnItemClickRecycleView;
import com.bm.vigourlee.common.net.HttpUtil;
import com.bm.vigourlee.common.response.BaseResponse;
import com.bm.vigourlee.common.ui.LeBaseFragment;
import com.bm.vigourlee.common.util.AcUtil;
import com.bm.vigourlee.common.util.WidgetTools;
import com.bm.vigourlee.common.view.CommonDialog;
import com.bm.vigourlee.common.view.DividerGridItemDecoration;
import com.bm.vigourlee.util.DateUtil;
import com.bm.vigourlee.util.Tools;
import com.bm.vigourlee.util.ViewUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IconFragment extends LeBaseFragment implements
        OnItemClickRecycleView, DataCallBack {
    /**
     * Icons shown in the grid and read by onItemClick. Until setData supplies them no adapter is
     * built, so no tap can reach an empty list.
     */
    private List<Icon> list;

    //Icon
    private RecyclerView recyclerView;
    private RecycleGridViewAdapter adapter;
    /**
     * The host activity itself, cast in onAttach, so any hosting activity must implement
     * OnFragmentCallBackActivity or attaching throws ClassCastException.
     */
    private OnFragmentCallBackActivity backListener;
    /**
     * Built once, with this fragment as its callback, so every reply returns here with the tag
     * given to the request.
     */
    private HttpUtil httpUtil;
    /**
     * Kept after first use so later logged-out taps reuse one login dialog.
     */
    private LoginDialog mDialog;
    private CommonDialog mCommonDialog;
    /**
     * Set only when the tag-4 reply gives detail type "3"; its buttons close it or send the
     * card-opening request with tag 6.
     */
    private CommonDialog mDredgeValidDialog;
    //注册提示弹框
    private CommonDialog dialog;

    /**
     * Must be called before setUpView. A null list leaves the grid with no adapter.
     */
    public void setData(List<Icon> iconList) {
        this.list = iconList;
    }

    @Override
    protected void initTitle() {
        setTitleMode(AcUtil.GONE_TITLE);
    }

    @Override
    protected void initView() {
        recyclerView = (RecyclerView) getView().findViewById(R.id.rv_study);
        // The null check keeps a second initView from replacing a client that may still have a
        // request in flight.
        if (httpUtil == null) {
            httpUtil = new HttpUtil(mActivity, this);
        }
    }

    @Override
    protected void setUpView() {
        initAdapter();
    }
    @Override
    protected int getBodyLayout() {
        return R.layout.recycle_layout;
    }

    @Override
    public void initData() {

    }

    /**
     * Reads recyclerView, which initView finds, and does nothing when list is null.
     */
    private void initAdapter() {
    	if (list!=null) {
            adapter = new RecycleGridViewAdapter(mActivity, list, RecycleGridViewAdapter.TYPE_HOME, R.layout.item_icon, this);
            recyclerView.setLayoutManager(new GridLayoutManager(mActivity,4));
            // The 15dp spacing is converted to pixels for the current screen density before it is
            // given to the divider decoration.
            int dividerHeight = (int) ViewUtil.dip2px(mActivity, 15);
            recyclerView.addItemDecoration(new DividerGridItemDecoration(mActivity,dividerHeight));
            recyclerView.setAdapter(adapter);
		}
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
        backListener = (OnFragmentCallBackActivity) activity;
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, int position) {
        Icon icon = list.get(position);
        // Branches are tested in order against the trimmed icon name, so the fixed labels take
        // priority over an icon's own link. Only icons matching none of them use getVrIconLink.
        if (TextUtils.equals("线上商城", icon.getVrIconName().trim())) {
            //线上商城

            try {
                Bundle bundle = new Bundle();
                Store store = ConfigData.getSelectStore(mActivity);
                String originalurl = store.vrECStoreURl;
                // Each store field holds two values split on ';'. For "A;B" the signed base URL is
                // "A" and the fallback URL is "B". The key field is split the same way.
                String[] strings = originalurl.split("\\;");
                String url = strings[0];
                String defaultUrl = strings[1];

                String originalkey = store.vrECStoreURLKey;
                String[] str = originalkey.split("\\;");
                String key = str[0];
                String defaultkey = str[1];

                String urlStr = onLineShopWeb(url, defaultUrl, key, defaultkey);
                bundle.putString("web_url", urlStr);
                bundle.putString("web_title", icon.getVrIconName());
                bundle.putString("titleRight", "0");
                bundle.putString("defaultUrl", defaultUrl);
                Tools.T_Intent.startActivity(mActivity, WebViewParams.class,
                        bundle);
            } catch (Exception e) {
                Intent intetn = new Intent(mActivity, AbnormalCountActivity.class);
                intetn.putExtra("WEBFLAG", "webbuild");
                intetn.putExtra("TITLE", "网站建设中");
                startActivity(intetn);
            }
        } else if (TextUtils.equals("微信号", icon.getVrIconName().trim())) {
            //微信号
            if (ConfigData.getSelectStore(mActivity) == null) {
                // Without a selected store a short toast is shown and no screen opens.
                WidgetTools.WT_Toast.showToast(mActivity, mActivity.getString(R.string.str_no_store), 1000);
            } else {
                Intent intetn = new Intent(mActivity, HomeWeixinHaoAc.class);
                startActivity(intetn);
            }
        } else if (TextUtils.equals("会员专享", icon.getVrIconName().trim())) {
            //会员专享
            Intent intetn = new Intent(mActivity, MemberShareAc.class);
            startActivity(intetn);
        } else if (TextUtils.equals(getString(R.string.transforlist), icon.getVrIconName().trim())) {
            //===============判斷掲卡還是卡友在還是掲卡=============
            if (null != ConfigData.getUserInfo(mActivity) && null != ConfigData.getUserInfo(mActivity).appUserId) {
                User user = ConfigData.getUserInfo(mActivity);
                Store storeData = ConfigData.getSelectStore(mActivity);
                if (storeData == null) {
                    WidgetTools.WT_Toast.showToast(mActivity, mActivity.getString(R.string.str_no_store), 1000);
                } else {
                    // The tag-4 reply in onSuccess decides whether the member check, a dialog, or
                    // the transfer list comes next.
                    updateUserData(user, storeData);
                }
            } else {
                if (mDialog == null) {
                    mDialog = new LoginDialog(mActivity);
                }
                mDialog.showLogin();
            }
            //=====end=======判斷掲卡還是卡友在還是掲卡========end=====
        } else if (TextUtils.equals("店铺资讯", icon.getVrIconName().trim())) {
            //店鋪資訊
            backListener.backStack(1);
        } else if (!(icon.getVrIconLink() == null) && !"".equals(icon.getVrIconLink())) {
            Bundle bundle = new Bundle();
            String url = icon.getVrIconLink();
            Log.e("url_last",url+"================");
            String key = icon.getVrMd5Key();
            String urlSplice = ConfigData.getHomeIconSignWebUrlParamsToLower(url, key, mActivity);
            bundle.putString("web_url", urlSplice);
            bundle.putString("web_title", icon.getVrIconName());
            bundle.putString("titleRight", "0");
            Tools.T_Intent.startActivity(mActivity, WebViewParams.class,
                    bundle);
        } else {
            // Reached when an icon matches no label and has no link.
            Intent intetn = new Intent(mActivity, AbnormalCountActivity.class);
            intetn.putExtra("WEBFLAG", "webbuild");
            intetn.putExtra("TITLE", "网站建设中");
            startActivity(intetn);
        }
    }

    /**
     * When logged in, returns url plus "?" plus a signed query. The parameter map uses the
     * fallback URL and fallback key as its "url" and "app_key" values, the user's mobile and the
     * current time. It is passed to ConfigData before the signing call, which gets only the first
     * key. When logged out, it returns the fallback URL unchanged.
     */
    public String onLineShopWeb(String url, String defaultUrl, String key, String defaultkey) {
        String s = "";
        if (null != ConfigData.getUserInfo(mActivity) && null != ConfigData.getUserInfo(mActivity).appUserId) {
            String mobilePhoneStr = ConfigData.getUserInfo(mActivity).appUserMobile;
            Map<String, String> map = new HashMap<String, String>();
            final String urlStr = defaultUrl;
            String app_keyStr = defaultkey;
            String formatStr = "json";
            String methodStr = "yd.appauth.appss";
            String mobileStr = mobilePhoneStr;
            String time =DateUtil.getStrTime(new Date().getTime());
            String timestampStr = time;
            String vsnStr = "1.0";
            map.put("app_key", app_keyStr);
            map.put("format", formatStr);
            map.put("method", methodStr);
            map.put("mobile", mobileStr);
            map.put("timestamp", timestampStr);
            map.put("url", urlStr);
            map.put("vsn", vsnStr);
            ConfigData.setWebMap(map);
            s = url + "?" + ConfigData.getSignOnLineShopParamsToLower(key);
        } else {
            //未登录
            s = defaultUrl;
            Log.e("urlurlurlurl", "url"+s);
        }
        return s;
    }


    /**
     * 校验用户会员号是否有效
     *
     * @param logUser
     */
    private void getCheckMemberId(User logUser) {
        AbRequestParams params = new AbRequestParams();
        if (logUser != null && logUser.vrAppUserMemberid != null) {
            params.put("memberId", logUser.vrAppUserMemberid);
            Log.e("memberIdmemberId", "" + logUser.vrAppUserMemberid);
        }
        // Tag 5: success opens the transfer list, and failure opens the abnormal page with the
        // server message. If the user has no member id, the request is sent without a memberId
        // parameter.
        httpUtil.post("https://app.cardservice.example/api/user/checkUserMemberIdIsValid", params, 5, false, WebLinkResponse.class);
    }
    /**
     * 获取用户类型
     * @param user  用户登录信息
     * @param storeData  门店信息
     */
    private void updateUserData(User user, Store storeData) {

        AbRequestParams params = new AbRequestParams();
        params.put("appUserMobile", user.appUserMobile);//电话号码
        params.put("appContentId", Constant.APPCONTENTID_VALUE);// 内容Id
        params.put("chainCode", storeData.getVrChainCode());// 品牌编码
        params.put("cardType", storeData.cardType);//卡类型
        Log.e("home", "updateUserDataupdateUserData");
        // Tag 4 is answered in onSuccess, where the returned detail type is stored on the user
        // before the next step is chosen.
        httpUtil.post("https://app.cardservice.example/api/user/getUserTypeInfo", params, 4, false, LoginResponse.class);
    }

    /**
     * Builds a new registration prompt on every call. Confirm sends the user to registration, and
     * cancel closes it.
     */
    public void dialog() {
        dialog = new CommonDialog("请注册", "您还不是卡友，快去注册吧！", "取消", "确定", new CommonDialog.DialogClick() {
            @Override
            public void cancel(int tag) {
                dialog.closeClearDialog();
            }

            @Override
            public void confim(int tag) {
                CommonIntent.requestRegister(mActivity);
            }
        });
        dialog.twoViewDialog(mActivity);
        dialog.showClearDialog();
    }

    @Override
    public void onFaild(int tag, String responseStr) {
        // Failures are routed by request tag. Any tag other than 5 or 6 only shows the message as
        // a toast.
        if (tag == 5) {
            Bundle bundle = new Bundle();
            bundle.putString("AbnormalMsg", responseStr);
            Tools.T_Intent.startActivity(mActivity,
                    AbnormalCountActivity.class, bundle);
        } else if (tag == 6) {
            CommonIntent.OpenCardFaild(mActivity, false, responseStr, mActivity);
        } else {
            WidgetTools.WT_Toast.showToast(mActivity, responseStr, 1000);
        }
    }

    @Override
    public void goneProgressBar(int tag) {

    }

    @Override
    public void visibleProgressBar(int tag) {

    }

    @Override
    public void onSuccess(int tag, BaseResponse baseResponse, boolean isAppend) {
        switch (tag) {
            case 7:
                StringResponse stringRes = (StringResponse) baseResponse;
                ConfigData.setJpushTag(mActivity,stringRes.data,"");
                break;

            case 4: {

                LoginResponse response = (LoginResponse) baseResponse;
                User user = ConfigData.getUserInfo(mActivity);
                if (null != response && null!= response.data) {
                    // Detail type "3" from the server is stored locally as "1", and the full
                    // identity is copied over. Other types copy only the type, name and member id.
                    // The stored user is saved back before the push-tag request reads its
                    // appUserId.
                    if (TextUtils.equals("3", response.data.appUserDetailType)) {
                        user.appUserDetailType = "1";
                        user.appUserName = response.data.appUserName;
                        user.vrAppUserMemberid = response.data.vrAppUserMemberid;
                        user.idNo = response.data.idNo;
                        user.idType = response.data.idType;
                        user.appUserId = response.data.appUserId;
                        user.idUserDetail = response.data.idUserDetail;
                        user.appUserMobile = response.data.appUserMobile;
                        user.status = response.data.status;
                        user.name = response.data.name;
                        user.vrAppUserMemberid = response.data.vrAppUserMemberid;
                        ConfigData.setUserInfo(user, mActivity);
                    } else {
                        user.appUserDetailType = response.data.appUserDetailType;
                        user.appUserName = response.data.appUserName;
                        user.vrAppUserMemberid = response.data.vrAppUserMemberid;
                        ConfigData.setUserInfo(user, mActivity);
                    }
                }else{
                    // With no data the user is asked to retry, and the push-tag request and
                    // navigation below are skipped.
                    WidgetTools.WT_Toast.showToast(mActivity, "请重新操作", 1000);
                    break;
                }
                // Sent with tag 7, whose reply in onSuccess saves the returned string as the push
                // tag.
                CommonIntent.getJpushTag(httpUtil,ConfigData.getUserInfo(mActivity).appUserId, "",7);
                // =================跳转界面==============
                if (user != null && user.appUserId != null && "2".equals(user.appUserDetailType)) {
                    //是卡友，校验会员号
                    getCheckMemberId(user);
                } else if (user != null && user.appUserId != null && "1".equals(user.appUserDetailType)) {
                    if (TextUtils.equals("3", response.data.appUserDetailType)) {
                        mDredgeValidDialog = new CommonDialog("提示", "" + response.msg, "取消", "确定", new CommonDialog.DialogClick() {
                            @Override
                            public void cancel(int tag) {
                                if (mDredgeValidDialog != null) {
                                    mDredgeValidDialog.closeClearDialog();
                                }
                            }

                            @Override
                            public void confim(int tag) {
                                CommonIntent commonIntent = new CommonIntent();
                                commonIntent.requestUserCard(httpUtil,mActivity, 6);
                                if (mDredgeValidDialog != null) {
                                    mDredgeValidDialog.closeClearDialog();
                                }
                            }
                        });
                        mDredgeValidDialog.twoViewDialog(mActivity);
                        mDredgeValidDialog.showClearDialog();
                    } else if (TextUtils.equals("1", response.data.appUserDetailType)) {
                        mCommonDialog = new CommonDialog("请注册", "您还不是卡友，快去注册吧？", "取消", "确定", new CommonDialog.DialogClick() {
                            @Override
                            public void cancel(int tag) {
                                if (mCommonDialog != null) {
                                    mCommonDialog.closeClearDialog();
                                }
                            }

                            @Override
                            public void confim(int tag) {
                                CommonIntent.requestRegister(mActivity);
                                if (mCommonDialog != null) {
                                    mCommonDialog.closeClearDialog();
                                }
                            }
                        });
                        mCommonDialog.twoViewDialog(mActivity);
                        mCommonDialog.showClearDialog();
                    }
                } else {
                    Intent intetn = new Intent(mActivity, TransforListActivtiy.class);
                    mActivity.startActivity(intetn);
                }
                break;
            }
            case 5: {
                // Reached only after the member-id check (tag 5) succeeds.
                Intent intetn = new Intent(mActivity, TransforListActivtiy.class);
                mActivity.startActivity(intetn);
                break;
            }
            case 6: {
                LoginResponse openCardResponse = (LoginResponse) baseResponse;
                CommonIntent.userOpenCardSucc(mActivity, false, openCardResponse, mActivity);
                break;
            }
            default:
                break;

        }
    }

    @Override
    public void onLoginOut(int tag, BaseResponse baseResponse, boolean isAppend) {

    }


}
