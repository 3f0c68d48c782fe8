/*
 * Turns a collected show-time record into the ShowTimeBean that ShowTimeDetialActivity reads from
 * "bean", then runs the parent unchanged.
 */
package com.net.tech.kaikaiba.ui;

import android.os.Bundle;

import com.google.gson.Gson;
import com.net.tech.kaikaiba.bean.CollectionShowTimeBean;
import com.net.tech.kaikaiba.bean.ShowTimeBean;

/**
 * 我的收藏--视界详情：收藏的一条视界（extra "bean" 为 CollectionShowTimeBean）按视界详情显示，可赞、槽、评论、喜欢和分享
 */
public class MyCollectionShowTimeDetialActivity extends ShowTimeDetialActivity {

	@Override
	protected void onCreate(Bundle arg0) {
		CollectionShowTimeBean collectionBean = (CollectionShowTimeBean) getIntent().getSerializableExtra("bean");
		if (collectionBean != null) {
			// 收藏里的视界内容在 details 中，字段与视界列表的视界相同
			Gson gson = new Gson();
			// The JSON round trip copies fields whose names match, and drops any name with no
			// match.
			ShowTimeBean bean = gson.fromJson(gson.toJson(collectionBean.getDetail()), ShowTimeBean.class);
			// details 可能不带 isFavorite，此时用收藏记录的 favoriteID（取消喜欢时发送）
			if (bean.getIsFavorite() == null) {
				bean.setIsFavorite(collectionBean.getFavoriteID());
			}
			getIntent().putExtra("bean", bean);
		}
		// Runs after the swap so the parent reads the converted bean. Without a collection bean
		// the extras stay as given.
		super.onCreate(arg0);
	}
}
