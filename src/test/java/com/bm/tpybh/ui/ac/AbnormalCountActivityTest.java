/*
 * Runs the abnormal-account screen under Robolectric with a message extra and checks that the
 * message label shows it. It then waits for the call button to show the hotline, taps that button
 * and the dialog's call button, and checks that a dial intent for the same number is started.
 */
package com.bm.tpybh.ui.ac;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.bm.tpybh.AppTestBase;
import com.bm.tpybh.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class AbnormalCountActivityTest extends AppTestBase {

	@Test
	public void showsTheMessageAndDialsTheHotline() {
		Intent intent = new Intent(app, AbnormalCountActivity.class).putExtra("AbnormalMsg", "您的账户已冻结，请联系客服");
		AbnormalCountActivity act = Robolectric.buildActivity(AbnormalCountActivity.class, intent).setup().get();
		assertEquals("您的账户已冻结，请联系客服", ((TextView) act.findViewById(R.id.abnormal_tipmsg_txt)).getText().toString());
		Button call = act.findViewById(R.id.abnormalcount_call_btn);
		// The label is polled with waitFor, because the test does not rely on it holding the
		// number as soon as setup returns.
		waitFor(() -> call.getText().toString().equals("客服电话：400-820-8820"));

		call.performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("400-820-8820", ((TextView) dialog.findViewById(R.id.call_phone_dialog_phone)).getText().toString());
		dialog.findViewById(R.id.call_phone_dialog_call).performClick();
		Intent dial = shadowOf(act).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:400-820-8820", dial.getDataString());
	}
}
