/*
 * Lists the comments the user has made, one row per bean. Each row shows a title built from the
 * nickname, the comment text, the commented content, and the first picture when there is one.
 * Tapping a row's delete area opens a confirm dialog. On confirm, the bean is filed under a fresh
 * integer key in pendingDeletes and a delete request carrying that key is sent. The handler finds
 * the bean from msg.arg1 and drops the entry, and on success removes that bean from the list and
 * redraws, so the removed row is the clicked one even if positions have shifted since.
 */
package com.net.tech.kaikaiba.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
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
import com.net.tech.kaikaiba.bean.CommentActivityBean;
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
import java.util.LinkedList;
import java.util.List;

public class MyCommentActivityListAdapter extends BaseAdapter {

	private List<CommentActivityBean> activityBeanList;
	private Context mContext;
	/**
	 * Maps request keys to the bean each in-flight delete targets. An entry stays if the reply
	 * carries no bean or an ERROR message arrives instead.
	 */
	private final SparseArray<CommentActivityBean> pendingDeletes = new SparseArray<CommentActivityBean>();
	/**
	 * Grows by one on each confirmed delete, so requests in flight at the same time get distinct
	 * keys.
	 */
	private int nextDeleteKey;

	public MyCommentActivityListAdapter(Context mContext,
			List<CommentActivityBean> activityBeanList) {
		this.mContext = mContext;
		this.activityBeanList = activityBeanList;
		options = new DisplayImageOptions.Builder()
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
		// A null list gives zero rows.
		return activityBeanList != null ? activityBeanList.size() : 0;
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
	@SuppressLint("ViewHolder")
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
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

		final CommentActivityBean bean = activityBeanList.get(position);

		holder.comment_joke_title_txt.setText("评论了" + bean.getNickname());
		holder.comment_joke_conntent_txt.setText(bean.getCommentContent());
		holder.joke_conntent_txt.setText(bean.getContent());
		// Visibility is reset on every bind because a recycled row may have hidden the image
		// earlier; play_img is always hidden here.
		holder.img_content.setVisibility(View.VISIBLE);
		holder.play_img.setVisibility(View.GONE);
		// Only the first picture's source path is shown; a null or empty picture list hides the
		// image view.
		if (bean.getPictureUrl() != null && !bean.getPictureUrl().isEmpty()) {
			// No loading listener is passed, so these images skip the first-display fade.
			ImageLoader.getInstance().displayImage(
					bean.getPictureUrl().get(0).getSourceFilePath(),
					holder.img_content, options);
		} else {
			holder.img_content.setVisibility(View.GONE);
		}
		// Rebound on every bind so that a recycled delete area deletes the bean it now shows.
		setDeleteClick(holder.joke_delete_layout, bean, position);
		return convertView;
	}

	private void setDeleteClick(RelativeLayout joke_delete_layout,
			final CommentActivityBean bean, final int position) {
		joke_delete_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 确认后删除评论
				DialogUtil.getDelete(mContext, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String token = SharepreferenceUtil
								.getUserAccessToken(mContext);
						// Each confirm takes a new key: confirming twice on the same row sends two
						// requests under keys 0 and 1, both pointing at the same bean.
						int deleteKey = nextDeleteKey++;
						pendingDeletes.put(deleteKey, bean);
						HttpUtilNew.getInstents(mContext)
								.getActivityCommentsDelete(mContext, token,
										bean.getCommentID(), handler, deleteKey);
					}
				});
			}
		});
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// >>>>>>>>>>>>>>>>>>>>>>>>>>>>删除评论成功
			case HttpUtilNew.ACTIVITY_COMMENT_DELETE:
				// The reply's BaseBean is expected directly in msg.obj, while the request key
				// comes back in arg1.
				BaseBean bean = (BaseBean) msg.obj;
				if (bean != null) {
					CommentActivityBean deleted = pendingDeletes.get(msg.arg1);
					// Removed whether the delete succeeded or failed, so the key is never matched
					// again.
					pendingDeletes.remove(msg.arg1);
					if (bean.success.equals("true")) {
						// arg1 is the key of the pending delete request. The list passed to
						// the constructor is edited in place.
						if (deleted != null)
							activityBeanList.remove(deleted);
						// Also redraws when no pending bean matched the key; the list is then
						// unchanged.
						notifyDataSetChanged();
					} else
						T.showShort(mContext, bean.getErrorMessage());
				}
				break;

			// 网络异常
			case HttpUtilNew.ERROR:
				// A network error only shows a toast, and any pending entries stay in
				// pendingDeletes.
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

	public class ViewHolder {
		TextView comment_joke_conntent_txt, comment_joke_title_txt,
				joke_conntent_txt;
		ImageView img_content, play_img;
		LinearLayout img_layout;
		RelativeLayout joke_delete_layout;
	}

}
