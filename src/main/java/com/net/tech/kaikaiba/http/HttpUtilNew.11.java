package com.net.tech.kaikaiba.http;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.net.tech.kaikaiba.bean.BaseBean;
import com.net.tech.kaikaiba.bean.BillRecord;
import com.net.tech.kaikaiba.bean.MemberFavoritesCount;
import com.net.tech.kaikaiba.bean.SecretDateList;
import com.net.tech.kaikaiba.bean.SecretDateSingleData;
import com.net.tech.kaikaiba.bean.ShowTimeMemberBean;
import com.net.tech.kaikaiba.bean.WalletAccountDetails;
import com.net.tech.kaikaiba.json.JsonUtil;
import com.net.tech.kaikaiba.util.DeviceInfo;
import java.util.HashMap;

import org.apache.http.Header;

/**
 * Wraps each endpoint. It builds the request fields and sends them through HttpUtil, then turns
 * the reply into a Message on the caller's Handler. Every method reports failure with what = 500
 * and success with its own what code, so one Handler can serve several calls if it switches on
 * what first.
 */
public class HttpUtilNew {
	/**
	 * Only getShowFlowersMembers and getSecretDateDiscussAdd send through this shared field. The
	 * other methods create a new HttpUtil for each call.
	 */
	private static HttpUtil mHttpUtil;
	// 为 true 时参数加密后放在 "params" 中发送
	public static boolean isScreet = true;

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

		// Both branches send deviceID, channel and userType with every request, plus the
		// endpoint's own fields.
		RequestParams params = new RequestParams();
		if (isScreet) {
			// With isScreet set, every field goes into this map and leaves as one "params" field,
			// with nothing else alongside it. A HashMap keeps no insertion order, so the order of
			// the puts below does not decide the order in which encrypt sees the fields.
			HashMap<String, String> paramsMap = new HashMap<String, String>();
			// The device id is read again on every request; nothing here caches it.
			paramsMap.put("deviceID", DeviceInfo.getDeviceId(mContext));// 设备id
			paramsMap.put("channel", "kaikai111_web");// 通道id
			paramsMap.put("userType", "android");// 用户类型
			paramsMap.put("showID", showID);
			paramsMap.put("pageNumber", pageNumber);
			String paramsString = encrypt(paramsMap, mContext);
			params.put("params", paramsString);
		} else {
			// With isScreet off, the same keys travel as separate plain form fields instead of one
			// "params" value.
			params.put("deviceID", DeviceInfo.getDeviceId(mContext));// 设备id
			params.put("channel", "kaikai111_web");// 通道id
			params.put("userType", "android");// 用户类型
			params.put("pageNumber", pageNumber);
			params.put("showID", showID);
		}

		// The callbacks capture mHandler, so the Handler must still be able to receive messages
		// when the reply arrives.
		mHttpUtil.getShowFlowersMembers(mContext, params,
				new TextHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Header[] arg1,
							String arg2, Throwable arg3) {
						Message msg = new Message();
						// 500 is the failure code shared by every method. Here obj holds error
						// text rather than a bean, so the Handler must check what before casting
						// obj.
						msg.what = 500;
						// Throwable.getMessage() can return null, so a 500 message may carry a
						// null obj.
						msg.obj = arg3.getMessage();
						mHandler.sendMessage(msg);

					}

					@Override
					public void onSuccess(int statusCode, Header[] arg1,
							String jsonStr) {
						// statusCode is not checked. An error reported inside a reply that arrived
						// successfully has to be read from the parsed bean.
						System.out.println("login str:" + jsonStr);
						Message msg = new Message();
						ShowTimeMemberBean stm = JsonUtil
								.getShowTimeMemberBean(jsonStr);
						// 132 tells the Handler that obj is a ShowTimeMemberBean.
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
						msg.what = 500;
						msg.obj = arg3.getMessage();
						mHandler.sendMessage(msg);

					}

					@Override
					public void onSuccess(int statusCode, Header[] arg1,
							String jsonStr) {
						System.out.println("getShowFlowersAdd:" + jsonStr);
						Message msg = new Message();
						BaseBean bbb = JsonUtil.getBaseBean(jsonStr);
						// 183, 184, 185, 186, 192 and 118 all carry a BaseBean. Only what tells
						// the Handler which call this reply belongs to.
						msg.what = 183;
						msg.obj = bbb;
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
						msg.what = 500;
						msg.obj = arg3.getMessage();
						mHandler.sendMessage(msg);

					}

