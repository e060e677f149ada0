/*
 * Store entity that mixes public fields with private fields behind getters and setters, keeping
 * coordinates as doubles and timestamps as long values. Identity rests on idStore: equals matches
 * two stores only when the receiver's id is non-null and equal to the other's, and hashCode hashes
 * the id's text form. toString covers the table columns but skips every public field, vrMgid,
 * vrSecretkey, style and the three mobile numbers.
 */
package com.bm.tpybh.model.store;

import com.bm.vigourlee.common.bean.BaseBean;

public class Store extends BaseBean {

	/**
	 * Java serialization reads this constant as the class version.
	 */
	public static final long serialVersionUID = 1L;

	/**
	 * Private with a getter and setter, yet left out of toString, equals and hashCode.
	 */
	private String vrMgid;

	private String vrSecretkey;

	/**
	 * Public fields that callers set and read directly, with no accessors; none of them appear in
	 * toString.
	 */
	public String cardType;
	public String meter;
	public String vrWeixinMgid;
	private String style;

	public String vrECStoreURLKey;
	public String vrECStoreURl;
	/** 识别ID # */
	private Integer idStore;

	/** 商家名称 @ */
	private String vrStoreName;

	/** 图片路径 @ */
	private String vrStoreImgPath;

	/** 详细地址 @ */
	private String vrStoreAddress;

	/** 手机1 @ */
	private String vrStoreMobileFirst;

	/** 手机2 @ */
	private String vrStoreMobileSecond;

	/** 手机3 @ */
	private String vrStoreMobileThird;

	/** 电话 @ */
	private String vrStorePhone;

	/** 营业时间 @ */
	private String vrStoreBusinessTime;

	/** 经度 @ */
	private double vrStoreLongitude;

	/** 纬度 @ */
	private double vrStoreLatitude;

	/** 联锁编号 @ */
	private String vrChainCode;

	/** 商家音乐 @ */
	private String vrStoreSpsurl;

	/** 微信公众号 @ */
	private String vrStoreWinxin;

	/** app显示内容ID @ */
	private Integer appContentId;

	/** 是否为默认商家，1默认商家，非1非默认商家 @ */
	private Byte storeIsDefault;

	/** 商家所属商圈ID，若在商圈内则有值，反之无值 @ */
	private String vrMerchantgroupId = "";
	/** 商家POS为固定，无法界面输入 @ */
	private String vrIsuMerchantpos;

	/** 发短信账号，信使通使用 @ */
	private String vrSendSmsAccount;

	/** 发短信密码，信使通使用 @ */
	private String vrSendSmsPwd;

	/** 商家wifi认证首页 @ */
	private String vrWifiHomepage;

	/** 修改时间 @ */
	private long dtModifytime;

	/** 创建时间 @ */
	private long dtCreatetime;

	/**
	 * Public field with no accessor, kept apart from vrWifiHomepage, which toString prints
	 * instead.
	 */
	public String vrWifiHomepageEncode;

	public String getVrMgid() {
		return vrMgid;
	}

	public void setVrMgid(String vrMgid) {
		this.vrMgid = vrMgid;
	}

	public String getVrSecretkey() {
		return vrSecretkey;
	}

