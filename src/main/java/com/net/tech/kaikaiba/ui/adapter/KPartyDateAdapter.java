/*
 * Shows fixed sample rows from item_k_party_list through SampleRowsAdapter instead of real party
 * data.
 */
package com.net.tech.kaikaiba.ui.adapter;

import android.content.Context;

import com.net.tech.kaikaiba.R;

/**
 * 个人主页 K派对 列表：暂无数据，固定显示示例行。
 */
public class KPartyDateAdapter extends SampleRowsAdapter {

	public KPartyDateAdapter(Context mContext) {
		super(mContext, R.layout.item_k_party_list);
	}
}
