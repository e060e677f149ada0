package com.bm.tpybh.ui.ac.membercent;

import static com.bm.tpybh.ui.fragment.MemberCenterFragmentTest.openMemberCenter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.bm.tpybh.AppTestBase;
import com.bm.tpybh.R;
import com.bm.tpybh.ui.ac.MainActivity;
import com.bm.tpybh.ui.ac.webView.WebViewParams;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Map;
import java.util.Set;

import stubserver.StubServer;

public class MyMessageActivityTest extends AppTestBase {

	@Test
	public void messagesAreListedAndReadAndALinkMessageOpensItsSignedPage() {
		logIn("13800000001");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		openMemberCenter(main);
		View dot = main.findViewById(R.id.membercenter_right_message_redround);
		// The unread dot shows before the list is opened.
		waitFor(() -> dot.getVisibility() == View.VISIBLE);
		main.findViewById(R.id.membercenter_right_message).performClick();
		MyMessageActivity messages = Robolectric.buildActivity(MyMessageActivity.class, started(main)).setup().get();
		ListView list = (ListView) messages.findViewById(R.id.mymessage_listview);
		// Opening the list marks all 4 messages read and hides the dot. At least two rows must be
		// laid out for the icon checks below.
		waitFor(() -> list.getCount() == 4 && list.getChildCount() > 1 && dot.getVisibility() == View.GONE);
		assertTrue(visibleTexts(list).containsAll(Arrays.asList("春季会员日邀请", "3月15日全场积点双倍，点击查看详情。", "积点到账通知")));
		assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.mymessage_list_link_img).getVisibility());
		// Row 1 has no link, so its link icon is invisible and a tap on it opens nothing.
		assertEquals(View.INVISIBLE, list.getChildAt(1).findViewById(R.id.mymessage_list_link_img).getVisibility());
		// The stub records all 4 messages as read by user "1".
		assertEquals(4, ((Set<?>) ((Map<?, ?>) StubServer.state().get("read")).get("1")).size());

		pullUp(list, messages.findViewById(R.id.mymessage_pullrefresh));
		waitFor(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(4, list.getCount());

		list.performItemClick(null, 1, 1);
		// Idling makes sure a start queued by the tap on row 1 would already show up.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(messages).getNextStartedActivity());
		list.performItemClick(null, 0, 0);
		Intent web = shadowOf(messages).getNextStartedActivity();
		assertEquals(WebViewParams.class.getName(), web.getComponent().getClassName());
		assertEquals("春季会员日邀请", web.getStringExtra("web_title"));
		// A link message opens its page with from=push, the member and the phone, signed.
		assertTrue(web.getStringExtra("web_url").matches(
				"https://mapp\\.example/wap/msg/4\\?from=push&memberid=M80000001&phone=13800000001&SIGN=[0-9A-F]{32}"));
	}
}
