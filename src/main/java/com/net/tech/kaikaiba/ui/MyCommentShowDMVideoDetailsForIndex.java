/*
 * Shows one video post, taken from the CommentShowDMMyBean passed as the "bean" intent extra, in a
 * one-page ViewPager. Around it are the post's like, dislike, favorite, comment, share, flower and
 * view counters, plus a follow control for the post's author. onCreate reads the bean, initView
 * binds the views, and initData fills them, asks for payment on a charged post and requests the
 * author's follow state. Network calls go through HttpUtilNew and reply on one of two Handlers:
 * mHandler for flowers, payment and follow state, and handler for favorite add/delete and GIF
 * files. Replies update both the bean and the views so that later clicks read the new state.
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
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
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
import com.net.tech.kaikaiba.bean.CommentShowDMMyBean;
import com.net.tech.kaikaiba.bean.MemberFavoritesCount;
import com.net.tech.kaikaiba.callbackinterface.ShareSuccessCallBack;
import com.net.tech.kaikaiba.http.HttpUtilNew;
import com.net.tech.kaikaiba.ui.charge.ChargeDialog;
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

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class MyCommentShowDMVideoDetailsForIndex extends BaseActivity implements View.OnClickListener, ShareSuccessCallBack{
	private ViewPager pager;
	private CommentShowDMMyBean bean;
	private static String[] IMAGE_URLS ;
	/**
	 * 初始图
	 */
	private int forNowChoice;
	private ImageAdapter adapter;
	public static final int INDEX = 2;
	private DisplayImageOptions options,options_img;
	public static TextView title;
	private Dialog mDialog;
	private Context mContext;
	private ImageView collection_img, smile_img, smile_no_img,
	member_icon_img, share_img, rose_img, focus_img,comment_img;
	private TextView  like_number, smile_number, share_number,
			 content_txt, smile_no_number, comment_number,
			 flowersCount_txt, focus_count_txt, viewCount_number;
	private LinearLayout details_layout, share_img_img_layout, smile_img_layout,
	smile_no_img_layout, collection_img_layout,comment_layout;
	private RelativeLayout rose_layout, focus_layout;
	private Button present_img;
	/**
	 * Number of successful payments made on this screen; each SHOW_DM_INFO_PAYMENT success adds
	 * one. When it is non-zero and the post is charged, back (title button or key) shows a charge
	 * summary instead of finishing at once.
	 */
	private int charge_number = 0 ;
	private VideoView choiceVideoview;
	private  ImageView  choice_img_start;
	private ChargeDialog dialog ;
	/**
	 * Handles replies for flower sending, the author's follow state and payment. It first
	 * dismisses the wait dialog that the rose click opens, so any reply, success or error, ends
	 * the wait.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (mDialog!=null&&mDialog.isShowing()) {
				mDialog.dismiss();
			}
			switch (msg.what) {
			case HttpUtilNew.ERROR:
				T.showShort(mContext, "网络异常");
				break;
			case HttpUtilNew.SHOW_FLOWER_ADD:
				// On success the flower state and count change locally: a count of "7" becomes "8"
				// and the rose icon turns pressed. Setting sendFlowers to "1" stops later rose
				// clicks from sending again.
				BaseBean base = (BaseBean) msg.obj;
				if (base != null && base.success.equals("true")) {
					bean.setSendFlowers("1");
					rose_img.setImageResource(R.drawable.rose_press);
					bean.setFlowersCount(String.valueOf(Integer.parseInt(bean.getFlowersCount())+1));
					flowersCount_txt
							.setText(bean.getFlowersCount());
				}else {
					if (base != null) {
						T.showShort(mContext,
								base.getErrorMessage());
					}
				}
				break;
			case HttpUtilNew.MEMBER_FAVORITES_INFO:
				// Reply to requestMemberFavorites; refreshFocus stores the author's favorite data
				// and wires the follow icon.
				MemberFavoritesCount favoritesBean = (MemberFavoritesCount) msg.obj;

				if (favoritesBean != null
						&& favoritesBean.success.equals("true")) {
					refreshFocus(favoritesBean.getData());
				}
				break;
			case HttpUtilNew.SHOW_DM_INFO_PAYMENT:
				BaseBean baseBean = (BaseBean) msg.obj;
				if (baseBean != null && baseBean.success.equals("true")) {
					T.showShort(mContext,
							"支付成功");
					// Counts the payment and marks the post paid. notifyDataSetChanged rebuilds
					// the page because the adapter returns POSITION_NONE.
					charge_number = charge_number +1;
					bean.setIsPay("1");
					adapter.notifyDataSetChanged();
				}else {
					if (baseBean != null) {
						// An error text starting with the insufficient-balance message opens an
						// exchange dialog showing the payment count, but only for a charged post.
						// Any other error is shown as a toast.
						if (baseBean.getErrorMessage().startsWith("您的余额不足")) {
							if (bean.getIsCharge().equals("1")) {
							dialog  = new ChargeDialog(mContext);
							dialog.setViewContent(R.layout.dialog_exchange_display);
							dialog.setContextValuesExchange(charge_number+"","2");
							dialog.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View arg0) {
								}
							});
							dialog.show();
						
							}
						}else {
							T.showShort(mContext,baseBean.getErrorMessage());
						}
					}
				}
				break;
			default:
				break;
			}
		}
	};
	@SuppressLint("HandlerLeak")
	private Handler handler  = new Handler(){
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case HttpUtilNew.ERROR:
				T.showShort(mContext, "网络异常");
				break;
			case HttpUtilNew.MEMBER_FAVORITES_ADD:
				// The show's collection button uses the five-argument add, whose reply carries the
				// BaseDataBean in msg.obj and no bundle.
				if (msg.obj instanceof BaseDataBean) {
					BaseDataBean favoriteBean = (BaseDataBean) msg.obj;
					if (favoriteBean.success.equals("true")) {
						// The returned data is stored as isFavorite. Any value other than "0"
						// means favorited and is later passed as the favorite ID when deleting.
						bean.setIsFavorite(favoriteBean.getData());
						collection_img.setImageResource(R.drawable.collection_pre);
						T.showShort(mContext, "添加喜欢成功");
					} else {
						T.showShort(mContext, favoriteBean.getErrorMessage());
					}
					break;
				}
				// Follow-icon reply from the seven-argument add: the result bean sits in the
				// bundle under "bean", and msg.obj is the {icon, count text} array built by
				// getMemberFavoritesAdd. On success the count rises by one, for example "3" to
				// "4", and the returned data becomes isFavorite, which is later used as the
				// favorite ID to delete.
				Bundle bundle = msg.getData();
				if (bundle != null) {
					BaseDataBean bean = (BaseDataBean) bundle.getSerializable("bean");
					if (bean.success.equals("true")) {
						Object[] object = (Object[])msg.obj;
						ImageView focus_persion_image = (ImageView) object[0];
						TextView focus_count_txt = (TextView) object[1];
						mFavoritesCount.setMemberFavoritesCount(String.valueOf(Integer.parseInt(mFavoritesCount.getMemberFavoritesCount())+1));
						focus_count_txt.setText(mFavoritesCount.getMemberFavoritesCount());
						focus_persion_image.setImageResource(R.drawable.focus_press_dm);
						mFavoritesCount.setIsFavorite(bean.getData());
						T.showShort(mContext, "添加喜欢成功");
					}else{
						if (bean != null) {
							T.showShort(mContext,
									bean.getErrorMessage());
						}
					}
				}
				break;
			case HttpUtilNew.MEMBER_FAVORITES_DELETE:
				// The show's collection button uses the four-argument delete: BaseBean in msg.obj.
				if (msg.obj instanceof BaseBean) {
					BaseBean favoriteBean = (BaseBean) msg.obj;
					if (favoriteBean.success.equals("true")) {
						bean.setIsFavorite("0");
						collection_img.setImageResource(R.drawable.collection_nor);
						T.showShort(mContext, "取消喜欢成功");
					} else {
						T.showShort(mContext, favoriteBean.getErrorMessage());
					}
					break;
				}
				// Follow-icon delete reply, shaped like the add case. On success the count drops
				// by one, "4" to "3", and isFavorite returns to "0" so the next tap adds again.
				Bundle bundle_del = msg.getData();
				if (bundle_del != null) {

					BaseBean bean = (BaseBean) bundle_del.getSerializable("bean");
					if (bean.success.equals("true")) {
						Object[] object = (Object[])msg.obj;
						ImageView focus_persion_image = (ImageView) object[0];
						TextView focus_count_txt = (TextView) object[1];
						mFavoritesCount.setMemberFavoritesCount(String.valueOf(Integer.parseInt(mFavoritesCount.getMemberFavoritesCount())-1));
						focus_count_txt.setText(mFavoritesCount.getMemberFavoritesCount());
						focus_persion_image.setImageResource(R.drawable.focus_nor_new_dm);
						mFavoritesCount.setIsFavorite("0");
						T.showShort(mContext, "取消喜欢成功");
					}else if (bean != null) {

						T.showShort(mContext,
								bean.getErrorMessage());

					}

				}
				break;
			case HttpUtilNew.GIF_FILE:
				// msg.obj is {GifImageView, File}. If decoding throws IOException, the drawable
				// stays null and the view is given null.
				Object[] object = (Object[]) msg.obj;
				GifImageView gif_img = (GifImageView) object[0];
				File file = (File) object[1];
				GifDrawable gifFromFile = null;
				try {
					gifFromFile = new GifDrawable(file);
				} catch (IOException e) {
					e.printStackTrace();
				}
				gif_img.setImageDrawable(gifFromFile);
				break;
			default:
				break;
			}
		}
		
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.activity_show_dm_photo_details);
		pager = (ViewPager) findViewById(R.id.pager);
		// The bean is read before initData, and initView runs before it, because refreshData and
		// updateImageData read the bean and write to the views bound in initView.
		bean = (CommentShowDMMyBean) getIntent().getSerializableExtra("bean");
		initView();
		initData();
	}

	private void initView() {
		 // Avatar images use exact scaling with a 300 ms fade-in, and default_icon for a missing
		 // or failed URL.
		 options = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.default_icon)
			.showImageOnFail(R.drawable.default_icon)
			.resetViewBeforeLoading(true).cacheOnDisk(true)
			.imageScaleType(ImageScaleType.EXACTLY)
			.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
			.displayer(new FadeInBitmapDisplayer(300)).build();
	
		// Video thumbnails are cached in memory and on disk, subsampled by an integer factor, and
		// show default_img while loading, for an empty URL or on failure.
		options_img = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.default_img)
		.showImageForEmptyUri(R.drawable.default_img)
		.showImageOnFail(R.drawable.default_img)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT).cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.build();
		// Replaces the action bar with a custom title view; its back layout and no_bg_txt send
		// their clicks to this activity's onClick.
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
				ActionBar.LayoutParams.MATCH_PARENT,Gravity.CENTER);
		LayoutInflater mInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View titleView = mInflater.inflate(R.layout.layout_actionbar_photo_details,null);
		title = (TextView) titleView.findViewById(R.id.title);
		backImg = (LinearLayout) titleView
				.findViewById(R.id.title_back_but_layout);
		title_back_but = (ImageView) titleView
				.findViewById(R.id.title_back_but);
		action_bar_title_bg = (FrameLayout) titleView
				.findViewById(R.id.action_bar_title_bg);
		done_but = (Button) titleView.findViewById(R.id.done_but);
		regist_txt = (TextView) titleView.findViewById(R.id.regist_txt);
		release_activity_but = (Button) titleView
				.findViewById(R.id.release_activity_but);
		no_bg_txt = (TextView) titleView.findViewById(R.id.no_bg_txt);
		actionBar.setCustomView(titleView, lp);
		actionBar.setDisplayShowHomeEnabled(true);
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setDisplayShowCustomEnabled(true);
		no_bg_txt.setOnClickListener(this);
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
	}

	private void initData() {
		refreshData();
		pager.setCurrentItem(0);
		// The author's follow state is looked up by the post's creator ID.
		requestMemberFavorites(bean.getCreatedBy());
	}

	/**
	 * Asks for the favorite count and state of member smileID with source type "0". The reply
	 * reaches mHandler as MEMBER_FAVORITES_INFO.
	 */
	private void requestMemberFavorites(String smileID) {
		String token = SharepreferenceUtil.getUserAccessToken(mContext);
		HttpUtilNew.getInstents(mContext).getMemberFavoritesInfo(mContext,
				token, "0", smileID, mHandler);

	}

	private void initWindow() {
		WindowManager m = getWindowManager();
		Display d = m.getDefaultDisplay();
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.alpha = 0.5f;

	}

	/**
	 * Stores data as mFavoritesCount, which handler's follow cases later update. Shows "0" as not
	 * followed and any other value as followed, then attaches the click listener that adds or
	 * deletes.
	 */
	private void refreshFocus(MemberFavoritesCount.FavoritesCount data) {
		mFavoritesCount = data;
		if (data.getIsFavorite().equals("0")) {
			focus_img.setImageResource(R.drawable.focus_nor_new_dm);
		} else {
			focus_img.setImageResource(R.drawable.focus_press_dm);
		}
		focus_count_txt.setText(data.getMemberFavoritesCount());
		setFocusController(mFavoritesCount, focus_img, focus_count_txt);
	}

	/**
	 * 默认第一张图片
	 */
	@SuppressWarnings("deprecation")
	protected void refreshData() {
		// A new adapter is made on each call. The title is fixed at "1/1" because getCount is 1.
		adapter = new ImageAdapter(this);
		title.setText("1/1");
		pager.setAdapter(adapter);
		//需要付费解锁
			if (!bean.getCreatedBy().equals(SharepreferenceUtil.getSmileID(mContext))) {
				if (bean.getIsCharge().equals("1")) {
			 if (bean.getIsPay().equals("0")) {
				payPhoto(bean.getShowID());
			 }
				}
			}
		pager.setCurrentItem(0);
		// forNowChoice stays 0 and is passed to the share call as the position.
		forNowChoice = 0;
		updateImageData(bean);
	}

	private void payPhoto(String showId) {
		String token = SharepreferenceUtil.getUserAccessToken(mContext);
		HttpUtilNew.getInstents(mContext).getShowInfoPayment(mContext, token, showId, mHandler);

	}

	/**
	 * 设置显示数据
	 * @param showDMAlbumInfo
	 */
	private void updateImageData(CommentShowDMMyBean showDMAlbumInfo) {
		// A null bean leaves the views untouched. isFavorite and sendFlowers use "0" for not done
		// and any other value for done; counters are shown as the server's strings.
		if (showDMAlbumInfo != null) {
			if (showDMAlbumInfo.getIsFavorite().equals("0")) {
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
			ImageLoader.getInstance().displayImage(
					showDMAlbumInfo.getSmallPhotoUrl(), member_icon_img,
					options);
			flowersCount_txt.setText(showDMAlbumInfo.getFlowersCount());
			viewCount_number.setText(showDMAlbumInfo.getViewCount());
			if (showDMAlbumInfo.getSendFlowers().equals("0")) {
				rose_img.setImageResource(R.drawable.rose_nor);
			} else {
				rose_img.setImageResource(R.drawable.rose_press);
			}
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_but_layout:
			// With a charged post and at least one payment, a summary dialog shows the payment
			// count and total before finishing. For example, chargeAmount "5" with two payments
			// shows "2" and "10". Otherwise the screen closes at once.
			if (bean.getIsCharge().equals("1")&&charge_number!=0) {
				dialog  = new ChargeDialog(mContext);
				dialog.setViewContent(R.layout.dialog_charge_display);
				dialog.setContextValuesDisplay(charge_number+"", (Integer.parseInt(bean.getChargeAmount())*charge_number)+"", "2");
				dialog.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						dialog.dismiss();
						((Activity)mContext).finish();
					}
				});
				dialog.show();
			}else {
				finish();
			}
			
			break;
		// 个人头像
		case R.id.no_bg_txt:
			// Opens the author's album only when createdBy is set and not empty.
			if (bean.getCreatedBy()!=null&&!bean.getCreatedBy().equals("")) {
				Intent intent = new Intent(mContext,ShowDMPersionAlbum.class);
				intent.putExtra("smileID", bean.getCreatedBy());
				intent.putExtra("from", "videoDetail");
				mContext.startActivity(intent);
			}
			break;
