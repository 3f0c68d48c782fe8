/*
 * Turns a JSON string into a CommentJokeListBean with Gson, matching JSON keys to field names by
 * default.
 */
package com.net.tech.kaikaiba.json;

import com.google.gson.Gson;
import com.net.tech.kaikaiba.bean.CommentJokeListBean;

public class CommentJokeListJson {
	
	public static CommentJokeListBean parseJson(String json){
		Gson gson = new Gson();
		CommentJokeListBean beans = gson.fromJson(json, CommentJokeListBean.class);
		return beans;
	}

}
