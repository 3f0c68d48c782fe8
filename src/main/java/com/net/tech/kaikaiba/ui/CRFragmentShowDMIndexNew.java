/*
 * Shows a paged grid of show entries and a row of member avatars, filling both from lists cached
 * in preferences before the first network request and saving them back in onDestroy.
 * Pull-to-refresh asks for page "1" with the isRefresh flag and also reloads the members. The load
 * listener asks for page thisPage + 1 with isMore while thisPage is below maxPage. Every response
 * comes back through mHandler, which compares msg.arg1 with isRefresh to decide between replacing
 * and appending to list, then creates or notifies the adapter. Tapping an entry opens a photo or a
 * video detail screen.
 */
package com.net.tech.kaikaiba.ui;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.bean.BannerBean;
import com.net.tech.kaikaiba.bean.ShowDMIndexListBean;
import com.net.tech.kaikaiba.bean.ShowTimeMemberBean;
import com.net.tech.kaikaiba.http.HttpUtilNew;
import com.net.tech.kaikaiba.myview.GridViewWithHeaderAndFooter;
import com.net.tech.kaikaiba.myview.RefreshLayoutFroGridView;
import com.net.tech.kaikaiba.ui.adapter.CRShowDMIndexNewAdapter;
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

public class CRFragmentShowDMIndexNew extends Fragment implements
		android.view.View.OnClickListener, SwipeRefreshLayout.OnRefreshListener,
		RefreshLayoutFroGridView.OnLoadListener, AdapterView.OnItemClickListener {

	private static final String TAG = "StaggeredGridActivityFragment";
	private ArrayList<String> mData;
	private GridViewWithHeaderAndFooter mGridView;
	private BannerBean.Banner banner;
	private Context mContext;
	private View mListViewFooter;
	private boolean mHasRequestedMore;
	private CRShowDMIndexNewAdapter mAdapter;
	private RefreshLayoutFroGridView myRefreshListView;

	/**
	 * Backing list handed to the adapter; it is only changed in place with clear and addAll, so
	 * notifyDataSetChanged picks up new rows without a new adapter.
	 */
	private List<ShowDMIndexListBean.ShowDMIndex.ShowDMSingle> list = new ArrayList<ShowDMIndexListBean.ShowDMIndex.ShowDMSingle>();

	/**
	 * Members currently shown, kept separate from the layout so they can be saved even when no
	 * avatar row exists.
	 */
	private List<ShowTimeMemberBean.ShowTimeMember.ShowTimeMemberSingle> Memberlist = new ArrayList<ShowTimeMemberBean.ShowTimeMember.ShowTimeMemberSingle>();

	public @Override void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeping the instance across configuration changes lets list, paging counters and the
		// adapter survive while only the view is rebuilt.
		setRetainInstance(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContext = getActivity();
		View view = inflater.inflate(R.layout.activity_show_dm_index,
				container, false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Shared by every avatar load: one placeholder for loading, empty URI and failure, RGB_565
		// to use two bytes per pixel, and both memory and disk caching.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.icon_default_img)
				.showImageForEmptyUri(R.drawable.icon_default_img)
				.showImageOnFail(R.drawable.icon_default_img)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true).build();

		// One footer view serves both as the grid footer and as the refresh layout's loading
		// indicator, so they show the same state.
		mListViewFooter = LayoutInflater.from(mContext).inflate(
				R.layout.listview_footer, null, false);
		mGridView = (GridViewWithHeaderAndFooter) getView().findViewById(R.id.grid_view);

		myRefreshListView = (RefreshLayoutFroGridView) getView().findViewById(
				R.id.swipeRefreshLayout);
		SettingSRLayout.SRLayoutSet(myRefreshListView);
		myRefreshListView.setOnRefreshListener(this);
		myRefreshListView.setOnLoadListener(this);
		myRefreshListView.setListViewFooter(mListViewFooter);

		// Runs before the header and footer are added; it may attach the adapter at once from
		// cached data, and it starts the first network request.
		initData();
		View headerView = new View(mContext);
		mGridView.addHeaderView(headerView);
		mGridView.addFooterView(mListViewFooter);
		mGridView.setOnItemClickListener(this);
	}

	private void onLoadMoreItems() {
		// Example: thisPage 2 sends "3" with isMore, so the handler appends the rows instead of
		// clearing the list.
		requestShowTimeList(isMore, thisPage + 1 + "");
	}

	private ShowDMIndexListBean.ShowDMIndex.ShowDMSingle selectBean;

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view,
			int position, long id) {

		// The click position is used directly as an index into list.
		selectBean = list.get(position);

		// Entries with a picture URL open the photo screen and all others the video screen; both
		// get the same extras, with isCharge fixed at "0" and the whole bean attached.
		if (selectBean.getPictureUrl() != null) {
			Intent intent = new Intent(mContext, ShowDMPhotoDetails.class);
			intent.putExtra("albumID", selectBean.getAlbumID());
			intent.putExtra("smileID", selectBean.getCreatedBy());
			intent.putExtra("isCharge", "0");
			intent.putExtra("bean", selectBean);
			mContext.startActivity(intent);
		} else {
			Intent intent = new Intent(mContext, ShowDMVideoDetails.class);
			intent.putExtra("albumID", selectBean.getAlbumID());
			intent.putExtra("smileID", selectBean.getCreatedBy());
			intent.putExtra("isCharge", "0");
			intent.putExtra("bean", selectBean);
			mContext.startActivity(intent);
		}
	}

	private TextView join_showtime_number_txt;

	private DisplayImageOptions options;

	private LinearLayout persion_layout;

	private boolean hidden;

	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

	/**
	 * Request-type flags sent with each request and compared with msg.arg1 in mHandler: 0 replaces
	 * the list, 1 appends.
	 */
	public int isRefresh = 0;
	public int isMore = 1;

	// 发起请求
	private void requestShowTimeList(int isRequest, String page) {

		String token = SharepreferenceUtil.getUserAccessToken(mContext);

		// When the city equals this literal no city filter is sent (empty string); any other city
		// is passed through unchanged.
		if(HostMainActivity.locationCity.equals("全国市")){
			HttpUtilNew.getInstents(mContext).getShowDMIndex(mContext, token,
					page, "", isRequest, mHandler);
		}else{
			HttpUtilNew.getInstents(mContext).getShowDMIndex(mContext, token,
					page, HostMainActivity.locationCity, isRequest, mHandler);
		}
	}

	/**
	 * Both come from the server's paging fields; starting both at 1 means onLoad fetches nothing
	 * more until a response reports a larger page count.
	 */
	private int thisPage = 1;
	private int maxPage = 1;

	private void refreshData() {
		// The first call, or one after the grid lost its adapter, wraps list in a new adapter;
		// later calls only notify, since the adapter already holds the same list.
		if (mAdapter == null || mGridView.getAdapter() == null) {
			mAdapter = new CRShowDMIndexNewAdapter(getActivity(), list);
			mGridView.setAdapter(mAdapter);
		} else {
			mAdapter.notifyDataSetChanged();
		}
	}

	protected void updateData(ShowDMIndexListBean.ShowDMIndex showDMIndex) {
		// Empty paging fields keep the previous values; other values go through Integer.parseInt,
		// which throws NumberFormatException on non-numeric text. Example: pageNumber "2" and
		// pageCount "5" give thisPage 2 and maxPage 5, so loading continues up to page 5.
		if (!showDMIndex.getPageNumber().equals("")) {
			thisPage = Integer.parseInt(showDMIndex.getPageNumber());
		}
		if (!showDMIndex.getPageCount().equals("")) {
			maxPage = Integer.parseInt(showDMIndex.getPageCount());
		}
		// Always appends; on a refresh the handler has already cleared the list.
		list.addAll(showDMIndex.getList());
		refreshData();
	}

	// 分享
	private void postShare() {
		ShareUtil.getShare(
				mContext,
				"您的好友邀您参与showtime，展示最独特的你",
				"",
				"", "4");

	}

	// 见面会上方用户数据更新
	@SuppressLint("NewApi")
	protected void refreshMember(
			List<ShowTimeMemberBean.ShowTimeMember.ShowTimeMemberSingle> members) {
		// The list is replaced before the layout check, so the new members are still saved in
		// onDestroy when there is no avatar row.
		Memberlist.clear();
		Memberlist.addAll(members);
		if (persion_layout == null) {
			return;
		}
		persion_layout.removeAllViews();
		// One inflated icon view per member, sized to wrap its content.
		for (int i = 0; i < Memberlist.size(); i++) {
			ActionBar.LayoutParams lp = new ActionBar.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			View view = LinearLayout.inflate(mContext,
					R.layout.item_join_member_icon, null);
			ImageView img = (ImageView) view.findViewById(R.id.member_icon_img);
			getImageView(Memberlist.get(i), img);
			view.setLayoutParams(lp);
			persion_layout.addView(view);
		}
	}

	private void getImageView(
			ShowTimeMemberBean.ShowTimeMember.ShowTimeMemberSingle singleMember,
			ImageView img) {
		img.setAdjustViewBounds(true);
		ImageLoader.getInstance().displayImage(singleMember.getSmallPhotoUrl(), img,
				options, animateFirstListener);
	}

	// 初始化 数据
	private void initData() {
		// Unchecked cast of whatever was saved under these keys; only a non-empty cached list
		// replaces the current rows.
		List<ShowDMIndexListBean.ShowDMIndex.ShowDMSingle> saveList = (List<ShowDMIndexListBean.ShowDMIndex.ShowDMSingle>) SharepreferenceUtil
				.getObject(mContext, SharepreferenceUtil.SHOW_DM_BEAN, SharepreferenceUtil.SHOW_DM_BEAN_INFO);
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
			refreshMember(Memberlist);
		}
		// The first request is a refresh of page "1", so its response replaces the cached rows
		// rather than appending to them.
		requestShowTimeList(isRefresh, "1");
	}

	private void reuqestgetShowTimeMember() {
		HttpUtilNew.getInstents(mContext).getShowTimeMember(mContext, "1",
				mHandler, isRefresh);
	}

	// 刷新界面数据
	@Override
	public void onRefresh() {
		// Both requests answer through mHandler: the page-1 list as SHOW_DM_LIST and the members
		// as SHOWTIME_MEMBERS.
		requestShowTimeList(isRefresh, "1");
		reuqestgetShowTimeMember();
	}

	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);

			// Every message, success or error, ends the pull-to-refresh spinner.
			if (myRefreshListView != null && myRefreshListView.isRefreshing()) {
				myRefreshListView.setRefreshing(false);
			}

			switch (msg.what) {

			// 首页showtime 发起见面会返回 （含刷新 上拉加载）
			case HttpUtilNew.SHOW_DM_LIST:
				if (myRefreshListView != null) {
					myRefreshListView.setLoading(false);
				}
				ShowDMIndexListBean bean = (ShowDMIndexListBean) msg.obj;
				if (bean != null && bean.success.equals("true")) {
					if (bean.getData().getList() != null) {
						// A response with a null list changes nothing; otherwise a refresh clears
						// old rows first and a load-more keeps them.
						if (msg.arg1 == isRefresh) {
							list.clear();
						} else {
							mHasRequestedMore = false;
						}
						updateData(bean.getData());
					}
				} else {
					// A failed response shows the server's error text; a null bean shows nothing.
					if (bean != null) {
						T.showShort(mContext, bean.getErrorMessage());
					}
				}
				break;

			// Clears the footer loading state so the next load can start, then shows a network
			// error toast.
			case HttpUtilNew.ERROR:
				if (myRefreshListView != null) {
					myRefreshListView.setLoading(false);
				}
				// 网络出错
				T.showShort(mContext, "网络异常");
				break;
			case HttpUtilNew.SHOWTIME_MEMBERS:
				ShowTimeMemberBean Memberbean = (ShowTimeMemberBean) msg.obj;
				if (Memberbean != null && Memberbean.success.equals("true")) {
					refreshMember(Memberbean.getData().getList());
					if (join_showtime_number_txt != null) {
						join_showtime_number_txt.setText(Memberbean.getData()
								.getTotalCount());// 更新数字
					}
				} else {
					if (Memberbean != null) {
						T.showShort(mContext, Memberbean.getErrorMessage());
					}
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.show_time_list_top_img:
			intent = new Intent(mContext, ShowTimeDetialActivityForID.class);

			// Target "0" opens the show screen with the link as showID, "1" opens the link in a
			// web view; other targets or a null banner do nothing.
			if (banner != null) {
				if (banner.getTarget().equals("0")) {
					intent.putExtra("showID", banner.getLink());
					mContext.startActivity(intent);
				} else if (banner.getTarget().equals("1")) {
					DialogUtil.goToWebView(banner.getLink(), mContext);
				}
			}

			break;
		case R.id.show_time_check_more:
			intent = new Intent(mContext, MemberListActivity.class);
			mContext.startActivity(intent);
			break;
		case R.id.persion_layout:
			intent = new Intent(mContext, MemberListActivity.class);
			mContext.startActivity(intent);
			break;
		case R.id.showtime_release_but:// 发布秀场
			// Opens the type picker only when checkLogin returns true.
			if (SharepreferenceUtil.checkLogin(mContext)) {
				intent = new Intent(mContext, ShowDMSelectType.class);
				mContext.startActivity(intent);
			}
			break;
		case R.id.showtime_share:
			postShare();// 分享
			break;
		default:
			break;
		}
	}
	

	private static class AnimateFirstDisplayListener extends
			SimpleImageLoadingListener {
		/**
		 * Static and synchronized, so it is shared by every listener instance and grows by one
		 * entry per distinct URI loaded.
		 */
		static final List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					// Each URI fades in over 500 ms only on its first load; later loads of the
					// same URI appear without animation.
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Saving both lists here lets the next initData show them before the network answers.
		if (list != null) {
			SharepreferenceUtil.saveObject(list, mContext, SharepreferenceUtil.SHOW_DM_BEAN,
					SharepreferenceUtil.SHOW_DM_BEAN_INFO);
		}
		if (Memberlist != null) {
			SharepreferenceUtil.saveObject(Memberlist, mContext,
					SharepreferenceUtil.SHOWTIME_MEMBER_BEAN, SharepreferenceUtil.SHOWTIME_MEMBER_BEAN_INFO);
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Stored so onResume can skip refresh while the fragment is hidden.
		this.hidden = hidden;

		if (!hidden) {
			refresh();
		}
	}

	private void refresh() {
	}

	@Override
	public void onResume() {
		super.onResume();
		if (!hidden) {
			refresh();
		}
	}

	@Override
	public void onLoad() {
		// Example: thisPage 2 and maxPage 3 request page 3; once thisPage reaches maxPage the call
		// only clears the loading state.
		if (thisPage < maxPage) {
			onLoadMoreItems();
		} else {
			myRefreshListView.setLoading(false);
		}
	}
}
