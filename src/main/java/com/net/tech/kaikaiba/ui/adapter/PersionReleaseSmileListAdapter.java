/*
 * Backs a list of a member's published posts, one row per ReleaseJokeBean. getView binds the
 * author details, text, counters and vote/favourite/follow icons, then shows one media block by
 * jokeType: an image grid, an inline video or a voice clip. Row taps either open other activities
 * or send requests through HttpUtilNew. Each request hands over the shared handler, the row
 * position and the views to change, and handleMessage updates the bean in jokeBeanList and those
 * views when the reply arrives. Video state lives in currentIndex and the playing_* fields, which
 * have public accessors. Voice state lives in one MediaPlayer plus the static playState and
 * recodeTime, and updateThread refreshes the clip's time label.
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
import com.net.tech.kaikaiba.bean.BaseBean;
import com.net.tech.kaikaiba.bean.BaseDataBean;
import com.net.tech.kaikaiba.bean.FileInfo;
import com.net.tech.kaikaiba.bean.ReleaseJokeBean;
import com.net.tech.kaikaiba.callbackinterface.ShareSuccessCallBack;
import com.net.tech.kaikaiba.db.JokePraiseDao;
import com.net.tech.kaikaiba.http.HttpUtilNew;
import com.net.tech.kaikaiba.myview.MyGridView;
import com.net.tech.kaikaiba.myview.RoundProgressBar;
import com.net.tech.kaikaiba.ui.FateRaderActivity;
import com.net.tech.kaikaiba.ui.ImagePagerFragmentForIndex;
import com.net.tech.kaikaiba.ui.MyReleaseJokeDetialActivity;
import com.net.tech.kaikaiba.ui.PersionActivityNew;
import com.net.tech.kaikaiba.ui.WelfareReSalute;
import com.net.tech.kaikaiba.ui.share.ShareUtil;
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

import java.io.Serializable;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Also acts as the ShareSuccessCallBack passed to ShareUtil, so a finished share comes back
 * through success() and raises that row's share counter.
 */
public class PersionReleaseSmileListAdapter extends BaseAdapter implements ShareSuccessCallBack {

