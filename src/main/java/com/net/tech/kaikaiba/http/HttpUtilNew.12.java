package com.net.tech.kaikaiba.http;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.net.tech.kaikaiba.bean.BaseBean;
import com.net.tech.kaikaiba.bean.DayTaskBean;
import com.net.tech.kaikaiba.bean.FateValuesListBean;
import com.net.tech.kaikaiba.bean.PrivateDateDiscussListBean;
import com.net.tech.kaikaiba.bean.PrivatePartakeMemberList;
import com.net.tech.kaikaiba.bean.PsersionShowDMListBean;
import com.net.tech.kaikaiba.json.JsonUtil;
import com.net.tech.kaikaiba.util.DESUtil;
import com.net.tech.kaikaiba.util.DeviceInfo;
import com.net.tech.kaikaiba.util.SharepreferenceUtil;
import com.photoselector.model.PhotoModel;
import com.tencent.weibo.sdk.android.component.sso.tools.MD5Tools;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.http.Header;

public class HttpUtilNew {
	private static HttpUtil mHttpUtil;
	public static boolean isScreet = true;

	/**
	 * 获取秘约嘉宾名单
	 */
	public void getSecretDateMembers(final Context mContext, String pageNumber,String dateID,
			final int isRequest,final Handler mHandler) {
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
						msg.what = 193;
						msg.obj = memberList;
						msg.arg1 = isRequest;
						mHandler.sendMessage(msg);
					}

					@Override
					public void onFailure(int arg0, Header[] headers,
							String arg1, Throwable arg2) {
						Message msg = new Message();
						msg.what = 500;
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
							msg.what = 194;
							msg.arg1 = requestType;
							msg.obj = list;
							mHandler.sendMessage(msg);
						}

						@Override
						public void onFailure(int arg0, Header[] headers,
								String arg1, Throwable arg2) {
							System.out.println("login str:" + arg2.getMessage());
							Message msg = new Message();
							msg.what = 500;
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
						msg.what = 195;
						msg.obj = baseBean;
						mHandler.sendMessage(msg);
					}

					@Override
					public void onFailure(int arg0, Header[] headers,
							String arg1, Throwable arg2) {
						Message msg = new Message();
						msg.what = 500;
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
						msg.what = 195;
						msg.obj = baseBean;
						mHandler.sendMessage(msg);
					}

					@Override
					public void onFailure(int arg0, Header[] headers,
							String arg1, Throwable arg2) {
						Message msg = new Message();
						msg.what = 500;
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
						msg.what = 500;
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
						msg.what = 500;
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
						msg.what = 500;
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
						msg.what = 201;
						msg.obj = baseBean;
						mHandler.sendMessage(msg);
					}

					@Override
					public void onFailure(int arg0, Header[] headers,
							String arg1, Throwable arg2) {
						Message msg = new Message();
						msg.what = 500;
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
		RequestParams params = new RequestParams();
		if (isScreet) {
			HashMap<String, String> hashMap = new HashMap<String, String>();
			hashMap.put("deviceID", DeviceInfo.getDeviceId(mContext));
			hashMap.put("channel", "kaikai111_web");
			hashMap.put("userType", "android");
			hashMap.put("smileID", smileID);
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
						msg.what = 203;
						msg.obj = dmListBean;
						msg.arg1 = type;
						msg.arg2 = isCharge;

						Bundle bundle = new Bundle();
						bundle.putInt("requestType", requestType);
						msg.setData(bundle);
						mHandler.sendMessage(msg);
					}

					@Override
					public void onFailure(int arg0, Header[] headers,
							String arg1, Throwable arg2) {
						Message msg = new Message();
						msg.what = 500;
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
						msg.what = 204;
						msg.obj = fateValuesListBean;
						mHandler.sendMessage(msg);
					}

					@Override
					public void onFailure(int arg0, Header[] headers,
							String arg1, Throwable arg2) {
						Message msg = new Message();
						msg.what = 500;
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
						msg.what = 205;
						msg.obj = dayTaskBean;
						mHandler.sendMessage(msg);
					}

					@Override
					public void onFailure(int arg0, Header[] headers,
							String arg1, Throwable arg2) {
						Message msg = new Message();
						msg.what = 500;
						msg.obj = arg2.getMessage();
						mHandler.sendMessage(msg);
					}
				});
	}

	/**
	 * 删除sdcard上已改动过的图片文件
	 */
	public void clearnSDcardFile(List<PhotoModel> photoModels) {
		if (photoModels != null) {
			for (int i = 0; i < photoModels.size(); i++) {
				PhotoModel model = photoModels.get(i);
				if (model.isChange()) {
					File file = new File(model.getOriginalCompPath());
					file.delete();
				}
			}
		}
	}

	public void clearnSDcardFile(File file) {
		if (file != null) {
			file.delete();
		}
	}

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
		String params = "";
		Set<String> keys = paramsMap.keySet();
		Iterator<String> keysIterator = keys.iterator();
		while (keysIterator.hasNext()) {
			String key = keysIterator.next();
			String value = paramsMap.get(key);
			if (params.equals("")) {
				params = key + "=" + value;
			} else {
				params += "^" + key + "=" + value;
			}
		}
		params += "^paramsSignature=" + MD5Tools.toMD5(params.getBytes());
		params = Base64.encodeToString(params.getBytes(),
				Base64.DEFAULT);
		params += "^timestamp=" + System.currentTimeMillis();
		String desKey = new String(Base64.decode(
				SharepreferenceUtil.getKey(mContext), Base64.DEFAULT));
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
		String desKey = new String(Base64.decode(
				SharepreferenceUtil.getKey(mContext), Base64.DEFAULT));
		String src  = "ZGV2aWNlSUQ9MTIzXmNoYW5uZWw9a2Fpa2FpMTExX3dlYl51c2VyVHlwZT13ZWJec2lnbmF0dXJlPTE5ZmRkYWM4YWM0ZTc4MThlMjRiZTAxMTlkZDg0ZTkw^timestamp=1449047596406";
		String enStr = DESUtil.encryptDES(src, desKey);
		return enStr;
	}
}
