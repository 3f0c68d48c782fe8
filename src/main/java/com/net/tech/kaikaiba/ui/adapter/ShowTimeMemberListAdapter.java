/*
 * Adapts member entries to MemberRowAdapter with the member join row layout and the sign_txt id,
 * giving five strings per member.
 */
package com.net.tech.kaikaiba.ui.adapter;

import android.content.Context;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.bean.ShowTimeMemberBean.ShowTimeMember.ShowTimeMemberSingle;

import java.util.List;

/**
 * 会员列表（参与秀场的会员、送花的会员）：头像、昵称、等级、签名与时间
 */
public class ShowTimeMemberListAdapter extends MemberRowAdapter<ShowTimeMemberSingle> {

	public ShowTimeMemberListAdapter(Context mContext, List<ShowTimeMemberSingle> list) {
		super(mContext, list, R.layout.item_member_join_list, R.id.sign_txt);
	}

	@Override
	protected String[] row(ShowTimeMemberSingle bean) {
		// Same slot order as ShowDMPhotoCommentAdapter, but the fourth slot holds the signature
		// and the fifth a date description.
		return new String[] { bean.getSmallPhotoUrl(), bean.getNickname(), bean.getRankID(), bean.getSignature(), bean.getCreatedDateDescr() };
	}
}
