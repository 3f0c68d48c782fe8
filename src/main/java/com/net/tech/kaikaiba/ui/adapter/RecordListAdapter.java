/*
 * Handles row recycling for three-column record lists, while each subclass supplies the layout,
 * the three TextView ids and a bind method that fills them from one item. getView inflates the
 * layout only for a new row, caches the three views in its tag, then calls bind for the current
 * position.
 */
package com.net.tech.kaikaiba.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 说明、数额、时间三栏记录行的列表适配器：收支记录、账单明细、充值记录共用
 */
public abstract class RecordListAdapter<T> extends BaseAdapter {

	private List<T> listdata;
	private LayoutInflater inflater;
	private final int layout, nameId, numberId, timeId;

	/**
	 * Package-private, so only adapters in this package can extend it; the three ids must exist in
	 * the given layout.
	 */
	RecordListAdapter(Context mContext, List<T> listdata, int layout, int nameId, int numberId, int timeId) {
		this.listdata = listdata;
		this.layout = layout;
		this.nameId = nameId;
		this.numberId = numberId;
		this.timeId = timeId;
		inflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return listdata != null ? listdata.size() : 0;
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
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// Inflated with a null parent, so layout parameters declared on the layout's root are
			// not applied.
			convertView = inflater.inflate(layout, null);
			viewHolder.name = (TextView) convertView.findViewById(nameId);
			viewHolder.number = (TextView) convertView.findViewById(numberId);
			viewHolder.time = (TextView) convertView.findViewById(timeId);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		bind(listdata.get(position), viewHolder.name, viewHolder.number, viewHolder.time);
		return convertView;
	}

	/** 把一条记录填进一行的三栏 */
	protected abstract void bind(T bean, TextView name, TextView number, TextView time);

	/** inOutType "1" 为收入，其它为支出；modValue 不带符号 */
	static String signed(String inOutType, String modValue) {
		// For example, type "1" with 20 gives +20, while "2" or null with 20 gives -20.
		return ("1".equals(inOutType) ? "+" : "-") + modValue;
	}

	static class ViewHolder {
		TextView name;// 说明
		TextView number;// 数额
		TextView time;// 时间
	}
}
