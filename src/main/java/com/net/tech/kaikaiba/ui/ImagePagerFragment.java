/*
 * Despite its name this is an Activity: it shows one image full screen from the "url" extra and
 * closes on a tap. An address ending in gif is shown in a GifImageView. The file is either read
 * locally or comes from HttpUtilNew, which returns it at once or delivers it later through
 * handler. Any other address, including a missing one, goes through the image loader into a
 * GestureImageView. The spinner shows while a load is pending and is hidden by the loader
 * callbacks or by any message to handler.
 */
package com.net.tech.kaikaiba.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.http.HttpUtilNew;
import com.net.tech.kaikaiba.util.PurePicture;
import com.net.tech.kaikaiba.util.WindowUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.polites.GestureImageView;

import java.io.File;
import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 单张大图浏览：extra "url" 为图片地址；gif 经 HttpUtilNew.getFileByByte 缓存后播放，点击关闭
 */
public class ImagePagerFragment extends BaseActivity {

	private Context mContext;
	private ProgressBar spinner;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		WindowUtil.setFullScreenNoTitle(mContext);
		setContentView(R.layout.item_pager_image);
		GestureImageView imageView = (GestureImageView) findViewById(R.id.image);
		GifImageView item_gif_img = (GifImageView) findViewById(R.id.item_gif_img);
		spinner = (ProgressBar) findViewById(R.id.loading);
		View.OnClickListener finishListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		};
		imageView.setOnClickListener(finishListener);
		item_gif_img.setOnClickListener(finishListener);

		String url = getIntent().getStringExtra("url");
		// A missing extra becomes empty. That takes the non-gif path, where the loader shows
		// default_icon for an empty address.
		if (url == null) {
			url = "";
		}
		// The check is case-sensitive, so a.GIF takes the image loader path.
		if (url.endsWith("gif")) {
			// 说明是gif：本地文件直接读，网络图片先查缓存，没有则下载后由 handler 166 显示
			item_gif_img.setVisibility(View.VISIBLE);
			imageView.setVisibility(View.GONE);
			File file;
			if (url.startsWith("file://")) {
				file = new File(url.substring("file://".length()));
			} else {
				// handler is a field initialised before onCreate runs, so it is ready to be passed
				// here.
				file = HttpUtilNew.getInstents(mContext).getFileByByte(mContext, url, 0, item_gif_img, handler);
			}
			if (file != null) {
				showGif(item_gif_img, file);
			} else {
				// A null file means the download is still pending and will arrive through handler.
				spinner.setVisibility(View.VISIBLE);
			}
		} else {
			item_gif_img.setVisibility(View.GONE);
			imageView.setVisibility(View.VISIBLE);
			// RGB_565 uses two bytes per pixel instead of four. The EXIF option lets the loader
			// follow the photo's stored orientation.
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.showImageForEmptyUri(R.drawable.default_icon)
					.showImageOnFail(R.drawable.default_icon)
					.cacheOnDisk(true)
					.imageScaleType(ImageScaleType.EXACTLY)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.considerExifParams(true).build();
			ImageLoader.getInstance().displayImage(url, imageView, options, new SimpleImageLoadingListener() {
				@Override
				public void onLoadingStarted(String imageUri, View view) {
					spinner.setVisibility(View.VISIBLE);
				}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					spinner.setVisibility(View.GONE);
				}

				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					spinner.setVisibility(View.GONE);
				}
			});
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			spinner.setVisibility(View.GONE);
			// 166：gif 下载完成，obj 为 {GifImageView, File}；500：下载失败
			if (msg.what == HttpUtilNew.GIF_FILE) {
				// The array holds the view first and the file second.
				Object[] object = (Object[]) msg.obj;
				showGif((GifImageView) object[0], (File) object[1]);
			}
		}
	};

	/** 按图片文件尺寸设置高度后播放 gif */
	private void showGif(GifImageView gifView, File file) {
		ViewGroup.LayoutParams layoutParam = gifView.getLayoutParams();
		// The height is set before decoding, so it still applies when decoding fails and the
		// default icon is shown.
		layoutParam.height = PurePicture.getImgViewHight(PurePicture.getImgFileWidth(file.getPath()),
				PurePicture.getImgFileHight(file.getPath()), mContext);
		gifView.setLayoutParams(layoutParam);
		GifDrawable gifFromFile = null;
		try {
			gifFromFile = new GifDrawable(file);
		} catch (IOException e) {
			e.printStackTrace();
			gifView.setImageResource(R.drawable.default_icon);
			return;
		}
		gifView.setImageDrawable(gifFromFile);
	}
}
