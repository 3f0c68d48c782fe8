package com.net.tech.kaikaiba.http;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.net.tech.kaikaiba.bean.BaseBean;
import com.net.tech.kaikaiba.bean.UserLoginBean;
import com.net.tech.kaikaiba.json.JsonUtil;
import com.net.tech.kaikaiba.util.DeviceInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

/**
 * This class builds the fields for each call, optionally packs them with encrypt, and sends them
 * through the shared HttpUtil. Each reply reaches the caller's Handler as a Message: what holds
 * the request code and obj the parsed bean. A failure arrives with what = ERROR and obj set to the
 * exception's message text.
 */
public class HttpUtilNew {
	public static  int VIEW_MARGIN;
	/**
	 * Every request method uses this field, so getInstents must have run before any of them is
	 * called.
	 */
	private static HttpUtil mHttpUtil;
	public static HttpUtilNew httpUtilNew = null;

	//是否对请求参数加密后提交
	public static  boolean isScreet = true;

	private static List<String> downGifList = new ArrayList<>();

	// APP的请求返回码
	public static final int ERROR = 500;
	/**
	 * These codes are used as Message.what values, so a handler can only tell replies apart by
	 * them. Hex and decimal are mixed (0x64 is 100 and 0x80 is 128), so compare numeric values
	 * when adding a code.
	 */
	public static final int LOGIN = 0x64;
	/**
	 * This is the same value as LOGIN. Both replies deliver a UserLoginBean, so one handler case
	 * receives either.
	 */
	public static final int REGISTER = 0x64;
	private static final int SEARCH_USER = 100;
	private static final int ADD_FRIEND = 101;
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
	
	public static final int THIRD_LOGIN_QQ = 141;
	public static final int THIRD_REGIST = 142;
	public static final int THIRD_LOGIN_WEI_CHAT = 143;
	public static final int MEMBER_CENTER_RELEASE_HANDLER_JOKE = 144;
	public static final int MEMBER_CENTER_RELEASE_HANDLER_SHOWTIME = 145;
	public static final int MEMBER_CENTER_RELEASE_HANDLER_ACTIVITY = 146;
	public static final int MEMBER_CENTER_PAYMENTS = 147;
	public static final int SHOWTIME_SIGLE_DETAIL = 0x94;
	public static final int SHOWTIME_PAYMENT = 140;
	public static final int MEMBER_CENTER_RELEASE = 139;
	public static final int ACTIVITY_COMMENT_ADD = 129;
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
	public static final int MEMBER_ACCOUNT_RECORDS = 158;
	public static final int MEMBER_ACCOUNT_PARISE_EXCHANGE = 159;
	public static final int MEMBER_ACCOUNT_SMILE_COINS_EXCHANGE = 158;
	public static final int ACCOUNT_INFO = 0x74;
	public static final int STATISTICS = 165;

	public static final int WITHDRAW_LIST = 0x9d;

	public static final int SYSTEM_RANK = 0xa0;

	public static final int GIF_FILE = 0xa6;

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
	 * These are string codes sent as text; they suit the type field of getSendPhoneCode and
	 * getChekcPhoneCode.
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
	public static final String MEMBER_CENTER_PARTICIPATION_JOKE = "1";
	public static final String MEMBER_CENTER_PARTICIPATION_SHOWTIME = "2";
	public static final String MEMBER_CENTER_PARTICIPATION_ACTIVITY = "3";
	public static final String MEMBER_CENTER_PARTICIPATION_SHOW_DM = "4";
	public static final String MEMBER_CENTER_RELEASE_JOKE = "1";
	public static final String MEMBER_CENTER_RELEASE_SHOWTIME = "2";
	public static final String MEMBER_CENTER_RELEASE_ACTIVITY = "3";
	public static final String SHOW_DM = "4";

	
	/**
	 * These are field names, spelled exactly as the server sorts by them.
	 */
	public static final String JOKE_ORDER_BY_CREATEDATE = "CreatedDate";
	public static final String JOKE_ORDER_BY_GOODCOUNT = "GoodCount";
	public static final String COLLECTION_PERSION = "0";
	public static final String COLLECTION_JOKE = "1";
	public static final String COLLECTION_SHOWTIME = "2";
	public static final String COLLECTION_ACTIVITY = "3";
	
	/**
	 * The instance is created lazily. Only the Context from the first call is used to initialise
	 * the shared HttpUtil; later calls ignore their argument and return the same instance.
	 */
	public static HttpUtilNew getInstents(Context mContext){
		if (httpUtilNew == null){
			httpUtilNew = new HttpUtilNew();
			mHttpUtil = new HttpUtil();

			mHttpUtil.init(mContext);

		}
		return httpUtilNew;
	}

