/*
 * Turns a JSON string into a BaseDataBean with a fresh Gson; null input gives null.
 */
package com.net.tech.kaikaiba.json;

import com.google.gson.Gson;
import com.net.tech.kaikaiba.bean.BaseDataBean;

public class BaseDataJson {
	
	public static BaseDataBean parseJson(String json){
		Gson gson = new Gson();
		BaseDataBean beans = gson.fromJson(json, BaseDataBean.class);
		return beans;
	}

}
