/*
 * Shows six ranking boards in one ListView, switched by six header tabs (selectType 0 to 5) and
 * filtered by a year, month, week or day period held in the static SortOption. Each tab or period
 * click repaints the tabs and calls requestData, which picks the HttpUtilNew ranking call and
 * hands it mHandler. mHandler picks a list by msg.what, clears it on a refresh reply or appends on
 * a load-more reply, updates that board's page counters and calls refreshData to bind or notify
 * the selected board's adapter. The hot, praise and reward lists are restored from
 * SharepreferenceUtil on creation and saved back in onDestroy.
 */
package com.net.tech.kaikaiba.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.bean.JokeBean;
import com.net.tech.kaikaiba.bean.JokeListBean;
import com.net.tech.kaikaiba.bean.RewardListBean;
import com.net.tech.kaikaiba.http.HttpUtilNew;
import com.net.tech.kaikaiba.myview.RefreshLayout;
import com.net.tech.kaikaiba.ui.adapter.RLFemaleListAdapter;
import com.net.tech.kaikaiba.ui.adapter.RLLoveListAdapter;
import com.net.tech.kaikaiba.ui.adapter.RLMenListAdapter;
import com.net.tech.kaikaiba.ui.adapter.RLPersionListAdapter;
import com.net.tech.kaikaiba.ui.adapter.RLSmileCoinListAdapter;
import com.net.tech.kaikaiba.ui.adapter.RLSmileListAdapter;
import com.net.tech.kaikaiba.util.MyColors;
import com.net.tech.kaikaiba.util.SettingSRLayout;
import com.net.tech.kaikaiba.util.SharepreferenceUtil;
import com.net.tech.kaikaiba.util.T;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜fragment
 */
public class CRFragmentBillboard extends Fragment implements View.OnClickListener,SwipeRefreshLayout.OnRefreshListener,RefreshLayout.OnLoadListener{
	/**
	 * Set from getActivity() in onCreateView before initView runs, and used for resources, the
	 * preferences cache, every request and every toast.
	 */
	private Context mContext;
	/**
	 * Resolves the tab text colours in setHeaderSelect, so it must exist before initView, which
	 * calls setHeaderSelect(0).
	 */
	private MyColors myColors;
	private View pageView;


	/**
	 * Labels of the six board tabs; setHeaderSelect gives the chosen one tab_txt and the other
	 * five tab_txt_nor.
	 */
	private TextView billboard_rl_smile_layout_txt;
	private TextView billboard_rl_persion_layout_txt;
	private TextView billboard_rl_smile_coin_layout_txt;
	private TextView billboard_rl_love_layout_txt;
	private TextView billboard_rl_female_layout_txt;
	private TextView billboard_rl_men_layout_txt;

	/**
	 * Icon holders of the six board tabs; setHeaderSelect gives each its _press drawable when
	 * chosen and its _nor drawable otherwise.
	 */
	private RelativeLayout billboard_rl_smile_layout_img;
	private RelativeLayout billboard_rl_persion_layout_img;
	private RelativeLayout billboard_rl_smile_coin_layout_img;
	private RelativeLayout billboard_rl_love_layout_img;
	private RelativeLayout billboard_rl_female_layout_img;
	private RelativeLayout billboard_rl_men_layout_img;

	
	/**
	 * Period tab labels and holders; setSortOption paints the chosen holder tab_txt with white
	 * text and the other three white with tab_txt text.
	 */
	private TextView day_txt;
	private TextView week_txt;
	private TextView month_txt;
	private TextView year_txt;
	private LinearLayout day_layout;
	private LinearLayout week_layout;
	private LinearLayout month_layout;
	private LinearLayout year_layout;
	/**
	 * Assigned in initData, after initView has already sent requests, which is why mHandler checks
	 * it for null before touching it.
	 */
	private RefreshLayout myRefreshListView;		//刷新控件
	
	/**
	 * Carries the tab header as its first row; refreshData swaps its adapter among the six board
	 * adapters.
	 */
	private ListView billboardList;//排行listeview
	/**
	 * Static, so every instance of this fragment shares it and a new instance in the same process
	 * starts with the last chosen period; the default "week" matches setSortOption(3) in initView.
	 */
	public static String SortOption = "week";	//筛选条件
	/**
	 * Passed as the last argument of requestData for page-1 requests; when msg.arg1 equals it,
	 * mHandler clears the board's list before the reply's rows are added.
	 */
	public int isRefresh = 0;					//刷新标志
	/**
	 * Passed by onLoad for next-page requests; when msg.arg1 equals it, mHandler stops the loading
	 * footer and the reply's rows are appended to the list.
	 */
	public int isMore = 1;						//加载新的标志
	
	/**
	 * Each board keeps its own current and last page, both starting at 1 so onLoad asks for
	 * nothing until a reply reports a larger pageCount; they are not kept per period, and a period
	 * change sends page 1 whose reply then overwrites them.
	 */
	private int thisPageHot = 1;				//当前页数
	private int maxPageHot = 1;					//最大页数
	
	private int thisPageLove = 1;				//当前页数
	private int maxPageLove = 1;				//最大页数
	
	private int thisPageMen = 1;				//当前页数
	private int maxPageMen = 1;					//最大页数
	
	private int thisPageFemale = 1;				//当前页数
	private int maxPageFemale = 1;				//最大页数
	
	private int thisPagePraise = 1;				//当前页数
	private int maxPagePraise = 1;				//最大页数
	
	private int thisPageReward = 1;				//当前页数
	private int maxPageReward = 1;				//最大页数
	
