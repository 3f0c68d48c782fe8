/*
 * Lets the user compose and publish a private date: title, place, description, three picked dates,
 * an invitee, a public/private switch, any number of photos and up to two videos. Pickers are
 * started for a result and their answers land in onActivityResult, except dates, which arrive
 * through callBack. Tapping done starts a chain driven by mHandler: the photos go up in one
 * request, then each video one at a time, then the publish request. The photo and video address
 * strings built along the way are fields shared between the click handler, the handler cases and
 * getRequest.
 */
package com.net.tech.kaikaiba.ui;

import android.annotation.SuppressLint;
import android.app.ActionBar;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.bean.BaseBean;
import com.net.tech.kaikaiba.bean.BaseDataBean;
import com.net.tech.kaikaiba.callbackinterface.CallBack;
import com.net.tech.kaikaiba.http.HttpUtilNew;
import com.net.tech.kaikaiba.myview.DatePickerFragment;
import com.net.tech.kaikaiba.util.DialogUtil;
import com.net.tech.kaikaiba.util.PurePicture;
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
import com.photoselector.model.PhotoModel;
import com.photoselector.ui.PhotoSelectorActivity;
import com.photoselector.util.CommonUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 发布私密约会 
 */
public class PrivateDtaeReleaseActivity extends BaseActivity implements View.OnClickListener, CallBack {
	/**
	 * Request code for the video recorder; onActivityResult tells video results apart from photo
	 * results (code 0) and invitee results (code 99) by it.
	 */
	private static int REQUEST_CODE=100;
	private Context mContext;
	private Button invited_persion_but;
	private EditText date_location_content;
	private EditText date_describe_content;
	private EditText date_title_content;
	private LinearLayout image_list_layout;
	private LinearLayout video_list_layout;
	private List<PhotoModel> listPhotoModel;
	private List<String> videoPath;
	private DisplayImageOptions options;
	private TextView answer_time_start_content;
	private TextView answer_time_end_content;
	private TextView date_time_content;
	private TextView invited_name;
	private RelativeLayout open_layout;
	private RelativeLayout close_layout;
	private ImageView open_status_image;
	private ImageView close_status_image;
	//0:开始日期,1:结束日期,2:要约时间
	private int pickType = 0;
	/**
	 * Photo address string returned by the server, passed to the publish call. It stays empty when
	 * no photos are chosen.
	 */
	private String photosStr = "";
	/**
	 * Video addresses joined with ";", one per finished upload. The handler counts them to pick
	 * the next video to upload.
	 */
	private String videoStr = "";
	private Dialog mDialog;
	/**
	 * Set only by callBack from the date pickers; a date never picked is still null when
	 * getRequest sends it.
	 */
	private String answer_start_time,answer_end_time,date_time;
	/**
	 * Shared by every thumbnail so that a given file fades in only the first time it is shown.
	 */
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	//点击邀请人的id
	private String choiceSmile="";
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// 发布私密约会
			case HttpUtilNew.SECRET_DATE_ADD:{
				
				// The publish step is the end of the chain, so the waiting dialog is closed
				// whatever the outcome.
				if (mDialog != null)
					if (mDialog.isShowing())
						mDialog.dismiss();
				BaseBean base_bean=(BaseBean) msg.obj;
				if(base_bean!=null){
					if(base_bean.success.equals("true")){
						T.showShort(mContext, "发布成功");
						finish();
					}else{
						T.showShort(mContext, base_bean.getErrorMessage());
					}
				}
				break;
			}			
			//视频上传
			case HttpUtilNew.UPLOAD_MEDIA: {
				BaseDataBean mediaBean = (BaseDataBean) msg.obj;
				if (mediaBean != null) {
					
					if (mediaBean.success.equals("true")) {	
						if(mediaBean.getData()!=null&&!mediaBean.getData().isEmpty()){
							// Each uploaded video's address joins the video string with ";", as
							// photos do. The next chosen video is uploaded until all are, and then
							// the publish call carries both the photo string and the video string.
							videoStr = videoStr.isEmpty() ? mediaBean.getData() : videoStr + ";" + mediaBean.getData();
							// Example with two videos: the first upload returns "a", so videoStr
							// is "a" and uploaded is 1, less than 2, and videoPath.get(1) goes
							// next. The second returns "b", so videoStr is "a;b", uploaded is 2,
							// and the date is published.
							int uploaded = videoStr.split(";").length;
							if (uploaded < videoPath.size()) {
								uploadFileForVideo(videoPath.get(uploaded));
							} else {
								getRequest(photosStr, videoStr);
							}
						}
					} else {
						// A failed video upload ends the chain here: nothing is published and the
						// dialog is closed.
						if (mDialog != null)
							if (mDialog.isShowing())
								mDialog.dismiss();
					}

				} else {
					if (mDialog != null)
						if (mDialog.isShowing())
							mDialog.dismiss();
				}
				break;
			}
			//图片上传
			case HttpUtilNew.UPLOAD_PICTURE:{
				BaseDataBean imgBean = (BaseDataBean) msg.obj;
				if (imgBean != null) {
					
					if (imgBean.success.equals("true")) {
						
						if(imgBean.getData()!=null&&!imgBean.getData().isEmpty()){
							// A successful image upload chains onward: the returned photo string
							// is kept, then the videos are uploaded if there are any, otherwise
							// the date is published at once. Publishing is therefore always the
							// last step of the chain.
							photosStr = imgBean.getData();
							if (videoPath != null&&!videoPath.isEmpty()) {
								String url = videoPath.get(0);
								uploadFileForVideo(url);// 上传视频
								
							} else {
								getRequest(photosStr, videoStr);
							}
						}else{
							// The server reported success but returned no photo string, so the
							// chain stops without publishing.
							if (mDialog != null)
								if (mDialog.isShowing())
									mDialog.dismiss();
						}
						

					} else {
						if (imgBean != null) {
							T.showShort(mContext, imgBean.getErrorMessage());
						}
						if (mDialog != null)
							if (mDialog.isShowing())
								mDialog.dismiss();
					}

				} else {
					if (mDialog != null)
						if (mDialog.isShowing())
							mDialog.dismiss();
				}
				break;
			}
			// 投稿
			case HttpUtilNew.JOKE_ADD: {
				// Result of a submission request; on success the screen is closed, otherwise the
				// server's message is shown.
				if (mDialog != null)
					if (mDialog.isShowing())
						mDialog.dismiss();
				BaseBean jokeReleaseBean = (BaseBean) msg.obj;
				if (jokeReleaseBean != null) {
					if (jokeReleaseBean.success.equals("true")) {
						T.showShort(mContext, "投稿成功");
						((Activity) mContext).finish();
					} else {
						T.showShort(mContext, jokeReleaseBean.getErrorMessage());
					}
				}
				
				break;
			}

