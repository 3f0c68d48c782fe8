package com.net.tech.kaikaiba.ui;

import android.app.ActionBar;
import android.app.ActionBar.LayoutParams;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.bean.Member;
import com.net.tech.kaikaiba.bean.PushBean;
import com.net.tech.kaikaiba.bean.VersionCheckBean;
import com.net.tech.kaikaiba.db.JokePraiseDao;
import com.net.tech.kaikaiba.db.SystemMessageDao;
import com.net.tech.kaikaiba.location.LocationChoiceForHostActivity;
import com.net.tech.kaikaiba.myview.PopMenu;
import com.net.tech.kaikaiba.ui.release.ShowDMReleaseDialog;
import com.net.tech.kaikaiba.ui.release.SmileReleaseDialog;
import com.net.tech.kaikaiba.util.DialogUtil;
import com.net.tech.kaikaiba.util.MyColors;
import com.net.tech.kaikaiba.util.PushMessageHandler;
import com.net.tech.kaikaiba.util.ShakeListener;
import com.net.tech.kaikaiba.util.SharepreferenceUtil;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;

/**
 * Main screen with three bottom tabs and a custom action bar. The title bar views are static
 * fields, so every instance shares them, and initView assigns them again each time it runs.
 */
public class HostMainActivity extends BaseActivity implements View.OnClickListener, PopMenu.OnItemClickListener{
	private static final float TARGET_HEAP_UTILIZATION = 0.75f;  
	private static final int CWJ_HEAP_SIZE = 6* 1024* 1024 ;  
	
	private Context mContext;
	private ImageView[] mTabs;
	private CommunityRemitFragment communityRemitFragment;
	private SmileFragment smileFragmentNew;
	private MeFragment meFragment;
	private Fragment[] fragments;
	private int index;
	private int currentTabIndex;
	public boolean isHot = false;
	private MyColors myColors;
	private TextView container_conversation_txt, container_address_list_txt,container_quanzi_list_txt;
	public static	TextView center_title;
	private ActionBar actionBar;
	public static TextView titleText;
	public static Button refresh_but,release_ishow_but,release_dm_but,release_kxl_but,popu_list_but,location_but,release_private_date_but; 
	private PopMenu popMenu;
	public  String[] popTextList;
	public  Integer[] popImageList;
	
	private Button message_but;
	private RelativeLayout message_but_layout;
	
	public static ImageView message_but_circle;
	public static ImageView host_message_circle_img;
	private FrameLayout title_bar_layout;
	public static String locationCity ="";
	
