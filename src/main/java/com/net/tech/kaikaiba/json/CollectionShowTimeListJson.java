/*
 * Maps a JSON string onto a CollectionShowTimeListBean with a fresh Gson; a null or empty string
 * returns null.
 */
package com.net.tech.kaikaiba.json;

import com.google.gson.Gson;
import com.net.tech.kaikaiba.bean.CollectionShowTimeListBean;

public class CollectionShowTimeListJson {
	
	public static CollectionShowTimeListBean parseJson(String json){
		Gson gson = new Gson();
		CollectionShowTimeListBean beans = gson.fromJson(json, CollectionShowTimeListBean.class);
		return beans;
	}

}
