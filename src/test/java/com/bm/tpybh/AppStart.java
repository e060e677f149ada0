/*
 * Launches the app the way the launcher would, under Robolectric. It builds the welcome screen
 * from the launcher intent and advances the main looper 3 s, then builds the activity that screen
 * started as MainActivity. After about 3 s more of both looper time and real time, it prints the
 * screen's visible texts and renders its decor view into target/screen.png.
 */
package com.bm.tpybh;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.bm.tpybh.ui.ac.MainActivity;
import com.bm.vigourlee.common.ui.welcomeUI.WelcomeAc;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The README's start command (not part of the test run): starts the backend stand-in, launches the launcher
 * intent until MainActivity shows, prints the screen's visible texts and writes target/screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestBase {

	@Test
	public void start() throws Exception {
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		WelcomeAc welcome = Robolectric.buildActivity(WelcomeAc.class, launcher).setup().get();
		// Advancing the looper clock lets messages the welcome screen posts with delays of up to 3
		// s run, so it starts its next activity.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Intent next = shadowOf(welcome).getNextStartedActivity();
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().visible().get();
		// Each round idles the looper 100 ms and also sleeps 100 ms of real time: the sleep lets
		// background requests finish and post their results, and the next idle runs those results.
		for (int i = 0; i < 30; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(100);
		}
		View screen = main.getWindow().getDecorView();
		System.out.println("== " + main.getClass().getSimpleName() + " shows: " + visibleTexts(screen));
		// The bitmap matches the decor view's size; the NATIVE graphics mode makes draw produce
		// real pixels.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("== screenshot: target/screen.png");
	}
}
