/*
 * Builds the rows of a detail list. Row 0 shows one collected post: author, text, an image grid, a
 * video or a voice clip, counters and action buttons. Each later row shows one comment from the
 * list. Click listeners attached while binding call HttpUtilNew, which reports back through the
 * shared handler. The handler updates both the bean's counters and flags and the widgets sent
 * along in msg.obj. Video and voice playback keep adapter-wide fields (current row, playing views,
 * one MediaPlayer, and a play state and duration that are static) so one clip of each kind is
 * tracked at a time, and shares report back through success.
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
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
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
import com.net.tech.kaikaiba.bean.CollectionJokeBean;
import com.net.tech.kaikaiba.bean.CommentBean;
import com.net.tech.kaikaiba.bean.FileInfo;
import com.net.tech.kaikaiba.callbackinterface.ShareSuccessCallBack;
import com.net.tech.kaikaiba.db.JokePraiseDao;
import com.net.tech.kaikaiba.http.HttpUtilNew;
import com.net.tech.kaikaiba.myview.MyGridView;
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

/**
 * Implements ShareSuccessCallBack so that ShareUtil can be handed this adapter and can call
 * success after a share, which bumps the post's share count in the bean and on screen.
 */
public class CollectionLoveDetailAdapter extends BaseAdapter implements ShareSuccessCallBack {

    /**
     * Used to inflate rows, start activities, check login and read the token.
     * setVideoViewController casts it to Activity, so it must be an Activity whenever a video post
     * is bound.
     */
    private Context mContext;
    /**
     * The one post shown in row 0. The handler and success change its detail counters and flags,
     * so a later rebind of row 0 shows the server-confirmed state.
     */
    private CollectionJokeBean bean;
    /**
     * Comments shown below the post; adapter row i reads element i - 1.
     */
    private List<CommentBean> list;
    private DisplayImageOptions optionsIcon;
    private DisplayImageOptions optionsImage;
    /**
     * One listener for every image load in this adapter; it fades an image in only the first time
     * its URI finishes loading.
     */
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    private boolean isPaused = false;
    /**
     * Set true when the row's video reports prepared, false on touch-up or completion; read by the
     * host through isPlaying.
     */
    private boolean isPlaying = false;
    /**
     * Adapter position of the video started by the last play tap, or -1 when playback ended or was
     * stopped by touch.
     */
    private int currentIndex = -1;
    /**
     * The video, thumbnail and play button of the row that last started playback, kept so the host
     * can reach them through the getters.
     */
    private VideoView playing_content_video;
    private ImageView playing_cut_img;
    private ImageView playing_play_img;
    private MediaController mMediaCtrl;
    private VideoView mVideoView;
    /**
     * Input box owned by the host screen; getView asks it for focus after every row it builds.
     */
    private EditText editText;
    private AudioRecorder audioRecorder;
    /**
     * Time label and button of the voice row the shared player currently belongs to; updateThread
     * writes progress into this label, and a click on another row resets both before replacing
     * them.
     */
    private TextView play_time_txt;
    private Button play_playing_but;
    /**
     * Single player shared by all voice rows; playVoice replaces it with a new instance, and the
     * previous one is released before that.
     */
    private MediaPlayer mediaPlayer;
    /**
     * True from the moment a voice clip is prepared and started until it completes. Because it is
     * static, every instance of this adapter reads and writes the same value.
     */
    private static boolean playState = false;
    /**
     * Whole-second duration of the last prepared voice clip. For example, 65432 ms is
     * integer-divided to 65 and stored as 65.0. It is static and therefore shared by all
     * instances.
     */
    private static float recodeTime = 0.0f;
    /**
     * Position of the row whose voice button was last clicked; -1 until the first click, which
     * therefore always takes the "different row" branch.
     */
    private int playPositionForVoice=-1;

    /**
     * Both option sets decode as RGB_565 with sampled scaling, cache in memory and on disk, and
     * honour EXIF. They differ only in the placeholder drawable: icon options are used for avatars
     * and voice backgrounds, image options for video thumbnails.
     */
    public CollectionLoveDetailAdapter(Context mContext, CollectionJokeBean bean, List<CommentBean> list, EditText editText) {
        this.mContext = mContext;
        this.bean = bean;
        this.list = list;
        this.editText = editText;
        optionsIcon = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.icon_default_img) // resource or drawable
                .showImageForEmptyUri(R.drawable.icon_default_img) // resource or drawable
                .showImageOnFail(R.drawable.icon_default_img) // resource or drawable
                .bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .build();

