/*
 * Hosts a two-page pager of web fragments with a sliding cursor under the tab titles, and shows
 * how many daily tasks are still unfinished. onCreate looks up the views, builds the pager and
 * listeners, and sizes the cursor and baseline images from the display width. It then asks
 * HttpUtilNew for the task list, whose reply arrives in mHandler and is passed to refreshData or
 * shown as an error toast. Tab clicks and swipes both end in onPageSelected, which recolors the
 * titles and animates the cursor using offsets derived from offset and bmpW.
 */
package com.net.tech.kaikaiba.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.bean.DayTaskBean;
import com.net.tech.kaikaiba.http.HttpUtilNew;
import com.net.tech.kaikaiba.util.MyColors;
import com.net.tech.kaikaiba.util.PurePicture;
import com.net.tech.kaikaiba.util.SharepreferenceUtil;
import com.net.tech.kaikaiba.util.T;

import java.util.ArrayList;
import java.util.List;

public class DayTaskMakeMoney extends BaseActivity implements View.OnClickListener {

	private List<Fragment> listViews;// Tab页面列表
	private TextView top_tab_cash, top_tab_kkb;// 页卡头标
	private ViewPager mPager;// 页卡内容
	private ImageView cursor, main_tab_baseline;// 动画图片
	private int offset = 0;// 动画图片偏移量
	/**
	 * Static, so the value is shared by every instance of this activity. initView resets it to 0,
	 * and onPageSelected updates it after choosing where the animation starts.
	 */
	public static int currentTabIndex = 0;// 当前页卡编号
	private int bmpW;// 动画图片宽度
	private MyColors mycolors;
	
	private Fragment mDayTaskForDay;
	private Fragment mDayTaskForGrowUp;
	private Fragment mDayTaskForMore;
	
	private LinearLayout can_task_layout;
	private TextView can_task_text;
	
    private int year;  
    private int month;  
	
