/*
 * Loads a web page whose address the server returns for the store currently saved as selected.
 * initWebVewData only sets up the title bar, with its right side hidden. setUpView calls initData,
 * which posts the app content id and the selected store's id. onSuccess then hands the returned
 * string to setRequestUrl and calls checkNet. Until a reply succeeds, requestUrl stays null, so
 * reLoad repeats the request instead of reloading a page; a failed request only shows its message
 * in a toast.
 */
package com.bm.tpybh.ui.ac.home;

import android.os.Bundle;
import android.view.View;

import com.ab.http.AbRequestParams;
import com.bm.tpybh.R;
import com.bm.tpybh.constant.Constant;
import com.bm.tpybh.global.ConfigData;
import com.bm.tpybh.model.response.StringResponse;
import com.bm.vigourlee.common.callback.DataCallBack;
import com.bm.vigourlee.common.net.HttpUtil;
import com.bm.vigourlee.common.response.BaseResponse;
import com.bm.vigourlee.common.ui.CommonWebAc;
import com.bm.vigourlee.common.util.AcUtil;
import com.bm.vigourlee.common.view.TitleBarRightText;
import com.bm.vigourlee.util.Tools;

/**
 * 微信号: 按所选门店获取微信页面地址后加载
 */
public class HomeWeixinHaoAc extends CommonWebAc implements DataCallBack {

    private TitleBarRightText titleBarRightText;
    private HttpUtil httpUtil;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The context and title mode are set before super.onCreate, so they are already in place
        // for anything the base class runs during its own onCreate.
        mContext = this;
        setTitleMode(AcUtil.DEFAULT_TITLE);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWebVewData() {
        titleBarRightText = getDefaultTitleView();
        titleBarRightText.setTitle(R.string.weixinhao);
        titleBarRightText.setRightLayoutVisibility(View.GONE);
    }

    @Override
    protected void setUpView() {
        initData();
    }

    @Override
    protected void initData() {
        // The client is built once and reused, so each retry through reLoad sends through the same
        // HttpUtil with this screen as its callback.
        if (httpUtil == null) {
            httpUtil = new HttpUtil(mContext, this);
        }
        AbRequestParams params = new AbRequestParams();
        params.put("appContentId", Constant.APPCONTENTID_VALUE);
        // The store id goes out as an int taken from the saved selected store, so this screen
        // expects a store to have been chosen before it opens.
        params.put("storeId", ConfigData.getSelectStore(mContext).getIdStore().intValue());
        // Tag 1 is the only request this screen sends, which is why the callbacks below ignore the
        // tag.
        httpUtil.post(Constant.URL_HOME_WEIXINHAO, params, 1, false, StringResponse.class);
    }

    @Override
    public void reLoad(View view) {
        // A null requestUrl means no address has arrived yet, so there is nothing to reload and
        // the address is requested again.
        if (requestUrl == null) {
            initData();
        } else {
            super.reLoad(view);
        }
    }

    @Override
    public void onSuccess(int tag, BaseResponse baseResponse, boolean isAppend) {
        // The reply's data is the page address itself, passed on with empty and default-free extra
        // arguments.
        setRequestUrl(((StringResponse) baseResponse).data, "", "");
        checkNet();
    }

    @Override
    public void onFaild(int tag, String msg) {
        Tools.T_Toast.toastShort(mContext, msg);
    }

    @Override
    public void onLoginOut(int tag, BaseResponse baseResponse, boolean isAppend) {
    }

    @Override
    public void visibleProgressBar(int tag) {
    }

    @Override
    public void goneProgressBar(int tag) {
    }
}
