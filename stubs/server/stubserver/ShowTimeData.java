/*
 * Stand-in for the app's backend server: the show-time area's data (Store.area(ShowTimeData.class)).
 * Show-times as released, their comments, praises and the payments for paid ones.
 */
package stubserver;

import com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ShowTimeData {
	/** how long a payment opens a paid show-time */
	public static final int PAY_DAYS = 7;

	/** by showID, in the order released */
	public final Map<String, Show> shows = new LinkedHashMap<String, Show>();
	/** by commentID, in the order written */
	public final Map<String, Comment> comments = new LinkedHashMap<String, Comment>();
	/** praises ("1") and complaints ("2"), one per member and show-time */
	public final List<Praise> praises = new ArrayList<Praise>();
	/** in the order paid; a later payment of the same show-time renews the earlier one */
	public final List<Payment> payments = new ArrayList<Payment>();

	/** One show-time. pictureUrl holds FileInfo objects. isCharge "1": paid, chargeAmount 开开币. */
	public static class Show extends Comments.Item {
		public String showID, content, longitude, latitude, location;
		public String isCharge = "0", chargeAmount = "0";
		public JsonArray pictureUrl = new JsonArray();
	}

	public static class Comment extends Comments.Comment {
		public String showID;

		String item() {
			return showID;
		}
	}

	public static class Praise {
		public String showID, smileID, type;
	}

	/** expireDate as Store.now() writes it */
	public static class Payment {
		public String showID, smileID, payDate, expireDate;
	}

	public Payment payment(String showID, String smileID) {
		for (Payment p : payments) {
			if (p.showID.equals(showID) && p.smileID.equals(smileID)) {
				return p;
			}
		}
		return null;
	}

	public int commentsCount(String showID) {
		return Comments.count(comments.values(), showID);
	}
}
