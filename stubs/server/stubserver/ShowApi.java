/*
 * Stand-in for the app's backend server: the ShowDM "秀呆萌" area. Albums of photos, voice and video
 * (free, or charged per item in KKB = the "smileCoins" account), their items, the feed (by city,
 * keyword or day), views, praise, flowers, comments and paid views (the cash → KKB exchange is
 * WalletApi's). Items answer in the shape of
 * ShowDMAlbumInfoListBean / ShowDMIndexListBean, with the asking member's isPay, isPraise,
 * sendFlowers and isFavorite.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.LinkedHashMap;

public class ShowApi {
	static final String KKB = "smileCoins";

	public static void register(StubServer s) {
		s.route("/show/info/index", ShowApi::feed);
		s.route("/show/info/search", ShowApi::feed);
		s.route("/show/info/cross", ShowApi::feed);
		s.route("/show/info/list", ShowApi::list);
		s.route("/member/center/show/list", ShowApi::list);
		s.route("/show/info/details", ShowApi::details);
		s.route("/show/info/view", ShowApi::view);
		s.route("/show/info/praise", ShowApi::praise);
		s.route("/show/info/add", ShowApi::add);
		s.route("/show/info/delete", ShowApi::delete);
		s.route("/show/info/move", ShowApi::move);
		s.route("/show/info/payment", ShowApi::payment);
		s.route("/show/album/add", ShowApi::albumAdd);
		s.route("/show/album/update", ShowApi::albumAdd);
		s.route("/show/album/delete", ShowApi::albumDelete);
		s.route("/show/comments/list", ShowApi::comments);
		s.route("/show/comments/add", ShowApi::commentAdd);
		s.route("/show/comments/delete", ShowApi::commentDelete);
		s.route("/show/flowers/add", ShowApi::flowerAdd);
		s.route("/show/flowers/members", ShowApi::flowerMembers);
		s.route("/member/show/albums", ShowApi::albums);
		s.route("/member/center/albums", ShowApi::albums);
		// favorites of sourceType 4 are shows
		CommunityApi.source(s.store, "4", (r, id) -> {
			ShowData.Show sh = data(r).shows.get(id);
			return sh == null ? null : json(r, sh);
		});
	}

	static ShowData data(Request r) {
		return r.store.area(ShowData.class);
	}

	// ---- shows ----

	/** pageNumber and /index city ("" all), /search keyword (text, author or album), /cross date (that day): items of free albums */
	static String feed(Request r) {
		String city = r.field("city").replaceAll("市$", "");
		String day = JokesApi.day(r.field("date"));
		ShowData d = data(r);
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (ShowData.Show s : d.shows.values()) {
			Account a = r.store.bySmileID.get(s.createdBy);
			ShowData.Album al = d.albums.get(s.albumID);
			String k = r.field("keyword");
			if ((city.length() == 0 || city.equals(JokesApi.orEmpty(s.city).replaceAll("市$", "")))
					&& (s.content.contains(k) || (a != null && JokesApi.orEmpty(a.nickname).contains(k)) || al.albumName.contains(k))
					&& s.createdDate.startsWith(day) && !"1".equals(al.isCharge)) {
				list.add(0, json(r, s));
			}
		}
		return Reply.page(list, r);
	}

	/** token, albumID, pageNumber: the album's items, newest first */
	static String list(Request r) {
		ShowData.Album al = data(r).albums.get(r.field("albumID"));
		if (al == null) {
			return Reply.error(Reply.NOT_FOUND, "该相册不存在");
		}
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (ShowData.Show s : data(r).showsOf(al.albumID)) {
			list.add(json(r, s));
		}
		return Reply.page(list, r);
	}

	/** token, showID */
	static String details(Request r) {
		ShowData.Show s = data(r).shows.get(r.field("showID"));
		return s == null ? Reply.error(Reply.NOT_FOUND, "该秀不存在") : Reply.ok(json(r, s));
	}

	/** showID: one more view */
	static String view(Request r) {
		ShowData.Show s = data(r).shows.get(r.field("showID"));
		if (s == null) {
			return Reply.error(Reply.NOT_FOUND, "该秀不存在");
		}
		s.viewCount++;
		return Reply.ok();
	}

	/** token, showID, praiseType ("1" praise, "2" bad): one per member and show */
	static String praise(Request r) {
		Account a = r.member();
		if (a == null) {
			return Reply.notLoggedIn();
		}
		ShowData d = data(r);
		ShowData.Show s = d.shows.get(r.field("showID"));
		if (s == null) {
			return Reply.error(Reply.NOT_FOUND, "该秀不存在");
		}
		String key = a.smileID + ":" + s.showID;
		if (d.praises.containsKey(key) || !r.field("praiseType").matches("[12]")) {
			return Reply.error(Reply.BAD_PARAMS, "您已经评价过了");
		}
		d.praises.put(key, r.field("praiseType"));
		if (r.field("praiseType").equals("1")) {
			s.goodCount++;
		} else {
			s.badCount++;
		}
		return Reply.ok();
	}

	/**
	 * token, type, albumID (the member's own), content, fileID (addresses from the uploads, joined
	 * by ";"; one item each), province, city, area, address
	 */
	static String add(Request r) {
		Account a = r.member();
		if (a == null) {
			return Reply.notLoggedIn();
		}
		ShowData d = data(r);
		ShowData.Album al = d.albums.get(r.field("albumID"));
		if (al == null || !al.createdBy.equals(a.smileID)) {
			return Reply.error(Reply.NOT_FOUND, "请选择您的相册");
		}
		List<String> urls = new ArrayList<String>();
		for (String url : r.field("fileID").split(";")) {
			if (url.trim().length() > 0) {
				urls.add(url.trim());
			}
		}
		if (urls.isEmpty()) {
			return Reply.missing("fileID");
		}
		for (String url : urls) {
			ShowData.Show s = new ShowData.Show();
			s.showID = r.store.nextId();
			s.albumID = al.albumID;
			s.type = al.type;
			s.content = r.field("content");
			s.createdBy = a.smileID;
			s.createdDate = Store.now();
			s.province = r.field("province");
			s.city = r.field("city");
			s.area = r.field("area");
			s.address = r.field("address");
			s.file = JokesApi.file(r, url, al.type.equals("0") ? null : r.store.thumbnails.get(url));
			d.shows.put(s.showID, s);
		}
		return Reply.ok();
	}

	/** token, showID (ids joined by ";"), albumID: the owner's; comments go with them */
	static String delete(Request r) {
		Account a = r.member();
		if (a == null) {
			return Reply.notLoggedIn();
		}
		ShowData d = data(r);
		List<ShowData.Show> found = own(r, a, r.field("showID"));
		if (found == null) {
			return Reply.error(Reply.NOT_FOUND, "该秀不存在");
		}
		for (ShowData.Show s : found) {
			d.shows.remove(s.showID);
			for (Iterator<ShowData.Comment> i = d.comments.values().iterator(); i.hasNext();) {
				if (i.next().showID.equals(s.showID)) {
					i.remove();
				}
			}
		}
		return Reply.ok();
	}

	/** token, showID (ids joined by ";"), newAlbumID, oldAlbumID: into another own album of the same type */
	static String move(Request r) {
		Account a = r.member();
		if (a == null) {
			return Reply.notLoggedIn();
		}
		ShowData.Album to = data(r).albums.get(r.field("newAlbumID"));
		List<ShowData.Show> found = own(r, a, r.field("showID"));
		if (found == null || to == null || !to.createdBy.equals(a.smileID)) {
			return Reply.error(Reply.NOT_FOUND, "该相册不存在");
		}
		for (ShowData.Show s : found) {
			if (!s.type.equals(to.type)) {
				return Reply.error(Reply.BAD_PARAMS, "相册类型不同");
			}
		}
		for (ShowData.Show s : found) {
			s.albumID = to.albumID;
		}
		return Reply.ok();
	}

	/** The member's shows of those ids, or null when one is missing or not theirs. */
	static List<ShowData.Show> own(Request r, Account a, String ids) {
		List<ShowData.Show> found = new ArrayList<ShowData.Show>();
		for (String id : ids.split(";")) {
			ShowData.Show s = data(r).shows.get(id.trim());
			if (s == null || !s.createdBy.equals(a.smileID)) {
				return null;
			}
			found.add(s);
		}
		return found;
	}

	/**
	 * token, showID: a charged album's item costs the viewer chargeAmount KKB, paid to its owner,
	 * once; "您的余额不足" when the KKB are short.
	 */
	static String payment(Request r) {
		Account a = r.member();
		if (a == null) {
			return Reply.notLoggedIn();
		}
		ShowData d = data(r);
		ShowData.Show s = d.shows.get(r.field("showID"));
		if (s == null) {
			return Reply.error(Reply.NOT_FOUND, "该秀不存在");
		}
		if (isPay(r, a, s)) {
			return Reply.ok();
		}
		ShowData.Album al = d.albums.get(s.albumID);
		long price = number(al.chargeAmount);
		if (r.store.balance(a.smileID, KKB) < price) {
			return Reply.error(Reply.BAD_PARAMS, "您的余额不足，请先兑换开开币");
		}
		r.store.add(a.smileID, KKB, -price, "show:" + s.showID);
		r.store.add(s.createdBy, KKB, price, "show:" + s.showID);
		d.paid.add(a.smileID + ":" + s.showID);
		return Reply.ok();
	}

	/** Whether the member may see the item: free album, own item or paid. */
	static boolean isPay(Request r, Account viewer, ShowData.Show s) {
		ShowData.Album al = data(r).albums.get(s.albumID);
		return !"1".equals(al.isCharge) || (viewer != null
				&& (viewer.smileID.equals(s.createdBy) || data(r).paid.contains(viewer.smileID + ":" + s.showID)));
	}

	// ---- albums ----

	/**
	 * /show/album/add: token, type, albumName, isCharge, chargeAmount, descr. /show/album/update:
	 * also albumID (the member's own).
	 */
	static String albumAdd(Request r) {
		Account a = r.member();
		if (a == null) {
			return Reply.notLoggedIn();
		}
		ShowData.Album al;
		if (r.path.equals("/show/album/update")) {
			al = data(r).albums.get(r.field("albumID"));
			if (al == null || !al.createdBy.equals(a.smileID)) {
				return Reply.error(Reply.NOT_FOUND, "该相册不存在");
			}
		} else {
			al = new ShowData.Album();
			al.type = r.field("type").matches("[012]") ? r.field("type") : "0";
		}
		if (r.field("albumName").trim().length() == 0) {
			return Reply.error(Reply.MISSING, "相册名不可为空");
		}
		boolean charge = r.field("isCharge").equals("1");
		if (charge && number(r.field("chargeAmount")) <= 0) {
			return Reply.error(Reply.BAD_PARAMS, "请设置收费金额");
		}
		al.albumName = r.field("albumName").trim();
		al.isCharge = charge ? "1" : "0";
		al.chargeAmount = charge ? String.valueOf(number(r.field("chargeAmount"))) : "0";
		al.descr = r.field("descr");
		if (al.albumID == null) {
			al.albumID = r.store.nextId();
			al.createdBy = a.smileID;
			al.createdDate = Store.now();
			data(r).albums.put(al.albumID, al);
		}
		return Reply.ok(al.albumID);
	}

	/** token, albumID: the member's own, with its items */
	static String albumDelete(Request r) {
		Account a = r.member();
		if (a == null) {
			return Reply.notLoggedIn();
		}
		ShowData d = data(r);
		ShowData.Album al = d.albums.get(r.field("albumID"));
		if (al == null || !al.createdBy.equals(a.smileID)) {
			return Reply.error(Reply.NOT_FOUND, "该相册不存在");
		}
		d.albums.remove(al.albumID);
		for (Iterator<ShowData.Show> i = d.shows.values().iterator(); i.hasNext();) {
			if (i.next().albumID.equals(al.albumID)) {
				i.remove();
			}
		}
		return Reply.ok();
	}

	/**
	 * /member/show/albums: token, smileID, type, isCharge, pageNumber (that member's albums);
	 * /member/center/albums: token, type, pageNumber (the member's own). Type "" gives all, "3" voice and video.
	 */
	static String albums(Request r) {
		Account me = r.member();
		String owner = r.path.equals("/member/center/albums") ? (me == null ? null : me.smileID) : r.field("smileID");
		if (owner == null) {
			return Reply.notLoggedIn();
		}
		ShowData d = data(r);
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (ShowData.Album al : d.albums.values()) {
			if (al.createdBy.equals(owner) && (!r.has("type") || r.field("type").equals(al.type) || r.field("type").equals("3") && !al.type.equals("0"))
					&& (!r.has("isCharge") || r.field("isCharge").equals(al.isCharge))) {
				List<ShowData.Show> items = d.showsOf(al.albumID);
				JsonObject o = new JsonObject();
				o.addProperty("albumID", al.albumID);
				o.addProperty("albumName", al.albumName);
				o.addProperty("type", al.type);
				o.addProperty("isCharge", al.isCharge);
				o.addProperty("chargeAmount", al.chargeAmount);
				o.addProperty("chargeCount", al.chargeAmount);
				o.addProperty("chargeUnit", "KKB");
				o.addProperty("descr", JokesApi.orEmpty(al.descr));
				o.addProperty("coverImage", items.isEmpty() ? "" : cover(items.get(0)));
				o.addProperty("createdBy", al.createdBy);
				o.addProperty("createdDate", al.createdDate);
				o.addProperty("totalNum", String.valueOf(items.size()));
				list.add(o);
			}
		}
		return Reply.page(list, r);
	}

	static String cover(ShowData.Show s) {
		String thumb = s.file.get("thumbnailImagePath").getAsString();
		return thumb.length() > 0 ? thumb : s.file.get("sourceFilePath").getAsString();
	}

	// ---- comments and flowers ----

	/** showID, pageNumber: newest first (CommentShowDMBean) */
	static String comments(Request r) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (ShowData.Comment c : data(r).comments.values()) {
			if (c.showID.equals(r.field("showID"))) {
				Account a = r.store.bySmileID.get(c.createdBy);
				JsonObject o = new JsonObject();
				o.addProperty("commentID", c.commentID);
				o.addProperty("showID", c.showID);
				o.addProperty("content", c.content);
				o.addProperty("pictureUrl", "");
				o.addProperty("soundUrl", "");
				o.addProperty("videoUrl", "");
				o.addProperty("createdBy", c.createdBy);
				o.addProperty("createdDate", c.createdDate);
				o.addProperty("nickname", a == null ? "" : JokesApi.orEmpty(a.nickname));
				o.addProperty("smallPhotoUrl", a == null ? "" : JokesApi.orEmpty(a.smallPhotoUrl));
				o.addProperty("rankID", a == null ? "1" : JokesApi.orEmpty(a.rankID));
				list.add(0, o);
			}
		}
		return Reply.page(list, r);
	}

	/** token, showID, content (pictureUrl, soundUrl, videoUrl): data = the commentID */
	static String commentAdd(Request r) {
		Account a = r.member();
		if (a == null) {
			return Reply.notLoggedIn();
		}
		if (!data(r).shows.containsKey(r.field("showID"))) {
			return Reply.error(Reply.NOT_FOUND, "该秀不存在");
		}
		if (r.field("content").trim().length() == 0) {
			return Reply.error(Reply.MISSING, "评论内容不能为空");
		}
		ShowData.Comment c = new ShowData.Comment();
		c.commentID = r.store.nextId();
		c.showID = r.field("showID");
		c.content = r.field("content");
		c.createdBy = a.smileID;
		c.createdDate = Store.now();
		data(r).comments.put(c.commentID, c);
		return Reply.ok(c.commentID);
	}

	/** token, commentID: by the comment's or the show's author */
	static String commentDelete(Request r) {
		Account a = r.member();
		if (a == null) {
			return Reply.notLoggedIn();
		}
		ShowData d = data(r);
		ShowData.Comment c = d.comments.get(r.field("commentID"));
		if (c == null) {
			return Reply.error(Reply.NOT_FOUND, "该评论不存在");
		}
		ShowData.Show s = d.shows.get(c.showID);
		if (!c.createdBy.equals(a.smileID) && (s == null || !s.createdBy.equals(a.smileID))) {
			return Reply.error(Reply.BAD_PARAMS, "不能删除别人的评论");
		}
		d.comments.remove(c.commentID);
		return Reply.ok();
	}

	/** token, showID: one flower per member and show, to the show's author (Store.flowers) */
	static String flowerAdd(Request r) {
		Account a = r.member();
		if (a == null) {
			return Reply.notLoggedIn();
		}
		ShowData.Show s = data(r).shows.get(r.field("showID"));
		if (s == null) {
			return Reply.error(Reply.NOT_FOUND, "该秀不存在");
		}
		List<String> from = data(r).flowersOf(s.showID);
		if (from.contains(a.smileID)) {
			return Reply.error(Reply.BAD_PARAMS, "您已经送过花了");
		}
		from.add(a.smileID);
		Map<String, String> f = new LinkedHashMap<String, String>();
		f.put("from", a.smileID);
		f.put("to", s.createdBy);
		f.put("count", "1");
		f.put("createDate", Store.now());
		r.store.flowers.add(f);
		return Reply.ok();
	}

	/** showID, pageNumber: who sent flowers, latest first (ShowTimeMemberBean) */
	static String flowerMembers(Request r) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (String id : data(r).flowersOf(r.field("showID"))) {
			Account a = r.store.bySmileID.get(id);
			JsonObject o = new JsonObject();
			o.addProperty("smileID", id);
			o.addProperty("nickname", JokesApi.orEmpty(a.nickname));
			o.addProperty("smallPhotoUrl", JokesApi.orEmpty(a.smallPhotoUrl));
			o.addProperty("signature", JokesApi.orEmpty(a.signature));
			o.addProperty("rankID", JokesApi.orEmpty(a.rankID));
			o.addProperty("createdDate", Store.now());
			o.addProperty("createdDateDescr", "刚刚");
			list.add(0, o);
		}
		return Reply.page(list, r);
	}

	// ---- shapes ----

	/** The item as ShowDMAlbumInfo / ShowDMSingle read it, for the member of the request's token. */
	static JsonObject json(Request r, ShowData.Show s) {
		Account viewer = r.member();
		Account a = r.store.bySmileID.get(s.createdBy);
		ShowData d = data(r);
		ShowData.Album al = d.albums.get(s.albumID);
		String praise = viewer == null ? null : d.praises.get(viewer.smileID + ":" + s.showID);
		int comments = 0;
		for (ShowData.Comment c : d.comments.values()) {
			if (c.showID.equals(s.showID)) {
				comments++;
			}
		}
		List<String> flowers = d.flowersOf(s.showID);
		JsonObject o = new JsonObject();
		o.addProperty("showID", s.showID);
		o.addProperty("albumID", s.albumID);
		o.addProperty("albumName", al.albumName);
		o.addProperty("content", s.content);
		o.add(s.type.equals("0") ? "pictureUrl" : s.type.equals("1") ? "soundUrl" : "videoUrl", s.file);
		o.addProperty("location", JokesApi.orEmpty(s.address));
		o.addProperty("longitude", "");
		o.addProperty("latitude", "");
		o.addProperty("province", JokesApi.orEmpty(s.province));
		o.addProperty("city", JokesApi.orEmpty(s.city));
		o.addProperty("area", JokesApi.orEmpty(s.area));
		o.addProperty("address", JokesApi.orEmpty(s.address));
		o.addProperty("visitRight", "0");
		o.addProperty("viewCount", String.valueOf(s.viewCount));
		o.addProperty("goodCount", String.valueOf(s.goodCount));
		o.addProperty("badCount", String.valueOf(s.badCount));
		o.addProperty("shareCount", String.valueOf(CommunityApi.shares(r.store, "show", s.showID)));
		o.addProperty("resendCount", "0");
		o.addProperty("commentsCount", String.valueOf(comments));
		o.addProperty("status", "1");
		o.addProperty("sendFlowers", viewer != null && flowers.contains(viewer.smileID) ? "1" : "0");
		o.addProperty("flowersCount", String.valueOf(flowers.size()));
		o.addProperty("isPay", isPay(r, viewer, s) ? "1" : "0");
		o.addProperty("isPraise", praise == null ? "0" : praise);
		o.addProperty("isFavorite", CommunityApi.favoriteID(r.store, viewer, "4", s.showID));
		o.addProperty("favoriteCount", String.valueOf(CommunityApi.favoriteCount(r.store, "4", s.showID)));
		o.addProperty("totalNum", String.valueOf(d.showsOf(s.albumID).size()));
		o.addProperty("pageCount", "1");
		o.addProperty("createdBy", s.createdBy);
		o.addProperty("createdDate", s.createdDate);
		o.addProperty("nickname", a == null ? "" : JokesApi.orEmpty(a.nickname));
		o.addProperty("smallPhotoUrl", a == null ? "" : JokesApi.orEmpty(a.smallPhotoUrl));
		o.addProperty("rankID", a == null ? "1" : JokesApi.orEmpty(a.rankID));
		return o;
	}

	/** a whole number of the text ("12", "12.0"), or 0 */
	static long number(String v) {
		try {
			return (long) Double.parseDouble(v.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
