/*
 * Binds a list of albums to rows that each show a title, a count and price line, and the same
 * cover image in three image views. getView inflates a row once and keeps its views in a
 * ViewHolder stored as the view's tag. On each bind it sizes the six images through setItemHeight,
 * and it shows or hides the pay badges and play icons from the album's charge flag and type. It
 * then hands the cover URL to the shared ImageLoader, and finished loads pass through
 * AnimateFirstDisplayListener, which fades an image in only the first time its URL completes.
 */
package com.net.tech.kaikaiba.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.bean.ShowDMAlbumList;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ShowDMPersionAlbumListAdapter extends BaseAdapter {
	/**
	 * Held by reference and not copied. A null list gives a count of zero, but getView reads it by
	 * index, so callers change the list and then notify the adapter.
	 */
	private List<ShowDMAlbumList.ShowDMAlbum.Album> albumList;
	private Context mContext;
	private DisplayImageOptions optionsImage;
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	/**
	 * This list is static, so every instance of this adapter shares it for the life of the
	 * process. Once a URL is in it, later loads of that URL show without the fade.
	 */
	static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());
	private String type;

	public ShowDMPersionAlbumListAdapter(Context mContext,
			List<ShowDMAlbumList.ShowDMAlbum.Album> albumList, String type) {
		this.mContext = mContext;
		this.albumList = albumList;
		this.type=type;
		// The default icon covers loading, an empty URL and failure. RGB_565 uses two bytes per
		// pixel, and IN_SAMPLE_INT decodes downsampled by a whole-number factor. Memory and disk
		// caching let repeat loads of one URL skip the network.
		optionsImage = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_icon)
				.showImageForEmptyUri(R.drawable.default_icon)
				.showImageOnFail(R.drawable.default_icon)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true).build();
	}
	
	public void setType(String type){
		this.type=type;
	}

	@Override
	public int getCount() {
		return albumList != null ? albumList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the Album, so callers read the album from their own list.
		return position;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}
    
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A null convertView means there is no row to recycle. The layout is inflated and every
		// child is looked up once, and recycled rows reuse the holder from the tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_show_dm_persion_album, null);
			viewHolder.account_time_txt = (TextView) convertView
					.findViewById(R.id.account_time_txt);
			viewHolder.acount_title_txt = (TextView) convertView
					.findViewById(R.id.acount_title_txt);
			viewHolder.albunm_image = (ImageView) convertView
					.findViewById(R.id.albunm_image);
			viewHolder.albunm_image_2 = (ImageView) convertView
					.findViewById(R.id.albunm_image_2);
			viewHolder.albunm_image_3 = (ImageView) convertView
					.findViewById(R.id.albunm_image_3);
			viewHolder.pay_img=(ImageView) convertView
					.findViewById(R.id.pay_img);
			viewHolder.pay_img_2=(ImageView) convertView
					.findViewById(R.id.pay_img_2);
			viewHolder.pay_img_3=(ImageView) convertView
					.findViewById(R.id.pay_img_3);

			viewHolder.video_play_img = (ImageView) convertView
					.findViewById(R.id.video_play_img);
			viewHolder.voice_play_img = (ImageView) convertView
					.findViewById(R.id.voice_play_img);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		ShowDMAlbumList.ShowDMAlbum.Album mAlbum = albumList.get(position);
		viewHolder.acount_title_txt.setText(mAlbum.getAlbumName());
		// Heights are reapplied on every bind, pay badges included, so all six images get the same
		// computed height.
		setItemHeight(viewHolder.albunm_image);
		setItemHeight(viewHolder.albunm_image_2);
		setItemHeight(viewHolder.albunm_image_3);
		
		setItemHeight(viewHolder.pay_img);
		setItemHeight(viewHolder.pay_img_2);
		setItemHeight(viewHolder.pay_img_3);
		
		// An isCharge of "1" shows all three pay badges, and any other value hides them with GONE.
		if(mAlbum.getIsCharge().equals("1")){
			viewHolder.pay_img.setVisibility(View.VISIBLE);
			viewHolder.pay_img_2.setVisibility(View.VISIBLE);
			viewHolder.pay_img_3.setVisibility(View.VISIBLE);
		}else{
			viewHolder.pay_img.setVisibility(View.GONE);
			viewHolder.pay_img_2.setVisibility(View.GONE);
			viewHolder.pay_img_3.setVisibility(View.GONE);
		}
		
		// Type "2" shows the video icon, "0" shows neither icon and "1" shows the voice icon.
		// Within each type, an isCharge of "0" gives the plain count text, and any other value
		// adds the per-item price from getChargeAmount.
		if (mAlbum.getType().equals("2")) {
			viewHolder.video_play_img.setVisibility(View.VISIBLE);
			viewHolder.voice_play_img.setVisibility(View.GONE);
			if (mAlbum.getIsCharge().equals("0")) {
				viewHolder.account_time_txt.setText("内有" + mAlbum.getTotalNum()
						+ "个普通视频");
			} else {
				viewHolder.account_time_txt.setText("内有"
						+ mAlbum.getTotalNum() + "个开心视频,每个消耗"
						+ mAlbum.getChargeAmount() + "开开币");
			}
		}else if(mAlbum.getType().equals("0")){
			viewHolder.video_play_img.setVisibility(View.GONE);
			viewHolder.voice_play_img.setVisibility(View.GONE);
			if (mAlbum.getIsCharge().equals("0")) {
				viewHolder.account_time_txt.setText("内有" + mAlbum.getTotalNum()
						+ "张普通美图");
			} else {
				viewHolder.account_time_txt.setText("内有"
						+ mAlbum.getTotalNum() + "张开心美图,每张消耗"
						+ mAlbum.getChargeAmount() + "开开币");
			}
		}else if(mAlbum.getType().equals("1")){
			viewHolder.video_play_img.setVisibility(View.GONE);
			viewHolder.voice_play_img.setVisibility(View.VISIBLE);
			if (mAlbum.getIsCharge().equals("0")) {
				viewHolder.account_time_txt.setText("内有" + mAlbum.getTotalNum()
						+ "个普通音频");
			} else {
				viewHolder.account_time_txt.setText("内有"
						+ mAlbum.getTotalNum() + "个开心音频,每个消耗"
						+ mAlbum.getChargeAmount() + "开开币");
			}
		}
		

		// The same cover URL goes into all three image views, so with caching on, the later calls
		// can be served without a new download.
		ImageLoader.getInstance().displayImage(mAlbum.getCoverImage(),
				viewHolder.albunm_image, optionsImage, animateFirstListener);
		ImageLoader.getInstance().displayImage(mAlbum.getCoverImage(),
				viewHolder.albunm_image_2, optionsImage, animateFirstListener);
		ImageLoader.getInstance().displayImage(mAlbum.getCoverImage(),
				viewHolder.albunm_image_3, optionsImage, animateFirstListener);
		return convertView;
	}

	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				// Because three views in a row share one URL, only the view whose load completes
				// first fades in. The other two show the bitmap at once.
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}

	/**
	 * Holds one inflated row's child views so that recycled rows skip findViewById.
	 */
	public class ViewHolder {
		ImageView albunm_image;
		ImageView albunm_image_2;
		ImageView albunm_image_3;
		TextView acount_title_txt;
		TextView account_time_txt;
		
		ImageView pay_img;
		ImageView pay_img_2;
		ImageView pay_img_3;

		ImageView video_play_img;
		ImageView voice_play_img;
	}
	/**
	 * Sets the view's height: (screen width − gridvide_width) / 2. For example,
	 * 1080 px and 30 px give 525 px. mContext must be an Activity, or the cast fails.
	 */
	public void setItemHeight(ImageView albunm_image) {
		int screenWidth = ((Activity) mContext).getWindowManager()
				.getDefaultDisplay().getWidth();
		android.view.ViewGroup.LayoutParams layoutParam = albunm_image.getLayoutParams();
		int with = mContext.getResources().getDimensionPixelSize(R.dimen.gridvide_width);
		// Integer division floors the half, so 1080 px and 31 px give 1049 / 2 = 524 px. This runs
		// six times for each bound row.
		layoutParam.height = (screenWidth - with)/2;
		albunm_image.setLayoutParams(layoutParam);
	}
}
