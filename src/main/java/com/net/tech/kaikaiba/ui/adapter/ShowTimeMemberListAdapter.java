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
import com.net.tech.kaikaiba.bean.ShowTimeMemberBean;
import com.net.tech.kaikaiba.util.SystemConfiguration;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 会员列表（参与秀场的会员、送花的会员）：头像、昵称、等级、签名与时间
 */
public class ShowTimeMemberListAdapter extends BaseAdapter {
	private Context mContext;
	private List<ShowTimeMemberBean.ShowTimeMember.ShowTimeMemberSingle> list;
	private DisplayImageOptions optionsIcon;

	public ShowTimeMemberListAdapter(Context mContext, List<ShowTimeMemberBean.ShowTimeMember.ShowTimeMemberSingle> list) {
		this.mContext = mContext;
		this.list = list;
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_member_join_list, parent, false);
			holder.member_icon_img = (ImageView) convertView.findViewById(R.id.member_icon_img);
			holder.member_nickname = (TextView) convertView.findViewById(R.id.member_nickname);
			holder.rank_lv = (TextView) convertView.findViewById(R.id.rank_lv);
			holder.sign_txt = (TextView) convertView.findViewById(R.id.sign_txt);
			holder.time_txt = (TextView) convertView.findViewById(R.id.time_txt);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ShowTimeMemberBean.ShowTimeMember.ShowTimeMemberSingle bean = list.get(position);
		ImageLoader.getInstance().displayImage(bean.getSmallPhotoUrl(), holder.member_icon_img, optionsIcon);
		holder.member_nickname.setText(bean.getNickname());
		holder.rank_lv.setText("Lv." + bean.getRankID());
		holder.rank_lv.setBackgroundColor(SystemConfiguration.getAccountLvBg(bean.getRankID(), mContext)); // 等级背景色
		holder.sign_txt.setText(bean.getSignature());
		holder.time_txt.setText(bean.getCreatedDateDescr());
		return convertView;
	}

	static class ViewHolder {
		ImageView member_icon_img;
		TextView member_nickname;
		TextView rank_lv;
		TextView sign_txt;
		TextView time_txt;
	}
}
