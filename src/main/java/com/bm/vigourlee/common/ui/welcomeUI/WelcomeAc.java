/*
 * Splash activity that shows a start image, waits about three seconds and then opens the main
 * screen, while it uploads stored click statistics and registers the device or fetches push tags
 * in the background. A Runnable that re-posts itself on a Handler counts down the delay, and
 * onDestroy cancels it. Every request goes through one HttpUtil with this activity as the
 * callback. Each request carries a type code (1 device login, 3 click upload, 5 push tags) that
 * onSuccess switches on. With no stored device id, the device logs in first and asks for tags only
 * once the login reply arrives.
 */
package com.bm.vigourlee.common.ui.welcomeUI;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.ab.http.AbRequestParams;
import com.bm.tpybh.R;
import com.bm.tpybh.constant.Constant;
import com.bm.tpybh.db.dao.ButtonDao;
import com.bm.tpybh.db.dao.PageDao;
import com.bm.tpybh.global.ConfigData;
import com.bm.tpybh.model.TotalBean;
import com.bm.tpybh.model.User;
import com.bm.tpybh.model.response.DeviceResponse;
import com.bm.tpybh.model.response.StringResponse;
import com.bm.tpybh.ui.ac.MainActivity;
import com.bm.vigourlee.common.callback.DataCallBack;
import com.bm.vigourlee.common.net.HttpUtil;
import com.bm.vigourlee.common.response.BaseResponse;
import com.bm.vigourlee.common.ui.BaseActivity;
import com.bm.vigourlee.common.util.AcUtil;
import com.bm.vigourlee.util.DeviceInfo;
import com.google.gson.Gson;

public class WelcomeAc extends BaseActivity implements DataCallBack {

	public static final String TAG = WelcomeAc.class.getSimpleName();

	private boolean isFirstLaunch;

