/*
 * Picks the second store, opens the store's WeChat page screen and waits for its WebView to load.
 * It then checks that the loaded URL is the page of store 2 and that the title text is shown.
 */
package com.bm.tpybh.ui.ac.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.bm.tpybh.AppTestBase;
import com.bm.tpybh.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HomeWeixinHaoAcTest extends AppTestBase {

	@Test
	public void loadsTheWeixinPageOfTheChosenStore() {
		chooseStore(1);
		HomeWeixinHaoAc ac = Robolectric.buildActivity(HomeWeixinHaoAc.class).setup().get();
		WebView web = ac.findViewById(R.id.webView);
		waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
		assertEquals("https://mapp.example/wx/store/2", shadowOf(web).getLastLoadedUrl());
		assertTrue(visibleTexts(ac.getWindow().getDecorView()).contains("微信号"));
	}
}
