/*
 * Tests the home tab and provides helpers that other tests import. locate sets a GPS fix. home
 * launches MainActivity and waits for the store line and hot sections. iconPages reads the icon
 * names of each page, and dialogWith finds a showing dialog by its text. The tests cover choosing
 * the nearest store or the default one, the auto-playing banner and its dots, icon paging,
 * pull-to-refresh, the no-network retry, and the signed links opened from banners and hot items.
 */
package com.bm.tpybh.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.tpybh.AppTestBase;
import com.bm.tpybh.R;
import com.bm.tpybh.global.ConfigData;
import com.bm.tpybh.ui.ac.MainActivity;
import com.bm.tpybh.ui.ac.webView.WebViewParams;
import com.bm.vigourlee.common.adapter.fragment.FragmentAdapter;
import com.bm.vigourlee.common.view.PointViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

public class HomeFragmentTest extends AppTestBase {

	/** Gives the device a last known (GPS) location. */
	public static void locate(double lat, double lng) {
		// Fine-location permission is granted so the app's location calls are allowed.
		android.app.Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(lat);
		l.setLongitude(lng);
		// Only a last known location is set, for the GPS provider. No location updates are
		// delivered.
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
	}

	/** Launches MainActivity and waits until Home shows the store's icons and the hot sections. */
	public static MainActivity home(String storeName) {
		// visible() attaches the window, so views are laid out and isShown checks work.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
		// The three texts appear only once the store, icons and hot sections have loaded, so
		// callers can read them right away.
		waitFor(() -> visibleTexts(main.getWindow().getDecorView()).containsAll(Arrays.asList("当前门店：" + storeName, "交易记录", "精选好店")));
		return main;
	}

	/** The icon names of each icon page. */
	public static List<List<String>> iconPages(MainActivity main) {
		// The inner pager is reached through PointViewPager's mVp field. Each adapter item is an
		// icon-page fragment, and the visible texts of its view are the icon names.
		FragmentAdapter pages = (FragmentAdapter) ((PointViewPager) main.findViewById(R.id.view_pager)).mVp.getAdapter();
		List<List<String>> r = new ArrayList<List<String>>();
		for (int i = 0; i < pages.getCount(); i++) {
			r.add(visibleTexts(pages.getItem(i).getView()));
		}
		return r;
	}

	@Test
	public void nearestStoreWithItsAutoPlayingBannersIconsAndHotSections() {
		// This fix is near the second store, so that store becomes the chosen one, with id 2.
		locate(31.24, 121.50);
		MainActivity main = home("百盟上海陆家嘴店");
		assertEquals("2", String.valueOf(ConfigData.getSelectStore(main).getIdStore()));
		waitFor(() -> ((ImageView) main.findViewById(R.id.iv_left_image)).getDrawable() instanceof BitmapDrawable);
		View banner = main.findViewById(R.id.home_banner_view);
		ViewPager bannerPager = banner.findViewById(R.id.iv_lb);
		waitFor(() -> bannerPager.getAdapter() != null);
		assertEquals(2, bannerPager.getAdapter().getCount());
		ViewGroup dots = banner.findViewById(R.id.ll_img);
		assertEquals(2, dots.getChildCount());
		assertEquals(0, bannerPager.getCurrentItem());
		// Three seconds of looper time move the banner on by one page, and the second dot turns
		// red.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(1, bannerPager.getCurrentItem());
		assertEquals(R.drawable.point_red, shadowOf(((ImageView) dots.getChildAt(1)).getDrawable()).getCreatedFromResId());

		List<List<String>> pages = iconPages(main);
		// Eight icons fill one page. With one page, the pager's second child is hidden. In the
		// two-page case that child holds one view per page.
		assertEquals(1, pages.size());
		assertEquals(8, pages.get(0).size());
		assertEquals(View.GONE, ((PointViewPager) main.findViewById(R.id.view_pager)).getChildAt(1).getVisibility());
		List<String> hot = visibleTexts(main.findViewById(R.id.lv_hot_ac));
		// Each section lists its title, a more link, then its items in order.
		assertEquals(Arrays.asList("热门活动", "更多", "会员专场", "积点抽奖", "限时秒杀", "新品首发", "精选好店", "更多", "咖啡时光", "亲子乐园"), hot);
	}

