/*
 * Shows one photo or GIF show item passed in the intent, with its author, text and counters, and
 * lets the viewer vote, send a flower, favourite the show, follow the author, comment, share and
 * pay for charged shows. onCreate reads the item, initView binds the views and registers this
 * class as the click listener, and initData builds the one-page pager and requests the author's
 * follow data. Server replies arrive on two Handlers: mHandler covers errors, follow data, payment
 * and flowers, and handler covers favourites, follows, GIF files and balance exchange. Click code
 * and replies both change the shared bean and charge_number, which the leave dialog reads.
 */
package com.net.tech.kaikaiba.ui;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.bean.BaseBean;
import com.net.tech.kaikaiba.bean.BaseDataBean;
import com.net.tech.kaikaiba.bean.CommentShowDMMyBean;
import com.net.tech.kaikaiba.bean.MemberFavoritesCount;
import com.net.tech.kaikaiba.callbackinterface.ShareSuccessCallBack;
import com.net.tech.kaikaiba.http.HttpUtilNew;
import com.net.tech.kaikaiba.ui.charge.ChargeDialog;
import com.net.tech.kaikaiba.ui.share.ShareUtil;
import com.net.tech.kaikaiba.util.DialogUtil;
import com.net.tech.kaikaiba.util.PurePicture;
import com.net.tech.kaikaiba.util.SharepreferenceUtil;
import com.net.tech.kaikaiba.util.T;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 展示
 *
 */
public class MyCommentShowDMPhotoDetailsForIndex extends BaseActivity implements OnClickListener,ShareSuccessCallBack{

	/**
	 * Held by each instance of this screen; the adapter and the refresh code reach the pager
	 * through it.
	 */
	private ViewPager pager;
	/**
	 * Set to this in onCreate. Every HttpUtilNew call, the Activity casts in the adapter and the
	 * dialog listeners go through it.
	 */
	private Context mContext;
	/**
	 * Stays 0. initData passes it to setCurrentItem, which matches the adapter's only page.
	 */
	private int position = 0;
	
