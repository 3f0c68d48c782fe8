/*
 * Wraps the app's server calls, one method per call. Each method builds a RequestParams, sends it
 * through an HttpUtil and turns the text reply into an Android Message for the caller's Handler.
 * API requests carry deviceID, channel "kaikai111_web" and userType "android". When the static
 * isScreet is true, encrypt packs all text fields into one "params" field; otherwise they go as
 * plain form fields. On success a JsonUtil or json-package parser builds a bean for msg.obj, with
 * a what code from the constants below; arg1 often echoes a caller's request or position value.
 * Most failures post what ERROR with the Throwable's message. getInstents must run before methods
 * that use the shared mHttpUtil.
 */
package com.net.tech.kaikaiba.http;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.widget.ImageView;
import android.widget.TextView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.net.tech.kaikaiba.bean.AccountInfoBean;
import com.net.tech.kaikaiba.bean.AccountRecodsBean;
import com.net.tech.kaikaiba.bean.ActivityDetailListBean;
import com.net.tech.kaikaiba.bean.ActivityInfo;
import com.net.tech.kaikaiba.bean.ActivityTopicListBean;
import com.net.tech.kaikaiba.bean.BannerBean;
import com.net.tech.kaikaiba.bean.BaseBean;
import com.net.tech.kaikaiba.bean.BaseDataBean;
import com.net.tech.kaikaiba.bean.BillRecord;
import com.net.tech.kaikaiba.bean.CollectionActivityListBean;
import com.net.tech.kaikaiba.bean.CollectionJokeListBean;
import com.net.tech.kaikaiba.bean.CollectionPersionListBean;
import com.net.tech.kaikaiba.bean.CollectionShowTimeListBean;
import com.net.tech.kaikaiba.bean.CommentActivityListBean;
import com.net.tech.kaikaiba.bean.CommentJokeListBean;
import com.net.tech.kaikaiba.bean.CommentListBean;
import com.net.tech.kaikaiba.bean.CommentShowDMBean;
import com.net.tech.kaikaiba.bean.CommentShowDMListMyBean;
import com.net.tech.kaikaiba.bean.CommentShowTimeListBean;
import com.net.tech.kaikaiba.bean.DayTaskBean;
import com.net.tech.kaikaiba.bean.FateValuesListBean;
import com.net.tech.kaikaiba.bean.FocusMePersionListBean;
import com.net.tech.kaikaiba.bean.IconUploadBean;
import com.net.tech.kaikaiba.bean.JokeDetailBean;
import com.net.tech.kaikaiba.bean.JokeListBean;
import com.net.tech.kaikaiba.bean.MemberCommonBean;
import com.net.tech.kaikaiba.bean.MemberDetailsBean;
import com.net.tech.kaikaiba.bean.MemberFavoritesCount;
import com.net.tech.kaikaiba.bean.MemberPersionBean;
import com.net.tech.kaikaiba.bean.MemberSecretDetailsBean;
import com.net.tech.kaikaiba.bean.PrivateDateDiscussListBean;
import com.net.tech.kaikaiba.bean.PrivatePartakeMemberList;
import com.net.tech.kaikaiba.bean.PsersionShowDMListBean;
import com.net.tech.kaikaiba.bean.ReChargeBuildOrderBean;
import com.net.tech.kaikaiba.bean.ReChargeOrderListBean;
import com.net.tech.kaikaiba.bean.ReleaseActivityListBean;
import com.net.tech.kaikaiba.bean.ReleaseJokeListBean;
import com.net.tech.kaikaiba.bean.ReleaseShowTimeListBean;
import com.net.tech.kaikaiba.bean.RewardListBean;
import com.net.tech.kaikaiba.bean.SearchUserList;
import com.net.tech.kaikaiba.bean.SecretDateList;
import com.net.tech.kaikaiba.bean.SecretDateSingleData;
import com.net.tech.kaikaiba.bean.ShowDMAlbumInfoListBean;
import com.net.tech.kaikaiba.bean.ShowDMAlbumList;
import com.net.tech.kaikaiba.bean.ShowDMIndexListBean;
import com.net.tech.kaikaiba.bean.ShowTimeCommentListBean;
import com.net.tech.kaikaiba.bean.ShowTimeListBean;
import com.net.tech.kaikaiba.bean.ShowTimeMemberBean;
import com.net.tech.kaikaiba.bean.ShowTimeSigleBean;
import com.net.tech.kaikaiba.bean.ShowtimePaymentsListBean;
import com.net.tech.kaikaiba.bean.StatisticsBean;
import com.net.tech.kaikaiba.bean.SystemRankBean;
import com.net.tech.kaikaiba.bean.UploadFileBean;
import com.net.tech.kaikaiba.bean.UserLoginBean;
import com.net.tech.kaikaiba.bean.VersionCheckBean;
import com.net.tech.kaikaiba.bean.WalletAccountDetails;
import com.net.tech.kaikaiba.bean.WithDrawApplyBean;
import com.net.tech.kaikaiba.bean.WithDrawListBean;
import com.net.tech.kaikaiba.json.CommentShowDMJson;
import com.net.tech.kaikaiba.json.JsonUtil;
import com.net.tech.kaikaiba.json.ShowDMAlbumInfoListJson;
import com.net.tech.kaikaiba.json.ShowDMAlbumListJson;
import com.net.tech.kaikaiba.json.ShowDMIndexJson;
import com.net.tech.kaikaiba.util.DESUtil;
import com.net.tech.kaikaiba.util.DeviceInfo;
import com.net.tech.kaikaiba.util.FileUtils;
import com.net.tech.kaikaiba.util.SharepreferenceUtil;
import com.photoselector.model.PhotoModel;
import com.tencent.weibo.sdk.android.component.sso.tools.MD5Tools;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import org.apache.http.Header;
import pl.droidsonroids.gif.GifImageView;




public class HttpUtilNew {
	public static  int VIEW_MARGIN;
	/**
	 * Shared HttpUtil that getInstents creates and initialises once; methods that call mHttpUtil
	 * throw NullPointerException if getInstents has not run yet, while methods that build their
	 * own HttpUtil do not touch this field.
	 */
	private static HttpUtil mHttpUtil;
	/**
	 * Singleton slot filled lazily by getInstents; it is public and non-final, so any code can
	 * read it directly or replace it with another instance.
	 */
	public static HttpUtilNew httpUtilNew = null;

	//是否对请求参数加密后提交
	public static  boolean isScreet = true;

	/**
	 * Hash keys of GIF URLs that getFileByByte checks before starting a download; a key is removed
	 * when its download succeeds. The list is static, so it is shared by every instance and every
	 * caller, and it is a plain ArrayList with no locking.
	 */
	private static List<String> downGifList = new ArrayList<>();

	// APP的请求返回码
	public static final int ERROR = 500;
	/**
	 * Message what codes start here: each public constant names the request a Handler message
	 * answers. Values written with 0x are hexadecimal, so LOGIN is 100, and REGISTER below also
	 * holds 100, so both replies arrive with the same what.
	 */
	public static final int LOGIN = 0x64;
	public static final int REGISTER = 0x64;
	/**
	 * Private, so only getSearchList uses it; its value 100 is the same number LOGIN and REGISTER
	 * hold, and a Handler receiving all three sees one what.
	 */
	private static final int SEARCH_USER = 100;
	private static final int ADD_FRIEND = 101;
	/**
	 * SEND_CODE is 0x66, which is 102; the codes from here down to the third-party block mostly
	 * count up by one in hexadecimal.
	 */
	public static final int SEND_CODE = 0x66;
	public static final int GET_JOKE_LIST = 0x67;
	public static final int GET_JOKE_PRAISE = 0x68;
	public static final int GET_JOKE_COMMENT = 0x69;
	public static final int GET_JOKE_COMMENT_ADD = 0x6a;
	public static final int MEMBER_FAVORITES_ADD = 0x6b;
	public static final int CHECK_CODE = 0x6c;
	public static final int LOGOUT = 0x6d;
	public static final int SYSTEM_VERSION_CHECK = 0x6e;
	public static final int PROFILE_PASSWORD_UPDATE = 0x70;
	public static final int PROFILE_LOCATION_REPORT = 0x71;
	public static final int MEMBER_FAVORITES_LIST = 0x72;
	public static final int MEMBER_FAVORITES_DELETE = 0x73;
	public static final int FEEDBACK_ADD = 0x75;
	public static final int JOKE_ADD = 0x76;
	public static final int JOKE_DELETE = 0x77;
	public static final int SHOWTIME_LIST = 0x78;
	public static final int SHOWTIME_ADD = 0x79;
	public static final int SHOWTIME_DELETE = 0x7a;
	public static final int SHOWTIME_PRAISE_ADD = 0x7b;
	public static final int SHOWTIME_COMMENTS_LIST = 0x7c;
	public static final int SHOWTIME_COMMENTS_ADD = 0x7d;
	public static final int ACTIVITY_TOPIC_LIST = 0x7e;
	public static final int ACTIVITY_PARTICPATE_LIST = 0x7f;
	public static final int ACTIVITY_COMMENT_LIST = 0x80;
	
	public static final int ACTIVITY_PARTICPATE_ADD = 0x82;
	public static final int PROFILE_UPDATE = 0x83;
	public static final int RANKING_HOT_LIST = 0x85;
	public static final int RANKING_REWARD_LIST = 0x86;
	public static final int RANKING_PRAISE_LIST = 0x87;
	public static final int MEMBER_INFO = 0x88;
	public static final int UPLOAD_PICTURE = 0x89;
	public static final int COMMIN_FILE_UPLOAD = 0x6f;
	public static final int SHOWTIME_MEMBERS = 0x84;
	public static final int UPLOAD_MEDIA = 0x8a;
	
	/**
	 * From here on several codes are written in decimal, so 141 to 143 sit right after
	 * UPLOAD_MEDIA, which is 0x8a, 138.
	 */
	public static final int THIRD_LOGIN_QQ = 141;
	public static final int THIRD_REGIST = 142;
	public static final int THIRD_LOGIN_WEI_CHAT = 143;
	public static final int MEMBER_CENTER_RELEASE_HANDLER_JOKE = 144;
	public static final int MEMBER_CENTER_RELEASE_HANDLER_SHOWTIME = 145;
	public static final int MEMBER_CENTER_RELEASE_HANDLER_ACTIVITY = 146;
	public static final int MEMBER_CENTER_PAYMENTS = 147;
	/**
	 * 0x94 is 148, between the decimal values around it.
	 */
	public static final int SHOWTIME_SIGLE_DETAIL = 0x94;
	public static final int SHOWTIME_PAYMENT = 140;
	public static final int MEMBER_CENTER_RELEASE = 139;
	public static final int ACTIVITY_COMMENT_ADD = 129;
	/**
	 * 153 is also the value of PROFILE_MOBILE_BINDING, so joke detail and mobile binding replies
	 * share a what.
	 */
	public static final int GET_JOKE_DETAIL = 153;
	public static final int ACTIVITY_TOPIC_DETAIL = 149;
	public static final int MEMBER_CENTER_PARTICIPATION_HANDLER_JOKE = 150;
	public static final int MEMBER_CENTER_PARTICIPATION_HANDLER_SHOWTIME = 151;
	public static final int MEMBER_CENTER_PARTICIPATION_HANDLER_ACTIVITY = 152;
	public static final int PROFILE_MOBILE_BINDING = 153;
	public static final int WITHDRAW_APPLY = 155;
	public static final int PROFILE_ALIPAY_BINDING = 156;
	public static final int ACTIVITY_COMMENT_DELETE = 164;
	public static final int ACTIVITY_PARTICPATE_DELETE = 154;
	public static final int SHOWTIME_COMMENT_DELETE = 163;
	public static final int JOKE_COMMENT_DELETE = 162;
	public static final int PROFILE_FILE_UPDATE = 161;
	/**
	 * MEMBER_ACCOUNT_RECORDS and MEMBER_ACCOUNT_SMILE_COINS_EXCHANGE both hold 158.
	 */
	public static final int MEMBER_ACCOUNT_RECORDS = 158;
	public static final int MEMBER_ACCOUNT_PARISE_EXCHANGE = 159;
	public static final int MEMBER_ACCOUNT_SMILE_COINS_EXCHANGE = 158;
	public static final int ACCOUNT_INFO = 0x74;
	public static final int STATISTICS = 165;

	/**
	 * 0x9d is 157, which fills the gap left between the decimal 156 and 158 codes above.
	 */
	public static final int WITHDRAW_LIST = 0x9d;

	public static final int SYSTEM_RANK = 0xa0;

	/**
	 * 0xa6 is 166; getFileByByte sends it when a downloaded GIF has been written to a local file.
	 */
	public static final int GIF_FILE = 0xa6;

	/**
	 * 0xa7 is 167; getShowDMIndex, getShowInfoSearch and getShowInfoCross all answer with it.
	 */
	public static final int SHOW_DM_LIST = 0xa7;


	public static final int SHOW_DM_ALBUMS_ADD = 0xa9;
	public static final int SHOW_DM_INFO_ADD = 0xaa;
	public static final int SHOW_DM_INFO_LIST = 0xab;

	public static final int SHOW_DM_COMMENTS_LIST = 0xac;
	public static final int SHOW_DM_COMMENT_ADD = 0xad;
	public static final int SHOW_DM_INFO_DELETE = 0xae;

	public static final int SHOW_DM_ALBUMS_UPDATE = 0xb0;
	public static final int JOKE_PRAISE = 0xb2;
	public static final int RECHARGE_BUILD_ORDER = 0xb4;
	public static final int RECHARGE_ORDER_LIST = 0xb5;
	public static final int PROFILE_PASSWORD_VERIFY = 0xb6;
	public static final int JOKE_VIEW = 0xb9;

	public static final int SHOW_FLOWER_ADD = 0xb7;
	public static final int ACCOUNT_BALANCE_EXCHANGE = 0xba;
	public static final int MEMBER_FAVORITES_INFO = 187;
	public static final int MEMBER_ACCOUNT_DETAILS = 0xbd;
	public static final int ACTIVITY_PRAISE = 0xb3;

	public static final int MEMBER_ACCOUNT_DETAILS_LOGS = 0xbe;

	public static final int MEMBER_SHOW_DM_ALBUMS = 0xa8;

	public static final int SHOW_DM_ALBUMS_DELETE = 0xbc;
	public static final int MEMBER_COMMON_INFO = 0xca;
	public static final int SHOW_INFO_VIEW = 0xb8;
	public static final int SHOW_DM_INFO_PAYMENT = 0xb1;
	public static final int SHOW_DM_INFO_MOVE = 0xaf;
	public static final int MEMBER_SECRET_INFO = 0xc8;
	public static final int MEMBER_SECRET_PAYMENT_INFO = 0xc9;
	public static final int PROFILE_SECRET_UPDATE = 0xc7;
	/**
	 * 0xcc is 204; MEMBER_CENTER_FATE_MEMBERS two lines down holds the same value, and
	 * getMemberCenterComments writes the literal 204 for its show DM branch.
	 */
	public static final int MEMBER_CENTER_PARTICIPATION_HANDLER_SHOWDM = 0xcc;
	public static final int PROFILE_SECRET_DETAILS = 0xc6;
	public static final int MEMBER_CENTER_FATE_MEMBERS = 0xcc;
	public static final int MEMBER_CENTER_DAY_TAKS = 0xcd;
	public static final int RANKING_LOVE_LIST = 0xce;
	public static final int RANKING_MEN_LIST = 0xcf;
	public static final int RANKING_FEMALE_LIST = 0xd0;
	public static final int MEMBER_SHOW_ALBUMS = 0xcb;
	public static final int MEMBER_CENTER_RELEASE_HANDLER_LOVE = 0xd1;
	public static final int PROFILE_DETAILS = 0xc5;
	public static final int SECRET_DATE_LIST = 0xbf;
	public static final int SECRET_DATE_ADD = 0xc0;
	public static final int SECRET_DATE_MEMBERS = 0xc1;
	public static final int PRIVATE_DATE_DISCUSS_LIST = 0xc2;
	public static final int SECRET_DATE_CREATOR_CANCEL = 0xc3;
	public static final int SECRET_DATE_DETAILS = 0xc4;


	
	/**
	 * String codes, unlike the int what codes above; they are sent or compared as text, and
	 * nothing in this class reads the SEND_CODE_FOR_* group itself.
	 */
	public static final String SEND_CODE_FOR_REGIST = "0";
	public static final String SEND_CODE_FOR_FINDPWD = "1";
	public static final String SEND_CODE_FOR_BIND = "2";
	public static final String SEND_CODE_FOR_WITHDRAWALS ="3";
	
	// 补充的业务数据字段，程序逻辑定义
	public static final String SMILE_JOKE = "1";
	public static final String SMIEL_SHOWTIME = "2";
	public static final String SMILE_MEMBER = "0";
	public static final String SMILE_ACTICITY = "3";
	/**
	 * getMemberCenterParticipation compares sourceType with the first three of these by equals, so
	 * only "1", "2" and "3" select a parser there.
	 */
	public static final String MEMBER_CENTER_PARTICIPATION_JOKE = "1";
	public static final String MEMBER_CENTER_PARTICIPATION_SHOWTIME = "2";
	public static final String MEMBER_CENTER_PARTICIPATION_ACTIVITY = "3";
	public static final String MEMBER_CENTER_PARTICIPATION_SHOW_DM = "4";
	/**
	 * getMemberCenterRelease compares sourceType with these three by equals to choose the bean and
	 * the what code of its reply.
	 */
	public static final String MEMBER_CENTER_RELEASE_JOKE = "1";
	public static final String MEMBER_CENTER_RELEASE_SHOWTIME = "2";
	public static final String MEMBER_CENTER_RELEASE_ACTIVITY = "3";
	public static final String SHOW_DM = "4";

	
	/**
	 * Values in the server's terms for the orderBy field of the joke list calls; the strings are
	 * passed through unchanged.
	 */
	public static final String JOKE_ORDER_BY_CREATEDATE = "CreatedDate";
	public static final String JOKE_ORDER_BY_GOODCOUNT = "GoodCount";
	/**
	 * getMemberFavoritesList compares sourceType with these four, and the Object[] favorites
	 * overloads turn them into ints with Integer.parseInt, so "0" to "3" become 0 to 3.
	 */
	public static final String COLLECTION_PERSION = "0";
	public static final String COLLECTION_JOKE = "1";
	public static final String COLLECTION_SHOWTIME = "2";
	public static final String COLLECTION_ACTIVITY = "3";
	
	/**
	 * Lazy singleton. The first call creates this object and mHttpUtil and passes mContext to
	 * init; every later call returns the same object and ignores its Context, so init only ever
	 * sees the first caller's Context.
	 */
	public static HttpUtilNew getInstents(Context mContext){
		if (httpUtilNew == null){
			httpUtilNew = new HttpUtilNew();
			mHttpUtil = new HttpUtil();

			mHttpUtil.init(mContext);

		}
		// Returns the shared instance; the static fields it set up stay in place for the life of
		// the process.
		return httpUtilNew;
	}

	//统一登录处理
	public void getUserLogin(final Context mContext,final String UserAccount,final String UserPWD, final Handler mHandler){
		
		// Login. userName and password travel inside the encrypted params blob or as separate
		// plain fields, depending on isScreet. The reply is parsed as a UserLoginBean and posted
		// with what LOGIN. mHandler must not be null, since both callbacks call sendMessage on it.
		RequestParams params = new RequestParams();
		// isScreet is read once, while the request is being built, so changing it afterwards does
		// not alter a request already on its way.
		if (isScreet){
			final HashMap<String,String> map = new HashMap<String, String>();
			map.put("deviceID",DeviceInfo.getDeviceId(mContext));
			map.put("channel","kaikai111_web");
			map.put("userType","android");
			map.put("userName",UserAccount);
			map.put("password",UserPWD);
			// encrypt joins, signs, encodes and DES-encrypts the map, so the server receives one
			// field named params instead of five separate ones.
			params.put("params", encrypt(map,mContext));
		}else {

			// Plain mode puts the same five keys as separate form fields; the key names must match
			// the encrypted branch, because the server reads the same names either way.
			params.put("deviceID",DeviceInfo.getDeviceId(mContext));
			params.put("channel","kaikai111_web");
			params.put("userType","android");
			params.put("userName",UserAccount);
			params.put("password",UserPWD);
		}
		
		// Uses the shared mHttpUtil, so getInstents must already have run. The anonymous handler
		// receives the reply text once the request completes.
		mHttpUtil.login(mContext, params, new TextHttpResponseHandler() {
			
			// The library calls onSuccess for any 2xx status, even when the body reports a login
			// error. The bean built by JsonUtil carries that outcome, and the Handler has to check
			// it.
			public void onSuccess(int arg0, Header[] arg1, String str) {
				System.out.println("login str:"+str);
				Message msg = new Message();				
				UserLoginBean bean = JsonUtil.getUserLoginBean(str);
				msg.what = LOGIN;
				msg.obj = bean;
				// sendMessage queues the Message on the Handler's Looper, so handleMessage later
				// runs on the thread that owns mHandler, not inside this callback.
				mHandler.sendMessage(msg);
			}
			
			public void onFailure(int arg0, Header[] arg1, String arg2,
					Throwable arg3) {
				Message msg = new Message();
				msg.what = ERROR;
				// Throwable.getMessage can return null, so a Handler must accept a null obj on
				// what ERROR; the HTTP status code and body are not forwarded.
				msg.obj = arg3.getMessage();
				mHandler.sendMessage(msg);
				
			}
		});
		
	} 

	//第三方登录接口
	public void getMemberThirdLogin(final Context mContext,final String uid,final String source, final Handler mHandler){
		
		// Third-party login: uid and source identify the outside account, and the server answers
		// with the same UserLoginBean shape as a normal login. The only difference on the reply
		// side is the what code chosen from source below.
		RequestParams params = new RequestParams();
		if (isScreet){
			final HashMap<String,String> map = new HashMap<String, String>();
			map.put("deviceID",DeviceInfo.getDeviceId(mContext));
			map.put("channel","kaikai111_web");
			map.put("userType","android");
			map.put("uid",uid);
			map.put("source",source);
			params.put("params", encrypt(map,mContext));
		}else {

			params.put("deviceID",DeviceInfo.getDeviceId(mContext));
			params.put("channel","kaikai111_web");
			params.put("userType","android");
			params.put("uid",uid);
			params.put("source",source);
		}
		
		// Goes through mHttpUtil.getMemberThirdLogin, a separate endpoint from login, but with the
		// same fixed device and channel fields.
		mHttpUtil.getMemberThirdLogin(mContext, params, new TextHttpResponseHandler() {
			
			public void onSuccess(int arg0, Header[] arg1, String str) {
				System.out.println("login str:"+str);
				Message msg = new Message();				
				UserLoginBean bean = JsonUtil.getUserLoginBean(str);
				// Exact, case-sensitive match: source "QQ" gives THIRD_LOGIN_QQ (141), while any
				// other value, "qq" included, gives THIRD_LOGIN_WEI_CHAT (143). source is final
				// because this callback reads it.
				if (source.equals("QQ")){
					msg.what = THIRD_LOGIN_QQ;
				}else {
					msg.what = THIRD_LOGIN_WEI_CHAT;
				}															

				msg.obj = bean;
				mHandler.sendMessage(msg);
			}
			
			public void onFailure(int arg0, Header[] arg1, String arg2,
					Throwable arg3) {
				Message msg = new Message();
				msg.what = ERROR;
				msg.obj = arg3.getMessage();
				mHandler.sendMessage(msg);
				
			}
		});
		
	} 
	
	//第三方注册
	public void getMemberThirdRegister(final Context mContext,final String uid,final String source,final String nickname , 
			final String memberName,final String gender,final String birthday,final String photoUrl, final Handler mHandler){
		
		// Registers a member from a third-party account. The profile fields and photoUrl are all
		// sent as text; no file part is added, unlike getRegister, which attaches a picture file.
		RequestParams params = new RequestParams();
		if (isScreet){
			final HashMap<String,String> map = new HashMap<String, String>();
			map.put("deviceID",DeviceInfo.getDeviceId(mContext));
			map.put("channel","kaikai111_web");
			map.put("userType","android");
			map.put("uid",uid);
			map.put("source",source);
			map.put("nickname",nickname);
			map.put("memberName",memberName);
			map.put("gender",gender);
			map.put("birthday",birthday);
			map.put("photoUrl",photoUrl);
			
			// All ten text fields go into the single encrypted string in this branch.
			params.put("params", encrypt(map,mContext));
		}else {

			params.put("deviceID",DeviceInfo.getDeviceId(mContext));
			params.put("channel","kaikai111_web");
			params.put("userType","android");
			params.put("uid",uid);
			params.put("source",source);
			params.put("nickname",nickname);
			params.put("memberName",memberName);
			params.put("gender",gender);
			params.put("birthday",birthday);
			params.put("photoUrl",photoUrl);
			params.put("channel","kaikai111_web");
		}
		
		// The reply is handled on the shared mHttpUtil like the other login calls.
		mHttpUtil.getMemberThirdRegister(mContext, params, new TextHttpResponseHandler() {
			
			public void onSuccess(int arg0, Header[] arg1, String str) {
				System.out.println("login str:"+str);
				Message msg = new Message();				
				UserLoginBean bean = JsonUtil.getUserLoginBean(str);
				// THIRD_REGIST is 142. The body is parsed with the login parser, so a successful
				// register reply yields the same UserLoginBean type as a login.
				msg.what = THIRD_REGIST;
				msg.obj = bean;
				mHandler.sendMessage(msg);
			}
			
			public void onFailure(int arg0, Header[] arg1, String arg2,
					Throwable arg3) {
				Message msg = new Message();
				msg.what = ERROR;
				msg.obj = arg3.getMessage();
				mHandler.sendMessage(msg);
				
			}
		});
		
	}  
	
	/**
	 * Logout needs no Handler: both callbacks below are empty, so the caller learns nothing about
	 * success or failure, and nothing is cleared locally here.
	 */
	public void getUserLogout(final Context mContext,final String token){
		
		RequestParams params = new RequestParams();
		if (isScreet){
			final HashMap<String,String> map = new HashMap<String, String>();
			map.put("deviceID",DeviceInfo.getDeviceId(mContext));
			map.put("channel","kaikai111_web");
			map.put("userType","android");
			map.put("token",token);
			params.put("params", encrypt(map,mContext));
		}else {

			params.put("deviceID",DeviceInfo.getDeviceId(mContext));
			params.put("channel","kaikai111_web");
			params.put("userType","android");
			params.put("token",token);
		}
		// Sends only the device fields and token; the result is dropped whatever it is.
		mHttpUtil.logout(mContext, params, new TextHttpResponseHandler() {

			public void onSuccess(int arg0, Header[] arg1, String str) {
			}

			public void onFailure(int arg0, Header[] arg1, String arg2,
								  Throwable arg3) {

			}
		});
		
	}

	/**
	 * Asks the server to send a code to mobileNum. type is forwarded unchanged, and the reply is a
	 * BaseBean under SEND_CODE (102). The log line reads "regist", whatever the type.
	 */
	public void getSendPhoneCode(final Context mContext,final String type,final String mobileNum, final Handler mHandler){
		
		RequestParams params = new RequestParams();
		if (isScreet){
			final HashMap<String,String> map = new HashMap<String, String>();
			map.put("deviceID",DeviceInfo.getDeviceId(mContext));
			map.put("channel","kaikai111_web");
			map.put("userType","android");
			map.put("type",type);
			map.put("mobileNum",mobileNum);
			params.put("params", encrypt(map,mContext));
		}else {

			params.put("deviceID",DeviceInfo.getDeviceId(mContext));
			params.put("channel","kaikai111_web");
			params.put("userType","android");
			params.put("type",type);
			params.put("mobileNum",mobileNum);
		}
		
		// send_code on the shared mHttpUtil; the callback builds the Message and posts it on
		// success and failure alike.
		mHttpUtil.send_code(mContext, params, new TextHttpResponseHandler() {
			
			public void onSuccess(int arg0, Header[] arg1, String str) {
				System.out.println("regist str:"+str);
				Message msg = new Message();				
				BaseBean bean = JsonUtil.getBaseBean(str);
				msg.what = SEND_CODE;
				msg.obj = bean;
				mHandler.sendMessage(msg);
			}
			
			public void onFailure(int arg0, Header[] arg1, String arg2,
					Throwable arg3) {
				Message msg = new Message();
				msg.what = ERROR;
				msg.obj = arg3.getMessage();
				mHandler.sendMessage(msg);
				
			}
		});
		
	}
	
	/**
	 * Checks verifycode for mobileNum and type: the same fields as getSendPhoneCode plus the code.
	 * The reply is a BaseBean under CHECK_CODE (0x6c, 108), and the Handler reads the outcome from
	 * it.
	 */
	public void getChekcPhoneCode(final Context mContext,final String type,final String mobileNum, final String verifycode,final Handler mHandler){
		
		RequestParams params = new RequestParams();
		if (isScreet){
			final HashMap<String,String> map = new HashMap<String, String>();
			map.put("deviceID",DeviceInfo.getDeviceId(mContext));
			map.put("channel","kaikai111_web");
			map.put("userType","android");
			map.put("type",type);
			map.put("mobileNum",mobileNum);
			map.put("verifycode",verifycode);
			params.put("params", encrypt(map,mContext));
		}else {

			params.put("deviceID",DeviceInfo.getDeviceId(mContext));
			params.put("channel","kaikai111_web");
			params.put("userType","android");
			params.put("type",type);
			params.put("mobileNum",mobileNum);
			params.put("verifycode",verifycode);
		}
		
		// check_code on the shared mHttpUtil; the reply parser is the same BaseBean one as for
		// sending the code.
		mHttpUtil.check_code(mContext, params, new TextHttpResponseHandler() {
			
			public void onSuccess(int arg0, Header[] arg1, String str) {
				System.out.println("regist str:"+str);
				Message msg = new Message();				
				BaseBean bean = JsonUtil.getBaseBean(str);
				msg.what = CHECK_CODE;
				msg.obj = bean;
				mHandler.sendMessage(msg);
			}
			
			public void onFailure(int arg0, Header[] arg1, String arg2,
					Throwable arg3) {
				Message msg = new Message();
				msg.what = ERROR;
				msg.obj = arg3.getMessage();
				mHandler.sendMessage(msg);
				
			}
		});
		
	}
	
