/*
 * Puts an HTML introduction for store 1 into the server state and opens the store-introduction
 * screen from the More tab. It checks that the web view received that HTML unchanged through
 * loadDataWithBaseURL and that the title text is shown.
 */
package com.bm.tpybh.ui.ac.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.bm.tpybh.AppTestBase;
import com.bm.tpybh.R;
import com.bm.tpybh.ui.fragment.MoreFragmentTest;

import org.junit.Test;

import java.util.Map;

import stubserver.StubServer;

public class StorseIntroduceActivityTest extends AppTestBase {

	@Test
	@SuppressWarnings("unchecked")
	public void showsTheChosenStoresIntroduction() {
		// The write to the shared server state is made under its lock, as the other tests do.
		synchronized (StubServer.state()) {
			((Map<String, Object>) StubServer.state().get("intros")).put("1", "<p style=\"width:50%\">百盟上海南京路店</p><a href=\"#top\">顶部</a>");
		}
		StorseIntroduceActivity ac = MoreFragmentTest.open(R.id.rl_introduce_store, StorseIntroduceActivity.class);
		WebView web = (WebView) ac.findViewById(R.id.storeintroduce_webview);
		waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
		// The sample contains a percent sign and a fragment link. The equality check shows neither
		// is altered on the way to the web view.
		assertEquals("<p style=\"width:50%\">百盟上海南京路店</p><a href=\"#top\">顶部</a>", shadowOf(web).getLastLoadDataWithBaseURL().data);
		assertTrue(visibleTexts(ac.getWindow().getDecorView()).contains("门店介绍"));
	}
}
