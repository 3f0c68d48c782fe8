/*
 * Lists the user's own comments on show items, using the same row layout and ViewHolder reuse as
 * the joke comment list. The type codes differ: "0" is image, "1" is audio and "2" is video. Each
 * item carries a single URL object per media kind rather than a list. Delete works the same way: a
 * confirmed delete stores the item in a HashMap under a new key and sends getShowCommentsDelete
 * with that key and the handler. The handler's case 163 takes the item back out by msg.arg1 and
 * removes it from the shared list when the reply reports success.
 */
package com.net.tech.kaikaiba.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.bean.BaseBean;
import com.net.tech.kaikaiba.bean.CommentShowDMMyBean;
import com.net.tech.kaikaiba.db.JokePraiseDao;
import com.net.tech.kaikaiba.http.HttpUtilNew;
import com.net.tech.kaikaiba.util.DialogUtil;
import com.net.tech.kaikaiba.util.SharepreferenceUtil;
import com.net.tech.kaikaiba.util.T;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.List;

/**
 * 个人中心我的秀场弹幕评论ListAdapter
 * 
 */
public class MyCommentShowDMListAdapter extends BaseAdapter {
	/**
	 * Held by reference, so a successful delete also shrinks the caller's list.
	 */
	private List<CommentShowDMMyBean> showDMBeanList;
	private Context mContext;
	/**
	 * 图片加载参数
	 */
	private DisplayImageOptions optionsIcon;
	/**
	 * Used for every thumbnail below. It shows default_img while loading, for an empty URI and on
	 * failure.
	 */
	private DisplayImageOptions optionsImage;
	
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

	/**
	 * Maps each request key to the item awaiting its delete reply. An entry is removed when its
	 * reply is handled.
	 */
	private final Map<Integer, CommentShowDMMyBean> pendingDeletes = new HashMap<Integer, CommentShowDMMyBean>();
	/**
	 * Defaults to 0 and goes up by one for each confirmed delete, so the first request uses key 0.
	 */
	private int nextDeleteKey;

	public class ViewHolder {
		TextView comment_joke_title_txt;
		TextView comment_joke_conntent_txt;
		TextView joke_conntent_txt;
		ImageView img_content;
		ImageView play_img;
		LinearLayout img_layout;
		RelativeLayout joke_delete_layout;
	}

