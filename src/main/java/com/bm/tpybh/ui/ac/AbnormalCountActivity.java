/*
 * Shows an abnormal-account notice whose tip text and title come from the launching intent's
 * extras, and offers a call to a service hotline. initView starts an asynchronous POST for the
 * hotline number. onSuccess stores it in the shared phone field and relabels the call button, and
 * the click handler reads that field to decide between a call dialog and a toast.
 */
package com.bm.tpybh.ui.ac;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ab.http.AbRequestParams;
import com.bm.tpybh.R;
import com.bm.tpybh.constant.Constant;
import com.bm.tpybh.db.util.NoteUtil;
import com.bm.tpybh.model.response.StringResponse;
import com.bm.vigourlee.common.callback.DataCallBack;
import com.bm.vigourlee.common.net.HttpUtil;
import com.bm.vigourlee.common.response.BaseResponse;
import com.bm.vigourlee.common.ui.BaseActivity;
import com.bm.vigourlee.common.util.AcUtil;
import com.bm.vigourlee.common.util.WidgetTools;
import com.bm.vigourlee.common.view.CommonCallDialog;
import com.bm.vigourlee.common.view.TitleBarRightText;

/**
 * 异常卡账户
 */
public class AbnormalCountActivity extends BaseActivity implements DataCallBack {
	private Button				mCallBtn;
	private TitleBarRightText	titleBarRightText;
	private TextView			mTipMsgTxt;
	private TextView			mContentTxt;
	/**
	 * Stays null until onSuccess receives a response with non-null data.
	 */
	private String				phone;
	private HttpUtil			httpUtil;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setTitleMode(AcUtil.DEFAULT_TITLE);
		addChildView(R.layout.ac_abnormalcount);
	}

	@Override
	protected void initView() {
		titleBarRightText = getDefaultTitleView();
		titleBarRightText.setTitle(R.string.abnormalcount);
		titleBarRightText.setRightLayoutVisibility(View.GONE);
		mCallBtn = (Button) findViewById(R.id.abnormalcount_call_btn);
		mTipMsgTxt = (TextView) findViewById(R.id.abnormal_tipmsg_txt);
		mContentTxt = (TextView) findViewById(R.id.abnormal_content_txt);

		// Only starts the request; the number arrives later through onSuccess, so the button keeps
		// its layout text until then.
		getServicePhone();
		Bundle bundle = getIntent().getExtras();
		String abnormalMsg = bundle.getString("AbnormalMsg");
		String webFlag = bundle.getString("WEBFLAG");
		// With WEBFLAG present the tip is hidden and TITLE replaces the abnormalcount title set
		// above, in both the title bar and the content text.
		if (webFlag != null) {
			mTipMsgTxt.setVisibility(View.GONE);
			String title = bundle.getString("TITLE");
			titleBarRightText.setTitle(title);
			mContentTxt.setText(title);
		}
		// Applied even when the WEBFLAG branch has hidden the tip view.
		if (abnormalMsg != null) {
			mTipMsgTxt.setText(abnormalMsg);
		}
	}

	@Override
	protected void setUpView() {
		mCallBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NoteUtil.clickEvnt(mContext, 33);// 点击拨打客服热线
				// Before the request returns, or after it fails (onFaild does nothing), phone is
				// null and only the toast appears.
				if (phone != null) {
					new CommonCallDialog().showCallDialog(mContext, false, phone);
				} else {
					WidgetTools.WT_Toast.showToast(mContext, "", 1000);
				}
			}
		});
	}

	@Override
	protected void initData() {
	}

	@Override
	public void onFaild(int tag, String responseStr) {
	}

	@Override
	public void onSuccess(int tag, BaseResponse baseResponse, boolean isAppend) {
		// The cast relies on the single request this activity sends (tag 5) being parsed as
		// StringResponse.
		StringResponse response = (StringResponse) baseResponse;
		if (response != null && response.data != null) {
			this.phone = response.data;
			mCallBtn.setText("客服电话：" + phone);
		}
	}

	@Override
	public void onLoginOut(int tag, BaseResponse baseResponse, boolean isAppend) {

	}

	@Override
	public void visibleProgressBar(int tag) {

	}

	@Override
	public void goneProgressBar(int tag) {

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The same 15 is passed here and in onPause so the start and pause records match.
		NoteUtil.onStart(15);
	}

	@Override
	public void reLoad(View v) {
	}

	@Override
	protected void onPause() {
		super.onPause();
		NoteUtil.onPause(mContext, 15);
	}

	/**
	 * 获取客服电话
	 */
	private void getServicePhone() {
		// Created lazily, so repeated calls reuse one HttpUtil that reports back to this activity.
		if (httpUtil == null) {
			httpUtil = new HttpUtil(mContext, this);
		}
		AbRequestParams params = new AbRequestParams();
		params.put("appContentId", Constant.APPCONTENTID_VALUE);
		httpUtil.post("https://mapp.example/api/app/getConsumerHotline", params, 5, false, StringResponse.class);
	}
}
