/*
 * Response that wraps a single payload object of type T plus the inherited status and msg fields.
 */
package com.bm.vigourlee.common.response;

public class DataResponse<T> extends BaseResponse{
	
	public T data;
}
