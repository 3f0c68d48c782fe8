/*
 * Stand-in for the app's backend server: the activities area's data (Store.area(ActivityData.class)).
 * The activity topics (set up through addTopic: the app has no screen that makes one), the members'
 * participations in them, their comments and praises.
 */
package stubserver;

import com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ActivityData {
	/** by activityID, in the order made */
	public final Map<String, Topic> topics = new LinkedHashMap<String, Topic>();
	/** by participateID, in the order joined */
	public final Map<String, Entry> entries = new LinkedHashMap<String, Entry>();
	/** by commentID, in the order written */
	public final Map<String, Comment> comments = new LinkedHashMap<String, Comment>();
	/** praises ("1") and complaints ("2"), one per member and entry */
	public final List<ShowTimeData.Praise> praises = new ArrayList<ShowTimeData.Praise>();

	/**
	 * A topic (bean ActivityTopic). target "0" opens in the app, "1" is the web page at link;
	 * state "0" takes participations, "1" has ended.
	 */
	public static class Topic {
		public String activityID, title, photoUrl = "", smallPhotoUrl = "", descr = "", state = "0";
		public String createTime, expireDate = "", activityReward = "", activityRules = "", createdBy = "";
		public String target = "0", link = "";
	}

	/** One participation. type "1" pictures, "2" video, "3" voice; the lists hold FileInfo objects. */
	public static class Entry extends Comments.Item {
		public String participateID, activityID, type, content;
		public String longitude, latitude, province, city, area, address;
		public JsonArray pictureUrl = new JsonArray();
		/** null when the entry has none */
		public JsonArray videoUrl, soundUrl;
	}

	public static class Comment extends Comments.Comment {
		public String participateID;

		String item() {
			return participateID;
		}
	}

	/** A new topic, for a test's setup. */
	public Topic addTopic(Store store, String title, String target, String link) {
		synchronized (store) {
			Topic t = new Topic();
			t.activityID = store.nextId();
			t.title = title;
			t.target = target;
			t.link = link;
			t.createTime = Store.now();
			topics.put(t.activityID, t);
			return t;
		}
	}

	public int commentsCount(String participateID) {
		return Comments.count(comments.values(), participateID);
	}
}