					@Override
					public void onSuccess(int statusCode, Header[] arg1,
							String jsonStr) {
						System.out.println("getShowFlowersAdd:" + jsonStr);
						Message msg = new Message();
						BaseBean bbb = JsonUtil.getBaseBean(jsonStr);
						// 184 marks a show-view reply, kept apart from the flower-add reply (183)
						// even though both carry a BaseBean.
						msg.what = 184;
						msg.obj = bbb;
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
		HttpUtil httpUtil = new HttpUtil();
		RequestParams params = new RequestParams();
		if (isScreet) {
			HashMap<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("deviceID", DeviceInfo.getDeviceId(mContext));// 设备id
			paramsMap.put("channel", "kaikai111_web");// 通道id
			paramsMap.put("userType", "android");// 用户类型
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
				msg.what = 500;
				msg.obj = arg3.getMessage();
				mHandler.sendMessage(msg);

			}

			@Override
			public void onSuccess(int statusCode, Header[] arg1,
					String jsonStr) {
				System.out.println("getJokeView:" + jsonStr);
				Message msg = new Message();
				BaseBean bbb = JsonUtil.getBaseBean(jsonStr);
				// 185 marks a joke-view reply; obj is a BaseBean.
				msg.what = 185;
				msg.obj = bbb;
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
		HttpUtil httpUtil = new HttpUtil();
		RequestParams params = new RequestParams();
		if (isScreet) {
			HashMap<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("deviceID", DeviceInfo.getDeviceId(mContext));// 设备id
			paramsMap.put("channel", "kaikai111_web");// 通道id
			paramsMap.put("userType", "android");// 用户类型
			paramsMap.put("token", token);
			// amount is forwarded exactly as given; this method checks neither its format nor its
			// range.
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
						msg.what = 500;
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
						BaseBean bbb = JsonUtil.getBaseBean(jsonStr);
						// 186 marks a balance-exchange reply; obj is a BaseBean.
						msg.what = 186;
						msg.obj = bbb;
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
						msg.what = 500;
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
						// 187 tells the Handler that obj is a MemberFavoritesCount.
						msg.what = 187;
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
						msg.what = 500;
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
						// 189 tells the Handler that obj is a WalletAccountDetails.
						msg.what = 189;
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
		// isRequest is never sent to the server. It only rides back to the Handler in arg1 of the
		// success message.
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
						msg.what = 500;
						msg.obj = arg3.getMessage();
						mHandler.sendMessage(msg);

					}

					@Override
					public void onSuccess(int statusCode, Header[] arg1,
							String jsonStr) {
						System.out.println("getMemberAcctountDetails:"
								+ jsonStr);
						Message msg = new Message();
						BillRecord wad = JsonUtil.getBillRecord(jsonStr);
						// 190 tells the Handler that obj is a BillRecord for the requested page.
						msg.what = 190;
						msg.obj = wad;
						// arg1 echoes the caller's isRequest unchanged, so the Handler can tell
						// which of its own requests produced this page. The failure message does
						// not set arg1, so it stays 0 there.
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
		// As with the account logs, isRequest stays on the client and only comes back in arg1 of
		// the success message.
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
						msg.what = 500;
						msg.obj = arg3.getMessage();
						mHandler.sendMessage(msg);

					}

					@Override
					public void onSuccess(int statusCode, Header[] arg1,
							String jsonStr) {
						System.out.println("getSecretDateList:" + jsonStr);
						Message msg = new Message();
						SecretDateList wad = JsonUtil.getSecretDateList(jsonStr);
						// 191 tells the Handler that obj is a SecretDateList.
						msg.what = 191;
						msg.obj = wad;
						// arg1 echoes isRequest only on success. A 500 message leaves arg1 at 0,
						// so 0 should not be used as a meaningful isRequest value if the Handler
						// relies on it.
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
						msg.what = 500;
						msg.obj = arg3.getMessage();
						mHandler.sendMessage(msg);

					}

					@Override
					public void onSuccess(int statusCode, Header[] arg1,
							String jsonStr) {
						System.out.println("getSecretDateDetails:" + jsonStr);
						Message msg = new Message();
						SecretDateSingleData wad = JsonUtil
								.getSecretDateSingle(jsonStr);
						// 196 tells the Handler that obj is a SecretDateSingleData. Codes are per
						// endpoint and not sequential, so a new endpoint needs a value no other
						// method here uses.
						msg.what = 196;
						msg.obj = wad;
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
		// All fields are forwarded as the caller passes them. No check here ties dateFrom, dateTo
		// and dateTime together.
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
						msg.what = 500;
						msg.obj = arg3.getMessage();
						mHandler.sendMessage(msg);

					}

					@Override
					public void onSuccess(int statusCode, Header[] arg1,
							String jsonStr) {
						System.out.println("getSecretDateAdd:" + jsonStr);
						Message msg = new Message();
						BaseBean wad = JsonUtil.getBaseBean(jsonStr);
						// 192 marks a date-add reply; obj is a BaseBean.
						msg.what = 192;
						msg.obj = wad;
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
	public void getSecretDateDiscussAdd(final Context mContext, String token,
			String type, String content, String pictureUrl, String soundUrl,
			String videoUrl, String longitude, String latitude,
			String province, String city, String area, String address,
			final Handler mHandler) {
		// The request goes through the shared mHttpUtil rather than a per-call HttpUtil.
		RequestParams params = new RequestParams();
		if (isScreet) {
			HashMap<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("deviceID", DeviceInfo.getDeviceId(mContext));// 设备id
			paramsMap.put("channel", "kaikai111_web");// 通道id
			paramsMap.put("userType", "android");// 用户类型
			paramsMap.put("token", token);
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

		mHttpUtil.getSecretDateDiscussAdd(mContext, params,
				new TextHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Header[] arg1,
							String arg2, Throwable arg3) {
						Message msg = new Message();
						msg.what = 500;
						msg.obj = arg3.getMessage();
						mHandler.sendMessage(msg);

					}

					@Override
					public void onSuccess(int statusCode, Header[] arg1,
							String jsonStr) {
						System.out.println("login str:" + jsonStr);
						Message msg = new Message();
						BaseBean bbb = JsonUtil.getBaseBean(jsonStr);
						// 118 marks a discussion-add reply; obj is a BaseBean.
						msg.what = 118;
						msg.obj = bbb;
						mHandler.sendMessage(msg);
					}
				});
	}
}
