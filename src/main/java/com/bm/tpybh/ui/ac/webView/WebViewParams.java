/*
 * Opens a web page described entirely by the starting intent's extras: its title, its address, a
 * default address, and whether the title bar's right side is hidden or turned into a share button.
 * Back presses step back through the web view's history before closing the screen. share sends the
 * title and the current requestUrl through the system share chooser.
 */
package com.bm.tpybh.ui.ac.webView;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bm.tpybh.R;
import com.bm.vigourlee.common.ui.CommonWebAc;
import com.bm.vigourlee.common.util.AcUtil;
import com.bm.vigourlee.common.view.TitleBarRightText;

/**
 * 按参数加载web页面: web_url, web_title, titleRight("0"不显示右侧), titleRightImg/rightImageResource(分享), defaultUrl
 */
public class WebViewParams extends CommonWebAc {

	private TitleBarRightText titleBarRightText;
	private String title;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		mContext = this;
		setTitleMode(AcUtil.DEFAULT_TITLE);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initWebVewData() {
		// The screen must be started with extras; a missing bundle makes the next line throw.
		Bundle bundle = getIntent().getExtras();
		title = bundle.getString("web_title");
		titleBarRightText = getDefaultTitleView();
		titleBarRightText.setTitle(title);
		titleBarRightText.setLeftLayoutClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		// A titleRight of "0" wins over titleRightImg. When neither matches, the right side is
		// left as the default title view set it.
		if ("0".equals(bundle.getString("titleRight"))) {
			titleBarRightText.setRightLayoutVisibility(View.GONE);
		} else if ("1".equals(bundle.getString("titleRightImg"))) {
			// Bundle.getInt returns 0 when rightImageResource is absent.
			titleBarRightText.setRightImageResource(bundle.getInt("rightImageResource"));
			titleBarRightText.setRightViewStr(getString(R.string.umeng_socialize_share));
			titleBarRightText.setRightLayoutClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					share();
				}
			});
		}
		setRequestUrl(bundle.getString("web_url"), "", bundle.getString("defaultUrl"));
	}

	/**
	 * 分享当前页面的标题和链接
	 */
	private void share() {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		// The shared text is the title, a space, then the address; for example, title A and
		// address U give "A U".
		intent.putExtra(Intent.EXTRA_TEXT, title + " " + requestUrl);
		startActivity(Intent.createChooser(intent, title));
	}

	@Override
	public void onBackPressed() {
		// Back closes the screen when there is no web view or its history is at the first page.
		if (webView != null && webView.canGoBack()) {
			goBack();
		} else {
			finish();
		}
	}
}
