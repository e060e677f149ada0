/*
 * Title bar built in code with a back area on the left, a centered title, and a right area holding
 * text or an image. By default a tap on the left area finishes the hosting activity, which needs
 * an Activity context; setLeftLayoutClickListener replaces that. The right area does nothing on
 * tap until setRightLayoutClickListener is given a listener, and its visibility is set apart from
 * its text or image.
 */
package com.bm.vigourlee.common.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bm.tpybh.R;

/**
 * 默认标题栏: 左边返回, 中间标题, 右边文字或图片
 */
public class TitleBarRightText extends RelativeLayout {
	private View mLeftLayout, mRightLayout;
	private TextView mTitle, mRightText;
	private ImageView mRightImage;

	public TitleBarRightText(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.title_bar_right_text, this);
		setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.height_top_bar)));
		setBackgroundResource(R.color.top_bar_normal_bg);
		mLeftLayout = findViewById(R.id.rl_left_layout);
		mRightLayout = findViewById(R.id.rl_right_layout);
		mTitle = (TextView) findViewById(R.id.tv_title);
		mRightText = (TextView) findViewById(R.id.tv_right_name);
		mRightImage = (ImageView) findViewById(R.id.img_right_name);
		mLeftLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				((Activity) getContext()).finish();
			}
		});
	}

	public void setTitle(int resId) {
		mTitle.setText(resId);
	}

	public void setTitle(String title) {
		mTitle.setText(title);
	}

	public void setLeftLayoutVisibility(int visibility) {
		mLeftLayout.setVisibility(visibility);
	}

	public void setRightLayoutVisibility(int visibility) {
		mRightLayout.setVisibility(visibility);
	}

	public void setRightViewStr(String str) {
		mRightText.setText(str);
	}

	public void setRightImageResource(int resId) {
		mRightImage.setImageResource(resId);
		// Setting an image also makes it visible; text set through setRightViewStr stays as it is.
		mRightImage.setVisibility(View.VISIBLE);
	}

	public void setLeftLayoutClickListener(OnClickListener listener) {
		// This replaces the default finish listener rather than adding to it.
		mLeftLayout.setOnClickListener(listener);
	}

	public void setRightLayoutClickListener(OnClickListener listener) {
		mRightLayout.setOnClickListener(listener);
	}
}
