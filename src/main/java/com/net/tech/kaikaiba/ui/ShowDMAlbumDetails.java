/*
 * Shows one album's photos in a grid with pull-to-refresh and load-more paging, and opens a photo
 * detail screen when a photo is tapped. Page requests go through HttpUtilNew, and replies come
 * back to mHandler, where msg.arg1 decides whether a page replaces the list or is appended to it.
 * updateData records the current and last page numbers and adds the items to albumList, which also
 * backs the adapter and is passed on to the detail screen. In a charged album, tapping an unpaid
 * photo in another user's album first shows a ChargeDialog, and the detail screen opens only after
 * the server accepts the entered password.
 */
package com.net.tech.kaikaiba.ui;

import android.annotation.SuppressLint;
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
import android.widget.ImageView;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.bean.BaseBean;
import com.net.tech.kaikaiba.bean.ShowDMAlbumInfoListBean;
import com.net.tech.kaikaiba.bean.ShowDMAlbumInfoListBean.ShowDMAlbumInfoList.ShowDMAlbumInfo;
import com.net.tech.kaikaiba.bean.ShowDMAlbumList.ShowDMAlbum.Album;
import com.net.tech.kaikaiba.http.HttpUtilNew;
import com.net.tech.kaikaiba.myview.GridViewWithHeaderAndFooter;
import com.net.tech.kaikaiba.myview.RefreshLayoutFroGridView;
import com.net.tech.kaikaiba.myview.RefreshLayoutFroGridView.OnLoadListener;
import com.net.tech.kaikaiba.ui.adapter.ShowDMPersionAlbumDetailsListAdapter;
import com.net.tech.kaikaiba.ui.charge.ChargeDialog;
import com.net.tech.kaikaiba.util.SettingSRLayout;
import com.net.tech.kaikaiba.util.SharepreferenceUtil;
import com.net.tech.kaikaiba.util.T;
import com.photoselector.ui.PhotoSelectorActivity;
import com.photoselector.util.CommonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 个人空间-影迷照片
 *
 */
