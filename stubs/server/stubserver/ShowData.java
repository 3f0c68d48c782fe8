/*
 * Stand-in for the app's backend server: the ShowDM area's data (Store.area(ShowData.class)).
 * Albums (photo, voice, video; free or charged per item in KKB), the shows in them, comments,
 * praises, flowers and paid views.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ShowData {
	/** by albumID, in the order made */
	public final Map<String, Album> albums = new LinkedHashMap<String, Album>();
	/** by showID, in the order released */
	public final Map<String, Show> shows = new LinkedHashMap<String, Show>();
	/** by commentID, in the order written */
	public final Map<String, Comment> comments = new LinkedHashMap<String, Comment>();
	/** "smileID:showID" of every praise ("1") or bad mark ("2") */
	public final Map<String, String> praises = new LinkedHashMap<String, String>();
	/** showID → smileIDs of the members who sent it a flower, in order */
	public final Map<String, List<String>> flowers = new LinkedHashMap<String, List<String>>();
	/** "smileID:showID" of every paid view */
	public final List<String> paid = new ArrayList<String>();

	/** type: 0 photos, 1 voice, 2 video; isCharge "1": each item costs chargeAmount KKB */
	public static class Album {
		public String albumID, type, albumName, isCharge, chargeAmount, descr, createdBy, createdDate;
	}

	/** One item of an album: its file is a bean.FileInfo. */
	public static class Show {
		public String showID, albumID, type, content, createdBy, createdDate;
		public String province, city, area, address;
		public JsonObject file;
		public int viewCount, goodCount, badCount;
	}

	public static class Comment {
		public String commentID, showID, content, createdBy, createdDate;
	}

	public List<Show> showsOf(String albumID) {
		List<Show> list = new ArrayList<Show>();
		for (Show s : shows.values()) {
			if (s.albumID.equals(albumID)) {
				list.add(0, s);
			}
		}
		return list;
	}

	public List<String> flowersOf(String showID) {
		List<String> l = flowers.get(showID);
		if (l == null) {
			l = new ArrayList<String>();
			flowers.put(showID, l);
		}
		return l;
	}
}
