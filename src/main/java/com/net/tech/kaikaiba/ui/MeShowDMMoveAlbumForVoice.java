/*
 * Shows a paged list of the signed-in member's albums of type "1" and lets the user pick one as
 * the target. requestData sends the access token, a page number and a request tag to HttpUtilNew,
 * and the reply is handled by mHandler. A reply tagged isRefresh clears albumList before adding
 * rows; any other reply appends to it. updateData then stores the page counters that onLoad checks
 * and tells the adapter the list changed. The first load is made in onResume rather than onCreate,
 * so coming back from the album-creation screen reloads page one.
 */
package com.net.tech.kaikaiba.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.bean.ShowDMAlbumList;
import com.net.tech.kaikaiba.bean.ShowDMAlbumList.ShowDMAlbum;
import com.net.tech.kaikaiba.bean.ShowDMAlbumList.ShowDMAlbum.Album;
import com.net.tech.kaikaiba.http.HttpUtilNew;
import com.net.tech.kaikaiba.myview.RefreshLayout;
import com.net.tech.kaikaiba.myview.RefreshLayout.OnLoadListener;
import com.net.tech.kaikaiba.ui.adapter.ShowDMChoiceAlbumAdapter;
import com.net.tech.kaikaiba.util.SettingSRLayout;
import com.net.tech.kaikaiba.util.SharepreferenceUtil;
import com.net.tech.kaikaiba.util.T;

import java.util.ArrayList;
import java.util.List;

/**
 * Picker screen that lists the member's albums of request type "1". Tapping one returns it to the
 * caller as the "mAlbum" extra with RESULT_OK and closes this screen.
 */
public class MeShowDMMoveAlbumForVoice extends BaseActivity implements
		OnItemClickListener, OnRefreshListener, OnLoadListener, OnClickListener {
	private Context mContext;
	private ListView my_album_list;
	private List<Album> albumList = new ArrayList<Album>();
	private ShowDMChoiceAlbumAdapter adapter;
	/**
	 * These tags go out with each request, and mHandler compares msg.arg1 with isRefresh to decide
	 * whether a reply replaces the list or extends it.
	 */
	public int isRefresh = 0;
	public int isMore = 1;
	private RefreshLayout myRefreshListView;
	/**
	 * Both counters start at 1, so onLoad requests nothing until a reply reports more than one
	 * page.
	 */
	private int thisPage = 1;
	private int maxPage = 1;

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
		// Attaches an empty adapter over albumList now; the data itself is requested from
		// onResume.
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

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Every reply, success or failure, ends the pull-to-refresh spinner.
			if (myRefreshListView != null
					&& myRefreshListView.isRefreshing()) {
				myRefreshListView.setRefreshing(false);
			}
			switch (msg.what) {
			case HttpUtilNew.MEMBER_SHOW_DM_ALBUMS: {
				ShowDMAlbumList bean;
				final int requestType = msg.arg1;
				if (requestType == isRefresh) {
					bean = (ShowDMAlbumList) msg.obj;
					if (bean != null) {
						if (bean.success.equals("true")) {
							if (albumList == null) {
								albumList = new ArrayList<ShowDMAlbum.Album>();
							} else {
								// Empties the same list object that refreshData handed to the
								// adapter, so page one replaces the old rows instead of following
								// them.
								albumList.clear();
							}
							updateData(bean.getData());
							HostMainActivity.stopRefreshAnimation();
							// After a refresh the list scrolls back to its first row.
							my_album_list.setSelection(0);
						} else if (bean.errors != null
								&& !bean.errors.isEmpty()) {
							T.showLong(mContext, bean.errors.get(0).errorMsg);
						}
					}
				} else {
					bean = (ShowDMAlbumList) msg.obj;
					// The load-more footer is cleared before the reply is checked, so it stops
					// even when the bean is null or unsuccessful.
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
				T.showShort(mContext, "网络异常");
				if (myRefreshListView != null) {
					// On a network failure the footer is cleared here; the spinner was already
					// stopped at the top of the method.
					myRefreshListView.setLoading(false);
				}
				break;

			default:
				break;
			}
		}
	};

	public void requestData(String page, int isRequest) {
		String token = SharepreferenceUtil.getUserAccessToken(mContext);
		HttpUtilNew.getInstents(mContext).getMemberShowDMAlbums(mContext,
				token, "1", page, isRequest, mHandler);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_but_layout:
			finish();
			break;
		case R.id.done_but:
			Intent intent = new Intent(mContext, ShowDMAddAlbumForVoice.class);
			mContext.startActivity(intent);
			break;

		default:
			break;
		}
	}

	/**
	 * An empty page field leaves that counter unchanged, and a non-numeric one makes parseInt
	 * throw NumberFormatException. For example, pageNumber "2" and pageCount "5" give thisPage 2
	 * and maxPage 5, so the next onLoad asks for page "3".
	 */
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

	private void refreshData() {
		if (adapter == null) {
			adapter = new ShowDMChoiceAlbumAdapter(mContext, albumList, "1");
			my_album_list.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onLoad() {
		// When thisPage has reached maxPage, the footer is hidden and no request is sent.
		if (thisPage < maxPage) {
			requestData(thisPage + 1 + "", isMore);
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
		// The position indexes albumList directly because this screen adds no header view to the
		// ListView.
		Album mAlbum = albumList.get(position);
		Intent data = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("mAlbum", mAlbum);
		data.putExtras(bundle);
		setResult(RESULT_OK, data);
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including the first start, and always asks for page "1" as a
		// refresh.
		requestData("1", isRefresh);
	}
}
