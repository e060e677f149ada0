/*
 * Activity-table entity with a private field and getter/setter pair for each column, keeping the
 * dates as strings. Identity rests on idActivity alone: equals compares it and hashCode hashes its
 * text form. Two beans with the same id are therefore equal and share a hash, whatever their other
 * fields hold. toString prints every column but leaves out the public vrMd5Key.
 */
package com.bm.tpybh.model.store;

import com.bm.vigourlee.common.bean.BaseBean;

/**
 * 数据库--活动表 实体类
 */
public class AcBean extends BaseBean {

	/**
	 * Java serialization reads this constant as the class version; keep it unchanged while stored
	 * or sent forms must still load.
	 */
	public static final long serialVersionUID = 1L;
    /* 表数据  热门活动*/
    /** 识别ID # */
    private Integer idActivity;
    /** 活动名称 @ */
    private String vrActivityName;
    /** 活动图片路径 @ */
    private String vrActivityImgPath;
    /** 活动开始时间 @ */
    private String dtActivityStartTime;
    /** 活动结束时间 @ */
    private String dtActivityEndTime;
    /** 跳转链接路径 @ */
    private String vrActivityLink;
    /** 商家ID @ */
    private Integer storeId;
    /** 修改时间 @ */
    private String dtModifytime;
    /** 创建时间 @ */
    private String dtCreatetime;

	public Integer getIdActivity() {
        return idActivity;
    }

    public void setIdActivity(Integer idActivity) {
        this.idActivity = idActivity;
    }

    public String getVrActivityName() {
        return vrActivityName;
    }

    public void setVrActivityName(String vrActivityName) {
        this.vrActivityName = vrActivityName;
    }

    public String getVrActivityImgPath() {
        return vrActivityImgPath;
    }

    public void setVrActivityImgPath(String vrActivityImgPath) {
        this.vrActivityImgPath = vrActivityImgPath;
    }

    public String getDtActivityStartTime() {
        return dtActivityStartTime;
    }

    public void setDtActivityStartTime(String dtActivityStartTime) {
        this.dtActivityStartTime = dtActivityStartTime;
    }

    public String getDtActivityEndTime() {
        return dtActivityEndTime;
    }

    public void setDtActivityEndTime(String dtActivityEndTime) {
        this.dtActivityEndTime = dtActivityEndTime;
    }

    public String getVrActivityLink() {
        return vrActivityLink;
    }

    public void setVrActivityLink(String vrActivityLink) {
        this.vrActivityLink = vrActivityLink;
    }

    public Integer getStoreId() {
        return storeId;
    }

    public void setStoreId(Integer storeId) {
        this.storeId = storeId;
    }

    public String getDtModifytime() {
        return dtModifytime;
    }

    public void setDtModifytime(String dtModifytime) {
        this.dtModifytime = dtModifytime;
    }

    public String getDtCreatetime() {
        return dtCreatetime;
    }

    public void setDtCreatetime(String dtCreatetime) {
        this.dtCreatetime = dtCreatetime;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        // The label is Activity rather than the class name, so log lines read Activity{...}.
        sb.append("Activity").append("{");
        sb.append("idActivity=").append(this.idActivity);
        sb.append(", vrActivityName=").append(this.vrActivityName);
        sb.append(", vrActivityImgPath=").append(this.vrActivityImgPath);
        sb.append(", dtActivityStartTime=").append(this.dtActivityStartTime);
        sb.append(", dtActivityEndTime=").append(this.dtActivityEndTime);
        sb.append(", vrActivityLink=").append(this.vrActivityLink);
        sb.append(", storeId=").append(this.storeId);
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
        // Null and any other type fall through to false; instanceof also accepts subclasses.
        if (obj instanceof AcBean) {
        	// This bean's idActivity must be non-null, or the next check throws
        	// NullPointerException; the other bean's id may be null and then simply fails to
        	// match.
        	AcBean activity = (AcBean) obj;
            // 使用主键来判断
            if (this.getIdActivity().equals(activity.getIdActivity())) {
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
        // String concatenation turns the id into its decimal text, or the text null when unset, so
        // a null id does not throw here; e.g. id 42 gives "42", whose hashCode is 52*31+50 = 1662.
        pk += this.getIdActivity();
        return pk.hashCode();
    }

	/**
	 * Public field outside the getter/setter pattern; it takes no part in equals, hashCode or
	 * toString.
	 */
	public String vrMd5Key;
}
