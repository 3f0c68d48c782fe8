/*
 * Shows the user's own profile page inside the host activity. While signed in it shows the stored
 * member's avatar, id, level and profile completeness, and asks the server for wallet figures and
 * the follower count. While signed out it shows only a login button. The page is filled on
 * creation, on resume and whenever the fragment is shown again. Server answers come back through
 * one Handler, which reveals the wallet and follower rows. Taps on the menu rows go to a single
 * onClick that opens the matching screen, mostly only after a login check.
 */
package com.net.tech.kaikaiba.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.bean.FocusMePersionListBean;
import com.net.tech.kaikaiba.bean.Member;
import com.net.tech.kaikaiba.bean.MemberCommonBean;
import com.net.tech.kaikaiba.http.HttpUtilNew;
import com.net.tech.kaikaiba.myview.RoundedImageView;
import com.net.tech.kaikaiba.ui.share.ShareUtil;
import com.net.tech.kaikaiba.util.SharepreferenceUtil;
import com.net.tech.kaikaiba.util.T;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 我的
 */
public class MeFragment extends Fragment implements View.OnClickListener {

	/**
	 * The hosting activity, captured in onCreateView; every Intent, preference read and HTTP call
	 * in this fragment goes through it.
	 */
	private Context mContext;
	private View pageView;
	/**
	 * Holds the avatar, id and level views, and is swapped with me_login_but: only one of the two
	 * is visible at a time.
	 */
	private RelativeLayout me_presion_info_layout;
	private Button me_login_but;
	private TextView me_smile_id_txt;
	private TextView member_profileIntegrity_txt;
	private TextView level_txt;
	//个人信息
	private RoundedImageView me_icon_img;
	//个人信息 关注我的
	private LinearLayout focus_me_number_layout;
	private TextView focus_me_number_txt;
	//钱包
	private LinearLayout wallet_img_layout;
	/**
	 * The three wallet figures are written only by refreshUIForMember, from the member-info
	 * response.
	 */
	private TextView wallet_img_cash_txt;
	private TextView wallet_img_kkb_txt;
	private TextView wallet_img_zan_txt;
	
	private Button share_kkb_but;
	
