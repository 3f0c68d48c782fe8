/*
 * Shows the user's releases as four fragment pages in a ViewPager, with four tab labels above it
 * and a cursor image under them that slides to the selected page's tab. onCreate sets things up in
 * a fixed order: title bar, cursor geometry, tab labels, then the pager. The cursor and baseline
 * images then get bitmaps built from a quarter of the screen width and the full width. Tapping a
 * tab label only moves the pager. The pager's page-change listener then animates the cursor from
 * the position of currIndex to the new page and records the new index.
 */
package com.net.tech.kaikaiba.ui;

import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.util.MyColors;
import com.net.tech.kaikaiba.util.PurePicture;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的发布：笑话、亲见钦、视界、活动四个页卡
 */
public class MyRelease extends BaseActivity implements View.OnClickListener{

	private TextView t1, t2 ,t3 , t4;// 页卡头标
	private ImageView cursor;// 动画图片
	private ImageView main_tab_baseline;// 动画基线图片
	/**
	 * X position of the cursor under the first tab, and the start point of any animation from page
	 * 0.
	 */
	private int offset = 0;// 动画图片偏移量
	/**
	 * Page the cursor sits under. It starts at 0 to match setCurrentItem(0), and onPageSelected
	 * reads it as the animation's starting tab.
	 */
	private int currIndex = 0;// 当前页卡编号
	/**
	 * Set to a quarter of the screen width, which is one tab's width.
	 */
	private int bmpW;// 动画图片宽度
	private ViewPager mPager;// 页卡内容
	private List<Fragment> listViews;// Tab页面列表
	
