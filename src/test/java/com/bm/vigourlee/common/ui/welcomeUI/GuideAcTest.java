/*
 * Checks GuideAc: its pager has one page per Constant.IMAGE_URLS entry, the welcome text shows on
 * the last page, and tapping that text's parent starts MainActivity and finishes the guide.
 */
package com.bm.vigourlee.common.ui.welcomeUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.bm.tpybh.AppTestBase;
import com.bm.tpybh.R;
import com.bm.tpybh.constant.Constant;
import com.bm.tpybh.ui.ac.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class GuideAcTest extends AppTestBase {

	@Test
	public void onePagePerGuideImageAndTappingTheLastOpensMain() {
		GuideAc guide = Robolectric.buildActivity(GuideAc.class).setup().get();
		ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_pager);
		assertEquals(Constant.IMAGE_URLS.length, pager.getAdapter().getCount());
		// The last page's index is the count minus one; with four images it would be page 3.
		pager.setCurrentItem(Constant.IMAGE_URLS.length - 1);
		View welcome = guide.findViewById(R.id.tv_welcome);
		assertEquals(View.VISIBLE, welcome.getVisibility());
		((View) welcome.getParent()).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
		assertTrue(guide.isFinishing());
	}
}
