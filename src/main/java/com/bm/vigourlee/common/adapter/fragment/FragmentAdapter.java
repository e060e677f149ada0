/*
 * Pages a caller-supplied list of fragments in a ViewPager, one page per entry, keeping the list
 * by reference.
 */
package com.bm.vigourlee.common.adapter.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * ViewPager的Fragment适配器; refresh换上新的Fragment列表
 */
public class FragmentAdapter extends FragmentStatePagerAdapter {
	private List<Fragment> mFragments;

	public FragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		this.mFragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return mFragments.get(position);
	}

	@Override
	public int getCount() {
		return mFragments.size();
	}

	@Override
	public int getItemPosition(Object object) {
		// 列表换过后旧的页面全部重建
		return POSITION_NONE;
	}

	/**
	 * notifyDataSetChanged, together with POSITION_NONE from getItemPosition, makes the pager drop
	 * every current page and call getItem on the new list.
	 */
	public void refresh(List<Fragment> fragments) {
		this.mFragments = fragments;
		notifyDataSetChanged();
	}
}