			default:
				break;

			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_private_date_release);
		mContext = this;
		//图片显示配置
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_img)
				.showImageForEmptyUri(R.drawable.default_img)
				.showImageOnFail(R.drawable.default_img).bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.build();
		
		initView();
		initData();

	}

	/**
	 * 发布私密约会
	 * @param picUrlList
	 * @param videoList
	 */
	private void getRequest(String picUrlList, String videoList){
		// Reads every form value at the moment of publishing, so edits made while uploads ran are
		// included.
		String token = SharepreferenceUtil.getUserAccessToken(mContext);
		String dateTheme=date_title_content.getText().toString();
		String dateFrom=answer_start_time;
		String dateTo=answer_end_time;
		String dateTime=date_time;
		String dateAddress=date_location_content.getText().toString();
		String dateDescr=date_describe_content.getText().toString();
		String isPublic;
		// The public/private choice is read from which check mark is visible: "1" when the public
		// one is shown, "0" otherwise.
		if(open_status_image.getVisibility()==View.VISIBLE){
			isPublic="1";
		}else{
			isPublic="0";
		}
		HttpUtilNew.getInstents(mContext).getSecretDateAdd(mContext, token, dateTheme, dateFrom, dateTo, dateTime, dateAddress, dateDescr, picUrlList, videoList, isPublic, choiceSmile, mHandler);
		
	}
	
	
	/**
	 * 初始化界面
	 */
	private void initView() {
		initActionBar();
		done_but.setVisibility(View.VISIBLE);
		done_but.setOnClickListener(this);
		title.setText("发起私密约会");
		backImg.setOnClickListener(this);

		invited_persion_but = (Button) findViewById(R.id.invited_persion_but);
		invited_persion_but.setOnClickListener(this);
		answer_time_start_content = (TextView) findViewById(R.id.answer_time_start_content);
		answer_time_end_content = (TextView) findViewById(R.id.answer_time_end_content);
		date_time_content = (TextView) findViewById(R.id.date_time_content);
		answer_time_start_content.setOnClickListener(this);
		date_time_content.setOnClickListener(this);
		answer_time_end_content.setOnClickListener(this);
		date_location_content = (EditText) findViewById(R.id.date_location_content);
		date_describe_content = (EditText) findViewById(R.id.date_describe_content);
		date_title_content = (EditText) findViewById(R.id.date_title_content);
		invited_name = (TextView) findViewById(R.id.invited_name);
		image_list_layout = (LinearLayout) findViewById(R.id.image_list_layout);
		video_list_layout = (LinearLayout) findViewById(R.id.video_list_layout);
		open_layout = (RelativeLayout) findViewById(R.id.open_layout);
		close_layout = (RelativeLayout) findViewById(R.id.close_layout);
		open_layout.setOnClickListener(this);
		close_layout.setOnClickListener(this);
		open_status_image = (ImageView) findViewById(R.id.open_status_image);
		close_status_image = (ImageView) findViewById(R.id.close_status_image);
		// Starts with the public option selected, so a date is sent as public unless the user
		// switches it.
		setOpenClose(0);

	}

	/**
	 * 初始化数据
	 */
	private void initData() {

		// 用来存储获取到的图片的相关参数，用户集合的形式，供上传图片使用（一次可上传多张图片）
		listPhotoModel = new ArrayList<PhotoModel>();
		// Both lists start empty, so each loop below adds only the trailing add tile. The loops
		// have the same shape as the rebuild in onActivityResult.
		videoPath = new ArrayList<String>();
		image_list_layout.removeAllViews();
		ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
		for (int i = 0; i < listPhotoModel.size() + 1; i++) {
			if (i != listPhotoModel.size()) {
				PhotoModel mPhotoModel = listPhotoModel.get(i);
				image_list_layout.addView(getView(mPhotoModel), params);
			} else {
				image_list_layout.addView(getView(), params);
			}
		}
		video_list_layout.removeAllViews();
		for (int i = 0; i < videoPath.size() + 1; i++) {
			if (i != videoPath.size()) {
				String path = videoPath.get(i);
				video_list_layout.addView(getViewForVideo(path));
			} else {
				// The add-video tile appears only while fewer than two videos are chosen, which is
				// what caps videos at two.
				if (videoPath.size() < 2)
					video_list_layout.addView(getViewForVideo(), params);
			}

		}
	}

	/**
	 * Builds one tile for a chosen photo. GIF files are drawn through GifDrawable so they animate;
	 * other files are loaded from disk by ImageLoader.
	 */
	private View getView(final PhotoModel mPhotoModel) {
		final View view = LinearLayout.inflate(mContext,
				R.layout.item_paivate_date_release, null);
		GifImageView imageView = (GifImageView) view
				.findViewById(R.id.release_photo_img);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		ImageView delete = (ImageView) view.findViewById(R.id.delete_but);
		if (mPhotoModel.getOriginalCompPath().endsWith("gif")) {
			// If the GIF cannot be read, the drawable stays null and the tile shows no image.
			GifDrawable gifFromPath = null;
			try {
				gifFromPath = new GifDrawable(
						mPhotoModel.getOriginalCompPath());
			} catch (IOException e) {
				e.printStackTrace();
			}
			imageView.setImageDrawable(gifFromPath);
		} else {
			ImageLoader.getInstance().displayImage(
					"file://" + mPhotoModel.getOriginalCompPath(), imageView,
					options, animateFirstListener);
		}
		RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
		// The tile height comes from the file's own size, so tall and wide photos keep their
		// shape.
		layoutParam
				.height = getImageViewHight(mPhotoModel.getOriginalPath());
		imageView.setLayoutParams(layoutParam);
		delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Removing the model as well as the view keeps the upload list equal to what is on
				// screen.
				image_list_layout.removeView(view);
				if (listPhotoModel.contains(mPhotoModel))
					listPhotoModel.remove(mPhotoModel);

			}
		});

		return view;
	}

	/**
	 * 视频view
	 */
	private View getViewForVideo(final String videoPathSingle) {
		final View view = LinearLayout.inflate(mContext,
				R.layout.item_paivate_date_video_release, null);
		GifImageView imageView = (GifImageView) view
				.findViewById(R.id.release_photo_img);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		ImageView delete = (ImageView) view.findViewById(R.id.delete_but);
		File file = getVideoThumbnail(videoPathSingle);
		if (file.getPath().endsWith("gif")) {
			GifDrawable gifFromPath = null;
			try {
				gifFromPath = new GifDrawable(file.getPath());
			} catch (IOException e) {
				e.printStackTrace();
			}
			imageView.setImageDrawable(gifFromPath);
		} else {
			ImageLoader.getInstance().displayImage("file://" + file.getPath(),
					imageView, options, animateFirstListener);
		}
		RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) imageView
				.getLayoutParams();
		layoutParam.height = getImageViewHight(file.getPath());
		imageView.setLayoutParams(layoutParam);
		delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				video_list_layout.removeView(view);

				if (videoPath.contains(videoPathSingle)) {
					// At two videos the add tile is absent, so it is put back after the removal.
					// Example: with two videos, deleting one leaves one and appends the add tile;
					// with one video the tile is already there.
					boolean wasFull = videoPath.size() >= 2;
					videoPath.remove(videoPathSingle);
					if (wasFull)
						video_list_layout.addView(getViewForVideo(),
								new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT));
				}

			}
		});

		return view;
	}

	/**
	 * 添加图片按钮
	 * 
	 * @return
	 */
	private View getView() {
		final View view = LinearLayout.inflate(mContext,
				R.layout.item_show_time_release, null);
		GifImageView imageView = (GifImageView) view
				.findViewById(R.id.release_photo_img);
		ImageView delete = (ImageView) view.findViewById(R.id.delete_but);
		ImageView watermark = (ImageView) view.findViewById(R.id.watermark);
		delete.setVisibility(View.GONE);
		watermark.setVisibility(View.GONE);
		imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		imageView.setImageResource(R.drawable.add_img);
		imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The static select mode is set before launching so onActivityResult can check it
				// when the photos come back under request code 0.
				PhotoSelectorActivity.SELECT_MODEL = PhotoSelectorActivity.MORE_PHOTO;
				CommonUtils.launchActivityForResult((Activity) mContext,
						PhotoSelectorActivity.class, 0);
			}
		});

		return view;
	}

	/**
	 * 添加视频按钮
	 * 
	 * @return
	 */
	private View getViewForVideo() {
		final View view = LinearLayout.inflate(mContext,
				R.layout.item_show_time_release, null);
		GifImageView imageView = (GifImageView) view
				.findViewById(R.id.release_photo_img);
		ImageView delete = (ImageView) view.findViewById(R.id.delete_but);
		ImageView watermark = (ImageView) view.findViewById(R.id.watermark);
		delete.setVisibility(View.GONE);
		watermark.setVisibility(View.GONE);
		imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		imageView.setImageResource(R.drawable.add_img);
		imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, VideoNewActivity.class);
				((Activity) mContext).startActivityForResult(intent, REQUEST_CODE);
			}
		});

		return view;
	}

	/**
	 * 获取视频缩略图
	 * 
	 * @param filePath
	 * @return
	 */
	public File getVideoThumbnail(String filePath) {
		Bitmap bitmap = null;
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			retriever.setDataSource(filePath);// 设置多媒体文件资源
			bitmap = retriever.getFrameAtTime(1);// 第1微秒的默认帧
		} catch (IllegalArgumentException ex) {
			ex.printStackTrace();
		} catch (RuntimeException ex) {
			ex.printStackTrace();
		} finally {
			try {
				// Runs in finally so the retriever is released even when reading the file fails.
				retriever.release();
			} catch (RuntimeException | java.io.IOException ex) {
				ex.printStackTrace();
			}
		}
		return FileUtils.saveBitmap(bitmap, filePath.hashCode() + "");
	}

	/**
	 * @param path
	 *            图片路径
	 * @return 视图距离的像素高度
	 */
	public int getImageViewHight(String path) {
		int hight = PurePicture.getImgFileHight(path);
		int width = PurePicture.getImgFileWidth(path);
		int viewHight = PurePicture.getImgViewHight(width, hight, mContext);
		return viewHight;
	}

	/**
	 * 按钮的点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_but_layout:
			finish();
			break;
			
		case R.id.done_but:
			// Uploads run in a fixed order: images first, then each video, then publish. Each
			// step starts the next from mHandler. The waiting dialog is created only in the image
			// branch.
			videoStr = "";
			if (listPhotoModel != null && !listPhotoModel.isEmpty()) {
				// 有图片上传
				mDialog = DialogUtil.getWatting(mContext, "精彩发布中");
				uploadFileForImg(listPhotoModel);
			} else {
				if (videoPath != null&&!videoPath.isEmpty()) {
					String url = videoPath.get(0);
					uploadFileForVideo(url);// 上传视频

				} else {
					getRequest(photosStr, videoStr);
					// 没有附件上传
				}
			}
			
			break;
		case R.id.invited_persion_but:
			// 获取邀请人的id
			Intent intent=new Intent(mContext, MyFocusPersionPage.class);
			// The picker screen is told which screen opened it; its answer arrives under request
			// code 99.
			intent.putExtra("from", "private_date_details");
			((Activity) mContext).startActivityForResult(intent, 99);
			break;
		case R.id.answer_time_start_content:
			// pickType is set before the picker opens because callBack uses it to decide which
			// date field receives the text.
			pickType = 0;
			DatePickerFragment datePicker = new DatePickerFragment(
					answer_time_start_content, this);
			// The same steps repeat for the end date and the date time below, each with its own
			// pickType and target view.
			datePicker.anyDay = true;
			datePicker.show(getSupportFragmentManager(), "日期选择");
			break;
		
		case R.id.answer_time_end_content:
			pickType = 1;
			DatePickerFragment datePicker1 = new DatePickerFragment(
					answer_time_end_content, this);
			datePicker1.anyDay = true;
			datePicker1.show(getSupportFragmentManager(), "日期选择");
			break;
		case R.id.date_time_content:
			pickType = 2;
			DatePickerFragment datePicker2 = new DatePickerFragment(
					date_time_content, this);
			datePicker2.anyDay = true;
			datePicker2.show(getSupportFragmentManager(), "日期选择");
			break;
		case R.id.open_layout:
			// The two layouts work as a pair of radio buttons.
			setOpenClose(0);
			break;
		case R.id.close_layout:
			setOpenClose(1);
			break;
		default:
			break;
		}
	}

	/**
	 * 上传多图
	 * @param files
	 */
	private void uploadFileForImg(List<PhotoModel> files) {
		// 上传图片[单张、多张，以 List 集合的方式上传]
		String token = SharepreferenceUtil.getUserAccessToken(mContext);
		// The whole photo list goes in one request; the server answers with a single photo string.
		HttpUtilNew.getInstents(mContext).getUploadPicture(mContext, token,"0", "0", files, mHandler);
	}

	/**
	 * 视频上传
	 * @param mediaFilePath
	 */
	private void uploadFileForVideo(String mediaFilePath) {
		String token = SharepreferenceUtil.getUserAccessToken(mContext);
		// Each video is sent with a freshly made thumbnail from getVideoThumbnail.
		File media = new File(mediaFilePath);
		File img = getVideoThumbnail(mediaFilePath);
		HttpUtilNew.getInstents(mContext).getUploadMedia(mContext, token,media, img, "2", "", mHandler);
	}

	/**
	 * 选择公开和私密按钮
	 * @param switchType
	 */
	private void setOpenClose(int switchType) {
		// Exactly one of the two check marks is visible after cases 0 and 1; other values change
		// nothing.
		switch (switchType) {
		case 0:
			open_status_image.setVisibility(View.VISIBLE);
			close_status_image.setVisibility(View.INVISIBLE);
			break;
		case 1:
			open_status_image.setVisibility(View.INVISIBLE);
			close_status_image.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}

	}

	@Override
	public void callBack(String dateText) {
		// Any pickType other than 0 or 1 writes to date_time.
		if (pickType == 0)
			answer_start_time = dateText;
		else if (pickType == 1)
			answer_end_time = dateText;
		else
			date_time = dateText;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 0
				&& resultCode == Activity.RESULT_OK) {
			if (data != null && data.getExtras() != null) {
				if (PhotoSelectorActivity.SELECT_MODEL == PhotoSelectorActivity.MORE_PHOTO) {
					// 图片上传器
					listPhotoModel = (java.util.List<PhotoModel>) data
							.getExtras().getSerializable("photos");// 所有路径的
																	// List
					if (listPhotoModel != null && !listPhotoModel.isEmpty()) {

						image_list_layout.removeAllViews();
						ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
						// Rebuilds every photo tile in order with the add tile last.
						for (int i = 0; i < listPhotoModel.size() + 1; i++) {
							if (i != listPhotoModel.size()) {
								PhotoModel mPhotoModel = listPhotoModel.get(i);
								image_list_layout.addView(getView(mPhotoModel),
										params);
							} else {
								image_list_layout.addView(getView(), params);
							}
						}

					}
				}
			}
		} else if (requestCode == REQUEST_CODE
				&& resultCode == Activity.RESULT_OK) {
			// 添加video路径
			if (data != null && data.getExtras() != null) {
				String result_path = data.getExtras().getString("video_path");
				// A new video is added only while fewer than two are held; otherwise the result is
				// dropped.
				if (videoPath.size() < 2) {

					videoPath.add(result_path);
					video_list_layout.removeAllViews();
					ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);

					// Example: the first video makes the size 1 and the add tile is shown; the
					// second makes it 2 and the add tile is left out.
					for (int i = 0; i < videoPath.size() + 1; i++) {
						if (i != videoPath.size()) {
							String path = videoPath.get(i);
							video_list_layout.addView(getViewForVideo(path));
						} else {
							if (videoPath.size() < 2)
								video_list_layout.addView(getViewForVideo(),
										params);
						}

					}

				}

			}
		}else if(requestCode==99&&resultCode==Activity.RESULT_OK){
			if(data!= null && data.getExtras()!= null){
					String smileID=data.getExtras().getString("smileID");
					final String niceName=data.getExtras().getString("niceName");
					// The id is what publishing sends; the nickname is only shown.
					choiceSmile=smileID;
					invited_name.setText(niceName);
			}

		}
	}

	@Override
	public void callBackGender(String gender) {
		
	}

	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		/**
		 * Static and synchronized, so it is shared by every listener and safe for callbacks from
		 * ImageLoader's threads. Entries are only ever added, so each URI fades in once per
		 * process.
		 */
		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					// Fades in over 500 ms the first time a URI loads; later loads of the same URI
					// appear without animation.
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}

}
