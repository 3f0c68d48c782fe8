/*
 * Stand-in for the app's backend server: the jokes area's data (Store.area(JokesData.class)).
 * Jokes and QJQ posts as released, their comments, and every praise, not-funny and love given.
 */
package stubserver;

import com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class JokesData {
	/** by jokeID, in the order released */
	public final Map<String, Joke> jokes = new LinkedHashMap<String, Joke>();
	/** by commentID, in the order written */
	public final Map<String, Comment> comments = new LinkedHashMap<String, Comment>();
	/** praises ("1"), not-funny marks ("2") and loves ("love"), in the order given */
	public final List<Mark> marks = new ArrayList<Mark>();

	/** One joke or post. The file lists are FileInfo objects, made when it is released. */
	public static class Joke extends Comments.Item {
		public String jokeID, categoryID, jokeType, content;
		public String longitude, latitude, province, city, area, address;
		public JsonArray pictureUrl = new JsonArray();
		/** null when the joke has no video / no voice */
		public JsonArray videoUrl, soundUrl;
		public int shareCount, loveCount;
	}

	public static class Comment extends Comments.Comment {
		public String jokeID;

		String item() {
			return jokeID;
		}
	}

	/** A member's mark on a joke; author is the joke's author, for the rankings. */
	public static class Mark {
		public String jokeID, smileID, type, author, createDate;
	}

	/** The member's mark on the joke ("1", "2" or "love"; one each), or null. */
	public Mark mark(String jokeID, String smileID) {
		for (Mark m : marks) {
			if (m.jokeID.equals(jokeID) && m.smileID.equals(smileID)) {
				return m;
			}
		}
		return null;
	}

	public int commentsCount(String jokeID) {
		return Comments.count(comments.values(), jokeID);
	}
}
