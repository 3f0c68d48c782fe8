/*
 * Lets the user compose a post of text plus either several pictures or one video, then publishes
 * it to an activity identified by the "album" intent extra. Media comes from the launching intent,
 * the photo selector result or the video recorder result. Whichever of the picture list or the
 * video view is visible decides which kind of post is sent. Tapping done opens a waiting dialog
 * and uploads the media; the handler turns each upload reply into a publish call carrying the
 * text, the stored location and a type code. Once publishing succeeds, the handler closes the
 * dialog and finishes the screen.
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
 * 发布动态信息
 */
public class ActivityReleaseActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set to this activity in onCreate and used as the context for dialogs, toasts, preferences
     * and network calls.
     */
    private Context mContext;
    private EditText content_txt;
    private Button release_img_but;
    private LinearLayout display_img_list_layout;
    private Button release_video_but;
    private PhotoModel mPhotoModel;
    /**
     * Models whose preview rows are currently in the picture list. getView adds each one and its
     * delete button removes it. This list, not photos, is what gets uploaded.
     */
    private List<PhotoModel> listPhotoModel;
    private RelativeLayout location_address_layout;
    private TextView location_address_txt;
    private LinearLayout smile_type_layout;
    /**
     * Request code for the video recorder launch, which onActivityResult matches before reading
     * "video_path". The photo selector uses 0 instead, so the two results stay apart.
     */
    private static int REQUEST_CODE = 100;
    private HttpUtilNew mHttpUtil;
    /**
     * Waiting dialog opened in the done branch. Every handler path that ends the publish attempt
     * dismisses it if it is still showing.
     */
    private Dialog mDialog;
    private DisplayImageOptions options;
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    private RelativeLayout release_media_layout;
    /**
     * Path of the video to publish. The video delete button sets it back to null.
     */
    private String videoPath;
    private VideoView release_video;
    private ImageView delete_but;
    /**
     * Last picture list received from the intent or the selector. The done branch only checks it
     * for null before uploading listPhotoModel.
     */
    private List<PhotoModel> photos;
    /**
     * Read from the "album" extra and sent unchanged as the activity id of the publish request.
     */
    private String activityID;
    private static final int GET_MY_FRIENDS = 100;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // A network error ends the whole chain: the dialog closes and no further request
                // is made.
                case HttpUtilNew.ERROR:
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                    T.showShort(mContext, "网络异常");
                    break;
                case HttpUtilNew.UPLOAD_PICTURE:
                    // The cast expects the upload call to deliver a BaseDataBean in obj, and
                    // success is compared against the string "true".
                    BaseDataBean imgBean = (BaseDataBean) msg.obj;
                    // Upload step for images: code 137 carries the server's reference to the
                    // uploaded pictures, which is then published with the text. On failure or
                    // empty data nothing is published, the waiting dialog closes and a message is shown.
                    if (imgBean != null && imgBean.success.equals("true")) {
                        if (imgBean.getData() != null && !imgBean.getData().isEmpty()) {
                            releaseImage(imgBean.getData());
                            break;
                        }
                    }
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                    T.showShort(mContext, "上传失败");
                    break;
                case HttpUtilNew.UPLOAD_MEDIA:
                    BaseDataBean mediaBean = (BaseDataBean) msg.obj;
                    // Upload step for video: code 138 hands the uploaded video reference on to be
                    // published. Failure or empty data is handled as for images.
                    if (mediaBean != null && mediaBean.success.equals("true")) {
                        if (mediaBean.getData() != null && !mediaBean.getData().isEmpty()) {
                            releaseVideo(mediaBean.getData());
                            break;
                        }
                    }
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                    T.showShort(mContext, "上传失败");
                    break;
                case HttpUtilNew.ACTIVITY_PARTICPATE_ADD:
                    // Code 130 is the final publish result, and the waiting dialog is closed here.
                    // The dialog opened at "done" stays up through a successful upload message,
                    // so this code, 500 or a failed upload closes it.
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                    BaseBean jokeReleaseBean = (BaseBean) msg.obj;
                    if (jokeReleaseBean != null && jokeReleaseBean.success.equals("true")) {
                        // On success a toast is shown and this screen closes, returning to
                        // whatever started it.
                        T.showShort(mContext, "投稿成功");
                        ((Activity) mContext).finish();
                    } else {
                        // A failed reply shows the server's error message. A null reply shows
                        // nothing, though the dialog has already been closed above.
                        if (jokeReleaseBean != null) {
                            T.showShort(mContext, jokeReleaseBean.getErrorMessage());
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simle_release);
        mContext = this;
        initView();
        // initView must run first because initData fills the views it looks up.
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
        smile_type_layout = (LinearLayout) findViewById(R.id.smile_type_layout);
        release_media_layout = (RelativeLayout) findViewById(R.id.release_media_layout);
        // The type picker in the shared layout is hidden on this screen.
        smile_type_layout.setVisibility(View.GONE);
        initActionBar();
        // done_but, title and backImg are not declared here and so come from BaseActivity; they
        // are used only after initActionBar.
        done_but.setVisibility(View.VISIBLE);
        done_but.setOnClickListener(this);
        title.setText("发布");
        // Back is handled by onClick's title_back_but_layout case, so backImg must carry that id
        // for the tap to finish the screen.
        backImg.setOnClickListener(this);


    }


    private void initData() {
        // Options for local picture previews: the default icon is shown while loading, for an
        // empty URI or on failure. RGB_565 uses two bytes per pixel instead of four, decoding is
        // subsampled, and results are cached in memory and on disk.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_icon) // resource or drawable
                .showImageForEmptyUri(R.drawable.default_icon) // resource or drawable
                .showImageOnFail(R.drawable.default_icon) // resource or drawable
                .bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true).build();

        activityID = getIntent().getStringExtra("album");
        listPhotoModel = new ArrayList<PhotoModel>();

        // The launching intent must carry an extras bundle, since getExtras() is used without a
        // null check; the "video_path" entry itself may be absent.
        videoPath = getIntent().getExtras().getString("video_path");
        photos  = (List<PhotoModel>) getIntent().getSerializableExtra("photos");
        // Pictures take precedence: when the intent carries both pictures and a video path, only
        // the pictures are shown and the video is never loaded.
        if(photos!=null&&!photos.isEmpty()){
            display_img_list_layout.setVisibility(View.VISIBLE);
            delete_but.setVisibility(View.GONE);
            release_video.setVisibility(View.GONE);
            for (int i = 0; i < photos.size(); i++) {
                PhotoModel mPhotoModel = photos.get(i);
                // LinearLayout converts these params into its own type, keeping full width and
                // content height for each row.
                ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
                display_img_list_layout.addView(getView(mPhotoModel), params);
            }
        }else if(videoPath!=null&&!videoPath.equals("")){
            display_img_list_layout.setVisibility(View.GONE);
            delete_but.setVisibility(View.VISIBLE);
            release_video.setVisibility(View.VISIBLE);
            int width = getWindowManager().getDefaultDisplay().getWidth();
            ViewGroup.LayoutParams releaseLayout = release_media_layout.getLayoutParams();
            // The box is four thirds as tall as the width minus the margin, a 3:4 portrait frame.
            // Integer division happens first, so a difference of 1000 gives 333 * 4 = 1332, not
            // 1333.
            releaseLayout.height = ((width - HttpUtilNew.VIEW_MARGIN) / 3) * 4;
            display_img_list_layout.setLayoutParams(releaseLayout);
            
            // Playback starts right away as a preview; delete_but stops it.
            release_video.setVideoPath(videoPath);
            release_video.start();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_but_layout:
                finish();
                break;

            case R.id.done_but:
                // checkNull rejects a post with no media and empty text, so done then does
                // nothing.
                if (checkNull()) {
                    // The branches test visibility in the same order as getJokeType, so the upload
                    // kind matches the type code sent later.
                    if (display_img_list_layout.getVisibility()==View.VISIBLE) {
                        if (photos != null) {
                        	mDialog = DialogUtil.getWatting(mContext, "精彩发布中");
                            // Uploads listPhotoModel, the previews still on screen after any
                            // deletions. If photos is null, nothing is sent and no dialog opens.
                            uploadFileForImg(listPhotoModel);
                        }
                    } else if (release_video.getVisibility()==View.VISIBLE){
                        if (videoPath != null && !videoPath.equals("")) {
                        	mDialog = DialogUtil.getWatting(mContext, "精彩发布中");
                            uploadFileForVideo(videoPath);
                        }
                    } else {
                    	mDialog = DialogUtil.getWatting(mContext, "精彩发布中");
                        // Text-only post: there is no upload step, and the publish call goes out
                        // directly with an empty picture reference. getJokeType returns "0" in
                        // this case.
                        releaseImage("");
                    }
                }
                break;
            case R.id.delete_but:
                // With videoPath cleared and the view hidden, later done taps treat the post as
                // text-only unless pictures are added.
                release_video.stopPlayback();
                release_video.setVisibility(View.GONE);
                delete_but.setVisibility(View.GONE);
                videoPath = null;
                break;
            case R.id.release_video_but:
                Intent intent = new Intent(mContext, VideoNewActivity.class);
                ((Activity) mContext).startActivityForResult(intent, REQUEST_CODE);
                break;
            case R.id.release_img_but:
                // The selector reads this static mode, and onActivityResult checks it again before
                // reading the "photos" extra.
                PhotoSelectorActivity.SELECT_MODEL = PhotoSelectorActivity.MORE_PHOTO;
                CommonUtils.launchActivityForResult(this, PhotoSelectorActivity.class, 0);
                break;
            case R.id.location_address_layout:
                LocationUtil.getInstance(mContext).startLocation();
                // Shows whatever description is currently stored in preferences. The same stored
                // location values are sent with the publish request.
                location_address_txt.setText(SharepreferenceUtil.getLoationDesc(mContext));
                break;
            default:
                break;
        }
    }

    private boolean checkNull() {
        String content = content_txt.getText().toString();
        // Example: empty text with no media returns false, while text of a single space returns
        // true, because only "" is rejected.
        if (display_img_list_layout.getVisibility()==View.VISIBLE || release_video.getVisibility()==View.VISIBLE || !content.equals("")) {
            return true;
        } else {
            return false;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 matches the photo selector launch in onClick.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            if (data != null && data.getExtras() != null) {
                if (PhotoSelectorActivity.SELECT_MODEL == PhotoSelectorActivity.MORE_PHOTO) {
                    // photos is replaced by the new selection. The new previews are appended after
                    // any rows already in the list, and getView adds each model to listPhotoModel.
                    photos = (List<PhotoModel>) data.getExtras().getSerializable("photos");
                    if (photos != null && !photos.isEmpty()) {
                        mPhotoModel = photos.get(0);
                        display_img_list_layout.setVisibility(View.VISIBLE);
                        delete_but.setVisibility(View.GONE);
                        release_video.setVisibility(View.GONE);
                        for (int i = 0; i < photos.size(); i++) {
                            PhotoModel mPhotoModel = photos.get(i);
                            ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
                            display_img_list_layout.addView(getView(mPhotoModel), params);
                        }

                    }
                }
            }
        } else if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            if (data != null && data.getExtras() != null) {
                // A recorded video takes over the screen: the picture list is hidden, though its
                // rows and listPhotoModel are kept, and the new path starts playing.
                display_img_list_layout.setVisibility(View.GONE);
                delete_but.setVisibility(View.VISIBLE);
                release_video.setVisibility(View.VISIBLE);
                videoPath = data.getExtras().getString("video_path");
                int width = getWindowManager().getDefaultDisplay().getWidth();
                ViewGroup.LayoutParams releaseLayout = release_media_layout.getLayoutParams();
                releaseLayout.height = ((width - HttpUtilNew.VIEW_MARGIN) / 3) * 4;
                display_img_list_layout.setLayoutParams(releaseLayout);
                
                release_video.setVideoPath(videoPath);
                release_video.start();
            }
        }
    }


    private View getView(final PhotoModel mPhotoModel) {
        // Builds one preview row per picture and registers its model in listPhotoModel. Calling
        // this is what makes a picture part of the upload.
        final View view = LinearLayout.inflate(mContext, R.layout.item_show_time_release, null);
        GifImageView imageView = (GifImageView) view.findViewById(R.id.release_photo_img);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageView delete = (ImageView) view.findViewById(R.id.delete_but);
        if (mPhotoModel.getOriginalCompPath().endsWith("gif")) {
            GifDrawable gifFromPath = null;
            try {
                gifFromPath = new GifDrawable(mPhotoModel.getOriginalCompPath());
            } catch (IOException e) {
                e.printStackTrace();
            }
            imageView.setImageDrawable(gifFromPath);
        } else {
            ImageLoader.getInstance().displayImage("file://" + mPhotoModel.getOriginalCompPath(), imageView, options, animateFirstListener);
        }
        RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        // The height comes from the original file's dimensions, while the image shown comes from
        // the compressed path.
        layoutParam.height = getImageViewHight(mPhotoModel.getOriginalPath());
        imageView.setLayoutParams(layoutParam);
        listPhotoModel.add(mPhotoModel);
        // The delete button removes this row and its model, so a removed picture is not uploaded.
        // The list layout stays visible even when it becomes empty.
        delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                display_img_list_layout.removeView(view);
                if (listPhotoModel.contains(mPhotoModel)) {
                    listPhotoModel.remove(mPhotoModel);
                }

            }
        });
        return view;
    }

    /**
     * Reads the picture's pixel size from the file and lets PurePicture turn it into a view height
     * for this context.
     */
    public int getImageViewHight(String filePath) {
        int hight = PurePicture.getImgFileHight(filePath);
        int width = PurePicture.getImgFileWidth(filePath);
        int viewHight = PurePicture.getImgViewHight(width, hight, mContext);
        return viewHight;
    }


    /**
     * 发布文字和图片
     *
     * @param imgPicFile
     */
    private void releaseImage(String imgPicFile) {
        // The text, access token and location are read at publish time, after the upload reply, so
        // edits made while the upload runs are included.
        String content = content_txt.getText().toString();
        String lon = SharepreferenceUtil.getLoationLng(mContext);
        String lat = SharepreferenceUtil.getLoationLat(mContext);
        String token = SharepreferenceUtil.getUserAccessToken(mContext);
        String province = SharepreferenceUtil.getLoationPro(mContext);
        String city = SharepreferenceUtil.getLoationCity(mContext);
        String area = SharepreferenceUtil.getLoationDis(mContext);
        String address = SharepreferenceUtil.getLoationDesc(mContext);
        String type = getJokeType();
        // The picture reference goes in the fifth argument and the seventh stays empty. The sixth
        // is empty in both publish calls.
        HttpUtilNew.getInstents(mContext).getActivityParticpateAdd(mContext, token, activityID, content, imgPicFile, "", "", province, city, area, address, lon, lat, type, mHandler);
    }


    /**
     * 发布视频和文字
     *
     * @param videoFile
     */
    private void releaseVideo(String videoFile) {
        String content = content_txt.getText().toString();
        String lon = SharepreferenceUtil.getLoationLng(mContext);
        String lat = SharepreferenceUtil.getLoationLat(mContext);
        String token = SharepreferenceUtil.getUserAccessToken(mContext);
        String province = SharepreferenceUtil.getLoationPro(mContext);
        String city = SharepreferenceUtil.getLoationCity(mContext);
        String area = SharepreferenceUtil.getLoationDis(mContext);
        String address = SharepreferenceUtil.getLoationDesc(mContext);
        String type = getJokeType();
        // Same request as releaseImage, but the uploaded video reference goes in the seventh
        // argument and the picture argument is empty; the reply arrives under the same handler
        // case.
        HttpUtilNew.getInstents(mContext).getActivityParticpateAdd(mContext, token, activityID, content, "", "", videoFile, province, city, area, address, lon, lat, type, mHandler);
    }


    /**
     * The type code follows the same visibility order as the done branch: "1" for pictures, "2"
     * for video, "0" for text only. The initial "0" is overwritten in every branch.
     */
    private String getJokeType() {
        String type = "0";
        if (display_img_list_layout.getVisibility()==View.VISIBLE) {
            type = "1";
        } else if (release_video.getVisibility()==View.VISIBLE) {
            type = "2";
        } else {
            type = "0";
        }
        return type;
    }


    /**
     * 上传视频
     *
     * @param mediaFilePath
     */
    private void uploadFileForVideo(String mediaFilePath) {
        String token = SharepreferenceUtil.getUserAccessToken(mContext);
        // The file is built from the videoPath field rather than the parameter. The only caller
        // passes videoPath, so both name the same file.
        File media = new File(videoPath);
        // A thumbnail file of the video's first frame is uploaded alongside the video.
        File img = getVideoThumbnail(mediaFilePath);
        HttpUtilNew.getInstents(mContext).getUploadMedia(mContext, token, media, img, "2", "", mHandler);
    }


    /**
     * 上传多张图片
     *
     * @param files
     */
    private void uploadFileForImg(List<PhotoModel> files) {
        String token = SharepreferenceUtil.getUserAccessToken(mContext);
        HttpUtilNew.getInstents(mContext).getUploadPicture(mContext, token, "0", "0", files, mHandler);
    }


    /**
     * 上传
     *
     * @param files
     */
    private void uploadFile(List<File> files) {
        String token = SharepreferenceUtil.getUserAccessToken(mContext);
        // Sends plain File objects with the "picture" kind through the common upload call,
        // reporting to the same handler.
        HttpUtilNew.getInstents(mContext).getCommonFileUpload(mContext, token, "picture", "0", "0", files, mHandler);
    }


    // 获取视频的缩略图
    public File getVideoThumbnail(String filePath) {
        Bitmap bitmap = null;
        // getFrameAtTime takes microseconds, so 1 asks for a frame at the very start of the video,
        // taken from the nearest sync frame by default.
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
                // release() runs in finally so the retriever is freed on every path. It can
                // declare IOException, so both exception types are caught.
                retriever.release();
            } catch (RuntimeException | java.io.IOException e) {
                e.printStackTrace();
            }
        }
        // The file name is the path's hashCode in decimal, which may carry a leading minus sign.
        // The same video path therefore always maps to the same thumbnail name.
        return FileUtils.saveBitmap(bitmap, filePath.hashCode() + "");
    }

    /**
     * Fades an image in over 500 ms only the first time its URI finishes loading in this process.
     * Later loads of the same URI appear without animation.
     */
    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        /**
         * Static, so it is shared by every listener instance and kept for the life of the process.
         * The synchronized wrapper makes each single contains or add call atomic.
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
}
