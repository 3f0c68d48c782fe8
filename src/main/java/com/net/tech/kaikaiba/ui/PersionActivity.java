/*
 * Shows one member's profile page: a header with avatar, nickname, signature, gender, age and a
 * favorite toggle, above three tabs of that member's releases (jokes in a list, showtime posts in
 * a staggered grid, activities in a list). Startup reads the member from the intent, asks
 * HttpUtilNew for the profile, whose reply comes back through handler, and for page 1 of the
 * selected tab, whose reply comes back through mHandler. Each tab owns an item list, an adapter
 * that refreshData builds once, and a current and max page pair; updateData* sets that pair from
 * each reply, and pull-up loading or grid scrolling reads it before asking for the next page.
 * selectType decides which tab every request and listener acts on, so it is set before imgDisplay
 * or requestData runs.
 */
package com.net.tech.kaikaiba.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.etsy.android.grid.StaggeredGridView;
import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.bean.BaseBean;
import com.net.tech.kaikaiba.bean.BaseDataBean;
import com.net.tech.kaikaiba.bean.Member;
import com.net.tech.kaikaiba.bean.PersionMemberBean;
import com.net.tech.kaikaiba.bean.ReleaseActivityBean;
import com.net.tech.kaikaiba.bean.ReleaseActivityListBean;
import com.net.tech.kaikaiba.bean.ReleaseJokeBean;
import com.net.tech.kaikaiba.bean.ReleaseJokeListBean;
import com.net.tech.kaikaiba.bean.ReleaseShowTimeBean;
import com.net.tech.kaikaiba.bean.ReleaseShowTimeListBean;
import com.net.tech.kaikaiba.bean.ShowTimeMemberBean;
import com.net.tech.kaikaiba.http.HttpUtilNew;
import com.net.tech.kaikaiba.myview.RefreshLayout;
import com.net.tech.kaikaiba.ui.adapter.PersionCRShowTimeAdapter;
import com.net.tech.kaikaiba.ui.adapter.PersionReleaseActivityListAdapter;
import com.net.tech.kaikaiba.ui.adapter.PersionReleaseSmileListAdapter;
import com.net.tech.kaikaiba.util.SettingSRLayout;
import com.net.tech.kaikaiba.util.SharepreferenceUtil;
import com.net.tech.kaikaiba.util.T;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 个人主页
 */
