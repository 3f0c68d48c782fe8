/*
 * Displays a member's voice album as a swipeable pager with one page per clip, plus a shared bar
 * of praise, dislike, favorite, comment, share, flower and follow controls for the page in view.
 * onCreate reads the album ID, member ID and row bean from the Intent, binds the views, then sends
 * the album-list and follow-info requests, whose replies arrive in mHandler. The list reply stores
 * the static list and builds the pager. Page changes and bar taps then read and change
 * forNowShowDMAlbumInfo, either at once or when a reply reaches handler. All pages share one
 * MediaPlayer, the playState flag and the time_txt label, and updateThread ticks the playing
 * page's clock until a pause, completion or onDestroy.
 */
package com.net.tech.kaikaiba.ui;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.bean.BaseBean;
import com.net.tech.kaikaiba.bean.BaseDataBean;
import com.net.tech.kaikaiba.bean.MemberFavoritesCount;
import com.net.tech.kaikaiba.bean.ShowDMAlbumInfoListBean;
import com.net.tech.kaikaiba.bean.ShowDMIndexListBean;
import com.net.tech.kaikaiba.callbackinterface.ShareSuccessCallBack;
import com.net.tech.kaikaiba.http.HttpUtilNew;
import com.net.tech.kaikaiba.ui.share.ShareUtil;
import com.net.tech.kaikaiba.util.DialogUtil;
import com.net.tech.kaikaiba.util.SharepreferenceUtil;
import com.net.tech.kaikaiba.util.T;
import com.net.tech.kaikaiba.voice.AudioRecorder;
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

/**
 * Serves as the click listener for the title and bar views and as the share callback, so a
 * successful share can raise the count of the page that was shared.
 */
public class ShowDMVoiceDetails extends BaseActivity implements View.OnClickListener, ShareSuccessCallBack {

	// 关注
	private ImageView focus_img;
	private TextView focus_count_txt;
	/**
	 * Follow state of the album's member, taken from the MEMBER_FAVORITES_INFO reply. The follow
	 * click listener captures this same object, so handler's updates to it decide whether the next
	 * tap adds or deletes.
	 */
	private MemberFavoritesCount.FavoritesCount mFavoritesCount;
	
	/**
	 * Thumbnail options for pager pages. They are assigned in the ImageAdapter constructor, so
	 * they stay null until refreshData builds the adapter.
	 */
	private DisplayImageOptions options_img;
	private TextView content_txt;
	
	private ImageView member_icon_img;
	private LinearLayout details_layout;
	
	private LinearLayout smile_img_layout;
	private ImageView smile_img;
	private TextView smile_number;
	private LinearLayout smile_no_img_layout;
	private ImageView smile_no_img;
	private TextView smile_no_number;
	private LinearLayout collection_img_layout;
	private ImageView collection_img;
	private TextView like_number;
	private LinearLayout comment_layout;
	private ImageView comment_img;
	private TextView comment_number;
	private LinearLayout share_img_img_layout;
	private ImageView share_img;
	private TextView share_number;
	
	private RelativeLayout rose_layout;
	private RelativeLayout focus_layout;
	private ImageView rose_img;
	private TextView flowersCount_txt;
	private TextView viewCount_number;
	private Button present_img;

	// 播放中每200毫秒刷新一次时间显示
	Runnable updateThread=new Runnable(){
		public void run(){
			if(mediaPlayer!=null&&mediaPlayer.isPlaying()){
				time_txt.setText(getShowTime(recodeTime)+"/"+getShowTime((mediaPlayer.getCurrentPosition()*recodeTime)/mediaPlayer.getDuration()));
				System.out.println("mediaPlayer.getCurrentPosition():"+(int)((mediaPlayer.getCurrentPosition()*recodeTime)/mediaPlayer.getDuration()));
				handler.postDelayed(updateThread, 200);
			}
		}
	};
	/**
	 * Member ID from the Intent. It drives the follow info and follow add/delete requests, the
	 * album and home pages, and the gift page.
	 */
	private String smileID;
	/**
	 * Row bean from the Intent. Its small photo fills the member icon and its album name goes to
	 * the comment page, so it must be present when initView runs.
	 */
	private ShowDMIndexListBean.ShowDMIndex.ShowDMSingle bean;
	
	public final int INDEX = 2;
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

