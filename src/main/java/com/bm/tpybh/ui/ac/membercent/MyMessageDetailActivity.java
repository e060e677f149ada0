/*
 * Detail screen with a default title and four text views for a question, its time, a reply and the
 * reply's time, all looked up in initView. initView ends by calling initData, which creates the
 * HttpUtil with this activity as its callback and builds request parameters. The callbacks only
 * manage the loading dialog: a failure toasts a non-null message, and success, failure and
 * goneProgressBar each dismiss the dialog if one exists.
 */
package com.bm.tpybh.ui.ac.membercent;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ab.http.AbRequestParams;
import com.bm.tpybh.R;
import com.bm.vigourlee.common.callback.DataCallBack;
import com.bm.vigourlee.common.net.HttpUtil;
import com.bm.vigourlee.common.response.BaseResponse;
import com.bm.vigourlee.common.ui.BaseActivity;
import com.bm.vigourlee.common.util.AcUtil;
import com.bm.vigourlee.common.view.ProgressDialog;
import com.bm.vigourlee.common.view.TitleBarRightText;
import com.bm.vigourlee.util.Tools;

public class MyMessageDetailActivity extends BaseActivity implements DataCallBack {
	private TitleBarRightText titleBarRightText;
	private HttpUtil httpUtil;
	private TextView mQuestionDetail, mQuestionTime, mReplyDetail, mReplyTime;
	private ProgressDialog mProDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = MyMessageDetailActivity.this;
		setTitleMode(AcUtil.DEFAULT_TITLE);// 使用默认标题
		addChildView(R.layout.ac_mymessagedetail);
	}

	@Override
	protected void initView() {

		titleBarRightText = getDefaultTitleView();
		titleBarRightText.setTitle(R.string.detail);
		titleBarRightText.setRightLayoutVisibility(View.GONE);

		mQuestionDetail = (TextView) findViewById(R.id.messagedetail_questiondetail_txt);
		mQuestionTime = (TextView) findViewById(R.id.messagedetail_questiontime_txt);
		mReplyDetail = (TextView) findViewById(R.id.messagedetail_replaydetail_txt);
		mReplyTime = (TextView) findViewById(R.id.messagedetail_replaytime_txt);

		initData();
	}

	@Override
	protected void setUpView() {

	}

	@Override
	protected void initData() {
		// Created lazily, so only one client exists per activity.
		if (httpUtil == null)
			httpUtil = new HttpUtil(mContext, this);
		AbRequestParams params = new AbRequestParams();
		params.put("", "");
		params.put("", "");
		params.put("", "");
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

	}

	@Override
	public void onSuccess(int tag, BaseResponse baseResponse, boolean isAppend) {
		if (mProDialog != null)
			mProDialog.dismiss();
	}

	@Override
	public void onLoginOut(int tag, BaseResponse baseResponse, boolean isAppend) {

	}

	@Override
	public void goneProgressBar(int tag) {
		if (mProDialog != null)
			mProDialog.dismiss();

	}

	@Override
	public void visibleProgressBar(int tag) {
		// A dialog is shown for every tag, and each call replaces the stored reference with a new
		// dialog.
		mProDialog = new ProgressDialog(mContext, R.string.loading);
		mProDialog.show();
	}

}