public class PersionActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener,
		AdapterView.OnItemClickListener {
	private Context mContext;
	private ImageView persion_info_display_icon_img;
	private TextView persion_info_display_nickname,persion_gender_number,persion_sign;
	private ImageView isFavorite_img,persion_gender_img;
	private SwipeRefreshLayout swipeRefreshLayout_showtime;
	private RelativeLayout top_tab_joke_layout,top_tab_showtime_layout,top_tab_activity_layout ;
	private LinearLayout persion_info_display_layout;
	private ImageView top_tab_joke_img,top_tab_showtime_img,top_tab_activity_img;
	private DisplayImageOptions options;
	private ListView release_list_joke;
	private StaggeredGridView release_list_showtime;
	private ListView release_list_activity;
	private View headView;

	/**
	 * Set only when the intent carries a serialized "member"; used to fill the header before the
	 * profile reply arrives.
	 */
	private ShowTimeMemberBean.ShowTimeMember.ShowTimeMemberSingle member;
	/**
	 * Profile from the MEMBER_INFO reply; the favorite toggle reads and rewrites its isFavorite
	 * value, so it stays null until refreshDtat runs.
	 */
	private PersionMemberBean.PersionMember bean;

	private RefreshLayout swipeRefreshLayout_joke,swipeRefreshLayout_activity;
	private PersionReleaseSmileListAdapter jokeAdapter;
	private PersionCRShowTimeAdapter showTimeAdapter;
	private PersionReleaseActivityListAdapter activityAdapter;

	/**
	 * Member id sent with the profile request and with every release page request; set once in
	 * initData.
	 */
	private String smileID;
	/**
	 * One listener instance is shared by every displayImage call in this activity.
	 */
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	private List<ReleaseJokeBean> lisJoke  = new ArrayList<ReleaseJokeBean>();
	private List<ReleaseShowTimeBean> lisShowtime  = new ArrayList<ReleaseShowTimeBean>();
	private List<ReleaseActivityBean> listActivity = new ArrayList<ReleaseActivityBean>();
	
	/**
	 * Flags passed as the last argument of requestData; mHandler compares msg.arg1 with isRefresh,
	 * so a reply tagged 0 replaces the tab's list and any other value appends to it.
	 */
	public int isRefresh = 0;
	public int isMore = 1;

	/**
	 * Current and max pages both start at 1, so paging stays off (1 < 1 is false) until a reply
	 * reports a larger page count.
	 */
	private int thisPageJoke = 1;
	private int maxPageJoke = 1;
	private int thisPageShowtime = 1;
	private int maxPageShowtime = 1;
	private int thisPageActivity = 1;
	private int maxPageActivity = 1;

	/**
	 * Selected tab: 0 jokes, 1 showtime, 2 activities. Starting at 0 makes initData build and load
	 * the joke tab first.
	 */
	private int selectType = 0;
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_persion_new);
		mContext = this;
		// initView must run before initData, because initData writes the intent prefill into
		// header views that initView looks up.
		initView();
		initData();
	}
	private void initData() {
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.icon_default_img) // resource or drawable
		.showImageForEmptyUri(R.drawable.icon_default_img) // resource or drawable
		.showImageOnFail(R.drawable.icon_default_img) // resource or drawable
		.bitmapConfig(Bitmap.Config.RGB_565)
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.build();
		// A serialized member lets the header show avatar, nickname and signature at once; without
		// it only the "smileid" string extra is read and the header waits for the profile reply.
		// Both paths request the full profile.
		member = (ShowTimeMemberBean.ShowTimeMember.ShowTimeMemberSingle) getIntent().getSerializableExtra("member");
		if(member!=null){
			ImageLoader.getInstance().displayImage(member.getSmallPhotoUrl(), persion_info_display_icon_img, options, animateFirstListener);
			persion_info_display_nickname.setText(member.getNickname());
			persion_sign.setText(member.getSignature());
			smileID = member.getSmileID();
			requestData(member.getSmileID());
		}else{
			smileID = getIntent().getStringExtra("smileid");
			requestData(smileID);
		}
		// Builds the default tab's adapter and adds the header to its list before page 1 is
		// requested, so the first reply has an adapter to notify.
		refreshData();
		//请求当前分类的第一页
		requestData(selectType,"1",isRefresh);
	}

	/**
	 * Maps tab 0, 1, 2 to the category strings "1", "2", "3"; any other selectType sends nothing.
	 * The page travels as a decimal string, and isRequest tags the reply as refresh or append;
	 * every reply goes to mHandler.
	 */
	private void requestData(int selectType,String page,int isRequest) {
		String token = SharepreferenceUtil.getUserAccessToken(mContext);
		//0  心情笑话   1 秀时光   2 活动
		switch (selectType) {
		case 0:
			HttpUtilNew.getInstents(mContext).getMemberRelease(mContext, token,"",smileID, "1", page, mHandler,isRequest);
			break;
		case 1:
			HttpUtilNew.getInstents(mContext).getMemberRelease(mContext, token,"",smileID, "2", page, mHandler,isRequest);
			break;
		case 2:
			HttpUtilNew.getInstents(mContext).getMemberRelease(mContext, token,"",smileID, "3", page, mHandler,isRequest);
			break;

		default:
			break;
		}
	}

	private void initView() {
		initActionBar();
		title.setTextColor(getResources().getColor(R.color.white));
		action_bar_title_bg.setBackgroundResource(R.drawable.smile_bar_top_tab_bg);
		backImg.setOnClickListener(this);
		
		// The joke and activity containers are RefreshLayout, which adds pull-up loading; the
		// showtime container is a plain SwipeRefreshLayout and pages through onScroll instead.
		swipeRefreshLayout_joke = (RefreshLayout) findViewById(R.id.swipeRefreshLayout_joke);
		swipeRefreshLayout_showtime = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout_showtime);
		swipeRefreshLayout_activity = (RefreshLayout) findViewById(R.id.swipeRefreshLayout_activity);
		SettingSRLayout.SRLayoutSet(swipeRefreshLayout_joke);
		SettingSRLayout.SRLayoutSet(swipeRefreshLayout_showtime);
		SettingSRLayout.SRLayoutSet(swipeRefreshLayout_activity);
		// Both listener setups call methods on the three layouts, so they run only after those
		// layouts are found.
		setLondingListener();
		setRefreshListener();
		release_list_joke = (ListView) findViewById(R.id.release_list_joke);
		release_list_showtime = (StaggeredGridView)findViewById(R.id.release_list_showtime);
		// Only the showtime grid routes scroll and item clicks to this activity.
		release_list_showtime.setOnScrollListener(this);
		release_list_showtime.setOnItemClickListener(this);
		
		release_list_activity = (ListView) findViewById(R.id.release_list_activity);

		//上部view
		headView = LayoutInflater.from(mContext).inflate(R.layout.persion_top, null);
		persion_info_display_layout = (LinearLayout)headView.findViewById(R.id.persion_info_display_layout);
		// The profile block stays invisible until refreshDtat applies a profile, even after the
		// intent prefill has filled its views.
		persion_info_display_layout.setVisibility(View.INVISIBLE);
		persion_info_display_icon_img = (ImageView)headView.findViewById(R.id.persion_info_display_icon_img);
		persion_info_display_nickname = (TextView) headView.findViewById(R.id.persion_info_display_nickname);
		persion_gender_img = (ImageView) headView.findViewById(R.id.persion_gender_img);
		persion_gender_number = (TextView)headView.findViewById(R.id.persion_gender_number);
		persion_sign = (TextView) headView.findViewById(R.id.persion_sign);
		isFavorite_img = (ImageView)headView.findViewById(R.id.isFavorite_img);
		isFavorite_img.setOnClickListener(this);
		//初始化 各个选择按钮
		top_tab_joke_layout = (RelativeLayout)headView.findViewById(R.id.top_tab_joke_layout);
		top_tab_showtime_layout = (RelativeLayout)headView.findViewById(R.id.top_tab_showtime_layout);
		top_tab_activity_layout = (RelativeLayout)headView.findViewById(R.id.top_tab_activity_layout);

		top_tab_joke_img = (ImageView)headView.findViewById(R.id.top_tab_joke_img);
		top_tab_showtime_img = (ImageView)headView.findViewById(R.id.top_tab_showtime_img);
		top_tab_activity_img = (ImageView)headView.findViewById(R.id.top_tab_activity_img);

		top_tab_joke_layout.setOnClickListener(this);
		top_tab_showtime_layout.setOnClickListener(this);
		top_tab_activity_layout.setOnClickListener(this);

		title_back_but.setBackgroundResource(R.drawable.but_title_white_back);
	}
	private void setRefreshListener() {
		// Every pull-down asks for page "1" of the selected tab with isRefresh, so mHandler
		// empties that tab's list before adding the new page.
		swipeRefreshLayout_joke.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				requestData(selectType,"1",isRefresh);
			}
		});
		swipeRefreshLayout_showtime.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				requestData(selectType,"1",isRefresh);
			}
		});
		swipeRefreshLayout_activity.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				requestData(selectType,"1",isRefresh);
			}
		});
	}
	private void setLondingListener() {
		// Pull-up asks for thisPage+1 only while it is below the max: page 2 of 4 requests "3",
		// while page 4 of 4 just ends the loading indicator. The showtime grid gets no load
		// listener here.
		swipeRefreshLayout_joke.setOnLoadListener(new RefreshLayout.OnLoadListener() {
			@Override
			public void onLoad() {
				if(thisPageJoke<maxPageJoke){
					requestData(selectType,(thisPageJoke+1)+"",isMore);
				}else{
					swipeRefreshLayout_joke.setLoading(false);
				}
			}
		});
		swipeRefreshLayout_activity.setOnLoadListener(new RefreshLayout.OnLoadListener() {
			@Override
			public void onLoad() {
				if(thisPageActivity<maxPageActivity){
					requestData(selectType,(thisPageActivity+1)+"",isMore);
				}else{
					swipeRefreshLayout_activity.setLoading(false);
				}
			}
		});
	}
	/**
	 * 动态切换图片显示
	 * @param type
	 */
	public void imgDisplay(int type){
		// Runs on every tab switch, ahead of any refreshData call that may add this same header to
		// another list.
		PersionActivityNew.detachHeadView(headView);
		switch (type) {
		case 0:
			top_tab_joke_img.setVisibility(View.VISIBLE);
			top_tab_showtime_img.setVisibility(View.GONE);
			top_tab_activity_img.setVisibility(View.GONE);
			swipeRefreshLayout_joke.setVisibility(View.VISIBLE);
			swipeRefreshLayout_showtime.setVisibility(View.GONE);
			swipeRefreshLayout_activity.setVisibility(View.GONE);
			// A tab is built and loaded only on its first visit, when it has neither adapter nor
			// items; later visits just show what it already holds.
			if(jokeAdapter==null&&lisJoke.isEmpty()){
				refreshData();
				requestData(selectType,"1",isRefresh);
			}
			break;
		case 1:
			top_tab_joke_img.setVisibility(View.GONE);
			top_tab_showtime_img.setVisibility(View.VISIBLE);
			top_tab_activity_img.setVisibility(View.GONE);
			swipeRefreshLayout_joke.setVisibility(View.GONE);
			swipeRefreshLayout_showtime.setVisibility(View.VISIBLE);
			swipeRefreshLayout_activity.setVisibility(View.GONE);
			if(showTimeAdapter==null&&lisShowtime.isEmpty()){
				refreshData();
				requestData(selectType,"1",isRefresh);
			}
			break;
		case 2:
			top_tab_joke_img.setVisibility(View.GONE);
			top_tab_showtime_img.setVisibility(View.GONE);
			top_tab_activity_img.setVisibility(View.VISIBLE);
			swipeRefreshLayout_joke.setVisibility(View.GONE);
			swipeRefreshLayout_showtime.setVisibility(View.GONE);
			swipeRefreshLayout_activity.setVisibility(View.VISIBLE);
			if(activityAdapter==null&&listActivity.isEmpty()){
				refreshData();
				requestData(selectType,"1",isRefresh);
			}
			break;
		default:
			break;
		}
	}


	@Override
	public void onClick(View v) {
		// Tab clicks set selectType before imgDisplay, because imgDisplay's first-load request
		// reads it.
		switch (v.getId()) {
		case R.id.title_back_but_layout:
			finish();
			break;
		case R.id.isFavorite_img:
			// The request goes out only for a logged-in user. isFavorite "0" means not followed
			// and triggers an add; any other value is passed to the delete request as the favorite
			// id.
			if(SharepreferenceUtil.checkLogin(mContext)){
				String token = SharepreferenceUtil.getUserAccessToken(mContext);
				if(bean.getIsFavorite().equals("0")){
					this.getMemberFavoritesAdd(token,"0");
				}else{
					this.getMemberFavoritesDelete(token,bean.getIsFavorite());
				}
			}
			break;
		case R.id.top_tab_joke_layout:
			selectType = 0;
			imgDisplay(0);
			break;
		case R.id.top_tab_showtime_layout:
			selectType = 1;
			imgDisplay(1);
			break;
		case R.id.top_tab_activity_layout:
			selectType = 2;
			imgDisplay(2);
			break;
		default:
			break;
		}
	}
	
		 /**
	     * 加入关注
	     * @param token
	     * @param sourceType 来源类型
	     */
	    public void getMemberFavoritesAdd(String token,String sourceType) {
	    	String smileId = bean.getSmileID();
	    	// The reply arrives at handler as MEMBER_FAVORITES_ADD.
	    	HttpUtilNew.getInstents(mContext).getMemberFavoritesAdd(mContext, token, sourceType, smileId, handler);
		}
	 /**
	     * 取消喜欢
	     * @param token
	     * @param favoriteID 收藏ID
	     */
	    public void getMemberFavoritesDelete(String token,String favoriteID) {
	    	// The reply arrives at handler as MEMBER_FAVORITES_DELETE.
	    	HttpUtilNew.getInstents(mContext).getMemberFavoritesDelete(mContext, token, favoriteID, handler);
	    }
	    /**
	     * 请求会员个人资料
	     * @param smileID
	     */
	    private void requestData(String smileID) {
	    	String token = SharepreferenceUtil.getUserAccessToken(mContext);
	    	// The reply arrives at handler as MEMBER_INFO, which applies it through refreshDtat.
	    	HttpUtilNew.getInstents(mContext).getMemberInfo(mContext, token, smileID, handler);
	    }
    /**
     * Handles profile and favorite replies; msg.obj carries the parsed bean, and the views change
     * only when its success field equals "true".
     */
    private Handler handler = new Handler(){
    	@Override
    	public void handleMessage(Message msg) {
    		super.handleMessage(msg);
    		switch (msg.what) {
                case HttpUtilNew.MEMBER_INFO:
                /*会员资料*/
                	{
                		PersionMemberBean memberbean = (PersionMemberBean) msg.obj;
                		if(memberbean!=null&&memberbean.success.equals("true")&&memberbean.getData()!=null){
                			refreshDtat(memberbean.getData());
                		}
                	}
                	break;
                case HttpUtilNew.MEMBER_FAVORITES_ADD:
                /*关注*/
	    			if(msg!=null){
	    				BaseDataBean basebean = (BaseDataBean) msg.obj;
	    				if(basebean.success.equals("true")){
	    					//如果成功
	    					isFavorite_img.setImageResource(R.drawable.collection_pre);
	    					// The add reply's data becomes the new isFavorite value, so the next
	    					// click sends it as the favorite id to delete.
	    					bean.setIsFavorite(basebean.getData());
	    					T.showShort(mContext, "添加喜欢成功");
	    				}else{
	    					if(basebean!=null){
	    						T.showShort(mContext, basebean.getErrorMessage());
	    					}
	    				}
	    			}
	    			break;
	    			
                case HttpUtilNew.MEMBER_FAVORITES_DELETE:
                /*取消关注*/
	    			if(msg!=null){
	    			    BaseBean basebean = (BaseBean) msg.obj;
	    				if(basebean.success.equals("true")){
	    					//如果成功
	    					isFavorite_img.setImageResource(R.drawable.fouce_nor);
	    					// Resetting to "0" makes the next click add the favorite again.
	    					bean.setIsFavorite("0");
	    					T.showShort(mContext, "取消喜欢成功");
	    				}else{
	    					if(basebean!=null){
	    						T.showShort(mContext, basebean.getErrorMessage());
	    					}
	    				}
	    			}
	    			break;
			}
    	};
    };
	/**
	 * Handles release page replies for all three tabs, choosing the tab by msg.what.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			//结束下拉刷新状态
			if(swipeRefreshLayout_joke!=null&&swipeRefreshLayout_joke.isRefreshing()){
				swipeRefreshLayout_joke.setRefreshing(false);
			}
			if(swipeRefreshLayout_showtime!=null&&swipeRefreshLayout_showtime.isRefreshing()){
				swipeRefreshLayout_showtime.setRefreshing(false);
			}
			if(swipeRefreshLayout_activity!=null&&swipeRefreshLayout_activity.isRefreshing()){
				swipeRefreshLayout_activity.setRefreshing(false);
			}
			switch (msg.what) {
			case HttpUtilNew.MEMBER_CENTER_RELEASE_HANDLER_JOKE://心情笑话
				{
					ReleaseJokeListBean jokeBean = (ReleaseJokeListBean) msg.obj;
					// A joke page is applied when the response succeeds with data. Otherwise the
					// response goes to the error toast branch.
					if(jokeBean!=null&&jokeBean.success.equals("true")&&jokeBean.getData()!=null){
						// arg1 equal to isRefresh (0) marks a pull-down or first load, so the list
						// is emptied before the page is appended; any other value marks a
						// load-more reply, which ends the pull-up indicator instead.
						if(msg.arg1==isRefresh){
							lisJoke.clear();
						}else{
							swipeRefreshLayout_joke.setLoading(false);
						}
						updateDataJoke(jokeBean.getData());
						break;
					}
					// A failed load-more reply also ends the pull-up indicator, so the user can
					// pull again.
					if(msg.arg1!=isRefresh){
						swipeRefreshLayout_joke.setLoading(false);
					}
					if(jokeBean!=null){
						T.showShort(mContext, jokeBean.getErrorMessage());
					}
				}
				break;
			case HttpUtilNew.MEMBER_CENTER_RELEASE_HANDLER_SHOWTIME://秀时光
				{
					// Cleared on every showtime reply, success or not, so onScroll may request the
					// next page again.
					mHasRequestedMore = false;
					ReleaseShowTimeListBean showtimeBean = (ReleaseShowTimeListBean) msg.obj;
					// Like jokes, showtime pages are applied when the response succeeds with data.
					if(showtimeBean!=null&&showtimeBean.success.equals("true")&&showtimeBean.getData()!=null){
						// The grid has no pull-up indicator, so an append reply only adds items.
						if(msg.arg1==isRefresh){
							lisShowtime.clear();
						}
						updateDataShowtime(showtimeBean.getData());
						break;
					}
					if(showtimeBean!=null){
						T.showShort(mContext, showtimeBean.getErrorMessage());
					}
				}
				break;
			case HttpUtilNew.MEMBER_CENTER_RELEASE_HANDLER_ACTIVITY://活动
				{
					ReleaseActivityListBean activityBean = (ReleaseActivityListBean) msg.obj;
					// Unlike showtime, activity pages do not wait for the profile bean.
					if(activityBean!=null&&activityBean.success.equals("true")&&activityBean.getData()!=null){
						if(msg.arg1==isRefresh){
							listActivity.clear();
						}else{
							swipeRefreshLayout_activity.setLoading(false);
						}
						updateDataActivity(activityBean.getData());
						break;
					}
					if(activityBean!=null){
						T.showShort(mContext, activityBean.getErrorMessage());
					}
				}
				break;
			default:
				break;
			}
		}
	};
	protected void refreshDtat(PersionMemberBean.PersionMember data) {
		// Reveals the profile block and stores the profile so the favorite toggle can use it.
		persion_info_display_layout.setVisibility(View.VISIBLE);
		bean = data;
		//男
		if(data.getGender().equals("0")){
			persion_gender_img.setImageResource(R.drawable.men);//men  female
			persion_gender_number.setText(data.getAge());
		}else{
			persion_gender_img.setImageResource(R.drawable.female);//men  female
			persion_gender_number.setText(data.getAge());
		}
		if(data.getIsFavorite().equals("0")){
			isFavorite_img.setImageResource(R.drawable.fouce_nor);
		}else{
			isFavorite_img.setImageResource(R.drawable.collection_pre);
		}
		ImageLoader.getInstance().displayImage(bean.getSmallPhotoUrl(), persion_info_display_icon_img, options, animateFirstListener);
		persion_info_display_nickname.setText(bean.getNickname());
		persion_sign.setText(bean.getSignature());
		// Compares with the logged-in member saved in preferences: on one's own profile the
		// favorite button is hidden and the title is "个人主页", otherwise it is "TA的主页".
		Member member = (Member) SharepreferenceUtil.getObject(mContext, SharepreferenceUtil.LOGIN_MEMBER_BEAN, SharepreferenceUtil.LOGIN_MEMBER_BEAN_INFO);
		if(member!=null&&bean.getSmileID().equals(member.getSmileID())){
			isFavorite_img.setVisibility(View.GONE);
			title.setText("个人主页");
		}else{
			title.setText("TA的主页");
		}
	}

	protected void updateDataJoke(ReleaseJokeListBean.ReleaseJokeList data) {
		// An empty page string keeps the previous value. For example, pageNumber "2" and pageCount
		// "5" give thisPageJoke 2 and maxPageJoke 5, so pull-up can still fetch page 3; a
		// non-numeric value makes Integer.parseInt throw NumberFormatException.
		if(!data.getPageNumber().equals(""))
			thisPageJoke = Integer.parseInt(data.getPageNumber());
		if(!data.getPageCount().equals(""))
			maxPageJoke = Integer.parseInt(data.getPageCount());
		// Appends to the list the adapter already holds, so only that adapter needs to be notified.
		lisJoke.addAll(data.getList());
		if(jokeAdapter!=null){
			jokeAdapter.notifyDataSetChanged();
		}
	}
	protected void updateDataShowtime(ReleaseShowTimeListBean.ReleaseShowTimeList data) {
		// Same page parsing as the joke tab; onScroll reads these two values to decide on the next
		// page.
		if(!data.getPageNumber().equals(""))
			thisPageShowtime = Integer.parseInt(data.getPageNumber());
		if(!data.getPageCount().equals(""))
			maxPageShowtime = Integer.parseInt(data.getPageCount());
		lisShowtime.addAll(data.getList());
		if(showTimeAdapter!=null){
			showTimeAdapter.notifyDataSetChanged();
		}
	}
	protected void updateDataActivity(ReleaseActivityListBean.ReleaseActivityList data) {
		// Same page parsing; the activity load listener compares thisPageActivity with
		// maxPageActivity.
		if(!data.getPageNumber().equals(""))
			thisPageActivity = Integer.parseInt(data.getPageNumber());
		if(!data.getPageCount().equals(""))
			maxPageActivity = Integer.parseInt(data.getPageCount());
		listActivity.addAll(data.getList());
		if(activityAdapter!=null){
			activityAdapter.notifyDataSetChanged();
		}
	}
	private void refreshData() {
		// Builds each tab's adapter once over that tab's own list, so later addAll calls show up
		// after notifyDataSetChanged. The header is added before setAdapter, the order older
		// ListView versions require for header views.
		switch (selectType) {
		case 0://心情笑话
			if(jokeAdapter==null){
		         jokeAdapter = new PersionReleaseSmileListAdapter(mContext, lisJoke);
				release_list_joke.addHeaderView(headView);
		         release_list_joke.setAdapter(jokeAdapter);
			}else{
				jokeAdapter.notifyDataSetChanged();
			}
			break;
		case 1://秀时光
			if(showTimeAdapter==null){
				showTimeAdapter = new PersionCRShowTimeAdapter(mContext, lisShowtime);
				release_list_showtime.addHeaderView(headView);
				release_list_showtime.setAdapter(showTimeAdapter);
			}else{
				showTimeAdapter.notifyDataSetChanged();
			}
			break;
		case 2://活动
			if(activityAdapter==null){
				activityAdapter = new PersionReleaseActivityListAdapter(mContext, listActivity);
				release_list_activity.addHeaderView(headView);
				release_list_activity.setAdapter(activityAdapter);
			}else{
				activityAdapter.notifyDataSetChanged();
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Fades an image in over 500 ms only the first time its URI finishes loading; the static
	 * synchronized list records those URIs for every listener instance.
	 */
	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {
		
		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());
		
		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			// A null bitmap skips the animation and leaves the URI unrecorded, so a later
			// successful load still fades in.
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position 0 is the header view, so item positions are shifted by one: position 3 opens
		// lisShowtime.get(2).
		if(position<1){
			return;
		}
		// The chosen showtime bean is passed to the detail screen as the "bean" extra.
		Intent intent = new Intent(mContext, MyReleaseShowTimeDetialActivity.class);
		intent.putExtra("bean", lisShowtime.get(position-1));
		mContext.startActivity(intent);
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}
	/**
	 * True from the moment onScroll asks for a showtime page until mHandler receives a showtime
	 * reply, so the many scroll callbacks in between send only one request.
	 */
	private boolean mHasRequestedMore;
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (!mHasRequestedMore) {
			// Example: first visible item 10 with 6 visible gives 16; with 16 items in total the
			// end is reached, and if thisPageShowtime is 1 and maxPageShowtime is 3, page "2" is
			// requested.
			int lastInScreen = firstVisibleItem + visibleItemCount;
			if (lastInScreen >= totalItemCount && thisPageShowtime<maxPageShowtime) {
				mHasRequestedMore = true;
				onLoadMoreItems();
			}
		}
	}

	private void onLoadMoreItems() {
		// The next page comes from the last applied showtime page, so page 2 becomes "3", and the
		// reply is tagged isMore so it appends.
		requestData(selectType,(thisPageShowtime+1)+"",isMore);
	}

}
