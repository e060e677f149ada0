/*
 * Shows the coupon web page for the logged-in user inside a shared web fragment with a title bar.
 * getCouponWeb stores the user's member id, mobile and a fixed app code in ConfigData's web map,
 * resolves the URL for page id 2 and reloads the web view. It runs when the web data is first set
 * up and again each time the fragment is shown.
 */
package com.bm.tpybh.ui.fragment;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.bm.tpybh.R;
import com.bm.tpybh.global.ConfigData;
import com.bm.vigourlee.common.ui.CommonWebFg;
import com.bm.vigourlee.common.util.AcUtil;
import com.bm.vigourlee.common.view.TitleBarRightText;

import java.util.HashMap;
import java.util.Map;

/**
 * Describe: 优惠券界面
 */
public class CoupenFragment extends CommonWebFg {
    private TitleBarRightText titleBarRightText;
    private String url;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity=activity;
    }

    @Override
    protected void initTitle() {
        setTitleMode(AcUtil.DEFAULT_TITLE);
    }

    public void getCouponWeb(){
        String appcode, memberId, mobile = "";
        appcode = "MA";
        // A null member id becomes an empty string, so the map never holds null under memberid.
        if (ConfigData.getUserInfo(mActivity).vrAppUserMemberid != null) {
            memberId = ConfigData.getUserInfo(mActivity).vrAppUserMemberid;
        }else{
            memberId="";
        }
        mobile = ConfigData.getUserInfo(mActivity).appUserMobile;
        Map<String, String> map = new HashMap<>();
        map.put("memberid", memberId);
        map.put("appcode", appcode);
        map.put("mobile", mobile);
        ConfigData.setWebMap(map);
        url = ConfigData.getUrlByPageId(2, mActivity);
        reloadWeb(url);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Running this again on show rereads the user info, so a change of logged-in user is
        // reflected in the reloaded page.
        if (!hidden) {
            getCouponWeb();
            Log.e("couponfragment", "onHiddenChangedonHiddenChanged");
        }

    }

    @Override
    public void initWebVewData() {
        titleBarRightText = getDefaultTitleView();
        titleBarRightText.setTitle(R.string.fg_coupone);
        titleBarRightText.setLeftLayoutVisibility(View.GONE);
        titleBarRightText.setRightLayoutVisibility(View.GONE);
        // getCouponWeb must run first because it is what assigns url; before it, url is still
        // null.
        getCouponWeb();
        setRequestUrl(url);
        Log.e("couponfragment", "setRequestUrlsetRequestUrl");
    }

    @Override
    protected void setUpView() {


    }

    @Override
    public void initData() {

    }

}
