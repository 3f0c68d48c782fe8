/*
 * Shows a set of audio posts in a ViewPager, one page per entry of the static list passed in
 * through the starting Intent, with a header of counts and actions for the entry on screen. Page
 * changes and taps go through onPageSelected and onClick into HttpUtilNew requests, and the
 * replies come back as Messages. mHandler takes list pages, flowers, follow info and payment;
 * handler takes favorite and follow changes and GIF files. forNowShowDMAlbumInfo is the entry that
 * header actions act on, and mPosition is the selected page. Both move with the pager. A single
 * MediaPlayer, together with playState and recodeTime, serves every page, and updateThread
 * refreshes the time label every 200 ms while it plays.
 */
package com.net.tech.kaikaiba.ui;

import android.annotation.SuppressLint;
import android.app.ActionBar;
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
import com.net.tech.kaikaiba.voice.AudioRecorder;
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
 * Activity that acts as click listener for its own header widgets, and as share callback so a
 * finished share can raise the shown share count.
 */
public class ShowDMVoiceDetailsForIndex extends BaseActivity implements
		View.OnClickListener, ShareSuccessCallBack {
	private ViewPager pager;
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
	private TextView content_txt;
	private RelativeLayout rose_layout;
	private RelativeLayout focus_layout;
	private ImageView rose_img;
	private TextView flowersCount_txt;
	private Button present_img;
	private ImageView focus_img;
	private TextView focus_count_txt;
	private ImageAdapter adapter;
	private DisplayImageOptions options;
	private DisplayImageOptions options_img;
	private static String IMAGE_URLS[];
	private String albumID;
	/**
	 * Static, so every instance of this activity shares it. onCreate replaces it with the Intent's
	 * list, updateData appends later pages to it, and ImageAdapter counts its pages from it.
	 */
	private static List<ShowDMAlbumInfoListBean.ShowDMAlbumInfoList.ShowDMAlbumInfo> list;
	private int mPosition = 0;
	private Context mContext;
	/**
	 * Set to true only in onPrepared and back to false on completion or error. While it is true,
	 * the play button pauses or resumes the existing player instead of loading a new clip.
	 */
	private boolean playState = false;
	/**
	 * Duration of the clip most recently loaded, parsed from its duration string. getShowTime
	 * treats it as seconds, and updateThread scales the player position by it.
	 */
	private static float recodeTime = 0.0f;

	public static final int INDEX = 2;
	private MediaPlayer mediaPlayer;
	private String smileID;
	/**
	 * thisPage and maxPage are the loaded and the last page of the album listing. They start from
	 * the Intent (default 1) and are replaced by each list reply.
	 */
	private int thisPage = 1;
	private int maxPage = 1;
	private AudioRecorder mr;
	private TextView time_txt;
	private TextView viewCount_number;
	/**
	 * "1" turns on per-entry payment, but only for viewers whose smile ID differs from smileID.
	 */
	private String isCharge;
	private ShowDMAlbumList.ShowDMAlbum.Album mAlbum;
	private TextView position_time_txt;
	private ChargeDialog dialog;
	public static TextView title;
	/**
	 * Counts payments that succeeded during this visit. The exit dialog shows it together with the
	 * count multiplied by the album's charge amount.
	 */
	private int charge_number = 0;
	private MemberFavoritesCount.FavoritesCount mFavoritesCount;
	private Dialog mDialog;
	/**
	 * Entry whose data the header shows and whose ID the like, favorite, flower and share actions
	 * send. updateImageData sets it.
	 */
	private ShowDMAlbumInfoListBean.ShowDMAlbumInfoList.ShowDMAlbumInfo forNowShowDMAlbumInfo;
	/**
	 * Page index handed to ShareUtil, which returns it to success() so the right entry's share
	 * count is raised.
	 */
	private int forNowChoice;
	private static VideoView choiceVideoview;
	private static ImageView choice_img_start;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		// The layout must hold the pager before the extras are read, because refreshData and
		// initView both need these views.
		setContentView(R.layout.activity_show_dm_photo_details);
		pager = (ViewPager) findViewById(R.id.pager);
		albumID = getIntent().getStringExtra("albumID");
		smileID = getIntent().getStringExtra("smileID");
		mPosition = getIntent().getIntExtra("position", 0);
		// Unchecked cast of the Intent's list. initView and refreshData read list.get(0), so the
		// list must hold at least one entry.
		list = (List<ShowDMAlbumInfoListBean.ShowDMAlbumInfoList.ShowDMAlbumInfo>) getIntent()
				.getSerializableExtra("albumList");
		isCharge = getIntent().getStringExtra("isCharge");
		thisPage = getIntent().getIntExtra("thisPage", 1);
		maxPage = getIntent().getIntExtra("maxPage", 1);
		mAlbum = (ShowDMAlbumList.ShowDMAlbum.Album) getIntent().getSerializableExtra("mAlbum");
		// Options for the member icon: a default icon for an empty or failed URI, reset before
		// loading, disk cache, and a 300 ms fade-in.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.default_icon)
				.showImageOnFail(R.drawable.default_icon)
				.resetViewBeforeLoading(true).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(300)).build();
		// Options for page thumbnails: a placeholder while loading, on empty URI and on failure,
		// with memory and disk caching and in-sample scaling to save memory.
		options_img = new DisplayImageOptions.Builder()
				.showImageOnLoading(
						R.drawable.voice_default_img)
				.showImageForEmptyUri(R.drawable.voice_default_img)
				.showImageOnFail(R.drawable.voice_default_img)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true).build();
		// initView has to run first, because initData writes the title and header views that
		// initView looks up.
		initView();
		initData();
	}

	private void initView() {
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		android.app.ActionBar.LayoutParams lp = new android.app.ActionBar.LayoutParams(
				ActionBar.LayoutParams.MATCH_PARENT,
				ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View titleView = inflater.inflate(
				R.layout.layout_actionbar_photo_details, null);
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
		// setDisplayOptions(int) replaces every display flag, so after this only the custom title
		// view is shown, whatever the earlier show-home and show-title calls set.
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
		rose_layout.setOnClickListener(this);//送花
		focus_layout.setOnClickListener(this);//关注
		focus_img = (ImageView) findViewById(R.id.focus_img);
		focus_count_txt = (TextView) findViewById(R.id.focus_count_txt);
		viewCount_number = (TextView) findViewById(R.id.viewCount_number);
		smile_img_layout.setOnClickListener(this);
		smile_no_img_layout.setOnClickListener(this);
		collection_img_layout.setOnClickListener(this);
		comment_layout.setOnClickListener(this);
		share_img_img_layout.setOnClickListener(this);
		// The icon always comes from the first entry's small photo, not from the entry at
		// mPosition.
		ImageLoader.getInstance().displayImage(
				list.get(0).getSmallPhotoUrl(), member_icon_img,
				options);
	}

	private void initData() {
		refreshData(list);
		// This comes after refreshData has set the adapter. When mPosition is nonzero it raises
		// onPageSelected, which fills the header for that entry.
		pager.setCurrentItem(mPosition);
		// The follow-info reply arrives at mHandler as MEMBER_FAVORITES_INFO and is handed to
		// refreshFocus.
		requestMemberFavorites(smileID);//关注
	}

	/**
	 * 加载合辑
	 * 
	 * @param page
	 */
	private void requestAlbumIDList(String page) {
		// The reply comes to mHandler as SHOW_DM_INFO_LIST, and updateData appends its entries.
		String token = SharepreferenceUtil.getUserAccessToken(mContext);
		HttpUtilNew.getInstents(mContext).getShowDMInfoList(mContext, token,
				albumID, page, mHandler);
	}

	/**
	 * 获取关注信息
	 * 
	 * @param smileID
	 */
	private void requestMemberFavorites(String smileID) {
		String token = SharepreferenceUtil.getUserAccessToken(mContext);
		// The "0" source type and smileID are passed through as given. Without this reply,
		// focus_img gets no click listener, because only refreshFocus sets one.
		HttpUtilNew.getInstents(mContext).getMemberFavoritesInfo(mContext,
				token, "0", smileID, mHandler);
	}

	private void initWindow() {
		getWindowManager().getDefaultDisplay();
		Window window = getWindow();
		android.view.WindowManager.LayoutParams lp = window.getAttributes();
		lp.alpha = 0.5f;
	}

	/**
	 * 时间部分
	 */
	Runnable updateThread = new Runnable() {
		// Reschedules itself only while the player is playing, so pausing or completion ends the
		// loop. Resuming posts it again.
		public void run() {
			if (mediaPlayer != null && mediaPlayer.isPlaying()
					&& position_time_txt != null) {
				// The label reads total/elapsed. The elapsed part is position × recodeTime ÷
				// duration: position 15000 of 30000 with recodeTime 30 gives 15, so the label
				// shows "0:30/0:15".
				position_time_txt
						.setText(new StringBuilder()
								.append(getShowTime(recodeTime)).append("/")
								.append(getShowTime((mediaPlayer
										.getCurrentPosition() * recodeTime / mediaPlayer
										.getDuration()))).toString());
				System.out.println("mediaPlayer.getCurrentPosition():"
						+ (int) (mediaPlayer.getCurrentPosition() * recodeTime / mediaPlayer
								.getDuration()));
				handler.postDelayed(updateThread, 200);
			}
		}
	};

	/**
	 * Formats seconds as minutes:seconds and drops the fraction. Example: 75.6 gives d=1 and s=15,
	 * so "1:15". 65 gives "1:05" through the zero-pad branch. Minutes are not capped, so 3700
	 * gives "61:40".
	 */
	protected String getShowTime(float f) {
		int d = 0;
		int s = 0;
		d = (int) (f / 60);
		s = (int) (f % 60);
		if (s < 10) {
			return new StringBuilder().append(d).append(":").append("0")
					.append(s).toString();
		} else {
			return new StringBuilder().append(d).append(":").append(s)
					.toString();
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// A favorite reply and a follow reply share this code, and the type of msg.obj tells
			// them apart.
			case HttpUtilNew.MEMBER_FAVORITES_ADD:
				// 收藏的回复：obj 就是 bean（关注的回复把 bean 放在 bundle 里）
				if (msg.obj instanceof BaseDataBean) {
					if (((BaseDataBean) msg.obj).success.equals("true")) {
						// The returned data is kept as the favorite value, and a later tap on
						// collection passes it to the delete request.
						forNowShowDMAlbumInfo.setIsFavorite(((BaseDataBean) msg.obj).getData());
						collection_img.setImageResource(R.drawable.collection_pre);
					}
					break;
				}
				// Follow replies carry the bean in the bundle under "bean". msg.obj is then the
				// Object[] {image, count text} packed by getMemberFavoritesAdd(int, ...).
				Bundle bundle = msg.getData();
				if (bundle != null) {
					BaseDataBean bean = (BaseDataBean) bundle
							.getSerializable("bean");
					if (bean.success.equals("true")) {
						Object object[] = (Object[]) msg.obj;
						ImageView focus_persion_image = (ImageView) object[0];
						TextView focus_count_txt = (TextView) object[1];
						// The follower count is a string, so it is parsed, raised by one and
						// written back. For example "12" becomes "13".
						mFavoritesCount
								.setMemberFavoritesCount(String.valueOf(Integer
												.parseInt(mFavoritesCount
														.getMemberFavoritesCount()) + 1));
						focus_count_txt.setText(mFavoritesCount
								.getMemberFavoritesCount());
						focus_persion_image
								.setImageResource(R.drawable.focus_press_dm);
						
						// The returned data is stored as the follow value. The follow toggle
						// passes it as favoriteID when unfollowing.
						mFavoritesCount.setIsFavorite(bean.getData());
						T.showShort(mContext, "添加关注成功");
					} else {
						if (bean != null) {
							T.showShort(mContext, bean.getErrorMessage());
						}
					}
				}
				break;

			case HttpUtilNew.MEMBER_FAVORITES_DELETE:
				// 取消收藏的回复：obj 就是 bean
				if (msg.obj instanceof BaseBean) {
					if (((BaseBean) msg.obj).success.equals("true")) {
						forNowShowDMAlbumInfo.setIsFavorite("0");
						collection_img.setImageResource(R.drawable.collection_nor);
					}
					break;
				}
				// Same bundle and Object[] shape as the follow-add reply, with the bean read as a
				// BaseBean.
				Bundle bundle_del = msg.getData();
				if (bundle_del != null) {
					BaseBean bean = (BaseBean) bundle_del
							.getSerializable("bean");
					if (bean.success.equals("true")) {
						Object object[] = (Object[]) msg.obj;
						ImageView focus_persion_image = (ImageView) object[0];
						TextView focus_count_txt = (TextView) object[1];
						
						// Lowers the stored follower count by one, e.g. "13" becomes "12", then
						// shows it.
						mFavoritesCount
								.setMemberFavoritesCount(String.valueOf(Integer
												.parseInt(mFavoritesCount
														.getMemberFavoritesCount()) - 1));
						focus_count_txt.setText(mFavoritesCount
								.getMemberFavoritesCount());
						focus_persion_image
								.setImageResource(R.drawable.focus_nor_new_dm);
						// "0" marks the member as not followed, so the next tap on the follow icon
						// sends an add again.
						mFavoritesCount.setIsFavorite("0");
						
						T.showShort(mContext, "取消关注成功");
					} else {
						if (bean != null) {
							T.showShort(mContext, bean.getErrorMessage());
						}
					}
				}
				break;
			case HttpUtilNew.GIF_FILE:
				// msg.obj is {GifImageView, File}. If the file cannot be read as a GIF,
				// gifFromFile stays null and the view's drawable is cleared.
				Object object[] = (Object[]) msg.obj;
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

	/**
	 * 所有相关的回调
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Any reply closes the waiting dialog opened by the flower tap, whichever request the
			// reply belongs to.
			if (mDialog != null && mDialog.isShowing()) {
				mDialog.dismiss();
			}
			BaseBean bean = null;
			switch (msg.what) {
			case HttpUtilNew.SHOW_DM_INFO_LIST:
				ShowDMAlbumInfoListBean bean1 = (ShowDMAlbumInfoListBean) msg.obj;
				// Only a successful reply with a non-null list is appended. A failure with a bean
				// shows its error message.
				if (bean1 != null && bean1.success.equals("true")) {
					if (bean1.getData().getList() != null) {
						updateData(bean1.getData());
					}
				} else {
					if (bean1 != null) {
						T.showShort(mContext, bean1
								.getErrorMessage());
					}
				}
				break;

			case HttpUtilNew.SHOW_FLOWER_ADD:
				bean = (BaseBean) msg.obj;
				if (bean != null && bean.success.equals("true")) {
					// On success the entry is marked as having received a flower, and its flower
					// count is raised by one, e.g. "7" becomes "8".
					forNowShowDMAlbumInfo.setSendFlowers("1");
					rose_img.setImageResource(R.drawable.rose_press);
					forNowShowDMAlbumInfo.setFlowersCount(String
							.valueOf(Integer
									.parseInt(forNowShowDMAlbumInfo.getFlowersCount()) + 1));
					flowersCount_txt.setText(forNowShowDMAlbumInfo.getFlowersCount());
				} else {
					if (bean != null) {
						T.showShort(mContext, bean.getErrorMessage());
					}
				}
				break;
			case HttpUtilNew.MEMBER_FAVORITES_INFO:
				MemberFavoritesCount favoritesBean = (MemberFavoritesCount) msg.obj;
				if (favoritesBean != null
						&& favoritesBean.success.equals("true")) {
					refreshFocus(favoritesBean.getData());
				}
				break;
			case HttpUtilNew.SHOW_DM_INFO_PAYMENT:
				BaseBean baseBean = (BaseBean) msg.obj;
				if (baseBean != null && baseBean.success.equals("true")) {
					T.showShort(mContext, "支付成功");
					// The entry at mPosition is marked paid. Because getItemPosition returns
					// POSITION_NONE, notifyDataSetChanged rebuilds the pages, and the rebuilt page
					// shows its content block.
					charge_number++;
					list.get(mPosition).setIsPay("1");
					adapter.notifyDataSetChanged();
				} else {
					if (baseBean != null) {
						// A low balance is recognised by the prefix of the error message. The
						// charge dialog appears only when the album itself is marked as charged.
						// Other errors are shown as toasts.
						if (baseBean.getErrorMessage().startsWith("您的余额不足")) {
							if (mAlbum.getIsCharge().equals("1")){
								dialog = new ChargeDialog(
										mContext);
								dialog.setViewContent(R.layout.dialog_exchange_display);
								dialog.setContextValuesExchange(charge_number+"","1");
								dialog.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
									}
								});
								dialog.show();

							}
						} else {
							T.showShort(mContext, baseBean.getErrorMessage());
						}
					}
				}
				break;
			}
		}
	};

	/**
	 * 刷新关注
	 * 
	 * @param data
	 */
	private void refreshFocus(MemberFavoritesCount.FavoritesCount data) {
		// Keeps the follow data so the reply handlers can change its count and state. The icon
		// follows isFavorite "0" or not, and the click listener is bound again to this object.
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
	 * 更新数据
	 *
	 * @param data
	 */
	protected void updateData(ShowDMAlbumInfoListBean.ShowDMAlbumInfoList data) {
		// An empty page number or page count leaves the current value unchanged. Otherwise the
		// reply's value replaces it.
		if (!data.getPageNumber().equals("")) {
			thisPage = Integer.parseInt(data.getPageNumber());
		}
		if (!data.getPageCount().equals("")) {
			maxPage = Integer.parseInt(data.getPageCount());
		}
		// New entries go onto the shared list. Then the adapter is rebuilt, and the pager goes
		// back to mPosition, since a fresh adapter starts at item 0.
		list.addAll(data.getList());
		refreshData(list);
		pager.setCurrentItem(mPosition);
	}

	protected void refreshData(List<ShowDMAlbumInfoListBean.ShowDMAlbumInfoList.ShowDMAlbumInfo> list) {
		// Builds a new adapter on every call, so every page is created again from the list.
		adapter = new ImageAdapter(ShowDMVoiceDetailsForIndex.this);
		pager.setAdapter(adapter);
		// Right after setAdapter the pager is already on item 0, so selecting it raises no page
		// change. Page 0 therefore gets its title and payment check here instead of in
		// onPageSelected.
		if(mPosition==0){//从第一项开始时计数初始为1
			title.setText((mPosition + 1) + "/" + list.size() );
			// A payment request is sent at once only for a viewer other than the owner, with album
			// charging on and the entry's isPay set to "0".
			if(!smileID.equals(SharepreferenceUtil.getSmileID(mContext))){//登陆用戶不等于列表用戶
				if(isCharge.equals("1")){//是否开启音频付费
					if(list.get(mPosition).getIsPay().equals("0")){//是否支付
						payPhoto(list.get(mPosition).getShowID());
					}
				}
			}
		}

		forNowChoice=mPosition;
		// Each selection updates the title as index+1/size, refreshes the header, pauses a playing
		// video, and runs the same payment check as page 0.
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {//选中
				title.setText((arg0 + 1) + "/" + list.size() );
				updateImageData(list
						.get(arg0));
				forNowChoice=arg0;
				if(choiceVideoview != null&& choiceVideoview.isPlaying()){//是否播放
					choiceVideoview.pause();//暂停
					choice_img_start.setVisibility(View.VISIBLE);
				}

				mPosition = arg0;
				if(!smileID.equals(SharepreferenceUtil.getSmileID(mContext))){//登陆用戶不等于当前列表用戶
					if(isCharge.equals("1")){//是否开启音频付费
						if(list.get(arg0).getIsPay().equals("0")){//是否付费
							payPhoto(list.get(arg0).getShowID());
						}
					}
				}

				// Selecting the last loaded entry asks for the next page while pages remain. With
				// thisPage 1, maxPage 3 and 20 entries, selecting index 19 requests page "2".
				if(arg0==(list.size()-1)){//最后一项
					if(thisPage<maxPage){//未超过最大页数
						requestAlbumIDList((thisPage+1)+"");//請求下一頁數據
					}
				}
				updateImageData(list
						.get(mPosition));
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {//滑动

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {//滚动状态

			}
		});
		// The header starts on entry 0. When the pager is then moved to a nonzero mPosition,
		// onPageSelected replaces it.
		updateImageData(list.get(0));
	}

	/**
	 * The reply arrives at mHandler as SHOW_DM_INFO_PAYMENT, which counts the payment or handles a
	 * low balance.
	 */
	private void payPhoto(String sohwID) {
		String token = SharepreferenceUtil.getUserAccessToken(mContext);
		HttpUtilNew.getInstents(mContext).getShowInfoPayment(mContext,
				token, sohwID, mHandler);
	}

	private void updateImageData(ShowDMAlbumInfoListBean.ShowDMAlbumInfoList.ShowDMAlbumInfo showDMAlbumInfo) {
		// A null entry leaves the header and forNowShowDMAlbumInfo as they were.
		if (showDMAlbumInfo != null) {
			forNowShowDMAlbumInfo = showDMAlbumInfo;
			// isPraise "1" means liked and "2" means disliked. Any other value shows both icons
			// unselected.
			if(showDMAlbumInfo.getIsPraise().equals("1")){//是否点赞
				smile_img.setImageResource(R.drawable.smile_pre);
				smile_no_img.setImageResource(R.drawable.smile_no_nor);
			}else if(showDMAlbumInfo.getIsPraise().equals("2")){//是否点不赞
				smile_img.setImageResource(R.drawable.smile_nor);
				smile_no_img.setImageResource(R.drawable.smile_no_pre);
			}else{
				smile_img.setImageResource(R.drawable.smile_nor);
				smile_no_img.setImageResource(R.drawable.smile_no_nor);
			}

			// "0" means not favorited. Any other value is the favorite ID and shows the pressed
			// icon.
			if (showDMAlbumInfo.getIsFavorite().equals("0")) {//是否关注
				collection_img.setImageResource(R.drawable.collection_nor);
			} else {
				collection_img.setImageResource(R.drawable.collection_pre);
			}
			smile_number.setText(showDMAlbumInfo.getGoodCount());//点赞数更新
			smile_no_number.setText(showDMAlbumInfo.getBadCount());//点不赞数更新
			comment_number.setText(showDMAlbumInfo.getCommentsCount());//评论数更新
			share_number.setText(showDMAlbumInfo.getShareCount());//分享数更新
			like_number.setText(showDMAlbumInfo.getFavoriteCount());//关注数更新
			content_txt.setText(showDMAlbumInfo.getContent());//内容
			flowersCount_txt.setText(showDMAlbumInfo.getFlowersCount());//送花数量
				viewCount_number.setText(showDMAlbumInfo.getViewCount());

			// "0" means no flower has been sent. Any other value shows the pressed rose.
			if (showDMAlbumInfo.getSendFlowers().equals("0")) {
				rose_img.setImageResource(R.drawable.rose_nor);
			} else {
				rose_img.setImageResource(R.drawable.rose_press);
			}
		}
	}

	/**
	 * 音频页的适配器
	 */
	private class ImageAdapter extends PagerAdapter {
		/**
		 * Pager adapter over the static list. Each page shows a thumbnail, a duration label and a
		 * play button for one entry.
		 */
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
			// POSITION_NONE makes notifyDataSetChanged destroy and recreate every page, which is
			// how a finished payment reveals the content.
			return POSITION_NONE;
		}

		@Override
		public Object instantiateItem(ViewGroup view, final int position) {
			View imageLayout = inflater.inflate(
					R.layout.item_pager_voice, view,
					false);
			assert imageLayout != null;
			RelativeLayout relative = (RelativeLayout) imageLayout
					.findViewById(R.id.relative);
			ImageView voice_photo_bg = (ImageView) imageLayout
					.findViewById(R.id.voice_photo_bg);
			final TextView time_txt_tmp = (TextView) imageLayout
					.findViewById(R.id.time_txt);
			// The label starts with the total length. For example, a duration of "125" reads
			// "2:05".
			time_txt_tmp.setText(getShowTime(Float.parseFloat(list.get(position)
					.getSoundUrl().getDuration())));

			// The page created for the current position holds the elapsed-time label until a clip
			// is started.
			if(mPosition==position){
				position_time_txt=time_txt_tmp;
			}

			Button playing_but = (Button) imageLayout
					.findViewById(R.id.playing_but);
			// Each page gets its own listener, which captures that page's button, index and time
			// label.
			setPlaying(playing_but, position, time_txt_tmp);
			// A view for the entry is reported to the server only after its thumbnail finishes
			// loading, so a failed load reports nothing.
			ImageLoader.getInstance().displayImage(
					list.get(position)
							.getSoundUrl().getThumbnailImagePath(),
					voice_photo_bg, options_img, new SimpleImageLoadingListener() {
						@Override
						public void onLoadingComplete(String imageUri,
													  View view, Bitmap loadedImage) {
							super.onLoadingComplete(imageUri, view, loadedImage);
							getShowInfoView(list.get(position).getShowID());
						}
					});

			// The content block is hidden only when the viewer is not the owner, charging is on,
			// and isPay is not "1". Owners and free albums always see it.
			if(!smileID.equals(SharepreferenceUtil.getSmileID(mContext))){//登陆用戶不等于当前用戶
				if(isCharge.equals("1")){//开启付费
					if(list.get(position).getIsPay().equals("1")){//是否支付过
						relative.setVisibility(View.VISIBLE);
					}else {
						relative.setVisibility(View.GONE);
					}
				}else{
					relative.setVisibility(View.VISIBLE);//免费
				}
			}else{
				relative.setVisibility(View.VISIBLE);//登陆用戶等于当前用戶
			}

			// The page view is added to the container and returned as the key object, which
			// isViewFromObject compares against.
			view.addView(imageLayout, 0);
			return imageLayout;
		}

		private void setPlaying(final Button button, final int position,
				final TextView time_txt_tmp) {
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// playState and recodeTime are shared by all pages. The first tap
					// loads this page's clip; later taps pause or resume whichever player is
					// current until it completes.
					if (!playState) {
						// Only one player exists at a time. Starting a clip on any page releases
						// the previous one, even if it is paused.
						if (mediaPlayer != null) {
							mediaPlayer.release();
						}
						mediaPlayer = new MediaPlayer();
						// time_txt is the label that completion resets, and position_time_txt is
						// the label updateThread writes. Both now point at this page.
						time_txt = time_txt_tmp;
						position_time_txt = time_txt_tmp;
						try {
							mediaPlayer.setDataSource(list.get(position)
									.getSoundUrl().getSourceFilePath());
							// recodeTime has to be set before playback, because updateThread and
							// onCompletion read it.
							recodeTime = Float.parseFloat(list.get(position)
									.getSoundUrl().getDuration());
							// prepareAsync() returns at once and playback starts when the source
							// is ready. A failure releases the player and playState stays false.
							mediaPlayer
									.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
										@Override
										public void onPrepared(MediaPlayer mp) {
											mp.start();// 播放
											playState = true;
											button.setBackgroundResource(R.drawable.playing_pause);
											// Starts the elapsed-time loop only once playback has
											// really begun.
											handler.post(updateThread);
										}
									});
							mediaPlayer
									.setOnErrorListener(new MediaPlayer.OnErrorListener() {
										@Override
										public boolean onError(MediaPlayer mp, int what, int extra) {
											// Returning true marks the error as handled, so
											// MediaPlayer does not call the completion listener as
											// well.
											mp.release();
											mediaPlayer = null;
											playState = false;
											button.setBackgroundResource(R.drawable.but_voice_playing);
											T.showShort(mContext, "播放失败");
											return true;
										}
									});
							mediaPlayer
									.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {// 播放完的回调

										@Override
										public void onCompletion(MediaPlayer mp) {
											// The guard keeps a completion from changing the
											// button or label unless playback had started through
											// onPrepared.
											if (playState) {
												playState = false;
												button.setBackgroundResource(R.drawable.but_voice_playing);
												// After completion the label shows the total length
												// again.
												time_txt.setText(getShowTime(recodeTime));
											}
										}
									});
							mediaPlayer.prepareAsync();// 缓冲
						} catch (Exception e) {
							e.printStackTrace();
							mediaPlayer.release();
							mediaPlayer = null;
							T.showShort(mContext, "播放失败");
						}
					} else {
						if (mediaPlayer.isPlaying()) {
							mediaPlayer.pause();
							button.setBackgroundResource(R.drawable.but_voice_playing);
						} else {
							// The posted Runnable runs only after this click handler returns,
							// which is after start(), so updateThread sees the player as playing.
							handler.post(updateThread);
							mediaPlayer.start();
							button.setBackgroundResource(R.drawable.playing_pause);
						}
					}

				}
			});
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Works because instantiateItem returns the page view itself as the key.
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

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_but_layout:
			// Leaving a charged album after at least one payment shows a summary first. For
			// example, 3 payments at a charge amount of "2" show "3" and "6". The activity closes
			// only from the dialog's button.
			if(mAlbum.getIsCharge().equals("1")&&charge_number!=0){
				dialog = new ChargeDialog(mContext);
				dialog.setViewContent(R.layout.dialog_charge_display);
				dialog.setContextValuesDisplay(charge_number+"",charge_number*Integer.parseInt(mAlbum.getChargeAmount())+"","1");
				dialog.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						finish();
					}
				});
				dialog.show();
			}else{
				this.finish();
			}
			break;
		case R.id.no_bg_txt:
			// Opens the member's album only when a smile ID was passed in.
			if (smileID != null && !smileID.equals("")) {
				Intent intent2 = new Intent(mContext, ShowDMPersionAlbum.class);
				intent2.putExtra("smileID", smileID);
				intent2.putExtra("from", "videoDetail");
				mContext.startActivity(intent2);
			}
			break;
		case R.id.details_layout:
			Intent intent3 = new Intent(mContext, PersionActivityNew.class);
			intent3.putExtra("smileid",mAlbum.getCreatedBy());
			mContext.startActivity(intent3);
			break;
		case R.id.smile_no_img_layout:
			if(SharepreferenceUtil.checkLogin(mContext)){
				// A dislike is accepted only when the entry has no vote yet. The count and icons
				// change locally, because getJokePraise expects no reply here.
				if(forNowShowDMAlbumInfo.getIsPraise().equals("0")){
					forNowShowDMAlbumInfo.setBadCount(String.valueOf(Integer.parseInt(forNowShowDMAlbumInfo.getBadCount())+1));
					forNowShowDMAlbumInfo.setIsPraise("2");
					getJokePraise("2");
					smile_no_number.setText(forNowShowDMAlbumInfo.getBadCount());
					smile_img.setImageResource(R.drawable.smile_nor);
					smile_no_img.setImageResource(R.drawable.smile_no_pre);
				}
			}
			break;
		case R.id.collection_img_layout:
			if(SharepreferenceUtil.checkLogin(mContext)){
				String token = SharepreferenceUtil.getUserAccessToken(mContext);//用户token
				// "0" adds a favorite. Any other value is the existing favorite ID, and it is sent
				// for deletion. The reply updates the icon in handler.
				if (forNowShowDMAlbumInfo.getIsFavorite().equals("0")) {//未关注
					getMemberFavoritesAdd(token, "4");//添加关注
				} else {
					getMemberFavoritesDelete(token, forNowShowDMAlbumInfo.getIsFavorite());//删除関注
				}
			}
			break;
		case R.id.comment_layout:
			Intent intent = new Intent(mContext, ShowDMCommentRelease.class);
			// The current pager item is used here instead of forNowShowDMAlbumInfo to pick the
			// entry for commenting.
			intent.putExtra("showID", list.get(pager.getCurrentItem()).getShowID());
			intent.putExtra("albumName",mAlbum.getAlbumName());
			mContext.startActivity(intent);
			break;
		case R.id.share_img_img_layout:
			// The share type is "9" or "8" depending on isCharge. forNowChoice comes back through
			// success() so the right count is raised.
			if(isCharge.equals("1")){//开启付费
				ShareUtil.getDMShare(mContext, forNowShowDMAlbumInfo.getContent(),
						forNowShowDMAlbumInfo.getSoundUrl().getThumbnailImagePath(), forNowShowDMAlbumInfo.getShowID(),
						"9", share_number,forNowChoice,this);
			}else{
				ShareUtil.getDMShare(mContext, forNowShowDMAlbumInfo.getContent(),
						forNowShowDMAlbumInfo.getSoundUrl().getThumbnailImagePath(), forNowShowDMAlbumInfo.getShowID(),
						"8", share_number,forNowChoice,this);
			}
			break;
		case R.id.smile_img_layout:
			if(SharepreferenceUtil.checkLogin(mContext)){
				if(forNowShowDMAlbumInfo.getIsPraise().equals("0")){
					forNowShowDMAlbumInfo.setGoodCount(String.valueOf(Integer.parseInt(forNowShowDMAlbumInfo.getGoodCount())+1));
					forNowShowDMAlbumInfo.setIsPraise("1");
					getJokePraise("1");
					smile_number.setText(forNowShowDMAlbumInfo.getGoodCount());
					smile_img.setImageResource(R.drawable.smile_pre);
					smile_no_img.setImageResource(R.drawable.smile_no_nor);

				}
			}
			break;
		case R.id.rose_layout:
			if (SharepreferenceUtil.checkLogin(mContext)) {
				// A flower is sent only once per entry. The waiting dialog stays up until mHandler
				// gets the next reply.
				if (forNowShowDMAlbumInfo.getSendFlowers().equals("0")) {
					mDialog = DialogUtil.getWatting(mContext, "请稍候");
					sendReos(forNowShowDMAlbumInfo.getShowID());
				}
			}
			break;
		case R.id.present_img:
			Intent intentReSalute = new Intent(mContext,
					WelfareReSalute.class);
			intentReSalute.putExtra("url",
					"https://www.app.example/page/kffl/#/goodsList/virtual/100");
			intentReSalute.putExtra("smileID", smileID);
			intentReSalute.putExtra("nickName", forNowShowDMAlbumInfo.getNickname());
			mContext.startActivity(intentReSalute);
			break;

		default:
			break;
		}

	}
	/**
	 * The reply arrives at mHandler as SHOW_FLOWER_ADD.
	 */
	private void sendReos(String showID){
		String token = SharepreferenceUtil.getUserAccessToken(mContext);// token
		HttpUtilNew.getInstents(mContext).getShowFlowersAdd(mContext, token,
				showID, mHandler);
	}

	/**
	 * 添加关注
	 * @param token
	 * @param sourceType
	 */
	public void getMemberFavoritesAdd(String token, String sourceType) {
		// Sends the current entry's show ID as the favorite target. The reply reaches handler with
		// the bean as msg.obj.
		String jokeID = forNowShowDMAlbumInfo.getShowID();// 编号
		HttpUtilNew.getInstents(mContext).getMemberFavoritesAdd(mContext,
				token, sourceType, jokeID, handler);
	}

	/**
	 * 取消关注
	 * @param token
	 * @param favoriteID
	 */
	public void getMemberFavoritesDelete(String token, String favoriteID) {
		// The reply reaches handler with the bean as msg.obj, so the collection icon is reset
		// there.
		HttpUtilNew.getInstents(mContext).getMemberFavoritesDelete(mContext,
				token, favoriteID, handler);
	}

	/**
	 * 浏览数
	 * @param jokeID 编号
	 */
	public void getShowInfoView(String jokeID) {
		// Called from the thumbnail-loaded callback in instantiateItem, once per page creation.
		HttpUtilNew.getInstents(mContext).getShowInfoView(mContext, jokeID, handler);
	}

	/**
	 * 赞
	 */
	public void getJokePraise(String praiseType) {
		// Passes no Handler, so no reply comes back to this activity. The callers have already
		// updated the counts and icons.
		String showID = forNowShowDMAlbumInfo.getShowID();//编号
		String token = SharepreferenceUtil.getUserAccessToken(mContext);//用户token
		HttpUtilNew.getInstents(mContext).getShowInfoPraise(mContext, token,
				showID, praiseType);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 ignores auto-repeats from a held key. The charged-album summary
		// works as for the title back button, and returning true keeps the activity open until the
		// dialog's button is pressed.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if(mAlbum.getIsCharge().equals("1")&&charge_number!=0){
				dialog = new ChargeDialog(mContext);
				dialog.setViewContent(R.layout.dialog_charge_display);
				dialog.setContextValuesDisplay(charge_number+"",charge_number*Integer.parseInt(mAlbum.getChargeAmount())+"","1");
				dialog.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						finish();
					}
				});
				dialog.show();
				return true;
			}else{
				return super.onKeyDown(keyCode, event);
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 关注部分
	 *
	 * @param bean
	 * @param focus_persion_image
	 * @param focus_count_txt
	 */
	private void setFocusController(final MemberFavoritesCount.FavoritesCount bean,
			final ImageView focus_persion_image, final TextView focus_count_txt) {
		// bean is the same object the follow reply handlers change, so each tap reads its current
		// state. "0" adds a follow for smileID, and otherwise the stored value is sent as the
		// favorite ID to remove.
		focus_persion_image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (SharepreferenceUtil.checkLogin(mContext)) {// 是否登录
					String token = SharepreferenceUtil.getUserAccessToken(mContext);//用户token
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

	public void getMemberFavoritesAdd(int position, String token,
			String sourceType, String jokeID, final ImageView focus_persion_image,
			final TextView focus_count_txt) {
		// The order matters: handler reads object[0] as the icon and object[1] as the count text.
		Object object[] = { focus_persion_image, focus_count_txt };
		HttpUtilNew.getInstents(mContext).getMemberFavoritesAdd(mContext,
				token, sourceType, jokeID, handler, object, position);
	}

	public void getMemberFavoritesDelete(int position, String token,
			String sourceType, String favoriteID,
			final ImageView focus_persion_image, final TextView focus_count_txt) {
		// Same {icon, count text} order as the add request, for the delete reply in handler.
		Object object[] = { focus_persion_image, focus_count_txt };
		HttpUtilNew.getInstents(mContext).getMemberFavoritesDelete(mContext,
				token, sourceType, favoriteID, handler, object, position);
	}

	@Override
	protected void onDestroy() {
		// Pending updateThread posts are removed first, so none runs against a released player.
		handler.removeCallbacks(updateThread);
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		super.onDestroy();
	}

	@Override
	public void success(String id, TextView share_number, int position) {
		// position is the forNowChoice handed to ShareUtil. That entry's share count string is
		// raised by one, e.g. "4" becomes "5", and shown in the returned view.
		list.get(position)
				.setShareCount(
						String.valueOf(Integer.parseInt(list
								.get(position).getShareCount()) + 1));
		share_number.setText(list.get(position).getShareCount());

	}
}
