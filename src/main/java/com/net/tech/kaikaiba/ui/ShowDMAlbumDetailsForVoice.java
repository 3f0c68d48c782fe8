/*
 * Shows the tracks of one voice album in a grid with pull-to-refresh and load-more paging, and
 * opens the track player screen when an item is tapped. The album object and its ID arrive in the
 * launching intent. onResume and pull-to-refresh request page 1, and load-more requests the next
 * page. Both answers come back through mHandler, which replaces or extends albumList and updates
 * the paging state via updateData. For a charged album, a viewer who is not the creator and has
 * not paid for the tapped track must pass a payment-password check, whose answer also arrives in
 * mHandler and then opens the player at the remembered position.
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
import com.net.tech.kaikaiba.ui.adapter.ShowDMPersionAlbumDetailsForVoiceListAdapter;
import com.net.tech.kaikaiba.ui.charge.ChargeDialog;
import com.net.tech.kaikaiba.util.SettingSRLayout;
import com.net.tech.kaikaiba.util.SharepreferenceUtil;
import com.net.tech.kaikaiba.util.T;
import com.photoselector.ui.PhotoSelectorActivity;
import com.photoselector.util.CommonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShowDMAlbumDetailsForVoice extends BaseActivity implements
		View.OnClickListener, SwipeRefreshLayout.OnRefreshListener,
		RefreshLayoutFroGridView.OnLoadListener, AdapterView.OnItemClickListener {
	private Context mContext;
	private ChargeDialog dialog;
	private GridViewWithHeaderAndFooter album_details_list;
	private ShowDMPersionAlbumDetailsForVoiceListAdapter adapter;
	/**
	 * Backing list for the grid adapter. Refresh results clear it before appending, and load-more
	 * results append to it. The whole list is passed to the player screen together with thisPage
	 * and maxPage.
	 */
	private List<ShowDMAlbumInfoListBean.ShowDMAlbumInfoList.ShowDMAlbumInfo> albumList = new ArrayList<ShowDMAlbumInfoListBean.ShowDMAlbumInfoList.ShowDMAlbumInfo>();
	private String albumID;
	private ImageView video_img, image_img;
	private ShowDMAlbumList.ShowDMAlbum.Album mAlbum;
	private View mListViewFooter;
	private RefreshLayoutFroGridView myRefreshListView;
	/**
	 * Request-type tags passed into requestData and compared with msg.arg1 in mHandler, so a
	 * page-1 refresh (0) can be told apart from a load-more (1).
	 */
	public int isRefresh = 0;
	public int isMore = 1;
	/**
	 * Both start at 1, so onLoad requests nothing until a response reports a page count above the
	 * current page.
	 */
	private int thisPage = 1;
	private int maxPage = 1;
	/**
	 * Holds the tapped position for the asynchronous password check, because the verify result in
	 * mHandler opens the player at this index.
	 */
	private int mPosition;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.activity_show_dm_album_details);
		// initView must run first because it inflates mListViewFooter, which initData hands to the
		// refresh layout.
		initView();
		initData();
	}

	private void initData() {
		myRefreshListView = (RefreshLayoutFroGridView) findViewById(R.id.swipeRefreshLayout);
		SettingSRLayout.SRLayoutSet(myRefreshListView);
		myRefreshListView.setOnRefreshListener(this);
		myRefreshListView.setOnLoadListener(this);
		myRefreshListView.setListViewFooter(mListViewFooter);
		// Precondition: the launching intent carries both "albumID" and a serialized "mAlbum",
		// since the title, the price label and every click path read mAlbum.
		albumID = getIntent().getStringExtra("albumID");
		mAlbum = (ShowDMAlbumList.ShowDMAlbum.Album) getIntent().getSerializableExtra("mAlbum");
		title.setText(mAlbum.getAlbumName());
		// A charge flag of "1" shows the per-item price in KKB; any other value labels the album
		// as free audio.
		if (mAlbum.getIsCharge().equals("1")) {
			no_bg_txt.setText(mAlbum.getChargeAmount() + "KKB/个");
		} else {
			no_bg_txt.setText("免费音频");
		}
		// This only attaches an empty adapter; the first data request is made from onResume.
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

	/**
	 * Creates the adapter once, passing it the album's charge flag, and on later calls only
	 * notifies it that albumList changed.
	 */
	private void refreshData() {
		if (adapter == null) {
			adapter = new ShowDMPersionAlbumDetailsForVoiceListAdapter(mContext,
					albumList, mAlbum.getIsCharge());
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
			CommonUtils.launchActivityForResult(ShowDMAlbumDetailsForVoice.this,
					PhotoSelectorActivity.class, ShowDMRelease.class);
			break;

		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int postion, long id) {
		mPosition = postion;
		// For a charged album, a viewer who is not logged in gets no response and the creator
		// opens any track directly. Anyone else opens the track directly only if its pay flag is
		// not "0"; otherwise the password dialog is shown.
		if (mAlbum.getIsCharge().equals("1")) {
			if (SharepreferenceUtil.checkLogin(mContext)) {
				if (mAlbum.getCreatedBy().equals(SharepreferenceUtil.getSmileID(mContext))) {
					Intent intent = new Intent(mContext,
							ShowDMVoiceDetailsForIndex.class);
					intent.putExtra("albumList", (Serializable) albumList);
					intent.putExtra("smileID", mAlbum.getCreatedBy());
					intent.putExtra("albumID", albumID);
					intent.putExtra("isCharge", mAlbum.getIsCharge());
					intent.putExtra("position", postion);
					intent.putExtra("thisPage", thisPage);
					intent.putExtra("maxPage", maxPage);
					intent.putExtra("mAlbum", mAlbum);
					mContext.startActivity(intent);
				} else {
					ShowDMAlbumInfoListBean.ShowDMAlbumInfoList.ShowDMAlbumInfo mShowDMAlbumInfo = albumList.get(postion);
					if (mShowDMAlbumInfo.getIsPay().equals("0")) {
						dialog = new ChargeDialog(mContext);
						dialog.setContextValues(mAlbum.getTotalNum(),
								mAlbum.getChargeAmount(), "1");
						dialog.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								String password = dialog.getEditTextStr();
								// Verification is asynchronous, and the dialog stays open until
								// mHandler receives the PROFILE_PASSWORD_VERIFY result.
								checkPassword(password);

							}
						});
						dialog.show();
					} else {
						Intent intent = new Intent(mContext,
								ShowDMVoiceDetailsForIndex.class);
						intent.putExtra("albumList", (Serializable) albumList);
						intent.putExtra("smileID", mAlbum.getCreatedBy());
						intent.putExtra("albumID", albumID);
						intent.putExtra("isCharge", mAlbum.getIsCharge());
						intent.putExtra("position", postion);
						intent.putExtra("thisPage", thisPage);
						intent.putExtra("maxPage", maxPage);
						intent.putExtra("mAlbum", mAlbum);
						mContext.startActivity(intent);
					}

				}
			}
		} else {
			Intent intent = new Intent(mContext, ShowDMVoiceDetailsForIndex.class);
			intent.putExtra("albumList", (Serializable) albumList);
			intent.putExtra("smileID", mAlbum.getCreatedBy());
			intent.putExtra("albumID", albumID);
			intent.putExtra("position", postion);
			intent.putExtra("isCharge", mAlbum.getIsCharge());
			intent.putExtra("thisPage", thisPage);
			intent.putExtra("maxPage", maxPage);
			intent.putExtra("mAlbum", mAlbum);
			mContext.startActivity(intent);
		}
	}

	@Override
	public void onLoad() {
		// Example: with thisPage 2 and maxPage 3 this requests page "3" as a load-more; at
		// thisPage 3 it only clears the loading footer.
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

	public void requestData(String page, int isRequest) {
		String token = SharepreferenceUtil.getUserAccessToken(mContext);
		HttpUtilNew.getInstents(mContext).getShowDMInfoList(mContext, token,
				albumID, page, isRequest, mHandler);

	}

	public void checkPassword(String password) {
		String token = SharepreferenceUtil.getUserAccessToken(mContext);
		HttpUtilNew.getInstents(mContext).getProfilePassWordVerify(mContext,
				token, password, mHandler);
	}
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Every reply, including errors, first stops the pull-to-refresh spinner.
			if (myRefreshListView != null && myRefreshListView.isRefreshing()) {
				myRefreshListView.setRefreshing(false);
			}
			switch (msg.what) {
			// album info list result
			case HttpUtilNew.SHOW_DM_INFO_LIST:
				int requestType = msg.arg1;
				// Refresh replies replace the list and scroll to the top. The else branch handles
				// load-more replies, which append and clear the loading footer even when the bean
				// is null.
				if (requestType == isRefresh) {
					ShowDMAlbumInfoListBean bean = (ShowDMAlbumInfoListBean) msg.obj;
					if (bean != null) {
						if (bean.success.equals("true")) {
							if (albumList == null) {
								albumList = new ArrayList<ShowDMAlbumInfoListBean.ShowDMAlbumInfoList.ShowDMAlbumInfo>();
							} else {
								albumList.clear();
							}
							updateData(bean.getData());
							album_details_list.setSelection(0);
						} else {
							if (bean.errors != null && !bean.errors.isEmpty()) {
								T.showLong(ShowDMAlbumDetailsForVoice.this.mContext,
										bean.errors.get(0).errorMsg);
							}
						}
					}
				} else {
					ShowDMAlbumInfoListBean bean = (ShowDMAlbumInfoListBean) msg.obj;
					myRefreshListView.setLoading(false);
					if (bean != null) {
						if (bean.success.equals("true")) {
							if (albumList == null) {
								albumList = new ArrayList<ShowDMAlbumInfoListBean.ShowDMAlbumInfoList.ShowDMAlbumInfo>();
							}
							updateData(bean.getData());
						} else {
							if (bean.errors != null && !bean.errors.isEmpty()) {
								T.showLong(ShowDMAlbumDetailsForVoice.this.mContext,
										bean.errors.get(0).errorMsg);
							}
						}
					}
				}
				break;
			// payment password verification result
			case HttpUtilNew.PROFILE_PASSWORD_VERIFY:
				BaseBean base = (BaseBean) msg.obj;
				if (base != null) {
					// The dialog is dismissed on any non-null verify reply, whether or not the
					// password was accepted.
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
					// On success the player opens at mPosition, the item tapped before the dialog
					// appeared.
					if (base.success.equals("true")) {
						Intent intent = new Intent(mContext,
								ShowDMVoiceDetailsForIndex.class);
						intent.putExtra("albumList", (Serializable) albumList);
						intent.putExtra("smileID", mAlbum.getCreatedBy());
						intent.putExtra("albumID", albumID);
						intent.putExtra("position", mPosition);
						intent.putExtra("isCharge", mAlbum.getIsCharge());
						intent.putExtra("thisPage", thisPage);
						intent.putExtra("maxPage", maxPage);
						intent.putExtra("mAlbum", mAlbum);
						mContext.startActivity(intent);
					} else {
						T.showShort(mContext, base.getErrorMessage());
					}
				}
				break;
			// On a network failure only the load-more footer is reset, since the spinner was
			// already stopped above.
			case HttpUtilNew.ERROR:
				myRefreshListView.setLoading(false);
				break;
			}
		}
	};

	protected void updateData(ShowDMAlbumInfoListBean.ShowDMAlbumInfoList data) {
		// An empty page field keeps the previous value; otherwise the field must parse as an
		// integer or parseInt throws. Example: pageNumber "2" and pageCount "5" set thisPage 2 and
		// maxPage 5, which lets onLoad fetch up to page 5.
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
		super.onResume();
		// Runs on each return to the screen, and this is also what performs the first load after
		// onCreate.
		requestData("1", isRefresh);
	}
}
