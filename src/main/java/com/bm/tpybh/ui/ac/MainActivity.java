/*
 * Main screen with five bottom tabs, where each tab fragment is created the first time it is shown
 * and is then only hidden and shown. Tabs are requested by the starting or new intent, by taps,
 * and by ConfigData.index, which onResume and the logout broadcast apply. Tabs 1 to 3 need login,
 * and a request made while logged out waits in askedIndex until the login result comes back. On
 * creation it also fetches the web link settings and saves them through ConfigData.
 */
package com.bm.tpybh.ui.ac;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;

import com.ab.http.AbRequestParams;
import com.bm.tpybh.R;
import com.bm.tpybh.common.LoginDialog;
import com.bm.tpybh.constant.Constant;
import com.bm.tpybh.global.ConfigData;
import com.bm.tpybh.model.response.WebLinkResponse;
import com.bm.tpybh.ui.fragment.CoupenFragment;
import com.bm.tpybh.ui.fragment.HomeFragment;
import com.bm.tpybh.ui.fragment.MemberCenterFragment;
import com.bm.tpybh.ui.fragment.MoreFragment;
import com.bm.tpybh.ui.fragment.WalletFragment;
import com.bm.tpybh.ui.fragment.home.StoreDetailFragment;
import com.bm.vigourlee.common.callback.DataCallBack;
import com.bm.vigourlee.common.listener.OnFragmentCallBackActivity;
import com.bm.vigourlee.common.net.HttpUtil;
import com.bm.vigourlee.common.response.BaseResponse;
import com.bm.vigourlee.common.ui.BaseActivity;
import com.bm.vigourlee.common.ui.LeBaseFragment;
import com.bm.vigourlee.common.util.AcUtil;

/**
 * 主界面: 首页 / 会员中心 / 钱包 / 优惠券 / 更多 (0..4)
 */
public class MainActivity extends BaseActivity implements DataCallBack, OnFragmentCallBackActivity, View.OnClickListener {

	private static final String TAB_TAG = "tab";
	/**
	 * These are parallel arrays indexed by tab number, so a tap on a button or on its surrounding
	 * layout selects the same tab. Both arrays need the same length and order.
	 */
	private static final int[] LAYOUT_IDS = { R.id.rl_home, R.id.rl_member_center, R.id.rl_wallet, R.id.rl_coupon, R.id.rl_more };
	private static final int[] BUTTON_IDS = { R.id.btn_home, R.id.btn_member_center, R.id.btn_wallet, R.id.btn_coupon, R.id.btn_more };

	private View[] tabButtons = new View[BUTTON_IDS.length];
	private int current = -1;// 当前页
	private int askedIndex = -1;// 登录后要打开的页
	private boolean resumed;
	private LoginDialog loginDialog;
	private HttpUtil httpUtil;

	private BroadcastReceiver loginOutReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Index 0 asks for the home tab; while paused, onResume applies it through checkIndex.
			ConfigData.index = 0;
			if (resumed) {
				checkIndex();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setTitleMode(AcUtil.GONE_TITLE);
		addChildView(R.layout.activity_main);
		registerReceiver(loginOutReceiver, new IntentFilter(Constant.LOGINOUT));
		// showTab reads tabButtons, so initView must have filled them before this call.
		selectIntentTab(getIntent());
		initData();
	}

	@Override
	protected void initView() {
		for (int i = 0; i < BUTTON_IDS.length; i++) {
			tabButtons[i] = findViewById(BUTTON_IDS[i]);
		}
	}

	@Override
	protected void setUpView() {
		for (int i = 0; i < BUTTON_IDS.length; i++) {
			tabButtons[i].setOnClickListener(this);
			findViewById(LAYOUT_IDS[i]).setOnClickListener(this);
		}
	}

	/**
	 * 获取H5外跳链接并保存
	 */
	@Override
	protected void initData() {
		if (httpUtil == null) {
			httpUtil = new HttpUtil(this, this);
		}
		AbRequestParams params = new AbRequestParams();
		params.put("appContentId", Constant.APPCONTENTID_VALUE);
		// Tag 1 is the only request made here, so onSuccess treats every response as a
		// WebLinkResponse.
		httpUtil.post(Constant.URL_WEB_LINK, params, 1, false, WebLinkResponse.class);
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < BUTTON_IDS.length; i++) {
			if (v.getId() == BUTTON_IDS[i] || v.getId() == LAYOUT_IDS[i]) {
				selectTab(i);
			}
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		selectIntentTab(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		resumed = true;
		checkIndex();
	}

	@Override
	protected void onPause() {
		super.onPause();
		resumed = false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 2) {// LoginDialog 登录返回
			// The remembered tab opens only if login succeeded, and askedIndex is cleared either
			// way.
			if (askedIndex > 0 && ConfigData.CheckIsLogin(this)) {
				showTab(askedIndex);
			}
			askedIndex = -1;
		}
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(loginOutReceiver);
		if (loginDialog != null) {
			loginDialog.recycle();
		}
		super.onDestroy();
	}

