package com.net.tech.kaikaiba.http;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.net.tech.kaikaiba.bean.BaseBean;
import com.net.tech.kaikaiba.bean.CommentActivityListBean;
import com.net.tech.kaikaiba.bean.CommentJokeListBean;
import com.net.tech.kaikaiba.bean.CommentShowDMListMyBean;
import com.net.tech.kaikaiba.bean.CommentShowTimeListBean;
import com.net.tech.kaikaiba.bean.ReleaseActivityListBean;
import com.net.tech.kaikaiba.bean.ReleaseJokeListBean;
import com.net.tech.kaikaiba.bean.ReleaseShowTimeListBean;
import com.net.tech.kaikaiba.bean.ShowtimePaymentsListBean;
import com.net.tech.kaikaiba.bean.StatisticsBean;
import com.net.tech.kaikaiba.bean.SystemRankBean;
import com.net.tech.kaikaiba.bean.WithDrawListBean;
import com.net.tech.kaikaiba.json.JsonUtil;
import com.net.tech.kaikaiba.util.DeviceInfo;
import com.net.tech.kaikaiba.util.SharepreferenceUtil;
import java.util.HashMap;

import org.apache.http.Header;

/**
 * Wraps HttpUtil request calls. Every request carries deviceID, channel and userType. Every reply
 * is posted to the caller's Handler with a fixed "what" code, and every failure is posted as what
 * = 500.
 */
public class HttpUtilNew {

	private static HttpUtil mHttpUtil;
	
	/**
	 * Static, so flipping it changes the request format for every instance and every later call.
	 * When true, all fields travel encrypted inside one "params" entry. When false, they travel as
	 * plain form fields.
	 */
	public static boolean isScreet = true;
	
	
/**
	 * 获取提现列表信息
	 */
	public void getWithDrawList(final Context mContext, String token, String pageNumber,
			final Handler mHandler, final int isRequest)
	{
		RequestParams params = new RequestParams();
		
		// Both branches must carry the same keys, so that the server receives the same data
		// whichever format is active. Add any new field to both.
		if(isScreet)
		{
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("deviceID", DeviceInfo.getDeviceId(mContext));
			map.put("channel", "kaikai111_web");
			map.put("userType", "android");
			map.put("token", token);
			map.put("pageNumber", pageNumber);
			
			// The map is handed over whole to be encrypted; only the result is put into the
			// request.
			params.put("params", encrypt(map, mContext));
		}
		else
		{
			params.put("deviceID", DeviceInfo.getDeviceId(mContext));
			params.put("channel", "kaikai111_web");
			params.put("userType", "android");
			params.put("token", token);
			params.put("pageNumber", pageNumber);
		}
		
		// This and the next three methods call through the static field, unlike the methods below,
		// which create their own HttpUtil.
		mHttpUtil.getWithDrawList(mContext, params, new TextHttpResponseHandler()
		{

			@Override
			public void onSuccess(int arg0, Header[] arg1, String json)
			{
				System.out.println("getWithDrawList:" + json);
				Message msg = new Message();
				WithDrawListBean mWithDrawListBean = JsonUtil.getWithDrawListBean(json);
				msg.what = 157;
				// isRequest is passed back unchanged in arg1, so the handler can tell which call
				// this reply answers.
				msg.arg1 = isRequest;
				msg.obj = mWithDrawListBean;
				mHandler.sendMessage(msg);
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2,
					Throwable arg3)
			{
				Message msg = new Message();
				// Failures from every method share what = 500, so the code alone does not show
				// which request failed. obj holds only the Throwable's message and no arg1 is set.
				msg.what = 500;
				msg.obj = arg3.getMessage();
				mHandler.sendMessage(msg);
			}
		});
	}
	
/**
	 * 获取会员中心的收支列表
	 */
	public void getMemberCenterPayments(final Context mContext, String token, String pageNumber,
			final Handler mHandler, final int isRequest)
	{
		RequestParams params = new RequestParams();
		
		if(isScreet)
		{
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("deviceID", DeviceInfo.getDeviceId(mContext));
			map.put("channel", "kaikai111_web");
			map.put("userType", "android");
			map.put("token", token);
			map.put("pageNumber", pageNumber);
			
			params.put("params", encrypt(map, mContext));
		}
		else
		{
			params.put("deviceID", DeviceInfo.getDeviceId(mContext));
			params.put("channel", "kaikai111_web");
			params.put("userType", "android");
			params.put("token", token);
			params.put("pageNumber", pageNumber);
		}
		
		mHttpUtil.getMemberCenterPayments(mContext, params, new TextHttpResponseHandler()
		{

			@Override
			public void onSuccess(int arg0, Header[] arg1, String json)
			{
				System.out.println("member center payments str:" + json);
				Message msg = new Message();
				ShowtimePaymentsListBean mShowtimePaymentsListBean = JsonUtil.getShowtimePaymentsListBean(json);
				msg.what = 147;
				msg.arg1 = isRequest;
				msg.obj = mShowtimePaymentsListBean;
				mHandler.sendMessage(msg);
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2,
					Throwable arg3)
			{
				Message msg = new Message();
				msg.what = 500;
				msg.obj = arg3.getMessage();
				mHandler.sendMessage(msg);
			}
		});
	}
	
