/*
 * Shows the fixed sample rows of SampleRowsAdapter in the private-date details row layout, holding
 * no data of its own.
 */
package com.net.tech.kaikaiba.ui.adapter;

import android.content.Context;

import com.net.tech.kaikaiba.R;

/**
 * 我的派对--私约详情列表：暂无数据，固定显示示例行，点击进入 MyPartyPrivateDateDetailsSinglePage。
 */
public class MyPartyPrivateDateDetailsAdapter extends SampleRowsAdapter {

	public MyPartyPrivateDateDetailsAdapter(Context mContext) {
		super(mContext, R.layout.item_party_private_dete_details_list);
	}
}
