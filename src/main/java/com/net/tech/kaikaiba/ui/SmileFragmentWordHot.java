/*
 * A joke feed fragment that pages through jokes ordered by good count, with pull-to-refresh
 * reloading page 1 and the list end loading the next page. It starts from the list and scroll
 * position stored under its own hot-list preference keys, then requests page 1. Every request
 * reports to mHandler, which replaces the list on a reply tagged isRefresh and otherwise appends
 * and updates thisPage and maxPage. onDestroy writes the list and position back for the next
 * start.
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

public class SmileFragmentWordHot extends Fragment implements SwipeRefreshLayout.OnRefreshListener,
		RefreshLayout.OnLoadListener {
	private Context mContext;
	private View pageView;
	/**
	 * The adapter is built over this object, so replies clear or extend it in place; only initData
	 * replaces it, before the adapter exists.
	 */
	private List<JokeBean> jokeBeanList = new ArrayList<JokeBean>();
	private ListView wordList;
	private HttpUtilNew mHttpUtil;
	private SmileListAdapter adapter;
	/**
	 * The handler compares a reply's arg1 with isRefresh (0) to choose between replacing the list
	 * and appending, as for isMore (1).
	 */
	public int isRefresh = 0;
	public int isMore = 1;
	private RefreshLayout myRefreshListView;
	/**
	 * onLoad requests thisPage + 1 only while thisPage < maxPage; both start at 1 until a reply
	 * sets them.
	 */
	private int thisPage = 1;
	private int maxPage = 1;
	private MyColors myColors;
	private TextView toast_update_layuot;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContext = getActivity();
		pageView = inflater.inflate(R.layout.fragment_smile_word, null);
		wordList = (ListView) pageView.findViewById(R.id.word_list);
		// Position 0 is this empty header, so setSelection(0) reaches the very top and saved
		// positions include it.
		wordList.addHeaderView(new View(mContext));// 添加fakeView;
		toast_update_layuot = (TextView) pageView
				.findViewById(R.id.toast_update_layuot);
		myColors = new MyColors(mContext);
		mHttpUtil = HttpUtilNew.getInstents(mContext);
		// Forces refreshData to bind a new adapter to the newly inflated ListView.
		adapter = null;
		initData();
		return pageView;
	}

	private void initData() {
		myRefreshListView = (RefreshLayout) pageView
				.findViewById(R.id.swipeRefreshLayout);
		// 加载进度条的颜色
		myRefreshListView.setColorSchemeResources(
				android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
		myRefreshListView.setOnRefreshListener(this);
		myRefreshListView.setOnLoadListener(this);

		// 先读取缓存的数据，有则显示并恢复位置，然后请求更新
		jokeBeanList = (List<JokeBean>) SharepreferenceUtil.getObject(mContext,
				SharepreferenceUtil.JOKE_ALL_JOKE_HOT_BEAN,
				SharepreferenceUtil.JOKE_ALL_JOKE_HOT_BEAN_INFO);
		// Without cached items the adapter is first built when the page-1 reply arrives.
		if (jokeBeanList == null || jokeBeanList.isEmpty()) {
			requestData("1", isRefresh);
		} else {
			refreshData();
			int position = SharepreferenceUtil
					.getJOKE_ALL_JOKE_HOT_BEAN_INFO_SEEKBAR_P(mContext);
			int top = SharepreferenceUtil
					.getJOKE_ALL_JOKE_HOT_BEAN_INFO_SEEKBAR_TOP(mContext);
			wordList.setSelectionFromTop(position, top);
			// page 1 is still fetched, which sets the page counters the cache does not hold
			myRefreshListView.setRefreshing(true);
			requestData("1", isRefresh);
		}
	}

	private void postShare() {
		CustomShareBoard shareBoard = new CustomShareBoard(getActivity());
		shareBoard.showAtLocation(getActivity().getWindow().getDecorView(),
				Gravity.BOTTOM, 0, 0);
	}

	@Override
	public void onRefresh() {
		// Always reloads page 1 of the city list.
		requestData("1", isRefresh);
	}

	/**
	 * Asks for 5 jokes per page ordered by good count; the city is sent empty when it equals the
	 * literal checked here.
	 */
	public void requestData(String page, int isRequest) {
		String token = SharepreferenceUtil.getUserAccessToken(mContext);
		if (HostMainActivity.locationCity.equals("全国市")) {
			mHttpUtil.getJokeList(mContext, token, page,
					"5",
					HttpUtilNew.JOKE_ORDER_BY_GOODCOUNT, "", mHandler, isRequest);
		} else {
			mHttpUtil.getJokeList(mContext, token, page,
					"5",
					HttpUtilNew.JOKE_ORDER_BY_GOODCOUNT, HostMainActivity.locationCity,
					mHandler, isRequest);
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Every reply, error included, stops the refresh spinner first.
			if (myRefreshListView != null && myRefreshListView.isRefreshing()) {
				myRefreshListView.setRefreshing(false);
			}
			switch (msg.what) {
			case HttpUtilNew.GET_JOKE_LIST:
				if (msg.arg1 == isRefresh) {
					JokeListBean bean = (JokeListBean) msg.obj;
					if (bean != null) {
						if (bean.success.equals("true")) {
							// clear() keeps the list object the adapter holds; a new list is made
							// only when initData left it null and no adapter exists.
							if (jokeBeanList == null) {
								jokeBeanList = new ArrayList<JokeBean>();
							} else {
								jokeBeanList.clear();
							}
							HostMainActivity.stopRefreshAnimation();
							updateData(bean.getData());
							wordList.setSelection(0);
							// The count in the toast is the reply's page size string, not the
							// number of items added.
							startRefreshAnimation(bean.getData().getPageSize());
						} else {
							// A failure without error entries is dropped silently; otherwise the
							// first message is shown.
							if (bean.errors == null || bean.errors.isEmpty()) {
								return;
							}
							T.showLong(mContext, bean.errors.get(0).errorMsg);
						}
					}
				} else {
					JokeListBean bean = (JokeListBean) msg.obj;
					// Reset before the checks, so a null or failed next-page reply also ends the
					// loading state.
					myRefreshListView.setLoading(false);
					if (bean != null) {
						if (bean.success.equals("true")) {
							if (jokeBeanList == null) {
								jokeBeanList = new ArrayList<JokeBean>();
							}
							updateData(bean.getData());
						} else {
							if (bean.errors == null || bean.errors.isEmpty()) {
								return;
							}
							T.showLong(mContext, bean.errors.get(0).errorMsg);
						}
					}
				}
				break;
			// Only load-more needs resetting here; the refresh spinner was stopped above.
			case HttpUtilNew.ERROR:
				myRefreshListView.setLoading(false);
				break;
			default:
				break;
			}
		}

	};

	/**
	 * Empty page strings keep the old counters; e.g. pageNumber "3" and pageCount "3" give
	 * thisPage 3 and maxPage 3, after which onLoad stops requesting, and the items are appended.
	 */
	protected void updateData(JokeListBean.JokeData data) {
		if (!data.getPageNumber().equals("")) {
			thisPage = Integer.parseInt(data.getPageNumber());
		}
		if (!data.getPageCount().equals("")) {
			maxPage = Integer.parseInt(data.getPageCount());
		}
		jokeBeanList.addAll(data.getList());
		refreshData();
	}

	@Override
	public void onLoad() {
		// With thisPage at maxPage, e.g. 3 of 3, no request is made and the indicator is cleared
		// at once.
		if (thisPage < maxPage) {
			requestData(String.valueOf(thisPage + 1), isMore);
		} else {
			myRefreshListView.setLoading(false);
		}
	}

	private void refreshData() {
		// The adapter is built once per list view over jokeBeanList, so updates change that list
		// in place and only notify.
		if (adapter == null) {
			adapter = new SmileListAdapter(mContext, jokeBeanList);
			wordList.setAdapter(adapter);
			// The same adapter is also handed to the refresh layout.
			myRefreshListView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * save data and list position when destroyed
	 */
	@Override
	public void onDestroy() {
		// Saves the refresh layout's top offset and position under the hot-list keys that initData
		// reads on the next start.
		if (jokeBeanList != null) {
			SharepreferenceUtil
					.saveObject(jokeBeanList, mContext,
							SharepreferenceUtil.JOKE_ALL_JOKE_HOT_BEAN,
							SharepreferenceUtil.JOKE_ALL_JOKE_HOT_BEAN_INFO);
			SharepreferenceUtil.saveJOKE_ALL_JOKE_HOT_BEAN_INFO_SEEKBAR_TOP(
					myRefreshListView.getChildTop(), mContext);
			SharepreferenceUtil.saveJOKE_ALL_JOKE_HOT_BEAN_INFO_SEEKBAR_P(
					myRefreshListView.getPosition(), mContext);
		}
		super.onDestroy();
	}

	/**
	 * 开启消息通知的动画
	 */
	private void startRefreshAnimation(String number) {
		// 创建一个动画效果
		AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
		// 设置动画执行的时间
		alphaAnimation.setDuration(2000);
		// Leaves the view at alpha 0 after the 2000 ms fade, still VISIBLE, until the next call
		// restarts it.
		alphaAnimation.setFillAfter(true);
		toast_update_layuot.setText("为您更新" + number + "条");
		toast_update_layuot.setVisibility(View.VISIBLE);
		toast_update_layuot.startAnimation(alphaAnimation);
	}
}
