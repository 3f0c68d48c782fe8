/*
 * Lets the user compose a photo post. Picked photos appear as removable preview rows, and an
 * optional charge amount is gated by a switch. The done button validates the form and then
 * publishes in two network steps chained through mHandler: first the selected photos are uploaded,
 * then the string the server returns for that upload is passed to releaseShowTime as the picture
 * list of the post request. listPhotoModel is the state shared by preview rows, validation and
 * upload. getView adds to it and each row's delete button removes from it, so it mirrors the
 * displayed rows. The waiting dialog opened on submit is dismissed by whichever handler message
 * ends the chain.
 */
package com.net.tech.kaikaiba.ui;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.bean.BaseBean;
import com.net.tech.kaikaiba.bean.BaseDataBean;
import com.net.tech.kaikaiba.bean.UploadFileBean;
import com.net.tech.kaikaiba.http.HttpUtilNew;
import com.net.tech.kaikaiba.myview.CheckSwitchButton;
import com.net.tech.kaikaiba.util.DialogUtil;
import com.net.tech.kaikaiba.util.LocationUtil;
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

public class ShowTimeReleaseActivity extends BaseActivity implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	private Button release_img_but;// 选择图片按钮
	private RelativeLayout location_address_layout;// 发布动态的地称地址
	private TextView location_address_txt;
	private EditText content_txt;// 编辑发布的动态内容
	private LinearLayout display_img_list_layout;// 显示选中图片的初期化列表
	private HttpUtilNew mHttpUtil;
	private Context mContext;
	/**
	 * Request code for the video screen; photo selection is launched with 0 instead, which is the
	 * code onActivityResult checks.
	 */
	private static int REQUEST_CODE = 100;
	private static final int GET_MY_FRIENDS = 100;
	private PhotoModel mPhotoModel;
	private List<PhotoModel> listPhotoModel;
	/**
	 * One listener is shared by every preview image, so the fade-in runs only for an image URI not
	 * shown before.
	 */
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	private Dialog mDialog;
	private String videoPath;
	private CheckSwitchButton pay_switch;
	private EditText pay_charge_number;
	private DisplayImageOptions options;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_showtime_release);
		mContext = this;
		initView();
		initData();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		release_img_but = (Button) findViewById(R.id.release_img_but);
		release_img_but.setOnClickListener(this);
		location_address_layout = (RelativeLayout) findViewById(R.id.location_address_layout);
		location_address_layout.setOnClickListener(this);
		location_address_txt = (TextView) findViewById(R.id.location_address_txt);
		content_txt = (EditText) findViewById(R.id.content_txt);
		display_img_list_layout = (LinearLayout) findViewById(R.id.display_img_list_layout);
		pay_switch = (CheckSwitchButton) findViewById(R.id.pay_switch);
		pay_switch.setChecked(false);
		pay_switch.setOnCheckedChangeListener(this);
		pay_charge_number = (EditText) findViewById(R.id.pay_charge_number);
		initActionBar();
		done_but.setVisibility(View.VISIBLE);
		done_but.setOnClickListener(this);
		title.setText("ShowTime");
		backImg.setOnClickListener(this);

		// The filter acts only on text inserted at the very start of the field, where the inserted
		// text is trimmed: pasting "  hi" into an empty box yields "hi". Returning null anywhere
		// else keeps the input unchanged.
		content_txt.setFilters(new InputFilter[] { new InputFilter() {

			@Override
			public CharSequence filter(CharSequence source, int start, int end,
					Spanned dest, int dstart, int dend) {
				if (dstart == 0) {
					return String.valueOf(source).trim();
				}
				return null;
			}
		} });
	}

	/**
	 * 初始化数据
	 */
	private void initData() {

		// Local photos are decoded as RGB_565 and downsampled by an integer factor, which keeps
		// several full-size previews lighter in memory.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_icon) // 设置图片在下载期间显示的图片
				.showImageForEmptyUri(R.drawable.default_icon)// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.default_icon) // 设置图片加载/解码过程中错误时候显示的图片
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
				.cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
				.considerExifParams(true)// 是否考虑JPEG图像EXIF参数（旋转，翻转）
				.build();// 创建配置过得DisplayImageOption对象
		// Starts empty and is filled only through getView, so its size is the photo count that
		// checkNull checks.
		listPhotoModel = new ArrayList<PhotoModel>();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_but_layout:
			finish();
			break;
		case R.id.done_but:// 确认选择提交
			// The dialog is kept in mDialog so mHandler can dismiss it when the upload fails or
			// the post request finishes.
			if (checkNull()) {
				mDialog = DialogUtil.getWatting(mContext, "精彩发布中");
				// Only the upload starts here; the post itself is sent from mHandler once the
				// upload answers.
				uploadFile(listPhotoModel, "picture");
			}
			break;
		case R.id.release_video_but:
			Intent intent = new Intent(mContext, VideoNewActivity.class);
			((Activity) mContext).startActivityForResult(intent, REQUEST_CODE);
			break;
		case R.id.release_img_but:
			// The selector reads this static mode, and onActivityResult checks it again before
			// treating the result as a multi-photo list.
			PhotoSelectorActivity.SELECT_MODEL = PhotoSelectorActivity.MORE_PHOTO;
			CommonUtils.launchActivityForResult(this,
					PhotoSelectorActivity.class, 0);
			break;
		case R.id.location_address_layout:
			// The text is read from preferences right after location starts, so it shows whatever
			// description is stored at that moment.
			LocationUtil.getInstance(mContext).startLocation();
			location_address_txt.setText(SharepreferenceUtil
					.getLoationDesc(mContext));
			break;
		}
	}

	/**
	 * Returns true only when the form may be submitted, showing a toast for each refusal. For
	 * example, with two photos and the switch on, "5" passes while an empty field is refused.
	 * Turning the switch off clears the field, so the switch-off case normally arrives with an
	 * empty string.
	 */
	private boolean checkNull() {
		boolean isOk = false;
		String contentText = content_txt.getText().toString();
		String chargeNumberStr = pay_charge_number.getEditableText()
				.toString();
		// At least two photos are required. An empty charge amount passes only while charging is
		// off; otherwise it is refused, as is the exact text "0", as a zero amount.
		if (listPhotoModel.size() < 2) {
			T.showShort(mContext, "请至少选择两张照片作为您发布的内容");
		} else if (chargeNumberStr.equals("") && !pay_switch.isChecked()) {
			isOk = true;
		} else if (chargeNumberStr.equals("0") || chargeNumberStr.equals("")) {
			T.showShort(mContext, "收费金额需大于0");
		} else {
			isOk = true;
		}
		return isOk;
	}

	/**
	 * Maps each photo to a File on its compressed path; null or empty input gives an empty list.
	 */
	private List<File> getFileList(List<PhotoModel> photos) {
		List<File> file = new ArrayList<File>();
		if (photos != null && !photos.isEmpty()) {
			for (int i = 0; i < photos.size(); i++) {
				file.add(new File(photos.get(i).getOriginalCompPath()));
			}
		}
		return file;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only results of the photo selector launch (code 0) that carry a bundle are handled.
		if (requestCode == 0 && resultCode == Activity.RESULT_OK && data != null
				&& data.getExtras() != null) {
			if (PhotoSelectorActivity.SELECT_MODEL == PhotoSelectorActivity.MORE_PHOTO) {
				// 获取返回的图片列表
				@SuppressWarnings("unchecked")
				List<PhotoModel> photos = (List<PhotoModel>) data.getExtras()
						.getSerializable("photos");
				// Each returned photo is appended as a new row, so picking again adds to the
				// existing selection rather than replacing it; getView also records each photo in
				// listPhotoModel.
				if (photos != null && !photos.isEmpty()) {
					for (int i = 0; i < photos.size(); i++) {
						final PhotoModel mPhotoModel = photos.get(i);
						ActionBar.LayoutParams params = new ActionBar.LayoutParams(
								ActionBar.LayoutParams.MATCH_PARENT,
								ActionBar.LayoutParams.WRAP_CONTENT);
						display_img_list_layout.addView(getView(mPhotoModel),
								params);
					}
				}
			}
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// A successful upload with non-empty data moves on to the second step, and the dialog
			// stays open until the post answer arrives. A success with empty data closes the
			// dialog without a message.
			case HttpUtilNew.UPLOAD_PICTURE:
				BaseDataBean upFileBean = (BaseDataBean) msg.obj;
				if (upFileBean != null && upFileBean.success.equals("true")) {
					if (upFileBean.getData() != null
							&& !upFileBean.getData().isEmpty()) {
						String picUrls = upFileBean.getData();
						releaseShowTime(picUrls);
					} else if (mDialog != null && mDialog.isShowing()) {
						mDialog.dismiss();
					}
				} else {
					if (mDialog != null && mDialog.isShowing())
						mDialog.dismiss();
					if (upFileBean != null)
						T.showShort(mContext, upFileBean.getErrorMessage());
				}

				break;
			// Ends the chain: the dialog closes whatever the outcome, and only a successful post
			// closes the screen.
			case HttpUtilNew.SHOWTIME_ADD:
				if (mDialog != null && mDialog.isShowing())
					mDialog.dismiss();
				BaseBean showTimeReleaseBean = (BaseBean) msg.obj;
				if (showTimeReleaseBean != null
						&& showTimeReleaseBean.success.equals("true")) {
					T.showShort(mContext, "投稿成功");
					((Activity) mContext).finish();
				} else {
					if (showTimeReleaseBean != null)
						T.showShort(mContext,
								showTimeReleaseBean.getErrorMessage());
				}
				break;
			// An error from either step closes the dialog without a toast.
			case HttpUtilNew.ERROR:
				if (mDialog != null && mDialog.isShowing())
					mDialog.dismiss();
				break;
			}
		}
	};

	/**
	 * 发布精彩到服务器
	 * 
	 * @param picUrls
	 *            上传后的图片地址
	 */
	private void releaseShowTime(String picUrls) {
		// Blank content is replaced with a fixed tag, so the post is never sent with empty text.
		String content = content_txt.getText().toString().trim();
		if (content.equals("")) {
			content = "#开开亲亲#";
		}
		String lon = SharepreferenceUtil.getLoationLng(mContext);
		String lat = SharepreferenceUtil.getLoationLat(mContext);
		String token = SharepreferenceUtil.getUserAccessToken(mContext);
		// The charge flag is "1" or "0" from the switch. The amount is sent as typed, and it is
		// empty when the switch is off because turning it off clears the field.
		String isCharge = getIsCharge();
		String chargeNumber = pay_charge_number.getEditableText().toString();
		HttpUtilNew.getInstents(mContext).getShowTimeAdd(mContext, token,
				content, picUrls, lon, lat, isCharge, chargeNumber, mHandler);
	}

	private String getIsCharge() {
		String chargeStr = "0";
		if (pay_switch.isChecked()) {
			chargeStr = "1";
		}
		return chargeStr;
	}

	/**
	 * Joins the source photo paths of the upload results with ";": paths a, b and c give "a;b;c",
	 * and an empty list gives "".
	 */
	private String getPicUrl(List<UploadFileBean.UploadFile> beanList) {
		String picUrl = "";
		for (int i = 0; i < beanList.size(); i++) {
			UploadFileBean.UploadFile uploadFile = beanList.get(i);
			if (i == 0) {
				picUrl = uploadFile.getSourcePhotoPath();
			} else {
				picUrl = picUrl + ";" + uploadFile.getSourcePhotoPath();
			}
		}
		return picUrl;
	}

	/**
	 * Sends the whole current selection with the stored access token; the reply comes back to
	 * mHandler as UPLOAD_PICTURE.
	 */
	private void uploadFile(List<PhotoModel> files, String fileType) {
		String token = SharepreferenceUtil.getUserAccessToken(mContext);

		HttpUtilNew.getInstents(mContext).getUploadPicture(mContext, token,
				"0", "0", files, mHandler);
	}

	/**
	 * Builds one preview row and registers the photo in listPhotoModel. The row's delete button
	 * removes both the row and the photo, keeping the list and the layout in step.
	 */
	private View getView(final PhotoModel mPhotoModel) {
		final View view = LinearLayout.inflate(mContext,
				R.layout.item_show_time_release, null);
		GifImageView imageView = (GifImageView) view
				.findViewById(R.id.release_photo_img);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		final ImageView delete = (ImageView) view.findViewById(R.id.delete_but);
		// Paths ending in "gif" are shown through GifDrawable so they animate. If the file cannot
		// be read, the drawable stays null and the view shows nothing.
		if (mPhotoModel.getOriginalCompPath().endsWith("gif")) {
			GifDrawable gifFromPath = null;
			try {
				gifFromPath = new GifDrawable(
						mPhotoModel.getOriginalCompPath());
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			imageView.setImageDrawable(gifFromPath);

		} else
			ImageLoader.getInstance().displayImage(
					"file://" + mPhotoModel.getOriginalCompPath(), imageView,
					options, animateFirstListener);
		// The cast needs the image's parent in the row layout to be a RelativeLayout. The height
		// is derived from the original file's dimensions, while the displayed image is the
		// compressed one.
		RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) imageView.getLayoutParams();

		layoutParam.height = getImageViewHight(mPhotoModel.getOriginalPath());
		imageView.setLayoutParams(layoutParam);
		listPhotoModel.add(mPhotoModel);
		delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				display_img_list_layout.removeView(view);
				// Removal is by object, so the entry added for this row is the one removed, not
				// one at a row index.
				if (listPhotoModel.contains(mPhotoModel))
					listPhotoModel.remove(mPhotoModel);
			}
		});
		return view;
	}

	/**
	 * 根据图片高度计算imageview高度
	 * 
	 * @param filePath
	 * @return
	 */
	public int getImageViewHight(String filePath) {
		// Reads the file's pixel height and width and lets PurePicture convert them into a view
		// height for this context.
		int hight = PurePicture.getImgFileHight(filePath);
		int width = PurePicture.getImgFileWidth(filePath);
		int viewHight = PurePicture.getImgViewHight(width, hight, mContext);
		return viewHight;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Turning charging on enables the amount field and focuses it; turning it off clears the
		// amount, so checkNull and releaseShowTime see an empty string.
		if (isChecked) {
			pay_charge_number.setEnabled(true);
			pay_charge_number.requestFocus();
		} else {
			pay_charge_number.setText("");
			pay_charge_number.setEnabled(false);
		}
	}

	private static class AnimateFirstDisplayListener extends
			SimpleImageLoadingListener {

		/**
		 * Being static, the record of shown URIs lasts as long as the class stays loaded and is
		 * shared by all listener instances; access goes through a synchronized wrapper.
		 */
		static final List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					// Fades in over 500 ms only the first time a URI completes; later loads of the
					// same URI appear at once.
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}
}
