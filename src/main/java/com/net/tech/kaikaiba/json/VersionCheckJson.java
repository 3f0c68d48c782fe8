/*
 * Maps a JSON string onto a VersionCheckBean through a new Gson instance, keeping no state.
 */
package com.net.tech.kaikaiba.json;

import com.google.gson.Gson;
import com.net.tech.kaikaiba.bean.VersionCheckBean;

/**
 * 版本检测的Json解析
 */
public class VersionCheckJson {
	
	public static VersionCheckBean parseJson(String json){
		Gson gson = new Gson();
		// A null string gives null, and malformed JSON makes Gson throw JsonSyntaxException.
		VersionCheckBean bean = gson.fromJson(json, VersionCheckBean.class);
		return bean;
	}

}
