/*
 * Fills cells of varying height with paid posts. Each cell has a picture, the author's avatar,
 * text, two counters, a lock and a price for charged posts, and an expiry line styled by whether
 * the post is paid. getView reuses rows through a ViewHolder tag and gives the cell's
 * DynamicHeightTextView a height ratio from a static per-position cache, so a cell keeps its shape
 * while scrolling. It then loads both images through the shared ImageLoader and sets an avatar
 * click that opens PersionActivityNew for the post's creator.
 */
package com.net.tech.kaikaiba.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.etsy.android.grid.util.DynamicHeightTextView;
import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.bean.ShowtimePaymentsBean;
import com.net.tech.kaikaiba.ui.PersionActivityNew;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

public class ShowTimePaymentsAdapter extends BaseAdapter {
	/**
	 * Static and keyed only by position, so ratios outlive this adapter, and a new adapter gets
	 * the same ratio for the same position.
	 */
	private static final SparseArray<Double> sPositionHeightRatios = new SparseArray<Double>();
	private List<ShowtimePaymentsBean.ShowtimePayments> paymentBeanList;
	private Context mContext;
	private static final String TAG = "ShowTimePaymentsAdapter";

	private final LayoutInflater mLayoutInflater;
	private final Random mRandom;
	private final ArrayList<Integer> mBackgroundColors;
	private DisplayImageOptions optionsImage;
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	private DisplayImageOptions optionsIcon;

	public ShowTimePaymentsAdapter(Context context, List<ShowtimePaymentsBean.ShowtimePayments> paymentBeanList) {
		this.paymentBeanList = paymentBeanList;
		this.mContext = context;
		mLayoutInflater = LayoutInflater.from(context);
		mRandom = new Random();
		mBackgroundColors = new ArrayList<Integer>();
		mBackgroundColors.add(R.color.orange);
		mBackgroundColors.add(R.color.green);
		mBackgroundColors.add(R.color.blue);
		mBackgroundColors.add(R.color.yellow);
		mBackgroundColors.add(R.color.grey);

		// Avatars use icon_default_img as the placeholder, and cover pictures use default_img
		// through optionsImage. Both decode in RGB_565, downsampled, and cache in memory and on
		// disk.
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			// Passing the parent with attachToRoot false keeps the root layout params from the XML
			// without adding the view to the grid.
			convertView = mLayoutInflater.inflate(
					R.layout.list_item_showtime_payments, parent, false);

			vh = new ViewHolder();
			vh.txtLineOne = (DynamicHeightTextView) convertView
					.findViewById(R.id.txt_line1);
			vh.img = (ImageView) convertView
					.findViewById(R.id.item_show_time_img);
			vh.iconImg = (ImageView) convertView
					.findViewById(R.id.item_show_time_icon_img);
			vh.content = (TextView) convertView.findViewById(R.id.item_content);
			vh.smile_number = (TextView) convertView.findViewById(R.id.smile_number);
			vh.smile_no_number = (TextView) convertView.findViewById(R.id.smile_no_number);
			vh.ischarge_img=(ImageView) convertView.findViewById(R.id.ischarge_img);
			vh.charge_number_txt = (TextView) convertView
					.findViewById(R.id.charge_number_txt);
			vh.showtime_date_layout = (RelativeLayout) convertView.findViewById(R.id.showtime_date_layout);
			vh.showtime_date_txt = (TextView) convertView.findViewById(R.id.showtime_date_txt);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		// The ratio sets this text view's height, and its text is only the position number.
		double positionHeight = getPositionRatio(position);
		vh.txtLineOne.setHeightRatio(positionHeight);
		vh.txtLineOne.setText(position + "");

		ShowtimePaymentsBean.ShowtimePayments bean = paymentBeanList
				.get(position);
		// Only the first picture is read, so each bean needs a picture list that is not empty.
		ImageLoader.getInstance().displayImage(
				bean.getPictureUrl().get(0).getSourceFilePath(), vh.img, optionsImage, animateFirstListener);
		
		ImageLoader.getInstance().displayImage(bean.getSmallPhotoUrl(), vh.iconImg, optionsIcon, animateFirstListener);

		vh.content.setText(bean.getContent());
		vh.smile_number.setText(bean.getGoodCount());
		vh.smile_no_number.setText(bean.getCommentsCount());
		// Charged posts show the lock and the price, and the lock switches to lock_open once isPay
		// is "1". Other posts hide both with INVISIBLE, which keeps their space in the layout.
		if (bean.getIsCharge().equals("1")) {
			vh.ischarge_img.setVisibility(View.VISIBLE);
			vh.charge_number_txt.setVisibility(View.VISIBLE);
			vh.charge_number_txt.setText(bean.getChargeAmount());
			if (bean.getIsPay().equals("1")) {
				vh.ischarge_img.setImageResource(R.drawable.lock_open);
			} else {
				vh.ischarge_img.setImageResource(R.drawable.lock);
			}
		} else {
			vh.ischarge_img.setVisibility(View.INVISIBLE);
			vh.charge_number_txt.setVisibility(View.INVISIBLE);
		}
		// The date badge background and text colour follow isPay alone, apart from isCharge, so a
		// free post with isPay "1" still gets the paid style.
		if(bean.getIsPay().equals("1")){
		vh.showtime_date_layout.setBackgroundResource(R.drawable.pass_bg);
		vh.showtime_date_txt.setTextColor(mContext.getResources().getColor(R.color.tab_txt));
		}else{
			vh.showtime_date_layout.setBackgroundResource(R.drawable.pass_no_bg);
			vh.showtime_date_txt.setTextColor(mContext.getResources().getColor(R.color.tab_txt_nor));
		}
		vh.showtime_date_txt.setText(bean.getExpireDate()+"过期");
		// Declared final so the anonymous listener can capture it. The listener is replaced on
		// every bind, so a recycled avatar opens the creator of the current bean.
		final String createdBy = bean.getCreatedBy();
		setIconImgClick(vh.iconImg, createdBy);
		return convertView;
	}