	/**
	 * 获取主题参与信息
	 */
	public void getMemberCenterParticipation(final Context mContext, String token, 
			final String sourceType, String pageNumber,
			final Handler mHandler, final int isRequest)
	{
		RequestParams params = new RequestParams();
		if(isScreet)
		{
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("deviceID", DeviceInfo.getDeviceId(mContext));
			map.put("channel", "kaikai111_web");
			map.put("userType", "android");
			map.put("token", token);
			map.put("sourceType", sourceType);
			map.put("pageNumber", pageNumber);
			
			params.put("params", encrypt(map, mContext));
		}
		else
		{
			params.put("deviceID", DeviceInfo.getDeviceId(mContext));
			params.put("channel", "kaikai111_web");
			params.put("userType", "android");
			params.put("token", token);
			params.put("sourceType", sourceType);
			params.put("pageNumber", pageNumber);
		}
		
		mHttpUtil.getMemberCenterParticipation(mContext, params, new TextHttpResponseHandler()
		{

			@Override
			public void onSuccess(int arg0, Header[] arg1, String json)
			{
				System.out.println("member center payments str:" + json);
				Message msg = new Message();
				
				// sourceType must be non-null, since equals is called on it here. "1" gives 150,
				// "2" gives 151 and "3" gives 152. Any other value leaves what at 0 and obj null,
				// but the message is still sent with arg1 set.
				if(sourceType.equals("1"))
				{
					CommentJokeListBean mCommentJokeListBean = JsonUtil.getCommentJokeListBean(json);
					msg.what = 150;
					msg.obj = mCommentJokeListBean;
				}
				else if(sourceType.equals("2"))
				{
					CommentShowTimeListBean mCommentShowTimeListBean = JsonUtil.getCommentShowTimeListBean(json);
					msg.what = 151;
					msg.obj = mCommentShowTimeListBean;
				}
				else if(sourceType.equals("3"))
				{
					CommentActivityListBean mCommentActivityListBean = JsonUtil.getCommentActivityListBean(json);
					msg.what = 152;
					msg.obj = mCommentActivityListBean;
				}
				
				// Set after the branch so that arg1 carries isRequest whichever branch ran,
				// including none.
				msg.arg1 = isRequest;
				mHandler.sendMessage(msg);
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2,
					Throwable arg3)
			{
				Message msg = new Message();
				msg.what = 500;
				msg.obj = arg3.getMessage();
				mHandler.sendMessage(msg);
			}
		});
	}
	
