/*
 * Converts a JSON string into a CollectionJokeListBean with Gson's default mapping of keys to
 * field names.
 */
package com.net.tech.kaikaiba.json;

import com.google.gson.Gson;
import com.net.tech.kaikaiba.bean.CollectionJokeListBean;

public class CollectionJokeListJson {
	
	public static CollectionJokeListBean parseJson(String json){
		Gson gson = new Gson();
		CollectionJokeListBean beans = gson.fromJson(json, CollectionJokeListBean.class);
		return beans;
	}

}
