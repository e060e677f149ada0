/*
 * Lets the user view and save per-store push message settings, with an "all" checkbox alongside
 * the list. Three requests share one HttpUtil and are told apart by tag: 1 loads the current
 * configuration into mList, 2 saves mList back as JSON, and 3 fetches push tags after a save. A
 * save runs as a chain: once the save succeeds, push tags are requested for the user id or,
 * without a logged-in user, for the device info, and storing those tags closes the screen. The
 * adapter gets mList and reports back through backStack, which updates the "all" checkbox.
 */
package com.bm.tpybh.ui.ac.more;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.ab.http.AbRequestParams;
import com.bm.tpybh.R;
import com.bm.tpybh.adapter.MessageSetAdapter;
import com.bm.tpybh.constant.Constant;
import com.bm.tpybh.db.util.NoteUtil;
import com.bm.tpybh.global.ConfigData;
import com.bm.tpybh.model.MessageSetBean;
import com.bm.tpybh.model.MessageSetBeans;
import com.bm.tpybh.model.response.MsgSetResponse;
import com.bm.tpybh.model.response.StringResponse;
import com.bm.vigourlee.common.callback.DataCallBack;
import com.bm.vigourlee.common.listener.OnAdapterCallBackActivity;
import com.bm.vigourlee.common.net.HttpUtil;
import com.bm.vigourlee.common.response.BaseResponse;
import com.bm.vigourlee.common.ui.BaseActivity;
import com.bm.vigourlee.common.util.AcUtil;
import com.bm.vigourlee.common.util.WidgetTools;
import com.bm.vigourlee.common.view.MyListView;
import com.bm.vigourlee.common.view.TitleBarRightText;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 消息通知
 * 
 */
