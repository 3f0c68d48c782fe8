/*
 * Displays a list of jokes ordered by JOKE_ORDER_BY_GOODCOUNT, with pull-down refresh and
 * load-more paging, cached under the HOT preference keys. initData shows any cached list at its
 * saved scroll position, then always requests page 1. onRefresh and onLoad send page requests
 * tagged isRefresh or isMore. mHandler reads that tag from msg.arg1 to either clear and refill
 * jokeBeanList or append to it, and updateData keeps thisPage and maxPage current. The adapter
 * shares jokeBeanList, and onDestroy saves it with the scroll position so the next view starts
 * where this one stopped.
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
import android.view.animation.Animation;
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

public class SmileFragmentPictureHot extends Fragment implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener {
	private SmileListAdapter adapter;
	private Context mContext;
	private RefreshLayout myRefreshListView;
	private ListView pictureList;
	private View pageView;
	private MyColors myColors;
	private HttpUtilNew mHttpUtil;
	private TextView toast_update_layuot;

	/**
	 * Tags carried through each request into msg.arg1: 0 for refresh, 1 for load-more.
	 */
	public int isRefresh = 0;
	public int isMore = 1;
	/**
	 * Shared with the adapter by reference; mHandler clears and refills this object rather than
	 * swapping it while an adapter is attached.
	 */
	private List<JokeBean> jokeBeanList = new ArrayList<JokeBean>();
	/**
	 * Paging state from the last successful reply; starts at 1 and 1, so onLoad requests nothing
	 * until a reply reports more pages.
	 */
	private int thisPage = 1;
	private int maxPage = 1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		mContext = getActivity();
		pageView = inflater.inflate(R.layout.fragment_smile_picture, null);
		pictureList = (ListView) pageView.findViewById(R.id.picture_list);
		// Added before setAdapter, as ListView needs on older platform versions for header views.
		pictureList.addHeaderView(new View(mContext));
		toast_update_layuot = (TextView) pageView.findViewById(R.id.toast_update_layuot);
		myColors = new MyColors(mContext);
		mHttpUtil = HttpUtilNew.getInstents(mContext);
		// A new view needs a new adapter bound to its own ListView, so the old one is dropped
		// here.
		adapter = null;
		initData();
		return pageView;
	}

	/**
	 * 初始化界面数据
	 */
	private void initData() {
		// 下拉刷新的控件
		myRefreshListView = (RefreshLayout) pageView.findViewById(R.id.swipeRefreshLayout);
		// 设置刷新时动画的颜色，可以设置4个
		myRefreshListView.setColorSchemeResources(
				android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
		// 设置下拉刷新监听器
		myRefreshListView.setOnRefreshListener(this);
		// 设置上啦加载更多监听
		myRefreshListView.setOnLoadListener(this);
		// 读取数据
		jokeBeanList = ((List<JokeBean>) SharepreferenceUtil.getObject(mContext, SharepreferenceUtil.PLAY_BAD_JOKE_HOT_BEAN, SharepreferenceUtil.PLAY_BAD_JOKE_HOT_BEAN_INFO));

		// 有就刷新数据到界面
		if (jokeBeanList != null && !jokeBeanList.isEmpty()) {
			refreshData();
			//设置list滚动位置
			int position = SharepreferenceUtil.getPLAY_BAD_JOKE_HOT_BEAN_INFO_SEEKBAR_P(mContext);
			int top = SharepreferenceUtil.getPLAY_BAD_JOKE_HOT_BEAN_INFO_SEEKBAR_TOP(mContext);
			// Index and top offset come from the values onDestroy stored via getPosition and
			// getChildTop.
			pictureList.setSelectionFromTop(position, top);
			// page 1 is still fetched, which sets the page counters the cache does not hold
			myRefreshListView.setRefreshing(true);
			requestData("1", isRefresh);
			//没有就加载数据
		} else {
			requestData("1", isRefresh);
		}
	}

	private void postShare() {
		CustomShareBoard shareBoard = new CustomShareBoard(getActivity());
		shareBoard.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
	}

	@Override
	public void onRefresh() {
		// 下拉刷新，重新请求第一页
		requestData("1", isRefresh);
	}

	// 请求网络数据，刷新页面最新数据和更新下一页数据，isRequest用来区分这两种情况，0为刷新，1为更新下一页
	public void requestData(String page, int isRequest) {
		String token = SharepreferenceUtil.getUserAccessToken(mContext);
		// When the location is the nationwide value the city filter is sent empty; otherwise the
		// city name filters the list.
		if (HostMainActivity.locationCity.equals("全国市")) {
			mHttpUtil.getJokeList(mContext, token, page, "3", HttpUtilNew.JOKE_ORDER_BY_GOODCOUNT, "", mHandler, isRequest);
		} else {
			mHttpUtil.getJokeList(mContext, token, page, "3", HttpUtilNew.JOKE_ORDER_BY_GOODCOUNT, HostMainActivity.locationCity, mHandler, isRequest);
		}
	}

	// 处理请求到的数据，并更新页面
	protected void updateData(JokeListBean.JokeData data) {
		// Blank fields keep the previous values; e.g. pageNumber "3", pageCount "3" makes thisPage
		// equal maxPage, so later onLoad calls stop requesting.
		if (!data.getPageNumber().equals("")) {
			thisPage = Integer.parseInt(data.getPageNumber());
		}

		if (!data.getPageCount().equals("")) {
			maxPage = Integer.parseInt(data.getPageCount());
		}
		// Adds the reply's rows to the end; whether old rows remain depends on whether mHandler
		// cleared the list first.
		jokeBeanList.addAll(data.getList());
		//刷新
		refreshData();
	}

	/**
	 * 加载更多
	 */
	@Override
	public void onLoad() {
		// E.g. thisPage 2, maxPage 5 requests page "3"; at the last page the footer is turned off
		// at once.
		if (thisPage < maxPage) {
			requestData((thisPage + 1) + "", isMore);
		} else {
			myRefreshListView.setLoading(false);
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			super.handleMessage(msg);
			// Any reply stops the pull-down spinner, whichever request it answers and even on
			// ERROR.
			if (myRefreshListView != null) {
				//停止刷新动画
				if (myRefreshListView.isRefreshing()) {
					myRefreshListView.setRefreshing(false);
				}
			}
			switch (msg.what) {
				// 段子列表
				case HttpUtilNew.GET_JOKE_LIST:
					// 分别处理刷新和加载更多
					int requestType = msg.arg1;
					if (requestType == isRefresh) {
						JokeListBean bean = (JokeListBean) msg.obj;
						if (bean != null) {
							if (bean.success.equals("true")) {

								if (jokeBeanList == null) {
									jokeBeanList = new ArrayList<JokeBean>();
								} else {
									// Emptied in place because the adapter keeps a reference to
									// this same list.
									jokeBeanList.clear();
								}
								HostMainActivity.stopRefreshAnimation();
								updateData(bean.getData());
								// Shows the new first page from the top, replacing the scroll
								// position restored at start.
								pictureList.setSelection(0);
								startRefreshAnimation(bean.getData().getPageSize());
							} else if (bean.errors != null && !bean.errors.isEmpty()) {
								T.showLong(mContext, bean.errors.get(0).errorMsg);
							}
						}
					} else {
						JokeListBean bean = (JokeListBean) msg.obj;
						// The footer is cleared for every load-more reply, success or failure.
						myRefreshListView.setLoading(false);
						if (bean != null) {
							if (bean.success.equals("true")) {
								if (jokeBeanList == null) {
									jokeBeanList = new ArrayList<JokeBean>();
								}
								updateData(bean.getData());
							} else if (bean.errors != null && !bean.errors.isEmpty()) {
								T.showLong(mContext, bean.errors.get(0).errorMsg);
							}
						}
					}

					break;
				case HttpUtilNew.ERROR:
					// Errors only need to end load-more; refresh was already stopped before the
					// switch.
					myRefreshListView.setLoading(false);
					break;
			}
		}
	};

	/**
	 * 刷新页面数据
	 */
	private void refreshData() {
		// The adapter is created only on the first call for each list view. After that only
		// notifyDataSetChanged is needed.
		if (adapter == null) {
			adapter = new SmileListAdapter(mContext, jokeBeanList);
			pictureList.setAdapter(adapter);
			myRefreshListView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onDestroy() {
		// 销毁时保存列表数据和滚动位置
		if (jokeBeanList != null) {
			// Kept under the HOT keys, apart from the newest-list cache, and read back by
			// initData.
			SharepreferenceUtil.saveObject(jokeBeanList, mContext, SharepreferenceUtil.PLAY_BAD_JOKE_HOT_BEAN, SharepreferenceUtil.PLAY_BAD_JOKE_HOT_BEAN_INFO);
			SharepreferenceUtil.savePLAY_BAD_JOKE_HOT_BEAN_INFO_SEEKBAR_TOP(myRefreshListView.getChildTop(), mContext);
			SharepreferenceUtil.savePLAY_BAD_JOKE_HOT_BEAN_INFO_SEEKBAR_P(myRefreshListView.getPosition(), mContext);
		}
		super.onDestroy();
	}

	/**
	 * 显示更新条数并自动隐藏
	 * @param pageSize 更新的条数
	 */
	private void startRefreshAnimation(String pageSize) {
		// Two-second fade from full to zero opacity; setFillAfter holds the final transparent
		// state, so the banner stays hidden after each refresh.
		Animation alphaAnimation = new AlphaAnimation(1.0F, 0.0F);
		alphaAnimation.setDuration(2000L); //设置动画持续时间
		alphaAnimation.setFillAfter(true);
		toast_update_layuot.setText("为您更新"+pageSize+"条");
		toast_update_layuot.setVisibility(View.VISIBLE);
		toast_update_layuot.startAnimation(alphaAnimation);
	}
}
