/*
 * Maps a JSON string onto BannerBean with a fresh Gson; malformed JSON throws JsonSyntaxException.
 */
package com.net.tech.kaikaiba.json;

import com.google.gson.Gson;
import com.net.tech.kaikaiba.bean.BannerBean;

public class ModuleThemeJson {
	public static BannerBean parseJson(String jsonStr) {
		Gson gson = new Gson();
		BannerBean bean = gson.fromJson(jsonStr, BannerBean.class);
		return bean;
	}
}
