/*
 * Fills a photo grid where row 0 is always an "add" tile and each later row shows the album entry
 * at position minus one. Each picture row loads its image through the shared ImageLoader. It shows
 * a status badge for the status strings "0" and "-1". While isMove is 0 it also shows a tick icon
 * that toggles the entry's checked flag and adds the entry to, or removes it from, the static
 * MeShowDMAlbumDetails.select collection. Every image's height is set from the screen width so
 * that four tiles fit across a row.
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

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.bean.ShowDMAlbumInfoListBean;
import com.net.tech.kaikaiba.ui.MeShowDMAlbumDetails;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Show DM 相册详情列表页面适配器
 */

public class MeShowDMPersionAlbumDetailsListAdapter extends BaseAdapter {

	/**
	 * Entries shown from row 1 onward. The list is held as passed; when it is null, only the add
	 * tile appears.
	 */
	private List<ShowDMAlbumInfoListBean.ShowDMAlbumInfoList.ShowDMAlbumInfo> albumList;
	private Context mContext;
	// 为0时显示选择图标，否则隐藏
	private int isMove;

	public MeShowDMPersionAlbumDetailsListAdapter(Context mContext,
			List<ShowDMAlbumInfoListBean.ShowDMAlbumInfoList.ShowDMAlbumInfo> albumList, int isMove) {
		this.mContext = mContext;
		this.albumList = albumList;
		this.isMove = isMove;
		// Every picture shows default_img while loading, for an empty URI and on failure. It is
		// decoded as RGB_565 with in-sample scaling and cached both in memory and on disk.
		optionsImage = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_img)
				.showImageForEmptyUri(R.drawable.default_img)
				.showImageOnFail(R.drawable.default_img)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.build();
	}

	public int getIsMove() {
		return isMove;
	}

	/**
	 * Only stores the flag; rows already on screen keep their old look until getView runs again,
	 * for example after notifyDataSetChanged.
	 */
	public void setIsMove(int isMove) {
		this.isMove = isMove;
	}

	@Override
	public int getCount() {
		// Adds one row for the add tile at position 0, so a list of 5 entries gives 6 rows and a
		// null list gives 1.
		return albumList != null ? albumList.size() + 1 : 1;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the album entry.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_me_show_dm_persion_album_details, null);
			viewHolder.albunm_image = (ImageView) convertView
					.findViewById(R.id.albunm_image);
			viewHolder.choice_img = (ImageView) convertView
					.findViewById(R.id.choice_img);
			viewHolder.video_play_img = (ImageView) convertView
					.findViewById(R.id.video_play_img);
			viewHolder.albunm_image_status = (ImageView) convertView
					.findViewById(R.id.albunm_image_status);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Runs for new and recycled views alike, so every tile gets the height computed from the
		// current screen width.
		setItemHeight(viewHolder.albunm_image);
		if (position == 0) {
			// Cancels any pending load on a recycled view, so that a late picture for an earlier
			// row cannot replace the add icon.
			ImageLoader.getInstance().cancelDisplayTask(viewHolder.albunm_image);
			viewHolder.albunm_image.setImageResource(R.drawable.add_img);
			// Both overlays are hidden explicitly because a recycled view may still show them from
			// a picture row.
			viewHolder.choice_img.setVisibility(View.GONE);
			viewHolder.albunm_image_status.setVisibility(View.GONE);
		} else {
			// Shifted by one because row 0 is the add tile: row 3 shows albumList entry 2.
			ShowDMAlbumInfoListBean.ShowDMAlbumInfoList.ShowDMAlbumInfo mAlbum = albumList.get(position - 1);
			ImageLoader.getInstance().displayImage(
					mAlbum.getPictureUrl().getSourceFilePath(),
					viewHolder.albunm_image, optionsImage,
					animateFirstListener);
			if (isMove == 0) {
				viewHolder.choice_img.setVisibility(View.VISIBLE);
				if (mAlbum.isChecked)
					viewHolder.choice_img
							.setImageResource(R.drawable.icon_choice);
				else
					viewHolder.choice_img
							.setImageResource(R.drawable.icon_no_choice);
				// Rebound on every bind so that a recycled tick icon acts on the entry it now
				// shows, not the entry it was first built for.
				setOnImageViewClickListener(mAlbum, viewHolder.choice_img);
			} else
				viewHolder.choice_img.setVisibility(View.GONE);

			// Status "0" shows the status_0 badge, "-1" shows the no-pass badge, and any other
			// value hides the badge.
			if (mAlbum.getStatus().equals("0")) {
				viewHolder.albunm_image_status.setVisibility(View.VISIBLE);
				viewHolder.albunm_image_status
						.setImageResource(R.drawable.status_0);
			} else if (mAlbum.getStatus().equals("-1")) {
				viewHolder.albunm_image_status.setVisibility(View.VISIBLE);
				viewHolder.albunm_image_status
						.setImageResource(R.drawable.status_no_pass);
			} else
				viewHolder.albunm_image_status.setVisibility(View.GONE);
		}
		return convertView;
	}

	private void setOnImageViewClickListener(
			final ShowDMAlbumInfoListBean.ShowDMAlbumInfoList.ShowDMAlbumInfo mAlbum,
			final ImageView albunm_image) {
		albunm_image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mAlbum.isChecked) { // 已选中则取消选择
					albunm_image.setImageResource(R.drawable.icon_no_choice);
					mAlbum.setChecked(false);
					// Keeps the shared select collection in step with the checked flag; the next
					// click removes the same object again.
					MeShowDMAlbumDetails.select.remove(mAlbum);
				} else {
					albunm_image.setImageResource(R.drawable.icon_choice);
					mAlbum.setChecked(true);
					MeShowDMAlbumDetails.select.add(mAlbum);
				}
			}
		});
	}

	public void setItemHeight(ImageView view) {
		int width = ((Activity) mContext).getWindowManager().getDefaultDisplay()
				.getWidth();
		android.view.ViewGroup.LayoutParams layoutParam = view
				.getLayoutParams();
		int horizentalSpace = mContext.getResources().getDimensionPixelSize(
				R.dimen.sticky_item_horizontalSpacing);
		// Three gaps separate four tiles: a width of 1080 and a spacing of 12 give (1080 - 36) / 4
		// = 261 pixels, with integer division dropping any remainder.
		layoutParam.height = (width - horizentalSpace * 3) / 4;
		view.setLayoutParams(layoutParam);
	}

	/**
	 * Static, so it is shared by every instance of this adapter for the life of the process; a URI
	 * fades in only the first time any row shows it.
	 */
	static final List<String> displayedImages = Collections
			.synchronizedList(new LinkedList<String>());

	private static class AnimateFirstDisplayListener extends
			SimpleImageLoadingListener {

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				// contains walks the linked list, so this check grows with the number of URIs seen
				// so far.
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}

	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	private DisplayImageOptions optionsImage;

	public class ViewHolder {
		ImageView albunm_image, albunm_image_status, choice_img, video_play_img,
				pay_img;
	}
}
