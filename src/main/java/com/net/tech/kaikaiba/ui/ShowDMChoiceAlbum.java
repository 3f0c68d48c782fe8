/*
 * Lists the signed-in member's albums with pull-to-refresh and load-more paging so the user can
 * pick where to publish. Depending on the "choiceType" extra, tapping an album either starts the
 * photo picker bound to that album for a new release or returns the album to the caller as the
 * activity result. Page requests go through HttpUtilNew, and their replies come back through
 * mHandler, which clears or appends to albumList and updates thisPage and maxPage via updateData.
 * The first empty refresh shows an empty-state layout, and the "new" button opens the
 * album-creation screen.
 */
package com.net.tech.kaikaiba.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.bean.ShowDMAlbumList;
import com.net.tech.kaikaiba.http.HttpUtilNew;
import com.net.tech.kaikaiba.myview.RefreshLayout;
import com.net.tech.kaikaiba.ui.adapter.ShowDMChoiceAlbumAdapter;
import com.net.tech.kaikaiba.util.SettingSRLayout;
import com.net.tech.kaikaiba.util.SharepreferenceUtil;
import com.net.tech.kaikaiba.util.T;
import com.photoselector.ui.PhotoSelectorActivity;
import com.photoselector.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class ShowDMChoiceAlbum extends BaseActivity implements
		AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener,
		RefreshLayout.OnLoadListener, View.OnClickListener {
	/**
	 * Static and set in onCreate; the handler's error toasts read it through the class name.
	 */
	public static Context mContext;
	private RelativeLayout album_no_bg_layout;
	private ListView my_album_list;
	private RefreshLayout myRefreshListView;
	private ShowDMChoiceAlbumAdapter adapter;
	private List<ShowDMAlbumList.ShowDMAlbum.Album> albumList = new ArrayList<ShowDMAlbumList.ShowDMAlbum.Album>();
	public int isRefresh = 0;
	public int isMore = 1;
	private int thisPage = 1;
	private int maxPage = 1;
	private String choiceType;
	/**
	 * Cleared the first time the empty-state layout is shown, so later empty refreshes do not show
	 * it again.
	 */
	private boolean isFirst = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		// Must come before setContentView, because Android rejects window features requested after
		// the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_show_dm_choice_albunm);
		initView();
		initData();
	}

	private void initData() {
		// A value of "1" selects the publish flow in onItemClick; null or any other value makes
		// this screen return the chosen album.
		choiceType = getIntent().getStringExtra("choiceType");
		myRefreshListView = (RefreshLayout) findViewById(R.id.swipeRefreshLayout);
		SettingSRLayout.SRLayoutSet(myRefreshListView);
		myRefreshListView.setOnRefreshListener(this);
		myRefreshListView.setOnLoadListener(this);
		refreshData();
	}

	private void initView() {
		TextView title = (TextView) findViewById(R.id.title);
		LinearLayout backImg = (LinearLayout) findViewById(R.id.title_back_but_layout);
		Button done_but = (Button) findViewById(R.id.done_but);

		title.setText("请选择发布位置");

		backImg.setOnClickListener(this);
		done_but.setVisibility(View.VISIBLE);
		done_but.setBackgroundResource(R.drawable.but_add_album);
		done_but.setText("新建");
		done_but.setOnClickListener(this);
		my_album_list = (ListView) findViewById(R.id.my_album_list);
		my_album_list.setOnItemClickListener(this);
		album_no_bg_layout = (RelativeLayout) findViewById(R.id.album_no_bg_layout);
		album_no_bg_layout.setOnClickListener(this);
	}

	public void requestData(String page, int isRequest) {
		String token = SharepreferenceUtil.getUserAccessToken(mContext);
		// The "0" argument is passed unchanged to the album request; the same "0" is given to the
		// adapter in refreshData.
		HttpUtilNew.getInstents(mContext).getMemberShowDMAlbums(mContext,
				token, "0", page, isRequest, mHandler);
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (myRefreshListView != null && myRefreshListView.isRefreshing()) {
				myRefreshListView.setRefreshing(false);
			}
			switch (msg.what) {
			// member album list result
			case HttpUtilNew.MEMBER_SHOW_DM_ALBUMS:
				int requestType = msg.arg1;
				if (requestType == isRefresh) {
					ShowDMAlbumList bean = (ShowDMAlbumList) msg.obj;
					if (bean != null) {
						if (bean.success.equals("true")) {
							if (albumList == null) {
								albumList = new ArrayList<ShowDMAlbumList.ShowDMAlbum.Album>();
							} else {
								albumList.clear();
							}
							// The empty check runs after the list is cleared and before it is
							// refilled, and the layout stays visible until the user taps it.
							if (bean.getData().getList().size() == 0 && isFirst) {
								showNoAlbumLayout();
							}
							updateData(bean.getData());
							// A successful refresh also stops the host screen's refresh animation
							// through a static call.
							HostMainActivity.stopRefreshAnimation();
							my_album_list.setSelection(0);
						} else {
							if (bean.errors != null && !bean.errors.isEmpty()) {
								T.showLong(ShowDMChoiceAlbum.mContext,
										bean.errors.get(0).errorMsg);
							}
						}
					}
				} else {
					ShowDMAlbumList bean = (ShowDMAlbumList) msg.obj;
					// Load-more replies always reset the footer first, then append the page's
					// albums without clearing.
					myRefreshListView.setLoading(false);
					if (bean != null) {
						if (bean.success.equals("true")) {
							if (albumList == null) {
								albumList = new ArrayList<ShowDMAlbumList.ShowDMAlbum.Album>();
							}
							updateData(bean.getData());
						} else {
							if (bean.errors != null && !bean.errors.isEmpty()) {
								T.showLong(ShowDMChoiceAlbum.mContext,
										bean.errors.get(0).errorMsg);
							}
						}
					}
				}

				break;
			}
		}

		private void showNoAlbumLayout() {
			isFirst = false;
			album_no_bg_layout.setVisibility(View.VISIBLE);
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_but_layout:
			finish();
			break;
		case R.id.done_but:
			Intent intent = new Intent(mContext, ShowDMAddAlbum.class);
			mContext.startActivity(intent);
			break;
		case R.id.album_no_bg_layout:
			album_no_bg_layout.setVisibility(View.GONE);
			break;
		}
	}

	protected void updateData(ShowDMAlbumList.ShowDMAlbum data) {
		if (!data.getPageNumber().equals("")) {
			// An empty page field keeps the old value. Example: pageNumber "1" and pageCount "3"
			// let onLoad fetch pages 2 and then 3.
			thisPage = Integer.parseInt(data.getPageNumber());
		}
		if (!data.getPageCount().equals("")) {
			maxPage = Integer.parseInt(data.getPageCount());
		}
		albumList.addAll(data.getList());
		refreshData();
	}

	private void refreshData() {
		if (adapter == null) {
			adapter = new ShowDMChoiceAlbumAdapter(mContext, albumList, "0");
			my_album_list.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onLoad() {
		// Example: with thisPage 1 and maxPage 3 this requests "2" as a load-more; once thisPage
		// equals maxPage it only clears the footer.
		if (thisPage < maxPage) {
			requestData((thisPage + 1) + "", isMore);
		} else {
			myRefreshListView.setLoading(false);
		}
	}

	@Override
	public void onRefresh() {
		requestData("1", isRefresh);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The photo-picker path passes the tapped album and leaves this screen open. The other
		// path puts the album under "album" with RESULT_OK and finishes.
		if (choiceType != null && choiceType.equals("1")) {
			PhotoSelectorActivity.SELECT_MODEL = PhotoSelectorActivity.MORE_PHOTO;
			CommonUtils.launchActivityForResult(this,
					PhotoSelectorActivity.class, ShowDMRelease.class,albumList.get(position));
		} else {
			ShowDMAlbumList.ShowDMAlbum.Album bean = albumList.get(position);
			Intent data = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("album", bean);
			data.putExtras(bundle);
			setResult(RESULT_OK, data);
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so both the first load after onCreate and a return from the
		// album-creation screen fetch page 1 again.
		requestData("1", isRefresh);
	}
}
