/*
 * Card-category table entity with private fields and getter/setter pairs, keeping its timestamps
 * as java.util.Date rather than the strings AcBean uses. Identity rests on idCardCategory only:
 * equals compares that id and hashCode hashes its text form, so the two agree for any non-null id.
 * toString lists every field.
 */
package com.bm.tpybh.model.store;

import com.bm.vigourlee.common.bean.BaseBean;

import java.util.Date;

/**
 * 数据库--卡类别表 实体类
 */
public class CardCategory extends BaseBean{

	/**
	 * Java serialization reads this constant as the class version; keep it stable while stored or
	 * sent forms must still load.
	 */
	public static final long serialVersionUID = 1L;
	/* 表数据  卡类别*/
    /** 识别ID # */
    private Integer idCardCategory;
    /** 卡类别名称 @ */
    private String vrCardCategoryName;
    /** 图片路径 @ */
    private String vrCardCategoryImgPath;
    /** 描述 @ */
    private String vrCardCategoryDescription;
    /** 链接路径 @ */
    private String vrCardCategoryLink;
    /** 商家ID @ */
    private Integer storeId;
    /** 修改时间 @ */
    private Date dtModifytime;
    /** 创建时间 @ */
    private Date dtCreatetime;

    public Integer getIdCardCategory() {
        return idCardCategory;
    }

    public void setIdCardCategory(Integer idCardCategory) {
        this.idCardCategory = idCardCategory;
    }

    public String getVrCardCategoryName() {
        return vrCardCategoryName;
    }

    public void setVrCardCategoryName(String vrCardCategoryName) {
        this.vrCardCategoryName = vrCardCategoryName;
    }

    public String getVrCardCategoryImgPath() {
        return vrCardCategoryImgPath;
    }

    public void setVrCardCategoryImgPath(String vrCardCategoryImgPath) {
        this.vrCardCategoryImgPath = vrCardCategoryImgPath;
    }

    public String getVrCardCategoryDescription() {
        return vrCardCategoryDescription;
    }

    public void setVrCardCategoryDescription(String vrCardCategoryDescription) {
        this.vrCardCategoryDescription = vrCardCategoryDescription;
    }

    public String getVrCardCategoryLink() {
        return vrCardCategoryLink;
    }

    public void setVrCardCategoryLink(String vrCardCategoryLink) {
        this.vrCardCategoryLink = vrCardCategoryLink;
    }

    public Integer getStoreId() {
        return storeId;
    }

    public void setStoreId(Integer storeId) {
        this.storeId = storeId;
    }

    public Date getDtModifytime() {
        return dtModifytime;
    }

    public void setDtModifytime(Date dtModifytime) {
        this.dtModifytime = dtModifytime;
    }

    public Date getDtCreatetime() {
        return dtCreatetime;
    }

    public void setDtCreatetime(Date dtCreatetime) {
        this.dtCreatetime = dtCreatetime;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("CardCategory").append("{");
        sb.append("idCardCategory=").append(this.idCardCategory);
        sb.append(", vrCardCategoryName=").append(this.vrCardCategoryName);
        sb.append(", vrCardCategoryImgPath=").append(this.vrCardCategoryImgPath);
        sb.append(", vrCardCategoryDescription=").append(this.vrCardCategoryDescription);
        sb.append(", vrCardCategoryLink=").append(this.vrCardCategoryLink);
        sb.append(", storeId=").append(this.storeId);
        // Date fields print through Date.toString in the default time zone, or as null when unset.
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
        // Null and unrelated types fail instanceof and return false.
        if (obj instanceof CardCategory) {
        	// The receiving bean's idCardCategory must be set, because equals is called on it
        	// directly and a null id throws NullPointerException; only ids are compared, so two
        	// categories with different names but id 7 are equal.
        	CardCategory cardCategory = (CardCategory) obj;
            // 使用主键来判断
            if (this.getIdCardCategory().equals(cardCategory.getIdCardCategory())) {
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
        // Appending to the empty string yields the id's text, or "null" when unset; e.g. id 7
        // gives "7" with hash 55, and equal ids always hash alike.
        pk += this.getIdCardCategory();
        return pk.hashCode();
    }
}
