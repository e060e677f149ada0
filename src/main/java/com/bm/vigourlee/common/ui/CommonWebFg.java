/*
 * Base fragment showing a web page in a WebView with a progress bar. initView configures the
 * WebView, calls the subclass hook initWebVewData, and only then checks the network, so a URL set
 * in the hook loads on first display. Without a network the base no-network view appears instead.
 */
package com.bm.vigourlee.common.ui;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.bm.tpybh.R;
import com.bm.vigourlee.common.util.NetUtil;

/**
 * 加载web页面的Fragment (CommonWebAc的Fragment版)
 * 子类在initWebVewData()里设置标题和setRequestUrl, 或直接reloadWeb
 */
public abstract class CommonWebFg extends LeBaseFragment {
	private WebView webView;
	private ProgressBar progress;
	private String requestUrl;

	@Override
	protected int getBodyLayout() {
		return R.layout.ac_common_web;
	}

	@Override
	protected void initView() {
		progress = (ProgressBar) getView().findViewById(R.id.progress);
		webView = (WebView) getView().findViewById(R.id.webView);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDefaultTextEncodingName("UTF-8");
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		// Pages are always loaded from the network, not from the cache.
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		settings.setUserAgentString(settings.getUserAgentString() + "(hpgapp:android)");
		// A plain WebViewClient keeps link navigation inside this WebView instead of passing it to
		// a browser app.
		webView.setWebViewClient(new WebViewClient());
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				progress.setProgress(newProgress);
				// The bar hides at 100 and reappears when a new load reports lower progress.
				progress.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
				super.onProgressChanged(view, newProgress);
			}
		});
		initWebVewData();
		checkNet();
	}

	public abstract void initWebVewData();

	public void setRequestUrl(String requestUrl) {
		this.requestUrl = requestUrl;
	}

	public void reloadWeb(String requestUrl) {
		// Before initView has run, webView is null and the call does nothing; this path also skips
		// the network check.
		if (webView != null) {
			webView.loadUrl(requestUrl);
		}
	}

	/**
	 * 有网络时加载requestUrl, 没网络时显示无网络界面
	 */
	private void checkNet() {
		if (!NetUtil.isNetworkAvailable(mActivity)) {
			noNetShowMode = 0;
			noNet(1);
		} else {
			visibleBodyView();
			if (requestUrl != null) {
				webView.loadUrl(requestUrl);
			}
		}
	}
}
