/*
 * Drives the login screen against the stub server. open builds MainActivity, taps a tab that needs
 * a login, confirms the prompt and builds LoginActivity from the intent MainActivity started.
 * askCode and login type the phone, the captcha answer and the SMS code, all read back from the
 * stub's state. confirm answers the dialog that follows a login, and tabShown hands a result back
 * to the paused MainActivity to see which tab it selects. The main and loginIntent fields carry
 * state from open to tabShown, so open must run first.
 */
package com.bm.tpybh.ui.ac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.tpybh.AppTestBase;
import com.bm.tpybh.R;
import com.bm.tpybh.global.ConfigData;
import com.bm.tpybh.ui.ac.webView.WebViewParams;
import com.bm.vigourlee.common.view.ProgressDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import cn.jpush.android.api.JPushInterface;
import stubserver.StubServer;

public class LoginActivityTest extends AppTestBase {

	/**
	 * Controller of the MainActivity built by open, kept so tabShown can resume it later.
	 */
	private ActivityController<MainActivity> main;
	/**
	 * The request MainActivity made for the login, reused by tabShown so the result answers that
	 * same request.
	 */
	private Intent loginIntent;

	/** MainActivity (web links, default store, Home loaded), a tap on a tab that needs a login, 确定 -> LoginActivity, page content read. */
	private LoginActivity open(int tab) {
		main = Robolectric.buildActivity(MainActivity.class).setup();
		// Waits until the default store and the web links are saved and no dialog is still
		// showing, so the tab tap lands on a fully loaded Home.
		waitFor(() -> ConfigData.getSelectStore(app) != null && !ConfigData.getWebURlLink(app).isEmpty()
				&& ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
		main.get().findViewById(tab).performClick();
		// The latest dialog is the login prompt raised by the tab, and its confirm button starts
		// LoginActivity.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_true).performClick();
		loginIntent = shadowOf(main.get()).getNextStartedActivity();
		// MainActivity is paused while LoginActivity is in front; tabShown resumes it.
		main.pause();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, loginIntent).setup().get();
		// The page-content request shows a ProgressDialog, and the screen is returned only once
		// that dialog has been dismissed.
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog && !ShadowDialog.getLatestDialog().isShowing());
		return login;
	}

	private static void type(Activity act, int id, String text) {
		((EditText) act.findViewById(id)).setText(text);
	}

	/** Types the phone and the captcha in the picture, asks for the SMS code and waits for the countdown. */
	private static String askCode(LoginActivity act, String phone) {
		// The captcha image must have loaded first, because its answer is looked up by the cookie
		// of that request.
		waitFor(() -> ((ImageView) act.findViewById(R.id.login_imagecode_img)).getDrawable() != null);
		type(act, R.id.login_phone_edt, phone);
		// The stub keeps each captcha answer under the login cookie, so this types the answer for
		// the picture on screen.
		type(act, R.id.login_imagecode_edt, (String) ((Map<?, ?>) StubServer.state().get("captchas")).get(ConfigData.getLoginCookie()));
		act.findViewById(R.id.login_yzm_txt).performClick();
		// login_message_txt is visible while the countdown runs and gone once it ends, so its
		// appearing marks the code request as sent.
		waitFor(() -> act.findViewById(R.id.login_message_txt).getVisibility() == View.VISIBLE);
		return (String) ((Map<?, ?>) StubServer.state().get("sms")).get(phone);
	}

	private static void login(LoginActivity act, String phone) {
		type(act, R.id.login_yzm_edt, askCode(act, phone));
		act.findViewById(R.id.login_btn).performClick();
	}

	/** The login's dialog: its message, then a tap on its right button. */
	private static void confirm(String message) {
		// Skips the login request's progress dialog and waits for the answer dialog to be showing.
		waitFor(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog) && ShadowDialog.getLatestDialog().isShowing());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(message, ((TextView) dialog.findViewById(R.id.tv_dg_content)).getText().toString());
		dialog.findViewById(R.id.btn_true).performClick();
	}

	/** LoginActivity closed: MainActivity gets the login result and comes back; the selected tab button. */
	private boolean tabShown(int button) {
		// LoginActivity is not run to its end here, so MainActivity's result is delivered by hand
		// before it resumes.
		shadowOf(main.get()).receiveResult(loginIntent, Activity.RESULT_CANCELED, null);
		main.resume();
		return main.get().findViewById(button).isSelected();
	}

	@Test
	public void memberLogsInWithCaptchaAndSmsCodeAndGetsTheAskedTab() {
		LoginActivity act = open(R.id.rl_coupon);
		assertEquals(View.VISIBLE, act.findViewById(R.id.login_imagecode_liner).getVisibility());
		String code = askCode(act, "13800000001");
		TextView yzm = act.findViewById(R.id.login_yzm_txt);
		// The countdown may already have ticked once when it is checked, so both 60s and 59s pass;
		// the label text is the failure message.
		assertTrue(yzm.getText().toString(), yzm.getText().toString().matches("(60|59)s"));
		assertFalse(yzm.isClickable());
		// Advancing the main looper clock by 60 seconds runs the countdown out, which restores the
		// label, makes it clickable and hides the message.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		assertEquals("获取验证码", yzm.getText().toString());
		assertTrue(yzm.isClickable());
		assertEquals(View.GONE, act.findViewById(R.id.login_message_txt).getVisibility());

		type(act, R.id.login_yzm_edt, code);
		act.findViewById(R.id.login_btn).performClick();
		waitFor(act::isFinishing);
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		assertEquals("13800000001", ConfigData.getUserInfo(app).appUserMobile);
		// The stub stores the device info sent with the login under session key "1".
		assertEquals(ConfigData.getDeviceInfo(app), ((Map<?, ?>) StubServer.state().get("sessions")).get("1"));
		assertTrue(JPushInterface.tags.contains("user_1"));
		assertTrue(tabShown(R.id.btn_coupon));
	}

	@Test
	public void captchaHiddenByPageContentIsNeitherShownNorSent() {
		// Setting memo to "1" on every page of group 4 is what hides the captcha row in this test.
		for (Map<?, ?> page : (List<Map<?, ?>>) StubServer.state().get("pages")) {
			if ("4".equals(page.get("groupId"))) {
				((Map<Object, Object>) page).put("memo", "1");
			}
		}
		LoginActivity act = open(R.id.rl_coupon);
		assertEquals(View.GONE, act.findViewById(R.id.login_imagecode_liner).getVisibility());
		type(act, R.id.login_phone_edt, "13800000001");
		act.findViewById(R.id.login_yzm_txt).performClick();
		waitFor(() -> act.findViewById(R.id.login_message_txt).getVisibility() == View.VISIBLE);
		// The stub generated no captcha, so the code request went out without one.
		assertTrue(((Map<?, ?>) StubServer.state().get("captchas")).isEmpty());
	}

	@Test
	public void missingOrMalformedInputIsToasted() {
		LoginActivity act = open(R.id.rl_coupon);
		View getCode = act.findViewById(R.id.login_yzm_txt);
		getCode.performClick();
		assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
		type(act, R.id.login_phone_edt, "12345678901");
		getCode.performClick();
		assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
		type(act, R.id.login_phone_edt, "13800000001");
		getCode.performClick();
		assertEquals("请输入图形验证码", ShadowToast.getTextOfLatestToast());
		type(act, R.id.login_imagecode_edt, "ABCD");
		act.findViewById(R.id.login_btn).performClick();
		assertEquals("请输入短信验证码", ShadowToast.getTextOfLatestToast());
		// None of the rejected attempts reached the stub, so no SMS was recorded.
		assertTrue(((Map<?, ?>) StubServer.state().get("sms")).isEmpty());
	}

	@Test
	public void refusedLoginOpensAbnormalAccountWithTheBackendsMessage() {
		LoginActivity act = open(R.id.rl_coupon);
		String code = askCode(act, "13800000001");
		// Types a code that differs from the sent one. For example 123456 becomes 123457, and
		// 999999 wraps to 0, since the modulus keeps the value within six digits.
		type(act, R.id.login_yzm_edt, String.valueOf((Integer.parseInt(code) + 1) % 1000000));
		act.findViewById(R.id.login_btn).performClick();
		Intent abnormal = started(act);
		assertEquals(AbnormalCountActivity.class.getName(), abnormal.getComponent().getClassName());
		assertEquals("短信验证码错误", abnormal.getStringExtra("AbnormalMsg"));
		assertEquals(null, ConfigData.getUserInfo(app));
	}

	@Test
	public void nonMemberConfirmsTheRegisterDialogAndGetsTheRegisterPage() throws Exception {
		LoginActivity act = open(R.id.rl_member_center);
		login(act, "13800000002");
		confirm("您还不是会员，是否立即注册？");
		Intent web = shadowOf(act).getNextStartedActivity();
		assertEquals(WebViewParams.class.getName(), web.getComponent().getClassName());
		String url = web.getStringExtra("web_url");
		// Query parameters appear in alphabetical order. signMsg is the md5 helper applied to the
		// parameters in the fixed order mgid, origAccount, name, address, phone, followed by the
		// secret key.
		assertEquals("https://mapp.example/wap/register?address=&mgid=MG1001&name=&origAccount=13800000002&phone=13800000002&signMsg="
				+ md5("mgid=MG1001&origAccount=13800000002&name=&address=&phone=13800000002&secretKey=sk1001") + "&sv=true", url);
		assertEquals("注册", web.getStringExtra("web_title"));
		assertTrue(act.isFinishing());
	}

	@Test
	public void refundedCardConfirmsTheOpenCardDialogAndBecomesAMember() {
		LoginActivity act = open(R.id.rl_member_center);
		login(act, "13800000003");
		confirm("您的会员卡已退卡，是否重新开卡？");
		waitFor(act::isFinishing);
		assertEquals("开卡成功", ShadowToast.getTextOfLatestToast());
		assertEquals("2", ConfigData.getUserInfo(app).appUserDetailType);
		// Index 2 of the stub's users is the record whose card type the reopening changed on the
		// server side.
		Map<?, ?> user = ((List<Map<?, ?>>) StubServer.state().get("users")).get(2);
		assertEquals("2", user.get("appUserDetailType"));
	}

	@Test
	public void couponDialogOpensTheCouponsTab() {
		viewCoupons("13800000004", "您有2张优惠券未使用，是否查看？", R.id.btn_coupon);
	}

	@Test
	public void voucherDialogOpensTheWalletTab() {
		viewCoupons("13800000005", "您有1张代金券未使用，是否查看？", R.id.btn_wallet);
	}

	/**
	 * Shared by the coupon and voucher tests. The phone decides which dialog the stub's data leads
	 * to, and confirming that dialog must select the given tab.
	 */
	private void viewCoupons(String phone, String message, int tabButton) {
		LoginActivity act = open(R.id.rl_member_center);
		login(act, phone);
		confirm(message);
		assertTrue(act.isFinishing());
		assertTrue(tabShown(tabButton));
	}
}
