/*
 * Shows the "more" tab: rows that each open another screen, a version label, and a WiFi row whose
 * visibility follows a server reply. initView looks up the views, shows the app version and sends
 * the WiFi request through isWifi. setUpView wires every row to onClick. The reply comes back
 * through the DataCallBack methods, where onSuccess with tag 1 shows or hides the WiFi row and its
 * separator. The request is sent again each time the fragment is shown, and onResume and onPause
 * report page 3 to NoteUtil.
 */
package com.bm.tpybh.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.http.AbRequestParams;
import com.bm.tpybh.R;
import com.bm.tpybh.db.util.NoteUtil;
import com.bm.tpybh.global.ConfigData;
import com.bm.tpybh.model.response.IsWifiResponse;
import com.bm.tpybh.model.store.Store;
import com.bm.tpybh.ui.ac.LoginActivity;
import com.bm.tpybh.ui.ac.more.AppFeedbackAc;
import com.bm.tpybh.ui.ac.more.ContactUsAc;
import com.bm.tpybh.ui.ac.more.MemberClauseActivity;
import com.bm.tpybh.ui.ac.more.MessageSetAc;
import com.bm.tpybh.ui.ac.more.RelatedLinksAc;
import com.bm.tpybh.ui.ac.more.StorseIntroduceActivity;
import com.bm.tpybh.ui.ac.webView.WebViewParams;
import com.bm.vigourlee.common.callback.DataCallBack;
import com.bm.vigourlee.common.net.HttpUtil;
import com.bm.vigourlee.common.response.BaseResponse;
import com.bm.vigourlee.common.ui.LeBaseFragment;
import com.bm.vigourlee.common.util.AcUtil;
import com.bm.vigourlee.common.util.WidgetTools;
import com.bm.vigourlee.common.view.CommonDialog;
import com.bm.vigourlee.common.view.TitleBarRightText;
import com.bm.vigourlee.util.Tools;

/**
 * 名      称:MoreFragment
 * 功能描述:发现界面 （更多）
 */
public class MoreFragment extends LeBaseFragment implements View.OnClickListener, DataCallBack {
    /**
     * Held in a field so the dialog's own button callbacks can close it; MoreTipDialog replaces it
     * on each call.
     */
    private CommonDialog dialog;
    /**
     * Rows bound in initView and given this fragment as click listener in setUpView; rlWifi is
     * also shown or hidden by onSuccess.
     */
    private RelativeLayout rl_mes_set, // 消息设置
            rl_clause_member, // 会员条款
            rl_introduce_store, // 商场介绍
            rl_related_links, // 相关链接
            rl_contact_us, // 联系我们
            rl_app_feedback, rlWifi;// app 反馈

    private Intent intent ;
    /**
     * Separator beside the WiFi row; onSuccess always gives it the same visibility as rlWifi.
     */
    private View mView;
    private TextView mVersionTxt ;
    /**
     * Created on the first isWifi call with this fragment as callback, then reused by every later
     * request.
     */
    private HttpUtil httpUtil;
    private TitleBarRightText titleBarRightText;

    @Override
    protected void initTitle() {
        setTitleMode(AcUtil.DEFAULT_TITLE);
    }

    @Override
    protected void initView() {
        titleBarRightText = getDefaultTitleView();
        titleBarRightText.setTitle(getResources().getString(R.string.fg_more));
        titleBarRightText.setLeftLayoutVisibility(View.GONE);
        titleBarRightText.setRightLayoutVisibility(View.GONE);
        // getView() must already hold the inflated fg_more layout, since every lookup below reads
        // from it.
        rl_mes_set = (RelativeLayout) getView().findViewById(R.id.rl_mes_set);
        rl_clause_member = (RelativeLayout) getView().findViewById(R.id.rl_clause_member);
        rl_introduce_store = (RelativeLayout) getView().findViewById(R.id.rl_introduce_store);
        rl_related_links = (RelativeLayout) getView().findViewById(R.id.rl_related_links);
        rl_contact_us = (RelativeLayout) getView().findViewById(R.id.rl_contact_us);
        rl_app_feedback = (RelativeLayout) getView().findViewById(R.id.rl_app_feedback);
        rlWifi = (RelativeLayout) getView().findViewById(R.id.rl_wifi);
        mView = getView().findViewById(R.id.view_wifi) ;
        mVersionTxt = (TextView) getView().findViewById(R.id.more_version_txt);
        mVersionTxt.setText(Tools.getVersion(mActivity));
        // First WiFi request; onHiddenChanged repeats it later.
        isWifi();
    }

    @Override
    protected void setUpView() {
        rl_mes_set.setOnClickListener(this);
        rl_clause_member.setOnClickListener(this);
        rl_introduce_store.setOnClickListener(this);
        rl_related_links.setOnClickListener(this);
        rl_contact_us.setOnClickListener(this);
        rl_app_feedback.setOnClickListener(this);
        rlWifi.setOnClickListener(this);
    }

    @Override
    protected int getBodyLayout() {
        return R.layout.fg_more;
    }

    @Override
    public void initData() {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept so isWifi, onClick and the dialog have an activity to work with.
        mActivity = activity;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs each time the fragment is shown again, so the WiFi row reflects the current server
        // value rather than the one fetched in initView.
        if (!hidden){
            isWifi();
        }
    }

