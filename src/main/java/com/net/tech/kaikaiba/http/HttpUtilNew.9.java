package com.net.tech.kaikaiba.http;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.net.tech.kaikaiba.bean.BaseBean;
import com.net.tech.kaikaiba.bean.ShowDMAlbumInfoListBean;
import com.net.tech.kaikaiba.bean.ShowDMAlbumList;
import com.net.tech.kaikaiba.bean.ShowDMIndexListBean;
import com.net.tech.kaikaiba.json.JsonUtil;
import com.net.tech.kaikaiba.json.ShowDMAlbumInfoListJson;
import com.net.tech.kaikaiba.json.ShowDMAlbumListJson;
import com.net.tech.kaikaiba.json.ShowDMIndexJson;
import com.net.tech.kaikaiba.util.DeviceInfo;
import java.util.HashMap;

import org.apache.http.Header;

/**
 * Request methods that build their parameters, optionally encrypted, and pass
 * text responses on to a handler.
 */
public class HttpUtilNew {

	/**
	 * Read on every call by all request methods. When true, all fields travel as one encrypted
	 * value under the key "params". When false, the same fields go as separate plain form fields.
	 * It is public and static, so setting it changes the format of every later request from any
	 * instance.
	 */
	public static boolean isScreet = true;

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
		// isRequest-free variant: nothing is sent to any handler, whatever the response.
		HttpUtil httpUtil = new HttpUtil();
		RequestParams params = new RequestParams();
		// Both branches must carry the same key set, because the server only ever sees one of
		// them, depending on isScreet. A field added to one branch only is absent whenever the
		// other mode is active.
		if (isScreet) {
			HashMap<String, String> token_map = new HashMap<String, String>();
			token_map.put("deviceID", DeviceInfo.getDeviceId(mContext));
			// channel and userType are fixed literals copied into both branches of every method,
			// so changing one means changing every copy.
			token_map.put("channel", "kaikai111_web");
			token_map.put("userType", "android");
			token_map.put("token", token);
			token_map.put("participateID", participateID);
			// Only the return value of encrypt is added to the request in this mode. The map is
			// its input and is not sent as form fields.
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
		// isRequest is never sent to the server. It comes back unchanged in arg1 of the success
		// message.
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
						ShowDMIndexListBean bean = ShowDMIndexJson
								.parseJson(arg2);
						// 167 is shared by getShowDMIndex, getShowInfoSearch and getShowInfoCross,
						// which all parse into ShowDMIndexListBean. A handler cannot tell them
						// apart by what, so arg1 is the only caller-chosen value that
						// distinguishes replies.
						msg.what = 167;
						// Only the success message carries isRequest. The failure message leaves
						// arg1 at its default of 0.
						msg.arg1 = isRequest;
						msg.obj = bean;
						// mHandler is first dereferenced here inside the callback. A null handler
						// therefore throws a NullPointerException when the response arrives, not
						// when the request is made.
						mHandler.sendMessage(msg);
					}

					@Override
					public void onFailure(int arg0, Header[] arg1, String arg2,
							Throwable arg3) {
						// getMessage() may return null, in which case msg.obj is null. Handlers
						// for 500 must accept a null obj.
						System.out.println("login str:" + arg3.getMessage());
						Message msg = new Message();
						// 500 is the single failure code for every method in this class. It
						// carries nothing that identifies which request failed.
						msg.what = 500;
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
		// Same shape as getShowDMIndex, with keyword in place of city. The reply uses the same
		// parser and the same what, 167.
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
						msg.what = 167;
						msg.arg1 = isRequest;
						msg.obj = bean;
						mHandler.sendMessage(msg);
					}

					@Override
					public void onFailure(int arg0, Header[] arg1, String arg2,
							Throwable arg3) {
						System.out.println("login str:" + arg3.getMessage());
						Message msg = new Message();
						msg.what = 500;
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
		// date is forwarded as the given string, with no format check here.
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
						msg.what = 167;
						msg.arg1 = isRequest;
						msg.obj = bean;
						mHandler.sendMessage(msg);
					}

					@Override
					public void onFailure(int arg0, Header[] arg1, String arg2,
							Throwable arg3) {
						System.out.println("login str:" + arg3.getMessage());
						Message msg = new Message();
						msg.what = 500;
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
		// type is sent alongside pageNumber. The reply parses into ShowDMAlbumList under what 168.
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
						// 168 is shared by getMemberShowDMAlbums and getMemberAlbum, both parsed
						// by ShowDMAlbumListJson. Only arg1 separates requests of the two.
						msg.what = 168;
						msg.arg1 = isRequest;
						msg.obj = bean;
						mHandler.sendMessage(msg);
					}

