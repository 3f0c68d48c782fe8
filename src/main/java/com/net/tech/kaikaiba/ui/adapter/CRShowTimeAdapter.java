/*
 * Supplies ShowTimeGridAdapter with each ShowTimeBean's fields as strings in a fixed order: cover,
 * avatar, content, good count, comments count, charge flag, amount, paid flag and creator.
 */
package com.net.tech.kaikaiba.ui.adapter;

import android.content.Context;

import com.net.tech.kaikaiba.bean.ShowTimeBean;

import java.util.List;

/**
 * 社区汇 ShowTime 瀑布流列表：封面、头像、内容、笑/评论数，收费的显示锁和价格。
 */
public class CRShowTimeAdapter extends ShowTimeGridAdapter<ShowTimeBean> {

	public CRShowTimeAdapter(Context context, List<ShowTimeBean> showtimeBeanList) {
		super(context, showtimeBeanList);
	}

	@Override
	protected String[] values(ShowTimeBean bean) {
		return new String[] { bean.getCoverPicUrl(), bean.getSmallPhotoUrl(), bean.getContent(), bean.getGoodCount(),
				bean.getCommentsCount(), bean.getIsCharge(), bean.getChargeAmount(), bean.getIsPay(), bean.getCreatedBy() };
	}
}
