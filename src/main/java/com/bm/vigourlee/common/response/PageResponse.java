/*
 * Holds one page of items with the total count, the current page number and the page size, and has
 * no status fields of its own.
 */
package com.bm.vigourlee.common.response;

public class PageResponse<T> {
	
	public T[] data;
	
	public int count;
	
	public int page;
	
	
	public int pageSize;
}
