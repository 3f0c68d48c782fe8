/*
 * Converts a JSON string into a CommentShowDMBean through a freshly built Gson using its default
 * settings.
 */
package com.net.tech.kaikaiba.json;

import com.google.gson.Gson;
import com.net.tech.kaikaiba.bean.CommentShowDMBean;

public class CommentShowDMJson {
	
	public static CommentShowDMBean parseJson(String json){
		Gson gson = new Gson();
		CommentShowDMBean beans = gson.fromJson(json, CommentShowDMBean.class);
		return beans;
	}

}
