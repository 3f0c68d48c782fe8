/*
 * Shows one activity, chosen by the "activityID" intent extra, as a header and a paged list. The
 * header holds the cover image, the participant count and a strip of member icons. Below it is a
 * list of participations that can be sorted by newest or by most liked. Every request goes through
 * HttpUtilNew with mHandler, and handleMessage sends each reply by msg.what to refreshActivity,
 * refreshMember or updateData. updateData stores the paging state in thisPage and maxPage, and
 * onLoad reads it to ask for the next page. A refresh reply replaces activityBeanList, while a
 * load-more reply appends to it; orderBySelect carries the chosen sort into every later list
 * request.
 */
package com.net.tech.kaikaiba.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.bean.ActivityDetailBean;
import com.net.tech.kaikaiba.bean.ActivityDetailListBean;
import com.net.tech.kaikaiba.bean.ActivityInfo;
import com.net.tech.kaikaiba.bean.ActivityTopicListBean;
import com.net.tech.kaikaiba.bean.ShowTimeMemberBean;
import com.net.tech.kaikaiba.http.HttpUtilNew;
import com.net.tech.kaikaiba.myview.RefreshLayout;
import com.net.tech.kaikaiba.myview.RoundedImageView;
import com.net.tech.kaikaiba.ui.adapter.ActivityDetailListAdapter;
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

public class ActivityDetailForID extends BaseActivity implements View.OnClickListener,SwipeRefreshLayout.OnRefreshListener,RefreshLayout.OnLoadListener{
	
	private TextView join_people_number_txt;
	private LinearLayout persion_layout;
	private Button activity_detail_button;
	private ImageView show_time_list_top_img;/*头部图片*/
	private ActivityDetailListAdapter adapter;/*活动列表的适配器*/
	private RefreshLayout myRefreshListView;
	private DisplayImageOptions options;/*图片加载控件*/ 
	private DisplayImageOptions optionsIcon;/*图片加载控件*/ 
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();/*图像加载的监听器*/
	private ListView activity_list;/*活动列表*/
	private LinearLayout activity_page_top_select_layout;/*顶部选择*/
	private LinearLayout activity_page_top_select_layout_new,activity_page_top_select_layout_hot;/*最新、最热选项*/
	private TextView activity_page_top_select_new_txt,activity_page_top_select_hot_txt;/*最新、最热文字*/
	private ImageView activity_page_top_select_new_img,activity_page_top_select_hot_img;/*最新、最热图标*/


	private List<ActivityDetailBean> activityBeanList=new ArrayList<ActivityDetailBean>();/*列表的显示数据*/
	

	private List<ShowTimeMemberBean.ShowTimeMember.ShowTimeMemberSingle> Memberlist=new ArrayList<ShowTimeMemberBean.ShowTimeMember.ShowTimeMemberSingle>();/*参与的成员*/

	
	/**
	 * Request-type tags passed to requestData and compared with msg.arg1 in the handler: 0 marks a
	 * first page that replaces the rows, 1 a further page that is appended to them.
	 */
	public  int isRefresh=0;/*是刷新*/
	public int isMore=1;/*是加载*/
	/**
	 * Page counters set from each list reply; onLoad asks for thisPage+1 only while it is below
	 * maxPage, so while both stay at 1 no further page is requested.
	 */
	private int thisPage=1;/*当前的页数*/
	private int maxPage=1;/*总的页数*/	

	private String activityID;
	
