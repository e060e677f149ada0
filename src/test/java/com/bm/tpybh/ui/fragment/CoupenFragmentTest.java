package com.bm.tpybh.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.bm.tpybh.AppTestBase;
import com.bm.tpybh.R;
import com.bm.tpybh.global.ConfigDataTest;
import com.bm.tpybh.ui.ac.MainActivity;
import com.bm.tpybh.ui.ac.membercent.MyCoupenActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class CoupenFragmentTest extends AppTestBase {

	@Test
	public void couponsTabAndMyCouponsLoadTheSignedCouponPage() throws Exception {
		MainActivity main = WalletFragmentTest.startMain(app);
		main.findViewById(R.id.btn_coupon).performClick();
		String coupon = ConfigDataTest.signed("https://mapp.example/wap/coupon", "couponkey", "appcode=MA", "memberid=M80000001", "mobile=13800000001");
		assertEquals(coupon, shadowOf((WebView) main.findViewById(R.id.webView)).getLastLoadedUrl());

		Activity mine = Robolectric.buildActivity(MyCoupenActivity.class).setup().get();
		assertTrue(visibleTexts(mine.getWindow().getDecorView()).contains("优惠券"));
		assertEquals(coupon, shadowOf((WebView) mine.findViewById(R.id.webView)).getLastLoadedUrl());
	}
}
