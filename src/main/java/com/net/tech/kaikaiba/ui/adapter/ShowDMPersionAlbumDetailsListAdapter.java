/*
 * Binds a list of album entries to two-column grid rows, each with an image, an optional pay badge
 * and counters for smiles, smile-nos, favorites, views, shares and flowers. getView reuses rows
 * through ViewHolder, fills them from the entry's string fields, and setBottomControllerLayout
 * attaches click listeners that capture the entry and its position. Favorite add and delete
 * requests go through HttpUtilNew with the shared handler, which gets the position back in arg1
 * and the row's views in obj, and changes the entry only after the server reports success.
 * ShareUtil reports a finished share through success(), which raises that entry's share count.
 */
package com.net.tech.kaikaiba.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.bean.BaseBean;
import com.net.tech.kaikaiba.bean.BaseDataBean;
import com.net.tech.kaikaiba.bean.ShowDMAlbumInfoListBean;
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

public class ShowDMPersionAlbumDetailsListAdapter extends BaseAdapter implements ShareSuccessCallBack {

	private Context mContext;
	/**
	 * Entries are changed in place by the click listeners and the handler, and msg.arg1 indexes
	 * this list, so the entry at a position must stay the same until its request returns.
	 */
	private List<ShowDMAlbumInfoListBean.ShowDMAlbumInfoList.ShowDMAlbumInfo> albumList;
	private DisplayImageOptions optionsImage;
	/**
	 * Fades in an image only the first time its URL is shown; later binds show it at once.
	 */
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	/**
	 * When this is "1", unpaid entries show the pay badge and shares are sent with type "7"
	 * instead of "6".
	 */
	private String isCharge;

	/**
	 * Static, so it is shared by every adapter instance: an image faded in once does not fade
	 * again in a later list.
	 */
	static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

	public ShowDMPersionAlbumDetailsListAdapter(Context mContext, List<ShowDMAlbumInfoListBean.ShowDMAlbumInfoList.ShowDMAlbumInfo> albumList,String isCharge) {
		this.mContext = mContext;
		this.albumList = albumList;
		this.isCharge = isCharge;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows instead of failing.
		return albumList != null ? albumList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the Integer position, not the album entry; read albumList for the entry.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Child views are looked up once per inflated row and cached in the tag, so recycled rows
		// skip findViewById.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_show_dm_persion_album_details, null);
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
			viewHolder.viewCount_img_layout = (LinearLayout) convertView.findViewById(R.id.viewCount_img_layout);
			viewHolder.viewCount_number = (TextView) convertView.findViewById(R.id.viewCount_number);
			viewHolder.share_img_layout = (LinearLayout) convertView.findViewById(R.id.share_img_layout);
			viewHolder.share_number = (TextView) convertView.findViewById(R.id.share_number);
			viewHolder.flowersCount_txt = (TextView) convertView.findViewById(R.id.flowersCount_txt);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Both images get the same computed height, so the pay badge covers the album image
		// exactly.
		setItemHeight(viewHolder.albunm_image);
		setItemHeight(viewHolder.pay_img);
		final ShowDMAlbumInfo mAlbum = albumList.get(position);

		//赋值操作
		viewHolder.smile_number.setText(mAlbum.getGoodCount());
		viewHolder.smile_no_number.setText(mAlbum.getBadCount());
		viewHolder.like_number.setText(mAlbum.getFavoriteCount());
		viewHolder.viewCount_number.setText(mAlbum.getViewCount());
		viewHolder.share_number.setText(mAlbum.getShareCount());
		viewHolder.flowersCount_txt.setText(mAlbum.getFlowersCount());
		// IsPraise "1" lights the smile icon and "2" lights the smile-no icon; any other value
		// leaves both plain.
		viewHolder.smile_img.setImageResource("1".equals(mAlbum.getIsPraise()) ? R.drawable.smile_pre : R.drawable.smile_nor);
		viewHolder.smile_no_img.setImageResource("2".equals(mAlbum.getIsPraise()) ? R.drawable.smile_no_pre : R.drawable.smile_no_nor);
		// IsFavorite "0" means not favorited; any other value is the favorite ID that a later
		// click passes to getMemberFavoritesDelete.
		viewHolder.collection_img.setImageResource("0".equals(mAlbum.getIsFavorite()) ? R.drawable.collection_nor : R.drawable.collection_pre);
		// The handler compares this tag with the entry at msg.arg1 to tell whether the recycled
		// row still shows the same album.
		viewHolder.collection_img.setTag(mAlbum);

		ImageLoader.getInstance().displayImage(
				mAlbum.getPictureUrl().getSourceFilePath(), viewHolder.albunm_image, optionsImage, animateFirstListener);

		// The badge is shown only when the album is charged and this entry's IsPay is not "1".
		if(isCharge.equals("1")) {
			if(mAlbum.getIsPay().equals("1")) {
				viewHolder.pay_img.setVisibility(View.GONE);
			} else {
				viewHolder.pay_img.setVisibility(View.VISIBLE);
			}
		} else {
			viewHolder.pay_img.setVisibility(View.GONE);
		}

		// Listeners are attached on every bind so a recycled row's buttons act on its current
		// entry and position, replacing those from its earlier item.
		setBottomControllerLayout(viewHolder.smile_img, viewHolder.smile_no_img, viewHolder.collection_img,
				viewHolder.smile_img_layout, viewHolder.smile_no_img_layout, viewHolder.collection_img_layout,
				viewHolder.smile_number, viewHolder.smile_no_number, viewHolder.like_number, viewHolder.share_img_layout, mAlbum, position, viewHolder.share_number);

		return convertView;
	}

