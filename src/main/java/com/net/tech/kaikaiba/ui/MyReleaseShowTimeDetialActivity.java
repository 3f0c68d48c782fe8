/*
 * Shows one ShowTime post, passed in as the "bean" intent extra: the author's avatar, nickname,
 * time, text, rank badge, a stack of content pictures and the vote, comment, favourite and share
 * counters. onCreate runs initView before initData, because initData writes into the views and
 * uses the image options that initView creates. The vote, favourite and share clicks are blocked
 * unless the post's status is "1". They send requests through HttpUtilNew, and the replies come
 * back on mHandler (favourites) or handler (votes and downloaded GIFs). Both handlers update the
 * shared bean and the matching views, so the bean's counters and flags always mirror what is on
 * screen.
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
import com.net.tech.kaikaiba.bean.ReleaseShowTimeBean;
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
 * Acts as the click listener for the icons it wires in initView, and as the share callback that
 * postShare hands to ShareUtil.
 */
public class MyReleaseShowTimeDetialActivity extends BaseActivity implements
		View.OnClickListener, ShareSuccessCallBack{

	private ImageView showtime_member_icon_img;
	private TextView showtime_member_nickname;
	private TextView show_time_member_release_time;
	private TextView showtime_member_content_word;
	private LinearLayout showtime_display_img_list_layout;// 所有图片展示的布局
	private ImageView smile_img;//顶的图标
	private ImageView smile_no_img;//踩的图标
	private ImageView comment_img;//评论按钮
	private ImageView collection_img;//收藏按钮
	private ImageView share_img;//分享按钮
	private TextView smile_number;//顶
	private TextView smile_no_number;//踩
	private TextView comment_number;//评论
	private TextView like_number;//收藏
	private TextView share_number;//分享
	private EditText commint_edit_text;//评论内容
	private Button commint_but;//发送评论
	private Context mContext;
	private ReleaseShowTimeBean bean;
	private SmileDetailAdapter adapter;
	private List<CommentBean> list=new ArrayList<>();
	private int isRefresh = 0;
	private int isMore = 1;
	private int thisPage = 1;
	private int maxPage = 1;
	private TextView rank_lv;
	private String from;
	private DisplayImageOptions optionsIcon;// 头像的显示配置
	private DisplayImageOptions optionsImage;// 内容图片的显示配置
	/**
	 * A single listener instance serves the avatar and every content picture, so they all share
	 * the fade-in-once rule of AnimateFirstDisplayListener.
	 */
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();


	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_showtime_detial);
		mContext = this;
		initActionBar();
		initView();
		initData();
	}

	/**
	 * Fills the screen from the bean in the intent; when no bean was passed, every view keeps its
	 * layout default.
	 */
	private void initData() {
		//初始化数据库
		JokePraiseDao.init(mContext);
		bean = (ReleaseShowTimeBean) getIntent().getSerializableExtra("bean");
		if(bean!=null){
			ImageLoader.getInstance().displayImage(bean.getSmallPhotoUrl(), showtime_member_icon_img, optionsIcon, animateFirstListener);
			showtime_member_nickname.setText(bean.getNickname());
			show_time_member_release_time.setText(bean.getCreatedDateDescr());
			showtime_member_content_word.setText(bean.getContent());
			displayContentImg(bean.getPictureUrl());
			// isPraise "1" marks an earlier up vote and "2" a down vote; any other value leaves
			// both icons unselected.
			if(bean.getIsPraise().equals("1")){
				smile_img.setImageResource(R.drawable.smile_pre);
			}else if(bean.getIsPraise().equals("2")){
				smile_no_img.setImageResource(R.drawable.smile_no_pre);
			}
			// Counts as favourited only when the value is non-null and is neither "0" nor the
			// literal text "null"; onClick uses the reverse test to choose between add and delete.
			if(bean.getIsFavorite()!=null && !(bean.getIsFavorite().equals("0")) && !(bean.getIsFavorite().equals("null"))){
				collection_img.setImageResource(R.drawable.collection_pre);
			}
			// A rank ID of 3 shows as "Lv.3", with a background colour chosen from the same ID.
			rank_lv.setText("Lv."+bean.getRankID());
			rank_lv.setBackgroundColor(SystemConfiguration.getAccountLvBg(bean.getRankID(),mContext));
			setIconImgClick(showtime_member_icon_img,bean.getCreatedBy());
			// The counters arrive as strings and are shown as they are; the handlers later parse
			// them with Integer.parseInt to add or subtract one.
			smile_no_number.setText(bean.getBadCount());
			smile_number.setText(bean.getGoodCount());
			comment_number.setText(bean.getCommentsCount());
			like_number.setText(bean.getFavoriteCount());
			share_number.setText(bean.getShareCount());
		}
	}
	/**
	 * Tapping the avatar opens PersionActivityNew and passes the author's ID under the "smileid"
	 * key.
	 */
	private void setIconImgClick(ImageView member_icon_img, final String createdBy) {
		member_icon_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,PersionActivityNew.class);
				intent.putExtra("smileid", createdBy);
				mContext.startActivity(intent);
			}
		});
	}
	/**
	 * 展示内容里面的图片
	 * @param pictureUrl
	 */
	private void displayContentImg(List<ReleaseShowTimeBean.ReleaseShowTimeFileInfo> pictureUrl) {
		// Adds one row per picture, in list order. Each row is full width, and its height comes
		// from getHeight with the current screen width, so the space is reserved before the image
		// loads. An empty list adds no rows.
		for(int i = 0;i<pictureUrl.size();i++){
			int width = ((Activity) mContext).getWindowManager().getDefaultDisplay().getWidth();
			ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.FILL_PARENT, pictureUrl.get(i).getHeight(width));
			View view = getView(pictureUrl.get(i).getSourceFilePath());
			showtime_display_img_list_layout.addView(view,params);
		}
	}

	/**
	 * Inflates one picture row and hides its delete button, which has no use on this read-only
	 * screen.
	 */
	private View getView(String path) {
		View view = LinearLayout.inflate(mContext, R.layout.item_show_time_release, null);
		GifImageView imageView = (GifImageView) view.findViewById(R.id.release_photo_img);
		ImageView cancle_but = (ImageView) view.findViewById(R.id.delete_but);
		cancle_but.setVisibility(View.GONE);
		// The test is case-sensitive on the path's end, so a path ending in "GIF" goes through
		// ImageLoader instead.
		if(path.endsWith("gif")){
			// When a file comes back straight away, it is decoded here. The handler is passed
			// along so that a GIF_FILE message can later set the drawable on this same view.
			File file = HttpUtilNew.getInstents(mContext).getFileByByte(mContext, path, 0,imageView,handler);
			if(file!=null){
				GifDrawable gifFromFile = null;
				try {
					// If decoding throws, gifFromFile stays null and the view is given a null
					// drawable.
					gifFromFile = new GifDrawable(file);
				} catch (IOException e) {
					e.printStackTrace();
				}
				imageView.setImageDrawable(gifFromFile);
			}
		}else{
			ImageLoader.getInstance().displayImage(path, imageView, optionsImage, animateFirstListener);
		}
		return view;
	}

	private void initView() {
		// title and backImg come from BaseActivity. Routing back through this class sends it to
		// the title_back_but_layout case of onClick.
		title.setText("ShowTime详情");
		backImg.setOnClickListener(this);
		showtime_member_icon_img =(ImageView) findViewById(R.id.showtime_member_icon_img);
		showtime_member_nickname =(TextView) findViewById(R.id.showtime_member_nickname);
		show_time_member_release_time =(TextView) findViewById(R.id.show_time_member_release_time);
		showtime_member_content_word =(TextView) findViewById(R.id.showtime_member_content_word);
		showtime_display_img_list_layout =(LinearLayout) findViewById(R.id.showtime_display_img_list_layout);
		
		smile_img =(ImageView) findViewById(R.id.smile_img);
		smile_no_img =(ImageView) findViewById(R.id.smile_no_img);
		comment_img =(ImageView) findViewById(R.id.comment_img);
		collection_img =(ImageView) findViewById(R.id.collection_img);
		share_img =(ImageView) findViewById(R.id.share_img);
		
		smile_number =(TextView) findViewById(R.id.smile_number);
		smile_no_number =(TextView) findViewById(R.id.smile_no_number);
		comment_number =(TextView) findViewById(R.id.comment_number);
		like_number =(TextView) findViewById(R.id.like_number);
		share_number =(TextView) findViewById(R.id.share_number);
		rank_lv =(TextView) findViewById(R.id.rank_lv);
		smile_img.setOnClickListener(this);
		smile_no_img.setOnClickListener(this);
		comment_img.setOnClickListener(this);
		collection_img.setOnClickListener(this);
		share_img.setOnClickListener(this);

		// RGB_565 uses two bytes per pixel instead of four, and IN_SAMPLE_INT decodes at a reduced
		// power-of-two size; both keep memory use down for avatars.
		optionsIcon = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_icon) // 设置图片下载期间显示的图片
				.showImageForEmptyUri(R.drawable.default_icon) // 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.default_icon) // 设置图片加载或解码过程中发生错误显示的图片
				.bitmapConfig(Bitmap.Config.RGB_565)// 设置图片的解码类型
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)// 设置图片的缩放方式
				.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
				.cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
				.considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
				.build(); // 构建完成

		// Same settings as optionsIcon, including the default_icon placeholder, but kept as its
		// own instance for the content pictures.
		optionsImage = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_icon) // 设置图片下载期间显示的图片
				.showImageForEmptyUri(R.drawable.default_icon) // 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.default_icon) // 设置图片加载或解码过程中发生错误显示的图片
				.bitmapConfig(Bitmap.Config.RGB_565)// 设置图片的解码类型
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)// 设置图片的缩放方式
				.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
				.cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
				.considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
				.build(); // 构建完成
	}

	@Override
	public void onClick(View v) {
		// For vote, favourite and share, a status other than "1" shows the not-yet-reviewed toast
		// and sends nothing.
		switch (v.getId()) {
			case R.id.title_back_but_layout:
				finish();
				break;

			case R.id.smile_no_img:
				if(bean.getStatus().equals("1")){
					// A down vote also needs a logged-in user and isPraise "0". Once a vote
					// succeeds, handler sets isPraise to "1" or "2", so later clicks on either
					// icon do nothing.
					if(SharepreferenceUtil.checkLogin(mContext) && bean.getIsPraise().equals("0")){
						// The count view and icon are passed along so the SHOWTIME_PRAISE_ADD
						// reply can update exactly these two views.
						reuqestPraiseAdd("2",smile_no_number,smile_no_img);
					}
				}else{
					T.showShort(mContext, "您发布的信息还未审核通过，暂时无法进行操作，上传视频试试你的手气");
				}
				break;

			case R.id.collection_img:
				if(bean.getStatus().equals("1")){
					// "0", "null" or no value means not collected, so the click adds. Any other value
					// is the stored favourite value and is used to delete.
					if(bean.getIsFavorite()==null || bean.getIsFavorite().equals("0") || bean.getIsFavorite().equals("null")){
						reuqestCollectionAdd();
					}else{
						reuqestCollectionDelete();
					}
				}else{
					T.showShort(mContext, "您发布的信息还未审核通过，暂时无法进行操作，上传视频试试你的手气");
				}
				break;

			case R.id.comment_img:
				// Opening comments is not blocked by status; the status is passed on so the
				// comment screen can apply its own check.
				Intent intent = new Intent(mContext, ShowTimeDetialCommentActivity.class);
				intent.putExtra("id",bean.getShowID());
				intent.putExtra("status",bean.getStatus());
				mContext.startActivity(intent);
				break;

			case R.id.share_img:
				if(bean.getStatus().equals("1")){
					postShare();
				}else{
					T.showShort(mContext, "您发布的信息还未审核通过，暂时无法进行操作，上传视频试试你的手气");
				}
				break;

			case R.id.smile_img:
				if(bean.getStatus().equals("1")){
					// The same once-only rule as the down vote, using type "1" with the up-vote
					// count and icon.
					if(SharepreferenceUtil.checkLogin(mContext) && bean.getIsPraise().equals("0")){
						reuqestPraiseAdd("1",smile_number,smile_img);
					}
				}else{
					T.showShort(mContext, "您发布的信息还未审核通过，暂时无法进行操作，上传视频试试你的手气");
				}
				break;

		}
	}
	/**
	 * 分享
	 */
	private void postShare() {
		// Sharing uses the first picture, or no picture when the post has none. share_number is
		// handed over and comes back in success().
		String imagePath = bean.getPictureUrl().isEmpty() ? null : bean.getPictureUrl().get(0).getSourceFilePath();
		ShareUtil.getShare(mContext,bean.getContent(),imagePath,bean.getShowID(),"1",share_number,0,this);
	}
	/**
	 * 请求收藏添加
	 */
	private void reuqestCollectionAdd() {
		// Sends the request only when checkLogin returns true. The reply arrives on mHandler as
		// MEMBER_FAVORITES_ADD.
		if(SharepreferenceUtil.checkLogin(mContext)){
			String token = SharepreferenceUtil.getUserAccessToken(mContext);
			HttpUtilNew.getInstents(mContext).getMemberFavoritesAdd(mContext, token, "2", bean.getShowID(), mHandler);
		}
	}

	/**
	 * 请求收藏删除
	 */
	private void reuqestCollectionDelete() {
		if(SharepreferenceUtil.checkLogin(mContext)){
			String token = SharepreferenceUtil.getUserAccessToken(mContext);
			// The favourite ID sent here is the value stored from the add reply's data; it is not
			// the post ID.
			HttpUtilNew.getInstents(mContext).getMemberFavoritesDelete(mContext, token, bean.getIsFavorite(), mHandler);
		}
	}

	/**
	 * 请求顶/踩添加
	 */
	private void reuqestPraiseAdd(String praiseType,TextView number , ImageView smile_img) {
		// No login check here because both callers have already passed checkLogin.
		String token = SharepreferenceUtil.getUserAccessToken(mContext);
		HttpUtilNew.getInstents(mContext).getShowTimePraiseAdd(mContext, token, bean.getShowID(), praiseType,number,smile_img, handler);
	}

	/**
	 * 检测评论输入框是否为空
	 */
	private boolean isNoNull() {
		boolean flag = false;
		String conent = commint_edit_text.getText().toString();
		if(!(conent.trim().equals(""))){
			flag = true;
			if(conent.length()<5){
				T.showLong(mContext, "评论字数需要不少于五个字哦！");
				flag = false;
			}
		}
		return flag;
	}
	/**
	 * Handles the favourite replies. msg.obj is a BaseDataBean for an add and a BaseBean for a
	 * delete.
	 */
	private Handler mHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				// 添加收藏
				case HttpUtilNew.MEMBER_FAVORITES_ADD:
					if(msg!=null){
						BaseDataBean basebean = (BaseDataBean) msg.obj;
						// On success the reply's data is kept as isFavorite so a later delete can
						// name it, and the count goes up by one, for example "4" to "5".
						if(basebean.success.equals("true")){
							collection_img.setImageResource(R.drawable.collection_pre);
							bean.setIsFavorite(basebean.getData());
							bean.setFavoriteCount((Integer.parseInt(bean.getFavoriteCount())+1)+"");
							like_number.setText(bean.getFavoriteCount());

							T.showShort(mContext, "添加喜欢成功");
						}else{
							if(basebean!=null){
								T.showShort(mContext, basebean.getErrorMessage());
							}
						}
					}
					break;

				// 删除收藏
				case HttpUtilNew.MEMBER_FAVORITES_DELETE:
					if(msg!=null){
						BaseBean basebean = (BaseBean) msg.obj;
						// On success the count goes down by one and isFavorite is reset to "0", so
						// the next click on the icon adds a favourite again.
						if(basebean.success.equals("true")){
							collection_img.setImageResource(R.drawable.collection_nor);
							bean.setFavoriteCount((Integer.parseInt(bean.getFavoriteCount())-1)+"");
							like_number.setText(bean.getFavoriteCount());
							collection_img.setImageResource(R.drawable.collection_nor);
							bean.setIsFavorite("0");
							T.showShort(mContext, "取消喜欢成功");
						}else{
							if(basebean!=null){
								T.showShort(mContext, basebean.getErrorMessage());
							}
						}
					}
					break;
			}
		};
	};
	/**
	 * Handles downloaded GIF files and vote replies, both sent by HttpUtilNew.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler =new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				// gif 文件下载完成
				case HttpUtilNew.GIF_FILE:
					// msg.obj holds the target GifImageView at index 0 and the downloaded File at
					// index 1, in the order getView expects.
					Object[] resObj = (Object[]) msg.obj;
					GifImageView gif_img = (GifImageView) resObj[0];
					File file = (File) resObj[1];
					GifDrawable gifFromFile = null;
					try {
						gifFromFile = new GifDrawable(file);
					} catch (IOException e) {
						e.printStackTrace();
					}
					gif_img.setImageDrawable(gifFromFile);
					break;
				// 顶/踩结果
				case HttpUtilNew.SHOWTIME_PRAISE_ADD:
					// The reply bean and the vote type arrive in the message's Bundle, while the
					// two views that were passed in come back in msg.obj.
					Bundle bundle_joke_praise = msg.getData();
					if(bundle_joke_praise!=null){
						BaseBean basebean = (BaseBean) bundle_joke_praise.getSerializable("bean");
						String praiseType = bundle_joke_praise.getString("praiseType");

						if(basebean.success.equals("true")){
							Object[] object_praise = (Object[]) msg.obj;
							TextView number =(TextView) object_praise[0];
							ImageView smile_img =(ImageView) object_praise[1];
							// Type "1" adds to goodCount and type "2" to badCount, for example
							// "12" to "13". Setting isPraise in the same step locks out further
							// votes in onClick.
							if(praiseType.equals("1")){
								bean.setGoodCount((Integer.parseInt(bean.getGoodCount())+1)+"");
								bean.setIsPraise("1");
								number.setText(bean.getGoodCount());
								smile_img.setImageResource(R.drawable.smile_pre);
							}else if(praiseType.equals("2")){
								bean.setBadCount((Integer.parseInt(bean.getBadCount())+1)+"");
								bean.setIsPraise("2");
								number.setText(bean.getBadCount());
								smile_img.setImageResource(R.drawable.smile_no_pre);
							}
						}else{
							// On failure the counts and icons stay as they were, and the server's
							// error message is shown.
							T.showShort(mContext, basebean.getErrorMessage());
						}
					}
					break;
			}
		}
	};
	@Override
	public void success(String id, TextView share_number, int position) {
		// The share count is incremented, for example "7" to "8", and written into the TextView
		// that postShare handed to ShareUtil; the id and position arguments are ignored.
		bean.setShareCount((Integer.parseInt(bean.getShareCount())+1)+"");
		share_number.setText(bean.getShareCount());
	}
	/**
	 * Fades an image in over 500 ms only the first time its URI finishes loading. The list is
	 * static and synchronized, so it is shared by every instance and outlives this activity, and
	 * later loads of the same URI show with no animation.
	 */
	private static class AnimateFirstDisplayListener extends
			SimpleImageLoadingListener {
		static final List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());
		
		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			// A null bitmap means nothing was decoded, so nothing is recorded and the URI can
			// still fade in on a later successful load.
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
}
