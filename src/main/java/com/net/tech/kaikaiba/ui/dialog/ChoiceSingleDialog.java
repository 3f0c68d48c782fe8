/*
 * Single-choice dialog: a grid lists the given strings, optionally with an icon per cell. Tapping
 * a cell writes that string into the TextView set by setContentTextView and closes the dialog at
 * once. choiceStr marks which cell starts highlighted, and the OK button and close icon only
 * dismiss. Two exact title strings switch onCreate to an alternate layout and make getView size
 * rows at half the grid height instead of a 3.5th, so the title drives both layout and row sizing.
 */
package com.net.tech.kaikaiba.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.net.tech.kaikaiba.R;

import java.util.List;

public class ChoiceSingleDialog extends Dialog implements
		android.view.View.OnClickListener, OnItemClickListener {
	private Context mContext;
	private GridView single_grivd_view;
	private TextView single_title_txt;
	private ImageView colse_img;
	private List<String> items;
	private String title;
	private int numColumns;
	private TextView contentText;
	private String choiceStr;
	private boolean needHight;
	private Button single_but;
	/**
	 * Drawable resource ids indexed like items. When non-null and non-empty, this list must hold
	 * at least as many entries as items, since getView reads it by position.
	 */
	private List<Integer> imgList;
	
	public ChoiceSingleDialog(Context context, String title, List<String> items,List<Integer> imgList, int numColumns,
			String choiceStr ,boolean needHight) {
		super(context);
		this.mContext = context;
		this.items = items;
		this.title = title;
		this.numColumns = numColumns;
		this.choiceStr = choiceStr;
		this.needHight = needHight;
		this.imgList = imgList;
	}
	
	public void setContentTextView(TextView text){
		this.contentText = text;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Exact comparison, leading space included; any other title gets the default layout, and
		// title must not be null.
		if(title.equals(" 是否愿意做家务") || title.equals(" 是否会做饭")){
			setContentView(R.layout.dialog_choice_single_2);
		}else{
			setContentView(R.layout.dialog_choice_single);
		}
		
		
		initView();
		initData();
	}

	private void initData() {
		GridViewAdapter adapter = new GridViewAdapter();
		single_grivd_view.setAdapter(adapter);
		// Without needHight the grid wraps its content rather than keeping the height given in the
		// layout file.
		if (!needHight) {
			android.widget.LinearLayout.LayoutParams lp = new android.widget.LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			single_grivd_view.setLayoutParams(lp);
		}
	}

	public void initView() {
		single_grivd_view = (GridView) findViewById(R.id.single_grivd_view);
		single_grivd_view.setNumColumns(numColumns);
		single_grivd_view.setOnItemClickListener(this);
		single_title_txt = (TextView) findViewById(R.id.single_title_txt);
		single_but = (Button)findViewById(R.id.single_but);
		colse_img = (ImageView) findViewById(R.id.colse_img);
		single_but.setOnClickListener(this);
		single_title_txt.setText(title);
		colse_img.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.colse_img:
			dismiss();
			break;
			
		case R.id.single_but:
			// The selection is applied on tap in onItemClick, so OK only closes the dialog and
			// changes nothing.
			dismiss();
			break;

		default:
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		String str = items.get(position);
		// The null check lets the dialog run without a target TextView; a tap then only closes it.
		if(contentText != null){
			contentText.setText(str);
		}
		dismiss();

	}

	private class GridViewAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return items.size();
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
			View view ;
			if(title.equals(" 是否愿意做家务") || title.equals(" 是否会做饭")){
				view = LayoutInflater.from(mContext).inflate(R.layout.item_dialog_choice, null);
				if (needHight) {
					// Two rows per grid height: a 600px grid gives 300px rows.
					int pHight = single_grivd_view.getHeight();
					android.widget.AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
							AbsListView.LayoutParams.MATCH_PARENT, pHight / 2);
					view.setLayoutParams(lp);
				}
				
			}else{
				view = LayoutInflater.from(mContext).inflate(R.layout.item_dialog_choice, null);
				if (needHight) {
					// Grid height over 3.5, truncated: a 700px grid gives 200px rows, about three
					// and a half visible.
					int pHight = single_grivd_view.getHeight();
					android.widget.AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
							AbsListView.LayoutParams.MATCH_PARENT, (int) (pHight / 3.5));
					view.setLayoutParams(lp);
				}
			}
			
			
			TextView dialog_simgle_txt = (TextView) view
					.findViewById(R.id.dialog_simgle_txt);
			LinearLayout dialog_simgle_layout = (LinearLayout) view
					.findViewById(R.id.dialog_simgle_layout);
			ImageView single_image = (ImageView) view
					.findViewById(R.id.single_image);
			dialog_simgle_txt.setText(items.get(position));
			String str = items.get(position);
			// Only a cell whose text equals choiceStr exactly is highlighted; a null choiceStr
			// highlights none.
			if (str.equals(choiceStr)) {
				// One specific title uses pass_bg for the selected cell; every other title uses
				// choice_more_bg.
				if (title.equals(" 身材描述")) {
					dialog_simgle_layout.setBackgroundResource(R.drawable.pass_bg);
				} else {
					dialog_simgle_layout.setBackgroundResource(R.drawable.choice_more_bg);
				}

				dialog_simgle_txt.setTextColor(mContext.getResources().getColor(
						R.color.white));
			} else {
				dialog_simgle_layout.setBackgroundResource(R.drawable.pass_no_bg);
				dialog_simgle_txt.setTextColor(mContext.getResources().getColor(
						R.color.tab_txt_nor));
			}
			// With no icons, the code leaves single_image's visibility as item_dialog_choice
			// defines it.
			if (imgList != null && !imgList.isEmpty()) {
				single_image.setVisibility(View.VISIBLE);
				single_image.setImageResource(imgList.get(position));
			}
			return view;
		}
	}
	
}
