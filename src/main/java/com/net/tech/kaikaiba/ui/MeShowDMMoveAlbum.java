/*
 * Shows a paged, pull-to-refresh list of the user's category "0" albums and returns the tapped one
 * to the caller under "mAlbum" with RESULT_OK. requestData asks for a page; mHandler replaces the
 * list on a refresh reply or appends to it on a load-more reply, and updateData records the page
 * numbers that onLoad uses to decide whether another page exists. The adapter wraps albumList
 * itself, so list changes show after notifyDataSetChanged. The new-album button opens
 * ShowDMAddAlbum, and onResume reloads page one.
 */
package com.net.tech.kaikaiba.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.bean.ShowDMAlbumList;
import com.net.tech.kaikaiba.http.HttpUtilNew;
import com.net.tech.kaikaiba.myview.RefreshLayout;
import com.net.tech.kaikaiba.ui.adapter.ShowDMChoiceAlbumAdapter;
import com.net.tech.kaikaiba.util.SettingSRLayout;
import com.net.tech.kaikaiba.util.SharepreferenceUtil;
import com.net.tech.kaikaiba.util.T;

import java.util.ArrayList;
import java.util.List;

public class MeShowDMMoveAlbum extends BaseActivity implements
		AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener,
		RefreshLayout.OnLoadListener, View.OnClickListener {
	private Context mContext;

	private ListView my_album_list;

	private ShowDMChoiceAlbumAdapter adapter;

	private RefreshLayout myRefreshListView;

	/**
	 * The adapter holds this list instance; a refresh clears it in place rather than replacing it,
	 * so the adapter keeps seeing the same list.
	 */
	private List<ShowDMAlbumList.ShowDMAlbum.Album> albumList = new ArrayList<ShowDMAlbumList.ShowDMAlbum.Album>();
	// 刷新标志
	public int isRefresh = 0;
	/**
	 * mHandler compares msg.arg1 with isRefresh to choose between replacing and appending; any
	 * other arg1 counts as load-more.
	 */
	public int isMore = 1;
	// 分页码
	private int thisPage = 1, maxPage = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.activity_me_show_dm_move_album);
		initView();
		initData();
	}

	private void initData() {
		myRefreshListView = (RefreshLayout) findViewById(R.id.swipeRefreshLayout);
		SettingSRLayout.SRLayoutSet(myRefreshListView);
		myRefreshListView.setOnRefreshListener(this);
		myRefreshListView.setOnLoadListener(this);

		// Binds an empty adapter at once; the first data comes from the request made in onResume,
		// which runs after onCreate.
		refreshData();
	}

	private void initView() {
		initActionBar();
		title.setText("移动到");
		backImg.setOnClickListener(this);
		done_but.setVisibility(View.VISIBLE);
		done_but.setBackgroundResource(R.drawable.but_add_album);
		done_but.setText("新建");
		done_but.setOnClickListener(this);
		my_album_list = (ListView) findViewById(R.id.my_album_list);
		my_album_list.setOnItemClickListener(this);
	}

	/**
	 * 我的美图库相册列表
	 */
	public void requestData(String page, int isRequest) {
		// Category "0" is fixed here; page is a page number as text, starting at "1", and
		// isRequest tags the reply for mHandler.
		String userToken = SharepreferenceUtil.getUserAccessToken(mContext);
		HttpUtilNew.getInstents(mContext).getMemberShowDMAlbums(mContext,
				userToken, "0", page, isRequest, mHandler);

	}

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

		default:
			break;
		}
	}

	protected void updateData(ShowDMAlbumList.ShowDMAlbum albums) {
		// Empty page fields keep the old values; e.g. pageNumber "2" and pageCount "5" make onLoad
		// ask for page 3 next.
		if (!albums.getPageNumber().equals("")) {
			thisPage = Integer.parseInt(albums.getPageNumber());
		}
		if (!albums.getPageCount().equals("")) {
			maxPage = Integer.parseInt(albums.getPageCount());
		}
		// Always appends; refresh replies clear the list before calling this.
		albumList.addAll(albums.getList());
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
		// With thisPage 5 and maxPage 5 no request is sent and the loading indicator stops at
		// once.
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

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The pull-to-refresh spinner is stopped for every message, whatever its type or
			// outcome.
			if (myRefreshListView != null) {
				if (myRefreshListView.isRefreshing()) {
					myRefreshListView.setRefreshing(false);
				}
			}
			switch (msg.what) {
			case HttpUtilNew.MEMBER_SHOW_DM_ALBUMS:

				if (msg.arg1 == isRefresh) {// 刷新

					ShowDMAlbumList albumListBean = (ShowDMAlbumList) msg.obj;
					if (albumListBean != null) {
						if (albumListBean.success.equals("true")) {
							if (albumList == null) {
								albumList = new ArrayList<ShowDMAlbumList.ShowDMAlbum.Album>();
							} else {
								albumList.clear();
							}
							updateData(albumListBean.getData());
							// 停止主页的刷新动画
							HostMainActivity.stopRefreshAnimation();
							// After a refresh the list scrolls back to the top, and the early
							// return skips the error toast below.
							my_album_list.setSelection(0);
							return;
						}
						if (albumListBean.errors != null && !albumListBean.errors.isEmpty()) {
							T.showLong(mContext,
									albumListBean.errors.get(0).errorMsg);
						}
					}

				} else {// 加载更多

					ShowDMAlbumList albumListBean = (ShowDMAlbumList) msg.obj;
					// Stopped before the reply is read, so loading ends even on a null or failed
					// reply.
					myRefreshListView.setLoading(false);
					if (albumListBean != null) {
						if (albumListBean.success.equals("true")) {
							if (albumList == null) {
								albumList = new ArrayList<ShowDMAlbumList.ShowDMAlbum.Album>();
							}
							updateData(albumListBean.getData());
							return;
						}
						if (albumListBean.errors != null && !albumListBean.errors.isEmpty()) {
							T.showLong(mContext,
									albumListBean.errors.get(0).errorMsg);
						}
					}

				}

				break;
			case HttpUtilNew.ERROR:
				T.showShort(mContext, "网络异常");
				myRefreshListView.setLoading(false);
				break;
			default:
				break;
			}
		};
	};

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position,
			long id) {
		// position indexes albumList, the same list the adapter shows.
		ShowDMAlbumList.ShowDMAlbum.Album mAlbum = albumList.get(position);
		// 返回所选相册
		Intent data = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("mAlbum", mAlbum);
		data.putExtras(bundle);
		setResult(Activity.RESULT_OK, data);
		finish();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Page one is reloaded on every return, so an album just made in ShowDMAddAlbum is listed.
		requestData("1", isRefresh);
	}
}
