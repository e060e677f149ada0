/*
 * Checks that page and button statistics are stored locally and then uploaded at the next launch.
 * With device id 77, MainActivity is set up, its store refresh view is clicked and the screen is
 * paused, which leaves one page row with page id 1 and one button row. A new WelcomeAc then
 * uploads them. The test checks that the upload carries device 77 and one entry of each kind, and
 * that both local tables end up empty.
 */
package com.bm.tpybh.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bm.tpybh.AppTestBase;
import com.bm.tpybh.R;
import com.bm.tpybh.db.dao.ButtonDao;
import com.bm.tpybh.db.dao.PageDao;
import com.bm.tpybh.global.ConfigData;
import com.bm.tpybh.ui.ac.MainActivity;
import com.bm.vigourlee.common.ui.welcomeUI.WelcomeAc;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.Map;

import stubserver.StubServer;

public class StatisticsTest extends AppTestBase {

	@Test
	public void pageAndButtonRowsAreStoredAndUploadedAtTheNextLaunch() {
		ConfigData.setDeviceInfo("77", app);
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		main.get().findViewById(R.id.tv_refresh_store).performClick();
		// The tables are checked only after the pause, once the screen's visit is complete.
		main.pause();
		assertEquals(1, PageDao.getInstance(app).query().size());
		assertEquals(1, (int) PageDao.getInstance(app).query().get(0).pageId);
		assertEquals(1, ButtonDao.getInstance(app).query().size());

		Robolectric.buildActivity(WelcomeAc.class).setup();
		List<?> uploads = (List<?>) StubServer.state().get("clickEvents");
		// The wait covers both the upload reaching the server and the local page table being
		// cleared, since both happen after a request on another thread.
		waitFor(() -> !uploads.isEmpty() && PageDao.getInstance(app).query().isEmpty());
		Map<?, ?> total = (Map<?, ?>) uploads.get(0);
		assertEquals("77", total.get("iDeviceId"));
		assertEquals(1, ((List<?>) total.get("pageTotal")).size());
		assertEquals(1, ((List<?>) total.get("buttonTotal")).size());
		assertTrue(PageDao.getInstance(app).query().isEmpty());
		assertTrue(ButtonDao.getInstance(app).query().isEmpty());
	}
}
