/*
 * Checks CaptureActivity, the QR scanner started from MainActivity's code row, by feeding preview
 * frames through Robolectric's Camera shadow. frame builds an NV21 frame whose luminance plane is
 * a ZXing-rendered QR code, or all white when the text is null, with chroma at the neutral 128. A
 * scanned URL must open WebViewParams, and plain text must be shown as a toast. With the NoCamera
 * shadow, Camera.open throws, and the scanner must show a toast and finish.
 */
package com.bm.vigourlee.plugin.ercode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;

import com.bm.tpybh.AppTestBase;
import com.bm.tpybh.R;
import com.bm.tpybh.ui.ac.MainActivity;
import com.bm.tpybh.ui.ac.webView.WebViewParams;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

public class CaptureActivityTest extends AppTestBase {

	/** A device without a camera: Camera.open() fails. */
	@Implements(Camera.class)
	public static class NoCamera {
		@Implementation
		protected static Camera open() {
			throw new RuntimeException("no camera");
		}
	}

	/** A preview frame (NV21) showing the QR code of the text, or a blank frame for null. */
	private static byte[] frame(Camera camera, String text) throws Exception {
		Camera.Size size = camera.getParameters().getPreviewSize();
		// NV21 is a full-size luminance plane plus interleaved chroma at quarter resolution, so
		// 640×480 gives 307200 + 153600 = 460800 bytes.
		byte[] nv21 = new byte[size.width * size.height * 3 / 2];
		Arrays.fill(nv21, (byte) 128);
		BitMatrix qr = text == null ? new BitMatrix(size.width, size.height)
				: new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.width, size.height);
		for (int i = 0; i < size.width * size.height; i++) {
			// The plane is row-major: byte i is column i % width and row i / width. Set modules
			// become dark (0) and the rest white (255).
			nv21[i] = (byte) (qr.get(i % size.width, i / size.width) ? 0 : 255);
		}
		return nv21;
	}

	@Test
	public void scannedLinkOpensItsPageAndPlainTextIsShown() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The link ends in an empty c=, and the expected page URL drops it while keeping b before
		// a.
		for (String text : new String[] { "https://mapp.example/wap/qr?b=2&a=1&c=", "CARD 8888" }) {
			main.findViewById(R.id.rl_code_layout).performClick();
			CaptureActivity scan = Robolectric.buildActivity(CaptureActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
			Camera camera = ReflectionHelpers.getField(scan, "camera");
			// A blank frame comes first, so the scan must stay open after a frame it cannot
			// decode.
			shadowOf(camera).invokePreviewCallback(frame(camera, null));
			assertFalse(scan.isFinishing());
			shadowOf(camera).invokePreviewCallback(frame(camera, text));
			assertTrue(scan.isFinishing());
			Intent page = shadowOf(scan).getNextStartedActivity();
			// A null intent means the text was not treated as a link, so the plain-text toast is
			// checked instead.
			if (page != null) {
				assertEquals(WebViewParams.class.getName(), page.getComponent().getClassName());
				assertEquals("https://mapp.example/wap/qr?b=2&a=1", page.getStringExtra("web_url"));
				assertEquals("扫一扫", page.getStringExtra("web_title"));
			} else {
				assertEquals("CARD 8888", ShadowToast.getTextOfLatestToast());
			}
		}
	}

	@Test
	@Config(shadows = NoCamera.class)
	public void withoutACameraItSaysSoAndCloses() {
		CaptureActivity scan = Robolectric.buildActivity(CaptureActivity.class).setup().get();
		assertEquals("无法打开相机", ShadowToast.getTextOfLatestToast());
		assertTrue(scan.isFinishing());
	}
}
