// Stand-in for AMap's com.amap.api.maps.MapView (the map SDK is not served): a FrameLayout that draws no map;
// it holds the AMap and shows the info window view of a marker as its child.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

	private AMap map;
	private View infoWindow;

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void onCreate(Bundle savedInstanceState) {
	}

	public void onSaveInstanceState(Bundle outState) {
	}

	public void onDestroy() {
		setInfoWindow(null);
	}

	public AMap getMap() {
		if (map == null) map = new AMap(this);
		return map;
	}

	void setInfoWindow(View view) {
		if (infoWindow != null) removeView(infoWindow);
		infoWindow = view;
		if (view != null) addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}
}
