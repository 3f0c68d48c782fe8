/*
 * Binds a list of discussion posts into list rows. Each row shows the author's avatar, nickname,
 * area, gender, rank and counters, an optional collapsible text, and either an image grid (type
 * "1") or a single video (type "2"). getView reuses row views through a ViewHolder, fills them
 * from the bean, then wires click listeners through the private helper methods. Video playback is
 * coordinated across rows by adapter-wide state. currentIndex, isPlaying and references to the
 * playing row's VideoView, thumbnail and play button are set by the play click and cleared by the
 * touch, completion and rebind paths; public getters and setters expose that state. One Handler
 * receives the messages that HttpUtilNew calls post back.
 */
package com.net.tech.kaikaiba.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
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
import com.net.tech.kaikaiba.bean.FileInfo;
import com.net.tech.kaikaiba.bean.JokeBean;
import com.net.tech.kaikaiba.bean.PrivateDateDiscussListBean;
import com.net.tech.kaikaiba.callbackinterface.ShareSuccessCallBack;
import com.net.tech.kaikaiba.callbackinterface.TextUpDownCallBack;
import com.net.tech.kaikaiba.http.HttpUtilNew;
import com.net.tech.kaikaiba.myview.CollapsibleTextView;
import com.net.tech.kaikaiba.myview.MyGridView;
import com.net.tech.kaikaiba.myview.RoundProgressBar;
import com.net.tech.kaikaiba.ui.PersionActivityNew;
import com.net.tech.kaikaiba.util.PurePicture;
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
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * The adapter passes itself as the TextUpDownCallBack when it fills each CollapsibleTextView, so
 * text expand or collapse events come back to getBack here.
 */
