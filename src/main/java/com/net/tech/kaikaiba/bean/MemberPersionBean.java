/*
 * Carries a list of profile fields as the data field of a BaseBean subclass. Each MemberPersion
 * holds one field's id, name, description, value, charge amount and isPay flag; isPay is the only
 * one with a setter.
 */
package com.net.tech.kaikaiba.bean;

import java.util.List;

public class MemberPersionBean extends BaseBean {
	private List<MemberPersion> data;

	public List<MemberPersion> getData() {
		return data;
	}

	public class MemberPersion {
		/**
		 * Package-private, so other classes in this package can read and write these fields
		 * directly, bypassing the getters.
		 */
		String fieldID;
		String fieldName;
		String fieldDesc;
		String fieldValue;
		String chargeAmount;
		String isPay;

		public String getFieldID() {
			return fieldID;
		}

		public String getFieldName() {
			return fieldName;
		}

		public String getFieldDesc() {
			return fieldDesc;
		}

		public String getChargeAmount() {
			return chargeAmount;
		}

		public String getIsPay() {
			return isPay;
		}

		public void setIsPay(String isPay) {
			this.isPay = isPay;
		}

		public String getFieldValue() {
			return fieldValue;
		}
	}
}
