/*
 * Parses a JSON string into a BaseBean with Gson, creating a new Gson on each call.
 */
package com.net.tech.kaikaiba.json;

import com.google.gson.Gson;
import com.net.tech.kaikaiba.bean.BaseBean;

public class BaseJson {
	
	public static BaseBean parseJson(String json){
		  		Gson gson = new Gson();
		  		BaseBean beans = gson.fromJson(json, BaseBean.class);
		  		return beans;
	}

}
