/*
 * Holds one parsed EC reply under its single response field.
 */
package com.bm.tpybh.model.ECBean;

/**
 * ec接口返回的参数待解析类
 */
public class ECResponse{
	public responses response;

}
