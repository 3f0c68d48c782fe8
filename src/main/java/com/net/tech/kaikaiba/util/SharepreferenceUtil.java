/*
 * Stores small pieces of app state in Android SharedPreferences files. The data covered is a
 * server key, the logged-in user's token, phone and Alipay fields, a location, category JSON,
 * serialized objects, and two ints for each joke list. Some constants name a preferences file
 * (KEY, LOGIN_MEMBER_BEAN, LOCATION_INFO, CATEGORY, each *_JOKE_BEAN group) and the rest name keys
 * inside one, so a getter must use the same file and key pair as its saver. Savers write with a
 * synchronous commit and most of them return its boolean. Objects pass through saveObject and
 * getObject as Java-serialized Base64 text, which is how getSmileID expects to find the logged-in
 * Member, while checkLogin depends on the stored token being non-empty.
 */
package com.net.tech.kaikaiba.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.util.Base64;

import com.net.tech.kaikaiba.bean.Member;
import com.net.tech.kaikaiba.ui.UserLogin;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

/**
 * 文件操作类，主要做文件保存和获取 主要存储的是经常使用到的文件，比如用户对象和标识对象 其他一般性的不做保存
 */
public class SharepreferenceUtil {
	
	/**
	 * 服务器返回的key
	 */
	public static final String KEY = "KEY";

	/**
	 * Key under which saveKey and getKey keep the server key, inside the preferences file named by
	 * KEY.
	 */
	public static final String KEY_INFO = "KEY_INFO";

	/**
	 * 普通数据
	 */
	public static final String LOCATION_INFO = "LOCATION_INFO";
	/**
	 * Keys of the six location strings, all kept in the file named LOCATION_INFO; saveLocationInfo
	 * writes them together and clearAll blanks them together.
	 */
	public static final String LOCATION_INFO_LAT = "LOCATION_INFO_LAT";
	public static final String LOCATION_INFO_LNG = "LOCATION_INFO_LNG";
	public static final String LOCATION_INFO_DESC = "LOCATION_INFO_DESC";
	public static final String LOCATION_INFO_PRO = "LOCATION_INFO_PRO";
	public static final String LOCATION_INFO_CITY = "LOCATION_INFO_CITY";
	public static final String LOCATION_INFO_DIS = "LOCATION_INFO_DIS";

	/**
	 * CATEGORY names the file and CATEGORY_JSON the key used by saveCategory and getCategory; the
	 * banner pair follows the same file-then-key pattern.
	 */
	public static final String CATEGORY = "CATEGORY";
	public static final String CATEGORY_JSON = "CATEGORY_JSON";
	public static final String SYSTEM_BANNER = "SYSTEM_BANNER";
	public static final String SYSTEM_BANNER_JSON = "SYSTEM_BANNER_JSON";

	// 存储用户信息
	public static final String USER_INFO = "USER_INFO";
	public static final String VERSION_DETAIL = "VERSION_DETAIL";
	public static final String VERSION = "VERSION";
	
	// 服务器确认登陆用户信息
	public static final String LOGIN_MEMBER_BEAN = "LOGIN_MEMBER_BEAN";
	/**
	 * Keys stored in the file named LOGIN_MEMBER_BEAN; clearnAllSharepre wipes that whole file, so
	 * all of these values go at once.
	 */
	public static final String LOGIN_MEMBER_BEAN_ACCESS_TOKEN = "LOGIN_MEMBER_BEAN_ACCESS_TOKEN";
	public static final String LOGIN_MEMBER_BEAN_PHONE = "LOGIN_MEMBER_BEAN_PHONE";
	public static final String LOGIN_MEMBER_BEAN_ALIPAY_ACCOUNT = "LOGIN_MEMBER_BEAN_ALIPAY_ACCOUNT";
	public static final String LOGIN_MEMBER_BEAN_ALIPAY_ACCOUNT_NAME = "LOGIN_MEMBER_BEAN_ALIPAY_ACCOUNT_NAME";
	/**
	 * Key of the Base64-serialized Member that getSmileID reads back through getObject from the
	 * LOGIN_MEMBER_BEAN file.
	 */
	public static final String LOGIN_MEMBER_BEAN_INFO = "LOGIN_MEMBER_BEAN_INFO";


	/**
	 * 排行榜 beans
	 */
	public static final String RANKING_LIST_BEAN = "RANKING_LIST_BEAN";
	public static final String RANKING_HERO_LIST_BEAN_INFO = "RANKING_HERO_LIST_BEAN_INFO";
	public static final String RANKING_HOT_LIST_BEAN_INFO = "RANKING_HOT_LIST_BEAN_INFO";
	public static final String RANKING_RICH_LIST_BEAN_INFO = "RANKING_RICH_LIST_BEAN_INFO";

