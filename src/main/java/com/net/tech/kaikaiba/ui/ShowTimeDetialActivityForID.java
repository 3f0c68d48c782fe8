/*
 * Shows one ShowTime post fetched by the id in the "showID" extra: onCreate builds the views,
 * requestData asks HttpUtilNew for the details with the stored access token, and mHandler passes a
 * successful reply to refreshData, which fills the author row, text, pictures, counters and praise
 * and favorite icons. Replies are split between two handlers: mHandler takes detail and favorite
 * add or delete results, while handler takes downloaded GIF files and praise results. The loaded
 * post is kept in bean and shared by the click actions, which check that it is set before they
 * act. A praise state saved through JokePraiseDao can replace the one in the reply, so the DAO is
 * initialized before the request goes out.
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
import com.net.tech.kaikaiba.bean.ShowTimeSigleBean;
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

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * @Description 根据id获取ShowTime详情
 */
public class ShowTimeDetialActivityForID extends BaseActivity implements
		View.OnClickListener {
	private Context mContext;
	private List<CommentBean> list = new ArrayList<CommentBean>();
	private SmileDetailAdapter adapter;
	private ImageView showtime_member_icon_img;
	private ImageView comment_img, collection_img, share_img;

	private TextView showtime_member_nickname;
	private TextView show_time_member_release_time;
	private TextView showtime_member_content_word;

	private ImageView smile_img, smile_no_img;
	private TextView smile_number, smile_no_number;
	private EditText commint_edit_text;
	private Button commint_but;
	private LinearLayout showtime_display_img_list_layout;
	private TextView rank_lv;

	private int isRefresh = 0;
	private int isMore = 1;
	private int thisPage = 1;
	private int maxPage = 1;

	/**
	 * Assigned only in refreshData, so it stays null until a detail reply succeeds; the click
	 * actions check it before they use it.
	 */
	private ShowTimeBean bean;
	private String from;
	
	private String showID;
	

	private DisplayImageOptions options;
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
		// Initialized before the request is sent, because refreshData queries the DAO when the
		// reply arrives.
		JokePraiseDao.init(mContext);
		showID = getIntent().getStringExtra("showID");
		
		requestData();
	}

	private void requestData() {
		String token = SharepreferenceUtil.getUserAccessToken(mContext);
		HttpUtilNew.getInstents(mContext).getShowTimeDetails(mContext, token,
				showID, mHandler);
	}

	/**
	 * Adds one row per picture, in list order. Each row fills the width, and its height is what
	 * the file info computes for the current screen width.
	 */
	private void displayContentImg(List<ShowTimeBean.ShowTimeFileInfo> pictureUrl) {
		for (int i = 0; i < pictureUrl.size(); i++) {
			int width = ((Activity) mContext).getWindowManager()
					.getDefaultDisplay().getWidth();
			ActionBar.LayoutParams params = new ActionBar.LayoutParams(
					ActionBar.LayoutParams.MATCH_PARENT,
					pictureUrl.get(i).getHeight(width));
			showtime_display_img_list_layout.addView(
					getView(pictureUrl.get(i).getSourceFilePath()), params);
		}
	}

	/**
	 * Builds one display-only picture row from the release item layout, with its delete button
	 * hidden.
	 */
	private View getView(final String path) {
		View view = LinearLayout.inflate(mContext,
				R.layout.item_show_time_release, null);
		GifImageView imageView = (GifImageView) view
				.findViewById(R.id.release_photo_img);
		ImageView delete_but = (ImageView) view.findViewById(R.id.delete_but);
		delete_but.setVisibility(View.GONE);
		// The match is case-sensitive, so a path ending in "GIF" takes the ImageLoader branch.
		if (path.endsWith("gif")) {
			// The view and handler are passed along so that the handler's GIF_FILE case can set
			// the drawable on this view once it gets the file in its message; a non-null return is
			// shown at once below.
			File file = HttpUtilNew.getInstents(mContext).getFileByByte(
					mContext, path, 0, imageView, handler);
			if (file != null) {
				GifDrawable gifFromFile = null;
				try {
					gifFromFile = new GifDrawable(file);
				} catch (IOException e) {
					e.printStackTrace();
				}
				// If decoding failed, gifFromFile is still null and the view is left with no
				// drawable.
				imageView.setImageDrawable(gifFromFile);
			}
		} else {
			ImageLoader.getInstance().displayImage(path, imageView, options,
					animateFirstListener);
		}
		// Both the GIF and the ImageLoader branch open the full-screen pager for this path.
		setImageOnClick(imageView, path);
		return view;
	}

	private void setImageOnClick(ImageView imageView, final String path) {
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The picture path is passed under the "url" key.
				Intent intent = new Intent(mContext, ImagePagerFragment.class);
				intent.putExtra("url", path);
				mContext.startActivity(intent);
			}
		});
	}

	private void initView() {
		// title and backImg are inherited fields; onCreate calls initActionBar before initView.
		title.setText("ShowTime详情");
		backImg.setOnClickListener(this);

		showtime_member_icon_img = (ImageView) findViewById(R.id.showtime_member_icon_img);
		showtime_member_nickname = (TextView) findViewById(R.id.showtime_member_nickname);
		show_time_member_release_time = (TextView) findViewById(R.id.show_time_member_release_time);
		showtime_member_content_word = (TextView) findViewById(R.id.showtime_member_content_word);
		showtime_display_img_list_layout = (LinearLayout) findViewById(R.id.showtime_display_img_list_layout);
		rank_lv = (TextView) findViewById(R.id.rank_lv);

		smile_img = (ImageView) findViewById(R.id.smile_img);
		smile_no_img = (ImageView) findViewById(R.id.smile_no_img);
		smile_number = (TextView) findViewById(R.id.smile_number);
		smile_no_number = (TextView) findViewById(R.id.smile_no_number);

		comment_img = (ImageView) findViewById(R.id.comment_img);
		collection_img = (ImageView) findViewById(R.id.collection_img);
		share_img = (ImageView) findViewById(R.id.share_img);

		smile_img.setOnClickListener(this);
		smile_no_img.setOnClickListener(this);
		comment_img.setOnClickListener(this);
		collection_img.setOnClickListener(this);
		share_img.setOnClickListener(this);

		// Every load state falls back to default_icon. RGB_565 uses 2 bytes per pixel instead of
		// the 4 that ARGB_8888 uses, and decoded images are cached both in memory and on disk.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_icon)
				.showImageForEmptyUri(R.drawable.default_icon)
				.showImageOnFail(R.drawable.default_icon)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true).build();// 构建完成
	}

	/**
	 * A null argument leaves every view unchanged. Each call appends picture rows to the picture
	 * layout.
	 */
	protected void refreshData(ShowTimeBean data) {
		bean = data;
		if (bean != null) {
			// 显示点赞状态
			if (JokePraiseDao.isHavePraise(bean.getShowID(), "1")) {
				String praise = JokePraiseDao.getSelectPraise(bean.getShowID(), "1");
				bean.setIsPraise(praise);
			}
			ImageLoader.getInstance().displayImage(bean.getSmallPhotoUrl(),
					showtime_member_icon_img, options, animateFirstListener);
			showtime_member_nickname.setText(bean.getNickname());
			show_time_member_release_time.setText(bean.getCreatedDateDescr());
			showtime_member_content_word.setText(bean.getContent());
			displayContentImg(bean.getPictureUrl());
			// "1" marks the smile icon and "2" marks the no-smile icon; any other value leaves
			// both icons as they are.
			if (bean.getIsPraise().equals("1")) {// 点赞
				smile_img.setImageResource(R.drawable.smile_pre);
			} else if (bean.getIsPraise().equals("2")) {// 踩
				smile_no_img.setImageResource(R.drawable.smile_no_pre);
			}
			// Any value other than null, "0" or "null" counts as favorited. That same value is
			// later passed to the delete request.
			if (bean.getIsFavorite() != null && !bean.getIsFavorite().equals("0") && !bean.getIsFavorite().equals("null")) {// 是否收藏
				collection_img.setImageResource(R.drawable.collection_pre);
			}
			// For example, a rankID of "3" shows "Lv.3".
			rank_lv.setText("Lv." + bean.getRankID());
			// The counts are strings. The praise reply parses them with Integer.parseInt to add
			// one.
			smile_no_number.setText(bean.getBadCount());
			smile_number.setText(bean.getGoodCount());
			((TextView) findViewById(R.id.comment_number)).setText(bean.getCommentsCount());
			((TextView) findViewById(R.id.like_number)).setText(bean.getFavoriteCount());
			((TextView) findViewById(R.id.share_number)).setText(bean.getShareCount());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_but_layout:
			finish();
			break;
		case R.id.smile_img:
			// Only one vote of either kind is allowed: a success sets isPraise to "1" or "2", and
			// after that this check ignores further clicks.
			if (bean != null && SharepreferenceUtil.checkLogin(mContext)
					&& bean.getIsPraise().equals("0")) {
				reuqestPraiseAdd("1", smile_number, smile_img);
			}
			break;
		case R.id.smile_no_img:
			if (bean != null && SharepreferenceUtil.checkLogin(mContext)
					&& bean.getIsPraise().equals("0")) {
				reuqestPraiseAdd("2", smile_no_number, smile_no_img);
			}
			break;
		case R.id.comment_img:
			if (bean != null) {
				Intent intent = new Intent(mContext,
						ShowTimeDetialCommentActivity.class);
				intent.putExtra("id", bean.getShowID());
				mContext.startActivity(intent);
			}
			break;
		case R.id.collection_img:
			if (bean != null) {
				String isFavorite = bean.getIsFavorite();
				// null and "null" mean not favorited, as in refreshData
				if (isFavorite == null || isFavorite.equals("0") || isFavorite.equals("null")) {
					reuqestCollectionAdd();
				} else {
					reuqestCollectionDelete();
				}
			}
			break;
		case R.id.share_img:
			// postShare does nothing until bean has been loaded.
			postShare();
			break;
		}
	}

	private void postShare() {
		if (bean != null) {
			// Shares the first picture, or no picture when the list is empty.
			String imagePath = bean.getPictureUrl().isEmpty() ? null
					: bean.getPictureUrl().get(0).getSourceFilePath();
			ShareUtil.getShare(mContext, bean.getContent(),
					imagePath,
					bean.getShowID(), "2");
		}
	}

	/**
	 * The result arrives in mHandler as MEMBER_FAVORITES_ADD, which stores the returned data as
	 * the new isFavorite.
	 */
	private void reuqestCollectionAdd() {
		if (bean != null && SharepreferenceUtil.checkLogin(mContext)) {
			String token = SharepreferenceUtil.getUserAccessToken(mContext);
			HttpUtilNew.getInstents(mContext).getMemberFavoritesAdd(mContext,
					token, "2", bean.getShowID(), mHandler);
		}
	}

	private void reuqestCollectionDelete() {
		if (bean != null && SharepreferenceUtil.checkLogin(mContext)) {
			String token = SharepreferenceUtil.getUserAccessToken(mContext);
			// Deletes by the current isFavorite value, which came from either the detail reply or
			// an earlier add reply.
			HttpUtilNew.getInstents(mContext).getMemberFavoritesDelete(
					mContext, token, bean.getIsFavorite(), mHandler);
		}
	}

	/**
	 * The caller has already checked login. The count view and icon are passed into the request
	 * and come back in msg.obj, so the reply updates exactly the pair that was clicked; the reply
	 * goes to handler, not mHandler.
	 */
	private void reuqestPraiseAdd(String praiseType, TextView number,
			ImageView smile_img) {
		if (bean != null) {
			String token = SharepreferenceUtil.getUserAccessToken(mContext);
			HttpUtilNew.getInstents(mContext).getShowTimePraiseAdd(mContext,
					token, bean.getShowID(), praiseType, number, smile_img,
					handler);
		}
	}

	private boolean isNoNull() {
		boolean r = false;
		String conent = commint_edit_text.getText().toString();
		if (!conent.trim().equals("")) {
			if (conent.length() < 5) {
				T.showLong(mContext, "评论字数需要不少于五个字哦！");
			} else {
				r = true;
			}
		}
		return r;
	}

	/**
	 * displayedImages is static, so every instance of this listener in the process shares it. A
	 * URI fades in only the first time it loads, and a later load of the same avatar or picture
	 * appears without the fade.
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
					// The fade-in lasts 500 ms.
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}

	// 显示GIF及点赞结果
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle bundle = null;
			switch (msg.what) {
			// msg.obj holds [GifImageView, File], as the request started in getView hands them
			// back.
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
			// The bundle carries the BaseBean under "bean" and the vote type under "praiseType",
			// while msg.obj carries [count TextView, icon ImageView].
			case HttpUtilNew.SHOWTIME_PRAISE_ADD:
				bundle = msg.getData();
				if (bundle != null) {
					BaseBean basebean = (BaseBean) bundle
							.getSerializable("bean");
					String praiseType = bundle.getString("praiseType");
					if (basebean.success.equals("true")) {
						Object[] object_praise = (Object[]) msg.obj;
						TextView number = (TextView) object_praise[0];
						ImageView smile_img = (ImageView) object_praise[1];
						if (praiseType.equals("1")) {
							// For example, a goodCount of "12" becomes "13". Setting isPraise
							// afterwards blocks any further vote in onClick.
							bean.setGoodCount((Integer.parseInt(bean
									.getGoodCount()) + 1) + "");
							bean.setIsPraise("1");
							number.setText(bean.getGoodCount());
							smile_img.setImageResource(R.drawable.smile_pre);
						} else if (praiseType.equals("2")) {
							bean.setBadCount((Integer.parseInt(bean
									.getBadCount()) + 1) + "");
							bean.setIsPraise("2");
							number.setText(bean.getBadCount());
							smile_img.setImageResource(R.drawable.smile_no_pre);
						}
					} else {
						T.showShort(mContext, basebean.getErrorMessage());
					}
				}
				break;
			}
		}
	};

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// On success, the returned data is saved as isFavorite so that the next click on the
			// icon deletes by that value.
			case HttpUtilNew.MEMBER_FAVORITES_ADD:
				if(msg != null){
					BaseDataBean basebean = (BaseDataBean) msg.obj;
					if (basebean.success.equals("true")) {
						collection_img.setImageResource(R.drawable.collection_pre);
						if(bean!=null){
							bean.setIsFavorite(basebean.getData());
						}
						T.showShort(mContext, "添加喜欢成功");
					} else {
						if(basebean != null)
							T.showShort(mContext, basebean.getErrorMessage());
					}
				}
				break;
			case HttpUtilNew.MEMBER_FAVORITES_DELETE:
				if(msg != null){
					BaseBean baseBean = (BaseBean) msg.obj;
					if (baseBean.success.equals("true")) {
						collection_img.setImageResource(R.drawable.collection_nor);
						if(bean!=null){
							// Resetting to "0" makes the next click on the icon add the favorite
							// again.
							bean.setIsFavorite("0");
						}
						T.showShort(mContext, "取消喜欢成功");
					} else {
						if(baseBean != null)
							T.showShort(mContext, baseBean.getErrorMessage());
					}
				}
				break;
			// A null reply is ignored. A failed reply shows the error message and closes the
			// screen.
			case HttpUtilNew.SHOWTIME_SIGLE_DETAIL:
				if(msg != null){
					ShowTimeSigleBean showTimeBean = (ShowTimeSigleBean) msg.obj;
					if (showTimeBean != null) {
						if (showTimeBean.success.equals("true")) {
							refreshData(showTimeBean.getData());
						} else {
							T.showShort(mContext, showTimeBean.getErrorMessage());
							((Activity)mContext).finish();
						}
					}
				}
				
				break;
			}
		}
	};
}
