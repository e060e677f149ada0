/*
 * Tests the store list that Home opens for a result. storeList builds StoreListAc from the intent
 * Home started and waits for a row count, and pick taps a store by name and hands the list's
 * result intent back to Home. The first test grows the stub's stores to eleven to check paging by
 * ten, pull-to-refresh and Home reloading after a pick. The second clears every default store so
 * Home opens the list by itself, then checks the back key and the member-type dialogs that a pick
 * raises for a logged-in user.
 */
package com.bm.tpybh.ui.ac.home;

import static com.bm.tpybh.ui.fragment.HomeFragmentTest.dialogWith;
import static com.bm.tpybh.ui.fragment.HomeFragmentTest.home;
import static com.bm.tpybh.ui.fragment.HomeFragmentTest.iconPages;
import static com.bm.tpybh.ui.fragment.HomeFragmentTest.locate;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.bm.tpybh.AppTestBase;
import com.bm.tpybh.R;
import com.bm.tpybh.global.ConfigData;
import com.bm.tpybh.model.store.Store;
import com.bm.tpybh.ui.ac.MainActivity;
import com.bm.tpybh.ui.ac.webView.WebViewParams;
import com.bm.vigourlee.common.view.PointViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

public class StoreListAcTest extends AppTestBase {

	/**
	 * The request Home made, set by storeList and answered by pick.
	 */
	private ShadowActivity.IntentForResult asked;

	/** Opens the store list Home asked for (by "switch" or by itself) and waits for its first page. */
	private StoreListAc storeList(MainActivity main, int rows) {
		asked = shadowOf(main).getNextStartedActivityForResult();
		StoreListAc list = Robolectric.buildActivity(StoreListAc.class, asked.intent).setup().visible().get();
		waitFor(() -> ((ListView) list.findViewById(R.id.lv_store)).getCount() == rows);
		return list;
	}

	/** Taps the row of the store and hands the result back to Home. */
	private void pick(MainActivity main, StoreListAc list, String name) {
		ListView lv = list.findViewById(R.id.lv_store);
		for (int i = 0; i < lv.getCount(); i++) {
			if (name.equals(((Store) lv.getItemAtPosition(i)).getVrStoreName())) {
				lv.setSelection(i);
				shadowOf(Looper.getMainLooper()).idle();
				// setSelection brings the row into view and idle lays it out. Children exist only
				// for visible rows, so the adapter position is offset by the first visible
				// position.
				lv.performItemClick(lv.getChildAt(i - lv.getFirstVisiblePosition()), i, i);
			}
		}
		// A pick finishes the list, and its result intent is then delivered to Home for the same
		// request.
		assertTrue(list.isFinishing());
		shadowOf(main).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(list).getResultIntent());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void switchListsStoresByDistanceInPagesOfTenAndThePickedStoreReloadsHome() {
		synchronized (StubServer.state()) {
			List<Map<String, Object>> stores = (List<Map<String, Object>>) StubServer.state().get("stores");
			// Five copies of the sixth store, with ids 7 to 11, take the list from six to eleven
			// stores.
			for (int i = 7; i <= 11; i++) {
				Map<String, Object> s = new LinkedHashMap<String, Object>(stores.get(5));
				s.put("idStore", i);
				s.put("vrStoreName", "百盟深圳分店" + i);
				stores.add(s);
			}
		}
		// The location is next to the first store, which therefore comes first at 38m.
		locate(31.24, 121.50);
		MainActivity main = home("百盟上海陆家嘴店");
		main.findViewById(R.id.tv_refresh_store).performClick();
		StoreListAc list = storeList(main, 10);
		ListView lv = list.findViewById(R.id.lv_store);
		assertEquals("[百盟上海陆家嘴店, 上海市浦东新区陆家嘴环路1000号, 38m]", visibleTexts(lv.getChildAt(0)).toString());
		assertEquals("[百盟上海南京路店, 上海市黄浦区南京东路300号, 2.6km]", visibleTexts(lv.getChildAt(1)).toString());

		// Pulling up loads the eleventh store, and a second pull finds no more and toasts.
		pullUp(lv, list.findViewById(R.id.pull_refresh));
		waitFor(() -> lv.getCount() == 11);
		pullUp(lv, list.findViewById(R.id.pull_refresh));
		waitFor(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(11, lv.getCount());
		// The list is scrolled back to the top so the downward pull refreshes it, which resets it
		// to the first ten stores.
		lv.setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		pull(list.findViewById(R.id.pull_refresh), 400);
		waitFor(() -> lv.getCount() == 10);
		pullUp(lv, list.findViewById(R.id.pull_refresh));
		waitFor(() -> lv.getCount() == 11);

		pick(main, list, "百盟北京王府井店");
		waitFor(() -> visibleTexts(main.getWindow().getDecorView()).contains("当前门店：百盟北京王府井店"));
		assertEquals("3", String.valueOf(ConfigData.getSelectStore(main).getIdStore()));
		ViewPager banners = main.findViewById(R.id.iv_lb);
		// The picked store has three banners and one page of icons. The later pick has two icon
		// pages, and its second page view is visible.
		waitFor(() -> banners.getAdapter().getCount() == 3 && iconPages(main).size() == 1);
		main.findViewById(R.id.tv_refresh_store).performClick();
		pick(main, storeList(main, 10), "百盟上海南京路店");
		waitFor(() -> iconPages(main).size() == 2);
		assertEquals(View.VISIBLE, ((PointViewPager) main.findViewById(R.id.view_pager)).getChildAt(1).getVisibility());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void withoutDefaultStoreBackToastsAndLoggedInPicksAskTheUserType() {
		// With no default store, Home has none to load and starts the store list itself.
		synchronized (StubServer.state()) {
			for (Map<String, Object> s : (List<Map<String, Object>>) StubServer.state().get("stores")) {
				s.put("storeIsDefault", 0);
			}
		}
		logIn("13800000003");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
		waitFor(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
		StoreListAc list = storeList(main, 6);
		// Back is refused while no store is chosen: a toast is shown and the list stays open.
		list.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("亲，您还没有选择要浏览的店铺！", ShadowToast.getTextOfLatestToast());
		assertFalse(list.isFinishing());

		pick(main, list, "百盟上海南京路店");
		waitFor(() -> dialogWith("您的会员卡已退卡，是否重新开卡？") != null);
		dialogWith("您的会员卡已退卡，是否重新开卡？").findViewById(R.id.btn_true).performClick();
		waitFor(() -> "开卡成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("2", ConfigData.getUserInfo(main).appUserDetailType);
		assertTrue(visibleTexts(main.getWindow().getDecorView()).contains("当前门店：百盟上海南京路店"));

		// Switching to a user who is not a member raises a different dialog, whose confirm opens
		// the register page.
		logIn("13800000002");
		main.findViewById(R.id.tv_refresh_store).performClick();
		pick(main, storeList(main, 6), "百盟上海陆家嘴店");
		waitFor(() -> dialogWith("您还不是卡友，快去注册吧？") != null);
		dialogWith("您还不是卡友，快去注册吧？").findViewById(R.id.btn_true).performClick();
		Intent register = shadowOf(main).getNextStartedActivity();
		assertEquals(WebViewParams.class.getName(), register.getComponent().getClassName());
		assertTrue(register.getStringExtra("web_url").startsWith("https://mapp.example/wap/register?"));
	}
}
