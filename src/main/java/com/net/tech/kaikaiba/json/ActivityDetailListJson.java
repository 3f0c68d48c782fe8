/*
 * Converts a JSON string into an ActivityDetailListBean with Gson; a null or empty string yields
 * null.
 */
package com.net.tech.kaikaiba.json;

import com.google.gson.Gson;
import com.net.tech.kaikaiba.bean.ActivityDetailListBean;

public class ActivityDetailListJson {
	
	public static ActivityDetailListBean parseJson(String json){
		Gson gson = new Gson();
		ActivityDetailListBean beans = gson.fromJson(json, ActivityDetailListBean.class);
		return beans;
	}

}
