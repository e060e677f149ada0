/*
 * Returns a map's keys in natural String order, which compares UTF-16 code units, so "B" sorts
 * before "a".
 */
package com.bm.vigourlee.common.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class SortUtil {

	/** map的key按字典顺序排列 */
	public static List<String> dictionarySort(Map<String, String> map) {
		List<String> keys = new ArrayList<String>(map.keySet());
		Collections.sort(keys);
		return keys;
	}
}
