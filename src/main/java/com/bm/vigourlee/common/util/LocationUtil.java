/*
 * Reports the last location the system already knows, and its city, without asking for a fresh
 * fix. startLoc runs the lookup on a new thread for each call and posts the resulting
 * LocationInfo, or null, to the listener on the main thread. getLastLocation tries GPS, then
 * network, and gives null when neither has a fix or permission is missing. getCity takes the
 * locality of the Geocoder's first address.
 */
package com.bm.vigourlee.common.util;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.bm.vigourlee.common.bean.LocationInfo;
import com.bm.vigourlee.common.listener.LocationListener;

import java.io.IOException;
import java.util.List;

/**
 * 定位：取系统最近一次的位置(GPS优先，其次网络)及其城市(系统地理编码)，总会在主线程回调；无位置或无权限时回调null
 */
public class LocationUtil {

	private static LocationUtil mInstance;

	private Context mContext;
	private Geocoder mGeocoder;

	private LocationUtil(Context context) {
		// Only the application context is kept, so the activity passed to getInstance is not held
		// by the shared instance.
		mContext = context.getApplicationContext();
		mGeocoder = new Geocoder(mContext);
	}

	public static LocationUtil getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new LocationUtil(context);
		}
		return mInstance;
	}

	public void startLoc(final LocationListener listener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// 地理编码会阻塞, 在后台线程取位置
				final LocationInfo info = getLastLocation();
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						listener.locationLatLon(info);
					}
				});
			}
		}).start();
	}

	private LocationInfo getLastLocation() {
		LocationManager lm = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
		Location location;
		try {
			// The network provider is consulted only when GPS has no fix.
			location = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			if (location == null) {
				location = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			}
		} catch (SecurityException e) {
			return null;
		}
		if (location == null) {
			return null;
		}
		LocationInfo info = new LocationInfo();
		info.latitude = location.getLatitude();
		info.longitude = location.getLongitude();
		// The city can be null while the coordinates are still filled in.
		info.city = getCity(location);
		return info;
	}

	/** 地理编码给出的城市名，没有时为null */
	private String getCity(Location location) {
		try {
			// At most one address is asked for. An IOException from the geocoder leaves the city
			// null but keeps the coordinates.
			List<Address> addresses = mGeocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
			return addresses == null || addresses.isEmpty() ? null : addresses.get(0).getLocality();
		} catch (IOException e) {
			return null;
		}
	}
}
