package com.bm.tpybh.model;

import com.bm.vigourlee.common.bean.BaseBean;

/**
 * Each module holds its own LayoutBean entries in detail. That array is null, not empty, until it
 * is assigned.
 */
public class HotAcBean extends BaseBean {

	/**<p>
	 * 数据类型：int;
	 * 是否必要：是;
	 * 最大长度：128;
	 * 描述：模块链接列表ID;
	 * </p>
	 */
	public int  idLayout;
	/**<p>
	 * 数据类型：str;
	 * 是否必要：是;
	 * 最大长度：8;
	 * 描述：模块名称;
	 * </p>
	 */
	public String vrLayoutName;
	/**<p>
	 * 数据类型：str;
	 * 是否必要：是;
	 * 最大长度：512;
	 * 描述：模块链接;
	 * </p>
	 */
	public String vrLayoutLink;
	/**<p>
	 * 数据类型：int;
	 * 是否必要：是;
	 * 最大长度：2;
	 * 描述：模块排序,排序从小到大排序;
	 * </p>
	 */
	public int  layoutOrder;
	/**<p>
	 * 数据类型：List;
	 * 是否必要：是;
	 * 描述：模块名称下的链接列表;
	 * </p>
	 */
	public LayoutBean[] detail;
	
}
