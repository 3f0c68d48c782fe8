/*
 * Stand-in for the app's backend server: activity topics and the members' participations. The
 * topic list and details, joining a topic (pictures, a video or a voice), leaving (deleting an
 * entry), the entries (newest or most praised first), the members who joined, praise / complaint,
 * and comments. An entry is answered in the shape of bean.ActivityDetailBean for the asking
 * member (token).
 */
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ActivityApi {

	public static void register(StubServer s) {
		s.route("/activity/topic/list", ActivityApi::topics);
		s.route("/activity/topic/details", ActivityApi::topic);
		s.route("/activity/participate/list", ActivityApi::list);
		s.route("/activity/participate/add", ActivityApi::add);
		s.route("/activity/participate/delete", ActivityApi::delete);
		s.route("/activity/participate/members", ActivityApi::members);
		s.route("/activity/participate/praise/add", COMMENTS::praise);
		s.route("/activity/comments/list", COMMENTS::list);
		s.route("/activity/comments/add", COMMENTS::add);
		s.route("/activity/comments/delete", COMMENTS::delete);
		// favorites of sourceType 3 are activity entries
		CommunityApi.source(s.store, "3", (r, id) -> {
			ActivityData.Entry e = data(r).entries.get(id);
			return e == null ? null : json(r, e);
		});
		// a member's entries, and the ones they commented on
		MemberApi.releases(s.store, "3", (r, a, category) -> {
			List<JsonObject> list = new ArrayList<JsonObject>();
			for (ActivityData.Entry e : data(r).entries.values()) {
				if (e.createdBy.equals(a.smileID)) {
					JsonObject o = json(r, e);
					o.addProperty("status", "1");
					list.add(0, o);
				}
			}
			return list;
		});
		MemberApi.comments(s.store, "3", (r, a, category) -> {
			List<JsonObject> list = new ArrayList<JsonObject>();
			for (ActivityData.Comment c : data(r).comments.values()) {
				ActivityData.Entry e = data(r).entries.get(c.participateID);
				if (c.createdBy.equals(a.smileID) && e != null) {
					JsonObject o = json(r, e);
					o.addProperty("commentID", c.commentID);
					o.addProperty("commentContent", c.content);
					o.addProperty("commentDate", c.commentDate);
					list.add(0, o);
				}
			}
			return list;
		});
	}

	static ActivityData data(Request r) {
		return r.store.area(ActivityData.class);
	}

	/** the entries' comments and praises, by participateID */
	static final Comments<ActivityData.Comment> COMMENTS = new Comments<ActivityData.Comment>("participateID", "该参与不存在", true) {
		Map<String, ActivityData.Entry> items(Request r) {
			return data(r).entries;
		}

		Map<String, ActivityData.Comment> comments(Request r) {
			return data(r).comments;
		}

		ActivityData.Comment comment(String item) {
			ActivityData.Comment c = new ActivityData.Comment();
			c.participateID = item;
			return c;
		}

		List<ShowTimeData.Praise> praises(Request r) {
			return data(r).praises;
		}
	};

	/** pageNumber: newest first */
	static String topics(Request r) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (ActivityData.Topic t : data(r).topics.values()) {
			list.add(0, topic(r, t));
		}
		return Reply.page(list, r);
	}

	/** activityID */
	static String topic(Request r) {
		ActivityData.Topic t = data(r).topics.get(r.field("activityID"));
		if (t == null) {
			return Reply.error(Reply.NOT_FOUND, "该活动不存在");
		}
		return Reply.ok(topic(r, t));
	}

	/** token, activityID, orderBy (CreatedDate or GoodCount), pageNumber */
	static String list(Request r) {
		List<ActivityData.Entry> found = new ArrayList<ActivityData.Entry>();
		for (ActivityData.Entry e : data(r).entries.values()) {
			if (e.activityID.equals(r.field("activityID"))) {
				found.add(0, e);
			}
		}
		if (r.field("orderBy").equalsIgnoreCase("GoodCount")) {
			Comments.sortByPraise(found);
		}
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (ActivityData.Entry e : found) {
			list.add(json(r, e));
		}
		return Reply.page(list, r);
	}

	/**
	 * token, activityID, type (1 pictures, 2 video, 3 voice), content, pictureUrl (addresses joined
	 * by ";"), soundUrl, videoUrl, province, city, area, address, longitude, latitude: data = the
	 * new participateID
	 */
	static String add(Request r) {
		Account a = r.member();
		if (a == null) {
			return Reply.notLoggedIn();
		}
		ActivityData.Topic t = data(r).topics.get(r.field("activityID"));
		if (t == null) {
			return Reply.error(Reply.NOT_FOUND, "该活动不存在");
		}
		if (!t.state.equals("0")) {
			return Reply.error(Reply.BAD_PARAMS, "该活动已结束");
		}
		ActivityData.Entry e = new ActivityData.Entry();
		e.pictureUrl = JokesApi.files(r, "pictureUrl");
		e.videoUrl = JokesApi.media(r, "videoUrl");
		e.soundUrl = JokesApi.media(r, "soundUrl");
		if (JokesApi.blank(r, e.pictureUrl, e.videoUrl, e.soundUrl)) {
			return Reply.error(Reply.MISSING, "发布内容不能为空");
		}
		e.type = e.videoUrl != null ? "2" : e.soundUrl != null ? "3" : "1";
		e.participateID = r.store.nextId();
		e.activityID = t.activityID;
		e.content = r.field("content");
		e.createdBy = a.smileID;
		e.createdDate = Store.now();
		e.longitude = r.field("longitude");
		e.latitude = r.field("latitude");
		e.province = r.field("province");
		e.city = r.field("city");
		e.area = r.field("area");
		e.address = r.field("address");
		data(r).entries.put(e.participateID, e);
		return Reply.ok(e.participateID);
	}

	/** token, participateID: by its author; its comments and praises go with it */
	static String delete(Request r) {
		Account a = r.member();
		if (a == null) {
			return Reply.notLoggedIn();
		}
		ActivityData d = data(r);
		ActivityData.Entry e = d.entries.get(r.field("participateID"));
		if (e == null) {
			return Reply.error(Reply.NOT_FOUND, "该参与不存在");
		}
		if (!e.createdBy.equals(a.smileID)) {
			return Reply.error(Reply.BAD_PARAMS, "不能删除别人的参与");
		}
		d.entries.remove(e.participateID);
		COMMENTS.forget(r, e.participateID);
		return Reply.ok();
	}

	/** activityID, pageNumber: the members who joined, latest first, once each */
	static String members(Request r) {
		List<ActivityData.Entry> entries = new ArrayList<ActivityData.Entry>();
		for (ActivityData.Entry e : data(r).entries.values()) {
			if (e.activityID.equals(r.field("activityID"))) {
				entries.add(e);
			}
		}
		return Reply.page(Comments.members(r, entries), r);
	}

	/** The topic as bean ActivityTopic reads it; participants = the members who joined. */
	static JsonObject topic(Request r, ActivityData.Topic t) {
		JsonObject o = Reply.GSON.toJsonTree(t).getAsJsonObject();
		List<String> members = new ArrayList<String>();
		for (ActivityData.Entry e : data(r).entries.values()) {
			if (e.activityID.equals(t.activityID) && !members.contains(e.createdBy)) {
				members.add(e.createdBy);
			}
		}
		o.addProperty("participants", String.valueOf(members.size()));
		return o;
	}

	/** The entry as bean.ActivityDetailBean reads it, for the member of the request's token. */
	static JsonObject json(Request r, ActivityData.Entry e) {
		Account viewer = r.member();
		Account a = r.store.bySmileID.get(e.createdBy);
		ActivityData d = data(r);
		ShowTimeData.Praise praise = viewer == null ? null : COMMENTS.praise(r, e.participateID, viewer.smileID);
		JsonObject o = new JsonObject();
		o.addProperty("participateID", e.participateID);
		o.addProperty("activityID", e.activityID);
		o.addProperty("type", e.type);
		o.addProperty("content", e.content);
		o.add("pictureUrl", e.pictureUrl);
		if (e.videoUrl != null) {
			o.add("videoUrl", e.videoUrl);
		}
		if (e.soundUrl != null) {
			o.add("soundUrl", e.soundUrl);
		}
		o.addProperty("location", e.address);
		o.addProperty("longitude", e.longitude);
		o.addProperty("latitude", e.latitude);
		o.addProperty("province", e.province);
		o.addProperty("city", e.city);
		o.addProperty("area", e.area);
		o.addProperty("address", e.address);
		o.addProperty("visitRight", "0");
		o.addProperty("viewCount", String.valueOf(e.viewCount));
		o.addProperty("goodCount", String.valueOf(e.goodCount));
		o.addProperty("badCount", String.valueOf(e.badCount));
		o.addProperty("shareCount", String.valueOf(CommunityApi.shares(r.store, "activity", e.participateID)));
		o.addProperty("resendCount", "0");
		o.addProperty("commentsCount", String.valueOf(d.commentsCount(e.participateID)));
		o.addProperty("favoriteCount", String.valueOf(CommunityApi.favoriteCount(r.store, "3", e.participateID)));
		o.addProperty("isPraise", praise == null ? "0" : praise.type);
		o.addProperty("isFavorite", CommunityApi.favoriteID(r.store, viewer, "3", e.participateID));
		o.addProperty("isFavoriteMember", CommunityApi.favoriteID(r.store, viewer, "0", e.createdBy));
		o.addProperty("createdBy", e.createdBy);
		o.addProperty("createdDate", e.createdDate);
		o.addProperty("createdDateDescr", CommunityApi.descr(e.createdDate));
		Reply.author(o, a, true, true);
		return o;
	}
}
