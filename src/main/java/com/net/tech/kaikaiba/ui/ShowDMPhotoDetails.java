/*
 * Shows an album's pictures in a swipeable pager, with a bar of counters and actions (smile,
 * frown, favorite, comment, share, flowers, follow) for the picture on screen. onCreate reads the
 * intent extras, builds two image option sets, looks up views in initView, and then initData
 * starts an album request and a member-follow request whose replies arrive on mHandler. A
 * successful album reply goes through refreshData, which fills IMAGE_URLS, installs ImageAdapter
 * and keeps forNowShowDMAlbumInfo and forNowChoice on the selected page. Clicks update that
 * entry's string counters locally and send requests; favorite, follow and GIF-file replies come
 * back on the second handler. Until the album loads, forNowShowDMAlbumInfo is null and most bar
 * actions do nothing.
 */
package com.net.tech.kaikaiba.ui;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.ActionBar.LayoutParams;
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

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.bean.BaseBean;
import com.net.tech.kaikaiba.bean.BaseDataBean;
import com.net.tech.kaikaiba.bean.MemberFavoritesCount;
import com.net.tech.kaikaiba.bean.MemberFavoritesCount.FavoritesCount;
import com.net.tech.kaikaiba.bean.ShowDMAlbumInfoListBean;
import com.net.tech.kaikaiba.bean.ShowDMAlbumInfoListBean.ShowDMAlbumInfoList.ShowDMAlbumInfo;
import com.net.tech.kaikaiba.bean.ShowDMIndexListBean.ShowDMIndex;
import com.net.tech.kaikaiba.bean.ShowDMIndexListBean.ShowDMIndex.ShowDMSingle;
import com.net.tech.kaikaiba.callbackinterface.ShareSuccessCallBack;
import com.net.tech.kaikaiba.http.HttpUtilNew;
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
 * 图片详情页面
 * 
 */
public class ShowDMPhotoDetails extends BaseActivity implements View.OnClickListener,ShareSuccessCallBack {
	public static final int INDEX = 2;
	private LinearLayout smile_img_layout, smile_no_img_layout,
			collection_img_layout, comment_layout, share_img_img_layout,
			details_layout;
	private ImageView smile_img, smile_no_img, collection_img, comment_img,
			share_img, member_icon_img, rose_img, focus_img;
	private RelativeLayout details_bottom_layout;
	private RelativeLayout content_layout, focus_layout, rose_layout;
	private TextView smile_number, like_number, smile_no_number,
			comment_number, share_number, content_txt, flowersCount_txt,
			viewCount_number, focus_count_txt;
	private Button present_img;

	/**
	 * Used for the member icon in initView, so it has to be built before initView runs.
	 */
	private DisplayImageOptions options;// 加载网络图片

	/**
	 * Used for every pager picture and for the first load of GIF pages; unlike options it also
	 * caches in memory and uses IN_SAMPLE_INT scaling.
	 */
	private DisplayImageOptions options_img;// 加载网络图片
	/**
	 * Shared by the member icon and GIF loads so that each URI fades in on its first display only.
	 */
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();// 加载网络图片监听

	private Context mContext;
	/**
	 * Entries from the last successful album reply, null until then; positions match pager pages
	 * and IMAGE_URLS indexes.
	 */
	private List<ShowDMAlbumInfoListBean.ShowDMAlbumInfoList.ShowDMAlbumInfo> list;
	/**
	 * Entry of the selected page, set by updateImageData; click handlers and replies on both
	 * handlers change its string counters in place.
	 */
	private ShowDMAlbumInfoListBean.ShowDMAlbumInfoList.ShowDMAlbumInfo forNowShowDMAlbumInfo;
	/**
	 * Waiting dialog; mHandler dismisses it on any message, so when initData sends two requests
	 * the first reply closes it.
	 */
	private Dialog mDialog;
	private String albumID;

	/**
	 * Overwritten in onCreate by the intent extra, which is null when the extra is absent.
	 */
	private String isCharge = "0";
	/**
	 * Single item passed in by the caller; it supplies the member icon URL, creator ID, album name
	 * and nickname.
	 */
	private ShowDMIndex.ShowDMSingle bean;
	private String smileID;
	/**
	 * Follow state of the member from the favorites reply; refreshFocus sets it and the follow
	 * replies change its count and flag.
	 */
	private MemberFavoritesCount.FavoritesCount mFavoritesCount;
	
