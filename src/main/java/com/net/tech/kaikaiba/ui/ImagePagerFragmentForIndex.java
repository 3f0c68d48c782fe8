/*
 * Shows a full-screen, swipeable viewer over a list of FileInfo images passed in the launching
 * Intent, opening at the page given by the "position" extra. The nested ImageAdapter builds one
 * page per entry. Paths ending in "gif" are fetched through HttpUtilNew and played in a
 * GifImageView; all others are loaded by Universal Image Loader into a GestureImageView. A GIF
 * file that is not ready when its page is built arrives later through the adapter's handler, which
 * sizes and fills the view that is sent back with the file. When a non-empty "jokeid" extra is
 * present, a view request for that joke is also sent.
 */
package com.net.tech.kaikaiba.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.bean.FileInfo;
import com.net.tech.kaikaiba.http.HttpUtilNew;
import com.net.tech.kaikaiba.util.PurePicture;
import com.net.tech.kaikaiba.util.SharepreferenceUtil;
import com.net.tech.kaikaiba.util.WindowUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.polites.GestureImageView;

import java.io.File;
import java.io.IOException;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 
 * 大图浏览
 */
public class ImagePagerFragmentForIndex extends BaseActivity {

	public static final int INDEX = 2;  //指定点击的是第几张图片
	
	private ProgressBar progressBar;
	private int index;
	private String jokeID;
	private List<FileInfo> infoList;
	