	/**
	 * Index of the shown board: 0 listFemale, 1 listMen, 2 listReward, 3 listLove, 4 listHot, 5
	 * listPraise; requestData, refreshData and onLoad all switch on this same numbering.
	 */
	private int selectType = 0;					//选中的类型
	/**
	 * Set by setHeaderSelect when the board changes and read by refreshData, which then calls
	 * setAdapter instead of notifyDataSetChanged and resets it to false.
	 */
	private boolean needRefresh = false;		//是否需要刷新
	/**
	 * 热集合
	 */
	private List<JokeBean> listHot = new ArrayList<JokeBean>();
	
	/**
	 * 红花集合
	 */
	private List<RewardListBean.RewardList.RewardBean> listMen = new ArrayList<RewardListBean.RewardList.RewardBean>();
	
	/**
	 * 鲜花集合
	 */
	private List<RewardListBean.RewardList.RewardBean> listFemale = new ArrayList<RewardListBean.RewardList.RewardBean>();
	
	/**
	 * 情侣
	 */
	private List<RewardListBean.RewardList.RewardBean> listLove = new ArrayList<RewardListBean.RewardList.RewardBean>();
	
	/**
	 * 点赞
	 */
	private List<RewardListBean.RewardList.RewardBean> listPraise = new ArrayList<RewardListBean.RewardList.RewardBean>();
	
	/**
	 * 打赏
	 */
	private List<RewardListBean.RewardList.RewardBean> listReward = new ArrayList<RewardListBean.RewardList.RewardBean>();
	
	/**
	 * One adapter per board, created by refreshData the first time that board is shown and reused
	 * after that; each is built from one list field that is only cleared and appended, never
	 * reassigned.
	 */
	private RLSmileListAdapter adapter;
	private RLSmileCoinListAdapter adapterCoin;
	private RLPersionListAdapter adapterPersion;
	private RLLoveListAdapter adapterLove;
	private RLFemaleListAdapter adapterFemale;
	private RLMenListAdapter adapterMen;
	