	/**
	 * One source URL per list entry in the same order; its length is the pager's page count.
	 */
	private String[] IMAGE_URLS ;

	/**
	 * Static, so a URI marked as shown stays marked for the life of the process and across
	 * instances of this activity; nothing here removes entries.
	 */
	static final List<String> displayedImages = Collections
			.synchronizedList(new LinkedList<String>());

	public TextView title;// 表头部分标题
	private ViewPager pager; // viewPager对象
	/**
	 * Index of the selected page, passed to the share flow so success can update that entry.
	 */
	private int forNowChoice;// 当前选择项的索引值

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		
		

		setContentView(R.layout.activity_show_dm_photo_details);

		pager = (ViewPager) findViewById(R.id.pager);

		// An empty or missing albumID stops initData from loading anything; smileID identifies the
		// member for follow, the album link and the gift page.
		albumID = getIntent().getStringExtra("albumID");
		smileID = getIntent().getStringExtra("smileID");
		isCharge = getIntent().getStringExtra("isCharge");
		bean = (ShowDMSingle) getIntent().getSerializableExtra("bean");

		// Member icon options: default_icon placeholders, exact scaling, disk cache and a 300 ms
		// fade-in.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_icon)
				// 设置图片在下载期间显示的图片
				.showImageForEmptyUri(R.drawable.default_icon)
				// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.default_icon) // 设置图片加载/解码过程中错误时候显示的图片
				.resetViewBeforeLoading(true).cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(300)).build(); // 创建配置过得DisplayImageOption对象

		// Picture options: default_img placeholders plus memory and disk caching.
		options_img = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_img)
				// 设置图片在下载期间显示的图片
				.showImageForEmptyUri(R.drawable.default_img)
				// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.default_img)
				// 设置图片加载/解码过程中错误时候显示的图片
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				// 设置图片以如何的编码方式显示
				.cacheInMemory(true)
				// 设置下载的图片是否缓存在内存中
				.cacheOnDisk(true)
				// 设置下载的图片是否缓存在SD卡中
				.considerExifParams(true)
				// 是否考虑JPEG图像EXIF参数（旋转，翻转）
				.build(); // 创建配置过得DisplayImageOption对象

		// initView must come after the option builders because it loads the member icon with
		// options, and before initData because the replies write into the views it looks up.
		initView();
		initData();
	}

	private void initView() {
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		// Full-size, centred parameters for the custom action bar view inflated next.
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, Gravity.CENTER);
		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.layout_actionbar_photo_details, null);
		title = (TextView) v.findViewById(R.id.title);
		backImg = (LinearLayout) v.findViewById(R.id.title_back_but_layout);
		title_back_but = (ImageView) v.findViewById(R.id.title_back_but);
		action_bar_title_bg = (FrameLayout) v
				.findViewById(R.id.action_bar_title_bg);
		done_but = (Button) v.findViewById(R.id.done_but);
		regist_txt = (TextView) v.findViewById(R.id.regist_txt);
		release_activity_but = (Button) v
				.findViewById(R.id.release_activity_but);
		no_bg_txt = (TextView) v.findViewById(R.id.no_bg_txt);
		actionBar.setCustomView(v, lp);
		actionBar.setDisplayShowHomeEnabled(true);
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setDisplayShowCustomEnabled(true);

		// The text button is reused as a link that opens the member's album list in onClick.
		no_bg_txt.setVisibility(View.VISIBLE);
		no_bg_txt.setOnClickListener(this);
		no_bg_txt.setText("查看美图库");
		backImg.setOnClickListener(this);

		// Tapping the details area opens the creator's profile using bean.getCreatedBy().
		details_layout = (LinearLayout) findViewById(R.id.details_layout);
		details_layout.setOnClickListener(this);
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

		content_layout = (RelativeLayout) findViewById(R.id.content_layout);
		content_txt = (TextView) findViewById(R.id.content_txt);

		member_icon_img = (ImageView) findViewById(R.id.member_icon_img);

		rose_layout = (RelativeLayout) findViewById(R.id.rose_layout);
		focus_layout = (RelativeLayout) findViewById(R.id.focus_layout);
		rose_img = (ImageView) findViewById(R.id.rose_img);
		flowersCount_txt = (TextView) findViewById(R.id.flowersCount_txt);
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

		present_img = (Button) findViewById(R.id.present_img);
		present_img.setOnClickListener(this);

        details_bottom_layout = (RelativeLayout)findViewById(R.id.details_bottom_layout);
        
		// bean must be present in the intent; its small photo URL fills the member icon.
		ImageLoader.getInstance().displayImage(bean.getSmallPhotoUrl(),
				member_icon_img, options, animateFirstListener);

	}
	

	private void initData() {
		// With no albumID no adapter is set, so the pager stays empty and no dialog is shown.
		if (albumID != null && !albumID.equals("")) {
			// One dialog covers both requests below; whichever reply reaches mHandler first
			// dismisses it.
			mDialog = DialogUtil.getWatting(mContext,
					"数据请求中，请稍候");
			requestAlbumIDList("1");
			requestMemberFavorites(smileID);
		}
	}

	/**
	 * The page number is sent as a string; only page "1" is requested in this class, so later
	 * pages are not loaded.
	 */
	private void requestAlbumIDList(String page) {
		String token = SharepreferenceUtil
				.getUserAccessToken(mContext);
		
		HttpUtilNew.getInstents(mContext).getShowDMInfoList(
				mContext, token, albumID, page, mHandler);

	}
	
	
	/**
	 * Sends "0" as the type, the same value the follow toggle in setFocusController sends; the
	 * reply arrives as MEMBER_FAVORITES_INFO.
	 */
	private void requestMemberFavorites(String smileID) {
		String token = SharepreferenceUtil
				.getUserAccessToken(mContext);
				HttpUtilNew.getInstents(mContext).getMemberFavoritesInfo(mContext,
						token, "0", smileID, mHandler);
	}

	@SuppressWarnings("deprecation")
	private void initWindow() {
		getWindowManager().getDefaultDisplay();
		Window window = getWindow();
		window.getAttributes().alpha = 0.5f;// 设置Activity的透明度
	}

	/**
	 * Handles the album list, flower and member follow-state replies; each message first closes
	 * the waiting dialog.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Dismissing before the switch means failed or unexpected replies also close the
			// dialog.
			if (mDialog != null && mDialog.isShowing()) {
				mDialog.dismiss();
			}
				
			switch (msg.what) {
			// Carries a `ShowDMAlbumInfoListBean`. A successful reply with a null or empty list
			// leaves the pager as it was.
			case HttpUtilNew.SHOW_DM_INFO_LIST:
				ShowDMAlbumInfoListBean bean = (ShowDMAlbumInfoListBean) msg.obj;

				// A null bean shows no message; a non-null bean whose success is not the string
				// "true" shows its error message.
				if (bean != null && bean.success.equals("true")) {
					if (bean.getData().getList() != null && !bean.getData().getList().isEmpty()) {
						list = bean.getData().getList();
						refreshData(list);
					}
				} else {
					if (bean != null) {
						T.showShort(mContext,
								bean.getErrorMessage());
					}
				}
				break;

			// Reply to sendReos; on success the rose is marked sent and the count rises by one,
			// e.g. "12" becomes "13", then it is shown.
			case HttpUtilNew.SHOW_FLOWER_ADD:
				BaseBean baseBean = (BaseBean) msg.obj;
				if (baseBean != null && baseBean.success.equals("true")) {
					forNowShowDMAlbumInfo.setSendFlowers("1");
					rose_img.setImageResource(R.drawable.rose_press);
					// getFlowersCount() must parse as an integer, or parseInt throws here.
					forNowShowDMAlbumInfo.setFlowersCount(String
							.valueOf((Integer.parseInt(forNowShowDMAlbumInfo
									.getFlowersCount())) + 1));
					flowersCount_txt.setText(forNowShowDMAlbumInfo
							.getFlowersCount());
				} else {
					if (baseBean != null) {
						T.showShort(mContext,
								baseBean.getErrorMessage());
					}
				}
				break;
				
			// On failure refreshFocus is not called, so the follow icon gets no click listener and
			// keeps its layout state.
			case HttpUtilNew.MEMBER_FAVORITES_INFO:
				MemberFavoritesCount fcBean = (MemberFavoritesCount) msg.obj;
				if (fcBean != null && fcBean.success.equals("true")) {
					refreshFocus(fcBean.getData());
				}
				break;
			
			}
		}

	};

	/**
	 * Handles GIF downloads and favorite add/delete replies for both the picture and the member
	 * follow; it does not touch mDialog.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {

			super.handleMessage(msg);
			switch (msg.what) {
			// 图片加载第二种
			case HttpUtilNew.GIF_FILE:
				// msg.obj holds the target view and the downloaded file, in that order.
				Object[] objGif = (Object[]) msg.obj;
				GifImageView gif_img = (GifImageView) objGif[0];
				File file = (File) objGif[1];
				GifDrawable gifFromFile = null;
				ViewGroup.LayoutParams linearParams = gif_img
						.getLayoutParams(); // 取控件当前的布局参数

				// The view is resized to the file's dimensions before the animation is set, so the
				// page height fits the GIF.
				linearParams.height = getImageViewHight(file.getPath());

				gif_img.setLayoutParams(linearParams); // 使设置好的布局参数应用到控件

				// Each pending GIF view carries its own spinner as a tag, so that one is hidden
				// here.
				ProgressBar gifSpinner = (ProgressBar) gif_img.getTag(R.id.loading);
				if (gifSpinner != null
						&& gifSpinner.getVisibility() == View.VISIBLE) {
					gifSpinner.setVisibility(View.GONE);
				}

				// After decoding, the loader's display task on this view, started in
				// setGifResource, is cancelled so it cannot replace the animation later.
				try {

					gifFromFile = new GifDrawable(file);
				} catch (IOException e) {
					e.printStackTrace();
				}
				// If decoding failed, `gifFromFile` is still null and the failure image is shown.
				ImageLoader.getInstance().cancelDisplayTask(gif_img);
				if (gifFromFile != null) {
					gif_img.setImageDrawable(gifFromFile);
				} else {
					gif_img.setImageResource(R.drawable.default_img);
				}
				break;
				// One message code serves two replies: a picture favorite puts the bean in obj, a
				// member follow puts it in the bundle and the target views in obj.
				case HttpUtilNew.MEMBER_FAVORITES_ADD:
					// 收藏美图的回复：obj 就是 bean（关注的回复把 bean 放在 bundle 里）
					if (msg.obj instanceof BaseDataBean) {
						if (((BaseDataBean) msg.obj).success.equals("true")) {
							// The returned data becomes isFavorite, so any value other than "0"
							// counts as favorited and is sent as the ID by
							// getMemberFavoritesDelete on the next tap; the count goes up by one,
							// e.g. "4" to "5".
							forNowShowDMAlbumInfo.setIsFavorite(((BaseDataBean) msg.obj).getData());
							forNowShowDMAlbumInfo.setFavoriteCount((Integer.parseInt(forNowShowDMAlbumInfo.getFavoriteCount()) + 1) + "");
							like_number.setText(forNowShowDMAlbumInfo.getFavoriteCount());
							collection_img.setImageResource(R.drawable.collection_pre);
						}
						break;
					}
					// Member follow path: obj is the array of icon and count views built in
					// getMemberFavoritesAdd(int, ...).
					Bundle bundle = msg.getData();
					if (bundle != null) {
						BaseDataBean bean = (BaseDataBean)bundle.getSerializable("bean");
						if (bean.success.equals("true")) {
							Object[] obj = (Object[]) msg.obj;
							ImageView focus_persion_image = (ImageView) obj[0];
							TextView focus_count_txt = (TextView) obj[1];
							
							// mFavoritesCount is set by then, because the follow toggle is only
							// wired in refreshFocus after it is assigned; the count goes up by
							// one, e.g. "20" to "21".
							mFavoritesCount.setMemberFavoritesCount(String.valueOf((Integer.parseInt(mFavoritesCount.getMemberFavoritesCount())) + 1));
							focus_count_txt.setText(mFavoritesCount
									.getMemberFavoritesCount());
							focus_persion_image.setImageResource(R.drawable.focus_press_dm);

							// The returned data becomes the follow flag, which the toggle later
							// sends as favoriteID to remove the follow.
							mFavoritesCount.setIsFavorite(bean.getData());
							T.showShort(mContext, "添加关注成功");
						}else{
							if (bean != null) {
								T.showShort(mContext, bean.getErrorMessage());
							}
						}
					}
					break;
				// Picture unfavorite: obj is the bean; on success the flag resets to "0" and the
				// count drops by one, e.g. "5" to "4".
				case HttpUtilNew.MEMBER_FAVORITES_DELETE:
					// 取消收藏的回复：obj 就是 bean
					if (msg.obj instanceof BaseBean) {
						if (((BaseBean) msg.obj).success.equals("true")) {
							forNowShowDMAlbumInfo.setIsFavorite("0");
							collection_img.setImageResource(R.drawable.collection_nor);
							forNowShowDMAlbumInfo.setFavoriteCount((Integer.parseInt(forNowShowDMAlbumInfo.getFavoriteCount()) - 1) + "");
							like_number.setText(forNowShowDMAlbumInfo.getFavoriteCount());
						}
						break;
					}
					// Member unfollow path, mirroring the follow path above: count minus one, flag
					// back to "0".
					Bundle bundle1 = msg.getData();
					if (bundle1 != null) {
						BaseBean bean1 = (BaseBean)bundle1.getSerializable("bean");
						if (bean1.success.equals("true")) {
							Object[] obj = (Object[]) msg.obj;
							ImageView focus_persion_image = (ImageView) obj[0];
							TextView focus_count_txt = (TextView) obj[1];
							mFavoritesCount.setMemberFavoritesCount(String.valueOf((Integer.parseInt(mFavoritesCount.getMemberFavoritesCount())) - 1));
							focus_count_txt.setText(mFavoritesCount
									.getMemberFavoritesCount());
							focus_persion_image.setImageResource(R.drawable.focus_nor_new_dm);
							mFavoritesCount.setIsFavorite("0");
							T.showShort(mContext, "取消关注成功");
						}else{
							if (bean1 != null) {
								T.showShort(mContext, bean1.getErrorMessage());
							}
						}
					}
					break;
			}
		}
	};

	/** 加载GIF图片并设置高度 */
	private void setGifResource(GifImageView content_gif_img,
			final int position, ShowDMAlbumInfo bean, ProgressBar spinner) {
		// The loader shows a placeholder or static image at once while HttpUtilNew is asked for
		// the file; a null result is treated as pending.
		String gifUrl = bean.getPictureUrl().getSourceFilePath();
		ImageLoader.getInstance().displayImage(
				gifUrl,
				content_gif_img,
				options_img,
				animateFirstListener);
		
		File file = HttpUtilNew.getInstents(mContext)
				.getFileByByte(mContext, gifUrl, position,
						content_gif_img, this.handler);
		
		if (file == null) {

			// The spinner is tagged on the view so the GIF_FILE reply in handler can find and hide
			// it for this page.
			spinner.setVisibility(View.VISIBLE);
			content_gif_img.setTag(R.id.loading, spinner);

		} else {

			// The file is already available, so the view is sized and the animation set here
			// without waiting for a reply.
			ViewGroup.LayoutParams linearParams = content_gif_img
					.getLayoutParams(); // 取控件当前的布局参数

			linearParams.height = getImageViewHight(file.getPath());

			content_gif_img.setLayoutParams(linearParams); // 使设置好的布局参数应用到控件
			GifDrawable gifFromFile = null;
			try {

				gifFromFile = new GifDrawable(file);
			} catch (IOException e) {
				e.printStackTrace();
			}
			// The loader's task is cancelled only when decoding succeeded.
			if (gifFromFile != null) {
				ImageLoader.getInstance().cancelDisplayTask(content_gif_img);
			}
			content_gif_img.setImageDrawable(gifFromFile);
		}
	}

	/** 根据图片文件计算控件高度 */
	public int getImageViewHight(String filePath) {
		// Reads the image file's pixel size and asks PurePicture for the view height that suits it
		// in this context.
		int heigh = PurePicture.getImgFileHight(filePath);// 取得图片的高度
		int width = PurePicture.getImgFileWidth(filePath);// 取得图片的宽度

		int height = PurePicture.getImgViewHight(width, heigh, mContext);// 取得控件应设定的高度
		return height;
	}
	
	/**
	 * A flag of "0" shows the not-followed icon; any other value shows the followed icon.
	 */
	private void refreshFocus(FavoritesCount data) {
		mFavoritesCount = data;
		if (data.getIsFavorite().equals("0")) {
			focus_img.setImageResource(R.drawable.focus_nor_new_dm);
		} else {
			focus_img.setImageResource(R.drawable.focus_press_dm);
		}
		focus_count_txt.setText(data.getMemberFavoritesCount());
		// The listener captures the same object stored in mFavoritesCount, so follow replies that
		// change mFavoritesCount also switch the next tap between add and delete.
		setFocusController(mFavoritesCount, focus_img, focus_count_txt);
	}

	/**
	 * Expects a non-empty list, which mHandler checks; a new adapter replaces any earlier one.
	 */
	protected void refreshData(final List<ShowDMAlbumInfo> list) {
		IMAGE_URLS = new String[list.size()];
		// Title is position plus one over total, e.g. 5 entries give "1/5" and selecting index 2
		// gives "3/5".
		title.setText("1" + "/" + list.size());
		for (int i = 0; i < list.size(); i++) {
			IMAGE_URLS[i] = list.get(i)
					.getPictureUrl().getSourceFilePath();
		}

		pager.setAdapter(new ImageAdapter(this));
		pager.setCurrentItem(0);
		
		forNowChoice = 0;

		// The listener is set after setCurrentItem(0), so that call fires no selection for the
		// first page.
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				title.setText(arg0 + 1 + "/" + list.size());
				updateImageData(list.get(arg0));
				forNowChoice = arg0;

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
		
		// Fills the bar for the first entry, since no onPageSelected arrives for it.
		updateImageData(list.get(0));

	}

	/** 数据更新功能 */
	private void updateImageData(ShowDMAlbumInfo showDMAlbumInfo) {
		// isPraise "1" marks the smile, "2" the frown, any other value neither; the text values
		// are assumed non-null.
		if(showDMAlbumInfo != null){
			forNowShowDMAlbumInfo = showDMAlbumInfo;
			if (showDMAlbumInfo.getIsPraise().equals("1")) {
				smile_img.setImageResource(R.drawable.smile_pre);
				smile_no_img.setImageResource(R.drawable.smile_no_nor);
			} else if (showDMAlbumInfo.getIsPraise().equals("2")){
				smile_img.setImageResource(R.drawable.smile_nor);
				smile_no_img.setImageResource(R.drawable.smile_no_pre);
			}else{
				smile_img.setImageResource(R.drawable.smile_nor);
				smile_no_img.setImageResource(R.drawable.smile_no_nor);
			}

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

			// An empty content string hides the caption area.
			if (!showDMAlbumInfo.getContent().equals("")) {
				content_txt.setText(showDMAlbumInfo.getContent());
				content_layout.setVisibility(View.VISIBLE);
			} else {
				content_layout.setVisibility(View.GONE);
			}
			flowersCount_txt.setText(showDMAlbumInfo.getFlowersCount());
			viewCount_number.setText(showDMAlbumInfo.getViewCount());
			if (showDMAlbumInfo.getSendFlowers().equals("0")) {
				rose_img.setImageResource(R.drawable.rose_nor);
			} else {
				rose_img.setImageResource(R.drawable.rose_press);
			}
		}
	}

	/**
	 * Pages are inflated per position and removed on destroy; no state is saved.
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
			return IMAGE_URLS.length;
		}

		@Override
		public Object instantiateItem(ViewGroup view, final int position) {
			View imageLayout = inflater.inflate(R.layout.item_pager_image,
					view, false);
			assert imageLayout != null;
			final GifImageView imageView = (GifImageView) imageLayout
					.findViewById(R.id.item_gif_img);
			final ProgressBar spinner = (ProgressBar) imageLayout
					.findViewById(R.id.loading);

			final ShowDMAlbumInfo infoBean = list.get(position);

			// Entries whose source path ends with "gif" take the GIF path; the others load as
			// bitmaps with options_img.
			if (infoBean.getPictureUrl() != null && infoBean.getPictureUrl().getSourceFilePath().endsWith("gif")) {

				setGifResource(imageView, position,
						infoBean, spinner);

			} else {
				ViewGroup.LayoutParams linearParams = imageView
						.getLayoutParams(); // 取控件当前的布局参数
				WindowManager manager = ((Activity) mContext)
						.getWindowManager();
				Display display = manager.getDefaultDisplay();

				int width = display.getWidth(); // 屏幕的宽
				// The height comes from the entry's picture data for the screen width and is set
				// before loading, so the page has its final size during the download.
				int height = infoBean.getPictureUrl().getHeight(width);

				linearParams.height = height;

				imageView.setLayoutParams(linearParams); // 使设置好的布局参数应用到控件

				ImageLoader.getInstance().displayImage(
						IMAGE_URLS[position],
						imageView,
						options_img,
						new SimpleImageLoadingListener() {
							@Override
							public void onLoadingStarted(String imageUri,
									View view) {
								spinner.setVisibility(View.VISIBLE);
							}

							@Override
							public void onLoadingFailed(String imageUri,
									View view, FailReason failReason) {
								spinner.setVisibility(View.GONE);
							}

							@Override
							public void onLoadingComplete(String imageUri,
									View view, Bitmap loadedImage) {
								spinner.setVisibility(View.GONE);
								// Each completed bitmap load, including repeats when a page is
								// rebuilt, reports a view of that entry's showID; GIF pages do
								// not.
								getShowInfoView(list.get(position).getShowID());
							}
						});
			}

			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});

			// The page view is both added to the container and returned as its own key, which
			// isViewFromObject compares.
			view.addView(imageLayout, 0);
			return imageLayout;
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
			return null;
		}
	}

	private static class AnimateFirstDisplayListener extends
			SimpleImageLoadingListener {

		/**
		 * Fades an image in for 500 ms the first time its URI is seen.
		 */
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

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_but_layout:
			finish();
			break;
		case R.id.no_bg_txt:
			// With no smileID the album list is not opened.
			if (smileID != null && !smileID.equals("")) {
				Intent intent = new Intent(mContext,
						ShowDMPersionAlbum.class);
				intent.putExtra("smileID", smileID);
				mContext.startActivity(intent);
			}
			break;
		case R.id.details_layout:
			Intent intent1 = new Intent(mContext, PersionActivityNew.class);
			intent1.putExtra("smileid", bean.getCreatedBy());
			mContext.startActivity(intent1);
			break;
		// A frown is counted only when the entry has no vote yet ("0"); the count, flag and icons
		// change locally right away, e.g. "7" becomes "8".
		case R.id.smile_no_img_layout:
			if (forNowShowDMAlbumInfo == null) break;
			if (SharepreferenceUtil.checkLogin(mContext)) {
				if (forNowShowDMAlbumInfo.getIsPraise().equals("0")) {
					forNowShowDMAlbumInfo.setBadCount(String
							.valueOf((Integer.parseInt(forNowShowDMAlbumInfo
									.getBadCount())) + 1));
					forNowShowDMAlbumInfo.setIsPraise("2");
					// getJokePraise passes no handler, so no reply is handled for the vote.
					getJokePraise("2");
					smile_no_number.setText(forNowShowDMAlbumInfo.getBadCount());
					smile_img.setImageResource(R.drawable.smile_nor);
					smile_no_img.setImageResource(R.drawable.smile_no_pre);
				}
			}
			break;
		case R.id.collection_img_layout:
			if (forNowShowDMAlbumInfo == null) break;
			if (SharepreferenceUtil.checkLogin(mContext)) {
				String token = SharepreferenceUtil
						.getUserAccessToken(mContext);
				// A flag of "0" adds the favorite with type "4"; otherwise the stored flag is sent
				// as the ID to delete.
				if (forNowShowDMAlbumInfo.getIsFavorite().equals("0")) {
					getMemberFavoritesAdd(token, "4");
				} else {
					getMemberFavoritesDelete(token,forNowShowDMAlbumInfo.getIsFavorite());
				}
			}
			break;
		case R.id.comment_layout:
			// The comment screen receives the showID of the pager's current item and the album
			// name from bean.
			if (forNowShowDMAlbumInfo == null || list == null) break;
			Intent intent = new Intent(mContext, ShowDMCommentRelease.class);
			intent.putExtra("showID", list.get(pager.getCurrentItem())
					.getShowID());
			intent.putExtra("albumName", bean.getAlbumName());
			mContext.startActivity(intent);
			break;
		case R.id.share_img_img_layout:
			if (forNowShowDMAlbumInfo == null) break;
			// forNowChoice and this are passed so success can update the shared entry's count and
			// the given view.
			ShareUtil.getDMShare(mContext,
					forNowShowDMAlbumInfo.getContent(),
					forNowShowDMAlbumInfo.getPictureUrl().getSourceFilePath(),
					forNowShowDMAlbumInfo.getShowID(), "6", share_number,
					forNowChoice, this);
			break;
		case R.id.smile_img_layout:
			if (forNowShowDMAlbumInfo == null) break;
			if (SharepreferenceUtil.checkLogin(mContext)) {
				if (forNowShowDMAlbumInfo.getIsPraise().equals("0")) {
					forNowShowDMAlbumInfo.setGoodCount(String
							.valueOf((Integer.parseInt(forNowShowDMAlbumInfo
									.getGoodCount())) + 1));
					forNowShowDMAlbumInfo.setIsPraise("1");
					getJokePraise("1");
					smile_number.setText(forNowShowDMAlbumInfo.getGoodCount());
					smile_img.setImageResource(R.drawable.smile_pre);
					smile_no_img.setImageResource(R.drawable.smile_no_nor);
				}
			}
			break;

		case R.id.rose_layout:
			if (forNowShowDMAlbumInfo == null) break;
			if (SharepreferenceUtil.checkLogin(mContext)) {
				// Flowers can be sent once per entry; the dialog opened here is closed by mHandler
				// when SHOW_FLOWER_ADD arrives.
				if (forNowShowDMAlbumInfo.getSendFlowers().equals("0")) {
					mDialog = DialogUtil.getWatting(mContext,
							"请稍候");
					sendReos(forNowShowDMAlbumInfo.getShowID());
				}
			}
			break;
		case R.id.present_img:
			// Opens the gift page with a fixed URL plus the member's smileID and nickname.
			Intent intent2 = new Intent(mContext, WelfareReSalute.class);

			intent2.putExtra("url",
					"https://www.app.example/apppage/kffl/#/goodsList/virtual/100");

			intent2.putExtra("smileID", smileID);

			intent2.putExtra("nickName", bean.getNickname());

			mContext.startActivity(intent2);
			break;

		default:
			break;
		}
	}

	/** 送鲜花 */
	private void sendReos(String showID) {
		// The reply goes to mHandler as SHOW_FLOWER_ADD.
		String token = SharepreferenceUtil
				.getUserAccessToken(mContext);
		HttpUtilNew.getInstents(mContext).getShowFlowersAdd(
				mContext, token, showID, mHandler);
	}
	
	/** 添加单个美图关注 */
	public void getMemberFavoritesAdd(String token, String type) {
		// Uses the selected entry's showID; the reply reaches handler with the bean in obj.
		String idString = forNowShowDMAlbumInfo.getShowID();
		HttpUtilNew.getInstents(mContext).getMemberFavoritesAdd(
				mContext, token, type, idString, handler);
	}

	/** 取消关注 */
	public void getMemberFavoritesDelete(String token, String idString) {
		// idString is the entry's stored favorite flag, which the add reply filled with the
		// server's data.
		HttpUtilNew.getInstents(mContext)
				.getMemberFavoritesDelete(mContext, token, idString, handler);
	}

	/** 查看美图明细 */
	public void getShowInfoView(String showID) {
		// Sent without a token; the reply goes to handler.
		HttpUtilNew.getInstents(mContext).getShowInfoView(
				mContext, showID, handler);
	}

	/** 美图点赞 */
	public void getJokePraise(String isPraise) {
		// Sent without a handler, so nothing here reacts to the outcome.
		String showID = forNowShowDMAlbumInfo.getShowID();
		String token = SharepreferenceUtil
				.getUserAccessToken(mContext);
		HttpUtilNew.getInstents(mContext).getShowInfoPraise(
				mContext, token, showID, isPraise);
	}
	
	/**
	 * Wires the follow icon to add or remove the follow for smileID, depending on the current
	 * flag, after a login check.
	 */
	private void setFocusController(final FavoritesCount bean,
			final ImageView focus_persion_image, final TextView focus_count_txt) {
		focus_persion_image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (SharepreferenceUtil.checkLogin(mContext)) {
					String token = SharepreferenceUtil
							.getUserAccessToken(mContext);
					if (bean.getIsFavorite().equals("0")) {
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
	
	/** 添加关注 */
	public void getMemberFavoritesAdd(int position, String token,
			String type, String smileID, ImageView focus_img,
			TextView focus_count_txt) {
		// The views travel with the request so the reply can update them; position 0 and the type
		// are passed through unchanged.
		Object[] obj = new Object[] { focus_img, focus_count_txt };
		HttpUtilNew.getInstents(mContext)
				.getMemberFavoritesAdd(mContext, token, type, smileID,
						handler, obj, position);
	}

	/** 取消关注 */
	public void getMemberFavoritesDelete(int position, String token,
			String sourceType, String favoriteID, ImageView focus_img,
			TextView focus_count_txt) {

		// Same packing as the add call; favoriteID is the stored follow flag.
		Object[] obj = new Object[] { focus_img, focus_count_txt };

		HttpUtilNew.getInstents(mContext)
				.getMemberFavoritesDelete(mContext, token, sourceType,
						favoriteID, handler, obj, position);
	}

	/**
	 * Called back after sharing with the position given in onClick; the entry's share count rises
	 * by one, e.g. "3" becomes "4", and is written to the passed view.
	 */
	@Override
	public void success(String id, TextView share_number, int position) {
		list.get(position).setShareCount(
				String.valueOf((Integer.parseInt(list.get(position)
						.getShareCount())) + 1));
		share_number.setText(list.get(position).getShareCount());
	}
}
