/*
 * Shows a three-column grid of upload options (image, audio and video) under the title "选择发布类型",
 * and passes the caller's categoryID into whichever flow is picked. The image option sets the
 * photo selector to multi-photo mode, then launches it through CommonUtils with
 * ActivityReleaseActivity and the category. The audio and video options start their creation
 * activities with a "from" extra naming this entry point. Each option closes the dialog after the
 * launch.
 */
package com.net.tech.kaikaiba.ui.release;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import com.net.tech.kaikaiba.ui.ActivityReleaseActivity;
import com.net.tech.kaikaiba.video.VideoNewActivity;
import com.net.tech.kaikaiba.voice.SmileVoiceNewActivity;
import com.photoselector.ui.PhotoSelectorActivity;
import com.photoselector.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 类名: SmileActivityReleaseDialog.java
 * 功能: 活动发布选择
 */
public class SmileActivityReleaseDialog extends Dialog implements AdapterView.OnItemClickListener {
	
	// 上下文
	private Context mContext;
	// 列表
	private List<GridBean> list;
	/**
	 * Forwarded under a different key per option: as a launcher argument for image, as "smileType"
	 * for audio, and as "categoryID" for video.
	 */
	private String categoryID;
	private TextView share_title_txt;
	
	public SmileActivityReleaseDialog(Context context, String categoryID) {
		super(context);
		mContext = context;
		this.categoryID = categoryID;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去掉Dialog标题 
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.dialog_share);
		
		// 数据初始化
		initData();
		GridView grid = (GridView) findViewById(R.id.share_grid);
		// Three columns put all three options on one row.
		grid.setNumColumns(3);
		GridAdapter adapter = new GridAdapter();
		share_title_txt = (TextView) findViewById(R.id.share_title_txt);
		// 设置适配器
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(this);
		share_title_txt.setText("选择发布类型");
	}
	
	/**
	 * 数据初始化
	 */
	private void initData() {
		// 列表初始化
		list = new ArrayList<GridBean>();
		
		// Insertion order sets the positions that the onItemClick cases 0, 1 and 2 depend on.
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
			// SELECT_MODEL is a static field, so it has to be set before the launch, and its value
			// persists for later uses of the selector.
			PhotoSelectorActivity.SELECT_MODEL = PhotoSelectorActivity.MORE_PHOTO;
			// The cast requires mContext to be an Activity; a plain Context throws
			// ClassCastException here.
			CommonUtils.launchActivityForResult((Activity)mContext, PhotoSelectorActivity.class,
					ActivityReleaseActivity.class, categoryID);
			dismiss();
		}break;
		case 1: {
			Intent intent = new Intent(mContext, SmileVoiceNewActivity.class);
			intent.putExtra("smileType", categoryID);
			// "from" is "activity" here, which lets the audio screen tell this entry apart from
			// SmileReleaseDialog, which sends no "from" extra.
			intent.putExtra("from", "activity");
			mContext.startActivity(intent);
			dismiss();
		}break;
		case 2: {
			Intent intent = new Intent(mContext, VideoNewActivity.class);
			// The video screen receives "smileActivityRelease" as its origin, plus the category
			// under the "categoryID" key.
			intent.putExtra("from", "smileActivityRelease");
			intent.putExtra("categoryID", categoryID);
			mContext.startActivity(intent);
			dismiss();
		}break;
		// Any other position does nothing and leaves the dialog open.
		default:break;
		}
	}
}
