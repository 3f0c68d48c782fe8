package com.net.tech.kaikaiba.http;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.net.tech.kaikaiba.bean.BannerBean;
import com.net.tech.kaikaiba.bean.BaseBean;
import com.net.tech.kaikaiba.bean.BaseDataBean;
import com.net.tech.kaikaiba.bean.CollectionActivityListBean;
import com.net.tech.kaikaiba.bean.CollectionJokeListBean;
import com.net.tech.kaikaiba.bean.CollectionPersionListBean;
import com.net.tech.kaikaiba.bean.CollectionShowTimeListBean;
import com.net.tech.kaikaiba.bean.FocusMePersionListBean;
import com.net.tech.kaikaiba.bean.ReleaseActivityListBean;
import com.net.tech.kaikaiba.bean.ReleaseJokeListBean;
import com.net.tech.kaikaiba.bean.ReleaseShowTimeListBean;
import com.net.tech.kaikaiba.bean.UploadFileBean;
import com.net.tech.kaikaiba.bean.VersionCheckBean;
import com.net.tech.kaikaiba.json.JsonUtil;
import com.net.tech.kaikaiba.util.DeviceInfo;
import com.net.tech.kaikaiba.util.SharepreferenceUtil;
import com.photoselector.model.PhotoModel;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

/**
 * Builds and sends member center, system, file upload, profile and favorites
 * requests. Each request places its parameters into a RequestParams, optionally
 * encrypted, and handles the text response, mostly by posting a message to a
 * handler.
 */
public class HttpUtilNew {
	

	/**
	 * Shared by every request method here except getMemberCenterRelease, which builds its own
	 * HttpUtil per call.
	 */
	private static HttpUtil mHttpUtil = null;
	
