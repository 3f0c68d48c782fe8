/*
 * Common base for the app's screens. It holds public references to the views of a shared custom
 * action bar and offers small navigation helpers. The view fields stay null until a subclass calls
 * initActionBar, which inflates the bar layout, looks up each view and installs the bar.
 * Subclasses then set titles, visibility and click handlers on those views.
 */
package com.net.tech.kaikaiba.ui;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.net.tech.kaikaiba.R;

public class BaseActivity extends FragmentActivity {
	
	public TextView title;
	public LinearLayout backImg;

	public FrameLayout action_bar_title_bg;
	public Button done_but;
	public TextView regist_txt;
	public TextView no_bg_txt;
	public Button popMenu;
	
	public ImageView title_back_but;
	
	public LinearLayout activity_page_top_select_layout;
	public LinearLayout host_page_top_select_layout_new;
	public LinearLayout host_page_top_select_layout_hot;
	public TextView activity_page_top_select_new_txt;
	public ImageView activity_page_top_select_new_img;
	public TextView activity_page_top_select_hot_txt;
	public ImageView activity_page_top_select_hot_img;
	
	public Button release_activity_but;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		 
	}
	
	/**
	 * Finishes the screen. The View parameter fits the signature an XML onClick attribute needs.
	 */
	public void back(View v){
		this.finish();
	}
	
	/**
	 * 页面跳转
	 * @param cls
	 */
	public void goToActivity(Class cls){
		Intent i = new Intent(this, cls);
		startActivity(i);
	}
	
	/**
	 * Same as the one-argument form, with goToParam's extras copied into the intent.
	 */
	public void goToActivity(Class cls,Bundle goToParam){
		Intent i = new Intent(this, cls);
		i.putExtras(goToParam);
		startActivity(i);
	}
	/**
	 * 设置标题栏
	 */
	public void initActionBar() {
		
		// Requires a window with a framework action bar; getActionBar returns null when there is
		// none.
		ActionBar actionBar = getActionBar();
		//显示返回键
		actionBar.setDisplayHomeAsUpEnabled(true);
		//设置actionbar显示的位置
		ActionBar.LayoutParams lp = new ActionBar.LayoutParams(
				ActionBar.LayoutParams.MATCH_PARENT,
				ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
		
		LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		
		//初始化xml布局，得到标题唯一view
		View titleView = mLayoutInflater.inflate(R.layout.actionba_layout_regist, null);
		
		// Every subclass uses this same bar layout and shows or hides the parts it needs; for
		// example, the voice release screen makes done_but visible.
		title = (TextView) titleView.findViewById(R.id.title);
		backImg = (LinearLayout) titleView.findViewById(R.id.title_back_but_layout);
		title_back_but = (ImageView) titleView.findViewById(R.id.title_back_but);
		action_bar_title_bg = (FrameLayout) titleView.findViewById(R.id.action_bar_title_bg);
		done_but = (Button) titleView.findViewById(R.id.done_but);
		regist_txt = (TextView) titleView.findViewById(R.id.regist_txt);
		release_activity_but = (Button) titleView.findViewById(R.id.release_activity_but);
		
		no_bg_txt = (TextView) titleView.findViewById(R.id.no_bg_txt);
		popMenu = (Button) titleView.findViewById(R.id.popu_list_but);
		
		activity_page_top_select_layout = (LinearLayout) titleView.findViewById(R.id.activity_page_top_select_layout);
		host_page_top_select_layout_new = (LinearLayout) titleView.findViewById(R.id.activity_page_top_select_layout_new);
		host_page_top_select_layout_hot = (LinearLayout) titleView.findViewById(R.id.activity_page_top_select_layout_hot);
		
		activity_page_top_select_new_txt = (TextView) titleView.findViewById(R.id.activity_page_top_select_new_txt);
		activity_page_top_select_new_img = (ImageView) titleView.findViewById(R.id.activity_page_top_select_new_img);
		activity_page_top_select_hot_txt = (TextView) titleView.findViewById(R.id.activity_page_top_select_hot_txt);
		activity_page_top_select_hot_img = (ImageView) titleView.findViewById(R.id.activity_page_top_select_hot_img);
		
		
		//设置customactionbar显示的视图 与其显示的位置
		actionBar.setCustomView(titleView,lp);
		actionBar.setDisplayShowHomeEnabled(true);
		actionBar.setDisplayShowTitleEnabled(true);
		// setDisplayOptions with a single flag replaces the whole option set. From here on only
		// the custom view is shown, and the home and title settings above no longer apply; the
		// next line keeps the custom flag on.
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setDisplayShowCustomEnabled(true);
	}
}