	/**
	 * 活动 beans
	 */
	public static final String ACTIVITY_DETAIL_BEAN_INFO = "ACTIVITY_DETAIL_BEAN_INFO";
	public static final String ACTIVITY_DETAIL_MEMBER_BEAN_INFO = "ACTIVITY_DETAIL_MEMBER_BEAN_INFO";
	public static final String ACTIVITY_LIST_BEAN_INFO = "ACTIVITY_LIST_BEAN_INFO";
	/**
	 * 乐秀 beans
	 */
	public static final String SHOWTIME_BEAN_INFO = "SHOWTIME_BEAN_INFO";
	public static final String SHOWTIME_MEMBER_BEAN_INFO = "SHOWTIME_MEMBER_BEAN_INFO";
	public static final String SHOW_DM_BEAN_INFO = "SHOW_DM_BEAN_INFO";
	public static final String MY_PAY_SHOWTIME_LIST_BEAN_INFO = "MY_PAY_SHOWTIME_LIST_BEAN_INFO";
	/**
	 * 精选笑话 beans
	 */
	public static final String SELECTED_JOKE_BEAN = "SELECTED_JOKE_BEAN";
	public static final String SELECTED_JOKE_BEAN_INFO = "SELECTED_JOKE_BEAN_INFO";
	/**
	 * Both ints read back as 0 when never saved; clearnAllSharepre clears this group's file
	 * together with the login file, but none of the other joke groups.
	 */
	public static final String SELECTED_JOKE_BEAN_INFO_SEEKBAR_P = "SELECTED_JOKE_BEAN_INFO_SEEKBAR_P";
	public static final String SELECTED_JOKE_BEAN_INFO_SEEKBAR_TOP = "SELECTED_JOKE_BEAN_INFO_SEEKBAR_TOP";
	/**
	 * 真理笑话 beans
	 */
	public static final String YOU_KNOW_JOKE_BEAN = "YOU_KNOW_JOKE_BEAN";
	public static final String YOU_KNOW_JOKE_BEAN_INFO = "YOU_KNOW_JOKE_BEAN_INFO";
	public static final String YOU_KNOW_JOKE_BEAN_INFO_SEEKBAR_P = "YOU_KNOW_JOKE_BEAN_INFO_SEEKBAR_P";
	public static final String YOU_KNOW_JOKE_BEAN_INFO_SEEKBAR_TOP = "YOU_KNOW_JOKE_BEAN_INFO_SEEKBAR_TOP";
	/**
	 * 衰人笑话 beans
	 */
	public static final String PLAY_BAD_JOKE_BEAN = "PLAY_BAD_JOKE_BEAN";
	public static final String PLAY_BAD_JOKE_BEAN_INFO = "PLAY_BAD_JOKE_BEAN_INFO";
	public static final String PLAY_BAD_JOKE_BEAN_INFO_SEEKBAR_P = "PLAY_BAD_JOKE_BEAN_INFO_SEEKBAR_P";
	public static final String PLAY_BAD_JOKE_BEAN_INFO_SEEKBAR_TOP = "PLAY_BAD_JOKE_BEAN_INFO_SEEKBAR_TOP";
	/**
	 * 全部笑话 beans
	 */
	public static final String JOKE_ALL_JOKE_BEAN = "JOKE_ALL_JOKE_BEAN";
	public static final String JOKE_ALL_JOKE_BEAN_INFO = "JOKE_ALL_JOKE_BEAN_INFO";
	public static final String JOKE_ALL_JOKE_BEAN_INFO_SEEKBAR_P = "JOKE_ALL_JOKE_BEAN_INFO_SEEKBAR_P";
	public static final String JOKE_ALL_JOKE_BEAN_INFO_SEEKBAR_TOP = "JOKE_ALL_JOKE_BEAN_INFO_SEEKBAR_TOP";

	public static final String SYSTEM_RANK_BEAN = "SYSTEM_RANK_BEAN";
	public static final String SYSTEM_RANK_BEAN_INFO = "SYSTEM_RANK_BEAN_INFO";