public class ShowDMAlbumDetails extends BaseActivity
		implements OnClickListener, OnRefreshListener, OnLoadListener, OnItemClickListener {

	private Context mContext;
	private ImageView image_img;
	private ImageView video_img;

	private String albumID;

	private Album mAlbum;

	private List<ShowDMAlbumInfo> albumList = new ArrayList<ShowDMAlbumInfo>();

	private RefreshLayoutFroGridView myRefreshListView;

	private GridViewWithHeaderAndFooter album_details_list;
	private View mListViewFooter;
	private ShowDMPersionAlbumDetailsListAdapter adapter;

	/**
	 * Request-type codes passed to getShowDMInfoList; the handler compares msg.arg1 with isRefresh
	 * to choose between replacing the list and appending to it.
	 */
	public int isRefresh = 0;
	public int isMore = 1;

	/**
	 * Both page numbers come from the server in updateData; onLoad asks for another page only
	 * while thisPage < maxPage.
	 */
	private int thisPage = 1;// 当前页码
	private int maxPage = 1;// 最大页码
	/**
	 * Remembered so the password-verify reply can open the photo that was tapped.
	 */
	private int mPosition;
	private ChargeDialog dialog;

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Any reply stops the pull-to-refresh spinner, including a password-verify reply.
			if (myRefreshListView != null)
				if (myRefreshListView.isRefreshing())
					myRefreshListView.setRefreshing(false);

			switch (msg.what) {
			case HttpUtilNew.SHOW_DM_INFO_LIST:
				// 相册照片列表
				int requestType = msg.arg1;
				if (requestType == isRefresh) {
					ShowDMAlbumInfoListBean bean = (ShowDMAlbumInfoListBean) msg.obj;
					if (bean != null)
						if (bean.success.equals("true")) {
							// A refresh empties the list before updateData adds page 1, so old
							// items are not kept alongside the new page.
							if (albumList == null)
								albumList = new ArrayList<ShowDMAlbumInfo>();
							else
								albumList.clear();
							updateData(bean.getData());
							// Jumps the grid back to the top after a refresh.
							album_details_list.setSelection(0);
						} else {
							// Only the first server error is shown to the user.
							if (bean.errors != null && !bean.errors.isEmpty())
								T.showLong(mContext, bean.errors.get(0).errorMsg);
						}
				} else {
					ShowDMAlbumInfoListBean bean = (ShowDMAlbumInfoListBean) msg.obj;
					// Ends the load-more state before appending, whether or not the page
					// succeeded.
					myRefreshListView.setLoading(false);
					if (bean != null)
						if (bean.success.equals("true")) {
							if (albumList == null)
								albumList = new ArrayList<ShowDMAlbumInfo>();
							updateData(bean.getData());
						} else {
							if (bean.errors != null && !bean.errors.isEmpty())
								T.showLong(mContext, bean.errors.get(0).errorMsg);
						}
				}
				break;

			case HttpUtilNew.PROFILE_PASSWORD_VERIFY:
				BaseBean base = (BaseBean) msg.obj;
				if (base != null) {
					// The charge dialog closes for both accepted and rejected passwords.
					if (dialog != null)
						if (dialog.isShowing())
							dialog.dismiss();
					if (base.success.equals("true")) {
						// Opens the detail screen the same way onItemClick does, using the stored
						// mPosition.
						Intent intent = new Intent(mContext, ShowDMPhotoDetailsForIndex.class);
						intent.putExtra("albumList", (Serializable) albumList);
						intent.putExtra("smileID", mAlbum.getCreatedBy());
						intent.putExtra("albumID", albumID);
						intent.putExtra("isCharge", mAlbum.getIsCharge());
						intent.putExtra("position", mPosition);
						intent.putExtra("thisPage", thisPage);
						intent.putExtra("maxPage", maxPage);
						intent.putExtra("mAlbum", mAlbum);
						mContext.startActivity(intent);
					} else {
						T.showShort(mContext, base.getErrorMessage());
					}
				}

				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.activity_show_dm_album_details);

		initView();
		initData();
	}

	/**
	 * Must run after initView, because mListViewFooter is inflated there, and it needs a non-null
	 * "mAlbum" extra. For a charged album with amount 5, the header text reads "5KKB/张".
	 */
	private void initData() {
		myRefreshListView = (RefreshLayoutFroGridView) findViewById(R.id.swipeRefreshLayout);
		SettingSRLayout.SRLayoutSet(myRefreshListView);
		myRefreshListView.setOnRefreshListener(this);
		myRefreshListView.setOnLoadListener(this);
		myRefreshListView.setListViewFooter(mListViewFooter);
		albumID = getIntent().getStringExtra("albumID");
		mAlbum = (Album) getIntent().getSerializableExtra("mAlbum");
		title.setText(mAlbum.getAlbumName());
		if (mAlbum.getIsCharge().equals("1"))
			no_bg_txt.setText(mAlbum.getChargeAmount() + "KKB/张");
		else 
			no_bg_txt.setText("");
		// Creates the adapter over the still-empty list; the first page is requested by onResume.
		refreshData();
	}

	private void initView() {

		// initActionBar sets up the inherited title, backImg and no_bg_txt views used below.
		initActionBar();
		backImg.setOnClickListener(this);
		no_bg_txt.setVisibility(View.VISIBLE);
		no_bg_txt.setOnClickListener(this);
		// The same footer view is added to the grid and handed to the refresh layout in initData.
		mListViewFooter = LayoutInflater.from(mContext).inflate(R.layout.listview_footer, null, false);
		album_details_list = (GridViewWithHeaderAndFooter) findViewById(R.id.album_details_list);
		album_details_list.addHeaderView(new View(mContext));
		album_details_list.addFooterView(mListViewFooter);
		album_details_list.setOnItemClickListener(this);
	}

	/**
	 * The first call creates the adapter; later calls only notify it that albumList has changed.
	 */
	private void refreshData() {
		if (adapter == null) {
			adapter = new ShowDMPersionAlbumDetailsListAdapter(mContext, albumList, mAlbum.getIsCharge());
			album_details_list.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_but_layout:
			finish();
			break;
		case R.id.video_img:
			PhotoSelectorActivity.SELECT_MODEL = PhotoSelectorActivity.MORE_PHOTO;
			CommonUtils.launchActivityForResult(this, PhotoSelectorActivity.class,
					ShowDMRelease.class);
			break;
		}
	}

	/**
	 * Free album: open. Charged album and not logged in: nothing happens. Own album: open. Photo
	 * with isPay "0": show the charge dialog. Any other photo: open.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		mPosition = position;
		if (mAlbum.getIsCharge().equals("1")) {
			if (SharepreferenceUtil.checkLogin(mContext))
				if (!mAlbum.getCreatedBy().equals(SharepreferenceUtil.getSmileID(mContext)))
				{
					ShowDMAlbumInfo mShowDMAlbumInfo = albumList.get(position);
					if (mShowDMAlbumInfo.getIsPay().equals("0")) {
						dialog = new ChargeDialog(mContext);
						dialog.setContextValues(mAlbum.getTotalNum(), mAlbum.getChargeAmount(), "0");
						dialog.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								// The password is checked on the server, and the result arrives as
								// PROFILE_PASSWORD_VERIFY in mHandler.
								String password = dialog.getEditTextStr();
								checkPassword(password);
							}
						});
						dialog.show();
						
					} else {
						Intent intent = new Intent(mContext, ShowDMPhotoDetailsForIndex.class);
						intent.putExtra("albumList", (Serializable) albumList);
						intent.putExtra("smileID", mAlbum.getCreatedBy());
						intent.putExtra("albumID", albumID);
						intent.putExtra("isCharge", mAlbum.getIsCharge());
						intent.putExtra("position", position);
						intent.putExtra("thisPage", thisPage);
						intent.putExtra("maxPage", maxPage);
						intent.putExtra("mAlbum", mAlbum);
						mContext.startActivity(intent);
						
					}
				}else{
					Intent intent = new Intent(mContext, ShowDMPhotoDetailsForIndex.class);
					intent.putExtra("albumList", (Serializable) albumList);
					intent.putExtra("smileID", mAlbum.getCreatedBy());
					intent.putExtra("albumID", albumID);
					intent.putExtra("isCharge", mAlbum.getIsCharge());
					intent.putExtra("position", position);
					intent.putExtra("thisPage", thisPage);
					intent.putExtra("maxPage", maxPage);
					intent.putExtra("mAlbum", mAlbum);
					mContext.startActivity(intent);
				}
		} else {
			Intent intent = new Intent(mContext, ShowDMPhotoDetailsForIndex.class);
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

	@Override
	public void onLoad() {
		// Example: with thisPage 2 and maxPage 3, page "3" is requested; at page 3 the loading
		// indicator is simply stopped.
		if (thisPage < maxPage)
			requestData((thisPage + 1) + "", isMore);
		else
			myRefreshListView.setLoading(false);
	}

	@Override
	public void onRefresh() {
		// A pull-down reloads page 1 and replaces the list.
		requestData("1", isRefresh);
	}

	/**
	 * The page is sent as a string, and isRequest tells the reply's handler whether to refresh or
	 * append.
	 */
	public void requestData(String page, int isRequest) {
		String token = SharepreferenceUtil.getUserAccessToken(mContext);
		HttpUtilNew.getInstents(mContext).getShowDMInfoList(mContext, token, albumID, page, isRequest, mHandler);
	}

	public void checkPassword(String password) {
		String token = SharepreferenceUtil.getUserAccessToken(mContext);
		HttpUtilNew.getInstents(mContext).getProfilePassWordVerify(mContext, token, password, mHandler);
	}

	/**
	 * An empty page string keeps the previous value. For example, pageNumber "2" with pageCount
	 * "5" sets thisPage 2 and maxPage 5.
	 */
	protected void updateData(ShowDMAlbumInfoListBean.ShowDMAlbumInfoList data) {
		if (!data.getPageNumber().equals(""))
			thisPage = Integer.parseInt(data.getPageNumber());
		if (!data.getPageCount().equals(""))
			maxPage = Integer.parseInt(data.getPageCount());

		// Items are appended; emptying the list for a refresh is done earlier, in the handler.
		albumList.addAll(data.getList());
		refreshData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads page 1 on every resume, including the first start and each return from the
		// detail screen.
		requestData("1", isRefresh);
	}
}
