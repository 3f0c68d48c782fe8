/*
 * Shows the photos of one album in a paged grid, with pull-to-refresh and load-more, and lets the
 * user add, select, delete and move photos, or edit or delete the album. Every network call passes
 * mHandler, and each reply comes back there, chosen by msg.what; for list replies msg.arg1 tells a
 * full reload from an appended page. The selection list select is shared state: delete and move
 * both send it through getDeleteId, and it is cleared on cancel and after a successful delete or
 * move. Adding photos takes two calls: an upload whose reply hands a path to releaseAddPhoto, and
 * then an add request.
 */
package com.net.tech.kaikaiba.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.bean.BaseBean;
import com.net.tech.kaikaiba.bean.BaseDataBean;
import com.net.tech.kaikaiba.bean.ShowDMAlbumInfoListBean;
import com.net.tech.kaikaiba.bean.ShowDMAlbumList;
import com.net.tech.kaikaiba.callbackinterface.PhotoManagerCallBack;
import com.net.tech.kaikaiba.http.HttpUtilNew;
import com.net.tech.kaikaiba.myview.GridViewWithHeaderAndFooter;
import com.net.tech.kaikaiba.myview.RefreshLayoutFroGridView;
import com.net.tech.kaikaiba.ui.adapter.MeShowDMPersionAlbumDetailsListAdapter;
import com.net.tech.kaikaiba.util.DialogUtil;
import com.net.tech.kaikaiba.util.SettingSRLayout;
import com.net.tech.kaikaiba.util.SharepreferenceUtil;
import com.net.tech.kaikaiba.util.T;
import com.photoselector.model.PhotoModel;
import com.photoselector.ui.PhotoSelectorActivity;
import com.photoselector.util.CommonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 秀动个人中心，我的相册详情(移动图片)
 */
