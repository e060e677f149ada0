/*
 * Opens the member-terms screen from the More tab. It checks that the web view receives exactly
 * the memberTerms HTML from the server state through loadDataWithBaseURL, and that the title text
 * is shown. It polls until a load is recorded, because the HTML arrives asynchronously.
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

import stubserver.StubServer;

public class MemberClauseActivityTest extends AppTestBase {

	@Test
	public void showsTheMemberTermsHtml() {
		MemberClauseActivity ac = MoreFragmentTest.open(R.id.rl_clause_member, MemberClauseActivity.class);
		WebView web = (WebView) ac.findViewById(R.id.memberclause_webview);
		waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
		assertEquals(StubServer.state().get("memberTerms"), shadowOf(web).getLastLoadDataWithBaseURL().data);
		assertTrue(visibleTexts(ac.getWindow().getDecorView()).contains("会员条款"));
	}
}
