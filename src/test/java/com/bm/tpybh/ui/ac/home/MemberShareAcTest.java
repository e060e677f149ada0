package com.bm.tpybh.ui.ac.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.bm.tpybh.AppTestBase;
import com.bm.tpybh.R;
import com.bm.tpybh.global.ConfigData;
import com.bm.tpybh.model.User;
import com.bm.tpybh.ui.ac.MainActivity;
import com.bm.vigourlee.util.MD5;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import stubserver.StubServer;

public class MemberShareAcTest extends AppTestBase {

	@Test
	public void loadsTheSavedWebPage8LinkSignedWithTheMember() {
		Robolectric.buildActivity(MainActivity.class).setup();
		waitFor(() -> !ConfigData.getWebURlLink(app).isEmpty());
		Gson gson = new Gson();
		ConfigData.setUserInfo(gson.fromJson(gson.toJson(((List<?>) StubServer.state().get("users")).get(0)), User.class), app);
		MemberShareAc ac = Robolectric.buildActivity(MemberShareAc.class).setup().get();
		String params = "memberid=M80000001&phone=13800000001&";
		String sign = MD5.getMessageDigest((params + "key=exclusivekey").getBytes()).toUpperCase();
		assertEquals("https://mapp.example/wap/exclusive?" + params + "SIGN=" + sign,
				shadowOf((WebView) ac.findViewById(R.id.webView)).getLastLoadedUrl());
		assertTrue(visibleTexts(ac.getWindow().getDecorView()).contains(ac.getString(R.string.member_share)));
	}
}
