/*
 * Binds the signed-in user's own published jokes to list rows. Each row shows the author, the
 * text, the review status, the counters, and one media block picked by joke type: a picture grid,
 * a video or a voice clip. getView reuses a ViewHolder and, on every bind, sets click listeners
 * that send praise, favorite, delete and share requests through HttpUtilNew using the shared
 * handler. The handler's replies update the bean in jokeBeanList and the views carried in the
 * message. Video and voice playback keep adapter-wide state (the last started VideoView and its
 * index, one MediaPlayer, the active voice label and button), so starting a clip can reset the
 * previous one.
 */
package com.net.tech.kaikaiba.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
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
import com.net.tech.kaikaiba.callbackinterface.TextUpDownCallBack;
import com.net.tech.kaikaiba.db.JokePraiseDao;
import com.net.tech.kaikaiba.http.HttpUtilNew;
import com.net.tech.kaikaiba.myview.CollapsibleTextView;
import com.net.tech.kaikaiba.myview.MyGridView;
import com.net.tech.kaikaiba.ui.ImagePagerFragmentForIndex;
import com.net.tech.kaikaiba.ui.MyReleaseJokeDetialActivity;
import com.net.tech.kaikaiba.ui.PersionActivityNew;
import com.net.tech.kaikaiba.ui.share.ShareUtil;
import com.net.tech.kaikaiba.util.DialogUtil;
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
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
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
 * Acts as its own ShareSuccessCallBack and TextUpDownCallBack. A share result or an
 * expand/collapse change is written back into the bean at the reported position. Because the state
 * lives on the bean, it survives row recycling and is restored on the next bind.
 */
