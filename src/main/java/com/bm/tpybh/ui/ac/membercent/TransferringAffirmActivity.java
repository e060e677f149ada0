/*
 * Confirms a points transfer between two phone numbers passed in the launching Intent's extras and
 * submits it to the server. onCreate reads the sender, the recipient and the point count, and
 * initView shows the recipient and the count. The OK button disables itself when the network is
 * available, shows a "processing" toast and calls initData, which posts the transfer with tag 1.
 * On success the toast shows the server message, and Handler message 257 fires after 3000 ms to
 * send two broadcasts and close the screen. On a failure that carries a message, a one-button
 * dialog reports it and closes the screen when confirmed.
 */
package com.bm.tpybh.ui.ac.membercent;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ab.http.AbRequestParams;
import com.bm.tpybh.R;
import com.bm.tpybh.db.util.NoteUtil;
import com.bm.tpybh.global.ConfigData;
import com.bm.vigourlee.common.callback.DataCallBack;
import com.bm.vigourlee.common.net.HttpUtil;
import com.bm.vigourlee.common.response.BaseResponse;
import com.bm.vigourlee.common.ui.BaseActivity;
import com.bm.vigourlee.common.util.AcUtil;
import com.bm.vigourlee.common.util.NetUtil;
import com.bm.vigourlee.common.view.CommonDialog;
import com.bm.vigourlee.common.view.LoadToast;
import com.bm.vigourlee.common.view.TitleBarRightText;

/**
 * 转增积分确定
 */
public class TransferringAffirmActivity extends BaseActivity implements DataCallBack {
	private TitleBarRightText titleBarRightText;
	private HttpUtil httpUtil;
	private TextView mPhoneTxt;
	private TextView mCountTxt;
	private Button mOkBtn;

	private String phoneFrom;
	private String phoneTo;

	private String phone, count, memberPoint;

	private CommonDialog dialog;

	private LoadToast loadToast;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = TransferringAffirmActivity.this;
		// getExtras() is used without a null check, so the launching Intent must carry extras.
		Bundle bundle = getIntent().getExtras();
		phoneFrom = bundle.getString("mobile_from");
		phoneTo = bundle.getString("mobile_to");
		memberPoint = bundle.getString("member_point_num");

		setTitleMode(AcUtil.DEFAULT_TITLE);// 使用默认标题
		addChildView(R.layout.ac_transferaffirm);
	}


	@Override
	protected void initView() {

		titleBarRightText = getDefaultTitleView();
		titleBarRightText.setTitle(R.string.transferaffir);
		titleBarRightText.setRightLayoutVisibility(View.GONE);

		mPhoneTxt = (TextView) findViewById(R.id.transferfirm_phone_txt);
		mCountTxt = (TextView) findViewById(R.id.transferfirm_count_txt);
		mOkBtn = (Button) findViewById(R.id.transferfirm_ok_btn);

		mPhoneTxt.setText(phoneTo);
		mCountTxt.setText(memberPoint);
	}

	private void showToast() {
		loadToast = new LoadToast("处理中...");
		loadToast.viewToast(mContext);
		loadToast.showToast();
	}

	@Override
	protected void setUpView() {
		mOkBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NoteUtil.clickEvnt(mContext, 26);
				// Only the disable step depends on the network. The toast and the request run
				// either way.
				if (NetUtil.isNetworkAvailable(mContext))
					mOkBtn.setEnabled(false);// 应答前不再提交
				showToast();
				initData();
			}
		});
	}

	@Override
	protected void initData() {
		if (httpUtil == null)
			httpUtil = new HttpUtil(mContext, this);
		AbRequestParams params = new AbRequestParams();
		params.put("phoneOld", phoneFrom);
		params.put("phoneNew", phoneTo);
		params.put("point", memberPoint);
		httpUtil.postVerify("https://mapp.example/app/api/user/doExchangePoint", params, 1, false, BaseResponse.class);
	}

	@Override
	public void reLoad(View view) {

	}

	@Override
	public void onFaild(int tag, String responseStr) {
		// loadToast is set here because the button runs showToast before each request it starts.
		loadToast.cancel();
		// A null message leaves the screen open and shows no dialog.
		if(responseStr != null) {
			dialog = new CommonDialog("转增失败", responseStr, "确定", new CommonDialog.DialogClick() {
				@Override
				public void cancel(int tag) {
				}

				@Override
				public void confim(int tag) {
					if(dialog != null) dialog.closeClearDialog();
					finish();
				}
			});
			dialog.oneButtonDialog(mContext);
			dialog.showClearDialog();
		}
	}

	@Override
	public void goneProgressBar(int tag) {
		// While the delayed close (257) is pending, the button stays disabled, so a finished
		// transfer cannot be resubmitted during the 3 s before the screen closes. Otherwise the
		// button is re-enabled so the user can retry.
		mOkBtn.setEnabled(!mHandler.hasMessages(257));
	}

	@Override
	public void visibleProgressBar(int tag) {

	}

	@Override
	public void onSuccess(int tag, BaseResponse baseResponse, boolean isAppend) {
		loadToast.refreshContent(baseResponse.msg);
		// The delay keeps the result text visible for 3 seconds before the handler closes the
		// screen.
		mHandler.sendEmptyMessageDelayed(257, 3000);
	}

	@Override
	public void onLoginOut(int tag, BaseResponse baseResponse, boolean isAppend) {
		ConfigData.LoginOut(baseResponse, mContext);
	}

	/**
	 * The no-arg Handler binds to the looper of the thread that builds the activity. It acts only
	 * on message 257.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 257:
					sendBroadcast(new Intent("transferSucc"));
					sendBroadcast(new Intent("transSuccRefresh"));
					TransferringAffirmActivity.this.finish();
					break;
				default:
					break;
			}
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with onPause using the same id, 8.
		NoteUtil.onStart(8);
	}

	@Override
	protected void onPause() {
		super.onPause();
		NoteUtil.onPause(mContext, 8);
	}
}
