/*
 * Parses a JSON string into an ActivityInfo object through a newly created Gson instance.
 */
package com.net.tech.kaikaiba.json;

import com.google.gson.Gson;
import com.net.tech.kaikaiba.bean.ActivityInfo;

public class ActivityInfoJson {
	
	public static ActivityInfo parseJson(String json){
		Gson gson = new Gson();
		ActivityInfo beans = gson.fromJson(json, ActivityInfo.class);
		return beans;
	}

}
