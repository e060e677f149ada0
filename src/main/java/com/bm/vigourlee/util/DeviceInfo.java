/*
 * Reports device identifiers through a stored Context; the UUID lives in FileUtil's preference
 * store, so it survives restarts.
 */
package com.bm.vigourlee.util;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;

import java.util.UUID;

public class DeviceInfo {

	private Context mContext;

	public DeviceInfo(Context context) {
		mContext = context;
	}

	/** 本机安装后生成一次并保存的UUID */
	public String getSystemUUID() {
		String uuid = (String) FileUtil.File_SharedPreferences.get(mContext, "device_uuid", "");
		// An empty result means nothing is stored yet; the new UUID is saved so that later calls
		// return the same value.
		if (uuid.length() == 0) {
			uuid = UUID.randomUUID().toString();
			FileUtil.File_SharedPreferences.put(mContext, "device_uuid", uuid);
		}
		return uuid;
	}

	/** 系统版本号 */
	public String getPhoneVersion() {
		return Build.VERSION.RELEASE;
	}

	/** WiFi MAC地址 */
	public String getSystemMAC() {
		// Looked up through the application context rather than mContext itself.
		WifiManager wm = (WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		return wm.getConnectionInfo().getMacAddress();
	}
}
