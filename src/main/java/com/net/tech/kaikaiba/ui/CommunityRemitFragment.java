/*
 * Hosts four pages in a ViewPager under four tab labels, with a cursor image under the labels. Tab
 * i and page i share an index from 0 to 3. A tab click sets the pager's page, and each page change
 * animates the cursor from the old index to the new one. bmpW, a quarter of the screen width, is
 * both the cursor's width and its step, and currentIndex records where the cursor stands.
 */
package com.net.tech.kaikaiba.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.util.PurePicture;

import java.util.ArrayList;
import java.util.List;

/**
 * 社区汇（主页第二个tab）：顶部四个标签加ViewPager，依次为秀时间、专题活动、摇奖区、开开福利
 */
public class CommunityRemitFragment extends Fragment {

	private View pageView;
	private ViewPager mPager;
	private ImageView main_tab_baseline, cursor;
	private List<Fragment> listViews;
	private int bmpW;// 游标宽度（四分之一屏宽）
	private int currentIndex = 0;// 当前页，从左到右0-3

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		pageView = inflater.inflate(R.layout.fragment_circle_1, null);
		InitImageView();
		InitTextView();
		InitViewPager();
		return pageView;
	}

	/**
	 * 初始化游标
	 */
	private void InitImageView() {
		main_tab_baseline = (ImageView) pageView.findViewById(R.id.main_tab_baseline);
		cursor = (ImageView) pageView.findViewById(R.id.cursor);
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		// On a screen 1080 pixels wide the step is 270.
		bmpW = dm.widthPixels / 4;
		// The baseline spans the full width and the cursor spans one step, so the cursor covers
		// exactly one tab.
		main_tab_baseline.setImageBitmap(PurePicture.getPureBitmap(dm.widthPixels, 3, 255, 255, 255));
		cursor.setImageBitmap(PurePicture.getPureBitmap(bmpW, 8, 255, 255, 255));
	}

	/**
	 * 初始化顶部标签，点击切换到对应页。R中只有前两个标签的专用id，后两个沿用SmileFragment顶部标签的id
	 */
	private void InitTextView() {
		int[] tabIds = { R.id.top_tab_show_time, R.id.top_tab_thematic_activities,
				R.id.top_tab_video, R.id.top_tab_picture };
		// Index i is the page number, so the order of tabIds must match the page order in
		// InitViewPager.
		for (int i = 0; i < tabIds.length; i++) {
			TextView tab = (TextView) pageView.findViewById(tabIds[i]);
			tab.getPaint().setAntiAlias(true);// 抗锯齿
			tab.setOnClickListener(new MyOnClickListener(i));
		}
	}

	public class MyOnClickListener implements View.OnClickListener {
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
	 * 初始化viewPager，页面顺序与顶部标签一致
	 */
	private void InitViewPager() {
		mPager = (ViewPager) pageView.findViewById(R.id.viewpager);
		// With four pages this keeps every page alive, so switching tabs never destroys a page's
		// view.
		mPager.setOffscreenPageLimit(4);
		listViews = new ArrayList<Fragment>();
		listViews.add(new CRFragmentShowTime());
		listViews.add(new CRFragmentThematicActivities());
		listViews.add(new CRFragmentLottery());
		listViews.add(new CRFragmentWelfare());
		mPager.setAdapter(new MyPagerAdapter(getFragmentManager(), listViews));
		mPager.setCurrentItem(0);
		mPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}

	/*
	 * 自定义适配器
	 */
	public class MyPagerAdapter extends FragmentPagerAdapter {
		private List<Fragment> mFragments;

		public MyPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
			super(fm);
			mFragments = fragments;
		}

		@Override
		public Fragment getItem(int arg0) {
			// Returns the prebuilt instance for that position, so the list order sets the page
			// order.
			return mFragments.get(arg0);
		}

		@Override
		public int getCount() {
			return mFragments.size();
		}
	}

	/*
	 * 翻页时游标从原标签移到新标签
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageSelected(int arg0) {
			// Offsets are absolute from the cursor's laid-out position, not cumulative. Going from
			// page 1 to page 3 on a 1080-pixel screen moves the cursor from 270 to 810.
			Animation animation = new TranslateAnimation(bmpW * currentIndex, bmpW * arg0, 0, 0);
			// Updated after the animation is built, because the start offset needs the old index.
			currentIndex = arg0;
			animation.setFillAfter(true);// True:图片停在动画结束位置
			animation.setDuration(300);
			cursor.startAnimation(animation);
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}
	}
}