    /**
     * Static and synchronized, so it is one set shared by every adapter instance and every
     * image-loader callback. It records each image URI that has already faded in, so a URI fades
     * only the first time it is shown.
     */
    static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());
    private Context mContext;
    private LayoutInflater inflater;
    private DisplayImageOptions optionsImg;
    private DisplayImageOptions optionsIcon;
    /**
     * Shared by the avatar, voice-background and video-thumbnail loads, so all of them feed the
     * same displayedImages set.
     */
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    private VideoView mVideoView;
    private MediaController mMediaCtrl;
    /**
     * The only data source, read by position in getView, the click listeners, the handler and
     * success(). Beans are changed in place after server replies, so a later bind or tap sees the
     * new counts and flags.
     */
    private List<ReleaseJokeBean> jokeBeanList;
    private int playPosition = -1;
    private boolean isPaused = false;
    private boolean isPlaying = false;
    /**
     * Position of the row whose inline video was last started; -1 means none. It is set by the
     * play-icon tap and reset to -1 by a stop touch, by completion or when a recycled view is
     * rebound to another row.
     */
    private int currentIndex = -1;
    /**
     * The VideoView, thumbnail and play icon of the row last started. getView compares the
     * recycled VideoView against playing_content_video to decide whether the row being bound is
     * the one playing.
     */
    private VideoView playing_content_video;
    private ImageView playing_cut_img;
    private ImageView playing_play_img;


    //录音
    private MediaPlayer mediaPlayer;
    /**
     * Views of the row whose voice clip was last tapped. updateThread writes progress into
     * play_time_txt, and a switch to another row uses both fields to reset the old row first.
     */
    private Button play_playing_but;
    private TextView play_time_txt;
    private AudioRecorder audioRecorder;
    /**
     * Row index of the last voice-button tap, -1 before any. It decides between the same-row
     * branch (pause/resume/restart) and the switch branch in the voice click listener.
     */
    private int playPositionForVoice = -1;

    public PersionReleaseSmileListAdapter(Context mContext, List<ReleaseJokeBean> jokeBeanList) {
        this.mContext = mContext;
        this.inflater = LayoutInflater.from(mContext);
        this.jokeBeanList = jokeBeanList;
        // Loader options for avatars and voice backgrounds. Loading, empty-URI and failure all
        // show the same default icon. RGB_565 stores 2 bytes per pixel instead of 4, and images
        // are cached in memory and on disk.
        optionsIcon = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.icon_default_img) // 设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.drawable.icon_default_img)// 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.icon_default_img) // 设置图片加载/解码过程中错误时候显示的图片
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)// 设置图片以如何的编码方式显示
                .cacheInMemory(true)// 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                .considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
                .build();
        // Same settings as optionsIcon but with a larger default placeholder; used only for video
        // thumbnails in setVideoViewController.
        optionsImg = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_img) // 设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.drawable.default_img)// 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.default_img) // 设置图片加载/解码过程中错误时候显示的图片
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)// 设置图片以如何的编码方式显示
                .cacheInMemory(true)// 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                .considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
                .build();
        // Called once per adapter construction with the same context the rest of the adapter uses.
        JokePraiseDao.init(mContext);
    }

    /**
     * Fades an image in for 500 ms the first time its URI completes loading. Later loads of the
     * same URI, such as after scrolling back, appear without animation because the URI is already
     * in displayedImages.
     */
    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        /**
         * Runs only for a non-null bitmap. The view is cast to ImageView, which holds because
         * every displayImage call in this adapter targets an ImageView.
         */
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
     * A null list is reported as zero rows rather than throwing, so the list can be attached
     * before data arrives.
     */
    @Override
    public int getCount() {
        return jokeBeanList != null ? jokeBeanList.size() : 0;
    }

    /**
     * Returns the position boxed as an Integer, not the bean. Code needing the row's data reads
     * jokeBeanList directly, as every listener here does.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    /**
     * The position doubles as the id, so ids are only stable while the list is not reordered.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Recycles rows with the view-holder pattern. Every visual state is set explicitly on each
     * call (both VISIBLE and GONE branches, both icon variants), because a recycled view still
     * carries the previous row's state. Listeners are also reattached each time so they capture
     * this position and bean.
     */
    @Override
    @SuppressLint("ViewHolder")
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Inflation and the findViewById lookups happen only for a new row. The holder is stored
        // in the view's tag, and later binds of that view read it back in the else branch.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_smile_list, parent, false);
            holder.member_icon_img = (ImageView) convertView.findViewById(R.id.member_icon_img);
            holder.member_nickname = (TextView) convertView.findViewById(R.id.member_nickname);
            holder.member_release_time_layout = (LinearLayout) convertView.findViewById(R.id.member_release_time_layout);
            holder.member_release_time = (TextView) convertView.findViewById(R.id.member_release_time);
            holder.member_content_word = (TextView) convertView.findViewById(R.id.member_content_word);
            holder.smile_number = (TextView) convertView.findViewById(R.id.smile_number);
            holder.smile_no_number = (TextView) convertView.findViewById(R.id.smile_no_number);
            holder.comment_number = (TextView) convertView.findViewById(R.id.comment_number);
            holder.like_number = (TextView) convertView.findViewById(R.id.like_number);
            holder.share_number = (TextView) convertView.findViewById(R.id.share_number);
            holder.focus_persion_image = (ImageView) convertView.findViewById(R.id.focus_persion_image);
            holder.gift_image = (ImageView) convertView.findViewById(R.id.gift_image);
            holder.smile_img = (ImageView) convertView.findViewById(R.id.smile_img);
            holder.smile_no_img = (ImageView) convertView.findViewById(R.id.smile_no_img);
            holder.comment_img = (ImageView) convertView.findViewById(R.id.comment_img);
            holder.collection_img = (ImageView) convertView.findViewById(R.id.collection_img);
            holder.share_img = (ImageView) convertView.findViewById(R.id.share_img);
            holder.viewCount_number = (TextView) convertView.findViewById(R.id.viewCount_number);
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
        // This bean object is captured by the listeners below. The handler mutates the same object
        // in jokeBeanList, so flag checks made at click time see updates from earlier replies.
        final ReleaseJokeBean bean = jokeBeanList.get(position);
        holder.member_nickname.setText(bean.getNickname());
        ImageLoader.getInstance().displayImage(bean.getSmallPhotoUrl(), holder.member_icon_img, optionsIcon,
                animateFirstListener);
        setIconImgClick(holder.member_icon_img, bean.getCreatedBy());
        // Area, content and the flag strings below are compared by calling equals on the bean's
        // value, so they are expected to be non-null. An empty area hides the whole location
        // layout instead of showing a blank label.
        if (!bean.getArea().equals("")) {
            holder.member_release_time_layout.setVisibility(View.VISIBLE);
            holder.member_release_time.setText(bean.getArea());
        } else {
            holder.member_release_time_layout.setVisibility(View.GONE);
        }
        if (bean.getContent().equals("")) {
            holder.member_content_word.setVisibility(View.GONE);
        } else {
            holder.member_content_word.setVisibility(View.VISIBLE);
            holder.member_content_word.setText(bean.getContent());
        }
        // isPraise "1" highlights the smile icon and "2" the not-smile icon; any other value, such
        // as "0", leaves both plain. The vote listeners only send a request while the value is
        // "0", so each post takes one vote.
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

        // "0" means not favourited. Any other value counts as favourited and is the ID that the
        // favourite delete request sends, because a successful add stores the server's returned
        // data in this field.
        if (bean.getIsFavorite().equals("0")) {
            holder.collection_img.setImageResource(R.drawable.collection_nor);
        } else {
            holder.collection_img.setImageResource(R.drawable.collection_pre);
        }
        // Same scheme for following the author: "0" is not followed, and any other value is the
        // follow record ID used by the delete request.
        if (bean.getIsFavoriteMember().equals("0")) {
            holder.focus_persion_image.setImageResource(R.drawable.focus_nor_new);
        } else {
            holder.focus_persion_image.setImageResource(R.drawable.focus_press);
        }
        System.out.println("persion:" + position + "   " + bean.getIsFavorite());
        // Counters are strings from the bean shown as-is. The handler and success() parse them
        // with Integer.parseInt when incrementing, so they must stay numeric.
        holder.smile_number.setText(bean.getGoodCount());
        holder.smile_no_number.setText(bean.getBadCount());
        holder.comment_number.setText(bean.getCommentsCount());
        holder.share_number.setText(bean.getShareCount());
        holder.like_number.setText(bean.getFavoriteCount());
        holder.viewCount_number.setText(bean.getViewCount());
        // Gender "0" and "1" pick the two icons; any other value hides the gender badge entirely.
        if (bean.getGender().equals("0")) {
            holder.gender_img.setImageResource(R.drawable.men_persion);
            holder.gender_layout.setVisibility(View.VISIBLE);
        } else if (bean.getGender().equals("1")) {
            holder.gender_img.setImageResource(R.drawable.femel_persion);
            holder.gender_layout.setVisibility(View.VISIBLE);
        } else {
            holder.gender_layout.setVisibility(View.GONE);
        }
        // Both the label text and its background colour derive from the rank ID, so the colour
        // follows the level shown.
        holder.rank_lv.setText("Lv." + bean.getRankID());
        holder.rank_lv.setBackgroundColor(SystemConfiguration.getAccountLvBg(bean.getRankID(), mContext));
        // jokeType picks the media block: "1" image grid, "2" inline video, "3" voice clip,
        // anything else text only. Each branch sets every media container, both watermarks and the
        // progress bar, so a recycled row never shows another type's media. The video branch
        // leaves the progress bar to setVideoViewController.
        if (bean.getJokeType().equals("1")) {
            holder.content_img_gridview.setVisibility(View.VISIBLE);
            holder.smile_video_frame.setVisibility(View.GONE);
            setGridViewImg(bean.getPictureUrl(), position, holder.content_img_gridview);
            holder.watermark_img.setVisibility(View.VISIBLE);
            holder.watermark_video.setVisibility(View.GONE);
            holder.smile_voice_frame.setVisibility(View.GONE);
            holder.progressbar.setVisibility(View.GONE);
        } else if (bean.getJokeType().equals("2")) {
            holder.content_img_gridview.setVisibility(View.GONE);
            holder.smile_video_frame.setVisibility(View.VISIBLE);
            setVideoViewController(holder.content_video, holder.video_cut_img, holder.smile_video_frame,
                    holder.video_play_img, holder.progressbar, position, bean);
            holder.watermark_img.setVisibility(View.GONE);
            holder.watermark_video.setVisibility(View.VISIBLE);
            holder.smile_voice_frame.setVisibility(View.GONE);
        } else if (bean.getJokeType().equals("3")) {//语音
            // The clip's duration label is passed both as time_txt and as timeLabel.
            setVoiceController(bean, holder.voice_photo_bg, holder.time_txt, holder.time_txt, holder.playing_but, position);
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
        // Listeners for the icons themselves; setBottomControllerLayout below gives the
        // surrounding layouts the same actions, so a tap on either reaches the same request.
        setBottomController(holder.smile_img, holder.smile_no_img, holder.comment_img, holder.collection_img,
                holder.share_img, bean, position, holder.smile_number, holder.smile_no_number, holder.like_number,
                holder.share_number);
        // A tap on the row's main frame opens the detail screen for this position.
        setFrameLayoutClick(holder.item_smile_list_framelayout, bean, position);
        setBottomControllerLayout(holder.smile_img, holder.smile_no_img, holder.smile_img_layout,
                holder.smile_no_img_layout, holder.comment_layout, holder.collection_img_layout,
                holder.share_img_img_layout, holder.smile_number, holder.smile_no_number, holder.collection_img,
                holder.like_number, holder.share_number, bean, position);
        setFocusController(bean, holder.focus_persion_image, position);
        setGiftController(bean, holder.gift_image, position);

        setFateController(bean, holder.fate_layout);

        return convertView;
    }

    //录音
    private void setVoiceController(final ReleaseJokeBean bean, ImageView voice_photo_bg, final TextView time_txt, final TextView timeLabel, final Button playing_but, final int position) {
        // The first entry of the video list is used when that list is non-null; otherwise the
        // first entry of the sound list. Whichever list is used must be non-empty.
        FileInfo fileInfo = null;
        if (bean.getVideoUrl() != null)
            fileInfo = bean.getVideoUrl().get(0);
        else
            fileInfo = bean.getSoundUrl().get(0);
        ImageLoader.getInstance().displayImage(fileInfo.getThumbnailImagePath(), voice_photo_bg, optionsIcon,
                animateFirstListener);
        // The duration string is parsed as seconds, e.g. "8.5" shows as "0:08". When it is null
        // the label keeps whatever text it had.
        if (fileInfo.getDuration() != null)
            time_txt.setText(getShowTime(Float.parseFloat(fileInfo.getDuration())));

        // Final copy so the click listener can capture the chosen FileInfo.
        final FileInfo info = fileInfo;
        playing_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Voice playback state is keyed by row index, not by view. playPositionForVoice
                // holds the last row tapped, and playState is static, so every instance of this
                // adapter shares it. A tap on the same row starts, pauses or resumes; a tap on
                // another row releases the previous sound and starts this one.
                if (playPositionForVoice == position) {
                    // The shared play_* fields are pointed at this row's views before any action,
                    // so updateThread and a later switch act on the row actually tapped.
                    play_time_txt = time_txt;
                    play_playing_but = playing_but;
                    // playState false means no clip is prepared and playing (before onPrepared or
                    // after completion). Any earlier player is released before playVoice creates a
                    // new one, so only one MediaPlayer is held at a time.
                    if (!playState) {//未播放
                        if (mediaPlayer != null) {
                            mediaPlayer.release();
                        }
                        playVoice(info, playing_but, time_txt);
                    } else if (mediaPlayer.isPlaying()) {//播放中
                        mediaPlayer.pause();
                        playing_but.setBackgroundResource(R.drawable.but_voice_playing);
                    } else {//暂停
                        // updateThread stops rescheduling itself while paused, so resuming must
                        // post it again or the time label would freeze.
                        handler.post(updateThread);
                        mediaPlayer.start();
                        playing_but.setBackgroundResource(R.drawable.playing_pause);
                    }
                } else {//切换
                    // The previous row's player is released and its button reset before mediaPlayer
                    // and the play_* fields are moved to the new row. Doing it afterwards would
                    // act on the new row instead.
                    if (null != mediaPlayer) {
                        // recodeTime still holds the previous clip's length, so the old row's
                        // label goes back to its full duration before the player is released.
                        play_time_txt.setText(getShowTime(recodeTime));
                        play_playing_but.setBackgroundResource(R.drawable.but_voice_playing);
                        mediaPlayer.release();
                    }
                    // Only after the old row is reset are the shared fields moved to the new row.
                    // playState is cleared so the new player's completion and state checks start
                    // fresh.
                    play_time_txt = time_txt;
                    play_playing_but = playing_but;
                    playState = false;
                    playVoice(info, playing_but, time_txt);
                }
                // Recorded after both branches, so the next tap on this row takes the same-row
                // path.
                playPositionForVoice = position;
            }
        });
    }

    /** A new player for the row's clip, started once prepared; its end puts the row's button and time back. */
    private void playVoice(final FileInfo info, final Button playing_but, final TextView time_txt) {
        // Replaces the field without releasing the old player; both callers release any existing
        // player first.
        mediaPlayer = new MediaPlayer();
        try {
            String url = info.getSourceFilePath();
            mediaPlayer.setDataSource(url);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Integer division gives whole seconds before widening to float. For example,
                    // a 12 345 ms clip stores 12.0, and both the progress label and the completion
                    // reset show it as 0:12.
                    recodeTime = mp.getDuration() / 1000;
                    mp.start();
                    // playState becomes true only here, so a tap that arrives before preparation
                    // finishes still takes the not-playing path.
                    playState = true;
                    playing_but.setBackgroundResource(R.drawable.playing_pause);
                    // Starts the periodic progress refresh; it keeps itself alive only while the
                    // player reports playing.
                    handler.post(updateThread);
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    T.showShort(mContext, "网络异常");
                    // Returning false tells MediaPlayer the error was not handled, which makes it
                    // call the completion listener. That listener only resets the button if
                    // playState was already true.
                    return false;
                }
            });
            // Preparation is asynchronous. The call returns at once, and onPrepared later starts
            // playback on the thread that owns the player's looper.
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // The guard makes the reset run once per finished clip. The label returns to
                    // the full duration, e.g. "0:12".
                    if (playState) {
                        playState = false;
                        playing_but.setBackgroundResource(R.drawable.but_voice_playing);
                        time_txt.setText(getShowTime(recodeTime));
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            T.showShort(mContext, "网络异常");
        }
    }

    /**
     * Formats seconds as minutes:seconds with a two-digit second. 75.4 gives minute 1 and second
     * (int)(75.4 % 60) = 15, so "1:15"; 65 gives "1:05"; 8 gives "0:08". Minutes are not padded,
     * so 600 gives "10:00".
     */
    protected String getShowTime(float duration) {
        int minute = (int) (duration / 60);
        int second = (int) (duration % 60);
        String time = "";
        if (second < 10) {
            time = minute + ":" + "0" + second;
        } else {
            time = minute + ":" + second;
        }
        return time;
    }

    /**
     * Opens the radar screen for the post's author, only after SharepreferenceUtil.checkLogin
     * allows it. The extras are the author ID under "smileid" and the fixed "single" under "from".
     */
    private void setFateController(final ReleaseJokeBean bean, LinearLayout fate_layout) {
        fate_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharepreferenceUtil.checkLogin(mContext)) {
                    Intent intent = new Intent(mContext, FateRaderActivity.class);
                    intent.putExtra("smileid", bean.getCreatedBy());
                    intent.putExtra("from", "single");
                    mContext.startActivity(intent);
                }
            }
        });
    }

    /**
     * Opens the gift screen without a login check. It passes the author's nickname and ID and a
     * fixed page address under "url".
     */
    private void setGiftController(final ReleaseJokeBean bean, ImageView gift_image, final int position) {
        gift_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, WelfareReSalute.class);
                intent.putExtra("nickName", bean.getNickname());
                intent.putExtra("smileID", bean.getCreatedBy());
                intent.putExtra("url", "https://www.app.example/page/fl/#/goodsList/virtual/100");
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Follow toggle for the post's author. Both requests send source type "0" and a null count
     * label, because following has no counter on the row. The delete request sends the stored
     * follow ID rather than the author ID.
     */
    private void setFocusController(final ReleaseJokeBean bean, final ImageView focus_persion_image, final int position) {
        focus_persion_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharepreferenceUtil.checkLogin(mContext)) {
                    String token = SharepreferenceUtil.getUserAccessToken(mContext);
                    if (bean.getIsFavoriteMember().equals("0")) {
                        getMemberFavoritesAdd(position, token, "0", bean.getCreatedBy(), focus_persion_image, null);
                    } else {
                        getMemberFavoritesDelete(position, token, "0", bean.getIsFavoriteMember(), focus_persion_image,
                                null);
                    }
                }
            }
        });
    }

    /**
     * Sizes the grid by image count: 1 image gives 1 column, 2 give 2, and 3 or more (or an empty
     * list) give 3. Spacing is 3 pixels both ways. A new ImageGridAdapter is built on every bind.
     */
    private void setGridViewImg(final List<FileInfo> pictureUrl, final int jokePosition, MyGridView content_img_gridview) {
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
        // The whole picture list goes to the pager with the tapped cell index, so the pager opens
        // on that image and can swipe through the rest. The list is cast to Serializable for the
        // extra.
        content_img_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, ImagePagerFragmentForIndex.class);
                intent.putExtra("infoList", (Serializable) pictureUrl);
                intent.putExtra("position", position);
                intent.putExtra("jokeid", jokeBeanList.get(jokePosition).getJokeID());
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Gives the wrapper layouts around the bottom icons the same actions as setBottomController
     * gives the icons. Both sets read the captured bean at click time, so a vote or favourite made
     * through one is seen by the other.
     */
    private void setBottomControllerLayout(ImageView smile_img, ImageView smile_no_img, LinearLayout smile_img_layout,
                                           LinearLayout smile_no_img_layout, LinearLayout comment_layout, LinearLayout collection_img_layout,
                                           LinearLayout share_img_img_layout, final TextView smile_number, final TextView smile_no_number,
                                           final ImageView collection_img, final TextView like_number, final TextView share_number, final ReleaseJokeBean bean,
                                           final int position) {
        smile_img_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is checked before the vote flag. A user who is not logged in never sends a
                // request, and a post already voted either way ("1" or "2") ignores the tap.
                if (SharepreferenceUtil.checkLogin(mContext)) {
                    if (bean.getIsPraise().equals("0")) {
                        getJokePraise(position, "1", smile_number, smile_img);
                    }
                }
            }
        });
        smile_no_img_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharepreferenceUtil.checkLogin(mContext)) {
                    if (bean.getIsPraise().equals("0")) {
                        getJokePraise(position, "2", smile_no_number, smile_no_img);
                    }
                }
            }
        });
        // Opens the detail screen with "form" set to "comment"; the frame and thumbnail taps open
        // the same screen without that extra.
        comment_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MyReleaseJokeDetialActivity.class);
                ReleaseJokeBean bean = jokeBeanList.get(position);
                intent.putExtra("bean", bean);
                intent.putExtra("form", "comment");
                mContext.startActivity(intent);
            }
        });
        collection_img_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharepreferenceUtil.checkLogin(mContext)) {
                    String token = SharepreferenceUtil.getUserAccessToken(mContext);
                    // Adding sends the post's ID, while removing sends the favourite ID kept in
                    // isFavorite. Both pass the icon and favourite counter so the handler can
                    // update them.
                    if (bean.getIsFavorite().equals("0")) {
                        String jokeID = jokeBeanList.get(position).getJokeID();
                        getMemberFavoritesAdd(position, token, "1", jokeID, collection_img, like_number);
                    } else {
                        getMemberFavoritesDelete(position, token, "1", bean.getIsFavorite(), collection_img,
                                like_number);
                    }
                }
            }
        });
        share_img_img_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shared media depends on type: the first picture's path, the video's
                // thumbnail plus its source path, the sound's path, or an empty string for text
                // posts. Each call passes this adapter, so success() can raise the counter.
                if (bean.getJokeType().equals("1")) {
                    ShareUtil.getShare(mContext, bean.getContent(), bean.getPictureUrl().get(0).getSourceFilePath(),
                            bean.getJokeID(), "0", share_number, position, PersionReleaseSmileListAdapter.this);
                } else if (bean.getJokeType().equals("2")) {
                    ShareUtil.getShare(mContext, bean.getContent(), bean.getVideoUrl().get(0).getThumbnailImagePath(),
                            bean.getVideoUrl().get(0).getSourceFilePath(), bean.getJokeID(), "0", share_number,
                            position, PersionReleaseSmileListAdapter.this);
                } else if (bean.getJokeType().equals("3")) {
                    ShareUtil.getShare(mContext, bean.getContent(), bean.getSoundUrl().get(0).getSourceFilePath(),
                            bean.getJokeID(), "0", share_number,
                            position, PersionReleaseSmileListAdapter.this);
                } else {
                    ShareUtil.getShare(mContext, bean.getContent(), "", bean.getJokeID(), "0", share_number, position,
                            PersionReleaseSmileListAdapter.this);
                }
            }
        });
    }

    /**
     * The avatar opens the author's profile screen with the creator ID under "smileid"; no login
     * is required.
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
     * The bean parameter is shadowed inside the listener, which looks the bean up again by
     * position at click time.
     */
    private void setFrameLayoutClick(FrameLayout item_smile_list_framelayout, final ReleaseJokeBean bean, final int position) {
        item_smile_list_framelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MyReleaseJokeDetialActivity.class);
                ReleaseJokeBean bean = jokeBeanList.get(position);
                intent.putExtra("bean", bean);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Icon-level versions of the vote, comment, favourite and share actions. Their behaviour
     * matches setBottomControllerLayout case for case.
     */
    private void setBottomController(final ImageView smile_img, final ImageView smile_no_img, ImageView comment_img,
                                     final ImageView collection_img, ImageView share_img, final ReleaseJokeBean bean, final int position,
                                     final TextView smile_number, final TextView smile_no_number, final TextView like_number,
                                     final TextView share_number) {
        smile_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharepreferenceUtil.checkLogin(mContext)) {
                    if (bean.getIsPraise().equals("0")) {
                        getJokePraise(position, "1", smile_number, smile_img);
                    }
                }
            }
        });
        smile_no_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharepreferenceUtil.checkLogin(mContext)) {
                    if (bean.getIsPraise().equals("0")) {
                        getJokePraise(position, "2", smile_no_number, smile_no_img);
                    }
                }
            }
        });
        comment_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MyReleaseJokeDetialActivity.class);
                ReleaseJokeBean bean = jokeBeanList.get(position);
                intent.putExtra("bean", bean);
                intent.putExtra("form", "comment");
                mContext.startActivity(intent);
            }
        });
        // The same favourite toggle as the layout version; only the view receiving the tap
        // differs.
        collection_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharepreferenceUtil.checkLogin(mContext)) {
                    String token = SharepreferenceUtil.getUserAccessToken(mContext);
                    if (bean.getIsFavorite().equals("0")) {
                        String jokeID = jokeBeanList.get(position).getJokeID();
                        getMemberFavoritesAdd(position, token, "1", jokeID, collection_img, like_number);
                    } else {
                        getMemberFavoritesDelete(position, token, "1", bean.getIsFavorite(), collection_img,
                                like_number);
                    }
                }
            }
        });
        // Same media selection per jokeType as the layout share listener, so either tap target
        // shares the same content.
        share_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.getJokeType().equals("1")) {
                    ShareUtil.getShare(mContext, bean.getContent(), bean.getPictureUrl().get(0).getSourceFilePath(),
                            bean.getJokeID(), "0", share_number, position, PersionReleaseSmileListAdapter.this);
                } else if (bean.getJokeType().equals("2")) {
                    ShareUtil.getShare(mContext, bean.getContent(), bean.getVideoUrl().get(0).getThumbnailImagePath(),
                            bean.getVideoUrl().get(0).getSourceFilePath(), bean.getJokeID(), "0", share_number,
                            position, PersionReleaseSmileListAdapter.this);
                } else if (bean.getJokeType().equals("3")) {
                    ShareUtil.getShare(mContext, bean.getContent(), bean.getSoundUrl().get(0).getSourceFilePath(),
                            bean.getJokeID(), "0", share_number,
                            position, PersionReleaseSmileListAdapter.this);
                } else {

                    ShareUtil.getShare(mContext, bean.getContent(), "", bean.getJokeID(), "0", share_number, position,
                            PersionReleaseSmileListAdapter.this);
                }
            }
        });
    }

    /**
     * Index 0 of the views array is the icon and index 1 the counter, which may be null for
     * follows. handleMessage casts msg.obj back in this order, so the two must stay in step.
     */
    public void getMemberFavoritesAdd(int position, String token, String sourceType, String jokeID,
                                      ImageView collection_img, TextView like_number) {
        Object object[] = {collection_img, like_number};
        HttpUtilNew.getInstents(mContext).getMemberFavoritesAdd(mContext, token, sourceType, jokeID, handler, object, position);
    }

    /**
     * The last argument passed is the stored favourite or follow ID, not the post or author ID.
     * The handler then sets the flag back to "0" on success.
     */
    public void getMemberFavoritesDelete(int position, String token, String sourceType, String favoriteID,
                                         ImageView collection_img, TextView like_number) {
        Object object[] = {collection_img, like_number};
        HttpUtilNew.getInstents(mContext).getMemberFavoritesDelete(mContext, token, sourceType, favoriteID, handler,
                object, position);
    }

    /**
     * The post ID and token are read here rather than passed in. The handler's JOKE_PRAISE branch
     * receives the counter and icon in msg.obj as index 0 and index 1.
     */
    public void getJokePraise(int position, String praiseType, TextView number, ImageView smile_img) {
        String jokeID = jokeBeanList.get(position).getJokeID();
        String token = SharepreferenceUtil.getUserAccessToken(mContext);
        HttpUtilNew.getInstents(mContext).getJokePraise(mContext, token, jokeID, praiseType, position, number, smile_img, handler);
    }

    /**
     * Receives every server reply for this adapter. The no-argument Handler binds to the
     * constructing thread's looper, so updates run where the adapter was built. msg.what picks the
     * request kind and msg.arg1 is the row position. The same handler also runs updateThread.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HttpUtilNew.JOKE_PRAISE:
                    Bundle bundle_joke_praise = msg.getData();
                    if (bundle_joke_praise != null) {
                        BaseBean basebean = (BaseBean) bundle_joke_praise.getSerializable("bean");
                        String praiseType = bundle_joke_praise.getString("praiseType");
                        // Only a "true" success string changes state. Any other reply shows the
                        // server's error message and leaves the counter and icon as they were.
                        if (basebean.success.equals("true")) {
                            Object object_praise[] = (Object[]) msg.obj;
                            TextView number = (TextView) object_praise[0];
                            ImageView smile_img = (ImageView) object_praise[1];
                            int position = msg.arg1;
                            ReleaseJokeBean bean = jokeBeanList.get(position);
                            if (praiseType.equals("1")) {
                                // Parses and increments the string counter, e.g. "12" becomes
                                // "13". isPraise is set so further vote taps on this post are
                                // ignored.
                                bean.setGoodCount(Integer.parseInt(bean.getGoodCount()) + 1 + "");
                                bean.setIsPraise("1");
                                number.setText(bean.getGoodCount());
                                smile_img.setImageResource(R.drawable.smile_pre);
                            } else if (praiseType.equals("2")) {
                                bean.setBadCount(Integer.parseInt(bean.getBadCount()) + 1 + "");
                                bean.setIsPraise("2");
                                number.setText(bean.getBadCount());
                                smile_img.setImageResource(R.drawable.smile_no_pre);
                            }

                        } else {
                            T.showShort(mContext, basebean.getErrorMessage());
                        }
                    }
                    break;
                case HttpUtilNew.MEMBER_FAVORITES_DELETE:
                    Bundle bundle_del = msg.getData();
                    if (bundle_del != null) {
                        // arg2 of 0 is handled as the follow case, which the follow button sends
                        // with source type "0". Any other value is handled as the favourite case.
                        if (msg.arg2 == 0) {
                            BaseBean bean = (BaseBean) bundle_del.getSerializable("bean");
                            if (bean.success.equals("true")) {
                                Object objectArray[] = (Object[]) msg.obj;
                                ImageView focus_press_img = (ImageView) objectArray[0];
                                focus_press_img.setImageResource(R.drawable.focus_nor_new);
                                // Clearing the flag to "0" makes the next tap on the follow icon
                                // send an add request.
                                jokeBeanList.get(msg.arg1).setIsFavoriteMember("0");
                                T.showShort(mContext, "取消关注成功");
                            } else {
                                if (bean != null) {
                                    T.showShort(mContext, bean.getErrorMessage());
                                }
                            }
                        } else {
                            BaseBean bean = (BaseBean) bundle_del.getSerializable("bean");
                            if (bean.success.equals("true")) {
                                Object objectArray[] = (Object[]) msg.obj;
                                ImageView collection_img = (ImageView) objectArray[0];
                                TextView like_number = (TextView) objectArray[1];
                                // Decrements the stored favourite count, e.g. "5" becomes "4",
                                // then shows the new value and clears the flag so the next tap
                                // sends an add.
                                jokeBeanList.get(msg.arg1).setFavoriteCount(
                                        Integer.parseInt(jokeBeanList.get(msg.arg1).getFavoriteCount()) - 1 + "");
                                like_number.setText(jokeBeanList.get(msg.arg1).getFavoriteCount());
                                collection_img.setImageResource(R.drawable.collection_nor);
                                jokeBeanList.get(msg.arg1).setIsFavorite("0");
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
                                Object objectArray[] = (Object[]) msg.obj;
                                ImageView focus_press_img = (ImageView) objectArray[0];
                                TextView focus_count_txt = (TextView) objectArray[1];
                                focus_press_img.setImageResource(R.drawable.focus_press);
                                // Stores the returned data as the follow flag. Being non-"0", it
                                // marks the author as followed and is the ID the next delete
                                // request sends.
                                jokeBeanList.get(msg.arg1).setIsFavoriteMember(bean.getData());
                                T.showShort(mContext, "添加关注成功");
                            } else {
                                if (bean != null) {
                                    T.showShort(mContext, bean.getErrorMessage());
                                }
                            }
                        } else {
                            BaseDataBean bean = (BaseDataBean) bundle.getSerializable("bean");
                            if (bean.success.equals("true")) {
                                Object objectArray[] = (Object[]) msg.obj;
                                ImageView collection_img = (ImageView) objectArray[0];
                                TextView like_number = (TextView) objectArray[1];
                                // Increments the favourite count, e.g. "4" becomes "5". The
                                // returned data becomes isFavorite, which later serves as the ID
                                // for removal.
                                jokeBeanList.get(msg.arg1).setFavoriteCount(
                                        Integer.parseInt(jokeBeanList.get(msg.arg1).getFavoriteCount()) + 1 + "");
                                like_number.setText(jokeBeanList.get(msg.arg1).getFavoriteCount());
                                collection_img.setImageResource(R.drawable.collection_pre);
                                jokeBeanList.get(msg.arg1).setIsFavorite(bean.getData());
                                T.showShort(mContext, "添加喜欢成功");
                            } else {
                                if (bean != null) {
                                    T.showShort(mContext, bean.getErrorMessage());
                                }
                            }
                        }
                    }
                    break;
                // Any failure the HTTP layer reports with the ERROR code only shows a toast; no
                // bean or view changes.
                case HttpUtilNew.ERROR:
                    T.showShort(mContext, "网络异常");
                    break;
            }
        }
    };

    //视频播放
    private void setVideoViewController(final VideoView content_video, final ImageView video_cut_img,
                                        final RelativeLayout smile_video_frame, final ImageView video_play_img,
                                        final ProgressBar progressbar, final int position, final ReleaseJokeBean bean) {
        // The attached controller is created invisible, so the VideoView shows no playback
        // controls. Playback is driven only by the play icon, touch and completion listeners
        // below.
        MediaController mediaco = new MediaController(mContext);
        mediaco.setMediaPlayer(content_video);
        mMediaCtrl = new MediaController(mContext, false);
        mMediaCtrl.setAnchorView(content_video);
        mMediaCtrl.setMediaPlayer(content_video);
        mMediaCtrl.setVisibility(View.INVISIBLE);
        content_video.setMediaController(mMediaCtrl);
        // mContext is cast to Activity to read the screen width, so this adapter must be built
        // with an Activity context when video rows exist.
        int width = ((Activity) mContext).getWindowManager().getDefaultDisplay().getWidth();
        ViewGroup.LayoutParams layoutParam = video_cut_img.getLayoutParams();
        // The same FileInfo.getHeight(width) value is applied to the thumbnail, the frame and the
        // VideoView, so the thumbnail covers the video exactly at full screen width.
        layoutParam.height = bean.getVideoUrl().get(0).getHeight(width);
        video_cut_img.setLayoutParams(layoutParam);
        ImageLoader.getInstance().displayImage(bean.getVideoUrl().get(0).getThumbnailImagePath(), video_cut_img,
                optionsImg, animateFirstListener);
        ViewGroup.LayoutParams layoutParamFrame = smile_video_frame.getLayoutParams();
        layoutParamFrame.height = bean.getVideoUrl().get(0).getHeight(width);
        smile_video_frame.setLayoutParams(layoutParamFrame);
        ViewGroup.LayoutParams layoutParamVideo = content_video.getLayoutParams();
        layoutParamVideo.height = bean.getVideoUrl().get(0).getHeight(width);
        content_video.setLayoutParams(layoutParamVideo);
        // A recycled row that was playing another item stops and shows its thumbnail again.
        if (content_video != playing_content_video || currentIndex != position) {
            if (content_video == playing_content_video) {
                content_video.stopPlayback();
                isPlaying = false;
                currentIndex = -1;
            }
            // The overlay reset happens only when the bound row is not the one playing. Rebinding
            // the playing row during scrolling leaves its video, thumbnail state and spinner as
            // they are.
            video_play_img.setVisibility(View.VISIBLE);
            video_cut_img.setVisibility(View.VISIBLE);
            progressbar.setVisibility(View.GONE);
        }
        video_play_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // video path
                content_video.setVideoPath(bean.getVideoUrl().get(0).getSourceFilePath());
                // The spinner shows until onPrepared hides it along with the thumbnail. The video
                // path is set again on every tap, so a stopped video can be restarted.
                progressbar.setVisibility(View.VISIBLE);
                if (content_video.getCurrentPosition() != 0) {
                    content_video.seekTo(0);
                }
                // The position and views are recorded before starting, so getView and outside
                // callers can tell which row is playing.
                currentIndex = position;
                playing_content_video = content_video;
                playing_cut_img = video_cut_img;
                playing_play_img = video_play_img;
                video_play_img.setVisibility(View.GONE);
                content_video.start();
            }
        });
        // Any ACTION_UP on the video stops it, restores the thumbnail and play icon and clears the
        // playing state. Returning true consumes every touch, so the hidden controller never
        // appears.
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
                }
                return true;
            }
        });
        // Completion rewinds to the start and puts the overlays back, so the row looks as it did
        // before playing and can be started again.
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

        // Fires after the path set by the play tap has loaded; only then are the spinner and
        // thumbnail removed and isPlaying set.
        content_video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mp) {
                progressbar.setVisibility(View.GONE);
                video_cut_img.setVisibility(View.GONE);
                isPlaying = true;
            }
        });
        // A thumbnail tap opens the post's detail screen instead of playing; playback starts only
        // from the play icon.
        video_cut_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MyReleaseJokeDetialActivity.class);
                ReleaseJokeBean bean = jokeBeanList.get(position);
                intent.putExtra("bean", bean);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * The accessors below expose the video playback state to code outside the adapter. Setting
     * currentIndex to -1 there means no row is treated as playing on the next bind.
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
     * Called back by ShareUtil after a share, with the position and counter passed to getShare. It
     * increments the stored share count, e.g. "7" becomes "8", and shows the new value on that
     * label.
     */
    @Override
    public void success(String id, TextView share_number, int position) {
        jokeBeanList.get(position).setShareCount(Integer.parseInt(jokeBeanList.get(position).getShareCount()) + 1 + "");
        share_number.setText(jokeBeanList.get(position).getShareCount());
    }

    /**
     * One holder per inflated row, kept in the row's tag so getView skips the findViewById lookups
     * on reuse.
     */
    static class ViewHolder {
        ImageView member_icon_img;
        ImageView collection_img;
        ImageView focus_persion_image;
        ImageView smile_img;
        ImageView smile_no_img;
        ImageView comment_img;
        ImageView share_img;
        ImageView gift_image;
        VideoView content_video;
        MyGridView content_img_gridview;
        TextView member_nickname;
        TextView member_content_word;
        TextView member_release_time;
        TextView smile_number;
        TextView smile_no_number;
        TextView comment_number;
        TextView like_number;
        TextView share_number;
        TextView viewCount_number;
        ImageView video_cut_img;
        ImageView video_play_img;
        ImageView watermark_img;
        ImageView watermark_video;
        FrameLayout item_smile_list_framelayout;
        RelativeLayout smile_video_frame;
        RelativeLayout smile_voice_frame;
        ProgressBar progressbar;
        RoundProgressBar imageLodingProgressBar;
        LinearLayout member_release_time_layout;
        TextView rank_lv;
        LinearLayout smile_img_layout;
        LinearLayout smile_no_img_layout;
        LinearLayout comment_layout;
        LinearLayout collection_img_layout;
        LinearLayout share_img_img_layout;
        ImageView gender_img;
        LinearLayout gender_layout;
        LinearLayout fate_layout;

        ImageView voice_photo_bg;
        TextView time_txt;
        Button playing_but;
    }

    //录音方法
    private static boolean playState = false;//播放状态  
    // 播放时间  
    private static float recodeTime = 0.0f;

    //更新播放时间用的线程
    Runnable updateThread = new Runnable() {

        // Runs on the adapter's handler and reschedules itself every 200 ms while the player is
        // playing. Pause, completion or release end the loop, and the resume branch and onPrepared
        // start it again. The label shows total then elapsed time, taken from the player position
        // scaled by recodeTime, the clip's length in whole seconds, which static playState and
        // recodeTime share across instances.
        @Override
        public void run() {
            // The label reads total/elapsed: a 30 s clip at 15 000 ms of 30 000 gives 15000 × 30 /
            // 30000 = 15, so "0:30/0:15".
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                play_time_txt.setText(getShowTime(recodeTime) + "/" + getShowTime(
                        (mediaPlayer.getCurrentPosition() * recodeTime / mediaPlayer.getDuration())));
                System.out.println("mediaPlayer.getCurrentPosition():" + (int) (mediaPlayer.getCurrentPosition() * recodeTime
                        / mediaPlayer.getDuration()));
                // Posted with a delay instead of looping, so the main thread stays free between
                // refreshes.
                handler.postDelayed(updateThread, 200);
            }
        }
    };
}
