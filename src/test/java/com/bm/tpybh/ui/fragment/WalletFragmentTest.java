/*
 * Checks MainActivity's wallet tab for a logged-in member with a chosen store. The tab's WebView
 * must load the signed wallet URL with app code, card type and member id, and must load that URL
 * again after another page was opened and the tabs were switched.
 */
package com.bm.tpybh.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.webkit.WebView;

import com.bm.tpybh.AppTestBase;
import com.bm.tpybh.R;
import com.bm.tpybh.ui.ac.MainActivity;
import com.bm.vigourlee.util.FileUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

public class WalletFragmentTest extends AppTestBase {

	/** Logged in with a chosen store, MainActivity started and its web links saved. */
	static MainActivity startMain(Context context) {
		logIn("13800000001");
		chooseStore(0);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// An empty stored value means the web links have not arrived yet, so the method waits
		// until something is saved under "web_url_info".
		waitFor(() -> !"".equals(FileUtil.File_SharedPreferences.get(context, "web_url_info", "")));
		return main;
	}

	@Test
	public void walletTabLoadsTheSignedWalletPageAndReloadsItWhenShownAgain() throws Exception {
		MainActivity main = startMain(app);
		main.findViewById(R.id.btn_wallet).performClick();
		WebView web = (WebView) main.findViewById(R.id.webView);
		String wallet = signed("https://mapp.example/wap/wallet", "walletkey", "appcode=MA", "card_type=HG", "memberid=M80000001");
		assertEquals(wallet, shadowOf(web).getLastLoadedUrl());

		// A different page is loaded first, so the final check proves the wallet URL was loaded
		// again rather than left in place.
		web.loadUrl("https://mapp.example/wap/wallet/bill");
		main.findViewById(R.id.btn_home).performClick();
		main.findViewById(R.id.btn_wallet).performClick();
		assertEquals(wallet, shadowOf(web).getLastLoadedUrl());
	}
}
