package com.net.tech.kaikaiba.http;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.TextView;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.net.tech.kaikaiba.bean.AccountRecodsBean;
import com.net.tech.kaikaiba.bean.BaseBean;
import com.net.tech.kaikaiba.bean.JokeListBean;
import com.net.tech.kaikaiba.bean.MemberCommonBean;
import com.net.tech.kaikaiba.bean.MemberDetailsBean;
import com.net.tech.kaikaiba.bean.MemberPersionBean;
import com.net.tech.kaikaiba.bean.RewardListBean;
import com.net.tech.kaikaiba.bean.ShowTimeMemberBean;
import com.net.tech.kaikaiba.bean.WithDrawApplyBean;
import com.net.tech.kaikaiba.json.JsonUtil;
import com.net.tech.kaikaiba.util.DeviceInfo;
import java.util.HashMap;

import org.apache.http.Header;

/**
 * Every method builds its request fields, calls the method of the same name on mHttpUtil, and
 * reports back through the caller's Handler. The Message's what code tells which request answered.
 * A failure arrives as what 500, except in getMemberCenterLoginsign, which reports nothing.
 */
public class HttpUtilNew {
	private static HttpUtil mHttpUtil;
	/**
	 * This flag is static and public, so changing it affects every later request from every
	 * instance. When true, all fields travel as one "params" value built by encrypt. When false,
	 * each field is sent as its own request parameter.
	 */
	public static boolean isScreet = true;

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
		// The fields deviceID, channel and userType are sent with every request in this class. The
		// token is added only where the endpoint takes one.
		RequestParams params = new RequestParams();
		// Both branches must carry the same keys with the same values. A field added to only one
		// branch is lost whenever isScreet selects the other.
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
			// Only this single entry is put into params here; the individual keys are not sent in
			// this branch.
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
						// A failure reports what 500 with the throwable's message as obj.
						// getMessage can return null, so a Handler should not assume obj is a
						// String.
						Message msg = new Message();
						msg.what = 500;
						msg.obj = throwable.getMessage();
						mHandler.sendMessage(msg);
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						System.out.println("login str:" + responseString);
						Message msg = new Message();
						// what 179 carries the list position in arg1. In obj it carries an
						// Object[] holding number first and smile_img second, so the Handler can
						// update those two views for that row.
						msg.what = 179;
						msg.arg1 = position;
						Object[] object = { number, smile_img };
						msg.obj = object;
						BaseBean bean = JsonUtil.getBaseBean(responseString);
						// The parsed bean and the praise type go in the data bundle because obj
						// already holds the view array. putSerializable compiles only because
						// BaseBean is Serializable.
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
		// Neither callback reaches the caller: failure is ignored and success is only printed. No
		// Handler is taken, so nothing is reported back from this request.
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
						msg.what = 500;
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
						// getPraticipateMembers sends what 132 with the same bean type. A Handler
						// serving both requests cannot tell them apart by what alone.
						msg.what = 132;
						// isRequest is passed back unchanged in arg1 for the caller to interpret.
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
						msg.what = 500;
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
						// Same what code and bean type as getShowTimeMember.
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
						msg.what = 500;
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
						// The reward, flowers, love and praise rankings all parse a
						// RewardListBean; only the what code differs: 134, 207 or 208, 206 and
						// 135.
						msg.what = 134;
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
		RequestParams params = new RequestParams();
		if (isScreet) {
			HashMap<String, String> hashMap = new HashMap<String, String>();
			hashMap.put("deviceID", DeviceInfo.getDeviceId(mContext));
			hashMap.put("channel", "kaikai111_web");
			hashMap.put("userType", "android");
			hashMap.put("unitType", unitType);
			hashMap.put("pageNumber", pageNumber);
			// gender is sent together with the other fields, and it also picks the reply's what
			// code in onSuccess.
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
						msg.what = 500;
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
						// gender "0" maps to what 207 and any other value maps to 208. A null
						// gender throws NullPointerException here inside the callback, so no
						// message reaches the Handler.
						if (gender.equals("0")) {
							msg.what = 207;
						} else {
							msg.what = 208;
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
						msg.what = 500;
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
						// Love ranking reply; isRequest is passed back in arg1 as for the other
						// lists.
						msg.what = 206;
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
						msg.what = 500;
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
						// Praise ranking reply, what 135.
						msg.what = 135;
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
						msg.what = 500;
						msg.obj = throwable.getMessage();
						mHandler.sendMessage(msg);
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						System.out.println("login str:" + responseString);
						Message msg = new Message();
						JokeListBean bean = JsonUtil
								.getJokeListBean(responseString);
						// Unlike the other ranking lists, the hot list parses as a JokeListBean
						// and replies under what 133.
						msg.what = 133;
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
		RequestParams params = new RequestParams();
		if (isScreet) {
			HashMap<String, String> hashMap = new HashMap<String, String>();
			hashMap.put("deviceID", DeviceInfo.getDeviceId(mContext));
			hashMap.put("channel", "kaikai111_web");
			hashMap.put("userType", "android");
			hashMap.put("token", token);
			// The memberID argument is sent under the key "smileID". getMemberCommonInfo and
			// getMemberSecretInfo do the same.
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
						msg.what = 500;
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
						// what 136 carries the bean in obj and does not set arg1.
						msg.what = 136;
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
		RequestParams params = new RequestParams();
		if (isScreet) {
			HashMap<String, String> hashMap = new HashMap<String, String>();
			hashMap.put("deviceID", DeviceInfo.getDeviceId(mContext));
			hashMap.put("channel", "kaikai111_web");
			hashMap.put("userType", "android");
			hashMap.put("token", token);
			// Same keys as getMemberInfo; only the endpoint, the bean type and the what code (202)
			// differ.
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
						msg.what = 500;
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
						// what 202 with a MemberCommonBean in obj.
						msg.what = 202;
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
		RequestParams params = new RequestParams();
		if (isScreet) {
			HashMap<String, String> hashMap = new HashMap<String, String>();
			hashMap.put("deviceID", DeviceInfo.getDeviceId(mContext));
			hashMap.put("channel", "kaikai111_web");
			hashMap.put("userType", "android");
			hashMap.put("token", token);
			// Same keys as getMemberInfo; the reply arrives as what 200.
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
						msg.what = 500;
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
						// what 200 with a MemberPersionBean in obj.
						msg.what = 200;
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
						msg.what = 500;
						msg.obj = throwable.getMessage();
						mHandler.sendMessage(msg);
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						// The log label here differs from the "login str:" prefix printed by the
						// other methods.
						System.out.println("MemberAccountRecords str:"
								+ responseString);
						Message msg = new Message();
						// isRequest is passed back in arg1, as in the paged list requests. The
						// order in which arg1 and what are set does not matter before sendMessage.
						msg.arg1 = isRequest;
						AccountRecodsBean bean = JsonUtil
								.getAccountRecodsBean(responseString);
						msg.what = 158;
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
		RequestParams params = new RequestParams();
		if (isScreet) {
			HashMap<String, String> hashMap = new HashMap<String, String>();
			hashMap.put("deviceID", DeviceInfo.getDeviceId(mContext));
			hashMap.put("channel", "kaikai111_web");
			hashMap.put("userType", "android");
			hashMap.put("token", token);
			hashMap.put("amount", amount);
			// The code argument goes out under the key "verifycode". amount is sent as the
			// caller's string, with no parsing or range check in this method.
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
						msg.what = 500;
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
						// what 155 with a WithDrawApplyBean in obj. Whether the withdrawal was
						// accepted must be read from the bean, since any reply that reaches
						// onSuccess is delivered this way.
						msg.what = 155;
						msg.obj = bean;
						mHandler.sendMessage(msg);
					}
				});
	}

}
