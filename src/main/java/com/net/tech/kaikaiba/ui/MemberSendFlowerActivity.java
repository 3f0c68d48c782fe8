/*
 * Shows a paged, pull-to-refresh list of the members returned by getShowFlowersMembers for the
 * show whose id arrives in the "showID" extra, and opens a member's page when a row is tapped.
 * onCreate builds the views before initData sends the first request, because replies go to
 * mHandler, which touches the list and the refresh layout. requestData records the request kind in
 * requestKind, and the handler reads that field when a reply arrives to choose between replacing
 * and appending. updateData keeps thisPage and maxPage, which onLoad uses to decide whether
 * another page exists.
 */
package com.net.tech.kaikaiba.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.bean.ShowTimeMemberBean;
import com.net.tech.kaikaiba.http.HttpUtilNew;
import com.net.tech.kaikaiba.myview.RefreshLayout;
import com.net.tech.kaikaiba.ui.adapter.ShowTimeMemberListAdapter;
import com.net.tech.kaikaiba.util.SettingSRLayout;
import com.net.tech.kaikaiba.util.T;

import java.util.ArrayList;
import java.util.List;

public class MemberSendFlowerActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener, AdapterView.OnItemClickListener
{
	private Context mContext;

	private ListView memberListView;

	private RefreshLayout myRefreshListView;

	private ShowTimeMemberListAdapter adapter;

	/**
	 * Request kinds. The handler compares the kind of the last request with isRefresh (0). A match
	 * means the reply replaces the list; any other value means the reply is appended to it.
	 */
	public int isRefresh = 0;
	public int isMore = 1;
	/**
	 * Holds only the kind of the most recent request; each requestData call overwrites it, so
	 * every reply is judged by whichever request was sent last.
	 */
	private int requestKind = 0;
	/**
	 * Page bookkeeping from the latest successful reply; both start at 1, so before any reply
	 * onLoad finds no further page.
	 */
	private int thisPage = 1;
	private int maxPage = 1;
	private String id;
	private String from;

	private List<ShowTimeMemberBean.ShowTimeMember.ShowTimeMemberSingle> listMember = new ArrayList<ShowTimeMemberBean.ShowTimeMember.ShowTimeMemberSingle>();

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.activity_member_list);
		initView();
		initData();
	}

	private void initData(){
		id = getIntent().getStringExtra("showID");
		from = getIntent().getStringExtra("from");
		requestData("1", isRefresh);
	}

	public void requestData(String page, int isRequest){
			requestKind = isRequest;
			HttpUtilNew.getInstents(mContext).getShowFlowersMembers(mContext, page, id, mHandler);
	}

	private void initView(){
		initActionBar();
		title.setText("送花的人");
		backImg.setOnClickListener(this);
		memberListView = (ListView) findViewById(R.id.member_list);
		// The empty header view occupies list position 0, so each row's position is one more than
		// its index in listMember.
		memberListView.addHeaderView(new View(mContext));
		memberListView.setOnItemClickListener(this);
		myRefreshListView = (RefreshLayout) findViewById(R.id.swipeRefreshLayout);
		SettingSRLayout.SRLayoutSet(myRefreshListView);
		myRefreshListView.setOnRefreshListener(this);
		myRefreshListView.setOnLoadListener(this);
	}


	protected void updateData(ShowTimeMemberBean.ShowTimeMember data){
		// An empty string keeps the previous value; any other text must parse as an int or
		// parseInt throws. Example: pageNumber "2" and pageCount "5" give thisPage 2 and maxPage
		// 5, so the next onLoad asks for page "3".
		if(!data.getPageNumber().equals("")){
			thisPage = Integer.parseInt(data.getPageNumber());
		}
		if(!data.getPageCount().equals("")){
			maxPage = Integer.parseInt(data.getPageCount());
		}
		listMember.addAll(data.getList());
		refreshData();
	}


	private void refreshData(){
		// The adapter is built on the first data and is given listMember itself, so later replies
		// only change that list and notify.
		if (adapter == null)
		{
			adapter = new ShowTimeMemberListAdapter(mContext, listMember);
			memberListView.setAdapter(adapter);
		}
		else
		{
			adapter.notifyDataSetChanged();
		}
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.title_back_but_layout:
				this.finish();
				break;

			default:
				break;
		}
	}

	@Override
	public void onLoad() {
		// On the last page no request is sent, so the load-more indicator is cleared here because
		// no reply will come to clear it.
		if(thisPage<maxPage){
			requestData((thisPage+1)+"", isMore);
		}else{
			myRefreshListView.setLoading(false);
		}
	}

	@Override
	public void onRefresh() {
		requestData("1", isRefresh);
	}


	private Handler mHandler = new Handler()
	{

		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			// Any reply, success or error, ends the pull-to-refresh spinner; the load-more
			// indicator is cleared separately in the branches below.
			if (myRefreshListView != null && myRefreshListView.isRefreshing())
			{
				myRefreshListView.setRefreshing(false);
			}

			switch (msg.what)
			{
				case 132:
					ShowTimeMemberBean memberBean = (ShowTimeMemberBean) msg.obj;

					// A reply counts only when success is "true" and the list is non-empty; an
					// empty page leaves listMember unchanged, so after a refresh the old rows stay
					// visible.
					if(memberBean!=null&&memberBean.success.equals("true")&&memberBean.getData().getList()!=null&&!memberBean.getData().getList().isEmpty()){
						if(requestKind==isRefresh){
							listMember.clear();
						}else{
							myRefreshListView.setLoading(false);
						}

						updateData(memberBean.getData());
					}else{
						if(requestKind==isMore){
							myRefreshListView.setLoading(false);
						}
						if(memberBean!=null){
							T.showShort(mContext, memberBean.getErrorMessage());
						}
					}


					break;



				case HttpUtilNew.ERROR:
					if(requestKind==isMore){
						myRefreshListView.setLoading(false);
					}
					T.showShort(mContext, "网络异常");
					break;
				default:
					break;
			}

		}

	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position is offset by the list header view
		Intent intent = new Intent(mContext, PersionActivityNew.class);
		intent.putExtra("member", listMember.get(position-1));
		mContext.startActivity(intent);
	}
}
