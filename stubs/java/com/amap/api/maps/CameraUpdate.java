// Stand-in for AMap's com.amap.api.maps.CameraUpdate (the map SDK is not served): a camera move to a target.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public class CameraUpdate {

	final LatLng target;

	CameraUpdate(LatLng target) {
		this.target = target;
	}
}