public class MessageSetAc extends BaseActivity implements DataCallBack,
		OnAdapterCallBackActivity {

	private TitleBarRightText titleBarRightText;
	private HttpUtil httpUtil;
	private ArrayList<MessageSetBean> mList;
	private MessageSetAdapter adapter;
	private MyListView lv;
	private CheckBox allBox;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setTitleMode(AcUtil.DEFAULT_TITLE);
		addChildView(R.layout.ac_message_set);
		// Starts loading the settings as soon as the layout has been added.
		initData();
	}

	@Override
	protected void initView() {
		this.titleBarRightText = getDefaultTitleView();
		titleBarRightText.setTitle(R.string.more_notify);
		titleBarRightText.setRightViewStr(getResources()
				.getString(R.string.save));
		allBox = (CheckBox) findViewById(R.id.ch_all);
		lv = (MyListView) findViewById(R.id.lv);

	}

	/** 初始化适配器 */
	private void initAdapter() {
		if (adapter == null) {
			adapter = new MessageSetAdapter(this, mList,
					R.layout.item_message_set);
			lv.setAdapter(adapter);
		} else {
			adapter.refresh(mList);
		}
	}

	/**
	 * 全选消息接收
	 * 
	 * @param flag
	 *            true：开启 false：关闭
	 */
	private void isOpenAll(boolean flag) {
		if (flag) {
			allBox.setChecked(true);
		} else {
			allBox.setChecked(false);
		}
	}

	@Override
	protected void setUpView() {
		titleBarRightText.setRightLayoutClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				visibleProgressBar(1);
				updateMsgStatus();
				NoteUtil.clickEvnt(mContext, 27);
			}
		});

		allBox.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int flag = 0;
				// The click has already toggled the box; flag 1 or 0 is passed to the adapter so
				// it can set every item at once.
				if (allBox.isChecked()) {
					allBox.setChecked(true);
					flag = 1;
				} else {
					allBox.setChecked(false);
					flag = 0;
				}
				if (adapter != null)
					adapter.setFlagAndRefresh(flag);
			}
		});

	}

	@Override
	protected void initData() {
		if (httpUtil == null)
			httpUtil = new HttpUtil(mContext, this);

		mList = new ArrayList<MessageSetBean>();
		loadMsg();
	}

	@Override
	public void reLoad(View v) {
	}

	@Override
	public void onFaild(int tag, String responseStr) {
		WidgetTools.WT_Toast.showToast(mContext, responseStr, Toast.LENGTH_LONG);
	}

	@Override
	public void goneProgressBar(int tag) {
		goneLoadDialog();
	}

	@Override
	public void visibleProgressBar(int tag) {
		// Only the save request, tag 2, shows a dialog; other tags show none.
		switch (tag) {
		case 2:
			visibleLoadDialog(R.string.dealwithing);
			break;
		}
	}

	@Override
	public void onSuccess(int tag, BaseResponse baseResponse, boolean isAppend) {
		switch (tag) {
		case 1:
			MsgSetResponse setResponse = (MsgSetResponse) baseResponse;
			if (setResponse.data != null
					&& setResponse.data.storeMessageConfig != null
					&& setResponse.data.storeMessageConfig.length >= 0) {
				// The previous list is replaced, and the server's state flag sets the "all"
				// checkbox.
				mList.clear();
				mList.addAll(Arrays.asList(setResponse.data.storeMessageConfig));
				isOpenAll(setResponse.data.state);
				initAdapter();
			} else {
				// Missing configuration data is reported through the same toast path as a network
				// failure.
				onFaild(tag, baseResponse.msg);
			}

			break;
		case 2:
			WidgetTools.WT_Toast.showToast(mContext, baseResponse.msg, Toast.LENGTH_LONG);
			// Logged-in users are looked up by user id with an empty device id; otherwise the
			// device info is sent with an empty user id.
			if (ConfigData.getUserInfo(mContext) != null
					&& ConfigData.getUserInfo(mContext).appUserId != null) {
				getJpushTag(ConfigData.getUserInfo(mContext).appUserId, "");
			} else {
				getJpushTag("", ConfigData.getDeviceInfo(mContext));
			}
			break;
		case 3:
			StringResponse response = (StringResponse) baseResponse;
			// The returned tags are stored in the slot that matches the id used for the request,
			// and then the screen closes.
			if (ConfigData.getUserInfo(mContext) != null
					&& ConfigData.getUserInfo(mContext).appUserId != null) {
				ConfigData.setJpushTag(mContext, response.data, "");
			} else {
				ConfigData.setJpushTag(mContext, "", response.data);
			}
			finish();
			break;
		}
	}

	@Override
	public void onLoginOut(int tag, BaseResponse baseResponse, boolean isAppend) {
		ConfigData.LoginOut(baseResponse, mContext);
	}

	/** 获取消息推送设置 **/
	private void loadMsg() {
		AbRequestParams params = new AbRequestParams();
		params.put("appContentId", Constant.APPCONTENTID_VALUE);
		params.put("userId", ConfigData.getUserInfo(mContext) != null ? ConfigData.getUserInfo(mContext).appUserId : "");
		params.put("deviceId", ConfigData.idDevice);
		httpUtil.post("https://mapp.example/gkx/api/msg/getUserMessageReceviceConfig",
				params, 1, false, MsgSetResponse.class);
	}

	/** 设置消息推送 **/
	private void updateMsgStatus() {
		MessageSetBeans beans = new MessageSetBeans();
		beans.userId = ConfigData.getUserInfo(mContext) != null ? ConfigData.getUserInfo(mContext).appUserId : "";
		beans.deviceId = ConfigData.idDevice;
		// Copies mList into an array in the same order, so the JSON holds one entry per list item.
		beans.storeMessageConfig = new MessageSetBean[mList.size()];
		for (int i = 0; i < mList.size(); i++) {
			beans.storeMessageConfig[i] = mList.get(i);
		}

		AbRequestParams params = new AbRequestParams();
		Gson gson = new Gson();
		String json = gson.toJson(beans);
		params.put("entityStr", json);
		// Tag 2 sends the answer to the save branch of onSuccess.
		httpUtil.postVerify("https://mapp.example/gkx/api/msg/setUserMessageReceviceConfig",
				params, 2, false, BaseResponse.class);
	}

	@Override
	public void backStack(int tag) {
		// Example: with 5 items, a tag of 5 unchecks the "all" box, and any other value checks it.
		if (tag == mList.size()) {
			allBox.setChecked(false);
		} else {
			allBox.setChecked(true);
		}
	}

	/** 获取推送标签 **/
	private void getJpushTag(String userId, String deviceId) {
		AbRequestParams params = new AbRequestParams();
		params.put("userId", userId);
		params.put("deviceId", deviceId);
		params.put("appContentId", Constant.APPCONTENTID_VALUE);
		httpUtil.post(
				"https://mapp.example/gkx/api/msg/getUserJPushTags",
				params, 3, false, StringResponse.class);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Page id 9 is passed here and to onPause below, so both calls report the same screen.
		NoteUtil.onStart(9);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		NoteUtil.onPause(mContext, 9);
	}
}