	/**
	 * 热门笑话 beans
	 */
	public static final String SELECTED_JOKE_HOT_BEAN = "SELECTED_JOKE_HOT_BEAN";
	/**
	 * The hot groups use their own file names, distinct from the non-hot ones, so saving a hot
	 * list's position never changes the matching non-hot values.
	 */
	public static final String SELECTED_JOKE_HOT_BEAN_INFO = "SELECTED_JOKE_HOT_BEAN_INFO";
	public static final String SELECTED_JOKE_HOT_BEAN_INFO_SEEKBAR_P = "SELECTED_JOKE_HOT_BEAN_INFO_SEEKBAR_P";
	public static final String SELECTED_JOKE_HOT_BEAN_INFO_SEEKBAR_TOP = "SELECTED_JOKE_HOT_BEAN_INFO_SEEKBAR_TOP";
	public static final String YOU_KNOW_JOKE_HOT_BEAN = "YOU_KNOW_JOKE_HOT_BEAN";
	public static final String YOU_KNOW_JOKE_HOT_BEAN_INFO = "YOU_KNOW_JOKE_HOT_BEAN_INFO";
	public static final String YOU_KNOW_JOKE_HOT_BEAN_INFO_SEEKBAR_P = "YOU_KNOW_JOKE_HOT_BEAN_INFO_SEEKBAR_P";
	public static final String YOU_KNOW_JOKE_HOT_BEAN_INFO_SEEKBAR_TOP = "YOU_KNOW_JOKE_HOT_BEAN_INFO_SEEKBAR_TOP";
	public static final String PLAY_BAD_JOKE_HOT_BEAN = "PLAY_BAD_JOKE_HOT_BEAN";
	public static final String PLAY_BAD_JOKE_HOT_BEAN_INFO = "PLAY_BAD_JOKE_HOT_BEAN_INFO";
	public static final String PLAY_BAD_JOKE_HOT_BEAN_INFO_SEEKBAR_P = "PLAY_BAD_JOKE_HOT_BEAN_INFO_SEEKBAR_P";
	public static final String PLAY_BAD_JOKE_HOT_BEAN_INFO_SEEKBAR_TOP = "PLAY_BAD_JOKE_HOT_BEAN_INFO_SEEKBAR_TOP";
	public static final String JOKE_ALL_JOKE_HOT_BEAN = "JOKE_ALL_JOKE_HOT_BEAN";
	public static final String JOKE_ALL_JOKE_HOT_BEAN_INFO = "JOKE_ALL_JOKE_HOT_BEAN_INFO";
	public static final String JOKE_ALL_JOKE_HOT_BEAN_INFO_SEEKBAR_P = "JOKE_ALL_JOKE_HOT_BEAN_INFO_SEEKBAR_P";
	public static final String JOKE_ALL_JOKE_HOT_BEAN_INFO_SEEKBAR_TOP = "JOKE_ALL_JOKE_HOT_BEAN_INFO_SEEKBAR_TOP";
	/**
	 * 列表 beans
	 */
	public static final String ACTIVITY_LIST_BEAN = "ACTIVITY_LIST_BEAN";
	public static final String SHOWTIME_BEAN = "SHOWTIME_BEAN";
	public static final String SHOWTIME_MEMBER_BEAN = "SHOWTIME_MEMBER_BEAN";
	public static final String SHOW_DM_BEAN = "SHOW_DM_BEAN";
	public static final String MY_PAY_SHOWTIME_LIST_BEAN = "MY_PAY_SHOWTIME_LIST_BEAN";
	/**
	 * 我的收藏
	 */
	public static final String MY_COLLECTION_ACTIVITY_LIST_BEAN = "MY_COLLECTION_ACTIVITY_LIST_BEAN";
	public static final String MY_COLLECTION_LIST_BEAN = "MY_COLLECTION_LIST_BEAN";
	public static final String MY_COLLECTION_SHOWTIME_LIST_BEAN = "MY_COLLECTION_SHOWTIME_LIST_BEAN";
	public static final String MY_COLLECTION_JOKE_LIST_BEAN = "MY_COLLECTION_JOKE_LIST_BEAN";
	public static final String MY_COLLECTION_PERSION_LIST_BEAN = "MY_COLLECTION_PERSION_LIST_BEAN";
	public static final String MY_FOCUS_ME_PERSION_LIST_BEAN = "MY_FOCUS_ME_PERSION_LIST_BEAN";
	/**
	 * 我的评论
	 */
	public static final String MY_COMMENT_ACTIVITY_LIST_BEAN = "MY_COMMENT_ACTIVITY_LIST_BEAN";
	public static final String MY_COMMENT_LIST_BEAN = "MY_COMMENT_LIST_BEAN";
	public static final String MY_COMMENT_SHOWTIME_LIST_BEAN = "MY_COMMENT_SHOWTIME_LIST_BEAN";
	public static final String MY_COMMENT_JOKE_LIST_BEAN = "MY_COMMENT_JOKE_LIST_BEAN";

	/**
	 * 我的发表
	 */
	public static final String MY_RELEASE_ACTIVITY_LIST_BEAN = "MY_RELEASE_ACTIVITY_LIST_BEAN";
	public static final String MY_RELEASE_LIST_BEAN = "MY_RELEASE_LIST_BEAN";
	public static final String MY_RELEASE_SHOWTIME_LIST_BEAN = "MY_RELEASE_SHOWTIME_LIST_BEAN";
	public static final String MY_RELEASE_JOKE_LIST_BEAN = "MY_RELEASE_JOKE_LIST_BEAN";

	
	





	/**
	 * 保存服务器返回的key
	 * 
	 * @param mContext
	 * @param key
	 * @return 如果保存成功返回true，保存失败返回false
	 */
	public static boolean saveKey(Context mContext, String key) {

		// The server key lives alone in the KEY file, apart from the login data, so
		// clearnAllSharepre leaves it in place.
		SharedPreferences sp = getSP(KEY, mContext);

		Editor mEditor = sp.edit();

		mEditor.putString(KEY_INFO, key);

		// commit writes synchronously and returns false if the write to storage fails, and that
		// result is passed straight to the caller.
		return mEditor.commit();
	}

	public static String getKey(Context mContext) {
		// Returns "" when nothing was saved, so callers test for emptiness rather than null.
		return getSP(KEY, mContext).getString(KEY_INFO, "");

	}
	
	/**
	 * Shared helper that opens the named file in MODE_PRIVATE; callers pass a file-name constant
	 * here, and the key constant goes to the get or put call.
	 */
	private static SharedPreferences getSP(String name, Context mContext) {
		return mContext.getSharedPreferences(name, Context.MODE_PRIVATE);
	}
	/**
	 * 保存用户的access_token
	 *
	 * @param mContext
	 * @param token
	 * @return 如果保存成功返回true，保存失败返回false
	 */
	public static boolean saveUserAccessToken(Context mContext, String token) {
		// The token, phone and both Alipay fields share the LOGIN_MEMBER_BEAN file under separate
		// keys, so saving one leaves the others untouched.
		SharedPreferences sp = getSP(LOGIN_MEMBER_BEAN, mContext);
		Editor mEditor = sp.edit();
		mEditor.putString(LOGIN_MEMBER_BEAN_ACCESS_TOKEN, token);
		return mEditor.commit();
	}