	private MyColors mycolors;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_release);
		mycolors=new MyColors(getApplicationContext());
		initView();
		// InitImageView must run before InitViewPager. The page-change listener created there
		// computes its offsets from bmpW and offset in its field initializers, so they would be 0
		// if this ran later.
		InitImageView();
		InitTextView();
		InitViewPager();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		main_tab_baseline.setImageBitmap(PurePicture.getPureBitmap(dm.widthPixels, 3, 255, 255, 255));
		// The cursor's bitmap uses a quarter of the screen width, the same value as bmpW.
		cursor.setImageBitmap(PurePicture.getPureBitmap(dm.widthPixels/4, 8, 255, 255, 255));
	}
	/** 初始化标题 */
	private void initView() {
		initActionBar();
		title.setText("我的发布");
		backImg.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only the back button is given this listener; the tab labels use MyOnClickListener
		// instead.
		case R.id.title_back_but_layout:
			finish();
			break;
		}
	}
	
	/**
	 * 初始化图片
	 * 
	 */
	private void InitImageView() {
		main_tab_baseline = (ImageView) findViewById(R.id.main_tab_baseline);
		cursor = (ImageView) findViewById(R.id.cursor);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		bmpW = dm.widthPixels / 4;
		int screenW = dm.widthPixels;
		// Because bmpW is screenW / 4, this is always 0. For example, 1080 px gives bmpW 270 and
		// offset (270 - 270) / 2 = 0.
		offset = (screenW / 4 - bmpW) / 2;
		// imgageview设置平移
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);
		cursor.setImageMatrix(matrix);
	}
	
	/**
	 * 初始化Text
	 */
	private void InitTextView() {
		t1 = (TextView) findViewById(R.id.my_release_txt);
		t1.getPaint().setAntiAlias(true);
		// Only the first label's colour is set here; the other three keep the colour from the
		// layout.
		t1.setTextColor(mycolors.getColor(R.color.white));
		t2 = (TextView) findViewById(R.id.my_qjq_txt);
		t2.getPaint().setAntiAlias(true);
		t3 = (TextView) findViewById(R.id.my_join_txt);
		t3.getPaint().setAntiAlias(true);
		t4 = (TextView) findViewById(R.id.my_activity_txt);
		t4.getPaint().setAntiAlias(true);

		// Indices 0 to 3 are the pager positions of the four fragments, which InitViewPager adds
		// in the same order.
		t1.setOnClickListener(new MyOnClickListener(0));
		t2.setOnClickListener(new MyOnClickListener(1));
		t3.setOnClickListener(new MyOnClickListener(2));
		t4.setOnClickListener(new MyOnClickListener(3));
	}
	
	/**
	 * 初始化ViewPager
	 */
	private void InitViewPager() {
		mPager = (ViewPager) findViewById(R.id.vPager);
		// A limit of 4 is more than the three neighbours of any page, so all four release pages
		// stay created while swiping.
		mPager.setOffscreenPageLimit(4);
		listViews = new ArrayList<Fragment>();

		getLayoutInflater();
		Fragment mMyReleaseJokePage = new MyReleaseJokePage();
		Fragment mMyReleaseLovePage = new MyReleaseLovePage();
		Fragment mMyReleaseShowTimePage = new MyReleaseShowTimePage();
		Fragment mMyReleaseActivityPage = new MyReleaseActivityPage();
		listViews.add(mMyReleaseJokePage);// 笑话
		listViews.add(mMyReleaseLovePage);// 亲见钦
		listViews.add(mMyReleaseShowTimePage);// 视界
		listViews.add(mMyReleaseActivityPage);// 活动
		mPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(),listViews));
		// The item is set before the listener is attached, so no onPageSelected fires for the
		// starting page, and currIndex is already 0.
		mPager.setCurrentItem(0);
		mPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}
	
	/**
	 * 头标点击监听
	 * 
	 */
	public class MyOnClickListener implements View.OnClickListener {
		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		public void onClick(View v) {
			// Moving to a different page makes the ViewPager call onPageSelected, and that is what
			// moves the cursor.
			mPager.setCurrentItem(index);
		}
	};
	
	/**
	 * 页卡切换监听
	 * 
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		/**
		 * These are computed once, when the listener is built in InitViewPager. one is the
		 * distance between neighbouring tabs. On a 1080 px screen the values are one 270, two 540
		 * and three 810.
		 */
		int one = offset * 2 + bmpW;// 页卡1 -> 页卡2 偏移量
		int two = one * 2;// 页卡1 -> 页卡3 偏移量
		int three = one * 3;// 页卡1 -> 页卡4 偏移量

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int arg0) {
			// Each case takes its start x from currIndex's tab (offset, one, two or three) and its
			// end x from the newly selected page's tab.
			Animation animation = null;
			switch (arg0) {
			case 0:
				// Every case sets all four labels to the same colour.
				t1.setTextColor(mycolors.getColor(R.color.white));
				t2.setTextColor(mycolors.getColor(R.color.white));
				t3.setTextColor(mycolors.getColor(R.color.white));
				t4.setTextColor(mycolors.getColor(R.color.white));
				if (currIndex == 1) {
					animation = new TranslateAnimation(one, 0, 0, 0);
				} else if (currIndex == 2) {
					animation = new TranslateAnimation(two, 0, 0, 0);
				}else if (currIndex == 3) {
					animation = new TranslateAnimation(three, 0, 0, 0);
				}
				break;
			case 1:
				t1.setTextColor(mycolors.getColor(R.color.white));
				t2.setTextColor(mycolors.getColor(R.color.white));
				t3.setTextColor(mycolors.getColor(R.color.white));
				t4.setTextColor(mycolors.getColor(R.color.white));
				if (currIndex == 0) {
					animation = new TranslateAnimation(offset, one, 0, 0);
				} else if (currIndex == 2) {
					animation = new TranslateAnimation(two, one, 0, 0);
				}else if (currIndex == 3) {
					animation = new TranslateAnimation(three, one, 0, 0);
				}
				break;
			case 2:
				t1.setTextColor(mycolors.getColor(R.color.white));
				t2.setTextColor(mycolors.getColor(R.color.white));
				t3.setTextColor(mycolors.getColor(R.color.white));
				t4.setTextColor(mycolors.getColor(R.color.white));
				if (currIndex == 0) {
					animation = new TranslateAnimation(offset, two, 0, 0);
				} else if (currIndex == 1) {
					animation = new TranslateAnimation(one, two, 0, 0);
				}else if (currIndex == 3) {
					animation = new TranslateAnimation(three, two, 0, 0);
				}
				break;
			case 3:
				t1.setTextColor(mycolors.getColor(R.color.white));
				t2.setTextColor(mycolors.getColor(R.color.white));
				t3.setTextColor(mycolors.getColor(R.color.white));
				t4.setTextColor(mycolors.getColor(R.color.white));
				if (currIndex == 0) {
					animation = new TranslateAnimation(offset, three, 0, 0);
				} else if (currIndex == 1) {
					animation = new TranslateAnimation(one, three, 0, 0);
				}else if (currIndex == 2) {
					animation = new TranslateAnimation(two, three, 0, 0);
				}
				break;
			}
			// Updated before the animation starts, so the next selection animates from this page;
			// setFillAfter keeps the cursor drawn at that end position.
			currIndex = arg0;
			animation.setFillAfter(true);// True:图片停在动画结束位置
			animation.setDuration(300);
			cursor.startAnimation(animation);
		}
	}
	
	/**
	 * 定义适配器
	 * 
	 */
	public class MyPagerAdapter extends FragmentPagerAdapter{
		
		private List<Fragment> mFragments;
		
		public MyPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
			super(fm);
			mFragments= fragments;
		}

		@Override
		public Fragment getItem(int arg0) {
			// Positions index the list directly, so the pager order is the order in which
			// listViews was filled.
			return mFragments.get(arg0);
		}

		@Override
		public int getCount() {
			return mFragments.size();
		}

	}
}
