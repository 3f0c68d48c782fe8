/*
 * Deserializes a JSON string into ShowDMAlbumInfoListBean with a new Gson; null returns null and
 * malformed input throws uncaught.
 */
package com.net.tech.kaikaiba.json;

import com.google.gson.Gson;
import com.net.tech.kaikaiba.bean.ShowDMAlbumInfoListBean;

public class ShowDMAlbumInfoListJson {
	
	public static ShowDMAlbumInfoListBean parseJson(String jsonStr){
		Gson gson = new Gson();
		ShowDMAlbumInfoListBean albuminfoBean = gson.fromJson(jsonStr, ShowDMAlbumInfoListBean.class);
		return albuminfoBean;
	}

}
