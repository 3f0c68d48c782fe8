/*
 * Shows one ShowTime post, passed in the launching Intent as a serialized ShowTimeBean under
 * "bean", with the author header, the text, a vertical stack of pictures and the praise,
 * complaint, comment, favorite and share counters. Taps on the counters start network calls
 * through HttpUtilNew, and their results come back as messages to mHandler. mHandler then updates
 * both the bean and the matching view, so the bean holds the current counts and flags that later
 * taps read. GIF pictures take a separate path through the second handler. A completed share comes
 * back through the success callback.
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
import com.net.tech.kaikaiba.bean.ShowTimeBean;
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

public class ShowTimeDetialActivity extends BaseActivity implements View.OnClickListener,ShareSuccessCallBack { 

	private Context mContext;
	private ImageView showtime_member_icon_img,smile_img,smile_no_img,comment_img,collection_img,share_img;
	private TextView showtime_member_nickname,show_time_member_release_time,showtime_member_content_word;
	private TextView smile_number,smile_no_number,comment_number,share_number,like_number;
	private LinearLayout showtime_display_img_list_layout;
	private ShowTimeBean bean;
	//点击评论显示的评论列表
	private Button commint_but;
	private EditText commint_edit_text;
	private DisplayImageOptions optionsIcon,optionsImage;
	private List<CommentBean> list = new ArrayList<CommentBean>();
	private SmileDetailAdapter adapter;
	private TextView rank_lv;
	
	private int isRefresh = 0,isMore = 1,thisPage = 1,maxPage = 1;
	/**
	 * Shared by the avatar and every picture so that each image fades in the first time its URI
	 * finishes loading.
	 */
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();	
	private String from;
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_showtime_detial);
		mContext = this;	
		initActionBar();
		// initView must run before initData, because initData writes into the views that initView
		// looks up and uses the display options it builds; in the reverse order those fields would
		// still be null.
		initView();
		initData();
	 }
	
	/**
	 * Fills the page from the bean extra. When the extra is absent, the views keep their layout
	 * defaults and the avatar gets no click listener.
	 */
	private void initData() {
		JokePraiseDao.init(mContext);
		bean = (ShowTimeBean) getIntent().getSerializableExtra("bean");
		if(bean != null){
			ImageLoader.getInstance().displayImage(bean.getSmallPhotoUrl(), showtime_member_icon_img, optionsIcon, animateFirstListener);
			showtime_member_nickname.setText(bean.getNickname());
			show_time_member_release_time.setText(bean.getCreatedDateDescr());
			showtime_member_content_word.setText(bean.getContent());
			displayContentImg(bean.getPictureUrl());
			// "1" highlights praise and "2" highlights complaint. Any other value, such as "0",
			// leaves both icons normal, and onClick accepts a new vote only while the value is
			// "0".
			if(bean.getIsPraise().equals("1")){//1为点赞
				smile_img.setImageResource(R.drawable.smile_pre);
			}else if(bean.getIsPraise().equals("2")){//2为吐槽
				smile_no_img.setImageResource(R.drawable.smile_no_pre);
			}
			// Null, "0" or the literal string "null" mean not favorited. Any other value counts as
			// favorited and is the identifier that reuqestCollectionDelete later sends to remove
			// the favorite.
			if(bean.getIsFavorite() != null && !bean.getIsFavorite().equals("0") && !bean.getIsFavorite().equals("null") ){
				collection_img.setImageResource(R.drawable.collection_pre);
			}
			rank_lv.setText("Lv."+bean.getRankID());
			// SystemConfiguration picks the badge background color from the rank id.
			rank_lv.setBackgroundColor(SystemConfiguration.getAccountLvBg(bean.getRankID(),mContext));
			final String createdBy = bean.getCreatedBy();
			setIconImgClick(showtime_member_icon_img, createdBy);
			// The counts are strings shown exactly as the bean holds them. The handlers later
			// parse them as ints to add or subtract one.
			smile_no_number.setText(bean.getBadCount());
			smile_number.setText(bean.getGoodCount());
			comment_number.setText(bean.getCommentsCount());
			like_number.setText(bean.getFavoriteCount());
			share_number.setText(bean.getShareCount());			
		}
	}

	/**
	 * Tapping the avatar opens PersionActivityNew with the author's id under the "smileid" extra.
	 */
	private void setIconImgClick(ImageView member_icon_img,
			final String createdBy) {
		member_icon_img.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,com.net.tech.kaikaiba.ui.PersionActivityNew.class);
				intent.putExtra("smileid", createdBy);
				mContext.startActivity(intent);
			}
		});
	}
	
	/**
	 * Adds one full-width row per picture, in list order. Each row's height is what getHeight
	 * returns for the current screen width. An empty list adds nothing.
	 */
	private void displayContentImg(List<ShowTimeBean.ShowTimeFileInfo> pictureUrl) {
		for(int i = 0 ;i < pictureUrl.size();i ++){
			int width = ((Activity)mContext).getWindowManager().getDefaultDisplay().getWidth();
			ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, pictureUrl.get(i).getHeight(width));
			showtime_display_img_list_layout.addView(getView(pictureUrl.get(i).getSourceFilePath()),params);
		}
	}

	/**
	 * Receives GIF_FILE messages whose obj is a two-element array, the target GifImageView then
	 * the downloaded File, and decodes the file into a GifDrawable. If decoding throws, the
	 * drawable stays null and the view is given null.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case HttpUtilNew.GIF_FILE:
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
			}
		};
	};
	
	/**
	 * Inflates one picture item and hides its delete button, since this page is read-only. A path
	 * ending in "gif" (case-sensitive) goes through HttpUtilNew as a file so it can animate; any
	 * other path goes to ImageLoader as a bitmap.
	 */
	private View getView(final String path) {
		View view = LinearLayout.inflate(mContext, R.layout.item_show_time_release, null);
		final GifImageView imageView = (GifImageView) view.findViewById(R.id.release_photo_img);
		ImageView delete_but_img = (ImageView) view.findViewById(R.id.delete_but);
		delete_but_img.setVisibility(View.GONE);
			if(path.endsWith("gif")){
				// A non-null file is decoded right here. Otherwise the image view and the handler
				// passed along are what the GIF_FILE case uses to fill the view later.
				File file = HttpUtilNew.getInstents(mContext).getFileByByte(mContext,path,0,imageView,handler);
				if(file != null){
					GifDrawable gifFromFile = null;
					try {
						gifFromFile = new GifDrawable(file);
					} catch (IOException e) {
						e.printStackTrace();
					}
					imageView.setImageDrawable(gifFromFile);				
				}
			}else{
				ImageLoader.getInstance().displayImage(path, imageView, optionsImage, animateFirstListener);
			}
	
		// Every picture, GIF or not, opens ImagePagerFragment with its own URL under "url".
		setImageOnClick(imageView, path);
		return view;
	}
	
	private void setImageOnClick(final ImageView imageView,final String path) {
		imageView.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, ImagePagerFragment.class);
				intent.putExtra("url", path);
				mContext.startActivity(intent);
			}
		});
	}


	/**
	 * Binds the title, back action, counter views and click targets, then builds the two image
	 * option sets.
	 */
	private void initView() {
		title.setText("ShowTime详情");
		backImg.setOnClickListener(this);
		
		showtime_member_icon_img = (ImageView) findViewById(R.id.showtime_member_icon_img);
		showtime_member_nickname = (TextView) findViewById(R.id.showtime_member_nickname);
		show_time_member_release_time = (TextView) findViewById(R.id.show_time_member_release_time);
		showtime_member_content_word = (TextView) findViewById(R.id.showtime_member_content_word);
		showtime_display_img_list_layout = (LinearLayout) findViewById(R.id.showtime_display_img_list_layout);
		smile_img = (ImageView) findViewById(R.id.smile_img);//赞
		smile_no_img = (ImageView) findViewById(R.id.smile_no_img);//槽
		comment_img = (ImageView) findViewById(R.id.comment_img);//评论
		collection_img = (ImageView) findViewById(R.id.collection_img);//喜欢
		share_img = (ImageView) findViewById(R.id.share_img);//分享
		rank_lv = (TextView) findViewById(R.id.rank_lv);
		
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
		
		//默认图片options
		optionsIcon = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.icon_default_img) // resource 或者drawable
		.showImageForEmptyUri(R.drawable.icon_default_img) // resource 或者drawable
		.showImageOnFail(R.drawable.icon_default_img) // resource 或者drawable
		.bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT) // 设置图片缩放方式
		.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
		.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
		.considerExifParams(true)
		.build();
		// Same decoding and caching settings as optionsIcon; only the placeholder shown while
		// loading, for an empty URI or on failure differs.
		optionsImage = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.default_img) // resource 或者drawable
		.showImageForEmptyUri(R.drawable.default_img) // resource 或者drawable
		.showImageOnFail(R.drawable.default_img) // resource 或者drawable
		.bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT) // 设置图片缩放方式
		.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
		.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
		.considerExifParams(true)
		.build();
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.title_back_but_layout://返回
			finish();
			break;
		case R.id.smile_img://点赞
			// A vote is sent only when the user is logged in and has not yet voted. After either
			// vote, isPraise is no longer "0", so both buttons ignore further taps.
			if(SharepreferenceUtil.checkLogin(mContext) && bean.getIsPraise().equals("0")){
					reuqestPraiseAdd("1",smile_number,smile_img);
			}
			break;
		case R.id.smile_no_img://吐槽
			if(SharepreferenceUtil.checkLogin(mContext) && bean.getIsPraise().equals("0")){
				reuqestPraiseAdd("2",smile_no_number,smile_no_img);
			}
			break;
		case R.id.comment_img://评论
			// Comments are shown in a separate activity that receives the show id under "id".
			Intent intent = new Intent(mContext,ShowTimeDetialCommentActivity.class);
			intent.putExtra("id", bean.getShowID());
			mContext.startActivity(intent);
			break;
		case R.id.collection_img://喜欢
			// "0", "null" or null toggles to add. Any other value toggles to delete.
			if(bean.getIsFavorite() == null || bean.getIsFavorite().equals("0") || bean.getIsFavorite().equals("null")){
				reuqestCollectionAdd();
			}else{
				reuqestCollectionDelete();
			}
			break;
		case R.id.share_img://分享
			postShare();
			break;
	}
	}
	
	private void postShare(){
		// The share uses the first picture only, or no picture when the list is empty.
		String imagePath = bean.getPictureUrl().isEmpty() ? null : bean.getPictureUrl().get(0).getSourceFilePath();
		// Passes share_number and this, so that success() can update that same view when the share
		// completes.
		ShareUtil.getShare(mContext, bean.getContent(), imagePath, bean.getShowID(), "1", share_number, 0,this);
	}

	/**
	 * 喜欢
	 */
	private void reuqestCollectionAdd() {
		// Sends type "2" with the show id. The result arrives in mHandler as MEMBER_FAVORITES_ADD.
		if(SharepreferenceUtil.checkLogin(mContext)){
			String token = SharepreferenceUtil.getUserAccessToken(mContext);
			HttpUtilNew.getInstents(mContext).getMemberFavoritesAdd(mContext,token,"2",bean.getShowID(),mHandler);
		}
	}
	
	/**
	 * 不喜欢
	 */
	private void reuqestCollectionDelete() {
		if(SharepreferenceUtil.checkLogin(mContext)){
			String token = SharepreferenceUtil.getUserAccessToken(mContext);
			// The stored isFavorite value is sent as the key of the favorite record to remove. The
			// result arrives as MEMBER_FAVORITES_DELETE.
			HttpUtilNew.getInstents(mContext).getMemberFavoritesDelete(mContext,token,bean.getIsFavorite(),mHandler);
		}
	}
	
	/**
	 * 赞和槽
	 */
	private void reuqestPraiseAdd(String praiseType,TextView tv,ImageView view) {
			// No login check here, because both callers in onClick check before calling. The count
			// view and icon are passed along so they come back in the result message.
			String token = SharepreferenceUtil.getUserAccessToken(mContext);
			HttpUtilNew.getInstents(mContext).getShowTimePraiseAdd(mContext, token, bean.getShowID(),praiseType, tv, view, mHandler);
	}
	
	/**
	 * 验证评论内容
	 */
	private boolean isNoNull() {
		String conent = commint_edit_text.getText().toString();
		if(conent.trim().equals("")){
			return false;
		}
		if(conent.length() < 5){
			T.showLong(mContext, "评论字数需要不少于五个字哦！");
			return false;
		}		
		return true;
	}
	
	
	 /**
	  * Applies the results of favorite add, favorite delete and praise requests to the bean and
	  * the views on the main thread.
	  */
	 private Handler mHandler = new Handler() {

	       @Override

	       public void handleMessage(Message msg) {

	           super.handleMessage(msg);

	           switch (msg.what) {
	           case HttpUtilNew.MEMBER_FAVORITES_ADD://喜欢
	        	   if(msg != null){
	        		   BaseDataBean basebean = (BaseDataBean) msg.obj;
	        		   // On success, the returned data is stored as isFavorite, so the next tap
	        		   // deletes that record. The count is parsed and incremented, for example "7"
	        		   // becomes "8".
	        		   if(basebean.success.equals("true")){
	        			   collection_img.setImageResource(R.drawable.collection_pre);
	        			   bean.setIsFavorite(basebean.getData());
	        			   bean.setFavoriteCount( (Integer.parseInt(bean.getFavoriteCount()) + 1)+"");
	        			   like_number.setText(bean.getFavoriteCount());
	        			   T.showShort(mContext, "添加喜欢成功");
	        		   }else{
	        			   if(basebean != null){
		        			   T.showShort(mContext, basebean.getErrorMessage());	        				   
	        			   }
	        		   }	        			   
	        	   }
	        	   break;
	           case HttpUtilNew.MEMBER_FAVORITES_DELETE://取消喜欢
        		   if(msg != null){
        			   BaseBean basebean = (BaseBean) msg.obj;
	        		   if(basebean.success.equals("true")){
	        			   collection_img.setImageResource(R.drawable.collection_nor);
	        			   // On success, the count goes down by one, for example "8" becomes "7",
	        			   // and isFavorite is reset to "0" so the next tap adds again.
	        			   bean.setFavoriteCount( (Integer.parseInt(bean.getFavoriteCount()) - 1)+"");
	        			   like_number.setText(bean.getFavoriteCount());
	        			   collection_img.setImageResource(R.drawable.collection_nor);
	        			   bean.setIsFavorite("0");
	        			   T.showShort(mContext, "取消喜欢成功");
	        		   }else{
	        			   if(basebean != null){
		        			   T.showShort(mContext, basebean.getErrorMessage());	        				   
	        			   }
	        		   }
        		   }
	        	   break;
	           case HttpUtilNew.SHOWTIME_PRAISE_ADD://加槽或点赞
	        	   // The praise result carries the response bean and the praise type in the data
	        	   // bundle, and the count view and icon to update as a two-element array in obj.
	        	   Bundle bundle_joke_praise = msg.getData();
	        	   if(bundle_joke_praise != null){
	        		   BaseBean basebean = (BaseBean) bundle_joke_praise.getSerializable("bean");
	        		   String praiseType = bundle_joke_praise.getString("praiseType");
	        		   if(basebean.success.equals("true")){
	        			   Object[] object = (Object[]) msg.obj;
	        			   TextView number = (TextView) object[0];
	        			   ImageView smile_img = (ImageView) object[1];
	        			   
		        		   if(praiseType.equals("1")){
		        			   // For example, a goodCount of "12" becomes "13". Setting isPraise
		        			   // to "1" blocks any further vote from onClick.
		        			   bean.setGoodCount( (Integer.parseInt(bean.getGoodCount()) + 1)+"");
		        			   bean.setIsPraise("1");
		        			   number.setText(bean.getGoodCount());
		        			   smile_img.setImageResource(R.drawable.smile_pre);
		        		   }else if(praiseType.equals("2")){
		        			   // Same as the praise branch but for the complaint count, and
		        			   // isPraise becomes "2".
		        			   bean.setBadCount( (Integer.parseInt(bean.getBadCount()) + 1)+"");
		        			   bean.setIsPraise("2");
		        			   number.setText(bean.getBadCount());
		        			   smile_img.setImageResource(R.drawable.smile_no_pre);
		        		   }
		        		    
	        		   }else{
	        			   T.showShort(mContext, basebean.getErrorMessage());
	        		   }
	        	   }
	        	   break;
	           default:
	        	   break;
	           }
	           
	       }
	 };

	@Override
	public void success(String id,TextView share_number,int eventPosition) {//分享成功
		// Adds one to the share count, for example "3" becomes "4", and shows it in the view that
		// postShare passed to ShareUtil.
		bean.setShareCount( (Integer.parseInt(bean.getShareCount()) + 1)+"");
		share_number.setText(bean.getShareCount());
	}
	 
	 
	
	/**
	 * The URI list is static and synchronized, so it is shared by every listener instance in the
	 * process. An image fades in over 500 ms only the first time its URI completes; later loads of
	 * that URI show without animation.
	 */
	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			// A null bitmap means nothing was decoded, so there is nothing to animate and the URI
			// is not recorded.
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
