/*
 * Deserializes a JSON string into RewardListBean with a fresh Gson; parse errors propagate to the
 * caller.
 */
package com.net.tech.kaikaiba.json;

import com.google.gson.Gson;
import com.net.tech.kaikaiba.bean.RewardListBean;

public class RewardListJson {
	public static RewardListBean parseJson(String jsonStr){
		Gson gson = new Gson();
		RewardListBean rewardListBean = gson.fromJson(jsonStr, RewardListBean.class);
		return rewardListBean;
	}
}
