/*
 * Fills a list of voice album rows, each with a thumbnail, good, bad, favorite, view, share and
 * flower counts, praise and favorite icons and a pay overlay. getView binds a recycled row through
 * a ViewHolder, then setBottomControllerLayout attaches click listeners that capture that row's
 * bean and position. Praise clicks change the bean at once and send a request whose result is
 * ignored. Favorite clicks send a request that carries the row's views and the position, and the
 * handler changes the bean and the views when the reply message arrives. Sharing goes through
 * ShareUtil with this adapter as the callback, and success raises the share count. The beans in
 * albumList are shared state that the listeners, the handler and the callback all change.
 */
package com.net.tech.kaikaiba.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.bean.BaseBean;
import com.net.tech.kaikaiba.bean.BaseDataBean;
import com.net.tech.kaikaiba.bean.ShowDMAlbumInfoListBean.ShowDMAlbumInfoList;
import com.net.tech.kaikaiba.bean.ShowDMAlbumInfoListBean.ShowDMAlbumInfoList.ShowDMAlbumInfo;
import com.net.tech.kaikaiba.callbackinterface.ShareSuccessCallBack;
import com.net.tech.kaikaiba.http.HttpUtilNew;
import com.net.tech.kaikaiba.ui.share.ShareUtil;
import com.net.tech.kaikaiba.util.SharepreferenceUtil;
import com.net.tech.kaikaiba.util.T;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * @描述：<语音详情列表>
 */
public class ShowDMPersionAlbumDetailsForVoiceListAdapter extends BaseAdapter implements ShareSuccessCallBack {
    private Context mContext;
    private List<ShowDMAlbumInfoList.ShowDMAlbumInfo> albumList;
    private DisplayImageOptions optionsImage;
    private String isCharge;
    /**
     * Fades an image in the first time its URI loads, using the list below to remember which URIs
     * it has already shown.
     */
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    /**
     * Static, so every instance of this adapter shares it: a URI faded in by one list does not
     * fade again in another. It is synchronized because image loading callbacks may touch it. The
     * shown code only adds to it and never removes anything.
     */
    static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

