/*
 * Sets the default title bar to the personal data title over the ac_persondata layout and hides
 * its right-side area. The setup, data and reload hooks do nothing.
 */
package com.bm.tpybh.ui.ac.membercent;

import android.os.Bundle;
import android.view.View;

import com.bm.tpybh.R;
import com.bm.vigourlee.common.ui.BaseActivity;
import com.bm.vigourlee.common.util.AcUtil;
import com.bm.vigourlee.common.view.TitleBarRightText;

public class PersonDataActivity extends BaseActivity {
	private TitleBarRightText titleBarRightText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = PersonDataActivity.this;
		setTitleMode(AcUtil.DEFAULT_TITLE);// 使用默认标题
		addChildView(R.layout.ac_persondata);
	}

	@Override
	protected void initView() {

		titleBarRightText = getDefaultTitleView();
		titleBarRightText.setTitle(R.string.membercenter_persondata);
		titleBarRightText.setRightLayoutVisibility(View.GONE);
	}

	@Override
	protected void setUpView() {

	}

	@Override
	protected void initData() {

	}

	@Override
	public void reLoad(View view) {

	}

}
