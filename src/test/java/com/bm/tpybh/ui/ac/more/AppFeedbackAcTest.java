/*
 * Tests the feedback screen opened from the More tab. A filled report shows a sending toast, then
 * a sent toast, and the activity finishes. The stored report keeps both fields and a device id. A
 * blank title or blank text is refused with a toast, and nothing is stored. Each test sets the
 * field ac before send uses it.
 */
package com.bm.tpybh.ui.ac.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.bm.tpybh.AppTestBase;
import com.bm.tpybh.R;
import com.bm.tpybh.ui.fragment.MoreFragmentTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

public class AppFeedbackAcTest extends AppTestBase {

	private AppFeedbackAc ac;

	/**
	 * Fills the title and description fields, then taps the send button in the title bar. Must run
	 * after ac is set.
	 */
	private void send(String title, String text) {
		((EditText) ac.findViewById(R.id.appfeedback_description)).setText(title);
		((EditText) ac.findViewById(R.id.appfeedback_explain)).setText(text);
		pull(ac.findViewById(R.id.tv_right_name), 0);// a finger's tap on 发送
	}

	/**
	 * Reads the latest toast through its custom view layout, whose tv_load_content label holds the
	 * loading messages.
	 */
	private static String loadToastText() {
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_load_content)).getText().toString();
	}

	@Test
	public void sendStoresTheReportShowsSendingThenSentAndCloses() {
		ac = MoreFragmentTest.open(R.id.rl_app_feedback, AppFeedbackAc.class);
		// The sending toast is read while the lock on the shared server state is held, so it is
		// checked before the reply is handled.
		synchronized (StubServer.state()) {// the stand-in answers only after the first second
			send("无法登录", "收不到短信验证码");
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			assertEquals("发送中...", loadToastText());
		}
		// Each poll advances the main looper by 100 ms, so posted work such as the finish after
		// success gets to run.
		waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return ac.isFinishing();
		});
		assertEquals("发送成功", loadToastText());
		Map<?, ?> report = (Map<?, ?>) ((List<?>) StubServer.state().get("reports")).get(0);
		assertEquals("无法登录", report.get("vrProblemTitle"));
		assertEquals("收不到短信验证码", report.get("vrProblemContent"));
		// The stored report also carries the device id, as a string.
		assertEquals("7", report.get("deviceId"));
	}

	@Test
	public void anEmptyTitleOrTextIsRefused() {
		ac = MoreFragmentTest.open(R.id.rl_app_feedback, AppFeedbackAc.class);
		// Both refusals are checked by their toast text. The two-second idle afterwards gives any
		// request time to land before the reports list is checked to be empty.
		send("", "收不到短信验证码");
		assertEquals("请输入问题描述", ShadowToast.getTextOfLatestToast());
		send("无法登录", "");
		assertEquals("请输入问题说明", ShadowToast.getTextOfLatestToast());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(((List<?>) StubServer.state().get("reports")).isEmpty());
		assertFalse(ac.isFinishing());
	}
}
