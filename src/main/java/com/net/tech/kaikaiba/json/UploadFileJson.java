/*
 * Maps a JSON string onto an UploadFileBean through a new Gson instance, keeping no state.
 */
package com.net.tech.kaikaiba.json;

import com.google.gson.Gson;
import com.net.tech.kaikaiba.bean.UploadFileBean;

/**
 * 传递文件的Json解析
 */
public class UploadFileJson {
	
	public static UploadFileBean parseJson(String json){
		Gson gson = new Gson();
		// A null string gives null, and malformed JSON makes Gson throw JsonSyntaxException.
		UploadFileBean bean = gson.fromJson(json, UploadFileBean.class);
		return bean;
	}

}
