/*
 * Shows the user's liked items in four swipeable fragment pages under three clickable tab titles,
 * with a cursor image that slides between positions to mark the selected page. The setup order
 * matters: InitImageView measures the screen and sets offset and bmpW before InitViewPager creates
 * MyOnPageChangeListener, whose position fields are computed from those two values when it is
 * built. Tapping a title calls setCurrentItem, which reaches onPageSelected just as a swipe does.
 * onPageSelected animates the cursor from the position of currIndex to the new page, then stores
 * the new index.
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

public class MyCollection extends BaseActivity implements View.OnClickListener {

	// 页卡内容
	private ViewPager mPager; // viewpager 滑动图片
	private List<Fragment> listViews; // Tab页面列表
	private TextView t1, t2, t3; // 页卡头标
	private ImageView main_tab_baseline; // 页卡头下层线条
	private ImageView cursor;// 动画图片
	/**
	 * Left margin of the cursor within its third of the screen; because bmpW is exactly a third of
	 * the width, this works out to 0.
	 */
	private int offset = 0;// 动画图片偏移量
	/**
	 * The page the cursor currently rests on; onPageSelected uses it as the starting point of the
	 * next slide.
	 */
	private int currIndex = 0;// 当前页卡编号
	private int bmpW;

	// 配色方案
	private MyColors mycolors;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_collection);

		// Created before InitTextView, which uses it to colour the tab titles.
		mycolors = new MyColors(getApplicationContext());

		initView();

		InitImageView();
		InitTextView();
		InitViewPager();

		// 图片样式
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		// The views used here are found in InitImageView, so these calls must come after it; the
		// baseline spans the full screen width and the cursor a third of it.
		main_tab_baseline.setImageBitmap(PurePicture.getPureBitmap(
				dm.widthPixels, 3, 255, 255, 255));

		cursor.setImageBitmap(PurePicture.getPureBitmap(dm.widthPixels / 3, 8,
				255, 255, 255));
	}

	private void initView() {
		initActionBar();
		title.setText("我的喜欢");
		backImg.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_but_layout:
			finish();
			break;
		}
	}

	private void InitImageView() {
		main_tab_baseline = (ImageView) findViewById(R.id.main_tab_baseline);

		cursor = (ImageView) findViewById(R.id.cursor);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Example: on a 1080-pixel-wide screen bmpW is 360, and offset is (360 - 360) / 2 = 0.
		bmpW = dm.widthPixels / 3;

		int screenW = dm.widthPixels;// 获取分辨率宽度
		offset = (screenW / 3 - bmpW) / 2;// 计算偏移量
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);
		cursor.setImageMatrix(matrix);// 设置动画初始位置

	}

	/**
	 * 头标点击监听
	 */
	private void InitTextView() {
		t1 = (TextView) findViewById(R.id.my_release_txt);

		t1.getPaint().setAntiAlias(true);// 抗锯齿
		t1.setTextColor(mycolors.getColor(R.color.white));

		t2 = (TextView) findViewById(R.id.my_qjq_txt);
		t2.getPaint().setAntiAlias(true);// 抗锯齿

		t3 = (TextView) findViewById(R.id.my_collection_activity_txt);
		t3.getPaint().setAntiAlias(true);// 抗锯齿
		
		// Only three titles exist, so pages 0 to 2 can be reached by a tap and the fourth page
		// only by swiping.
		t1.setOnClickListener(new MyOnClickListener(0));
		t2.setOnClickListener(new MyOnClickListener(1));
		t3.setOnClickListener(new MyOnClickListener(2));

	}

	private void InitViewPager() {
		mPager = (ViewPager) findViewById(R.id.vPager);
		// A limit of 4 covers all four pages, so every page stays alive once created.
		mPager.setOffscreenPageLimit(4);
		listViews = new ArrayList<Fragment>();
		getLayoutInflater();

		Fragment mMyCollectionLovePage = new MyCollectionLovePage();
		Fragment mMyCollectionJokePage = new MyCollectionJokePage();
		Fragment mMyCollectionShowTimePage = new MyCollectionShowTimePage();
		Fragment mMyCollectionActivityPage = new MyCollectionActivityPage();

		// The pages are added in a different order from the one they were created in; this list
		// order fixes the page indexes used by the tabs and by onPageSelected.
		listViews.add(mMyCollectionJokePage); // 笑话
		listViews.add(mMyCollectionLovePage);// 爱情
		listViews.add(mMyCollectionActivityPage);// 活动
		listViews.add(mMyCollectionShowTimePage);// 视界，滑到第四页
		// 左右滑动
		mPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(),
				listViews));
		mPager.setCurrentItem(0);// 当前的页面
		// The listener is created here, after InitImageView, so its position fields are computed
		// from the measured offset and bmpW.
		mPager.setOnPageChangeListener(new MyOnPageChangeListener());// 设置监听器

	}

	/**
	 * 头标点击监听
	 */
	public class MyOnClickListener implements View.OnClickListener {
		/**
		 * The page index is fixed when the listener is made and is shared by nothing else.
		 */
		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {

			mPager.setCurrentItem(index);

		}
	}

	/**
	 * 页卡切换监听
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		/**
		 * Computed once when the listener is created; with 1080 pixels and offset 0 the positions
		 * are one = 360, two = 720 and three = 1080.
		 */
		int one = offset * 2 + bmpW; // 页卡1 -> 页卡2 偏移量
		int two = one * 2; // 页卡1 -> 页卡3 偏移量
		int three = one * 3; // 页卡1 -> 页卡4 偏移量

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageSelected(int arg0) {

			Animation animation = null;
			switch (arg0) {
			case 0:
				// Every branch sets the same colour on all three titles, so the selected page is
				// marked only by the cursor's position.
				t1.setTextColor(mycolors.getColor(R.color.white));
				t2.setTextColor(mycolors.getColor(R.color.white));
				t3.setTextColor(mycolors.getColor(R.color.white));

				if (currIndex == 1) {
					animation = new TranslateAnimation(one, 0, 0, 0);
				} else if (currIndex == 2) {
					animation = new TranslateAnimation(two, 0, 0, 0);
				} else if (currIndex == 3) {
					animation = new TranslateAnimation(three, 0, 0, 0);
				}

				break;
			case 1:
				t1.setTextColor(mycolors.getColor(R.color.white));
				t2.setTextColor(mycolors.getColor(R.color.white));
				t3.setTextColor(mycolors.getColor(R.color.white));

				if (currIndex == 0) {
					// Leaving page 0 starts from offset rather than 0, the x position that
					// InitImageView gave the cursor.
					animation = new TranslateAnimation(offset, one, 0, 0);
				} else if (currIndex == 2) {
					animation = new TranslateAnimation(two, one, 0, 0);
				} else if (currIndex == 3) {
					animation = new TranslateAnimation(three, one, 0, 0);
				}

				break;
			case 2:
				t1.setTextColor(mycolors.getColor(R.color.white));
				t2.setTextColor(mycolors.getColor(R.color.white));
				t3.setTextColor(mycolors.getColor(R.color.white));

				if (currIndex == 0) {
					animation = new TranslateAnimation(offset, two, 0, 0);
				} else if (currIndex == 1) {
					animation = new TranslateAnimation(one, two, 0, 0);
				} else if (currIndex == 3) {
					animation = new TranslateAnimation(three, two, 0, 0);
				}

				break;
			case 3:
				t1.setTextColor(mycolors.getColor(R.color.white));
				t2.setTextColor(mycolors.getColor(R.color.white));
				t3.setTextColor(mycolors.getColor(R.color.white));

				if (currIndex == 0) {
					animation = new TranslateAnimation(offset, three, 0, 0);
				} else if (currIndex == 1) {
					animation = new TranslateAnimation(one, three, 0, 0);
				} else if (currIndex == 2) {
					animation = new TranslateAnimation(two, three, 0, 0);
				}
				break;
			}
			// The old index has already chosen the start position above, so it can now be replaced
			// by the page just selected.
			currIndex = arg0;
			animation.setFillAfter(true);// True:图片停在动画结束位置
			// Each slide runs for 300 ms, whatever the distance between the two pages.
			animation.setDuration(300);
			cursor.startAnimation(animation);

		}
	}

	/**
	 * 定义adapter 适配器
	 */
	public class MyPagerAdapter extends FragmentPagerAdapter {
		private List<Fragment> mFragments;// fragment 对象

		public MyPagerAdapter(FragmentManager fm, List<Fragment> frags) {
			super(fm);
			// The adapter keeps the list it is given, so getItem returns the same fragment
			// instances that InitViewPager created, by their list position.
			mFragments = frags;
		}

		@Override
		public Fragment getItem(int position) {
			return mFragments.get(position);
		}

		@Override
		public int getCount() {
			return mFragments.size();
		}
	}

}