	private Context mContext;
	
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.fragment_day_task_make_money);
		
		mContext = this;
		
		mycolors = new MyColors(getApplicationContext());
		// InitImageView must run before initView, because the page-change listener created there
		// reads offset and bmpW in its field initializers.
		InitImageView();
		InitTextView();
		initView();
		
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Both bitmaps are sized from the display width. The baseline spans the full width, and
		// the cursor spans half of it, matching bmpW.
		main_tab_baseline.setImageBitmap(PurePicture.getPureBitmap(dm.widthPixels, 3, 255, 255, 255));
		cursor.setImageBitmap(PurePicture.getPureBitmap(dm.widthPixels/2, 8, 101, 195, 47));
		
	    requestData();
	}

	public void requestData() {
		String token = SharepreferenceUtil.getUserAccessToken(mContext);
		// The reply comes back asynchronously as a Message to mHandler, not as a return value.
		HttpUtilNew.getInstents(mContext).getMemberCenterDayTasks(mContext, token, "1", mHandler);
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case HttpUtilNew.MEMBER_CENTER_DAY_TAKS:
				DayTaskBean bean = (DayTaskBean) msg.obj;
				if(bean != null && bean.success.equals("true")){
					refreshData(bean.getData());
				}else if(bean != null){
					T.showShort(mContext, bean.getErrorMessage());
				}
				break;
			case HttpUtilNew.ERROR:
				T.showShort(mContext, "网络异常");
				break;
			}
		}
	};
	
	/**
	 * 初始化动画
	 */
	private void InitImageView() {
		main_tab_baseline = (ImageView) findViewById(R.id.main_tab_baseline);
		cursor = (ImageView) findViewById(R.id.cursor);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Example for a 1080-pixel-wide screen: bmpW = 540 and offset = (540 - 540) / 2 = 0, so
		// the cursor starts at the left edge.
		bmpW = dm.widthPixels / 2;// 动画图片宽度为屏幕宽度的一半
		int screenW = dm.widthPixels;// 获取屏幕宽度
		offset = (screenW / 2 - bmpW) / 2;// 计算偏移量
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);
		cursor.setImageMatrix(matrix);// 设置动画初始位置
	}
	
	/**
	 * 刷新数据，显示未完成的任务数
	 * @param data
	 */
	protected void refreshData(List<DayTaskBean.DayTask> data) {
		// Counts tasks whose completed number is below their total. Both values must be decimal
		// integer strings, or parseInt throws. Example: tasks (total 3, completed 1) and (total 2,
		// completed 2) give a count of 1.
		int unfinishedCount = 0;
		for (int i = 0; i < data.size(); i++) {
			DayTaskBean.DayTask task = data.get(i);
			int total = Integer.parseInt(task.getTotalNum());
			int completed = Integer.parseInt(task.getCompletedNum());

			if (completed < total) {
				unfinishedCount++;
			}
		}

		// With zero unfinished tasks the badge's visibility is left untouched, so it keeps
		// whatever the layout or an earlier call set.
		if (unfinishedCount != 0) {
			can_task_layout.setVisibility(View.VISIBLE);
			can_task_text.setText(unfinishedCount+"");
		}

	}

	private void initView() {
	    initActionBar();
		title.setText("每日赚钱");
		backImg.setOnClickListener(this);
		
		can_task_layout = (LinearLayout) findViewById(R.id.can_task_layout);
		can_task_text = (TextView) findViewById(R.id.can_task_text);

		mPager = (ViewPager) findViewById(R.id.vPager);
		// Keeps every page within two positions alive, so neither WebView fragment is torn down
		// and reloaded when the user switches tabs.
		mPager.setOffscreenPageLimit(2);
		listViews = new ArrayList<Fragment>();
		
        getLayoutInflater();
        
		
		mDayTaskForDay = new DayTaskForDay();
		mDayTaskForGrowUp = new DayTaskForGrowUp();
		mDayTaskForMore = new DayTaskForMore();
		
		// Only these two fragments go into the adapter list, so the pager has positions 0 and 1.
		listViews.add(mDayTaskForDay);
		listViews.add(mDayTaskForGrowUp);
		mPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(),listViews));
		mPager.setCurrentItem(0);
		currentTabIndex = 0;// 设置当前页卡编号
		// Attached after setCurrentItem(0), so the initial selection does not trigger
		// onPageSelected or an animation.
		mPager.setOnPageChangeListener(new MyOnPageChangeListener());// 页卡滑动监听器
	}

	private void InitTextView() {
		top_tab_cash = (TextView) findViewById(R.id.top_tab_cash);
		top_tab_cash.getPaint().setAntiAlias(true);//抗锯齿
		top_tab_cash.setTextColor(mycolors.getColor(R.color.green_gray));
		top_tab_kkb = (TextView) findViewById(R.id.top_tab_kkb);
		top_tab_kkb.getPaint().setAntiAlias(true);//抗锯齿
		
		// Clicks only move the pager; the title colors and the cursor animation then come from
		// onPageSelected, as they would after a swipe.
		top_tab_cash.setOnClickListener(new MyOnClickListener(0));
		top_tab_kkb.setOnClickListener(new MyOnClickListener(1));
	}

	/**
	 * Returns list entries by position and reports the list size as the page count.
	 * FragmentPagerAdapter keeps each fragment after its first creation.
	 */
	public class MyPagerAdapter extends FragmentPagerAdapter {
		private List<Fragment> mFragments;
		
		public MyPagerAdapter(FragmentManager fm,List<Fragment> fragments) {
			super(fm);
			mFragments = fragments;
		}

		@Override
		public Fragment getItem(int arg0) {
			return mFragments.get(arg0);
		}

		@Override
		public int getCount() {
			return mFragments.size();
		}

	}

	/**
	 * 
	 * 页卡切换监听
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		/**
		 * Computed once, when the listener is constructed. Example with a 1080-pixel screen: one =
		 * 0 * 2 + 540 = 540 and two = 1080, the cursor x positions for the second and third
		 * positions.
		 */
		int one = offset * 2 + bmpW;// 页卡1 -> 页卡2 偏移量
		int two = one * 2;// 页卡1 -> 页卡3 偏移量

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int arg0) {
			// The start point depends on currentTabIndex, the previous tab, which is why that
			// field is updated only after the switch. Example: moving from tab 0 to tab 1 slides
			// the cursor from offset (0) to one (540).
			Animation animation = null;

			switch (arg0) {
			case 0:
				top_tab_cash.setTextColor(mycolors.getColor(R.color.green_gray));
				top_tab_kkb.setTextColor(mycolors.getColor(R.color.tab_txt_nor));
				if (currentTabIndex == 1) {
					animation = new TranslateAnimation(one, 0, 0, 0);
				} else if (currentTabIndex == 2) {
					animation = new TranslateAnimation(two, 0, 0, 0);
				}

				
				break;
			case 1:
				top_tab_cash.setTextColor(mycolors.getColor(R.color.tab_txt_nor));
				top_tab_kkb.setTextColor(mycolors.getColor(R.color.green_gray));
				if (currentTabIndex == 0) {
					animation = new TranslateAnimation(offset, one, 0, 0);
				} else if (currentTabIndex == 2) {
					animation = new TranslateAnimation(two, one, 0, 0);
				}

				
				break;
			case 2:
				top_tab_cash.setTextColor(mycolors.getColor(R.color.tab_txt_nor));
				top_tab_kkb.setTextColor(mycolors.getColor(R.color.tab_txt_nor));
				if (currentTabIndex == 0) {
					animation = new TranslateAnimation(offset, two, 0, 0);
				} else if (currentTabIndex == 1) {
					animation = new TranslateAnimation(one, two, 0, 0);
				}

				
				break;
			
			}
			currentTabIndex = arg0;
			// Needed because a TranslateAnimation moves only the drawing, not the view itself;
			// without setFillAfter the cursor would jump back to its start when the animation
			// ends.
			animation.setFillAfter(true);// True:图片停在动画结束位置
			animation.setDuration(300);// 设置动画时间
			cursor.startAnimation(animation);// 开始动画
		}

	}

	/**
	 * 
	 * 头标点击监听
	 */
	public class MyOnClickListener implements View.OnClickListener {
		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			
			mPager.setCurrentItem(index);
		}

	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only the view with this id closes the activity; other clicks routed here fall through
		// and are ignored.
		case R.id.title_back_but_layout:
			
			DayTaskMakeMoney.this.finish();
			break;
		default:
			break;
		}
	}
}