	@Test
	public void farFixTakesTheDefaultStoreWhoseIconsFillTwoPagesAndPullDownReloads() {
		// This fix is far from the stores, so the default store is used. Its nine icons split into
		// eight and one.
		locate(30.66, 104.06);
		MainActivity main = home("百盟上海南京路店");
		List<List<String>> pages = iconPages(main);
		assertEquals(2, pages.size());
		assertEquals(8, pages.get(0).size());
		assertEquals(Arrays.asList("南京路特惠"), pages.get(1));
		assertEquals(2, ((ViewGroup) ((PointViewPager) main.findViewById(R.id.view_pager)).getChildAt(1)).getChildCount());

		// The second layout is removed from the server state before the pull-down. Its section
		// then disappearing while the first stays shows that the refresh fetched again.
		synchronized (StubServer.state()) {
			((List<?>) StubServer.state().get("layouts")).remove(1);
		}
		pull(main.findViewById(R.id.pull_refresh), 400);
		waitFor(() -> !visibleTexts(main.findViewById(R.id.lv_hot_ac)).contains("精选好店"));
		assertTrue(visibleTexts(main.findViewById(R.id.lv_hot_ac)).contains("热门活动"));
	}

	@Test
	public void noNetworkShowsTheNoNetViewAndToastThenRetryLoads() {
		// The active network is saved so it can be restored before the retry.
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		android.net.NetworkInfo net = cm.getActiveNetworkInfo();
		// A null active network is treated as no connection.
		shadowOf(cm).setActiveNetworkInfo(null);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
		shadowOf(Looper.getMainLooper()).idle();
		TextView retry = byText(main.getWindow().getDecorView(), "网络不给力，点击重试");
		assertEquals("网络连接失败，请检查网络设置", ShadowToast.getTextOfLatestToast());
		// The retry text is shown in place of the pull-to-refresh content.
		assertTrue(retry.isShown() && !main.findViewById(R.id.pull_refresh).isShown());

		shadowOf(cm).setActiveNetworkInfo(net);
		retry.performClick();
		waitFor(() -> visibleTexts(main.getWindow().getDecorView()).contains("当前门店：百盟上海南京路店"));
		assertEquals(View.GONE, retry.getVisibility());
	}

	/** The shown dialog showing this text, or null. */
	public static Dialog dialogWith(String text) {
		// Dialogs that were shown but have since closed are skipped. The first match is returned.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing() && visibleTexts(d.getWindow().getDecorView()).contains(text)) {
				return d;
			}
		}
		return null;
	}

	@Test
	public void bannerAndHotItemTapsOpenSignedPages() throws Exception {
		logIn("13800000001");
		MainActivity main = home("百盟上海南京路店");
		ViewPager bannerPager = main.findViewById(R.id.iv_lb);
		waitFor(() -> bannerPager.getAdapter() != null);
		// peekNextStartedActivity leaves the intent queued, so startedWebUrl can still take and
		// check it. The peeked intent then builds the web page, which must load the same URL.
		bannerPager.getChildAt(0).performClick();
		Intent web = shadowOf(main).peekNextStartedActivity();
		String url = signed("https://mapp.example/wap/activity/spring", "bannerkey", "from=app", "memberid=M80000001", "phone=13800000001");
		assertEquals(url, startedWebUrl(main, "春季会员日"));
		WebViewParams page = Robolectric.buildActivity(WebViewParams.class, web).setup().get();
		assertEquals(url, shadowOf((android.webkit.WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());

		AdapterView<?> grid = main.findViewById(R.id.lv_hot_ac).findViewById(R.id.gv_hot);
		// Taps the second hot item, at position 1, which opens its URL signed with hotkey.
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		assertEquals(signed("https://mapp.example/wap/hot/2", "hotkey", "memberid=M80000001", "phone=13800000001"),
				startedWebUrl(main, "积点抽奖"));
		// This 更多 link opens the hot-activities page with its title and an unsigned URL.
		byText(main.findViewById(R.id.lv_hot_ac), "更多").performClick();
		assertEquals("https://mapp.example/wap/hot", startedWebUrl(main, "热门活动"));
	}
}
