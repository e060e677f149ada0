package com.bm.tpybh.global;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.bm.tpybh.AppTestBase;
import com.bm.tpybh.model.User;
import com.bm.tpybh.model.response.WebLinkResponse;
import com.bm.tpybh.model.store.Store;
import com.google.gson.Gson;

import org.junit.Test;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/** The signing rules of the web pages, through the ConfigData calls the screens make. */
public class ConfigDataTest extends AppTestBase {

	private static final Gson GSON = new Gson();

	/** Logs in the stand-in's first member (13800000001) and chooses its first store. */
	public static void logIn(Context context) {
		ConfigData.setUserInfo(GSON.fromJson(GSON.toJson(((List<?>) StubServer.state().get("users")).get(0)), User.class), context);
		ConfigData.saveSelectStore(context, GSON.fromJson(GSON.toJson(((List<?>) StubServer.state().get("stores")).get(0)), Store.class));
	}

	static String md5(String s) throws Exception {
		return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))));
	}

	/** link?pairs&SIGN=MD5(pairs&key=KEY) in upper case; the pairs are given in dictionary order. */
	public static String signed(String link, String key, String... pairs) throws Exception {
		String params = String.join("&", pairs) + "&";
		return link + "?" + params + "SIGN=" + md5(params + "key=" + key).toUpperCase();
	}

	private static void map(String... kv) {
		Map<String, String> map = new HashMap<String, String>();
		for (int i = 0; i < kv.length; i += 2) {
			map.put(kv[i], kv[i + 1]);
		}
		ConfigData.setWebMap(map);
	}

	@Test
	public void pagesAreSignedOverSortedParametersExceptTheRegisterPage() throws Exception {
		ConfigData.saveWebURlLink(app, GSON.fromJson("{\"data\":" + GSON.toJson(StubServer.state().get("webLinks")) + "}", WebLinkResponse.class));
		map("memberid", "M80000001", "appcode", "wxshare01");
		assertEquals(signed("https://mapp.example/wap/recommend", "recommendkey", "appcode=wxshare01", "memberid=M80000001"),
				ConfigData.getUrlByPageId(3, app));
		map("mgid", "g1", "origAccount", "13800000002", "name", "", "sv", "true", "signMsg", "abc");
		assertEquals("https://mapp.example/wap/register?mgid=g1&name=&origAccount=13800000002&signMsg=abc&sv=true",
				ConfigData.getUrlByPageId(1, app));
	}

	@Test
	public void linkWithItsOwnQueryIsSignedWithTheUsersPhoneAndMemberId() throws Exception {
		logIn(app);
		String link = "https://mapp.example/wap/act?store=1&from=app&empty=";
		assertEquals(signed("https://mapp.example/wap/act", "actkey", "from=app", "memberid=M80000001", "phone=13800000001", "store=1"),
				ConfigData.getHomeIconSignWebUrlParamsToLower(link, "actkey", app));
		assertEquals(link, ConfigData.getHomeIconSignWebUrlParamsToLower(link, "", app));
	}

	@Test
	public void mallSignatureIsLowerCaseMd5OfTheJoinedPairsAndKey() throws Exception {
		map("vsn", "1.0", "mobile", "13800000001", "app_key", "ak", "timestamp", "2024-01-02 03:04:05", "url", "https://shop.example/m");
		assertEquals("app_key=ak&mobile=13800000001&timestamp=2024-01-02 03:04:05&url=https://shop.example/m&vsn=1.0&sign="
				+ md5("app_keyakmobile13800000001timestamp2024-01-02 03:04:05urlhttps://shop.example/mvsn1.0mallkey"),
				ConfigData.getSignOnLineShopParamsToLower("mallkey"));
	}
}
