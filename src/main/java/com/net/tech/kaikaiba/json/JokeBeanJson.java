/*
 * Deserializes a JSON string into a JokeDetailBean with a new Gson and default key-to-field
 * mapping.
 */
package com.net.tech.kaikaiba.json;

import com.google.gson.Gson;
import com.net.tech.kaikaiba.bean.JokeDetailBean;

public class JokeBeanJson {
	  
	  public static JokeDetailBean parseJson(String json){
	  		Gson gson = new Gson();
	  		JokeDetailBean beans = gson.fromJson(json, JokeDetailBean.class);
	  		return beans;
	  }

}