	private void setIconImgClick(ImageView member_icon_img,
			final String createdBy) {
		member_icon_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, PersionActivityNew.class);
				// The creator id is passed under the extra key "smileid".
				intent.putExtra("smileid", createdBy);
				mContext.startActivity(intent);
			}
		});
	}

	/**
	 * A stored 0.0 means no entry yet, and it never clashes with a real ratio because generated
	 * ratios start at 1.5. For example, nextDouble() returning 0.4 gives 0.4 / 2 + 1.5 = 1.7,
	 * which is stored once and returned for that position from then on.
	 */
	private double getPositionRatio(final int position) {
		double ratio = sPositionHeightRatios.get(position, 0.0);
		// if not yet done, generate and stash the column height
		if (ratio == 0) {
			ratio = getRandomHeightRatio();
			sPositionHeightRatios.append(position, ratio);
			Log.d(TAG, "getPositionRatio:" + position + " ratio:" + ratio);
		}
		return ratio;
	}

	private double getRandomHeightRatio() {
		// nextDouble is in [0, 1), so the result is in [1.5, 2.0).
		return (mRandom.nextDouble() / 2.0) + 1.5; // height will be 1.5 - 2.0 times
													// the width
	}

	static class ViewHolder {
		DynamicHeightTextView txtLineOne;
		ImageView img;
		ImageView iconImg;
		TextView content;
		TextView smile_number;
		TextView smile_no_number;
		ImageView ischarge_img;
		TextView charge_number_txt;
		RelativeLayout showtime_date_layout;
		TextView showtime_date_txt;
	}
	
	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		/**
		 * This list is separate from the album adapter's. Every instance of this adapter shares
		 * it, and both avatar and picture URLs are added to it, so each URL fades in only on its
		 * first completed load.
		 */
		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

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

	@Override
	public int getCount() {
		return paymentBeanList == null ? 0 : paymentBeanList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the bean.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
