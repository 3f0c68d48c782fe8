/*
 * Binds private-date entries to item_private_date_list rows and caches each row's views in a
 * ViewHolder kept on the recycled view. Each row shows the creator's avatar through the shared
 * ImageLoader, the nickname, the theme, a time text and the address. Tapping the avatar opens
 * PersionActivityNew with the creator id. The nested listener fades an avatar in only the first
 * time its URL finishes loading.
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
import com.net.tech.kaikaiba.bean.SecretDateSingle;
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
 * 社区汇 私享时间列表：发起人头像、昵称、约会主题、时间和地点。
 */
public class CRPrivateDateAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater inflater;
	private List<SecretDateSingle> list;
	private DisplayImageOptions optionsIcon;
	/**
	 * The listener's list of shown URLs is static, so every adapter of this class shares it and
	 * each URL fades in once.
	 */
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

	public CRPrivateDateAdapter(Context context, List<SecretDateSingle> list) {
		mContext = context;
		inflater = LayoutInflater.from(context);
		this.list = list;
		// Avatars use one placeholder for loading, an empty URL and failure. RGB_565 halves the
		// per-pixel memory of ARGB_8888, and both memory and disk caching are on.
		optionsIcon = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.icon_default_img)
				.showImageForEmptyUri(R.drawable.icon_default_img)
				.showImageOnFail(R.drawable.icon_default_img)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true).build();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows instead of failing.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position as an Integer, not the SecretDateSingle at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Views are inflated and looked up only for a new row; recycled rows reuse the holder
		// stored in the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_private_date_list, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.icon_img = (ImageView) convertView.findViewById(R.id.icon_img);
			viewHolder.item_nickname = (TextView) convertView.findViewById(R.id.item_nickname);
			viewHolder.date_title_txt = (TextView) convertView.findViewById(R.id.date_title_txt);
			viewHolder.date_time_txt = (TextView) convertView.findViewById(R.id.date_time_txt);
			viewHolder.date_location_txt = (TextView) convertView.findViewById(R.id.date_location_txt);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final SecretDateSingle single = list.get(position);
		ImageLoader.getInstance().displayImage(single.getSmallPhotoUrl(), viewHolder.icon_img, optionsIcon, animateFirstListener);
		viewHolder.item_nickname.setText(single.getNickname());
		viewHolder.date_title_txt.setText(single.getDateTheme());
		// 有自定义时间用自定义时间，否则显示时间段
		if (single.getDateTime() != null && !single.getDateTime().equals("")) {
			viewHolder.date_time_txt.setText(single.getDateTime());
		} else {
			// With no custom time, the range is built from both ends. For example, "19:00" and
			// "21:00" give "19:00 - 21:00".
			viewHolder.date_time_txt.setText(single.getDateFrom() + " - " + single.getDateTo());
		}
		viewHolder.date_location_txt.setText(single.getDateAddress());
		// Set again on every bind, because a recycled row would otherwise open the profile of the
		// entry it showed before; the listener captures this row's final entry.
		viewHolder.icon_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, PersionActivityNew.class);
				intent.putExtra("smileid", single.getCreatedBy());
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}

	static class ViewHolder {
		ImageView icon_img;
		TextView item_nickname, date_title_txt, date_time_txt, date_location_txt;
	}

	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			// A failed load passes no bitmap, so nothing animates and the URL is not recorded,
			// which leaves a later successful load free to fade in.
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				// A URL is added after its first fade, so later displays of the same avatar,
				// including on recycled rows, appear without animation.
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}
}
