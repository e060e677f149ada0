/*
 * Fetches the member terms as an HTML string from the server and renders it in a WebView. initView
 * finds the WebView and then starts the request right away, so onSuccess can write to it. The
 * progress callbacks show and hide a loading dialog held in loadDialog, and goneProgressBar also
 * reveals the page body.
 */
package com.bm.tpybh.ui.ac.more;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ab.http.AbRequestParams;
import com.bm.tpybh.R;
import com.bm.tpybh.constant.Constant;
import com.bm.tpybh.model.response.StringResponse;
import com.bm.vigourlee.common.callback.DataCallBack;
import com.bm.vigourlee.common.net.HttpUtil;
import com.bm.vigourlee.common.response.BaseResponse;
import com.bm.vigourlee.common.ui.BaseActivity;
import com.bm.vigourlee.common.util.AcUtil;
import com.bm.vigourlee.common.util.WidgetTools;
import com.bm.vigourlee.common.view.ProgressDialog;
import com.bm.vigourlee.common.view.TitleBarRightText;

/**
 * 会员条款
 * 
 */
public class MemberClauseActivity extends BaseActivity implements DataCallBack {

	private WebView mWebview;
	private HttpUtil httpUtil;
	private TitleBarRightText titleBarRightText;
	private ProgressDialog loadDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setTitleMode(AcUtil.DEFAULT_TITLE);
		addChildView(R.layout.ac_memberclause);
	}

	@Override
	protected void initView() {
		this.titleBarRightText = getDefaultTitleView();
		titleBarRightText.setTitle(R.string.more_memberclause);
		titleBarRightText.setRightLayoutVisibility(View.GONE);
		this.mWebview = (WebView) findViewById(R.id.memberclause_webview);
		initData();
	}

	@Override
	protected void setUpView() {

	}

	@Override
	protected void initData() {
		if (httpUtil == null)
			httpUtil = new HttpUtil(mContext, this);

		// Only the app content id is sent; no user or device value is part of this request.
		AbRequestParams params = new AbRequestParams();
		params.put("appContentId", Constant.APPCONTENTID_VALUE);
		httpUtil.post(
				"https://mapp.example/gkx/api/app/getMemberTerms", params, 1, false,
				StringResponse.class);

	}

	@Override
	public void reLoad(View v) {
	}

	@Override
	public void onFaild(int tag, String responseStr) {
		goneLoadDialog();
		WidgetTools.WT_Toast.showToast(mContext, responseStr, 1000);
	}

	@Override
	public void goneProgressBar(int tag) {
		visibleBodyView();
		goneLoadDialog();
	}

	public void visibleProgressBar(int tag) {
		visibleLoadDialog(R.string.loading);
	}

	@Override
	protected void visibleLoadDialog(int resId) {
		if (mContext != null)
			loadDialog = new ProgressDialog(mContext, resId);
		loadDialog.show();
	}

	@Override
	protected void goneLoadDialog() {
		if (loadDialog != null)
			loadDialog.dismiss();
	}

	@Override
	public void onSuccess(int tag, BaseResponse baseResponse, boolean isAppend) {
		StringResponse response = (StringResponse) baseResponse;
		// A null response or a null body leaves the WebView empty and shows no message.
		if(response!=null && response.data!=null){
			String html = response.data;
			mWebview.getSettings().setDefaultTextEncodingName("UTF-8") ;
	        // A null base URL makes the WebView render the string itself; UTF-8 is set both as the
	        // default encoding and for this load, so the text is decoded as UTF-8.
	        mWebview.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
		}
	}

	@Override
	public void onLoginOut(int tag, BaseResponse baseResponse, boolean isAppend) {
	}

	private void setWebView(String content) {
		mWebview.getSettings().setBlockNetworkImage(false);
		mWebview.getSettings().setDefaultTextEncodingName("UTF-8");  
		mWebview.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
		mWebview.setWebViewClient(new webViewClient());
	}

	/**
	 * Keeps link navigation inside this WebView: each clicked URL is loaded by the view itself,
	 * and returning true stops the default handling.
	 */
	private class webViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}
	}
}
