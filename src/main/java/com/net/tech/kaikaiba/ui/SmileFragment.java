/*
 * Hosts four child pages in a ViewPager under a row of four tab labels, with a cursor image that
 * slides under the selected tab. Selecting a page animates the cursor and toggles buttons and a
 * title held in static fields of HostMainActivity, so the host must have set those fields before
 * any page is selected. The static currentTabIndex records the last selected page, and the cursor
 * animation takes its start position from it. The refresh, search and pass-through methods find
 * the page currently shown, check its runtime type and forward the request to it.
 */
package com.net.tech.kaikaiba.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.http.HttpUtilNew;
import com.net.tech.kaikaiba.myview.PopPassThrough;
import com.net.tech.kaikaiba.myview.PopSearch;
import com.net.tech.kaikaiba.util.MyColors;
import com.net.tech.kaikaiba.util.PurePicture;

import java.util.ArrayList;
import java.util.List;

public class SmileFragment extends Fragment implements View.OnClickListener {

	/**
	 * Child pages in tab order, created once per instance and reused when the view is rebuilt.
	 */
	private List<Fragment> listViews;
	private View pageView;
	private TextView t1, t2, t3, t4;
	private int bmpW;// 动画图片宽度
	private ImageView main_tab_baseline, cursor;
	private ViewPager mPager;
	/**
	 * Static, so it is shared by every instance; InitViewPager resets it to 0 each time the pager
	 * is set up.
	 */
	public static int currentTabIndex = 0;// 这个从左到右从0-3

	// 顶部弹出菜单
	private PopPassThrough popPassThrough;
	private PopSearch popSearch;
	private LinearLayout linearLayout1;
	private MyColors mycolors;// 更改颜色