    /**
     * Clips from the latest list reply. The field is static, so the adapter, the page listener,
     * the comment tap and the share callback all read the same list, and every pager position
     * indexes it directly.
     */
    private static List<ShowDMAlbumInfoListBean.ShowDMAlbumInfoList.ShowDMAlbumInfo> list;
    private String albumID;
    private AudioRecorder mr;
    /**
     * Set true in onPrepared and false on completion. While it is true, a tap on any page's button
     * pauses or resumes the current player instead of loading that page's clip.
     */
    private boolean playState = false;// 播放状态
    private MediaPlayer mediaPlayer;// 播放语音
    /**
     * Duration in seconds of the clip last started, parsed from its string. It supplies the total
     * in the clock and the factor that turns player position into elapsed seconds.
     */
    private static float recodeTime = 0.0f;// 录音时长
    public TextView title;
    private static VideoView choiceVideoview;
    private static ImageView choice_img_start;
    /**
     * Index of the page in view. It is handed to the share dialog so that success() updates that
     * entry.
     */
    private int forNowChoice;
    private static String [] IMAGE_URLS ;
    /**
     * URIs that have already faded in once. They are kept across instances in a synchronized list
     * because the image loader's callback checks and adds to it.
     */
    static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());


    private DisplayImageOptions options;
    private Context mContext;
    private Dialog mDialog;
    private ViewPager pager;
    /**
     * Clip whose counts the bar shows. Every bar tap reads or changes it, and it stays null until
     * the first non-empty list reply.
     */
    private ShowDMAlbumInfoListBean.ShowDMAlbumInfoList.ShowDMAlbumInfo forNowShowDMAlbumInfo;

    /**
     * Clock label of the page that owns the player. It is reassigned whenever a clip is loaded, so
     * updateThread and the completion listener write to that page.
     */
    private TextView time_txt;
    @Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		mContext = this;
		setContentView(R.layout.activity_show_dm_photo_details);
        pager = (ViewPager) findViewById(R.id.pager);

        // Without an albumID, initData sends no request and the pager stays empty.
        albumID = getIntent().getStringExtra("albumID");
        smileID = getIntent().getStringExtra("smileID");
        bean = (ShowDMIndexListBean.ShowDMIndex.ShowDMSingle) getIntent().getSerializableExtra("bean");

        // Member icon options: the default icon for an empty or failed URI, disk caching, exact
        // scaling and a 300 ms fade-in.
        options  = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.default_icon)
                .showImageOnFail(R.drawable.default_icon)
                .resetViewBeforeLoading(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(300))
                .build();

		// Views are bound before any request is sent, because the replies write into them.
		initView();
		initData();
	}
	
	@SuppressWarnings("resource")
	@SuppressLint("ResourceAsColor")
	private void initView() {
		// Replaces the stock action bar title with a custom layout holding the page counter, back
		// button and library link.
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		ActionBar.LayoutParams lp = new ActionBar.LayoutParams(
				ActionBar.LayoutParams.MATCH_PARENT,
				ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View titleView = inflater.inflate(R.layout.layout_actionbar_photo_details,
				null);
		title = (TextView) titleView.findViewById(R.id.title);
        backImg = (LinearLayout) titleView.findViewById(R.id.title_back_but_layout);
        title_back_but = (ImageView) titleView.findViewById(R.id.title_back_but);
        action_bar_title_bg = (FrameLayout) titleView.findViewById(R.id.action_bar_title_bg);
        done_but = (Button) titleView.findViewById(R.id.done_but);
        regist_txt = (TextView) titleView.findViewById(R.id.regist_txt);
        release_activity_but = (Button) titleView.findViewById(R.id.release_activity_but);
        no_bg_txt = (TextView) titleView.findViewById(R.id.no_bg_txt);



        actionBar.setCustomView(titleView, lp);
		actionBar.setDisplayShowHomeEnabled(true);
		actionBar.setDisplayShowTitleEnabled(true);
		// setDisplayOptions replaces the whole option set with DISPLAY_SHOW_CUSTOM, so the home
		// and title flags set just above do not remain in effect.
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setDisplayShowCustomEnabled(true);

        // The plain text view becomes the link to the member's album list.
        no_bg_txt.setVisibility(View.VISIBLE);
        no_bg_txt.setOnClickListener(this);
        no_bg_txt.setText("查看影音库");

        backImg.setOnClickListener(this);

        details_layout = (LinearLayout) findViewById(R.id.details_layout);
        details_layout.setOnClickListener(this);

		content_txt = (TextView) findViewById(R.id.content_txt);
		member_icon_img = (ImageView) findViewById(R.id.member_icon_img);
		
		smile_img_layout = (LinearLayout) findViewById(R.id.smile_img_layout);
        smile_img = (ImageView) findViewById(R.id.smile_img);
        smile_number = (TextView) findViewById(R.id.smile_number);
        smile_no_img_layout = (LinearLayout) findViewById(R.id.smile_no_img_layout);
        smile_no_img = (ImageView) findViewById(R.id.smile_no_img);
        smile_no_number = (TextView) findViewById(R.id.smile_no_number);
        collection_img_layout = (LinearLayout) findViewById(R.id.collection_img_layout);
        collection_img = (ImageView) findViewById(R.id.collection_img);
        like_number = (TextView) findViewById(R.id.like_number);
        comment_layout = (LinearLayout) findViewById(R.id.comment_layout);
        comment_img = (ImageView) findViewById(R.id.comment_img);
        comment_number = (TextView) findViewById(R.id.comment_number);
        share_img_img_layout = (LinearLayout) findViewById(R.id.share_img_img_layout);
        share_img = (ImageView) findViewById(R.id.share_img);
        share_number = (TextView) findViewById(R.id.share_number);

        //点亮
        rose_layout = (RelativeLayout) findViewById(R.id.rose_layout);
        focus_layout = (RelativeLayout) findViewById(R.id.focus_layout);
        rose_img = (ImageView) findViewById(R.id.rose_img);
        flowersCount_txt = (TextView) findViewById(R.id.flowersCount_txt);
        present_img = (Button) findViewById(R.id.present_img);
        present_img.setOnClickListener(this);
        rose_layout.setOnClickListener(this);
        focus_layout.setOnClickListener(this);

        focus_img = (ImageView) findViewById(R.id.focus_img);
        focus_count_txt = (TextView) findViewById(R.id.focus_count_txt);

        viewCount_number = (TextView) findViewById(R.id.viewCount_number);

        smile_img_layout.setOnClickListener(this);
        smile_no_img_layout.setOnClickListener(this);
        collection_img_layout.setOnClickListener(this);
        comment_layout.setOnClickListener(this);
        share_img_img_layout.setOnClickListener(this);


		// The member icon loads from the Intent bean. animateFirstListener fades it in only the
		// first time its URI is shown.
		ImageLoader.getInstance().displayImage(bean.getSmallPhotoUrl(), member_icon_img, options, animateFirstListener);
	}
	
	private void initData() {
		// Both requests share one waiting dialog, and mHandler dismisses it on whichever reply
		// arrives first.
		if (null != albumID && !albumID.equals("")) {
            mDialog = DialogUtil.getWatting(mContext, "数据请求中，请稍候");
            // The first page of the list is requested.
            requestAlbumIDList("1");
            requestMemberFavorites(smileID);
		}
	}
	
	/**
	 * The page number travels as a string. The reply reaches mHandler as SHOW_DM_INFO_LIST.
	 */
	private void requestAlbumIDList(String page) {
        String accessToken = SharepreferenceUtil.getUserAccessToken(mContext);
        HttpUtilNew.getInstents(mContext).getShowDMInfoList(mContext, accessToken, albumID, page, mHandler);
    }

	// 请求关注信息
	private void requestMemberFavorites(String smileID) {
        String accessToken = SharepreferenceUtil.getUserAccessToken(mContext);
        // Source type "0" asks for the follow state of the member smileID. The reply arrives as
        // MEMBER_FAVORITES_INFO.
        HttpUtilNew.getInstents(mContext).getMemberFavoritesInfo(mContext, accessToken,  "0", smileID, mHandler);
    }
	
	/**
	 * 设置窗体半透明
	 */
	private void initWindow() {
		@SuppressWarnings("deprecation")
		WindowManager.LayoutParams params;
		@SuppressWarnings("deprecation")
		Display display = getWindowManager().getDefaultDisplay();
		Window window = getWindow();
		params = window.getAttributes();
		params.alpha = 0.5f;
	}
	/**
	 * Formats seconds as m:ss by truncation. For example, 75.9 gives minute 1 and second (int)15.9
	 * = 15, so "1:15", and 65 gives "1:05" through the zero pad. Minutes have no cap, so 3600
	 * gives "60:00".
	 */
	protected String getShowTime(float recodeTime2) {
		int min=(int) (recodeTime2/60);
		int sec=(int) (recodeTime2%60);
		if(sec<10){
			return min+":0"+sec;
		}else{
			return min+":"+sec;
		}
		
	}

	/**
	 * An isFavorite of "0" means the member is not followed. Any other value is the favorite ID
	 * that a later delete sends. The tap listener is rebound with the fresh bean each time follow
	 * info arrives.
	 */
	private void refreshFocus(MemberFavoritesCount.FavoritesCount bean) {
		mFavoritesCount = bean;
		if(bean.getIsFavorite().equals("0")){
			focus_img.setImageResource(R.drawable.focus_nor_new_dm);
		}else{			
			focus_img.setImageResource(R.drawable.focus_press_dm);
		}
		focus_count_txt.setText(bean.getMemberFavoritesCount());
		setFocusController(mFavoritesCount, focus_img, focus_count_txt);
	}

    /**
     * Runs after a list reply with a non-null list. A new adapter rebuilds every page, and the
     * counter, forNowChoice and the bar all reset to the first clip.
     */
    protected void refreshData(final List<ShowDMAlbumInfoListBean.ShowDMAlbumInfoList.ShowDMAlbumInfo> list) {
        pager.setAdapter(new ImageAdapter(ShowDMVoiceDetails.this));
        pager.setCurrentItem(0);
        forNowChoice = 0;
        title.setText("1" + "/" + list.size());

        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
                // Positions are zero-based, so page 0 shows as 1/n.
                title.setText(arg0 + 1 + "/" + list.size());
                updateImageData(list.get(arg0));
                forNowChoice = arg0;
                // Leaving a page pauses a recorded video view if it is playing and shows its start
                // icon again. This does not touch the voice player.
                if (choiceVideoview!=null && choiceVideoview.isPlaying()) {
                    choiceVideoview.pause();
                    choice_img_start.setVisibility(View.VISIBLE);
                }
            }

        });

        // With an empty list the bar keeps its old values and forNowShowDMAlbumInfo stays null.
        if (!list.isEmpty()) {
            updateImageData(list.get(0));
        }
    }

    /**
     * An isPraise of "1" marks a praise, "2" a dislike and anything else neither. The two icons
     * are always set as a pair, so at most one is highlighted. Counts are shown as the server's
     * strings.
     */
    private void updateImageData(ShowDMAlbumInfoListBean.ShowDMAlbumInfoList.ShowDMAlbumInfo showDMAlbumInfo) {
        if (showDMAlbumInfo != null) {
            forNowShowDMAlbumInfo = showDMAlbumInfo;
            if (showDMAlbumInfo.getIsPraise().equals("1")) {
                smile_img.setImageResource(R.drawable.smile_pre);
                smile_no_img.setImageResource(R.drawable.smile_no_nor);
            } else if (showDMAlbumInfo.getIsPraise().equals("2")) {
                smile_img.setImageResource(R.drawable.smile_nor);
                smile_no_img.setImageResource(R.drawable.smile_no_pre);
            } else {
                smile_img.setImageResource(R.drawable.smile_nor);
                smile_no_img.setImageResource(R.drawable.smile_no_nor);
            }

            if (showDMAlbumInfo.getIsFavorite().equals("0")) {
                collection_img.setImageResource(R.drawable.collection_nor);
            } else {
                collection_img.setImageResource(R.drawable.collection_pre);
            }

            smile_number.setText(showDMAlbumInfo.getGoodCount());
            smile_no_number.setText(showDMAlbumInfo.getBadCount());
            comment_number.setText(showDMAlbumInfo.getCommentsCount());
            share_number.setText(showDMAlbumInfo.getShareCount());
            like_number.setText(showDMAlbumInfo.getFavoriteCount());

            // 内容
            content_txt.setText(showDMAlbumInfo.getContent());

            //点亮
            flowersCount_txt.setText(showDMAlbumInfo.getFlowersCount());
            viewCount_number.setText(showDMAlbumInfo.getViewCount());
            // A sendFlowers of "0" means this user has not sent a flower to the clip.
            if (showDMAlbumInfo.getSendFlowers().equals("0")) {
                rose_img.setImageResource(R.drawable.rose_nor);
            } else {
                rose_img.setImageResource(R.drawable.rose_press);
            }
        }
    }

    @Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_but_layout:
			finish();
			break;
		case R.id.no_bg_txt:
            // With a missing or empty smileID the tap does nothing.
            if (null != smileID && !smileID.equals("")) {
                Intent PersionAlbum = new Intent(mContext, ShowDMPersionAlbum.class);
                PersionAlbum.putExtra("smileID", smileID);
                PersionAlbum.putExtra("from", "videoDetail");
                mContext.startActivity(PersionAlbum);
            }
			break;
        case R.id.details_layout:
            Intent persionHome = new Intent(mContext, PersionActivityNew.class);
            persionHome.putExtra("smileid", smileID);
            mContext.startActivity(persionHome);
            break;
        case R.id.smile_no_img_layout:
            // Only a clip with isPraise "0" can take a vote. The count, the flag and the icons
            // change at once, for example badCount "4" becomes "5" and isPraise becomes "2". The
            // request carries no handler, so no reply confirms or reverses the change.
            if(SharepreferenceUtil.checkLogin(mContext)) {
                if (forNowShowDMAlbumInfo.getIsPraise().equals("0")) {
                    forNowShowDMAlbumInfo.setBadCount((Integer.parseInt(forNowShowDMAlbumInfo.getBadCount())+1)+"");
                    forNowShowDMAlbumInfo.setIsPraise("2");
                    getJokePraise("2");
                    smile_no_number.setText(forNowShowDMAlbumInfo.getBadCount());
                    smile_img.setImageResource(R.drawable.smile_nor);
                    smile_no_img.setImageResource(R.drawable.smile_no_pre);
                }
            }
            break;
        case R.id.collection_img_layout:
            // An isFavorite of "0" sends an add under source type "4". Any other value is treated
            // as the favorite ID to delete. The icon changes only when handler gets a success
            // reply.
            if(SharepreferenceUtil.checkLogin(mContext)) {
                String accessToken = SharepreferenceUtil.getUserAccessToken(mContext);
                if (forNowShowDMAlbumInfo.getIsFavorite().equals("0")) {
                    getMemberFavoritesAdd(accessToken, "4");
                } else {
                    getMemberFavoritesDelete(accessToken, forNowShowDMAlbumInfo.getIsFavorite());
                }
            }
            break;
        case R.id.comment_layout:
            Intent demo_comment_release = new Intent(mContext, ShowDMCommentRelease.class);
            // The show ID comes from the pager's current item, which is the same clip the bar
            // shows after any page change.
            demo_comment_release.putExtra("showID", list.get(pager.getCurrentItem()).getShowID());
            demo_comment_release.putExtra("albumName", bean.getAlbumName());
            mContext.startActivity(demo_comment_release);
            break;
        case R.id.share_img_img_layout:
            // Source type "8", the clip's thumbnail and forNowChoice go to the share dialog. On
            // success it calls success() with that index and the count label.
            ShareUtil.getDMShare(mContext, forNowShowDMAlbumInfo.getContent(), forNowShowDMAlbumInfo.getSoundUrl().getThumbnailImagePath(), forNowShowDMAlbumInfo.getShowID(), "8", share_number, forNowChoice, this);
            break;
        case R.id.smile_img_layout:
            if(SharepreferenceUtil.checkLogin(mContext)) {
                // Uses the same one-vote rule as the dislike button. For example, goodCount "12"
                // becomes "13" and isPraise becomes "1" before the request goes out.
                if (forNowShowDMAlbumInfo.getIsPraise().equals("0")) {
                    forNowShowDMAlbumInfo.setGoodCount((Integer.parseInt(forNowShowDMAlbumInfo.getGoodCount())+1)+"");
                    forNowShowDMAlbumInfo.setIsPraise("1");
                    getJokePraise("1");
                    smile_number.setText(forNowShowDMAlbumInfo.getGoodCount());
                    smile_img.setImageResource(R.drawable.smile_pre);
                    smile_no_img.setImageResource(R.drawable.smile_no_nor);
                }
            }
            break;
        case R.id.rose_layout:
            if(SharepreferenceUtil.checkLogin(mContext)) {
                // Applies only to clips without a flower yet. The waiting dialog closes in
                // mHandler, and the icon and count change only on a SHOW_FLOWER_ADD success.
                if (forNowShowDMAlbumInfo.getSendFlowers().equals("0")) {
                    mDialog = DialogUtil.getWatting(mContext, "请稍候");
                    sendReos(forNowShowDMAlbumInfo.getShowID());
                }
            }
            break;
        case R.id.present_img:
            // Opens the gift web page and passes the member's ID and the clip's nickname.
            Intent present_intent = new Intent(mContext, WelfareReSalute.class);
            present_intent.putExtra("url", "https://app.example/page/kffl/#/goodsList/virtual/100");
            present_intent.putExtra("smileID", smileID);
            present_intent.putExtra("nickName", forNowShowDMAlbumInfo.getNickname());
            mContext.startActivity(present_intent);
            break;
        }
	}


	/**
	 * jokeID carries the show ID. The reply goes to mHandler.
	 */
	private void sendReos(String jokeID) {
        String accessToken = SharepreferenceUtil.getUserAccessToken(mContext);
        HttpUtilNew.getInstents(mContext).getShowFlowersAdd(mContext, accessToken, jokeID, mHandler);
	}

	/**
	 * Collection add for the current clip. Its reply reaches handler with the bean itself as
	 * msg.obj, which is how handler tells it apart from a follow reply.
	 */
	public void getMemberFavoritesAdd(String access, final String sourceType) {
        String sourceID = forNowShowDMAlbumInfo.getShowID();
        HttpUtilNew.getInstents(mContext).getMemberFavoritesAdd(mContext, access, sourceType, sourceID, handler);
    }

    /**
     * favoriteID is the value stored in the clip's isFavorite. The reply reaches handler with the
     * bean as msg.obj.
     */
    public void getMemberFavoritesDelete(String access,
                                         final String favoriteID) {
        HttpUtilNew.getInstents(mContext).getMemberFavoritesDelete(mContext, access, favoriteID, handler);
    }

    /**
     * Reports a view of the show without an access token. It is called each time a page's
     * thumbnail finishes loading.
     */
    public void getShowInfoView(String showID) {
        HttpUtilNew.getInstents(mContext).getShowInfoView(mContext, showID, handler);
    }

    // 点赞
    public void getJokePraise(final String type) {
        String sourceID = forNowShowDMAlbumInfo.getShowID();
        String accessToken = SharepreferenceUtil.getUserAccessToken(mContext);
        HttpUtilNew.getInstents(mContext).getShowInfoPraise(mContext, accessToken, sourceID, type);
    }

    /**
     * Captures the follow bean and the two views. Each tap reads the bean's current isFavorite, so
     * the choice between add and delete follows the updates handler makes to that same object.
     */
    private void setFocusController(final MemberFavoritesCount.FavoritesCount bean,
                                    final ImageView focus_persion_image, final TextView focus_count_txt) {
        focus_persion_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (SharepreferenceUtil.checkLogin(mContext)) {
                    String accessToken = SharepreferenceUtil.getUserAccessToken(mContext);
                    if (bean.getIsFavorite().equals("0")) {
                        getMemberFavoritesAdd(0, accessToken, "0", smileID, focus_persion_image, focus_count_txt);
                    } else {
                        getMemberFavoritesDelete(0, accessToken, "0", bean.getIsFavorite(), focus_persion_image, focus_count_txt);
                    }
                }
            }
        });
    }

    /**
     * The icon and count views travel with the request in an Object[] and come back as msg.obj, so
     * handler can update the views that asked. position is carried through and is 0 at every call
     * here.
     */
    public void getMemberFavoritesAdd(final int position, String access, final String sourceType, final String jokeID, final ImageView focus_persion_image, final TextView focus_count_txt) {
        final Object[] object = new Object[2];
        object[0] = focus_persion_image;
        object[1] = focus_count_txt;
        HttpUtilNew.getInstents(mContext).getMemberFavoritesAdd(mContext, access, sourceType, jokeID, handler, object, position);
    }

    /**
     * Mirror of the follow add. It sends the stored favorite ID under source type "0" and carries
     * the same view pair.
     */
    public void getMemberFavoritesDelete(final int position, String access, final String sourceType, final String favoriteID, final ImageView focus_persion_image, final TextView focus_count_txt) {
        final Object[] object = new Object[2];
        object[0] = focus_persion_image;
        object[1] = focus_count_txt;
        HttpUtilNew.getInstents(mContext).getMemberFavoritesDelete(mContext, access, sourceType, favoriteID, handler, object, position);
    }

	/**
	 * Handles the album-list, follow-info and flower replies. The dialog is dismissed before the
	 * switch, so any reply, including a failure, clears it.
	 */
	private Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			if(mDialog != null && mDialog.isShowing()){
				mDialog.dismiss();
			}
			switch (msg.what) {
			case HttpUtilNew.SHOW_DM_INFO_LIST:
				ShowDMAlbumInfoListBean bean = (ShowDMAlbumInfoListBean) msg.obj;
                // success is compared as the string "true". A failure shows the server message,
                // and a null bean is ignored.
                if (bean!=null && bean.success.equals("true")) {
                    if (bean.getData().getList()!=null) {
                        // The static list is stored before refreshData because the adapter's
                        // getCount reads the field rather than the argument.
                        list = bean.getData().getList();
                        refreshData(list);
                    }
                } else {
                    if (bean!=null) {
                        T.showShort(mContext, bean.getErrorMessage());
                    }
                }
				break;
            case HttpUtilNew.MEMBER_FAVORITES_INFO:// 获取会员关注数目
                MemberFavoritesCount favoritesBean = (MemberFavoritesCount) msg.obj;
                // A failed or empty follow-info reply leaves the follow icon without a listener,
                // since refreshFocus is what binds it.
                if (favoritesBean!=null && favoritesBean.success.equals("true")) {
                    refreshFocus(favoritesBean.getData());
                }
                break;
            case HttpUtilNew.SHOW_FLOWER_ADD:// 点亮
                BaseBean baseBean = (BaseBean) msg.obj;
                if (baseBean!=null && baseBean.success.equals("true")) {
                    // The flag is set and the count is raised locally, for example "7" to "8",
                    // instead of fetching again.
                    forNowShowDMAlbumInfo.setSendFlowers("1");
                    rose_img.setImageResource(R.drawable.rose_press);
                    forNowShowDMAlbumInfo.setFlowersCount((Integer.parseInt(forNowShowDMAlbumInfo.getFlowersCount())+1)+"");
                    flowersCount_txt.setText(forNowShowDMAlbumInfo.getFlowersCount());
                } else {
                    if (baseBean!=null) {
                        T.showShort(mContext, baseBean.getErrorMessage());
                    }
                }
                break;
			}
		}

	};
	
	/**
	 * Handles favorite and follow replies plus decoded GIF files. Collection and follow share the
	 * same message codes and are told apart by msg.obj: a bare bean for collection, or an Object[]
	 * of views for follow, with the bean in the Bundle.
	 */
	@SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HttpUtilNew.MEMBER_FAVORITES_ADD:
                    // 收藏的回复：obj 就是 bean（关注的回复把 bean 放在 bundle 里）
                    if (msg.obj instanceof BaseDataBean) {
                        if (((BaseDataBean) msg.obj).success.equals("true")) {
                            // The reply's data is the new favorite ID. Storing it in isFavorite
                            // makes the next collection tap send a delete.
                            forNowShowDMAlbumInfo.setIsFavorite(((BaseDataBean) msg.obj).getData());
                            collection_img.setImageResource(R.drawable.collection_pre);
                        }
                        break;
                    }
                    // A follow reply reaches this point with its bean under the "bean" key and the
                    // view pair in msg.obj.
                    Bundle bundle = msg.getData();
                    if (bundle!=null) {
                        BaseDataBean bean = (BaseDataBean) bundle.getSerializable("bean");
                        if (bean.success.equals("true")) {
                            Object[] object = (Object[]) msg.obj;
                            ImageView focus_persion_image = (ImageView) object[0];
                            TextView focus_count_txt = (TextView) object[1];
                            // The count is raised locally, for example "8" to "9". The stored
                            // favorite ID goes into the same object the tap listener holds, so the
                            // next tap unfollows.
                            mFavoritesCount.setMemberFavoritesCount((Integer.parseInt(mFavoritesCount.getMemberFavoritesCount())+1)+"");
                            focus_count_txt.setText(mFavoritesCount.getMemberFavoritesCount());
                            focus_persion_image.setImageResource(R.drawable.focus_press_dm);
                            mFavoritesCount.setIsFavorite(bean.getData());
                            T.showShort(mContext, "添加关注成功");
                        } else {
                            if (bean!=null) {
                                T.showShort(mContext, bean.getErrorMessage());
                            }
                        }
                    }
                    break;
                case HttpUtilNew.MEMBER_FAVORITES_DELETE:
                    // 取消收藏的回复：obj 就是 bean
                    if (msg.obj instanceof BaseBean) {
                        if (((BaseBean) msg.obj).success.equals("true")) {
                            // Resetting to "0" makes the next collection tap send an add.
                            forNowShowDMAlbumInfo.setIsFavorite("0");
                            collection_img.setImageResource(R.drawable.collection_nor);
                        }
                        break;
                    }
                    Bundle bundle_del = msg.getData();
                    if (bundle_del!=null) {
                        BaseBean bean = (BaseBean) bundle_del.getSerializable("bean");
                        if (bean.success.equals("true")) {
                            Object[] object = (Object[]) msg.obj;
                            ImageView focus_persion_image = (ImageView) object[0];
                            TextView focus_count_txt = (TextView) object[1];
                            // The count drops locally, for example "9" to "8". Setting isFavorite
                            // back to "0" makes the next tap follow again.
                            mFavoritesCount.setMemberFavoritesCount((Integer.parseInt(mFavoritesCount.getMemberFavoritesCount())-1)+"");
                            focus_count_txt.setText(mFavoritesCount.getMemberFavoritesCount());
                            focus_persion_image.setImageResource(R.drawable.focus_nor_new_dm);
                            mFavoritesCount.setIsFavorite("0");
                            T.showShort(mContext, "取消关注成功");
                        } else {
                            if (bean!=null) {
                                T.showShort(mContext, bean.getErrorMessage());
                            }
                        }
                    }
                    break;
                // msg.obj holds the target GifImageView and the downloaded file. If decoding
                // throws, the view is given a null drawable.
                case HttpUtilNew.GIF_FILE:
                    Object[] object = (Object[]) msg.obj;
                    GifImageView gif_img = (GifImageView) object[0];
                    File file = (File) object[1];

                    GifDrawable gifFromFile = null;
                    try {
                        gifFromFile = new GifDrawable( file );
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    gif_img.setImageDrawable(gifFromFile);
                    break;
            }
        }

    };

    /**
     * Builds one page per clip in the static list, each with a thumbnail, a duration label and a
     * play button. Constructing it also sets the activity's options_img.
     */
    private class ImageAdapter extends PagerAdapter {
        private LayoutInflater inflater;
        private DisplayImageOptions options;

        ImageAdapter(Context context) {
            inflater = LayoutInflater.from(context);

            options = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(R.drawable.default_icon)
                    .showImageOnFail(R.drawable.default_icon)
                    .resetViewBeforeLoading(true)
                    .cacheOnDisk(true)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .considerExifParams(true)
                    .displayer(new FadeInBitmapDisplayer(300))
                    .build();
            options_img = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.voice_default_img)
                    .showImageForEmptyUri(R.drawable.voice_default_img)
                    .showImageOnFail(R.drawable.voice_default_img)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .build();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object is the page view returned by instantiateItem, so it can be removed
            // directly.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // Reads the static list, so it must be set before the adapter is attached.
            return list.size();
        }

        @Override
        public Object instantiateItem(ViewGroup view, final int position) {
            // The page is inflated without attaching to the container and is added at index 0
            // below.
            View imageLayout = inflater.inflate(R.layout.item_pager_voice, view, false);
            assert imageLayout != null;
            RelativeLayout relative = (RelativeLayout) imageLayout.findViewById(R.id.relative);
            ImageView voice_photo_bg = (ImageView) imageLayout.findViewById(R.id.voice_photo_bg);
            TextView time_txt = (TextView) imageLayout.findViewById(R.id.time_txt);
            // The duration is a string of seconds and becomes the idle label; for example, "42"
            // shows as "0:42".
            time_txt.setText(getShowTime(Float.parseFloat(list.get(position).getSoundUrl().getDuration())));
            Button playing_but = (Button) imageLayout.findViewById(R.id.playing_but);
            setPlaying(playing_but,position,time_txt);
            // The thumbnail load reports a view of the show each time it completes, which happens
            // every time the page is instantiated.
            ImageLoader.getInstance().displayImage(list.get(position).getSoundUrl().getThumbnailImagePath(),
                    voice_photo_bg, options_img, new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            super.onLoadingComplete(imageUri, view, loadedImage);
                            getShowInfoView(list.get(position).getShowID());
                        }
                    });
            relative.setVisibility(View.VISIBLE);
            view.addView(imageLayout, 0);
            return imageLayout;
        }


        /**
         * Binds the page's play button to the shared player. Each page passes its own position and
         * time label, which become the player's source and clock label on the first tap.
         */
        private void setPlaying(final Button button, final int position, final TextView time_txt_tmp) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // playState covers the whole pager. The first tap creates a
                    // player for that page. Later taps pause or resume that same player until
                    // completion clears the flag.
                    if (!playState) {
                        // The previous player is released and its ticker removed, so only one clip
                        // sounds when a new one is started.
                        if (mediaPlayer != null) {
                            handler.removeCallbacks(updateThread);
                            mediaPlayer.release();
                        }
                        mediaPlayer = new MediaPlayer();
                        // Points the shared clock label at this page so the ticker and the
                        // completion listener update the page that is playing.
                        time_txt = time_txt_tmp;
                        try {
                            // 设置音源
                            String url = list.get(position).getSoundUrl().getSourceFilePath();
                            mediaPlayer.setDataSource(url); // 设置音源
                            recodeTime = Float.parseFloat(list.get(position).getSoundUrl().getDuration());
                            // prepareAsync() returns at once, so start() runs in onPrepared once the
                            // source is ready. Any failure leaves playState false.
                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mp) {
                                    mp.start();
                                    playState = true;
                                    button.setBackgroundResource(R.drawable.playing_pause);
                                    handler.post(updateThread);
                                }
                            });
                            mediaPlayer.prepareAsync(); // 准备播放
                            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) { // 播放完毕时，执行动作
                                    if(playState){
                                        playState = false;
                                        button.setBackgroundResource(R.drawable.but_voice_playing);
                                        time_txt.setText(getShowTime(recodeTime));
                                    }
                                }
                            });

                        } catch (Exception e) {
                            e.printStackTrace();
                            mediaPlayer.release();
                            mediaPlayer = null;
                        }

                    }else{
                        // playState is true here, so mediaPlayer was prepared. Pausing makes
                        // isPlaying false, which ends the ticker loop. On resume the posted ticker
                        // runs only after this click returns, by which point start() has the
                        // player playing.
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.pause();
                            button.setBackgroundResource(R.drawable.but_voice_playing);
                        } else {
                            handler.post(updateThread);
                            mediaPlayer.start();
                            button.setBackgroundResource(R.drawable.playing_pause);
                        }
                    }
                }

            });
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so equality identifies it.
            return view.equals(object);
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }
    }

    @Override
    protected void onDestroy() {
        // The ticker is removed before release so no queued tick queries a released player.
        handler.removeCallbacks(updateThread);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public void success(String id, TextView share_number, int position) {
        list.get(position).setShareCount((Integer.parseInt(list.get(position).getShareCount())+1)+"");
        share_number.setText(list.get(position).getShareCount());
    }

    /**
     * Fades an image in only the first time its URI is displayed in the process. Later displays of
     * the same URI appear without animation.
     */
    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {
        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                // A null bitmap is skipped, so a failed load does not mark its URI as shown.
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
    }


}