	/**
	 * 获取会员的评论列表
	 */
	public void getMemberCenterComments(final Context mContext, String token, 
			String categoryID, final String sourceType, String pageNumber,
			final Handler mHandler, final int isRequest)
	{
		RequestParams params = new RequestParams();
		if(isScreet)
		{
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("deviceID", DeviceInfo.getDeviceId(mContext));
			map.put("channel", "kaikai111_web");
			map.put("userType", "android");
			map.put("token", token);
			map.put("categoryID", categoryID);
			map.put("sourceType", sourceType);
			map.put("pageNumber", pageNumber);
			
			params.put("params", encrypt(map, mContext));
		}
		else
		{
			params.put("deviceID", DeviceInfo.getDeviceId(mContext));
			params.put("channel", "kaikai111_web");
			params.put("userType", "android");
			params.put("token", token);
			params.put("categoryID", categoryID);
			params.put("sourceType", sourceType);
			params.put("pageNumber", pageNumber);
		}
		
		mHttpUtil.getMemberCenterComments(mContext, params, new TextHttpResponseHandler()
		{

			@Override
			public void onSuccess(int arg0, Header[] arg1, String json)
			{
				System.out.println("member center payments str:" + json);
				Message msg = new Message();
				
				// Same mapping as getMemberCenterParticipation, plus "4", which gives 204.
				// Unlisted values send what = 0 with a null obj. sourceType must be non-null.
				if(sourceType.equals("1"))
				{
					CommentJokeListBean mCommentJokeListBean = JsonUtil.getCommentJokeListBean(json);
					msg.what = 150;
					msg.obj = mCommentJokeListBean;
				}
				else if(sourceType.equals("2"))
				{
					CommentShowTimeListBean mCommentShowTimeListBean = JsonUtil.getCommentShowTimeListBean(json);
					msg.what = 151;
					msg.obj = mCommentShowTimeListBean;
				}
				else if(sourceType.equals("3"))
				{
					CommentActivityListBean mCommentActivityListBean = JsonUtil.getCommentActivityListBean(json);
					msg.what = 152;
					msg.obj = mCommentActivityListBean;
				}
				else if(sourceType.equals("4"))
				{
					CommentShowDMListMyBean mCommentShowDMListMyBean = JsonUtil.getCommentShowDMListBean(json);
					msg.what = 204;
					msg.obj = mCommentShowDMListMyBean;
				}
				
				msg.arg1 = isRequest;
				mHandler.sendMessage(msg);
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2,
					Throwable arg3)
			{
				Message msg = new Message();
				msg.what = 500;
				msg.obj = arg3.getMessage();
				mHandler.sendMessage(msg);
			}
		});
	}
	
	/**
	 * 获取会员全部发布的内容
	 */
	public void getMemberRelease(final Context mContext, String token, 
			final String categoryID, String smileID, final String sourceType, String pageNumber,
			final Handler mHandler, final int isRequest)
	{
		// Requests that share the same Context are built and submitted one at a time. The lock
		// covers only building and submitting; the callbacks below run outside this block.
		synchronized(mContext)
		{
		// This local instance hides the static mHttpUtil field for the rest of the method.
		HttpUtil mHttpUtil = new HttpUtil();
		RequestParams params = new RequestParams();
		if(isScreet)
		{
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("deviceID", DeviceInfo.getDeviceId(mContext));
			map.put("channel", "kaikai111_web");
			map.put("userType", "android");
			map.put("token", token);
			map.put("categoryID", categoryID);
			map.put("smileID", smileID);
			map.put("sourceType", sourceType);
			map.put("pageNumber", pageNumber);
			
			params.put("params", encrypt(map, mContext));
		}
		else
		{
			params.put("deviceID", DeviceInfo.getDeviceId(mContext));
			params.put("channel", "kaikai111_web");
			params.put("userType", "android");
			params.put("token", token);
			params.put("categoryID", categoryID);
			params.put("smileID", smileID);
			params.put("sourceType", sourceType);
			params.put("pageNumber", pageNumber);
		}
		
		mHttpUtil.getMemberRelease(mContext, params, new TextHttpResponseHandler()
		{

			@Override
			public void onSuccess(int arg0, Header[] arg1, String json)
			{
				System.out.println("json:" + json);
				Message msg = new Message();
				
				// sourceType picks both the parser and the code: "1" gives 144 or 209, "2" gives
				// 145 and "3" gives 146. Any other value sends what = 0 with a null obj.
				if(sourceType.equals("1"))
				{
					ReleaseJokeListBean mReleaseJokeListBean = JsonUtil.getReleaseJokeListBean(json);
					
					// This branch is reached only when sourceType is "1", and then categoryID must
					// be non-null. "5" gives 209; every other category, "1" included, gives 144.
					if(categoryID.equals("1"))
					{
					msg.what = 144;
					msg.obj = mReleaseJokeListBean;
					}
					else if(categoryID.equals("5"))
					{
						msg.what = 209;
						msg.obj = mReleaseJokeListBean;
					}
					else
					{
						msg.what = 144;
						msg.obj = mReleaseJokeListBean;
					}
				}
				else if(sourceType.equals("2"))
				{
					ReleaseShowTimeListBean mReleaseShowTimeListBean = JsonUtil.getReleaseShowTimeListBean(json);
					msg.what = 145;
					msg.obj = mReleaseShowTimeListBean;
				}
				else if(sourceType.equals("3"))
				{
					ReleaseActivityListBean mReleaseActivityListBean = JsonUtil.getReleaseActivityListBean(json);
					msg.what = 146;
					msg.obj = mReleaseActivityListBean;
				}
				
				// arg1 is set for every branch, including the unmatched one.
				msg.arg1 = isRequest;
				mHandler.sendMessage(msg);
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2,
					Throwable arg3)
			{
				Message msg = new Message();
				msg.what = 500;
				msg.obj = arg3.getMessage();
				mHandler.sendMessage(msg);
			}
		});
		}
	}
	
