/*
 * Generic holder whose data field receives an array of items of type T, with no status or message
 * fields.
 */
package com.bm.vigourlee.common.response;

public class ArrayJsonResponse<T> {
	
	public T[] data;
}
