/*
 * Converts a JSON string into a FocusMePersionListBean through Gson, creating a new Gson instance
 * on each call.
 */
package com.net.tech.kaikaiba.json;

import com.google.gson.Gson;
import com.net.tech.kaikaiba.bean.FocusMePersionListBean;

public class FocusMePersionJson {
	
	public static FocusMePersionListBean parseJson(String json){
		Gson gson = new Gson();
		FocusMePersionListBean beans = gson.fromJson(json, FocusMePersionListBean.class);
		return beans;
	}

}