	/**
	 * Exchanges smileCoins for the given token. The reply is posted as what = 158 with a BaseBean;
	 * no arg1 is set, so there is no isRequest to echo.
	 */
	public void getMemberAccountSmileCoinsExchange(final Context mContext,
			String token, String smileCoins,
			final Handler mHandler) {
		HttpUtil mHttpUtil = new HttpUtil();
		RequestParams params = new RequestParams();
		if(isScreet)
		{
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("deviceID", DeviceInfo.getDeviceId(mContext));
			map.put("channel", "kaikai111_web");
			map.put("userType", "android");
			map.put("token", token);
			map.put("smileCoins", smileCoins);
			
			params.put("params", encrypt(map, mContext));
		}
		else
		{
			params.put("deviceID", DeviceInfo.getDeviceId(mContext));
			params.put("channel", "kaikai111_web");
			params.put("userType", "android");
			params.put("token", token);
			params.put("smileCoins", smileCoins);
		}
		
		mHttpUtil.getMemberAccountSmileCoinsExchange(mContext, params, new TextHttpResponseHandler()
		{

			@Override
			public void onSuccess(int arg0, Header[] arg1, String json)
			{
				System.out.println("getMemberAccountSmileCoinsExchange:" + json);
				Message msg = new Message();
				BaseBean mBaseBean = JsonUtil.getBaseBean(json);
				msg.what = 158;
				msg.obj = mBaseBean;
				mHandler.sendMessage(msg);
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2,
					Throwable arg3)
			{
				Message msg = new Message();
				msg.what = 500;
				msg.obj = arg3.getMessage();
				mHandler.sendMessage(msg);
			}
		});
	}
	