	/**
	 * Phone registration with an avatar file. The text fields follow isScreet, but the file is
	 * added after the branch as a plain multipart part in both modes, because encrypt only accepts
	 * a map of strings.
	 */
	public void getRegister(final Context mContext,final String nickname , 
			final String memberName,final String gender,final String birthday,final String mobileNum,final String password,
			final String verifycode, File file,final String inviteCode, final Handler mHandler){
		
		RequestParams params = new RequestParams();
		if (isScreet){
			final HashMap<String,String> map = new HashMap<String, String>();
			map.put("deviceID",DeviceInfo.getDeviceId(mContext));
			map.put("channel","kaikai111_web");
			map.put("userType","android");
			map.put("nickname",nickname);
			map.put("memberName",memberName);
			map.put("gender",gender);
			map.put("birthday",birthday);
			map.put("mobileNum",mobileNum);
			map.put("password",password);
			map.put("verifycode",verifycode);
			map.put("inviteCode",inviteCode);
			
 			params.put("params", encrypt(map,mContext));
		}else {

			params.put("deviceID",DeviceInfo.getDeviceId(mContext));
			params.put("channel","kaikai111_web");
			params.put("userType","android");
			params.put("nickname",nickname);
			params.put("memberName",memberName);
			params.put("gender",gender);
			params.put("birthday",birthday);
			params.put("mobileNum",mobileNum);
			params.put("password",password);
			params.put("verifycode",verifycode);
			params.put("inviteCode",inviteCode);
			
		}
		// If file is missing, RequestParams.put throws FileNotFoundException. It is only printed,
		// and the request still goes out, with the text fields and without the file.
		try {
			params.put("file", file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		
		// register on the shared mHttpUtil; the reply is parsed like a login, so a successful
		// registration can be handled like a fresh login.
		mHttpUtil.register(mContext, params, new TextHttpResponseHandler() {
			
			public void onSuccess(int arg0, Header[] arg1, String str) {
				System.out.println("regist str:"+str);
				Message msg = new Message();				
				UserLoginBean bean = JsonUtil.getUserLoginBean(str);
				msg.what = REGISTER;
				msg.obj = bean;
				mHandler.sendMessage(msg);
			}
			
			public void onFailure(int arg0, Header[] arg1, String arg2,
					Throwable arg3) {
				Message msg = new Message();
				msg.what = ERROR;
				msg.obj = arg3.getMessage();
				mHandler.sendMessage(msg);
				
			}
		});
		
	} 
	



    /**
     * Searches users by UserAccount, sent under the lower-case key "username" (login uses
     * "userName"). The reply is a SearchUserList under the private code SEARCH_USER. No token is
     * sent.
     */
    public void getSearchList(final Context mContext, String UserAccount,  final Handler mHandler) {
        RequestParams params = new RequestParams();
        if(isScreet) {
            HashMap<String, String> hashMap = new HashMap<String, String>();

            hashMap.put("deviceID", DeviceInfo.getDeviceId(mContext));
            hashMap.put("channel", "kaikai111_web");
            hashMap.put("userType", "android");
            // The key here is spelled username, all lower case, in both branches.
            hashMap.put("username", UserAccount);
            params.put("params", encrypt(hashMap, mContext));
        } else {
            params.put("deviceID",DeviceInfo.getDeviceId(mContext));
            params.put("channel", "kaikai111_web");
            params.put("userType", "android");
            params.put("username", UserAccount);
        }
        mHttpUtil.search(mContext, params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {
                Message msg = new Message();
                msg.what = ERROR;
                msg.obj = throwable.getMessage();
                mHandler.sendMessage(msg);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  String responseString) {

                System.out.println("regist str:" + responseString);
                Message msg = new Message();
                // Parsed into SearchUserList; the what value 100 is shared with LOGIN, as noted at
                // the constant.
                SearchUserList bean = JsonUtil.getSearchUserList(responseString);
                msg.what = SEARCH_USER;
                msg.obj = bean;
                mHandler.sendMessage(msg);
            }

        });
    }
    /***
     *  获取笑话列表接口
     * @param mContext 上下文参数
     * @param token    认证令牌
     * @param page
     * @param orderby  排序方式
     * @param mHandler  获取到的信息将发给message
     */
    public void getJokeList(final Context mContext, String token,
                            String page, String categoryId, String orderby, String city, final Handler mHandler, final int requestType) {
        // Locks on the caller's Context while the params are built and handed to mHttpUtil.
        // getJokesSearch, getJokesCross, getJokeDetail, getMemberCenterRelease, getMemberRelease
        // and getSecretDateDiscussList lock the same object, so with one Context their setup runs
        // one at a time. The lock does not cover the callbacks' later work.
        synchronized(mContext){
            RequestParams params = new RequestParams();
            if(isScreet) {
                HashMap<String, String> hashMap = new HashMap<String, String>();

                hashMap.put("deviceID", DeviceInfo.getDeviceId(mContext));
                hashMap.put("channel", "kaikai111_web");
                hashMap.put("userType", "android");
                hashMap.put("token", token);
                // orderBy is passed through unchanged; the JOKE_ORDER_BY_* constants hold the
                // strings CreatedDate and GoodCount.
                hashMap.put("orderBy", orderby);
                hashMap.put("pageNumber", page);

                hashMap.put("categoryID", categoryId);
                hashMap.put("city", city);
                params.put("params", encrypt(hashMap, mContext));
            } else {
                params.put("deviceID",DeviceInfo.getDeviceId(mContext));
                params.put("channel", "kaikai111_web");

                params.put("userType", "android");
                params.put("token", token);
                params.put("orderBy", orderby);

                params.put("pageNumber", page);
                params.put("categoryID", categoryId);

                params.put("city", city);
            }
            // getJokeList on the shared mHttpUtil; any field left null goes out as whatever
            // RequestParams or encrypt make of null.
            mHttpUtil.getJokeList(mContext, params, new TextHttpResponseHandler() {

                @Override
                public void onFailure(int statusCode, Header[] headers,
                                      String responseString, Throwable throwable) {
                    System.out.println("login str:" + throwable.getMessage());
                    Message msg = new Message();
                    msg.what = ERROR;
                    msg.obj = throwable.getMessage();
                    mHandler.sendMessage(msg);
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers,
                                      String responseString) {
                    System.out.println("login str:" + responseString);
                    Message msg = new Message();
                    JokeListBean bean = JsonUtil.getJokeListBean(responseString);
                    msg.what = GET_JOKE_LIST;
                    // requestType is copied into arg1 unchanged, so the caller can match the reply
                    // to the kind of request it made; the failure message below does not carry it.
                    msg.arg1 = requestType;
                    msg.obj = bean;
                    mHandler.sendMessage(msg);
                }
            });
        }

    }

    /**
     * 搜索笑话
     *
     * @param mContext 上下文参数
     * @param token    认证令牌
     * @param page
     * @param keyword  搜索关键字
     * @param mHandler  获取到的信息将发给message
     */
    public void getJokesSearch(final Context mContext, String token,
                               String page, String categoryId, String orderBy, String keyword, final Handler mHandler, final int requestType) {
        // Same flow as getJokeList, with keyword instead of city. The reply shares GET_JOKE_LIST
        // (103) and JokeListBean, so one Handler path can show list and search results alike.
        synchronized(mContext) {
            RequestParams params = new RequestParams();
            if(isScreet) {
                HashMap<String, String> hashMap = new HashMap<String, String>();

                hashMap.put("deviceID", DeviceInfo.getDeviceId(mContext));
                hashMap.put("channel", "kaikai111_web");
                hashMap.put("userType", "android");
                hashMap.put("token", token);
                hashMap.put("orderBy", orderBy);
                hashMap.put("pageNumber",page);
                hashMap.put("categoryID", categoryId);

                // keyword is sent as-is, in both branches; no trimming or encoding happens here
                // beyond what encrypt or RequestParams apply.
                hashMap.put("keyword", keyword);
                params.put("params", encrypt(hashMap, mContext));
            } else {
                params.put("deviceID",DeviceInfo.getDeviceId(mContext));
                params.put("channel", "kaikai111_web");

                params.put("userType", "android");
                params.put("token",token);
                params.put("orderBy", orderBy);

                params.put("pageNumber",page);
                params.put("categoryID", categoryId);

                params.put("keyword", keyword);
            }
            mHttpUtil.getJokesSearch(mContext, params, new TextHttpResponseHandler() {

                @Override
                public void onFailure(int statusCode, Header[] headers,
                                      String responseString, Throwable throwable) {
                    System.out.println("login str:" + throwable.getMessage());
                    Message msg = new Message();
                    msg.what = ERROR;
                    msg.obj = throwable.getMessage();
                    mHandler.sendMessage(msg);
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers,
                                      String responseString) {
                    System.out.println("login str:" + responseString);
                    Message msg = new Message();
                    JokeListBean bean = JsonUtil.getJokeListBean(responseString);
                    // Same what code as the plain list; only arg1 from the caller distinguishes
                    // the requests.
                    msg.what = GET_JOKE_LIST;
                    msg.arg1 = requestType;
                    msg.obj = bean;
                    mHandler.sendMessage(msg);
                }
            });
        }
    }

    /***
     * 交叉笑话
     *
     * @param mContext 上下文参数
     * @param token    认证令牌
     * @param page
     * @param orderBy  排序方式
     * @param mHandler  获取到的信息将发给message
     */
    public void getJokesCross(final Context mContext, String token,
                              final String page, String categoryId, String orderBy, String date,final Handler mHandler,final int requestType) {
        // Like getJokeList but filtered by date rather than city. page is declared final but only
        // read while building the params.
        synchronized(mContext){
            RequestParams params = new RequestParams();
            if(isScreet) {
                HashMap<String, String> hashMap = new HashMap<String, String>();

                hashMap.put("deviceID", DeviceInfo.getDeviceId(mContext));
                hashMap.put("channel", "kaikai111_web");
                hashMap.put("userType", "android");
                hashMap.put("token", token);
                hashMap.put("orderBy", orderBy);
                hashMap.put("pageNumber", page);
                hashMap.put("categoryID", categoryId);

                // date is passed through as the caller formatted it.
                hashMap.put("date", date);
                params.put("params", encrypt(hashMap, mContext));
            } else {
                params.put("deviceID",DeviceInfo.getDeviceId(mContext));
                params.put("channel", "kaikai111_web");

                params.put("userType", "android");
                params.put("token", token);
                params.put("orderBy", orderBy);

                params.put("pageNumber", page);
                params.put("categoryID", categoryId);

                params.put("date", date);
            }
            mHttpUtil.getJokesCross(mContext, params, new TextHttpResponseHandler() {

                @Override
                public void onFailure(int statusCode, Header[] headers,
                                      String responseString, Throwable throwable) {
                    System.out.println("login str:" + throwable.getMessage());
                    Message msg = new Message();
                    msg.what = ERROR;
                    msg.obj = throwable.getMessage();
                    mHandler.sendMessage(msg);
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers,
                                      String responseString) {
                    System.out.println("login str:" + responseString);
                    Message msg = new Message();
                    JokeListBean bean = JsonUtil.getJokeListBean(responseString);
                    msg.what = GET_JOKE_LIST;
                    msg.arg1 = requestType;
                    msg.obj = bean;
                    mHandler.sendMessage(msg);
                }
            });
        }

    }
    /***
     * 笑话详情
     *
     * @param mContext 上下文参数
     * @param jokeid
     * @param mHandler  获取到的信息将发给message
     */
    public void getJokeDetail(final Context mContext, String jokeid, final Handler mHandler) {
        // Detail needs only jokeID, no token, and still takes the Context lock like the list
        // calls. The reply is a JokeDetailBean under GET_JOKE_DETAIL (153).
        synchronized(mContext) {
            RequestParams params = new RequestParams();
            if(isScreet) {
                HashMap<String, String> hashMap = new HashMap<String, String>();

                hashMap.put("deviceID", DeviceInfo.getDeviceId(mContext));
                hashMap.put("channel", "kaikai111_web");
                hashMap.put("userType", "android");
                // The key is jokeID with a capital ID, though the parameter is jokeid.
                hashMap.put("jokeID", jokeid);
                params.put("params", encrypt(hashMap, mContext));
            } else {
                params.put("deviceID",DeviceInfo.getDeviceId(mContext));
                params.put("channel", "kaikai111_web");

                params.put("userType", "android");
                params.put("jokeID", jokeid);
            }
            mHttpUtil.getJokeDetail(mContext, params, new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers,
                                      String responseString, Throwable throwable) {
                    System.out.println("login str:" + throwable.getMessage());
                    Message msg = new Message();
                    msg.what = ERROR;
                    msg.obj = throwable.getMessage();
                    mHandler.sendMessage(msg);
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers,
                                      String responseString) {
                    System.out.println("login str:" + responseString);
                    Message msg = new Message();
                    // Parsed by JsonUtil.getJokeBean into the detail bean; no arg1 is set.
                    JokeDetailBean bean = JsonUtil.getJokeBean(responseString);
                    msg.what = GET_JOKE_DETAIL;
                    msg.obj = bean;
                    mHandler.sendMessage(msg);
                }
            });
        }
    }

    /***
     * 赞笑话
     *
     * @param mContext 上下文参数
     * @param token    认证令牌
     * @param praiseType  点赞类型
     * @param mHandler  获取到的信息将发给message
     */
    public void getJokePraise(final Context mContext, String token,
                              String jokeID, final String praiseType, final int position,
                              TextView number, ImageView smile_img, final Handler mHandler) {
        // Sends a praise of praiseType for jokeID. The TextView and ImageView of the tapped row
        // are not touched here; they travel to the Handler with the row position in arg1, so the
        // Handler can update them.
        RequestParams params = new RequestParams();
        if(isScreet) {
            HashMap<String, String> hashMap = new HashMap<String, String>();

            hashMap.put("deviceID", DeviceInfo.getDeviceId(mContext));
            hashMap.put("channel", "kaikai111_web");
            hashMap.put("userType", "android");
            hashMap.put("token", token);
            hashMap.put("jokeID", jokeID);
            hashMap.put("praiseType", praiseType);
            params.put("params", encrypt(hashMap, mContext));
        } else {
            params.put("deviceID",DeviceInfo.getDeviceId(mContext));
            params.put("channel", "kaikai111_web");

            params.put("userType", "android");
            params.put("token", token);
            params.put("jokeID", jokeID);

            params.put("praiseType", praiseType);
        }
        // The parameters number and smile_img are not declared final, but the callback may use
        // them because they are never reassigned.
        mHttpUtil.getJokePraise(mContext, params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {
                Message msg = new Message();
                msg.what = ERROR;
                msg.obj = throwable.getMessage();
                mHandler.sendMessage(msg);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  String responseString) {
                System.out.println("login str:" + responseString);
                Message msg = new Message();
                msg.what = JOKE_PRAISE;
                msg.arg1 = position;
                // Index 0 is the count view and index 1 the image; the Handler must unpack them in
                // this order.
                Object[] object = new Object[] {number, smile_img};
                msg.obj = object;
                BaseBean bean = JsonUtil.getBaseBean(responseString);
                // obj is already taken by the views, so the parsed BaseBean and the praiseType go
                // into the Bundle under "bean" and "praiseType".
                Bundle bundle = new Bundle();
                bundle.putSerializable("bean", bean);
                bundle.putString("praiseType", praiseType);
                msg.setData(bundle);
                mHandler.sendMessage(msg);
            }
        });
    }


    /***
     * 提交笑话的 love 请求，praiseType 随请求发出，也随结果发回 handler
     *
     * @param mContext 上下文参数
     * @param jokeID
     * @param mHandler  获取到的信息将发给message
     */
    public void getJoikesLoveAdd(final Context mContext, String token,
                                 String jokeID, final String praiseType, final int position,
                                 TextView number, ImageView smile_img, final Handler mHandler) {
        // Same request fields and same reply shape as getJokePraise, even the what code
        // JOKE_PRAISE (0xb2, 178), but sent through mHttpUtil.getJoikesLoveAdd; the Handler cannot
        // tell the two replies apart by what.
        RequestParams params = new RequestParams();
        if(isScreet) {
            HashMap<String, String> hashMap = new HashMap<String, String>();

            hashMap.put("deviceID", DeviceInfo.getDeviceId(mContext));
            hashMap.put("channel", "kaikai111_web");
            hashMap.put("userType", "android");
            hashMap.put("token", token);
            hashMap.put("jokeID", jokeID);
            hashMap.put("praiseType", praiseType);
            params.put("params", encrypt(hashMap, mContext));
        } else {
            params.put("deviceID",DeviceInfo.getDeviceId(mContext));
            params.put("channel", "kaikai111_web");

            params.put("userType", "android");
            params.put("token", token);
            params.put("jokeID", jokeID);
            params.put("praiseType", praiseType);
        }
        // Only the HttpUtil endpoint differs from getJokePraise; the params are identical.
        mHttpUtil.getJoikesLoveAdd(mContext, params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {
                Message msg = new Message();
                msg.what = ERROR;
                msg.obj = throwable.getMessage();
                mHandler.sendMessage(msg);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  String responseString) {
                System.out.println("login str:" + responseString);
                Message msg = new Message();
                // The Message layout matches getJokePraise: obj holds the two views, arg1 the
                // position, and the Bundle holds "bean" and "praiseType".
                msg.what = JOKE_PRAISE;
                msg.arg1 = position;
                Object[] object = new Object[] { number, smile_img};
                msg.obj = object;
                BaseBean bean = JsonUtil.getBaseBean(responseString);
                Bundle bundle = new Bundle();
                bundle.putSerializable("bean", bean);
                bundle.putString("praiseType", praiseType);
                msg.setData(bundle);
                mHandler.sendMessage(msg);
            }
        });
    }


    /***
     * 查询笑话评论
     *
     * @param mContext 上下文参数
     * @param mHandler  获取到的信息将发给message
     */
    public void getJokeComment(final Context mContext,
                               String jokeid, String page, final Handler mHandler, final int requestType) {
        // Paged comments for one joke, with no token. Unlike most methods here, the failure
        // message also carries requestType in arg1, so the caller knows which request failed.
        RequestParams params = new RequestParams();
        if(isScreet) {
            HashMap<String, String> hashMap = new HashMap<String, String>();

            hashMap.put("deviceID", DeviceInfo.getDeviceId(mContext));
            hashMap.put("channel", "kaikai111_web");
            hashMap.put("userType", "android");
            hashMap.put("jokeID", jokeid);
            hashMap.put("pageNumber", page);
            params.put("params", encrypt(hashMap, mContext));
        } else {
            params.put("deviceID",DeviceInfo.getDeviceId(mContext));
            params.put("channel", "kaikai111_web");

            params.put("userType", "android");
            params.put("jokeID", jokeid);
            params.put("pageNumber", page);
        }
        mHttpUtil.getJokeComment(mContext, params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {
                Message msg = new Message();
                msg.what = ERROR;
                // arg1 is set on failure too, which the other list calls in this class mostly
                // skip.
                msg.arg1 = requestType;
                msg.obj = throwable.getMessage();
                mHandler.sendMessage(msg);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  String responseString) {
                System.out.println("login str:" + responseString);
                Message msg = new Message();
                // CommentListBean under GET_JOKE_COMMENT (0x69, 105), with requestType in arg1.
                CommentListBean bean = JsonUtil.getCommentListBean(responseString);
                msg.what = GET_JOKE_COMMENT;
                msg.obj = bean;
                msg.arg1 = requestType;
                mHandler.sendMessage(msg);
            }
        });
    }


    /***
     * 发笑话评论
     *
     * @param mContext 上下文参数
     * @param content  评论内容
     * @param mHandler  获取到的信息将发给message
     */
    public void getJokeCommentAdd(final Context mContext, String token, String jokeid,
                                  String content, final Handler mHandler) {
        // Text-only joke comment: pictureUrl, soundUrl and videoUrl are sent as empty strings, so
        // the server sees those fields present but blank.
        RequestParams params = new RequestParams();
        if(isScreet) {
            HashMap<String, String> hashMap = new HashMap<String, String>();

            hashMap.put("deviceID", DeviceInfo.getDeviceId(mContext));
            hashMap.put("channel", "kaikai111_web");
            hashMap.put("userType", "android");
            hashMap.put("token", token);
            hashMap.put("jokeID", jokeid);
            hashMap.put("content", content);
            // The three media fields are fixed empty strings in both branches; callers cannot
            // attach media through this method.
            hashMap.put("pictureUrl", "");

            hashMap.put("soundUrl", "");
            hashMap.put("videoUrl", "");
            params.put("params", encrypt(hashMap, mContext));
        } else {
            params.put("deviceID",DeviceInfo.getDeviceId(mContext));
            params.put("channel", "kaikai111_web");
            params.put("userType", "android");
            params.put("token", token);
            params.put("jokeID", jokeid);

            params.put("content", content);
            params.put("pictureUrl", "");
            params.put("soundUrl", "");
            params.put("videoUrl", "");

        }
        mHttpUtil.getJokeCommentAdd(mContext, params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {
                Message msg = new Message();
                msg.what = ERROR;
                msg.obj = throwable.getMessage();
                mHandler.sendMessage(msg);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  String responseString) {
                System.out.println("login str:" + responseString);
                Message msg = new Message();
                BaseBean bean = JsonUtil.getBaseBean(responseString);
                msg.what = GET_JOKE_COMMENT_ADD;
                msg.obj = bean;
                mHandler.sendMessage(msg);
            }
        });
    }


    /***
     * 增加收藏
     *
     * @param mContext 上下文参数
     * @param token    认证令牌
     * @param mHandler  获取到的信息将发给message
     */
    public void getMemberFavoritesAdd(final Context mContext, String token,
                                      final String sourceType, final String sourceID, final Handler mHandler) {
        // Adds a favorite for sourceType and sourceID. Three overloads share this request and
        // differ only in the success Message; this one puts the BaseDataBean straight into obj
        // under MEMBER_FAVORITES_ADD (0x6b, 107).
        RequestParams params = new RequestParams();
        if(isScreet) {
            HashMap<String, String> hashMap = new HashMap<String, String>();

            hashMap.put("deviceID", DeviceInfo.getDeviceId(mContext));
            hashMap.put("channel", "kaikai111_web");
            hashMap.put("userType", "android");
            hashMap.put("token", token);
            hashMap.put("sourceType", sourceType);
            hashMap.put("sourceID", sourceID);
            params.put("params", encrypt(hashMap, mContext));
        } else {
            params.put("deviceID",DeviceInfo.getDeviceId(mContext));
            params.put("channel", "kaikai111_web");

            params.put("userType", "android");
            params.put("token", token);
            params.put("sourceType", sourceType);

            params.put("sourceID", sourceID);
        }
        mHttpUtil.getMemberFavoritesAdd(mContext, params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {
                Message msg = new Message();
                msg.what = ERROR;
                msg.obj = throwable.getMessage();
                mHandler.sendMessage(msg);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  String responseString) {
                System.out.println("login str:" + responseString);
                Message msg = new Message();
                // Parsed as BaseDataBean, not BaseBean, so the reply can carry a data part.
                BaseDataBean bean = JsonUtil.getBaseDataBean(responseString);
                msg.what = MEMBER_FAVORITES_ADD;
                msg.obj = bean;
                mHandler.sendMessage(msg);
            }
        });
    }


    /**
     * Second overload, for a list row: obj holds collection_img and arg1 the position, and the
     * BaseDataBean moves into the Bundle under "bean".
     */
    public void getMemberFavoritesAdd(final Context mContext, String token,
                                      final String sourceType, final String sourceID, final Handler mHandler,
                                      final ImageView collection_img, final int position) {
        RequestParams params = new RequestParams();
        if(isScreet) {
            HashMap<String, String> hashMap = new HashMap<String, String>();

            hashMap.put("deviceID", DeviceInfo.getDeviceId(mContext));
            hashMap.put("channel", "kaikai111_web");
            hashMap.put("userType", "android");
            hashMap.put("token", token);
            hashMap.put("sourceType", sourceType);
            hashMap.put("sourceID", sourceID);
            params.put("params", encrypt(hashMap, mContext));
        } else {
            params.put("deviceID",DeviceInfo.getDeviceId(mContext));
            params.put("channel", "kaikai111_web");

            params.put("userType", "android");
            params.put("token", token);
            params.put("sourceType", sourceType);

            params.put("sourceID", sourceID);
        }
        mHttpUtil.getMemberFavoritesAdd(mContext, params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {
                Message msg = new Message();
                msg.what = ERROR;
                msg.obj = throwable.getMessage();
                mHandler.sendMessage(msg);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  String responseString) {
                System.out.println("login str:" + responseString);
                Message msg = new Message();
                BaseDataBean bean = JsonUtil.getBaseDataBean(responseString);
                msg.what = MEMBER_FAVORITES_ADD;
                // The ImageView goes back unchanged so the Handler can change that row's icon.
                msg.obj = collection_img;
                msg.arg1 = position;
                Bundle bundle = new Bundle();
                bundle.putSerializable("bean", bean);
                msg.setData(bundle);
                mHandler.sendMessage(msg);
            }
        });
    }


    /**
     * Third overload: obj holds the caller's Object[] unchanged, arg1 the position and arg2 the
     * numeric sourceType. The request fields are the same as in the other two.
     */
    public void getMemberFavoritesAdd(final Context mContext, String token,
                                      final String sourceType, final String sourceID, final Handler mHandler,
                                      final Object[] object, final int position) {
        RequestParams params = new RequestParams();
        if(isScreet) {
            HashMap<String, String> hashMap = new HashMap<String, String>();

            hashMap.put("deviceID", DeviceInfo.getDeviceId(mContext));
            hashMap.put("channel", "kaikai111_web");
            hashMap.put("userType", "android");
            hashMap.put("token", token);
            hashMap.put("sourceType", sourceType);
            hashMap.put("sourceID", sourceID);
            params.put("params", encrypt(hashMap, mContext));
        } else {
            params.put("deviceID",DeviceInfo.getDeviceId(mContext));
            params.put("channel", "kaikai111_web");

            params.put("userType", "android");
            params.put("token", token);
            params.put("sourceType", sourceType);

            params.put("sourceID", sourceID);
        }
        mHttpUtil.getMemberFavoritesAdd(mContext, params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {
                Message msg = new Message();
                msg.what = ERROR;
                msg.obj = throwable.getMessage();
                mHandler.sendMessage(msg);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  String responseString) {
                System.out.println("login str:" + responseString);
                Message msg = new Message();
                BaseDataBean bean = JsonUtil.getBaseDataBean(responseString);
                msg.what = MEMBER_FAVORITES_ADD;
                // The array is handed back as-is; its layout is whatever the caller chose.
                msg.obj = object;
                msg.arg1 = position;
                // Integer.parseInt turns sourceType into arg2, so the COLLECTION_* values "0" to
                // "3" give 0 to 3; COLLECTION_SHOWTIME "2" gives 2. A non-numeric sourceType
                // throws NumberFormatException here, before sendMessage, so no reply message is
                // sent.
                msg.arg2 = Integer.parseInt(sourceType);
                Bundle bundle = new Bundle();
                bundle.putSerializable("bean", bean);
                msg.setData(bundle);
                mHandler.sendMessage(msg);
            }
        });
    }





	

	


	

	/**
	 * 获取用户发表的内容
	 * @param mContext
	 * @param token
	 * @param categoryID
	 * @param sourceType
	 * @param pageNumber
	 * @param mHandler
	 * @param isRequest
	 */
	public void getMemberCenterRelease(final Context mContext, String token, String categoryID, final String sourceType, String pageNumber, final Handler mHandler ,final int isRequest){
		// Locks on the Context like getJokeList. A fresh HttpUtil is built inside the lock instead
		// of the shared mHttpUtil, so this call does not need getInstents for the request itself.
		synchronized (mContext) {
			// Local instance, created per call; unlike mHttpUtil, it is not passed through init
			// here.
			HttpUtil httpUtil = new HttpUtil();
			RequestParams params = new RequestParams();
			if(isScreet){
				HashMap<String, String> hashMap = new HashMap<String, String>();
				hashMap.put("deviceID", DeviceInfo.getDeviceId(mContext));
				hashMap.put("channel", "kaikai111_web");
				hashMap.put("userType", "android");
				hashMap.put("token", token);
				hashMap.put("categoryID",categoryID);
				hashMap.put("sourceType",sourceType);
				hashMap.put("pageNumber",pageNumber);

				params.put("params", encrypt(hashMap, mContext));
			}else{
				params.put("deviceID", DeviceInfo.getDeviceId(mContext));
				params.put("channel", "kaikai111_web");
				params.put("userType", "android");
				params.put("token", token);
				params.put("categoryID",categoryID);
				params.put("sourceType",sourceType);
				params.put("pageNumber",pageNumber);
			}
			// The endpoint method is named for activities, but the reply is split by sourceType
			// below into joke, show time or activity beans.
			httpUtil.getMemberCenterReleaseActivity(mContext, params, new TextHttpResponseHandler() {				
				@Override
				public void onSuccess(int statusCode, Header[] headers,
						String responseString) {
					Message msg = new Message();
					System.out.println("sourceType:" + sourceType);
					// sourceType picks the parser and what: MEMBER_CENTER_RELEASE_JOKE "1" gives
					// ReleaseJokeListBean under 144, "2" gives ReleaseShowTimeListBean under 145,
					// and "3" gives ReleaseActivityListBean under 146.
					if (sourceType.equals(MEMBER_CENTER_RELEASE_JOKE)) {
						ReleaseJokeListBean bean = JsonUtil
								.getReleaseJokeListBean(responseString);
						System.out.println("joke str:" + responseString);
						msg.what = MEMBER_CENTER_RELEASE_HANDLER_JOKE;
						msg.obj = bean;
					}else if (sourceType.equals(MEMBER_CENTER_RELEASE_SHOWTIME)) {
						ReleaseShowTimeListBean bean = JsonUtil
								.getReleaseShowTimeListBean(responseString);
						System.out.println("showtime str:" + responseString);
						msg.what = MEMBER_CENTER_RELEASE_HANDLER_SHOWTIME;
						msg.obj = bean;
					}else if (sourceType.equals(MEMBER_CENTER_RELEASE_ACTIVITY)) {
						ReleaseActivityListBean bean = JsonUtil
								.getReleaseActivityListBean(responseString);
						System.out.println("activity str:" + responseString);
						msg.what = MEMBER_CENTER_RELEASE_HANDLER_ACTIVITY;
						msg.obj = bean;	
					}
					// isRequest goes back in arg1 whichever branch ran.
					msg.arg1 = isRequest;
					mHandler.sendMessage(msg);
					System.out.println("bean:"+msg.obj.toString());
					System.out.println("sourceType:" + sourceType);
					System.out.println("start ------------------success hanlder "+ mHandler.toString());
				}

				
				@Override
				public void onFailure(int statusCode, Header[] headers,
						String responseString, Throwable throwable) {
					Message msg = new Message();
					msg.what = ERROR;
					msg.obj = throwable.getMessage();
					mHandler.sendMessage(msg);
				}
				
			});
		}
	}

	/**
	 * 获取最新版本信息
	 * @param mContext
	 * @param versionOS
	 */
	public void getSystemVersionCheck(final Context mContext, String versionOS){
		// No Handler: the result is only stored. A failure is ignored, so nothing is written and
		// any value saved earlier stays in place.
		RequestParams params = new RequestParams();
		if(isScreet){
			HashMap<String, String> hashMap = new HashMap<String, String>();
			hashMap.put("deviceID", DeviceInfo.getDeviceId(mContext));
			hashMap.put("channel", "kaikai111_web");
			hashMap.put("userType", "android");
			hashMap.put("versionOS",versionOS);
	
			params.put("params", encrypt(hashMap, mContext));
		}else{
			params.put("deviceID", DeviceInfo.getDeviceId(mContext));
			params.put("channel", "kaikai111_web");
			params.put("userType", "android");
			params.put("versionOS",versionOS);
		}
		mHttpUtil.getSystemVersionCheck(mContext, params, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {
				System.out.println("login str:" + responseString);
				// The version data part of the bean is what gets saved.
				VersionCheckBean bean = JsonUtil.getVersionCheckBean(responseString);
				//版本数据进行序列化并存储
				SharepreferenceUtil.saveObject(bean.getData(), mContext, SharepreferenceUtil.VERSION, SharepreferenceUtil.VERSION_DETAIL);
			}
			
			// The empty failure callback means a network error leaves the stored version data
			// untouched.
			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
			}
		});
	}
	
	/**
	 * 获取系统配置信息
	 */
	public void getSystemModuleTheme(final Context mContext){
		// Fetches the banner and theme data and caches it through SharepreferenceUtil; nothing is
		// sent to a Handler, and only the device fields are sent.
		RequestParams params = new RequestParams();
		if(isScreet){
			HashMap<String, String> hashMap = new HashMap<String, String>();
			hashMap.put("deviceID", DeviceInfo.getDeviceId(mContext));
			hashMap.put("channel", "kaikai111_web");
			hashMap.put("userType", "android");
	
			params.put("params", encrypt(hashMap, mContext));
		}else{
			params.put("deviceID", DeviceInfo.getDeviceId(mContext));
			params.put("channel", "kaikai111_web");
			params.put("userType", "android");
		}
		mHttpUtil.getSystemModuleTheme(mContext, params, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {
				System.out.println("login str:" + responseString);
				BannerBean bean = JsonUtil.getBannerBean(responseString);
				// Each banner is saved on its own, keyed by its moduleID, so one banner can be
				// read back by module. The null checks skip this when parsing gives no bean or no
				// data.
				if(bean != null && bean.getData() != null){
					for(int i=0;i<bean.getData().size();i++){
						BannerBean.Banner b = bean.getData().get(i);
						SharepreferenceUtil.saveObject(b, mContext, SharepreferenceUtil.SYSTEM_BANNER,b.getModuleID());
					}
				}
				// The whole list is also saved under SYSTEM_BANNER_JSON. This runs whenever the
				// bean exists, so a bean without data stores null there.
				if(bean != null){
					SharepreferenceUtil.saveObject(bean.getData(), mContext, SharepreferenceUtil.SYSTEM_BANNER,SharepreferenceUtil.SYSTEM_BANNER_JSON);
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
			}
		});
	}

	/**
	 * 通用文件上传
	 * @param mContext
	 * @param token
	 * @param fileType
	 * @param zoom
	 * @param watermark
	 * @param files
	 * @param mHandler
	 */
	public void getCommonFileUpload(final Context mContext, String token,
			String fileType, String zoom, String watermark,
			List<File> files, final Handler mHandler){
		// Uploads any number of files along with the fileType, zoom and watermark options. The
		// reply is an UploadFileBean under COMMIN_FILE_UPLOAD (0x6f, 111).
		RequestParams params = new RequestParams();
		if(isScreet){
			HashMap<String, String> hashMap = new HashMap<String, String>();
			hashMap.put("deviceID", DeviceInfo.getDeviceId(mContext));
			hashMap.put("channel", "kaikai111_web");
			hashMap.put("userType", "android");
			hashMap.put("token", token);
			hashMap.put("fileType",fileType);
			hashMap.put("zoom",zoom);
			hashMap.put("watermark",watermark);
	
			params.put("params", encrypt(hashMap, mContext));
		}else{
			params.put("deviceID", DeviceInfo.getDeviceId(mContext));
			params.put("channel", "kaikai111_web");
			params.put("userType", "android");
			params.put("token", token);
			params.put("fileType",fileType);
			params.put("zoom",zoom);
			params.put("watermark",watermark);
		}
		// Files become parts named file0, file1 and so on, by list index. A missing file is
		// printed and skipped, so its index stays unused: [a, missing, c] gives parts file0 and
		// file2. An empty list sends only the text fields, and a null list throws.
		for(int i = 0; i < files.size(); i++){  
            File file = files.get(i);  
            try {  
                params.put("file"+i, file);  
            } catch (FileNotFoundException e) {  
                e.printStackTrace();  
            }  
        }
		// The file parts sit beside the encrypted params field, or beside the plain fields, in one
		// multipart request.
		mHttpUtil.getCommonFileUpload(mContext, params, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {
				System.out.println("login str:" + responseString);
				Message msg = new Message();
				
				UploadFileBean bean = JsonUtil.getUploadFileBean(responseString);
				msg.what = COMMIN_FILE_UPLOAD;
				msg.obj = bean;
				mHandler.sendMessage(msg);
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				Message msg = new Message();
				msg.what = ERROR;
				msg.obj = throwable.getMessage();
				mHandler.sendMessage(msg);
			}
		});
	}
	
	/**
	 * 上传图片
	 * @param mContext
	 * @param token
	 * @param zoom
	 * @param watermark
	 * @param mHandler
	 */
	public void getUploadPicture(final Context mContext, String token, String zoom,String watermark,List<PhotoModel> files, final Handler mHandler){
		// Like getCommonFileUpload without fileType. Each PhotoModel contributes the file at
		// getOriginalCompPath, and the reply is a BaseDataBean under UPLOAD_PICTURE (0x89, 137).
		RequestParams params = new RequestParams();
		if(isScreet){
			HashMap<String, String> hashMap = new HashMap<String, String>();
			hashMap.put("deviceID", DeviceInfo.getDeviceId(mContext));
			hashMap.put("channel", "kaikai111_web");
			hashMap.put("userType", "android");
			hashMap.put("token", token);
			hashMap.put("zoom",zoom);
			hashMap.put("watermark",watermark);
	
			params.put("params", encrypt(hashMap, mContext));
		}else{
			params.put("deviceID", DeviceInfo.getDeviceId(mContext));
			params.put("channel", "kaikai111_web");
			params.put("userType", "android");
			params.put("token", token);
			params.put("zoom",zoom);
			params.put("watermark",watermark);
		}

		// Parts are named by index as in getCommonFileUpload, and a missing file leaves a gap in
		// the numbering in the same way.
		for(int i = 0; i < files.size(); i++){  
			// A new File is built from the stored path of each model; clearnSDcardFile can later
			// delete the changed copies.
			File file = new File(files.get(i).getOriginalCompPath()); 
            try {  
                params.put("file"+i, file);  
            } catch (FileNotFoundException e) {  
                e.printStackTrace();  
            }  
        }

		mHttpUtil.getUploadPicture(mContext, params, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {
				System.out.println("login str:" + responseString);
				Message msg = new Message();
				
				BaseDataBean bean = JsonUtil.getBaseDataBean(responseString);
				msg.what = UPLOAD_PICTURE;
				msg.obj = bean;
				mHandler.sendMessage(msg);
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				Message msg = new Message();
				msg.what = ERROR;
				msg.obj = throwable.getMessage();
				mHandler.sendMessage(msg);
			}
		});
	}

	/**
	 * 上传音频＼视频
	 * @param mContext
	 * @param token
	 * @param mediaFile
	 * @param thumbnailFile
	 * @param fileType
	 * @param duration
	 * @param mHandler
	 */
	public void getUploadMedia(final Context mContext, String token, File mediaFile ,File thumbnailFile,String fileType,String duration,final Handler mHandler){
		// Uploads one media file with an optional thumbnail; fileType and duration are sent as
		// strings. The reply is a BaseDataBean under UPLOAD_MEDIA (0x8a, 138).
		RequestParams params = new RequestParams();
		if(isScreet){
			HashMap<String, String> hashMap = new HashMap<String, String>();
			hashMap.put("deviceID", DeviceInfo.getDeviceId(mContext));
			hashMap.put("channel", "kaikai111_web");
			hashMap.put("userType", "android");
			hashMap.put("token", token);
			hashMap.put("fileType",fileType);
			hashMap.put("duration",duration);
	
			params.put("params", encrypt(hashMap, mContext));
		}else{
			params.put("deviceID", DeviceInfo.getDeviceId(mContext));
			params.put("channel", "kaikai111_web");
			params.put("userType", "android");
			params.put("token", token);
			params.put("fileType",fileType);
			params.put("duration",duration);
		}
           
        // Both puts share one try, so a missing mediaFile throws before the thumbnail is added,
        // and the request goes out with neither file. A null thumbnailFile is simply left out.
        try {  
        	params.put("mediaFile", mediaFile); 
        	// Null check only; a thumbnail that is given but missing on disk still throws into the
        	// same catch.
        	if(thumbnailFile!=null){
        		params.put("thumbnailFile", thumbnailFile);
        	}
            
        } catch (FileNotFoundException e) {  
            e.printStackTrace();  
        }  

		mHttpUtil.getUploadMedia(mContext, params, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {
				System.out.println("login str:" + responseString);
				Message msg = new Message();
				
				BaseDataBean bean = JsonUtil.getBaseDataBean(responseString);
				msg.what = UPLOAD_MEDIA;
				msg.obj = bean;
				mHandler.sendMessage(msg);
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				Message msg = new Message();
				msg.what = ERROR;
				msg.obj = throwable.getMessage();
				mHandler.sendMessage(msg);
			}
		});
	}

	/**
	 * 修改登陆密码
	 * @param mContext
	 * @param mobileNum
	 * @param newPassword
	 * @param verifycode
	 * @param mHandler
	 */
	public void getProfilePasswordUpdate(final Context mContext, String mobileNum,String newPassword, String verifycode,final Handler mHandler){
		// Resets the password using mobileNum and verifycode, with no token. The plain branch adds
		// verifycode before newPassword, which makes no difference for form fields. The reply is a
		// BaseBean under PROFILE_PASSWORD_UPDATE (0x70, 112).
		RequestParams params = new RequestParams();
		if(isScreet){
			HashMap<String, String> hashMap = new HashMap<String, String>();
			hashMap.put("deviceID", DeviceInfo.getDeviceId(mContext));
			hashMap.put("channel", "kaikai111_web");
			hashMap.put("userType", "android");
			hashMap.put("mobileNum", mobileNum);
			hashMap.put("newPassword",newPassword);
			hashMap.put("verifycode",verifycode);
	
			params.put("params", encrypt(hashMap, mContext));
		}else{
			params.put("deviceID", DeviceInfo.getDeviceId(mContext));
			params.put("channel", "kaikai111_web");
			params.put("userType", "android");
			params.put("mobileNum", mobileNum);
			params.put("verifycode",verifycode);
			params.put("newPassword",newPassword);
		}
		mHttpUtil.getProfilePasswordUpdate(mContext, params, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {
				System.out.println("login str:" + responseString);
				Message msg = new Message();
				
				// The success or failure of the change is inside this bean.
				BaseBean bean = JsonUtil.getBaseBean(responseString);
				msg.what = PROFILE_PASSWORD_UPDATE;
				msg.obj = bean;
				mHandler.sendMessage(msg);
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				Message msg = new Message();
				msg.what = ERROR;
				msg.obj = throwable.getMessage();
				mHandler.sendMessage(msg);
			}
		});
	}

	/**
	 * 上报地址
	 * @param mContext
	 * @param token
	 * @param longitude
	 * @param latitude
	 */
	public void getProfileLocationReport(final Context mContext, String token, String longitude, String latitude){
		// Reports longitude and latitude as strings. There is no Handler, and a failure is dropped
		// silently.
		RequestParams params = new RequestParams();
		if(isScreet){
			HashMap<String, String> hashMap = new HashMap<String, String>();
			hashMap.put("deviceID", DeviceInfo.getDeviceId(mContext));
			hashMap.put("channel", "kaikai111_web");
			hashMap.put("userType", "android");
			hashMap.put("token", token);
			hashMap.put("longitude", longitude);
			hashMap.put("latitude", latitude);
	
			params.put("params", encrypt(hashMap, mContext));
		}else{
			params.put("deviceID", DeviceInfo.getDeviceId(mContext));
			params.put("channel", "kaikai111_web");
			params.put("userType", "android");
			params.put("token", token);
			params.put("longitude", longitude);
			params.put("latitude", latitude);
		}
		
		// The success callback only prints the reply.
		mHttpUtil.getProfileLocationReport(mContext, params, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {
				System.out.println("login str:" + responseString);
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
			}
		});
	}

	/**
	 * 获取我的收藏列表
	 * @param mContext
	 * @param token
	 * @param categoryID
	 * @param sourceType
	 * @param pageNumber
	 * @param mHandler
	 */
	public void getMemberFavoritesList(final Context mContext, String token, String categoryID, final String sourceType, String pageNumber, final Handler mHandler,final int isRequest){
		// Paged favorites of one sourceType. The success Message always has what
		// MEMBER_FAVORITES_LIST (0x72, 114) and arg1 isRequest; the failure message carries
		// neither.
		RequestParams params = new RequestParams();
		if(isScreet){
			HashMap<String, String> hashMap = new HashMap<String, String>();
			hashMap.put("deviceID", DeviceInfo.getDeviceId(mContext));
			hashMap.put("channel", "kaikai111_web");
			hashMap.put("userType", "android");
			hashMap.put("token", token);
			hashMap.put("categoryID", categoryID);
			hashMap.put("sourceType", sourceType);
			hashMap.put("pageNumber", pageNumber);
	
			params.put("params", encrypt(hashMap, mContext));
		}else{
			params.put("deviceID", DeviceInfo.getDeviceId(mContext));
			params.put("channel", "kaikai111_web");
			params.put("userType", "android");
			params.put("token", token);
			params.put("categoryID", categoryID);
			params.put("sourceType", sourceType);
			params.put("pageNumber", pageNumber);
		}
		
		mHttpUtil.getMemberFavoritesList(mContext, params, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {
				System.out.println("login str:" + responseString);
				Message msg = new Message();
				
				// sourceType picks the parser: COLLECTION_JOKE "1", COLLECTION_PERSION "0",
				// COLLECTION_SHOWTIME "2", COLLECTION_ACTIVITY "3". Any other value leaves obj
				// null, but the Message is still sent.
				if(sourceType.equals(COLLECTION_JOKE)){
					CollectionJokeListBean bean = JsonUtil.getCollectionJokeListBean(responseString);
					msg.obj = bean;
				}else if(sourceType.equals(COLLECTION_PERSION)){
					CollectionPersionListBean bean = JsonUtil.getCollectionPersionListBean(responseString);
					msg.obj = bean;
				}else if(sourceType.equals(COLLECTION_SHOWTIME)){
					CollectionShowTimeListBean bean = JsonUtil.getCollectionShowTimeListBean(responseString);
					msg.obj = bean;
				}else if(sourceType.equals(COLLECTION_ACTIVITY)){
					CollectionActivityListBean bean = JsonUtil.getCollectionActivityListBean(responseString);
					msg.obj = bean;
				}
				// Set after the branch, so every sourceType, matched or not, gets the same what
				// and arg1.
				msg.what = MEMBER_FAVORITES_LIST;
				msg.arg1 = isRequest;
				mHandler.sendMessage(msg);
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				Message msg = new Message();
				msg.what = ERROR;
				msg.obj = throwable.getMessage();
				mHandler.sendMessage(msg);
			}
		});
	}

	/**
	 * 获取收藏者列表
	 * @param mContext
	 * @param sourceType
	 * @param sourceID
	 * @param pageNumber
	 * @param mHandler
	 */
	public void getMemberFavoritesMemebers(final Context mContext, String sourceType, String sourceID, String pageNumber,final Handler mHandler,final int isRequest){
		// Lists the members who favorited one source, with no token. It reuses
		// MEMBER_FAVORITES_LIST, so a Handler that also receives getMemberFavoritesList replies
		// must tell them apart by the obj type.
		RequestParams params = new RequestParams();
		if(isScreet){
			HashMap<String, String> hashMap = new HashMap<String, String>();
			hashMap.put("deviceID", DeviceInfo.getDeviceId(mContext));
			hashMap.put("channel", "kaikai111_web");
			hashMap.put("userType", "android");
			hashMap.put("sourceType", sourceType);
			hashMap.put("sourceID", sourceID);
			hashMap.put("pageNumber", pageNumber);
	
			params.put("params", encrypt(hashMap, mContext));
		}else{
			params.put("deviceID", DeviceInfo.getDeviceId(mContext));
			params.put("channel", "kaikai111_web");
			params.put("userType", "android");
			params.put("sourceType", sourceType);
			params.put("sourceID", sourceID);
			params.put("pageNumber", pageNumber);
		}
		
		mHttpUtil.getMemberFavoritesMemebers(mContext, params, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {
				System.out.println("login str:" + responseString);
				Message msg = new Message();
				// FocusMePersionListBean is the only type this call puts in obj.
				FocusMePersionListBean bean = JsonUtil.getFocusMePersionListBean(responseString);
				msg.obj = bean;
				msg.what = MEMBER_FAVORITES_LIST;
				msg.arg1 = isRequest;
				mHandler.sendMessage(msg);
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				Message msg = new Message();
				msg.what = ERROR;
				msg.obj = throwable.getMessage();
				mHandler.sendMessage(msg);
			}
		});
	}

	/**
	 * 删除收藏
	 * @param mContext
	 * @param token
	 * @param favoriteID
	 * @param mHandler
	 */
	public void getMemberFavoritesDelete(final Context mContext, String token, String favoriteID,final Handler mHandler){
		// Deletes favorite favoriteID. Four overloads share this request and differ in what the
		// success Message carries; this one puts the BaseBean in obj under MEMBER_FAVORITES_DELETE
		// (0x73, 115).
		RequestParams params = new RequestParams();
		if(isScreet){
			HashMap<String, String> hashMap = new HashMap<String, String>();
			hashMap.put("deviceID", DeviceInfo.getDeviceId(mContext));
			hashMap.put("channel", "kaikai111_web");
			hashMap.put("userType", "android");
			hashMap.put("token", token);
			hashMap.put("favoriteID", favoriteID);
	
			params.put("params", encrypt(hashMap, mContext));
		}else{
			params.put("deviceID", DeviceInfo.getDeviceId(mContext));
			params.put("channel", "kaikai111_web");
			params.put("userType", "android");
			params.put("token", token);
			params.put("favoriteID", favoriteID);
		}
		
		// Only the token and favoriteID identify what to delete; no source type is sent.
		mHttpUtil.getMemberFavoritesDelete(mContext, params, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {
				System.out.println("login str:" + responseString);
				Message msg = new Message();
				BaseBean bean = JsonUtil.getBaseBean(responseString);
				msg.what = MEMBER_FAVORITES_DELETE;
				msg.obj = bean;
				mHandler.sendMessage(msg);
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				Message msg = new Message();
				msg.what = ERROR;
				msg.obj = throwable.getMessage();
				mHandler.sendMessage(msg);
			}
		});
	}

	
	
	
	/**
	 * 删除收藏
	 * @param mContext
	 * @param token
	 * @param mHandler
	 */
	public void getMemberFavoritesDelete(Context mContext, String token,
			String favoriteID, final Handler mHandler,final ImageView collection_img,final int position) {
		// Overload for a list row: obj carries collection_img and arg1 the position, and the
		// BaseBean goes into the Bundle under "bean".
		RequestParams params = new RequestParams();
		
		if(isScreet){
			HashMap<String, String> hashMap = new HashMap<String,String>();
			hashMap.put("deviceID", DeviceInfo.getDeviceId(mContext));
			hashMap.put("channel", "kaikai111_web");
			hashMap.put("userType", "android");
			hashMap.put("token", token);
			hashMap.put("favoriteID", favoriteID);
			// The encrypted string is kept in a local first; the field sent is still named params.
			String encrypt = encrypt(hashMap, mContext);
			params.put("params", encrypt);
		}else{
			params.put("deviceID", DeviceInfo.getDeviceId(mContext));
			params.put("channel", "kaikai111_web");
			params.put("userType", "android");
			params.put("token", token);
			params.put("favoriteID", favoriteID);
		}
		
		mHttpUtil.getMemberFavoritesDelete(mContext, params,
				new TextHttpResponseHandler() {
					@Override
					public void onFailure(int arg0, Header[] arg1, String arg2,
							Throwable arg3) {
						Message msg = new Message();
						msg.what = ERROR;
						msg.obj = arg3.getMessage();
						mHandler.sendMessage(msg);
					}
					@Override
					public void onSuccess(int arg0, Header[] arg1, String str) {
						System.out.println("login str:" + str);
						Message msg = new Message();
						BaseBean baseBean = JsonUtil.getBaseBean(str);
						msg.what = MEMBER_FAVORITES_DELETE;
						// The ImageView returns unchanged so the Handler can reset that row's
						// icon.
						msg.obj = collection_img;
						msg.arg1 = position;
						Bundle bundle = new Bundle();
						bundle.putSerializable("bean", baseBean);
						msg.setData(bundle);
						mHandler.sendMessage(msg);
					}
				});
	}
	
	
	/**
	 * 删除收藏
	 * @param mContext
	 * @param token
	 * @param mHandler
	 */
	public void getMemberFavoritesDelete(Context mContext, String token,
			String favoriteID, final Handler mHandler,final Object[] object,final int position) {
		// Overload that takes an Object[] and hands it back in obj unchanged, with position in
		// arg1.
		RequestParams params = new RequestParams();
		
		if(isScreet){
			HashMap<String, String> hashMap = new HashMap<String,String>();
			hashMap.put("deviceID", DeviceInfo.getDeviceId(mContext));
			hashMap.put("channel", "kaikai111_web");
			hashMap.put("userType", "android");
			hashMap.put("token", token);
			hashMap.put("favoriteID", favoriteID);
			String encrypt = encrypt(hashMap, mContext);
			params.put("params", encrypt);
		}else{
			params.put("deviceID", DeviceInfo.getDeviceId(mContext));
			params.put("channel", "kaikai111_web");
			params.put("userType", "android");
			params.put("token", token);
			params.put("favoriteID", favoriteID);
		}
		
		mHttpUtil.getMemberFavoritesDelete(mContext, params,
				new TextHttpResponseHandler() {
					@Override
					public void onFailure(int arg0, Header[] arg1, String arg2,
							Throwable arg3) {
						Message msg = new Message();
						msg.what = ERROR;
						msg.obj = arg3.getMessage();
						mHandler.sendMessage(msg);
					}
					@Override
					public void onSuccess(int arg0, Header[] arg1, String str) {
						System.out.println("login str:" + str);
						Message msg = new Message();
						BaseBean baseBean = JsonUtil.getBaseBean(str);
						msg.what = MEMBER_FAVORITES_DELETE;
						// The array's layout is the caller's; this code never looks inside it.
						msg.obj = object;
						msg.arg1 = position;
						Bundle bundle = new Bundle();
						bundle.putSerializable("bean", baseBean);
						msg.setData(bundle);
						mHandler.sendMessage(msg);
					}
				});
	}
	
	/**
	 * 删除收藏
	 * @param mContext
	 * @param token
	 * @param mHandler
	 */
	public void getMemberFavoritesDelete(Context mContext, String token,final String sourceType,
			String favoriteID, final Handler mHandler,final Object[] object,final int position) {
		// sourceType is not sent to the server; it only returns in arg2 through Integer.parseInt,
		// mirroring the Object[] getMemberFavoritesAdd overload.
		RequestParams params = new RequestParams();
		
		if(isScreet){
			HashMap<String, String> hashMap = new HashMap<String,String>();
			hashMap.put("deviceID", DeviceInfo.getDeviceId(mContext));
			hashMap.put("channel", "kaikai111_web");
			hashMap.put("userType", "android");
			hashMap.put("token", token);
			hashMap.put("favoriteID", favoriteID);
			String encrypt = encrypt(hashMap, mContext);
			params.put("params", encrypt);
		}else{
			params.put("deviceID", DeviceInfo.getDeviceId(mContext));
			params.put("channel", "kaikai111_web");
			params.put("userType", "android");
			params.put("token", token);
			params.put("favoriteID", favoriteID);
		}
		
		mHttpUtil.getMemberFavoritesDelete(mContext, params,
				new TextHttpResponseHandler() {
					@Override
					public void onFailure(int arg0, Header[] arg1, String arg2,
							Throwable arg3) {
						Message msg = new Message();
						msg.what = ERROR;
						msg.obj = arg3.getMessage();
						mHandler.sendMessage(msg);
					}
					@Override
					public void onSuccess(int arg0, Header[] arg1, String str) {
						System.out.println("login str:" + str);
						Message msg = new Message();
						BaseBean baseBean = JsonUtil.getBaseBean(str);
						msg.what = MEMBER_FAVORITES_DELETE;
						msg.obj = object;
						msg.arg1 = position;
						// A non-numeric sourceType throws NumberFormatException here, before
						// sendMessage, so no message arrives; "0" to "3" give 0 to 3.
						msg.arg2 = Integer.parseInt(sourceType);
						Bundle bundle = new Bundle();
						bundle.putSerializable("bean", baseBean);
						msg.setData(bundle);
						mHandler.sendMessage(msg);
					}
				});
	}
	
	
	
	
	
	
	/**
	 * 账户信息
	 * @param mContext
	 * @param token
	 * @param mHandler
	 */
	public void getProfileAccountInfo(Context mContext, String token,
			final Handler mHandler) {
		// Reads the account information of token. The reply is an AccountInfoBean under
		// ACCOUNT_INFO (0x74, 116).
		RequestParams params = new RequestParams();
		
		if(isScreet){
			HashMap<String, String> hashMap = new HashMap<String,String>();
			hashMap.put("deviceID", DeviceInfo.getDeviceId(mContext));
			hashMap.put("channel", "kaikai111_web");
			hashMap.put("userType", "android");
			hashMap.put("token", token);
			String encrypt = encrypt(hashMap, mContext);
			params.put("params", encrypt);
		}else{
			params.put("deviceID", DeviceInfo.getDeviceId(mContext));
			params.put("channel", "kaikai111_web");
			params.put("userType", "android");
			params.put("token", token);
		}
		
		mHttpUtil.getProfileAccountInfo(mContext, params,
				new TextHttpResponseHandler() {
					@Override
					public void onFailure(int arg0, Header[] arg1, String arg2,
							Throwable arg3) {
						Message msg = new Message();
						msg.what = ERROR;
						msg.obj = arg3.getMessage();
						mHandler.sendMessage(msg);
					}
					@Override
					public void onSuccess(int arg0, Header[] arg1, String str) {
						System.out.println("login str:" + str);
						Message msg = new Message();
						// Parsed with getAccountInfoBean; the Handler reads balances or flags from
						// the bean.
						AccountInfoBean accountInfoBean = JsonUtil
								.getAccountInfoBean(str);
						msg.what = ACCOUNT_INFO;
						msg.obj = accountInfoBean;
						mHandler.sendMessage(msg);
					}
				});
	}
	
	/**
	 * 意见反馈
	 * @param mContext
	 * @param token
	 * @param content  内容
	 * @param contactInfo 
	 * @param mobileOS 
	 * @param mobileModel
	 * @param appVersion
	 * @param mHandler
	 */
	public void getFeedBackAdd(Context mContext, String token,
			String content,String contactInfo,String mobileOS,String mobileModel,String appVersion,final Handler mHandler) {
		// Submits feedback text with contact and device details supplied by the caller; this
		// method does not read the OS or model itself. The reply is a BaseBean under FEEDBACK_ADD
		// (0x75, 117).
		RequestParams params = new RequestParams();
		
		if(isScreet){
			HashMap<String, String> hashMap = new HashMap<String,String>();
			hashMap.put("deviceID", DeviceInfo.getDeviceId(mContext));
			hashMap.put("channel", "kaikai111_web");
			hashMap.put("userType", "android");
			hashMap.put("token", token);
			hashMap.put("content", content);
			hashMap.put("contactInfo", contactInfo);
			hashMap.put("mobileOS",  mobileOS);
			hashMap.put("mobileModel", mobileModel);
			hashMap.put("appVersion", appVersion);
			String encrypt = encrypt(hashMap, mContext);
			params.put("params", encrypt);
		}else{
			params.put("deviceID", DeviceInfo.getDeviceId(mContext));
			params.put("channel", "kaikai111_web");
			params.put("userType", "android");
			params.put("token", token);
			params.put("content", content);
			params.put("contactInfo", contactInfo);
			params.put("mobileOS", mobileOS);
			params.put("mobileModel", mobileModel);
			params.put("appVersion", appVersion);
		}
		
		// getFeedBackAdd on the shared mHttpUtil; the local in the success callback is named
		// accountInfoBean but holds the feedback BaseBean.
		mHttpUtil.getFeedBackAdd(mContext, params,
				new TextHttpResponseHandler() {
					@Override
					public void onFailure(int arg0, Header[] arg1, String arg2,
							Throwable arg3) {
						Message msg = new Message();
						msg.what = ERROR;
						msg.obj = arg3.getMessage();
						mHandler.sendMessage(msg);
					}
					@Override
					public void onSuccess(int arg0, Header[] arg1, String str) {
						System.out.println("login str:" + str);
						Message msg = new Message();
						BaseBean accountInfoBean = JsonUtil
								.getBaseBean(str);
						msg.what = FEEDBACK_ADD;
						msg.obj = accountInfoBean;
						mHandler.sendMessage(msg);
					}
				});
	}
	
	
	/**
	 * 添加段子
	 * @param mContext
	 * @param token
	 * @param content
	 * @param mHandler
	 */
	public void getJokeAdd(Context mContext, String token,
			 String categoryID,String jokeType,String content,
			 String pictureUrl,String soundUrl,String videoUrl,
			 String longitude,String latitude,String province, 
			 String city,String area,String address,final Handler mHandler) {
		// Publishes a joke. Media arrive as URL strings, not files, together with location and
		// address text; every argument is forwarded unchanged. The reply is a BaseBean under
		// JOKE_ADD (0x76, 118).
		RequestParams params = new RequestParams();
		
		if(isScreet){
			HashMap<String, String> hashMap = new HashMap<String,String>();
			hashMap.put("deviceID", DeviceInfo.getDeviceId(mContext));
			hashMap.put("channel", "kaikai111_web");
			hashMap.put("userType", "android");
			hashMap.put("token", token);
			hashMap.put("categoryID", categoryID);
			hashMap.put("jokeType", jokeType);
			hashMap.put("content", content);
			// pictureUrl, soundUrl and videoUrl are copied straight from the arguments; empty
			// strings go out as empty values.
			hashMap.put("pictureUrl", pictureUrl);
			hashMap.put("soundUrl", soundUrl);
			hashMap.put("videoUrl", videoUrl);
			hashMap.put("longitude", longitude);
			hashMap.put("latitude", latitude);
			hashMap.put("province", province);
			hashMap.put("city", city);
			hashMap.put("area",  area);
			hashMap.put("address",  address );
			String encrypt = encrypt(hashMap, mContext);
			params.put("params", encrypt);
		}else{
			params.put("deviceID", DeviceInfo.getDeviceId(mContext));
			params.put("channel", "kaikai111_web");
			params.put("userType", "android");
			params.put("token", token);
			params.put("categoryID", categoryID);
			params.put("jokeType", jokeType);
			params.put("content", content);
			params.put("pictureUrl", pictureUrl);
			params.put("soundUrl", soundUrl);
			params.put("videoUrl", videoUrl);
			params.put("province", province);
			params.put("city", city);
			params.put("area", area);
			params.put("address", address);
			params.put("longitude", longitude);
			params.put("latitude", latitude);
			
		}
		
		// getJokeAdd on the shared mHttpUtil.
		mHttpUtil.getJokeAdd(mContext, params,
				new TextHttpResponseHandler() {
					@Override
					public void onFailure(int arg0, Header[] arg1, String arg2,
							Throwable arg3) {
						Message msg = new Message();
						msg.what = ERROR;
						msg.obj = arg3.getMessage();
						mHandler.sendMessage(msg);
					}
					@Override
					public void onSuccess(int arg0, Header[] arg1, String str) {
						System.out.println("login str:" + str);
						Message msg = new Message();
						BaseBean bean = JsonUtil.getBaseBean(str);
						msg.what = JOKE_ADD;
						msg.obj = bean;
						mHandler.sendMessage(msg);
					}
				});
	}
	
	/**
	 * 删除段子
	 * @param mContext
	 * @param token
	 * @param mHandler
	 */
	public void getJokeDelete(Context mContext, String token,
			 String jokeID, final Handler mHandler) {
		// Deletes jokeID. The reply is a BaseBean under JOKE_DELETE (0x77, 119), with nothing in
		// arg1; the overload below also returns a list position.
		RequestParams params = new RequestParams();
		
		if(isScreet){
			HashMap<String, String> hashMap = new HashMap<String,String>();
			hashMap.put("deviceID", DeviceInfo.getDeviceId(mContext));
			hashMap.put("channel", "kaikai111_web");
			hashMap.put("userType", "android");
			hashMap.put("token", token);
			hashMap.put("jokeID", jokeID);
			String encrypt = encrypt(hashMap, mContext);
			params.put("params", encrypt);
		}else{
			params.put("deviceID", DeviceInfo.getDeviceId(mContext));
			params.put("channel", "kaikai111_web");
			params.put("userType", "android");
			params.put("token", token);
			params.put("jokeID", jokeID);
		}
		
		mHttpUtil.getJokeDelete(mContext, params,
				new TextHttpResponseHandler() {
					@Override
					public void onFailure(int arg0, Header[] arg1, String arg2,
							Throwable arg3) {
						Message msg = new Message();
						msg.what = ERROR;
						msg.obj = arg3.getMessage();
						mHandler.sendMessage(msg);
					}
					@Override
					public void onSuccess(int arg0, Header[] arg1, String str) {
						System.out.println("login str:" + str);
						Message msg = new Message();
						BaseBean bean = JsonUtil.getBaseBean(str);
						msg.what = JOKE_DELETE;
						msg.obj = bean;
						mHandler.sendMessage(msg);
					}
				});
	}
	
	/**
	 * 删除段子
	 * @param mContext
	 * @param token
	 * @param mHandler
	 */
	public void getJokeDelete(Context mContext, String token,
			 String jokeID, final Handler mHandler, final int position) {
		// Same request; arg1 carries position so the Handler knows which row the delete belonged
		// to.
		RequestParams params = new RequestParams();
		
		if(isScreet){
			HashMap<String, String> hashMap = new HashMap<String,String>();
			hashMap.put("deviceID", DeviceInfo.getDeviceId(mContext));
			hashMap.put("channel", "kaikai111_web");
			hashMap.put("userType", "android");
			hashMap.put("token", token);
			hashMap.put("jokeID", jokeID);
			String encrypt = encrypt(hashMap, mContext);
			params.put("params", encrypt);
		}else{
			params.put("deviceID", DeviceInfo.getDeviceId(mContext));
			params.put("channel", "kaikai111_web");
			params.put("userType", "android");
			params.put("token", token);
			params.put("jokeID", jokeID);
		}
		
		mHttpUtil.getJokeDelete(mContext, params,
				new TextHttpResponseHandler() {
					@Override
					public void onFailure(int arg0, Header[] arg1, String arg2,
							Throwable arg3) {
						Message msg = new Message();
						msg.what = ERROR;
						msg.obj = arg3.getMessage();
						mHandler.sendMessage(msg);
					}
					@Override
					public void onSuccess(int arg0, Header[] arg1, String str) {
						System.out.println("login str:" + str);
						Message msg = new Message();
						BaseBean bean = JsonUtil.getBaseBean(str);
						// position is set on success only; a failure message does not say which
						// row failed.
						msg.arg1 = position;
						msg.what = JOKE_DELETE;
						msg.obj = bean;
						mHandler.sendMessage(msg);
					}
				});
	}
	
	/**
	 * 删除评论
	 * @param mContext
	 * @param token
	 * @param commentID
	 * @param mHandler
	 */
	public void getJokeCommentDelete(Context mContext, String token,
			 String commentID, final Handler mHandler, final int position) {
		// Deletes one comment by commentID; no joke ID is needed. The reply comes under
		// JOKE_COMMENT_DELETE (162), with position in arg1.
		RequestParams params = new RequestParams();
		
		if(isScreet){
			HashMap<String, String> hashMap = new HashMap<String,String>();
			hashMap.put("deviceID", DeviceInfo.getDeviceId(mContext));
			hashMap.put("channel", "kaikai111_web");
			hashMap.put("userType", "android");
			hashMap.put("token", token);
			hashMap.put("commentID", commentID);
			String encrypt = encrypt(hashMap, mContext);
			params.put("params", encrypt);
		}else{
			params.put("deviceID", DeviceInfo.getDeviceId(mContext));
			params.put("channel", "kaikai111_web");
			params.put("userType", "android");
			params.put("token", token);
			params.put("commentID", commentID);
		}
		
		mHttpUtil.getJokeCommentDelete(mContext, params,
				new TextHttpResponseHandler() {
					@Override
					public void onFailure(int arg0, Header[] arg1, String arg2,
							Throwable arg3) {
						Message msg = new Message();
						msg.what = ERROR;
						msg.obj = arg3.getMessage();
						mHandler.sendMessage(msg);
					}
					@Override
					public void onSuccess(int arg0, Header[] arg1, String str) {
						System.out.println("login str:" + str);
						Message msg = new Message();
						BaseBean bean = JsonUtil.getBaseBean(str);
						msg.arg1 = position;
						msg.what = JOKE_COMMENT_DELETE;
						msg.obj = bean;
						mHandler.sendMessage(msg);
					}
				});
	}
	
	
	/**
	 * 现场秀
	 * @param mContext
	 * @param token
	 * @param pageNumber
	 * @param mHandler
	 */
	public void getShowTimeList(Context mContext,  String token,
			 String pageNumber,final int isRequest, final Handler mHandler) {
		// Paged show time feed. The parameter order puts isRequest before mHandler, unlike
		// getJokeList, which takes the handler first.
		RequestParams params = new RequestParams();
		
		if(isScreet){
			HashMap<String, String> hashMap = new HashMap<String,String>();
			hashMap.put("deviceID", DeviceInfo.getDeviceId(mContext));
			hashMap.put("channel", "kaikai111_web");
			hashMap.put("userType", "android");
			hashMap.put("token", token);
			hashMap.put("pageNumber", pageNumber);
			String encrypt = encrypt(hashMap, mContext);
			params.put("params", encrypt);
		}else{
			params.put("deviceID", DeviceInfo.getDeviceId(mContext));
			params.put("channel", "kaikai111_web");
			params.put("userType", "android");
			params.put("token", token);
			params.put("pageNumber", pageNumber);
		}
		
		// getShowTimeList on the shared mHttpUtil; a failure is printed and then posted as ERROR.
		mHttpUtil.getShowTimeList(mContext, params,
				new TextHttpResponseHandler() {
					@Override
					public void onFailure(int arg0, Header[] arg1, String arg2,
							Throwable arg3) {
						System.out.println("login str:" + arg3.getMessage());
						Message msg = new Message();
						msg.what = ERROR;
						msg.obj = arg3.getMessage();
						mHandler.sendMessage(msg);
					}
					@Override
					public void onSuccess(int arg0, Header[] arg1, String str) {
						System.out.println("login str:" + str);
						Message msg = new Message();
						ShowTimeListBean bean = JsonUtil.getShowTimeListBean(str);
						msg.what = SHOWTIME_LIST;
						//调用方传入的请求标识，原样带回
						msg.arg1 = isRequest;
						msg.obj = bean;
						mHandler.sendMessage(msg);
					}
				});
	}
	
	/**
	 * 添加现场秀
	 * @param mContext
	 * @param token
	 * @param content 内容
	 * @param pictureUrl
	 * @param mHandler
	 */
	public void getShowTimeAdd(Context mContext, String token,
			String content,String pictureUrl,
			String longitude,String latitude,String isCharge,
			String chargeAmount, final Handler mHandler) {
		// Publishes a show time. isCharge and chargeAmount are strings passed through without
		// checks, so the caller formats them. The reply is a BaseBean under SHOWTIME_ADD (0x79,
		// 121).
		RequestParams params = new RequestParams();
		
		if(isScreet){
			HashMap<String, String> hashMap = new HashMap<String,String>();
			hashMap.put("deviceID", DeviceInfo.getDeviceId(mContext));
			hashMap.put("channel", "kaikai111_web");
			hashMap.put("userType", "android");
			hashMap.put("token", token);
			hashMap.put("content", content);
			hashMap.put("pictureUrl", pictureUrl);
			hashMap.put("longitude", longitude);
			hashMap.put("latitude", latitude);
			// The charge fields are sent even when the show is free; the server reads isCharge to
			// decide.
			hashMap.put("isCharge", isCharge);
			hashMap.put("chargeAmount", chargeAmount);
			String encrypt = encrypt(hashMap, mContext);
			params.put("params", encrypt);
		}else{
			params.put("deviceID", DeviceInfo.getDeviceId(mContext));
			params.put("channel", "kaikai111_web");
			params.put("userType", "android");
			params.put("token", token);
			params.put("content", content);
			params.put("pictureUrl", pictureUrl);
			params.put("longitude", longitude);
			params.put("latitude", latitude);
			params.put("isCharge", isCharge);
			params.put("chargeAmount", chargeAmount);
		}
		
		mHttpUtil.getShowTimeAdd(mContext, params,
				new TextHttpResponseHandler() {
					@Override
					public void onFailure(int arg0, Header[] arg1, String arg2,
							Throwable arg3) {
						Message msg = new Message();
						msg.what = ERROR;
						msg.obj = arg3.getMessage();
						mHandler.sendMessage(msg);
					}
					@Override
					public void onSuccess(int arg0, Header[] arg1, String str) {
						System.out.println("login str:" + str);
						Message msg = new Message();
						BaseBean bean = JsonUtil.getBaseBean(str);
						msg.what = SHOWTIME_ADD;
						msg.obj = bean;
						mHandler.sendMessage(msg);
					}
				});
	}
	
	
	/**
	 * 删除现场秀
	 * @param mContext
	 * @param token
	 * @param showID
	 * @param mHandler
	 */
	public void getShowTimeDelete(Context mContext, String token,
			String showID, final Handler mHandler) {
		// Deletes showID; the reply is a BaseBean under SHOWTIME_DELETE (0x7a, 122). The overload
		// below adds a position in arg1.
		RequestParams params = new RequestParams();
		
		if(isScreet){
			HashMap<String, String> hashMap = new HashMap<String,String>();
			hashMap.put("deviceID", DeviceInfo.getDeviceId(mContext));
			hashMap.put("channel", "kaikai111_web");
			hashMap.put("userType", "android");
			hashMap.put("token", token);
			hashMap.put("showID", showID);
			String encrypt = encrypt(hashMap, mContext);
			params.put("params", encrypt);
		}else{
			params.put("deviceID", DeviceInfo.getDeviceId(mContext));
			params.put("channel", "kaikai111_web");
			params.put("userType", "android");
			params.put("token", token);
			params.put("showID", showID);
		}
		
		mHttpUtil.getShowTimeDelete(mContext, params,
				new TextHttpResponseHandler() {
					@Override
					public void onFailure(int arg0, Header[] arg1, String arg2,
							Throwable arg3) {
						Message msg = new Message();
						msg.what = ERROR;
						msg.obj = arg3.getMessage();
						mHandler.sendMessage(msg);
					}
					@Override
					public void onSuccess(int arg0, Header[] arg1, String str) {
						System.out.println("login str:" + str);
						Message msg = new Message();
						BaseBean bean = JsonUtil.getBaseBean(str);
						msg.what = SHOWTIME_DELETE;
						msg.obj = bean;
						mHandler.sendMessage(msg);
					}
				});
	}
	
	
	/**
	 * 删除现场秀
	 * @param mContext
	 * @param token
	 * @param showID
	 * @param mHandler
	 */
	public void getShowTimeDelete(Context mContext, String token,
			String showID, final Handler mHandler, final int position) {
		// Identical request to the overload above; only the arg1 in the success message differs.
		RequestParams params = new RequestParams();
		
		if(isScreet){
			HashMap<String, String> hashMap = new HashMap<String,String>();
			hashMap.put("deviceID", DeviceInfo.getDeviceId(mContext));
			hashMap.put("channel", "kaikai111_web");
			hashMap.put("userType", "android");
			hashMap.put("token", token);
			hashMap.put("showID", showID);
			String encrypt = encrypt(hashMap, mContext);
			params.put("params", encrypt);
		}else{
			params.put("deviceID", DeviceInfo.getDeviceId(mContext));
			params.put("channel", "kaikai111_web");
			params.put("userType", "android");
			params.put("token", token);
			params.put("showID", showID);
		}
		
		mHttpUtil.getShowTimeDelete(mContext, params,
				new TextHttpResponseHandler() {
					@Override
					public void onFailure(int arg0, Header[] arg1, String arg2,
							Throwable arg3) {
						Message msg = new Message();
						msg.what = ERROR;
						msg.obj = arg3.getMessage();
						mHandler.sendMessage(msg);
					}
					@Override
					public void onSuccess(int arg0, Header[] arg1, String str) {
						System.out.println("login str:" + str);
						Message msg = new Message();
						BaseBean bean = JsonUtil.getBaseBean(str);
						// position identifies the removed row for the Handler.
						msg.arg1 = position;
						msg.what = SHOWTIME_DELETE;
						msg.obj = bean;
						mHandler.sendMessage(msg);
					}
				});
	}
	


	// 接口开关：true-加密方式，false-明文方式


	/** 个人中心-秀时间点赞 */
	public void getShowTimePraiseAdd(final Context mContext, String token,
			final String showID, final String praiseType,
			final TextView number, final ImageView smile_img,
			final Handler mHandler) {

		// Praise for a show time. obj is {number, smile_img} and the Bundle holds "bean" and
		// "praiseType", as in getJokePraise, but no row position is sent back, so arg1 stays 0.
		// The code is SHOWTIME_PRAISE_ADD (0x7b, 123).
		RequestParams params = new RequestParams();
		// 数据加密
		if (isScreet) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("deviceID", DeviceInfo.getDeviceId(mContext));
			map.put("channel", "kaikai111_web");
			map.put("userType", "android");
			map.put("token", token);
			map.put("showID", showID);
			map.put("praiseType", praiseType);
			params.put("params", encrypt(map, mContext));

		} else {
			params.put("deviceID", DeviceInfo.getDeviceId(mContext));
			params.put("channel", "kaikai111_web");
			params.put("userType", "android");
			params.put("token", token);
			params.put("showID", showID);
			params.put("praiseType", praiseType);
		}
		mHttpUtil.getShowTimePraiseAdd(mContext, params,
				new TextHttpResponseHandler() {

					@Override
					public void onFailure(int arg0, Header[] arg1,
							String arg2, Throwable arg3) {
						Message msg = new Message();
						msg.what = ERROR;
						msg.obj = arg3.getMessage();
						mHandler.sendMessage(msg);
					}

					@Override
					public void onSuccess(int arg0, Header[] arg1,
							String arg2) {
						System.out.println("login str:" + arg2);
						Message msg = new Message();
						msg.what = SHOWTIME_PRAISE_ADD;
						// View order matches getJokePraise: count view first, image second.
						Object[] object = new Object[] { number, smile_img };
						msg.obj = object;
						BaseBean mBean = JsonUtil.getBaseBean(arg2);
						Bundle data = new Bundle();
						data.putSerializable("bean", mBean);
						data.putString("praiseType", praiseType);
						msg.setData(data);
						mHandler.sendMessage(msg);
					}
				});
	}

	/** 个人中心-秀时间评论列表 */
	public void getShowTimeCommentsList(final Context mContext, String token,
			String showID, String pageNumber, final Handler mHandler,
			final int isRequest) {

		// Paged comments on showID. isRequest returns in arg1 with a ShowTimeCommentListBean under
		// SHOWTIME_COMMENTS_LIST (0x7c, 124).
		RequestParams params = new RequestParams();
		// 数据加密
		if (isScreet) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("deviceID", DeviceInfo.getDeviceId(mContext));
			map.put("channel", "kaikai111_web");
			map.put("userType", "android");
			map.put("token", token);
			map.put("showID", showID);
			map.put("pageNumber", pageNumber);
			params.put("params", encrypt(map, mContext));

		} else {
			params.put("deviceID", DeviceInfo.getDeviceId(mContext));
			params.put("channel", "kaikai111_web");
			params.put("userType", "android");
			params.put("token", token);
			params.put("showID", showID);
			params.put("pageNumber", pageNumber);
		}
		mHttpUtil.getShowTimeCommentsList(mContext, params,
				new TextHttpResponseHandler() {

					@Override
					public void onFailure(int arg0, Header[] arg1,
							String arg2, Throwable arg3) {
						Message msg = new Message();
						msg.what = ERROR;
						msg.obj = arg3.getMessage();
						mHandler.sendMessage(msg);
					}

					@Override
					public void onSuccess(int arg0, Header[] arg1,
							String arg2) {
						System.out.println("login str:" + arg2);
						Message msg = new Message();
						// arg1 is set before parsing, so it is in place whatever the parser
						// returns.
						msg.arg1 = isRequest;
						ShowTimeCommentListBean bean = JsonUtil
								.getShowTimeCommentListBean(arg2);
						msg.what = SHOWTIME_COMMENTS_LIST;
						msg.obj = bean;
						mHandler.sendMessage(msg);
					}

				});

	}

	/** 个人中心-发评论 */
	public void getShowTimeCommentsAdd(Context mContext, String token,
			String showID, String content, String pictureUrl,
			String soundUrl, String videoUrl, final Handler mHandler) {

		// Unlike getJokeCommentAdd, the media URL fields come from the caller, so a comment can
		// carry a picture, sound or video link. The reply is a BaseBean under
		// SHOWTIME_COMMENTS_ADD (0x7d, 125).
		RequestParams params = new RequestParams();
		// 数据加密
		if (isScreet) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("deviceID", DeviceInfo.getDeviceId(mContext));
			map.put("channel", "kaikai111_web");
			map.put("userType", "android");
			map.put("token", token);
			map.put("showID", showID);
			map.put("content", content);
			// Caller-supplied media URLs, forwarded unchanged.
			map.put("pictureUrl", pictureUrl);
			map.put("soundUrl", soundUrl);
			map.put("videoUrl", videoUrl);
			params.put("params", encrypt(map, mContext));

		} else {
			params.put("deviceID", DeviceInfo.getDeviceId(mContext));
			params.put("channel", "kaikai111_web");
			params.put("userType", "android");
			params.put("token", token);
			params.put("showID", showID);
			params.put("content", content);
			params.put("pictureUrl", pictureUrl);
			params.put("soundUrl", soundUrl);
			params.put("videoUrl", videoUrl);

		}
		mHttpUtil.getShowTimeCommentsAdd(mContext, params,
				new TextHttpResponseHandler() {

					@Override
					public void onFailure(int arg0, Header[] arg1,
							String arg2, Throwable arg3) {
						Message msg = new Message();
						msg.what = ERROR;
						msg.obj = arg3.getMessage();
						mHandler.sendMessage(msg);
					}

					@Override
					public void onSuccess(int arg0, Header[] arg1,
							String arg2) {
						System.out.println("login str:" + arg2);
						Message msg = new Message();
						BaseBean mBean = JsonUtil.getBaseBean(arg2);
						msg.what = SHOWTIME_COMMENTS_ADD;
						msg.obj = mBean;
						mHandler.sendMessage(msg);

					}
				});

	}

	/** 秀时间-删除评论 */
	public void getShowTimeCommentDelete(final Context mContext,
			String token, String commentID, final Handler mHandler,
			final int position) {

		// Deletes a show time comment through getShowTimeCommentsDelete on mHttpUtil, and replies
		// under SHOWTIME_COMMENT_DELETE (163) with position in arg1.
		RequestParams params = new RequestParams();
		// 数据加密
		if (isScreet) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("deviceID", DeviceInfo.getDeviceId(mContext));
			map.put("channel", "kaikai111_web");
			map.put("userType", "android");
			map.put("token", token);
			map.put("commentID", commentID);
			params.put("params", encrypt(map, mContext));

		} else {
			params.put("deviceID", DeviceInfo.getDeviceId(mContext));
			params.put("channel", "kaikai111_web");
			params.put("userType", "android");
			params.put("token", token);
			params.put("commentID", commentID);
		}
		// Note the endpoint name is plural while this method's name is singular.
		mHttpUtil.getShowTimeCommentsDelete(mContext, params,
				new TextHttpResponseHandler() {

					@Override
					public void onFailure(int arg0, Header[] arg1,
							String arg2, Throwable arg3) {
						Message msg = new Message();
						msg.what = ERROR;
						msg.obj = arg3.getMessage();
						mHandler.sendMessage(msg);
					}

					@Override
					public void onSuccess(int arg0, Header[] arg1,
							String arg2) {
						System.out.println("login str:" + arg2);
						Message msg = new Message();
						BaseBean mBean = JsonUtil.getBaseBean(arg2);
						msg.arg1 = position;
						msg.what = SHOWTIME_COMMENT_DELETE;
						msg.obj = mBean;
						mHandler.sendMessage(msg);
					}

				});

	}

	/** 个人中心-秀时间删除评论 */
	public void getShowCommentsDelete(final Context mContext,
			String token, String commentID, final Handler mHandler,
			final int position) {

		// Same fields as getShowTimeCommentDelete, sent to a different HttpUtil endpoint,
		// getShowCommentsDelete.
		RequestParams params = new RequestParams();
		// 数据加密
		if (isScreet) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("deviceID", DeviceInfo.getDeviceId(mContext));
			map.put("channel", "kaikai111_web");
			map.put("userType", "android");
			map.put("token", token);
			map.put("commentID", commentID);
			params.put("params", encrypt(map, mContext));

		} else {
			params.put("deviceID", DeviceInfo.getDeviceId(mContext));
			params.put("channel", "kaikai111_web");
			params.put("userType", "android");
			params.put("token", token);
			params.put("commentID", commentID);
		}
		// Separate endpoint from the one above, with the same params.
		mHttpUtil.getShowCommentsDelete(mContext, params,
				new TextHttpResponseHandler() {

					@Override
					public void onFailure(int arg0, Header[] arg1,
							String arg2, Throwable arg3) {
						Message msg = new Message();
						msg.what = ERROR;
						msg.obj = arg3.getMessage();
						mHandler.sendMessage(msg);
					}

					@Override
					public void onSuccess(int arg0, Header[] arg1,
							String arg2) {
						System.out.println("login str:" + arg2);
						Message msg = new Message();
						BaseBean mBean = JsonUtil.getBaseBean(arg2);
						msg.arg1 = position;
						// 163 is written as a literal. It equals SHOWTIME_COMMENT_DELETE, so the
						// Handler cannot tell these two delete replies apart by what.
						msg.what = 163;
						msg.obj = mBean;
						mHandler.sendMessage(msg);
					}

				});

	}

	/** 秀时间详情页 */
	public void getShowTimeDetails(final Context mContext, String token,
			String showID, final Handler mHandler) {

		// Detail of a single show time. The reply is a ShowTimeSigleBean under
		// SHOWTIME_SIGLE_DETAIL, 0x94, which is 148.
		RequestParams params = new RequestParams();
		// 数据加密
		if (isScreet) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("deviceID", DeviceInfo.getDeviceId(mContext));
			map.put("channel", "kaikai111_web");
			map.put("userType", "android");
			map.put("token", token);
			map.put("showID", showID);
			params.put("params", encrypt(map, mContext));

		} else {
			params.put("deviceID", DeviceInfo.getDeviceId(mContext));
			params.put("channel", "kaikai111_web");
			params.put("userType", "android");
			params.put("token", token);
			params.put("showID", showID);
		}
		mHttpUtil.getShowTimeDetails(mContext, params,
				new TextHttpResponseHandler() {

					@Override
					public void onFailure(int arg0, Header[] arg1,
							String arg2, Throwable arg3) {
						Message msg = new Message();
						msg.what = ERROR;
						msg.obj = arg3.getMessage();
						mHandler.sendMessage(msg);

					}

					@Override
					public void onSuccess(int arg0, Header[] arg1,
							String arg2) {
						System.out.println("login str:" + arg2);
						Message msg = new Message();
						// Parsed with getShowTimeSigleBean; no arg1 is set.
						ShowTimeSigleBean bean = JsonUtil
								.getShowTimeSigleBean(arg2);
						msg.what = SHOWTIME_SIGLE_DETAIL;
						msg.obj = bean;
						mHandler.sendMessage(msg);
					}

				});

	}

	/** 秀时间详情页-打赏 */
	public void getShowTimePayMent(final Context mContext, String token,
			String showID, final Handler mHandler) {

		// Payment call for showID. Only the token and showID are sent, with no amount field. The
		// reply is a BaseBean under SHOWTIME_PAYMENT (140).
		RequestParams params = new RequestParams();
		// 数据加密
		if (isScreet) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("deviceID", DeviceInfo.getDeviceId(mContext));
			map.put("channel", "kaikai111_web");
			map.put("userType", "android");
			map.put("token", token);
			map.put("showID", showID);
			params.put("params", encrypt(map, mContext));

		} else {
			params.put("deviceID", DeviceInfo.getDeviceId(mContext));
			params.put("channel", "kaikai111_web");
			params.put("userType", "android");
			params.put("token", token);
			params.put("showID", showID);
		}
		// getShowTimePayMent on the shared mHttpUtil.
		mHttpUtil.getShowTimePayMent(mContext, params,
				new TextHttpResponseHandler() {

					@Override
					public void onFailure(int arg0, Header[] arg1,
							String arg2, Throwable arg3) {
						Message msg = new Message();
						msg.what = ERROR;
						msg.obj = arg3.getMessage();
						mHandler.sendMessage(msg);
					}

					@Override
					public void onSuccess(int arg0, Header[] arg1,
							String arg2) {
						System.out.println("login str:" + arg2);
						Message msg = new Message();
						BaseBean bean = JsonUtil.getBaseBean(arg2);
						msg.what = SHOWTIME_PAYMENT;
						msg.obj = bean;
						mHandler.sendMessage(msg);
					}

				});

	}

	/** 个人中心-活动列表 */
	public void getActivityTopicList(final Context mContext,
			String pageNumber, final Handler mHandler, final int isRequest) {

		// Paged activity topics with no token. The reply is an ActivityTopicListBean under
		// ACTIVITY_TOPIC_LIST (0x7e, 126), with isRequest in arg1.
		RequestParams params = new RequestParams();
		// 数据加密
		if (isScreet) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("deviceID", DeviceInfo.getDeviceId(mContext));
			map.put("channel", "kaikai111_web");
			map.put("userType", "android");
			map.put("pageNumber", pageNumber);
			params.put("params", encrypt(map, mContext));

		} else {
			params.put("deviceID", DeviceInfo.getDeviceId(mContext));
			params.put("channel", "kaikai111_web");
			params.put("userType", "android");
			params.put("pageNumber", pageNumber);
		}
		mHttpUtil.getActivityTopicList(mContext, params,
				new TextHttpResponseHandler() {

					@Override
					public void onFailure(int arg0, Header[] arg1,
							String arg2, Throwable arg3) {
						Message msg = new Message();
						msg.what = ERROR;
						msg.obj = arg3.getMessage();
						mHandler.sendMessage(msg);
					}

					@Override
					public void onSuccess(int arg0, Header[] arg1,
							String arg2) {
						System.out.println("login str:" + arg2);
						Message msg = new Message();
						msg.arg1 = isRequest;
						ActivityTopicListBean bean = JsonUtil
								.getActivityTopicListBean(arg2);
						msg.what = ACTIVITY_TOPIC_LIST;
						msg.obj = bean;
						mHandler.sendMessage(msg);
					}

				});

	}

	/** 活动-活动详情 */
	public void getActivityTopicDetails(final Context mContext,
			String activityID, final Handler mHandler) {

		// Detail of activityID, parsed into ActivityInfo with what ACTIVITY_TOPIC_DETAIL (149). No
		// token is sent.
		RequestParams params = new RequestParams();
		// 数据加密
		if (isScreet) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("deviceID", DeviceInfo.getDeviceId(mContext));
			map.put("channel", "kaikai111_web");
			map.put("userType", "android");
			map.put("activityID", activityID);
			params.put("params", encrypt(map, mContext));

		} else {
			params.put("deviceID", DeviceInfo.getDeviceId(mContext));
			params.put("channel", "kaikai111_web");
			params.put("userType", "android");
			params.put("activityID", activityID);
		}
		mHttpUtil.getActivityTopicDetails(mContext, params,
				new TextHttpResponseHandler() {

					@Override
					public void onFailure(int arg0, Header[] arg1,
							String arg2, Throwable arg3) {
						Message msg = new Message();
						msg.what = ERROR;
						msg.obj = arg3.getMessage();
						mHandler.sendMessage(msg);

					}

					@Override
					public void onSuccess(int arg0, Header[] arg1,
							String arg2) {
						System.out.println("ActivityTopicDetails:" + arg2);
						Message msg = new Message();
						// getActivityInfo builds the detail object; the log label here differs
						// from the usual "login str".
						ActivityInfo bean = JsonUtil
								.getActivityInfo(arg2);
						msg.what = ACTIVITY_TOPIC_DETAIL;
						msg.obj = bean;
						mHandler.sendMessage(msg);

					}

				});

	}

	/** 活动-参与活动列表 */
	public void getActivityParticpateList(final Context mContext,
			String token, String activityID, String orderBy,
			String pageNumber, final Handler mHandler, final int isRequest) {

		// Entries submitted for activityID, ordered by orderBy. The reply is an
		// ActivityDetailListBean under ACTIVITY_PARTICPATE_LIST (0x7f, 127), with isRequest in
		// arg1.
		RequestParams params = new RequestParams();
		// 数据加密
		if (isScreet) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("deviceID", DeviceInfo.getDeviceId(mContext));
			map.put("channel", "kaikai111_web");
			map.put("userType", "android");
			map.put("token", token);
			map.put("activityID", activityID);
			map.put("orderBy", orderBy);
			map.put("pageNumber", pageNumber);
			params.put("params", encrypt(map, mContext));

		} else {
			params.put("deviceID", DeviceInfo.getDeviceId(mContext));
			params.put("channel", "kaikai111_web");
			params.put("userType", "android");
			params.put("token", token);
			params.put("activityID", activityID);
			params.put("orderBy", orderBy);
			params.put("pageNumber", pageNumber);
		}
		mHttpUtil.getActivityParticpateList(mContext, params,
				new TextHttpResponseHandler() {

					@Override
					public void onFailure(int arg0, Header[] arg1,
							String arg2, Throwable arg3) {
						Message msg = new Message();
						msg.what = ERROR;
						msg.obj = arg3.getMessage();
						mHandler.sendMessage(msg);
					}

					@Override
					public void onSuccess(int arg0, Header[] arg1,
							String arg2) {
						System.out.println("login str:" + arg2);
						Message msg = new Message();
						msg.arg1 = isRequest;
						ActivityDetailListBean bean = JsonUtil
								.getActivityDetailListBean(arg2);
						msg.what = ACTIVITY_PARTICPATE_LIST;
						msg.obj = bean;
						mHandler.sendMessage(msg);
					}

				});

	}

	/** 活动-参与活动评论 */
	public void getActivityCommentsList(final Context mContext,
			String participateID, String pageNumber,
			final Handler mHandler, final int isRequest) {

		// Comments on one participation entry. They are parsed with the same CommentListBean
		// parser as joke comments but sent under ACTIVITY_COMMENT_LIST (0x80, 128).
		RequestParams params = new RequestParams();
		// 数据加密
		if (isScreet) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("deviceID", DeviceInfo.getDeviceId(mContext));
			map.put("channel", "kaikai111_web");
			map.put("userType", "android");
			map.put("participateID", participateID);
			map.put("pageNumber", pageNumber);
			params.put("params", encrypt(map, mContext));

		} else {
			params.put("deviceID", DeviceInfo.getDeviceId(mContext));
			params.put("channel", "kaikai111_web");
			params.put("userType", "android");
			params.put("participateID", participateID);
			params.put("pageNumber", pageNumber);
		}
		mHttpUtil.getActivityCommentsList(mContext, params,
				new TextHttpResponseHandler() {

					@Override
					public void onFailure(int arg0, Header[] arg1,
							String arg2, Throwable arg3) {
						Message msg = new Message();
						msg.what = ERROR;
						msg.obj = arg3.getMessage();
						mHandler.sendMessage(msg);
					}

					@Override
					public void onSuccess(int arg0, Header[] arg1,
							String arg2) {
						System.out.println("login str:" + arg2);
						Message msg = new Message();
						msg.arg1 = isRequest;
						// Same parser as getJokeComment, so one adapter type can show both.
						CommentListBean bean = JsonUtil
								.getCommentListBean(arg2);
						msg.what = ACTIVITY_COMMENT_LIST;
						msg.obj = bean;
						mHandler.sendMessage(msg);

					}

				});

	}

	/** 活动-活动评论添加 */
	public void getActivityCommentsAdd(final Context mContext,
			String token, String participateID, String content,
			final Handler mHandler) {

		// Text-only comment like getJokeCommentAdd, with blank media fields. The reply comes under
		// ACTIVITY_COMMENT_ADD (129).
		RequestParams params = new RequestParams();
		// 数据加密
		if (isScreet) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("deviceID", DeviceInfo.getDeviceId(mContext));
			map.put("channel", "kaikai111_web");
			map.put("userType", "android");
			map.put("token", token);
			map.put("participateID", participateID);
			map.put("content", content);
			// Fixed empty media fields, so no picture, sound or video can be attached here.
			map.put("pictureUrl", "");
			map.put("soundUrl", "");
			map.put("videoUrl", "");
			params.put("params", encrypt(map, mContext));

		} else {
			params.put("deviceID", DeviceInfo.getDeviceId(mContext));
			params.put("channel", "kaikai111_web");
			params.put("userType", "android");
			params.put("token", token);
			params.put("participateID", participateID);
			params.put("content", content);
			params.put("pictureUrl", "");
			params.put("soundUrl", "");
			params.put("videoUrl", "");

		}
		mHttpUtil.getActivityCommentsAdd(mContext, params,
				new TextHttpResponseHandler() {

					@Override
					public void onFailure(int arg0, Header[] arg1,
							String arg2, Throwable arg3) {
						Message msg = new Message();
						msg.what = ERROR;
						msg.obj = arg3.getMessage();
						mHandler.sendMessage(msg);
					}

					@Override
					public void onSuccess(int arg0, Header[] arg1,
							String arg2) {
						System.out.println("login str:" + arg2);
						Message msg = new Message();
						BaseBean mBean = JsonUtil.getBaseBean(arg2);
						msg.what = ACTIVITY_COMMENT_ADD;
						msg.obj = mBean;
						mHandler.sendMessage(msg);

					}
				});

	}

	/** 活动-删除评论 */
	public void getActivityCommentsDelete(final Context mContext,
			String token, String commentID, final Handler mHandler,
			final int position) {

		// Deletes an activity comment by commentID. The reply comes under ACTIVITY_COMMENT_DELETE
		// (164), with position in arg1.
		RequestParams params = new RequestParams();
		// 数据加密
		if (isScreet) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("deviceID", DeviceInfo.getDeviceId(mContext));
			map.put("channel", "kaikai111_web");
			map.put("userType", "android");
			map.put("token", token);
			map.put("commentID", commentID);
			params.put("params", encrypt(map, mContext));

		} else {
			params.put("deviceID", DeviceInfo.getDeviceId(mContext));
			params.put("channel", "kaikai111_web");
			params.put("userType", "android");
			params.put("token", token);
			params.put("commentID", commentID);
		}
		mHttpUtil.getActivityCommentsDelete(mContext, params,
				new TextHttpResponseHandler() {

					@Override
					public void onFailure(int arg0, Header[] arg1,
							String arg2, Throwable arg3) {
						Message msg = new Message();
						msg.what = ERROR;
						msg.obj = arg3.getMessage();
						mHandler.sendMessage(msg);
					}

					@Override
					public void onSuccess(int arg0, Header[] arg1,
							String arg2) {
						System.out.println("login str:" + arg2);
						Message msg = new Message();
						BaseBean mBean = JsonUtil.getBaseBean(arg2);
						msg.arg1 = position;
						msg.what = ACTIVITY_COMMENT_DELETE;
						msg.obj = mBean;
						mHandler.sendMessage(msg);

					}

				});

	}
	
	/**
	 * Withdraws participation participateID. The position returns in arg1, and the reply uses
	 * ACTIVITY_PARTICPATE_DELETE (154).
	 */
	public void getActivityParticpateDelete(final Context mContext,String token,String participateID,final Handler mHandler,final int position) {
		RequestParams params = new RequestParams();
		if(isScreet){
			HashMap<String, String> hashMap = new HashMap<String, String>();
			hashMap.put("deviceID", DeviceInfo.getDeviceId(mContext));
			hashMap.put("channel", "kaikai111_web");
			hashMap.put("userType", "android");
			hashMap.put("token", token);
			hashMap.put("participateID", participateID);
			params.put("params", encrypt(hashMap, mContext));
		} else {
			params.put("deviceID", DeviceInfo.getDeviceId(mContext));
			params.put("channel", "kaikai111_web");
			params.put("userType", "android");
			params.put("token", token);
			params.put("participateID", participateID);
		}
		mHttpUtil.getActivityParticpateDelete(mContext, params,
				new TextHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] headers, String responseString,
							Throwable error) {
						Message msg = new Message();
						msg.what = ERROR;
						msg.obj = error.getMessage();
						mHandler.sendMessage(msg);
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers, String str) {
						System.out.println("login str:" + str);

						Message msg = new Message();
						// arg1 is set first, then the bean and the code.
						msg.arg1=position;
						BaseBean bean = JsonUtil.getBaseBean(str);
						msg.what = ACTIVITY_PARTICPATE_DELETE;
						msg.obj = bean;
						mHandler.sendMessage(msg);
					}
				});
	}

	/**
	 * Submits an entry to activityID with media URLs, location text and type. Every argument is
	 * forwarded as-is, and the reply is a BaseBean under ACTIVITY_PARTICPATE_ADD (0x82, 130).
	 */
	public void getActivityParticpateAdd(final Context mContext,String token,String activityID,String content,String pictureUrl,
			String soundUrl,String videoUrl,String province,String city,
			String area,String address,String longitude,String latitude,String type,final Handler mHandler) {
		RequestParams params = new RequestParams();
		if(isScreet){
			HashMap<String, String> hashMap = new HashMap<String, String>();
			hashMap.put("deviceID", DeviceInfo.getDeviceId(mContext));
			hashMap.put("channel", "kaikai111_web");
			hashMap.put("userType", "android");
			hashMap.put("token", token);
			hashMap.put("activityID", activityID);
			hashMap.put("content", content);
			hashMap.put("pictureUrl", pictureUrl);
			hashMap.put("soundUrl", soundUrl);
			hashMap.put("videoUrl", videoUrl);
			hashMap.put("province", province);
			hashMap.put("city", city);
			hashMap.put("area", area);
			hashMap.put("address", address);
			hashMap.put("longitude", longitude);
			hashMap.put("latitude", latitude);
			hashMap.put("type", type);
			params.put("params", encrypt(hashMap, mContext));
		} else {
			params.put("deviceID", DeviceInfo.getDeviceId(mContext));
			params.put("channel", "kaikai111_web");
			params.put("userType", "android");
			params.put("token", token);
			params.put("activityID", activityID);
			params.put("content", content);
			params.put("pictureUrl", pictureUrl);
			params.put("soundUrl", soundUrl);
			params.put("videoUrl", videoUrl);
			params.put("province", province);
			params.put("city", city);
			params.put("area", area);
			params.put("address", address);
			params.put("longitude", longitude);
			params.put("latitude", latitude);
			params.put("type", type);
		}
		mHttpUtil.getActivityParticpateAdd(mContext, params,
				new TextHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] headers, String responseString,
							Throwable error) {
						Message msg = new Message();
						msg.what = ERROR;
						msg.obj = error.getMessage();
						mHandler.sendMessage(msg);
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers, String str) {
						System.out.println("login str:" + str);

						Message msg = new Message();
						BaseBean bean = JsonUtil.getBaseBean(str);
						msg.what = ACTIVITY_PARTICPATE_ADD;
						msg.obj = bean;
						mHandler.sendMessage(msg);
					}
				});
	}
	
	/**
	 * Sends the whole public profile at once. Every field is put even when empty, so an empty
	 * string reaches the server as an empty value. The reply is parsed as a UserLoginBean, the
	 * same type login uses, under PROFILE_UPDATE (0x83, 131).
	 */
	public void getProfileUpdate(final Context mContext,String token,String nickname,String gender,String signature,
			String birthday,String bloodType,String birthPlace,String education,String professional,
			String monthIncome,String haveCarHouse,String maritalStatus,String smoke,String religion,
			String figureDescr,String interest,String label,final Handler mHandler) {
		RequestParams params = new RequestParams();
		if(isScreet){
			HashMap<String, String> hashMap = new HashMap<String, String>();
			hashMap.put("deviceID", DeviceInfo.getDeviceId(mContext));
			hashMap.put("channel", "kaikai111_web");
			hashMap.put("userType", "android");
			hashMap.put("token", token);
			hashMap.put("nickname", nickname);
			hashMap.put("gender", gender);
			hashMap.put("signature", signature);
			hashMap.put("birthday", birthday);
			hashMap.put("bloodType", bloodType);
			hashMap.put("birthPlace", birthPlace);
			hashMap.put("education", education);
			hashMap.put("professional", professional);
			hashMap.put("monthIncome", monthIncome);
			hashMap.put("haveCarHouse", haveCarHouse);
			hashMap.put("maritalStatus", maritalStatus);
			hashMap.put("smoke", smoke);
			hashMap.put("religion", religion);
			hashMap.put("figureDescr", figureDescr);
			hashMap.put("interest", interest);
			hashMap.put("label", label);
			// All sixteen profile fields plus the token go into the encrypted string
			// unconditionally.
			params.put("params", encrypt(hashMap, mContext));
		} else {
			params.put("deviceID", DeviceInfo.getDeviceId(mContext));
			params.put("channel", "kaikai111_web");
			params.put("userType", "android");
			params.put("token", token);
			params.put("nickname", nickname);
			params.put("gender", gender);
			params.put("signature", signature);
			params.put("birthday", birthday);
			params.put("bloodType", bloodType);
			params.put("birthPlace", birthPlace);
			params.put("education", education);
			params.put("professional", professional);
			params.put("monthIncome", monthIncome);
			params.put("haveCarHouse", haveCarHouse);
			params.put("maritalStatus", maritalStatus);
			params.put("smoke", smoke);
			params.put("religion", religion);
			params.put("figureDescr", figureDescr);
			params.put("interest", interest);
			params.put("label", label);
		}
		mHttpUtil.getProfileUpdate(mContext, params,
				new TextHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] headers, String responseString,
							Throwable error) {
						Message msg = new Message();
						msg.what = ERROR;
						msg.obj = error.getMessage();
						mHandler.sendMessage(msg);
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers, String str) {
						System.out.println("login str:" + str);

						Message msg = new Message();
						// Parsed with the login parser, so the Handler can refresh its stored
						// member data from the bean.
						UserLoginBean bean = JsonUtil.getUserLoginBean(str);
						msg.what = PROFILE_UPDATE;
						msg.obj = bean;
						mHandler.sendMessage(msg);
					}
				});
	}
	
	
	/**
	 * Private profile update that sends only the filled fields. Each argument is tested with
	 * equals(""), so every one must be non-null, and an empty one is left out rather than cleared.
	 * For example, realName "" with weight "60" sends weight and no realName key.
	 */
	public void getProfilSecretUpdate(final Context mContext,String token,String realName,String weight,String height,
			String bwh,String idNumber,String presentAddress,String qq,String weChat,
			String sinaWeibo,String deposit,String loveTimes,String sexExperience,String canCook,
			String doHousework,String liveWithParents,String findPeople,String valuePeople,String likeType,
			String datingWay,String firstAcceptable,String specialInterest,String littleSecret,String whenMarried,final Handler mHandler) {
		RequestParams params = new RequestParams();
		if(isScreet){
			HashMap<String, String> hashMap = new HashMap<String, String>();
			hashMap.put("deviceID", DeviceInfo.getDeviceId(mContext));
			hashMap.put("channel", "kaikai111_web");
			hashMap.put("userType", "android");
			// The fixed fields and token are always sent; only the 23 optional fields below are
			// filtered.
			hashMap.put("token", token);
			// Only non-empty fields are sent
			if (!realName.equals("")) {
				hashMap.put("realName", realName);
			}
			if (!weight.equals("")) {
				hashMap.put("weight", weight);
			}
			if (!height.equals("")) {
				hashMap.put("height", height);
			}
			if (!bwh.equals("")) {
				hashMap.put("bwh", bwh);
			}
			if (!idNumber.equals("")) {
				hashMap.put("idNumber", idNumber);
			}
			if (!presentAddress.equals("")) {
				hashMap.put("presentAddress", presentAddress);
			}
			if (!qq.equals("")) {
				hashMap.put("qq", qq);
			}
			if (!weChat.equals("")) {
				hashMap.put("weChat", weChat);
			}
			if (!sinaWeibo.equals("")) {
				hashMap.put("sinaWeibo", sinaWeibo);
			}
			if (!deposit.equals("")) {
				hashMap.put("deposit", deposit);
			}
			if (!loveTimes.equals("")) {
				hashMap.put("loveTimes", loveTimes);
			}
			if (!sexExperience.equals("")) {
				hashMap.put("sexExperience", sexExperience);
			}
			if (!canCook.equals("")) {
				hashMap.put("canCook", canCook);
			}
			if (!doHousework.equals("")) {
				hashMap.put("doHousework", doHousework);
			}
			if (!liveWithParents.equals("")) {
				hashMap.put("liveWithParents", liveWithParents);
			}
			if (!findPeople.equals("")) {
				hashMap.put("findPeople", findPeople);
			}
			if (!valuePeople.equals("")) {
				hashMap.put("valuePeople", valuePeople);
			}
			if (!likeType.equals("")) {
				hashMap.put("likeType", likeType);
			}
			if (!datingWay.equals("")) {
				hashMap.put("datingWay", datingWay);
			}
			if (!firstAcceptable.equals("")) {
				hashMap.put("firstAcceptable", firstAcceptable);
			}
			if (!specialInterest.equals("")) {
				hashMap.put("specialInterest", specialInterest);
			}
			if (!littleSecret.equals("")) {
				hashMap.put("littleSecret", littleSecret);
			}
			if (!whenMarried.equals("")) {
				hashMap.put("whenMarried", whenMarried);
			}
			// If every optional field is empty, only the device fields and token are encrypted and
			// sent.
			params.put("params", encrypt(hashMap, mContext));
		} else {
			// The plain branch repeats the same 23 checks on params, so both modes send the same
			// keys.
			params.put("deviceID", DeviceInfo.getDeviceId(mContext));
			params.put("channel", "kaikai111_web");
			params.put("userType", "android");
			params.put("token", token);
			if (!realName.equals("")) {
				params.put("realName", realName);
			}
			if (!weight.equals("")) {
				params.put("weight", weight);
			}
			if (!height.equals("")) {
				params.put("height", height);
			}
			if (!bwh.equals("")) {
				params.put("bwh", bwh);
			}
			if (!idNumber.equals("")) {
				params.put("idNumber", idNumber);
			}
			if (!presentAddress.equals("")) {
				params.put("presentAddress", presentAddress);
			}
			if (!qq.equals("")) {
				params.put("qq", qq);
			}
			if (!weChat.equals("")) {
				params.put("weChat", weChat);
			}
			if (!sinaWeibo.equals("")) {
				params.put("sinaWeibo", sinaWeibo);
			}
			if (!deposit.equals("")) {
				params.put("deposit", deposit);
			}
			if (!loveTimes.equals("")) {
				params.put("loveTimes", loveTimes);
			}
			if (!sexExperience.equals("")) {
				params.put("sexExperience", sexExperience);
			}
			if (!canCook.equals("")) {
				params.put("canCook", canCook);
			}
			if (!doHousework.equals("")) {
				params.put("doHousework", doHousework);
			}
			if (!liveWithParents.equals("")) {
				params.put("liveWithParents", liveWithParents);
			}
			if (!findPeople.equals("")) {
				params.put("findPeople", findPeople);
			}
			if (!valuePeople.equals("")) {
				params.put("valuePeople", valuePeople);
			}
			if (!likeType.equals("")) {
				params.put("likeType", likeType);
			}
			if (!datingWay.equals("")) {
				params.put("datingWay", datingWay);
			}
			if (!firstAcceptable.equals("")) {
				params.put("firstAcceptable", firstAcceptable);
			}
			if (!specialInterest.equals("")) {
				params.put("specialInterest", specialInterest);
			}
			if (!littleSecret.equals("")) {
				params.put("littleSecret", littleSecret);
			}
			if (!whenMarried.equals("")) {
				params.put("whenMarried", whenMarried);
			}
		}
		mHttpUtil.getProfilSecretUpdate(mContext, params,
				new TextHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] headers, String responseString,
							Throwable error) {
						Message msg = new Message();
						msg.what = ERROR;
						msg.obj = error.getMessage();
						mHandler.sendMessage(msg);
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers, String str) {
						System.out.println("login str:" + str);

						Message msg = new Message();
						// The reply is read with the login parser, as in getProfileUpdate, and
						// sent under PROFILE_SECRET_UPDATE (0xc7, 199).
						UserLoginBean bean = JsonUtil.getUserLoginBean(str);
						msg.what = PROFILE_SECRET_UPDATE;
						msg.obj = bean;
						mHandler.sendMessage(msg);
					}
				});
	}
	
	/**
	 * Own profile, fetched by token. The reply is a MemberDetailsBean under PROFILE_DETAILS (0xc5,
	 * 197); getMemberInfo parses the same type for another member.
	 */
	public void getProfileDetails(final Context mContext,String token,final Handler mHandler) {
		RequestParams params = new RequestParams();
		if(isScreet){
			HashMap<String, String> hashMap = new HashMap<String, String>();
			hashMap.put("deviceID", DeviceInfo.getDeviceId(mContext));
			hashMap.put("channel", "kaikai111_web");
			hashMap.put("userType", "android");
			hashMap.put("token", token);
			params.put("params", encrypt(hashMap, mContext));
		} else {
			params.put("deviceID", DeviceInfo.getDeviceId(mContext));
			params.put("channel", "kaikai111_web");
			params.put("userType", "android");
			params.put("token", token);
		}
		mHttpUtil.getProfileDetails(mContext, params,
				new TextHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] headers, String responseString,
							Throwable error) {
						Message msg = new Message();
						msg.what = ERROR;
						msg.obj = error.getMessage();
						mHandler.sendMessage(msg);
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers, String str) {
						System.out.println("login str:" + str);

						Message msg = new Message();
						MemberDetailsBean bean = JsonUtil.getMemberDetailsBean(str);
						msg.what = PROFILE_DETAILS;
						msg.obj = bean;
						mHandler.sendMessage(msg);
					}
				});
	}
	
	/**
	 * Own private profile, as a MemberSecretDetailsBean under PROFILE_SECRET_DETAILS (0xc6, 198).
	 */
	public void getProfilSecretInfo(final Context mContext,String token,final Handler mHandler) {
		RequestParams params = new RequestParams();
		if(isScreet){
			HashMap<String, String> hashMap = new HashMap<String, String>();
			hashMap.put("deviceID", DeviceInfo.getDeviceId(mContext));
			hashMap.put("channel", "kaikai111_web");
			hashMap.put("userType", "android");
			hashMap.put("token", token);
			params.put("params", encrypt(hashMap, mContext));
		} else {
			params.put("deviceID", DeviceInfo.getDeviceId(mContext));
			params.put("channel", "kaikai111_web");
			params.put("userType", "android");
			params.put("token", token);
		}
		mHttpUtil.getProfilSecretInfo(mContext, params,
				new TextHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] headers, String responseString,
							Throwable error) {
						Message msg = new Message();
						msg.what = ERROR;
						msg.obj = error.getMessage();
						mHandler.sendMessage(msg);
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers, String str) {
						System.out.println("login str:" + str);

						Message msg = new Message();
						MemberSecretDetailsBean bean = JsonUtil.getMemberSecretDetailsBean(str);
						msg.what = PROFILE_SECRET_DETAILS;
						msg.obj = bean;
						mHandler.sendMessage(msg);
					}
				});
	}
	
	
	/**
	 * Uploads a new profile file, with only the token as text field. The file part is added in
	 * plain form after the branch, as in getRegister. The reply is parsed by getIconFile into an
	 * IconUploadBean under PROFILE_FILE_UPDATE (161).
	 */
	public void getProfileFileUpdate(final Context mContext,String token,File file,final Handler mHandler) {
		RequestParams params = new RequestParams();
		if(isScreet){
			HashMap<String, String> hashMap = new HashMap<String, String>();
			hashMap.put("deviceID", DeviceInfo.getDeviceId(mContext));
			hashMap.put("channel", "kaikai111_web");
			hashMap.put("userType", "android");
			hashMap.put("token", token);
			params.put("params", encrypt(hashMap, mContext));
		} else {
			params.put("deviceID", DeviceInfo.getDeviceId(mContext));
			params.put("channel", "kaikai111_web");
			params.put("userType", "android");
			params.put("token", token);
		}
		// A missing file is printed and the request still goes out without a file part.
		try {
			params.put("file",file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		mHttpUtil.getProfileFileUpdate(mContext, params,
				new TextHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] headers, String responseString,
							Throwable error) {
						Message msg = new Message();
						msg.what = ERROR;
						msg.obj = error.getMessage();
						mHandler.sendMessage(msg);
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers, String str) {
						System.out.println("login str:" + str);

						Message msg = new Message();
						IconUploadBean bean = JsonUtil.getIconFile(str);
						msg.what = PROFILE_FILE_UPDATE;
						msg.obj = bean;
						mHandler.sendMessage(msg);
					}
				});
	}

	/**
	 * Sends mobileNum with verifycode for token. The reply is a BaseBean under
	 * PROFILE_MOBILE_BINDING (153), the same number as GET_JOKE_DETAIL.
	 */
	public void getProfileMobileBinding(final Context mContext,String token,String mobileNum,String verifycode,final Handler mHandler) {
		RequestParams params = new RequestParams();
		if(isScreet){
			HashMap<String, String> hashMap = new HashMap<String, String>();
			hashMap.put("deviceID", DeviceInfo.getDeviceId(mContext));
			hashMap.put("channel", "kaikai111_web");
			hashMap.put("userType", "android");
			hashMap.put("token", token);
			hashMap.put("mobileNum", mobileNum);
			hashMap.put("verifycode", verifycode);
			params.put("params", encrypt(hashMap, mContext));
		} else {
			params.put("deviceID", DeviceInfo.getDeviceId(mContext));
			params.put("channel", "kaikai111_web");
			params.put("userType", "android");
			params.put("token", token);
			params.put("mobileNum", mobileNum);
			params.put("verifycode", verifycode);
		}
		mHttpUtil.getProfileMobileBinding(mContext, params,
				new TextHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] headers, String responseString,
							Throwable error) {
						Message msg = new Message();
						msg.what = ERROR;
						msg.obj = error.getMessage();
						mHandler.sendMessage(msg);
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers, String str) {
						System.out.println("login str:" + str);

						Message msg = new Message();
						BaseBean bean = JsonUtil.getBaseBean(str);
						msg.what = PROFILE_MOBILE_BINDING;
						msg.obj = bean;
						mHandler.sendMessage(msg);
					}
				});
	}
	
	/**
	 * Sends alipayAccount and alipayName for token. The reply is a BaseBean under
	 * PROFILE_ALIPAY_BINDING (156).
	 */
	public void getProfileAlipayBinding(final Context mContext,String token,String alipayAccount,String alipayName,final Handler mHandler) {
		RequestParams params = new RequestParams();
		if(isScreet){
			HashMap<String, String> hashMap = new HashMap<String, String>();
			hashMap.put("deviceID", DeviceInfo.getDeviceId(mContext));
			hashMap.put("channel", "kaikai111_web");
			hashMap.put("userType", "android");
			hashMap.put("token", token);
			hashMap.put("alipayAccount", alipayAccount);
			hashMap.put("alipayName", alipayName);
			params.put("params", encrypt(hashMap, mContext));
		} else {
			params.put("deviceID", DeviceInfo.getDeviceId(mContext));
			params.put("channel", "kaikai111_web");
			params.put("userType", "android");
			params.put("token", token);
			params.put("alipayAccount", alipayAccount);
			params.put("alipayName", alipayName);
		}
		mHttpUtil.getProfileAlipayBinding(mContext, params,
				new TextHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] headers, String responseString,
							Throwable error) {
						Message msg = new Message();
						msg.what = ERROR;
						msg.obj = error.getMessage();
						mHandler.sendMessage(msg);
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers, String str) {
						System.out.println("login str:" + str);

						Message msg = new Message();
						BaseBean bean = JsonUtil.getBaseBean(str);
						msg.what = PROFILE_ALIPAY_BINDING;
						msg.obj = bean;
						mHandler.sendMessage(msg);
					}
				});
	}


	/**
	 * @Title: getActivityPraiseAdd
	 * @Description: 点赞
	 * @param participateID
	 *            // 参与活动ID
	 * @param praiseType
	 *            // 点赞类型
	 * @param position
	 * @param number
	 * @param smile_img
	 * @param mHandler
	 */
	public void getActivityPraiseAdd(final Context mContext, String token,
			String participateID, final String praiseType, final int position,
			final TextView number, final ImageView smile_img,
			final Handler mHandler) {
		// Activity praise with the same row-view hand-back as getJokePraise: obj {number,
		// smile_img}, arg1 position, and the Bundle holds "bean" and "praiseType". The what is
		// ACTIVITY_PRAISE (0xb3, 179).
		RequestParams params = new RequestParams();
		if (isScreet) {
			HashMap<String, String> hashMap = new HashMap<String, String>();
			hashMap.put("deviceID", DeviceInfo.getDeviceId(mContext));
			hashMap.put("channel", "kaikai111_web");
			hashMap.put("userType", "android");
			hashMap.put("token", token);
			// 参与活动ID
			hashMap.put("participateID", participateID);
			// 点赞类型
			hashMap.put("praiseType", praiseType);
			params.put("params", encrypt(hashMap, mContext));
		} else {
			params.put("deviceID", DeviceInfo.getDeviceId(mContext));
			params.put("channel", "kaikai111_web");
			params.put("userType", "android");
			params.put("token", token);
			// 参与活动ID
			params.put("participateID", participateID);
			// 点赞类型
			params.put("praiseType", praiseType);
		}
		mHttpUtil.getActivityPraiseAdd(mContext, params,
				new TextHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						Message msg = new Message();
						msg.what = ERROR;
						msg.obj = throwable.getMessage();
						mHandler.sendMessage(msg);
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						System.out.println("login str:" + responseString);
						Message msg = new Message();
						msg.what = ACTIVITY_PRAISE;
						msg.arg1 = position;
						// Array initialiser form, with the same two-element layout as the other
						// praise calls.
						Object[] object = { number, smile_img };
						msg.obj = object;
						BaseBean bean = JsonUtil.getBaseBean(responseString);
						Bundle bundle = new Bundle();
						bundle.putSerializable("bean", bean);
						bundle.putString("praiseType", praiseType);
						msg.setData(bundle);
						mHandler.sendMessage(msg);
					}
				});
	}

	/**
	 * @Description: 获取当前签到状态
	 * @param mContext
	 * @param token
	 */
	public void getMemberCenterLoginsign(final Context mContext, String token) {
		// Sign-in status call whose reply is only printed; nothing reaches the caller, and a
		// failure is ignored.
		RequestParams params = new RequestParams();
		if (isScreet) {
			HashMap<String, String> hashMap = new HashMap<String, String>();
			hashMap.put("deviceID", DeviceInfo.getDeviceId(mContext));
			hashMap.put("channel", "kaikai111_web");
			hashMap.put("userType", "android");
			hashMap.put("token", token);
			params.put("params", encrypt(hashMap, mContext));
		} else {
			params.put("deviceID", DeviceInfo.getDeviceId(mContext));
			params.put("channel", "kaikai111_web");
			params.put("userType", "android");
			params.put("token", token);
		}
		// Both callbacks return nothing; there is no Handler to notify.
		mHttpUtil.getMemberCenterLoginsign(mContext, params,
				new TextHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						System.out.println("login str:" + responseString);
					}
				});
	}

	/**
	 * @Description: 秀时代会员数据
	 * @param mContext
	 * @param pageNumber
	 * @param mHandler
	 * @param isRequest
	 */
	public void getShowTimeMember(final Context mContext, String pageNumber,
			final Handler mHandler, final int isRequest) {
		// Paged members list. The reply is a ShowTimeMemberBean under SHOWTIME_MEMBERS (0x84,
		// 132), with isRequest in arg1.
		RequestParams params = new RequestParams();
		if (isScreet) {
			HashMap<String, String> hashMap = new HashMap<String, String>();
			hashMap.put("deviceID", DeviceInfo.getDeviceId(mContext));
			hashMap.put("channel", "kaikai111_web");
			hashMap.put("userType", "android");
			hashMap.put("pageNumber", pageNumber);
			params.put("params", encrypt(hashMap, mContext));
		} else {
			params.put("deviceID", DeviceInfo.getDeviceId(mContext));
			params.put("channel", "kaikai111_web");
			params.put("userType", "android");
			params.put("pageNumber", pageNumber);
		}
		mHttpUtil.getShowTimeMember(mContext, params,
				new TextHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						Message msg = new Message();
						msg.what = ERROR;
						msg.obj = throwable.getMessage();
						mHandler.sendMessage(msg);
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						System.out.println("login str:" + responseString);
						Message msg = new Message();
						ShowTimeMemberBean bean = JsonUtil
								.getShowTimeMemberBean(responseString);
						msg.what = SHOWTIME_MEMBERS;
						msg.arg1 = isRequest;
						msg.obj = bean;
						mHandler.sendMessage(msg);
					}
				});
	}

	/**
	 * @Description: 活动参与会员数据
	 * @param mContext
	 * @param activityID
	 * @param pageNumber
	 * @param mHandler
	 * @param isRequest
	 */
	public void getPraticipateMembers(final Context mContext,
			String activityID, String pageNumber, final Handler mHandler,
			final int isRequest) {
		// Members who took part in activityID. The reply uses the same bean type as
		// getShowTimeMember.
		RequestParams params = new RequestParams();
		if (isScreet) {
			HashMap<String, String> hashMap = new HashMap<String, String>();
			hashMap.put("deviceID", DeviceInfo.getDeviceId(mContext));
			hashMap.put("channel", "kaikai111_web");
			hashMap.put("userType", "android");
			hashMap.put("activityID", activityID);
			hashMap.put("pageNumber", pageNumber);
			params.put("params", encrypt(hashMap, mContext));
		} else {
			params.put("deviceID", DeviceInfo.getDeviceId(mContext));
			params.put("channel", "kaikai111_web");
			params.put("userType", "android");
			params.put("activityID", activityID);
			params.put("pageNumber", pageNumber);
		}
		mHttpUtil.getPraticipateMembers(mContext, params,
				new TextHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						Message msg = new Message();
						msg.what = ERROR;
						msg.obj = throwable.getMessage();
						mHandler.sendMessage(msg);
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						System.out.println("login str:" + responseString);
						Message msg = new Message();
						ShowTimeMemberBean bean = JsonUtil
								.getShowTimeMemberBean(responseString);
						// 132 is the decimal form of SHOWTIME_MEMBERS (0x84), so these replies
						// share a code with getShowTimeMember.
						msg.what = 132;
						msg.arg1 = isRequest;
						msg.obj = bean;
						mHandler.sendMessage(msg);
					}
				});
	}

	/**
	 * @Description: 获取排行榜奖励名单
	 * @param mContext
	 * @param unitType
	 * @param pageNumber
	 * @param mHandler
	 * @param isRequest
	 */
	public void getRankingRewardList(final Context mContext,
			String unitType, String pageNumber, final Handler mHandler,
			final int isRequest) {
		// Reward ranking for unitType. The reply is a RewardListBean under RANKING_REWARD_LIST
		// (0x86, 134).
		RequestParams params = new RequestParams();
		if (isScreet) {
			HashMap<String, String> hashMap = new HashMap<String, String>();
			hashMap.put("deviceID", DeviceInfo.getDeviceId(mContext));
			hashMap.put("channel", "kaikai111_web");
			hashMap.put("userType", "android");
			hashMap.put("unitType", unitType);
			hashMap.put("pageNumber", pageNumber);
			params.put("params", encrypt(hashMap, mContext));
		} else {
			params.put("deviceID", DeviceInfo.getDeviceId(mContext));
			params.put("channel", "kaikai111_web");
			params.put("userType", "android");
			params.put("unitType", unitType);
			params.put("pageNumber", pageNumber);
		}
		mHttpUtil.getRankingRewardList(mContext, params,
				new TextHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						Message msg = new Message();
						msg.what = ERROR;
						msg.obj = throwable.getMessage();
						mHandler.sendMessage(msg);
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						System.out.println("login str:" + responseString);
						Message msg = new Message();
						RewardListBean bean = JsonUtil
								.getRewardListBean(responseString);
						msg.what = RANKING_REWARD_LIST;
						msg.arg1 = isRequest;
						msg.obj = bean;
						mHandler.sendMessage(msg);
					}
				});
	}

	/**
	 * @Description: 获取排行榜鲜花榜
	 * @param mContext
	 * @param gender "0" 与其他值对应不同的消息
	 * @param unitType
	 * @param pageNumber
	 * @param mHandler
	 * @param isRequest
	 */
	public void getRankingFlowersList(final Context mContext,
			final String gender, String unitType, String pageNumber,
			final Handler mHandler, final int isRequest) {
		// Flower ranking split by gender. All four ranking-list calls here parse into
		// RewardListBean; this one chooses between two what codes.
		RequestParams params = new RequestParams();
		if (isScreet) {
			HashMap<String, String> hashMap = new HashMap<String, String>();
			hashMap.put("deviceID", DeviceInfo.getDeviceId(mContext));
			hashMap.put("channel", "kaikai111_web");
			hashMap.put("userType", "android");
			hashMap.put("unitType", unitType);
			hashMap.put("pageNumber", pageNumber);
			hashMap.put("gender", gender);
			params.put("params", encrypt(hashMap, mContext));
		} else {
			params.put("deviceID", DeviceInfo.getDeviceId(mContext));
			params.put("channel", "kaikai111_web");
			params.put("userType", "android");
			params.put("unitType", unitType);
			params.put("gender", gender);
			params.put("pageNumber", pageNumber);
		}
		mHttpUtil.getRankingFlowersList(mContext, params,
				new TextHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						Message msg = new Message();
						msg.what = ERROR;
						msg.obj = throwable.getMessage();
						mHandler.sendMessage(msg);
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						System.out.println("login str:" + responseString);
						Message msg = new Message();
						RewardListBean bean = JsonUtil
								.getRewardListBean(responseString);
						// Exact match on "0": gender "0" gives RANKING_MEN_LIST (0xcf, 207), and
						// any other value, such as "1", gives RANKING_FEMALE_LIST (0xd0, 208).
						if (gender.equals("0")) {
							msg.what = RANKING_MEN_LIST;
						} else {
							msg.what = RANKING_FEMALE_LIST;
						}
						msg.arg1 = isRequest;
						msg.obj = bean;
						mHandler.sendMessage(msg);
					}
				});
	}

	/**
	 * @Description: 获取排行榜情榜
	 * @param mContext
	 * @param unitType
	 * @param pageNumber
	 * @param mHandler
	 * @param isRequest
	 */
	public void getRankingLoveList(final Context mContext,
			String unitType, String pageNumber, final Handler mHandler,
			final int isRequest) {
		// Love ranking for unitType. The reply is a RewardListBean under RANKING_LOVE_LIST (0xce,
		// 206).
		RequestParams params = new RequestParams();
		if (isScreet) {
			HashMap<String, String> hashMap = new HashMap<String, String>();
			hashMap.put("deviceID", DeviceInfo.getDeviceId(mContext));
			hashMap.put("channel", "kaikai111_web");
			hashMap.put("userType", "android");
			hashMap.put("unitType", unitType);
			hashMap.put("pageNumber", pageNumber);
			params.put("params", encrypt(hashMap, mContext));
		} else {
			params.put("deviceID", DeviceInfo.getDeviceId(mContext));
			params.put("channel", "kaikai111_web");
			params.put("userType", "android");
			params.put("unitType", unitType);
			params.put("pageNumber", pageNumber);
		}
		mHttpUtil.getRankingLoveList(mContext, params,
				new TextHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						Message msg = new Message();
						msg.what = ERROR;
						msg.obj = throwable.getMessage();
						mHandler.sendMessage(msg);
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						System.out.println("login str:" + responseString);
						Message msg = new Message();
						RewardListBean bean = JsonUtil
								.getRewardListBean(responseString);
						msg.what = RANKING_LOVE_LIST;
						msg.arg1 = isRequest;
						msg.obj = bean;
						mHandler.sendMessage(msg);
					}
				});
	}

	/**
	 * @Description: 获取排行榜人气榜
	 * @param mContext
	 * @param unitType
	 * @param pageNumber
	 * @param mHandler
	 * @param isRequest
	 */
	public void getRankingPraiseList(final Context mContext,
			String unitType, String pageNumber, final Handler mHandler,
			final int isRequest) {
		// Praise ranking for unitType. The reply is a RewardListBean under RANKING_PRAISE_LIST
		// (0x87, 135).
		RequestParams params = new RequestParams();
		if (isScreet) {
			HashMap<String, String> hashMap = new HashMap<String, String>();
			hashMap.put("deviceID", DeviceInfo.getDeviceId(mContext));
			hashMap.put("channel", "kaikai111_web");
			hashMap.put("userType", "android");
			hashMap.put("unitType", unitType);
			hashMap.put("pageNumber", pageNumber);
			params.put("params", encrypt(hashMap, mContext));
		} else {
			params.put("deviceID", DeviceInfo.getDeviceId(mContext));
			params.put("channel", "kaikai111_web");
			params.put("userType", "android");
			params.put("unitType", unitType);
			params.put("pageNumber", pageNumber);
		}
		mHttpUtil.getRankingPraiseList(mContext, params,
				new TextHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						Message msg = new Message();
						msg.what = ERROR;
						msg.obj = throwable.getMessage();
						mHandler.sendMessage(msg);
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						System.out.println("login str:" + responseString);
						Message msg = new Message();
						RewardListBean bean = JsonUtil
								.getRewardListBean(responseString);
						msg.what = RANKING_PRAISE_LIST;
						msg.arg1 = isRequest;
						msg.obj = bean;
						mHandler.sendMessage(msg);
					}
				});
	}

	/**
	 * @Description: 获取排行榜热门作品
	 * @param mContext
	 * @param unitType
	 * @param pageNumber
	 * @param mHandler
	 * @param isRequest
	 */
	public void getRankingHotList(final Context mContext, String unitType,
			String pageNumber, final Handler mHandler, final int isRequest) {
		// Hot ranking for unitType. The reply is parsed with the joke list parser into a
		// JokeListBean under RANKING_HOT_LIST (0x85, 133).
		RequestParams params = new RequestParams();
		if (isScreet) {
			HashMap<String, String> hashMap = new HashMap<String, String>();
			hashMap.put("deviceID", DeviceInfo.getDeviceId(mContext));
			hashMap.put("channel", "kaikai111_web");
			hashMap.put("userType", "android");
			hashMap.put("unitType", unitType);
			hashMap.put("pageNumber", pageNumber);
			params.put("params", encrypt(hashMap, mContext));
		} else {
			params.put("deviceID", DeviceInfo.getDeviceId(mContext));
			params.put("channel", "kaikai111_web");
			params.put("userType", "android");
			params.put("unitType", unitType);
			params.put("pageNumber", pageNumber);
		}
		mHttpUtil.getRankingHotList(mContext, params,
				new TextHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						Message msg = new Message();
						msg.what = ERROR;
						msg.obj = throwable.getMessage();
						mHandler.sendMessage(msg);
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						System.out.println("login str:" + responseString);
						Message msg = new Message();
						// The joke list parser, not the ranking parser, so the hot list carries
						// joke items.
						JokeListBean bean = JsonUtil
								.getJokeListBean(responseString);
						msg.what = RANKING_HOT_LIST;
						msg.arg1 = isRequest;
						msg.obj = bean;
						mHandler.sendMessage(msg);
					}
				});
	}

	/**
	 * @Description: 获取会员信息
	 * @param mContext
	 * @param token
	 * @param memberID
	 * @param mHandler
	 */
	public void getMemberInfo(final Context mContext, String token,
			String memberID, final Handler mHandler) {
		// The memberID argument is sent under the key smileID. The reply is a MemberDetailsBean
		// under MEMBER_INFO (0x88, 136).
		RequestParams params = new RequestParams();
		if (isScreet) {
			HashMap<String, String> hashMap = new HashMap<String, String>();
			hashMap.put("deviceID", DeviceInfo.getDeviceId(mContext));
			hashMap.put("channel", "kaikai111_web");
			hashMap.put("userType", "android");
			hashMap.put("token", token);
			// The server key is smileID; the Java parameter name memberID does not appear on the
			// wire.
			hashMap.put("smileID", memberID);
			params.put("params", encrypt(hashMap, mContext));
		} else {
			params.put("deviceID", DeviceInfo.getDeviceId(mContext));
			params.put("channel", "kaikai111_web");
			params.put("userType", "android");
			params.put("token", token);
			params.put("smileID", memberID);
		}
		mHttpUtil.getMemberInfo(mContext, params,
				new TextHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						Message msg = new Message();
						msg.what = ERROR;
						msg.obj = throwable.getMessage();
						mHandler.sendMessage(msg);
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						System.out.println("login str:" + responseString);
						Message msg = new Message();
						MemberDetailsBean bean = JsonUtil
								.getMemberDetailsBean(responseString);
						msg.what = MEMBER_INFO;
						msg.obj = bean;
						mHandler.sendMessage(msg);
					}
				});
	}

	/**
	 * @Description: 会员公共信息
	 * @param mContext
	 * @param token
	 * @param memberID
	 * @param mHandler
	 */
	public void getMemberCommonInfo(final Context mContext, String token,
			String memberID, final Handler mHandler) {
		// Same request fields as getMemberInfo, to a different endpoint. The reply is a
		// MemberCommonBean under MEMBER_COMMON_INFO (0xca, 202).
		RequestParams params = new RequestParams();
		if (isScreet) {
			HashMap<String, String> hashMap = new HashMap<String, String>();
			hashMap.put("deviceID", DeviceInfo.getDeviceId(mContext));
			hashMap.put("channel", "kaikai111_web");
			hashMap.put("userType", "android");
			hashMap.put("token", token);
			hashMap.put("smileID", memberID);
			params.put("params", encrypt(hashMap, mContext));
		} else {
			params.put("deviceID", DeviceInfo.getDeviceId(mContext));
			params.put("channel", "kaikai111_web");
			params.put("userType", "android");
			params.put("token", token);
			params.put("smileID", memberID);
		}
		mHttpUtil.getMemberCommonInfo(mContext, params,
				new TextHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						Message msg = new Message();
						msg.what = ERROR;
						msg.obj = throwable.getMessage();
						mHandler.sendMessage(msg);
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						System.out.println("login str:" + responseString);
						Message msg = new Message();
						MemberCommonBean bean = JsonUtil
								.getMemberCommonBean(responseString);
						msg.what = MEMBER_COMMON_INFO;
						msg.obj = bean;
						mHandler.sendMessage(msg);
					}
				});
	}

	/**
	 * @Title: getMemberSecretInfo
	 * @Description: 会员隐私信息
	 * @param token
	 * @param memberID
	 * @param mHandler
	 */
	public void getMemberSecretInfo(final Context mContext, String token,
			String memberID, final Handler mHandler) {
		// Same fields again. The reply is a MemberPersionBean under MEMBER_SECRET_INFO (0xc8,
		// 200).
		RequestParams params = new RequestParams();
		if (isScreet) {
			HashMap<String, String> hashMap = new HashMap<String, String>();
			hashMap.put("deviceID", DeviceInfo.getDeviceId(mContext));
			hashMap.put("channel", "kaikai111_web");
			hashMap.put("userType", "android");
			hashMap.put("token", token);
			hashMap.put("smileID", memberID);
			params.put("params", encrypt(hashMap, mContext));
		} else {
			params.put("deviceID", DeviceInfo.getDeviceId(mContext));
			params.put("channel", "kaikai111_web");
			params.put("userType", "android");
			params.put("token", token);
			params.put("smileID", memberID);
		}
		mHttpUtil.getMemberSecretInfo(mContext, params,
				new TextHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						Message msg = new Message();
						msg.what = ERROR;
						msg.obj = throwable.getMessage();
						mHandler.sendMessage(msg);
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						System.out.println("login str:" + responseString);
						Message msg = new Message();
						MemberPersionBean bean = JsonUtil
								.getMemberPersionBean(responseString);
						msg.what = MEMBER_SECRET_INFO;
						msg.obj = bean;
						mHandler.sendMessage(msg);
					}
				});
	}

	/***
	 * @Title: getMemberAccountRecords
	 * @Description: 收支记录
	 * @param token
	 * @param pageNumber
	 * @param mHandler
	 * @param isRequest
	 */
	public void getMemberAccountRecords(final Context mContext, String token,
			String pageNumber, final Handler mHandler,
			final int isRequest) {
		// Paged income and expense records. The reply is an AccountRecodsBean, with isRequest in
		// arg1.
		RequestParams params = new RequestParams();
		if (isScreet) {
			HashMap<String, String> hashMap = new HashMap<String, String>();
			hashMap.put("deviceID", DeviceInfo.getDeviceId(mContext));
			hashMap.put("channel", "kaikai111_web");
			hashMap.put("userType", "android");
			hashMap.put("token", token);
			hashMap.put("pageNumber", pageNumber);
			params.put("params", encrypt(hashMap, mContext));
		} else {
			params.put("deviceID", DeviceInfo.getDeviceId(mContext));
			params.put("channel", "kaikai111_web");
			params.put("userType", "android");
			params.put("token", token);
			params.put("pageNumber", pageNumber);
		}
		mHttpUtil.getMemberAccountRecords(mContext, params,
				new TextHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						Message msg = new Message();
						msg.what = ERROR;
						msg.obj = throwable.getMessage();
						mHandler.sendMessage(msg);
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						System.out.println("MemberAccountRecords str:"
								+ responseString);
						Message msg = new Message();
						msg.arg1 = isRequest;
						AccountRecodsBean bean = JsonUtil
								.getAccountRecodsBean(responseString);
						// MEMBER_ACCOUNT_RECORDS is 158, the same value as
						// MEMBER_ACCOUNT_SMILE_COINS_EXCHANGE.
						msg.what = MEMBER_ACCOUNT_RECORDS;
						msg.obj = bean;
						mHandler.sendMessage(msg);
					}
				});
	}

	/**
	 * @Title: getWithDrawApply
	 * @Description: 申请提现
	 * @param mContext
	 * @param token
	 * @param amount
	 * @param code
	 * @param mHandler
	 */
	public void getWithDrawApply(final Context mContext, String token,
			String amount, String code, final Handler mHandler) {
		// Withdrawal request. amount is a string passed through unchecked, and the reply is a
		// WithDrawApplyBean under WITHDRAW_APPLY (155).
		RequestParams params = new RequestParams();
		if (isScreet) {
			HashMap<String, String> hashMap = new HashMap<String, String>();
			hashMap.put("deviceID", DeviceInfo.getDeviceId(mContext));
			hashMap.put("channel", "kaikai111_web");
			hashMap.put("userType", "android");
			hashMap.put("token", token);
			hashMap.put("amount", amount);
			// The code argument is sent under the key verifycode.
			hashMap.put("verifycode", code);
			params.put("params", encrypt(hashMap, mContext));
		} else {
			params.put("deviceID", DeviceInfo.getDeviceId(mContext));
			params.put("channel", "kaikai111_web");
			params.put("userType", "android");
			params.put("token", token);
			params.put("amount", amount);
			params.put("verifycode", code);
		}
		mHttpUtil.getWithDrawApply(mContext, params,
				new TextHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						Message msg = new Message();
						msg.what = ERROR;
						msg.obj = throwable.getMessage();
						mHandler.sendMessage(msg);
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						System.out.println("login str:" + responseString);
						Message msg = new Message();
						WithDrawApplyBean bean = JsonUtil
								.getWithDrawApplyBean(responseString);
						msg.what = WITHDRAW_APPLY;
						msg.obj = bean;
						mHandler.sendMessage(msg);
					}
				});
	}


	
	
	
