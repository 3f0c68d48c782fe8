/*
 * Fills the shared three-column row of RecordListAdapter with recharge orders: a label with
 * payment status, the amount in yuan and the creation date.
 */
package com.net.tech.kaikaiba.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.bean.ReChargeOrderBean;

import java.util.List;

/**
 * 充值记录列表适配器（沿用收支记录的行布局）
 */
public class ReChargeOrderListAdapter extends RecordListAdapter<ReChargeOrderBean> {

	public ReChargeOrderListAdapter(Context mContext, List<ReChargeOrderBean> listdata) {
		super(mContext, listdata, R.layout.item_account_record, R.id.item_account_name_txt,
				R.id.account_num_txt, R.id.account_time_txt);
	}

	@Override
	protected void bind(ReChargeOrderBean bean, TextView name, TextView number, TextView time) {
		// 订单状态：1 已支付，其它为待支付
		name.setText("充值" + ("1".equals(bean.getOrderStatus()) ? "（已支付）" : "（待支付）"));
		// The amount is shown as given with 元 appended, e.g. 50 becomes 50元.
		number.setText(bean.getAmount() + "元");
		time.setText(bean.getCreateDate());
	}
}
