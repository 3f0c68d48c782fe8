/*
 * Lists the user's own entries in an activity. Each row shows the author, a collapsible text, a
 * review status, vote, favorite and share counts, and one media block chosen by jokeType: a
 * picture grid, an inline video or a voice clip. getView binds a recycled ViewHolder and
 * re-attaches click listeners. These call HttpUtilNew with the row position, and the single
 * Handler applies each result to the matching bean in activityBeanList and to the views handed
 * back in msg.obj. One MediaPlayer is shared by all voice rows and one playing VideoView is
 * tracked by position, so starting playback in one row resets the one that was playing before.
 * Share results and text expand state come back through success and getBack.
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
import com.net.tech.kaikaiba.bean.ReleaseActivityBean;
import com.net.tech.kaikaiba.callbackinterface.ShareSuccessCallBack;
import com.net.tech.kaikaiba.callbackinterface.TextUpDownCallBack;
import com.net.tech.kaikaiba.db.JokePraiseDao;
import com.net.tech.kaikaiba.http.HttpUtilNew;
import com.net.tech.kaikaiba.myview.CollapsibleTextView;
import com.net.tech.kaikaiba.myview.MyGridView;
import com.net.tech.kaikaiba.ui.ImagePagerFragmentForIndex;
import com.net.tech.kaikaiba.ui.MyReleaseActivityDetial;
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
 * Backs a ListView of ReleaseActivityBean rows. It is also the ShareSuccessCallBack handed to
 * ShareUtil and the TextUpDownCallBack handed to each CollapsibleTextView, so share counts and
 * expand state are written back into the same list the rows read from.
 */
public class MyReleaseActivityAdapter extends BaseAdapter implements ShareSuccessCallBack, TextUpDownCallBack {

    /**
     * Used for inflating, starting activities, toasts and resources. setVideoViewController casts
     * it to Activity, so it must be an Activity whenever a video row is bound.
     */
    private Context mContext;
    /**
     * Held by reference, not copied. The handler and the callbacks change its beans in place
     * (counts, isPraise, isFavorite, mState) and remove entries on delete, so the caller's list
     * reflects every change.
     */
    private List<ReleaseActivityBean> activityBeanList;
    private LayoutInflater inflater;
    /**
     * Used for the round avatars and the voice-row background. optionsImage below is used for
     * video thumbnails; the two differ only in their placeholder drawable.
     */
    private DisplayImageOptions optionsIcon;
    private DisplayImageOptions optionsImage;
    /**
     * One shared instance for every row, so the fade-in bookkeeping spans the whole list.
     */
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    /**
     * Replaced each time a video row is bound, so it only ever refers to the controller of the
     * most recently bound video.
     */
    private MediaController mMediaCtrl;
    private int playPosition = -1;
    private VideoView mVideoView;
    private boolean isPaused = false;
    private boolean isPlaying = false;
    /**
     * Position of the row whose video was last started, or -1 when none is playing.
     * setVideoViewController compares it with the row being bound to decide whether to show the
     * thumbnail and play button.
     */
    private int currentIndex = -1;

    /**
     * Builds the image options once per adapter so every getView call reuses them instead of
     * creating new builders per row.
     */
    public MyReleaseActivityAdapter(Context mContext, List<ReleaseActivityBean> activityBeanList) {
        this.mContext = mContext;
        this.activityBeanList = activityBeanList;
        this.inflater = LayoutInflater.from(mContext);

        // RGB_565 uses two bytes per pixel instead of four, and IN_SAMPLE_INT decodes at an
        // integer subsample of the source size. Together they keep avatar bitmaps small. Results
        // are cached in memory and on disk, so a row scrolled back into view does not download
        // again.
        optionsIcon = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.icon_default_img) // resource or  drawable
                .showImageForEmptyUri(R.drawable.icon_default_img) // resource or drawable
                .showImageOnFail(R.drawable.icon_default_img) // resource or drawable
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                        .considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
                .build();

