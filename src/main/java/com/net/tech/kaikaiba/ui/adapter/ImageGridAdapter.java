/*
 * Shows a grid of pictures from a list of FileInfo, loading each source path through Universal
 * Image Loader, with default_img shown while loading, for an empty path, or on failure. getView
 * reuses cells through ViewHolder tags, shows video_play_img when the path ends in "gif", and
 * sizes each cell's height from the screen width and the number of items.
 * AnimateFirstDisplayListener fades in a bitmap only the first time its URI finishes loading,
 * using a static list shared by every instance. A private path can also fetch GIF files through
 * HttpUtilNew, which posts the result back to the handler for decoding into a GifDrawable.
 */
package com.net.tech.kaikaiba.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.bean.FileInfo;
import com.net.tech.kaikaiba.http.HttpUtilNew;
import com.net.tech.kaikaiba.util.PurePicture;
import com.net.tech.kaikaiba.util.T;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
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

public class ImageGridAdapter extends BaseAdapter {
	/**
	 * Backing list; it must not be null, since getCount and getView call size() and get() on it
	 * directly.
	 */
	private List<FileInfo> pictureUrl;
	private Context mContext;
	/**
	 * Static, so a URI faded in by one ImageGridAdapter shows without a fade in any other
	 * instance.
	 */
	static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());
	
	private DisplayImageOptions optionsImage;
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	
	public ImageGridAdapter(Context mContext, List<FileInfo> pictureUrl) {
		this.mContext = mContext;
		this.pictureUrl = pictureUrl;
		// RGB_565 and IN_SAMPLE_INT reduce decoded bitmap memory; images are cached both in memory
		// and on disk.
		optionsImage = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.default_img)
		.showImageForEmptyUri(R.drawable.default_img)
		.showImageOnFail(R.drawable.default_img)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.build();
	}

	@Override
	public int getCount() {
		return pictureUrl.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the FileInfo, so callers must index pictureUrl
		// themselves.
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_image_grid, null);
			// The layout's content_img must be a GifImageView, or this cast throws
			// ClassCastException.
			viewHolder.content_img = (GifImageView)convertView.findViewById(R.id.content_img);
			viewHolder.video_play_img = (ImageView)convertView.findViewById(R.id.video_play_img);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		FileInfo bean = pictureUrl.get(position);
		// The match is case-sensitive, so a path ending in ".GIF" leaves the overlay hidden.
		if(bean.getSourceFilePath().endsWith("gif")){
			viewHolder.video_play_img.setVisibility(View.VISIBLE);
		}else{
			viewHolder.video_play_img.setVisibility(View.GONE);
		}
    	ImageLoader.getInstance().displayImage(bean.getSourceFilePath(), viewHolder.content_img, optionsImage, animateFirstListener);
    	int width =mContext.getResources().getDisplayMetrics().widthPixels;
    	ViewGroup.LayoutParams layoutParam = viewHolder.content_img.getLayoutParams();
    	// For a 1080 px screen: one item gives 1080/3*2 = 720; two give (1080-36)/2 = 522; three
    	// or more give (1080-36)/3 = 348. Dividing before multiplying truncates, so 1000 px gives
    	// 333*2 = 666 rather than 667.
    	if(pictureUrl.size() ==1){
    		layoutParam.height = width/3*2;
    	}else if(pictureUrl.size() == 2){
    		layoutParam.height = (width - 36)/2;
    	}else{
    		layoutParam.height = (width - 36)/3;
    	}
    	
    	viewHolder.content_img.setLayoutParams(layoutParam);
		return convertView;
	}
	
	public class ViewHolder {
		public GifImageView content_img;
		public ImageView video_play_img;
	}
    /**
     * 替换最新的图片
     * @param content_gif_img
     * @param position
     * @param bean
     */
    private void setGifResource(GifImageView content_gif_img, int position, FileInfo bean) {
    	// A null file from getFileByByte falls back to default_img; otherwise the cell is resized
    	// and the file is decoded as a GIF. Here a single item takes its height from
    	// bean.getHeight(width) instead of the two-thirds rule in getView.
    	String path = bean.getSourceFilePath();
    	File file = HttpUtilNew.getInstents(mContext).getFileByByte(mContext, path,position,content_gif_img,handler);
    	if (file == null) {
    		content_gif_img.setImageResource(R.drawable.default_img);
    	}else{
        	ViewGroup.LayoutParams layoutParam = content_gif_img.getLayoutParams();
        	int width =mContext.getResources().getDisplayMetrics().widthPixels;
        	if(pictureUrl.size() ==1){
        		layoutParam.height = bean.getHeight(width);
        	}else if(pictureUrl.size() == 2){
        		layoutParam.height = (width - 36)/2;
        	}else{
        		layoutParam.height = (width - 36)/3;
        	}
        	content_gif_img.setLayoutParams(layoutParam);
			GifDrawable gifFromFile = null;
			try {
				gifFromFile = new GifDrawable(file);
			} catch (IOException e) {
				e.printStackTrace();
			}
			// If decoding throws, gifFromFile stays null and the view's image is cleared.
			content_gif_img.setImageDrawable(gifFromFile);
		}
	}
	/**
	 * For GIF_FILE, msg.obj must be an Object[] holding the target GifImageView at index 0 and the
	 * downloaded File at index 1.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case HttpUtilNew.GIF_FILE:
				Object[] object = (Object[]) msg.obj;
				GifImageView gif_img = (GifImageView)object[0];
				File file = (File) object[1];
				GifDrawable gifFromFile = null;
				try {
					gifFromFile = new GifDrawable(file);
				} catch (IOException e) {
					e.printStackTrace();
				}
				gif_img.setImageDrawable(gifFromFile);
				break;
			// An ERROR message only shows a short toast; the view keeps whatever image it had.
			case HttpUtilNew.ERROR:
				T.showShort(mContext, "网络异常");
				break;

			default:
				break;
			}
		}
	};
	
    /**
     * Reads the image file's pixel height and width, then lets PurePicture.getImgViewHight turn
     * them into a view height for this context.
     */
    public  int getImageViewHight(String filePath) {
    	int hight = PurePicture.getImgFileHight(filePath);
    	int width = PurePicture.getImgFileWidth(filePath);
    	int viewHight = PurePicture.getImgViewHight(width,hight,mContext);
		return viewHight;
    	
    }
	/* 首次显示图片时渐显 */
	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			// A null bitmap skips the animation; otherwise the 500 ms fade runs once per URI,
			// which is then recorded so later loads appear at once.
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
