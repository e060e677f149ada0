/*
 * Holds app-wide static state (the logged-in user, device id, selected store, cached web link
 * table and push message fields), keeping each value in a static field and saving it in
 * SharedPreferences through FileUtil, mostly as Gson JSON. Web page URLs are built by finding a
 * page key in the stored link list and appending the parameters held in the shared webMap, in the
 * order SortUtil.dictionarySort gives, plus an upper-case MD5 signature over those parameters
 * followed by "key=" and the entry's key. Callers fill webMap through setWebMap before asking for
 * a URL, and getUrlByPageId clears it afterwards. An instance also acts as the HTTP callback for
 * gotoWeb, which checks the web login state before opening a web view.
 */
package com.bm.tpybh.global;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.ab.http.AbRequestParams;
import com.bm.tpybh.R;
import com.bm.tpybh.model.User;
import com.bm.tpybh.model.WebLinkBean;
import com.bm.tpybh.model.response.StringResponse;
import com.bm.tpybh.model.response.WebLinkResponse;
import com.bm.tpybh.model.store.Store;
import com.bm.tpybh.ui.ac.MainActivity;
import com.bm.tpybh.ui.ac.webView.WebViewParams;
import com.bm.vigourlee.common.callback.DataCallBack;
import com.bm.vigourlee.common.net.HttpUtil;
import com.bm.vigourlee.common.response.BaseResponse;
import com.bm.vigourlee.common.util.ExampleUtil;
import com.bm.vigourlee.common.util.SortUtil;
import com.bm.vigourlee.common.util.WidgetTools;
import com.bm.vigourlee.util.FileUtil;
import com.bm.vigourlee.util.MD5;
import com.bm.vigourlee.util.Tools;
import com.google.gson.Gson;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ConfigData implements DataCallBack {
	private static String loginCookie;

	/**
	 * In-memory copy of the selected store. saveSelectStore sets it, and getSelectStore loads it
	 * lazily from "store_info".
	 */
	private static Store mStore;

	/**
	 * CheckIsLogin treats a null value here, or a null appUserId, as logged out. getUserInfo fills
	 * it lazily from "user_data".
	 */
	public static User userInfo;

	public static String idDevice;

	/**
	 * Filled once by getWebURlLink. saveWebURlLink only writes preferences and does not touch this
	 * list, so a list that is already loaded keeps its entries until this field is reset.
	 */
	public static List<WebLinkBean> mWebLinkData;
	public static int index = -1;
	// 与网站共用的map容器
	public static Map<String, String> webMap;
	/**
	 * Per-page caches of built URLs, written back by getUrlByPageId and passed to getUrl as the
	 * current value.
	 */
	private static String web_page_12;
	private static String web_page_1;
	private static String web_page_3;
	private static String web_page_4;
	private static String web_page_5;
	private static String web_page_6;
	private static String web_page_7;
	private static String web_page_8;
	private static String web_page_2;
	private static String web_page_9;
	private static String web_page_14;
	private static String web_page_100;
	// vr 3D一 图份url地址
	static String vrMessageUrl;
	// vr 3D是否是推送进入
	static boolean isLink = false;
	// 推送消息的MD5值
	static String mMsgMd5Key = "";
	// 推送消息的内容
	static String mContent = "";
	static String mTitle;

	private static ConfigData mInstance = null;
	/**
	 * mContext and mBundle are set by gotoWeb and read later in onSuccess, so gotoWeb must run
	 * before the response arrives.
	 */
	private Context mContext;
	private HttpUtil httpUtil;
	private Bundle mBundle;

	/**
	 * 3d 图份的地址
	 * 
	 * @return
	 */
	public static String getVrMessageUrl() {
		return vrMessageUrl;
	}

	/**
	 * 3d 图份的地址
	 */
	public static void setVrMessageUrl(String vrMessageUrl) {
		ConfigData.vrMessageUrl = vrMessageUrl;
	}

	/**
	 * 是否跳转到VR3D一图纳的android端paga
	 * 
	 * @return
	 */
	public static boolean isLink() {
		return isLink;
	}

	/**
	 * 是否跳转到VR3D一图纳的android端paga
	 */
	public static void setLink(boolean isLink) {
		ConfigData.isLink = isLink;
	}

	public static String getContent() {
		return mContent;
	}

	public static void setContent(String mContent) {
		ConfigData.mContent = mContent;
	}

	public static String getMsgMd5Key() {
		return mMsgMd5Key;
	}

	public static void setMsgMd5Key(String mMsgMd5Key) {
		ConfigData.mMsgMd5Key = mMsgMd5Key;
	}

	public static String getTitle() {
		return mTitle;
	}

	public static void setTitle(String title) {
		mTitle = title;
	}

	public static String getLoginCookie() {
		return loginCookie;
	}

	public static void setLoginCookie(String loginCookie) {
		ConfigData.loginCookie = loginCookie;
	}

	/**
	 * Stores the whole response as one JSON string under "web_url_info", which getWebURlLink reads
	 * back.
	 */
	public static void saveWebURlLink(Context context, WebLinkResponse response) {
		Gson gson = new Gson();
		String json = gson.toJson(response);
		FileUtil.File_SharedPreferences.put(context, "web_url_info", json);
	}

	/**
	 * When nothing is stored, the cache becomes an empty list and stays that way, so later calls
	 * return it without reading preferences again.
	 */
	public static List<WebLinkBean> getWebURlLink(Context context) {
		if (mWebLinkData == null) {
			mWebLinkData = new ArrayList<WebLinkBean>();
			String json = (String) FileUtil.File_SharedPreferences.get(context,
					"web_url_info", "");
			if (!TextUtils.isEmpty(json)) {
				WebLinkResponse response = new Gson().fromJson(json,
						WebLinkResponse.class);
				mWebLinkData.addAll(Arrays.asList(response.data));
			} else {
				new Throwable(new NullPointerException("========"
						+ "保存的数据为null" + " ========"));
			}
		}
		return mWebLinkData;
	}

	/**
	 * Maps a page id to its link key. Ids without a case return "". Pages 8 and 14 pass isRefresh
	 * false, so a non-empty cached value is reused; web_page_14 is not written back, so page 14 is
	 * looked up on each call.
	 */
	public static String getUrlByPageId(int id, Context context) {
		String url = "";
		switch (id) {
		case 1:
			url = getUrl(web_page_1, "WEB_PAGE_1", context, true);
			web_page_1 = url;
			break;
		case 2:
			url = getUrl(web_page_2, "WEB_PAGE_2", context, true);
			web_page_2 = url;
			break;
		case 3:
			url = getUrl(web_page_3, "WEB_PAGE_3", context, true);
			web_page_3 = url;
			break;
		case 4:
			url = getUrl(web_page_4, "WEB_PAGE_4", context, true);
			web_page_4 = url;
			break;
		case 5:
			url = getUrl(web_page_5, "WEB_PAGE_5", context, true);
			web_page_5 = url;
			break;
		case 6:
			url = getUrl(web_page_6, "WEB_PAGE_6", context, true);
			web_page_6 = url;
			break;
		case 7:
			url = getUrl(web_page_7, "WEB_PAGE_7", context, true);
			web_page_7 = url;
			break;
		case 8:
			url = getUrl(web_page_8, "WEB_PAGE_8", context, false);
			web_page_8 = url;
			break;
		case 12:
			// Returns the link and its key joined by ';' (content A and key B give "A;B"), not a
			// signed URL.
			url = getShareUrl("WEB_PAGE_SHARE", context, false);
			web_page_12 = url;
			break;
		case 14:
			url = getUrl(web_page_14, "WEB_PAGE_PAY_ORDER", context, false);
			break;
		case 100:
			url = getUrl(web_page_100, "WEB_PAGE_WIFI_DECODE_URL", context,
					true);
			web_page_100 = url;
			break;
		}
		Log.e("url", "-------------" + url);
		// Every URL build consumes the parameters in webMap, so callers must set them again before
		// the next lookup.
		if (webMap != null)
			webMap.clear();
		return url;
	}

	/**
	 * Cached result of getLinkBean. If no WEB_PAGE_8 entry exists, it stays null and the list is
	 * searched again on the next call.
	 */
	private static WebLinkBean mLinkBean;

	public static WebLinkBean getLinkBean(Context context) {
		if (mLinkBean == null) {
			List<WebLinkBean> listData = getWebURlLink(context);
			for (int i = 0; i < listData.size(); i++) {
				if ("WEB_PAGE_8".equals(listData.get(i).vrSysUrlAddrressName)) {
					mLinkBean = listData.get(i);
					break;
				}
			}
		}
		return mLinkBean;
	}

	/**
	 * Returns the raw content of the first entry whose name equals the key, or "" if there is
	 * none, with nothing added.
	 */
	public static String getWeb_page_14_link(String web_page_key,
			Context context) {
		String link = "";
		List<WebLinkBean> listData = getWebURlLink(context);
		for (int i = 0; i < listData.size(); i++) {
			if (web_page_key.equals(listData.get(i).vrSysUrlAddrressName)) {
				link = listData.get(i).vrSysUrlAddrressContent;
				break;
			}
		}
		return link;
	}

	/**
	 * 返回地址和key
	 * 
	 * @param web_page_key
	 * @param context
	 * @param isRefresh
	 * @return
	 */
	public static String getShareUrl(String web_page_key, Context context,
			boolean isRefresh) {
		String link = "";
		String key = "";
		List<WebLinkBean> listData = getWebURlLink(context);
		for (int i = 0; i < listData.size(); i++) {
			if (web_page_key.equals(listData.get(i).vrSysUrlAddrressName)) {
				link = listData.get(i).vrSysUrlAddrressContent;
				key = listData.get(i).vrSysUrlAddrressKey;
				link = link + ";" + key;
				break;
			}
		}
		return link;
	}

	public static String getShareKey(String web_page_key, Context context,
			boolean isRefresh) {
		String key = "";
		List<WebLinkBean> listData = getWebURlLink(context);
		for (int i = 0; i < listData.size(); i++) {
			if (web_page_key.equals(listData.get(i).vrSysUrlAddrressName)) {
				key = listData.get(i).vrSysUrlAddrressKey;
				break;
			}
		}
		return key;
	}

	/**
	 * Rebuilds only when the cached url is empty or isRefresh is set. Otherwise the value passed
	 * in is returned as it is. If no entry matches, link and key both stay "".
	 */
	private static String getUrl(String url, String web_page_key,
			Context context, boolean isRefresh) {
		if (TextUtils.isEmpty(url) || isRefresh) {
			String link = "";
			String key = "";
			List<WebLinkBean> listData = getWebURlLink(context);
			for (int i = 0; i < listData.size(); i++) {
				if (web_page_key.equals(listData.get(i).vrSysUrlAddrressName)) {
					link = listData.get(i).vrSysUrlAddrressContent;
					key = listData.get(i).vrSysUrlAddrressKey;
					break;
				}
			}
			// Keys not handled by any branch below, such as WEB_PAGE_8, leave url as it was passed
			// in.
			if ("WEB_PAGE_2".equals(web_page_key)
					|| "WEB_PAGE_4".equals(web_page_key)
					|| "WEB_PAGE_7".equals(web_page_key)
					|| "WEB_PAGE_5".equals(web_page_key)
					|| "WEB_PAGE_6".equals(web_page_key)
					|| "WEB_PAGE_3".equals(web_page_key)) {
				// With webMap {a=1, b=2}, sorted a then b, and key k, this gives link +
				// "?a=1&b=2&SIGN=" + upper MD5 of "a=1&b=2&key=k".
				url = link + "?" + getSignWebUrlParams(key);
			} else if ("WEB_PAGE_1".equals(web_page_key)) {
				// webMap must be non-null and hold at least one entry here, because
				// getSignWebUrlParamsNoSign cuts the last character off the joined string.
				url = link + "?" + getSignWebUrlParamsNoSign();
			} else if ("WEB_PAGE_WIFI_DECODE_URL".equals(web_page_key)) {
				url = getHomeIconSignWebUrlParamsToLower(link, key, context);
			} else if ("WEB_PAGE_PAY_ORDER".equals(web_page_key)) {
				// getWeb14Params returns only the upper-case signature, so for this key the result
				// is that signature and link is not used.
				url = getWeb14Params(key);
			}
			return url;
		}
		return url;
	}

	/**
	 * A null or empty key gives ""; any other key gives link + "?" + the signed parameters from
	 * webMap.
	 */
	public static String myCardLinkEncrypt(String link, String key,
			Context context) {
		String url = "";
		if (!TextUtils.isEmpty(key)) {
			if (key != null && !"".equals(key)) {
				url = link + "?" + getSignWebUrlParams(key);
			} else {
				url = link + "?" + getSignWebUrlParamsNoSign();
			}
		}
		return url;
	}

	/**
	 * If context or store is null, neither the cache nor preferences change.
	 */
	public static void saveSelectStore(Context context, Store store) {
		if (context == null || store == null) {
			new Throwable(new NullPointerException("========" + "数据没有实例化"
					+ "========"));
		} else {
			mStore = store;
			Gson gson = new Gson();
			String json = gson.toJson(store);
			FileUtil.File_SharedPreferences.put(context, "store_info", json);
		}
	}

	/**
	 * 商城地址
	 */
	private static String getWebUrlOnlineShopParams(Collection<String> key) {
		String buf = "";
		for (String str : key) {
			buf += str + webMap.get(str);
		}
		return buf;
	}

	/**
	 * Returns null when nothing is stored. mStore then stays null, so each call reads preferences
	 * again.
	 */
	public static Store getSelectStore(Context context) {
		if (mStore == null) {
			String json = (String) FileUtil.File_SharedPreferences.get(context,
					"store_info", new String(""));
			if (!TextUtils.isEmpty(json)) {
				mStore = new Gson().fromJson(json, Store.class);
			} else {
				new Throwable(new NullPointerException("========"
						+ "保存的门店数据为null" + " ========"));
			}
		}
		return mStore;
	}

	/**
	 * Produces "k=v&" for each key in the given order and keeps the trailing '&': [a, b] gives
	 * "a=1&b=2&". An empty collection gives "".
	 */
	private static String getWebUrlParams(Collection<String> key) {
		String buf = "";
		for (String str : key) {
			buf += str + "=" + webMap.get(str) + "&";
		}
		return buf;
	}

	/**
	 * 14接口签名算法
	 */
	public static String getWeb14Params(String key) {
		List<String> mapKey = SortUtil.dictionarySort(webMap);
		String buf = getWebUrlParams(mapKey);
		String bufStr = buf + "key=" + key.trim();
		String appSign = MD5.getMessageDigest(bufStr.getBytes());
		appSign = appSign.toUpperCase();
		return appSign;
	}

	/**
	 * 一般签名附加key和参数
	 */
	public static String getSignWebUrlParams(String key) {

		String buf = null;
		if (webMap != null && webMap.size() > 0) {
			List<String> mapKey = SortUtil.dictionarySort(webMap);
			buf = getWebUrlParams(mapKey);
		}
		String bufStr;
		if (!TextUtils.isEmpty(buf)) {
			bufStr = buf + "key=" + key.trim();
		} else {
			bufStr = "key=" + key.trim();
		}

		// String.getBytes uses the platform default charset, so non-ASCII values are hashed in
		// that encoding.
		String appSign = MD5.getMessageDigest(bufStr.getBytes());
		appSign = appSign.toUpperCase();
		StringBuffer buffer;
		if (!TextUtils.isEmpty(buf)) {
			buffer = new StringBuffer(buf);
		} else {
			buffer = new StringBuffer();
		}
		buffer.append("SIGN=" + appSign);
		return buffer.toString();
	}

	/**
	 * 生成签名(后附加key,小写sign)
	 */
	public static String getSignWebUrlParamsToLower(String key) {
		List<String> mapKey = SortUtil.dictionarySort(webMap);
		String buf = getWebUrlParams(mapKey);
		String bufStr = buf + "key=" + key;
		String appSign = MD5.getMessageDigest(bufStr.getBytes());
		appSign = appSign.toUpperCase();
		return buf + "sign=" + appSign;
	}

	/**
	 * 生成签名(后附加key),签名后再对param转码
	 */
	public static String getSignWebUrlParamsToLowerByEncode(String key) {
		List<String> mapKey = SortUtil.dictionarySort(webMap);
		String buf = getWebUrlParams(mapKey);
		String bufStr = buf + "key=" + key;
		String appSign = MD5.getMessageDigest(bufStr.getBytes());
		appSign = appSign.toUpperCase();
		String param = webMap.get("param");
		webMap.put("param", URLEncoder.encode(param));
		buf = getWebUrlParams(mapKey);
		return buf + "sign=" + appSign;
	}

	/**
	 * 生成签名(后附加key)
	 */
	public static String getSignOnLineShopParamsToLower(String key) {
		List<String> mapKey = SortUtil.dictionarySort(webMap);
		String parBuf = getWebUrlParams(mapKey);
		String buf = getWebUrlOnlineShopParams(mapKey);
		String bufStr = buf + key;
		Log.e("bufStr", "bufStr" + bufStr);
		String appSign = MD5.getMessageDigest(bufStr.getBytes());
		return parBuf + "sign=" + appSign;
	}

	/**
	 * 解析url中的参数,加入用户信息后签名
	 */
	public static String getHomeIconSignWebUrlParamsToLower(String url,
			String key, Context context) {
		if (!TextUtils.isEmpty(key)) {
			if (webMap != null) {
				webMap.clear();
			} else {
				webMap = new HashMap<String, String>();
			}

			User user = getUserInfo(context);

			if (url.contains("?")) {
				// split takes a regular expression, so '?' has to be escaped.
				String[] urlTemp = url.split("\\?");
				url = urlTemp[0];
				if (urlTemp.length > 1) {
					if (urlTemp[1].contains("&")) {
						String[] key_values = urlTemp[1].split("&");
						for (int i = 0; i < key_values.length; i++) {
							if (key_values[i].contains("=")) {
								// "a=" splits to just ["a"] and is dropped, and "a=1=2" keeps a=1.
								// Pairs with an empty name or value never reach the map.
								String[] items = key_values[i].split("=");
								if (items.length > 1
										&& !TextUtils.isEmpty(items[0])
										&& !TextUtils.isEmpty(items[1]))
									webMap.put(items[0], items[1]);
							}
						}
					} else {
						if (urlTemp[1].contains("=")) {
							String[] items = urlTemp[1].split("=");
							if (items.length > 1
									&& !TextUtils.isEmpty(items[0])
									&& !TextUtils.isEmpty(items[1]))
								webMap.put(items[0], items[1]);
						}
					}
				}
			}

			// put replaces existing entries, so the user's phone and member id override query
			// parameters with the same names.
			if (user != null) {
				if (!TextUtils.isEmpty(user.appUserMobile)) {
					webMap.put("phone", user.appUserMobile);
				}
				if (!TextUtils.isEmpty(user.vrAppUserMemberid)) {
					webMap.put("memberid", user.vrAppUserMemberid);
				}
			}
			url = url + "?" + getSignWebUrlParams(key);
		}
		Log.e("url2017", "2017url" + url);
		return url;
	}

	/**
	 * 无签名,按map中的原有顺序拼接参数,去掉最后的&
	 */
	public static String getCaptureSignWebUrlParamsNoSign() {
		Collection<String> keyset = webMap.keySet();
		List<String> list = new ArrayList<String>(keyset);
		String buf = getWebUrlParams(list);
		String bufStr = buf.substring(0, buf.length() - 1);
		return bufStr;
	}

	/**
	 * 无key和param
	 */
	public static String getSignWebUrlParamsNoSign() {
		// Same as the method above, but the keys come in dictionarySort order, and the same
		// non-empty requirement applies.
		List<String> mapKey = SortUtil.dictionarySort(webMap);
		String buf = getWebUrlParams(mapKey);
		String bufStr = buf.substring(0, buf.length() - 1);
		return bufStr;
	}

	/**
	 * Stores the caller's map by reference, so the later clear in getUrlByPageId also empties the
	 * caller's map.
	 */
	public static void setWebMap(Map<String, String> map) {
		webMap = map;
	}

	/**
	 * Returns null when nothing is stored, and reads preferences again on each call until a user
	 * is found.
	 */
	public static User getUserInfo(Context mContext) {
		if (userInfo == null) {
			String json = (String) FileUtil.File_SharedPreferences.get(
					mContext, "user_data", "");
			if (!TextUtils.isEmpty(json)) {
				Gson gson = new Gson();
				userInfo = gson.fromJson(json, User.class);
			}
		}
		return userInfo;
	}

	/**
	 * Gson writes null as the text "null", which getUserInfo reads back as null, so
	 * setUserInfo(null, ...) logs the user out for CheckIsLogin.
	 */
	public static void setUserInfo(User info, Context mContext) {
		Gson gson = new Gson();
		String infoJson = gson.toJson(info);
		FileUtil.File_SharedPreferences.put(mContext, "user_data", infoJson);
		userInfo = info;
	}

	/**
	 * A missing value is read as "", and that empty string is then cached.
	 */
	public static String getDeviceInfo(Context mContext) {
		if (idDevice == null) {
			idDevice = (String) FileUtil.File_SharedPreferences.get(mContext,
					"device_data", "");
		}
		return idDevice;
	}

	public static void setDeviceInfo(String info, Context mContext) {
		FileUtil.File_SharedPreferences.put(mContext, "device_data", info);
		idDevice = info;
	}

	public static boolean CheckIsLogin(Context mContext) {
		if (getUserInfo(mContext) == null || getUserInfo(mContext).appUserId == null) {
			return false;
		}
		return true;
	}

	/**
	 * 设置 jpush 标签,按登录状态选用登录或未登录的标签
	 */
	public static void setJpushTag(final Context context, String loginTag,
			String NoLoginTag) {
		if (CheckIsLogin(context)) {
			String tag = loginTag;

			// Check whether the user has set the tag
			if (TextUtils.isEmpty(tag)) {
				Log.e("loginTag",
						"loginTag " + context.getString(R.string.error_tag_empty));
				return;
			} else if (!tag.contains(",")) {
				Log.e("loginTag", "loginTag does not contain ','");
			} else {
				String[] sArray = tag.split(",");
				Set<String> tagSet = new LinkedHashSet<String>();
				for (String sTagItme : sArray) {
					if (!ExampleUtil.isValidTagAndAlias(sTagItme)) {
						Log.e("loginTag", "loginTag"+context.getString(R.string.error_tag_gs_empty));
						return;
					}
					tagSet.add(sTagItme);
				}

				JPushInterface.setTags(context, tagSet, new TagAliasCallback() {

					@Override
					public void gotResult(int responseCode, String alias,
							Set<String> tags) {
						Log.e("极光推送", "标签设置成功" + responseCode);
					}
				});
			}
		} else {
			String tag = NoLoginTag;

			// Check whether the user has set the tag
			if (TextUtils.isEmpty(tag)) {
				Log.e("NoLoginTag", "NoLoginTag "+context.getString(R.string.error_tag_empty));
				return;
			} else if (!tag.contains(",")) {
				Log.e("NoLoginTag", "NoLoginTag does not contain ','");
			} else {
				String[] sArray =  tag.split(",");
				Set<String> tagSet = new LinkedHashSet<String>();
				for (String sTagItme : sArray) {
					if (!ExampleUtil.isValidTagAndAlias(sTagItme)) {
						Log.e("NoLoginTag", "NoLoginTag"+context.getString(R.string.error_tag_gs_empty));
						return;
					}
					tagSet.add(sTagItme);
				}

				JPushInterface.setTags(context, tagSet, new TagAliasCallback() {

					@Override
					public void gotResult(int responseCode, String alias,
							Set<String> tags) {
						Log.e("极光推送", "标签设置成功" + responseCode);
					}
				});
			}
		}
	}

	@SuppressWarnings("deprecation")
	public void gotoWeb(Context context, Bundle bundle) {
		mContext = context;
		mBundle = bundle;
		checkWebIsLogin();
	}

	@SuppressWarnings("deprecation")
	public void checkWebIsLogin() {
		// Created once, with the context from the first gotoWeb call and this object as callback,
		// and reused after that.
		if (httpUtil == null) {
			httpUtil = new HttpUtil(mContext, this);
		}

		AbRequestParams params = new AbRequestParams();
		httpUtil.postVerify("https://mapp.cardshop.example/app/api/user/checkLogin",
				params, 1, false, StringResponse.class);
	}

	@Override
	public void goneProgressBar(int tag) {
	}

	@Override
	public void noData(int tag) {
	}

	@Override
	public void noNet(int tag) {
	}

	/**
	 * A failed check only logs, so no screen is opened.
	 */
	@Override
	public void onFaild(int tag, String responseStr) {
		Log.e("checkWebIsLogin", "responseStr" + responseStr);
	}

	@Override
	@SuppressWarnings("deprecation")
	public void onSuccess(int tag, BaseResponse baseResponse, boolean isAppend) {
		StringResponse response = (StringResponse) baseResponse;
		if (response == null || response.data == null) {
			return;
		}
		if ("true".equals(response.data)) {
			ConfigData.setUserInfo(null, mContext);
			WidgetTools.WT_Toast.showToast(mContext, response.msg, 1000);
			Tools.T_Intent.startActivity(mContext, MainActivity.class, null);
			return;
		}
		Tools.T_Intent.startActivity(mContext, WebViewParams.class, mBundle);
	}

	@Override
	public void visibleProgressBar(int tag) {
	}

	@Override
	public void onLoginOut(int tag, BaseResponse baseResponse, boolean isAppend) {
	}

	/**
	 * Acts only when a user is cached. It clears the user, shows the server message, broadcasts
	 * "loginOut" and opens MainActivity with INDEX "0".
	 */
	@SuppressWarnings("deprecation")
	public static void LoginOut(BaseResponse baseResponse, Context context) {
		if (ConfigData.getUserInfo(context) != null) {
			ConfigData.setUserInfo(null, context);
			WidgetTools.WT_Toast.showToast(context, baseResponse.msg, 1000);
			context.sendBroadcast(new Intent("loginOut"));
			Bundle bundle = new Bundle();
			bundle.putString("INDEX", "0");
			Tools.T_Intent.startActivity(context, MainActivity.class, bundle);
		}
	}
}
