/*
 * Logs in, picks a store and saves the web links, then opens the card screen with two tab
 * fragments, one for HappyGo cards and one for joint cards. It checks the selected tab's colour,
 * the rows each list loads and the end-of-data toast on a pull. It also checks the web page each
 * tapped card starts, before and after switching tabs.
 */
package com.bm.tpybh.ui.ac.membercent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bm.tpybh.AppTestBase;
import com.bm.tpybh.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class MyCardActivityTest extends AppTestBase {

	@Test
	public void tabsListHappyGoAndJointCardsAndACardOpensItsPage() {
		logIn("13800000001");
		chooseStore(0);
		saveWebLinks();
		MyCardActivity cards = Robolectric.buildActivity(MyCardActivity.class).setup().get();
		TextView happyGo = (TextView) cards.findViewById(R.id.tab_1), joint = (TextView) cards.findViewById(R.id.tab_2);
		assertEquals("快乐购卡", happyGo.getText().toString());
		assertEquals(Color.parseColor("#ffc107"), happyGo.getCurrentTextColor());
		assertEquals(Color.WHITE, joint.getCurrentTextColor());
		ListView happyGoList = (ListView) cards.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.lv_card);
		ListView jointList = (ListView) cards.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.lv_card);
		// Waits for both fragments' lists to load, with two HappyGo rows and three joint rows.
		waitFor(() -> happyGoList.getChildCount() == 2 && jointList.getChildCount() == 3);
		assertEquals(Arrays.asList("HappyGo金卡", "消费每10元累积1点，生日当月积点双倍。", "HappyGo普卡", "消费每20元累积1点。"),
				visibleTexts(happyGoList));
		assertTrue(visibleTexts(jointList).containsAll(Arrays.asList("百盟招商银行联名卡", "百盟交通卡联名卡", "南京路店停车联名卡")));

		// A negative pull on the list's parent asks for more rows, which ends in the no-more-data
		// toast.
		pull((View) happyGoList.getParent(), -200);
		waitFor(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));

		happyGoList.performItemClick(null, 0, 0);
		Intent web = started(cards);
		assertEquals("我的卡", web.getStringExtra("web_title"));
		// The URL carries the card parameters and a SIGN of 32 uppercase hex characters, so only
		// the shape of the signature is checked.
		assertTrue(web.getStringExtra("web_url").matches(
				"https://mapp\\.example/wap/card/gold\\?appcode=MA&card_type=HG&memberid=M80000001&SIGN=[0-9A-F]{32}"));

		joint.performClick();
		assertEquals(1, ((ViewPager) cards.findViewById(R.id.view_pager)).getCurrentItem());
		assertEquals(Color.parseColor("#ffc107"), joint.getCurrentTextColor());
		assertEquals(Color.WHITE, happyGo.getCurrentTextColor());
		// Switching tabs starts an animation on the cursor view.
		assertNotNull(cards.findViewById(R.id.cursor).getAnimation());
		jointList.performItemClick(null, 1, 1);
		web = started(cards);
		assertEquals("百盟交通卡联名卡", web.getStringExtra("web_title"));
		// This joint card opens its own URL and uses the card's name as the page title.
		assertEquals("https://mapp.example/wap/card/traffic", web.getStringExtra("web_url"));
	}
}
