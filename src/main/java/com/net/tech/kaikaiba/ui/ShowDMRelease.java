/*
 * Runs the screen that posts chosen pictures, with a text caption, into one album. Pictures come
 * from the launching intent or from PhotoSelectorActivity, and the album comes from the intent or
 * from ShowDMChoiceAlbum. Both land in the shared photosList and mAlbum fields. When the done
 * button passes validation, a waiting dialog opens and the pictures are uploaded. mHandler then
 * receives the upload result and, on success, sends the returned data string with the caption and
 * stored location as a second request. The dialog stays open across both requests and closes on
 * the final result or on any failure branch.
 */
package com.net.tech.kaikaiba.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.bean.BaseBean;
import com.net.tech.kaikaiba.bean.BaseDataBean;
import com.net.tech.kaikaiba.bean.ShowDMAlbumList;
import com.net.tech.kaikaiba.http.HttpUtilNew;
import com.net.tech.kaikaiba.myview.MyGridView;
import com.net.tech.kaikaiba.ui.adapter.MyGridViewAdapter;
import com.net.tech.kaikaiba.util.DialogUtil;
import com.net.tech.kaikaiba.util.SharepreferenceUtil;
import com.net.tech.kaikaiba.util.T;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.photoselector.model.PhotoModel;
import com.photoselector.ui.PhotoSelectorActivity;
import com.photoselector.util.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ShowDMRelease extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private Context mContext;
	private MyGridView image_grideview;
	private EditText content_txt;
	private MyGridViewAdapter adapter;

	/**
	 * The first refreshAdapter call hands this same list object to the adapter. Later additions to
	 * it only need notifyDataSetChanged.
	 */
	private List<PhotoModel> photosList = new ArrayList<PhotoModel>();

	/**
	 * Request codes that tell the two picker results apart in onActivityResult.
	 */
	private static final int REQUEST_IMAGE = 0;
	private static final int REQUEST_ALBUM = 1;
	private DisplayImageOptions optionsImage;
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	/**
	 * Static, so it is shared by every instance of this screen. It remembers URIs that have
	 * already faded in, so each cover image animates only on its first display.
	 */
	static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());
	private ImageView icon_image;
	private TextView item_nickname, item_content;
	private RelativeLayout item_layuot;
	private ShowDMAlbumList.ShowDMAlbum.Album mAlbum;
	private Dialog mDialog;
	private RelativeLayout smile_release_img_video_re_layout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.activity_show_dm_release);

		// The default image covers loading, empty URI and failure. RGB_565 uses half the memory of
		// ARGB_8888, and images are cached both in memory and on disk.
		optionsImage = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_img)
				.showImageForEmptyUri(R.drawable.default_img).showImageOnFail(R.drawable.default_img)
				.bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true).build();

		// Must run before initData, because initData calls refreshAlbumItem and refreshAdapter,
		// which use the views looked up here.
		initView();

		initData();
	}

	private void initData() {
		mAlbum = (ShowDMAlbumList.ShowDMAlbum.Album) getIntent().getSerializableExtra("album");
		if (mAlbum != null) {
			refreshAlbumItem();
		}

		@SuppressWarnings("unchecked")
		List<PhotoModel> photosImage = (List<PhotoModel>) getIntent().getExtras().getSerializable("photos");
		// A missing or empty photo list leaves photosList empty, but refreshAdapter below still
		// creates the adapter so the grid shows its add cell.
		if (photosImage != null && !photosImage.isEmpty()) {
			photosList.addAll(photosImage);
		}
		refreshAdapter(photosList);
	}

	private void initView() {
		initActionBar();
		title.setText("上传图片");

		backImg.setOnClickListener(this);
		done_but.setVisibility(View.VISIBLE);
		done_but.setOnClickListener(this);

		image_grideview = (MyGridView) findViewById(R.id.image_grideview);
		image_grideview.setOnItemClickListener(this);

		content_txt = (EditText) findViewById(R.id.content_txt);

		icon_image = (ImageView) findViewById(R.id.icon_image);
		item_nickname = (TextView) findViewById(R.id.item_nickname);
		item_content = (TextView) findViewById(R.id.item_content);
		item_layuot = (RelativeLayout) findViewById(R.id.item_layuot);
		smile_release_img_video_re_layout = (RelativeLayout) findViewById(R.id.smile_release_img_video_re_layout);
		smile_release_img_video_re_layout.setOnClickListener(this);

		// The album row stays hidden until an album is known; refreshAlbumItem makes it visible.
		item_layuot.setVisibility(View.GONE);
	}

	private void refreshAdapter(List<PhotoModel> photos) {
		// The adapter is built only once. Later calls ignore their argument and just notify, which
		// works because every caller passes photosList.
		if (adapter == null) {
			adapter = new MyGridViewAdapter(mContext, photos);
			image_grideview.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_but_layout:
			ShowDMRelease.this.finish();
			break;
		case R.id.done_but:
			if (checkNull()) {
				// The dialog is kept in a field so the handler can dismiss it after the second
				// request or on a failure.
				mDialog = DialogUtil.getWatting(mContext, "精彩发布中");
				// The upload receives a copy, so pictures added to photosList afterwards do not
				// change the list being sent.
				List<PhotoModel> fileList = new ArrayList<PhotoModel>();
				fileList.addAll(photosList);
				uploadFileForImg(fileList);
			}
			break;

		case R.id.smile_release_img_video_re_layout:
			Intent intent = new Intent(mContext, ShowDMChoiceAlbum.class);
			((Activity) mContext).startActivityForResult(intent, REQUEST_ALBUM);
			break;
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

			// picture upload result
			case HttpUtilNew.UPLOAD_PICTURE:
				// A successful upload with non-empty data starts the album-add request and keeps
				// the dialog open. Success with empty data closes the dialog without a message,
				// and a failure shows the server's error text if a bean exists.
				BaseDataBean imgBean = (BaseDataBean) msg.obj;
				if (imgBean != null && imgBean.success.equals("true")) {
					if (imgBean.getData() != null && !imgBean.getData().isEmpty()) {
						releaseAddPhoto(imgBean.getData());
					} else {
						if (mDialog != null && mDialog.isShowing()) {
							mDialog.dismiss();
						}
					}

				} else {
					if (imgBean != null)
						T.showShort(mContext, imgBean.getErrorMessage());
					if (mDialog != null && mDialog.isShowing()) {
						mDialog.dismiss();
					}
				}
				break;

			// media upload result
			case HttpUtilNew.UPLOAD_MEDIA:
				// Follows the same path as the picture case, but a failure closes the dialog
				// without showing any error text.
				BaseDataBean mediaBean = (BaseDataBean) msg.obj;
				if (mediaBean != null) {
					if (mediaBean.success.equals("true")) {
						if (mediaBean.getData() != null && !mediaBean.getData().isEmpty()) {
							releaseAddPhoto(mediaBean.getData());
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
			// result of adding the uploaded pictures to the album
			case HttpUtilNew.SHOW_DM_INFO_ADD:
				// This is the last step of the chain, so the dialog is closed before the result is
				// checked.
				if (mDialog != null && mDialog.isShowing()) {
					mDialog.dismiss();
				}
				BaseBean jokeReleaseBean = (BaseBean) msg.obj;
				// On success, this screen closes and so does the album chooser, through its static
				// mContext field.
				if (jokeReleaseBean != null && jokeReleaseBean.success.equals("true")) {
					T.showShort(mContext, "投稿成功");
					((Activity) mContext).finish();
					((Activity) ShowDMChoiceAlbum.mContext).finish();
				} else {
					if (jokeReleaseBean != null) {
						T.showShort(mContext, jokeReleaseBean.getErrorMessage());
					}
				}

				break;
			// request error
			case HttpUtilNew.ERROR:
				if (mDialog != null && mDialog.isShowing()) {
					mDialog.dismiss();
				}
				break;
			}
		}
	};

	private void uploadFileForImg(List<PhotoModel> files) {
		String token = SharepreferenceUtil.getUserAccessToken(mContext);
		// The handler receives the outcome as an UPLOAD_PICTURE or ERROR message.
		HttpUtilNew.getInstents(mContext).getUploadPicture(mContext, token, "0", "0", files, mHandler);
	}

	private void releaseAddPhoto(String filePath) {
		String token = SharepreferenceUtil.getUserAccessToken(mContext);
		// The caption is read at send time, after the upload finished, so edits made while
		// uploading are included.
		String content = content_txt.getEditableText().toString();
		String province = SharepreferenceUtil.getLoationPro(mContext);
		String city = SharepreferenceUtil.getLoationCity(mContext);
		String area = SharepreferenceUtil.getLoationDis(mContext);
		String address = SharepreferenceUtil.getLoationDesc(mContext);

		// mAlbum cannot be null here, because checkNull required it before the upload started.
		HttpUtilNew.getInstents(mContext).getShowDMInfoAdd(mContext, token, "0", mAlbum.getAlbumID(), content,
				filePath, province, city, area, address, mHandler);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Grid position 0 is the add cell, and photo cells are shifted by one. For example,
		// position 3 opens the preview of photosList.get(2).
		if (position == 0) {
			// This static mode is set before launching the selector. onActivityResult accepts
			// returned photos only while it still equals MORE_PHOTO.
			PhotoSelectorActivity.SELECT_MODEL = PhotoSelectorActivity.MORE_PHOTO;
			CommonUtils.launchActivityForResult(this, PhotoSelectorActivity.class, REQUEST_IMAGE);
		} else {
			Intent intent = new Intent(mContext, ImagePagerFragment.class);
			intent.putExtra("url", "file://" + photosList.get(position - 1).getOriginalCompPath());
			mContext.startActivity(intent);
		}
	}

	/**
	 * The album is checked first and then the photos, so at most one toast appears. The method
	 * returns true only when both are present.
	 */
	private boolean checkNull() {
		boolean result = false;
		if (mAlbum == null) {
			T.showLong(mContext, "请选择您需要上传的相册");
		} else if (photosList.size() == 0) {
			T.showLong(mContext, "请您至少选择一张照片作为您需要上传的图片");
		} else {
			result = true;
		}

		return result;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {

		case REQUEST_IMAGE:
			// resultCode is not checked here. Any result with extras is accepted, and the returned
			// photos are appended without removing duplicates.
			if (data != null && data.getExtras() != null
					&& PhotoSelectorActivity.SELECT_MODEL == PhotoSelectorActivity.MORE_PHOTO) {
				List<PhotoModel> photos = (List<PhotoModel>) data.getExtras().getSerializable("photos");
				photosList.addAll(photos);

				refreshAdapter(photosList);
			}
			break;

		case REQUEST_ALBUM:
			// Only RESULT_OK replaces the album, so backing out of the chooser keeps the previous
			// selection.
			if (resultCode == RESULT_OK) {
				mAlbum = (ShowDMAlbumList.ShowDMAlbum.Album) data.getExtras().getSerializable("album");
				refreshAlbumItem();
			}
			break;

		}
	}

	private void refreshAlbumItem() {
		item_layuot.setVisibility(View.VISIBLE);
		ImageLoader.getInstance().displayImage(mAlbum.getCoverImage(), icon_image, optionsImage, animateFirstListener);
		item_nickname.setText(mAlbum.getAlbumName());
		// An isCharge value of "0" shows the plain label. Any other value shows the charge amount
		// per picture.
		if (mAlbum.getIsCharge().equals("0")) {
			item_content.setText("普通美图");
		} else {
			item_content.setText("开心美图，" + mAlbum.getChargeAmount() + "开开币/张");
		}
	}

	/**
	 * Being static, the listener holds no reference to the activity.
	 */
	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {
		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			// A failed load gives a null bitmap, and in that case nothing is animated or recorded.
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					// Fades the image in over 500 ms. The URI is then recorded, so a later display
					// of the same URI skips the fade.
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}
}