	/**
	 * ConfigData.index 指定的页(登录、退出登录后)
	 */
	private void checkIndex() {
		if (ConfigData.index >= 0) {
			int index = ConfigData.index;
			// The value is reset before switching so each request is applied once; for example,
			// index 2 opens tab 2 and leaves -1 behind.
			ConfigData.index = -1;
			selectTab(index);
		}
	}

	private void selectIntentTab(Intent intent) {
		String index = intent.getStringExtra("INDEX");
		// INDEX is a string extra: "3" selects tab 3, a missing extra selects 0, and a non-numeric
		// value throws NumberFormatException.
		selectTab(index == null ? 0 : Integer.parseInt(index));
	}

	/**
	 * 会员中心、钱包、优惠券需要登录,未登录时弹出登录框,登录后打开该页
	 */
	private void selectTab(int index) {
		// Worked example: started logged out with INDEX "2", current is -1, so the login dialog
		// opens, askedIndex becomes 2 and home is shown. If a tab is already on screen, it stays.
		if (index >= 1 && index <= 3 && !ConfigData.CheckIsLogin(this)) {
			askedIndex = index;
			if (loginDialog == null) {
				loginDialog = new LoginDialog(this);
			}
			loginDialog.showLogin();
			if (current >= 0) {
				return;
			}
			index = 0;
		}
		showTab(index);
	}

	private void showTab(int index) {
		FragmentManager fm = getSupportFragmentManager();
		// Popping the whole back stack removes a store detail page added by backStack, so only tab
		// fragments remain.
		if (fm.getBackStackEntryCount() > 0) {
			fm.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		}
		FragmentTransaction ft = fm.beginTransaction();
		for (int i = 0; i < tabButtons.length; i++) {
			tabButtons[i].setSelected(i == index);
			Fragment fragment = fm.findFragmentByTag(TAB_TAG + i);
			if (i != index) {
				if (fragment != null) {
					ft.hide(fragment);
				}
			} else if (fragment == null) {
				// The fragment is tagged "tab" plus its index and kept afterwards, so each tab
				// keeps its state across switches.
				ft.add(R.id.fragment_container, newTab(i), TAB_TAG + i);
			} else {
				ft.show(fragment);
			}
		}
		// The commit runs synchronously so findFragmentByTag and current agree at once, and it
		// does not throw after state is saved, for example when called from onActivityResult.
		ft.commitNowAllowingStateLoss();
		current = index;
	}

	private Fragment newTab(int index) {
		switch (index) {
		case 1:
			return new MemberCenterFragment();
		case 2:
			return new WalletFragment();
		case 3:
			return new CoupenFragment();
		case 4:
			return new MoreFragment();
		default:
			return new HomeFragment();
		}
	}

	/**
	 * 1: 首页图标"店铺资讯",门店详情放入回退栈
	 */
	@Override
	public void backStack(int position) {
		if (position == 1) {
			FragmentManager fm = getSupportFragmentManager();
			// This needs a tab on screen (current >= 0). Back pops this transaction, which removes
			// the detail page and shows the tab again.
			fm.beginTransaction().hide(fm.findFragmentByTag(TAB_TAG + current))
					.add(R.id.fragment_container, new StoreDetailFragment(), StoreDetailFragment.TAG)
					.addToBackStack(StoreDetailFragment.TAG).commitAllowingStateLoss();
		}
	}

	/**
	 * 无网络界面的重新加载: 重新加载当前显示的页
	 */
	@Override
	public void reLoad(View v) {
		FragmentManager fm = getSupportFragmentManager();
		// While the back stack is non-empty the store detail page is the visible one. Every
		// fragment found here must extend LeBaseFragment for the cast.
		Fragment fragment = fm.findFragmentByTag(fm.getBackStackEntryCount() > 0 ? StoreDetailFragment.TAG : TAB_TAG + current);
		if (fragment != null) {
			((LeBaseFragment) fragment).initData();
		}
	}

	@Override
	public void onSuccess(int tag, BaseResponse baseResponse, boolean isAppend) {
		ConfigData.saveWebURlLink(this, (WebLinkResponse) baseResponse);
		ConfigData.mWebLinkData = null;// 下次读取时用新保存的链接
	}

	@Override
	public void onFaild(int tag, String msg) {
		Log.e("MainActivity", "web link: " + msg);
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
}
