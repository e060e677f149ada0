/*
 * QR scanner. It opens the camera in onResume and closes it in onPause, starting the preview once
 * both the camera and the surface exist, whichever comes last. Each preview frame is decoded with
 * ZXing; frames without a code are skipped, and the first result closes the camera and finishes
 * the activity. An http or https result opens the in-app web view with its query rebuilt, and any
 * other text is shown as a toast.
 */
package com.bm.vigourlee.plugin.ercode;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.bm.tpybh.R;
import com.bm.tpybh.global.ConfigData;
import com.bm.tpybh.ui.ac.webView.WebViewParams;
import com.bm.vigourlee.util.Tools;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 扫一扫: 相机预览帧(NV21)用 ZXing 解码
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

	private Camera camera;
	private Camera.Size previewSize;
	private SurfaceHolder surfaceHolder;
	private MultiFormatReader reader = new MultiFormatReader();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ted_activity_qr_scan);
		((SurfaceView) findViewById(R.id.capture_preview)).getHolder().addCallback(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			camera = Camera.open();
		} catch (RuntimeException e) {
			camera = null;
		}
		// Camera.open returns null when there is no back-facing camera and throws when the camera
		// cannot be opened; both cases end the screen.
		if (camera == null) {
			cameraFailed();
			return;
		}
		// The frame size is read once here; onPreviewFrame uses it to read every frame buffer.
		previewSize = camera.getParameters().getPreviewSize();
		camera.setPreviewCallback(this);
		// If the surface already exists, the preview starts here; otherwise surfaceCreated starts
		// it.
		if (surfaceHolder != null) {
			startPreview();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		closeCamera();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		surfaceHolder = holder;
		if (camera != null) {
			startPreview();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		surfaceHolder = null;
	}

	private void startPreview() {
		try {
			camera.setPreviewDisplay(surfaceHolder);
			// This rotates only the on-screen preview; frame data keeps the sensor orientation.
			camera.setDisplayOrientation(90);
			camera.startPreview();
		} catch (IOException e) {
			cameraFailed();
		}
	}

	private void cameraFailed() {
		closeCamera();
		Tools.T_Toast.toastShort(this, "无法打开相机");
		finish();
	}

	private void closeCamera() {
		if (camera != null) {
			// Clearing the callback first stops frames from arriving once the camera is released.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		// Only the leading width*height bytes, the Y brightness plane of the NV21 frame, are read;
		// a 640x480 preview uses the first 307200 bytes.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, previewSize.width, previewSize.height,
				0, 0, previewSize.width, previewSize.height, false);
		Result result;
		try {
			result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
		} catch (NotFoundException e) {
			return;// 这一帧没有识别到,等下一帧
		}
		// The camera is closed before the result is handled, so no further frames get decoded.
		closeCamera();
		String text = result.getText();
		String lower = text.toLowerCase();
		if (lower.startsWith("http://") || lower.startsWith("https://")) {
			Bundle bundle = new Bundle();
			bundle.putString("web_url", captureUrl(text));
			bundle.putString("web_title", getString(R.string.capture));
			bundle.putString("titleRight", "0");
			Tools.T_Intent.startActivity(this, WebViewParams.class, bundle);
		} else {
			Tools.T_Toast.toastShort(this, text);
		}
		finish();
	}

	/**
	 * 按链接中参数的原有顺序重新拼接参数
	 */
	private String captureUrl(String link) {
		int index = link.indexOf('?');
		if (index < 0) {
			return link;
		}
		Map<String, String> map = new LinkedHashMap<String, String>();
		for (String keyValue : link.substring(index + 1).split("&")) {
			// The limit of 2 keeps later '=' in the value: "a=b=c" gives key a and value b=c.
			// Pairs without '=' or with an empty key or value are dropped, and a repeated key
			// keeps its first position with the last value.
			String[] items = keyValue.split("=", 2);
			if (items.length > 1 && !TextUtils.isEmpty(items[0]) && !TextUtils.isEmpty(items[1])) {
				map.put(items[0], items[1]);
			}
		}
		if (map.isEmpty()) {
			return link;
		}
		ConfigData.setWebMap(map);
		return link.substring(0, index) + "?" + ConfigData.getCaptureSignWebUrlParamsNoSign();
	}
}
