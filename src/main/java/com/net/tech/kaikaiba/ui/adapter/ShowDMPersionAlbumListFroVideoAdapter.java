/*
 * Binds albums to the same row layout as the photo album adapter, but fills in only the title, a
 * price line and one pay badge. getView inflates a row once and keeps its views in a ViewHolder
 * tag. On each bind it writes the album name and picks the label and badge from the album's
 * isCharge string.
 */
package com.net.tech.kaikaiba.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.bean.ShowDMAlbumList;

import java.util.List;

public class ShowDMPersionAlbumListFroVideoAdapter extends BaseAdapter {
	private List<ShowDMAlbumList.ShowDMAlbum.Album> albumList;
	private Context mContext;

	public ShowDMPersionAlbumListFroVideoAdapter(Context mContext, List<ShowDMAlbumList.ShowDMAlbum.Album> albumList) {
		this.mContext = mContext;
		this.albumList = albumList;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return albumList != null ? albumList.size() : 0;	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the album.
		return position;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}
    
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;  
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_show_dm_persion_album, null);
			viewHolder.account_time_txt=(TextView) convertView.findViewById(R.id.account_time_txt);
			viewHolder.acount_title_txt=(TextView) convertView.findViewById(R.id.acount_title_txt);
			viewHolder.albunm_image=(ImageView) convertView.findViewById(R.id.albunm_image);
			viewHolder.pay_img=(ImageView) convertView.findViewById(R.id.pay_img);
			convertView.setTag(viewHolder);  
		}else {  
			viewHolder=(ViewHolder) convertView.getTag();  
		}
		ShowDMAlbumList.ShowDMAlbum.Album mAlbum=albumList.get(position);
          viewHolder.acount_title_txt.setText(mAlbum.getAlbumName());
          // An isCharge of "0" shows the plain label, and any other value shows getChargeAmount as
          // a per-picture price. The badge test below checks for "1" instead, so a value that is
          // neither shows the price while the badge stays hidden.
          if(mAlbum.getIsCharge().equals("0")){
        	  viewHolder.account_time_txt.setText("普通美图");
          }else {
        	  viewHolder.account_time_txt.setText("开心美图，"+mAlbum.getChargeAmount()+"开开币/张");
          }
          
          if(mAlbum.getIsCharge().equals("1")){
        	  viewHolder.pay_img.setVisibility(View.VISIBLE);
  		}else{
  			viewHolder.pay_img.setVisibility(View.GONE);
  		}
          
		return convertView;
	}
	public class ViewHolder{
		TextView acount_title_txt;
		TextView account_time_txt;
		ImageView albunm_image;
		ImageView pay_img;
	}

}
