/*
 * Opens the store detail from Home's store-news icon and checks what StoreDetailFragment shows and
 * starts. The first test covers the title, business-hours HTML, banners, icon pages, activity
 * list, map marker, the pages behind icons and activities, switching store through StoreListAc,
 * and going back. The second blanks an activity's end time, pages the activity list to its end,
 * and follows the navigation button through a failure, a route in the map app, and a route in a
 * browser. The helpers share the main field that openStoreDetail sets.
 */
package com.bm.tpybh.ui.fragment.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.bm.tpybh.AppTestBase;
import com.bm.tpybh.R;
import com.bm.tpybh.model.store.Store;
import com.bm.tpybh.ui.ac.MainActivity;
import com.bm.tpybh.ui.ac.home.HomeWeixinHaoAc;
import com.bm.tpybh.ui.ac.home.StoreListAc;
import com.bm.tpybh.ui.fragment.HomeFragmentTest;
import com.bm.vigourlee.common.util.LocationUtil;
import com.bm.vigourlee.common.view.PointViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import stubserver.StubServer;


public class StoreDetailFragmentTest extends AppTestBase {

	/**
	 * Set by openStoreDetail; detail and tapIcon read it, so they work only after that call.
	 */
	private MainActivity main;

	/** Home's "店铺资讯" icon -> the store detail with its banners, icons and activities loaded. */
	private View openStoreDetail() {
		// Built with visible() so the activity's views are attached to a window before the tests
		// read them.
		main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
		View decor = main.getWindow().getDecorView();
		// Home's icons arrive asynchronously. The clickable icon is a sibling of its label, so it
		// is found through the label's parent.
		waitFor(() -> byText(decor, "店铺资讯") != null);
		((View) byText(decor, "店铺资讯").getParent()).findViewById(R.id.iv_icon).performClick();
		// Waits for both the activity titles and at least one banner, so the list and the banner
		// pager are both filled before the test reads them.
		waitFor(() -> visibleTexts(decor).containsAll(Arrays.asList("失物招领", "全国门店会员日")) && banners(detail()) > 0);
		return detail().getView();
	}

	private StoreDetailFragment detail() {
		// Idling the main looper first runs any pending fragment transactions, so an added or
		// removed detail fragment is seen in its current state.
		shadowOf(Looper.getMainLooper()).idle();
		return (StoreDetailFragment) main.getSupportFragmentManager().findFragmentByTag(StoreDetailFragment.TAG);
	}

	private static int banners(StoreDetailFragment f) {
		ViewPager pager = f.getView().findViewById(R.id.iv_lb);
		// Returns 0 while no adapter is set, so banners can be polled inside waitFor without a
		// null dereference.
		return pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
	}

	private Intent tapIcon(View v, String name) {
		((View) byText(v, name).getParent()).findViewById(R.id.iv_icon)
				.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		// Returns the consumed intent, or null if the tap started nothing.
		return shadowOf(main).getNextStartedActivity();
	}

	/** The number of icons on each page of the store's icon pager. */
	private static List<Integer> iconPages(View v) {
		List<Integer> sizes = new ArrayList<Integer>();
		// Reads PointViewPager's mListData directly; each page is a StoreIconFragment, so [6, 1]
		// means seven icons spread over two pages.
		for (Fragment page : ((PointViewPager) v.findViewById(R.id.view_store_pager)).mListData) {
			sizes.add(((StoreIconFragment) page).getData().size());
		}
		return sizes;
	}

