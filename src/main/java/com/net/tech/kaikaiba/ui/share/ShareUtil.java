/*
 * Every public entry funnels into share, which sets the text on the Umeng service, shows
 * CustomShareBoard at the bottom of the activity's window and, when a post reports code 200,
 * reports the share to the server through count before calling back. The context must be an
 * Activity, since it is cast to one to anchor the panel. The server call depends only on the type
 * string: "0", "1", "2" and "DM" each reach a different endpoint, and any other type is shared
 * without one.
 */
package com.net.tech.kaikaiba.ui.share;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.net.tech.kaikaiba.callbackinterface.ShareSuccessCallBack;
import com.net.tech.kaikaiba.http.HttpUtilNew;
import com.net.tech.kaikaiba.util.SharepreferenceUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;

/**
 * 分享：把文字交给友盟分享，弹出 CustomShareBoard 选平台；分享成功后按 type 调服务器的分享计数
 * （0 段子，1 主题秀，2 活动参与，getDMShare 秀DM；3 邀请、4 showtime 邀请、5 任务、商品不计数），
 * 再回调 ShareSuccessCallBack.success(id, tv, position)
 */
public class ShareUtil {

	/**
	 * No view, position or callback, so a success only triggers the server count for the given
	 * type.
	 */
	public static void getShare(Context context, String content, String imageUrl, String id, String type) {
		share(context, content, id, type, null, 0, null);
	}

	/** mediaUrl：视频/音频地址 */
	public static void getShare(Context context, String content, String imageUrl, String mediaUrl, String id,
			String type) {
		share(context, content, id, type, null, 0, null);
	}

	public static void getShare(Context context, String content, String imageUrl, String id, String type,
			TextView tv, int position, ShareSuccessCallBack callBack) {
		share(context, content, id, type, tv, position, callBack);
	}

	public static void getShare(Context context, String content, String imageUrl, String mediaUrl, String id,
			String type, TextView tv, int position, ShareSuccessCallBack callBack) {
		share(context, content, id, type, tv, position, callBack);
	}

	/** 秀DM分享（type 6-11），按 showID 计数 */
	public static void getDMShare(Context context, String content, String imageUrl, String showID, String type,
			TextView tv, int position, ShareSuccessCallBack callBack) {
		// The caller's type is replaced by "DM", so every call here is counted through
		// getShowDMInfoShare with showID.
		share(context, content, showID, "DM", tv, position, callBack);
	}

	/** 福利商品分享，不计数 */
	public static void getGoodsShare(Context context, String title, String text, String imageUrl, String goodsID) {
		// Title and text are joined with a space; the type "goods" matches no branch in count, so
		// nothing is sent to the server.
		share(context, title + " " + text, goodsID, "goods", null, 0, null);
	}

	private static void share(final Context context, String content, final String id, final String type,
			final TextView tv, final int position, final ShareSuccessCallBack callBack) {
		UMServiceFactory.getUMSocialService("com.umeng.share").setShareContent(content);
		// Throws ClassCastException if context is not an Activity.
		Activity activity = (Activity) context;
		CustomShareBoard board = new CustomShareBoard(activity, new SnsPostListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onComplete(SHARE_MEDIA platform, int eCode) {
				// Any code other than 200 stops here: no server count and no callback.
				if (eCode != 200) {
					return;
				}
				count(context, id, type);
				if (callBack != null) {
					callBack.success(id, tv, position);
				}
			}
		});
		board.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
	}

	/** 服务器分享计数 */
	private static void count(Context context, String id, String type) {
		// The token is read on each successful share and sent along with the id.
		String token = SharepreferenceUtil.getUserAccessToken(context);
		HttpUtilNew http = HttpUtilNew.getInstents(context);
		if ("0".equals(type)) {
			http.getJokeSahre(context, token, id);
		} else if ("1".equals(type)) {
			http.getShowTimeSahre(context, token, id);
		} else if ("2".equals(type)) {
			http.getActivitySahre(context, token, id);
		} else if ("DM".equals(type)) {
			http.getShowDMInfoShare(context, token, id);
		}
	}
}
