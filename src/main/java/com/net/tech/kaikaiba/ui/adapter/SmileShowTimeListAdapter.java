/*
 * Supplies a list view with a fixed 30 rows, each inflated fresh from the show-time item layout
 * with no data bound to it, and with the position standing in for both the item and its id. The
 * constructor builds one set of image display options, and every adapter shares a single record of
 * which image URIs have already faded in. A private helper attaches click handlers to a row's five
 * bottom action images, and the share handler builds its share payload from the joke bean
 * according to its type. The holder class groups the row's child views.
 */
package com.net.tech.kaikaiba.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.bean.JokeBean;
import com.net.tech.kaikaiba.ui.share.ShareUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 笑遍时空列表
 */
public class SmileShowTimeListAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    private DisplayImageOptions options;
    /**
     * Each adapter owns its own listener, but the record of shown URIs is static, so which images
     * already faded in is shared by every adapter in the process.
     */
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

    public SmileShowTimeListAdapter(Context mContext) {
        this.mContext = mContext;
        this.inflater = LayoutInflater.from(mContext);
        // The default icon covers all three states: loading, empty URI and failure. RGB_565 stores
        // 2 bytes per pixel instead of ARGB_8888's 4, which halves bitmap memory. IN_SAMPLE_INT
        // decodes images subsampled by an integer factor.
        this.options = new DisplayImageOptions.Builder()
        .showImageOnLoading(R.drawable.default_icon).showImageForEmptyUri(R.drawable.default_icon)
        .showImageOnFail(R.drawable.default_icon).bitmapConfig(Bitmap.Config.RGB_565)
        .imageScaleType(ImageScaleType.IN_SAMPLE_INT).cacheInMemory( true ).cacheOnDisk( true ).considerExifParams(true).build();
    }

    @Override
    public int getCount() {
        // The row count does not depend on any data, so the list always shows 30 rows.
        return 30;
    }

    @Override
    public Object getItem(int position) {
        // With no backing list, the position itself is returned as the item.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new view is inflated on every call and convertView is never reused, which is why the
        // ViewHolder lint warning is suppressed. Passing parent with attachToRoot false applies
        // the parent's layout params without adding the view to it.
        convertView = inflater.inflate(R.layout.item_show_time_list, parent, false);
        return convertView;
    }

    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {
        /**
         * URIs are only ever added to this list, never removed, so each URI fades in at most once
         * for the life of the process.
         */
        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // A null bitmap means there is nothing to animate, so the URI is not recorded and a
            // later successful load can still fade in.
            if (loadedImage != null) {
                // The cast requires that the view given to the image loader is an ImageView.
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    // Fades the bitmap in over 500 ms, and only on the first completed load of
                    // this URI.
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
    }

    /**
     * 设置底部的操作控制器
     * 
     * @param smile_img 笑一个图片
     * @param smile_no_img 不笑图片
     * @param comment_img 评论图片
     * @param collection_img 收藏图片
     * @param share_img 分享图片
     * @param bean 此条数据对应的实体
     * @param position 此条数据的位置
     */
    private void setBottomController(ImageView smile_img, ImageView smile_no_img, ImageView comment_img, ImageView collection_img,
    final ImageView share_img, final JokeBean bean, final int position) {
        smile_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        smile_no_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        comment_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        collection_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        share_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type "1" shares the first picture's source path. Type "2" calls a different
                // overload with the first video's thumbnail and its source path. Type "3" shares
                // the first sound's source path. Any other type shares an empty media string.
                // Every branch passes "1" as the last argument, and each get(0) needs a non-empty
                // list for that type.
                if (bean.getJokeType().equals("1")) {
                    ShareUtil.getShare(
                            mContext,
                            bean.getContent(),
                            bean.getPictureUrl().get(0).getSourceFilePath(), bean.getJokeID(), "1");
                } else if (bean.getJokeType().equals("2")) {
                    ShareUtil.getShare(
                            mContext,
                            bean.getContent(),
                            bean.getVideoUrl().get(0)
                                    .getThumbnailImagePath(), bean
                                    .getVideoUrl().get(0)
                                    .getSourceFilePath(), bean.getJokeID(), "1");
                } else if (bean.getJokeType().equals("3")) {
                    ShareUtil.getShare(
                            mContext,
                            bean.getContent(),
                            bean.getSoundUrl().get(0).getSourceFilePath(), bean.getJokeID(), "1");
                } else {
                    ShareUtil.getShare(mContext, bean.getContent(), "",
                            bean.getJokeID(), "1");
                }
            }
        });
    }

    /**
     * 保存数据
     */
    static class ViewHolder {
        ImageView content_img;// 笑话图片
        VideoView content_video;// 视频
        TextView member_content_word;// 笑话文字
        TextView member_nickname;// 昵称
        TextView member_release_time;// 发布时间
        ImageView member_icon_img;// 头像
        RelativeLayout smile_video_frame;// 笑话视频框
        ProgressBar progressbar;// 视频加载的进度条
        ImageView video_play_img,// 视频播放的按钮
        video_cut_img,// 视频的缩略图
        smile_img,// 笑一个图片
        smile_no_img,// 不笑图片
        comment_img,// 评论图片
        collection_img,// 收藏图片
        share_img;// 分享图片
        TextView smile_number,// 笑一个的人数显示
        smile_no_number;// 不笑的人数显示
    }
}
