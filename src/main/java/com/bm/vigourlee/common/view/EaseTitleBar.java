/*
 * Title bar built in code. It inflates its layout, takes the full width and the top bar height,
 * and finishes the hosting activity when the left area is tapped.
 */
package com.bm.vigourlee.common.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.bm.tpybh.R;

/**
 * 简单标题栏: 左边返回关闭当前界面
 */
public class EaseTitleBar extends RelativeLayout {

	public EaseTitleBar(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.ease_widget_title_bar, this);
		setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.height_top_bar)));
		setBackgroundResource(R.color.top_bar_normal_bg);
		// The cast needs an Activity as the view's context; any other context throws
		// ClassCastException on tap.
		findViewById(R.id.left_layout).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				((Activity) getContext()).finish();
			}
		});
	}
}
