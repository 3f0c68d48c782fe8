/*
 * Shows a paged staggered grid of show-time posts under a header holding a banner image, avatars
 * of joined members, a member count and release and share buttons. Cached post and member lists
 * are read back from shared preferences when the views are built and written out again in
 * onDestroy. Every network call goes through HttpUtilNew with mHandler as the callback, and the
 * handler dispatches on msg.what. For list replies, msg.arg1 tells a reload apart from a next-page
 * load. Because the instance is retained, the lists, adapter and paging counters outlive the
 * views, which are rebuilt on each onActivityCreated.
 */
package com.net.tech.kaikaiba.ui;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.etsy.android.grid.StaggeredGridView;
import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.bean.BannerBean;
import com.net.tech.kaikaiba.bean.BaseBean;
import com.net.tech.kaikaiba.bean.ShowTimeBean;
import com.net.tech.kaikaiba.bean.ShowTimeListBean;
import com.net.tech.kaikaiba.bean.ShowTimeMemberBean;
import com.net.tech.kaikaiba.http.HttpUtilNew;
import com.net.tech.kaikaiba.ui.adapter.CRShowTimeAdapter;
import com.net.tech.kaikaiba.ui.share.ShareUtil;
import com.net.tech.kaikaiba.util.DialogUtil;
import com.net.tech.kaikaiba.util.SettingSRLayout;
import com.net.tech.kaikaiba.util.SharepreferenceUtil;
import com.net.tech.kaikaiba.util.T;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class CRFragmentShowTime extends Fragment implements View.OnClickListener,
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps this instance across activity recreation. Fields such as list, mAdapter, the page
		// counters and selectBean survive while the views are inflated again, which is why
		// onActivityCreated reattaches an existing adapter.
		setRetainInstance(true);
	}

	private static final String TAG = "StaggeredGridActivityFragment";

	private StaggeredGridView mGridView;
	/**
	 * Last value passed to onHiddenChanged, false until then. onResume reloads members only while
	 * it is false.
	 */
	private boolean hidden;

	/**
	 * Guard that lets onScroll issue one next-page request at a time. It is set when a page is
	 * requested and cleared by page replies in mHandler and by onRefresh.
	 */
	private boolean mHasRequestedMore;
	private CRShowTimeAdapter mAdapter;
	private ArrayList<String> mData;
	private Context mContext;
	private BannerBean.Banner banner;
	private LinearLayout persion_layout;
	private TextView join_showtime_number_txt;
	private SwipeRefreshLayout show_time_refreshlayout;
	/**
	 * Passed by reference to CRShowTimeAdapter, so changing it and calling notifyDataSetChanged
	 * updates the grid. Grid position p maps to index p - 1 because the header takes position 0.
	 */
	private List<ShowTimeBean> list = new ArrayList<ShowTimeBean>();
	private List<ShowTimeMemberBean.ShowTimeMember.ShowTimeMemberSingle> Memberlist = new ArrayList<ShowTimeMemberBean.ShowTimeMember.ShowTimeMemberSingle>();
	/**
	 * Request-type codes passed to getShowTimeList and echoed back as msg.arg1. The handler
	 * compares arg1 with isRefresh to choose between replacing and appending.
	 */
	public int isRefresh = 0;
	public int isMore = 1;
	/**
	 * Both counters start at 1, so onScroll requests no further page until a reply sets a larger
	 * page count.
	 */
	private int thisPage = 1;// 当前页
	private int maxPage = 1;// 总页数
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	/**
	 * Item last tapped. The payment reply marks this bean as paid and opens it, so it must still
	 * hold the tapped item when that reply arrives.
	 */
	private ShowTimeBean selectBean;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContext=getActivity();
		return inflater.inflate(R.layout.activity_sgv, container, false);
	}

	private DisplayImageOptions options;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Shows the default image while loading, for an empty URI and on failure. RGB_565 uses 2
		// bytes per pixel instead of 4. These options must exist before initTopPic and
		// refreshMember pass them to the loader.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.icon_default_img)
				.showImageForEmptyUri(R.drawable.icon_default_img)
				.showImageOnFail(R.drawable.icon_default_img)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).cacheInMemory(
						true).cacheOnDisk(true).considerExifParams(true)
				.build();

		mGridView = (StaggeredGridView) getView().findViewById(R.id.grid_view);
		show_time_refreshlayout = (SwipeRefreshLayout) getView()
				.findViewById(R.id.show_time_refreshlayout);
		SettingSRLayout.SRLayoutSet(show_time_refreshlayout);
		show_time_refreshlayout.setOnRefreshListener(this);

		// The header and its click targets are built and attached to each newly inflated grid.
		if (mGridView.getHeaderViewsCount() == 0) {
			final LayoutInflater layoutInflater = getActivity()
					.getLayoutInflater();
			View header = layoutInflater.inflate(R.layout.gridview_header_view,
					null);

			Button showtime_release_but = (Button) header
					.findViewById(R.id.showtime_release_but);
			Button showtime_share = (Button) header
					.findViewById(R.id.showtime_share);
			LinearLayout show_time_check_more = (LinearLayout) header
					.findViewById(R.id.show_time_check_more);
			ImageView show_time_list_top_img = (ImageView) header
					.findViewById(R.id.show_time_list_top_img);
			show_time_list_top_img.setOnClickListener(this);
			show_time_check_more.setOnClickListener(this);
			showtime_release_but.setOnClickListener(this);
			showtime_share.setOnClickListener(this);
			persion_layout = (LinearLayout) header
					.findViewById(R.id.persion_layout);
			persion_layout.setOnClickListener(this);
			join_showtime_number_txt = (TextView) header
					.findViewById(R.id.join_showtime_number_txt);
			mGridView.addHeaderView(header);

			initTopPic(show_time_list_top_img);
		}
		// On a retained instance the adapter survives from the earlier views and is set on the new
		// grid. On first creation it is null and refreshData creates it once data arrives.
		if (mAdapter != null)
			mGridView.setAdapter(mAdapter);
		initData();
		mGridView.setOnScrollListener(this);
		mGridView.setOnItemClickListener(this);
	}

	private void initTopPic(ImageView show_time_list_top_img) {
		// Reads the cached banner stored under key "21". When it is null, no image is loaded and
		// taps on the image do nothing.
		banner = (BannerBean.Banner) SharepreferenceUtil.getObject(mContext,
				SharepreferenceUtil.SYSTEM_BANNER, "21");
		if (banner != null)
			ImageLoader.getInstance().displayImage(banner.getBackImage(),
					show_time_list_top_img, options, animateFirstListener);

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		Log.d(TAG, "onScrollStateChanged:" + scrollState);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (!mHasRequestedMore) {
			// Loads more once the last visible position reaches the end. For example, with
			// firstVisibleItem 8, visibleItemCount 4 and totalItemCount 12, lastInScreen is 12, so
			// with thisPage 1 and maxPage 3 page 2 is requested.
			final int lastInScreen = firstVisibleItem + visibleItemCount;
			if (lastInScreen >= totalItemCount && thisPage < maxPage) {
				mHasRequestedMore = true;
				onLoadMoreItems();
			}
		}
	}

	private void onLoadMoreItems() {
		// thisPage advances only when the reply reaches updateData, so a failed request asks for
		// the same page again.
		requestShowTimeList(isMore, (thisPage + 1) + "");
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {
		// the header view takes position 0 and is ignored
		if (position < 1)
			return;
		selectBean = list.get(position - 1);
		// A paid show-time the viewer neither paid for nor released asks to pay first
		if (selectBean.getIsCharge().equals("1") && !selectBean.getIsPay().equals("1")
				&& !selectBean.getCreatedBy().equals(SharepreferenceUtil.getSmileID(mContext))) {
			String content = "该ShowTime需付费，是否支付" + selectBean.getChargeAmount() + "开开币？";
			DialogUtil.getTipBox(mContext, content, new DialogInterface.OnClickListener() {public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					// The payment request is sent only when checkLogin returns true; otherwise the
					// dialog just closes.
					if (SharepreferenceUtil.checkLogin(mContext)) {
						String token = SharepreferenceUtil.getUserAccessToken(mContext);
						HttpUtilNew.getInstents(mContext).getShowTimePayMent(mContext, token, selectBean.getShowID(), mHandler);
					}
				}
			});
			return;
		}
		// Free, already paid or own items open the detail screen with the bean in the "bean"
		// extra.
		Intent intent = new Intent(mContext, ShowTimeDetialActivity.class);
		intent.putExtra("bean", selectBean);
		mContext.startActivity(intent);
	}

	private void requestShowTimeList(int isRequest, String page) {
		String token = SharepreferenceUtil.getUserAccessToken(mContext);
		HttpUtilNew.getInstents(mContext).getShowTimeList(mContext, token,
				page, isRequest, mHandler);
	}

	/**
	 * 加载数据
	 * 
	 * @return void
	 */
	private void refreshData() {
		// Creates the adapter lazily over the shared list the first time data exists, and
		// afterwards only notifies it.
		if (mAdapter == null) {
			mAdapter = new CRShowTimeAdapter(getActivity(), list);
			mGridView.setAdapter(mAdapter);
		} else {
			mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 更新数据
	 * 
	 * @param data
	 */
	protected void updateData(ShowTimeListBean.ShowTimeData data) {
		// An empty string leaves the counter unchanged. For example, pageNumber "2" and pageCount
		// "5" give thisPage 2 and maxPage 5, so scrolling can request page 3.
		if (!data.getPageNumber().equals(""))
			thisPage = Integer.parseInt(data.getPageNumber());
		if (!data.getPageCount().equals(""))
			maxPage = Integer.parseInt(data.getPageCount());
		// Always appends. A reload empties list in mHandler first, so the new page replaces the
		// old items.
		list.addAll(data.getList());
		refreshData();
	}

	private void postShare() {
		ShareUtil.getShare(mContext, "您的好友邀您参与showtime，展示最独特的你", "", "", "4");
	}

	@SuppressLint("NewApi")
	protected void refreshMember(
			List<ShowTimeMemberBean.ShowTimeMember.ShowTimeMemberSingle> members) {
		// Clears and refills the copy so that repeated calls do not pile up entries, and
		// Memberlist ends up matching what is saved in onDestroy.
		Memberlist.clear();
		Memberlist.addAll(members);
		// Removes the old avatars so the row shows only the members of this call.
		if (persion_layout != null)
			persion_layout.removeAllViews();
		for (int i = 0; i < Memberlist.size(); i++) {
			// One inflated avatar view per member, each sized to its content.
			ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT,
					ActionBar.LayoutParams.WRAP_CONTENT);
			View view = LinearLayout.inflate(mContext,
					R.layout.item_join_member_icon, null);
			ImageView img = (ImageView) view
					.findViewById(R.id.member_icon_img);
			getImageView(Memberlist.get(i), img);
			view.setLayoutParams(lp);
			persion_layout.addView(view);
		}
	}

	private void getImageView(
			ShowTimeMemberBean.ShowTimeMember.ShowTimeMemberSingle singleMember,
			ImageView img) {
		// Keeps the avatar's aspect ratio when the loaded bitmap sets the view size.
		img.setAdjustViewBounds(true);
		ImageLoader.getInstance().displayImage(singleMember.getSmallPhotoUrl(),
				img, options, animateFirstListener);
	}

	private void initData() {
		// Restores the list saved in onDestroy. A non-empty cache is shown right away, before any
		// network reply.
		List<ShowTimeBean> saveList = (List<ShowTimeBean>) SharepreferenceUtil
				.getObject(mContext, SharepreferenceUtil.SHOWTIME_BEAN,
						SharepreferenceUtil.SHOWTIME_BEAN_INFO);
		if (saveList != null && !saveList.isEmpty()) {
			list.clear();
			list.addAll(saveList);
			refreshData();
		}
		List<ShowTimeMemberBean.ShowTimeMember.ShowTimeMemberSingle> savememberlist = (List<ShowTimeMemberBean.ShowTimeMember.ShowTimeMemberSingle>) SharepreferenceUtil
				.getObject(mContext, SharepreferenceUtil.SHOWTIME_MEMBER_BEAN,
						SharepreferenceUtil.SHOWTIME_MEMBER_BEAN_INFO);
		if (savememberlist != null && !savememberlist.isEmpty()) {
			Memberlist.clear();
			Memberlist.addAll(savememberlist);
			refreshMember(savememberlist);
		}

		// Page 1 is requested as a reload, so its reply clears the cached entries and replaces
		// them. Members are not requested here; onResume and onHiddenChanged do that.
		requestShowTimeList(isRefresh, "1");
	}

	private void reuqestgetShowTimeMember() {
		// Requests page "1" of members; the reply arrives as SHOWTIME_MEMBERS.
		HttpUtilNew.getInstents(mContext).getShowTimeMember(mContext, "1",
				mHandler, isRefresh);
	}

	@Override
	public void onRefresh() {
		// Reset so that paging works again after a pull-to-refresh, even if an earlier page
		// request never got a reply.
		mHasRequestedMore = false;
		requestShowTimeList(isRefresh, "1");
		reuqestgetShowTimeMember();
	}

	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Any message, error replies included, stops the refresh spinner.
			if (show_time_refreshlayout != null
					&& show_time_refreshlayout.isRefreshing())
				show_time_refreshlayout.setRefreshing(false);
			switch (msg.what) {
			case HttpUtilNew.SHOWTIME_LIST:
				ShowTimeListBean bean = (ShowTimeListBean) msg.obj;
				if (msg.arg1 != isRefresh)
					mHasRequestedMore = false;
				// An unsuccessful reply shows its error message, while a null bean is ignored
				// without a message.
				if (bean != null && bean.success.equals("true")) {
					if (bean.getData().getList() != null) {
						// arg1 carries the request type passed to getShowTimeList, so a reload
						// (isRefresh) replaces the list, while a page load appends and clears
						// mHasRequestedMore. That flag is also cleared for any page reply and on
						// pull-to-refresh, so a failed page request does not block later ones.
						if (msg.arg1 == isRefresh) {
							list.clear();
						} else {
							mHasRequestedMore = false;
						}
						updateData(bean.getData());
					}
				} else {
					if (bean != null)
						T.showShort(mContext, bean.getErrorMessage());
				}

				break;
			case HttpUtilNew.SHOWTIME_MEMBERS:
				ShowTimeMemberBean Memberbean = (ShowTimeMemberBean) msg.obj;
				if (Memberbean != null && Memberbean.success.equals("true")) {
					// Rebuilds the avatar row and shows the total member count from the same
					// reply.
					refreshMember(Memberbean.getData().getList());
					join_showtime_number_txt.setText(Memberbean.getData()
							.getTotalCount());
				}
				break;
			case HttpUtilNew.SHOWTIME_PAYMENT:
				// 支付成功消息回调
				BaseBean baseBean = (BaseBean) msg.obj;
				if (baseBean != null && baseBean.success.equals("true")) {
					T.showShort(mContext, "支付成功");
					Intent intent = new Intent(mContext,
							ShowTimeDetialActivity.class);
					// Marks the local bean as paid so that a later tap opens it directly, and
					// notifies the adapter so the grid redraws the item.
					selectBean.setIsPay("1");
					intent.putExtra("bean", selectBean);
					mContext.startActivity(intent);
					mAdapter.notifyDataSetChanged();
				} else if (baseBean != null) {
					T.showShort(mContext, baseBean.getErrorMessage());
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

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Banner target "0" opens the detail screen by ID, using the link as showID, and target
		// "1" opens the link in a web view. Any other target, or a null banner, does nothing.
		case R.id.show_time_list_top_img:
			Intent intent = new Intent(mContext, ShowTimeDetialActivityForID.class);
			if (banner != null) {
				if (banner.getTarget().equals("0")) {
					intent.putExtra("showID", banner.getLink());
					mContext.startActivity(intent);
				} else if(banner.getTarget().equals("1")){
					DialogUtil.goToWebView(banner.getLink(), mContext);
				}
			}
			break;
		// The check-more row and the avatar row both open the member list.
		case R.id.show_time_check_more:
			Intent intent_check = new Intent(mContext,
					MemberListActivity.class);
			mContext.startActivity(intent_check);
			break;
		case R.id.persion_layout:
			Intent intent_Member = new Intent(mContext, MemberListActivity.class);
			mContext.startActivity(intent_Member);
			break;
		case R.id.showtime_release_but:
			// Opening the release screen requires checkLogin to return true.
			if (SharepreferenceUtil.checkLogin(mContext)) {
				Intent intent_release = new Intent(mContext,
						ShowTimeReleaseActivity.class);
				mContext.startActivity(intent_release);
			}
			break;
		case R.id.showtime_share:
			postShare();
			break;
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Saves both lists under their keys so that initData can show them the next time the
		// fragment is created.
		if (list != null)
			SharepreferenceUtil.saveObject(list, mContext,
					SharepreferenceUtil.SHOWTIME_BEAN, SharepreferenceUtil.SHOWTIME_BEAN_INFO);
		if (Memberlist != null)
			SharepreferenceUtil.saveObject(Memberlist, mContext,
					SharepreferenceUtil.SHOWTIME_MEMBER_BEAN,
					SharepreferenceUtil.SHOWTIME_MEMBER_BEAN_INFO);
	}

	/**
	 * The URI list is static and synchronized, so it is shared by every listener and every load.
	 * Each URI fades in over 500 ms only on its first successful load in the process, and the list
	 * grows by one entry per new URI.
	 */
	private static class AnimateFirstDisplayListener extends
			SimpleImageLoadingListener {

		static final List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Stores the flag for onResume; becoming visible again reloads only the member header.
		this.hidden = hidden;
		if (!hidden) {
			refresh();
		}
	}

	/**
	 * Reloads only the member row and count, not the grid, which refreshes through onRefresh and
	 * scrolling.
	 */
	private void refresh() {
		reuqestgetShowTimeMember();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each resume while visible asks for the member list again.
		if (!hidden) {
			refresh();
		}
	}
}
