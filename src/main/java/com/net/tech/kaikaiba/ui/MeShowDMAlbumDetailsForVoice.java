/*
 * Shows one voice album's items in a header-and-footer grid with pull-to-refresh and load-more
 * paging, and lets the user add, delete or move items or edit and delete the album. Every network
 * call goes through HttpUtilNew with mHandler, and the handler dispatches the replies by msg.what,
 * so each action finishes asynchronously in handleMessage. Adding a voice item takes three steps:
 * a record screen returns a file, the file is uploaded, then the returned path is registered in
 * the album and the list is reloaded. Management mode is tracked only by the action-bar text, "管理"
 * or "取消", together with the adapter's move flag and the shared select list.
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
import android.os.Environment;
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
import com.net.tech.kaikaiba.bean.ShowDMAlbumInfoListBean.ShowDMAlbumInfoList.ShowDMAlbumInfo;
import com.net.tech.kaikaiba.bean.ShowDMAlbumList;
import com.net.tech.kaikaiba.bean.ShowDMAlbumList.ShowDMAlbum.Album;
import com.net.tech.kaikaiba.callbackinterface.PhotoManagerCallBack;
import com.net.tech.kaikaiba.http.HttpUtilNew;
import com.net.tech.kaikaiba.myview.GridViewWithHeaderAndFooter;
import com.net.tech.kaikaiba.myview.RefreshLayoutFroGridView;
import com.net.tech.kaikaiba.ui.adapter.MeShowDMPersionAlbumDetailsForVoiceListAdapter;
import com.net.tech.kaikaiba.util.DialogUtil;
import com.net.tech.kaikaiba.util.SettingSRLayout;
import com.net.tech.kaikaiba.util.SharepreferenceUtil;
import com.net.tech.kaikaiba.util.T;
import com.net.tech.kaikaiba.voice.MyVoiceNewActivity;
import com.photoselector.model.FileUtils;
import com.photoselector.model.PhotoModel;
import com.photoselector.ui.PhotoSelectorActivity;
import com.photoselector.util.CommonUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 音频详情
 *
 */
