/*
 * Wraps a ReChargeOrderBean as the data field of a BaseBean subclass, with both a getter and a
 * setter.
 */
package com.net.tech.kaikaiba.bean;

public class ReChargeBuildOrderBean extends BaseBean {
	private ReChargeOrderBean data;

	public ReChargeOrderBean getData() {
		return data;
	}

	public void setData(ReChargeOrderBean data) {
		this.data = data;
	}

}