	/**
	 * Exchanges praiseNum for the given token. The reply is posted as what = 159 with a BaseBean,
	 * and no arg1 is set.
	 */
	public void getMemberAccountPraiseExchange(final Context mContext,
			String token, String praiseNum,
			final Handler mHandler) {
		HttpUtil mHttpUtil = new HttpUtil();
		RequestParams params = new RequestParams();
		if(isScreet)
		{
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("deviceID", DeviceInfo.getDeviceId(mContext));
			map.put("channel", "kaikai111_web");
			map.put("userType", "android");
			map.put("token", token);
			map.put("praiseNum", praiseNum);
			
			params.put("params", encrypt(map, mContext));
		}
		else
		{
			params.put("deviceID", DeviceInfo.getDeviceId(mContext));
			params.put("channel", "kaikai111_web");
			params.put("userType", "android");
			params.put("token", token);
			params.put("praiseNum", praiseNum);
		}
		
		mHttpUtil.getMemberAccountPraiseExchange(mContext, params, new TextHttpResponseHandler()
		{

			@Override
			public void onSuccess(int arg0, Header[] arg1, String json)
			{
				System.out.println("getMemberAccountPraiseExchange:" + json);
				Message msg = new Message();
				BaseBean mBaseBean = JsonUtil.getBaseBean(json);
				msg.what = 159;
				msg.obj = mBaseBean;
				mHandler.sendMessage(msg);
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2,
					Throwable arg3)
			{
				Message msg = new Message();
				msg.what = 500;
				msg.obj = arg3.getMessage();
				mHandler.sendMessage(msg);
			}
		});
	}
	
/**
	 * 获取会员账户的统计信息
	 */
	public void getMemberAccountStatistics(final Context mContext, String token, String praiseNum,
			final Handler mHandler)
	{
		HttpUtil mHttpUtil = new HttpUtil();
		RequestParams params = new RequestParams();
		// Only token and the common fields are sent here. The reply is posted as what = 165 with a
		// StatisticsBean.
		if(isScreet)
		{
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("deviceID", DeviceInfo.getDeviceId(mContext));
			map.put("channel", "kaikai111_web");
			map.put("userType", "android");
			map.put("token", token);
			
			params.put("params", encrypt(map, mContext));
		}
		else
		{
			params.put("deviceID", DeviceInfo.getDeviceId(mContext));
			params.put("channel", "kaikai111_web");
			params.put("userType", "android");
			params.put("token", token);
		}
		
		mHttpUtil.getMemberAccountStatistics(mContext, params, new TextHttpResponseHandler()
		{

			@Override
			public void onSuccess(int arg0, Header[] arg1, String json)
			{
				System.out.println("getMemberAccountStatistics:" + json);
				Message msg = new Message();
				StatisticsBean mStatisticsBean = JsonUtil.getStatisticsBean(json);
				msg.what = 165;
				msg.obj = mStatisticsBean;
				mHandler.sendMessage(msg);
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2,
					Throwable arg3)
			{
				Message msg = new Message();
				msg.what = 500;
				msg.obj = arg3.getMessage();
				mHandler.sendMessage(msg);
			}
		});
	}
	
	/**
	 * 笑话分享调用
	 */
	public void getJokeSahre(final Context mContext, String token, String jokeID)
	{
		HttpUtil mHttpUtil = new HttpUtil();
		RequestParams params = new RequestParams();
		
		if(isScreet)
		{
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("deviceID", DeviceInfo.getDeviceId(mContext));
			map.put("channel", "kaikai111_web");
			map.put("userType", "android");
			map.put("token", token);
			map.put("jokeID", jokeID);
			
			params.put("params", encrypt(map, mContext));
		}
		else
		{
			params.put("deviceID", DeviceInfo.getDeviceId(mContext));
			params.put("channel", "kaikai111_web");
			params.put("userType", "android");
			params.put("token", token);
			params.put("jokeID", jokeID);
		}
		
		mHttpUtil.getJokeSahre(mContext, params, new TextHttpResponseHandler()
		{

			// The reply is deliberately ignored; this call has no Handler to notify.
			@Override
			public void onSuccess(int arg0, Header[] arg1, String json)
			{
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2,
					Throwable arg3)
			{
			}
		});
	}
	/**
	 * ShowDM 分享调用
	 */
	public void getShowDMInfoShare(final Context mContext, String token, String showID)
	{
		HttpUtil mHttpUtil = new HttpUtil();
		RequestParams params = new RequestParams();
		
		if(isScreet)
		{
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("deviceID", DeviceInfo.getDeviceId(mContext));
			map.put("channel", "kaikai111_web");
			map.put("userType", "android");
			map.put("token", token);
			map.put("showID", showID);
			
			params.put("params", encrypt(map, mContext));
		}
		else
		{
			params.put("deviceID", DeviceInfo.getDeviceId(mContext));
			params.put("channel", "kaikai111_web");
			params.put("userType", "android");
			params.put("token", token);
			params.put("showID", showID);
		}
		
		mHttpUtil.getShowDMInfoShare(mContext, params, new TextHttpResponseHandler()
		{

			@Override
			public void onSuccess(int arg0, Header[] arg1, String json)
			{
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2,
					Throwable arg3)
			{
			}
		});
	}
	/**
	 * 主题秀分享调用
	 */
	public void getShowTimeSahre(final Context mContext, String token, String showID)
	{
		HttpUtil mHttpUtil = new HttpUtil();
		RequestParams params = new RequestParams();
		
		if(isScreet)
		{
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("deviceID", DeviceInfo.getDeviceId(mContext));
			map.put("channel", "kaikai111_web");
			map.put("userType", "android");
			map.put("token", token);
			map.put("showID", showID);
			
			params.put("params", encrypt(map, mContext));
		}
		else
		{
			params.put("deviceID", DeviceInfo.getDeviceId(mContext));
			params.put("channel", "kaikai111_web");
			params.put("userType", "android");
			params.put("token", token);
			params.put("showID", showID);
		}
		
		mHttpUtil.getShowTimeSahre(mContext, params, new TextHttpResponseHandler()
		{

			@Override
			public void onSuccess(int arg0, Header[] arg1, String json)
			{
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2,
					Throwable arg3)
			{
			}
		});
	}
	
