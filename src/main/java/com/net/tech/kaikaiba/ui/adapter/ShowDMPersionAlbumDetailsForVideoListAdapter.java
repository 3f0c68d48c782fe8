/*
 * Binds a list of album video entries to reusable rows that show a thumbnail, counters for good
 * and bad votes, favorites, views, shares and flowers, and a pay badge. getView inflates or
 * recycles a row through ViewHolder and fills it from the entry at that position.
 * setBottomControllerLayout then attaches click listeners that change the entry and the row in
 * place. Vote clicks update counts locally and send a request whose reply is not observed.
 * Favorite clicks send requests whose replies come back to the shared handler, which finds the
 * entry by index in msg.arg1. Share results return through success.
 */
package com.net.tech.kaikaiba.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.bean.BaseBean;
import com.net.tech.kaikaiba.bean.BaseDataBean;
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

/**
 * 视频相册详情列表Adapter
 */
public class ShowDMPersionAlbumDetailsForVideoListAdapter extends BaseAdapter implements ShareSuccessCallBack{

	/**
	 * Used for inflating rows, reading preferences, HTTP calls and toasts; setItemHeight also
	 * casts it to Activity.
	 */
	private Context mContext;
	
	/**
	 * Held by reference, and its entries are mutated in place by listeners and handler replies.
	 * Pending favorite requests carry list indices, so the list must keep its order until their
	 * replies arrive.
	 */
	private List<ShowDMAlbumInfo> albumList;
	private String isCharge;
	
	/**
	 * isCharge must not be null. It is compared with "1" on every getView to decide whether pay badges
	 * can show.
	 */
	public ShowDMPersionAlbumDetailsForVideoListAdapter(Context mContext,List<ShowDMAlbumInfo> albumList,String isCharge) {
		super();
		this.mContext = mContext;
		this.albumList=albumList;
		this.isCharge = isCharge;
	}

	@Override
	public int getCount() {
		// A null list yields zero rows instead of failing.
		return albumList != null ? albumList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the entry; code that needs the entry reads albumList
		// directly.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A new row is inflated without a parent, and its child views are cached once in a
		// ViewHolder stored as the tag. A recycled row reads that holder back instead of searching
		// its views again.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate( R.layout.item_show_dm_persion_album_details_for_video, null);
			viewHolder.albunm_image=(ImageView) convertView.findViewById(R.id.albunm_image);
			viewHolder.pay_img=(ImageView) convertView.findViewById(R.id.pay_img);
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
			viewHolder.flowersCount_txt=(TextView) convertView.findViewById(R.id.flowersCount_txt);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		//设置照片比例
		setItemHeight(viewHolder.albunm_image);
		// Runs on every bind, recycled rows included, so the thumbnail and the pay badge always
		// get the same computed height.
		setItemHeight(viewHolder.pay_img);
		
		// Declared final because the click listeners built below capture it and mutate it later.
		final ShowDMAlbumInfo mAlbum=albumList.get(position);
		//初始化顶部数值
		viewHolder.smile_number.setText(mAlbum.getGoodCount());
		viewHolder.smile_no_number.setText(mAlbum.getBadCount());
		viewHolder.like_number.setText(mAlbum.getFavoriteCount());
		viewHolder.viewCount_number.setText(mAlbum.getViewCount());
		viewHolder.share_number.setText(mAlbum.getShareCount());
		// isPraise "1" marks a good vote and "2" a bad vote; the listeners treat "0" as no vote
		// yet. For example, "2" yields smile_nor beside smile_no_pre.
		viewHolder.smile_img.setImageResource("1".equals(mAlbum.getIsPraise()) ? R.drawable.smile_pre : R.drawable.smile_nor);
		viewHolder.smile_no_img.setImageResource("2".equals(mAlbum.getIsPraise()) ? R.drawable.smile_no_pre : R.drawable.smile_no_nor);
		// "0" means not a favorite. Any other value is the favorite ID that an add reply stored,
		// and a later click sends it back to the delete request.
		viewHolder.collection_img.setImageResource("0".equals(mAlbum.getIsFavorite()) ? R.drawable.collection_nor : R.drawable.collection_pre);
		// Tags the icon with the entry it shows now. The handler compares this tag by reference to
		// check that a recycled row still displays the entry whose reply arrived.
		viewHolder.collection_img.setTag(mAlbum);
		//设置鲜花
		viewHolder.flowersCount_txt.setText(mAlbum.getFlowersCount());
		//设置缩略图
		ImageLoader.getInstance().displayImage(mAlbum.getVideoUrl().getThumbnailImagePath(),viewHolder.albunm_image, optionsImage, animateFirstListener);
    	//是否收费
		if (isCharge.equals("1")) {
			// The badge shows only when the album charges ("1") and this entry is not paid. For
			// example, isCharge "1" with isPay "0" gives VISIBLE, while isCharge "0" gives GONE
			// whatever isPay holds.
			if (mAlbum.getIsPay().equals("1")) {
				viewHolder.pay_img.setVisibility(View.GONE);
			}else{
				viewHolder.pay_img.setVisibility(View.VISIBLE);
			}
		}else{
			// Each branch sets visibility, so a recycled row never keeps the previous entry's
			// badge.
			viewHolder.pay_img.setVisibility(View.GONE);
		}
		//底部赞踩评论
		setBottomControllerLayout(viewHolder.smile_img,viewHolder.smile_no_img,viewHolder.collection_img,viewHolder.smile_img_layout,
				viewHolder.smile_no_img_layout,viewHolder.collection_img_layout,viewHolder.smile_number,viewHolder.smile_no_number,
				viewHolder.like_number, viewHolder.share_img_layout,mAlbum,position,viewHolder.share_number);
		
		// Listeners are attached again on every bind, because a recycled row would otherwise act
		// on the entry it showed before.
		return convertView;
	}
	
