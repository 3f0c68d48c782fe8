/*
 * Shows a two-tab list whose header switches between private-date entries (type 0) and online
 * activities (type 1), loading each one page at a time through HttpUtilNew. requestData starts a
 * fetch, and the result comes back as a message to mHandler. The handler clears the matching list
 * on a refresh or ends the load-more state, then appends the page through updateData or
 * updateDataSecret. refreshData then either binds a fresh adapter or notifies the current one.
 * selectType, needReresh, the two item lists and the page counters are shared by the click,
 * refresh, load-more and item-click callbacks.
 */
package com.net.tech.kaikaiba.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.bean.ActivityTopicListBean;
import com.net.tech.kaikaiba.bean.BannerBean;
import com.net.tech.kaikaiba.bean.SecretDateList;
import com.net.tech.kaikaiba.bean.SecretDateSingle;
import com.net.tech.kaikaiba.http.HttpUtilNew;
import com.net.tech.kaikaiba.myview.RefreshLayout;
import com.net.tech.kaikaiba.ui.adapter.CRPrivateDateAdapter;
import com.net.tech.kaikaiba.ui.adapter.CRThematicActivitiesAdapter;
import com.net.tech.kaikaiba.util.DeviceInfo;
import com.net.tech.kaikaiba.util.MyColors;
import com.net.tech.kaikaiba.util.SettingSRLayout;
import com.net.tech.kaikaiba.util.SharepreferenceUtil;
import com.net.tech.kaikaiba.util.T;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class CRFragmentThematicActivities extends Fragment implements
		View.OnClickListener,RefreshLayout.OnLoadListener,SwipeRefreshLayout.OnRefreshListener,AdapterView.OnItemClickListener{

	private Context mContext;
	private View pageView;
	private ListView thematicList;
	private RefreshLayout myRefreshListView;
	private CRThematicActivitiesAdapter adapter;
	private CRPrivateDateAdapter privateAdapter;
	private DisplayImageOptions options;
    /**
     * Set by a tab click so that refreshData builds a new adapter and puts it on the list instead
     * of notifying the old one; refreshData resets it to false once used.
     */
    private boolean needReresh = false;
    
    //私享时间第几页&最大页数
    private int thisPagePrivateDate = 1;
    /**
     * Both counters start at 1, so onLoad requests nothing until a response has reported a larger
     * page count.
     */
    private int maxPagePrivateDate = 1;
    
	//在线活动第几页&最大页数
	private int thisPageActivity =  1;
	private int maxPageActivity = 1;
	
	//HttpUtilNew
	public int isRefresh = 0;
	/**
	 * Passed to HttpUtilNew as the request kind; the handler compares msg.arg1 with isRefresh to
	 * choose between clearing the list and ending the load-more state.
	 */
	public int isMore = 1;
	
	private MyColors myColors;
	private BannerBean.Banner banner;
	
	//TopView
	private RelativeLayout private_date_layout_img;
	private RelativeLayout online_activity_layout_img;
	
	private List<ActivityTopicListBean.ActivityTopicBean.ActivityTopic> activityList = new ArrayList<ActivityTopicListBean.ActivityTopicBean.ActivityTopic>();
    //TopView 0 私享时间   1 活动
	private int selectType;
	private List<SecretDateSingle> secretDateList = new ArrayList<SecretDateSingle>();
	// 图片加载监听
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// mContext is assigned after inflation but before initView and initData, which both depend
		// on it.
		pageView = inflater.inflate(R.layout.fragment_cr_thematic_activities, null);
		mContext=getActivity();
		myColors = new MyColors(mContext);
		selectType = 1;
		initView();
		initData();
		return pageView;
	}

	private void initData() {
	
		// The listeners are attached here, after initView has set up the list, and the first page
		// of the selected tab is requested right away.
		myRefreshListView = (RefreshLayout) pageView.findViewById(R.id.swipeRefreshLayout);
		SettingSRLayout.SRLayoutSet(myRefreshListView);
		myRefreshListView.setOnRefreshListener(this);
		myRefreshListView.setOnLoadListener(this);
		requestData("1", isRefresh, selectType);
	}

	private void initView() {
		
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.default_img) 
		.showImageForEmptyUri(R.drawable.default_img)
		.showImageOnFail(R.drawable.default_img) 
		.bitmapConfig(Bitmap.Config.RGB_565)
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT) 
		.cacheInMemory(true)
		.cacheOnDisk(true).considerExifParams(true)
		.build();
		
		thematicList = (ListView) pageView.findViewById(R.id.fragment_cr_thematic_activities_list);
		
		//header
		View header = getActivity().getLayoutInflater().inflate(R.layout.listview_header_view, null);
		LinearLayout private_date_layout = (LinearLayout) header.findViewById(R.id.private_date_layout);
		LinearLayout online_activity_layout = (LinearLayout) header.findViewById(R.id.online_activity_layout);
		
	    private_date_layout.setOnClickListener(this);
	    online_activity_layout.setOnClickListener(this);
		
		private_date_layout_img = (RelativeLayout) header.findViewById(R.id.private_date_layout_img);
		online_activity_layout_img = (RelativeLayout) header.findViewById(R.id.online_activity_layout_img);
		thematicList.addHeaderView(header);
		// a list shows its header (the two tabs) only once it has an adapter, even an empty one
		refreshData();
		
		thematicList.setOnItemClickListener(this);
		
		initTopStaus(selectType);
	}
	
	//更换顶部图片
	private void initTopStaus(int status){
		// Only one tab shows its pressed image; any status other than 0 or 1 leaves both images as
		// they are.
		switch (status) {
		case 0:
			//私享时间
			 private_date_layout_img.setBackgroundResource(R.drawable.private_date_top_press);
			 online_activity_layout_img.setBackgroundResource(R.drawable.online_activity_top_nor);
			break;
		case 1:
			//在线活动
			 private_date_layout_img.setBackgroundResource(R.drawable.private_date_top_nor);
			 online_activity_layout_img.setBackgroundResource(R.drawable.online_activity_top_press);
			break;

		default:
			break;
		}
	}
	
	//请求数据
	private void requestData(String pageNumber,int isRqeuset,int reqestType){
		// The page number goes as a string; an unknown type sends no request.
		switch (reqestType) {
		case 0:
			//私享时间
			HttpUtilNew.getInstents(mContext).getSecretDateList(mContext, pageNumber, isRqeuset, mHandler);
			break;
		case 1:
			//活动
			HttpUtilNew.getInstents(mContext).getActivityTopicList(mContext,pageNumber,
					mHandler,isRqeuset);
			break;
		default:
			break;
		}
	}
	
	private void refreshData(){
		// Each tab has its own adapter over its own list. A new adapter is set when none exists or
		// after a tab switch, and only a same-tab update calls notifyDataSetChanged.
		switch (selectType) {
		case 0:
			if (privateAdapter==null) {
				privateAdapter = new CRPrivateDateAdapter(mContext,secretDateList);
				thematicList.setAdapter(privateAdapter);
			}else {
				if (needReresh) {
					privateAdapter = new CRPrivateDateAdapter(mContext,secretDateList);
					thematicList.setAdapter(privateAdapter);
					needReresh = false;
				}else {
					privateAdapter.notifyDataSetChanged();
				}
			}
			break;
		case 1:
			if (adapter==null) {
				adapter = new CRThematicActivitiesAdapter(mContext,activityList);
				thematicList.setAdapter(adapter);
			}else {
				if (needReresh) {
					adapter = new CRThematicActivitiesAdapter(mContext,activityList);
					thematicList.setAdapter(adapter);
					needReresh = false;
				}else {
					adapter.notifyDataSetChanged();
				}
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Fades an image in over 500 ms only the first time its URI finishes loading; the static
	 * synchronized list remembers shown URIs across all instances and threads.
	 */
	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		static final List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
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
	
	//updateData
	protected void updateData(ActivityTopicListBean.ActivityTopicBean data) {
		// An empty page field keeps the previous counter value; any other text is parsed with
		// Integer.parseInt and would throw if it is not numeric.
		if (!data.getPageNumber().equals(""))
			thisPageActivity = Integer.parseInt(data.getPageNumber());

		if (!data.getPageCount().equals(""))
			maxPageActivity = Integer.parseInt(data.getPageCount());
		// Rows are appended, so a refresh relies on the handler having cleared the list first.
		activityList.addAll(data.getList());
		refreshData();
	}
	
	//更新私享时间
	private void updateDataSecret(SecretDateList.SecretDate date) {
		if (!date.getPageNumber().equals(""))
			thisPagePrivateDate = Integer.parseInt(date.getPageNumber());

		if (!date.getPageCount().equals(""))
			maxPagePrivateDate  = Integer.parseInt(date.getPageCount());
		// Same page bookkeeping as updateData, applied to the private-date counters and list.
		secretDateList.addAll(date.getList());
		refreshData();
	}
	
	//Handler
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			
			   // Any reply, including an error, stops the pull-to-refresh spinner.
			   if (myRefreshListView!=null && myRefreshListView.isRefreshing()) {
				   myRefreshListView.setRefreshing(false);
		     }
		
			switch (msg.what) {
			case HttpUtilNew.ERROR:
				T.showShort(mContext, "网络异常");
				break;
			case HttpUtilNew.ACTIVITY_TOPIC_LIST:
				ActivityTopicListBean bean = (ActivityTopicListBean) msg.obj;
				if (bean != null) {
					// An activity response with a missing or empty list changes nothing; only a
					// failure flag "false" shows the server's message.
					if (bean.getData() != null
							&& bean.getData().getList() != null && !bean.getData().getList().isEmpty()) {
						if (msg.arg1 == isRefresh) {
							activityList.clear();
						}else {
							myRefreshListView.setLoading(false);
						} 
						updateData(bean.getData());
					} else if (bean.success.equals("false")) {
						T.showShort(mContext, bean.getErrorMessage());
					}
				}
				break;
			case HttpUtilNew.SECRET_DATE_LIST:
				 SecretDateList secret_bean  =(SecretDateList)msg.obj;
				 if (secret_bean!=null) {
					 // Unlike the activity branch, an empty list here is still handled, so a
					 // refresh that returns no rows clears the private-date list.
					 if (secret_bean.getData()!=null &&
								secret_bean.getData().getList()!=null) {
						    if (msg.arg1 == isRefresh) {
						    	secretDateList.clear();
					   }else {
						    myRefreshListView.setLoading(false);
					    }
						updateDataSecret(secret_bean.getData()); 
					 }
				 }
				 break;
			default:
				break;
			}

		}
	};
    
	//OnLoadListener
	@Override
	public void onLoad() {
		// Loads the next page only while it does not pass the reported count. For example, with
		// page 2 of 3, "3" is requested; at page 3 of 3 the loading indicator is simply switched
		// off.
		switch (selectType) {
		case 0:
			  if (thisPagePrivateDate + 1 <= maxPagePrivateDate){
				   int pagenumber = thisPagePrivateDate + 1;
				   requestData(pagenumber + "", isMore, selectType);
			  } else {
				 myRefreshListView.setLoading(false);
			 }
			break;
        case 1:
        	if (thisPageActivity + 1 <= maxPageActivity){
        		int pagenumber = thisPageActivity + 1;
        		requestData(pagenumber + "", isMore, selectType);
        	} else {
        		myRefreshListView.setLoading(false);
        	}
        	
			break;

		default:
			break;
		}
	}
     
     //OnRefreshListener
	@Override
	public void onRefresh() {
		// A refresh always asks for page 1 of the current tab; the handler clears that list when
		// the reply arrives.
		requestData("1", isRefresh, selectType);
	}
	
	//OnItemClickListener
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 0 is the header, so each row index is position - 1.
		if (selectType==0) {
			SecretDateSingle single = secretDateList.get(position - 1);
			Intent intent = new Intent(mContext,PrivateDtaeDetailsActivity.class);
			intent.putExtra("privateSingle", single);
			mContext.startActivity(intent);
		}else {
			ActivityTopicListBean.ActivityTopicBean.ActivityTopic topic = activityList
					.get(position - 1);
			// Target "0" opens the native detail screen with the topic object. Target "1" opens a
			// web page whose URL carries the access token, activity ID and device ID as query
			// parameters. Any other target does nothing.
			if (topic.getTarget().equals("0")) {
				Intent intent = new Intent(mContext, ActivityDetail.class);
				intent.putExtra("bean", topic);
				mContext.startActivity(intent);
			} else if (topic.getTarget().equals("1")) {
				Intent intent = new Intent(mContext, WebPageActivity.class);
				String token = SharepreferenceUtil.getUserAccessToken(mContext);
				intent.putExtra("url", topic.getLink() + "?id=" + token
						+ "&activityID=" + topic.getActivityID()+"&deviceID="+DeviceInfo.getDeviceId(mContext));
				intent.putExtra("title", topic.getTitle());
				intent.putExtra("shareImageUrl", topic.getSmallPhotoUrl());
				mContext.startActivity(intent);
			}
		}
	}

	//SetOnClick
	@Override
	public void onClick(View v) {
		// The request for page 1 goes out before the switch, and needReresh makes refreshData put
		// the new tab's adapter on the list at once, over whatever rows that list still holds.
		switch (v.getId()) {
		case R.id.private_date_layout:
			requestData("1", isRefresh, 0);
			needReresh = true;
			selectType = 0;
			initTopStaus(0);
			refreshData();
			break;
		case R.id.online_activity_layout:
			requestData("1", isRefresh, 1);
			needReresh = true;
			selectType = 1;
			initTopStaus(1);
			refreshData();
			break;
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (activityList != null) {
			SharepreferenceUtil.saveObject(activityList, mContext,
					SharepreferenceUtil.ACTIVITY_LIST_BEAN, SharepreferenceUtil.ACTIVITY_LIST_BEAN_INFO);
		}
	}

	
	
}
