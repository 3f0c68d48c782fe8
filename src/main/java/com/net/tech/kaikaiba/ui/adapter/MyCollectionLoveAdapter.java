/*
 * Binds a list of saved joke entries to list rows. Each row shows the author, a collapsible text,
 * media chosen by joke type ("1" image grid, "2" inline video, "3" voice clip, anything else text
 * only) and buttons for love, dislike, comment, favourite, share, follow, gift and fate. Most
 * buttons start requests through HttpUtilNew, passing the row position and the widgets to update.
 * The replies come back as messages to this adapter's handler, which updates the entry in
 * jokeBeanList and those widgets. Removing a favourite also drops the entry and refreshes the
 * list. At most one row plays video and one plays voice at a time, tracked by shared fields that
 * each bind and tap compare against the row's position and views.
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
import com.net.tech.kaikaiba.bean.CollectionJokeBean;
import com.net.tech.kaikaiba.bean.FileInfo;
import com.net.tech.kaikaiba.callbackinterface.ShareSuccessCallBack;
import com.net.tech.kaikaiba.callbackinterface.TextUpDownCallBack;
import com.net.tech.kaikaiba.db.JokePraiseDao;
import com.net.tech.kaikaiba.http.HttpUtilNew;
import com.net.tech.kaikaiba.myview.CollapsibleTextView;
import com.net.tech.kaikaiba.myview.MyGridView;
import com.net.tech.kaikaiba.ui.FateRaderActivity;
import com.net.tech.kaikaiba.ui.ImagePagerFragmentForIndex;
import com.net.tech.kaikaiba.ui.MyCollectionLoveDetialActivity;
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
 * ShareUtil reports a finished share to this adapter through success, and each CollapsibleTextView
 * reports its expanded or collapsed state through getBack; both callbacks index jokeBeanList by
 * the row position they are given.
 */
public class MyCollectionLoveAdapter extends BaseAdapter implements ShareSuccessCallBack, TextUpDownCallBack {
    private Context mContext;
    /**
     * Kept as the caller's list, not a copy, so count and flag updates and the removal in the
     * favourite-delete reply change the caller's data too.
     */
    private List<CollectionJokeBean> jokeBeanList;
    private LayoutInflater inflater;
    private DisplayImageOptions optionsIcon;
    private DisplayImageOptions optionsImage;
    /**
     * One listener is shared by every avatar load, so its first-display record spans all rows.
     */
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    private int playPosition = -1;
    private boolean isPaused = false;
    private boolean isPlaying = false;
    /**
     * Position of the row whose video was last started, or -1 when none is playing; getView and
     * setVideoViewController use it to decide whether a row must show its play overlay and
     * thumbnail.
     */
    private int currentIndex = -1;
    private VideoView mVideoView;
    /**
     * Replaced each time a video row is bound, so it holds the controller of the most recently
     * bound video row.
     */
    private MediaController mMediaCtrl;
    /**
     * Position of the row whose voice button was tapped last, -1 before any tap; a tap on the same
     * position toggles that row's player instead of making a new one.
     */
    private int playPositionForVoice = -1;
    /**
     * The one player for voice clips across all rows; a new one is built for each fresh playback
     * and the old one is released first.
     */
    private MediaPlayer mediaPlayer;
    private AudioRecorder audioRecorder;
    /**
     * The VideoView that was last started; compared by identity against a recycled row's VideoView
     * to spot a row that is still playing an earlier item.
     */
    private VideoView playing_content_video;
    /**
     * With play_time_txt, the widgets of the row that owns mediaPlayer, so another row's tap can
     * reset them and updateThread knows where to write progress.
     */
    private Button play_playing_but;
    private ImageView playing_cut_img;
    private ImageView playing_play_img;
    private TextView play_time_txt;