        optionsImage = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_img) // resource or drawable
                .showImageForEmptyUri(R.drawable.default_img) // resource or drawable
                .showImageOnFail(R.drawable.default_img) // resource or drawable
                .bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .build();
        // JokePraiseDao is given the context once here, before any row is bound.
        JokePraiseDao.init(mContext);
    }

    @Override
    public int getCount() {
        // One extra row for the post itself, so an empty comment list still yields a count of 1
        // and shows just the post.
        return list.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than a data object; callers that need the post or a
        // comment must use bean or list directly.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View rowView;
        if (position == 0) {
            rowView = LinearLayout.inflate(mContext, R.layout.item_smile_detail_list, null);
            ImageView member_icon_img = (ImageView) rowView.findViewById(R.id.member_icon_img);
            TextView member_nickname = (TextView) rowView.findViewById(R.id.member_nickname);
            TextView member_release_time = (TextView) rowView.findViewById(R.id.member_release_time);
            TextView member_content_word = (TextView) rowView.findViewById(R.id.member_content_word);
            TextView smile_number = (TextView) rowView.findViewById(R.id.smile_number);
            TextView smile_no_number = (TextView) rowView.findViewById(R.id.smile_no_number);
            ImageView smile_img = (ImageView) rowView.findViewById(R.id.smile_img);
            ImageView smile_no_img = (ImageView) rowView.findViewById(R.id.smile_no_img);
            ImageView collection_img = (ImageView) rowView.findViewById(R.id.collection_img);
            ImageView share_img = (ImageView) rowView.findViewById(R.id.share_img);

            MyGridView content_img_gridview = (MyGridView) rowView.findViewById(R.id.content_img_gridview);
            VideoView content_video = (VideoView) rowView.findViewById(R.id.content_video);
            RelativeLayout smile_video_frame = (RelativeLayout) rowView.findViewById(R.id.smile_video_frame);
            ImageView video_cut_img = (ImageView) rowView.findViewById(R.id.video_cut_img);
            ImageView video_play_img = (ImageView) rowView.findViewById(R.id.video_play_img);
            ProgressBar progressbar = (ProgressBar) rowView.findViewById(R.id.progressbar);
            TextView rank_lv = (TextView) rowView.findViewById(R.id.rank_lv);
            TextView like_number = (TextView) rowView.findViewById(R.id.like_number);
            TextView share_number = (TextView) rowView.findViewById(R.id.share_number);
            TextView viewCount_number = (TextView) rowView.findViewById(R.id.viewCount_number);
            TextView comment_number = (TextView) rowView.findViewById(R.id.comment_number);
            LinearLayout smile_img_layout = (LinearLayout) rowView.findViewById(R.id.smile_img_layout);
            LinearLayout smile_no_img_layout = (LinearLayout) rowView.findViewById(R.id.smile_no_img_layout);
            LinearLayout comment_layout = (LinearLayout) rowView.findViewById(R.id.comment_layout);
            LinearLayout collection_img_layout = (LinearLayout) rowView.findViewById(R.id.collection_img_layout);
            LinearLayout share_img_img_layout = (LinearLayout) rowView.findViewById(R.id.share_img_img_layout);
            ImageView watermark_img = (ImageView) rowView.findViewById(R.id.watermark_img);
            ImageView watermark_video = (ImageView) rowView.findViewById(R.id.watermark_video);
            ImageView focus_persion_image = (ImageView) rowView.findViewById(R.id.focus_persion_image);
            LinearLayout member_release_time_layout = (LinearLayout) rowView.findViewById(R.id.member_release_time_layout);
            ImageView gender_img = (ImageView) rowView.findViewById(R.id.gender_img);
            LinearLayout gender_layout = (LinearLayout) rowView.findViewById(R.id.gender_layout);
            LinearLayout fate_layout = (LinearLayout) rowView.findViewById(R.id.fate_layout);
            ImageView gift_image = (ImageView) rowView.findViewById(R.id.gift_image);
            RelativeLayout smile_voice_frame = (RelativeLayout) rowView.findViewById(R.id.smile_voice_frame);
            ImageView voice_photo_bg = (ImageView) rowView.findViewById(R.id.voice_photo_bg);
            TextView time_txt = (TextView) rowView.findViewById(R.id.time_txt);
            Button playing_but = (Button) rowView.findViewById(R.id.playing_but);
            // With a null bean the post row keeps its layout defaults and gets no listeners.
            if (bean != null) {
                member_nickname.setText(bean.getDetail().getNickname());
                ImageLoader.getInstance().displayImage(bean.getDetail().getSmallPhotoUrl(), member_icon_img, optionsIcon, animateFirstListener);
                member_release_time.setText(bean.getDetail().getCreatedDateDescr());
                // An empty content string hides the text view. Every field read through getDetail
                // here must be non-null, since equals is called on it directly.
                if (bean.getDetail().getContent().equals("")) {
                    member_content_word.setVisibility(View.GONE);
                } else {
                    member_content_word.setText(bean.getDetail().getContent());
                }
                // "1" highlights the like icon, "2" highlights the dislike icon, and any other
                // value leaves both normal. The click listeners act only while this flag is "0".
                if (bean.getDetail().getIsLove().equals("1")) {
                    smile_img.setImageResource(R.drawable.love_press);
                    smile_no_img.setImageResource(R.drawable.smile_no_nor);
                } else if (bean.getDetail().getIsLove().equals("2")) {
                    smile_img.setImageResource(R.drawable.love_nor);
                    smile_no_img.setImageResource(R.drawable.smile_no_pre);
                } else {
                    smile_img.setImageResource(R.drawable.love_nor);
                    smile_no_img.setImageResource(R.drawable.smile_no_nor);
                }
                // "0" means not in favourites. Any other value is kept as is and later sent as the
                // favourite id when removing, as the collection listeners do.
                if (bean.getDetail().getIsFavorite().equals("0")) {
                    collection_img.setImageResource(R.drawable.collection_nor);
                } else {
                    collection_img.setImageResource(R.drawable.collection_pre);
                }
                // Same convention for following the author: "0" means not followed, and any other
                // value is the id that setFocusController sends to the delete call.
                if (bean.getDetail().getIsFavoriteMember().equals("0")) {
                    focus_persion_image.setImageResource(R.drawable.focus_nor_new);
                } else {
                    focus_persion_image.setImageResource(R.drawable.focus_press);
                }
                // A non-empty area replaces the release-time text with the area and shows its
                // layout; an empty area hides the whole layout.
                if (!bean.getDetail().getArea().equals("")) {
                    member_release_time.setText(bean.getDetail().getArea());
                    member_release_time_layout.setVisibility(View.VISIBLE);
                } else {
                    member_release_time_layout.setVisibility(View.GONE);
                }

                // "0" and "1" each pick a gender icon and show its layout; any other value hides
                // it.
                if (bean.getDetail().getGender().equals("0")) {
                    gender_img.setImageResource(R.drawable.men_persion);
                    gender_layout.setVisibility(View.VISIBLE);
                } else if (bean.getDetail().getGender().equals("1")) {
                    gender_img.setImageResource(R.drawable.femel_persion);
                    gender_layout.setVisibility(View.VISIBLE);
                } else {
                    gender_layout.setVisibility(View.GONE);
                }

                // Counts are shown as the strings the bean holds. The handler and success later
                // add or subtract one with Integer.parseInt, so they must stay plain integer
                // strings such as "12".
                smile_number.setText(bean.getDetail().getLoveCount());
                smile_no_number.setText(bean.getDetail().getBadCount());
                like_number.setText(bean.getDetail().getFavoriteCount());
                share_number.setText(bean.getDetail().getShareCount());
                // The rank number is shown after the "Lv." prefix, and SystemConfiguration picks
                // the label's background colour from the same rank value.
                rank_lv.setText("Lv." + bean.getDetail().getRankID());
                comment_number.setText(bean.getDetail().getCommentsCount());
                rank_lv.setBackgroundColor(SystemConfiguration.getAccountLvBg(bean.getDetail().getRankID(), mContext));
                viewCount_number.setText(bean.getDetail().getViewCount());
                if (bean.getDetail().getIsFavoriteMember().equals("0")) {
                    focus_persion_image.setImageResource(R.drawable.focus_nor_new);
                } else {
                    focus_persion_image.setImageResource(R.drawable.focus_press);
                }
                // jokeType selects the media block: "1" shows the picture grid, "2" the video
                // frame, "3" the voice frame, and anything else leaves only the text. Each branch
                // also sets the matching watermark.
                if (bean.getDetail().getJokeType().equals("1")) {
                    content_img_gridview.setVisibility(View.VISIBLE);
                    smile_video_frame.setVisibility(View.GONE);
                    setGridViewImg(bean.getDetail().getPictureUrl(), position, content_img_gridview);
                    watermark_img.setVisibility(View.VISIBLE);
                    watermark_video.setVisibility(View.GONE);
                } else if (bean.getDetail().getJokeType().equals("2")) {
                    // The video branch moves focus to the comment input and strips focusability
                    // from the VideoView, so the input keeps focus rather than the video.
                    editText.requestFocus();
                    editText.setFocusableInTouchMode(true);
                    content_img_gridview.setVisibility(View.GONE);
                    smile_video_frame.setVisibility(View.VISIBLE);
                    setVideoViewController(content_video, video_cut_img, smile_video_frame, video_play_img, progressbar, position, bean);
                    watermark_img.setVisibility(View.GONE);
                    watermark_video.setVisibility(View.VISIBLE);
                    content_video.setFocusable(false);
                    content_video.setFocusableInTouchMode(false);
                    content_video.clearFocus();
                } else if (bean.getDetail().getJokeType().equals("3")) {
                    // For voice posts, the grid, the video frame, both watermarks and the loading
                    // spinner are hidden, and only the voice frame remains.
                    setVoiceController(bean, voice_photo_bg, time_txt, time_txt, playing_but, position);
                    smile_voice_frame.setVisibility(View.VISIBLE);
                    content_img_gridview.setVisibility(View.GONE);
                    smile_video_frame.setVisibility(View.GONE);
                    watermark_img.setVisibility(View.GONE);
                    watermark_video.setVisibility(View.GONE);
                    progressbar.setVisibility(View.GONE);
                } else {
                    // Text-only posts hide every media block and both watermarks.
                    content_img_gridview.setVisibility(View.GONE);
                    smile_video_frame.setVisibility(View.GONE);
                    watermark_img.setVisibility(View.GONE);
                    watermark_video.setVisibility(View.GONE);
                }
                //头像点击
                setIconImgClick(member_icon_img, bean.getCreatedBy());
                //底部按钮点击
                setBottomController(smile_img, smile_no_img, collection_img, share_img, bean, position, smile_number, smile_no_number, like_number, share_number);
                //底部按钮所在布局点击
                setBottomControllerLayout(smile_img, smile_no_img, smile_img_layout, smile_no_img_layout, comment_layout, collection_img_layout, share_img_img_layout, smile_number, smile_no_number, collection_img, like_number, share_number, bean, position);
                //关注点击
                setFocusController(bean, focus_persion_image, position);
                //缘分雷达点击
                setFateController(bean, fate_layout);
                //赠送礼物点击
                setGiftController(bean, gift_image, position);
            }
        } else {
            // Comment rows map adapter position p to list element p - 1. For example, row 1 shows
            // the first comment. Tapping the avatar opens the profile for that comment's smile id.
            rowView = LinearLayout.inflate(mContext, R.layout.item_comment_list, null);
            ImageView comment_member_icon_img = (ImageView) rowView.findViewById(R.id.comment_member_icon_img);
            TextView comment_member_nickname = (TextView) rowView.findViewById(R.id.comment_member_nickname);
            TextView comment_member_content = (TextView) rowView.findViewById(R.id.comment_member_content);
            comment_member_content.setText(list.get(position - 1).getContent());
            ImageLoader.getInstance().displayImage(list.get(position - 1).getSmallPhotoUrl(), comment_member_icon_img, optionsIcon, animateFirstListener);
            comment_member_nickname.setText(list.get(position - 1).getNickname());
            setIconImgClick(comment_member_icon_img, list.get(position - 1).getSmileID());
        }
        // Runs after every row, header or comment, so each bind hands focus back to the comment
        // input.
        editText.requestFocus();
        editText.setFocusableInTouchMode(true);
        return rowView;
    }

    /**
     * Takes the first FileInfo of videoUrl when that list is non-null, otherwise the first of
     * soundUrl, so the chosen list must have at least one element. The duration string is parsed
     * as seconds, for example "75.4" shows as 1:15; a non-numeric value throws
     * NumberFormatException.
     */
    private void setVoiceController(CollectionJokeBean bean, ImageView voice_photo_bg, final TextView time_txt, TextView timeLabel, final Button playing_but, final int position) {
        FileInfo fileInfo;
        if (bean.getDetail().getVideoUrl()!=null){
            fileInfo = bean.getDetail().getVideoUrl().get(0);
        }else{
            fileInfo = bean.getDetail().getSoundUrl().get(0);
        }
        ImageLoader.getInstance().displayImage(fileInfo.getThumbnailImagePath(), voice_photo_bg, optionsIcon, animateFirstListener);
        if (fileInfo.getDuration() != null) {
            time_txt.setText(getShowTime(Float.parseFloat(fileInfo.getDuration())));
        }
        final FileInfo info = fileInfo;
        playing_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same row as the last click: if nothing is playing or prepared (playState false),
                // any old player is released and a new one started; otherwise the click toggles
                // pause and resume.
                if (playPositionForVoice == position) {
                    play_time_txt = time_txt;
                    play_playing_but = playing_but;
                    if (!playState) {
                        if (mediaPlayer != null) {
                            mediaPlayer.release();
                        }
                        playVoice(info, playing_but, time_txt);
                    } else {
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.pause();
                            playing_but.setBackgroundResource(R.drawable.but_voice_playing);
                        } else {
                            // updateThread stops rescheduling itself once the player is not
                            // playing, so resuming must post it again to restart the progress
                            // updates.
                            handler.post(updateThread);
                            mediaPlayer.start();
                            playing_but.setBackgroundResource(R.drawable.playing_pause);
                        }
                    }
                } else {
                    // A click on a different row first releases the previous player and resets the
                    // previous row's button before this row takes over the shared fields.
                    if (mediaPlayer != null) {
                        // The previous row's label goes back to its total length (recodeTime still
                        // holds that clip's duration), and its button goes back to the play icon.
                        play_time_txt.setText(getShowTime(recodeTime));
                        play_playing_but.setBackgroundResource(R.drawable.but_voice_playing);
                        mediaPlayer.release();
                    }
                    play_time_txt = time_txt;
                    play_playing_but = playing_but;
                    // Cleared so that the new player's prepared callback is what marks playback as
                    // active.
                    playState = false;
                    playVoice(info, playing_but, time_txt);
                }
                // Recorded after either branch, so the next click on this row takes the
                // pause/resume path.
                playPositionForVoice = position;
            }
        });
    }

    /** A new player for the row's clip, started once prepared; its end puts the row's button and time back. */
    private void playVoice(final FileInfo info, final Button playing_but, final TextView time_txt) {
        // prepareAsync lets the source load without blocking the UI thread. If setting the source
        // fails, the exception is only printed, the button keeps its icon, and the new unprepared
        // player stays in the field.
        mediaPlayer = new MediaPlayer();
        try {
            String url = info.getSourceFilePath();
            mediaPlayer.setDataSource(url);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // getDuration is in milliseconds and is integer-divided before being stored,
                    // so 65432 ms becomes 65.0 and fractions of a second are dropped.
                    recodeTime = mp.getDuration() / 1000;
                    mp.start();
                    playState = true;
                    playing_but.setBackgroundResource(R.drawable.playing_pause);
                    handler.post(updateThread);
                }
            });
            mediaPlayer.prepareAsync();
            // The completion callback resets the row only while playState is true, restoring the
            // play icon and the total length. It writes to the views captured for this clip, not
            // the shared fields.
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
    }


    /**
     * Every 200 ms while the player is playing, writes "total/elapsed" into the current voice row.
     * Elapsed seconds are position × recodeTime ÷ duration: 30000 ms × 65 ÷ 65432 ≈ 29.8, shown as
     * "1:05/0:29". When the player is not playing, or is null, the loop stops.
     */
    Runnable updateThread = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    play_time_txt.setText(getShowTime(recodeTime) + "/" + getShowTime(mediaPlayer.getCurrentPosition() * recodeTime / mediaPlayer.getDuration()));
                    System.out.println("mediaPlayer.getCurrentPosition():" + (int) (mediaPlayer.getCurrentPosition() * recodeTime / mediaPlayer.getDuration()));
                    handler.postDelayed(updateThread, 200);
                }
            }
        }
    };

    /**
     * Splits seconds into whole minutes and remaining whole seconds, each truncated. Seconds are
     * zero-padded and minutes are not: 75.4 gives "1:15", 65 gives "1:05", 3600 gives "60:00".
     */
    protected String getShowTime(float totalSeconds) {
        String time;
        int minute = (int) (totalSeconds / 60);
        int second = (int) (totalSeconds % 60);
        if (second < 10) {
            time = minute + ":" + "0" + second;
        } else {
            time = minute + ":" + second;
        }
        return time;
    }


    /**
     * Opens WelfareReSalute with the author's nickname, the creator id and a fixed page address.
     * Unlike the follow and fate taps, there is no login check first.
     */
    private void setGiftController(CollectionJokeBean bean, ImageView gift_image, int position) {
        gift_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, WelfareReSalute.class);
                intent.putExtra("nickName", bean.getDetail().getNickname());
                intent.putExtra("smileID", bean.getDetail().getCreatedBy());
                intent.putExtra("url","https://www.app.example/kkbpage/kffl/#/goodsList/virtual/100");
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Opens FateRaderActivity for the post's creator, tagged with "single", only when
     * SharepreferenceUtil.checkLogin returns true.
     */
    private void setFateController(CollectionJokeBean bean, LinearLayout fate_layout) {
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
     * Follow requests use source type "0". A follow sends the creator id, and an unfollow sends
     * the stored isFavoriteMember value as the favourite id. The count view is null here, which
     * works because the handler's arg2 == 0 branches read only the first array element.
     */
    private void setFocusController(CollectionJokeBean bean, ImageView focus_persion_image, int position) {
        focus_persion_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharepreferenceUtil.checkLogin(mContext)) {
                    String token = SharepreferenceUtil.getUserAccessToken(mContext);
                    if (bean.getDetail().getIsFavoriteMember().equals("0")) {
                        getMemberFavoritesAdd(position, token, "0", bean.getDetail().getCreatedBy(), focus_persion_image, null);
                    } else {
                        getMemberFavoritesDelete(position, token, "0", bean.getDetail().getIsFavoriteMember(), focus_persion_image, null);
                    }
                }
            }
        });
    }

    /**
     * Column count follows the number of pictures: 1 gives 1 column, 2 gives 2, and any other
     * count, including 0 or 3 and more, gives 3.
     */
    private void setGridViewImg(final List<FileInfo> pictureUrl, final int position, MyGridView content_img_gridview) {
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
        // The click's own position parameter shadows the row position, so the pager opens at the
        // tapped picture. The list is cast to Serializable and must be a serializable List
        // implementation.
        content_img_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, ImagePagerFragmentForIndex.class);
                intent.putExtra("infoList", (Serializable) pictureUrl);
                intent.putExtra("position", position);
                mContext.startActivity(intent);
            }
        });
    }

    private void setGifResource(GifImageView content_gif_img, int position, CollectionJokeBean bean) {
        String path = bean.getDetail().getPictureUrl().get(0).getSourceFilePath();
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
     * Reads the file's pixel height and width and lets PurePicture turn them into a display height
     * for this context.
     */
    public int getImageViewHight(String filePath) {
        int hight = PurePicture.getImgFileHight(filePath);
        int width = PurePicture.getImgFileWidth(filePath);
        int viewHight = PurePicture.getImgViewHight(width, hight, mContext);
        return viewHight;
    }

    /**
     * Attaches the same actions as setBottomController to the layouts around each icon, so a tap
     * anywhere in a button's area behaves like a tap on its icon.
     */
    private void setBottomControllerLayout(ImageView smile_img, ImageView smile_no_img, LinearLayout smile_img_layout, LinearLayout smile_no_img_layout, LinearLayout comment_layout, LinearLayout collection_img_layout, LinearLayout share_img_img_layout, final TextView smile_number, final TextView smile_no_number, final ImageView collection_img, final TextView like_number, final TextView share_number, final CollectionJokeBean bean, final int position) {
        smile_img_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharepreferenceUtil.checkLogin(mContext)) {
                    // A reaction is sent only while isLove is "0". After a successful like or
                    // dislike, the handler sets it to "1" or "2", so later taps do nothing.
                    if (bean.getDetail().getIsLove().equals("0")) {
                        getJokePraise(position, "1", smile_number, smile_img);
                    }
                }
            }
        });
        smile_no_img_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharepreferenceUtil.checkLogin(mContext)) {
                    if (bean.getDetail().getIsLove().equals("0")) {
                        getJokePraise(position, "2", smile_no_number, smile_no_img);
                    }
                }
            }
        });
        collection_img_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharepreferenceUtil.checkLogin(mContext)) {
                    String token = SharepreferenceUtil.getUserAccessToken(mContext);
                    // A "0" flag adds the post to favourites by joke id with source type "1";
                    // otherwise the stored flag value is sent as the favourite id to remove it.
                    if (bean.getDetail().getIsFavorite().equals("0")) {
                        String jokeID = bean.getDetail().getJokeID();
                        getMemberFavoritesAdd(position, token, "1", jokeID, collection_img, like_number);
                    } else {
                        getMemberFavoritesDelete(position, token, "1", bean.getDetail().getIsFavorite(), collection_img, like_number);
                    }
                }
            }
        });
        share_img_img_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shared image depends on the post type: the first picture's source, the video
                // thumbnail plus the video source, the voice thumbnail, or an empty string for
                // text posts. Each call passes this adapter so success can update the count.
                if (bean.getDetail().getJokeType().equals("1")) {
                    ShareUtil.getShare(mContext, bean.getDetail().getContent(), bean.getDetail().getPictureUrl().get(0).getSourceFilePath(), bean.getDetail().getJokeID(), "0", share_number, position, CollectionLoveDetailAdapter.this);
                } else if (bean.getDetail().getJokeType().equals("2")) {
                    ShareUtil.getShare(mContext, bean.getDetail().getContent(), bean.getDetail().getVideoUrl().get(0).getThumbnailImagePath(),
                            bean.getDetail().getVideoUrl().get(0).getSourceFilePath(), bean.getDetail().getJokeID(), "0", share_number, position, CollectionLoveDetailAdapter.this);
                } else if (bean.getDetail().getJokeType().equals("3")) {
                    ShareUtil.getShare(mContext, bean.getDetail().getContent(), bean.getDetail().getSoundUrl().get(0).getThumbnailImagePath(), bean.getDetail().getJokeID(), "0", share_number, position, CollectionLoveDetailAdapter.this);
                } else {
                    ShareUtil.getShare(mContext, bean.getDetail().getContent(), "", bean.getDetail().getJokeID(), "0", share_number, position, CollectionLoveDetailAdapter.this);
                }
            }
        });
    }

    /**
     * Opens PersionActivityNew for the given smile id. It is used both for the post's author and
     * for each commenter, with no login check.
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
     * Handles taps on the icons themselves. The like/dislike, favourite and share logic is
     * identical to setBottomControllerLayout, so changes must be made in both methods.
     */
    private void setBottomController(ImageView smile_img, ImageView smile_no_img, ImageView collection_img, ImageView share_img, final CollectionJokeBean bean, final int position, final TextView smile_number, final TextView smile_no_number, final TextView like_number, final TextView share_number) {
        smile_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharepreferenceUtil.checkLogin(mContext)) {
                    if (bean.getDetail().getIsLove().equals("0")) {
                        getJokePraise(position, "1", smile_number, smile_img);
                    }
                }
            }
        });
        smile_no_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharepreferenceUtil.checkLogin(mContext)) {
                    if (bean.getDetail().getIsLove().equals("0")) {
                        getJokePraise(position, "2", smile_no_number, smile_no_img);
                    }
                }
            }
        });
        collection_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharepreferenceUtil.checkLogin(mContext)) {
                    String token = SharepreferenceUtil.getUserAccessToken(mContext);
                    if (bean.getDetail().getIsFavorite().equals("0")) {
                        String jokeID = bean.getDetail().getJokeID();
                        getMemberFavoritesAdd(position, token, "1", jokeID, collection_img, like_number);
                    } else {
                        getMemberFavoritesDelete(position, token, "1", bean.getDetail().getIsFavorite(), collection_img, like_number);
                    }
                }
            }
        });
        share_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.getDetail().getJokeType().equals("1")) {
                    ShareUtil.getShare(mContext, bean.getDetail().getContent(), bean.getDetail().getPictureUrl().get(0).getSourceFilePath(), bean.getDetail().getJokeID(), "0", share_number, position, CollectionLoveDetailAdapter.this);
                } else if (bean.getDetail().getJokeType().equals("2")) {
                    ShareUtil.getShare(mContext, bean.getDetail().getContent(), bean.getDetail().getVideoUrl().get(0).getThumbnailImagePath(),
                            bean.getDetail().getVideoUrl().get(0).getSourceFilePath(), bean.getDetail().getJokeID(), "0", share_number, position, CollectionLoveDetailAdapter.this);
                } else if (bean.getDetail().getJokeType().equals("3")) {
                    ShareUtil.getShare(mContext, bean.getDetail().getContent(), bean.getDetail().getSoundUrl().get(0).getThumbnailImagePath(), bean.getDetail().getJokeID(), "0", share_number, position, CollectionLoveDetailAdapter.this);
                } else {
                    ShareUtil.getShare(mContext, bean.getDetail().getContent(), "", bean.getDetail().getJokeID(), "0", share_number, position, CollectionLoveDetailAdapter.this);
                }
            }
        });
    }

    /**
     * Packs the favourite icon and count label into an array in that order. HttpUtilNew receives
     * it together with the handler and position, and the handler reads it back from msg.obj.
     */
    public void getMemberFavoritesAdd(int position, String token, String sourceType, String jokeID, ImageView collection_img, TextView like_number) {
        Object[] object = new Object[]{collection_img, like_number};
        HttpUtilNew.getInstents(mContext).getMemberFavoritesAdd(mContext, token, sourceType, jokeID, handler, object, position);
    }

    /**
     * Same packing as the add request. The id passed here is the value stored in the bean's flag,
     * not a joke or member id.
     */
    public void getMemberFavoritesDelete(int position, String token, String sourceType, String favoriteID, ImageView collection_img, TextView like_number) {
        Object[] object = new Object[]{collection_img, like_number};
        HttpUtilNew.getInstents(mContext).getMemberFavoritesDelete(mContext, token, sourceType, favoriteID, handler, object, position);
    }

    /**
     * Created with the no-argument constructor, it is bound to the Looper of the thread that
     * builds the adapter, so the adapter must be created on a thread with a Looper for the widget
     * updates to run there.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle;
            switch (msg.what) {
                // For praise results, msg.obj holds the count label first and the icon second,
                // which is the reverse of the favourite arrays.
                case HttpUtilNew.JOKE_PRAISE:
                    Bundle bundle_joke_praise = msg.getData();
                    if (bundle_joke_praise != null) {
                        BaseBean basebean = (BaseBean) bundle_joke_praise.getSerializable("bean");
                        String praiseType = bundle_joke_praise.getString("praiseType");
                        if (basebean.success.equals("true")) {
                            Object[] object = (Object[]) msg.obj;
                            TextView number = (TextView) object[0];
                            ImageView smile_img = (ImageView) object[1];
                            // A like adds one to loveCount, for example "12" becomes "13", marks
                            // isLove "1" and highlights the icon. A dislike adds one to badCount
                            // and marks both isPraise and isLove "2".
                            if (praiseType.equals("1")) {
                                bean.getDetail().setLoveCount(String.valueOf(Integer.parseInt(bean.getDetail().getLoveCount()) + 1));
                                bean.getDetail().setIsLove("1");//设置点赞
                                number.setText(bean.getDetail().getLoveCount());
                                smile_img.setImageResource(R.drawable.love_press);
                            } else if (praiseType.equals("2")) {
                                bean.getDetail().setBadCount(String.valueOf(Integer.parseInt(bean.getDetail().getBadCount()) + 1));
                                bean.getDetail().setIsPraise("2");//设置点不赞
                                bean.getDetail().setIsLove("2");
                                number.setText(bean.getDetail().getBadCount());
                                smile_img.setImageResource(R.drawable.smile_no_pre);
                            }
                        } else {
                            T.showShort(mContext, basebean.getErrorMessage());
                        }
                    }
                    break;
                case HttpUtilNew.MEMBER_FAVORITES_ADD:
                    bundle = msg.getData();
                    if (bundle != null) {
                        // An arg2 of 0 means a follow; any other value means a favourite.
                        if (msg.arg2 == 0) {
                            BaseDataBean basebean = (BaseDataBean) bundle.getSerializable("bean");
                            if (basebean.success.equals("true")) {
                                ImageView focus_persion_image = (ImageView) ((Object[]) msg.obj)[0];
                                focus_persion_image.setImageResource(R.drawable.focus_press);
                                // The data returned by the server is stored as isFavoriteMember;
                                // setFocusController later sends that value as the id to unfollow.
                                bean.getDetail().setIsFavoriteMember(basebean.getData());
                                T.showShort(mContext, "添加关注成功");
                            } else {
                                if (basebean != null) {
                                    T.showShort(mContext, basebean.getErrorMessage());
                                }
                            }
                        } else {
                            BaseDataBean basebean = (BaseDataBean) bundle.getSerializable("bean");
                            if (basebean.success.equals("true")) {
                                Object[] object = (Object[]) msg.obj;
                                ImageView collection_img = (ImageView) object[0];
                                TextView like_number = (TextView) object[1];
                                // A successful favourite adds one to the count and stores the
                                // returned id in isFavorite, which is the value a later removal
                                // sends.
                                bean.getDetail().setFavoriteCount(String.valueOf(Integer.parseInt(bean.getDetail().getFavoriteCount()) + 1));
                                like_number.setText(bean.getDetail().getFavoriteCount());
                                collection_img.setImageResource(R.drawable.collection_pre);
                                bean.getDetail().setIsFavorite(basebean.getData());
                                T.showShort(mContext, "添加喜欢成功");
                            } else {
                                if (basebean != null) {
                                    T.showShort(mContext, basebean.getErrorMessage());
                                }
                            }
                        }
                    }
                    break;
                case HttpUtilNew.MEMBER_FAVORITES_DELETE:
                    Bundle bundle_del = msg.getData();
                    if (bundle_del != null) {
                        if (msg.arg2 == 0) {
                            BaseBean basebean = (BaseBean) bundle_del.getSerializable("bean");
                            if (basebean.success.equals("true")) {
                                ImageView focus_persion_image = (ImageView) ((Object[]) msg.obj)[0];
                                focus_persion_image.setImageResource(R.drawable.focus_nor_new);
                                // A successful unfollow resets the flag to "0", so the next tap on
                                // the follow icon sends an add again.
                                bean.getDetail().setIsFavoriteMember("0");
                                T.showShort(mContext, "取消关注成功");
                            } else {
                                if (basebean != null) {
                                    T.showShort(mContext, basebean.getErrorMessage());
                                }
                            }
                        } else {
                            BaseBean basebean = (BaseBean) bundle_del.getSerializable("bean");
                            if (basebean.success.equals("true")) {
                                Object[] object = (Object[]) msg.obj;
                                ImageView collection_img = (ImageView) object[0];
                                TextView like_number = (TextView) object[1];
                                // A successful removal subtracts one from the favourite count, for
                                // example "5" becomes "4", and resets isFavorite to "0".
                                bean.getDetail().setFavoriteCount(String.valueOf(Integer.parseInt(bean.getDetail().getFavoriteCount()) - 1));
                                like_number.setText(bean.getDetail().getFavoriteCount());
                                collection_img.setImageResource(R.drawable.collection_nor);
                                bean.getDetail().setIsFavorite("0");
                                T.showShort(mContext, "取消喜欢成功");
                            } else {
                                if (basebean != null) {
                                    T.showShort(mContext, basebean.getErrorMessage());
                                }
                            }
                        }
                    }
                    break;
                // Any request that reports ERROR shows one generic network-error toast, and no
                // state or widget is changed.
                case HttpUtilNew.ERROR:
                    T.showShort(mContext, "网络异常");
                    break;

                default:
                    break;
            }
        }

    };


    /**
     * Reads the access token at call time and sends the joke id and praise type ("1" like, "2"
     * dislike). The count label and icon travel with the request and come back in msg.obj for the
     * handler to update.
     */
    public void getJokePraise(int position, String praiseType, TextView number, ImageView smile_img) {
        String jokeID = bean.getDetail().getJokeID();
        String token = SharepreferenceUtil.getUserAccessToken(mContext);
        HttpUtilNew.getInstents(mContext).getJoikesLoveAdd(mContext, token, jokeID, praiseType, position, number, smile_img, handler);
    }

    /**
     * Attaches a hidden MediaController, so no stock controls appear. The thumbnail, frame and
     * video all get the height that the first video FileInfo computes for the screen width,
     * keeping the three views the same size.
     */
    private void setVideoViewController(VideoView content_video, ImageView video_cut_img, RelativeLayout smile_video_frame, final ImageView video_play_img, final ProgressBar progressbar, final int position, final CollectionJokeBean bean) {
        MediaController mediaco = new MediaController(mContext);
        mediaco.setMediaPlayer(content_video);
        mMediaCtrl = new MediaController(mContext, false);
        mMediaCtrl.setAnchorView(content_video);
        mMediaCtrl.setMediaPlayer(content_video);
        mMediaCtrl.setVisibility(View.INVISIBLE);
        content_video.setMediaController(mMediaCtrl);
        int width = ((Activity) mContext).getWindowManager().getDefaultDisplay().getWidth();
        ViewGroup.LayoutParams layoutParam = video_cut_img.getLayoutParams();
        layoutParam.height = bean.getDetail().getVideoUrl().get(0).getHeight(width);
        video_cut_img.setLayoutParams(layoutParam);

        ViewGroup.LayoutParams layoutParamFrame = smile_video_frame.getLayoutParams();
        layoutParamFrame.height = bean.getDetail().getVideoUrl().get(0).getHeight(width);
        smile_video_frame.setLayoutParams(layoutParamFrame);

        ViewGroup.LayoutParams layoutParamVideo = content_video.getLayoutParams();
        layoutParamVideo.height = bean.getDetail().getVideoUrl().get(0).getHeight(width);
        content_video.setLayoutParams(layoutParamVideo);

        ImageLoader.getInstance().displayImage(bean.getDetail().getVideoUrl().get(0).getThumbnailImagePath(), video_cut_img, optionsImage, animateFirstListener);
        video_play_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The source is set only on tap, so loading starts then. The spinner shows until
                // prepared, and any earlier position is rewound to 0. The views and position are
                // recorded for the host before start.
                content_video.setVideoPath(bean.getDetail().getVideoUrl().get(0).getSourceFilePath());
                progressbar.setVisibility(View.VISIBLE);
                if (content_video.getCurrentPosition() != 0) {
                    content_video.seekTo(0);
                }
                currentIndex = position;
                playing_content_video = content_video;
                playing_cut_img = video_cut_img;
                playing_play_img = video_play_img;
                video_play_img.setVisibility(View.GONE);
                content_video.start();
            }
        });
        // Any finger lift stops playback and restores the play button and thumbnail. Returning
        // true consumes every touch on the video, so its hidden controller never handles taps.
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
        // At the end of a clip, the video rewinds, the thumbnail and play button return, and both
        // playing flags reset.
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
        // Once the stream is ready, the spinner and thumbnail are hidden so the video shows, and
        // isPlaying becomes true.
        content_video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                progressbar.setVisibility(View.GONE);
                video_cut_img.setVisibility(View.GONE);
                isPlaying = true;
            }
        });
    }

    /**
     * Lets the host read which row's video is playing; -1 means none.
     */
    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * Lets the host overwrite the recorded playing row, for example with -1 after it stops the
     * video itself.
     */
    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    /**
     * Reports the flag set by the prepared, touch-up and completion callbacks.
     */
    public boolean isPlaying() {
        return isPlaying;
    }


    /**
     * Lets the host correct the playing flag after it stops or resumes the video itself.
     */
    public void setPlaying(boolean isPlaying) {
        this.isPlaying = isPlaying;
    }

    /**
     * Null until a play button is tapped; afterwards it holds the last video that was started,
     * even after that playback ends.
     */
    public VideoView getPlaying_content_video() {
        return playing_content_video;
    }


    /**
     * Thumbnail of the last video started, for the host to show again when it stops playback.
     */
    public ImageView getPlaying_cut_img() {
        return playing_cut_img;
    }


    /**
     * Play button of the last video started, for the host to show again when it stops playback.
     */
    public ImageView getPlaying_play_img() {
        return playing_play_img;
    }


    /**
     * Called by ShareUtil after a share. It adds one to the bean's share count, for example "7"
     * becomes "8", and shows it in the passed label; id and position are not used here.
     */
    @Override
    public void success(String id, TextView share_number, int position) {
        bean.getDetail().setShareCount(String.valueOf(Integer.parseInt(bean.getDetail().getShareCount()) + 1));
        share_number.setText(bean.getDetail().getShareCount());
    }

    /**
     * The URI list is static and synchronized, so all adapters share it and it is safe for
     * concurrent loader callbacks. It grows by one entry per new URI and is never cleared.
     */
    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {
        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());
        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // A failed load with no bitmap does nothing. Otherwise the image fades in over 500 ms
            // only the first time its URI completes, and later loads of the same URI appear at
            // once.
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
