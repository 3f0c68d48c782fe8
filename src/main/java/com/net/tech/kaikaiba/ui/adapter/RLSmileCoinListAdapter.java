/*
 * Binds a ranked list of RewardBean entries to rows of item_rl_smile_coin_list, with list position
 * taken as the rank; it follows the same flow as RLPersionListAdapter but shows coin totals in
 * reward_txt. Each getView call reuses a row through the ViewHolder in its tag, loads the avatar
 * through the shared ImageLoader, and builds the total text from the static
 * CRFragmentBillboard.SortOption. Positions 0 to 2 receive crowns and a highlighted rank color,
 * and an avatar tap opens PersionActivityNew with the entry's smile ID.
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

public class RLSmileCoinListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Held by reference as given; the adapter never copies or sorts it, so the caller's order is
	 * the ranking.
	 */
	private List<RewardListBean.RewardList.RewardBean> listReward;
	private RLSmileCoinListAdapter mRLSmileCoinListAdapter;
	private DisplayImageOptions options;
	/**
	 * Shared by every row so the fade-in decision is made once per image URI rather than once per
	 * row.
	 */
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	private Context mContext;

	public RLSmileCoinListAdapter(Context mContext,List<RewardListBean.RewardList.RewardBean> listReward) {
		this.mContext=mContext;
		inflater = LayoutInflater.from(mContext);
		this.listReward = listReward;
		// The default image covers loading, empty URI and failure; RGB_565 and IN_SAMPLE_INT
		// reduce bitmap memory, and caching in memory and on disk avoids refetching on scroll.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.icon_default_img) // resource or drawable
		.showImageForEmptyUri(R.drawable.icon_default_img) // resource or drawable
		.showImageOnFail(R.drawable.icon_default_img) // resource or drawable
		.bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.build();
		mRLSmileCoinListAdapter=this;
	}

	@Override
	public int getCount() {
		// Returns 0 for a null list, which keeps the list from calling getView at all.
		return listReward!=null?listReward.size():0;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Child views are looked up only when a row is inflated; recycled rows take the holder
		// back from their tag.
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = inflater.inflate(R.layout.item_rl_smile_coin_list,null);
			holder.icon_img = (ImageView) convertView.findViewById(R.id.icon_img);
			holder.item_rl_persion_name_txt = (TextView) convertView.findViewById(R.id.item_rl_persion_name_txt);
			holder.reward_txt = (TextView) convertView.findViewById(R.id.reward_txt);
			holder.crown_img = (ImageView) convertView.findViewById(R.id.crown_img);
			holder.ranking_num_txt = (TextView) convertView.findViewById(R.id.ranking_num_txt);
			holder.rank_lv=(TextView)convertView.findViewById(R.id.rank_lv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		RewardListBean.RewardList.RewardBean bean=listReward.get(position);

		ImageLoader.getInstance().displayImage(bean.getSmallPhotoUrl(), holder.icon_img, options, animateFirstListener);

		holder.item_rl_persion_name_txt.setText(bean.getNickname());
		
		// The static SortOption is consulted per bind, giving distinct wording for day, week,
		// month and year; an unrecognised value gets the same text as week.
		if(CRFragmentBillboard.SortOption.equals("day")){
			holder.reward_txt.setText("今天赚取了"+bean.getTotal()+"枚开开币");
		}else if(CRFragmentBillboard.SortOption.equals("week")){
			holder.reward_txt.setText("本周赚取了"+bean.getTotal()+"枚开开币");
		}else if(CRFragmentBillboard.SortOption.equals("month")){
			holder.reward_txt.setText("本月赚取了"+bean.getTotal()+"枚开开币");
		}else if(CRFragmentBillboard.SortOption.equals("year")){
			holder.reward_txt.setText("今年赚取了"+bean.getTotal()+"枚开开币");
		}else{
			holder.reward_txt.setText("本周赚取了"+bean.getTotal()+"枚开开币");
		}
		
		// Every branch sets the crown state because views are recycled: a row that showed crown_1
		// at position 0 and is reused at position 5 must become GONE.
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
		
		// One-based rank, so position 2 displays 3.
		holder.ranking_num_txt.setText((position+1)+"");
		// Top three use tab_txt and the rest tab_txt_nor; both are set so a reused row never keeps
		// the wrong color.
		if(position==0||position==1||position==2){
			holder.ranking_num_txt.setTextColor(mContext.getResources().getColor(R.color.tab_txt));
		}else{
			holder.ranking_num_txt.setTextColor(mContext.getResources().getColor(R.color.tab_txt_nor));
		}
		holder.rank_lv.setText("Lv."+bean.getRankID());
		// Badge background comes from SystemConfiguration for the same rank ID shown in the Lv.
		// text.
		holder.rank_lv.setBackgroundColor(SystemConfiguration.getAccountLvBg(bean.getRankID(), mContext));
		// Rebound on each call so a reused avatar carries the smile ID of the entry now displayed.
		setIconImgClick(holder.icon_img, bean.getSmileID());
		return convertView;
	}
	private static class AnimateFirstDisplayListener extends
	SimpleImageLoadingListener {

/**
 * Static inside a static nested class, so this list belongs to RLSmileCoinListAdapter alone and is
 * shared by all its instances.
 */
static final List<String> displayedImages = Collections
		.synchronizedList(new LinkedList<String>());

@Override
public void onLoadingComplete(String imageUri, View view,
		Bitmap loadedImage) {
	if (loadedImage != null) {
		ImageView imageView = (ImageView) view;
		// Only a non-null bitmap with a URI not yet recorded fades in for 500 ms; later loads of
		// that URI appear at once.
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
		TextView reward_txt;//开开币数
		TextView rank_lv;//lv
		ImageView crown_img;//冠冕
		TextView ranking_num_txt;//排列数
	}
	
	/**
	 * Sends the ID under the extra key smileid; mContext starts the activity, so it has to be a
	 * context that can launch one.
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