    /**
     * isCharge "1" enables the pay overlay logic in getView.
     */
    public ShowDMPersionAlbumDetailsForVoiceListAdapter(Context mContext,
                                                        List<ShowDMAlbumInfo> albumList, String isCharge) {
        super();
        this.mContext = mContext;
        this.albumList = albumList;
        this.isCharge = isCharge;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so the ListView shows no rows instead of failing.
        return albumList != null ? albumList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the bean, so callers that need item data must index
        // albumList themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A row is inflated only when no recycled view is offered. Because rows are reused, every
        // visible state below must be set again on each bind, or a row would keep the previous
        // item's icons and counts.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_show_dm_persion_album_details_for_video, null);
            viewHolder.albunm_image = (ImageView) convertView.findViewById(R.id.albunm_image);
            viewHolder.pay_img = (ImageView) convertView.findViewById(R.id.pay_img);
            viewHolder.smile_img_layout = (LinearLayout) convertView.findViewById(R.id.smile_img_layout);
            viewHolder.smile_img = (ImageView) convertView.findViewById(R.id.smile_img);
            viewHolder.smile_number = (TextView) convertView.findViewById(R.id.smile_number);
            viewHolder.smile_no_img_layout = (LinearLayout) convertView.findViewById(R.id.smile_no_img_layout);
            viewHolder.smile_no_img = (ImageView) convertView.findViewById(R.id.smile_no_img);
            viewHolder.smile_no_number = (TextView) convertView.findViewById(R.id.smile_no_number);
            viewHolder.collection_img_layout = (LinearLayout) convertView.findViewById(R.id.collection_img_layout);
            viewHolder.collection_img_layout = (LinearLayout) convertView.findViewById(R.id.collection_img_layout);
            viewHolder.collection_img = (ImageView) convertView.findViewById(R.id.collection_img);
            viewHolder.like_number = (TextView) convertView.findViewById(R.id.like_number);
            viewHolder.video_img = (ImageView) convertView.findViewById(R.id.video_img);
            viewHolder.viewCount_img_layout = (LinearLayout) convertView.findViewById(R.id.viewCount_img_layout);
            viewHolder.viewCount_number = (TextView) convertView.findViewById(R.id.viewCount_number);
            viewHolder.share_img_layout = (LinearLayout) convertView.findViewById(R.id.share_img_layout);
            viewHolder.share_number = (TextView) convertView.findViewById(R.id.share_number);
            viewHolder.flowersCount_txt = (TextView) convertView.findViewById(R.id.flowersCount_txt);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Heights are recomputed on every bind. The result depends only on the screen width, so
        // recycled rows get the same value.
        setItemHeight(viewHolder.albunm_image);
        setItemHeight(viewHolder.pay_img);
        // Resets the play icon, since a recycled row might still show another state.
        viewHolder.video_img.setImageResource(R.drawable.voice_playing_nor);
        final ShowDMAlbumInfo mAlbum = albumList.get(position);
        viewHolder.smile_number.setText(mAlbum.getGoodCount());
        viewHolder.smile_no_number.setText(mAlbum.getBadCount());
        viewHolder.like_number.setText(mAlbum.getFavoriteCount());
        viewHolder.viewCount_number.setText(mAlbum.getViewCount());
        viewHolder.share_number.setText(mAlbum.getShareCount());
        viewHolder.flowersCount_txt.setText(mAlbum.getFlowersCount());
        // isPraise "1" means good was chosen and "2" means bad was chosen. Any other value, such
        // as "0", leaves both icons unselected.
        viewHolder.smile_img.setImageResource("1".equals(mAlbum.getIsPraise()) ? R.drawable.smile_pre : R.drawable.smile_nor);
        viewHolder.smile_no_img.setImageResource("2".equals(mAlbum.getIsPraise()) ? R.drawable.smile_no_pre : R.drawable.smile_no_nor);
        // isFavorite "0" means not favorited. Any other value counts as favorited, and the handler
        // stores the server's data in it, which is later passed to the delete request.
        viewHolder.collection_img.setImageResource("0".equals(mAlbum.getIsFavorite()) ? R.drawable.collection_nor : R.drawable.collection_pre);
        // The tag links the collection icon to the bean the row now shows. The handler checks this
        // by identity, so a reply that arrives after the row was recycled for another item updates
        // only the bean and not the views.
        viewHolder.collection_img.setTag(mAlbum);
        ImageLoader.getInstance().displayImage(
                mAlbum.getSoundUrl().getThumbnailImagePath(),
                viewHolder.albunm_image, optionsImage, animateFirstListener);
        // The pay overlay shows only for a charged album ("1") on an item not yet paid. equals is
        // called on isCharge, so the constructor's isCharge must not be null.
        if (isCharge.equals("1")) {
            // When the album is charged, getIsPay must not be null, because equals is called on
            // it.
            if (mAlbum.getIsPay().equals("1")) {
                viewHolder.pay_img.setVisibility(View.GONE);
            } else {
                viewHolder.pay_img.setVisibility(View.VISIBLE);
            }
        } else {
            viewHolder.pay_img.setVisibility(View.GONE);
        }
        setBottomControllerLayout(viewHolder.smile_img, viewHolder.smile_no_img, viewHolder.collection_img, viewHolder.smile_img_layout,
                viewHolder.smile_no_img_layout, viewHolder.collection_img_layout, viewHolder.smile_number, viewHolder.smile_no_number,
                viewHolder.like_number, viewHolder.share_img_layout, mAlbum, position, viewHolder.share_number);
        return convertView;
    }

    public class ViewHolder {
        ImageView albunm_image, pay_img, video_img;
        TextView smile_number, smile_no_number, flowersCount_txt;
        LinearLayout smile_img_layout, smile_no_img_layout, collection_img_layout;
        ImageView smile_img, smile_no_img, collection_img, share_img, viewCount_img;
        TextView like_number, share_number, viewCount_number;
        LinearLayout share_img_layout, viewCount_img_layout;
    }

