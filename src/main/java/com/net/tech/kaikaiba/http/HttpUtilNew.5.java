package com.net.tech.kaikaiba.http;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.TextView;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.net.tech.kaikaiba.bean.ActivityDetailListBean;
import com.net.tech.kaikaiba.bean.ActivityInfo;
import com.net.tech.kaikaiba.bean.ActivityTopicListBean;
import com.net.tech.kaikaiba.bean.BaseBean;
import com.net.tech.kaikaiba.bean.CommentListBean;
import com.net.tech.kaikaiba.bean.ShowTimeCommentListBean;
import com.net.tech.kaikaiba.bean.ShowTimeSigleBean;
import com.net.tech.kaikaiba.json.JsonUtil;
import com.net.tech.kaikaiba.util.DeviceInfo;
import java.util.HashMap;

import org.apache.http.Header;

/**
 * Builds the request parameters for the show-time and activity endpoints and turns each response
 * into a Message for the caller's Handler. Every request carries deviceID, channel and userType.
 * When isScreet is true, all fields go into one "params" value produced by encrypt. Otherwise each
 * field is sent as its own parameter.
 */
public class HttpUtilNew {


	// 接口开关：true-加密方式，false-明文方式
	public static boolean isScreet = true;

	/**
	 * Static, so every instance sends through the same HttpUtil. Each method here passes its
	 * params and callback to the method of the same name there, except getShowTimeCommentDelete,
	 * which calls getShowTimeCommentsDelete.
	 */
	private static com.net.tech.kaikaiba.http.HttpUtil mHttpUtil;

