/*
 * Fetches the introduction HTML of the currently selected store and renders it in a WebView.
 * initView configures the WebView for JavaScript, UTF-8 text and zoom, then calls initData, which
 * posts the store id. The reply comes back through onSuccess, which hands the HTML string to
 * setWebView. A progress dialog is shown by visibleProgressBar and dismissed by goneProgressBar or
 * onFaild, and the HttpUtil is kept so that repeated initData calls reuse it.
 */
package com.bm.tpybh.ui.ac.more;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ab.http.AbRequestParams;
import com.bm.tpybh.R;
import com.bm.tpybh.global.ConfigData;
import com.bm.tpybh.model.response.StringResponse;
import com.bm.vigourlee.common.callback.DataCallBack;
import com.bm.vigourlee.common.net.HttpUtil;
import com.bm.vigourlee.common.response.BaseResponse;
import com.bm.vigourlee.common.ui.BaseActivity;
import com.bm.vigourlee.common.util.AcUtil;
import com.bm.vigourlee.common.util.WidgetTools;
import com.bm.vigourlee.common.view.ProgressDialog;
import com.bm.vigourlee.common.view.TitleBarRightText;
import com.bm.vigourlee.util.ViewUtil;

public class StorseIntroduceActivity extends BaseActivity implements DataCallBack {
    private TitleBarRightText titleBarRightText;
    private WebView webView;
    private HttpUtil httpUtil;
    /**
     * Replaced each time visibleLoadDialog runs; goneLoadDialog dismisses only the latest one.
     */
    private ProgressDialog loadDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setTitleMode(AcUtil.DEFAULT_TITLE);
        addChildView(R.layout.ac_storseintroduce);
    }

    @Override
    protected void initView() {
        titleBarRightText = getDefaultTitleView();
        titleBarRightText.setTitle(R.string.more_storeintroduce);
        titleBarRightText.setRightLayoutVisibility(View.GONE);
        webView = (WebView) findViewById(R.id.storeintroduce_webview);
        WebSettings set = webView.getSettings();
        set.setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setUseWideViewPort(false);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        // setDisplayZoomControls exists only from Honeycomb (API 11), so older devices skip it and
        // keep just the built-in zoom setting.
        if (Build.VERSION.SDK_INT
                >= Build.VERSION_CODES.HONEYCOMB) {
            webView.getSettings().setDisplayZoomControls(true);
        }
        initData();
    }

    @Override
    protected void setUpView() {


    }

    @Override
    protected void initData() {
        if (httpUtil == null) {
            httpUtil = new HttpUtil(mContext, this);
        }
        AbRequestParams params = new AbRequestParams();
        // The store id comes from the store selected in ConfigData and is sent under the key
        // "stroeId" as spelled; the "" prefix turns the id into a string.
        params.put("stroeId", "" + ConfigData.getSelectStore(mContext).getIdStore());
        httpUtil.post(
                "https://shop.example/api/store/getStoreIntroductionById", params,
                1, false, StringResponse.class);
    }

    @Override
    public void reLoad(View view) {


    }

    @Override
    public void onFaild(int tag, String error) {
        goneLoadDialog();
        WidgetTools.WT_Toast.showToast(mContext, error, 1000);
    }

    @Override
    public void goneProgressBar(int tag) {
        // The page body is made visible and the dialog dismissed whenever this progress callback
        // arrives.
        visibleBodyView();
        goneLoadDialog();

    }

    @Override
    public void visibleProgressBar(int tag) {
        visibleLoadDialog(R.string.loading);

    }

    @Override
    protected void visibleLoadDialog(int msgId) {
        if (mContext != null) {
            loadDialog = new ProgressDialog(mContext, msgId);
        }
        loadDialog.show();
    }

    @Override
    protected void goneLoadDialog() {
        if (loadDialog != null) {
            loadDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(int tag, BaseResponse response, boolean isAppend) {
        StringResponse baseResponse = (StringResponse) response;
        // A null response or null data leaves the WebView unchanged; otherwise the string is
        // treated as a complete HTML document.
        if (baseResponse != null) {
            if (baseResponse.data != null) {
                setWebView(baseResponse.data);
            }

        }
    }

    @Override
    public void onLoginOut(int tag, BaseResponse response, boolean isAppend) {

    }

    private void setWebView(String data) {
        // Network images are unblocked before loading, so images referenced by the HTML can be
        // fetched.
        webView.getSettings().setBlockNetworkImage(false);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        //        屏幕宽度dp图片显示像素/2
        float screenWidth = ViewUtil.getScreenWidthPixels(this);
        float screenDpWidth = ViewUtil.px2dip(this, screenWidth);
        float sp = ViewUtil.dip2px(this, 5);
        float imageWidth = (screenDpWidth - sp * 2) * 0.5f;
        // With a null base URL the content loads against about:blank, so relative links and image
        // paths in the HTML have no host to resolve against; only absolute URLs reach a server.
        webView.loadDataWithBaseURL(null,
                data,
                "text/html", "UTF-8", null);
        // The client is installed after the content is queued; it governs navigation from links
        // the user taps afterwards.
        webView.setWebViewClient(new webViewClient());

    }

    private class webViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A tapped link loads in this same WebView, and returning true tells the WebView the
            // app has handled the navigation rather than passing it elsewhere.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }

}
