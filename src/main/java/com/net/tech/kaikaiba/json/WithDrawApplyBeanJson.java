/*
 * Maps a JSON string onto a WithDrawApplyBean through a new Gson instance, keeping no state.
 */
package com.net.tech.kaikaiba.json;

import com.google.gson.Gson;
import com.net.tech.kaikaiba.bean.WithDrawApplyBean;

/**
 * 发送提现申请返回的Json数据解析
 */
public class WithDrawApplyBeanJson {
	
	public static WithDrawApplyBean parseJson(String json){
		Gson gson = new Gson();
		// A null string gives null, and malformed JSON makes Gson throw JsonSyntaxException.
		WithDrawApplyBean bean = gson.fromJson(json, WithDrawApplyBean.class);
		return bean;
	}

}
