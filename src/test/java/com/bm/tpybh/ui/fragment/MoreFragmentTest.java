/*
 * Drives MainActivity's More tab under Robolectric against the StubServer state. moreTab brings
 * the tab up for device 7 once the web links are saved and either a store is chosen or a store
 * picker has been started. open taps a row and builds the screen that row starts. The tests check
 * the version text, the WiFi row's signed URL and extras, that changing the page group 3 data
 * hides the WiFi row when the tab is shown again, and that without a default store the WiFi and
 * store-introduction rows only show a toast.
 */
package com.bm.tpybh.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bm.tpybh.AppTestBase;
import com.bm.tpybh.R;
import com.bm.tpybh.global.ConfigData;
import com.bm.tpybh.ui.ac.MainActivity;
import com.bm.tpybh.ui.ac.home.StoreListAc;
import com.bm.tpybh.ui.ac.webView.WebViewParams;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import stubserver.StubServer;

public class MoreFragmentTest extends AppTestBase {

	/** MainActivity (device 7) on the More tab, once the web links, the default store (if any) and the WiFi row are in. */
	public static MainActivity moreTab() {
		// Set before MainActivity is built, so its startup requests carry device id "7".
		ConfigData.setDeviceInfo("7", RuntimeEnvironment.getApplication());
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// peekNextStartedActivityForResult does not consume the intent. When no store is default,
		// the wait can end on the store-picker start, and wifiAndStoreIntroductionNeedAChosenStore
		// can still read that start afterwards.
		waitFor(() -> !ConfigData.getWebURlLink(main).isEmpty() && (ConfigData.getSelectStore(main) != null
				|| shadowOf(main).peekNextStartedActivityForResult() != null));
		// The WiFi row's visibility is decided after the tab loads its data, so the method waits
		// for it rather than reading it at once.
		main.findViewById(R.id.rl_more).performClick();
		View wifi = main.findViewById(R.id.rl_wifi);
		waitFor(() -> wifi.getVisibility() == View.VISIBLE);
		return main;
	}

	/** Taps a row of the More tab and starts the screen it opens. */
	public static <T extends Activity> T open(int rowId, Class<T> screen) {
		MainActivity main = moreTab();
		main.findViewById(rowId).performClick();
		// This consumes the started intent. If the tap started nothing, the next line throws a
		// NullPointerException instead of failing the assertion.
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		// The screen is built from the captured intent, so its extras reach the new activity.
		return Robolectric.buildActivity(screen, next).setup().get();
	}

	/**
	 * The cast is unchecked: a value that is not a List fails here, and a list holding non-map
	 * elements fails only when an element is used.
	 */
	@SuppressWarnings("unchecked")
	private static List<Map<String, Object>> list(String key) {
		return (List<Map<String, Object>>) StubServer.state().get(key);
	}

	@Test
	public void showsTheVersionAndTheWifiRowOpensTheSignedWifiPageOfTheStore() throws Exception {
		MainActivity main = moreTab();
		assertEquals("1.0", ((TextView) main.findViewById(R.id.more_version_txt)).getText().toString());
		assertEquals(View.VISIBLE, main.findViewById(R.id.view_wifi).getVisibility());
		main.findViewById(R.id.rl_wifi).performClick();
		Intent web = shadowOf(main).getNextStartedActivity();
		assertEquals(WebViewParams.class.getName(), web.getComponent().getClassName());
		// The store's code path is appended after the signed base URL built by signed from
		// AppTestBase.
		assertEquals(signed("https://mapp.example/wifi", "wifikey") + "/wps/basic/wifi/onekey/code/SH001",
				web.getStringExtra("web_url"));
		assertEquals("百盟上海南京路店", web.getStringExtra("web_title"));
		assertEquals("0", web.getStringExtra("titleRight"));
	}

	@Test
	public void theWifiRowFollowsPageGroup3WhenTheTabIsShownAgain() {
		MainActivity main = moreTab();
		// Every page entry in group 3 gets memo "1", which the test expects to hide the WiFi row
		// and its divider.
		for (Map<String, Object> page : list("pages")) {
			if ("3".equals(page.get("groupId"))) {
				page.put("memo", "1");
			}
		}
		// Leaving the tab and coming back makes the More tab load its data again.
		main.findViewById(R.id.rl_home).performClick();
		main.findViewById(R.id.rl_more).performClick();
		waitFor(() -> main.findViewById(R.id.rl_wifi).getVisibility() == View.GONE);
		assertEquals(View.GONE, main.findViewById(R.id.view_wifi).getVisibility());
	}

	@Test
	public void wifiAndStoreIntroductionNeedAChosenStore() {
		// With storeIsDefault removed from every store, none is default, so moreTab's first wait
		// ends on the StoreListAc start.
		for (Map<String, Object> store : list("stores")) {
			store.remove("storeIsDefault");
		}
		MainActivity main = moreTab();
		// This consumes the StoreListAc intent, so the null check at the end only covers the two
		// taps that follow.
		assertEquals(StoreListAc.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		main.findViewById(R.id.rl_wifi).performClick();
		assertEquals("请先选择门店", ShadowToast.getTextOfLatestToast());
		// The toast is reset so the second check cannot pass on the first tap's toast.
		ShadowToast.reset();
		main.findViewById(R.id.rl_introduce_store).performClick();
		assertEquals("请先选择门店", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(main).getNextStartedActivity());
	}
}
