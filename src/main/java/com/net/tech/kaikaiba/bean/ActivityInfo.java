/*
 * Wraps a single ActivityTopic as the payload, next to BaseBean's status and errors, reusing the
 * list bean's nested type.
 */
package com.net.tech.kaikaiba.bean;

public class ActivityInfo extends BaseBean {

	private ActivityTopicListBean.ActivityTopicBean.ActivityTopic data;

	public ActivityTopicListBean.ActivityTopicBean.ActivityTopic getData() {
		return data;
	}


}
