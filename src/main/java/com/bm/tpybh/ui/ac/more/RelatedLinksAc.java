/*
 * Shows a paged list of related links fetched from the server and opens a tapped link in the
 * in-app web view screen. initView builds the list and fires the first request through initData,
 * which calls nextLoad with isAppend false. Pull-down and pull-up gestures go through previous()
 * and next(), inherited from PageBaseActivity. Server replies arrive on the DataCallBack methods:
 * onSuccess replaces or extends mList and pushes it into the adapter, while onFaild and
 * goneProgressBar dismiss the dialog and finish the pull indicators. mList is created once in
 * initView and is shared with the adapter for the life of the screen.
 */
package com.bm.tpybh.ui.ac.more;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ab.http.AbRequestParams;
import com.bm.tpybh.R;
import com.bm.tpybh.adapter.RelatedLinksAdapter;
import com.bm.tpybh.constant.Constant;
import com.bm.tpybh.db.util.NoteUtil;
import com.bm.tpybh.global.ConfigData;
import com.bm.tpybh.model.RelatedLinksBean;
import com.bm.tpybh.model.response.RelatedLinkResponse;
import com.bm.tpybh.ui.ac.webView.WebViewParams;
import com.bm.vigourlee.common.callback.DataCallBack;
import com.bm.vigourlee.common.net.HttpUtil;
import com.bm.vigourlee.common.response.BaseResponse;
import com.bm.vigourlee.common.ui.PageBaseActivity;
import com.bm.vigourlee.common.util.AcUtil;
import com.bm.vigourlee.common.view.ProgressDialog;
import com.bm.vigourlee.common.view.TitleBarRightText;
import com.bm.vigourlee.util.Tools;
import com.bm.vigourlee.view.pullview.AbPullToRefreshView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 更多-相关链接界面
 */
public class RelatedLinksAc extends PageBaseActivity implements DataCallBack, AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener {

    private TitleBarRightText titleBarRightText;
    private ListView lv;
    private AbPullToRefreshView mPullRefresh;
    /**
     * Backing list for the adapter, cleared on a non-append success and appended to otherwise; it
     * must exist before the first response arrives, which is why initView creates it before
     * calling initData.
     */
    private List<RelatedLinksBean> mList;
    private RelatedLinksAdapter adapter;
    private HttpUtil httpUtil;
    /**
     * A new dialog is created on every visibleProgressBar call, and only the latest one is kept
     * for dismissal.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setTitleMode(AcUtil.DEFAULT_TITLE);
        addChildView(R.layout.ac_related_links);
    }

    @Override
    protected void initView() {
        titleBarRightText = getDefaultTitleView();
        titleBarRightText.setTitle(R.string.more_aboutlink);
        titleBarRightText.setRightLayoutVisibility(View.GONE);
        lv = (ListView) findViewById(R.id.lv);
        mPullRefresh = (AbPullToRefreshView) findViewById(R.id.relative_pullrefreshview);
        mList = new ArrayList<>();
        initData();
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked bean comes from the adapter, so the position maps into mList as it
                // stood at the last refresh.
                RelatedLinksBean obj = (RelatedLinksBean) parent.getItemAtPosition(position);
                Bundle b = new Bundle();
                // The raw link and its vrMd5Key go through
                // ConfigData.getHomeIconSignWebUrlParamsToLower, and the result is passed to
                // WebViewParams as web_url; the screen title is reused as the web page title and
                // titleRight is passed as "0".
                b.putString("web_url", ConfigData.getHomeIconSignWebUrlParamsToLower(obj.vrRelateLinkLink,obj.vrMd5Key,RelatedLinksAc.this));
                b.putString("web_title", "" + getResources().getString(R.string.more_aboutlink));
                b.putString("titleRight", "0");
                Tools.T_Intent.startActivity(mContext, WebViewParams.class, b);
            }
        });
    }

    /**
     * 初始化LIstView适配器
     */
    private void initAdapter() {
        // The adapter is built lazily on the first successful response; later responses call
        // refresh with the same list instead of replacing the adapter.
        if (adapter == null) {
            adapter = new RelatedLinksAdapter(this, mList, R.layout.item_related_links);
            lv.setAdapter(adapter);
        } else {
            adapter.refresh(mList);
        }
    }

    @Override
    protected void setUpView() {
        mPullRefresh.setOnFooterLoadListener(this);
        mPullRefresh.setOnHeaderRefreshListener(this);
    }

    @Override
    protected void initData() {
        noNetShowMode = 0;
        // HttpUtil is created once and reused, with this activity registered as its DataCallBack,
        // so replies to the tag 1 requests come back here.
        if (httpUtil == null) {
            httpUtil = new HttpUtil(mContext, this);
        }
        nextLoad(false);
    }

    @Override
    public void reLoad(View view) {
        visibleBodyView();
        previous();
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        next();
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        // isLoad is set before previous() and is cleared again in onFaild.
        isLoad = true;
        previous();
    }

    @Override
    public void onLoginOut(int tag, BaseResponse response, boolean isAppend) {

    }

    @Override
    public void onFaild(int tag, String error) {
        if(error!=null){
            Tools.T_Toast.toastShort(mContext, error);
        }
        // The error text is kept in msg, and isLoad is cleared, undoing the flag set in
        // onHeaderRefresh.
        msg = error;
        isLoad = false;
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        gonePull();
    }

    @Override
    public void goneProgressBar(int tag) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        gonePull();
    }

    @Override
    public void visibleProgressBar(int tag) {
        progressDialog = new ProgressDialog(mContext, R.string.loading);
        progressDialog.show();
    }

    @Override
    public void onSuccess(int tag, BaseResponse response, boolean isAppend) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        gonePull();
        RelatedLinkResponse baseResponse = (RelatedLinkResponse) response;
        // A request sent with isAppend false replaces the list, while an appended page keeps the
        // earlier rows. For example, two pages of 10 give 20 rows, and a later non-append reply
        // starts again from its own rows only.
        if (!isAppend) {
            mList.clear();
        }
        // A null at any level of the response leaves the list as it is (empty after a clear), and
        // initAdapter still runs so the list view reflects that.
        if (baseResponse != null) {
            if (baseResponse.data != null) {
                if (baseResponse.data.data!=null) {// 返回的数据
                    mList.addAll(Arrays.asList(baseResponse.data.data));
                }
            }
        }
        initAdapter();

    }

    @Override
    protected void noNetChild() {
        gonePull();
    }

    @Override
    public void nextLoad(boolean isAppend) {
        AbRequestParams params = new AbRequestParams();
        // Pages hold 10 rows, and pageIndex is the current mPage from the base class.
        params.put("pageSize", "10");
        params.put("pageIndex", mPage);
        params.put("appContentId", Constant.APPCONTENTID_VALUE);
        // Tag 1 and the isAppend flag are handed to HttpUtil with the request; RelatedLinkResponse
        // is the type onSuccess casts the reply to.
        httpUtil.post("https://shop.example/api/index/getRelateLink", params, 1, isAppend, RelatedLinkResponse.class);
    }

    /**
     * Both header and footer are finished because either gesture may have started the request.
     */
    public void gonePull() {
        mPullRefresh.onHeaderRefreshFinish();
        mPullRefresh.onFooterLoadFinish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The NoteUtil calls use id 10 in both onResume and onPause, so they pair up for this
        // screen.
        NoteUtil.onStart(10);
    }

    @Override
    protected void onPause() {
        super.onPause();
        NoteUtil.onPause(mContext, 10);
    }
}
