/*
 * Sets up the global ImageLoader with its default configuration once per process, before any
 * screen asks it for an image.
 */
package com.bm.tpybh.global;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class TpybhApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		// 所有图片都经ImageLoader加载
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}
}
