/*
 * Sends the app's server calls. Each public method joins a fixed path to a base address and passes
 * the request, with the caller's RequestParams and response handler, to one static AsyncHttpClient
 * that every HttpUtil instance shares. The base address is chosen once, when the class loads.
 * Requests run asynchronously: the methods return nothing, and results reach the caller only
 * through the handler's callbacks. Calling init first gives the shared client its 20-second
 * timeout; requests queued before that use the client's default. close cancels the requests tied
 * to one Context.
 */
package com.net.tech.kaikaiba.http;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.BinaryHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

public class HttpUtil{
	/**
	 * One client for the whole process. Because the field is static, the timeout set by init and
	 * any headers added or removed apply to requests from every HttpUtil instance and every
	 * Context, not only to the caller that changed them.
	 */
	private static AsyncHttpClient client = new AsyncHttpClient();
	/**
	 * Path for checking a verification code. check_code sends it as a GET, so the caller's params
	 * travel in the query string rather than in a request body.
	 */
	private static final String MEMBER_CHECK_CODE="/member/verifycode/check";

	/**
	 * 服务器地址：系统属性 kaikaiba.server（如 http://127.0.0.1:18765）把下面的地址都指向另一台服务器，
	 * 没有设置时用原来的名字
	 */
	private static final String SERVER = System.getProperty("kaikaiba.server");
	private static final String APP_SERVER = SERVER == null ? "https://www.app.service.example" : SERVER;

	private static final String BASE_URL = APP_SERVER + "/kkbserver";
	public static final String FILE_PREFIX = SERVER == null ? "https://www.img.service.example" : SERVER + "/img";

	/**
	 * Full page address outside /kkbserver, built from APP_SERVER alone. Passing it to
	 * getAbsoluteUrl would prefix BASE_URL a second time and break it.
	 */
	public static final String FL_ReSalute_URL = APP_SERVER + "/kkbpage/kffl/#/goodsList/virtual/100";

	public static final String FL_URL = APP_SERVER + "/kkbpage/kffl";
	public static final String FL_COOCIKE_URL = APP_SERVER + "/";

	/**
	 * Holds the same value as APP_SERVER under another name, so it also follows the
	 * kaikaiba.server property.
	 */
	public static final String ALIPAY_PREFIX = APP_SERVER;
	/** 每日任务“更多”页面所在的服务器 */
	public static final String DAY_TASK_SERVER = SERVER == null ? "http://203.0.113.10:8080" : SERVER;
	/**
	 * Endpoint paths. Each one is relative to BASE_URL and starts with exactly one slash, which
	 * getAbsoluteUrl needs because it joins the strings without adding a separator.
	 */
	private static final String SYSTEM_KEY = "/system/key";
	private static final String LOGIN = "/member/login";
	private static final String LOGOUT = "/member/logout";
	private static final String SEND_CODE = "/member/verifycode/send";
	private static final String REGISTER = "/member/register";
	private static final String SEARCH = "/user/search";
	private static final String ADD_FRIEND = "/user/addFriend";
	private static final String RE_ADD_FRIEND = "/user/replyAddFriend";
	private static final String GET_MY_FRIEND = "/user/getFriends";
	private static final String JOKES_LIST="/jokes/list";
	private static final String JOKES_PRAISE="/jokes/praise/add";
	private static final String JOKES_COMMENTS="/jokes/comments/list";
	private static final String JOKES_COMMENTS_ADD="/jokes/comments/add";
	private static final String JOKE_COMMENTS_DELETE="/jokes/comments/delete";
	private static final String JOKES_ADD="/jokes/add";
	private static final String JOKES_DELETE="/jokes/delete";
	private static final String JOKES_DETAIL="/jokes/details";
	private static final String MEMBER_FAVORITES_LIST="/member/favorites/list";
	private static final String MEMBER_FAVORITES_ADD="/member/favorites/add";
	private static final String MEMBER_FAVORITES_DELETE="/member/favorites/delete";
	private static final String SYSTEM_VERSION_CHECK="/system/version/check";
	private static final String SYSTEM_MODULE_THEME="/system/module/theme";
	private static final String SYSTEM_MEMBER_RANK="/system/member/rank";
	private static final String COMMON_FILE_UPLOAD="/common/file/upload";
	private static final String FEEDBACK_ADD="/feedback/add";
	private static final String PROFILE_PASSWORD_UPDATE="/profile/password/update";
	private static final String PROFILE_LOCATION_REPORT="/profile/location/report";
	private static final String PROFILE_MOBILE_BINDING="/profile/mobile/binding";
	private static final String PROFILE_ALIPAY_BINDING="/profile/alipay/binding";
	private static final String MEMBER_THIRD_LOGIN="/member/third/login";
	private static final String MEMBER_THIRD_REGISTER="/member/third/register";
	private static final String MEMBER_INFO="/member/info";
	private static final String MEMBER_CENTER_PAYMENTS="/member/center/payments";
	/**
	 * MEMBER_CEBTER_COMMENTS and MEMBER_CEBTER_PARTICIPATION are spelled as they stand.
	 * getMemberCenterComments and getMemberCenterParticipation refer to them by these names, so
	 * renaming one means changing its user too.
	 */
	private static final String MEMBER_CEBTER_COMMENTS="/member/center/comments";
	private static final String MEMBER_CEBTER_PARTICIPATION="/member/center/participation";
	private static final String MEMBER_CENTER_LOGINSIGN="/member/center/loginsign";
	/**
	 * Points at /member/center/albums, which differs from the /member/show/albums path held by
	 * MEMBER_ALBUMS and MEMBER_SHOW_ALBUMS. Only getMemberShowDMAlbums uses this one.
	 */
	private static final String MEMBER_SHOW_DM_ALBUMS="/member/center/albums";
	
	
	/**
	 * Paths under /show, used by the getShowDM* and getShowInfo* methods further down.
	 */
	private static final String SHOW_DM_INDEX = "/show/info/index";
	private static final String SHOW_DM_ALBUM_ADD = "/show/album/add";
	private static final String SHOW_DM_ALBUM_DELETE = "/show/album/delete";
	private static final String SHOW_DM_ALBUM_UPDATE = "/show/album/update";
	private static final String SHOW_DM_INFO_LIST = "/show/info/list";
	private static final String SHOW_DM_INFO_DETAILS = "/show/info/details";
	private static final String SHOW_DM_INFO_ADD = "/show/info/add";
	private static final String SHOW_DM_INFO_DELETE = "/show/info/delete";
	private static final String SHOW_DM_COMMENTS_LIST = "/show/comments/list";
	private static final String SHOW_DM_COMMENTS_ADD = "/show/comments/add";
	/**
	 * Holds the same path as SHOW_COMMENTS_DELETE, so getShowDMCommentsDelete and
	 * getShowCommentsDelete send to the same endpoint.
	 */
	private static final String SHOW_DM_COMMENTS_DELETE = "/show/comments/delete";
	private static final String SHOW_DM_INFO_SHARE = "/show/info/share";
	/**
	 * Holds the same path as MEMBER_SHOW_ALBUMS, so getMemberAlbum and getMemberShowAlbums send to
	 * the same endpoint.
	 */
	private static final String MEMBER_ALBUMS = "/member/show/albums";
	private static final String SHOW_DM_INFO_MOVE = "/show/info/move";
	private static final String SHOW_INFO_PRAISE = "/show/info/praise";
	private static final String SHOW_NIFO_PAYMENT = "/show/info/payment";
	/**
	 * The constant name ends in BUID while the path segment is build. getRechargeOrdersBuid uses
	 * it.
	 */
	private static final String RECHARGE_ORDERS_BUID = "/recharge/orders/build";
	private static final String RECHARGE_ORDERS_LIST = "/recharge/orders/list";
	private static final String PROFILE_PASSWORD_VERIFY = "/profile/password/verify";
	private static final String SHOW_FLOWERS_MEMBERS = "/show/flowers/members";
	private static final String SHOW_FLOWERS_ADD = "/show/flowers/add";
	private static final String SHOW_INFO_VIEW = "/show/info/view";
	private static final String JOKE_VIEW = "/jokes/view";
	private static final String MEMBER_ACCOUNT_BALANCE_EXCHANGE = "/member/account/balance/exchange";
	private static final String MEMBER_FAVORITES_INFO = "/member/favorites/info";
	private static final String PROFILE_ACCOUNT_INFO = "/profile/account/info";
	private static final String PROFILE_DETAILS = "/profile/details";
	private static final String PROFILE_UPDATE = "/profile/update";
	private static final String ACTIVITY_TOPIC_LIST = "/activity/topic/list";
	private static final String ACTIVITY_TOPIC_DETAILS = "/activity/topic/details";
	private static final String ACTIVITY_PARTICIPATE_LIST = "/activity/participate/list";
	private static final String ACTIVITY_PARTICIPATE_DELETE = "/activity/participate/delete";
	private static final String ACTIVITY_PARTICIPATE_ADD = "/activity/participate/add";
	private static final String ACTIVITY_COMMENTS_ADD = "/activity/comments/add";
	private static final String ACTIVITY_COMMENTS_DELETE = "/activity/comments/delete";
	private static final String ACTIVITY_COMMENTS_LIST = "/activity/comments/list";
	private static final String MEMBER_COMMON_INFO = "/member/common/info";
	private static final String SHOWTIME_ADD = "/showtime/add";
	private static final String SHOWTIME_COMMENTS_LIST = "/showtime/comments/list";
	private static final String SHOWTIME_COMMENTS_ADD = "/showtime/comments/add";
	private static final String SHOWTIME_COMMENT_DELETE = "/showtime/comments/delete";
	private static final String SHOWTIME_LIST = "/showtime/list";

