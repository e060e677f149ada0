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
import com.bm.tpybh.model.store.Store;
import com.bm.tpybh.ui.ac.MainActivity;
import com.bm.tpybh.ui.ac.membercent.TransforListActivtiy;
import com.bm.tpybh.ui.ac.webView.WebViewParams;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import stubserver.StubServer;

/** Session expiry: a second login of the same user on another device ends the first device's session. */
public class ConfigDataSessionTest extends AppTestBase {

	/** user/mobileLogin as CommonIntent's re-login (status "2", no SMS code) from a device. */
	private static LoginResponse login(String device) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("https://mapp.cardclub.example/app/api/user/mobileLogin").openConnection();
		c.setDoOutput(true);
		c.getOutputStream().write(("appUserMobile=13800000001&status=2&idDevice=" + device).getBytes(StandardCharsets.UTF_8));
		return new Gson().fromJson(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8), LoginResponse.class);
	}

	@Before
	public void logInOnThisDevice() throws Exception {
		Gson gson = new Gson();
		ConfigData.saveSelectStore(app, gson.fromJson(gson.toJson(((List<?>) StubServer.state().get("stores")).get(0)), Store.class));
		ConfigData.setDeviceInfo("1", app);
		ConfigData.setUserInfo(login("1").data, app);
	}

	@Test
	public void listLoadAfterALoginElsewhereLogsOutToHome() throws Exception {
		login("2");
		TransforListActivtiy list = Robolectric.buildActivity(TransforListActivtiy.class).setup().get();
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
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
		list.performItemClick(null, 0, 0);
		waitFor(() -> shadowOf(act).peekNextStartedActivity() != null);
		Intent web = shadowOf(act).getNextStartedActivity();
		assertEquals(WebViewParams.class.getName(), web.getComponent().getClassName());
		assertTrue(web.getStringExtra("web_url").startsWith("https://mapp.example/wap/deal/101?APP_CODE=MA&MEMBER_ID=M80000001&SIGN="));

		login("2");
		list.performItemClick(null, 0, 0);
		waitFor(() -> shadowOf(act).peekNextStartedActivity() != null);
		assertEquals(MainActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
		assertNull(ConfigData.getUserInfo(app));
		assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());
	}
}
