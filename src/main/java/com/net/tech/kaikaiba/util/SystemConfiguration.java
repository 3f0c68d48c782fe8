/*
 * Reads the saved rank table and the logged-in member through SharepreferenceUtil to find the
 * member's rank, and maps a rank ID to a label color.
 */
package com.net.tech.kaikaiba.util;

import android.content.Context;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.bean.Member;
import com.net.tech.kaikaiba.bean.SystemRankBean;

/**
 * 系统配置：会员等级表（getSystemMemberRank 保存的 SYSTEM_RANK_BEAN）和等级颜色
 */
public class SystemConfiguration {

	/**
	 * 登录会员所在等级；等级表中找不到时取默认等级（isDefault 为 "1"），没有等级表时返回 null
	 */
	public static SystemRankBean.Rank getRank(Context context) {
		SystemRankBean rankBean = (SystemRankBean) SharepreferenceUtil.getObject(context,
				SharepreferenceUtil.SYSTEM_RANK_BEAN, SharepreferenceUtil.SYSTEM_RANK_BEAN_INFO);
		if (rankBean == null || rankBean.getData() == null) {
			return null;
		}
		Member member = (Member) SharepreferenceUtil.getObject(context,
				SharepreferenceUtil.LOGIN_MEMBER_BEAN, SharepreferenceUtil.LOGIN_MEMBER_BEAN_INFO);
		// With no saved member, rankID is null, so only the default rank can be returned.
		String rankID = member == null ? null : member.getRankID();
		SystemRankBean.Rank defaultRank = null;
		for (SystemRankBean.Rank rank : rankBean.getData()) {
			// A matching rank is returned at once; otherwise the loop runs to the end, so when
			// several ranks are flagged as default, the last one is used.
			if (rankID != null && rankID.equals(rank.getRankID())) {
				return rank;
			}
			if ("1".equals(rank.getIsDefault())) {
				defaultRank = rank;
			}
		}
		return defaultRank;
	}

	/**
	 * 等级标签的背景色：Lv.1~Lv.3 各一色，Lv.4 及以上同一色，无法识别的按 Lv.1
	 */
	public static int getAccountLvBg(String rankID, Context context) {
		// Non-numeric IDs, including null, fall back to level 1, and zero or negative numbers also
		// get lv_1; "5" gets lv_4.
		int level = 1;
		try {
			level = Integer.parseInt(rankID);
		} catch (NumberFormatException e) {
			level = 1;
		}
		int color;
		if (level <= 1) {
			color = R.color.lv_1;
		} else if (level == 2) {
			color = R.color.lv_2;
		} else if (level == 3) {
			color = R.color.lv_3;
		} else {
			color = R.color.lv_4;
		}
		return context.getResources().getColor(color);
	}
}
