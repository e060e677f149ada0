// Stand-in for AMap's com.amap.api.maps.UiSettings (the map SDK is not served): takes the settings; there is no map to apply them to.
package com.amap.api.maps;

public class UiSettings {

	public void setZoomControlsEnabled(boolean enabled) {
	}

	public void setAllGesturesEnabled(boolean enabled) {
	}
}
