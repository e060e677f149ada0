/*
 * Holds one card category as public fields. Both times are stored as long values, not strings.
 */
package com.bm.tpybh.model;

import com.bm.vigourlee.common.bean.BaseBean;

public class HappyGomemberBean extends BaseBean {

	/**卡种类型id**/
	public int  idCardCategory;
	/**卡名称**/
	public String vrCardCategoryName;
	/**
	 * Despite its upper-case name, this is a mutable instance field and not a constant.
	 */
	public String VR_SYS_URL_ADDRRESS_KEY;
	/**卡图片**/
	public String vrCardCategoryImgPath;
	/**卡详细信息链接**/
	public String vrDealDetailUrl;
	public String vrDealDetailKey;
	/**修改时间**/
	public long  dtModifytime;
	/**创建时间**/
	public long  dtCreatetime;
	public String vrCardCategoryLink;
	public String vrCardCategoryDescription;
	public String CardCategoryLink;
	public int  storeId;
		
}
