/*
 * Shows a swipeable pager of video items from one album, starting from the item list, page
 * counters and album record passed in the launching intent. Each page shows a thumbnail sized to
 * the screen width and plays the video when tapped. For a viewer who is not the album owner, the
 * tap area of an unpaid item in a charged album is hidden. Selecting a page refreshes the bottom
 * bar from that item, requests payment for an unpaid charged item, and fetches the next page once
 * the last loaded item is reached. The current item object, the page index and the payment count
 * are shared between the pager listener, the click handlers and the two result handlers, which
 * change the item in place so the change is still there when paging back.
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
import com.net.tech.kaikaiba.bean.MemberFavoritesCount;
import com.net.tech.kaikaiba.bean.ShowDMAlbumInfoListBean;
import com.net.tech.kaikaiba.bean.ShowDMAlbumList;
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
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 动图视频详情
 */
public class ShowDMVideoDetailsForIndex extends BaseActivity implements
		View.OnClickListener, ShareSuccessCallBack {
	private ImageView collection_img;
	private ChargeDialog dialog;
	private TextView comment_number;
	private ImageView focus_img;
	private TextView focus_count_txt;
	private RelativeLayout focus_layout;
	private ImageView comment_img;
	/**
	 * Album record from the "mAlbum" extra: its isCharge and chargeAmount decide the exchange
	 * dialog and the summary shown on leaving, and its creator id opens the profile page.
	 */
	private ShowDMAlbumList.ShowDMAlbum.Album mAlbum;
	private LinearLayout collection_img_layout;
	private LinearLayout comment_layout;
	private ImageView share_img;
	private TextView share_number;
	private LinearLayout share_img_img_layout;
	private LinearLayout details_layout;
	/**
	 * Item on screen, set by updateImageData to the same object held in list, so flags and counts
	 * changed through it stay in the list.
	 */
	private ShowDMAlbumInfoListBean.ShowDMAlbumInfoList.ShowDMAlbumInfo forNowShowDMAlbumInfo;
	/**
	 * Follow state of the album owner, null until the follow-info reply reaches refreshFocus; the
	 * follow add/remove replies change its count and flag.
	 */
	private MemberFavoritesCount.FavoritesCount mFavoritesCount;
	// 顶部
	private Context mContext;
	/**
	 * Waiting dialog shown while a flower request runs; mHandler dismisses it on any message, not
	 * only the flower reply.
	 */
	private Dialog mDialog;
	private TextView content_txt;
	/**
	 * "1" marks a charged album; this decides automatic payment, whether the tap area is hidden,
	 * and the share type "11" or "10".
	 */
	private String isCharge;
	private ImageView member_icon_img;
	// 底部
	private LinearLayout smile_img_layout;
	private ImageView smile_img;
	private TextView smile_number;
	private LinearLayout smile_no_img_layout;
	private ImageView smile_no_img;
	private TextView smile_no_number;
	private TextView like_number;
	private RelativeLayout rose_layout;
	private ImageView rose_img;
	private TextView flowersCount_txt;
	private TextView viewCount_number;
	private Button present_img;
	private ViewPager pager;
	/**
	 * Items shared by the adapter, the page listener and both handlers; it grows as later pages
	 * are appended, and the code expects it to hold at least one item.
	 */
	private List<ShowDMAlbumInfoListBean.ShowDMAlbumInfoList.ShowDMAlbumInfo> list;

	public static final int INDEX = 2;
	public static TextView title;
	private static String[] IMAGE_URLS;
	private DisplayImageOptions options;
	private DisplayImageOptions options_img;
	// 页面到那页了
	private int position = 0;
	public int isMore = 1;
	private String albumID;
	private String smileID;
	/**
	 * thisPage and maxPage control paging: the next page is requested only while thisPage <
	 * maxPage, and both are overwritten from each page reply.
	 */
	private int thisPage = 1;
	private int maxPage = 1;
	private ImageAdapter adapter;
	/**
	 * Last VideoView started by a tap, and its start button below; a page change pauses it and
	 * shows the button again.
	 */
	private VideoView choiceVideoview;
	private ImageView choice_img_start;
	/**
	 * Number of successful payments in this screen; the exchange dialog shows it and the leaving
	 * summary multiplies it by the album charge.
	 */
	private int charge_number = 0;
	/**
	 * Index of the current item given to the share helper, which passes it back to success() so
	 * the right item's share count is raised.
	 */
	private int forNowChoice;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The context field points at this instance, and every request and dialog in this
		// class uses it.
		mContext = this;
		// Extras are read after the layout is set; smileID and isCharge must be present because
		// refreshData and the adapter call equals on them.
		setContentView(R.layout.activity_show_dm_photo_details);
		pager = (ViewPager) findViewById(R.id.pager);
		albumID = getIntent().getStringExtra("albumID");
		smileID = getIntent().getStringExtra("smileID");
		position = getIntent().getIntExtra("position", 0);
		list = (List<ShowDMAlbumInfoListBean.ShowDMAlbumInfoList.ShowDMAlbumInfo>) getIntent()
				.getSerializableExtra("albumList");
		isCharge = getIntent().getStringExtra("isCharge");
		thisPage = getIntent().getIntExtra("thisPage", 1);
		maxPage = getIntent().getIntExtra("maxPage", 1);
		mAlbum = (ShowDMAlbumList.ShowDMAlbum.Album) getIntent()
				.getSerializableExtra("mAlbum");
		// initView must run before initData, because refreshData writes to the title and
		// bottom-bar views that initView looks up.
		initView();
		initData();
	}

	private void initView() {
		// 普通头像
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.default_icon)
				.showImageOnFail(R.drawable.default_icon)
				.resetViewBeforeLoading(true).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(300)).build();
		// 视频缩略图
		options_img = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_img)
				.showImageForEmptyUri(R.drawable.default_img)
				.showImageOnFail(R.drawable.default_img)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true).build();
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		ActionBar.LayoutParams lp = new ActionBar.LayoutParams(
				ActionBar.LayoutParams.MATCH_PARENT,
				ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View titleView = inflater.inflate(R.layout.layout_actionbar_photo_details, null);
		title = (TextView) titleView.findViewById(R.id.title);
		backImg = (LinearLayout) titleView
				.findViewById(R.id.title_back_but_layout);
		title_back_but = (ImageView) titleView.findViewById(R.id.title_back_but);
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
		// setDisplayOptions with one flag replaces every display option, so the home and title
		// settings above are cleared and only the custom title view stays.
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
		present_img = (Button) findViewById(R.id.present_img);
		present_img.setOnClickListener(this);
		rose_layout.setOnClickListener(this);
		focus_layout.setOnClickListener(this);
		focus_img = (ImageView) findViewById(R.id.focus_img);
		focus_count_txt = (TextView) findViewById(R.id.focus_count_txt);
		viewCount_number = (TextView) findViewById(R.id.viewCount_number);

		smile_img_layout.setOnClickListener(this);
		smile_no_img_layout.setOnClickListener(this);
		collection_img_layout.setOnClickListener(this);
		comment_layout.setOnClickListener(this);
		share_img_img_layout.setOnClickListener(this);

		// Avatar comes from the first item's small photo, so an empty list would throw here.
		ImageLoader.getInstance().displayImage(list.get(0).getSmallPhotoUrl(),
				member_icon_img, options);
	}

	private void initData() {
		// setCurrentItem fires onPageSelected only when the index changes, so entering at index 0
		// fires nothing; refreshData does the title and payment step for that case itself.
		refreshData(list);
		pager.setCurrentItem(position);
		// The follow-info reply is handled in mHandler and leads to refreshFocus, which installs
		// the follow click listener.
		requestMemberFavorites(smileID);
	}

	/**
	 * 获取相册某一页的列表数据
	 * 
	 * @param thisPage 页码
	 */
	private void requestAlbumIDList(String thisPage) {
		String token = SharepreferenceUtil.getUserAccessToken(mContext);
		// mHandler is passed as the reply target; a successful reply reaches updateData, which
		// appends the page.
		HttpUtilNew.getInstents(mContext).getShowDMInfoList(mContext, token,
				albumID, thisPage, mHandler);
	}

	/**
	 * 获取用户的信息
	 * 
	 * @param smileID
	 */
	private void requestMemberFavorites(String smileID) {
		String token = SharepreferenceUtil.getUserAccessToken(mContext);
		// "0" is the same source type the follow add and delete requests use in
		// setFocusController.
		HttpUtilNew.getInstents(mContext).getMemberFavoritesInfo(mContext, token,
				"0", smileID, mHandler);
	}

	private void initWindow() {
		WindowManager manager = getWindowManager();
		Display display = manager.getDefaultDisplay();
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.alpha = 0.5f;
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Any reply closes the waiting dialog, so a non-flower reply arriving first also
			// closes it.
			if (mDialog != null && mDialog.isShowing()) {
				mDialog.dismiss();
			}
			switch (msg.what) {
			// 相册的列表
			case HttpUtilNew.SHOW_DM_INFO_LIST:
				ShowDMAlbumInfoListBean bean = (ShowDMAlbumInfoListBean) msg.obj;
				// Success is the string "true"; a null reply is ignored with no message.
				if (bean != null && bean.success.equals("true")) {
					ShowDMAlbumInfoListBean.ShowDMAlbumInfoList data = bean
							.getData();
					// An empty data object with a null list is skipped, so paging counters stay as
					// they were.
					if (data.getList() != null) {
						// 更新Data
						updateData(data);
					}
				} else if (bean != null)
					T.showShort(mContext, bean.getErrorMessage());
				break;
			// 获取用户的信息
			case HttpUtilNew.MEMBER_FAVORITES_INFO:
				MemberFavoritesCount favoritesBean = (MemberFavoritesCount) msg.obj;
				if (favoritesBean != null
						&& favoritesBean.success.equals("true")) {
					refreshFocus(favoritesBean.getData());
				}
				break;
			// 送花接口
			case HttpUtilNew.SHOW_FLOWER_ADD:
				BaseBean base = (BaseBean) msg.obj;
				if (base != null && base.success.equals("true")) {
					// After sending flowers the item is marked as sent and its count is parsed and
					// raised, e.g. "5" becomes "6"; a count that is not a number throws.
					forNowShowDMAlbumInfo.setSendFlowers("1");
					rose_img.setImageResource(R.drawable.rose_press);
					forNowShowDMAlbumInfo.setFlowersCount(String.valueOf(Integer.parseInt(forNowShowDMAlbumInfo.getFlowersCount()) + 1));
					flowersCount_txt.setText(forNowShowDMAlbumInfo.getFlowersCount());
				} else if (base != null)
					T.showShort(mContext, base.getErrorMessage());
				break;
			// 支付接口
			case HttpUtilNew.SHOW_DM_INFO_PAYMENT:
				BaseBean baseBean = (BaseBean) msg.obj;
				if (baseBean != null && baseBean.success.equals("true")) {
					T.showShort(mContext, "支付成功");
					// The item at the current index is marked paid; because getItemPosition
					// returns POSITION_NONE, notifyDataSetChanged rebuilds every page and the tap
					// area of this item becomes visible.
					charge_number ++;
					list.get(position).setIsPay("1");
					adapter.notifyDataSetChanged();
				} else if (baseBean != null) {
					// The insufficient-balance case is found by the error text prefix, and the
					// exchange dialog is offered only for a charged album; other errors are just
					// shown.
					if (baseBean.getErrorMessage().startsWith("您的余额不足")) {
						// 余额不足时显示兑换对话框
						if (mAlbum.getIsCharge().equals("1")) {
							dialog = new ChargeDialog(mContext);
							dialog.setViewContent(R.layout.dialog_exchange_display);
							dialog.setContextValuesExchange(charge_number + "", "2");
							dialog.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {}
							});
							dialog.show();
						}
					} else {
						T.showShort(mContext, baseBean.getErrorMessage());
					}
				}
				break;
			// 收藏结果
			case HttpUtilNew.MEMBER_FAVORITES_ADD:
				BaseDataBean favBean = (BaseDataBean) msg.obj;
				if (favBean != null && favBean.success.equals("true")) {
					// The returned favorite id is stored in isFavorite, so later any value other
					// than "0" is treated as collected and passed to the delete request.
					forNowShowDMAlbumInfo.setIsFavorite(favBean.getData());
					collection_img.setImageResource(R.drawable.collection_pre);
				} else if (favBean != null)
					T.showShort(mContext, favBean.getErrorMessage());
				break;
			// 取消收藏结果
			case HttpUtilNew.MEMBER_FAVORITES_DELETE:
				BaseBean delBean = (BaseBean) msg.obj;
				if (delBean != null && delBean.success.equals("true")) {
					forNowShowDMAlbumInfo.setIsFavorite("0");
					collection_img.setImageResource(R.drawable.collection_nor);
				} else if (delBean != null)
					T.showShort(mContext, delBean.getErrorMessage());
				break;
			default:
				break;
			}
		};
	};
	
	/**
	 * This handler receives follow add/remove results (107, 115) and GIF loads (166). Album pages,
	 * follow counts, collect results, flowers and payment replies go to mHandler.
	 */
	@SuppressLint("HandlerLeak") private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// 添加关注
			case HttpUtilNew.MEMBER_FAVORITES_ADD:
				// The reply bean comes in the message Bundle under "bean", while msg.obj carries
				// the image and count views packed by the follow request overloads.
				Bundle bundle = msg.getData();
				if (bundle != null) {
					BaseDataBean bean = (BaseDataBean) bundle.getSerializable("bean");
					if(bean != null && bean.success.equals("true")) {
						// 1.增加关注个数
						Object[] object = (Object[]) msg.obj;
						ImageView focus_persion_image = (ImageView) object[0];
						TextView focus_count_txt = (TextView) object[1];
						// The follower count is parsed and raised, e.g. "12" becomes "13";
						// mFavoritesCount is already set because the click listener exists only
						// after refreshFocus.
						mFavoritesCount.setMemberFavoritesCount(String
								.valueOf(Integer.parseInt(mFavoritesCount.getMemberFavoritesCount()) + 1));
						focus_count_txt.setText(mFavoritesCount.getMemberFavoritesCount());
						// 2.改变关注图标
						focus_persion_image.setImageResource(R.drawable.focus_press_dm);
						// The favorite id is stored on the same object the click listener holds,
						// so the next tap sends a delete instead of an add.
						mFavoritesCount.setIsFavorite(bean.getData());
						T.showShort(mContext, "添加关注成功");
					} else if(bean != null)
						T.showShort(mContext, bean.getErrorMessage());
				}
				break;
			// 取消关注
			case HttpUtilNew.MEMBER_FAVORITES_DELETE:
				Bundle bundle_del = msg.getData();
				if (bundle_del != null) {
					BaseBean bean = (BaseBean) bundle_del.getSerializable("bean");
					if(bean != null && bean.success.equals("true")) {
						// 1.减少关注个数
						Object[] object = (Object[]) msg.obj;
						ImageView focus_persion_image = (ImageView) object[0];
						TextView focus_count_txt = (TextView) object[1];
						mFavoritesCount.setMemberFavoritesCount(String
								.valueOf(Integer.parseInt(mFavoritesCount.getMemberFavoritesCount()) - 1));
						focus_count_txt.setText(mFavoritesCount.getMemberFavoritesCount());
						// 2.改变关注图标
						focus_persion_image.setImageResource(R.drawable.focus_nor_new_dm);
						mFavoritesCount.setIsFavorite("0");
						T.showShort(mContext, "取消关注成功");
					} else if(bean != null)
						T.showShort(mContext, bean.getErrorMessage());
				}
				break;
			case HttpUtilNew.GIF_FILE:
				// msg.obj holds the target GifImageView and the downloaded File; if decoding
				// throws, the drawable stays null and the view is cleared.
				Object[] object = (Object[]) msg.obj;
				GifImageView gif_img = (GifImageView) object[0];
				File file = (File) object[1];
				GifDrawable gifFromFile = null;
				try {
					gifFromFile = new GifDrawable( file );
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

	/**
	 * Keeps the reply object and binds the click listener to that same object, so the handler's
	 * later changes are the state the listener reads.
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
	 * Empty page strings leave the counters unchanged; otherwise, e.g. "2" of "5" sets thisPage 2
	 * and maxPage 5, and the next request asks for page 3.
	 */
	protected void updateData(ShowDMAlbumInfoListBean.ShowDMAlbumInfoList data) {
		// 分页
		if (!data.getPageNumber().equals("")) {
			thisPage = Integer.parseInt(data.getPageNumber());
		}
		if (!data.getPageCount().equals("")) {
			maxPage = Integer.parseInt(data.getPageCount());
		}
		// 添加数据
		list.addAll(data.getList());
		// The adapter is rebuilt, which resets the pager to index 0, so setCurrentItem to a
		// nonzero index fires onPageSelected again and its payment and paging checks run again.
		refreshData(list);
		pager.setCurrentItem(position);
	}

	protected void refreshData(
			final List<ShowDMAlbumInfoListBean.ShowDMAlbumInfoList.ShowDMAlbumInfo> list) {
		// A new adapter is made on each call, so all pages are inflated again from the current
		// list.
		adapter = new ImageAdapter(this);
		pager.setAdapter(adapter);
		if (position == 0) {
			// Title reads index plus one over the loaded count, e.g. "1/20"; the count grows as
			// pages are appended.
			title.setText((position + 1) + "/" + list.size());
			// Payment is requested only if the viewer is not the album owner, the album is
			// charged, and the item's isPay is "0".
			if (!smileID.equals(SharepreferenceUtil.getSmileID(mContext))) {
				if (isCharge.equals("1")) {
					if (list.get(position).getIsPay().equals("0")) {
						payPhoto(list.get(position).getShowID());
					}
				}
			}
			forNowChoice = position;
		}
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Selecting index 4 of 20 items shows "5/20".
				title.setText((position + 1) + "/" + list.size());
				updateImageData(list.get(position));
				forNowChoice = position;
				// 判断前一次负责视频播放view是否存在且在播放，若播放则暂停并修改按钮状态
				if (choiceVideoview != null && choiceVideoview.isPlaying()) {
					choiceVideoview.pause();
					choice_img_start.setVisibility(View.VISIBLE);
				}
				// The listener's parameter hides the field, so the outer class name is needed to
				// store the new index.
				ShowDMVideoDetailsForIndex.this.position = position;

				if (!smileID.equals(SharepreferenceUtil.getSmileID(mContext))) {
					if (isCharge.equals("1")) {
						if (list.get(position).getIsPay().equals("0")) {
							payPhoto(list.get(position).getShowID());
						}
					}
				}
				// 获取下一页
				if (ShowDMVideoDetailsForIndex.this.position == list.size() - 1
						&& thisPage < maxPage) {
					requestAlbumIDList(String.valueOf(thisPage + 1));
				}
				updateImageData(list.get(ShowDMVideoDetailsForIndex.this.position));
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
		// Shows the first item's data; when entering at another index, the later setCurrentItem
		// call replaces it through onPageSelected.
		updateImageData(list.get(0));
	}
	
	private void payPhoto(String showID) {
		String token = SharepreferenceUtil.getUserAccessToken(mContext);
		// The reply goes to mHandler, where success raises charge_number and marks the item at the
		// current index paid.
		HttpUtilNew.getInstents(mContext).getShowInfoPayment(mContext, token, showID, mHandler);
	}

	/**
	 * 更新当前条目的信息
	 * 
	 * @param showDMAlbumInfo
	 */
	private void updateImageData(
			ShowDMAlbumInfoListBean.ShowDMAlbumInfoList.ShowDMAlbumInfo showDMAlbumInfo) {
		// A null item is ignored and the bar keeps its old values; otherwise this item becomes the
		// target of every bar action.
		if (showDMAlbumInfo != null) {
			forNowShowDMAlbumInfo = showDMAlbumInfo;
			// isPraise "1" means supported, "2" opposed, and any other value shows neither icon
			// pressed.
			if (showDMAlbumInfo.getIsPraise().equals("1")) {
				smile_img.setImageResource(R.drawable.smile_pre);
				smile_no_img.setImageResource(R.drawable.smile_no_nor);
			} else if (showDMAlbumInfo.getIsPraise().equals("2")) {
				smile_img.setImageResource(R.drawable.smile_nor);
				smile_no_img.setImageResource(R.drawable.smile_no_pre);
			} else {
				smile_img.setImageResource(R.drawable.smile_nor);
				smile_no_img.setImageResource(R.drawable.smile_no_nor);
			}
			// isFavorite "0" means not collected; any other value is a favorite id and shows the
			// collected icon.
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
			flowersCount_txt.setText(showDMAlbumInfo.getFlowersCount());
			viewCount_number.setText(showDMAlbumInfo.getViewCount());
			// sendFlowers "0" means flowers not yet sent; any other value shows the pressed rose.
			if (showDMAlbumInfo.getSendFlowers().equals("0")) {
				rose_img.setImageResource(R.drawable.rose_nor);
			} else {
				rose_img.setImageResource(R.drawable.rose_press);
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_back_but_layout:
			// 有付费记录时先显示扣费汇总
			if (mAlbum.getIsCharge().equals("1") && charge_number != 0) {
				dialog = new ChargeDialog(mContext);
				dialog.setViewContent(R.layout.dialog_charge_display);
				dialog.setContextValuesDisplay(String.valueOf(charge_number), String.valueOf(Integer.parseInt(mAlbum.getChargeAmount()) * charge_number), "2");
				dialog.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						((Activity) mContext).finish();
					}
				});
				dialog.show();
			} else {
				finish();
			}
			break;
		case R.id.no_bg_txt:
			// With no owner id nothing opens.
			if (smileID == null || smileID.equals("")) {
				break;
			}
			Intent intent = new Intent(mContext, ShowDMPersionAlbum.class);
			intent.putExtra("smileID", smileID);
			intent.putExtra("from", "videoDetail");
			mContext.startActivity(intent);
			break;
		// 查看详情
		case R.id.details_layout:
			Intent comment_intent = new Intent(mContext, PersionActivityNew.class);
			// Opens the creator's profile from the album record, under the lowercase key
			// "smileid".
			comment_intent.putExtra("smileid", mAlbum.getCreatedBy());
			mContext.startActivity(comment_intent);
			break;
		// 踩大神
		case R.id.smile_no_img_layout:
			// A vote is allowed once, only while isPraise is "0"; the count, flag and icons change
			// locally before the request, whose reply is not handled here.
			if (SharepreferenceUtil.checkLogin(mContext)
					&& forNowShowDMAlbumInfo.getIsPraise().equals("0")) {
				forNowShowDMAlbumInfo.setBadCount(String
						.valueOf(Integer
								.parseInt(forNowShowDMAlbumInfo.getBadCount()) + 1));
				forNowShowDMAlbumInfo.setIsPraise("2");
				getJokePraise("2");
				smile_no_number.setText(forNowShowDMAlbumInfo.getBadCount());
				smile_img.setImageResource(R.drawable.smile_nor);
				smile_no_img.setImageResource(R.drawable.smile_no_pre);
			}
			break;
		// 收藏
		case R.id.collection_img_layout:
			if (SharepreferenceUtil.checkLogin(mContext)) {
				String token = SharepreferenceUtil
						.getUserAccessToken(mContext);
				// Collect adds with type "4" when not collected, and otherwise deletes by the
				// stored favorite id; mHandler then updates the flag and icon.
				if (forNowShowDMAlbumInfo.getIsFavorite().equals("0")) {
					getMemberFavoritesAdd(token, "4");
				} else {
					getMemberFavoritesDelete(token,
							forNowShowDMAlbumInfo.getIsFavorite());
				}
			}
			break;
		// 跳评论
		case R.id.comment_layout:
			Intent comment_intent_ = new Intent(mContext, ShowDMCommentRelease.class);
			// The item id is taken from pager.getCurrentItem() rather than the position field.
			comment_intent_.putExtra("showID", list.get(pager.getCurrentItem()).getShowID());
			comment_intent_.putExtra("albumName", mAlbum.getAlbumName());
			mContext.startActivity(comment_intent_);
			break;
		// 跳分享
		case R.id.share_img_img_layout:
			// Share type is "11" for a charged album and "10" otherwise; this activity is passed
			// as the callback that runs success().
			if (isCharge.equals("1")) {
				ShareUtil.getDMShare(mContext, forNowShowDMAlbumInfo.getContent(), forNowShowDMAlbumInfo.getVideoUrl().getThumbnailImagePath(), forNowShowDMAlbumInfo.getShowID(), "11", share_number, forNowChoice, this);
			} else {
				ShareUtil.getDMShare(mContext, forNowShowDMAlbumInfo.getContent(), forNowShowDMAlbumInfo.getVideoUrl().getThumbnailImagePath(), forNowShowDMAlbumInfo.getShowID(), "10", share_number, forNowChoice, this);
			}
			break;
		// 点支持
		case R.id.smile_img_layout:
			if (SharepreferenceUtil.checkLogin(mContext)
					&& forNowShowDMAlbumInfo.getIsPraise().equals("0")) {
				forNowShowDMAlbumInfo.setGoodCount(String
						.valueOf(Integer
								.parseInt(forNowShowDMAlbumInfo.getGoodCount()) + 1));
				forNowShowDMAlbumInfo.setIsPraise("1");
				getJokePraise("1");
				smile_number.setText(forNowShowDMAlbumInfo.getGoodCount());
				smile_img.setImageResource(R.drawable.smile_pre);
				smile_no_img.setImageResource(R.drawable.smile_no_nor);
			}
			break;
		case R.id.rose_layout:
			// Flowers can be sent only once per item; the waiting dialog shown here is closed by
			// mHandler.
			if (SharepreferenceUtil.checkLogin(mContext)&& forNowShowDMAlbumInfo.getSendFlowers().equals("0")) {
				mDialog = DialogUtil.getWatting(mContext, "请稍候");
				sendReos(forNowShowDMAlbumInfo.getShowID());
			}
			break;
		case R.id.present_img:
			// Opens the gift page with a fixed page address, the owner id and the current item's
			// nickname.
			Intent mIntent = new Intent(mContext, WelfareReSalute.class);
			mIntent.putExtra("url","http://www.shop.example/page/#/goodsList/virtual/100");
			mIntent.putExtra("smileID", smileID);
			mIntent.putExtra("nickName", forNowShowDMAlbumInfo.getNickname());
			mContext.startActivity(mIntent);
			break;
		default:
			break;
		}
	}
	
	private void sendReos(String showID) {
		String token = SharepreferenceUtil
				.getUserAccessToken(mContext);
		// mHandler is passed as the reply target; its SHOW_FLOWER_ADD case marks the item and
		// raises the count.
		HttpUtilNew.getInstents(mContext).getShowFlowersAdd(mContext, token, showID, mHandler);
	}

	/**
	 * 加收藏
	 * 
	 * @param token
	 * @param type
	 */
	public void getMemberFavoritesAdd(String token, String type) {
		// This overload collects the current item by its show id and replies to mHandler, while
		// the six-argument overload follows a member and replies to handler.
		String jokeID = forNowShowDMAlbumInfo.getShowID();
		HttpUtilNew.getInstents(mContext).getMemberFavoritesAdd(mContext, token,
				type, jokeID, mHandler);
	}

	/**
	 * 取消收藏
	 * 
	 * @param token
	 * @param favoriteID
	 */
	public void getMemberFavoritesDelete(String token, String favoriteID) {
		HttpUtilNew.getInstents(mContext).getMemberFavoritesDelete(mContext, token,
				favoriteID, mHandler);
	}
	
	/**
	 * 请求增加浏览次数
	 * 
	 * @param showID
	 */
	public void getShowInfoView(String showID) {
		// Called each time a page thumbnail loads successfully, so rebuilding the pages sends it
		// again.
		HttpUtilNew.getInstents(mContext).getShowInfoView(mContext, showID, handler);
	}

	/**
	 * 点支持,点反对接口
	 * 
	 * @param praiseType
	 */
	public void getJokePraise(String praiseType) {
		String jokeID = forNowShowDMAlbumInfo.getShowID();
		String token = SharepreferenceUtil.getUserAccessToken(mContext);
		// No handler is passed, so this class never sees the result and the local count change
		// stays either way.
		HttpUtilNew.getInstents(mContext).getShowInfoPraise(mContext, token, jokeID,
				praiseType);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			// Back key uses the same summary rule as the title back button; a repeated key press
			// skips this branch and goes to the default handling.
			if (mAlbum.getIsCharge().equals("1") && charge_number != 0) {
				dialog = new ChargeDialog(mContext);
				dialog.setViewContent(R.layout.dialog_charge_display);
				dialog.setContextValuesDisplay(String.valueOf(charge_number), String.valueOf(Integer.parseInt(mAlbum.getChargeAmount()) * charge_number), "2");
				dialog.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						((Activity) mContext).finish();
					}
				});
				dialog.show();
				// 关闭由对话框完成
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Set controller for follow person
	 * 
	 * @param bean
	 * @param focus_persion_image
	 * @param focus_count_txt
	 */
	private void setFocusController(final MemberFavoritesCount.FavoritesCount bean,
			final ImageView focus_persion_image, final TextView focus_count_txt) {
		// The listener reads bean on every tap; bean is mFavoritesCount, so the handler's changes
		// decide whether the next tap adds or deletes.
		focus_persion_image.setOnClickListener(new View.OnClickListener() {
			// 关注
			@Override
			public void onClick(View arg0) {
				if (SharepreferenceUtil.checkLogin(mContext)) {
					String token = SharepreferenceUtil
							.getUserAccessToken(mContext);
					if (bean.getIsFavorite().equals("0")) {
						// Follows the album owner with source type "0"; position is always 0 here.
						getMemberFavoritesAdd(0, token, "0", smileID,
								focus_persion_image, focus_count_txt);
					} else {
						getMemberFavoritesDelete(0, token, "0",
								bean.getIsFavorite(), focus_persion_image,
								focus_count_txt);
					}
				}
			}
		});
	}

	public void getMemberFavoritesAdd(int position, String token, String type,
			String jokeID, ImageView focus_persion_image, TextView focus_count_txt) {
		// The views are packed into an array that comes back in msg.obj, so handler updates the
		// same image and count views.
		Object[] object = new Object[] { focus_persion_image, focus_count_txt };
		HttpUtilNew.getInstents(mContext).getMemberFavoritesAdd(mContext, token,
				type, jokeID, handler, object, position);
	}

	/**
	 * 取消关注
	 * 
	 * @param pisition
	 * @param token
	 * @param sourceType
	 * @param favoriteID
	 * @param focus_persion_image
	 * @param focus_count_txt
	 */
	public void getMemberFavoritesDelete(int pisition, String token,
			String sourceType, String favoriteID, ImageView focus_persion_image,
			TextView focus_count_txt) {
		// Same packing as the add request, so the delete reply can lower the count in the same
		// text view.
		Object[] object = new Object[] { focus_persion_image, focus_count_txt };
		HttpUtilNew.getInstents(mContext).getMemberFavoritesDelete(mContext, token,
				sourceType, favoriteID, handler, object, pisition);
	}

	/**
	 * Builds one video page per list item on demand; pages read list directly, so appending items
	 * and notifying is enough to show them.
	 */
	private class ImageAdapter extends PagerAdapter {
		private DisplayImageOptions options;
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
			return list.size();
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged,
			// which is how a payment shows the tap area.
			return POSITION_NONE;
		}

		@Override
		public Object instantiateItem(ViewGroup view, int position) {
			// Inflated without attaching, then added at index 0 of the container and returned as
			// the page key checked in isViewFromObject.
			View imageLayout = inflater.inflate(R.layout.item_pager_video,
					view, false);
			assert imageLayout != null;
			VideoView videoview = (VideoView) imageLayout
					.findViewById(R.id.videoView);
			final ImageView img_start = (ImageView) imageLayout
					.findViewById(R.id.img_start);
			final RelativeLayout relative = (RelativeLayout) imageLayout
					.findViewById(R.id.relative);
			final ImageView imag_thumbnail = (ImageView) imageLayout
					.findViewById(R.id.imag_thumbnail);
			final ProgressBar spinner = (ProgressBar) imageLayout
					.findViewById(R.id.loading);
			setControl(videoview, imag_thumbnail, position, img_start, spinner, relative);
			view.addView(imageLayout, 0);
			return imageLayout;
		}

		private void setControl(final VideoView videoview,
				final ImageView imag_thumbnail, final int position,
				final ImageView img_start, final ProgressBar spinner, final RelativeLayout relative) {
			WindowManager wm = ((Activity) mContext).getWindowManager();
			Display d = wm.getDefaultDisplay();

			// The thumbnail height comes from the item's getHeightReal given the display width in
			// pixels.
			int width = d.getWidth();
			ViewGroup.LayoutParams layoutParam = imag_thumbnail
					.getLayoutParams();
			layoutParam.height = list.get(position).getVideoUrl()
					.getHeightReal(width);
			imag_thumbnail.setLayoutParams(layoutParam);
			ImageLoader.getInstance().displayImage(
					list.get(position).getVideoUrl().getThumbnailImagePath(),
					imag_thumbnail, options_img,
					new SimpleImageLoadingListener() {
						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {
							super.onLoadingComplete(imageUri, view, loadedImage);
							// The view-count request is sent only on a successful thumbnail load,
							// not on failure.
							getShowInfoView(list.get(position).getShowID());
						}
					});
			imag_thumbnail.setVisibility(View.VISIBLE);
			img_start.setVisibility(View.VISIBLE);
			videoview
					.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

						@Override
						public void onCompletion(MediaPlayer mp) {
							// When playback ends, the start button and thumbnail are shown again.
							img_start.setVisibility(View.VISIBLE);
							imag_thumbnail.setVisibility(View.VISIBLE);
						}
					});

			videoview.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

				@Override
				public void onPrepared(MediaPlayer mp) {
					// The thumbnail and spinner stay until the player is prepared, which hides
					// both.
					imag_thumbnail.setVisibility(View.GONE);
					spinner.setVisibility(View.GONE);
				}
			});

			relative.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A tap pauses a playing video; otherwise the path is set again, which reopens
					// the media, so play after a pause starts from the beginning.
					if (videoview.isPlaying()) {
						videoview.pause();
						img_start.setVisibility(View.VISIBLE);
						imag_thumbnail.setVisibility(View.GONE);
						spinner.setVisibility(View.GONE);
					} else {
						videoview.setVideoPath(list.get(position).getVideoUrl()
								.getSourceFilePath());
						videoview.requestFocus();
						videoview.start();
						spinner.setVisibility(View.VISIBLE);
						img_start.setVisibility(View.GONE);
						// The started view and its start button are remembered in fields, so a
						// page change can pause the video and show the button again.
						choiceVideoview = videoview;
						choice_img_start = img_start;
					}
				}
			});

			// The tap area is hidden only when the viewer is not the owner, the album is charged
			// and isPay is not "1"; in all other cases it is visible.
			if (!smileID.equals(SharepreferenceUtil.getSmileID(mContext))) {
				if (isCharge.equals("1")) {
					if (list.get(position).getIsPay().equals("1")) {
						relative.setVisibility(View.VISIBLE);
					} else {
						relative.setVisibility(View.GONE);
					}
				} else {
					relative.setVisibility(View.VISIBLE);
				}
			} else {
				relative.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view.equals(object);
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			// No state is saved, so pages are always rebuilt from list.
			return null;
		}
	}

	@Override
	public void success(String tag, TextView textSource, int position) {
		// position is the forNowChoice given at share time; the item's count is raised, e.g. "7"
		// becomes "8", and written to the text view passed in.
		list.get(position).setShareCount(String.valueOf(Integer.parseInt(list.get(position).getShareCount()) + 1));
		textSource.setText(list.get(position).getShareCount());
	}
}
