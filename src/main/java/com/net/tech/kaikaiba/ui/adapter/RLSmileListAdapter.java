/*
 * Binds a list of JokeBean posts to list rows. Each row shows the author, the text, the counters
 * and one media block chosen by joke type: an image grid, an inline video or a voice clip. getView
 * fills a recycled row through its ViewHolder and hands the row's views to helper methods that
 * attach click listeners. Those listeners either start activities or send follow, favorite and
 * praise requests through HttpUtilNew, whose replies return to the adapter's handler with the list
 * position in arg1 and the views to update in obj. On a successful reply the handler updates both
 * the bean in jokeBeanList and the views, so later binds show the same state. Voice playback
 * shares one MediaPlayer plus fields naming the row that owns it, inline video shares currentIndex
 * and playing_content_video, and share and text-collapse results come back through the two
 * callback interfaces the adapter implements.
 */
package com.net.tech.kaikaiba.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.BufferType;
import android.widget.VideoView;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.bean.BaseBean;
import com.net.tech.kaikaiba.bean.BaseDataBean;
import com.net.tech.kaikaiba.bean.FileInfo;
import com.net.tech.kaikaiba.bean.JokeBean;
import com.net.tech.kaikaiba.callbackinterface.ShareSuccessCallBack;
import com.net.tech.kaikaiba.callbackinterface.TextUpDownCallBack;
import com.net.tech.kaikaiba.db.JokePraiseDao;
import com.net.tech.kaikaiba.http.HttpUtilNew;
import com.net.tech.kaikaiba.myview.CollapsibleTextView;
import com.net.tech.kaikaiba.myview.MyGridView;
import com.net.tech.kaikaiba.ui.FateRaderActivity;
import com.net.tech.kaikaiba.ui.ImagePagerFragmentForIndex;
import com.net.tech.kaikaiba.ui.JokeDetialActivity;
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

/**
 * Adapter for the joke feed. It is also the share-success and text-collapse callback, so those
 * results can be written back into the bean at the reported position.
 */
