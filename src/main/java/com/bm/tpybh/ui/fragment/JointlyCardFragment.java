/*
 * Shows a paged, pull-to-refresh list of card categories for the selected store and opens a tapped
 * category's link in the web view. Paging state (mPage, isLoad, msg) comes from PageBaseFragment.
 * Header refresh resets to page 1, footer load asks for the next page, and each nextLoad call
 * posts one request with tag 1. Its reply either replaces or extends mData, depending on isAppend,
 * and then the list adapter is created or refreshed.
 */
package com.bm.tpybh.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ab.http.AbRequestParams;
import com.bm.tpybh.R;
import com.bm.tpybh.adapter.CardCommonAdapter;
import com.bm.tpybh.global.ConfigData;
import com.bm.tpybh.model.HappyGomemberBean;
import com.bm.tpybh.model.response.HappyGolistResponse;
import com.bm.tpybh.ui.ac.webView.WebViewParams;
import com.bm.vigourlee.common.callback.DataCallBack;
import com.bm.vigourlee.common.net.HttpUtil;
import com.bm.vigourlee.common.response.BaseResponse;
import com.bm.vigourlee.common.ui.PageBaseFragment;
import com.bm.vigourlee.common.util.AcUtil;
import com.bm.vigourlee.common.view.ProgressDialog;
import com.bm.vigourlee.util.Tools;
import com.bm.vigourlee.view.pullview.AbPullToRefreshView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class JointlyCardFragment extends PageBaseFragment implements DataCallBack, AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener {

    private ListView mListView;
    private AbPullToRefreshView mPullRefresh;
    private CardCommonAdapter mAdapter;
    /**
     * Backing list shared with the adapter. It is created in initView before the first request, so
     * onSuccess always has a list to fill.
     */
    private List<HappyGomemberBean> mData;
    private ProgressDialog mProDialog;
    private HttpUtil httpUtil;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    @Override
    protected void initTitle() {
        setTitleMode(AcUtil.GONE_TITLE);
    }

    @Override
    protected int getBodyLayout() {
        return R.layout.fg_happygomemb;
    }

    @Override
    protected void initView() {
        mPullRefresh = (AbPullToRefreshView) getView().findViewById(R.id.pull_refresh);
        mListView = (ListView) getView().findViewById(R.id.lv_card);
        // Created before initData so the first reply can fill it. setClick must follow the view
        // lookups because it attaches listeners to both views.
        mData = new ArrayList<>();
        setClick();
        initData();
    }

    /**
     * The adapter is created on the first call and afterwards only refreshed, so the list view
     * keeps one adapter.
     */
    public void initAdapter() {
        if (mAdapter == null) {
            mAdapter = new CardCommonAdapter(mActivity, mData, R.layout.item_mycard_listitem);
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.refresh(mData);
        }
    }

    public void setClick() {
        mPullRefresh.setOnHeaderRefreshListener(this);
        mPullRefresh.setOnFooterLoadListener(this);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the row from the adapter, then passes the category link and name to the
                // web view with the right title button off ("0").
                HappyGomemberBean bean = (HappyGomemberBean) parent.getItemAtPosition(position);
                Bundle bundle = new Bundle();
                bundle.putString("web_url", bean.vrCardCategoryLink);
                bundle.putString("web_title", bean.vrCardCategoryName);
                bundle.putString("titleRight", "0");

                Tools.T_Intent.startActivity(mActivity, WebViewParams.class,
                        bundle);
            }
        });
    }

    @Override
    protected void setUpView() {

    }

    @Override
    public void initData() {
        if(httpUtil==null){
            httpUtil = new HttpUtil(mActivity, this);
        }
        // The first load uses isAppend false, so the reply replaces any existing rows.
        nextLoad(false);

    }


    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        // When no load is in progress, the pull indicators are closed before next() is called.
        if (!isLoad) {
            gonePull();
        }
        next();
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        // Resets paging before previous(), so the reply starts from the first page.
        mPage = 1;
        isLoad = true;
        previous();
    }
    @Override
    public void onFaild(int tag, String responseStr) {
        if (responseStr != null) {
            Tools.T_Toast.toastShort(mActivity, responseStr);
        }
        if (mProDialog != null) {
            mProDialog.dismiss();
        }
        // Keeps the server message and clears isLoad, so a later footer pull closes the
        // indicators.
        msg = responseStr;
        isLoad = false;
    }

    @Override
    public void goneProgressBar(int tag) {
        if (mProDialog != null) {
            mProDialog.dismiss();
        }
        gonePull();
    }

    @Override
    public void visibleProgressBar(int tag) {
        // A new dialog is created on each call, and only the latest one is kept for later
        // dismissal.
        mProDialog = new ProgressDialog(mActivity, R.string.loading);
        mProDialog.show();
    }

    @Override
    public void onSuccess(int tag, BaseResponse baseResponse, boolean isAppend) {
        if (mProDialog != null) {
            mProDialog.dismiss();
        }
        HappyGolistResponse response = (HappyGolistResponse) baseResponse;
        // Only a non-append reply clears old rows. A reply with missing data still triggers an
        // adapter refresh, so a refresh that returns nothing leaves an empty list.
        if (!isAppend) {
            mData.clear();
        }
        if (response != null && response.data != null && response.data.data != null) {
            mData.addAll(Arrays.asList(response.data.data));
        }
        initAdapter();
        gonePull();
    }

    @Override
    public void onLoginOut(int tag, BaseResponse baseResponse, boolean isAppend) {
       ConfigData.LoginOut(baseResponse,mActivity);
    }

    public void gonePull() {
        mPullRefresh.onHeaderRefreshFinish();
        mPullRefresh.onFooterLoadFinish();

    }

    @Override
    public void nextLoad(boolean isAppend) {
        AbRequestParams params = new AbRequestParams();
        params.put("pageSize", "10");
        // Requires a selected store with an id. A null store or a null id throws here, before any
        // request is sent.
        params.put("storeId", ConfigData.getSelectStore(mActivity).getIdStore().intValue());
        params.put("pageIndex", mPage);
        params.put("categoryType", 0 + "");
        // Ten rows per page, with categoryType fixed at "0". The reply comes back to onSuccess or
        // onFaild under tag 1.
        httpUtil.postVerify("https://app.cardservice.example/api/store/getCardCategoryByStoreId", params, 1, isAppend, HappyGolistResponse.class);
    }


}
