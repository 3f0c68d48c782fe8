/*
 * Builds one row per album in a picking list, showing the cover, the name, an item count and a
 * charge line whose wording depends on type: "0" for pictures, "1" for audio, "2" for video. Each
 * getView inflates a fresh row with no view reuse. Covers load through ImageLoader, and the static
 * displayedImages list, shared by all instances, limits the fade-in to the first completed load of
 * each URI.
 */
package com.net.tech.kaikaiba.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.bean.ShowDMAlbumList;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ShowDMChoiceAlbumAdapter extends BaseAdapter {

    /**
     * Synchronized and class-level so that every instance's listener shares one record of faded-in
     * URIs; it only grows.
     */
    static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

    private Context mContext;
    private List<ShowDMAlbumList.ShowDMAlbum.Album> albumList;
    private String type;

    private DisplayImageOptions optionsImage;
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

    /**
     * type must be non-null. A value other than "0", "1" or "2" leaves the count, the charge line
     * and the icons as the layout defines them.
     */
    public ShowDMChoiceAlbumAdapter(Context mContext, List<ShowDMAlbumList.ShowDMAlbum.Album> albumList, String type) {
        this.mContext = mContext;
        this.albumList = albumList;
        this.type = type;

        optionsImage = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_img) // 设置图片下载期间显示的图片
                .showImageForEmptyUri(R.drawable.default_img) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.default_img) // 设置图片加载或解码过程中发生错误显示的图片
                .bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT) // 设置图片的解码类型
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                .considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
                .build(); // 构建完成
    }

    @Override
    public int getCount() {
        return albumList != null ? albumList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // getItem always returns null and getItemId always returns 0, so callers must index
        // albumList directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so every call inflates a new row. With a null root, the layout's
        // root layout parameters are not applied.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_show_dm_choice, null);
        ShowDMAlbumList.ShowDMAlbum.Album mAlbum = albumList.get(position);

        TextView acount_title_txt = (TextView) view.findViewById(R.id.acount_title_txt); // 标题
        acount_title_txt.setText(mAlbum.getAlbumName());
        TextView picture_number_txt = (TextView) view.findViewById(R.id.picture_number_txt);// 多少张图
        TextView account_time_txt = (TextView) view.findViewById(R.id.account_time_txt); // 类型与收费说明
        ImageView albunm_image = (ImageView) view.findViewById(R.id.albunm_image);
        ImageView type_img = (ImageView) view.findViewById(R.id.type_img);
        ImageView type_img_vioce = (ImageView) view.findViewById(R.id.type_img_vioce);

        ImageLoader.getInstance().displayImage(mAlbum.getCoverImage(), albunm_image, optionsImage, animateFirstListener);

        // Example: type "1", total 12, isCharge "1" and amount 5 give "12个" and "开心音频，5开开币/个",
        // with only the voice icon shown.
        if (type.equals("0")) {
            picture_number_txt.setText(mAlbum.getTotalNum() + "张");
            type_img.setVisibility(View.GONE);
            type_img_vioce.setVisibility(View.GONE);
            // isCharge "0" means free; any other value shows the amount per item, and
            // getIsCharge() must not be null.
            if (mAlbum.getIsCharge().equals("0")) {
                account_time_txt.setText("普通美图");
            } else {
                account_time_txt.setText("开心美图，" + mAlbum.getChargeAmount() + "开开币/张");
            }
        } else if (type.equals("1")) {
            type_img.setVisibility(View.GONE);
            type_img_vioce.setVisibility(View.VISIBLE);
            picture_number_txt.setText(mAlbum.getTotalNum() + "个");
            if (mAlbum.getIsCharge().equals("0")) {
                account_time_txt.setText("普通音频");
            } else {
                account_time_txt.setText("开心音频，" + mAlbum.getChargeAmount() + "开开币/个");
            }
        } else if (type.equals("2")) {
            type_img.setVisibility(View.VISIBLE);
            type_img_vioce.setVisibility(View.GONE);
            picture_number_txt.setText(mAlbum.getTotalNum() + "个");
            if (mAlbum.getIsCharge().equals("0")) {
                account_time_txt.setText("普通视频");
            } else {
                account_time_txt.setText("开心视频，" + mAlbum.getChargeAmount() + "开开币/个");
            }
        }

        return view;
    }

    /**
     * Fades a cover in only when a bitmap actually loaded and its URI is not yet recorded, then
     * records it, so reloading the same URI appears without animation.
     */
    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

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
