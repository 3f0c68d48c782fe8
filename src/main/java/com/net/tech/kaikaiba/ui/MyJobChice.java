/*
 * Shows a fixed list of fourteen job categories and returns the one the user taps to the calling
 * activity. onCreate fills two parallel lists in initData before initView builds the list, because
 * the adapter reads both lists by the same position. Each entry is a "short;long" string that the
 * adapter splits for display. onItemClick sends the entry unsplit under the "content" extra with
 * RESULT_OK and closes the screen.
 */
package com.net.tech.kaikaiba.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.net.tech.kaikaiba.R;

import java.util.ArrayList;
import java.util.List;

public class MyJobChice extends BaseActivity implements OnItemClickListener,OnClickListener {
	private Context mContext;

	private ListView my_job_list;
	
	/**
	 * Each entry holds a short label and a longer description joined by one semicolon; getView
	 * relies on that shape and reads parts 0 and 1.
	 */
	private List<String> contentList;
	/**
	 * Background color for the label at the same index in contentList. Both lists hold fourteen
	 * entries and must stay the same length, since getView reads colorList.get(position) for every
	 * row.
	 */
	private List<Integer> colorList;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_my_job_choice);
		// mContext must be set before initData, which reads the colors through it.
		mContext=this;
		
		initData();
		initView();
		
	}
	//初始化数据
	private void initData() {
		contentList=new ArrayList<String>();
		colorList=new ArrayList<Integer>();
		contentList.add("IT;计算机/互联网/通信");
		contentList.add("制造;生产/工艺/制造");
		contentList.add("医疗;医疗/护理/制药");
		contentList.add("金融;金融/银行/投资/保险");
		contentList.add("商业;商业/银行/投资/保险");
		contentList.add("文化;文化/广告/传媒");
		contentList.add("艺术;娱乐/艺术/表演");
		contentList.add("法律;律师/法务");
		contentList.add("教育;教育/培训");
		contentList.add("行政;公务员/行政/事业单位");
		contentList.add("模特;模特");
		contentList.add("空姐;空姐");
		contentList.add("学生;学生");
		contentList.add("其它;其它职业");
		
		// Colors come in runs by position: for example, positions 0 to 2 share my_job_1, and
		// position 13, the last entry, is the only one using my_job_6.
		colorList.add(mContext.getResources().getColor(R.color.my_job_1));
		colorList.add(mContext.getResources().getColor(R.color.my_job_1));
		colorList.add(mContext.getResources().getColor(R.color.my_job_1));
		colorList.add(mContext.getResources().getColor(R.color.my_job_2));
		colorList.add(mContext.getResources().getColor(R.color.my_job_2));
		colorList.add(mContext.getResources().getColor(R.color.my_job_3));
		colorList.add(mContext.getResources().getColor(R.color.my_job_3));
		colorList.add(mContext.getResources().getColor(R.color.my_job_4));
		colorList.add(mContext.getResources().getColor(R.color.my_job_4));
		colorList.add(mContext.getResources().getColor(R.color.my_job_4));
		colorList.add(mContext.getResources().getColor(R.color.my_job_5));
		colorList.add(mContext.getResources().getColor(R.color.my_job_5));
		colorList.add(mContext.getResources().getColor(R.color.my_job_5));
		colorList.add(mContext.getResources().getColor(R.color.my_job_6));
	}
	private void initView() {
		initActionBar();
		title.setText("现职业");
		backImg.setOnClickListener(this);
		
		my_job_list=(ListView)findViewById(R.id.my_job_list);
		my_job_list.setAdapter(new GridViewAdapter());
		
		my_job_list.setOnItemClickListener(this);
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The whole stored string is returned, not only the title part. For example, the first row
		// sends its label, the semicolon and its description together.
		String content=contentList.get(position);
		Intent data = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("content", content);
		data.putExtras(bundle);
		// RESULT_OK with the extra goes back to the caller, and finishing right away means one tap
		// picks exactly one job.
		MyJobChice.this.setResult(RESULT_OK, data);
		MyJobChice.this.finish();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_but_layout:
			MyJobChice.this.finish();
			break;

		case R.id.bill_top_layout:
		{
			Intent intent = new Intent(mContext,
					MyBillDetail.class);
			mContext.startActivity(intent);
		}
			break;

		default:
			break;
		}
	}
	private class GridViewAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return contentList.size();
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
			// A fresh row is inflated on every call and convertView is not reused, so nothing from
			// an earlier row carries over.
			View view = LayoutInflater.from(mContext).inflate(R.layout.item_my_job_list, null);
			TextView tiem_job_title_txt=(TextView)view.findViewById(R.id.tiem_job_title_txt);
			TextView tiem_job_content_txt=(TextView)view.findViewById(R.id.tiem_job_content_txt);
			// For "法律;律师/法务" the split gives title "法律" and content "律师/法务"; every entry needs a
			// semicolon so that strs[1] exists.
			String[] strs=contentList.get(position).split(";");
			tiem_job_title_txt.setText(strs[0]);
			tiem_job_content_txt.setText(strs[1]);
			tiem_job_title_txt.setBackgroundColor(colorList.get(position));
			return view;
		}
		
	}
	
}