	/** 个人中心-秀时间点赞 */
	public void getShowTimePraiseAdd(final Context mContext, String token,
			final String showID, final String praiseType,
			final TextView number, final ImageView smile_img,
			final Handler mHandler) {

		// Sends a praise for showID. On success the Handler gets what 123. Its obj is an Object[]
		// of the two views, and its data Bundle holds the parsed BaseBean under "bean" and the
		// praiseType under "praiseType". The callback holds both views until the response arrives.
		RequestParams params = new RequestParams();
		// 数据加密
		if (isScreet) {
			// The keys put here must match the plain branch below. A key added to only one branch
			// is sent in only one mode.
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

					// Every method here reports failure the same way: what 500 with the
					// Throwable's message as obj, which may be null. No arg1 is set, so a Handler
					// shared by several of these calls cannot tell which request failed.
					@Override
					public void onFailure(int arg0, Header[] arg1,
							String arg2, Throwable arg3) {
						Message msg = new Message();
						msg.what = 500;
						msg.obj = arg3.getMessage();
						mHandler.sendMessage(msg);
					}

					@Override
					public void onSuccess(int arg0, Header[] arg1,
							String arg2) {
						System.out.println("login str:" + arg2);
						Message msg = new Message();
						msg.what = 123;
						// Index 0 is the count TextView and index 1 is the ImageView, so the
						// receiver must unpack them in this order.
						Object[] object = new Object[] { number, smile_img };
						msg.obj = object;
						BaseBean mBean = JsonUtil.getBaseBean(arg2);
						Bundle data = new Bundle();
						data.putSerializable("bean", mBean);
						// The praiseType that was sent is returned with the result, so the
						// receiver sees which kind of praise this response answers.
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

		// Loads one page of comments for showID. The result is what 124 with a
		// ShowTimeCommentListBean. isRequest is never sent to the server; it is only copied back
		// in arg1.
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
						msg.what = 500;
						msg.obj = arg3.getMessage();
						mHandler.sendMessage(msg);
					}

					@Override
					public void onSuccess(int arg0, Header[] arg1,
							String arg2) {
						System.out.println("login str:" + arg2);
						Message msg = new Message();
						msg.arg1 = isRequest;
						ShowTimeCommentListBean bean = JsonUtil
								.getShowTimeCommentListBean(arg2);
						msg.what = 124;
						msg.obj = bean;
						mHandler.sendMessage(msg);
					}

				});

	}

	/** 个人中心-发评论 */
	public void getShowTimeCommentsAdd(Context mContext, String token,
			String showID, String content, String pictureUrl,
			String soundUrl, String videoUrl, final Handler mHandler) {

		// Posts a comment on showID. The three URL arguments are put as given, in both modes. The
		// result is what 125 with a BaseBean.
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
						msg.what = 500;
						msg.obj = arg3.getMessage();
						mHandler.sendMessage(msg);
					}

					@Override
					public void onSuccess(int arg0, Header[] arg1,
							String arg2) {
						System.out.println("login str:" + arg2);
						Message msg = new Message();
						BaseBean mBean = JsonUtil.getBaseBean(arg2);
						msg.what = 125;
						msg.obj = mBean;
						mHandler.sendMessage(msg);

					}
				});

	}

	/** 秀时间-删除评论 */
	public void getShowTimeCommentDelete(final Context mContext,
			String token, String commentID, final Handler mHandler,
			final int position) {

		// Deletes commentID. position is not sent to the server; it comes back in arg1 with what
		// 163, so the receiver knows which row the result belongs to.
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
		mHttpUtil.getShowTimeCommentsDelete(mContext, params,
				new TextHttpResponseHandler() {

					@Override
					public void onFailure(int arg0, Header[] arg1,
							String arg2, Throwable arg3) {
						Message msg = new Message();
						msg.what = 500;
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
						msg.what = 163;
						msg.obj = mBean;
						mHandler.sendMessage(msg);
					}

				});

	}

	/** 个人中心-秀时间删除评论 */
	public void getShowCommentsDelete(final Context mContext,
			String token, String commentID, final Handler mHandler,
			final int position) {

		// Uses the same what 163 and the same arg1 position as getShowTimeCommentDelete. A Handler
		// that receives both cannot tell which endpoint answered.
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
		mHttpUtil.getShowCommentsDelete(mContext, params,
				new TextHttpResponseHandler() {

					@Override
					public void onFailure(int arg0, Header[] arg1,
							String arg2, Throwable arg3) {
						Message msg = new Message();
						msg.what = 500;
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
						msg.what = 163;
						msg.obj = mBean;
						mHandler.sendMessage(msg);
					}

				});

	}

	/** 秀时间详情页 */
	public void getShowTimeDetails(final Context mContext, String token,
			String showID, final Handler mHandler) {

		// Fetches one show. The result is what 148 with a ShowTimeSigleBean.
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
						msg.what = 500;
						msg.obj = arg3.getMessage();
						mHandler.sendMessage(msg);

					}

					@Override
					public void onSuccess(int arg0, Header[] arg1,
							String arg2) {
						System.out.println("login str:" + arg2);
						Message msg = new Message();
						ShowTimeSigleBean bean = JsonUtil
								.getShowTimeSigleBean(arg2);
						msg.what = 148;
						msg.obj = bean;
						mHandler.sendMessage(msg);
					}

				});

	}

	/** 秀时间详情页-打赏 */
	public void getShowTimePayMent(final Context mContext, String token,
			String showID, final Handler mHandler) {

		// Sends a payment request for showID. The result is what 140 with a BaseBean.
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
		mHttpUtil.getShowTimePayMent(mContext, params,
				new TextHttpResponseHandler() {

					@Override
					public void onFailure(int arg0, Header[] arg1,
							String arg2, Throwable arg3) {
						Message msg = new Message();
						msg.what = 500;
						msg.obj = arg3.getMessage();
						mHandler.sendMessage(msg);
					}

					@Override
					public void onSuccess(int arg0, Header[] arg1,
							String arg2) {
						System.out.println("login str:" + arg2);
						Message msg = new Message();
						BaseBean bean = JsonUtil.getBaseBean(arg2);
						msg.what = 140;
						msg.obj = bean;
						mHandler.sendMessage(msg);
					}

				});

	}

	/** 个人中心-活动列表 */
	public void getActivityTopicList(final Context mContext,
			String pageNumber, final Handler mHandler, final int isRequest) {

		// Loads one page of the activity list. Unlike the show-time calls, no token is sent. The
		// result is what 126, with isRequest copied into arg1.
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
						msg.what = 500;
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
						msg.what = 126;
						msg.obj = bean;
						mHandler.sendMessage(msg);
					}

				});

	}

	/** 活动-活动详情 */
	public void getActivityTopicDetails(final Context mContext,
			String activityID, final Handler mHandler) {

		// Fetches one activity by activityID, with no token sent. The result is what 149 with an
		// ActivityInfo.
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
						msg.what = 500;
						msg.obj = arg3.getMessage();
						mHandler.sendMessage(msg);

					}

					@Override
					public void onSuccess(int arg0, Header[] arg1,
							String arg2) {
						System.out.println("ActivityTopicDetails:" + arg2);
						Message msg = new Message();
						ActivityInfo bean = JsonUtil
								.getActivityInfo(arg2);
						msg.what = 149;
						msg.obj = bean;
						mHandler.sendMessage(msg);

					}

				});

	}

	/** 活动-参与活动列表 */
	public void getActivityParticpateList(final Context mContext,
			String token, String activityID, String orderBy,
			String pageNumber, final Handler mHandler, final int isRequest) {

		// Loads one page of participations for activityID. orderBy is passed through unchanged.
		// The result is what 127, with isRequest copied into arg1.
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
						msg.what = 500;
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
						msg.what = 127;
						msg.obj = bean;
						mHandler.sendMessage(msg);
					}

				});

	}

	/** 活动-参与活动评论 */
	public void getActivityCommentsList(final Context mContext,
			String participateID, String pageNumber,
			final Handler mHandler, final int isRequest) {

		// Loads one page of comments for a participation, with no token sent. The result is what
		// 128, with isRequest copied into arg1.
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
						msg.what = 500;
						msg.obj = arg3.getMessage();
						mHandler.sendMessage(msg);
					}

					@Override
					public void onSuccess(int arg0, Header[] arg1,
							String arg2) {
						System.out.println("login str:" + arg2);
						Message msg = new Message();
						msg.arg1 = isRequest;
						CommentListBean bean = JsonUtil
								.getCommentListBean(arg2);
						msg.what = 128;
						msg.obj = bean;
						mHandler.sendMessage(msg);

					}

				});

	}

	/** 活动-活动评论添加 */
	public void getActivityCommentsAdd(final Context mContext,
			String token, String participateID, String content,
			final Handler mHandler) {

		// Adds a text-only comment to a participation. The result is what 129 with a BaseBean.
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
			// The three media keys are always sent with empty values, so this request carries the
			// same keys as getShowTimeCommentsAdd even though this method takes no media
			// arguments.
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
						msg.what = 500;
						msg.obj = arg3.getMessage();
						mHandler.sendMessage(msg);
					}

					@Override
					public void onSuccess(int arg0, Header[] arg1,
							String arg2) {
						System.out.println("login str:" + arg2);
						Message msg = new Message();
						BaseBean mBean = JsonUtil.getBaseBean(arg2);
						msg.what = 129;
						msg.obj = mBean;
						mHandler.sendMessage(msg);

					}
				});

	}

	/** 活动-删除评论 */
	public void getActivityCommentsDelete(final Context mContext,
			String token, String commentID, final Handler mHandler,
			final int position) {

		// Deletes an activity comment. The result is what 164, distinct from the 163 used by the
		// show-time deletes, with position copied back in arg1 for the receiver's list.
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
						msg.what = 500;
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
						msg.what = 164;
						msg.obj = mBean;
						mHandler.sendMessage(msg);

					}

				});

	}
}
