// Stand-in for AMap's com.amap.api.maps.model.BitmapDescriptorFactory (the map SDK is not served).
package com.amap.api.maps.model;

public class BitmapDescriptorFactory {

	public static BitmapDescriptor fromResource(int resourceId) {
		return new BitmapDescriptor(resourceId);
	}
}
