// Part of the backend stand-in (the app's servers can't be had here): the endpoints' answers.
package stubserver;

import com.sun.net.httpserver.Headers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/** The endpoints (the path after the last "api/"): each answer is computed from the live state and the request. */
final class Api {

	private static final Random RND = new Random();
	/** Called through HttpUtil.postVerify: status "4" when deviceId + appUserId is no longer a session. */
	private static final List<String> VERIFY = Arrays.asList("store/getCardCategoryByStoreId", "msg/getMessagePage",
			"user/doExchangePoint", "msg/setUserMessageReceviceConfig", "app/setProblemReport");
	private static final String[] USER = { "appUserId", "appUserMobile", "vrAppUserMemberid", "appUserName",
			"appUserDetailType", "idUserDetail", "idType", "idNo", "name", "status" };

	private final Map<String, Object> st;
	private final Map<String, String> p;
	private final String cookie;
	private final Headers out;

	Api(Map<String, Object> st, Map<String, String> p, String cookie, Headers out) {
		this.st = st;
		this.p = p;
		this.cookie = cookie;
		this.out = out;
	}

	Object answer(String ep) {
		// Only the VERIFY endpoints that send a non-empty appUserId are checked. A session is the
		// idDevice that the last mobileLogin stored for that user, so logging in on another device
		// expires the first one.
		if (VERIFY.contains(ep) && !p("appUserId").isEmpty() && !session()) {
			return ans("4", "登录已过期，请重新登录", null);
		}
		switch (ep) {
		// start
		case "user/deviceLogin": {
			Map<String, Object> devices = map("devices");
			String uuid = p("vrDeviceUuid");
			if (!devices.containsKey(uuid)) {
				devices.put(uuid, String.valueOf(devices.size() + 1));
			}
			return ok(obj("idDevice", devices.get(uuid)), "设备登录成功");
		}
		case "msg/getUserJPushTags": {
			Map<String, Object> cfg = config(p("userId"), p("deviceId"));
			StringBuilder tags = new StringBuilder();
			for (Map<String, Object> s : list("stores")) {
				// A store is tagged unless the owner's switch for it is "0". A missing switch
				// counts as on, so a new device gets every store.
				if (!"0".equals(s(cfg.get(s(s.get("idStore")))))) {
					tags.append(",store_").append(s(s.get("idStore")));
				}
			}
			if (user("appUserId", p("userId")) != null) {
				tags.append(",user_").append(p("userId"));
			}
			return ok(tags.length() == 0 ? "" : tags.substring(1), "查询成功");
		}
		case "appClickEvent/addClickEvent": {
			Map<String, Object> total = json(p("content"));
			list("clickEvents").add(total);
			int n = size(total.get("buttonTotal")) + size(total.get("pageTotal"));
			Map<String, Object> count = map("clickCount");
			String dev = s(total.get("iDeviceId"));
			// Each upload adds the lengths of its buttonTotal and pageTotal lists to that device's
			// running total.
			count.put(dev, (count.containsKey(dev) ? (Integer) count.get(dev) : 0) + n);
			return ok(null, "上传成功");
		}
		case "app/getSysUrlAddressByIdOrName":
			return ok(list("webLinks"), "查询成功");
		case "page/getPageContent":
			for (Map<String, Object> pg : list("pages")) {
				if (p("groupId").equals(s(pg.get("groupId")))) {
					return ok(pg, "查询成功");
				}
			}
			return ok(null, "暂无内容");
		// stores and home
		case "store/getStoreByLocation": {
			List<Map<String, Object>> all = stores(p("vrStoreLatitude"), p("vrStoreLongitude"));
			Map<String, Object> s = all.get(0);
			// stores() sorts nearest first, so testing only the first store against 50 km decides
			// for all of them. An empty store list makes get(0) throw, which handle turns into a
			// 500.
			boolean near = km(dbl(p("vrStoreLatitude")), dbl(p("vrStoreLongitude")), dbl(s.get("vrStoreLatitude")),
					dbl(s.get("vrStoreLongitude"))) <= 50;
			return near ? ok(s, "查询成功") : ok(null, "附近50公里内没有门店");
		}
		case "store/getDefaultStore":
			for (Map<String, Object> s : list("stores")) {
				if ("1".equals(s(s.get("storeIsDefault")))) {
					return ok(s, "查询成功");
				}
			}
			return ok(null, "没有默认门店");
		case "store/getStorePage":
			return page(stores(p("lat"), p("lng")));
		case "store/getStoreWinxinById": {
			Map<String, Object> s = store(p("storeId"));
			return s == null ? fail("门店不存在") : ok(s.get("vrStoreWinxin"), "查询成功");
		}
		case "store/getStoreIntroductionById": {
			Object html = map("intros").get(p("stroeId"));
			return ok(html, html == null ? "暂无门店介绍" : "查询成功");
		}
		case "index/getBannerList":
			return items(forStore("homeBanners"), "暂无轮播图");
		case "store/getBannerList":
			return items(forStore("storeBanners"), "暂无轮播图");
		case "index/getIconList":
			return items(forStore("homeIcons"), "暂无功能入口");
		case "store/getIconList":
			return items(forStore("storeIcons"), "暂无功能入口");
		case "index/getLayoutList":
			return items(list("layouts"), "暂无热门活动");
		case "store/getActivityPage":
			return page(forStore("activities"));
		case "store/getCardCategoryByStoreId": {
			if (p.containsKey("categoryType")) {
				List<Map<String, Object>> cards = new ArrayList<Map<String, Object>>();
				for (Map<String, Object> c : forStore("cards")) {
					if (p("categoryType").equals(s(c.get("categoryType")))) {
						cards.add(c);
					}
				}
				return page(cards);
			}
			Map<String, Object> u = user("appUserId", p("appUserId"));
			Object deals = u == null ? null : u.get("transactions");
			return deals == null ? fail("暂无交易记录") : page((List<?>) deals);
		}
		case "index/getRelateLink":
			return page(list("relateLinks"));
		case "app/getMemberTerms":
			return ok(st.get("memberTerms"), "查询成功");
		case "app/getConsumerHotline":
			return ok(st.get("hotline"), "查询成功");
		// login and account
		case "user/createAuthCode": {
			// Neither code is sent anywhere: it is only printed to stdout and kept in the captchas
			// or sms map, so a test can read it from there or from state().
			String code = rnd("ABCDEFGHJKLMNPQRSTUVWXYZ23456789", 4), token = rnd("0123456789abcdef", 32);
			map("captchas").put(token, code);
			System.out.println("[stub] captcha code for bm_code=" + token + ": " + code);
			out.add("Set-Cookie", "bm_code=" + token + "; Path=/");
			return StubServer.png(code);
		}
		case "user/sendcode": {
			String mobile = p("mobile");
			if (!mobile.matches("1\\d{10}")) {
				return fail("手机号码格式不正确");
			}
			if (captchaOn() && !captchaOk()) {
				return fail("图片验证码错误");
			}
			String code = rnd("0123456789", 6);
			map("sms").put(mobile, code);
			System.out.println("[stub] SMS code for " + mobile + ": " + code);
			return ok(null, "验证码已发送");
		}
		case "user/mobileLogin": {
			String mobile = p("appUserMobile");
			if ("1".equals(p("status"))) {
				if (captchaOn() && !captchaOk()) {
					return fail("图片验证码错误");
				}
				if (!p("msgCaptcha").equals(map("sms").get(mobile))) {
					return fail("短信验证码错误");
				}
				map("sms").remove(mobile);
			}
			Map<String, Object> u = user("appUserMobile", mobile);
			if (u == null) {
				// A new mobile becomes user number size+1 with type 1, a non-member, so its login
				// answers with the register prompt.
				u = obj("appUserId", String.valueOf(list("users").size() + 1));
				u.put("appUserMobile", mobile);
				u.put("appUserDetailType", "1");
				u.put("status", "1");
				list("users").add(u);
			}
			if (Boolean.TRUE.equals(u.get("frozen"))) {
				return fail("您的账户已冻结，请联系客服");
			}
			map("sessions").put(s(u.get("appUserId")), p("idDevice"));
			Map<String, Object> r = userOut(u);
			return ok(r, loginMsg(u, s(r.get("openPageStatus"))));
		}
		case "user/getUserTypeInfo": {
			Map<String, Object> u = user("appUserMobile", p("appUserMobile"));
			return u == null ? ok(null, "未找到该用户") : ok(userOut(u), type(u).equals("3") ? loginMsg(u, "3") : "查询成功");
		}
		case "user/checkUserMemberIdIsValid": {
			Map<String, Object> u = user("vrAppUserMemberid", p("memberId"));
			boolean valid = u != null && type(u).equals("2") && !Boolean.TRUE.equals(u.get("frozen"));
			return valid ? ok(null, "会员卡号有效") : fail("会员卡号无效，请联系客服");
		}
		case "user/openCard": {
			Map<String, Object> u = user("appUserId", p("idAppUser"));
			if (u == null) {
				u = user("appUserMobile", p("mphone"));
			}
			if (u == null) {
				return fail("用户不存在");
			}
			for (String k : new String[] { "name", "idType", "idNo", "idUserDetail" }) {
				if (!p(k).isEmpty()) {
					u.put(k, p(k));
				}
			}
			u.put("vrAppUserMemberid", p("memberId").isEmpty() ? "M" + s(u.get("appUserMobile")) : p("memberId"));
			u.put("appUserDetailType", "2");
			return ok(userOut(u), "开卡成功");
		}
		case "user/checkLogin":
			return session() ? ok("false", "登录有效") : ok("true", "登录已过期，请重新登录");
		// points
		case "user/getMemberPointByPhoneNumber": {
			Map<String, Object> u = user("appUserMobile", p("phone"));
			if (u == null || !type(u).equals("2")) {
				return fail("未查询到会员点数");
			}
			Map<String, Object> r = obj("point", String.valueOf(lng(u.get("point"))));
			r.put("exppire", s(u.get("exppire")));
			r.put("beforPoint", String.valueOf(lng(u.get("beforPoint"))));
			return ok(r, "查询成功");
		}
		case "user/doExchangePoint": {
			Map<String, Object> from = user("appUserMobile", p("phoneOld")), to = user("appUserMobile", p("phoneNew"));
			if (to == null || !type(to).equals("2")) {
				return fail("受赠手机号不是会员，无法转赠");
			}
			long n = lng(p("point")), balance = from == null ? 0 : lng(from.get("point"));
			if (n <= 0) {
				return fail("转赠点数不正确");
			}
			// The fee of 10 points comes on top of n. With a balance of 100, giving 90 passes (90
			// + 10 = 100) and giving 91 fails. A missing sender has balance 0, so it always fails
			// here before from is used.
			if (n + 10 > balance) {
				return fail("点数不足，转赠需另付手续费10点");
			}
			from.put("point", balance - n - 10);
			to.put("point", lng(to.get("point")) + n);
			return ok(null, "转赠成功，已扣除手续费10点");
		}
		// messages
		case "msg/getMessagePage":
			return page(list("messages"));
		case "msg/setMessageState": {
			Set<String> read = new HashSet<String>();
			for (Map<String, Object> m : list("messages")) {
				read.add(s(m.get("idMessage")));
			}
			map("read").put(p("userId"), read);
			return ok("0", "已全部标为已读");
		}
		case "msg/getUserMessageCount": {
			Object read = map("read").get(p("userId"));
			int n = 0;
			for (Map<String, Object> m : list("messages")) {
				n += read != null && ((Set<?>) read).contains(s(m.get("idMessage"))) ? 0 : 1;
			}
			return ok(String.valueOf(n), "查询成功");
		}
		case "msg/getUserMessageReceviceConfig": {
			Map<String, Object> cfg = config(p("userId"), p("deviceId"));
			List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
			boolean any = false;
			for (Map<String, Object> s : list("stores")) {
				Map<String, Object> item = obj("id", s(s.get("idStore")));
				item.put("name", s.get("vrStoreName"));
				item.put("state", "0".equals(s(cfg.get(s(s.get("idStore"))))) ? 0 : 1);
				any |= item.get("state").equals(1);
				items.add(item);
			}
			Map<String, Object> r = obj("storeMessageConfig", items);
			r.put("state", any);
			r.put("userId", p("userId"));
			r.put("deviceId", p("deviceId"));
			return ok(r, "查询成功");
		}
		case "msg/setUserMessageReceviceConfig": {
			Map<String, Object> beans = json(p("entityStr"));
			Map<String, Object> cfg = config(s(beans.get("userId")), s(beans.get("deviceId")));
			for (Object c : (List<?>) beans.get("storeMessageConfig")) {
				cfg.put(s(((Map<?, ?>) c).get("id")), s(((Map<?, ?>) c).get("state")));
			}
			return ok(null, "设置成功");
		}
		case "app/setProblemReport": {
			Map<String, Object> report = json(p("entityStr"));
			if (s(report.get("vrProblemTitle")).trim().isEmpty() || s(report.get("vrProblemContent")).trim().isEmpty()) {
				return fail("问题标题和内容不能为空");
			}
			list("reports").add(report);
			return ok(null, "发送成功");
		}
		default:
			return null;
		}
	}

