// Stand-in for AMap's com.amap.api.maps.UiSettings (the map SDK is not served): keeps the settings.
package com.amap.api.maps;

public class UiSettings {

	private boolean zoomControlsEnabled = true;
	private boolean gesturesEnabled = true;

	public void setZoomControlsEnabled(boolean enabled) {
		zoomControlsEnabled = enabled;
	}

	public void setAllGesturesEnabled(boolean enabled) {
		gesturesEnabled = enabled;
	}

	public boolean isZoomControlsEnabled() {
		return zoomControlsEnabled;
	}

	public boolean isScrollGesturesEnabled() {
		return gesturesEnabled;
	}
}
