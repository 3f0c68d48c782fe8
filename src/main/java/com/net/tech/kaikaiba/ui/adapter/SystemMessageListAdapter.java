/*
 * Shows system notices as rows with title, content and an unread dot, recycling rows through a
 * ViewHolder kept in the view tag. Unlike most adapters in this package, getItem returns the bean
 * itself rather than the position, so a click handler can read the notice directly.
 */
package com.net.tech.kaikaiba.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.bean.PushSystemBean;

import java.util.List;

/**
 * 系统通知列表Adapter: 标题, 内容, 未读红点
 */
public class SystemMessageListAdapter extends BaseAdapter {
	private Context mContext;
	private List<PushSystemBean> pushSystemList;

	/**
	 * A non-static inner class, so each holder keeps a reference to its adapter.
	 */
	public class ViewHolder {
		ImageView status_img;
		TextView title;
		TextView content_txt;
	}

	public SystemMessageListAdapter(Context mContext, List<PushSystemBean> pushSystemList) {
		super();
		this.mContext = mContext;
		this.pushSystemList = pushSystemList;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return pushSystemList != null ? pushSystemList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return pushSystemList.get(position);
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
			// Inflated without a parent, so layout parameters declared on the layout's root are
			// not applied.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_system_message, null);
			holder.status_img = (ImageView) convertView.findViewById(R.id.status_img);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.content_txt = (TextView) convertView.findViewById(R.id.content_txt);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		PushSystemBean bean = pushSystemList.get(position);
		holder.title.setText(bean.getSystemTile());
		holder.content_txt.setText(bean.getSystemContent());
		// "0" 未读显示红点, "1" 已读
		if ("0".equals(bean.getStatus())) {
			holder.status_img.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE keeps the dot's space, so read and unread rows line up the same way.
			holder.status_img.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}
}
