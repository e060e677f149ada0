package com.bm.tpybh.ui.ac.membercent;

import static com.bm.tpybh.ui.fragment.MemberCenterFragmentTest.logIn;
import static com.bm.tpybh.ui.fragment.MemberCenterFragmentTest.openMemberCenter;
import static com.bm.tpybh.ui.fragment.MemberCenterFragmentTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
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

	/** Drags a pull-to-refresh view by dy (up when negative) and lets go. */
	static void pull(View view, int dy) {
		long t = SystemClock.uptimeMillis();
		int[] ys = { 300, 300 + dy / 10, 300 + dy, 300 + dy };
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int i = 0; i < 4; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, actions[i], 100, ys[i], 0));
		}
	}

	@Test
	public void messagesAreListedAndReadAndALinkMessageOpensItsSignedPage() {
		logIn("13800000001");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		openMemberCenter(main);
		View dot = main.findViewById(R.id.membercenter_right_message_redround);
		waitFor(() -> dot.getVisibility() == View.VISIBLE);
		main.findViewById(R.id.membercenter_right_message).performClick();
		MyMessageActivity messages = Robolectric.buildActivity(MyMessageActivity.class, started(main)).setup().get();
		ListView list = (ListView) messages.findViewById(R.id.mymessage_listview);
		waitFor(() -> list.getCount() == 4 && list.getChildCount() > 1 && dot.getVisibility() == View.GONE);
		assertTrue(visibleTexts(list).containsAll(Arrays.asList("春季会员日邀请", "3月15日全场积点双倍，点击查看详情。", "积点到账通知")));
		assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.mymessage_list_link_img).getVisibility());
		assertEquals(View.INVISIBLE, list.getChildAt(1).findViewById(R.id.mymessage_list_link_img).getVisibility());
		assertEquals(4, ((Set<?>) ((Map<?, ?>) StubServer.state().get("read")).get("1")).size());

		list.setSelection(3);
		shadowOf(Looper.getMainLooper()).idle();
		pull(messages.findViewById(R.id.mymessage_pullrefresh), -200);
		waitFor(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(4, list.getCount());

		list.performItemClick(null, 1, 1);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(messages).getNextStartedActivity());
		list.performItemClick(null, 0, 0);
		Intent web = shadowOf(messages).getNextStartedActivity();
		assertEquals(WebViewParams.class.getName(), web.getComponent().getClassName());
		assertEquals("春季会员日邀请", web.getStringExtra("web_title"));
		assertTrue(web.getStringExtra("web_url").matches(
				"https://mapp\\.example/wap/msg/4\\?from=push&memberid=M80000001&phone=13800000001&SIGN=[0-9A-F]{32}"));
	}
}