					@Override
					public void onFailure(int arg0, Header[] arg1, String arg2,
							Throwable arg3) {
						System.out.println("login str:" + arg3.getMessage());
						Message msg = new Message();
						msg.what = 500;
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
		// Adds smileID to the fields of getMemberShowDMAlbums and replies under the same what,
		// 168.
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
						msg.what = 168;
						msg.arg1 = isRequest;
						msg.obj = bean;
						mHandler.sendMessage(msg);
					}

					@Override
					public void onFailure(int arg0, Header[] arg1, String arg2,
							Throwable arg3) {
						System.out.println("login str:" + arg3.getMessage());
						Message msg = new Message();
						msg.what = 500;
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
		// No isRequest here, so the success message always has arg1 0. isCharge and chargeAmount
		// are forwarded as the given strings, with no check that they agree.
		HttpUtil httpUtil = new HttpUtil();
		RequestParams params = new RequestParams();
		// Key insertion order differs from the plain branch, but the key set is the same, and a
		// HashMap's contents do not depend on insertion order.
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
						// The obj is the generic BaseBean from JsonUtil.getBaseBean, not an album
						// bean, so a handler for 169 gets no parsed album data.
						msg.what = 169;
						msg.obj = bean;
						mHandler.sendMessage(msg);
					}

					@Override
					public void onFailure(int arg0, Header[] arg1, String arg2,
							Throwable arg3) {
						System.out.println("login str:" + arg3.getMessage());
						Message msg = new Message();
						msg.what = 500;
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
		// Only albumID identifies what is removed. The reply is a BaseBean under what 188.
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
						// 188 is used only by this method in this class.
						msg.what = 188;
						msg.obj = bean;
						mHandler.sendMessage(msg);
					}

					@Override
					public void onFailure(int arg0, Header[] arg1, String arg2,
							Throwable arg3) {
						System.out.println("login str:" + arg3.getMessage());
						Message msg = new Message();
						msg.what = 500;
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
		// All ten fields are forwarded as given strings. Null or empty location fields are passed
		// through unchanged.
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
						// 170 is used only by getShowDMInfoAdd in this class. The obj is a
						// BaseBean.
						msg.what = 170;
						msg.obj = bean;
						mHandler.sendMessage(msg);
					}

					@Override
					public void onFailure(int arg0, Header[] arg1, String arg2,
							Throwable arg3) {
						System.out.println("login str:" + arg3.getMessage());
						Message msg = new Message();
						msg.what = 500;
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
		// Sends the same keys as getMemberCenterShowList, but through httpUtil.getShowDMInfoList.
		// Both reply under what 171.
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
						// 171 is shared by getShowDMInfoList and both getMemberCenterShowList
						// overloads. Only the overload taking isRequest sets arg1, so a 171 from
						// this method always has arg1 0.
						msg.what = 171;
						msg.obj = bean;
						mHandler.sendMessage(msg);
					}

					@Override
					public void onFailure(int arg0, Header[] arg1, String arg2,
							Throwable arg3) {
						System.out.println("login str:" + arg3.getMessage());
						Message msg = new Message();
						msg.what = 500;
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
		// Identical to the overload below except that no isRequest is echoed. Keep the two field
		// lists in step.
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
						// arg1 is left at 0 here, which a handler cannot distinguish from an
						// isRequest value of 0 passed to the other overload.
						msg.what = 171;
						msg.obj = bean;
						mHandler.sendMessage(msg);
					}

					@Override
					public void onFailure(int arg0, Header[] arg1, String arg2,
							Throwable arg3) {
						System.out.println("login str:" + arg3.getMessage());
						Message msg = new Message();
						msg.what = 500;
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
		// Same request as the overload without isRequest. The only difference is that isRequest is
		// copied into arg1 of the 171 success message.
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
						msg.what = 171;
						// Set only on success. A 500 reply from this overload still has arg1 0.
						msg.arg1 = isRequest;
						msg.obj = bean;
						mHandler.sendMessage(msg);
					}

					@Override
					public void onFailure(int arg0, Header[] arg1, String arg2,
							Throwable arg3) {
						System.out.println("login str:" + arg3.getMessage());
						Message msg = new Message();
						msg.what = 500;
						msg.obj = arg3.getMessage();
						mHandler.sendMessage(msg);
					}
				});
	}

}
