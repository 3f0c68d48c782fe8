/*
 * Base for ShowTime waterfall grids: a subclass turns one bean into nine strings through values,
 * and getView binds them by index to a recycled cell with cover, avatar, text, two counters, a
 * lock icon and a price. Every bind sets all fields, visibilities and the avatar click, so nothing
 * leaks from a cell's previous item. Image loads share a listener that fades an image in only the
 * first time its URI completes, and tapping the avatar opens PersionActivityNew with the publisher
 * id.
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
 * ShowTime 瀑布流的一格（社区汇与个人主页共用）：封面、头像、内容、笑/评论数，收费的显示锁和价格；子类从各自的 bean 取值。
 */
public abstract class ShowTimeGridAdapter<T> extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mLayoutInflater;
	private List<T> showtimeBeanList;
	private DisplayImageOptions optionsIcon;
	private DisplayImageOptions optionsImage;
	/**
	 * Shared by both image loads in every cell; its record of faded-in URIs is static, so a URI
	 * fades only once across all instances of this class.
	 */
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

	/**
	 * The list is kept by reference; the screen changes it and then notifies.
	 */
	protected ShowTimeGridAdapter(Context context, List<T> showtimeBeanList) {
		this.mContext = context;
		this.showtimeBeanList = showtimeBeanList;
		mLayoutInflater = LayoutInflater.from(context);
		// Avatar options use the icon placeholder; the cover options below are the same except for
		// the general default image.
		optionsIcon = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.icon_default_img)
				.showImageForEmptyUri(R.drawable.icon_default_img)
				.showImageOnFail(R.drawable.icon_default_img)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true).build();
		optionsImage = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_img)
				.showImageForEmptyUri(R.drawable.default_img)
				.showImageOnFail(R.drawable.default_img)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true).build();
	}

	@Override
	public int getCount() {
		// A null list counts as zero cells.
		return showtimeBeanList == null ? 0 : showtimeBeanList.size();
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
		ViewHolder vh;
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.list_item_sample, parent, false);
			vh = new ViewHolder();
			vh.img = (ImageView) convertView.findViewById(R.id.item_show_time_img);
			vh.iconImg = (ImageView) convertView.findViewById(R.id.item_show_time_icon_img);
			vh.content = (TextView) convertView.findViewById(R.id.item_content);
			vh.smile_number = (TextView) convertView.findViewById(R.id.smile_number);
			vh.smile_no_number = (TextView) convertView.findViewById(R.id.smile_no_number);
			vh.ischarge_img = (ImageView) convertView.findViewById(R.id.ischarge_img);
			vh.charge_number_txt = (TextView) convertView.findViewById(R.id.charge_number_txt);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// 各值依次为：封面（没有图片时为空串，显示默认图）、头像、内容、笑数、评论数、是否收费、价格、是否已付、发布者
		String[] v = values(showtimeBeanList.get(position));
		// Loading into a recycled ImageView replaces any pending load the cell's earlier item
		// started for it.
		ImageLoader.getInstance().displayImage(v[0], vh.img, optionsImage, animateFirstListener);
		ImageLoader.getInstance().displayImage(v[1], vh.iconImg, optionsIcon, animateFirstListener);
		vh.content.setText(v[2]);
		vh.smile_number.setText(v[3]);
		vh.smile_no_number.setText(v[4]);
		// 收费的显示锁和价格，已支付的换成打开的锁
		if ("1".equals(v[5])) {
			vh.ischarge_img.setVisibility(View.VISIBLE);
			vh.charge_number_txt.setVisibility(View.VISIBLE);
			// The price string is shown as given, with no unit added.
			vh.charge_number_txt.setText(v[6]);
			// For example isCharge "1" with isPay "1" shows the open lock and the price, while
			// isCharge "1" with isPay "0" shows the closed lock.
			vh.ischarge_img.setImageResource("1".equals(v[7]) ? R.drawable.lock_open : R.drawable.lock);
		} else {
			// INVISIBLE keeps the space these views take, so charged and free cells lay out the
			// same way.
			vh.ischarge_img.setVisibility(View.INVISIBLE);
			vh.charge_number_txt.setVisibility(View.INVISIBLE);
		}
		// Rebound on every call with this item's publisher id, replacing the listener left by the
		// cell's earlier item.
		setIconImgClick(vh.iconImg, v[8]);
		return convertView;
	}

	/** cover, smallPhotoUrl, content, goodCount, commentsCount, isCharge, chargeAmount, isPay, createdBy */
	protected abstract String[] values(T bean);

	/**
	 * Each call makes a new listener capturing createdBy, which goes into the intent as the
	 * smileid extra.
	 */
	private void setIconImgClick(ImageView member_icon_img, final String createdBy) {
		member_icon_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, PersionActivityNew.class);
				intent.putExtra("smileid", createdBy);
				mContext.startActivity(intent);
			}
		});
	}

	static class ViewHolder {
		ImageView img;
		ImageView iconImg;
		TextView content;
		TextView smile_number;
		TextView smile_no_number;
		ImageView ischarge_img;
		TextView charge_number_txt;
	}

	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		/**
		 * Grows by one entry per distinct URI that finishes loading with a bitmap; nothing removes
		 * entries.
		 */
		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				// Only unseen URIs fade in for 500 ms; scrolling back to a cell shows its image at
				// once.
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}
}
