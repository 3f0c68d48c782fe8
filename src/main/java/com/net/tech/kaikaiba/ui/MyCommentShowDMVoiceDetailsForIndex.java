/*
 * Shows one voice post on a single pager page with its thumbnail, duration and play button, and a
 * bottom bar with counts for likes, dislikes, favorites, comments, shares, views and flowers, plus
 * the author's follow state. onCreate builds the image options, initView binds the views, and
 * initData fills them and asks the server for the author's follow data. Two Handlers take server
 * replies: mHandler gets payment, flower and follow-info replies, and handler gets favorite
 * add/delete, GIF and error replies. A MediaPlayer and a self-reposting Runnable drive playback
 * and the elapsed-time label; playState and recodeTime are static, so every instance shares them.
 */
package com.net.tech.kaikaiba.ui;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.bean.BaseBean;
import com.net.tech.kaikaiba.bean.BaseDataBean;
import com.net.tech.kaikaiba.bean.CommentShowDMMyBean;
import com.net.tech.kaikaiba.bean.MemberFavoritesCount;
import com.net.tech.kaikaiba.callbackinterface.ShareSuccessCallBack;
import com.net.tech.kaikaiba.http.HttpUtilNew;
import com.net.tech.kaikaiba.ui.charge.ChargeDialog;
import com.net.tech.kaikaiba.ui.share.ShareUtil;
import com.net.tech.kaikaiba.util.DialogUtil;
import com.net.tech.kaikaiba.util.SharepreferenceUtil;
import com.net.tech.kaikaiba.util.T;
import com.net.tech.kaikaiba.voice.AudioRecorder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 声音详情
 * 1、初始化界面
 * 2、如果用户不是本人且是收费内容，就调用付费接口
 * 3、点击赞和踩调用接口
 * 4、赠送鲜花调用接口
 */
