/*
 * A posting screen for this section: the user writes text, attaches either a set of photos or one
 * video, and publishes it with the location stored in preferences. onCreate reads any photos or
 * video passed in the intent. onActivityResult adds photos from the photo selector (request 0) or
 * a video from the recording screen (REQUEST_CODE). The done button uploads the media, and
 * mHandler takes each upload reply and makes the follow-up publish call, so every post is an
 * upload step followed by a publish step. The fields photos, listPhotoModel, videoPath and mDialog
 * are shared across these steps and decide which path runs.
 */
package com.net.tech.kaikaiba.ui;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.bean.BaseBean;
import com.net.tech.kaikaiba.bean.BaseDataBean;
import com.net.tech.kaikaiba.http.HttpUtilNew;
import com.net.tech.kaikaiba.util.DialogUtil;
import com.net.tech.kaikaiba.util.LocationUtil;
import com.net.tech.kaikaiba.util.PurePicture;
import com.net.tech.kaikaiba.util.SharepreferenceUtil;
import com.net.tech.kaikaiba.util.T;
import com.net.tech.kaikaiba.video.VideoNewActivity;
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
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 开心吧发布
 * 
 */
public class SmileReleaseActivity extends BaseActivity implements View.OnClickListener {

    /**
     * onActivityResult uses this code to recognise the video screen's result. The photo selector
     * is started with 0, so this value must stay different from 0.
     */
    private static final int REQUEST_CODE = 100;
    private static final int GET_MY_FRIENDS = 100;
    private Context mContext;
    private Button release_img_but;// 选择图片
    private LinearLayout display_img_list_layout;// 显示已选择的图片
    private ImageView delete_but;// 删除已选择的视频
    private Button release_video_but;// 录制视频
    private RelativeLayout location_address_layout;// 当前位置
    private TextView location_address_txt;// 当前位置信息
    private EditText content_txt;// 当前发布记录文字
    private VideoView release_video;// 选择显示的视频
    private Button smile_type_1_but, smile_type_2_but, smile_type_3_but, smile_type_4_but;// 开心吧总类
    private RelativeLayout release_media_layout;// 显示图片以及视频的layout

    /**
     * Holds the batch most recently returned by the intent or the selector, and each new selection
     * replaces it. The done button and getJokeType only test whether it is null or empty; the
     * images actually uploaded come from listPhotoModel.
     */
    private List<PhotoModel> photos;//  选择的图片结果
    private PhotoModel mPhotoModel;
    /**
     * Holds the images currently on screen, and this list is what gets uploaded. getView appends
     * one entry per view it builds, and each view's delete button removes that entry. Neither this
     * list nor the layout is cleared when a new selection arrives, so batches accumulate.
     */
    private List<PhotoModel> listPhotoModel;
    /** 展示图片的参数 */
    private DisplayImageOptions options;// 图片显示参数
    /**
     * Fades an image in the first time its URI finishes loading. The set of URIs already shown is
     * static, so it is shared by every listener instance.
     */
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

    private HttpUtilNew mHttpUtil;
    /**
     * Created when done is pressed. It stays up through both the upload step and the publish step,
     * and mHandler dismisses it on completion or failure.
     */
    private Dialog mDialog;// 等待框

    /**
     * The video that will be uploaded. The delete button and a new photo selection set it to null,
     * which makes getJokeType stop returning "2".
     */
    private String videoPath;// 视频本地路径
    /**
     * Only the video path passed in the launching intent. After setup, videoPath is the field that
     * matters.
     */
    private String video_path;// 视频选择的本地路径

