package com.bm.tpybh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bm.tpybh.global.ConfigData;
import com.bm.tpybh.model.User;
import com.bm.tpybh.model.response.WebLinkResponse;
import com.bm.tpybh.model.store.Store;
import com.bm.tpybh.ui.ac.webView.WebViewParams;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Starts the backend stand-in once, resets it and the app's statics before each test; the helpers the tests share. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	private static final Gson GSON = new Gson();

	protected Application app;

	@Before
	public void setUpApp() throws Exception {
		StubServer.start();
		// Reset clears the server state the previous test changed.
		StubServer.reset();
		// These classes keep singletons and cached state in statics; clearing them makes each test
		// rebuild them.
		for (Class<?> c : new Class<?>[] { ConfigData.class, com.bm.tpybh.db.dao.PageDao.class, com.bm.tpybh.db.dao.ButtonDao.class,
				com.bm.tpybh.db.DBHelper.class, com.bm.vigourlee.common.net.HAbHttpUtil.class, com.bm.tpybh.db.util.NoteUtil.class,
				com.bm.vigourlee.common.util.LocationUtil.class, cn.jpush.android.api.JPushInterface.class }) {
			clearStatics(c);
		}
		// clearStatics leaves primitive and final statics alone, and these values are set
		// explicitly, so they are reset by hand.
		ConfigData.index = -1;
		ConfigData.setContent("");
		ConfigData.setMsgMd5Key("");
		app = RuntimeEnvironment.getApplication();
	}

	@After
	public void tearDownApp() {
		// Lets the next test initialise ImageLoader again.
		ImageLoader.getInstance().destroy();
	}

	private static void clearStatics(Class<?> c) throws Exception {
		for (Field f : c.getDeclaredFields()) {
			int m = f.getModifiers();
			// Only non-final object fields can be set to null; a primitive field would throw.
			if (Modifier.isStatic(m) && !Modifier.isFinal(m) && !f.getType().isPrimitive()) {
				f.setAccessible(true);
				f.set(null, null);
			}
		}
	}

	/** Runs the main looper until the condition holds, for up to 20 s: requests finish on background threads. */
	protected static void waitFor(BooleanSupplier condition) {
		// Polls every 10 ms and idles the main looper each time, so callbacks posted by background
		// threads run. Fails the test if the condition is still false after 20 s.
		long deadline = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		assertTrue("condition not met in time", condition.getAsBoolean());
	}

	/** The seeded user of this phone logged in: the app's user and device 7, and the stand-in's session for them. */
	@SuppressWarnings("unchecked")
	protected static Map<String, Object> logIn(String phone) {
		// The seeded map is turned into a User through JSON. An unknown phone throws
		// IllegalArgumentException.
		for (Map<String, Object> u : (List<Map<String, Object>>) StubServer.state().get("users")) {
			if (phone.equals(u.get("appUserMobile"))) {
				// The server session is keyed by the user's appUserId and holds the same device 7,
				// so the server accepts this login.
				ConfigData.setDeviceInfo("7", RuntimeEnvironment.getApplication());
				ConfigData.setUserInfo(GSON.fromJson(GSON.toJson(u), User.class), RuntimeEnvironment.getApplication());
				((Map<String, Object>) StubServer.state().get("sessions")).put((String) u.get("appUserId"), "7");
				return u;
			}
		}
		throw new IllegalArgumentException(phone);
	}

	/** The seeded store at this index (0 百盟上海南京路店, 1 百盟上海陆家嘴店, ...). */
	protected static Store store(int index) {
		// Same JSON round trip; an index past the seeded list throws.
		return GSON.fromJson(GSON.toJson(((List<?>) StubServer.state().get("stores")).get(index)), Store.class);
	}

	/** As the store list leaves it: the seeded store at this index chosen. */
	protected static void chooseStore(int index) {
		ConfigData.saveSelectStore(RuntimeEnvironment.getApplication(), store(index));
	}

	/** As MainActivity leaves them: the seeded web links saved. */
	protected static void saveWebLinks() {
		// The links are wrapped as {data: [...]} to match WebLinkResponse; Gson accepts the
		// unquoted key.
		ConfigData.saveWebURlLink(RuntimeEnvironment.getApplication(),
				GSON.fromJson("{data:" + GSON.toJson(StubServer.state().get("webLinks")) + "}", WebLinkResponse.class));
	}

	/** A finger on the middle of the view, through its window, moved by dy (down when positive, up when negative; 0 taps). */
	protected static void pull(View v, float dy) {
		int[] at = new int[2];
		v.getLocationInWindow(at);
		float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
		// Down, a move halfway, a move to the end, and up there. dy = -200 gives y, y - 100, y -
		// 200, y - 200.
		float[] ys = { y, y + dy / 2, y + dy, y + dy };
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i < 4; i++) {
			// Dispatched from the root so parent views can intercept, as with a real touch.
			v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, actions[i], x, ys[i], 0));
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Scrolls the list to its end and pulls its pull-to-refresh view up. */
	protected static void pullUp(ListView list, View pullView) {
		// The last row is shown so the list cannot scroll further and the pull goes to the footer.
		list.setSelection(list.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		pull(pullView, -200);
	}

	/** The next activity the screen starts, once it does. */
	protected static Intent started(Activity screen) {
		waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
		// Consumes the intent, so a second call waits for the one after.
		return shadowOf(screen).getNextStartedActivity();
	}

	/** The web_url of the next started activity, after checking it is WebViewParams with this title. */
	protected static String startedWebUrl(Activity screen, String title) {
		Intent web = started(screen);
		assertEquals(WebViewParams.class.getName(), web.getComponent().getClassName());
		assertEquals(title, web.getStringExtra("web_title"));
		return web.getStringExtra("web_url");
	}

	/** The shown TextView with this text under the view, or null. */
	protected static TextView byText(View root, String text) {
		if (root.getVisibility() == View.VISIBLE && root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return (TextView) root;
		}
		// Depth first; hidden subtrees are skipped and the first match wins.
		for (int i = 0; root.getVisibility() == View.VISIBLE && root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			TextView v = byText(((ViewGroup) root).getChildAt(i), text);
			if (v != null) {
				return v;
			}
		}
		return null;
	}

	/** The MD5 of the text's UTF-8 bytes, in lower-case hex. */
	protected static String md5(String text) throws Exception {
		// %032x keeps leading zeros, so the result is always 32 characters.
		return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))));
	}

	/** link?pairs&SIGN=MD5(pairs&key=KEY) in capitals; the pairs are given in dictionary order. */
	protected static String signed(String link, String key, String... pairs) throws Exception {
		// Each pair gets a trailing &. So signed("L", "K", "a=1", "b=2") is L?a=1&b=2&SIGN=
		// followed by the upper-case MD5 of "a=1&b=2&key=K". With no pairs it is L?SIGN= over
		// "key=K".
		String params = "";
		for (String pair : pairs) {
			params += pair + "&";
		}
		return link + "?" + params + "SIGN=" + md5(params + "key=" + key).toUpperCase();
	}

	/** The texts of the shown TextViews under a view, in layout order. */
	public static List<String> visibleTexts(View view) {
		List<String> texts = new ArrayList<String>();
		if (view.getVisibility() != View.VISIBLE) {
			return texts;
		}
		// Empty texts are left out, and a parent's text comes before its children's.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts.addAll(visibleTexts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return texts;
	}
}
