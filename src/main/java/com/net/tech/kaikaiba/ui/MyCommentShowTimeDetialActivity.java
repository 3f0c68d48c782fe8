/*
 * Shows the details of one ShowTime post, read from the launching Intent as a serialized
 * CommentShowTimeBean under "bean": avatar, nickname, text, rank, counters and a vertical stack of
 * picture views. onCreate runs initActionBar, initView and initData in that order, because
 * initData fills views and uses image options that initView creates. Taps on like, dislike,
 * favorite and share go to HttpUtilNew or ShareUtil, and the results return as Messages to one of
 * two Handlers. Those handlers update the shared bean and the matching counter view. Counters are
 * held on the bean as strings and are incremented by parsing them as integers.
 */
package com.net.tech.kaikaiba.ui;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.bean.BaseBean;
import com.net.tech.kaikaiba.bean.BaseDataBean;
import com.net.tech.kaikaiba.bean.CommentBean;
import com.net.tech.kaikaiba.bean.CommentShowTimeBean;
import com.net.tech.kaikaiba.callbackinterface.ShareSuccessCallBack;
import com.net.tech.kaikaiba.db.JokePraiseDao;
import com.net.tech.kaikaiba.http.HttpUtilNew;
import com.net.tech.kaikaiba.ui.adapter.SmileDetailAdapter;
import com.net.tech.kaikaiba.ui.share.ShareUtil;
import com.net.tech.kaikaiba.util.SharepreferenceUtil;
import com.net.tech.kaikaiba.util.SystemConfiguration;
import com.net.tech.kaikaiba.util.T;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * showtime详情
 * 
 */
