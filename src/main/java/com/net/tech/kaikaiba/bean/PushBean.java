/*
 * Holds the values of one push message as a serializable value object, all strings with getters
 * only. It has an outside-link group, a message group with its own outside-link values, and a
 * system-message group with content, title, URL, type and URL title.
 */
package com.net.tech.kaikaiba.bean;

import java.io.Serializable;

/**
 * Implements Serializable without an explicit serialVersionUID, so the default identity is
 * computed from the class's members and changes when any of them changes.
 */
public class PushBean implements Serializable {
	private String isoutside;
	private String outsideUrl;
	private String outsidetitle;
	private String messagetype;
	private String messageid;
	private String messageisoutside;
	private String messageoutsideUrl;
	private String messageoutsidetitle;
	private String messageSystemcontent;
	private String messageSystemTitle;
	private String messageSystemUrl;
	private String messageSystemType;
	private String messageSystemUrlTitle;

	public String getMessageSystemUrlTitle() {
		return messageSystemUrlTitle;
	}

	public String getMessageSystemType() {
		return messageSystemType;
	}

	public String getIsoutside() {
		return isoutside;
	}

	public String getOutsideUrl() {
		return outsideUrl;
	}

	public String getOutsidetitle() {
		return outsidetitle;
	}

	public String getMessagetype() {
		return messagetype;
	}

	public String getMessageid() {
		return messageid;
	}

	public String getMessageisoutside() {
		return messageisoutside;
	}

	public String getMessageoutsideUrl() {
		return messageoutsideUrl;
	}

	public String getMessageoutsidetitle() {
		return messageoutsidetitle;
	}

	public String getMessageSystemcontent() {
		return messageSystemcontent;
	}

	public String getMessageSystemTitle() {
		return messageSystemTitle;
	}

	public String getMessageSystemUrl() {
		return messageSystemUrl;
	}

}