/**
	 * 获取提现列表信息
	 */
	public void getWithDrawList(final Context mContext, String token, String pageNumber,
			final Handler mHandler, final int isRequest)
	{
		// Paged withdrawal list. The reply is a WithDrawListBean under WITHDRAW_LIST (0x9d, 157).
		RequestParams params = new RequestParams();
		
		if(isScreet)
		{
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("deviceID", DeviceInfo.getDeviceId(mContext));
			map.put("channel", "kaikai111_web");
			map.put("userType", "android");
			map.put("token", token);
			map.put("pageNumber", pageNumber);
			
			params.put("params", encrypt(map, mContext));
		}
		else
		{
			params.put("deviceID", DeviceInfo.getDeviceId(mContext));
			params.put("channel", "kaikai111_web");
			params.put("userType", "android");
			params.put("token", token);
			params.put("pageNumber", pageNumber);
		}
		
		mHttpUtil.getWithDrawList(mContext, params, new TextHttpResponseHandler()
		{

			@Override
			public void onSuccess(int arg0, Header[] arg1, String json)
			{
				System.out.println("getWithDrawList:" + json);
				Message msg = new Message();
				WithDrawListBean mWithDrawListBean = JsonUtil.getWithDrawListBean(json);
				msg.what = WITHDRAW_LIST;
				// isRequest returns in arg1 for the caller's paging.
				msg.arg1 = isRequest;
				msg.obj = mWithDrawListBean;
				mHandler.sendMessage(msg);
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2,
					Throwable arg3)
			{
				Message msg = new Message();
				msg.what = ERROR;
				msg.obj = arg3.getMessage();
				mHandler.sendMessage(msg);
			}
		});
	}
	
