/*
 * Stand-in for the app's backend server: the comments and praises on the items of an area (jokes,
 * activity entries, show-times), once for all areas: the handlers of the comments' list, add and
 * delete and of a praise / complaint, and the members who released items. Each area makes one,
 * saying where its items, comments and praises are kept.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class Comments<C extends Comments.Comment> {

	/** An item that takes comments: a joke, an activity entry, a show-time. */
	public static class Item {
		public String createdBy, createdDate;
		public int viewCount, goodCount, badCount;
	}

	/** A comment; each area's Comment adds the id of the item it is on (item()). */
	public abstract static class Comment {
		public String commentID, content, createdBy, commentDate;

		abstract String item();
	}

	/** the request's name of the item's id: jokeID, participateID or showID */
	final String key;
	/** the error message when there is no such item */
	final String notFound;
	/** whether the comments' list carries createdBy besides smileID */
	final boolean withCreatedBy;

	Comments(String key, String notFound, boolean withCreatedBy) {
		this.key = key;
		this.notFound = notFound;
		this.withCreatedBy = withCreatedBy;
	}

	/** the area's items by id */
	abstract Map<String, ? extends Item> items(Request r);

	/** the area's comments by commentID, in the order written */
	abstract Map<String, C> comments(Request r);

	/** A new comment on the item. */
	abstract C comment(String item);

	/** praises ("1") and complaints ("2"), one per member and item; jokes keep marks of their own */
	List<ShowTimeData.Praise> praises(Request r) {
		return null;
	}

	/** key, pageNumber: newest first, in the shape of bean.CommentBean */
	String list(Request r) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (C c : comments(r).values()) {
			if (c.item().equals(r.field(key))) {
				JsonObject o = new JsonObject();
				o.addProperty("commentID", c.commentID);
				o.addProperty(key, c.item());
				o.addProperty("content", c.content);
				o.addProperty("commentDate", c.commentDate);
				o.add("pictureUrl", new JsonArray());
				o.addProperty("soundUrl", "");
				o.addProperty("videoUrl", "");
				if (withCreatedBy) {
					o.addProperty("createdBy", c.createdBy);
				}
				o.addProperty("smileID", c.createdBy);
				Reply.author(o, r.store.bySmileID.get(c.createdBy), false, false);
				list.add(0, o);
			}
		}
		return Reply.page(list, r);
	}

	/** token, key, content (pictureUrl, soundUrl, videoUrl come empty): data = the commentID */
	String add(Request r) {
		Account a = r.member();
		if (a == null) {
			return Reply.notLoggedIn();
		}
		if (!items(r).containsKey(r.field(key))) {
			return Reply.error(Reply.NOT_FOUND, notFound);
		}
		if (r.field("content").trim().length() == 0) {
			return Reply.error(Reply.MISSING, "评论内容不能为空");
		}
		C c = comment(r.field(key));
		c.commentID = r.store.nextId();
		c.content = r.field("content");
		c.createdBy = a.smileID;
		c.commentDate = Store.now();
		comments(r).put(c.commentID, c);
		return Reply.ok(c.commentID);
	}

	/** token, commentID: by the comment's or the item's author */
	String delete(Request r) {
		Account a = r.member();
		if (a == null) {
			return Reply.notLoggedIn();
		}
		C c = comments(r).get(r.field("commentID"));
		if (c == null) {
			return Reply.error(Reply.NOT_FOUND, "该评论不存在");
		}
		Item it = items(r).get(c.item());
		if (!c.createdBy.equals(a.smileID) && (it == null || !it.createdBy.equals(a.smileID))) {
			return Reply.error(Reply.BAD_PARAMS, "不能删除别人的评论");
		}
		comments(r).remove(c.commentID);
		return Reply.ok();
	}

	/** token, key, praiseType ("1" praise, "2" complaint): one per member and item */
	String praise(Request r) {
		Account a = r.member();
		if (a == null) {
			return Reply.notLoggedIn();
		}
		Item it = items(r).get(r.field(key));
		if (it == null) {
			return Reply.error(Reply.NOT_FOUND, notFound);
		}
		String type = r.field("praiseType");
		if (!type.equals("1") && !type.equals("2")) {
			return Reply.error(Reply.BAD_PARAMS, "praiseType错误");
		}
		if (praise(r, r.field(key), a.smileID) != null) {
			return Reply.error(Reply.BAD_PARAMS, "您已经评价过了");
		}
		ShowTimeData.Praise p = new ShowTimeData.Praise();
		p.showID = r.field(key);
		p.smileID = a.smileID;
		p.type = type;
		praises(r).add(p);
		if (type.equals("1")) {
			it.goodCount++;
		} else {
			it.badCount++;
		}
		return Reply.ok();
	}

	/** The member's praise or complaint on the item, or null. */
	ShowTimeData.Praise praise(Request r, String item, String smileID) {
		for (ShowTimeData.Praise p : praises(r)) {
			if (p.showID.equals(item) && p.smileID.equals(smileID)) {
				return p;
			}
		}
		return null;
	}

	/** A deleted item's comments and praises go with it. */
	void forget(Request r, String item) {
		for (Iterator<C> i = comments(r).values().iterator(); i.hasNext();) {
			if (i.next().item().equals(item)) {
				i.remove();
			}
		}
		if (praises(r) != null) {
			for (Iterator<ShowTimeData.Praise> i = praises(r).iterator(); i.hasNext();) {
				if (i.next().showID.equals(item)) {
					i.remove();
				}
			}
		}
	}

	/** How many of the comments are on the item. */
	static int count(Collection<? extends Comment> comments, String item) {
		int n = 0;
		for (Comment c : comments) {
			if (c.item().equals(item)) {
				n++;
			}
		}
		return n;
	}

	/** Most praised first; the order stays as it was among equals. */
	static void sortByPraise(List<? extends Item> items) {
		Collections.sort(items, new Comparator<Item>() {
			public int compare(Item a, Item b) {
				return Integer.compare(b.goodCount, a.goodCount);
			}
		});
	}

	/**
	 * The members who released the items (in the order released), latest release first, once each,
	 * as bean.ShowTimeMemberBean's list reads them.
	 */
	static List<JsonObject> members(Request r, List<? extends Item> items) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		Set<String> seen = new HashSet<String>();
		for (int i = items.size() - 1; i >= 0; i--) {
			Item it = items.get(i);
			Account a = r.store.bySmileID.get(it.createdBy);
			if (seen.add(it.createdBy) && a != null) {
				JsonObject o = new JsonObject();
				o.addProperty("smileID", a.smileID);
				Reply.author(o, a, false, false);
				o.addProperty("signature", JokesApi.orEmpty(a.signature));
				o.addProperty("rankID", JokesApi.orEmpty(a.rankID));
				o.addProperty("createdDate", it.createdDate);
				o.addProperty("createdDateDescr", CommunityApi.descr(it.createdDate));
				list.add(o);
			}
		}
		return list;
	}
}
