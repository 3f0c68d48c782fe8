/*
 * Wraps a MemberDetails object as the data field of a BaseBean subclass.
 */
package com.net.tech.kaikaiba.bean;

public class MemberDetailsBean extends BaseBean {
	private MemberDetails data;

	public MemberDetails getData() {
		return data;
	}

	public void setData(MemberDetails data) {
		this.data = data;
	}

}
