/*
 * Converts a JSON string into ShowTimeCommentListBean with a freshly created Gson; null yields
 * null and malformed JSON raises JsonSyntaxException uncaught.
 */
package com.net.tech.kaikaiba.json;

import com.google.gson.Gson;
import com.net.tech.kaikaiba.bean.ShowTimeCommentListBean;

public class ShowTimeCommentJson {

	public static ShowTimeCommentListBean parseJson(String jsonStr) {
		Gson gson = new Gson();
		ShowTimeCommentListBean showTimeCommentListBean = gson.fromJson(jsonStr, ShowTimeCommentListBean.class);
		return showTimeCommentListBean;
	}
}
