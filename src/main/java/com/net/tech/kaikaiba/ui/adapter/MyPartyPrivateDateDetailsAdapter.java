package com.net.tech.kaikaiba.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.net.tech.kaikaiba.R;

/**
 * 我的派对--私约详情列表：暂无数据，固定显示示例行，点击进入 MyPartyPrivateDateDetailsSinglePage。
 */
public class MyPartyPrivateDateDetailsAdapter extends BaseAdapter {
	private LayoutInflater inflater;

	public MyPartyPrivateDateDetailsAdapter(Context mContext) {
		this.inflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		// 暂无数据来源，固定显示几条示例行
		return 5;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_party_private_dete_details_list, parent, false);
		}
		return convertView;
	}
}