	private static final String SHOW_INFO_SEARCH="/show/info/search";
	private static final String JOKES_SEARCH="/jokes/search";
	private static final String JOKES_CROSS="/jokes/cross";
	private static final String SHOW_INFO_CROSS="/show/info/cross";
	private static final String SHOWTIME_DETAILS = "/showtime/details";
	private static final String MEMBER_FAVORITES_MEMBERS="/member/favorites/members";
	private static final String SHOWTIME_DELETE = "/showtime/delete";
	private static final String SHOWTIME_MEMBERS = "/showtime/members";
	private static final String SHOWTIME_PRAISE_ADD = "/showtime/praise/add";
	private static final String SHOWTIME_PAYMENT = "/showtime/payment";


	private static final String MEMBER_SHOW_ALBUMS = "/member/show/albums";
	private static final String SHOW_COMMENTS_DELETE = "/show/comments/delete";
	private static final String MEMBER_CENTER_FATEMEMBERS = "/member/center/fatemembers";
	private static final String MEMBER_CENTER_DAYTASKS = "/member/center/daytasks";
	private static final String JOIKES_LOVE_ADD = "/jokes/love/add";
	/**
	 * getRankingRewardList sends to the wealth ranking path held here, so the constant name and
	 * the path segment differ.
	 */
	private static final String RANKING_REWARD_LIST = "/ranking/wealth/list";
	private static final String RANKING_PRAISE_LIST = "/ranking/praise/list";
	private static final String RANKING_HOT_LIST = "/ranking/hot/list";
	private static final String RANKING_LOVE_LIST = "/ranking/love/list";
	private static final String RANKING_FLOWERS_LIST = "/ranking/flowers/list";
	private static final String MEMBER_CENTER_SHOW_LIST = "/member/center/show/list";
	/**
	 * Shared by getMemberCenterReleaseJoke, getMemberCenterReleaseShowTime and
	 * getMemberCenterReleaseActivity. Only the params each caller builds tell the server which
	 * kind of release is meant.
	 */
	private static final String MEMBER_CENTER_RELEASE = "/member/center/release";
	private static final String MEMBER_ACCOUNT_LOGS = "/member/account/logs";
	private static final String SECRET_DATE_LIST = "/secret/date/list";
	private static final String SECRET_DATE_DETAILS = "/secret/date/details";
	/**
	 * The add constant maps to the create path; getSecretDateAdd sends to it.
	 */
	private static final String SECRET_DATE_ADD = "/secret/date/create";
	private static final String SECRET_DATE_MEMBERS = "/secret/date/members";
	private static final String SECRET_DATE_DISCUSS_LIST = "/secret/date/discuss/list";
	private static final String SECRET_DATE_DISCUSS_ADD = "/secret/date/discuss/add";
	private static final String SECRET_DATE_CREATOR_CANCEL = "/secret/date/creator/cancel";
	private static final String SECRET_DATE_ACCEPT = "/secret/date/accept";
	private static final String SECRET_DATE_REFUSE = "/secret/date/refuse";
	private static final String SECRET_DATE_RESPONSE = "/secret/date/response";
	private static final String SECRET_DATE_RESPONDER_CANCEL = "/secret/date/responder/cancel";
	private static final String PROFILE_SECRET_INFO = "/profile/secret/info";
	private static final String PROFILE_SECRET_UPDATE = "/profile/secret/update";
	private static final String MEMBER_SECRET_INFO = "/member/secret/info";
	/**
	 * Spelled PAMENT as it stands; getMemberSecretPamentAdd uses it for
	 * /member/secret/payment/add.
	 */
	private static final String MEMBER_SECRET_PAMENT_ADD = "/member/secret/payment/add";
	private static final String MEMBER_ACCOUNT_DETAILS = "/member/account/details";
	private static final String MEMBER_ACCOUNT_RECORDS = "/member/account/records";
	private static final String MEMBER_ACCOUNT_SMILECOINS_EXCHANGE = "/member/account/smilecoins/exchange";
	private static final String MEMBER_ACCOUNT_PRAISE_EXCHANGE = "/member/account/praise/exchange";
	private static final String MEMBER_ACCOUNT_STATISTICS = "/member/account/statistics";
	private static final String UPLOAD_PICTURE = "/upload/picture";
	private static final String UPLOAD_MEDIA = "/upload/media";
	private static final String WITHDRAW_APPLY = "/withdraw/apply";
	private static final String WITHDRAW_LIST = "/withdraw/list";
	private static final String JOKE_SHARE = "/jokes/share";
	private static final String SHOWTIME_SHARE = "/showtime/share";
	/**
	 * The activity share path sits under /activity/participate, next to the participation add,
	 * delete and members paths.
	 */
	private static final String ACTIVITY_SHARE = "/activity/participate/share";

