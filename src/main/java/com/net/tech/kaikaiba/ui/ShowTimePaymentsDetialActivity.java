/*
 * Shows one ShowTime post, passed in through the launching Intent under "bean", and lets the user
 * smile or not smile at it, favorite it, share it or open its comments. onCreate sets the layout
 * and calls initView, which binds the views and builds the image options. It then calls initData,
 * which uses both to fill the avatar, text and picture rows from the post. onClick starts HTTP
 * requests, and the favorite replies come back to mHandler, which updates the favorite icon and
 * the post's favorite field.
 */
package com.net.tech.kaikaiba.ui;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.bean.BaseBean;
import com.net.tech.kaikaiba.bean.BaseDataBean;
import com.net.tech.kaikaiba.bean.CommentBean;
import com.net.tech.kaikaiba.bean.ShowtimePaymentsBean.ShowtimePayments;
import com.net.tech.kaikaiba.bean.ShowtimePaymentsBean.ShowtimePayments.ShowtimePaymentsFileInfo;
import com.net.tech.kaikaiba.db.JokePraiseDao;
import com.net.tech.kaikaiba.http.HttpUtilNew;
import com.net.tech.kaikaiba.ui.adapter.SmileDetailAdapter;
import com.net.tech.kaikaiba.ui.share.ShareUtil;
import com.net.tech.kaikaiba.util.SharepreferenceUtil;
import com.net.tech.kaikaiba.util.T;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * ShowTime发布详情
 */
