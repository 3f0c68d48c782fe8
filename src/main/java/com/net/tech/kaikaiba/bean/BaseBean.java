/*
 * Base for the reply beans. It holds the success flag and message as strings plus a list of
 * errors, and getErrorMessage returns the first error's text.
 */
package com.net.tech.kaikaiba.bean;

import java.io.Serializable;
import java.util.List;

public class BaseBean implements Serializable {
	public String message;
	public String success;
	public List<Error> errors;

	public class Error implements Serializable {
		public String errorCode;
		public String errorMsg;
	}

	/**
	 * Returns the first error's errorMsg, which may itself be null. Returns an empty string when
	 * errors is null or empty. Later errors are ignored.
	 */
	public String getErrorMessage() {
		if (errors != null && !errors.isEmpty()) {
			Error error = errors.get(0);
			return error.errorMsg;
		}
		return "";
	}
}
