/*
 * Stand-in for the app's backend server: the secret dates' data (Store.area(SecretDateData.class)).
 * The dates as created, the members of each (invited, applied, accepted) and their discussion posts.
 */
package stubserver;

import com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SecretDateData {
	/** a member's status in a date, as PrivateDtaeDetailsActivity reads memberDateStatus */
	public static final String INVITED = "1", APPLIED = "0", ACCEPTED = "9";
	/** a date's dateStatus */
	public static final String OPEN = "1", CANCELLED = "2";

	/** by dateID, in the order created */
	public final Map<String, SecretDate> dates = new LinkedHashMap<String, SecretDate>();
	/** in the order they joined; a refused or withdrawn member's row goes */
	public final List<Member> members = new ArrayList<Member>();
	/** in the order posted */
	public final List<Discuss> discuss = new ArrayList<Discuss>();

	/** One date. The lists hold FileInfo objects; isPublic "1" shows it in the list. */
	public static class SecretDate {
		public String dateID, dateTheme, dateFrom, dateTo, dateTime, dateAddress, dateDescr;
		public String isPublic, dateStatus = OPEN, createdBy, createdDate;
		public JsonArray pictureList = new JsonArray(), videoList = new JsonArray();
	}

	public static class Member {
		public String dateID, smileID, status, createDate;
	}

	/** One discussion post; type "0" text, "1" pictures, "2" video. */
	public static class Discuss {
		public String id, dateID, type, content, createdBy, createdDate;
		public String longitude, latitude, province, city, area, address;
		public JsonArray pictureUrl = new JsonArray(), videoList = new JsonArray(), soundUrl = new JsonArray();
	}

	public Member member(String dateID, String smileID) {
		for (Member m : members) {
			if (m.dateID.equals(dateID) && m.smileID.equals(smileID)) {
				return m;
			}
		}
		return null;
	}
}
