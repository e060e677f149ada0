/*
 * Holds one system URL address record: its id, name, key and content, all as public strings.
 */
package com.bm.tpybh.model;

import com.bm.vigourlee.common.bean.BaseBean;

public class WebLinkBean extends BaseBean{
	public String idSysUrlAddrress;
	public String vrSysUrlAddrressName ;
	public String vrSysUrlAddrressKey;
	public String vrSysUrlAddrressContent;
}
