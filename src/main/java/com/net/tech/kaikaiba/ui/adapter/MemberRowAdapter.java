/*
 * Binds one member per row. Subclasses supply the layout, the id of the free text view and,
 * through row, five strings in a fixed order that getView puts into the avatar, nickname, level,
 * text and time views. The level string both labels the badge and chooses its background color.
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
import com.net.tech.kaikaiba.util.SystemConfiguration;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 一行一个会员的列表（评论、会员列表）：头像、昵称、等级、一段文字与时间；子类给出布局、文字的 id 和每行的值
 */
public abstract class MemberRowAdapter<T> extends BaseAdapter {
	protected Context mContext;
	private List<T> list;
	private int layout, textID;
	private DisplayImageOptions optionsIcon;

	/**
	 * The layout must contain member_icon_img, member_nickname, rank_lv, time_txt and the view
	 * with textID.
	 */
	public MemberRowAdapter(Context mContext, List<T> list, int layout, int textID) {
		this.mContext = mContext;
		this.list = list;
		this.layout = layout;
		this.textID = textID;
		optionsIcon = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.icon_default_img)
				.showImageForEmptyUri(R.drawable.icon_default_img).showImageOnFail(R.drawable.icon_default_img)
				.bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true).cacheOnDisk(true).build();
	}

	/** 一行的值：头像地址、昵称、等级、文字、时间 */
	protected abstract String[] row(T bean);

	@Override
	public int getCount() {
		// A null list counts as empty.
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
			convertView = LayoutInflater.from(mContext).inflate(layout, parent, false);
			holder.member_icon_img = (ImageView) convertView.findViewById(R.id.member_icon_img);
			holder.member_nickname = (TextView) convertView.findViewById(R.id.member_nickname);
			holder.rank_lv = (TextView) convertView.findViewById(R.id.rank_lv);
			// The text view is looked up by the subclass's id once, when the row is inflated, and
			// reused through the holder.
			holder.text = (TextView) convertView.findViewById(textID);
			holder.time_txt = (TextView) convertView.findViewById(R.id.time_txt);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// row is called on every bind and must return at least five entries for the indexing
		// below.
		String[] row = row(list.get(position));
		ImageLoader.getInstance().displayImage(row[0], holder.member_icon_img, optionsIcon);
		holder.member_nickname.setText(row[1]);
		// For example, a level of "3" shows "Lv.3", and the same "3" picks the badge color.
		holder.rank_lv.setText("Lv." + row[2]);
		holder.rank_lv.setBackgroundColor(SystemConfiguration.getAccountLvBg(row[2], mContext)); // 等级背景色
		holder.text.setText(row[3]);
		holder.time_txt.setText(row[4]);
		return convertView;
	}

	static class ViewHolder {
		ImageView member_icon_img;
		TextView member_nickname;
		TextView rank_lv;
		TextView text;
		TextView time_txt;
	}
}
