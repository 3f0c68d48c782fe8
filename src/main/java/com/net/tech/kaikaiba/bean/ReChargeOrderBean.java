/*
 * A serializable holder for one recharge order as the server sends it: amount, status and creation
 * time, all strings with getters only.
 */
package com.net.tech.kaikaiba.bean;

import java.io.Serializable;

/**
 * 充值订单（ReChargeBuildOrderBean 的 data，也是充值记录列表的一项）
 */
public class ReChargeOrderBean implements Serializable {
	// 充值金额（元）
	private String amount;
	// 订单状态：0 待支付，1 已支付
	private String orderStatus;
	// 创建时间
	private String createDate;

	public String getAmount() {
		return amount;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public String getCreateDate() {
		return createDate;
	}

}