public class MyReleaseJokeAdapter extends BaseAdapter implements
        ShareSuccessCallBack, TextUpDownCallBack {

    /**
     * Holds the caller's list object itself, not a copy. The delete reply removes entries from it,
     * and the counters are edited in place, so the caller sees every change. It may be null;
     * getCount then reports zero rows.
     */
    private List<ReleaseJokeBean> jokeBeanList;
    private LayoutInflater inflater;
    /**
     * Used for avatars and voice-clip backgrounds. Loading, empty and failed states all show
     * icon_default_img, and images are decoded as RGB_565 with in-sample scaling and cached in
     * memory and on disk.
     */
    private DisplayImageOptions optionsIcon;
    /**
     * Used only for video thumbnails. It has the same decoding and caching settings as
     * optionsIcon, but shows default_img as the placeholder.
     */
    private DisplayImageOptions optionsImage;
    private Context mContext;
    /**
     * Fades each image URI in only the first time it loads; repeated loads of the same URI appear
     * without animation.
     */
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    /**
     * Replaced by a fresh controller every time a video row is bound, so it only refers to the
     * most recently bound VideoView.
     */
    private MediaController mMediaCtrl;
    private int playPosition = -1;
    private boolean isPaused = false;
    private VideoView mVideoView;

    /**
     * Set true in a video's onPrepared, and false again on touch-stop, on completion, or when a
     * recycled row stops the playing view.
     */
    private boolean isPlaying = false;
    /**
     * List position of the video whose play button was last tapped, or -1 when none is playing.
     * Together with playing_content_video it lets setVideoViewController tell whether a recycled
     * VideoView still shows the item that is playing.
     */
    private int currentIndex = -1;
    /**
     * Views of the row whose play button was tapped last. Only playing_content_video is compared
     * during later binds.
     */
    private VideoView playing_content_video;
    private ImageView playing_cut_img;
    private ImageView playing_play_img;
    /**
     * Position of the voice row tapped last, -1 before any tap. A tap on the same position toggles
     * pause and resume; a tap on any other position stops the old clip and starts the new one.
     */
    private int playPositionForVoice = -1;
    /**
     * Static, so every instance of this adapter shares it. It becomes true once a clip is prepared
     * and started, and false on completion or when another row is chosen.
     */
    private static boolean playState = false;// 正在播放
    private AudioRecorder audioRecorder;

    /**
     * Length of the current voice clip in whole seconds, taken from the prepared player. It is
     * both the total shown by updateThread and the value restored on a row's label when its clip
     * stops.
     */
    private static float recodeTime = 0.0f; // 录音的时间
    /**
     * Label and button of the row that currently owns mediaPlayer. updateThread writes progress
     * into this label, and a switch to another row resets both to the idle look.
     */
    private TextView play_time_txt;
    private Button play_playing_but;

    /**
     * The single player used for voice clips. Each new playback replaces it, so the previous
     * instance has to be released before playVoice runs.
     */
    private MediaPlayer mediaPlayer;

    // 每200毫秒刷新一次语音的播放进度
    Runnable updateThread = new Runnable() {
        public void run() {

            // Reposts itself only while the player is actually playing, so a pause or the clip's
            // end stops the loop. Resuming has to post the runnable again to restart it.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                // Elapsed seconds are scaled from the player's millisecond position to recodeTime.
                // For example, a 30000 ms clip has recodeTime 30; at position 12000 ms, 12000 * 30
                // / 30000 = 12, so the label reads "0:30/0:12", total first and elapsed second.
                play_time_txt.setText(getShowTime(recodeTime) + "/"
                        + getShowTime(mediaPlayer.getCurrentPosition() * recodeTime / mediaPlayer.getDuration()));
                System.out.println("mediaPlayer.getCurrentPosition():" + (int) (mediaPlayer.getCurrentPosition() * recodeTime / mediaPlayer.getDuration()));
                handler.postDelayed(updateThread, 200);
            }
        }
    };

    /**
     * Keeps the context for inflating, image loading and starting activities. It builds the two
     * image option sets once, so each bind reuses them.
     */
    public MyReleaseJokeAdapter(Context context,
                                List<ReleaseJokeBean> jokeBeanList) {
        this.mContext = context;
        this.jokeBeanList = jokeBeanList;
        inflater = LayoutInflater.from(context);
        this.jokeBeanList = jokeBeanList;
        optionsIcon = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.icon_default_img)
                .showImageForEmptyUri(R.drawable.icon_default_img)
                .showImageOnFail(R.drawable.icon_default_img).bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true).build();
        optionsImage = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_img)
                .showImageForEmptyUri(R.drawable.default_img).showImageOnFail(R.drawable.default_img).bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true).build();
        JokePraiseDao.init(context);
    }

    @Override
    public int getCount() {
        // A null list gives an empty ListView instead of an exception.
        return jokeBeanList != null ? jokeBeanList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, boxed, not the bean. Code that needs the bean must index
        // jokeBeanList directly.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // View lookups happen only when a row is first inflated. Recycled rows get their
        // ViewHolder back from the tag, which avoids repeated findViewById calls while scrolling.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_my_release_joke_list,
                    parent, false);
            holder.member_icon_img = (ImageView) convertView
                    .findViewById(R.id.member_icon_img);
            holder.member_nickname = (TextView) convertView
                    .findViewById(R.id.member_nickname);
            holder.member_release_time = (TextView) convertView
                    .findViewById(R.id.member_release_time);
            holder.smile_number = (TextView) convertView
                    .findViewById(R.id.smile_number);
            holder.smile_no_number = (TextView) convertView
                    .findViewById(R.id.smile_no_number);
            holder.comment_number = (TextView) convertView
                    .findViewById(R.id.comment_number);
            holder.like_number = (TextView) convertView
                    .findViewById(R.id.like_number);
            holder.share_number = (TextView) convertView
                    .findViewById(R.id.share_number);
            holder.smile_img = (ImageView) convertView
                    .findViewById(R.id.smile_img);
            holder.smile_no_img = (ImageView) convertView
                    .findViewById(R.id.smile_no_img);
            holder.comment_img = (ImageView) convertView
                    .findViewById(R.id.comment_img);
            holder.collection_img = (ImageView) convertView
                    .findViewById(R.id.collection_img);
            holder.share_img = (ImageView) convertView
                    .findViewById(R.id.share_img);
            holder.content_img_gridview = (MyGridView) convertView
                    .findViewById(R.id.content_img_gridview);
            holder.content_video = (VideoView) convertView
                    .findViewById(R.id.content_video);
            holder.smile_video_frame = (RelativeLayout) convertView
                    .findViewById(R.id.smile_video_frame);
            holder.video_cut_img = (ImageView) convertView
                    .findViewById(R.id.video_cut_img);
            holder.video_play_img = (ImageView) convertView
                    .findViewById(R.id.video_play_img);
            holder.progressbar = (ProgressBar) convertView
                    .findViewById(R.id.progressbar);
            holder.viewCount_number = (TextView) convertView
                    .findViewById(R.id.viewCount_number);
            holder.item_smile_list_framelayout = (FrameLayout) convertView
                    .findViewById(R.id.item_smile_list_framelayout);
            holder.joke_delete_layout = (RelativeLayout) convertView
                    .findViewById(R.id.joke_delete_layout);
            holder.joke_ispass_layout = (RelativeLayout) convertView
                    .findViewById(R.id.joke_ispass_layout);
            holder.joke_ispass_txt = (TextView) convertView
                    .findViewById(R.id.joke_ispass_txt);
            holder.rank_lv = (TextView) convertView.findViewById(R.id.rank_lv);
            holder.smile_img_layout = (LinearLayout) convertView
                    .findViewById(R.id.smile_img_layout);
            holder.smile_no_img_layout = (LinearLayout) convertView
                    .findViewById(R.id.smile_no_img_layout);
            holder.comment_layout = (LinearLayout) convertView
                    .findViewById(R.id.comment_layout);
            holder.collection_img_layout = (LinearLayout) convertView
                    .findViewById(R.id.collection_img_layout);
            holder.share_img_img_layout = (LinearLayout) convertView
                    .findViewById(R.id.share_img_img_layout);
            holder.smile_list_layout_top = (RelativeLayout) convertView
                    .findViewById(R.id.smile_list_layout_top);
            holder.watermark_img = (ImageView) convertView
                    .findViewById(R.id.watermark_img);
            holder.watermark_video = (ImageView) convertView
                    .findViewById(R.id.watermark_video);
            holder.smile_text_frame = (RelativeLayout) convertView
                    .findViewById(R.id.smile_text_frame);
            holder.smile_voice_frame = (RelativeLayout) convertView
                    .findViewById(R.id.smile_voice_frame);
            holder.voice_photo_bg = (ImageView) convertView
                    .findViewById(R.id.voice_photo_bg);
            holder.time_txt = (TextView) convertView.findViewById(R.id.time_txt);
            holder.playing_but = (Button) convertView.findViewById(R.id.playing_but);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The top bar of the shared layout is hidden for every row in this list.
        holder.smile_list_layout_top.setVisibility(View.GONE);

        ReleaseJokeBean bean = jokeBeanList.get(position);
        holder.member_nickname.setText(bean.getNickname());
        // The progress listener is empty. Only animateFirstListener affects how the avatar
        // appears.
        ImageLoader.getInstance().displayImage(bean.getSmallPhotoUrl(),
                holder.member_icon_img, optionsIcon, animateFirstListener,
                new ImageLoadingProgressListener() {
                    @Override
                    public void onProgressUpdate(String imageUri, View view,
                                                 int current, int total) {
                    }
                });
        if (bean.getJokeID() == null) {
            System.out.println("==============================================" + bean.getJokeID() + "  " + position);
        }

        // A new CollapsibleTextView is built on every bind. Clearing the frame first keeps exactly
        // one text view in a recycled row instead of stacking one per bind.
        CollapsibleTextView text = new CollapsibleTextView(mContext);
        ViewGroup.LayoutParams layoutPar = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        holder.smile_text_frame.removeAllViews();
        holder.smile_text_frame.addView(text, layoutPar);

        holder.member_release_time.setText(bean.getCreatedDateDescr());

        // getContent must not be null here, since equals is called on it. An empty string hides
        // the text view entirely.
        if (bean.getContent().equals("")) {
            text.setVisibility(View.GONE);
        } else {
            text.setVisibility(View.VISIBLE);
            // Passes the saved expand state and this adapter as callback. A tap that expands or
            // collapses the text reaches getBack, which stores the new state on the bean, so the
            // same state is restored when the row is bound again.
            text.setDesc(bean.getContent(), TextView.BufferType.SPANNABLE, bean.getmState(), position, this);
        }

        // isPraise "1" marks an up-vote and "2" a down-vote. Any other value shows both icons
        // unselected; the click handlers, however, only send a vote when the value is exactly "0".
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

        // Only "0" means not favorited. Any other value, such as the data string stored by a
        // successful favorite add, shows the filled icon.
        if (bean.getIsFavorite().equals("0")) {
            holder.collection_img.setImageResource(R.drawable.collection_nor);
        } else {
            holder.collection_img.setImageResource(R.drawable.collection_pre);
        }

        System.out.println("persion:" + position + "   " + bean.getIsFavorite());
        // Counters are kept as strings on the bean and shown unchanged. The handlers later parse
        // them with Integer.parseInt, so they must hold plain integers.
        holder.smile_number.setText(bean.getGoodCount());
        holder.smile_no_number.setText(bean.getBadCount());
        holder.comment_number.setText(bean.getCommentsCount());
        holder.share_number.setText(bean.getShareCount());
        holder.like_number.setText(bean.getFavoriteCount());
        holder.rank_lv.setText("Lv." + bean.getRankID());
        // Background colour depends on the author's rank ID, through SystemConfiguration.
        holder.rank_lv.setBackgroundColor(SystemConfiguration
                .getAccountLvBg(bean.getRankID(), mContext));
        holder.viewCount_number.setText(bean.getViewCount());
        // Status "0" is shown as pending and "1" as passed; any other value is shown as rejected.
        // Only status "1" allows the praise, comment, favorite and share actions wired below.
        if (bean.getStatus().equals("0")) {
            holder.joke_ispass_layout
                    .setBackgroundResource(R.drawable.pass_no_bg);
            holder.joke_ispass_txt.setTextColor(mContext.getResources()
                    .getColor(R.color.tab_txt_nor));
            holder.joke_ispass_txt.setText("正在审核中");
        } else if (bean.getStatus().equals("1")) {
            holder.joke_ispass_layout.setBackgroundResource(R.drawable.pass_bg);
            holder.joke_ispass_txt.setTextColor(mContext.getResources()
                    .getColor(R.color.tab_txt));
            holder.joke_ispass_txt.setText("已通过");
        } else {
            holder.joke_ispass_layout
                    .setBackgroundResource(R.drawable.pass_no_bg);
            holder.joke_ispass_txt.setTextColor(mContext.getResources()
                    .getColor(R.color.tab_txt_nor));
            holder.joke_ispass_txt.setText("未通过审核");
        }

        // Joke type "1" is pictures, "2" video, "3" voice, and anything else text only. Every
        // branch sets the visibility of the picture grid, the video frame and the voice frame, so
        // a recycled row never keeps the previous item's media.
        if (bean.getJokeType().equals("1")) {
            holder.content_img_gridview.setVisibility(View.VISIBLE);
            holder.smile_video_frame.setVisibility(View.GONE);
            setGridViewImg(bean.getPictureUrl(), position,
                    holder.content_img_gridview);
            holder.progressbar.setVisibility(View.GONE);
            holder.watermark_img.setVisibility(View.VISIBLE);
            holder.watermark_video.setVisibility(View.GONE);
            holder.smile_voice_frame.setVisibility(View.GONE);
        } else if (bean.getJokeType().equals("2")) {
            holder.content_img_gridview.setVisibility(View.GONE);
            holder.smile_video_frame.setVisibility(View.VISIBLE);
            setVideoViewController(holder.content_video, holder.video_cut_img,
                    holder.smile_video_frame, holder.video_play_img,
                    holder.progressbar, position, bean);
            holder.watermark_img.setVisibility(View.GONE);
            holder.watermark_video.setVisibility(View.VISIBLE);
            holder.smile_voice_frame.setVisibility(View.GONE);
        } else if (bean.getJokeType().equals("3")) {
            // time_txt is passed as both the time label and timeLabel, so the duration and the
            // playback progress appear in the same view.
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
            holder.progressbar.setVisibility(View.GONE);
            holder.watermark_img.setVisibility(View.GONE);
            holder.watermark_video.setVisibility(View.GONE);
            holder.smile_voice_frame.setVisibility(View.GONE);
        }

        // Listeners go on the icons here and on their surrounding layouts below. Both run the same
        // actions, so a tap anywhere in a button's area behaves the same as a tap on its icon.
        setBottomController(holder.smile_img, holder.smile_no_img,
                holder.comment_img, holder.collection_img, holder.share_img,
                bean, position, holder.smile_number, holder.smile_no_number,
                holder.like_number, holder.share_number);
        setFrameLayoutClick(holder.item_smile_list_framelayout, bean, position);
        setDeleteClick(holder.joke_delete_layout, bean, position);
        setIconImgClick(holder.member_icon_img, bean.getCreatedBy());
        setBottomControllerLayout(holder.smile_img, holder.smile_no_img,
                holder.smile_img_layout, holder.smile_no_img_layout,
                holder.comment_layout, holder.collection_img_layout,
                holder.share_img_img_layout, holder.smile_number,
                holder.smile_no_number, holder.collection_img,
                holder.like_number, holder.share_number, bean, position);
        return convertView;
    }

    /**
     * Reads the first entry of videoUrl when that list is non-null, otherwise the first entry of
     * soundUrl. The chosen list must have at least one element. It loads the background thumbnail
     * and shows the stored duration, then wires the play button to start, pause or switch the
     * shared mediaPlayer.
     */
    private void setVoiceController(ReleaseJokeBean bean, ImageView voice_photo_bg, final TextView time_txt, final TextView timeLabel, final Button playing_but, final int position) {
        FileInfo fileInfo;
        //获取图片与音频地址path
        if (bean.getVideoUrl() != null) {
            fileInfo = bean.getVideoUrl().get(0);
        } else {
            fileInfo = bean.getSoundUrl().get(0);
        }
        ImageLoader.getInstance().displayImage(fileInfo.getThumbnailImagePath(),
                voice_photo_bg, optionsIcon, animateFirstListener
        );
        // Duration is a string of seconds. For example, "75" parses to 75.0 and shows as "1:15".
        // Without a duration the label keeps whatever it last showed.
        if (fileInfo.getDuration() != null) {
            time_txt.setText(getShowTime(Float.parseFloat(fileInfo.getDuration())));
        }

        final FileInfo info = fileInfo;
        playing_but.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //如果第二次播放同一条语音，直接播放
                if (playPositionForVoice == position) {
                    play_time_txt = time_txt;
                    play_playing_but = playing_but;
                    if (playState == false) {
                        if (mediaPlayer != null) {
                            mediaPlayer.release();
                        }
                        playVoice(info, playing_but, time_txt);

                    } else {
                        // This branch expects mediaPlayer to exist, since playState only turns
                        // true inside a player's onPrepared.
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.pause();
                            playing_but.setBackgroundResource(R.drawable.but_voice_playing);
                        } else {
                            // Reposting the runnable restarts progress updates, because
                            // updateThread stopped rescheduling itself while the player was
                            // paused.
                            handler.post(updateThread);
                            mediaPlayer.start();//开始播放
                            playing_but.setBackgroundResource(R.drawable.playing_pause);
                        }
                    }

                    //否则先停止，在播放
                } else {
                    // The old player is released here. Its button and label are
                    // references saved from the earlier tap.
                    if (mediaPlayer != null) {
                        // Puts the previous row back to its idle look: full duration text and the
                        // play icon. This is needed before release, because that row would
                        // otherwise keep showing the pause icon and a frozen progress time.
                        play_time_txt.setText(getShowTime(recodeTime));
                        play_playing_but.setBackgroundResource(R.drawable.but_voice_playing);
                        mediaPlayer.release();
                    }
                    play_time_txt = time_txt;
                    play_playing_but = playing_but;
                    // Cleared so the new clip counts as not playing until its onPrepared sets
                    // playState true.
                    playState = false;
                    playVoice(info, playing_but, time_txt);
                }


                // Recorded after both branches, so the next tap compares against this row.
                playPositionForVoice = position;
            }

        });
    }

    /** A new player for the row's clip, started once prepared; its end puts the row's button and time back. */
    private void playVoice(final FileInfo info, final Button playing_but, final TextView time_txt) {
        // Overwrites the shared field. The caller must already have released the previous player,
        // or that player is no longer reachable from this adapter.
        mediaPlayer = new MediaPlayer();
        try {
            String url = info.getSourceFilePath();
            mediaPlayer.setDataSource(url);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public void onPrepared(MediaPlayer mp) {
                    // Integer division of milliseconds, so 7800 ms gives 7 seconds. playState
                    // becomes true and the progress loop starts only once the source is ready.
                    recodeTime = mp.getDuration() / 1000;
                    mp.start();//开始播放
                    playState = true;
                    playing_but.setBackgroundResource(R.drawable.playing_pause);
                    handler.post(updateThread);
                }
            });
            // Preparation runs in the background and returns at once. Playback starts from
            // onPrepared, not here.
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer mp) {
                    // Acts only while playState is true. It then resets this row's button to the
                    // play icon and its label to the clip's full length.
                    if (playState == true) {
                        playState = false;//停止播放
                        playing_but.setBackgroundResource(R.drawable.but_voice_playing);
                        time_txt.setText(getShowTime(recodeTime));
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Formats seconds as minutes:seconds with two-digit seconds and no cap on minutes. For
     * example, 125.7 gives minute 2 and second (int)(125.7 % 60) = 5, so the result is "2:05".
     */
    protected String getShowTime(float totalSeconds) {
        int minute = (int) (totalSeconds / 60);
        int second = (int) (totalSeconds % 60);
        String time;
        if (second < 10) {
            time = minute + ":" + "0" + second;
        } else {
            time = minute + ":" + second;
        }
        return time;
    }

    /**
     * Column count follows the number of pictures: 1 for one picture, 2 for two, and 3 for any
     * other count, including zero.
     */
    private void setGridViewImg(final List<FileInfo> pictureUrl,
                                final int jokePosition, MyGridView content_img_gridview) {
        if (pictureUrl.size() == 1) {
            content_img_gridview.setNumColumns(1);
        } else if (pictureUrl.size() == 2) {
            content_img_gridview.setNumColumns(2);
        } else {
            content_img_gridview.setNumColumns(3);
        }
        content_img_gridview.setVerticalSpacing(3);
        content_img_gridview.setHorizontalSpacing(3);
        // A new ImageGridAdapter is made on every bind, so a recycled grid always shows this row's
        // pictures.
        ImageGridAdapter adapter = new ImageGridAdapter(
                mContext, pictureUrl);
        content_img_gridview.setAdapter(adapter);

        // Opens the image pager with the whole picture list, the tapped index and the joke ID. The
        // list is cast to Serializable for the intent, so its runtime class must be serializable.
        // The joke ID is read from jokeBeanList at tap time, using the position captured when the
        // row was bound.
        content_img_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext,
                        ImagePagerFragmentForIndex.class);
                intent.putExtra("infoList", (Serializable) pictureUrl);
                intent.putExtra("position", position);
                intent.putExtra("jokeid", jokeBeanList.get(jokePosition)
                        .getJokeID());
                mContext.startActivity(intent);

            }
        });

    }

    /**
     * Asks HttpUtilNew for the first picture's file. When a file comes back, the view height is
     * sized to the image and the GIF is shown right away. When null comes back nothing is set
     * here. The handler's GIF_FILE case sets a drawable from a message carrying the view and a
     * file.
     */
    private void setGifResource(GifImageView content_gif_img, int position,
                                ReleaseJokeBean bean) {
        String path = bean.getPictureUrl().get(0)
                .getSourceFilePath();
        File file = HttpUtilNew.getInstents(mContext).getFileByByte(mContext,
                path, position, content_gif_img, handler);
        if (file != null) {
            ViewGroup.LayoutParams layoutParam = content_gif_img
                    .getLayoutParams();
            layoutParam.height = getImageViewHight(file.getPath());
            content_gif_img.setLayoutParams(layoutParam);
            GifDrawable gifFromFile = null;
            try {
                // If decoding fails, the drawable stays null, and setting it clears the view
                // instead of leaving the previous row's GIF.
                gifFromFile = new GifDrawable(file);
            } catch (IOException e) {
                e.printStackTrace();
            }
            content_gif_img.setImageDrawable(gifFromFile);
        }
    }

    /**
     * Reads the image's real width and height from the file and lets PurePicture turn them into
     * the height the view should get for this context.
     */
    public int getImageViewHight(String filePath) {
        int hight = PurePicture.getImgFileHight(filePath);
        int width = PurePicture.getImgFileWidth(filePath);
        int viewHight = PurePicture.getImgViewHight(width, hight, mContext);
        return viewHight;
    }

    /**
     * Wires the larger layouts around each bottom icon. Every listener first checks that the joke
     * has passed review, and most also require a login. Praise and favorite update the icons and
     * counters only after the server replies, through the handler.
     */
    private void setBottomControllerLayout(final ImageView smile_img,
                                           final ImageView smile_no_img, LinearLayout smile_img_layout,
                                           LinearLayout smile_no_img_layout, LinearLayout comment_layout,
                                           LinearLayout collection_img_layout,
                                           LinearLayout share_img_img_layout,
                                           final TextView smile_number, final TextView smile_no_number,
                                           final ImageView collection_img, final TextView like_number,
                                           final TextView share_number, final ReleaseJokeBean bean,
                                           final int position) {
        smile_img_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Any status other than "1" shows a notice and stops the action, so pending and
                // rejected jokes cannot be voted, commented, favorited or shared.
                if (!bean.getStatus().equals("1")) {

                    T.showShort(mContext,
                            "您发布的信息还未审核通过，暂时无法进行操作，上传视频试试你的手气");
                    return;
                }
                // Votes are sent only when logged in and only while isPraise is "0". Once the
                // handler records a vote, it sets isPraise to "1" or "2", and later taps on either
                // vote button do nothing.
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
                if (!bean.getStatus().equals("1")) {

                    T.showShort(mContext,
                            "您发布的信息还未审核通过，暂时无法进行操作，上传视频试试你的手气");
                    return;
                }
                if (SharepreferenceUtil.checkLogin(mContext)) {
                    if (bean.getIsPraise().equals("0")) {
                        getJokePraise(position, "2", smile_no_number, smile_no_img);
                    }
                }
            }
        });

        comment_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!bean.getStatus().equals("1")) {

                    T.showShort(mContext,
                            "您发布的信息还未审核通过，暂时无法进行操作，上传视频试试你的手气");
                    return;
                }
                Intent intent = new Intent(mContext,
                        MyReleaseJokeDetialActivity.class);
                // The bean is read fresh from jokeBeanList at tap time. The "form" extra tells the
                // detail screen it was opened from the comment button.
                ReleaseJokeBean bean1 = jokeBeanList.get(position);
                intent.putExtra("bean", bean1);
                intent.putExtra("form", "comment");
                mContext.startActivity(intent);
            }
        });

        collection_img_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!bean.getStatus().equals("1")) {

                    T.showShort(mContext,
                            "您发布的信息还未审核通过，暂时无法进行操作，上传视频试试你的手气");
                    return;
                }
                if (SharepreferenceUtil.checkLogin(mContext)) {
                    String token = SharepreferenceUtil
                            .getUserAccessToken(mContext);
                    // A value of "0" sends an add. Any other value is passed as the favoriteID of
                    // the delete request, because the add reply stores the server's returned data
                    // in isFavorite.
                    if (bean.getIsFavorite().equals("0")) {
                        getMemberFavoritesAdd(position, token, "1",
                                collection_img, like_number);
                    } else {
                        getMemberFavoritesDelete(position, token, bean
                                        .getIsFavorite(), collection_img,
                                like_number);
                    }
                }
            }
        });

        share_img_img_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!bean.getStatus().equals("1")) {

                    T.showShort(mContext,
                            "您发布的信息还未审核通过，暂时无法进行操作，上传视频试试你的手气");
                    return;
                }
                // The shared media depends on joke type: the first picture's source path, the
                // first video's thumbnail and source paths, the first sound's source path, or an
                // empty string for text. The result comes back through success, which raises the
                // count.
                if (bean.getJokeType().equals("1")) {

                    ShareUtil.getShare(mContext, bean.getContent(),
                            bean.getPictureUrl().get(0)
                                    .getSourceFilePath(), bean.getJokeID(),
                            "0", share_number, position, MyReleaseJokeAdapter.this);
                } else if (bean.getJokeType().equals("2")) {
                    ShareUtil.getShare(mContext, bean.getContent(),
                            bean.getVideoUrl().get(0)
                                    .getThumbnailImagePath(),
                            bean.getVideoUrl().get(0)
                                    .getSourceFilePath(), bean.getJokeID(),
                            "0", share_number, position, MyReleaseJokeAdapter.this);
                } else if (bean.getJokeType().equals("3")) {
                    ShareUtil.getShare(mContext, bean.getContent(), bean.getSoundUrl().get(0).getSourceFilePath(),
                            bean.getJokeID(), "0", share_number, position,
                            MyReleaseJokeAdapter.this);
                } else {
                    ShareUtil.getShare(mContext, bean.getContent(), "",
                            bean.getJokeID(), "0", share_number, position, MyReleaseJokeAdapter.this);
                }
            }
        });
    }

    /**
     * Opens the author's profile using the createdBy ID captured at bind time.
     */
    private void setIconImgClick(ImageView member_icon_img,
                                 final String createdBy) {
        member_icon_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext,
                        PersionActivityNew.class);
                intent.putExtra("smileid", createdBy);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Asks for confirmation first. Only the dialog's positive action sends the delete request,
     * passing the row position that the JOKE_DELETE reply uses to remove the entry.
     */
    private void setDeleteClick(RelativeLayout joke_delete_layout,
                                final ReleaseJokeBean bean, final int position) {
        joke_delete_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DialogUtil.getDelete(mContext,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String token = SharepreferenceUtil
                                        .getUserAccessToken(mContext);
                                HttpUtilNew
                                        .getInstents(mContext)
                                        .getJokeDelete(mContext, token,
                                                bean.getJokeID(), handler,
                                                position);
                            }
                        });

            }
        });
    }

    /**
     * Tapping the row body opens the detail screen with the bean at this position. The bean is
     * looked up at tap time, not taken from the bind.
     */
    private void setFrameLayoutClick(FrameLayout item_smile_list_framelayout,
                                     final ReleaseJokeBean bean, final int position) {
        item_smile_list_framelayout
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext,
                                MyReleaseJokeDetialActivity.class);
                        ReleaseJokeBean bean = jokeBeanList.get(position);
                        intent.putExtra("bean", bean);
                        mContext.startActivity(intent);
                    }
                });
    }

    /**
     * Sets on the icons themselves the same guarded actions that setBottomControllerLayout sets on
     * their layouts. The status check, login check and praise, comment, favorite and share
     * branches match that method one for one.
     */
    private void setBottomController(final ImageView smile_img,
                                     final ImageView smile_no_img, ImageView comment_img,
                                     final ImageView collection_img, final ImageView share_img,
                                     final ReleaseJokeBean bean, final int position,
                                     final TextView smile_number, final TextView smile_no_number,
                                     final TextView like_number, final TextView share_number) {
        smile_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!bean.getStatus().equals("1")) {

                    T.showShort(mContext,
                            "您发布的信息还未审核通过，暂时无法进行操作，上传视频试试你的手气");
                    return;
                }
                if (SharepreferenceUtil.checkLogin(mContext)) {
                    // Like the layout version, a vote is sent only while isPraise is exactly "0".
                    if (bean.getIsPraise().equals("0")) {
                        getJokePraise(position, "1", smile_number, smile_img);
                    }

                }
            }
        });

        smile_no_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!bean.getStatus().equals("1")) {

                    T.showShort(mContext,
                            "您发布的信息还未审核通过，暂时无法进行操作，上传视频试试你的手气");
                    return;
                }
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
                if (!bean.getStatus().equals("1")) {

                    T.showShort(mContext,
                            "您发布的信息还未审核通过，暂时无法进行操作，上传视频试试你的手气");
                    return;
                }
                Intent intent = new Intent(mContext,
                        MyReleaseJokeDetialActivity.class);
                ReleaseJokeBean bean1 = jokeBeanList.get(position);
                intent.putExtra("bean", bean1);
                intent.putExtra("form", "comment");
                mContext.startActivity(intent);
            }
        });

        collection_img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!bean.getStatus().equals("1")) {

                    T.showShort(mContext,
                            "您发布的信息还未审核通过，暂时无法进行操作，上传视频试试你的手气");
                    return;
                }
                if (SharepreferenceUtil.checkLogin(mContext)) {
                    String token = SharepreferenceUtil
                            .getUserAccessToken(mContext);
                    // Same add-or-delete choice as the layout listener. A non-"0" isFavorite value
                    // is sent as the favorite ID to delete.
                    if (bean.getIsFavorite().equals("0")) {
                        getMemberFavoritesAdd(position, token, "1",
                                collection_img, like_number);
                    } else {
                        getMemberFavoritesDelete(position, token, bean
                                        .getIsFavorite(), collection_img,
                                like_number);
                    }
                }
            }
        });

        share_img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!bean.getStatus().equals("1")) {

                    T.showShort(mContext,
                            "您发布的信息还未审核通过，暂时无法进行操作，上传视频试试你的手气");
                    return;
                }
                // Same per-type choice of shared media as the layout listener, including the empty
                // path for text jokes.
                if (bean.getJokeType().equals("1")) {

                    ShareUtil.getShare(mContext, bean.getContent(),
                            bean.getPictureUrl().get(0)
                                    .getSourceFilePath(), bean.getJokeID(),
                            "0", share_number, position, MyReleaseJokeAdapter.this);
                } else if (bean.getJokeType().equals("2")) {
                    ShareUtil.getShare(mContext, bean.getContent(),
                            bean.getVideoUrl().get(0)
                                    .getThumbnailImagePath(),
                            bean.getVideoUrl().get(0)
                                    .getSourceFilePath(), bean.getJokeID(),
                            "0", share_number, position, MyReleaseJokeAdapter.this);
                } else if (bean.getJokeType().equals("3")) {
                    ShareUtil.getShare(mContext, bean.getContent(), bean.getSoundUrl().get(0).getSourceFilePath(),
                            bean.getJokeID(), "0", share_number, position,
                            MyReleaseJokeAdapter.this);
                } else {
                    ShareUtil.getShare(mContext, bean.getContent(), "",
                            bean.getJokeID(), "0", share_number, position, MyReleaseJokeAdapter.this);
                }
            }
        });
    }

    /**
     * Packs the icon and counter as [collection_img, like_number]. The MEMBER_FAVORITES_ADD case
     * unpacks them in that order, and msg.arg1 is expected to carry the position back.
     */
    public void getMemberFavoritesAdd(int position, String token,
                                      String sourceType, ImageView collection_img, TextView like_number) {
        String jokeID = jokeBeanList.get(position).getJokeID();
        Object[] object = new Object[]{collection_img, like_number};
        HttpUtilNew.getInstents(mContext).getMemberFavoritesAdd(mContext,
                token, sourceType, jokeID, handler, object, position);
    }

    /**
     * Uses the same view array layout as the add request, so the MEMBER_FAVORITES_DELETE case can
     * reset the icon and lower the counter.
     */
    public void getMemberFavoritesDelete(int position, String token,
                                         String favoriteID, ImageView collection_img, TextView like_number) {
        Object[] object = new Object[]{collection_img, like_number};
        HttpUtilNew.getInstents(mContext).getMemberFavoritesDelete(mContext,
                token, favoriteID, handler, object, position);
    }

    /**
     * Reads the token at call time and sends the joke ID and vote type. The JOKE_PRAISE case
     * expects obj[0] to be the counter TextView, obj[1] the icon, and arg1 the position.
     */
    public void getJokePraise(int position, String praiseType,
                              TextView number, ImageView smile_img) {
        String jokeID = jokeBeanList.get(position).getJokeID();
        String token = SharepreferenceUtil.getUserAccessToken(mContext);
        HttpUtilNew.getInstents(mContext).getJokePraise(mContext, token, jokeID, praiseType, position, number, smile_img, handler);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Replies from HttpUtilNew arrive here keyed by msg.what. For the list actions, arg1
            // is the row position captured when the request was made, and obj or the data bundle
            // carries the views to update.
            switch (msg.what) {
                // 点赞/踩
                case HttpUtilNew.JOKE_PRAISE:
                    Bundle bundle_joke_praise = msg.getData();
                    if (bundle_joke_praise != null) {
                        BaseBean basebean = (BaseBean) bundle_joke_praise
                                .getSerializable("bean");
                        String praiseType = bundle_joke_praise
                                .getString("praiseType");
                        // Only a "true" success string applies the vote; any other reply shows the
                        // server's error message and changes nothing.
                        if (basebean.success.equals("true")) {
                            Object[] object_praise = (Object[]) msg.obj;
                            TextView number = (TextView) object_praise[0];
                            ImageView smile_img = (ImageView) object_praise[1];
                            int position = msg.arg1;

                            ReleaseJokeBean bean = jokeBeanList.get(position);
                            // Raises the counter string and records the vote on the bean. For
                            // example, goodCount "12" becomes "13" and isPraise becomes "1", which
                            // blocks further votes on this joke.
                            if (praiseType.equals("1")) {
                                bean.setGoodCount(String.valueOf(Integer
                                        .parseInt(bean.getGoodCount()) + 1));
                                bean.setIsPraise("1");
                                number.setText(bean.getGoodCount());
                                smile_img
                                        .setImageResource(R.drawable.smile_pre);
                            } else if (praiseType.equals("2")) {
                                bean.setBadCount(String.valueOf(Integer
                                        .parseInt(bean.getBadCount()) + 1));
                                bean.setIsPraise("2");
                                number.setText(bean.getBadCount());
                                smile_img
                                        .setImageResource(R.drawable.smile_no_pre);
                            }
                        } else {
                            T.showShort(mContext, basebean.getErrorMessage());
                        }
                    }
                    break;
                // 删除自己发布的内容
                case HttpUtilNew.JOKE_DELETE:
                    BaseBean bean = (BaseBean) msg.obj;
                    if (bean != null) {
                        if (bean.success.equals("true")) {
                            // Removes the entry at the position captured when delete was tapped,
                            // then refreshes the list so later rows shift up.
                            jokeBeanList.remove(msg.arg1);
                            notifyDataSetChanged();
                        }
                    }
                    break;
                // gif下载完成
                case HttpUtilNew.GIF_FILE: {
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
                }
                break;
                // 添加喜欢
                case HttpUtilNew.MEMBER_FAVORITES_ADD: {
                    Bundle bundle = msg.getData();
                    if (bundle != null) {
                        BaseDataBean bean1 = (BaseDataBean) bundle
                                .getSerializable("bean");
                        if (bean1.success.equals("true")) {
                            Object[] object = (Object[]) msg.obj;
                            ImageView collection_img = (ImageView) object[0];
                            TextView like_number = (TextView) object[1];

                            // Raises favoriteCount by one, for example "4" to "5". It then stores
                            // the reply's data in isFavorite, and a later tap sends that value as
                            // the favorite ID to delete.
                            jokeBeanList.get(msg.arg1)
                                    .setFavoriteCount(String.valueOf(Integer.parseInt(jokeBeanList.get(msg.arg1)
                                            .getFavoriteCount()) + 1));
                            like_number.setText(jokeBeanList.get(msg.arg1)
                                    .getFavoriteCount());

                            collection_img
                                    .setImageResource(R.drawable.collection_pre);
                            jokeBeanList.get(msg.arg1).setIsFavorite(
                                    bean1.getData());
                            T.showShort(mContext, "添加喜欢成功");
                        } else {
                            if (bean1 != null) {
                                T.showShort(mContext,
                                        bean1.getErrorMessage());
                            }
                        }
                    }
                }
                break;
                // 取消喜欢
                case HttpUtilNew.MEMBER_FAVORITES_DELETE: {
                    Bundle bundle_del = msg.getData();
                    if (bundle_del != null) {
                        BaseBean bean_del = (BaseBean) bundle_del
                                .getSerializable("bean");
                        if (bean_del.success.equals("true")) {
                            Object[] object = (Object[]) msg.obj;
                            ImageView collection_img = (ImageView) object[0];
                            TextView like_number = (TextView) object[1];

                            // Lowers favoriteCount by one and sets isFavorite back to "0", so the
                            // next tap sends an add again.
                            jokeBeanList.get(msg.arg1)
                                    .setFavoriteCount(String.valueOf(Integer.parseInt(jokeBeanList.get(msg.arg1)
                                            .getFavoriteCount()) - 1));
                            like_number.setText(jokeBeanList.get(msg.arg1)
                                    .getFavoriteCount());
                            collection_img
                                    .setImageResource(R.drawable.collection_nor);
                            jokeBeanList.get(msg.arg1).setIsFavorite("0");
                            T.showShort(mContext, "取消喜欢成功");
                        } else {
                            if (bean_del != null) {
                                T.showShort(mContext,
                                        bean_del.getErrorMessage());
                            }
                        }
                    }
                }
                break;
                // 网络异常
                case HttpUtilNew.ERROR:
                    // Any request that reports ERROR ends here with a generic network message and
                    // no changes to the list.
                    T.showShort(mContext, "网络异常");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Sizes the thumbnail, frame and VideoView to the same height, derived from the screen width,
     * and loads the thumbnail. It resets a recycled row that is not the playing one, then wires
     * play, touch-to-stop, completion and prepared listeners. Only the play tap records which view
     * and position are playing. mContext must be an Activity, because the screen width is read
     * through a cast.
     */
    private void setVideoViewController(final VideoView content_video,
                                        final ImageView video_cut_img,
                                        final RelativeLayout smile_video_frame,
                                        final ImageView video_play_img, final ProgressBar progressbar,
                                        final int position, final ReleaseJokeBean bean) {
        MediaController mediaco = new MediaController(mContext);

        mediaco.setMediaPlayer(content_video);
        // The controller attached to the VideoView is made invisible, so no control bar shows;
        // playback is controlled only by the play overlay and by touch.
        mMediaCtrl = new MediaController(mContext, false);
        mMediaCtrl.setAnchorView(content_video); // 设置控制栏显示的view
        mMediaCtrl.setMediaPlayer(content_video);// 设置控制栏的播放控制端
        mMediaCtrl.setVisibility(View.INVISIBLE);
        content_video.setMediaController(mMediaCtrl);

        int width = ((Activity) mContext).getWindowManager().getDefaultDisplay()
                .getWidth();

        ViewGroup.LayoutParams layoutParam = video_cut_img.getLayoutParams();
        // The same height goes to the thumbnail, the frame and the VideoView, so the thumbnail
        // covers the video exactly until playback is prepared.
        layoutParam.height = bean.getVideoUrl().get(0).getHeight(width);
        video_cut_img.setLayoutParams(layoutParam);

        ViewGroup.LayoutParams layoutParamFrame = smile_video_frame.getLayoutParams();
        layoutParamFrame.height = bean.getVideoUrl().get(0).getHeight(width);
        smile_video_frame.setLayoutParams(layoutParamFrame);

        ViewGroup.LayoutParams layoutParamVideo = content_video.getLayoutParams();
        layoutParamVideo.height = bean.getVideoUrl().get(0).getHeight(width);
        content_video.setLayoutParams(layoutParamVideo);

        ImageLoader.getInstance()
                .displayImage(
                        bean.getVideoUrl().get(0)
                                .getThumbnailImagePath(), video_cut_img,
                        optionsImage, animateFirstListener);

        // A recycled row that was playing another item stops and shows its thumbnail again.
        if (content_video != playing_content_video || currentIndex != position) {
            // The stop runs only when this VideoView is the one playing but the row now holds
            // another position. A different VideoView gets only its overlays reset. The playing
            // view bound to its own position is left alone, so scrolling it back into view does
            // not interrupt it.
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

            @SuppressWarnings("deprecation")
            @Override
            public void onClick(View v) {
                // The path is set on every tap, and the progress bar stays visible until
                // onPrepared hides it.
                content_video.setVideoPath(bean.getVideoUrl().get(0).getSourceFilePath());
                progressbar.setVisibility(View.VISIBLE);
                // A rebound view may still hold an old playback position, so it is rewound to the
                // start before playing.
                if (content_video.getCurrentPosition() != 0) {
                    content_video.seekTo(0);
                }

                // Recording the view and position lets later binds recognise this row, as long as
                // it is bound to the same position.
                currentIndex = position;
                playing_content_video = content_video;
                playing_cut_img = video_cut_img;
                playing_play_img = video_play_img;

                video_play_img.setVisibility(View.GONE);
                content_video.start();
            }
        });

        content_video.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A lift of the finger anywhere on the video stops playback and restores the
                // overlays. Returning true consumes every touch event on the video.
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

        content_video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                // Rewinds and restores the play overlay and thumbnail, so a finished video looks
                // like an unplayed one and can be started again.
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
                // Hides the progress bar and thumbnail only once the video is ready, so the area
                // never shows blank while loading.
                progressbar.setVisibility(View.GONE);
                video_cut_img.setVisibility(View.GONE);
                isPlaying = true;
            }
        });

        // While the thumbnail is visible, tapping it opens the detail screen with the bean at this
        // position instead of playing the video.
        video_cut_img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext,
                        MyReleaseJokeDetialActivity.class);
                ReleaseJokeBean bean = jokeBeanList.get(position);
                intent.putExtra("bean", bean);
                mContext.startActivity(intent);

            }
        });
    }

    /**
     * The URI list is static and synchronized, so every adapter instance shares it and image
     * loader callbacks can add to it from other threads. It only grows as new URIs load.
     */
    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {
        static final List<String> displayedImages = Collections
                .synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri,
                                      View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                // The fade runs once per URI. A later load of the same URI, for example after
                // scrolling, shows the image without animation.
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
    }

    /**
     * Caches every view of one row that getView and the setup methods touch. It is stored as the
     * row's tag so recycled rows skip findViewById.
     */
    static class ViewHolder {
        ImageView member_icon_img;
        TextView member_nickname;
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
        TextView viewCount_number;
        FrameLayout item_smile_list_framelayout;
        RelativeLayout joke_delete_layout;
        RelativeLayout joke_ispass_layout;
        TextView joke_ispass_txt;
        TextView rank_lv;
        LinearLayout smile_img_layout;
        LinearLayout smile_no_img_layout;
        LinearLayout comment_layout;
        LinearLayout collection_img_layout;
        LinearLayout share_img_img_layout;
        RelativeLayout smile_list_layout_top;
        ImageView watermark_img;
        ImageView watermark_video;
        RelativeLayout smile_text_frame;
        RelativeLayout smile_voice_frame;
        TextView time_txt;
        ImageView voice_photo_bg;
        Button playing_but;
    }

    /**
     * Called after a share succeeds. It raises the share count of the bean at the reported
     * position by one, for example "4" to "5", and shows it in the counter view passed along with
     * the share.
     */
    @Override
    public void success(String id, TextView share_number, int position) {
        jokeBeanList
                .get(position)
                .setShareCount(
                        String.valueOf(Integer.parseInt(jokeBeanList.get(
                                position).getShareCount()) + 1));
        share_number.setText(jokeBeanList.get(position).getShareCount());
    }

    /**
     * 用来接口回调，记录指定条目文字的展开状态
     *
     * @param status
     * @param position
     */
    @Override
    public void getBack(int status, int position) {
        // The stored state is what getView passes back into setDesc the next time this position is
        // bound.
        jokeBeanList.get(position).setmState(status);
    }
}
