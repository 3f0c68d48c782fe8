/*
 * Lists collected members, one row per bean, showing the avatar, nickname, created date, the
 * signature or a fallback line, and a favorite icon chosen by whether the favorite ID is "0".
 * Tapping the avatar opens PersionActivityNew for that member's smile ID. Tapping the favorite
 * icon first stores the bean in the icon's tag, then sends a delete request through HttpUtilNew
 * with the handler, the icon and the position. When the reply arrives, the handler reads the bean
 * back from that tag. On success it swaps the icon, drops the bean from the list and redraws the
 * rows.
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
import android.widget.TextView;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.bean.BaseBean;
import com.net.tech.kaikaiba.bean.CollectionPersionBean;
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

public class MyCollectionListPersionAdapter extends BaseAdapter {

	/**
	 * Held as passed; a null list gives zero rows.
	 */
	private List<CollectionPersionBean> persionBeanList;
	private Context mContext;

	public MyCollectionListPersionAdapter(Context mContext,
			List<CollectionPersionBean> persionBeanList) {
		this.mContext = mContext;
		this.persionBeanList = persionBeanList;
		// The avatar shows icon_default_img while loading, for an empty URI and on failure, and is
		// cached in memory and on disk.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.icon_default_img)
				.showImageForEmptyUri(R.drawable.icon_default_img)
				.showImageOnFail(R.drawable.icon_default_img)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.build();
	}

	@Override
	public int getCount() {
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(mContext,
					R.layout.item_my_focus_me_list, null);

			viewHolder.icon_img = (ImageView) convertView
					.findViewById(R.id.icon_img);
			viewHolder.collection_nicekname = (TextView) convertView
					.findViewById(R.id.collection_nicekname);
			viewHolder.collection_sign_text = (TextView) convertView
					.findViewById(R.id.collection_sign_text);
			viewHolder.collection_img = (ImageView) convertView
					.findViewById(R.id.collection_img);
			viewHolder.time_txt = (TextView) convertView
					.findViewById(R.id.time_txt);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Relies on position being within the list size that getCount last reported.
		final CollectionPersionBean bean = persionBeanList.get(position);

		ImageLoader.getInstance().displayImage(
				bean.getDetail().getSmallPhotoUrl(), viewHolder.icon_img,
				options, animateFirstListener);
		viewHolder.collection_nicekname
				.setText(bean.getDetail().getNickname());
		viewHolder.time_txt.setText(bean.getCreatedDate());
		// A null or empty signature shows the fixed fallback text; the else branch also replaces
		// text left behind by a recycled row.
		if (bean.getDetail().getSignature() != null
				&& !bean.getDetail().getSignature().equals("")) {
			viewHolder.collection_sign_text.setText(bean.getDetail()
					.getSignature());
		} else {
			viewHolder.collection_sign_text.setText("这个人很懒，什么都没有留下哦");
		}
		// A favorite ID of "0" shows the unpressed icon; any other value shows the pressed one.
		if (!bean.getFavoriteID().equals("0")) {
			viewHolder.collection_img.setImageResource(R.drawable.focus_press);
		} else {
			viewHolder.collection_img.setImageResource(R.drawable.focus_nor_new);
		}

		// 点击头像
		setIconImgClick(viewHolder.icon_img, bean.getDetail().getSmileID());

		// 点击喜欢
		setFavoriteImage(position, viewHolder.collection_img, bean);
		return convertView;
	}

	/**
	 * createdBy carries the member's smile ID, which is passed under the extra key "smileid".
	 */
	private void setIconImgClick(ImageView member_icon_img,
			final String createdBy) {
		member_icon_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(mContext, PersionActivityNew.class);
				intent.putExtra("smileid", createdBy);
				mContext.startActivity(intent);

			}
		});
	}

	private void setFavoriteImage(final int position,
			final ImageView collection_img, final CollectionPersionBean bean) {
		collection_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String token = SharepreferenceUtil.getUserAccessToken(mContext);
				// The bean is written at click time because the handler later reads it back
				// through the icon. If a recycled icon is clicked for another row, the tag is
				// overwritten with the newer bean.
				collection_img.setTag(bean);
				getMemberFavoritesDelete(position, token, bean.getFavoriteID(),
						collection_img);
			}
		});
	}

	/**
	 * Returns nothing; the outcome arrives later as a message to handler.
	 */
	public void getMemberFavoritesDelete(int position, String token,
			String favoriteID, ImageView collection_img) {
		// The handler below casts msg.obj to this ImageView, so it expects the icon to come back
		// as the message object.
		HttpUtilNew.getInstents(mContext).getMemberFavoritesDelete(mContext,
				token, favoriteID, handler, collection_img, position);
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// >>>>>>>>>>>>>>>>>>>>>>>>>>>>删除喜欢成功
			case HttpUtilNew.MEMBER_FAVORITES_DELETE:
				// The reply comes in the message's data bundle under the key "bean"; a missing
				// bundle or a missing bean changes nothing.
				Bundle bundle_del = msg.getData();
				if (bundle_del != null) {
					BaseBean bean = (BaseBean) bundle_del
							.getSerializable("bean");
					// success is compared with the string "true"; any other value shows the
					// server's error message and leaves the list unchanged.
					if (bean != null && bean.success.equals("true")) {

						((ImageView) msg.obj)
								.setImageResource(R.drawable.collection_nor);
						// The icon's tag holds the bean that was clicked. The removal edits
						// the list passed to the constructor in place, and then the rows are
						// redrawn.
						persionBeanList.remove(((ImageView) msg.obj).getTag());
						T.showShort(mContext, "取消喜欢成功");
						// Redraws after the removal so the row count matches the shortened list.
						notifyDataSetChanged();
					} else if (bean != null) {
						T.showShort(mContext, bean.getErrorMessage());
					}
				}
				break;

			// 网络异常
			case HttpUtilNew.ERROR:
				// On a network error only a toast is shown; the icon and the list stay as they
				// were.
				T.showShort(mContext, "网络异常");
				break;
			}
		}
	};

	private static class AnimateFirstDisplayListener extends
			SimpleImageLoadingListener {

		/**
		 * Static in the nested class, so every instance of this adapter shares one record of URIs
		 * that have already faded in.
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

	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	private DisplayImageOptions options;

	class ViewHolder {
		ImageView collection_img, icon_img;
		TextView collection_sign_text, collection_nicekname, time_txt;
	}
}
