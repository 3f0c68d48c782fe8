/*
 * Maps a JSON string onto a SystemRankBean through a new Gson instance, keeping no state.
 */
package com.net.tech.kaikaiba.json;

import com.google.gson.Gson;
import com.net.tech.kaikaiba.bean.SystemRankBean;

/**
 * 系统红榜Json解析
 */
public class SystemRankJson {
	
	public static SystemRankBean parseJson(String json){
		Gson gson = new Gson();
		// A null string gives null, and malformed JSON makes Gson throw JsonSyntaxException.
		SystemRankBean bean = gson.fromJson(json, SystemRankBean.class);
		return bean;
	}

}
