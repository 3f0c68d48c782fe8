/*
 * Shows a two-column grid with two "create" options under the title "选择新建类型"; tapping one starts
 * the matching activity and closes the dialog. initData fills the list before the adapter is set,
 * and the adapter reads the list by position. onItemClick maps positions 0 and 1 to activities by
 * index alone, so the list order and the switch cases must stay aligned.
 */
package com.net.tech.kaikaiba.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.ui.ShowDMAddAlbumForVideo;
import com.net.tech.kaikaiba.ui.ShowDMAddAlbumForVoice;

import java.util.ArrayList;
import java.util.List;

public class ShowDMAddAlbumDialog extends Dialog implements AdapterView.OnItemClickListener {
	
	// 上下文
	private Context mContext;
	// 列表
	private List<GridBean> list;
	private TextView share_title_txt;
	private ImageView image_word;
	
	public ShowDMAddAlbumDialog(Context context) {
		super(context);
		mContext = context;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去掉Dialog标题 
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.dialog_share);
		
		// 数据初始化
		initData();
		// The grid is found in the shared dialog_share layout; two columns put both options on a
		// single row.
		GridView grid = (GridView) findViewById(R.id.share_grid);
		grid.setNumColumns(2);
		GridAdapter adapter = new GridAdapter();
		share_title_txt = (TextView) findViewById(R.id.share_title_txt);
		image_word = (ImageView) findViewById(R.id.image_word);
		// 设置适配器
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(this);
		share_title_txt.setText("选择新建类型");
	}
	
	/**
	 * 数据初始化
	 */
	private void initData() {
		// 列表初始化
		list = new ArrayList<GridBean>();
		
		// Insertion order sets the grid positions: entry 0 opens ShowDMAddAlbumForVoice and entry
		// 1 opens ShowDMAddAlbumForVideo in onItemClick.
		GridBean bean = new GridBean();
		bean.img = R.drawable.but_image_update;
		bean.txt = "新建音频库";
		list.add(bean);
		
		GridBean bean1 = new GridBean();
		bean1.img = R.drawable.but_voice_update;
		bean1.txt = "新建视频库";
		list.add(bean1);
	}
	/**
	 * 内部GridAdapter类
	 * 功能：加载各选项的布局
	 */
	class GridAdapter extends BaseAdapter {
		
		@Override
		public int getCount() {
			return list.size();
		}
		
		@Override
		public Object getItem(int position) {
			// Returns the index as an Integer rather than the GridBean, so getItemAtPosition on
			// the grid yields the position.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@SuppressLint("ViewHolder")
		@Override
		public View getView(int pos, View v, ViewGroup parent) {
			// A new row view is inflated on every call and the recycled view v is ignored; the
			// SuppressLint annotation silences the warning about this.
			View view = null;
			view = LinearLayout.inflate(mContext, R.layout.item_share_grid, null);
			
			ImageView img = (ImageView) view.findViewById(R.id.item_share_img);
			TextView txt = (TextView) view.findViewById(R.id.item_share_txt);
			
			img.setImageResource(list.get(pos).img);// 资源图片ID
			txt.setText(list.get(pos).txt);// 选项名称
			
			return view;
		}
		
	}
	
	/**
	 * 选项实体类
	 */
	class GridBean {
		public int img;// 图标
		public String txt;// 选项名称
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		switch (pos) {
		case 0: {
			// No extras are sent, so the started activity gets no hint about where it was opened
			// from.
			Intent intent = new Intent(mContext, ShowDMAddAlbumForVoice.class);
			mContext.startActivity(intent);
			dismiss();
		}break;
		case 1: {
			Intent intent = new Intent(mContext, ShowDMAddAlbumForVideo.class);
			mContext.startActivity(intent);
			dismiss();
		}break;
		// Any other position does nothing and leaves the dialog open.
		default:break;
		}
	}
}