	//统一登录处理
	public void getUserLogin(final Context mContext,final String UserAccount,final String UserPWD, final Handler mHandler){
		
		RequestParams params = new RequestParams();
		// When isScreet is true, every field goes into one map, and the result of encrypt becomes
		// the single "params" entry. When it is false, the same keys are sent as separate plain
		// fields. Both branches must carry the same keys, or the two modes will send different
		// requests.
		if (isScreet){
			final HashMap<String,String> map = new HashMap<String, String>();
			map.put("deviceID",DeviceInfo.getDeviceId(mContext));
			map.put("channel","kaikai111_web");
			map.put("userType","android");
			map.put("userName",UserAccount);
			map.put("password",UserPWD);
			params.put("params", encrypt(map,mContext));
		}else {

			params.put("deviceID",DeviceInfo.getDeviceId(mContext));
			params.put("channel","kaikai111_web");
			params.put("userType","android");
			params.put("userName",UserAccount);
			params.put("password",UserPWD);
		}
		
		mHttpUtil.login(mContext, params, new TextHttpResponseHandler() {
			
			// A successful HTTP reply is always posted as LOGIN, even when the body reports a
			// failed login. The caller must check the status inside the bean. sendMessage delivers
			// it on the handler's own thread.
			public void onSuccess(int arg0, Header[] arg1, String str) {
				System.out.println("login str:"+str);
				Message msg = new Message();				
				UserLoginBean bean = JsonUtil.getUserLoginBean(str);
				msg.what = LOGIN;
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

	//第三方登录接口
	public void getMemberThirdLogin(final Context mContext,final String uid,final String source, final Handler mHandler){
		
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
		
		mHttpUtil.getMemberThirdLogin(mContext, params, new TextHttpResponseHandler() {
			
			public void onSuccess(int arg0, Header[] arg1, String str) {
				System.out.println("login str:"+str);
				Message msg = new Message();				
				UserLoginBean bean = JsonUtil.getUserLoginBean(str);
				// The match is exact and case-sensitive: only "QQ" yields THIRD_LOGIN_QQ, and
				// every other source value is reported as THIRD_LOGIN_WEI_CHAT. A null source
				// throws here, inside the callback, not when the request is built.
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
		
		// The field set mirrors getMemberThirdLogin, plus the profile values taken from the
		// third-party account.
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
		
		mHttpUtil.getMemberThirdRegister(mContext, params, new TextHttpResponseHandler() {
			
			public void onSuccess(int arg0, Header[] arg1, String str) {
				System.out.println("login str:"+str);
				Message msg = new Message();				
				UserLoginBean bean = JsonUtil.getUserLoginBean(str);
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
	 * This call runs without a Handler and both callbacks are empty, so the caller never learns
	 * whether logout succeeded.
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
		mHttpUtil.logout(mContext, params, new TextHttpResponseHandler() {

			public void onSuccess(int arg0, Header[] arg1, String str) {
			}

			public void onFailure(int arg0, Header[] arg1, String arg2,
								  Throwable arg3) {

			}
		});
		
	}

	/**
	 * The result is posted as SEND_CODE with a BaseBean, which carries only the server's status,
	 * not user data.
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
	 * This takes the same type and mobileNum as getSendPhoneCode, plus the code the user received.
	 * The reply is posted as CHECK_CODE.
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
	 * This sends the fields as a registration request. On success it posts REGISTER with a
	 * UserLoginBean, the same shape as a login reply.
	 */
	public void getRegister(final Context mContext,final String nickname , 
			final String memberName,final String gender,final String mobileNum,final String password,
			final String verifycode, File file,final String inviteCode, final Handler mHandler){
		
		RequestParams params = new RequestParams();
		if (isScreet){
			final HashMap<String,String> map = new HashMap<String, String>();
			map.put("deviceID",DeviceInfo.getDeviceId(mContext));
			map.put("channel","kaikai111_web");
			map.put("userType","android");
			map.put("nickname",nickname);
			map.put("memberName",memberName);
			map.put("gender","2");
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
			params.put("gender","2");
			params.put("mobileNum",mobileNum);
			params.put("password",password);
			params.put("verifycode",verifycode);
			params.put("inviteCode",inviteCode);
			
		}
		// The file is attached outside the isScreet branch, so it always travels as its own part
		// next to either the packed "params" field or the plain fields. If the file cannot be
		// found, the stack trace is printed and the registration is still sent without it.
		try {
			params.put("file", file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		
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
	

}
