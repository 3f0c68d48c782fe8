/*
 * Binds online activity topics to item_cr_thematic_list rows and caches each row's views in a
 * ViewHolder kept on the recycled view. Each row shows the topic image through the shared
 * ImageLoader, the title, the participant count, an in-progress or ended status with its own
 * color, and the expiry date. The nested listener fades an image in only the first time its URL
 * finishes loading.
 */
package com.net.tech.kaikaiba.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.bean.ActivityTopicListBean;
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
 * 社区汇 在线活动列表：活动图片、标题、参与人数、状态和截止日期。
 */
public class CRThematicActivitiesAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater inflater;
	private List<ActivityTopicListBean.ActivityTopicBean.ActivityTopic> list;
	private DisplayImageOptions options;
	/**
	 * The listener's list of shown URLs is static, so all adapters of this class share it and each
	 * image fades in once.
	 */
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

	public CRThematicActivitiesAdapter(Context context,
			List<ActivityTopicListBean.ActivityTopicBean.ActivityTopic> list) {
		mContext = context;
		inflater = LayoutInflater.from(context);
		this.list = list;
		// Topic images use the large placeholder for loading, an empty URL and failure, are
		// decoded as RGB_565 with integer subsampling, and are cached in memory and on disk.
		options = new DisplayImageOptions.Builder()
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
		// A null list counts as empty, so no rows are shown.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position as an Integer, not the topic at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Only a new row is inflated and searched for views; recycled rows reuse the holder from
		// the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_cr_thematic_list, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.item_image = (ImageView) convertView.findViewById(R.id.item_image);
			viewHolder.activity_list_title = (TextView) convertView.findViewById(R.id.activity_list_title);
			viewHolder.activity_list_number = (TextView) convertView.findViewById(R.id.activity_list_number);
			viewHolder.activity_list_status = (TextView) convertView.findViewById(R.id.activity_list_status);
			viewHolder.activity_list_date = (TextView) convertView.findViewById(R.id.activity_list_date);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		ActivityTopicListBean.ActivityTopicBean.ActivityTopic topic = list.get(position);
		ImageLoader.getInstance().displayImage(topic.getPhotoUrl(), viewHolder.item_image, options, animateFirstListener);
		viewHolder.activity_list_title.setText(topic.getTitle());
		// The count is joined to the suffix; for example, 12 shows "12人参与".
		viewHolder.activity_list_number.setText(topic.getParticipants() + "人参与");
		// 状态为0时活动进行中（详情页此时显示参加按钮）
		if ("0".equals(topic.getState())) {
			viewHolder.activity_list_status.setText("进行中");
			viewHolder.activity_list_status.setTextColor(mContext.getResources().getColor(R.color.tab_txt));
		} else {
			viewHolder.activity_list_status.setText("已结束");
			viewHolder.activity_list_status.setTextColor(mContext.getResources().getColor(R.color.tab_txt_nor));
		}
		// A null expiry clears the text so a recycled row does not keep another topic's date;
		// otherwise the date is followed by "截止".
		viewHolder.activity_list_date.setText(topic.getExpireDate() == null ? "" : topic.getExpireDate() + "截止");
		return convertView;
	}

	static class ViewHolder {
		ImageView item_image;
		TextView activity_list_title, activity_list_number, activity_list_status, activity_list_date;
	}

	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			// A failed load passes no bitmap, so nothing animates and the URL is not recorded,
			// which lets a later successful load fade in.
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				// After its first fade a URL is remembered, so later displays of the same image
				// appear without animation.
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}
}