	/**
	 * Read at request time by every method; when true all text fields go out as one "params" field
	 * built by encrypt, otherwise each field is posted under its own name.
	 */
	public static boolean isScreet = true;


	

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
		// Only building and dispatching the request holds the lock on the Context; the response
		// callbacks run later, outside it.
		synchronized (mContext) {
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
			httpUtil.getMemberCenterReleaseActivity(mContext, params, new TextHttpResponseHandler() {				
				@Override
				public void onSuccess(int statusCode, Header[] headers,
						String responseString) {
					Message msg = new Message();
					System.out.println("sourceType:" + sourceType);
					// Only "1", "2" and "3" set what and obj: 144 for jokes, 145 for show time,
					// 146 for activities.
					if (sourceType.equals("1")) {
						ReleaseJokeListBean bean = JsonUtil
								.getReleaseJokeListBean(responseString);
						System.out.println("joke str:" + responseString);
						msg.what = 144;
						msg.obj = bean;
					}else if (sourceType.equals("2")) {
						ReleaseShowTimeListBean bean = JsonUtil
								.getReleaseShowTimeListBean(responseString);
						System.out.println("showtime str:" + responseString);
						msg.what = 145;
						msg.obj = bean;
					}else if (sourceType.equals("3")) {
						ReleaseActivityListBean bean = JsonUtil
								.getReleaseActivityListBean(responseString);
						System.out.println("activity str:" + responseString);
						msg.what = 146;
						msg.obj = bean;	
					}
					// Echoes the caller's isRequest back to the handler unchanged, alongside the
					// parsed list.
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
					// Every failure path in this class reports what 500 with the throwable's
					// message as obj, whatever the request was.
					msg.what = 500;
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
				VersionCheckBean bean = JsonUtil.getVersionCheckBean(responseString);
				//版本数据进行序列化并存储
				SharepreferenceUtil.saveObject(bean.getData(), mContext, "VERSION", "VERSION_DETAIL");
			}
			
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
				// Each banner is stored under its own moduleID so it can be read back singly, and
				// an unparsable response writes nothing.
				if(bean != null && bean.getData() != null){
					for(int i=0;i<bean.getData().size();i++){
						BannerBean.Banner b = (BannerBean.Banner) bean.getData().get(i);
						SharepreferenceUtil.saveObject(b, mContext, "SYSTEM_BANNER",b.getModuleID());
					}
				}
				// The whole list is written after the single banners, so it wins if a moduleID
				// ever equals "SYSTEM_BANNER_JSON". It is written even when the data list is null.
				if(bean != null){
					SharepreferenceUtil.saveObject(bean.getData(), mContext, "SYSTEM_BANNER","SYSTEM_BANNER_JSON");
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
		// Files are added as plain multipart parts in both modes; only the text fields are
		// affected by isScreet. An empty list sends no file parts.
		for(int i = 0; i < files.size(); i++){  
            File file = files.get(i);  
            try {  
                // Part names follow the list index, and a file that cannot be opened is only
                // logged and skipped. For example, if the second of three files is missing, the
                // parts are file0 and file2.
                params.put("file"+i, file);  
            } catch (FileNotFoundException e) {  
                e.printStackTrace();  
            }  
        }
		mHttpUtil.getCommonFileUpload(mContext, params, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {
				System.out.println("login str:" + responseString);
				Message msg = new Message();
				
				UploadFileBean bean = JsonUtil.getUploadFileBean(responseString);
				// 111 tells the handler the result is an UploadFileBean.
				msg.what = 111;
				msg.obj = bean;
				mHandler.sendMessage(msg);
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				Message msg = new Message();
				msg.what = 500;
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

		for(int i = 0; i < files.size(); i++){  
			// The upload path comes from getOriginalCompPath of each PhotoModel, with the same
			// index-based part names and skipping as the common upload.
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
				// 137 marks a picture upload result, parsed as a BaseDataBean.
				msg.what = 137;
				msg.obj = bean;
				mHandler.sendMessage(msg);
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				Message msg = new Message();
				msg.what = 500;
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
           
        // Both files share one try, so if mediaFile cannot be opened the thumbnail is not added
        // either; the request is still sent with the text fields only.
        try {  
        	params.put("mediaFile", mediaFile); 
        	// The thumbnail is optional; a null one is left out rather than posted.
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
				// 138 marks a media upload result; it is parsed the same way as a picture upload
				// and is told apart only by this code.
				msg.what = 138;
				msg.obj = bean;
				mHandler.sendMessage(msg);
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				Message msg = new Message();
				msg.what = 500;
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
				
				BaseBean bean = JsonUtil.getBaseBean(responseString);
				// 112 carries a BaseBean with the server's answer to the password change.
				msg.what = 112;
				msg.obj = bean;
				mHandler.sendMessage(msg);
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				Message msg = new Message();
				msg.what = 500;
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
		
		// Location is reported without telling any handler; success is only logged and failure is
		// ignored.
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
				
				// sourceType "0" is persons, "1" jokes, "2" show time and "3" activities. Any
				// other value leaves obj null.
				if(sourceType.equals("1")){
					CollectionJokeListBean bean = JsonUtil.getCollectionJokeListBean(responseString);
					msg.obj = bean;
				}else if(sourceType.equals("0")){
					CollectionPersionListBean bean = JsonUtil.getCollectionPersionListBean(responseString);
					msg.obj = bean;
				}else if(sourceType.equals("2")){
					CollectionShowTimeListBean bean = JsonUtil.getCollectionShowTimeListBean(responseString);
					msg.obj = bean;
				}else if(sourceType.equals("3")){
					CollectionActivityListBean bean = JsonUtil.getCollectionActivityListBean(responseString);
					msg.obj = bean;
				}
				// what is 114 for every sourceType, so the handler must know which sourceType it
				// asked for to cast obj.
				msg.what = 114;
				msg.arg1 = isRequest;
				mHandler.sendMessage(msg);
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				Message msg = new Message();
				msg.what = 500;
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
				FocusMePersionListBean bean = JsonUtil.getFocusMePersionListBean(responseString);
				msg.obj = bean;
				// Uses the same what, 114, as getMemberFavoritesList, so a handler receiving both
				// cannot tell them apart by what alone.
				msg.what = 114;
				msg.arg1 = isRequest;
				mHandler.sendMessage(msg);
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				Message msg = new Message();
				msg.what = 500;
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
		
		mHttpUtil.getMemberFavoritesDelete(mContext, params, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {
				System.out.println("login str:" + responseString);
				Message msg = new Message();
				BaseBean bean = JsonUtil.getBaseBean(responseString);
				// 115 carries a BaseBean with the server's answer to the delete.
				msg.what = 115;
				msg.obj = bean;
				mHandler.sendMessage(msg);
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				Message msg = new Message();
				msg.what = 500;
				msg.obj = throwable.getMessage();
				mHandler.sendMessage(msg);
			}
		});
	}

}