public class ShowTimePaymentsDetialActivity extends BaseActivity implements OnClickListener{
	
	
	/**
	 * The post's isPraise and isFavorite fields hold this page's state: onClick reads them to pick
	 * an action, and they change after a click or a server reply.
	 */
	private ShowtimePayments bean;//个人信息及内容
	private LinearLayout showtime_display_img_list_layout;
	/**
	 * Shared by the avatar and the content pictures; it shows the default icon while loading, for
	 * an empty URI and on failure.
	 */
	private DisplayImageOptions options;
	private ImageView smile_img;//笑一个
	private ImageView showtime_member_icon_img;//头像
	private ImageView comment_img;//评论
	private ImageView collection_img;//收藏
	private ImageView share_img;//分享
	private TextView showtime_member_nickname;//名称
	private TextView showtime_member_content_word;//内容
	private TextView show_time_member_release_time;//发表时间
	private ImageView smile_no_img;//不笑
	private EditText commint_edit_text;//评论框
	private Button commint_but;//评论发送
	private SmileDetailAdapter adapter;
	private List<CommentBean> list=new ArrayList<CommentBean>();
	private int isRefresh=0;//是否刷新
	private int isMore=1;//是否可以加载更多
	private int thisPage=1;//当前页数
	private int maxPage=1;//最大页数
	private Context mContext;
	private String from;
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_showtime_detial);
		mContext=this;
		initActionBar();
		initView();
		initData();
	}
	
	private void initData() {
		// The praise store is initialised before it is queried for this post.
		JokePraiseDao.init(mContext);
		bean= (ShowtimePayments) getIntent().getSerializableExtra("bean");
		if (null!=bean) {
			// A locally stored praise of type "1" for this show ID replaces the praise value
			// carried in the bean, so an earlier reaction shows again.
			if (JokePraiseDao.isHavePraise(bean.getShowID(), "1")) {
			String praise=	JokePraiseDao.getSelectPraise(bean.getShowID(),"1");
			bean.setIsPraise(praise);
			}
		ImageLoader.getInstance().displayImage(
				bean.getSmallPhotoUrl(),
				showtime_member_icon_img, options,animateFirstListener);
		showtime_member_nickname.setText(bean.getNickname());
		show_time_member_release_time.setText(bean.getCreatedDateDescr());
		showtime_member_content_word.setText(bean.getContent());
		displayContentImg(bean.getPictureUrl());
		// "1" highlights the smile icon and "2" the no-smile icon; any other value, such as "0",
		// leaves both plain.
		if (bean.getIsPraise().equals("1")) {
			smile_img.setImageResource(R.drawable.smile_pre);
		}else if (bean.getIsPraise().equals("2")) {
			smile_no_img.setImageResource(R.drawable.smile_no_pre);
		}
		// null, "0" or the text "null" mean not favorited; any other value is kept and later sent
		// as the favorite's id by reuqestCollectionDelete.
		if (null==bean.getIsFavorite()||bean.getIsFavorite().equals("0")||bean.getIsFavorite().equals("null")) {
			//未收藏
		}else{
			collection_img.setImageResource(R.drawable.collection_pre);
		
		}
		}
		
	}

	/**
	 * 展示图片
	 * @param pictureUrl
	 */
	private void displayContentImg(List<ShowtimePaymentsFileInfo> pictureUrl) {
		// Each picture gets its own row whose height is computed from the screen width before the
		// image loads, so the list keeps its size while pictures arrive.
		for (int i = 0; i < pictureUrl.size(); i++) {
			int width = ((Activity) mContext).getWindowManager()
			.getDefaultDisplay().getWidth();
			ActionBar.LayoutParams lp=new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, pictureUrl.get(i).getHeight(width));
			showtime_display_img_list_layout.addView(getView(pictureUrl.get(i).getSourceFilePath()),lp);
		}
		
	}

	/**
	 * 获取view
	 * @param path
	 * @return
	 */
	private View getView(String path) {
		// The item layout also has a delete button, which is hidden here because this page only
		// displays the pictures.
		View view = LinearLayout.inflate(mContext,
				R.layout.item_show_time_release, null);
		ImageView imageView = (ImageView) view.findViewById(R.id.release_photo_img);
		ImageView delete_but = (ImageView) view.findViewById(R.id.delete_but);
		delete_but.setVisibility(View.GONE);
		// 加载图片
		ImageLoader.getInstance().displayImage(path,
				imageView, options,animateFirstListener);
		setImageOnClick(imageView,path);
		return view;
	}
	/**
	 * 点击事件
	 * @param imageView
	 */
	private void setImageOnClick(ImageView imageView,final String path) {
		// A tap opens ImagePagerFragment with this one picture's path under "url".
		imageView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
                Intent intent=new Intent(mContext,ImagePagerFragment.class);
                intent.putExtra("url", path);
                mContext.startActivity(intent);
			}
		});
	}

	private void initView() {
		title.setText("ShowTime详情");
		backImg.setOnClickListener(this);
		showtime_member_icon_img=(ImageView) findViewById(R.id.showtime_member_icon_img);
		showtime_member_nickname=(TextView) findViewById(R.id.showtime_member_nickname);
		show_time_member_release_time=(TextView) findViewById(R.id.show_time_member_release_time);
		showtime_member_content_word=(TextView) findViewById(R.id.showtime_member_content_word);
		showtime_display_img_list_layout=(LinearLayout) findViewById(R.id.showtime_display_img_list_layout);
		smile_img=(ImageView) findViewById(R.id.smile_img);//笑一个
		smile_no_img=(ImageView) findViewById(R.id.smile_no_img);//不笑
		comment_img=(ImageView) findViewById(R.id.comment_img);//评论
		collection_img=(ImageView) findViewById(R.id.collection_img);//收藏
		share_img=(ImageView) findViewById(R.id.share_img);//分享
		smile_img.setOnClickListener(this);
		smile_no_img.setOnClickListener(this);
		comment_img.setOnClickListener(this);
		collection_img.setOnClickListener(this);
		share_img.setOnClickListener(this);
		
		// 加载头像的初始化
				options = new DisplayImageOptions.Builder()
						.showImageOnLoading(R.drawable.default_icon)
						.showImageForEmptyUri(R.drawable.default_icon)
						.showImageOnFail(R.drawable.default_icon)
						.bitmapConfig(Bitmap.Config.RGB_565)
						.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
						.cacheInMemory(true).cacheOnDisk(true)
						.considerExifParams(true).build();

	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_but_layout:
			finish();
			break;
		
		case R.id.smile_img://笑一个
			// A reaction is sent only while isPraise is "0", so after either choice both icons
			// stop responding. The icon and the bean change at once, and mHandler has no case for
			// the praise reply.
			if (bean.getIsPraise().equals("0")) {
				smile_img.setImageResource(R.drawable.smile_pre);
				bean.setIsPraise("1");
				reuqestPraiseAdd("1");
			}
			break;
		case R.id.smile_no_img://不笑
			if (bean.getIsPraise().equals("0")) {
				smile_no_img.setImageResource(R.drawable.smile_no_pre);
				bean.setIsPraise("2");
				reuqestPraiseAdd("2");
			}
			break;
		case R.id.share_img://分享
			postShare();
			break;
		case R.id.collection_img://收藏
			// Uses the same not-favorited test as initData, so the click adds a favorite when none
			// is stored and deletes it otherwise.
			if (null==bean.getIsFavorite()||bean.getIsFavorite().equals("0")||bean.getIsFavorite().equals("null")) {
				reuqestCollectionAdd();
			}else{
				reuqestCollectionDelete();
			}
			break;
		case R.id.comment_img://评论
			// The comment screen receives the show ID under "id".
			Intent intent=new Intent(mContext,ShowTimeDetialCommentActivity.class);
			intent.putExtra("id", bean.getShowID());
			mContext.startActivity(intent);
			break;
		}
	}
	

	private void postShare() {
		// Shares the first picture's path, if there is one, together with the content text. "2" is
		// the same content type used when adding a favorite.
		String url = bean.getPictureUrl().isEmpty() ? null : bean.getPictureUrl().get(0).getSourceFilePath();
		ShareUtil.getShare(mContext, bean.getContent(), url,
				bean.getShowID(), "2");
		
	}

	/**
	 * 添加我的收藏
	 */
	private void reuqestCollectionAdd() {
		// Without a login nothing is sent and the icon stays unchanged.
		if (SharepreferenceUtil.checkLogin(mContext)) {
			String token = SharepreferenceUtil.getUserAccessToken(mContext);
			HttpUtilNew.getInstents(mContext).getMemberFavoritesAdd(mContext, token, "2", bean.getShowID(), mHandler);
		}
		
	}
	
	/**
	 * 删除我的收藏
	 */
	private void reuqestCollectionDelete() {
		if (SharepreferenceUtil.checkLogin(mContext)) {
			String token = SharepreferenceUtil.getUserAccessToken(mContext);
			// Sends the stored isFavorite value, which after a successful add in this screen holds
			// the data the server returned for the favorite.
			HttpUtilNew.getInstents(mContext).getMemberFavoritesDelete(mContext, token, bean.getIsFavorite(), mHandler);
		}
		
	}

	/**
	 * 笑一个/不笑
	 * @param praiseType 1笑一个，2不笑
	 */
	private void reuqestPraiseAdd(String praiseType) {
		// Unlike the favorite requests, this one is sent without a login check, using whatever
		// token is stored.
		String token = SharepreferenceUtil.getUserAccessToken(mContext);
		HttpUtilNew.getInstents(mContext).getShowTimePraiseAdd(mContext, token, bean.getShowID(), praiseType, null, null, mHandler);
	}
	
	
	
	
	/**
	 * Returns true only for non-blank text of at least five characters. Blank text returns false
	 * with no message, and shorter text returns false after a toast. The length counts untrimmed
	 * text, so "  abc" (length 5) passes.
	 */
	private boolean isNoNull() {
		String conent = commint_edit_text.getText().toString();
		if (conent.trim().equals("")) {
			return false;
		} else if (conent.length() < 5) {
			T.showLong(mContext, "评论字数需要不少于五个字哦！");
		}else{
			return true;
		}
		return false;
		
	}
	/**
	 * Fades an image in over 500 ms the first time its URI finishes loading. The static
	 * synchronized list remembers URIs across all instances, so later loads of the same URI appear
	 * without the fade.
	 */
	private static class AnimateFirstDisplayListener extends
			SimpleImageLoadingListener {

		static final List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());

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
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

	
	
	 private Handler mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				
				
				// On success the returned data becomes isFavorite, which marks the post as
				// favorited and is the id a later delete will send; on failure the server's error
				// message is shown.
				case HttpUtilNew.MEMBER_FAVORITES_ADD://添加收藏
					if (null != msg) {
						BaseDataBean basebean = (BaseDataBean) msg.obj;
						if (basebean.success.equals("true")) {
							//成功
							collection_img.setImageResource(R.drawable.collection_pre);
							bean.setIsFavorite(basebean.getData());
							T.showShort(mContext, "添加喜欢成功");
							
						}else{
							if (basebean!=null) {
								T.showShort(mContext, basebean.getErrorMessage());
							}
						}
					}
					
					break;
				case HttpUtilNew.MEMBER_FAVORITES_DELETE://删除收藏
					if (null != msg) {
						BaseBean basebean = (BaseBean) msg.obj;
						if (basebean.success.equals("true")) {
							//取消成功
							collection_img.setImageResource(R.drawable.collection_nor);
							// Resetting to "0" makes the next click on the favorite icon add the
							// post again.
							bean.setIsFavorite("0");
							T.showShort(mContext, "取消喜欢成功");
							
						}else{
							if (basebean!=null) {
								T.showShort(mContext, basebean.getErrorMessage());
							}
						}
					}
					break;
				
				
				

				default:
					break;
				}
			}
		};
}
