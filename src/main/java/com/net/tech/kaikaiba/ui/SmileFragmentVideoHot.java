/*
 * Shows the same kind of paged joke list, but asks the server for
 * HttpUtilNew.JOKE_ORDER_BY_GOODCOUNT order and caches under the YOU_KNOW_JOKE_HOT keys of
 * SharepreferenceUtil. onCreateView sets up the views and calls initData, which restores any
 * cached list and scroll position and then requests page 1 with mHandler as the reply target.
 * mHandler checks msg.arg1: a refresh reply clears jokeBeanList before updateData appends the new
 * page, while a load-more reply only appends. updateData records thisPage and maxPage, which
 * onLoad uses to choose the next page. onDestroy saves the list and the scroll state so the next
 * initData can read them back.
 */
package com.net.tech.kaikaiba.ui;

import android.annotation.SuppressLint;
import android.content.Context;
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
import com.net.tech.kaikaiba.util.SharepreferenceUtil;
import com.net.tech.kaikaiba.util.T;

import java.util.ArrayList;
import java.util.List;

public class SmileFragmentVideoHot extends Fragment implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener{


	private View pageView;
	private ListView videoList;
	/**
	 * Filled from the cache in initData before any adapter exists; after that it is only cleared
	 * or appended to, so the adapter built on it sees every change.
	 */
	private List<JokeBean> jokeBeanList=new ArrayList<JokeBean>();
	private MyColors myColors;
	private Context mContext;
	private HttpUtilNew mHttpUtil;
	private SmileListAdapter adapter;
	/**
	 * Request-type tags passed along with each request; a reply whose msg.arg1 equals isRefresh
	 * replaces the list, and any other value appends to it.
	 */
	public int isRefresh=0;
	public int isMore=1;
	/**
	 * Both start at 1, so onLoad requests nothing until a reply reports more than one page.
	 */
	private int thisPage=1;
	private int maxPage=1;
	private TextView toast_update_layuot;
	private RefreshLayout myRefreshListView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContext=getActivity();
		pageView = inflater.inflate(R.layout.fragment_smile_video, null);
		videoList=(ListView) pageView.findViewById(R.id.video_list);
		// The blank header occupies position 0, so setSelection(0) after a refresh scrolls to the
		// very top of the list.
		videoList.addHeaderView(new View(mContext));
		toast_update_layuot=(TextView) pageView.findViewById(R.id.toast_update_layuot);
		myColors=new MyColors(mContext);
		mHttpUtil=HttpUtilNew.getInstents(mContext);
		// Forces refreshData to create an adapter for the freshly inflated ListView.
		adapter=null;
		initData();
		return pageView;
	}
	private void initData() {
		myRefreshListView = (RefreshLayout) pageView.findViewById(R.id.swipeRefreshLayout);
		myRefreshListView.setColorSchemeResources(
				android.R.color.holo_blue_bright, android.R.color.holo_green_light,
				android.R.color.holo_orange_light, android.R.color.holo_red_light);
		myRefreshListView.setOnRefreshListener(this); 
		myRefreshListView.setOnLoadListener(this);
		// restore the cached list and scroll position, or fetch the first page
		jokeBeanList= (List<JokeBean>) SharepreferenceUtil.getObject(mContext, SharepreferenceUtil.YOU_KNOW_JOKE_HOT_BEAN, SharepreferenceUtil.YOU_KNOW_JOKE_HOT_BEAN_INFO);
		if(jokeBeanList==null||jokeBeanList.isEmpty()){
			requestData("1",isRefresh);
		}else{
			refreshData();
			int position=SharepreferenceUtil.getYOU_KNOW_JOKE_HOT_BEAN_INFO_SEEKBAR_P(mContext);
			int top=SharepreferenceUtil.getYOU_KNOW_JOKE_HOT_BEAN_INFO_SEEKBAR_TOP(mContext);
			videoList.setSelectionFromTop(position, top);
			// page 1 is still fetched, which sets the page counters the cache does not hold
			myRefreshListView.setRefreshing(true);
			// With a cached list on screen, the first reply goes down the refresh branch, which
			// clears the cache contents and puts page 1 in their place.
			requestData("1",isRefresh);
		}

	}
	public ListView getListView(){
		return videoList;
	}
	public RefreshLayout getRefreshLayout(){
		return myRefreshListView;
	}
	private void postShare(){
		CustomShareBoard shareBoard=new CustomShareBoard(getActivity());
		shareBoard.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
	}
	@Override
	public void onRefresh() {
		requestData("1", isRefresh);
	}

	/**
	 * An empty city string is sent when locationCity equals the nationwide literal; otherwise the
	 * current city filters the request.
	 */
	public void requestData(String page,int isRequest){
		String token=SharepreferenceUtil.getUserAccessToken(mContext);
		if(HostMainActivity.locationCity.equals("全国市")){
			mHttpUtil.getJokeList(mContext, token, page, "2", HttpUtilNew.JOKE_ORDER_BY_GOODCOUNT,"",mHandler,isRequest);
		}else{
			mHttpUtil.getJokeList(mContext, token, page, "2", HttpUtilNew.JOKE_ORDER_BY_GOODCOUNT,HostMainActivity.locationCity,mHandler,isRequest);
		}
	}
	/**
	 * Empty page fields keep the previous counters; non-empty ones must be numeric for parseInt.
	 * Items are appended, so any clearing must happen before this call.
	 */
	protected void updateData(JokeListBean.JokeData data) {
		if(!data.getPageNumber().equals("")){
			thisPage=Integer.parseInt(data.getPageNumber());
		}
		if(!data.getPageCount().equals("")){
			maxPage=Integer.parseInt(data.getPageCount());
		}
		jokeBeanList.addAll(data.getList());
		refreshData();
	}

	@Override
	public void onLoad() {
		// Example: thisPage=3 and maxPage=3 means no page is left, so the request is skipped and
		// the loading indicator is hidden right away.
		if(thisPage<maxPage){
			requestData((thisPage+1)+"", isMore);
		}else{
			myRefreshListView.setLoading(false);
		}
	}
	private void refreshData(){
		// The adapter is built from jokeBeanList once per list view. Later changes reach the screen
		// only through notifyDataSetChanged.
		if(adapter==null){
			adapter = new SmileListAdapter(mContext,jokeBeanList);
			// The RefreshLayout also gets the adapter, alongside the ListView.
			videoList.setAdapter(adapter);
			myRefreshListView.setAdapter(adapter);
		}else{
			adapter.notifyDataSetChanged();
		}
	}
	@Override
	public void onDestroy() {
		// Written under the same keys initData reads, together with the first visible position and
		// its top offset.
		if(jokeBeanList!=null){
			SharepreferenceUtil.saveObject(jokeBeanList, mContext, SharepreferenceUtil.YOU_KNOW_JOKE_HOT_BEAN, SharepreferenceUtil.YOU_KNOW_JOKE_HOT_BEAN_INFO);
			SharepreferenceUtil.saveYOU_KNOW_JOKE_HOT_BEAN_INFO_SEEKBAR_TOP(myRefreshListView.getChildTop(), mContext);
			SharepreferenceUtil.saveYOU_KNOW_JOKE_HOT_BEAN_INFO_SEEKBAR_P(myRefreshListView.getPosition(), mContext);
		}
		super.onDestroy();
	}
	@SuppressLint("HandlerLeak") 
	private Handler mHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) { 
			super.handleMessage(msg);
			// Runs before the switch, so any reply, error replies too, stops the pull spinner.
			if (myRefreshListView != null&&myRefreshListView.isRefreshing()) {
				myRefreshListView.setRefreshing(false);
			}
			switch (msg.what) {
			case HttpUtilNew.GET_JOKE_LIST:
				// arg1 tells a refresh apart from a load-more request
				int updateType = msg.arg1;
				if (updateType == isRefresh) {
					JokeListBean detailBean = (JokeListBean) msg.obj;
					if (detailBean != null) {
						if (detailBean.success.equals("true")) {
							if(jokeBeanList==null){
								jokeBeanList=new ArrayList<JokeBean>();
							}else{
								// Clearing in place, not creating a new list, keeps the adapter
								// pointed at the list that updateData fills.
								jokeBeanList.clear();
							}
							HostMainActivity.stopRefreshAnimation();
							updateData(detailBean.getData());
							videoList.setSelection(0);
							startRefreshAnimation(detailBean.getData().getPageSize());
						} else {
							if(detailBean.errors!=null&&!detailBean.errors.isEmpty()){
								T.showLong(mContext, detailBean.errors.get(0).errorMsg);
							}
						}
					}
				} else {
					JokeListBean detailBean1 = (JokeListBean) msg.obj;
					// Hidden before the reply is checked, so a null or failed reply does not leave
					// the load-more indicator spinning.
					myRefreshListView.setLoading(false);
					if (detailBean1 != null) {
						if (detailBean1.success.equals("true")) {
							if(jokeBeanList==null){
								jokeBeanList=new ArrayList<JokeBean>();
							}
							updateData(detailBean1.getData());
						} else {
							if(detailBean1.errors!=null&&!detailBean1.errors.isEmpty()){
								T.showLong(mContext, detailBean1.errors.get(0).errorMsg);
							}
						}
					}
				}
				break;
			// On an error only loading is stopped; the refresh spinner was already handled at the
			// top of handleMessage.
			case HttpUtilNew.ERROR:
				myRefreshListView.setLoading(false);
				break;
			default:
				break;
			}
		}
	};
	private void startRefreshAnimation(String pageSize){
		// The alpha goes from 1 to 0 over 2000 ms, and fill-after keeps the banner invisible once
		// the fade ends, even though it stays VISIBLE; the next refresh restarts the animation
		// with the new pageSize in the text.
		AlphaAnimation alphaAnimation=new AlphaAnimation(1,0);
		alphaAnimation.setDuration(2000);
		alphaAnimation.setFillAfter(true);
		toast_update_layuot.setText("为您更新"+pageSize+"条");
		toast_update_layuot.setVisibility(View.VISIBLE);
		toast_update_layuot.startAnimation(alphaAnimation);
	}
}
