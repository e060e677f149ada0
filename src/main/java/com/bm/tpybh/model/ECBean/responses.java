/*
 * Carries an EC reply's status, message and data, all as text.
 */
package com.bm.tpybh.model.ECBean;

import com.bm.vigourlee.common.bean.BaseBean;

/**
 * ec接口返回参数类
 */
public class responses extends BaseBean{

 public String status;
 public String message;
 public String data;

}
