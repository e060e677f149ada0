/*
 * Checks the contact list opened from the More tab. It holds six stores, and each row shows name,
 * address, phones and a toll-free line. The first row's name background is green and the second's
 * red. Tapping a phone opens a call dialog, and its call button starts the dialer with that number
 * and closes the dialog.
 */
package com.bm.tpybh.ui.ac.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;

import com.bm.tpybh.AppTestBase;
import com.bm.tpybh.R;
import com.bm.tpybh.ui.fragment.MoreFragmentTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

public class ContactUsAcTest extends AppTestBase {

	@Test
	public void listsTheStoresWithTheirPhonesAndAPhoneOpensTheDialer() {
		ContactUsAc ac = MoreFragmentTest.open(R.id.rl_contact_us, ContactUsAc.class);
		ListView lv = (ListView) ac.findViewById(R.id.contantus_listview);
		// The adapter holds six stores, but only laid-out children can be read, so the test waits
		// for at least two.
		waitFor(() -> lv.getChildCount() >= 2);
		assertEquals(6, lv.getAdapter().getCount());
		View first = lv.getChildAt(0), second = lv.getChildAt(1);
		// The first store lists three phones and the second two, so row content varies with the
		// data.
		assertEquals(Arrays.asList("百盟上海南京路店", "上海市黄浦区南京东路300号", "13916000001", "13916000002", "13916000003",
				"免付费专线：021-63220001"), visibleTexts(first));
		assertEquals(Arrays.asList("百盟上海陆家嘴店", "上海市浦东新区陆家嘴环路1000号", "13916000011", "13916000012",
				"免付费专线：021-58880002"), visibleTexts(second));
		assertEquals(ac.getResources().getColor(R.color.green_noraml), color(first));
		assertEquals(ac.getResources().getColor(R.color.red), color(second));

		// Taps the second phone of the second row. The dialog must show that exact number.
		second.findViewById(R.id.item_contantus_phonetwo_txt).performClick();
		Dialog call = ShadowDialog.getLatestDialog();
		assertEquals(Arrays.asList("13916000012", "取消", "呼叫"), visibleTexts(call.getWindow().getDecorView()));
		call.findViewById(R.id.call_phone_dialog_call).performClick();
		Intent dial = shadowOf(ac).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:13916000012", dial.getDataString());
		assertFalse(call.isShowing());
	}

	/**
	 * Returns the colour of the name label's background. The background must be a ColorDrawable or
	 * the cast fails.
	 */
	private static int color(View row) {
		return ((ColorDrawable) row.findViewById(R.id.item_contantus_name_txt).getBackground()).getColor();
	}
}
