/*
 * Opens ActivityDetailForID for a topic passed as a serialized "bean" extra, copying its ID into
 * the extra the parent reads. Only the join button's click is replaced, with a login check and a
 * SmileActivityReleaseDialog for that ID.
 */
package com.net.tech.kaikaiba.ui;

import android.os.Bundle;
import android.view.View;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.bean.ActivityTopicListBean;
import com.net.tech.kaikaiba.ui.release.SmileActivityReleaseDialog;
import com.net.tech.kaikaiba.util.SharepreferenceUtil;

/**
 * 在线活动详情（原生专题）：由活动列表带 "bean"(ActivityTopic) 打开，参与列表、成员和规则同 ActivityDetailForID，
 * 参加活动时弹出 SmileActivityReleaseDialog 选择发布类型。
 */
public class ActivityDetail extends ActivityDetailForID {

	private ActivityTopicListBean.ActivityTopicBean.ActivityTopic topic;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The "bean" extra must be present; both onCreate and onClick use its ID.
		topic = (ActivityTopicListBean.ActivityTopicBean.ActivityTopic) getIntent().getSerializableExtra("bean");
		// ActivityDetailForID 读取 "activityID"，在它创建之前放入
		getIntent().putExtra("activityID", topic.getActivityID());
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.release_activity_but) {
			if (SharepreferenceUtil.checkLogin(this)) {
				new SmileActivityReleaseDialog(this, topic.getActivityID()).show();
			}
		} else {
			// The parent handles every other click.
			super.onClick(v);
		}
	}
}