	public static final String FROM_PUSH = "FROM_PUSH";//点击推送通知进入时的来源标识
	private Dialog mDialog;
	private ShakeListener mShakeListener;
	// 推送或读完系统消息后重画红点
	private BroadcastReceiver mRefreshReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			initHostRedCircle();
		}
	};
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mRefreshReceiver);
	}

	/**
	 * The shake listener runs only while the activity is in the foreground; onResume starts it
	 * again.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if (mShakeListener != null) {
			mShakeListener.stop();
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		if (mShakeListener != null) {
			mShakeListener.start();
		}
	}
	/**
	 * Request code 100 is the one used when location_but opens LocationChoiceForHostActivity. When
	 * a city is returned, locationCity keeps the trailing 市 and the button shows the name without
	 * it: a result of "北京" shows "北京" and stores "北京市".
	 */
	@Override
	protected void onActivityResult(int arg0, int arg1, Intent data) {
		super.onActivityResult(arg0, arg1, data);
		if (arg0 == 100 && data != null) {
			if (!data.getExtras().isEmpty()) {
				String city = data.getExtras().getString("city");
				if (city.endsWith("市")) {
					locationCity = city;
					location_but.setText(city.replace("市", ""));
				} else {
					location_but.setText(city);
					locationCity = city + "市";
				}
			}
		}
	}
	
	/**
	 * Order matters here: initView assigns location_but and the red-circle views, so
	 * initLocationAddress and initHostRedCircle must run after it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		PushAgent mPushAgent = 	PushAgent.getInstance(mContext);
		PushAgent.getInstance(mContext).onAppStart();
		mPushAgent.enable();
		mPushAgent.setMessageHandler(new PushMessageHandler());
		//数据库初始化
		JokePraiseDao.init(mContext);
		
		myColors = new MyColors(mContext);
		setContentView(R.layout.activity_main_page);
		 mShakeListener = new ShakeListener(mContext);
		 
		 // Shaking opens the fate radar only when no dialog is showing and the user is logged in,
		 // the same login rule as pop menu item 2.
		 mShakeListener.setOnShakeListener(new ShakeListener.OnShakeListener() {
			@Override
			public void onShake() {
				//对话框未显示且已登录时才打开缘分雷达
				if ((mDialog == null || !mDialog.isShowing()) && SharepreferenceUtil.checkLogin(mContext)) {
					Intent intent = new Intent(mContext,FateRaderActivity.class);
					intent.putExtra("from", "more");
					mContext.startActivity(intent);
				} 
			}
		});
		actionBar = getActionBar();
		initView();
		checkVersion();
		initHostRedCircle();
		registerReceiver(mRefreshReceiver, new IntentFilter("com.net.tech.kaikaiba.PUSH_MESSAGE_REFRESH_RECEIVER"));
		String device_token = UmengRegistrar.getRegistrationId(mContext);
		
		initLocationAddress();
		System.out.println("device_token:"+device_token);
	}
	/**
	 * Every launch starts at the nationwide choice. The stored value keeps the 市 suffix and the
	 * button drops it, so "全国市" shows as "全国".
	 */
	private void initLocationAddress(){
		String location ="全国市";
		locationCity = location;
		if (locationCity.equals("")) {
			locationCity ="全国市";
		}
		
		if (location.endsWith("市")) {
			location_but.setText(location.replace("市", ""));
		} else {
			location_but.setText(location);
		}
	}

	/**
	 * Builds all three fragments but adds only the one at position. The array order is 0 smile, 1
	 * community, 2 me, the same order as mTabs and the tab indices. Any other position adds
	 * nothing.
	 */
	private void initViewPage(int position)
	{
		// 创建各页面并显示指定页
		communityRemitFragment = new CommunityRemitFragment();
		smileFragmentNew = new SmileFragment();
		meFragment = new MeFragment();

		fragments = new Fragment[] { smileFragmentNew, communityRemitFragment, meFragment };
		if (position == 0)
		{
				getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, smileFragmentNew).show(smileFragmentNew).commit();
		} else
		{
			if (1 == position)
			{
				getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, communityRemitFragment).show(communityRemitFragment).commit();
			} else if (2 == position)
			{
				getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, meFragment).show(meFragment).commit();
			}
		}
	}

	
	//系统消息
	private void initHostRedCircle(){
		  // The DAO is initialised before it is queried. The null checks cover the static views
		  // before initView has set them, and both dots are always shown or hidden together.
		  SystemMessageDao.init(mContext);
		boolean isHave =SystemMessageDao.isHaveNoRead();
		if (!isHave) {
			if (message_but_circle!=null&&host_message_circle_img!=null) {
				message_but_circle.setVisibility(View.GONE);
				host_message_circle_img.setVisibility(View.GONE);
			}
		}else {
			if (message_but_circle!=null&&host_message_circle_img!=null) {
				message_but_circle.setVisibility(View.VISIBLE);
				host_message_circle_img.setVisibility(View.VISIBLE);
			}
		}
	}
	/**
	 * The update dialog appears only when the cached version detail has status "1". A missing
	 * cache or status shows nothing.
	 */
	private void checkVersion()
	{
		VersionCheckBean.VersionBean bean = (VersionCheckBean.VersionBean)SharepreferenceUtil.getObject(mContext,SharepreferenceUtil.VERSION,SharepreferenceUtil.VERSION_DETAIL);
		if (bean != null && bean.getStatus() != null && bean.getStatus().equals("1"))
		{
			DialogUtil.getVersionUpdate(mContext, bean);
		}
	}
 
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		 
		return super.onMenuOpened(featureId, menu);
	}
 

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean result = true;
		switch (item.getItemId())
		{
		case R.id.action_search:
			Intent intent = new Intent(mContext, SearchActvity.class);
			mContext.startActivity(intent);
			break;
		default:
			result = super.onOptionsItemSelected(item);
		}
		return result;

	}

	/**
	 * 初始化Activity
	 */
	private void initView()
	{
		this.actionBar.setDisplayHomeAsUpEnabled(true); 
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		 LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
				 LayoutParams.FILL_PARENT,Gravity.CENTER);
		View titleView = ((LayoutInflater)getSystemService(
				LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_actionbar, null);
		titleText = (TextView)titleView.findViewById(R.id.title);
		refresh_but = (Button)titleView.findViewById(R.id.refresh_but);
		release_ishow_but = (Button)titleView.findViewById(R.id.release_but);
		message_but = (Button)titleView.findViewById(R.id.message_but);
		message_but_layout = (RelativeLayout)titleView.findViewById(R.id.message_but_layout);
		
		message_but_circle = (ImageView)titleView.findViewById(R.id.message_but_circle);
		popu_list_but = (Button)titleView.findViewById(R.id.popu_list_but);
		release_private_date_but = (Button)titleView.findViewById(R.id.release_private_date_but);
		

		popu_list_but.setOnClickListener(this);
		refresh_but.setOnClickListener(this);
		release_ishow_but.setOnClickListener(this);
		message_but.setOnClickListener(this);
		release_private_date_but.setOnClickListener(this);
		actionBar.setCustomView(titleView, lp); 

		actionBar.setDisplayShowHomeEnabled(true);
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setDisplayShowCustomEnabled(true);
		center_title = (TextView)titleView.findViewById(R.id.center_title);
		location_but = (Button)titleView.findViewById(R.id.location_but);
		location_but.setOnClickListener(this);
		
		release_kxl_but = (Button)titleView.findViewById(R.id.release_kxl_but);
		release_dm_but = (Button)titleView.findViewById(R.id.release_dm_but);
		release_kxl_but.setOnClickListener(this);
		release_dm_but.setOnClickListener(this);
		
		title_bar_layout= (FrameLayout)titleView.findViewById(R.id.title_bar_layout);
		
		mTabs = new ImageView[3];
		mTabs[0] = (ImageView) findViewById(R.id.btn_conversation);
		mTabs[1] = (ImageView) findViewById(R.id.btn_address_list);
		mTabs[2] = (ImageView) findViewById(R.id.btn_quanzi_list);

		container_conversation_txt = (TextView) findViewById(R.id.container_conversation_txt);
		container_address_list_txt = (TextView) findViewById(R.id.container_address_list_txt);
		container_quanzi_list_txt = (TextView) findViewById(R.id.container_quanzi_list_txt);
		
		host_message_circle_img =  (ImageView) findViewById(R.id.host_message_circle_img);
		
		// The new SmileFragment opens on its first page: the title bar follows that page, not the one an earlier main screen left
		SmileFragment.currentTabIndex = 0;
		String from = getIntent().getStringExtra("from");
		// A launch from a push notification picks the start tab and opens the matching page on top
		// of it. When isoutside is "0", messagetype chooses an in-app target: 1 is system messages
		// over the me tab, 2 a joke, 3 a show and 4 an activity, each over the smile tab. Any
		// other isoutside opens the web page with the pushed title and url over the smile tab.
		if (from != null && from.equals(FROM_PUSH))
		{
			PushBean bean = (PushBean)getIntent().getSerializableExtra("pushBean");
			if (bean != null)
			{
				if (bean.getIsoutside().equals("0"))
				{
					if (bean.getMessagetype().equals("1"))
					{
						setTxtColor(2);
						initViewPage(2);
						currentTabIndex = 2;
						Intent intent = new Intent(mContext, SystemListActivity.class);
						mContext.startActivity(intent);
					} else if (bean.getMessagetype().equals("2"))
					{
						setTxtColor(0);
						initViewPage(0);
						Intent intent = new Intent(mContext, JokeDetialForIdActivity.class);
						intent.putExtra("jokeID", bean.getMessageid());
						mContext.startActivity(intent);
					} else if (bean.getMessagetype().equals("3"))
					{
						setTxtColor(0);
						initViewPage(0);
						Intent intent = new Intent(mContext, ShowTimeDetialActivityForID.class);
						intent.putExtra("showID", bean.getMessageid());
						mContext.startActivity(intent);
					} else if (bean.getMessagetype().equals("4"))
					{
						setTxtColor(0);
						initViewPage(0);
						Intent intent = new Intent(mContext, ActivityDetailForID.class);
						intent.putExtra("activityID", bean.getMessageid());
						mContext.startActivity(intent);
					}
				} else
				{
					Intent intent = new Intent(mContext, WebPageActivity.class);
					intent.putExtra("title", bean.getOutsidetitle());
					intent.putExtra("url", bean.getOutsideUrl());
					mContext.startActivity(intent);
					setTxtColor(0);
					initViewPage(0);
				}
			}
		}
		// Any other launch, a push of an unknown type included, opens the smile tab.
		if (fragments == null)
		{
			setTxtColor(0);
			initViewPage(0);
		}
		mTabs[currentTabIndex].setSelected(true);
	}

	/**
	 * button点击事件
	 * 
	 * @param view
	 */
	public void onTabClicked(View view)
	{
		switch (view.getId())
		{
		case R.id.btn_container_conversation:
			index = 0;
			titleText.setText("笑往开来");
			setTxtColor(0);
			break;
		case R.id.btn_container_address_list:
			index = 1;
			titleText.setText("社区汇");
			setTxtColor(1);
			break;
		case R.id.btn_container_quanzi_list:
			index = 2;
			// The me tab title shows the stored member nickname when an access token exists, and
			// the default title otherwise.
			if (!SharepreferenceUtil.getUserAccessToken(mContext).equals(""))
			{
				Member member = (Member)SharepreferenceUtil.getObject(mContext, SharepreferenceUtil.LOGIN_MEMBER_BEAN,SharepreferenceUtil.LOGIN_MEMBER_BEAN_INFO);
				center_title.setText(member.getNickname());
			}else {
				center_title.setText("我的");
			}
			
			setTxtColor(2);
			break;
		}
		// Fragments are switched only when the tab changes. A tab's fragment is added the first
		// time it is chosen, so after onCreate only the start page exists.
		if (currentTabIndex != index)
		{
			FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
			trx.hide(fragments[currentTabIndex]);
			if (!fragments[index].isAdded())
			{
				trx.add(R.id.fragment_container, fragments[index]);
			}
			trx.hide(fragments[0]);
			// This hides every fragment already added, not just the current one, so exactly one is
			// visible after the commit, whichever was shown before.
			for (int  i = 0; i < fragments.length; i++) {
					if (fragments[i].isAdded()) {
						trx.hide(fragments[i]);
					}
				}
			trx.show(fragments[index]).commit();
		}
		// currentTabIndex must be updated last, because the deselect here and the hide above both
		// read the old value.
		mTabs[currentTabIndex].setSelected(false);
		mTabs[index].setSelected(true);
		currentTabIndex = index;
	}

	/**
	 * 设置底部tab字体颜色及标题栏按钮显示
	 * 
	 * @param index
	 */
	public void setTxtColor(int index)
	{
		// Sets the bottom tab colours and which title bar buttons are visible. Index must be 0 to
		// 2; any other value changes nothing. Later setVisibility calls win, so the order inside
		// each case decides the final state.
		switch (index)
		{
		case 0:
			container_conversation_txt.setTextColor(myColors.getColor(R.color.tab_txt));
			container_address_list_txt.setTextColor(myColors.getColor(R.color.tab_txt_nor));
			container_quanzi_list_txt.setTextColor(myColors.getColor(R.color.tab_txt_nor));
			refresh_but.setVisibility(View.GONE); 
			title_bar_layout.setBackgroundResource(R.color.white);
			center_title.setVisibility(View.GONE);
			titleText.setVisibility(View.GONE);
			message_but_layout.setVisibility(View.GONE);
			location_but.setVisibility(View.VISIBLE);
			
			release_private_date_but.setVisibility(View.GONE);
			popu_list_but.setVisibility(View.VISIBLE);
			location_but.setVisibility(View.VISIBLE);
 
			// On the smile tab the release button follows SmileFragment.currentTabIndex: 0
			// shows kxl, 1 dm and 2 ishow. Any other value shows the plain title with no menu,
			// location or release buttons.
			if (SmileFragment.currentTabIndex == 0) {
				release_ishow_but.setVisibility(View.GONE);
				release_dm_but.setVisibility(View.GONE);
				release_kxl_but.setVisibility(View.VISIBLE); 
			}else if (SmileFragment.currentTabIndex == 1) {
				release_ishow_but.setVisibility(View.GONE);
				release_dm_but.setVisibility(View.VISIBLE); 
				release_kxl_but.setVisibility(View.GONE);
			}else if (SmileFragment.currentTabIndex == 2) {
				release_ishow_but.setVisibility(View.VISIBLE);
				release_dm_but.setVisibility(View.GONE); 
				release_kxl_but.setVisibility(View.GONE);
			}else {
				titleText.setVisibility(View.VISIBLE);
				titleText.setText("笑往开来");
				popu_list_but.setVisibility(View.GONE);
				location_but.setVisibility(View.GONE);
				release_ishow_but.setVisibility(View.GONE);
				release_dm_but.setVisibility(View.GONE); 
				release_kxl_but.setVisibility(View.GONE);
				
				popu_list_but.setVisibility(View.GONE);
				location_but.setVisibility(View.GONE);
			}
			break;
		case 1:
			container_conversation_txt.setTextColor(myColors.getColor(R.color.tab_txt_nor));
			container_address_list_txt.setTextColor(myColors.getColor(R.color.tab_txt));
			container_quanzi_list_txt.setTextColor(myColors.getColor(R.color.tab_txt_nor));
			refresh_but.clearAnimation();
			refresh_but.setVisibility(View.GONE);
			release_ishow_but.setVisibility(View.GONE); 
			
			title_bar_layout.setBackgroundResource(R.color.white);
			center_title.setVisibility(View.GONE);
			message_but_layout.setVisibility(View.GONE);
			location_but.setVisibility(View.VISIBLE);
			
			release_ishow_but.setVisibility(View.GONE);
			release_dm_but.setVisibility(View.GONE); 
			release_kxl_but.setVisibility(View.GONE);
			titleText.setVisibility(View.VISIBLE);
			
			release_private_date_but.setVisibility(View.GONE);
			popu_list_but.setVisibility(View.GONE);
			location_but.setVisibility(View.GONE);
			break;
		case 2:
			container_conversation_txt.setTextColor(myColors.getColor(R.color.tab_txt_nor));
			container_address_list_txt.setTextColor(myColors.getColor(R.color.tab_txt_nor));
			container_quanzi_list_txt.setTextColor(myColors.getColor(R.color.tab_txt));
			release_ishow_but.clearAnimation();
			refresh_but.setVisibility(View.GONE);
			release_ishow_but.setVisibility(View.GONE);
			title_bar_layout.setBackgroundResource(R.drawable.smile_bar_top_tab_bg);
			center_title.setVisibility(View.VISIBLE);
			titleText.setVisibility(View.GONE);
			message_but_layout.setVisibility(View.VISIBLE);
			location_but.setVisibility(View.GONE);
			release_ishow_but.setVisibility(View.GONE);
			release_dm_but.setVisibility(View.GONE); 
			release_kxl_but.setVisibility(View.GONE);
			
			release_private_date_but.setVisibility(View.GONE);
			popu_list_but.setVisibility(View.GONE);
			location_but.setVisibility(View.GONE);
 
			break;
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		// The menu is rebuilt before each drop-down, so it always carries the current items and
		// listener.
		case R.id.popu_list_but:
			showPop();
			popMenu.showAsDropDown(v);
			break;
		case R.id.refresh_but:
			refreshJoke();
			break;
		case R.id.release_but:
			if (SharepreferenceUtil.checkLogin(mContext))
			{
				SmileReleaseDialog doalog = new SmileReleaseDialog(mContext,"5",R.drawable.qinjianqin_word);
				doalog.show();
			}
			break;
		// The request code 100 must match the one checked in onActivityResult.
		case R.id.location_but:
			Intent intent = new Intent(mContext, LocationChoiceForHostActivity.class);
			((Activity)mContext).startActivityForResult(intent, 100);
			break;
		case R.id.release_kxl_but:
			if (SharepreferenceUtil.checkLogin(mContext))
			{
				SmileReleaseDialog doalog = new SmileReleaseDialog(mContext,"1",R.drawable.kaixinlu_word);
				doalog.show();
			}
			break;
		case R.id.release_dm_but:
			if (SharepreferenceUtil.checkLogin(mContext))
			{
				ShowDMReleaseDialog dailog = new ShowDMReleaseDialog(mContext,R.drawable.xiudaimeng_word); 
				dailog.show();
			}
			break;
		case R.id.release_private_date_but:
			Intent intent4 = new Intent(mContext, PrivateDtaeReleaseActivity.class);
			mContext.startActivity(intent4);
			break;
		case R.id.message_but:
				Intent intent1 = new Intent(mContext, SystemListActivity.class);
				mContext.startActivity(intent1);
			break;
			
		default:
			break;
		}
	}
	private void refreshJoke()
	{
		smileFragmentNew.refreshCurrentFragment();
		
	}

	private void startRefreshAnimation()
	{
		Animation anim = AnimationUtils.loadAnimation(mContext,R.anim.refresh_anim);
		refresh_but.startAnimation(anim);
	}
	/**
	 * Static, so it can be called without an instance. The null check covers calls before initView
	 * has created the button.
	 */
	public static void stopRefreshAnimation()
	{
		if (refresh_but != null)
		{
			refresh_but.clearAnimation();
		}
	}

	/**
	 *  标题栏搜索菜单弹框
	 */
	private void showPop()
	{
		popMenu = new PopMenu(this);
		popTextList = new String[] { "搜索", "穿越",  "缘分雷达\n(摇摇碰碰点点)" };
		popImageList = new Integer[] { R.drawable.search_nor, R.drawable.pass_through_nor, R.drawable.shake_nor };
		popMenu.addItems(popTextList);
		popMenu.addImageItems(popImageList);
		popMenu.setOnItemClickListener(this);
	}

	/**
	 * Indices follow popTextList order in showPop: 0 is search, 1 pass-through and 2 the fate
	 * radar, which needs a login.
	 */
	@Override
	public void onItemClick(int index, String txt)
	{
		switch (index)
		{
		case 0:
			smileFragmentNew.showPopSearch();
			break;
		case 1:
			smileFragmentNew.showPopPassThrough();
			break;
		case 2:
			if (SharepreferenceUtil.checkLogin(mContext))
			{
				Intent intent = new Intent(mContext, FateRaderActivity.class);
				intent.putExtra("from", "more");
				mContext.startActivity(intent);
			}
			break;
		}

	}
}
