/*
 * Shows the items of one video album in a grid and lets the user page through them, record and add
 * a video, and manage the album: edit it, delete or move selected items, or delete the whole
 * album. Every network call goes through HttpUtilNew with mHandler, and results come back as
 * messages keyed by msg.what. Content requests carry isRefresh or isMore, and the handler reads
 * msg.arg1 to choose between replacing and appending the list. Uploading is a chain: the recorder
 * result starts the media upload, its reply triggers the add-to-album call, and that reply reloads
 * page one.
 */
package com.net.tech.kaikaiba.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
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
import com.net.tech.kaikaiba.ui.adapter.MeShowDMPersionAlbumDetailsForVideoListAdapter;
import com.net.tech.kaikaiba.util.DialogUtil;
import com.net.tech.kaikaiba.util.SettingSRLayout;
import com.net.tech.kaikaiba.util.SharepreferenceUtil;
import com.net.tech.kaikaiba.util.T;
import com.net.tech.kaikaiba.video.VideoNewActivity;
import com.photoselector.model.FileUtils;
import com.photoselector.model.PhotoModel;
import com.photoselector.ui.PhotoSelectorActivity;
import com.photoselector.util.CommonUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("HandlerLeak")
public class MeShowDMAlbumDetailsForVideo extends BaseActivity implements
		View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, RefreshLayoutFroGridView.OnLoadListener,
		AdapterView.OnItemClickListener, PhotoManagerCallBack {
	/**
	 * Same object as this; kept so dialogs, toasts and the anonymous handler and listeners can
	 * reach the activity as a Context.
	 */
	private Context mContext;
	private GridViewWithHeaderAndFooter album_details_list;
	private View mListViewFooter;
	private RefreshLayoutFroGridView myRefreshListView;
	private MeShowDMPersionAlbumDetailsForVideoListAdapter adapter;
	/**
	 * Backing list of the grid's items; a page-one reload clears it in place and updateData
	 * appends each page, then refreshData notifies the adapter.
	 */
	private List<ShowDMAlbumInfoListBean.ShowDMAlbumInfoList.ShowDMAlbumInfo> albumList = new ArrayList<ShowDMAlbumInfoListBean.ShowDMAlbumInfoList.ShowDMAlbumInfo>();
	/**
	 * Request-type tags passed to requestData; the handler compares msg.arg1 with isRefresh, and
	 * any other value is treated as a load-more reply.
	 */
	public int isRefresh = 0;
	public int isMore = 1;
	
	private String albumID;
	private Dialog mDialog;
	private ShowDMAlbumList.ShowDMAlbum.Album mAlbum;

	private LinearLayout bottom_layout;
	private Button delete_but, move_but;
	
	/**
	 * Static list of items selected in management mode; getDeleteId reads it for both delete and
	 * move, and it is cleared after either succeeds or when management mode is cancelled.
	 */
	public static List<ShowDMAlbumInfoListBean.ShowDMAlbumInfoList.ShowDMAlbumInfo> select;
	private static int REQUEST_CODE = 0;
	
	/**
	 * Page state from the last content reply; onLoad asks for thisPage + 1 only while it is below
	 * maxPage, and both are passed on to the detail screen.
	 */
	private int thisPage = 1;
	private int maxPage = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		this.setContentView(R.layout.activity_me_show_dm_album_details);
		// initView must run first: it inflates mListViewFooter, which initData hands to the
		// refresh layout, and it calls initActionBar, which must run before title and no_bg_txt
		// are used.
		initView();
		initData();
	}

	private void initData() {
		myRefreshListView = (RefreshLayoutFroGridView) findViewById(R.id.swipeRefreshLayout);
		SettingSRLayout.SRLayoutSet(myRefreshListView);
		myRefreshListView.setOnRefreshListener(this);
		myRefreshListView.setOnLoadListener(this);
		myRefreshListView.setListViewFooter(mListViewFooter);
		
		// Both extras are required; a missing mAlbum makes the next title update throw.
		albumID = getIntent().getStringExtra("albumID");
		
		mAlbum = (ShowDMAlbumList.ShowDMAlbum.Album)getIntent().getSerializableExtra("mAlbum");
		
		title.setText(mAlbum.getAlbumName());
		no_bg_txt.setText("管理");
		
		// A new selection list is made for each created activity, so selections left in the static
		// field by an earlier instance are dropped.
		select = new ArrayList<ShowDMAlbumInfoListBean.ShowDMAlbumInfoList.ShowDMAlbumInfo>();
		// The adapter is built over the still-empty list before the page-one request, so the grid
		// exists when the first reply arrives.
		refreshData();
		requestData("1", isRefresh);
	}

	private void initView() {
		initActionBar();
		backImg.setOnClickListener(this);
		no_bg_txt.setVisibility(View.VISIBLE);
		no_bg_txt.setOnClickListener(this);
		
		mListViewFooter = LayoutInflater.from(mContext).inflate(R.layout.listview_footer, null, false);

		bottom_layout = (LinearLayout)findViewById(R.id.bottom_layout);
		bottom_layout.setVisibility(View.GONE);
		
		delete_but = (Button)findViewById(R.id.delete_but);
		move_but = (Button)findViewById(R.id.move_but);
		
		delete_but.setOnClickListener(this);
		move_but.setOnClickListener(this);
		
		album_details_list = (GridViewWithHeaderAndFooter) findViewById(R.id.album_details_list);
		album_details_list.addHeaderView(new View(mContext));
		album_details_list.addFooterView(mListViewFooter);
		
		album_details_list.setOnItemClickListener(this);
	}
	
	private void refreshData() {
		// Only the first call creates and attaches the adapter; later calls just tell it albumList
		// changed.
		if(adapter == null) {
			adapter = new MeShowDMPersionAlbumDetailsForVideoListAdapter(mContext, albumList, 1);
			album_details_list.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.title_back_but_layout:
			finish();
			break;
			
		case R.id.no_bg_txt:
			// The text of the action-bar label decides which action runs, so it switches between
			// the manage and cancel labels.
			String str = no_bg_txt.getText().toString();
			
			if(str.equals("管理")) {
				DialogUtil.getManagerPhotot(mContext, this, "管理", "管理视频库", "管理视频", "删除视频库");
			} else if(str.equals("取消")){
				// Reverses what callBack choice 1 does: leaves selection mode, hides the
				// delete/move bar and empties the selection.
				adapter.setIsMove(1);
				adapter.notifyDataSetChanged();
				no_bg_txt.setText("管理");
				
				bottom_layout.setVisibility(View.GONE);
				select.clear();
			}
			break;
			
		case R.id.video_img:
			PhotoSelectorActivity.SELECT_MODEL = PhotoSelectorActivity.MORE_PHOTO;
		    CommonUtils.launchActivityForResult((Activity)mContext, PhotoSelectorActivity.class, ShowDMRelease.class);
			break;
			
		case R.id.delete_but:
			 // An empty selection only shows a toast; otherwise a wait dialog is shown, and the
			 // SHOW_DM_INFO_DELETE handler case dismisses it.
			 if (select.size() == 0) {
				T.showLong(mContext, "请选择您要删除的图片");
			 } else {
				 mDialog = DialogUtil.getWatting(mContext,
					        "删除中，请稍候");
					    String token = SharepreferenceUtil.getUserAccessToken(mContext);
					    HttpUtilNew.getInstents(mContext).getShowDMInfoDelete(
					        mContext, token, getDeleteId(), albumID,
					        mHandler);
			 }
			break;
			
		case R.id.move_but:
			if (select.size() == 0) {
				T.showLong(mContext, "请选择您要移动的图片");
			} else {
				// Request code 100 brings the chosen target album back to onActivityResult, which
				// then calls moveImg.
				Intent intent = new Intent(mContext, MeShowDMMoveAlbumForVideo.class);
				((Activity) mContext).startActivityForResult(intent, 100); 
			}
			break;
		}
	}

	/** Joins the IDs of the selected items with ';'. */
	private String getDeleteId() {
		// Builds the list without a trailing separator; selected IDs 7, 9 and 12 give "7;9;12",
		// and a null or empty selection gives "".
		String idList = "";
	    if (select != null && select.size() != 0) {
	      for (int i = 0; i < select.size(); i++) {
	        if (i == 0) {
	          idList = idList + select.get(i).getShowID();
	        } else {
	          idList = idList + ";" + select.get(i).getShowID();
	        }
	      }
	      return idList;
	    } else {
	      return idList;
	    }
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 0 opens the recorder; other positions are shifted down by one to index
		// albumList, so position 3 opens the item at index 2.
		if(position == 0) {
			Intent intent = new Intent(mContext, VideoNewActivity.class);
			((Activity) mContext).startActivityForResult(intent, REQUEST_CODE);
		} else {
			Intent intent = new Intent(mContext, ShowDMVideoDetailsForIndex.class);
			
			// The detail screen receives the whole loaded list plus page state, so it starts at
			// the tapped item with the same pages already fetched.
			intent.putExtra("albumList", (Serializable)albumList);
			intent.putExtra("smileID", mAlbum.getCreatedBy());
			intent.putExtra("albumID", albumID);
			intent.putExtra("position", position-1);
			intent.putExtra("isCharge", mAlbum.getIsCharge());
			intent.putExtra("thisPage", thisPage);
			intent.putExtra("maxPage", maxPage);
			
			intent.putExtra("mAlbum", mAlbum);
			
			mContext.startActivity(intent);
		}
	}

	@Override
	public void onLoad() {
		// With thisPage 2 and maxPage 3 this requests "3" tagged isMore; once thisPage reaches
		// maxPage no request is sent and the footer spinner is simply stopped.
		if(thisPage < maxPage) {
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
		 HttpUtilNew.getInstents(mContext).getMemberCenterShowList(mContext,
			        token, albumID, page, isRequest, mHandler);
	}

	protected void updateData(ShowDMAlbumInfoListBean.ShowDMAlbumInfoList data) {
		// An empty page field keeps the previous value; a non-numeric one makes parseInt throw.
		if (!data.getPageNumber().equals("")) {
			thisPage = Integer.parseInt(data.getPageNumber());
		}
			
		if (!data.getPageCount().equals("")) {
			maxPage = Integer.parseInt(data.getPageCount());
		}
		
		// Appends the page; for a page-one reload the handler has already cleared the list.
		albumList.addAll(data.getList());
		refreshData();
	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      
  	  // REQUEST_CODE (0) is the recorder result carrying "video_path"; 100 is the album picker
  	  // started by move_but; 101 the edit screen, handing back the album as edited.
  	  if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
  		if (null != data && null != data.getExtras()) {
  			String videoPath = data.getExtras().getString("video_path");
  			if (null != videoPath && !videoPath.equals("")) {
  				// This wait dialog stays open through the media upload and is dismissed in the
  				// SHOW_DM_INFO_ADD case, or earlier if the upload reply fails or has no data.
  				mDialog = DialogUtil.getWatting(mContext, true);
  				uploadFileForVideo(videoPath);
  			}
  	    }
  	  } else 	if (requestCode == 100 && resultCode == RESULT_OK) {
  		// This local mAlbum is the move target and shadows the field, which stays the album on
  		// screen; its ID becomes the target of the move.
  		ShowDMAlbumList.ShowDMAlbum.Album mAlbum = (ShowDMAlbumList.ShowDMAlbum.Album) data.getExtras()
		          .getSerializable("mAlbum");
  		
  		mDialog = DialogUtil.getWatting(mContext,
		          "移动中，请稍候");
  		
  		moveImg(mAlbum.getAlbumID());
  	  } else if (requestCode == 101 && resultCode == RESULT_OK) {
  		// The edit result replaces the field, so later edits, uploads and detail screens use the
  		// updated album.
  		mAlbum = (ShowDMAlbumList.ShowDMAlbum.Album) data.getSerializableExtra("mAlbum");
  		title.setText(mAlbum.getAlbumName());
  	  }
  	 }
	
	private void uploadFileForVideo(String mediaFilePath) {
		String token = SharepreferenceUtil.getUserAccessToken(mContext);
		File media = new File(mediaFilePath);
		// The thumbnail is written to a file first, then both files go up in one upload request.
		File img = getVideoThumbnail(mediaFilePath);
		
		HttpUtilNew.getInstents(mContext).getUploadMedia(mContext, token, media, img, "2", "", mHandler);
	}
	
	public File getVideoThumbnail(String filePath) {
		Bitmap bitmap = null;
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			retriever.setDataSource(filePath);
			// The time is in microseconds, so this asks for the sync frame closest to one
			// millisecond into the video.
			bitmap = retriever.getFrameAtTime(1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
		}catch (IllegalArgumentException ex) {
			// On failure bitmap stays null and that null is still handed to saveBitmap.
			ex.printStackTrace();
		} catch (RuntimeException ex) {
			ex.printStackTrace();
		} finally {
			try {
				retriever.release();
			} catch (RuntimeException | java.io.IOException ex) {
				ex.printStackTrace();
			}
		}
		
		// The saved file's name comes from the path's hash code, so recording to the same path
		// reuses the same name.
		return FileUtils.saveBitmap(bitmap, filePath.hashCode()+"");
	}
	
	private void moveImg(String targetAlbumID) {
		String token = SharepreferenceUtil.getUserAccessToken(mContext);
		// Sends the selected IDs with both the target album and this album's ID; the
		// SHOW_DM_INFO_MOVE case handles the reply.
		HttpUtilNew.getInstents(mContext).getShowDMInfoMove(mContext, token, getDeleteId(), targetAlbumID, albumID, mHandler);
	}
	
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			// Every reply, including errors, stops the pull-to-refresh spinner first, since any
			// request may have been started by a pull.
			if (null != myRefreshListView && myRefreshListView.isRefreshing()) {
				myRefreshListView.setRefreshing(false);
			}
			
			switch (msg.what) {
				case HttpUtilNew.ERROR:
					if (null != mDialog && mDialog.isShowing()) {
						mDialog.dismiss();
					}
					if (null != myRefreshListView) {
						// Also stops the load-more footer, which otherwise stays spinning after a
						// failed page request.
						myRefreshListView.setLoading(false);
					}
					T.showShort(mContext, "网络异常");
					break;
					
				// items deleted
				case HttpUtilNew.SHOW_DM_INFO_DELETE:
					if(mDialog != null && mDialog.isShowing()) {
						mDialog.dismiss();
					}
					BaseBean deleteBean = (BaseBean)msg.obj;
					if(null != deleteBean && deleteBean.success.equals("true")) {
						T.showShort(mContext, "删除成功");
						// The deleted items are no longer in the grid, so the selection is cleared
						// before page one is reloaded.
						select.clear();
						requestData("1", isRefresh);
					} else {
						if(null != deleteBean) {
							T.showShort(mContext, deleteBean.getErrorMessage());
						}
					}
					break;
					
				// uploaded video added to the album
				case HttpUtilNew.SHOW_DM_INFO_ADD:
					if(mDialog != null && mDialog.isShowing()) {
						mDialog.dismiss();
					}
					BaseBean jokeReleaseBean = (BaseBean)msg.obj;
					if(null != jokeReleaseBean && jokeReleaseBean.success.equals("true")) {
						T.showShort(mContext, "上传成功");
						requestData("1", isRefresh);
					} else {
						if(null != jokeReleaseBean) {
							T.showShort(mContext, jokeReleaseBean.getErrorMessage());
						}
					}
					break;
					
				// media file uploaded, now add it to the album
				case HttpUtilNew.UPLOAD_MEDIA:
					BaseDataBean mediaBean = (BaseDataBean)msg.obj;
					
					if(null != mediaBean) {
						if(mediaBean.success.equals("true")) {
							if(null != mediaBean.getData() && !mediaBean.getData().isEmpty()) {
								// The upload reply's data is passed on as the file path for adding
								// the video to the album; the dialog stays open for that second
								// request.
								releaseAddPhoto(mediaBean.getData());
							} else if(null != mDialog && mDialog.isShowing()) {
								mDialog.dismiss();
							}
						} else {
							if(null != mDialog && mDialog.isShowing()) {
								mDialog.dismiss();
							}
						}
					} else {
						if(null != mDialog && mDialog.isShowing()) {
							mDialog.dismiss();
						}
					}
					
					break;
					
				// album content list
				case HttpUtilNew.SHOW_DM_INFO_LIST:
					int requestType = msg.arg1;
					// A refresh reply clears the list and scrolls to the top; a load-more reply
					// appends and must stop the footer spinner, which the refresh branch leaves
					// alone.
					if(requestType == isRefresh) {
						ShowDMAlbumInfoListBean bean = (ShowDMAlbumInfoListBean) msg.obj;
						if (null != bean) {
							if (bean.success.equals("true")) {
								if (albumList == null) {
									albumList = new ArrayList<ShowDMAlbumInfoListBean.ShowDMAlbumInfoList.ShowDMAlbumInfo>();
								} else {
									albumList.clear();
								}
								updateData(bean.getData());
								album_details_list.setSelection(0);
							} else {
								if (bean.errors != null
										&& !bean.errors.isEmpty()) {
									T.showLong(mContext,
											bean.errors.get(0).errorMsg);
								}
							}
						}
					} else {
						ShowDMAlbumInfoListBean bean = (ShowDMAlbumInfoListBean) msg.obj;
						myRefreshListView.setLoading(false);
						if (null != bean) {
							if (bean.success.equals("true")) {
								if (albumList == null) {
									albumList = new ArrayList<ShowDMAlbumInfoListBean.ShowDMAlbumInfoList.ShowDMAlbumInfo>();
								}
								updateData(bean.getData());
							} else {
								if (bean.errors != null
										&& !bean.errors.isEmpty()) {
									T.showLong(mContext,
											bean.errors.get(0).errorMsg);
								}
							}
						}
					}
					break;
					
				// items moved to another album
				case HttpUtilNew.SHOW_DM_INFO_MOVE:
					if(mDialog != null && mDialog.isShowing()) {
						mDialog.dismiss();
					}
					BaseBean moveBean = (BaseBean) msg.obj;
					if (null != moveBean && moveBean.success.equals("true")) {
						T.showShort(mContext, "移动成功");
						select.clear();
						requestData("1", isRefresh);
					} else {
						if (null != moveBean) {
							T.showShort(mContext, moveBean.getErrorMessage());
						}
					}
					break;
					
				// album deleted
				case HttpUtilNew.SHOW_DM_ALBUMS_DELETE:
					if(null != mDialog && mDialog.isShowing()) {
						mDialog.dismiss();
					}
					// Leaves the screen once this reply arrives, without checking its content.
					finish();
					break;
			}
		}
	};
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	private void uploadFileForImg(List<PhotoModel> files) {
	    String token = SharepreferenceUtil.getUserAccessToken(mContext);
	    HttpUtilNew.getInstents(mContext).getUploadPicture(mContext, token,
	        "0", "0", files, mHandler);
	}
	
	private void releaseAddPhoto(String filePath) {
	    String token = SharepreferenceUtil.getUserAccessToken(mContext);
	    String province = SharepreferenceUtil.getLoationPro(mContext);
	    String city = SharepreferenceUtil.getLoationCity(mContext);
	    String area = SharepreferenceUtil.getLoationDis(mContext);
	    String address = SharepreferenceUtil.getLoationDesc(mContext);

	    HttpUtilNew.getInstents(mContext).getShowDMInfoAdd(mContext,
	        token, "2", mAlbum.getAlbumID(), "", filePath, province, city, area, address, mHandler);
	}

	@Override
	public void callBack(int Choice) {
		// Choice 0 opens the album editor with request code 101, choice 1 enters selection mode,
		// and any other value asks for confirmation and then deletes the album.
		if(0 == Choice) {
			Intent it = new Intent(mContext, MeShowDMEditAlbum.class);
			it.putExtra("mAlbum", mAlbum);
			startActivityForResult(it, 101);
		} else if(1 == Choice) {
			adapter.setIsMove(0);
			adapter.notifyDataSetChanged();
			// Switching the label to the cancel text makes the next tap on it run the cancel
			// branch in onClick.
			no_bg_txt.setText("取消");
			
			bottom_layout.setVisibility(View.VISIBLE);
		} else {
			DialogUtil.getDelete(mContext, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					mDialog = DialogUtil.getWatting(mContext);
					String token = SharepreferenceUtil.getUserAccessToken(mContext);
					HttpUtilNew.getInstents(mContext).getShowDMAlbumDelete(mContext, token, albumID, mHandler);
				}
			});
		}
	}
}
