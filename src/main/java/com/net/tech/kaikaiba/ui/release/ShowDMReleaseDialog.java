/*
 * Shows a grid of three upload options (image, audio and video) under the title "选择发布类型", with a
 * header image passed in by the caller. Tapping an option starts the album chooser for that media
 * type, passing choiceType "1", and then closes the dialog. initData must run before the adapter
 * is set because the adapter reads the list, and grid positions 0 to 2 map to activities by index.
 */
package com.net.tech.kaikaiba.ui.release;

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
import com.net.tech.kaikaiba.ui.ShowDMChoiceAlbum;
import com.net.tech.kaikaiba.ui.ShowDMChoiceAlbumForVideo;
import com.net.tech.kaikaiba.ui.ShowDMChoiceAlbumForVoice;

import java.util.ArrayList;
import java.util.List;

/**
 * 类名: ShowDMReleaseDialog.java
 * 功能: 发布类型选择
 */
public class ShowDMReleaseDialog extends Dialog implements AdapterView.OnItemClickListener {
	
	// 上下文
	private Context mContext;
	// 列表
	private List<GridBean> list;
	private TextView share_title_txt;
	private ImageView image_word;
	/**
	 * Drawable resource ID taken in the constructor and applied to image_word in onCreate.
	 */
	private int img_id;
	
	public ShowDMReleaseDialog(Context context, int img_id) {
		super(context);
		mContext = context;
		this.img_id = img_id;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去掉Dialog标题 
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.dialog_share);
		
		// 数据初始化
		initData();
		// No column count is set here, so the dialog_share layout decides how the three options
		// wrap.
		GridView grid = (GridView) findViewById(R.id.share_grid);
		GridAdapter adapter = new GridAdapter();
		share_title_txt = (TextView) findViewById(R.id.share_title_txt);
		image_word = (ImageView) findViewById(R.id.image_word);
		// 设置适配器
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(this);
		share_title_txt.setText("选择发布类型");
		// This runs after setContentView, so image_word has already been found.
		image_word.setImageResource(img_id);
	}
	
	/**
	 * 数据初始化
	 */
	private void initData() {
		// 列表初始化
		list = new ArrayList<GridBean>();
		
		// Insertion order sets the positions: 0 opens ShowDMChoiceAlbum, 1 opens
		// ShowDMChoiceAlbumForVoice and 2 opens ShowDMChoiceAlbumForVideo.
		GridBean bean = new GridBean();
		bean.img = R.drawable.but_image_update;
		bean.txt = "上传图片";
		list.add(bean);
		
		GridBean bean1 = new GridBean();
		bean1.img = R.drawable.but_voice_update;
		bean1.txt = "上传音频";
		list.add(bean1);
		
		GridBean bean2 = new GridBean();
		bean2.img = R.drawable.but_video_update;
		bean2.txt = "上传视频";
		list.add(bean2);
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
			// Returns the index instead of the GridBean.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@SuppressLint("ViewHolder")
		@Override
		public View getView(int pos, View v, ViewGroup parent) {
			// Inflates a fresh row on each call and ignores the recycled view v.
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
			Intent intent = new Intent(mContext, ShowDMChoiceAlbum.class);
			// The extra is stored as the String "1", so a receiver that reads it with getIntExtra
			// would get its default value instead.
			intent.putExtra("choiceType", "1");
			mContext.startActivity(intent);
			dismiss();
		}break;
		case 1: {
			Intent intent = new Intent(mContext, ShowDMChoiceAlbumForVoice.class);
			intent.putExtra("choiceType", "1");
			mContext.startActivity(intent);
			dismiss();
		}break;
		case 2: {
			Intent intent = new Intent(mContext, ShowDMChoiceAlbumForVideo.class);
			intent.putExtra("choiceType", "1");
			mContext.startActivity(intent);
			dismiss();
		}break;
		// Positions outside 0 to 2 do nothing and leave the dialog open.
		default:break;
		}
	}
}