        optionsImage = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_img) // resource or  drawable
                .showImageForEmptyUri(R.drawable.default_img) // resource or drawable
                .showImageOnFail(R.drawable.default_img) // resource or drawable
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                        .considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
                .build();

        // Runs once when the adapter is created, before any row is bound, with the same context as
        // the rest of the adapter.
        JokePraiseDao.init(mContext);
    }


    @Override
    public int getCount() {
        // A null list is treated as empty, so getView is never called and activityBeanList.get is
        // never reached with a null list.
        return null != activityBeanList ? activityBeanList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the bean. Code that needs the data must index
        // activityBeanList itself, as every listener here does.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Standard view-holder reuse. findViewById runs only when a row is inflated, and recycled
        // rows get their holder back from the tag.
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Passing the parent with attachToRoot false gives the row the parent's layout params
            // without adding it to the list, which the ListView does itself.
            convertView = inflater.inflate(R.layout.item_my_release_activity_list, parent, false);

            holder.member_icon_img = (ImageView) convertView.findViewById(R.id.member_icon_img);
            holder.member_nickname = (TextView) convertView.findViewById(R.id.member_nickname);
            holder.member_release_time = (TextView) convertView.findViewById(R.id.member_release_time);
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
            holder.item_smile_list_framelayout = (FrameLayout) convertView.findViewById(R.id.item_smile_list_framelayout);
            holder.activity_delete_layout = (RelativeLayout) convertView.findViewById(R.id.activity_delete_layout);
            holder.activity_ispass_layout = (RelativeLayout) convertView.findViewById(R.id.activity_ispass_layout);
            holder.activity_ispass_txt = (TextView) convertView.findViewById(R.id.activity_ispass_txt);
            holder.rank_lv = (TextView) convertView.findViewById(R.id.rank_lv);
            holder.smile_img_layout = (LinearLayout) convertView.findViewById(R.id.smile_img_layout);
            holder.smile_no_img_layout = (LinearLayout) convertView.findViewById(R.id.smile_no_img_layout);
            holder.comment_layout = (LinearLayout) convertView.findViewById(R.id.comment_layout);
            holder.collection_img_layout = (LinearLayout) convertView.findViewById(R.id.collection_img_layout);
            holder.share_img_img_layout = (LinearLayout) convertView.findViewById(R.id.share_img_img_layout);
            holder.smile_list_layout_top = (RelativeLayout) convertView.findViewById(R.id.smile_list_layout_top);
            holder.watermark_img = (ImageView) convertView.findViewById(R.id.watermark_img);
            holder.watermark_video = (ImageView) convertView.findViewById(R.id.watermark_video);
            holder.smile_text_frame = (RelativeLayout) convertView.findViewById(R.id.smile_text_frame);
            holder.smile_voice_frame = (RelativeLayout) convertView.findViewById(R.id.smile_voice_frame);
            holder.voice_photo_bg = (ImageView) convertView.findViewById(R.id.voice_photo_bg);
            holder.time_txt = (TextView) convertView.findViewById(R.id.time_txt);
            holder.playing_but = (Button) convertView.findViewById(R.id.playing_but);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Hidden on every bind, new or recycled, so this list never shows the top section of the
        // shared item layout.
        holder.smile_list_layout_top.setVisibility(View.GONE);

        ReleaseActivityBean bean = activityBeanList.get(position);
        holder.member_nickname.setText(bean.getNickname());
        ImageLoader.getInstance().displayImage(bean.getSmallPhotoUrl(), holder.member_icon_img, optionsIcon, animateFirstListener,
                new ImageLoadingProgressListener() {
                    @Override
                    public void onProgressUpdate(String imageUri, View view, int current, int total) {

                    }
                });

        // A new CollapsibleTextView is made on every bind. removeAllViews drops the one left by
        // the previous binding, so a recycled row never holds two texts.
        CollapsibleTextView text = new CollapsibleTextView(mContext);
        ViewGroup.LayoutParams layoutPar = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        holder.smile_text_frame.removeAllViews();
        holder.smile_text_frame.addView(text, layoutPar);

        holder.member_release_time.setText(bean.getCreatedDateDescr());

        // getContent must not be null here. An empty string hides the text view, while any other
        // string is shown.
        if (bean.getContent().equals("")) {
            text.setVisibility(View.GONE);
        } else {
            text.setVisibility(View.VISIBLE);
            // The bean's mState and the position are handed in together with this adapter as
            // callback. When the user expands or collapses the text, getBack stores the new state
            // in the bean, so a recycled row shows the same state when it comes back.
            text.setDesc(bean.getContent(), TextView.BufferType.SPANNABLE, bean.getmState(), position, this);
        }


        // isPraise "1" means the user voted up and "2" means voted down; any other value shows
        // both icons unselected. Every branch sets both icons because a recycled row may still
        // show another item's vote.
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
        // "0" means not a favorite. Any other value is treated as favorited; the collection click
        // passes that value to getMemberFavoritesDelete as the favorite id.
        if (bean.getIsFavorite().equals("0")) {
            holder.collection_img.setImageResource(R.drawable.collection_nor);
        } else {
            holder.collection_img.setImageResource(R.drawable.collection_pre);
        }

        System.out.println("persion:" + position + "   " + bean.getIsFavorite());
        // The counts are kept as strings in the bean and shown as they are. The handler parses and
        // rewrites them after each successful action.
        holder.smile_number.setText(bean.getGoodCount());
        holder.smile_no_number.setText(bean.getBadCount());
        holder.comment_number.setText(bean.getCommentsCount());
        holder.share_number.setText(bean.getShareCount());
        holder.like_number.setText(bean.getFavoriteCount());

        holder.rank_lv.setText("Lv." + bean.getRankID());
        // The badge colour is looked up from the same rank id shown in the text, e.g. rank "3"
        // shows "Lv.3" on the colour given for 3.
        holder.rank_lv.setBackgroundColor(SystemConfiguration.getAccountLvBg(bean.getRankID(), mContext));

        // Review status: "0" is pending, "1" is approved, anything else is rejected. Only "1" lets
        // the vote, comment, favorite and share actions through; the other two show a toast
        // instead.
        if (bean.getStatus().equals("0")) {
            holder.activity_ispass_layout.setBackgroundResource(R.drawable.pass_no_bg);
            holder.activity_ispass_txt.setTextColor(mContext.getResources().getColor(R.color.tab_txt_nor));
            holder.activity_ispass_txt.setText("正在审核中");
        } else if (bean.getStatus().equals("1")) {
            holder.activity_ispass_layout.setBackgroundResource(R.drawable.pass_bg);
            holder.activity_ispass_txt.setTextColor(mContext.getResources().getColor(R.color.tab_txt));
            holder.activity_ispass_txt.setText("已通过");
        } else {
            holder.activity_ispass_layout.setBackgroundResource(R.drawable.pass_no_bg);
            holder.activity_ispass_txt.setTextColor(mContext.getResources().getColor(R.color.tab_txt_nor));
            holder.activity_ispass_txt.setText("未通过审核");
        }


        // jokeType "1" is pictures, "2" video, "3" voice, and anything else text only. Each branch
        // sets the visibility of every media view, because the recycled row may still show another
        // type's media.
        if (bean.getJokeType().equals("1")) {
            holder.content_img_gridview.setVisibility(View.VISIBLE);
            holder.smile_video_frame.setVisibility(View.GONE);
            // The pictures go into a nested grid with its own adapter. The row position is passed
            // so a tap can add this item's joke id to the viewer intent.
            setGridViewImg(bean.getPictureUrl(), position, holder.content_img_gridview);
            holder.progressbar.setVisibility(View.GONE);
            holder.watermark_img.setVisibility(View.VISIBLE);

            holder.watermark_video.setVisibility(View.GONE);
            holder.progressbar.setVisibility(View.GONE);
            holder.smile_voice_frame.setVisibility(View.GONE);
        } else if (bean.getJokeType().equals("2")) {

            holder.content_img_gridview.setVisibility(View.GONE);
            holder.smile_video_frame.setVisibility(View.VISIBLE);
            // Sizes and wires the video block and decides whether this row shows its thumbnail or
            // keeps a video that is already playing.
            setVideoViewController(holder.content_video, holder.video_cut_img, holder.smile_video_frame, holder.video_play_img, holder.progressbar, position, bean);
            holder.watermark_img.setVisibility(View.GONE);
            holder.watermark_video.setVisibility(View.VISIBLE);
            holder.smile_voice_frame.setVisibility(View.GONE);
        } else if (bean.getJokeType().equals("3")) {
            // The same TextView is passed for both time parameters. Only time_txt is used inside
            // setVoiceController, for both the static duration and the live progress.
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

        // All listeners are attached again on every bind. This replaces the ones left from a
        // previous item, so each closure holds this row's bean and position.
        setIconImgClick(holder.member_icon_img, bean.getCreatedBy());

        setBottomController(holder.smile_img, holder.smile_no_img, holder.comment_img, holder.collection_img, holder.share_img, bean, position,
                holder.smile_number, holder.smile_no_number, holder.like_number, holder.share_number);

        setFrameLayoutClick(holder.item_smile_list_framelayout, bean, position);

        setDeleteClick(holder.activity_delete_layout, bean, position);

        // The icons and the layouts around them get the same rules, so a tap on the icon or on the
        // area beside it does the same thing.
        setBottomControllerLayout(holder.smile_img, holder.smile_no_img, holder.smile_img_layout, holder.smile_no_img_layout, holder.comment_layout, holder.collection_img_layout, holder.share_img_img_layout,
                holder.smile_number, holder.smile_no_number, holder.collection_img, holder.like_number, holder.share_number, bean, position);
        return convertView;
    }

    /**
     * One player shared by every voice row, so only one clip plays at a time. It is replaced, not
     * reused, each time playVoice runs.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Time label and button of the row that owns mediaPlayer. updateThread writes progress here,
     * and a tap on another row resets them before taking them over.
     */
    private TextView play_time_txt;
    private Button play_playing_but;

    /**
     * Both fields are static, so every adapter instance shares them. recodeTime is the current
     * clip's length in whole seconds. playState is true from onPrepared until completion or an
     * error.
     */
    private static float recodeTime = 0.0f;
    private static boolean playState = false;

    private AudioRecorder audioRecorder;

    /**
     * Position of the last voice row whose button was tapped, or -1 before any tap. It decides
     * between toggling the current clip and switching to a new one.
     */
    private int playPositionForVoice = -1;

    /**
     * Returning true marks the error as handled, so MediaPlayer does not go on to call the
     * completion listener for the failed player.
     */
    private final MediaPlayer.OnErrorListener voiceErrorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            releaseFailedVoice(mp);
            return true;
        }
    };

    /**
     * The failed player is always released, but the shared state is reset only when it is still
     * the current player. This way an error from a player that was already replaced leaves the new
     * one untouched. The toast is shown in both cases.
     */
    private void releaseFailedVoice(MediaPlayer mp) {
        mp.release();
        if (mediaPlayer == mp) {
            mediaPlayer = null;
            playState = false;
            play_playing_but.setBackgroundResource(R.drawable.but_voice_playing);
        }
        T.showShort(mContext, "网络异常");
    }

    /**
     * Binds a voice row. It shows the clip's background image and length, and attaches a play
     * button that drives the shared mediaPlayer.
     */
    private void setVoiceController(final ReleaseActivityBean bean, final ImageView voice_photo_bg, final TextView time_txt, final TextView timeLabel, final Button playing_but, final int position) {
        // Uses the first entry of videoUrl when that list is non-null, otherwise the first entry
        // of soundUrl. The chosen list must hold at least one entry.
        FileInfo fileInfo;
        if (bean.getVideoUrl() != null) {
            fileInfo = bean.getVideoUrl().get(0);
        } else {
            fileInfo = bean.getSoundUrl().get(0);
        }
        ImageLoader.getInstance().displayImage(fileInfo.getThumbnailImagePath(), voice_photo_bg, optionsIcon, animateFirstListener);
        // The duration is a string of seconds, e.g. "75.4" is shown as "1:15". A null duration
        // leaves whatever text the recycled row already had.
        if (fileInfo.getDuration() != null) {
            time_txt.setText(getShowTime(Float.parseFloat(fileInfo.getDuration())));
        }
        final FileInfo info = fileInfo;
        playing_but.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A second tap on the same row only toggles pause and resume. A tap on another row
                // releases the previous player and starts a new one.
                if (playPositionForVoice == position) {
                    // The label and button are taken over again because this row's views may have
                    // been recycled since the last tap.
                    play_time_txt = time_txt;
                    play_playing_but = playing_but;
                    // When playState is false the clip has finished or never became ready. In that
                    // case the old player is dropped and the clip starts over from the beginning.
                    if (!playState) {
                        if (mediaPlayer != null) {
                            mediaPlayer.release();
                        }
                        playVoice(info, playing_but, time_txt);
                    } else {

                        // While playState is true, isPlaying tells a paused clip apart from a
                        // running one, so each tap alternates pause and resume.
                        if (mediaPlayer.isPlaying()) {


                            mediaPlayer.pause();// 暂停播放
                            playing_but.setBackgroundResource(R.drawable.but_voice_playing);

                        } else {
                            // updateThread stops reposting itself once the player is paused, so it
                            // has to be posted again on resume to restart the progress label.
                            handler.post(updateThread);
                            mediaPlayer.start();// 开始播放
                            playing_but.setBackgroundResource(R.drawable.playing_pause);

                        }
                    }
                } else {

                    // The previous player is released here. The one that replaces it is created
                    // with new MediaPlayer() below.
                    if (mediaPlayer != null) {
                        // Puts the previous row back to its idle look, full length and play icon,
                        // before its player is released and its views are replaced.
                        play_time_txt.setText(getShowTime(recodeTime));
                        play_playing_but.setBackgroundResource(R.drawable.but_voice_playing);
                        mediaPlayer.release();
                    }
                    play_time_txt = time_txt;
                    play_playing_but = playing_but;
                    // Cleared so the new clip counts as not started until its own onPrepared sets
                    // it again.
                    playState = false;
                    playVoice(info, playing_but, time_txt);
                }
                // Recorded after both branches, so the next tap on this row takes the toggle path.
                playPositionForVoice = position;
            }
        });

    }

    /** A new player for the row's clip, started once prepared; its end puts the row's button and time back. */
    private void playVoice(final FileInfo info, final Button playing_but, final TextView time_txt) {
        // Overwrites the field. Every caller releases the previous player before calling, so only
        // one player is alive at a time.
        mediaPlayer = new MediaPlayer();
        try {

            String url = info.getSourceFilePath();
            mediaPlayer.setDataSource(url);
            // getDuration() is read in onPrepared, once the source is ready.
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // getDuration is in milliseconds and is divided as an int, so the fraction is
                    // dropped before the float is stored. For example, 75400 ms gives 75.0
                    // seconds.
                    recodeTime = mp.getDuration() / 1000;
                    mp.start();// 开始或恢复播放
                    playState = true;
                    playing_but.setBackgroundResource(R.drawable.playing_pause);
                    // post() runs after this callback returns, so start() has already
                    // been called when updateThread first checks isPlaying().
                    handler.post(updateThread);
                }
            });
            mediaPlayer.setOnErrorListener(voiceErrorListener);
            // prepareAsync returns at once and onPrepared follows later on the main looper. The
            // completion listener set just after this call is therefore already in place before
            // playback can begin.
            mediaPlayer.prepareAsync();// 缓冲
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // The guard stops a completion from resetting the row when playback never
                    // started or was already reset.
                    if (playState) {

                        playState = false;
                        playing_but.setBackgroundResource(R.drawable.but_voice_playing);
                        time_txt.setText(getShowTime(recodeTime));
                    }
                }
            });
        } catch (Exception e) {
            // setDataSource or a listener call can throw. The partly built player is then
            // released, and the shared field is cleared through releaseFailedVoice.
            e.printStackTrace();
            releaseFailedVoice(mediaPlayer);
        }
    }

    /**
     * Refreshes the active row's label every 200 ms while the player is running. When the player
     * stops or is released it simply does not repost itself, which ends the loop.
     */
    Runnable updateThread = new Runnable() {
        public void run() {

            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                // The label reads "total/elapsed". Elapsed seconds are currentPosition(ms) ×
                // recodeTime(s) / duration(ms). For example, 30000 × 75 / 75400 ≈ 29.8, which is
                // shown as "0:29", giving "1:15/0:29".
                play_time_txt.setText(getShowTime(recodeTime) + "/" + getShowTime((float) mediaPlayer.getCurrentPosition() * recodeTime / mediaPlayer.getDuration()));
                System.out.println("mediaPlayer.getCurrentPosition():" + (int) ((float) mediaPlayer.getCurrentPosition() * recodeTime / mediaPlayer.getDuration()));
                //继续更新，200ms一次
                handler.postDelayed(updateThread, 200);
            }
        }
    };

    /**
     * Turns seconds into "m:ss", dropping any fraction and zero-padding only the seconds. For
     * example, 9 gives "0:09", 75.4 gives "1:15" and 600 gives "10:00".
     */
    protected String getShowTime(float time) {
        int minute = (int) (time / 60);
        int second = (int) (time % 60);
        String showTime;
        if (second < 10) {
            showTime = minute + ":" + "0" + second;
        } else {
            showTime = minute + ":" + second;
        }

        return showTime;
    }

    /**
     * One picture gets one column, two get two, and every other count, including zero, gets three.
     */
    private void setGridViewImg(final List<FileInfo> pictureUrl, final int activityPosition, MyGridView content_img_gridview) {

        if (pictureUrl.size() == 1) {
            content_img_gridview.setNumColumns(1);
        } else if (pictureUrl.size() == 2) {
            content_img_gridview.setNumColumns(2);
        } else {

            content_img_gridview.setNumColumns(3);
        }

        content_img_gridview.setVerticalSpacing(3);
        content_img_gridview.setHorizontalSpacing(3);
        // A new grid adapter is made on every bind, so the grid always shows this item's pictures
        // and not a recycled row's.
        ImageGridAdapter adapter = new ImageGridAdapter(mContext, pictureUrl);
        content_img_gridview.setAdapter(adapter);
        content_img_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(mContext, ImagePagerFragmentForIndex.class);
                intent.putExtra("infoList", (Serializable) pictureUrl);
                intent.putExtra("position", position);
                intent.putExtra("jokeid", activityBeanList.get(activityPosition).getJokeID());
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Uses the first picture's source file. When getFileByByte returns a file, the view height is
     * set from that file's dimensions and the GIF is decoded into it. When it returns null the
     * view is left as it is, and the handler's GIF_FILE case sets the drawable when a message with
     * the view and file arrives.
     */
    private void setGifResource(GifImageView content_gif_img, int position, ReleaseActivityBean bean) {

        String path = bean.getPictureUrl().get(0).getSourceFilePath();

        File file = HttpUtilNew.getInstents(mContext).getFileByByte(mContext, path, position, content_gif_img, handler);

        if (file != null) {

            ViewGroup.LayoutParams layoutParam = content_gif_img.getLayoutParams();
            layoutParam.height = getImageViewHight(file.getPath());
            content_gif_img.setLayoutParams(layoutParam);

            GifDrawable gifFromFile = null;
            try {
                // If decoding fails, gifFromFile stays null and setImageDrawable(null) clears the
                // view instead of keeping a recycled image.
                gifFromFile = new GifDrawable(file);
            } catch (IOException e) {
                e.printStackTrace();
            }
            content_gif_img.setImageDrawable(gifFromFile);
        }
    }

    /**
     * Reads the image file's pixel height and width and lets PurePicture turn them into the height
     * the view should take on this screen.
     */
    public int getImageViewHight(String filePath) {

        int hight =PurePicture.getImgFileHight(filePath);
        int width = PurePicture.getImgFileWidth(filePath);


        int viewHight = PurePicture.getImgViewHight(width, hight, mContext);

        return viewHight;
    }

    /**
     * Same actions as setBottomController, but attached to the layouts around the icons. Each
     * handler reads the bean object captured at bind time. The network handler updates that same
     * object in the list, so a second tap sees the new isPraise or isFavorite value.
     */
    private void setBottomControllerLayout(ImageView smile_img, ImageView smile_no_img, LinearLayout smile_img_layout, LinearLayout smile_no_img_layout, LinearLayout comment_layout, LinearLayout collection_img_layout, LinearLayout share_img_img_layout, TextView smile_number, TextView smile_no_number, ImageView collection_img, TextView like_number, TextView share_number, final ReleaseActivityBean bean, final int position) {
        smile_img_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!bean.getStatus().equals("1")) {
                    T.showShort(mContext, "您发布的信息还未审核通过，暂时无法进行操作，上传视频试试你的手气");
                } else {
                    // A vote is sent only when checkLogin returns true and the user has not voted
                    // yet ("0"). After a successful vote isPraise becomes "1" or "2", which blocks
                    // any further vote on the item.
                    if (SharepreferenceUtil.checkLogin(mContext) && bean.getIsPraise().equals("0")) {
                        // The count view and icon travel with the request, so the handler can
                        // update exactly these views when the result comes back.
                        getJokePraise(position, "1", smile_number, smile_img);
                    }
                }

            }
        });
        smile_no_img_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!bean.getStatus().equals("1")) {
                    T.showShort(mContext, "您发布的信息还未审核通过，暂时无法进行操作，上传视频试试你的手气");
                } else {
                    if (SharepreferenceUtil.checkLogin(mContext) && bean.getIsPraise().equals("0")) {
                        getJokePraise(position, "2", smile_no_number, smile_no_img);
                    }
                }

            }
        });
        comment_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!bean.getStatus().equals("1")) {
                    T.showShort(mContext, "您发布的信息还未审核通过，暂时无法进行操作，上传视频试试你的手气");
                } else {
                    Intent intent = new Intent(mContext, MyReleaseActivityDetial.class);
                    // Reads the bean from the list by position instead of using the captured one,
                    // so the detail screen gets the current counts and flags.
                    ReleaseActivityBean bean = activityBeanList.get(position);
                    intent.putExtra("bean", bean);
                    // The "form" extra with "comment" sets this apart from the plain row tap in
                    // setFrameLayoutClick, which starts the same screen without it.
                    intent.putExtra("form", "comment");
                    mContext.startActivity(intent);
                }


            }
        });
        collection_img_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!bean.getStatus().equals("1")) {
                    T.showShort(mContext, "您发布的信息还未审核通过，暂时无法进行操作，上传视频试试你的手气");
                } else {
                    if (SharepreferenceUtil.checkLogin(mContext)) {

                        String token = SharepreferenceUtil.getUserAccessToken(mContext);

                        // A value other than "0" is the favorite id returned when the favorite was
                        // added. It is sent back to remove that favorite.
                        if (bean.getIsFavorite().equals("0")) {
                            getMemberFavoritesAdd(position, token, "3", collection_img, like_number);
                        } else {
                            getMemberFavoritesDelete(position, token, bean.getIsFavorite(), collection_img, like_number);
                        }

                    }
                }


            }
        });
        share_img_img_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!bean.getStatus().equals("1")) {
                    T.showShort(mContext, "您发布的信息还未审核通过，暂时无法进行操作，上传视频试试你的手气");
                } else {
                    // The media sent to ShareUtil depends on the type: the first picture's source
                    // for pictures, the thumbnail and source for video, the first sound file for
                    // voice, and an empty string for text. On success ShareUtil calls success(...)
                    // on this adapter with the count view and position.
                    if (bean.getJokeType().equals("1")) {
                        ShareUtil.getShare(mContext, bean.getContent(), bean.getPictureUrl().get(0).getSourceFilePath(), bean.getJokeID(), "2", share_number, position, MyReleaseActivityAdapter.this);
                    } else if (bean.getJokeType().equals("2")) {
                        ShareUtil.getShare(mContext, bean.getContent(), bean.getVideoUrl().get(0).getThumbnailImagePath(), bean.getVideoUrl().get(0).getSourceFilePath(), bean.getJokeID(), "2", share_number, position, MyReleaseActivityAdapter.this);
                    } else if (bean.getJokeType().equals("3")) {
                        ShareUtil.getShare(mContext, bean.getContent(), bean.getSoundUrl().get(0).getSourceFilePath(), bean.getJokeID(), "2", share_number, position, MyReleaseActivityAdapter.this);
                    } else {
                        ShareUtil.getShare(mContext, bean.getContent(), "", bean.getJokeID(), "2", share_number, position, MyReleaseActivityAdapter.this);
                    }
                }

            }
        });
    }

    /**
     * Opens the author's profile, passing the creator id under the key "smileid".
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
     * Asks for confirmation through DialogUtil, then requests deletion of this participation. The
     * row is removed only when the handler gets a success result.
     */
    private void setDeleteClick(RelativeLayout activity_delete_layout, final ReleaseActivityBean bean, final int position) {

        activity_delete_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DialogUtil.getDelete(mContext, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String token = SharepreferenceUtil.getUserAccessToken(mContext);
                        // The position is carried through the request and comes back as msg.arg1,
                        // telling the handler which list entry to remove.
                        HttpUtilNew.getInstents(mContext).getActivityParticpateDelete(mContext, token, bean.getParticipateID(), handler, position);
                    }
                });
            }
        });
    }

    /**
     * A tap on the row body opens the detail screen without the "form" extra, unlike the comment
     * buttons.
     */
    private void setFrameLayoutClick(FrameLayout item_smile_list_framelayout, final ReleaseActivityBean bean, final int position) {
        item_smile_list_framelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MyReleaseActivityDetial.class);
                ReleaseActivityBean bean = activityBeanList.get(position);
                intent.putExtra("bean", bean);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Attaches the review-status check and the vote, comment, favorite and share actions to the
     * icons themselves. The rules match setBottomControllerLayout.
     */
    private void setBottomController(ImageView smile_img, ImageView smile_no_img, ImageView comment_img, ImageView collection_img, ImageView share_img, final ReleaseActivityBean bean, final int position, final TextView smile_number, final TextView smile_no_number, final TextView like_number, final TextView share_number) {

        smile_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!bean.getStatus().equals("1")) {
                    T.showShort(mContext, "您发布的信息还未审核通过，暂时无法进行操作，上传视频试试你的手气");
                } else {
                    // Login is checked only after the status check, so an unapproved item shows
                    // the toast whether or not the user is logged in.
                    if (SharepreferenceUtil.checkLogin(mContext) && bean.getIsPraise().equals("0")) {
                        getJokePraise(position, "1", smile_number, smile_img);
                    }
                }

            }
        });
        smile_no_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!bean.getStatus().equals("1")) {
                    T.showShort(mContext, "您发布的信息还未审核通过，暂时无法进行操作，上传视频试试你的手气");
                } else {
                    if (SharepreferenceUtil.checkLogin(mContext) && bean.getIsPraise().equals("0")) {
                        getJokePraise(position, "2", smile_no_number, smile_no_img);
                    }
                }
            }
        });
        comment_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!bean.getStatus().equals("1")) {
                    T.showShort(mContext, "您发布的信息还未审核通过，暂时无法进行操作，上传视频试试你的手气");
                } else {
                    Intent intent = new Intent(mContext, MyReleaseActivityDetial.class);
                    ReleaseActivityBean bean = activityBeanList.get(position);
                    intent.putExtra("bean", bean);
                    intent.putExtra("form", "comment");
                    mContext.startActivity(intent);
                }


            }
        });
        collection_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!bean.getStatus().equals("1")) {
                    T.showShort(mContext, "您发布的信息还未审核通过，暂时无法进行操作，上传视频试试你的手气");
                } else {
                    if (SharepreferenceUtil.checkLogin(mContext)) {

                        String token = SharepreferenceUtil.getUserAccessToken(mContext);

                        if (bean.getIsFavorite().equals("0")) {
                            getMemberFavoritesAdd(position, token, "3", collection_img, like_number);
                        } else {
                            getMemberFavoritesDelete(position, token, bean.getIsFavorite(), collection_img, like_number);
                        }

                    }
                }


            }
        });
        share_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!bean.getStatus().equals("1")) {
                    T.showShort(mContext, "您发布的信息还未审核通过，暂时无法进行操作，上传视频试试你的手气");
                } else {
                    if (bean.getJokeType().equals("1")) {
                        ShareUtil.getShare(mContext, bean.getContent(), bean.getPictureUrl().get(0).getSourceFilePath(), bean.getJokeID(), "2", share_number, position, MyReleaseActivityAdapter.this);
                    } else if (bean.getJokeType().equals("2")) {
                        ShareUtil.getShare(mContext, bean.getContent(), bean.getVideoUrl().get(0).getThumbnailImagePath(), bean.getVideoUrl().get(0).getSourceFilePath(), bean.getJokeID(), "2", share_number, position, MyReleaseActivityAdapter.this);
                    } else if (bean.getJokeType().equals("3")) {
                        ShareUtil.getShare(mContext, bean.getContent(), bean.getSoundUrl().get(0).getSourceFilePath(), bean.getJokeID(), "2", share_number, position, MyReleaseActivityAdapter.this);
                    } else {
                        ShareUtil.getShare(mContext, bean.getContent(), "", bean.getJokeID(), "2", share_number, position, MyReleaseActivityAdapter.this);
                    }
                }


            }
        });
    }

    /**
     * Packs the icon and count view as {collection_img, like_number}. The MEMBER_FAVORITES_ADD
     * case unpacks them in that order, so the two must stay in step. The source type sent is
     * always "3".
     */
    public void getMemberFavoritesAdd(int position, String token, String sourceType, ImageView collection_img, TextView like_number) {

        String jokeID = activityBeanList.get(position).getJokeID();
        Object[] object = new Object[2];
        object[0] = collection_img;
        object[1] = like_number;
        HttpUtilNew.getInstents(mContext).getMemberFavoritesAdd(mContext, token, sourceType, jokeID, handler, object, position);

    }

    /**
     * favoriteID is the bean's isFavorite value, which holds the id stored by a previous
     * successful add.
     */
    public void getMemberFavoritesDelete(int position, String token, String favoriteID, ImageView collection_img, TextView like_number) {
        Object[] object = new Object[2];
        object[0] = collection_img;
        object[1] = like_number;
        HttpUtilNew.getInstents(mContext).getMemberFavoritesDelete(mContext, token, favoriteID, handler, object, position);
    }

    /**
     * Despite the local variable's name, the id sent is the participation id, so the vote is
     * recorded against this participation.
     */
    public void getJokePraise(int position, String praiseType, TextView number, ImageView smile_img) {

        String jokeID = activityBeanList.get(position).getParticipateID();

        String token = SharepreferenceUtil.getUserAccessToken(mContext);

        // The count view and icon are handed to HttpUtilNew separately. The ACTIVITY_PRAISE case
        // reads them from msg.obj as [0] TextView and [1] ImageView.
        HttpUtilNew.getInstents(mContext).getActivityPraiseAdd(mContext, token, jokeID, praiseType, position, number, smile_img, handler);
    }

    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * creates the adapter. That must be the main thread, since every case touches views.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HttpUtilNew.ERROR: // network error
                    T.showShort(mContext, "网络异常");
                    break;
                // On success the bean is marked as voted and the matching count is raised by one.
                // On failure the server's error message is shown as a toast.
                case HttpUtilNew.ACTIVITY_PRAISE: // activity praise result
                    Bundle bundle_joke_praise = msg.getData();
                    if (bundle_joke_praise != null) {
                        BaseBean basebean = (BaseBean) bundle_joke_praise.getSerializable("bean");
                        String praiseType = bundle_joke_praise.getString("praiseType");

                        if (basebean.success.equals("true")) {
                            Object[] object_praise = (Object[]) msg.obj;
                            TextView number = (TextView) object_praise[0];
                            ImageView smile_img = (ImageView) object_praise[1];
                            int position = msg.arg1;
                            ReleaseActivityBean bean_praise = activityBeanList.get(position);
                            if (praiseType.equals("1")) {
                                // The count is parsed as an int and stored back as a string, e.g.
                                // "12" becomes "13". A non-numeric count throws
                                // NumberFormatException here.
                                bean_praise.setGoodCount((Integer.parseInt(bean_praise.getGoodCount()) + 1) + "");
                                bean_praise.setIsPraise("1");
                                number.setText(bean_praise.getGoodCount());
                                smile_img.setImageResource(R.drawable.smile_pre);
                            } else if (praiseType.equals("2")) {
                                bean_praise.setBadCount((Integer.parseInt(bean_praise.getBadCount()) + 1) + "");
                                bean_praise.setIsPraise("2");
                                number.setText(bean_praise.getBadCount());
                                smile_img.setImageResource(R.drawable.smile_no_pre);
                            }

                        } else {
                            T.showShort(mContext, basebean.getErrorMessage());
                        }

                    }
                    break;
                // On success, msg.arg1 picks the row. Its favorite count goes up by one, and the
                // id in bean.getData() is stored as isFavorite, so the next tap on the icon
                // removes it.
                case HttpUtilNew.MEMBER_FAVORITES_ADD: // favorite added

                    Bundle bundle = msg.getData();
                    if (bundle != null) {
                        BaseDataBean bean = (BaseDataBean) bundle.getSerializable("bean");
                        if (bean.success.equals("true")) {
                            Object[] object = (Object[]) msg.obj;
                            ImageView collection_img = (ImageView) object[0];
                            TextView like_number = (TextView) object[1];
                            activityBeanList.get(msg.arg1).setFavoriteCount((Integer.parseInt(activityBeanList.get(msg.arg1).getFavoriteCount()) + 1) + "");
                            like_number.setText(activityBeanList.get(msg.arg1).getFavoriteCount());
                            collection_img.setImageResource(R.drawable.collection_pre);
                            activityBeanList.get(msg.arg1).setIsFavorite(bean.getData());
                            T.showShort(mContext, "添加喜欢成功");
                        } else if (bean != null) {
                            T.showShort(mContext, bean.getErrorMessage());
                        }
                    }
                    break;
                // Mirrors the add case. The count goes down by one and isFavorite is set back to
                // "0", so the next tap adds again.
                case HttpUtilNew.MEMBER_FAVORITES_DELETE: // favorite removed
                    Bundle bundle_del = msg.getData();
                    if (bundle_del != null) {
                        BaseBean bean = (BaseBean) bundle_del.getSerializable("bean");
                        if (bean.success.equals("true")) {
                            Object[] object = (Object[]) msg.obj;
                            ImageView collection_img = (ImageView) object[0];
                            TextView like_number = (TextView) object[1];
                            activityBeanList.get(msg.arg1).setFavoriteCount((Integer.parseInt(activityBeanList.get(msg.arg1).getFavoriteCount()) - 1) + "");
                            like_number.setText(activityBeanList.get(msg.arg1).getFavoriteCount());
                            collection_img.setImageResource(R.drawable.collection_nor);
                            activityBeanList.get(msg.arg1).setIsFavorite("0");
                            T.showShort(mContext, "取消喜欢成功");
                        } else if (bean != null) {
                            T.showShort(mContext, bean.getErrorMessage());
                        }
                    }
                    break;
                // msg.obj holds {GifImageView, File}. A file that fails to decode leaves a null
                // drawable, which clears the view.
                case HttpUtilNew.GIF_FILE: // gif file downloaded
                    Object[] object = (Object[]) msg.obj;
                    GifImageView gif_img = (GifImageView) object[0];//content_gif_img
                    File file = (File) object[1];
                    GifDrawable gifFromFile = null;
                    try {
                        gifFromFile = new GifDrawable(file);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    gif_img.setImageDrawable(gifFromFile);
                    break;
                // Unlike the cases above, the result arrives directly in msg.obj and not in the
                // bundle. The entry at arg1 is removed and the list is redrawn, so every remaining
                // row rebinds with its new position.
                case HttpUtilNew.ACTIVITY_PARTICPATE_DELETE: // participation deleted
                    BaseBean bean = (BaseBean) msg.obj;
                    if (bean != null && bean.success.equals("true")) {
                        activityBeanList.remove(msg.arg1);
                        notifyDataSetChanged();
                    } else if (bean != null) {
                        T.showShort(mContext, bean.getErrorMessage());
                    }
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Binds a video row. It sizes the thumbnail, frame and VideoView, decides whether this row
     * shows a thumbnail or a running video, and attaches play, stop, completion and ready
     * listeners that keep currentIndex and playing_content_video up to date.
     */
    private void setVideoViewController(VideoView content_video, ImageView video_cut_img, RelativeLayout smile_video_frame, ImageView video_play_img, final ProgressBar progressbar, final int position, final ReleaseActivityBean bean) {

        MediaController mediaco = new MediaController(mContext);
        mediaco.setMediaPlayer(content_video);
        // The controller is created hidden and attached to the VideoView, and the touch listener
        // below consumes every touch on the video.
        mMediaCtrl = new MediaController(mContext, false);
        mMediaCtrl.setAnchorView(content_video);
        mMediaCtrl.setMediaPlayer(content_video);
        mMediaCtrl.setVisibility(View.INVISIBLE);
        content_video.setMediaController(mMediaCtrl);
        // The screen width comes from the Activity's default display. Each of the three views is
        // given the height that the first video file returns for that width, so thumbnail, frame
        // and video line up.
        int width = ((Activity) mContext).getWindowManager().getDefaultDisplay().getWidth();
        ViewGroup.LayoutParams layoutParam = video_cut_img.getLayoutParams();
        layoutParam.height = bean.getVideoUrl().get(0).getHeight(width);
        video_cut_img.setLayoutParams(layoutParam);

        ViewGroup.LayoutParams layoutParamFrame = smile_video_frame.getLayoutParams();
        layoutParamFrame.height = bean.getVideoUrl().get(0).getHeight(width);
        smile_video_frame.setLayoutParams(layoutParamFrame);

        ViewGroup.LayoutParams layoutParamVideo = content_video.getLayoutParams();
        layoutParamVideo.height = bean.getVideoUrl().get(0).getHeight(width);
        content_video.setLayoutParams(layoutParamVideo);


        // The thumbnail is loaded on every bind, even for the row that is playing. It stays hidden
        // there until the video stops.
        ImageLoader.getInstance().displayImage(bean.getVideoUrl().get(0).getThumbnailImagePath(), video_cut_img, optionsImage, animateFirstListener);
        // A row that is not the playing one always shows its thumbnail and play button, whatever a
        // recycled view was last showing.
        if (currentIndex != position) {
            video_cut_img.setVisibility(View.VISIBLE);
            video_play_img.setVisibility(View.VISIBLE);
        }

        // A recycled row that was playing another item stops and shows its thumbnail again.
        if (content_video != playing_content_video || currentIndex != position) {
            // Only when this VideoView is the one that was playing, now bound to another item, is
            // its playback stopped and the playing index cleared.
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
                // The path is set again on every tap, so each play loads the source from the
                // start. seekTo(0) is only called when the view still reports a non-zero position.
                content_video.setVideoPath(bean.getVideoUrl().get(0).getSourceFilePath());
                progressbar.setVisibility(View.VISIBLE);
                if (content_video.getCurrentPosition() != 0)
                    content_video.seekTo(0);


                // Records which row and which views are playing. A later bind compares against
                // these to detect that this VideoView was recycled for another item.
                currentIndex = position;
                playing_content_video = content_video;
                playing_cut_img = video_cut_img;
                playing_play_img = video_play_img;
                video_play_img.setVisibility(View.GONE);
                content_video.start();


            }
        });
        // Every touch is consumed by returning true. Lifting the finger stops playback completely
        // and brings back the thumbnail and play button, so a tap stops the video rather than
        // pausing it.
        content_video.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        break;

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
        // 视频播放完毕的回调函数
        content_video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Rewinds and restores the idle look, so the next play starts from the beginning
                // and the list no longer treats any row as playing.
                content_video.seekTo(0);
                video_play_img.setVisibility(View.VISIBLE);
                video_cut_img.setVisibility(View.VISIBLE);
                isPlaying = false;
                currentIndex = -1;
            }
        });
        // 播放前的准备工作，即视频资源缓冲完毕后回调该方法。
        content_video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // The progress bar and thumbnail are hidden only once the source is ready, so the
                // thumbnail covers the video area while it buffers.
                progressbar.setVisibility(View.GONE);
                video_cut_img.setVisibility(View.GONE);
                isPlaying = true;
            }
        });
        // A tap on the thumbnail opens the detail screen, while the play icon starts inline
        // playback.
        video_cut_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MyReleaseActivityDetial.class);
                ReleaseActivityBean bean = activityBeanList.get(position);
                intent.putExtra("bean", bean);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Views of the row that was last started. Only playing_content_video is read, when
     * setVideoViewController checks whether a recycled row was the playing one.
     */
    private VideoView playing_content_video;
    private ImageView playing_cut_img, playing_play_img;

    /**
     * Fades an image in over 500 ms only the first time its URI finishes loading. The list is
     * static and synchronized, so it is shared across adapters and image loader threads and grows
     * by one entry per distinct URI for the life of the process.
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
     * Called by ShareUtil after a successful share. It raises the stored share count by one, e.g.
     * "4" becomes "5", and shows it in the row's view that was passed along.
     */
    @Override
    public void success(String id, TextView share_number, int position) {
        activityBeanList.get(position).setShareCount((Integer.parseInt(activityBeanList.get(position).getShareCount()) + 1) + "");
        share_number.setText(activityBeanList.get(position).getShareCount());
    }

    /**
     * Called by the row's CollapsibleTextView when it is expanded or collapsed. Storing the status
     * in the bean lets getView pass it back to setDesc when the row is rebound.
     */
    @Override
    public void getBack(int status, int position) {
        activityBeanList.get(position).setmState(status);
    }

    /**
     * Caches the views of one inflated row. It is stored as the row's tag and reused whenever the
     * ListView recycles that row.
     */
    static class ViewHolder {

        ImageView member_icon_img;
        TextView member_nickname;
        TextView member_release_time;

        TextView smile_number;
        TextView smile_no_number;
        TextView comment_number;
        TextView share_number;
        TextView like_number;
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
        FrameLayout item_smile_list_framelayout;
        RelativeLayout activity_delete_layout;
        RelativeLayout activity_ispass_layout;
        TextView activity_ispass_txt;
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
        ImageView voice_photo_bg;
        TextView time_txt;
        Button playing_but;
    }

}
