/*
 * Holds one banner record as private fields with getters and setters. equals and hashCode use only
 * idBanner, so two Banner objects with the same non-null id count as equal whatever their other
 * fields say. That lets them serve as set members or map keys. toString lists every field except
 * vrMd5Key.
 */
package com.bm.tpybh.model;

import com.bm.vigourlee.common.bean.BaseBean;

public class Banner extends BaseBean {
	
	private Integer idBanner;
	private String vrBannerName;
	private String vrBannerImgPath;
	private String vrBannerLink;
	private Integer vrBannerTime;
	private Integer bannerOrder;
	private Integer appContentId;
	private Byte bannerType;
	private String dtModifytime;
	private String dtCreatetime;
	private String vrMd5Key;

	public String getVrMd5Key() {
		return vrMd5Key;
	}

	public void setVrMd5Key(String vrMd5Key) {
		this.vrMd5Key = vrMd5Key;
	}

	public Integer getIdBanner() {
		return this.idBanner;
	}

	public void setIdBanner(Integer idBanner) {
		this.idBanner = idBanner;
	}

	public String getVrBannerName() {
		return this.vrBannerName;
	}

	public void setVrBannerName(String vrBannerName) {
		this.vrBannerName = vrBannerName;
	}

	public String getVrBannerImgPath() {
		return this.vrBannerImgPath;
	}

	public void setVrBannerImgPath(String vrBannerImgPath) {
		this.vrBannerImgPath = vrBannerImgPath;
	}

	public String getVrBannerLink() {
		return this.vrBannerLink;
	}

	public void setVrBannerLink(String vrBannerLink) {
		this.vrBannerLink = vrBannerLink;
	}

	public Integer getVrBannerTime() {
		return this.vrBannerTime;
	}

	public void setVrBannerTime(Integer vrBannerTime) {
		this.vrBannerTime = vrBannerTime;
	}

	public Integer getBannerOrder() {
		return this.bannerOrder;
	}

	public void setBannerOrder(Integer iBannerOrder) {
		this.bannerOrder = iBannerOrder;
	}

	public Integer getAppContentId() {
		return this.appContentId;
	}

	public void setAppContentId(Integer iAppContentId) {
		this.appContentId = iAppContentId;
	}

	public Byte getBannerType() {
		return this.bannerType;
	}

	public void setBannerType(Byte iBannerType) {
		this.bannerType = iBannerType;
	}

	public String getDtModifytime() {
		return this.dtModifytime;
	}

	public void setDtModifytime(String dtModifytime) {
		this.dtModifytime = dtModifytime;
	}

	public String getDtCreatetime() {
		return this.dtCreatetime;
	}

	public void setDtCreatetime(String dtCreatetime) {
		this.dtCreatetime = dtCreatetime;
	}

	public String toString() {
		final StringBuilder sb = new StringBuilder();
		sb.append("Banner");
		sb.append("{idBanner=").append(idBanner);
		sb.append(", vrBannerName=").append(vrBannerName);
		sb.append(", vrBannerImgPath=").append(vrBannerImgPath);
		sb.append(", vrBannerLink=").append(vrBannerLink);
		sb.append(", vrBannerTime=").append(vrBannerTime);
		sb.append(", bannerOrder=").append(bannerOrder);
		sb.append(", appContentId=").append(appContentId);
		sb.append(", bannerType=").append(bannerType);
		sb.append(", dtModifytime=").append(dtModifytime);
		sb.append(", dtCreatetime=").append(dtCreatetime);
		sb.append('}');
		return sb.toString();
	}

	/**
	 * Only the id is compared. A null obj fails the instanceof test and returns false. A banner
	 * whose idBanner is null equals only itself, because the null check comes before equals is
	 * called on the id.
	 */
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj instanceof Banner == false) {
			return false;
		}
		Banner other = (Banner) obj;
		return getIdBanner() != null && getIdBanner().equals(other.getIdBanner());
	}

	/**
	 * The id is turned into its decimal text and that string's hash is used. Id 7 gives "7", whose
	 * hash is 55. A null id gives the text "null", so every banner without an id shares one hash.
	 * This stays consistent with equals because equal banners always have the same non-null id.
	 */
	public int hashCode() {
		String pkStr = "" + getIdBanner();
		return pkStr.hashCode();
	}
}
