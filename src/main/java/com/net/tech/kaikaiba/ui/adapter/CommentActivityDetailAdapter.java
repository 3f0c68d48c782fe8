/*
 * Feeds a list that shows one activity entry as a header row followed by its comments: row 0
 * renders the shared CommentActivityBean, and every later row renders one CommentBean. The header
 * row picks a picture grid, an inline video or a voice clip by the bean's type, and wires praise,
 * favourite, follow, share, gift and profile taps. Network actions go through HttpUtilNew with the
 * adapter's handler, whose replies update the bean's counts and flags and the views sent along
 * with each request. Voice playback shares one MediaPlayer and static play state across rows, so
 * starting a clip in one row releases the clip playing in another.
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
import com.net.tech.kaikaiba.bean.CommentActivityBean;
import com.net.tech.kaikaiba.bean.CommentBean;
import com.net.tech.kaikaiba.bean.FileInfo;
import com.net.tech.kaikaiba.callbackinterface.ShareSuccessCallBack;
import com.net.tech.kaikaiba.db.JokePraiseDao;
import com.net.tech.kaikaiba.http.HttpUtilNew;
import com.net.tech.kaikaiba.myview.MyGridView;
import com.net.tech.kaikaiba.ui.FateRaderActivity;
import com.net.tech.kaikaiba.ui.ImagePagerFragment;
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
 * Also given to ShareUtil as the ShareSuccessCallBack, so a completed share comes back to success
 * and raises the header's share count.
 */
public class CommentActivityDetailAdapter extends BaseAdapter implements ShareSuccessCallBack
{
    /**
     * The single entry shown in row 0. Handler replies and the share callback change its counters
     * and flags in place, so a redrawn header shows the updated values.
     */
    private CommentActivityBean bean;

    /**
     * Comments for rows 1 and up; row n shows list.get(n - 1). It is held by reference, not
     * copied.
     */
    private List<CommentBean> list;

    private Context mContext;

    /**
     * Display options for avatars and voice thumbnails: a default icon while loading, for an empty
     * URI and on failure, RGB_565 bitmaps, and caching in memory and on disk.
     */
    private DisplayImageOptions optionsIcon;

    /**
     * Same settings as optionsIcon but with the larger default image; only the video thumbnail
     * uses it.
     */
    private DisplayImageOptions optionsImage;

    /**
     * One instance serves every row, so the fade-in is decided per image URI, not per view.
     */
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

    private VideoView mVideoView;

    /**
     * Controller for the current header video. It is kept invisible and only supplies the media
     * controls that the VideoView is given.
     */
    private MediaController mMediaCtrl;

    private AudioRecorder audioRecorder;

    private boolean isPaused = false;

    /**
     * Set when the header video reports prepared and cleared when it completes.
     */
    private boolean isPlaying = false;

    /**
     * Static, so every adapter instance shares it. It is true from the moment a voice clip starts
     * until that clip completes, and it is reset to false when another row's clip is chosen. The
     * click handler uses it to choose between starting a new player and pausing or resuming the
     * current one.
     */
    private static boolean playState = false;

    /**
     * Length of the current voice clip in whole seconds, set when the clip is prepared; static
     * like playState. Example: a clip of 65,432 ms gives 65.
     */
    private static float recodeTime = 0.0f;

    /**
     * The one player for voice clips. Each playVoice call replaces it, and it is released before a
     * different row starts.
     */
    private MediaPlayer mediaPlayer;

    /**
     * Time label and button of the row whose clip owns mediaPlayer. updateThread writes progress
     * to this label, and switching rows resets both views.
     */
    private TextView play_time_txt;

    private Button play_playing_but;

    /**
     * The video the user started last.
     */
    private VideoView playing_content_video;

    /**
     * Comment input owned by the enclosing screen; getView asks it for focus again each time it
     * builds a row.
     */
    private EditText commint_edit_text;

    /**
     * Row of the voice clip tapped last. The value -1 means no tap yet, so the first tap always
     * takes the new-player branch.
     */
    private int playPositionForVoice = -1;

    /**
     * Builds both image option sets once, so every getView call reuses them.
     */
    public CommentActivityDetailAdapter(Context mContext, CommentActivityBean bean, List<CommentBean> list,
                                        EditText commint_edit_text)
    {
        this.mContext = mContext;
        this.bean = bean;
        this.list = list;
        this.commint_edit_text = commint_edit_text;
        optionsIcon = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.icon_default_img)
                                                       .showImageForEmptyUri(R.drawable.icon_default_img)
                                                       .showImageOnFail(R.drawable.icon_default_img)
                                                       .bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                                                       .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();

