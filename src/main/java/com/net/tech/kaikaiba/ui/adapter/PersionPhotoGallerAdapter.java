/*
 * Binds album entries to horizontally scrolling cells showing a cover, album name, item count and
 * a charge mark. The public constructor uses the photo gallery layout; the protected one lets
 * subclasses pass another layout that must hold the same four view ids. getView reuses rows
 * through a ViewHolder tag and sets every field on each call, so recycled cells keep no stale
 * values.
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
import com.net.tech.kaikaiba.bean.PsersionShowDMListBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

/**
 * 个人主页横向滑动的美图库：封面、库名、收费标记与数量（音频库、视频库子类只换布局）
 */
public class PersionPhotoGallerAdapter extends BaseAdapter {
	private Context mContext;
	private List<PsersionShowDMListBean.PsersionShowDMBean.PsersionShowDMSingle> list;
	private int layoutId;
	private DisplayImageOptions optionsImage;

	public PersionPhotoGallerAdapter(Context mContext, List<PsersionShowDMListBean.PsersionShowDMBean.PsersionShowDMSingle> list) {
		this(mContext, list, R.layout.item_persion_photo_gallery);
	}

	/**
	 * The layout passed here must define albunm_image, pay_img, acount_title_txt and
	 * account_time_txt, or findViewById returns null and binding in getView fails.
	 */
	protected PersionPhotoGallerAdapter(Context mContext, List<PsersionShowDMListBean.PsersionShowDMBean.PsersionShowDMSingle> list, int layoutId) {
		this.mContext = mContext;
		this.list = list;
		this.layoutId = layoutId;
		// Covers are cached in memory and on disk; the default image shows while loading, for a
		// null or empty URI and on failure.
		optionsImage = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_img)
				.showImageForEmptyUri(R.drawable.default_img).showImageOnFail(R.drawable.default_img)
				.bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
	}

	@Override
	public int getCount() {
		// A null list counts as zero cells.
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
			holder.albunm_image = (ImageView) convertView.findViewById(R.id.albunm_image);
			holder.pay_img = (ImageView) convertView.findViewById(R.id.pay_img);
			holder.acount_title_txt = (TextView) convertView.findViewById(R.id.acount_title_txt);
			holder.account_time_txt = (TextView) convertView.findViewById(R.id.account_time_txt);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		PsersionShowDMListBean.PsersionShowDMBean.PsersionShowDMSingle bean = list.get(position);
		ImageLoader.getInstance().displayImage(bean.getCoverImage(), holder.albunm_image, optionsImage);
		holder.acount_title_txt.setText(bean.getAlbumName());
		// The total gets the measure word appended; for example a total of 12 displays as 12个.
		holder.account_time_txt.setText(bean.getTotalNum() + "个");
		// Only the exact string "1" marks a charged album; any other value, null included, hides
		// the mark with GONE so it takes no space.
		holder.pay_img.setVisibility("1".equals(bean.getIsCharge()) ? View.VISIBLE : View.GONE);
		return convertView;
	}

	static class ViewHolder {
		ImageView albunm_image;
		ImageView pay_img;
		TextView acount_title_txt;
		TextView account_time_txt;
	}
}
