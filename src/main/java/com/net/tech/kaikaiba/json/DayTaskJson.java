/*
 * Reads a JSON string into a DayTaskBean using Gson with its default field mapping.
 */
package com.net.tech.kaikaiba.json;

import com.google.gson.Gson;
import com.net.tech.kaikaiba.bean.DayTaskBean;

public class DayTaskJson {
	  
	  public static DayTaskBean parseJson(String json){
	  		Gson gson = new Gson();
	  		DayTaskBean beans = gson.fromJson(json, DayTaskBean.class);
	  		return beans;
	  }

}
