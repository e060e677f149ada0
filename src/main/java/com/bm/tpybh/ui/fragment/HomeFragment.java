/*
 * Runs the home screen: it picks a current store, shows that store's name, logo, banner carousel
 * and paged icon grid, and shows a hot activity list that does not depend on the store. initData
 * starts location and requests the hot list. locationLatLon then asks for a nearby store (tag 3),
 * or falls back to the saved store or the default store (tag 7). When a store arrives and a user
 * is saved, the user type for that store's chain is fetched first (tag 8), and the store is saved
 * and shown only when that reply comes back. Every request goes through the one httpUtil, and each
 * reply comes back to onSuccess or onFaild under the integer tag given to post. Banner and icon
 * requests read the saved store from ConfigData, not the storeData field.
 */
package com.bm.tpybh.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.http.AbRequestParams;
import com.bm.tpybh.R;
import com.bm.tpybh.adapter.AcStoreHotAdapter;
import com.bm.tpybh.constant.Constant;
import com.bm.tpybh.db.util.NoteUtil;
import com.bm.tpybh.global.ConfigData;
import com.bm.tpybh.model.Banner;
import com.bm.tpybh.model.HotAcBean;
import com.bm.tpybh.model.Icon;
import com.bm.tpybh.model.User;
import com.bm.tpybh.model.response.BannerResponse;
import com.bm.tpybh.model.response.HotAcResponse;
import com.bm.tpybh.model.response.IconResponse;
import com.bm.tpybh.model.response.LoginResponse;
import com.bm.tpybh.model.response.StoreDataResponse;
import com.bm.tpybh.model.response.StringResponse;
import com.bm.tpybh.model.store.Store;
import com.bm.tpybh.ui.ac.home.StoreListAc;
import com.bm.tpybh.ui.ac.webView.WebViewParams;
import com.bm.tpybh.util.CommonIntent;
import com.bm.vigourlee.common.adapter.fragment.FragmentAdapter;
import com.bm.vigourlee.common.bean.LocationInfo;
import com.bm.vigourlee.common.callback.DataCallBack;
import com.bm.vigourlee.common.listener.LocationListener;
import com.bm.vigourlee.common.net.HttpUtil;
import com.bm.vigourlee.common.response.BaseResponse;
import com.bm.vigourlee.common.ui.LeBaseFragment;
import com.bm.vigourlee.common.util.AcUtil;
import com.bm.vigourlee.common.util.LocationUtil;
import com.bm.vigourlee.common.view.BannerView;
import com.bm.vigourlee.common.view.CommonDialog;
import com.bm.vigourlee.common.view.MyListView;
import com.bm.vigourlee.common.view.PointViewPager;
import com.bm.vigourlee.plugin.ercode.CaptureActivity;
import com.bm.vigourlee.util.ScreenUtil;
import com.bm.vigourlee.util.Tools;
import com.bm.vigourlee.util.ViewUtil;
import com.bm.vigourlee.util.image.ImageUtil;
import com.bm.vigourlee.view.pullview.AbPullToRefreshView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Implements DataCallBack so the shared HttpUtil delivers every reply here; the other interfaces
 * send view clicks, location fixes, banner taps and pull-to-refresh into this same fragment.
 */
public class HomeFragment extends LeBaseFragment implements DataCallBack, View.OnClickListener, LocationListener, BannerView.onBannerClickListener, AbPullToRefreshView.OnHeaderRefreshListener {

    private BannerView bannerView;
    private List<Banner> bannerList;
    private List<Icon> iconList;
    private List<HotAcBean> hotAclist;
    private FragmentAdapter fragmentAdapter;
    private List<Fragment> iconFragmentList;
    private HttpUtil httpUtil;
    /**
     * Last store chosen by the user or returned by the server; the tag 8 handler saves and shows
     * this field, so it must be set before updateUserData is called.
     */
    Store storeData;
    private AcStoreHotAdapter hotAdapter;
    private RelativeLayout rlCode;
    private RelativeLayout rlBanner;
    private RelativeLayout rlViewpager;
    private PointViewPager pointViewPager;
    private TextView tvStoreName;
    private TextView tvRefreshStore;//切换门店
    private ImageView storeLogo;
    private AbPullToRefreshView mPullRefresh;//下拉刷新
    private MyListView hotLv;
    private CommonDialog mDredgeValidDialog;//开卡
    private CommonDialog mRegisterDialog;//注册
    private CommonDialog mDredgeDialog;
    private CommonDialog mCouponDialog;
    private TextView tv_content;

