/*
 * Binds feed entries to two-column cards. Each card shows a cover taken from the entry's picture,
 * sound or video, the author's avatar and nickname, the text, the view count and the flower count.
 * Row views are cached in a ViewHolder together with the cover height from the inflated layout. On
 * every bind the cover height is either recomputed from the file's size or reset to that stored
 * height, because recycled rows keep the last height set. The layout id is a constructor argument
 * so a subclass can swap the card layout.
 */
package com.net.tech.kaikaiba.ui.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.bean.FileInfo;
import com.net.tech.kaikaiba.bean.ShowDMIndexListBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

/**
 * 秀呆萌首页瀑布流的卡片：封面（晒图/晒声/晒视频）、作者头像昵称、浏览数与鲜花数
 */
public class CRShowDMIndexAdapter extends BaseAdapter {
	/**
	 * An Activity rather than a plain Context, because getView reads the screen width from its
	 * window manager.
	 */
	private Activity mContext;
	private List<ShowDMIndexListBean.ShowDMIndex.ShowDMSingle> list;
	private int layoutId;
	private DisplayImageOptions optionsImage, optionsIcon;

	public CRShowDMIndexAdapter(Activity mContext, List<ShowDMIndexListBean.ShowDMIndex.ShowDMSingle> list) {
		this(mContext, list, R.layout.list_item_showdm_index);
	}

	/**
	 * The chosen layout must contain every view id looked up in getView.
	 */
	protected CRShowDMIndexAdapter(Activity mContext, List<ShowDMIndexListBean.ShowDMIndex.ShowDMSingle> list, int layoutId) {
		this.mContext = mContext;
		this.list = list;
		this.layoutId = layoutId;
		// Covers use the large placeholder and integer subsampling; avatars use the icon
		// placeholder and set no scale type of their own.
		optionsImage = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_img)
				.showImageForEmptyUri(R.drawable.default_img).showImageOnFail(R.drawable.default_img)
				.bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
		optionsIcon = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.icon_default_img)
				.showImageForEmptyUri(R.drawable.icon_default_img).showImageOnFail(R.drawable.icon_default_img)
				.bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true).cacheOnDisk(true).build();
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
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
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
			holder.content_img = (ImageView) convertView.findViewById(R.id.content_img);
			// Read once, before any bind changes it, so cards without size data can return to the
			// layout's own height.
			holder.defaultHeight = holder.content_img.getLayoutParams().height;
			holder.play_img = (ImageView) convertView.findViewById(R.id.play_img);
			holder.item_content = (TextView) convertView.findViewById(R.id.item_content);
			holder.member_icon_img = (ImageView) convertView.findViewById(R.id.member_icon_img);
			holder.member_nickname = (TextView) convertView.findViewById(R.id.member_nickname);
			holder.viewCount_number = (TextView) convertView.findViewById(R.id.viewCount_number);
			holder.flowersCount_txt = (TextView) convertView.findViewById(R.id.flowersCount_txt);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ShowDMIndexListBean.ShowDMIndex.ShowDMSingle bean = list.get(position);
		// 与列表点击同序：有图片为晒图，其次晒声，否则为视频；晒图用原图，声音和视频用封面图
		FileInfo file;
		String url;
		if (bean.getPictureUrl() != null) {
			file = bean.getPictureUrl();
			url = file.getSourceFilePath();
			// Pictures load the source file directly and hide the play badge; sound and video
			// entries show it.
			holder.play_img.setVisibility(View.GONE);
		} else {
			file = bean.getSoundUrl() != null ? bean.getSoundUrl() : bean.getVideoUrl();
			// An entry with neither sound nor video gets an empty URL, which shows the empty-URI
			// placeholder, and falls back to the default height below.
			url = file != null ? file.getThumbnailImagePath() : "";
			holder.play_img.setVisibility(View.VISIBLE);
		}
		// 两列瀑布流：按图片宽高比算出高度
		if (file != null && file.getWidth() > 0) {
			int width = mContext.getWindowManager().getDefaultDisplay().getWidth() / 2;
			ViewGroup.LayoutParams layoutParam = holder.content_img.getLayoutParams();
			layoutParam.height = file.getHeightReal(width);
			holder.content_img.setLayoutParams(layoutParam);
		} else {
			// The saved height has to be restored, because a recycled card keeps the height of
			// whatever it showed before.
			ViewGroup.LayoutParams layoutParam = holder.content_img.getLayoutParams();
			layoutParam.height = holder.defaultHeight;
			holder.content_img.setLayoutParams(layoutParam);
		}
		ImageLoader.getInstance().displayImage(url, holder.content_img, optionsImage);
		ImageLoader.getInstance().displayImage(bean.getSmallPhotoUrl(), holder.member_icon_img, optionsIcon);
		holder.item_content.setText(bean.getContent());
		holder.member_nickname.setText(bean.getNickname());
		holder.viewCount_number.setText(bean.getViewCount());
		holder.flowersCount_txt.setText(bean.getFlowersCount());
		return convertView;
	}

	static class ViewHolder {
		ImageView content_img;
		int defaultHeight;
		ImageView play_img;
		TextView item_content;
		ImageView member_icon_img;
		TextView member_nickname;
		TextView viewCount_number;
		TextView flowersCount_txt;
	}
}
