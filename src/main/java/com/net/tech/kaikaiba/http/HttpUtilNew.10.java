package com.net.tech.kaikaiba.http;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.net.tech.kaikaiba.bean.BaseBean;
import com.net.tech.kaikaiba.bean.CommentShowDMBean;
import com.net.tech.kaikaiba.bean.ReChargeBuildOrderBean;
import com.net.tech.kaikaiba.bean.ReChargeOrderListBean;
import com.net.tech.kaikaiba.bean.ShowDMAlbumInfoListBean;
import com.net.tech.kaikaiba.json.CommentShowDMJson;
import com.net.tech.kaikaiba.json.JsonUtil;
import com.net.tech.kaikaiba.json.ShowDMAlbumInfoListJson;
import com.net.tech.kaikaiba.util.DeviceInfo;
import com.net.tech.kaikaiba.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

import pl.droidsonroids.gif.GifImageView;

/**
 * Each request method sends the same base fields (deviceID, channel, userType, token) plus its own
 * fields. It reports back only through the Handler it is given. Callers tell results apart by
 * Message.what (171 to 182), and every failure arrives as what 500.
 */
public class HttpUtilNew {
	private static HttpUtil mHttpUtil;
	/**
	 * This flag is static, so it switches the wire format for every instance at once. When true,
	 * the fields go into a map that is passed to encrypt, and the result is sent as one "params"
	 * field. When false, the same keys go out as separate form fields. Both branches in each
	 * method must list the same keys and values.
	 */
	public static boolean isScreet = true;
	
	/**
	 * 获取相册下所有秀列表的列表
	 * @param mContext
	 * @param token
	 * @param albumID
	 * @param mHandler
	 */
	public void getShowDMInfoList(Context mContext, String token, String albumID, String pageNumber, int isRequest, final Handler mHandler){
		// A fresh HttpUtil is made per call, so this method does not depend on the static
		// mHttpUtil.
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
			
			// In this mode the separate keys never reach the server. Only the output of encrypt is
			// sent, under the name "params".
			String FiddleParam = encrypt(map, mContext);
			params.put("params", FiddleParam);	
		}else {
			params.put("deviceID", DeviceInfo.getDeviceId(mContext));
			params.put("channel", "kaikai111_web");
			params.put("userType", "android");
			params.put("token", token);
			params.put("albumID", albumID);
			params.put("pageNumber", pageNumber);
		}
		// The method returns before the response arrives. The result reaches the caller only as a
		// Message posted to mHandler.
		httpUtil.getShowDMInfoList(mContext, params, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String str) {
				System.out.println("login str:" + str);
				Message mMessage = new Message();
				ShowDMAlbumInfoListBean ob = ShowDMAlbumInfoListJson.parseJson(str);
				mMessage.what = 171;
				// arg1 passes isRequest back unchanged so the receiver can tell which kind of load
				// this page answers. The value is not read here.
				mMessage.arg1 = isRequest;
				mMessage.obj = ob;
				mHandler.sendMessage(mMessage);
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable str) {
				System.out.println("login str:" + str.getMessage());
				Message mMessage = new Message();
				mMessage.what = 500;
				// obj is the throwable's message, which can be null. Because what 500 is shared by
				// every method, the message alone does not tell which request failed.
				mMessage.obj = str.getMessage();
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
			
			String FiddleParam = encrypt(map, mContext);
			params.put("params", FiddleParam);	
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
				CommentShowDMBean ob = CommentShowDMJson.parseJson(str);
				mMessage.what = 172;
				// arg1 echoes isRequest, as in the album list, so the receiver can match the page
				// to the load that asked for it.
				mMessage.arg1 = isRequest;
				mMessage.obj = ob;
				mHandler.sendMessage(mMessage);
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable str) {
				System.out.println("login str:" + str.getMessage());
				Message mMessage = new Message();
				mMessage.what = 500;
				mMessage.obj = str.getMessage();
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
			// pictureUrl, soundUrl and videoUrl are all sent every time. The caller passes
			// whichever ones apply to the comment.
			map.put("pictureUrl", pictureUrl);
			map.put("soundUrl", soundUrl);
			map.put("videoUrl", videoUrl);
			
			String FiddleParam = encrypt(map, mContext);
			params.put("params", FiddleParam);	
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
				// Only a BaseBean is parsed here. The receiver reads the outcome of the add from
				// it under what 173.
				BaseBean ob = JsonUtil.getBaseBean(str);
				mMessage.what = 173;
				mMessage.obj = ob;
				mHandler.sendMessage(mMessage);
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable str) {
				System.out.println("login str:" + str.getMessage());
				Message mMessage = new Message();
				mMessage.what = 500;
				mMessage.obj = str.getMessage();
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
			
			String FiddleParam = encrypt(map, mContext);
			params.put("params", FiddleParam);	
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
				mMessage.what = 174;
				mMessage.obj = ob;
				mHandler.sendMessage(mMessage);
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable str) {
				System.out.println("login str:" + str.getMessage());
				Message mMessage = new Message();
				mMessage.what = 500;
				mMessage.obj = str.getMessage();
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
		HttpUtil httpUtil = new HttpUtil();
		
		RequestParams params = new RequestParams();
		if (isScreet) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("deviceID", DeviceInfo.getDeviceId(mContext));
			map.put("channel", "kaikai111_web");
			map.put("userType", "android");
			map.put("token", token);
			map.put("showID", showID);
			// The albumID argument is sent under the key newAlbumID. oldAlbumID names the album
			// the show is taken from.
			map.put("newAlbumID", albumID);
			map.put("oldAlbumID", oldAlbumID);
			
			String FiddleParam = encrypt(map, mContext);
			params.put("params", FiddleParam);	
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
				mMessage.what = 175;
				mMessage.obj = ob;
				mHandler.sendMessage(mMessage);
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable str) {
				System.out.println("login str:" + str.getMessage());
				Message mMessage = new Message();
				mMessage.what = 500;
				mMessage.obj = str.getMessage();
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
		// Arguments arrive as token, albumID, type, which is not the order the Javadoc lists.
		// Every value, including isCharge and chargeAmount, is sent as a string exactly as given.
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
			String FiddleParam = encrypt(map, mContext);
			params.put("params", FiddleParam);	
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
				mMessage.what = 176;
				mMessage.obj = ob;
				mHandler.sendMessage(mMessage);
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable str) {
				System.out.println("login str:" + str.getMessage());
				Message mMessage = new Message();
				mMessage.what = 500;
				mMessage.obj = str.getMessage();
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
		HttpUtil httpUtil = new HttpUtil();
		RequestParams params = new RequestParams();
		if (isScreet) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("deviceID", DeviceInfo.getDeviceId(mContext));
			map.put("channel", "kaikai111_web");
			map.put("userType", "android");
			map.put("token", token);
			map.put("showID", showID);
			String FiddleParam = encrypt(map, mContext);
			params.put("params", FiddleParam);	
		}else {
			params.put("deviceID", DeviceInfo.getDeviceId(mContext));
			params.put("channel", "kaikai111_web");
			params.put("userType", "android");
			params.put("token", token);
			params.put("showID", showID);
		}
		
