// Stand-in for AMap's com.amap.api.maps.AMap (the map SDK is not served): keeps the markers, the camera target
// and the info window adapter instead of drawing.
package com.amap.api.maps;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {

	public interface InfoWindowAdapter {
		View getInfoWindow(Marker marker);

		View getInfoContents(Marker marker);
	}

	private final MapView mapView;
	private final List<Marker> markers = new ArrayList<Marker>();
	private final UiSettings uiSettings = new UiSettings();
	private InfoWindowAdapter adapter;
	private LatLng cameraTarget;

	AMap(MapView mapView) {
		this.mapView = mapView;
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(this, options);
		markers.add(marker);
		return marker;
	}

	public void clear() {
		markers.clear();
		mapView.setInfoWindow(null);
	}

	public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
		this.adapter = adapter;
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public void moveCamera(CameraUpdate update) {
		cameraTarget = update.target;
	}

	public LatLng getCameraTarget() {
		return cameraTarget;
	}

	public List<Marker> getMapScreenMarkers() {
		return markers;
	}

	/** Like the real map, renders the window on a later frame (a main-looper post) with the adapter set by then. */
	public void showInfoWindow(final Marker marker) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (markers.contains(marker) && adapter != null) {
					mapView.setInfoWindow(adapter.getInfoWindow(marker));
				}
			}
		});
	}
}