	/**
	 * Order matters here: mContext and myColors are set before initView, which paints tabs and
	 * reads the preferences cache, and initData runs last, so the refresh listeners are registered
	 * only after the first requests have gone out.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		pageView = inflater.inflate(R.layout.fragment_cr_billboard, null);
		mContext = getActivity();
		myColors = new MyColors(mContext);
		 
		initView();
		initData();
		return pageView;
	}
	/**
	 * Looks up the refresh layout, applies the shared SettingSRLayout setup and registers this
	 * fragment for pull-to-refresh (onRefresh) and load-more (onLoad).
	 */
	private void initData() {
		myRefreshListView = (RefreshLayout) pageView.findViewById(R.id.swipeRefreshLayout); 
		SettingSRLayout.SRLayoutSet(myRefreshListView);
        myRefreshListView.setOnRefreshListener(this);  
        myRefreshListView.setOnLoadListener(this);
	}
	/**
	 * Wires the header tabs, restores the cached lists and sends the first requests;
	 * setHeaderSelect(0) and setSortOption(3) each call requestData, so board 0 is asked for page
	 * 1 twice on creation, first with whatever SortOption holds, possibly left by an earlier
	 * instance, and then with "week".
	 */
	private void initView() {
		billboardList = (ListView) pageView.findViewById(R.id.fragment_cr_billboard_list);
		
		// The header is added before any setAdapter call, which ListView needs on older Android
		// versions for header views to show.
		View header = getActivity().getLayoutInflater().inflate(R.layout.listview_billboard_header_view, null);
		billboardList.addHeaderView(header);
		LinearLayout billboard_rl_female_layout = (LinearLayout) header.findViewById(R.id.billboard_rl_female_layout);
		LinearLayout billboard_rl_men_layout = (LinearLayout) header.findViewById(R.id.billboard_rl_men_layout);
		LinearLayout billboard_rl_love_layout = (LinearLayout) header.findViewById(R.id.billboard_rl_love_layout);
		LinearLayout billboard_rl_smile_layout = (LinearLayout) header.findViewById(R.id.billboard_rl_smile_layout);
		LinearLayout billboard_rl_persion_layout = (LinearLayout) header.findViewById(R.id.billboard_rl_persion_layout);
		LinearLayout billboard_rl_smile_coin_layout = (LinearLayout) header.findViewById(R.id.billboard_rl_smile_coin_layout);
		// All six board tabs and, further down, all four period tabs send their clicks to onClick.
		billboard_rl_female_layout.setOnClickListener(this);
		billboard_rl_men_layout.setOnClickListener(this);
		billboard_rl_love_layout.setOnClickListener(this);
		billboard_rl_smile_layout.setOnClickListener(this);
		billboard_rl_persion_layout.setOnClickListener(this);
		billboard_rl_smile_coin_layout.setOnClickListener(this);
		
		billboard_rl_men_layout_img = (RelativeLayout) header.findViewById(R.id.billboard_rl_men_layout_img);
		billboard_rl_female_layout_img = (RelativeLayout) header.findViewById(R.id.billboard_rl_female_layout_img);
		billboard_rl_love_layout_img = (RelativeLayout) header.findViewById(R.id.billboard_rl_love_layout_img);
		billboard_rl_smile_layout_img = (RelativeLayout) header.findViewById(R.id.billboard_rl_smile_layout_img);
		billboard_rl_persion_layout_img = (RelativeLayout) header.findViewById(R.id.billboard_rl_persion_layout_img);
		billboard_rl_smile_coin_layout_img = (RelativeLayout) header.findViewById(R.id.billboard_rl_smile_coin_layout_img);
		
		billboard_rl_men_layout_txt = (TextView) header.findViewById(R.id.billboard_rl_men_layout_txt);
		billboard_rl_female_layout_txt = (TextView) header.findViewById(R.id.billboard_rl_female_layout_txt);
		billboard_rl_love_layout_txt = (TextView) header.findViewById(R.id.billboard_rl_love_layout_txt);
		billboard_rl_smile_layout_txt = (TextView) header.findViewById(R.id.billboard_rl_smile_layout_txt);
		billboard_rl_persion_layout_txt = (TextView) header.findViewById(R.id.billboard_rl_persion_layout_txt);
		billboard_rl_smile_coin_layout_txt = (TextView) header.findViewById(R.id.billboard_rl_smile_coin_layout_txt);
		
		year_layout = (LinearLayout) header.findViewById(R.id.year_layout);
		month_layout = (LinearLayout) header.findViewById(R.id.month_layout);
		week_layout = (LinearLayout) header.findViewById(R.id.week_layout);
		day_layout = (LinearLayout) header.findViewById(R.id.day_layout);
		
		year_txt = (TextView) header.findViewById(R.id.year_txt);
		month_txt = (TextView) header.findViewById(R.id.month_txt);
		week_txt = (TextView) header.findViewById(R.id.week_txt);
		day_txt = (TextView) header.findViewById(R.id.day_txt);
		
		year_layout.setOnClickListener(this);
		month_layout.setOnClickListener(this);
		week_layout.setOnClickListener(this);
		day_layout.setOnClickListener(this);
		
		// selectType already is 0, so needRefresh stays false here and refreshData creates
		// adapterFemale on listFemale and sets it on the ListView.
		setHeaderSelect(0);
		//初始化请求预存数据
		List<JokeBean> savelistHot = (List<JokeBean>) SharepreferenceUtil.getObject(mContext, SharepreferenceUtil.RANKING_LIST_BEAN, SharepreferenceUtil.RANKING_HOT_LIST_BEAN_INFO);
		// Only the hot, praise and reward boards have a cache; the flower, men and love boards
		// start empty until their replies arrive.
		List<RewardListBean.RewardList.RewardBean> savelistPraise = (List<RewardListBean.RewardList.RewardBean>) SharepreferenceUtil.getObject(mContext, SharepreferenceUtil.RANKING_LIST_BEAN, SharepreferenceUtil.RANKING_HERO_LIST_BEAN_INFO);
		List<RewardListBean.RewardList.RewardBean> savelistReward = (List<RewardListBean.RewardList.RewardBean>) SharepreferenceUtil.getObject(mContext, SharepreferenceUtil.RANKING_LIST_BEAN, SharepreferenceUtil.RANKING_RICH_LIST_BEAN_INFO);
		// A null or empty cache leaves the list as it is; otherwise its contents are replaced in
		// place, so the field keeps the same list object the adapters were built from.
		if (savelistHot !=null&&!savelistHot.isEmpty()) {
			listHot.clear();
			listHot.addAll(savelistHot);
		}
		if (savelistPraise != null && !savelistPraise.isEmpty()) {
			listPraise.clear();
			listPraise.addAll(savelistPraise);
		}
		if (savelistReward != null && !savelistReward.isEmpty()) {
			listReward.clear();
			listReward.addAll(savelistReward);
		}
		// With selectType 0 and adapterFemale already set, this only calls notifyDataSetChanged on
		// it; the restored lists are bound when their boards are chosen later.
		refreshData();
		// Paints the week tab as chosen and sends the second page-1 request for board 0.
		setSortOption(3);
	}
	/**
	 * 设置排序选项
	 * @param option
	 */
	private void setSortOption(int option){
		// Options 1 to 4 mean year, month, week and day; each case paints its tab as chosen,
		// stores the period string in SortOption and asks for page 1 of the current board as a
		// refresh, while any other option changes nothing and sends nothing.
		switch (option) {
		case 1:
			year_layout.setBackgroundColor(mContext.getResources().getColor(R.color.tab_txt));
			year_txt.setTextColor(mContext.getResources().getColor(R.color.white));
			month_layout.setBackgroundColor(mContext.getResources().getColor(R.color.white));
			month_txt.setTextColor(mContext.getResources().getColor(R.color.tab_txt));
			week_layout.setBackgroundColor(mContext.getResources().getColor(R.color.white));
			week_txt.setTextColor(mContext.getResources().getColor(R.color.tab_txt));
			day_layout.setBackgroundColor(mContext.getResources().getColor(R.color.white));
			day_txt.setTextColor(mContext.getResources().getColor(R.color.tab_txt));
			// Clicking the period that is already chosen still sends a fresh page-1 request.
			SortOption = "year";
			// isRefresh makes mHandler clear the board's list when the reply comes, so rows from
			// the previous period do not remain under the new one.
			requestData(selectType,"1",SortOption,isRefresh);
			break;
		case 2:
			year_layout.setBackgroundColor(mContext.getResources().getColor(R.color.white));
			year_txt.setTextColor(mContext.getResources().getColor(R.color.tab_txt));
			month_layout.setBackgroundColor(mContext.getResources().getColor(R.color.tab_txt));
			month_txt.setTextColor(mContext.getResources().getColor(R.color.white));
			week_layout.setBackgroundColor(mContext.getResources().getColor(R.color.white));
			week_txt.setTextColor(mContext.getResources().getColor(R.color.tab_txt));
			day_layout.setBackgroundColor(mContext.getResources().getColor(R.color.white));
			day_txt.setTextColor(mContext.getResources().getColor(R.color.tab_txt));
			SortOption = "month";
			requestData(selectType,"1",SortOption,isRefresh);
			break;
		case 3:
			year_layout.setBackgroundColor(mContext.getResources().getColor(R.color.white));
			year_txt.setTextColor(mContext.getResources().getColor(R.color.tab_txt));
			month_layout.setBackgroundColor(mContext.getResources().getColor(R.color.white));
			month_txt.setTextColor(mContext.getResources().getColor(R.color.tab_txt));
			week_layout.setBackgroundColor(mContext.getResources().getColor(R.color.tab_txt));
			week_txt.setTextColor(mContext.getResources().getColor(R.color.white));
			day_layout.setBackgroundColor(mContext.getResources().getColor(R.color.white));
			day_txt.setTextColor(mContext.getResources().getColor(R.color.tab_txt));
			SortOption = "week";
			requestData(selectType,"1",SortOption,isRefresh);
			break;
		case 4:
			year_layout.setBackgroundColor(mContext.getResources().getColor(R.color.white));
			year_txt.setTextColor(mContext.getResources().getColor(R.color.tab_txt));
			month_layout.setBackgroundColor(mContext.getResources().getColor(R.color.white));
			month_txt.setTextColor(mContext.getResources().getColor(R.color.tab_txt));
			week_layout.setBackgroundColor(mContext.getResources().getColor(R.color.white));
			week_txt.setTextColor(mContext.getResources().getColor(R.color.tab_txt));
			day_layout.setBackgroundColor(mContext.getResources().getColor(R.color.tab_txt));
			day_txt.setTextColor(mContext.getResources().getColor(R.color.white));
			SortOption = "day";
			requestData(selectType,"1",SortOption,isRefresh);
			break;
		default:
			break;
		}
	}
	/**
	 * Board indices here must match requestData and refreshData: the coin tab is 2 and the smile
	 * tab is 4, which is not the order in which the tab fields are declared.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.billboard_rl_female_layout:
			setHeaderSelect(0);
			break;
		case R.id.billboard_rl_men_layout:
			setHeaderSelect(1);
			break;
		case R.id.billboard_rl_love_layout:
			setHeaderSelect(3);
			break;
		case R.id.billboard_rl_smile_coin_layout:
			setHeaderSelect(2);
			break;
		case R.id.billboard_rl_smile_layout:
			setHeaderSelect(4);
			break;
		case R.id.billboard_rl_persion_layout:
			setHeaderSelect(5);
			break;
			
			
		// Period tab ids map to setSortOption 1 year, 2 month, 3 week and 4 day.
		case R.id.year_layout:
			setSortOption(1);
			break;
		case R.id.month_layout:
			setSortOption(2);
			break;
		case R.id.week_layout:
			setSortOption(3);
			break;
		case R.id.day_layout:
			setSortOption(4);
			break;

		default:
			break;
		}
	}
	/**
	 * 设置选中的榜单
	 * @param position
	 */
	private void setHeaderSelect(int position){
		// Choosing the board already shown sets needRefresh false, so refreshData only notifies
		// the current adapter instead of setting it again.
		if (selectType != position) {
			needRefresh = true;
		} else {
			needRefresh = false;
		}
		selectType = position;
		
		// Each case gives one tab its _press drawable and tab_txt colour and the other five their
		// _nor drawable and tab_txt_nor; a position outside 0 to 5 only stores selectType, after
		// which refreshData and requestData do nothing for it.
		switch (position) {
		case 0:
			billboard_rl_men_layout_img.setBackgroundResource(R.drawable.men_pd_nor);
			billboard_rl_female_layout_img.setBackgroundResource(R.drawable.female_pd_press);
			billboard_rl_love_layout_img.setBackgroundResource(R.drawable.love_pd_nor);
			billboard_rl_smile_layout_img.setBackgroundResource(R.drawable.fire_nor);
			billboard_rl_persion_layout_img.setBackgroundResource(R.drawable.platform_nor);
			billboard_rl_smile_coin_layout_img.setBackgroundResource(R.drawable.gold_nor);
			
			billboard_rl_men_layout_txt.setTextColor(myColors.getColor(R.color.tab_txt_nor));
			billboard_rl_female_layout_txt.setTextColor(myColors.getColor(R.color.tab_txt));
			billboard_rl_love_layout_txt.setTextColor(myColors.getColor(R.color.tab_txt_nor));
			billboard_rl_smile_layout_txt.setTextColor(myColors.getColor(R.color.tab_txt_nor));
			billboard_rl_persion_layout_txt.setTextColor(myColors.getColor(R.color.tab_txt_nor));
			billboard_rl_smile_coin_layout_txt.setTextColor(myColors.getColor(R.color.tab_txt_nor));
			break;
		case 1:
			billboard_rl_men_layout_img.setBackgroundResource(R.drawable.men_pd_press);
			billboard_rl_female_layout_img.setBackgroundResource(R.drawable.female_pd_nor);
			billboard_rl_love_layout_img.setBackgroundResource(R.drawable.love_pd_nor);
			billboard_rl_smile_layout_img.setBackgroundResource(R.drawable.fire_nor);
			billboard_rl_persion_layout_img.setBackgroundResource(R.drawable.platform_nor);
			billboard_rl_smile_coin_layout_img.setBackgroundResource(R.drawable.gold_nor);
			
			billboard_rl_men_layout_txt.setTextColor(myColors.getColor(R.color.tab_txt));
			billboard_rl_female_layout_txt.setTextColor(myColors.getColor(R.color.tab_txt_nor));
			billboard_rl_love_layout_txt.setTextColor(myColors.getColor(R.color.tab_txt_nor));
			billboard_rl_smile_layout_txt.setTextColor(myColors.getColor(R.color.tab_txt_nor));
			billboard_rl_persion_layout_txt.setTextColor(myColors.getColor(R.color.tab_txt_nor));
			billboard_rl_smile_coin_layout_txt.setTextColor(myColors.getColor(R.color.tab_txt_nor));
			break;
		case 2:
			billboard_rl_men_layout_img.setBackgroundResource(R.drawable.men_pd_nor);
			billboard_rl_female_layout_img.setBackgroundResource(R.drawable.female_pd_nor);
			billboard_rl_love_layout_img.setBackgroundResource(R.drawable.love_pd_nor);
			billboard_rl_smile_layout_img.setBackgroundResource(R.drawable.fire_nor);
			billboard_rl_persion_layout_img.setBackgroundResource(R.drawable.platform_nor);
			billboard_rl_smile_coin_layout_img.setBackgroundResource(R.drawable.gold_press);
			
			billboard_rl_men_layout_txt.setTextColor(myColors.getColor(R.color.tab_txt_nor));
			billboard_rl_female_layout_txt.setTextColor(myColors.getColor(R.color.tab_txt_nor));
			billboard_rl_love_layout_txt.setTextColor(myColors.getColor(R.color.tab_txt_nor));
			billboard_rl_smile_layout_txt.setTextColor(myColors.getColor(R.color.tab_txt_nor));
			billboard_rl_persion_layout_txt.setTextColor(myColors.getColor(R.color.tab_txt_nor));
			billboard_rl_smile_coin_layout_txt.setTextColor(myColors.getColor(R.color.tab_txt));
			break;
		case 3:
			billboard_rl_men_layout_img.setBackgroundResource(R.drawable.men_pd_nor);
			billboard_rl_female_layout_img.setBackgroundResource(R.drawable.female_pd_nor);
			billboard_rl_love_layout_img.setBackgroundResource(R.drawable.love_pd_press);
			billboard_rl_smile_layout_img.setBackgroundResource(R.drawable.fire_nor);
			billboard_rl_persion_layout_img.setBackgroundResource(R.drawable.platform_nor);
			billboard_rl_smile_coin_layout_img.setBackgroundResource(R.drawable.gold_nor);
			
			billboard_rl_men_layout_txt.setTextColor(myColors.getColor(R.color.tab_txt_nor));
			billboard_rl_female_layout_txt.setTextColor(myColors.getColor(R.color.tab_txt_nor));
			billboard_rl_love_layout_txt.setTextColor(myColors.getColor(R.color.tab_txt));
			billboard_rl_smile_layout_txt.setTextColor(myColors.getColor(R.color.tab_txt_nor));
			billboard_rl_persion_layout_txt.setTextColor(myColors.getColor(R.color.tab_txt_nor));
			billboard_rl_smile_coin_layout_txt.setTextColor(myColors.getColor(R.color.tab_txt_nor));
			break;
		case 4:
			billboard_rl_men_layout_img.setBackgroundResource(R.drawable.men_pd_nor);
			billboard_rl_female_layout_img.setBackgroundResource(R.drawable.female_pd_nor);
			billboard_rl_love_layout_img.setBackgroundResource(R.drawable.love_pd_nor);
			billboard_rl_smile_layout_img.setBackgroundResource(R.drawable.fire_press);
			billboard_rl_persion_layout_img.setBackgroundResource(R.drawable.platform_nor);
			billboard_rl_smile_coin_layout_img.setBackgroundResource(R.drawable.gold_nor);
			
			billboard_rl_men_layout_txt.setTextColor(myColors.getColor(R.color.tab_txt_nor));
			billboard_rl_female_layout_txt.setTextColor(myColors.getColor(R.color.tab_txt_nor));
			billboard_rl_love_layout_txt.setTextColor(myColors.getColor(R.color.tab_txt_nor));
			billboard_rl_smile_layout_txt.setTextColor(myColors.getColor(R.color.tab_txt));
			billboard_rl_persion_layout_txt.setTextColor(myColors.getColor(R.color.tab_txt_nor));
			billboard_rl_smile_coin_layout_txt.setTextColor(myColors.getColor(R.color.tab_txt_nor));
			break;
		case 5:
			billboard_rl_men_layout_img.setBackgroundResource(R.drawable.men_pd_nor);
			billboard_rl_female_layout_img.setBackgroundResource(R.drawable.female_pd_nor);
			billboard_rl_love_layout_img.setBackgroundResource(R.drawable.love_pd_nor);
			billboard_rl_smile_layout_img.setBackgroundResource(R.drawable.fire_nor);
			billboard_rl_persion_layout_img.setBackgroundResource(R.drawable.platform_press);
			billboard_rl_smile_coin_layout_img.setBackgroundResource(R.drawable.gold_nor);
			
			billboard_rl_men_layout_txt.setTextColor(myColors.getColor(R.color.tab_txt_nor));
			billboard_rl_female_layout_txt.setTextColor(myColors.getColor(R.color.tab_txt_nor));
			billboard_rl_love_layout_txt.setTextColor(myColors.getColor(R.color.tab_txt_nor));
			billboard_rl_smile_layout_txt.setTextColor(myColors.getColor(R.color.tab_txt_nor));
			billboard_rl_persion_layout_txt.setTextColor(myColors.getColor(R.color.tab_txt));
			billboard_rl_smile_coin_layout_txt.setTextColor(myColors.getColor(R.color.tab_txt_nor));
			break;

		default:
			break;
		}
		
		// Shows the rows this board already holds, cached or loaded earlier, at once, before the
		// network reply comes back.
		refreshData();
		//设置选中类型了，请求数据
		requestData(selectType,"1",SortOption,isRefresh);
	}
	