    /**
     * Posts groupId "3" with tag 1 and IsWifiResponse as the reply type; the reply is handled
     * under case 1 of onSuccess.
     */
    public void isWifi(){
        if (httpUtil == null) {
            httpUtil = new HttpUtil(mActivity, this);
        }
        AbRequestParams params = new AbRequestParams();
        params.put("groupId", "3");
        httpUtil.post("https://mapp.example/app/api/page/getPageContent", params, 1, false, IsWifiResponse.class);
    }

    @Override
    public void onClick(View v) {
        // Each row logs its own click event id through NoteUtil before opening its screen, except
        // the WiFi row, which logs none.
        switch (v.getId()) {
            case R.id.rl_mes_set: // 消息设置
                NoteUtil.clickEvnt(mActivity, 13);
                Tools.T_Intent.startActivity(mActivity, MessageSetAc.class, null);
                break;

            case R.id.rl_clause_member: // 会员条款
                NoteUtil.clickEvnt(mActivity, 14);
                 Tools.T_Intent.startActivity(mActivity, MemberClauseActivity.class, null);
                break;

            case R.id.rl_introduce_store: // 商场介绍
                // Without a selected store a 1000 ms toast is shown and the method returns, so
                // neither the click event nor the screen happens.
                if(ConfigData.getSelectStore(mActivity) == null) {
                    WidgetTools.WT_Toast.showToast(mActivity, mActivity.getString(R.string.str_no_store), 1000);
                    return;
                }
                NoteUtil.clickEvnt(mActivity, 15);
                Tools.T_Intent.startActivity(mActivity, StorseIntroduceActivity.class, null);
                break;

            case R.id.rl_related_links: // 相关链接
                // This row logs two events, 28 and then 16, before opening.
                NoteUtil.clickEvnt(mActivity, 28);
                NoteUtil.clickEvnt(mActivity, 16);
                Tools.T_Intent.startActivity(mActivity, RelatedLinksAc.class, null);
                break;

            case R.id.rl_contact_us: // 联系我们
                NoteUtil.clickEvnt(mActivity, 17);
                Tools.T_Intent.startActivity(mActivity, ContactUsAc.class, null);
                break;
            case R.id.rl_wifi: // WIFI
                Store store = ConfigData.getSelectStore(mActivity);
                // Same guard as the store row: no store means a toast and an early return.
                if(store==null){
                    WidgetTools.WT_Toast.showToast(mActivity, mActivity.getString(R.string.str_no_store),1000);
                    return;
                }
                Bundle bundle = new Bundle();
                // The address is the base URL for page id 100, a fixed path and the store's
                // vrWifiHomepageEncode; for example base "B" and code "E" give
                // "B/wps/basic/wifi/onekey/code/E".
                bundle.putString("web_url", ConfigData.getUrlByPageId(100, mActivity)+"/wps/basic/wifi/onekey/code/"+store.vrWifiHomepageEncode);	//传入需要加载的地址
                bundle.putString("web_title", store.getVrStoreName());	//标题
                bundle.putString("titleRight", "0");
                Tools.T_Intent.startActivity(mActivity, WebViewParams.class, bundle);
                break;
            case R.id.rl_app_feedback: // APP反馈
                NoteUtil.clickEvnt(mActivity, 18);
                Tools.T_Intent.startActivity(mActivity, AppFeedbackAc.class, null);
                break;
        }
    }
    /**
     * Shows a two-button login prompt: cancel only closes it, confirm opens LoginActivity with
     * index under "INDEX" and then closes it.
     */
    public void MoreTipDialog(final int index) {
            dialog = new CommonDialog("请登录", "您未登录，是否登录？", "取消", "确定", new CommonDialog.DialogClick() {
            @Override
            public void cancel(int tag) {
                dialog.closeClearDialog();
            }

            @Override
            public void confim(int tag) {//登陆
                Bundle bundle = new Bundle();
                bundle.putInt("INDEX",index);
                Tools.T_Intent.startActivity(mActivity, LoginActivity.class, bundle);
                if (dialog != null){
                    dialog.closeClearDialog();
                }
            }
        });
        dialog.twoViewDialog(mActivity);
        dialog.showClearDialog();
    }
    @Override
    public void onFaild(int tag, String responseStr) {

    }

    @Override
    public void goneProgressBar(int tag) {

    }

    @Override
    public void onLoginOut(int tag, BaseResponse baseResponse, boolean isAppend) {

    }

    @Override
    public void visibleProgressBar(int tag) {

    }

    @Override
    public void onSuccess(int tag, BaseResponse baseResponse, boolean isAppend) {
        // Only tag 1, the WiFi request, is handled; any other tag is ignored.
        switch (tag){
            case 1:
                IsWifiResponse response = (IsWifiResponse) baseResponse;
                if (response != null && response.data != null && response.data != null){
                    // memo "0" shows the row and its separator, "1" hides both, and any other
                    // value, or a null reply or data, leaves them as they were.
                    if ("0".equals(response.data.memo)){
                        rlWifi.setVisibility(View.VISIBLE);
                        mView.setVisibility(View.VISIBLE);
                    } else if ("1".equals(response.data.memo)){
                        rlWifi.setVisibility(View.GONE);
                        mView.setVisibility(View.GONE);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page 3 is reported on resume and pause, so the two calls must keep the same number.
        NoteUtil.onStart(3);
    }

    @Override
    public void onPause() {
        super.onPause();
        NoteUtil.onPause(mActivity, 3);
    }
}
