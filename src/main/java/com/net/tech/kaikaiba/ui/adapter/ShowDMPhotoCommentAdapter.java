/*
 * Adapts comment entries to MemberRowAdapter by giving it the comment row layout, the item_content
 * text id and five strings per entry.
 */
package com.net.tech.kaikaiba.ui.adapter;

import android.content.Context;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.bean.CommentShowDMBean.CommentShowDMListBean.CommentShowDMSingle;

import java.util.List;

/**
 * 秀呆萌评论列表：评论人头像、昵称、等级、评论内容与时间
 */
public class ShowDMPhotoCommentAdapter extends MemberRowAdapter<CommentShowDMSingle> {

	public ShowDMPhotoCommentAdapter(Context mContext, List<CommentShowDMSingle> list) {
		super(mContext, list, R.layout.item_show_dm_comment_list, R.id.item_content);
	}

	@Override
	protected String[] row(CommentShowDMSingle bean) {
		// Slot order matches ShowTimeMemberListAdapter, where the fourth slot holds the signature
		// instead of the comment text.
		return new String[] { bean.getSmallPhotoUrl(), bean.getNickname(), bean.getRankID(), bean.getContent(), bean.getCreatedDate() };
	}
}
