package com.bm.tpybh.model;

import com.bm.vigourlee.common.bean.BaseBean;

// 目录
public class LayoutBean extends BaseBean {
	/**<p>
	 * 数据类型：str;
	 * 是否必要：是;
	 * 最大长度：512;
	 * 描述：目录链接;
	 * </p>
	 */
	public String vrLayoutDetailLink;
	/**<p>
	 * 数据类型：str;
	 * 是否必要：是;
	 * 最大长度：64;
	 * 描述：目录图片路径;
	 * </p>
	 */
	public String  vrLayoutDetailImgPath;
	/**<p>
	 * 数据类型：str;
	 * 描述：MD5值;
	 * </p>
	 */
	public String  vrMd5Key;
	
	/**<p>
	 * 数据类型：str;
	 * 描述：目录名称;
	 * </p>
	 */
	public String vrLayoutDetailName;
	
	/**<p>
	 * 数据类型：int;
	 * 描述：排序,排序从小到大排序;
	 * </p>
	 */
	public int layoutDetailOrder;
}
