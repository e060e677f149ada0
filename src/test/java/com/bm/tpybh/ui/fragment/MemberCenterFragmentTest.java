/*
 * Tests the member-centre tab. For a member it checks the name, masked phone, points, expiry and
 * unread badge, and the screen each row opens with its extras. The badge switches between a red
 * dot and a count. Non-members, returned cards and invalid member ids get dialogs or an error
 * screen. openMemberCenter is shared; it waits for the chosen store and the web links, then taps
 * the tab and finds its fragment by the tag tab1.
 */
package com.bm.tpybh.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import com.bm.tpybh.AppTestBase;
import com.bm.tpybh.R;
import com.bm.tpybh.global.ConfigData;
import com.bm.tpybh.ui.ac.AbnormalCountActivity;
import com.bm.tpybh.ui.ac.MainActivity;
import com.bm.tpybh.ui.ac.membercent.MyCardActivity;
import com.bm.tpybh.ui.ac.membercent.MyMessageActivity;
import com.bm.tpybh.ui.ac.membercent.TransferringFriendActivity;
import com.bm.tpybh.ui.ac.membercent.TransforListActivtiy;
import com.bm.tpybh.ui.ac.webView.WebViewParams;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

public class MemberCenterFragmentTest extends AppTestBase {

	/** MainActivity with a chosen store and the web links, then its member-centre tab. */
	public static View openMemberCenter(MainActivity main) {
		// The tab is tapped only once both the store and the web links are present. The URL checks
		// that follow depend on both.
		waitFor(() -> ConfigData.getSelectStore(main) != null && !ConfigData.getWebURlLink(main).isEmpty());
		main.findViewById(R.id.btn_member_center).performClick();
		return main.getSupportFragmentManager().findFragmentByTag("tab1").getView();
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/**
	 * Clicks a row and checks that the started intent targets the web page with this title and a
	 * URL starting with urlStart. The varying signature tail is not compared.
	 */
	private static Intent web(Activity a, View row, String title, String urlStart) {
		row.performClick();
		Intent next = started(a);
		assertEquals(WebViewParams.class.getName(), next.getComponent().getClassName());
		assertEquals(title, next.getStringExtra("web_title"));
		assertTrue(next.getStringExtra("web_url"), next.getStringExtra("web_url").startsWith(urlStart));
		return next;
	}

	/**
	 * Clicks a row and returns the class name of the activity it started.
	 */
	private static String screen(View row, Activity a) {
		row.performClick();
		return started(a).getComponent().getClassName();
	}

	/**
	 * Waits for a showing dialog, then returns its visible texts.
	 */
	private static List<String> dialogTexts() {
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		return visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
	}

	@Test
	public void memberSeesPointsAndBadgeAndEachRowOpensItsScreen() {
		logIn("13800000001");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		View tab = openMemberCenter(main);
		waitFor(() -> text(tab, R.id.membercente_count_txt).length() > 0);
		assertEquals("张伟", text(tab, R.id.membercenter_name_member));
		assertEquals("138****0001", text(tab, R.id.membercenter_number_member));
		// Points are shown with thousands separators, so 12580 becomes "12,580". The transfer
		// intent carries the plain int.
		assertEquals("12,580", text(tab, R.id.membercente_count_txt));
		assertEquals("2026-12-31", text(tab, R.id.membercente_deadline));
		assertEquals("到期点数为：320点", text(tab, R.id.membercente_daadlinekaixincount_txt));
		assertEquals(View.GONE, tab.findViewById(R.id.membercente_nomemberlayout).getVisibility());
		// This member has more than three unread messages, so the dot shows and the number stays
		// hidden.
		waitFor(() -> main.findViewById(R.id.membercenter_right_message_redround).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, main.findViewById(R.id.membercenter_right_message_number).getVisibility());

		assertEquals(MyMessageActivity.class.getName(), screen(main.findViewById(R.id.membercenter_right_message), main));
		web(main, tab.findViewById(R.id.membercente_personaldata_linelayout), "个人资料",
				"https://mapp.example/wap/profile?appcode=wx&memberid=M80000001&SIGN=");
		web(main, tab.findViewById(R.id.membercente_mycouponbag_linelayout), "优惠券",
				"https://mapp.example/wap/coupon?appcode=MA&memberid=M80000001&mobile=13800000001&SIGN=");
		Intent recommend = web(main, tab.findViewById(R.id.membercente_recommendcard_linelayout), "推荐办卡",
				"https://mapp.example/wap/recommend?appcode=wxbm1001&memberid=M80000001&SIGN=");
		// The recommend row asks for the share button with titleRight "1" and the share image.
		assertEquals("1", recommend.getStringExtra("titleRight"));
		assertEquals(R.drawable.share, recommend.getIntExtra("rightImageResource", 0));
		web(main, tab.findViewById(R.id.membercente_dredge_linelayout), "解除绑定",
				"https://mapp.example/wap/unbind?appcode=MA&memberid=M80000001&SIGN=");
		assertEquals(MyCardActivity.class.getName(), screen(tab.findViewById(R.id.membercente_mycard_linelayout), main));
		assertEquals(TransforListActivtiy.class.getName(),
				screen(tab.findViewById(R.id.membercente_transactionrecord_linelayout), main));
		tab.findViewById(R.id.membercente_transferring_linelayout).performClick();
		Intent transfer = started(main);
		assertEquals(TransferringFriendActivity.class.getName(), transfer.getComponent().getClassName());
		// The transfer screen gets the member's mobile and the unformatted point count.
		assertEquals("13800000001", transfer.getStringExtra("mobile_from"));
		assertEquals(12580, transfer.getIntExtra("member_point_num", 0));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void moreThanThreeUnreadShowTheRedDotAndUpToThreeTheirNumber() {
		logIn("13800000001");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		openMemberCenter(main);
		View dot = main.findViewById(R.id.membercenter_right_message_redround);
		TextView number = (TextView) main.findViewById(R.id.membercenter_right_message_number);
		waitFor(() -> dot.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, number.getVisibility());
		GradientDrawable round = (GradientDrawable) dot.getBackground();
		assertEquals(GradientDrawable.OVAL, round.getShape());
		assertEquals(main.getResources().getColor(R.color.red), round.getColor().getDefaultColor());
		// Messages 1 and 2 are marked read for user 1, and the homeReadPoint broadcast triggers a
		// recount. Two unread remain, so the badge shows "2" instead of the dot.
		synchronized (StubServer.state()) {
			((Map<String, Object>) StubServer.state().get("read")).put("1", new HashSet<String>(Arrays.asList("1", "2")));
		}
		main.sendBroadcast(new Intent("homeReadPoint"));
		waitFor(() -> number.getVisibility() == View.VISIBLE);
		assertEquals("2", number.getText().toString());
	}

	@Test
	public void nonMembersAreAskedToRegisterOrReopenAndAnInvalidMemberIdIsRefused() {
		logIn("13800000002");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		View tab = openMemberCenter(main);
		assertEquals("138****0002", text(tab, R.id.membercenter_number_nomember));
		assertEquals(View.GONE, tab.findViewById(R.id.membercente_memberlayout).getVisibility());
		// A non-member tapping my card gets the register dialog. Its confirm opens the register
		// page and closes the dialog.
		tab.findViewById(R.id.membercente_mycard_linelayout).performClick();
		assertTrue(dialogTexts().contains("您还不是卡友，快去注册吧？"));
		Dialog register = ShadowDialog.getLatestDialog();
		register.findViewById(R.id.btn_true).performClick();
		Intent web = started(main);
		assertEquals("注册", web.getStringExtra("web_title"));
		assertTrue(web.getStringExtra("web_url").startsWith(
				"https://mapp.example/wap/register?address=&mgid=MG1001&name=&origAccount=13800000002&phone=13800000002&signMsg="));
		assertTrue(!register.isShowing());

		// The same tab is reused after logging in as user 3. The wait skips past the earlier
		// register dialog to the new one.
		logIn("13800000003");
		tab.findViewById(R.id.membercente_transferring_linelayout).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() != register);
		assertTrue(dialogTexts().contains("您的会员卡已退卡，是否重新开卡？"));
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_true).performClick();
		// Confirming the reopen gives the success toast, and the stored user type becomes "2".
		waitFor(() -> "开卡成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("2", ConfigData.getUserInfo(main).appUserDetailType);

		// User 6's member id is invalid, so the row opens the error screen with that message.
		logIn("13800000006");
		tab.findViewById(R.id.membercente_mycard_linelayout).performClick();
		Intent abnormal = started(main);
		assertEquals(AbnormalCountActivity.class.getName(), abnormal.getComponent().getClassName());
		assertEquals("会员卡号无效，请联系客服", abnormal.getStringExtra("AbnormalMsg"));
	}
}