public class MyCommentShowDMVoiceDetailsForIndex extends BaseActivity implements View.OnClickListener,
        ShareSuccessCallBack {
    public static final int INDEX = 2;
    private ViewPager pager;
    private ImageAdapter adapter;
    private DisplayImageOptions options;
    private DisplayImageOptions options_img;

    private Context mContext;

    /**
     * The post passed in the Intent under the key bean. Every count, flag and URL shown here is
     * read from it, and the click handlers change its string flags in place so that later taps see
     * the new state.
     */
    private CommentShowDMMyBean bean;

    private LinearLayout collection_img_layout;
    private ImageView smile_img;
    private TextView smile_number;
    private ImageView smile_no_img;
    private TextView smile_no_number;
    private ImageView collection_img;
    private TextView like_number;
    private LinearLayout comment_layout;
    private ImageView comment_img;
    private TextView comment_number;
    private LinearLayout share_img_img_layout;
    private ImageView share_img;
    private TextView share_number;
    private ImageView member_icon_img;
    private TextView content_txt;
    private LinearLayout smile_img_layout;
    private LinearLayout smile_no_img_layout;

    private static ImageView choice_img_start;
    private static VideoView choiceVideoview;

    private RelativeLayout focus_layout;// 关注和取消关注

    private TextView focus_count_txt;
    private ImageView rose_img;

    private ImageView focus_img;
    /**
     * Follow data for the author, set only when a MEMBER_FAVORITES_INFO reply succeeds. The follow
     * click listener is attached in that same step, so follow requests, and the handler cases that
     * update this object, can only happen after it is set.
     */
    private MemberFavoritesCount.FavoritesCount mFavoritesCount;
    private RelativeLayout rose_layout;// 鲜花

    private TextView flowersCount_txt;
    /**
     * Both labels point at the pager page's duration label once the play button is first pressed.
     * Until then they stay null, so the duration write in refreshData and the progress Runnable
     * both skip the label.
     */
    private TextView viewCount_number;
    private TextView time_txt;
    private TextView position_time_txt;

    private LinearLayout details_layout;

    /**
     * True from the first successful start until playback completes or the activity is destroyed.
     * While it is true, the play button only pauses or resumes instead of building a new player.
     * Because it is static, any other instance of this activity sees the same value.
     */
    private static boolean playState = false;

    /**
     * Track length in seconds, used for the labels and for scaling progress. refreshData sets it
     * from the prepared player's duration, and the play button overwrites it with the duration
     * string from the post.
     */
    private static float recodeTime = 0.0f;

    /**
     * Waiting dialog shown while a flower request is in flight. mHandler dismisses it on every
     * message it receives, whatever the message type.
     */
    private Dialog mDialog;
    public static TextView title;

    /**
     * Charge dialog, reused for the insufficient-balance prompt and for the payment summary shown
     * on leaving.
     */
    private ChargeDialog dialog;
    /**
     * Number of successful payments in this screen. Each payment success adds one, and a non-zero
     * value makes leaving a charged post show a summary first.
     */
    private int charge_number = 0;
    private Button present_img;

    /**
     * Passed to ShareUtil as the position. refreshData sets it to zero and nothing here changes
     * it.
     */
    private int forNowChoice;
    private AudioRecorder mr;

    private static String[] IMAGE_URLS;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_show_dm_photo_details);
        pager = (ViewPager) findViewById(R.id.pager);
        // The rest of onCreate and every handler read this object, so the Intent must carry it as
        // a Serializable extra.
        bean = (CommentShowDMMyBean) getIntent().getSerializableExtra("bean");
        // Options for the author avatar. Empty or failed URIs fall back to the default icon, the
        // view is cleared before loading, images are cached on disk only, and they fade in over
        // 300 ms.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.default_icon)
                .showImageOnFail(R.drawable.default_icon)
                .resetViewBeforeLoading(true).cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(300)).build();

        // Options for the voice thumbnail. In-sample-int scaling lets the decoder subsample large
        // images by whole factors. The memory cache lets the page rebuilt after a payment reuse a
        // thumbnail that is still cached.
        options_img = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.voice_default_img) // 设置图片下载期间显示的图片
                .showImageForEmptyUri(R.drawable.voice_default_img) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.voice_default_img) // 设置图片加载或解码过程中发生错误显示的图片
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true).build();
        // initView must run before initData because refreshData and updateImageData write into the
        // views it binds, including the static title.
        initView();
        initData();

    }

    private void initView() {
        ActionBar actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        // The custom title view fills the action bar in both directions and is centred.
        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT,
                Gravity.CENTER);

        View titleView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.layout_actionbar_photo_details, null);
        title = (TextView) titleView.findViewById(R.id.title);
        backImg = (LinearLayout) titleView.findViewById(R.id.title_back_but_layout);
        title_back_but = (ImageView) titleView.findViewById(R.id.title_back_but);
        action_bar_title_bg = (FrameLayout) titleView.findViewById(R.id.action_bar_title_bg);
        done_but = (Button) titleView.findViewById(R.id.done_but);
        regist_txt = (TextView) titleView.findViewById(R.id.regist_txt);
        release_activity_but = (Button) titleView.findViewById(R.id.release_activity_but);
        no_bg_txt = (TextView) titleView.findViewById(R.id.no_bg_txt);
        actionBar.setCustomView(titleView, lp);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        // setDisplayOptions with only DISPLAY_SHOW_CUSTOM replaces the whole option set. The home,
        // up and title flags set just above are therefore cleared, and only the custom view stays
        // shown.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setDisplayShowCustomEnabled(true);

        // Both title-bar clicks go to this activity's onClick. The text opens the author's album,
        // and the back layout runs the leave logic with its charge summary.
        no_bg_txt.setOnClickListener(this);
        backImg.setOnClickListener(this);

        details_layout = (LinearLayout) findViewById(R.id.details_layout);
        details_layout.setOnClickListener(this);
        content_txt = (TextView) findViewById(R.id.content_txt);
        member_icon_img = (ImageView) findViewById(R.id.member_icon_img);
        smile_img_layout = (LinearLayout) findViewById(R.id.smile_img_layout);
        smile_img = (ImageView) findViewById(R.id.smile_img);
        smile_number = (TextView) findViewById(R.id.smile_number);
        smile_no_img_layout = (LinearLayout) findViewById(R.id.smile_no_img_layout);
        smile_no_img = (ImageView) findViewById(R.id.smile_no_img);
        smile_no_number = (TextView) findViewById(R.id.smile_no_number);
        collection_img_layout = (LinearLayout) findViewById(R.id.collection_img_layout);
        collection_img = (ImageView) findViewById(R.id.collection_img);
        like_number = (TextView) findViewById(R.id.like_number);
        comment_layout = (LinearLayout) findViewById(R.id.comment_layout);
        comment_img = (ImageView) findViewById(R.id.comment_img);
        comment_number = (TextView) findViewById(R.id.comment_number);
        share_img_img_layout = (LinearLayout) findViewById(R.id.share_img_img_layout);
        share_img = (ImageView) findViewById(R.id.share_img);
        share_number = (TextView) findViewById(R.id.share_number);
        rose_layout = (RelativeLayout) findViewById(R.id.rose_layout);
        focus_layout = (RelativeLayout) findViewById(R.id.focus_layout);
        rose_img = (ImageView) findViewById(R.id.rose_img);
        flowersCount_txt = (TextView) findViewById(R.id.flowersCount_txt);
        present_img = (Button) findViewById(R.id.present_img);
        present_img.setOnClickListener(this);
        rose_layout.setOnClickListener(this);
        focus_layout.setOnClickListener(this);
        focus_img = (ImageView) findViewById(R.id.focus_img);
        focus_count_txt = (TextView) findViewById(R.id.focus_count_txt);
        viewCount_number = (TextView) findViewById(R.id.viewCount_number);
        smile_img_layout.setOnClickListener(this);
        smile_no_img_layout.setOnClickListener(this);
        collection_img_layout.setOnClickListener(this);
        comment_layout.setOnClickListener(this);
        share_img_img_layout.setOnClickListener(this);
    }

    private void initData() {
        // refreshData builds the pager, may start a payment and prepares the player. The
        // setCurrentItem call here repeats the one already made there.
        refreshData();
        pager.setCurrentItem(0);

        // The reply lands in mHandler as MEMBER_FAVORITES_INFO and feeds refreshFocus.
        requestMemberFavorites(bean.getCreatedBy());// 查询关注;
    }


    /**
     * 动态关注数据
     *
     * @param smileID
     */
    private void requestMemberFavorites(String smileID) {
        String token = SharepreferenceUtil.getUserAccessToken(mContext);
        // Sends the access token, source type "0" and the author's id. The reply goes to mHandler.
        HttpUtilNew.getInstents(mContext).getMemberFavoritesInfo(mContext, token, "0", smileID, mHandler);
    }


    private void initWindow() {
        getWindowManager().getDefaultDisplay();
        Window window = getWindow();
        // 获取和原始的LayoutParams
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = 0.5f;

    }


    /**
     * Formats seconds as minutes:seconds, padding seconds below ten, and the int casts drop
     * fractions. Example: 75.4 gives minute 1 and second 15 (75.4 % 60 = 15.4), so "1:15", and 65
     * gives "1:05". Minutes are not capped, so 3700 gives "61:40".
     */
    protected String getShowTime(float totalTime) {
        int minute = (int) (totalTime / 60);
        int second = (int) (totalTime % 60);
        String time = "";
        if (second < 10) {
            time = minute + ":" + "0" + second;
        } else {
            time = minute + ":" + second;
        }
        return time;
    }


    /**
     * Main-thread handler for payment, flower and follow-info replies and for the network error
     * code. The waiting dialog is dismissed before the switch, so any reply, successful or not,
     * clears it.
     */
    private Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
            switch (msg.what) {
                case HttpUtilNew.SHOW_DM_INFO_PAYMENT:
                    // 付费接口返回结果
                    BaseBean bean = (BaseBean) msg.obj;
                    // success is compared with the string "true", and a null bean skips both
                    // branches. On success the post is marked paid and the adapter is notified;
                    // because getItemPosition returns POSITION_NONE, this rebuilds the page.
                    if (bean != null && bean.success.equals("true")) {
                        T.showShort(mContext, "支付成功");
                        charge_number++;
                        MyCommentShowDMVoiceDetailsForIndex.this.bean.setIsPay("1");
                        adapter.notifyDataSetChanged();
                    } else if (bean != null) {
                        // An error message that starts with the insufficient-balance text opens
                        // the exchange dialog, but only while the post is still marked as charged.
                        // Any other error is shown as a toast.
                        if (bean.getErrorMessage().startsWith("您的余额不足")) {
                            // 余额不足
                            if (MyCommentShowDMVoiceDetailsForIndex.this.bean.getIsCharge()
                                    .equals("1")) {
                                dialog = new ChargeDialog(mContext);
                                dialog.setViewContent(R.layout.dialog_exchange_display);
                                // The dialog shows how many payments have been made so far in this
                                // screen.
                                dialog.setContextValuesExchange(
                                        charge_number + "", "1");
                                dialog.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                    }
                                });
                                dialog.show();
                            }
                        } else {
                            // 支付失败
                            T.showShort(mContext, bean.getErrorMessage());
                        }

                    }
                    break;
                case HttpUtilNew.SHOW_FLOWER_ADD:
                    BaseBean flowerBean = (BaseBean) msg.obj;
                    if (flowerBean != null
                            && flowerBean.success.equals("true")) {
                        // Marks flowers as sent so the rose click check blocks a second send, then
                        // adds one to the count, so "7" becomes "8". parseInt throws if the stored
                        // count is not a plain integer.
                        MyCommentShowDMVoiceDetailsForIndex.this.bean.setSendFlowers("1");
                        rose_img.setImageResource(R.drawable.rose_press);
                        MyCommentShowDMVoiceDetailsForIndex.this.bean.setFlowersCount((Integer
                                .parseInt(MyCommentShowDMVoiceDetailsForIndex.this.bean
                                        .getFlowersCount()) + 1) + "");
                        flowersCount_txt.setText(MyCommentShowDMVoiceDetailsForIndex.this.bean
                                .getFlowersCount());
                    } else if (flowerBean != null) {
                        T.showShort(mContext,
                                flowerBean.getErrorMessage());
                    }
                    break;
                case HttpUtilNew.ERROR:
                    T.showShort(mContext, "网络异常");
                    break;

                case HttpUtilNew.MEMBER_FAVORITES_INFO:// 用户关注

                    MemberFavoritesCount favoritesBean = (MemberFavoritesCount) msg.obj;

                    // Only a successful reply stores the follow data and attaches the follow
                    // listener. A failed or null reply leaves the follow icon with no listener.
                    if (favoritesBean != null && favoritesBean.success.equals("true")) {
                        refreshFocus(favoritesBean.getData());
                    }

                    break;
                default:
                    break;
            }
        }

        ;
    };

    /**
     * Stores the follow data and draws the follow icon from isFavorite. "0" means not following;
     * any other value is the favorite id that delete needs. It then shows the follower count and
     * binds the click listener that adds or removes the follow.
     */
    private void refreshFocus(MemberFavoritesCount.FavoritesCount data) {
        this.mFavoritesCount = data;

        if (mFavoritesCount.getIsFavorite().equals("0")) {
            focus_img.setImageResource(R.drawable.focus_nor_new_dm);
        } else {
            focus_img.setImageResource(R.drawable.focus_press_dm);
        }

        focus_count_txt.setText(mFavoritesCount.getMemberFavoritesCount());// 数量

        setFocusController(mFavoritesCount, focus_img, focus_count_txt);// 绑定监听

    }

    /**
     * Rebuilds the one-page pager, starts a payment when someone other than the author opens a
     * charged, unpaid post, prepares a MediaPlayer to read the track length, and fills the bottom
     * bar. The author check compares createdBy with the stored id, so viewing one's own post never
     * triggers payment.
     */
    protected void refreshData() {
        // There is only ever one page, so the counter is fixed at 1/1.
        title.setText("1/1");

        adapter = new ImageAdapter(this);
        pager.setAdapter(adapter);
        pager.setCurrentItem(0);
        if (!bean.getCreatedBy().equals(SharepreferenceUtil.getSmileID(mContext))) {

            if (bean.getIsCharge().equals("1")) {
                //查看是否付款
                if (bean.getIsPay().equals("0")) {
                    payPhoto(bean.getShowID());
                }

            }
        }
        // prepare() runs synchronously on this thread. getDuration is in milliseconds and integer
        // division cuts it to whole seconds, so 95400 ms gives 95. Any exception is only printed,
        // and recodeTime keeps its previous value.
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(bean.getSoundUrl().getSourceFilePath());
            mediaPlayer.prepare();
            recodeTime = (mediaPlayer.getDuration() / 1000);
            if (time_txt != null) {
                time_txt.setText(getShowTime(recodeTime));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        forNowChoice = 0;
        updateImageData(bean);
    }

    /**
     * Sends the payment request for this show with the user's token. The result comes back to
     * mHandler as SHOW_DM_INFO_PAYMENT.
     */
    private void payPhoto(String showId) {
        // 调用付费接口
        String token = SharepreferenceUtil.getUserAccessToken(mContext);
        HttpUtilNew.getInstents(mContext).getShowInfoPayment(mContext, token,
                showId, mHandler);
    }

    /**
     * Copies the post's counts into the bottom bar as the strings received, with no parsing. The
     * favorite and flower icons use the pressed drawable for any value other than "0". A null post
     * leaves every view untouched.
     */
    private void updateImageData(CommentShowDMMyBean showDMAlbumInfo) {
        if (showDMAlbumInfo != null) {
            if (showDMAlbumInfo.getIsFavorite().equals("0")) {
                collection_img.setImageResource(R.drawable.collection_nor);
            } else {
                collection_img.setImageResource(R.drawable.collection_pre);
            }
            smile_number.setText(showDMAlbumInfo.getGoodCount());
            smile_no_number.setText(showDMAlbumInfo.getBadCount());
            comment_number.setText(showDMAlbumInfo.getCommentsCount());
            share_number.setText(showDMAlbumInfo.getShareCount());
            like_number.setText(showDMAlbumInfo.getFavoriteCount());
            content_txt.setText(showDMAlbumInfo.getContent());
            ImageLoader.getInstance().displayImage(
                    showDMAlbumInfo.getSmallPhotoUrl(), member_icon_img, options);
            flowersCount_txt.setText(showDMAlbumInfo.getFlowersCount());
            viewCount_number.setText(showDMAlbumInfo.getViewCount());
            if (showDMAlbumInfo.getSendFlowers().equals("0")) {
                rose_img.setImageResource(R.drawable.rose_nor);
            } else {
                rose_img.setImageResource(R.drawable.rose_press);
            }
        }
    }

    /**
     * Pager adapter with exactly one page, built from item_pager_voice. Because getItemPosition
     * returns POSITION_NONE, each notifyDataSetChanged (sent after a successful payment) destroys
     * and re-creates the page. That re-runs the thumbnail load and the play-button wiring.
     */
    private class ImageAdapter extends PagerAdapter {

        private LayoutInflater inflater;

        ImageAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The pager hands back the view that instantiateItem returned, so removing it from the
            // container is the whole cleanup.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return 1;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View imageLayout = inflater
                    .inflate(R.layout.item_pager_voice, container, false);
            assert imageLayout != null;


            RelativeLayout relative = (RelativeLayout) imageLayout.findViewById(R.id.relative);
            final ImageView voice_photo_bg = (ImageView) imageLayout.findViewById(R.id.voice_photo_bg);
            final TextView time_txt = (TextView) imageLayout.findViewById(R.id.time_txt);


            // The label first shows the post's own duration string, read as seconds. parseFloat
            // throws on a null or non-numeric value.
            time_txt.setText(getShowTime(Float.parseFloat(bean.getSoundUrl().getDuration())));


            Button playing_but = (Button) imageLayout.findViewById(R.id.playing_but);

            // Each new page view gets its own listener, bound to that page's button and label.
            setPlaying(playing_but, position, time_txt);
            ImageLoader.getInstance().displayImage(
                    bean.getSoundUrl().getThumbnailImagePath(), voice_photo_bg,
                    options_img, new SimpleImageLoadingListener() {

                        @Override
                        public void onLoadingComplete(String imageUri,
                                                      View view, Bitmap loadedImage) {
                            super.onLoadingComplete(imageUri, view, loadedImage);
                            // Each time the thumbnail finishes loading, a view-count request is
                            // sent for this show through handler. Because the page is rebuilt
                            // after payment, a second completed load sends another request.
                            getShowInfoView(bean.getShowID());
                        }


                    });

            relative.setVisibility(View.VISIBLE);

            container.addView(imageLayout, 0);


            return imageLayout;
        }

        /**
         * While playState is false, a press releases any earlier player, starts a fresh one on the
         * sound URL and starts the progress Runnable. While it is true, a press only pauses or
         * resumes. Completion resets playState, so the next press starts over with a new player.
         */
        private void setPlaying(final Button button, final int position, final TextView time_txt_tmp) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (!playState) {
                        if (mediaPlayer != null) {
                            mediaPlayer.release();
                        }
                        mediaPlayer = new MediaPlayer();
                        // Rebinds both labels to this page so that the completion listener and the
                        // progress Runnable write to the visible label.
                        time_txt = time_txt_tmp;
                        position_time_txt = time_txt_tmp;
                        try {
                            String url = bean.getSoundUrl().getSourceFilePath();
                            mediaPlayer.setDataSource(url);
                            // recodeTime now comes from the post's duration string instead of the
                            // prepared file, and progress is scaled to it as position * recodeTime
                            // / player duration.
                            recodeTime = Float.parseFloat(bean.getSoundUrl().getDuration());
                            mediaPlayer.prepare();
                            mediaPlayer.start();
                            playState = true;
                            button.setBackgroundResource(R.drawable.playing_pause);
                            // The Runnable reschedules itself only while the player is playing, so
                            // it is posted after start(); otherwise its first check would end the
                            // loop.
                            handler.post(updateThread);

                            mediaPlayer
                                    .setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                        @Override
                                        public void onCompletion(MediaPlayer mp) {
                                            // Runs when playback ends on its own. The button
                                            // returns to the play image and the label shows the
                                            // total time alone.
                                            if (playState == true) {
                                                playState = false;
                                                button.setBackgroundResource(R.drawable.but_voice_playing);
                                                time_txt.setText(getShowTime(recodeTime));
                                            }
                                        }
                                    });

                        } catch (Exception e) {
                            // On any failure playState stays false and the button keeps its play
                            // image, so the next press tries again with a new player.
                            e.printStackTrace();
                        }
                    } else {
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.pause();
                            button.setBackgroundResource(R.drawable.but_voice_playing);
                        } else {
                            // Resuming posts the Runnable again because it stopped rescheduling
                            // itself while paused.
                            handler.post(updateThread);
                            mediaPlayer.start();
                            button.setBackgroundResource(R.drawable.playing_pause);
                        }
                    }
                }
            });
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }

        /**
         * No state is kept, because the single page is always rebuilt from the bean.
         */
        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }
    }

    /**
     * Dispatches clicks from the title bar and the bottom bar by view id. Ids with no case here,
     * such as the focus layout, lead to no action.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.title_back_but_layout:
                // Leaving a charged post after at least one payment first shows a summary of the
                // count and the total, where total = chargeAmount * charge_number (5 and 2 give
                // "10"). Closing the dialog finishes the activity; in every other case the
                // activity finishes at once.
                if (bean.getIsCharge().equals("1")) {
                    if (charge_number != 0) {
                        dialog = new ChargeDialog(mContext);
                        dialog.setViewContent(R.layout.dialog_charge_display);
                        dialog.setContextValuesDisplay(
                                charge_number + "",
                                (Integer.parseInt(bean.getChargeAmount()) * charge_number)
                                        + "", "1");
                        dialog.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                ((Activity) mContext).finish();
                            }
                        });
                        dialog.show();
                    } else {
                        finish();
                    }
                } else {
                    finish();
                }
                break;
            case R.id.no_bg_txt:
                // Opens the author's album only when createdBy is non-null and non-empty, passing
                // from=videoDetail with the author's id.
                if (bean.getCreatedBy() != null
                        && !bean.getCreatedBy().equals("")) {
                    Intent intent = new Intent(mContext,
                            ShowDMPersionAlbum.class);
                    intent.putExtra("smileID",
                            bean.getCreatedBy());
                    intent.putExtra("from", "videoDetail");
                    mContext.startActivity(intent);
                }
                break;
            case R.id.details_layout:
                // Opens the author's profile. Unlike the album path, createdBy is passed without
                // an empty check.
                Intent details_intent = new Intent(mContext,
                        PersionActivityNew.class);
                details_intent.putExtra("smileid",
                        bean.getCreatedBy());
                mContext.startActivity(details_intent);
                break;
            case R.id.smile_no_img_layout:
                // Works only for a logged-in user who has neither liked nor disliked (isPraise
                // "0"). The count, flag and icons change at once, before the server answers;
                // getJokePraise passes no Handler, so no reply reaches this screen. Example:
                // badCount "3" becomes "4" and isPraise becomes "2", which blocks both buttons.
                if (SharepreferenceUtil.checkLogin(mContext)
                        && bean.getIsPraise().equals("0")) {
                    bean.setBadCount((Integer.parseInt(bean.getBadCount()) + 1)
                            + "");
                    bean.setIsPraise("2");
                    getJokePraise("2");
                    smile_no_number.setText(bean.getBadCount());
                    smile_img.setImageResource(R.drawable.smile_nor);
                    smile_no_img.setImageResource(R.drawable.smile_no_pre);
                }
                break;
            case R.id.collection_img_layout:
                if (SharepreferenceUtil.checkLogin(mContext)) {
                    String token = SharepreferenceUtil.getUserAccessToken(mContext);
                    // isFavorite holds either "0" or the favorite id returned by add. The same
                    // field therefore both chooses add or delete and supplies the id to delete.
                    // Add uses source type "4".
                    if (bean.getIsFavorite().equals("0")) {
                        getMemberFavoritesAdd(token, "4");
                    } else {
                        getMemberFavoritesDelete(token, bean.getIsFavorite());
                    }
                }
                break;
            case R.id.comment_layout:
                Intent intent_comment = new Intent(mContext,
                        ShowDMCommentRelease.class);
                intent_comment.putExtra("showID", bean.getShowID());
                mContext.startActivity(intent_comment);
                break;
            case R.id.share_img_img_layout:
                // Share type is "7" for charged posts and "6" otherwise. share_number and this are
                // passed so that ShareUtil can report back through success.
                if (bean.getIsCharge().equals("1")) {
                    ShareUtil.getDMShare(mContext, bean.getContent(), bean
                                    .getSoundUrl().getThumbnailImagePath(),
                            bean.getShowID(), "7", share_number, forNowChoice, this);
                } else {
                    ShareUtil.getDMShare(mContext, bean.getContent(), bean
                                    .getSoundUrl().getThumbnailImagePath(),
                            bean.getShowID(), "6", share_number, forNowChoice, this);
                }

                break;
            case R.id.smile_img_layout:
                // Mirrors the dislike case, setting isPraise to "1" and highlighting the like icon
                // after raising goodCount by one.
                if (SharepreferenceUtil.checkLogin(mContext)
                        && bean.getIsPraise().equals("0")) {
                    bean.setGoodCount((Integer.parseInt(bean.getGoodCount()) + 1)
                            + "");
                    bean.setIsPraise("1");
                    getJokePraise("1");
                    smile_number.setText(bean.getGoodCount());
                    smile_img.setImageResource(R.drawable.smile_pre);
                    smile_no_img.setImageResource(R.drawable.smile_no_nor);

                }
                break;

            case R.id.rose_layout:
                // Works only when the user is logged in and no flower has been sent yet. The
                // waiting dialog stays up until mHandler receives any reply.
                if (SharepreferenceUtil.checkLogin(mContext)
                        && bean.getSendFlowers().equals("0")) {
                    mDialog = DialogUtil.getWatting(mContext, "请稍候");
                    sendReos(bean.getShowID());
                }
                break;
            case R.id.present_img:
                // Opens a web page in WelfareReSalute, passing the author's id and nickname as
                // extras.
                Intent present_intent = new Intent(mContext,
                        WelfareReSalute.class);
                present_intent.putExtra("url",
                        "http://www.shop.example/kkbpage/kffl/#/goodsList/virtual/100");
                present_intent.putExtra("smileID",
                        bean.getCreatedBy());
                present_intent.putExtra("nickName",
                        bean.getNickname());

                mContext.startActivity(present_intent);
                break;
        }
    }

    private void sendReos(String showID) {
        // Sends the flower request. The reply arrives in mHandler as SHOW_FLOWER_ADD.
        String token = SharepreferenceUtil.getUserAccessToken(mContext);
        HttpUtilNew.getInstents(mContext).getShowFlowersAdd(mContext, token,
                showID, mHandler);
    }

    // 加入收藏
    public void getMemberFavoritesAdd(String token, String sourceType) {
        // Uses this show's id as the source. The reply goes to handler, not mHandler, with the
        // BaseDataBean in msg.obj.
        String showID = bean.getShowID();// 加入喜欢
        HttpUtilNew.getInstents(mContext).getMemberFavoritesAdd(mContext,
                token, sourceType, showID, handler);
    }

    // 取消喜欢
    public void getMemberFavoritesDelete(String token, String favoriteID) {
        // The reply arrives in handler with a BaseBean in msg.obj; on success it sets isFavorite
        // back to "0".
        HttpUtilNew.getInstents(mContext).getMemberFavoritesDelete(mContext,
                token, favoriteID, handler);
    }

    // 加入视图浏览次数
    public void getShowInfoView(String showID) {
        // Called from the thumbnail load listener. No token is sent, and any reply goes to
        // handler.
        HttpUtilNew.getInstents(mContext).getShowInfoView(mContext, showID,
                handler);
    }

    // 赞或踩接口
    public void getJokePraise(String praiseType) {
        // 将type的值（1、顶或2、踩）传递给后台即可
        String showID = bean.getShowID();
        // praiseType is "1" for like and "2" for dislike, matching the isPraise values set by the
        // click cases.
        String token = SharepreferenceUtil.getUserAccessToken(mContext);
        HttpUtilNew.getInstents(mContext).getShowInfoPraise(mContext, token,
                showID, praiseType);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Mirrors the back layout. On the first back press (repeat count 0) of a charged post with
        // payments made, it shows the summary and returns true to consume the key; every other
        // case goes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            if (bean.getIsCharge().equals("1")) {
                if (charge_number != 0) {
                    dialog = new ChargeDialog(mContext);
                    dialog.setViewContent(R.layout.dialog_charge_display);
                    dialog.setContextValuesDisplay(
                            charge_number + "",
                            (Integer.parseInt(bean.getChargeAmount()) * charge_number)
                                    + "", "1");
                    dialog.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            ((Activity) mContext).finish();
                        }
                    });
                    dialog.show();

                    return true;
                } else {
                    return super.onKeyDown(keyCode, event);
                }
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);

    }

    /**
     * Binds the follow icon to adding or removing a follow of the author, with source type "0" and
     * position 0. beanFavor is the same object as mFavoritesCount, which handler updates on
     * success, so the next tap sees the new isFavorite.
     */
    private void setFocusController(
            final MemberFavoritesCount.FavoritesCount beanFavor,
            final ImageView focus_persion_image,
            final TextView focus_count_txt) {
        focus_persion_image.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (SharepreferenceUtil.checkLogin(mContext)) {
                    String token = SharepreferenceUtil
                            .getUserAccessToken(mContext);

                    if (beanFavor.getIsFavorite().equals("0")) {

                        getMemberFavoritesAdd(0, token, "0", bean
                                .getCreatedBy(), focus_persion_image,
                                focus_count_txt);
                    } else {

                        getMemberFavoritesDelete(0, token, "0",
                                beanFavor.getIsFavorite(), focus_persion_image,
                                focus_count_txt);
                    }

                }

            }
        });
    }

    // 加入收藏
    public void getMemberFavoritesAdd(int position, String token,
                                      String sourceType, String sourceID, final ImageView focus_persion_image,
                                      final TextView focus_count_txt) {

        // The views travel with the request in an Object array (index 0 the icon, index 1 the
        // count label) and come back in msg.obj so handler can update them. The reply bean arrives
        // in the message bundle under "bean".
        Object[] object = new Object[2];
        object[0] = focus_persion_image;
        object[1] = focus_count_txt;
        HttpUtilNew.getInstents(mContext).getMemberFavoritesAdd(mContext,
                token, sourceType, sourceID, handler, object, position);
    }

    // 取消喜欢
    public void getMemberFavoritesDelete(int position, String token,
                                         String sourceType, String favoriteID, final ImageView focus_persion_image,
                                         final TextView focus_count_txt) {
        // Same layout as the add call, so the delete reply can update the same icon and label.
        Object[] object = new Object[2];
        object[0] = focus_persion_image;
        object[1] = focus_count_txt;
        HttpUtilNew.getInstents(mContext).getMemberFavoritesDelete(mContext,
                token, sourceType, favoriteID, handler, object, position);
    }

    /**
     * Left empty, so a finished share changes nothing on this screen.
     */
    @Override
    public void success(String id, TextView share_number, int position) {

    }

    @Override
    protected void onDestroy() {
        // Stops the progress loop and frees the player. playState is static, so it is reset here;
        // otherwise the next instance would treat its first press as pause or resume.
        handler.removeCallbacks(updateThread);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        playState = false;
        super.onDestroy();
    }

    private MediaPlayer mediaPlayer;

    /**
     * While the player is playing, this runs every 200 ms and shows total/elapsed, where elapsed =
     * currentPosition * recodeTime / duration. Example: a 90000 ms player with recodeTime 90 at
     * position 45000 gives 45, shown as "1:30/0:45". Once playback pauses or stops the check
     * fails, and the loop ends until it is posted again.
     */
    Runnable updateThread = new Runnable() {
        public void run() {
            if (mediaPlayer != null && mediaPlayer.isPlaying() && position_time_txt != null) {
                position_time_txt.setText(getShowTime(recodeTime) + "/"
                        + getShowTime(mediaPlayer.getCurrentPosition() * recodeTime / mediaPlayer.getDuration())
                );

                System.out.println("mediaPlayer.getCurrentPosition():" + (int) (mediaPlayer.getCurrentPosition() * recodeTime / mediaPlayer.getDuration()));

                handler.postDelayed(updateThread, 200);
            }

        }
    };

    /**
     * Main-thread handler for favorite add/delete replies (both the post favorite and the author
     * follow), view-count and GIF replies, and network errors. The two favorite flows share
     * message codes, so each case first tells them apart by the type in msg.obj.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {

                case HttpUtilNew.MEMBER_FAVORITES_ADD:
                    // 收藏: the five-argument add replies with the BaseDataBean in msg.obj and
                    // no bundle.
                    if (msg.obj instanceof BaseDataBean) {
                        BaseDataBean favoriteBean = (BaseDataBean) msg.obj;
                        if (favoriteBean.success.equals("true")) {
                            // The returned data is the favorite id. It is stored in isFavorite so
                            // the next tap on the favorite button sends it for deletion.
                            bean.setIsFavorite(favoriteBean.getData());
                            collection_img.setImageResource(R.drawable.collection_pre);
                            T.showShort(mContext, "添加喜欢成功");
                        } else {
                            T.showShort(mContext, favoriteBean.getErrorMessage());
                        }
                        break;
                    }
                    // Follow path: msg.obj is the Object array sent with the request. On success
                    // the follower count goes up by one ("12" to "13") and isFavorite takes the
                    // returned id. The local bean shadows the post field, so only mFavoritesCount
                    // and the passed views change here.
                    Bundle bundle = msg.getData();
                    if (null != bundle) {
                        BaseDataBean bean = (BaseDataBean) bundle
                                .getSerializable("bean");
                        if (bean.success.equals("true")) {
                            Object[] object = (Object[]) msg.obj;
                            ImageView focus_persion_image = (ImageView) object[0];
                            TextView focus_count_txt = (TextView) object[1];
                            mFavoritesCount.setMemberFavoritesCount((Integer
                                    .parseInt(mFavoritesCount
                                            .getMemberFavoritesCount()) + 1 + ""));
                            focus_count_txt.setText(mFavoritesCount
                                    .getMemberFavoritesCount());
                            focus_persion_image.setImageResource(R.drawable.focus_press_dm);
                            mFavoritesCount.setIsFavorite(bean.getData());
                            T.showShort(mContext, "添加喜欢成功");

                        } else if (bean != null) {
                            T.showShort(mContext, bean.getErrorMessage());
                        }
                    }
                    break;
                case HttpUtilNew.MEMBER_FAVORITES_DELETE:
                    // 取消收藏: the four-argument delete replies with the BaseBean in msg.obj.
                    if (msg.obj instanceof BaseBean) {
                        BaseBean favoriteBean = (BaseBean) msg.obj;
                        if (favoriteBean.success.equals("true")) {
                            bean.setIsFavorite("0");
                            collection_img.setImageResource(R.drawable.collection_nor);
                            T.showShort(mContext, "取消喜欢成功");
                        } else {
                            T.showShort(mContext, favoriteBean.getErrorMessage());
                        }
                        break;
                    }
                    // Follow removal: on success the follower count drops by one and isFavorite
                    // goes back to "0". The local bean here also shadows the post field.
                    Bundle bundle_del = msg.getData();
                    if (null != bundle_del) {
                        BaseBean bean = (BaseBean) bundle_del
                                .getSerializable("bean");
                        if (bean.success.equals("true")) {
                            Object[] object = (Object[]) msg.obj;
                            ImageView focus_persion_image = (ImageView) object[0];
                            TextView focus_count_txt = (TextView) object[1];
                            mFavoritesCount.setMemberFavoritesCount((Integer
                                    .parseInt(mFavoritesCount
                                            .getMemberFavoritesCount()) - 1 + ""));
                            focus_count_txt.setText(mFavoritesCount
                                    .getMemberFavoritesCount());
                            focus_persion_image.setImageResource(R.drawable.focus_nor_new_dm);
                            mFavoritesCount.setIsFavorite("0");
                            T.showShort(mContext, "取消喜欢成功");
                        } else if (bean != null) {
                            T.showShort(mContext, bean.getErrorMessage());
                        }
                    }
                    break;
                case HttpUtilNew.GIF_FILE:
                    // msg.obj holds the target GifImageView and the downloaded file. If decoding
                    // throws, the drawable stays null and setting it clears the view.
                    Object[] object = (Object[]) msg.obj;
                    GifImageView gif_img = (GifImageView) object[0];
                    File file = (File) object[1];
                    GifDrawable gifFromFile = null;
                    try {
                        gifFromFile = new GifDrawable(
                                file);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    gif_img.setImageDrawable(gifFromFile);
                    break;
                case HttpUtilNew.ERROR:
                    T.showShort(mContext, "网络异常");
                    break;
                default:
                    break;
            }

        }
    };
}