	// ---- answers

	private static Map<String, Object> ans(String status, String msg, Object data) {
		Map<String, Object> m = obj("status", status);
		m.put("msg", msg);
		m.put("data", data);
		return m;
	}

	private static Map<String, Object> ok(Object data, String msg) {
		return ans("0", msg, data);
	}

	private static Map<String, Object> fail(String msg) {
		return ans("1", msg, null);
	}

	private static Map<String, Object> items(List<?> list, String emptyMsg) {
		return ok(list, list.isEmpty() ? emptyMsg : "查询成功");
	}

	/** pageIndex (from 1) and pageSize -> {data, count, page, pageSize}; past the end -> "没有更多数据了". */
	private Map<String, Object> page(List<?> all) {
		int size = (int) Math.max(1, p.containsKey("pageSize") ? lng(p("pageSize")) : 10);
		int index = (int) Math.max(1, lng(p("pageIndex"))), from = (index - 1) * size;
		// Example: with 25 items and pageSize 10, pageIndex 3 gives items 20 to 24. pageIndex 4
		// has from = 30 ≥ 25 and fails. Page 1 never fails, even when the list is empty.
		if (index > 1 && from >= all.size()) {
			return fail("没有更多数据了");
		}
		Map<String, Object> pg = obj("data", all.subList(Math.min(from, all.size()), Math.min(from + size, all.size())));
		pg.put("count", all.size());
		pg.put("page", index);
		pg.put("pageSize", size);
		return ok(pg, all.isEmpty() ? "暂无数据" : "查询成功");
	}

