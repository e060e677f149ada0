/*
 * Drives the transaction-record screen under Robolectric. The first test grows the logged-in
 * member's transaction list to thirteen entries. It then checks paging by pull-up, the end-of-data
 * toast, a pull-down that resets to the first page, and the detail links of two rows. The second
 * test checks that a failing first page shows the no-data view. Both tests log in, choose the
 * first store and save the web links, in that order, before building the activity.
 */
package com.bm.tpybh.ui.ac.membercent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.bm.tpybh.AppTestBase;
import com.bm.tpybh.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TransforListActivtiyTest extends AppTestBase {

	/**
	 * Clicks the row at position, takes the activity that click started, checks the web title and
	 * returns the URL handed to the web page. Position is passed as both the position and the id
	 * argument.
	 */
	private static String detailUrl(Activity a, ListView list, int position) {
		list.performItemClick(null, position, position);
		Intent web = started(a);
		assertEquals("交易记录", web.getStringExtra("web_title"));
		return web.getStringExtra("web_url");
	}

	@Test
	@SuppressWarnings("unchecked")
	public void recordsArePagedEvenAfterAPullDownAndOpenTheirDealDetail() {
		// The transactions list from logIn is changed in place. The count checks below confirm
		// that these additions reach the records the screen loads.
		List<Map<String, Object>> deals = (List<Map<String, Object>>) logIn("13800000001").get("transactions");
		// Ten copies of the third deal (i = 4 to 13) are added, each renamed. Since the total
		// later reaches 13, three deals existed before. That gives a first page of 10 and a second
		// page of 3.
		for (int i = 4; i <= 13; i++) {
			Map<String, Object> deal = new LinkedHashMap<String, Object>(deals.get(2));
			deal.put("vrCardCategoryName", "积点兑换 " + i);
			deals.add(deal);
		}
		chooseStore(0);
		saveWebLinks();
		TransforListActivtiy records = Robolectric.buildActivity(TransforListActivtiy.class).setup().get();
		ListView list = (ListView) records.findViewById(R.id.transforlist_listview);
		View pull = records.findViewById(R.id.transforlist_pullrefresh);
		// The wait also requires more than two laid-out children, so the first three rows exist
		// before their texts are read.
		waitFor(() -> list.getCount() == 10 && list.getChildCount() > 2);
		assertEquals(Arrays.asList("南京路店 消费268.00元", "陆家嘴店 消费1280.00元", "南京路店 积点兑换"), visibleTexts(list).subList(0, 3));
		pullUp(list, pull);
		waitFor(() -> list.getCount() == 13);
		pullUp(list, pull);
		// A pull-up past the last page adds no rows and only shows the end-of-data toast.
		waitFor(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
		// The list is scrolled to the top and the looper idled before the 400-pixel drag, so the
		// drag is a pull-down at the head of the list.
		list.setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		pull(pull, 400);
		waitFor(() -> list.getCount() == 10);
		// After the refresh, paging starts again from page two and must reach 13, not 23.
		pullUp(list, pull);
		waitFor(() -> list.getCount() == 13);

		// Row 1's deal has an id, which appears in the path. Row 2's link has none. Both links
		// carry a signature of 32 uppercase hex digits.
		assertTrue(detailUrl(records, list, 1).matches("https://mapp\\.example/wap/deal/102\\?APP_CODE=MA&MEMBER_ID=M80000001&SIGN=[0-9A-F]{32}"));
		assertTrue(detailUrl(records, list, 2).matches("https://mapp\\.example/wap/deal\\?APP_CODE=MA&MEMBER_ID=M80000001&SIGN=[0-9A-F]{32}"));
	}

	@Test
	public void aFailingFirstPageShowsTheNoDataView() {
		logIn("13800000005");
		chooseStore(0);
		saveWebLinks();
		TransforListActivtiy records = Robolectric.buildActivity(TransforListActivtiy.class).setup().get();
		waitFor(() -> records.findViewById(R.id.tv_no_data) != null);
		assertEquals("暂无交易记录", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, records.findViewById(R.id.tv_no_data).getVisibility());
		assertEquals(View.GONE, records.findViewById(R.id.fl_layout).getVisibility());
	}
}