	public void setVrSecretkey(String vrSecretkey) {
		this.vrSecretkey = vrSecretkey;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public String getStyle() {
		return style;
	}

	public Integer getIdStore() {
		return idStore;
	}

	public void setIdStore(Integer idStore) {
		this.idStore = idStore;
	}

	public String getVrStoreName() {
		return vrStoreName;
	}

	public void setVrStoreName(String vrStoreName) {
		this.vrStoreName = vrStoreName;
	}

	public String getVrStoreImgPath() {
		return vrStoreImgPath;
	}

	public void setVrStoreImgPath(String vrStoreImgPath) {
		this.vrStoreImgPath = vrStoreImgPath;
	}

	public String getVrStoreAddress() {
		return vrStoreAddress;
	}

	public void setVrStoreAddress(String vrStoreAddress) {
		this.vrStoreAddress = vrStoreAddress;
	}

	/**
	 * Read-only accessor: the class has no setter for vrStoreMobileFirst, and the getter name uses
	 * 1 rather than First; getVrStoreMobile2 and getVrStoreMobile3 follow the same pattern.
	 */
	public String getVrStoreMobile1() {
		return vrStoreMobileFirst;
	}

	public String getVrStoreMobile2() {
		return vrStoreMobileSecond;
	}

	public String getVrStoreMobile3() {
		return vrStoreMobileThird;
	}

	public String getVrStorePhone() {
		return vrStorePhone;
	}

	public void setVrStorePhone(String vrStorePhone) {
		this.vrStorePhone = vrStorePhone;
	}

	public String getVrStoreBusinessTime() {
		return vrStoreBusinessTime;
	}

	public void setVrStoreBusinessTime(String vrStoreBusinessTime) {
		this.vrStoreBusinessTime = vrStoreBusinessTime;
	}

	/**
	 * Primitive double, so an unset coordinate reads as 0.0 rather than null.
	 */
	public double getVrStoreLongitude() {
		return vrStoreLongitude;
	}

	public void setVrStoreLongitude(double vrStoreLongitude) {
		this.vrStoreLongitude = vrStoreLongitude;
	}

	public double getVrStoreLatitude() {
		return vrStoreLatitude;
	}

	public void setVrStoreLatitude(double vrStoreLatitude) {
		this.vrStoreLatitude = vrStoreLatitude;
	}

	public String getVrChainCode() {
		return vrChainCode;
	}

	public void setVrChainCode(String vrChainCode) {
		this.vrChainCode = vrChainCode;
	}

	public String getVrStoreSpsurl() {
		return vrStoreSpsurl;
	}

	public void setVrStoreSpsurl(String vrStoreSpsurl) {
		this.vrStoreSpsurl = vrStoreSpsurl;
	}

	public String getVrStoreWinxin() {
		return vrStoreWinxin;
	}

	public void setVrStoreWinxin(String vrStoreWinxin) {
		this.vrStoreWinxin = vrStoreWinxin;
	}

	public Integer getAppContentId() {
		return appContentId;
	}

	public void setAppContentId(Integer appContentId) {
		this.appContentId = appContentId;
	}

	/**
	 * Boxed Byte, so null stays distinct from every value; per the field note, 1 marks the default
	 * store.
	 */
	public Byte getStoreIsDefault() {
		return storeIsDefault;
	}

	public void setStoreIsDefault(Byte storeIsDefault) {
		this.storeIsDefault = storeIsDefault;
	}

	public String getVrMerchantgroupId() {
		return vrMerchantgroupId;
	}

	public void setVrMerchantgroupId(String vrMerchantgroupId) {
		this.vrMerchantgroupId = vrMerchantgroupId;
	}

	public String getVrIsuMerchantpos() {
		return vrIsuMerchantpos;
	}

	public void setVrIsuMerchantpos(String vrIsuMerchantpos) {
		this.vrIsuMerchantpos = vrIsuMerchantpos;
	}

	public String getVrSendSmsAccount() {
		return vrSendSmsAccount;
	}

	public void setVrSendSmsAccount(String vrSendSmsAccount) {
		this.vrSendSmsAccount = vrSendSmsAccount;
	}

	public String getVrSendSmsPwd() {
		return vrSendSmsPwd;
	}

	public void setVrSendSmsPwd(String vrSendSmsPwd) {
		this.vrSendSmsPwd = vrSendSmsPwd;
	}

	public String getVrWifiHomepage() {
		return vrWifiHomepage;
	}

	public void setVrWifiHomepage(String vrWifiHomepage) {
		this.vrWifiHomepage = vrWifiHomepage;
	}

	/**
	 * Primitive long, so an unset time reads as 0; unlike AcBean and CardCategory, the time is
	 * numeric.
	 */
	public long getDtModifytime() {
		return dtModifytime;
	}

	public void setDtModifytime(long dtModifytime) {
		this.dtModifytime = dtModifytime;
	}

	public long getDtCreatetime() {
		return dtCreatetime;
	}

	public void setDtCreatetime(long dtCreatetime) {
		this.dtCreatetime = dtCreatetime;
	}

	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder();
		// Fields print in declaration order, with the three mobile numbers skipped, and end with
		// the two timestamps.
		sb.append("Store").append("{");
		sb.append("idStore=").append(this.idStore);
		sb.append(", vrStoreName=").append(this.vrStoreName);
		sb.append(", vrStoreImgPath=").append(this.vrStoreImgPath);
		sb.append(", vrStoreAddress=").append(this.vrStoreAddress);
		sb.append(", vrStorePhone=").append(this.vrStorePhone);
		sb.append(", vrStoreBusinessTime=").append(this.vrStoreBusinessTime);
		// Doubles print in Java's standard form, e.g. 120.5, or 0.0 when never set.
		sb.append(", vrStoreLongitude=").append(this.vrStoreLongitude);
		sb.append(", vrStoreLatitude=").append(this.vrStoreLatitude);
		sb.append(", vrChainCode=").append(this.vrChainCode);
		sb.append(", vrStoreSpsurl=").append(this.vrStoreSpsurl);
		sb.append(", vrStoreWinxin=").append(this.vrStoreWinxin);
		sb.append(", appContentId=").append(this.appContentId);
		sb.append(", storeIsDefault=").append(this.storeIsDefault);
		sb.append(", vrMerchantgroupId=").append(this.vrMerchantgroupId);
		sb.append(", vrIsuMerchantpos=").append(this.vrIsuMerchantpos);
		sb.append(", vrSendSmsAccount=").append(this.vrSendSmsAccount);
		sb.append(", vrSendSmsPwd=").append(this.vrSendSmsPwd);
		sb.append(", vrWifiHomepage=").append(this.vrWifiHomepage);
		sb.append(", dtModifytime=").append(this.dtModifytime);
		sb.append(", dtCreatetime=").append(this.dtCreatetime);
		sb.append('}');
		return sb.toString();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// Null and non-Store objects return false; subclasses of Store pass instanceof.
		if (obj instanceof Store) {
			// With the null check on the receiver's id, two distinct stores with unset ids are
			// never equal, though each still equals itself via the identity test; with ids 5 and 5
			// the result is true.
			Store store = (Store) obj;
			// 使用主键来判断
			if (this.getIdStore() != null && this.getIdStore().equals(store.getIdStore())) {
				return true;
			}
		}
		return false;
	}

	@Override
	public int hashCode() {
		// 定义：如果重写了equals(Object obj)方法，则有必要重写hashCode()方法。
		// 定义算法：根据类的主键来进行计算hashCode。
		String pk = "";
		// Concatenation gives the id's decimal text or "null", so an unset id hashes without
		// throwing; id 12 becomes "12", hash 49*31+50 = 1569. Stores with null ids share one hash,
		// which is allowed since they are merely unequal.
		pk += this.getIdStore();
		return pk.hashCode();
	}
}
