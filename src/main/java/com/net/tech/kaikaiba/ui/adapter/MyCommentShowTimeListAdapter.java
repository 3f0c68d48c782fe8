/*
 * Shows the user's comments on show-time posts as a list and lets each comment be deleted on the
 * server. getView fills a recycled row from the bean at its position, shows the first picture of
 * the post and rebinds the row's delete button. A click opens a confirm dialog. On confirm, the
 * bean is parked in pendingDeletes under a fresh number and the request goes out with the handler.
 * The handler's reply removes that bean from the list and redraws. The list is held by reference,
 * so these removals also change the caller's list.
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
import com.net.tech.kaikaiba.bean.CommentShowTimeBean;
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
import java.util.List;
import java.util.Map;

/**
 * 我的晒一晒适配器
 */
public class MyCommentShowTimeListAdapter extends BaseAdapter{

	private Context mContext;
	private List<CommentShowTimeBean> showtimeBeanList;
	// Beans awaiting a delete reply, keyed by the number sent with the request.
	private Map<Integer, CommentShowTimeBean> pendingDeletes = new HashMap<Integer, CommentShowTimeBean>();
	/**
	 * Source of request numbers: it starts at 0 and grows by one per confirmed delete, so each
	 * request sent by this adapter gets its own key.
	 */
	private int nextDeleteKey;
	private ImageLoadingListener animateFirstListener = new MyCommentShowTimeListAdapter.AnimateFirstDisplayListener();
	private DisplayImageOptions optionsIcon;
	private DisplayImageOptions optionsImage;
	
	/**
	 * Keeps the given list by reference and builds two image option sets that differ only in the
	 * placeholder drawable; getView uses optionsImage.
	 */
	public MyCommentShowTimeListAdapter(Context mContext,
			List<CommentShowTimeBean> showtimeBeanList) {
		super();
		this.mContext = mContext;
		this.showtimeBeanList = showtimeBeanList;
		optionsIcon = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.icon_default_img) // 设置图片下载期间显示的图片
				.showImageForEmptyUri(R.drawable.icon_default_img) // 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.icon_default_img) // 设置图片加载或解码过程中发生错误显示的图片
				.bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT)// 设置图片的缩放类型
				.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
				.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
				.considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
				.build(); // 创建配置过得DisplayImageOption对象   
		
		optionsImage = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_img) // 设置图片下载期间显示的图片
				.showImageForEmptyUri(R.drawable.default_img) // 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.default_img) // 设置图片加载或解码过程中发生错误显示的图片
				.bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT)// 设置图片的缩放类型
				.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
				.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
				.considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
				.build(); // 创建配置过得DisplayImageOption对象
		JokePraiseDao.init(mContext);
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the adapter can be built before any data has
		// arrived.
		return showtimeBeanList != null ? showtimeBeanList.size() : 0;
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
		ViewHolder holder = null;
		// A row is inflated and its views looked up only when nothing is recycled; the holder then
		// rides on the view's tag so later binds skip findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_comment_joke_list, null);
			holder.comment_joke_title_txt = (TextView) convertView.findViewById(R.id.comment_joke_title_txt);
			holder.comment_joke_conntent_txt = (TextView) convertView.findViewById(R.id.comment_joke_conntent_txt);
			holder.joke_conntent_txt = (TextView) convertView.findViewById(R.id.joke_conntent_txt);
			holder.img_content = (ImageView) convertView.findViewById(R.id.img_content);
			holder.play_img = (ImageView) convertView.findViewById(R.id.play_img);
			holder.img_layout = (LinearLayout) convertView.findViewById(R.id.img_layout);
			holder.joke_delete_layout = (RelativeLayout) convertView.findViewById(R.id.joke_delete_layout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A recycled row may still show an earlier bean, so every view touched below is set on
		// each bind; for example, the picture is forced visible and the play icon hidden.
		final CommentShowTimeBean bean = showtimeBeanList.get(position);
		holder.comment_joke_title_txt.setText("评论了" + bean.getNickname());
		holder.comment_joke_conntent_txt.setText(bean.getCommentContent());
		holder.joke_conntent_txt.setText(bean.getContent());
		// 图片展示
		holder.img_content.setVisibility(View.VISIBLE);
		holder.play_img.setVisibility(View.GONE);
		// Assumes each post has at least one picture: only the first entry's source path is
		// loaded, with the default_img placeholder while loading or on failure.
		ImageLoader.getInstance().displayImage(bean.getPictureUrl().get(0).getSourceFilePath(), holder.img_content, optionsImage);
		
		// Rebinding on every call replaces the listener left from the row's earlier use, so the
		// button always deletes the bean now shown.
		setDeleteClick(holder.joke_delete_layout, bean, position);
		
		
		return convertView;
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
	
	
	public class ViewHolder{
		TextView  comment_joke_title_txt; // 标题 
		TextView  comment_joke_conntent_txt;// 评论内容
		TextView  joke_conntent_txt; // 内容
		ImageView img_content ; // 图片
		ImageView play_img; // 视频播放图标
		LinearLayout img_layout; // 图片的容器布局
		RelativeLayout joke_delete_layout; // 删除按钮
	}
	
	/**
	 * 删除
	 */
	private void setDeleteClick(RelativeLayout joke_delete_layout, final CommentShowTimeBean bean, final int position) {
		// Nothing is sent until the user confirms in the dialog. A request number goes with the
		// request so the reply can name the comment to drop.
		joke_delete_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogUtil.getDelete(mContext, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String token = SharepreferenceUtil.getUserAccessToken(mContext); 
						// For example, the first confirm gets key 0 and the second gets key 1, so
						// two deletes can be in flight at once and each reply finds its own bean.
						int key = nextDeleteKey++;
						// The bean is stored rather than its position, because the reply may
						// arrive after other rows were removed and positions have shifted.
						pendingDeletes.put(key, bean);
						// The comment's ID names it on the server, while the handler and key are
						// handed over so the reply can come back to this adapter.
						HttpUtilNew.getInstents(mContext).getShowTimeCommentDelete(
								mContext, 
								token, 
								bean.getCommentID(), 
								handler, 
								key);
					}
				});
			}
		});
	}
		
		
		/**
		 * 回调的判断提示
		 */
		@SuppressLint("HandlerLeak")
		private Handler handler = new Handler(){
			// Built with no Looper argument in a field initialiser, so it runs on the thread that
			// created the adapter, which is where the list change and notifyDataSetChanged happen.
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				// 评论删除的回调
				case HttpUtilNew.SHOWTIME_COMMENT_DELETE:
					// Reply to the delete request: obj holds the result bean and arg1 holds the
					// request number sent with the request.
					BaseBean bean = (BaseBean) msg.obj;
					// The entry is taken out whether or not the server agreed, so a refused delete
					// leaves no key behind.
					CommentShowTimeBean deleted = pendingDeletes.remove(msg.arg1);
					// Only a success value of exactly "true" counts; any other value shows the
					// server's error message when a bean came back.
					if (bean != null && bean.success.equals("true")) {
						if (deleted != null) {
							// List.remove(Object) drops the first element equal to the bean; if no
							// entry was found the list is left as is, but the view is still
							// redrawn.
							showtimeBeanList.remove(deleted);
						}
						notifyDataSetChanged();
					}else{
						if (bean != null) {
							T.showShort(mContext, bean.getErrorMessage());
						}
					}
					break;
				// A network failure only shows a toast; the list is not touched.
				case HttpUtilNew.ERROR:
					T.showShort(mContext, "网络异常");
					break;
				}
			};
		};
		
}