	private Map<String, Object> userOut(Map<String, Object> u) {
		Map<String, Object> r = new LinkedHashMap<String, Object>();
		for (String k : USER) {
			r.put(k, u.get(k));
		}
		String type = type(u);
		// Non-members pass their own type through. Members get 4 when they have unused coupons,
		// else 5 when they have vouchers, else 0, and loginMsg words each case.
		r.put("openPageStatus", !type.equals("2") ? type
				: lng(u.get("coupons")) > 0 ? "4" : lng(u.get("vouchers")) > 0 ? "5" : "0");
		return r;
	}

	private static String loginMsg(Map<String, Object> u, String openPageStatus) {
		switch (openPageStatus) {
		case "1":
			return "您还不是会员，是否立即注册？";
		case "3":
			return "您的会员卡已退卡，是否重新开卡？";
		case "4":
			return "您有" + s(u.get("coupons")) + "张优惠券未使用，是否查看？";
		case "5":
			return "您有" + s(u.get("vouchers")) + "张代金券未使用，是否查看？";
		default:
			return "登录成功";
		}
	}

	// ---- state

	/** A postVerify call's deviceId + appUserId is the user's current session. */
	private boolean session() {
		return !p("appUserId").isEmpty() && p("deviceId").equals(map("sessions").get(p("appUserId")));
	}

