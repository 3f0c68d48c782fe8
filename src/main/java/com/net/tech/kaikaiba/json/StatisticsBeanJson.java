/*
 * Maps a JSON string onto a StatisticsBean through a new Gson instance, keeping no state.
 */
package com.net.tech.kaikaiba.json;

import com.google.gson.Gson;
import com.net.tech.kaikaiba.bean.StatisticsBean;

/**
 * 传递统计数据的Json解析
 */
public class StatisticsBeanJson {
	
	public static StatisticsBean parseJson(String json){
		Gson gson = new Gson();
		// A null string gives null, and malformed JSON makes Gson throw JsonSyntaxException.
		StatisticsBean bean = gson.fromJson(json, StatisticsBean.class);
		return bean;
	}

}
