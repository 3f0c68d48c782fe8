/*
 * Stand-in for the app's backend server: what members do across areas. Favorites (collect and
 * follow), the member rankings (flowers by gender, love, praise, wealth; per day, week, month or
 * year), the share counters of show-times, shows and activity entries, user search and feedback.
 * Other areas read favorites and shares through favoriteID, favoriteCount and shares, and tell
 * what their favorites are with source.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CommunityApi {

	/** What a favorite of one sourceType is, for /member/favorites/list; null when it is gone. */
	public interface Source {
		JsonObject details(Request r, String sourceID);
	}

	public static void register(StubServer s) {
		s.route("/member/favorites/add", CommunityApi::favoriteAdd);
		s.route("/member/favorites/delete", CommunityApi::favoriteDelete);
		s.route("/member/favorites/info", CommunityApi::favoriteInfo);
		s.route("/member/favorites/list", CommunityApi::favoriteList);
		s.route("/ranking/flowers/list", CommunityApi::flowers);
		s.route("/ranking/love/list", r -> ranking(r, marks(r, "love")));
		s.route("/ranking/praise/list", r -> ranking(r, marks(r, "1")));
		s.route("/ranking/wealth/list", CommunityApi::wealth);
		s.route("/showtime/share", r -> share(r, "showtime", r.field("showID")));
		s.route("/show/info/share", r -> share(r, "show", r.field("showID")));
		s.route("/activity/participate/share", r -> share(r, "activity", r.field("participateID")));
		s.route("/user/search", CommunityApi::userSearch);
		s.route("/feedback/add", CommunityApi::feedback);
		// favorites of sourceType 0 are members
		source(s.store, "0", (r, id) -> {
			Account a = r.store.bySmileID.get(id);
			return a == null ? null : person(a);
		});
	}

	static CommunityData data(Request r) {
		return r.store.area(CommunityData.class);
	}

	// ---- for other areas ----

	/** Says what the favorites of a sourceType are (e.g. "2" show-times), so that the list shows them. */
	public static void source(Store s, String sourceType, Source src) {
		s.area(CommunityData.class).sources.put(sourceType, src);
	}

	/** The member's favoriteID of that thing, or "0" (also when member is null): isFavorite in the beans. */
	public static String favoriteID(Store s, Account member, String sourceType, String sourceID) {
		if (member != null) {
			for (CommunityData.Favorite f : s.area(CommunityData.class).favorites) {
				if (f.smileID.equals(member.smileID) && f.sourceType.equals(sourceType) && f.sourceID.equals(sourceID)) {
					return f.favoriteID;
				}
			}
		}
		return "0";
	}

	/** How many members collected (or, for sourceType 0, follow) that thing. */
	public static int favoriteCount(Store s, String sourceType, String sourceID) {
		int n = 0;
		for (CommunityData.Favorite f : s.area(CommunityData.class).favorites) {
			if (f.sourceType.equals(sourceType) && f.sourceID.equals(sourceID)) {
				n++;
			}
		}
		return n;
	}

	/** Shares of a show-time ("showtime"), show ("show") or activity entry ("activity"). */
	public static int shares(Store s, String kind, String id) {
		Integer n = s.area(CommunityData.class).shares.get(kind + ":" + id);
		return n == null ? 0 : n;
	}

	// ---- favorites ----

	/** token, sourceType, sourceID: data = the new favoriteID */
	static String favoriteAdd(Request r) {
		Account a = r.member();
		if (a == null) {
			return Reply.notLoggedIn();
		}
		String type = r.field("sourceType");
		String id = r.field("sourceID");
		if (!r.has("sourceType") || !r.has("sourceID")) {
			return Reply.missing(r.has("sourceType") ? "sourceID" : "sourceType");
		}
		Source src = data(r).sources.get(type);
		if (src != null && src.details(r, id) == null) {
			return Reply.error(Reply.NOT_FOUND, "收藏的内容不存在");
		}
		if (!favoriteID(r.store, a, type, id).equals("0")) {
			return Reply.error(Reply.BAD_PARAMS, type.equals("0") ? "已经关注过了" : "已经收藏过了");
		}
		CommunityData.Favorite f = new CommunityData.Favorite();
		f.favoriteID = r.store.nextId();
		f.smileID = a.smileID;
		f.sourceType = type;
		f.sourceID = id;
		f.createdDate = Store.now();
		data(r).favorites.add(f);
		return Reply.ok(f.favoriteID);
	}

	/** token, favoriteID (the member's own) */
	static String favoriteDelete(Request r) {
		Account a = r.member();
		if (a == null) {
			return Reply.notLoggedIn();
		}
		for (CommunityData.Favorite f : data(r).favorites) {
			if (f.favoriteID.equals(r.field("favoriteID")) && f.smileID.equals(a.smileID)) {
				data(r).favorites.remove(f);
				return Reply.ok();
			}
		}
		return Reply.error(Reply.NOT_FOUND, "该收藏不存在");
	}

	/** token, sourceType, sourceID: data = {isFavorite, memberFavoritesCount} */
	static String favoriteInfo(Request r) {
		JsonObject o = new JsonObject();
		o.addProperty("isFavorite", favoriteID(r.store, r.member(), r.field("sourceType"), r.field("sourceID")));
		o.addProperty("memberFavoritesCount", String.valueOf(favoriteCount(r.store, r.field("sourceType"), r.field("sourceID"))));
		return Reply.ok(o);
	}

	/**
	 * token, sourceType, categoryID (jokes: "1" or "5"; "" all), pageNumber: the member's favorites,
	 * newest first, as {favoriteID, sourceType, createdBy, createdDate, createdDateDescr, details}
	 */
	static String favoriteList(Request r) {
		Account a = r.member();
		if (a == null) {
			return Reply.notLoggedIn();
		}
		Source src = data(r).sources.get(r.field("sourceType"));
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (CommunityData.Favorite f : data(r).favorites) {
			JsonObject details = src == null || !f.smileID.equals(a.smileID) || !f.sourceType.equals(r.field("sourceType"))
					? null : src.details(r, f.sourceID);
			JsonElement category = details == null ? null : details.get("categoryID");
			if (details != null && (!r.has("categoryID") || category == null || category.getAsString().equals(r.field("categoryID")))) {
				JsonObject o = new JsonObject();
				o.addProperty("favoriteID", f.favoriteID);
				o.addProperty("sourceType", f.sourceType);
				o.addProperty("createdBy", f.smileID);
				o.addProperty("createdDate", f.createdDate);
				o.addProperty("createdDateDescr", descr(f.createdDate));
				o.add("details", details);
				list.add(0, o);
			}
		}
		return Reply.page(list, r);
	}

	/** A member as the favorites' details (bean.CollectionPersionBean) read it, without the token. */
	static JsonObject person(Account a) {
		JsonObject o = a.json();
		o.remove("accessToken");
		for (String k : new String[] { "nickname", "signature", "photoUrl", "smallPhotoUrl" }) {
			if (!o.has(k)) {
				o.addProperty(k, "");
			}
		}
		return o;
	}

	// ---- rankings ----

	/** gender ("1" goddesses, "0" male gods), unitType, pageNumber: flowers received (Store.flowers) */
	static String flowers(Request r) {
		String since = since(r.field("unitType"));
		Map<String, Long> totals = new LinkedHashMap<String, Long>();
		for (Map<String, String> f : r.store.flowers) {
			Account a = r.store.bySmileID.get(f.get("to"));
			if (a != null && r.field("gender").equals(a.gender) && f.get("createDate").compareTo(since) >= 0) {
				add(totals, a.smileID, number(f.get("count")));
			}
		}
		return ranking(r, totals);
	}

	/** unitType, pageNumber: smile coins earned (the wallet's "smileCoins" credits) */
	static String wealth(Request r) {
		String since = since(r.field("unitType"));
		Map<String, Long> totals = new LinkedHashMap<String, Long>();
		for (Map<String, String> e : r.store.walletLog) {
			long amount = number(e.get("amount"));
			if ("smileCoins".equals(e.get("account")) && amount > 0 && e.get("createDate").compareTo(since) >= 0) {
				add(totals, e.get("smileID"), amount);
			}
		}
		return ranking(r, totals);
	}

	/** unitType: the marks of that type ("1" praise, "love") on each author's jokes */
	static Map<String, Long> marks(Request r, String type) {
		String since = since(r.field("unitType"));
		Map<String, Long> totals = new LinkedHashMap<String, Long>();
		for (JokesData.Mark m : r.store.area(JokesData.class).marks) {
			if (m.type.equals(type) && m.createDate.compareTo(since) >= 0) {
				add(totals, m.author, 1);
			}
		}
		return totals;
	}

	/** One page of members, highest total first, as bean.RewardListBean reads them */
	static String ranking(Request r, final Map<String, Long> totals) {
		List<String> ids = new ArrayList<String>(totals.keySet());
		Collections.sort(ids, new Comparator<String>() {
			public int compare(String a, String b) {
				return Long.compare(totals.get(b), totals.get(a));
			}
		});
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (String id : ids) {
			Account a = r.store.bySmileID.get(id);
			if (a != null && totals.get(id) > 0) {
				JsonObject o = new JsonObject();
				o.addProperty("rankID", JokesApi.orEmpty(a.rankID));
				o.addProperty("smileID", a.smileID);
				o.addProperty("total", String.valueOf(totals.get(id)));
				o.addProperty("smallPhotoUrl", JokesApi.orEmpty(a.smallPhotoUrl));
				o.addProperty("nickname", JokesApi.orEmpty(a.nickname));
				list.add(o);
			}
		}
		return Reply.page(list, r);
	}

	private static void add(Map<String, Long> totals, String smileID, long n) {
		Long t = totals.get(smileID);
		totals.put(smileID, (t == null ? 0 : t) + n);
	}

	private static long number(String s) {
		try {
			return Long.parseLong(s.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	// ---- shares, search, feedback ----

	/** token, showID / participateID: one more share */
	static String share(Request r, String kind, String id) {
		if (id.length() == 0) {
			return Reply.missing(kind.equals("activity") ? "participateID" : "showID");
		}
		data(r).shares.put(kind + ":" + id, shares(r.store, kind, id) + 1);
		return Reply.ok();
	}

	/** username: members whose smileID or phone it is, or whose nickname holds it */
	static String userSearch(Request r) {
		String word = r.field("username").trim();
		if (word.length() == 0) {
			return Reply.missing("username");
		}
		JsonArray users = new JsonArray();
		for (Account a : r.store.bySmileID.values()) {
			if (word.equals(a.smileID) || word.equals(a.mobileNum) || (a.nickname != null && a.nickname.contains(word))) {
				JsonObject u = new JsonObject();
				u.addProperty("smileID", a.smileID);
				u.addProperty("nickname", JokesApi.orEmpty(a.nickname));
				users.add(u);
			}
		}
		JsonObject o = Reply.GSON.fromJson(Reply.ok(), JsonObject.class);
		o.add("userList", users);
		return Reply.GSON.toJson(o);
	}

	/** token (may be empty), content, contactInfo, mobileOS, mobileModel, appVersion */
	static String feedback(Request r) {
		if (r.field("content").trim().length() == 0) {
			return Reply.error(Reply.MISSING, "反馈内容不能为空");
		}
		Account a = r.member();
		Map<String, String> f = new LinkedHashMap<String, String>();
		f.put("smileID", a == null ? "" : a.smileID);
		for (String k : new String[] { "content", "contactInfo", "mobileOS", "mobileModel", "appVersion" }) {
			f.put(k, r.field(k));
		}
		f.put("createDate", Store.now());
		data(r).feedback.add(f);
		return Reply.ok();
	}

	// ---- time ----

	/** The start of this day, week (from Monday; also the default), month or year, as Store.now() writes it. */
	static String since(String unitType) {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		if (unitType.equals("year")) {
			c.set(Calendar.DAY_OF_YEAR, 1);
		} else if (unitType.equals("month")) {
			c.set(Calendar.DAY_OF_MONTH, 1);
		} else if (!unitType.equals("day")) {
			c.add(Calendar.DAY_OF_MONTH, -((c.get(Calendar.DAY_OF_WEEK) + 5) % 7));
		}
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(c.getTime());
	}

	/** "刚刚", "5分钟前", "3小时前", else the day */
	static String descr(String date) {
		try {
			long minutes = (System.currentTimeMillis() - new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date).getTime()) / 60000;
			if (minutes < 1) {
				return "刚刚";
			} else if (minutes < 60) {
				return minutes + "分钟前";
			} else if (minutes < 24 * 60) {
				return (minutes / 60) + "小时前";
			}
			return date.substring(0, 10);
		} catch (ParseException e) {
			return date;
		}
	}
}
