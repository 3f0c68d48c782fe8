/*
 * Builds a CollectionPersionListBean from a JSON string using Gson; fields absent from the JSON
 * are left unset by the parse.
 */
package com.net.tech.kaikaiba.json;

import com.google.gson.Gson;
import com.net.tech.kaikaiba.bean.CollectionPersionListBean;

public class CollectionPersionListJson {
	
	public static CollectionPersionListBean parseJson(String json){
		Gson gson = new Gson();
		CollectionPersionListBean beans = gson.fromJson(json, CollectionPersionListBean.class);
		return beans;
	}

}
