/*
 * Tests the point transfer flow. TransferringFriendActivity checks the phone and the count,
 * TransferringAffirmActivity sends the transfer to the stub server, and the member centre shows
 * the new balance. Contacts answers the contact picker's queries from a fixed table. friend and
 * points build the screen, next types the input and reports the toast, and point reads a user's
 * balance from the stub's state to check what the server applied.
 */
package com.bm.tpybh.ui.ac.membercent;

import static com.bm.tpybh.ui.fragment.MemberCenterFragmentTest.openMemberCenter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bm.tpybh.AppTestBase;
import com.bm.tpybh.R;
import com.bm.tpybh.ui.ac.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.Map;

public class TransferringFriendActivityTest extends AppTestBase {

	/** The phone's contacts as the screen queries them: a contact by its uri, its numbers by contact_id. */
	public static class Contacts extends ContentProvider {
		/**
		 * One row per phone number: contact id, name, number and phone type. Contact 2 has two
		 * numbers.
		 */
		private static final Object[][] NUMBERS = { { 1, "王芳", "138-0000-0004", 2 }, { 2, "刘洋", "010 6512 0003", 1 },
				{ 2, "刘洋", "138 0000 0005", 2 } };

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Queries on Phone.CONTENT_URI return the numbers of one contact, and any other uri is
			// read as a contact uri that ends in its id.
			boolean phones = uri.equals(Phone.CONTENT_URI);
			MatrixCursor c = new MatrixCursor(phones ? new String[] { Phone.NUMBER, Phone.TYPE } : new String[] { "_id", "display_name" });
			for (Object[] n : NUMBERS) {
				// The number query must carry exactly the selection text Phone.CONTACT_ID + " = "
				// + id, or it matches no row. A contact id with two numbers also yields two
				// contact rows.
				if (phones ? selection.equals(Phone.CONTACT_ID + " = " + n[0]) : uri.getLastPathSegment().equals("" + n[0])) {
					c.addRow(phones ? new Object[] { n[2], n[3] } : new Object[] { n[0], n[1] });
				}
			}
			return c;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	private static TransferringFriendActivity friend(Intent intent) {
		return Robolectric.buildActivity(TransferringFriendActivity.class, intent).setup().get();
	}

	private static Intent points(int balance) {
		return new Intent().putExtra("mobile_from", "13800000001").putExtra("member_point_num", balance);
	}

	/** Types the phone and count, taps next and answers the toast shown, or "" when none. */
	private static String next(Activity a, String phone, String count) {
		((EditText) a.findViewById(R.id.transferfriend_phone_edt)).setText(phone);
		((EditText) a.findViewById(R.id.transferfriend_count_edt)).setText(count);
		ShadowToast.reset();
		a.findViewById(R.id.transferfriend_next_btn).performClick();
		// The earlier reset means a count of 0 shows that this tap raised no toast.
		return ShadowToast.shownToastCount() == 0 ? "" : ShadowToast.getTextOfLatestToast();
	}

