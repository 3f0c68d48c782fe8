/*
 * Shows the fixed sample rows of SampleRowsAdapter in the single private-date record layout,
 * holding no data of its own.
 */
package com.net.tech.kaikaiba.ui.adapter;

import android.content.Context;

import com.net.tech.kaikaiba.R;

/**
 * 我的派对--单个私约记录列表：暂无数据，固定显示示例行。
 */
public class MyPartyPrivateDateDetailsSingleAdapter extends SampleRowsAdapter {

	public MyPartyPrivateDateDetailsSingleAdapter(Context mContext) {
		super(mContext, R.layout.item_party_private_dete_details_single_list);
	}
}