/**
	 * 获取会员中心的收支列表
	 */
	public void getMemberCenterPayments(final Context mContext, String token, String pageNumber,
			final Handler mHandler, final int isRequest)
	{
		// Paged member payments. The reply is a ShowtimePaymentsListBean under
		// MEMBER_CENTER_PAYMENTS (147), with isRequest in arg1.
		RequestParams params = new RequestParams();
		
		if(isScreet)
		{
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("deviceID", DeviceInfo.getDeviceId(mContext));
			map.put("channel", "kaikai111_web");
			map.put("userType", "android");
			map.put("token", token);
			map.put("pageNumber", pageNumber);
			
			params.put("params", encrypt(map, mContext));
		}
		else
		{
			params.put("deviceID", DeviceInfo.getDeviceId(mContext));
			params.put("channel", "kaikai111_web");
			params.put("userType", "android");
			params.put("token", token);
			params.put("pageNumber", pageNumber);
		}
		
		mHttpUtil.getMemberCenterPayments(mContext, params, new TextHttpResponseHandler()
		{

			@Override
			public void onSuccess(int arg0, Header[] arg1, String json)
			{
				System.out.println("member center payments str:" + json);
				Message msg = new Message();
				ShowtimePaymentsListBean mShowtimePaymentsListBean = JsonUtil.getShowtimePaymentsListBean(json);
				msg.what = MEMBER_CENTER_PAYMENTS;
				msg.arg1 = isRequest;
				msg.obj = mShowtimePaymentsListBean;
				mHandler.sendMessage(msg);
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2,
					Throwable arg3)
			{
				Message msg = new Message();
				msg.what = ERROR;
				msg.obj = arg3.getMessage();
				mHandler.sendMessage(msg);
			}
		});
	}
	
	/**
	 * 获取主题参与信息
	 */
	public void getMemberCenterParticipation(final Context mContext, String token, 
			final String sourceType, String pageNumber,
			final Handler mHandler, final int isRequest)
	{
		// Member participation list by sourceType. Only three source types are mapped below; the
		// request itself sends any sourceType.
		RequestParams params = new RequestParams();
		if(isScreet)
		{
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("deviceID", DeviceInfo.getDeviceId(mContext));
			map.put("channel", "kaikai111_web");
			map.put("userType", "android");
			map.put("token", token);
			map.put("sourceType", sourceType);
			map.put("pageNumber", pageNumber);
			
			params.put("params", encrypt(map, mContext));
		}
		else
		{
			params.put("deviceID", DeviceInfo.getDeviceId(mContext));
			params.put("channel", "kaikai111_web");
			params.put("userType", "android");
			params.put("token", token);
			params.put("sourceType", sourceType);
			params.put("pageNumber", pageNumber);
		}
		
		mHttpUtil.getMemberCenterParticipation(mContext, params, new TextHttpResponseHandler()
		{

			@Override
			public void onSuccess(int arg0, Header[] arg1, String json)
			{
				System.out.println("member center payments str:" + json);
				Message msg = new Message();
				
				// sourceType "1", "2" and "3" map to what 150, 151 and 152 with comment list
				// beans. Any other value, MEMBER_CENTER_PARTICIPATION_SHOW_DM "4" included, sends
				// a Message with what 0 and obj null.
				if(sourceType.equals(MEMBER_CENTER_PARTICIPATION_JOKE))
				{
					CommentJokeListBean mCommentJokeListBean = JsonUtil.getCommentJokeListBean(json);
					msg.what = MEMBER_CENTER_PARTICIPATION_HANDLER_JOKE;
					msg.obj = mCommentJokeListBean;
				}
				else if(sourceType.equals(MEMBER_CENTER_PARTICIPATION_SHOWTIME))
				{
					CommentShowTimeListBean mCommentShowTimeListBean = JsonUtil.getCommentShowTimeListBean(json);
					msg.what = MEMBER_CENTER_PARTICIPATION_HANDLER_SHOWTIME;
					msg.obj = mCommentShowTimeListBean;
				}
				else if(sourceType.equals(MEMBER_CENTER_PARTICIPATION_ACTIVITY))
				{
					CommentActivityListBean mCommentActivityListBean = JsonUtil.getCommentActivityListBean(json);
					msg.what = MEMBER_CENTER_PARTICIPATION_HANDLER_ACTIVITY;
					msg.obj = mCommentActivityListBean;
				}
				
				// arg1 is set in every case, matched or not.
				msg.arg1 = isRequest;
				mHandler.sendMessage(msg);
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2,
					Throwable arg3)
			{
				Message msg = new Message();
				msg.what = ERROR;
				msg.obj = arg3.getMessage();
				mHandler.sendMessage(msg);
			}
		});
	}
	
	/**
	 * 获取会员的评论列表
	 */
	public void getMemberCenterComments(final Context mContext, String token, 
			String categoryID, final String sourceType, String pageNumber,
			final Handler mHandler, final int isRequest)
	{
		// Like getMemberCenterParticipation, but it also sends categoryID and has a fourth branch
		// for show DM comments.
		RequestParams params = new RequestParams();
		if(isScreet)
		{
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("deviceID", DeviceInfo.getDeviceId(mContext));
			map.put("channel", "kaikai111_web");
			map.put("userType", "android");
			map.put("token", token);
			map.put("categoryID", categoryID);
			map.put("sourceType", sourceType);
			map.put("pageNumber", pageNumber);
			
			params.put("params", encrypt(map, mContext));
		}
		else
		{
			params.put("deviceID", DeviceInfo.getDeviceId(mContext));
			params.put("channel", "kaikai111_web");
			params.put("userType", "android");
			params.put("token", token);
			params.put("categoryID", categoryID);
			params.put("sourceType", sourceType);
			params.put("pageNumber", pageNumber);
		}
		
		mHttpUtil.getMemberCenterComments(mContext, params, new TextHttpResponseHandler()
		{

			@Override
			public void onSuccess(int arg0, Header[] arg1, String json)
			{
				System.out.println("member center payments str:" + json);
				Message msg = new Message();
				
				// The literals mirror the constants: "1" gives 150, "2" gives 151, "3" gives 152.
				// Other values beyond "4" leave what 0 and obj null.
				if(sourceType.equals("1"))
				{
					CommentJokeListBean mCommentJokeListBean = JsonUtil.getCommentJokeListBean(json);
					msg.what = 150;
					msg.obj = mCommentJokeListBean;
				}
				else if(sourceType.equals("2"))
				{
					CommentShowTimeListBean mCommentShowTimeListBean = JsonUtil.getCommentShowTimeListBean(json);
					msg.what = 151;
					msg.obj = mCommentShowTimeListBean;
				}
				else if(sourceType.equals("3"))
				{
					CommentActivityListBean mCommentActivityListBean = JsonUtil.getCommentActivityListBean(json);
					msg.what = 152;
					msg.obj = mCommentActivityListBean;
				}
				else if(sourceType.equals("4"))
				{
					// 204 is 0xcc, the value of MEMBER_CENTER_PARTICIPATION_HANDLER_SHOWDM; the
					// bean comes from getCommentShowDMListBean.
					CommentShowDMListMyBean mCommentShowDMListMyBean = JsonUtil.getCommentShowDMListBean(json);
					msg.what = 204;
					msg.obj = mCommentShowDMListMyBean;
				}
				
				msg.arg1 = isRequest;
				mHandler.sendMessage(msg);
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2,
					Throwable arg3)
			{
				Message msg = new Message();
				msg.what = ERROR;
				msg.obj = arg3.getMessage();
				mHandler.sendMessage(msg);
			}
		});
	}
	
	/**
	 * 获取会员全部发布的内容
	 */
	public void getMemberRelease(final Context mContext, String token, 
			final String categoryID, String smileID, final String sourceType, String pageNumber,
			final Handler mHandler, final int isRequest)
	{
		// Locks on the Context like getJokeList. Inside, a local HttpUtil named mHttpUtil hides
		// the shared field for the rest of this method.
		synchronized(mContext)
		{
		// Because of this local, the call below does not use the instance set up by getInstents.
		HttpUtil mHttpUtil = new HttpUtil();
		RequestParams params = new RequestParams();
		if(isScreet)
		{
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("deviceID", DeviceInfo.getDeviceId(mContext));
			map.put("channel", "kaikai111_web");
			map.put("userType", "android");
			map.put("token", token);
			map.put("categoryID", categoryID);
			map.put("smileID", smileID);
			map.put("sourceType", sourceType);
			map.put("pageNumber", pageNumber);
			
			params.put("params", encrypt(map, mContext));
		}
		else
		{
			params.put("deviceID", DeviceInfo.getDeviceId(mContext));
			params.put("channel", "kaikai111_web");
			params.put("userType", "android");
			params.put("token", token);
			params.put("categoryID", categoryID);
			params.put("smileID", smileID);
			params.put("sourceType", sourceType);
			params.put("pageNumber", pageNumber);
		}
		
		mHttpUtil.getMemberRelease(mContext, params, new TextHttpResponseHandler()
		{

			@Override
			public void onSuccess(int arg0, Header[] arg1, String json)
			{
				System.out.println("json:" + json);
				Message msg = new Message();
				
				if(sourceType.equals("1"))
				{
					ReleaseJokeListBean mReleaseJokeListBean = JsonUtil.getReleaseJokeListBean(json);
					
					// For sourceType "1", categoryID picks the code: "5" gives
					// MEMBER_CENTER_RELEASE_HANDLER_LOVE (0xd1, 209), while "1" and every other
					// category give MEMBER_CENTER_RELEASE_HANDLER_JOKE (144).
					if(categoryID.equals("1"))
					{
					msg.what = MEMBER_CENTER_RELEASE_HANDLER_JOKE;
					msg.obj = mReleaseJokeListBean;
					}
					else if(categoryID.equals("5"))
					{
						msg.what = MEMBER_CENTER_RELEASE_HANDLER_LOVE;
						msg.obj = mReleaseJokeListBean;
					}
					else
					{
						msg.what = MEMBER_CENTER_RELEASE_HANDLER_JOKE;
						msg.obj = mReleaseJokeListBean;
					}
				}
				else if(sourceType.equals("2"))
				{
					ReleaseShowTimeListBean mReleaseShowTimeListBean = JsonUtil.getReleaseShowTimeListBean(json);
					msg.what = MEMBER_CENTER_RELEASE_HANDLER_SHOWTIME;
					msg.obj = mReleaseShowTimeListBean;
				}
				else if(sourceType.equals("3"))
				{
					ReleaseActivityListBean mReleaseActivityListBean = JsonUtil.getReleaseActivityListBean(json);
					msg.what = MEMBER_CENTER_RELEASE_HANDLER_ACTIVITY;
					msg.obj = mReleaseActivityListBean;
				}
				
				// arg1 echoes isRequest; sourceType values other than "1" to "3" leave what 0 and
				// obj null.
				msg.arg1 = isRequest;
				mHandler.sendMessage(msg);
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2,
					Throwable arg3)
			{
				Message msg = new Message();
				msg.what = ERROR;
				msg.obj = arg3.getMessage();
				mHandler.sendMessage(msg);
			}
		});
		}
	}
	
	/**
	 * Exchanges smileCoins for the account of token. The reply is a BaseBean under
	 * MEMBER_ACCOUNT_SMILE_COINS_EXCHANGE (158).
	 */
	public void getMemberAccountSmileCoinsExchange(final Context mContext,
			String token, String smileCoins,
			final Handler mHandler) {
		// Local HttpUtil, not the shared one.
		HttpUtil mHttpUtil = new HttpUtil();
		RequestParams params = new RequestParams();
		if(isScreet)
		{
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("deviceID", DeviceInfo.getDeviceId(mContext));
			map.put("channel", "kaikai111_web");
			map.put("userType", "android");
			map.put("token", token);
			map.put("smileCoins", smileCoins);
			
			params.put("params", encrypt(map, mContext));
		}
		else
		{
			params.put("deviceID", DeviceInfo.getDeviceId(mContext));
			params.put("channel", "kaikai111_web");
			params.put("userType", "android");
			params.put("token", token);
			params.put("smileCoins", smileCoins);
		}
		
		mHttpUtil.getMemberAccountSmileCoinsExchange(mContext, params, new TextHttpResponseHandler()
		{

			@Override
			public void onSuccess(int arg0, Header[] arg1, String json)
			{
				System.out.println("getMemberAccountSmileCoinsExchange:" + json);
				Message msg = new Message();
				BaseBean mBaseBean = JsonUtil.getBaseBean(json);
				msg.what = MEMBER_ACCOUNT_SMILE_COINS_EXCHANGE;
				msg.obj = mBaseBean;
				mHandler.sendMessage(msg);
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2,
					Throwable arg3)
			{
				Message msg = new Message();
				msg.what = ERROR;
				msg.obj = arg3.getMessage();
				mHandler.sendMessage(msg);
			}
		});
	}
	
	/**
	 * Exchanges praiseNum for the account of token. The reply is a BaseBean under
	 * MEMBER_ACCOUNT_PARISE_EXCHANGE (159).
	 */
	public void getMemberAccountPraiseExchange(final Context mContext,
			String token, String praiseNum,
			final Handler mHandler) {
		HttpUtil mHttpUtil = new HttpUtil();
		RequestParams params = new RequestParams();
		if(isScreet)
		{
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("deviceID", DeviceInfo.getDeviceId(mContext));
			map.put("channel", "kaikai111_web");
			map.put("userType", "android");
			map.put("token", token);
			map.put("praiseNum", praiseNum);
			
			params.put("params", encrypt(map, mContext));
		}
		else
		{
			params.put("deviceID", DeviceInfo.getDeviceId(mContext));
			params.put("channel", "kaikai111_web");
			params.put("userType", "android");
			params.put("token", token);
			params.put("praiseNum", praiseNum);
		}
		
		mHttpUtil.getMemberAccountPraiseExchange(mContext, params, new TextHttpResponseHandler()
		{

			@Override
			public void onSuccess(int arg0, Header[] arg1, String json)
			{
				System.out.println("getMemberAccountPraiseExchange:" + json);
				Message msg = new Message();
				BaseBean mBaseBean = JsonUtil.getBaseBean(json);
				msg.what = MEMBER_ACCOUNT_PARISE_EXCHANGE;
				msg.obj = mBaseBean;
				mHandler.sendMessage(msg);
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2,
					Throwable arg3)
			{
				Message msg = new Message();
				msg.what = ERROR;
				msg.obj = arg3.getMessage();
				mHandler.sendMessage(msg);
			}
		});
	}
	
