/*
 * Lists the member's albums, fetched page by page from the server, so one can be picked for a
 * video post. The picked album either opens the video composer or goes back to the caller.
 * onResume and pull-to-refresh request page 1, and load-more requests the next page. Every reply
 * reaches mHandler, which clears or extends albumList and calls updateData to store the page
 * counters and refresh the adapter. The adapter gets albumList once and is only notified after
 * that, so the list is cleared and refilled in place.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.bean.ShowDMAlbumList;
import com.net.tech.kaikaiba.bean.ShowDMAlbumList.ShowDMAlbum.Album;
import com.net.tech.kaikaiba.http.HttpUtilNew;
import com.net.tech.kaikaiba.myview.RefreshLayout;
import com.net.tech.kaikaiba.ui.adapter.ShowDMChoiceAlbumAdapter;
import com.net.tech.kaikaiba.util.SettingSRLayout;
import com.net.tech.kaikaiba.util.SharepreferenceUtil;
import com.net.tech.kaikaiba.util.T;
import com.net.tech.kaikaiba.video.VideoNewActivity;

import java.util.ArrayList;
import java.util.List;

public class ShowDMChoiceAlbumForVideo extends BaseActivity implements
		AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener,
		RefreshLayout.OnLoadListener, View.OnClickListener {
	/**
	 * Static so that requestData, the handler and the click handlers can reach this activity; it
	 * is set again on every onCreate.
	 */
	public static Context mContext;

	private RefreshLayout myRefreshListView;

	private RelativeLayout album_no_bg_layout;
	private ListView my_album_list;
	private ImageView album_no_for_txt;

	private ShowDMChoiceAlbumAdapter adapter;
	private List<Album> albumList = new ArrayList<Album>();

	/**
	 * Request-type codes passed to requestData and compared with msg.arg1 in the handler:
	 * isRefresh replaces the list from page 1, and isMore appends another page.
	 */
	public int isRefresh = 0;
	public int isMore = 1;

	/**
	 * Last page number and page count reported by the server. Both start at 1, so load-more
	 * requests nothing until a reply reports a larger count.
	 */
	private int thisPage = 1;
	private int maxPage = 1;
	private String choiceType;
	/**
	 * true 尚未显示过无相册提示
	 */
	private boolean isFirst = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before initView and initData because refreshData builds the adapter with this
		// context.
		mContext = ShowDMChoiceAlbumForVideo.this;
		// requestWindowFeature has to run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_show_dm_choice_albunm);

		// initView runs first because refreshData, called from initData, attaches the adapter to
		// the list view that initView looks up.
		initView();
		initData();
	}

	private void initData() {
		choiceType = getIntent().getStringExtra("choiceType");

		myRefreshListView = (RefreshLayout) findViewById(R.id.swipeRefreshLayout);
		// 全局设置样式
		SettingSRLayout.SRLayoutSet(myRefreshListView);
		myRefreshListView.setOnRefreshListener(this);
		myRefreshListView.setOnLoadListener(this);

		// Attaches an adapter over the still-empty list; the first page is fetched from onResume.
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
		album_no_for_txt = (ImageView) findViewById(R.id.album_no_for_txt);
		album_no_for_txt.setImageResource(R.drawable.album_no_for_video);
	}

	/**
	 * Fetches one page of albums using the stored access token. page is a page number as text, and
	 * isRequest must come back in msg.arg1 so the handler can tell a refresh from a load-more. The
	 * same type code "2" is given to the adapter.
	 */
	public void requestData(String page, int isRequest) {
		String token = SharepreferenceUtil
				.getUserAccessToken(ShowDMChoiceAlbumForVideo.mContext);
		HttpUtilNew.getInstents(mContext).getMemberShowDMAlbums(
				ShowDMChoiceAlbumForVideo.mContext, token, "2", page, isRequest,
				mHandler);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.title_back_but_layout:
			finish();

			break;
		// Opens the new-album screen on top of this one; coming back triggers onResume, which
		// reloads page 1.
		case R.id.done_but:
			intent = new Intent(mContext, ShowDMAddAlbumForVideo.class);
			ShowDMChoiceAlbumForVideo.mContext.startActivity(intent);
			break;
		// Tapping the no-album hint hides it, and because isFirst is already false, later empty
		// replies do not show it again.
		case R.id.album_no_bg_layout:
			album_no_bg_layout.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	private void showNoAlbumLayout() {
		isFirst = false;
		album_no_bg_layout.setVisibility(View.VISIBLE);
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Any reply stops the pull-to-refresh spinner, whatever its result.
			if (myRefreshListView != null && myRefreshListView.isRefreshing())
				myRefreshListView.setRefreshing(false);

			switch (msg.what) {
			case HttpUtilNew.MEMBER_SHOW_DM_ALBUMS:
				int requestType = msg.arg1;// 判断是刷新还是加载更多操作
				ShowDMAlbumList bean;
				if (requestType == isRefresh) {
					// 请求首页的数据
					bean = (ShowDMAlbumList) msg.obj;
					if (bean != null)
						if (bean.success.equals("true")) {
							if (albumList == null) {
								albumList = new ArrayList<Album>();
							} else
								albumList.clear();
							// The hint appears only for an empty first-page reply while isFirst is
							// still true.
							if (bean.getData().getList().size() == 0 && isFirst)
								showNoAlbumLayout();
							updateData(bean.getData());
							HostMainActivity.stopRefreshAnimation();
							my_album_list.setSelection(0);
							// Returning here skips the error toast; a failed reply with no errors
							// shows nothing.
							return;
						} else if (bean.errors != null && !bean.errors.isEmpty()) {
							T.showLong(ShowDMChoiceAlbumForVideo.mContext,
									bean.errors.get(0).errorMsg);
						}
				} else {
					// 请求更多数据
					bean = (ShowDMAlbumList) msg.obj;
					// Stopped before the reply is checked, so the load-more indicator also clears
					// on a null or failed reply.
					myRefreshListView.setLoading(false);

					if (bean != null)
						if (bean.success.equals("true")) {
							if (albumList == null) {
								albumList = new ArrayList<Album>();
							}
							updateData(bean.getData());
							return;
						} else if (bean.errors != null && !bean.errors.isEmpty()) {
							T.showLong(ShowDMChoiceAlbumForVideo.mContext,
									bean.errors.get(0).errorMsg);
						}
				}
				break;

			default:
				break;
			}

		}
	};

	/**
	 * Stores the paging counters and appends this page's albums; an empty string keeps the
	 * previous value. For example, pageNumber "2" and pageCount "5" give thisPage 2 and maxPage 5,
	 * so the next onLoad asks for "3". Non-numeric text makes parseInt throw.
	 */
	protected void updateData(ShowDMAlbumList.ShowDMAlbum data) {
		if (!data.getPageNumber().equals("")) {
			thisPage = Integer.parseInt(data.getPageNumber());
		}
		if (!data.getPageCount().equals("")) {
			maxPage = Integer.parseInt(data.getPageCount());
		}

		albumList.addAll(data.getList());

		refreshData();
	}

	/**
	 * Builds the adapter on the first call and only notifies it afterwards, so edits to albumList
	 * show up in the list.
	 */
	private void refreshData() {
		if (adapter == null) {
			adapter = new ShowDMChoiceAlbumAdapter(mContext, albumList, "2");
			my_album_list.setAdapter(adapter);
		} else
			adapter.notifyDataSetChanged();
	}

	@Override
	public void onLoad() {
		// At thisPage 5 of maxPage 5 no request is sent, and the loading indicator is simply
		// hidden.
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

		// position indexes albumList directly, so the list must match what the adapter displays.
		Album bean = albumList.get(position);
		// choiceType "1" opens the video composer with the album and leaves this screen open. Any
		// other value, or none, returns the album to the caller with RESULT_OK and closes this
		// screen.
		if (choiceType != null && choiceType.equals("1")) {
			Intent intent = new Intent(mContext, VideoNewActivity.class);
			intent.putExtra("from", "selectType");
			intent.putExtra("album", bean);
			ShowDMChoiceAlbumForVideo.mContext.startActivity(intent);
		} else {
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
		// Runs on first display and on every return, so the list is reloaded from page 1 each
		// time.
		requestData("1", isRefresh);
	}

}
