/*
 * Checks the related-links list opened from the More tab. It shows a first page of ten and a
 * pull-up adds the last two. The next pull-up only gives the end-of-data toast. Tapping the
 * twelfth link starts the web page activity with that link signed with linkkey and the section
 * title.
 */
package com.bm.tpybh.ui.ac.more;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.bm.tpybh.AppTestBase;
import com.bm.tpybh.R;
import com.bm.tpybh.ui.ac.webView.WebViewParams;
import com.bm.tpybh.ui.fragment.MoreFragmentTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class RelatedLinksAcTest extends AppTestBase {

	@Test
	public void listsTenLinksPullUpAddsTheRestAndALinkOpensItsSignedPage() throws Exception {
		RelatedLinksAc ac = MoreFragmentTest.open(R.id.rl_related_links, RelatedLinksAc.class);
		ListView lv = (ListView) ac.findViewById(R.id.lv);
		waitFor(() -> lv.getAdapter() != null && lv.getChildCount() > 0);
		assertEquals(10, lv.getAdapter().getCount());
		assertEquals(Arrays.asList("百盟官网", "https://mapp.example/wap/link/1"), visibleTexts(lv.getChildAt(0)));
		View pull = ac.findViewById(R.id.relative_pullrefreshview);
		pullUp(lv, pull);
		// Twelve links in all: 10 on page one and 2 on page two.
		waitFor(() -> lv.getCount() == 12);
		pullUp(lv, pull);
		waitFor(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(12, lv.getAdapter().getCount());

		// Position 11 is the twelfth row, the last one loaded by paging.
		lv.performItemClick(null, 11, 11);
		Intent web = shadowOf(ac).getNextStartedActivity();
		assertEquals(WebViewParams.class.getName(), web.getComponent().getClassName());
		assertEquals(signed("https://mapp.example/wap/link/12", "linkkey"), web.getStringExtra("web_url"));
		assertEquals("相关链接", web.getStringExtra("web_title"));
	}
}