	/**
	 * 获取系统的会员等级等资料
	 */
	public void getSystemMemberRank(final Context mContext,
			final Handler mHandler)
	{
		HttpUtil mHttpUtil = new HttpUtil();
		RequestParams params = new RequestParams();
		if(isScreet)
		{
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("deviceID", DeviceInfo.getDeviceId(mContext));
			map.put("channel", "kaikai111_web");
			map.put("userType", "android");
			
			params.put("params", encrypt(map, mContext));
		}
		else
		{
			params.put("deviceID", DeviceInfo.getDeviceId(mContext));
			params.put("channel", "kaikai111_web");
			params.put("userType", "android");
		}
		
		mHttpUtil.getSystemMemberRank(mContext, params, new TextHttpResponseHandler()
		{

			@Override
			public void onSuccess(int arg0, Header[] arg1, String json)
			{
				System.out.println("getSystemMemberRank:" + json);
				Message msg = new Message();
				
				SystemRankBean mSystemRankBean = JsonUtil.getSystemRankBean(json);
				// Saved under "SYSTEM_RANK_BEAN" / "SYSTEM_RANK_BEAN_INFO" before the message is
				// sent. Code that handles 160 can therefore already read the stored copy.
				SharepreferenceUtil.saveObject(mSystemRankBean, mContext,
						"SYSTEM_RANK_BEAN", "SYSTEM_RANK_BEAN_INFO");
				
				msg.what = 160;
				msg.obj = mSystemRankBean;
				mHandler.sendMessage(msg);
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2,
					Throwable arg3)
			{
				Message msg = new Message();
				msg.what = 500;
				msg.obj = arg3.getMessage();
				mHandler.sendMessage(msg);
			}
		});
	}
	
	/**
	 * This overload has no Handler. It only refreshes the stored rank data under the same
	 * preference keys as the overload above.
	 */
	public void getSystemMemberRank(final Context mContext)
	{
		HttpUtil mHttpUtil = new HttpUtil();
		RequestParams params = new RequestParams();
		if(isScreet)
		{
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("deviceID", DeviceInfo.getDeviceId(mContext));
			map.put("channel", "kaikai111_web");
			map.put("userType", "android");
			
			params.put("params", encrypt(map, mContext));
		}
		else
		{
			params.put("deviceID", DeviceInfo.getDeviceId(mContext));
			params.put("channel", "kaikai111_web");
			params.put("userType", "android");
		}
		
		mHttpUtil.getSystemMemberRank(mContext, params, new TextHttpResponseHandler()
		{

			@Override
			public void onSuccess(int arg0, Header[] arg1, String json)
			{
				System.out.println("login str:" + json);
				SystemRankBean mSystemRankBean = JsonUtil.getSystemRankBean(json);
				// Stored under the same keys as the Handler overload, so whichever call finishes
				// last decides the stored copy.
				SharepreferenceUtil.saveObject(mSystemRankBean, mContext,
						"SYSTEM_RANK_BEAN", "SYSTEM_RANK_BEAN_INFO");
			}

			// A failure is dropped silently and the stored copy stays as it was.
			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2,
					Throwable arg3)
			{
			}
		});
	}
}
