/*
 * Shows a paged joke list ordered by HttpUtilNew.JOKE_ORDER_BY_GOODCOUNT, with pull-to-refresh and
 * load-more but no keyword or date modes. initData restores the list and scroll position that
 * onDestroy saved, then requests page 1. Requests go through HttpUtilNew and come back to
 * mHandler, which replaces jokeBeanList for a refresh result and appends to it for a load-more
 * result. updateData keeps thisPage and maxPage from each response, and onLoad uses them to decide
 * whether another page exists. The adapter wraps jokeBeanList itself, so the list is changed in
 * place and the adapter is only notified.
 */
package com.net.tech.kaikaiba.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.bean.JokeBean;
import com.net.tech.kaikaiba.bean.JokeListBean;
import com.net.tech.kaikaiba.http.HttpUtilNew;
import com.net.tech.kaikaiba.myview.RefreshLayout;
import com.net.tech.kaikaiba.ui.adapter.SmileListAdapter;
import com.net.tech.kaikaiba.ui.share.CustomShareBoard;
import com.net.tech.kaikaiba.util.MyColors;
import com.net.tech.kaikaiba.util.SettingSRLayout;
import com.net.tech.kaikaiba.util.SharepreferenceUtil;
import com.net.tech.kaikaiba.util.T;

import java.util.ArrayList;
import java.util.List;

public class SmileFragmentSelectedHot extends Fragment implements AdapterView.OnItemClickListener,SwipeRefreshLayout.OnRefreshListener,RefreshLayout.OnLoadListener{
	private Context mContext;
	private ListView friendList;
	private RefreshLayout  myRefreshListView;
	private View pageView;
	/**
	 * The adapter built in refreshData holds this same list, so refresh results clear and refill
	 * it in place. If the field were reassigned after the adapter exists, the adapter would keep
	 * showing the old object.
	 */
	private List<JokeBean> jokeBeanList = new ArrayList<JokeBean>();
	private HttpUtilNew mHttpUtil;
	private MyColors myColors;
	private SmileListAdapter adapter;
	/**
	 * Request-type tags sent with each request. mHandler compares msg.arg1 with isRefresh, so any
	 * other value is handled as a load-more result.
	 */
	public int isRefresh=0;
	public int isMore=1;
	private TextView toast_update_layuot;
	/**
	 * Updated from each successful response. onLoad requests thisPage+1 while thisPage < maxPage:
	 * page 3 of 4 asks for "4", while page 4 of 4 only ends loading.
	 */
	private int thisPage =1;
	private int maxPage =1;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContext = getActivity();
		myColors = new MyColors(mContext);

		mHttpUtil = HttpUtilNew.getInstents(mContext);

		pageView = inflater.inflate(R.layout.fragment_smile_selected, null);

		friendList = (ListView) pageView.findViewById(R.id.my_friend_list);
		// The empty header view offsets list positions, so onItemClick subtracts
		// getHeaderViewsCount to index jokeBeanList.
		friendList.addHeaderView(new View(mContext));
		friendList.setOnItemClickListener(SmileFragmentSelectedHot.this);
		this.toast_update_layuot = (TextView)pageView.findViewById(R.id.toast_update_layuot);

		initData();

