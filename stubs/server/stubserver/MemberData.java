/*
 * Stand-in for the app's backend server: the member area's data (Store.area(MemberData.class)).
 * Each member's profile details and private fields, the private fields others paid to see, and
 * what each area's releases and comments are (MemberApi.releases / MemberApi.comments).
 */
package stubserver;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class MemberData {
	/** smileID → profile field (bloodType, birthPlace … label) → value */
	public final Map<String, Map<String, String>> details = new HashMap<String, Map<String, String>>();
	/** smileID → private field (realName, weight … whenMarried) → value */
	public final Map<String, Map<String, String>> secrets = new HashMap<String, Map<String, String>>();
	/** payer + "|" + owner + "|" + fieldID of every private field paid for */
	public final Set<String> paid = new HashSet<String>();
	/** sourceType → the members' releases / the member's comments of that kind */
	public final Map<String, MemberApi.Lister> releases = new LinkedHashMap<String, MemberApi.Lister>();
	public final Map<String, MemberApi.Lister> comments = new LinkedHashMap<String, MemberApi.Lister>();

	/** The member's map in one of the maps above, made when first asked. */
	static Map<String, String> of(Map<String, Map<String, String>> all, String smileID) {
		Map<String, String> m = all.get(smileID);
		if (m == null) {
			m = new LinkedHashMap<String, String>();
			all.put(smileID, m);
		}
		return m;
	}
}
