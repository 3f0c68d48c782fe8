/*
 * Maps JSON onto ShowTimeListBean using a new Gson on each call; nothing is caught, so malformed
 * input throws.
 */
package com.net.tech.kaikaiba.json;

import com.google.gson.Gson;
import com.net.tech.kaikaiba.bean.ShowTimeListBean;

public class ShowTimeListJson {
	public static ShowTimeListBean parseJson(String jsonStr) {
		Gson gson = new Gson();
		ShowTimeListBean showTimeListBean = gson.fromJson(jsonStr, ShowTimeListBean.class);
		return showTimeListBean;
	}
}