	/**
	 * Built in initData. It stays null until then, so no image may be requested before initData
	 * has run.
	 */
	private DisplayImageOptions options;
	/**
	 * Each fragment gets its own listener instance, but the set of already-shown URIs is static
	 * and shared by every instance.
	 */
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContext = getActivity();
		// Passing a null parent means the root's layout_* attributes are not applied; the
		// container only hosts the returned view.
		pageView = inflater.inflate(R.layout.fragment_me, null);
		// initView must come first, because initData ends in refreshData, which reads the view
		// fields that initView fills.
		initView();
		initData();
		return pageView;
	}

	private void initData() {
		// RGB_565 stores 2 bytes per pixel instead of the 4 of ARGB_8888, at the cost of alpha.
		// The same default drawable covers loading, a missing URI and a failed load.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.icon_default_img)
		.showImageForEmptyUri(R.drawable.icon_default_img)
		.showImageOnFail(R.drawable.icon_default_img)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
		.build();
		// On first creation this runs, and onResume then runs refresh as well, so the two requests
		// are issued twice.
		refreshData();
	}
	
	private void refreshData(){
		//如果未登录,显示登录按钮，隐藏用户个人信息
		if(SharepreferenceUtil.getUserAccessToken(mContext).equals("")){
			me_presion_info_layout.setVisibility(View.INVISIBLE);
			me_login_but.setVisibility(View.VISIBLE); 
			// The follower and wallet rows are hidden here, and only the handler makes them
			// visible again, once a successful response arrives.
			focus_me_number_layout.setVisibility(View.GONE);
			wallet_img_layout.setVisibility(View.GONE);
		}else{
			// Reads the member bean saved at login. This branch relies on it being stored whenever
			// a token exists.
			Member member = (Member)SharepreferenceUtil.getObject(mContext, SharepreferenceUtil.LOGIN_MEMBER_BEAN, SharepreferenceUtil.LOGIN_MEMBER_BEAN_INFO);
			me_presion_info_layout.setVisibility(View.VISIBLE);
			me_login_but.setVisibility(View.INVISIBLE);
			//填充用户个人信息
			ImageLoader.getInstance().displayImage(member.getSmallPhotoUrl(), me_icon_img, options, animateFirstListener);
			// center_title is a static view owned by HostMainActivity, so this page writes the
			// member's nickname into the shared title bar.
			HostMainActivity.center_title.setText(member.getNickname());
			me_smile_id_txt.setText(member.getSmileID());
			// Rank 3, for example, is shown as "Lv.3".
			level_txt.setText("Lv."+member.getRankID());
			member_profileIntegrity_txt.setText(member.getProfileIntegrity());
			
			// Two independent requests share one handler, so their answers may arrive in either
			// order and each fills only its own rows.
			refreshDataForMember(member.getSmileID());
			requestData();
		}
	}
	
	/**
	 * 用户相关信息
	 */
	private void refreshDataForMember(String smileID){
		String token = SharepreferenceUtil.getUserAccessToken(mContext);
		// The result comes back to the handler as MEMBER_COMMON_INFO.
		HttpUtilNew.getInstents(mContext).getMemberCommonInfo(mContext, token, smileID, handler);
	}
	
	//请求网络，关注我的
	public void requestData(){
		// Takes the id from preferences directly rather than from the member bean, so it does not
		// need the bean to be loaded.
		String smileID = SharepreferenceUtil.getSmileID(mContext);
		// The literal arguments are passed through unchanged; the answer comes back to the handler
		// as MEMBER_FAVORITES_LIST.
		HttpUtilNew.getInstents(mContext).getMemberFavoritesMemebers(mContext, "0",smileID,"1",handler,1);
	}

	/**
	 * Finds every row and routes all their taps to this fragment's onClick, and stores the views
	 * that refresh logic updates later in fields.
	 */
	private void initView() {
		//钱包
		RelativeLayout wallet_layout = (RelativeLayout)pageView.findViewById(R.id.wallet_layout);
		//我发布的
		RelativeLayout me_release_layout = (RelativeLayout)pageView.findViewById(R.id.me_release_layout);
		//我收藏的
		RelativeLayout me_like_layout = (RelativeLayout)pageView.findViewById(R.id.me_like_layout);
		//我评论的
		RelativeLayout me_comment_layout = (RelativeLayout)pageView.findViewById(R.id.me_comment_layout);
		//赚钱
		RelativeLayout make_money_layout = (RelativeLayout)pageView.findViewById(R.id.make_money_layout);
		//秀时间
		LinearLayout me_pay_showtime_layout = (LinearLayout)pageView.findViewById(R.id.me_pay_showtime_layout);
		//呼叫模特
		LinearLayout me_show_dm_layout = (LinearLayout)pageView.findViewById(R.id.me_show_dm_layout);
		//编辑个人头像信息
		LinearLayout persion_edit_info_layout = (LinearLayout)pageView.findViewById(R.id.persion_edit_info_layout);
		//意见反馈
		RelativeLayout feel_back_layout =(RelativeLayout)pageView.findViewById(R.id.feel_back_layout);
		//设置
		RelativeLayout setting_layout = (RelativeLayout)pageView.findViewById(R.id.setting_layout);
		//清理缓存
		RelativeLayout clearn_cache_layout = (RelativeLayout)pageView.findViewById(R.id.clearn_cache_layout);
		//每日任务
		RelativeLayout day_task_layout = (RelativeLayout)pageView.findViewById(R.id.day_task_layout);
		//我的关注
		RelativeLayout my_focus_layout = (RelativeLayout)pageView.findViewById(R.id.my_focus_layout);
		
		RelativeLayout my_album_layout = (RelativeLayout)pageView.findViewById(R.id.my_album_layout);
		
		RelativeLayout my_welfare_layout = (RelativeLayout)pageView.findViewById(R.id.my_welfare_layout);

		RelativeLayout help_layout = (RelativeLayout)pageView.findViewById(R.id.help_layout);

		RelativeLayout my_party_layout = (RelativeLayout)pageView.findViewById(R.id.my_party_layout);
		
		RelativeLayout focus_me_layout = (RelativeLayout)pageView.findViewById(R.id.focus_me_layout);
		
		day_task_layout.setOnClickListener(this);
		
		//个人信息
		me_icon_img = (RoundedImageView)pageView.findViewById(R.id.me_icon_img);
		me_smile_id_txt = (TextView)pageView.findViewById(R.id.me_smile_id_txt);
		me_presion_info_layout = (RelativeLayout)pageView.findViewById(R.id.me_presion_info_layout);
		me_login_but = (Button)pageView.findViewById(R.id.me_login_but);
		me_login_but.setOnClickListener(this);
		level_txt = (TextView)pageView.findViewById(R.id.level_txt);
		member_profileIntegrity_txt = (TextView)pageView.findViewById(R.id.member_profileIntegrity_txt);
		
		//设置监听
		wallet_layout.setOnClickListener(this);
		me_release_layout.setOnClickListener(this);
		me_like_layout.setOnClickListener(this);
		me_comment_layout.setOnClickListener(this);
		persion_edit_info_layout.setOnClickListener(this);
		feel_back_layout.setOnClickListener(this);
		setting_layout.setOnClickListener(this);
		//清理缓存
		clearn_cache_layout.setOnClickListener(this);
		//点击个人头像
		me_icon_img.setOnClickListener(this);
		//秀时间
		me_pay_showtime_layout.setOnClickListener(this);
		//呼叫模特
		me_show_dm_layout.setOnClickListener(this);
		
		my_focus_layout.setOnClickListener(this);
		
		my_album_layout.setOnClickListener(this);
		
		my_welfare_layout.setOnClickListener(this);
		
		make_money_layout.setOnClickListener(this);
		
		help_layout.setOnClickListener(this);
		
		my_party_layout.setOnClickListener(this);
		focus_me_layout.setOnClickListener(this);
		//关注我的
		focus_me_number_layout = (LinearLayout)pageView.findViewById(R.id.focus_me_number_layout);
		focus_me_number_txt = (TextView)pageView.findViewById(R.id.focus_me_number_txt);
		
		//钱包数据
		wallet_img_layout = (LinearLayout)pageView.findViewById(R.id.wallet_img_layout);
		wallet_img_cash_txt = (TextView)pageView.findViewById(R.id.wallet_img_cash_txt);
		wallet_img_kkb_txt = (TextView)pageView.findViewById(R.id.wallet_img_kkb_txt);
		wallet_img_zan_txt = (TextView)pageView.findViewById(R.id.wallet_img_zan_txt);
		
		//分享开开吧
		share_kkb_but = (Button)pageView.findViewById(R.id.share_kkb_but);
		share_kkb_but.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// Cases that need an account return early when checkLogin is false; the others open their
		// screen even when signed out.
		switch (v.getId()) {
		case R.id.me_icon_img://点击个人头像
			if(!SharepreferenceUtil.checkLogin(mContext)){
				return;
			}
			// Loaded only after the login check passes, so a stored member is expected at this
			// point.
			Member member = (Member)SharepreferenceUtil.getObject(mContext, SharepreferenceUtil.LOGIN_MEMBER_BEAN, SharepreferenceUtil.LOGIN_MEMBER_BEAN_INFO);
			Intent intent_per = new Intent(mContext,PersionActivityNew.class);
			intent_per.putExtra("smileid",member.getSmileID());
			mContext.startActivity(intent_per);
			break;
		case R.id.persion_edit_info_layout:
			if(!SharepreferenceUtil.checkLogin(mContext)){
				return;
			}
			Intent intent_info = new Intent(mContext,MePersionInfoEditActivityNew.class);
			mContext.startActivity(intent_info);
			break;
		case R.id.me_login_but:
			Intent intent_me_login_but = new Intent(mContext,UserLogin.class);
			mContext.startActivity(intent_me_login_but);
			break;
		case R.id.me_show_dm_layout:
			if(!SharepreferenceUtil.checkLogin(mContext)){
				return;
			}
			Intent intent_me = new Intent(mContext,MeShowDMPersionAlbum.class);
			mContext.startActivity(intent_me);
			break;
		case R.id.me_pay_showtime_layout:
			if(!SharepreferenceUtil.checkLogin(mContext)){
				return;
			}
			Intent intent_all = new Intent(mContext,MyShowTimePayActivity.class);
			mContext.startActivity(intent_all);
			break;
		case R.id.day_task_layout:
			Intent intent_task = new Intent(mContext,WebPageActivity.class);
			// When signed out, the token is empty, so the page is opened with an empty token
			// parameter.
			String token = SharepreferenceUtil.getUserAccessToken(mContext);
			intent_task.putExtra("url","https://www.app-host.example/kkbpage/App/day_task.html?token="+token);
			intent_task.putExtra("title","每日任务");
			mContext.startActivity(intent_task);
			break;
		case R.id.clearn_cache_layout:
			// Both the disk and memory caches are emptied. AnimateFirstDisplayListener's list is
			// kept, so images loaded again will not fade in a second time.
			ImageLoader.getInstance().clearDiskCache();
			ImageLoader.getInstance().clearMemoryCache();
			break;
		case R.id.wallet_layout:
			if(!SharepreferenceUtil.checkLogin(mContext)){
				return;
			}
			Intent intent_wallet = new Intent(mContext,MyWalletNew.class);
			mContext.startActivity(intent_wallet);
			break;
		case R.id.make_money_layout:
			Intent intent_make_money = new Intent(mContext,DayTaskMakeMoney.class);
			mContext.startActivity(intent_make_money);
			break;
		case R.id.my_focus_layout:
			if(!SharepreferenceUtil.checkLogin(mContext)){
				return;
			}
			Intent intent_my_focus_layout = new Intent(mContext,MyFocusPersionPage.class);
			mContext.startActivity(intent_my_focus_layout);
			break;
		case R.id.focus_me_layout:
			if(!SharepreferenceUtil.checkLogin(mContext)){
				return;
			}
			Intent intent_focus_me_layout = new Intent(mContext,MyFocusMePersionPage.class);
			mContext.startActivity(intent_focus_me_layout);
			break;
		case R.id.my_album_layout:
			if(!SharepreferenceUtil.checkLogin(mContext)){
				return;
			}
			// Opens the same activity as the me_show_dm_layout row.
			Intent intent_album = new Intent(mContext,MeShowDMPersionAlbum.class);
			mContext.startActivity(intent_album);
			break;
		case R.id.my_party_layout:
			// No login check here, unlike most account rows.
			Intent intent_party = new Intent(mContext,MyPartyActivity.class);
			mContext.startActivity(intent_party);
			break;
		case R.id.my_welfare_layout:
			if(!SharepreferenceUtil.checkLogin(mContext)){
				return;
			}
			Intent intent_welfare = new Intent(mContext,WelfareMy.class);
			intent_welfare.putExtra("url", "http://www.app-host.example/kkbpage/kffl/#/mwfList");
			mContext.startActivity(intent_welfare);
			break;
		case R.id.me_release_layout:
			if(!SharepreferenceUtil.checkLogin(mContext)){
				return;
			}
			//我发布的
			Intent intent_release = new Intent(mContext,MyRelease.class);
			mContext.startActivity(intent_release);
			break;
		case R.id.me_like_layout:
			if(!SharepreferenceUtil.checkLogin(mContext)){
				return;
			}
			//我收藏的
			Intent intent_like = new Intent(mContext,MyCollection.class);
			mContext.startActivity(intent_like);
			break;
		case R.id.me_comment_layout:
			if(!SharepreferenceUtil.checkLogin(mContext)){
				return;
			}
			//我评论的
			Intent intent_comment = new Intent(mContext,MyComment.class);
			mContext.startActivity(intent_comment);
			break;
		case R.id.setting_layout:
			//设置
			Intent intent_setting = new Intent(mContext,SettingActivity.class);
			mContext.startActivity(intent_setting);
			break;
		case R.id.feel_back_layout:
			//意见反馈
			Intent intent_feel_back = new Intent(mContext,FeelBack.class);
			mContext.startActivity(intent_feel_back);
			break;
		case R.id.help_layout:
			//帮助中心
			Intent intent_help = new Intent(mContext,HelpActivity.class);
			mContext.startActivity(intent_help);
			break;
		case R.id.share_kkb_but://分享开开吧给好友
			String token_share = SharepreferenceUtil.getUserAccessToken(mContext);
			// Signed-out users share a generic invitation. Signed-in users share a text that
			// includes their own smileID as the invitation code.
			if(token_share == null || token_share.equals("")){
				ShareUtil.getShare(mContext, "您的好友邀请您加入开开，会挣钱的搞笑娱乐社区", "", "", "3");
			}else{
				Member member_share = (Member)SharepreferenceUtil.getObject(mContext, SharepreferenceUtil.LOGIN_MEMBER_BEAN, SharepreferenceUtil.LOGIN_MEMBER_BEAN_INFO);
				ShareUtil.getShare(mContext, "注册输入邀请码:"+member_share.getSmileID()+"，朦胧最美约会，卖萌真能卖钱，让我带你一起飞哟", "", "", "3");
			}
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * Repeats refreshData, except that it also sets the level text and does not rebuild options.
	 * It is driven by onHiddenChanged and onResume.
	 */
	public void refresh(){
		/**
		 * 刷新数据
		 */
		if(SharepreferenceUtil.getUserAccessToken(mContext).equals("")){
			me_presion_info_layout.setVisibility(View.INVISIBLE);
			me_login_but.setVisibility(View.VISIBLE); 
			focus_me_number_layout.setVisibility(View.GONE);
			wallet_img_layout.setVisibility(View.GONE);
		}else{
			Member member = (Member)SharepreferenceUtil.getObject(mContext, SharepreferenceUtil.LOGIN_MEMBER_BEAN, SharepreferenceUtil.LOGIN_MEMBER_BEAN_INFO);
			me_presion_info_layout.setVisibility(View.VISIBLE);
			me_login_but.setVisibility(View.INVISIBLE);
			level_txt.setText("Lv."+member.getRankID());
			ImageLoader.getInstance().displayImage(member.getSmallPhotoUrl(), me_icon_img, options, animateFirstListener);
			HostMainActivity.center_title.setText(member.getNickname());
			me_smile_id_txt.setText(member.getSmileID());
			level_txt.setText("Lv."+member.getRankID());
			member_profileIntegrity_txt.setText(member.getProfileIntegrity());
			
			refreshDataForMember(member.getSmileID());
			requestData();
		}
	}

	/**
	 * Defaults to false, so a fragment that was never hidden refreshes on every resume.
	 */
	private boolean hidden;
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		this.hidden = hidden;
		// Refreshes each time the fragment is shown again, for example after a login done in
		// another screen.
		if(!hidden){
			refresh();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Skips the refresh while the fragment is hidden; it will refresh when onHiddenChanged
		// reports it visible.
		if(!hidden){
			refresh();
		}
	}
	
	/**
	 * 用户信息
	 * @param data
	 */
	protected void refreshUIForMember(MemberCommonBean.MemberCommon data) {
		// Becomes visible only after a successful member-info answer, so signed-out users and
		// failed requests leave the wallet row hidden.
		wallet_img_layout.setVisibility(View.VISIBLE);
		wallet_img_cash_txt.setText(data.getBalance());
		wallet_img_kkb_txt.setText(data.getSmileCoins());
		wallet_img_zan_txt.setText(data.getTotalPraiseNum());
	}
	
	protected void updateData(FocusMePersionListBean.FocusMePersionBean data) {
		focus_me_number_layout.setVisibility(View.VISIBLE);
		// Shows the follower total from the response as text.
		focus_me_number_txt.setText(data.getTotalCount());
	}
	
	/**
	 * Created with no looper argument, so it is bound to the looper of the thread that constructs
	 * the fragment. The UI updates in handleMessage run on that thread.
	 */
	private Handler handler = new Handler(){
		 @Override
		public void handleMessage(Message msg) {
			 super.handleMessage(msg);
			 switch (msg.what) {
			case HttpUtilNew.MEMBER_FAVORITES_LIST://关注我的 接口回调 
				FocusMePersionListBean bean = (FocusMePersionListBean)msg.obj;
				// success is compared with the string "true". A null bean is ignored with no
				// message, while a bean that reports failure shows its error text.
				if(bean != null && bean.success.equals("true")){
					if(bean.getData() == null){
						return;
					}
					// If the list is null, the count is not shown, even when a total is present.
					if(bean.getData().getList() == null){
						return;
					}
					updateData(bean.getData());
				}else{
					if(bean != null){
						T.showShort(mContext, bean.getErrorMessage());
					}
				}
				break;
			case HttpUtilNew.MEMBER_COMMON_INFO://用户信息
				MemberCommonBean member_bean = (MemberCommonBean)msg.obj;
				// A failed answer leaves the wallet row in whatever visibility it had, which is
				// hidden right after any refresh.
				if(member_bean != null && member_bean.success.equals("true")){
					refreshUIForMember(member_bean.getData());
				}else{
					if(member_bean != null){
						T.showShort(mContext, member_bean.getErrorMessage());
					}
				}
				break;
			default:
				break;
			}
		}
	};
	
	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		/**
		 * Static and synchronized, so the record of shown URIs lives for the whole process and can
		 * be updated from the loader's threads.
		 */
		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				// If URI A is loaded for the first time, it fades in and is recorded. Later loads
				// of A, on this page or in any other instance, appear without the fade.
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					// The fade lasts 500 milliseconds and runs only when a bitmap was actually
					// loaded.
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}

}
