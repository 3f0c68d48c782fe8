/*
 * Lists system notifications read from SystemMessageDao and lets the user open one to mark it
 * read. Tapping a row sets its status to "1" in memory and in the database, redraws the list, and
 * broadcasts a refresh action for registered receivers.
 */
package com.net.tech.kaikaiba.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.bean.PushSystemBean;
import com.net.tech.kaikaiba.db.SystemMessageDao;
import com.net.tech.kaikaiba.ui.adapter.SystemMessageListAdapter;

import java.util.List;

/**
 * 系统通知列表
 * 
 */
public class SystemListActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener {
	/** 上下文 */
	private Context mContext;
	/** 记录列表 */
	private ListView recodsList;
	private SwipeRefreshLayout myRefreshListView;
	private SystemMessageListAdapter adapter;
	private List<PushSystemBean> pushSystemList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_system_message_history);
		mContext = this;
		initView();
		initData();
	}

	private void initView() {
		initActionBar();
		backImg.setOnClickListener(this);
		title.setText("系统通知");
		recodsList = (ListView) findViewById(R.id.fragment_wallet_history_list);
		// An empty header row shifts adapter positions by one, which onItemClick undoes with
		// position - 1.
		recodsList.addHeaderView(new View(mContext));
		recodsList.setOnItemClickListener(this);
		// Loads the list directly from the local database on the calling thread as soon as the
		// view is set up.
		requestData();
	}

	public void requestData() {
		// init is called before each DAO use, here and in onItemClick, so the DAO always gets a
		// context first.
		SystemMessageDao.init(mContext);
		pushSystemList = SystemMessageDao.getSystemInfoList();
		adapter = new SystemMessageListAdapter(mContext, pushSystemList);
		recodsList.setAdapter(adapter);
	}

	private void initData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_but_layout:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The first message row has position 1 because of the header, so it maps to index 0.
		PushSystemBean mPushSystemBean = pushSystemList.get(position - 1);
		mPushSystemBean.setStatus("1");
		// The in-memory change is shown at once, then stored by id.
		adapter.notifyDataSetChanged();
		SystemMessageDao.init(mContext);
		SystemMessageDao.updateMessageStatus(mPushSystemBean.getId());
		sendMyReceiver(mContext);
	}

	/***
	 * 发送消息刷新广播
	 */
	protected void sendMyReceiver(Context context) {
		Intent intent = new Intent();
		// Receivers registered for this exact action string are told to reload.
		intent.setAction("com.net.tech.kaikaiba.PUSH_MESSAGE_REFRESH_RECEIVER");
		context.sendBroadcast(intent);
	}
}
