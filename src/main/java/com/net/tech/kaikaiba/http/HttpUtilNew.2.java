package com.net.tech.kaikaiba.http;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.TextView;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.net.tech.kaikaiba.bean.BaseBean;
import com.net.tech.kaikaiba.bean.BaseDataBean;
import com.net.tech.kaikaiba.bean.CommentListBean;
import com.net.tech.kaikaiba.bean.JokeDetailBean;
import com.net.tech.kaikaiba.bean.JokeListBean;
import com.net.tech.kaikaiba.bean.SearchUserList;
import com.net.tech.kaikaiba.json.JsonUtil;
import com.net.tech.kaikaiba.util.DeviceInfo;
import java.util.HashMap;

import org.apache.http.Header;

/**
 * Builds the parameters for each joke and member API call and sends them through the shared
 * HttpUtil. The outcome reaches the caller's Handler as a Message. Every method returns before the
 * response arrives, and results exist only as those messages. A failure always arrives as what=500
 * with the throwable's message in obj. A success uses a per-endpoint what code, with a
 * JsonUtil-parsed bean in obj or in the bundle.
 */
public class HttpUtilNew {


	/**
	 * Static, so every HttpUtilNew instance sends through the same HttpUtil. Each method below
	 * only builds RequestParams and hands them to it with its own response handler.
	 */
	private static HttpUtil mHttpUtil = null;
    // 为 true 时请求参数加密后作为单个 params 字段发送
    public static boolean isScreet = true;

