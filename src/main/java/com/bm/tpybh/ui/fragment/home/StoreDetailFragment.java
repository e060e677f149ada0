/*
 * Shows the currently selected store: a banner carousel, a paged grid of function icons, an HTML
 * business-hours block, a fixed map with a store marker, and a paged list of store activities,
 * plus entry points to switch stores and to navigate there. Every server call goes through one
 * HttpUtil whose callback is this fragment, and each request carries an integer tag (1 banners, 2
 * icons, 3 activities, 4 user type for a new store, 5 login, 6 push registration, 7 card opening,
 * 8 saving the push tag) that onSuccess and onFaild switch on. The selected store is kept in
 * ConfigData and every loader reads it from there, so switching stores means saving the new store
 * first and then reloading. A switch starts from the title bar, comes back through
 * onActivityResult, and for a logged-in user is only saved once the tag-4 reply arrives.
 */
package com.bm.tpybh.ui.fragment.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ab.http.AbRequestParams;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.bm.tpybh.R;
import com.bm.tpybh.adapter.AcAdapter;
import com.bm.tpybh.constant.Constant;
import com.bm.tpybh.global.ConfigData;
import com.bm.tpybh.model.Banner;
import com.bm.tpybh.model.Icon;
import com.bm.tpybh.model.User;
import com.bm.tpybh.model.response.AcResponse;
import com.bm.tpybh.model.response.BannerResponse;
import com.bm.tpybh.model.response.IconResponse;
import com.bm.tpybh.model.response.LoginResponse;
import com.bm.tpybh.model.response.StringResponse;
import com.bm.tpybh.model.store.AcBean;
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
import com.bm.vigourlee.common.view.CustomMap;
import com.bm.vigourlee.common.view.MyListView;
import com.bm.vigourlee.common.view.PointViewPager;
import com.bm.vigourlee.common.view.TitleBarRightText;
import com.bm.vigourlee.util.LogUtil;
import com.bm.vigourlee.util.ScreenUtil;
import com.bm.vigourlee.util.Tools;
import com.bm.vigourlee.util.ViewUtil;
import com.bm.vigourlee.util.image.ImageUtil;
import com.bm.vigourlee.view.pullview.AbPullToRefreshView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 门店详情
 */
