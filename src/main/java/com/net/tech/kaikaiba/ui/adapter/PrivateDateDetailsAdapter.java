/*
 * Lists the members taking part in a private date, one row per PartakeMember, showing avatar,
 * nickname, creation date, and a rose marker when DateStatus is "9". Rows reuse their views
 * through ViewHolder. Avatars load through Universal Image Loader with a shared placeholder, and a
 * static listener fades an image in only the first time its URI finishes loading in the process.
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
import com.net.tech.kaikaiba.bean.PrivatePartakeMemberList.PrivatePartakeMember.PartakeMember;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class PrivateDateDetailsAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater inflater;
	
	private DisplayImageOptions optionsIcon;
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	
	/**
	 * Held by reference; getCount reads its current size, so changes to the list appear after the
	 * adapter is notified.
	 */
	private List<PartakeMember> memberList;
	
	public PrivateDateDetailsAdapter(Context context,List<PartakeMember> list){
		mContext = context;
        inflater = LayoutInflater.from(context);
        memberList = list;
        
        // The same default icon covers loading, empty-URI and failed loads. RGB_565 uses 2 bytes
        // per pixel instead of 4, IN_SAMPLE_INT downsamples by a power-of-two factor, and images
        // are cached in both memory and on disk.
        optionsIcon = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.icon_default_img)
		.showImageForEmptyUri(R.drawable.icon_default_img)
		.showImageOnFail(R.drawable.icon_default_img)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.build();
        
	};

	@Override
	public int getCount() {
		return memberList.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if(convertView == null) {
			viewHolder = new ViewHolder();
		convertView = inflater.inflate(R.layout.item_private_date_details_list, null);
		
		viewHolder.icon_img = (ImageView) convertView.findViewById(R.id.icon_img);
		viewHolder.item_rl_persion_name_txt = (TextView) convertView.findViewById(R.id.item_rl_persion_name_txt);
		// Despite its id, this TextView receives the member's creation date below.
		viewHolder.praist_txt = (TextView) convertView.findViewById(R.id.praist_txt);
		viewHolder.gift_img = (ImageView) convertView.findViewById(R.id.gift_img);
		viewHolder.ranking_num_txt=(ImageView) convertView.findViewById(R.id.ranking_num_txt);
		
		convertView.setTag(viewHolder);
		}else{
			viewHolder=(ViewHolder) convertView.getTag();
			}
		
		// Views come from the holder either way, so this binding runs for new and recycled rows
		// alike.
		PartakeMember member = memberList.get(position);
		
		ImageLoader.getInstance().displayImage(member.getSmallPhotoUrl(), viewHolder.icon_img, optionsIcon, animateFirstListener);
		
		viewHolder.item_rl_persion_name_txt.setText(member.getNickname());
		viewHolder.praist_txt.setText(member.getCreateDate());
		
		// The else branch clears the icon, so a recycled row does not keep the rose from a
		// previous member.
		if (member.getDateStatus().equals("9")) {
			viewHolder.ranking_num_txt.setImageResource(R.drawable.rose_nor);
		} else {
			viewHolder.ranking_num_txt.setImageDrawable(null);
		}
		
		return convertView;
	}
	
	
	
	
	class ViewHolder {
		ImageView icon_img,gift_img,ranking_num_txt;
		TextView item_rl_persion_name_txt,praist_txt;
		
	}
	
	
	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		/**
		 * Static, so it is shared by every adapter instance and grows by one entry for each new
		 * URI; the synchronized wrapper guards access from several threads.
		 */
		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				// Example: the first completed load of a URI fades in over 500 ms; later loads of
				// that URI, such as when rows are recycled, appear without animation.
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}

}
