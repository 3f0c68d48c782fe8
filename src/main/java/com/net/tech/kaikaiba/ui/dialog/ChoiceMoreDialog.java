/*
 * Multi-select dialog: a grid lists the given strings, taps toggle each string in and out of a
 * selection list, and the OK button writes the selection, joined by semicolons, into the TextView
 * passed to setContentTextView. The selection starts from choiceStr split on semicolons. After
 * each tap the adapter redraws its cells, so selected strings get the highlighted background and
 * white text. onCreate runs initView before initData because initData sets the adapter on the grid
 * that initView looks up.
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

import java.util.ArrayList;
import java.util.List;

public class ChoiceMoreDialog extends Dialog implements
		android.view.View.OnClickListener,OnItemClickListener {
	private Context mContext;
	private GridView single_grivd_view;
	private TextView single_title_txt;
	private ImageView colse_img;
	private GridViewAdapter adapter;
	private List<String> items;
	private String title;
	private int numColumns; 
	private TextView contentView;
	private String choiceStr;
	/**
	 * When true, each cell's height is derived from the grid's measured height; when false, the
	 * grid wraps its content instead.
	 */
	private boolean needHight;
	/**
	 * Selected strings in the order they were chosen, with preselected values first; OK joins this
	 * list and getView tests each cell against it.
	 */
	private List<String> choiceMore;
	private Button single_but;
	
	public ChoiceMoreDialog(Context context, String title ,List<String> items ,int numColumns ,String choiceStr,boolean needHight) {
		super(context);
		this.mContext = context;
		this.items = items;
		this.title = title;
		this.numColumns = numColumns;
		this.choiceStr = choiceStr;
		this.needHight = needHight;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_choice_more);
		initView();
		initData();
	}
	private void initData() {
		adapter = new GridViewAdapter();
		single_grivd_view.setAdapter(adapter);
		choiceMore = new ArrayList<String>();
		
		// Empty pieces are skipped, so "a;;b" yields the selection [a, b]; a null choiceStr starts
		// with nothing selected.
		if(choiceStr!=null){
			String[] choiceStrs = choiceStr.split(";");
			for (int i = 0; i < choiceStrs.length; i++) {
				if(!choiceStrs[i].equals("")){
					choiceMore.add(choiceStrs[i]);
				}
			}
		}
		
		if(!needHight){
			// These are LinearLayout params, so the grid is expected to sit directly in a
			// LinearLayout in dialog_choice_more.
			android.widget.LinearLayout.LayoutParams lp = new android.widget.LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			single_grivd_view.setLayoutParams(lp);
		}
	}
	/**
	 * Sets the TextView that receives the result.
	 */
	public void setContentTextView(TextView contentTextView){
		this.contentView = contentTextView;
	}
	public void initView() {
		single_grivd_view = (GridView) findViewById(R.id.single_grivd_view);
		single_grivd_view.setOnItemClickListener(this);
		single_grivd_view.setNumColumns(numColumns);
		single_title_txt = (TextView) findViewById(R.id.single_title_txt);
		single_but = (Button) findViewById(R.id.single_but);
		single_but.setOnClickListener(this);
		single_title_txt.setText(title);
		colse_img = (ImageView) findViewById(R.id.colse_img);
		colse_img.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.colse_img:
			dismiss();
			break;
		case R.id.single_but:
			// Joins in selection order, so [b, a] gives "b;a". An empty selection leaves the
			// target TextView unchanged. A non-empty one needs setContentTextView to have been
			// called first.
			String label ="";
			for (int i = 0; i < choiceMore.size(); i++) {
				if(i==0){
					label = choiceMore.get(i);
				}else{
					label = label+";"+choiceMore.get(i);
				}
				
			}
			if(label.equals("")){
				dismiss();
			}else{
				contentView.setText(label);
				dismiss();
			}
			
			break;
		default:
			break;
		}

	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		String str = items.get(position);
		// Toggles by string value, so cells holding equal strings light up and clear together;
		// remove drops only the first matching entry.
		if(choiceMore.contains(str)){
			choiceMore.remove(str);
		}else{
			choiceMore.add(str);
		}
		// Makes getView run again for the visible cells, so their highlight follows choiceMore.
		adapter.notifyDataSetChanged();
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
			View view = LayoutInflater.from(mContext).inflate(R.layout.item_dialog_choice, null);
			if(needHight){
				// Row height is the grid height divided by 2.2 and truncated: a 440px grid gives
				// 200px rows, so a little over two rows show at once.
				int pHight = single_grivd_view.getHeight();
				android.widget.AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int)(pHight/2.2));
				view.setLayoutParams(lp);
			}
			
			TextView dialog_simgle_txt = (TextView) view.findViewById(R.id.dialog_simgle_txt);
			LinearLayout dialog_simgle_layout = (LinearLayout) view.findViewById(R.id.dialog_simgle_layout);
			dialog_simgle_txt.setText(items.get(position));
			String str = items.get(position);
			if(choiceMore.contains(str)){
				dialog_simgle_layout.setBackgroundResource(R.drawable.choice_more_bg);
				dialog_simgle_txt.setTextColor(mContext.getResources().getColor(R.color.white));
			}else{
				dialog_simgle_layout.setBackgroundResource(R.drawable.pass_no_bg);
				dialog_simgle_txt.setTextColor(mContext.getResources().getColor(R.color.tab_txt_nor));
			}
			return view;
		}
	}
	
}
