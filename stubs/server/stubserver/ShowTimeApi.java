/*
 * Stand-in for the app's backend server: show-times. Release (at least one picture; a paid one
 * needs a price), delete, the list, details, the members who show, praise / complaint, comments,
 * and paying for a paid show-time with 开开币 (the wallet's "smileCoins"), which opens it for
 * ShowTimeData.PAY_DAYS days; the member's payments list. A show-time is answered in the shape of
 * bean.ShowTimeBean for the asking member (token): isPraise, isFavorite, isPay.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ShowTimeApi {

	public static void register(StubServer s) {
		s.route("/showtime/list", ShowTimeApi::list);
		s.route("/showtime/details", ShowTimeApi::details);
		s.route("/showtime/add", ShowTimeApi::add);
		s.route("/showtime/delete", ShowTimeApi::delete);
		s.route("/showtime/members", ShowTimeApi::members);
		s.route("/showtime/praise/add", COMMENTS::praise);
		s.route("/showtime/comments/list", COMMENTS::list);
		s.route("/showtime/comments/add", COMMENTS::add);
		s.route("/showtime/comments/delete", COMMENTS::delete);
		s.route("/showtime/payment", ShowTimeApi::payment);
		s.route("/member/center/payments", ShowTimeApi::payments);
		// favorites of sourceType 2 are show-times
		CommunityApi.source(s.store, "2", (r, id) -> {
			ShowTimeData.Show sh = data(r).shows.get(id);
			return sh == null ? null : json(r, sh);
		});
		// a member's show-times, and the ones they commented on
		MemberApi.releases(s.store, "2", (r, a, category) -> {
			List<JsonObject> list = new ArrayList<JsonObject>();
			for (ShowTimeData.Show sh : data(r).shows.values()) {
				if (sh.createdBy.equals(a.smileID)) {
					JsonObject o = json(r, sh);
					o.addProperty("status", "1");
					list.add(0, o);
				}
			}
			return list;
		});
		MemberApi.comments(s.store, "2", (r, a, category) -> {
			List<JsonObject> list = new ArrayList<JsonObject>();
			for (ShowTimeData.Comment c : data(r).comments.values()) {
				ShowTimeData.Show sh = data(r).shows.get(c.showID);
				if (c.createdBy.equals(a.smileID) && sh != null) {
					JsonObject o = json(r, sh);
					o.addProperty("commentID", c.commentID);
					o.addProperty("commentContent", c.content);
					o.addProperty("commentDate", c.commentDate);
					list.add(0, o);
				}
			}
			return list;
		});
	}

	static ShowTimeData data(Request r) {
		return r.store.area(ShowTimeData.class);
	}

	/** the show-times' comments (as bean.ShowTimeCommentListBean reads them: no createdBy) and praises, by showID */
	static final Comments<ShowTimeData.Comment> COMMENTS = new Comments<ShowTimeData.Comment>("showID", "该秀时间不存在", false) {
		Map<String, ShowTimeData.Show> items(Request r) {
			return data(r).shows;
		}

		Map<String, ShowTimeData.Comment> comments(Request r) {
			return data(r).comments;
		}

		ShowTimeData.Comment comment(String item) {
			ShowTimeData.Comment c = new ShowTimeData.Comment();
			c.showID = item;
			return c;
		}

		List<ShowTimeData.Praise> praises(Request r) {
			return data(r).praises;
		}
	};

	/** token, pageNumber: newest first */
	static String list(Request r) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (ShowTimeData.Show sh : data(r).shows.values()) {
			list.add(0, json(r, sh));
		}
		return Reply.page(list, r);
	}

	/** token, showID: one more view */
	static String details(Request r) {
		ShowTimeData.Show sh = data(r).shows.get(r.field("showID"));
		if (sh == null) {
			return Reply.error(Reply.NOT_FOUND, "该秀时间不存在");
		}
		sh.viewCount++;
		return Reply.ok(json(r, sh));
	}

	/**
	 * token, content, pictureUrl (addresses joined by ";"), longitude, latitude, isCharge ("1"
	 * paid), chargeAmount (开开币, above 0 when paid): data = the new showID
	 */
	static String add(Request r) {
		Account a = r.member();
		if (a == null) {
			return Reply.notLoggedIn();
		}
		ShowTimeData.Show sh = new ShowTimeData.Show();
		sh.pictureUrl = JokesApi.files(r, "pictureUrl");
		if (sh.pictureUrl.size() == 0) {
			return Reply.error(Reply.MISSING, "请上传照片");
		}
		if (r.field("isCharge").equals("1")) {
			if (r.intField("chargeAmount", 0) <= 0) {
				return Reply.error(Reply.BAD_PARAMS, "收费金额需大于0");
			}
			sh.isCharge = "1";
			sh.chargeAmount = String.valueOf(r.intField("chargeAmount", 0));
		}
		sh.showID = r.store.nextId();
		sh.content = r.field("content");
		sh.longitude = r.field("longitude");
		sh.latitude = r.field("latitude");
		sh.location = "";
		sh.createdBy = a.smileID;
		sh.createdDate = Store.now();
		data(r).shows.put(sh.showID, sh);
		return Reply.ok(sh.showID);
	}

	/** token, showID: by its author; its comments, praises and payments go with it */
	static String delete(Request r) {
		Account a = r.member();
		if (a == null) {
			return Reply.notLoggedIn();
		}
		ShowTimeData d = data(r);
		ShowTimeData.Show sh = d.shows.get(r.field("showID"));
		if (sh == null) {
			return Reply.error(Reply.NOT_FOUND, "该秀时间不存在");
		}
		if (!sh.createdBy.equals(a.smileID)) {
			return Reply.error(Reply.BAD_PARAMS, "不能删除别人的秀时间");
		}
		d.shows.remove(sh.showID);
		COMMENTS.forget(r, sh.showID);
		for (Iterator<ShowTimeData.Payment> i = d.payments.iterator(); i.hasNext();) {
			if (i.next().showID.equals(sh.showID)) {
				i.remove();
			}
		}
		return Reply.ok();
	}

	/** pageNumber: the members who released show-times, latest release first, once each */
	static String members(Request r) {
		return Reply.page(Comments.members(r, new ArrayList<ShowTimeData.Show>(data(r).shows.values())), r);
	}

	/**
	 * token, showID: pays a paid show-time's price from the member's 开开币 to its author; not while
	 * an earlier payment still holds.
	 */
	static String payment(Request r) {
		Account a = r.member();
		if (a == null) {
			return Reply.notLoggedIn();
		}
		ShowTimeData d = data(r);
		ShowTimeData.Show sh = d.shows.get(r.field("showID"));
		if (sh == null) {
			return Reply.error(Reply.NOT_FOUND, "该秀时间不存在");
		}
		if (!sh.isCharge.equals("1") || sh.createdBy.equals(a.smileID)) {
			return Reply.error(Reply.BAD_PARAMS, "该秀时间无需付费");
		}
		ShowTimeData.Payment p = d.payment(sh.showID, a.smileID);
		if (p != null && p.expireDate.compareTo(Store.now()) > 0) {
			return Reply.error(Reply.BAD_PARAMS, "您已经支付过了");
		}
		long price = Long.parseLong(sh.chargeAmount);
		if (r.store.balance(a.smileID, "smileCoins") < price) {
			return Reply.error(Reply.BAD_PARAMS, "您的余额不足");
		}
		r.store.add(a.smileID, "smileCoins", -price, "秀时间付费 " + sh.showID);
		r.store.add(sh.createdBy, "smileCoins", price, "秀时间收入 " + sh.showID);
		if (p == null) {
			p = new ShowTimeData.Payment();
			p.showID = sh.showID;
			p.smileID = a.smileID;
			d.payments.add(p);
		}
		p.payDate = Store.now();
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, ShowTimeData.PAY_DAYS);
		p.expireDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(c.getTime());
		return Reply.ok();
	}

	/** token, pageNumber: the show-times the member paid for, latest payment first (bean.ShowtimePaymentsBean) */
	static String payments(Request r) {
		Account a = r.member();
		if (a == null) {
			return Reply.notLoggedIn();
		}
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (ShowTimeData.Payment p : data(r).payments) {
			ShowTimeData.Show sh = data(r).shows.get(p.showID);
			if (sh != null && p.smileID.equals(a.smileID)) {
				JsonObject o = json(r, sh);
				o.addProperty("isExpire", o.get("isPay").getAsString().equals("2") ? "1" : "0");
				o.addProperty("expireDate", p.expireDate.substring(0, 10));
				list.add(0, o);
			}
		}
		return Reply.page(list, r);
	}

	/** The show-time as bean.ShowTimeBean reads it, for the member of the request's token. */
	static JsonObject json(Request r, ShowTimeData.Show sh) {
		Account viewer = r.member();
		Account a = r.store.bySmileID.get(sh.createdBy);
		ShowTimeData d = data(r);
		ShowTimeData.Praise praise = viewer == null ? null : COMMENTS.praise(r, sh.showID, viewer.smileID);
		ShowTimeData.Payment pay = viewer == null ? null : d.payment(sh.showID, viewer.smileID);
		JsonObject o = new JsonObject();
		o.addProperty("showID", sh.showID);
		o.addProperty("content", sh.content);
		o.add("pictureUrl", paths(r, sh.pictureUrl));
		o.addProperty("location", sh.location);
		o.addProperty("longitude", sh.longitude);
		o.addProperty("latitude", sh.latitude);
		o.addProperty("visitRight", "0");
		o.addProperty("viewCount", String.valueOf(sh.viewCount));
		o.addProperty("goodCount", String.valueOf(sh.goodCount));
		o.addProperty("badCount", String.valueOf(sh.badCount));
		o.addProperty("shareCount", String.valueOf(CommunityApi.shares(r.store, "showtime", sh.showID)));
		o.addProperty("resendCount", "0");
		o.addProperty("commentsCount", String.valueOf(d.commentsCount(sh.showID)));
		o.addProperty("favoriteCount", String.valueOf(CommunityApi.favoriteCount(r.store, "2", sh.showID)));
		o.addProperty("isPraise", praise == null ? "0" : praise.type);
		o.addProperty("isFavorite", CommunityApi.favoriteID(r.store, viewer, "2", sh.showID));
		o.addProperty("isCharge", sh.isCharge);
		o.addProperty("chargeAmount", sh.chargeAmount);
		o.addProperty("chargeCount", String.valueOf(ShowTimeData.PAY_DAYS));
		o.addProperty("chargeUnit", "天");
		// "1" paid and open, "2" the payment expired, "0" not paid
		o.addProperty("isPay", pay == null ? "0" : pay.expireDate.compareTo(Store.now()) > 0 ? "1" : "2");
		o.addProperty("createdBy", sh.createdBy);
		o.addProperty("createdDate", sh.createdDate);
		o.addProperty("createdDateDescr", CommunityApi.descr(sh.createdDate));
		Reply.author(o, a, false, true);
		return o;
	}

	/** The FileInfo list with its files' addresses as paths under the image server (r.store.imgBase). */
	static JsonArray paths(Request r, JsonArray files) {
		JsonArray list = new JsonArray();
		for (JsonElement e : files) {
			JsonObject f = e.getAsJsonObject().deepCopy();
			for (String key : new String[] { "sourceFilePath", "thumbnailImagePath" }) {
				String url = f.get(key).getAsString();
				f.addProperty(key, url.startsWith(r.store.imgBase + "/") ? url.substring(r.store.imgBase.length()) : url);
			}
			list.add(f);
		}
		return list;
	}
}
