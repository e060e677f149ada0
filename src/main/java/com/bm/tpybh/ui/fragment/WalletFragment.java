/*
 * Shows the wallet tab as a web page. On setup it stores appcode, member id and card type in
 * ConfigData's web map and sets the URL for page id 7 as the request URL. Each time the fragment
 * is shown again it rebuilds the map from the current store and user and reloads that URL, so a
 * newly selected store or member is picked up.
 */
package com.bm.tpybh.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.bm.tpybh.R;
import com.bm.tpybh.global.ConfigData;
import com.bm.tpybh.model.User;
import com.bm.tpybh.model.store.Store;
import com.bm.vigourlee.common.ui.CommonWebFg;
import com.bm.vigourlee.common.util.AcUtil;
import com.bm.vigourlee.common.view.TitleBarRightText;

import java.util.HashMap;
import java.util.Map;

/**
 * 名      称:WalletFragment
 * 功能描述:钱包模块
 */
public class WalletFragment extends CommonWebFg {

    private TitleBarRightText titleBarRightText;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    @Override
    protected void initTitle() {
        setTitleMode(AcUtil.DEFAULT_TITLE);
    }

    @Override
    public void initWebVewData() {
        titleBarRightText = getDefaultTitleView();
        titleBarRightText.setTitle(R.string.fg_wallet);
        titleBarRightText.setLeftLayoutVisibility(View.GONE);
        titleBarRightText.setRightLayoutVisibility(View.GONE);
        Map<String,String> map = new HashMap<String,String>();
        String  appcodeStr = "MA";
        String memberidStr = ConfigData.getUserInfo(mActivity).vrAppUserMemberid;
        // Stays empty when no store is selected, so "card_type" is then sent as an empty string.
        String  cardTypeStr = "";
        Store selectStore = ConfigData.getSelectStore(mActivity);
        if(selectStore!=null) {
            cardTypeStr = ConfigData.getSelectStore(mActivity).cardType;
        }
        map.put("appcode",appcodeStr);
        map.put("memberid",memberidStr);
        map.put("card_type",cardTypeStr);
        // The map is stored before the page 7 URL is looked up and set.
        ConfigData.setWebMap(map);
        String url = ConfigData.getUrlByPageId(7, mActivity);
        this.setRequestUrl(url);
        Log.e("WalletFr.init", url);
    }

    @Override
    protected void setUpView() {
    }

    @Override
    public void initData() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden) {
            Map<String,String> map = new HashMap<String,String>();
            Store store = ConfigData.getSelectStore(mActivity);
            User user   = ConfigData.getUserInfo(mActivity);
            // With no store or no user, nothing is stored or reloaded and the page keeps what it
            // last loaded.
            if(store!=null && user!=null) {
                String  appcodeStr = "MA";
                String  memberidStr = user.vrAppUserMemberid;
                String cardTypeStr = store.cardType;
                map.put("appcode",appcodeStr);
                map.put("memberid",memberidStr);
                map.put("card_type",cardTypeStr);
                ConfigData.setWebMap(map);
                String url = ConfigData.getUrlByPageId(7, mActivity);
                this.reloadWeb(url);
                Log.e("WalletFr.Changed",  url);
            }
        }
    }

    /**
     * Holds a Context and, from jakilllog, shows the given text as a long toast.
     */
    class JavaScriptObject {
        Context mContext;
        public JavaScriptObject(Context c) {
            mContext = c;
        }
        public void jakilllog(final String name) {
            Toast.makeText(mContext, name, Toast.LENGTH_LONG).show();
        }
    }
}