	private static final String ACTIVITY_PRATICIPATE_MEMBERS = "/activity/participate/members";
	private static final String MEMBER_RELEASE = "/member/release";
	private static final String ACTIVITY_PRAISE_ADD = "/activity/participate/praise/add";
	/**
	 * The constant is named for a file, but its path is the photo update path;
	 * getProfileFileUpdate uses it.
	 */
	private static final String PROFILE_FILE_UPDATE = "/profile/photo/update";
	/** 请求参数加密用的 key，明文请求 */
	public void getSystemKey(Context c,RequestParams params,TextHttpResponseHandler responseHandler){
		// Unlike the other endpoint methods, this one goes through the private post helper. As a
		// result, addHead runs with this Context before the POST is queued.
		post(c,SYSTEM_KEY, params, responseHandler);
	}
	/**
	 * Prepares the shared client: header setup first, then the timeout. Because client is static,
	 * one call affects every instance, and a second call only sets the same value again.
	 */
	@SuppressWarnings("deprecation")
	public void init(Context mConext){
		addHead(mConext);
		// 20 * 1000 = 20000 milliseconds, i.e. 20 seconds. The library's setTimeout takes
		// milliseconds and covers both connecting and waiting for data.
		client.setTimeout(20*1000);
	}
	/**
	 * Header hook called by init, by get with params, and by post. Endpoint methods that call
	 * client directly do not pass through it.
	 */
	@SuppressWarnings("deprecation")
	protected static void addHead(Context mConext){
	}

	/**
	 * Clears every header on the shared client. This affects later requests from all instances and
	 * all Contexts, not only the caller's.
	 */
	@SuppressWarnings("deprecation")
	protected static void removeHead(){
		client.removeAllHeaders();
	}
	/**
	 * Joins BASE_URL and the path by plain concatenation and writes the result to standard output
	 * on every call. A path without its leading slash would run into kkbserver: member/login would
	 * give /kkbservermember/login.
	 */
	private static String getAbsoluteUrl(String relativeUrl) {
		System.out.print("url:"+BASE_URL+relativeUrl);
		return BASE_URL + relativeUrl;
	}

	/**
	 * GET with query parameters. It calls addHead first, then resolves the path against BASE_URL,
	 * so the path must be relative.
	 */
	private static void get(Context c,String urlString, RequestParams params, TextHttpResponseHandler responseHandler) {
		addHead(c);
		client.get(c, getAbsoluteUrl(urlString), params, responseHandler);
	}
	
	/**
	 * GET without parameters and without calling addHead; the path is still resolved against
	 * BASE_URL.
	 */
	private static void get(Context c,String urlString, TextHttpResponseHandler responseHandler) {
		client.get(c, getAbsoluteUrl(urlString), responseHandler);
	}
	
	// urlString is already absolute here
	private static void get(Context c,String urlString, BinaryHttpResponseHandler responseHandler) {
		// The address goes to the client unchanged, so it can reach any host, such as an address
		// built from FILE_PREFIX. The body arrives as raw bytes in the binary handler rather than
		// as text.
		client.get(c,urlString, responseHandler);
	}

	/**
	 * POST whose params become the request body. It calls addHead before resolving the path, the
	 * same order the parameterised get uses.
	 */
	private static void post(Context c,String url, RequestParams params, TextHttpResponseHandler responseHandler) {
		addHead(c);
		client.post(c, getAbsoluteUrl(url), params, responseHandler);
	}

	/**
	 * Cancels every pending or running request that was started with this Context; true lets
	 * running ones be interrupted. Requests started with other Contexts keep going.
	 */
	protected static void close(Context c){
		if(client!=null)
			client.cancelRequests(c, true);
	}
	
	/**
	 * Login and most endpoint methods below hand the request straight to the client instead of to
	 * the post helper, so addHead is not run for them.
	 */
	public void login(Context c,RequestParams params,TextHttpResponseHandler responseHandler){
		client.post(c, getAbsoluteUrl(LOGIN),params, responseHandler);
	}
	
	public void logout(Context c,RequestParams params,TextHttpResponseHandler responseHandler){
		client.post(c, getAbsoluteUrl(LOGOUT), params,responseHandler);
	}
	
	/**
	 * Asks the server to send a verification code; check_code later checks it against
	 * MEMBER_CHECK_CODE with a GET.
	 */
	public void send_code(Context c,RequestParams params,TextHttpResponseHandler responseHandler){
		client.post(c, getAbsoluteUrl(SEND_CODE), params,responseHandler);
	}
	/**
	 * Only check_code, search and the three friend calls use GET among the account and friend
	 * methods. Their params are appended to the URL as a query string.
	 */
	public void check_code(Context c,RequestParams params,TextHttpResponseHandler responseHandler){
		client.get(c, getAbsoluteUrl(MEMBER_CHECK_CODE), params,responseHandler);
	}
	public void register(Context c,RequestParams params,TextHttpResponseHandler responseHandler){
		client.post(c, getAbsoluteUrl(REGISTER), params,responseHandler);
	}
	
	/**
	 * Same GET shape as check_code: params go into the query string of /kkbserver/user/search.
	 */
	public void search(Context c,RequestParams params,TextHttpResponseHandler responseHandler){
		client.get(c, getAbsoluteUrl(SEARCH), params,responseHandler);
	}
	/**
	 * Sends the friend request as a GET, not a POST, so every param appears in the URL.
	 */
	public void addFriend(Context c,RequestParams params,TextHttpResponseHandler responseHandler){
		client.get(c, getAbsoluteUrl(ADD_FRIEND), params,responseHandler);
	}
		/**
		 * Lists friends; getReAddFriend below replies to a friend request. Both use GET against
		 * their own paths.
		 */
		public void getMyFriend(Context c,RequestParams params,TextHttpResponseHandler responseHandler){
			client.get(c, getAbsoluteUrl(GET_MY_FRIEND), params,responseHandler);
		}
		public void getReAddFriend(Context c,RequestParams params,TextHttpResponseHandler responseHandler){
			client.get(c, getAbsoluteUrl(RE_ADD_FRIEND), params,responseHandler);
		}
	
	/**
	 * url must already be absolute: it is not joined with BASE_URL, so a relative path here would
	 * not reach the API host.
	 */
	public void downloadLogo(Context c,String url,BinaryHttpResponseHandler binaryHttpResponseHandler){
		get(c,url, binaryHttpResponseHandler);
	}

