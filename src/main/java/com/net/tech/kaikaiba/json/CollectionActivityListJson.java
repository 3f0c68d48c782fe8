/*
 * Deserializes a JSON string into a CollectionActivityListBean with a new Gson, which throws
 * JsonSyntaxException on malformed text.
 */
package com.net.tech.kaikaiba.json;

import com.google.gson.Gson;
import com.net.tech.kaikaiba.bean.CollectionActivityListBean;

public class CollectionActivityListJson {
	
	public static CollectionActivityListBean parseJson(String json){
		Gson gson = new Gson();
		CollectionActivityListBean beans = gson.fromJson(json, CollectionActivityListBean.class);
		return beans;
	}

}
