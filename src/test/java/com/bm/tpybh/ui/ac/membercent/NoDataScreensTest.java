/*
 * Starts four screens that load no data. The person-data and message-detail screens must show
 * their titles, and the two share callback activities must be finishing as soon as they are set
 * up.
 */
package com.bm.tpybh.ui.ac.membercent;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bm.tpybh.AppTestBase;
import com.bm.tpybh.wxapi.WXEntryActivity;
import com.bm.vigourlee.plugin.wbcallback.WBShareActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class NoDataScreensTest extends AppTestBase {

	@Test
	public void personDataAndMessageDetailShowTheirTitlesAndShareCallbacksClose() {
		Activity person = Robolectric.buildActivity(PersonDataActivity.class).setup().get();
		assertTrue(visibleTexts(person.getWindow().getDecorView()).contains("个人资料"));
		Activity detail = Robolectric.buildActivity(MyMessageDetailActivity.class).setup().get();
		assertTrue(visibleTexts(detail.getWindow().getDecorView()).contains("详情"));
		assertTrue(Robolectric.buildActivity(WXEntryActivity.class).setup().get().isFinishing());
		assertTrue(Robolectric.buildActivity(WBShareActivity.class).setup().get().isFinishing());
	}
}
