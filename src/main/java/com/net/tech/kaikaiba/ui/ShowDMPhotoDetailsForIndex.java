/*
 * Shows one album's photos in a swipeable pager, one page per entry in the list passed in by the
 * launching intent, with the selected photo's counts and buttons below it and the album owner's
 * follow status in a header. Each page change updates the index title and points the current-entry
 * field, which every button acts on, at the new entry. It also asks the server to charge for an
 * unpaid photo in a paid album when the viewer is not the owner, and requests the next server page
 * when the last entry is reached. Replies arrive on mHandler for payment, flowers, follow data and
 * more entries, and on handler for GIF files, favorites, follows and exchange. Both edit the
 * shared entry objects in place and patch the views, so displayed counts are local increments
 * rather than reloads.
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
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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
import com.net.tech.kaikaiba.bean.MemberFavoritesCount;
import com.net.tech.kaikaiba.bean.MemberFavoritesCount.FavoritesCount;
import com.net.tech.kaikaiba.bean.ShowDMAlbumInfoListBean;
import com.net.tech.kaikaiba.bean.ShowDMAlbumInfoListBean.ShowDMAlbumInfoList;
import com.net.tech.kaikaiba.bean.ShowDMAlbumInfoListBean.ShowDMAlbumInfoList.ShowDMAlbumInfo;
import com.net.tech.kaikaiba.bean.ShowDMAlbumList.ShowDMAlbum;
import com.net.tech.kaikaiba.bean.ShowDMAlbumList.ShowDMAlbum.Album;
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
 * Acts as the click listener for every bottom-bar and header view, and as the ShareSuccessCallBack
 * handed to ShareUtil so a finished share lands in success().
 */
public class ShowDMPhotoDetailsForIndex extends BaseActivity implements View.OnClickListener, ShareSuccessCallBack{

	/**
	 * Set per instance. The handlers, the adapter and the dialogs all use this activity.
	 */
	private Context mContext;
	private ViewPager pager;
	/**
	 * Shows the one-based page index as "current/total", for example "3/20", and is rewritten on
	 * each page change.
	 */
	public TextView title;

	private String albumID; //相册id
	private String smileID; //用户id
	/**
	 * Index of the page on screen. It starts from the intent extra and is overwritten in
	 * onPageSelected. Payment replies, the share choice and the next-page check all read it.
	 */
	private int position = 0;
	/**
	 * Entries behind the pager, taken from the intent and grown in place by updateData. The
	 * adapter and the page listener read this same list, so appending to it is what makes new
	 * pages exist.
	 */
	private List<ShowDMAlbumInfoList.ShowDMAlbumInfo> list;
	private String isCharge; //是否为付费 0 免费，1收费

	/**
	 * Set by updateImageData to the selected entry. It is the same object held in list, so edits
	 * made by the handlers still show when that page is visited again.
	 */
	private ShowDMAlbumInfo forNowShowDMAlbumInfo; //当前笑话信息

	/**
	 * Static and synchronized, so it is shared by every instance. It records URIs that have
	 * already faded in, so AnimateFirstDisplayListener animates each URI only the first time.
	 */
	static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

	private DisplayImageOptions options_img;
	/**
	 * Used for the header icon and for the still frame of GIF pages.
	 */
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	private DisplayImageOptions options;

	/**
	 * Replaced by a new instance on each refreshData call. The handlers and the exchange dialog
	 * call notifyDataSetChanged on whichever instance is current.
	 */
	private ImageAdapter adapter;

	private LinearLayout details_layout,smile_img_layout,smile_no_img_layout,collection_img_layout,comment_layout,share_img_img_layout;
	private ImageView member_icon_img;

	private ImageView smile_img;
	private TextView smile_number;

	private ImageView smile_no_img;
	private TextView smile_no_number;

	private ImageView collection_img;
	private TextView like_number;

	private ImageView comment_img;
	private TextView comment_number;

	private ImageView share_img;
	private TextView share_number;

	private TextView content_txt;

	private MemberFavoritesCount.FavoritesCount mFavoritesCount;
	private ImageView focus_img;
	private TextView focus_count_txt;

	private TextView flowersCount_txt;
	private RelativeLayout rose_layout;
	private RelativeLayout focus_layout;
	private ImageView rose_img;

	private TextView viewCount_number;
	//赠送礼物
	private Button present_img;

	/**
	 * Page index captured when a share starts. It is handed to ShareUtil together with this
	 * activity as the callback.
	 */
	private int forNowChoice; //启动分享前的选项

	private ChargeDialog dialog;	//积分兑换提示框

	public static final int INDEX = 2;

	public int isMore = 1;

	/**
	 * Last server page loaded and the total page count. onPageSelected requests thisPage + 1 only
	 * while thisPage < maxPage; for example, at page 2 of 3 it asks for page 3, after which the
	 * check fails.
	 */
	private int thisPage = 1;
	private int maxPage = 1;