	private static String loadToast() {
		// The loading toast uses a custom view, and its text is in tv_load_content.
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_load_content)).getText().toString();
	}

	@SuppressWarnings("unchecked")
	private static long point(String phone) {
		for (Map<String, Object> u : (Iterable<Map<String, Object>>) stubserver.StubServer.state().get("users")) {
			if (phone.equals(u.get("appUserMobile"))) {
				return ((Number) u.get("point")).longValue();
			}
		}
		// An unknown phone fails the test instead of returning a default balance.
		throw new IllegalArgumentException(phone);
	}

	@Test
	public void confirmedTransferMovesThePointsWithTheFeeAndRefreshesTheMemberCentre() {
		logIn("13800000001");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		View tab = openMemberCenter(main);
		TextView points = (TextView) tab.findViewById(R.id.membercente_count_txt);
		// The balance label is read only once it has text.
		waitFor(() -> points.getText().length() > 0);
		tab.findViewById(R.id.membercente_transferring_linelayout).performClick();
		TransferringFriendActivity friend = friend(started(main));
		// The screen shows the balance passed in from the member centre, 12580 points.
		assertEquals("12580", ((TextView) friend.findViewById(R.id.transferfriend_number_txt)).getText().toString());
		assertEquals("", next(friend, "13800000004", "100"));
		Intent confirm = shadowOf(friend).getNextStartedActivity();
		assertEquals("13800000004", confirm.getStringExtra("mobile_to"));
		TransferringAffirmActivity affirm = Robolectric.buildActivity(TransferringAffirmActivity.class, confirm).setup().get();
		assertEquals(Arrays.asList("13800000004", "100"), Arrays.asList(
				((TextView) affirm.findViewById(R.id.transferfirm_phone_txt)).getText().toString(),
				((TextView) affirm.findViewById(R.id.transferfirm_count_txt)).getText().toString()));

		affirm.findViewById(R.id.transferfirm_ok_btn).performClick();
		assertEquals("处理中...", loadToast());
		pull(affirm.findViewById(R.id.transferfirm_ok_btn), 0);// a second tap before the answer
		waitFor(() -> loadToast().equals("转赠成功，已扣除手续费10点"));
		// 12580 - 100 - 10 fee = 12470. A single deduction also shows that the second tap did not
		// transfer twice.
		assertEquals(12470, point("13800000001"));
		// The recipient gains only the 100 points sent, ending at 5100.
		assertEquals(5100, point("13800000004"));
		// Three seconds of main-looper time let both screens close.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertTrue(affirm.isFinishing() && friend.isFinishing());
		// The member centre refreshes to the new balance, formatted with a grouping separator.
		waitFor(() -> points.getText().toString().equals("12,470"));
	}

	@Test
	public void badInputIsRefusedAndARefusedTransferShowsTheFailureDialog() {
		logIn("13800000001");
		TransferringFriendActivity friend = friend(points(12580));
		assertEquals("请输入手机号码", next(friend, "", "100"));
		assertEquals("手机号码格式不正确", next(friend, "1380000", "100"));
		assertEquals("请输入转赠积分", next(friend, "13800000004", ""));
		assertEquals("请输入数字", next(friend, "13800000004", "1a"));
		// 12581 is one more than the 12580 balance.
		assertEquals("积分不足", next(friend, "13800000004", "12581"));
		// 12575 passes the screen's check, but with the 10-point fee it needs 12585, more than the
		// balance, so the server refuses it below.
		assertEquals("", next(friend, "13800000004", "12575"));

		TransferringAffirmActivity affirm = Robolectric.buildActivity(TransferringAffirmActivity.class,
				shadowOf(friend).getNextStartedActivity()).setup().get();
		affirm.findViewById(R.id.transferfirm_ok_btn).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		assertEquals(Arrays.asList("转增失败", "点数不足，转赠需另付手续费10点", "确定"),
				visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
		// The refused transfer leaves the sender's balance untouched.
		assertEquals(12580, point("13800000001"));
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_choose).performClick();
		assertTrue(affirm.isFinishing());
		// The failure dialog's button closes only the confirm screen.
		assertFalse(friend.isFinishing());
	}

	@Test
	public void aPickedContactFillsThePhone() {
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		TransferringFriendActivity friend = friend(points(100));
		EditText phone = (EditText) friend.findViewById(R.id.transferfriend_phone_edt);
		friend.findViewById(R.id.transferfriend_content_img).performClick();
		Intent pick = shadowOf(friend).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		assertEquals(ContactsContract.Contacts.CONTENT_URI, pick.getData());
		Uri contacts = ContactsContract.Contacts.CONTENT_URI;
		// Contact 1 has one number, so its separators are stripped and it fills the field
		// directly.
		shadowOf(friend).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.withAppendedPath(contacts, "1")));
		assertEquals("13800000004", phone.getText().toString());

		// Contact 2 has two numbers, so a dialog lists both to choose from.
		shadowOf(friend).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.withAppendedPath(contacts, "2")));
		ListView numbers = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.content_phonedialog_listview);
		assertEquals(2, numbers.getCount());
		// The landline number at position 0 is refused with a toast. The mobile number at position
		// 1 then fills the field and closes the dialog.
		numbers.performItemClick(null, 0, 0);
		assertEquals("通讯录手机号格式有误，请尝试手动输入", ShadowToast.getTextOfLatestToast());
		numbers.performItemClick(null, 1, 1);
		assertEquals("13800000005", phone.getText().toString());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
