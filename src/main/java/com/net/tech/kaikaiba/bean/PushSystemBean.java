/*
 * Holds one pushed system message as mutable String fields filled through setters; only the id,
 * content, title and status have getters here, and status is kept as text, so callers compare it
 * with the strings "0" and "1" rather than numbers.
 */
package com.net.tech.kaikaiba.bean;

/**
 * One pushed system message as kept in the local table (SystemMessageDao); status "0" is unread,
 * "1" read.
 */
public class PushSystemBean {
	private String id;
	private String systemType;
	private String systemUrl;
	private String systemUrlTile;
	private String systemContent;
	private String systemTile;
	/**
	 * The value is a String, so code that marks a message read stores "1" as text and code that
	 * counts unread ones looks for "0".
	 */
	private String status;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setSystemType(String systemType) {
		this.systemType = systemType;
	}

	public void setSystemUrl(String systemUrl) {
		this.systemUrl = systemUrl;
	}

	public void setSystemUrlTile(String systemUrlTile) {
		this.systemUrlTile = systemUrlTile;
	}

	public String getSystemContent() {
		return systemContent;
	}

	public void setSystemContent(String systemContent) {
		this.systemContent = systemContent;
	}

	public String getSystemTile() {
		return systemTile;
	}

	public void setSystemTile(String systemTile) {
		this.systemTile = systemTile;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
