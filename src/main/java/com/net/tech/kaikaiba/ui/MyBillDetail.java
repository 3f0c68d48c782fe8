/*
 * Shows a three-page bill screen: a ViewPager holding cash, KKB and praise fragments, tab labels
 * above it, a sliding cursor bitmap under the tabs, income and expense totals, and a year-month
 * selector. The chosen month is kept in the static choiceDate, which the fragments read when they
 * build their requests. Picking a date in the dialog rewrites choiceDate and then asks each
 * fragment to refresh. Totals reach the header in two ways: through showTotals when an answer
 * arrives for the page on screen, and on a page switch, when onPageSelected reads the fragments'
 * static total fields. onCreate must run InitImageView before initView, because the page-change
 * listener created there computes its cursor distances from bmpW and offset when it is
 * constructed.
 */
package com.net.tech.kaikaiba.ui;

import android.app.DatePickerDialog;
import android.content.Context;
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
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.myview.CustomerDatePickerDialog;
import com.net.tech.kaikaiba.util.MyColors;
import com.net.tech.kaikaiba.util.PurePicture;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MyBillDetail extends BaseActivity implements View.OnClickListener,DatePickerDialog.OnDateSetListener{
	private Context mContext;
	private ViewPager mPager;
	private List<Fragment> listViews;
	private ImageView main_tab_baseline;
	private TextView top_tab_cash;
	private TextView top_tab_kkb;
	private TextView top_tab_praise;
	private ImageView cursor;
	private int bmpW;
	private int offset = 0;
	/**
	 * Static, so a fragment's answer can be matched against the page on screen. onPageSelected
	 * still reads the old value to pick where the cursor animation starts, and only then sets it
	 * to the new page.
	 */
	public static int currentTabIndex = 0;
	private MyColors mycolors;
	private LinearLayout data_layout;
	public TextView bill_detail_in_text;
	public TextView bill_detail_out_text;
	private TextView year_txt;
	private TextView month_txt;
	private int year;
	private int month;
	/**
	 * Year and two-digit month joined by a dash. It is set in initData and onDateSet, and each
	 * fragment reads it at the moment it builds a request.
	 */
	public static String choiceDate = "";
	
	private Fragment mMyBillCashFragment;
	private Fragment mMyBillKKBFragment;
	private Fragment mMyBillPraiseFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_my_bill_detail);
		mContext = this;

		initData();
		// mycolors must exist before InitTextView, which uses it to colour the first tab as
		// selected.
		mycolors = new MyColors(getApplicationContext());
		// InitImageView must run before initView, because MyOnPageChangeListener fixes its one and
		// two distances from bmpW and offset when it is constructed.
		InitImageView();
		InitTextView();
		
		initView();
		//自定义Bitmap底部游标
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The baseline is a full-width bitmap 3 px high; the cursor is one third of the width and
        // 8 px high, so it spans exactly one tab.
        main_tab_baseline.setImageBitmap(PurePicture.getPureBitmap(dm.widthPixels, 3, 255, 255, 255));
        cursor.setImageBitmap(PurePicture.getPureBitmap(dm.widthPixels/3, 8, 101, 195, 47));
	}
	
	private void initData() {
		 year_txt = (TextView)findViewById(R.id.year_txt);
		 month_txt = (TextView)findViewById(R.id.month_txt);
    	
		 //实例化Calendar, 获取日历值
	    Calendar c = Calendar.getInstance();
	    
	    //年、月(月份从0开始)
	    year = c.get(Calendar.YEAR);
	    // Calendar.MONTH is zero based, so every displayed value and choiceDate use month + 1.
	    month = c.get(Calendar.MONTH);
		// Months below 10 get a leading zero. Month index 2 gives month_txt "03" and a choiceDate
		// ending in "-03"; month index 10 gives "11".
		if(month + 1 < 10){
			choiceDate = year+"-"+"0"+(month+1);
			year_txt.setText(year+"年");
			month_txt.setText("0"+(month+1));
		}else{
			choiceDate = year+"-"+(month+1);
			year_txt.setText(year+"年");
			month_txt.setText((month+1)+"");
		}
	}

	private void InitImageView() {
		main_tab_baseline = (ImageView) findViewById(R.id.main_tab_baseline);
		cursor = (ImageView) findViewById(R.id.cursor);
		
		DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;// 获取分辨率宽度
        bmpW = screenW / 3;// 将屏幕均分3份
        // Because bmpW is exactly screenW / 3, offset always works out to 0. For example, a 1080
        // px width gives bmpW 360 and offset (360 - 360) / 2 = 0.
        offset = (screenW / 3 - bmpW) / 2;// 计算偏移量
 
        Matrix matrix = new Matrix();
        matrix.postTranslate(offset, 0);// 将图片移动到初始位置
        cursor.setImageMatrix(matrix);// 设置动画初始位置
	}

	private void initView() {
		initActionBar();
		title.setText("账单");
		title.setTextColor(mContext.getResources().getColor(R.color.white));
		backImg.setOnClickListener(this);
		action_bar_title_bg.setBackgroundResource(R.drawable.smile_bar_top_tab_bg);
		title_back_but.setBackgroundResource(R.drawable.but_title_white_back);

		mPager = (ViewPager) findViewById(R.id.vPager);
        //设置缓存的页面数量
        mPager.setOffscreenPageLimit(3);
        listViews = new ArrayList<Fragment>();
        getLayoutInflater();
        
        mMyBillCashFragment = new MyBillCashFragment();
        mMyBillKKBFragment = new MyBillKKBFragment();
        mMyBillPraiseFragment = new MyBillPraiseFragment();
        // Insertion order sets the page index: 0 cash, 1 KKB, 2 praise. The tab click indices and
        // the page numbers passed to showTotals follow this order.
        listViews.add(mMyBillCashFragment);
        listViews.add(mMyBillKKBFragment);
        listViews.add(mMyBillPraiseFragment);
        
        data_layout = (LinearLayout)findViewById(R.id.data_layout);
        data_layout.setOnClickListener(this);
        bill_detail_out_text = (TextView)findViewById(R.id.bill_detail_out_text);
        bill_detail_in_text = (TextView)findViewById(R.id.bill_detail_in_text);
        
        mPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(),listViews));
        mPager.setCurrentItem(0);
        // Reset because the static field outlives earlier instances of this screen.
        currentTabIndex = 0;
        mPager.setOnPageChangeListener(new MyOnPageChangeListener());
        
        // "0" until the page on screen has its answer (showTotals).
        bill_detail_out_text.setText("0");
        // These show "0" until the page on screen has its answer (showTotals).
        bill_detail_in_text.setText("0");
	}

	/** A page's totals, shown when its answer comes while it is the page on screen. */
	public void showTotals(int page, String in, String out){
		// Answers for pages that are not on screen are dropped here. Their totals are shown later,
		// when onPageSelected reads that fragment's static total fields.
		if(page == currentTabIndex){
			bill_detail_in_text.setText(in);
			bill_detail_out_text.setText(out);
		}
	}
	
	private void InitTextView(){
		top_tab_cash = (TextView)findViewById(R.id.top_tab_cash);
		top_tab_cash.getPaint().setAntiAlias(true);
		top_tab_cash.setTextColor(mycolors.getColor(R.color.green_gray));
		top_tab_kkb = (TextView)findViewById(R.id.top_tab_kkb);
		top_tab_kkb.getPaint().setAntiAlias(true);
		top_tab_praise = (TextView)findViewById(R.id.top_tab_praise);
        top_tab_praise.getPaint().setAntiAlias(true);
 
        // Each index matches the page order in listViews, so tapping a label moves the pager, and
        // onPageSelected then updates colours, the cursor and the totals.
        top_tab_cash.setOnClickListener(new MyOnClickListener(0));
        top_tab_kkb.setOnClickListener(new MyOnClickListener(1));
        top_tab_praise.setOnClickListener(new MyOnClickListener(2));
	
	}
 
	/**ViewPager适配器**/
    public class MyPagerAdapter extends FragmentPagerAdapter{  
		private List<Fragment> mFragments;

		public MyPagerAdapter(FragmentManager fm,List<Fragment> mFragments) {
			super(fm);
			this.mFragments = mFragments;
		}

		@Override
		public Fragment getItem(int position) {
			// Returns the prebuilt fragments from the list rather than creating new ones, so the
			// casts in onDateSet refer to the fragments that are actually shown.
			return mFragments.get(position);
		}

		@Override
		public int getCount() {
			return mFragments.size();
		}
		
    }
    
    /**头标点击监听**/
    public class MyOnClickListener implements View.OnClickListener{
    	private int index=0;
    	 public MyOnClickListener(int i){
         	index = i;
         }
		@Override
		public void onClick(View v) {
			mPager.setCurrentItem(index);
		}
    	
    }
    
    /**ViewPaper状态监听**/
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener{
    	/**
    	 * one is the cursor travel between adjacent tabs and two is the travel across two tabs. At
    	 * a 1080 px width, one is 0 * 2 + 360 = 360 and two is 720.
    	 */
    	int one = offset * 2 + bmpW;// 页卡1 -> 页卡2 偏移量
        int two = one * 2;// 页卡1 -> 页卡3 偏移量

		@Override
		public void onPageSelected(int position) {
			Animation animation = null;
            switch (position) {
            case 0:
            	top_tab_cash.setTextColor(mycolors.getColor(R.color.green_gray));
            	top_tab_kkb.setTextColor(mycolors.getColor(R.color.tab_txt_nor));
            	top_tab_praise.setTextColor(mycolors.getColor(R.color.tab_txt_nor));
                // The animation runs from the x of the previous tab (currentTabIndex still holds
                // the old page) to the x of this tab. For example, moving from page 1 to page 0
                // slides from 360 to 0.
                if (currentTabIndex == 1) {
                    animation = new TranslateAnimation(one, 0, 0, 0);
                } else if (currentTabIndex == 2) {
                    animation = new TranslateAnimation(two, 0, 0, 0);
                }
                // A total left as an empty string is shown as "0"; otherwise the fragment's last
                // stored value is shown.
                if(MyBillCashFragment.totalAccountOut_cash.equals("")){
                	bill_detail_out_text.setText("0");
                }else{
                	bill_detail_out_text.setText(MyBillCashFragment.totalAccountOut_cash);
                }
    			if(MyBillCashFragment.totalAccountIn_cash.equals("")){
    				bill_detail_in_text.setText("0");
    			}else{
                bill_detail_in_text.setText(MyBillCashFragment.totalAccountIn_cash);
    			}
                break;
            case 1:
            	top_tab_cash.setTextColor(mycolors.getColor(R.color.tab_txt_nor));
            	top_tab_kkb.setTextColor(mycolors.getColor(R.color.green_gray));
            	top_tab_praise.setTextColor(mycolors.getColor(R.color.tab_txt_nor));
                if (currentTabIndex == 0) {
                    animation = new TranslateAnimation(offset, one, 0, 0);
                } else if (currentTabIndex == 2) {
                    animation = new TranslateAnimation(two, one, 0, 0);
                }
                if(MyBillKKBFragment.totalAccountOut_kkb.equals("")){
                	bill_detail_out_text.setText("0");
                }else{
                	bill_detail_out_text.setText(MyBillKKBFragment.totalAccountOut_kkb);
                }
    			if(MyBillKKBFragment.totalAccountIn_kkb.equals("")){
    				bill_detail_in_text.setText("0");
    			}else{
                bill_detail_in_text.setText(MyBillKKBFragment.totalAccountIn_kkb);
    			}
                break;
            case 2:
            	top_tab_cash.setTextColor(mycolors.getColor(R.color.tab_txt_nor));
            	top_tab_kkb.setTextColor(mycolors.getColor(R.color.tab_txt_nor));
            	top_tab_praise.setTextColor(mycolors.getColor(R.color.green_gray));
                if (currentTabIndex == 0) {
                    animation = new TranslateAnimation(offset, two, 0, 0);
                } else if (currentTabIndex == 1) {
                    animation = new TranslateAnimation(one, two, 0, 0);
                }
    			if(MyBillPraiseFragment.totalAccountOut_praise.equals("")){
                	bill_detail_out_text.setText("0");
                }else{
                	bill_detail_out_text.setText(MyBillPraiseFragment.totalAccountOut_praise);
                }
    			
    			if(MyBillPraiseFragment.totalAccountIn_praise.equals("")){
    				bill_detail_in_text.setText("0");
    			}else{
                bill_detail_in_text.setText(MyBillPraiseFragment.totalAccountIn_praise);
    			}
                break;
            default:
                break;
            }
            // This is updated only after the switch, because every branch above needs the previous
            // page to choose the start of the animation.
            currentTabIndex = position;
            // The cursor's image matrix is never moved. Because of that, each animation starts and
            // ends at absolute tab positions, and fillAfter keeps the cursor drawn at the end
            // position.
            animation.setFillAfter(true);// True:图片停在动画结束位置
            animation.setDuration(300);
            cursor.startAnimation(animation);
		}
		
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {}
		@Override
		public void onPageScrollStateChanged(int arg0) {}
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()){
		case R.id.title_back_but_layout://头部返回键
			finish();
			break;
		case R.id.data_layout://选择日期
			// Tapping the date row opens the month picker. Its result arrives in onDateSet below.
			showDatePickerDialog(v);
			break;
		default:
			break;
		}
		
	}
	
	public void showDatePickerDialog(View v){
		//实例化自定义日期选择器
		CustomerDatePickerDialog mDatePicker = new CustomerDatePickerDialog(mContext,this,year,month);
		mDatePicker.show();
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,int dayOfMonth) {
		// Uses the same zero-padding as initData. The day of the month is ignored, because
		// choiceDate holds only year and month.
		if(monthOfYear + 1 < 10){
			choiceDate = year+"-"+"0"+(monthOfYear+1);
			year_txt.setText(year+"年");
			month_txt.setText("0"+(monthOfYear+1));
		}else{
			choiceDate = year+"-"+(monthOfYear+1);
			year_txt.setText(year+"年");
			month_txt.setText((monthOfYear+1)+"");
		}
		// choiceDate has already been rewritten above, before the three onRefresh calls that
		// follow. Each of those calls reads it when its fragment builds a new request.
		month = monthOfYear;
		this.year = year;
		((MyBillCashFragment)mMyBillCashFragment).onRefresh();
		((MyBillKKBFragment)mMyBillKKBFragment).onRefresh();
		((MyBillPraiseFragment)mMyBillPraiseFragment).onRefresh();
	}
 
}
