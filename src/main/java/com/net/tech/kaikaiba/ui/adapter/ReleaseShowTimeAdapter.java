/*
 * Binds a list of ReleaseShowTimeBean posts to grid rows of staggered height, showing each post's
 * review status, its first picture, the author's avatar, its text and two counts. Static pictures
 * load through ImageLoader, while GIFs go through HttpUtilNew and are decoded with GifDrawable.
 * Row heights come from a static per-position ratio table, so a position keeps its height across
 * scrolling and across adapter instances. One Handler receives both GIF downloads and delete
 * replies. GIFs are matched to rows by the image view's tag, and deletes are matched to beans by a
 * key stored in pendingDeletes when the user confirms.
 */
package com.net.tech.kaikaiba.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.etsy.android.grid.util.DynamicHeightTextView;
import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.bean.BaseBean;
import com.net.tech.kaikaiba.bean.ReleaseShowTimeBean;
import com.net.tech.kaikaiba.http.HttpUtilNew;
import com.net.tech.kaikaiba.ui.PersionActivityNew;
import com.net.tech.kaikaiba.util.DialogUtil;
import com.net.tech.kaikaiba.util.SharepreferenceUtil;
import com.net.tech.kaikaiba.util.T;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class ReleaseShowTimeAdapter extends BaseAdapter {
    private static final String TAG = "ReleaseShowTimeAdapter";
    /**
     * Keyed by row position and shared by every instance in the process; nothing here removes
     * entries, so a position keeps its first ratio even after the list changes.
     */
    private static final SparseArray<Double> sPositionHeightRatios = new SparseArray<Double>();

    private final LayoutInflater mLayoutInflater;
    private final Random mRandom;
    private List<ReleaseShowTimeBean> showtimeBeanList;
    private Context mContext;

    private DisplayImageOptions optionsIcon;
    private DisplayImageOptions optionsImage;
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    /**
     * Holds beans whose delete request is still waiting for a reply. It is keyed by a counter
     * rather than by position, because after one removal a position can name a different bean.
     */
    private final SparseArray<ReleaseShowTimeBean> pendingDeletes = new SparseArray<ReleaseShowTimeBean>();
    /**
     * Starts at 0 and increases by one for each confirmed delete, so concurrent requests get
     * distinct keys.
     */
    private int nextDeleteKey;
    /**
     * Caches a row's looked-up views in the row's tag. shwotime_delete_layout and
     * showtime_delete_layout are found by the same id, and only the latter gets a click listener.
     */
    static class ViewHolder {
        DynamicHeightTextView txtLineOne;
        GifImageView img;
        ImageView iconImg;
        TextView content;
        TextView smile_number;
        TextView smile_no_number;
        RelativeLayout shwotime_delete_layout;
        RelativeLayout shwotime_ispass_layout;
        TextView shwotime_ispass_txt;
        RelativeLayout showtime_delete_layout;
    }

    /**
     * Keeps the caller's list reference, so removals after a delete change the caller's list too.
     * The two option sets differ only in placeholder: icon_default_img for avatars and default_img
     * for post pictures.
     */
    public ReleaseShowTimeAdapter(Context context, List<ReleaseShowTimeBean> showtimeBeanList) {
        this.showtimeBeanList = showtimeBeanList;
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        mRandom = new Random();
        optionsIcon = new DisplayImageOptions.Builder().showImageOnLoading(com.net.tech.kaikaiba.R.drawable.icon_default_img) // 设置图片下载期间显示的图片
                .showImageForEmptyUri(R.drawable.icon_default_img) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.icon_default_img) // 设置图片加载或解码过程中发生错误显示的图片
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT) // 设置图片的解码类型
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                .considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
                .build(); // 构建完成

        optionsImage = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_img) // 设置图片下载期间显示的图片
                .showImageForEmptyUri(R.drawable.default_img) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.default_img) // 设置图片加载或解码过程中发生错误显示的图片
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT) // 设置图片的解码类型
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                .considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
                .build(); // 构建完成
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final ViewHolder vh;
        // A null convertView means no row is being recycled, so one is inflated and its holder is
        // stored in the tag; otherwise the stored holder is reused.
        if (convertView == null) {

            convertView = mLayoutInflater.inflate(R.layout.item_release_list_sample, parent, false);
            vh = new ViewHolder();
            vh.txtLineOne = (DynamicHeightTextView) convertView.findViewById(R.id.txt_line1);
            vh.img = (GifImageView) convertView.findViewById(R.id.item_show_time_img);
            vh.iconImg = (ImageView) convertView.findViewById(R.id.item_show_time_icon_img);
            vh.content = (TextView) convertView.findViewById(R.id.item_content);
            vh.smile_number = (TextView) convertView.findViewById(R.id.smile_number);
            vh.smile_no_number = (TextView) convertView.findViewById(R.id.smile_no_number);
            vh.shwotime_ispass_layout = (RelativeLayout) convertView.findViewById(R.id.shwotime_ispass_layout);
            vh.shwotime_delete_layout = (RelativeLayout) convertView.findViewById(R.id.showtime_delete_layout);
            vh.shwotime_ispass_txt = (TextView) convertView.findViewById(R.id.shwotime_ispass_txt);
            vh.showtime_delete_layout = (RelativeLayout) convertView.findViewById(R.id.showtime_delete_layout);
            convertView.setTag(vh);

        } else
            vh = (ViewHolder) convertView.getTag();

        // The ratio sets the row's height relative to its width, e.g. 1.7 on a 200 px wide cell
        // gives about 340 px; the text shows the position number.
        double positionHeight = getPositionRatio(position);
        vh.txtLineOne.setHeightRatio(positionHeight);
        vh.txtLineOne.setText(position + "");
        // Requires the list to still hold an entry at every position below getCount().
        final ReleaseShowTimeBean bean = showtimeBeanList.get(position);

        // Only logs here; the null picture list is handled by the placeholder branch below.
        if (bean.getPictureUrl() == null) {
            System.out.println("bean" + bean+"   "+position);
        }
        // Status "0" means under review, "1" means passed, and any other value shows as not
        // passed; getStatus() must not be null.
        if (bean.getStatus().equals("0")) {
            vh.shwotime_ispass_layout.setBackgroundResource(R.drawable.pass_no_bg);
            vh.shwotime_ispass_txt.setTextColor(mContext.getResources().getColor(R.color.tab_txt_nor));
            vh.shwotime_ispass_txt.setText("正在审核中");
        } else if (bean.getStatus().equals("1")) {
            vh.shwotime_ispass_layout.setBackgroundResource(R.drawable.pass_bg);
            vh.shwotime_ispass_txt.setTextColor(mContext.getResources().getColor(R.color.tab_txt));
            vh.shwotime_ispass_txt.setText("已通过");
        } else {
            vh.shwotime_ispass_layout.setBackgroundResource(R.drawable.pass_no_bg);
            vh.shwotime_ispass_txt.setTextColor(mContext.getResources().getColor(R.color.tab_txt_nor));
            vh.shwotime_ispass_txt.setText("未通过审核");
        }
        // Only the first picture is shown. The suffix test is case-sensitive and has no dot, so
        // any path ending in lower-case "gif" takes the GIF route. The tag names the row's
        // position, so a GIF that arrives late goes only to a row still showing that position.
        vh.img.setTag(position);
        if (bean.getPictureUrl() == null || bean.getPictureUrl().isEmpty()) {
            // A null URI makes ImageLoader show the showImageForEmptyUri drawable, default_img.
            ImageLoader.getInstance().displayImage(null, vh.img, optionsImage);
        } else if (bean.getPictureUrl().get(0).getSourceFilePath().endsWith("gif")) {
            // Clears a recycled row's picture, and any load still pending for it, until the GIF
            // is there.
            ImageLoader.getInstance().displayImage(null, vh.img, optionsImage);
            setGifResource(vh.img, position, bean);
        } else {
            ImageLoader.getInstance().displayImage(bean.getPictureUrl().get(0).getSourceFilePath(), vh.img, optionsImage,
                    animateFirstListener);
        }
        ImageLoader.getInstance().displayImage(bean.getSmallPhotoUrl(), vh.iconImg, optionsIcon,
                animateFirstListener);
        vh.content.setText(bean.getContent());
        vh.smile_number.setText(bean.getGoodCount());
        vh.smile_no_number.setText(bean.getCommentsCount());
        // Listeners are set on every bind so that a recycled row acts on its current bean, not the
        // one it showed before.
        setDeleteClick(vh.showtime_delete_layout, bean, position);
        final String createdBy = bean.getCreatedBy();
        setIconImgClick(vh.iconImg, createdBy);

        return convertView;
    }

    /**
     * When HttpUtilNew returns a file, the GIF is decoded and shown at once. Otherwise the view
     * keeps the placeholder, and the handler passed along lets the GIF_FILE case apply a file that
     * is delivered later.
     */
    private void setGifResource(GifImageView content_gif_img, int position, ReleaseShowTimeBean bean) {
        String path = bean.getPictureUrl().get(0).getSourceFilePath();
        File file = HttpUtilNew.getInstents(mContext).getFileByByte(mContext, path, position, content_gif_img, handler);
        if (file != null) {
            GifDrawable gifFromFile = null;
            try {
                gifFromFile = new GifDrawable(file);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // If decoding threw, gifFromFile is still null and the view is cleared.
            content_gif_img.setImageDrawable(gifFromFile);
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HttpUtilNew.GIF_FILE:
                    // GIF_FILE carries {GifImageView, File} in obj and the requested position in
                    // arg1.
                    Object[] object = (Object[]) msg.obj;
                    GifImageView gif_img = (GifImageView) object[0];
                    // Example: a row tagged 7 and then recycled to show position 15 now has tag
                    // 15, so a late message with arg1 7 is dropped.
                    if (!Integer.valueOf(msg.arg1).equals(gif_img.getTag())) {
                        break;
                    }
                    File file = (File) object[1];
                    GifDrawable gifFromFile = null;
                    try {
                        gifFromFile = new GifDrawable(file);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    gif_img.setImageDrawable(gifFromFile);
                    break;

                case HttpUtilNew.ERROR:
                    // ERROR only shows a short network-error toast and changes no row.
                    T.showShort(mContext, "网络异常");
                    break;

                case HttpUtilNew.SHOWTIME_DELETE:
                    // Only a success value of "true" removes the post whose delete request msg.arg1
                    // identifies and refreshes the list. A failed bean shows its error message, and
                    // a null bean does nothing.
                    ReleaseShowTimeBean deleted = pendingDeletes.get(msg.arg1);
                    // The entry is removed before the success check, so a failed request leaves
                    // nothing behind in pendingDeletes.
                    pendingDeletes.remove(msg.arg1);
                    BaseBean bean = (BaseBean) msg.obj;
                    if (bean != null && bean.success.equals("true")) {
                        // Removes by object rather than index, so it still finds the right bean
                        // after positions have shifted.
                        showtimeBeanList.remove(deleted);
                        ReleaseShowTimeAdapter.this.notifyDataSetChanged();
                    } else {
                        if (bean != null) {
                            T.showShort(mContext, bean.getErrorMessage());
                        }
                    }
                    break;
            }

        }

    };

    /**
     * Opens PersionActivityNew with the post author's id under the "smileid" extra.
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
     * A tap only opens a confirmation dialog; the request is sent from the dialog's listener, with
     * the access token read at that moment.
     */
    private void setDeleteClick(RelativeLayout showtime_delete_layout, final ReleaseShowTimeBean bean,
            final int position) {
        showtime_delete_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DialogUtil.getDelete(mContext, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String token = SharepreferenceUtil.getUserAccessToken(mContext);
                        // The bean is registered under its key before the request goes out, so the
                        // reply always finds its entry.
                        int key = nextDeleteKey++;
                        pendingDeletes.put(key, bean);
                        HttpUtilNew.getInstents(mContext).getShowTimeDelete(mContext, token, bean.getShowID(), handler,
                                key);
                    }
                });

            }
        });

    }

    /**
     * 0.0 is the "not yet drawn" marker; random ratios are at least 1.5, so it can never be a real
     * value. Example: the first call for position 3 draws 1.72 and stores it, and later calls
     * return 1.72.
     */
    private double getPositionRatio(final int position) {
        double ratio = sPositionHeightRatios.get(position, 0.0);

        if (ratio == 0) {
            ratio = getRandomHeightRatio();
            sPositionHeightRatios.append(position, ratio);
            Log.d(TAG, "getPositionRatio:" + position + " ratio:" + ratio);
        }

        return ratio;
    }

    private double getRandomHeightRatio() {
        // nextDouble() is in [0, 1), halved to [0, 0.5), plus 1.5 gives [1.5, 2.0); e.g. 0.4 gives
        // 1.7.
        return (mRandom.nextDouble() / 2.0) + 1.5; // height will be 1.5 - 2.0 the width
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are requested.
        return showtimeBeanList == null ? 0 : showtimeBeanList.size();
    }

    /**
     * The static URI list makes each image fade in only on its first completed load in the
     * process. The list grows with every new URI, and contains() scans it linearly.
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

    @Override
    public Object getItem(int position) {
        // Returns the boxed position rather than the bean, and getItemId also uses the position;
        // callers wanting the post must read the list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

}
