/*
 * Loading dialog in the shared dialog style, showing a message taken from the string resource id
 * passed in.
 */
package com.bm.vigourlee.common.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.bm.tpybh.R;

/**
 * 加载中对话框: 转圈加一行提示文字
 */
public class ProgressDialog extends Dialog {

	public ProgressDialog(Context context, int msgId) {
		super(context, R.style.common_dialog_bg);
		setContentView(R.layout.progress_view);
		((TextView) findViewById(R.id.progress_message)).setText(msgId);
	}
}
