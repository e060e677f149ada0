/*
 * Launches WelcomeAc with the package's launcher intent and checks device registration, push tags
 * and the delayed start of MainActivity. The first test expects the device id on the server, more
 * than one tag, and MainActivity only after three seconds of main-looper time. The second backs
 * out early, then relaunches with the cached id and tags cleared, and expects the saved id to be
 * reused and only one device on the server.
 */
package com.bm.vigourlee.common.ui.welcomeUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;

import com.bm.tpybh.AppTestBase;
import com.bm.tpybh.global.ConfigData;
import com.bm.tpybh.ui.ac.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Map;

import cn.jpush.android.api.JPushInterface;
import stubserver.StubServer;

public class WelcomeAcTest extends AppTestBase {

	private ActivityController<WelcomeAc> launch() {
		// The launcher intent gives WelcomeAc the same action and categories as a start from the
		// home screen.
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		return Robolectric.buildActivity(WelcomeAc.class, launcher).setup();
	}

	@Test
	public void firstLaunchRegistersDeviceSetsPushTagsAndOpensMainAfterThreeSeconds() {
		WelcomeAc welcome = launch().get();
		waitFor(() -> JPushInterface.tags != null);
		String idDevice = ConfigData.getDeviceInfo(app);
		assertTrue(((Map<?, ?>) StubServer.state().get("devices")).containsValue(idDevice));
		assertTrue(JPushInterface.tags.size() > 1);

		// Idling 2 seconds and then 1 more bounds the delay: nothing has started at 2 seconds, and
		// MainActivity has started by 3.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(null, shadowOf(welcome).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Intent next = shadowOf(welcome).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(welcome.isFinishing());
		Robolectric.buildActivity(MainActivity.class, next).setup();
	}

	@Test
	public void secondLaunchReusesTheDeviceId() {
		ActivityController<WelcomeAc> welcome = launch();
		waitFor(() -> !TextUtils.isEmpty(ConfigData.getDeviceInfo(app)) && JPushInterface.tags != null);
		String first = ConfigData.getDeviceInfo(app);
		// back before the three seconds end: the main screen is not opened
		welcome.get().onBackPressed();
		welcome.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(null, shadowOf(welcome.get()).getNextStartedActivity());

		// Clearing the in-memory id and tags makes the relaunch read the saved id and set the tags
		// again; tags becoming non-null is also what the wait watches.
		ConfigData.idDevice = null;
		JPushInterface.tags = null;
		launch();
		waitFor(() -> JPushInterface.tags != null);
		assertEquals(first, ConfigData.getDeviceInfo(app));
		assertEquals(1, ((Map<?, ?>) StubServer.state().get("devices")).size());
	}
}