    /**
     * The list may be null, in which case getCount reports zero rows; the Context is used both for
     * Activity launches and, in setVideoViewController, as an Activity.
     */
    public MyCollectionLoveAdapter(Context context, List<CollectionJokeBean> jokeBeanList) {
        this.mContext = context;
        this.jokeBeanList = jokeBeanList;
        inflater = LayoutInflater.from(mContext);
        this.jokeBeanList = jokeBeanList;
        // Avatar options: icon_default_img appears while loading, for an empty URI and on failure;
        // RGB_565 plus IN_SAMPLE_INT decoding lowers bitmap memory, and results are cached in
        // memory and on disk.
        optionsIcon = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.icon_default_img)
                .showImageForEmptyUri(R.drawable.icon_default_img).showImageOnFail(R.drawable.icon_default_img)
                .bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true).build();
        // Same settings for content images such as video and voice thumbnails, with default_img as
        // the placeholder.
        optionsImage = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_img)
                .showImageForEmptyUri(R.drawable.default_img).showImageOnFail(R.drawable.default_img)
                .bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true).build();
        JokePraiseDao.init(mContext);
    }

    @Override
    public int getCount() {
        return jokeBeanList != null ? jokeBeanList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the bean; code that needs the entry reads jokeBeanList
        // directly.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        // Views are looked up only when a row view is first inflated; the holder is stored as the
        // tag so recycled rows skip findViewById.
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_collection_joke_list, parent, false);
            mHolder.member_icon_img = (ImageView) convertView.findViewById(R.id.member_icon_img);
            mHolder.member_nickname = (TextView) convertView.findViewById(R.id.member_nickname);
            mHolder.member_release_time = (TextView) convertView.findViewById(R.id.member_release_time);
            mHolder.member_release_time_layout = (LinearLayout) convertView.findViewById(R.id.member_release_time_layout);
            mHolder.smile_number = (TextView) convertView.findViewById(R.id.smile_number);
            mHolder.smile_no_number = (TextView) convertView.findViewById(R.id.smile_no_number);
            mHolder.comment_number = (TextView) convertView.findViewById(R.id.comment_number);
            mHolder.like_number = (TextView) convertView.findViewById(R.id.like_number);
            mHolder.share_number = (TextView) convertView.findViewById(R.id.share_number);
            mHolder.smile_img = (ImageView) convertView.findViewById(R.id.smile_img);
            mHolder.smile_no_img = (ImageView) convertView.findViewById(R.id.smile_no_img);
            mHolder.comment_img = (ImageView) convertView.findViewById(R.id.comment_img);
            mHolder.collection_img = (ImageView) convertView.findViewById(R.id.collection_img);
            mHolder.share_img = (ImageView) convertView.findViewById(R.id.share_img);
            mHolder.content_video = (VideoView) convertView.findViewById(R.id.content_video);
            mHolder.smile_video_frame = (RelativeLayout) convertView.findViewById(R.id.smile_video_frame);
            mHolder.video_cut_img = (ImageView) convertView.findViewById(R.id.video_cut_img);
            mHolder.video_play_img = (ImageView) convertView.findViewById(R.id.video_play_img);
            mHolder.progressbar = (ProgressBar) convertView.findViewById(R.id.progressbar);
            mHolder.content_img_gridview = (MyGridView) convertView.findViewById(R.id.content_img_gridview);
            mHolder.item_smile_list_framelayout = (FrameLayout) convertView.findViewById(R.id.item_smile_list_framelayout);
            mHolder.smile_img_layout = (LinearLayout) convertView.findViewById(R.id.smile_img_layout);
            mHolder.smile_no_img_layout = (LinearLayout) convertView.findViewById(R.id.smile_no_img_layout);
            mHolder.comment_layout = (LinearLayout) convertView.findViewById(R.id.comment_layout);
            mHolder.collection_img_layout = (LinearLayout) convertView.findViewById(R.id.collection_img_layout);
            mHolder.share_img_img_layout = (LinearLayout) convertView.findViewById(R.id.share_img_img_layout);
            mHolder.watermark_img = (ImageView) convertView.findViewById(R.id.watermark_img);
            mHolder.watermark_video = (ImageView) convertView.findViewById(R.id.watermark_video);
            mHolder.smile_text_frame = (RelativeLayout) convertView.findViewById(R.id.smile_text_frame);
            mHolder.fate_layout = (LinearLayout) convertView.findViewById(R.id.fate_layout);
            mHolder.smile_voice_frame = (RelativeLayout) convertView.findViewById(R.id.smile_voice_frame);
            mHolder.voice_photo_bg = (ImageView) convertView.findViewById(R.id.voice_photo_bg);
            mHolder.time_txt = (TextView) convertView.findViewById(R.id.time_txt);//播放时间
            mHolder.playing_but = (Button) convertView.findViewById(R.id.playing_but);//播放按钮
            mHolder.viewCount_number = (TextView) convertView.findViewById(R.id.viewCount_number);
            mHolder.gender_img = (ImageView) convertView.findViewById(R.id.gender_img);
            mHolder.gender_layout = (LinearLayout) convertView.findViewById(R.id.gender_layout);
            mHolder.focus_persion_image = (ImageView) convertView.findViewById(R.id.focus_persion_image);
            mHolder.gift_image = (ImageView) convertView.findViewById(R.id.gift_image);
            mHolder.rank_lv = (TextView) convertView.findViewById(R.id.rank_lv);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        // A new CollapsibleTextView replaces whatever the recycled frame held, so text and expand
        // state never carry over from the previous position.
        CollapsibleTextView text = new CollapsibleTextView(mContext);
        ViewGroup.LayoutParams layoutPar = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mHolder.smile_text_frame.removeAllViews();
        mHolder.smile_text_frame.addView(text, layoutPar);
        CollectionJokeBean jokeBean = jokeBeanList.get(position);
        mHolder.member_nickname.setText(jokeBean.getDetail().getNickname());
        ImageLoader.getInstance().displayImage(jokeBean.getDetail().getSmallPhotoUrl(), mHolder.member_icon_img, optionsIcon, animateFirstListener, new ImageLoadingProgressListener() {
            @Override
            public void onProgressUpdate(String imageUri, View view, int current, int total) {
            }
        });
        // The area line is hidden when the area string is empty.
        if (!jokeBean.getDetail().getArea().equals("")) {
            mHolder.member_release_time_layout.setVisibility(View.VISIBLE);
        } else {
            mHolder.member_release_time_layout.setVisibility(View.GONE);
        }
        mHolder.member_release_time.setText(jokeBean.getDetail().getArea());
        // Empty content hides the text view; otherwise the stored mState, the position and this
        // adapter go in so the view can restore and report its expanded state.
        if (jokeBean.getDetail().getContent().equals("")) {
            text.setVisibility(View.GONE);
        } else {
            text.setVisibility(View.VISIBLE);
            text.setDesc(jokeBean.getDetail().getContent(), TextView.BufferType.SPANNABLE, jokeBean.getmState(), position, this);
        }
        // "1" means loved and "2" means disliked; the praise reply writes "2" here after a
        // dislike, so both icons survive a rebind. Any other value shows both icons unpressed.
        if (jokeBean.getDetail().getIsLove().equals("1")) {
            mHolder.smile_img.setImageResource(R.drawable.love_press);
            mHolder.smile_no_img.setImageResource(R.drawable.smile_no_nor);
        } else if (jokeBean.getDetail().getIsLove().equals("2")) {
            mHolder.smile_img.setImageResource(R.drawable.love_nor);
            mHolder.smile_no_img.setImageResource(R.drawable.smile_no_pre);
        } else {
            mHolder.smile_img.setImageResource(R.drawable.love_nor);
            mHolder.smile_no_img.setImageResource(R.drawable.smile_no_nor);
        }
        // "0" means not favourited; any other value is the id the add reply stored, later passed
        // to the delete request.
        if (jokeBean.getDetail().getIsFavorite().equals("0")) {
            mHolder.collection_img.setImageResource(R.drawable.collection_nor);
        } else {
            mHolder.collection_img.setImageResource(R.drawable.collection_pre);
        }
        // Same pattern for following the author: "0" means not followed, anything else is the id
        // used to unfollow.
        if (jokeBean.getDetail().getIsFavoriteMember().equals("0")) {
            mHolder.focus_persion_image.setImageResource(R.drawable.focus_nor_new);
        } else {
            mHolder.focus_persion_image.setImageResource(R.drawable.focus_press);
        }
        // "0" shows the men_persion icon and "1" the femel_persion icon; any other value hides the
        // gender area.
        if (jokeBean.getDetail().getGender().equals("0")) {
            mHolder.gender_img.setImageResource(R.drawable.men_persion);
            mHolder.gender_layout.setVisibility(View.VISIBLE);
        } else if (jokeBean.getDetail().getGender().equals("1")) {
            mHolder.gender_img.setImageResource(R.drawable.femel_persion);
            mHolder.gender_layout.setVisibility(View.VISIBLE);
        } else {
            mHolder.gender_layout.setVisibility(View.GONE);
        }
        // Counts are shown as the strings received; the reply handlers parse them with
        // Integer.parseInt to add or subtract one, so they must hold whole numbers.
        mHolder.smile_number.setText(jokeBean.getDetail().getLoveCount());
        mHolder.smile_no_number.setText(jokeBean.getDetail().getBadCount());
        mHolder.comment_number.setText(jokeBean.getDetail().getCommentsCount());
        mHolder.share_number.setText(jokeBean.getDetail().getShareCount());
        mHolder.like_number.setText(jokeBean.getDetail().getFavoriteCount());
        mHolder.rank_lv.setText("Lv." + jokeBean.getDetail().getRankID());
        // The level badge's background colour comes from SystemConfiguration for the entry's rank.
        mHolder.rank_lv.setBackgroundColor(SystemConfiguration.getAccountLvBg(jokeBean.getDetail().getRankID(), mContext));
        mHolder.viewCount_number.setText(jokeBean.getDetail().getViewCount());
        if (jokeBean.getDetail().getJokeType().equals("1")) {
            mHolder.content_img_gridview.setVisibility(View.VISIBLE);
            mHolder.smile_video_frame.setVisibility(View.GONE);
            mHolder.smile_voice_frame.setVisibility(View.GONE);
            setGridViewImg(jokeBean.getDetail().getPictureUrl(), position, mHolder.content_img_gridview);
            mHolder.watermark_img.setVisibility(View.VISIBLE);
            mHolder.watermark_video.setVisibility(View.GONE);
        } else if (jokeBean.getDetail().getJokeType().equals("2")) {
            mHolder.content_img_gridview.setVisibility(View.GONE);
            mHolder.smile_video_frame.setVisibility(View.VISIBLE);
            mHolder.smile_voice_frame.setVisibility(View.GONE);
            // A video row whose position is not the playing one shows its play button and
            // thumbnail; setVideoViewController then checks the view identity as well.
            if (currentIndex != position) {
                mHolder.video_play_img.setVisibility(View.VISIBLE);
                mHolder.video_cut_img.setVisibility(View.VISIBLE);
            }
            setVideoViewController(mHolder.content_video, mHolder.video_cut_img, mHolder.smile_video_frame, mHolder.video_play_img, mHolder.progressbar, position, jokeBean.getDetail());
            mHolder.watermark_img.setVisibility(View.GONE);
            mHolder.watermark_video.setVisibility(View.VISIBLE);
        } else if (jokeBean.getDetail().getJokeType().equals("3")) {
            // The voice section's play button and time label are bound before the frame becomes
            // visible; the same time_txt view is passed for both label parameters.
            setVoiceController(jokeBean, mHolder.voice_photo_bg, mHolder.time_txt, mHolder.time_txt, mHolder.playing_but, position);
            mHolder.smile_voice_frame.setVisibility(View.VISIBLE);
            mHolder.content_img_gridview.setVisibility(View.GONE);
            mHolder.smile_video_frame.setVisibility(View.GONE);
            mHolder.watermark_img.setVisibility(View.GONE);
            mHolder.watermark_video.setVisibility(View.GONE);
            mHolder.progressbar.setVisibility(View.GONE);
        } else {
            mHolder.content_img_gridview.setVisibility(View.GONE);
            mHolder.smile_video_frame.setVisibility(View.GONE);
            mHolder.smile_voice_frame.setVisibility(View.GONE);
            mHolder.progressbar.setVisibility(View.GONE);
            mHolder.watermark_img.setVisibility(View.GONE);
            mHolder.watermark_video.setVisibility(View.GONE);
        }
        // Love, dislike, comment, favourite and share get the same actions twice: on the icons
        // here and on their enclosing layouts in setBottomControllerLayout.
        setBottomController(mHolder.smile_img, mHolder.smile_no_img, mHolder.comment_img, mHolder.collection_img, mHolder.share_img, jokeBean.getDetail(), position, mHolder.smile_number, mHolder.smile_no_number, mHolder.like_number, mHolder.share_number);
        setFrameLayoutClick(mHolder.item_smile_list_framelayout, jokeBean.getDetail(), position);
        setIconImgClick(mHolder.member_icon_img, jokeBean.getDetail().getCreatedBy());
        setBottomControllerLayout(mHolder.smile_img, mHolder.smile_no_img, mHolder.smile_img_layout, mHolder.smile_no_img_layout, mHolder.comment_layout, mHolder.collection_img_layout, mHolder.share_img_img_layout, mHolder.smile_number, mHolder.smile_no_number, mHolder.collection_img, mHolder.like_number, mHolder.share_number, jokeBean.getDetail(), position);
        setFocusController(jokeBean, mHolder.focus_persion_image, position);
        setGiftController(jokeBean, mHolder.gift_image, position);
        setFateController(jokeBean, mHolder.fate_layout);
        return convertView;
    }

    /**
     * The column count follows the picture count: 1 gives one column, 2 gives two, any other count
     * (including 0) gives three. For example, 5 pictures lay out as three columns over two rows.
     */
    private void setGridViewImg(List<FileInfo> pictureUrl, final int jokePosition, MyGridView content_img_gridview) {
        if (pictureUrl.size() == 1) {
            content_img_gridview.setNumColumns(1);
        } else if (pictureUrl.size() == 2) {
            content_img_gridview.setNumColumns(2);
        } else {
            content_img_gridview.setNumColumns(3);
        }
        // Three pixels of spacing between cells in both directions.
        content_img_gridview.setVerticalSpacing(3);
        content_img_gridview.setHorizontalSpacing(3);
        ImageGridAdapter adapter = new ImageGridAdapter(mContext, pictureUrl);
        content_img_gridview.setAdapter(adapter);
        // A tapped cell opens the image pager with the whole picture list, the tapped index and
        // the joke id. The id is read from jokeBeanList at tap time using the bound position.
        content_img_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, ImagePagerFragmentForIndex.class);
                intent.putExtra("infoList", (Serializable) pictureUrl);
                intent.putExtra("position", position);
                intent.putExtra("jokeid", jokeBeanList.get(jokePosition).getDetail().getJokeID());
                mContext.startActivity(intent);
            }
        });

    }

    /**
     * Binds a voice row: picks the first file from the video list when that list exists, otherwise
     * from the sound list, so the chosen list must have at least one element. Shows its thumbnail
     * and duration, then wires the play button to the shared player.
     */
    private void setVoiceController(final CollectionJokeBean bean, ImageView voice_photo_bg, final TextView time_txt, TextView timeLabel, final Button playing_but, final int position) {
        FileInfo info = null;
        if (bean.getDetail().getVideoUrl() != null) {
            info = bean.getDetail().getVideoUrl().get(0);
        } else {
            info = bean.getDetail().getSoundUrl().get(0);
        }
        String img = info.getThumbnailImagePath();
        ImageLoader.getInstance().displayImage(img, voice_photo_bg, optionsIcon, animateFirstListener);
        // The duration text is set only when a duration is present.
        if (info.getDuration() == null) {
        } else {
            if (info.getDuration() == null) {
            } else {
                time_txt.setText(info.getDuration());
            }
        }

        // The chosen file is copied into a final local so the click listener can capture it.
        final FileInfo fInfo = info;
        playing_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A second tap on the same row toggles that row's player. A tap on another row
                // releases the previous player and starts a fresh one for this row.
                if (playPositionForVoice == position) {
                    play_time_txt = time_txt;
                    play_playing_but = playing_but;
                    // playState false means no clip is running, or the last one finished, so a new
                    // player is built. prepare() runs synchronously, so the tap waits until the
                    // source is ready before start.
                    if (!playState) {
                        if (mediaPlayer != null) {
                            mediaPlayer.release();
                        }
                        mediaPlayer = new MediaPlayer();
                        try {
                            String url = fInfo.getSourceFilePath();
                            mediaPlayer.setDataSource(url);
                            mediaPlayer.prepare();
                            // Duration in whole seconds, from integer division of milliseconds:
                            // 65400 ms becomes 65.
                            recodeTime = mediaPlayer.getDuration() / 1000;
                            mediaPlayer.start();
                            playState = true;
                            playing_but.setBackgroundResource(R.drawable.playing_pause);
                            // Starts the progress loop in updateThread; the loop stops by itself
                            // once the player is not playing.
                            handler.post(updateThread);
                            // On completion the button returns to the play image and the label
                            // shows the full length; the playState check keeps this from running
                            // twice.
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
                        // While a clip is active a tap pauses or resumes it. Resuming posts
                        // updateThread again because the loop ended when playback paused.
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
                    // The previous row's player is released and its button goes back to the play
                    // icon before the references move to this row.
                    if (mediaPlayer != null) {
                        // The previous row's label gets the previous clip's total length, which
                        // recodeTime still holds at this point.
                        play_time_txt.setText(getShowTime(recodeTime));
                        play_playing_but.setBackgroundResource(R.drawable.but_voice_playing);
                        mediaPlayer.release();
                    }
                    play_time_txt = time_txt;
                    play_playing_but = playing_but;
                    mediaPlayer = new MediaPlayer();
                    try {
                        String url = fInfo.getSourceFilePath();
                        mediaPlayer.setDataSource(url);
                        mediaPlayer.prepare();
                        recodeTime = mediaPlayer.getDuration() / 1000;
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
                        mediaPlayer.release();
                        mediaPlayer = null;
                        playState = false;
                    }
                }
                // Recorded after every tap, so the next tap on this row goes to the toggle branch.
                playPositionForVoice = position;
            }
        });
    }

    /**
     * Static, so all adapter instances share it. It becomes true when a clip starts and false on
     * completion or a failed start; pausing leaves it true.
     */
    private static boolean playState = false;


    /**
     * Formats seconds as minutes:seconds, padding seconds under 10 with a zero and dropping
     * fractions. For example, 65 gives 1 and 5, so "1:05"; 600 gives "10:00"; 59.9 gives "0:59".
     */
    protected String getShowTime(float totalSeconds) {
        String playTime = "";
        int min = (int) (totalSeconds / 60);
        int sec = (int) (totalSeconds % 60);
        if (sec < 10) {
            playTime = min + ":" + 0 + sec;
        } else {
            playTime = min + ":" + sec;
        }

        return playTime;
    }

    /**
     * Only logged-in users open FateRaderActivity. The creator id is read from the outer entry
     * here, not from its detail, and "from" is set to "single".
     */
    private void setFateController(final CollectionJokeBean bean, LinearLayout fate_layout) {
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
     * Opens WelfareReSalute with the author's nickname, the creator id and a fixed page address.
     */
    private void setGiftController(final CollectionJokeBean bean, ImageView gift_image, final int position) {
        gift_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, WelfareReSalute.class);
                intent.putExtra("nickName", bean.getDetail().getNickname());
                intent.putExtra("smileID", bean.getDetail().getCreatedBy());
                intent.putExtra("url", "https://www.app.example/kkbpage/kffl/#/goodsList/virtual/100");
                mContext.startActivity(intent);
            }
        });
    }


    /**
     * Following uses source type "0" and no count view. Adding sends the creator id; removing
     * sends the stored isFavoriteMember value as the favourite id. Nothing happens unless the user
     * is logged in.
     */
    private void setFocusController(final CollectionJokeBean bean, final ImageView focus_persion_image, final int position) {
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
     * The image and count views travel with the request as an Object array; the reply handler
     * reads them back from msg.obj in that order, with the row position in msg.arg1.
     */
    public void getMemberFavoritesAdd(int position, String token, String sourceType, String jokeID, ImageView collection_img, TextView like_number) {
        Object[] object = new Object[]{collection_img, like_number};
        HttpUtilNew.getInstents(mContext).getMemberFavoritesAdd(mContext, token, sourceType, jokeID, handler, object, position);
    }

    /**
     * Same packing as the add request, but it sends the stored favourite id instead of a joke or
     * member id.
     */
    public void getMemberFavoritesDelete(int position, String token, String sourceType, String favoriteID, ImageView collection_img, TextView like_number) {
        Object[] object = new Object[]{collection_img, like_number};
        HttpUtilNew.getInstents(mContext).getMemberFavoritesDelete(mContext, token, sourceType, favoriteID, handler, object, position);
    }

    /**
     * When getFileByByte returns a file, the view's height is set from the image size and the GIF
     * is shown at once. When it returns null, nothing is set here; the handler's GIF_FILE case
     * applies a file when it gets one. If the GifDrawable cannot be built, the view is cleared
     * with a null drawable.
     */
    private void setGifResource(GifImageView content_gif_img, int position, final CollectionJokeBean bean) {
        String path = bean.getDetail().getPictureUrl().get(0).getSourceFilePath();
        File file = HttpUtilNew.getInstents(mContext).getFileByByte(mContext, path, position, content_gif_img, handler);
        if (file != null) {
            ViewGroup.LayoutParams layoutParam = content_gif_img.getLayoutParams();
            layoutParam.height = getImageViewHight(file.getPath());
            content_gif_img.setLayoutParams(layoutParam);
            GifDrawable drawable = null;
            try {
                drawable = new pl.droidsonroids.gif.GifDrawable(file);
            } catch (IOException e) {
                e.printStackTrace();
            }
            content_gif_img.setImageDrawable(drawable);
        }
    }


    /**
     * Reads the file's pixel height and width, then lets PurePicture turn them into the height the
     * view should get on this screen.
     */
    public int getImageViewHight(String filePath) {
        int liveHight;
        int hight = PurePicture.getImgFileHight(filePath);
        int width = PurePicture.getImgFileWidth(filePath);
        liveHight = PurePicture.getImgViewHight(width, hight, mContext);
        return liveHight;
    }

    /**
     * Gives the layouts around the bottom icons the same actions as setBottomController, which
     * widens the tap area. Love is sent only while isLove is "0", and dislike only while isPraise
     * is "0", so a second tap after success does nothing. Favourite and love require login;
     * comment and share do not.
     */
    private void setBottomControllerLayout(ImageView smile_img, ImageView smile_no_img, LinearLayout smile_img_layout, LinearLayout smile_no_img_layout, LinearLayout comment_layout, LinearLayout collection_img_layout, LinearLayout share_img_layout, final TextView smile_number, final TextView smile_no_number, final ImageView collection_img, final TextView like_number, final TextView share_number, final CollectionJokeBean.CollectionJokeDetail bean, final int position) {
        smile_img_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharepreferenceUtil.checkLogin(mContext)) {
                    if (bean.getIsLove().equals("0")) {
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
        comment_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MyCollectionLoveDetialActivity.class);
                CollectionJokeBean bean = jokeBeanList.get(position);
                intent.putExtra("bean", bean);
                // The extra "form" set to "comment" tells the detail screen the comment button
                // opened it; a row tap opens the same screen without it.
                intent.putExtra("form", "comment");
                mContext.startActivity(intent);
            }
        });
        collection_img_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharepreferenceUtil.checkLogin(mContext)) {
                    String token = SharepreferenceUtil.getUserAccessToken(mContext);
                    // Favourites use source type "1": adding sends the joke id, and removing sends
                    // the stored favourite id held in isFavorite.
                    if (bean.getIsFavorite().equals("0")) {
                        String jokeID = bean.getJokeID();
                        getMemberFavoritesAdd(position, token, "1", jokeID, collection_img, like_number);
                    } else {
                        getMemberFavoritesDelete(position, token, "1", bean.getIsFavorite(), collection_img, like_number);
                    }
                }
            }
        });
        share_img_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share image depends on type: image entries send the first picture, video
                // entries the first thumbnail plus the video URL through the longer overload,
                // voice entries the first sound file, and others an empty string. The list used
                // must have an element.
                if (bean.getJokeType().equals("1")) {
                    String content = bean.getContent();
                    String smallUrl = bean.getPictureUrl().get(0).getSourceFilePath();
                    String jokeID = bean.getJokeID();
                    ShareUtil.getShare(mContext, content, smallUrl, jokeID, "0", share_number, position, MyCollectionLoveAdapter.this);
                } else if (bean.getJokeType().equals("2")) {
                    String content = bean.getContent();
                    String smallUrl = bean.getVideoUrl().get(0).getThumbnailImagePath();
                    String url = bean.getVideoUrl().get(0).getSourceFilePath();
                    String jokeID = bean.getJokeID();
                    ShareUtil.getShare(mContext, content, smallUrl, url, jokeID, "0", share_number, position, MyCollectionLoveAdapter.this);
                } else if (bean.getJokeType().equals("3")) {

                    String content = bean.getContent();
                    String smallUrl = bean.getSoundUrl().get(0).getSourceFilePath();
                    String jokeID = bean.getJokeID();
                    ShareUtil.getShare(mContext, content, smallUrl, jokeID, "0", share_number, position, MyCollectionLoveAdapter.this);
                } else {
                    String content = bean.getContent();
                    String smallUrl = "";
                    String jokeID = bean.getJokeID();
                    ShareUtil.getShare(mContext, content, smallUrl, jokeID, "0", share_number, position, MyCollectionLoveAdapter.this);
                }
            }
        });
    }

    /**
     * The whole row opens the detail screen. The entry is read from jokeBeanList at click time;
     * the passed-in detail is hidden by the local of the same name.
     */
    private void setFrameLayoutClick(FrameLayout item_smile_list_framelayout, final CollectionJokeBean.CollectionJokeDetail bean, final int position) {
        item_smile_list_framelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MyCollectionLoveDetialActivity.class);
                CollectionJokeBean bean = jokeBeanList.get(position);
                intent.putExtra("bean", bean);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * The avatar opens the author's profile using the creator id read at bind time.
     */
    private void setIconImgClick(ImageView member_icon_img, final String createdBy) {
        member_icon_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                Intent intent = new Intent(mContext, PersionActivityNew.class);
                intent.putExtra("smileid", createdBy);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Attaches love, dislike, comment, favourite and share actions to the icons themselves. Each
     * listener captures the detail object and views bound now, so the reply updates whatever row
     * these views show at that moment.
     */
    private void setBottomController(ImageView smile_img, ImageView smile_no_img, ImageView comment_img, ImageView collection_img, ImageView share_img, final CollectionJokeBean.CollectionJokeDetail bean, final int position, final TextView smile_number, final TextView smile_no_number, final TextView like_number, final TextView share_number) {

        smile_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharepreferenceUtil.checkLogin(mContext)) {
                    if (bean.getIsLove().equals("0")) {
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
                Intent intent = new Intent(mContext, MyCollectionLoveDetialActivity.class);
                CollectionJokeBean bean = jokeBeanList.get(position);
                intent.putExtra("bean", bean);
                intent.putExtra("form", "comment");
                mContext.startActivity(intent);
            }
        });
        collection_img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (SharepreferenceUtil.checkLogin(mContext)) {
                    String token = SharepreferenceUtil.getUserAccessToken(mContext);
                    if (bean.getIsFavorite().equals("0")) {
                        String jokeID = bean.getJokeID();
                        getMemberFavoritesAdd(position, token, "1", jokeID, collection_img, like_number);
                    } else {
                        getMemberFavoritesDelete(position, token, "1", bean.getIsFavorite(), collection_img, like_number);
                    }
                }

            }
        });
        share_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.getJokeType().equals("1")) {
                    String content = bean.getContent();
                    String smallUrl = bean.getPictureUrl().get(0).getSourceFilePath();
                    String jokeID = bean.getJokeID();
                    ShareUtil.getShare(mContext, content, smallUrl, jokeID, "0", share_number, position, MyCollectionLoveAdapter.this);
                } else if (bean.getJokeType().equals("2")) {
                    String content = bean.getContent();
                    String smallUrl = bean.getVideoUrl().get(0).getThumbnailImagePath();
                    String url = bean.getVideoUrl().get(0).getSourceFilePath();
                    String jokeID = bean.getJokeID();
                    ShareUtil.getShare(mContext, content, smallUrl, url, jokeID, "0", share_number, position, MyCollectionLoveAdapter.this);
                } else if (bean.getJokeType().equals("3")) {
                    String content = bean.getContent();
                    String smallUrl = bean.getSoundUrl().get(0).getSourceFilePath();
                    String jokeID = bean.getJokeID();
                    ShareUtil.getShare(mContext, content, smallUrl, jokeID, "0", share_number, position, MyCollectionLoveAdapter.this);
                } else {
                    String content = bean.getContent();
                    String smallUrl = "";
                    String jokeID = bean.getJokeID();
                    ShareUtil.getShare(mContext, content, smallUrl, jokeID, "0", share_number, position, MyCollectionLoveAdapter.this);
                }
            }
        });
    }

    /**
     * Fades an image in for 500 ms only the first time its URI loads. The static list is shared by
     * every adapter and grows by one entry for each distinct URI.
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
     * Caches one row's child views so rebinding a recycled row needs no lookups.
     */
    static class ViewHolder {
        TextView viewCount_number;
        LinearLayout gender_layout;
        ImageView member_icon_img;
        TextView member_nickname;
        TextView member_release_time;
        LinearLayout member_release_time_layout;
        MyGridView content_img_gridview;
        FrameLayout item_smile_list_framelayout;
        ImageView smile_img;
        ImageView smile_no_img;
        ImageView comment_img;
        ImageView collection_img;
        ImageView share_img;
        LinearLayout smile_img_layout;
        LinearLayout smile_no_img_layout;
        LinearLayout comment_layout;
        LinearLayout collection_img_layout;
        LinearLayout share_img_img_layout;
        TextView comment_number;
        TextView smile_number;
        TextView smile_no_number;
        TextView like_number;
        TextView share_number;
        ImageView video_cut_img;
        ImageView video_play_img;
        ProgressBar progressbar;
        ImageView watermark_img;
        ImageView watermark_video;
        //文字框架布局信息
        RelativeLayout smile_text_frame;
        VideoView content_video;
        RelativeLayout smile_video_frame;
        TextView rank_lv;
        ImageView gender_img;
        ImageView focus_persion_image;//关注
        //送礼物
        ImageView gift_image;
        LinearLayout fate_layout;
        RelativeLayout smile_voice_frame;
        ImageView voice_photo_bg;
        TextView time_txt;
        Button playing_but;
    }

    /**
     * Called by ShareUtil after a share succeeds: the share count is parsed, increased by one and
     * written back, so "12" becomes "13" in both the entry and the label.
     */
    @Override
    public void success(String id, TextView share_number, int position) {
        jokeBeanList.get(position).getDetail().setShareCount(String.valueOf((Integer.parseInt(jokeBeanList.get(position).getDetail().getShareCount()) + 1)));
        share_number.setText(jokeBeanList.get(position).getDetail().getShareCount());
    }

    /**
     * praiseType "1" is a love and "2" a dislike. The reply reaches the handler's JOKE_PRAISE case
     * with the label and icon to update.
     */
    public void getJokePraise(int position, String praiseType, TextView number, ImageView smile_img) {
        String jokeID = jokeBeanList.get(position).getDetail().getJokeID();
        String token = SharepreferenceUtil.getUserAccessToken(mContext);
        HttpUtilNew.getInstents(mContext).getJoikesLoveAdd(mContext, token, jokeID, praiseType, position, number, smile_img, handler);
    }

    /**
     * Sizes and wires one video row. The height for the thumbnail, the frame and the video comes
     * from the first video file and the screen width, so all three match. mContext must be an
     * Activity because of the cast below, and the video list must have an element. The controller
     * attached to the VideoView is created invisible.
     */
    private void setVideoViewController(VideoView content_video, ImageView video_cut_img, RelativeLayout smile_video_frame, ImageView video_play_img, final ProgressBar progressbar, final int position, final CollectionJokeBean.CollectionJokeDetail bean) {
        MediaController mediaco = new MediaController(mContext);
        mediaco.setMediaPlayer(content_video);
        mMediaCtrl = new MediaController(mContext, false);
        mMediaCtrl.setAnchorView(content_video);
        mMediaCtrl.setMediaPlayer(content_video);
        mMediaCtrl.setVisibility(View.INVISIBLE);
        content_video.setMediaController(mMediaCtrl);
        //设置视频高度随屏幕宽度自适应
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
        ImageLoader.getInstance().displayImage(bean.getVideoUrl().get(0).getThumbnailImagePath(), video_cut_img, optionsImage);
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
                // Each tap sets the source again, shows the spinner, rewinds if needed, and
                // records this row as the playing one before starting.
                content_video.setVideoPath(bean.getVideoUrl().get(0).getSourceFilePath());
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
        // Lifting a finger anywhere on the video stops it and restores the overlays. Returning
        // true makes the VideoView consume the whole gesture.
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

        // At the end the video rewinds and the play button and thumbnail come back, so another tap
        // starts it again.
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

        // Once the source is ready the spinner and thumbnail are hidden and the video shows
        // through.
        content_video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                progressbar.setVisibility(View.GONE);
                video_cut_img.setVisibility(View.GONE);
                isPlaying = true;
            }
        });
        // The thumbnail, when visible, opens the detail screen for the entry at this position.
        video_cut_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MyCollectionLoveDetialActivity.class);
                CollectionJokeBean bean = jokeBeanList.get(position);
                intent.putExtra("bean", bean);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Stores the collapsible text's state in the entry so the next bind of this position passes it
     * back through getmState.
     */
    @Override
    public void getBack(int status, int position) {
        jokeBeanList.get(position).setmState(status);
    }

    /**
     * Created with the no-argument Handler constructor, so it runs on the Looper of the thread
     * that builds the adapter. It receives the request replies and the voice progress loop.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Any request reporting HttpUtilNew.ERROR shows a short network-error toast.
                case HttpUtilNew.ERROR:
                    T.showShort(mContext, "网络异常");
                    break;
                // msg.obj holds the target GifImageView and the downloaded File, in that order.
                case HttpUtilNew.GIF_FILE: {
                    Object[] object = (Object[]) msg.obj;
                    final GifImageView gif_img = (GifImageView) object[0];
                    File file = (File) object[1];
                    GifDrawable drawable = null;
                    try {
                        drawable = new GifDrawable(file);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    gif_img.setImageDrawable(drawable);
                    break;
                }
                // The bundle carries the reply under "bean" and the praise type under
                // "praiseType"; msg.obj holds the count label and the icon, and msg.arg1 holds the
                // position. For a love, loveCount "7" becomes "8" and isLove becomes "1". For a
                // dislike, badCount goes up by one and both isPraise and isLove become "2", so a
                // rebind shows dislike pressed and blocks further taps on either button.
                case HttpUtilNew.JOKE_PRAISE:
                    Bundle bundle_joke_praise = msg.getData();
                    if (bundle_joke_praise != null) {
                        BaseBean basebean = (BaseBean) bundle_joke_praise.getSerializable("bean");
                        String praiseType = bundle_joke_praise.getString("praiseType");//点赞状态
                        if (basebean.success.equals("true")) {
                            Object[] object_praise = (Object[]) msg.obj;
                            TextView number = (TextView) object_praise[0];
                            ImageView smile_img = (ImageView) object_praise[1];
                            int position = msg.arg1;
                            CollectionJokeBean.CollectionJokeDetail bean = jokeBeanList.get(position).getDetail();
                            if (praiseType.equals("1")) {
                                bean.setLoveCount(String.valueOf(Integer.parseInt(bean.getLoveCount()) + 1));
                                bean.setIsLove("1");
                                number.setText(bean.getLoveCount());
                                smile_img.setImageResource(R.drawable.love_press);
                            } else if (praiseType.equals("2")) {
                                bean.setBadCount(String.valueOf(Integer.parseInt(bean.getBadCount()) + 1));
                                bean.setIsPraise("2");
                                bean.setIsLove("2");
                                number.setText(bean.getBadCount());
                                smile_img.setImageResource(R.drawable.smile_no_pre);
                            }

                        } else {
                            T.showShort(mContext, basebean.getErrorMessage());
                        }
                    }
                    break;

                // msg.arg2 of 0 selects the follow reply, any other value the favourite reply. In
                // both cases bean.getData() is stored as the id a later delete request will send.
                case HttpUtilNew.MEMBER_FAVORITES_ADD:
                    Bundle bundle = msg.getData();
                    if (bundle != null) {
                        if (msg.arg2 == 0) {
                            BaseDataBean bean = (BaseDataBean) bundle.getSerializable("bean");
                            if (bean.success.equals("true")) {
                                Object[] object = (Object[]) msg.obj;
                                ImageView focus_persion_image = (ImageView) object[0];
                                focus_persion_image.setImageResource(R.drawable.focus_press);
                                jokeBeanList.get(msg.arg1).getDetail().setIsFavoriteMember(bean.getData());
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
                                // The favourite count goes up by one, for example "3" to "4",
                                // before the label and icon change.
                                jokeBeanList.get(msg.arg1).getDetail().setFavoriteCount(String.valueOf((Integer.parseInt(jokeBeanList.get(msg.arg1).getDetail().getFavoriteCount()) + 1)));
                                like_number.setText(jokeBeanList.get(msg.arg1).getDetail().getFavoriteCount());
                                collection_img.setImageResource(R.drawable.collection_pre);
                                jokeBeanList.get(msg.arg1).getDetail().setIsFavorite(bean.getData());
                                T.showShort(mContext, "添加喜欢成功");
                            } else {
                                if (bean != null) {
                                    T.showShort(mContext, bean.getErrorMessage());
                                }
                            }
                        }
                    }
                    break;
                // Unfollowing resets isFavoriteMember to "0". Removing a favourite lowers the
                // count, resets the flag, then takes the entry out of the list, since this list
                // shows saved items only. notifyDataSetChanged rebinds the rows so positions
                // captured by listeners match the shorter list.
                case HttpUtilNew.MEMBER_FAVORITES_DELETE:
                    Bundle bundle_del = msg.getData();
                    if (bundle_del != null) {
                        if (msg.arg2 == 0) {
                            BaseBean bean = (BaseBean) bundle_del.getSerializable("bean");
                            if (bean.success.equals("true")) {
                                Object[] object = (Object[]) msg.obj;
                                ImageView focus_persion_image = (ImageView) object[0];
                                focus_persion_image.setImageResource(R.drawable.focus_nor_new);
                                jokeBeanList.get(msg.arg1).getDetail().setIsFavoriteMember("0");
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
                                jokeBeanList.get(msg.arg1).getDetail().setFavoriteCount(String.valueOf((Integer.parseInt(jokeBeanList.get(msg.arg1).getDetail().getFavoriteCount()) - 1)));
                                like_number.setText(jokeBeanList.get(msg.arg1).getDetail().getFavoriteCount());
                                collection_img.setImageResource(R.drawable.collection_nor);
                                jokeBeanList.get(msg.arg1).getDetail().setIsFavorite("0");
                                jokeBeanList.remove(jokeBeanList.get(msg.arg1));
                                notifyDataSetChanged();
                                T.showShort(mContext, "取消喜欢成功");
                            } else {
                                if (bean != null) {
                                    T.showShort(mContext, bean.getErrorMessage());
                                }
                            }
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Writes "total/elapsed" into the owning row's label every 200 ms while the voice player is
     * playing, and stops posting itself once it is not. Elapsed seconds are currentPosition ×
     * recodeTime ÷ duration: at 32700 ms of a 65400 ms clip with recodeTime 65, that is 32.5,
     * shown as "1:05/0:32".
     */
    Runnable updateThread = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer == null || !mediaPlayer.isPlaying()) {
                return;
            }
            play_time_txt.setText(getShowTime(recodeTime) + "/" + getShowTime(((mediaPlayer.getCurrentPosition() * recodeTime) / (mediaPlayer.getDuration()))));
            System.out.println("mediaPlayer.getCurrentPosition():" + (int) (mediaPlayer.getCurrentPosition() * recodeTime / mediaPlayer.getDuration()));
            handler.postDelayed(updateThread, 200);
        }
    };
    /**
     * Static, so it is shared across adapters: the whole-second length of the voice clip most
     * recently started, used for labels and the progress figure.
     */
    private static float recodeTime = 0.0f;
}