//		个人详情
		case R.id.details_layout:
		Intent intent = new Intent(mContext,PersionActivityNew.class);
		intent.putExtra("smileid", bean.getCreatedBy());
		mContext.startActivity(intent);
			break;
//		笑声-
		case R.id.smile_no_img_layout:
			// isPraise "0" means no vote yet. A dislike sets "2" and a like sets "1", so after
			// either vote neither button does anything. The count and icons change locally,
			// because the vote request is sent without a reply handler.
			if (SharepreferenceUtil.checkLogin(mContext)) {
				if (bean.getIsPraise().equals("0")) {
					bean.setBadCount(String.valueOf(Integer.parseInt(bean.getBadCount())+1));
					bean.setIsPraise("2");
					getJokePraise("2");

					smile_no_number.setText(bean.getBadCount());
					smile_img.setImageResource(R.drawable.smile_nor);
					smile_no_img.setImageResource(R.drawable.smile_no_pre);
				}
			}
			break;
		case R.id.collection_img_layout:
			// A post that is not yet a favorite is added with source type "4". Otherwise
			// isFavorite holds the favorite ID to delete. Replies return to handler with a
			// BaseDataBean or BaseBean in msg.obj.
			if (SharepreferenceUtil.checkLogin(mContext)) {
				String token = SharepreferenceUtil.getUserAccessToken(mContext);
				if (bean.getIsFavorite().equals("0")) {
					getMemberFavoritesAdd( token, "4");
				} else {
					getMemberFavoritesDelete(token, bean.getIsFavorite());

				}
			}
			break;
		case R.id.comment_layout:
			Intent intent_comment = new Intent(mContext,ShowDMCommentRelease.class);
			intent_comment.putExtra("showID", bean.getShowID());
			mContext.startActivity(intent_comment);
			break;
		case R.id.share_img_img_layout:
			// Charged posts are shared with type "7" and free posts with "6". Both pass the
			// thumbnail, share_number, forNowChoice and this activity as the success callback.
			if (bean.getIsCharge().equals("1")) {
				ShareUtil.getDMShare(mContext, bean.getContent(), bean.getVideoUrl().getThumbnailImagePath(), bean.getShowID(), "7", share_number,forNowChoice,this);
			}else {
			ShareUtil.getDMShare(mContext, bean.getContent(), bean.getVideoUrl().getThumbnailImagePath(), bean.getShowID(), "6", share_number,forNowChoice,this);
			}
			break;
		case R.id.smile_img_layout:
			if (SharepreferenceUtil.checkLogin(mContext)) {
				if (bean.getIsPraise().equals("0")) {
					bean.setGoodCount(String.valueOf(Integer.parseInt(bean.getGoodCount())+1));
//					好评
					bean.setIsPraise("1");
					getJokePraise("1");
					smile_number.setText(bean.getGoodCount());
					smile_img.setImageResource(R.drawable.smile_pre);
					smile_no_img.setImageResource(R.drawable.smile_no_nor);
				}
			}
			break;
		case R.id.rose_layout:
			if (SharepreferenceUtil.checkLogin(mContext)) {
				// Flowers are sent only if not sent before. The wait dialog opened here is
				// dismissed by mHandler on any reply.
				if (bean.getSendFlowers().equals("0")) {
					mDialog = DialogUtil.getWatting(mContext, "请稍候");
					sendReos(bean.getShowID());
				}
			}
			break;
		case R.id.present_img:// 送礼物
			Intent intent_gift = new Intent(mContext, WelfareReSalute.class);
			intent_gift.putExtra("url",
					"https://www.app.example/kkbpage/kffl/#/goodsList/virtual/100");
			intent_gift.putExtra("smileID", bean.getCreatedBy());
			intent_gift.putExtra("nickName", bean.getNickname());
			mContext.startActivity(intent_gift);
			break;
		default:
			break;
		}
	}

	private void sendReos(String showID) {
		String token = SharepreferenceUtil.getUserAccessToken(mContext);
		HttpUtilNew.getInstents(mContext).getShowFlowersAdd(mContext, token, showID, mHandler);
	}

	/**
	 * Adds the current post as a favorite; sourceType comes from the caller ("4" from the
	 * collection button).
	 */
	public void getMemberFavoritesAdd(String token, String sourceType) {
		String showID = bean.getShowID();
		HttpUtilNew.getInstents(mContext).getMemberFavoritesAdd(mContext, token, sourceType, showID, handler);
		
	}
	// 喜欢删除
	public void getMemberFavoritesDelete(String token, String favoriteID) {
		// Deletes by favorite ID; the reply is a BaseBean in msg.obj, which handler treats as the
		// collection button's case.
		HttpUtilNew.getInstents(mContext).getMemberFavoritesDelete(mContext, token, favoriteID, handler);
	}
	/**
	 * Sends getShowInfoView for showID with handler as the reply target. setContral calls it when
	 * the thumbnail finishes loading, so each page rebuild sends it again.
	 */
	public void getShowInfoView(String showID) {
		HttpUtilNew.getInstents(mContext).getShowInfoView(mContext, showID, handler);

	}
	/**
	 * Sends the vote with praiseType "1" or "2" and no handler, so onClick updates the counts and
	 * icons itself.
	 */
	public void getJokePraise(String praiseType) {
		String showID = bean.getShowID();
		String token = SharepreferenceUtil.getUserAccessToken(mContext);
		HttpUtilNew.getInstents(mContext).getShowInfoPraise(mContext, token, showID, praiseType);

	}
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first KEYCODE_BACK event is intercepted, not repeats. It is consumed (true)
		// when the charge summary is shown, matching the title back button.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
		
			if (bean.getIsCharge().equals("1")&&charge_number!=0) {
				dialog  = new ChargeDialog(mContext);
				dialog.setViewContent(R.layout.dialog_charge_display);
				dialog.setContextValuesDisplay(charge_number+"", (Integer.parseInt(bean.getChargeAmount())*charge_number)+"", "2");
				dialog.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						dialog.dismiss();
						((Activity)mContext).finish();
					}
				});
				dialog.show();
				return true;
			}else {
				return super.onKeyDown(keyCode, event);
			}

		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Adapter for the single video page. getItemPosition returns POSITION_NONE, so
	 * notifyDataSetChanged, called after a payment, destroys and rebuilds the page and reruns
	 * setContral with the updated bean.
	 */
	private class ImageAdapter extends PagerAdapter {
		private LayoutInflater inflater;
		private DisplayImageOptions options;

		ImageAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getCount() {
			return  1;
		}

		/**
		 * 缓存控制 否则无效
		 */
		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}

		@Override
		public Object instantiateItem(ViewGroup view, int position) {
			// The page is inflated without attaching, wired by setContral and then added at index
			// 0 of the container; destroyItem removes the same view.
			View imageLayout = inflater.inflate(R.layout.item_pager_video,
					view, false);
			assert imageLayout != null;
			VideoView videoview = (VideoView) imageLayout
					.findViewById(R.id.videoView);
			ImageView img_start = (ImageView) imageLayout
					.findViewById(R.id.img_start);
			RelativeLayout relative = (RelativeLayout) imageLayout
					.findViewById(R.id.relative);
			ImageView imag_thumbnail = (ImageView) imageLayout
					.findViewById(R.id.imag_thumbnail);
			// 正在加载
			ProgressBar spinner = (ProgressBar) imageLayout
					.findViewById(R.id.loading);
			setContral(videoview, imag_thumbnail, position, img_start, spinner,
					relative);
			view.addView(imageLayout, 0);
			return imageLayout;
		}
		/**
		 * 设置控制条
		 */
		public void setContral(final VideoView videoview,
				final ImageView imag_thumbnail, int position,
				final ImageView img_start, final ProgressBar spinner,
				final RelativeLayout relative) {

			// The thumbnail's height is set from the screen width through the video info's
			// getHeightReal before the image loads into it.
			WindowManager wm = ((Activity) mContext).getWindowManager();
			int width = wm.getDefaultDisplay().getWidth();
			ViewGroup.LayoutParams layoutParam = imag_thumbnail.getLayoutParams();
			layoutParam.height=bean.getVideoUrl().getHeightReal(width);
			imag_thumbnail.setLayoutParams(layoutParam);
			ImageLoader.getInstance().displayImage(
					bean.getVideoUrl().getThumbnailImagePath(), imag_thumbnail,
					options_img, new SimpleImageLoadingListener() {
						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {
							super.onLoadingComplete(imageUri, view,
									loadedImage);
							getShowInfoView(bean.getShowID());
						}
					});
			imag_thumbnail.setVisibility(View.VISIBLE);

			img_start.setVisibility(View.VISIBLE);
			// VideoView播放完成后回调
			videoview.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					img_start.setVisibility(View.VISIBLE);
					imag_thumbnail.setVisibility(View.VISIBLE);
				}
			});
			videoview.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					imag_thumbnail.setVisibility(View.GONE);
					spinner.setVisibility(View.GONE);

				}
			});
			relative.setOnClickListener(new View.OnClickListener() {
				@SuppressLint("NewApi")
				@Override
				public void onClick(View v) {

					// A tap while playing pauses and shows the start icon. Otherwise the source
					// path is set again before start, and the spinner stays visible until
					// onPrepared hides it.
					if (videoview.isPlaying()) {
						videoview.pause();

						img_start.setVisibility(View.VISIBLE);
						imag_thumbnail.setVisibility(View.GONE);
						spinner.setVisibility(View.GONE);
					} else {
						videoview.setVideoPath(bean.getVideoUrl()
								.getSourceFilePath());
						videoview.requestFocus();
						videoview.start();
						spinner.setVisibility(View.VISIBLE);
						img_start.setVisibility(View.GONE);
						// These fields record the most recently started video and its start
						// icon.
						choiceVideoview = videoview;
						choice_img_start = img_start;
					}
				}
			});
			relative.setVisibility(View.VISIBLE);
		}
		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page object is the inflated view itself.
			return view.equals(object);
		}

		/**
		 * No state is saved or restored, so the page is always rebuilt from the bean.
		 */
		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

	}

	/**
	 * The author's favorite data from the MEMBER_FAVORITES_INFO reply. It is null until that reply
	 * arrives and is then updated by handler's follow cases.
	 */
	private MemberFavoritesCount.FavoritesCount mFavoritesCount;

	/**
	 * Wires the follow icon. A tap by a logged-in user adds the author with source type "0" when
	 * isFavorite is "0", and otherwise deletes using isFavorite as the favorite ID. beanFavor is
	 * the same object as mFavoritesCount, so later taps see handler's updates.
	 */
	private void setFocusController(final MemberFavoritesCount.FavoritesCount beanFavor,
			final ImageView focus_persion_image,final TextView focus_count_txt) {
		// 喜欢或者取消
		focus_persion_image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (SharepreferenceUtil.checkLogin(mContext)) {
					String token = SharepreferenceUtil
							.getUserAccessToken(mContext);

					if (beanFavor.getIsFavorite().equals("0")) {
						getMemberFavoritesAdd(0, token, "0", bean.getCreatedBy(),focus_persion_image,focus_count_txt);

					} else {
						getMemberFavoritesDelete(0,token, "0",
								beanFavor.getIsFavorite(),focus_persion_image,focus_count_txt);

					}
				}

			}
		});
	}
	
	/**
	 * Packs the icon and count view into an array that the reply carries back in msg.obj, with the
	 * result in the bundle; the callers here pass position 0.
	 */
	public void getMemberFavoritesAdd( final int position,String token, String sourceType, String sourceID,ImageView focus_persion_image,TextView focus_count_txt) {
		Object[] object ={focus_persion_image,focus_count_txt};
		HttpUtilNew.getInstents(mContext).getMemberFavoritesAdd(mContext, token, sourceType, sourceID, handler, object, position);
	}
	// 喜欢删除
	public void getMemberFavoritesDelete(int position, String token, String sourceType, String favoriteID,ImageView focus_persion_image,TextView focus_count_txt) {
		Object[] object ={focus_persion_image,focus_count_txt};
		HttpUtilNew.getInstents(mContext).getMemberFavoritesDelete(mContext, token, sourceType, favoriteID, handler, object, position);
	}
//分享成功
	@Override
	public void success(String id, TextView share_number, int position) {
	}
}
