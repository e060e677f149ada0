/*
 * Checks MainActivity's tab switching. shown reports which tab fragment is visible. The tests tap
 * tabs, answer the login prompt for a tab that needs a login, and steer the tab choice through the
 * INDEX extra, ConfigData.index, a loginOut broadcast and a new intent.
 */
package com.bm.tpybh.ui.ac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.bm.tpybh.AppTestBase;
import com.bm.tpybh.R;
import com.bm.tpybh.global.ConfigData;
import com.bm.tpybh.ui.fragment.HomeFragmentTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

public class MainActivityTest extends AppTestBase {

	/** The simple class name of the shown tab. */
	private static String shown(MainActivity main) {
		// Concatenates the simple names of the visible fragments and skips null entries. With
		// exactly one visible tab the result is that tab's name, and it is "" when none is
		// visible.
		String r = "";
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			r += f != null && f.isVisible() ? f.getClass().getSimpleName() : "";
		}
		return r;
	}

	@Test
	public void tabsSwitchLoginTabsAskForLoginAndOpenAfterItAndWebLinksAreSaved() {
		MainActivity main = HomeFragmentTest.home("百盟上海南京路店");
		assertEquals("HomeFragment", shown(main));
		assertEquals("https://mapp.example/wap/exclusive", ConfigData.getLinkBean(main).vrSysUrlAddrressContent);
		assertEquals(11, ConfigData.getWebURlLink(main).size());
		main.findViewById(R.id.rl_more).performClick();
		assertEquals("MoreFragment", shown(main));
		assertTrue(main.findViewById(R.id.btn_more).isSelected());

		main.findViewById(R.id.btn_wallet).performClick();
		// Wallet needs a login, so the More tab stays shown until the login result comes back.
		assertEquals("MoreFragment", shown(main));
		HomeFragmentTest.dialogWith("您未登录，是否登录？").findViewById(R.id.btn_true).performClick();
		ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(LoginActivity.class.getName(), asked.intent.getComponent().getClassName());
		logIn("13800000001");
		// Answers the login request with RESULT_OK, after which the wallet tab is shown.
		shadowOf(main).receiveResult(asked.intent, Activity.RESULT_OK, null);
		assertEquals("WalletFragment", shown(main));
		main.findViewById(R.id.rl_coupon).performClick();
		assertEquals("CoupenFragment", shown(main));
	}

	@Test
	public void indexExtraConfigIndexAndLoginOutPickTheTab() {
		logIn("13800000001");
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class,
				new Intent(app, MainActivity.class).putExtra("INDEX", "4")).setup();
		MainActivity main = c.get();
		assertEquals("MoreFragment", shown(main));
		// With index set to 1, a pause followed by a resume switches to the member-centre tab.
		ConfigData.index = 1;
		c.pause().resume();
		assertEquals("MemberCenterFragment", shown(main));
		main.sendBroadcast(new Intent("loginOut"));
		// Idling the main looper lets the broadcast reach MainActivity.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("HomeFragment", shown(main));
		c.newIntent(new Intent(app, MainActivity.class).putExtra("INDEX", "3"));
		assertEquals("CoupenFragment", shown(main));
	}
}