	/**
	 * The get prefix on these method names does not decide the HTTP verb: getJokeList and
	 * getJokeComment use GET, while getJokePraise, getJokeCommentAdd and getJokeCommentDelete use
	 * POST.
	 */
	public void getJokeList(Context c,RequestParams params,TextHttpResponseHandler responseHandler){
		client.get(c, getAbsoluteUrl(JOKES_LIST), params,responseHandler);
	}
	public void getJokePraise(Context c,RequestParams params,TextHttpResponseHandler responseHandler){
		client.post(c, getAbsoluteUrl(JOKES_PRAISE), params,responseHandler);
	}
	public void getJokeComment(Context c,RequestParams params,TextHttpResponseHandler responseHandler){
		client.get(c, getAbsoluteUrl(JOKES_COMMENTS), params,responseHandler);
	}
	/**
	 * Adds a comment with POST; getJokeCommentDelete removes one through its own path,
	 * JOKE_COMMENTS_DELETE.
	 */
	public void getJokeCommentAdd(Context c,RequestParams params,TextHttpResponseHandler responseHandler){
		client.post(c, getAbsoluteUrl(JOKES_COMMENTS_ADD), params,responseHandler);
	}
	public void getJokeCommentDelete(Context c,RequestParams params,TextHttpResponseHandler responseHandler){
		client.post(c, getAbsoluteUrl(JOKE_COMMENTS_DELETE), params,responseHandler);
	}
	/**
	 * Adds a favorite; getMemberFavoritesList and getMemberFavoritesDelete below also use POST,
	 * each with its own path.
	 */
	public void getMemberFavoritesAdd(Context c,RequestParams params,TextHttpResponseHandler responseHandler){
		client.post(c, getAbsoluteUrl(MEMBER_FAVORITES_ADD), params,responseHandler);
	}
	/**
	 * The version check, module theme and member rank lookups are the last GET calls. Every
	 * endpoint method from getCommonFileUpload to the end of the class uses POST.
	 */
	public void getSystemVersionCheck(Context c,RequestParams params,TextHttpResponseHandler responseHandler){
		client.get(c, getAbsoluteUrl(SYSTEM_VERSION_CHECK), params,responseHandler);
	}