	/**
	 * 请求数据
	 * @param position 请求数据类型
	 * @param page 页码
	 */
	private void requestData(int position, String page,String unitType,int isRequest) {
		// Turns a board index into the matching HttpUtilNew ranking call with the period, the page
		// as a string, mHandler for the reply and isRequest, which mHandler later compares with
		// msg.arg1; boards 0 and 1 share getRankingFlowersList and differ only in its second
		// argument, "1" for board 0 and "0" for board 1, and indices outside 0 to 5 send nothing.
		switch (position) {
		case 0:		//鲜花
			HttpUtilNew.getInstents(mContext).getRankingFlowersList(mContext, "1", unitType, page, mHandler, isRequest);
			break;
		case 1: //红花
			HttpUtilNew.getInstents(mContext).getRankingFlowersList(mContext, "0", unitType, page, mHandler, isRequest);
			break;
		case 2:
			HttpUtilNew.getInstents(mContext).getRankingRewardList(mContext, unitType, page, mHandler, isRequest);
			break;
		case 3:
			HttpUtilNew.getInstents(mContext).getRankingLoveList(mContext, unitType, page, mHandler, isRequest);
			break;
		case 4:
			HttpUtilNew.getInstents(mContext).getRankingHotList(mContext, unitType, page, mHandler, isRequest);
			break;
		case 5:
			HttpUtilNew.getInstents(mContext).getRankingPraiseList(mContext, unitType, page, mHandler, isRequest);
			break;
		default:
			break;
		}
	}
	/**
	 * 更新数据
	 * @param data
	 */
	protected void updateData(JokeListBean.JokeData data) {
		//设置页数
		if (!data.getPageNumber().equals("")) {
			// An empty pageNumber keeps the previous page; any other value must parse as an int or
			// parseInt throws NumberFormatException. For example pageNumber "2" and pageCount "5"
			// give thisPageHot 2 and maxPageHot 5, so the next onLoad asks for page 3.
			thisPageHot = Integer.parseInt(data.getPageNumber());
		}
		if (!data.getPageCount().equals("")) {
			maxPageHot = Integer.parseInt(data.getPageCount());
		}

		// Appends only; mHandler has already cleared listHot for a refresh reply, so page 1
		// replaces the rows and later pages extend them.
		listHot.addAll(data.getList());
		// Refreshes the board selected now, which need not be the hot board if the tab changed
		// while the request was pending; listHot keeps the rows either way.
		refreshData();
	}
	

