/*
 * Opens the user's electronic coupon page in the shared web activity. initWebVewData sets the
 * title, puts an app code, the saved user's member id (empty if none) and mobile into ConfigData's
 * web map, then loads the URL that ConfigData gives for page id 2. mContext and the title mode are
 * set before super.onCreate runs.
 */
package com.bm.tpybh.ui.ac.membercent;

import android.os.Bundle;
import android.view.View;

import com.bm.tpybh.R;
import com.bm.tpybh.global.ConfigData;
import com.bm.vigourlee.common.ui.CommonWebAc;
import com.bm.vigourlee.common.util.AcUtil;
import com.bm.vigourlee.common.view.TitleBarRightText;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的电子卡券
 **/
public class MyCoupenActivity extends CommonWebAc {

	private TitleBarRightText titleBarRightText;
	private String url;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		mContext = this;
		setTitleMode(AcUtil.DEFAULT_TITLE);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initWebVewData() {
		titleBarRightText = getDefaultTitleView();
		titleBarRightText.setTitle(R.string.fg_coupone);
		titleBarRightText.setRightLayoutVisibility(View.GONE);
		titleBarRightText=getDefaultTitleView();
		titleBarRightText.setTitle(R.string.fg_coupone);
		titleBarRightText.setRightLayoutVisibility(View.GONE);

		// The member id falls back to an empty string when the saved user has none, so the map
		// never holds null for it.
		String appcodeStr="MA";
		String memberidStr = "";
		if (ConfigData.getUserInfo(mContext).vrAppUserMemberid != null) {
			memberidStr = ConfigData.getUserInfo(mContext).vrAppUserMemberid;
		} else {
			memberidStr = "";
		}
		String mobileStr = ConfigData.getUserInfo(mContext).appUserMobile;

		Map<String,String> map=new HashMap<String,String>();
		map.put("appcode",appcodeStr);
		map.put("memberid",memberidStr);
		map.put("mobile",mobileStr);
		ConfigData.setWebMap(map);
		// The web map is set before the URL for page id 2 is looked up.
		url=ConfigData.getUrlByPageId(2,mContext);
		setRequestUrl(url, "", "");
	}

	@Override
	public void initData() {

	}

}
