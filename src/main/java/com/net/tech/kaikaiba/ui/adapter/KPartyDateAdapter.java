package com.net.tech.kaikaiba.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.net.tech.kaikaiba.R;

/**
 * 个人主页 K派对 列表：暂无数据，固定显示示例行（同 SmileShowTimeListAdapter）。
 */
public class KPartyDateAdapter extends BaseAdapter {
	private LayoutInflater inflater;

	public KPartyDateAdapter(Context mContext) {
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
			convertView = inflater.inflate(R.layout.item_k_party_list, parent, false);
		}
		return convertView;
	}
}
