/*
 * Binds a ranked list of RewardBean entries to ListView rows: getCount sizes the list from
 * listReward, and getView fills each row's avatar, nickname, period love-value total, crown, rank
 * number and level badge. Rows are recycled through a ViewHolder held in the view's tag, so every
 * bind resets each widget it uses, including hiding the crown. The wording of the total follows
 * the static CRFragmentBillboard.SortOption, read at bind time. Avatars load through the
 * ImageLoader singleton using options built once in the constructor, and a static listener fades
 * each URI in only on its first load. Tapping an avatar opens PersionActivityNew for the row's
 * getSmileID value.
 */
package com.net.tech.kaikaiba.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.bean.RewardListBean;
import com.net.tech.kaikaiba.ui.CRFragmentBillboard;
import com.net.tech.kaikaiba.ui.PersionActivityNew;
import com.net.tech.kaikaiba.util.SystemConfiguration;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class RLLoveListAdapter extends BaseAdapter {

    /**
     * Each adapter has its own listener object, but the set of URIs already shown is static and
     * shared by every instance of this class.
     */
    private ImageLoadingListener animateFirstListener =
            new AnimateFirstDisplayListener();
    private DisplayImageOptions options;

    /**
     * Stored as the caller's list, not a copy; changes to it reach the screen only after
     * notifyDataSetChanged.
     */
    private List<RewardListBean.RewardList.RewardBean> listReward;

    private LayoutInflater inflater;
    private Context mContext;
    private RLLoveListAdapter mRLLoveListAdapter;

    /**
     * Keeps the context for inflation, color lookups and launching the profile screen, and builds
     * the image options once for all rows.
     */
    public RLLoveListAdapter(
            Context context,
            List<RewardListBean.RewardList.RewardBean> listReward) {
        this.mContext = context;
        inflater = LayoutInflater.from(context);
        this.listReward = listReward;

        options = new DisplayImageOptions.Builder()
                //设置图片在加载期间显示的图片
                .showImageOnLoading(R.drawable.icon_default_img)
                        //设置图片Uri为空的时候显示的图片
                .showImageForEmptyUri(R.drawable.icon_default_img)
                        //设置图片加载或解码过程中的错误的提示图片
                .showImageOnFail(R.drawable.icon_default_img)
                        //Bitmap类型是图片在内存中的存储方式
                        //RGB_565表示去掉alpha(透明程序)调成色，节省内存
                .bitmapConfig(Bitmap.Config.RGB_565)
                        //设置图片的解码类型
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                        //在内存中缓存
                .cacheInMemory(true)
                        //在硬盘上缓存
                .cacheOnDisk(true)
                        //是否使用EXIF信息，即Exchangeable Image File
                        //即可交换图像文件，主要是照片的拍摄参数（光圈、速度、ISO等）、
                        //所使用的程序等信息和拍摄的缩略图信息（显示时使用较小的图片）
                        //EXIF是在拍摄时一同被写入到照片文件中的
                .considerExifParams(true)
                        //构建完成
                .build();
        mRLLoveListAdapter = this;
    }


    /**
     * A null list gives zero rows instead of an exception, so the adapter can be set before data
     * loads.
     */
    @Override
    public int getCount() {
        return listReward != null ? listReward.size() : 0;
    }

    /**
     * Returns the boxed position, not the RewardBean; callers wanting the bean must look it up in
     * listReward.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("ViewHolder") @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // With a null root, the inflated row gets no layout params from the ListView at this
            // point.
            convertView = inflater.inflate(R.layout.item_rl_love_list, null);
            viewHolder.icon_img = (ImageView) convertView.findViewById(R.id.icon_img);
            viewHolder.item_rl_persion_name_txt = (TextView) convertView.findViewById(R.id.item_rl_persion_name_txt);
            viewHolder.reward_txt = (TextView) convertView.findViewById(R.id.reward_txt);
            viewHolder.crown_img = (ImageView) convertView.findViewById(R.id.crown_img);
            viewHolder.ranking_num_txt = (TextView) convertView.findViewById(R.id.ranking_num_txt);
            viewHolder.rank_lv = (TextView) convertView.findViewById(R.id.rank_lv);
            // Storing the holder in the tag lets recycled rows skip the six findViewById calls.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Assumes position is below getCount, which holds while the list is not shrunk without
        // notifyDataSetChanged.
        RewardListBean.RewardList.RewardBean bean = listReward.get(position);

        ImageLoader imageLoader = ImageLoader.getInstance();
        // The default icon shows while loading, for an empty URL and on failure;
        // animateFirstListener runs once the bitmap arrives.
        imageLoader.displayImage(bean.getSmallPhotoUrl(),
                viewHolder.icon_img,
                options,
                animateFirstListener);

        viewHolder.item_rl_persion_name_txt.setText(bean.getNickname());


        // SortOption is called with equals, so it must not be null, and a change shows only as
        // rows rebind; for example "day" with a total of 30 gives the today wording with 30 love
        // value.
        if(CRFragmentBillboard.SortOption.equals("day")) {
            viewHolder.reward_txt.setText("今天获得了"+bean.getTotal()+"爱心值");
        }else if(CRFragmentBillboard.SortOption.equals("week")) {
            viewHolder.reward_txt.setText("本周获得了"+bean.getTotal()+"爱心值");
        }else if(CRFragmentBillboard.SortOption.equals("month")) {
            viewHolder.reward_txt.setText("本月获得了"+bean.getTotal()+"爱心值");
        }else if(CRFragmentBillboard.SortOption.equals("year")) {
            viewHolder.reward_txt.setText("今年获得了"+bean.getTotal()+"爱心值");
        }else {
            // Any value besides the four periods uses the same wording as "week".
            viewHolder.reward_txt.setText("本周获得了"+bean.getTotal()+"爱心值");
        }

        // Positions 0, 1 and 2 show the first, second and third crown images.
        if (position == 0) {
            viewHolder.crown_img.setImageResource(R.drawable.crown_1);
            viewHolder.crown_img.setVisibility(View.VISIBLE);
        } else if (position == 1) {
            viewHolder.crown_img.setImageResource(R.drawable.crown_2);
            viewHolder.crown_img.setVisibility(View.VISIBLE);
        } else if (position == 2) {
            viewHolder.crown_img.setImageResource(R.drawable.crown_3);
            viewHolder.crown_img.setVisibility(View.VISIBLE);
        } else {
            // Must be hidden explicitly, or a recycled view from a top-three row would keep
            // showing its crown.
            viewHolder.crown_img.setVisibility(View.GONE);
        }

        // Integer addition runs before concatenation, so position 9 shows "10", not "91".
        viewHolder.ranking_num_txt.setText(position + 1 + "");

        // Both branches set a color so a recycled row never keeps the top-three tab_txt color
        // below third place.
        if(position == 0 || position == 1 || position == 2) {
            viewHolder.ranking_num_txt.setTextColor(mContext.getResources().getColor(R.color.tab_txt));
        } else {
            viewHolder.ranking_num_txt.setTextColor(mContext.getResources().getColor(R.color.tab_txt_nor));
        }

        // Badge text and background both come from getRankID, the color through
        // SystemConfiguration.getAccountLvBg.
        viewHolder.rank_lv.setText("Lv." + bean.getRankID());

        viewHolder.rank_lv.setBackgroundColor(SystemConfiguration.getAccountLvBg(bean.getRankID(),this.mContext));

        // Re-registered on every bind so a recycled avatar opens this row's user, not the previous
        // one.
        setIconImgClick(viewHolder.icon_img,bean.getSmileID());

        return convertView;
    }

    /**
     * createdBy is final for capture by the anonymous listener, which sends it to
     * PersionActivityNew as the "smileid" extra.
     */
    private void setIconImgClick(ImageView member_icon_img,
                                 final String createdBy) {
        member_icon_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext,
                        PersionActivityNew.class);
                intent.putExtra("smileid",createdBy);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Holds the six row widgets found once per inflated view.
     */
    class ViewHolder {
        ImageView icon_img;
        TextView item_rl_persion_name_txt;
        TextView reward_txt;
        ImageView crown_img;
        TextView ranking_num_txt;
        TextView rank_lv;
    }

    /**
     * Fades an avatar in over 500 ms only on the first completed load of its URI, so scrolling
     * back does not replay it.
     */
    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        /**
         * Static and synchronized, so every instance of this adapter class shares it; the shown
         * code never removes entries, so a URI fades at most once while the class is loaded.
         */
        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // No fade and no recording for a null bitmap, so a later good load of that URI can
            // still animate.
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    // Recorded after the fade starts, marking the URI as seen for all later loads
                    // into any row.
                    displayedImages.add(imageUri);
                }
            }
        }
    }

}