	/**
	 * Counts successful payments on this screen. The back dialog multiplies it by the album's
	 * charge amount: 3 payments at amount 5 show a total of 15.
	 */
	private int charge_number = 0; //记录累计支付的次数
	/**
	 * Album from the intent. Its isCharge, chargeAmount, creator id and name drive back handling,
	 * the profile link and the comment screen.
	 */
	private ShowDMAlbum.Album mAlbum;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.activity_show_dm_photo_details);
		pager = (ViewPager)findViewById(R.id.pager);
		albumID = getIntent().getStringExtra("albumID");
		smileID = getIntent().getStringExtra("smileID");
		position = getIntent().getIntExtra("position", 0);
		list = (List<ShowDMAlbumInfoList.ShowDMAlbumInfo>)getIntent().getSerializableExtra("albumList");
		isCharge =  getIntent().getStringExtra("isCharge");
		thisPage = getIntent().getIntExtra("thisPage", 1);
		maxPage = getIntent().getIntExtra("maxPage", 1);
		mAlbum = (Album) getIntent().getSerializableExtra("mAlbum");
		initView();
		initData();
	}

	/**
	 * Builds both display option sets, inflates the custom action bar into view fields inherited
	 * from BaseActivity, and routes every clickable view to onClick.
	 */
	private void initView() {
		// Options for the small member icon: there is no loading placeholder, and
		// resetViewBeforeLoading clears the old bitmap first.
		options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.default_icon)
		.showImageOnFail(R.drawable.default_icon)
		.resetViewBeforeLoading(true)
		.cacheOnDisk(true)
		.imageScaleType(ImageScaleType.EXACTLY)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.considerExifParams(true)
		.displayer(new FadeInBitmapDisplayer(300))
		.build();
		// Options for the large pager photos. IN_SAMPLE_INT lets the loader downsample big files
		// by an integer factor, and the memory cache makes pages swiped back to show quickly.
		options_img = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.default_img)
		.showImageForEmptyUri(R.drawable.default_img)
		.showImageOnFail(R.drawable.default_img)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.build();

		final ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);

		ActionBar.LayoutParams lp = new ActionBar.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View titleView = inflater.inflate(R.layout.layout_actionbar_photo_details, null);
		title = (TextView) titleView.findViewById(R.id.title);
		backImg = (LinearLayout) titleView.findViewById(R.id.title_back_but_layout);
		title_back_but = (ImageView) titleView.findViewById(R.id.title_back_but);
		action_bar_title_bg = (FrameLayout)titleView.findViewById(R.id.action_bar_title_bg);
		done_but = (Button)titleView.findViewById(R.id.done_but);
		regist_txt = (TextView)titleView.findViewById(R.id.regist_txt);
		release_activity_but = (Button)titleView.findViewById(R.id.release_activity_but);
		no_bg_txt = (TextView)titleView.findViewById(R.id.no_bg_txt);
		actionBar.setCustomView(titleView, lp);
		actionBar.setDisplayShowHomeEnabled(true);
		actionBar.setDisplayShowTitleEnabled(true);
		// setDisplayOptions replaces the whole flag mask, so the home, up and title flags set just
		// above are cleared and only the custom view remains.
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setDisplayShowCustomEnabled(true);

		no_bg_txt.setOnClickListener(this);
		backImg.setOnClickListener(this);

		details_layout = (LinearLayout)findViewById(R.id.details_layout);
		details_layout.setOnClickListener(this);
		member_icon_img = (ImageView)findViewById(R.id.member_icon_img);
		content_txt =(TextView)findViewById(R.id.content_txt);

		smile_img_layout= (LinearLayout)findViewById(R.id.smile_img_layout);
		smile_img = (ImageView)findViewById(R.id.smile_img);
		smile_number = (TextView)findViewById(R.id.smile_number);

		smile_no_img_layout= (LinearLayout)findViewById(R.id.smile_no_img_layout);
		smile_no_img = (ImageView)findViewById(R.id.smile_no_img);
		smile_no_number = (TextView)findViewById(R.id.smile_no_number);

		collection_img_layout = (LinearLayout)findViewById(R.id.collection_img_layout);
		collection_img = (ImageView)findViewById(R.id.collection_img);
		like_number = (TextView)findViewById(R.id.like_number);

		comment_layout = (LinearLayout)findViewById(R.id.comment_layout);
		comment_img = (ImageView)findViewById(R.id.comment_img);
		comment_number = (TextView)findViewById(R.id.comment_number);

		//分享
		share_img_img_layout = (LinearLayout)findViewById(R.id.share_img_img_layout);
		share_img = (ImageView)findViewById(R.id.share_img);
		share_number = (TextView)findViewById(R.id.share_number);

		//玫瑰
		rose_layout = (RelativeLayout)findViewById(R.id.rose_layout);
		//关注
		focus_layout =(RelativeLayout)findViewById(R.id.focus_layout);
		rose_img = (ImageView)findViewById(R.id.rose_img);
		flowersCount_txt = (TextView)findViewById(R.id.flowersCount_txt);
		rose_layout.setOnClickListener(this);
		focus_layout.setOnClickListener(this);
		focus_img = (ImageView)findViewById(R.id.focus_img);
		focus_count_txt = (TextView)findViewById(R.id.focus_count_txt);

		viewCount_number = (TextView)findViewById(R.id.viewCount_number);

		present_img = (Button)findViewById(R.id.present_img);
		present_img.setOnClickListener(this);

		smile_img_layout.setOnClickListener(this);
		smile_no_img_layout.setOnClickListener(this);
		collection_img_layout.setOnClickListener(this);
		comment_layout.setOnClickListener(this);
		share_img_img_layout.setOnClickListener(this);
		// The header icon always uses the first entry's small photo URL, not the current page's.
		ImageLoader.getInstance().displayImage(list.get(0).getSmallPhotoUrl(), member_icon_img, options, animateFirstListener);
	}

	/**
	 * refreshData installs the adapter and the page listener before setCurrentItem moves to the
	 * requested position. The owner's follow data is then requested.
	 */
	private void initData() {
		refreshData(list);
		pager.setCurrentItem(position);
		requestMemberFavorites(smileID);
	}

	/**
	 * Charges the viewer for one photo. The reply comes back on mHandler as SHOW_DM_INFO_PAYMENT
	 * and marks list[position] paid, so position must still name the page that asked.
	 */
	private void payPhoto(String showId){
		String token = SharepreferenceUtil.getUserAccessToken(mContext);
		HttpUtilNew.getInstents(mContext).getShowInfoPayment(mContext, token, showId, mHandler);
	}

	/**
	 * Source type "0" with the owner's id asks for follow data on the album owner. The reply comes
	 * back on mHandler as MEMBER_FAVORITES_INFO.
	 */
	private void requestMemberFavorites(String smileID) {
		String token = SharepreferenceUtil.getUserAccessToken(mContext);
		HttpUtilNew.getInstents(mContext).getMemberFavoritesInfo(mContext, token, "0", smileID, mHandler);
	}

	private void initWindow() {
		getWindowManager().getDefaultDisplay();
		Window window = getWindow();
		window.getAttributes().alpha = 0.5F;
	}

	private Dialog mDialog;
	/**
	 * The no-argument Handler binds to the looper of the thread creating the activity, the main
	 * thread, so every reply below runs on the UI thread.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// Any reply closes the waiting dialog shown before sending flowers, whichever request
			// it answers.
			if (mDialog != null && mDialog.isShowing()) {
				mDialog.dismiss();
			}
			switch (msg.what) {
			case HttpUtilNew.SHOW_DM_INFO_PAYMENT: //支付
				BaseBean baseBean = (BaseBean) msg.obj;
				// success is a string and only "true" counts. A null bean goes to the else branch
				// and is ignored there.
				if (baseBean != null&&baseBean.success.equals("true")) {
					T.showShort(mContext, "支付成功" );
					charge_number ++; //记录累计兑换的次数

					// Marking the entry paid and notifying rebuilds every live page, because
					// getItemPosition returns POSITION_NONE. instantiateItem then makes the photo
					// visible.
					list.get(position).setIsPay("1");
					adapter.notifyDataSetChanged();
				}else {
					if (baseBean != null) {
						// Only an error starting with the low-balance text opens the exchange
						// dialog, and only for a paid album. Any other error is shown as a toast.
						if (baseBean.getErrorMessage().startsWith("您的余额不足")) {
							if (mAlbum.getIsCharge().equals("1")) {
								dialog =new ChargeDialog(mContext);
								dialog.setViewContent(R.layout.dialog_exchange_display);
								// Gives the exchange layout the number of payments so far and "0",
								// and hands the dialog the current adapter.
								dialog.setContextValuesExchange(String.valueOf(charge_number), "0");
								dialog.setAdapter(adapter);
								dialog.show();
							}
						}else {
							T.showShort(mContext, baseBean.getErrorMessage());
						}
					}
				} 
				break;
			case HttpUtilNew.MEMBER_FAVORITES_INFO: //关注信息
				MemberFavoritesCount favoritesBean = (MemberFavoritesCount) msg.obj;
				if (favoritesBean != null&&favoritesBean.success.equals("true")) {
					// Stores the owner's follow data and binds the follow button to it.
					refreshFocus(favoritesBean.getData());
				}
				break;
			case HttpUtilNew.SHOW_FLOWER_ADD: //送花
				BaseBean base = (BaseBean) msg.obj;
				if (base != null && base.success.equals("true")) {
					// Marks the flower as sent on the shared entry and raises its count by one,
					// turning "4" into "5" with no reload.
					forNowShowDMAlbumInfo.setSendFlowers("1");
					rose_img.setImageResource(R.drawable.rose_press);
					forNowShowDMAlbumInfo.setFlowersCount((Integer.parseInt(forNowShowDMAlbumInfo.getFlowersCount())+1)+"");
					flowersCount_txt.setText(forNowShowDMAlbumInfo.getFlowersCount());
				}else {
					if (base != null) {
						T.showShort(mContext, base.getErrorMessage());
					}
				}
				break;
			case HttpUtilNew.SHOW_DM_INFO_LIST: //图片列表
				ShowDMAlbumInfoListBean bean = (ShowDMAlbumInfoListBean) msg.obj;
				if (bean != null&&bean.success.equals("true")) {	
						// Only a non-null list is appended. An empty list still goes through
						// updateData and rebuilds the adapter.
						if (bean.getData().getList() != null) {
							updateData(bean.getData());
						}
				}
				break;
			default:
				break;
			}
		};
	};

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case HttpUtilNew.GIF_FILE: //gif文件
				// The message object is read as an array holding the target GifImageView at index
				// 0 and the downloaded file at index 1.
				Object[] object = (Object[])msg.obj;
				GifImageView gif_img = (GifImageView)object[0];
				File file = (File)object[1];
				//设置 gif图片的宽高 根据不同的手机尺寸设置显示的宽高
				ViewGroup.LayoutParams layoutParam = gif_img.getLayoutParams();
				// The height comes from the file's own pixel size scaled for the screen by
				// getImageViewHight.
				layoutParam.height = getImageViewHight(file.getPath());
				gif_img.setLayoutParams(layoutParam);

				GifDrawable gifFromFile = null;
				try {
					gifFromFile = new GifDrawable(file);
				} catch (IOException e) {
					e.printStackTrace();
				}
				if (gifFromFile != null) {
					// Cancels the loader's pending display for this view, so the still image it is
					// fetching cannot later replace the animated drawable.
					ImageLoader.getInstance().cancelDisplayTask(gif_img);
				}
				gif_img.setImageDrawable(gifFromFile);
				break;
			case HttpUtilNew.MEMBER_FAVORITES_ADD: //添加关注
				// 收藏的回复：obj 就是 bean（关注的回复把 bean 放在 bundle 里）
				if (msg.obj instanceof BaseDataBean) {
					if (((BaseDataBean) msg.obj).success.equals("true")) {
						forNowShowDMAlbumInfo.setIsFavorite(((BaseDataBean) msg.obj).getData());
						forNowShowDMAlbumInfo.setFavoriteCount((Integer.parseInt(forNowShowDMAlbumInfo.getFavoriteCount()) + 1) + "");
						like_number.setText(forNowShowDMAlbumInfo.getFavoriteCount());
						collection_img.setImageResource(R.drawable.collection_pre);
					}
					break;
				}
				// Follow replies carry the bean in the bundle under "bean". Their message object
				// is the image-and-count pair built by the six-argument getMemberFavoritesAdd.
				Bundle bundle = msg.getData();
				if (bundle != null) {
					BaseDataBean bean = (BaseDataBean) bundle.getSerializable("bean");
					if (bean.success.equals("true")) {
						Object[] object2 = (Object[]) msg.obj;
						ImageView focus_persion_image = (ImageView) object2[0];
						TextView focus_count_txt = (TextView) object2[1];
						// Raises the owner's follower count by one, turning "10" into "11", on the
						// shared mFavoritesCount.
						mFavoritesCount.setMemberFavoritesCount((Integer.parseInt(mFavoritesCount.getMemberFavoritesCount())
								+ 1) + "");
						focus_count_txt.setText(mFavoritesCount.getMemberFavoritesCount());
						focus_persion_image.setImageResource(R.drawable.focus_press_dm);
						// Storing the returned id makes the follow click listener, which holds
						// this same object, send a delete on the next tap.
						mFavoritesCount.setIsFavorite(bean.getData());
						T.showShort(mContext, "添加关注成功");

					}else {
						if (bean != null) {
							T.showShort(mContext, bean.getErrorMessage());
						}
					}
				}

				break;
			case HttpUtilNew.MEMBER_FAVORITES_DELETE: //取消关注
				// 取消收藏的回复：obj 就是 bean
				if (msg.obj instanceof BaseBean) {
					if (((BaseBean) msg.obj).success.equals("true")) {
						// "0" is the value updateImageData and onClick read as not favorited, so
						// the next tap adds again.
						forNowShowDMAlbumInfo.setIsFavorite("0");
						collection_img.setImageResource(R.drawable.collection_nor);
						forNowShowDMAlbumInfo.setFavoriteCount((Integer.parseInt(forNowShowDMAlbumInfo.getFavoriteCount()) - 1) + "");
						like_number.setText(forNowShowDMAlbumInfo.getFavoriteCount());
					}
					break;
				}
				Bundle bundle_del = msg.getData();
				if (bundle_del != null) {
					BaseBean bean = (BaseBean) bundle_del.getSerializable("bean");
					if (bean.success.equals("true")) {
						Object[] object2 = (Object[]) msg.obj;
						ImageView focus_persion_image = (ImageView) object2[0];
						TextView focus_count_txt = (TextView) object2[1];
						// Lowers the follower count by one, turning "11" into "10", and "0" below
						// marks the owner as not followed.
						mFavoritesCount.setMemberFavoritesCount(Integer.parseInt(mFavoritesCount.getMemberFavoritesCount()) - 1 + "");
						focus_count_txt.setText(mFavoritesCount.getMemberFavoritesCount());
						focus_persion_image.setImageResource(R.drawable.focus_nor_new_dm);
						mFavoritesCount.setIsFavorite("0");
						T.showShort(mContext, "取消关注成功");

					}else {
						if (bean != null) {
							T.showShort(mContext, bean.getErrorMessage());
						}
					}
				}

				break;
			case HttpUtilNew.ACCOUNT_BALANCE_EXCHANGE: //兑换
				BaseBean bean = (BaseBean) msg.obj;
				if (bean != null) {
					if (bean.success.equals("true")) {
						T.showShort(mContext, "兑换成功");
						// A successful exchange rebuilds all pages through the current adapter.
						adapter.notifyDataSetChanged();
					}else {
						if (bean != null) {
							T.showShort(mContext, bean.getErrorMessage());
						}
					}
				}
				break;
			default:
				break;
			}
		}; };

		/**
		 * Inner pager adapter that reads the activity's list, isCharge and smileID directly.
		 * Photos are loaded with the activity's options_img.
		 */
		public class ImageAdapter extends PagerAdapter {

			private LayoutInflater inflater;
			private DisplayImageOptions options;

			ImageAdapter(Context context) {
				inflater = LayoutInflater.from(context);
			}

			@Override
			public int getCount() {
				// One page per entry, so the pager grows when list grows and the adapter is
				// notified or replaced.
				return list.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// instantiateItem returns the inflated layout itself as the key, so the view and
				// the key must be the same object.
				return view.equals(object);
			}

			@Override
			public Object instantiateItem(ViewGroup view, final int position) {
				View imageLayout = inflater.inflate(R.layout.item_pager_image, view, false);
				assert imageLayout != null;
				final GifImageView imageView = (GifImageView) imageLayout.findViewById(R.id.item_gif_img);
				final ProgressBar spinner = (ProgressBar) imageLayout.findViewById(R.id.loading);
				ShowDMAlbumInfo mShowDMAlbumInfo = list.get(position);
				if (mShowDMAlbumInfo.getPictureUrl() != null) {
					// A source path ending in "gif" goes to setGifResource for animation. Other
					// photos are sized to the screen width and loaded through the image loader.
					if (mShowDMAlbumInfo.getPictureUrl().getSourceFilePath().endsWith("gif")) {
						setGifResource(imageView, position, mShowDMAlbumInfo);	
					}else {
						//根据屏幕宽度设置图片显示的高度
						ViewGroup.LayoutParams layoutParam = imageView.getLayoutParams();
						int width =  ((Activity)mContext).getWindowManager().getDefaultDisplay().getWidth();
						// The height for the current screen width comes from the picture bean and
						// is set before loading.
						layoutParam.height = mShowDMAlbumInfo.getPictureUrl().getHeight(width);
						imageView.setLayoutParams(layoutParam);
						ImageLoader.getInstance().displayImage(mShowDMAlbumInfo.getPictureUrl().getSourceFilePath(), imageView, options_img, new SimpleImageLoadingListener() {
							@Override
							public void onLoadingStarted(String imageUri, View view) {
								spinner.setVisibility(View.VISIBLE);
							}
							@Override
							public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
								spinner.setVisibility(View.GONE);
							}
							@Override
							public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
								spinner.setVisibility(View.GONE);
								// A view is recorded only once the photo finishes loading. Because
								// pages are rebuilt on every notify, the same show can report more
								// than once.
								getShowInfoView(list.get(position).getShowID());
							}
						});
					}

				}

				// The owner and viewers of free albums always see the photo. In a paid album,
				// other viewers see it only when isPay is "1"; otherwise it stays hidden until a
				// payment reply rebuilds the page.
				if (!smileID.equals(SharepreferenceUtil.getSmileID(mContext))) {
					if (isCharge.equals("1")) {
						if (mShowDMAlbumInfo.getIsPay().equals("1")) {
							imageView.setVisibility(View.VISIBLE);
						}else {
							imageView.setVisibility(View.GONE);
						}
					}else {
						imageView.setVisibility(View.VISIBLE);	
					}
				}else {
					imageView.setVisibility(View.VISIBLE);
				}

				view.addView(imageLayout, 0);
				return imageLayout;
			}

			@Override
			public void restoreState(Parcelable state, ClassLoader loader) {
			}

			@Override
			public Parcelable saveState() {
				// Nothing is saved, which matches the empty restoreState above.
				return null;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}

			@Override
			public int getItemPosition(Object object) {
				// POSITION_NONE makes every notifyDataSetChanged destroy and recreate all live
				// pages. This is how payment and exchange replies refresh visibility.
				return POSITION_NONE;
			}


		}

		/**
		 * Asks HttpUtilNew for the GIF file while the loader shows a still image in the same view.
		 * A file returned at once is sized and decoded here; the handler's GIF_FILE case does the
		 * same for a file delivered by message.
		 */
		private void setGifResource(GifImageView content_gif_img, int position,ShowDMAlbumInfo bean) {
			String path = bean.getPictureUrl().getSourceFilePath();
			File  file = HttpUtilNew.getInstents(mContext).getFileByByte(mContext, path,position, content_gif_img, handler);
			ImageLoader.getInstance().displayImage(path, content_gif_img,options_img,animateFirstListener);
			if (file != null) {
				//设置 gif图片的宽高 根据不同的手机尺寸设置显示的宽高
				ViewGroup.LayoutParams layoutParam = content_gif_img.getLayoutParams();
				layoutParam.height = getImageViewHight(file.getPath());
				content_gif_img.setLayoutParams(layoutParam);

				GifDrawable gifFromFile = null;
				try {
					gifFromFile = new GifDrawable(file);
				} catch (IOException e) {
					e.printStackTrace();
				}
				if (gifFromFile != null) {
					ImageLoader.getInstance().cancelDisplayTask(content_gif_img);
				}
				content_gif_img.setImageDrawable(gifFromFile);
			}
		}

		/**
		 * 获取ImageView的高度
		 */
		public int getImageViewHight(String filePath){
			// Reads the file's pixel height and width. PurePicture then maps that pair to a view
			// height for this device.
			int hight = PurePicture.getImgFileHight(filePath);
			int width = PurePicture.getImgFileWidth(filePath);
			int viewHight =PurePicture.getImgViewHight(width, hight, mContext);
			return viewHight;
		}

		/**
		 * Static nested, so it keeps no reference to the activity and touches only the shared
		 * static set.
		 */
		private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				if (loadedImage != null) {
					ImageView imageView = (ImageView) view;
					// The fade runs only on the first completed display of a URI; later displays
					// appear without animation.
					boolean firstDisplay = !displayedImages.contains(imageUri);
					if (firstDisplay) {
						FadeInBitmapDisplayer.animate(imageView, 500);
						displayedImages.add(imageUri);
					}
				}
			}
		}

		/**
		 * "0" marks the owner as not followed. Any other value is the follow id that the click
		 * listener sends when unfollowing.
		 */
		private void refreshFocus(FavoritesCount data) {
			mFavoritesCount = data;
			if (data.getIsFavorite().equals("0")) {
				focus_img.setImageResource(R.drawable.focus_nor_new_dm);
			}else {
				focus_img.setImageResource(R.drawable.focus_press_dm);
			}
			focus_count_txt.setText(data.getMemberFavoritesCount());
			setFocusController(mFavoritesCount, focus_img, focus_count_txt);
		}

		/**
		 * An empty page-number or page-count string keeps the old value. A non-numeric one makes
		 * parseInt throw.
		 */
		protected void updateData(ShowDMAlbumInfoList data) {
			if (!data.getPageNumber().equals("")) {
				thisPage = Integer.parseInt(data.getPageNumber());
			}
			if (!data.getPageCount().equals("")) {
				maxPage = Integer.parseInt(data.getPageCount());
			}
			// Appending keeps existing indexes valid, so position still names the same entry after
			// the rebuild.
			list.addAll(data.getList());
			refreshData(list);
			pager.setCurrentItem(position);
		}

		/**
		 * The parameter and the list field are the same object at both call sites, and the adapter
		 * reads the field.
		 */
		protected void refreshData(final List<ShowDMAlbumInfo> list) {
			adapter = new ImageAdapter(this);
			pager.setAdapter(adapter);
			// Setting an adapter does not report a page selection, so the title and the payment
			// check for page 0 are done here instead.
			if (position == 0) {
				title.setText((position+1)+"/"+list.size());	
				//支付
				//自己的视频不支付
				if (!smileID.equals(SharepreferenceUtil.getSmileID(mContext))) {
					if (isCharge.equals("1")) {//收费
						if (list.get(position).getIsPay().equals("0")) {//未支付
							payPhoto(list.get(position).getShowID());	
						}
					}
				}
			}

			pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageSelected(int arg0) {
					title.setText((arg0 + 1)+"/"+list.size());
					position = arg0;
					//自己的视频不支付
					if (!smileID.equals(SharepreferenceUtil.getSmileID(mContext))) {
						//支付
						if (isCharge.equals("1")) {
							if (list.get(arg0).getIsPay().equals("0")) {
								payPhoto(list.get(arg0).getShowID());	
							}
						}
					}
					//下一页加载
					if (position == list.size() -1 && thisPage < maxPage) {
						requestData((thisPage + 1) + "");
					}
					updateImageData(list.get(position));	
				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {
				}

				@Override
				public void onPageScrollStateChanged(int arg0) {

				}
			});
			// Binds the bottom bar to the entry at position, which must be a valid index into
			// list.
			updateImageData(list.get(position));
		}

		/**
		 * isPraise "1" means liked, "2" disliked and any other value neither. isFavorite and
		 * sendFlowers use "0" for not done.
		 */
		private void updateImageData(ShowDMAlbumInfo showDMAlbumInfo) {
			if (showDMAlbumInfo != null) {
				forNowShowDMAlbumInfo = showDMAlbumInfo;
				if (showDMAlbumInfo.getIsPraise().equals("1")) {
					smile_img.setImageResource(R.drawable.smile_pre);
					smile_no_img.setImageResource(R.drawable.smile_no_nor);
				}else if (showDMAlbumInfo.getIsPraise().equals("2")) {
					smile_img.setImageResource(R.drawable.smile_nor);
					smile_no_img.setImageResource(R.drawable.smile_no_pre);
				}else {
					smile_img.setImageResource(R.drawable.smile_nor);
					smile_no_img.setImageResource(R.drawable.smile_no_nor);
				}

				if (showDMAlbumInfo.getIsFavorite().equals("0")) {
					collection_img.setImageResource(R.drawable.collection_nor);
				}else {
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
				if (showDMAlbumInfo.getSendFlowers().equals("0")) {
					rose_img.setImageResource(R.drawable.rose_nor);
				}else {
					rose_img.setImageResource(R.drawable.rose_press);
				}	
			}
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.title_back_but_layout: //返回按钮
				//是否弹窗口
				if (mAlbum.getIsCharge().equals("1")) {
					if (charge_number != 0) {//兑换了就弹出窗口
						dialog = new ChargeDialog(mContext);
						dialog.setViewContent(R.layout.dialog_charge_display);
						dialog.setContextValuesDisplay(charge_number+"", Integer.parseInt(mAlbum.getChargeAmount()) * charge_number +"", "0");
						dialog.setOnClickListener(new View.OnClickListener(){
							@Override
							public void onClick(View v) {
								dialog.dismiss();
								((Activity) mContext).finish();
							}
						});
						dialog.show();	
					}else {
						finish();
					}
				}else {
					finish();
				}


				break;
			case R.id.no_bg_txt: //进入更多作品
				// Opens the owner's album list only when an owner id is present.
				if (smileID != null && !smileID.equals("")) {
					Intent intent = new Intent(mContext,ShowDMPersionAlbum.class);
					intent.putExtra("smileID", smileID);
					mContext.startActivity(intent);
				}
				break;
			case R.id.details_layout: //查看个人详情
				Intent intent = new Intent(mContext,PersionActivityNew.class);
				intent.putExtra("smileid", mAlbum.getCreatedBy());
				mContext.startActivity(intent);
				break;
			case R.id.smile_img_layout: //点赞
				if (SharepreferenceUtil.checkLogin(mContext)) {
					// A vote is taken only if none exists yet ("0"). The count and icons change
					// locally as the request is sent, whatever the server answers.
					if (forNowShowDMAlbumInfo.getIsPraise().equals("0")) {
						forNowShowDMAlbumInfo.setGoodCount((Integer.parseInt(forNowShowDMAlbumInfo.getGoodCount()) + 1) + "" );
						forNowShowDMAlbumInfo.setIsPraise("1");
						getJokePraise("1");

						smile_number.setText(forNowShowDMAlbumInfo.getGoodCount());
						smile_img.setImageResource(R.drawable.smile_pre);
						smile_no_img.setImageResource(R.drawable.smile_no_nor);
					} 
				}
				break;
			case R.id.smile_no_img_layout: //弱
				if (SharepreferenceUtil.checkLogin(mContext)) {
					if (forNowShowDMAlbumInfo.getIsPraise().equals("0")) {
						forNowShowDMAlbumInfo.setBadCount((Integer.parseInt(forNowShowDMAlbumInfo.getBadCount()) + 1) + "" );
						forNowShowDMAlbumInfo.setIsPraise("2");
						getJokePraise("2");

						smile_no_number.setText(forNowShowDMAlbumInfo.getBadCount());
						smile_img.setImageResource(R.drawable.smile_nor);
						smile_no_img.setImageResource(R.drawable.smile_no_pre);
					}
				}
				break;
			case R.id.collection_img_layout: //收藏
				if (SharepreferenceUtil.checkLogin(mContext)) {
					String token = SharepreferenceUtil.getUserAccessToken(mContext);
					// Type "4" favorites the current show. When it is already favorited, the
					// stored favorite id is what the delete request needs.
					if (forNowShowDMAlbumInfo.getIsFavorite().equals("0")) {
						getMemberFavoritesAdd(token, "4");
					}else {
						getMemberFavoritesDelete(token, forNowShowDMAlbumInfo.getIsFavorite());
					}
				}
				break;
			case R.id.comment_layout: //评论
				Intent photo_details = new Intent(mContext,ShowDMCommentRelease.class);
				// Reads pager.getCurrentItem rather than position; page changes keep both equal.
				photo_details.putExtra("showID", list.get(pager.getCurrentItem()).getShowID());
				photo_details.putExtra("albumName", mAlbum.getAlbumName());
				mContext.startActivity(photo_details);
				break;
			case R.id.share_img_img_layout: //分享 收费为7 免费为6
				// The only difference between the two share calls is type "7" for paid albums and
				// "6" for free ones.
				forNowChoice = position;

				if (isCharge.equals("1")) {
					//分享
					ShareUtil.getDMShare(mContext, forNowShowDMAlbumInfo.getContent(), forNowShowDMAlbumInfo.getPictureUrl().getSourceFilePath(), forNowShowDMAlbumInfo.getShowID(), "7", share_number, forNowChoice,this);
				}else {
					//分享
					ShareUtil.getDMShare(mContext, forNowShowDMAlbumInfo.getContent(), forNowShowDMAlbumInfo.getPictureUrl().getSourceFilePath(), forNowShowDMAlbumInfo.getShowID(), "6", share_number, forNowChoice,this);
				}

				break;
			case R.id.rose_layout: //送花
				if (SharepreferenceUtil.checkLogin(mContext)) {
					// Flowers can be sent once per entry. The waiting dialog is closed by whatever
					// mHandler reply arrives next.
					if (forNowShowDMAlbumInfo.getSendFlowers().equals("0")) {
						mDialog = DialogUtil.getWatting(mContext, "请稍候");
						sendReos(forNowShowDMAlbumInfo.getShowID());
					}
				}

				break;
			case R.id.present_img: //送礼物详情
				Intent intent_present = new Intent(mContext,WelfareReSalute.class);
				intent_present.putExtra("url", "https://www.app.example/giftpage/#/goodsList/virtual/100");
				intent_present.putExtra("smileID", smileID);
				intent_present.putExtra("nickName", forNowShowDMAlbumInfo.getNickname());
				mContext.startActivity(intent_present);
				break;
			default:
				break;
			}
		}

		private void sendReos(String showId) {
			String token = SharepreferenceUtil.getUserAccessToken(mContext);
			HttpUtilNew.getInstents(mContext).getShowFlowersAdd(mContext, token, showId, mHandler);
		}

		/**
		 * Favorites the current show. The reply reaches handler as MEMBER_FAVORITES_ADD with the
		 * bean as the message object.
		 */
		public void getMemberFavoritesAdd(String token,String resourceType) {
			String showID = forNowShowDMAlbumInfo.getShowID();
			HttpUtilNew.getInstents(mContext).getMemberFavoritesAdd(mContext,token, resourceType, showID,handler);
		}

		public void getMemberFavoritesDelete(String token,String favoriteID) {
			HttpUtilNew.getInstents(mContext).getMemberFavoritesDelete(mContext,token, favoriteID,handler);
		}

		public void getShowInfoView(String showID) {
			HttpUtilNew.getInstents(mContext).getShowInfoView(mContext, showID, handler);
		}

		public void getMemberAccountBalanceExchange(String amount) {
			String token = SharepreferenceUtil.getUserAccessToken(mContext);
			HttpUtilNew.getInstents(mContext).getMemberAccountBalanceExchange(mContext, token, amount, handler);
		}

		/**
		 * No handler is given, so nothing here learns the outcome, and the counts set in onClick
		 * stay as they are.
		 */
		public void getJokePraise(String praiseType) {
			String showid = forNowShowDMAlbumInfo.getShowID();
			String token = SharepreferenceUtil.getUserAccessToken(mContext);
			HttpUtilNew.getInstents(mContext).getShowInfoPraise(mContext, token, showid, praiseType);
		}


		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// Mirrors the on-screen back button: a paid album with payments shows the summary and
			// consumes the key. Every other case falls to the default handling, which finishes the
			// activity.
			if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
				if (mAlbum.getIsCharge().equals("1")) {
					if (charge_number != 0) {//兑换了就弹出窗口
						dialog = new ChargeDialog(mContext);
						dialog.setViewContent(R.layout.dialog_charge_display);
						dialog.setContextValuesDisplay(charge_number+"", Integer.parseInt(mAlbum.getChargeAmount()) * charge_number +"", "0");
						dialog.setOnClickListener(new View.OnClickListener(){
							@Override
							public void onClick(View v) {
								dialog.dismiss();
								((Activity) mContext).finish();
							}
						});
						dialog.show();	
						return true; 
					}
				}else {
					return super.onKeyDown(keyCode, event);
				}
			}
			return super.onKeyDown(keyCode, event);
		}

		/**
		 * 关注按钮点击：未关注则添加关注，已关注则取消关注
		 */
		private void setFocusController(final FavoritesCount bean,final ImageView focus_persion_image,final TextView focus_count_txt){
			focus_persion_image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (SharepreferenceUtil.checkLogin(mContext)) {
						String token = SharepreferenceUtil.getUserAccessToken(mContext);
						// The listener holds mFavoritesCount itself, so the follow replies that
						// edit it switch this test between add and delete.
						if (bean.getIsFavorite().equals("0")) {
							getMemberFavoritesAdd(0, token, "0", smileID,focus_persion_image, focus_count_txt);
						}else {
							getMemberFavoritesDelete(0, token, "0", bean.getIsFavorite(),focus_persion_image,focus_count_txt);
						}

					}
				}
			});
		}

		/**
		 * Packs the follow button and count text into the message object, so the reply can update
		 * exactly those views. The position is passed through unchanged.
		 */
		public void getMemberFavoritesAdd(int position, String token,String sourceType,String sourceID,ImageView focus_persion_image,TextView focus_count_txt) {
			Object[] object = new Object[2];
			object[0] = focus_persion_image;
			object[1] = focus_count_txt;
			HttpUtilNew.getInstents(mContext).getMemberFavoritesAdd(mContext,token, sourceType, sourceID,handler,object,position);
		}

		public void getMemberFavoritesDelete(int position,String token,String sourceType,String favoriteID,ImageView focus_persion_image,TextView focus_count_txt) {
			Object[] object = new Object[2];
			object[0] = focus_persion_image;
			object[1] = focus_count_txt;
			HttpUtilNew.getInstents(mContext).getMemberFavoritesDelete(mContext,token,sourceType, favoriteID,handler,object,position);
		}

		@Override
		public void success(String id, TextView share_number, int position) {
			list.get(position).setShareCount((Integer.parseInt(list.get(position).getShareCount()) + 1) + "");
			share_number.setText(list.get(position).getShareCount());
		}

		/**
		 * Fetches one page of this album's entries. mHandler's SHOW_DM_INFO_LIST case appends them
		 * through updateData.
		 */
		public void requestData(String pageIndex){
			String token = SharepreferenceUtil.getUserAccessToken(mContext);
			HttpUtilNew.getInstents(mContext).getShowDMInfoList(mContext, token, albumID, pageIndex, mHandler);
		}
}