    public void getSearchList(final Context mContext, String UserAccount,  final Handler mHandler) {
        RequestParams params = new RequestParams();
        // Both branches must carry the same keys. The flag only decides whether they travel
        // encrypted inside one params field or as separate form fields, so a key added to one
        // branch must be added to the other.
        if(isScreet) {
            HashMap<String, String> hashMap = new HashMap<String, String>();

            hashMap.put("deviceID", DeviceInfo.getDeviceId(mContext));
            // Every request in this class sends these same fixed channel and userType literals.
            // Change them in all methods together, or the two branches and the endpoints will
            // disagree.
            hashMap.put("channel", "kaikai111_web");
            hashMap.put("userType", "android");
            hashMap.put("username", UserAccount);
            params.put("params", encrypt(hashMap, mContext));
        } else {
            params.put("deviceID",DeviceInfo.getDeviceId(mContext));
            params.put("channel", "kaikai111_web");
            params.put("userType", "android");
            params.put("username", UserAccount);
        }
        mHttpUtil.search(mContext, params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int paramInt, Header[] paramArrayOfHeader,
                                  String paramString, Throwable paramThrowable) {
                Message msg = new Message();
                msg.what = 500;
                // Throwable.getMessage() may return null, so a what=500 message can arrive with a
                // null obj.
                msg.obj = paramThrowable.getMessage();
                mHandler.sendMessage(msg);
            }

            @Override
            public void onSuccess(int paramInt, Header[] paramArrayOfHeader,
                                  String paramString) {

                System.out.println("regist str:" + paramString);
                Message msg = new Message();
                // Search results arrive as what=100 with a SearchUserList in obj. No requestType
                // is echoed.
                SearchUserList bean = JsonUtil.getSearchUserList(paramString);
                msg.what = 100;
                msg.obj = bean;
                mHandler.sendMessage(msg);
            }

        });
    }
    /***
     *  获取笑话列表接口
     * @param mContext 上下文参数
     * @param token    认证令牌
     * @param page
     * @param orderby  排序方式
     * @param mHandler  获取到的信息将发给message
     */
    public void getJokeList(final Context mContext, String token,
                            String page, String categoryId, String orderby, String city, final Handler mHandler, final int requestType) {
        // Locks on the caller's Context while the params are built and handed to HttpUtil. The
        // callback methods below do not take this lock themselves.
        synchronized(mContext){
            RequestParams params = new RequestParams();
            if(isScreet) {
                HashMap<String, String> hashMap = new HashMap<String, String>();

                hashMap.put("deviceID", DeviceInfo.getDeviceId(mContext));
                hashMap.put("channel", "kaikai111_web");
                hashMap.put("userType", "android");
                hashMap.put("token", token);
                // The key strings, not the argument names, are what the server receives. The
                // orderby argument goes out as orderBy, and categoryId goes out as categoryID.
                hashMap.put("orderBy", orderby);
                hashMap.put("pageNumber", page);

                hashMap.put("categoryID", categoryId);
                hashMap.put("city", city);
                params.put("params", encrypt(hashMap, mContext));
            } else {
                params.put("deviceID",DeviceInfo.getDeviceId(mContext));
                params.put("channel", "kaikai111_web");

                params.put("userType", "android");
                params.put("token", token);
                params.put("orderBy", orderby);

                params.put("pageNumber", page);
                params.put("categoryID", categoryId);

                params.put("city", city);
            }
            mHttpUtil.getJokeList(mContext, params, new TextHttpResponseHandler() {

                @Override
                public void onFailure(int paramInt, Header[] paramArrayOfHeader,
                                      String paramString, Throwable paramThrowable) {
                    System.out.println("login str:" + paramThrowable.getMessage());
                    Message msg = new Message();
                    // A failed list request is not tagged with requestType; arg1 stays at its
                    // default 0. So a 500 cannot be matched to getJokeList, getJokesSearch or
                    // getJokesCross.
                    msg.what = 500;
                    msg.obj = paramThrowable.getMessage();
                    mHandler.sendMessage(msg);
                }

                @Override
                public void onSuccess(int paramInt, Header[] paramArrayOfHeader,
                                      String paramString) {
                    System.out.println("login str:" + paramString);
                    Message msg = new Message();
                    JokeListBean bean = JsonUtil.getJokeListBean(paramString);
                    // what=103 is shared by getJokeList, getJokesSearch and getJokesCross, all
                    // parsed as JokeListBean. The caller's requestType, echoed in arg1, is the
                    // only field that separates them.
                    msg.what = 103;
                    msg.arg1 = requestType;
                    msg.obj = bean;
                    mHandler.sendMessage(msg);
                }
            });
        }

    }

    /**
     * 搜索笑话
     *
     * @param mContext 上下文参数
     * @param token    认证令牌
     * @param page
     * @param keyword  搜索关键字
     * @param mHandler  获取到的信息将发给message
     */
    public void getJokesSearch(final Context mContext, String token,
                               String page, String categoryId, String orderBy, String keyword, final Handler mHandler, final int requestType) {
        synchronized(mContext) {
            RequestParams params = new RequestParams();
            if(isScreet) {
                HashMap<String, String> hashMap = new HashMap<String, String>();

                hashMap.put("deviceID", DeviceInfo.getDeviceId(mContext));
                hashMap.put("channel", "kaikai111_web");
                hashMap.put("userType", "android");
                hashMap.put("token", token);
                hashMap.put("orderBy", orderBy);
                hashMap.put("pageNumber",page);
                hashMap.put("categoryID", categoryId);

                // Same keys as getJokeList, except that keyword takes the place of city.
                hashMap.put("keyword", keyword);
                params.put("params", encrypt(hashMap, mContext));
            } else {
                params.put("deviceID",DeviceInfo.getDeviceId(mContext));
                params.put("channel", "kaikai111_web");

                params.put("userType", "android");
                params.put("token",token);
                params.put("orderBy", orderBy);

                params.put("pageNumber",page);
                params.put("categoryID", categoryId);

                params.put("keyword", keyword);
            }
            mHttpUtil.getJokesSearch(mContext, params, new TextHttpResponseHandler() {

                @Override
                public void onFailure(int paramInt, Header[] paramArrayOfHeader,
                                      String paramString, Throwable paramThrowable) {
                    System.out.println("login str:" + paramThrowable.getMessage());
                    Message msg = new Message();
                    msg.what = 500;
                    msg.obj = paramThrowable.getMessage();
                    mHandler.sendMessage(msg);
                }

                @Override
                public void onSuccess(int paramInt, Header[] paramArrayOfHeader,
                                      String paramString) {
                    System.out.println("login str:" + paramString);
                    Message msg = new Message();
                    JokeListBean bean = JsonUtil.getJokeListBean(paramString);
                    msg.what = 103;
                    msg.arg1 = requestType;
                    msg.obj = bean;
                    mHandler.sendMessage(msg);
                }
            });
        }
    }

    /***
     * 交叉笑话
     *
     * @param mContext 上下文参数
     * @param token    认证令牌
     * @param page
     * @param orderBy  排序方式
     * @param mHandler  获取到的信息将发给message
     */
    public void getJokesCross(final Context mContext, String token,
                              final String page, String categoryId, String orderBy, String date,final Handler mHandler,final int requestType) {
        synchronized(mContext){
            RequestParams params = new RequestParams();
            if(isScreet) {
                HashMap<String, String> hashMap = new HashMap<String, String>();

                hashMap.put("deviceID", DeviceInfo.getDeviceId(mContext));
                hashMap.put("channel", "kaikai111_web");
                hashMap.put("userType", "android");
                hashMap.put("token", token);
                hashMap.put("orderBy", orderBy);
                hashMap.put("pageNumber", page);
                hashMap.put("categoryID", categoryId);

                // Here date takes the place of city or keyword, and the reply is still read as a
                // JokeListBean.
                hashMap.put("date", date);
                params.put("params", encrypt(hashMap, mContext));
            } else {
                params.put("deviceID",DeviceInfo.getDeviceId(mContext));
                params.put("channel", "kaikai111_web");

                params.put("userType", "android");
                params.put("token", token);
                params.put("orderBy", orderBy);

                params.put("pageNumber", page);
                params.put("categoryID", categoryId);

                params.put("date", date);
            }
            mHttpUtil.getJokesCross(mContext, params, new TextHttpResponseHandler() {

                @Override
                public void onFailure(int paramInt, Header[] paramArrayOfHeader,
                                      String paramString, Throwable paramThrowable) {
                    System.out.println("login str:" + paramThrowable.getMessage());
                    Message msg = new Message();
                    msg.what = 500;
                    msg.obj = paramThrowable.getMessage();
                    mHandler.sendMessage(msg);
                }

                @Override
                public void onSuccess(int paramInt, Header[] paramArrayOfHeader,
                                      String paramString) {
                    System.out.println("login str:" + paramString);
                    Message msg = new Message();
                    JokeListBean bean = JsonUtil.getJokeListBean(paramString);
                    msg.what = 103;
                    msg.arg1 = requestType;
                    msg.obj = bean;
                    mHandler.sendMessage(msg);
                }
            });
        }

    }
    /***
     * 笑话详情
     *
     * @param mContext 上下文参数
     * @param jokeid
     * @param mHandler  获取到的信息将发给message
     */
    public void getJokeDetail(final Context mContext, String jokeid, final Handler mHandler) {
        synchronized(mContext) {
            RequestParams params = new RequestParams();
            if(isScreet) {
                HashMap<String, String> hashMap = new HashMap<String, String>();

                hashMap.put("deviceID", DeviceInfo.getDeviceId(mContext));
                hashMap.put("channel", "kaikai111_web");
                hashMap.put("userType", "android");
                hashMap.put("jokeID", jokeid);
                params.put("params", encrypt(hashMap, mContext));
            } else {
                params.put("deviceID",DeviceInfo.getDeviceId(mContext));
                params.put("channel", "kaikai111_web");

                params.put("userType", "android");
                params.put("jokeID", jokeid);
            }
            mHttpUtil.getJokeDetail(mContext, params, new TextHttpResponseHandler() {
                @Override
                public void onFailure(int paramInt, Header[] paramArrayOfHeader,
                                      String paramString, Throwable paramThrowable) {
                    System.out.println("login str:" + paramThrowable.getMessage());
                    Message msg = new Message();
                    msg.what = 500;
                    msg.obj = paramThrowable.getMessage();
                    mHandler.sendMessage(msg);
                }

                @Override
                public void onSuccess(int paramInt, Header[] paramArrayOfHeader,
                                      String paramString) {
                    System.out.println("login str:" + paramString);
                    Message msg = new Message();
                    JokeDetailBean bean = JsonUtil.getJokeBean(paramString);
                    // The detail reply is what=153 with a JokeDetailBean in obj. No requestType or
                    // position is echoed.
                    msg.what = 153;
                    msg.obj = bean;
                    mHandler.sendMessage(msg);
                }
            });
        }
    }

    /***
     * 赞笑话
     *
     * @param mContext 上下文参数
     * @param token    认证令牌
     * @param praiseType  点赞类型
     * @param mHandler  获取到的信息将发给message
     */
    public void getJokePraise(final Context mContext, String token,
                              String jokeID, final String praiseType, final int position,
                              TextView number, ImageView smile_img, final Handler mHandler) {
        // Not synchronized on the Context, unlike the list and detail requests.
        RequestParams params = new RequestParams();
        if(isScreet) {
            HashMap<String, String> hashMap = new HashMap<String, String>();

            hashMap.put("deviceID", DeviceInfo.getDeviceId(mContext));
            hashMap.put("channel", "kaikai111_web");
            hashMap.put("userType", "android");
            hashMap.put("token", token);
            hashMap.put("jokeID", jokeID);
            hashMap.put("praiseType", praiseType);
            params.put("params", encrypt(hashMap, mContext));
        } else {
            params.put("deviceID",DeviceInfo.getDeviceId(mContext));
            params.put("channel", "kaikai111_web");

            params.put("userType", "android");
            params.put("token", token);
            params.put("jokeID", jokeID);

            params.put("praiseType", praiseType);
        }
        mHttpUtil.getJokePraise(mContext, params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int paramInt, Header[] paramArrayOfHeader,
                                  String paramString, Throwable paramThrowable) {
                Message msg = new Message();
                msg.what = 500;
                msg.obj = paramThrowable.getMessage();
                mHandler.sendMessage(msg);
            }

            @Override
            public void onSuccess(int paramInt, Header[] paramArrayOfHeader,
                                  String paramString) {
                System.out.println("login str:" + paramString);
                Message msg = new Message();
                // getJoikesLoveAdd replies with this same what=178, the same obj layout and the
                // same bundle keys. The handler cannot tell a praise result from a love result by
                // the message alone.
                msg.what = 178;
                msg.arg1 = position;
                // The array order is part of the message format: index 0 is the count TextView
                // (number), index 1 is smile_img.
                Object[] object = new Object[] {number, smile_img};
                msg.obj = object;
                // The parsed result goes into the bundle under "bean" because obj is already taken
                // by the views.
                BaseBean bean = JsonUtil.getBaseBean(paramString);
                Bundle bundle = new Bundle();
                bundle.putSerializable("bean", bean);
                bundle.putString("praiseType", praiseType);
                msg.setData(bundle);
                mHandler.sendMessage(msg);
            }
        });
    }


    /***
     * 提交笑话的 love 请求，praiseType 只随结果发回 handler
     *
     * @param mContext 上下文参数
     * @param jokeID
     * @param mHandler  获取到的信息将发给message
     */
    public void getJoikesLoveAdd(final Context mContext, String token,
                                 String jokeID, final String praiseType, final int position,
                                 TextView number, ImageView smile_img, final Handler mHandler) {
        RequestParams params = new RequestParams();
        if(isScreet) {
            HashMap<String, String> hashMap = new HashMap<String, String>();

            hashMap.put("deviceID", DeviceInfo.getDeviceId(mContext));
            hashMap.put("channel", "kaikai111_web");
            hashMap.put("userType", "android");
            hashMap.put("token", token);
            hashMap.put("jokeID", jokeID);
            params.put("params", encrypt(hashMap, mContext));
        } else {
            params.put("deviceID",DeviceInfo.getDeviceId(mContext));
            params.put("channel", "kaikai111_web");

            params.put("userType", "android");
            params.put("token", token);
            params.put("jokeID", jokeID);
        }
        mHttpUtil.getJoikesLoveAdd(mContext, params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int paramInt, Header[] paramArrayOfHeader,
                                  String paramString, Throwable paramThrowable) {
                Message msg = new Message();
                msg.what = 500;
                msg.obj = paramThrowable.getMessage();
                mHandler.sendMessage(msg);
            }

            @Override
            public void onSuccess(int paramInt, Header[] paramArrayOfHeader,
                                  String paramString) {
                System.out.println("login str:" + paramString);
                Message msg = new Message();
                msg.what = 178;
                msg.arg1 = position;
                Object[] object = new Object[] { number, smile_img};
                msg.obj = object;
                BaseBean bean = JsonUtil.getBaseBean(paramString);
                Bundle bundle = new Bundle();
                bundle.putSerializable("bean", bean);
                bundle.putString("praiseType", praiseType);
                msg.setData(bundle);
                mHandler.sendMessage(msg);
            }
        });
    }


    /***
     * 查询笑话评论
     *
     * @param mContext 上下文参数
     * @param mHandler  获取到的信息将发给message
     */
    public void getJokeComment(final Context mContext,
                               String jokeid, String page, final Handler mHandler, final int requestType) {
        RequestParams params = new RequestParams();
        if(isScreet) {
            HashMap<String, String> hashMap = new HashMap<String, String>();

            hashMap.put("deviceID", DeviceInfo.getDeviceId(mContext));
            hashMap.put("channel", "kaikai111_web");
            hashMap.put("userType", "android");
            hashMap.put("jokeID", jokeid);
            hashMap.put("pageNumber", page);
            params.put("params", encrypt(hashMap, mContext));
        } else {
            params.put("deviceID",DeviceInfo.getDeviceId(mContext));
            params.put("channel", "kaikai111_web");

            params.put("userType", "android");
            params.put("jokeID", jokeid);
            params.put("pageNumber", page);
        }
        mHttpUtil.getJokeComment(mContext, params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int paramInt, Header[] paramArrayOfHeader,
                                  String paramString, Throwable paramThrowable) {
                Message msg = new Message();
                msg.what = 500;
                // Unlike the other calls, a failed comment query still carries requestType in
                // arg1.
                msg.arg1 = requestType;
                msg.obj = paramThrowable.getMessage();
                mHandler.sendMessage(msg);
            }

            @Override
            public void onSuccess(int paramInt, Header[] paramArrayOfHeader,
                                  String paramString) {
                System.out.println("login str:" + paramString);
                Message msg = new Message();
                CommentListBean bean = JsonUtil.getCommentListBean(paramString);
                // Comment pages arrive as what=105, with requestType in arg1 on both success and
                // failure.
                msg.what = 105;
                msg.obj = bean;
                msg.arg1 = requestType;
                mHandler.sendMessage(msg);
            }
        });
    }


    /***
     * 发笑话评论
     *
     * @param mContext 上下文参数
     * @param content  评论内容
     * @param mHandler  获取到的信息将发给message
     */
    public void getJokeCommentAdd(final Context mContext, String token, String jokeid,
                                  String content, final Handler mHandler) {
        RequestParams params = new RequestParams();
        if(isScreet) {
            HashMap<String, String> hashMap = new HashMap<String, String>();

            hashMap.put("deviceID", DeviceInfo.getDeviceId(mContext));
            hashMap.put("channel", "kaikai111_web");
            hashMap.put("userType", "android");
            hashMap.put("token", token);
            hashMap.put("jokeID", jokeid);
            hashMap.put("content", content);
            // Only text comments are sent. The three media URL keys are always present, as empty
            // strings, in both branches.
            hashMap.put("pictureUrl", "");

            hashMap.put("soundUrl", "");
            hashMap.put("videoUrl", "");
            params.put("params", encrypt(hashMap, mContext));
        } else {
            params.put("deviceID",DeviceInfo.getDeviceId(mContext));
            params.put("channel", "kaikai111_web");
            params.put("userType", "android");
            params.put("token", token);
            params.put("jokeID", jokeid);

            params.put("content", content);
            params.put("pictureUrl", "");
            params.put("soundUrl", "");
            params.put("videoUrl", "");

        }
        mHttpUtil.getJokeCommentAdd(mContext, params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int paramInt, Header[] paramArrayOfHeader,
                                  String paramString, Throwable paramThrowable) {
                Message msg = new Message();
                msg.what = 500;
                msg.obj = paramThrowable.getMessage();
                mHandler.sendMessage(msg);
            }

            @Override
            public void onSuccess(int paramInt, Header[] paramArrayOfHeader,
                                  String paramString) {
                System.out.println("login str:" + paramString);
                Message msg = new Message();
                BaseBean bean = JsonUtil.getBaseBean(paramString);
                // A posted comment answers with what=106 and a BaseBean in obj.
                msg.what = 106;
                msg.obj = bean;
                mHandler.sendMessage(msg);
            }
        });
    }


    /***
     * 增加收藏
     *
     * @param mContext 上下文参数
     * @param token    认证令牌
     * @param mHandler  获取到的信息将发给message
     */
    public void getMemberFavoritesAdd(final Context mContext, String token,
                                      final String sourceType, final String sourceID, final Handler mHandler) {
        RequestParams params = new RequestParams();
        if(isScreet) {
            HashMap<String, String> hashMap = new HashMap<String, String>();

            hashMap.put("deviceID", DeviceInfo.getDeviceId(mContext));
            hashMap.put("channel", "kaikai111_web");
            hashMap.put("userType", "android");
            hashMap.put("token", token);
            hashMap.put("sourceType", sourceType);
            hashMap.put("sourceID", sourceID);
            params.put("params", encrypt(hashMap, mContext));
        } else {
            params.put("deviceID",DeviceInfo.getDeviceId(mContext));
            params.put("channel", "kaikai111_web");

            params.put("userType", "android");
            params.put("token", token);
            params.put("sourceType", sourceType);

            params.put("sourceID", sourceID);
        }
        mHttpUtil.getMemberFavoritesAdd(mContext, params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int paramInt, Header[] paramArrayOfHeader,
                                  String paramString, Throwable paramThrowable) {
                Message msg = new Message();
                msg.what = 500;
                msg.obj = paramThrowable.getMessage();
                mHandler.sendMessage(msg);
            }

            @Override
            public void onSuccess(int paramInt, Header[] paramArrayOfHeader,
                                  String paramString) {
                System.out.println("login str:" + paramString);
                Message msg = new Message();
                BaseDataBean bean = JsonUtil.getBaseDataBean(paramString);
                // All three getMemberFavoritesAdd overloads answer with what=107, but obj differs.
                // This one puts the BaseDataBean in obj, the ImageView overload puts
                // collection_img there, and the Object[] overload puts the caller's array there. A
                // handler for 107 must know which overload issued the request before it casts obj.
                msg.what = 107;
                msg.obj = bean;
                mHandler.sendMessage(msg);
            }
        });
    }


    /**
     * Sends the same request as the overload above. The success message carries collection_img in
     * obj and position in arg1, so the parsed bean moves into the bundle under "bean".
     */
    public void getMemberFavoritesAdd(final Context mContext, String token,
                                      final String sourceType, final String sourceID, final Handler mHandler,
                                      final ImageView collection_img, final int position) {
        RequestParams params = new RequestParams();
        if(isScreet) {
            HashMap<String, String> hashMap = new HashMap<String, String>();

            hashMap.put("deviceID", DeviceInfo.getDeviceId(mContext));
            hashMap.put("channel", "kaikai111_web");
            hashMap.put("userType", "android");
            hashMap.put("token", token);
            hashMap.put("sourceType", sourceType);
            hashMap.put("sourceID", sourceID);
            params.put("params", encrypt(hashMap, mContext));
        } else {
            params.put("deviceID",DeviceInfo.getDeviceId(mContext));
            params.put("channel", "kaikai111_web");

            params.put("userType", "android");
            params.put("token", token);
            params.put("sourceType", sourceType);

            params.put("sourceID", sourceID);
        }
        mHttpUtil.getMemberFavoritesAdd(mContext, params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int paramInt, Header[] paramArrayOfHeader,
                                  String paramString, Throwable paramThrowable) {
                Message msg = new Message();
                msg.what = 500;
                msg.obj = paramThrowable.getMessage();
                mHandler.sendMessage(msg);
            }

            @Override
            public void onSuccess(int paramInt, Header[] paramArrayOfHeader,
                                  String paramString) {
                System.out.println("login str:" + paramString);
                Message msg = new Message();
                BaseDataBean bean = JsonUtil.getBaseDataBean(paramString);
                msg.what = 107;
                msg.obj = collection_img;
                msg.arg1 = position;
                Bundle bundle = new Bundle();
                bundle.putSerializable("bean", bean);
                msg.setData(bundle);
                mHandler.sendMessage(msg);
            }
        });
    }


    /**
     * Same request again. On success obj is the caller's own array, arg1 is position and arg2 is
     * sourceType parsed to an int. The bean travels in the bundle under "bean".
     */
    public void getMemberFavoritesAdd(final Context mContext, String token,
                                      final String sourceType, final String sourceID, final Handler mHandler,
                                      final Object[] object, final int position) {
        RequestParams params = new RequestParams();
        if(isScreet) {
            HashMap<String, String> hashMap = new HashMap<String, String>();

            hashMap.put("deviceID", DeviceInfo.getDeviceId(mContext));
            hashMap.put("channel", "kaikai111_web");
            hashMap.put("userType", "android");
            hashMap.put("token", token);
            hashMap.put("sourceType", sourceType);
            hashMap.put("sourceID", sourceID);
            params.put("params", encrypt(hashMap, mContext));
        } else {
            params.put("deviceID",DeviceInfo.getDeviceId(mContext));
            params.put("channel", "kaikai111_web");

            params.put("userType", "android");
            params.put("token", token);
            params.put("sourceType", sourceType);

            params.put("sourceID", sourceID);
        }
        mHttpUtil.getMemberFavoritesAdd(mContext, params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int paramInt, Header[] paramArrayOfHeader,
                                  String paramString, Throwable paramThrowable) {
                Message msg = new Message();
                msg.what = 500;
                msg.obj = paramThrowable.getMessage();
                mHandler.sendMessage(msg);
            }

            @Override
            public void onSuccess(int paramInt, Header[] paramArrayOfHeader,
                                  String paramString) {
                System.out.println("login str:" + paramString);
                Message msg = new Message();
                BaseDataBean bean = JsonUtil.getBaseDataBean(paramString);
                msg.what = 107;
                msg.obj = object;
                msg.arg1 = position;
                // sourceType must be a decimal integer string here. Anything else makes parseInt
                // throw NumberFormatException inside onSuccess, and then no message reaches
                // mHandler. By then the request has already gone out with sourceType as plain
                // text.
                msg.arg2 = Integer.parseInt(sourceType);
                Bundle bundle = new Bundle();
                bundle.putSerializable("bean", bean);
                msg.setData(bundle);
                mHandler.sendMessage(msg);
            }
        });
    }





}
