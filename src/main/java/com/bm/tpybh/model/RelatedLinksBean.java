/*
 * Holds one related link: id, app binding, name, image path and link. Both times are kept as
 * strings, not dates. It does not extend BaseBean.
 */
package com.bm.tpybh.model;

public class RelatedLinksBean {
	/** <p>数据类型：str;是否必要：是;描述：唯一ID;</p> */
	public String idRelateLink;
	
	/** <p>数据类型：str;是否必要：是;描述：接口跟APP绑定id;</p> */
	public String appContentId;
	
	/** <p>数据类型：str;是否必要：是;描述：相关链接的名字;</p> */
	public String vrRelateLinkName;
	
	/** <p>数据类型：str;是否必要：是;描述：相关链接的图片路径;</p> */
	public String vrRelateLinkImgPath;
	
	/** <p>数据类型：str;是否必要：是;描述：相关链接;</p> */
	public String vrRelateLinkLink;
	
	/** <p>数据类型：time;是否必要：是;描述：创建时间;</p> */
	public String dtCreatetime;
	
	/** <p>数据类型：time;是否必要：是;描述：修改时间;</p> */
	public String dtModifytime;
	
	/** <p>数据类型：str;描述：MD5值;</p> */
	public String vrMd5Key;
}
