package com.net.tech.kaikaiba.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.bean.ReChargeOrderBean;

import java.util.List;

/**
 * 充值记录列表适配器（沿用收支记录的行布局）
 */
public class ReChargeOrderListAdapter extends BaseAdapter {

	private List<ReChargeOrderBean> listdata;
	private LayoutInflater inflater;

	public ReChargeOrderListAdapter(Context mContext, List<ReChargeOrderBean> listdata) {
		super();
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
		ReChargeOrderBean bean = listdata.get(position);
		// 订单状态：1 已支付，其它为待支付
		viewHolder.item_account_name_txt.setText("充值" + ("1".equals(bean.getOrderStatus()) ? "（已支付）" : "（待支付）"));
		viewHolder.account_num_txt.setText(bean.getAmount() + "元");
		viewHolder.account_time_txt.setText(bean.getCreateDate());
		return convertView;
	}

	class ViewHolder {
		TextView item_account_name_txt;// 状态
		TextView account_num_txt;// 金额
		TextView account_time_txt;// 时间
	}

}
