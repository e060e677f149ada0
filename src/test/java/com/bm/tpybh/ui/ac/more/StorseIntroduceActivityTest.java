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
	public void showsTheChosenStoresIntroduction() {
		StorseIntroduceActivity ac = MoreFragmentTest.open(R.id.rl_introduce_store, StorseIntroduceActivity.class);
		WebView web = (WebView) ac.findViewById(R.id.storeintroduce_webview);
		waitFor(() -> shadowOf(web).getLastLoadData() != null);
		assertEquals(((Map<?, ?>) StubServer.state().get("intros")).get("1"), shadowOf(web).getLastLoadData().data);
		assertTrue(visibleTexts(ac.getWindow().getDecorView()).contains("门店介绍"));
	}
}
