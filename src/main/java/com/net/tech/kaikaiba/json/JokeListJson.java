/*
 * Maps a JSON string onto a JokeListBean with Gson; a null or empty string returns null.
 */
package com.net.tech.kaikaiba.json;

import com.google.gson.Gson;
import com.net.tech.kaikaiba.bean.JokeListBean;

public class JokeListJson {
	  
	  public static JokeListBean parseJson(String json){
	  		Gson gson = new Gson();
	  		JokeListBean beans = gson.fromJson(json, JokeListBean.class);
	  		return beans;
	  }

}
