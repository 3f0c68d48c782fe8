/*
 * Shows a pull-to-refresh, load-more list of jokes ordered by JOKE_ORDER_BY_CREATEDATE.
 * onCreateView calls initData, which restores a cached list and scroll position from
 * SharepreferenceUtil, shows them, and then requests page 1. Pull-down (onRefresh) asks for page 1
 * again, and scrolling to the end (onLoad) asks for the next page. Each reply reaches mHandler,
 * which replaces or extends the shared jokeBeanList through updateData; the adapter reads that
 * same list. onDestroy writes the list and scroll position back for the next start.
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

public class SmileFragmentPicture extends Fragment implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener {
	private SmileListAdapter adapter;
	private Context mContext;
	private RefreshLayout myRefreshListView;
	private ListView pictureList;
	private View pageView;
	private MyColors myColors;
	private HttpUtilNew mHttpUtil;

	/**
	 * Request-type codes passed to requestData and read back from msg.arg1 in mHandler: 0 marks a
	 * page-1 refresh that replaces the rows, 1 marks an appended next page.
	 */
	public int isRefresh = 0;
	public int isMore = 1;
	private TextView toast_update_layuot;
	/**
	 * The adapter is built on this exact list object, so once an adapter exists, new data has to
	 * be cleared and added in place rather than assigned.
	 */
	private List<JokeBean> jokeBeanList = new ArrayList<JokeBean>();
	/**
	 * Current and last page as reported by the server; onLoad requests another page only while
	 * thisPage < maxPage.
	 */
	private int thisPage = 1;
	private int maxPage = 1;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContext = getActivity();
		pageView = inflater.inflate(R.layout.fragment_smile_picture, null);
		pictureList = (ListView) pageView.findViewById(R.id.picture_list);
		// The header is added before any adapter is set, which ListView requires on older platform
		// versions.
		pictureList.addHeaderView(new View(mContext));
		toast_update_layuot = (TextView) pageView.findViewById(R.id.toast_update_layuot);
		myColors = new MyColors(mContext);
		mHttpUtil = HttpUtilNew.getInstents(mContext);
		// Reset so that refreshData builds a new adapter for this freshly inflated ListView, even
		// if the fragment instance outlived an earlier view.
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
		jokeBeanList = ((List<JokeBean>) SharepreferenceUtil.getObject(mContext, SharepreferenceUtil.PLAY_BAD_JOKE_BEAN, SharepreferenceUtil.PLAY_BAD_JOKE_BEAN_INFO));

		// 有就刷新数据到界面
		if (jokeBeanList != null && !jokeBeanList.isEmpty()) {
			refreshData();
			//设置list滚动位置
			int position = SharepreferenceUtil.getPLAY_BAD_JOKE_BEAN_INFO_SEEKBAR_P(mContext);
			int top = SharepreferenceUtil.getPLAY_BAD_JOKE_BEAN_INFO_SEEKBAR_TOP(mContext);
			// Restores the item index and pixel offset that onDestroy saved from the
			// RefreshLayout.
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
		// The nationwide city value sends an empty city filter; any other city name is passed
		// through as the filter.
		if (HostMainActivity.locationCity.equals("全国市")) {
			mHttpUtil.getJokeList(mContext, token, page, "3", HttpUtilNew.JOKE_ORDER_BY_CREATEDATE, "", mHandler, isRequest);
		} else {
			mHttpUtil.getJokeList(mContext, token, page, "3", HttpUtilNew.JOKE_ORDER_BY_CREATEDATE, HostMainActivity.locationCity, mHandler, isRequest);
		}
	}

	// 处理请求到的数据，并更新页面
	protected void updateData(JokeListBean.JokeData data) {
		// An empty page field leaves its counter unchanged; e.g. pageNumber "2" and pageCount "7"
		// give thisPage 2 and maxPage 7, so the next onLoad asks for page "3".
		if (!data.getPageNumber().equals("")) {
			thisPage = Integer.parseInt(data.getPageNumber());
		}

		if (!data.getPageCount().equals("")) {
			maxPage = Integer.parseInt(data.getPageCount());
		}
		// Only appends; the refresh path in mHandler clears the list before calling this, the
		// load-more path does not.
		jokeBeanList.addAll(data.getList());
		//刷新
		refreshData();
	}

	/**
	 * 加载更多
	 */
	@Override
	public void onLoad() {
		// With thisPage 7 and maxPage 7 nothing is sent, so the loading footer is switched off
		// here, since no reply will reach mHandler.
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
			// Runs for every message, ERROR included, so the pull-down spinner is stopped by any
			// reply.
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
								// Cleared in place so the adapter, which holds this list, sees
								// page 1 replace the old rows.
								jokeBeanList.clear();
							}
							HostMainActivity.stopRefreshAnimation();
							updateData(bean.getData());
							// Jumps to the top, which overrides any scroll position restored in
							// initData.
							pictureList.setSelection(0);
							startRefreshAnimation(bean.getData().getPageSize());
						} else if (bean.errors != null && !bean.errors.isEmpty()) {
							T.showLong(mContext, bean.errors.get(0).errorMsg);
						}
					}
				} else {
					JokeListBean bean = (JokeListBean) msg.obj;
					// Load-more replies switch the footer off whether or not the request
					// succeeded.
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
				// A failed request only ends load-more here; the refresh spinner was already
				// stopped above.
				myRefreshListView.setLoading(false);
				break;
			}
		}
	};

	/**
	 * 刷新页面数据
	 */
	private void refreshData() {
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
			// Stored under the keys that initData reads, together with the position and offset it
			// restores.
			SharepreferenceUtil.saveObject(jokeBeanList, mContext, SharepreferenceUtil.PLAY_BAD_JOKE_BEAN, SharepreferenceUtil.PLAY_BAD_JOKE_BEAN_INFO);
			SharepreferenceUtil.savePLAY_BAD_JOKE_BEAN_INFO_SEEKBAR_TOP(myRefreshListView.getChildTop(), mContext);
			SharepreferenceUtil.savePLAY_BAD_JOKE_BEAN_INFO_SEEKBAR_P(myRefreshListView.getPosition(), mContext);
		}
		super.onDestroy();
	}
	
	/**
	 * 显示更新条数并自动隐藏
	 * @param pageSize 更新的条数
	 */
	private void startRefreshAnimation(String pageSize) {
		// Fades the banner from opaque to transparent over 2000 ms; setFillAfter keeps it
		// transparent afterwards, so it disappears without a visibility change. The count shown is
		// the server's page size string.
		Animation alphaAnimation = new AlphaAnimation(1.0F, 0.0F);
		alphaAnimation.setDuration(2000L); //设置动画持续时间
		alphaAnimation.setFillAfter(true);
		toast_update_layuot.setText("为您更新"+pageSize+"条");
		toast_update_layuot.setVisibility(View.VISIBLE);
		toast_update_layuot.startAnimation(alphaAnimation);
	}
}
