/*
 * Shows a pull-to-refresh list of stores, ordered from the device's location, and returns the
 * tapped store to the caller as the activity result. On setup it lazily creates the list and an
 * HttpUtil that reports back to this activity, then starts a location request. Each location fix
 * loads page one, and header refresh and footer load page through more results. Responses come
 * back through onSuccess and onFaild keyed by an int tag: 1 for the store page, 2 for the
 * user-type lookup and 3 for the push tag. The back key and the title's left button only close the
 * screen once a store has been saved in ConfigData.
 */
package com.bm.tpybh.ui.ac.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbRequestParams;
import com.bm.tpybh.R;
import com.bm.tpybh.adapter.StoreAdapter;
import com.bm.tpybh.constant.Constant;
import com.bm.tpybh.db.util.NoteUtil;
import com.bm.tpybh.global.ConfigData;
import com.bm.tpybh.model.User;
import com.bm.tpybh.model.response.LoginResponse;
import com.bm.tpybh.model.response.StoreListResponse;
import com.bm.tpybh.model.response.StringResponse;
import com.bm.tpybh.model.store.Store;
import com.bm.tpybh.util.CommonIntent;
import com.bm.vigourlee.common.bean.LocationInfo;
import com.bm.vigourlee.common.callback.DataCallBack;
import com.bm.vigourlee.common.listener.LocationListener;
import com.bm.vigourlee.common.net.HttpUtil;
import com.bm.vigourlee.common.response.BaseResponse;
import com.bm.vigourlee.common.response.PageResponse;
import com.bm.vigourlee.common.ui.PageBaseActivity;
import com.bm.vigourlee.common.util.AcUtil;
import com.bm.vigourlee.common.util.LocationUtil;
import com.bm.vigourlee.common.util.WidgetTools;
import com.bm.vigourlee.common.view.CommonDialog;
import com.bm.vigourlee.util.Tools;
import com.bm.vigourlee.view.pullview.AbPullToRefreshView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 商铺列表
 */
