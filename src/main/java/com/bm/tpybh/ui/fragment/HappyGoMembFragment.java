/*
 * Lists the membership card categories of the selected store page by page and opens a tapped
 * card's link in a web page. initView looks up the pull-refresh view and the list, creates mData,
 * wires listeners in setClick and issues the first request through initData, which calls nextLoad
 * with isAppend false. Replies land on the DataCallBack methods: onSuccess clears or extends mData
 * and refreshes the adapter, failures show a toast and reset isLoad, and a logout reply is passed
 * to ConfigData.LoginOut. Pull-down resets the page to 1 before reloading, while pull-up calls
 * next() on the base class.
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
import com.bm.tpybh.db.util.NoteUtil;
import com.bm.tpybh.global.ConfigData;
import com.bm.tpybh.model.HappyGomemberBean;
import com.bm.tpybh.model.response.HappyGolistResponse;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的卡列表界面
 */
public class HappyGoMembFragment extends PageBaseFragment implements DataCallBack, AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener {
    private HttpUtil mHttpUtil;
    private ListView mListView;
    private ProgressDialog mProDialog;
    private CardCommonAdapter mAdapter;
    /**
     * Shared with the adapter; created once in initView before any request, cleared on non-append
     * replies and appended to otherwise.
     */
    private List<HappyGomemberBean> mData;

    private AbPullToRefreshView mPullRefresh;

    public HappyGoMembFragment() {

    }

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
        mData = new ArrayList<>();
        setClick();
        initData();
    }

    /**
     * 初始化Adapter
     *
     */
    public void initAdapter() {
        // The adapter is created on the first reply with the item_mycard_listitem layout; later
        // replies refresh it with the same list.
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
        //Item点击事件
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Bundle b = new Bundle();
                HappyGomemberBean cardInfo = (HappyGomemberBean) adapterView.getItemAtPosition(position);
                // Each card carries its own link and key, and both go to
                // ConfigData.myCardLinkEncrypt, whose result becomes web_url.
                String linkUrl = cardInfo.vrCardCategoryLink;
                String vrMd5Key=cardInfo.VR_SYS_URL_ADDRRESS_KEY;
                // Click event id 22 is recorded through NoteUtil before navigating.
                NoteUtil.clickEvnt(mActivity, 22);
                String appcode, memberId, cardType = "";
                appcode = "MA";
                memberId = ConfigData.getUserInfo(mActivity).vrAppUserMemberid;
                // card_type comes from the selected store, not from the tapped card, so every card
                // in the list sends the same value.
                cardType = ConfigData.getSelectStore(mActivity).cardType;
                Map<String, String> map = new HashMap<>();
                map.put("memberid", memberId);
                map.put("appcode", appcode);
                map.put("card_type", cardType);
                // The map is stored in ConfigData before the link is built and the web page is
                // opened.
                ConfigData.setWebMap(map);
                String encryptedLinkUrl = ConfigData.myCardLinkEncrypt(linkUrl,vrMd5Key, mActivity);
                b.putString("web_url", encryptedLinkUrl);
                b.putString("web_title", "" + getResources().getString(R.string.membercenter_mycard));
                b.putString("titleRight", "0");
                ConfigData configData = new ConfigData();
                configData.gotoWeb(mActivity, b);
            }
        });
    }

    @Override
    protected void setUpView() {

    }

    @Override
    public void initData() {
        if (mHttpUtil == null) {
            mHttpUtil = new HttpUtil(mActivity, this);
        }
        nextLoad(false);
    }




    @Override
    public void onFaild(int tag, String error) {
        if(error!=null){
            Tools.T_Toast.toastShort(mActivity, error);
        }
        if (mProDialog != null) {
            mProDialog.dismiss();
        }
        msg = error;
        // Clearing isLoad means the next pull-up closes the indicators at once in onFooterLoad
        // before asking for the next page.
        isLoad = false;
        gonePull();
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
        mProDialog = new ProgressDialog(mActivity, R.string.loading);
        mProDialog.show();
    }

    @Override
    public void onSuccess(int tag, BaseResponse response, boolean isAppend) {

        if (mProDialog != null) {
            mProDialog.dismiss();
        }
        HappyGolistResponse baseResponse = (HappyGolistResponse) response;
        // With isAppend false the list is rebuilt from the reply; with true the new page follows
        // the old rows, so a second page of 10 after a first page of 10 gives 20 cards.
        if (!isAppend) {
            mData.clear();
        }
        if (baseResponse != null) {
            if (baseResponse.data != null) {
                if (baseResponse.data.data!=null) {// 返回的数据
                    mData.addAll(Arrays.asList(baseResponse.data.data));
                }
            }
        }
        // The adapter is refreshed before gonePull, so the new rows are already in place when the
        // pull indicators close.
        initAdapter();
        gonePull();
    }

    @Override
    public void onLoginOut(int tag, BaseResponse response, boolean isAppend) {
        // Handling of a logout reply is left entirely to ConfigData.LoginOut, given the response
        // and this fragment's activity.
        ConfigData.LoginOut(response,mActivity);
    }

    /**
     * 上拉加载
     * @param view
     */
    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        // When no load is marked as in progress, the indicators are closed immediately; next()
        // still runs either way.
        if (!isLoad) {
            gonePull();
        }
        next();
    }

    /**
     * 下拉刷新
     * @param view
     */
    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        // The page index goes back to 1 and isLoad is set before previous(), so the refresh starts
        // from the first page.
        mPage = 1;
        isLoad = true;
        previous();
    }

    public void gonePull() {
        mPullRefresh.onHeaderRefreshFinish();
        mPullRefresh.onFooterLoadFinish();
    }

    @Override
    public void nextLoad(boolean isAppend) {
        AbRequestParams params = new AbRequestParams();
        params.put("pageSize", "10");
        // Pages hold 10 rows; the store id is unboxed to an int, pageIndex is the current mPage,
        // and categoryType is always sent as "1".
        params.put("storeId", ConfigData.getSelectStore(mActivity).getIdStore().intValue());
        params.put("pageIndex", mPage);
        params.put("categoryType", "1");
        // This endpoint is called through postVerify rather than post, and onSuccess casts the
        // reply to HappyGolistResponse.
        mHttpUtil.postVerify("https://shop.example/api/store/getCardCategoryByStoreId", params, 1, isAppend, HappyGolistResponse.class);
    }
}
