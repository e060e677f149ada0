/*
 * Shows the guide screens in a ViewPager, one WelcomeFragmentGuide per entry of
 * Constant.IMAGE_URLS, in array order. setUpView builds the pages and needs guidePager, which
 * initView looks up.
 */
package com.bm.vigourlee.common.ui.welcomeUI;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.bm.tpybh.R;
import com.bm.tpybh.constant.Constant;
import com.bm.vigourlee.common.adapter.fragment.FragmentAdapter;
import com.bm.vigourlee.common.ui.BaseActivity;
import com.bm.vigourlee.common.util.AcUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页: 每张引导图一页,点击最后一页进入主界面
 */
public class GuideAc extends BaseActivity {

	private ViewPager guidePager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setTitleMode(AcUtil.GONE_TITLE);
		addChildView(R.layout.ac_guide);
	}

	@Override
	protected void initView() {
		guidePager = (ViewPager) findViewById(R.id.guide_pager);
	}

	@Override
	protected void setUpView() {
		initData();
	}

	@Override
	protected void initData() {
		List<Fragment> pages = new ArrayList<Fragment>();
		for (int i = 0; i < Constant.IMAGE_URLS.length; i++) {
			WelcomeFragmentGuide page = new WelcomeFragmentGuide();
			// Only the final index gets true: with three URLs, pages 0 and 1 get false and page 2
			// gets true.
			page.setData(Constant.IMAGE_URLS[i], i == Constant.IMAGE_URLS.length - 1);
			pages.add(page);
		}
		guidePager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), pages));
	}

	@Override
	public void reLoad(View v) {
		// 引导页没有网络请求
	}
}
