/*
 * Hotspot wifi entry with fourteen public string fields and no methods; every value, even id and
 * ctime, is held as text.
 */
package com.bm.tpybh.model.store;

import com.bm.vigourlee.common.bean.BaseBean;

/**
 * 热点wifi 实体类
 */
public class IsWifiBean extends BaseBean{
	public String id;
	public String title;
	public String body;
	public String sortOrder;
	public String regionId;
	public String ctime;
	public String groupId;
	public String groupName;
	public String ifShare;
	public String filePath;
	public String pageFolder;
	public String url;
	public String folder;
	public String memo;
	
}
