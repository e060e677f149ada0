/*
 * Builds and shows a new dialog on every call with the number displayed. Cancel only dismisses it,
 * while call dismisses it and opens the dialer through a tel: URI for the number. ACTION_DIAL only
 * fills in the dialer, so the user still places the call.
 */
package com.bm.vigourlee.common.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bm.tpybh.R;

/**
 * 拨打电话对话框: 显示号码, 呼叫时打开拨号界面
 */
public class CommonCallDialog {

	/**
	 * @param isCancelable 是否可用Back键取消
	 */
	public void showCallDialog(final Context context, boolean isCancelable, final String phone) {
		View view = LayoutInflater.from(context).inflate(R.layout.call_phone_dialog, null);
		final Dialog dialog = new Dialog(context, R.style.common_dialog_bg);
		dialog.setCancelable(isCancelable);
		dialog.setContentView(view);
		((TextView) view.findViewById(R.id.call_phone_dialog_phone)).setText(phone);
		view.findViewById(R.id.call_phone_dialog_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		view.findViewById(R.id.call_phone_dialog_call).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
			}
		});
		dialog.show();
	}
}