	public void getSystemModuleTheme(Context c,RequestParams params,TextHttpResponseHandler responseHandler){
		client.get(c, getAbsoluteUrl(SYSTEM_MODULE_THEME), params,responseHandler);
	}
	public void getSystemMemberRank(Context c,RequestParams params,TextHttpResponseHandler responseHandler){
		client.get(c, getAbsoluteUrl( SYSTEM_MEMBER_RANK), params,responseHandler);
	}
	/**
	 * Upload through POST. When the caller puts a file into params, the library sends the body as
	 * multipart form data instead of URL-encoded fields.
	 */
	public void getCommonFileUpload(Context c,RequestParams params,TextHttpResponseHandler responseHandler){
		client.post(c, getAbsoluteUrl( COMMON_FILE_UPLOAD), params,responseHandler);
	}
	/**
	 * Changes the password; getProfilePassWordVerify further down checks a password through a
	 * separate path.
	 */
	public void getProfilePasswordUpdate(Context c,RequestParams params,TextHttpResponseHandler responseHandler){
		client.post(c, getAbsoluteUrl( PROFILE_PASSWORD_UPDATE), params,responseHandler);
	}
	public void getProfileLocationReport(Context c,RequestParams params,TextHttpResponseHandler responseHandler){
		client.post(c, getAbsoluteUrl( PROFILE_LOCATION_REPORT), params,responseHandler);
	}
	/**
	 * Binding calls post the caller's params as given; this class adds no fields and does no
	 * checks of its own.
	 */
	public void getProfileMobileBinding(Context c,RequestParams params,TextHttpResponseHandler responseHandler){
		client.post(c, getAbsoluteUrl( PROFILE_MOBILE_BINDING), params,responseHandler);
	}
	public void getProfileAlipayBinding(Context c,RequestParams params,TextHttpResponseHandler responseHandler){
		client.post(c, getAbsoluteUrl( PROFILE_ALIPAY_BINDING), params,responseHandler);
	}
	/**
	 * Unlike getJokeList, this list call is a POST, so paging or filter params travel in the body
	 * rather than the URL.
	 */
	public void getMemberFavoritesList(Context c,RequestParams params,TextHttpResponseHandler responseHandler){
		client.post(c, getAbsoluteUrl( MEMBER_FAVORITES_LIST), params,responseHandler);
	}
	public void getMemberFavoritesDelete(Context c,RequestParams params,TextHttpResponseHandler responseHandler){
		client.post(c, getAbsoluteUrl( MEMBER_FAVORITES_DELETE), params,responseHandler);
	}
	/**
	 * Three methods send to the same MEMBER_CENTER_RELEASE path with identical code. Changing one
	 * of them alone leaves the other two unchanged, and the server can tell them apart only by
	 * their params.
	 */
	public void getMemberCenterReleaseJoke(Context c,RequestParams params,TextHttpResponseHandler responseHandler){
		client.post(c, getAbsoluteUrl( MEMBER_CENTER_RELEASE), params,responseHandler);
	}	
	public void getMemberCenterReleaseShowTime(Context c,RequestParams params,TextHttpResponseHandler responseHandler){
		client.post(c, getAbsoluteUrl( MEMBER_CENTER_RELEASE), params,responseHandler);
	}	
	public void getMemberCenterReleaseActivity(Context c,RequestParams params,TextHttpResponseHandler responseHandler){
		client.post(c, getAbsoluteUrl( MEMBER_CENTER_RELEASE), params,responseHandler);
	}	
	/**
	 * Account info for the profile; getMemberAcctountDetails and getMemberAccountStatistics reach
	 * other account paths.
	 */
	public void getProfileAccountInfo(Context c,RequestParams params,TextHttpResponseHandler responseHandler){
		client.post(c, getAbsoluteUrl( PROFILE_ACCOUNT_INFO), params,responseHandler);
	}	
	public void getFeedBackAdd(Context c,RequestParams params,TextHttpResponseHandler responseHandler){
		client.post(c, getAbsoluteUrl( FEEDBACK_ADD), params,responseHandler);
	}
	/**
	 * Joke add, delete and detail are each a POST to their own path; the detail call is a POST
	 * even though it reads data.
	 */
	public void getJokeAdd(Context c,RequestParams params,TextHttpResponseHandler responseHandler){
		client.post(c, getAbsoluteUrl( JOKES_ADD), params,responseHandler);
	}
	public void getJokeDelete(Context c,RequestParams params,TextHttpResponseHandler responseHandler){
		client.post(c, getAbsoluteUrl( JOKES_DELETE), params,responseHandler);
	}
	public void getJokeDetail(Context c,RequestParams params,TextHttpResponseHandler responseHandler){
		client.post(c, getAbsoluteUrl( JOKES_DETAIL), params,responseHandler);
	}
	/**
	 * Showtime calls for list, add, delete, praise, comments, payment and details each have their
	 * own path under /showtime.
	 */
	public void getShowTimeList(Context c,RequestParams params,TextHttpResponseHandler responseHandler){
		client.post(c, getAbsoluteUrl( SHOWTIME_LIST), params,responseHandler);
	}
	public void getShowTimeAdd(Context c,RequestParams params,TextHttpResponseHandler responseHandler){
		client.post(c, getAbsoluteUrl( SHOWTIME_ADD), params,responseHandler);
	}
	public void getShowTimeDelete(Context c,RequestParams params,TextHttpResponseHandler responseHandler){
		client.post(c, getAbsoluteUrl( SHOWTIME_DELETE), params,responseHandler);
	}
	public void getShowTimePraiseAdd(Context c,RequestParams params,TextHttpResponseHandler responseHandler){
		client.post(c, getAbsoluteUrl( SHOWTIME_PRAISE_ADD), params,responseHandler);
	}
	/**
	 * The method returns as soon as the request is queued; the comment list arrives later in the
	 * handler's callbacks.
	 */
	public void getShowTimeCommentsList(Context c, RequestParams params,TextHttpResponseHandler responseHandler){
		client.post(c, getAbsoluteUrl( SHOWTIME_COMMENTS_LIST), params,responseHandler);
		
	}
	public void getShowTimeCommentsAdd(Context c,RequestParams params,TextHttpResponseHandler responseHandler){
		client.post(c, getAbsoluteUrl( SHOWTIME_COMMENTS_ADD), params,responseHandler);
	}
	public void getShowTimeCommentsDelete(Context c,RequestParams params,TextHttpResponseHandler responseHandler){
		client.post(c, getAbsoluteUrl( SHOWTIME_COMMENT_DELETE), params,responseHandler);
	}
	public void getShowTimePayMent(Context c,RequestParams params,TextHttpResponseHandler responseHandler){
		client.post(c, getAbsoluteUrl( SHOWTIME_PAYMENT), params,responseHandler);
	}
	public void getShowTimeDetails(Context c,RequestParams params,TextHttpResponseHandler responseHandler){
		client.post(c, getAbsoluteUrl( SHOWTIME_DETAILS), params,responseHandler);
	}
	/**
	 * Activity calls for topics, participations and comments, each list, add or delete going to
	 * its own path.
	 */
	public void getActivityTopicList(Context c,RequestParams params,TextHttpResponseHandler responseHandler){
		client.post(c, getAbsoluteUrl( ACTIVITY_TOPIC_LIST), params,responseHandler);
	}
	public void getActivityTopicDetails(Context c,RequestParams params,TextHttpResponseHandler responseHandler){
		client.post(c, getAbsoluteUrl( ACTIVITY_TOPIC_DETAILS), params,responseHandler);
	}
	public void getActivityParticpateList(Context c,RequestParams params,TextHttpResponseHandler responseHandler){
		client.post(c, getAbsoluteUrl( ACTIVITY_PARTICIPATE_LIST), params,responseHandler);
	}
	public void getActivityParticpateAdd(Context c,RequestParams params,TextHttpResponseHandler responseHandler){
		client.post(c, getAbsoluteUrl( ACTIVITY_PARTICIPATE_ADD), params,responseHandler);
	}
	public void getActivityParticpateDelete(Context c,RequestParams params,TextHttpResponseHandler responseHandler){
		client.post(c, getAbsoluteUrl( ACTIVITY_PARTICIPATE_DELETE), params,responseHandler);
	}
	public void getActivityCommentsList(Context c,RequestParams params,TextHttpResponseHandler responseHandler){
		client.post(c, getAbsoluteUrl( ACTIVITY_COMMENTS_LIST), params,responseHandler);
	}
	public void getActivityCommentsAdd(Context c,RequestParams params,TextHttpResponseHandler responseHandler){
		client.post(c, getAbsoluteUrl( ACTIVITY_COMMENTS_ADD), params,responseHandler);
	}
	public void getActivityCommentsDelete(Context c,RequestParams params,TextHttpResponseHandler responseHandler){
		client.post(c, getAbsoluteUrl( ACTIVITY_COMMENTS_DELETE), params,responseHandler);
	}
	public void getProfileUpdate(Context c,RequestParams params,TextHttpResponseHandler responseHandler){
		client.post(c, getAbsoluteUrl( PROFILE_UPDATE), params,responseHandler);
	}
	/**
	 * Photo update posts to /profile/photo/update. A file in params makes the body multipart.
	 */
	public void getProfileFileUpdate(Context c,RequestParams params,TextHttpResponseHandler responseHandler){
		client.post(c, getAbsoluteUrl( PROFILE_FILE_UPDATE), params,responseHandler);
	}
	/**
	 * Praise for an activity participation, sent to ACTIVITY_PRAISE_ADD under
	 * /activity/participate.
	 */
	public void getActivityPraiseAdd(Context c,RequestParams params,TextHttpResponseHandler responseHandler){
		client.post(c, getAbsoluteUrl( ACTIVITY_PRAISE_ADD), params,responseHandler);
	}
	public void getShowTimeMember(Context c,RequestParams params,TextHttpResponseHandler responseHandler){
		client.post(c, getAbsoluteUrl( SHOWTIME_MEMBERS), params,responseHandler);
	}
	/**
	 * Spelled getPraticipateMembers as it stands; it posts to ACTIVITY_PRATICIPATE_MEMBERS.
	 */
	public void getPraticipateMembers(Context c,RequestParams params,TextHttpResponseHandler responseHandler){
		client.post(c, getAbsoluteUrl( ACTIVITY_PRATICIPATE_MEMBERS), params,responseHandler);
	}
	/**
	 * Ranking lists for reward (the wealth path), praise and hot; the love and flowers rankings
	 * come further down.
	 */
	public void getRankingRewardList(Context c,RequestParams params,TextHttpResponseHandler responseHandler){
		client.post(c, getAbsoluteUrl( RANKING_REWARD_LIST), params,responseHandler);
	}
	public void getRankingPraiseList(Context c,RequestParams params,TextHttpResponseHandler responseHandler){
		client.post(c, getAbsoluteUrl( RANKING_PRAISE_LIST), params,responseHandler);
	}
	public void getRankingHotList(Context c,RequestParams params,TextHttpResponseHandler responseHandler){
		client.post(c, getAbsoluteUrl( RANKING_HOT_LIST), params,responseHandler);
	}
	/**
	 * Member info and the third-party login and register calls use the same direct POST shape as
	 * the rest.
	 */
	public void getMemberInfo(Context c,RequestParams params,TextHttpResponseHandler responseHandler){
		client.post(c, getAbsoluteUrl( MEMBER_INFO), params,responseHandler);
	}
	public void getMemberThirdLogin(Context c,RequestParams params,TextHttpResponseHandler responseHandler){
		client.post(c, getAbsoluteUrl( MEMBER_THIRD_LOGIN), params,responseHandler);
	}
	public void getMemberThirdRegister(Context c,RequestParams params,TextHttpResponseHandler responseHandler){
		client.post(c, getAbsoluteUrl( MEMBER_THIRD_REGISTER), params,responseHandler);
	}
	/**
	 * Member center views for payments, participation, comments and login sign, each a POST to its
	 * own path.
	 */
	public void getMemberCenterPayments(Context c,RequestParams params,TextHttpResponseHandler responseHandler){
		client.post(c, getAbsoluteUrl( MEMBER_CENTER_PAYMENTS), params,responseHandler);
	}
	public void getMemberCenterParticipation(Context c,RequestParams params,TextHttpResponseHandler responseHandler){
		client.post(c, getAbsoluteUrl( MEMBER_CEBTER_PARTICIPATION), params,responseHandler);
	}
	public void getMemberCenterComments(Context c,RequestParams params,TextHttpResponseHandler responseHandler){
		client.post(c, getAbsoluteUrl( MEMBER_CEBTER_COMMENTS), params,responseHandler);
	}
	public void getMemberCenterLoginsign(Context c,RequestParams params,TextHttpResponseHandler responseHandler){
		client.post(c, getAbsoluteUrl( MEMBER_CENTER_LOGINSIGN), params,responseHandler);
	}
	/**
	 * MEMBER_RELEASE (/member/release) is a different path from MEMBER_CENTER_RELEASE, which the
	 * three getMemberCenterRelease methods use.
	 */
	public void getMemberRelease(Context c,RequestParams params,TextHttpResponseHandler responseHandler){
		client.post(c, getAbsoluteUrl( MEMBER_RELEASE), params,responseHandler);
	}
	/**
	 * Account records and the smile-coin and praise exchanges, followed by account statistics.
	 */
	public void getMemberAccountRecords(Context c,RequestParams params,TextHttpResponseHandler responseHandler){
		client.post(c, getAbsoluteUrl( MEMBER_ACCOUNT_RECORDS), params,responseHandler);
	}
	public void getMemberAccountSmileCoinsExchange(Context c,RequestParams params,TextHttpResponseHandler responseHandler){
		client.post(c, getAbsoluteUrl( MEMBER_ACCOUNT_SMILECOINS_EXCHANGE), params,responseHandler);
	}
	public void getMemberAccountPraiseExchange(Context c,RequestParams params,TextHttpResponseHandler responseHandler){
		client.post(c, getAbsoluteUrl( MEMBER_ACCOUNT_PRAISE_EXCHANGE), params,responseHandler);
	}
	
