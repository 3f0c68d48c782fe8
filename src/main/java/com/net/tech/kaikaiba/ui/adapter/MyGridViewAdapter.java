/*
 * Backs a photo grid whose first cell is a fixed add button and whose other cells show the chosen
 * photos from local files. getCount adds one to the photo count, and getView maps grid position p
 * to photo p - 1, so the grid and the photos list are always offset by one. Rows are recycled with
 * the ImageView stored as the view tag.
 */
package com.net.tech.kaikaiba.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.net.tech.kaikaiba.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.photoselector.model.PhotoModel;

import java.util.List;

/**
 * 晒图发布页的图片九宫格：第 0 格是“添加图片”，其后依次是已选的本地图片
 */
public class MyGridViewAdapter extends BaseAdapter {
	private Context mContext;
	private List<PhotoModel> photos;
	private DisplayImageOptions optionsImage;

	public MyGridViewAdapter(Context mContext, List<PhotoModel> photos) {
		this.mContext = mContext;
		this.photos = photos;
		// Decoded images are cached in memory only, and the default image shows while loading, for
		// an empty path and on failure.
		optionsImage = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_img)
				.showImageForEmptyUri(R.drawable.default_img).showImageOnFail(R.drawable.default_img)
				.bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.cacheInMemory(true).considerExifParams(true).build();
	}

	@Override
	public int getCount() {
		// A null or empty list still gives one cell, the add button; three photos give four cells.
		return (photos != null ? photos.size() : 0) + 1;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView item_image;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_release_gridview_image, parent, false);
			item_image = (ImageView) convertView.findViewById(R.id.item_image);
			convertView.setTag(item_image);
		} else {
			item_image = (ImageView) convertView.getTag();
		}
		if (position == 0) {
			// Cancels any pending load bound to this recycled ImageView, so a late photo cannot
			// overwrite the add button.
			ImageLoader.getInstance().cancelDisplayTask(item_image);
			item_image.setImageResource(R.drawable.add_photo_but);
		} else {
			ImageLoader.getInstance().displayImage("file://" + photos.get(position - 1).getOriginalCompPath(), item_image, optionsImage);
		}
		return convertView;
	}
}
