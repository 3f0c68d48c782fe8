/*
 * Binds a ranked list of RewardBean entries to rows of item_rl_persion_list, one row per entry in
 * list order, so list position is the rank. getView reuses rows through a ViewHolder kept in the
 * view tag, loads each avatar with the shared ImageLoader, and words the total text from the
 * static CRFragmentBillboard.SortOption. Positions 0 to 2 get crowns and a highlighted rank color,
 * and tapping an avatar opens PersionActivityNew for that entry.
 */
package com.net.tech.kaikaiba.ui.adapter;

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

public class RLPersionListAdapter extends BaseAdapter{

	private LayoutInflater inflater;
	/**
	 * Kept by reference as passed in, not copied, so rows on screen reflect the owner's changes
	 * once the adapter is notified.
	 */
	private List<RewardListBean.RewardList.RewardBean> listPraise;
	private Context mContext;
	private RLPersionListAdapter mRLPersionListAdapter;
	private DisplayImageOptions options;
	/**
	 * One listener shared by every row; it fades an avatar in only the first time its URI finishes
	 * loading.
	 */
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	
	public RLPersionListAdapter(Context mContext,List<RewardListBean.RewardList.RewardBean> listPraise){
		this.mContext=mContext;
		this.listPraise=listPraise;
		inflater = LayoutInflater.from(mContext);
		// Avatars show icon_default_img while loading, for an empty URI and on failure; RGB_565
		// with IN_SAMPLE_INT keeps bitmaps small, and results are cached in memory and on disk.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.icon_default_img) // resource or drawable
		.showImageForEmptyUri(R.drawable.icon_default_img) // resource or drawable
		.showImageOnFail(R.drawable.icon_default_img) // resource or drawable
		.bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.build();
		mRLPersionListAdapter=this;
	}
	
	@Override
	public int getCount() {
		// A null list counts as empty, so getView is never asked for a row.
		return listPraise!=null?listPraise.size():0;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a freshly inflated row looks up its child views; recycled rows reuse the holder
		// stored in their tag.
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = inflater.inflate(R.layout.item_rl_persion_list,null);
			holder.icon_img = (ImageView) convertView.findViewById(R.id.icon_img);
			holder.item_rl_persion_name_txt = (TextView) convertView.findViewById(R.id.item_rl_persion_name_txt);
			holder.praist_txt = (TextView) convertView.findViewById(R.id.praist_txt);
			holder.crown_img = (ImageView) convertView.findViewById(R.id.crown_img);
			holder.ranking_num_txt = (TextView) convertView.findViewById(R.id.ranking_num_txt);
			holder.rank_lv=(TextView)convertView.findViewById(R.id.rank_lv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		RewardListBean.RewardList.RewardBean bean=listPraise.get(position);

		ImageLoader.getInstance().displayImage(bean.getSmallPhotoUrl(), holder.icon_img, options, animateFirstListener);

		holder.item_rl_persion_name_txt.setText(bean.getNickname());
		
		// SortOption is read on every bind, so all rows follow the current period; day, week,
		// month and year each have their own wording, and any other value falls back to the week
		// text.
		if(CRFragmentBillboard.SortOption.equals("day")){
			holder.praist_txt.setText("今天积累"+bean.getTotal()+"个赞");
		}else if(CRFragmentBillboard.SortOption.equals("week")){
			holder.praist_txt.setText("本周积累"+bean.getTotal()+"个赞");
		}else if(CRFragmentBillboard.SortOption.equals("month")){
			holder.praist_txt.setText("本月积累"+bean.getTotal()+"个赞");
		}else if(CRFragmentBillboard.SortOption.equals("year")){
			holder.praist_txt.setText("今年积累"+bean.getTotal()+"个赞");
		}else{
			holder.praist_txt.setText("本周积累"+bean.getTotal()+"个赞");
		}
		
		// Positions 0, 1 and 2 map to crown_1, crown_2 and crown_3; later positions must hide the
		// crown because a recycled row may still show one.
		if(position==0){
			holder.crown_img.setImageResource(R.drawable.crown_1);
			holder.crown_img.setVisibility(View.VISIBLE);
		}else if(position==1){
			holder.crown_img.setImageResource(R.drawable.crown_2);
			holder.crown_img.setVisibility(View.VISIBLE);
		}else if(position==2){
			holder.crown_img.setImageResource(R.drawable.crown_3);
			holder.crown_img.setVisibility(View.VISIBLE);
		}else{
			holder.crown_img.setVisibility(View.GONE);
		}
		
		// Ranks are one-based: position 0 shows 1, position 9 shows 10.
		holder.ranking_num_txt.setText((position+1)+"");
		// The color is set in both branches so a recycled top-three row does not keep the
		// highlight.
		if(position==0||position==1||position==2){
			holder.ranking_num_txt.setTextColor(mContext.getResources().getColor(R.color.tab_txt));
		}else{
			holder.ranking_num_txt.setTextColor(mContext.getResources().getColor(R.color.tab_txt_nor));
		}
		holder.rank_lv.setText("Lv."+bean.getRankID());
		holder.rank_lv.setBackgroundColor(SystemConfiguration.getAccountLvBg(bean.getRankID(), mContext));
		// Set on every bind so a recycled avatar opens the profile of the entry it now shows.
		setIconImgClick(holder.icon_img, bean.getSmileID());
		return convertView;
	}
	private static class AnimateFirstDisplayListener extends
	SimpleImageLoadingListener {

/**
 * Static, so every instance of this adapter shares one record of faded-in URIs.
 */
static final List<String> displayedImages = Collections
		.synchronizedList(new LinkedList<String>());

@Override
public void onLoadingComplete(String imageUri, View view,
		Bitmap loadedImage) {
	if (loadedImage != null) {
		ImageView imageView = (ImageView) view;
		// A URI already recorded is drawn without animation, so scrolling back does not fade the
		// same avatar twice; a null bitmap is never recorded.
		boolean firstDisplay = !displayedImages.contains(imageUri);
		if (firstDisplay) {
			FadeInBitmapDisplayer.animate(imageView, 500);
			displayedImages.add(imageUri);
		}
	}
}
}
	/**
	 * 视图管理类
	 *
	 */
	class ViewHolder {
		ImageView icon_img;//头像
		TextView item_rl_persion_name_txt;//昵称
		TextView praist_txt;//赞数
		TextView rank_lv;//lv
		ImageView crown_img;//冠冕
		TextView ranking_num_txt;//排列数
	}
	
	/**
	 * The ID goes under the extra key smileid, and mContext must be a context able to start an
	 * activity.
	 */
	private void setIconImgClick(ImageView member_icon_img,final String createdBy){
		member_icon_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(mContext,PersionActivityNew.class);
				intent.putExtra("smileid", createdBy);
				mContext.startActivity(intent);
			}
		});
	}
}