	private void setBottomControllerLayout(final ImageView smile_img, final ImageView smile_no_img, final ImageView collection_img,
			LinearLayout smile_img_layout, LinearLayout smile_no_img_layout, LinearLayout collection_img_layout,
			final TextView smile_number, final TextView smile_no_number, final TextView like_number,
			LinearLayout share_img_layout, final ShowDMAlbumInfo mAlbum, final int position, final TextView share_number) {

		smile_img_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// IsPraise "0" means not yet voted, "1" a smile and "2" a smile-no, so each album
				// takes one vote per load. The count is raised locally before the request.
				// getShowInfoPraise passes no handler, so a failed request never rolls it back.
				if (SharepreferenceUtil.checkLogin(mContext) && mAlbum.getIsPraise().equals("0")) {
					// Counts are kept as strings, so the value is parsed, raised and stored back:
					// "12" becomes "13". A non-numeric count throws NumberFormatException.
					mAlbum.setGoodCount((Integer.parseInt(mAlbum.getGoodCount()) + 1) + "");
					mAlbum.setIsPraise("1");
					getShowInfoPraise(position, "1");
					smile_number.setText(mAlbum.getGoodCount());
					smile_img.setImageResource(R.drawable.smile_pre);

					smile_no_img.setImageResource(R.drawable.smile_no_nor);
				}

			}
		});

		smile_no_img_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both buttons require IsPraise "0", so after either is clicked neither responds
				// again for this entry.
				if (SharepreferenceUtil.checkLogin(mContext) && mAlbum.getIsPraise().equals("0")) {
					mAlbum.setBadCount((Integer.parseInt(mAlbum.getBadCount()) + 1) + "");
					mAlbum.setIsPraise("2");
					getShowInfoPraise(position, "2");
					smile_no_number.setText(mAlbum.getBadCount());
					smile_img.setImageResource(R.drawable.smile_nor);
					smile_no_img.setImageResource(R.drawable.smile_no_pre);
				}
			}
		});

		collection_img_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A favorite click branches on IsFavorite: "0" sends an add with source type "4",
				// any other value deletes by that stored ID.
				if (SharepreferenceUtil.checkLogin(mContext)) {
					String token = SharepreferenceUtil.getUserAccessToken(mContext);
					if (mAlbum.getIsFavorite().equals("0")) {
						getMemberFavoritesAdd(position, token, "4", collection_img, like_number);
					} else {
						getMemberFavoritesDelete(position, token, mAlbum.getIsFavorite(), collection_img, like_number);
					}
				}
			}
		});

		share_img_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The share type sent to ShareUtil depends on whether the album is charged: "7" if
				// it is, "6" otherwise.
				if(isCharge.equals("1")) {
					ShareUtil.getDMShare(mContext, mAlbum.getContent(), mAlbum.getPictureUrl().getSourceFilePath(), mAlbum.getShowID(), "7", share_number, position, ShowDMPersionAlbumDetailsListAdapter.this);
				} else {
					ShareUtil.getDMShare(mContext, mAlbum.getContent(), mAlbum.getPictureUrl().getSourceFilePath(), mAlbum.getShowID(), "6", share_number, position, ShowDMPersionAlbumDetailsListAdapter.this);
				}
			}
		});
	}

	/**
	 * A Handler built without a Looper binds to the thread that creates the adapter, so the
	 * adapter must be built on a thread with a Looper, normally the main thread, for handleMessage
	 * to touch views.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

			// On success the entry's favorite count is raised and its IsFavorite is set to the
			// returned data, so the next click deletes by that ID.
			case HttpUtilNew.MEMBER_FAVORITES_ADD:
				Bundle bundle = msg.getData();
				if (bundle != null) {
					BaseDataBean bean = (BaseDataBean) bundle.getSerializable("bean");
					if (bean.success.equals("true")) {
						Object[] object = (Object[]) msg.obj;
						ImageView collection_img = (ImageView) object[0];
						TextView like_number = (TextView) object[1];
						albumList.get(msg.arg1).setFavoriteCount((Integer.parseInt(albumList.get(msg.arg1).getFavoriteCount()) + 1) + "");
						// Reference comparison: if the row was recycled to another album
						// meanwhile, only the entry changes, and the row shows the new count when
						// that album is bound again.
						if (collection_img.getTag() == albumList.get(msg.arg1)) {
							like_number.setText(albumList.get(msg.arg1).getFavoriteCount());
							collection_img.setImageResource(R.drawable.collection_pre);
						}
						albumList.get(msg.arg1).setIsFavorite(bean.getData());
						T.showShort(mContext, "添加喜欢成功");
					} else {
						if (bean != null) {
							T.showShort(mContext, bean.getErrorMessage());
						}
					}
				}
				break;

			// Mirrors the add case: the count drops by one and IsFavorite goes back to "0", so the
			// next click adds again.
			case HttpUtilNew.MEMBER_FAVORITES_DELETE:
				Bundle bundle_del = msg.getData();
				if (bundle_del != null) {
					BaseBean bean = (BaseBean) bundle_del.getSerializable("bean");
					if (bean.success.equals("true")) {
						Object[] object = (Object[]) msg.obj;
						ImageView collection_img = (ImageView) object[0];
						TextView like_number = (TextView) object[1];
						albumList.get(msg.arg1).setFavoriteCount((Integer.parseInt(albumList.get(msg.arg1).getFavoriteCount()) - 1) + "");
						if (collection_img.getTag() == albumList.get(msg.arg1)) {
							like_number.setText(albumList.get(msg.arg1).getFavoriteCount());
							collection_img.setImageResource(R.drawable.collection_nor);
						}
						albumList.get(msg.arg1).setIsFavorite("0");
						T.showShort(mContext, "取消喜欢成功");
					} else {
						if (bean != null) {
							T.showShort(mContext, bean.getErrorMessage());
						}
					}
				}
				break;
			case HttpUtilNew.ERROR:
				T.showShort(mContext, "网络异常");
				break;

			// obj carries the target view and the file; if decoding throws, the drawable stays
			// null and the view's image is cleared.
			case HttpUtilNew.GIF_FILE:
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
				break;

			default:
				break;
			}

		};
	};

	/**
	 * 添加喜欢
	 */
	public void getMemberFavoritesAdd(final int position, String token, String sourceType, final ImageView collection_img, final TextView like_number) {
		String showID = albumList.get(position).getShowID();
		// The order of view then count must match object[0] and object[1] as read in the handler.
		Object[] object = {collection_img, like_number};
		HttpUtilNew.getInstents(mContext).getMemberFavoritesAdd(mContext, token, sourceType, showID, handler, object, position);
	}

	/**
	 * 删除喜欢
	 */
	public void getMemberFavoritesDelete(final int position, String token, String favoriteID, final ImageView collection_img, final TextView like_number) {
		Object[] object = {collection_img, like_number};
		HttpUtilNew.getInstents(mContext).getMemberFavoritesDelete(mContext, token, favoriteID, handler, object, position);
	}

	/**
	 * 赞图片
	 */
	public void getShowInfoPraise(int position, String praiseType) {
		// The praise request gets no handler, so its result never reaches this adapter and the
		// counts raised in the click listeners stay as they are.
		String showID = albumList.get(position).getShowID();
		String token = SharepreferenceUtil.getUserAccessToken(mContext);
		HttpUtilNew.getInstents(mContext).getShowInfoPraise(mContext, token, showID, praiseType);
	}

	public void setItemHeight(ImageView view) {
		// Casts the context to Activity, so the adapter must be built with an Activity. Example: a
		// 1080 px screen and a 30 px spacing give (1080 - 30) / 2 = 525 px rows.
		int width = ((Activity) mContext).getWindowManager().getDefaultDisplay().getWidth();
		ViewGroup.LayoutParams layoutParam = view.getLayoutParams();
		int horizentalSpace = mContext.getResources().getDimensionPixelSize(R.dimen.gridvide_width);
		int itemwith = (width - horizentalSpace) / 2;
		layoutParam.height = itemwith;
		view.setLayoutParams(layoutParam);
	}

	/**
	 * Static so it holds no reference to the adapter; it only reads the shared displayedImages
	 * list.
	 */
	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				// A URL is faded and recorded once; later loads of the same URL find it in the
				// list and skip the animation.
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}

	public class ViewHolder {
		ImageView albunm_image;
		ImageView pay_img;
		ImageView smile_img;
		ImageView smile_no_img;
		ImageView collection_img;
		ImageView share_img;
		ImageView viewCount_img;
		LinearLayout smile_img_layout;
		LinearLayout smile_no_img_layout;
		LinearLayout collection_img_layout;
		LinearLayout share_img_layout;
		LinearLayout viewCount_img_layout;
		TextView smile_number;
		TextView smile_no_number;
		TextView like_number;
		TextView share_number;
		TextView viewCount_number;
		TextView flowersCount_txt;
	}

	@Override
	public void success(String id, TextView share_number, int position) {
		// The TextView passed here is the row's share_number.
		albumList.get(position).setShareCount((Integer.parseInt(albumList.get(position).getShareCount()) + 1) + "");
		// Parses, raises and stores the count as with smiles, so "4" becomes "5", then shows it on
		// the given view.
		share_number.setText(albumList.get(position).getShareCount());
	}
}
