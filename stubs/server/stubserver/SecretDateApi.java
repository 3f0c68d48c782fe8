/*
 * Stand-in for the app's backend server: secret dates. Create one (theme, time window or time,
 * place, pictures, a video, public or not, one invited member), the public list, details with the
 * asking member's status (memberDateStatus: "1" invited, "0" applied, "9" accepted, "" none), the
 * members, apply, accept or refuse an invitation, the creator's and a member's cancel, and the
 * date's discussion.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class SecretDateApi {

	public static void register(StubServer s) {
		s.route("/secret/date/list", SecretDateApi::list);
		s.route("/secret/date/details", SecretDateApi::details);
		s.route("/secret/date/create", SecretDateApi::create);
		s.route("/secret/date/members", SecretDateApi::members);
		s.route("/secret/date/response", r -> act(r, SecretDateApi::response));
		s.route("/secret/date/accept", r -> act(r, (q, a, d) -> answer(q, a, d, true)));
		s.route("/secret/date/refuse", r -> act(r, (q, a, d) -> answer(q, a, d, false)));
		s.route("/secret/date/creator/cancel", r -> act(r, SecretDateApi::creatorCancel));
		s.route("/secret/date/responder/cancel", r -> act(r, SecretDateApi::responderCancel));
		s.route("/secret/date/discuss/list", SecretDateApi::discussList);
		s.route("/secret/date/discuss/add", SecretDateApi::discussAdd);
	}

	static SecretDateData data(Request r) {
		return r.store.area(SecretDateData.class);
	}

	/** pageNumber: the public dates, newest first */
	static String list(Request r) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (SecretDateData.SecretDate d : data(r).dates.values()) {
			if ("1".equals(d.isPublic)) {
				list.add(0, json(r, d));
			}
		}
		return Reply.page(list, r);
	}

	/** token, dateID */
	static String details(Request r) {
		SecretDateData.SecretDate d = data(r).dates.get(r.field("dateID"));
		if (d == null) {
			return Reply.error(Reply.NOT_FOUND, "该约会不存在");
		}
		return Reply.ok(json(r, d));
	}

	/**
	 * token, dateTheme, dateFrom, dateTo, dateTime, dateAddress, dateDescr, pictureList (addresses
	 * joined by ";"), videoList (addresses joined by ";"), isPublic, dateMember (the invited
	 * member's smileID, or empty): data = the new dateID
	 */
	static String create(Request r) {
		Account a = r.member();
		if (a == null) {
			return Reply.notLoggedIn();
		}
		if (r.field("dateTheme").trim().length() == 0) {
			return Reply.error(Reply.MISSING, "请填写约会主题");
		}
		if (!r.has("dateTime") && (!r.has("dateFrom") || !r.has("dateTo"))) {
			return Reply.error(Reply.MISSING, "请选择约会时间");
		}
		if (r.has("dateFrom") && r.has("dateTo") && r.field("dateFrom").compareTo(r.field("dateTo")) > 0) {
			return Reply.error(Reply.BAD_PARAMS, "开始时间不能晚于结束时间");
		}
		String invited = r.field("dateMember");
		if (invited.length() > 0 && (r.store.bySmileID.get(invited) == null || invited.equals(a.smileID))) {
			return Reply.error(Reply.BAD_PARAMS, "邀请的人不存在");
		}
		SecretDateData.SecretDate d = new SecretDateData.SecretDate();
		d.pictureList = JokesApi.files(r, "pictureList");
		if (r.has("videoList")) {
			d.videoList = JokesApi.media(r, "videoList");
		}
		d.dateID = r.store.nextId();
		d.dateTheme = r.field("dateTheme");
		d.dateFrom = r.field("dateFrom");
		d.dateTo = r.field("dateTo");
		d.dateTime = r.field("dateTime");
		d.dateAddress = r.field("dateAddress");
		d.dateDescr = r.field("dateDescr");
		d.isPublic = r.field("isPublic").equals("0") ? "0" : "1";
		d.createdBy = a.smileID;
		d.createdDate = Store.now();
		data(r).dates.put(d.dateID, d);
		if (invited.length() > 0) {
			join(r, d, invited, SecretDateData.INVITED);
		}
		return Reply.ok(d.dateID);
	}

	/** dateID, pageNumber: the members, in the order they joined */
	static String members(Request r) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (SecretDateData.Member m : data(r).members) {
			if (m.dateID.equals(r.field("dateID"))) {
				Account a = r.store.bySmileID.get(m.smileID);
				JsonObject o = new JsonObject();
				o.addProperty("dateID", m.dateID);
				o.addProperty("smileID", m.smileID);
				o.addProperty("isCreator", "0");
				o.addProperty("dateStatus", m.status);
				o.addProperty("isSelected", m.status.equals(SecretDateData.ACCEPTED) ? "1" : "0");
				o.addProperty("createDate", m.createDate);
				Reply.author(o, a, false, true);
				list.add(o);
			}
		}
		return Reply.page(list, r);
	}

	/** token, dateID: apply to an open date one is not in */
	static String response(Request r, Account a, SecretDateData.SecretDate d) {
		if (d.createdBy.equals(a.smileID)) {
			return Reply.error(Reply.BAD_PARAMS, "不能报名自己的约会");
		}
		if (data(r).member(d.dateID, a.smileID) != null) {
			return Reply.error(Reply.BAD_PARAMS, "您已经报名了");
		}
		join(r, d, a.smileID, SecretDateData.APPLIED);
		return Reply.ok();
	}

	/** token, dateID: the invited member accepts (or refuses: the invitation goes) */
	static String answer(Request r, Account a, SecretDateData.SecretDate d, boolean accept) {
		SecretDateData.Member m = data(r).member(d.dateID, a.smileID);
		if (m == null || !m.status.equals(SecretDateData.INVITED)) {
			return Reply.error(Reply.BAD_PARAMS, "您没有收到该约会的邀请");
		}
		if (accept) {
			m.status = SecretDateData.ACCEPTED;
		} else {
			data(r).members.remove(m);
		}
		return Reply.ok();
	}

	/** token, dateID: the creator calls the date off */
	static String creatorCancel(Request r, Account a, SecretDateData.SecretDate d) {
		if (!d.createdBy.equals(a.smileID)) {
			return Reply.error(Reply.BAD_PARAMS, "只有发起人可以取消约会");
		}
		d.dateStatus = SecretDateData.CANCELLED;
		return Reply.ok();
	}

	/** token, dateID: a member who applied or accepted leaves */
	static String responderCancel(Request r, Account a, SecretDateData.SecretDate d) {
		SecretDateData.Member m = data(r).member(d.dateID, a.smileID);
		if (m == null || m.status.equals(SecretDateData.INVITED)) {
			return Reply.error(Reply.BAD_PARAMS, "您没有报名该约会");
		}
		data(r).members.remove(m);
		return Reply.ok();
	}

	/** token, dateID, pageNumber: newest first, as bean.PrivateDateDiscussListBean reads them */
	static String discussList(Request r) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (SecretDateData.Discuss p : data(r).discuss) {
			if (p.dateID.equals(r.field("dateID"))) {
				Account a = r.store.bySmileID.get(p.createdBy);
				JsonObject o = Reply.GSON.toJsonTree(p).getAsJsonObject();
				o.addProperty("viewCount", "0");
				o.addProperty("shareCount", "0");
				o.addProperty("flowersCount", "0");
				Reply.author(o, a, true, true);
				list.add(0, o);
			}
		}
		return Reply.page(list, r);
	}

	/**
	 * token, dateID, type ("0" text, "1" pictures, "2" video), content, pictureUrl (addresses joined
	 * by ";"), soundUrl, videoUrl, longitude, latitude, province, city, area, address
	 */
	static String discussAdd(Request r) {
		Account a = r.member();
		if (a == null) {
			return Reply.notLoggedIn();
		}
		SecretDateData.SecretDate d = data(r).dates.get(r.field("dateID"));
		if (d == null) {
			return Reply.error(Reply.NOT_FOUND, "该约会不存在");
		}
		SecretDateData.Discuss p = new SecretDateData.Discuss();
		p.pictureUrl = JokesApi.files(r, "pictureUrl");
		if (r.has("videoUrl")) {
			p.videoList = JokesApi.media(r, "videoUrl");
		}
		if (r.has("soundUrl")) {
			p.soundUrl = JokesApi.media(r, "soundUrl");
		}
		if (JokesApi.blank(r, p.pictureUrl, p.videoList, p.soundUrl)) {
			return Reply.error(Reply.MISSING, "发布内容不能为空");
		}
		p.id = r.store.nextId();
		p.dateID = d.dateID;
		p.type = p.videoList.size() > 0 ? "2" : p.pictureUrl.size() > 0 ? "1" : "0";
		p.content = r.field("content");
		p.createdBy = a.smileID;
		p.createdDate = Store.now();
		p.longitude = r.field("longitude");
		p.latitude = r.field("latitude");
		p.province = r.field("province");
		p.city = r.field("city");
		p.area = r.field("area");
		p.address = r.field("address");
		data(r).discuss.add(p);
		return Reply.ok(p.id);
	}

	/** What a member does on an open date. */
	interface Action {
		String on(Request r, Account a, SecretDateData.SecretDate d);
	}

	/** token, dateID: the action, unless the member is not logged in or the date is gone or called off. */
	static String act(Request r, Action action) {
		Account a = r.member();
		if (a == null) {
			return Reply.notLoggedIn();
		}
		SecretDateData.SecretDate d = data(r).dates.get(r.field("dateID"));
		if (d == null) {
			return Reply.error(Reply.NOT_FOUND, "该约会不存在");
		}
		if (d.dateStatus.equals(SecretDateData.CANCELLED)) {
			return Reply.error(Reply.BAD_PARAMS, "该约会已取消");
		}
		return action.on(r, a, d);
	}

	static void join(Request r, SecretDateData.SecretDate d, String smileID, String status) {
		SecretDateData.Member m = new SecretDateData.Member();
		m.dateID = d.dateID;
		m.smileID = smileID;
		m.status = status;
		m.createDate = Store.now();
		data(r).members.add(m);
	}

	/** The date as bean.SecretDateSingle reads it, with the asking member's status. */
	static JsonObject json(Request r, SecretDateData.SecretDate d) {
		Account viewer = r.member();
		Account a = r.store.bySmileID.get(d.createdBy);
		SecretDateData.Member m = viewer == null ? null : data(r).member(d.dateID, viewer.smileID);
		JsonObject o = Reply.GSON.toJsonTree(d).getAsJsonObject();
		o.addProperty("reviewStatus", "1");
		o.addProperty("reviewedDate", d.createdDate);
		o.addProperty("dateType", "0");
		o.addProperty("memberDateStatus", m == null ? "" : m.status);
		Reply.author(o, a, false, false);
		return o;
	}
}
