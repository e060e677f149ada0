/*
 * Shows a paged list of transfer records, with pull-down refresh and pull-up load-more. initView
 * creates the shared data list, and initData creates the HttpUtil with this activity as its
 * DataCallBack, then requests the current page. onSuccess clears the list unless the result is an
 * append, adds the returned records and binds or refreshes the adapter. Page number, isLoad and
 * msg come from PageBaseActivity; nextLoad forwards page loads to loadData. Tapping a row stores
 * member parameters in ConfigData and opens a web page for that record.
 */
package com.bm.tpybh.ui.ac.membercent;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ab.http.AbRequestParams;
import com.bm.tpybh.R;
import com.bm.tpybh.adapter.TransforlistAdapter;
import com.bm.tpybh.db.util.NoteUtil;
import com.bm.tpybh.global.ConfigData;
import com.bm.tpybh.model.HappyGomemberBean;
import com.bm.tpybh.model.response.HappyGolistResponse;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 转移记录列表
 *
 */
public class TransforListActivtiy extends PageBaseActivity implements
		DataCallBack, AbPullToRefreshView.OnHeaderRefreshListener,
		AbPullToRefreshView.OnFooterLoadListener {
	private ListView mListView;
	private AbPullToRefreshView mPullRefresh;
	private List<HappyGomemberBean> mData;
	public static final String TAG = TransforListActivtiy.class.getSimpleName();
	private HttpUtil httpUtil;
	private TransforlistAdapter mAdapter;
	private ProgressDialog mProDialog;
	private TitleBarRightText titleBarRightText;
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		mContext = this;
		setTitleMode(AcUtil.DEFAULT_TITLE);
		addChildView(R.layout.ac_transforlist);
	}

	/**
	 * 初始化视图
	 */
	@Override
	public void initView() {
		titleBarRightText = getDefaultTitleView();
		titleBarRightText.setTitle(R.string.transforlist);
		titleBarRightText.setRightLayoutVisibility(View.GONE);
		mListView = (ListView) findViewById(R.id.transforlist_listview);
		mPullRefresh = (AbPullToRefreshView) findViewById(R.id.transforlist_pullrefresh);
		// Created before the first request so onSuccess can fill it. The adapter receives this
		// same list.
		mData = new ArrayList<HappyGomemberBean>();
		initData();
	}

	/**
	 * 适配器
	 */
	public void initAdapter() {
		// The first successful load creates and attaches the adapter; later loads hand the same
		// list to refresh.
		if (mAdapter == null) {
			mAdapter = new TransforlistAdapter(mContext, mData,
					R.layout.item_transferlist_listitem);
			mListView.setAdapter(mAdapter);
		} else {
			mAdapter.refresh(mData);
		}
	}

	/**
	 * 设置控件监听器
	 */
	@Override
	public void setUpView() {
		mPullRefresh.setOnFooterLoadListener(this);
		mPullRefresh.setOnHeaderRefreshListener(this);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				NoteUtil.clickEvnt(mContext, 23);
				//跳转网页查看交易详情
				Map<String, String> map = new HashMap<String, String>();
				// Placed in ConfigData's web map before gotoWeb, together with the logged-in
				// member id.
				String appcodeStr = "MA";
				String memberidStr = ConfigData.getUserInfo(mContext).vrAppUserMemberid;
				map.put("APP_CODE", appcodeStr);
				map.put("MEMBER_ID", memberidStr);
				ConfigData.setWebMap(map);

				HappyGomemberBean happyGomemberBean = mData.get(position);
				String url = null;
				// Uses the record's own detail URL with signed parameters built from its key when
				// both are present. Otherwise it falls back to a configured page URL.
				if (!TextUtils.isEmpty(happyGomemberBean.vrDealDetailUrl)
						&& !TextUtils.isEmpty(happyGomemberBean.vrDealDetailKey)) {
					url = happyGomemberBean.vrDealDetailUrl
							+ "?"
							+ ConfigData
									.getSignWebUrlParams(happyGomemberBean.vrDealDetailKey);
				} else {
					url = ConfigData.getUrlByPageId(
							4,
							mContext);
				}
				Bundle bundle = new Bundle();
				bundle.putString("web_url", url);
				bundle.putString("web_title", getResources().getString(
						R.string.membercenter_transferrecodedetail));
				bundle.putString("titleRight", "0");
				new ConfigData().gotoWeb(mContext, bundle);
			}
		});
	}

	/**
	 * 初始化数据
	 */
	@Override
	public void initData() {
		// Created once and reused by every later load.
		if (httpUtil == null){
			httpUtil = new HttpUtil(mContext, this);
		}	
		loadData(false);
	}

	private void loadData(boolean isAppend) {
		String storeid = ConfigData.getSelectStore(mContext).getIdStore().toString();
		AbRequestParams params = new AbRequestParams();
		// Requests 10 records of page mPage for the selected store. isAppend is passed through so
		// onSuccess knows whether to append or replace.
		params.put("pageSize", "10");// 每页请求10
		params.put("pageIndex", mPage);
		params.put("storeId", storeid);
		httpUtil.postVerify("https://mapp.example/api/store/getCardCategoryByStoreId", params,
				1, isAppend,
				HappyGolistResponse.class);
	}

	@Override
	public void reLoad(View view) {
		visibleBodyView();
	}

	/**
	 * 请求失败
	 */
	@Override
	public void onFaild(int type, String error_msg) {
		if (mProDialog != null) {
			mProDialog.dismiss();
		}
		msg = error_msg;
		isLoad = false;
		Tools.T_Toast.toastShort(mContext, error_msg);
		gonePull();
		// Only a failed first page switches to the no-data view; a failed later page keeps the
		// records already shown.
		if (mPage == 1) {
			noData(1);
		}
	}

	@Override
	public void onSuccess(int type, BaseResponse baseResponse, boolean isAppend) {
		if (mProDialog != null) {
			mProDialog.dismiss();
		}
		HappyGolistResponse response = (HappyGolistResponse) baseResponse;
		// 判断是否是刷新，刷新则清空原始数据
		if (!isAppend)
			mData.clear();
		// A response without records still rebinds, so a refresh that returns nothing leaves an
		// empty list.
		if (response != null && response.data != null
				&& response.data.data != null) {
			mData.addAll(Arrays.asList(response.data.data));
		}
		initAdapter();
		gonePull();
	}

	@Override
	public void onLoginOut(int type, BaseResponse baseResponse, boolean isAppend) {
		ConfigData.LoginOut(baseResponse, mContext);
	}

	@Override
	public void goneProgressBar(int type) {
		if (mProDialog != null) {
			mProDialog.dismiss();
		}
		gonePull();
	}

	@Override
	public void visibleProgressBar(int type) {
		mProDialog = new ProgressDialog(mContext, R.string.loading);
		mProDialog.show();
	}

	/**
	 * 结束下拉刷新和上拉加载状态
	 */
	public void gonePull() {
		mPullRefresh.onHeaderRefreshFinish();
		mPullRefresh.onFooterLoadFinish();
	}

	/**
	 * 上拉加载更多时的回调
	 */
	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// 不在加载中时先结束加载状态
		if (!isLoad)
			gonePull();
		next();
	}

	/**
	 * 下拉刷新时的回调
	 */
	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// Marks a load in progress and steps back through the base class's paging; both pull
		// states are closed immediately.
		isLoad = true;
		previous();
		gonePull();
	}

	@Override
	public void nextLoad(boolean isAppend) {
		loadData(isAppend);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		NoteUtil.onStart(6);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		NoteUtil.onPause(mContext,6);
	}
}
