/*
 * Stand-in for the app's backend server: jokes and QJQ posts. Release, delete, the lists (by
 * category, city, keyword or day; newest or most praised first), details, views, shares, praise /
 * not-funny / love, comments, and the hot-joke ranking. A joke is answered in the shape of
 * bean.JokeBean, with the asking member's own marks (token) in isPraise, isLove, isFavorite and
 * isFavoriteMember.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class JokesApi {

	public static void register(StubServer s) {
		s.route("/jokes/list", JokesApi::list);
		s.route("/jokes/search", JokesApi::list);
		s.route("/jokes/cross", JokesApi::list);
		s.route("/jokes/details", JokesApi::details);
		s.route("/jokes/view", JokesApi::count);
		s.route("/jokes/share", JokesApi::count);
		s.route("/jokes/praise/add", JokesApi::praise);
		s.route("/jokes/love/add", JokesApi::praise);
		s.route("/jokes/comments/list", COMMENTS::list);
		s.route("/jokes/comments/add", COMMENTS::add);
		s.route("/jokes/comments/delete", COMMENTS::delete);
		s.route("/jokes/add", JokesApi::add);
		s.route("/jokes/delete", JokesApi::delete);
		s.route("/ranking/hot/list", JokesApi::hot);
		// favorites of sourceType 1 are jokes
		CommunityApi.source(s.store, "1", (r, id) -> {
			JokesData.Joke j = data(r).jokes.get(id);
			return j == null ? null : json(r, j);
		});
	}

	static JokesData data(Request r) {
		return r.store.area(JokesData.class);
	}

	/** the jokes' comments: list and add by jokeID, delete by the comment's or the joke's author */
	static final Comments<JokesData.Comment> COMMENTS = new Comments<JokesData.Comment>("jokeID", "该段子不存在", true) {
		Map<String, JokesData.Joke> items(Request r) {
			return data(r).jokes;
		}

		Map<String, JokesData.Comment> comments(Request r) {
			return data(r).comments;
		}

		JokesData.Comment comment(String item) {
			JokesData.Comment c = new JokesData.Comment();
			c.jokeID = item;
			return c;
		}
	};

	/**
	 * categoryID, orderBy (CreatedDate or GoodCount), pageNumber; /jokes/list also city ("" or
	 * "全国市": all), /jokes/search keyword (in the text or the author's nickname), /jokes/cross date
	 * (yyyy-M-d: released that day).
	 */
	static String list(Request r) {
		String city = r.field("city").equals("全国市") ? "" : r.field("city").replaceAll("市$", "");
		String keyword = r.field("keyword");
		String day = day(r.field("date"));
		List<JokesData.Joke> found = new ArrayList<JokesData.Joke>();
		for (JokesData.Joke j : data(r).jokes.values()) {
			Account a = r.store.bySmileID.get(j.createdBy);
			if ((!r.has("categoryID") || r.field("categoryID").equals(j.categoryID))
					&& (city.length() == 0 || city.equals(j.city.replaceAll("市$", "")))
					&& (j.content.contains(keyword) || (a != null && a.nickname != null && a.nickname.contains(keyword)))
					&& j.createdDate.startsWith(day)) {
				found.add(j);
			}
		}
		Collections.reverse(found);
		if (r.field("orderBy").equalsIgnoreCase("GoodCount")) {
			Comments.sortByPraise(found);
		}
		return page(r, found);
	}

	/** jokeID */
	static String details(Request r) {
		JokesData.Joke j = data(r).jokes.get(r.field("jokeID"));
		if (j == null) {
			return Reply.error(Reply.NOT_FOUND, "该段子不存在");
		}
		return Reply.ok(json(r, j));
	}

	/** /jokes/view: jokeID (token not needed), one more view; /jokes/share: token, jokeID, one more share */
	static String count(Request r) {
		JokesData.Joke j = data(r).jokes.get(r.field("jokeID"));
		if (j == null) {
			return Reply.error(Reply.NOT_FOUND, "该段子不存在");
		}
		if (r.path.equals("/jokes/view")) {
			j.viewCount++;
		} else {
			j.shareCount++;
		}
		return Reply.ok();
	}

	/**
	 * /jokes/praise/add: token, jokeID, praiseType ("1" praise, "2" not funny). /jokes/love/add:
	 * token, jokeID (a love; praiseType "2", if sent, is a not-funny). One mark per member and joke.
	 */
	static String praise(Request r) {
		Account a = r.member();
		if (a == null) {
			return Reply.notLoggedIn();
		}
		JokesData d = data(r);
		JokesData.Joke j = d.jokes.get(r.field("jokeID"));
		if (j == null) {
			return Reply.error(Reply.NOT_FOUND, "该段子不存在");
		}
		String type = r.field("praiseType");
		if (r.path.equals("/jokes/love/add") && !type.equals("2")) {
			type = "love";
		}
		if (!type.equals("1") && !type.equals("2") && !type.equals("love")) {
			return Reply.error(Reply.BAD_PARAMS, "praiseType错误");
		}
		if (d.mark(j.jokeID, a.smileID) != null) {
			return Reply.error(Reply.BAD_PARAMS, "您已经评价过了");
		}
		JokesData.Mark m = new JokesData.Mark();
		m.jokeID = j.jokeID;
		m.smileID = a.smileID;
		m.type = type;
		m.author = j.createdBy;
		m.createDate = Store.now();
		d.marks.add(m);
		if (type.equals("1")) {
			j.goodCount++;
		} else if (type.equals("2")) {
			j.badCount++;
		} else {
			j.loveCount++;
		}
		return Reply.ok();
	}

	/**
	 * token, categoryID, jokeType (1 text/pictures, 2 video, 3 voice), content, pictureUrl (addresses
	 * joined by ";"), soundUrl, videoUrl (one address each, from /upload/media), longitude,
	 * latitude, province, city, area, address: data = the new jokeID
	 */
	static String add(Request r) {
		Account a = r.member();
		if (a == null) {
			return Reply.notLoggedIn();
		}
		JokesData.Joke j = new JokesData.Joke();
		j.pictureUrl = files(r, "pictureUrl");
		j.videoUrl = media(r, "videoUrl");
		j.soundUrl = media(r, "soundUrl");
		if (blank(r, j.pictureUrl, j.videoUrl, j.soundUrl)) {
			return Reply.error(Reply.MISSING, "发布内容不能为空");
		}
		j.jokeID = r.store.nextId();
		j.categoryID = r.has("categoryID") ? r.field("categoryID") : "1";
		j.jokeType = r.has("jokeType") ? r.field("jokeType") : "1";
		j.content = r.field("content");
		j.createdBy = a.smileID;
		j.createdDate = Store.now();
		j.longitude = r.field("longitude");
		j.latitude = r.field("latitude");
		j.province = r.field("province");
		j.city = r.field("city");
		j.area = r.field("area");
		j.address = r.field("address");
		data(r).jokes.put(j.jokeID, j);
		return Reply.ok(j.jokeID);
	}

	/** token, jokeID: by its author; its comments and marks go with it */
	static String delete(Request r) {
		Account a = r.member();
		if (a == null) {
			return Reply.notLoggedIn();
		}
		JokesData d = data(r);
		JokesData.Joke j = d.jokes.get(r.field("jokeID"));
		if (j == null) {
			return Reply.error(Reply.NOT_FOUND, "该段子不存在");
		}
		if (!j.createdBy.equals(a.smileID)) {
			return Reply.error(Reply.BAD_PARAMS, "不能删除别人的段子");
		}
		d.jokes.remove(j.jokeID);
		COMMENTS.forget(r, j.jokeID);
		for (Iterator<JokesData.Mark> i = d.marks.iterator(); i.hasNext();) {
			if (i.next().jokeID.equals(j.jokeID)) {
				i.remove();
			}
		}
		return Reply.ok();
	}

	/** unitType (day, week, month, year), pageNumber: jokes released in that time, most praised first */
	static String hot(Request r) {
		String since = CommunityApi.since(r.field("unitType"));
		List<JokesData.Joke> found = new ArrayList<JokesData.Joke>();
		for (JokesData.Joke j : data(r).jokes.values()) {
			if (j.createdDate.compareTo(since) >= 0) {
				found.add(0, j);
			}
		}
		Comments.sortByPraise(found);
		return page(r, found);
	}

	// ---- shapes ----

	/** The joke as bean.JokeBean reads it, for the member of the request's token. */
	static JsonObject json(Request r, JokesData.Joke j) {
		Account viewer = r.member();
		Account a = r.store.bySmileID.get(j.createdBy);
		JokesData d = data(r);
		JokesData.Mark mark = viewer == null ? null : d.mark(j.jokeID, viewer.smileID);
		String type = mark == null ? "0" : mark.type;
		JsonObject o = new JsonObject();
		o.addProperty("jokeID", j.jokeID);
		o.addProperty("categoryID", j.categoryID);
		o.addProperty("jokeType", j.jokeType);
		o.addProperty("content", j.content);
		o.add("pictureUrl", j.pictureUrl);
		if (j.videoUrl != null) {
			o.add("videoUrl", j.videoUrl);
		}
		if (j.soundUrl != null) {
			o.add("soundUrl", j.soundUrl);
		}
		o.addProperty("location", j.address);
		o.addProperty("longitude", j.longitude);
		o.addProperty("latitude", j.latitude);
		o.addProperty("province", j.province);
		o.addProperty("city", j.city);
		o.addProperty("area", j.area);
		o.addProperty("address", j.address);
		o.addProperty("visitRight", "0");
		o.addProperty("isBest", "0");
		o.addProperty("viewCount", String.valueOf(j.viewCount));
		o.addProperty("goodCount", String.valueOf(j.goodCount));
		o.addProperty("badCount", String.valueOf(j.badCount));
		o.addProperty("loveCount", String.valueOf(j.loveCount));
		o.addProperty("shareCount", String.valueOf(j.shareCount));
		o.addProperty("resendCount", "0");
		o.addProperty("commentsCount", String.valueOf(d.commentsCount(j.jokeID)));
		o.addProperty("favoriteCount", String.valueOf(CommunityApi.favoriteCount(r.store, "1", j.jokeID)));
		// a love also counts as this member's vote, so neither button takes a second one
		o.addProperty("isPraise", type.equals("love") ? "1" : type);
		o.addProperty("isLove", type.equals("love") ? "1" : type.equals("2") ? "2" : "0");
		o.addProperty("isFavorite", CommunityApi.favoriteID(r.store, viewer, "1", j.jokeID));
		o.addProperty("isFavoriteMember", CommunityApi.favoriteID(r.store, viewer, "0", j.createdBy));
		o.addProperty("createdBy", j.createdBy);
		o.addProperty("createdDate", j.createdDate);
		o.addProperty("createdDateDescr", CommunityApi.descr(j.createdDate));
		Reply.author(o, a, true, true);
		return o;
	}

	static String page(Request r, List<JokesData.Joke> jokes) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JokesData.Joke j : jokes) {
			list.add(json(r, j));
		}
		JsonObject page = Reply.pageData(list, r);
		page.addProperty("orderBy", r.field("orderBy"));
		page.addProperty("keyword", r.field("keyword"));
		return Reply.ok(page);
	}

	/** The addresses sent under key (joined by ";") as FileInfo objects. */
	static JsonArray files(Request r, String key) {
		JsonArray list = new JsonArray();
		for (String url : r.field(key).split(";")) {
			if (url.trim().length() > 0) {
				list.add(file(r, url.trim(), url.trim()));
			}
		}
		return list;
	}

	/** The videos or voice sent under key (addresses joined by ";"), each with its thumbnail, as FileInfos; null when none was sent. */
	static JsonArray media(Request r, String key) {
		if (!r.has(key)) {
			return null;
		}
		JsonArray list = new JsonArray();
		for (String url : r.field(key).split(";")) {
			list.add(file(r, url, r.store.thumbnails.get(url)));
		}
		return list;
	}

	/** Whether a release is empty: no content text and no file in any of the lists (null: none). */
	static boolean blank(Request r, JsonArray... lists) {
		for (JsonArray l : lists) {
			if (l != null && l.size() > 0) {
				return false;
			}
		}
		return r.field("content").trim().length() == 0;
	}

	/** A bean.FileInfo: the file's address, its thumbnail's, its duration and its picture's size. */
	static JsonObject file(Request r, String url, String thumbnail) {
		String duration = r.store.durations.get(url);
		JsonObject o = new JsonObject();
		o.addProperty("fileID", r.store.nextId());
		o.addProperty("sourceFilePath", url);
		o.addProperty("thumbnailImagePath", thumbnail == null ? "" : thumbnail);
		o.addProperty("duration", duration == null || !duration.matches("\\d+(\\.\\d+)?") ? "0" : duration);
		// the picture itself, or a media file's thumbnail; 100 x 100 when it cannot be read
		String picture = thumbnail == null ? url : thumbnail;
		byte[] bytes = picture.startsWith(r.store.imgBase + "/")
				? r.store.files.get(picture.substring(r.store.imgBase.length() + 1)) : null;
		int width = 100;
		int height = 100;
		try {
			BufferedImage img = bytes == null ? null : ImageIO.read(new ByteArrayInputStream(bytes));
			if (img != null) {
				width = img.getWidth();
				height = img.getHeight();
			}
		} catch (Exception e) {
			// not a picture: keep the square
		}
		o.addProperty("width", width);
		o.addProperty("height", height);
		return o;
	}

	/** "2015-6-1" → "2015-06-01"; anything else as it came */
	static String day(String date) {
		String[] p = date.trim().split("-");
		if (p.length != 3) {
			return date.trim();
		}
		try {
			return String.format("%04d-%02d-%02d", Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
		} catch (NumberFormatException e) {
			return date.trim();
		}
	}

	static String orEmpty(String v) {
		return v == null ? "" : v;
	}
}
