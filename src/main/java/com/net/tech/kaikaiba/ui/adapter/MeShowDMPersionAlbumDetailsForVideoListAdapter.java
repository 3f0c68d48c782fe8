/*
 * Shows a video album grid whose first cell is a fixed "add" tile, followed by one cell per album
 * entry, offset by one, with each entry's video thumbnail loaded through Universal Image Loader.
 * When isMove is 0, each entry shows a check mark, and tapping it toggles the entry's isChecked
 * flag while keeping the static MeShowDMAlbumDetailsForVideo.select collection in step. Status "0"
 * and "-1" show review badges, and any other status hides the badge. setItemHeight sizes each
 * thumbnail for four per row, and mContext must be an Activity because it is cast to read the
 * screen width.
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
import com.net.tech.kaikaiba.ui.MeShowDMAlbumDetailsForVideo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

//此adapter只负责更改数据 不负责接口调用
public class MeShowDMPersionAlbumDetailsForVideoListAdapter extends BaseAdapter{

	private List<ShowDMAlbumInfoListBean.ShowDMAlbumInfoList.ShowDMAlbumInfo> albumList;
	
	private Context mContext;

	/**
	 * 0 turns on selection mode with check marks; any other value hides them.
	 */
	private int isMove;
	
	// DisplayImageOptions
	private DisplayImageOptions optionsImage;
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	/**
	 * Static and private to this class, so fades are tracked separately from the other adapters'
	 * lists.
	 */
	static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());
	public int getIsMove() {
		return isMove;
	}

	public void setIsMove(int isMove) {
		this.isMove = isMove;
	}

	public MeShowDMPersionAlbumDetailsForVideoListAdapter(Context mContext,
			List<ShowDMAlbumInfoListBean.ShowDMAlbumInfoList.ShowDMAlbumInfo> albumList, int isMove) {
		this.mContext = mContext;
		this.albumList = albumList;
		this.isMove = isMove;
		optionsImage = new DisplayImageOptions.Builder()
		.bitmapConfig(Bitmap.Config.RGB_565)
		.showImageOnLoading(R.drawable.default_img)
		.showImageForEmptyUri(R.drawable.default_img)
		.showImageOnFail(R.drawable.default_img)
		.cacheInMemory(true)
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.build();
	}
	
	@Override
	public int getCount() {
		// The extra cell is the add tile: 5 albums give 6 cells, and a null list still gives the
		// add tile alone.
		return albumList != null ? (albumList.size() + 1) : 1;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position rather than the album entry.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_me_show_dm_persion_album_details, null);
			viewHolder.albunm_image = (ImageView) convertView.findViewById(R.id.albunm_image);
			viewHolder.choice_img=(ImageView) convertView.findViewById(R.id.choice_img);
			viewHolder.video_play_img=(ImageView) convertView.findViewById(R.id.video_play_img);
			viewHolder.albunm_image_status=(ImageView) convertView.findViewById(R.id.albunm_image_status);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Set on every bind, so recycled cells always get the four-per-row height, whichever
		// branch follows.
		setItemHeight(viewHolder.albunm_image);
		if (position == 0) {
			// A recycled cell may still have a thumbnail load pending; cancelling it stops that
			// bitmap from later overwriting the add_img tile.
			ImageLoader.getInstance().cancelDisplayTask(viewHolder.albunm_image);
			viewHolder.albunm_image.setImageResource(R.drawable.add_img);
			viewHolder.choice_img.setVisibility(View.GONE);
		    viewHolder.video_play_img.setVisibility(View.GONE);
			viewHolder.albunm_image_status.setVisibility(View.GONE);
		} else {
			viewHolder.video_play_img.setVisibility(View.VISIBLE);
			// Cell positions are shifted by the add tile, so position 3 shows albumList.get(2).
			ShowDMAlbumInfoListBean.ShowDMAlbumInfoList.ShowDMAlbumInfo mAlbum = albumList.get(position - 1);
			ImageLoader.getInstance().displayImage(mAlbum.getVideoUrl().getThumbnailImagePath(), viewHolder.albunm_image, optionsImage, animateFirstListener);
			if(isMove==0){
			viewHolder.choice_img.setVisibility(View.VISIBLE);
			if(mAlbum.isChecked==true) {
				viewHolder.choice_img.setImageResource(R.drawable.icon_choice);
			}else {
				viewHolder.choice_img.setImageResource(R.drawable.icon_no_choice);
			}
			// Rebinding the listener on each getView makes a recycled check view toggle the entry
			// it currently shows, not the one it first showed.
			setOnImageViewClickListener(mAlbum,viewHolder.choice_img);
			}else{
				viewHolder.choice_img.setVisibility(View.GONE);
			}
			// getStatus() must not be null, or equals throws.
			if(mAlbum.getStatus().equals("0")){
				viewHolder.albunm_image_status.setVisibility(View.VISIBLE);
				viewHolder.albunm_image_status.setImageResource(R.drawable.status_0);
			}else if(mAlbum.getStatus().equals("-1")){
				viewHolder.albunm_image_status.setVisibility(View.VISIBLE);
				viewHolder.albunm_image_status.setImageResource(R.drawable.status_no_pass);
			}else{
				viewHolder.albunm_image_status.setVisibility(View.GONE);
			}
		}
		
		return convertView;
	}
	/**
	 * Flipping the icon, isChecked and the select collection together keeps all three consistent;
	 * checking adds the entry and unchecking removes it.
	 */
	private void setOnImageViewClickListener(final ShowDMAlbumInfoListBean.ShowDMAlbumInfoList.ShowDMAlbumInfo mAlbum, final ImageView albunm_image) {
			albunm_image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(mAlbum.isChecked==true) {
						albunm_image.setImageResource(R.drawable.icon_no_choice);
						mAlbum.setChecked(false);
						MeShowDMAlbumDetailsForVideo.select.remove(mAlbum);
					}else{
						albunm_image.setImageResource(R.drawable.icon_choice);
						mAlbum.setChecked(true);
						MeShowDMAlbumDetailsForVideo.select.add(mAlbum);
					}
				}
			});
	}
	public void setItemHeight(ImageView view) {
		// Throws ClassCastException if the adapter was built with a non-Activity Context.
		int width = ((Activity) mContext).getWindowManager().getDefaultDisplay().getWidth();
		ViewGroup.LayoutParams layoutParam = view.getLayoutParams();
		int horizentalSpace = mContext.getResources().getDimensionPixelSize(R.dimen.sticky_item_horizontalSpacing);
		// 每行4个ITEM，之间有3个间隙
		layoutParam.height = (width - horizentalSpace * 3) / 4;
		view.setLayoutParams(layoutParam);
	}
	
	/**
	 * Fields are filled once per inflated view and reached later through the view's tag.
	 */
	public class ViewHolder {
		ImageView albunm_image;
		ImageView pay_img;
		ImageView choice_img;
		ImageView video_play_img;
		ImageView albunm_image_status;
	}
	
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
}