/**
	 * 获取会员账户的统计信息
	 */
	public void getMemberAccountStatistics(final Context mContext, String token, String praiseNum,
			final Handler mHandler)
	{
		// Account statistics. Only the device fields and token are sent, and the reply is a
		// StatisticsBean under STATISTICS (165).
		HttpUtil mHttpUtil = new HttpUtil();
		RequestParams params = new RequestParams();
		if(isScreet)
		{
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("deviceID", DeviceInfo.getDeviceId(mContext));
			map.put("channel", "kaikai111_web");
			map.put("userType", "android");
			map.put("token", token);
			
			params.put("params", encrypt(map, mContext));
		}
		else
		{
			params.put("deviceID", DeviceInfo.getDeviceId(mContext));
			params.put("channel", "kaikai111_web");
			params.put("userType", "android");
			params.put("token", token);
		}
		
		mHttpUtil.getMemberAccountStatistics(mContext, params, new TextHttpResponseHandler()
		{

			@Override
			public void onSuccess(int arg0, Header[] arg1, String json)
			{
				System.out.println("getMemberAccountStatistics:" + json);
				Message msg = new Message();
				StatisticsBean mStatisticsBean = JsonUtil.getStatisticsBean(json);
				msg.what = STATISTICS;
				msg.obj = mStatisticsBean;
				mHandler.sendMessage(msg);
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2,
					Throwable arg3)
			{
				Message msg = new Message();
				msg.what = ERROR;
				msg.obj = arg3.getMessage();
				mHandler.sendMessage(msg);
			}
		});
	}
	
	/**
	 * 笑话分享调用
	 */
	public void getJokeSahre(final Context mContext, String token, String jokeID)
	{
		// Reports a share of jokeID. Both callbacks are empty, so the call is fire-and-forget with
		// no Handler.
		HttpUtil mHttpUtil = new HttpUtil();
		RequestParams params = new RequestParams();
		
		if(isScreet)
		{
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("deviceID", DeviceInfo.getDeviceId(mContext));
			map.put("channel", "kaikai111_web");
			map.put("userType", "android");
			map.put("token", token);
			map.put("jokeID", jokeID);
			
			params.put("params", encrypt(map, mContext));
		}
		else
		{
			params.put("deviceID", DeviceInfo.getDeviceId(mContext));
			params.put("channel", "kaikai111_web");
			params.put("userType", "android");
			params.put("token", token);
			params.put("jokeID", jokeID);
		}
		
		mHttpUtil.getJokeSahre(mContext, params, new TextHttpResponseHandler()
		{

			@Override
			public void onSuccess(int arg0, Header[] arg1, String json)
			{
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2,
					Throwable arg3)
			{
			}
		});
	}
	/**
	 * ShowDM 分享调用
	 */
	public void getShowDMInfoShare(final Context mContext, String token, String showID)
	{
		// Same fire-and-forget share pattern, for a showID.
		HttpUtil mHttpUtil = new HttpUtil();
		RequestParams params = new RequestParams();
		
		if(isScreet)
		{
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("deviceID", DeviceInfo.getDeviceId(mContext));
			map.put("channel", "kaikai111_web");
			map.put("userType", "android");
			map.put("token", token);
			map.put("showID", showID);
			
			params.put("params", encrypt(map, mContext));
		}
		else
		{
			params.put("deviceID", DeviceInfo.getDeviceId(mContext));
			params.put("channel", "kaikai111_web");
			params.put("userType", "android");
			params.put("token", token);
			params.put("showID", showID);
		}
		
		mHttpUtil.getShowDMInfoShare(mContext, params, new TextHttpResponseHandler()
		{

			@Override
			public void onSuccess(int arg0, Header[] arg1, String json)
			{
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2,
					Throwable arg3)
			{
			}
		});
	}
	/**
	 * 主题秀分享调用
	 */
	public void getShowTimeSahre(final Context mContext, String token, String showID)
	{
		// Same share pattern for a show time; it sends the same token and showID fields as
		// getShowDMInfoShare, to another endpoint.
		HttpUtil mHttpUtil = new HttpUtil();
		RequestParams params = new RequestParams();
		
		if(isScreet)
		{
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("deviceID", DeviceInfo.getDeviceId(mContext));
			map.put("channel", "kaikai111_web");
			map.put("userType", "android");
			map.put("token", token);
			map.put("showID", showID);
			
			params.put("params", encrypt(map, mContext));
		}
		else
		{
			params.put("deviceID", DeviceInfo.getDeviceId(mContext));
			params.put("channel", "kaikai111_web");
			params.put("userType", "android");
			params.put("token", token);
			params.put("showID", showID);
		}
		
		mHttpUtil.getShowTimeSahre(mContext, params, new TextHttpResponseHandler()
		{

			@Override
			public void onSuccess(int arg0, Header[] arg1, String json)
			{
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2,
					Throwable arg3)
			{
			}
		});
	}
	
	/**
	 * 获取系统的会员等级等资料
	 */
	public void getSystemMemberRank(final Context mContext,
			final Handler mHandler)
	{
		// Fetches the member rank data, caches it, and also posts it to the Handler.
		HttpUtil mHttpUtil = new HttpUtil();
		RequestParams params = new RequestParams();
		if(isScreet)
		{
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("deviceID", DeviceInfo.getDeviceId(mContext));
			map.put("channel", "kaikai111_web");
			map.put("userType", "android");
			
			params.put("params", encrypt(map, mContext));
		}
		else
		{
			params.put("deviceID", DeviceInfo.getDeviceId(mContext));
			params.put("channel", "kaikai111_web");
			params.put("userType", "android");
		}
		
		mHttpUtil.getSystemMemberRank(mContext, params, new TextHttpResponseHandler()
		{

			@Override
			public void onSuccess(int arg0, Header[] arg1, String json)
			{
				System.out.println("getSystemMemberRank:" + json);
				Message msg = new Message();
				
				SystemRankBean mSystemRankBean = JsonUtil.getSystemRankBean(json);
				// Saved before sending, so by the time the Handler sees SYSTEM_RANK (0xa0, 160)
				// the cached copy is already written.
				SharepreferenceUtil.saveObject(mSystemRankBean, mContext,
						SharepreferenceUtil.SYSTEM_RANK_BEAN, SharepreferenceUtil.SYSTEM_RANK_BEAN_INFO);
				
				msg.what = SYSTEM_RANK;
				msg.obj = mSystemRankBean;
				mHandler.sendMessage(msg);
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2,
					Throwable arg3)
			{
				Message msg = new Message();
				msg.what = ERROR;
				msg.obj = arg3.getMessage();
				mHandler.sendMessage(msg);
			}
		});
	}
	
	/**
	 * Cache-only variant: same request, no Handler, and a failure is ignored.
	 */
	public void getSystemMemberRank(final Context mContext)
	{
		HttpUtil mHttpUtil = new HttpUtil();
		RequestParams params = new RequestParams();
		if(isScreet)
		{
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("deviceID", DeviceInfo.getDeviceId(mContext));
			map.put("channel", "kaikai111_web");
			map.put("userType", "android");
			
			params.put("params", encrypt(map, mContext));
		}
		else
		{
			params.put("deviceID", DeviceInfo.getDeviceId(mContext));
			params.put("channel", "kaikai111_web");
			params.put("userType", "android");
		}
		
		mHttpUtil.getSystemMemberRank(mContext, params, new TextHttpResponseHandler()
		{

			@Override
			public void onSuccess(int arg0, Header[] arg1, String json)
			{
				System.out.println("login str:" + json);
				SystemRankBean mSystemRankBean = JsonUtil.getSystemRankBean(json);
				SharepreferenceUtil.saveObject(mSystemRankBean, mContext,
						SharepreferenceUtil.SYSTEM_RANK_BEAN, SharepreferenceUtil.SYSTEM_RANK_BEAN_INFO);
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2,
					Throwable arg3)
			{
			}
		});
	}


	// -------------------------------------------------------------------------
	/** 
	 * @Title: getActivitySahre 
	 * @Description: 活动任务分享接口
	 * @param mContext
	 * @param token
	 * @param participateID
	 * @return void
	 * @http_data_type String
	 */
	public void getActivitySahre(Context mContext, String token, String participateID) {
		// Fire-and-forget share of participateID; token_map is just the local name of the field
		// map.
		HttpUtil httpUtil = new HttpUtil();
		RequestParams params = new RequestParams();
		if (isScreet) {
			HashMap<String, String> token_map = new HashMap<String, String>();
			token_map.put("deviceID", DeviceInfo.getDeviceId(mContext));
			token_map.put("channel", "kaikai111_web");
			token_map.put("userType", "android");
			token_map.put("token", token);
			token_map.put("participateID", participateID);
			params.put("params", encrypt(token_map ,mContext));
		} else {
			params.put("deviceID", DeviceInfo.getDeviceId(mContext));
			params.put("channel", "kaikai111_web");
			params.put("userType", "android");
			params.put("token", token);
			params.put("participateID", participateID);
		}
		httpUtil.getActivitySahre(mContext, params,
				new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int arg0, Header[] arg1, String arg2) {
					}

					@Override
					public void onFailure(int arg0, Header[] arg1, String arg2,
							Throwable arg3) {
					}
				});
	}
	
	// ----------------------------------------------
	/**
	 * @Title: getShowDMIndex
	 * @Description: 首页
	 * @param mContext
	 * @param token
	 * @param pageNumber 页码
	 * @param city 城市
	 * @param mHandler
	 * @return void
	 * @http_data_type String
	 */
	public void getShowDMIndex(final Context mContext, String token,
			String pageNumber,String city, final int isRequest, final Handler mHandler) {
		// Paged show DM home feed for city, parsed by ShowDMIndexJson rather than JsonUtil. The
		// reply comes under SHOW_DM_LIST (0xa7, 167), with isRequest in arg1.
		HttpUtil httpUtil = new HttpUtil();
		RequestParams params = new RequestParams();
		if (isScreet) {
			HashMap<String, String> token_map = new HashMap<String, String>();
			token_map.put("deviceID", DeviceInfo.getDeviceId(mContext));
			token_map.put("channel", "kaikai111_web");
			token_map.put("userType", "android");
			token_map.put("token", token);
			token_map.put("pageNumber", pageNumber);
			token_map.put("city", city);
			params.put("params", encrypt(token_map ,mContext));
		} else {
			params.put("deviceID", DeviceInfo.getDeviceId(mContext));
			params.put("channel", "kaikai111_web");
			params.put("userType", "android");
			params.put("token", token);
			params.put("city", city);
			params.put("pageNumber", pageNumber);
		}
		httpUtil.getShowDMIndex(mContext, params,
				new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int arg0, Header[] arg1, String arg2) {
						System.out.println("login str:" + arg2);
						Message msg = new Message();
						// ShowDMIndexJson.parseJson turns the text into the list bean used by the
						// next two methods as well.
						ShowDMIndexListBean bean = ShowDMIndexJson
								.parseJson(arg2);
						msg.what = SHOW_DM_LIST;
						msg.arg1 = isRequest;
						msg.obj = bean;
						mHandler.sendMessage(msg);
					}

					@Override
					public void onFailure(int arg0, Header[] arg1, String arg2,
							Throwable arg3) {
						System.out.println("login str:" + arg3.getMessage());
						Message msg = new Message();
						msg.what = ERROR;
						msg.obj = arg3.getMessage();
						mHandler.sendMessage(msg);
					}
				});
	}

	// ----------------------------------------------
	/** 
	 * @Title: getShowInfoSearch 
	 * @Description: 关键字搜索
	 * @param mContext
	 * @param token
	 * @param pageNumber 页码
	 * @param keyword 搜索关键字
	 * @param isRequest
	 * @param mHandler
	 * @return void
	 * @http_data_type String
	 */
	public void getShowInfoSearch(final Context mContext, String token,
			String pageNumber,String keyword, final int isRequest, final Handler mHandler) {
		// Keyword search with the same reply shape and code as getShowDMIndex, so one Handler path
		// can show either.
		HttpUtil httpUtil = new HttpUtil();
		RequestParams params = new RequestParams();
		if (isScreet) {
			HashMap<String, String> token_map = new HashMap<String, String>();
			token_map.put("deviceID", DeviceInfo.getDeviceId(mContext));
			token_map.put("channel", "kaikai111_web");
			token_map.put("userType", "android");
			token_map.put("token", token);
			token_map.put("pageNumber", pageNumber);
			token_map.put("keyword", keyword);
			params.put("params", encrypt(token_map ,mContext));
		} else {
			params.put("deviceID", DeviceInfo.getDeviceId(mContext));
			params.put("channel", "kaikai111_web");
			params.put("userType", "android");
			params.put("token", token);
			params.put("pageNumber", pageNumber);
			params.put("keyword", keyword);
		}
		httpUtil.getShowInfoSearch(mContext, params,
				new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int arg0, Header[] arg1, String arg2) {
						System.out.println("login str:" + arg2);
						Message msg = new Message();
						ShowDMIndexListBean bean = ShowDMIndexJson
								.parseJson(arg2);
						msg.what = SHOW_DM_LIST;
						msg.arg1 = isRequest;
						msg.obj = bean;
						mHandler.sendMessage(msg);
					}

					@Override
					public void onFailure(int arg0, Header[] arg1, String arg2,
							Throwable arg3) {
						System.out.println("login str:" + arg3.getMessage());
						Message msg = new Message();
						msg.what = ERROR;
						msg.obj = arg3.getMessage();
						mHandler.sendMessage(msg);
					}
				});
	}

	// ----------------------------------------------
	/** 
	 * @Title: getShowInfoCross 
	 * @Description:  跨界分类
	 * @param mContext
	 * @param token
	 * @param pageNumber 页码
	 * @param date 周期
	 * @param isRequest
	 * @param mHandler
	 * @return void
	 * @http_data_type String
	 */
	public void getShowInfoCross(final Context mContext, String token,
			String pageNumber,String date, final int isRequest, final Handler mHandler) {
		// Filtered by date instead of keyword; the reply again uses SHOW_DM_LIST and the same
		// parser.
		HttpUtil httpUtil = new HttpUtil();
		RequestParams params = new RequestParams();
		if (isScreet) {
			HashMap<String, String> token_map = new HashMap<String, String>();
			token_map.put("deviceID", DeviceInfo.getDeviceId(mContext));
			token_map.put("channel", "kaikai111_web");
			token_map.put("userType", "android");
			token_map.put("token", token);
			token_map.put("pageNumber", pageNumber);
			token_map.put("date", date);
			params.put("params", encrypt(token_map ,mContext));
		} else {
			params.put("deviceID", DeviceInfo.getDeviceId(mContext));
			params.put("channel", "kaikai111_web");
			params.put("userType", "android");
			params.put("token", token);
			params.put("pageNumber", pageNumber);
			params.put("date", date);
		}
		httpUtil.getShowInfoCross(mContext, params,
				new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int arg0, Header[] arg1, String arg2) {
						System.out.println("login str:" + arg2);
						Message msg = new Message();
						ShowDMIndexListBean bean = ShowDMIndexJson
								.parseJson(arg2);
						msg.what = SHOW_DM_LIST;
						msg.arg1 = isRequest;
						msg.obj = bean;
						mHandler.sendMessage(msg);
					}

					@Override
					public void onFailure(int arg0, Header[] arg1, String arg2,
							Throwable arg3) {
						System.out.println("login str:" + arg3.getMessage());
						Message msg = new Message();
						msg.what = ERROR;
						msg.obj = arg3.getMessage();
						mHandler.sendMessage(msg);
					}
				});
	}

	// ----------------------------------------------
	/**
	 * @Title: getMemberShowDMAlbums
	 * @Description: 秀相册列表(我的和关注的)
	 * @param mContext
	 * @param token
	 * @param pageNumber
	 *            页码
	 * @param mHandler
	 * @return void
	 * @http_data_type String
	 */
	public void getMemberShowDMAlbums(final Context mContext,
			String token,String type, String pageNumber, final int isRequest,
			final Handler mHandler) {
		// Album list for token, filtered by type. It is parsed by ShowDMAlbumListJson and sent
		// under MEMBER_SHOW_DM_ALBUMS (0xa8, 168).
		HttpUtil httpUtil = new HttpUtil();
		RequestParams params = new RequestParams();
		if (isScreet) {
			HashMap<String, String> token_map = new HashMap<String, String>();
			token_map.put("deviceID", DeviceInfo.getDeviceId(mContext));
			token_map.put("channel", "kaikai111_web");
			token_map.put("userType", "android");
			token_map.put("token", token);
			token_map.put("type", type);
			token_map.put("pageNumber", pageNumber);
			params.put("params", encrypt(token_map ,mContext));
		} else {
			params.put("deviceID", DeviceInfo.getDeviceId(mContext));
			params.put("channel", "kaikai111_web");
			params.put("userType", "android");
			params.put("token", token);
			params.put("type", type);
			params.put("pageNumber", pageNumber);
		}
		httpUtil.getMemberShowDMAlbums(mContext, params,
				new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int arg0, Header[] arg1, String arg2) {
						System.out.println("login str:" + arg2);
						Message msg = new Message();
						ShowDMAlbumList bean = ShowDMAlbumListJson
								.parseJson(arg2);
						msg.what = MEMBER_SHOW_DM_ALBUMS;
						msg.arg1 = isRequest;
						msg.obj = bean;
						mHandler.sendMessage(msg);
					}

					@Override
					public void onFailure(int arg0, Header[] arg1, String arg2,
							Throwable arg3) {
						System.out.println("login str:" + arg3.getMessage());
						Message msg = new Message();
						msg.what = ERROR;
						msg.obj = arg3.getMessage();
						mHandler.sendMessage(msg);
					}
				});
	}

	// ----------------------------------------------
	/**
	 * @Title: getMemberAlbum
	 * @Description: 个人秀相册
	 * @param mContext
	 * @param token
	 * @param pageNumber
	 *            页码
	 * @param type
	 *            类型
	 * @param isRequest
	 * @param mHandler
	 * @return void
	 * @http_data_type String
	 */
	public void getMemberAlbum(final Context mContext, String token,
			String smileID, String pageNumber, String type,
			final int isRequest, final Handler mHandler) {
		// Albums of another member, smileID; same parser and same code as getMemberShowDMAlbums.
		HttpUtil httpUtil = new HttpUtil();
		RequestParams params = new RequestParams();
		if (isScreet) {
			HashMap<String, String> token_map = new HashMap<String, String>();
			token_map.put("deviceID", DeviceInfo.getDeviceId(mContext));
			token_map.put("channel", "kaikai111_web");
			token_map.put("userType", "android");
			token_map.put("token", token);
			token_map.put("smileID", smileID);
			token_map.put("type", type);
			token_map.put("pageNumber", pageNumber);
			params.put("params", encrypt(token_map ,mContext));
		} else {
			params.put("deviceID", DeviceInfo.getDeviceId(mContext));
			params.put("channel", "kaikai111_web");
			params.put("userType", "android");
			params.put("token", token);
			params.put("smileID", smileID);
			params.put("type", type);
			params.put("pageNumber", pageNumber);
		}
		httpUtil.getMemberAlbum(mContext, params,
				new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int arg0, Header[] arg1, String arg2) {
						System.out.println("login str:" + arg2);
						Message msg = new Message();
						ShowDMAlbumList bean = ShowDMAlbumListJson
								.parseJson(arg2);
						msg.what = MEMBER_SHOW_DM_ALBUMS;
						msg.arg1 = isRequest;
						msg.obj = bean;
						mHandler.sendMessage(msg);
					}

					@Override
					public void onFailure(int arg0, Header[] arg1, String arg2,
							Throwable arg3) {
						System.out.println("login str:" + arg3.getMessage());
						Message msg = new Message();
						msg.what = ERROR;
						msg.obj = arg3.getMessage();
						mHandler.sendMessage(msg);
					}
				});
	}

	// ----------------------------------------------
	/** 
	 * @Title: getShowDMAlbumAdd 
	 * @Description: 相册创建和修改
	 * @param mContext
	 * @param token
	 * @param type 类型
	 * @param albumName 相册名
	 * @param isCharge 是否收费
	 * @param chargeAmount 收费金额
	 * @param descr 描述
	 * @param mHandler
	 * @return void
	 * @http_data_type String
	 */
	public void getShowDMAlbumAdd(final Context mContext,
			String token,String type, String albumName,String isCharge,String chargeAmount,String descr, final Handler mHandler) {
		// Creates an album. The reply is a BaseBean under SHOW_DM_ALBUMS_ADD (0xa9, 169);
		// getShowDMAlbumUpdate sends the same fields plus albumID.
		HttpUtil httpUtil = new HttpUtil();
		RequestParams params = new RequestParams();
		if (isScreet) {
			HashMap<String, String> token_map = new HashMap<String, String>();
			token_map.put("deviceID", DeviceInfo.getDeviceId(mContext));
			token_map.put("channel", "kaikai111_web");
			token_map.put("userType", "android");
			token_map.put("token", token);
			token_map.put("albumName", albumName);
			token_map.put("type", type);
			token_map.put("isCharge", isCharge);
			token_map.put("chargeAmount", chargeAmount);
			token_map.put("descr", descr);
			params.put("params", encrypt(token_map ,mContext));
		} else {
			params.put("deviceID", DeviceInfo.getDeviceId(mContext));
			params.put("channel", "kaikai111_web");
			params.put("userType", "android");
			params.put("token", token);
			params.put("type", type);
			params.put("albumName", albumName);
			params.put("isCharge", isCharge);
			params.put("chargeAmount", chargeAmount);
			params.put("descr", descr);
		}
		httpUtil.getShowDMAlbumAdd(mContext, params,
				new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int arg0, Header[] arg1, String arg2) {
						System.out.println("login str:" + arg2);
						Message msg = new Message();
						BaseBean bean = JsonUtil.getBaseBean(arg2);
						msg.what = SHOW_DM_ALBUMS_ADD;
						msg.obj = bean;
						mHandler.sendMessage(msg);
					}

					@Override
					public void onFailure(int arg0, Header[] arg1, String arg2,
							Throwable arg3) {
						System.out.println("login str:" + arg3.getMessage());
						Message msg = new Message();
						msg.what = ERROR;
						msg.obj = arg3.getMessage();
						mHandler.sendMessage(msg);
					}
				});
	}

	// ----------------------------------------------
	/** 
	 * @Title: getShowDMAlbumDelete 
	 * @Description: 相册删除
	 * @param mContext
	 * @param token
	 * @param albumID
	 * @param mHandler
	 * @return void
	 * @http_data_type String
	 */
	public void getShowDMAlbumDelete(final Context mContext,
			String token, String albumID, final Handler mHandler) {
		// Deletes albumID. The reply is a BaseBean under SHOW_DM_ALBUMS_DELETE (0xbc, 188).
		HttpUtil httpUtil = new HttpUtil();
		RequestParams params = new RequestParams();
		if (isScreet) {
			HashMap<String, String> token_map = new HashMap<String, String>();
			token_map.put("deviceID", DeviceInfo.getDeviceId(mContext));
			token_map.put("channel", "kaikai111_web");
			token_map.put("userType", "android");
			token_map.put("token", token);
			token_map.put("albumID", albumID);
			params.put("params", encrypt(token_map ,mContext));
		} else {
			params.put("deviceID", DeviceInfo.getDeviceId(mContext));
			params.put("channel", "kaikai111_web");
			params.put("userType", "android");
			params.put("token", token);
			params.put("albumID", albumID);
		}
		httpUtil.getShowDMAlbumDelete(mContext, params,
				new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int arg0, Header[] arg1, String arg2) {
						System.out.println("login str:" + arg2);
						Message msg = new Message();
						BaseBean bean = JsonUtil.getBaseBean(arg2);
						msg.what = SHOW_DM_ALBUMS_DELETE;
						msg.obj = bean;
						mHandler.sendMessage(msg);
					}

					@Override
					public void onFailure(int arg0, Header[] arg1, String arg2,
							Throwable arg3) {
						System.out.println("login str:" + arg3.getMessage());
						Message msg = new Message();
						msg.what = ERROR;
						msg.obj = arg3.getMessage();
						mHandler.sendMessage(msg);
					}
				});
	}

	// ----------------------------------------------
	/** 
	 * @Title: getShowDMInfoAdd 
	 * @Description: 秀动态-发布秀
	 * @param mContext
	 * @param token
	 * @param type 类型
	 * @param albumID
	 * @param content 内容
	 * @param fileID 文件id
	 * @param province
	 * @param city
	 * @param area
	 * @param address
	 * @param mHandler
	 * @return void
	 * @http_data_type String
	 */
	public void getShowDMInfoAdd(final Context mContext,
			String token,String type, String albumID,String content,String fileID,
			String province,String city,String area,String address,
			final Handler mHandler) {
		// Posts a show into albumID, referencing an uploaded fileID. The reply comes under
		// SHOW_DM_INFO_ADD (0xaa, 170).
		HttpUtil httpUtil = new HttpUtil();
		RequestParams params = new RequestParams();
		if (isScreet) {
			HashMap<String, String> token_map = new HashMap<String, String>();
			token_map.put("deviceID", DeviceInfo.getDeviceId(mContext));
			token_map.put("channel", "kaikai111_web");
			token_map.put("userType", "android");
			token_map.put("token", token);
			token_map.put("type", type);
			token_map.put("albumID", albumID);
			token_map.put("content", content);
			token_map.put("fileID", fileID);
			token_map.put("province", province);
			token_map.put("city", city);
			token_map.put("area", area);
			token_map.put("address", address);
			params.put("params", encrypt(token_map ,mContext));
		} else {
			params.put("deviceID", DeviceInfo.getDeviceId(mContext));
			params.put("channel", "kaikai111_web");
			params.put("userType", "android");
			params.put("token", token);
			params.put("type", type);
			params.put("albumID", albumID);
			params.put("content", content);
			params.put("fileID", fileID);
			params.put("province", province);
			params.put("city", city);
			params.put("area", area);
			params.put("address", address);
		}
		httpUtil.getShowDMInfoAdd(mContext, params,
				new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int arg0, Header[] arg1, String arg2) {
						System.out.println("login str:" + arg2);
						Message msg = new Message();
						BaseBean bean = JsonUtil.getBaseBean(arg2);
						msg.what = SHOW_DM_INFO_ADD;
						msg.obj = bean;
						mHandler.sendMessage(msg);
					}

					@Override
					public void onFailure(int arg0, Header[] arg1, String arg2,
							Throwable arg3) {
						System.out.println("login str:" + arg3.getMessage());
						Message msg = new Message();
						msg.what = ERROR;
						msg.obj = arg3.getMessage();
						mHandler.sendMessage(msg);
					}
				});
	}

	// ----------------------------------------------
	/** 
	 * @Title: getShowDMInfoList 
	 * @Description: 动态列表
	 * @param mContext
	 * @param token
	 * @param albumID 相册id
	 * @param pageNumber 页码
	 * @param mHandler
	 * @return void
	 * @http_data_type String
	 */
	public void getShowDMInfoList(final Context mContext, String token,
			String albumID,String pageNumber,
			final Handler mHandler) {
		// Shows in one album, with no isRequest, so arg1 stays 0. An overload further down adds
		// isRequest.
		HttpUtil httpUtil = new HttpUtil();
		RequestParams params = new RequestParams();
		if (isScreet) {
			HashMap<String, String> token_map = new HashMap<String, String>();
			token_map.put("deviceID", DeviceInfo.getDeviceId(mContext));
			token_map.put("channel", "kaikai111_web");
			token_map.put("userType", "android");
			token_map.put("token", token);
			token_map.put("albumID", albumID);
			token_map.put("pageNumber", pageNumber);
			params.put("params", encrypt(token_map ,mContext));
		} else {
			params.put("deviceID", DeviceInfo.getDeviceId(mContext));
			params.put("channel", "kaikai111_web");
			params.put("userType", "android");
			params.put("token", token);
			params.put("albumID", albumID);
			params.put("pageNumber", pageNumber);
		}
		httpUtil.getShowDMInfoList(mContext, params,
				new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int arg0, Header[] arg1, String arg2) {
						System.out.println("login str:" + arg2);
						Message msg = new Message();
						ShowDMAlbumInfoListBean bean = ShowDMAlbumInfoListJson
								.parseJson(arg2);
						msg.what = SHOW_DM_INFO_LIST;
						msg.obj = bean;
						mHandler.sendMessage(msg);
					}

					@Override
					public void onFailure(int arg0, Header[] arg1, String arg2,
							Throwable arg3) {
						System.out.println("login str:" + arg3.getMessage());
						Message msg = new Message();
						msg.what = ERROR;
						msg.obj = arg3.getMessage();
						mHandler.sendMessage(msg);
					}
				});
	}

	// ----------------------------------------------
	/** 
	 * @Title: getMemberCenterShowList 
	 * @Description: 个人中心-动态列表
	 * @param mContext
	 * @param token
	 * @param albumID 相册id
	 * @param pageNumber 页码
	 * @param mHandler
	 * @return void
	 * @http_data_type String
	 */
	public void getMemberCenterShowList(final Context mContext, String token,
			String albumID,String pageNumber,
			final Handler mHandler) {
		// Same fields and parser as getShowDMInfoList, against the member center endpoint; both
		// answer SHOW_DM_INFO_LIST (0xab, 171).
		HttpUtil httpUtil = new HttpUtil();
		RequestParams params = new RequestParams();
		if (isScreet) {
			HashMap<String, String> token_map = new HashMap<String, String>();
			token_map.put("deviceID", DeviceInfo.getDeviceId(mContext));
			token_map.put("channel", "kaikai111_web");
			token_map.put("userType", "android");
			token_map.put("token", token);
			token_map.put("albumID", albumID);
			token_map.put("pageNumber", pageNumber);
			params.put("params", encrypt(token_map ,mContext));
		} else {
			params.put("deviceID", DeviceInfo.getDeviceId(mContext));
			params.put("channel", "kaikai111_web");
			params.put("userType", "android");
			params.put("token", token);
			params.put("albumID", albumID);
			params.put("pageNumber", pageNumber);
		}
		httpUtil.getMemberCenterShowList(mContext, params,
				new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int arg0, Header[] arg1, String arg2) {
						System.out.println("login str:" + arg2);
						Message msg = new Message();
						ShowDMAlbumInfoListBean bean = ShowDMAlbumInfoListJson
								.parseJson(arg2);
						msg.what = SHOW_DM_INFO_LIST;
						msg.obj = bean;
						mHandler.sendMessage(msg);
					}

					@Override
					public void onFailure(int arg0, Header[] arg1, String arg2,
							Throwable arg3) {
						System.out.println("login str:" + arg3.getMessage());
						Message msg = new Message();
						msg.what = ERROR;
						msg.obj = arg3.getMessage();
						mHandler.sendMessage(msg);
					}
				});
	}

	// ----------------------------------------------
	/** 
	 * @Title: getMemberCenterShowList 
	 * @Description: 个人中心-动态列表
	 * @param mContext
	 * @param token
	 * @param albumID 相册id
	 * @param pageNumber 页码
	 * @param isRequest
	 * @param mHandler
	 * @return void
	 * @http_data_type String
	 */
	public void getMemberCenterShowList(final Context mContext, String token,
			String albumID,String pageNumber,final int isRequest,
			final Handler mHandler) {
		// Member center variant that also returns isRequest in arg1.
		HttpUtil httpUtil = new HttpUtil();
		RequestParams params = new RequestParams();
		if (isScreet) {
			HashMap<String, String> token_map = new HashMap<String, String>();
			token_map.put("deviceID", DeviceInfo.getDeviceId(mContext));
			token_map.put("channel", "kaikai111_web");
			token_map.put("userType", "android");
			token_map.put("token", token);
			token_map.put("albumID", albumID);
			token_map.put("pageNumber", pageNumber);
			params.put("params", encrypt(token_map ,mContext));
		} else {
			params.put("deviceID", DeviceInfo.getDeviceId(mContext));
			params.put("channel", "kaikai111_web");
			params.put("userType", "android");
			params.put("token", token);
			params.put("albumID", albumID);
			params.put("pageNumber", pageNumber);
		}
		httpUtil.getMemberCenterShowList(mContext, params,
				new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int arg0, Header[] arg1, String arg2) {
						System.out.println("login str:" + arg2);
						Message msg = new Message();
						ShowDMAlbumInfoListBean bean = ShowDMAlbumInfoListJson
								.parseJson(arg2);
						msg.what = SHOW_DM_INFO_LIST;
						msg.arg1 = isRequest;
						msg.obj = bean;
						mHandler.sendMessage(msg);
					}

					@Override
					public void onFailure(int arg0, Header[] arg1, String arg2,
							Throwable arg3) {
						System.out.println("login str:" + arg3.getMessage());
						Message msg = new Message();
						msg.what = ERROR;
						msg.obj = arg3.getMessage();
						mHandler.sendMessage(msg);
					}
				});
	}

	
	/**
	 * 获取相册下所有秀列表的列表
	 * @param mContext
	 * @param token
	 * @param albumID
	 * @param mHandler
	 */
	public void getShowDMInfoList(Context mContext, String token, String albumID, String pageNumber, int isRequest, final Handler mHandler){
		// Overload of getShowDMInfoList with isRequest. isRequest is not declared final, yet the
		// callback reads it; that compiles because it is never reassigned.
		HttpUtil httpUtil = new HttpUtil();
		
		RequestParams params = new RequestParams();
		if (isScreet) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("deviceID", DeviceInfo.getDeviceId(mContext));
			map.put("channel", "kaikai111_web");
			map.put("userType", "android");
			map.put("token", token);
			map.put("albumID", albumID);
			map.put("pageNumber", pageNumber);
			
			params.put("params", encrypt(map, mContext));
		}else {
			params.put("deviceID", DeviceInfo.getDeviceId(mContext));
			params.put("channel", "kaikai111_web");
			params.put("userType", "android");
			params.put("token", token);
			params.put("albumID", albumID);
			params.put("pageNumber", pageNumber);
		}
		httpUtil.getShowDMInfoList(mContext, params, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String str) {
				System.out.println("login str:" + str);
				Message mMessage = new Message();
				ShowDMAlbumInfoListBean ob = ShowDMAlbumInfoListJson.parseJson(str);
				mMessage.what = SHOW_DM_INFO_LIST;
				mMessage.arg1 = isRequest;
				mMessage.obj = ob;
				mHandler.sendMessage(mMessage);
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				System.out.println("login str:" + throwable.getMessage());
				Message mMessage = new Message();
				mMessage.what = ERROR;
				mMessage.obj = throwable.getMessage();
				mHandler.sendMessage(mMessage);
			}
		});
		
	}
	
	/**
	 * 获取秀的评论列表
	 * @param mContext
	 * @param token
	 * @param showID
	 * @param mHandler
	 */
	public void getShowDMCommentsList(Context mContext, String token, String showID, String pageNumber, int isRequest, final Handler mHandler){
		// Comments on showID, parsed by CommentShowDMJson into a CommentShowDMBean under
		// SHOW_DM_COMMENTS_LIST (0xac, 172).
		HttpUtil httpUtil = new HttpUtil();
		
		RequestParams params = new RequestParams();
		if (isScreet) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("deviceID", DeviceInfo.getDeviceId(mContext));
			map.put("channel", "kaikai111_web");
			map.put("userType", "android");
			map.put("token", token);
			map.put("showID", showID);
			map.put("pageNumber", pageNumber);
			
			params.put("params", encrypt(map, mContext));
		}else {
			params.put("deviceID", DeviceInfo.getDeviceId(mContext));
			params.put("channel", "kaikai111_web");
			params.put("userType", "android");
			params.put("token", token);
			params.put("showID", showID);
			params.put("pageNumber", pageNumber);
		}
		httpUtil.getShowDMCommentsList(mContext, params, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String str) {
				System.out.println("login str:" + str);
				Message mMessage = new Message();
				// A json-package parser, not JsonUtil.
				CommentShowDMBean ob = CommentShowDMJson.parseJson(str);
				mMessage.what = SHOW_DM_COMMENTS_LIST;
				mMessage.arg1 = isRequest;
				mMessage.obj = ob;
				mHandler.sendMessage(mMessage);
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				System.out.println("login str:" + throwable.getMessage());
				Message mMessage = new Message();
				mMessage.what = ERROR;
				mMessage.obj = throwable.getMessage();
				mHandler.sendMessage(mMessage);
			}
		});
		
	}
	
	/**
	 * 添加评论 图片/音频
	 * @param mContext
	 * @param token
	 * @param showID
	 * @param content
	 * @param pictureUrl
	 * @param soundUrl
	 * @param videoUrl
	 * @param mHandler
	 */
	public void getShowDMCommentsAdd(Context mContext, String token, String showID,
			String content, String pictureUrl, String soundUrl, String videoUrl,
			final Handler mHandler){
		// Comment with optional media URLs supplied by the caller. The reply is a BaseBean under
		// SHOW_DM_COMMENT_ADD (0xad, 173).
		HttpUtil httpUtil = new HttpUtil();
		
		RequestParams params = new RequestParams();
		if (isScreet) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("deviceID", DeviceInfo.getDeviceId(mContext));
			map.put("channel", "kaikai111_web");
			map.put("userType", "android");
			map.put("token", token);
			map.put("showID", showID);
			map.put("content", content);
			map.put("pictureUrl", pictureUrl);
			map.put("soundUrl", soundUrl);
			map.put("videoUrl", videoUrl);
			
			params.put("params", encrypt(map, mContext));
		}else {
			params.put("deviceID", DeviceInfo.getDeviceId(mContext));
			params.put("channel", "kaikai111_web");
			params.put("userType", "android");
			params.put("token", token);
			params.put("showID", showID);
			params.put("content", content);
			params.put("pictureUrl", pictureUrl);
			params.put("soundUrl", soundUrl);
			params.put("videoUrl", videoUrl);
		}
		httpUtil.getShowDMCommentsAdd(mContext, params, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String str) {
				System.out.println("login str:" + str);
				Message mMessage = new Message();
				BaseBean ob = JsonUtil.getBaseBean(str);
				mMessage.what = SHOW_DM_COMMENT_ADD;
				mMessage.obj = ob;
				mHandler.sendMessage(mMessage);
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				System.out.println("login str:" + throwable.getMessage());
				Message mMessage = new Message();
				mMessage.what = ERROR;
				mMessage.obj = throwable.getMessage();
				mHandler.sendMessage(mMessage);
			}
		});
		
	}
	
	/**
	 * 删除秀
	 * @param mContext
	 * @param token
	 * @param showID
	 * @param albumID
	 * @param mHandler
	 */
	public void getShowDMInfoDelete(Context mContext, String token, String showID, String albumID, final Handler mHandler){
		// Deletes a show; it needs both showID and albumID. The reply comes under
		// SHOW_DM_INFO_DELETE (0xae, 174).
		HttpUtil httpUtil = new HttpUtil();
		
		RequestParams params = new RequestParams();
		if (isScreet) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("deviceID", DeviceInfo.getDeviceId(mContext));
			map.put("channel", "kaikai111_web");
			map.put("userType", "android");
			map.put("token", token);
			map.put("showID", showID);
			map.put("albumID", albumID);
			
			params.put("params", encrypt(map, mContext));
		}else {
			params.put("deviceID", DeviceInfo.getDeviceId(mContext));
			params.put("channel", "kaikai111_web");
			params.put("userType", "android");
			params.put("token", token);
			params.put("showID", showID);
			params.put("albumID", albumID);
		}
		httpUtil.getShowDMInfoDelete(mContext, params, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String str) {
				System.out.println("login str:" + str);
				Message mMessage = new Message();
				BaseBean ob = JsonUtil.getBaseBean(str);
				mMessage.what = SHOW_DM_INFO_DELETE;
				mMessage.obj = ob;
				mHandler.sendMessage(mMessage);
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				System.out.println("login str:" + throwable.getMessage());
				Message mMessage = new Message();
				mMessage.what = ERROR;
				mMessage.obj = throwable.getMessage();
				mHandler.sendMessage(mMessage);
			}
		});
		
	}
	
	/**
	 * 移动秀
	 * @param mContext
	 * @param token
	 * @param showID
	 * @param albumID
	 * @param oldAlbumID
	 * @param mHandler
	 */
	public void getShowDMInfoMove(Context mContext, String token, String showID, String albumID, String oldAlbumID, final Handler mHandler){
		// Moves a show between albums. The reply comes under SHOW_DM_INFO_MOVE (0xaf, 175).
		HttpUtil httpUtil = new HttpUtil();
		
		RequestParams params = new RequestParams();
		if (isScreet) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("deviceID", DeviceInfo.getDeviceId(mContext));
			map.put("channel", "kaikai111_web");
			map.put("userType", "android");
			map.put("token", token);
			map.put("showID", showID);
			// albumID is the destination and is sent as newAlbumID; oldAlbumID is the source.
			map.put("newAlbumID", albumID);
			map.put("oldAlbumID", oldAlbumID);
			
			params.put("params", encrypt(map, mContext));
		}else {
			params.put("deviceID", DeviceInfo.getDeviceId(mContext));
			params.put("channel", "kaikai111_web");
			params.put("userType", "android");
			params.put("token", token);
			params.put("showID", showID);
			params.put("newAlbumID", albumID);
			params.put("oldAlbumID", oldAlbumID);
		}
		httpUtil.getShowDMInfoMove(mContext, params, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String str) {
				System.out.println("login str:" + str);
				Message mMessage = new Message();
				BaseBean ob = JsonUtil.getBaseBean(str);
				mMessage.what = SHOW_DM_INFO_MOVE;
				mMessage.obj = ob;
				mHandler.sendMessage(mMessage);
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				System.out.println("login str:" + throwable.getMessage());
				Message mMessage = new Message();
				mMessage.what = ERROR;
				mMessage.obj = throwable.getMessage();
				mHandler.sendMessage(mMessage);
			}
		});
		
	}
	
	/**
	 * 相册的更新
	 * @param mContext
	 * @param token
	 * @param type
	 * @param albumID
	 * @param albumName
	 * @param isCharge
	 * @param chargeAmount
	 * @param descr
	 * @param mHandler
	 */
	public void getShowDMAlbumUpdate(Context mContext, String token, String albumID, String type, String albumName,
			String isCharge, String chargeAmount, String descr,
			final Handler mHandler){
		// The argument order differs from getShowDMAlbumAdd: albumID comes before type. The reply
		// comes under SHOW_DM_ALBUMS_UPDATE (0xb0, 176).
		HttpUtil httpUtil = new HttpUtil();
		RequestParams params = new RequestParams();
		if (isScreet) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("deviceID", DeviceInfo.getDeviceId(mContext));
			map.put("channel", "kaikai111_web");
			map.put("userType", "android");
			map.put("token", token);
			map.put("type", type);
			map.put("albumID", albumID);
			map.put("albumName", albumName);
			map.put("isCharge", isCharge);
			map.put("chargeAmount", chargeAmount);
			map.put("descr", descr);
			params.put("params", encrypt(map, mContext));
		}else {
			params.put("deviceID", DeviceInfo.getDeviceId(mContext));
			params.put("channel", "kaikai111_web");
			params.put("userType", "android");
			params.put("token", token);
			params.put("type", type);
			params.put("albumID", albumID);
			params.put("albumName", albumName);
			params.put("isCharge", isCharge);
			params.put("chargeAmount", chargeAmount);
			params.put("descr", descr);
		}
		httpUtil.getShowDMAlbumUpdate(mContext, params, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String str) {
				System.out.println("login str:" + str);
				Message mMessage = new Message();
				BaseBean ob = JsonUtil.getBaseBean(str);
				mMessage.what = SHOW_DM_ALBUMS_UPDATE;
				mMessage.obj = ob;
				mHandler.sendMessage(mMessage);
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				System.out.println("login str:" + throwable.getMessage());
				Message mMessage = new Message();
				mMessage.what = ERROR;
				mMessage.obj = throwable.getMessage();
				mHandler.sendMessage(mMessage);
			}
		});
		
	}
	
	/**
	 * 购买秀付款
	 * @param mContext
	 * @param token
	 * @param mHandler
	 */
	public void getShowInfoPayment(Context mContext, String token, String showID,
			final Handler mHandler){
		// Buys showID. The reply comes under SHOW_DM_INFO_PAYMENT (0xb1, 177).
		HttpUtil httpUtil = new HttpUtil();
		RequestParams params = new RequestParams();
		if (isScreet) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("deviceID", DeviceInfo.getDeviceId(mContext));
			map.put("channel", "kaikai111_web");
			map.put("userType", "android");
			map.put("token", token);
			map.put("showID", showID);
			params.put("params", encrypt(map, mContext));
		}else {
			params.put("deviceID", DeviceInfo.getDeviceId(mContext));
			params.put("channel", "kaikai111_web");
			params.put("userType", "android");
			params.put("token", token);
			params.put("showID", showID);
		}
		
		httpUtil.getShowInfoPayment(mContext, params, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String str) {
				System.out.println("login str:" + str);
				Message mMessage = new Message();
				BaseBean ob = JsonUtil.getBaseBean(str);
				mMessage.what = SHOW_DM_INFO_PAYMENT;
				mMessage.obj = ob;
				mHandler.sendMessage(mMessage);
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				System.out.println("login str:" + throwable.getMessage());
				Message mMessage = new Message();
				mMessage.what = ERROR;
				mMessage.obj = throwable.getMessage();
				mHandler.sendMessage(mMessage);
			}
		});
		
	}
	
	/**
	 * 秀点赞
	 * @param mContext
	 * @param token
	 * @param showID
	 * @param praiseType
	 */
	public void getShowInfoPraise(Context mContext, String token, String showID,
			String praiseType){
		// Fire-and-forget praise on the shared mHttpUtil; success only prints, and a failure is
		// ignored.
		RequestParams params = new RequestParams();
		if (isScreet) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("deviceID", DeviceInfo.getDeviceId(mContext));
			map.put("channel", "kaikai111_web");
			map.put("userType", "android");
			map.put("token", token);
			map.put("showID", showID);
			map.put("praiseType", praiseType);
			params.put("params", encrypt(map, mContext));
		}else {
			params.put("deviceID", DeviceInfo.getDeviceId(mContext));
			params.put("channel", "kaikai111_web");
			params.put("userType", "android");
			params.put("token", token);
			params.put("showID", showID);
			params.put("praiseType", praiseType);
		}
		
		// There is no Handler parameter, so the caller cannot see the result.
		mHttpUtil.getShowInfoPraise(mContext, params, new TextHttpResponseHandler() {					
			@Override
			public void onSuccess(int statusCode, Header[] headers, String str) {
				System.out.println("login str:" + str);
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
			}
		});
		
	}
	
	
	/**
	 * Returns the cached file at once when one exists under the hash key. Otherwise it returns
	 * null and, if a download starts, delivers the file later as what 166, with obj {gifView,
	 * file} and arg1 = position.
	 */
	public File getFileByByte(final Context mContext, final String headImg, final int position, final GifImageView gifView, final Handler handler) {
		File mFile = null;
		// The cache key is the URL's String.hashCode as decimal text, so "abc" maps to "96354"; a
		// negative hash keeps its minus sign.
		boolean isHaveHeadImgFile = FileUtils.isGifFileExist(headImg.hashCode() + "");
		if (isHaveHeadImgFile) {// 本地存在图片
			mFile = FileUtils.getFile(headImg.hashCode() + "");
		} else {// 没有则去下载
			// A download only starts when the key is not in downGifList; success below removes the
			// key.
			if (!downGifList.contains(headImg.hashCode() + "")) {
				// A fresh AsyncHttpClient per download, independent of HttpUtil and of isScreet:
				// the URL is fetched with a plain GET and no app fields.
				AsyncHttpClient client = new AsyncHttpClient(); // 创建异步请求的客户端对象
				client.get(headImg, // 指定文件的 URL
			    		new AsyncHttpResponseHandler() {// 匿名内部类，处理返回的二进制数据内容 
			    			@Override
			    			public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {// 下载成功后需要执行的操作
			    				// 方法中的statusCode状态码，headers是服务器端返回的报文头，binaryData是服务器端返回的数据的封装
			    				File mFile = FileUtils.writeFile(binaryData, "gif", headImg.hashCode() + ""); //保存文件
			    				// The key is removed so a later call is governed by the cache
			    				// check alone.
			    				downGifList.remove(headImg.hashCode() + "");
			    				//通知更新图片
								Message mMessage = new Message();
								// View first, file second.
								Object[] data = {gifView, mFile};
								mMessage.what = GIF_FILE;
								mMessage.obj = data;
								mMessage.arg1 = position;
								handler.sendMessage(mMessage);
			    			}
		
			    			@Override
			    			public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
			    				// 下载失败后通知
			    				Message mMessage = new Message();
								// Unlike other ERROR messages, this one has no obj, so a Handler
								// reading obj gets null.
								mMessage.what = ERROR;
								handler.sendMessage(mMessage);
			    			}
			    		}
				);
			}
			
		}
		// null here means the file was not cached at call time; it may still arrive later by
		// message.
		return mFile;
	}
	
	/**
	 * 生成充值订单
	 * @param mContext
	 * @param token
	 * @param rechargeType
	 * @param amount
	 * @param mHandler
	 */
	public void getRechargeOrdersBuid(Context mContext, String token, String rechargeType,
			String amount, final Handler mHandler){
		
		// Creates a recharge order of rechargeType and amount. The reply is a
		// ReChargeBuildOrderBean under RECHARGE_BUILD_ORDER (0xb4, 180).
		RequestParams params = new RequestParams();
		if (isScreet) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("deviceID", DeviceInfo.getDeviceId(mContext));
			map.put("channel", "kaikai111_web");
			map.put("userType", "android");
			map.put("token", token);
			map.put("rechargeType", rechargeType);
			map.put("amount", amount);
			params.put("params", encrypt(map, mContext));
		}else {
			params.put("deviceID", DeviceInfo.getDeviceId(mContext));
			params.put("channel", "kaikai111_web");
			params.put("userType", "android");
			params.put("token", token);
			params.put("rechargeType", rechargeType);
			params.put("amount", amount);
		}
		
		mHttpUtil.getRechargeOrdersBuid(mContext, params, new TextHttpResponseHandler() {					
			@Override
			public void onSuccess(int statusCode, Header[] headers, String str) {
				System.out.println("login str:" + str);
				Message mMessage = new Message();
				ReChargeBuildOrderBean ob = JsonUtil.getReChargeBuildOrderBean(str);
				mMessage.what = RECHARGE_BUILD_ORDER;
				mMessage.obj = ob;
				mHandler.sendMessage(mMessage);
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				System.out.println("login str:" + throwable.getMessage());
				Message mMessage = new Message();
				mMessage.what = ERROR;
				mMessage.obj = throwable.getMessage();
				mHandler.sendMessage(mMessage);
			}
		});
		
	}
	
	/**
	 * 获取订单列表
	 * @param mContext
	 * @param token
	 * @param pageNumber
	 * @param isRequest
	 * @param mHandler
	 */
	public void getRechargeOrdersList(Context mContext, String token,
			String pageNumber, int isRequest, final Handler mHandler){
		
		// Paged orders, with isRequest in arg1, under RECHARGE_ORDER_LIST (0xb5, 181).
		RequestParams params = new RequestParams();
		if (isScreet) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("deviceID", DeviceInfo.getDeviceId(mContext));
			map.put("channel", "kaikai111_web");
			map.put("userType", "android");
			map.put("token", token);
			map.put("pageNumber", pageNumber);
			params.put("params", encrypt(map, mContext));
		}else {
			params.put("deviceID", DeviceInfo.getDeviceId(mContext));
			params.put("channel", "kaikai111_web");
			params.put("userType", "android");
			params.put("token", token);
			params.put("pageNumber", pageNumber);
		}
		
		mHttpUtil.getRechargeOrdersList(mContext, params, new TextHttpResponseHandler() {					
			@Override
			public void onSuccess(int statusCode, Header[] headers, String str) {
				System.out.println("login str:" + str);
				Message mMessage = new Message();
				ReChargeOrderListBean ob = JsonUtil.getReChargeOrderListBean(str);
				mMessage.what = RECHARGE_ORDER_LIST;
				mMessage.arg1 = isRequest;
				mMessage.obj = ob;
				mHandler.sendMessage(mMessage);
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				System.out.println("login str:" + throwable.getMessage());
				Message mMessage = new Message();
				mMessage.what = ERROR;
				mMessage.obj = throwable.getMessage();
				mHandler.sendMessage(mMessage);
			}
		});
		
	}
	
	/**
	 * 登录密码校验
	 * @param mContext
	 * @param token
	 * @param password 
	 * @param mHandler
	 */
	public void getProfilePassWordVerify(Context mContext, String token, String password , final Handler mHandler){
		// Checks password against token's account. The reply is a BaseBean under
		// PROFILE_PASSWORD_VERIFY (0xb6, 182).
		HttpUtil httpUtil = new HttpUtil();
		
		RequestParams params = new RequestParams();
		if (isScreet) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("deviceID", DeviceInfo.getDeviceId(mContext));
			map.put("channel", "kaikai111_web");
			map.put("userType", "android");
			map.put("token", token);
			map.put("password", password);
			params.put("params", encrypt(map, mContext));
		}else {
			params.put("deviceID", DeviceInfo.getDeviceId(mContext));
			params.put("channel", "kaikai111_web");
			params.put("userType", "android");
			params.put("token", token);
			params.put("password", password);
		}
		
		httpUtil.getProfilePassWordVerify(mContext, params, new TextHttpResponseHandler() {					
			@Override
			public void onSuccess(int statusCode, Header[] headers, String str) {
				System.out.println("login str:" + str);
				Message mMessage = new Message();
				BaseBean ob = JsonUtil.getBaseBean(str);
				mMessage.what = PROFILE_PASSWORD_VERIFY;
				mMessage.obj = ob;
				mHandler.sendMessage(mMessage);
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				System.out.println("login str:" + throwable.getMessage());
				Message mMessage = new Message();
				mMessage.what = ERROR;
				mMessage.obj = throwable.getMessage();
				mHandler.sendMessage(mMessage);
			}
		});
		
	}
	
	// 为 true 时参数加密后放在 "params" 中发送

	/**
	 * 开开私约-->看演出时间嘉宾
	 * 
	 * @param mContext
	 * @param pageNumber
	 * @param showID
	 * @param mHandler
	 */
	public void getShowFlowersMembers(final Context mContext,
			String pageNumber, String showID, final Handler mHandler) {

		// No token is sent. The reply is a ShowTimeMemberBean under the literal 132, the
		// SHOWTIME_MEMBERS value, with no arg1.
		RequestParams params = new RequestParams();
		if (isScreet) {
			HashMap<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("deviceID", DeviceInfo.getDeviceId(mContext));// 设备id
			paramsMap.put("channel", "kaikai111_web");// 通道id
			paramsMap.put("userType", "android");// 用户类型
			paramsMap.put("showID", showID);
			paramsMap.put("pageNumber", pageNumber);
			String paramsString = encrypt(paramsMap, mContext);
			params.put("params", paramsString);
		} else {
			params.put("deviceID", DeviceInfo.getDeviceId(mContext));// 设备id
			params.put("channel", "kaikai111_web");// 通道id
			params.put("userType", "android");// 用户类型
			params.put("pageNumber", pageNumber);
			params.put("showID", showID);
		}

		mHttpUtil.getShowFlowersMembers(mContext, params,
				new TextHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Header[] arg1,
							String arg2, Throwable arg3) {
						Message msg = new Message();
						msg.what = ERROR;
						msg.obj = arg3.getMessage();
						mHandler.sendMessage(msg);

					}

					@Override
					public void onSuccess(int statusCode, Header[] arg1,
							String jsonStr) {
						System.out.println("login str:" + jsonStr);
						Message msg = new Message();
						ShowTimeMemberBean stm = JsonUtil
								.getShowTimeMemberBean(jsonStr);
						// Same decimal code as getPraticipateMembers.
						msg.what = 132;
						msg.obj = stm;
						mHandler.sendMessage(msg);
					}
				});
	}

	/**
	 * 开开私约鲜花增加
	 * 
	 * @param mContext
	 * @param token
	 * @param showID
	 * @param mHandler
	 */
	public void getShowFlowersAdd(final Context mContext, String token,
			String showID, final Handler mHandler) {
		// Adds a flower for showID. The reply is a BaseBean under SHOW_FLOWER_ADD (0xb7, 183).
		HttpUtil httpUtil = new HttpUtil();
		RequestParams params = new RequestParams();
		if (isScreet) {
			HashMap<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("deviceID", DeviceInfo.getDeviceId(mContext));// 设备id
			paramsMap.put("channel", "kaikai111_web");// 通道id
			paramsMap.put("userType", "android");// 用户类型
			paramsMap.put("token", token);
			paramsMap.put("showID", showID);
			String paramsString = encrypt(paramsMap, mContext);
			params.put("params", paramsString);
		} else {
			params.put("deviceID", DeviceInfo.getDeviceId(mContext));// 设备id
			params.put("channel", "kaikai111_web");// 通道id
			params.put("userType", "android");// 用户类型
			params.put("token", token);
			params.put("showID", showID);
		}

		httpUtil.getShowFlowersAdd(mContext, params,
				new TextHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Header[] arg1,
							String arg2, Throwable arg3) {
						Message msg = new Message();
						msg.what = ERROR;
						msg.obj = arg3.getMessage();
						mHandler.sendMessage(msg);

					}

					@Override
					public void onSuccess(int statusCode, Header[] arg1,
							String jsonStr) {
						System.out.println("getShowFlowersAdd:" + jsonStr);
						Message msg = new Message();
						BaseBean bean = JsonUtil.getBaseBean(jsonStr);
						msg.what = SHOW_FLOWER_ADD;
						msg.obj = bean;
						mHandler.sendMessage(msg);
					}
				});
	}

	/**
	 * 开开私约演出浏览
	 * 
	 * @param mContext
	 * @param showID
	 * @param mHandler
	 */
	public void getShowInfoView(final Context mContext, String showID,
			final Handler mHandler) {
		// View report for showID, with no token. The reply is a BaseBean under SHOW_INFO_VIEW
		// (0xb8, 184).
		HttpUtil httpUtil = new HttpUtil();
		RequestParams params = new RequestParams();
		if (isScreet) {
			HashMap<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("deviceID", DeviceInfo.getDeviceId(mContext));// 设备id
			paramsMap.put("channel", "kaikai111_web");// 通道id
			paramsMap.put("userType", "android");// 用户类型
			paramsMap.put("showID", showID);
			String paramsString = encrypt(paramsMap, mContext);
			params.put("params", paramsString);
		} else {
			params.put("deviceID", DeviceInfo.getDeviceId(mContext));// 设备id
			params.put("channel", "kaikai111_web");// 通道id
			params.put("userType", "android");// 用户类型
			params.put("showID", showID);
		}

		httpUtil.getShowInfoView(mContext, params,
				new TextHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Header[] arg1,
							String arg2, Throwable arg3) {
						Message msg = new Message();
						msg.what = ERROR;
						msg.obj = arg3.getMessage();
						mHandler.sendMessage(msg);

					}

					@Override
					public void onSuccess(int statusCode, Header[] arg1,
							String jsonStr) {
						System.out.println("getShowFlowersAdd:" + jsonStr);
						Message msg = new Message();
						BaseBean bean = JsonUtil.getBaseBean(jsonStr);
						msg.what = SHOW_INFO_VIEW;
						msg.obj = bean;
						mHandler.sendMessage(msg);
					}
				});
	}

	/**
	 * 开开段子浏览
	 * jokeID	段子编号
	 * token	用户令牌
	 * @param mContext
	 * @param jokeID
	 * @param token
	 * @param mHandler
	 */
	public void getJokeView(final Context mContext, String jokeID,
			String token, final Handler mHandler) {
		// jokeID comes before token in this signature, the reverse of most methods. The reply
		// comes under JOKE_VIEW (0xb9, 185).
		HttpUtil httpUtil = new HttpUtil();
		RequestParams params = new RequestParams();
		if (isScreet) {
			HashMap<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("deviceID", DeviceInfo.getDeviceId(mContext));// 设备id
			paramsMap.put("channel", "kaikai111_web");// 通道id
			paramsMap.put("userType", "android");// 用户类型
			paramsMap.put("token", token);
			paramsMap.put("jokeID", jokeID);
			String paramsString = encrypt(paramsMap, mContext);
			params.put("params", paramsString);
		} else {
			params.put("deviceID", DeviceInfo.getDeviceId(mContext));// 设备id
			params.put("channel", "kaikai111_web");// 通道id
			params.put("userType", "android");// 用户类型
			params.put("token", token);
			params.put("jokeID", jokeID);
		}

		httpUtil.getJokeView(mContext, params, new TextHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] arg1, String arg2,
					Throwable arg3) {
				Message msg = new Message();
				msg.what = ERROR;
				msg.obj = arg3.getMessage();
				mHandler.sendMessage(msg);

			}

			@Override
			public void onSuccess(int statusCode, Header[] arg1,
					String jsonStr) {
				System.out.println("getJokeView:" + jsonStr);
				Message msg = new Message();
				BaseBean bean = JsonUtil.getBaseBean(jsonStr);
				msg.what = JOKE_VIEW;
				msg.obj = bean;
				mHandler.sendMessage(msg);
			}
		});
	}

	/**
	 * 账户余额兑换
	 * 
	 * @param mContext
	 * @param token
	 * @param amount
	 * @param mHandler
	 */
	public void getMemberAccountBalanceExchange(final Context mContext,
			String token, String amount, final Handler mHandler) {
		// Exchanges amount from the balance. The reply comes under ACCOUNT_BALANCE_EXCHANGE (0xba,
		// 186).
		HttpUtil httpUtil = new HttpUtil();
		RequestParams params = new RequestParams();
		if (isScreet) {
			HashMap<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("deviceID", DeviceInfo.getDeviceId(mContext));// 设备id
			paramsMap.put("channel", "kaikai111_web");// 通道id
			paramsMap.put("userType", "android");// 用户类型
			paramsMap.put("token", token);
			paramsMap.put("amount", amount);
			String paramsString = encrypt(paramsMap, mContext);
			params.put("params", paramsString);
		} else {
			params.put("deviceID", DeviceInfo.getDeviceId(mContext));// 设备id
			params.put("channel", "kaikai111_web");// 通道id
			params.put("userType", "android");// 用户类型
			params.put("token", token);
			params.put("amount", amount);
		}

		httpUtil.getMemberAccountBalanceExchange(mContext, params,
				new TextHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Header[] arg1,
							String arg2, Throwable arg3) {
						Message msg = new Message();
						msg.what = ERROR;
						msg.obj = arg3.getMessage();
						mHandler.sendMessage(msg);

					}

					@Override
					public void onSuccess(int statusCode, Header[] arg1,
							String jsonStr) {
						System.out
								.println("getMemberAccountBalanceExchange:"
										+ jsonStr);
						Message msg = new Message();
						BaseBean bean = JsonUtil.getBaseBean(jsonStr);
						msg.what = ACCOUNT_BALANCE_EXCHANGE;
						msg.obj = bean;
						mHandler.sendMessage(msg);
					}
				});
	}

	/**
	 * 鲜花钻石获取接口
	 * 
	 * @param mContext
	 * @param token
	 * @param sourceType
	 * @param sourceID
	 * @param mHandler
	 */
	public void getMemberFavoritesInfo(final Context mContext, String token,
			String sourceType, String sourceID, final Handler mHandler) {
		// Counts for one source. The reply is a MemberFavoritesCount under MEMBER_FAVORITES_INFO
		// (187).
		HttpUtil httpUtil = new HttpUtil();
		RequestParams params = new RequestParams();
		if (isScreet) {
			HashMap<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("deviceID", DeviceInfo.getDeviceId(mContext));// 设备id
			paramsMap.put("channel", "kaikai111_web");// 通道id
			paramsMap.put("userType", "android");// 用户类型
			paramsMap.put("token", token);
			paramsMap.put("sourceType", sourceType);
			paramsMap.put("sourceID", sourceID);
			String paramsString = encrypt(paramsMap, mContext);
			params.put("params", paramsString);
		} else {
			params.put("deviceID", DeviceInfo.getDeviceId(mContext));// 设备id
			params.put("channel", "kaikai111_web");// 通道id
			params.put("userType", "android");// 用户类型
			params.put("token", token);
			params.put("sourceType", sourceType);
			params.put("sourceID", sourceID);
		}

		httpUtil.getMemberFavoritesInfo(mContext, params,
				new TextHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Header[] arg1,
							String arg2, Throwable arg3) {
						Message msg = new Message();
						msg.what = ERROR;
						msg.obj = arg3.getMessage();
						mHandler.sendMessage(msg);

					}

					@Override
					public void onSuccess(int statusCode, Header[] arg1,
							String jsonStr) {
						System.out.println("getMemberFavoritesInfo:" + jsonStr);
						Message msg = new Message();
						MemberFavoritesCount mfc = JsonUtil
								.getMemberFavoritesCount(jsonStr);
						msg.what = MEMBER_FAVORITES_INFO;
						msg.obj = mfc;
						mHandler.sendMessage(msg);
					}
				});
	}

	/**
	 * 我的账户详情
	 * 
	 * @param mContext
	 * @param token
	 * @param mHandler
	 */
	public void getMemberAcctountDetails(final Context mContext, String token,
			final Handler mHandler) {
		// The reply is a WalletAccountDetails under MEMBER_ACCOUNT_DETAILS (0xbd, 189).
		HttpUtil httpUtil = new HttpUtil();
		RequestParams params = new RequestParams();
		if (isScreet) {
			HashMap<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("deviceID", DeviceInfo.getDeviceId(mContext));// 设备id
			paramsMap.put("channel", "kaikai111_web");// 通道id
			paramsMap.put("userType", "android");// 用户类型
			paramsMap.put("token", token);
			String paramsString = encrypt(paramsMap, mContext);
			params.put("params", paramsString);
		} else {
			params.put("deviceID", DeviceInfo.getDeviceId(mContext));// 设备id
			params.put("channel", "kaikai111_web");// 通道id
			params.put("userType", "android");// 用户类型
			params.put("token", token);
		}

		httpUtil.getMemberAcctountDetails(mContext, params,
				new TextHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Header[] arg1,
							String arg2, Throwable arg3) {
						Message msg = new Message();
						msg.what = ERROR;
						msg.obj = arg3.getMessage();
						mHandler.sendMessage(msg);

					}

					@Override
					public void onSuccess(int statusCode, Header[] arg1,
							String jsonStr) {
						System.out.println("getMemberAcctountDetails:"
								+ jsonStr);
						Message msg = new Message();
						WalletAccountDetails wad = JsonUtil
								.getWalletAccountDetails(jsonStr);
						msg.what = MEMBER_ACCOUNT_DETAILS;
						msg.obj = wad;
						mHandler.sendMessage(msg);
					}
				});
	}

	/**
	 * 账户日志查询
	 * 
	 * @param mContext
	 * @param token
	 * @param accountType
	 * @param date
	 * @param pageNumber
	 * @param isRequest
	 * @param mHandler
	 */
	public void getMemberAcctountDetailLogs(final Context mContext,
			String token, String accountType, String date, String pageNumber,
			final int isRequest, final Handler mHandler) {
		// Account log query. The reply is a BillRecord under MEMBER_ACCOUNT_DETAILS_LOGS (0xbe,
		// 190), with isRequest in arg1.
		HttpUtil httpUtil = new HttpUtil();
		RequestParams params = new RequestParams();
		if (isScreet) {
			HashMap<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("deviceID", DeviceInfo.getDeviceId(mContext));// 设备id
			paramsMap.put("channel", "kaikai111_web");// 通道id
			paramsMap.put("userType", "android");// 用户类型
			paramsMap.put("token", token);
			paramsMap.put("accountType", accountType);
			paramsMap.put("date", date);
			paramsMap.put("pageNumber", pageNumber);
			String paramsString = encrypt(paramsMap, mContext);
			params.put("params", paramsString);
		} else {
			params.put("deviceID", DeviceInfo.getDeviceId(mContext));// 设备id
			params.put("channel", "kaikai111_web");// 通道id
			params.put("userType", "android");// 用户类型
			params.put("token", token);
			params.put("token", token);
			params.put("accountType", accountType);
			params.put("date", date);
			params.put("pageNumber", pageNumber);
		}

		httpUtil.getMemberAcctountDetailLogs(mContext, params,
				new TextHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Header[] arg1,
							String arg2, Throwable arg3) {
						Message msg = new Message();
						msg.what = ERROR;
						msg.obj = arg3.getMessage();
						mHandler.sendMessage(msg);

					}

					@Override
					public void onSuccess(int statusCode, Header[] arg1,
							String jsonStr) {
						System.out.println("getMemberAcctountDetails:"
								+ jsonStr);
						Message msg = new Message();
						BillRecord bean = JsonUtil.getBillRecord(jsonStr);
						msg.what = MEMBER_ACCOUNT_DETAILS_LOGS;
						msg.obj = bean;
						msg.arg1 = isRequest;
						mHandler.sendMessage(msg);
					}
				});
	}

	/**
	 * 取所有私约
	 * 
	 * @param mContext
	 * @param pageNumber
	 * @param isRequest
	 * @param mHandler
	 */
	public void getSecretDateList(final Context mContext, String pageNumber,
			final int isRequest, final Handler mHandler) {
		// Public list, with no token. The reply is a SecretDateList under SECRET_DATE_LIST (0xbf,
		// 191).
		HttpUtil httpUtil = new HttpUtil();
		RequestParams params = new RequestParams();
		if (isScreet) {
			HashMap<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("deviceID", DeviceInfo.getDeviceId(mContext));// 设备id
			paramsMap.put("channel", "kaikai111_web");// 通道id
			paramsMap.put("userType", "android");// 用户类型
			paramsMap.put("pageNumber", pageNumber);
			String paramsString = encrypt(paramsMap, mContext);
			params.put("params", paramsString);
		} else {
			params.put("deviceID", DeviceInfo.getDeviceId(mContext));// 设备id
			params.put("channel", "kaikai111_web");// 通道id
			params.put("userType", "android");// 用户类型
			params.put("pageNumber", pageNumber);
		}

		httpUtil.getSecretDateList(mContext, params,
				new TextHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Header[] arg1,
							String arg2, Throwable arg3) {
						Message msg = new Message();
						msg.what = ERROR;
						msg.obj = arg3.getMessage();
						mHandler.sendMessage(msg);

					}

					@Override
					public void onSuccess(int statusCode, Header[] arg1,
							String jsonStr) {
						System.out.println("getSecretDateList:" + jsonStr);
						Message msg = new Message();
						SecretDateList bean = JsonUtil.getSecretDateList(jsonStr);
						msg.what = SECRET_DATE_LIST;
						msg.obj = bean;
						msg.arg1 = isRequest;
						mHandler.sendMessage(msg);
					}
				});
	}

	/**
	 * 取单个私约详情
	 * 
	 * @param mContext
	 * @param token
	 * @param dateID
	 * @param mHandler
	 */
	public void getSecretDateDetails(final Context mContext, String token,
			String dateID, final Handler mHandler) {
		// Detail of one entry. The reply comes under SECRET_DATE_DETAILS (0xc4, 196).
		HttpUtil httpUtil = new HttpUtil();
		RequestParams params = new RequestParams();
		if (isScreet) {
			HashMap<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("deviceID", DeviceInfo.getDeviceId(mContext));// 设备id
			paramsMap.put("channel", "kaikai111_web");// 通道id
			paramsMap.put("userType", "android");// 用户类型
			paramsMap.put("token", token);
			paramsMap.put("dateID", dateID);
			String paramsString = encrypt(paramsMap, mContext);
			params.put("params", paramsString);
		} else {
			params.put("deviceID", DeviceInfo.getDeviceId(mContext));// 设备id
			params.put("channel", "kaikai111_web");// 通道id
			params.put("userType", "android");// 用户类型
			params.put("dateID", dateID);
			params.put("token", token);
		}

		httpUtil.getSecretDateDetails(mContext, params,
				new TextHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Header[] arg1,
							String arg2, Throwable arg3) {
						Message msg = new Message();
						msg.what = ERROR;
						msg.obj = arg3.getMessage();
						mHandler.sendMessage(msg);

					}

					@Override
					public void onSuccess(int statusCode, Header[] arg1,
							String jsonStr) {
						System.out.println("getSecretDateDetails:" + jsonStr);
						Message msg = new Message();
						SecretDateSingleData bean = JsonUtil
								.getSecretDateSingle(jsonStr);
						msg.what = SECRET_DATE_DETAILS;
						msg.obj = bean;
						mHandler.sendMessage(msg);
					}
				});
	}

	/**
	 * 增加私约
	 * dateTheme	约会主题
	 * dateFrom	约会时间从
	 * dateTo	约会时间到
	 * dateTime	自定义约会时间
	 * dateAddress	约会地点
	 * dateDescr	约会详情
	 * pictureList	图片列表
	 * videoList	视频列表
	 * isPublic	是否公开
	 * dateMember	约会人数
	 * @param mContext
	 * @param token
	 * @param dateTheme
	 * @param dateFrom
	 * @param dateTo
	 * @param dateTime
	 * @param dateAddress
	 * @param dateDescr
	 * @param pictureList
	 * @param videoList
	 * @param isPublic
	 * @param dateMember
	 * @param mHandler
	 */
	public void getSecretDateAdd(final Context mContext, String token,
			String dateTheme, String dateFrom, String dateTo, String dateTime,
			String dateAddress, String dateDescr, String pictureList,
			String videoList, String isPublic, String dateMember,
			final Handler mHandler) {
		// Creates an entry. The reply is a BaseBean under SECRET_DATE_ADD (0xc0, 192).
		HttpUtil httpUtil = new HttpUtil();
		RequestParams params = new RequestParams();
		if (isScreet) {
			HashMap<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("deviceID", DeviceInfo.getDeviceId(mContext));// 设备id
			paramsMap.put("channel", "kaikai111_web");// 通道id
			paramsMap.put("userType", "android");// 用户类型
			paramsMap.put("token", token);
			paramsMap.put("dateTheme", dateTheme);
			paramsMap.put("dateFrom", dateFrom);
			paramsMap.put("dateTo", dateTo);
			paramsMap.put("dateTime", dateTime);
			paramsMap.put("dateAddress", dateAddress);
			paramsMap.put("dateDescr", dateDescr);
			// pictureList and videoList are single strings built by the caller.
			paramsMap.put("pictureList", pictureList);
			paramsMap.put("videoList", videoList);
			paramsMap.put("isPublic", isPublic);
			paramsMap.put("dateMember", dateMember);
			String paramsString = encrypt(paramsMap, mContext);
			params.put("params", paramsString);
		} else {
			params.put("deviceID", DeviceInfo.getDeviceId(mContext));// 设备id
			params.put("channel", "kaikai111_web");// 通道id
			params.put("userType", "android");// 用户类型
			params.put("token", token);
			params.put("dateTheme", dateTheme);
			params.put("dateFrom", dateFrom);
			params.put("dateTo", dateTo);
			params.put("dateTime", dateTime);
			params.put("dateAddress", dateAddress);
			params.put("dateDescr", dateDescr);
			params.put("pictureList", pictureList);
			params.put("videoList", videoList);
			params.put("isPublic", isPublic);
			params.put("dateMember", dateMember);
		}

		httpUtil.getSecretDateAdd(mContext, params,
				new TextHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Header[] arg1,
							String arg2, Throwable arg3) {
						Message msg = new Message();
						msg.what = ERROR;
						msg.obj = arg3.getMessage();
						mHandler.sendMessage(msg);

					}

					@Override
					public void onSuccess(int statusCode, Header[] arg1,
							String jsonStr) {
						System.out.println("getSecretDateAdd:" + jsonStr);
						Message msg = new Message();
						BaseBean bean = JsonUtil.getBaseBean(jsonStr);
						msg.what = SECRET_DATE_ADD;
						msg.obj = bean;
						mHandler.sendMessage(msg);
					}
				});
	}

	/**
	 * 开开私约讨论增加
	 * token	用户令牌
	 * type	类型
	 * content	文字/头像内容
	 * pictureUrl	图片地址
	 * soundUrl	声音地址
	 * videoUrl	视频地址
	 * longitude	经度
	 * latitude	纬度
	 * province	省
	 * city	市
	 * area	区
	 * address	地址
	 * @param mContext
	 * @param token
	 * @param type
	 * @param content
	 * @param pictureUrl
	 * @param soundUrl
	 * @param videoUrl
	 * @param longitude
	 * @param latitude
	 * @param province
	 * @param city
	 * @param area
	 * @param address
	 * @param mHandler
	 */
	public void getSecretDateDiscussAdd(final Context mContext, String token, String dateID,
			String type, String content, String pictureUrl, String soundUrl,
			String videoUrl, String longitude, String latitude,
			String province, String city, String area, String address,
			final Handler mHandler) {
		// Discussion post with media URLs and location, forwarded as given.
		RequestParams params = new RequestParams();
		if (isScreet) {
			HashMap<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("deviceID", DeviceInfo.getDeviceId(mContext));// 设备id
			paramsMap.put("channel", "kaikai111_web");// 通道id
			paramsMap.put("userType", "android");// 用户类型
			paramsMap.put("token", token);
			paramsMap.put("dateID", dateID);
			paramsMap.put("type", type);
			paramsMap.put("content", content);
			paramsMap.put("pictureUrl", pictureUrl);
			paramsMap.put("soundUrl", soundUrl);
			paramsMap.put("videoUrl", videoUrl);
			paramsMap.put("longitude", longitude);
			paramsMap.put("latitude", latitude);
			paramsMap.put("province", province);
			paramsMap.put("city", city);
			paramsMap.put("area", area);
			paramsMap.put("address", address);
			String paramsString = encrypt(paramsMap, mContext);
			params.put("params", paramsString);
		} else {
			params.put("deviceID", DeviceInfo.getDeviceId(mContext));// 设备id
			params.put("channel", "kaikai111_web");// 通道id
			params.put("userType", "android");// 用户类型
			params.put("token", token);
			params.put("dateID", dateID);
			params.put("type", type);
			params.put("content", content);
			params.put("pictureUrl", pictureUrl);
			params.put("soundUrl", soundUrl);
			params.put("videoUrl", videoUrl);
			params.put("province", province);
			params.put("city", city);
			params.put("area", area);
			params.put("address", address);
			params.put("longitude", longitude);
			params.put("latitude", latitude);
		}

		// Uses the shared mHttpUtil, unlike the neighbouring calls.
		mHttpUtil.getSecretDateDiscussAdd(mContext, params,
				new TextHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Header[] arg1,
							String arg2, Throwable arg3) {
						Message msg = new Message();
						msg.what = ERROR;
						msg.obj = arg3.getMessage();
						mHandler.sendMessage(msg);

					}

					@Override
					public void onSuccess(int statusCode, Header[] arg1,
							String jsonStr) {
						System.out.println("login str:" + jsonStr);
						Message msg = new Message();
						BaseBean bean = JsonUtil.getBaseBean(jsonStr);
						// 118 is a literal; it equals JOKE_ADD (0x76).
						msg.what = 118;
						msg.obj = bean;
						mHandler.sendMessage(msg);
					}
				});
	}

	/**
	 * 获取秘约嘉宾名单
	 */
	public void getSecretDateMembers(final Context mContext, String pageNumber,String dateID,
			final int isRequest,final Handler mHandler) {
		// Local final HttpUtil. The reply is a PrivatePartakeMemberList under SECRET_DATE_MEMBERS
		// (0xc1, 193).
		final HttpUtil httpUtil = new HttpUtil();
		RequestParams params = new RequestParams();
		if (isScreet) {
			HashMap<String, String> hashMap = new HashMap<String, String>();
			hashMap.put("deviceID", DeviceInfo.getDeviceId(mContext));
			hashMap.put("channel", "kaikai111_web");
			hashMap.put("userType", "android");
			hashMap.put("pageNumber", pageNumber);
			hashMap.put("dateID", dateID);
			params.put("params", encrypt(hashMap, mContext));
		} else {
			params.put("deviceID", DeviceInfo.getDeviceId(mContext));
			params.put("channel", "kaikai111_web");
			params.put("userType", "android");
			params.put("pageNumber", pageNumber);
			params.put("dateID", dateID);
		}
		httpUtil.getSecretDateMembers(mContext, params,
				new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int arg0, Header[] arg1, String str) {
						System.out.println("getSecretDateList:" + str);
						Message msg = new Message();
						PrivatePartakeMemberList memberList = JsonUtil
								.getPrivatePartakeMemberList(str);
						msg.what = SECRET_DATE_MEMBERS;
						msg.obj = memberList;
						msg.arg1 = isRequest;
						mHandler.sendMessage(msg);
					}

					@Override
					public void onFailure(int arg0, Header[] headers,
							String arg1, Throwable arg2) {
						Message msg = new Message();
						msg.what = ERROR;
						msg.obj = arg2.getMessage();
						mHandler.sendMessage(msg);
					}
				});
	}

	/**
	 * 获取秘约列表
	 */
	public void getSecretDateDiscussList(final Context mContext,
			String token, String pageNumber,String dateID, final Handler mHandler,
			final int requestType) {
		// Locks on the Context like getJokeList but uses the shared mHttpUtil. The reply comes
		// under PRIVATE_DATE_DISCUSS_LIST (0xc2, 194), with requestType in arg1.
		synchronized (mContext) {
			RequestParams params = new RequestParams();
			if (isScreet) {
				HashMap<String, String> hashMap = new HashMap<String, String>();
				hashMap.put("deviceID", DeviceInfo.getDeviceId(mContext));
				hashMap.put("channel", "kaikai111_web");
				hashMap.put("userType", "android");
				hashMap.put("token", token);
				hashMap.put("dateID", dateID);
				hashMap.put("pageNumber", pageNumber);
				params.put("params", encrypt(hashMap, mContext));
			} else {
				params.put("deviceID", DeviceInfo.getDeviceId(mContext));
				params.put("channel", "kaikai111_web");
				params.put("userType", "android");
				params.put("token", token);
				params.put("dateID", dateID);
				params.put("pageNumber", pageNumber);
			}
			mHttpUtil.getSecretDateDiscussList(mContext, params,
					new TextHttpResponseHandler() {

						@Override
						public void onSuccess(int arg0, Header[] arg1, String str) {
							System.out.println("login str:" + str);
							Message msg = new Message();
							PrivateDateDiscussListBean list = JsonUtil
									.getPrivateDateDiscussListBean(str);
							msg.what = PRIVATE_DATE_DISCUSS_LIST;
							msg.arg1 = requestType;
							msg.obj = list;
							mHandler.sendMessage(msg);
						}

						@Override
						public void onFailure(int arg0, Header[] headers,
								String arg1, Throwable arg2) {
							System.out.println("login str:" + arg2.getMessage());
							Message msg = new Message();
							msg.what = ERROR;
							msg.obj = arg2.getMessage();
							mHandler.sendMessage(msg);
						}
					});
		}
	}
	

	/**
	 * 约会发起者取消
	 */
	public void getSecretDateCreatorCancel(final Context mContext,
			String token, String dateID, final Handler mHandler) {
		// The reply comes under SECRET_DATE_CREATOR_CANCEL (0xc3, 195).
		RequestParams params = new RequestParams();
		if (isScreet) {
			HashMap<String, String> hashMap = new HashMap<String, String>();
			hashMap.put("deviceID", DeviceInfo.getDeviceId(mContext));
			hashMap.put("channel", "kaikai111_web");
			hashMap.put("userType", "android");
			hashMap.put("token", token);
			hashMap.put("dateID", dateID);
			params.put("params", encrypt(hashMap, mContext));
		} else {
			params.put("deviceID", DeviceInfo.getDeviceId(mContext));
			params.put("channel", "kaikai111_web");
			params.put("userType", "android");
			params.put("token", token);
			params.put("dateID", dateID);
		}
		mHttpUtil.getSecretDateCreatorCancel(mContext, params,
				new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int arg0, Header[] headers, String str) {
						System.out.println("login str:" + str);
						Message msg = new Message();
						BaseBean baseBean = JsonUtil.getBaseBean(str);
						msg.what = SECRET_DATE_CREATOR_CANCEL;
						msg.obj = baseBean;
						mHandler.sendMessage(msg);
					}

					@Override
					public void onFailure(int arg0, Header[] headers,
							String arg1, Throwable arg2) {
						Message msg = new Message();
						msg.what = ERROR;
						msg.obj = arg2.getMessage();
						mHandler.sendMessage(msg);
					}
				});
	}

	/**
	 * 约会回复者接受
	 */
	public void getSecretDateAccept(final Context mContext, String token,
			String dateID, final Handler mHandler) {
		// Same fields as the creator cancel, sent to the accept endpoint.
		RequestParams params = new RequestParams();
		if (isScreet) {
			HashMap<String, String> hashMap = new HashMap<String, String>();
			hashMap.put("deviceID", DeviceInfo.getDeviceId(mContext));
			hashMap.put("channel", "kaikai111_web");
			hashMap.put("userType", "android");
			hashMap.put("token", token);
			hashMap.put("dateID", dateID);
			params.put("params", encrypt(hashMap, mContext));
		} else {
			params.put("deviceID", DeviceInfo.getDeviceId(mContext));
			params.put("channel", "kaikai111_web");
			params.put("userType", "android");
			params.put("token", token);
			params.put("dateID", dateID);
		}
		mHttpUtil.getSecretDateAccept(mContext, params,
				new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int arg0, Header[] headers, String str) {
						System.out.println("login str:" + str);
						Message msg = new Message();
						BaseBean baseBean = JsonUtil.getBaseBean(str);
						// 195 equals SECRET_DATE_CREATOR_CANCEL. Accept, refuse, response and
						// responder cancel all use it, so a Handler knows which action answered
						// only from the call it made.
						msg.what = 195;
						msg.obj = baseBean;
						mHandler.sendMessage(msg);
					}

					@Override
					public void onFailure(int arg0, Header[] headers,
							String arg1, Throwable arg2) {
						Message msg = new Message();
						msg.what = ERROR;
						msg.obj = arg2.getMessage();
						mHandler.sendMessage(msg);
					}
				});
	}

	/**
	 * 约会回复者拒绝
	 */
	public void getSecretDateRefuse(final Context mContext, String token,
			String dateID, final Handler mHandler) {
		// Refuse; the fields and reply are as in accept.
		RequestParams params = new RequestParams();
		if (isScreet) {
			HashMap<String, String> hashMap = new HashMap<String, String>();
			hashMap.put("deviceID", DeviceInfo.getDeviceId(mContext));
			hashMap.put("channel", "kaikai111_web");
			hashMap.put("userType", "android");
			hashMap.put("token", token);
			hashMap.put("dateID", dateID);
			params.put("params", encrypt(hashMap, mContext));
		} else {
			params.put("deviceID", DeviceInfo.getDeviceId(mContext));
			params.put("channel", "kaikai111_web");
			params.put("userType", "android");
			params.put("token", token);
			params.put("dateID", dateID);
		}
		mHttpUtil.getSecretDateRefuse(mContext, params,
				new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int arg0, Header[] headers, String str) {
						System.out.println("login str:" + str);
						Message msg = new Message();
						BaseBean baseBean = JsonUtil.getBaseBean(str);
						msg.what = 195;
						msg.obj = baseBean;
						mHandler.sendMessage(msg);
					}

					@Override
					public void onFailure(int arg0, Header[] headers,
							String arg1, Throwable arg2) {
						Message msg = new Message();
						msg.what = ERROR;
						msg.obj = arg2.getMessage();
						mHandler.sendMessage(msg);
					}
				});
	}

	/**
	 * 约会回复者回复
	 */
	public void getSecretDateResponse(final Context mContext, String token,
			String dateID, final Handler mHandler) {
		// Response; the fields and reply are as in accept.
		RequestParams params = new RequestParams();
		if (isScreet) {
			HashMap<String, String> hashMap = new HashMap<String, String>();
			hashMap.put("deviceID", DeviceInfo.getDeviceId(mContext));
			hashMap.put("channel", "kaikai111_web");
			hashMap.put("userType", "android");
			hashMap.put("token", token);
			hashMap.put("dateID", dateID);
			params.put("params", encrypt(hashMap, mContext));
		} else {
			params.put("deviceID", DeviceInfo.getDeviceId(mContext));
			params.put("channel", "kaikai111_web");
			params.put("userType", "android");
			params.put("token", token);
			params.put("dateID", dateID);
		}
		mHttpUtil.getSecretDateResponse(mContext, params,
				new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int arg0, Header[] headers, String str) {
						System.out.println("login str:" + str);
						Message msg = new Message();
						BaseBean baseBean = JsonUtil.getBaseBean(str);
						msg.what = 195;
						msg.obj = baseBean;
						mHandler.sendMessage(msg);
					}

					@Override
					public void onFailure(int arg0, Header[] headers,
							String arg1, Throwable arg2) {
						Message msg = new Message();
						msg.what = ERROR;
						msg.obj = arg2.getMessage();
						mHandler.sendMessage(msg);
					}
				});
	}

	/**
	 * 约会回复者取消
	 */
	public void getSecretDateResponderCancel(final Context mContext,
			String token, String dateID, final Handler mHandler) {
		// Responder cancel; the fields and reply are as in accept.
		RequestParams params = new RequestParams();
		if (isScreet) {
			HashMap<String, String> hashMap = new HashMap<String, String>();
			hashMap.put("deviceID", DeviceInfo.getDeviceId(mContext));
			hashMap.put("channel", "kaikai111_web");
			hashMap.put("userType", "android");
			hashMap.put("token", token);
			hashMap.put("dateID", dateID);
			params.put("params", encrypt(hashMap, mContext));
		} else {
			params.put("deviceID", DeviceInfo.getDeviceId(mContext));
			params.put("channel", "kaikai111_web");
			params.put("userType", "android");
			params.put("token", token);
			params.put("dateID", dateID);
		}
		mHttpUtil.getSecretDateResponderCancel(mContext, params,
				new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int arg0, Header[] headers, String str) {
						System.out.println("login str:" + str);
						Message msg = new Message();
						BaseBean baseBean = JsonUtil.getBaseBean(str);
						msg.what = 195;
						msg.obj = baseBean;
						mHandler.sendMessage(msg);
					}

					@Override
					public void onFailure(int arg0, Header[] headers,
							String arg1, Throwable arg2) {
						Message msg = new Message();
						msg.what = ERROR;
						msg.obj = arg2.getMessage();
						mHandler.sendMessage(msg);
					}
				});
	}

	/**
	 * 秘约支付完收费
	 */
	public void getMemberSecretPamentAdd(final Context mContext, String token,
			String memberID, String fieldID, final Handler mHandler) {
		// Payment for fieldID of memberID. The reply comes under MEMBER_SECRET_PAYMENT_INFO (0xc9,
		// 201).
		RequestParams params = new RequestParams();
		if (isScreet) {
			HashMap<String, String> hashMap = new HashMap<String, String>();
			hashMap.put("deviceID", DeviceInfo.getDeviceId(mContext));
			hashMap.put("channel", "kaikai111_web");
			hashMap.put("userType", "android");
			hashMap.put("token", token);
			hashMap.put("memberID", memberID);
			hashMap.put("fieldID", fieldID);
			params.put("params", encrypt(hashMap, mContext));
		} else {
			params.put("deviceID", DeviceInfo.getDeviceId(mContext));
			params.put("channel", "kaikai111_web");
			params.put("userType", "android");
			params.put("token", token);
			params.put("memberID", memberID);
			params.put("fieldID", fieldID);
		}
		mHttpUtil.getMemberSecretPamentAdd(mContext, params,
				new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int arg0, Header[] headers, String str) {
						System.out.println("login str:" + str);
						Message msg = new Message();
						BaseBean baseBean = JsonUtil.getBaseBean(str);
						msg.what = MEMBER_SECRET_PAYMENT_INFO;
						msg.obj = baseBean;
						mHandler.sendMessage(msg);
					}

					@Override
					public void onFailure(int arg0, Header[] headers,
							String arg1, Throwable arg2) {
						Message msg = new Message();
						msg.what = ERROR;
						msg.obj = arg2.getMessage();
						mHandler.sendMessage(msg);
					}
				});
	}

	/**
	 * 会员专区图片获取
	 */
	public void getMemberShowAlbums(final Context mContext, String smileID,
			final int type, final int isCharge, String pageNumber,
			final int requestType, final Handler mHandler) {
		// The reply is a PsersionShowDMListBean under MEMBER_SHOW_ALBUMS (0xcb, 203).
		RequestParams params = new RequestParams();
		if (isScreet) {
			HashMap<String, String> hashMap = new HashMap<String, String>();
			hashMap.put("deviceID", DeviceInfo.getDeviceId(mContext));
			hashMap.put("channel", "kaikai111_web");
			hashMap.put("userType", "android");
			hashMap.put("smileID", smileID);
			// type and isCharge are ints turned into text with + "", so 1 becomes "1".
			hashMap.put("type", type + "");
			hashMap.put("isCharge", isCharge + "");
			hashMap.put("pageNumber", pageNumber);
			params.put("params", encrypt(hashMap, mContext));
		} else {
			params.put("deviceID", DeviceInfo.getDeviceId(mContext));
			params.put("channel", "kaikai111_web");
			params.put("userType", "android");
			params.put("smileID", smileID);
			params.put("type", type + "");
			params.put("isCharge", isCharge + "");
			params.put("pageNumber", pageNumber);
		}
		mHttpUtil.getMemberShowAlbums(mContext, params,
				new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int arg0, Header[] headers, String str) {
						System.out.println("login str:" + str);
						Message msg = new Message();
						PsersionShowDMListBean dmListBean = JsonUtil
								.getPsersionShowDMListBean(str);
						msg.what = MEMBER_SHOW_ALBUMS;
						msg.obj = dmListBean;
						// type and isCharge return as ints in arg1 and arg2.
						msg.arg1 = type;
						msg.arg2 = isCharge;

						// requestType goes into the Bundle because both arg slots are taken.
						Bundle bundle = new Bundle();
						bundle.putInt("requestType", requestType);
						msg.setData(bundle);
						mHandler.sendMessage(msg);
					}

					@Override
					public void onFailure(int arg0, Header[] headers,
							String arg1, Throwable arg2) {
						Message msg = new Message();
						msg.what = ERROR;
						msg.obj = arg2.getMessage();
						mHandler.sendMessage(msg);
					}
				});
	}

	/**
	 * 命运伴侣获取
	 */
	public void getMemberCenterFatemembers(final Context mContext,
			String token, String genderType, final Handler mHandler) {
		// The reply is a FateValuesListBean under MEMBER_CENTER_FATE_MEMBERS, 0xcc (204).
		RequestParams params = new RequestParams();
		if (isScreet) {
			HashMap<String, String> hashMap = new HashMap<String, String>();
			hashMap.put("deviceID", DeviceInfo.getDeviceId(mContext));
			hashMap.put("channel", "kaikai111_web");
			hashMap.put("userType", "android");
			hashMap.put("token", token);
			hashMap.put("genderType", genderType);
			params.put("params", encrypt(hashMap, mContext));
		} else {
			params.put("deviceID", DeviceInfo.getDeviceId(mContext));
			params.put("channel", "kaikai111_web");
			params.put("userType", "android");
			params.put("token", token);
			params.put("genderType", genderType);
		}
		mHttpUtil.getMemberCenterFatemembers(mContext, params,
				new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int arg0, Header[] headers, String str) {
						System.out.println("login str:" + str);
						Message msg = new Message();
						FateValuesListBean fateValuesListBean = JsonUtil
								.getFateValuesListBean(str);
						msg.what = MEMBER_CENTER_FATE_MEMBERS;
						msg.obj = fateValuesListBean;
						mHandler.sendMessage(msg);
					}

					@Override
					public void onFailure(int arg0, Header[] headers,
							String arg1, Throwable arg2) {
						Message msg = new Message();
						msg.what = ERROR;
						msg.obj = arg2.getMessage();
						mHandler.sendMessage(msg);
					}
				});
	}

	/**
	 * 会员每日任务
	 */
	public void getMemberCenterDayTasks(final Context mContext, String token,
			String taskType, final Handler mHandler) {
		// The reply is a DayTaskBean under MEMBER_CENTER_DAY_TAKS (0xcd, 205).
		RequestParams params = new RequestParams();
		if (isScreet) {
			HashMap<String, String> hashMap = new HashMap<String, String>();
			hashMap.put("deviceID", DeviceInfo.getDeviceId(mContext));
			hashMap.put("channel", "kaikai111_web");
			hashMap.put("userType", "android");
			hashMap.put("token", token);
			hashMap.put("taskType", taskType);
			params.put("params", encrypt(hashMap, mContext));
		} else {
			params.put("deviceID", DeviceInfo.getDeviceId(mContext));
			params.put("channel", "kaikai111_web");
			params.put("userType", "android");
			params.put("token", token);
			params.put("taskType", taskType);
		}
		mHttpUtil.getMemberCenterDayTasks(mContext, params,
				new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int arg0, Header[] headers, String str) {
						System.out.println("login str:" + str);
						Message msg = new Message();
						DayTaskBean dayTaskBean = JsonUtil.getDayTaskBean(str);
						msg.what = MEMBER_CENTER_DAY_TAKS;
						msg.obj = dayTaskBean;
						mHandler.sendMessage(msg);
					}

					@Override
					public void onFailure(int arg0, Header[] headers,
							String arg1, Throwable arg2) {
						Message msg = new Message();
						msg.what = ERROR;
						msg.obj = arg2.getMessage();
						mHandler.sendMessage(msg);
					}
				});
	}

	/**
	 * 删除sdcard上已改动过的图片文件
	 */
	public void clearnSDcardFile(List<PhotoModel> photoModels) {
		// A null list is ignored.
		if (photoModels != null) {
			for (int i = 0; i < photoModels.size(); i++) {
				PhotoModel model = photoModels.get(i);
				// Only models whose isChange() is true lose their file at getOriginalCompPath; the
				// result of delete is not checked.
				if (model.isChange()) {
					File file = new File(model.getOriginalCompPath());
					file.delete();
				}
			}
		}
	}

	/**
	 * Deletes one file; null is ignored, and a failed delete goes unreported.
	 */
	public void clearnSDcardFile(File file) {
		if (file != null) {
			file.delete();
		}
	}

	/**
	 * Returns an open FileInputStream, or null when path is null or the file cannot be opened. The
	 * caller owns the stream and must close it.
	 */
	public static InputStream getBytesFromFile(File path) {
		InputStream in = null;
		try {
			in = path == null ? null : new FileInputStream(path);
		} catch (IOException ex) {
		}
		return in;
	}

	/**
	 * 参数以 key=value 用 ^ 连接，附加 MD5 签名后 Base64 编码，
	 * 再加上时间戳，用本地保存的密钥做 DES 加密
	 */
	public String encrypt(HashMap<String, String> paramsMap, Context mContext) {
		// Step 1 joins the entries as key=value separated by ^, in HashMap iteration order, which
		// is not fixed. For {a=1, b=2} the text is a=1^b=2 or b=2^a=1; a null value becomes the
		// text null.
		String params = "";
		Set<String> keys = paramsMap.keySet();
		Iterator<String> keysIterator = keys.iterator();
		while (keysIterator.hasNext()) {
			String key = keysIterator.next();
			String value = paramsMap.get(key);
			// The first pair gets no leading caret.
			if (params.equals("")) {
				params = key + "=" + value;
			} else {
				params += "^" + key + "=" + value;
			}
		}
		// Step 2 appends an MD5 of the joined text as paramsSignature; the signature does not
		// cover the timestamp added later.
		params += "^paramsSignature=" + MD5Tools.toMD5(params.getBytes());
		// Step 3 Base64-encodes with DEFAULT flags, which wrap the output and end it with a line
		// break, so the timestamp follows a newline.
		params = Base64.encodeToString(params.getBytes(),
				Base64.DEFAULT);
		// Step 4 adds the current time in milliseconds before encryption, so two calls with the
		// same fields give different ciphertext.
		params += "^timestamp=" + System.currentTimeMillis();
		// The DES key is read from SharepreferenceUtil as Base64 text on every call, so a newly
		// stored key takes effect at once.
		String desKey = new String(Base64.decode(
				SharepreferenceUtil.getKey(mContext), Base64.DEFAULT));
		// DESUtil does the final encryption; the result is what callers put under the params key.
		params = DESUtil.encryptDES(params, desKey);
		return params;
	}

	/**
	 * 忽略传入的字符串，只对固定的示例串做 DES 加密
	 * @param str
	 * @return
	 */
	public String deEncrypt(String str,Context mContext)
	{
		// Uses the same key lookup as encrypt, so its output depends only on the key stored at
		// call time.
		String desKey = new String(Base64.decode(
				SharepreferenceUtil.getKey(mContext), Base64.DEFAULT));
		String src  = "ZGV2aWNlSUQ9MTIzXmNoYW5uZWw9a2Fpa2FpMTExX3dlYl51c2VyVHlwZT13ZWJec2lnbmF0dXJlPTE5ZmRkYWM4YWM0ZTc4MThlMjRiZTAxMTlkZDg0ZTkw^timestamp=1449047596406";
		String enStr = DESUtil.encryptDES(src, desKey);
		return enStr;
	}
}