	@Test
	public void storeInfoShowsTheStoreItsMapAndOpensItsPages() throws Exception {
		View v = openStoreDetail();
		assertEquals("百盟上海南京路店", ((TextView) v.findViewById(R.id.tv_title)).getText().toString());
		assertTrue(shadowOf((WebView) v.findViewById(R.id.wv_bustime)).getLastLoadDataWithBaseURL().data
				.contains("<p>周一至周五 10:00-22:00</p><p>周六、周日 09:30-22:30</p>"));
		assertEquals(3, banners(detail()));
		assertEquals(Arrays.asList(6, 1), iconPages(v));
		assertEquals(4, ((ListView) v.findViewById(R.id.lv_activity)).getCount());
		MapView map = v.findViewById(R.id.custom_map);
		// The marker sits at the store's coordinates, while the camera target is 0.03 further
		// north (31.2653 − 31.2353).
		LatLng marker = map.getMap().getMapScreenMarkers().get(0).getOptions().getPosition();
		assertEquals(31.2353, marker.latitude, 1e-9);
		assertEquals(121.4737, marker.longitude, 1e-9);
		assertEquals(31.2653, map.getMap().getCameraTarget().latitude, 1e-9);
		// The store name is the only text inside the MapView, coming from the info window added as
		// its child.
		assertEquals(Arrays.asList("百盟上海南京路店"), visibleTexts(map));

		Intent page = tapIcon(v, "楼层导览");
		assertEquals(signed("https://mapp.example/wap/floor", "iconkey"), page.getStringExtra("web_url"));
		assertEquals(HomeWeixinHaoAc.class.getName(), tapIcon(v, "微信号").getComponent().getClassName());
		assertEquals("网站建设中", tapIcon(v, "失物招领").getStringExtra("TITLE"));
		((ListView) v.findViewById(R.id.lv_activity)).performItemClick(null, 0, 0);
		page = shadowOf(main).getNextStartedActivity();
		assertEquals("南京路店春装上新", page.getStringExtra("web_title"));
		assertEquals(signed("https://mapp.example/wap/ac/1", "ackey"), page.getStringExtra("web_url"));

		v.findViewById(R.id.rl_right_layout).performClick();
		Intent list = shadowOf(main).getNextStartedActivity();
		assertEquals(StoreListAc.class.getName(), list.getComponent().getClassName());
		Store store2 = store(1);
		// Returns store(1) under "storelist_switch" as the store list's result, as if the second
		// store had been picked.
		shadowOf(main).receiveResult(list, Activity.RESULT_OK, new Intent().putExtra("storelist_switch", store2));
		// Waits for the second store's activity title and its single icon page, which show that
		// the detail has reloaded.
		waitFor(() -> visibleTexts(v).contains("陆家嘴店江景音乐会") && iconPages(v).size() == 1);
		assertEquals(store2.getVrStoreName(), ((TextView) v.findViewById(R.id.tv_title)).getText().toString());
		assertEquals(Arrays.asList(6), iconPages(v));
		assertEquals(store2.getVrStoreLatitude(), map.getMap().getMapScreenMarkers().get(0).getOptions().getPosition().latitude, 1e-9);

		v.findViewById(R.id.rl_left_layout).performClick();
		// The left button closes the detail, so after idling no fragment is found under
		// StoreDetailFragment.TAG.
		assertNull(detail());
		assertTrue(visibleTexts(main.getWindow().getDecorView()).contains(main.getString(R.string.current_store, store2.getVrStoreName())));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void activitiesEndAtTheLastPageAndNavigationRoutesFromTheLocation() {
		// Holds the state map's monitor while blanking the first activity's end time. The test
		// then expects its date line to end right after " 至 ".
		synchronized (StubServer.state()) {
			((List<Map<String, Object>>) StubServer.state().get("activities")).get(0).put("dtActivityEndTime", "");
		}
		View v = openStoreDetail();
		// The expected start time is formatted with the JVM's default time zone.
		assertTrue(visibleTexts(v).contains(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(1772294400000L)) + " 至 "));
		// The outer scroll view is moved to the bottom before the pull, so the pull acts at the
		// end of the list. No further page arrives, so the count stays at 4.
		v.findViewById(R.id.sv_layout).scrollTo(0, 100000);
		pull(v.findViewById(R.id.pull_refresh), -300);
		waitFor(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(4, ((ListView) v.findViewById(R.id.lv_activity)).getCount());

		// Before any location is known, navigation only shows a toast and starts nothing.
		v.findViewById(R.id.tv_goto_navi).performClick();
		waitFor(() -> "导航出问题了,请稍后重试!".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(main).getNextStartedActivity());
		HomeFragmentTest.locate(31.2, 121.5);
		Thread[] lookup = new Thread[1];
		// This Address records the thread that reads its locality, so the test can check that the
		// reverse geocode runs off the main thread.
		Address city = new Address(Locale.CHINA) {
			@Override
			public String getLocality() {
				lookup[0] = Thread.currentThread();
				return "上海市";
			}
		};
		// The geocoder is taken from LocationUtil's private mGeocoder field and told to answer
		// with this address.
		shadowOf((Geocoder) ReflectionHelpers.getField(LocationUtil.getInstance(app), "mGeocoder")).setFromLocation(Arrays.asList(city));
		v.findViewById(R.id.tv_goto_navi).performClick();
		Intent route = started(main);
		assertTrue("the geocoder runs off the main thread", lookup[0] != Looper.getMainLooper().getThread());
		assertEquals("com.autonavi.minimap", route.getPackage());
		// The start point is the located 31.2, 121.5, named by the locality; the destination is
		// the store's marker coordinates.
		assertTrue(route.getDataString().startsWith("androidamap://route?sourceApplication=示例商城&slat=31.2&slon=121.5&sname=上海市&"));
		assertTrue(route.getDataString().endsWith("&dlat=31.2353&dlon=121.4737&dname=百盟上海南京路店&dev=0&t=2"));
		// without the AMap app: the m.amap.com route in a browser
		String web = "http://m.amap.com/?from=31.2,121.5(from)&to=31.2353,121.4737(to)&type=0&opt=1";
		// With checkActivities on, Robolectric only starts intents that something resolves. The
		// map app's intent now fails, and the browser URL registered on the next line resolves.
		shadowOf(app).checkActivities(true);
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), new ResolveInfo());
		v.findViewById(R.id.tv_goto_navi).performClick();
		assertEquals(web, started(main).getDataString());
	}
}
