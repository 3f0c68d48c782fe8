/*
 * Wraps the recharge order list answer: the BaseBean fields plus a data object whose list holds
 * the orders.
 */
package com.net.tech.kaikaiba.bean;

import java.util.List;

/**
 * 充值订单列表（第一页，最新的在前）
 */
public class ReChargeOrderListBean extends BaseBean {
	private ReChargeOrderList data;

	public ReChargeOrderList getData() {
		return data;
	}

	public class ReChargeOrderList {
		private List<ReChargeOrderBean> list;

		public List<ReChargeOrderBean> getList() {
			return list;
		}
	}

}
