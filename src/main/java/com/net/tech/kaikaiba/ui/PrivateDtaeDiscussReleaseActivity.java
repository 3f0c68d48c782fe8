/*
 * An Android screen for composing a post with text plus either a set of photos or one recorded
 * video, an optional location and a highlighted category button, and sending it to the server
 * under the dateID taken from the launching intent. Submitting is a two-step chain: the done
 * button first uploads the media through HttpUtilNew, mHandler receives the upload result and then
 * calls getSecretDateDiscussAdd with the returned server path, and a later message 118 closes the
 * screen on success. Whether images or the video layout is visible decides which upload runs and
 * which type code is sent. That visibility, listPhotoModel, videoPath and mDialog are the state
 * shared between the click handler, onActivityResult and mHandler.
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
 * Every clickable view in this screen registers the activity itself as its listener, so all clicks
 * funnel into onClick and are told apart by view id.
 */
public class PrivateDtaeDiscussReleaseActivity extends BaseActivity implements
                View.OnClickListener {
    /**内容*/
    private EditText content_txt;
    /**添加图片*/
    private Button release_img_but;
    /**图片集合*/
    private LinearLayout display_img_list_layout;
    /**删除图片*/
    private ImageView delete_but;
    /**添加视频*/
    private Button release_video_but;
    /**视频*/
    private VideoView release_video;
    /**定位地址*/
    private TextView location_address_txt;
    /**定位*/
    private RelativeLayout location_address_layout;
    
    private RelativeLayout release_media_layout;
    private Button smile_type_1_but;
    private Button smile_type_2_but;
    private Button smile_type_3_but;
    private Button smile_type_4_but;
    
    private Context mContext;
    //类型
    private String smileType = "1";
    //视屏路径
    private String videoPath;
    private DisplayImageOptions options;
    /**
     * Shared listener that fades each image URI in only the first time it finishes loading.
     */
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    /**
     * The list last returned by the photo selector; the done button checks it for null before
     * uploading images.
     */
    private List<PhotoModel> photos;
    private Dialog mDialog;

    /**
     * The photos whose views are currently in display_img_list_layout; getView adds to it and each
     * item's delete button removes from it, so it, not photos, is what gets uploaded.
     */
    private List<PhotoModel> listPhotoModel;
    private PhotoModel mPhotoModel;
    
    /**
     * Request code for the video recorder; the photo selector uses request code 0, and
     * onActivityResult tells the two results apart by these values.
     */
    private static int REQUEST_CODE = 100;
    
    /**
     * Read from the launching intent and passed unchanged as the target id of every publish
     * request.
     */
    private String dateID;
    
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simle_release);
        mContext = this;
        initView();
        initData();
    }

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
        
        initActionBar();
        // done_but, title and backImg are not declared in this class, so they are inherited from
        // BaseActivity and are used only after initActionBar has run.
        done_but.setVisibility(View.VISIBLE);
        done_but.setOnClickListener(this);
        title.setText("发布");
        backImg.setOnClickListener(this);
    }

    private void initData() {
        // Images decode as RGB_565 with in-sample scaling and are cached in memory and on disk;
        // the same placeholder appears while loading, for an empty URI and on failure.
        options = new DisplayImageOptions.Builder()
                        .showImageOnLoading(R.drawable.default_img)
                        .showImageForEmptyUri(R.drawable.default_img)
                        .showImageOnFail(R.drawable.default_img)
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .imageScaleType(ImageScaleType.IN_SAMPLE_INT).cacheInMemory(true)
                        .cacheOnDisk(true).considerExifParams(true)
                        .build();
        smileType = getIntent().getStringExtra("categoryID");
        listPhotoModel = new ArrayList<PhotoModel>();
        dateID = getIntent().getStringExtra("dateID");
    }

    /**
     * 
     * 响应Button按钮的点击监听函数
     * 
     * @param v
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_but_layout:
                finish();
                break;
            case R.id.done_but:
                // Nothing happens unless checkNull finds text or visible media, so an empty post
                // never reaches the server.
                if(checkNull()){
                    if (display_img_list_layout.getVisibility() == View.VISIBLE) {
                        // In image mode the dialog is created and the upload started only when a
                        // selection result exists; if photos is null the click does nothing.
                        if (photos != null) {
                            mDialog = DialogUtil.getWatting(mContext, "精彩发布中");
                            uploadFileForImg(listPhotoModel);
                        }
                    } else if (release_video.getVisibility() == View.VISIBLE) {
                        if (videoPath != null && !videoPath.equals("")) {
                            // Video mode still requires a non-empty path, because the delete
                            // button hides the video view and nulls the path at the same time.
                            mDialog = DialogUtil.getWatting(mContext, true);
                            uploadFileForVideo(videoPath);
                        }
                    } else {
                        // Text-only post: no upload step, so the publish call goes out at once
                        // with an empty file path and getJokeType yields "0".
                        mDialog = DialogUtil.getWatting(mContext, true);
                        releaseJokeImg("");
                    }
                }
                break;
            case R.id.delete_but:
                // Stopping playback, hiding both the video and its delete button and clearing the
                // path together returns the screen to text-only mode for getJokeType and
                // checkNull.
                release_video.stopPlayback();
                release_video.setVisibility(View.GONE);
                delete_but.setVisibility(View.GONE);
                videoPath = null;
                break;
            case R.id.release_video_but:
                Intent intent = new Intent(mContext,VideoNewActivity.class);
                ((Activity)mContext).startActivityForResult(intent, REQUEST_CODE);
                break;
            case R.id.release_img_but:
                // The selector reads this static mode flag, and onActivityResult checks the same
                // flag before treating the returned extras as a multi-photo list, so it must be
                // set before launching.
                PhotoSelectorActivity.SELECT_MODEL = PhotoSelectorActivity.MORE_PHOTO;
                CommonUtils.launchActivityForResult(this, PhotoSelectorActivity.class, 0);
                break;
            case R.id.location_address_layout:
                // The label is filled from whatever location description is stored in preferences
                // at the moment of the click, right after the location request is started.
                LocationUtil.getInstance(mContext).startLocation();
                location_address_txt.setText(SharepreferenceUtil
                                .getLoationDesc(mContext));
                break;
            case R.id.smile_type_1_but:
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
        }
    }
    
    /**
     * Returns true when there is something to post. For example, empty text with the image list
     * visible gives true, while empty text with both media views hidden gives false.
     * Whitespace-only text counts as content because only the empty string is rejected.
     */
    private boolean checkNull() {
        String content = content_txt.getText().toString();
        if(display_img_list_layout.getVisibility() == View.VISIBLE || 
                        release_video.getVisibility() == View.VISIBLE || !content.equals("")){
            return true;
        }
        return false;
    }

    /**
     * Index 0 to 3 highlights the matching button with the pressed background and white text and
     * resets the other three. The category-specific hint is applied only while the text box is
     * empty. Only looks and hint change here; smileType is not written. Other indexes fall to
     * default and change nothing.
     */
    private void setSmileTypeBut(int type) {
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
                if(content_txt.getText().toString().equals("")){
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
                if(content_txt.getText().toString().equals("")){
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
                if(content_txt.getText().toString().equals("")){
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
                if(content_txt.getText().toString().equals("")){
                    content_txt.setHint("PS大神，不要因为我是一朵娇花而怜惜我，尽情P");
                }
                break;
            default:break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the photo selector; its result is used only when the selector ran in
        // multi-photo mode and returned a non-empty list.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            if (data != null && data.getExtras() != null) {
                if (PhotoSelectorActivity.SELECT_MODEL == PhotoSelectorActivity.MORE_PHOTO) {
                    photos = (List<PhotoModel>) data.getExtras().getSerializable("photos");
                    if (photos != null && !photos.isEmpty()) {
                        // Entering image mode hides the video view and its delete button so
                        // getJokeType and the done button see images only. The video path itself
                        // is left as it was.
                        display_img_list_layout.setVisibility(View.VISIBLE);
                        delete_but.setVisibility(View.GONE);
                        release_video.setVisibility(View.GONE);
                        // New item views are appended to those already shown, so picking photos
                        // twice keeps the earlier ones; getView also records each model in
                        // listPhotoModel.
                        for (int i = 0; i < photos.size(); i++) {
                            PhotoModel mPhotoModel = photos.get(i);
                            ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
                            display_img_list_layout.addView(getView(mPhotoModel), params);
                        }
                    }
                }
            }
        } else if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK
                        && data != null && data.getExtras() != null) {
            // Video mode is the mirror of image mode: the image list is hidden and the video view
            // and its delete button are shown.
            display_img_list_layout.setVisibility(View.GONE);
            delete_but.setVisibility(View.VISIBLE);
            release_video.setVisibility(View.VISIBLE);
            videoPath = data.getExtras().getString("video_path");
            int width = this.getWindowManager().getDefaultDisplay().getWidth();
            ViewGroup.LayoutParams releaseLayout = release_media_layout.getLayoutParams();
            // Height is a 3:4 portrait box over the usable width, using integer division before
            // multiplying. For example, if the width minus VIEW_MARGIN is 1000, the height is
            // (1000/3)*4 = 333*4 = 1332.
            releaseLayout.height = ((width - HttpUtilNew.VIEW_MARGIN)/3)*4;
            display_img_list_layout.setLayoutParams(releaseLayout);
            release_video.setVideoPath(videoPath);
            release_video.start();
        }
    }
    
    /**
     * Builds one preview item for a picked photo, sizes it from the image file, and registers the
     * photo in listPhotoModel so it will be uploaded. The item's delete button undoes both steps.
     */
    private View getView(PhotoModel mPhotoModel) {
            View view = View.inflate(mContext, R.layout.item_show_time_release, null);
            GifImageView image =(GifImageView) view.findViewById(R.id.release_photo_img);
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            ImageView delete =(ImageView) view.findViewById(R.id.delete_but);
            // Paths ending in lowercase "gif" are played through GifDrawable so they animate; all
            // other paths, including ones ending in "GIF", go through the image loader as a still
            // image.
            if(mPhotoModel.getOriginalCompPath().endsWith("gif")){
                GifDrawable gifFromPath = null;
                try {
                    gifFromPath = new GifDrawable(mPhotoModel.getOriginalCompPath());
                } catch (IOException e) {
                    // If the GIF cannot be opened, gifFromPath stays null and the view is given a
                    // null drawable, leaving the item blank.
                    e.printStackTrace();
                }
                image.setImageDrawable(gifFromPath);
            }else{
                // The image loader needs a URI, so the local path is prefixed with the file
                // scheme.
                ImageLoader.getInstance().displayImage("file://"+mPhotoModel.getOriginalCompPath(),
                                image, options, animateFirstListener);
            }
            RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) image.getLayoutParams();
            // The height is computed from getOriginalPath, while the image shown comes from
            // getOriginalCompPath.
            layoutParam.height = getImageViewHight(mPhotoModel.getOriginalPath());
            image.setLayoutParams(layoutParam);
            listPhotoModel.add(mPhotoModel);
            delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The lookup is inside the inflated item, so this delete_but is the
                        // per-photo button and not the activity's video delete button. Removing
                        // both the view and the model keeps the screen and the upload list in
                        // step.
                        display_img_list_layout.removeView(view);
                        if(listPhotoModel.contains(mPhotoModel)){
                            listPhotoModel.remove(mPhotoModel);
                        }
                    }
            });
            return view;
    }
    /**
     * ImageView 高度
     * @param filePath
     * @return
     */
    public int getImageViewHight(String filePath){
        int hight = PurePicture.getImgFileHight(filePath);
        int width = PurePicture.getImgFileWidth(filePath);
        int viewHight = PurePicture.getImgViewHight(width,hight,mContext);
        return viewHight;
    }

    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        /**
         * Static and synchronized, so the record of already-shown URIs is shared by all listener
         * instances and all instances of this screen and survives between them.
         */
        static final List<String> displayedImages = Collections
                .synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // A failed load, with a null bitmap, is skipped and not recorded, so a later
            // successful load of that URI will still fade in.
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    // The first completed display of a URI fades in over 500 milliseconds; later
                    // displays of the same URI appear without animation.
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
    }
    
    /**
     * 笑话段子发布
     * 
     * @param filePath
     */
    private void releaseJokeImg(String filePath) {
        // filePath is the server path from the image upload, or "" for a text-only post. It is
        // sent in the image slot, with the two slots after it left empty.
        String content = content_txt.getText().toString();
        // Location and token are read from preferences at send time, so they reflect whatever was
        // stored last, even if the location label was never tapped.
        String lon = SharepreferenceUtil.getLoationLng(mContext);
        String lat = SharepreferenceUtil.getLoationLat(mContext);
        String token = SharepreferenceUtil.getUserAccessToken(mContext);
        String province = SharepreferenceUtil.getLoationPro(mContext);
        String city = SharepreferenceUtil.getLoationCity(mContext);
        String area = SharepreferenceUtil.getLoationDis(mContext);
        String address = SharepreferenceUtil.getLoationDesc(mContext);
        HttpUtilNew.getInstents(mContext).getSecretDateDiscussAdd(mContext, token, dateID, getJokeType(), 
                        content, filePath,
                        "", "", 
                        lon, lat, province, city, area, address, 
                        mHandler);
    }
    
    /**
     * 笑话段子发布
     * 
     * @param filePath
     */
    private void releaseJokeVideo(String filePath) {
        String content = content_txt.getText().toString();
        String lon = SharepreferenceUtil.getLoationLng(mContext);
        String lat = SharepreferenceUtil.getLoationLat(mContext);
        String token = SharepreferenceUtil.getUserAccessToken(mContext);
        String province = SharepreferenceUtil.getLoationPro(mContext);
        String city = SharepreferenceUtil.getLoationCity(mContext);
        String area = SharepreferenceUtil.getLoationDis(mContext);
        String address = SharepreferenceUtil.getLoationDesc(mContext);
        // Same request as releaseJokeImg, but the image slot is empty and the uploaded video path
        // goes in the third of those file slots.
        HttpUtilNew.getInstents(mContext).getSecretDateDiscussAdd(mContext, token, dateID, getJokeType(), 
                        content, "", "",filePath, 
                        lon, lat, province, city, area, address, 
                        mHandler);
    }
    
    private String getJokeType(){
        // The image check comes first, so image mode wins if both views were visible. The result
        // is "1" for images, "2" for video and "0" for text only.
        return display_img_list_layout.getVisibility() == View.VISIBLE?"1":
                        release_video.getVisibility() == View.VISIBLE?"2":"0";
    }
    
    /**
     * 上传视频
     * 
     * @param mediaFilePath
     */
    private void uploadFileForVideo(String mediaFilePath) {
        String token = SharepreferenceUtil.getUserAccessToken(mContext);
        // The media file comes from the videoPath field while the thumbnail uses the argument; the
        // only caller passes videoPath, so both refer to the same file.
        File media = new File(videoPath);
        File img = getVideoThumbnail(mediaFilePath);
        HttpUtilNew.getInstents(mContext).getUploadMedia(mContext, 
                        token, media, img, "2",
                        "" ,mHandler);
    }
    
    /**
     * 上传图片
     * @param files
     */
    private void uploadFileForImg(List<PhotoModel> files) {
        String token = SharepreferenceUtil.getUserAccessToken(mContext);
        // Uploads every model still in listPhotoModel, which includes only photos not removed with
        // their delete buttons.
        HttpUtilNew.getInstents(mContext).getUploadPicture(mContext, token, "0",
                        "0", files, mHandler);
    }
    
    private static final int GET_MY_FRIENDS = 100;
    
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    switch (msg.what) {
                            // Final publish result. The wait dialog is dismissed first in every
                            // branch; on success the screen closes, and on failure a message is
                            // shown only when a result bean exists.
                            case 118:
                                if (mDialog != null && mDialog.isShowing()) {
                                    mDialog.dismiss();
                                }
                                BaseBean jokeReleaseBean = (BaseBean) msg.obj;
                                if (jokeReleaseBean != null
                                        && jokeReleaseBean.success.equals("true")) {
                                    T.showShort(mContext, "投稿成功");
                                    ((Activity)mContext).finish();
                                } else{
                                    if(jokeReleaseBean != null ){
                                        T.showShort(mContext, jokeReleaseBean.getErrorMessage());
                                    }
                                }
                                break;

                            case HttpUtilNew.UPLOAD_PICTURE:
                                BaseDataBean imgBean = (BaseDataBean) msg.obj;
                                if (imgBean != null
                                        && imgBean.success.equals("true")) {
                                    if (imgBean.getData() != null
                                            && !imgBean.getData().isEmpty()) {
                                        // 图片上传完成，发布内容
                                        releaseJokeImg(imgBean.getData());
                                    }else{
                                        // Success without a returned path ends the chain silently:
                                        // the dialog closes and nothing is published.
                                        if (mDialog != null && mDialog.isShowing()) {
                                            mDialog.dismiss();
                                        }
                                    }
                                } else{
                                    if(imgBean != null){
                                        T.showShort(mContext, imgBean.getErrorMessage());
                                    }
                                    if (mDialog != null && mDialog.isShowing()) {
                                        mDialog.dismiss();
                                    }
                                }
                                break;

                            case HttpUtilNew.UPLOAD_MEDIA:
                                BaseDataBean mediaBean = (BaseDataBean) msg.obj;
                                // Same chain for video, except that failures close the dialog
                                // without showing any message.
                                if(mediaBean != null){
                                    if (mediaBean.success.equals("true")) {
                                        if (mediaBean.getData() != null
                                                && !mediaBean.getData().isEmpty()) {
                                            // 视频上传完成，发布内容
                                            releaseJokeVideo(mediaBean.getData());
                                        }else{
                                            if (mDialog != null && mDialog.isShowing()) {
                                                mDialog.dismiss();
                                            }
                                        }
                                    } else{
                                        if (mDialog != null && mDialog.isShowing()) {
                                            mDialog.dismiss();
                                        }
                                    }
                                }else{
                                    if (mDialog != null && mDialog.isShowing()) {
                                        mDialog.dismiss();
                                    }
                                }
                                break;
                            
                            // Any request reported as an error only closes the dialog, so the user
                            // can tap done again.
                            case HttpUtilNew.ERROR:
                                if (mDialog != null && mDialog.isShowing()) {
                                    mDialog.dismiss();
                                }
                                break;
                    }
            }
    };
    
    /**
     * 获取视频第一帧图片并保存为文件
     * 
     * @param filePath
     * @return File
     */
    public File getVideoThumbnail(final String filePath) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(filePath);
            // The time argument is in microseconds, so this asks for a frame at the very start of
            // the video.
            bitmap = retriever.getFrameAtTime(1);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            try {
                // Releasing in finally frees the retriever on every path; the catch also covers
                // IOException, which release() declares on newer platform levels.
                retriever.release();
            } catch (RuntimeException | java.io.IOException e) {
                e.printStackTrace();
            }
        }
        // The file name is the path's hash code as text, for example "-12345" for a negative hash,
        // so the same video path always maps to the same thumbnail name.
        return FileUtils.saveBitmap(bitmap, filePath.hashCode()+"");
    }

}
