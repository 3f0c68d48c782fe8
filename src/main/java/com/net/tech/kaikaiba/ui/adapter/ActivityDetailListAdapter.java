/*
 * Binds a list of ActivityDetailBean entries to feed rows built from item_smile_list, each showing
 * the poster, the text, the counters and either a picture grid, a video or a voice clip, picked by
 * the bean's type code. getView reuses rows through ViewHolder and fills them from the bean. It
 * also wires click listeners that either open other screens or send requests through HttpUtilNew
 * with the shared handler. The handler gets each result as a message, finds the bean by the row
 * position in msg.arg1, and updates the views carried in msg.obj. Voice clips share one
 * MediaPlayer across all rows, and the playing video is tracked through currentIndex and the
 * playing_* fields; share and text-collapse results come back through success and getBack.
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
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.bean.ActivityDetailBean;
import com.net.tech.kaikaiba.bean.BaseBean;
import com.net.tech.kaikaiba.bean.BaseDataBean;
import com.net.tech.kaikaiba.bean.FileInfo;
import com.net.tech.kaikaiba.callbackinterface.ShareSuccessCallBack;
import com.net.tech.kaikaiba.callbackinterface.TextUpDownCallBack;
import com.net.tech.kaikaiba.db.JokePraiseDao;
import com.net.tech.kaikaiba.http.HttpUtilNew;
import com.net.tech.kaikaiba.myview.CollapsibleTextView;
import com.net.tech.kaikaiba.myview.MyGridView;
import com.net.tech.kaikaiba.ui.ActivityDetialActivity;
import com.net.tech.kaikaiba.ui.FateRaderActivity;
import com.net.tech.kaikaiba.ui.ImagePagerFragmentForIndex;
import com.net.tech.kaikaiba.ui.PersionActivityNew;
import com.net.tech.kaikaiba.ui.WelfareReSalute;
import com.net.tech.kaikaiba.ui.share.ShareUtil;
import com.net.tech.kaikaiba.util.PurePicture;
import com.net.tech.kaikaiba.util.SharepreferenceUtil;
import com.net.tech.kaikaiba.util.SystemConfiguration;
import com.net.tech.kaikaiba.util.T;
import com.net.tech.kaikaiba.voice.AudioRecorder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class ActivityDetailListAdapter extends BaseAdapter implements ShareSuccessCallBack, TextUpDownCallBack {
    /**
     * Held exactly as passed to the constructor, so the counts and praise or favorite flags
     * changed here are written into the caller's beans.
     */
    private List<ActivityDetailBean> activityBeanList;
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * One listener for every image load, so a URI fades in only the first time it finishes
     * loading.
     */
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    /**
     * Used for avatars and voice-clip backgrounds; optionsImage differs only in its placeholder
     * drawable and is used for video thumbnails.
     */
    private DisplayImageOptions optionsIcon;
    private DisplayImageOptions optionsImage;
    private int playPosition = -1;
    private boolean isPaused = false;
    private AudioRecorder audioRecorder;
    private MediaPlayer mediaPlayer;
    /**
     * Static, so every adapter instance in the process shares it. It turns true once a voice clip
     * starts and goes false when that clip completes or a start on another row fails.
     */
    private static boolean playState = false;
    /**
     * Length of the current voice clip in whole seconds, from integer division of getDuration by
     * 1000: 65432 ms gives 65.0.
     */
    private static float recodeTime = 0.0f;
    private VideoView mVideoView;
    /**
     * -1 means no video row is playing; it is reset on touch-up, on completion and when the
     * playing view is rebound to another position.
     */
    private int currentIndex = -1;// 用于保存当前播放Video的位置

    /**
     * Label and button of the row that last took the shared player; updateThread writes into this
     * label, and switching to another row resets both to idle.
     */
    private TextView play_time_txt;
    private Button play_playing_but;
    /**
     * Goes true when a VideoView reports prepared, and false on touch-up, on completion or when a
     * playing row is recycled.
     */
    private boolean isPlaying = false;

    /**
     * Set when a play button is tapped; getView compares recycled rows against it to decide
     * whether to stop playback.
     */
    private VideoView playing_content_video;
    private ImageView playing_cut_img;
    private ImageView playing_play_img;
    /**
     * Replaced each time a video row is bound; only the newest one is kept here.
     */
    private MediaController mMediaCtrl;

    private int playPositionForVoice = -1;
    /**
     * While the shared player is playing, writes "total/elapsed" into play_time_txt every 200 ms.
     * Elapsed is position times recodeTime over duration: at 30000 of 60000 ms with recodeTime 60
     * it gives 30, so the label reads "1:00/0:30". The task stops posting itself once the player
     * pauses or ends, so resuming has to post it again.
     */
    Runnable updateThread = new Runnable() {

        public void run() {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                play_time_txt.setText(getShowTime(recodeTime) + "/" + getShowTime((mediaPlayer.getCurrentPosition() * recodeTime) / mediaPlayer.getDuration()));

                System.out.println("mediaPlayer.getCurrentPosition():" + ((int) ((mediaPlayer.getCurrentPosition() * recodeTime) / mediaPlayer.getDuration())));

                handler.postDelayed(updateThread, 200);

            }
        }
    };

    /**
     * The two option sets share the RGB_565 config, in-sample scaling, memory and disk caching and
     * EXIF handling; only the placeholder, empty and failure images differ.
     */
    public ActivityDetailListAdapter(Context context, List<ActivityDetailBean> activityBeanList) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
        this.activityBeanList = activityBeanList;
        optionsIcon = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.icon_default_img).showImageForEmptyUri(R.drawable.icon_default_img).showImageOnFail(R.drawable.icon_default_img)
                        .bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
        optionsImage = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_img).showImageForEmptyUri(R.drawable.default_img).showImageOnFail(R.drawable.default_img)
                        .bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();

        JokePraiseDao.init(mContext);
    }

    @Override
    public int getCount() {
        // A null list shows zero rows instead of failing in size().
        return activityBeanList != null ? activityBeanList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed as an Integer, not the bean; code that needs the bean reads
        // activityBeanList at that index.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressLint("ViewHolder")
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_smile_list, parent, false);
            holder.member_icon_img = (ImageView) convertView.findViewById(R.id.member_icon_img);// 用户头像
            holder.member_nickname = (TextView) convertView.findViewById(R.id.member_nickname);// 用户昵称
            holder.member_release_time = (TextView) convertView.findViewById(R.id.member_release_time);//地区
            holder.member_release_time_layout=(LinearLayout) convertView.findViewById(R.id.member_release_time_layout);
            holder.smile_number = (TextView) convertView.findViewById(R.id.smile_number);// 对应用户笑的人数
            holder.smile_no_number = (TextView) convertView.findViewById(R.id.smile_no_number);// 对应用户不笑的人数
            holder.comment_number = (TextView) convertView.findViewById(R.id.comment_number);// 对应用户评论总数
            holder.like_number = (TextView) convertView.findViewById(R.id.like_number);// 对应用户收藏总数
            holder.share_number = (TextView) convertView.findViewById(R.id.share_number);// 对应用户分享总数
            holder.smile_img = (ImageView) convertView.findViewById(R.id.smile_img);// 笑的按钮
            holder.smile_no_img = (ImageView) convertView.findViewById(R.id.smile_no_img);// 不笑的按钮
            holder.comment_img = (ImageView) convertView.findViewById(R.id.comment_img);// 评论的按钮
            holder.collection_img = (ImageView) convertView.findViewById(R.id.collection_img);// 收藏的按钮
            holder.share_img = (ImageView) convertView.findViewById(R.id.share_img);// 分享的按钮
            holder.focus_persion_image = (ImageView) convertView.findViewById(R.id.focus_persion_image);// 关注人的按钮
            holder.content_img_gridview = (MyGridView) convertView.findViewById(R.id.content_img_gridview);// 内容图片的GridView
            holder.content_video = (VideoView) convertView.findViewById(R.id.content_video);// 用户视频
            holder.smile_video_frame = (RelativeLayout) convertView.findViewById(R.id.smile_video_frame);// 用户视频播放的外围布局
            holder.video_cut_img = (ImageView) convertView.findViewById(R.id.video_cut_img);// 用户视频截图
            holder.video_play_img = (ImageView) convertView.findViewById(R.id.video_play_img);// 用户视频播放按钮
            holder.progressbar = (ProgressBar) convertView.findViewById(R.id.progressbar);// 视频播放的进度条
            holder.item_smile_list_framelayout = (FrameLayout) convertView.findViewById(R.id.item_smile_list_framelayout);
            holder.rank_lv = (TextView) convertView.findViewById(R.id.rank_lv);// 用户LV等级
            holder.viewCount_number = (TextView) convertView.findViewById(R.id.viewCount_number);// 话题热度的实时数据
            holder.gift_image = (ImageView) convertView.findViewById(R.id.gift_image);// 礼品
            holder.smile_img_layout = (LinearLayout) convertView.findViewById(R.id.smile_img_layout);// 笑的布局
            holder.smile_no_img_layout = (LinearLayout) convertView.findViewById(R.id.smile_no_img_layout);// 不笑的布局
            holder.comment_layout = (LinearLayout) convertView.findViewById(R.id.comment_layout);// 评论的布局
            holder.collection_img_layout = (LinearLayout) convertView.findViewById(R.id.collection_img_layout);// 收藏的布局
            holder.share_img_img_layout = (LinearLayout) convertView.findViewById(R.id.share_img_img_layout);// 分享的布局
            holder.watermark_img = (ImageView) convertView.findViewById(R.id.watermark_img);// 图片的水印
            holder.watermark_video = (ImageView) convertView.findViewById(R.id.watermark_video);// 视频的水印
            holder.smile_text_frame = (RelativeLayout) convertView.findViewById(R.id.smile_text_frame);
            holder.gender_img = (ImageView) convertView.findViewById(R.id.gender_img);
            holder.gender_layout = (LinearLayout) convertView.findViewById(R.id.gender_layout);
            holder.fate_layout = (LinearLayout) convertView.findViewById(R.id.fate_layout);
            holder.smile_voice_frame = (RelativeLayout) convertView.findViewById(R.id.smile_voice_frame);
            holder.voice_photo_bg = (ImageView) convertView.findViewById(R.id.voice_photo_bg);
            holder.time_txt = (TextView) convertView.findViewById(R.id.time_txt);
            holder.playing_but = (Button) convertView.findViewById(R.id.playing_but);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A new CollapsibleTextView replaces whatever the frame held, so a recycled row never
        // shows the previous item's text view.
        CollapsibleTextView tv = new CollapsibleTextView(mContext);
        ViewGroup.LayoutParams layoutPar = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        holder.smile_text_frame.removeAllViews();
        holder.smile_text_frame.addView(tv, layoutPar);

        final ActivityDetailBean bean = activityBeanList.get(position);
        holder.member_nickname.setText(bean.getNickname());// 设置昵称
        // 设置头像
        ImageLoader.getInstance().displayImage(bean.getSmallPhotoUrl(), holder.member_icon_img, optionsIcon, animateFirstListener);

        setIconImgClick(holder.member_icon_img, bean.getCreatedBy());

        // Content must not be null; an empty string hides the text. Otherwise the text is shown,
        // with the expanded state stored in the bean, and changes are reported back through
        // getBack.
        if (bean.getContent().equals("")) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setVisibility(View.VISIBLE);
            tv.setDesc(bean.getContent(), TextView.BufferType.SPANNABLE, bean.getmState(), position, this);
        }
        // 设置是否笑的状态(1:笑，2:不笑，0:都有没选中，默认都是没笑不笑)
        if (bean.getIsPraise().equals("1")) {
            holder.smile_img.setImageResource(R.drawable.smile_pre);
            holder.smile_no_img.setImageResource(R.drawable.smile_no_nor);
        } else if (bean.getIsPraise().equals("2")) {
            holder.smile_img.setImageResource(R.drawable.smile_nor);
            holder.smile_no_img.setImageResource(R.drawable.smile_no_pre);
        } else {
            holder.smile_img.setImageResource(R.drawable.smile_nor);
            holder.smile_no_img.setImageResource(R.drawable.smile_no_nor);
        }

        // 设置是否收藏状态(1：收藏，0：默认没有收藏则)
        if (bean.getIsFavorite().equals("0")) {
            holder.collection_img.setImageResource(R.drawable.collection_nor);
        } else {
            holder.collection_img.setImageResource(R.drawable.collection_pre);
        }
        // 设置关注按钮状态(1：已经关注好友，0：默认没有关注)
        if (bean.getIsFavoriteMember().equals("0")) {
            holder.focus_persion_image.setImageResource(R.drawable.focus_nor_new);
        } else {
            holder.focus_persion_image.setImageResource(R.drawable.focus_press);
        }

        //设置性别
        if(bean.getGender()!=null&&bean.getGender().equals("0")){
        	holder.gender_img.setImageResource(R.drawable.men_persion);
        	holder.gender_layout.setVisibility(View.VISIBLE);
        }else if(bean.getGender()!=null&&bean.getGender().equals("1")){
        	holder.gender_img.setImageResource(R.drawable.femel_persion);
        	holder.gender_layout.setVisibility(View.VISIBLE);
        }else{
        	holder.gender_layout.setVisibility(View.GONE);
        }
        
      //设置地区
      if(bean.getArea()!=null && !bean.getArea().equals("")){
    	  holder.member_release_time_layout.setVisibility(View.VISIBLE);
      	  holder.member_release_time.setText(bean.getArea());
      }else{
    	  holder.member_release_time_layout.setVisibility(View.GONE);
      }
        // The counters are shown as stored strings; the handler and success later run them through
        // Integer.parseInt to add or subtract one.
        holder.smile_number.setText(bean.getGoodCount());
        holder.smile_no_number.setText(bean.getBadCount());
        holder.comment_number.setText(bean.getCommentsCount());
        holder.share_number.setText(bean.getShareCount());
        holder.like_number.setText(bean.getFavoriteCount());
        holder.rank_lv.setText("Lv." + bean.getRankID());
        
        // 设置LV等级的背景颜色
        holder.rank_lv.setBackgroundColor(SystemConfiguration.getAccountLvBg(bean.getRankID(), mContext));
        holder.viewCount_number.setText(bean.getViewCount());// 设置话题广场热度的实时数据
        holder.member_release_time.setText(bean.getArea());// 设置发布人的地址
        // 设置视频和图片的资源等信息
        if (bean.getType().equals("1")) {// 图片
            holder.content_img_gridview.setVisibility(View.VISIBLE);
            holder.smile_video_frame.setVisibility(View.GONE);
            holder.smile_voice_frame.setVisibility(View.GONE);

            setGridViewImg(bean.getPictureUrl(), position, holder.content_img_gridview);
            holder.watermark_img.setVisibility(View.VISIBLE);
            holder.watermark_video.setVisibility(View.GONE);
            holder.progressbar.setVisibility(View.GONE);
        } else if (bean.getType().equals("2")) {
            holder.content_img_gridview.setVisibility(View.GONE);
            holder.smile_video_frame.setVisibility(View.VISIBLE);
            setVideoViewController(holder.content_video, holder.video_cut_img, holder.smile_video_frame, holder.video_play_img, holder.progressbar, position, bean);
            holder.watermark_img.setVisibility(View.GONE);
            holder.watermark_video.setVisibility(View.VISIBLE);
            holder.smile_voice_frame.setVisibility(View.GONE);
        } else if (bean.getType().equals("3")) {
        	// The same TextView is passed as both time_txt and timeLabel.
        	setVoiceController(bean,holder.voice_photo_bg,holder.time_txt,holder.time_txt,holder.playing_but, position);
        	holder.smile_voice_frame.setVisibility(View.VISIBLE);
            holder.content_img_gridview.setVisibility(View.GONE);
            holder.smile_video_frame.setVisibility(View.GONE);
            holder.watermark_img.setVisibility(View.GONE);
            holder.watermark_video.setVisibility(View.GONE);
            holder.progressbar.setVisibility(View.GONE);
        } else {
            holder.content_img_gridview.setVisibility(View.GONE);
            holder.smile_video_frame.setVisibility(View.GONE);
            holder.smile_voice_frame.setVisibility(View.GONE);
            holder.watermark_img.setVisibility(View.GONE);
            holder.watermark_video.setVisibility(View.GONE);
            holder.progressbar.setVisibility(View.GONE);
        }

        // The icons here and their enclosing layouts below get the same praise, comment, favorite
        // and share actions, so a tap on either sends the same request.
        setBottomController(holder.smile_img, holder.smile_no_img, holder.comment_img, holder.collection_img, holder.share_img, bean, position, holder.smile_number, holder.smile_no_number,
                        holder.like_number, holder.share_number);
        setFrameLayoutClick(holder.item_smile_list_framelayout, bean, position);

        // 底部
        setBottomControllerLayout(holder.smile_img, holder.smile_no_img, holder.smile_img_layout, holder.smile_no_img_layout, holder.comment_layout, holder.collection_img_layout,
                        holder.share_img_img_layout, holder.smile_number, holder.smile_no_number, holder.collection_img, holder.like_number, holder.share_number, bean, position);

        setFocusController(bean, holder.focus_persion_image, position);
        setGiftController(bean, holder.gift_image, position);
        setFateController(bean,holder.fate_layout);
        
        return convertView;
    }
    /**
     * Only after SharepreferenceUtil.checkLogin passes does it open FateRaderActivity, with the
     * poster's id as "smileid" and "from" set to "single".
     */
    private void setFateController(final ActivityDetailBean bean, LinearLayout fate_layout) {
    	fate_layout.setOnClickListener(new View.OnClickListener() {
    		
    		@Override
    		public void onClick(View v) {
    			if (SharepreferenceUtil.checkLogin(mContext)) {
    				Intent intent =new Intent(mContext,FateRaderActivity.class);
    				intent.putExtra("smileid",bean.getCreatedBy());
    				intent.putExtra("from","single");
    				mContext.startActivity(intent);
    			}
    		}
    	});
    }
    /**
     * Opens WelfareReSalute with the poster's nickname and id and a fixed page url; unlike follow
     * and praise, there is no login check.
     */
    private void setGiftController(final ActivityDetailBean bean, ImageView gift_image, final int position) {
        gift_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, WelfareReSalute.class);
                intent.putExtra("nickName", bean.getNickname());
                intent.putExtra("smileID", bean.getCreatedBy());
                intent.putExtra("url", "https://www.app.example/kkbpage/kffl/#/goodsList/virtual/100");
                mContext.startActivity(intent);
            }
        });

    }

    /**
     * Uses the first entry of the bean's videoUrl list when that list is not null, and the first
     * soundUrl entry otherwise; the chosen list must have at least one element. The background and
     * length label come from that entry, and the button drives the shared MediaPlayer.
     */
    private void setVoiceController(final ActivityDetailBean bean ,
    		ImageView voice_photo_bg,final TextView time_txt,final TextView timeLabel,final Button playing_but,final int position) {
    	FileInfo fileInfo;
    	if (bean.getVideoUrl() != null) {
    		fileInfo = bean.getVideoUrl().get(0);
    	} else {
    		fileInfo = bean.getSoundUrl().get(0);
    	}
    	ImageLoader.getInstance().displayImage(fileInfo.getThumbnailImagePath(), voice_photo_bg, optionsIcon, animateFirstListener);
    	// The duration string is parsed as seconds: "75" gives "1:15". A null duration leaves
    	// whatever text the recycled label already had.
    	if(fileInfo.getDuration()!=null)
    		time_txt.setText(getShowTime(Float.parseFloat(fileInfo.getDuration())));
		// A final copy so the click listener can read the chosen entry.
		final FileInfo info = fileInfo;
		playing_but.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// playPositionForVoice is the last row whose button was pressed. On the same row,
				// a new player starts if the previous one has finished (playState false);
				// otherwise the button toggles pause and resume. On another row, the old player is
				// released and a new one starts for this row.
				if (playPositionForVoice == position) {
					// Rebinds the shared label and button to this row's current views, which may
					// have changed when the row was recycled, so updateThread writes to what is on
					// screen.
					play_time_txt = time_txt;
					play_playing_but = playing_but;
					
				// 重复点击
				if (!playState) {
					// The previous clip's player is released before a new one replaces it, so only
					// one player is live.
					if (mediaPlayer != null) {
						mediaPlayer.release();
					}
					mediaPlayer = new MediaPlayer();
					try {
						String url = info.getSourceFilePath();
						mediaPlayer.setDataSource(url);

						// prepare() is synchronous, so the source is ready before getDuration and
						// start are called.
						mediaPlayer.prepare();
						recodeTime = (mediaPlayer.getDuration() / 1000);
						mediaPlayer.start();
						playState = true;
						playing_but.setBackgroundResource(R.drawable.playing_pause);
						handler.post(updateThread);
						// The playState guard makes only the first completion after a start reset
						// the button and label.
						mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

							@Override
							public void onCompletion(MediaPlayer mp) {
								if (playState) {
									playState = false;
									playing_but.setBackgroundResource(R.drawable.but_voice_playing);
									time_txt.setText(getShowTime(recodeTime));
								}
							}
						});

					} catch (Exception e) {
						e.printStackTrace();
					}

				} else {
					// A clip already started toggles: pause shows the play icon, and resume posts
					// updateThread. The posted task runs after this handler returns, when start
					// has already run, so its isPlaying check passes.
					if (mediaPlayer.isPlaying()) {
						mediaPlayer.pause();
						playing_but.setBackgroundResource(R.drawable.but_voice_playing);
					} else {
						handler.post(updateThread);
						mediaPlayer.start();
						playing_but.setBackgroundResource(R.drawable.playing_pause);
					}

				}
				} else {
					// 点击其他条目
					if (mediaPlayer != null) {
						play_time_txt.setText(getShowTime(recodeTime));
						play_playing_but.setBackgroundResource(R.drawable.but_voice_playing);
						mediaPlayer.release();
					}
					play_time_txt = time_txt;
					play_playing_but = playing_but;
					mediaPlayer = new MediaPlayer();
					try {
						String url = info.getSourceFilePath();
						mediaPlayer.setDataSource(url);

						mediaPlayer.prepare();
						recodeTime = (mediaPlayer.getDuration() / 1000);
						mediaPlayer.start();
						playState = true;
						playing_but.setBackgroundResource(R.drawable.playing_pause);
						handler.post(updateThread);
						mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

							@Override
							public void onCompletion(MediaPlayer mp) {
								if (playState) {
									playState = false;
									playing_but.setBackgroundResource(R.drawable.but_voice_playing);
									time_txt.setText(getShowTime(recodeTime));
								}
							}
						});

					} catch (Exception e) {
						e.printStackTrace();
						// Reset here because playState may still be true from the clip on the
						// previous row.
						playState = false;
					}
				}
				// Recorded even when the start failed, so the next tap on this row takes the
				// same-row branch.
				playPositionForVoice = position;
			}
		});
    }

    /**
     * Formats seconds as m:ss, padding only the seconds and dropping fractions through the int
     * casts: 125.7 gives minute 2 and second 5, so "2:05"; 600 gives "10:00".
     */
    protected String getShowTime(float duration) {
		int minute = (int) (duration / 60);
		int second = (int) (duration % 60);
		String time;
		if (second < 10) {
			time = minute + ":" + "0" + second;
		} else {
			time = minute + ":" + second;
		}
		return time;
	}

	/**
	 * Requires login. A "0" follow flag sends a follow for the poster with source type "0";
	 * otherwise the stored flag is sent as the id to delete. The captured bean is the same object
	 * the handler updates through activityBeanList, so the next tap sees the new flag without a
	 * rebind.
	 */
	private void setFocusController(final ActivityDetailBean bean,
			final ImageView focus_persion_image, final int position) {
        // 关注对应的人
        focus_persion_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharepreferenceUtil.checkLogin(mContext)) {
                    String token = SharepreferenceUtil.getUserAccessToken(mContext);

                    if (bean.getIsFavoriteMember().equals("0")) {
                        getMemberFavoritesAdd(position, token, "0", bean.getCreatedBy(), focus_persion_image, null);
                    } else {
                        getMemberFavoritesDelete(position, token, "0", bean.getIsFavoriteMember(), focus_persion_image, null);
                    }
                }

            }
        });

    }

    /**
     * One picture uses one column, two pictures two columns, and any other count three. A tap
     * opens ImagePagerFragmentForIndex with the whole list, the tapped index and the row's
     * activity id.
     */
    private void setGridViewImg(final List<FileInfo> pictureUrl, final int rowPosition, MyGridView content_img_gridview) {
        if (pictureUrl.size() == 1) {
            content_img_gridview.setNumColumns(1);
        } else if (pictureUrl.size() == 2) {
            content_img_gridview.setNumColumns(2);
        } else {
            content_img_gridview.setNumColumns(3);
        }

        content_img_gridview.setVerticalSpacing(3);
        content_img_gridview.setHorizontalSpacing(3);

        // A new ImageGridAdapter is set on every bind, so a recycled grid never shows another
        // row's pictures.
        ImageGridAdapter adapter = new ImageGridAdapter(mContext, pictureUrl);
        content_img_gridview.setAdapter(adapter);
        content_img_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, ImagePagerFragmentForIndex.class);
                // The cast needs the list object itself to be Serializable, such as an ArrayList.
                intent.putExtra("infoList", (Serializable) pictureUrl);
                intent.putExtra("position", position);
                // Read from the list at tap time using the row position captured at bind time.
                intent.putExtra("jokeid", activityBeanList.get(rowPosition).getActivityID());// 当前点击的是哪个条目，需要传递给大图页面JokeID
                mContext.startActivity(intent);

            }
        });
    }

    // 设置GIF图片资源
    private void setGifResource(final GifImageView content_gif_img, final int position, final ActivityDetailBean bean) {

        // HttpUtilNew returns a file or null; on null nothing is set here. The handler's GIF_FILE
        // case sets a drawable from a GifImageView and File sent in msg.obj.
        String path = bean.getPictureUrl().get(0).getSourceFilePath();
        File file = HttpUtilNew.getInstents(mContext).getFileByByte(mContext, path, position, content_gif_img, handler);
        if (file != null) {
            // 这里设置对应的内容的高度
            ViewGroup.LayoutParams layoutParam = content_gif_img.getLayoutParams();
            // The view height is computed from the GIF file's own dimensions before the drawable
            // is set.
            layoutParam.height = getImageViewHight(file.getPath());
            content_gif_img.setLayoutParams(layoutParam);

            // If decoding throws IOException, the drawable stays null and setImageDrawable clears
            // the view.
            GifDrawable gifFromFile = null;
            try {
                gifFromFile = new GifDrawable(file);
            } catch (IOException e) {
                e.printStackTrace();
            }
            content_gif_img.setImageDrawable(gifFromFile);
        }
    }

    // 判断对应的Gif图片的高度
    public int getImageViewHight(String filePath) {
        int hight = PurePicture.getImgFileHight(filePath);
        int width = PurePicture.getImgFileWidth(filePath);
        int viewHight = PurePicture.getImgViewHight(width, hight, mContext);
        return viewHight;

    }

    /**
     * Sets the same actions as setBottomController, but on the larger layouts around each icon,
     * and updates the same icon and count views.
     */
    private void setBottomControllerLayout(final ImageView smile_img, final ImageView smile_no_img, LinearLayout smile_img_layout, LinearLayout smile_no_img_layout,
                                           LinearLayout comment_layout, LinearLayout collection_img_layout, LinearLayout share_img_img_layout, final TextView smile_number, final TextView smile_no_number,
                                           final ImageView collection_img, final TextView like_number, final TextView share_number, final ActivityDetailBean bean, final int position) {
        smile_img_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharepreferenceUtil.checkLogin(mContext)) {
                    String token = SharepreferenceUtil.getUserAccessToken(mContext);
                    // A praise is sent only while the flag is "0"; once the handler stores "1" or
                    // "2", later taps on either button do nothing.
                    if (bean.getIsPraise().equals("0")) {// 用户还没有对该内容点过笑或不笑
                        getJokePraise(position, "1", token, smile_number, smile_img);
                    }
                }
            }
        });
        smile_no_img_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharepreferenceUtil.checkLogin(mContext)) {
                    String token = SharepreferenceUtil.getUserAccessToken(mContext);
                    if (bean.getIsPraise().equals("0")) {// 用户还没有对该内容点过笑或不笑
                        getJokePraise(position, "2", token, smile_no_number, smile_no_img);
                    }
                }
            }
        });
        comment_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ActivityDetialActivity.class);
                // The bean is re-read from the list at tap time, hiding the parameter of the same
                // name; "form" set to "comment" marks the bottom comment button as the source.
                ActivityDetailBean bean = activityBeanList.get(position);
                intent.putExtra("bean", bean);
                intent.putExtra("form", "comment");// 由底部评论按钮进来的
                mContext.startActivity(intent);
            }
        });
        collection_img_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharepreferenceUtil.checkLogin(mContext)) {
                    String token = SharepreferenceUtil.getUserAccessToken(mContext);
                    // Content favorites use source type "3"; removal sends the stored flag value
                    // as the favorite id.
                    if (bean.getIsFavorite().equals("0")) {// 当前没有收藏
                        getMemberFavoritesAdd(position, token, "3", collection_img, like_number);// 内容的收藏sourceType=3
                    } else {
                        getMemberFavoritesDelete(position, token, "3", bean.getIsFavorite(), collection_img, like_number);// 内容的收藏sourceType=3
                    }
                }

            }
        });
        // 分享功能
        share_img_img_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picks the share media by type: the first picture's path, the video's thumbnail
                // plus its source, or the sound's thumbnail, and an empty image for text. success
                // on this adapter receives the count view and position for the update.
                if (bean.getType().equals("1")) {
                    ShareUtil.getShare(mContext, bean.getContent(), bean.getPictureUrl().get(0).getSourceFilePath(), bean.getParticipateID(), "2", share_number, position, ActivityDetailListAdapter.this);
                } else if (bean.getType().equals("2")) {
                    ShareUtil.getShare(mContext, bean.getContent(), bean.getVideoUrl().get(0).getThumbnailImagePath(), bean.getVideoUrl().get(0).getSourceFilePath(), bean.getParticipateID(), "2",
                                    share_number, position, ActivityDetailListAdapter.this);
                } else if (bean.getType().equals("3")) {
                	// The voice branch passes the activity id where the other branches pass the
                	// participate id.
                	ShareUtil.getShare(mContext, bean.getContent(), bean.getSoundUrl().get(0).getThumbnailImagePath(), bean.getActivityID(), "2", share_number, position, ActivityDetailListAdapter.this);
                } else {
                    ShareUtil.getShare(mContext, bean.getContent(), "", bean.getParticipateID(), "2", share_number, position, ActivityDetailListAdapter.this);
                }

            }
        });
    }

    /**
     * Opens PersionActivityNew with the poster's id; no login is required.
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

    /**
     * A tap on the row frame opens ActivityDetialActivity with the bean read at tap time and no
     * "form" extra.
     */
    private void setFrameLayoutClick(FrameLayout item_smile_list_framelayout, final ActivityDetailBean bean, final int position) {
        item_smile_list_framelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ActivityDetialActivity.class);
                ActivityDetailBean bean = activityBeanList.get(position);
                intent.putExtra("bean", bean);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Attaches praise, comment, favorite and share actions to the icons themselves; each reads the
     * bean's flags at tap time.
     */
    private void setBottomController(final ImageView smile_img, final ImageView smile_no_img, ImageView comment_img, final ImageView collection_img, ImageView share_img,
                                     final ActivityDetailBean bean, final int position, final TextView smile_number, final TextView smile_no_number,
                                     final TextView like_number, final TextView share_number) {
        smile_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharepreferenceUtil.checkLogin(mContext)) {
                    String token = SharepreferenceUtil.getUserAccessToken(mContext);
                    // Same rule as the layouts: a praise is only sent while the flag is "0".
                    if (bean.getIsPraise().equals("0")) {// 用户还没有对该内容点过笑或不笑
                        getJokePraise(position, "1", token, smile_number, smile_img);
                    }
                }
            }
        });
        smile_no_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharepreferenceUtil.checkLogin(mContext)) {
                    String token = SharepreferenceUtil.getUserAccessToken(mContext);
                    if (bean.getIsPraise().equals("0")) {// 用户还没有对该内容点过笑或不笑
                        getJokePraise(position, "2", token, smile_no_number, smile_no_img);
                    }
                }
            }
        });
        // 评论功能
        comment_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ActivityDetialActivity.class);
                ActivityDetailBean bean = activityBeanList.get(position);
                intent.putExtra("bean", bean);
                intent.putExtra("form", "comment");// 由底部评论按钮进来的
                mContext.startActivity(intent);
            }
        });

        // 收藏功能
        collection_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharepreferenceUtil.checkLogin(mContext)) {
                    String token = SharepreferenceUtil.getUserAccessToken(mContext);
                    if (bean.getIsFavorite().equals("0")) {// 当前没有收藏
                        getMemberFavoritesAdd(position, token, "3", collection_img, like_number);// 内容的收藏sourceType=3
                    } else {
                        getMemberFavoritesDelete(position, token, "3", bean.getIsFavorite(), collection_img, like_number);// 内容的收藏sourceType=3
                    }
                }

            }
        });
        // 分享功能
        share_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.getType().equals("1")) {
                    ShareUtil.getShare(mContext, bean.getContent(), bean.getPictureUrl().get(0).getSourceFilePath(), bean.getParticipateID(), "2", share_number, position, ActivityDetailListAdapter.this);
                } else if (bean.getType().equals("2")) {
                    ShareUtil.getShare(mContext, bean.getContent(), bean.getVideoUrl().get(0).getThumbnailImagePath(), bean.getVideoUrl().get(0).getSourceFilePath(), bean.getParticipateID(), "2",
                                    share_number, position, ActivityDetailListAdapter.this);
                } else if (bean.getType().equals("3")) {
                	ShareUtil.getShare(mContext, bean.getContent(), bean.getSoundUrl().get(0).getThumbnailImagePath(), bean.getActivityID(), "2", share_number, position, ActivityDetailListAdapter.this);
                } else {
                    ShareUtil.getShare(mContext, bean.getContent(), "", bean.getParticipateID(), "2", share_number, position, ActivityDetailListAdapter.this);
                }

            }
        });
    }

    // 内容收藏
    public void getMemberFavoritesAdd(int position, String token, String sourceType, ImageView collection_img, TextView like_number) {
        String jokeID = activityBeanList.get(position).getParticipateID();
        Object[] object = { collection_img, like_number };
        HttpUtilNew.getInstents(mContext).getMemberFavoritesAdd(mContext, token, sourceType, jokeID, handler, object, position);

    }

    /**
     * This overload takes no source type; the favorite id goes in the third slot.
     */
    public void getMemberFavoritesDelete(int position, String token, String favoriteID, ImageView collection_img, TextView like_number) {
        Object[] object = { collection_img, like_number };
        HttpUtilNew.getInstents(mContext).getMemberFavoritesDelete(mContext, token, favoriteID, handler, object, position);
    }

    // 好友关注
    public void getMemberFavoritesAdd(int position, String token, String sourceType, String jokeID, ImageView focus_persion_image, TextView focus_count_txt) {
        Object[] object = { focus_persion_image, focus_count_txt };
        HttpUtilNew.getInstents(mContext).getMemberFavoritesAdd(mContext, token, sourceType, jokeID, handler, object, position);

    }

    /**
     * Called by the favorite and follow taps with a source type; packs views in the same order as
     * the add overloads.
     */
    public void getMemberFavoritesDelete(int position, String token, String sourceType, String favoriteID, ImageView collection_img, TextView like_number) {
        Object[] object = { collection_img, like_number };
        HttpUtilNew.getInstents(mContext).getMemberFavoritesDelete(mContext, token, sourceType, favoriteID, handler, object, position);
    }

    /**
     * Sends the praise for the row's participate id; the ACTIVITY_PRAISE reply updates the count
     * label and icon passed in here.
     */
    public void getJokePraise(int position, String praiseType, String token, TextView number, ImageView smile_img) {// 内容笑和不笑公用这个
                                                                                                                    // 1:笑,2：不笑
        String jokeID = activityBeanList.get(position).getParticipateID();
        HttpUtilNew.getInstents(mContext).getActivityPraiseAdd(mContext, token, jokeID, praiseType, position, number, smile_img, handler);

    }

    /**
     * Created with no Looper argument, so it binds to the thread that builds the adapter, normally
     * the UI thread; the network replies and updateThread both run there.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // On success the matching counter goes up by one ("12" becomes "13"), and the
                // praise flag is set so later taps are ignored.
                case HttpUtilNew.ACTIVITY_PRAISE:// 笑或不笑的结果
                    Bundle bundle = msg.getData();
                    if (bundle != null) {
                        BaseBean bean = (BaseBean) bundle.getSerializable("bean");
                        String praiseType = bundle.getString("praiseType");
                        if (bean.success.equals("true")) {
                            Object[] object = (Object[]) msg.obj;
                            TextView number = (TextView) object[0];
                            ImageView smile_img = (ImageView) object[1];
                            // arg1 is the row position given to the request; the bean at that
                            // index in the current list is updated.
                            int position = msg.arg1;
                            ActivityDetailBean jokeDetailBean = activityBeanList.get(position);
                            if (praiseType.equals("1")) {// 有笑
                                jokeDetailBean.setGoodCount(String.valueOf(Integer.parseInt(jokeDetailBean.getGoodCount()) + 1));
                                jokeDetailBean.setIsPraise("1");
                                number.setText(jokeDetailBean.getGoodCount());
                                smile_img.setImageResource(R.drawable.smile_pre);
                            } else if (praiseType.equals("2")) {// 表示没有笑
                                jokeDetailBean.setBadCount(String.valueOf(Integer.parseInt(jokeDetailBean.getBadCount()) + 1));
                                jokeDetailBean.setIsPraise("2");
                                number.setText(jokeDetailBean.getBadCount());
                                smile_img.setImageResource(R.drawable.smile_no_pre);
                            }
                        } else {
                            T.showShort(mContext, bean.getErrorMessage());
                        }
                    }
                    break;
                // arg2 0 means unfollowing a person; any other value removes a content favorite.
                // Both reset the flag to "0", so the next tap sends an add again.
                case HttpUtilNew.MEMBER_FAVORITES_DELETE:// 删除关注人或者删除关注内容的时候
                    Bundle bundle_del = msg.getData();
                    if (bundle_del != null) {
                        if (msg.arg2 == 0) {// 表示删除该人
                            BaseBean bean = (BaseBean) bundle_del.getSerializable("bean");
                            if (bean.success.equals("true")) {
                                Object[] object = (Object[]) msg.obj;
                                ImageView focus_persion_image = (ImageView) object[0];
                                focus_persion_image.setImageResource(R.drawable.focus_nor_new);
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
                                // The favorite count drops by one: "5" becomes "4".
                                activityBeanList.get(msg.arg1).setFavoriteCount(String.valueOf(Integer.parseInt(activityBeanList.get(msg.arg1).getFavoriteCount()) - 1));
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
                // On success the returned data is stored as the flag, and it becomes the id a
                // later delete sends; the content branch also raises the count, so "4" becomes
                // "5".
                case HttpUtilNew.MEMBER_FAVORITES_ADD:// 添加关注：arg2为0时添加关注好友，否则添加关注内容
                    Bundle bundle_member_add = msg.getData();
                    if (bundle_member_add != null) {
                        if (msg.arg2 == 0) {// 添加关注人
                            BaseDataBean bean = (BaseDataBean) bundle_member_add.getSerializable("bean");
                            if (bean.success.equals("true")) {
                                Object[] object = (Object[]) msg.obj;
                                ImageView focus_persion_image = (ImageView) object[0];
                                TextView view = (TextView) object[1];// 关注文字
                                focus_persion_image.setImageResource(R.drawable.focus_press);
                                activityBeanList.get(msg.arg1).setIsFavoriteMember(bean.getData());
                                T.showShort(mContext, "添加关注成功");
                            } else {
                                if (bean != null) {
                                    T.showShort(mContext, bean.getErrorMessage());
                                }
                            }
                        } else {// 添加关注的内容
                            BaseDataBean bean = (BaseDataBean) bundle_member_add.getSerializable("bean");
                            if (bean.success.equals("true")) {
                                Object[] object = (Object[]) msg.obj;
                                ImageView collection_img = (ImageView) object[0];
                                TextView like_number = (TextView) object[1];
                                activityBeanList.get(msg.arg1).setFavoriteCount(String.valueOf(Integer.parseInt(activityBeanList.get(msg.arg1).getFavoriteCount()) + 1));
                                like_number.setText(activityBeanList.get(msg.arg1).getFavoriteCount());
                                collection_img.setImageResource(R.drawable.collection_pre);
                                activityBeanList.get(msg.arg1).setIsFavorite(bean.getData());
                                T.showShort(mContext, "添加喜欢成功");
                            } else {
                                if (bean != null) {
                                    T.showShort(mContext, bean.getErrorMessage());
                                }
                            }
                        }
                    }
                    break;
                // obj carries the target GifImageView and the downloaded File; if decoding fails,
                // the drawable is null and the view is cleared.
                case HttpUtilNew.GIF_FILE:// 加载Gif图片
                    Object[] obj = (Object[]) msg.obj;
                    GifImageView gif_img = (GifImageView) obj[0];
                    File file = (File) obj[1];
                    GifDrawable gifFromFile = null;
                    try {
                        gifFromFile = new GifDrawable(file);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    gif_img.setImageDrawable(gifFromFile);
                    break;
                // Any request reporting HttpUtilNew.ERROR ends in this short toast and no state
                // change.
                case HttpUtilNew.ERROR:// 网络异常
                    T.showShort(mContext, "网络异常");
                    break;
            }
        }
    };

    /**
     * The URI list is static and synchronized, so all instances share it and it can be updated
     * from loader threads. Entries are only added here, so a URI fades in for 500 ms once per
     * process.
     */
    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {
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
     * Caches the view lookups of one inflated row and is stored as that row's tag, so recycled
     * rows skip findViewById.
     */
    static class ViewHolder {
    	ImageView gender_img;
        ImageView member_icon_img;
        TextView member_nickname;
        TextView member_release_time;
        LinearLayout member_release_time_layout;
        TextView smile_number;
        TextView smile_no_number;
        TextView comment_number;
        TextView like_number;
        TextView share_number;
        ImageView smile_img;
        ImageView smile_no_img;
        ImageView comment_img;
        ImageView collection_img;
        ImageView share_img;
        ImageView focus_persion_image;
        MyGridView content_img_gridview;
        VideoView content_video;
        ImageView video_cut_img;
        ImageView video_play_img;
        RelativeLayout smile_video_frame;
        ProgressBar progressbar;
        FrameLayout item_smile_list_framelayout;
        TextView rank_lv;
        TextView viewCount_number;
        ImageView gift_image;
        LinearLayout smile_img_layout;
        LinearLayout smile_no_img_layout;
        LinearLayout comment_layout;
        LinearLayout collection_img_layout;
        LinearLayout share_img_img_layout;
        ImageView watermark_img;
        ImageView watermark_video;
        RelativeLayout smile_text_frame;
        LinearLayout gender_layout;
        LinearLayout fate_layout;
		/**
		 * Views of the voice block, filled by setVoiceController for type "3" rows.
		 */
		private RelativeLayout smile_voice_frame;
		private ImageView voice_photo_bg;
		private TextView time_txt;
		private Button playing_but;
        
    }

    /**
     * -1 when no video row is playing.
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

    /**
     * Lets outside code clear or set the video playing flag that this adapter also changes from
     * its listeners.
     */
    public void setPlaying(boolean isPlaying) {
        this.isPlaying = isPlaying;
    }

    // 设置视频播放相关操作
    private void setVideoViewController(final VideoView content_video, final ImageView video_cut_img, final RelativeLayout smile_video_frame, final ImageView video_play_img,
                    final ProgressBar progressbar, final int position, final ActivityDetailBean bean) {

        MediaController mediaco = new MediaController(mContext);
        mediaco.setMediaPlayer(content_video);

        // Attached but kept invisible, so the VideoView has a controller that is never seen; false
        // turns off the fast-forward and rewind buttons.
        mMediaCtrl = new MediaController(mContext, false);
        mMediaCtrl.setAnchorView(content_video);
        mMediaCtrl.setMediaPlayer(content_video);
        mMediaCtrl.setVisibility(View.INVISIBLE);
        content_video.setMediaController(mMediaCtrl);

        // 设置视频播放的高度和图片的高度
        int width = ((Activity) mContext).getWindowManager().getDefaultDisplay().getWidth();
        ViewGroup.LayoutParams layoutParam = video_cut_img.getLayoutParams();
        // FileInfo.getHeight takes the screen width; the same value is given to the thumbnail,
        // frame and video so they line up.
        layoutParam.height = bean.getVideoUrl().get(0).getHeight(width);
        video_cut_img.setLayoutParams(layoutParam);
        ViewGroup.LayoutParams layoutParamFrame = smile_video_frame.getLayoutParams();
        layoutParamFrame.height = bean.getVideoUrl().get(0).getHeight(width);
        smile_video_frame.setLayoutParams(layoutParamFrame);
        ViewGroup.LayoutParams layoutParamVideo = content_video.getLayoutParams();
        layoutParamVideo.height = bean.getVideoUrl().get(0).getHeight(width);
        content_video.setLayoutParams(layoutParamVideo);

        ImageLoader.getInstance().displayImage(bean.getVideoUrl().get(0).getThumbnailImagePath(), video_cut_img, optionsImage, animateFirstListener);
        // A recycled row that was playing another item stops and shows its thumbnail again.
        if (content_video != playing_content_video || currentIndex != position) {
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
                // The path is set again on every tap; the progress bar stays until onPrepared
                // hides it.
                content_video.setVideoPath(bean.getVideoUrl().get(0).getSourceFilePath());
                progressbar.setVisibility(View.VISIBLE);
                if (content_video.getCurrentPosition() != 0) {
                    content_video.seekTo(0);
                }
                // Records the playing row and views so later binds and the getters can find them.
                currentIndex = position;
                playing_content_video = content_video;
                playing_cut_img = video_cut_img;
                playing_play_img = video_play_img;
                video_play_img.setVisibility(View.GONE);
                content_video.start();
            }
        });

        // Any touch that ends stops playback and shows the play button and thumbnail again.
        // Returning true consumes every touch event on the video.
        content_video.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        content_video.stopPlayback(); // 停止回放视频文件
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

        content_video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Rewinds so a replay starts at zero, then restores the idle overlay and clears
                // the playing state.
                content_video.seekTo(0);
                video_play_img.setVisibility(View.VISIBLE);
                video_cut_img.setVisibility(View.VISIBLE);
                isPlaying = false;
                currentIndex = -1;
            }
        });

        // Fires once the path loads; hides the spinner and thumbnail so the video shows.
        content_video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                progressbar.setVisibility(View.GONE);
                video_cut_img.setVisibility(View.GONE);
                isPlaying = true;

            }
        });

        // Opens the detail screen with the bean read at tap time and no "form" extra.
        video_cut_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ActivityDetialActivity.class);
                ActivityDetailBean bean = activityBeanList.get(position);
                intent.putExtra("bean", bean);
                mContext.startActivity(intent);

            }
        });
    }

    /**
     * These three return the views from the last play tap; they are not cleared when playback
     * stops.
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
     * Share callback: adds one to the stored share count ("7" becomes "8") and shows it; the count
     * must parse as an int.
     */
    @Override
    public void success(String id, TextView share_number, int position) {
        activityBeanList.get(position).setShareCount(String.valueOf(Integer.parseInt(activityBeanList.get(position).getShareCount()) + 1));
        share_number.setText(activityBeanList.get(position).getShareCount());
    }

    /**
     * Stores the collapse state reported by CollapsibleTextView, so the next bind passes it back
     * through getmState.
     */
    @Override
    public void getBack(int status, int position) {
        activityBeanList.get(position).setmState(status);
    }

}
