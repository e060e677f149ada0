/*
 * Shows the signed-in user's message list in pages, with pull-to-refresh and load-more, and tells
 * the server the messages have been read. initView builds the empty list and calls initData, which
 * requests the current page (tag 1) and the mark-read call (tag 2) through one HttpUtil that calls
 * back into this activity. onSuccess routes by tag: tag 1 replaces or appends rows in mData and
 * hands them to the adapter, and tag 2 broadcasts "messageRead". Header and footer pulls go
 * through the base class's paging, and the tag 1 success, failure and goneProgressBar paths all
 * call gonePull so the indicators stop.
 */
package com.bm.tpybh.ui.ac.membercent;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ab.http.AbRequestParams;
import com.bm.tpybh.R;
import com.bm.tpybh.adapter.MyMessageAdapter;
import com.bm.tpybh.constant.Constant;
import com.bm.tpybh.db.util.NoteUtil;
import com.bm.tpybh.global.ConfigData;
import com.bm.tpybh.model.MyMessageBean;
import com.bm.tpybh.model.User;
import com.bm.tpybh.model.response.MyMessageResponse;
import com.bm.tpybh.model.response.StringResponse;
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

public class MyMessageActivity extends PageBaseActivity implements
		AbPullToRefreshView.OnFooterLoadListener, AbPullToRefreshView.OnHeaderRefreshListener, DataCallBack {
	private TitleBarRightText titleBarRightText;
	private HttpUtil httpUtil;
	private AbPullToRefreshView mPullRefresh;
	private ListView mListView;
	private MyMessageAdapter mAdapter;
	private ProgressDialog mProDialog;
	/**
	 * Backing list shared with the adapter. It is cleared on a non-append page result and appended
	 * to on load-more.
	 */
	private List<MyMessageBean> mData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = MyMessageActivity.this;
		setTitleMode(AcUtil.DEFAULT_TITLE);// 使用默认标题
		addChildView(R.layout.ac_mymessage);
	}

	@Override
	protected void initView() {
		titleBarRightText = getDefaultTitleView();
		titleBarRightText.setTitle(R.string.mymessage);
		titleBarRightText.setRightLayoutVisibility(View.GONE);

		mListView = (ListView) findViewById(R.id.mymessage_listview);
		mPullRefresh = (AbPullToRefreshView) findViewById(R.id.mymessage_pullrefresh);
		// Created before initData so onSuccess always has a list to clear or fill.
		mData = new ArrayList<>();
		initData();
	}

	@Override
	protected void setUpView() {
		mPullRefresh.setOnHeaderRefreshListener(this);
		mPullRefresh.setOnFooterLoadListener(this);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				MyMessageBean bean = (MyMessageBean) adapterView.getItemAtPosition(i);
				// Only type "2" messages respond to a tap. ConfigData signs their URL with the
				// message's own key, and the page opens in WebViewParams with the message title. A
				// tap on any other type does nothing.
				if ("2".equals(bean.messageType)) {
					Bundle bundle = new Bundle();
					String url = bean.vrMessageUrl;
					String key = bean.vrMd5Key;
					String urlSplice = ConfigData.getHomeIconSignWebUrlParamsToLower(url, key, mContext);
					bundle.putString("web_url", urlSplice);
					bundle.putString("web_title", bean.messageTitle);
					bundle.putString("titleRight", "0");
					Tools.T_Intent.startActivity(mContext, WebViewParams.class, bundle);
				}
			}
		});
	}

	@Override
	protected void initData() {
		// Created lazily so repeated initData calls reuse one client bound to this callback.
		if (httpUtil == null)
			httpUtil = new HttpUtil(mContext, this);
		// false means the page result replaces the list instead of being appended to it.
		nextLoad(false);

		updataPointMsg();
	}

	public void initAdapter() {
		// The adapter is built and bound to the ListView once. Later results only refresh it with
		// the same mData list.
		if (mAdapter == null) {
			mAdapter = new MyMessageAdapter(mContext, mData,
					R.layout.item_mymessage_listview);
			mListView.setAdapter(mAdapter);
		} else {
			mAdapter.refresh(mData);
		}
	}

	@Override
	public void reLoad(View view) {

	}

	@Override
	public void onFaild(int tag, String responseStr) {

		if (responseStr != null)
			Tools.T_Toast.toastShort(mContext, responseStr);
		if (mProDialog != null)
			mProDialog.dismiss();
		gonePull();
	}

	@Override
	public void onSuccess(int tag, BaseResponse baseResponse, boolean isAppend) {
		if (mProDialog != null)
			mProDialog.dismiss();
		switch (tag) {
		case 1://消息列表信息
			MyMessageResponse response = (MyMessageResponse) baseResponse;
			// A refresh (isAppend false) drops the old rows first, and load-more keeps them. For
			// example, a refresh that returns 10 items gives 10 rows, and a following append of 10
			// gives 20.
			if (!isAppend) {
				mData.clear();
			}
			// A missing body or nested array leaves the list unchanged, but the adapter is still
			// refreshed and the pull indicators still stop.
			if (response != null && response.data != null && response.data.data != null) {
				mData.addAll(Arrays.asList(response.data.data));
			}
			initAdapter();
			gonePull();
			break;
		case 2://设置消息已读
			// The read broadcast is sent only when the server returned a non-empty status.
			if(baseResponse != null && !TextUtils.isEmpty(baseResponse.status)) {
				sendBroadcast(new Intent("messageRead"));
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onLoginOut(int tag, BaseResponse baseResponse, boolean isAppend) {
		ConfigData.LoginOut(baseResponse, mContext);
	}

	@Override
	public void goneProgressBar(int tag) {
		if (mProDialog != null)
			mProDialog.dismiss();
		gonePull();
	}

	@Override
	public void visibleProgressBar(int tag) {
		// Only the list load (tag 1) shows a blocking dialog. The mark-read call runs without one.
		if (1 == tag) {
			mProDialog = new ProgressDialog(mContext, R.string.loading);
			mProDialog.show();
		}
	}

	/**
	 * Ends both the header and footer animations, since either kind of pull may be in progress.
	 */
	public void gonePull() {
		mPullRefresh.onHeaderRefreshFinish();
		mPullRefresh.onFooterLoadFinish();
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView mAbPullToRefreshView) {
		next();
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView mAbPullToRefreshView) {
		previous();
	}

	@Override
	public void nextLoad(boolean append) {
		User user = ConfigData.getUserInfo(mContext);
		// Without a stored user id no request is sent.
		if (user != null && !TextUtils.isEmpty(user.appUserId)) {
			AbRequestParams params = new AbRequestParams();
			params.put("userId", user.appUserId);
			// mPage comes from the paging base class, and the page size is fixed at 10.
			params.put("pageIndex", mPage);
			params.put("pageSize", "10");
			params.put("appContentId", Constant.APPCONTENTID_VALUE);
			httpUtil.postVerify("https://mapp.example/app/api/msg/getMessagePage", params, 1, append,
					MyMessageResponse.class);
		}
	}

	//设置消息已读
	private void updataPointMsg() {
		User user = ConfigData.getUserInfo(mContext);
		if (user != null && !TextUtils.isEmpty(user.appUserId)) {
			AbRequestParams params = new AbRequestParams();
			params.put("userId", user.appUserId);

			httpUtil.post("https://mapp.example/app/api/msg/setMessageState", params, 2, false, StringResponse.class);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with onPause using the same id, 13.
		NoteUtil.onStart(13);
	}

	@Override
	protected void onPause() {
		super.onPause();
		NoteUtil.onPause(mContext, 13);
	}
}
