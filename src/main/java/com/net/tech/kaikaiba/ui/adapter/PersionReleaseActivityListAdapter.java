/*
 * Binds a list of ReleaseActivityBean posts to item_smile_list rows for a list view, showing
 * author, text and counters, and either an image grid or an inline video for each post. Taps on
 * the praise, follow and like controls send HttpUtilNew requests that carry this adapter's
 * handler, the tapped views and the row position. When the reply arrives, the handler updates both
 * the bean in activityBeanList and those views. Praise state is also kept in the JokePraiseDao
 * table, which getView reads back on every bind. Inline video playback is tracked in adapter
 * fields shared by all rows, and ShareUtil reports a finished share back through success().
 */
package com.net.tech.kaikaiba.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.bean.BaseBean;
import com.net.tech.kaikaiba.bean.BaseDataBean;
import com.net.tech.kaikaiba.bean.FileInfo;
import com.net.tech.kaikaiba.bean.ReleaseActivityBean;
import com.net.tech.kaikaiba.callbackinterface.ShareSuccessCallBack;
import com.net.tech.kaikaiba.db.JokePraiseDao;
import com.net.tech.kaikaiba.http.HttpUtilNew;
import com.net.tech.kaikaiba.myview.MyGridView;
import com.net.tech.kaikaiba.myview.RoundProgressBar;
import com.net.tech.kaikaiba.ui.ImagePagerFragmentForIndex;
import com.net.tech.kaikaiba.ui.MyReleaseActivityDetial;
import com.net.tech.kaikaiba.ui.PersionActivityNew;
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

