/*
 * Adapts wallet income and expense records for RecordListAdapter, passing it the row layout and
 * the ids of the name, amount and time views. bind fills those views with the memo, the amount
 * passed through signed with the record's in/out type, and the operation time.
 */
package com.net.tech.kaikaiba.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.bean.AccountRecodsBean;

import java.util.List;

/**
 * 钱包收支记录列表适配器
 */
public class AccountRecordListAdapter extends RecordListAdapter<AccountRecodsBean.RecodsBean.Record> {

	public AccountRecordListAdapter(Context mContext, List<AccountRecodsBean.RecodsBean.Record> listdata) {
		super(mContext, listdata, R.layout.item_account_record, R.id.item_account_name_txt,
				R.id.account_num_txt, R.id.account_time_txt);
	}

	@Override
	protected void bind(AccountRecodsBean.RecodsBean.Record bean, TextView name, TextView number, TextView time) {
		name.setText(bean.getMemo());
		number.setText(signed(bean.getInOutType(), bean.getModValue()));
		time.setText(bean.getOperTime());
	}
}
