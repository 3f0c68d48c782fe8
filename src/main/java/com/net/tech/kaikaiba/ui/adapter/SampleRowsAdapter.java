/*
 * Returns the same layout for a fixed five rows, reusing a recycled view when the list offers one
 * and binding no data to it.
 */
package com.net.tech.kaikaiba.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 还没有数据来源的列表：固定显示几条示例行（同 SmileShowTimeListAdapter），每行是同一个布局。
 */
public class SampleRowsAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private int layout;

	public SampleRowsAdapter(Context mContext, int layout) {
		this.inflater = LayoutInflater.from(mContext);
		this.layout = layout;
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
			// Rows carry no data, so a recycled view is returned untouched.
			convertView = inflater.inflate(layout, parent, false);
		}
		return convertView;
	}
}
