/*
 * Wraps a single ShowTimeBean, read through getData, with no setter here.
 */
package com.net.tech.kaikaiba.bean;

/**
 * 秀时光详情的Bean
 *
 */

public class ShowTimeSigleBean extends BaseBean{

	private ShowTimeBean data;

	public ShowTimeBean getData() {
		return data;
	}
	
}