		return pageView;
	}

	private void initData() {
		myRefreshListView = (RefreshLayout) pageView.findViewById(R.id.swipeRefreshLayout);
		SettingSRLayout.SRLayoutSet(myRefreshListView);
		myRefreshListView.setOnRefreshListener(this);
		myRefreshListView.setOnLoadListener(this);
		
		// These keys are separate from SmileFragmentSelected's. A saved, non-empty list is shown
		// with its scroll position while page 1 is still fetched to replace it; an empty or missing
		// cache fetches page 1 at once.
		jokeBeanList = (List<JokeBean>) SharepreferenceUtil.getObject(mContext, SharepreferenceUtil.SELECTED_JOKE_HOT_BEAN,SharepreferenceUtil.SELECTED_JOKE_HOT_BEAN_INFO);
		if(jokeBeanList != null && !jokeBeanList.isEmpty()){
			
			
			refreshData();
			int position = SharepreferenceUtil.getSELECTED_JOKE_HOT_BEAN_INFO_SEEKBAR_P(mContext);
			int top = SharepreferenceUtil.getSELECTED_JOKE_HOT_BEAN_INFO_SEEKBAR_TOP(mContext);
			friendList.setSelectionFromTop(position, top);
			// page 1 is still fetched, which sets the page counters the cache does not hold
			myRefreshListView.setRefreshing(true);
			requestData("1",isRefresh);
		}
		else{
			requestData("1",isRefresh);
		}
	}

	public ListView getListView(){
		return friendList;
	}
	
	public RefreshLayout getRefreshLayout(){
		return myRefreshListView;
	}
	
	private void postShare() {

		CustomShareBoard shareBoard = new CustomShareBoard(getActivity());
		shareBoard.showAtLocation(getActivity().getWindow().getDecorView(),
				Gravity.BOTTOM, 0, 0);
	}
	
	// 选中打开详情页
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(mContext, JokeDetialActivity.class);
		JokeBean bean = jokeBeanList.get(position - friendList.getHeaderViewsCount());
		intent.putExtra("bean", bean);
		mContext.startActivity(intent);
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh always fetches page 1 again, using the same ordering and city rule.
		requestData("1",isRefresh);
		
	}
	
	public void requestData(String page,int isRequest) {
		String token = SharepreferenceUtil.getUserAccessToken(mContext);
		// This literal city sends an empty city argument; every other city is passed as the
		// filter.
		if(HostMainActivity.locationCity.equals("全国市")){
			mHttpUtil.getJokeList(mContext, token, page, "1", HttpUtilNew.JOKE_ORDER_BY_GOODCOUNT, "", mHandler,isRequest);
		}
		else{
			mHttpUtil.getJokeList(mContext, token, page, "1", HttpUtilNew.JOKE_ORDER_BY_GOODCOUNT, HostMainActivity.locationCity, mHandler,isRequest);
		}
		
	}
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		
		@Override	
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The spinner is stopped on every message before dispatch, so refresh and load-more
			// results both end it.
			if (myRefreshListView != null && myRefreshListView.isRefreshing()) {
				myRefreshListView.setRefreshing(false);
			}
			switch (msg.what) {
			case HttpUtilNew.GET_JOKE_LIST:
				int requestType = msg.arg1;
				// Refresh result: on success the list is emptied and refilled with page 1, the
				// view scrolls to the top and the page size appears in the fading notice. On
				// failure the first server error is shown and the current list is kept.
				if(requestType == isRefresh){
					JokeListBean bean = (JokeListBean) msg.obj;
					if (bean != null) {
						if (bean.success.equals("true")) {
							if(jokeBeanList==null){
								jokeBeanList = new ArrayList<JokeBean>();
							}else{
								jokeBeanList.clear();
							}
							updateData(bean.getData());
							HostMainActivity.stopRefreshAnimation();
							friendList.setSelection(0);
							startRefreshAnimation(bean.getData().getPageSize());
						} else {
							if (bean.errors != null && !bean.errors.isEmpty()) {
								T.showLong(mContext, bean.errors.get(0).errorMsg);
							}
						}
					}
				}
				else{
					JokeListBean bean = (JokeListBean) msg.obj;
					// Loading ends before the result is examined, so a null or failed response
					// still allows load-more again.
					myRefreshListView.setLoading(false);
					if (bean != null) {
						if (bean.success.equals("true")) {
							if(jokeBeanList==null){
								jokeBeanList = new ArrayList<JokeBean>();
							}
							updateData(bean.getData());
						} else {
							if (bean.errors != null && !bean.errors.isEmpty()) {
								T.showLong(mContext, bean.errors.get(0).errorMsg);
							}
						}
					}
				}
				
				break;
			}
		}
	};

	/**
	 * Empty page strings keep the old counter, and a non-numeric one makes parseInt throw. Items
	 * are appended, and then the adapter is created or notified.
	 */
	protected void updateData(JokeListBean.JokeData data) {
		if(!data.getPageNumber().equals("")){
			thisPage = Integer.parseInt(data.getPageNumber());
		}
		if(!data.getPageCount().equals("")){
			maxPage = Integer.parseInt(data.getPageCount());
		}
		jokeBeanList.addAll(data.getList());
		refreshData();
	}

	@Override
	public void onLoad() {
		if(thisPage<maxPage){
			requestData(String.valueOf(thisPage+1),isMore);
		}
		else{
			myRefreshListView.setLoading(false);
		}
	}

	/**
	 * 加载数据后刷新数据
	 */
	private void refreshData() {
		/**
		 * 如果adapter实例不存在，就new一个，如果已经存在，则通知adapter刷新数据，
		 * 避免吧adpter重新装入listView中，用户当前列表页置顶
		 */
		if (adapter == null) {
			adapter = new SmileListAdapter(mContext, jokeBeanList);
			friendList.setAdapter(adapter);
			myRefreshListView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onDestroy() {
		// Stores the list and scroll offsets under the hot keys that initData reads. Nothing is
		// saved when the list is null.
		if(jokeBeanList!=null){
			SharepreferenceUtil.saveObject(jokeBeanList, mContext, SharepreferenceUtil.SELECTED_JOKE_HOT_BEAN,SharepreferenceUtil.SELECTED_JOKE_HOT_BEAN_INFO);
			int top = myRefreshListView.getChildTop();
			SharepreferenceUtil.saveSELECTED_JOKE_HOT_BEAN_INFO_SEEKBAR_TOP(top,mContext);
			int p = myRefreshListView.getPosition();
			SharepreferenceUtil.saveSELECTED_JOKE_HOT_BEAN_INFO_SEEKBAR_P(p,mContext);
		}
		
		super.onDestroy();
	}
	private void startRefreshAnimation(String pageSize) {
		// Fades the notice out over 2000 ms. setFillAfter holds the transparent end state while
		// the view stays VISIBLE.
		AlphaAnimation alphaAnimation= new AlphaAnimation(1.0f, 0.0f);
		alphaAnimation.setDuration(2000);
		alphaAnimation.setFillAfter(true);
		toast_update_layuot.setText("为您更新"+pageSize+"条");
		toast_update_layuot.setVisibility(View.VISIBLE);
		toast_update_layuot.startAnimation(alphaAnimation);
	}
}
