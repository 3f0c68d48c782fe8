package com.net.tech.kaikaiba.http;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.net.tech.kaikaiba.bean.BaseBean;
import com.net.tech.kaikaiba.bean.IconUploadBean;
import com.net.tech.kaikaiba.bean.MemberDetailsBean;
import com.net.tech.kaikaiba.bean.MemberSecretDetailsBean;
import com.net.tech.kaikaiba.bean.UserLoginBean;
import com.net.tech.kaikaiba.json.JsonUtil;
import com.net.tech.kaikaiba.util.DeviceInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;

import org.apache.http.Header;

/*
 * Request methods for activity participation, profile editing, profile details,
 * secret profile info, avatar upload and account binding. Each method builds request
 * parameters, either encrypted or plain, and sends them through HttpUtil with a
 * response handler that posts a message to the supplied Handler.
 */
public class HttpUtilNew {
	private static HttpUtil mHttpUtil;
	/**
	 * isScreet is public and static, so changing it affects every instance at once. Each method
	 * reads it when it builds its parameters, choosing between a single encrypted "params" field
	 * and plain form fields.
	 */
	public  static boolean isScreet=true;
	
	/**
	 * Deletes one activity participation. position is never sent to the server. It comes back as
	 * arg1 of the 154 message so the handler can tell which list row the reply belongs to.
	 */
	public void getActivityParticpateDelete(final Context mContext,String token,String participateID,final Handler mHandler,final int position) {
		RequestParams params = new RequestParams();
		// Both branches must carry the same keys. In the encrypted branch the server receives only
		// the result of encrypt under "params", so a key added to just one branch reaches the
		// server in only one mode.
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
						// Every method reports failure the same way: what is 500 and obj is the
						// Throwable's message. Throwable.getMessage() may return null, so handlers
						// cannot count on obj being a String.
						Message msg = new Message();
						msg.what = 500;
						msg.obj = error.getMessage();
						mHandler.sendMessage(msg);
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers, String str) {
						System.out.println("login str:" + str);

						Message msg = new Message();
						// Echoes the caller's row index; only this method sets arg1.
						msg.arg1=position;
						BaseBean bean = JsonUtil.getBaseBean(str);
						// One Handler may receive replies from several of these methods, and it
						// tells them apart only by what. The success codes (154, 130, 131, 199,
						// 197, 198, 161, 153, 156) must stay distinct and match the handler's
						// cases.
						msg.what = 154;
						msg.obj = bean;
						mHandler.sendMessage(msg);
					}
				});
	}

	/**
	 * Adds a participation to an activity. Every argument is sent as given, including empty
	 * strings. There is no empty-field filtering here, unlike in getProfilSecretUpdate.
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
						msg.what = 500;
						msg.obj = error.getMessage();
						mHandler.sendMessage(msg);
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers, String str) {
						System.out.println("login str:" + str);

						Message msg = new Message();
						BaseBean bean = JsonUtil.getBaseBean(str);
						// The reply is parsed as a BaseBean and posted as 130.
						msg.what = 130;
						msg.obj = bean;
						mHandler.sendMessage(msg);
					}
				});
	}
	
	/**
	 * Updates the public profile fields. All fields are sent on every call, so an empty argument
	 * is sent as an empty value rather than left out. The reply is parsed as a UserLoginBean and
	 * posted as 131.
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
						msg.what = 500;
						msg.obj = error.getMessage();
						mHandler.sendMessage(msg);
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers, String str) {
						System.out.println("login str:" + str);

						Message msg = new Message();
						UserLoginBean bean = JsonUtil.getUserLoginBean(str);
						msg.what = 131;
						msg.obj = bean;
						mHandler.sendMessage(msg);
					}
				});
	}
	
	
	/**
	 * Updates the private profile fields. Every field argument after token must be non-null,
	 * because equals("") is called on each one. A null throws NullPointerException before the
	 * request is sent. Passing "" leaves that key out entirely, so this call can never send an
	 * empty value for those fields. token is not checked and is always sent.
	 */
	public void getProfilSecretUpdate(final Context mContext,String token,String realName,String weight,String height,
			String bwh,String idNumber,String presentAddress,String qq,String weChat,
			String sinaWeibo,String deposit,String loveTimes,String sexExperience,String canCook,
			String doHousework,String liveWithParents,String findPeople,String valuePeople,String likeType,
			String datingWay,String firstAcceptable,String specialInterest,String littleSecret,String whenMarried,final Handler mHandler) {
		RequestParams params = new RequestParams();
		// The encrypted and plain branches apply the same empty-string filter, so both modes send
		// the same set of keys for the same input.
		if(isScreet){
			HashMap<String, String> hashMap = new HashMap<String, String>();
			hashMap.put("deviceID", DeviceInfo.getDeviceId(mContext));
			hashMap.put("channel", "kaikai111_web");
			hashMap.put("userType", "android");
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
			params.put("params", encrypt(hashMap, mContext));
		} else {
			params.put("deviceID", DeviceInfo.getDeviceId(mContext));
			params.put("channel", "kaikai111_web");
			params.put("userType", "android");
			params.put("token", token);
			// Same empty-string filter as the encrypted branch above. If a field is added to one
			// branch, the same check belongs in the other.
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
						msg.what = 500;
						msg.obj = error.getMessage();
						mHandler.sendMessage(msg);
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers, String str) {
						System.out.println("login str:" + str);

						Message msg = new Message();
						// The reply is parsed as a UserLoginBean, the same type getProfileUpdate
						// uses, and posted as 199.
						UserLoginBean bean = JsonUtil.getUserLoginBean(str);
						msg.what = 199;
						msg.obj = bean;
						mHandler.sendMessage(msg);
					}
				});
	}
	
	/**
	 * Fetches the current member's profile using only the common fields. The reply is posted as a
	 * MemberDetailsBean under 197.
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
						msg.what = 500;
						msg.obj = error.getMessage();
						mHandler.sendMessage(msg);
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers, String str) {
						System.out.println("login str:" + str);

						Message msg = new Message();
						MemberDetailsBean bean = JsonUtil.getMemberDetailsBean(str);
						msg.what = 197;
						msg.obj = bean;
						mHandler.sendMessage(msg);
					}
				});
	}
	
	/**
	 * Fetches the private profile fields. The reply is posted as a MemberSecretDetailsBean under
	 * 198, which is distinct from the 197 used for the public profile details.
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
						msg.what = 500;
						msg.obj = error.getMessage();
						mHandler.sendMessage(msg);
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers, String str) {
						System.out.println("login str:" + str);

						Message msg = new Message();
						MemberSecretDetailsBean bean = JsonUtil.getMemberSecretDetailsBean(str);
						msg.what = 198;
						msg.obj = bean;
						mHandler.sendMessage(msg);
					}
				});
	}
	
	
	/**
	 * Uploads an avatar file together with the common fields. The reply is parsed by
	 * JsonUtil.getIconFile and posted as an IconUploadBean under 161.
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
		// The file goes in after the branch, so in both modes it travels as its own "file" part;
		// encrypt only ever sees the string map. RequestParams.put throws FileNotFoundException
		// when the file does not exist. That exception is only printed, and the request below is
		// still sent, without a "file" part.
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
						msg.what = 500;
						msg.obj = error.getMessage();
						mHandler.sendMessage(msg);
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers, String str) {
						System.out.println("login str:" + str);

						Message msg = new Message();
						IconUploadBean bean = JsonUtil.getIconFile(str);
						msg.what = 161;
						msg.obj = bean;
						mHandler.sendMessage(msg);
					}
				});
	}

	/**
	 * Binds a mobile number using the verification code the caller supplies. Both values are sent
	 * as given, and the reply is posted as a BaseBean under 153.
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
						msg.what = 500;
						msg.obj = error.getMessage();
						mHandler.sendMessage(msg);
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers, String str) {
						System.out.println("login str:" + str);

						Message msg = new Message();
						BaseBean bean = JsonUtil.getBaseBean(str);
						msg.what = 153;
						msg.obj = bean;
						mHandler.sendMessage(msg);
					}
				});
	}
	
	/**
	 * Binds an Alipay account name and account. Both values are sent as given, and the reply is
	 * posted as a BaseBean under 156.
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
						msg.what = 500;
						msg.obj = error.getMessage();
						mHandler.sendMessage(msg);
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers, String str) {
						System.out.println("login str:" + str);

						Message msg = new Message();
						// As in the other methods, the message is posted whatever the status code
						// or parse result. Handlers have to check the bean themselves.
						BaseBean bean = JsonUtil.getBaseBean(str);
						msg.what = 156;
						msg.obj = bean;
						mHandler.sendMessage(msg);
					}
				});
	}

}
