/*
 * Tests session expiry. Before each test, the first seeded store is chosen, a user logs in from
 * device 1 through a direct mobileLogin request, and the returned user is saved as the app's user.
 * Each test then logs the same user in from device 2. Opening the transfer list must then clear
 * the app's user, show the expiry toast, return to MainActivity and broadcast loginOut. Clicking a
 * row loaded before the second login must lead to MainActivity rather than a web page.
 */
package com.bm.tpybh.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.bm.tpybh.AppTestBase;
import com.bm.tpybh.R;
import com.bm.tpybh.model.response.LoginResponse;
import com.bm.tpybh.ui.ac.MainActivity;
import com.bm.tpybh.ui.ac.membercent.TransforListActivtiy;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Session expiry: a second login of the same user on another device ends the first device's session. */
public class ConfigDataSessionTest extends AppTestBase {

	/** user/mobileLogin as CommonIntent's re-login (status "2", no SMS code) from a device. */
	private static LoginResponse login(String device) throws Exception {
		// The request is sent directly over HttpURLConnection on the test thread, outside the
		// app's own client, so the session changes before the screen acts.
		HttpURLConnection c = (HttpURLConnection) new URL("https://mapp.cardclub.example/app/api/user/mobileLogin").openConnection();
		c.setDoOutput(true);
		c.getOutputStream().write(("appUserMobile=13800000001&status=2&idDevice=" + device).getBytes(StandardCharsets.UTF_8));
		return new Gson().fromJson(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8), LoginResponse.class);
	}

	@Before
	public void logInOnThisDevice() throws Exception {
		chooseStore(0);
		ConfigData.setDeviceInfo("1", app);
		// The user from the reply becomes the app's logged-in user on device 1.
		ConfigData.setUserInfo(login("1").data, app);
	}

	@Test
	public void listLoadAfterALoginElsewhereLogsOutToHome() throws Exception {
		// Logging in elsewhere before the screen opens means the list's first request already
		// meets an ended session.
		login("2");
		TransforListActivtiy list = Robolectric.buildActivity(TransforListActivtiy.class).setup().get();
		// The reply arrives on a background thread, so the test waits until the user has been
		// cleared.
		waitFor(() -> ConfigData.getUserInfo(app) == null);
		assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());
		Intent home = shadowOf(list).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
		assertEquals("0", home.getStringExtra("INDEX"));
		assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "loginOut".equals(i.getAction())));
	}

	@Test
	public void webJumpChecksTheLoginFirst() throws Exception {
		TransforListActivtiy act = Robolectric.buildActivity(TransforListActivtiy.class).setup().get();
		ListView list = act.findViewById(R.id.transforlist_listview);
		// The second login happens only after all three rows have loaded, so the click alone meets
		// the expired session.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
		login("2");
		list.performItemClick(null, 0, 0);
		// started waits because the login check goes through a request before the next screen
		// opens.
		assertEquals(MainActivity.class.getName(), started(act).getComponent().getClassName());
		assertNull(ConfigData.getUserInfo(app));
		assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());
	}
}
