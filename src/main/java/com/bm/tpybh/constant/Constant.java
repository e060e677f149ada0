/*
 * Holds the app's shared constants: server endpoint addresses, keys for stored values and page
 * parameters, request codes, timeouts and paging values. Most endpoint strings are PATH plus a
 * fixed suffix, and PATH and IMG_PATH are themselves URL plus a suffix, so changing URL moves all
 * of them. The class is final and has no methods, so callers only read its static fields. Three
 * fields (APPCONTENTID_VALUE, KEY_CAR_IMAGE and WAITTIME) are not final and can be reassigned at
 * run time.
 */
package com.bm.tpybh.constant;

import java.io.File;

/**
 * 常量类
 */
public final class Constant {

	// 请求地址
	public static final String URL = "https://mapp.cardshop.example/";// M站
	/**
	 * URL is a final String set from a literal, so PATH and every endpoint built from it are
	 * compile-time constants that javac copies into each class that reads them; after changing
	 * URL, every such class must be recompiled.
	 */
	public static final String PATH = URL + "gkx/api/";
	/**
	 * Image base shares the host of URL but not the api path, so a relative name such as x.png
	 * resolves to URL followed by img/x.png.
	 */
	public static final String IMG_PATH = URL + "img/";

	public static final String URL_CHECK_LOGIN = PATH + "user/checkLogin";// 验证用户是否登陆

	public static final String URL_LOGIN_OPENCARD = PATH + "user/openCard";// 开卡接口
	public static final String URL_LOGIN_IMGYZM = PATH + "user/createAuthCode";// 图片验证码接口
	public static final String URL_LOGIN_GETYZM = PATH + "user/sendcode";// 获取短信验证码接口

	public static final String URL_LOGIN = PATH + "user/mobileLogin";// 用户登录

	public static final String URL_LOGIN_DEVICE = PATH + "user/deviceLogin";// 匿名登录

	/*
	 * 查询档次 ----- 账户积分查询
	 */
	public static final String URL_QUERY_USER = PATH + "user/getUserTypeInfo";// 获取用户类型
	public static final String URL_QUERY_COUNT = PATH
			+ "user/getMemberPointByPhoneNumber";// 用户积分查询

	public static final String URL_MEMBER_POINT = PATH
			+ "user/doExchangePoint";// 积分转赠

	public static final String URL_GETMD5 = PATH + "app/getShutUrl";
	/**
	 * Unlike the entries around it, WIFI is a bare path starting with a slash and is not prefixed
	 * with URL or PATH, so it carries no host.
	 */
	public static final String WIFI = "/wps/basic/wifi/onekey/code/";

	public static final String URL_LINK = PATH + "index/getRelateLink";

	// 服务热线
	public static final String URL_SERVICER_PHONE = PATH
			+ "app/getConsumerHotline";

	// 问题反馈
	public static final String URL_BACK = PATH + "app/setProblemReport";

	// 消息中心
	/** 消息列表 */
	public static final String URL_MSG_LIST = PATH + "msg/getMessagePage";
	/** 获取用户(是否)接收TAG的配置 */
	public static final String URL_GET_MSG = PATH
			+ "msg/getUserMessageReceviceConfig";
	/** 更新用户(是否)接收TAG的配置 */
	public static final String URL_SET_MSG_STATUS = PATH
			+ "msg/setUserMessageReceviceConfig";
	/** 消息中心获取用户消息提醒数量 */
	public static final String URL_MSG_POINT = PATH
			+ "msg/getUserMessageCount";
	/** 消息中心设置用户消息为已读 */
	public static final String URL_UPDATE_MSG_POINT = PATH
			+ "msg/setMessageState";
	/** 消息中心激活JPush设备获取tag */
	public static final String URL_JPUSH_TAG = PATH + "msg/getUserJPushTags";
	/** 消息中心激活JPush成功回传的registID */
	public static final String URL_JUPUSHSUCCESS_SENDID = PATH
			+ "msg/setUserMessageReceive";

	// 会员领用规则
	public static final String URL_MEMBERCLAUSE = PATH + "app/getMemberTerms";

	// 门店对象 保存门店交易信息
	public static final String KEY_STORE = "store_info";
	// 用户对象 保存用户信息
	public static final String KEY_USER_DATA = "user_data";
	// 设备对象 保存设备信息
	public static final String KEY_DEVICE_DATA = "device_data";
	// 存储外跳页面的url和pageId
	public static final String KEY_WEBLINK = "web_url_info";

	// 存储进入当前首页的个数
	public static final String KEY_FIRST_LAUNCH = "first_launch";

	public final static String PLATFORM = "android";// 平台
	public final static String APP_CODE = "MA";// 平台代码
	public final static String APP_CODE_WX = "weixin";
	public static final String APP_CONFIG = "config";// 配置
	/**
	 * Page size is kept as the string 10 rather than an int, to match the String-typed paging
	 * parameters below.
	 */
	public static final String PAGE_SIZE = "10";
	/**
	 * In milliseconds: 30 * 1000 = 30000, i.e. thirty seconds.
	 */
	public final static int TIME_OUT = 30 * 1000;// 网络请求超时时间
	/**
	 * 30 * 60 * 1000 = 1,800,000 milliseconds, well inside the int range of about 2.1 billion.
	 */
	public final static int TIME_HALF_HOUR = 30 * 60 * 1000; // 半小时

	/**
	 * These two are parameter names, while PAGE_SIZE above is a value that can be sent under
	 * PAGESIZE.
	 */
	public static final String PAGEINDEX = "pageIndex";
	public static final String PAGESIZE = "pageSize";