public class StoreDetailFragment extends LeBaseFragment implements DataCallBack,
		AbPullToRefreshView.OnFooterLoadListener, LocationListener, BannerView.onBannerClickListener {
	public static final String TAG = StoreDetailFragment.class.getSimpleName();

	private RelativeLayout rlViewPager;// 门店功能ViewPager
	private RelativeLayout rlMap;// 地图外面的布局
	private RelativeLayout rlBusTime;// 营业时间
	private LinearLayout ll_hdgg;
	private BannerView bannerView;// banner
	private PointViewPager pointViewPager;// 门店功能
	private MyListView mListView;// 门店活动
	private TextView tvBusTime;// 营业时间内容
	private TextView tvStoreName;// 门店名
	private TextView goToNavi;// 导航入口
	private AbPullToRefreshView pull_refresh;
	private AMap aMap;

	/**
	 * Store last drawn on the map by optionMap; the navigation callback reads its coordinates as
	 * the route destination.
	 */
	Store store;
	TitleBarRightText titleBar;

	/**
	 * One-based page index for the activity list, sent as pageIndex with a page size of 10.
	 */
	private int currentPage = 1;
	/**
	 * Stays false until the first footer load, so an activity-page failure only shows a toast once
	 * the user has asked for more pages.
	 */
	private boolean isShowMsg = false;

	private CommonDialog mRegisterDialog;// 请注册开通卡友对话框
	private CommonDialog mDredgeValidDialog;// 退款后重新申请开通卡对话框
	private CommonDialog mCouponDialog;// 领取优惠券
	private CommonDialog mDredgeDialog;// 去注册

	private ScrollView mview;

	public void onAttach(Context context) {
		super.onAttach(context);
		// Keeps the host activity, which all later ConfigData lookups, dialogs and toasts use as
		// their context.
		this.mActivity = (Activity) context;
	};

	@Override
	protected void initTitle() {
		setTitleMode(AcUtil.DEFAULT_TITLE);
	}

	@Override
	public void initView() {
		// The title starts as the stored store's name; onResume and the store-switch paths
		// overwrite it whenever the selection changes.
		String title = ConfigData.getSelectStore(mActivity).getVrStoreName();
		titleBar = getDefaultTitleView();
		titleBar.setTitle(title);
		titleBar.setRightViewStr(getString(R.string.refresh_store));
		titleBar.setFocusable(true);
		titleBar.setFocusableInTouchMode(true);
		titleBar.requestFocus();
		titleBar.setRightLayoutClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mActivity, StoreListAc.class);
				// The store list answers through onActivityResult with this request code.
				startActivityForResult(intent, Constant.STOREDETAIL_REQUEST_CODE);
			}
		});
		titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The back button only pops this fragment off the fragment back stack rather than
				// finishing the activity.
				getFragmentManager().popBackStack();

			}
		});

		mview = (ScrollView) getView().findViewById(R.id.sv_layout);
		bannerView = (BannerView) getView().findViewById(R.id.home_banner_view);
		rlViewPager = (RelativeLayout) getView().findViewById(
				R.id.rl_store_icon);

		pointViewPager = (PointViewPager) getView().findViewById(
				R.id.view_store_pager);

		rlMap = (RelativeLayout) getView().findViewById(R.id.rl_store_map);
		rlBusTime = (RelativeLayout) getView().findViewById(
				R.id.rl_store_bustime);

		mListView = (MyListView) getView().findViewById(R.id.lv_activity);
		ll_hdgg = (LinearLayout) getView().findViewById(R.id.ll_hdgg);

		tvStoreName = (TextView) getView().findViewById(R.id.tv_store_name);

		mMapView = (CustomMap) getView().findViewById(R.id.custom_map);

		// 下拉刷新
		pull_refresh = (AbPullToRefreshView) getView().findViewById(
				R.id.pull_refresh);

		// The map view must get onCreate before optionMap calls getMap, and it receives
		// onSaveInstanceState and onDestroy further down.
		mMapView.onCreate(mBundle);

		// 导航入口
		goToNavi = (TextView) getView().findViewById(R.id.tv_goto_navi);

		// Banner, icon pager and map are sized from the screen by ViewUtil using these per-view
		// ratios.
		ViewUtil.setViewLayoutParams(mActivity, bannerView, 2.1f);
		ViewUtil.setViewLayoutParams(mActivity, rlViewPager, 1.85f);
		ViewUtil.setViewLayoutParams(mActivity, rlMap, 1.9f);
		setBusinessTime();// 设置营业时间
		mMapView.setPagerAndListView(mview);

		bannerView.setPointLocation(5);

		// The body is hidden first; visibleProgressBar reveals it when the icon request (tag 2)
		// starts.
		goneAllView();
		// The views must already be found at this point, because initData fires requests whose
		// callbacks write into them.
		initData();
	}

	private WebView wb = null;

	/**
	 * Reads the page as UTF-8, lets it use a wide viewport scaled down to fit, and always skips
	 * the cache so a newly selected store's hours are never stale.
	 */
	private void initWebView() {
		wb.getSettings().setDefaultTextEncodingName("UTF-8");
		wb.getSettings().setUseWideViewPort(true);
		wb.getSettings().setLoadWithOverviewMode(true);
		wb.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

	}

	/**
	 * 设置营业时间
	 */
	public void setBusinessTime() {
		// A WebView left from an earlier call has its cache dropped before the view is looked up
		// again.
		if (wb != null) {
			wb.clearCache(true);
		}
		wb = (WebView) getView().findViewById(R.id.wv_bustime);
		initWebView();

		// The stored business time is an HTML fragment; wrapping it in a full document with a
		// UTF-8 meta tag lets non-ASCII text render correctly.
		String str = ConfigData.getSelectStore(mActivity)
				.getVrStoreBusinessTime();
		StringBuffer buffer = new StringBuffer();
		buffer.append("<!doctype html><html><head><meta charset=\"UTF-8\"> </head> <body>");
		buffer.append(str);
		buffer.append("</body></html>");

		str = buffer.toString();

		LogUtil.e("html", str);
		Log.e("======str111111==", "" + str);
		// A null base URL means the fragment is loaded with no origin for relative links.
		wb.loadDataWithBaseURL(null, str, "text/html", "UTF-8", null);
		wb.clearCache(true);// 清除缓存
		wb.clearFormData();// 清除自动完成填充的表单数据
		wb.clearHistory();// 清除历史记录
		wb.destroyDrawingCache();// 销毁绘图缓存
		wb.refreshDrawableState();// 刷新WebView当前显示的状态
	}

	// 从门店列表返回所选门店
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// Results without data, such as the list being closed without a choice, are ignored.
		if (requestCode == Constant.STOREDETAIL_REQUEST_CODE && data != null) {

			// storeData holds the picked store until it is confirmed; it is saved to ConfigData
			// either right away for a guest or in the tag-4 reply for a logged-in user.
			storeData = (Store) data.getSerializableExtra("storelist_switch");

			User user = ConfigData.getUserInfo(mActivity);
			if (user != null) {
				// For a logged-in user, saving and reloading wait for the user-type check of the
				// new store's chain.
				updateUserData(user, storeData);
			} else {
				ConfigData.saveSelectStore(mActivity, storeData);
				// 标题设置成所选门店名
				if (storeData != null && mActivity != null) {
					String str = storeData.getVrStoreName();
					titleBar.setTitle(str);
				}

				// Resetting to page 1 makes loadAc(false) replace the old store's activities
				// instead of appending to them.
				currentPage = 1;
				loadAc(false);
				setBusinessTime();

			}
			loadIcon();
			LoadBanner();
			optionMap();
		}
	}

	Store storeData;

	/**
	 * Posts the user's mobile and the new store's chain code and card type under tag 4; onSuccess
	 * uses the reply to save the store and update the stored user.
	 */
	private void updateUserData(User user, Store storeData) {
		AbRequestParams params = new AbRequestParams();
		params.put("appUserMobile", user.appUserMobile);
		params.put("appContentId", Constant.APPCONTENTID_VALUE);
		params.put("chainCode", storeData.getVrChainCode());
		params.put("cardType", storeData.cardType);
		httpUtil.post("https://mapp.shop-card.example/api/user/getUserTypeInfo", params, 4, false,
				LoginResponse.class);
	}

	/**
	 * Redraws the map for the store stored in ConfigData: it clears old markers, adds a marker
	 * with an info window showing the store name, locks every gesture and the zoom controls, and
	 * centres the camera.
	 */
	private void optionMap() {
		// 获取地图控制器 获取经纬度
		store = ConfigData.getSelectStore(mActivity);
		tvStoreName.setText(store.getVrStoreName());// 门店name
		aMap = mMapView.getMap();
		double lat = store.getVrStoreLatitude();// 经纬度判空没做
		double lng = store.getVrStoreLongitude();
		LatLng latlng = new LatLng(lat, lng);
		MarkerOptions markerOption = new MarkerOptions();
		markerOption.position(latlng).snippet(":" + lat + ", " + lng)
				.draggable(true);
		markerOption.icon(BitmapDescriptorFactory
				.fromResource(R.drawable.store_location_icon));

		if (aMap != null) {
			aMap.clear();
		}
		Marker mark = aMap.addMarker(markerOption);
		mark.showInfoWindow();
		aMap.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {

			@Override
			public View getInfoWindow(Marker marker) {
				View infoContent = mActivity.getLayoutInflater().inflate(
						R.layout.custem_map_window, null);
				render(marker, infoContent, store);
				return infoContent;
			}

			@Override
			public View getInfoContents(Marker marker) {
				return null;
			}
		});
		UiSettings mUiSettings = aMap.getUiSettings();
		mUiSettings.setZoomControlsEnabled(false);
		mUiSettings.setAllGesturesEnabled(false);
		// The camera centre is 0.03 degrees north of the store, so the marker appears below the
		// middle of the map.
		LatLng lats = new LatLng(lat + 0.03, lng);
		CameraUpdate update = CameraUpdateFactory.changeLatLng(lats);
		aMap.moveCamera(update);

		// When the icon pager already has an adapter, it is told to rebuild its pages so the icon
		// pages are redrawn.
		if (pointViewPager != null && pointViewPager.mVp != null && pointViewPager.mVp.getAdapter() != null)
		{
			System.out.println("=="+((StoreIconFragment)pointViewPager.mListData.get(0)).getData().get(0).getVrIconLink());
			pointViewPager.mVp.getAdapter().notifyDataSetChanged();
		}
	}

	/**
	 * Fills the inflated info-window layout; only the store name is shown, and the marker argument
	 * is not read.
	 */
	public void render(Marker marker, View view, Store store) {
		TextView tv = (TextView) view.findViewById(R.id.tv_custom_store_name);
		tv.setText(store.getVrStoreName());
	}

	public void initAdapter() {

	}

	@Override
	public void setUpView() {

		// Only the footer (load more) gesture is active; pull-down refresh is turned off.
		pull_refresh.setPullRefreshEnable(false);
		pull_refresh.setOnFooterLoadListener(this);

		/** 门店activity详情 */
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The activity link is signed with the item's own MD5 key by ConfigData before the
				// in-app web page opens it.
				AcBean acBean = (AcBean) parent.getItemAtPosition(position);
				Bundle bundle = new Bundle();
				bundle.putString(
						"web_url",
						ConfigData.getHomeIconSignWebUrlParamsToLower(
								acBean.getVrActivityLink(), acBean.vrMd5Key,
								getContext()));
				bundle.putString("web_title", acBean.getVrActivityName());
				bundle.putString("titleRight", "0");
				Tools.T_Intent.startActivity(mActivity, WebViewParams.class,
						bundle);
			}
		});
		/** 导航 */
		goToNavi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Navigation first needs the user's position; LocationUtil answers in
				// locationLatLon.
				LocationUtil.getInstance(mActivity).startLoc(
						StoreDetailFragment.this);
			}
		});
		bannerView.setOnBannerClickListener(this);
	}

	@Override
	public void initData() {
		// Sets noNetShowMode to 0 before the first requests go out.
		noNetShowMode = 0;
		// The HttpUtil is created only once, with this fragment as callback, so repeated initData
		// calls reuse it.
		if (httpUtil == null) {
			httpUtil = new HttpUtil(mActivity, this);
		}
		if (acList == null) {
			acList = new ArrayList<AcBean>();
		}
		// The three first requests run in parallel and complete in any order, each dispatched by
		// its tag.
		loadIcon();
		LoadBanner();
		loadAc(false);
	}

	@Override
	protected int getBodyLayout() {
		return R.layout.ac_stroe_detail;
	}

	private List<Banner> bannerList;

	/**
	 * 门店轮播图
	 */
	private void LoadBanner() {
		// Requests the banners of the selected store's id under tag 1.
		AbRequestParams params = new AbRequestParams();
		params.put("appContentId", Constant.APPCONTENTID_VALUE);
		params.put("storeId", ConfigData.getSelectStore(mActivity)
				.getIdStore().intValue());
		httpUtil.post("https://mapp.shop-card.example/api/store/getBannerList", params, 1, false,
				BannerResponse.class);
	}

	private List<Icon> iconList;
	private List<Fragment> iconFragmentList;

	/**
	 * 门店功能
	 */
	private void loadIcon() {
		// Requests the function icons of the selected store's id under tag 2.
		AbRequestParams params = new AbRequestParams();
		params.put("appContentId", Constant.APPCONTENTID_VALUE);
		params.put("storeId", ConfigData.getSelectStore(mActivity)
				.getIdStore().intValue());
		httpUtil.post("https://mapp.shop-card.example/api/store/getIconList", params, 2, false,
				IconResponse.class);
	}

	private AcAdapter acAdapter;
	private HttpUtil httpUtil;
	private List<AcBean> acList;

	/**
	 * 查询门店下的活动
	 */

	private void loadAc(boolean isappend) {
		// The isappend flag is handed to HttpUtil and comes back as isAppend in the callbacks,
		// which decide whether to replace or extend acList.
		String storeId = ConfigData.getSelectStore(mActivity).getIdStore()
				.toString();
		AbRequestParams params = new AbRequestParams();
		params.put("pageSize", "10");
		params.put("pageIndex", currentPage);
		params.put("storeId", storeId);
		httpUtil.post("https://mapp.shop-card.example/api/store/getActivityPage", params, 3, isappend,
				AcResponse.class);

	}

	/**
	 * Passes the icon pages to the pager together with the child fragment manager, since the pages
	 * are fragments nested in this one.
	 */
	private void initIconAdapter(List<Fragment> iconPages) {
		pointViewPager.setData(iconPages, getChildFragmentManager());
	}

	/**
	 * 根据请求成功设置activity列表
	 */
	private void initAcAdapter() {
		// The first result creates the adapter and binds it to the list; later results only pass
		// the current list to refresh.
		if (acAdapter == null) {
			acAdapter = new AcAdapter(mActivity, acList, R.layout.item_ac);
			mListView.setAdapter(acAdapter);
		} else {
			acAdapter.refresh(acList);// 活动列表设置数据
		}

	}

	@Override
	public void onResume() {
		// Every resume re-reads the stored store, so a switch made elsewhere updates the title and
		// map here too.
		super.onResume();
		// 标题设置成所选门店名
		Store store = ConfigData.getSelectStore(mActivity);
		if (store != null && mActivity != null) {
			String str = store.getVrStoreName();
			titleBar.setTitle(str);
		}
		optionMap();
	}

	CustomMap mMapView = null;

	@Override
	public void onSuccess(int tag, BaseResponse baseResponse, boolean isAppend) {
		switch (tag) {
		case 1:
			BannerResponse bannerResponse = (BannerResponse) baseResponse;
			// An empty or missing banner array leaves the carousel as it was and shows the server
			// message.
			if (bannerResponse.data != null && bannerResponse.data.length > 0) {
				bannerList = Arrays.asList(bannerResponse.data);
				/** 设置banner */
				bannerView.setImageUrls(ImageUtil.initBannerUrl(bannerList));
				// The carousel interval is taken from the first banner only.
				bannerView.setTimeInterval(bannerList.get(0).getVrBannerTime());
				bannerView.setPlay(true);
				bannerView.play();
			} else {
				Tools.T_Toast.toastShort(mActivity, baseResponse.msg);
			}
			break;
		case 2:
			IconResponse iconResponse = (IconResponse) baseResponse;
			// An empty or missing icon array shows the server message and leaves the icon pages
			// unchanged.
			if (iconResponse.data != null && iconResponse.data.length > 0) {
				iconList = Arrays.asList(iconResponse.data);
				// 设置小logo
				initIcon(iconList);
				// 设置小logo
				initIconAdapter(iconFragmentList);
			} else {
				Tools.T_Toast.toastShort(mActivity, baseResponse.msg);
			}
			break;

		case 3:
			// The footer spinner is stopped first, whether the page returned items or not.
			pull_refresh.onFooterLoadFinish();
			AcResponse acResponse = (AcResponse) baseResponse;
			if (acResponse.data == null || acResponse.data.data == null
					|| acResponse.data.data.length <= 0) {
				// A page that comes back empty shows the server message only when more pages were
				// requested, not on the first load.
				if (isAppend) {
					Tools.T_Toast.toastShort(mActivity, baseResponse.msg);
				}

				// On an empty first page any old items are dropped, so the following check always
				// fails and the activity section is hidden.
				if (currentPage == 1) {
					if (acList != null && acList.size() > 0) {
						acList = null;
						acList = new ArrayList<>();
					}
					if (acList != null && acList.size() > 0) {
						initAcAdapter();
					} else {
						ll_hdgg.setVisibility(View.GONE);
					}
				}
				// Rolls back the page that turned out empty: when page 3 returns nothing,
				// currentPage goes from 3 to 2, so the next footer load asks for page 3 again.
				if (isAppend && currentPage > 1) {
					currentPage--;
				}

			} else {
				// A fresh copy is needed because Arrays.asList returns a fixed-size list and the
				// later addAll on an append would throw.
				if (!isAppend) {
					// 可变列表，加载下一页时要追加
					acList = new ArrayList<>(Arrays.asList(acResponse.data.data));
				} else {
					acList.addAll(Arrays.asList(acResponse.data.data));
				}

				if (acList != null && acList.size() > 0) {
					ll_hdgg.setVisibility(View.VISIBLE);
					initAcAdapter();
				} else {
					ll_hdgg.setVisibility(View.GONE);
				}

			}
			break;

		case 4:
			Intent intent = new Intent();
			LoginResponse loginResponse = (LoginResponse) baseResponse;
			User user = ConfigData.getUserInfo(mActivity);
			// Data present means the user-type check for the new store succeeded; the store is
			// saved and every section reloads for it.
			if (loginResponse != null && loginResponse.data != null) {
				ConfigData.saveSelectStore(mActivity, storeData);
				// 标题设置成所选门店名
				if (storeData != null && mActivity != null) {
					String str = storeData.getVrStoreName();
					titleBar.setTitle(str);
				}
				currentPage = 1;
				loadAc(false);
				setBusinessTime();

				optionMap();

				// Type 3 is stored as type 1 together with the full profile copied from the reply;
				// every other type copies only the type, user name and member id.
				if (TextUtils.equals("3", loginResponse.data.appUserDetailType)) {
					user.appUserDetailType = "1";
					user.appUserName = loginResponse.data.appUserName;
					user.vrAppUserMemberid = loginResponse.data.vrAppUserMemberid;
					user.idNo = loginResponse.data.idNo;
					user.idType = loginResponse.data.idType;
					user.appUserId = loginResponse.data.appUserId;
					user.idUserDetail = loginResponse.data.idUserDetail;
					user.appUserMobile = loginResponse.data.appUserMobile;
					user.status = loginResponse.data.status;
					user.name = loginResponse.data.name;
					user.vrAppUserMemberid = loginResponse.data.vrAppUserMemberid;

					ConfigData.setUserInfo(user, mActivity);
				} else {
					user.appUserDetailType = loginResponse.data.appUserDetailType;
					user.appUserName = loginResponse.data.appUserName;
					user.vrAppUserMemberid = loginResponse.data.vrAppUserMemberid;
					ConfigData.setUserInfo(user, mActivity);
				}

				// 保存登录信息 login到jpush标签
				CommonIntent.getJpushTag(httpUtil,
						ConfigData.getUserInfo(mActivity).appUserId, "", 8);

				/**
				 * 门店退档后重新申请开卡_弹窗
				 */
				if (TextUtils.equals("3", loginResponse.data.appUserDetailType)) {
					mDredgeValidDialog = new CommonDialog("提示", "" + loginResponse.msg,"取消", "确定",
							new CommonDialog.DialogClick() {
								@Override
								public void cancel(int tag) {
									if (mDredgeValidDialog != null) {
										mDredgeValidDialog.closeClearDialog();
									}
									// Cancelling resets ConfigData.index to 0 and reloads icons,
									// banners and map for the current store.
									ConfigData.index = 0;
									loadIcon();
									LoadBanner();
									optionMap();
								}

								@Override
								public void confim(int tag) {
									CommonIntent commonIntent = new CommonIntent();
									// Confirming asks for a new card under tag 7.
									CommonIntent.requestUserCard(httpUtil,
											mActivity, 7);
									if (mDredgeValidDialog != null) {
										mDredgeValidDialog.closeClearDialog();
									}
								}
							});
					mDredgeValidDialog.twoViewDialog(mActivity);
					mDredgeValidDialog.showClearDialog();
				}

				/**
				 * 成为新系统，未有任何新系统会员提示注册
				 */
				if (TextUtils.equals("1", loginResponse.data.appUserDetailType)) {
					mRegisterDialog = new CommonDialog("请注册", "您还不是卡友，快去注册吧？",
							"取消", "确定", new CommonDialog.DialogClick() {
								@Override
								public void cancel(int tag) {
									if (mRegisterDialog != null) {
										mRegisterDialog.closeClearDialog();
									}
									loadIcon();
									LoadBanner();
									optionMap();
								}

								@Override
								public void confim(int tag) {
									// Confirming opens registration through CommonIntent and
									// closes the dialog.
									CommonIntent.requestRegister(mActivity);
									if (mRegisterDialog != null) {
										mRegisterDialog.closeClearDialog();
									}
								}
							});
					mRegisterDialog.twoViewDialog(mActivity);
					mRegisterDialog.showClearDialog();
				}

			}else {
				// With no data in the reply, the store is still saved and reloaded, and a login
				// request follows under tag 5 so the user data is fetched again.
				ConfigData.saveSelectStore(mActivity, storeData);
				// 标题设置成所选门店名
				if (storeData != null && mActivity != null) {
					String str = storeData.getVrStoreName();
					titleBar.setTitle(str);
				}
				currentPage = 1;
				loadAc(false);
				setBusinessTime();
				optionMap();
				// 登录请求
				CommonIntent.loginRequest(httpUtil,mActivity,5,this);
			}
			// Banners and icons are loaded again in both branches, now from the store saved above.
			LoadBanner();
			loadIcon();
			break;

		case 5://注册获取userid
			LoginResponse userResponse=(LoginResponse) baseResponse;
			// The login reply is handed to CommonIntent, which carries on with a push registration
			// under tag 6.
			CommonIntent.dealWithLogin(httpUtil, userResponse, mActivity,6);
			break;

		case 6://注册拿jpush
			StringResponse jPushResponse=(StringResponse) baseResponse;
			// CommonIntent is given the fragment's dialogs before it finishes the push-based login
			// and may send a card request under tag 7.
			CommonIntent.setmDredgeDialog(mDredgeDialog, mDredgeValidDialog,
					mCouponDialog);
			CommonIntent.setLoginSuccJupush(mActivity, false, jPushResponse,
					mActivity, httpUtil,7);
			break;

		case 7://领取优惠券 开会员
			LoginResponse openCardResponse=(LoginResponse) baseResponse;
			CommonIntent.userOpenCardSucc(mActivity,false,openCardResponse,
					mActivity);
			break;

		case 8://保存jpush
			StringResponse s = (StringResponse) baseResponse;
			// Stores the push tag returned by the server.
			ConfigData.setJpushTag(mActivity, s.data, "");
			break;
		}
	}

	@Override
	public void onLoginOut(int tag, BaseResponse baseResponse, boolean isAppend) {
	}

	@Override
	public void onFaild(int tag, String responseStr) {
		switch (tag) {
		case 3:
			// A failed activity page clears the list only on the first page and, unlike the
			// empty-success path, rolls back any page above 1 even when the request was not an
			// append.
			pull_refresh.onFooterLoadFinish();
			if (isShowMsg) {
				Tools.T_Toast.toastShort(mActivity, responseStr);
			}
			if (currentPage == 1) {
				if (acList != null && acList.size() > 0) {
					acList = null;
					acList = new ArrayList<>();
				}
				if (acList != null && acList.size() > 0) {
					initAcAdapter();
				} else {
					ll_hdgg.setVisibility(View.GONE);
				}
			}
			if (currentPage > 1) {
				currentPage--;
			}
			break;
		case 5:
			CommonIntent.LoginFaild(responseStr,mActivity);
			break;

		case 6:
			if(responseStr!=null)
			{
				Tools.T_Toast.toastShort(mActivity, responseStr);
			}
			break;

		case 7:
			CommonIntent.OpenCardFaild(mActivity,false,responseStr,
					mActivity);
			break;
		// Banner, icon, user-type and push-tag failures (tags 1, 2, 4 and 8) only show the raw
		// message.
		default:
			Tools.T_Toast.toastShort(mActivity, responseStr);
			break;
		}

	}

	@Override
	public void goneProgressBar(int tag) {
		// Only the banner request (tag 1) hides the loading dialog when it ends.
		if (tag == 1) {
			goneLoadDialog();
		}

	}

	@Override
	public void visibleProgressBar(int tag) {
		// Only the icon request (tag 2) reveals the body and shows the loading dialog when it
		// starts.
		if (tag == 2) {
			visibleBodyView();
			visibleLoadDialog(R.string.loading);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.e("destory", "==============storeDetailFragment===================");
		// The map view gets its destroy call first, after which views, lists and the icon
		// fragments are released.
		mMapView.onDestroy();
		if (mview != null) {
			mview.removeAllViews();
			mview = null;
		}
		if (bannerView != null) {
			bannerView.clearView();
			bannerView = null;
		}
		if (rlViewPager != null) {
			rlViewPager.destroyDrawingCache();
			rlViewPager.removeAllViews();
			rlViewPager = null;
		}
		if (pointViewPager != null) {
			pointViewPager.destroyDrawingCache();
			pointViewPager.recyle();
			pointViewPager = null;
		}
		if (mListView != null) {
			mListView.destroyDrawingCache();
			mListView = null;
		}
		if (iconList != null) {
			iconList = null;
		}
		if (acList != null) {
			acList = null;
		}

		if (bannerList != null) {
			bannerList = null;
		}
		if (iconFragmentList != null) {
			iconFragmentList.clear();
			iconFragmentList = null;
		}
		if (fragmentAdapter != null) {
			fragmentAdapter = null;
		}
	}

	/**
	 * Icons are one row tall when there are at most 3 and two rows otherwise; for 5 icons the
	 * pager height is twice the icon height minus 10dp.
	 */
	private void setViewPagerHeight(List<Icon> iconList) {
		int iconHeight = ScreenUtil.getHeightByWidth(mActivity, 3.5f);
		int size = (int) ViewUtil.dip2px(mActivity, 10);
		if (iconList != null && iconList.size() > 3) {
			ViewUtil.setViewLayoutParams(rlViewPager, iconHeight * 2 - size);
		} else {
			ViewUtil.setViewLayoutParams(rlViewPager, iconHeight);
		}
	}

	private FragmentAdapter fragmentAdapter;

	/**
	 * Splits the icons into pages of at most 6, each held by its own StoreIconFragment, reusing
	 * iconFragmentList after clearing it.
	 */
	private void initIcon(List<Icon> iconList) {
		setViewPagerHeight(iconList);
		if (iconFragmentList != null) {
			iconFragmentList.clear();
		} else {
			iconFragmentList = new ArrayList<Fragment>();
		}
		if (iconList == null || iconList.size() <= 0) {
			return;
		}

		// 每页6个图标
		int size = iconList.size();
		// Rounds the page count up: 14 icons give 14/6 = 2 plus 1 for the remainder of 2, so 3
		// pages.
		int num = size / 6;
		num += ((size % 6) == 0 ? 0 : 1);
		List<Icon> list;
		for (int i = 1; i <= num; i++) {
			list = new ArrayList<>();
			// The last page takes only what is left: with 14 icons page 3 holds the items from
			// index 12 up to 14.
			if (i * 6 > size) {
				// Each page gets its own copy, because subList is only a view backed by the full
				// list.
				list = new ArrayList<>(iconList.subList(
						(i - 1) * 6, size));
			} else {
				list = new ArrayList<>(iconList.subList(
						(i - 1) * 6, i
								* 6));
			}

			StoreIconFragment icon = new StoreIconFragment();
			icon.setData(list);
			iconFragmentList.add(icon);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mMapView.onSaveInstanceState(outState);
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// From now on activity-page failures show a toast; the page is advanced first and rolled
		// back by the callbacks if the load fails or comes back empty.
		isShowMsg = true;
		currentPage++;
		loadAc(true);

	}

	@Override
	public void locationLatLon(LocationInfo info) {
		// A latitude of zero or less counts as no fix and only shows an error toast.
		if (info != null && info.latitude > 0) {
			Log.e("lig", "================");
			Intent intent = new Intent();
			try {
				// Builds a route request to the map app, from the user's position and city to the
				// store's coordinates and name, sent only to that app's package.
				intent.setAction("android.intent.action.VIEW");
				intent.addCategory("android.intent.category.DEFAULT");
				StringBuffer buff = new StringBuffer();
				buff.append("androidamap://route?sourceApplication=示例商城");
				buff.append("&slat=" + info.latitude);
				buff.append("&slon=" + info.longitude);
				buff.append("&sname=" + info.city);
				buff.append("&dlat=" + store.getVrStoreLatitude());
				buff.append("&dlon=" + store.getVrStoreLongitude());
				buff.append("&dname=" + store.getVrStoreName());
				buff.append("&dev=" + 0);
				buff.append("&t=" + 2);
				Uri uri = Uri.parse(buff.toString());
				intent.setData(uri);
				intent.setPackage("com.autonavi.minimap");
				startActivity(intent);
			} catch (Exception e1) {
				try {
					StringBuffer sb = new StringBuffer();
					sb.append("http://m.amap.com/?from=")
							.append(info.latitude)
							.append(",")
							.append(info.longitude)
							.append("(from)&to=")
							.append(store.getVrStoreLatitude())
							.append(",")
							.append(store.getVrStoreLongitude())
							.append("(to)&type=0").append("&opt=1");
					Uri uri = Uri.parse(sb.toString());
					Intent browserIntent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(browserIntent);
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}
		} else {
			Tools.T_Toast.toastShort(mActivity, "导航出问题了,请稍后重试!");
		}
	}

	@Override
	public void onBannerClick(int position) {
		// The position indexes bannerList, which is set by the tag-1 reply that also filled the
		// carousel.
		Banner banner = bannerList.get(position);
		// Banners without a link do nothing when clicked; with one, the link is signed with the
		// banner's MD5 key and opened in the in-app web page.
		if (!TextUtils.isEmpty(banner.getVrBannerLink())) {
			Bundle bundle = new Bundle();
			bundle.putString(
					"web_url",
					ConfigData.getHomeIconSignWebUrlParamsToLower(
							banner.getVrBannerLink(), banner.getVrMd5Key(),
							getContext()));
			bundle.putString("web_title", banner.getVrBannerName());
			bundle.putString("titleRight", "0");
			Tools.T_Intent.startActivity(mActivity, WebViewParams.class,
					bundle);
		}
	}
}