	public MyCommentShowDMListAdapter(Context mContext,
			List<CommentShowDMMyBean> showDMBeanList) {
		super();
		this.mContext = mContext;
		this.showDMBeanList = showDMBeanList;
		// Same decode and cache settings as optionsImage, but with icon_default_img as the
		// placeholder for loading, empty URI and failure.
		optionsIcon = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.icon_default_img)
				.showImageForEmptyUri(R.drawable.icon_default_img)
				.showImageOnFail(R.drawable.icon_default_img)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.build();
		optionsImage = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_img)
				.showImageForEmptyUri(R.drawable.default_img)
				.showImageOnFail(R.drawable.default_img)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.build();
		JokePraiseDao.init(mContext);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are shown.
		return showDMBeanList != null ? showDMBeanList.size() : 0;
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
		// The layout is inflated and its child views cached in the holder only when there is no
		// recycled row to reuse.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_comment_joke_list, null);
			holder.comment_joke_title_txt = (TextView) convertView
					.findViewById(R.id.comment_joke_title_txt);
			holder.comment_joke_conntent_txt = (TextView) convertView
					.findViewById(R.id.comment_joke_conntent_txt);
			holder.joke_conntent_txt = (TextView) convertView
					.findViewById(R.id.joke_conntent_txt);
			holder.img_content = (ImageView) convertView
					.findViewById(R.id.img_content);
			holder.play_img = (ImageView) convertView
					.findViewById(R.id.play_img);
			holder.img_layout = (LinearLayout) convertView
					.findViewById(R.id.img_layout);
			holder.joke_delete_layout = (RelativeLayout) convertView
					.findViewById(R.id.joke_delete_layout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// position lies between 0 and getCount()-1, so the list is non-null whenever rows are
		// requested.
		CommentShowDMMyBean bean = showDMBeanList.get(position);
		holder.comment_joke_title_txt.setText("评论了" + bean.getNickname());
		holder.comment_joke_conntent_txt.setText(bean.getCommentContent());

		// 复用的行可能之前隐藏过图片区域
		holder.img_layout.setVisibility(View.VISIBLE);
		// Any type other than "0", "1" or "2" collapses the image area. getType must not be null,
		// and the image and video branches read their URL object without a null check.
		if (bean.getType().equals("0")) {// 图
			holder.img_content.setVisibility(View.VISIBLE);
			holder.play_img.setVisibility(View.GONE);
			// The item holds a single picture object, so its source file path is used directly.
			ImageLoader.getInstance().displayImage(bean.getPictureUrl().getSourceFilePath(), holder.img_content,optionsImage);
		} else if (bean.getType().equals("2")) {// 视频
			holder.img_content.setVisibility(View.VISIBLE);
			holder.play_img.setVisibility(View.VISIBLE);
			holder.play_img.setImageResource(R.drawable.video_play_img);
			// Video rows show the video thumbnail under the video play icon.
			ImageLoader.getInstance().displayImage(bean.getVideoUrl().getThumbnailImagePath(), holder.img_content,optionsImage);
		} else if (bean.getType().equals("1")) {// 音频
			holder.img_content.setVisibility(View.VISIBLE);
			holder.play_img.setVisibility(View.VISIBLE);
			// Audio rows fall back from the sound thumbnail to the video thumbnail, then to a null
			// URI, for which the loader shows default_img.
			if (bean.getSoundUrl() != null) {
					ImageLoader.getInstance().displayImage(bean.getSoundUrl().getThumbnailImagePath(), holder.img_content,optionsImage);
			} else if (bean.getVideoUrl() != null) { 
					ImageLoader.getInstance().displayImage(bean.getVideoUrl().getThumbnailImagePath(), holder.img_content,optionsImage);
			} else {
					ImageLoader.getInstance().displayImage(null, holder.img_content,optionsImage);
			}
			// Each branch sets its own icon because recycled rows keep the last icon set on them.
			holder.play_img.setImageResource(R.drawable.voice_playing_nor);
		} else {
			holder.img_content.setVisibility(View.GONE);
			holder.play_img.setVisibility(View.GONE);
			holder.img_layout.setVisibility(View.GONE);
			
		}
		// The listener is rebound on every call, so a recycled row always targets the item it
		// currently shows.
		setDeleteClick(holder.joke_delete_layout, bean, position);
		return convertView;
	}

	/**
	 * The item reference, not the position, decides what is removed, so list shifts during a
	 * pending request do not change the target.
	 */
	private void setDeleteClick(RelativeLayout joke_delete_layout, final CommentShowDMMyBean bean ,final int position) {
		joke_delete_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The key is stored and the request sent only inside the listener handed to
				// DialogUtil.getDelete.
				DialogUtil.getDelete(mContext, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String token = SharepreferenceUtil
								.getUserAccessToken(mContext);
						// The reply arrives through handler, whose case 163 uses msg.arg1 as the
						// key of the pending item to remove.
						int key = nextDeleteKey++;
						// The item is registered before sending, so the reply's key is already
						// mapped when the handler runs.
						pendingDeletes.put(key, bean);
						HttpUtilNew.getInstents(mContext).getShowCommentsDelete(mContext, token, bean.getCommentID(),
								handler,key);	
					}
				});
			
			}
		});
	}

	/**
	 * 图片加载第一次显示监听器
	 * 
	 */
	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		/**
		 * Static and never cleared: each URI is faded in at most once across all instances of this
		 * adapter while the process lives.
		 */
		static final List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				// Example: the first completed load of a URI fades in over 500 ms and is recorded,
				// and a repeat load of the same URI shows at once.
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}

//	----------------------------------------------------消息队列----------------------------------------------------
	@SuppressLint("HandlerLeak") 
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 163:
				BaseBean bean = (BaseBean) msg.obj;
				// HashMap.remove returns and clears the entry in one step. deleted is null for a
				// key that is not mapped.
				CommentShowDMMyBean deleted = pendingDeletes.remove(msg.arg1);
				// success is a string compared with "true" and must not be null. A null reply
				// changes nothing and shows no message.
				if(bean!=null&&bean.success.equals("true")){
					if (deleted != null) {
						// A null deleted removes nothing, but the rows are still redrawn below.
						showDMBeanList.remove(deleted);
					}
					 notifyDataSetChanged(); 
				}else if(bean!=null){
					T.showShort(mContext, bean.getErrorMessage());
				}
				break;
			// Shows a generic network-error toast and leaves the list as it is.
			case HttpUtilNew.ERROR:
				T.showShort(mContext, "网络异常"); 
				
				break;
			}
		}
	};
}
