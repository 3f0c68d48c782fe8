/*
 * Shows the user's withdrawal history, giving the account, amount and status of each request.
 * getView reuses recycled rows through a ViewHolder kept in the view's tag. It turns each order's
 * status code into a status label. The list is held by reference, so items the caller adds or
 * removes show after notifyDataSetChanged.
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
import com.net.tech.kaikaiba.bean.WithDrawListBean;
import com.net.tech.kaikaiba.ui.PersionActivityNew;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 提现记录适配器
 */
public class MyWalletWithDrawalsListAdapter extends BaseAdapter {

	private ImageLoadingListener animateFirstListener = new MyWalletWithDrawalsListAdapter.AnimateFirstDisplayListener();
	/**
	 * Held by reference; a null list yields zero rows rather than failing.
	 */
	private List<WithDrawListBean.WithDrawList.WithDraw> listdata ;
	private Context mContext;
	private LayoutInflater inflater;
	private DisplayImageOptions options;
	
	public MyWalletWithDrawalsListAdapter(Context mContext,
			List<WithDrawListBean.WithDrawList.WithDraw> listdata) {
		super();
		this.mContext = mContext;
		this.listdata = listdata;
		// One inflater is obtained in the constructor and reused for every new row.
		inflater  = LayoutInflater.from(mContext);
		
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.default_icon) // 设置图片下载期间显示的图片
		.showImageForEmptyUri(R.drawable.default_icon) // 设置图片Uri为空或是错误的时候显示的图片
		.showImageOnFail(R.drawable.default_icon) // 设置图片加载或解码过程中发生错误显示的图片
		.bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT)// 设置图片的缩放类型
		.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
		.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
		.considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
		.build(); // 创建配置过得DisplayImageOption对象   
	}
	
	@Override
	public int getCount() {
		// A null list counts as zero rows, so the list view simply shows nothing.
		return listdata != null ? listdata.size() : 0;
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
		ViewHolder viewHolder;
		// A row is inflated and its three text views looked up only when no recycled view is
		// passed in; otherwise the holder comes back from the tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
		    convertView = inflater.inflate(R.layout.item_my_wallet_withdrawals_history_list, null);
			// 提现的
			viewHolder.item_account_name_txt = (TextView) convertView.findViewById(R.id.item_account_name_txt);
			viewHolder.praist_txt = (TextView) convertView.findViewById(R.id.praist_txt);
			viewHolder.item_status_txt = (TextView) convertView.findViewById(R.id.item_status_txt);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The bean at this position is read fresh on each bind, so a recycled row shows the
		// current order, not the one it held before.
		final WithDrawListBean.WithDrawList.WithDraw bean = listdata.get(position);
		//提现的
		viewHolder.item_account_name_txt.setText("提现帐户:"+bean.getAlipayAccount());
		viewHolder.praist_txt.setText("提现金额:"+bean.getAmount());
		// Status codes map as "0" waiting, "1" processed, "2" succeeded and "3" failed, and any
		// other code also shows failed. For example, "2" shows 提现成功. Every branch sets the text,
		// so a recycled row never keeps an earlier status.
		if (bean.getOrderStatus().equals("0")) {
			viewHolder.item_status_txt.setText("等待处理");
		}else if(bean.getOrderStatus().equals("1") ){
			viewHolder.item_status_txt.setText("已处理");
		}else if(bean.getOrderStatus().equals("2") ){
			viewHolder.item_status_txt.setText("提现成功");
		}else if(bean.getOrderStatus().equals("3") ){
			viewHolder.item_status_txt.setText("提现失败");
		}else{
			viewHolder.item_status_txt.setText("提现失败");
		}
		
		return convertView;
	}
	
	/**
	 * Holds the three text views of a row, so that rebinding a recycled row needs no view lookups.
	 */
	class ViewHolder{
		// 提现
		TextView  item_account_name_txt; //提现帐户
		TextView  praist_txt;  // 提现的钱数
		TextView  item_status_txt; // 状态
	}
	
	
	/**
	 * 头像点击跳转
	 */
	private void setIconImgClick(ImageView member_icon_img ,final String createdBy) {
		member_icon_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, PersionActivityNew.class);
				intent.putExtra("smileid", createdBy);
				mContext.startActivity(intent);
			}
		});
	}
	
	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		static final List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());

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
