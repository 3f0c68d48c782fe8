/*
 * Shows a paged staggered grid of show items under a header that holds a banner image, member
 * avatars, and release and share buttons. Each request method passes mHandler to HttpUtilNew; the
 * handler stops the swipe spinner, then either replaces or appends the item list and refreshes the
 * adapter, or rebuilds the member avatars. The scroll listener, the request methods and the
 * handler share thisPage, maxPage, mHasRequestedMore and the search-mode flags to decide which
 * page of which query to load next. The item list is saved to preferences in onDestroy, and
 * initData shows it again before the first page reply arrives.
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
import com.net.tech.kaikaiba.bean.ShowDMIndexListBean;
import com.net.tech.kaikaiba.bean.ShowTimeMemberBean;
import com.net.tech.kaikaiba.http.HttpUtilNew;
import com.net.tech.kaikaiba.ui.adapter.CRShowDMIndexAdapter;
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

public class CRFragmentShowDMIndex extends Fragment implements View.OnClickListener,
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener{
	private static final String TAG = "StaggeredGridActivityFragment";
	private Context mContext;
	private StaggeredGridView mGridView;
	/**
	 * True while a request for an appended page is outstanding; onScroll sends no new page request
	 * until the handler or an error clears it.
	 */
	private boolean mHasRequestedMore;
	private ArrayList<String> mData;
	private List<ShowDMIndexListBean.ShowDMIndex.ShowDMSingle> list = new ArrayList<ShowDMIndexListBean.ShowDMIndex.ShowDMSingle>();
	private List<ShowTimeMemberBean.ShowTimeMember.ShowTimeMemberSingle> Memberlist = new ArrayList<ShowTimeMemberBean.ShowTimeMember.ShowTimeMemberSingle>();
	private CRShowDMIndexAdapter mAdapter;
	private SwipeRefreshLayout show_time_refreshlayout;
	/**
	 * Request modes passed to HttpUtilNew. The handler treats a list reply whose arg1 equals
	 * isRefresh (0) as a reload that clears the list, and any other value, such as isMore (1), as
	 * a page to append.
	 */
	public int isRefresh = 0;
	public int isMore = 1;
	/**
	 * The page last received and the total page count, both taken from the server reply. Because
	 * maxPage starts at 1, onScroll asks for no further page until a reply raises it.
	 */
	private int thisPage = 1;
	private int maxPage = 1;
	private BannerBean.Banner banner;
	private DisplayImageOptions options;
	/**
	 * One listener object is shared by every image load here, so each image URI fades in only
	 * once.
	 */
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	private LinearLayout persion_layout; // 显示参与热情的
	private TextView join_showtime_number_txt; // 显示参与热情的人数
	private ShowDMIndexListBean.ShowDMIndex.ShowDMSingle selectBean;
	/**
	 * Search mode read by onLoadMoreItems: keyword mode is checked first, and when both are false
	 * the city list is used. date and keyWord keep the query text for later pages.
	 */
	private boolean isDate,isKeyWord;
	private String date,keyWord;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fragment instance survives configuration changes, so list, mAdapter and the page
		// counters keep their values while onActivityCreated rebuilds the views.
		setRetainInstance(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContext = getActivity();
		return inflater.inflate(R.layout.activity_sgv, container,false);
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// RGB_565 uses two bytes per pixel instead of four, and IN_SAMPLE_INT decodes large images
		// downscaled by an integer sample factor. The same placeholder is shown while loading, for
		// an empty URI and on failure.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.icon_default_img) // 设置图片在下载期间显示的图片
				.showImageForEmptyUri(R.drawable.icon_default_img)// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.icon_default_img) // 设置图片加载/解码过程中错误时候显示的图片
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).cacheInMemory(true) // 设置下载的图片是否缓存在内存中
				.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
				.considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
				.build(); // 构建完成
		mGridView = (StaggeredGridView) getView().findViewById(R.id.grid_view);
		show_time_refreshlayout = (SwipeRefreshLayout) getView().findViewById(R.id.show_time_refreshlayout); // 下拉刷新控件
		SettingSRLayout.SRLayoutSet(show_time_refreshlayout);
		show_time_refreshlayout.setOnRefreshListener(this);
		// The header views and their listeners are set up each time the view is created, so
		// persion_layout and join_showtime_number_txt always point at the current header.
		View header = getActivity().getLayoutInflater().inflate(
				R.layout.gridview_header_view, null);
		Button showtime_release_but = (Button) header
				.findViewById(R.id.showtime_release_but);
		Button showtime_share = (Button) header.findViewById(R.id.showtime_share);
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
		initTopPic(show_time_list_top_img);
		// This header (banner and show-time members) shifts every item position by one.
		// onItemClick subtracts 1 to match, so adding more headers must change that offset.
		mGridView.addHeaderView(header);
		// On a rebuilt view of a retained instance, the existing adapter is attached to the new
		// grid. On first creation mAdapter is null, and refreshData creates it later.
		if (mAdapter != null) {
			mGridView.setAdapter(mAdapter);
		}
		initData();
		mGridView.setOnScrollListener(this);
		mGridView.setOnItemClickListener(this);
	}

	/**
	 * 初始化top的图片
	 * 
	 * @param show_time_list_top_img
	 */
	private void initTopPic(ImageView show_time_list_top_img) {
		// Reads the banner object cached in preferences. When nothing is cached it stays null, no
		// image is loaded, and the banner click in onClick does nothing.
		banner = (BannerBean.Banner) SharepreferenceUtil.getObject(mContext,SharepreferenceUtil.SYSTEM_BANNER, "21");
		if (banner != null) {
			ImageLoader.getInstance().displayImage(banner.getBackImage(),
					show_time_list_top_img, options, animateFirstListener); // 显示图片加载类
		}
	}

	/**
	 * Receives the replies of every request method in this class. Any message, whatever its type,
	 * first ends the pull-to-refresh animation.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (show_time_refreshlayout != null
					&& show_time_refreshlayout.isRefreshing()) {
				show_time_refreshlayout.setRefreshing(false);
			}
			switch (msg.what) {
			case HttpUtilNew.ERROR:
				// Clearing the flag lets the next scroll to the end retry the page.
				mHasRequestedMore = false;
				T.showShort(mContext, "网络异常");
				break;
			case HttpUtilNew.SHOW_DM_LIST:
				ShowDMIndexListBean bean = (ShowDMIndexListBean) msg.obj;
				// success is compared as a string. A null bean does nothing beyond stopping the
				// spinner, and a successful reply with a null list leaves the grid and the paging
				// flag unchanged.
				if (bean != null && bean.success.equals("true")) {
					if (bean.getData().getList() != null) {
						// A reload empties the list before the new page is added, while an
						// appended page only clears the paging flag. Example: scrolling to the end
						// of page 2 of 4 sends page 3 with isMore, and its reply keeps pages 1 and
						// 2 and adds page 3's items.
						if (msg.arg1 == isRefresh) {
							list.clear();
						}else {
							mHasRequestedMore = false;
						}
						updateData(bean.getData());
					}
				} else if (bean != null) {
					mHasRequestedMore = false;
					T.showShort(mContext, bean.getErrorMessage());
				}
				break;
			case HttpUtilNew.SHOWTIME_MEMBERS://会员列表
				ShowTimeMemberBean Memberbean = (ShowTimeMemberBean) msg.obj;
				if (Memberbean != null
						&& Memberbean.success.equals("true")) {
					// The members replace the whole avatar row, and the header counter shows the
					// server's total count, not the number of avatars drawn.
					refreshMember(Memberbean.getData().getList());
					join_showtime_number_txt.setText(Memberbean.getData()
							.getTotalCount());
				} else if (Memberbean != null) {
					T.showShort(mContext,
							Memberbean.getErrorMessage());
				}
				break;
			default:
				break;
			}

		}
	};

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		Log.d(TAG, "onScrollStateChanged:" + scrollState);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// load the next page once the end of the list is on screen
		if (!mHasRequestedMore) {
			// Example: firstVisibleItem 10 plus visibleItemCount 6 gives 16. With totalItemCount
			// 16, thisPage 1 and maxPage 3, page 2 is requested.
			int lastInScreen = firstVisibleItem + visibleItemCount;
			if (lastInScreen >= totalItemCount && thisPage < maxPage) {
				// The flag is set before the request so the many onScroll calls made while
				// scrolling send only one page request. It is cleared when an appended page
				// arrives or a request fails.
				mHasRequestedMore = true;
				onLoadMoreItems();
			}
		}
	}

	/**
	 * Requests thisPage + 1 with isMore so the reply is appended. The search mode set last decides
	 * which endpoint and query text are reused, checked in the order keyword, date, city.
	 */
	private void onLoadMoreItems() {
		if(isKeyWord){ //根据标题搜索
			requestShowTimeListForKeyWords(isMore, (thisPage+1)+"", keyWord);
		}else if(isDate){ //根据日期搜索
			requestShowTimeListForCross(isMore, (thisPage+1)+"", date);
		}else{
			requestShowTimeList(isMore, (thisPage + 1) + "");
		}

	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {
		// Position 0 is the header added in onActivityCreated and is ignored, so grid positions
		// are one ahead of the list index.
		if (position < 1) {
			return;
		}
		selectBean = list.get(position-1);
		// The item type is chosen by which URL is set. A picture URL opens photo details;
		// otherwise a sound URL opens voice details; an item with neither opens video details. All
		// three screens get the same album ID, creator ID, isCharge "0" and the item itself.
		if(selectBean.getPictureUrl()!=null){ //晒图
			Intent intent = new Intent(mContext,
					ShowDMPhotoDetails.class); // 跳转到晒图详情
			intent.putExtra("albumID", selectBean.getAlbumID());
			intent.putExtra("smileID", selectBean.getCreatedBy());
			intent.putExtra("isCharge", "0");
			intent.putExtra("bean", selectBean);
			mContext.startActivity(intent);
		}else if(selectBean.getSoundUrl()!=null){ //晒声
			Intent intent = new Intent(mContext,
					ShowDMVoiceDetails.class);// 跳转到晒声详情
			intent.putExtra("albumID", selectBean.getAlbumID());
			intent.putExtra("smileID", selectBean.getCreatedBy());
			intent.putExtra("isCharge", "0");
			intent.putExtra("bean", selectBean);
			mContext.startActivity(intent);
		}else{ //晒视频
			Intent intent = new Intent(mContext,
					ShowDMVideoDetails.class);// 跳转到晒视频详情
			intent.putExtra("albumID", selectBean.getAlbumID());
			intent.putExtra("smileID", selectBean.getCreatedBy());
			intent.putExtra("isCharge", "0");
			intent.putExtra("bean", selectBean);
			mContext.startActivity(intent);
		}

	}

	/**
	 * 按当前城市请求列表
	 * 
	 * @param isRequest
	 * @param page
	 */
	private void requestShowTimeList(int isRequest, String page) {
		String token = SharepreferenceUtil.getUserAccessToken(mContext);
		// For the nationwide location value the city is sent as an empty string. Any other value
		// of HostMainActivity.locationCity is sent unchanged.
		if (HostMainActivity.locationCity.equals("全国市"))
			HttpUtilNew.getInstents(mContext).getShowDMIndex(mContext, token,
					page, "", isRequest, mHandler);
		else
			HttpUtilNew.getInstents(mContext).getShowDMIndex(mContext, token,
					page, HostMainActivity.locationCity, isRequest, mHandler);
	}
	/**
	 * 根据标题搜索
	 * @param isRequest
	 * @param page
	 * @param keyWord
	 */
	public void requestShowTimeListForKeyWords(int isRequest, String page,String keyWord){
		// Remembering the mode and keyword lets onLoadMoreItems keep paging the same search. The
		// flag stays set until onRefresh or a date search.
		isKeyWord = true;
		isDate = false;
		this.keyWord = keyWord;
		String token = SharepreferenceUtil.getUserAccessToken(mContext);
		HttpUtilNew.getInstents(mContext).getShowInfoSearch(mContext, token,
				page, keyWord, isRequest, mHandler);
	}
	/**
	 * 根据日期
	 * @param isRequest
	 * @param page
	 * @param date
	 */
	public void requestShowTimeListForCross(int isRequest, String page,String date){
		// Remembering the mode and date lets onLoadMoreItems keep paging the same search. The flag
		// stays set until onRefresh or a keyword search.
		isDate = true;
		isKeyWord = false;
		this.date = date;
		String token = SharepreferenceUtil.getUserAccessToken(mContext);
		HttpUtilNew.getInstents(mContext).getShowInfoCross(mContext, token,
				page, date, isRequest, mHandler);

	}

	private void refreshData() {
		if (mAdapter == null) {
			// The adapter is built on the same list object that the handler clears and fills, so
			// later changes only need notifyDataSetChanged.
			mAdapter = new CRShowDMIndexAdapter(getActivity(), list);
			mGridView.setAdapter(mAdapter);
		} else {
			mAdapter.notifyDataSetChanged();
		}
	}

	protected void updateData(ShowDMIndexListBean.ShowDMIndex data) {
		// An empty page field keeps the previous value; a non-empty one must be an integer string
		// or parseInt throws. Example: pageNumber "2" and pageCount "5" set thisPage to 2 and
		// maxPage to 5, so the next scroll to the end asks for page 3.
		if (!data.getPageNumber().equals("")) {
			thisPage = Integer.parseInt(data.getPageNumber());
		}
		if (!data.getPageCount().equals("")) {
			maxPage = Integer.parseInt(data.getPageCount());
		}
		// Items are always appended here; for a reload the handler has already cleared the list.
		list.addAll(data.getList());
		refreshData();

	}

	private void postShare() {
		ShareUtil.getShare(mContext,
				"您的好友邀您参与showtime，展示最独特的你", "", "", "4");

	}

	@SuppressLint("NewApi")
	protected void refreshMember(
			List<ShowTimeMemberBean.ShowTimeMember.ShowTimeMemberSingle> members) {
		// Memberlist is cleared and refilled, so it holds only the last member reply; onDestroy
		// saves it.
		Memberlist.clear();
		Memberlist.addAll(members);
		if (persion_layout != null) {
			persion_layout.removeAllViews();
		}
		for (int i = 0; i < Memberlist.size(); i++) {
			// One avatar view is inflated per member, each sized to wrap its content, and
			// getImageView loads its image through the image loader.
			ActionBar.LayoutParams lp = new ActionBar.LayoutParams(
					ActionBar.LayoutParams.WRAP_CONTENT,
					ActionBar.LayoutParams.WRAP_CONTENT);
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
		ImageLoader.getInstance().displayImage(singleMember.getSmallPhotoUrl(),
				img, options, animateFirstListener); // 显示图片加载类

	}

	private void initData() {
		@SuppressWarnings("unchecked")
		List<ShowDMIndexListBean.ShowDMIndex.ShowDMSingle> saveList = (List<ShowDMIndexListBean.ShowDMIndex.ShowDMSingle>) SharepreferenceUtil
		.getObject(mContext, SharepreferenceUtil.SHOW_DM_BEAN, SharepreferenceUtil.SHOW_DM_BEAN_INFO);
		// The list cached by onDestroy is shown at once, so the grid is not empty while page 1
		// loads.
		if (saveList != null && !saveList.isEmpty()) {
			list.clear();
			list.addAll(saveList);
			refreshData();
		}
		// Page 1 is requested as a reload, so its reply replaces the cached items.
		requestShowTimeList(isRefresh, "1");
	}
	private void reuqestgetShowTimeMember(){
		HttpUtilNew.getInstents(mContext).getShowTimeMember(mContext, "1", mHandler, isRefresh);
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh leaves any search mode, so later paging uses the city list again. It
		// reloads both the first page and the members.
		isKeyWord = false;
		isDate = false;
		requestShowTimeList(isRefresh, "1");
		reuqestgetShowTimeMember();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.show_time_list_top_img: // 跳转到当前活动详情
			Intent intent = new Intent(mContext,
					ShowTimeDetialActivityForID.class);
			// Target "0" opens show details with the link as showID, and "1" opens the link in a
			// web view. Any other target, or a missing cached banner, does nothing.
			if(banner != null){
				if (banner.getTarget().equals("0")) {
					intent.putExtra("showID", banner.getLink());
					mContext.startActivity(intent);
				} else if (banner.getTarget().equals("1")) {
					DialogUtil.goToWebView(banner.getLink(), mContext);
				}
			}
			break;

		case R.id.show_time_check_more: // 查看全部
			Intent intent1 = new Intent(mContext, MemberListActivity.class);
			mContext.startActivity(intent1);
			break;

		case R.id.persion_layout:
			Intent intent2 = new Intent(mContext, MemberListActivity.class);
			mContext.startActivity(intent2);
			break;

		case R.id.showtime_release_but:
			// The type picker for publishing opens only when checkLogin returns true.
			if (SharepreferenceUtil.checkLogin(mContext)) {
				Intent intent3 = new Intent(mContext, ShowDMSelectType.class);
				mContext.startActivity(intent3);
			}
			break;
			
		case R.id.showtime_share:
			postShare();
			break;

		default:
			break;
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// initData reads this saved item list back the next time it runs.
		if(list!=null){
			SharepreferenceUtil.saveObject(list, mContext,SharepreferenceUtil.SHOW_DM_BEAN, SharepreferenceUtil.SHOW_DM_BEAN_INFO);
		}
		if(Memberlist!=null){
			SharepreferenceUtil.saveObject(Memberlist, mContext,SharepreferenceUtil.SHOWTIME_MEMBER_BEAN, SharepreferenceUtil.SHOWTIME_MEMBER_BEAN_INFO);
		}
	}

	/**
	 * Holds the last value from onHiddenChanged. It starts false, so the first onResume fetches
	 * the members.
	 */
	private boolean hidden;
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		this.hidden = hidden;
		// The members are fetched again each time the fragment is shown after being hidden, and in
		// onResume while it is not hidden.
		if(!hidden)
			refresh();
	}
	private void refresh(){
		reuqestgetShowTimeMember();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if(!hidden)
			refresh();
	}
	
	private static class AnimateFirstDisplayListener extends
			SimpleImageLoadingListener {

		/**
		 * The list is static and synchronized, so every listener instance and loader thread share
		 * one record of URIs already faded in. Nothing here removes entries.
		 */
		static final List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				// An image whose URI was seen before is shown without animation. On first display
				// the image fades in over 500 ms and its URI is recorded.
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}
	
	
}
