/*
 * Builds a ShowDMAlbumList from JSON using a fresh Gson; malformed JSON throws JsonSyntaxException
 * to the caller.
 */
package com.net.tech.kaikaiba.json;

import com.google.gson.Gson;
import com.net.tech.kaikaiba.bean.ShowDMAlbumList;

public class ShowDMAlbumListJson {
	
	public static ShowDMAlbumList parseJson(String jsonStr){
		Gson gson = new Gson();
		ShowDMAlbumList albumBean = gson.fromJson(jsonStr, ShowDMAlbumList.class);
		return albumBean;
	}

}
