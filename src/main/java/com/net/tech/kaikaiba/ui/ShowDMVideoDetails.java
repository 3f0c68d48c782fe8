/*
 * Shows one album of videos as swipeable pages, together with the poster's avatar, follow count
 * and the selected video's counters for votes, favorites, comments, shares, flowers and views.
 * onCreate reads albumID, smileID and a serialized bean from the Intent, builds the views, then
 * requests album page "1" and the poster's follow info through HttpUtilNew. Replies come back on
 * two Handlers: mHandler takes album, follow-info and flower replies and dismisses the wait dialog
 * on any message, while handler takes favorite and follow add/delete replies and GIF files. The
 * selected page's item is held in forNowShowDMAlbumInfo, which the action buttons read and change,
 * and each pager page builds a tap-to-play VideoView under a thumbnail overlay.
 */
package com.net.tech.kaikaiba.ui;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.bean.BaseBean;
import com.net.tech.kaikaiba.bean.BaseDataBean;
import com.net.tech.kaikaiba.bean.MemberFavoritesCount;
import com.net.tech.kaikaiba.bean.MemberFavoritesCount.FavoritesCount;
import com.net.tech.kaikaiba.bean.ShowDMAlbumInfoListBean;
import com.net.tech.kaikaiba.bean.ShowDMAlbumInfoListBean.ShowDMAlbumInfoList.ShowDMAlbumInfo;
import com.net.tech.kaikaiba.bean.ShowDMIndexListBean;
import com.net.tech.kaikaiba.bean.ShowDMIndexListBean.ShowDMIndex;
import com.net.tech.kaikaiba.callbackinterface.ShareSuccessCallBack;
import com.net.tech.kaikaiba.http.HttpUtilNew;
import com.net.tech.kaikaiba.ui.share.ShareUtil;
import com.net.tech.kaikaiba.util.DialogUtil;
import com.net.tech.kaikaiba.util.SharepreferenceUtil;
import com.net.tech.kaikaiba.util.T;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.io.IOException;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class ShowDMVideoDetails extends BaseActivity implements OnClickListener,ShareSuccessCallBack {
    private Context mContext;
    public TextView title;
	private ViewPager pager;
	private static String[] IMAGE_URLS;
	private DisplayImageOptions options;
	private DisplayImageOptions options_img;
	public static final int INDEX = 2;
	private List<ShowDMAlbumInfo> list;
	private TextView content_txt;
	private LinearLayout details_layout;
	private ImageView member_icon_img;
	private LinearLayout smile_img_layout;
	private ImageView smile_img;
	private TextView smile_number;
	private LinearLayout smile_no_img_layout;
	private ImageView smile_no_img;
	private TextView smile_no_number;
	private LinearLayout collection_img_layout;
	private ImageView collection_img;
	private TextView like_number;
	private LinearLayout comment_layout;
	private ImageView comment_img;
	private TextView comment_number;
	private LinearLayout share_img_img_layout;
	private ImageView share_img;
	private TextView share_number;
	private ImageView rose_img;
	private TextView flowersCount_txt;
	private TextView viewCount_number;
	private Button present_img;

	// handler
	private Handler mHandler = new Handler() {
		// Any message reaching this handler first closes the wait dialog, whichever request
		// produced it, so the dialog opened in initData (album plus follow info) closes on the
		// first of the two replies, and the one opened for a flower gift closes on its reply.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (mDialog != null && mDialog.isShowing()) {
				mDialog.dismiss();
			}
			switch (msg.what) {
			case HttpUtilNew.SHOW_DM_INFO_LIST:
				ShowDMAlbumInfoListBean bean = (ShowDMAlbumInfoListBean) msg.obj;
				// A reply whose list is null or empty leaves list, the pager and the title
				// untouched, so the pager keeps no adapter and the action buttons stay inert
				// because forNowShowDMAlbumInfo is still null.
				if (bean != null && bean.success.equals("true")) {
					if(bean.getData().getList()!=null&&!bean.getData().getList().isEmpty()){
						// list must be assigned before refreshData, because ImageAdapter reads the
						// field list, not the method parameter, for its count and page data.
						list = bean.getData().getList();
						refreshData(list);
					}
				} else if (bean != null) {
					T.showShort(mContext, bean.getErrorMessage());
				}
				break;
			// 关注
			case HttpUtilNew.MEMBER_FAVORITES_INFO:
				MemberFavoritesCount favoritesBean = (MemberFavoritesCount) msg.obj;
				if (favoritesBean != null && favoritesBean.success.equals("true")) {
					// Stores the poster's follow record in mFavoritesCount and wires the follow
					// button; see refreshFocus.
					refreshFocus(favoritesBean.getData());
				}
				break;
			// 赠送鲜花
			case HttpUtilNew.SHOW_FLOWER_ADD:
				BaseBean baseBean = (BaseBean) msg.obj;
				if (baseBean != null && baseBean.success.equals("true")) {
					// On success the item is marked as having received flowers, which makes the
					// rose_layout click guard reject further gifts, and the count is bumped
					// locally, e.g. "3" becomes "4", instead of reloading the album.
					forNowShowDMAlbumInfo.setSendFlowers("1");
					rose_img.setImageResource(R.drawable.rose_press);
					forNowShowDMAlbumInfo.setFlowersCount((Integer.parseInt(forNowShowDMAlbumInfo.getFlowersCount()) + 1)+"");
					flowersCount_txt.setText(forNowShowDMAlbumInfo.getFlowersCount());					
				} else if (baseBean != null) {
					T.showShort(mContext, baseBean.getErrorMessage());
				}
				break;
			}
		}
	};
	/**
	 * Second reply channel, used for favorite and follow add/delete requests and GIF files; unlike
	 * mHandler it does not touch mDialog.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// 添加关注
			case HttpUtilNew.MEMBER_FAVORITES_ADD: {
				// 收藏的回复：obj 就是 bean（关注的回复把 bean 放在 bundle 里）
				if (msg.obj instanceof BaseDataBean) {
					// For an album favorite the reply data is stored as isFavorite, so the value
					// becomes non-"0" and is later passed as favoriteID when the favorite is
					// removed.
					if (((BaseDataBean) msg.obj).success.equals("true")) {
						forNowShowDMAlbumInfo.setIsFavorite(((BaseDataBean) msg.obj).getData());
						collection_img.setImageResource(R.drawable.collection_pre);
					}
					break;
				}
				Bundle bundle = msg.getData();
				if (bundle != null) {
					BaseDataBean bean = (BaseDataBean) bundle
							.getSerializable("bean");
					if (bean.success.equals("true")) {
						// The Object[] holds the follow button image at index 0 and the count text
						// at index 1, the same order built in the six-argument
						// getMemberFavoritesAdd and getMemberFavoritesDelete.
						Object[] object = (Object[]) msg.obj;
						ImageView focus_persion_image = (ImageView) object[0];
						TextView focus_count_txt = (TextView) object[1];

						// The follower count is kept as a string, so it is parsed, incremented and
						// written back, e.g. "9" becomes "10"; a non-numeric count would throw
						// NumberFormatException here.
						mFavoritesCount.setMemberFavoritesCount((Integer
								.parseInt(mFavoritesCount
										.getMemberFavoritesCount()) + 1) + "");
						focus_count_txt.setText(mFavoritesCount
								.getMemberFavoritesCount());
						focus_persion_image
								.setImageResource(R.drawable.focus_press_dm);
						// Storing the returned data as isFavorite flips the follow button's next
						// click into a delete, because the listener from setFocusController holds
						// this same mFavoritesCount object.
						mFavoritesCount.setIsFavorite(bean.getData());
						T.showShort(mContext, "添加关注成功");
					} else if (bean != null) {
						T.showShort(mContext, bean.getErrorMessage());
					}
				}
				break;
			}
			// 取消关注
			case HttpUtilNew.MEMBER_FAVORITES_DELETE: {
				// 取消收藏的回复：obj 就是 bean
				if (msg.obj instanceof BaseBean) {
					if (((BaseBean) msg.obj).success.equals("true")) {
						// "0" marks the item as not favorited, so the next collection click sends
						// an add instead of a delete.
						forNowShowDMAlbumInfo.setIsFavorite("0");
						collection_img.setImageResource(R.drawable.collection_nor);
					}
					break;
				}
				Bundle bundle_del = msg.getData();
				if (bundle_del != null) {
					BaseBean bean = (BaseBean) bundle_del.getSerializable("bean");
					if (bean.success.equals("true")) {
						Object[] object = (Object[]) msg.obj;
						ImageView focus_persion_image = (ImageView) object[0];
						TextView focus_count_txt = (TextView) object[1];

						// Mirror of the add branch: the count is decremented as text, e.g. "10"
						// becomes "9", and isFavorite is reset to "0" so the next click follows
						// again.
						mFavoritesCount.setMemberFavoritesCount((Integer
								.parseInt(mFavoritesCount
										.getMemberFavoritesCount()) - 1) + "");
						focus_count_txt.setText(mFavoritesCount
								.getMemberFavoritesCount());
						focus_persion_image
								.setImageResource(R.drawable.focus_nor_new_dm);
						mFavoritesCount.setIsFavorite("0");
						T.showShort(mContext, "取消关注成功");
					} else if (bean != null) {
						T.showShort(mContext, bean.getErrorMessage());
					}
				}
				break;
			}
			case HttpUtilNew.GIF_FILE: {
				// The message carries the target GifImageView at index 0 and the GIF File at index
				// 1.
				Object[] object = (Object[]) msg.obj;
				GifImageView gif_img = (GifImageView) object[0];
				File file1 = (File) object[1];
				GifDrawable gifFromFile = null;
                try {
                	gifFromFile = new GifDrawable(file1);
				} catch (IOException e) {
					e.printStackTrace();
				}
                // If decoding threw, gifFromFile is still null and the view receives a null
                // drawable, which clears whatever it showed.
                gif_img.setImageDrawable(gifFromFile);
				break;
			}
			}
		}
	};
	/**
	 * Album whose videos fill the pager; an empty or null value makes initData skip every request.
	 */
	private String albumID;
	/**
	 * The VideoView most recently started by a tap, and its play icon, so a page change can pause
	 * it and show the icon again.
	 */
	private VideoView choiceVideoview;
	private ImageView choice_img_start;
	/**
	 * Identifies the album's poster; used for follow info, follows, profile and album-list
	 * navigation.
	 */
	private String smileID;
	/**
	 * Passed in the Intent and dereferenced in initView and the comment click, so it must be
	 * non-null.
	 */
	private ShowDMIndexListBean.ShowDMIndex.ShowDMSingle bean;
	private ImageView focus_img;
	private RelativeLayout focus_layout;
	private TextView focus_count_txt;
	private RelativeLayout rose_layout;
	private Dialog mDialog;
	/**
	 * Item of the currently selected page; null until the first album reply, which is why the
	 * action clicks check it.
	 */
	private ShowDMAlbumInfo forNowShowDMAlbumInfo;
	/**
	 * Follow record of the poster; the same object is captured by the follow button listener, so
	 * the handler's updates to it steer that listener's next click.
	 */
	private MemberFavoritesCount.FavoritesCount mFavoritesCount;
	/**
	 * Index of the selected page, handed to ShareUtil so that success() can bump the share count
	 * of the item that was shared.
	 */
	private int forNowChoice;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Two image option sets follow: options for the poster avatar, with disk cache only and a
		// 300 ms fade-in, and options_img for video thumbnails, which also caches in memory and
		// subsamples to save memory.
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.activity_show_dm_photo_details);
		pager = (ViewPager) findViewById(R.id.pager);
		albumID = getIntent().getStringExtra("albumID");
		smileID = getIntent().getStringExtra("smileID");
		bean = (ShowDMIndex.ShowDMSingle) getIntent().getSerializableExtra("bean");
		options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.default_icon) // resource or drawable
		.showImageOnFail(R.drawable.default_icon) // resource or drawable
		.resetViewBeforeLoading(true)
		.cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.considerExifParams(true)
		.displayer(new FadeInBitmapDisplayer(300)).build();
		options_img = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.default_img) // 设置图片在下载期间显示的图片
		.showImageForEmptyUri(R.drawable.default_img)// 设置图片Uri为空或是错误的时候显示的图片
		.showImageOnFail(R.drawable.default_img) // 设置图片加载或解码过程中发生错误显示的图片
		.bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
		.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
		.considerExifParams(true).build();
		// initView must run before initData, because the reply handlers write into the views found
		// here.
		initView();
		initData();
	}
	/**
	 * Installs a custom action bar view whose title shows the page position and whose no_bg_txt
	 * link opens the poster's video list, then finds the detail views and routes their clicks to
	 * onClick.
	 */
	private void initView() {
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
				ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
		LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View mTitleView = mInflater.inflate(
				R.layout.layout_actionbar_photo_details, null);
		title = (TextView) mTitleView.findViewById(R.id.title);
		backImg = (LinearLayout) mTitleView
				.findViewById(R.id.title_back_but_layout);
		title_back_but = (ImageView) mTitleView
				.findViewById(R.id.title_back_but);
		action_bar_title_bg = (FrameLayout) mTitleView
				.findViewById(R.id.action_bar_title_bg);
		done_but = (Button) mTitleView.findViewById(R.id.done_but);
		regist_txt = (TextView) mTitleView.findViewById(R.id.regist_txt);
		release_activity_but = (Button) mTitleView
				.findViewById(R.id.release_activity_but);
		no_bg_txt= (TextView) mTitleView.findViewById(R.id.no_bg_txt);

		actionBar.setCustomView(mTitleView, lp);
		
		actionBar.setDisplayShowHomeEnabled(true);
		actionBar.setDisplayShowTitleEnabled(true);
		// setDisplayOptions with only DISPLAY_SHOW_CUSTOM replaces the option flags set on the
		// previous two lines, so only the custom view stays shown.
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setDisplayShowCustomEnabled(true);
		no_bg_txt.setVisibility(View.VISIBLE);
		
		no_bg_txt.setOnClickListener(this);;
		no_bg_txt.setText("查看视频库");
		backImg.setOnClickListener(this);

		details_layout = (LinearLayout) findViewById(R.id.details_layout);
		details_layout.setOnClickListener(this);
		content_txt = (TextView) findViewById(R.id.content_txt);
		member_icon_img = (ImageView) findViewById(R.id.member_icon_img);
		smile_img_layout = (LinearLayout) findViewById(R.id.smile_img_layout);
		smile_img = (ImageView) findViewById(R.id.smile_img);
		smile_number = (TextView) findViewById(R.id.smile_number);
		smile_no_img_layout = (LinearLayout) findViewById(R.id.smile_no_img_layout);
		smile_no_img = (ImageView) findViewById(R.id.smile_no_img);
		smile_no_number = (TextView) findViewById(R.id.smile_no_number);
		collection_img_layout = (LinearLayout) findViewById(R.id.collection_img_layout);
		collection_img = (ImageView) findViewById(R.id.collection_img);
		like_number = (TextView) findViewById(R.id.like_number);
		comment_layout = (LinearLayout) findViewById(R.id.comment_layout);
		comment_img = (ImageView) findViewById(R.id.comment_img);
		comment_number = (TextView) findViewById(R.id.comment_number);
		share_img_img_layout = (LinearLayout) findViewById(R.id.share_img_img_layout);
		share_img = (ImageView) findViewById(R.id.share_img);
		share_number = (TextView) findViewById(R.id.share_number);
		rose_layout = (RelativeLayout) findViewById(R.id.rose_layout);
		focus_layout = (RelativeLayout) findViewById(R.id.focus_layout);
		
		rose_img = (ImageView) findViewById(R.id.rose_img);
		flowersCount_txt = (TextView) findViewById(R.id.flowersCount_txt);
		rose_layout.setOnClickListener(this);
		focus_layout.setOnClickListener(this);
		
		focus_img = (ImageView) findViewById(R.id.focus_img);
		focus_count_txt = (TextView) findViewById(R.id.focus_count_txt);
		viewCount_number = (TextView) findViewById(R.id.viewCount_number);
		present_img = (Button) findViewById(R.id.present_img);	
		
		present_img.setOnClickListener(this);
		smile_img_layout.setOnClickListener(this);
		smile_no_img_layout.setOnClickListener(this);
		collection_img_layout.setOnClickListener(this);
		comment_layout.setOnClickListener(this);
		share_img_img_layout.setOnClickListener(this);
		
		// Loads the avatar as soon as the views exist, from the Intent bean rather than from the
		// album reply.
		ImageLoader.getInstance().displayImage(bean.getSmallPhotoUrl(), member_icon_img, options);
	}
	private void initData() {
		// Without an album id no wait dialog is shown and no request is made, leaving the pager
		// empty.
		if (albumID == null || albumID.equals("")) {
			return;
		}
		// One dialog covers both requests; mHandler dismisses it on whichever reply arrives first.
		mDialog = DialogUtil.getWatting(mContext, "数据请求中，请稍候");
		requestAlbumIDList("1");
		requestMemberFavorites(smileID);
	}
	
	
    /**
     * Requests one page of the album's items with the stored access token; the reply is read in
     * mHandler's SHOW_DM_INFO_LIST branch.
     */
    private void requestAlbumIDList(String page){
	 String token = SharepreferenceUtil.getUserAccessToken(mContext);
	 HttpUtilNew.getInstents(mContext).getShowDMInfoList(mContext, token, albumID, page, mHandler);
    }
    
    /**
     * Asks for follow info with source type "0", which the comment in the six-argument
     * getMemberFavoritesAdd marks as a user; the reply is read in mHandler's MEMBER_FAVORITES_INFO
     * branch.
     */
    private void requestMemberFavorites(String smileID){
   	 String token = SharepreferenceUtil.getUserAccessToken(mContext);
   	 HttpUtilNew.getInstents(mContext).getMemberFavoritesInfo(mContext, token, "0",smileID, mHandler);
       }
	
   private void initWindow() {
		// 获得屏幕对象
		this.getWindowManager().getDefaultDisplay();
		// 获得窗口对象
		Window window = this.getWindow();
		// 获得窗口属性
		WindowManager.LayoutParams lp = window.getAttributes();
		// 背景透明度
		lp.alpha = 0.5f;
	}
   
   /**
    * isFavorite "0" shows the unfollowed icon; any other value shows the followed icon and is kept
    * as the id to delete when unfollowing.
    */
   private void refreshFocus(final FavoritesCount bean){
	   mFavoritesCount = bean;
	   if(bean.getIsFavorite().equals("0")){
	   focus_img.setImageResource(R.drawable.focus_nor_new_dm);
	   }else{
	   focus_img.setImageResource(R.drawable.focus_press_dm);
	   }
	   focus_count_txt.setText(bean.getMemberFavoritesCount());
	   
	   // Re-registers the follow button listener on each refresh, binding it to the newest record.
	   setFocusController(mFavoritesCount,focus_img,focus_count_txt); 
   }
	

	@SuppressWarnings("static-access")
	protected void refreshData(final List<ShowDMAlbumInfo> list) {
		pager.setAdapter(new ImageAdapter(this));
		pager.setCurrentItem(0);
		forNowChoice = 0;
		// Title shows the 1-based page over the total, e.g. "1/5" for a five-video album.
		title.setText(1+"/"+list.size());
		pager.setOnPageChangeListener(new OnPageChangeListener() {
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			public void onPageSelected(final int position) {
				// position is 0-based, so page index 2 of 5 shows "3/5".
				title.setText((position+1)+"/"+list.size());
				updateImageData(list.get(position));
				forNowChoice = position;
				// Only the last video started by a tap is tracked, so pausing it here stops
				// playback left running on the page being left.
				if(choiceVideoview!=null&&choiceVideoview.isPlaying()){
					choiceVideoview.pause();
					choice_img_start.setVisibility(View.VISIBLE);
				}
			}

			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
		updateImageData(list.get(0));
	}
	
	/**
	 * Renders one item into the shared detail views and makes it the target of every action
	 * button.
	 */
	private void updateImageData(final ShowDMAlbumInfo showDMAlbumInfo){
		if(showDMAlbumInfo==null){
			return;
		}
		forNowShowDMAlbumInfo = showDMAlbumInfo;
		// isPraise "1" lights the good icon, "2" the bad icon, and anything else, including "0",
		// shows neither as chosen.
		if(showDMAlbumInfo.getIsPraise().equals("1")){
			smile_img.setImageResource(R.drawable.smile_pre);
			smile_no_img.setImageResource(R.drawable.smile_no_nor);
		} else if(showDMAlbumInfo.getIsPraise().equals("2")){
			smile_img.setImageResource(R.drawable.smile_nor);
			smile_no_img.setImageResource(R.drawable.smile_no_pre);
		} else {
			smile_img.setImageResource(R.drawable.smile_nor);
			smile_no_img.setImageResource(R.drawable.smile_no_nor);
		}
		
		// Any isFavorite value other than "0" counts as favorited, since that value is the
		// favorite's id.
		if(showDMAlbumInfo.getIsFavorite().equals("0")){
			collection_img.setImageResource(R.drawable.collection_nor);
		} else {
			collection_img.setImageResource(R.drawable.collection_pre);
		}
		
		smile_number.setText(showDMAlbumInfo.getGoodCount());
		smile_no_number.setText(showDMAlbumInfo.getBadCount());
		comment_number.setText(showDMAlbumInfo.getCommentsCount());
		share_number.setText(showDMAlbumInfo.getShareCount());
		like_number.setText(showDMAlbumInfo.getFavoriteCount());
		content_txt.setText(showDMAlbumInfo.getContent());
		flowersCount_txt.setText(showDMAlbumInfo.getFlowersCount());
		viewCount_number.setText(showDMAlbumInfo.getViewCount());
		// sendFlowers "0" means no flowers sent yet; any other value shows the pressed rose.
		if(showDMAlbumInfo.getSendFlowers().equals("0")){
			rose_img.setImageResource(R.drawable.rose_nor);
		} else {
			rose_img.setImageResource(R.drawable.rose_press);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_but_layout:
			finish();
			break;
		case R.id.no_bg_txt:
			// Without a poster id there is no album list to open, so the click is ignored.
			if (smileID == null || smileID.equals("")) {
				return;
			}
			
			Intent intent = new Intent(mContext,ShowDMPersionAlbum.class);
			intent.putExtra("smileID", smileID);
			intent.putExtra("from", "videoDetail");
			mContext.startActivity(intent);
			break;
		case R.id.details_layout:
			Intent intent1 = new Intent(mContext,PersionActivityNew.class);
			intent1.putExtra("smileid", smileID);
			mContext.startActivity(intent1);
			break;
		case R.id.smile_no_img_layout:
			// A vote is only taken while isPraise is "0", so each item gets at most one vote; the
			// bad count is bumped locally, e.g. "4" becomes "5", and the icons switch before the
			// request goes out.
			if(SharepreferenceUtil.checkLogin(mContext)&&forNowShowDMAlbumInfo!=null&&forNowShowDMAlbumInfo.getIsPraise().equals("0")){
				forNowShowDMAlbumInfo.setBadCount((Integer.parseInt(forNowShowDMAlbumInfo.getBadCount()) + 1)+"");
				forNowShowDMAlbumInfo.setIsPraise("2");
				getJokePraise("2");
				smile_no_number.setText(forNowShowDMAlbumInfo.getBadCount());
				smile_img.setImageResource(R.drawable.smile_nor);
				smile_no_img.setImageResource(R.drawable.smile_no_pre);
			}
			break;
		//收藏
		case R.id.collection_img_layout:
			if (SharepreferenceUtil.checkLogin(mContext) && forNowShowDMAlbumInfo != null) {
				String token = SharepreferenceUtil.getUserAccessToken(mContext);
				if(forNowShowDMAlbumInfo.getIsFavorite().equals("0")){
					// No favorite yet, so add one with source type "4"; otherwise the stored
					// isFavorite value is sent as the id to remove.
					getMemberFavoritesAdd(token, "4");
				} else {
					getMemberFavoritesDelete(token,forNowShowDMAlbumInfo.getIsFavorite());
				}
			}
			break;
		//评论
		case R.id.comment_layout:
			Intent intent2 = new Intent(mContext,ShowDMCommentRelease.class);
			// Uses the pager's current index rather than forNowShowDMAlbumInfo, so list must
			// already be loaded.
			intent2.putExtra("showID", list.get(pager.getCurrentItem()).getShowID());
			intent2.putExtra("albumName", bean.getAlbumName());
			mContext.startActivity(intent2);
			break;
		//分享
		case R.id.share_img_img_layout:
			// forNowChoice and this are passed so that success() can later bump the share count of
			// the shared item and update share_number.
			if (forNowShowDMAlbumInfo != null) ShareUtil.getDMShare(mContext, forNowShowDMAlbumInfo.getContent(), forNowShowDMAlbumInfo.getVideoUrl().getThumbnailImagePath(), forNowShowDMAlbumInfo.getShowID(), "10", share_number,forNowChoice,this);
			break;
		//碰碰
		case R.id.smile_img_layout:
			if(SharepreferenceUtil.checkLogin(mContext)&&forNowShowDMAlbumInfo!=null&&forNowShowDMAlbumInfo.getIsPraise().equals("0")){
				// Same one-vote guard as the bad vote; the good count is raised as text, e.g. "12"
				// becomes "13", and isPraise set to "1".
				forNowShowDMAlbumInfo.setGoodCount((Integer.parseInt(forNowShowDMAlbumInfo.getGoodCount()) + 1)+"");
				forNowShowDMAlbumInfo.setIsPraise("1");
				getJokePraise("1");
				smile_number.setText(forNowShowDMAlbumInfo.getGoodCount());
				smile_img.setImageResource(R.drawable.smile_pre);
				smile_no_img.setImageResource(R.drawable.smile_no_nor);
			}
			break;
			//赠送鲜花
		case R.id.rose_layout:
			// Flowers can be sent once per item; a wait dialog is shown here and closed by
			// mHandler when the reply arrives.
			if(SharepreferenceUtil.checkLogin(mContext)&&forNowShowDMAlbumInfo!=null&&forNowShowDMAlbumInfo.getSendFlowers().equals("0")){
				mDialog = DialogUtil.getWatting(mContext, "请稍候");
				sendReos(forNowShowDMAlbumInfo.getShowID());
			}
			break;
		case R.id.present_img:
			Intent intent_present = new Intent(mContext,WelfareReSalute.class);
			intent_present.putExtra("url", "https://app.example/page/kffl/#/goodsList/virtual/100");
			intent_present.putExtra("smileID",smileID); 
			// Passes the selected item's nickname, so this reads forNowShowDMAlbumInfo without a
			// null check.
			intent_present.putExtra("nickName", forNowShowDMAlbumInfo.getNickname());
			mContext.startActivity(intent_present);
			break;	
			default:
			break;
		}
	}
	
	/**
	 * Sends flowers for the given show id; the reply is handled in mHandler's SHOW_FLOWER_ADD
	 * branch, which updates the count and icon.
	 */
	private void sendReos(String showID){
		String token = SharepreferenceUtil.getUserAccessToken(mContext);
		HttpUtilNew.getInstents(mContext).getShowFlowersAdd(mContext, token, showID, mHandler);
	}


	 /**
     * 关注
     * @param token
     * @param sourceType
     */
    public void getMemberFavoritesAdd(String token, String sourceType) {
		// Favorites the currently selected item; the reply goes to handler and carries the bean
		// directly in msg.obj.
		String showID = forNowShowDMAlbumInfo.getShowID();
		HttpUtilNew.getInstents(mContext).getMemberFavoritesAdd(mContext, token,
				sourceType, showID, handler);
	}

	/**
	 * 取消关注
	 */
	public void getMemberFavoritesDelete(String token, String favoriteID) {
		// favoriteID is the value held in the item's isFavorite; the reply goes to handler as a
		// bare BaseBean.
		HttpUtilNew.getInstents(mContext).getMemberFavoritesDelete(mContext, token,
				favoriteID, handler);
	}
    
    public void getShowInfoView(String showID){
		// No token is sent; called from each page's thumbnail-load callback, so it runs whenever a
		// page's thumbnail finishes loading, including neighbouring pages the pager builds ahead.
		HttpUtilNew.getInstents(mContext).getShowInfoView(mContext, showID, handler);
    }
    
    /**
     * 碰碰
     */
    public void getJokePraise(String praiseType) {
  		// No handler is passed, so the outcome is not observed; the caller has already updated the
  		// count and isPraise before this runs.
  		String showID = forNowShowDMAlbumInfo.getShowID();
  		String token = SharepreferenceUtil.getUserAccessToken(mContext);
  		HttpUtilNew.getInstents(mContext).getShowInfoPraise(mContext, token, showID,
  				praiseType);
  	}
    
    /**
     * The listener reads bean.getIsFavorite() at click time, so a follow or unfollow applied by
     * handler to that same object switches the next click between add and delete.
     */
    private void setFocusController(final FavoritesCount bean,
			final ImageView focus_persion_image, final TextView focus_count_txt) {
		focus_persion_image.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (SharepreferenceUtil.checkLogin(mContext)) {
					String token = SharepreferenceUtil.getUserAccessToken(mContext);
					if (bean.getIsFavorite().equals("0")) {
						getMemberFavoritesAdd(0, token, "0",smileID,focus_persion_image, focus_count_txt);
					} else {
						getMemberFavoritesDelete(0, token, "0",
								bean.getIsFavorite(), focus_persion_image, focus_count_txt);
					}
				}
			}
		});
	}
    
    /**
	 * 关注
	 * 
	 * @param sourceType
	 */
	public void getMemberFavoritesAdd(final int position, String token,
			String sourceType, final String sourceID, final ImageView focus_persion_image,
			final TextView focus_count_txt) {
		// The button image and count text travel with the request in this array and come back in
		// handler's msg.obj, so the reply can update exactly these views.
		Object[] object = { focus_persion_image, focus_count_txt };
		//0用户,4影集
		HttpUtilNew.getInstents(mContext).getMemberFavoritesAdd(mContext, token,
				sourceType, sourceID, handler, object, position);
	}

	/**
	 * 取消关注
	 */
	public void getMemberFavoritesDelete(final int position, String token,
			String sourceType, String favoriteID, final ImageView focus_persion_image,
			final TextView focus_count_txt) {
		// Same array layout as the add request: image at index 0, count text at index 1.
		Object[] object = { focus_persion_image, focus_count_txt };
		HttpUtilNew.getInstents(mContext).getMemberFavoritesDelete(mContext, token,
				sourceType, favoriteID, handler, object, position);
	}

	/**
	 * One page per album item; each page is inflated fresh and removed on destroy, so no views are
	 * reused.
	 */
	private class ImageAdapter extends PagerAdapter {
		private LayoutInflater inflater;

		ImageAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getCount() {
			// Reads the activity's list field, so the adapter may only be created once list is
			// set.
			return list.size();
		}

		@Override
		public Object instantiateItem(ViewGroup view, int position) {
			View imageLayout = inflater.inflate(R.layout.item_pager_video,
					view, false);
			assert imageLayout != null;
			VideoView videoview = (VideoView) imageLayout.findViewById(R.id.videoView); 
        	ImageView img_start = (ImageView) imageLayout.findViewById(R.id.img_start); 
        	RelativeLayout relative = (RelativeLayout) imageLayout.findViewById(R.id.relative); 
        	ImageView imag_thumbnail = (ImageView) imageLayout.findViewById(R.id.imag_thumbnail); 
        	ProgressBar spinner = (ProgressBar) imageLayout.findViewById(R.id.loading);
        	setContral(videoview, imag_thumbnail, position,  img_start, spinner, relative);
			// The page is added to the container and returned as its own key, which
			// isViewFromObject matches by equality.
			view.addView(imageLayout, 0);

			return imageLayout;
		}
		
	    /**
	     * Sizes and loads the thumbnail, then wires play, pause, prepare and completion handling
	     * for one page's video.
	     */
	    public void setContral(final VideoView videoview, final ImageView imag_thumbnail, final int position, final ImageView img_start, final ProgressBar spinner, RelativeLayout relative) {
	    	// The screen width is given to the item's video info to get the thumbnail height, so
	    	// the overlay keeps the video's proportions at full width.
	    	int width = ((Activity) mContext).getWindowManager().getDefaultDisplay().getWidth();
	    	// 设置ImageView(imag_thumbnail)的高度
	    	ViewGroup.LayoutParams layoutParam = imag_thumbnail.getLayoutParams();
	    	layoutParam.height = list.get(position).getVideoUrl().getHeightReal(width);
	    	imag_thumbnail.setLayoutParams(layoutParam);
	    	ImageLoader.getInstance().displayImage(list.get(position).getVideoUrl().getThumbnailImagePath(), imag_thumbnail,options_img,new SimpleImageLoadingListener() {
             @Override
              public void onLoadingComplete(String imageUri, View view,
                 Bitmap loadedImage) {
                  super.onLoadingComplete(imageUri, view, loadedImage);
                  // The view request fires only after the thumbnail loads, and runs again if the
                  // page is rebuilt later.
                  getShowInfoView(list.get(position).getShowID());
              }
        });  
	    	
	    	imag_thumbnail.setVisibility(View.VISIBLE);
	    	img_start.setVisibility(View.VISIBLE);
	    	// When playback ends, the play icon and thumbnail return so the page looks as it did
	    	// before the tap.
	    	videoview.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                          
    			public void onCompletion(MediaPlayer mp) {
    				img_start.setVisibility(View.VISIBLE);
    				imag_thumbnail.setVisibility(View.VISIBLE);
    			}
    		});
	    	
	    	videoview.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
             @Override
             public void onPrepared(MediaPlayer mp) {
            	 
            	 // The thumbnail and spinner stay visible until the player is prepared, covering
            	 // the black VideoView while it buffers.
            	 imag_thumbnail.setVisibility(View.GONE);
            	 spinner.setVisibility(View.GONE);
             }
           });
	    	
	    	relative.setOnClickListener(new OnClickListener() {
		       public void onClick(View v) {
		    	   // The thumbnail stays hidden on pause so the paused frame remains visible under
		    	   // the play icon.
		    	   if(videoview.isPlaying()){
		    		   
		    		   videoview.pause();   
                       img_start.setVisibility(View.VISIBLE);
                       imag_thumbnail.setVisibility(View.GONE);
                       spinner.setVisibility(View.GONE);
		    	   }
		    	   else{
		              
		               // The source path is set on every start, and the started view and its icon
		               // are stored so a page change can pause them.
		               videoview.setVideoPath(list.get(position).getVideoUrl().getSourceFilePath());
		               videoview.requestFocus();
		               videoview.start();
		    		   spinner.setVisibility(View.VISIBLE);
		    		   img_start.setVisibility(View.GONE);
		    		   choiceVideoview = videoview;
		    		   choice_img_start = img_start;
		    	   }
		       }
		      });
	           relative.setVisibility(View.VISIBLE);
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			// Returning null and ignoring restoreState means the pager keeps no adapter state
			// across recreation.
			return null;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view.equals(object);
		}

	}

	@Override
	public void success(String id, TextView tv_number, int position) {
		// Called after a share with the index captured at share time; the count is raised as text,
		// e.g. "7" becomes "8", and shown in the passed TextView.
		list.get(position).setShareCount((Integer.parseInt(list.get(position).getShareCount())+1)+"");
		tv_number.setText(list.get(position).getShareCount());
	}
}
