/*
 * Shows the signed-in member's albums in a grid with two tabs: the picture library (type "0") and
 * the audio/video library (type "3"). Tapping an album opens the detail screen that matches its
 * own type. The type field drives the whole screen. Tab clicks change it and request page one,
 * requestData sends it to HttpUtilNew, refreshData passes it to the adapter, and the "new" button
 * uses it to choose between a creation screen and a dialog. Replies reach mHandler tagged with
 * isRefresh or isMore in msg.arg1. A refresh reply replaces albumList, a load-more reply appends
 * to it, and updateData stores the page counters that onLoad reads. initView must run before
 * initData, because initData hands the footer inflated in initView to the refresh layout.
 */
package com.net.tech.kaikaiba.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.bean.Member;
import com.net.tech.kaikaiba.bean.ShowDMAlbumList;
import com.net.tech.kaikaiba.bean.ShowDMAlbumList.ShowDMAlbum;
import com.net.tech.kaikaiba.bean.ShowDMAlbumList.ShowDMAlbum.Album;
import com.net.tech.kaikaiba.http.HttpUtilNew;
import com.net.tech.kaikaiba.myview.GridViewWithHeaderAndFooter;
import com.net.tech.kaikaiba.myview.RefreshLayoutFroGridView;
import com.net.tech.kaikaiba.myview.RefreshLayoutFroGridView.OnLoadListener;
import com.net.tech.kaikaiba.ui.adapter.ShowDMPersionAlbumListAdapter;
import com.net.tech.kaikaiba.ui.dialog.ShowDMAddAlbumDialog;
import com.net.tech.kaikaiba.util.SettingSRLayout;
import com.net.tech.kaikaiba.util.SharepreferenceUtil;
import com.net.tech.kaikaiba.util.T;
import com.photoselector.ui.PhotoSelectorActivity;
import com.photoselector.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class MeShowDMPersionAlbum extends BaseActivity implements
		OnClickListener, OnRefreshListener, OnLoadListener,
		OnItemClickListener {
	private Context mContext;
	private GridViewWithHeaderAndFooter persion_album_list;
	private List<Album> albumList = new ArrayList<Album>();
	private ShowDMPersionAlbumListAdapter adapter;
	public int isRefresh = 0;
	public int isMore = 1;
	private RefreshLayoutFroGridView myRefreshListView;
	private int thisPage = 1;
	private int maxPage = 1;
	/**
	 * Holds "0" for the picture tab and "3" for the audio/video tab; these are the only two values
	 * assigned in this class.
	 */
	private String type = "0";
	private String smileID;
	private Dialog mDialog;
	private String from;
	/**
	 * One footer view is shared by the grid, which shows it as a footer, and by the refresh
	 * layout, through setListViewFooter.
	 */
	private View mListViewFooter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.activity_show_dm_persion_album);
		initView();
		initData();
	}

	private void initData() {
		myRefreshListView = (RefreshLayoutFroGridView) findViewById(R.id.swipeRefreshLayout);
		SettingSRLayout.SRLayoutSet(myRefreshListView);
		myRefreshListView.setOnRefreshListener(this);
		myRefreshListView.setOnLoadListener(this);
		myRefreshListView.setListViewFooter(mListViewFooter);
		// Reads the logged-in member saved in preferences and keeps its smileID.
		Member member = (Member) SharepreferenceUtil.getObject(mContext,
				SharepreferenceUtil.LOGIN_MEMBER_BEAN, SharepreferenceUtil.LOGIN_MEMBER_BEAN_INFO);
		smileID = member.getSmileID();

		// The empty adapter is attached first, and then page one of the current type is requested.
		// This is the only automatic load, because onResume does not reload.
		refreshData();
		requestData("1", isRefresh, type);
	}

	private void initView() {
		initActionBar();
		title.setText("相册");
		title.setVisibility(View.GONE);
		backImg.setOnClickListener(this);
		done_but.setVisibility(View.VISIBLE);
		done_but.setBackgroundResource(R.drawable.but_add_album);
		done_but.setText("新建");
		done_but.setOnClickListener(this);
		mListViewFooter = LayoutInflater.from(mContext).inflate(
				R.layout.listview_footer, null, false);

		activity_page_top_select_layout.setVisibility(View.VISIBLE);
		activity_page_top_select_new_txt.setText("美图库");
		activity_page_top_select_hot_txt.setText("影音库");
		host_page_top_select_layout_hot.setOnClickListener(this);
		host_page_top_select_layout_new.setOnClickListener(this);
		// The right tab starts with the unselected line image, so the picture tab looks active at
		// start, matching the initial type "0".
		activity_page_top_select_hot_img
				.setImageResource(R.drawable.host_page_line_nor);
		persion_album_list = (GridViewWithHeaderAndFooter) findViewById(R.id.persion_album_list);
		// Adds an empty placeholder view as the grid's header.
		persion_album_list.addHeaderView(new View(mContext));
		persion_album_list.addFooterView(mListViewFooter);
		persion_album_list.setOnItemClickListener(this);
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (myRefreshListView != null && myRefreshListView.isRefreshing()) {
				myRefreshListView.setRefreshing(false);
			}
			switch (msg.what) {
			case HttpUtilNew.MEMBER_SHOW_DM_ALBUMS: {
				ShowDMAlbumList bean;
				final int requestType = msg.arg1;
				// A reply tagged isRefresh clears albumList in place before adding rows. Any other
				// tag is treated as a load-more page.
				if (requestType == isRefresh) {
					bean = (ShowDMAlbumList) msg.obj;
					if (bean != null) {
						if (bean.success.equals("true")) {
							if (albumList == null) {
								albumList = new ArrayList<ShowDMAlbum.Album>();
							} else {
								albumList.clear();
							}
							updateData(bean.getData());
							// Scrolls the grid back to the top after a refresh.
							persion_album_list.setSelection(0);
						} else if (bean.errors != null
								&& !bean.errors.isEmpty()) {
							T.showLong(mContext, bean.errors.get(0).errorMsg);
						}
					}
				} else {
					bean = (ShowDMAlbumList) msg.obj;
					// The footer is cleared before the bean is checked, so a failed or empty reply
					// still stops it.
					myRefreshListView.setLoading(false);
					if (bean != null) {
						if (bean.success.equals("true")) {
							if (albumList == null) {
								albumList = new ArrayList<ShowDMAlbum.Album>();
							}
							updateData(bean.getData());
						} else if (bean.errors != null
								&& !bean.errors.isEmpty()) {
							T.showLong(mContext, bean.errors.get(0).errorMsg);
						}
					}
				}
			}
				break;
			case HttpUtilNew.ERROR:
				// On a network failure the footer is stopped and a toast is shown; the spinner was
				// already stopped above.
				myRefreshListView.setLoading(false);
				T.showShort(mContext, "网络异常");
				break;

			default:
				break;
			}
		}
	};

	private void refreshData() {
		if (adapter == null) {
			adapter = new ShowDMPersionAlbumListAdapter(mContext, albumList,
					type);
			persion_album_list.setAdapter(adapter);
		} else {
			// The type is updated before notifying the adapter, so cells are drawn for the tab
			// whose data just arrived.
			adapter.setType(type);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_but_layout:
			finish();
			break;
		case R.id.done_but:
			// 创建相册
			if (type.equals("0")) {
				Intent intent = new Intent(mContext, ShowDMAddAlbum.class);
				mContext.startActivity(intent);
			} else {
				ShowDMAddAlbumDialog dailog = new ShowDMAddAlbumDialog(mContext);
				dailog.show();
			}
			break;
		case R.id.activity_page_top_select_layout_new:
			// 美图库
			setTopSelect(0);
			// The tab highlight is always redrawn, but a request is sent only when the type
			// actually changes, so tapping the active tab does nothing more. The old rows stay
			// visible until the refresh reply clears them.
			if (type.equals("3")) {
				type = "0";
				requestData("1", isRefresh, type);
			}
			break;
		case R.id.activity_page_top_select_layout_hot:
			// 影音库
			setTopSelect(1);
			if (type.equals("0")) {
				type = "3";
				requestData("1", isRefresh, type);
			}
			break;
		case R.id.video_img:
			// The selector is put into multi-photo mode before it is launched.
			PhotoSelectorActivity.SELECT_MODEL = PhotoSelectorActivity.MORE_PHOTO;
			CommonUtils.launchActivityForResult(this,
					PhotoSelectorActivity.class, ShowDMRelease.class);
			break;
		default:
			break;
		}
	}

	/**
	 * select 0 highlights the left tab and 1 the right tab; any other value leaves both tabs
	 * unchanged.
	 */
	private void setTopSelect(int select) {
		switch (select) {
		case 0:
			activity_page_top_select_new_txt.setTextColor(mContext
					.getResources().getColor(R.color.tab_txt));
			activity_page_top_select_new_img.setVisibility(View.VISIBLE);
			activity_page_top_select_hot_txt.setTextColor(mContext
					.getResources().getColor(R.color.list_txt));
			activity_page_top_select_hot_img.setVisibility(View.INVISIBLE);
			break;
		case 1:
			activity_page_top_select_new_txt.setTextColor(mContext
					.getResources().getColor(R.color.list_txt));
			activity_page_top_select_new_img.setVisibility(View.INVISIBLE);
			activity_page_top_select_hot_txt.setTextColor(mContext
					.getResources().getColor(R.color.tab_txt));
			activity_page_top_select_hot_img.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Album mAlbum = albumList.get(position);
		// Dispatches on the album's own type: "0" opens the picture details, "2" the video details
		// and "1" the voice details. Each receives albumID and the Album object. Any other type
		// does nothing.
		if (mAlbum.getType().equals("0")) {
			Intent intent = new Intent(mContext,
					MeShowDMAlbumDetails.class);
			intent.putExtra("albumID", mAlbum.getAlbumID());
			intent.putExtra("mAlbum", mAlbum);
			mContext.startActivity(intent);
		} else if (mAlbum.getType().equals("2")) {
			Intent intent = new Intent(mContext,
					MeShowDMAlbumDetailsForVideo.class);
			intent.putExtra("albumID", mAlbum.getAlbumID());
			intent.putExtra("mAlbum", mAlbum);
			mContext.startActivity(intent);
		} else if (mAlbum.getType().equals("1")) {
			Intent intent = new Intent(mContext,
					MeShowDMAlbumDetailsForVoice.class);
			intent.putExtra("albumID", mAlbum.getAlbumID());
			intent.putExtra("mAlbum", mAlbum);
			mContext.startActivity(intent);
		}
	}

	@Override
	public void onLoad() {
		// For example, with thisPage 1 and maxPage 3, page "2" is requested with the isMore tag
		// for the current type; at the last page only the footer is cleared.
		if (thisPage < maxPage) {
			requestData(thisPage + 1 + "", isMore, type);
		} else {
			myRefreshListView.setLoading(false);
		}
	}

	@Override
	public void onRefresh() {
		requestData("1", isRefresh, type);
	}

	/**
	 * The type parameter shadows the field; every caller here passes the field's current value.
	 */
	public void requestData(String page, int isRequest, String type) {
		String token = SharepreferenceUtil.getUserAccessToken(mContext);
		HttpUtilNew.getInstents(mContext).getMemberShowDMAlbums(mContext,
				token, type, page, isRequest, mHandler);
	}

	protected void updateData(ShowDMAlbum data) {
		if (!data.getPageNumber().equals("")) {
			thisPage = Integer.parseInt(data.getPageNumber());
		}
		if (!data.getPageCount().equals("")) {
			maxPage = Integer.parseInt(data.getPageCount());
		}
		albumList.addAll(data.getList());
		refreshData();
	}

	@Override
	protected void onResume() {
		// Nothing is reloaded on resume, so the grid changes only on pull-to-refresh, a tab change
		// or load-more.
		super.onResume();
	}
}