	// 广告banner -- 首页
	public final static String START_BANNER = PATH + "index/getAdvert";
	public final static String HOME_BANNER = PATH
			+ "index/getBannerList";
	// 首页图标ICON -- 首页
	public final static String HOME_ICN = PATH + "index/getIconList";

	public static final String CHECK_VERSION = PATH + "app/version";

	public static final String LOGINOUT = "loginOut";// 退出

	// 店铺列表转换开关
	public static final String STORELIST_SWITCH = "storelist_switch";
	/**
	 * Boolean flags are kept as upper-case strings, so a String equals comparison against these
	 * constants is case-sensitive.
	 */
	public static final String VALUE_TRUE = "TRUE";
	public static final String VALUE_FALSE = "FALSE";

	// 店铺列表 -- 接口
	public static final String STORE_LIST = PATH + "store/getStorePage";
	// 查找默认店铺
	public static final String DEFAULT_STORE = PATH + "store/getDefaultStore";
	// 店铺列表ByLatLon -- 接口
	public static final String LATLON_STORE = PATH
			+ "store/getStoreByLocation";
	public static final String VRSTORELONGITUDE = "vrStoreLongitude";
	public static final String VRSTORELATITUDE = "vrStoreLatitude";

	public static final String HOMEREDPOINT = "homeReadPoint";

	// 店铺活动列表 -- 接口
	public static final String URL_STORE_LIST = PATH + "store/getActivityPage";

	public static final String STOREID = "storeId";

	// 获取店铺经营范围 -- 接口
	public static final String CARD_LIST = PATH
			+ "store/getCardCategoryByStoreId";

	// 店铺详情总点击 -- 接口
	public static final String URL_TOTAL = PATH + "appClickEvent/addClickEvent";

	// 获取经营范围
	public static final String MY_CARD_LIST = PATH
			+ "app/getCardCategoryByAppId";

	// 获取H5链接 -- 接口
	public static final String URL_WEB_LINK = PATH
			+ "app/getSysUrlAddressByIdOrName";

	// 获取店铺活动 -- 接口
	public static final String URL_STOREINTRODUCE = PATH
			+ "store/getStoreIntroductionById";
	// 获取店铺广告Banner -- 接口
	public static final String URL_STORE_BANNER = PATH
			+ "store/getBannerList";
	// 获取店铺ICON -- 接口
	public static final String URL_STORE_ICON = PATH
			+ "store/getIconList";
	// 获取首页热点数据
	public static final String URL_HOME_HOT = PATH + "index/getLayoutList";
	// 通过店铺ID获取微信号_WEIXINHAO -- 接口
	public static final String URL_HOME_WEIXINHAO = PATH
			+ "store/getStoreWinxinById";

	public final static String APPCONTENTID = "appContentId";
	public final static String APPCONTENTID_HAPPYGO = "9";
	/**
	 * Not final, unlike APPCONTENTID_HAPPYGO, so code may overwrite it at run time; it starts as
	 * 8, and every reader sees the last value assigned.
	 */
	public static String APPCONTENTID_VALUE = "8";// 轮播图页

	public static final String URL_ISWIFI = PATH + "page/getPageContent";

	// =================================================
	// 照相key值
	public static final String SAVESDFILEDIR = "ytbh";
	/**
	 * Not final and not a compile-time constant: the timestamp is read once when Constant is
	 * initialized, so the name (separator + ytbh + millis + .jpg) stays the same for the whole
	 * process unless the field is reassigned. It repeats the ytbh literal of SAVESDFILEDIR instead
	 * of referencing it, so the two must be changed together.
	 */
	public static String KEY_CAR_IMAGE = File.separator + "ytbh"
			+ System.currentTimeMillis() + ".jpg";

	public static final String IMAGEFORMAT_JPG = ".jpg";

	public static final int HOMEREQUEST_CODE = 11;
	public static final int STOREDETAIL_REQUEST_CODE = 12;

	public static final String LAT = "lat";
	public static final String LNG = "lng";

	// 转让成功刷新首页数据
	public static final String TRANSFER_SUCC_REFRESHDATA = "transSuccRefresh";
	// ============================Push 消息=====================================
	/** 本地配置存储推送消息读消息内容字段表示 */
	public static final String MESSAGEREAD = "messageRead";

	/** 积分转赠交易成功本地配置标识 */
	public static final String TRANSFERSUCC = "transferSucc";

	// ============================H5外跳页面信息=====================================
	public static final int PAGE_URL_1 = 1;
	/**
	 * Only these values have names; 10, 11, 13 and the values from 15 to 99 have no constant here.
	 */
	public static final int PAGE_URL_2 = 2;
	public static final int PAGE_URL_3 = 3;
	public static final int PAGE_URL_4 = 4;
	public static final int PAGE_URL_5 = 5;
	public static final int PAGE_URL_6 = 6;
	public static final int PAGE_URL_7 = 7;
	public static final int PAGE_URL_8 = 8;
	public static final int PAGE_URL_9 = 9;
	public static final int PAGE_URL_12 = 12;
	public static final int PAGE_URL_14 = 14;
	public static final int PAGE_URL_100 = 100;

	public static final String WEB_TITLE = "web_title";
	public static final String WEB_URL = "web_url";

	/**
	 * The trailing question mark means callers append query parameters directly. Its host is not
	 * built from URL, so changing URL does not move it.
	 */
	public static final String SHARE_CONTENT = "http://mgmtest.cardshop.example/api/share?";

	/**
	 * This is a mutable static, so any assignment changes the value for every later reader in the
	 * process.
	 */
	public static int WAITTIME = 2000;
	// 广告页动画属性
	public static final String[] IMAGE_URLS = { "drawable://" };

}
