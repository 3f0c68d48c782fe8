/*
 * Wraps a single SecretDateSingle under data, with a setter so the record can be replaced after
 * construction.
 */
package com.net.tech.kaikaiba.bean;

import java.io.Serializable;

public class SecretDateSingleData extends BaseBean implements Serializable {
	private SecretDateSingle data;

	public SecretDateSingle getData() {
		return data;
	}

	public void setData(SecretDateSingle data) {
		this.data = data;
	}

}