    /**
     * Called on every bind, so it replaces any listeners a recycled row still had with new ones
     * that capture this row's bean, position and views.
     */
    private void setBottomControllerLayout(final ImageView smile_img, final ImageView smile_no_img, final ImageView collection_img,
                                           LinearLayout smile_img_layout, LinearLayout smile_no_img_layout, LinearLayout collection_img_layout,
                                           final TextView smile_number, final TextView smile_no_number, final TextView like_number,
                                           LinearLayout share_img_layout, final ShowDMAlbumInfo mAlbum, final int position, final TextView share_number) {
        smile_img_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharepreferenceUtil.checkLogin(mContext)) {
                    // Voting works only while isPraise is "0"; once it is "1" or "2", further
                    // clicks are ignored and there is no undo. The count changes before the server
                    // answers, for example goodCount "12" becomes "13". parseInt throws if the
                    // count is not a decimal number.
                    if (mAlbum.getIsPraise().equals("0")) {
                        mAlbum.setGoodCount((Integer.parseInt(mAlbum.getGoodCount()) + 1) + "");
                        mAlbum.setIsPraise("1");
                        getShowInfoPraise(position, "1");
                        smile_number.setText(mAlbum.getGoodCount());
                        smile_img.setImageResource(R.drawable.smile_pre);
                        smile_no_img.setImageResource(R.drawable.smile_no_nor);
                    }
                }
            }
        });
        smile_no_img_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharepreferenceUtil.checkLogin(mContext)) {
                    // Same rule as the good vote: this works only before any vote, and it raises
                    // badCount and marks isPraise "2".
                    if (mAlbum.getIsPraise().equals("0")) {
                        mAlbum.setBadCount((Integer.parseInt(mAlbum.getBadCount()) + 1) + "");
                        mAlbum.setIsPraise("2");
                        getShowInfoPraise(position, "2");
                        smile_no_number.setText(mAlbum.getBadCount());
                        smile_img.setImageResource(R.drawable.smile_nor);
                        smile_no_img.setImageResource(R.drawable.smile_no_pre);
                    }
                }
            }
        });
        collection_img_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharepreferenceUtil.checkLogin(mContext)) {
                    String token = SharepreferenceUtil.getUserAccessToken(mContext);
                    // "0" sends an add with source type "4". Otherwise the current isFavorite
                    // value is sent as the favorite id to delete. In both cases the icon and count
                    // change only in the handler, after the server reports success.
                    if (mAlbum.getIsFavorite().equals("0")) {
                getMemberFavoritesAdd(position, token, "4", collection_img, like_number);
            } else {
                getMemberFavoritesDelete(position, token, mAlbum.getIsFavorite(), collection_img, like_number);
                    }
                }
            }
        });
        share_img_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The thumbnail path and show id go to the share dialog with type "9". After a
                // successful share, ShareUtil is given this adapter so it can call success with
                // this row's share_number and position.
                ShareUtil.getDMShare(mContext, mAlbum.getContent(), mAlbum.getSoundUrl().getThumbnailImagePath(), mAlbum.getShowID(),
                        "9", share_number, position, ShowDMPersionAlbumDetailsForVoiceListAdapter.this);
            }
        });
    }

    /**
     * @描述：<收藏>
     */
    public void getMemberFavoritesAdd(int position, String token, String sourceType,
                                      ImageView collection_img, TextView like_number) {
        // The bean is looked up by position when the click happens, so the list must not have been
        // reordered since the row was bound.
        String showID = albumList.get(position).getShowID();
        // The row's icon and count view travel with the request. The handler receives them back as
        // msg.obj, in this same order, with the position in arg1.
        Object[] object = new Object[]{collection_img, like_number};
        HttpUtilNew.getInstents(mContext).getMemberFavoritesAdd(mContext,
                token, sourceType, showID, handler, object, position);
    }

    /**
     * @描述：<取消收藏>
     */
    public void getMemberFavoritesDelete(int position, String token,
                                         String favoriteID, ImageView collection_img, TextView like_number) {
        Object[] object = new Object[]{collection_img, like_number};
        HttpUtilNew.getInstents(mContext).getMemberFavoritesDelete(mContext,
                token, favoriteID, handler, object, position);
    }

    /**
     * A one-way request: no handler is passed, so a failed praise is never reported and the
     * optimistic count stays.
     */
    public void getShowInfoPraise(int position, String praiseType) {
        String showID = albumList.get(position).getShowID();
        String token = SharepreferenceUtil.getUserAccessToken(mContext);
        HttpUtilNew.getInstents(mContext).getShowInfoPraise(mContext, token, showID, praiseType);
    }

    public void setItemHeight(ImageView view) {
        // The cast requires mContext to be an Activity.
        int width = ((Activity) mContext).getWindowManager().getDefaultDisplay().getWidth();
        ViewGroup.LayoutParams layoutParam = view.getLayoutParams();
        int horizentalSpace = mContext.getResources().getDimensionPixelSize(R.dimen.gridvide_width);
        // Two columns share the width after the gridvide_width spacing is removed. For example,
        // 1080 px minus 30 px gives 1050, so the height is 525 px.
        layoutParam.height = (width - horizentalSpace) / 2;
        view.setLayoutParams(layoutParam);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HttpUtilNew.MEMBER_FAVORITES_ADD: {
                    Bundle bundle = msg.getData();
                    if (null != bundle) {
                        BaseDataBean bean = (BaseDataBean) bundle.getSerializable("bean");
                        // The server reports success as the string "true". The favorite count in
                        // the bean changes even if the row now shows another item.
                        if (bean.success.equals("true")) {
                            Object[] object = (Object[]) msg.obj;
                            ImageView collection_img = (ImageView) object[0];
                            TextView like_number = (TextView) object[1];
                            // For example, favoriteCount "7" becomes "8". The text is updated only
                            // if the icon's tag is still the same bean object.
                            albumList.get(msg.arg1).setFavoriteCount((Integer.parseInt(albumList.get(msg.arg1).getFavoriteCount()) + 1) + "");
                            if (collection_img.getTag() == albumList.get(msg.arg1)) {
                                like_number.setText(albumList.get(msg.arg1).getFavoriteCount());
                                collection_img.setImageResource(R.drawable.collection_pre);
                            }
                            // Stores the returned data as isFavorite. This value is what the next
                            // click sends as the favorite id to delete.
                            albumList.get(msg.arg1).setIsFavorite(bean.getData());
                            T.showShort(mContext, "添加喜欢成功");
                        } else {
                            if (null != bean)
                                T.showShort(mContext, bean.getErrorMessage());
                        }
                    }
                }
                break;
                case HttpUtilNew.MEMBER_FAVORITES_DELETE: {
                    Bundle bundle_del = msg.getData();
                    if (null != bundle_del) {
                        BaseBean bean = (BaseBean) bundle_del.getSerializable("bean");
                        if (bean.success.equals("true")) {
                            Object[] object = (Object[]) msg.obj;
                            ImageView collection_img = (ImageView) object[0];
                            TextView like_number = (TextView) object[1];
                            // Mirror of the add case: for example, favoriteCount "8" becomes "7".
                            albumList.get(msg.arg1).setFavoriteCount((Integer.parseInt(albumList.get(msg.arg1).getFavoriteCount()) - 1) + "");
                            if (collection_img.getTag() == albumList.get(msg.arg1)) {
                                like_number.setText(albumList.get(msg.arg1).getFavoriteCount());
                                collection_img.setImageResource(R.drawable.collection_nor);
                            }
                            // Setting "0" makes the next click on this item send an add again.
                            albumList.get(msg.arg1).setIsFavorite("0");
                            T.showShort(mContext, "取消喜欢成功");
                        } else {
                            if (null != bean)
                                T.showShort(mContext, bean.getErrorMessage());
                        }
                    }
                }
                break;
                // msg.obj holds a GifImageView and a File. If decoding throws, the drawable stays
                // null and setting it clears the image.
                case HttpUtilNew.GIF_FILE: {
                    Object[] object = (Object[]) msg.obj;
                    GifImageView gif_img = (GifImageView) object[0];
                    File file = (File) object[1];
                    GifDrawable gifFromFile = null;
                    try {
                        gifFromFile = new GifDrawable(file);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    gif_img.setImageDrawable(gifFromFile);
                }
                break;
                // Any request that reports a network error shows a generic toast, with no retry.
                case HttpUtilNew.ERROR: {
                    T.showShort(mContext, "网络异常");
                }
                break;
                default:
                    break;
            }
        }
    };

    /**
     * Only the first display of each URI fades in, over 500 ms. Later displays of the same URI
     * appear at once.
     */
    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {
        @Override
        public void onLoadingComplete(String imageUri, View view,
                                      Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                // contains scans the linked list, so the cost of each check grows with the number
                // of URIs shown so far.
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
    }

    @Override
    public void success(String id, TextView share_number, int position) {
        // Called by ShareUtil after a successful share. It raises the bean's count, for example
        // "5" becomes "6", and writes it to the row's share_number view that was passed in.
        albumList.get(position).setShareCount((Integer.parseInt(albumList.get(position).getShareCount()) + 1) + "");
        share_number.setText(albumList.get(position).getShareCount());
    }
}
