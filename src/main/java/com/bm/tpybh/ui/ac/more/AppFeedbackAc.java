/*
 * Collects a short problem title and a longer description, checks that both are filled, and posts
 * them as one JSON string to the problem-report endpoint. The send button in the title bar calls
 * initData, which builds the request, and the DataCallBack methods react to the server's answer. A
 * Handler shared by these paths stages the feedback to the user: a "sending" toast appears one
 * second after posting, and on success a second delayed message updates that toast and closes the
 * screen. A failure cancels the pending toast message.
 */
package com.bm.tpybh.ui.ac.more;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.ab.http.AbRequestParams;
import com.bm.tpybh.R;
import com.bm.tpybh.constant.Constant;
import com.bm.tpybh.db.util.NoteUtil;
import com.bm.tpybh.global.ConfigData;
import com.bm.tpybh.model.ProblemReport;
import com.bm.vigourlee.common.callback.DataCallBack;
import com.bm.vigourlee.common.net.HttpUtil;
import com.bm.vigourlee.common.response.BaseResponse;
import com.bm.vigourlee.common.ui.BaseActivity;
import com.bm.vigourlee.common.util.AcUtil;
import com.bm.vigourlee.common.util.WidgetTools;
import com.bm.vigourlee.common.view.LoadToast;
import com.bm.vigourlee.common.view.ProgressDialog;
import com.bm.vigourlee.common.view.TitleBarRightText;
import com.bm.vigourlee.util.Tools;
import com.google.gson.Gson;

/**
 * 应用反馈
 * 
 */
public class AppFeedbackAc extends BaseActivity implements DataCallBack {

	private TitleBarRightText titleBarRightText;
	private EditText mDescriptionEdt;
	private EditText mExplainEdt;
	/**   加载数据的弹出框**/
	private ProgressDialog progressDialog;
	/**   HttpUtil网络请求工具**/
	private HttpUtil httpUtil;
	/**   加载时的消息提示框**/
	private LoadToast loadToast;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setTitleMode(AcUtil.DEFAULT_TITLE);
		addChildView(R.layout.ac_app_feedback);
	}

	@Override
	protected void initView() {
		this.titleBarRightText = getDefaultTitleView();
		titleBarRightText.setTitle(R.string.more_feedback);
		titleBarRightText.setRightViewStr(getResources().getString(
				R.string.send));
		this.mDescriptionEdt = (EditText) findViewById(R.id.appfeedback_description);
		this.mExplainEdt = (EditText) findViewById(R.id.appfeedback_explain);
		mDescriptionEdt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Past 59 characters the watcher only shows a warning toast; the text itself stays
				// as typed, so a 60-character title is still read by initData.
				if (s.length() > 59) {
					WidgetTools.WT_Toast.showToast(mContext, "字数超限", 1000);
					return;
				}
			}

		});
		mExplainEdt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Same warning rule for the description field, with a limit of 255 characters.
				if (s.length() > 255) {
					WidgetTools.WT_Toast.showToast(mContext, "字数超限", 1000);
					return;
				}
			}

		});
	}

	@Override
	protected void setUpView() {
		titleBarRightText.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Records click event 29 before the fields are checked and submitted.
				NoteUtil.clickEvnt(mContext, 29);
				initData();
			}
		});

	}

	@Override
	protected void initData() {
		// Created lazily so repeated presses reuse one HttpUtil that reports back to this
		// activity.
		if (httpUtil == null)
			httpUtil = new HttpUtil(mContext, this);

		String description = mDescriptionEdt.getText().toString();
		String explain = mExplainEdt.getText().toString();
		// The title is checked first, so when both fields are empty only the missing-title toast
		// appears and nothing is sent.
		if (TextUtils.isEmpty(description)) {
			WidgetTools.WT_Toast.showToast(
					mContext,
					getResources().getString(R.string.appfeedback_nodescription),
					500);
		} else if (TextUtils.isEmpty(explain)) {
			WidgetTools.WT_Toast.showToast(mContext,
					getResources().getString(R.string.appfeedback_noexplain),
					500);
		} else {

			AbRequestParams params = new AbRequestParams();
			ProblemReport problemReport = new ProblemReport();
			problemReport.appContentId = Constant.APPCONTENTID_VALUE;
			problemReport.deviceId = ConfigData.idDevice;
			// When getUserInfo returns null an empty appUserId is sent, leaving the device id as
			// the only identifier in the report.
			problemReport.appUserId = ConfigData.getUserInfo(mContext) != null ? ConfigData
					.getUserInfo(mContext).appUserId : "";
			problemReport.vrProblemTitle = description;
			problemReport.vrProblemContent = explain;
			Gson gson = new Gson();
			String json = gson.toJson(problemReport);
			// The whole report goes as a single form field holding the Gson JSON.
			params.put("entityStr", json);

			httpUtil.postVerify("https://mapp.example/gkx/api/app/setProblemReport",
					params, 1, false,
					BaseResponse.class);
			// Fires message 259 one second after the post starts to show the sending toast, unless
			// onFaild removes it first.
			mHandler.sendEmptyMessageDelayed(259, 1000);
		}
	}

	@Override
	public void reLoad(View v) {

	}

	@Override
	public void onFaild(int tag, String responseStr) {
		if (responseStr != null) {
			Tools.T_Toast.toastShort(mContext, responseStr);
		}
		if (progressDialog != null)
			progressDialog.dismiss();
		// Removing the pending 259 keeps a sending toast from appearing after the failure toast
		// has already been shown.
		mHandler.removeMessages(259);
		if (loadToast != null)
			loadToast.cancel();
	}

	@Override
	public void goneProgressBar(int tag) {
	}

	@Override
	public void visibleProgressBar(int tag) {
	}

	@Override
	public void onSuccess(int tag, BaseResponse baseResponse, boolean isAppend) {
		if (progressDialog != null)
			progressDialog.dismiss();
		// Message 260 waits one second, then refreshes the toast text and calls finish to close
		// the activity.
		mHandler.sendEmptyMessageDelayed(260, 1000);
	}

	@Override
	public void onLoginOut(int tag, BaseResponse baseResponse, boolean isAppend) {
		ConfigData.LoginOut(baseResponse, mContext);
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 259:
				// 发送提交消息
				loadToast = new LoadToast("发送中...");
				loadToast.viewToast(mContext);
				loadToast.showToast();
				break;
			case 260:
				// 发送成功
				loadToast.refreshContent("发送成功");
				finish();
				break;
			default:
				break;
			}
		};
	};
	
	@Override
	protected void onResume() {
		super.onResume();
		// Page id 11 is passed here and to onPause below, so both calls report the same screen.
		NoteUtil.onStart(11);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		NoteUtil.onPause(mContext, 11);
	}
}
