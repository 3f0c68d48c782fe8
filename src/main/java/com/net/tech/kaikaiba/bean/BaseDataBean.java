/*
 * Has the same reply shape as BaseBean, but the payload is a single string field, data. It does
 * not extend BaseBean, and its Error is a separate class from BaseBean.Error.
 */
package com.net.tech.kaikaiba.bean;

import java.io.Serializable;
import java.util.List;

public class BaseDataBean implements Serializable {
	public String data;
	public String message;
	public String success;
	public List<Error> errors;

	public class Error implements Serializable {
		public String errorCode;
		public String errorMsg;
	}

	public String getData() {
		return data;
	}

	/**
	 * Returns errorMsg of the first error, possibly null, or an empty string when the list is null
	 * or empty. Errors after the first are not read.
	 */
	public String getErrorMessage() {
		if (errors != null && !errors.isEmpty()) {
			Error error = errors.get(0);
			return error.errorMsg;
		}
		return "";
	}
}
