/*
 * Adapts monthly bill entries for RecordListAdapter with the bill row layout and its name, amount
 * and time view ids. bind writes the memo, the amount passed through signed with the in/out type,
 * and a time text.
 */
package com.net.tech.kaikaiba.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.bean.BillRecord;

import java.util.List;

/**
 * 账单明细列表适配器（现金、开开币、赞的月账单共用）
 */
public class BillRecordAdapter extends RecordListAdapter<BillRecord.BillRecordInfo.BillRecordPage.BillRecordPageSingle> {

	/** type 为账单类型，调用方都传 "1" */
	public BillRecordAdapter(Context mContext, String type,
			List<BillRecord.BillRecordInfo.BillRecordPage.BillRecordPageSingle> listdata) {
		super(mContext, listdata, R.layout.item_bill_record, R.id.item_bill_record_name_txt,
				R.id.item_bill_record_number_txt, R.id.item_bill_record_time_txt);
	}

	@Override
	protected void bind(BillRecord.BillRecordInfo.BillRecordPage.BillRecordPageSingle bean, TextView name,
			TextView number, TextView time) {
		name.setText(bean.getMemo());
		number.setText(signed(bean.getInOutType(), bean.getModValue()));
		// 有时间描述时显示描述，否则显示原时间
		if (bean.getOperTimeDescr() != null && !bean.getOperTimeDescr().equals("")) {
			time.setText(bean.getOperTimeDescr());
		} else {
			time.setText(bean.getOperTime());
		}
	}
}
