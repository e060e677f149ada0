/*
 * Holds one icon record as private fields with getters and setters. It has an app link, name,
 * image paths, order, type, and creation and modification times as java.util.Date. equals and
 * hashCode rely only on idIcon, so two icons with the same non-null id are treated as the same
 * entry in sets and maps whatever their other fields hold.
 */
package com.bm.tpybh.model;

import com.bm.vigourlee.common.bean.BaseBean;

import java.util.Date;

public class Icon extends BaseBean {

	/**<p>
	 * 数据类型：int;
	 * 是否必要：是;
	 * 最大长度：3112;
	 * 描述：主键;
	 * </p>
	 */
	
	private Integer idIcon;
	
	/**<p>
	 * 数据类型：int;
	 * 是否必要：是;
	 * 最大长度：3112;
	 * 描述：外键,关联APP;
	 * </p>
	 */
	private Integer appContentId;
	
	/**<p>
	 * 数据类型：str;
	 * 是否必要：是;
	 * 最大长度：32;
	 * 描述：ICON名字;
	 * </p>
	 */
	private String vrIconName;
	
	/**<p>
	 * 数据类型：str;
	 * 是否必要：是;
	 * 最大长度：1024;
	 * 描述：ICON图片地址;
	 * </p>
	 */
	private String vrIconImgPath;
	
	/**<p>
	 * 数据类型：str;
	 * 是否必要：是;
	 * 最大长度：1024;
	 * 描述：ICON带的链接;
	 * </p>
	 */
	private String vrIconLink;
	
	/**<p>
	 * 数据类型：str;
	 * 是否必要：否;
	 * 最大长度：32;
	 * 描述：ICON按压状态的图片地址;
	 * </p>
	 */
	private String vrIconImgPathPress;
	
	public String getVrIconImgPathPress() {
		return vrIconImgPathPress;
	}

	public void setVrIconImgPathPress(String vrIconImgPathPress) {
		this.vrIconImgPathPress = vrIconImgPathPress;
	}

	/**<p>
	 * 数据类型：int;
	 * 是否必要：否;
	 * 最大长度：32;
	 * 描述：ICON排序;
	 * </p>
	 */
	
	private Integer iconOrder;
	
	/**<p>
	 * 数据类型：byte;
	 * 是否必要：否;
	 * 最大长度：32;
	 * 描述：ICON类型, 1 2 3;
	 * </p>
	 */
	
	private Byte iconType;
	
	/**<p>
	 * 数据类型：time;
	 * 是否必要：否;
	 * 描述：修改时间;
	 * </p>
	 */
	
	private Date dtModifytime;
	
	/**<p>
	 * 数据类型：time;
	 * 是否必要：否;
	 * 描述：创建时间;
	 * </p>
	 */
	
	private Date dtCreatetime;
	/**
	 * Kept alongside the other fields but left out of toString.
	 */
	private String vrMd5Key;

	public String getVrMd5Key() {
		return vrMd5Key;
	}

	public void setVrMd5Key(String vrMd5Key) {
		this.vrMd5Key = vrMd5Key;
	}

	public Icon() {
	}

	public Integer getIdIcon() {
		return this.idIcon;
	}

	public void setIdIcon(Integer idIcon) {
		this.idIcon = idIcon;
	}

	public Integer getAppContentId() {
		return this.appContentId;
	}

	public void setAppContentId(Integer appContentId) {
		this.appContentId = appContentId;
	}

	public String getVrIconName() {
		return this.vrIconName;
	}

	public void setVrIconName(String vrIconName) {
		this.vrIconName = vrIconName;
	}

	public String getVrIconImgPath() {
		return this.vrIconImgPath;
	}

	public void setVrIconImgPath(String vrIconImgPath) {
		this.vrIconImgPath = vrIconImgPath;
	}

	public String getVrIconLink() {
		return this.vrIconLink;
	}

	public void setVrIconLink(String vrIconLink) {
		this.vrIconLink = vrIconLink;
	}

	public Integer getIconOrder() {
		return this.iconOrder;
	}

	public void setIconOrder(Integer iIconOrder) {
		this.iconOrder = iIconOrder;
	}

	public Byte getIconType() {
		return this.iconType;
	}

	public void setIconType(Byte iIconType) {
		this.iconType = iIconType;
	}

	public Date getDtModifytime() {
		return this.dtModifytime;
	}

	public void setDtModifytime(Date dtModifytime) {
		this.dtModifytime = dtModifytime;
	}

	public Date getDtCreatetime() {
		return this.dtCreatetime;
	}

	public void setDtCreatetime(Date dtCreatetime) {
		this.dtCreatetime = dtCreatetime;
	}

	/**
	 * The output covers every field except vrIconImgPathPress and vrMd5Key. Dates print through
	 * Date.toString.
	 */
	public String toString() {
		final StringBuilder sb = new StringBuilder();
		sb.append("Icon");
		sb.append("{idIcon=").append(idIcon);
		sb.append(", appContentId=").append(appContentId);
		sb.append(", vrIconName=").append(vrIconName);
		sb.append(", vrIconImgPath=").append(vrIconImgPath);
		sb.append(", vrIconLink=").append(vrIconLink);
		sb.append(", iconOrder=").append(iconOrder);
		sb.append(", iconType=").append(iconType);
		sb.append(", dtModifytime=").append(dtModifytime);
		sb.append(", dtCreatetime=").append(dtCreatetime);
		sb.append('}');
		return sb.toString();
	}

	/**
	 * Only idIcon is compared. Null or non-Icon arguments return false. An icon with a null id
	 * equals only itself, since the null check comes before the id's equals is called.
	 */
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj instanceof Icon == false) {
			return false;
		}
		Icon other = (Icon) obj;
		return getIdIcon() != null && getIdIcon().equals(other.getIdIcon());
	}

	/**
	 * Hashes the id's decimal text, so id 12 hashes as the string "12". Every icon with a null id
	 * shares the hash of "null", which stays consistent with equals.
	 */
	public int hashCode() {
		String pkStr = "" + getIdIcon();
		return pkStr.hashCode();
	}
}