public class MeShowDMAlbumDetails extends BaseActivity implements
		View.OnClickListener, SwipeRefreshLayout.OnRefreshListener,
		RefreshLayoutFroGridView.OnLoadListener,
		AdapterView.OnItemClickListener, PhotoManagerCallBack {
	/**
	 * Set to this activity in onCreate before initView runs, because initView inflates the footer
	 * with it.
	 */
	private Context mContext;
	private GridViewWithHeaderAndFooter album_details_list;
	private MeShowDMPersionAlbumDetailsListAdapter adapter;
	/**
	 * The adapter is built over this same list instance, so the handler clears and appends in
	 * place; assigning a new list would leave the adapter showing the old one.
	 */
	private List<ShowDMAlbumInfoListBean.ShowDMAlbumInfoList.ShowDMAlbumInfo> albumList = new ArrayList<ShowDMAlbumInfoListBean.ShowDMAlbumInfoList.ShowDMAlbumInfo>();
	/** 底部删除编辑栏以及按钮 **/
	private LinearLayout bottom_layout;
	private Button move_but, delete_but;
	/**
	 * Public static, so other classes can reach it; initData creates it fresh on each onCreate,
	 * before the first request is sent.
	 */
	public static List<ShowDMAlbumInfoListBean.ShowDMAlbumInfoList.ShowDMAlbumInfo> select;
	private String albumID;
	/** 自定义下拉刷新listView **/
	private RefreshLayoutFroGridView myRefreshListView;
	/**
	 * The handler compares msg.arg1 with this value: equal means the page replaces the list,
	 * anything else means it is appended.
	 */
	public int isRefresh = 0;
	public int isMore = 1;
	private View mListViewFooter;
	/** 上传等待框 **/
	private Dialog mDialog;
	/**
	 * Read from the launching intent; the title, photo adding and album editing all use it, and an
	 * edit result (request 101) replaces it.
	 */
	private ShowDMAlbumList.ShowDMAlbum.Album mAlbum;
	/** 当前请求页码 **/
	private int thisPage = 1;
	/** 最大页码 **/
	private int maxPage = 1;
	/**
	 * Created in a field initializer, so it binds to the looper of the thread that builds the
	 * activity and its callbacks run there.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Every reply stops the pull-to-refresh spinner, whatever its kind.
			if (myRefreshListView != null && myRefreshListView.isRefreshing()) {
				myRefreshListView.setRefreshing(false);
			}
			switch (msg.what) {
			case HttpUtilNew.SHOW_DM_INFO_LIST:
				// 网络请求回调
				if (msg.arg1 == isRefresh) {
					final ShowDMAlbumInfoListBean bean = (ShowDMAlbumInfoListBean) msg.obj;
					if (bean != null) {
						// success is compared as the string "true", not as a boolean.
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
								T.showLong(mContext, bean.errors.get(0).errorMsg);
							}
						}
					}
				} else {
					final ShowDMAlbumInfoListBean bean = (ShowDMAlbumInfoListBean) msg.obj;
					// The load-more indicator is reset before the result is checked, so a failed
					// page still ends loading.
					myRefreshListView.setLoading(false);
					if (bean != null) {
						if (bean.success.equals("true")) {
							if (albumList == null) {
								albumList = new ArrayList<ShowDMAlbumInfoListBean.ShowDMAlbumInfoList.ShowDMAlbumInfo>();
							}
							updateData(bean.getData());
						} else {
							if (bean.errors != null && !bean.errors.isEmpty()) {
								T.showLong(mContext, bean.errors.get(0).errorMsg);
							}
						}
					}
				}
				break;
			case HttpUtilNew.UPLOAD_PICTURE:
				// 上传图片返回
				final BaseDataBean imgBean = (BaseDataBean) msg.obj;
				if (imgBean != null && imgBean.success.equals("true")) {
					if (imgBean.getData() != null
							&& !imgBean.getData().isEmpty()) {
						releaseAddPhoto(imgBean.getData());
					} else {
						if (mDialog != null && mDialog.isShowing()) {
							mDialog.dismiss();
						}
					}
				} else {
					if (imgBean != null) {
						T.showShort(mContext, imgBean.getErrorMessage());
					}
					if (mDialog != null && mDialog.isShowing()) {
						mDialog.dismiss();
					}
				}
				break;
			case HttpUtilNew.SHOW_DM_INFO_ADD:
				// 美图库里发布/添加照片
				if (mDialog != null && mDialog.isShowing()) {
					mDialog.dismiss();
				}
				final BaseBean jokeReleaseBean = (BaseBean) msg.obj;
				if (jokeReleaseBean != null
						&& jokeReleaseBean.success.equals("true")) {
					T.showShort(mContext, "\u4e0a\u4f20\u6210\u529f");
					// Reloads page 1 so the new photo shows.
					requestData("1", isRefresh);
				} else {
					if (jokeReleaseBean != null) {
						T.showShort(mContext, jokeReleaseBean.getErrorMessage());
					}
				}
				break;
			case HttpUtilNew.SHOW_DM_INFO_DELETE:
				// 删除图片
				if (mDialog != null && mDialog.isShowing()) {
					mDialog.dismiss();
				}
				final BaseBean deleteBean = (BaseBean) msg.obj;
				if (deleteBean != null && deleteBean.success.equals("true")) {
					T.showShort(mContext, "\u5220\u9664\u6210\u529f");
					// 清空列表
					select.clear();
					requestData("1", isRefresh);
				} else {
					if (deleteBean != null) {
						T.showShort(mContext, deleteBean.getErrorMessage());
					}
				}
				break;
			case HttpUtilNew.SHOW_DM_INFO_MOVE:
				if (mDialog != null && mDialog.isShowing()) {
					mDialog.dismiss();
				}
				final BaseBean moveBean = (BaseBean) msg.obj;
				if (moveBean != null && moveBean.success.equals("true")) {
					T.showShort(mContext, "\u79fb\u52a8\u6210\u529f");
					// 清空列表
					select.clear();
					requestData("1", isRefresh);
				} else {
					if (moveBean != null) {
						T.showShort(mContext, moveBean.getErrorMessage());
					}
				}
				break;
			// The error message carries no request kind, so it closes any dialog and resets
			// loading for all of them.
			case HttpUtilNew.ERROR:
				if (mDialog != null && mDialog.isShowing()) {
					mDialog.dismiss();
				}
				if (myRefreshListView != null) {
					myRefreshListView.setLoading(false);
				}
				T.showShort(mContext, "\u7f51\u7edc\u5f02\u5e38");
				break;
			// The reply body is not inspected; the activity closes once the reply arrives.
			case HttpUtilNew.SHOW_DM_ALBUMS_DELETE:
				if (mDialog != null && mDialog.isShowing()) {
					mDialog.dismiss();
				}
				finish();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.activity_me_show_dm_album_details);
		// initView must come first: initData passes mListViewFooter to the refresh layout, and
		// refreshData sets the adapter on album_details_list.
		initView();
		initData();
	}

	private void initData() {
		myRefreshListView = (RefreshLayoutFroGridView) findViewById(R.id.swipeRefreshLayout);
		SettingSRLayout.SRLayoutSet(myRefreshListView);
		myRefreshListView.setOnRefreshListener(this);
		myRefreshListView.setOnLoadListener(this);
		myRefreshListView.setListViewFooter(mListViewFooter);
		albumID = getIntent().getStringExtra("albumID");
		mAlbum = (ShowDMAlbumList.ShowDMAlbum.Album) getIntent()
				.getSerializableExtra("mAlbum");
		// mAlbum must be present in the intent, or this line throws.
		title.setText(mAlbum.getAlbumName());
		no_bg_txt.setText("\u7ba1\u7406");
		select = new ArrayList<ShowDMAlbumInfoListBean.ShowDMAlbumInfoList.ShowDMAlbumInfo>();
		// Binds the empty list to the grid before the first page request goes out.
		refreshData();
		requestData("1", isRefresh);
	}

	private void initView() {
		initActionBar();
		backImg.setOnClickListener(this);
		no_bg_txt.setVisibility(View.VISIBLE);
		no_bg_txt.setOnClickListener(this);
		mListViewFooter = LayoutInflater.from(mContext).inflate(
				R.layout.listview_footer, null, false);
		bottom_layout = (LinearLayout) findViewById(R.id.bottom_layout);
		bottom_layout.setVisibility(View.GONE);
		delete_but = (Button) findViewById(R.id.delete_but);
		move_but = (Button) findViewById(R.id.move_but);
		delete_but.setOnClickListener(this);
		move_but.setOnClickListener(this);
		album_details_list = (GridViewWithHeaderAndFooter) findViewById(R.id.album_details_list);
		// An empty header and the loading footer are added before setAdapter is called in
		// refreshData.
		album_details_list.addHeaderView(new View(mContext));
		album_details_list.addFooterView(mListViewFooter);
		album_details_list.setOnItemClickListener(this);
	}

	private void refreshData() {
		// The first call creates the adapter with mode 1 (no selection); later calls only notify,
		// since the adapter holds albumList itself.
		if (adapter == null) {
			adapter = new MeShowDMPersionAlbumDetailsListAdapter(mContext,
					albumList, 1);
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
		case R.id.no_bg_txt:
			// The title-bar text doubles as the mode flag: the label set in initData opens the
			// manage dialog, and the label set by callBack(1) leaves manage mode.
			String str = no_bg_txt.getText().toString();
			if (str.equals("\u7ba1\u7406")) {
				DialogUtil.getManagerPhotot(mContext, this, "\u7ba1\u7406", "\u7ba1\u7406\u7f8e\u56fe\u5e93",
						"\u7ba1\u7406\u56fe\u7247", "\u5220\u9664\u7f8e\u56fe\u5e93");
			} else if (str.equals("\u53d6\u6d88")) {
				// Leaving manage mode puts the adapter back in mode 1, hides the bottom bar and
				// drops the selection.
				adapter.setIsMove(1);
				adapter.notifyDataSetChanged();
				no_bg_txt.setText("\u7ba1\u7406");
				bottom_layout.setVisibility(View.GONE);
				select.clear();
			}
			break;
		case R.id.delete_but:
			// Delete needs at least one selected item; the ids go with albumID and the reply
			// arrives as SHOW_DM_INFO_DELETE.
			if (select.size() == 0) {
				T.showLong(mContext, "\u8bf7\u9009\u62e9\u60a8\u8981\u5220\u9664\u7684\u56fe\u7247");
			} else {
				mDialog = DialogUtil.getWatting(mContext, "\u5220\u9664\u4e2d\uff0c\u8bf7\u7a0d\u5019");
				String token = SharepreferenceUtil.getUserAccessToken(mContext);
				HttpUtilNew.getInstents(mContext).getShowDMInfoDelete(
						mContext, token, getDeleteId(), albumID, mHandler);
			}
			break;
		case R.id.move_but:
			if (select.size() == 0) {
				T.showLong(mContext, "\u8bf7\u9009\u62e9\u60a8\u8981\u79fb\u52a8\u7684\u56fe\u7247");
			} else {
				// Only opens the album picker; the move itself is sent from onActivityResult when
				// request 100 returns.
				Intent intent = new Intent(mContext, MeShowDMMoveAlbum.class);
				((Activity) mContext).startActivityForResult(intent, 100);
			}
			break;
		case R.id.video_img:
			PhotoSelectorActivity.SELECT_MODEL = PhotoSelectorActivity.MORE_PHOTO;
			CommonUtils.launchActivityForResult(MeShowDMAlbumDetails.this,
					PhotoSelectorActivity.class, ShowDMRelease.class);
			break;
		default:
			break;
		}
	}

	/**
	 * Joins the selected showIDs with ";": ids 5, 9 and 12 give "5;9;12". A null or empty
	 * selection gives "". Delete and move both use it.
	 */
	private String getDeleteId() {
		String idList = "";
		if (select != null && select.size() != 0) {
			for (int i = 0; i < select.size(); i++) {
				if (i == 0) {
					idList += select.get(i).getShowID();
				} else {
					idList += (";" + select.get(i).getShowID());
				}
			}
			return idList;
		}
		return idList;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 0 starts photo selection with request code 0; any other position opens the
		// viewer with position - 1 as the index into albumList, so position 3 opens item 2, along
		// with the paging state.
		if (position == 0) {
			// 添加美图
			PhotoSelectorActivity.SELECT_MODEL = PhotoSelectorActivity.MORE_PHOTO;
			CommonUtils.launchActivityForResult(MeShowDMAlbumDetails.this,
					PhotoSelectorActivity.class, 0);
		} else {
			Intent intent = new Intent(mContext,
					ShowDMPhotoDetailsForIndex.class);
			intent.putExtra("albumList", (Serializable) albumList);
			intent.putExtra("smileID", mAlbum.getCreatedBy());
			intent.putExtra("albumID", albumID);
			intent.putExtra("isCharge", mAlbum.getIsCharge());
			intent.putExtra("position", position - 1);
			intent.putExtra("thisPage", thisPage);
			intent.putExtra("maxPage", maxPage);
			intent.putExtra("mAlbum", mAlbum);
			mContext.startActivity(intent);
		}
	}

	@Override
	public void onLoad() {
		// Asks for the next page only while one remains: thisPage 2 and maxPage 3 request "3", and
		// at the last page the loading indicator is simply stopped.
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

	/**
	 * The page goes as a string, and isRequest comes back as msg.arg1 in the SHOW_DM_INFO_LIST
	 * reply.
	 */
	public void requestData(String page, int isRequest) {
		String token = SharepreferenceUtil.getUserAccessToken(mContext);
		HttpUtilNew.getInstents(mContext).getMemberCenterShowList(mContext,
				token, albumID, page, isRequest, mHandler);
	}

	protected void updateData(ShowDMAlbumInfoListBean.ShowDMAlbumInfoList data) {
		// An empty page field keeps the previous value; a non-numeric one makes parseInt throw
		// NumberFormatException.
		if (!data.getPageNumber().equals("")) {
			thisPage = Integer.parseInt(data.getPageNumber());
		}
		if (!data.getPageCount().equals("")) {
			maxPage = Integer.parseInt(data.getPageCount());
		}
		// Only appends; for a reload the handler has already cleared the list.
		albumList.addAll(data.getList());
		refreshData();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Photo-selector result: the photos are copied into a new list and uploaded, and the
		// waiting dialog is opened first so the handler can close it.
		if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
			if (data != null && data.getExtras() != null) {
				if (PhotoSelectorActivity.SELECT_MODEL == PhotoSelectorActivity.MORE_PHOTO) {
					@SuppressWarnings("unchecked")
					List<PhotoModel> photos = (List<PhotoModel>) data.getExtras()
							.getSerializable("photos");
					if (photos != null && !photos.isEmpty()) {
						mDialog = DialogUtil.getWatting(mContext, "\u4e0a\u4f20\u56fe\u7247\u4e2d\uff0c\u8bf7\u7a0d\u5019");
						List<PhotoModel> fileList = new ArrayList<PhotoModel>();
						fileList.addAll(photos);
						uploadFileForImg(fileList);
					}
				}
			}
		} else if (requestCode == 100 && resultCode == RESULT_OK) {
			// This local shadows the field; only the target album's id is used, and the current
			// album stays unchanged.
			ShowDMAlbumList.ShowDMAlbum.Album mAlbum = (ShowDMAlbumList.ShowDMAlbum.Album) data
					.getExtras().getSerializable("mAlbum");
			mDialog = DialogUtil.getWatting(mContext, "\u79fb\u52a8\u4e2d\uff0c\u8bf7\u7a0d\u5019");
			moveImg(mAlbum.getAlbumID());
		} else if (requestCode == 101 && resultCode == RESULT_OK) {
			// Returning from the album editor replaces the field and the title with the edited
			// album.
			mAlbum = (ShowDMAlbumList.ShowDMAlbum.Album) data.getSerializableExtra("mAlbum");
			title.setText(mAlbum.getAlbumName());
		}
	}

	/**
	 * Sends the selected ids with the target album and this album; the reply arrives as
	 * SHOW_DM_INFO_MOVE.
	 */
	private void moveImg(String targetAlbumID) {
		String token = SharepreferenceUtil.getUserAccessToken(mContext);
		HttpUtilNew.getInstents(mContext).getShowDMInfoMove(mContext, token,
				getDeleteId(), targetAlbumID, albumID, mHandler);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Reply arrives as UPLOAD_PICTURE; the two "0" arguments are passed through unchanged.
	 */
	private void uploadFileForImg(List<PhotoModel> files) {
		String token = SharepreferenceUtil.getUserAccessToken(mContext);
		HttpUtilNew.getInstents(mContext).getUploadPicture(mContext, token,
				"0", "0", files, mHandler);
	}

	/**
	 * Adds the uploaded path to this album with the stored location strings; the reply arrives as
	 * SHOW_DM_INFO_ADD, which closes the dialog and reloads.
	 */
	private void releaseAddPhoto(String filePath) {
		String token = SharepreferenceUtil.getUserAccessToken(mContext);
		String province = SharepreferenceUtil.getLoationPro(mContext);
		String city = SharepreferenceUtil.getLoationCity(mContext);
		String area = SharepreferenceUtil.getLoationDis(mContext);
		String address = SharepreferenceUtil.getLoationDesc(mContext);
		HttpUtilNew.getInstents(mContext).getShowDMInfoAdd(mContext, token,
				"0", mAlbum.getAlbumID(), "", filePath, province, city, area,
				address, mHandler);
	}

	@Override
	public void callBack(int choice) {
		if (choice == 0) {// 修改相册
			Intent intent = new Intent(mContext, MeShowDMEditAlbum.class);
			intent.putExtra("mAlbum", mAlbum);
			startActivityForResult(intent, 101);
		} else if (choice == 1) {// 管理图片
			// Adapter mode 0 turns on selection, and the bottom bar appears; the new title text
			// makes the next tap cancel.
			adapter.setIsMove(0);
			adapter.notifyDataSetChanged();
			no_bg_txt.setText("\u53d6\u6d88");
			bottom_layout.setVisibility(View.VISIBLE);
		} else {// 删除相册
			// The delete request is sent only after the user confirms; its reply finishes the
			// activity.
			DialogUtil.getDelete(mContext, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					mDialog = DialogUtil.getWatting(mContext);
					String token = SharepreferenceUtil
							.getUserAccessToken(mContext);
					HttpUtilNew.getInstents(mContext)
							.getShowDMAlbumDelete(mContext, token, albumID,
									mHandler);

				}
			});
		}
	}
}
