/*
 * Shows the signed-in member's released items of kind "1" as a paged list inside a RefreshLayout
 * that supports pull-to-refresh and load-more. When the view is created, it first shows the list
 * cached in shared preferences and then requests page "1" as a refresh. Each reply arrives on
 * mHandler, tagged in msg.arg1 with isRefresh or isMore. A refresh reply replaces the rows and a
 * load-more reply appends to them, and updateData records thisPage and maxPage for the next
 * onLoad. onDestroy writes the list back to the cache.
 */
package com.net.tech.kaikaiba.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.bean.ReleaseJokeBean;
import com.net.tech.kaikaiba.bean.ReleaseJokeListBean;
import com.net.tech.kaikaiba.http.HttpUtilNew;
import com.net.tech.kaikaiba.myview.RefreshLayout;
import com.net.tech.kaikaiba.ui.adapter.MyReleaseJokeAdapter;
import com.net.tech.kaikaiba.util.SettingSRLayout;
import com.net.tech.kaikaiba.util.SharepreferenceUtil;
import com.net.tech.kaikaiba.util.T;

import java.util.ArrayList;
import java.util.List;

public class MyReleaseJokePage extends Fragment implements SwipeRefreshLayout.OnRefreshListener,RefreshLayout.OnLoadListener{

	private View pageView;
	private Context mContext;
	private ListView myreleaseList;
	private RefreshLayout myRefreshListView;
	/**
	 * Tags sent with each request and read back from msg.arg1, so the handler can tell a reply
	 * that should replace the rows from one that should append to them.
	 */
	public int isRefresh = 0;
	public int isMore = 1;
	/**
	 * Both start at 1, so onLoad requests nothing until a reply reports more than one page.
	 */
	private int thisPage = 1;
	private int maxPage = 1;

	private MyReleaseJokeAdapter adapter;
	private List<ReleaseJokeBean> jokeBeanList = new ArrayList<ReleaseJokeBean>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		mContext = getActivity();
		pageView = inflater.inflate(R.layout.fragment_my_release_one, null);
		myreleaseList = (ListView) pageView.findViewById(R.id.my_release_one_list);
		// A blank header takes list position 0, so adapter rows start at position 1.
		myreleaseList.addHeaderView(new View(mContext));
		// Cleared so that refreshData builds a new adapter and attaches it to the ListView just
		// inflated, rather than only notifying an adapter bound to an older view.
		adapter = null;
		initData();
		return pageView;
	}

	private void initData() {
		myRefreshListView = (RefreshLayout) pageView.findViewById(R.id.swipeRefreshLayout);
		SettingSRLayout.SRLayoutSet(myRefreshListView);
		myRefreshListView.setOnRefreshListener(this);
		myRefreshListView.setOnLoadListener(this);
		List<ReleaseJokeBean> savejokeBeanList = (List<ReleaseJokeBean>) SharepreferenceUtil.getObject(mContext, SharepreferenceUtil.MY_RELEASE_LIST_BEAN, SharepreferenceUtil.MY_RELEASE_JOKE_LIST_BEAN);
		if(savejokeBeanList!=null && !savejokeBeanList.isEmpty()){
			jokeBeanList.clear();
			jokeBeanList.addAll(savejokeBeanList);
			// Cached rows show at once; the page-1 refresh below replaces them when its reply
			// arrives.
			refreshData();
		}

		requestData("1",isRefresh);
	}

	public void requestData(String page,int isRequest){
		String token = SharepreferenceUtil.getUserAccessToken(mContext);
		HttpUtilNew.getInstents(mContext).getMemberCenterRelease(mContext, token, "1", "1", page, mHandler, isRequest);
	}

	protected void updateData(ReleaseJokeListBean.ReleaseJokeList data) {
		// An empty field keeps the previous value. For example, pageNumber "2" and pageCount "5"
		// give thisPage 2 and maxPage 5, so the next onLoad asks for page "3".
		if(!data.getPageNumber().equals("")){
			thisPage = Integer.parseInt(data.getPageNumber());
		}
		if(!data.getPageCount().equals("")){
			maxPage = Integer.parseInt(data.getPageCount());
		}
		// Appends only; on a refresh reply the handler has already cleared the list.
		jokeBeanList.addAll(data.getList());
		refreshData();
	}

	private void refreshData() {
		// jokeBeanList is only cleared and refilled in place, never replaced, so once the adapter
		// exists, later calls just notify it.
		if(adapter==null){
			adapter = new MyReleaseJokeAdapter(mContext,jokeBeanList);
			myreleaseList.setAdapter(adapter);
		}else{
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onLoad() {
		// With thisPage 2 and maxPage 2 no request is made, and the load-more spinner stops at
		// once.
		if(thisPage < maxPage){
			requestData(thisPage + 1 +"",isMore);
		}else{
			myRefreshListView.setLoading(false);
		}

	}

	@Override
	public void onRefresh() {
		requestData("1", isRefresh);
	}

	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			System.out.println("joke============"+msg.getTarget());
			// Any reply ends the pull-to-refresh spinner, whatever its kind or outcome.
			if(myRefreshListView!=null&&myRefreshListView.isRefreshing()){
				myRefreshListView.setRefreshing(false);
			}

			switch (msg.what) {
			case HttpUtilNew.MEMBER_CENTER_RELEASE_HANDLER_JOKE:
				ReleaseJokeListBean jokeBeans = (ReleaseJokeListBean) msg.obj;
				if(jokeBeans != null && jokeBeans.success.equals("true")){
					// A refresh reply drops all old rows, including those restored from the cache.
					if(msg.arg1 == isRefresh){
						jokeBeanList.clear();
					}else{
						// The loading state of a load-more is cleared on a successful or failed reply.
						myRefreshListView.setLoading(false);
					}
					updateData(jokeBeans.getData());
				}else{
					// A failed load-more must stop its spinner here, because the success branch
					// never ran.
					if(msg.arg1 == isMore){
						myRefreshListView.setLoading(false);
					}
					if(jokeBeans!=null){
						// A null reply shows no message.
						T.showShort(mContext, jokeBeans.getErrorMessage());
					}
				}
				break;
			default:
				break;
			}
		};
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Saved so that the next onCreateView can show these rows before the network answers.
		if(jokeBeanList!=null){
			SharepreferenceUtil.saveObject(jokeBeanList, mContext, SharepreferenceUtil.MY_RELEASE_LIST_BEAN, SharepreferenceUtil.MY_RELEASE_JOKE_LIST_BEAN);
		}



	}
}