    //  开心吧类型
    private String smileType = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simle_release);
        mContext = this;

        initView();
        initData();
    }

    /**
     * 初始化UI
     */
    private void initView() {
        release_img_but = (Button) findViewById(R.id.release_img_but);
        release_img_but.setOnClickListener(this);
        display_img_list_layout = (LinearLayout) findViewById(R.id.display_img_list_layout);
        delete_but = (ImageView) findViewById(R.id.delete_but);
        delete_but.setOnClickListener(this);
        release_video_but = (Button) findViewById(R.id.release_video_but);
        release_video = (VideoView) findViewById(R.id.release_video);
        release_video_but.setOnClickListener(this);
        location_address_layout = (RelativeLayout) findViewById(R.id.location_address_layout);
        location_address_layout.setOnClickListener(this);
        location_address_txt = (TextView) findViewById(R.id.location_address_txt);
        content_txt = (EditText) findViewById(R.id.content_txt);
        smile_type_1_but = (Button) findViewById(R.id.smile_type_1_but);
        smile_type_2_but = (Button) findViewById(R.id.smile_type_2_but);
        smile_type_3_but = (Button) findViewById(R.id.smile_type_3_but);
        smile_type_4_but = (Button) findViewById(R.id.smile_type_4_but);
        smile_type_1_but.setOnClickListener(this);
        smile_type_2_but.setOnClickListener(this);
        smile_type_3_but.setOnClickListener(this);
        smile_type_4_but.setOnClickListener(this);

        release_media_layout = (RelativeLayout) findViewById(R.id.release_media_layout);

        // done_but, title and backImg are not declared in this class. They are used only after
        // initActionBar has run, so this call has to come first.
        initActionBar();
        done_but.setVisibility(View.VISIBLE);
        done_but.setOnClickListener(this);
        title.setText("发布");
        backImg.setOnClickListener(this);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Every image uses default_img while loading, for an empty URI and on failure. RGB_565
        // stores 2 bytes per pixel instead of ARGB_8888's 4, and IN_SAMPLE_INT downsamples by
        // whole-number factors. Results are cached in memory and on disk, and EXIF orientation is
        // applied.
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_img)
                .showImageForEmptyUri(R.drawable.default_img).showImageOnFail(R.drawable.default_img).bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();

        // This replaces the default "1" with the intent's "album" extra, which is null when that
        // extra is absent. The value is sent unchanged as the category in both publish calls.
        smileType = (String) getIntent().getSerializableExtra("album");
        // getExtras() is dereferenced directly, so the launching intent must carry an extras
        // bundle.
        video_path = getIntent().getExtras().getString("video_path");
        photos = (List<PhotoModel>) getIntent().getSerializableExtra("photos");

        listPhotoModel = new ArrayList<PhotoModel>();
        // Photos win over video: if the intent carries both, only the photos are shown and
        // videoPath stays null.
        if (photos != null && !photos.isEmpty()) {
            display_img_list_layout.setVisibility(View.VISIBLE);
            delete_but.setVisibility(View.GONE);
            release_video.setVisibility(View.GONE);
            for (int i = 0; i < photos.size(); i++) {
                PhotoModel mPhotoModel = photos.get(i);
                ActionBar.LayoutParams params = new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // getView also appends each model to listPhotoModel, so this loop is what fills
                // the upload list.
                display_img_list_layout.addView(getView(mPhotoModel, i), params);
            }
        } else if (video_path != null && !video_path.equals("")) {
            display_img_list_layout.setVisibility(View.GONE);
            delete_but.setVisibility(View.GONE);
            release_video.setVisibility(View.VISIBLE);
            videoPath = video_path;// 视频文件路径
            int width = getWindowManager().getDefaultDisplay().getWidth();
            ViewGroup.LayoutParams releaseLayout = release_media_layout.getLayoutParams();
            // The division runs before the multiplication, in integers. For example, if width
            // minus VIEW_MARGIN is 1000, then 1000/3 is 333 and 333*4 gives 1332, not 1333. The
            // params object is read from release_media_layout, changed in place, and then also
            // handed to display_img_list_layout.
            releaseLayout.height = ((width - HttpUtilNew.VIEW_MARGIN) / 3 * 4);
            display_img_list_layout.setLayoutParams(releaseLayout);
            release_video.setVideoPath(video_path);
            release_video.start();
        }

        // Only categories "1" and "5" get a starting hint; any other value keeps the layout's
        // hint.
        if (smileType != null) {
            if (smileType.equals("1")) {
                content_txt.setHint("分享开心的事，让大家一起开心，分享不开心的事让大家帮你一起开心");
            } else if (smileType.equals("5")) {
                content_txt.setHint("记下你的父母情，夫妻情，手足情，儿女情的点点滴滴吧，亲要多见才親的！");
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_but_layout:
                finish();
                break;
            case R.id.done_but:
                // The branches are checked in order: visible images first, then a visible video,
                // and otherwise a text-only post. checkNull guarantees at least one of them has
                // something to send.
                if (checkNull()) {
                    if (display_img_list_layout.getVisibility() == View.VISIBLE) {
                        // Although listPhotoModel is what gets uploaded, this checks photos. If
                        // the layout is visible but photos is null, nothing happens and no dialog
                        // opens.
                        if (photos != null) {
                            mDialog = DialogUtil.getWatting(mContext, "精彩发布中");
                            uploadFileForImg(listPhotoModel);
                        }
                    } else if (release_video.getVisibility() == View.VISIBLE) {
                        if (videoPath != null && !videoPath.equals("")) {
                            mDialog = DialogUtil.getWatting(mContext, true);
                            uploadFileForVideo(videoPath);
                        }
                    } else {
                        mDialog = DialogUtil.getWatting(mContext, true);
                        // A text-only post goes straight to the publish call with an empty file
                        // path. getJokeType then yields "1".
                        releaseJokeImg("");
                    }
                }
                break;
            case R.id.release_video_but:// 本地上传视频
                Intent intent = new Intent(mContext, VideoNewActivity.class);
                ((Activity) mContext).startActivityForResult(intent, REQUEST_CODE);
                break;
            case R.id.release_img_but:
                // This static mode must be set before launching, because onActivityResult only
                // accepts the selector's result while the mode is MORE_PHOTO.
                PhotoSelectorActivity.SELECT_MODEL = PhotoSelectorActivity.MORE_PHOTO;
                CommonUtils.launchActivityForResult(this, PhotoSelectorActivity.class, 0);
                break;
            case R.id.location_address_layout:// 当前位置
                // The description is read from preferences on the next line without waiting for
                // startLocation, so the text shows whatever value is stored at that moment.
                LocationUtil.getInstance(mContext).startLocation();
                location_address_txt.setText(SharepreferenceUtil.getLoationDesc(mContext));
                break;
            case R.id.smile_type_1_but:
                // Indices 0 to 3 map to buttons 1 to 4. setSmileTypeBut only changes the look and
                // the hint; smileType keeps the value taken from the intent.
                setSmileTypeBut(0);
                break;
            case R.id.smile_type_2_but:
                setSmileTypeBut(1);
                break;
            case R.id.smile_type_3_but:
                setSmileTypeBut(2);
                break;
            case R.id.smile_type_4_but:
                setSmileTypeBut(3);
                break;
            case R.id.delete_but:// 删除已选择的视频
                // Clearing videoPath means getJokeType no longer returns "2", and hiding the view
                // means checkNull and the done button no longer count the video.
                release_video.stopPlayback();
                release_video.setVisibility(View.GONE);
                delete_but.setVisibility(View.GONE);
                videoPath = null;
                break;
        }
    }

    /**
     * 是否有可发布的内容
     * 
     * @return
     */
    private boolean checkNull() {
        String content = content_txt.getText().toString();
        // This checks visibility rather than contents. The image layout therefore counts as
        // postable even after every image in it has been deleted, as long as it is still visible.
        return (display_img_list_layout.getVisibility() == View.VISIBLE || release_video.getVisibility() == View.VISIBLE || !content.equals(""));
    }

    /** 选择开心吧类别 */
    private void setSmileTypeBut(int type) {
        // The selected button gets the pressed background and white text, and the other three get
        // the normal background and tab_txt_nor. A type outside 0 to 3 changes nothing. The hint
        // is replaced only while the text box is empty.
        switch (type) {
            case 0:
                smile_type_1_but.setBackgroundResource(R.drawable.smile_active_press);
                smile_type_2_but.setBackgroundResource(R.drawable.smile_active_nor);
                smile_type_3_but.setBackgroundResource(R.drawable.smile_active_nor);
                smile_type_4_but.setBackgroundResource(R.drawable.smile_active_nor);
                smile_type_1_but.setTextColor(mContext.getResources().getColor(R.color.white));
                smile_type_2_but.setTextColor(mContext.getResources().getColor(R.color.tab_txt_nor));
                smile_type_3_but.setTextColor(mContext.getResources().getColor(R.color.tab_txt_nor));
                smile_type_4_but.setTextColor(mContext.getResources().getColor(R.color.tab_txt_nor));
                if (content_txt.getText().toString().equals("")) {
                    content_txt.setHint("奇闻趣事长知识，随心所欲任你行，热爱涨姿势的人都脱单了");
                }
                break;
            case 1:
                smile_type_1_but.setBackgroundResource(R.drawable.smile_active_nor);
                smile_type_2_but.setBackgroundResource(R.drawable.smile_active_press);
                smile_type_3_but.setBackgroundResource(R.drawable.smile_active_nor);
                smile_type_4_but.setBackgroundResource(R.drawable.smile_active_nor);
                smile_type_1_but.setTextColor(mContext.getResources().getColor(R.color.tab_txt_nor));
                smile_type_2_but.setTextColor(mContext.getResources().getColor(R.color.white));
                smile_type_3_but.setTextColor(mContext.getResources().getColor(R.color.tab_txt_nor));
                smile_type_4_but.setTextColor(mContext.getResources().getColor(R.color.tab_txt_nor));
                if (content_txt.getText().toString().equals("")) {
                    content_txt.setHint("吐槽最新时政热点，吃地沟油的命，操中南海的心");
                }
                break;
            case 2:
                smile_type_1_but.setBackgroundResource(R.drawable.smile_active_nor);
                smile_type_2_but.setBackgroundResource(R.drawable.smile_active_nor);
                smile_type_3_but.setBackgroundResource(R.drawable.smile_active_press);
                smile_type_4_but.setBackgroundResource(R.drawable.smile_active_nor);
                smile_type_1_but.setTextColor(mContext.getResources().getColor(R.color.tab_txt_nor));
                smile_type_2_but.setTextColor(mContext.getResources().getColor(R.color.tab_txt_nor));
                smile_type_3_but.setTextColor(mContext.getResources().getColor(R.color.white));
                smile_type_4_but.setTextColor(mContext.getResources().getColor(R.color.tab_txt_nor));
                if (content_txt.getText().toString().equals("")) {
                    content_txt.setHint("蝴蝶有没有颜色？有，雅蠛蝶是黄色的");
                }
                break;
            case 3:
                smile_type_1_but.setBackgroundResource(R.drawable.smile_active_nor);
                smile_type_2_but.setBackgroundResource(R.drawable.smile_active_nor);
                smile_type_3_but.setBackgroundResource(R.drawable.smile_active_nor);
                smile_type_4_but.setBackgroundResource(R.drawable.smile_active_press);
                smile_type_1_but.setTextColor(mContext.getResources().getColor(R.color.tab_txt_nor));
                smile_type_2_but.setTextColor(mContext.getResources().getColor(R.color.tab_txt_nor));
                smile_type_3_but.setTextColor(mContext.getResources().getColor(R.color.tab_txt_nor));
                smile_type_4_but.setTextColor(mContext.getResources().getColor(R.color.white));
                if (content_txt.getText().toString().equals("")) {
                    content_txt.setHint("PS大神，不要因为我是一朵娇花而怜惜我，尽情P");
                }
                break;
        }
    }

    /***
     * 选择图片之后，处理返回结果
     * 
     * @param requestCode
     *            请求码
     * @param resultCode
     *            返回码
     * @param data
     *            数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 belongs to the photo selector started in onClick, REQUEST_CODE to the
        // video screen.
        switch (requestCode) {
        case 0:
            if (resultCode == RESULT_OK) {
                if (data == null || data.getExtras() == null) {
                    return;
                }
                // Results returned in any other selector mode are ignored.
                if (PhotoSelectorActivity.SELECT_MODEL == PhotoSelectorActivity.MORE_PHOTO) {
                    photos = (List<PhotoModel>) data.getExtras().getSerializable("photos");
                    if (photos != null && !photos.isEmpty()) {
                        display_img_list_layout.setVisibility(View.VISIBLE);
                        delete_but.setVisibility(View.GONE);
                        release_video.setVisibility(View.GONE);
                        // Choosing photos drops any video, so the upload goes down the image path
                        // and getJokeType returns "1". The video view is only hidden here;
                        // playback is not stopped.
                        videoPath = null;
                        // New views are appended after earlier ones, and position restarts at 0
                        // for each batch. For example, picking 2 photos and then 3 gives 5 images,
                        // and the first of each batch (2 in all) has no delete button.
                        for (int i = 0; i < photos.size(); i++) {
                            PhotoModel mPhotoModel = photos.get(i);
                            ActionBar.LayoutParams params = new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            display_img_list_layout.addView(getView(mPhotoModel, i), params);
                        }
                    }
                }
            }
            break;
        case REQUEST_CODE:
            if (resultCode == RESULT_OK) {
                if (data == null || data.getExtras() == null) {
                    return;
                } else {
                    // Hiding the image layout makes the done button take the video branch. photos
                    // is not cleared, but getJokeType checks videoPath first and so returns "2".
                    display_img_list_layout.setVisibility(View.GONE);
                    delete_but.setVisibility(View.VISIBLE);
                    release_video.setVisibility(View.VISIBLE);
                    videoPath = data.getExtras().getString("video_path");// 视频文件路径
                    int width = getWindowManager().getDefaultDisplay().getWidth();
                    ViewGroup.LayoutParams releaseLayout = release_media_layout.getLayoutParams();
                    releaseLayout.height = ((width - HttpUtilNew.VIEW_MARGIN) / 3 * 4);
                    display_img_list_layout.setLayoutParams(releaseLayout);
                    release_video.setVideoPath(videoPath);
                    release_video.start();
                }
            }
            break;
        default:
            break;
        }
    }

    /**
     * 显示已选择的图片
     * 
     * @param position
     * @return
     */
    private View getView(final PhotoModel mPhotoModel, int position) {
        // The first image of each batch gets no delete button. This method is not a pure view
        // factory: it also appends the model to listPhotoModel, so it must be called exactly once
        // per image that is shown.
        final View view = LinearLayout.inflate(mContext, R.layout.item_show_time_release, null);
        GifImageView imageView = (GifImageView) view.findViewById(R.id.release_photo_img);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageView delete = (ImageView) view.findViewById(R.id.delete_but);
        if (position == 0) {
            delete.setVisibility(View.GONE);
        } else {
            delete.setVisibility(View.VISIBLE);
        }
        // GIFs are played by GifDrawable, and every other file goes through ImageLoader as a still
        // image. The check is case-sensitive, so a file ending in "GIF" takes the ImageLoader
        // path.
        if (mPhotoModel.getOriginalCompPath().endsWith("gif")) {
            GifDrawable gifFromPath = null;
            try {
                gifFromPath = new GifDrawable(mPhotoModel.getOriginalCompPath());
            } catch (IOException e) {
                // If the GIF cannot be read, the drawable stays null and the view is left empty.
                e.printStackTrace();
            }
            imageView.setImageDrawable(gifFromPath);
        } else {
            ImageLoader.getInstance().displayImage("file://" + mPhotoModel.getOriginalCompPath(), imageView, options, animateFirstListener);
        }
        RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        // The height is computed from getOriginalPath, while the displayed file comes from
        // getOriginalCompPath.
        layoutParam.height = getImageViewHight(mPhotoModel.getOriginalPath());
        imageView.setLayoutParams(layoutParam);
        listPhotoModel.add(mPhotoModel);
        delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                display_img_list_layout.removeView(view);
                // remove(Object) drops the first element that is equal to the model, so only this
                // entry leaves the upload list, together with its view.
                if (listPhotoModel.contains(mPhotoModel)) {
                    listPhotoModel.remove(mPhotoModel);
                }
            }
        });
        return view;
    }

    public int getImageViewHight(String filePath) {
        // Reads the file's pixel height and width, and lets PurePicture turn them into the view
        // height for this screen.
        int hight = PurePicture.getImgFileHight(filePath);
        int width = PurePicture.getImgFileWidth(filePath);
        int viewHight = PurePicture.getImgViewHight(width, hight, mContext);
        return viewHight;
    }

    /**
     * 发布图片娱乐
     * 
     * @param filePath
     */
    private void releaseJokeImg(String filePath) {
        String content = content_txt.getText().toString();
        String lon = SharepreferenceUtil.getLoationLng(mContext);
        String lat = SharepreferenceUtil.getLoationLat(mContext);
        String type = getJokeType();
        String token = SharepreferenceUtil.getUserAccessToken(mContext);
        String province = SharepreferenceUtil.getLoationPro(mContext);
        String city = SharepreferenceUtil.getLoationCity(mContext);
        String area = SharepreferenceUtil.getLoationDis(mContext);
        String address = SharepreferenceUtil.getLoationDesc(mContext);

        // The uploaded file reference goes into the image slot and the video slot is left empty;
        // releaseJokeVideo uses the opposite arrangement. The location fields are whatever
        // preferences hold at call time. mHandler is passed to receive the outcome.
        HttpUtilNew.getInstents(mContext).getJokeAdd(mContext, token, smileType, type, content, filePath, "", "", lon, lat, province, city, area,
                address, mHandler);
    }

    /**
     * 发布视频娱乐
     * 
     * @param filePath
     */
    private void releaseJokeVideo(String filePath) {
        String content = content_txt.getText().toString();
        String lon = SharepreferenceUtil.getLoationLng(mContext);
        String lat = SharepreferenceUtil.getLoationLat(mContext);
        String type = getJokeType();
        String token = SharepreferenceUtil.getUserAccessToken(mContext);
        String province = SharepreferenceUtil.getLoationPro(mContext);
        String city = SharepreferenceUtil.getLoationCity(mContext);
        String area = SharepreferenceUtil.getLoationDis(mContext);
        String address = SharepreferenceUtil.getLoationDesc(mContext);

        // The same publish call as releaseJokeImg, with the uploaded file reference moved from the
        // image slot to the video slot.
        HttpUtilNew.getInstents(mContext).getJokeAdd(mContext, token, smileType, type, content, "", "", filePath, lon, lat, province, city, area,
                address, mHandler);
    }

    /**
     * 获取动态类型 1：图片动态 2：视频动态
     * 
     * @return
     */
    private String getJokeType() {
        // A video path takes precedence over photos. Both remaining branches return "1", so
        // text-only posts are also sent as type "1".
        if (videoPath != null && !videoPath.equals("")) {
            return "2";
        } else if (photos != null && !photos.isEmpty()) {
            return "1";
        }
        return "1";
    }

    /**
     * 上传视频
     * 
     * @param mediaFilePath
     */
    private void uploadFileForVideo(String mediaFilePath) {
        String token = SharepreferenceUtil.getUserAccessToken(mContext);
        // The media file is built from the videoPath field, while the thumbnail is taken from the
        // parameter. At the only call site both hold the same value.
        File media = new File(videoPath);
        File img = getVideoThumbnail(mediaFilePath);
        HttpUtilNew.getInstents(mContext).getUploadMedia(mContext, token, media, img, "2", "", mHandler);
    }

    /**
     * 上传图片
     * 
     * @param files
     */
    private void uploadFileForImg(List<PhotoModel> files) {
        String token = SharepreferenceUtil.getUserAccessToken(mContext);
        // The list passed in is listPhotoModel from the done button, so exactly the images still
        // on screen are uploaded.
        HttpUtilNew.getInstents(mContext).getUploadPicture(mContext, token, "0", "0", files, mHandler);
    }

    /**
     * 获取视频文件截图
     * 
     * @param filePath
     *            视频文件的路径
     * @return File 保存截图的文件
     */
    public File getVideoThumbnail(String filePath) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(filePath);
            // The time argument is in microseconds, so this asks for a frame 1 µs in, which is
            // effectively the first frame. If extraction fails, bitmap stays null and is still
            // passed to saveBitmap.
            bitmap = retriever.getFrameAtTime(1);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            try {
                // Released in finally so the retriever's native resources are freed whether or not
                // extraction succeeded.
                retriever.release();
            } catch (RuntimeException | java.io.IOException e) {
                e.printStackTrace();
            }
        }
        // The file name is derived from the path's hash. The same video path therefore always
        // gives the same name, and a negative hash gives a name starting with "-".
        return FileUtils.saveBitmap(bitmap, filePath.hashCode() + "");
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            case HttpUtilNew.UPLOAD_PICTURE: {// 多图上传
                BaseDataBean imgBean = (BaseDataBean) msg.obj;
                // On success with empty data, the dialog is closed without any message or publish
                // call.
                if (imgBean != null && imgBean.success.equals("true")) {
                    if (imgBean.getData() != null && !imgBean.getData().isEmpty()) {
                        releaseJokeImg(imgBean.getData());
                    } else {
                        if (mDialog != null && mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                    }
                } else {
                    if (imgBean != null) {
                        T.showShort(mContext, imgBean.getErrorMessage());
                    }
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                }
                break;
            }
            case HttpUtilNew.UPLOAD_MEDIA: {// 多媒体上传
                BaseDataBean mediaBean = (BaseDataBean) msg.obj;
                if (mediaBean != null) {
                    if (mediaBean.success.equals("true")) {
                        // When success is true but data is empty, this case makes no further call
                        // and leaves the dialog as it is.
                        if (mediaBean.getData() != null && !mediaBean.getData().isEmpty()) {
                            releaseJokeVideo(mediaBean.getData());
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
            }
            // The dialog is closed first so it is gone before either finishing the screen or
            // showing the error. On failure the screen stays open so the post can be sent again.
            case HttpUtilNew.JOKE_ADD: {// 发布娱乐信息
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                BaseBean jokeReleaseBean = (BaseBean) msg.obj;
                if (jokeReleaseBean != null && jokeReleaseBean.success.equals("true")) {
                    T.showShort(mContext, "投稿成功");
                    ((Activity) mContext).finish();
                } else {
                    if (jokeReleaseBean != null) {
                        T.showShort(mContext, jokeReleaseBean.getErrorMessage());
                    }
                }
                break;
            }
            // This case only closes the dialog and shows no message.
            case HttpUtilNew.ERROR:
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                break;
            }
        }
    };

    /*
     * 图片首次显示时淡入
     */
    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        /**
         * Static and synchronized, so one set of URIs is shared by every listener for the life of
         * the process, and each URI fades in only the first time it appears. contains on a
         * LinkedList scans the whole list.
         */
        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    // The fade-in lasts 500 ms.
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
    }
}
