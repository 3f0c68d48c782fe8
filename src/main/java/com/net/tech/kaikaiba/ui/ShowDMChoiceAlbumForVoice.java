/*
 * Shows the member's albums, loaded page by page from the server, so one can be chosen for a voice
 * post. The choice either opens the voice composer or is returned to the calling activity. Page 1
 * is requested from onResume and pull-to-refresh, and later pages from load-more. mHandler
 * receives every reply, clears or extends albumList, and passes the page data to updateData, which
 * stores thisPage and maxPage and refreshes the adapter. albumList is handed to the adapter once
 * and then only notified, so it is emptied and refilled in place rather than replaced.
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
import com.net.tech.kaikaiba.voice.VoiceNewActivity;

import java.util.ArrayList;
import java.util.List;

public class ShowDMChoiceAlbumForVoice extends BaseActivity implements
		AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener,
		RefreshLayout.OnLoadListener, View.OnClickListener {
	/**
	 * Static handle to this activity, used by requests, toasts, launches and finishing; it is
	 * reassigned on each onCreate.
	 */
	public static Context mContext;

	private RefreshLayout myRefreshListView;

	private RelativeLayout album_no_bg_layout;
	private ListView my_album_list;
	private ImageView album_no_for_txt;

	private ShowDMChoiceAlbumAdapter adapter;
	private List<Album> albumList = new ArrayList<Album>();

	/**
	 * Codes for the kind of request, sent with requestData and read back from msg.arg1: isRefresh
	 * reloads from page 1, and isMore appends the following page.
	 */
	public int isRefresh = 0;
	public int isMore = 1;

	/**
	 * Page last received and total page count; because both start at 1, onLoad fetches nothing
	 * until a reply raises maxPage.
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
		ShowDMChoiceAlbumForVoice.mContext = ShowDMChoiceAlbumForVoice.this;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The window feature above must be requested before this call, or Android throws.
		setContentView(R.layout.activity_show_dm_choice_albunm);

		// Order matters: initData's refreshData sets the adapter on the list view that initView
		// finds.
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

		// Only attaches an adapter over the empty list; page 1 is requested in onResume.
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
	 * Requests one page using the saved access token. The isRequest value is expected back as
	 * msg.arg1 so the handler knows whether to replace or append. Type code "1" is also passed to
	 * the adapter.
	 */
	public void requestData(String page, int isRequest) {
		String token = SharepreferenceUtil
				.getUserAccessToken(ShowDMChoiceAlbumForVoice.mContext);
		HttpUtilNew.getInstents(mContext).getMemberShowDMAlbums(
				ShowDMChoiceAlbumForVoice.mContext, token, "1", page, isRequest,
				mHandler);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.title_back_but_layout:
			finish();
			break;
		// Starts the new-album screen over this one; coming back runs onResume, which fetches page
		// 1 again.
		case R.id.done_but:
			intent = new Intent(mContext, ShowDMAddAlbumForVoice.class);
			ShowDMChoiceAlbumForVoice.mContext.startActivity(intent);
			break;
		// Hides the no-album hint on tap; isFirst is already false, so it stays hidden for the
		// rest of this activity.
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
			// Every reply ends the pull-to-refresh animation, whether or not it succeeded.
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

							// Shown only when the first page comes back empty and the hint has
							// never appeared.
							if (bean.getData().getList().size() == 0 && isFirst)
								showNoAlbumLayout();
							updateData(bean.getData());
							HostMainActivity.stopRefreshAnimation();
							my_album_list.setSelection(0);
							// Returning skips the error branch; a failed reply without errors
							// gives no feedback.
							return;
						} else if (bean.errors != null && !bean.errors.isEmpty()) {
							T.showLong(ShowDMChoiceAlbumForVoice.mContext,
									bean.errors.get(0).errorMsg);
						}
				} else {
					// 请求更多数据
					bean = (ShowDMAlbumList) msg.obj;
					// Cleared before the reply is inspected, so a null or failed load-more still
					// stops the indicator.
					myRefreshListView.setLoading(false);

					if (bean != null)
						if (bean.success.equals("true")) {
							if (albumList == null) {
								albumList = new ArrayList<Album>();
							}
							updateData(bean.getData());
							return;
						} else if (bean.errors != null && !bean.errors.isEmpty()) {
							T.showLong(ShowDMChoiceAlbumForVoice.mContext,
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
	 * Saves the page counters unless they are empty strings, then appends the albums. For example,
	 * pageNumber "3" with pageCount "3" leaves thisPage equal to maxPage, so further onLoad calls
	 * request nothing. Non-numeric text makes parseInt throw.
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
	 * The first call creates and attaches the adapter; later calls just notify it that albumList
	 * changed.
	 */
	private void refreshData() {
		if (adapter == null) {
			adapter = new ShowDMChoiceAlbumAdapter(mContext, albumList, "1");
			my_album_list.setAdapter(adapter);
		} else
			adapter.notifyDataSetChanged();
	}

	@Override
	public void onLoad() {
		// With thisPage 1 and maxPage 4 this requests page "2" as isMore; once the counters are
		// equal, only the indicator is hidden.
		if (thisPage < maxPage) {
			requestData((thisPage + 1) + "", isMore);

		} else {
			myRefreshListView.setLoading(false);
		}
	}

	@Override
	public void onRefresh() {
		// Restarts at page 1; the list is cleared when the reply arrives, not now.
		requestData("1", isRefresh);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {

		// position is used straight as an index into albumList, so it must stay in step with the
		// adapter.
		Album bean = albumList.get(position);
		// choiceType "1" opens the voice composer with the album and keeps this screen open.
		// Otherwise the album is set as a RESULT_OK result, and this activity, which mContext
		// refers to, is finished.
		if (choiceType != null && choiceType.equals("1")) {
			Intent intent = new Intent(mContext, VoiceNewActivity.class);
			intent.putExtra("album", bean);
			ShowDMChoiceAlbumForVoice.mContext.startActivity(intent);
		} else {
			Intent data = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("album", bean);
			data.putExtras(bundle);
			setResult(RESULT_OK, data);
			((Activity) mContext).finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads page 1 each time the screen returns to the foreground; this is also how the
		// first page is loaded.
		requestData("1", isRefresh);
	}

}
