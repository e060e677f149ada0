/*
 * Response that carries an array of items together with the status and msg fields inherited from
 * BaseResponse.
 */
package com.bm.vigourlee.common.response;

public class ArrayResponse<T> extends BaseResponse{
	
	public T[] data;
}