	private boolean captchaOn() {
		for (Map<String, Object> pg : list("pages")) {
			if ("4".equals(s(pg.get("groupId")))) {
				return "0".equals(s(pg.get("memo")));
			}
		}
		return false;
	}

	/** The image code made for the request's bm_code cookie. */
	private boolean captchaOk() {
		int i = cookie.indexOf("bm_code=");
		// The token is the text after bm_code= up to the next semicolon, and the image code is
		// compared ignoring case.
		String token = i < 0 ? "" : cookie.substring(i + 8).split(";")[0].trim();
		Object code = map("captchas").get(token);
		return code != null && ((String) code).equalsIgnoreCase(p("imgCaptcha"));
	}

	/** Per store message switches of a user, or of a device when logged out ("0" off, missing on). */
	@SuppressWarnings("unchecked")
	private Map<String, Object> config(String userId, String deviceId) {
		String owner = userId.isEmpty() ? "d" + deviceId : "u" + userId;
		Map<String, Object> all = map("msgConfig");
		if (!all.containsKey(owner)) {
			all.put(owner, new HashMap<String, Object>());
		}
		return (Map<String, Object>) all.get(owner);
	}

	private Map<String, Object> user(String key, String value) {
		for (Map<String, Object> u : list("users")) {
			if (!value.isEmpty() && value.equals(s(u.get(key)))) {
				return u;
			}
		}
		return null;
	}