	/**
	 * 保存用户的手机号码
	 *
	 * @param mContext
	 * @param phone
	 * @return 如果保存成功返回true，保存失败返回false
	 */
	public static boolean saveUserPhone(Context mContext, String phone) {
		SharedPreferences sp = getSP(LOGIN_MEMBER_BEAN, mContext);
		Editor mEditor = sp.edit();
		mEditor.putString(LOGIN_MEMBER_BEAN_PHONE, phone);
		return mEditor.commit();
	}

	/**
	 * 保存用户的支付宝账号
	 *
	 * @param mContext
	 * @param account
	 * @return 如果保存成功返回true，保存失败返回false
	 */
	public static boolean saveUserAlipayAccount(Context mContext, String account) {
		SharedPreferences sp = getSP(LOGIN_MEMBER_BEAN, mContext);
		Editor mEditor = sp.edit();
		mEditor.putString(LOGIN_MEMBER_BEAN_ALIPAY_ACCOUNT, account);
		return mEditor.commit();
	}

	/**
	 * 保存用户的支付宝账号的真实姓名
	 *
	 * @param mContext
	 * @param account_name
	 * @return 如果保存成功返回true，保存失败返回false
	 */
	public static boolean saveUserAlipayAccountName(Context mContext, String account_name) {
		SharedPreferences sp = getSP(LOGIN_MEMBER_BEAN, mContext);
		Editor mEditor = sp.edit();
		mEditor.putString(LOGIN_MEMBER_BEAN_ALIPAY_ACCOUNT_NAME, account_name);
		return mEditor.commit();
	}

