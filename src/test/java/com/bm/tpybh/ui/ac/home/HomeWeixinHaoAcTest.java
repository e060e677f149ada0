package com.bm.tpybh.ui.ac.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.bm.tpybh.AppTestBase;
import com.bm.tpybh.R;
import com.bm.tpybh.global.ConfigData;
import com.bm.tpybh.model.store.Store;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import stubserver.StubServer;

public class HomeWeixinHaoAcTest extends AppTestBase {

	@Test
	public void loadsTheWeixinPageOfTheChosenStore() {
		Gson gson = new Gson();
		ConfigData.saveSelectStore(app, gson.fromJson(gson.toJson(((List<?>) StubServer.state().get("stores")).get(1)), Store.class));
		HomeWeixinHaoAc ac = Robolectric.buildActivity(HomeWeixinHaoAc.class).setup().get();
		WebView web = ac.findViewById(R.id.webView);
		waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
		assertEquals("https://mapp.example/wx/store/2", shadowOf(web).getLastLoadedUrl());
		assertTrue(visibleTexts(ac.getWindow().getDecorView()).contains("微信号"));
	}
}
