/*
 * Binds ShowTime comments to rows showing the commenter's avatar, nickname and text, and opens
 * PersionActivityNew with the commenter's id when the avatar is tapped. Rows are recycled through
 * a ViewHolder tag; each getView call rebinds every field and replaces the avatar's click
 * listener, so a reused row never opens the previous commenter. Avatar loads go through a listener
 * that fades an image in only the first time its URI finishes loading.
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
import com.net.tech.kaikaiba.bean.ShowTimeCommentListBean;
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
 * ShowTime详情--评论列表：头像、昵称、评论内容，点头像进个人主页。
 */
public class ShowTimeDetailCommentAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater inflater;
	private List<ShowTimeCommentListBean.ShowTimeCommentList.ShowTimeComment> list;
	private DisplayImageOptions optionsIcon;
	/**
	 * One listener serves every row; its record of shown URIs is static, so it is shared by all
	 * instances of this adapter.
	 */
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

	public ShowTimeDetailCommentAdapter(Context context,
			List<ShowTimeCommentListBean.ShowTimeCommentList.ShowTimeComment> list) {
		mContext = context;
		inflater = LayoutInflater.from(context);
		this.list = list;
		// Avatar options: the icon placeholder shows while loading, for an empty URI and on
		// failure; results are cached in memory and on disk and decoded as RGB_565, which uses
		// half the memory per pixel of ARGB_8888.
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
		// A null list counts as zero rows.
		return list == null ? 0 : list.size();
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
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_comment_list, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.comment_member_icon_img = (ImageView) convertView.findViewById(R.id.comment_member_icon_img);
			viewHolder.comment_member_nickname = (TextView) convertView.findViewById(R.id.comment_member_nickname);
			viewHolder.comment_member_content = (TextView) convertView.findViewById(R.id.comment_member_content);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Final so the click listener below can capture it and read this row's id when tapped.
		final ShowTimeCommentListBean.ShowTimeCommentList.ShowTimeComment comment = list.get(position);
		ImageLoader.getInstance().displayImage(comment.getSmallPhotoUrl(), viewHolder.comment_member_icon_img,
				optionsIcon, animateFirstListener);
		viewHolder.comment_member_nickname.setText(comment.getNickname());
		viewHolder.comment_member_content.setText(comment.getContent());
		// Set on every bind, replacing the listener left from the row's previous item.
		viewHolder.comment_member_icon_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, PersionActivityNew.class);
				intent.putExtra("smileid", comment.getSmileID());
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}

	static class ViewHolder {
		ImageView comment_member_icon_img;
		TextView comment_member_nickname;
		TextView comment_member_content;
	}

	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		/**
		 * Holds every URI already faded in; nothing removes entries, so it grows by one per
		 * distinct URI.
		 */
		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			// A null bitmap means nothing loaded, so no fade runs and the URI is not recorded.
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					// Fades over 500 ms; a later display of the same URI, such as when scrolling
					// back, appears at once without the fade.
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}
}