public class MyCommentShowTimeDetialActivity extends BaseActivity implements
		View.OnClickListener, ShareSuccessCallBack {

	private Context mContext;
	private ImageView showtime_member_icon_img;
	private TextView showtime_member_nickname;
	private TextView show_time_member_release_time;
	private TextView showtime_member_content_word;
	private LinearLayout showtime_display_img_list_layout;
	private ImageView smile_img;
	private ImageView smile_no_img;
	private ImageView comment_img;
	private ImageView collection_img;
	private ImageView share_img;
	private TextView smile_number;
	private TextView smile_no_number;
	private TextView comment_number;
	private TextView like_number;
	private TextView share_number;
	private TextView rank_lv;

	private DisplayImageOptions optionsIcon;
	private DisplayImageOptions optionsImage;
	
	private Button commint_but;
	private EditText commint_edit_text;

	private CommentShowTimeBean bean;
	private List<CommentBean> list = new ArrayList<CommentBean>();
	private SmileDetailAdapter adapter;

	private int isRefresh = 0;
	private int isMore = 1;
	private int thisPage = 1;
	private int maxPage = 1;

	private String from;
	
	/**
	 * One listener instance is shared by the avatar and every content image, so the fade-in
	 * bookkeeping covers both.
	 */
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_showtime_detial);
		mContext = this;
		initActionBar();
		initView();
		initData();
	}
	
	private void initData() {
		// The DAO is initialised here, before any vote result reaches handler, which reads and
		// writes it.
		JokePraiseDao.init(mContext);
		bean = (CommentShowTimeBean) getIntent().getSerializableExtra("bean");
		if(bean != null){
			ImageLoader.getInstance().displayImage(bean.getSmallPhotoUrl(), showtime_member_icon_img, optionsIcon, animateFirstListener);
			showtime_member_nickname.setText(bean.getNickname());
			showtime_member_content_word.setText(bean.getContent());
			
			displayContentImg(bean.getPictureUrl());
			
			// isPraise "1" means liked and "2" means disliked. Any other value leaves both icons
			// unhighlighted, and onClick only sends a vote when the value is exactly "0".
			if(bean.getIsPraise().equals("1")){
				smile_img.setImageResource(R.drawable.smile_pre);
			}else if(bean.getIsPraise().equals("2")){
				smile_no_img.setImageResource(R.drawable.smile_no_pre);
			}
			// This test is the inverse of the one in onClick for collection_img, so the
			// highlighted icon and the add/delete choice stay in step.
			if(bean.getIsFavorite() != null && !bean.getIsFavorite().equals("0") && !bean.getIsFavorite().equals("null")){
				collection_img.setImageResource(R.drawable.collection_pre);
			}
			
			// For example, a rankID of 3 shows "Lv.3", and the background colour for that rank
			// comes from SystemConfiguration.
			rank_lv.setText("Lv."+bean.getRankID());
			rank_lv.setBackgroundColor(SystemConfiguration.getAccountLvBg(bean.getRankID(),mContext));
			
			setIconImgClick(showtime_member_icon_img,bean.getCreatedBy());
			// The counters are strings from the bean and are shown unchanged; the handlers later
			// parse them to add or subtract one.
			smile_no_number.setText(bean.getBadCount());
			smile_number.setText(bean.getGoodCount());
			comment_number.setText(bean.getCommentsCount());
			like_number.setText(bean.getFavoriteCount());
			share_number.setText(bean.getShareCount());
		}
	}
	
	/**
	 * 点击头像进入个人中心
	 */
	private void setIconImgClick(ImageView member_icon_img,final String createdBy) {
		// The creator id is sent under the key "smileid", which PersionActivityNew reads to pick
		// whose profile to show.
		member_icon_img.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,PersionActivityNew.class);
				intent.putExtra("smileid",createdBy );
				mContext.startActivity(intent);
			}
		});
	}

	/**
	 * 加载显示内容中的图片
	 * @param pictureUrl
	 */
	private void displayContentImg(List<CommentShowTimeBean.CommentShowTimeFileInfo> pictureUrl){
		// Each picture gets its own item view at full width. Its height comes from the file info
		// for the current screen width, so the images keep their proportions. An empty list adds
		// nothing.
		for(int i = 0; i < pictureUrl.size(); i++){
			int width = ((Activity) mContext).getWindowManager().getDefaultDisplay().getWidth();
			int height = pictureUrl.get(i).getHeight(width);
		
			ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,height);
			showtime_display_img_list_layout.addView(getView(pictureUrl.get(i).getSourceFilePath()), layoutParams);
		}
	}
	
	/**
	 * The item layout has a delete button; it is hidden here because this screen is read-only.
	 */
	private View getView(final String path){
		View view = LinearLayout.inflate(mContext, R.layout.item_show_time_release, null);
		GifImageView imageView = (GifImageView) view.findViewById(R.id.release_photo_img);
		ImageView delete_but = (ImageView) view.findViewById(R.id.delete_but);
		delete_but.setVisibility(View.GONE);
		// The suffix test is case-sensitive, so a path ending in "GIF" goes through ImageLoader as
		// a still image.
		if(path.endsWith("gif")){//如果是GIF动态图
			File file = HttpUtilNew.getInstents(mContext).getFileByByte(mContext, path, 0, imageView, handler);
			// When no file is returned yet, the view stays empty here. A GIF_FILE message carrying
			// this view and a file fills it later in handler.
			if(file != null){
				GifDrawable gifFromFile  = null;
				try {
					gifFromFile = new GifDrawable(file);
				} catch (IOException e) {
					e.printStackTrace();
				}
				// If decoding threw, gifFromFile is still null, so the view is given no drawable.
				imageView.setImageDrawable(gifFromFile);
			}
		}else{
			ImageLoader.getInstance().displayImage(path, imageView, optionsImage, animateFirstListener);
		}
		
		
		setImageOnClick(imageView,path);
		
		return view;
	}
	
	/**
	 * 点击每一张缩略图进入viewpager全屏浏览
	 */
	private void setImageOnClick(ImageView imageView,final String path) {
		// Only this one URL is sent to ImagePagerFragment, not the whole picture list.
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					Intent intent = new Intent(mContext,ImagePagerFragment.class);
					intent.putExtra("url", path);
					mContext.startActivity(intent);
			}
		});
	}

	private void initView() {
		// title and backImg are not declared in this class, so they come from BaseActivity; they
		// must be set up before initView runs.
		title.setText("ShowTime详情");
		backImg.setOnClickListener(this);

		showtime_member_icon_img = (ImageView) findViewById(R.id.showtime_member_icon_img);
		showtime_member_nickname = (TextView) findViewById(R.id.showtime_member_nickname);
		show_time_member_release_time = (TextView) findViewById(R.id.show_time_member_release_time);
		showtime_member_content_word = (TextView) findViewById(R.id.showtime_member_content_word);
		showtime_display_img_list_layout = (LinearLayout) findViewById(R.id.showtime_display_img_list_layout);
		smile_img = (ImageView) findViewById(R.id.smile_img);
		smile_no_img = (ImageView) findViewById(R.id.smile_no_img);
		comment_img = (ImageView) findViewById(R.id.comment_img);
		collection_img = (ImageView) findViewById(R.id.collection_img);
		share_img = (ImageView) findViewById(R.id.share_img);
		smile_number = (TextView) findViewById(R.id.smile_number);
		smile_no_number = (TextView) findViewById(R.id.smile_no_number);
		comment_number = (TextView) findViewById(R.id.comment_number);
		like_number = (TextView) findViewById(R.id.like_number);
		share_number = (TextView) findViewById(R.id.share_number);
		smile_img.setOnClickListener(this);
		smile_no_img.setOnClickListener(this);
		comment_img.setOnClickListener(this);
		collection_img.setOnClickListener(this);
		share_img.setOnClickListener(this);
		
		rank_lv = (TextView) findViewById(R.id.rank_lv);

		// The two option sets are identical: default_icon shows while loading, for an empty URI
		// and on failure. RGB_565 uses two bytes per pixel, and results are cached in memory and
		// on disk.
		optionsIcon = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_icon)
				.showImageForEmptyUri(R.drawable.default_icon)
				.showImageOnFail(R.drawable.default_icon)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true).build();
		optionsImage = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_icon)
				.showImageForEmptyUri(R.drawable.default_icon)
				.showImageOnFail(R.drawable.default_icon)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true).build();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_but_layout:
			finish();
			break;
		case R.id.smile_img:// 点赞
			// Both vote buttons need a logged-in user and an isPraise of "0", so a post that
			// already has a like or dislike ignores further taps.
			if (SharepreferenceUtil.checkLogin(mContext)) {
				if(bean.getIsPraise().equals("0")){
					reuqestPraiseAdd("1",smile_number,smile_img);
				}
			}
			break;
		case R.id.smile_no_img://点踩
			if (SharepreferenceUtil.checkLogin(mContext)) {
				if(bean.getIsPraise().equals("0")){
					reuqestPraiseAdd("2",smile_no_number,smile_no_img);
				}
			}
			break;
		case R.id.comment_img:
			// Comments open in a separate screen, keyed by the post's ShowID.
			Intent intent = new Intent(mContext, ShowTimeDetialCommentActivity.class);
			intent.putExtra("id", bean.getShowID());
			mContext.startActivity(intent);
			break;
		case R.id.collection_img:
			// "0", null or "null" means no favorite exists yet. Any other value is the favorite id, which
			// reuqestCollectionDelete passes to the server.
			if (bean.getIsFavorite() == null || bean.getIsFavorite().equals("0") || bean.getIsFavorite().equals("null")) {// 添加我的喜欢
				reuqestCollectionAdd();
			} else {
				reuqestCollectionDelete();
			}
			break;
		case R.id.share_img:// 分享
			postShare();
			break;

		default:
			break;
		}
	}
	
	private void postShare() {
		// The first picture is used as the share image, or no picture when the list is empty.
		String imagePath = bean.getPictureUrl().isEmpty() ? null : bean.getPictureUrl().get(0).getSourceFilePath();
		// ShareUtil receives share_number and this activity as callback; success below then raises
		// the count on that view.
		ShareUtil.getShare(mContext, bean.getContent(),imagePath,bean.getShowID(),"2",share_number,0,this);
	}

	private void reuqestCollectionAdd() {
		// The favorite is added with type "2" and the post id, and the reply arrives in mHandler
		// as MEMBER_FAVORITES_ADD.
		if (SharepreferenceUtil.checkLogin(mContext)) {
			String token = SharepreferenceUtil.getUserAccessToken(mContext);
			HttpUtilNew.getInstents(mContext).getMemberFavoritesAdd(mContext, token, "2",bean.getShowID(),mHandler);
		}
	}

	private void reuqestCollectionDelete() {
		// Deleting sends the favorite id held in isFavorite, not the post id.
		if (SharepreferenceUtil.checkLogin(mContext)) {
			String token = SharepreferenceUtil.getUserAccessToken(mContext);
			HttpUtilNew.getInstents(mContext).getMemberFavoritesDelete(
					mContext, token, bean.getIsFavorite(),mHandler);
		}
	}
	
	/**
	 * No login check is made here; both callers in onClick check first. The counter and icon are
	 * passed along so the reply updates the pair that was tapped.
	 */
	private void reuqestPraiseAdd(String praise,TextView number,ImageView smile_img) {
		String token = SharepreferenceUtil.getUserAccessToken(mContext);
		HttpUtilNew.getInstents(mContext).getShowTimePraiseAdd(mContext, token, bean.getShowID(), praise,number,smile_img, handler);
	}

	/**
	 * 添加、取消我的喜欢
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			// Each reply here carries a bean in msg.obj; other message types are ignored apart
			// from ERROR, which shows a network toast.
			switch (msg.what) {
			case HttpUtilNew.MEMBER_FAVORITES_ADD:// 添加我的喜欢
				if (msg != null) {
					BaseDataBean basebean = (BaseDataBean) msg.obj;
					// On success the server's data becomes the new isFavorite value, so the next
					// tap deletes. For example, favoriteCount "4" becomes "5".
					if (basebean.success.equals("true")) {
						collection_img.setImageResource(R.drawable.collection_pre);
						bean.setIsFavorite(basebean.getData());
						bean.setFavoriteCount(String.valueOf(Integer.parseInt(bean.getFavoriteCount()) + 1));
						like_number.setText(bean.getFavoriteCount());
						T.showShort(mContext, "添加喜欢成功");
					} else if (basebean != null) {
						T.showShort(mContext, basebean.getErrorMessage());
					}
				}
				break;
			case HttpUtilNew.MEMBER_FAVORITES_DELETE:// 取消我的喜欢
				if (msg != null) {
					BaseBean basebean = (BaseBean) msg.obj;
					if (basebean.success.equals("true")) {
						// The count drops by one, for example "5" to "4", and isFavorite is reset
						// to "0" so the next tap adds again.
						bean.setFavoriteCount(String.valueOf(Integer.parseInt(bean.getFavoriteCount()) - 1));
						like_number.setText(bean.getFavoriteCount());
						collection_img.setImageResource(R.drawable.collection_nor);
						bean.setIsFavorite("0");
						T.showShort(mContext, "取消喜欢成功");
					} else if (basebean != null) {
						T.showShort(mContext, basebean.getErrorMessage());
					}
				}
				break;
			case HttpUtilNew.ERROR:
				T.showShort(mContext, "网络异常");
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 点赞，点踩结果及GIF图加载
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			// Vote replies put their result in the message Bundle and the views in msg.obj, while
			// GIF_FILE puts everything in msg.obj.
			switch (msg.what) {
			case HttpUtilNew.SHOWTIME_PRAISE_ADD:{
				// The Bundle carries the server reply under "bean" and the vote sent under
				// "praiseType", "1" for like and "2" for dislike.
				Bundle bundle_joke_praise = msg.getData();
				if (bundle_joke_praise != null) {
					BaseBean basebean = (BaseBean) bundle_joke_praise.getSerializable("bean");
					String praiseType = bundle_joke_praise.getString("praiseType");
					if(basebean.success.equals("true")){
						// The vote is written to JokePraiseDao once the server accepts it. The second
						// argument "1" is the same in both calls, so lookup and update use the same key.
						if(JokePraiseDao.isHavePraise(bean.getShowID(), "1")){//已有此id的记录则更新，否则新增
							JokePraiseDao.updatePraise(bean.getShowID(), "1", praiseType);
						}else{
							JokePraiseDao.insertData(bean.getShowID(), "1", praiseType);
						}
						// msg.obj is the Object[] of {counter TextView, icon ImageView} that
						// reuqestPraiseAdd passed to HttpUtilNew.
						Object[] object_praise = (Object[]) msg.obj;
						TextView number = (TextView) object_praise[0];
						ImageView smile_img = (ImageView) object_praise[1];
						// For example, a like with goodCount "7" shows "8" and sets isPraise to
						// "1", which blocks further votes in onClick.
						if(praiseType.equals("1")){//点赞
							bean.setGoodCount(String.valueOf(Integer.parseInt(bean.getGoodCount()) + 1));
							bean.setIsPraise("1");
							number.setText(bean.getGoodCount());
							
							smile_img.setImageResource(R.drawable.smile_pre);
						}else if(praiseType.equals("2")){//点踩
							bean.setBadCount(String.valueOf(Integer.parseInt(bean.getBadCount()) + 1));
							bean.setIsPraise("2");
							number.setText(bean.getBadCount());
							
							smile_img.setImageResource(R.drawable.smile_no_pre);
						}
					}else{
						T.showShort(mContext, basebean.getErrorMessage());
					}
				}
			}break;
			case HttpUtilNew.GIF_FILE:{
				// msg.obj holds {GifImageView, File}: the view to fill and the downloaded GIF. A
				// decode failure leaves the view with no drawable.
				Object[] object = (Object[]) msg.obj;
				GifImageView gif_img = (GifImageView) object[0];
				File file = (File) object[1];
				GifDrawable gifFromFile  = null;
				try {
					gifFromFile = new GifDrawable(file);
				} catch (IOException e) {
					e.printStackTrace();
				}
				gif_img.setImageDrawable(gifFromFile);
			}
			break;
			default:
				break;
			}
		}
	};

	/**
	 * Returns true only for text of at least five characters. Blank text returns false with no
	 * message. The length is taken before trimming, so "  ab  " (six characters) passes, while
	 * "abc" shows the toast and fails.
	 */
	private boolean isNoNull() {
		boolean isNoNull = false;
		String conent = commint_edit_text.getText().toString();
		if (conent.trim().equals("")) {
			// 什么也不做,
		} else {
			if (conent.length() < 5) {
				T.showLong(mContext, "评论字数需要不少于五个字哦！");
			} else {
				isNoNull = true;
			}
		}
		return isNoNull;
	}
	
	/**
	 * Fades an image in over 500 ms the first time a URI loads successfully. Later loads of the
	 * same URI show at once.
	 */
	private  static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		/**
		 * Static, so the record of shown URIs is shared by every instance and lasts for the whole
		 * process. Entries are only added, never removed. The synchronized wrapper makes each
		 * contains and add call thread-safe on its own.
		 */
		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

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
	 * ShareUtil calls this after a share. The TextView argument is the share_number view passed in
	 * postShare.
	 */
	@Override
	public void success(String id, TextView share_number,
			int position) {
		// For example, a shareCount of "2" becomes "3" and is shown on the view ShareUtil passes
		// back. The id and position arguments are not used here.
		bean.setShareCount(String.valueOf(
				Integer.parseInt(bean.getShareCount()) + 1));
		share_number.setText(bean.getShareCount());
	}
	
}
