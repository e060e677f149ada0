/*
 * Shows a paged list of stores, requested ten at a time, in a pull-to-refresh list. initView
 * creates the data list and starts the first load through initData, which lazily makes the
 * HttpUtil and calls nextLoad. Each response either replaces the list on a fresh load or extends
 * it when isAppend is set; the adapter is created once and later refreshed. Header and footer
 * pulls go through the inherited previous and next paging helpers, which share the mPage and
 * isLoad state with nextLoad and onFaild.
 */
package com.bm.tpybh.ui.ac.more;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ab.http.AbRequestParams;
import com.bm.tpybh.R;
import com.bm.tpybh.adapter.ContactUsAdapter;
import com.bm.tpybh.constant.Constant;
import com.bm.tpybh.db.util.NoteUtil;
import com.bm.tpybh.model.response.StoreListResponse;
import com.bm.tpybh.model.store.Store;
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
 * 联系我们
 * 
 */
public class ContactUsAc extends PageBaseActivity implements DataCallBack,
		AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener {

	private TitleBarRightText titleBarRightText;
	private AbPullToRefreshView mPullRefresh;
	private ListView mListview;
	private List<Store> mData;
	private ContactUsAdapter mAdapter;
	/**   加载数据的弹出框**/
	private ProgressDialog progressDialog;
	/**   HttpUtil网络请求工具**/
	private HttpUtil httpUtil;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setTitleMode(AcUtil.DEFAULT_TITLE);
		addChildView(R.layout.ac_contantus);
	}

	@Override
	protected void initView() {
		this.titleBarRightText = getDefaultTitleView();
		titleBarRightText.setTitle(R.string.more_contactus);
		titleBarRightText.setRightLayoutVisibility(View.GONE);
		this.mPullRefresh = (AbPullToRefreshView) findViewById(R.id.contantus_pullrefresh);
		this.mListview = (ListView) findViewById(R.id.contantus_listview);
		// The list must exist before initData runs, because onSuccess clears and fills it.
		mData = new ArrayList<Store>();

		initData();
	}

	@Override
	protected void setUpView() {
		mPullRefresh.setOnFooterLoadListener(this);
		mPullRefresh.setOnHeaderRefreshListener(this);
		mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 如果需要点击条目，实现这个方法
			}
		});

	}

	@Override
	protected void initData() {
		if (httpUtil == null)
			httpUtil = new HttpUtil(mContext, this);

		nextLoad(false);
	}

	/** 初始化适配器 */
	private void initAdapter() {
		if (mAdapter == null) {
			mAdapter = new ContactUsAdapter(mContext, mData,
					R.layout.item_contantus_listview);
			mListview.setAdapter(mAdapter);
		} else {
			mAdapter.refresh(mData);
		}
	}

	@Override
	public void reLoad(View v) {
	}

	@Override
	public void nextLoad(boolean isAppend) {
		AbRequestParams params = new AbRequestParams();
		params.put("appContentId", Constant.APPCONTENTID_VALUE);
		// mPage is inherited from PageBaseActivity and selects the page; pageSize is sent as the
		// string "10".
		params.put("pageIndex", mPage);
		params.put("pageSize", "10");
		httpUtil.post("https://mapp.example/gkx/api/store/getStorePage", params, 1,
				isAppend, StoreListResponse.class);

	}

	@Override
	public void onFaild(int tag, String responseStr) {
		if (responseStr != null) {
			Tools.T_Toast.toastShort(mContext, responseStr);
		}
		msg = responseStr;
		// Clearing isLoad after a failure makes the next footer pull close the pull indicators at
		// once.
		isLoad = false;
		if (progressDialog != null)
			progressDialog.dismiss();
	}

	@Override
	public void goneProgressBar(int tag) {
		if (progressDialog != null)
			progressDialog.dismiss();
		gonePull();
	}

	public void visibleProgressBar(int tag) {
		// A new dialog is made for each request; the field keeps only the latest one, which the
		// callbacks dismiss.
		progressDialog = new ProgressDialog(mContext, R.string.loading);
		progressDialog.show();
	}

	@Override
	public void onSuccess(int tag, BaseResponse baseResponse, boolean isAppend) {
		if (progressDialog != null)
			progressDialog.dismiss();
		StoreListResponse response = (StoreListResponse) baseResponse;
		// Example: a fresh load returning 10 stores replaces the list; a footer load with isAppend
		// true then adds the next 10, giving 20 rows.
		if (!isAppend) {
			mData.clear();
		}
		// A response without the nested store array leaves the list cleared or unchanged, and the
		// adapter is still refreshed.
		if (response != null && response.data != null
				&& response.data.data != null) {
			mData.addAll(Arrays.asList(response.data.data));
		}

		initAdapter();
		gonePull();
	}

	@Override
	public void onLoginOut(int tag, BaseResponse baseResponse, boolean isAppend) {
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// When no load is in progress the indicators are closed right away; next() is called
		// either way.
		if (!isLoad) {
			gonePull();
		}
		next();
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// Marks a load in progress before previous() requests the data again.
		isLoad = true;
		previous();
	}

	public void gonePull() {
		mPullRefresh.onHeaderRefreshFinish();
		mPullRefresh.onFooterLoadFinish();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Page id 12 is passed here and to onPause below, so both calls report the same screen.
		NoteUtil.onStart(12);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		NoteUtil.onPause(mContext, 12);
	}
}