		// The payment result is parsed as a BaseBean and posted as what 177. Any further purchase
		// state must be read from that bean by the receiver.
		httpUtil.getShowInfoPayment(mContext, params, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String str) {
				System.out.println("login str:" + str);
				Message mMessage = new Message();
				BaseBean ob = JsonUtil.getBaseBean(str);
				mMessage.what = 177;
				mMessage.obj = ob;
				mHandler.sendMessage(mMessage);
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable str) {
				System.out.println("login str:" + str.getMessage());
				Message mMessage = new Message();
				mMessage.what = 500;
				mMessage.obj = str.getMessage();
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
		RequestParams params = new RequestParams();
		if (isScreet) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("deviceID", DeviceInfo.getDeviceId(mContext));
			map.put("channel", "kaikai111_web");
			map.put("userType", "android");
			map.put("token", token);
			map.put("showID", showID);
			map.put("praiseType", praiseType);
			String FiddleParam = encrypt(map, mContext);
			params.put("params", FiddleParam);	
		}else {
			params.put("deviceID", DeviceInfo.getDeviceId(mContext));
			params.put("channel", "kaikai111_web");
			params.put("userType", "android");
			params.put("token", token);
			params.put("showID", showID);
			params.put("praiseType", praiseType);
		}
		
		// No Handler is given here. Success is only logged and failure is ignored, so the caller
		// never learns the result. This call uses the static mHttpUtil rather than a new HttpUtil,
		// so that field must be set before this method runs.
		mHttpUtil.getShowInfoPraise(mContext, params, new TextHttpResponseHandler() {					
			@Override
			public void onSuccess(int statusCode, Header[] headers, String str) {
				System.out.println("login str:" + str);
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable str) {
			}
		});
		
	}
	
	
	private static List<String> downGifList = new ArrayList<String>();
	/**
	 * Returns the cached file at once when one exists under the hash key. Otherwise it returns
	 * null and, if a download starts, delivers the file later as what 166, with obj {gifView,
	 * file} and arg1 = persion.
	 */
	public File getFileByByte(final Context mContext, final String headImg, final int persion, final GifImageView gifView, final Handler handler) {
		File mFile = null;
		// The cache key is the decimal string of headImg.hashCode(), so a URL whose hashCode() is
		// 12345 is stored and looked up as "12345". URLs with equal hash codes map to the same
		// file.
		boolean isHaveHeadImgFile = FileUtils.isGifFileExist(headImg.hashCode() + "");
		if (isHaveHeadImgFile) {// 本地存在图片
			mFile = FileUtils.getFile(headImg.hashCode() + "");
		} else {// 没有则去下载
			// A key still listed in downGifList counts as in flight, so no second request is made.
			// The call then returns null and sends no later message.
			if (!downGifList.contains(headImg.hashCode() + "")) {
				AsyncHttpClient client = new AsyncHttpClient(); // 创建异步请求的客户端对象
				client.get(headImg, // 指定文件的 URL
			    		new AsyncHttpResponseHandler() {// 匿名内部类，处理返回的二进制数据内容 
			    			@Override
			    			public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {// 下载成功后需要执行的操作
			    				// 方法中的statusCode状态码，headers是服务器端返回的报文头，binaryData是服务器端返回的数据的封装
			    				File mFile = FileUtils.printlnFile(binaryData, "gif", headImg.hashCode() + ""); //保存文件
			    				// Removing the key after the file is saved lets a later call start
			    				// a new download for the same URL if the file is no longer there.
			    				downGifList.remove(headImg.hashCode() + "");
			    				//通知更新图片
								Message mMessage = new Message();
								// The view travels in the message so the receiver can set the
								// image on the view that asked, since this method returned before
								// the data arrived.
								Object[] data = {gifView, mFile};
								mMessage.what = 166;
								mMessage.obj = data;
								mMessage.arg1 = persion;
								handler.sendMessage(mMessage);
			    			}
		
			    			@Override
			    			public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
			    				// 下载失败后通知
			    				Message mMessage = new Message();
								// Unlike the request methods, this failure message has no obj, so
								// a handler for what 500 must accept a null obj.
								mMessage.what = 500;
								handler.sendMessage(mMessage);
			    			}
			    		}
				);
			}
			
		}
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
		
		RequestParams params = new RequestParams();
		if (isScreet) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("deviceID", DeviceInfo.getDeviceId(mContext));
			map.put("channel", "kaikai111_web");
			map.put("userType", "android");
			map.put("token", token);
			map.put("rechargeType", rechargeType);
			map.put("amount", amount);
			String FiddleParam = encrypt(map, mContext);
			params.put("params", FiddleParam);	
		}else {
			params.put("deviceID", DeviceInfo.getDeviceId(mContext));
			params.put("channel", "kaikai111_web");
			params.put("userType", "android");
			params.put("token", token);
			params.put("rechargeType", rechargeType);
			params.put("amount", amount);
		}
		
		// This goes through the static mHttpUtil, which must be set before the call. The other
		// methods create their own HttpUtil.
		mHttpUtil.getRechargeOrdersBuid(mContext, params, new TextHttpResponseHandler() {					
			@Override
			public void onSuccess(int statusCode, Header[] headers, String str) {
				System.out.println("login str:" + str);
				Message mMessage = new Message();
				// The order bean is parsed from the response before posting as what 180. Parsing
				// runs in the callback, not on the receiver's side.
				ReChargeBuildOrderBean ob = JsonUtil.getReChargeBuildOrderBean(str);
				mMessage.what = 180;
				mMessage.obj = ob;
				mHandler.sendMessage(mMessage);
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable str) {
				System.out.println("login str:" + str.getMessage());
				Message mMessage = new Message();
				mMessage.what = 500;
				mMessage.obj = str.getMessage();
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
		
		RequestParams params = new RequestParams();
		if (isScreet) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("deviceID", DeviceInfo.getDeviceId(mContext));
			map.put("channel", "kaikai111_web");
			map.put("userType", "android");
			map.put("token", token);
			map.put("pageNumber", pageNumber);
			String FiddleParam = encrypt(map, mContext);
			params.put("params", FiddleParam);	
		}else {
			params.put("deviceID", DeviceInfo.getDeviceId(mContext));
			params.put("channel", "kaikai111_web");
			params.put("userType", "android");
			params.put("token", token);
			params.put("pageNumber", pageNumber);
		}
		
		// This also uses the static mHttpUtil, which must be set before the call.
		mHttpUtil.getRechargeOrdersList(mContext, params, new TextHttpResponseHandler() {					
			@Override
			public void onSuccess(int statusCode, Header[] headers, String str) {
				System.out.println("login str:" + str);
				Message mMessage = new Message();
				ReChargeOrderListBean ob = JsonUtil.getReChargeOrderListBean(str);
				mMessage.what = 181;
				// arg1 carries isRequest back with the order page, as the other paged lists do.
				mMessage.arg1 = isRequest;
				mMessage.obj = ob;
				mHandler.sendMessage(mMessage);
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable str) {
				System.out.println("login str:" + str.getMessage());
				Message mMessage = new Message();
				mMessage.what = 500;
				mMessage.obj = str.getMessage();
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
		HttpUtil httpUtil = new HttpUtil();
		
		RequestParams params = new RequestParams();
		if (isScreet) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("deviceID", DeviceInfo.getDeviceId(mContext));
			map.put("channel", "kaikai111_web");
			map.put("userType", "android");
			map.put("token", token);
			// The password goes into the same map as the other fields, so it follows the isScreet
			// format like everything else.
			map.put("password", password);
			String FiddleParam = encrypt(map, mContext);
			params.put("params", FiddleParam);	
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
				mMessage.what = 182;
				mMessage.obj = ob;
				mHandler.sendMessage(mMessage);
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable str) {
				System.out.println("login str:" + str.getMessage());
				Message mMessage = new Message();
				mMessage.what = 500;
				mMessage.obj = str.getMessage();
				mHandler.sendMessage(mMessage);
			}
		});
		
	}
	
}
