/*
 * Wraps a single JokeBean as the data field of a BaseBean subclass.
 */
package com.net.tech.kaikaiba.bean;

public class JokeDetailBean extends BaseBean {
	private JokeBean data;

	public JokeBean getData() {
		return data;
	}

	public void setData(JokeBean data) {
		this.data = data;
	}

}
