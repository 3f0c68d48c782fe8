/*
 * Feeds ShowTimeGridAdapter from ReleaseShowTimeBean items by turning each bean into the nine
 * strings the grid cell reads, in the order that class expects.
 */
package com.net.tech.kaikaiba.ui.adapter;

import android.content.Context;

import com.net.tech.kaikaiba.bean.ReleaseShowTimeBean;

import java.util.List;

/**
 * 个人主页 秀时光 瀑布流列表：此人发布的 ShowTime，封面、头像、内容、笑/评论数，收费的显示锁和价格。
 */
public class PersionCRShowTimeAdapter extends ShowTimeGridAdapter<ReleaseShowTimeBean> {

	public PersionCRShowTimeAdapter(Context context, List<ReleaseShowTimeBean> showtimeBeanList) {
		super(context, showtimeBeanList);
	}

	@Override
	protected String[] values(ReleaseShowTimeBean bean) {
		// 封面取第一张图片，没有图片时为空串
		String cover = (bean.getPictureUrl() == null || bean.getPictureUrl().isEmpty()) ? ""
				: bean.getPictureUrl().get(0).getSourceFilePath();
		// Order matters: index 5 is the charge flag, 6 the price, 7 the paid flag and 8 the
		// publisher id used when the avatar is tapped.
		return new String[] { cover, bean.getSmallPhotoUrl(), bean.getContent(), bean.getGoodCount(),
				bean.getCommentsCount(), bean.getIsCharge(), bean.getChargeAmount(), bean.getIsPay(), bean.getCreatedBy() };
	}
}
