/*
 * Parses a JSON string into a CommentShowDMListMyBean with Gson; null or empty input yields null.
 */
package com.net.tech.kaikaiba.json;

import com.google.gson.Gson;
import com.net.tech.kaikaiba.bean.CommentShowDMListMyBean;

public class CommentShowDMListJson {
	
	public static CommentShowDMListMyBean parseJson(String json){
		Gson gson = new Gson();
		CommentShowDMListMyBean beans = gson.fromJson(json, CommentShowDMListMyBean.class);
		return beans;
	}

}