	/**
	 * Remaining splash time in milliseconds, taken down 1000 at a time by the runnable.
	 */
	private long mTime = 3 * 1000;
	private Handler fHandler = new Handler();
	private Runnable runnable = new Runnable() {

		@Override
		public void run() {
			if (mTime <= 0) {
				gotoNextPage();
			} else {
				mTime = mTime - 1000;
				if (fHandler != null) {
					fHandler.postDelayed(this, 1000);
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.e(TAG, "onCreate");

		mContext = this;
		setTitleMode(AcUtil.GONE_TITLE);
		addChildView(R.layout.ac_welcome);

		ImageView ivStart = (ImageView) findViewById(R.id.iv_start);
		ivStart.setImageDrawable(getResources().getDrawable(R.drawable.start_p));
		// Runs the first tick at once: 3000 becomes 2000, then one-second posts bring it to 1000
		// and 0, and the tick at about 3 s finds 0 and calls gotoNextPage.
		runnable.run();
		// Set after the countdown starts but well before gotoNextPage runs, so the branch taken
		// there reads false.
		isFirstLaunch = false;

		initData();

	}

	private void gotoNextPage() {
		Intent intent = new Intent();
		if (isFirstLaunch) {
			intent.setClass(this, GuideAc.class);
		} else {
			intent.setClass(this, MainActivity.class);
		}
		startActivity(intent);
		// Finishing removes the splash from the back stack, so Back from the next screen does not
		// return here.
		finish();
	}

	@Override
	public void initView() {
	}

	@Override
	public void setUpView() {

	}

	private HttpUtil httpUtil;

	@Override
	public void initData() {
		// Created once and reused; it must exist before updataTotal and the request methods below
		// post through it.
		if (httpUtil == null) {
			httpUtil = new HttpUtil(mContext, this);
		}

		updataTotal();
		String idDevice = ConfigData.getDeviceInfo(mContext);
		// No stored device id means the device has not been registered yet, so the tag request
		// waits for the login reply handled in devicesLogin.
		if (idDevice == null || "".equals(idDevice)) {
			requestDeviceLogin();
		} else {
			Log.e("idDevice", idDevice);
			// A logged-in user's id wins; the device id is sent only when there is no user id.
			if (ConfigData.getUserInfo(mContext) != null && ConfigData.getUserInfo(mContext).appUserId != null) {
				String userId = ConfigData.getUserInfo(mContext).appUserId;
				getJpushTag(userId, "");
			} else {
				getJpushTag("", idDevice);
			}
		}
	}

	@Override
	public void reLoad(View view) {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the pending countdown tick so a destroyed splash cannot start the next screen.
		fHandler.removeCallbacks(runnable);
		Log.e(TAG, "onDestroy");
	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.e(TAG, "onPause");
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void initGuidImg() {
	}

	@Override
	protected void onStart() {
		super.onStart();
		Log.e(TAG, "onStart");
	}

	@Override
	protected void onStop() {
		super.onStop();
		Log.e(TAG, "onStop");
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		Log.e(TAG, "onRestart");
	}

	public void requestDeviceLogin() {
		String UUid = new DeviceInfo(mContext).getSystemUUID();
		String osVersion = new DeviceInfo(mContext).getPhoneVersion();
		String macAddress = new DeviceInfo(mContext).getSystemMAC();
		AbRequestParams params = new AbRequestParams();
		params.put("vrDeviceUuid", UUid);
		params.put("vrMacAddress", macAddress);
		params.put("vrDeviceType", "1");
		params.put("vrDeviceOsVersion", osVersion);
		params.put("iAppContentId", Constant.APPCONTENTID_VALUE);
		// The reply arrives in onSuccess under type 1.
		httpUtil.post("https://mapp.example/api/user/deviceLogin", params, 1, false, DeviceResponse.class);
	}

	private void getJpushTag(String userId, String deviceId) {
		AbRequestParams params = new AbRequestParams();
		params.put("userId", userId);
		params.put("deviceId", deviceId);
		params.put("appContentId", Constant.APPCONTENTID_VALUE);

		httpUtil.post("https://mapp.example/api/msg/getUserJPushTags", params, 5, false, StringResponse.class);
	}

	private void devicesLogin(DeviceResponse response) {
		if (response != null && response.data != null) {
			String idDevice = response.data.idDevice;
			Log.e("idDeviceidDevice", idDevice);

			if (ConfigData.getUserInfo(mContext) != null && ConfigData.getUserInfo(mContext).appUserId != null) {
				String userId = ConfigData.getUserInfo(mContext).appUserId;
				getJpushTag(userId, "");
			} else {
				getJpushTag("", idDevice);
			}
			// Saved after the tag request is sent, so the next launch takes the stored-id branch
			// in initData.
			ConfigData.setDeviceInfo(idDevice, mContext);
		}
	}

	@Override
	public void onSuccess(int type, BaseResponse response, boolean isAppend) {
		switch (type) {
		case 1:
			DeviceResponse mresponse = (DeviceResponse) response;
			devicesLogin(mresponse);
			break;
		// Failures reach the empty onFaild, so the local records stay and are sent again by the
		// next updataTotal.
		case 3:
			// 上传成功后才清除本地点击记录
			PageDao.getInstance(mContext).delete();
			ButtonDao.getInstance(mContext).delete();
			break;
		case 5:
			StringResponse JpushTag = (StringResponse) response;
			// The tag goes into the first slot when a user is logged in and into the second
			// otherwise, matching which id getJpushTag sent.
			if (JpushTag != null && JpushTag.data != null) {
				if (ConfigData.getUserInfo(mContext) != null && ConfigData.getUserInfo(mContext).appUserId != null) {
					ConfigData.setJpushTag(getApplicationContext(), JpushTag.data, "");
				} else {
					ConfigData.setJpushTag(getApplicationContext(), "", JpushTag.data);
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	// 未登录回调
	public void onLoginOut(int type, BaseResponse response, boolean isAppend) {

	}

	@Override
	public void onFaild(int type, String error) {

	}

	@Override
	public void goneProgressBar(int type) {

	}

	@Override
	public void visibleProgressBar(int type) {

	}

	private void updataTotal() {

		// 更新点击事件
		TotalBean totalBean = new TotalBean();
		// Statistics go out only for a registered device, so on the very first launch nothing is
		// uploaded.
		if (!TextUtils.isEmpty(ConfigData.getDeviceInfo(mContext))) {
			totalBean.iDeviceId = ConfigData.getDeviceInfo(mContext);
			totalBean.iAppContentId = Constant.APPCONTENTID_VALUE;
			// 页面点击内容
			totalBean.pageTotal = PageDao.getInstance(mContext).query();
			// 用户id
			User user = ConfigData.getUserInfo(mContext);
			// A missing user is sent as an empty id.
			totalBean.iAppUserId = user == null ? "" : user.appUserId;
			// 按钮点击内容
			totalBean.buttonTotal = ButtonDao.getInstance(mContext).query();

			Gson gson = new Gson();
			String json = gson.toJson(totalBean);
			AbRequestParams params = new AbRequestParams();
			params.put("content", json);
			httpUtil.post("https://mapp.example/api/appClickEvent/addClickEvent", params, 3, false, BaseResponse.class);
		}
	}

}
