/*
 * Map view for use inside a ScrollView. While a touch gesture is under way on the map, it asks the
 * registered ScrollView not to intercept, and releases that request on finger up or cancel, so
 * drags move the map instead of the page.
 */
package com.bm.vigourlee.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.amap.api.maps.MapView;

/**
 * 嵌在ScrollView里的地图: 手指在地图上时外层ScrollView不抢触摸事件
 */
public class CustomMap extends MapView {
	private ScrollView mScrollView;

	public CustomMap(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPagerAndListView(ScrollView scrollView) {
		this.mScrollView = scrollView;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (mScrollView != null) {
			int action = ev.getActionMasked();
			mScrollView.requestDisallowInterceptTouchEvent(action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL);
		}
		return super.dispatchTouchEvent(ev);
	}
}