public class RLSmileListAdapter extends BaseAdapter implements ShareSuccessCallBack,
        TextUpDownCallBack {
    private Context mContext;
    /**
     * Time label of the row whose voice clip the shared MediaPlayer holds. updateThread writes
     * progress into it, and switching to another row resets it to the full length.
     */
    private TextView play_time_txt;
    /**
     * Play button of the row whose voice clip the shared MediaPlayer holds. Its background is
     * swapped between the play and pause drawables as playback changes.
     */
    private Button play_playing_but;
    private LayoutInflater inflater;
    /**
     * Used by reference, not copied. The handler and the callbacks edit beans in place by
     * position, so the list must still hold the same items at the same positions when a reply
     * arrives.
     */
    private List<JokeBean> jokeBeanList;
    private DisplayImageOptions optionsIcon;
    /**
     * Reassigned on every video bind, so it holds the controller of the most recently bound video
     * row, not necessarily the one playing.
     */
    private MediaController mMediaCtrl;
    private DisplayImageOptions optionsImage;
    /**
     * One listener is shared by every image request of this adapter; it fades an image in the
     * first time its URI finishes loading.
     */
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    private int playPosition = -1;
    /**
     * Set to true once a video is prepared and started, and back to false on completion or when a
     * recycled row stops it; exposed through isPlaying and setPlaying.
     */
    private boolean isPaused = false;
    private boolean isPlaying = false;
    // 当前播放现实第几个
    private int currentIndex = -1;
    /**
     * VideoView last started by a play tap. Together with currentIndex it tells getView whether a
     * recycled row is showing the active video.
     */
    private VideoView playing_content_video;
    /**
     * Public reference to this adapter, assigned in the constructor.
     */
    public RLSmileListAdapter mRLSmileListAdapter;

    /****************************** 语音 */
    private static boolean playState = false;// 用于表明是否正在播放
    /**
     * Position whose voice button was pressed last, -1 before the first press. It decides whether
     * a press toggles the current clip or switches to a new one.
     */
    private int playPositionForVoice = -1;
    /**
     * The single voice player for all rows. Each playVoice call replaces it with a new instance
     * after the caller has released the old one.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Static length of the last prepared clip in whole seconds. It scales the progress display and
     * restores a row's label when playback stops or moves to another row.
     */
    private static float recodeTime = 0.0f;
    private AudioRecorder audioRecorder;
    private VideoView mVideoView;

    /**
     * The context must be an Activity when video rows are bound, because setVideoViewController
     * casts it to read the screen width.
     */
    public RLSmileListAdapter(Context context, List<JokeBean> jokeBeanList) {
        super();
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
        this.jokeBeanList = jokeBeanList;
        // Options for avatars and voice backgrounds. RGB_565 stores two bytes per pixel instead of
        // four, and IN_SAMPLE_INT downsamples large images by an integer factor; results are
        // cached both in memory and on disk.
        optionsIcon = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.icon_default_img)
                .showImageForEmptyUri(R.drawable.icon_default_img)
                .showImageOnFail(R.drawable.icon_default_img).bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true).build();
        // Same settings as optionsIcon but with the larger default_img placeholder, used for video
        // thumbnails.
        optionsImage = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_img)
                .showImageForEmptyUri(R.drawable.default_img)
                .showImageOnFail(R.drawable.default_img).bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true).build();
        mRLSmileListAdapter = this;
        // Initialised with the context here, before any row is bound.
        JokePraiseDao.init(context);

    }

    @Override
    public int getCount() {
        // A null list is shown as an empty feed instead of failing.
        return jokeBeanList != null ? jokeBeanList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, boxed, rather than the bean; code that needs the JokeBean
        // reads jokeBeanList directly.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Rebinds every part of the row on each call, including listeners, because a recycled view
     * still carries the state and closures of whatever item it last showed.
     */
    @SuppressLint("ViewHolder")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // First use of a row view: inflate it once and cache all child lookups in the holder, so
        // later binds skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_smile_list, parent, false);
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
            holder.collection_img = (ImageView) convertView.findViewById(R.id.collection_img);

            holder.share_img = (ImageView) convertView.findViewById(R.id.share_img);
            holder.content_img_gridview = (MyGridView) convertView.findViewById(R.id.content_img_gridview);
            holder.content_video = (VideoView) convertView.findViewById(R.id.content_video);
            holder.smile_video_frame = (RelativeLayout) convertView.findViewById(R.id.smile_video_frame);
            holder.video_cut_img = (ImageView) convertView.findViewById(R.id.video_cut_img);
            holder.video_play_img = (ImageView) convertView.findViewById(R.id.video_play_img);
            holder.progressbar = (ProgressBar) convertView.findViewById(R.id.progressbar);
            holder.rank_lv = (TextView) convertView.findViewById(R.id.rank_lv);
            holder.watermark_img = (ImageView) convertView.findViewById(R.id.watermark_img);
            holder.watermark_video = (ImageView) convertView.findViewById(R.id.watermark_video);
            holder.smile_text_frame = (RelativeLayout) convertView.findViewById(R.id.smile_text_frame);
            holder.item_smile_list_framelayout = (FrameLayout) convertView.findViewById(R.id.item_smile_list_framelayout);
            holder.viewCount_number = (TextView) convertView.findViewById(R.id.viewCount_number);
            holder.gender_img = (ImageView) convertView.findViewById(R.id.gender_img);
            holder.gender_layout = (LinearLayout) convertView.findViewById(R.id.gender_layout);

            holder.fate_layout = (LinearLayout) convertView.findViewById(R.id.fate_layout);// 命运

            /*******************************************语音 */
            holder.smile_voice_frame = (RelativeLayout) convertView.findViewById(R.id.smile_voice_frame);
            holder.voice_photo_bg = (ImageView) convertView.findViewById(R.id.voice_photo_bg);
            holder.time_txt = (TextView) convertView.findViewById(R.id.time_txt);
            holder.playing_but = (Button) convertView.findViewById(R.id.playing_but);
            /********************************************关注和礼物 */
            holder.focus_persion_image = (ImageView) convertView.findViewById(R.id.focus_persion_image);
            holder.gift_image = (ImageView) convertView.findViewById(R.id.gift_image);
            // The holder travels with the view, so the else branch can recover it when the
            // ListView passes the row back as convertView.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The same bean object that the listeners and handler later mutate, so a state change made
        // after a click shows up on the next bind.
        final JokeBean bean = jokeBeanList.get(position);
        //--------------------文本内容设置
        final CollapsibleTextView text = new CollapsibleTextView(mContext);
        ViewGroup.LayoutParams layoutPar = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        holder.smile_text_frame.removeAllViews();
        holder.smile_text_frame.addView(text, layoutPar);

        ImageLoader.getInstance().displayImage(bean.getSmallPhotoUrl(), holder.member_icon_img, optionsIcon, animateFirstListener);
        holder.member_nickname.setText(bean.getNickname());
        // Location row appears only when area is non-empty. Both area and content are compared
        // with equals, so these getters must not return null.
        if(!bean.getArea().equals("")){
            holder.member_release_time_layout.setVisibility(View.VISIBLE);
            holder.member_release_time.setText(bean.getArea());
        }else{
            holder.member_release_time_layout.setVisibility(View.GONE);
        }
        // Empty content hides only the text view just created, so a hidden state never carries
        // over to another item.
        if (bean.getContent().equals("")) {
            text.setVisibility(View.GONE);
        } else {
            text.setDesc(bean.getContent(), BufferType.SPANNABLE, bean.getmState(), position, this);
        }
        // isPraise "1" means liked and "2" means disliked; any other value shows both icons
        // unpressed. For example "2" lights only the dislike face.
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
        // isFavorite "0" means not liked. Any other value counts as liked and is later sent as the
        // favorite id to delete.
        if (bean.getIsFavorite().equals("0")) {
            holder.collection_img.setImageResource(R.drawable.collection_nor);
        } else {
            holder.collection_img.setImageResource(R.drawable.collection_pre);
        }
        // Gender "0" shows the male icon and "1" the female icon; anything else hides the gender
        // block entirely.
        if (bean.getGender().equals("0")) {
            holder.gender_img.setImageResource(R.drawable.men_persion);
            holder.gender_layout.setVisibility(View.VISIBLE);
        } else if (bean.getGender().equals("1")) {
            holder.gender_img.setImageResource(R.drawable.femel_persion);
            holder.gender_layout.setVisibility(View.VISIBLE);
        } else {
            holder.gender_layout.setVisibility(View.GONE);
        }
        // Counters are strings shown as they are. The handler and share callback later parse them
        // as integers to add or subtract one.
        holder.smile_number.setText(bean.getGoodCount());
        holder.smile_no_number.setText(bean.getBadCount());
        holder.comment_number.setText(bean.getCommentsCount());
        holder.share_number.setText(bean.getShareCount());
        holder.like_number.setText(bean.getFavoriteCount());

        holder.rank_lv.setText("Lv." + bean.getRankID());
        // The rank label's background colour is looked up from the same rank id shown in its text.
        holder.rank_lv.setBackgroundColor(SystemConfiguration.getAccountLvBg(bean.getRankID(), mContext));
        holder.viewCount_number.setText(bean.getViewCount());
        //----------------------------内容部分
        if (bean.getJokeType().equals("1")) {
            holder.content_img_gridview.setVisibility(View.VISIBLE);
            holder.smile_video_frame.setVisibility(View.GONE);
            holder.smile_voice_frame.setVisibility(View.GONE);
            // The grid gets a new adapter and click listener for this item's pictures.
            setGridViewImg(bean.getPictureUrl(), position, holder.content_img_gridview);
            holder.watermark_img.setVisibility(View.VISIBLE);
            holder.watermark_video.setVisibility(View.GONE);
            holder.progressbar.setVisibility(View.GONE);
        } else if (bean.getJokeType().equals("2")) {
            holder.content_img_gridview.setVisibility(View.GONE);
            holder.smile_video_frame.setVisibility(View.VISIBLE);
            holder.smile_voice_frame.setVisibility(View.GONE);
            // Sizes the video frame, loads the thumbnail and resets a recycled row that was
            // playing another item. The progress bar is left to that method.
            setVideoViewController(holder.content_video, holder.video_cut_img, holder.smile_video_frame, holder.video_play_img, holder.progressbar, position, bean);
            holder.watermark_img.setVisibility(View.GONE);
            holder.watermark_video.setVisibility(View.VISIBLE);
        } else if (bean.getJokeType().equals("3")) {
            // 语音播放
            setVoiceController(bean, holder.voice_photo_bg, holder.time_txt, holder.time_txt, holder.playing_but, position);
            // Voice rows show their frame only after the controller has filled the background
            // image, duration label and button listener.
            holder.smile_voice_frame.setVisibility(View.VISIBLE);
            holder.content_img_gridview.setVisibility(View.GONE);
            holder.smile_video_frame.setVisibility(View.GONE);
            holder.watermark_img.setVisibility(View.GONE);
            holder.watermark_video.setVisibility(View.GONE);
            holder.progressbar.setVisibility(View.GONE);
        } else {
            // Text-only rows hide all three media blocks and both watermarks.
            holder.content_img_gridview.setVisibility(View.GONE);
            holder.smile_video_frame.setVisibility(View.GONE);
            holder.smile_voice_frame.setVisibility(View.GONE);
            holder.watermark_img.setVisibility(View.GONE);
            holder.watermark_video.setVisibility(View.GONE);
            holder.progressbar.setVisibility(View.GONE);
        }
        // Listeners are attached again on every bind so their closures capture this row's bean and
        // position, not those of the item the recycled view showed before.
        setIconImgClick(holder.member_icon_img, bean.getCreatedBy());
        setBottomController(holder.smile_img, holder.smile_no_img, holder.comment_img, holder.collection_img,
                holder.share_img, bean, position, holder.smile_number, holder.smile_no_number,
                holder.like_number, holder.share_number);
        setFrameLayoutClick(holder.item_smile_list_framelayout, bean, position);
        // isFavoriteMember "0" means the author is not followed; any other value is treated as the
        // id of the follow record used for removal.
        if (bean.getIsFavoriteMember().equals("0")) {
            holder.focus_persion_image.setImageResource(R.drawable.focus_nor_new);
        } else {
            holder.focus_persion_image.setImageResource(R.drawable.focus_press);
        }
        setFocusController(bean, holder.focus_persion_image, position);
        setGiftController(bean, holder.gift_image, position);
        setFateController(bean, holder.fate_layout);

        return convertView;
    }

    /**
     * 关注对象
     *
     * @param bean
     * @param focus_persion_image
     * @param position
     */
    private void setFocusController(final JokeBean bean, final ImageView focus_persion_image, final int position) {
        // Acts only for a logged-in user. Not followed ("0") sends an add for the author id;
        // otherwise it sends a delete with the stored follow id. sourceType "0" selects follow,
        // and no counter view is passed because follows have none.
        focus_persion_image.setOnClickListener(new OnClickListener() {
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
     * 语音播放
     *
     * @param bean
     * @param voice_photo_bg
     * @param time_txt
     * @param playing_but
     * @param position
     */
    private void setVoiceController(final JokeBean bean, final ImageView voice_photo_bg, final TextView time_txt, final TextView timeLabel,
                                    final Button playing_but, final int position) {
        // Uses the first entry of videoUrl when that list is non-null, else the first entry of
        // soundUrl. The chosen list must have at least one element.
        FileInfo fileInfo = null;
        if (bean.getVideoUrl() != null) {
            fileInfo = bean.getVideoUrl().get(0);
        } else {
            fileInfo = bean.getSoundUrl().get(0);
        }
        final FileInfo info = fileInfo;
        ImageLoader.getInstance().displayImage(fileInfo.getThumbnailImagePath(), voice_photo_bg, optionsIcon, animateFirstListener);
        // The duration string is parsed as seconds, for example "83" shows "1:23". A missing
        // duration leaves whatever text the recycled label had.
        if (fileInfo.getDuration() != null) {
            time_txt.setText(getShowTime(Float.parseFloat(fileInfo.getDuration())));
        }
        // Every press records this row's label and button as the current ones, so updateThread and
        // later row switches act on the row that owns the player.
        playing_but.setOnClickListener(new OnClickListener() {//控制mediaPlayer的启动、暂停以及进度条的常规操作
            @Override
            public void onClick(View v) {
                // Same row pressed again: either restart a finished clip or toggle pause and
                // resume.
                if (playPositionForVoice == position) {// 按下同一个播放按钮
                    play_time_txt = time_txt;
                    play_playing_but = playing_but;
                    // playState false here means this row's clip finished or never prepared, so
                    // the old player is released and a new one is built from the start.
                    if (!playState) {
                        if (mediaPlayer != null) {
                            mediaPlayer.release();
                        }
                        playVoice(info, playing_but, time_txt);

                    } else {
                        // 当播放状态被激活，而且是同一个文件夹，此时应该支持播放重启和暂停功能 当前
                        if (mediaPlayer.isPlaying()) {// 判断当前是否为播放状态
                            // Pausing also ends the progress loop, because updateThread stops
                            // rescheduling itself once isPlaying is false.
                            mediaPlayer.pause();
                            playing_but.setBackgroundResource(R.drawable.but_voice_playing);
                        } else {
                            // Resuming must post updateThread again to restart the 200 ms progress
                            // loop that the pause ended.
                            handler.post(updateThread);//更新进度条的线程
                            mediaPlayer.start();// 恢复播放
                            playing_but.setBackgroundResource(R.drawable.playing_pause);
                        }
                    }

                } else {// 按下的不是同一个播放按钮如果原来有播放的
                    // Different row pressed: restore the previous row's label to its full length
                    // and its play icon, then free the player. On the very first press mediaPlayer
                    // is null and this step is skipped.
                    if (mediaPlayer != null) {// 正在播放停止当前播放
                        play_time_txt.setText(getShowTime(recodeTime));// 把原来的设置为原始记录
                        play_playing_but.setBackgroundResource(R.drawable.but_voice_playing);// 原来的播放按钮设置为播放按钮
                        mediaPlayer.release();// 释放播放器
                    }
                    play_time_txt = time_txt;// 设置当前为正在播放的文档
                    play_playing_but = playing_but;// 当前按钮设置为正在播放按钮
                    // Kept false until the new clip's onPrepared sets it, so an early press is
                    // handled as a restart.
                    playState = false;
                    playVoice(info, playing_but, time_txt);
                }
                // Recorded after either branch so the next press on this row takes the toggle
                // path.
                playPositionForVoice = position;
            }
        });
    }

    /** A new player for the row's clip, started once prepared; its end puts the row's button and time back. */
    private void playVoice(final FileInfo info, final Button playing_but, final TextView time_txt) {
        // A new player per clip. Callers release the previous instance before calling this.
        mediaPlayer = new MediaPlayer();
        try {
            String url = info.getSourceFilePath();
            // setDataSource can throw for a bad path; the catch below logs it and shows the same
            // network toast as the error listener.
            mediaPlayer.setDataSource(url);
            mediaPlayer.setOnPreparedListener(new OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // getDuration is in milliseconds and the integer division drops the fraction,
                    // for example 83450 ms becomes 83 seconds.
                    recodeTime = mp.getDuration() / 1000;
                    mp.start();

                    playState = true;
                    playing_but.setBackgroundResource(R.drawable.playing_pause);
                    // Starts the progress loop only once playback has really begun.
                    handler.post(updateThread);//更新进度条的线程
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    T.showShort(mContext, "网络异常");
                    // Returning false makes MediaPlayer call the completion listener after the
                    // error, which resets the button and label when playState was already true.
                    return false;
                }
            });
            // Prepares in the background and returns at once; the prepared listener starts
            // playback later, so the completion listener set below is in place before any
            // playback.
            mediaPlayer.prepareAsync();
            mediaPlayer
                    .setOnCompletionListener(new OnCompletionListener() {
                @Override
                public void onCompletion(
                        MediaPlayer mp) {// 播放结束置为初始状态
                    // Guarded by playState, so a completion callback that arrives after another
                    // row has taken over does not reset anything.
                    if (playState) {
                        playState = false;
                        playing_but.setBackgroundResource(R.drawable.but_voice_playing);
                        time_txt.setText(getShowTime(recodeTime));// 播放完成时候需要置为总时间
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            T.showShort(mContext, "网络异常");
        }
    }

    /**
     * Formats seconds as minutes:seconds with a two-digit seconds field. For example 65 gives
     * "1:05" and 130 gives "2:10"; fractions are dropped by the int casts.
     */
    protected String getShowTime(float totalSeconds) {
        int minute = (int) (totalSeconds / 60);// 分钟
        int second = (int) (totalSeconds % 60);// 秒
        String time = "";
        if (second < 10) {
            time = minute + ":" + "0" + second;
        } else {
            time = minute + ":" + second;
        }
        return time;
    }

    /**
     * Progress loop on the handler's thread. While the player is playing it shows "total/elapsed"
     * and reposts itself every 200 ms, and it stops as soon as the player is paused, finished or
     * null. Elapsed is currentPosition times recodeTime over duration, for example 30000 ms of a
     * 60000 ms clip with recodeTime 60 shows "1:00/0:30".
     */
    Runnable updateThread = new Runnable() {
        public void run() {

            if (mediaPlayer != null && mediaPlayer.isPlaying() == true) {
                // 显示总时长和当前播放位置
                play_time_txt
                        .setText((getShowTime(recodeTime) + "/" + getShowTime(mediaPlayer
                                .getCurrentPosition() * recodeTime / mediaPlayer.getDuration())));
                // Writes the elapsed whole seconds to standard output on each tick.
                System.out.println("mediaPlayer.getCurrentPosition():"
                        + (int) (mediaPlayer.getCurrentPosition() * recodeTime
                        / mediaPlayer.getDuration()));
                // 每次延迟200毫秒再启动线程
                handler.postDelayed(updateThread, 200);
            }
        }
    };
    /**
     * Receives HttpUtilNew replies for praise, follow and favorite requests and also runs
     * updateThread. The no-argument constructor binds it to the looper of the thread that creates
     * the adapter.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // A praise reply carries the parsed BaseBean and praiseType in its data bundle,
                // the position in arg1, and obj holding the counter view followed by the icon
                // view.
                case HttpUtilNew.JOKE_PRAISE:// 点赞
                    Bundle bundle_joke_praise = msg.getData();
                    if (bundle_joke_praise != null) {
                        BaseBean basebean = (BaseBean) bundle_joke_praise.getSerializable("bean");
                        String praiseType = bundle_joke_praise.getString("praiseType");
                        if (basebean.success.equals("true")) {
                            Object[] object_praise = (Object[]) msg.obj;
                            TextView number = (TextView) object_praise[0];
                            ImageView smile_img = (ImageView) object_praise[1];
                            int position = msg.arg1;
                            JokeBean bean = jokeBeanList.get(position);
                            if (praiseType.equals("1")) {
                                // Adds one to the stored count, for example "12" becomes "13".
                                // Setting isPraise makes both face listeners ignore further taps
                                // on this item.
                                bean.setGoodCount((Integer.parseInt(bean.getGoodCount()) + 1) + "");// 点赞数加1
                                bean.setIsPraise("1");// 设置为笑脸转态
                                number.setText(bean.getGoodCount());
                                smile_img.setImageResource(R.drawable.smile_pre);
                            } else if (praiseType.equals("2")) {// 讨厌
                                bean.setBadCount((Integer.parseInt(bean.getBadCount()) + 1) + "");
                                bean.setIsPraise("2");
                                number.setText(bean.getBadCount());
                                smile_img.setImageResource(R.drawable.smile_no_pre);
                            }
                        } else {
                            // On failure the server's error message is shown and nothing local
                            // changes.
                            T.showShort(mContext, basebean.getErrorMessage());
                        }
                    }
                    break;

                case HttpUtilNew.MEMBER_FAVORITES_ADD:// 添加喜欢
                    Bundle bundle = msg.getData();
                    if (bundle != null) {
                        // arg2 0 is handled as a follow change; any other value is handled as a
                        // favorite change.
                        if (msg.arg2 == 0) {
                            BaseDataBean bean = (BaseDataBean) bundle.getSerializable("bean");
                            if (bean.success.equals("true")) {
                                Object[] object = (Object[]) msg.obj;
                                ImageView focus_persion_image = (ImageView) object[0];
                                TextView focus_count_txt = (TextView) object[1];
                                focus_persion_image.setImageResource(R.drawable.focus_press);
                                // Stores the returned data as isFavoriteMember; a later tap sends
                                // this value as the id to delete.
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
                                Object[] object = (Object[]) msg.obj;
                                ImageView collection_img = (ImageView) object[0];
                                TextView like_number = (TextView) object[1];
                                // Adds one to the favorite count, for example "4" becomes "5",
                                // then stores the returned data in isFavorite so the next tap
                                // removes it.
                                jokeBeanList.get(msg.arg1).setFavoriteCount((Integer.parseInt(jokeBeanList.get(msg.arg1).getFavoriteCount()) + 1) + "");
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
                case HttpUtilNew.MEMBER_FAVORITES_DELETE:// 取消喜欢
                    Bundle bundle_del = msg.getData();
                    if (bundle_del != null) {
                        // arg2 0 again means a follow removal; success resets the marker to "0" so
                        // the next tap adds it back.
                        if (msg.arg2 == 0) {
                            BaseBean bean = (BaseBean) bundle_del.getSerializable("bean");
                            if (bean.success.equals("true")) {
                                Object[] object = (Object[]) msg.obj;
                                ImageView focus_persion_image = (ImageView) object[0];
                                focus_persion_image.setImageResource(R.drawable.focus_nor_new);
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
                                Object[] object = (Object[]) msg.obj;
                                ImageView collection_img = (ImageView) object[0];
                                TextView like_number = (TextView) object[1];
                                // Subtracts one from the favorite count, for example "5" becomes
                                // "4", and resets isFavorite to "0".
                                jokeBeanList.get(msg.arg1).setFavoriteCount((Integer.parseInt(jokeBeanList.get(msg.arg1).getFavoriteCount()) - 1) + "");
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
                case HttpUtilNew.ERROR:// 网络异常
                    // Any request error reported through ERROR gives a network toast and leaves
                    // the bean unchanged.
                    T.showShort(mContext, "网络异常");
                    break;

            }
        }
    };

    /**
     * 命运
     *
     * @param bean
     * @param fate_layout
     */
    private void setFateController(final JokeBean bean, LinearLayout fate_layout) {
        // Opens the fate screen for the post's author, only for a logged-in user, with "from" set
        // to "single".
        fate_layout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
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
     * Opens the gift page for the post's author, passing the nickname, the author id and the page
     * address to load.
     */
    private void setGiftController(final JokeBean bean, final ImageView gift_image, final int position) {
        // 礼物
        gift_image.setOnClickListener(new OnClickListener() {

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
     * One picture uses one column, two pictures two columns, and three or more use three. An empty
     * list also falls into the three-column case.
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
        // A new grid adapter is made on each bind so the grid always shows this item's pictures.
        ImageGridAdapter adapter = new ImageGridAdapter(mContext, pictureUrl);
        content_img_gridview.setAdapter(adapter);
        // Tapping a picture opens the pager with the whole picture list, the tapped index and this
        // post's joke id.
        content_img_gridview.setOnItemClickListener(new OnItemClickListener() {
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
     * Asks HttpUtilNew for the first picture's file, passing the handler and position. Only when a
     * file is returned is the view resized and filled.
     */
    private void setGifResource(final GifImageView content_gif_img, final int position, JokeBean bean) {
        String path = bean.getPictureUrl().get(0).getSourceFilePath();
        File file = HttpUtilNew.getInstents(mContext).getFileByByte(mContext, path, position, content_gif_img, handler);
        if (file != null) {
            ViewGroup.LayoutParams layoutParam = content_gif_img.getLayoutParams();
            int hight = getImageViewHight(file.getPath());
            layoutParam.height = hight;
            content_gif_img.setLayoutParams(layoutParam);
            GifDrawable gifFromFile = null;
            try {
                // If the GIF cannot be decoded the drawable stays null, and setImageDrawable then
                // clears the view.
                gifFromFile = new GifDrawable(file);
            } catch (IOException e) {
                e.printStackTrace();
            }
            content_gif_img.setImageDrawable(gifFromFile);
        }
    }

    /**
     * Reads the image file's pixel width and height and lets PurePicture turn them into a view
     * height for this context.
     */
    public int getImageViewHight(String filePath) {
        int hight = PurePicture.getImgFileHight(filePath);
        int width = PurePicture.getImgFileWidth(filePath);
        int viewHight = PurePicture.getImgViewHight(width, hight, mContext);
        return viewHight;
    }

    private void setIconImgClick(ImageView member_icon_img, final String createdBy) {
        // Tapping the avatar opens the profile screen for the post's author id.
        member_icon_img.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转至用户详情
                Intent intent = new Intent(mContext, PersionActivityNew.class);
                intent.putExtra("smileid", createdBy);
                mContext.startActivity(intent);
            }
        });
    }


    private void setFrameLayoutClick(FrameLayout item_smile_list_framelayout, JokeBean bean, final int position) {
        // The bean is looked up from the list at tap time, so the detail screen gets the item at
        // this position then.
        item_smile_list_framelayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, JokeDetialActivity.class);
                JokeBean bean = jokeBeanList.get(position);
                intent.putExtra("bean", bean);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * bottomController
     */
    private void setBottomController(final ImageView smile_img,
                                     final ImageView smile_no_img,
                                     final ImageView comment_img,
                                     final ImageView collection_img,
                                     final ImageView share_img,
                                     final JokeBean bean,
                                     final int position,
                                     final TextView smile_number,
                                     final TextView smile_no_number,
                                     final TextView like_number,
                                     final TextView share_number) {
        //赞
        smile_img.setOnClickListener(new OnClickListener() {//给段子点赞
            @Override
            public void onClick(View v) {
                // Likes are sent only for a logged-in user and only while isPraise is "0". After a
                // successful reply the handler sets isPraise, which blocks both face buttons for
                // this item.
                if (SharepreferenceUtil.checkLogin(mContext)) {
                    if (bean.getIsPraise().equals("0")) {//0代表无状态
                        getJokePraise(position, "1", smile_number, smile_img);// 1点赞
                    }
                }
            }
        });
        smile_no_img.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dislike follows the same rule, sending type "2" with the dislike counter and
                // icon for the handler to update.
                if (SharepreferenceUtil.checkLogin(mContext)) {
                    if (bean.getIsPraise().equals("0")) {
                        getJokePraise(position, "2", smile_no_number, smile_no_img);//2点讨厌
                    }
                }
            }
        });
        //评论
        comment_img.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转至详情
                Intent intent = new Intent(mContext, JokeDetialActivity.class);
                JokeBean bean = jokeBeanList.get(position);
                intent.putExtra("bean", bean);
                // Same detail screen as a row tap, plus a "form" extra of "comment" that the
                // detail screen can read.
                intent.putExtra("form", "comment");//发送用于指导跳转的信号
                mContext.startActivity(intent);
            }
        });
        // 喜欢
        collection_img.setOnClickListener(new OnClickListener() {//添加喜欢
            @Override
            public void onClick(View v) {
                // A logged-in tap on an unliked item ("0") adds a favorite for the joke id.
                // Otherwise it deletes using the id stored in isFavorite; sourceType "1" selects
                // favorite, and the counter view is passed so the handler can change it.
                if (SharepreferenceUtil.checkLogin(mContext)) {
                    String token = SharepreferenceUtil.getUserAccessToken(mContext);
                    if (bean.getIsFavorite().equals("0")) {//未喜欢
                        String jokeID = jokeBeanList.get(position).getJokeID();
                        getMemberFavoritesAdd(position, token, "1", jokeID, collection_img, like_number);
                    } else {//已喜欢
                        getMemberFavoritesDelete(position, token, "1", bean.getIsFavorite(), collection_img, like_number);//点击喜欢这行为取消喜欢

                    }
                }
            }
        });
        // 分享
        share_img.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The media address shared depends on type: the first picture for images, the
                // thumbnail plus the source for video, the sound file for voice, and an empty
                // string for text. The share count view and position come back through success.
                if (bean.getJokeType().equals("1")) {//图片
                    ShareUtil.getShare(mContext, bean.getContent(), bean.getPictureUrl().get(0).getSourceFilePath(), bean.getJokeID(), "0", share_number, position, RLSmileListAdapter.this);

                } else if (bean.getJokeType().equals("2")) {//视频
                    ShareUtil.getShare(mContext, bean.getContent(), bean.getVideoUrl().get(0).getThumbnailImagePath(), bean.getVideoUrl().get(0).getSourceFilePath(), bean.getJokeID(), "0", share_number, position, RLSmileListAdapter.this);
                } else if (bean.getJokeType().equals("3")) {//语音
                    ShareUtil.getShare(mContext, bean.getContent(), bean.getSoundUrl().get(0).getSourceFilePath(), bean.getJokeID(), "0", share_number, position, RLSmileListAdapter.this);
                } else {
                    ShareUtil.getShare(mContext, bean.getContent(), "", bean.getJokeID(), "0", share_number, position, RLSmileListAdapter.this);
                }
            }
        });
    }


    /**
     * 添加关注/喜欢
     *
     * @param position
     *            要编辑的喜欢条目
     * @param token
     * @param sourceType
     *            0-关注，1-喜欢
     * @param jokeID
     */
    public void getMemberFavoritesAdd(int position, String token, String sourceType,
                                      String jokeID, ImageView collection_img, TextView like_number) {
        // Packs the icon and counter views into obj; the handler reads index 0 as the icon and
        // index 1 as the counter, which is null for follows.
        Object[] object = {collection_img, like_number};
        HttpUtilNew.getInstents(mContext).getMemberFavoritesAdd(mContext, token, sourceType, jokeID, handler, object, position);//网络请求
    }

    /**
     * 取消关注/喜欢
     *
     * @param position
     *            要编辑的喜欢条目
     */
    public void getMemberFavoritesDelete(int position, String token, String sourceType,
                                         String favoriteID, ImageView collection_img, TextView like_number) {
        // Same packing as the add request, so the delete reply can reset the icon and, for
        // favorites, lower the counter.
        Object[] object = {collection_img, like_number};
        HttpUtilNew.getInstents(mContext).getMemberFavoritesDelete(mContext, token, sourceType, favoriteID, handler, object, position);
    }


    /**
     * 顶/踩段子
     *
     * @param position
     *            要编辑的条目
     * @param pariseType
     *            类型：1-顶，2-踩
     */
    public void getJokePraise(int position, String pariseType, TextView numViewTextView,
                              ImageView smile_img) {
        // The joke id is read from the list at call time, and the user token is taken fresh from
        // preferences for each request.
        String jokeID = jokeBeanList.get(position).getJokeID();
        String token = SharepreferenceUtil.getUserAccessToken(mContext);
        HttpUtilNew.getInstents(mContext).getJokePraise(mContext, token, jokeID, pariseType, position, numViewTextView, smile_img, handler);
    }

    /**
     * 视频播放
     *
     * @param content_video
     * @param video_cut_img
     * @param smile_video_frame
     * @param video_play_img
     * @param progressbar
     * @param position
     * @param bean
     */
    private void setVideoViewController(final VideoView content_video, final ImageView video_cut_img, final RelativeLayout smile_video_frame, final ImageView video_play_img, final ProgressBar progressbar, final int position, final JokeBean bean) {
        // This controller is bound to the video but never attached. The one attached below is made
        // without fast-forward and rewind buttons and starts invisible.
        MediaController mediaco = new MediaController(mContext);//初始化播放控制器
        mediaco.setMediaPlayer(content_video);
        mMediaCtrl = new MediaController(mContext, false);
        mMediaCtrl.setAnchorView(content_video);
        mMediaCtrl.setMediaPlayer(content_video);
        mMediaCtrl.setVisibility(View.INVISIBLE);
        content_video.setMediaController(mMediaCtrl);
        content_video.requestFocus();
        // Needs mContext to be an Activity; the display width is what FileInfo uses to compute the
        // height.
        int width = ((Activity) mContext).getWindowManager().getDefaultDisplay().getWidth();
        ViewGroup.LayoutParams layoutParam = video_cut_img.getLayoutParams();
        // Thumbnail, frame and video all get the same height, so the thumbnail exactly covers the
        // video until playback starts.
        layoutParam.height = bean.getVideoUrl().get(0).getHeight(width);
        video_cut_img.setLayoutParams(layoutParam);
        ViewGroup.LayoutParams layoutParamFrame = smile_video_frame.getLayoutParams();
        layoutParamFrame.height = bean.getVideoUrl().get(0).getHeight(width);
        smile_video_frame.setLayoutParams(layoutParamFrame);
        ViewGroup.LayoutParams layoutParamVideo = content_video.getLayoutParams();
        layoutParamVideo.height = bean.getVideoUrl().get(0).getHeight(width);
        content_video.setLayoutParams(layoutParamVideo);
        ImageLoader.getInstance().displayImage(bean.getVideoUrl().get(0).getThumbnailImagePath(), video_cut_img,
                optionsImage, animateFirstListener);
        // A recycled row that was playing another item stops and shows its thumbnail again.
        if (content_video != playing_content_video || currentIndex != position) {
            // The same VideoView but a different position means the view that was playing has been
            // recycled for another item. For example, a row playing item 3 scrolls away and is
            // reused for item 12, so playback stops and the shared state is cleared.
            if (content_video == playing_content_video) {
                content_video.stopPlayback();
                isPlaying = false;
                currentIndex = -1;
            }
            video_play_img.setVisibility(View.VISIBLE);
            video_cut_img.setVisibility(View.VISIBLE);
            progressbar.setVisibility(View.GONE);
        }
        // A tap loads the source, shows the progress bar until onPrepared starts playback, and
        // marks this row as the active one.
        video_play_img.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                content_video.setVideoPath(bean.getVideoUrl().get(0).getSourceFilePath());
                progressbar.setVisibility(View.VISIBLE);
                // Rewinds a view that still holds a position from earlier playback so the clip
                // plays from the start.
                if (content_video.getCurrentPosition() != 0) {
                    content_video.seekTo(0);
                }
                currentIndex = position;
                playing_content_video = content_video;
                video_play_img.setVisibility(View.GONE);
                video_cut_img.setVisibility(View.GONE);
            }
        });
        // Lifting a finger on the video stops it and brings back the thumbnail and play icon.
        // Returning false leaves the touch unconsumed.
        content_video.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        content_video.stopPlayback();
                        currentIndex = -1;
                        video_play_img.setVisibility(View.VISIBLE);
                        video_cut_img.setVisibility(View.VISIBLE);
                        break;

                    default:
                        break;
                }
                return false;
            }
        });
        // At the end the clip is rewound and the thumbnail returns, and the shared state is
        // cleared so a later bind does not treat this row as playing.
        content_video.setOnCompletionListener(new OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                content_video.seekTo(0);
                video_play_img.setVisibility(View.VISIBLE);
                video_cut_img.setVisibility(View.VISIBLE);
                isPlaying = false;
                currentIndex = -1;
            }
        });
        // Fires after setVideoPath finishes loading: it hides the spinner, starts playback and
        // marks video as playing.
        content_video.setOnPreparedListener(new OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                progressbar.setVisibility(View.GONE);
                content_video.start();
                isPlaying = true;
            }
        });
    }

    /**
     * Lets the hosting screen read and change which video position is active.
     */
    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    /**
     * Lets the hosting screen read and change the shared video playing flag.
     */
    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean isPlaying) {
        this.isPlaying = isPlaying;
    }

    /**
     * Lets the hosting screen reach the VideoView that was last started.
     */
    public VideoView getPlaying_content_video() {
        return playing_content_video;
    }

    /*******************************************************其他功能********************************************/

    @Override
    public void success(String id, TextView share_number, int position) {
        // Called when a share succeeds: adds one to the stored share count, for example "7"
        // becomes "8", and shows it on the passed view.
        jokeBeanList.get(position).setShareCount((Integer.parseInt(jokeBeanList.get(position).getShareCount()) + 1) + "");//在本地更改
        share_number.setText(jokeBeanList.get(position).getShareCount());//分享数加1
    }

    @Override
    public void getBack(int status, int position) {
        // Stores the collapse state reported by CollapsibleTextView so the next bind of this
        // position restores it.
        jokeBeanList.get(position).setmState(status);
    }

    /**
     * Caches one row's child views. Each field matches one id in item_smile_list and is filled
     * once when the row is inflated.
     */
    static class ViewHolder{
        ImageView member_icon_img;
        TextView member_nickname;
        LinearLayout member_release_time_layout;
        TextView member_release_time;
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
        MyGridView content_img_gridview;
        VideoView content_video;
        RelativeLayout smile_video_frame;
        ImageView video_cut_img;
        ImageView video_play_img;
        ProgressBar progressbar;
        RelativeLayout smile_text_frame;
        TextView rank_lv;
        ImageView watermark_img;
        ImageView watermark_video;
        FrameLayout item_smile_list_framelayout;
        TextView viewCount_number;
        LinearLayout fate_layout;// 命运
        ImageView gender_img;
        LinearLayout gender_layout;
        /*******************************语音***********************************/
        RelativeLayout smile_voice_frame;
        ImageView voice_photo_bg;
        TextView time_txt;
        Button playing_but;
        /******************************关注和礼物 */
        ImageView focus_persion_image;
        ImageView gift_image;
    }

    private static class AnimateFirstDisplayListener extends
            SimpleImageLoadingListener {

        /**
         * Static and synchronized, so it is shared by all adapters and by image-loading threads.
         * Each new URI adds one entry and nothing removes it.
         */
        static final List<String> displayedImages = Collections
                .synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // Fades the image in over 500 ms only the first time its URI finishes loading. Later
            // loads of the same URI, such as cache hits while scrolling, appear without animation;
            // a null bitmap is ignored.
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
