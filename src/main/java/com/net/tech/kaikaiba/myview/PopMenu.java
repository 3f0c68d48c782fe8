/*
 * A drop-down menu built on a PopupWindow that holds a ListView. addItems and addImageItems append
 * texts and icon resource ids to two parallel lists, PopAdapter draws one row per text with the
 * icon at the same index, and tapping a row reports its index and text to the listener and then
 * dismisses the window. Texts and icons are matched only by position, so both must be added in the
 * same order.
 */
package com.net.tech.kaikaiba.myview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.net.tech.kaikaiba.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 标题栏弹出菜单：带图标的条目列表，点中后关闭并回调 OnItemClickListener
 */
public class PopMenu {

	private Context context;
	private List<String> itemList = new ArrayList<String>();
	// 与 itemList 一一对应，0 表示没有图标
	private List<Integer> imageList = new ArrayList<Integer>();
	private PopupWindow popupWindow;
	private PopAdapter adapter;
	private OnItemClickListener listener;

	public PopMenu(Context context) {
		this.context = context;
		View view = LayoutInflater.from(context).inflate(R.layout.popmenu, null);
		ListView listView = (ListView) view.findViewById(R.id.lv_popmenu);
		adapter = new PopAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (listener != null) {
					// The listener is read at tap time, so setOnItemClickListener may be called
					// after the menu is shown.
					listener.onItemClick(position, itemList.get(position));
				}
				popupWindow.dismiss();
			}
		});

		popupWindow = new PopupWindow(view, context.getResources().getDimensionPixelSize(R.dimen.popmenu_width),
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置背景，点外面能关闭
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	public void addItems(String[] items) {
		itemList.addAll(Arrays.asList(items));
		adapter.notifyDataSetChanged();
	}

	public void addImageItems(Integer[] images) {
		// Icons append after earlier ones and line up with texts only by index; an entry of 0
		// leaves that row without an icon.
		imageList.addAll(Arrays.asList(images));
		adapter.notifyDataSetChanged();
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}

	/**
	 * 显示在 parent 下面
	 */
	public void showAsDropDown(View parent) {
		popupWindow.showAsDropDown(parent, 0, context.getResources()
				.getDimensionPixelSize(R.dimen.popmenu_yoff));
		// Focusable and outside touch are set after showing, and update() applies them to the
		// window already on screen; without it they would take effect only on the next show.
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		// 刷新状态
		popupWindow.update();
	}

	/**
	 * 菜单条目点击回调，index 从 0 开始，txt 为条目文字
	 */
	public interface OnItemClickListener {
		public void onItemClick(int index, String txt);
	}

	private class PopAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return itemList.size();
		}

		@Override
		public Object getItem(int position) {
			return itemList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled, so the image visibility is set in both branches below rather than
			// left from an earlier row.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.pomenu_item, parent, false);
			}
			TextView text = (TextView) convertView.findViewById(R.id.textView);
			ImageView image = (ImageView) convertView.findViewById(R.id.imageView);
			text.setText(itemList.get(position));
			// Rows with no matching icon entry, or an entry of 0, hide the image; e.g. 3 texts and
			// 2 icons leave the third row without one.
			int imageId = position < imageList.size() ? imageList.get(position) : 0;
			if (imageId == 0) {
				image.setVisibility(View.GONE);
			} else {
				image.setImageResource(imageId);
				image.setVisibility(View.VISIBLE);
			}
			return convertView;
		}
	}
}
