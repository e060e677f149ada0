/*
 * A centered, long-duration toast with replaceable text. viewToast must run first, because it
 * builds the view and the toast; showToast, refreshContent and cancel all use what it built and
 * throw before it has run. refreshContent changes the text in place and shows the same toast
 * again.
 */
package com.bm.vigourlee.common.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bm.tpybh.R;

/**
 * 居中显示的处理进度提示, 内容可以更新(如"处理中..." -> 结果)
 */
public class LoadToast {
	private String mContent;
	private Toast mToast;
	private TextView mContentTxt;

	public LoadToast(String content) {
		this.mContent = content;
	}

	public void viewToast(Context context) {
		// The view is inflated without a parent because the toast owns it.
		View view = LayoutInflater.from(context).inflate(R.layout.load_toast, null);
		mContentTxt = (TextView) view.findViewById(R.id.tv_load_content);
		mContentTxt.setText(mContent);
		mToast = new Toast(context);
		mToast.setView(view);
		mToast.setGravity(Gravity.CENTER, 0, 0);
		mToast.setDuration(Toast.LENGTH_LONG);
	}

	public void showToast() {
		mToast.show();
	}

	public void refreshContent(String content) {
		mContent = content;
		mContentTxt.setText(content);
		mToast.show();
	}

	public void cancel() {
		mToast.cancel();
	}
}