@SuppressLint({ "InflateParams", "HandlerLeak" })
public class MeShowDMAlbumDetailsForVoice extends BaseActivity implements
		View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, RefreshLayoutFroGridView.OnLoadListener,
		AdapterView.OnItemClickListener,PhotoManagerCallBack {

	private RefreshLayoutFroGridView myRefreshListView;// 刷新控件
	private Context mContext;
	// Static, so it is shared by every instance of this screen and outlives it; initData replaces
	// it with a new empty list on each create.
	public static List<ShowDMAlbumInfo> select;// 选择的音频
	private List<ShowDMAlbumInfo> albumList;// 主页面listview的数据源
	private MeShowDMPersionAlbumDetailsForVoiceListAdapter adapter;// 主页面的适配器
	// Zero identifies the record screen's result; the move and edit screens use the literal codes
	// 100 and 101.
	private static int REQUEST_CODE = 0;// 添加音频的返回标记
	private View mListViewFooter;// 刷新footer
	private LinearLayout bottom_layout;
	private Button delete_but, move_but;
	// Passed as the request state for a first-page reload; the list reply branch compares msg.arg1
	// with this value to choose between replacing and appending.
	public int isRefresh = 0;// 刷新标记
	// State used for next-page requests from onLoad, which append to albumList.
	public int isMore = 1;
	private GridViewWithHeaderAndFooter album_details_list;// 内容页
	private Dialog mDialog;// 进度条dialog
	private ShowDMAlbumList.ShowDMAlbum.Album mAlbum;//专辑数据
	private String albumID;//专辑ID

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		mContext = this;
		setContentView(R.layout.activity_me_show_dm_album_details);
		initView();
		initData();
	}

	/**初始化数据*/
	private void initData() {
		albumList = new ArrayList<ShowDMAlbumInfo>();
		myRefreshListView = (RefreshLayoutFroGridView) findViewById(R.id.swipeRefreshLayout);
		SettingSRLayout.SRLayoutSet(myRefreshListView);
		myRefreshListView.setOnRefreshListener(this);
		myRefreshListView.setOnLoadListener(this);// 设置刷新布局
		myRefreshListView.setListViewFooter(mListViewFooter);//设置刷新footer	
		// The album ID from the intent is sent with every list, delete, move and album-delete
		// request.
		albumID=getIntent().getStringExtra("albumID");//获取专辑ID
		// mAlbum must be present in the intent, because its name is read on the next line.
		mAlbum = (Album) getIntent().getSerializableExtra("mAlbum");//获取专辑数据
		title.setText(mAlbum.getAlbumName());
		no_bg_txt.setText("管理");
		select=new ArrayList<ShowDMAlbumInfo>();//初始化勾选音频的list
		// Creates the adapter around the still-empty albumList before the first page arrives, so
		// later updates only need notifyDataSetChanged.
		refreshData();//刷新内容
		requestData("1",isRefresh);//请求数据
	}

	/**初始化view*/
	private void initView() {
		initActionBar();
		backImg.setOnClickListener(this);
		no_bg_txt.setVisibility(View.VISIBLE);
		no_bg_txt.setOnClickListener(this);
		mListViewFooter = LayoutInflater.from(mContext).inflate(
				R.layout.listview_footer, null, false);
		bottom_layout=(LinearLayout) findViewById(R.id.bottom_layout);
		bottom_layout.setVisibility(View.GONE);
		delete_but=(Button) findViewById(R.id.delete_but);
		move_but=(Button) findViewById(R.id.move_but);
		delete_but.setOnClickListener(this);
		move_but.setOnClickListener(this);
		album_details_list=(GridViewWithHeaderAndFooter) findViewById(R.id.album_details_list);
		// An empty header view is added, which is why onItemClick passes position minus one
		// onward.
		album_details_list.addHeaderView(new View(mContext));
		album_details_list.addFooterView(mListViewFooter);
		album_details_list.setOnItemClickListener(this);
	}

	
	// Builds the adapter on the first call and only notifies it afterwards; the adapter keeps the
	// albumList reference, so albumList is cleared and refilled in place rather than reassigned.
	private void refreshData() {
		if (adapter == null) {
			adapter = new MeShowDMPersionAlbumDetailsForVoiceListAdapter(mContext, albumList,1);
			album_details_list.setAdapter(adapter);
		}else{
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
			String str = no_bg_txt.getText().toString();
			// The button label is the only record of the mode: "管理" opens the manage menu, whose
			// choice comes back through callBack, and "取消" leaves selection mode, resets the
			// adapter flag to 1 and empties the selection.
			if (str.equals("管理")) {
				DialogUtil.getManagerPhotot(mContext, MeShowDMAlbumDetailsForVoice.this,"管理", "管理音频库", "管理音频", "删除音频库");
			} else if (str.equals("取消")) {
				adapter.setIsMove(1);
				adapter.notifyDataSetChanged();
				no_bg_txt.setText("管理");
				bottom_layout.setVisibility(View.GONE);
				select.clear();
			}
			break;
		case R.id.delete_but:
			if(select.size()==0){
				T.showLong(mContext, "请选择您要删除的音频");
			}else{
				// The wait dialog stays up until the SHOW_DM_INFO_DELETE or ERROR reply dismisses
				// it.
				mDialog= DialogUtil.getWatting(mContext, "删除中，请稍候");
				String token = SharepreferenceUtil.getUserAccessToken(mContext);
				HttpUtilNew.getInstents(mContext).getShowDMInfoDelete(mContext, token, getDeleteId(), albumID, mHandler);
			}
			break;
		case R.id.move_but:
			if(select.size()==0){
				T.showLong(mContext, "请选择您要移动的音频");
			}else{
				// The chosen target album comes back in onActivityResult under request code 100.
				Intent intent=new Intent(mContext,MeShowDMMoveAlbumForVoice.class);
				((Activity) mContext).startActivityForResult(intent, 100);
			}
			break;
		case R.id.video_img:
			PhotoSelectorActivity.SELECT_MODEL = PhotoSelectorActivity.MORE_PHOTO;
			CommonUtils.launchActivityForResult(MeShowDMAlbumDetailsForVoice.this, PhotoSelectorActivity.class,
					ShowDMRelease.class);
			break;
		default:
			break;
		}

	}
	
	/**获取删除Id*/
	private String getDeleteId() {
		// Joins the selected show IDs with ";", so IDs a, b and c give "a;b;c"; an empty or null
		// selection gives "". The same string serves both delete and move.
		String idList="";
		if(select==null||select.size()==0){
			return idList;
		}else{
			for (int i = 0; i < select.size(); i++) {
				if (i == 0) {
					idList+=select.get(i).getShowID();
				} else {
					idList+=";"+select.get(i).getShowID();
				}
			}
			return idList;
		}
	}

	/**listview子条目监听*/
	@SuppressWarnings("unchecked")
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 0 opens the recorder for this album, and its result arrives under REQUEST_CODE;
		// any other position opens the detail view with the whole loaded list, the index position
		// minus one and the current paging state.
		if(position==0){
			Intent intent=new Intent(mContext,MyVoiceNewActivity.class);
			intent.putExtra("album", mAlbum);
			((Activity) mContext).startActivityForResult(intent, REQUEST_CODE);
		}else{
			Intent intent=new Intent(mContext,ShowDMVoiceDetailsForIndex.class);
			intent.putExtra("albumList", (Serializable)albumList);
			intent.putExtra("smileID", mAlbum.getCreatedBy());
			intent.putExtra("albumID", albumID);
			intent.putExtra("isCharge", mAlbum.getIsCharge());
			intent.putExtra("position", position-1);
			intent.putExtra("thisPage", thisPage);
			intent.putExtra("maxPage", maxPage);
			intent.putExtra("mAlbum", mAlbum);
			mContext.startActivity(intent);
		}
	}
	
	// Both values are updated only from server replies in updateData; they stay at 1 until the
	// first page is parsed.
	private int thisPage = 1;// 当前页面
	private int maxPage = 1;// 最大页数

	@Override
	public void onLoad() {
		// Requests the next page only while pages remain: with thisPage 2 and maxPage 3 it asks
		// for "3", and at 3 of 3 it only clears the loading footer.
		if (thisPage < maxPage) {
			requestData(thisPage + 1 + "", isMore);
		} else {
			myRefreshListView.setLoading(false);
		}
	}

	@Override
	public void onRefresh() {
		requestData("1",isRefresh);
	}

	// 消息处理handler
	@SuppressWarnings("unchecked")
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Every reply, including errors, first stops the pull-to-refresh spinner, so no branch
			// below has to do it.
			super.handleMessage(msg);
			BaseBean jokeReleaseBean;//添加音频解析数据
			BaseBean deleteBean;//删除音频解析数据
			BaseBean moveBean;//移动音频解析数据
			if(myRefreshListView!=null){
				if (myRefreshListView.isRefreshing()) {
					myRefreshListView.setRefreshing(false);// 刷新完成
				}
			}
			ShowDMAlbumInfoListBean bean;//访问网络列表数据
			BaseDataBean mediaBean;//上传音频数据
			switch (msg.what) {
			case HttpUtilNew.SHOW_DM_INFO_ADD:// 添加音频
				if(mDialog!=null&&mDialog.isShowing()){
					mDialog.dismiss();
				}
				 jokeReleaseBean = (BaseBean) msg.obj;
				if (jokeReleaseBean != null) {
					// After a successful add, the list is reloaded from page 1 so that the new
					// item appears.
					if (jokeReleaseBean.success.equals("true")) {
						// 上传成功
						T.showShort(mContext,"上传成功");
						//刷新数据
						requestData("1",isRefresh);
					} else {
						T.showShort(mContext,jokeReleaseBean.getErrorMessage());
					}
				}
				break;
			case HttpUtilNew.SHOW_DM_INFO_LIST://请求列表
				int requestType = msg.arg1;
				// A first-page reload clears albumList before adding the page and scrolls back to
				// the top; a load-more reply keeps the existing items and only hides the loading
				// footer.
				if(requestType==isRefresh){
					bean = (ShowDMAlbumInfoListBean) msg.obj;
					if (bean != null) {
						if (bean.success.equals("true")) {
							if (albumList == null) {
								albumList = new ArrayList<ShowDMAlbumInfo>();
							}else{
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
				}else{
					bean = (ShowDMAlbumInfoListBean) msg.obj;
					// The footer is cleared before the bean is checked, so it also stops on a null
					// or failed reply.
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
			// The second step of adding a voice item: a successful upload returns the stored path,
			// which releaseAddPhoto registers in the album. The dialog is kept open through that
			// call and is closed by the SHOW_DM_INFO_ADD reply; on failure it is closed here.
			case HttpUtilNew.UPLOAD_MEDIA://上传音频
				mediaBean = (BaseDataBean) msg.obj;
				if(mediaBean!=null){
					if (mediaBean.success.equals("true")) {
						// 上传成功,添加音频信息
						if(mediaBean.getData()!=null&&!mediaBean.getData().isEmpty()){
							releaseAddPhoto(mediaBean.getData());	
						}
					} else {
						if (mDialog != null && mDialog.isShowing()) {
							mDialog.dismiss();
						}
					}
				}else{
					if (mDialog != null && mDialog.isShowing()) {
						mDialog.dismiss();
					}
				}
				
				break;
			case HttpUtilNew.SHOW_DM_INFO_DELETE://删除音频
				if (mDialog != null && mDialog.isShowing()) {
					mDialog.dismiss();
				}
				deleteBean = (BaseBean) msg.obj;
				if (deleteBean != null) {
					if (deleteBean.success.equals("true")) {
						T.showShort(mContext, "删除成功");
						// Clearing the selection before reloading keeps IDs of removed items out
						// of the next delete or move.
						select.clear();
						requestData("1",isRefresh);
					} else {
						T.showShort(mContext, deleteBean.getErrorMessage());
					}
				}
				break;
			case HttpUtilNew.SHOW_DM_INFO_MOVE://移动音频
				if (mDialog != null && mDialog.isShowing()) {
					mDialog.dismiss();
				}
				moveBean = (BaseBean) msg.obj;
				if (moveBean != null) {
					if (moveBean.success.equals("true")) {
						T.showShort(mContext, "移动成功");
						select.clear();
						requestData("1",isRefresh);
					} else {
						T.showShort(mContext, moveBean.getErrorMessage());
					}
				}
				break;
			// A network failure closes any dialog and any load-more footer, so neither stays
			// stuck.
			case HttpUtilNew.ERROR:// 网络异常
				if (mDialog != null && mDialog.isShowing()) {
					mDialog.dismiss();
				}
				if (myRefreshListView != null) {
					myRefreshListView.setLoading(false);
				}
				T.showShort(mContext, "网络异常");
				break;
			// The album itself was deleted, so the screen closes.
			case HttpUtilNew.SHOW_DM_ALBUMS_DELETE:// 关闭页面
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
	
	/**
	 * 访问网络请求列表数据
	 */
	public void requestData(String page,int state) {
		// The access token is read fresh for each request; page is sent as a string starting at
		// "1".
		String token = SharepreferenceUtil.getUserAccessToken(mContext);
		HttpUtilNew.getInstents(mContext).getMemberCenterShowList(mContext,
				token, albumID,page,state,mHandler);
	}

	protected void updateData(ShowDMAlbumInfoListBean.ShowDMAlbumInfoList data) {
		// An empty page number or page count leaves the previous value; a non-numeric one makes
		// parseInt throw NumberFormatException.
		if(!data.getPageNumber().equals("")){
			thisPage=Integer.parseInt(data.getPageNumber());
		}
		if(!data.getPageCount().equals("")){
			maxPage=Integer.parseInt(data.getPageCount());
		}
		// Appends the rows in place; on reloads the caller has already cleared the list.
		albumList.addAll(data.getList());
		refreshData();
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The recorder returns a path, a duration in seconds as a float and a cover photo model;
		// all three are needed for the upload.
		if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
			 if(data!=null&&data.getExtras()!=null){
				String voice_path =data.getExtras().getString("voice_path");
				float recodeTime=data.getExtras().getFloat("recodeTime");
				PhotoModel mPhotoModel =(PhotoModel) (data.getExtras().getSerializable("photoModel"));
				uploadFileForVoice(voice_path,mPhotoModel,recodeTime);
			}
		}else if(requestCode==100 && resultCode == Activity.RESULT_OK){
			// This local album is the move target, and only its ID is used; the field mAlbum still
			// holds the current album.
			Album mAlbum = (Album) data.getExtras().getSerializable("mAlbum");// 专辑数据
			mDialog=DialogUtil.getWatting(mContext, "移动中，请稍候");
			moveImg(mAlbum.getAlbumID());
		}else if(requestCode==101 && resultCode == Activity.RESULT_OK){
			// After an edit, the returned album replaces the field so that the title and later
			// requests use the new data.
			mAlbum = (Album) data.getSerializableExtra("mAlbum");
			title.setText(mAlbum.getAlbumName());
		}
	}
	
	/**上传语音*/
	private void uploadFileForVoice(String mediaFilePath,PhotoModel mPhotoModel,float recodeTime) {
		String token = SharepreferenceUtil.getUserAccessToken(mContext);
		// The recorded path is resolved against external storage, so it is expected to be relative
		// to it.
		File media=new File(Environment.getExternalStorageDirectory(),mediaFilePath);
		File imgFile = new File(mPhotoModel.getOriginalCompPath());
		// Type "1" marks a voice upload, and the duration goes as text, so 3.5f is sent as "3.5".
		HttpUtilNew.getInstents(mContext).getUploadMedia(mContext, token, media,imgFile,"1",recodeTime+"", mHandler);
	}
	
	/**上传微视频*/
	private void uploadFileForVideo(String mediaFilePath) {
		String token = SharepreferenceUtil.getUserAccessToken(mContext);
		File media=new File(mediaFilePath);
		// A video's cover is taken from the video itself, and it is uploaded as type "2" with an
		// empty duration.
		File imgFile = getVideoThumbnail(mediaFilePath);
		HttpUtilNew.getInstents(mContext).getUploadMedia(mContext, token, media,imgFile,"2","", mHandler);
	}

	// Grabs the frame at 1 microsecond and saves it under a name built from the path's hash code;
	// if the source can't be read, the bitmap stays null and is passed to saveBitmap as is.
	public File getVideoThumbnail(String filePath) {
		Bitmap bitmap = null;
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			retriever.setDataSource(filePath);
			// 取视频1微秒处的帧作为截图
			bitmap = retriever.getFrameAtTime(1);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (RuntimeException ex) {
			ex.printStackTrace();
		} finally {
			try {
				// Release runs in finally so that the retriever is freed even when reading the
				// frame fails.
				retriever.release();
			} catch (RuntimeException | java.io.IOException e) {
				e.printStackTrace();
			}
		}
		return FileUtils.saveBitmap(bitmap, filePath.hashCode() + "");

	}
	
	/**移动音频*/
	private void moveImg(String targetAlbumID) {
		String token = SharepreferenceUtil.getUserAccessToken(mContext);
		// Sends the selected IDs together with both the target and the source album IDs; the
		// SHOW_DM_INFO_MOVE reply closes the dialog and reloads.
		HttpUtilNew.getInstents(mContext).getShowDMInfoMove(mContext, token, getDeleteId(), targetAlbumID,albumID, mHandler);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 上传图片的方法
	 */
	@SuppressWarnings("unused")
	private void uploadFileForImg(List<PhotoModel> files) {
		String token = SharepreferenceUtil.getUserAccessToken(mContext);
		// Uploads the chosen photos through the picture endpoint, with both of its first two
		// string arguments set to "0".
		HttpUtilNew.getInstents(mContext).getUploadPicture(mContext,token,"0","0",files,mHandler);
	}
	
	/**添加专辑音频*/
	private void releaseAddPhoto(String filePath) {
		// The stored province, city, district and address are sent with the new item, along with
		// type "1" and an empty text field.
		String token = SharepreferenceUtil.getUserAccessToken(mContext);
		String province = SharepreferenceUtil.getLoationPro(mContext);
		String city = SharepreferenceUtil.getLoationCity(mContext);
		String area = SharepreferenceUtil.getLoationDis(mContext);
		String address = SharepreferenceUtil.getLoationDesc(mContext);
			HttpUtilNew.getInstents(mContext).getShowDMInfoAdd(mContext,
					token, "1", mAlbum.getAlbumID(), "",filePath, province, city, area, address, mHandler);
	}

	@Override
	public void callBack(int Choice) {
		// Choice 0 opens album editing with result code 101, and choice 1 enters selection mode,
		// showing the delete and move bar and setting the adapter flag to 0. Any other value asks
		// for confirmation and then deletes the whole album.
		if(Choice==0){
			Intent intent=new Intent(mContext,MeShowDMEditAlbum.class);
			intent.putExtra("mAlbum", mAlbum);
			startActivityForResult(intent, 101);
		}else if(Choice==1){
			adapter.setIsMove(0);
			adapter.notifyDataSetChanged();
			no_bg_txt.setText("取消");
			bottom_layout.setVisibility(View.VISIBLE);
		}else{
			DialogUtil.getDelete(mContext, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Only a confirmed click sends the album delete; its SHOW_DM_ALBUMS_DELETE
					// reply closes the dialog and the screen.
					mDialog= DialogUtil.getWatting(mContext);
					String token = SharepreferenceUtil.getUserAccessToken(mContext);
					HttpUtilNew.getInstents(mContext).getShowDMAlbumDelete(mContext, token,albumID, mHandler);
				}
			});
		}
		
	}
	
}