public class StoreListAc extends PageBaseActivity implements DataCallBack, AdapterView.OnItemClickListener, AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener,
        LocationListener {
    public static final String TAG = StoreListAc.class.getSimpleName();

    private ListView mListView;
    private StoreAdapter mAdapter;
    /**
     * Backing list for the adapter; a first-page response replaces it with a new list and later
     * pages append to it.
     */
    private List<Store> mData;
    private TextView tv;

    private AbPullToRefreshView mPullRefresh;
    /**
     * Last store tapped in the list; it is also what gets returned as the result.
     */
    Store store;

    private Intent mIntent;

    /**
     * Last location fix; null until locationLatLon first runs.
     */
    private LocationInfo mInfo;
    private HttpUtil httpUtil;
    private CommonDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mIntent = getIntent();
        setTitleMode(AcUtil.DEFAULT_TITLE);
        addChildView(R.layout.ac_store_list);
        getDefaultTitleView().setTitle(getString(R.string.select_store));
        getDefaultTitleView().setRightLayoutVisibility(View.GONE);
        getDefaultTitleView().setLeftLayoutClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (valid()) {
                    finish();
                }
            }
        });

    }

    @Override
    public void initView() {
        noNetShowMode = 0;
        mListView = (ListView) findViewById(R.id.lv_store);
        mPullRefresh = (AbPullToRefreshView) findViewById(R.id.pull_refresh);
    }

    /**
     * Posts the user's mobile plus the chain code and card type of the saved store; the reply
     * arrives in onSuccess as tag 2. It reads the saved store's fields directly, so a store must
     * already be selected.
     */
    private void updateUserData(User user) {
        AbRequestParams params = new AbRequestParams();
        params.put("appUserMobile", user.appUserMobile);
        params.put("appContentId", Constant.APPCONTENTID_VALUE);
        params.put("chainCode", ConfigData.getSelectStore(mContext).getVrChainCode());
        params.put("cardType", ConfigData.getSelectStore(mContext).cardType);

        httpUtil.post("https://mapp.cardshop.example/gkx/api/user/getUserTypeInfo", params, 2, false, LoginResponse.class);
    }

    /**
     * Builds the adapter on the first call and afterwards refreshes it with the current mData,
     * which is needed because onSuccess may have swapped mData for a new list object.
     */
    public void initAdapter() {
        if (mAdapter == null) {
            mAdapter = new StoreAdapter(mContext, mData, R.layout.item_store);
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.refresh(mData);
        }

    }

    @Override
    public void setUpView() {
        mPullRefresh.setOnHeaderRefreshListener(this);
        mPullRefresh.setOnFooterLoadListener(this);
        mListView.setOnItemClickListener(this);
        initData();
    }

    /**
     * The null checks let this run again without making a second list or HttpUtil. Because the
     * HttpUtil is built with this activity as its DataCallBack, every request's result comes back
     * to onSuccess or onFaild.
     */
    @Override
    public void initData() {
        if (mData == null) {
            mData = new ArrayList<Store>();
        }
        if (httpUtil == null) {
            setNoDataLayoutId(R.layout.common_img_empty);
            httpUtil = new HttpUtil(mContext, this);
        }
        // 定位完成后在 locationLatLon 中加载列表
        LocationUtil.getInstance(mContext).startLoc(this);
    }

    /**
     * Retry after a no-network screen: previous() comes from PageBaseActivity, then the body view
     * is shown again.
     */
    @Override
    public void reLoad(View view) {
        previous();
        visibleBodyView();
    }

    @Override
    protected void noNetChild() {
        gonePull();
    }

    @Override
    protected void onResume() {
        // Paired with NoteUtil.onPause using the same code 4.
        super.onResume();
        NoteUtil.onStart(4);
    }

    @Override
    protected void onPause() {
        super.onPause();
        NoteUtil.onPause(mContext, 4);
    }

    @Override
    public void onSuccess(int tag, BaseResponse baseResponse, boolean isAppend) {
        switch (tag) {
            case 1:
                StoreListResponse response = (StoreListResponse) baseResponse;
                // An empty or missing page leaves the shown list unchanged and only toasts the
                // server message.
                if (response.data != null && response.data.data != null && response.data.data.length > 0) {
                    if (!isAppend) {
                        // Arrays.asList gives a fixed-size list, so it is copied into an ArrayList
                        // so that later pages can addAll onto it.
                        mData = new ArrayList<Store>(Arrays.asList(response.data.data));
                    } else {
                        mData.addAll(Arrays.asList(response.data.data));
                    }
                    initAdapter();
                } else {
                    Tools.T_Toast.toastShort(this, baseResponse.msg);
                }
                // Both branches stop the header and footer spinners.
                gonePull();
                break;
            case 2:
                Intent intent = new Intent();
                LoginResponse loginResponse = (LoginResponse) baseResponse;
                User user = ConfigData.getUserInfo(mContext);
                // On a good reply the saved user gets the new type, name and member id and a new
                // store list screen is started. Otherwise the saved user is cleared, a "loginOut"
                // broadcast is sent and ConfigData.index is reset to 0.
                if (loginResponse != null && loginResponse.data != null) {
                    user.appUserDetailType = loginResponse.data.appUserDetailType;
                    user.appUserName = loginResponse.data.appUserName;
                    user.vrAppUserMemberid = loginResponse.data.vrAppUserMemberid;
                    ConfigData.setUserInfo(user, mContext);
                    intent.setClass(mContext, StoreListAc.class);
                    startActivity(intent);
                } else {
                    ConfigData.setUserInfo(null, mContext);
                    WidgetTools.WT_Toast.showToast(mContext, baseResponse.msg, 1000);
                    mContext.sendBroadcast(new Intent("loginOut"));
                    ConfigData.index = 0;
                }
                // Whichever branch ran, the push tag is requested as tag 3 and this screen closes.
                CommonIntent.getJpushTag(httpUtil, ConfigData.getUserInfo(mContext).appUserId, "", 3);
                finish();
                break;
            case 3:
                StringResponse res = (StringResponse) baseResponse;
                // Saves the returned push tag string in ConfigData.
                ConfigData.setJpushTag(mContext, res.data, "");

            default:
                break;
        }
    }

    @Override
    public void onLoginOut(int tag, BaseResponse baseResponse, boolean isAppend) {

    }

    @Override
    public void onFaild(int tag, String responseStr) {
        // A failed store page stops the spinners, keeps the message in msg and clears isLoad; a
        // failed user lookup only toasts and closes the screen.
        if (tag == 1) {
            gonePull();
            msg = responseStr;
            isLoad = false;
            Tools.T_Toast.toastShort(this, responseStr);
        } else if (tag == 2) {
            Tools.T_Toast.toastShort(this, responseStr);
            finish();
        }
    }

    @Override
    public void goneProgressBar(int tag) {

    }

    @Override
    public void visibleProgressBar(int tag) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Logs click event 19, then hands the tapped store back as the serializable extra
        // "storelist_switch" with RESULT_OK.
        NoteUtil.clickEvnt(mContext, 19);
        store = (Store) parent.getItemAtPosition(position);
        Bundle bundle = new Bundle();
        bundle.putSerializable("storelist_switch", store);
        setResult(RESULT_OK, new Intent().putExtras(bundle));
        finish();
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        // isLoad is set by a header refresh and cleared when a store page fails; while it is false
        // the footer spinner is stopped before next() runs.
        if (!isLoad) {
            gonePull();
        }
        next();
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        isLoad = true;
        previous();
    }

    /**
     * Ends both pull indicators; it is called after every store page result, success or failure.
     */
    public void gonePull() {
        mPullRefresh.onHeaderRefreshFinish();
        mPullRefresh.onFooterLoadFinish();
    }

    /**
     * Builds the store page request (tag 1) for page mPage with a fixed size of 10, and isAppend
     * decides in onSuccess whether results replace the list or extend it.
     */
    @Override
    public void nextLoad(boolean isAppend) {

        AbRequestParams params = new AbRequestParams();
        params.put("appContentId", Constant.APPCONTENTID_VALUE);

        // 未取得定位时经纬度传 0
        if (mInfo != null && !(mInfo.latitude <= 0)) {
            params.put("lat", mInfo.latitude + "");
            params.put("lng", mInfo.longitude + "");
        } else {
            params.put("lat", "0");
            params.put("lng", "0");
        }

        params.put("pageIndex", mPage);
        params.put("pageSize", "10");
        httpUtil.post("https://mapp.cardshop.example/gkx/api/store/getStorePage", params, 1, isAppend, StoreListResponse.class);
    }

    /**
     * Called by LocationUtil for each fix; it stores the fix and reloads page one, replacing the
     * list.
     */
    @Override
    public void locationLatLon(LocationInfo info) {
        mInfo = info;
        nextLoad(false);
    }

    /**
     * Returns true only when ConfigData holds a selected store; otherwise it shows a long toast
     * asking the user to pick one first.
     */
    private boolean valid() {
        Store store = ConfigData.getSelectStore(mContext);
        boolean valid = true;
        if (store != null) {
            valid = true;
        } else {
            valid = false;
            WidgetTools.WT_Toast.showToast(mContext, "亲，您还没有选择要浏览的店铺！", Toast.LENGTH_LONG);
        }

        return valid;
    }

    /**
     * For the back key super is skipped, so the screen only closes through the finish() below,
     * after valid() passes.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (valid()) {
                finish();
            }
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Shows a two-button dialog naming the selected store; cancel closes it. It reads the saved
     * store's name directly, so a store must already be selected.
     */
    public void dialog() {
        dialog = new CommonDialog("提示", "正在前往" + ConfigData.getSelectStore(mContext).getVrStoreName(), "取消", "确定", new CommonDialog.DialogClick() {

            @Override
            public void confim(int flag) {
            }

            @Override
            public void cancel(int flag) {
                dialog.closeClearDialog();
            }
        });
        dialog.twoViewDialog(mContext);
        dialog.showClearDialog();
    }

}