	// 网络请求
	private HttpUtilNew mHttpUtil;
	private Context mContext;
	private Dialog mDialog;// 提示框
	/**
	 * Message code checked by mHandler, which only dismisses mDialog for it.
	 */
	private static final int GET_MY_FRIENDS = 100;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContext = getActivity();
		pageView = inflater.inflate(R.layout.fragment_circle, null);
		mycolors = new MyColors(getActivity().getApplicationContext());
		linearLayout1 = (LinearLayout) pageView
				.findViewById(R.id.linearLayout1);
		InitImageView();
		InitTextView();
		InitViewPager();
		initData();
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The baseline spans the full screen width; the cursor gets a quarter of it, the same
		// quarter stored in bmpW, so one cursor fills one tab slot.
		main_tab_baseline.setImageBitmap(PurePicture.getPureBitmap(
				dm.widthPixels, 3, 255, 255, 255));
		cursor.setImageBitmap(PurePicture.getPureBitmap(dm.widthPixels / 4, 8,
				255, 255, 255));
		return pageView;
	}

	/**
	 * 初始化动画
	 */
	private void InitImageView() {
		main_tab_baseline = (ImageView) pageView
				.findViewById(R.id.main_tab_baseline);

		cursor = (ImageView) pageView.findViewById(R.id.cursor);
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;// 获取分辨率宽度
		// Both terms are screenW / 4, so offset always comes out 0; e.g. a 1080-pixel screen gives
		// bmpW 270 and offset (270 - 270) / 2 = 0.
		bmpW = screenW / 4;
		offset = (screenW / 4 - bmpW) / 2;
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);
		cursor.setImageMatrix(matrix);// 设置动画初始位置
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		// Any message first closes the waiting dialog, whatever its code.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (mDialog != null && mDialog.isShowing()) {
				mDialog.dismiss();
			}
			int what = msg.what;
			switch (what) {
			case GET_MY_FRIENDS:
				break;

			default:
				break;
			}
		};
	};

	private void initData() {

	}

	/**
	 * 初始化文字
	 */
	private void InitTextView() {
		t1 = (TextView) pageView.findViewById(R.id.top_tab_word);
		t1.getPaint().setAntiAlias(true);// 抗锯齿
		t1.setTextColor(mycolors.getColor(R.color.white));
		t2 = (TextView) pageView.findViewById(R.id.top_tab_selected);
		t2.getPaint().setAntiAlias(true);// 抗锯齿
		t3 = (TextView) pageView.findViewById(R.id.top_tab_video);
		t3.getPaint().setAntiAlias(true);// 抗锯齿
		t4 = (TextView) pageView.findViewById(R.id.top_tab_picture);
		t4.getPaint().setAntiAlias(true);// 抗锯齿
		// The index given to each listener is the pager position it selects and must match the
		// order of listViews.
		t1.setOnClickListener(new MyOnClickListener(0));
		t2.setOnClickListener(new MyOnClickListener(1));
		t3.setOnClickListener(new MyOnClickListener(2));
		t4.setOnClickListener(new MyOnClickListener(3));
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
	 * 初始化viewPager
	 */
	private void InitViewPager() {
		mPager = (ViewPager) pageView.findViewById(R.id.vPager);
		// A limit of 4 is at least the three neighbours of any page, so all four pages stay
		// attached once created.
		mPager.setOffscreenPageLimit(4);
		// The list order must match the tab indexes given to MyOnClickListener and the 0-3 cases
		// in onPageSelected. Reorder all of them together.
		// The pages are built once per instance, so a rebuilt view reuses the ones the manager
		// already holds.
		if (listViews == null) {
		listViews = new ArrayList<Fragment>();
		LayoutInflater mInflater = getActivity().getLayoutInflater();
		Fragment mSmileFragmentSelected = new SmileFragmentSelected();
		Fragment mCRFragmentShowDMIndex = new CRFragmentShowDMIndex();
		SmileFragmentWord mSmileFragmentWord = new SmileFragmentWord();
		Fragment mCRFragmentBillboard = new CRFragmentBillboard();
		listViews.add(mSmileFragmentSelected);
		listViews.add(mCRFragmentShowDMIndex);
		listViews.add(mSmileFragmentWord);
		listViews.add(mCRFragmentBillboard);
		}

		// getFragmentManager here is the manager this fragment belongs to, not a child manager.
		mPager.setAdapter(new MyPagerAdapter(getFragmentManager(), listViews));
		mPager.setCurrentItem(0);
		// Resetting the static index makes the next animation start from the first tab's position.
		currentTabIndex = 0;
		// The listener is built after InitImageView, because its one/two/three fields read bmpW
		// and offset when it is constructed.
		mPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}

	/*
	 * 自定义适配器
	 */
	public class MyPagerAdapter extends FragmentPagerAdapter {
		/**
		 * Pages are served straight from the shared list, so getItem returns the same instance for
		 * a position each time.
		 */
		private List<Fragment> mFragments;

		public MyPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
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
	 * Cursor start x, set in InitImageView; it also serves as the start x whenever the cursor
	 * slides away from tab 0.
	 */
	private int offset = 0;// 动画图片偏移量
	/*
	 * 自定义PagerChange Listener
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		/**
		 * Pixel distance between neighbouring tab positions, fixed when the listener is created;
		 * e.g. with a 1080-pixel screen one = 0 * 2 + 270 = 270, so two = 540 and three = 810.
		 */
		int one = offset * 2 + bmpW;// 页卡1 -> 页卡2 偏移量
		int two = one * 2;// 页卡1 -> 页卡3 偏移量
		int three = one * 3;// 页卡1 -> 页卡4 偏移量

		@Override
		public void onPageSelected(int arg0) {
			Animation animation = null;
			// Each case slides the cursor from the x of the previously selected tab, read from
			// currentTabIndex, to the x of the new page.
			switch (arg0) {
			case 0:
				t1.setTextColor(mycolors.getColor(R.color.white));
				t2.setTextColor(mycolors.getColor(R.color.white));
				t3.setTextColor(mycolors.getColor(R.color.white));
				t4.setTextColor(mycolors.getColor(R.color.white));
				if (currentTabIndex == 1) {
					animation = new TranslateAnimation(one, 0, 0, 0);
				} else if (currentTabIndex == 2) {
					animation = new TranslateAnimation(two, 0, 0, 0);
				} else if (currentTabIndex == 3) {
					animation = new TranslateAnimation(three, 0, 0, 0);
				}
				// Page 0 shows release_kxl_but, popu_list_but and location_but and hides the other
				// release buttons and titleText.
				HostMainActivity.release_kxl_but.setVisibility(View.VISIBLE);
				HostMainActivity.release_dm_but.setVisibility(View.GONE);
				HostMainActivity.release_ishow_but.setVisibility(View.GONE);
				HostMainActivity.titleText.setVisibility(View.GONE);
				HostMainActivity.popu_list_but.setVisibility(View.VISIBLE);
				HostMainActivity.location_but.setVisibility(View.VISIBLE);
				break;
			case 1:
				t1.setTextColor(mycolors.getColor(R.color.white));
				t2.setTextColor(mycolors.getColor(R.color.white));
				t3.setTextColor(mycolors.getColor(R.color.white));
				t4.setTextColor(mycolors.getColor(R.color.white));
				if (currentTabIndex == 0) {
					animation = new TranslateAnimation(offset, one, 0, 0);
				} else if (currentTabIndex == 2) {
					animation = new TranslateAnimation(two, one, 0, 0);
				} else if (currentTabIndex == 3) {
					animation = new TranslateAnimation(three, one, 0, 0);
				}
				// Page 1 swaps in release_dm_but and keeps the list and location buttons visible.
				HostMainActivity.release_kxl_but.setVisibility(View.GONE);
				HostMainActivity.release_dm_but.setVisibility(View.VISIBLE);
				HostMainActivity.release_ishow_but.setVisibility(View.GONE);
				HostMainActivity.titleText.setVisibility(View.GONE);
				HostMainActivity.popu_list_but.setVisibility(View.VISIBLE);
				HostMainActivity.location_but.setVisibility(View.VISIBLE);
				break;
			case 2:
				t1.setTextColor(mycolors.getColor(R.color.white));
				t2.setTextColor(mycolors.getColor(R.color.white));
				t3.setTextColor(mycolors.getColor(R.color.white));
				t4.setTextColor(mycolors.getColor(R.color.white));
				if (currentTabIndex == 0) {
					animation = new TranslateAnimation(offset, two, 0, 0);
				} else if (currentTabIndex == 1) {
					animation = new TranslateAnimation(one, two, 0, 0);
				} else if (currentTabIndex == 3) {
					animation = new TranslateAnimation(three, two, 0, 0);
				}
				// Page 2 shows only release_ishow_but among the release buttons.
				HostMainActivity.release_kxl_but.setVisibility(View.GONE);
				HostMainActivity.release_dm_but.setVisibility(View.GONE);
				HostMainActivity.release_ishow_but.setVisibility(View.VISIBLE);
				HostMainActivity.titleText.setVisibility(View.GONE);
				HostMainActivity.popu_list_but.setVisibility(View.VISIBLE);
				HostMainActivity.location_but.setVisibility(View.VISIBLE);
				break;
			case 3:
				t1.setTextColor(mycolors.getColor(R.color.white));
				t2.setTextColor(mycolors.getColor(R.color.white));
				t3.setTextColor(mycolors.getColor(R.color.white));
				t4.setTextColor(mycolors.getColor(R.color.white));
				if (currentTabIndex == 0) {
					animation = new TranslateAnimation(offset, three, 0, 0);
				} else if (currentTabIndex == 1) {
					animation = new TranslateAnimation(one, three, 0, 0);
				} else if (currentTabIndex == 2) {
					animation = new TranslateAnimation(two, three, 0, 0);
				}
				// Only the last page hides all release buttons and the list and location buttons,
				// and shows titleText with a fixed label.
				HostMainActivity.release_kxl_but.setVisibility(View.GONE);
				HostMainActivity.release_dm_but.setVisibility(View.GONE);
				HostMainActivity.release_ishow_but.setVisibility(View.GONE);
				HostMainActivity.titleText.setVisibility(View.VISIBLE);
				HostMainActivity.titleText.setText("笑往开来");
				HostMainActivity.popu_list_but.setVisibility(View.GONE);
				HostMainActivity.location_but.setVisibility(View.GONE);
				break;
			}
			// Updated after the switch, so each case above still sees the previous page as the
			// animation start.
			currentTabIndex = arg0;
			// Fill-after keeps the cursor drawn at the end x; the view's own position does not
			// change.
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

	@Override
	public void onClick(View v) {
		// Every tab case is empty; tab taps are routed through the MyOnClickListener instances set
		// in InitTextView.
		switch (v.getId()) {
		case R.id.top_tab_word:
			break;
		case R.id.top_tab_selected:
			break;
		case R.id.top_tab_video:
			break;
		case R.id.top_tab_picture:
			break;
		}
	}

	/**
	 * 重新刷新当前fragment
	 */
	public void refreshCurrentFragment() {
		// The page is found by the pager's current position and matched by runtime type; each
		// match gets "1" as the first argument plus its own isRefresh flag, and pages of other
		// types, such as CRFragmentShowDMIndex and CRFragmentBillboard, are not refreshed.
		Fragment mFragment = listViews.get(mPager.getCurrentItem());
		if (mFragment instanceof SmileFragmentSelected) {
			SmileFragmentSelected mSmileFragmentSelected = (SmileFragmentSelected) mFragment;
			mSmileFragmentSelected.requestData("1",
					mSmileFragmentSelected.isRefresh);
		} else if (mFragment instanceof SmileFragmentVideo) {
			SmileFragmentVideo mSmileFragmentVideo = (SmileFragmentVideo) mFragment;
			mSmileFragmentVideo.requestData("1", mSmileFragmentVideo.isRefresh);
		} else if (mFragment instanceof SmileFragmentPicture) {
			SmileFragmentPicture mSmileFragmentPicture = (SmileFragmentPicture) mFragment;
			mSmileFragmentPicture.requestData("1",
					mSmileFragmentPicture.isRefresh);
		} else if (mFragment instanceof SmileFragmentWord) {
			SmileFragmentWord mSmileFragmentWord = (SmileFragmentWord) mFragment;
			mSmileFragmentWord.requestData("1", mSmileFragmentWord.isRefresh);
		}
	}

	/**
	 * 弹出搜索窗口
	 */
	public void showPopSearch() {
		// A new popup is built on each call; its click listener reads the keyword, forwards it to
		// the page currently shown and then dismisses the popup.
		popSearch = new PopSearch(mContext);
		popSearch.onClickLisetener(new View.OnClickListener() {
			public void onClick(android.view.View v) {
				Fragment mFragment = listViews.get(mPager.getCurrentItem());
				if (mFragment instanceof SmileFragmentSelected) {
					SmileFragmentSelected mSmileFragmentSelected = (SmileFragmentSelected) mFragment;
					mSmileFragmentSelected.requestDataForKeyWords("1",
							mSmileFragmentSelected.isRefresh,
							popSearch.getKeyWord());
				} else if (mFragment instanceof CRFragmentShowDMIndex) {
					CRFragmentShowDMIndex mCRFragmentShowDMIndex = (CRFragmentShowDMIndex) mFragment;
					// This page type takes an int and the page string, in a different form from
					// the other pages.
					mCRFragmentShowDMIndex.requestShowTimeListForKeyWords(0,
							"1", popSearch.getKeyWord());
				} else if (mFragment instanceof SmileFragmentWord) {
					SmileFragmentWord mSmileFragmentWord = (SmileFragmentWord) mFragment;
					mSmileFragmentWord.requestDataForKeyWords("1",
							mSmileFragmentWord.isRefresh, popSearch.getKeyWord());
				} else if (mFragment instanceof SmileFragmentWord) {
					SmileFragmentWord mCRFragmentShowSmallPK = (SmileFragmentWord) mFragment;
				}
				popSearch.dismiss();
			}
		});
		// The popup drops down below linearLayout1, the tab row container.
		popSearch.showAsDropDown(linearLayout1);
	}

	/**
	 * 弹出穿透窗口.
	 */
	public void showPopPassThrough() {
		// Works like showPopSearch but calls each page's cross-request method, and hands this
		// fragment's manager to the popup.
		popPassThrough = new PopPassThrough(mContext,
				getFragmentManager());
		popPassThrough.onClickLisetener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The current page is looked up when the popup is clicked, not when it opens, so
				// the request goes to whichever page is shown at that moment.
				Fragment mFragment = listViews.get(mPager.getCurrentItem());
				if (mFragment instanceof SmileFragmentSelected) {
					SmileFragmentSelected mSmileFragmentSelected = (SmileFragmentSelected) mFragment;
					mSmileFragmentSelected.requestDataForCross("1",
							mSmileFragmentSelected.isRefresh,
							popPassThrough.getKeyWord());
				} else if (mFragment instanceof CRFragmentShowDMIndex) {
					CRFragmentShowDMIndex mCRFragmentShowDMIndex = (CRFragmentShowDMIndex) mFragment;
					mCRFragmentShowDMIndex.requestShowTimeListForCross(0, "1",
							popPassThrough.getKeyWord());
				} else if (mFragment instanceof SmileFragmentWord) {
					SmileFragmentWord mSmileFragmentWord = (SmileFragmentWord) mFragment;
					mSmileFragmentWord.requestDataForCross("1",
							mSmileFragmentWord.isRefresh,
							popPassThrough.getKeyWord());
				} else if (mFragment instanceof SmileFragmentWord) {
					SmileFragmentWord mCRFragmentShowSmallPK = (SmileFragmentWord) mFragment;
				}
				popPassThrough.dismiss();
			}
		});
		// Anchored below the same container as the search popup.
		popPassThrough.showAsDropDown(linearLayout1);
	}

}
