/*
 * Shows one album's videos as a paged grid and opens the chosen video in
 * ShowDMVideoDetailsForIndex. onCreate builds the views, reads the album from the intent and
 * attaches an adapter over the shared albumList; onResume and pull-to-refresh request page 1, and
 * load-more requests the next page while thisPage is below maxPage. Every server reply comes back
 * through mHandler: refresh replies clear albumList before appending, and load-more replies only
 * append. For a charged album, a viewer who is not the creator and has not paid for the item gets
 * a ChargeDialog. The entered password is checked on the server, and only a successful reply opens
 * the detail screen at the stored mPosition.
 */
package com.net.tech.kaikaiba.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.bean.BaseBean;
import com.net.tech.kaikaiba.bean.ShowDMAlbumInfoListBean;
import com.net.tech.kaikaiba.bean.ShowDMAlbumList;
import com.net.tech.kaikaiba.http.HttpUtilNew;
import com.net.tech.kaikaiba.myview.GridViewWithHeaderAndFooter;
import com.net.tech.kaikaiba.myview.RefreshLayoutFroGridView;
import com.net.tech.kaikaiba.ui.adapter.ShowDMPersionAlbumDetailsForVideoListAdapter;
import com.net.tech.kaikaiba.ui.charge.ChargeDialog;
import com.net.tech.kaikaiba.util.SettingSRLayout;
import com.net.tech.kaikaiba.util.SharepreferenceUtil;
import com.net.tech.kaikaiba.util.T;
import com.photoselector.ui.PhotoSelectorActivity;
import com.photoselector.util.CommonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShowDMAlbumDetailsForVideo extends BaseActivity implements
		View.OnClickListener, SwipeRefreshLayout.OnRefreshListener,
		RefreshLayoutFroGridView.OnLoadListener, AdapterView.OnItemClickListener {

	private ImageView image_img, video_img;

	private GridViewWithHeaderAndFooter album_details_list;

	private ShowDMPersionAlbumDetailsForVideoListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// mContext must be set before initView, because initView inflates the footer with it.
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.activity_show_dm_album_details);
		// initView must run first: initData hands mListViewFooter to the refresh layout, and it is
		// still null until initView inflates it.
		initView();
		initData();
	}

	private Context mContext;

	private ShowDMAlbumList.ShowDMAlbum.Album mAlbum;

	private String albumID;

	private RefreshLayoutFroGridView myRefreshListView;

	private View mListViewFooter;

	/**
	 * Reads "albumID" and "mAlbum" from the intent. mAlbum must be present, since its name and
	 * charge fields are read at once.
	 */
	private void initData() {
		myRefreshListView = (RefreshLayoutFroGridView) findViewById(R.id.swipeRefreshLayout);
		SettingSRLayout.SRLayoutSet(myRefreshListView);
		myRefreshListView.setOnRefreshListener(this);
		myRefreshListView.setOnLoadListener(this);
		myRefreshListView.setListViewFooter(mListViewFooter);
		albumID = getIntent().getStringExtra("albumID");

		mAlbum = (ShowDMAlbumList.ShowDMAlbum.Album) getIntent()
				.getSerializableExtra("mAlbum");

		title.setText(mAlbum.getAlbumName());
		// A getIsCharge() value of "1" marks a charged album, so the header shows the per-item
		// price. Any other value shows the fixed free label.
		if (mAlbum.getIsCharge().equals("1")) {
			no_bg_txt.setText(mAlbum.getChargeAmount() + "KKB/个");
		} else {
			no_bg_txt.setText("免费视频");
		}
		refreshData();
	}

	private void initView() {
		initActionBar();
		backImg.setOnClickListener(this);
		no_bg_txt.setVisibility(View.VISIBLE);
		no_bg_txt.setOnClickListener(this);
		mListViewFooter = LayoutInflater.from(mContext).inflate(
				R.layout.listview_footer, null, false);
		album_details_list = (GridViewWithHeaderAndFooter) findViewById(R.id.album_details_list);
		album_details_list.addHeaderView(new View(mContext));
		album_details_list.addFooterView(mListViewFooter);
		album_details_list.setOnItemClickListener(this);
	}

	private List<ShowDMAlbumInfoListBean.ShowDMAlbumInfoList.ShowDMAlbumInfo> albumList = new ArrayList<ShowDMAlbumInfoListBean.ShowDMAlbumInfoList.ShowDMAlbumInfo>();

	/**
	 * The adapter is created once with albumList itself. Later clear and addAll calls on that same
	 * list, followed by notifyDataSetChanged, are what update the grid.
	 */
	private void refreshData() {
		if (adapter == null) {
			adapter = new ShowDMPersionAlbumDetailsForVideoListAdapter(
					mContext, albumList, mAlbum.getIsCharge());
			album_details_list.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_but_layout:
			this.finish();
			break;
		case R.id.video_img:
			// Switches the shared selector into multi-photo mode before launching it, with
			// ShowDMRelease passed along as the follow-up screen.
			PhotoSelectorActivity.SELECT_MODEL = PhotoSelectorActivity.MORE_PHOTO;
			CommonUtils.launchActivityForResult(this,
					PhotoSelectorActivity.class, ShowDMRelease.class);
			break;
		default:
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Kept in a field because a charged item is opened only later, when the asynchronous
		// password reply reaches mHandler.
		mPosition = position;
		if (mAlbum.getIsCharge().equals("1")) {
			// A charged album does nothing on tap unless checkLogin returns true.
			if (SharepreferenceUtil.checkLogin(mContext)) {
				// The album's creator opens any item without paying.
				if (mAlbum.getCreatedBy().equals(
						SharepreferenceUtil.getSmileID(mContext))) {
					Intent intent = new Intent(mContext,
							ShowDMVideoDetailsForIndex.class);
					intent.putExtra("albumList", (Serializable) albumList);
					intent.putExtra("smileID", mAlbum.getCreatedBy());
					intent.putExtra("albumID", albumID);
					intent.putExtra("position", position);
					intent.putExtra("isCharge", mAlbum.getIsCharge());
					intent.putExtra("thisPage", thisPage);
					intent.putExtra("maxPage", maxPage);
					intent.putExtra("mAlbum", mAlbum);
					mContext.startActivity(intent);
				} else {
					ShowDMAlbumInfoListBean.ShowDMAlbumInfoList.ShowDMAlbumInfo mShowDMAlbumInfo = albumList
							.get(position);
					// A getIsPay() value of "0" means this viewer has not paid for the item, so a
					// password must be verified first. Any other value opens it directly.
					if (mShowDMAlbumInfo.getIsPay().equals("0")) {
						dialog = new ChargeDialog(mContext);
						dialog.setContextValues(mAlbum.getTotalNum(),
								mAlbum.getChargeAmount(), "2");
						dialog.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								String password = dialog.getEditTextStr();
								checkPassword(password);
							}
						});
						dialog.show();

					} else {
						Intent intent = new Intent(mContext,
								ShowDMVideoDetailsForIndex.class);
						intent.putExtra("albumList", (Serializable) albumList);
						intent.putExtra("smileID", mAlbum.getCreatedBy());
						intent.putExtra("albumID", albumID);
						intent.putExtra("position", position);
						intent.putExtra("isCharge", mAlbum.getIsCharge());
						intent.putExtra("thisPage", thisPage);
						intent.putExtra("maxPage", maxPage);
						intent.putExtra("mAlbum", mAlbum);
						mContext.startActivity(intent);
					}
				}
			}
		} else {
			Intent intent = new Intent(mContext,
					ShowDMVideoDetailsForIndex.class);
			intent.putExtra("albumList", (Serializable) albumList);
			intent.putExtra("smileID", mAlbum.getCreatedBy());
			intent.putExtra("albumID", albumID);
			intent.putExtra("position", position);
			intent.putExtra("isCharge", mAlbum.getIsCharge());
			intent.putExtra("thisPage", thisPage);
			intent.putExtra("maxPage", maxPage);
			intent.putExtra("mAlbum", mAlbum);
			mContext.startActivity(intent);
		}
	}

	private int mPosition;

	/**
	 * Request-type tags passed to requestData. mHandler compares msg.arg1 with isRefresh to tell a
	 * refresh reply from a load-more reply.
	 */
	public int isRefresh = 0;

	public int isMore = 1;

	@Override
	public void onLoad() {

		// For example, with thisPage 2 and maxPage 3 this requests "3". At thisPage 3 it only
		// stops the loading footer.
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

	/**
	 * Both start at 1, so load-more does nothing until a reply supplies the real page count.
	 */
	private int thisPage = 1;

	private int maxPage = 1;

	private ChargeDialog dialog;

	/**
	 * The page number travels as a string, and isRequest picks how the reply is merged into the
	 * list.
	 */
	public void requestData(String page, int isRequest) {
		String token = SharepreferenceUtil.getUserAccessToken(mContext);
		HttpUtilNew.getInstents(mContext).getShowDMInfoList(mContext, token,
				albumID, page, isRequest, mHandler);
	}

	protected void updateData(
			ShowDMAlbumInfoListBean.ShowDMAlbumInfoList data) {
		// An empty page field keeps the previous value. For example, pageNumber "2" and pageCount
		// "5" give thisPage 2 and maxPage 5, so one more load-more fetches page 3.
		if (!data.getPageNumber().equals("")) {
			thisPage = Integer.parseInt(data.getPageNumber());
		}
		if (!data.getPageCount().equals("")) {
			maxPage = Integer.parseInt(data.getPageCount());
		}
		// Only appends. Clearing the list for a refresh happens in mHandler before this call.
		albumList.addAll(data.getList());
		refreshData();
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			super.handleMessage(msg);
			// Runs for every message, so the pull-to-refresh spinner stops whether the reply
			// succeeded, failed or was an error.
			if (myRefreshListView != null && myRefreshListView.isRefreshing()) {
				myRefreshListView.setRefreshing(false);
			}

			switch (msg.what) {
			// album video list response
			case HttpUtilNew.SHOW_DM_INFO_LIST:
				int requestType = msg.arg1;
				if (requestType == isRefresh) {
					ShowDMAlbumInfoListBean tempB = (ShowDMAlbumInfoListBean) msg.obj;
					if (tempB != null) {
						if (tempB.success.equals("true")) {
							if (albumList == null) {
								albumList = new ArrayList<ShowDMAlbumInfoListBean.ShowDMAlbumInfoList.ShowDMAlbumInfo>();
							} else {
								// Clears the list so a refresh replaces the old rows instead of
								// duplicating them. The grid is then scrolled back to the top.
								albumList.clear();
							}
							updateData(tempB.getData());
							album_details_list.setSelection(0);
						} else {
							// When the reply lists no errors, handleMessage returns without
							// showing any message.
							if (tempB.errors == null || tempB.errors.isEmpty())
								return;
							T.showLong(mContext, tempB.errors.get(0).errorMsg);
						}
					}

				} else {

					ShowDMAlbumInfoListBean tempB = (ShowDMAlbumInfoListBean) msg.obj;
					// Resets the loading footer before the result is checked, so it also stops
					// when msg.obj is null.
					myRefreshListView.setLoading(false);
					if (tempB != null) {
						if (tempB.success.equals("true")) {
							if (albumList == null) {
								albumList = new ArrayList<ShowDMAlbumInfoListBean.ShowDMAlbumInfoList.ShowDMAlbumInfo>();
							}
							updateData(tempB.getData());

						} else {

							if (tempB.errors == null || tempB.errors.isEmpty())
								return;
							T.showLong(mContext, tempB.errors.get(0).errorMsg);
						}
					}
				}
				break;
			// password verification response
			case HttpUtilNew.PROFILE_PASSWORD_VERIFY:
				BaseBean base = (BaseBean) msg.obj;
				if (base != null) {
					// Any non-null verification reply closes the dialog, whether the password was
					// accepted or not.
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
					if (base.success.equals("true")) {
						Intent mIntent = new Intent(mContext,
								ShowDMVideoDetailsForIndex.class);
						mIntent.putExtra("albumList", (Serializable) albumList);
						mIntent.putExtra("smileID", mAlbum.getCreatedBy());
						mIntent.putExtra("albumID", albumID);
						// Uses mPosition, saved at tap time, because the handler has no position
						// of its own.
						mIntent.putExtra("position", mPosition);
						mIntent.putExtra("isCharge", mAlbum.getIsCharge());
						mIntent.putExtra("thisPage", thisPage);
						mIntent.putExtra("maxPage", maxPage);
						mIntent.putExtra("mAlbum", mAlbum);
						mContext.startActivity(mIntent);
					} else {
						T.showShort(mContext, base.getErrorMessage());
					}
				}
				break;
			case HttpUtilNew.ERROR:
				// Only the load-more footer needs resetting here; the refresh spinner was already
				// stopped above.
				myRefreshListView.setLoading(false);
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads page 1 as a refresh each time the screen comes to the front. This is also the
		// first data load, since initData only attaches an empty adapter.
		requestData("1", isRefresh);
	}

	/**
	 * Sends the entered password with the user's access token. The result comes back to mHandler
	 * as PROFILE_PASSWORD_VERIFY.
	 */
	public void checkPassword(String password) {
		String token = SharepreferenceUtil.getUserAccessToken(mContext);
		HttpUtilNew.getInstents(mContext).getProfilePassWordVerify(mContext,
				token, password, mHandler);
	}

}
