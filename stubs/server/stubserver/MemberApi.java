/*
 * Stand-in for the app's backend server: members. The fate radar and fate values, a member's
 * public card (common info) and details, followers, a member's releases and my comments (over the
 * areas that say what theirs are: releases / comments), my profile and private fields, and the
 * private fields others pay KKB (the wallet's "smileCoins") to see, field by field.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class MemberApi {
	/** The base profile fields of /profile/update and bean.MemberDetails, besides the account's own. */
	static final String[] DETAILS = { "bloodType", "birthPlace", "education", "professional", "monthIncome",
			"haveCarHouse", "maritalStatus", "smoke", "religion", "figureDescr", "interest", "label" };
	/** The private fields (bean.MemberSecretDetails keys); a field's fieldID is its index + 1. */
	static final String[] SECRETS = { "realName", "weight", "height", "bwh", "idNumber", "presentAddress", "mobileNum",
			"qq", "weChat", "sinaWeibo", "deposit", "loveTimes", "sexExperience", "canCook", "doHousework",
			"liveWithParents", "findPeople", "valuePeople", "likeType", "datingWay", "firstAcceptable",
			"specialInterest", "littleSecret", "whenMarried" };
	/** KKB to see one private field of another member */
	static final int SECRET_PRICE = 10;

	/** An area's items of one member, for /member/release, /member/center/release and /member/center/comments. */
	public interface Lister {
		/** newest first; categoryID as sent ("" all) */
		List<JsonObject> list(Request r, Account member, String categoryID);
	}

	public static void register(StubServer s) {
		s.route("/member/center/fatemembers", MemberApi::fateMembers);
		s.route("/member/common/info", MemberApi::commonInfo);
		s.route("/member/info", r -> details(r, r.store.bySmileID.get(r.field("smileID"))));
		s.route("/profile/details", r -> details(r, r.member()));
		s.route("/profile/update", MemberApi::profileUpdate);
		s.route("/member/favorites/members", MemberApi::followers);
		s.route("/member/release", r -> items(r, r.store.bySmileID.get(r.field("smileID")), data(r).releases));
		s.route("/member/center/release", r -> items(r, r.member(), data(r).releases));
		s.route("/member/center/comments", r -> items(r, r.member(), data(r).comments));
		s.route("/profile/secret/info", MemberApi::secretMine);
		s.route("/profile/secret/update", MemberApi::secretUpdate);
		s.route("/member/secret/info", MemberApi::secretInfo);
		s.route("/member/secret/payment/add", MemberApi::secretPay);
		// jokes and QJQ posts (sourceType 1): released, and commented on
		releases(s.store, "1", (r, a, category) -> {
			List<JsonObject> list = new ArrayList<JsonObject>();
			for (JokesData.Joke j : JokesApi.data(r).jokes.values()) {
				if (j.createdBy.equals(a.smileID) && (category.length() == 0 || category.equals(j.categoryID))) {
					JsonObject o = JokesApi.json(r, j);
					o.addProperty("status", "1");
					list.add(0, o);
				}
			}
			return list;
		});
		comments(s.store, "1", (r, a, category) -> {
			List<JsonObject> list = new ArrayList<JsonObject>();
			for (JokesData.Comment c : JokesApi.data(r).comments.values()) {
				JokesData.Joke j = JokesApi.data(r).jokes.get(c.jokeID);
				if (c.createdBy.equals(a.smileID) && j != null && (category.length() == 0 || category.equals(j.categoryID))) {
					JsonObject o = JokesApi.json(r, j);
					o.addProperty("commentID", c.commentID);
					o.addProperty("commentContent", c.content);
					o.addProperty("commentDate", c.commentDate);
					list.add(0, o);
				}
			}
			return list;
		});
		// ShowDM shows (sourceType 4) commented on, as ShowApi shows them, with their type and album's charge
		comments(s.store, "4", (r, a, category) -> {
			ShowData d = r.store.area(ShowData.class);
			List<JsonObject> list = new ArrayList<JsonObject>();
			for (ShowData.Comment c : d.comments.values()) {
				ShowData.Show sh = d.shows.get(c.showID);
				if (c.createdBy.equals(a.smileID) && sh != null) {
					JsonObject o = ShowApi.json(r, sh);
					o.addProperty("type", sh.type);
					o.addProperty("isCharge", d.albums.get(sh.albumID).isCharge);
					o.addProperty("chargeAmount", d.albums.get(sh.albumID).chargeAmount);
					o.addProperty("commentID", c.commentID);
					o.addProperty("commentContent", c.content);
					o.addProperty("commentDate", c.createdDate);
					list.add(0, o);
				}
			}
			return list;
		});
	}

	static MemberData data(Request r) {
		return r.store.area(MemberData.class);
	}

	// ---- for other areas ----

	/** Says what a member's releases of a sourceType are ("2" show-times, "3" activity entries). */
	public static void releases(Store s, String sourceType, Lister l) {
		s.area(MemberData.class).releases.put(sourceType, l);
	}

	/** Says what a member's comments of a sourceType are ("2" show-times, "3" activities, "4" ShowDM). */
	public static void comments(Store s, String sourceType, Lister l) {
		s.area(MemberData.class).comments.put(sourceType, l);
	}

	/** The fate value (0-99) of two members, the same both ways. */
	public static int fate(String smileID, String other) {
		String pair = smileID.compareTo(other) < 0 ? smileID + "|" + other : other + "|" + smileID;
		return Math.abs(pair.hashCode() % 100);
	}

	// ---- fate, cards, details, followers ----

	/** token, genderType ("1" the other gender, "0" the same): up to 5 members, highest fate first */
	static String fateMembers(Request r) {
		final Account me = r.member();
		if (me == null) {
			return Reply.notLoggedIn();
		}
		boolean same = r.field("genderType").equals("0");
		List<Account> found = new ArrayList<Account>();
		for (Account a : r.store.bySmileID.values()) {
			if (a != me && JokesApi.orEmpty(a.gender).equals(JokesApi.orEmpty(me.gender)) == same) {
				found.add(a);
			}
		}
		found.sort((a, b) -> fate(me.smileID, b.smileID) - fate(me.smileID, a.smileID));
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (Account a : found.subList(0, Math.min(5, found.size()))) {
			JsonObject o = new JsonObject();
			o.addProperty("smileID", a.smileID);
			o.addProperty("nickname", JokesApi.orEmpty(a.nickname));
			o.addProperty("gender", JokesApi.orEmpty(a.gender));
			o.addProperty("smallPhotoUrl", JokesApi.orEmpty(a.smallPhotoUrl));
			o.addProperty("fateValue", String.valueOf(fate(me.smileID, a.smileID)));
			list.add(o);
		}
		return Reply.ok(list);
	}

	/**
	 * token, smileID ("" me): the member's card (bean.MemberCommonBean); the wallet only to the
	 * member, the fate value and isFavorite for the asking member
	 */
	static String commonInfo(Request r) {
		Account viewer = r.member();
		Account a = r.has("smileID") ? r.store.bySmileID.get(r.field("smileID")) : viewer;
		if (a == null) {
			return r.has("smileID") ? Reply.error(Reply.NOT_FOUND, "该用户不存在") : Reply.notLoggedIn();
		}
		int love = 0;
		int praise = 0;
		for (JokesData.Joke j : r.store.area(JokesData.class).jokes.values()) {
			if (j.createdBy.equals(a.smileID)) {
				love += j.loveCount;
				praise += j.goodCount;
			}
		}
		boolean own = a == viewer;
		JsonObject o = new JsonObject();
		o.addProperty("smileID", a.smileID);
		o.addProperty("nickname", JokesApi.orEmpty(a.nickname));
		o.addProperty("signature", JokesApi.orEmpty(a.signature));
		o.addProperty("gender", JokesApi.orEmpty(a.gender));
		o.addProperty("smallPhotoUrl", JokesApi.orEmpty(a.smallPhotoUrl));
		o.addProperty("loveCount", String.valueOf(love));
		o.addProperty("totalPraiseNum", String.valueOf(praise));
		o.addProperty("fateValue", viewer == null || own ? "" : String.valueOf(fate(viewer.smileID, a.smileID)));
		o.addProperty("favoriteCount", String.valueOf(CommunityApi.favoriteCount(r.store, "0", a.smileID)));
		o.addProperty("isFavorite", CommunityApi.favoriteID(r.store, viewer, "0", a.smileID));
		long balance = r.store.balance(a.smileID, "balance");
		o.addProperty("balance", own ? String.format("%d.%02d", balance / 100, balance % 100) : "");
		o.addProperty("smileCoins", own ? String.valueOf(r.store.balance(a.smileID, "smileCoins")) : "");
		o.addProperty("availablePraiseNum", own ? String.valueOf(r.store.balance(a.smileID, "praise")) : "");
		o.addProperty("totalAccount", own ? String.valueOf(balance + r.store.balance(a.smileID, "smileCoins")) : "");
		return Reply.ok(o);
	}

	/** The member's details (bean.MemberDetails), age, zodiac and constellation from the birthday. */
	static String details(Request r, Account a) {
		if (a == null) {
			return r.path.startsWith("/profile") ? Reply.notLoggedIn() : Reply.error(Reply.NOT_FOUND, "该用户不存在");
		}
		JsonObject o = new JsonObject();
		o.addProperty("smileID", a.smileID);
		o.addProperty("nickname", JokesApi.orEmpty(a.nickname));
		o.addProperty("gender", JokesApi.orEmpty(a.gender));
		o.addProperty("birthday", JokesApi.orEmpty(a.birthday));
		o.addProperty("signature", JokesApi.orEmpty(a.signature));
		o.addProperty("rankID", JokesApi.orEmpty(a.rankID));
		o.addProperty("age", "");
		o.addProperty("zodiac", "");
		o.addProperty("constellation", "");
		try {
			Calendar c = Calendar.getInstance();
			c.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(a.birthday));
			int year = c.get(Calendar.YEAR);
			int md = (c.get(Calendar.MONTH) + 1) * 100 + c.get(Calendar.DAY_OF_MONTH);
			int[] starts = { 120, 219, 321, 420, 521, 622, 723, 823, 923, 1024, 1123, 1222 };
			String[] stars = { "摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座" };
			int i = 0;
			while (i < starts.length && md >= starts[i]) {
				i++;
			}
			o.addProperty("age", String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - year));
			o.addProperty("zodiac", String.valueOf("鼠牛虎兔龙蛇马羊猴鸡狗猪".charAt(((year - 4) % 12 + 12) % 12)));
			o.addProperty("constellation", stars[i]);
		} catch (Exception e) {
			// no birthday: the three stay empty
		}
		Map<String, String> d = MemberData.of(data(r).details, a.smileID);
		for (String k : DETAILS) {
			o.addProperty(k, JokesApi.orEmpty(d.get(k)));
		}
		return Reply.ok(o);
	}

	/** token, nickname, gender, signature, birthday and the DETAILS fields: data = the member (bean.Member) */
	static String profileUpdate(Request r) {
		Account a = r.member();
		if (a == null) {
			return Reply.notLoggedIn();
		}
		if (r.field("nickname").trim().length() == 0) {
			return Reply.error(Reply.MISSING, "昵称不能为空");
		}
		if (r.has("birthday") && !r.field("birthday").matches("\\d{4}-\\d{2}-\\d{2}")) {
			return Reply.error(Reply.BAD_PARAMS, "生日格式错误");
		}
		a.nickname = r.field("nickname").trim();
		if (r.field("gender").matches("[012]")) {
			a.gender = r.field("gender");
		}
		a.signature = r.field("signature");
		a.birthday = r.field("birthday");
		Map<String, String> d = MemberData.of(data(r).details, a.smileID);
		for (String k : DETAILS) {
			d.put(k, r.field(k));
		}
		return Reply.ok(a.json());
	}

	/** sourceType, sourceID, pageNumber: who collected it (sourceType 0: who follows that member), newest first */
	static String followers(Request r) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (CommunityData.Favorite f : r.store.area(CommunityData.class).favorites) {
			Account a = r.store.bySmileID.get(f.smileID);
			if (a != null && f.sourceType.equals(r.field("sourceType")) && f.sourceID.equals(r.field("sourceID"))) {
				JsonObject o = new JsonObject();
				o.addProperty("smileID", a.smileID);
				o.addProperty("createdDate", f.createdDate);
				o.addProperty("createdDateDescr", CommunityApi.descr(f.createdDate));
				o.addProperty("nickname", JokesApi.orEmpty(a.nickname));
				o.addProperty("rankID", JokesApi.orEmpty(a.rankID));
				o.addProperty("signature", JokesApi.orEmpty(a.signature));
				o.addProperty("smallPhotoUrl", JokesApi.orEmpty(a.smallPhotoUrl));
				list.add(0, o);
			}
		}
		return Reply.page(list, r);
	}

	/** categoryID, sourceType, pageNumber: one page of the member's items of that kind (lister) */
	static String items(Request r, Account a, Map<String, Lister> listers) {
		if (a == null) {
			return r.has("smileID") ? Reply.error(Reply.NOT_FOUND, "该用户不存在") : Reply.notLoggedIn();
		}
		Lister l = listers.get(r.field("sourceType"));
		return Reply.page(l == null ? new ArrayList<JsonObject>() : l.list(r, a, r.field("categoryID")), r);
	}

	// ---- private fields ----

	/** token: my private fields (bean.MemberSecretDetails) */
	static String secretMine(Request r) {
		Account a = r.member();
		if (a == null) {
			return Reply.notLoggedIn();
		}
		JsonObject o = new JsonObject();
		o.addProperty("smileID", a.smileID);
		for (String k : SECRETS) {
			o.addProperty(k, secret(r, a, k));
		}
		return Reply.ok(o);
	}

	/** token and the SECRETS fields to change (the client leaves empty ones out) */
	static String secretUpdate(Request r) {
		Account a = r.member();
		if (a == null) {
			return Reply.notLoggedIn();
		}
		if (r.has("idNumber") && !r.field("idNumber").matches("\\d{17}[\\dXx]|\\d{15}")) {
			return Reply.error(Reply.BAD_PARAMS, "身份证号码格式错误");
		}
		Map<String, String> m = MemberData.of(data(r).secrets, a.smileID);
		for (String k : SECRETS) {
			if (r.fields.containsKey(k) && !k.equals("mobileNum")) {
				m.put(k, r.field(k));
			}
		}
		return Reply.ok();
	}

	/**
	 * token, smileID: that member's private fields (bean.MemberPersionBean) with their price and
	 * isPay "1" when the asking member is the owner or paid for it
	 */
	static String secretInfo(Request r) {
		Account viewer = r.member();
		Account a = r.store.bySmileID.get(r.field("smileID"));
		if (a == null) {
			return Reply.error(Reply.NOT_FOUND, "该用户不存在");
		}
		String[] names = { "真实姓名", "体重", "身高", "三围", "身份证号码", "现住地", "手机号码", "QQ号码", "微信号码", "新浪微博", "存款",
				"恋爱次数", "几次性经验", "会做饭吗", "做家务吗", "和父母住吗", "你如何去找人", "你在人格中看重什么", "你喜欢什么类型", "你的约会方式",
				"你最先接受的约会方式", "你的特长或兴趣", "有什么小秘密", "曾经结婚" };
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (int i = 0; i < SECRETS.length; i++) {
			String id = String.valueOf(i + 1);
			boolean pay = viewer != null && (viewer == a || data(r).paid.contains(viewer.smileID + "|" + a.smileID + "|" + id));
			JsonObject o = new JsonObject();
			o.addProperty("fieldID", id);
			o.addProperty("fieldName", SECRETS[i].equals("bwh") ? "BWH" : SECRETS[i].equals("idNumber") ? "IDNumber"
					: SECRETS[i].equals("qq") ? "QQ" : Character.toUpperCase(SECRETS[i].charAt(0)) + SECRETS[i].substring(1));
			o.addProperty("fieldDesc", names[i]);
			// the client shows the value only once isPay is "1"; it needs it to tell empty fields
			o.addProperty("fieldValue", secret(r, a, SECRETS[i]));
			o.addProperty("chargeAmount", String.valueOf(SECRET_PRICE));
			o.addProperty("isPay", pay ? "1" : "0");
			list.add(o);
		}
		return Reply.ok(list);
	}

	/** token, memberID, fieldID: pays SECRET_PRICE KKB from the payer's smile coins to the owner's */
	static String secretPay(Request r) {
		Account payer = r.member();
		if (payer == null) {
			return Reply.notLoggedIn();
		}
		Account a = r.store.bySmileID.get(r.field("memberID"));
		int field = r.intField("fieldID", 0);
		if (a == null || field < 1 || field > SECRETS.length) {
			return Reply.error(Reply.NOT_FOUND, "该资料不存在");
		}
		String key = payer.smileID + "|" + a.smileID + "|" + field;
		if (a == payer || data(r).paid.contains(key)) {
			return Reply.error(Reply.BAD_PARAMS, "无需支付");
		}
		if (secret(r, a, SECRETS[field - 1]).length() == 0) {
			return Reply.error(Reply.NOT_FOUND, "该资料未填写");
		}
		if (r.store.balance(payer.smileID, "smileCoins") < SECRET_PRICE) {
			return Reply.error(Reply.BAD_PARAMS, "您的余额不足");
		}
		r.store.add(payer.smileID, "smileCoins", -SECRET_PRICE, "查看私密资料");
		r.store.add(a.smileID, "smileCoins", SECRET_PRICE, "私密资料被查看");
		data(r).paid.add(key);
		return Reply.ok();
	}

	static String secret(Request r, Account a, String key) {
		if (key.equals("mobileNum")) {
			return JokesApi.orEmpty(a.mobileNum);
		}
		return JokesApi.orEmpty(MemberData.of(data(r).secrets, a.smileID).get(key));
	}
}
