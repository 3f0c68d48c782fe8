/*
 * Parses a JSON string into a CommentActivityListBean through a new Gson instance created on every
 * call.
 */
package com.net.tech.kaikaiba.json;

import com.google.gson.Gson;
import com.net.tech.kaikaiba.bean.CommentActivityListBean;

public class CommentActivityListJson {
	
	public static CommentActivityListBean parseJson(String json){
		Gson gson = new Gson();
		CommentActivityListBean beans = gson.fromJson(json, CommentActivityListBean.class);
		return beans;
	}

}
