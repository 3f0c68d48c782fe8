/*
 * Deserializes a JSON string into a CommentListBean with Gson; malformed input makes Gson throw an
 * exception.
 */
package com.net.tech.kaikaiba.json;

import com.google.gson.Gson;
import com.net.tech.kaikaiba.bean.CommentListBean;

public class CommentListJson {
	
	public static CommentListBean parseJson(String json){
		Gson gson = new Gson();
		CommentListBean beans = gson.fromJson(json, CommentListBean.class);
		return beans;
	}

}
