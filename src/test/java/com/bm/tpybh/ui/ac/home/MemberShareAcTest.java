/*
 * Opens MainActivity only so the web links get saved, then logs in. It checks that the share
 * screen loads the exclusive link signed with the member's id and phone, and that it shows its
 * title.
 */
package com.bm.tpybh.ui.ac.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.bm.tpybh.AppTestBase;
import com.bm.tpybh.R;
import com.bm.tpybh.global.ConfigData;
import com.bm.tpybh.ui.ac.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MemberShareAcTest extends AppTestBase {

	@Test
	public void loadsTheSavedWebPage8LinkSignedWithTheMember() throws Exception {
		Robolectric.buildActivity(MainActivity.class).setup();
		waitFor(() -> !ConfigData.getWebURlLink(app).isEmpty());
		logIn("13800000001");
		MemberShareAc ac = Robolectric.buildActivity(MemberShareAc.class).setup().get();
		// The expected URL comes from the signed helper, given the base link, its key and the
		// member's id and phone.
		assertEquals(signed("https://mapp.example/wap/exclusive", "exclusivekey", "memberid=M80000001", "phone=13800000001"),
				shadowOf((WebView) ac.findViewById(R.id.webView)).getLastLoadedUrl());
		assertTrue(visibleTexts(ac.getWindow().getDecorView()).contains(ac.getString(R.string.member_share)));
	}
}
