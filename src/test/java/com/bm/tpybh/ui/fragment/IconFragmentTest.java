/*
 * Tests the home icons of the default store. Each icon opens a web page, a placeholder screen, a
 * native screen or an in-place fragment. The transactions icon follows the login and membership
 * checks and ends with a toast when no store is chosen. Logging in mid-test changes what the same
 * tap does on the MainActivity already open.
 */
package com.bm.tpybh.ui.fragment;

import static com.bm.tpybh.ui.fragment.HomeFragmentTest.dialogWith;
import static com.bm.tpybh.ui.fragment.HomeFragmentTest.home;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.bm.tpybh.AppTestBase;
import com.bm.tpybh.R;
import com.bm.tpybh.global.ConfigData;
import com.bm.tpybh.ui.ac.AbnormalCountActivity;
import com.bm.tpybh.ui.ac.MainActivity;
import com.bm.tpybh.ui.ac.home.HomeWeixinHaoAc;
import com.bm.tpybh.ui.ac.home.MemberShareAc;
import com.bm.tpybh.ui.ac.membercent.TransforListActivtiy;
import com.bm.tpybh.ui.fragment.home.StoreDetailFragment;
import com.bm.vigourlee.util.FileUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;

import stubserver.StubServer;

public class IconFragmentTest extends AppTestBase {

	/** Taps the home icon with this name (on any icon page). */
	private static void tap(MainActivity main, String name) {
		((View) byText(main.findViewById(R.id.view_pager), name).getParent()).findViewById(R.id.iv_icon).performClick();
	}

	@Test
	public void iconTapsOpenTheirScreens() throws Exception {
		MainActivity main = home("百盟上海南京路店");
		tap(main, "积点兑换");
		// Linked icons open the web page with the link signed with iconkey and any extra pairs.
		// Logged out, the mall link is passed unsigned.
		assertEquals(signed("https://mapp.example/wap/point/exchange", "iconkey", "channel=app"), startedWebUrl(main, "积点兑换"));
		tap(main, "南京路特惠");
		assertEquals(signed("https://mapp.example/wap/store/1/sale", "iconkey"), startedWebUrl(main, "南京路特惠"));
		tap(main, "线上商城");
		assertEquals("https://shop.example/mall/index", startedWebUrl(main, "线上商城"));
		// A placeholder icon opens the error screen with a title instead of a web page.
		tap(main, "敬请期待");
		Intent abnormal = shadowOf(main).getNextStartedActivity();
		assertEquals(AbnormalCountActivity.class.getName(), abnormal.getComponent().getClassName());
		assertEquals("网站建设中", abnormal.getStringExtra("TITLE"));
		tap(main, "微信号");
		assertEquals(HomeWeixinHaoAc.class.getName(), started(main).getComponent().getClassName());
		tap(main, "会员专享");
		assertEquals(MemberShareAc.class.getName(), started(main).getComponent().getClassName());
		tap(main, "交易记录");
		// Logged out, the transactions icon asks the user to log in instead of opening the list.
		assertTrue(dialogWith("您未登录，是否登录？") != null);

		// This icon puts the store-detail fragment on the back stack and hides the icon pager
		// until back is pressed.
		tap(main, "店铺资讯");
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.getSupportFragmentManager().findFragmentByTag(StoreDetailFragment.TAG).isVisible());
		assertEquals(1, main.getSupportFragmentManager().getBackStackEntryCount());
		assertFalse(main.findViewById(R.id.view_pager).isShown());
		main.onBackPressed();
		assertTrue(main.findViewById(R.id.view_pager).isShown());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void loggedInTheMallUrlIsSignedAndTransactionsFollowTheMemberChecks() throws Exception {
		logIn("13800000001");
		MainActivity main = home("百盟上海南京路店");
		tap(main, "线上商城");
		// The signed part of the query is everything between '?' and "&sign=".
		String url = startedWebUrl(main, "线上商城"), query = url.substring(url.indexOf('?') + 1, url.indexOf("&sign="));
		assertTrue(url, url.startsWith("https://shop.example/mall/auth?app_key=ecdefault&format=json&method=yd.appauth.appss&mobile=13800000001&timestamp="));
		String signed = "";
		// Each pair loses its first '=' and the pairs are joined with no separator, in URL order.
		// For example, app_key=ecdefault becomes app_keyecdefault. Then eckey1001 is appended
		// before the md5.
		for (String kv : query.split("&")) {
			signed += kv.replaceFirst("=", "");
		}
		// The timestamp changes on each run, so only the prefix and the tail are matched, with the
		// signature recomputed.
		assertTrue(url.endsWith("&url=https://shop.example/mall/index&vsn=1.0&sign=" + md5(signed + "eckey1001")));

		// User 1 passes every check and goes straight to the list. User 2 is not a member and user
		// 3 has returned the card, and each gets a dialog.
		tap(main, "交易记录");
		assertEquals(TransforListActivtiy.class.getName(), started(main).getComponent().getClassName());
		logIn("13800000002");
		tap(main, "交易记录");
		waitFor(() -> dialogWith("您还不是卡友，快去注册吧？") != null);
		logIn("13800000003");
		tap(main, "交易记录");
		waitFor(() -> dialogWith("您的会员卡已退卡，是否重新开卡？") != null);

		// Removing the member id from the first user's record makes the next check treat the card
		// as invalid.
		synchronized (StubServer.state()) {
			((List<Map<String, Object>>) StubServer.state().get("users")).get(0).remove("vrAppUserMemberid");
		}
		logIn("13800000001");
		tap(main, "交易记录");
		Intent abnormal = started(main);
		assertEquals(AbnormalCountActivity.class.getName(), abnormal.getComponent().getClassName());
		assertEquals("会员卡号无效，请联系客服", abnormal.getStringExtra("AbnormalMsg"));

		// no store chosen any more
		ReflectionHelpers.setStaticField(ConfigData.class, "mStore", null);
		// Both the static store field and the saved preference are cleared, so neither supplies a
		// store.
		FileUtil.File_SharedPreferences.put(app, "store_info", "");
		tap(main, "交易记录");
		assertEquals(app.getString(R.string.str_no_store), ShadowToast.getTextOfLatestToast());
	}
}