public class PrivateDateDiscissAdapter extends BaseAdapter implements ShareSuccessCallBack, TextUpDownCallBack {
	private Context mContext;
	private LayoutInflater inflater;
	private DisplayImageOptions optionsImage;
	private DisplayImageOptions optionsIcon;
	/**
	 * One listener instance is used for every avatar and video thumbnail load, so the fade-in rule
	 * in AnimateFirstDisplayListener applies to both.
	 */
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	/**
	 * Static, so it is shared by every adapter instance: a URI faded in by one instance is not
	 * faded again by another. This code only adds entries and never removes them, and the
	 * synchronized wrapper keeps contains and add consistent across threads.
	 */
	static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());
	private VideoView mVideoView;
	private List<PrivateDateDiscussListBean.PrivateDateDiscuss.PrivateDiscuss> private_list;
	/**
	 * Reassigned on every video bind, so it holds only the controller created for the most
	 * recently bound video row.
	 */
	private MediaController mMediaCtrl;
	private int playPosition = -1;
	private boolean isPaused = false;
	/**
	 * Set true in onPrepared. Set false on touch release, on completion, and when a recycled view
	 * that held the playing video is rebound to another position.
	 */
	private boolean isPlaying = false;
	/**
	 * List position of the row whose video was last started; -1 means no row is playing.
	 */
	private int currentIndex = -1;
	/**
	 * These three reference the views of the row last started. The next play tap uses them to
	 * pause that video and bring back its thumbnail and play button.
	 */
	private VideoView playing_content_video;
	private ImageView playing_cut_img;
	private ImageView playing_play_img;

	/**
	 * Two option sets are built: optionsImage for video thumbnails and optionsIcon for avatars.
	 * Each uses its own placeholder for loading, empty URI and failure, and caches in memory and
	 * on disk. The caller's list is kept by reference, so changes the caller makes to it show up
	 * after notifyDataSetChanged.
	 */
	public PrivateDateDiscissAdapter(Context mContext, List<PrivateDateDiscussListBean.PrivateDateDiscuss.PrivateDiscuss> private_list) {
		super();
		this.mContext = mContext;
		this.inflater = LayoutInflater.from(mContext);
		// RGB_565 stores 2 bytes per pixel with no alpha, half of ARGB_8888. IN_SAMPLE_INT decodes
		// at an integer power-of-two reduction, and considerExifParams applies EXIF rotation.
		optionsImage = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_img).showImageForEmptyUri(R.drawable.default_img).showImageOnFail(R.drawable.default_img).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT).cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true).build();
		optionsIcon = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.icon_default_img).showImageForEmptyUri(R.drawable.icon_default_img).showImageOnFail(R.drawable.icon_default_img).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true).build();
		this.private_list = private_list;
	}

	@Override
	public int getCount() {
		// A null list throws here, so callers must pass an empty list rather than null.
		return private_list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position boxed as an Integer, not the bean; code that needs the post must
		// index private_list itself.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// View lookups run only when a row is freshly inflated; the holder is stored as the view's
		// tag, and recycled rows take it back with getTag.
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_private_date_discuss, parent, false);
			holder.member_icon_img = (ImageView) convertView.findViewById(R.id.member_icon_img);
			holder.member_nickname = (TextView) convertView.findViewById(R.id.member_nickname);
			holder.member_release_time = (TextView) convertView.findViewById(R.id.member_release_time);
			holder.member_release_time_layout = (LinearLayout) convertView.findViewById(R.id.member_release_time_layout);
			holder.smile_number = (TextView) convertView.findViewById(R.id.smile_number);
			holder.smile_no_number = (TextView) convertView.findViewById(R.id.smile_no_number);
			holder.comment_number = (TextView) convertView.findViewById(R.id.comment_number);
			holder.like_number = (TextView) convertView.findViewById(R.id.like_number);
			holder.share_number = (TextView) convertView.findViewById(R.id.share_number);
			holder.smile_img = (ImageView) convertView.findViewById(R.id.smile_img);
			holder.smile_no_img = (ImageView) convertView.findViewById(R.id.smile_no_img);
			holder.comment_img = (ImageView) convertView.findViewById(R.id.comment_img);
			holder.viewCount_number = (TextView) convertView.findViewById(R.id.viewCount_number);
			holder.focus_persion_image = (ImageView) convertView.findViewById(R.id.focus_persion_image);
			holder.collection_img = (ImageView) convertView.findViewById(R.id.collection_img);
			holder.share_img = (ImageView) convertView.findViewById(R.id.share_img);
			holder.content_img_gridview = (MyGridView) convertView.findViewById(R.id.content_img_gridview);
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
			holder.smile_text_frame = (RelativeLayout) convertView.findViewById(R.id.smile_text_frame);
			holder.gender_img = (ImageView) convertView.findViewById(R.id.gender_img);
			holder.gender_layout = (LinearLayout) convertView.findViewById(R.id.gender_layout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A new CollapsibleTextView replaces whatever the frame held on every bind, so no text
		// state carries over from a recycled row. The expanded or collapsed state comes from
		// bean.getmState() together with the position.
		CollapsibleTextView text = new CollapsibleTextView(mContext);
		ViewGroup.LayoutParams layoutPar = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		holder.smile_text_frame.removeAllViews();
		holder.smile_text_frame.addView(text, layoutPar);
		final PrivateDateDiscussListBean.PrivateDateDiscuss.PrivateDiscuss bean = private_list.get(position);
		holder.member_nickname.setText(bean.getNickname());
		ImageLoader.getInstance().displayImage(bean.getSmallPhotoUrl(), holder.member_icon_img, optionsIcon, animateFirstListener);
		setIconImgClick(holder.member_icon_img, bean.getCreatedBy());
		// getArea and getContent are compared with equals directly, so a null area or content
		// throws here; an empty string hides the area row or the text view.
		if (!bean.getArea().equals("")) {
			holder.member_release_time_layout.setVisibility(View.VISIBLE);
		} else {
			holder.member_release_time_layout.setVisibility(View.GONE);
		}
		holder.member_release_time.setText(bean.getArea());
		if (bean.getContent().equals("")) {
			text.setVisibility(View.GONE);
		} else {
			text.setVisibility(View.VISIBLE);
			text.setDesc(bean.getContent(), TextView.BufferType.SPANNABLE, bean.getmState(), position, this);
		}
		// Gender "0" shows the male icon and "1" the female icon; any other value, including
		// empty, hides the gender layout.
		if (bean.getGender().equals("0")) {
			holder.gender_img.setImageResource(R.drawable.men_persion);
			holder.gender_layout.setVisibility(View.VISIBLE);
		} else if (bean.getGender().equals("1")) {
			holder.gender_img.setImageResource(R.drawable.femel_persion);
			holder.gender_layout.setVisibility(View.VISIBLE);
		} else

		{
			holder.gender_layout.setVisibility(View.GONE);
		}

		holder.share_number.setText(bean.getShareCount());
		holder.rank_lv.setText("Lv." + bean.getRankID());
		holder.rank_lv.setBackgroundColor(SystemConfiguration.getAccountLvBg(bean.getRankID(), mContext)); // 设置等级的背景颜色
		holder.viewCount_number.setText(bean.getViewCount()); // 浏览量
		// Type "1" shows the picture grid, "2" shows the video frame, and any other type hides
		// both along with both watermarks.
		if (bean.getType().equals("1")) {
			holder.content_img_gridview.setVisibility(View.VISIBLE);
			holder.smile_video_frame.setVisibility(View.GONE);
			setGridViewImg(bean.getPictureUrl(), position, holder.content_img_gridview);
			holder.watermark_img.setVisibility(View.VISIBLE);
			holder.watermark_video.setVisibility(View.GONE);
			// The spinner is hidden for picture posts. For video posts it is hidden on bind unless
			// that row is playing, and is shown once play is tapped.
			holder.progressbar.setVisibility(View.GONE);
		} else if (bean.getType().equals("2")) {
			holder.content_img_gridview.setVisibility(View.GONE);
			holder.smile_video_frame.setVisibility(View.VISIBLE);
			// The reset is skipped only when this holder's VideoView is the playing one and it is
			// rebound to the same position. Example: row 3 is playing and scrolls off, and its
			// view is reused for row 9. The views match but currentIndex 3 != 9, so playback
			// stops, currentIndex becomes -1, and the thumbnail and play button return.
			if (holder.content_video != playing_content_video || currentIndex != position) {
				if (holder.content_video == playing_content_video) {
					holder.content_video.stopPlayback();
					isPlaying = false;
					currentIndex = -1;
				}
				holder.video_play_img.setVisibility(View.VISIBLE);
				holder.video_cut_img.setVisibility(View.VISIBLE);
				holder.progressbar.setVisibility(View.GONE);
			}
			// Runs on every video bind, even for the playing row, so sizes and listeners always
			// reflect the current bean and position.
			setVideoViewController(holder.content_video, holder.video_cut_img, holder.smile_video_frame, holder.video_play_img, holder.progressbar, position, bean);
			holder.watermark_img.setVisibility(View.GONE);
			holder.watermark_video.setVisibility(View.VISIBLE);
		} else {
			holder.content_img_gridview.setVisibility(View.GONE);
			holder.smile_video_frame.setVisibility(View.GONE);
			holder.watermark_img.setVisibility(View.GONE);
			holder.watermark_video.setVisibility(View.GONE);
			holder.progressbar.setVisibility(View.GONE);
		}
		// The click wiring runs on every bind and replaces the listeners left on recycled views,
		// so each closure captures this row's bean and position.
		setBottomController(holder.smile_img, holder.smile_no_img, holder.comment_img, holder.collection_img, holder.share_img, bean, position, holder.smile_number, holder.smile_no_number, holder.like_number, holder.share_number);
		setFrameLayoutClick(holder.item_smile_list_framelayout, bean, position);
		setBottomControllerLayout(holder.smile_img, holder.smile_no_img, holder.smile_img_layout, holder.smile_no_img_layout, holder.comment_layout, holder.collection_img_layout, holder.share_img_img_layout, holder.smile_number, holder.smile_no_number, holder.collection_img, holder.like_number, holder.share_number, bean, position);
		setFocusController(bean, holder.focus_persion_image, position);
		return convertView;
	}

	private void setFocusController(PrivateDateDiscussListBean.PrivateDateDiscuss.PrivateDiscuss bean, ImageView focus_persion_image, final int position) {
		focus_persion_image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
	}

	/**
	 * Column count follows the picture count: 1 picture gives 1 column, 2 give 2, and 0 or 3 and
	 * more give 3. For example, 4 pictures lay out as 3 columns over two rows. Spacing is 3
	 * pixels, and a new ImageGridAdapter is set on each bind. A null list throws.
	 */
	private void setGridViewImg(List<FileInfo> pictureUrl, int position, MyGridView content_img_gridview) {

		if (pictureUrl.size() == 1) {
			content_img_gridview.setNumColumns(1);
		} else if (pictureUrl.size() == 2) {
			content_img_gridview.setNumColumns(2);
		} else {
			content_img_gridview.setNumColumns(3);
		}
		content_img_gridview.setVerticalSpacing(3);
		content_img_gridview.setHorizontalSpacing(3);
		ImageGridAdapter adapter = new ImageGridAdapter(mContext, pictureUrl);
		content_img_gridview.setAdapter(adapter);
		content_img_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			}

		});
	}

	/**
	 * Only the first picture's source path is used. When the file is available, the view height is
	 * set from the image's own dimensions before the drawable is set, so the layout matches its
	 * proportions. If decoding throws, a null drawable is set and the view is cleared.
	 */
	private void setGifResource(GifImageView content_gif_img, int position, JokeBean bean) {
		String path = bean.getPictureUrl().get(0).getSourceFilePath();
		// returns null when the file still has to be downloaded; the handler sets it later
		File file = HttpUtilNew.getInstents(mContext).getFileByByte(mContext, path, position, content_gif_img, handler);
		if (file != null) {
			ViewGroup.LayoutParams layoutParam = content_gif_img.getLayoutParams();
			layoutParam.height = getImageViewHight(file.getPath());
			content_gif_img.setLayoutParams(layoutParam);
			GifDrawable gifFromFile = null;
			try {
				gifFromFile = new GifDrawable(file);
			} catch (IOException e) {
				e.printStackTrace();
			}
			content_gif_img.setImageDrawable(gifFromFile);
		}
	}

	/**
	 * Reads the file's pixel height and width and passes them to PurePicture.getImgViewHight as
	 * width first, then height, which turns them into the on-screen height.
	 */
	public int getImageViewHight(String file) {
		int hight = PurePicture.getImgFileHight(file);
		int width = PurePicture.getImgFileWidth(file);
		int viewHight = PurePicture.getImgViewHight(width, hight, mContext);
		return viewHight;
	}

	/**
	 * Wires the larger touch areas around the bottom icons. The like, dislike and favorite areas
	 * call SharepreferenceUtil.checkLogin; the comment and share areas have empty handlers.
	 */
	private void setBottomControllerLayout(final ImageView smile_img, final ImageView smile_no_img, final LinearLayout smile_img_layout, final LinearLayout smile_no_img_layout, final LinearLayout comment_layout, final LinearLayout collection_img_layout, final LinearLayout share_img_img_layout,
			final TextView smile_number, final TextView smile_no_number, final ImageView collection_img, final TextView like_number, final TextView share_number, final PrivateDateDiscussListBean.PrivateDateDiscuss.PrivateDiscuss bean, final int position) {
		smile_img_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SharepreferenceUtil.checkLogin(mContext);
			}
		});
		smile_no_img_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SharepreferenceUtil.checkLogin(mContext);
			}
		});
		comment_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		collection_img_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SharepreferenceUtil.checkLogin(mContext);
			}

		});
		share_img_img_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
	}

	/**
	 * Opens PersionActivityNew with the post creator's ID under the key "smileid". startActivity
	 * is called on mContext without FLAG_ACTIVITY_NEW_TASK, and Android requires that flag for a
	 * non-Activity context, so this adapter needs an Activity context.
	 */
	private void setIconImgClick(ImageView member_icon_img, final String createdBy) {
		member_icon_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, PersionActivityNew.class);
				intent.putExtra("smileid", createdBy);
				mContext.startActivity(intent);
			}
		});
	}

	private void setFrameLayoutClick(FrameLayout item_smile_list_framelayout, final PrivateDateDiscussListBean.PrivateDateDiscuss.PrivateDiscuss bean, final int position) {

		item_smile_list_framelayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
	}

	/**
	 * Same pattern as setBottomControllerLayout, but on the icons themselves, so a tap on the icon
	 * or on its surrounding layout behaves the same.
	 */
	private void setBottomController(ImageView smile_img, ImageView smile_no_img, ImageView comment_img, ImageView collection_img, ImageView share_img, final PrivateDateDiscussListBean.PrivateDateDiscuss.PrivateDiscuss bean, final int position, final TextView smile_number, final TextView smile_no_number,

	final TextView like_number, final TextView share_number) {
		smile_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SharepreferenceUtil.checkLogin(mContext);
			}
		});
		smile_no_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SharepreferenceUtil.checkLogin(mContext);
			}
		});
		comment_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		collection_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SharepreferenceUtil.checkLogin(mContext);
			}

		});
		share_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
	}

	/**
	 * The icon and count views travel with the request in the order collection_img, like_number,
	 * along with position. Whoever handles the response can then unpack and update the views of
	 * the row that made the request.
	 */
	public void getMemberFavoritesAdd(int position, String token, String sourceType, String jokeID, ImageView collection_img, TextView like_number) {
		Object[] object = { collection_img, like_number };
		HttpUtilNew.getInstents(mContext).getMemberFavoritesAdd(mContext, token, sourceType, jokeID, handler, object, position);
	}

	/**
	 * Packs its views and position like getMemberFavoritesAdd, but sends favoriteID so that
	 * favorite entry is deleted rather than added.
	 */
	public void getMemberFavoritesDelete(int position, String token, String sourceType, String favoriteID, ImageView collection_img, TextView like_number) {
		Object[] object = { collection_img, like_number };
		HttpUtilNew.getInstents(mContext).getMemberFavoritesDelete(mContext, token, sourceType, favoriteID, handler, object, position);
	}

	public void getJokePraise(int position, String praiseType, TextView number, ImageView smile_img) {

	}

	/**
	 * Only the first element of getVideoList() is used, so a post of type "2" with an empty video
	 * list throws here. The method sizes the thumbnail and frame, loads the thumbnail, and
	 * installs the play, touch, completion and prepared listeners.
	 */
	private void setVideoViewController(final VideoView content_video, final ImageView video_cut_img, final RelativeLayout smile_video_frame, final ImageView video_play_img, final ProgressBar progressbar, final int position, final PrivateDateDiscussListBean.PrivateDateDiscuss.PrivateDiscuss bean) {
		MediaController mediaco = new MediaController(mContext);
		mediaco.setMediaPlayer(content_video);
		// The false argument leaves out the fast-forward and rewind buttons. The controller is
		// then made invisible and attached to the VideoView, so no playback controls appear over
		// the video.
		mMediaCtrl = new MediaController(mContext, false);
		mMediaCtrl.setAnchorView(content_video);
		mMediaCtrl.setMediaPlayer(content_video);
		mMediaCtrl.setVisibility(View.INVISIBLE);
		content_video.setMediaController(mMediaCtrl);
		ViewGroup.LayoutParams layoutParam = video_cut_img.getLayoutParams();
		// The cast throws ClassCastException unless mContext is an Activity. The width is the
		// display width in pixels.
		int width = ((Activity) mContext).getWindowManager().getDefaultDisplay().getWidth();
		// If the video's height exceeds the screen width, both the thumbnail and the frame are
		// clamped to a square of screen width. Otherwise getHeight(width) gives the height at full
		// width. Example: a width of 1080 and a single height of 1500 give a height of 1080.
		if (bean.getVideoList().get(0).getSingleHeight() > width) {
			layoutParam.height = width;
			video_cut_img.setLayoutParams(layoutParam);
		} else {
			layoutParam.height = bean.getVideoList().get(0).getHeight(width);
			video_cut_img.setLayoutParams(layoutParam);
		}
		ImageLoader.getInstance().displayImage(bean.getVideoList().get(0).getThumbnailImagePath(), video_cut_img, optionsImage, animateFirstListener);
		ViewGroup.LayoutParams layoutParamFrame = smile_video_frame.getLayoutParams();
		if (bean.getVideoList().get(0).getSingleHeight() > width) {
			layoutParamFrame.height = width;
			smile_video_frame.setLayoutParams(layoutParamFrame);
		} else {
			layoutParamFrame.height = bean.getVideoList().get(0).getHeight(width);
			smile_video_frame.setLayoutParams(layoutParamFrame);
		}
		video_play_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The path is set again on every tap because stopPlayback in the touch handler
				// releases the player. Setting the path starts preparation, and the spinner stays
				// visible until onPrepared hides it along with the thumbnail.
				content_video.setVideoPath(bean.getVideoList().get(0).getSourceFilePath());
				progressbar.setVisibility(View.VISIBLE);
				// pause whatever video is currently playing in another row
				if (currentIndex >= 0) {
					if (playing_content_video != null && playing_content_video.isPlaying()) {
						playing_content_video.pause();
						playing_content_video.setMediaController(null);
						playing_cut_img.setVisibility(View.VISIBLE);
						playing_play_img.setVisibility(View.VISIBLE);
					}
				}
				// Rewinds a video that was paused partway, so each tap starts from the beginning.
				if (content_video.getCurrentPosition() != 0) {
					content_video.seekTo(0);
				}
				// The playing state is recorded before start() so that a later tap on any row can
				// find this one and pause it.
				currentIndex = position;
				playing_content_video = content_video;
				playing_cut_img = video_cut_img;
				playing_play_img = video_play_img;
				video_play_img.setVisibility(View.GONE);
				content_video.start();
				// Each play tap sends a view report for the post's date ID.
				getJokeView(bean.getDateID());
			}
		});
		// Returning true consumes every touch on the video, so VideoView's own touch handling,
		// which would toggle the media controller, never runs. Releasing a finger on the video
		// stops playback fully and resets the shared state.
		content_video.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					content_video.stopPlayback();
					video_play_img.setVisibility(View.VISIBLE);
					video_cut_img.setVisibility(View.VISIBLE);
					isPlaying = false;
					currentIndex = -1;
					break;
				default:
					break;
				}
				return true;

			}
		});
		// On completion the video rewinds, and the thumbnail and play button return so the row
		// looks as it did before play. The shared state is cleared so no other row tries to pause
		// it.
		content_video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				content_video.seekTo(0);
				video_play_img.setVisibility(View.VISIBLE);
				video_cut_img.setVisibility(View.VISIBLE);
				isPlaying = false;
				currentIndex = -1;
			}
		});
		// Runs once the path set by the play tap is ready. Hiding the thumbnail here, and not at
		// tap time, keeps the still image showing while the stream loads.
		content_video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				progressbar.setVisibility(View.GONE);
				video_cut_img.setVisibility(View.GONE);
				isPlaying = true;
			}
		});
		video_cut_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
	}

	/**
	 * Fades an image in over 500 ms only the first time its URI is shown; later displays of that
	 * URI, such as when scrolling back, appear without animation. A failed load with a null bitmap
	 * does nothing. The cast assumes an ImageView, which holds for the avatar and thumbnail views
	 * that use this listener.
	 */
	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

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
	 * Caches the view lookups for one inflated row, so a recycled row does not repeat its
	 * findViewById calls.
	 */
	static class ViewHolder {
		public FrameLayout item_smile_list_framelayout;
		public ImageView member_icon_img;
		public TextView member_nickname;
		public LinearLayout member_release_time_layout;
		public TextView member_release_time;
		public TextView smile_number;
		public TextView smile_no_number;
		public TextView comment_number;
		public TextView like_number;
		public TextView share_number;
		public ImageView smile_img;
		public ImageView smile_no_img;
		public ImageView comment_img;
		public ImageView collection_img;
		public ImageView share_img;
		public TextView viewCount_number;
		public ImageView focus_persion_image;
		public ImageView gender_img;
		public VideoView content_video;
		public ImageView video_cut_img;
		public ProgressBar progressbar;
		public ImageView video_play_img;
		public RoundProgressBar imageLodingProgressBar;
		public TextView rank_lv;
		public LinearLayout smile_img_layout;
		public LinearLayout smile_no_img_layout;
		public LinearLayout comment_layout;
		public LinearLayout collection_img_layout;
		public LinearLayout share_img_img_layout;
		public ImageView watermark_img;
		public ImageView watermark_video;
		public RelativeLayout smile_text_frame;
		public LinearLayout gender_layout;
		public MyGridView content_img_gridview;
		public RelativeLayout smile_video_frame;
	}

	/**
	 * Created during field initialization on the thread that builds the adapter, so messages run
	 * on that thread's Looper. As an anonymous inner class it keeps a reference to the adapter.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// For a GIF_FILE message, msg.obj must be an Object[] holding the GifImageView first
			// and the File second. A decode failure sets a null drawable.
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
			// Any request that reports ERROR through this handler shows a short network-error
			// toast; other message codes are ignored.
			case HttpUtilNew.ERROR:
				T.showShort(mContext, "网络异常");
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Reads the stored access token and passes this adapter's handler, so the outcome of the view
	 * report is delivered to handleMessage.
	 */
	public void getJokeView(String jokeID) {
		String token = SharepreferenceUtil.getUserAccessToken(mContext);
		HttpUtilNew.getInstents(mContext).getJokeView(mContext, jokeID, token, handler);
	}

	@Override
	public void getBack(int status, int position) {
	}

	@Override
	public void success(String id, TextView shareNumText, int position) {
	}

	/**
	 * These accessors expose the playback state so code outside the adapter can stop or reset the
	 * playing row. They touch only fields, not views; setCurrentIndex(-1) marks no row as playing,
	 * matching the adapter's own reset paths.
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
	 * The returned views belong to the row last started. Recycling may have rebound them to
	 * another position, so compare against getCurrentIndex before acting on them.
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

}
