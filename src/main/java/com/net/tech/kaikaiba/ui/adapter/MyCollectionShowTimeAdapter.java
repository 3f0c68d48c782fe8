/*
 * Binds collected feed entries to item_collection_list cards and reads each entry's detail for the
 * cover, author avatar, content, good count and comments count. Row views are cached in a
 * ViewHolder. Both images load through the shared ImageLoader and fade in the first time they are
 * displayed. Tapping the avatar opens PersionActivityNew for the entry's creator.
 */
package com.net.tech.kaikaiba.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.bean.CollectionShowTimeBean;
import com.net.tech.kaikaiba.ui.PersionActivityNew;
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
 * 我的收藏--视界 瀑布流适配器：首图、头像、内容、赞数和评论数
 */
public class MyCollectionShowTimeAdapter extends BaseAdapter {

	/**
	 * Each element wraps its data in a detail object, and getView reads only that detail.
	 */
	private List<CollectionShowTimeBean> showTimeBeanList;
	private Context mContext;
	private LayoutInflater mLayoutInflater;
	private DisplayImageOptions optionsIcon;
	private DisplayImageOptions optionsImage;
	/**
	 * One listener serves both the cover and the avatar, so they share the static record of URLs
	 * that have already faded in.
	 */
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

	static class ViewHolder {
		ImageView img;
		ImageView iconImg;
		TextView content;
		TextView smile_number;
		TextView smile_no_number;
	}

	public MyCollectionShowTimeAdapter(Context context, List<CollectionShowTimeBean> showTimeBeanList) {
		this.showTimeBeanList = showTimeBeanList;
		mContext = context;
		mLayoutInflater = LayoutInflater.from(context);
		optionsIcon = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.icon_default_img) // 设置图片下载期间显示的图片
				.showImageForEmptyUri(R.drawable.icon_default_img) // 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.icon_default_img) // 设置图片加载或解码过程中发生错误显示的图片
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT) // 设置图片的解码类型
				.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
				.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
				.considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
				.build(); // 构建完成

		// Covers differ from avatars only in their placeholder image.
		optionsImage = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_img) // 设置图片下载期间显示的图片
				.showImageForEmptyUri(R.drawable.default_img) // 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.default_img) // 设置图片加载或解码过程中发生错误显示的图片
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT) // 设置图片的解码类型
				.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
				.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
				.considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
				.build(); // 构建完成
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder vh;
		if (convertView == null) {
			// Only new rows are inflated; recycled rows reuse the holder stored in the tag.
			convertView = mLayoutInflater.inflate(R.layout.item_collection_list, parent, false);
			vh = new ViewHolder();
			vh.img = (ImageView) convertView.findViewById(R.id.item_show_time_img);
			vh.iconImg = (ImageView) convertView.findViewById(R.id.item_show_time_icon_img);
			vh.content = (TextView) convertView.findViewById(R.id.item_content);
			vh.smile_number = (TextView) convertView.findViewById(R.id.smile_number);
			vh.smile_no_number = (TextView) convertView.findViewById(R.id.smile_no_number);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// The position indexes the same list whose size getCount reports.
		CollectionShowTimeBean.CollectionShowTimeDetail bean = showTimeBeanList.get(position).getDetail();
		// 只显示首图（gif 也按静态图显示）；没有图片时显示默认图
		ImageLoader.getInstance().displayImage(bean.getCoverPicUrl(), vh.img, optionsImage, animateFirstListener);
		ImageLoader.getInstance().displayImage(bean.getSmallPhotoUrl(), vh.iconImg, optionsIcon, animateFirstListener);
		vh.content.setText(bean.getContent());
		vh.smile_number.setText(bean.getGoodCount());
		vh.smile_no_number.setText(bean.getCommentsCount());
		// Attached again on every bind, because a recycled avatar would otherwise still open the
		// previous entry's creator.
		setIconImgClick(vh.iconImg, bean.getCreatedBy());
		return convertView;
	}

	/**
	 * 头像点击跳转
	 */
	private void setIconImgClick(ImageView member_icon_img, final String createdBy) {
		member_icon_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, PersionActivityNew.class);
				// The creator id goes under the "smileid" extra, the same key CRPrivateDateAdapter
				// uses when it opens PersionActivityNew.
				intent.putExtra("smileid", createdBy);
				mContext.startActivity(intent);
			}
		});
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no cards are shown.
		return showTimeBeanList == null ? 0 : showTimeBeanList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position as an Integer, not the collected entry.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			// A failed load passes no bitmap, so nothing animates and the URL is not recorded,
			// which lets a later successful load fade in.
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				// After its first fade a URL is remembered, so a cover or avatar shown again, for
				// example on a recycled card, appears without animation.
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}

}