	/**
	 * Replaces the four click listeners of the row. Each new listener captures the current entry,
	 * its position and the row's views.
	 */
	private void setBottomControllerLayout(final ImageView smile_img,final ImageView smile_no_img,final ImageView collection_img,
			LinearLayout smile_img_layout, LinearLayout smile_no_img_layout,LinearLayout collection_img_layout,
			final TextView smile_number,final TextView smile_no_number,final TextView like_number,
			LinearLayout share_img_layout,final ShowDMAlbumInfo mAlbum,final int position,final TextView share_number) {
		//赞按钮
		smile_img_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A login check gates the vote and favorite clicks; the share click below has no
				// such check.
				if(SharepreferenceUtil.checkLogin(mContext)){
					// Voting happens only from the "0" state, so a second click on either vote
					// button does nothing. The count string is parsed and incremented, for example
					// "12" becomes "13".
					if (mAlbum.getIsPraise().equals("0")) {
						// The count and icons change at once. The request in getShowInfoPraise passes
						// no handler, so a failed request is never rolled back here.
						mAlbum.setGoodCount((Integer.parseInt(mAlbum.getGoodCount())+1)+"");
						mAlbum.setIsPraise("1");
						getShowInfoPraise(position,"1");
						smile_number.setText(mAlbum.getGoodCount());
						smile_img.setImageResource(R.drawable.smile_pre);
						smile_no_img.setImageResource(R.drawable.smile_no_nor);
					}
				}
			}
		});
		//踩评价
		smile_no_img_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(SharepreferenceUtil.checkLogin(mContext)){
					// Setting "2" here blocks any later good or bad vote on this entry as well.
					if (mAlbum.getIsPraise().equals("0")) {
						mAlbum.setBadCount((Integer.parseInt(mAlbum.getBadCount())+1)+"");
						mAlbum.setIsPraise("2");
						getShowInfoPraise(position,"2");
						smile_no_number.setText(mAlbum.getBadCount());
						smile_img.setImageResource(R.drawable.smile_nor);
						smile_no_img.setImageResource(R.drawable.smile_no_pre);
					}
				}
			}
		});
		//收藏
		collection_img_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(SharepreferenceUtil.checkLogin(mContext)){
					// The token is read on each click, so it reflects the login state at that
					// moment.
					String token=SharepreferenceUtil.getUserAccessToken(mContext);
					// Unlike voting, neither the icon nor the count changes here. Both wait for
					// the reply in the handler.
					if (mAlbum.getIsFavorite().equals("0")) {
						getMemberFavoritesAdd(position,token,"4",collection_img,like_number);
					}else{
						getMemberFavoritesDelete(position,token, mAlbum.getIsFavorite(),collection_img,like_number);
					}
				}
			}
		});
		//分享
		share_img_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes share_number, position and this adapter to ShareUtil, so that success can
				// later update the count for the right entry.
				ShareUtil.getDMShare(mContext, mAlbum.getContent(), mAlbum.getVideoUrl().getThumbnailImagePath(),
						mAlbum.getShowID(), "11", share_number, position,ShowDMPersionAlbumDetailsForVideoListAdapter.this);
			}
		});
	}
	
	/**
	 * 动态添加收藏
	 */
	public void getMemberFavoritesAdd(int position,String token,String sourceType,final ImageView collection_img,final TextView like_number) {
		// The position goes with the request, and the handler reads it back as msg.arg1 to find
		// the entry.
		String showID=albumList.get(position).getShowID();
		// The order matters: the handler casts object[0] to ImageView and object[1] to TextView.
		Object[]object={collection_img,like_number};
		HttpUtilNew.getInstents(mContext).getMemberFavoritesAdd(mContext, token, sourceType, showID, handler, object,position);
	}
	
	/**
	 * 取消收藏
	 */
	public void getMemberFavoritesDelete(int position,String token,String favoriteID,final ImageView collection_img,final TextView like_number) {
		// Same array layout as in the add request, since the handler unpacks both reply types the
		// same way.
		Object[]object={collection_img,like_number};
		HttpUtilNew.getInstents(mContext).getMemberFavoritesDelete(mContext, token, favoriteID, handler, object,position);
	}
	/**
	 * 动态好/坏/赞踩
	 */
	public void getShowInfoPraise(int position,String praiseType) {
		String showID=albumList.get(position).getShowID();
		String token=SharepreferenceUtil.getUserAccessToken(mContext);
		// No handler is passed, so the vote already shown on screen stays as it is, whatever the
		// server answers.
		HttpUtilNew.getInstents(mContext).getShowInfoPraise(mContext, token, showID, praiseType);
	}
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case HttpUtilNew.MEMBER_FAVORITES_ADD:
				Bundle bundle = msg.getData(); 
				if(bundle!=null){
					BaseDataBean bean = (BaseDataBean)bundle.getSerializable("bean");
					// On success, the stored favorite count goes up by one, for example "5"
					// becomes "6". The row is repainted only when its icon is still tagged with
					// the same entry.
					if(bean.success.equals("true")){
						Object[] object=(Object[]) msg.obj;
						ImageView collection_img=(ImageView) object[0];
						TextView like_number=(TextView) object[1];
						albumList.get(msg.arg1).setFavoriteCount(String.valueOf((Integer.parseInt(albumList.get(msg.arg1).getFavoriteCount())+1)));
						// If the row was recycled for another entry, only the model changes here.
						// The next getView for this position shows the new count and icon.
						if (collection_img.getTag() == albumList.get(msg.arg1)) {
							like_number.setText(albumList.get(msg.arg1).getFavoriteCount());
							collection_img.setImageResource(R.drawable.collection_pre);
						}
						// Saves the returned data as isFavorite, so the next click on this entry
						// takes the delete path with that value as its ID.
						albumList.get(msg.arg1).setIsFavorite(bean.getData());
						T.showShort(mContext, "添加喜欢成功");
					}else{
						if(bean!=null){
							T.showShort(mContext, bean.getErrorMessage());
						}
					}
				}
				break;
			case HttpUtilNew.MEMBER_FAVORITES_DELETE:
				Bundle bundle_del = msg.getData(); 
				if(bundle_del!=null){
					BaseBean bean = (BaseBean)bundle_del.getSerializable("bean");
					if(bean.success.equals("true")){
						Object[] object=(Object[]) msg.obj;
						ImageView collection_img=(ImageView) object[0];
						TextView like_number=(TextView) object[1];
						// Decrements the stored count, for example "6" becomes "5", and uses the
						// same reference check on the tag before repainting.
						albumList.get(msg.arg1).setFavoriteCount(String.valueOf((Integer.parseInt(albumList.get(msg.arg1).getFavoriteCount())-1)));
						if (collection_img.getTag() == albumList.get(msg.arg1)) {
							like_number.setText(albumList.get(msg.arg1).getFavoriteCount());
							collection_img.setImageResource(R.drawable.collection_nor);
						}
						// Resets to "0" so that the next click adds the favorite again.
						albumList.get(msg.arg1).setIsFavorite("0");
						T.showShort(mContext, "取消喜欢成功");
					}else{
						if(bean!=null){
							T.showShort(mContext, bean.getErrorMessage());
						}
					}
				}
				break;
			case HttpUtilNew.GIF_FILE:
				// Expects obj to hold a GifImageView followed by a File, and decodes that file
				// into a GifDrawable for the view.
				Object[] object=(Object[]) msg.obj;
				GifImageView gif_img=(GifImageView) object[0];
				File file = (File)object[1];
                GifDrawable gifFromFile = null;
                try {
                    gifFromFile = new GifDrawable(file);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                gif_img.setImageDrawable(gifFromFile);
				break;
			case HttpUtilNew.ERROR:
				// One message covers errors from both the add and the delete requests.
				T.showShort(mContext, "网络异常");
				break;
			}
		};
	};
	
	//列表项控件
	public class ViewHolder{   
		ImageView albunm_image,pay_img;
		LinearLayout smile_img_layout, smile_no_img_layout,collection_img_layout,viewCount_img_layout,share_img_layout;
		ImageView smile_img, smile_no_img,share_img,collection_img,viewCount_img;
		TextView share_number, smile_number, smile_no_number,like_number,viewCount_number,flowersCount_txt;
    }
	
	/**
	 * 设置列表Item高度
	 * @param view
	 */
	public void setItemHeight(ImageView view) {
    	// mContext must be an Activity or this cast throws ClassCastException. Only the height
    	// changes: half of the screen width left after one gridvide_width gap, e.g.
    	// (1080 - 40) / 2 = 520 px.
    	int width = ((Activity) mContext).getWindowManager().getDefaultDisplay().getWidth();
    	ViewGroup.LayoutParams layoutParam = view.getLayoutParams();
		int horizentalSpace = mContext.getResources().getDimensionPixelSize(R.dimen.gridvide_width);
		layoutParam.height = (width-horizentalSpace)/2;
    	view.setLayoutParams(layoutParam);
    }
	
	/**
	 * Static, so it is shared by every instance of this adapter. It grows with each distinct URI
	 * and is not cleared here.
	 */
	static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    
    /**
     * Fades a loaded image in over 500 ms, but only the first time its URI appears. Later displays
     * of the same URI show it at once.
     */
    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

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
	//图片设置
	private DisplayImageOptions optionsImage;

	@Override
	public void success(String id, TextView share_number, int position) {
		// Increments the share count of the entry at this position, for example "7" becomes "8".
		// It writes to the given TextView without the tag check used for favorites.
		albumList.get(position).setShareCount(String.valueOf((Integer.parseInt(albumList.get(position).getShareCount())+1)));
		share_number.setText(albumList.get(position).getShareCount());
	}
}
