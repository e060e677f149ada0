// Stand-in for AMap's com.amap.api.maps.model.Marker (the map SDK is not served): a kept marker;
// showInfoWindow asks the map's InfoWindowAdapter for the view and shows it inside the MapView.
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

public class Marker {

	private final AMap map;
	private final MarkerOptions options;

	public Marker(AMap map, MarkerOptions options) {
		this.map = map;
		this.options = options;
	}

	public MarkerOptions getOptions() {
		return options;
	}

	public void showInfoWindow() {
		map.showInfoWindow(this);
	}
}
