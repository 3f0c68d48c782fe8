/*
 * Final step of publishing a voice post. It takes a recording path, its length in seconds, a cover
 * photo and a post category from the starting intent, then shows the cover and duration and lets
 * the user play the recording with a live position readout. Tapping done shows a waiting dialog
 * and uploads the audio and cover. mHandler takes the upload result, passes the returned server
 * path to releaseJokeVoice, and when the publish result arrives it dismisses the dialog and closes
 * the activity on success. Playback state lives in mediaPlayer, the static playState and
 * recodeTime, and the updateThread runnable, which onDestroy stops before releasing the player.
 */
package com.net.tech.kaikaiba.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.bean.BaseBean;
import com.net.tech.kaikaiba.bean.BaseDataBean;
import com.net.tech.kaikaiba.http.HttpUtilNew;
import com.net.tech.kaikaiba.util.DialogUtil;
import com.net.tech.kaikaiba.util.SharepreferenceUtil;
import com.net.tech.kaikaiba.util.T;
import com.net.tech.kaikaiba.video.VideoNewActivity;
import com.net.tech.kaikaiba.voice.AudioRecorder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.photoselector.model.FileUtils;
import com.photoselector.model.PhotoModel;
import com.photoselector.ui.PhotoSelectorActivity;
import com.photoselector.util.CommonUtils;

import java.io.File;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 描述 编辑投稿activity
 * 
 */
