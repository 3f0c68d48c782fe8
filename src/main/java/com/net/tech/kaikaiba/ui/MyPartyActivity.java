/*
 * Builds a two-tab screen: a ViewPager holding two fragment pages, two header texts that jump to a
 * page when tapped, and a cursor image that slides under the active header. onCreate must run
 * InitImageView before InitViewPager, because the page-change listener captures offset and bmpW in
 * a field when it is constructed. The cursor and baseline images are solid bitmaps built from the
 * screen width after the views are found. Selecting the other page starts a 300 ms translate
 * animation of the cursor from the old tab position to the new one.
 */
package com.net.tech.kaikaiba.ui;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.util.MyColors;
import com.net.tech.kaikaiba.util.PurePicture;

import java.util.ArrayList;
import java.util.List;

public class MyPartyActivity extends BaseActivity implements OnClickListener {
	private MyColors mycolors;
	private TextView t1, t3;
	private ImageView cursor, main_tab_baseline;
	private ViewPager mPager;// 页卡内容
	private List<Fragment> listViews; // Tab页面列表
	private int offset = 0;// 動畫圖片偏移量
	private int currIndex = 0;// 當前頁卡編號
	private int bmpW;// 動畫圖片寬度

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_party);
		
		mycolors = new MyColors(getApplicationContext());

		initView();
		InitImageView();
		InitTextView();
		InitViewPager();
		
		DisplayMetrics dm = new DisplayMetrics();
		MyPartyActivity.this.getWindowManager().getDefaultDisplay().getMetrics(dm);

		Bitmap map = PurePicture.getPureBitmap(dm.widthPixels, 3, 255, 255, 255);
		main_tab_baseline.setImageBitmap(map);
		
		// The cursor bitmap is built from half the screen width, the same value as bmpW, so it
		// spans exactly one of the two tabs.
		Bitmap map1 = PurePicture.getPureBitmap(dm.widthPixels/2, 8, 255, 255, 255);
		cursor.setImageBitmap(map1);
	}
	private void initView() {
		initActionBar();
		title.setText("我的派对");
		backImg.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_but_layout:
			MyPartyActivity.this.finish();
			break;

		default:
			break;
		}
	}
	/**
	 * 初始化动画
	 */
	private void InitImageView() {
		main_tab_baseline = (ImageView) findViewById(R.id.main_tab_baseline);
		cursor = (ImageView) findViewById(R.id.cursor);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// With two tabs, each tab is half the screen wide, and the cursor is made as wide as one
		// tab.
		bmpW = dm.widthPixels / 2;// 取得图片的宽度
		int screenW = dm.widthPixels;// 获取分辨率宽度
		// Because bmpW equals half the screen, offset is 0 for any width; for example, 1080 px
		// gives (540 - 540) / 2 = 0.
		offset = (screenW / 2 - bmpW) / 2; // 计算偏移量
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);
		cursor.setImageMatrix(matrix);// 设置动画初始位置
	}

	/**
	 * 初始化头标
	 * 
	 */
	private void InitTextView() {
		t1 = (TextView) findViewById(R.id.my_release_txt);
		t1.getPaint().setAntiAlias(true);
		t1.setTextColor(mycolors.getColor(R.color.white));
		
		t3 = (TextView) findViewById(R.id.my_activity_txt);
		t3.getPaint().setAntiAlias(true);
		
		t1.setOnClickListener(new MyOnClickListener(0));
		t3.setOnClickListener(new MyOnClickListener(1));
	}

	/**
	 * 初始化ViewPager
	 */
	private void InitViewPager() {
		mPager = (ViewPager) findViewById(R.id.vPager);
		// With only two pages, this limit keeps both fragments attached while the user switches
		// between them.
		mPager.setOffscreenPageLimit(2);
		listViews = new ArrayList<Fragment>();
		getLayoutInflater();
		// List order fixes the page indices: 0 is MyPartyPrivateDatePage and 1 is
		// MyPartyOnLinePage, matching the indices given to t1 and t3.
		Fragment mMyPartyPrivateDatePage = new MyPartyPrivateDatePage();
		Fragment mMyPartyOnLinePage = new MyPartyOnLinePage();
		listViews.add(mMyPartyPrivateDatePage);
		listViews.add(mMyPartyOnLinePage);
		mPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), listViews));
		// Page 0 is shown first, which matches currIndex starting at 0 and the cursor starting at
		// offset.
		mPager.setCurrentItem(0);
		mPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}

	/**
	 * 头标点击切换页卡
	 */
	public class MyOnClickListener implements OnClickListener {
		/**
		 * Page index this header switches to, fixed at construction (0 for t1, 1 for t3).
		 */
		private int index = 0;

		public MyOnClickListener(int position) {
			index = position;
		}

		@Override
		public void onClick(View v) {
			mPager.setCurrentItem(index);
		}
	}

	/**
	 * 页卡切换监听
	 */
	public class MyOnPageChangeListener implements OnPageChangeListener {
		/**
		 * Computed once when the listener is created, so offset and bmpW must already be set. On a
		 * 1080 px screen, one is 540, the cursor's x position under the second tab.
		 */
		int one = offset + bmpW;

		@Override
		public void onPageSelected(int arg0) {
			Animation animation = null;
			switch (arg0) {
			case 0:
				t1.setTextColor(mycolors.getColor(R.color.white));
				t3.setTextColor(mycolors.getColor(R.color.white));
				// An animation is built only when the page changes from the other tab. Going from
				// page 1 to page 0, the cursor slides from one back to 0.
				if (currIndex == 1) {
					animation = new TranslateAnimation(one, 0, 0, 0);
				}
				break;
			case 1:
				t1.setTextColor(mycolors.getColor(R.color.white));
				t3.setTextColor(mycolors.getColor(R.color.white));
				if (currIndex == 0) {
					animation = new TranslateAnimation(offset, one, 0, 0);
				}
				break;
			default:
				break;
			}
			// currIndex is updated before the animation starts, so the next selection knows which
			// tab the cursor sits under.
			currIndex = arg0;
			animation.setFillAfter(true);// 动画终止时停留在最后一帧
			animation.setDuration(300);
			cursor.startAnimation(animation);
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}
	}

	/**
	 * 定义适配器
	 */
	public class MyPagerAdapter extends FragmentPagerAdapter {
		private List<Fragment> mFragments;

		public MyPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
			super(fm);
			mFragments = fragments;
		}

		@Override
		public Fragment getItem(int position) {
			// Returns the prebuilt fragment for that index. FragmentPagerAdapter calls this only
			// when it has no fragment attached for that position yet.
			return mFragments.get(position);
		}

		@Override
		public int getCount() {
			return mFragments.size();
		}
	}

}
