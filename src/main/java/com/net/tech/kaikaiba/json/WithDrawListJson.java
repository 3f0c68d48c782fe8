/*
 * Maps a JSON string onto a WithDrawListBean through a new Gson instance, keeping no state.
 */
package com.net.tech.kaikaiba.json;

import com.google.gson.Gson;
import com.net.tech.kaikaiba.bean.WithDrawListBean;

/**
 * 提现列表返回的Json数据解析
 */
public class WithDrawListJson {
	
	public static WithDrawListBean parseJson(String json){
		Gson gson = new Gson();
		// A null string gives null, and malformed JSON makes Gson throw JsonSyntaxException.
		WithDrawListBean bean = gson.fromJson(json, WithDrawListBean.class);
		return bean;
	}

}