	/**
	 * 更新点赞数据
	 * @param data
	 */
	protected void updateDataPraise(RewardListBean.RewardList data) {
		//设置页数
		if (!data.getPageNumber().equals("")) {
			// Same page bookkeeping as the hot board, for the praise board (selectType 5).
			thisPagePraise= Integer.parseInt(data.getPageNumber());
		}
		if (!data.getPageCount().equals("")) {
			maxPagePraise = Integer.parseInt(data.getPageCount());
		}

		// mHandler clears listPraise first for refresh replies, so this append either starts the
		// list or extends it.
		listPraise.addAll(data.getList());
		refreshData();
	}
	
	/**
	 * 更新打赏数据
	 * @param data
	 */
	protected void updateDataReward(RewardListBean.RewardList data) {
		//设置页数
		if (!data.getPageNumber().equals("")) {
			// Page bookkeeping for the reward board (selectType 2); an empty string leaves the old
			// value.
			thisPageReward= Integer.parseInt(data.getPageNumber());
		}
		if (!data.getPageCount().equals("")) {
			maxPageReward = Integer.parseInt(data.getPageCount());
		}

		// listReward is the list bound by RLSmileCoinListAdapter in refreshData.
		listReward.addAll(data.getList());
		refreshData();
	}
	
	/**
	 * 更新情侣数据
	 * @param data
	 */
	protected void updateDataLove(RewardListBean.RewardList data) {
		//设置页数
		if (!data.getPageNumber().equals("")) {
			// Page bookkeeping for the love board (selectType 3).
			thisPageLove= Integer.parseInt(data.getPageNumber());
		}
		if (!data.getPageCount().equals("")) {
			maxPageLove = Integer.parseInt(data.getPageCount());
		}

		listLove.addAll(data.getList());
		refreshData();
	}
	
	
	/**
	 * 更新男神数据
	 * @param data
	 */
	protected void updateDataMen(RewardListBean.RewardList data) {
		//设置页数
		if (!data.getPageNumber().equals("")) {
			// Page bookkeeping for the men board (selectType 1).
			thisPageMen= Integer.parseInt(data.getPageNumber());
		}
		if (!data.getPageCount().equals("")) {
			maxPageMen = Integer.parseInt(data.getPageCount());
		}

		listMen.addAll(data.getList());
		refreshData();
	}
	
	
	/**
	 * 更新女神数据
	 * @param data
	 */
	protected void updateDataFemale(RewardListBean.RewardList data) {
		//设置页数
		if (!data.getPageNumber().equals("")) {
			// Page bookkeeping for the flower board (selectType 0), the board shown first.
			thisPageFemale= Integer.parseInt(data.getPageNumber());
		}
		if (!data.getPageCount().equals("")) {
			maxPageFemale = Integer.parseInt(data.getPageCount());
		}

		listFemale.addAll(data.getList());
		refreshData();
	}
	
	
	/**
	 * 更新界面数据
	 */
	private void refreshData() {
		// First display of a board creates its adapter on its list and sets it; after a board
		// switch the existing adapter is set again and needRefresh cleared; otherwise
		// notifyDataSetChanged redraws it. When an adapter is created, needRefresh is left as it
		// was, so the next call for that board, usually from its reply, sets the adapter once more
		// before clearing the flag.
		switch (selectType) {
		case 0:
			if (adapterFemale == null) {
				adapterFemale = new RLFemaleListAdapter(mContext, listFemale);
				billboardList.setAdapter(adapterFemale);
			} else {
				if (needRefresh) {
					billboardList.setAdapter(adapterFemale);
					needRefresh = false;
				}else {
					adapterFemale.notifyDataSetChanged();
				}
			}
			break;
		case 1:
			if (adapterMen == null) {
				adapterMen = new RLMenListAdapter(mContext, listMen);
				billboardList.setAdapter(adapterMen);
			} else {
				if (needRefresh) {
					billboardList.setAdapter(adapterMen);
					needRefresh = false;
				}else {
					adapterMen.notifyDataSetChanged();
				}
			}
			break;
		case 2:
			if (adapterCoin == null) {
				// Board 2 is bound to listReward, not to a list named after coins.
				adapterCoin = new RLSmileCoinListAdapter(mContext, listReward);
				billboardList.setAdapter(adapterCoin);
			} else {
				if (needRefresh) {
					billboardList.setAdapter(adapterCoin);
					needRefresh = false;
				}else {
					adapterCoin.notifyDataSetChanged();
				}
			}
			break;
		case 3:
			if (adapterLove == null) {
				adapterLove = new RLLoveListAdapter(mContext, listLove);
				billboardList.setAdapter(adapterLove);
			} else {
				if (needRefresh) {
					billboardList.setAdapter(adapterLove);
					needRefresh = false;
				}else {
					adapterLove.notifyDataSetChanged();
				}
			}
			break;
		case 4:
			if (adapter == null) {
				adapter = new RLSmileListAdapter(mContext, listHot);
				billboardList.setAdapter(adapter);
			} else {
				if (needRefresh) {
					billboardList.setAdapter(adapter);
					needRefresh = false;
				}else {
					adapter.notifyDataSetChanged();
				}
			}
			break;
		case 5:
			if (adapterPersion == null) {
				// Board 5 is bound to listPraise.
				adapterPersion = new RLPersionListAdapter(mContext, listPraise);
				billboardList.setAdapter(adapterPersion);
			} else {
				if (needRefresh) {
					billboardList.setAdapter(adapterPersion);
					needRefresh = false;
				}else {
					adapterPersion.notifyDataSetChanged();
				}
			}
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * Asks for the next page only while the board's current page is below its last page, passing
	 * isMore so the reply is appended; otherwise it just hides the loading footer, and an unknown
	 * selectType leaves the footer as it is.
	 */
	@Override
	public void onLoad() {
		switch (selectType) {
		case 0:
			if (thisPageFemale < maxPageFemale) {
				// The page string is built left to right, so thisPageFemale 2 becomes 2 + 1 = 3
				// and then "3".
				requestData(selectType,thisPageFemale + 1 + "",SortOption,isMore);
			} else {
				myRefreshListView.setLoading(false);
			}
			break;
		case 1:
			if (thisPageMen <maxPageMen) {
				requestData(selectType,thisPageMen + 1 + "",SortOption,isMore);
			} else {
				// With thisPageMen equal to maxPageMen, for example 3 and 3, no request goes out
				// and the footer is hidden here.
				myRefreshListView.setLoading(false);
			}
			break;
		case 2:
			if (thisPageReward <maxPageReward) {
				requestData(selectType,thisPageReward + 1 + "",SortOption,isMore);
			} else {
				myRefreshListView.setLoading(false);
			}
			break;
		case 3:
			if (thisPageLove <maxPageLove) {
				requestData(selectType,thisPageLove + 1 + "",SortOption,isMore);
			} else {
				myRefreshListView.setLoading(false);
			}
			break;
		case 4:
			if (thisPageHot <maxPageHot) {
				requestData(selectType,thisPageHot + 1 + "",SortOption,isMore);
			} else {
				myRefreshListView.setLoading(false);
			}
			break;
		case 5:
			if (thisPagePraise <maxPagePraise) {
				requestData(selectType,thisPagePraise + 1 + "",SortOption,isMore);
			} else {
				myRefreshListView.setLoading(false);
			}
			break;
		default:
			break;
		}
	}
	/**
	 * Pull-to-refresh reloads page 1 of the current board and period; mHandler stops the spinner
	 * on any reply, error included.
	 */
	@Override
	public void onRefresh() {
		requestData(selectType,"1",SortOption,isRefresh);
	}
	
	@Override
	public void onDestroy() {
		// Saves the three cached boards for the next initView; listHot is saved even when empty,
		// while empty praise and reward lists are skipped, leaving whatever was stored for them
		// before.
		super.onDestroy();
		//保存请求数据缓存
		if (listHot != null) {
			SharepreferenceUtil.saveObject(listHot, mContext, SharepreferenceUtil.RANKING_LIST_BEAN, SharepreferenceUtil.RANKING_HOT_LIST_BEAN_INFO);
		}
		// listPraise is never reassigned from its initializer, so only the emptiness test decides
		// whether it is saved.
		if (listPraise != null && !listPraise.isEmpty()) {
			SharepreferenceUtil.saveObject(listPraise, mContext, SharepreferenceUtil.RANKING_LIST_BEAN, SharepreferenceUtil.RANKING_HERO_LIST_BEAN_INFO);
		}
		if (listReward != null && !listReward.isEmpty()) {
			SharepreferenceUtil.saveObject(listReward, mContext, SharepreferenceUtil.RANKING_LIST_BEAN, SharepreferenceUtil.RANKING_RICH_LIST_BEAN_INFO);
		}
	}

	/**
	 * 自定义的handler
	 */
	private Handler mHandler = new Handler() {
		// Runs on the thread whose Looper this Handler was bound to when the fragment was created,
		// so list and adapter changes below happen there.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Any reply, success or error, ends a pull-to-refresh spinner.
			if (myRefreshListView!= null && myRefreshListView.isRefreshing()) {
				myRefreshListView.setRefreshing(false);
			}
			// The loading footer is cleared on errors and on load-more replies (arg1 equal to
			// isMore); a page-1 reply leaves it alone.
			if (myRefreshListView != null && (msg.what == HttpUtilNew.ERROR || msg.arg1 == isMore)) {
				myRefreshListView.setLoading(false);
			}
			
			// msg.what names the board that answered, which may differ from the one shown now;
			// that board's list is updated either way.
			switch (msg.what) {
			case HttpUtilNew.RANKING_MEN_LIST:			//请求红花榜成功
				RewardListBean beanMen = (RewardListBean)msg.obj;
				// A reply counts only when the object exists, success is the string "true" and
				// data is present; otherwise the server's error message is toasted, and a null
				// object shows nothing.
				if (beanMen != null && beanMen.success.equals("true") && beanMen.getData() != null) {
					//刷新
					if (msg.arg1 == isRefresh) {
						// Refresh replies replace the list: it is cleared here and updateDataMen
						// then appends page 1.
						listMen.clear();
					}
					updateDataMen(beanMen.getData());
				} else {
					if (beanMen != null) {
						T.showShort(mContext, beanMen.getErrorMessage());
					}
				}
				break;
			// Fills listFemale, shown by board 0.
			case HttpUtilNew.RANKING_FEMALE_LIST:			//请求鲜花榜成功
				RewardListBean beanFemale = (RewardListBean)msg.obj;
				if (beanFemale != null && beanFemale.success.equals("true") && beanFemale.getData() != null) {
					//刷新
					if (msg.arg1 == isRefresh) {
						listFemale.clear();
					}
					updateDataFemale(beanFemale.getData());
				} else {
					if (beanFemale != null) {
						T.showShort(mContext, beanFemale.getErrorMessage());
					}
				}
				break;
			// Fills listLove, shown by board 3.
			case HttpUtilNew.RANKING_LOVE_LIST:			//请求情侣榜成功
				RewardListBean beanLove = (RewardListBean)msg.obj;
				if (beanLove != null && beanLove.success.equals("true") && beanLove.getData() != null) {
					//刷新
					if (msg.arg1 == isRefresh) {
						listLove.clear();
					}
					updateDataLove(beanLove.getData());
				} else {
					if (beanLove != null) {
						T.showShort(mContext, beanLove.getErrorMessage());
					}
				}
				break;
			// The hot board uses JokeListBean instead of RewardListBean, and updateData fills
			// listHot for board 4.
			case HttpUtilNew.RANKING_HOT_LIST:			//请求热榜成功
				JokeListBean bean = (JokeListBean)msg.obj;
				if (bean != null && bean.success.equals("true") && bean.getData() != null) {
					//刷新
					if (msg.arg1 == isRefresh) {
						listHot.clear();
					}
					updateData(bean.getData());
				} else {
					if (bean != null) {
						T.showShort(mContext, bean.getErrorMessage());
					}
				}
				break;
			// Fills listPraise for board 5, one of the three boards saved in onDestroy.
			case HttpUtilNew.RANKING_PRAISE_LIST:			//请求点赞榜成功
				RewardListBean beanPraise = (RewardListBean)msg.obj;
				if (beanPraise != null && beanPraise.success.equals("true") && beanPraise.getData() != null) {
					//刷新
					if (msg.arg1 == isRefresh) {
						listPraise.clear();
					}
					updateDataPraise(beanPraise.getData());
				} else {
					if (beanPraise != null) {
						T.showShort(mContext, beanPraise.getErrorMessage());
					}
				}
				break;
				
			// Fills listReward for board 2, also saved in onDestroy.
			case HttpUtilNew.RANKING_REWARD_LIST:			//请求打赏榜成功
				RewardListBean beanReward = (RewardListBean)msg.obj;
				if (beanReward != null && beanReward.success.equals("true") && beanReward.getData() != null) {
					//刷新
					if (msg.arg1 == isRefresh) {
						listReward.clear();
					}
					updateDataReward(beanReward.getData());
				} else {
					if (beanReward != null) {
						T.showShort(mContext, beanReward.getErrorMessage());
					}
				}
				break;
				
				
			//请求失败或服务器异常
			case HttpUtilNew.ERROR:
				// Errors only show a toast; lists and page counters keep their last values, so the
				// board keeps showing its previous rows.
				T.showShort(mContext, "网络异常");
				break;
			default:
				break;
			}
		}
	};
}
