/*
 * Tests the generic web page activity with the extras the recommend-card row passes: title, URL
 * and a right-side share button. Sharing goes through a chooser that wraps a send intent. The back
 * button steps back through the web history before closing. A titleRight of "0" hides the right
 * side.
 */
package com.bm.tpybh.ui.ac.webView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.bm.tpybh.AppTestBase;
import com.bm.tpybh.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

import java.util.Arrays;

public class WebViewParamsTest extends AppTestBase {

	/**
	 * Only the URL as a whole is compared, so its query values are plain fixed text.
	 */
	private static final String URL = "https://mapp.example/wap/recommend?appcode=wxshare01&memberid=M80000001&SIGN=X";

	/**
	 * Builds the activity with all the extras it is given. Only titleRight differs between the
	 * tests.
	 */
	private WebViewParams open(String titleRight) {
		Intent intent = new Intent(app, WebViewParams.class).putExtra("web_url", URL).putExtra("web_title", "推荐办卡")
				.putExtra("titleRight", titleRight).putExtra("titleRightImg", "1").putExtra("rightImageResource", R.drawable.share);
		return Robolectric.buildActivity(WebViewParams.class, intent).setup().get();
	}

	@Test
	public void recommendPageShowsTitleLoadsLinkSharesItAndGoesBackBeforeClosing() {
		WebViewParams ac = open("1");
		ShadowWebView web = shadowOf((WebView) ac.findViewById(R.id.webView));
		assertTrue(visibleTexts(ac.getWindow().getDecorView()).containsAll(Arrays.asList("推荐办卡", "分享")));
		assertEquals(URL, web.getLastLoadedUrl());
		assertEquals(View.VISIBLE, ac.findViewById(R.id.img_right_name).getVisibility());

		ac.findViewById(R.id.rl_right_layout).performClick();
		Intent chooser = shadowOf(ac).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("推荐办卡", send.getStringExtra(Intent.EXTRA_SUBJECT));
		// The shared text is the title, a space, then the URL.
		assertEquals("推荐办卡 " + URL, send.getStringExtra(Intent.EXTRA_TEXT));

		// With two history entries, the title-bar back button calls goBack once and leaves the
		// activity open. onBackPressed afterwards finishes it.
		web.pushEntryToHistory(URL);
		web.pushEntryToHistory("https://mapp.example/wap/recommend/rule");
		ac.findViewById(R.id.rl_left_layout).performClick();
		assertEquals(1, web.getGoBackInvocations());
		assertFalse(ac.isFinishing());
		ac.onBackPressed();
		assertTrue(ac.isFinishing());
	}

	@Test
	public void titleRightZeroHidesTheRightSide() {
		assertEquals(View.GONE, open("0").findViewById(R.id.rl_right_layout).getVisibility());
	}
}
