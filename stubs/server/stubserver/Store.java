/*
 * Stand-in for the app's backend server (kkbserver): all its data, in memory. Requests run one at a
 * time while holding this object's lock, so the maps are plain. Each area keeps its own data in an
 * object of its own class: area(MyData.class).
 */
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class Store {
	public final Map<String, Account> byPhone = new HashMap<String, Account>();
	public final Map<String, Account> byToken = new HashMap<String, Account>();
	public final Map<String, Account> bySmileID = new LinkedHashMap<String, Account>();
	/** source + ":" + uid of a third-party login */
	public final Map<String, Account> byThird = new HashMap<String, Account>();

	/** SMS codes: phone + "|" + type → code; and the last code sent to each phone */
	public final Map<String, String> smsCodes = new HashMap<String, String>();
	public final Map<String, String> lastSms = new HashMap<String, String>();

	/** uploaded files by name (served at /img/name); media address → its thumbnail address, duration */
	public final Map<String, byte[]> files = new HashMap<String, byte[]>();
	public final Map<String, String> thumbnails = new HashMap<String, String>();
	public final Map<String, String> durations = new HashMap<String, String>();

	/**
	 * Wallets: smileID → account → amount. Accounts: "balance" (in fen, 1/100 元), "smileCoins",
	 * "praise". They start empty; walletLog has one entry per change {smileID, account, amount,
	 * note, createDate}.
	 */
	public final Map<String, Map<String, Long>> wallets = new HashMap<String, Map<String, Long>>();
	public final List<Map<String, String>> walletLog = new ArrayList<Map<String, String>>();
	/**
	 * Flowers members received: {from, to (smileIDs), count, createDate}. The area that takes the
	 * gifts adds one entry per gift; the flowers ranking (CommunityApi) counts them.
	 */
	public final List<Map<String, String>> flowers = new ArrayList<Map<String, String>>();

	/** system data: banners (BannerBean.Banner keys), ranks (SystemRankBean.Rank keys), latest version */
	public final List<Map<String, String>> banners = new ArrayList<Map<String, String>>();
	public final List<Map<String, String>> ranks = new ArrayList<Map<String, String>>();
	public final Map<String, String> version = new LinkedHashMap<String, String>();

	public final Random random = new Random();
	/** address uploaded files are served under, e.g. http://127.0.0.1:18765/img (set by StubServer) */
	String imgBase;
	private final Map<Class<?>, Object> areas = new HashMap<Class<?>, Object>();
	private long lastId = 1000;
	private long lastSmileID = 100000;
	private long lastFile = 0;

	public Store() {
		String[] names = { "Lv1", "Lv2", "Lv3", "Lv4", "Lv5" };
		String[] exper = { "0", "100", "500", "2000", "10000" };
		for (int i = 0; i < names.length; i++) {
			Map<String, String> r = new LinkedHashMap<String, String>();
			r.put("rankID", String.valueOf(i + 1));
			r.put("rankName", names[i]);
			r.put("experValue", exper[i]);
			r.put("exchangePraiseLimit", String.valueOf(100 * (i + 1)));
			r.put("exchangeSmileCoinsLimit", String.valueOf(100 * (i + 1)));
			r.put("withdrawMinValue", "10");
			r.put("withdrawMaxValue", String.valueOf(1000 * (i + 1)));
			r.put("isDefault", i == 0 ? "1" : "0");
			ranks.add(r);
		}
		version.put("versionCode", "1");
		version.put("version", "1.0");
		version.put("versionOS", "android");
		version.put("descr", "");
		version.put("upgradeType", "0");
		version.put("upgradeUrl", "");
		version.put("minVersion", "1.0");
		version.put("createDate", now());
	}

	/** The data object of an area, made with its no-argument constructor the first time. */
	public synchronized <T> T area(Class<T> type) {
		Object o = areas.get(type);
		if (o == null) {
			try {
				o = type.getDeclaredConstructor().newInstance();
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
			areas.put(type, o);
		}
		return type.cast(o);
	}

	/** A new id, unique over the whole store. */
	public synchronized String nextId() {
		return String.valueOf(++lastId);
	}

	public static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	public static String today() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	// ---- members ----

	/** A new member with a new smileID and rank 1, not logged in. */
	public Account newAccount() {
		Account a = new Account();
		a.smileID = String.valueOf(++lastSmileID);
		a.rankID = "1";
		a.gender = "2";
		a.registerTime = now();
		bySmileID.put(a.smileID, a);
		return a;
	}

	/** The member with that smileID or phone, or null. */
	public Account find(String smileIDorPhone) {
		Account a = bySmileID.get(smileIDorPhone);
		return a != null ? a : byPhone.get(smileIDorPhone);
	}

	/** Gives the member a token, unless it holds one already (until logout). */
	public void login(Account a) {
		if (a.accessToken == null) {
			a.accessToken = Long.toHexString(random.nextLong()) + Long.toHexString(System.nanoTime());
			byToken.put(a.accessToken, a);
		}
	}

	public void logout(Account a) {
		byToken.remove(a.accessToken);
		a.accessToken = null;
	}

	// ---- SMS codes ----

	/** Makes a 6-digit code for phone and type and keeps it, as the SMS gateway would send it. */
	public String newCode(String phone, String type) {
		String code = String.format("%06d", random.nextInt(1000000));
		smsCodes.put(phone + "|" + type, code);
		lastSms.put(phone, code);
		return code;
	}

	public boolean codeOk(String phone, String type, String code) {
		return code.length() > 0 && code.equals(smsCodes.get(phone + "|" + type));
	}

	/** A code is used up by the action it was sent for. */
	public void useCode(String phone, String type) {
		smsCodes.remove(phone + "|" + type);
	}

	// ---- files ----

	/** Keeps the bytes and answers their address under the image prefix. */
	public String saveFile(String fileName, byte[] bytes) {
		int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
		String ext = dot < 0 ? "" : fileName.substring(dot).replaceAll("[^.A-Za-z0-9]", "");
		String name = "f" + (++lastFile) + ext;
		files.put(name, bytes);
		return imgBase + "/" + name;
	}

	// ---- wallets ----

	public long balance(String smileID, String account) {
		Map<String, Long> w = wallets.get(smileID);
		Long v = w == null ? null : w.get(account);
		return v == null ? 0 : v;
	}

	/** Adds amount (may be negative) to a member's account and logs it. */
	public void add(String smileID, String account, long amount, String note) {
		Map<String, Long> w = wallets.get(smileID);
		if (w == null) {
			w = new HashMap<String, Long>();
			wallets.put(smileID, w);
		}
		w.put(account, balance(smileID, account) + amount);
		Map<String, String> log = new LinkedHashMap<String, String>();
		log.put("smileID", smileID);
		log.put("account", account);
		log.put("amount", String.valueOf(amount));
		log.put("note", note);
		log.put("createDate", now());
		walletLog.add(log);
	}
}
