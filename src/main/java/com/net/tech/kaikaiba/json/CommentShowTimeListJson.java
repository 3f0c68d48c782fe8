/*
 * Builds a CommentShowTimeListBean from a JSON string with a new Gson, mapping keys onto
 * same-named fields.
 */
package com.net.tech.kaikaiba.json;

import com.google.gson.Gson;
import com.net.tech.kaikaiba.bean.CommentShowTimeListBean;

public class CommentShowTimeListJson {
	
	public static CommentShowTimeListBean parseJson(String json){
		Gson gson = new Gson();
		CommentShowTimeListBean beans = gson.fromJson(json, CommentShowTimeListBean.class);
		return beans;
	}

}
