package com.net.tech.kaikaiba.http;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.net.tech.kaikaiba.bean.AccountInfoBean;
import com.net.tech.kaikaiba.bean.BaseBean;
import com.net.tech.kaikaiba.bean.ShowTimeListBean;
import com.net.tech.kaikaiba.json.JsonUtil;
import com.net.tech.kaikaiba.util.DeviceInfo;
import java.util.HashMap;

import org.apache.http.Header;

/**
 * Wraps each server call. It builds the request fields, sends them through mHttpUtil and reports
 * the outcome to the caller's Handler as a Message. Every failure arrives as what = 500 with the
 * throwable's message in obj. Each success uses a per-call what code, so a handler must switch on
 * what before casting obj.
 */
public class HttpUtilNew {
	private static HttpUtil mHttpUtil;
	/**
	 * This field is static and mutable, so changing it changes the wire format of every later
	 * request from every instance. When it is true, all fields travel as one encrypted "params"
	 * field. When it is false, they go as separate plain fields.
	 */
	public static boolean isScreet = true;// 这里表示要加密
	
	
	
	/**
	 * 删除收藏
	 * @param mContext
	 * @param token
	 * @param mHandler
	 */
	public void getMemberFavoritesDelete(Context mContext, String token,
			String favoriteID, final Handler mHandler,final ImageView collection_img,final int position) {
		RequestParams params = new RequestParams();
		
		// The encrypted branch and the plain branch must carry the same key set. A key added to
		// only one branch silently disappears from requests when isScreet flips.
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
		
		// The callbacks below only build a Message and post it to mHandler, so any view or list
		// update happens on that handler's thread.
		mHttpUtil.getMemberFavoritesDelete(mContext, params,
				new TextHttpResponseHandler() {
					@Override
					public void onFailure(int arg0, Header[] arg1, String arg2,
							Throwable arg3) {
						// Code 500 is shared by every method in this class. A handler serving
						// several of these calls cannot tell from the Message alone which request
						// failed.
						Message msg = new Message();
						msg.what = 500;
						msg.obj = arg3.getMessage();
						mHandler.sendMessage(msg);
					}
					@Override
					public void onSuccess(int arg0, Header[] arg1, String str) {
						System.out.println("login str:" + str);
						Message msg = new Message();
						BaseBean baseBean = JsonUtil.getBaseBean(str);
						// Code 115 is shared by all three favorite-delete overloads. obj is an
						// ImageView here but an Object[] in the other two, so the receiving
						// handler must know which overload it called before casting obj.
						msg.what = 115;
						msg.obj = collection_img;
						// arg1 echoes the caller's list position so the handler can update that
						// row once the server answers.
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
						msg.what = 500;
						msg.obj = arg3.getMessage();
						mHandler.sendMessage(msg);
					}
					@Override
					public void onSuccess(int arg0, Header[] arg1, String str) {
						System.out.println("login str:" + str);
						Message msg = new Message();
						BaseBean baseBean = JsonUtil.getBaseBean(str);
						msg.what = 115;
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
		// In this overload sourceType is never sent to the server; it is only echoed back in arg2
		// of the success Message.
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
						msg.what = 500;
						msg.obj = arg3.getMessage();
						mHandler.sendMessage(msg);
					}
					@Override
					public void onSuccess(int arg0, Header[] arg1, String str) {
						System.out.println("login str:" + str);
						Message msg = new Message();
						BaseBean baseBean = JsonUtil.getBaseBean(str);
						msg.what = 115;
						msg.obj = object;
						msg.arg1 = position;
						// parseInt runs inside onSuccess, after the server has already handled the
						// delete. A sourceType that is not a decimal integer, such as "a" or null,
						// throws NumberFormatException here. In that case no Message reaches
						// mHandler even though the favorite is gone.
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
		// Fetches the account info for the given token. Only the common fields are sent.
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
						msg.what = 500;
						msg.obj = arg3.getMessage();
						mHandler.sendMessage(msg);
					}
					@Override
					public void onSuccess(int arg0, Header[] arg1, String str) {
						System.out.println("login str:" + str);
						Message msg = new Message();
						AccountInfoBean accountInfoBean = JsonUtil
								.getAccountInfoBean(str);
						// Code 116 carries an AccountInfoBean in obj, unlike the BaseBean that
						// most other success codes carry.
						msg.what = 116;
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
		// Each feedback argument maps one-to-one onto a request key of the same name.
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
		
		mHttpUtil.getFeedBackAdd(mContext, params,
				new TextHttpResponseHandler() {
					@Override
					public void onFailure(int arg0, Header[] arg1, String arg2,
							Throwable arg3) {
						Message msg = new Message();
						msg.what = 500;
						msg.obj = arg3.getMessage();
						mHandler.sendMessage(msg);
					}
					@Override
					public void onSuccess(int arg0, Header[] arg1, String str) {
						System.out.println("login str:" + str);
						Message msg = new Message();
						BaseBean accountInfoBean = JsonUtil
								.getBaseBean(str);
						// Despite the variable name, obj here is a plain BaseBean under code 117.
						msg.what = 117;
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
		// All fourteen arguments are forwarded under keys of the same name. The plain branch lists
		// them in a different order from the encrypted one, but the key set is the same.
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
		
		mHttpUtil.getJokeAdd(mContext, params,
				new TextHttpResponseHandler() {
					@Override
					public void onFailure(int arg0, Header[] arg1, String arg2,
							Throwable arg3) {
						Message msg = new Message();
						msg.what = 500;
						msg.obj = arg3.getMessage();
						mHandler.sendMessage(msg);
					}
					@Override
					public void onSuccess(int arg0, Header[] arg1, String str) {
						System.out.println("login str:" + str);
						Message msg = new Message();
						BaseBean bean = JsonUtil.getBaseBean(str);
						// Code 118 carries only a BaseBean; the caller learns nothing from it
						// about the new joke's id.
						msg.what = 118;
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
		// This is the joke delete without a position.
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
						msg.what = 500;
						msg.obj = arg3.getMessage();
						mHandler.sendMessage(msg);
					}
					@Override
					public void onSuccess(int arg0, Header[] arg1, String str) {
						System.out.println("login str:" + str);
						Message msg = new Message();
						BaseBean bean = JsonUtil.getBaseBean(str);
						// Code 119 is shared with the overload below. Here arg1 stays at its
						// default of 0, which a handler cannot tell apart from a real position 0
						// sent by the other overload.
						msg.what = 119;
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
						msg.what = 500;
						msg.obj = arg3.getMessage();
						mHandler.sendMessage(msg);
					}
					@Override
					public void onSuccess(int arg0, Header[] arg1, String str) {
						System.out.println("login str:" + str);
						Message msg = new Message();
						BaseBean bean = JsonUtil.getBaseBean(str);
						// arg1 carries the caller's list position for the deleted joke.
						msg.arg1 = position;
						msg.what = 119;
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
		// This deletes a comment by commentID through its own endpoint.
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
						msg.what = 500;
						msg.obj = arg3.getMessage();
						mHandler.sendMessage(msg);
					}
					@Override
					public void onSuccess(int arg0, Header[] arg1, String str) {
						System.out.println("login str:" + str);
						Message msg = new Message();
						BaseBean bean = JsonUtil.getBaseBean(str);
						msg.arg1 = position;
						// Comment deletion reports 162, not one of the joke codes, so a handler
						// keyed only on 119 never sees it.
						msg.what = 162;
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
		// pageNumber is sent as a string exactly as given. isRequest is not sent; it is only
		// handed back to the caller.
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
		
		mHttpUtil.getShowTimeList(mContext, params,
				new TextHttpResponseHandler() {
					@Override
					public void onFailure(int arg0, Header[] arg1, String arg2,
							Throwable arg3) {
						// Only this method also prints the failure message before posting it.
						System.out.println("login str:" + arg3.getMessage());
						Message msg = new Message();
						msg.what = 500;
						msg.obj = arg3.getMessage();
						mHandler.sendMessage(msg);
					}
					@Override
					public void onSuccess(int arg0, Header[] arg1, String str) {
						System.out.println("login str:" + str);
						Message msg = new Message();
						// Code 120 carries a ShowTimeListBean in obj rather than a BaseBean.
						ShowTimeListBean bean = JsonUtil.getShowTimeListBean(str);
						msg.what = 120;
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
		// isCharge and chargeAmount are forwarded as the caller's strings. This class applies no
		// check or format to them.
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
						msg.what = 500;
						msg.obj = arg3.getMessage();
						mHandler.sendMessage(msg);
					}
					@Override
					public void onSuccess(int arg0, Header[] arg1, String str) {
						System.out.println("login str:" + str);
						Message msg = new Message();
						BaseBean bean = JsonUtil.getBaseBean(str);
						// Code 121 carries only a BaseBean.
						msg.what = 121;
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
		// This is the show delete without a position.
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
						msg.what = 500;
						msg.obj = arg3.getMessage();
						mHandler.sendMessage(msg);
					}
					@Override
					public void onSuccess(int arg0, Header[] arg1, String str) {
						System.out.println("login str:" + str);
						Message msg = new Message();
						BaseBean bean = JsonUtil.getBaseBean(str);
						// Code 122 is shared with the overload below. Here arg1 stays 0, which
						// looks the same to a handler as a real position 0.
						msg.what = 122;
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
						msg.what = 500;
						msg.obj = arg3.getMessage();
						mHandler.sendMessage(msg);
					}
					@Override
					public void onSuccess(int arg0, Header[] arg1, String str) {
						System.out.println("login str:" + str);
						Message msg = new Message();
						BaseBean bean = JsonUtil.getBaseBean(str);
						// arg1 carries the caller's list position for the deleted show.
						msg.arg1 = position;
						msg.what = 122;
						msg.obj = bean;
						mHandler.sendMessage(msg);
					}
				});
	}
	
}