public class SmileReleaseForVoiceActivity extends BaseActivity implements View.OnClickListener {
    /** 上下文 */
    private Context mContext;
    /**
     * Waiting dialog created on done. mHandler dismisses it when the upload fails, on ERROR and
     * when the publish result arrives; a successful upload leaves it up while the publish request
     * runs.
     */
    private Dialog mDialog;
    private EditText content_txt;
    private HttpUtilNew mHttpUtil;
    private DisplayImageOptions options;
    /** 录音时长 */
    private static float recodeTime = 0.0f;
    /** 媒体播放器 */
    private MediaPlayer mediaPlayer;
    /** 是否播放 */
    private static boolean playState = false;
    /** 选中的图片 */
    private List<PhotoModel> photos;
    /** 录音路径文本 */
    TextView luyin_path;
    /** 小视频地址 */
    private String videoPath;
    private ImageView voice_photo_bg;
    private TextView time_txt, luyin_txt;
    private Button playing_but;
    private List<PhotoModel> listPhotoModel;
    /**
     * Recording source from the intent; playback reads it directly through setDataSource.
     */
    private String url = "";
    private PhotoModel mPhotoModel;
    private AudioRecorder mr;
    /**
     * Post category sent to the server; the intent value replaces this default in initData and
     * also picks the input hint.
     */
    private String smileType = "1";
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simle_release_for_voice);
        mContext = this;
        // initView must run first, because initData writes to time_txt, which initView binds.
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Stopping the progress runnable before releasing the player keeps it from calling
        // isPlaying on a released MediaPlayer.
        handler.removeCallbacks(updateThread);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    private void initView() {
        content_txt = (EditText) findViewById(R.id.content_txt);
        time_txt = (TextView) findViewById(R.id.time_txt);
        initActionBar();
        // done_but, title and backImg are inherited action-bar views, so initActionBar must come
        // before these calls.
        done_but.setVisibility(View.VISIBLE);
        done_but.setOnClickListener(this);
        title.setText("发布");
        backImg.setOnClickListener(this);
    }

    private void initData() {
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_img).showImageForEmptyUri(R.drawable.default_img)
                .showImageOnFail(R.drawable.default_img).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
        smileType = (String) getIntent().getSerializableExtra("smileType");
        url = getIntent().getStringExtra("url");
        // Duration in seconds, 0 when the extra is absent; it is static, so every instance of this
        // activity shares it.
        recodeTime = getIntent().getFloatExtra("recodeTime", 0);
        mPhotoModel = (PhotoModel) getIntent().getSerializableExtra("mPhotoModel");
        time_txt.setText(getShowTime(recodeTime));
        // Only categories "1" and "5" get a custom hint; any other value keeps the layout's hint.
        if (smileType.equals("1")) {
            content_txt.setHint("分享开心的事，让大家一起开心，分享不开心的事让大家帮你一起开心");
        }else if(smileType.equals("5")){
            content_txt.setHint("记下你的父母情，夫妻情，手足情，儿女情的点点滴滴吧，亲要多见才亲的！");
        }
        luyin_txt = (TextView) findViewById(R.id.luyin_time);
        luyin_path = (TextView) findViewById(R.id.luyin_path);
        voice_photo_bg = (ImageView) findViewById(R.id.voice_photo_bg);
        playing_but = (Button) findViewById(R.id.playing_but);
        time_txt = (TextView) findViewById(R.id.time_txt);
        playing_but.setOnClickListener(this);
        ImageLoader.getInstance().displayImage("file://" + mPhotoModel.getOriginalCompPath(), voice_photo_bg,options, animateFirstListener);

    }

    /**
     * Formats seconds as m:ss, dropping fractions: 75.9 gives minute 1 and second 15, so "1:15";
     * 65 gives "1:05" because seconds below 10 get a leading zero; minutes never wrap, so 3600
     * gives "60:00".
     */
    protected String getShowTime(float time) {
        int minute = (int) (time / 60);
        int second = (int) (time % 60);
        String str = "";
        if (second < 10) {
            str = minute + ":" + "0" + second;
        } else {
            str = minute + ":" + second;
        }
        return str;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        case R.id.title_back_but_layout:
            finish();
            break;

        case R.id.done_but:
            // The dialog is shown before the request so mHandler can dismiss it when a result or
            // error comes back.
            mDialog = DialogUtil.getWatting(mContext, true);
            uploadFileForVoice(url, mPhotoModel.getOriginalCompPath());
            break;

        case R.id.release_video_but:
            Intent intent = new Intent(mContext, VideoNewActivity.class);
            ((Activity) mContext).startActivityForResult(intent, REQUEST_CODE);
            break;
        case R.id.release_img_but:
            // Sets the static selection mode on PhotoSelectorActivity before launching it with
            // request code 0.
            PhotoSelectorActivity.SELECT_MODEL = PhotoSelectorActivity.MORE_PHOTO;
            CommonUtils.launchActivityForResult(this, PhotoSelectorActivity.class, 0);
            break;

        case R.id.playing_but:
            // playState is static, so a new instance may see true without its own player
            if (!playState || mediaPlayer == null) {
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                }
                // A fresh player is built each time playback starts from idle, and any earlier one
                // is released first so only one player holds the audio.
                mediaPlayer = new MediaPlayer();
                try {
                    mediaPlayer.setDataSource(url);
                    mediaPlayer.prepare();// 准备同步
                    mediaPlayer.start();// 开始播放
                    playState = true;
                    playing_but.setBackgroundResource(R.drawable.playing_pause);
                    // Starts the 200 ms progress loop, which stops itself once the player is no
                    // longer playing.
                    handler.post(updateThread);
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            // Clearing playState makes the next tap take the first branch and
                            // rebuild the player; the idle icon and total duration text are
                            // restored.
                            if (playState) {
                                playState = false;
                                playing_but.setBackgroundResource(R.drawable.but_voice_playing);
                                time_txt.setText(getShowTime(recodeTime));
                            }
                        }

                    });
                } catch (Exception e) {
                    // A failure in setDataSource, prepare or start is only logged, and the button
                    // icon is left as it was.
                    e.printStackTrace();
                }
            } else {// 已经成功实例化

                // Toggles the existing player: pause keeps the position, and resuming must repost
                // updateThread because the loop ended when playback paused.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    playing_but.setBackgroundResource(R.drawable.but_voice_playing);
                } else {
                    handler.post(updateThread);
                    mediaPlayer.start();// 开始播放
                    playing_but.setBackgroundResource(R.drawable.playing_pause);
                }

            }
            break;

        default:
            break;
        }
    }

    /**
     * Fades an image in over 500 ms the first time its URI finishes loading; later loads of the
     * same URI appear without animation.
     */
    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {
        /**
         * Static and synchronized, so every instance shares the record of shown URIs and loader
         * callbacks from other threads can add to it concurrently.
         */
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
     * Created on the main thread during construction, so updateThread runs on the UI thread and
     * can update time_txt.
     */
    Handler handler = new Handler();
    Runnable updateThread = new Runnable() {
        public void run() {
            // 显示当前播放位置
            if (null != mediaPlayer && mediaPlayer.isPlaying()) {

                // Shows total/elapsed, with elapsed scaled from the player's millisecond position
                // to recodeTime: recodeTime 30, position 10000 and duration 20000 give 15 seconds,
                // so "0:30/0:15".
                time_txt.setText(getShowTime(recodeTime) + "/" + getShowTime(recodeTime * mediaPlayer.getCurrentPosition() / mediaPlayer.getDuration()));
                System.out.println("mediaPlayer.getCurrentPosition():" + (int) (recodeTime * mediaPlayer.getCurrentPosition() / mediaPlayer.getDuration()));
                // Reschedules only while playing, so the loop ends by itself on pause or
                // completion.
                handler.postDelayed(updateThread, 200);
            }
        }
    };

    private static int REQUEST_CODE = 100;
    private static final int GET_MY_FRIENDS = 100;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            case HttpUtilNew.UPLOAD_MEDIA:
                BaseDataBean mediaBean = (BaseDataBean) msg.obj;
                if (mediaBean != null) {
                    // success is a string flag compared with "true".
                    if (mediaBean.success.equals("true")) {
                        if (mediaBean.getData() != null && !mediaBean.getData().isEmpty()) {
                            String filePath = mediaBean.getData();
                            // The publish request refers to the server path of the uploaded media,
                            // so publishing can only start after this upload result.
                            releaseJokeVoice(filePath);
                        }
                    } else {
                        if (mDialog != null && mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                    }
                } else {
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                }
                break;
            case HttpUtilNew.JOKE_ADD:
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                BaseBean jokeReleaseBean = (BaseBean) msg.obj;
                if (jokeReleaseBean != null && jokeReleaseBean.success.equals("true")) {
                    // On success the activity closes; on failure the server's error message is
                    // shown and the screen stays open.
                    T.showShort(mContext, "投稿成功");
                    ((Activity) mContext).finish();
                } else {
                    if (jokeReleaseBean != null) {
                        T.showShort(mContext, jokeReleaseBean.getErrorMessage());
                    }
                }
                break;
            case HttpUtilNew.ERROR:
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                break;
            }
        }
    };

    /***
     * 调取发布接口
     * 
     * @param filePath
     */
    private void releaseJokeVoice(String filePath) {
        // Collects the typed text plus the token and location fields saved in preferences, and
        // sends them with the uploaded media path, passing mHandler to take the result.
        String content = content_txt.getText().toString();
        String lon = SharepreferenceUtil.getLoationLng(mContext);
        String lat = SharepreferenceUtil.getLoationLat(mContext);
        String token = SharepreferenceUtil.getUserAccessToken(mContext);
        String province = SharepreferenceUtil.getLoationPro(mContext);
        String city = SharepreferenceUtil.getLoationCity(mContext);
        String area = SharepreferenceUtil.getLoationDis(mContext);
        String address = SharepreferenceUtil.getLoationDesc(mContext);
        HttpUtilNew.getInstents(mContext).getJokeAdd(mContext, token, smileType, "3", content, "", filePath, "", lon, lat,  province, city, area,address, mHandler);
    }

    /**
     * 描述 上传录音和图片
     * 
     * @param voiceFile
     * @param photoUrl
     */
    private void uploadFileForVoice(String voiceFile, String photoUrl) {
        String token = SharepreferenceUtil.getUserAccessToken(mContext);
        // The audio uploaded is the file my/voice.amr under external storage, and the cover is the
        // photo path; recodeTime goes as text, so 12.5 becomes "12.5".
        File file = new File(Environment.getExternalStorageDirectory(), "my/voice.amr");
        File img = new File(photoUrl);
        HttpUtilNew.getInstents(mContext).getUploadMedia(mContext, token, file, img, "1", recodeTime + "",mHandler);

    }

    /**
     * Grabs the frame 1 microsecond into the video, releases the retriever in finally whether or
     * not that worked, and saves the bitmap under a name built from the path's hash code; the
     * bitmap stays null if extraction threw.
     */
    public File getVideoThumbnail(String filePath) {

        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(filePath);
            bitmap = retriever.getFrameAtTime(1);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (RuntimeException | java.io.IOException e) {
                e.printStackTrace();
            }
        }
        return FileUtils.saveBitmap(bitmap, filePath.hashCode() + "");
    }
}
