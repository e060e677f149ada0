/*
 * Checks that the coupons tab in MainActivity and the my-coupons activity both load the same
 * signed coupon URL for the logged-in member. After a forced logout and a login as another member,
 * both switch to that member's id and mobile. The tab's WebView is reused across the login change.
 */
package com.bm.tpybh.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;

import com.bm.tpybh.AppTestBase;
import com.bm.tpybh.R;
import com.bm.tpybh.global.ConfigData;
import com.bm.tpybh.ui.ac.MainActivity;
import com.bm.tpybh.ui.ac.membercent.MyCoupenActivity;
import com.bm.vigourlee.common.response.BaseResponse;

import org.junit.Test;
import org.robolectric.Robolectric;

public class CoupenFragmentTest extends AppTestBase {

	@Test
	public void couponsTabAndMyCouponsLoadTheSignedCouponPageOfTheMemberLoggedIn() throws Exception {
		MainActivity main = WalletFragmentTest.startMain(app);
		main.findViewById(R.id.btn_coupon).performClick();
		WebView web = main.findViewById(R.id.webView);
		// signed builds the expected URL from the base, a key and the query pairs. Both screens
		// must produce this same string.
		String coupon = signed("https://mapp.example/wap/coupon", "couponkey", "appcode=MA", "memberid=M80000001", "mobile=13800000001");
		assertEquals(coupon, shadowOf(web).getLastLoadedUrl());
		Activity mine = Robolectric.buildActivity(MyCoupenActivity.class).setup().get();
		assertTrue(visibleTexts(mine.getWindow().getDecorView()).contains("优惠券"));
		assertEquals(coupon, shadowOf((WebView) mine.findViewById(R.id.webView)).getLastLoadedUrl());

		// A response whose message reports an expired login is passed to ConfigData.LoginOut with
		// main. Idling lets its posted work run before the next login.
		BaseResponse expired = new BaseResponse();
		expired.msg = "登录已过期，请重新登录";
		ConfigData.LoginOut(expired, main);
		shadowOf(Looper.getMainLooper()).idle();
		logIn("13800000004");
		// Tapping the tab again reloads it, so the same web view now shows the URL for member
		// M80000004.
		main.findViewById(R.id.btn_coupon).performClick();
		coupon = signed("https://mapp.example/wap/coupon", "couponkey", "appcode=MA", "memberid=M80000004", "mobile=13800000004");
		assertEquals(coupon, shadowOf(web).getLastLoadedUrl());
		mine = Robolectric.buildActivity(MyCoupenActivity.class).setup().get();
		assertEquals(coupon, shadowOf((WebView) mine.findViewById(R.id.webView)).getLastLoadedUrl());
	}
}
