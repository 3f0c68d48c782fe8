/*
 * Converts a JSON string into ReleaseActivityListBean with a newly created Gson, returning null
 * for null input and throwing on malformed JSON.
 */
package com.net.tech.kaikaiba.json;

import com.google.gson.Gson;
import com.net.tech.kaikaiba.bean.ReleaseActivityListBean;

public class ReleaseActivityListJson {
	public static ReleaseActivityListBean parseJson(String jsonStr) {
		Gson gson = new Gson();
		ReleaseActivityListBean acitivityListBean = gson.fromJson(jsonStr, ReleaseActivityListBean.class);
		return acitivityListBean;
	}
}
