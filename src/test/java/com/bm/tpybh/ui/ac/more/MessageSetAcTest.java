/*
 * Tests the push-message settings screen, which has six store rows with switches plus an all box.
 * The title-bar button saves the switches to the server's msgConfig, keyed by owner, and the push
 * tags are replaced afterwards. Logged out, the owner key is d7. Logged in, it is u1, and a user
 * tag is added.
 */
package com.bm.tpybh.ui.ac.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.bm.tpybh.AppTestBase;
import com.bm.tpybh.R;
import com.bm.tpybh.ui.fragment.MoreFragmentTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Map;

import cn.jpush.android.api.JPushInterface;
import stubserver.StubServer;

public class MessageSetAcTest extends AppTestBase {

	private MessageSetAc ac;

	private void openSettings() {
		ac = MoreFragmentTest.open(R.id.rl_mes_set, MessageSetAc.class);
		// Six children means every store row is laid out, so row and box can index into them.
		waitFor(() -> ((ListView) ac.findViewById(R.id.lv)).getChildCount() == 6);
	}

	/**
	 * Stores are numbered from 1, so store n is child n - 1.
	 */
	private View row(int store) {
		return ((ListView) ac.findViewById(R.id.lv)).getChildAt(store - 1);
	}

	private CheckBox box(int store) {
		return (CheckBox) row(store).findViewById(R.id.ch_trun_off);
	}

	/**
	 * Saving finishes the activity. The success toast is checked only after that.
	 */
	private void save() {
		ac.findViewById(R.id.rl_right_layout).performClick();
		waitFor(ac::isFinishing);
		assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Returns the saved switches for one owner key, mapping store-number strings to "0" or "1".
	 */
	private static Map<?, ?> config(String owner) {
		return (Map<?, ?>) ((Map<?, ?>) StubServer.state().get("msgConfig")).get(owner);
	}

	@Test
	public void loggedOutTheSwitchesAreKeptByDeviceAndSaveSetsTheNewPushTags() {
		openSettings();
		CheckBox all = (CheckBox) ac.findViewById(R.id.ch_all);
		assertTrue(all.isChecked() && box(2).isChecked());
		assertEquals("百盟上海陆家嘴店", visibleTexts(row(2)).get(0));
		// The all box stays checked while any store is still on, as the second test also shows.
		box(2).performClick();
		assertFalse(box(2).isChecked());
		assertTrue(all.isChecked());
		save();
		assertEquals("0", config("d7").get("2"));
		// The tags name each store still switched on, so store_2 is dropped.
		assertEquals(new LinkedHashSet<String>(Arrays.asList("store_1", "store_3", "store_4", "store_5", "store_6")), JPushInterface.tags);
	}

	@Test
	public void loggedInTheAllBoxSwitchesEveryStoreAndTheUserTagIsAdded() {
		logIn("13800000001");
		openSettings();
		CheckBox all = (CheckBox) ac.findViewById(R.id.ch_all);
		// Clicking the all box turns every store off. The wait checks the first and last rows.
		all.performClick();
		waitFor(() -> !box(1).isChecked() && !box(6).isChecked());
		assertFalse(all.isChecked());
		box(3).performClick();
		assertTrue(all.isChecked());
		save();
		assertEquals("0", config("u1").get("1"));
		assertEquals("1", config("u1").get("3"));
		// Only store 3 is on, plus the user tag added when logged in.
		assertEquals(new LinkedHashSet<String>(Arrays.asList("store_3", "user_1")), JPushInterface.tags);
	}
}
