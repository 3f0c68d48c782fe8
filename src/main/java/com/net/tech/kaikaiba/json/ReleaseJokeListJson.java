/*
 * Parses JSON into ReleaseJokeListBean using a fresh Gson per call; malformed JSON throws
 * JsonSyntaxException uncaught.
 */
package com.net.tech.kaikaiba.json;

import com.google.gson.Gson;
import com.net.tech.kaikaiba.bean.ReleaseJokeListBean;

public class ReleaseJokeListJson {
	public static ReleaseJokeListBean parseJson(String jsonStr) {
		Gson gson = new Gson();
		ReleaseJokeListBean jokeListBean = gson.fromJson(jsonStr, ReleaseJokeListBean.class);
		return jokeListBean;
	}
}
