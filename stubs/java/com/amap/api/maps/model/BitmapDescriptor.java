// Stand-in for AMap's com.amap.api.maps.model.BitmapDescriptor (the map SDK is not served): a marker icon by resource id.
package com.amap.api.maps.model;

public class BitmapDescriptor {

	final int resourceId;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}}
