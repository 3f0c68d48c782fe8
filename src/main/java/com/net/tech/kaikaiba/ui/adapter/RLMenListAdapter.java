/*
 * Binds a ranked list of RewardBean entries to ListView rows: getCount sizes the list from
 * listReward, and getView fills each row's avatar, nickname, period flower total, crown, rank
 * number and level badge. Recycled rows reuse a ViewHolder stored in the view's tag, so every bind
 * must reset each widget, the crown included. Which period the total is worded for comes from the
 * static CRFragmentBillboard.SortOption, read at bind time. Avatars load through the ImageLoader
 * singleton with options built once in the constructor, and a static listener fades each URI in
 * only on its first load. Tapping an avatar opens PersionActivityNew for the row's getSmileID
 * value.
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

public class RLMenListAdapter extends BaseAdapter {

    /**
     * The listener is per adapter, but its list of shown URIs is static and shared by all
     * instances of this class.
     */
    private ImageLoadingListener animateFirstListener =
            new AnimateFirstDisplayListener();
    private DisplayImageOptions options;

    /**
     * The caller's list is kept as is, not copied; call notifyDataSetChanged after changing it so
     * rows rebind.
     */
    private List<RewardListBean.RewardList.RewardBean> listReward;

    private LayoutInflater inflater;
    private Context mContext;
    private RLMenListAdapter mRLMenListAdapter;

    /**
     * Keeps the context for inflation, color lookups and starting the profile activity, and builds
     * image options once for every row.
     */
    public RLMenListAdapter(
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
        mRLMenListAdapter = this;
    }


    /**
     * Returns zero for a null list, so the adapter can be attached before the data is fetched.
     */
    @Override
    public int getCount() {
        return listReward != null ? listReward.size() : 0;
    }

    /**
     * Gives back the boxed position, not the RewardBean; code needing the bean has to read
     * listReward directly.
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
            // A null root means the inflated row receives no layout params from the ListView here.
            convertView = inflater.inflate(R.layout.item_rl_love_list, null);
            viewHolder.icon_img = (ImageView) convertView.findViewById(R.id.icon_img);
            viewHolder.item_rl_persion_name_txt = (TextView) convertView.findViewById(R.id.item_rl_persion_name_txt);
            viewHolder.reward_txt = (TextView) convertView.findViewById(R.id.reward_txt);
            viewHolder.crown_img = (ImageView) convertView.findViewById(R.id.crown_img);
            viewHolder.ranking_num_txt = (TextView) convertView.findViewById(R.id.ranking_num_txt);
            viewHolder.rank_lv = (TextView) convertView.findViewById(R.id.rank_lv);
            // The tag keeps the holder so recycled rows avoid repeating the six findViewById
            // lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Requires position below getCount, true while the list is not shrunk without
        // notifyDataSetChanged.
        RewardListBean.RewardList.RewardBean bean = listReward.get(position);

        ImageLoader imageLoader = ImageLoader.getInstance();
        // Loading, empty-URL and failure states all show the default icon; animateFirstListener
        // runs when the bitmap is ready.
        imageLoader.displayImage(bean.getSmallPhotoUrl(),
                viewHolder.icon_img,
                options,
                animateFirstListener);
        viewHolder.item_rl_persion_name_txt.setText(bean.getNickname());

        // equals is called on SortOption, so it must be non-null, and a change appears only as
        // rows rebind; for example "year" with a total of 7 gives the this-year wording with 7
        // flowers.
        if(CRFragmentBillboard.SortOption.equals("day")) {
            viewHolder.reward_txt.setText("今天收到了"+bean.getTotal()+"朵花");
        }else if(CRFragmentBillboard.SortOption.equals("week")) {
            viewHolder.reward_txt.setText("本周收到了"+bean.getTotal()+"朵花");
        }else if(CRFragmentBillboard.SortOption.equals("month")) {
            viewHolder.reward_txt.setText("本月收到了"+bean.getTotal()+"朵花");
        }else if(CRFragmentBillboard.SortOption.equals("year")) {
            viewHolder.reward_txt.setText("今年收到了"+bean.getTotal()+"朵花");
        }else {
            // Values outside the four periods reuse the "week" wording.
            viewHolder.reward_txt.setText("本周收到了"+bean.getTotal()+"朵花");
        }

        // Positions 0, 1 and 2 get the first, second and third crown images.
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
            // Explicit hiding is needed because a recycled top-three row would otherwise keep its
            // crown.
            viewHolder.crown_img.setVisibility(View.GONE);
        }

        // position + 1 is added as integers before joining the empty string, so position 2 shows
        // "3", not "21".
        viewHolder.ranking_num_txt.setText(position + 1 + "");

        // Setting a color on both branches stops a recycled row from keeping the top-three tab_txt
        // color past third place.
        if(position == 0 || position == 1 || position == 2) {
            viewHolder.ranking_num_txt.setTextColor(mContext.getResources().getColor(R.color.tab_txt));
        } else {
            viewHolder.ranking_num_txt.setTextColor(mContext.getResources().getColor(R.color.tab_txt_nor));
        }

        // Badge text and its background color both derive from getRankID, the color through
        // SystemConfiguration.getAccountLvBg.
        viewHolder.rank_lv.setText("Lv." + bean.getRankID());

        viewHolder.rank_lv.setBackgroundColor(SystemConfiguration.getAccountLvBg(bean.getRankID(),this.mContext));

        // Set on every bind so a recycled avatar's listener points at this row's user.
        setIconImgClick(viewHolder.icon_img,bean.getSmileID());

        return convertView;
    }

    /**
     * createdBy is final so the anonymous listener can capture it and pass it to
     * PersionActivityNew as "smileid".
     */
    private void setIconImgClick(ImageView member_icon_img, final String createdBy) {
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
     * The six row widgets, looked up once per inflated view.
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
     * back to a row does not repeat it.
     */
    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        /**
         * Static and synchronized, so all instances of this class share it; entries are only ever
         * added in the shown code, so each URI fades at most once while the class is loaded.
         */
        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // A null bitmap skips both steps, leaving the URI unrecorded so a later successful
            // load can still fade in.
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    // Recorded after the fade begins, marking the URI as seen for later loads into
                    // any row.
                    displayedImages.add(imageUri);
                }
            }
        }
    }

}
