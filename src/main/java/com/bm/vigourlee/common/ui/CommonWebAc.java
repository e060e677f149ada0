/*
 * Base screen that shows a web page inside BaseActivity's body, with a progress bar and a
 * no-network fallback. onCreate adds the ac_common_web body, which triggers initView. There the
 * subclass's initWebVewData runs first, so it can supply requestUrl and custom clients through the
 * setters; the WebView is then configured and checkNet either loads requestUrl or shows the
 * no-network view. The default clients drive the progress bar and record each finished URL in
 * requestUrl, so reLoad opens the last page that finished loading.
 */
package com.bm.vigourlee.common.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.bm.tpybh.R;
import com.bm.vigourlee.common.util.NetUtil;
import com.bm.vigourlee.common.view.CommonDialog;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 加载web页面Activity
 */
public abstract class CommonWebAc extends BaseActivity {
	protected WebView webView;
	protected ProgressBar progress;
	protected WebChromeClient webChromeClient;
	protected WebViewClient webViewClient;
	protected String requestUrl;
	private String ECFlag = "";
	private String content_id;
	private String code;
	private CommonDialog dialog;
	private int type_tag;
	private String mDefaultUrl = "";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// addChildView runs initView at once, so setRequestUrl and the client setters must be
		// called from initWebVewData, not after this line.
		addChildView(R.layout.ac_common_web);

		// This is set after the first load attempt, but checkNet sets the same mode itself before
		// reporting no network, so the first check still shows the full no-network view.
		noNetShowMode = 0;
	}

	@Override
	protected void initView() {
		// Runs before any view lookup so the subclass can set requestUrl and the clients first.
		initWebVewData();
		progress=(ProgressBar) findViewById(R.id.progress);
		webView = (WebView) findViewById(R.id.webView);
		final WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
				
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setSupportZoom(true);
		
		
		
		webView.getSettings().setBuiltInZoomControls(true);
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB){
		 	webView.getSettings().setDisplayZoomControls(true); 	
		}
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);//全部加载
		webView.destroyDrawingCache();

		// The default user agent is kept and a fixed suffix is appended to it.
		String ua = webView.getSettings().getUserAgentString()+"(hpgapp:android)";

		webView.getSettings().setUserAgentString(ua);
        // Loading starts here, before the clients below are attached.
        checkNet();

		// A client supplied through setWebChromeClient is used if present; otherwise the inner
		// default updates the progress bar.
		if (webChromeClient == null) {
			webView.setWebChromeClient(new MyWebChromeClient());
		} else {
			webView.setWebChromeClient(webChromeClient);
		}

		if (webViewClient == null) {
			webView.setWebViewClient(new MyWebViewClient());
		} else {
			webView.setWebViewClient(webViewClient);
		}
		addJavaScript(webView);
	}

	/**
	 * Receives the delayed message posted when progress reaches 100 and hides the bar, so the full
	 * bar stays visible for about half a second.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			progress.setVisibility(View.GONE);
		};
	};
	
	//可重写js调用

	public void addJavaScript(WebView webView) {
		
	}



	public class JavascriptInterface {
		private Context context;

		public JavascriptInterface(Context context) {
			this.context = context;
		}

		public void showSource(String html) {

		}
	}

	@Override
	protected void setUpView() {

	}

	@Override
	protected void initData() {

	}

	

	/**
	 * Loads the given URL without changing requestUrl; with the default client, requestUrl is
	 * updated once the page finishes.
	 */
	public void reloadWeb(String requestUrl) {
		if (webView != null) {
			webView.loadUrl(requestUrl);
		}
	}

	/**
	 * Loads the current requestUrl and is reached only from checkNet when the network is
	 * available.
	 */
	private void loadView() {
		
			webView.loadUrl(requestUrl);
		
	}

	class MyWebChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// At 100 the bar is filled and then hidden 500 ms later through handler; any lower
			// value shows the bar again if it was hidden, so a new load brings it back.
			if (newProgress == 100) {
				progress.setProgress(newProgress);
				handler.sendEmptyMessageDelayed(0, 500);
			} else {
				if (View.GONE == progress.getVisibility()) {
					progress.setVisibility(View.VISIBLE);
				}
				progress.setProgress(newProgress);
			}
			
			super.onProgressChanged(view, newProgress);
		}

	}

	class MyWebViewClient extends WebViewClient {
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String urlConection) {
			try{
				URL url = new URL(urlConection);
	            // 获得连接
	            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
	            // 设置超时间为3秒
	            conn.setConnectTimeout(3 * 1000);
	            // 设置请求方式
	            conn.setRequestMethod("GET");
	            int code = conn.getResponseCode();
	            if (code == 200) {
	                view.loadUrl(urlConection);

	            } else if (code == 302) {
	                String location = conn.getHeaderField("Location");
	                view.loadUrl(location);
	            }
	        } catch (Exception e) {
	            e.printStackTrace();
	            return false;

	        }
	        return true;

		
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			Log.e("onPageFinished", "url==" + url);
			// Remembers the finished URL so reLoad and checkNet reload the page that was actually
			// reached, such as a redirect target.
			requestUrl=url;
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) {
			// Any certificate error cancels the load instead of proceeding.
			handler.cancel();
		}
		
	}

	/**
	 * Sets the URL that checkNet loads; call it from initWebVewData so it is in place before the
	 * first load.
	 */
	protected void setRequestUrl(String requestUrl, String ECFlag,
			String mDefaultUrl) {
		this.requestUrl = requestUrl;
		this.ECFlag = ECFlag;
		this.mDefaultUrl = mDefaultUrl;
	}

	protected void setWebChromeClient(WebChromeClient webChromeClient) {
		this.webChromeClient = webChromeClient;
	}

	protected void setWebViewClient(WebViewClient webViewClient) {
		this.webViewClient = webViewClient;
	}

	/**
	 * Steps back in the WebView history only when there is a page to return to; otherwise it does
	 * nothing.
	 */
	public void goBack() {
		if (webView != null && webView.canGoBack()) {
			webView.goBack();
		}
	}


	@Override
	public void reLoad(View view) {
		// Retries through the same network check, so it either reloads requestUrl or shows the
		// no-network view again.
		checkNet();
	}

	public abstract void initWebVewData();

	/**
	 * When offline, the mode is forced to 0 so noNet shows the full no-network view in place of
	 * the page; when online, the body is restored before loading.
	 */
	public void checkNet() {
		if (!NetUtil.isNetworkAvailable(mContext)) {
			noNetShowMode = 0;
			noNet(1);
		}else {
			visibleBodyView();
			loadView();
		}
	}
	
}