	/**
	 * URIs that AnimateFirstDisplayListener has already faded in. The list is static, so a URI
	 * shown on an earlier instance of this screen is not animated again while the class stays
	 * loaded.
	 */
	static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());
	private ImageAdapter adapter;
	/**
	 * Static, so it points at the title view of the instance created last. refreshData writes into
	 * it.
	 */
	public static TextView title;
	private ImageView focus_img, smile_img,smile_no_img,rose_img,comment_img,share_img,member_icon_img,collection_img;
	private RelativeLayout focus_layout,rose_layout;
	private TextView smile_number,smile_no_number,share_number,comment_number,like_number,content_txt;
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	/**
	 * options loads the author avatar with a 300 ms fade and disk cache only. options_img loads
	 * the main picture with a placeholder, memory and disk cache, and in-sample scaling.
	 */
	private DisplayImageOptions options,options_img;
	/**
	 * smileID is the creator id taken from bean. isCharge is compared with "1" to decide whether
	 * paying, the charge dialogs and share type "7" apply.
	 */
	private String smileID,isCharge;
	private LinearLayout smile_img_layout,smile_no_img_layout,comment_layout,collection_img_layout,share_img_img_layout,details_layout;
	/**
	 * Assigned only when setGifResource finds no local GIF file yet. The GIF_FILE branch of
	 * handler hides it when the file arrives.
	 */
	private ProgressBar spinner_for_gif;
	/**
	 * Required intent extra "bean". onCreate dereferences it at once, and most click branches and
	 * replies read or change it.
	 */
	private CommentShowDMMyBean bean;
	public static final int INDEX=2;
	private Button present_img;
	/**
	 * Null until the MEMBER_FAVORITES_INFO reply reaches refreshFocus. The follow branches of
	 * handler then change its count and favourite id in place.
	 */
	private MemberFavoritesCount.FavoritesCount mFavoritesCount;
	private TextView flowersCount_txt,viewCount_number,focus_count_txt;
	/**
	 * Waiting dialog created before the flower request. mHandler dismisses it on every message it
	 * receives, error or success.
	 */
	private Dialog mDialog;
	/**
	 * Counts successful payments during this visit. The leave dialog shows it and multiplies it by
	 * the charge amount.
	 */
	private int charge_number = 0;
	/**
	 * Reused for both the insufficient-balance dialog and the charge summary shown on leaving.
	 */
	private ChargeDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.activity_show_dm_photo_details);
		
		pager = (ViewPager) findViewById(R.id.pager);
		// bean must be read before initView and initData, because initData and the branches it
		// calls read smileID, isCharge and bean.
		bean = (CommentShowDMMyBean)getIntent().getSerializableExtra("bean");
		smileID = bean.getCreatedBy();
		isCharge = bean.getIsCharge();
		initView();
		initData(); 
		
	}



	/**
	 * backImg, title_back_but, action_bar_title_bg, done_but, regist_txt, release_activity_but and
	 * no_bg_txt are inherited fields, assigned here from the custom action bar view. Only backImg
	 * and no_bg_txt get listeners.
	 */
	private void initView() {
		// resetViewBeforeLoading clears the avatar view before each load. With no memory cache, a
		// repeated avatar is decoded again from the disk cache.
		options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.default_icon)
		.showImageOnFail(R.drawable.default_icon).resetViewBeforeLoading(true)
		.cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
		.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
		.displayer(new FadeInBitmapDisplayer(300)).build();
		// default_img is shown while loading, for an empty URI and on failure, so the pager page
		// is never left blank while a request runs.
		options_img = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_img)
				.showImageForEmptyUri(R.drawable.default_img).showImageOnFail(R.drawable.default_img)
				.bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
			.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.build();

		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		ActionBar.LayoutParams lp = new ActionBar.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
				Gravity.CENTER);
		// The title view is inflated without a parent, so the layout params built above are what
		// size it inside the action bar.
		LayoutInflater inflate = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		View titleView = inflate.inflate(R.layout.layout_actionbar_photo_details,
				null);
		title = (TextView) titleView.findViewById(R.id.title);
		backImg = (LinearLayout) titleView
				.findViewById(R.id.title_back_but_layout);
		title_back_but = (ImageView) titleView.findViewById(R.id.title_back_but);
		action_bar_title_bg = (FrameLayout) titleView
				.findViewById(R.id.action_bar_title_bg);
		done_but = (Button) titleView.findViewById(R.id.done_but);
		regist_txt = (TextView) titleView.findViewById(R.id.regist_txt);
		release_activity_but = (Button) titleView.findViewById(R.id.release_activity_but);
		no_bg_txt = (TextView) titleView.findViewById(R.id.no_bg_txt);
		
		actionBar.setCustomView(titleView, lp);
		actionBar.setDisplayShowHomeEnabled(true);
		actionBar.setDisplayShowTitleEnabled(true);
		// setDisplayOptions with a single flag replaces the whole option mask, which clears the
		// home and title flags set just before. Only the custom view stays shown.
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setDisplayShowCustomEnabled(true);
		no_bg_txt.setOnClickListener(this);
		backImg.setOnClickListener(this);
		
		details_layout = (LinearLayout) findViewById(R.id.details_layout);
		// Each view registered here is routed through onClick by its id.
		details_layout.setOnClickListener(this);
		
		member_icon_img = (ImageView) findViewById(R.id.member_icon_img);
		content_txt = (TextView) findViewById(R.id.content_txt);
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
		
	}

	/**
	 * The order matters: refreshData must attach the adapter before setCurrentItem. The follow
	 * request's reply reaches refreshFocus through mHandler.
	 */
	private void initData() {
		refreshData();
		pager.setCurrentItem(position);
		requestMemberFavorites(smileID);
	}
	
	/**
	 * Its reply, SHOW_DM_INFO_PAYMENT, goes to mHandler, which on success marks the bean paid and
	 * rebuilds the page.
	 */
	private void payPhoto(String showID){
		String accessToken = SharepreferenceUtil.getUserAccessToken(mContext);
		HttpUtilNew.getInstents(mContext).getShowInfoPayment(mContext, accessToken, showID, mHandler);
	} 
	
	/**
	 * Uses source type "0", the same type the follow add and delete calls send. The reply is
	 * MEMBER_FAVORITES_INFO on mHandler.
	 */
	private void requestMemberFavorites(String smileid){
		String accessToken = SharepreferenceUtil.getUserAccessToken(mContext);
		HttpUtilNew.getInstents(mContext).getMemberFavoritesInfo(mContext, accessToken, "0", smileid, mHandler);
	}

	@SuppressWarnings("deprecation")
	private void initWindow() {
		Display display = getWindowManager().getDefaultDisplay();
		Window window = this.getWindow();
		WindowManager.LayoutParams l = window.getAttributes();
		l.alpha = 0.5f;
	}

	/**
	 * The GIF is first shown through ImageLoader so a placeholder or still frame appears. The
	 * playable GifDrawable then needs a local file from getFileByByte. With a file it is used at
	 * once; with none, the GIF_FILE branch of handler does the same sizing and drawing later. Only
	 * one spinner is tracked, which fits the adapter's single page.
	 */
	private void setGifResource(final GifImageView imageView, int position,CommentShowDMMyBean bean,ProgressBar spinner_for_gif) {
		String url = bean.getPictureUrl().getSourceFilePath();
		ImageLoader.getInstance().displayImage(url, imageView,
				options_img, animateFirstListener);
		File file = HttpUtilNew.getInstents(mContext).getFileByByte(mContext,
				url, position, imageView,
				handler);
		if (file == null) {
			// not cached yet: the handler shows it once the download is done
			spinner_for_gif.setVisibility(View.VISIBLE);
			this.spinner_for_gif = spinner_for_gif;
			return;
		}

		// The view height is derived from the GIF's pixel width and height through
		// getImageViewHight before the drawable is set.
		LayoutParams layoutParam = imageView.getLayoutParams(); 
		layoutParam.height = getImageViewHight(file.getPath());  
		imageView.setLayoutParams(layoutParam); 
		
		GifDrawable gifDrawable = null;
		try {
			gifDrawable = new GifDrawable(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// If GifDrawable threw IOException, null is set here and the view is cleared rather than
		// keeping the still frame.
		imageView.setImageDrawable(gifDrawable);

	}
	
	/**
	 * Reads the image file's pixel height and width through PurePicture and returns the view
	 * height that PurePicture computes from them for this context.
	 */
	public int getImageViewHight(String file){
		int imgheight = PurePicture.getImgFileHight(file);
		int imgWidth = PurePicture.getImgFileWidth(file);
		int viewHight = PurePicture.getImgViewHight(imgWidth, imgheight, mContext);
		return viewHight;
	}

	/**
	 * Each call builds a new adapter, so the page is created again. Payment is requested only when
	 * the viewer is not the creator, the show is charged and it is not yet paid. For example,
	 * creator "A", viewer "B", isCharge "1" and isPay "0" calls payPhoto; viewer "A" never pays.
	 */
	protected void refreshData() {
		title.setText("1/1");
	    adapter = new ImageAdapter(this);
		pager.setAdapter(adapter);
		
		if(!smileID.equals(SharepreferenceUtil.getSmileID(mContext)) && isCharge.equals("1") && bean.getIsPay().equals("0")){
			payPhoto(bean.getShowID()); 
		}
		updateImageData(); 
	}
	
	private void updateImageData(){
	
		if(bean!=null){
			smile_number.setText(bean.getGoodCount());
			smile_no_number.setText(bean.getBadCount());
			comment_number.setText(bean.getCommentsCount());
			share_number.setText(bean.getShareCount());
			like_number.setText(bean.getFavoriteCount());
			content_txt.setText(bean.getContent());
			ImageLoader.getInstance().displayImage(bean.getSmallPhotoUrl(), member_icon_img,
					options, animateFirstListener);
			flowersCount_txt.setText(bean.getFlowersCount());
			viewCount_number.setText(bean.getViewCount());
			
			// "0" means no flower sent yet. Any other value shows the pressed rose.
			if(bean.getSendFlowers().equals("0")){
				rose_img.setImageResource(R.drawable.rose_nor);
			}else{
				rose_img.setImageResource(R.drawable.rose_press);
			}
		}
		
	}

	/**
	 * A static nested class, so it holds no reference to the activity. It fades a loaded bitmap in
	 * over 500 ms only the first time its URI is seen, then records the URI.
	 */
	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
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

	/**
	 * Shows exactly one page, the show's picture. Because getItemPosition returns POSITION_NONE,
	 * notifyDataSetChanged after a payment or an exchange destroys and re-creates the page, which
	 * reloads the picture.
	 */
	public class ImageAdapter extends PagerAdapter {

		private LayoutInflater inflater;
		private DisplayImageOptions options;

		ImageAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The object is the page layout returned by instantiateItem, so it can be removed
			// directly.
			container.removeView((View) object);
		}

		@Override
		public int getCount() {
			return 1;
		}

		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}

		/**
		 * Chooses the page content by the picture URL. A URL ending in "gif" (case-sensitive, so
		 * ".GIF" takes the still path) goes to setGifResource. Any other non-null picture is sized
		 * to the screen width and loaded with a spinner. A null picture leaves the page with an
		 * empty image.
		 */
		@Override
		public Object instantiateItem(ViewGroup view, final int position) {
			View imageLayout = inflater.inflate(R.layout.item_pager_image, view, false);
			assert imageLayout != null;
			final GifImageView imageView = (GifImageView) imageLayout.findViewById(R.id.item_gif_img);
			final ProgressBar spinner = (ProgressBar) imageLayout.findViewById(R.id.loading);
			
			if (bean.getPictureUrl() != null && bean.getPictureUrl().getSourceFilePath().endsWith("gif")) {
				setGifResource(imageView, position,bean,spinner);
			}else if (bean.getPictureUrl() != null) {
				
				LayoutParams layoutParam = imageView.getLayoutParams();
				
				// The display width in pixels. getHeight on the picture object turns it into the
				// view height before loading, so the layout does not jump when the bitmap arrives.
				int width = ((Activity) mContext).getWindowManager()
						.getDefaultDisplay().getWidth();
				
				layoutParam.height = bean.getPictureUrl().getHeight(width);
				
				imageView.setLayoutParams(layoutParam);
				
				ImageLoader.getInstance().displayImage(bean.getPictureUrl().getSourceFilePath(), imageView,
						options_img, new SimpleImageLoadingListener() {
							@Override
							public void onLoadingStarted(String imageUri, View view) {
								spinner.setVisibility(View.VISIBLE);
							}

							@Override
							public void onLoadingFailed(String imageUri, View view,
									FailReason failReason) {
								spinner.setVisibility(View.GONE);
							}

							@Override
							public void onLoadingComplete(String imageUri, View view,
									Bitmap loadedImage) {
								spinner.setVisibility(View.GONE);
								
								// Runs after every successful load of a still picture, including
								// the reload after notifyDataSetChanged. The GIF path never
								// reaches it.
								getShowInfoView(bean.getShowID());
							}
						});
			}
			
			// Setting any listener makes the view clickable, so taps on the picture are consumed
			// here and do nothing.
			imageView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
				}
			});
			
			
			// The pager holds only this page, so inserting at index 0 has no ordering effect.
			view.addView(imageLayout, 0);
			return imageLayout;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the view itself as the page key, so identity of view and key
			// is the whole test.
			return view.equals(object);
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			// Nothing is saved, so the page is always rebuilt from bean rather than from saved
			// state.
			return null;
		}
	}

	/**
	 * Created during field initialisation on the UI thread, so replies run on the main thread and
	 * may touch views. The waiting dialog is dismissed before any branch runs.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(mDialog != null && mDialog.isShowing()){
				mDialog.dismiss();
			}
			
			switch (msg.what) {
			case HttpUtilNew.ERROR:
				T.showShort(mContext, "网络异常");
				break;
				
			// Replies whose success field is not the string "true" leave the follow icon unset and
			// without a click listener.
			case HttpUtilNew.MEMBER_FAVORITES_INFO:
				MemberFavoritesCount memberBean = (MemberFavoritesCount) msg.obj;
				if(memberBean!=null && memberBean.success.equals("true")){
					refreshFocus(memberBean.getData());
				}
				break;
				
			// On success, charge_number grows by one, the bean is marked paid and the page is
			// rebuilt. On failure, an error message starting with the balance prefix tested below
			// opens the exchange dialog with the payment count, and any other message is shown as
			// a toast.
			case HttpUtilNew.SHOW_DM_INFO_PAYMENT:
				BaseBean paybean = (BaseBean) msg.obj;
				
				if (paybean != null) {
					if (paybean.success.equals("true")) {
						T.showShort(mContext, "支付成功");
						charge_number ++;
						bean.setIsPay("1");
						adapter.notifyDataSetChanged();
					} else if(paybean != null){
						if(paybean.getErrorMessage().startsWith("您的余额不足")){
							if(isCharge.equals("1")){
								dialog = new ChargeDialog(mContext);
								dialog.setViewContent(R.layout.dialog_exchange_display);
								dialog.setContextValuesExchange(String.valueOf(charge_number), "0");
								dialog.show();
							}
						}else{
							T.showShort(mContext, paybean.getErrorMessage());
						}
					}
				}
				break;
				
			// The flower count is stored as a string and incremented through parseInt, so "12"
			// becomes "13". A non-numeric count would throw NumberFormatException here.
			case HttpUtilNew.SHOW_FLOWER_ADD:
				BaseBean rosebean = (BaseBean) msg.obj;
				if (rosebean != null) {
					if (rosebean.success.equals("true")) {
						bean.setSendFlowers("1");
						rose_img.setImageResource(R.drawable.rose_press);
						bean.setFlowersCount(String.valueOf(Integer.parseInt(bean.getFlowersCount()) + 1));
						flowersCount_txt.setText(bean.getFlowersCount()) ;
					} else if(rosebean != null){
						T.showShort(mContext, rosebean.getErrorMessage());
					}
				}
				break;
			}
		}
	};
	
	/**
	 * The follow icon becomes clickable only once this runs, because setFocusController is
	 * attached here with the same object held in mFavoritesCount.
	 */
	private void refreshFocus(MemberFavoritesCount.FavoritesCount mem_bean){
		mFavoritesCount = mem_bean;
		if(mem_bean.getIsFavorite().equals("0")){
			focus_img.setImageResource(R.drawable.focus_nor_new_dm);
		}else{
			focus_img.setImageResource(R.drawable.focus_press_dm);
		}
		
		focus_count_txt.setText(mem_bean.getMemberFavoritesCount()) ;

		setFocusController(mFavoritesCount, focus_img,focus_count_txt);
	}
	
	private void sendReos(String showid){
		String accessToken = SharepreferenceUtil.getUserAccessToken(mContext);
		HttpUtilNew.getInstents(mContext).getShowFlowersAdd(mContext, accessToken, showid, mHandler);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_but_layout:
			// Shown only when the show is charged and at least one payment succeeded. For charge
			// amount "5" and two payments, the dialog shows count "2" and total "10". Its button
			// dismisses the dialog and finishes the activity.
			if(isCharge.equals("1") && charge_number != 0){
				dialog = new ChargeDialog(mContext);
				dialog.setViewContent(R.layout.dialog_charge_display);
				dialog.setContextValuesDisplay(String.valueOf(charge_number),String.valueOf(Integer.parseInt(bean.getChargeAmount())*charge_number) , "0");
				dialog.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						((Activity) MyCommentShowDMPhotoDetailsForIndex.this.mContext).finish();
					}
				});
				dialog.show();
			}else{
				finish();
			}
			break;
			
		// An empty or null creator id does nothing, so the album screen never opens without an id.
		case R.id.no_bg_txt:
			if(smileID!=null && !smileID.equals("")){
				Intent persionIntent = new Intent(mContext,ShowDMPersionAlbum.class);
				persionIntent.putExtra("smileID", smileID);
				mContext.startActivity(persionIntent);
			}
			break;
			
		case R.id.details_layout:
			// This screen receives the id under the lowercase key "smileid", unlike the "smileID"
			// key used for the album and present screens.
			Intent persionActivityIntent = new Intent(mContext,PersionActivityNew.class);
			persionActivityIntent.putExtra("smileid", smileID);
			mContext.startActivity(persionActivityIntent);
			break;
			
		// A vote is accepted only while isPraise is "0". The count and icons update before the
		// request, since getJokePraise passes no handler and no reply returns here. "1" marks a
		// smile and "2" a no-smile, so one vote locks both buttons.
		case R.id.smile_img_layout:
			if(SharepreferenceUtil.checkLogin(mContext)){
				if(bean.getIsPraise().equals("0")){
					bean.setGoodCount(String.valueOf(Integer.parseInt(bean.getGoodCount()) + 1));
					bean.setIsPraise("1");
					getJokePraise("1");
					smile_number.setText(bean.getGoodCount());
					smile_img.setImageResource(R.drawable.smile_pre);
					smile_no_img.setImageResource(R.drawable.smile_no_nor);
				}
			}
			break;
			
		case R.id.smile_no_img_layout:
				if(SharepreferenceUtil.checkLogin(mContext)){
					if(bean.getIsPraise().equals("0")){
						bean.setBadCount(String.valueOf(Integer.parseInt(bean.getBadCount()) + 1));
						bean.setIsPraise("2");
						getJokePraise("2");
						smile_no_number.setText(bean.getBadCount());
						smile_img.setImageResource(R.drawable.smile_nor);
						smile_no_img.setImageResource(R.drawable.smile_no_pre);
					}
				}
				break;
		case R.id.rose_layout:
			if(SharepreferenceUtil.checkLogin(mContext)){
				// A flower can be sent only while sendFlowers is "0". The waiting dialog stays up
				// until mHandler gets the reply.
				if(bean.getSendFlowers().equals("0")){
					mDialog = DialogUtil.getWatting(mContext, "请稍候");
					sendReos(bean.getShowID());
				}
			}
			break;
			
		case R.id.collection_img_layout:
			if(SharepreferenceUtil.checkLogin(mContext)){
				String accessToken = SharepreferenceUtil.getUserAccessToken(mContext);
				// isFavorite "0" means not favourited, and the add uses source type "4". Any other
				// value is the favourite id returned by the add reply, which the delete call
				// needs.
				if(bean.getIsFavorite().equals("0")){
					getMemberFavoritesAdd(accessToken, "4");
				}else{
					getMemberFavoritesDelete(accessToken, bean.getIsFavorite());
				}
			}
			break;
		case R.id.comment_layout:
			Intent intent = new Intent(mContext, ShowDMCommentRelease.class);
			intent.putExtra("showID", bean.getShowID());
			mContext.startActivity(intent);
			break;
			
		case R.id.present_img:
			Intent present_intent = new Intent(mContext, WelfareReSalute.class);
			present_intent.putExtra("url", "http://www.shop.example/page/#/goodsList/virtual/100");
			present_intent.putExtra("smileID", smileID);
			present_intent.putExtra("nickName", bean.getNickname());
			mContext.startActivity(present_intent);
			break;
			
		case R.id.share_img_img_layout:
			// Charged shows are shared with type "7" and others with "6". This class is passed as
			// the share success callback.
			if(bean.getIsCharge().equals("1")){
				ShareUtil.getDMShare(mContext,bean.getContent(),bean.getPictureUrl().getSourceFilePath(), bean.getShowID(),"7",share_number,0,this);
			}else{
				ShareUtil.getDMShare(mContext,bean.getContent(),bean.getPictureUrl().getSourceFilePath(), bean.getShowID(),"6",share_number,0,this);
			}
			break;
		}

	}
	
	public void getMemberFavoritesAdd(String token,String sourceType){
		String showID = bean.getShowID();
		// Goes to handler. Its MEMBER_FAVORITES_ADD branch tells this reply from a follow reply by
		// the BaseDataBean in msg.obj.
		HttpUtilNew.getInstents(mContext).getMemberFavoritesAdd(mContext, token, sourceType, showID, handler);
	}
	
	public void getMemberFavoritesDelete(String token,String favoriteID){
		HttpUtilNew.getInstents(mContext).getMemberFavoritesDelete(mContext, token, favoriteID, handler);
	}
	
	public void getShowInfoView(String showID){
		// Sends no access token, unlike the other requests here. The reply goes to handler.
		HttpUtilNew.getInstents(mContext).getShowInfoView(mContext, showID, handler);
	}
	
	public void getMemberAccountBalanceExchange(String charge_amount){
		String token = SharepreferenceUtil.getUserAccessToken(mContext);
		// The reply, ACCOUNT_BALANCE_EXCHANGE, rebuilds the page through handler when it succeeds.
		HttpUtilNew.getInstents(mContext).getMemberAccountBalanceExchange(mContext, token, charge_amount, handler);
	}
	
	public void getJokePraise(String PraiseType){
		String showID = bean.getShowID();
		String accessToken = SharepreferenceUtil.getUserAccessToken(mContext);
		// No Handler is passed, so the result of the vote never reaches this screen and the local
		// counts are not corrected.
		HttpUtilNew.getInstents(mContext).getShowInfoPraise(mContext, accessToken, showID, PraiseType);
	}
	
	/**
	 * Handles the same message codes for two kinds of request. A show-favourite reply carries its
	 * bean in msg.obj. A follow reply carries {icon, count view} in msg.obj and the bean in the
	 * data bundle under "bean". That is why the instanceof checks must run before the bundle path.
	 */
	@SuppressLint("HandlerLeak") 
	private Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch(msg.what){
			case HttpUtilNew.MEMBER_FAVORITES_ADD:
				// The show favourite (collection_img_layout) is added by the five-argument
				// helper, whose reply carries the BaseDataBean in msg.obj and no bundle.
				if(msg.obj instanceof BaseDataBean){
					BaseDataBean favoriteBean = (BaseDataBean) msg.obj;
					if(favoriteBean.success.equals("true")){
						bean.setIsFavorite(favoriteBean.getData());
						collection_img.setImageResource(R.drawable.collection_pre);
						T.showShort(mContext, "添加喜欢成功");
					}else{
						T.showShort(mContext, favoriteBean.getErrorMessage());
					}
					break;
				}
				Bundle bundleADD = msg.getData();
				if(bundleADD!=null){
					BaseDataBean dataBean  = (BaseDataBean) bundleADD.getSerializable("bean");
					if(dataBean.success.equals("true")){
						Object[] object = (Object[]) msg.obj;
						ImageView focus_persion_image = (ImageView) object[0];
						TextView focus_count_txt = (TextView) object[1];
						// The follow count is kept as a string. For "7" the text becomes "8", and
						// the returned favourite id replaces isFavorite so the next tap deletes.
						mFavoritesCount.setMemberFavoritesCount(String.valueOf(Integer.parseInt(mFavoritesCount
										.getMemberFavoritesCount()) + 1));
						focus_count_txt.setText(mFavoritesCount.getMemberFavoritesCount());
						focus_persion_image.setImageResource(R.drawable.focus_press_dm);
						mFavoritesCount.setIsFavorite(dataBean.getData());
						T.showShort(mContext, "添加喜欢成功");
					}else{
						if(dataBean!=null){
							T.showShort(mContext, dataBean.getErrorMessage());
						}
					}
					
				}
				break;
				
			case HttpUtilNew.MEMBER_FAVORITES_DELETE:
				// The show favourite is deleted by the four-argument helper: BaseBean in msg.obj.
				if(msg.obj instanceof BaseBean){
					BaseBean favoriteBean = (BaseBean) msg.obj;
					if(favoriteBean.success.equals("true")){
						bean.setIsFavorite("0");
						collection_img.setImageResource(R.drawable.collection_nor);
						T.showShort(mContext, "取消喜欢成功");
					}else{
						T.showShort(mContext, favoriteBean.getErrorMessage());
					}
					break;
				}
				Bundle bundle_del = msg.getData();
				if(bundle_del!=null){
					BaseBean deleteBean  = (BaseBean) bundle_del.getSerializable("bean");
					if(deleteBean.success.equals("true")){
						Object[] object = (Object[]) msg.obj;
						ImageView focus_persion_image = (ImageView) object[0];
						TextView focus_count_txt = (TextView) object[1];
						// For "8" the text becomes "7", and isFavorite returns to "0" so the next
						// tap adds again.
						mFavoritesCount.setMemberFavoritesCount(String.valueOf(Integer.parseInt(mFavoritesCount
										.getMemberFavoritesCount()) - 1));
						focus_count_txt.setText(mFavoritesCount.getMemberFavoritesCount());
						focus_persion_image.setImageResource(R.drawable.focus_nor_new_dm);
						mFavoritesCount.setIsFavorite("0");
						T.showShort(mContext, "取消喜欢成功");
					}else{
						if(deleteBean!=null){
							T.showShort(mContext, deleteBean.getErrorMessage());
						}
					}
					
				}
				break;
				
			case HttpUtilNew.GIF_FILE:
				// downloaded gif file for the view passed with the request
				Object[] object = (Object[]) msg.obj;
				// msg.obj is {GifImageView, File}, matching the view passed to getFileByByte in
				// setGifResource.
				GifImageView  gif_img = (GifImageView ) object[0];
				File gifFile = (File) object[1];
				
				LayoutParams layoutParam = gif_img.getLayoutParams(); 
				layoutParam.height = getImageViewHight(gifFile.getPath());  
				gif_img.setLayoutParams(layoutParam); 
				
				
				if(spinner_for_gif!=null){
					if(spinner_for_gif.getVisibility()==View.VISIBLE){
						spinner_for_gif.setVisibility(View.GONE);
					}
				}
				
				GifDrawable gifDrawable_gif = null;
				
				try {
					gifDrawable_gif = new GifDrawable(gifFile);
				} catch (IOException e) {
					e.printStackTrace();
				}
				gif_img.setImageDrawable(gifDrawable_gif);
				break;
				
			case HttpUtilNew.ACCOUNT_BALANCE_EXCHANGE:
				Object display_object = msg.obj;
				if(display_object!=null){
					BaseBean changeBean = (BaseBean) display_object;
					if(changeBean!=null){
						if(changeBean.success.equals("true")){
							T.showShort(mContext, "兑换成功");
							// A successful exchange rebuilds the page, which loads the picture
							// again.
							adapter.notifyDataSetChanged();
						}else{
							if(changeBean!=null){
								T.showShort(mContext, changeBean.getErrorMessage());
							}
						}
					}
				}
				break;
			case HttpUtilNew.ERROR:
				T.showShort(mContext, "网络异常");
				break;
			}
		};
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first key-down of a back press is handled. Held-key repeats fall through to the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			// Same rule and dialog as the title back button. Returning true consumes the key, so
			// the activity stays open until the dialog button finishes it.
			if(bean.getIsCharge().equals("1") && charge_number != 0){
				dialog = new ChargeDialog(mContext);
				dialog.setViewContent(R.layout.dialog_charge_display);
				dialog.setContextValuesDisplay(String.valueOf(charge_number),String.valueOf(Integer.parseInt(bean.getChargeAmount())*charge_number) , "0");
				dialog.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						((Activity) MyCommentShowDMPhotoDetailsForIndex.this.mContext).finish();
					}
				});
				dialog.show();
				return true;
			}
			return super.onKeyDown(keyCode, event);
		}else{
				return super.onKeyDown(keyCode, event);
		}
	}
	
	/**
	 * The listener reads isFavorite from the object passed in, which is the same object handler
	 * changes. So after an add it holds the new favourite id and the next tap deletes. Taps
	 * require login and send source type "0" and the creator id.
	 */
	private void setFocusController(final MemberFavoritesCount.FavoritesCount bean,
			final ImageView focus_persion_image,final TextView focus_count_txt) {
		focus_persion_image.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (SharepreferenceUtil.checkLogin(mContext)) {
					String accessToken = SharepreferenceUtil.getUserAccessToken(mContext);
					if (bean.getIsFavorite().equals("0")) {
						getMemberFavoritesAdd(0, accessToken, "0", smileID, focus_persion_image,focus_count_txt);
					} else {
						getMemberFavoritesDelete(0, accessToken, "0",
								bean.getIsFavorite(), focus_persion_image,focus_count_txt);
					}
				}
			}
		});
	}
	
	public void getMemberFavoritesAdd(int position,String token,String sourceType,String sourceID,ImageView focus_persion_image,TextView focus_count_txt){
		// The array order matters: handler reads object[0] as the icon and object[1] as the count
		// text.
		Object[] object = {focus_persion_image,focus_count_txt};
		HttpUtilNew.getInstents(mContext).getMemberFavoritesAdd(mContext, token, sourceType, sourceID, handler,object,position);
	}
	
	public void getMemberFavoritesDelete(int position,String token,String sourceType,String favoriteID,ImageView focus_persion_image,TextView focus_count_txt){
		Object[] object = {focus_persion_image,focus_count_txt};
		HttpUtilNew.getInstents(mContext).getMemberFavoritesDelete(mContext, token, sourceType, favoriteID, handler,object,position);
	}



	/**
	 * Left empty, so a successful share does not update share_number on this screen.
	 */
	@Override
	public void success(String id, TextView share_number, int shareid) {
		
	}
}