    @Override
    protected void initTitle() {
        setTitleMode(AcUtil.CUSTEM_TITLE);
        setTitleLayoutId(R.layout.title_home_bar);
    }

    @Override
    protected void initView() {
        // Views are read from getView(), so this runs after the layout from getBodyLayout is
        // inflated; initData comes last because it may hide these views and starts location and
        // the hot list request.
        rlCode = getView().findViewById(R.id.rl_code_layout);
        rlBanner = getView().findViewById(R.id.rl_home_banner);
        bannerView = getView().findViewById(R.id.home_banner_view);
        rlViewpager = getView().findViewById(R.id.rl_home_icon);
        pointViewPager = getView().findViewById(R.id.view_pager);
        tvStoreName = getView().findViewById(R.id.tv_store_name);
        tvRefreshStore = getView().findViewById(R.id.tv_refresh_store);
        hotLv = getView().findViewById(R.id.lv_hot_ac);
        storeLogo = getView().findViewById(R.id.iv_left_image);
        mPullRefresh = getView().findViewById(R.id.pull_refresh);
        initData();
    }

    @Override
    protected void setUpView() {
        rlCode.setOnClickListener(this);
        tvRefreshStore.setOnClickListener(this);
        // The banner container's height comes from the screen width through ScreenUtil with factor
        // 1.5F, so the carousel's size follows the screen width.
        int bannerHeight = ScreenUtil.getHeightByWidth(mActivity, 1.5F);
        ViewUtil.setViewLayoutParams(rlBanner, bannerHeight);
        bannerView.setPointLocation(50);
        bannerView.setOnBannerClickListener(this);
        mPullRefresh.setOnHeaderRefreshListener(this);
        // Only pull-down refresh is used, and it reruns initData; load-more at the bottom is
        // turned off.
        mPullRefresh.setLoadMoreEnable(false);
    }

    private void initIconAdapter(List<Fragment> iconPages) {
        // Pages are IconFragments nested in this fragment, so they need the child fragment
        // manager, not the activity's.
        pointViewPager.setData(iconPages, getChildFragmentManager());
    }

    private void initHotAdapter(List<HotAcBean> hotList) {
        // The adapter is built once and bound to hotLv; later calls only pass the list to refresh,
        // and that list is always the hotAclist field.
        if (hotAdapter == null) {
            hotAdapter = new AcStoreHotAdapter(mActivity, hotList, R.layout.item_hot_ac);
            hotLv.setAdapter(hotAdapter);
        } else {
            hotAdapter.refresh(hotList);
        }
    }

