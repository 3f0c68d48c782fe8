/*
 * Shows a paged member list. When the "from" extra equals "activity", it lists the participants of
 * the event named by the "id" extra; otherwise it shows the general show-time member list. The
 * from value chooses between requestDataActivity and requestData for the first load,
 * pull-to-refresh and load-more alike. Both send their replies to mHandler, which replaces
 * listMember on a refresh-tagged reply and appends to it otherwise. updateData stores the page
 * counters and creates the adapter on the first successful reply. Tapping a row opens that
 * member's profile.
 */
package com.net.tech.kaikaiba.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.bean.ShowTimeMemberBean;
import com.net.tech.kaikaiba.bean.ShowTimeMemberBean.ShowTimeMember;
import com.net.tech.kaikaiba.bean.ShowTimeMemberBean.ShowTimeMember.ShowTimeMemberSingle;
import com.net.tech.kaikaiba.http.HttpUtilNew;
import com.net.tech.kaikaiba.myview.RefreshLayout;
import com.net.tech.kaikaiba.myview.RefreshLayout.OnLoadListener;
import com.net.tech.kaikaiba.ui.adapter.ShowTimeMemberListAdapter;
import com.net.tech.kaikaiba.util.SettingSRLayout;
import com.net.tech.kaikaiba.util.T;

import java.util.ArrayList;
import java.util.List;

public class MemberListActivity extends BaseActivity implements OnClickListener,
		OnRefreshListener, OnLoadListener, OnItemClickListener {
	private Context mContext;
	private RefreshLayout myRefreshListView;
	private ShowTimeMemberListAdapter adapter;
	private ListView memberListView;
	public int isRefresh = 0;
	public int isMore = 1;
	private int thisPage = 1;
	private int maxPage = 1;
	private List<ShowTimeMemberSingle> listMember = new ArrayList<ShowTimeMemberSingle>();
	private String from;
	private String id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.activity_member_list);
		initView();
		initData();
	}

	private void initData() {
		id = getIntent().getStringExtra("id");
		from = getIntent().getStringExtra("from");
		// A null or different from value falls back to the general member list.
		if (from != null && from.equals("activity")) {
			requestDataActivity("1", isRefresh);
		} else {
			requestData("1", isRefresh);
		}
	}

	public void requestData(String page, int isRquest) {
		HttpUtilNew.getInstents(mContext).getShowTimeMember(mContext, page,
				mHandler, isRquest);
	}

	// 获取该活动参与人员列表
	public void requestDataActivity(String page, int isRquest) {
		HttpUtilNew.getInstents(mContext).getPraticipateMembers(mContext, id,
				page, mHandler, isRquest);
	}

	private void initView() {
		initActionBar();
		title.setText("参与人员");
		backImg.setOnClickListener(this);
		memberListView = (ListView) findViewById(R.id.member_list);
		// The empty header shifts every adapter position by one, which is why onItemClick
		// subtracts 1.
		memberListView.addHeaderView(new View(mContext));
		memberListView.setOnItemClickListener(this);
		myRefreshListView = (RefreshLayout) findViewById(R.id.swipeRefreshLayout);
		SettingSRLayout.SRLayoutSet(myRefreshListView);
		myRefreshListView.setOnRefreshListener(this);
		myRefreshListView.setOnLoadListener(this);
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (myRefreshListView != null && myRefreshListView.isRefreshing()) {
				myRefreshListView.setRefreshing(false);
			}
			// Both the refresh spinner and the load-more footer stop on every message, so a failed
			// page never leaves either one running.
			if (myRefreshListView != null) {
				myRefreshListView.setLoading(false);
			}
			switch (msg.what) {
			// Message code 132 carries a ShowTimeMemberBean in msg.obj.
			case 132:
				// 加载数据
				ShowTimeMemberBean memberBean = (ShowTimeMemberBean) msg.obj;
				// Success also requires a non-empty list. A successful but empty page falls to the
				// else branch, which toasts the bean's error message and leaves listMember
				// unchanged.
				if (memberBean != null && memberBean.success.equals("true")
						&& memberBean.getData().getList() != null
						&& !memberBean.getData().getList().isEmpty()) {
					int isRquest = msg.arg1;
					// Only a reply tagged isRefresh clears the list; an isMore reply appends to
					// it.
					if (isRquest == isRefresh) {
						listMember.clear();
					}
					updateData(memberBean.getData());
				} else {
					if (memberBean != null) {
						T.showShort(mContext, memberBean.getErrorMessage());
					}
				}
				break;
			case HttpUtilNew.ERROR:
				T.showShort(mContext, "网络异常");
				break;
			default:
				break;
			}
		}
	};

	/**
	 * An empty page field keeps the old counter. For example, pageNumber "1" and pageCount "3" set
	 * thisPage 1 and maxPage 3.
	 */
	protected void updateData(ShowTimeMember data) {
		if (!data.getPageNumber().equals("")) {
			thisPage = Integer.parseInt(data.getPageNumber());
		}
		if (!data.getPageCount().equals("")) {
			maxPage = Integer.parseInt(data.getPageCount());
		}
		listMember.addAll(data.getList());
		refreshData();
	}

	private void refreshData() {
		// The adapter is created only here, on the first successful reply, so the list has no
		// adapter until data arrives.
		if (adapter == null) {
			adapter = new ShowTimeMemberListAdapter(mContext, listMember);
			memberListView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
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
	public void onLoad() {
		// With thisPage 1 and maxPage 3, page "2" is requested from the same source as the first
		// load, chosen by from.
		if (thisPage < maxPage) {
			if (from != null && from.equals("activity")) {
				requestDataActivity(thisPage + 1 + "", isMore);
			} else {
				requestData(thisPage + 1 + "", isMore);
			}
		} else {
			myRefreshListView.setLoading(false);
		}
	}

	@Override
	public void onRefresh() {
		if (from != null && from.equals("activity")) {
			requestDataActivity("1", isRefresh);
		} else {
			requestData("1", isRefresh);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent;
		// 跳转至会员，列表带有一个头部视图
		intent = new Intent(mContext, PersionActivityNew.class);
		intent.putExtra("member", listMember.get(position - 1));
		mContext.startActivity(intent);
	}
}
