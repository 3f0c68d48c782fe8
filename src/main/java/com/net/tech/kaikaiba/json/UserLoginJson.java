/*
 * Maps a JSON string onto a UserLoginBean through a new Gson instance, keeping no state.
 */
package com.net.tech.kaikaiba.json;

import com.google.gson.Gson;
import com.net.tech.kaikaiba.bean.UserLoginBean;

/**
 * 用户登录的Json解析
 */
public class UserLoginJson {
	
	public static UserLoginBean parseJson(String json){
		Gson gson = new Gson();
		// A null string gives null, and malformed JSON makes Gson throw JsonSyntaxException.
		UserLoginBean bean = gson.fromJson(json, UserLoginBean.class);
		return bean;
	}

}