	public void getMemberAccountStatistics(Context c,RequestParams params,TextHttpResponseHandler responseHandler){
		client.post(c, getAbsoluteUrl( MEMBER_ACCOUNT_STATISTICS), params,responseHandler);
	}
	/**
	 * Picture and media uploads go to /upload/picture and /upload/media; with files in params, the
	 * library builds a multipart body.
	 */
	public void getUploadPicture(Context c,RequestParams params,TextHttpResponseHandler responseHandler){
		client.post(c, getAbsoluteUrl( UPLOAD_PICTURE), params,responseHandler);
	}
	public void getUploadMedia(Context c,RequestParams params,TextHttpResponseHandler responseHandler){
		client.post(c, getAbsoluteUrl(UPLOAD_MEDIA), params,responseHandler);
	}
	/**
	 * Withdrawal apply and list, both sent as POST.
	 */
	public void getWithDrawApply(Context c,RequestParams params,TextHttpResponseHandler responseHandler){
		client.post(c, getAbsoluteUrl(WITHDRAW_APPLY), params,responseHandler);
	}
	public void getWithDrawList(Context c,RequestParams params,TextHttpResponseHandler responseHandler){
		client.post(c, getAbsoluteUrl(WITHDRAW_LIST), params,responseHandler);
	}

	/**
	 * Share calls for jokes, showtime and activity participation; the method names keep the Sahre
	 * spelling.
	 */
	public void getJokeSahre(Context c,RequestParams params,TextHttpResponseHandler responseHandler){
		client.post(c, getAbsoluteUrl(JOKE_SHARE), params,responseHandler);
	}
	public void getShowTimeSahre(Context c,RequestParams params,TextHttpResponseHandler responseHandler){
		client.post(c, getAbsoluteUrl(SHOWTIME_SHARE), params,responseHandler);
	}
	public void getActivitySahre(Context c,RequestParams params,TextHttpResponseHandler responseHandler){
		client.post(c, getAbsoluteUrl(ACTIVITY_SHARE), params,responseHandler);
	}
	/**
	 * ShowDM calls for the index, albums (add, delete, update), infos and comments.
	 */
	public void getShowDMIndex(Context c,RequestParams params,TextHttpResponseHandler responseHandler){
		client.post(c, getAbsoluteUrl(SHOW_DM_INDEX), params,responseHandler);
	}
	/**
	 * Uses MEMBER_SHOW_DM_ALBUMS (/member/center/albums), not the /member/show/albums path of
	 * getMemberAlbum.
	 */
	public void getMemberShowDMAlbums(Context c,RequestParams params,TextHttpResponseHandler responseHandler){
		client.post(c, getAbsoluteUrl(MEMBER_SHOW_DM_ALBUMS), params,responseHandler);
	}
	public void getShowDMAlbumAdd(Context c,RequestParams params,TextHttpResponseHandler responseHandler){
		client.post(c, getAbsoluteUrl(SHOW_DM_ALBUM_ADD), params,responseHandler);
	}
	public void getShowDMAlbumDelete(Context c,RequestParams params,TextHttpResponseHandler responseHandler){
		client.post(c, getAbsoluteUrl(SHOW_DM_ALBUM_DELETE), params,responseHandler);
	}
	public void getShowDMAlbumUpdate(Context c,RequestParams params,TextHttpResponseHandler responseHandler){
		client.post(c, getAbsoluteUrl(SHOW_DM_ALBUM_UPDATE), params,responseHandler);
	}
	public void getShowDMInfoList(Context c,RequestParams params,TextHttpResponseHandler responseHandler){
		client.post(c, getAbsoluteUrl(SHOW_DM_INFO_LIST), params,responseHandler);
	}
	public void getShowDMInfoDetails(Context c,RequestParams params,TextHttpResponseHandler responseHandler){
		client.post(c, getAbsoluteUrl(SHOW_DM_INFO_DETAILS), params,responseHandler);
	}
	public void getShowDMInfoAdd(Context c,RequestParams params,TextHttpResponseHandler responseHandler){
		client.post(c, getAbsoluteUrl(SHOW_DM_INFO_ADD), params,responseHandler);
	}
	public void getShowDMInfoDelete(Context c,RequestParams params,TextHttpResponseHandler responseHandler){
		client.post(c, getAbsoluteUrl(SHOW_DM_INFO_DELETE), params,responseHandler);
	}
	public void getShowDMCommentsList(Context c,RequestParams params,TextHttpResponseHandler responseHandler){
		client.post(c, getAbsoluteUrl(SHOW_DM_COMMENTS_LIST), params,responseHandler);
	}
	public void getShowDMCommentsAdd(Context c,RequestParams params,TextHttpResponseHandler responseHandler){
		client.post(c, getAbsoluteUrl(SHOW_DM_COMMENTS_ADD), params,responseHandler);
	}
	/**
	 * Sends to the same path as getShowCommentsDelete because SHOW_DM_COMMENTS_DELETE and
	 * SHOW_COMMENTS_DELETE hold equal strings.
	 */
	public void getShowDMCommentsDelete(Context c,RequestParams params,TextHttpResponseHandler responseHandler){
		client.post(c, getAbsoluteUrl(SHOW_DM_COMMENTS_DELETE), params,responseHandler);
	}
	public void getShowDMInfoShare(Context c,RequestParams params,TextHttpResponseHandler responseHandler){
		client.post(c, getAbsoluteUrl(SHOW_DM_INFO_SHARE), params,responseHandler);
	}
	/**
	 * Sends to /member/show/albums, the same endpoint as getMemberShowAlbums.
	 */
	public void getMemberAlbum(Context c,RequestParams params,TextHttpResponseHandler responseHandler){
		client.post(c, getAbsoluteUrl(MEMBER_ALBUMS), params,responseHandler);
	}
	/**
	 * Moves a show info entry through SHOW_DM_INFO_MOVE; the caller's params carry whatever
	 * identifies the entry and its target.
	 */
	public void getShowDMInfoMove(Context c,RequestParams params,TextHttpResponseHandler responseHandler){
		client.post(c, getAbsoluteUrl(SHOW_DM_INFO_MOVE), params,responseHandler);
	}
	public void getShowInfoPraise(Context c,RequestParams params,TextHttpResponseHandler responseHandler){
		client.post(c, getAbsoluteUrl(SHOW_INFO_PRAISE), params,responseHandler);
	}
	/**
	 * Payment for a show info entry, sent to the SHOW_NIFO_PAYMENT path.
	 */
	public void getShowInfoPayment(Context c,RequestParams params,TextHttpResponseHandler responseHandler){
		client.post(c, getAbsoluteUrl(SHOW_NIFO_PAYMENT), params,responseHandler);
	}
	/**
	 * Creates a recharge order through the build path; getRechargeOrdersList lists orders through
	 * its own path.
	 */
	public void getRechargeOrdersBuid(Context c,RequestParams params,TextHttpResponseHandler responseHandler){
		client.post(c, getAbsoluteUrl(RECHARGE_ORDERS_BUID), params,responseHandler);
	}
	public void getRechargeOrdersList(Context c,RequestParams params,TextHttpResponseHandler responseHandler){
		client.post(c, getAbsoluteUrl(RECHARGE_ORDERS_LIST), params,responseHandler);
	}
	/**
	 * Checks a password through /profile/password/verify, separate from the update path used by
	 * getProfilePasswordUpdate.
	 */
	public void getProfilePassWordVerify(Context c,RequestParams params,TextHttpResponseHandler responseHandler){
		client.post(c, getAbsoluteUrl(PROFILE_PASSWORD_VERIFY), params,responseHandler);
	}
	/**
	 * Flowers for shows: list the members who gave them, or add one.
	 */
	public void getShowFlowersMembers(Context c,RequestParams params,TextHttpResponseHandler responseHandler){
		client.post(c, getAbsoluteUrl(SHOW_FLOWERS_MEMBERS), params,responseHandler);
	}
	public void getShowFlowersAdd(Context c,RequestParams params,TextHttpResponseHandler responseHandler){
		client.post(c, getAbsoluteUrl(SHOW_FLOWERS_ADD), params,responseHandler);
	}
	/**
	 * View calls for show info and jokes, each a POST to its own view path.
	 */
	public void getShowInfoView(Context c,RequestParams params,TextHttpResponseHandler responseHandler){
		client.post(c, getAbsoluteUrl(SHOW_INFO_VIEW), params,responseHandler);
	}
	public void getJokeView(Context c,RequestParams params,TextHttpResponseHandler responseHandler){
		client.post(c, getAbsoluteUrl(JOKE_VIEW), params,responseHandler);
	}
	/**
	 * Balance exchange for the member account, separate from the smile-coin and praise exchange
	 * paths.
	 */
	public void getMemberAccountBalanceExchange(Context c,RequestParams params,TextHttpResponseHandler responseHandler){
		client.post(c, getAbsoluteUrl(MEMBER_ACCOUNT_BALANCE_EXCHANGE), params,responseHandler);
	}
	public void getMemberFavoritesInfo(Context c,RequestParams params,TextHttpResponseHandler responseHandler){
		client.post(c, getAbsoluteUrl(MEMBER_FAVORITES_INFO), params,responseHandler);
	}
	/**
	 * The names keep the Acctount spelling; details and logs go to separate account paths.
	 */
	public void getMemberAcctountDetails(Context c,RequestParams params,TextHttpResponseHandler responseHandler){
		client.post(c, getAbsoluteUrl(MEMBER_ACCOUNT_DETAILS),params,responseHandler);
	}
	public void getMemberAcctountDetailLogs(Context c,RequestParams params,TextHttpResponseHandler responseHandler){
		client.post(c, getAbsoluteUrl(MEMBER_ACCOUNT_LOGS),params,responseHandler);
	}
	/**
	 * Secret date calls for list, details, create, members, discussion, accept, refuse, response
	 * and the two cancels, each a POST to its own path.
	 */
	public void getSecretDateList(Context c,RequestParams params,TextHttpResponseHandler responseHandler){
		client.post(c, getAbsoluteUrl(SECRET_DATE_LIST),params,responseHandler);
	}
	public void getSecretDateDetails(Context c,RequestParams params,TextHttpResponseHandler responseHandler){
		client.post(c, getAbsoluteUrl(SECRET_DATE_DETAILS),params,responseHandler);
	}
	/**
	 * Creates a date through SECRET_DATE_ADD, whose path ends in create rather than add.
	 */
	public void getSecretDateAdd(Context c, RequestParams params,
			TextHttpResponseHandler responseHandler) {
		client.post(c, getAbsoluteUrl(SECRET_DATE_ADD),params,responseHandler);
	}
	public void getSecretDateMembers(Context c, RequestParams params,
			TextHttpResponseHandler responseHandler) {
		client.post(c, getAbsoluteUrl(SECRET_DATE_MEMBERS),params,responseHandler);
	}
	public void getSecretDateDiscussList(Context c, RequestParams params,
			TextHttpResponseHandler responseHandler) {
		client.post(c, getAbsoluteUrl(SECRET_DATE_DISCUSS_LIST),params,responseHandler);
	}
	public void getSecretDateDiscussAdd(Context c, RequestParams params,
			TextHttpResponseHandler responseHandler) {
		client.post(c, getAbsoluteUrl(SECRET_DATE_DISCUSS_ADD),params,responseHandler);
	}
	/**
	 * Creator cancel and responder cancel are separate paths; the method the caller chooses
	 * decides which one the server receives.
	 */
	public void getSecretDateCreatorCancel(Context c, RequestParams params,
			TextHttpResponseHandler responseHandler) {
		client.post(c, getAbsoluteUrl(SECRET_DATE_CREATOR_CANCEL),params,responseHandler);
	}
	public void getSecretDateAccept(Context c, RequestParams params,
			TextHttpResponseHandler responseHandler) {
		client.post(c, getAbsoluteUrl(SECRET_DATE_ACCEPT),params,responseHandler);
	}
	public void getSecretDateRefuse(Context c, RequestParams params,
			TextHttpResponseHandler responseHandler) {
		client.post(c, getAbsoluteUrl(SECRET_DATE_REFUSE),params,responseHandler);
	}
	public void getSecretDateResponse(Context c, RequestParams params,
			TextHttpResponseHandler responseHandler) {
		client.post(c, getAbsoluteUrl(SECRET_DATE_RESPONSE),params,responseHandler);
	}
	public void getSecretDateResponderCancel(Context c, RequestParams params,
			TextHttpResponseHandler responseHandler) {
		client.post(c, getAbsoluteUrl(SECRET_DATE_RESPONDER_CANCEL),params,responseHandler);
	}
	/**
	 * Profile details, separate from the account info and secret info profile paths.
	 */
	public void getProfileDetails(Context c, RequestParams params,
			TextHttpResponseHandler responseHandler) {
		client.post(c, getAbsoluteUrl(PROFILE_DETAILS),params,responseHandler);
	}
	/**
	 * The names keep the Profil spelling; they read and update the secret profile through their
	 * own paths.
	 */
	public void getProfilSecretInfo(Context c, RequestParams params,
			TextHttpResponseHandler responseHandler) {
		client.post(c, getAbsoluteUrl(PROFILE_SECRET_INFO),params,responseHandler);
	}
	public void getProfilSecretUpdate(Context c, RequestParams params,
			TextHttpResponseHandler responseHandler) {
		client.post(c, getAbsoluteUrl(PROFILE_SECRET_UPDATE),params,responseHandler);
	}
	/**
	 * Secret info of a member and a payment for it, posted to paths under /member/secret.
	 */
	public void getMemberSecretInfo(Context c, RequestParams params,
			TextHttpResponseHandler responseHandler) {
		client.post(c, getAbsoluteUrl(MEMBER_SECRET_INFO),params,responseHandler);
	}
	public void getMemberSecretPamentAdd(Context c, RequestParams params,
			TextHttpResponseHandler responseHandler) {
		client.post(c, getAbsoluteUrl(MEMBER_SECRET_PAMENT_ADD),params,responseHandler);
	}
	/**
	 * Common member info, posted to MEMBER_COMMON_INFO.
	 */
	public void getMemberCommonInfo(Context c, RequestParams params,
			TextHttpResponseHandler responseHandler) {
		client.post(c, getAbsoluteUrl(MEMBER_COMMON_INFO),params,responseHandler);
	}
	/**
	 * Searches jokes by POST, while search for users uses GET on /user/search.
	 */
	public void getJokesSearch(Context c, RequestParams params,
			TextHttpResponseHandler responseHandler) {
		client.post(c, getAbsoluteUrl(JOKES_SEARCH),params,responseHandler);
	}
	public void getShowInfoSearch(Context c, RequestParams params,
			TextHttpResponseHandler responseHandler) {
		client.post(c, getAbsoluteUrl(SHOW_INFO_SEARCH),params,responseHandler);
	}
	/**
	 * Cross calls for jokes and show info, each with its own path.
	 */
	public void getJokesCross(Context c, RequestParams params,
			TextHttpResponseHandler responseHandler) {
		client.post(c, getAbsoluteUrl(JOKES_CROSS),params,responseHandler);
	}
	public void getShowInfoCross(Context c, RequestParams params,
			TextHttpResponseHandler responseHandler) {
		client.post(c, getAbsoluteUrl(SHOW_INFO_CROSS),params,responseHandler);
	}
	/**
	 * Spelled getMemberFavoritesMemebers as it stands; it posts to MEMBER_FAVORITES_MEMBERS.
	 */
	public void getMemberFavoritesMemebers(Context c, RequestParams params,
			TextHttpResponseHandler responseHandler) {
		client.post(c, getAbsoluteUrl(MEMBER_FAVORITES_MEMBERS),params,responseHandler);
	}
	/**
	 * Sends to /member/show/albums, the same endpoint as getMemberAlbum.
	 */
	public void getMemberShowAlbums(Context c, RequestParams params,
			TextHttpResponseHandler responseHandler) {
		client.post(c, getAbsoluteUrl(MEMBER_SHOW_ALBUMS),params,responseHandler);
	}
	public void getShowCommentsDelete(Context c, RequestParams params,
			TextHttpResponseHandler responseHandler) {
		client.post(c, getAbsoluteUrl(SHOW_COMMENTS_DELETE),params,responseHandler);
	}
	/**
	 * Posts to /member/center/fatemembers on BASE_URL.
	 */
	public void getMemberCenterFatemembers(Context c, RequestParams params,
			TextHttpResponseHandler responseHandler) {
		client.post(c, getAbsoluteUrl(MEMBER_CENTER_FATEMEMBERS),params,responseHandler);
	}
	/**
	 * Day tasks are fetched from BASE_URL; DAY_TASK_SERVER is not used in this class.
	 */
	public void getMemberCenterDayTasks(Context c, RequestParams params,
			TextHttpResponseHandler responseHandler) {
		client.post(c, getAbsoluteUrl(MEMBER_CENTER_DAYTASKS),params,responseHandler);
	}
	/**
	 * Spelled Joikes as it stands in both the method and the constant; it posts to
	 * /jokes/love/add.
	 */
	public void getJoikesLoveAdd(Context c, RequestParams params,
			TextHttpResponseHandler responseHandler) {
		client.post(c, getAbsoluteUrl(JOIKES_LOVE_ADD),params,responseHandler);
	}
	/**
	 * Love and flowers rankings complete the set started by getRankingRewardList.
	 */
	public void getRankingLoveList(Context c, RequestParams params,
			TextHttpResponseHandler responseHandler) {
		client.post(c, getAbsoluteUrl(RANKING_LOVE_LIST),params,responseHandler);
	}
	public void getRankingFlowersList(Context c, RequestParams params,
			TextHttpResponseHandler responseHandler) {
		client.post(c, getAbsoluteUrl(RANKING_FLOWERS_LIST),params,responseHandler);
	}
	/**
	 * Member center show list, posted to MEMBER_CENTER_SHOW_LIST; like every endpoint method here,
	 * it returns at once and reports through the handler.
	 */
	public void getMemberCenterShowList(Context c, RequestParams params,
			TextHttpResponseHandler responseHandler) {
		client.post(c, getAbsoluteUrl(MEMBER_CENTER_SHOW_LIST),params,responseHandler);
	}
}
