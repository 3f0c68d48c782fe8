/*
 * Stand-in for the app's backend server: system data. The latest app version, the module banners
 * and the member ranks, kept in the Store (Store.version, Store.banners, Store.ranks).
 */
package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;

public class SystemApi {

	public static void register(StubServer s) {
		s.route("/system/version/check", SystemApi::versionCheck);
		s.route("/system/module/theme", r -> Reply.ok(r.store.banners));
		s.route("/system/member/rank", r -> Reply.ok(r.store.ranks));
	}

	/** versionOS: the client's version name. status "1" when the latest version is newer. */
	static String versionCheck(Request r) {
		Map<String, String> v = new LinkedHashMap<String, String>(r.store.version);
		v.put("status", newer(v.get("version"), r.field("versionOS")) ? "1" : "0");
		return Reply.ok(v);
	}

	/** true when version a is above version b, part by part ("1.10" > "1.9") */
	static boolean newer(String a, String b) {
		String[] x = a.split("\\.");
		String[] y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int p = i < x.length ? number(x[i]) : 0;
			int q = i < y.length ? number(y[i]) : 0;
			if (p != q) {
				return p > q;
			}
		}
		return false;
	}

	private static int number(String s) {
		try {
			return Integer.parseInt(s.replaceAll("\\D", ""));
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
