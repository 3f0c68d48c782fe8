/*
 * Maps a JSON string onto an ActivityTopicListBean with Gson, filling fields whose names match the
 * keys.
 */
package com.net.tech.kaikaiba.json;

import com.google.gson.Gson;
import com.net.tech.kaikaiba.bean.ActivityTopicListBean;

public class ActivityTopListJson {
	
	public static ActivityTopicListBean parseJson(String json){
		Gson gson = new Gson();
		ActivityTopicListBean beans = gson.fromJson(json, ActivityTopicListBean.class);
		return beans;
	}

}