	private Context mContext;
	  /** Called when the activity is first created. */  
    @Override  
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);  
        mContext = this;
        WindowUtil.setFullScreenNoTitle(mContext);
        setContentView(R.layout.fr_image_pager);  
        ViewPager pager = (ViewPager) findViewById(R.id.pager);  
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // The current item is set only after the adapter is attached, because the pager needs the
        // item count to select it; a missing extra opens the first image.
        index = getIntent().getIntExtra("position", 0);
        infoList = (List<FileInfo>) getIntent().getSerializableExtra("infoList");
        jokeID = getIntent().getStringExtra("jokeid");
        pager.setAdapter(new ImageAdapter(this));
        pager.setCurrentItem(index);
        
        // Null and empty strings both skip the request, so the viewer also works when it is opened
        // without a joke id.
        if(jokeID != null && !jokeID.equals("")){
        	getJokeView(jokeID);
        }
    }  

	private void initWindow() {
    	getWindowManager().getDefaultDisplay();//显示器的对象
        Window window = getWindow();
        window.getAttributes().alpha = 0.5f;//当前窗口的布局参数
	}  
    
	/**
	 * 推荐图片接口
	 * @param jokeID
	 */
	public void getJokeView(String jokeID) {
        String token=SharepreferenceUtil.getUserAccessToken(mContext);
		// The reply is posted to a new plain Handler that handles no message types, so nothing on
		// this screen reacts to it.
		HttpUtilNew.getInstents(mContext).getJokeView(mContext, jokeID,token, new Handler());
	}
	  /** 图片适配器 */  
    private class ImageAdapter extends PagerAdapter {  
  
        private LayoutInflater inflater;  
        private DisplayImageOptions options;  
  
        ImageAdapter(Context context) {  
            inflater = LayoutInflater.from(context);  
  
            // Used by every non-GIF page: an empty or failed URI shows default_icon, the view is
            // cleared before loading, the result is cached on disk, decoded as RGB_565 (2 bytes
            // per pixel instead of 4) with EXIF rotation applied, and faded in over 300 ms.
            options = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(R.drawable.default_icon)
                    .showImageOnFail(R.drawable.default_icon)
                    .resetViewBeforeLoading(true)
                    .cacheOnDisk(true)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .considerExifParams(true)
                    .displayer(new FadeInBitmapDisplayer(300)).build();  
        }  
  
        

		@Override  
        public void destroyItem(ViewGroup container, int position, Object object) {  
            container.removeView((View) object);  
        }  
  
        @Override  
        public int getCount() {  
            // A null list gives zero pages instead of failing.
            return infoList != null ? infoList.size() : 0;  
        }  
  
        /**
         * Inflates a fresh layout for every position. The layout holds both a GIF view and a
         * gesture image view, and only one of them is made visible, depending on the path. The
         * inflated layout is returned as the page key, which isViewFromObject and destroyItem
         * depend on.
         */
        @Override  
        public Object instantiateItem(ViewGroup view, int position) {  
            View imageLayout = inflater.inflate(R.layout.item_pager_image, view, false);  
            assert imageLayout != null;  
            GestureImageView imageView = (GestureImageView) imageLayout.findViewById(R.id.image);  
            GifImageView item_gif_img = (GifImageView) imageLayout.findViewById(R.id.item_gif_img); 
            final ProgressBar spinner = (ProgressBar) imageLayout.findViewById(R.id.loading);  
            FileInfo mFileInfo = infoList.get(position);
            // This is a case-sensitive suffix test, so "a.gif" takes the GIF branch while "a.GIF"
            // or "a.jpg" go to the image loader.
            if (mFileInfo.getSourceFilePath().endsWith("gif")) {
				//说明是gif
            	item_gif_img.setVisibility(View.VISIBLE);
				imageView.setVisibility(View.GONE);
				String path = mFileInfo.getSourceFilePath();
				// The handler and target view are passed so that a file that is not available yet
				// can be delivered later to this same page as a GIF_FILE message.
				File file = HttpUtilNew.getInstents(mContext)
						.getFileByByte(mContext, path, position,
								item_gif_img, handler);
				ViewGroup.LayoutParams layoutParam = item_gif_img.getLayoutParams();
				// When a file comes back at once, the view height is first derived from the file's
				// own width and height, and then the decoded GIF is shown.
				if (file != null) {
					layoutParam.height = getImageViewHight(file.getPath());
					item_gif_img.setLayoutParams(layoutParam);
				    GifDrawable gifFromFile = null;
					try {
						gifFromFile = new GifDrawable( file );
					} catch (IOException e) {
						e.printStackTrace();
					}
					// If decoding threw, gifFromFile is still null here, so the default icon is
					// shown instead.
					if (gifFromFile != null) {
						item_gif_img.setImageDrawable( gifFromFile );
					} else {
						item_gif_img.setImageResource(R.drawable.default_icon);
					}
				}else{
					// This is the activity-wide bar, not the page's spinner; it stays visible
					// until the handler receives GIF_FILE.
					progressBar.setVisibility(View.VISIBLE);
				}
			} else {
            	item_gif_img.setVisibility(View.GONE);
				imageView.setVisibility(View.VISIBLE);
				// The page's own spinner follows the loader's callbacks: it is shown on start and
				// hidden on both failure and completion.
				ImageLoader.getInstance().displayImage(mFileInfo.getSourceFilePath(), imageView, options,
			            new SimpleImageLoadingListener() {
			                @Override
			                public void onLoadingStarted(String imageUri, View view) {
			                    spinner.setVisibility(View.VISIBLE);
			                }

			                @Override
			                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
			                    spinner.setVisibility(View.GONE);
			                }

			                @Override
			                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			                    spinner.setVisibility(View.GONE);
			                }
			            });
			}
        	
        	// Only the still-image view closes the viewer on a tap; the GIF view gets no click
        	// listener.
        	imageView.setOnClickListener(new View.OnClickListener() {
        		
        		@Override
        		public void onClick(View v) {
        			((Activity)mContext).finish();
        		}
        	});
          
            view.addView(imageLayout, 0);  
            return imageLayout;  
        }  
        
        /**
         * Created with the adapter in onCreate, so it runs on the main thread. Each GIF_FILE
         * message carries an Object array of {target GifImageView, File}, so the reply updates
         * whichever page asked for it.
         */
        @SuppressLint("HandlerLeak")
		private Handler handler = new Handler (){
			
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				// 从服务器获取图片成功
				case HttpUtilNew.GIF_FILE:
					// The shared bar is hidden on any GIF arrival, even if other pages are still
					// waiting.
					progressBar.setVisibility(View.GONE);
					Object[] object =  (Object[]) msg.obj;
					GifImageView gif_img = (GifImageView) object[0];
					File file = (File) object[1];
					ViewGroup.LayoutParams layoutParam = gif_img.getLayoutParams();
					// Uses the same sizing and decoding steps as the immediate path in
					// instantiateItem; an IOException during decoding falls back to default_icon.
					layoutParam.height = getImageViewHight(file.getPath());
					gif_img.setLayoutParams(layoutParam);
					 GifDrawable gifFromFile = null;
					try {
						gifFromFile = new GifDrawable( file );
					} catch (IOException e) {
						e.printStackTrace();
					}
					if (gifFromFile != null) {
						gif_img.setImageDrawable( gifFromFile );
					} else {
						gif_img.setImageResource(R.drawable.default_icon);
					}
					break;
				default:
					break;
				}
				
			};
		};
        
        /**
         * 获取需要展示的图片的高度
         * @param filePath 图片文件路径
         * @return
         */
    	public  int getImageViewHight(String filePath){
	    		// Reads the image's pixel height and width from the file, then has PurePicture
	    		// turn them into an on-screen height for this context.
	    		int hight=PurePicture.getImgFileHight(filePath);
	    		  int width=PurePicture.getImgFileWidth(filePath);
	    	int viewHight=PurePicture.getImgViewHight(width, hight,mContext);
	    	return viewHight;
    	}
        @Override  
        public boolean isViewFromObject(View view, Object object) {  
            return view.equals(object);  
        }  
  
        @Override  
        public void restoreState(Parcelable state, ClassLoader loader) {  
        }  

        /**
         * No state is saved and restoreState ignores its input, so after recreation the pager
         * depends only on the Intent extras read in onCreate.
         */
        @Override  
        public Parcelable saveState() {  
            return null;  
        }  
        
    }

}
