package com.net.tech.kaikaiba.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.bean.BillRecord;

import java.util.List;

/**
 * 账单明细列表适配器（现金、开开币、赞的月账单共用）
 */
public class BillRecordAdapter extends BaseAdapter {

	private List<BillRecord.BillRecordInfo.BillRecordPage.BillRecordPageSingle> listdata;
	private Context mContext;
	private LayoutInflater inflater;
	private String type;// 账单类型，调用方都传 "1"

	public BillRecordAdapter(Context mContext, String type,
			List<BillRecord.BillRecordInfo.BillRecordPage.BillRecordPageSingle> listdata) {
		super();
		this.mContext = mContext;
		this.type = type;
		this.listdata = listdata;
		inflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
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
			convertView = inflater.inflate(R.layout.item_bill_record, null);
			viewHolder.item_bill_record_name_txt = (TextView) convertView.findViewById(R.id.item_bill_record_name_txt);
			viewHolder.item_bill_record_number_txt = (TextView) convertView.findViewById(R.id.item_bill_record_number_txt);
			viewHolder.item_bill_record_time_txt = (TextView) convertView.findViewById(R.id.item_bill_record_time_txt);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		BillRecord.BillRecordInfo.BillRecordPage.BillRecordPageSingle bean = listdata.get(position);
		viewHolder.item_bill_record_name_txt.setText(bean.getMemo());
		// inOutType "1" 为收入，其它为支出；modValue 不带符号
		if ("1".equals(bean.getInOutType())) {
			viewHolder.item_bill_record_number_txt.setText("+" + bean.getModValue());
		} else {
			viewHolder.item_bill_record_number_txt.setText("-" + bean.getModValue());
		}
		// 有时间描述时显示描述，否则显示原时间
		if (bean.getOperTimeDescr() != null && !bean.getOperTimeDescr().equals("")) {
			viewHolder.item_bill_record_time_txt.setText(bean.getOperTimeDescr());
		} else {
			viewHolder.item_bill_record_time_txt.setText(bean.getOperTime());
		}
		return convertView;
	}

	class ViewHolder {
		TextView item_bill_record_name_txt;// 说明
		TextView item_bill_record_number_txt;// 变动数额
		TextView item_bill_record_time_txt;// 时间
	}

}
