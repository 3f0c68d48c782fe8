/*
 * Maps JSON onto ReleaseShowTimeListBean via a new Gson; a null string returns null and a
 * malformed one raises JsonSyntaxException.
 */
package com.net.tech.kaikaiba.json;

import com.google.gson.Gson;
import com.net.tech.kaikaiba.bean.ReleaseShowTimeListBean;

public class ReleaseShowTimeListJson {
	public static ReleaseShowTimeListBean parseJson(String jsonStr) {
		Gson gson = new Gson();
		ReleaseShowTimeListBean showTimeListBean = gson.fromJson(jsonStr, ReleaseShowTimeListBean.class);
		return showTimeListBean;
	}
}