    @Override
    public void onClick(View view) {
        // One intent serves both branches; clicks on any other view id do nothing.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.tv_refresh_store:
                NoteUtil.clickEvnt(mActivity, 3);
                intent.setClass(mActivity, StoreListAc.class);
                // The chosen store comes back in onActivityResult under this same request code.
                startActivityForResult(intent, Constant.HOMEREQUEST_CODE);
                break;
            case R.id.rl_code_layout:
                ConfigData.getWebURlLink(mActivity);
                NoteUtil.clickEvnt(mActivity, 1);
                intent.setClass(mActivity, CaptureActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so any non-null data returned for this request code is read
        // as a store switch.
        if (requestCode == Constant.HOMEREQUEST_CODE && data != null) {
            storeData = (Store) data.getSerializableExtra("storelist_switch");
            User user = ConfigData.getUserInfo(mActivity);
            // With a logged-in user, saving and showing the store wait for the tag 8 reply, which
            // reads the storeData field; without one the store is saved and shown at once.
            if (user != null) {
                updateUserData(user, storeData);
            } else {
                ConfigData.saveSelectStore(mActivity, storeData);
                updataStore(storeData);
            }
            // These read the saved store, so when a user exists they still use the previous store;
            // the tag 8 reply saves the new one and loads banner and icons again.
            loadBanner();
            loadIcon();
        }
    }

    @Override
    protected int getBodyLayout() {
        return R.layout.fg_home;
    }

    @Override
    public void initData() {
        noNetShowMode = 0;
        // The whole body is hidden only before the first icon load, so a pull refresh keeps
        // current content on screen; onSuccess shows the body again.
        if (iconList == null || iconList.size() == 0) {
            goneAllView();
        }
        // The fix, or its absence, comes back in locationLatLon, which decides which store to
        // load.
        LocationUtil.getInstance(mActivity).startLoc(this);// 开始定位
        // Built once and reused; every load method posts through it, so none of them can run
        // before this point.
        if (httpUtil == null) {
            httpUtil = new HttpUtil(mActivity, this);
        }
        // The hot list has no store parameter, so it is requested at once, alongside location.
        loadHot();
    }

    private void loadBanner() {
        // When no store is saved, getSelectStore returns null; the exception is caught and
        // printed, and no banner request is sent.
        try {
            AbRequestParams params = new AbRequestParams();
            params.put("appContentId", Constant.APPCONTENTID_VALUE);
            params.put("storeId", ConfigData.getSelectStore(mActivity).getIdStore().intValue());
            // Tag 1 sends the reply to the banner branch of onSuccess.
            httpUtil.post("https://mapp.cardshop.example/api/index/getBannerList", params, 1, false, BannerResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadIcon() {
        try {
            AbRequestParams params = new AbRequestParams();
            params.put("appContentId", Constant.APPCONTENTID_VALUE);
            params.put("storeId", ConfigData.getSelectStore(mActivity).getIdStore().intValue());
            // Tag 2 sends the reply to the icon branch of onSuccess; as with banners, a missing
            // saved store means no request.
            httpUtil.post("https://mapp.cardshop.example/api/index/getIconList", params, 2, false, IconResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadHot() {
        AbRequestParams params = new AbRequestParams();
        params.put("appContentId", Constant.APPCONTENTID_VALUE);
        // Tag 4 sends the reply to the hot activity branch of onSuccess.
        httpUtil.post("https://mapp.cardshop.example/api/index/getLayoutList", params, 4, false, HotAcResponse.class);
    }

    @Override
    public void onSuccess(int tag, BaseResponse baseResponse, boolean isAppend) {
        // visibleBodyView runs both before and after the switch, together with goneLoadDialog, so
        // the body is shown and the loading dialog closed for every tag.
        visibleBodyView();
        Intent inte = new Intent();
        switch (tag) {
            case 1://banner
                BannerResponse bannerResponse = (BannerResponse) baseResponse;
                if (bannerList == null) {
                    bannerList = new ArrayList<Banner>();
                }
                // An empty banner reply only shows the server message; the old list and carousel
                // stay as they were.
                if (bannerResponse.data == null || bannerResponse.data.length <= 0) {
                    Tools.T_Toast.toastShort(mActivity, baseResponse.msg);
                } else {
                    if (bannerList.size() != 0) {
                        bannerList.clear();
                    }
                    bannerList.addAll(Arrays.asList(bannerResponse.data));
                    bannerView.setImageUrls(initBannerUrl(bannerList));
                    // The whole carousel uses the display time of the first banner, so banners
                    // cannot have different intervals.
                    bannerView.setTimeInterval(bannerList.get(0).getVrBannerTime());
                    bannerView.setPlay(true);
                    bannerView.play();
                }
                break;
            case 2://icon
                IconResponse iconResponse = (IconResponse) baseResponse;
                if (iconList == null) {
                    iconList = new ArrayList<Icon>();
                }
                // The list is filled in place, then initIcon splits it into pages and the pager
                // gets the rebuilt fragment list.
                if (iconResponse.data != null && iconResponse.data.length > 0) {
                    if (iconList.size() != 0) {
                        iconList.clear();
                    }
                    iconList.addAll(Arrays.asList(iconResponse.data));
                    initIcon(iconList);
                    initIconAdapter(iconFragmentList);
                } else {
                    Tools.T_Toast.toastShort(mActivity, baseResponse.msg);
                }
                break;
            case 3://商店
                StoreDataResponse storeDataResponse = (StoreDataResponse) baseResponse;
                // A store found near the user follows the same path as a store picked in the list:
                // the tag 8 check when a user exists, otherwise save and show.
                if (storeDataResponse.data != null) {
                    storeData = storeDataResponse.data;
                    User user = ConfigData.getUserInfo(mActivity);
                    if (user != null) {
                        updateUserData(user, storeData);
                    } else {
                        ConfigData.saveSelectStore(mActivity, storeDataResponse.data);
                        updataStore(storeDataResponse.data);
                    }
                    loadBanner();
                    loadIcon();
                } else {
                    // With no nearby store, the saved store is used; if there is none, the default
                    // store is requested under tag 7.
                    Store store = ConfigData.getSelectStore(mActivity);
                    if (store != null) {
                        updataStore(store);
                        loadBanner();
                        loadIcon();
                    } else {
                        LoadStoreByDefault();
                    }
                }
                break;
            case 4://热门活动
                HotAcResponse hotAcResponse = (HotAcResponse) baseResponse;
                if (hotAclist == null) {
                    hotAclist = new ArrayList<HotAcBean>();
                }

                // Only a null array is skipped; an empty array clears the list, so the adapter
                // shows no rows.
                if (hotAcResponse.data != null) {
                    if (hotAclist.size() != 0) {
                        hotAclist.clear();
                    }
                    hotAclist.addAll(Arrays.asList(hotAcResponse.data));
                    initHotAdapter(hotAclist);
                }
                break;
            case 7://获取默认门店
                StoreDataResponse defaultStore = (StoreDataResponse) baseResponse;
                if (defaultStore.data != null) {
                    User user = ConfigData.getUserInfo(mActivity);
                    storeData = defaultStore.data;
                    if (user != null) {
                        updateUserData(user, storeData);
                    } else {
                        ConfigData.saveSelectStore(mActivity, defaultStore.data);
                        updataStore(defaultStore.data);
                    }
                    loadBanner();
                    loadIcon();
                } else {
                    Intent intent = new Intent();
                    intent.setClass(mActivity, StoreListAc.class);
                    startActivityForResult(intent, Constant.HOMEREQUEST_CODE);
                }
                break;
            case 8:
                Intent intent = new Intent();
                LoginResponse userTypeResponse = (LoginResponse) baseResponse;
                User user = ConfigData.getUserInfo(mActivity);
                // Any non-null user type reply saves and shows storeData first, whatever the type.
                if (userTypeResponse != null && userTypeResponse.data != null) {
                    ConfigData.saveSelectStore(mActivity, storeData);
                    updataStore(storeData);
                    // Type "3" is stored locally as type "1" together with the full identity
                    // fields; any other type copies only type, user name and member id.
                    if (TextUtils.equals("3", userTypeResponse.data.appUserDetailType)) {
                        user.appUserDetailType = "1";
                        user.appUserName = userTypeResponse.data.appUserName;
                        user.vrAppUserMemberid = userTypeResponse.data.vrAppUserMemberid;
                        user.idNo = userTypeResponse.data.idNo;
                        user.idType = userTypeResponse.data.idType;
                        user.appUserId = userTypeResponse.data.appUserId;
                        user.idUserDetail = userTypeResponse.data.idUserDetail;
                        user.appUserMobile = userTypeResponse.data.appUserMobile;
                        user.status = userTypeResponse.data.status;
                        user.name = userTypeResponse.data.name;
                        user.vrAppUserMemberid = userTypeResponse.data.vrAppUserMemberid;
                        ConfigData.setUserInfo(user, mActivity);
                    } else {
                        user.appUserDetailType = userTypeResponse.data.appUserDetailType;
                        user.appUserName = userTypeResponse.data.appUserName;
                        user.vrAppUserMemberid = userTypeResponse.data.vrAppUserMemberid;
                        ConfigData.setUserInfo(user, mActivity);
                    }

                    // The push tag request uses the user id just saved, and its reply returns
                    // under tag 12.
                    CommonIntent.getJpushTag(httpUtil, ConfigData.getUserInfo(mActivity).appUserId, "", 12);
                    // Both dialog checks read the type in the reply, not the rewritten local user,
                    // so a type "3" reply shows only the first dialog and a type "1" reply shows
                    // only the register dialog.
                    if (TextUtils.equals("3", userTypeResponse.data.appUserDetailType)) {
                        mDredgeValidDialog = new CommonDialog("提示", userTypeResponse.msg + "", "取消", "确定", new CommonDialog.DialogClick() {
                            @Override
                            public void cancel(int tag) {
                                if (mDredgeValidDialog != null) {
                                    mDredgeValidDialog.closeClearDialog();
                                }
                                // Declining closes the dialog and loads banner and icons again;
                                // confirming asks for the user card, and that reply comes back
                                // under tag 11.
                                loadBanner();
                                loadIcon();
                            }

                            @Override
                            public void confim(int tag) {
                                CommonIntent.requestUserCard(httpUtil, mActivity, 11);
                                if (mDredgeValidDialog != null) {
                                    mDredgeValidDialog.closeClearDialog();
                                }
                            }
                        });
                        mDredgeValidDialog.twoViewDialog(mActivity);
                        mDredgeValidDialog.showClearDialog();
                    }

                    if (TextUtils.equals("1", userTypeResponse.data.appUserDetailType)) {
                        mRegisterDialog = new CommonDialog("请注册", "您还不是卡友，快去注册吧？", "取消", "确定", new CommonDialog.DialogClick() {
                            @Override
                            public void cancel(int tag) {
                                if (mRegisterDialog != null) {
                                    mRegisterDialog.closeClearDialog();
                                    loadBanner();
                                    loadIcon();
                                }
                            }

                            @Override
                            public void confim(int tag) {
                                CommonIntent.requestRegister(mActivity);
                                if (mRegisterDialog != null) {
                                    mRegisterDialog.closeClearDialog();
                                }
                            }
                        });
                        mRegisterDialog.twoViewDialog(mActivity);
                        mRegisterDialog.showClearDialog();
                    }
                } else {
                    ConfigData.saveSelectStore(mActivity, storeData);
                    updataStore(storeData);
                }
                // Runs on every tag 8 path after the store was saved, so banner and icons now use
                // the new store, even while a dialog is open.
                loadBanner();
                loadIcon();
                break;
            case 9:
                LoginResponse loginResponse = (LoginResponse) baseResponse;
                // The login reply is handed on, and the follow-up reply comes back under tag 10.
                CommonIntent.dealWithLogin(httpUtil, loginResponse, mActivity, 10);
                break;
            case 10:
                StringResponse jPushResponse = (StringResponse) baseResponse;
                // The fragment's dialog fields are passed in before the login chain goes on, and
                // the next reply is tagged 11.
                CommonIntent.setmDredgeDialog(mDredgeDialog, mDredgeValidDialog, mCouponDialog);
                CommonIntent.setLoginSuccJupush(mActivity, false, jPushResponse, mActivity, httpUtil, 11);
                break;
            case 11:
                LoginResponse openCardResponse = (LoginResponse) baseResponse;
                CommonIntent.userOpenCardSucc(mActivity, false, openCardResponse, mActivity);
                break;
            case 12:
                StringResponse response = (StringResponse) baseResponse;
                // The returned push tag is stored together with an empty second value.
                ConfigData.setJpushTag(mActivity, response.data, "");
                break;
        }
        visibleBodyView();
        goneLoadDialog();
    }

    /**
     * Sends the user's mobile number plus the store's chain code and card type; the tag 8 handler
     * uses the storeData field, not this parameter.
     */
    private void updateUserData(User user, Store storeData) {
        AbRequestParams params = new AbRequestParams();
        params.put("appUserMobile", user.appUserMobile);
        params.put("appContentId", Constant.APPCONTENTID_VALUE);
        params.put("chainCode", storeData.getVrChainCode());
        params.put("cardType", storeData.cardType);
        httpUtil.post("https://mapp.cardshop.example/api/user/getUserTypeInfo", params, 8, false, LoginResponse.class);
    }


    @Override
    public void onLoginOut(int tag, BaseResponse baseResponse, boolean isAppend) {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // mActivity is set here, before initView or any request callback can use it.
        mActivity = activity;
    }

    @Override
    public void onFaild(int tag, String responseStr) {
        Intent inte = new Intent();
        if (tag == 3) {
            // A failed nearby-store lookup shows the saved store's name and logo; with no saved
            // store, the default store is requested.
            Store store = ConfigData.getSelectStore(mActivity);
            if (store != null) {
                updataStore(store);
            } else {
                LoadStoreByDefault();
            }
        }
        if (tag == 7) {
            // A failed default-store request falls back to letting the user pick from the store
            // list.
            inte.setClass(mActivity, StoreListAc.class);
            startActivityForResult(inte, Constant.HOMEREQUEST_CODE);
        }
        if (tag == 9) {
            CommonIntent.LoginFaild(responseStr, mActivity);
        }
        if (tag == 11) {
            CommonIntent.OpenCardFaild(mActivity, false, responseStr, mActivity);
        }
    }

    @Override
    public void goneProgressBar(int tag) {
        // httpUtil calls these around each request; the tag is ignored, so one shared loading
        // dialog covers all requests.
        visibleBodyView();
        goneLoadDialog();
    }

    @Override
    public void visibleProgressBar(int tag) {
        visibleLoadDialog(R.string.loading);
    }

    /**
     * One icon row fits four icons, so up to four icons use one row's height; more use two rows
     * minus 10dp. For example, five icons give iconHeight*2 - dip2px(10).
     */
    private void setViewPagerHeight(List<Icon> iconList) {
        int iconHeight = ScreenUtil.getHeightByWidth(mActivity, 3.1F);
        int size = (int) ViewUtil.dip2px(mActivity, 10.0F);
        if (iconList != null && iconList.size() > 4) {
            ViewUtil.setViewLayoutParams(rlViewpager, iconHeight * 2 - size);
        } else {
            ViewUtil.setViewLayoutParams(rlViewpager, iconHeight);
        }
    }

    private void initIcon(List<Icon> iconList) {
        setViewPagerHeight(iconList);
        // The fragment list is reused and cleared, so the pager gets the same list object on each
        // load.
        if (iconFragmentList != null) {
            iconFragmentList.clear();
        } else {
            iconFragmentList = new ArrayList<Fragment>();
        }

        if (iconList != null && iconList.size() > 0) {
            int size = iconList.size();
            // Eight icons go on each page. For example, 19 icons give 19/8 = 2 plus 1 extra page =
            // 3 pages, holding icons 0-8, 8-16 and 16-19.
            int num = size / 8;
            int extraPage = size % 8 == 0 ? 0 : 1;
            num += extraPage;
            IconFragment icon;
            List<Icon> list;
            for (int i = 1; i <= num; i++) {
                // This new list is always replaced by one of the branches below.
                list = new ArrayList<Icon>();
                if (i * 8 > size) {
                    // Each sublist is copied into its own ArrayList, because a subList view of
                    // iconList would break when iconList is cleared on the next load.
                    list = new ArrayList<Icon>(iconList.subList((i - 1) * 8, size));
                } else {
                    list = new ArrayList<Icon>(iconList.subList((i - 1) * 8, i * 8));
                }
                icon = new IconFragment();
                icon.setData(list);
                iconFragmentList.add(icon);
            }
        }
    }

    /**
     * URLs keep the order of the banner list, so the position passed to onBannerClick indexes
     * bannerList directly.
     */
    private List<String> initBannerUrl(List<Banner> list) {
        List<String> listStr = new ArrayList<String>();
        String url = "";
        for (Banner banner : list) {
            url = ImageUtil.getPicUrl(banner.getVrBannerImgPath());
            listStr.add(url);
        }
        return listStr;
    }

    private void updataStore(Store store) {
        if (mActivity != null) {
            // The store name is set only while the fragment has an activity; the logo is loaded by
            // store id either way.
            String str = this.getString(R.string.current_store, store.getVrStoreName());
            tvStoreName.setText(str);
        }
        ImageLoader.getInstance().displayImage(ImageUtil.getLogoUrl(String.valueOf(store.getIdStore())), storeLogo, ImageUtil.showStoreLog(getActivity()));
    }

    @Override
    public void onResume() {
        super.onResume();
        storeLogo.setFocusable(true);
        storeLogo.requestFocus();
        storeLogo.setFocusableInTouchMode(true);
        NoteUtil.onStart(1);
        // Each resume shows the saved store again and reloads its banner and icons; with no saved
        // store, nothing is loaded here.
        Store store = ConfigData.getSelectStore(mActivity);
        if (store != null) {
            updataStore(store);
            loadBanner();
            loadIcon();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is shown again after being hidden, it refreshes the same way as
        // onResume.
        if (!hidden) {
            Store store = ConfigData.getSelectStore(mActivity);
            if (store != null) {
                updataStore(store);
                loadBanner();
                loadIcon();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        NoteUtil.onPause(mActivity, 1);
    }

    @Override
    public void locationLatLon(LocationInfo info) {
        // A fix with latitude of zero or below counts as no fix and takes the fallback path.
        if (info != null && info.latitude > 0.0) {
            String lat = String.valueOf(info.latitude);
            String lon = String.valueOf(info.longitude);
            LoadStoreByLocation(lat, lon, 3);
        } else {
            Store store = ConfigData.getSelectStore(mActivity);
            // A saved store is used only if it has a non-empty name; otherwise the default store
            // is requested under tag 7.
            if (store != null && !TextUtils.isEmpty(store.getVrStoreName())) {
                updataStore(store);
                loadBanner();
                loadIcon();
            } else {
                LoadStoreByDefault();
            }
        }
    }

    private void LoadStoreByLocation(String lat, String lon, int netTag) {
        AbRequestParams params = new AbRequestParams();
        params.put("appContentId", Constant.APPCONTENTID_VALUE);
        params.put("vrStoreLatitude", lat);
        params.put("vrStoreLongitude", lon);
        // The caller picks the tag; locationLatLon passes 3, so the reply reaches the nearby-store
        // branch.
        httpUtil.post("https://mapp.cardshop.example/api/store/getStoreByLocation", params, netTag, false, StoreDataResponse.class);
    }

    private void LoadStoreByDefault() {
        AbRequestParams params = new AbRequestParams();
        params.put("appContentId", Constant.APPCONTENTID_VALUE);
        httpUtil.post("https://mapp.cardshop.example/api/store/getDefaultStore", params, 7, false, StoreDataResponse.class);
    }

    @Override
    public void onBannerClick(int position) {
        NoteUtil.clickEvnt(mActivity, 2);
        // Uses the position straight as an index into bannerList, which holds the same order as
        // the URLs given to the carousel.
        Banner banner = bannerList.get(position);
        // Banners without a link do nothing on tap; linked ones open a web view with a URL that
        // ConfigData builds from the link and the banner's md5 key.
        if (!TextUtils.isEmpty(banner.getVrBannerLink())) {
            Bundle bundle = new Bundle();
            bundle.putString("web_url", ConfigData.getHomeIconSignWebUrlParamsToLower(banner.getVrBannerLink(), banner.getVrMd5Key(), getContext()));
            bundle.putString("web_title", banner.getVrBannerName());
            bundle.putString("titleRight", "0");
            Tools.T_Intent.startActivity(mActivity, WebViewParams.class, bundle);
        }
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        // Reruns location and the hot list request; the pull header is finished at once rather
        // than when the replies arrive.
        initData();
        mPullRefresh.onHeaderRefreshFinish();
    }


}
