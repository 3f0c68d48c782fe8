package com.net.tech.kaikaiba.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.bean.AccountRecodsBean;

import java.util.List;

/**
 * 钱包收支记录列表适配器
 */
public class AccountRecordListAdapter extends BaseAdapter {

	private List<AccountRecodsBean.RecodsBean.Record> listdata;
	private Context mContext;
	private LayoutInflater inflater;

	public AccountRecordListAdapter(Context mContext,
			List<AccountRecodsBean.RecodsBean.Record> listdata) {
		super();
		this.mContext = mContext;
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
			convertView = inflater.inflate(R.layout.item_account_record, null);
			viewHolder.item_account_name_txt = (TextView) convertView.findViewById(R.id.item_account_name_txt);
			viewHolder.account_num_txt = (TextView) convertView.findViewById(R.id.account_num_txt);
			viewHolder.account_time_txt = (TextView) convertView.findViewById(R.id.account_time_txt);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		AccountRecodsBean.RecodsBean.Record bean = listdata.get(position);
		viewHolder.item_account_name_txt.setText(bean.getMemo());
		// inOutType "1" 为收入，其它为支出；modValue 不带符号
		if ("1".equals(bean.getInOutType())) {
			viewHolder.account_num_txt.setText("+" + bean.getModValue());
		} else {
			viewHolder.account_num_txt.setText("-" + bean.getModValue());
		}
		viewHolder.account_time_txt.setText(bean.getOperTime());
		return convertView;
	}

	class ViewHolder {
		TextView item_account_name_txt;// 说明
		TextView account_num_txt;// 变动数额
		TextView account_time_txt;// 时间
	}

}
