/*
 * Lets the user attach one video to an album and publish it with a caption. The video path and
 * album come either from the launching intent or from the album chooser and recorder started for
 * results, and each route leads to the same preview layout. Publishing is two requests chained
 * through mHandler: the done button uploads the video file with a thumbnail, and a successful
 * reply's data string is sent by releaseAddPhoto with the album ID, caption and stored location.
 * The waiting dialog opened before the first request stays up until the second reply, or any
 * failure, closes it.
 */
package com.net.tech.kaikaiba.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.bean.BaseBean;
import com.net.tech.kaikaiba.bean.BaseDataBean;
import com.net.tech.kaikaiba.bean.ShowDMAlbumList;
import com.net.tech.kaikaiba.http.HttpUtilNew;
import com.net.tech.kaikaiba.util.DialogUtil;
import com.net.tech.kaikaiba.util.SharepreferenceUtil;
import com.net.tech.kaikaiba.util.T;
import com.net.tech.kaikaiba.video.VideoNewActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.photoselector.model.FileUtils;
import com.photoselector.ui.PhotoSelectorActivity;

import java.io.File;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ShowDMReleaseVideo extends BaseActivity implements View.OnClickListener{

	private TextView item_nickname;
	private TextView item_content;
	private ImageView icon_image;
	private RelativeLayout item_layuot;
	
	private RelativeLayout release_media_layout;
	private ImageView delete_but;
	private VideoView release_video;
	
	private LinearLayout smile_release_img_video_layout;
	private RelativeLayout smile_release_img_video_re_layout;

	/**
	 * Cover image options: one default drawable covers loading, empty and failed URIs, and RGB_565
	 * with in-sample scaling keeps decoded bitmaps small.
	 */
	private DisplayImageOptions optionsImage;
	private Context mContext;
	/**
	 * Request codes matched in onActivityResult: REQUEST_ALBUM returns the chosen album and
	 * REQUEST_CODE returns a recorded video path.
	 */
	private static final int REQUEST_IMAGE = 0;
	private static final int REQUEST_ALBUM = 1;
	/**
	 * Waiting dialog shared by both upload steps; each handler branch that ends the flow dismisses
	 * it only if it is still showing.
	 */
	private Dialog mDialog;
	private EditText content_txt;
	/**
	 * Local path of the video to publish; null or empty means none is chosen, which checkNull
	 * rejects and the delete button restores.
	 */
	private String video_path;
	private static final int REQUEST_CODE=100;
	private Button release_video_but;
	/**
	 * Target album, set from the intent or the chooser result; it must be non-null before
	 * publishing because releaseAddPhoto reads its ID.
	 */
	private ShowDMAlbumList.ShowDMAlbum.Album mAlbum;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext=this;
		setContentView(R.layout.activity_show_dm_release_for_video);
		optionsImage = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.default_img)
		.showImageForEmptyUri(R.drawable.default_img)
		.showImageOnFail(R.drawable.default_img)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.build();
		// initView must run first, since initData toggles the views it looks up.
		initView();
		initData();
	}

	private void initData() {

		video_path=getIntent().getExtras().getString("video_path");
		// The album extra is optional; without it the album card stays hidden until the chooser
		// returns one.
		mAlbum=(ShowDMAlbumList.ShowDMAlbum. Album)getIntent().getSerializableExtra("mAlbum");
		if (mAlbum!=null) {
			refreshAlbumItem();
		}
		// A usable path swaps the picker placeholder for the preview; otherwise only the
		// placeholder shows.
		if (video_path!=null&&!video_path.equals("")) {
			
			smile_release_img_video_layout.setVisibility(View.GONE);
			release_media_layout.setVisibility(View.VISIBLE);
			delete_but.setVisibility(View.VISIBLE);
			release_video.setVisibility(View.VISIBLE);
			int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
			ViewGroup.LayoutParams releaseLayout=release_media_layout.getLayoutParams();
			// Height is 4/3 of the usable width with integer truncation, e.g. a usable width of
			// 1000 gives 1000/3 = 333, times 4 = 1332.
			releaseLayout.height=(screenWidth-HttpUtilNew.VIEW_MARGIN)/3*4;
			release_media_layout.setLayoutParams(releaseLayout);
			release_video.setVideoPath(video_path);
			release_video.start();
			
		}else{

			smile_release_img_video_layout.setVisibility(View.VISIBLE);
			release_media_layout.setVisibility(View.GONE);
		
			
		}

	}

	private void initView() {
		
		initActionBar();
		title.setText("上传视频");
		backImg.setOnClickListener(this);
		done_but.setVisibility(View.VISIBLE);
		done_but.setOnClickListener(this);
		
		content_txt=(EditText)findViewById(R.id.content_txt);
		
		icon_image=(ImageView)findViewById(R.id.icon_image);
		item_nickname=(TextView)findViewById(R.id.item_nickname);
		item_content=(TextView)findViewById(R.id.item_content);
		item_layuot=(RelativeLayout)findViewById(R.id.item_layuot);
		smile_release_img_video_re_layout=(RelativeLayout)findViewById(R.id.smile_release_img_video_re_layout);
		smile_release_img_video_re_layout.setOnClickListener(this);
		// The album card stays hidden until refreshAlbumItem shows it.
		item_layuot.setVisibility(View.GONE);

		release_video=(VideoView)findViewById(R.id.release_video);
		delete_but=(ImageView)findViewById(R.id.delete_but);
		delete_but.setOnClickListener(this);

		smile_release_img_video_layout=(LinearLayout)findViewById(R.id.smile_release_img_video_layout);
		release_media_layout=(RelativeLayout)findViewById(R.id.release_media_layout);

		release_video_but=(Button)findViewById(R.id.release_video_but);
		release_video_but.setOnClickListener(this);  
	
	
	
		
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_but_layout:
			finish();
			break;

		case R.id.done_but:

			// The dialog is shown before the upload starts and is left open through both requests.
			if (checkNull()) {
				mDialog = DialogUtil.getWatting(mContext,"精彩发布中");
				uploadFileForVideo(video_path);
			}

			break;

		case R.id.delete_but:
			if (release_video.getVisibility()==View.VISIBLE) {
				release_video.setVisibility(View.GONE);
			}

			// Clearing the path makes checkNull block publishing until a new video is chosen.
			video_path = null;
			delete_but.setVisibility(View.GONE);
			release_media_layout.setVisibility(View.GONE);
			smile_release_img_video_layout.setVisibility(View.VISIBLE);
			break;

		case R.id.smile_release_img_video_re_layout:

			// mContext is this activity, so the cast holds; the chosen album comes back under
			// REQUEST_ALBUM.
			Intent intent=new Intent(mContext,ShowDMChoiceAlbumForVideo.class);
			((Activity) mContext).startActivityForResult(intent, REQUEST_ALBUM);
		
			break;

		case R.id.release_video_but:
			// The recorder's result comes back under REQUEST_CODE.
			Intent mediaIntent=new Intent(mContext,VideoNewActivity.class);
			((Activity) mContext).startActivityForResult(mediaIntent, REQUEST_CODE);
			break;
		}
	}


	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

			// Success with non-empty data chains into releaseAddPhoto and leaves the dialog open;
			// every other outcome only closes the dialog, with no message.
			case HttpUtilNew.UPLOAD_MEDIA:
				BaseDataBean mediaBean = (BaseDataBean) msg.obj;
				if (mediaBean != null) {
					if (mediaBean.success.equals("true")) {
						if (mediaBean.getData()!= null&& !mediaBean.getData().isEmpty()) {


							releaseAddPhoto(mediaBean.getData());
						} else if (mDialog != null && mDialog.isShowing()) {
							mDialog.dismiss();
						}
					} else {
						if (mDialog != null && mDialog.isShowing()) {
							mDialog.dismiss();
						}

					}
				} else {	
					if (mDialog != null && mDialog.isShowing()) {
						mDialog.dismiss();
					}
				}
				break;


			case HttpUtilNew.SHOW_DM_INFO_ADD:

				// Closed first because this reply ends the flow either way.
				if (mDialog != null && mDialog.isShowing()) {
					mDialog.dismiss();
				}
				BaseBean jokeReleaseBean = (BaseBean) msg.obj;
				if (jokeReleaseBean != null) {
					if (jokeReleaseBean.success.equals("true")) {
						T.showShort(mContext, "投稿成功");
						((Activity) mContext).finish();
						((Activity) ShowDMChoiceAlbumForVideo.mContext).finish();
					} else {
						T.showShort(mContext, jokeReleaseBean.getErrorMessage());

					}
				} 

				break;

			// Any request error just closes the dialog.
			case HttpUtilNew.ERROR:
				if (mDialog != null && mDialog.isShowing()) {
					mDialog.dismiss();
				}
				break;


			// Same chain as UPLOAD_MEDIA, but a failed reply also shows the server's error text.
			case HttpUtilNew.UPLOAD_PICTURE:

				BaseDataBean imgBean = (BaseDataBean) msg.obj;
				if (imgBean != null) {
					if (imgBean.success.equals("true")) {
						if (imgBean.getData()!= null&& !imgBean.getData().isEmpty()) {

							releaseAddPhoto(imgBean.getData());
						

						} else if (mDialog != null && mDialog.isShowing()) {
							mDialog.dismiss();
						}
					}else{

						T.showShort(mContext, imgBean.getErrorMessage());

						if (mDialog != null && mDialog.isShowing()) {
							mDialog.dismiss();
						}

					}}else {	

						if (mDialog != null && mDialog.isShowing()) {
							mDialog.dismiss();
						}
					}


				break;
			}

		}

	};

	/**
	 * filePath is the upload reply's data, not a local path; the caption is read at send time, so
	 * edits made during the upload are included. mAlbum is non-null here because checkNull ran
	 * before the upload.
	 */
	private void releaseAddPhoto(String filePath) {

		String access_token = SharepreferenceUtil.getUserAccessToken(mContext);
		String text = content_txt.getEditableText().toString();
		String province = SharepreferenceUtil.getLoationPro(mContext);
		String city = SharepreferenceUtil.getLoationCity(mContext);
		String area = SharepreferenceUtil.getLoationDis(mContext);
		String address = SharepreferenceUtil.getLoationDesc(mContext);
		HttpUtilNew.getInstents(mContext).getShowDMInfoAdd(mContext, access_token, "2", mAlbum.getAlbumID(), text, filePath, province, city, area, address, mHandler);
	}
	/**
	 * The media file comes from video_path and the thumbnail from the argument; the only caller
	 * passes video_path, so both come from one file.
	 */
	private void uploadFileForVideo(String mediaFilePath) {

		String access_token = SharepreferenceUtil.getUserAccessToken(mContext);
		File media=new File(video_path);
		File img=getVideoThumbnail(mediaFilePath);
		HttpUtilNew.getInstents(mContext).getUploadMedia(mContext, access_token, media, img, "2", "", mHandler);

	}

	/**
	 * The album is checked before the video, so with neither set only the album message shows.
	 */
	private boolean checkNull() {

		if (mAlbum==null) {

			T.showLong(mContext, "请选择您需要上传的相册");
			return false;
		}else if (video_path == null||video_path.equals("")) {

			T.showLong(mContext, "请您选择您要上传的视频");
			return false;

		}  

		return true;
	}

	/**
	 * Grabs the frame at 1 microsecond, i.e. at the very start. Exceptions are logged and the
	 * retriever is released in finally on every path. The file is named after the path's hashCode,
	 * so the same path always maps to the same name.
	 */
	public File getVideoThumbnail(String videoFilePath) {
		Bitmap bitmap = null;
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			retriever.setDataSource(videoFilePath);
			bitmap = retriever.getFrameAtTime(1);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (RuntimeException e) {
			e.printStackTrace();
		} finally {
			try {
				retriever.release();
			} catch (RuntimeException | java.io.IOException e) {
				e.printStackTrace();
			}
		}
		return FileUtils.saveBitmap(bitmap, videoFilePath.hashCode() + "");
	}
	
	/**
	 * Static and synchronized, so it is shared by every instance and records URIs for the whole
	 * process.
	 */
	static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	/**
	 * Fades a cover in over 500 ms only the first time its URI loads successfully; later loads
	 * appear at once.
	 */
	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		case REQUEST_IMAGE:

			if (data != null && data.getExtras() != null) {
				if (PhotoSelectorActivity.SELECT_MODEL == PhotoSelectorActivity.SINGLE_PHOTO) {

					@SuppressWarnings("unchecked")
					List<String> images = (List<String>) data.getExtras().getSerializable("photos");
				}
			}
			break;
		case REQUEST_ALBUM:
			// RESULT_OK is Activity's constant inherited by ShowDMSelectType. The preview setup is
			// repeated because a video may already have been chosen before the album.
			if(resultCode==ShowDMSelectType.RESULT_OK)
			{
				mAlbum =(ShowDMAlbumList.ShowDMAlbum. Album)data.getExtras().getSerializable("album");
				refreshAlbumItem();
				if (video_path!=null&&!video_path.equals("")) {
					smile_release_img_video_layout.setVisibility(View.GONE);
					release_media_layout.setVisibility(View.VISIBLE);
					delete_but.setVisibility(View.VISIBLE);
					release_video.setVisibility(View.VISIBLE);
					int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
					ViewGroup.LayoutParams releaseLayout=release_media_layout.getLayoutParams();
					releaseLayout.height=(screenWidth-HttpUtilNew.VIEW_MARGIN)/3*4;
					release_media_layout.setLayoutParams(releaseLayout);
					release_video.setVideoPath(video_path);
					release_video.start();
				}else{
					smile_release_img_video_layout.setVisibility(View.VISIBLE);
					release_media_layout.setVisibility(View.GONE);
				}
			}
			break;
		// The result code is not checked; the presence of extras alone decides whether a new path
		// is taken.
		case REQUEST_CODE:
			if(data!=null&&data.getExtras()!=null){
				
				video_path=data.getExtras().getString("video_path");
				smile_release_img_video_layout.setVisibility(View.GONE);
				release_media_layout.setVisibility(View.VISIBLE);
				delete_but.setVisibility(View.VISIBLE);
				release_video.setVisibility(View.VISIBLE);
				int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
				ViewGroup.LayoutParams releaseLayout=release_media_layout.getLayoutParams();
				releaseLayout.height=(screenWidth-HttpUtilNew.VIEW_MARGIN)/3*4;
				release_media_layout.setLayoutParams(releaseLayout);
				release_video.setVideoPath(video_path);
				release_video.start();
			}
		
			break;
		default:
			break;
		}

	}
	private void refreshAlbumItem(){
		item_layuot.setVisibility(View.VISIBLE);
		ImageLoader.getInstance().displayImage(
				mAlbum.getCoverImage(),
				icon_image, optionsImage, animateFirstListener);
		item_nickname.setText(mAlbum.getAlbumName());
		// An isCharge of "0" shows the plain-video label; any other value shows the charge amount
		// per item.
		if (mAlbum.getIsCharge().equals("0")) {
			item_content.setText("普通视频");
		}else{
			item_content.setText("开心视频."+mAlbum.getChargeAmount()+"开开币/个");
		}
	}


}
