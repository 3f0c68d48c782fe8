/*
 * Stand-in for the app's backend server: the community area's data (Store.area(CommunityData.class)).
 * Members' favorites of any kind, the share counts of show-times, shows and activity entries, and
 * the feedback sent.
 */
package stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommunityData {
	/** in the order added */
	public final List<Favorite> favorites = new ArrayList<Favorite>();
	/** what each sourceType's favorites are (CommunityApi.source) */
	public final Map<String, CommunityApi.Source> sources = new HashMap<String, CommunityApi.Source>();
	/** kind + ":" + id → shares ("showtime", "show", "activity") */
	public final Map<String, Integer> shares = new HashMap<String, Integer>();
	/** {smileID, content, contactInfo, mobileOS, mobileModel, appVersion, createDate} */
	public final List<Map<String, String>> feedback = new ArrayList<Map<String, String>>();

	/** One member's favorite. sourceType: 0 member, 1 joke, 2 show-time, 3 activity entry, 4 album. */
	public static class Favorite {
		public String favoriteID, smileID, sourceType, sourceID, createdDate;
	}
}