	/**
	 * Sort key sent with every list request; onClick switches it between "CreatedDate" and
	 * "GoodCount", and pull-down refresh and load-more keep whichever was chosen last.
	 */
	private String orderBySelect="CreatedDate";/*排序方式*/
	
	
	private Context mContext;
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Any reply, including the error message, stops the pull-down spinner, so each request
			// ends it whatever its outcome.
			if (myRefreshListView != null && myRefreshListView.isRefreshing()) {/*说明刷新结束了*/
				myRefreshListView.setRefreshing(false);
			}
			ShowTimeMemberBean Memberbean;
			ActivityDetailListBean activitybean;
			switch (msg.what) {

			// Member reply: sets the header count to the total and rebuilds the icon strip.
			// refreshActivity also writes join_people_number_txt, so whichever of the two replies
			// arrives last decides the number shown.
			case 132:/*参与的成员*/
				Memberbean=(ShowTimeMemberBean) msg.obj;
				if(Memberbean!=null&&Memberbean.success.equals("true")){
					join_people_number_txt.setText(Memberbean.getData().getTotalCount());
					refreshMember(Memberbean.getData().getList());
				}else if(Memberbean!=null){
					T.showShort(mContext, Memberbean.getErrorMessage());
				}
				break;
			case HttpUtilNew.ACTIVITY_PARTICPATE_LIST:/*参与列表*/
				activitybean=(ActivityDetailListBean) msg.obj;
				int requestType=msg.arg1;
				// A refresh reply empties activityBeanList before updateData adds the new page, so
				// a sort change or pull-down shows only page 1. A failed reply closes the screen,
				// after showing the error message when errors is not empty.
				if(requestType==isRefresh){
					if(activitybean!=null){
						if(activitybean.success.equals("true")){
							if (activityBeanList == null) {
								activityBeanList = new ArrayList<ActivityDetailBean>();
							}else{
								activityBeanList.clear();
							}
							updateData(activitybean.getData());
						}else if(activitybean!=null){
							if(activitybean.errors !=null && !activitybean.errors.isEmpty()){
								T.showShort(mContext, activitybean.getErrorMessage());
							}
							((Activity)mContext).finish();
							
						}
					}
				}else{
					// Load-more branch: the footer indicator is stopped first, then updateData
					// appends the page to the rows already shown; a failure here also closes the
					// screen.
					myRefreshListView.setLoading(false);
					if(activitybean!=null){
						if(activitybean.success.equals("true")){
							if (activityBeanList == null) {
								activityBeanList = new ArrayList<ActivityDetailBean>();
							}
							updateData(activitybean.getData());
						}else if(activitybean!=null){
							if(activitybean.errors !=null && !activitybean.errors.isEmpty()){
								T.showShort(mContext, activitybean.getErrorMessage());
							}
							((Activity)mContext).finish();
							
						}
					}
				}
				break;
			// A successful detail reply with null data changes nothing on screen.
			case HttpUtilNew.ACTIVITY_TOPIC_DETAIL:/*活动详情*/
				ActivityInfo infobean=(ActivityInfo) msg.obj;
				if(infobean!=null&&infobean.success.equals("true")){
					if(infobean.getData()!=null){
						refreshActivity(infobean.getData());
					}
				}else if(infobean!=null){
					T.showShort(mContext, infobean.getErrorMessage());
				}
				break;

			// The refresh spinner was already stopped above, so only the load-more footer needs
			// clearing here.
			case HttpUtilNew.ERROR:/*网络错误*/
				myRefreshListView.setLoading(false);
				T.showShort(mContext, "网络异常");
				break;
			}
		}
	};


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_activity_detail);	
		mContext=this;
		initView();
		initData();
	}
	/**
	 * activityID has to be read before the two requests because both send it. The detail and the
	 * first list page are requested at the same time; the member strip is left to onResume.
	 */
	private void initData() {
		activityID=getIntent().getStringExtra("activityID");
		requestDataActivity();
		requestData("1",isRefresh,orderBySelect);
	}
	
	/**
	 * 网络请求数据
	 */
	private void requestDataActivity(){
		HttpUtilNew.getInstents(mContext).getActivityTopicDetails(mContext, activityID, mHandler);
	}
	
	
	private void initView() {
		initActionBar();
		backImg.setOnClickListener(this);
		optionsIcon = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.icon_default_img)
		.showImageForEmptyUri(R.drawable.icon_default_img)
		.showImageOnFail(R.drawable.icon_default_img)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.cacheInMemory(true)/*缓存到内存*/
		.cacheOnDisk(true)/*缓存到sdcard*/
		.considerExifParams(true)
		.build();
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_icon)
		.showImageForEmptyUri(R.drawable.default_icon)
		.showImageOnFail(R.drawable.default_icon)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.cacheInMemory(true)/*缓存到内存*/
		.cacheOnDisk(true)/*缓存到sdcard*/
		.considerExifParams(true)
		.build();
		// An empty View is added as the first header, before the inflated detail header, so list
		// position 0 is that blank view and the detail header comes next.
		activity_list=(ListView) findViewById(R.id.activity_list);
		activity_list.addHeaderView(new View(mContext));
		myRefreshListView=(RefreshLayout) findViewById(R.id.swipeRefreshLayout);
		SettingSRLayout.SRLayoutSet(myRefreshListView);
		myRefreshListView.setOnRefreshListener(this);
		myRefreshListView.setOnLoadListener(this);
		View header=getLayoutInflater().inflate(R.layout.header_activity_detail_view, null);
		show_time_list_top_img=(ImageView) header.findViewById(R.id.show_time_list_top_img);
		join_people_number_txt=(TextView) header.findViewById(R.id.join_people_number_txt);
		activity_detail_button=(Button) header.findViewById(R.id.activity_detail_button);
		RelativeLayout check_more_layout=(RelativeLayout) header.findViewById(R.id.check_more_layout);
		persion_layout=(LinearLayout) header.findViewById(R.id.persion_layout);
		persion_layout.setOnClickListener(this);
		check_more_layout.setOnClickListener(this);
		activity_detail_button.setOnClickListener(this);
		activity_list.addHeaderView(header);
		
		activity_page_top_select_layout_new=(LinearLayout) findViewById(R.id.activity_page_top_select_layout_new);
		activity_page_top_select_layout_hot=(LinearLayout) findViewById(R.id.activity_page_top_select_layout_hot);
		activity_page_top_select_new_txt=(TextView) findViewById(R.id.activity_page_top_select_new_txt);
		activity_page_top_select_new_img=(ImageView) findViewById(R.id.activity_page_top_select_new_img);
		activity_page_top_select_hot_txt=(TextView) findViewById(R.id.activity_page_top_select_hot_txt);
		activity_page_top_select_hot_img=(ImageView) findViewById(R.id.activity_page_top_select_hot_img);
		activity_page_top_select_layout=(LinearLayout) findViewById(R.id.activity_page_top_select_layout);
		activity_page_top_select_layout_new.setOnClickListener(this);
		activity_page_top_select_layout_hot.setOnClickListener(this);
		activity_page_top_select_layout.setOnClickListener(this);
	
		activity_page_top_select_layout.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 网络请求数据
	 */
	public void requestData(String page,int isRequest,String orderby){
		String token=SharepreferenceUtil.getUserAccessToken(mContext);
		HttpUtilNew.getInstents(mContext).getActivityParticpateList(mContext, token, activityID, orderby,page, mHandler, isRequest);
	}
	
	
	/**
	 * 网络请求数据
	 */
	private void reuqestgetActivityMember(){
		// Members are always requested as page "1" and tagged as a refresh.
		HttpUtilNew.getInstents(mContext).getPraticipateMembers(mContext, activityID, "1", mHandler, isRefresh);
	}
	
	/**
	 * 参与列表有数据被更新了
	 */
	protected void updateData(ActivityDetailListBean.ActivityData activityData) {
		// Empty page fields keep the previous counters. For example, pageNumber "2" and pageCount
		// "5" set thisPage to 2 and maxPage to 5, so the next onLoad asks for page "3". Text that
		// is not a number makes parseInt throw.
		if(!activityData.getPageNumber().equals("")){
			thisPage=Integer.parseInt(activityData.getPageNumber());
		}
		if(!activityData.getPageCount().equals("")){
			maxPage=Integer.parseInt(activityData.getPageCount());
		}
		activityBeanList.addAll(activityData.getList());
		refreshData();
	}
	
	/**
	 * 刷新参与列表
	 */
	private void refreshData() {
		// The adapter is built around activityBeanList on the first reply; every later reply only
		// notifies it of changes.
		if(adapter==null){
			adapter=new ActivityDetailListAdapter(mContext,activityBeanList);
			activity_list.setAdapter(adapter);
		}else{
			adapter.notifyDataSetChanged();
		}
	}
	
	
	/**
	 * 参与人的
	 */
	@SuppressLint("NewApi")
	protected void refreshMember(List<ShowTimeMemberBean.ShowTimeMember.ShowTimeMemberSingle> members) {
		// Rebuilds the strip from scratch: the old icon views are removed, then one
		// item_join_member_icon view is inflated for each member and sized to wrap its content.
		Memberlist.clear();
		Memberlist.addAll(members);
		persion_layout.removeAllViews();
		int i;
		for ( i = 0; i < Memberlist.size(); i++) {
			android.app.ActionBar.LayoutParams lp = new android.app.ActionBar.LayoutParams(android.app.ActionBar.LayoutParams.WRAP_CONTENT, android.app.ActionBar.LayoutParams.WRAP_CONTENT);
			View view=LinearLayout.inflate(mContext, R.layout.item_join_member_icon, null);
			final ImageView img=(ImageView) view.findViewById(R.id.member_icon_img);
			getImageView(Memberlist.get(i),img);
			view.setLayoutParams(lp);
			persion_layout.addView(view);
		}
		
	}


	private void getImageView(ShowTimeMemberBean.ShowTimeMember.ShowTimeMemberSingle singleMember,final ImageView img) {
		img.setAdjustViewBounds(true);// 表示ImageView的的宽高按照比例显示，不失真，不变形  
		// Member icons use optionsIcon, so a missing or failed photo shows icon_default_img
		// instead of the cover's default_icon.
		ImageLoader.getInstance().displayImage(singleMember.getSmallPhotoUrl(), img, optionsIcon, animateFirstListener); 
	}
	
	/**
	 * 刷新活动信息
	 */
	protected void refreshActivity(ActivityTopicListBean.ActivityTopicBean.ActivityTopic data) {
		// The release button belongs to BaseActivity and gets its click listener only when the
		// state is "0"; for any other state its visibility is left as it was. Its case in onClick
		// is reached only through this listener.
		if(data.getState().equals("0")){ //状态为0时显示参加按钮
			release_activity_but.setVisibility(View.VISIBLE);
			release_activity_but.setOnClickListener(this);
		}
		
		ImageLoader.getInstance().displayImage(data.getPhotoUrl(), show_time_list_top_img, options, animateFirstListener); 
		join_people_number_txt.setText(data.getParticipants());
		
		// Clears the action bar title for this screen.
		title.setText("");
	}
	
	/**
	 * Builds a new RoundedImageView loaded with options, unlike the overload above that fills an
	 * existing view with optionsIcon.
	 */
	private RoundedImageView getImageView(ShowTimeMemberBean.ShowTimeMember.ShowTimeMemberSingle singleMember) {
		RoundedImageView img=new RoundedImageView(mContext);
		img.setAdjustViewBounds(true);// 表示ImageView的的宽高按照比例显示，不失真，不变形  
		ImageLoader.getInstance().displayImage(singleMember.getSmallPhotoUrl(), img, options, animateFirstListener); 
		return img;
	}
	/**
	 * 图片异步加载监听器
	 */
	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		/**
		 * Static and wrapped by Collections.synchronizedList, so one record of faded-in URIs is
		 * shared by all listener instances; entries are only ever added.
		 */
		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				// Only the first completed load of a URI fades in, over 500 ms; later displays of
				// the same URI, even in other views, appear at once. Loads that return a null
				// bitmap are skipped.
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}
	
	/**
	 * 加载更多的数据
	 */
	@Override
	public void onLoad() {
		// Example: with thisPage 2 of maxPage 5, page "3" is requested and tagged isMore; on the
		// last page the footer is just stopped and nothing is sent.
		if(thisPage<maxPage){
			requestData(thisPage+1+"",isMore,orderBySelect);
		}else{
			myRefreshListView.setLoading(false);
		}
	}

	/**
	 * 刷新数据
	 */
	@Override
	public void onRefresh() {
		// Pull-down reloads page 1 with the current sort, and the reply replaces the shown rows.
		requestData("1",isRefresh,orderBySelect);
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.release_activity_but:
			// Without a login nothing opens; otherwise the release screen gets activityID under
			// the "album" key.
			if(SharepreferenceUtil.checkLogin(mContext)){/*登陆*/
				Intent intent=new Intent(mContext, ActivityReleaseActivity.class);/*跳转过去*/ 	 
				intent.putExtra("album",activityID);
				mContext.startActivity(intent);
			}
			break;
		// Choosing a sort highlights its tab, stores the key and reloads page 1 as a refresh, so
		// the old rows are replaced rather than mixed with the new order.
		case R.id.activity_page_top_select_layout_new:/*最新*/
			setTopSelect(0);
			orderBySelect="CreatedDate";
			requestData("1",isRefresh,orderBySelect);
			break;
			
		case R.id.activity_page_top_select_layout_hot:/*最热*/
			setTopSelect(1);
			orderBySelect="GoodCount";
			requestData("1",isRefresh,orderBySelect);
			break;
			
		case R.id.title_back_but_layout:/*返回*/
			finish();
			break;
			
		// Both the "more" row and the icon strip open the same member list for this activity.
		case R.id.check_more_layout:/*更多成员*/
			Intent intent4=new Intent(mContext, MemberListActivity.class);
			intent4.putExtra("id",activityID);
			intent4.putExtra("from","activity");
			mContext.startActivity(intent4);
			break;
		case R.id.persion_layout:/*更多成员*/
			Intent intent5=new Intent(mContext, MemberListActivity.class);
			intent5.putExtra("id",activityID);
			intent5.putExtra("from","activity");
			mContext.startActivity(intent5);
			break;
		// Opens the web detail page for this activity, with activityID added as a query parameter.
		case R.id.activity_detail_button:/*活动详情*/
			Intent intent6=new Intent(mContext, WebPageActivity.class);
			intent6.putExtra("url","https://www.app.example/page/App/activity_detail.html?activityID="+activityID);
			mContext.startActivity(intent6);
			break;
		}
	}
	
	/**
	 * 设置顶部选择
	 */
	private void setTopSelect(int select){
		// Only 0 and 1 are handled; any other value changes nothing. The chosen tab gets the
		// highlight colour and a visible marker, and the other is dimmed with its marker made
		// invisible, so it keeps its space.
		switch(select){
		case 0:/*最新*/
			activity_page_top_select_new_txt.setTextColor(mContext.getResources().getColor(R.color.tab_txt));
			activity_page_top_select_new_img.setVisibility(View.VISIBLE);
			activity_page_top_select_hot_txt.setTextColor(mContext.getResources().getColor(R.color.tab_txt_nor));
			activity_page_top_select_hot_img.setVisibility(View.INVISIBLE);
			break;
		case 1:/*最热*/
			activity_page_top_select_new_txt.setTextColor(mContext.getResources().getColor(R.color.tab_txt_nor));
			activity_page_top_select_new_img.setVisibility(View.INVISIBLE);
			activity_page_top_select_hot_txt.setTextColor(mContext.getResources().getColor(R.color.red));
			activity_page_top_select_hot_img.setVisibility(View.VISIBLE);
			break;
		}
	}
	
	@Override
	public void onResume(){
		super.onResume();
		reuqestgetActivityMember();/*请求参与的成员*/
	}

}