	private static String type(Map<String, Object> u) {
		return s(u.get("appUserDetailType"));
	}

	private Map<String, Object> store(String id) {
		for (Map<String, Object> s : list("stores")) {
			if (id.equals(s(s.get("idStore")))) {
				return s;
			}
		}
		return null;
	}

	/** Items of the asked store; storeId 0 is every store. */
	private List<Map<String, Object>> forStore(String key) {
		List<Map<String, Object>> r = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> m : list(key)) {
			String id = s(m.get("storeId"));
			if (id.equals("0") || id.equals(p("storeId"))) {
				r.add(m);
			}
		}
		return r;
	}

	/** The stores; with a location (not 0) nearest first, meter filled. */
	private List<Map<String, Object>> stores(String lat, String lng) {
		final double la = dbl(lat), lo = dbl(lng);
		List<Map<String, Object>> r = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> s : list("stores")) {
			Map<String, Object> c = new LinkedHashMap<String, Object>(s);
			if (la != 0 || lo != 0) {
				double d = km(la, lo, dbl(s.get("vrStoreLatitude")), dbl(s.get("vrStoreLongitude")));
				// Example: 0.4 km shows "400m" and 12.345 km shows "12.3km". Locale.ROOT keeps the
				// decimal point a dot.
				c.put("meter", d < 1 ? Math.round(d * 1000) + "m" : String.format(Locale.ROOT, "%.1fkm", d));
			}
			r.add(c);
		}
		if (la != 0 || lo != 0) {
			r.sort(Comparator.comparingDouble(c -> km(la, lo, dbl(c.get("vrStoreLatitude")), dbl(c.get("vrStoreLongitude")))));
		}
		return r;
	}

	/** Haversine distance in km. */
	private static double km(double lat1, double lng1, double lat2, double lng2) {
		double a = Math.pow(Math.sin(Math.toRadians(lat2 - lat1) / 2), 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
		return 12742 * Math.asin(Math.sqrt(a));
	}

	// ---- small helpers

	/** A request parameter; missing or "null" is "". */
	private String p(String k) {
		String v = p.get(k);
		return v == null || v.equals("null") ? "" : v;
	}

	@SuppressWarnings("unchecked")
	private List<Map<String, Object>> list(String k) {
		return (List<Map<String, Object>>) st.get(k);
	}

	@SuppressWarnings("unchecked")
	private Map<String, Object> map(String k) {
		return (Map<String, Object>) st.get(k);
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> json(String s) {
		return StubServer.GSON.fromJson(s, Map.class);
	}

	private static Map<String, Object> obj(String k, Object v) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put(k, v);
		return m;
	}

	private static String s(Object o) {
		return o == null ? "" : String.valueOf(o);
	}

	private static int size(Object o) {
		return o instanceof List ? ((List<?>) o).size() : 0;
	}

	private static double dbl(Object o) {
		try {
			return o instanceof Number ? ((Number) o).doubleValue() : Double.parseDouble(s(o));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static long lng(Object o) {
		try {
			return o instanceof Number ? ((Number) o).longValue() : Long.parseLong(s(o));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static String rnd(String chars, int n) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < n; i++) {
			b.append(chars.charAt(RND.nextInt(chars.length())));
		}
		return b.toString();
	}
}
