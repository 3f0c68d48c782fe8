/*
 * Lists the people who follow the current user, with avatar, nickname, signature and follow time.
 * getView binds a recycled row and makes the avatar open that person's profile page. The adapter
 * also offers a favourite-removal request, whose reply comes back through the handler. That reply
 * resets the image sent with it, drops the row at the position sent with it and redraws. Avatars
 * load through Universal Image Loader with a listener that fades each URI in only on its first
 * display.
 */
package com.net.tech.kaikaiba.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.bean.BaseBean;
import com.net.tech.kaikaiba.bean.CollectionPersionBean;
import com.net.tech.kaikaiba.bean.FocusMePersionListBean;
import com.net.tech.kaikaiba.http.HttpUtilNew;
import com.net.tech.kaikaiba.ui.PersionActivityNew;
import com.net.tech.kaikaiba.util.SharepreferenceUtil;
import com.net.tech.kaikaiba.util.T;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 关注我的列表适配器
 */
public class MyPersionFocusMeAdapter extends BaseAdapter {

	/**
	 * One listener serves all rows, and the URI record it checks is static, so the first-display
	 * test spans every adapter instance in the process.
	 */
	private ImageLoadingListener animateFirstListener = new MyPersionFocusMeAdapter.AnimateFirstDisplayListener();
	private Context mContext;
	/**
	 * Held by reference; the handler removes entries from this same list.
	 */
	private List<FocusMePersionListBean.FocusMePersionBean.FocusMePersion> persionBeanList;
	private DisplayImageOptions options;

	public MyPersionFocusMeAdapter(Context mContext,
			List<FocusMePersionListBean.FocusMePersionBean.FocusMePersion> persionBeanList) {
		super();
		this.mContext = mContext;
		this.persionBeanList = persionBeanList;
		// The icon_default_img placeholder is shown while loading, for an empty URI and when
		// loading fails; memory and disk caching are both on.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.icon_default_img) // 设置图片下载期间显示的图片
				.showImageForEmptyUri(R.drawable.icon_default_img) // 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.icon_default_img) // 设置图片加载或解码过程中发生错误显示的图片
				.bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT)// 设置图片的缩放类型
				.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
				.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
				.considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
				.build(); // 创建配置过得DisplayImageOption对象   
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return persionBeanList != null ? persionBeanList.size() : 0;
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
		ViewHolder viewHolder;
		// Rows are inflated only when nothing is recycled; the holder is kept in the view's tag
		// for later binds.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LinearLayout.inflate(mContext,
					R.layout.item_my_focus_me_list, null);
			viewHolder.icon_img = (ImageView) convertView.findViewById(R.id.icon_img);
			viewHolder.collection_nicekname = (TextView) convertView.findViewById(R.id.collection_nicekname);
			viewHolder.collection_sign_text = (TextView) convertView.findViewById(R.id.collection_sign_text);
			viewHolder.collection_img = (ImageView) convertView.findViewById(R.id.collection_img);
			viewHolder.time_txt = (TextView) convertView.findViewById(R.id.time_txt);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final FocusMePersionListBean.FocusMePersionBean.FocusMePersion bean = persionBeanList.get(position);
		ImageLoader.getInstance().displayImage(bean.getSmallPhotoUrl(), viewHolder.icon_img, options, animateFirstListener);
		viewHolder.collection_nicekname.setText(bean.getNickname());
		// A null or empty signature shows a fixed placeholder sentence, so a recycled row never
		// keeps the previous person's signature.
		if (bean.getSignature() != null && !bean.getSignature().equals("")) {
			viewHolder.collection_sign_text.setText(bean.getSignature());
		}else{
			viewHolder.collection_sign_text.setText("这个人很懒，什么都没有留下哦");
		}
		viewHolder.time_txt.setText(bean.getCreatedDateDescr());
		// The follow time is shown and the collection image hidden on every bind, since a recycled
		// row must not keep other visibility.
		viewHolder.time_txt.setVisibility(View.VISIBLE);
		viewHolder.collection_img.setVisibility(View.GONE);
		// The person's smile ID is handed to the profile page as its "smileid" extra.
		setIconImgClick(viewHolder.icon_img, bean.getSmileID());
		return convertView;
	}

	/**
	 * 头像点击跳转
	 */
	private void setIconImgClick(ImageView member_icon_img, final String createdBy) {
		// A fresh listener on each bind ties the click to the person the row now shows.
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
	 * 图片的点击取消喜欢
	 */
	private void setFavoriteImage(final int position, final ImageView collection_img, final CollectionPersionBean bean) {
		collection_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String token = SharepreferenceUtil.getUserAccessToken(mContext);
				getMemberFavoritesDelete(position, token, bean.getFavoriteID(), collection_img);
				
			}
		});
	}
	
	/**
	 * 取消喜欢的网络接口
	 */
	public void getMemberFavoritesDelete( int position, String token, String favoriteID, ImageView collection_img) {
		// The image view and position go along with the request so the handler can get them back
		// as msg.obj and msg.arg1.
		HttpUtilNew.getInstents(mContext).getMemberFavoritesDelete(
				mContext, 
				token, 
				favoriteID, 
				handler, 
				collection_img, 
				position);
	}

	/**
	 * 回调的判断提示
	 */
	private Handler handler = new Handler(){
		// Runs on the looper of the thread that built the adapter, where list changes and
		// notifyDataSetChanged belong.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// 取消喜欢回调
			case HttpUtilNew.MEMBER_FAVORITES_DELETE: 
				// The result bean travels in the data bundle under "bean", not in obj; a missing
				// bundle does nothing.
				Bundle bundle_del = msg.getData();
				if (bundle_del != null) {
					BaseBean bean = (BaseBean) bundle_del.getSerializable("bean");
					if (bean != null && bean.success.equals("true")) {
						// obj carries the image view sent with the request, which is reset to the
						// collection_nor drawable.
						ImageView im = (ImageView) msg.obj;
						im.setImageResource(R.drawable.collection_nor);
						// List.remove(int) drops the row at the index sent with the request; for
						// example, arg1 = 2 removes the third person before the toast and redraw.
						persionBeanList.remove(msg.arg1);
						T.showShort(mContext, "取消喜欢成功");
						notifyDataSetChanged();
					}else{
						if (bean != null) {
							T.showShort(mContext, bean.getErrorMessage());
						}
					}
				}
				break;
			// A network failure only shows a toast.
			case HttpUtilNew.ERROR:
				T.showShort(mContext, "网络异常");
				break;
			}
		};
	};
	
	
	/**
	 * When a bitmap loads, it fades in over 500 ms the first time its URI is seen, and the URI is
	 * recorded; later loads of that URI appear without animation.
	 */
	private static class AnimateFirstDisplayListener extends
			SimpleImageLoadingListener {

		/**
		 * A synchronized list shared by every instance; contains scans it from the start, so each
		 * check grows with the number of distinct URIs shown.
		 */
		static final List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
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
	
	class ViewHolder{
		ImageView icon_img;
		TextView  collection_nicekname;
		TextView  collection_sign_text;
		ImageView collection_img;
		TextView time_txt;
	}

}