	/**
	 * 清除登陆用户信息和精选笑话缓存
	 *
	 * @param context
	 */
	public static void clearnAllSharepre(Context context) {
		// Clears every key in the login file, including the token and the serialized Member, so
		// afterwards checkLogin returns false and getSmileID returns "".
		SharedPreferences loginPrefs = context.getSharedPreferences(LOGIN_MEMBER_BEAN, Activity.MODE_PRIVATE);
		SharedPreferences.Editor loginEditor = loginPrefs.edit();
		loginEditor.clear();
		loginEditor.commit(); // 清除之前保存的用户信息

		// Only the SELECTED_JOKE_BEAN file is cleared here; the other joke files, location, server
		// key and category keep their values.
		SharedPreferences sharedPreferences = context.getSharedPreferences(SELECTED_JOKE_BEAN, Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.clear();
		editor.commit(); // 清除精选笑话缓存
	}

	/**
	 * 获取用户的access_token
	 *
	 * @param mContext
	 * @return 返回这个用户的access_token，如果没有值则是""
	 */
	public static String getUserAccessToken(Context mContext) {
		// An empty string stands for "not logged in", which is exactly what checkLogin tests for.
		return getSP(LOGIN_MEMBER_BEAN, mContext).getString(LOGIN_MEMBER_BEAN_ACCESS_TOKEN, "");
	}

	/**
	 * 获取用户的phone
	 *
	 * @param mContext
	 * @return 返回这个用户手机号，如果没有值则是""
	 */
	public static String getUserPhone(Context mContext) {
		return getSP(LOGIN_MEMBER_BEAN, mContext).getString(LOGIN_MEMBER_BEAN_PHONE, "");
	}

	/**
	 * 获取用户的支付宝账号
	 *
	 * @param mContext
	 * @return 返回这个用户的支付宝账号，如果没有值则是""
	 */
	public static String getUserAlipayAccount(Context mContext) {
		return getSP(LOGIN_MEMBER_BEAN, mContext).getString(LOGIN_MEMBER_BEAN_ALIPAY_ACCOUNT, "");
	}

	/**
	 * 获取用户的支付宝账号的真实姓名
	 *
	 * @param mContext
	 * @return 返回这个用户的支付宝账号真实姓名，如果没有值则是""
	 */
	public static String getUserAlipayAccountName(Context mContext) {
		return getSP(LOGIN_MEMBER_BEAN, mContext).getString(LOGIN_MEMBER_BEAN_ALIPAY_ACCOUNT_NAME, "");
	}

	/**
	 * 检查access_token是否存在，若不存在则跳转到登陆页面
	 *
	 * @param mContext
	 * @return
	 */
	public static boolean checkLogin(Context mContext) {
		String token = getUserAccessToken(mContext);
		// Only an empty token counts as logged out; any non-empty stored value passes, and nothing
		// here checks it further.
		if (token.equals("")) {
			// Opens UserLogin as a side effect and still returns false, so a caller should abandon
			// its own action when it gets false.
			Intent intent = new Intent(mContext ,UserLogin.class);
			mContext.startActivity(intent);
			return false;
		} else {
			return true;
		}

	}

	/**
	 * @param mContext
	 * @param geoLat
	 *            纬度
	 * @param geoLng
	 *            经度
	 * @param desc
	 *            地址描述
	 * @param province
	 *            城市（省级）
	 * @param city
	 *            城市（市级）
	 * @param district
	 *            县级
	 * @return 如果保存成功返回true，失败返回false
	 */
	public static boolean saveLocationInfo(Context mContext, String geoLat,
										   String geoLng, String desc, String province, String city,
										   String district) {
		SharedPreferences sp = getSP(LOCATION_INFO, mContext);
		Editor mEditor = sp.edit();
		boolean success = false;
		// All six values must be non-null and non-empty; for example a district of "" skips the
		// save entirely, nothing is written, the previous location stays, and false is returned.
		if (geoLat != null && geoLng != null && desc != null && province != null
				&& city != null && district != null && !geoLat.equals("")
				&& !geoLng.equals("") && !desc.equals("") && !province.equals("")
				&& !city.equals("") && !district.equals("")) {
			mEditor.putString(LOCATION_INFO_LAT, geoLat);
			mEditor.putString(LOCATION_INFO_LNG, geoLng);
			mEditor.putString(LOCATION_INFO_DESC, desc);
			mEditor.putString(LOCATION_INFO_PRO, province);
			mEditor.putString(LOCATION_INFO_CITY, city);
			mEditor.putString(LOCATION_INFO_DIS, district);
			// The six puts go out in one commit, so the stored location changes as a whole or not
			// at all.
			success = mEditor.commit();
		}
		return success;
	}

	/**
	 * 获取登陆用户的SMILEID
	 *
	 * @param mContext
	 * @return 没有则返回""
	 */
	public static String getSmileID(Context mContext) {
		String smileID = "";
		// getObject returns null when no Member was stored or it cannot be read back, which lands
		// in the first branch.
		Member member = (Member) SharepreferenceUtil.getObject(mContext, LOGIN_MEMBER_BEAN, LOGIN_MEMBER_BEAN_INFO);
		if (member == null) {
			smileID = "";
		} else {
			smileID = member.getSmileID();
			// A null or empty smileID on the Member is turned into "", so callers see the same
			// empty value in every no-ID case.
			if (smileID == null || smileID.equals("")){
				smileID = "";
			}
		}
		return smileID;
	}

	/**
	 * 获取纬度
	 *
	 * @param mContext
	 * @return 纬度，如果没有保存或为空则返回默认纬度
	 */
	public static String getLoationLat(Context mContext) {
		// The default applies when the key was never written; the check below also covers a stored
		// "", such as clearAll leaves, so callers always get a non-empty coordinate string.
		String lat = getSP(LOCATION_INFO, mContext).getString(LOCATION_INFO_LAT, "22.559682");
		if (lat != null && lat.equals("")) {
			lat = "22.559682";
		}
		return lat;
	}

	/**
	 * 获取经度
	 *
	 * @param mContext
	 * @return 经度，如果没有保存或为空则返回默认经度
	 */
	public static String getLoationLng(Context mContext) {
		// Same two-step fallback as the latitude getter, with its own fixed longitude string.
		String lng = getSP(LOCATION_INFO, mContext).getString(LOCATION_INFO_LNG, "113.880722");
		if (lng != null && lng.equals("")) {
			lng = "113.880722";
		}
		return lng;
	}

	/**
	 * 获取位置的描述
	 *
	 * @param mContext
	 * @return
	 */
	public static String getLoationDesc(Context mContext) {
		// Unlike the latitude and longitude, the place fields have no fallback and return "" when
		// unset or after clearAll.
		return getSP(LOCATION_INFO, mContext).getString(LOCATION_INFO_DESC, "");
	}

	/**
	 * 获取用户所在的省份
	 *
	 * @param mContext
	 * @return
	 */
	public static String getLoationPro(Context mContext) {
		return getSP(LOCATION_INFO, mContext).getString(LOCATION_INFO_PRO, "");
	}

	/**
	 * 获取用户的城市
	 *
	 * @param mContext
	 * @return
	 */
	public static String getLoationCity(Context mContext) {
		return getSP(LOCATION_INFO, mContext).getString(LOCATION_INFO_CITY, "");
	}

	/**
	 * 获取用户位置的区县
	 *
	 * @param mContext
	 * @return 返回用户的区县
	 */
	public static String getLoationDis(Context mContext) {
		return getSP(LOCATION_INFO, mContext).getString(LOCATION_INFO_DIS, "");
	}

	/**
	 * 清空保存的userid和位置信息
	 *
	 * @param mContext
	 */
	public static void clearAll(Context mContext) {
		// Blanks the literal "userid" key in the USER_INFO file by writing "" rather than removing
		// it.
		SharedPreferences sp = getSP(USER_INFO, mContext);
		Editor mEditor = sp.edit();
		mEditor.putString("userid", "");
		mEditor.commit();
		SharedPreferences locationPrefs = getSP(LOCATION_INFO, mContext);
		Editor locationEditor = locationPrefs.edit();
		// Blanking instead of removing means getLoationLat and getLoationLng rely on their
		// empty-string checks to return their defaults.
		locationEditor.putString(LOCATION_INFO_LAT, "");
		locationEditor.putString(LOCATION_INFO_LNG, "");
		locationEditor.putString(LOCATION_INFO_DESC, "");
		locationEditor.putString(LOCATION_INFO_PRO, "");
		locationEditor.putString(LOCATION_INFO_CITY, "");
		locationEditor.putString(LOCATION_INFO_DIS, "");
		locationEditor.commit();
	}

	/**
	 * 功能描述：把一个对象序列化成Base64串并保存到SharedPreferences 参数说明
	 * 
	 * @param object
	 *            需要保存的对象
	 * @param context
	 * @param SPName
	 *            SharedPreferences名称
	 * @param keyName
	 *            SharedPreferences key名称
	 */
	public static void saveObject(Object object, Context context, String SPName, String keyName) {

		// Works with any file and key; the object must be Serializable, otherwise writeObject
		// throws NotSerializableException, an IOException caught below, and nothing is stored.
		SharedPreferences mySharedPreferences = context.getSharedPreferences(SPName,
				Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = mySharedPreferences.edit();
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			ObjectOutputStream oos = new ObjectOutputStream(baos);
			oos.writeObject(object);
			// Base64.DEFAULT breaks long output into lines; getObject decodes with the same flag,
			// which accepts those line breaks.
			String objectBase64 = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
			editor.putString(keyName, objectBase64);
			// The commit result is discarded, so callers of this void method cannot tell whether
			// the write succeeded.
			editor.commit();
			oos.close();
		} catch (IOException e) {
			// Failures are only logged; the method returns normally either way.
			e.printStackTrace();
		} finally {
			try {
				baos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 功能描述：获取保存在sp中的Base64串并反序列化成对象
	 * 
	 * @param context
	 * @param SPName
	 *            SharedPreferences名称
	 * @param keyName
	 *            SharedPreferences key名称
	 * @return object 只需要强转为保存时类型就行，失败返回null
	 */
	public static Object getObject(Context context, String SPName, String keyName) {
		SharedPreferences mySharedPreferences = context.getSharedPreferences(SPName,
				Activity.MODE_PRIVATE);
		// A missing key yields "", which decodes to zero bytes; the ObjectInputStream constructor
		// then fails reading its stream header, and the method returns null.
		String objectBase64 = mySharedPreferences.getString(keyName, "");
		// 读取字节
		byte[] bytes = Base64.decode(objectBase64.getBytes(), Base64.DEFAULT);
		// 封装到字节流
		ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
		try {
			// 封装成对象输入流
			ObjectInputStream bis = new ObjectInputStream(bais);
			// The result is untyped and the caller must cast it to the saved type; if the stored
			// class cannot be matched, readObject throws, and that is caught below.
			Object object = bis.readObject();
			bis.close();
			return object;
		} catch (StreamCorruptedException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} finally {
			try {
				bais.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Reached only after a caught failure, so null covers missing, corrupt and unreadable data
		// alike.
		return null;
	}

	/*
	 * 分类json
	 */
	public static boolean saveCategory(String json, Context mContext) {
		// Stores the category JSON string as given, with no parsing or validation.
		SharedPreferences sp = getSP(CATEGORY, mContext);
		Editor mEditor = sp.edit();
		mEditor.putString(CATEGORY_JSON, json);
		return mEditor.commit();
	}

	/**
	 * Returns "" until saveCategory has stored something.
	 */
	public static String getCategory(Context mContext) {
		return getSP(CATEGORY, mContext).getString(CATEGORY_JSON, "");
	}

	/////精选笑话	
	public static boolean saveSELECTED_JOKE_BEAN_INFO_SEEKBAR_P(int value, Context mContext) {
		// Each joke group keeps two ints, SEEKBAR_P and SEEKBAR_TOP, in its own file named by the
		// group constant.
		SharedPreferences sp = getSP(SELECTED_JOKE_BEAN, mContext);
		Editor mEditor = sp.edit();
		mEditor.putInt(SELECTED_JOKE_BEAN_INFO_SEEKBAR_P, value);
		return mEditor.commit();
	}

	/**
	 * A position never saved reads back as 0, the same as an explicit save of 0.
	 */
	public static int getSELECTED_JOKE_BEAN_INFO_SEEKBAR_P(Context mContext) {
		return getSP(SELECTED_JOKE_BEAN, mContext).getInt(SELECTED_JOKE_BEAN_INFO_SEEKBAR_P, 0);
	}

	public static boolean saveSELECTED_JOKE_BEAN_INFO_SEEKBAR_TOP(int value, Context mContext) {
		SharedPreferences sp = getSP(SELECTED_JOKE_BEAN, mContext);
		Editor mEditor = sp.edit();
		mEditor.putInt(SELECTED_JOKE_BEAN_INFO_SEEKBAR_TOP, value);
		return mEditor.commit();
	}

	public static int getSELECTED_JOKE_BEAN_INFO_SEEKBAR_TOP(Context mContext) {
		return getSP(SELECTED_JOKE_BEAN, mContext).getInt(SELECTED_JOKE_BEAN_INFO_SEEKBAR_TOP, 0);
	}

	//真理笑话
	public static boolean saveYOU_KNOW_JOKE_BEAN_INFO_SEEKBAR_P(int value, Context mContext) {
		// Same pattern as the selected group, but in the YOU_KNOW_JOKE_BEAN file, which
		// clearnAllSharepre does not clear.
		SharedPreferences sp = getSP(YOU_KNOW_JOKE_BEAN, mContext);
		Editor mEditor = sp.edit();
		mEditor.putInt(YOU_KNOW_JOKE_BEAN_INFO_SEEKBAR_P, value);
		return mEditor.commit();
	}

	public static int getYOU_KNOW_JOKE_BEAN_INFO_SEEKBAR_P(Context mContext) {
		return getSP(YOU_KNOW_JOKE_BEAN, mContext).getInt(YOU_KNOW_JOKE_BEAN_INFO_SEEKBAR_P, 0);
	}

	public static boolean saveYOU_KNOW_JOKE_BEAN_INFO_SEEKBAR_TOP(int value, Context mContext) {
		SharedPreferences sp = getSP(YOU_KNOW_JOKE_BEAN, mContext);
		Editor mEditor = sp.edit();
		mEditor.putInt(YOU_KNOW_JOKE_BEAN_INFO_SEEKBAR_TOP, value);
		return mEditor.commit();
	}

	public static int getYOU_KNOW_JOKE_BEAN_INFO_SEEKBAR_TOP(Context mContext) {
		return getSP(YOU_KNOW_JOKE_BEAN, mContext).getInt(YOU_KNOW_JOKE_BEAN_INFO_SEEKBAR_TOP, 0);
	}

	/////衰人笑话
	public static boolean savePLAY_BAD_JOKE_BEAN_INFO_SEEKBAR_P(int value, Context mContext) {
		// The PLAY_BAD group keeps its own file, so its positions survive clearnAllSharepre.
		SharedPreferences sp = getSP(PLAY_BAD_JOKE_BEAN, mContext);
		Editor mEditor = sp.edit();
		mEditor.putInt(PLAY_BAD_JOKE_BEAN_INFO_SEEKBAR_P, value);
		return mEditor.commit();
	}

	public static int getPLAY_BAD_JOKE_BEAN_INFO_SEEKBAR_P(Context mContext) {
		return getSP(PLAY_BAD_JOKE_BEAN, mContext).getInt(PLAY_BAD_JOKE_BEAN_INFO_SEEKBAR_P, 0);
	}

	public static boolean savePLAY_BAD_JOKE_BEAN_INFO_SEEKBAR_TOP(int value, Context mContext) {
		SharedPreferences sp = getSP(PLAY_BAD_JOKE_BEAN, mContext);
		Editor mEditor = sp.edit();
		mEditor.putInt(PLAY_BAD_JOKE_BEAN_INFO_SEEKBAR_TOP, value);
		return mEditor.commit();
	}

	public static int getPLAY_BAD_JOKE_BEAN_INFO_SEEKBAR_TOP(Context mContext) {
		return getSP(PLAY_BAD_JOKE_BEAN, mContext).getInt(PLAY_BAD_JOKE_BEAN_INFO_SEEKBAR_TOP, 0);
	}

	/////全部笑话
	public static boolean saveJOKE_ALL_JOKE_BEAN_INFO_SEEKBAR_P(int value, Context mContext) {
		// The JOKE_ALL group uses the same scheme in its own file, JOKE_ALL_JOKE_BEAN.
		SharedPreferences sp = getSP(JOKE_ALL_JOKE_BEAN, mContext);
		Editor mEditor = sp.edit();
		mEditor.putInt(JOKE_ALL_JOKE_BEAN_INFO_SEEKBAR_P, value);
		return mEditor.commit();
	}

	public static int getJOKE_ALL_JOKE_BEAN_INFO_SEEKBAR_P(Context mContext) {
		return getSP(JOKE_ALL_JOKE_BEAN, mContext).getInt(JOKE_ALL_JOKE_BEAN_INFO_SEEKBAR_P, 0);
	}

	public static boolean saveJOKE_ALL_JOKE_BEAN_INFO_SEEKBAR_TOP(int value, Context mContext) {
		SharedPreferences sp = getSP(JOKE_ALL_JOKE_BEAN, mContext);
		Editor mEditor = sp.edit();
		mEditor.putInt(JOKE_ALL_JOKE_BEAN_INFO_SEEKBAR_TOP, value);
		return mEditor.commit();
	}

	public static int getJOKE_ALL_JOKE_BEAN_INFO_SEEKBAR_TOP(Context mContext) {
		return getSP(JOKE_ALL_JOKE_BEAN, mContext).getInt(JOKE_ALL_JOKE_BEAN_INFO_SEEKBAR_TOP, 0);
	}

	/////热门精选笑话
	public static boolean saveSELECTED_JOKE_HOT_BEAN_INFO_SEEKBAR_P(int value, Context mContext) {
		// The hot-list accessors from here on mirror the non-hot ones, but read and write the
		// *_HOT_BEAN files and keys.
		SharedPreferences sp = getSP(SELECTED_JOKE_HOT_BEAN, mContext);
		Editor mEditor = sp.edit();
		mEditor.putInt(SELECTED_JOKE_HOT_BEAN_INFO_SEEKBAR_P, value);
		return mEditor.commit();
	}

	public static int getSELECTED_JOKE_HOT_BEAN_INFO_SEEKBAR_P(Context mContext) {
		return getSP(SELECTED_JOKE_HOT_BEAN, mContext).getInt(SELECTED_JOKE_HOT_BEAN_INFO_SEEKBAR_P, 0);
	}

	public static boolean saveSELECTED_JOKE_HOT_BEAN_INFO_SEEKBAR_TOP(int value, Context mContext) {
		SharedPreferences sp = getSP(SELECTED_JOKE_HOT_BEAN, mContext);
		Editor mEditor = sp.edit();
		mEditor.putInt(SELECTED_JOKE_HOT_BEAN_INFO_SEEKBAR_TOP, value);
		return mEditor.commit();
	}

	public static int getSELECTED_JOKE_HOT_BEAN_INFO_SEEKBAR_TOP(Context mContext) {
		return getSP(SELECTED_JOKE_HOT_BEAN, mContext).getInt(SELECTED_JOKE_HOT_BEAN_INFO_SEEKBAR_TOP, 0);
	}


	/**
	 * Pairs the YOU_KNOW_JOKE_HOT_BEAN file with its _HOT_ keys; mixing a hot file name with a
	 * non-hot key would read back the default 0.
	 */
	public static boolean saveYOU_KNOW_JOKE_HOT_BEAN_INFO_SEEKBAR_P(int value, Context mContext) {
		SharedPreferences sp = getSP(YOU_KNOW_JOKE_HOT_BEAN, mContext);
		Editor mEditor = sp.edit();
		mEditor.putInt(YOU_KNOW_JOKE_HOT_BEAN_INFO_SEEKBAR_P, value);
		return mEditor.commit();
	}

	public static int getYOU_KNOW_JOKE_HOT_BEAN_INFO_SEEKBAR_P(Context mContext) {
		return getSP(YOU_KNOW_JOKE_HOT_BEAN, mContext).getInt(YOU_KNOW_JOKE_HOT_BEAN_INFO_SEEKBAR_P, 0);
	}

	public static boolean saveYOU_KNOW_JOKE_HOT_BEAN_INFO_SEEKBAR_TOP(int value, Context mContext) {
		SharedPreferences sp = getSP(YOU_KNOW_JOKE_HOT_BEAN, mContext);
		Editor mEditor = sp.edit();
		mEditor.putInt(YOU_KNOW_JOKE_HOT_BEAN_INFO_SEEKBAR_TOP, value);
		return mEditor.commit();
	}

	public static int getYOU_KNOW_JOKE_HOT_BEAN_INFO_SEEKBAR_TOP(Context mContext) {
		return getSP(YOU_KNOW_JOKE_HOT_BEAN, mContext).getInt(YOU_KNOW_JOKE_HOT_BEAN_INFO_SEEKBAR_TOP, 0);
	}

	/////衰人笑话
	public static boolean savePLAY_BAD_JOKE_HOT_BEAN_INFO_SEEKBAR_P(int value, Context mContext) {
		// The save and get for each value must name the same hot file, or the getter returns 0.
		SharedPreferences sp = getSP(PLAY_BAD_JOKE_HOT_BEAN, mContext);
		Editor mEditor = sp.edit();
		mEditor.putInt(PLAY_BAD_JOKE_HOT_BEAN_INFO_SEEKBAR_P, value);
		return mEditor.commit();
	}

	public static int getPLAY_BAD_JOKE_HOT_BEAN_INFO_SEEKBAR_P(Context mContext) {
		return getSP(PLAY_BAD_JOKE_HOT_BEAN, mContext).getInt(PLAY_BAD_JOKE_HOT_BEAN_INFO_SEEKBAR_P, 0);
	}

	public static boolean savePLAY_BAD_JOKE_HOT_BEAN_INFO_SEEKBAR_TOP(int value, Context mContext) {
		SharedPreferences sp = getSP(PLAY_BAD_JOKE_HOT_BEAN, mContext);
		Editor mEditor = sp.edit();
		mEditor.putInt(PLAY_BAD_JOKE_HOT_BEAN_INFO_SEEKBAR_TOP, value);
		return mEditor.commit();
	}

	public static int getPLAY_BAD_JOKE_HOT_BEAN_INFO_SEEKBAR_TOP(Context mContext) {
		return getSP(PLAY_BAD_JOKE_HOT_BEAN, mContext).getInt(PLAY_BAD_JOKE_HOT_BEAN_INFO_SEEKBAR_TOP, 0);
	}

	/////全部笑话
	public static boolean saveJOKE_ALL_JOKE_HOT_BEAN_INFO_SEEKBAR_P(int value, Context mContext) {
		// The last group follows the same pattern: an int per key and a default of 0 when absent.
		SharedPreferences sp = getSP(JOKE_ALL_JOKE_HOT_BEAN, mContext);
		Editor mEditor = sp.edit();
		mEditor.putInt(JOKE_ALL_JOKE_HOT_BEAN_INFO_SEEKBAR_P, value);
		return mEditor.commit();
	}

	public static int getJOKE_ALL_JOKE_HOT_BEAN_INFO_SEEKBAR_P(Context mContext) {
		return getSP(JOKE_ALL_JOKE_HOT_BEAN, mContext).getInt(JOKE_ALL_JOKE_HOT_BEAN_INFO_SEEKBAR_P, 0);
	}

	public static boolean saveJOKE_ALL_JOKE_HOT_BEAN_INFO_SEEKBAR_TOP(int value, Context mContext) {
		SharedPreferences sp = getSP(JOKE_ALL_JOKE_HOT_BEAN, mContext);
		Editor mEditor = sp.edit();
		mEditor.putInt(JOKE_ALL_JOKE_HOT_BEAN_INFO_SEEKBAR_TOP, value);
		return mEditor.commit();
	}

	/**
	 * Returns 0 if nothing was ever saved, because none of the clear methods here touch this
	 * hot-list file.
	 */
	public static int getJOKE_ALL_JOKE_HOT_BEAN_INFO_SEEKBAR_TOP(Context mContext) {
		return getSP(JOKE_ALL_JOKE_HOT_BEAN, mContext).getInt(JOKE_ALL_JOKE_HOT_BEAN_INFO_SEEKBAR_TOP, 0);
	}

}