        optionsImage = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_img)
                                                        .showImageForEmptyUri(R.drawable.default_img)
                                                        .showImageOnFail(R.drawable.default_img).bitmapConfig(Bitmap.Config.RGB_565)
                                                        .imageScaleType(ImageScaleType.IN_SAMPLE_INT).cacheInMemory(true).cacheOnDisk(true)
                                                        .considerExifParams(true).build();

        JokePraiseDao.init(mContext);
    }

    @Override
    public int getCount()
    {
        // One extra row for the header. Example: three comments give four rows, positions 0 to 3;
        // an empty list gives the header alone.
        return list.size() + 1;
    }

    @Override
    public Object getItem(int position)
    {

        // Returns the position itself rather than a data object, so callers get an Integer back.
        return position;
    }

    @Override
    public long getItemId(int position)
    {

        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {

        // Row 0 is the header and every other position is a comment. Each branch inflates a new
        // view, so convertView is never reused and no listener or state carries over from an
        // earlier row.
        if (position == 0)
        {
            // The header layout is inflated even when bean is null; in that case the row keeps the
            // layout's own defaults and gets no click listeners.
            convertView = LinearLayout.inflate(mContext, R.layout.item_smile_detail_list, null);

            ImageView member_icon_img = (ImageView) convertView.findViewById(R.id.member_icon_img);

            TextView member_nickname = (TextView) convertView.findViewById(R.id.member_nickname);

            TextView member_release_time = (TextView) convertView.findViewById(R.id.member_release_time);

            TextView member_content_word = (TextView) convertView.findViewById(R.id.member_content_word);

            TextView smile_number = (TextView) convertView.findViewById(R.id.smile_number);

            TextView smile_no_number = (TextView) convertView.findViewById(R.id.smile_no_number);

            ImageView smile_img = (ImageView) convertView.findViewById(R.id.smile_img);

            ImageView smile_no_img = (ImageView) convertView.findViewById(R.id.smile_no_img);

            ImageView collection_img = (ImageView) convertView.findViewById(R.id.collection_img);

            ImageView share_img = (ImageView) convertView.findViewById(R.id.share_img);

            MyGridView content_img_gridview = (MyGridView) convertView.findViewById(R.id.content_img_gridview);

            VideoView content_video = (VideoView) convertView.findViewById(R.id.content_video);

            RelativeLayout smile_video_frame = (RelativeLayout) convertView.findViewById(R.id.smile_video_frame);

            ImageView video_cut_img = (ImageView) convertView.findViewById(R.id.video_cut_img);

            ImageView video_play_img = (ImageView) convertView.findViewById(R.id.video_play_img);

            ProgressBar progressbar = (ProgressBar) convertView.findViewById(R.id.progressbar);

            TextView like_number = (TextView) convertView.findViewById(R.id.like_number);

            TextView share_number = (TextView) convertView.findViewById(R.id.share_number);

            TextView viewCount_number = (TextView) convertView.findViewById(R.id.viewCount_number);

            TextView comment_number = (TextView) convertView.findViewById(R.id.comment_number);

            LinearLayout smile_img_layout = (LinearLayout) convertView.findViewById(R.id.smile_img_layout);

            LinearLayout smile_no_img_layout = (LinearLayout) convertView.findViewById(R.id.smile_no_img_layout);

            LinearLayout comment_layout = (LinearLayout) convertView.findViewById(R.id.comment_layout);

            LinearLayout collection_img_layout = (LinearLayout) convertView.findViewById(R.id.collection_img_layout);

            LinearLayout share_img_img_layout = (LinearLayout) convertView.findViewById(R.id.share_img_img_layout);

            TextView rank_lv = (TextView) convertView.findViewById(R.id.rank_lv);

            ImageView watermark_img = (ImageView) convertView.findViewById(R.id.watermark_img);

            ImageView watermark_video = (ImageView) convertView.findViewById(R.id.watermark_video);

            ImageView focus_persion_image = (ImageView) convertView.findViewById(R.id.focus_persion_image);

            LinearLayout member_release_time_layout = (LinearLayout) convertView.findViewById(R.id.member_release_time_layout);

            ImageView gender_img = (ImageView) convertView.findViewById(R.id.gender_img);

            LinearLayout gender_layout = (LinearLayout) convertView.findViewById(R.id.gender_layout);

            LinearLayout fate_layout = (LinearLayout) convertView.findViewById(R.id.fate_layout);

            ImageView gift_image = (ImageView) convertView.findViewById(R.id.gift_image);

            RelativeLayout smile_voice_frame = (RelativeLayout) convertView.findViewById(R.id.smile_voice_frame);

            ImageView voice_photo_bg = (ImageView) convertView.findViewById(R.id.voice_photo_bg);

            TextView time_txt = (TextView) convertView.findViewById(R.id.time_txt);

            Button playing_but = (Button) convertView.findViewById(R.id.playing_but);

            // set Data
            if (bean != null)
            {

                member_nickname.setText(bean.getNickname());

                ImageLoader.getInstance().displayImage(bean.getSmallPhotoUrl(), member_icon_img, optionsIcon, animateFirstListener);

                // An empty content string hides the text view. The check calls equals on
                // getContent, so the bean must supply a non-null content.
                if (bean.getContent().equals(""))
                {
                    member_content_word.setVisibility(View.GONE);
                }
                else
                {
                    member_content_word.setText(bean.getContent());
                }

                // isPraise "1" marks a smile and "2" a no-smile; any other value, such as "0",
                // shows both icons unselected. The praise click handlers act only on "0", so a
                // vote already cast cannot be changed from this screen.
                if (bean.getIsPraise().equals("1"))
                {
                    smile_img.setImageResource(R.drawable.smile_pre);

                    smile_no_img.setImageResource(R.drawable.smile_no_nor);
                }
                else if (bean.getIsPraise().equals("2"))
                {
                    smile_img.setImageResource(R.drawable.smile_nor);

                    smile_no_img.setImageResource(R.drawable.smile_no_pre);
                }
                else
                {
                    smile_img.setImageResource(R.drawable.smile_nor);

                    smile_no_img.setImageResource(R.drawable.smile_no_nor);
                }

                // "0" means not favourited. Any other value is treated as the favourite id and
                // shows the selected icon.
                if (bean.getIsFavorite().equals("0"))
                {
                    collection_img.setImageResource(R.drawable.collection_nor);
                }
                else
                {
                    collection_img.setImageResource(R.drawable.collection_pre);
                }

                // Counts arrive as strings and are set as text directly; the handler later parses
                // them as integers to add or subtract one.
                smile_number.setText(bean.getGoodCount());

                smile_no_number.setText(bean.getBadCount());

                like_number.setText(bean.getFavoriteCount());

                share_number.setText(bean.getShareCount());

                rank_lv.setText("Lv." + bean.getRankID());

                comment_number.setText(bean.getCommentsCount());

                // SystemConfiguration picks the level badge colour from the rank id.
                rank_lv.setBackgroundColor(SystemConfiguration.getAccountLvBg(bean.getRankID(), mContext));

                viewCount_number.setText(bean.getViewCount());

                // A null follow flag shows as followed, because only an explicit "0" selects the
                // unfollowed icon.
                if (bean.getIsFavoriteMember() != null && bean.getIsFavoriteMember().equals("0"))
                {
                    focus_persion_image.setImageResource(R.drawable.focus_nor_new);

                }
                else
                {
                    focus_persion_image.setImageResource(R.drawable.focus_press);
                }

                // The release-time view shows the area; a null or empty area hides its whole
                // layout.
                if (bean.getArea() != null && !bean.getArea().equals(""))
                {
                    member_release_time.setText(bean.getArea());
                    member_release_time_layout.setVisibility(View.VISIBLE);
                }
                else
                {
                    member_release_time_layout.setVisibility(View.GONE);
                }

                // Gender "0" and "1" pick the two icons; any other value, null included, hides the
                // gender layout.
                if (bean.getGender() != null && bean.getGender().equals("0"))
                {
                    gender_img.setImageResource(R.drawable.men_persion);
                    gender_layout.setVisibility(View.VISIBLE);
                }
                else if (bean.getGender() != null && bean.getGender().equals("1"))
                {
                    gender_img.setImageResource(R.drawable.femel_persion);
                    gender_layout.setVisibility(View.VISIBLE);
                }
                else
                {
                    gender_layout.setVisibility(View.GONE);
                }

                // The type decides the media block: "1" pictures, "2" video, "3" voice, and any
                // other value text only. Each branch shows one block and hides the others.
                if (bean.getType().equals("1"))
                {
                    content_img_gridview.setVisibility(View.VISIBLE);

                    smile_video_frame.setVisibility(View.GONE);

                    smile_voice_frame.setVisibility(View.GONE);

                    setGridViewImg(bean.getPictureUrl(), position, content_img_gridview);

                    watermark_img.setVisibility(View.VISIBLE);

                    watermark_video.setVisibility(View.GONE);
                }
                else if (bean.getType().equals("2"))
                {
                    commint_edit_text.requestFocus();

                    commint_edit_text.setFocusableInTouchMode(true);

                    content_img_gridview.setVisibility(View.GONE);

                    smile_video_frame.setVisibility(View.VISIBLE);

                    smile_voice_frame.setVisibility(View.GONE);

                    setVideoViewController(content_video, video_cut_img, smile_video_frame, video_play_img, progressbar, position, bean);

                    watermark_img.setVisibility(View.GONE);

                    watermark_video.setVisibility(View.VISIBLE);

                    watermark_img.setVisibility(View.GONE);

                    watermark_video.setVisibility(View.GONE);

                    // Clears the focus that setVideoViewController requested on the video view, so
                    // the video cannot hold focus in touch mode.
                    content_video.setFocusable(false);
                    content_video.setFocusableInTouchMode(false);
                    content_video.clearFocus();
                }
                else if (bean.getType().equals("3"))
                {
                    // The voice file comes from the video list when that list is present,
                    // otherwise from the sound list; see setVoiceController.
                    setVoiceController(bean, voice_photo_bg, time_txt, time_txt, playing_but, position);

                    smile_voice_frame.setVisibility(View.VISIBLE);

                    content_img_gridview.setVisibility(View.GONE);

                    smile_video_frame.setVisibility(View.GONE);

                    watermark_img.setVisibility(View.GONE);

                    watermark_video.setVisibility(View.GONE);

                    // The progress bar belongs to video loading, so voice entries keep it hidden.
                    progressbar.setVisibility(View.GONE);
                }
                else
                {
                    content_img_gridview.setVisibility(View.GONE);

                    smile_video_frame.setVisibility(View.GONE);

                    smile_voice_frame.setVisibility(View.GONE);

                    watermark_img.setVisibility(View.GONE);

                    watermark_video.setVisibility(View.GONE);
                }

                // Tapping the author's avatar opens that author's profile by creator id.
                setIconImgClick(member_icon_img, bean.getCreatedBy());

                // Click listeners go on both the bare icons and their enclosing layouts, so a tap
                // on either sends the same praise, favourite or share request.
                setBottomController(smile_img, smile_no_img, collection_img, share_img, bean, position, smile_number, smile_no_number,
                                    like_number, share_number);

                setBottomControllerLayout(smile_img, smile_no_img, smile_img_layout, smile_no_img_layout, comment_layout,
                                          collection_img_layout, share_img_img_layout, smile_number, smile_no_number, collection_img,
                                          like_number, share_number, bean, position);

                // Follow, fate and gift taps all key on the creator id of the entry.
                setFocusController(bean, focus_persion_image, position);

                setFateController(bean, fate_layout);

                setGiftController(bean, gift_image, position);
            }
        }
        else
        {

            // Comment rows: position n reads list.get(n - 1), because row 0 is the header.
            // Example: position 1 shows the first comment.
            convertView = LinearLayout.inflate(mContext, R.layout.item_comment_list, null);

            ImageView comment_member_icon_img = (ImageView) convertView.findViewById(R.id.comment_member_icon_img);

            TextView comment_member_nickname = (TextView) convertView.findViewById(R.id.comment_member_nickname);

            TextView comment_member_content = (TextView) convertView.findViewById(R.id.comment_member_content);

            comment_member_content.setText(list.get(position - 1).getContent());

            ImageLoader.getInstance().displayImage(list.get(position - 1).getSmallPhotoUrl(), comment_member_icon_img, optionsIcon,
                                                   animateFirstListener);

            comment_member_nickname.setText(list.get(position - 1).getNickname());

            // The comment avatar opens a profile using the comment's smile id.
            setIconImgClick(comment_member_icon_img, list.get(position - 1).getSmileID());

        }

        // Runs after either branch, so every built row, header or comment, asks for focus on the
        // comment box again.
        commint_edit_text.requestFocus();

        return convertView;
    }

    /**
     * Fills a voice row and wires its play button. The first file of the video list is used when
     * that list is not null, otherwise the first file of the sound list, so one of the two must
     * hold at least one entry. The button works with the shared mediaPlayer, playState and
     * playPositionForVoice: a tap on the row that owns the player restarts, pauses or resumes it,
     * and a tap on another row stops the old clip and starts this one.
     */
    private void setVoiceController(final CommentActivityBean bean, ImageView voice_photo_bg, final TextView time_txt, TextView timeLabel,
                                    final Button playing_but, final int position)
    {
        FileInfo fileInfo = null;
        if (bean.getVideoUrl() != null)
        {
            fileInfo = bean.getVideoUrl().get(0);
        }
        else
        {
            fileInfo = bean.getSoundUrl().get(0);
        }

        ImageLoader.getInstance().displayImage(fileInfo.getThumbnailImagePath(), voice_photo_bg, optionsIcon, animateFirstListener);

        // A missing duration leaves the layout's time text. Otherwise the duration is read as
        // seconds: "75.4" gives minute 1 and second 15, shown as 1:15.
        if (fileInfo.getDuration() != null)
        {
            time_txt.setText(getShowTime(Float.parseFloat(fileInfo.getDuration())));
        }

        final FileInfo info = fileInfo;

        playing_but.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // Same row as the last tap: this row takes over the shared label and button, then
                // the current state picks the action.
                if (playPositionForVoice == position)
                {
                    play_time_txt = time_txt;
                    play_playing_but = playing_but;

                    // playState is false when the clip has completed or has not yet reported
                    // prepared, so the old player is released and a fresh one plays from the
                    // start.
                    if (!playState)
                    {
                        if (mediaPlayer != null)
                        {
                            mediaPlayer.release();
                        }
                        playVoice(info, playing_but, time_txt);
                    }
                    else if (mediaPlayer.isPlaying())
                    {
                        // Playing: pause and show the play icon. The progress loop stops by
                        // itself, because updateThread reposts only while the player is playing.
                        mediaPlayer.pause();
                        playing_but.setBackgroundResource(R.drawable.but_voice_playing);
                    }
                    else
                    {
                        // Paused: restart the progress loop, then resume. The posted run happens
                        // after this click handler returns, so it finds the player already
                        // started.
                        handler.post(updateThread);
                        mediaPlayer.start();
                        playing_but.setBackgroundResource(R.drawable.playing_pause);

                    }
                }
                else
                {

                    // Another row's clip may be active. It is released, and its button is reset,
                    // before this row gets its own player.
                    if (mediaPlayer != null)
                    {
                        // The old row's label goes back to the clip length alone, without the
                        // elapsed part that updateThread appended.
                        play_time_txt.setText(getShowTime(recodeTime));

                        play_playing_but.setBackgroundResource(R.drawable.but_voice_playing);

                        mediaPlayer.release();
                    }
                    play_time_txt = time_txt;
                    play_playing_but = playing_but;

                    // Cleared so that a second tap on this row before onPrepared fires goes to the
                    // new-player branch instead of pause.
                    playState = false;
                    playVoice(info, playing_but, time_txt);
                }

                // Recorded after either branch, so the next tap is compared with this row.
                playPositionForVoice = position;

            }
        });
    }

    /** A new player for the row's clip, started once prepared; its end puts the row's button and time back. */
    private void playVoice(final FileInfo info, final Button playing_but, final TextView time_txt) {
        // Each call builds a new player, so the caller must release the previous one first.
        mediaPlayer = new MediaPlayer();
        try
        {
            String url = info.getSourceFilePath();

            // The source path is used as the data source. Preparation is asynchronous, so the
            // listeners below fire later, after this method has returned.
            mediaPlayer.setDataSource(url);

            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
            {

                @Override
                public void onPrepared(MediaPlayer mp)
                {
                    // Whole seconds, truncated: a clip of 65,432 ms gives 65, which getShowTime
                    // shows as 1:05. updateThread scales by this value, so it is set before the
                    // loop is posted a few lines below.
                    recodeTime = mp.getDuration() / 1000;

                    mp.start();
                    // The clip counts as playing only once it has really started; the click
                    // handler relies on this flag to switch to pause and resume.
                    playState = true;

                    playing_but.setBackgroundResource(R.drawable.playing_pause);
                    handler.post(updateThread);
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener()
            {

                @Override
                public boolean onError(MediaPlayer mp, int what, int extra)
                {
                    T.showShort(mContext, "网络异常");
                    return false;
                }
            });
            // The completion listener is set after prepareAsync; it still takes effect because
            // completion can only follow preparation.
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
            {

                @Override
                public void onCompletion(MediaPlayer mp)
                {
                    // Only a clip that reached onPrepared resets its row, and the label goes back
                    // to the full length alone.
                    if (playState)
                    {
                        playState = false;

                        playing_but.setBackgroundResource(R.drawable.but_voice_playing);
                        time_txt.setText(getShowTime(recodeTime));
                    }
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // A failure while setting up, such as a bad path, drops the new player and leaves
            // mediaPlayer null; both click branches check for null before releasing.
            mediaPlayer.release();
            mediaPlayer = null;
            T.showShort(mContext, "网络异常");
        }
    }

    /**
     * Formats seconds as minutes and seconds, truncating fractions and padding seconds below 10.
     * Example: 130.7 gives minute 2 and second 10, so "2:10", and 9 gives "0:09". Minutes are
     * neither padded nor capped, so 3,725 gives "62:05".
     */
    protected String getShowTime(float recordTime)
    {
        String time;
        int minute = (int) (recordTime / 60);
        int second = (int) (recordTime % 60);
        if (second < 10)
        {
            time = minute + ":" + "0" + second;
        }
        else
        {
            time = minute + ":" + second;
        }
        return time;
    }

    /**
     * Opens WelfareReSalute for the entry's author, passing the nickname, the creator id and a
     * fixed page address.
     */
    private void setGiftController(final CommentActivityBean bean, ImageView gift_image, final int position)
    {

        gift_image.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {

                Intent intent = new Intent(mContext, WelfareReSalute.class);
                intent.putExtra("nickName", bean.getNickname());
                intent.putExtra("smileID", bean.getCreatedBy());
                intent.putExtra("url", "https://www.app.example/kkbpage/kffl/#/goodsList/virtual/100");
                mContext.startActivity(intent);

            }
        });
    }

    /**
     * Opens FateRaderActivity for the author only when SharepreferenceUtil.checkLogin passes, with
     * "from" set to "single".
     */
    private void setFateController(final CommentActivityBean bean, LinearLayout fate_layout)
    {
        fate_layout.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                if (SharepreferenceUtil.checkLogin(mContext))
                {
                    Intent intent = new Intent(mContext, FateRaderActivity.class);
                    intent.putExtra("smileid", bean.getCreatedBy());
                    intent.putExtra("from", "single");
                    mContext.startActivity(intent);

                }

            }
        });

    }

    /**
     * Toggles following the author. An isFavoriteMember of "0" sends an add with the creator id;
     * any other value is the follow record id and is sent to delete. Both use source type "0" and
     * no count view, and the handler's reply flips the icon and stores the new flag.
     */
    private void setFocusController(final CommentActivityBean bean, final ImageView focus_persion_image, final int position)
    {

        focus_persion_image.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                if (SharepreferenceUtil.checkLogin(mContext))
                {
                    String token = SharepreferenceUtil.getUserAccessToken(mContext);
                    if (bean.getIsFavoriteMember().equals("0"))
                    {
                        getMemberFavoritesAdd(position, token, "0", bean.getCreatedBy(), focus_persion_image, null);
                    }
                    else
                    {
                        getMemberFavoritesDelete(position, token, "0", bean.getIsFavoriteMember(), focus_persion_image, null);
                    }

                }
            }
        });
    }

    /**
     * One picture gets one column, two pictures get two, and three or more get three, with 3-pixel
     * spacing; an empty list also falls to three columns. A new ImageGridAdapter is built for
     * every call.
     */
    private void setGridViewImg(final List<FileInfo> pictureUrl, final int position, MyGridView content_img_gridview)
    {
        if (pictureUrl.size() == 1)
        {
            content_img_gridview.setNumColumns(1);
        }
        else if (pictureUrl.size() == 2)
        {
            content_img_gridview.setNumColumns(2);
        }
        else
        {
            content_img_gridview.setNumColumns(3);
        }

        content_img_gridview.setVerticalSpacing(3);
        content_img_gridview.setHorizontalSpacing(3);

        ImageGridAdapter adapter = new ImageGridAdapter(mContext, pictureUrl);
        content_img_gridview.setAdapter(adapter);

        content_img_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

            // This position parameter is the tapped picture's index in the grid, not the adapter
            // row, because it hides the outer one.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {

                Intent intent = new Intent(mContext, ImagePagerFragmentForIndex.class);
                // The list goes through the intent as Serializable, so its runtime type must be
                // serializable or the cast throws.
                intent.putExtra("infoList", (Serializable) pictureUrl);
                intent.putExtra("position", position);
                mContext.startActivity(intent);

            }
        });
    }

    /**
     * Shows the first picture as an animated GIF. getFileByByte receives the handler and row
     * position; when it returns a file, the view is sized to the image and given a GifDrawable. If
     * decoding throws, the view gets a null drawable.
     */
    private void setGifResource(GifImageView content_gif_img, int position, CommentActivityBean bean)
    {
        String path = bean.getPictureUrl().get(0).getSourceFilePath();
        File file = HttpUtilNew.getInstents(mContext).getFileByByte(mContext, path, position, content_gif_img, handler);

        if (file != null)
        {

            ViewGroup.LayoutParams layoutParam = content_gif_img.getLayoutParams();
            layoutParam.height = getImageViewHight(file.getPath());
            content_gif_img.setLayoutParams(layoutParam);

            GifDrawable gifFromFile = null;
            try
            {
                gifFromFile = new GifDrawable(file);
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            content_gif_img.setImageDrawable(gifFromFile);
        }
    }

    /**
     * Reads the pixel size of the image file and lets PurePicture scale it to a view height for
     * this context.
     */
    public int getImageViewHight(String filePath)
    {
        int hight = PurePicture.getImgFileHight(filePath);
        int width = PurePicture.getImgFileWidth(filePath);
        int viewHight = PurePicture.getImgViewHight(width, hight, mContext);
        return viewHight;
    }

    /**
     * Puts on the enclosing layouts the same handlers that setBottomController puts on the icons,
     * so the larger tap area behaves the same. Smile and no-smile send praise types "1" and "2",
     * only while logged in and while isPraise is "0". The favourite toggle uses source type "3"
     * and the participation id, and share picks its image by type.
     */
    private void setBottomControllerLayout(final ImageView smile_img, final ImageView smile_no_img, LinearLayout smile_img_layout,
                                           LinearLayout smile_no_img_layout, LinearLayout comment_layout,
                                           LinearLayout collection_img_layout, LinearLayout share_img_img_layout,
                                           final TextView smile_number, final TextView smile_no_number, final ImageView collection_img,
                                           final TextView like_number, final TextView share_number, final CommentActivityBean bean,
                                           final int position)
    {

        smile_img_layout.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {

                // The token is read before the login check, but it is used only when the check
                // passes.
                String token = SharepreferenceUtil.getUserAccessToken(mContext);
                if (SharepreferenceUtil.checkLogin(mContext) && bean.getIsPraise().equals("0"))
                {

                    getJokePraise(position, "1", token, smile_number, smile_img);
                }
            }
        });

        smile_no_img_layout.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {

                String token = SharepreferenceUtil.getUserAccessToken(mContext);
                if (SharepreferenceUtil.checkLogin(mContext) && bean.getIsPraise().equals("0"))
                {
                    getJokePraise(position, "2", token, smile_no_number, smile_no_img);
                }
            }
        });

        collection_img_layout.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                if (SharepreferenceUtil.checkLogin(mContext))
                {
                    String token = SharepreferenceUtil.getUserAccessToken(mContext);
                    if (bean.getIsFavorite().equals("0"))
                    {
                        String jokeID = bean.getParticipateID();
                        // A successful add stores the returned favourite id in isFavorite, and a
                        // later tap sends that id to delete.
                        getMemberFavoritesAdd(position, token, "3", jokeID, collection_img, like_number);
                    }
                    else
                    {
                        getMemberFavoritesDelete(position, token, "3", bean.getIsFavorite(), collection_img, like_number);
                    }
                }

            }
        });

        share_img_img_layout.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // Share arguments depend on type. Pictures send the first picture's source path.
                // Video sends its thumbnail and also its source path, through a getShare overload
                // with one extra argument. Voice sends the sound list's thumbnail, and text sends
                // an empty image. Every case uses share type "2" and registers this adapter for
                // the success callback.
                if (bean.getType().equals("1"))
                {
                    ShareUtil.getShare(mContext, bean.getContent(), bean.getPictureUrl().get(0).getSourceFilePath(), bean.getParticipateID(),
                                       "2", share_number, position, CommentActivityDetailAdapter.this);
                }
                else if (bean.getType().equals("2"))
                {
                    ShareUtil.getShare(mContext, bean.getContent(), bean.getVideoUrl().get(0).getThumbnailImagePath(), bean.getVideoUrl()
                                                                                                                           .get(0)
                                                                                                                           .getSourceFilePath(),
                                       bean.getParticipateID(), "2", share_number, position, CommentActivityDetailAdapter.this);
                }
                else if (bean.getType().equals("3"))
                {
                    ShareUtil.getShare(mContext, bean.getContent(), bean.getSoundUrl().get(0).getThumbnailImagePath(), bean.getParticipateID(),
                                       "2", share_number, position, CommentActivityDetailAdapter.this);
                }
                else
                {
                    ShareUtil.getShare(mContext, bean.getContent(), "", bean.getParticipateID(), "2", share_number, position,
                                       CommentActivityDetailAdapter.this);
                }
            }
        });

    }

    /**
     * Opens PersionActivityNew with the given id as smileid; no login check is made.
     */
    private void setIconImgClick(ImageView member_icon_img, final String createdBy)
    {
        member_icon_img.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {

                Intent intent = new Intent(mContext, PersionActivityNew.class);
                intent.putExtra("smileid", createdBy);
                mContext.startActivity(intent);

            }
        });

    }

    /**
     * Opens ImagePagerFragment for the entry's first picture, passing only its source path.
     */
    private void setContentClickListener(ImageView content_img, final CommentActivityBean contentBean)
    {
        content_img.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(mContext, ImagePagerFragment.class);
                intent.putExtra("url", contentBean.getPictureUrl().get(0).getSourceFilePath());
                mContext.startActivity(intent);

            }
        });
    }

    /**
     * Progress loop for the voice clip: while the shared player is playing, it writes
     * total/elapsed to play_time_txt and reposts itself every 200 ms; once the player pauses,
     * completes or is null, it stops. Elapsed time is position over duration, scaled by
     * recodeTime. Example: recodeTime 65, duration 65,432 ms and position 32,716 ms give 32.5 s,
     * shown as "1:05/0:32".
     */
    Runnable updateThread = new Runnable()
    {
        public void run()
        {
            if (mediaPlayer != null && mediaPlayer.isPlaying())
            {
                play_time_txt.setText(getShowTime(recodeTime) + "/" + getShowTime((mediaPlayer.getCurrentPosition() * recodeTime)
                                                                                          / mediaPlayer.getDuration()));

                // Prints the same elapsed value, truncated to whole seconds, to standard output.
                System.out.println("mediaPlayer.getCurrentPosition():"
                                   + (int) (mediaPlayer.getCurrentPosition() * recodeTime / mediaPlayer.getDuration()));

                handler.postDelayed(updateThread, 200);
            }
        }
    };

    /**
     * Wires the icons themselves; setBottomControllerLayout sets the same handlers on the layouts.
     * Each request carries its icon and count view through HttpUtilNew, so the handler updates
     * exactly those views.
     */
    private void setBottomController(ImageView smile_img, ImageView smile_no_img, ImageView collection_img, ImageView share_img,
                                     final CommentActivityBean bean, final int position, final TextView smile_number,
                                     final TextView smile_no_number, final TextView like_number, final TextView share_number)
    {
        smile_img.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {

                String token = SharepreferenceUtil.getUserAccessToken(mContext);
                if (SharepreferenceUtil.checkLogin(mContext) && bean.getIsPraise().equals("0"))
                {

                    getJokePraise(position, "1", token, smile_number, smile_img);
                }
            }
        });

        smile_no_img.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {

                String token = SharepreferenceUtil.getUserAccessToken(mContext);
                if (SharepreferenceUtil.checkLogin(mContext) && bean.getIsPraise().equals("0"))
                {
                    getJokePraise(position, "2", token, smile_no_number, smile_no_img);
                }
            }
        });

        collection_img.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                if (SharepreferenceUtil.checkLogin(mContext))
                {
                    String token = SharepreferenceUtil.getUserAccessToken(mContext);
                    if (bean.getIsFavorite().equals("0"))
                    {
                        String jokeID = bean.getParticipateID();
                        getMemberFavoritesAdd(position, token, "3", jokeID, collection_img, like_number);
                    }
                    else
                    {
                        getMemberFavoritesDelete(position, token, "3", bean.getIsFavorite(), collection_img, like_number);
                    }
                }

            }
        });

        share_img.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                if (bean.getType().equals("1"))
                {
                    ShareUtil.getShare(mContext, bean.getContent(), bean.getPictureUrl().get(0).getSourceFilePath(), bean.getParticipateID(),
                                       "2", share_number, position, CommentActivityDetailAdapter.this);
                }
                else if (bean.getType().equals("2"))
                {
                    ShareUtil.getShare(mContext, bean.getContent(), bean.getVideoUrl().get(0).getThumbnailImagePath(), bean.getVideoUrl()
                                                                                                                           .get(0)
                                                                                                                           .getSourceFilePath(),
                                       bean.getParticipateID(), "2", share_number, position, CommentActivityDetailAdapter.this);
                }
                else if (bean.getType().equals("3"))
                {
                    ShareUtil.getShare(mContext, bean.getContent(), bean.getSoundUrl().get(0).getThumbnailImagePath(), bean.getParticipateID(),
                                       "2", share_number, position, CommentActivityDetailAdapter.this);
                }
                else
                {
                    ShareUtil.getShare(mContext, bean.getContent(), "", bean.getParticipateID(), "2", share_number, position,
                                       CommentActivityDetailAdapter.this);
                }

            }
        });
    }

    /**
     * Receives HttpUtilNew replies on the thread that built the adapter and dispatches them by
     * what. Each reply carries a serialized bean under "bean" in its data bundle, and obj holds
     * the views the request was made for, so rows never need to be looked up. Replies also change
     * the shared bean, so the new state survives a redraw.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);

            switch (msg.what)
            {
                // A network error only shows a short toast.
                case HttpUtilNew.ERROR:
                    T.showShort(mContext, "网络异常");
                    break;
                case HttpUtilNew.ACTIVITY_PRAISE:

                    Bundle bundle_joke_praise = msg.getData();

                    if (bundle_joke_praise != null)
                    {
                        // The praise reply also carries praiseType, which picks the count to
                        // raise.
                        BaseBean basebean = (BaseBean) bundle_joke_praise.getSerializable("bean");

                        String praiseType = bundle_joke_praise.getString("praiseType");

                        if (basebean.success.equals("true"))
                        {
                            TextView number;
                            ImageView smile_img;
                            Object[] object_praise = ((Object[]) msg.obj);
                            number = (TextView) object_praise[0];
                            smile_img = (ImageView) object_praise[1];

                            if (praiseType.equals("1"))
                            {
                                // The count string is parsed, raised by one and stored back: "12"
                                // becomes "13". A count that is not numeric throws
                                // NumberFormatException.
                                bean.setGoodCount((Integer.parseInt(bean.getGoodCount()) + 1) + "");
                                // Setting isPraise to the vote blocks further praise taps, because
                                // they require "0".
                                bean.setIsPraise("1");
                                number.setText(bean.getGoodCount());

                                smile_img.setImageResource(R.drawable.smile_pre);
                            }
                            else if (praiseType.equals("2"))
                            {
                                bean.setBadCount((Integer.parseInt(bean.getBadCount()) + 1) + "");
                                bean.setIsPraise("2");
                                number.setText(bean.getBadCount());

                                smile_img.setImageResource(R.drawable.smile_no_pre);
                            }
                        }
                        else
                        {
                            T.showShort(mContext, basebean.getErrorMessage());
                        }
                    }
                    break;

                case HttpUtilNew.MEMBER_FAVORITES_ADD:
                    Bundle bundle = msg.getData();

                    if (bundle != null)
                    {
                        // An arg2 of 0 is handled as a follow reply, with the follow icon as the
                        // first element of obj. Any other value is handled as a favourite reply,
                        // with the favourite icon and the like count view in the order that
                        // getMemberFavoritesAdd packed them.
                        if (msg.arg2 == 0)
                        {
                            BaseDataBean basebean = (BaseDataBean) bundle.getSerializable("bean");
                            if (basebean.success.equals("true"))
                            {
                                ImageView focus_persion_image = (ImageView) (((Object[]) msg.obj)[0]);
                                focus_persion_image.setImageResource(R.drawable.focus_press);

                                // The returned data becomes the follow flag; because it is no
                                // longer "0", a later tap sends it to delete.
                                bean.setIsFavoriteMember(basebean.getData());

                                T.showShort(mContext, "添加关注成功");

                            }
                            else
                            {
                                if (basebean != null)
                                {
                                    T.showShort(mContext, basebean.getErrorMessage());
                                }
                            }
                        }
                        else
                        {

                            BaseDataBean basebean = (BaseDataBean) bundle.getSerializable("bean");
                            if (basebean.success.equals("true"))
                            {

                                Object[] object = (Object[]) msg.obj;
                                ImageView collection_img;
                                TextView like_number;
                                collection_img = (ImageView) object[0];
                                like_number = (TextView) object[1];

                                // The like count rises by one only on success: "4" becomes "5".
                                bean.setFavoriteCount((Integer.parseInt(bean.getFavoriteCount()) + 1) + "");
                                like_number.setText(bean.getFavoriteCount());
                                collection_img.setImageResource(R.drawable.collection_pre);

                                bean.setIsFavorite(basebean.getData());

                                T.showShort(mContext, "添加喜欢成功");
                            }
                            else
                            {
                                if (basebean != null)
                                {
                                    T.showShort(mContext, basebean.getErrorMessage());
                                }
                            }
                        }
                    }

                    break;

                case HttpUtilNew.MEMBER_FAVORITES_DELETE:
                    Bundle bundle_del = msg.getData();

                    if (bundle_del != null)
                    {
                        if (msg.arg2 == 0)
                        {
                            BaseBean basebean = (BaseBean) bundle_del.getSerializable("bean");
                            if (basebean.success.equals("true"))
                            {
                                ImageView focus_persion_image = (ImageView) (((Object[]) msg.obj)[0]);
                                focus_persion_image.setImageResource(R.drawable.focus_nor_new);

                                // Back to "0", so the next tap sends an add again.
                                bean.setIsFavoriteMember("0");

                                T.showShort(mContext, "取消关注成功");

                            }
                            else
                            {
                                if (basebean != null)
                                {
                                    T.showShort(mContext, basebean.getErrorMessage());
                                }
                            }
                        }
                        else
                        {
                            BaseBean basebean = (BaseBean) bundle_del.getSerializable("bean");

                            if (basebean.success.equals("true"))
                            {
                                Object[] object = (Object[]) msg.obj;
                                ImageView collection_img;
                                TextView like_number;
                                collection_img = (ImageView) object[0];
                                like_number = (TextView) object[1];

                                // The like count drops by one on success: "5" becomes "4".
                                bean.setFavoriteCount((Integer.parseInt(bean.getFavoriteCount()) - 1) + "");
                                like_number.setText(bean.getFavoriteCount());

                                collection_img.setImageResource(R.drawable.collection_nor);

                                // Back to "0", so the next tap adds a favourite again.
                                bean.setIsFavorite("0");

                                T.showShort(mContext, "取消喜欢成功");

                            }
                            else
                            {
                                if (basebean != null)
                                {
                                    T.showShort(mContext, basebean.getErrorMessage());
                                }
                            }
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * ShareUtil reports a completed share here. The text view it passes back is the share count
     * view given to getShare.
     */
    @Override
    public void success(String id, TextView share_number, int position)
    {
        // Raises the count on the shared bean before setting the text, so a redrawn header keeps
        // it: "7" becomes "8".
        bean.setShareCount((Integer.parseInt(bean.getShareCount()) + 1) + "");
        share_number.setText(bean.getShareCount());
    }

    public void getJokePraise(int position, String praiseType, String token, TextView number, ImageView smile_img)
    {
        // Praise, like a favourite, is keyed by the participation id, not by the comment id.
        String jokeID = bean.getParticipateID();

        // The count view and icon travel with the request, so the ACTIVITY_PRAISE reply can update
        // them; position is passed on unchanged.
        HttpUtilNew.getInstents(mContext).getActivityPraiseAdd(mContext, token, jokeID, praiseType, position, number, smile_img, handler);

    }

    public void getMemberFavoritesAdd(int position, String token, String sourceType, String jokeID, ImageView collection_img,
                                      TextView like_number)
    {
        // Packs the icon and the count view, in that order, as the reply's obj; the handler reads
        // them back by index. For a follow, the count view is null.
        Object[] object = new Object[] {collection_img, like_number};
        HttpUtilNew.getInstents(mContext).getMemberFavoritesAdd(mContext, token, sourceType, jokeID, handler, object, position);
    }

    public void getMemberFavoritesDelete(int position, String token, String sourceType, String favoriteID, ImageView collection_img,
                                         TextView like_number)
    {
        // Same packing as the add. favoriteID is the stored follow or favourite id, not the entry
        // id.
        Object[] object = new Object[] {collection_img, like_number};

        HttpUtilNew.getInstents(mContext).getMemberFavoritesDelete(mContext, token, sourceType, favoriteID, handler, object, position);
    }

    /**
     * Prepares the header video: it sizes the thumbnail, frame and video to one height, shows the
     * thumbnail under a play icon, and wires the play, stop-on-touch, completion and prepared
     * listeners. Only the first video file is used, and the context must be an Activity because
     * the screen width comes from its window manager.
     */
    private void setVideoViewController(final VideoView content_video, final ImageView video_cut_img, RelativeLayout smile_video_frame,
                                        final ImageView video_play_img, final ProgressBar progressbar, int position,
                                        final CommentActivityBean bean)
    {
        MediaController mediaco = new MediaController(mContext);
        mediaco.setMediaPlayer(content_video);

        mMediaCtrl = new MediaController(mContext, false);
        mMediaCtrl.setAnchorView(content_video);
        mMediaCtrl.setMediaPlayer(content_video);
        // Kept invisible, so the video shows no on-screen controls; the play icon and touches
        // drive playback instead.
        mMediaCtrl.setVisibility(View.INVISIBLE);

        content_video.setMediaController(mMediaCtrl);

        content_video.requestFocus();

        // Screen width in pixels; FileInfo.getHeight turns it into one height for all three views,
        // so the thumbnail and the video line up.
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

        ImageLoader.getInstance().displayImage(bean.getVideoUrl().get(0).getThumbnailImagePath(), video_cut_img, optionsImage,
                                               animateFirstListener);

        video_play_img.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // The path is set again on every tap, which reloads the video; the progress bar
                // stays until onPrepared.
                content_video.setVideoPath(bean.getVideoUrl().get(0).getSourceFilePath());

                progressbar.setVisibility(View.VISIBLE);

                // A replay after completion or a stop starts from the beginning.
                if (content_video.getCurrentPosition() != 0)
                {
                    content_video.seekTo(0);
                }
                playing_content_video = content_video;

                video_play_img.setVisibility(View.GONE);

                video_cut_img.setVisibility(View.GONE);

                content_video.start();

            }
        });

        // Any finger lift on the video stops it and brings back the thumbnail and play icon.
        // Returning false leaves the touch unconsumed.
        content_video.setOnTouchListener(new View.OnTouchListener()
        {

            @Override
            public boolean onTouch(View v, MotionEvent event)
            {

                switch (event.getAction())
                {
                    case MotionEvent.ACTION_UP:

                        content_video.stopPlayback();
                        video_play_img.setVisibility(View.VISIBLE);
                        video_cut_img.setVisibility(View.VISIBLE);

                        break;

                    default:
                        break;
                }

                return false;
            }
        });

        content_video.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
        {

            @Override
            public void onCompletion(MediaPlayer mp)
            {

                // On completion the video rewinds and the play overlay returns, ready for another
                // tap.
                content_video.seekTo(0);
                video_play_img.setVisibility(View.VISIBLE);
                video_cut_img.setVisibility(View.VISIBLE);
                isPlaying = false;

            }
        });

        content_video.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
        {

            @Override
            public void onPrepared(MediaPlayer mp)
            {
                // Loading is over once the video is prepared, so the spinner hides.
                progressbar.setVisibility(View.GONE);
                isPlaying = true;
            }
        });

    }

    /**
     * Fades an image in over 500 ms the first time its URI finishes loading; later loads of the
     * same URI show at once. The URI list is static and synchronized, so every adapter shares it,
     * and it grows with each new URI.
     */
    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener
    {

        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
        {
            if (loadedImage != null)
            {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay)
                {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
    }

}