import java.io.Serializable;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class PersionReleaseActivityListAdapter extends BaseAdapter implements
		ShareSuccessCallBack {
	/**
	 * Static, so it is shared by every adapter instance for the life of the process; it records
	 * each image URI that has already faded in once, and the synchronized wrapper lets
	 * image-loader callbacks add to it.
	 */
	static final List<String> displayedImages = Collections
			.synchronizedList(new LinkedList<String>());

	/**
	 * Kept by reference rather than copied, so the caller's list and this adapter see the same
	 * beans, and every count update below writes into the caller's objects.
	 */
	private List<ReleaseActivityBean> activityBeanList;
	private Context mContext;
	private LayoutInflater inflater;
	/**
	 * Avatar options use icon_default_img for the loading, empty and failed states, while
	 * optionsImg uses default_img for video thumbnails; both decode as RGB_565 and cache in memory
	 * and on disk.
	 */
	private DisplayImageOptions optionsIcon;
	private DisplayImageOptions optionsImg;
	/**
	 * Reassigned on every video bind, so it holds the controller of the most recently bound video
	 * row, not of the row that is playing.
	 */
	private MediaController mMediaCtrl;
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	private VideoView mVideoView;
	private int playPosition = -1;
	private boolean isPaused = false;
	/**
	 * Set true only in onPrepared, and set false on touch-stop, on completion and when a recycled
	 * row stops the playing video.
	 */
	private boolean isPlaying = false;
	/**
	 * Position of the row whose video was started, or -1 when nothing is recorded as playing;
	 * together with playing_content_video it decides whether a rebind must stop playback.
	 */
	private int currentIndex = -1;

	/**
	 * These three are set when a play button is tapped and are never cleared here, so after
	 * playback stops they still point at the last row that played.
	 */
	private VideoView playing_content_video;
	private ImageView playing_cut_img;
	private ImageView playing_play_img;
	/*
	 * 接收
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		// Created with the no-argument Handler constructor, so it runs on the looper of the thread
		// that builds the adapter; that must be the UI thread, because every branch touches views.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case HttpUtilNew.ACTIVITY_PRAISE:
				Bundle bundle_joke_praise = msg.getData();
				if (bundle_joke_praise != null) {
					BaseBean basebean = (BaseBean) bundle_joke_praise
							.getSerializable("bean");
					String praiseType = bundle_joke_praise.getString("praiseType");
					// The server reports success as the string "true" rather than a boolean, and
					// any other value shows the server's error message.
					if (basebean.success.equals("true")) {
						// The request packs the tapped count TextView first and the icon ImageView
						// second; arg1 is the row position at tap time and indexes
						// activityBeanList.
						Object[] object_praise = (Object[]) msg.obj;
						TextView number = (TextView) object_praise[0];
						ImageView smile_img = (ImageView) object_praise[1];
						int position = msg.arg1;
						ReleaseActivityBean bean_praise = activityBeanList.get(position);
						//插入数据库
						String praiseJokeID = bean_praise.getJokeID();
						// Update-or-insert keeps one row per post under the "0" key, so repeated
						// votes replace the stored praise type instead of adding rows.
						if(JokePraiseDao.isHavePraise(praiseJokeID, "0")){
							JokePraiseDao.updatePraise(praiseJokeID, "0", praiseType);
						}else{
							JokePraiseDao.insertData(praiseJokeID, "0", praiseType);
						}
						if (praiseType.equals("1")) {
							// The counter is a string: for goodCount "12", parseInt gives 12,
							// adding 1 gives 13, and the trailing + "" turns it back into "13"
							// before it is shown.
							bean_praise.setGoodCount(Integer.parseInt(bean_praise.getGoodCount()) + 1+"");
							bean_praise.setIsPraise("1");
							number.setText(bean_praise.getGoodCount());
							smile_img.setImageResource(R.drawable.smile_pre);
						}else if(praiseType.equals("2")){
							bean_praise.setBadCount(Integer.parseInt(bean_praise.getBadCount()) + 1+"");
							bean_praise.setIsPraise("2");
							number.setText(bean_praise.getBadCount());
							smile_img.setImageResource(R.drawable.smile_no_pre);
						}
					} else {
						// On failure neither the bean nor the local table changes, so the vote
						// buttons stay active.
						T.showShort(mContext, basebean.getErrorMessage());
					}
				}
				break;
			case HttpUtilNew.MEMBER_FAVORITES_DELETE:
				Bundle bundle_del = msg.getData();
				if (bundle_del != null) {
					// arg2 of 0 marks a follow-author result, where obj holds only the follow
					// icon; any other value is a like result, where obj holds the like icon and
					// its count.
					if (msg.arg2 == 0) {
						BaseBean bean = (BaseBean) bundle_del.getSerializable("bean");
						if (bean.success.equals("true")) {
							Object[] object = (Object[]) msg.obj;
							ImageView focus_persion_image = (ImageView) object[0];
							focus_persion_image.setImageResource(R.drawable.focus_nor_new);
							// Resetting to "0" makes the next tap on the follow icon send an add
							// request instead of a delete.
							activityBeanList.get(msg.arg1).setIsFavoriteMember("0");
							T.showShort(mContext, "取消关注成功");
						} else {
							if (bean != null) {
								T.showShort(mContext, bean.getErrorMessage());
							}
						}
					} else {
						BaseBean bean = (BaseBean) bundle_del.getSerializable("bean");
						if (bean.success.equals("true")) {
							Object[] object = (Object[]) msg.obj;
							ImageView collection_img = (ImageView) object[0];
							TextView like_number = (TextView) object[1];
							// Decrements the string count, for example "5" becomes 4 and is stored
							// back as "4", and sets isFavorite to "0" so the next tap adds again.
							activityBeanList.get(msg.arg1).setFavoriteCount(
									Integer.parseInt(activityBeanList.get(msg.arg1).getFavoriteCount()) - 1+"");
							like_number.setText(activityBeanList.get(msg.arg1).getFavoriteCount());
							collection_img.setImageResource(R.drawable.collection_nor);
							activityBeanList.get(msg.arg1).setIsFavorite("0");
							T.showShort(mContext, "取消喜欢成功");

						} else {
							if (bean != null) {
								T.showShort(mContext, bean.getErrorMessage());
							}
						}
					}
				}
				break;
			case HttpUtilNew.MEMBER_FAVORITES_ADD:
				Bundle bundle = msg.getData();
				if (bundle != null) {
					if (msg.arg2 == 0) {
						BaseDataBean bean = (BaseDataBean) bundle.getSerializable("bean");
						if (bean.success.equals("true")) {
							Object[] object = (Object[]) msg.obj;
							ImageView focus_persion_image = (ImageView) object[0];
							focus_persion_image.setImageResource(R.drawable.focus_press);
							// The data returned by a successful add replaces "0";
							// setFocusController later passes this value as the favorite ID when
							// it deletes the follow.
							activityBeanList.get(msg.arg1).setIsFavoriteMember(bean.getData());
							T.showShort(mContext, "添加关注成功");
						} else {
							if (bean != null) {
								T.showShort(mContext, bean.getErrorMessage());
							}
						}
					} else {
						BaseDataBean bean = (BaseDataBean) bundle.getSerializable("bean");
						if (bean.success.equals("true")) {
							Object[] object = (Object[]) msg.obj;
							ImageView collection_img = (ImageView) object[0];
							TextView like_number = (TextView) object[1];
							activityBeanList.get(msg.arg1).setFavoriteCount(
									Integer.parseInt(activityBeanList.get(msg.arg1).getFavoriteCount()) + 1+"");
							like_number.setText(activityBeanList.get(msg.arg1).getFavoriteCount());
							collection_img.setImageResource(R.drawable.collection_pre);
							// As with follows, the returned data is stored in isFavorite and
							// becomes the favoriteID that the delete request receives on the next
							// tap.
							activityBeanList.get(msg.arg1).setIsFavorite(bean.getData());
							T.showShort(mContext, "添加喜欢成功");
							
						}else {
							if (bean != null) {
								T.showShort(mContext, bean.getErrorMessage());
							}
						}
					}
				}
				break;
			/*
			 * 网络异常
			 */
			case HttpUtilNew.ERROR:
				// Any request failure reported as ERROR only shows a toast; no bean or view state
				// is rolled back, because nothing was changed before the reply.
				T.showShort(mContext, "网络异常");
				break;
			default:
				break;
			}
		};
	};

	public PersionReleaseActivityListAdapter(Context mContext,
			List<ReleaseActivityBean> activityBeanList) {
		super();
		this.mContext = mContext;
		this.inflater = LayoutInflater.from(mContext);
		this.activityBeanList = activityBeanList;
		// Both option sets are built once per adapter and reused for every row, so binding a row
		// does not allocate new loader configuration.
		optionsIcon = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.icon_default_img)
				.showImageForEmptyUri(R.drawable.icon_default_img)
				.showImageOnFail(R.drawable.icon_default_img)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true).build();
		optionsImg = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_img)
				.showImageForEmptyUri(R.drawable.default_img)
				.showImageOnFail(R.drawable.default_img)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true).build();
		// Must run before getView, which queries JokePraiseDao for every row it binds.
		JokePraiseDao.init(mContext);
	}
	@Override
	public int getCount() {
		// A null list is treated as empty, so the list view shows no rows instead of failing.
		return activityBeanList != null ? activityBeanList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the index itself, boxed, rather than the bean; the bean for a row is always read
		// from activityBeanList.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Standard holder reuse: views are looked up only when a row is first inflated, and
		// recycled rows take them from the tag set below.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_smile_list, parent, false);
			holder.member_icon_img = (ImageView) convertView.findViewById(R.id.member_icon_img);
			holder.member_nickname = (TextView) convertView.findViewById(R.id.member_nickname);
			holder.member_release_time = (TextView) convertView.findViewById(R.id.member_release_time);
			holder.member_content_word = (TextView) convertView.findViewById(R.id.member_content_word);

			holder.smile_number = (TextView) convertView.findViewById(R.id.smile_number);
			holder.smile_no_number = (TextView) convertView.findViewById(R.id.smile_no_number);
			holder.comment_number = (TextView) convertView.findViewById(R.id.comment_number);
			holder.like_number = (TextView) convertView.findViewById(R.id.like_number);
			holder.share_number = (TextView) convertView.findViewById(R.id.share_number);

			holder.smile_img = (ImageView) convertView.findViewById(R.id.smile_img);
			holder.smile_no_img = (ImageView) convertView.findViewById(R.id.smile_no_img);
			holder.comment_img = (ImageView) convertView.findViewById(R.id.comment_img);
			holder.collection_img = (ImageView) convertView.findViewById(R.id.collection_img);
			holder.share_img = (ImageView) convertView.findViewById(R.id.share_img);

			holder.content_img_gridview = (MyGridView) convertView.findViewById(R.id.content_img_gridview);
			holder.focus_persion_image = (ImageView) convertView.findViewById(R.id.focus_persion_image);
			holder.content_video = (VideoView) convertView.findViewById(R.id.content_video);

			holder.smile_video_frame = (RelativeLayout) convertView.findViewById(R.id.smile_video_frame);
			holder.video_cut_img = (ImageView) convertView.findViewById(R.id.video_cut_img);
			holder.video_play_img = (ImageView) convertView.findViewById(R.id.video_play_img);
			holder.progressbar = (ProgressBar) convertView.findViewById(R.id.progressbar);
			holder.imageLodingProgressBar = (RoundProgressBar) convertView.findViewById(R.id.imageLodingProgressBar);
			holder.item_smile_list_framelayout = (FrameLayout) convertView.findViewById(R.id.item_smile_list_framelayout);

			holder.rank_lv = (TextView) convertView.findViewById(R.id.rank_lv);
			holder.smile_img_layout = (LinearLayout) convertView.findViewById(R.id.smile_img_layout);
			holder.smile_no_img_layout = (LinearLayout) convertView.findViewById(R.id.smile_no_img_layout);
			holder.comment_layout = (LinearLayout) convertView.findViewById(R.id.comment_layout);
			holder.collection_img_layout = (LinearLayout) convertView.findViewById(R.id.collection_img_layout);
			holder.share_img_img_layout = (LinearLayout) convertView.findViewById(R.id.share_img_img_layout);
			
			holder.watermark_img = (ImageView) convertView.findViewById(R.id.watermark_img);
			holder.watermark_video = (ImageView) convertView.findViewById(R.id.watermark_video);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Everything after this point must run on every bind, recycled or not, because a recycled
		// row still shows the previous post's state.
		ReleaseActivityBean bean = activityBeanList.get(position);
		holder.member_nickname.setText(bean.getNickname());
		ImageLoader.getInstance().displayImage(bean.getSmallPhotoUrl(),
				holder.member_icon_img, optionsIcon, animateFirstListener);
		// The click opens the author's page using getCreatedBy as the "smileid" extra.
		setIconImgClick(holder.member_icon_img, bean.getCreatedBy());

		// A locally stored vote overrides the server's isPraise, so a vote made on this device
		// shows even if the list data came from an older response.
		if (JokePraiseDao.isHavePraise(bean.getJokeID(), "0")) {
			String praise = JokePraiseDao.getSelectPraise(bean.getJokeID(), "0");
			bean.setIsPraise(praise);
		}
		
		//判断关注图片
		if (bean.getIsFavoriteMember().equals("0")) {
			holder.focus_persion_image.setImageResource(R.drawable.focus_nor_new);
		} else {
			holder.focus_persion_image.setImageResource(R.drawable.focus_press);
		}

		holder.member_release_time.setText(bean.getArea());
		if (bean.getContent().equals("")) {
			holder.member_content_word.setVisibility(View.GONE);
		} else {
			holder.member_content_word.setVisibility(View.VISIBLE);
			holder.member_content_word.setText(bean.getContent());
		}

		// isPraise "1" marks an up-vote and "2" a down-vote; any other value, including "0", shows
		// both icons unselected.
		if (bean.getIsPraise().equals("1")) {
			holder.smile_img.setImageResource(R.drawable.smile_pre);
			holder.smile_no_img.setImageResource(R.drawable.smile_no_nor);
		} else{
			if (bean.getIsPraise().equals("2")) {
				holder.smile_img.setImageResource(R.drawable.smile_nor);
				holder.smile_no_img.setImageResource(R.drawable.smile_no_pre);
			}else{
				holder.smile_img.setImageResource(R.drawable.smile_nor);
				holder.smile_no_img.setImageResource(R.drawable.smile_no_nor);
			}
		}

		// isFavorite "0" means not liked; any other value is treated as liked and is the ID used
		// to remove the like.
		if (bean.getIsFavorite().equals("0")) {
			holder.collection_img.setImageResource(R.drawable.collection_nor);
		} else {
			holder.collection_img.setImageResource(R.drawable.collection_pre);
		}
		System.out.println("persion:"+position+"   "+bean.getIsFavorite());

		holder.smile_number.setText(bean.getGoodCount());
		holder.smile_no_number.setText(bean.getBadCount());
		holder.comment_number.setText(bean.getCommentsCount());
		holder.share_number.setText(bean.getShareCount());
		holder.like_number.setText(bean.getFavoriteCount());  
		// The level badge text is "Lv." plus the rank ID, and its background color is chosen from
		// the same rank ID by SystemConfiguration.
		holder.rank_lv.setText("Lv."+bean.getRankID());
		holder.rank_lv.setBackgroundColor(SystemConfiguration.getAccountLvBg(bean.getRankID(), mContext));

		// jokeType "1" shows the image grid, "2" shows the video frame, and any other type hides
		// both media areas and both watermarks.
		if (bean.getJokeType().equals("1")) {
			holder.content_img_gridview.setVisibility(View.VISIBLE);
			holder.smile_video_frame.setVisibility(View.GONE);
			setGridViewImg(bean.getPictureUrl(), position,
					holder.content_img_gridview);
			holder.progressbar.setVisibility(View.GONE);
			holder.watermark_img.setVisibility(View.VISIBLE);
			holder.watermark_video.setVisibility(View.GONE);
		} else if (bean.getJokeType().equals("2")) {
			holder.content_img_gridview.setVisibility(View.GONE);
			holder.smile_video_frame.setVisibility(View.VISIBLE);
			setVideoViewController(holder.content_video, holder.video_cut_img,
					holder.smile_video_frame, holder.video_play_img,
					holder.progressbar, position, bean);
			holder.watermark_img.setVisibility(View.GONE);
			holder.watermark_video.setVisibility(View.VISIBLE);
			
		} else {
			holder.content_img_gridview.setVisibility(View.GONE);
			holder.smile_video_frame.setVisibility(View.GONE);
			holder.watermark_img.setVisibility(View.GONE);
			holder.watermark_video.setVisibility(View.GONE);
			holder.progressbar.setVisibility(View.GONE);
		}

		// The icons and their surrounding layouts get the same actions, so tapping either the icon
		// or its padding area behaves the same.
		setBottomController(holder.smile_img, holder.smile_no_img,
				holder.comment_img, holder.collection_img, holder.share_img,
				bean, position, holder.smile_number, holder.smile_no_number,
				holder.like_number, holder.share_number);
		setFrameLayoutClick(holder.item_smile_list_framelayout, bean, position);

		setBottomControllerLayout(holder.smile_img, holder.smile_no_img,
				holder.smile_img_layout, holder.smile_no_img_layout,
				holder.comment_layout, holder.collection_img_layout,
				holder.share_img_img_layout, holder.smile_number,
				holder.smile_no_number, holder.collection_img,
				holder.like_number, holder.share_number, bean, position);
		
		// Listeners are attached again on every bind, so they always close over the bean and
		// position this row now shows.
		setFocusController(bean, holder.focus_persion_image, position);

		return convertView;
	}

	/**
	 * Tapping the follow icon sends an add when isFavoriteMember is "0" and otherwise a delete
	 * using the stored favorite ID; nothing is sent unless checkLogin returns true.
	 */
	private void setFocusController(final ReleaseActivityBean bean,
			final ImageView focus_persion_image, final int position) {
		focus_persion_image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (SharepreferenceUtil.checkLogin(mContext)) {
					String token = SharepreferenceUtil
							.getUserAccessToken(mContext);
					if (bean.getIsFavoriteMember().equals("0")) {
						// Uses the six-argument overload so the author ID from getCreatedBy, not
						// the post ID, is sent as the target, with source type "0".
						getMemberFavoritesAdd(position, token, "0",
								bean.getCreatedBy(), focus_persion_image, null);
					} else {
						getMemberFavoritesDelete(position, token, "0",
								bean.getIsFavoriteMember(), focus_persion_image,
								null);
					}
				}
			}
		});
	}

	/*
	 * 设置图片
	 */
	private void setGridViewImg(final List<FileInfo> pictureUrl,
			final int activityPosition, MyGridView content_img_gridview) {
		// One picture gives 1 column and two give 2; three or more give 3 columns, so four
		// pictures fill one row of three and a second row of one. An empty list also falls into
		// the 3-column branch.
		if (pictureUrl.size() == 1) {
			content_img_gridview.setNumColumns(1);
		} else if (pictureUrl.size() == 2) {
			content_img_gridview.setNumColumns(2);
		} else {
			content_img_gridview.setNumColumns(3);
		}
		// Spacing is set again on every bind because the grid view may be a recycled one.
		content_img_gridview.setVerticalSpacing(3);
		content_img_gridview.setHorizontalSpacing(3);
		// A fresh ImageGridAdapter is built on every bind, so the grid always shows this post's
		// pictures even in a recycled row.
		ImageGridAdapter adapter = new ImageGridAdapter(mContext, pictureUrl);
		content_img_gridview.setAdapter(adapter);
		content_img_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent,
					final  View view, final int position,
					long id) {
				Intent intent = new Intent(mContext, ImagePagerFragmentForIndex.class);
				intent.putExtra("infoList", (Serializable)pictureUrl);
				intent.putExtra("position", position);
				// The "jokeid" extra is filled from getActivityID of the post, not from getJokeID.
				intent.putExtra("jokeid", activityBeanList.get(activityPosition).getActivityID());
				mContext.startActivity(intent);
			}
		});
	}

	/*
	 * 底部控制器
	 */
	private void setBottomControllerLayout(final ImageView smile_img,
			final ImageView smile_no_img, LinearLayout smile_img_layout,
			LinearLayout smile_no_img_layout, LinearLayout comment_layout,
			LinearLayout collection_img_layout,
			LinearLayout share_img_img_layout, final TextView smile_number,
			final TextView smile_no_number, final ImageView collection_img,
			final TextView like_number, final TextView share_number,
			final ReleaseActivityBean bean, final int position) {
		// 赞
		smile_img_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A vote is sent only while isPraise is "0", so after either vote both buttons
				// stop sending requests.
				if (bean.getIsPraise().equals("0")) {
					getJokePraise(position, "1", smile_number,smile_img);
				}
			}
		});
		// 踩
		smile_no_img_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (bean.getIsPraise().equals("0")) {
					getJokePraise(position, "2", smile_no_number,smile_no_img);
				}
			}
		});
		// 评论
		comment_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The bean is read from the list at click time by position, and the "form" extra
				// of "comment" tells the detail screen which mode to open in.
				Intent intent = new Intent(mContext,MyReleaseActivityDetial.class);
				ReleaseActivityBean bean = activityBeanList.get(position);
				intent.putExtra("bean", bean);
				intent.putExtra("form", "comment");
				mContext.startActivity(intent);
			}
		});
		// 喜欢
		collection_img_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same like/unlike toggle as the like icon below: "0" sends an add with source
				// type "3", otherwise a delete with the stored favorite ID.
				if (SharepreferenceUtil.checkLogin(mContext)) {
					String token = SharepreferenceUtil.getUserAccessToken(mContext);
					if (bean.getIsFavorite().equals("0")) {
						getMemberFavoritesAdd(position, token, "3",
								collection_img, like_number);
					} else {
						getMemberFavoritesDelete(position, token, "3",
								bean.getIsFavorite(), collection_img, like_number);
					}
				}
			}
		});
		// 分享
		share_img_img_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each branch reads element 0 of the list that matches the type, so a post of type
				// 1, 2 or 3 must carry at least one file of that kind; passing this adapter makes
				// ShareUtil call success() afterwards.
				if (bean.getJokeType().equals("1")) {
					ShareUtil.getShare(mContext, bean.getContent(), bean
							.getPictureUrl().get(0).getSourceFilePath(), bean
							.getJokeID(), "2", share_number, position,
							PersionReleaseActivityListAdapter.this);
				} else if (bean.getJokeType().equals("2")) {
					ShareUtil.getShare(mContext, bean.getContent(), bean
							.getVideoUrl().get(0).getThumbnailImagePath(), bean
							.getVideoUrl().get(0).getSourceFilePath(), bean
							.getJokeID(), "2", share_number, position,
							PersionReleaseActivityListAdapter.this);
				} else if (bean.getJokeType().equals("3")) {
					ShareUtil.getShare(mContext, bean.getContent(), bean
							.getSoundUrl().get(0).getSourceFilePath(), bean
							.getJokeID(), "2", share_number, position,
							PersionReleaseActivityListAdapter.this);
				} else {
					// Posts of any other type share only their text and ID, with an empty media
					// path.
					ShareUtil.getShare(mContext, bean.getContent(), "",
							bean.getJokeID(), "2", share_number, position,
							PersionReleaseActivityListAdapter.this);
				}

			}
		});
	}

	/*
	 * 点击头像进入个人主页
	 */
	private  void setIconImgClick(ImageView member_icon_img,
			final String createdBy) {
		member_icon_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the author's page with the createdBy value captured when the row was
				// bound.
				Intent intent = new Intent(mContext, PersionActivityNew.class);
				intent.putExtra("smileid", createdBy);
				mContext.startActivity(intent);
			}
		});
	}

	/*
	 * 控制点击FrameLayout
	 */
	private void setFrameLayoutClick(FrameLayout item_smile_list_framelayout,
			final ReleaseActivityBean bean, final int position) {
		item_smile_list_framelayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the detail screen with the bean now stored at this position, which is the
				// same bean the row shows as long as the list has not changed since the bind.
				Intent intent = new Intent(mContext,
						MyReleaseActivityDetial.class);
				ReleaseActivityBean bean = activityBeanList.get(position);
				intent.putExtra("bean", bean);
				mContext.startActivity(intent);
			}
		});
	}

	/*
	 * 底部控制器
	 */
	private void setBottomController(final ImageView smile_img,
			final ImageView smile_no_img, final ImageView comment_img,
			final ImageView collection_img, final ImageView share_img,
			final ReleaseActivityBean bean, final int position,
			final TextView smile_number, final TextView smile_no_number,
			final TextView like_number, final TextView share_number) {
		// 赞
		smile_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// These icon listeners repeat the layout listeners in setBottomControllerLayout,
				// so both must be changed together to keep the icon and its area behaving alike.
				if (bean.getIsPraise().equals("0")) {
					getJokePraise(position, "1", smile_number,smile_img);
				} 
			}
		});
		// 踩
		smile_no_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (bean.getIsPraise().equals("0")) {
					getJokePraise(position, "2", smile_no_number,smile_no_img);
				}
			}
		});
		// 评论
		comment_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,
						MyReleaseActivityDetial.class);
				ReleaseActivityBean bean = activityBeanList.get(position);
				intent.putExtra("bean", bean);
				intent.putExtra("form", "comment");
				mContext.startActivity(intent);
			}
		});
		// 喜欢
		collection_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (SharepreferenceUtil.checkLogin(mContext)) {
					String token = SharepreferenceUtil.getUserAccessToken(mContext);
					if (bean.getIsFavorite().equals("0")) {
						getMemberFavoritesAdd(position, token, "3",
								collection_img, like_number);
					} else {
						getMemberFavoritesDelete(position, token, "3",
								bean.getIsFavorite(), collection_img, like_number);
					}
				}
			}
		});
		// 分享
		share_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (bean.getJokeType().equals("1")) {
					ShareUtil.getShare(mContext, bean.getContent(), bean
							.getPictureUrl().get(0).getSourceFilePath(), bean
							.getJokeID(), "2", share_number, position,
							PersionReleaseActivityListAdapter.this);
				} else if (bean.getJokeType().equals("2")) {
					ShareUtil.getShare(mContext, bean.getContent(), bean
							.getVideoUrl().get(0).getThumbnailImagePath(), bean
							.getVideoUrl().get(0).getSourceFilePath(), bean
							.getJokeID(), "2", share_number, position,
							PersionReleaseActivityListAdapter.this);
				} else if (bean.getJokeType().equals("3")) {
					ShareUtil.getShare(mContext, bean.getContent(), bean
							.getSoundUrl().get(0).getSourceFilePath(), bean
							.getJokeID(), "2", share_number, position,
							PersionReleaseActivityListAdapter.this);
				} else {
					ShareUtil.getShare(mContext, bean.getContent(), "",
							bean.getJokeID(), "2", share_number, position,
							PersionReleaseActivityListAdapter.this);
				}
			}
		});
	}

	/*
	 * 添加喜欢
	 */
	public void getMemberFavoritesAdd(int position, String token,
			String sourceType, ImageView collection_img, TextView like_number) {
		// The like is recorded against the post's jokeID taken from the list; the handler later
		// reads obj in this same order, icon first and count second.
		String jokeID = activityBeanList.get(position).getJokeID();
		Object[] object = { collection_img, like_number };
		HttpUtilNew.getInstents(mContext).getMemberFavoritesAdd(mContext, token,
				sourceType, jokeID, handler, object, position);
	}

	/*
	 * 取消喜欢
	 */
	public void getMemberFavoritesDelete(int position, String token,
			String favoriteID, ImageView collection_img, TextView like_number) {
		// Packs the views in the order the handler's like-delete branch reads them, icon first and
		// count second.
		Object[] object = { collection_img, like_number };
		HttpUtilNew.getInstents(mContext).getMemberFavoritesDelete(mContext, token,
				favoriteID, handler, object, position);
	}

	/*
	 * 赞/踩
	 */
	public void getJokePraise(int position, String praiseType,
			TextView number,ImageView smile_img) {
		// The vote is written to the local table when a successful reply arrives, not when the
		// request is sent. The "0" second key is the same one getView reads.
		String jokeID = activityBeanList.get(position).getJokeID();
		// The token is read without a login check, unlike the follow and like actions, so votes
		// are sent with whatever token is stored.
		String token = SharepreferenceUtil.getUserAccessToken(mContext);
		HttpUtilNew.getInstents(mContext).getActivityPraiseAdd(mContext, token, jokeID,
				praiseType, position, number, smile_img, handler);
	}

	/*
	 * videoView进行播放控制
	 */
	private void setVideoViewController( final VideoView content_video,
			 final ImageView video_cut_img, final RelativeLayout smile_video_frame,
			 final ImageView video_play_img, final ProgressBar progressbar,
			 final int position, final ReleaseActivityBean bean) {
		// A second controller is built for the list row and anchored to the video, but it is made
		// invisible, so the row shows no on-screen playback controls.
		MediaController mediaController = new MediaController(mContext);
        mediaController.setMediaPlayer(content_video);
        mMediaCtrl = new MediaController(mContext, false);
        mMediaCtrl.setAnchorView(content_video);
        mMediaCtrl.setMediaPlayer(content_video);
        mMediaCtrl.setVisibility(View.INVISIBLE);
        content_video.setMediaController(mMediaCtrl);
        
		// Casting the context to Activity means the adapter must be built with an Activity context
		// whenever a video post is bound.
		Display currDisplay = ((Activity) mContext).getWindowManager()
				.getDefaultDisplay();// 获取屏幕当前分辨率
		int displayWidth = currDisplay.getWidth();
		// The height comes from the first video file's own getHeight for the full display width,
		// and it is applied to the thumbnail, the frame and the VideoView so the three overlap
		// exactly.
		final int videoHeight = bean.getVideoUrl().get(0).getHeight(displayWidth);
		// 设置截图高度
		ViewGroup.LayoutParams layoutParam = video_cut_img.getLayoutParams();
		layoutParam.height = videoHeight;
		video_cut_img.setLayoutParams(layoutParam);
		// 获取视频截图
		ImageLoader.getInstance().displayImage(bean.getVideoUrl().get(0).getThumbnailImagePath(),
						video_cut_img, optionsImg, animateFirstListener);
		// 设置videoframe
		ViewGroup.LayoutParams layoutParamFrame = smile_video_frame.getLayoutParams();
		layoutParamFrame.height = videoHeight;
		smile_video_frame.setLayoutParams(layoutParamFrame);

		// 设置VideoView
		ViewGroup.LayoutParams layoutParamVideo = content_video.getLayoutParams();
		layoutParamVideo.height = videoHeight;
		content_video.setLayoutParams(layoutParamVideo);

		// A recycled row that was playing another item stops and shows its thumbnail again.
		if (content_video != playing_content_video || currentIndex != position) {
			// Example: view V starts playing position 3, so currentIndex is 3. Scrolling rebinds V
			// to position 9, so V matches playing_content_video and 3 is not 9: playback stops and
			// the thumbnail and play button return. If V is rebound to 3 itself, the check is
			// false and playback continues.
			if (content_video == playing_content_video) {
				content_video.stopPlayback();
				isPlaying = false;
				currentIndex = -1;
			}
			video_play_img.setVisibility(View.VISIBLE);
			video_cut_img.setVisibility(View.VISIBLE);
			progressbar.setVisibility(View.GONE);
		}
		
		video_play_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The path is set on every tap, so each play reloads the source even when the same
				// row was played before.
				content_video.setVideoPath(bean.getVideoUrl().get(0).getSourceFilePath());
				progressbar.setVisibility(View.VISIBLE);
				// Rewinds only when the VideoView reports a non-zero position, so a fresh path
				// starts from the beginning.
				if (content_video.getCurrentPosition() != 0) {
					content_video.seekTo(0);
				}
				// Recording the row here, before start, lets a later rebind of this view detect
				// that it is playing and stop it.
				currentIndex = position;
				playing_content_video = content_video;
				playing_cut_img = video_cut_img;
				playing_play_img = video_play_img;
				video_play_img.setVisibility(View.GONE);
				// The thumbnail stays visible over the video until onPrepared hides it together
				// with the spinner.
				content_video.start();
			}
		});

		// 触摸停止播放
		content_video.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only ACTION_UP stops playback, but returning true consumes every touch event, so
				// the VideoView passes none of them on to other handlers.
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					content_video.stopPlayback();
					video_play_img.setVisibility(View.VISIBLE);
					video_cut_img.setVisibility(View.VISIBLE);
					isPlaying = false;
					currentIndex = -1;
					break;
				}
				return true;
			}
		});

		/*
		 * 播放完成回调
		 */
		content_video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				// Rewinding on completion makes the next tap start from the beginning, and the
				// restored thumbnail and play button cover the last frame.
				content_video.seekTo(0);
				video_play_img.setVisibility(View.VISIBLE);
				video_cut_img.setVisibility(View.VISIBLE);
				isPlaying = false;
				currentIndex = -1;
			}
		});

		content_video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				// Preparation finishing is the only place isPlaying becomes true, so it stays
				// false from the tap until the source is ready.
				progressbar.setVisibility(View.GONE);
				video_cut_img.setVisibility(View.GONE);
				isPlaying = true;
			}
		});
		
		
		/*
		 * 点击进入详情
		 */
		video_cut_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the thumbnail opens the detail screen instead of playing; only the play
				// button starts inline playback.
				Intent intent = new Intent(mContext,
						MyReleaseActivityDetial.class);
				ReleaseActivityBean bean = activityBeanList.get(position);
				intent.putExtra("bean", bean);
				mContext.startActivity(intent);
			}
		});

	}

	/*
	 * viewHolder
	 */
	static class ViewHolder {
		/**
		 * Holds the row's child views, looked up once in getView's inflate branch and reused
		 * through the row's tag.
		 */
		ImageView member_icon_img;
		TextView member_nickname;
		TextView member_release_time;
		TextView member_content_word;
		ImageView comment_img;
		ImageView video_cut_img;
		MyGridView content_img_gridview;
		RoundProgressBar imageLodingProgressBar;
		ImageView smile_img;
		ImageView smile_no_img;
		ImageView collection_img;
		ImageView share_img;
		ImageView focus_persion_image;
		TextView smile_number;
		TextView smile_no_number;
		TextView comment_number;
		TextView like_number;
		TextView share_number;
		ImageView video_play_img;
		VideoView content_video;
		RelativeLayout smile_video_frame;
		FrameLayout item_smile_list_framelayout;
		ProgressBar progressbar;
		TextView rank_lv;
		LinearLayout smile_img_layout;
		LinearLayout smile_no_img_layout;
		LinearLayout comment_layout;
		LinearLayout collection_img_layout;
		LinearLayout share_img_img_layout;
		ImageView watermark_img;
		ImageView watermark_video;
	}

	private static class AnimateFirstDisplayListener extends
			SimpleImageLoadingListener {

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			// A failed or empty load does nothing here, so its URI is not recorded and a later
			// successful load can still fade in.
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				// Only the first successful display of a URI fades in, over 500 ms; later
				// displays, including in other rows and other adapters, appear at once.
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}

	/**
	 * These accessors let code outside the adapter read or reset the playback state that the video
	 * listeners keep.
	 */
	public int getCurrentIndex() {
		return currentIndex;
	}

	public void setCurrentIndex(int currentIndex) {
		this.currentIndex = currentIndex;
	}

	public boolean isPlaying() {
		return isPlaying;
	}

	public void setPlaying(boolean isPlaying) {
		this.isPlaying = isPlaying;
	}

	/**
	 * Returns the last VideoView that was started, which may now be bound to a different row or
	 * already stopped.
	 */
	public VideoView getPlaying_content_video() {
		return playing_content_video;
	}

	public ImageView getPlaying_cut_img() {
		return playing_cut_img;
	}

	public ImageView getPlaying_play_img() {
		return playing_play_img;
	}

	/**
	 * 关注
	 * 
	 * @param position
	 * @param token
	 * @param sourceType
	 * @param jokeID
	 * @param focus_persion_image
	 * @param focus_count_txt
	 */
	public void getMemberFavoritesAdd(int position, String token,
			String sourceType, String jokeID, ImageView focus_persion_image,
			TextView focus_count_txt) {
		// Unlike the five-argument overload, the target ID is passed in directly, which lets the
		// follow action send the author's ID; the second array slot may be null for follows.
		Object[] object = { focus_persion_image, focus_count_txt };

		HttpUtilNew.getInstents(mContext).getMemberFavoritesAdd(mContext, token,
				sourceType, jokeID, handler, object, position);

	}

	/**
	 * 取消关注
	 * 
	 * @param position
	 * @param token
	 * @param sourceType
	 * @param favoriteID
	 * @param collection_img
	 * @param like_number
	 */
	public void getMemberFavoritesDelete(int position, String token,
			String sourceType, String favoriteID, ImageView collection_img,
			TextView like_number) {
		// Views are packed in the order the handler's delete branches read them; for follows the
		// second slot is null and only slot 0 is read.
		Object[] object = { collection_img, like_number };

		HttpUtilNew.getInstents(mContext).getMemberFavoritesDelete(mContext, token,
				sourceType, favoriteID, handler, object, position);

	}

	@Override
	public void success(String id, TextView share_number, int position) {
		// Called by ShareUtil after a share; for shareCount "7" it parses 7, adds 1 and stores and
		// shows "8".
		activityBeanList.get(position).setShareCount(Integer.parseInt(activityBeanList.get(position).getShareCount()) + 1+"");
		share_number.setText(activityBeanList.get(position).getShareCount());
	}

}
