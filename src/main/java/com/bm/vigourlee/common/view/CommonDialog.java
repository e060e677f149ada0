/*
 * Prompt dialog built from strings and a DialogClick callback given to the constructor.
 * twoViewDialog or oneButtonDialog inflates a layout, fills the texts, wires the buttons and
 * stores the Dialog in mDialog. showClearDialog, closeClearDialog and recycleClearDialog act on
 * that stored dialog, so a builder must run first. Buttons do not dismiss the dialog; the callback
 * receives the clicked view's id and decides.
 */
package com.bm.vigourlee.common.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bm.tpybh.R;

/**
 * 通用提示对话框: 两个按钮(twoViewDialog)或一个按钮(oneButtonDialog)
 */
public class CommonDialog {
	private String mTitle, mContent, mCancelStr, mConfimStr;
	private DialogClick mClick;
	private Dialog mDialog;

	public CommonDialog(String title, String content, String cancelStr, String confimStr, DialogClick click) {
		this.mTitle = title;
		this.mContent = content;
		this.mCancelStr = cancelStr;
		this.mConfimStr = confimStr;
		this.mClick = click;
	}

	public CommonDialog(String title, String content, String confimStr, DialogClick click) {
		// This form leaves the cancel text null, which oneButtonDialog never reads.
		this(title, content, null, confimStr, click);
	}

	public void twoViewDialog(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.common_dialog, null);
		((TextView) view.findViewById(R.id.tv_dg_title)).setText(mTitle);
		((TextView) view.findViewById(R.id.tv_dg_content)).setText(mContent);
		TextView cancel = (TextView) view.findViewById(R.id.btn_cancel);
		cancel.setText(mCancelStr);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mClick.cancel(v.getId());
			}
		});
		setConfim((TextView) view.findViewById(R.id.btn_true));
		createDialog(context, view);
	}

	public void oneButtonDialog(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.common_dialog_one_button, null);
		((TextView) view.findViewById(R.id.common_dialog_one_buton_title)).setText(mTitle);
		((TextView) view.findViewById(R.id.common_dialog_one_buton_content)).setText(mContent);
		setConfim((TextView) view.findViewById(R.id.btn_choose));
		createDialog(context, view);
	}

	private void setConfim(TextView confim) {
		confim.setText(mConfimStr);
		confim.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mClick.confim(v.getId());
			}
		});
	}

	private void createDialog(Context context, View view) {
		mDialog = new Dialog(context, R.style.common_dialog_bg);
		mDialog.setContentView(view);
	}

	public void showClearDialog() {
		mDialog.show();
	}

	public void closeClearDialog() {
		mDialog.dismiss();
	}

	public void recycleClearDialog() {
		// mDialog and mClick become null, so showing or closing needs a builder to run again
		// first.
		mDialog.dismiss();
		mDialog = null;
		mClick = null;
	}

	public interface DialogClick {
		void cancel(int tag);

		void confim(int tag);
	}
}
