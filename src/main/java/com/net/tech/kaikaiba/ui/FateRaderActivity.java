/*
 * Runs a radar-style matching screen. It animates a scan, asks HttpUtilNew either for a batch of
 * members by sex code or for one member by smile id, and shows the results in up to five randomly
 * chosen avatar slots. Tapping a slot opens PersionActivityNew. Every reply and every timer thread
 * reports back through the single handler, which runs on the main thread and makes all the view
 * changes. The isRequest flag ties the two together: while it is false, a SCAN_LODING message
 * polls once a second, and once it is true the next SCAN_LODING stops the radar. The first scan
 * depends on the "from" extra; later scans start from a shake or from the two radar buttons, each
 * only while the radar is idle.
 */
package com.net.tech.kaikaiba.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.bean.FateValuesListBean;
import com.net.tech.kaikaiba.bean.FateValuesListBean.FateValues;
import com.net.tech.kaikaiba.bean.Member;
import com.net.tech.kaikaiba.bean.MemberCommonBean;
import com.net.tech.kaikaiba.bean.MemberCommonBean.MemberCommon;
import com.net.tech.kaikaiba.http.HttpUtilNew;
import com.net.tech.kaikaiba.myview.Radar;
import com.net.tech.kaikaiba.util.ShakeListener;
import com.net.tech.kaikaiba.util.ShakeListener.OnShakeListener;
import com.net.tech.kaikaiba.util.SharepreferenceUtil;
import com.net.tech.kaikaiba.util.T;
import com.net.tech.kaikaiba.util.WindowUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

public class FateRaderActivity extends BaseActivity implements OnClickListener {

	private ImageView colse_image;

	/** 扫描进行状态 */
	protected static final int SCAN_LODING = 1;
	/** 扫描结束 */
	protected static final int FINSH_SCAN = 2;

	/**
	 * im_scan rotates and im_dian fades over and over from onCreate on; these animations are
	 * separate from the Radar view's own start and stop.
	 */
	private ImageView im_scan;
	private ImageView im_dian;
	/** 扫描进度计数 */
	private int count;

	private ImageView radar_gay_but;
	private ImageView radar_opposite_sex_but;

	private Context mContext;

	private ImageView member_icon_1;
	private ImageView member_icon_2;
	private ImageView member_icon_3;
	private ImageView member_icon_4;
	private ImageView member_icon_5;
	private ImageView member_icon_img;
	
	/**
	 * Five result slots, numbered 1 to 5. Each layout holds the avatar icon and fate value text of
	 * the same number, and refreshData and refreshUIForMember show or hide whole layouts.
	 */
	private RelativeLayout member_icon_layout_1;
	private RelativeLayout member_icon_layout_2;
	private RelativeLayout member_icon_layout_3;
	private RelativeLayout member_icon_layout_4;
	private RelativeLayout member_icon_layout_5;

	// 雷达扫描视图
	private Radar radar;

	/**
	 * One fade from transparent to opaque over 3000 ms, shared by every slot that gets revealed;
	 * it is built in onCreate, before any reply can be handled.
	 */
	private AlphaAnimation animation_tip;

	private TextView fate_values_text_1;
	private TextView fate_values_text_2;
	private TextView fate_values_text_3;
	private TextView fate_values_text_4;
	private TextView fate_values_text_5;

	/**
	 * Display settings for every avatar load here: the default icon shows while loading and for
	 * empty or failed URIs, bitmaps decode as RGB_565, and results are cached in memory and on
	 * disk.
	 */
	private DisplayImageOptions options;
	
	/**
	 * Fades an avatar in only the first time its URI finishes loading in this process.
	 */
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	
	private String from;       // 来源："more" 或 "single"
	
	/**
	 * Member id from the "smileid" extra; it is used only in "single" mode, to fetch that one
	 * member.
	 */
	private String smileID;
	
	/**
	 * Created in onCreate, then started in onResume and stopped in onPause, so shakes count only
	 * while the screen is in the foreground.
	 */
	private ShakeListener mShakeListener;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WindowUtil.setFullScreen(this);
		mContext=this;
		setContentView(R.layout.activity_imitate_radar);
		from = getIntent().getStringExtra("from");
		smileID=getIntent().getStringExtra("smileid"); 
		
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.icon_default_img)
		.showImageForEmptyUri(R.drawable.icon_default_img)
		.showImageOnFail(R.drawable.icon_default_img)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.cacheInMemory(true).cacheOnDisk(true)
		.considerExifParams(true)
		.build();
		
		im_scan = (ImageView) this.findViewById(R.id.im_scan);
		im_dian = (ImageView) this.findViewById(R.id.im_dian);
		colse_image = (ImageView) this.findViewById(R.id.colse_image);
		
		radar_gay_but = (ImageView) this.findViewById(R.id.radar_gay_but);
		radar_opposite_sex_but = (ImageView) this.findViewById(R.id.radar_opposite_sex_but);
		radar_opposite_sex_but.setOnClickListener(this);
		radar_gay_but.setOnClickListener(this);
		
		member_icon_layout_1 = (RelativeLayout) this.findViewById(R.id.member_icon_layout_1);
		member_icon_layout_2 = (RelativeLayout) this.findViewById(R.id.member_icon_layout_2);
		member_icon_layout_3 = (RelativeLayout) this.findViewById(R.id.member_icon_layout_3);
		member_icon_layout_4 = (RelativeLayout) this.findViewById(R.id.member_icon_layout_4);
		member_icon_layout_5 = (RelativeLayout) this.findViewById(R.id.member_icon_layout_5);
		member_icon_1 = (ImageView) this.findViewById(R.id.member_icon_1);
		member_icon_2 = (ImageView) this.findViewById(R.id.member_icon_2);
		member_icon_3 = (ImageView) this.findViewById(R.id.member_icon_3);
		member_icon_4 = (ImageView) this.findViewById(R.id.member_icon_4);
		member_icon_5 = (ImageView) this.findViewById(R.id.member_icon_5);
		member_icon_img = (ImageView) this.findViewById(R.id.member_icon_img);
		// Needs the logged-in member saved under LOGIN_MEMBER_BEAN; that member's small photo goes
		// into member_icon_img at once, independent of any scan.
		Member member=(Member) SharepreferenceUtil.getObject(mContext, SharepreferenceUtil.LOGIN_MEMBER_BEAN, SharepreferenceUtil.LOGIN_MEMBER_BEAN_INFO);
		ImageLoader.getInstance().displayImage(member.getSmallPhotoUrl(), member_icon_img, options, animateFirstListener);

		
		fate_values_text_1 = (TextView) this.findViewById(R.id.fate_values_text_1);
		fate_values_text_2 = (TextView) this.findViewById(R.id.fate_values_text_2);
		fate_values_text_3 = (TextView) this.findViewById(R.id.fate_values_text_3);
		fate_values_text_4 = (TextView) this.findViewById(R.id.fate_values_text_4);
		fate_values_text_5 = (TextView) this.findViewById(R.id.fate_values_text_5);
		
		colse_image.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				FateRaderActivity.this.finish();
			}
		});


		radar = (Radar) findViewById(R.id.radar);
		
		// Puts the radar in its stopped state first, so the mode branches below can start it
		// through their isRunning checks.
		radar.stopAnimation();
		
		// Turns im_scan one full turn about its own centre every 2000 ms, forever, while the dot
		// below fades in every 3000 ms.
		RotateAnimation scanAnimation = new RotateAnimation(0, 360,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		scanAnimation.setDuration(2000);
		scanAnimation.setRepeatCount(Animation.INFINITE);// 无限重复
		im_scan.startAnimation(scanAnimation);

		AlphaAnimation dotAnimation = new AlphaAnimation(0, 1);
		dotAnimation.setDuration(3000);
		dotAnimation.setRepeatCount(Animation.INFINITE);
		im_dian.startAnimation(dotAnimation);
		
		animation_tip = new AlphaAnimation(0, 1);
		animation_tip.setDuration(3000);

		
		count = 0;
		
		// "more" requests a batch with sex code "1", and "single" requests the member named by
		// smileID. A missing or other value starts nothing until a shake or a button press.
		if(from!=null&&from.equals("more")){
			
			if(!radar.isRunning()){
				radar.startAnimation();
				refreshDataForMember("1");
				// isRequest is still false here, so the SCAN_LODING that running sends after 6 s
				// starts the one-second polling in handler; the radar stops at the first poll
				// after a reply has arrived.
				running.start();
			}
			
		}else if(from!=null&&from.equals("single")){
			
			if(!radar.isRunning()){
				radar.startAnimation();
				refreshDataForMemberSingle();
				running.start();
			}
			
			
			
		}
		
		mShakeListener=new ShakeListener(mContext);
		mShakeListener.setOnShakeListener(new OnShakeListener() {
			@Override
			public void onShake() {
               // Shakes are ignored while a scan is already running.
               if(!radar.isRunning()){
            	   // Setting the flag before the request makes the SCAN_LODING sent after 4000 ms
            	   // stop the radar outright. A shake scan therefore lasts a fixed 4 s however
            	   // long the reply takes, and the results are drawn whenever the reply arrives.
            	   isRequest=true;   
  				   radar.startAnimation();
  				 new Thread() {
  					@Override
  					public void run() {
  						try {
  							Thread.sleep(4000);
  						} catch (InterruptedException e) {
  							e.printStackTrace();
  						}
  						Message msg = Message.obtain();
  						msg.what = SCAN_LODING;
  						handler.sendMessage(msg);
  					}
  				}.start();
  				// A shake always searches with sex code "1", the same code the opposite-sex button
  				// sends.
  				refreshDataForMember("1");
               }
			}
		});
		
	}

	/**
	 * Requests the common info of the member given by smileID; the MEMBER_COMMON_INFO case in
	 * handler places that one member in a random slot.
	 */
	private void refreshDataForMemberSingle() {
		String token=SharepreferenceUtil.getUserAccessToken(mContext);
        HttpUtilNew.getInstents(mContext).getMemberCommonInfo(mContext, token, smileID, handler);
	}

	/**
	 * 扫描线程
	 */
	private void fillData() {

		new Thread() {
			public void run() {
				for (int i = 1; i <= 177; i++) {
					Message msg = Message.obtain();
					msg.what = SCAN_LODING;
					handler.sendMessage(msg);
					count = i;
					try {
						Thread.sleep(100);// 此处休眠的作用是模型扫描进度的时间延迟
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}

				Message msg = Message.obtain();
				msg.what = FINSH_SCAN;
				handler.sendMessage(msg);
			}
		}.start();
	}

	/**
	 * After 6000 ms it sends SCAN_LODING, starting the stop-or-poll cycle in
	 * the handler.
	 */
	Thread running = new Thread() {
		@Override
		public void run() {
			
			try {
				// running is a single Thread object, and a Thread can be started only once; the if
				// and else-if in onCreate start it at most once.
				Thread.sleep(6000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			Message msg = Message.obtain();
			msg.what = SCAN_LODING;
			handler.sendMessage(msg);

		}
	};

	/**
	 * Set when any reply or error reaches handler, and also when a shake or a radar button starts
	 * a scan. Nothing here clears it, so once it is set every SCAN_LODING stops the radar instead
	 * of polling.
	 */
	private boolean isRequest=false;
	
	/**
	 * Created as a field initializer on the main thread, so handleMessage runs there. The sleeping
	 * worker threads only send messages to it, which keeps every view change on the UI thread.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SCAN_LODING:
				// With no reply yet, a helper thread resends SCAN_LODING after 1000 ms. For
				// example, with the 6 s start and a reply at 7.5 s, the polls at 6 s and 7 s find
				// the flag false, and the one at about 8 s stops the radar.
				if (!isRequest) {    
					new Thread() {
						@Override
						public void run() {
							try {
								Thread.sleep(1000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							Message msg = Message.obtain();
							msg.what = SCAN_LODING;
							handler.sendMessage(msg);
						}
					}.start();

				} else {
					// The isRunning guard means an extra SCAN_LODING, such as a poll still in
					// flight, leaves an already stopped radar alone.
					if (radar.isRunning()) {
						radar.stopAnimation();
					}
				}
				break;
			case FINSH_SCAN:
				/** 扫描结束，停止动画 */
				im_scan.clearAnimation();
				im_dian.clearAnimation();
				break;
			// Any reply, even a failed one, sets isRequest so the polling ends. Only a success
			// value of "true" redraws the slots, and a failure here shows no message.
			case HttpUtilNew.MEMBER_CENTER_FATE_MEMBERS:
				isRequest=true;
				FateValuesListBean bean=(FateValuesListBean) msg.obj;
				if(bean!=null&&bean.success.equals("true")){
					refreshData(bean.getData());
				}
				break;
				
			// Unlike the batch case, a failed single-member reply shows the server's error
			// message.
			case HttpUtilNew.MEMBER_COMMON_INFO:
				isRequest=true;
				MemberCommonBean common_bean=(MemberCommonBean) msg.obj;
				if(common_bean!=null&&common_bean.success.equals("true")){
					refreshUIForMember(common_bean.getData());
				}else if(common_bean!=null){
					T.showShort(mContext, common_bean.getErrorMessage());
				}
				break;
				
			// A network error also ends the scan by setting isRequest; the slots keep whatever
			// they showed before.
			case HttpUtilNew.ERROR:
				isRequest=true;
				T.showShort(mContext, "网络异常");
				break;
			}
		}
	};

	/**
	 * Requests a batch of members for the given sex code: "0" from the gay button and "1" from
	 * every other caller. The reply arrives as a message in handler.
	 */
	private void refreshDataForMember(String sex) {
		String token=SharepreferenceUtil.getUserAccessToken(mContext);
		HttpUtilNew.getInstents(mContext).getMemberCenterFatemembers(mContext, token, sex, handler);
	}

	/**
	 * Shows one member in one slot: nextInt(5) gives 0 to 4, which maps to slots 1 to 5.
	 */
	protected void refreshUIForMember(final MemberCommon data) {
		member_icon_layout_1.setVisibility(View.GONE);
		member_icon_layout_2.setVisibility(View.GONE);
		member_icon_layout_3.setVisibility(View.GONE);
		member_icon_layout_4.setVisibility(View.GONE);
		member_icon_layout_5.setVisibility(View.GONE);
		
		// All five slots were hidden just above, so every occupied check below finds its slot free
		// and the member lands in slot position + 1. For example, a draw of 3 shows it in
		// member_icon_layout_4.
		Random r = new Random();
		int position = r.nextInt(5);
		// 位置已被占用时顺延到下一个位置
		if (position == 0) {
			if(member_icon_layout_1.getVisibility()==View.VISIBLE){
				position = 1;
			}else{
				member_icon_layout_1.setVisibility(View.VISIBLE);
				member_icon_layout_1.startAnimation(animation_tip);
				ImageLoader.getInstance().displayImage(data.getSmallPhotoUrl(), member_icon_1, options, animateFirstListener);
				fate_values_text_1.setText(data.getFateValue());
				
				// Tapping the slot opens PersionActivityNew with this member's smile id in the
				// "smileid" extra.
				member_icon_layout_1.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						Intent intent=new Intent(mContext,PersionActivityNew.class);
						intent.putExtra("smileid", data.getSmileID());
						mContext.startActivity(intent);
					}
				});
			}

		}

		if (position == 1) {
			if(member_icon_layout_2.getVisibility()==View.VISIBLE){
				position = 2;
			}else{
				member_icon_layout_2.setVisibility(View.VISIBLE);
				member_icon_layout_2.startAnimation(animation_tip);
				ImageLoader.getInstance().displayImage(data.getSmallPhotoUrl(), member_icon_2, options, animateFirstListener);
				fate_values_text_2.setText(data.getFateValue());
				member_icon_layout_2.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						Intent intent=new Intent(mContext,PersionActivityNew.class);
						intent.putExtra("smileid", data.getSmileID());
						mContext.startActivity(intent);
					}
				});
			}
		}

		if (position == 2) {
			if(member_icon_layout_3.getVisibility()==View.VISIBLE){
				position = 3;
			}else{
				member_icon_layout_3.setVisibility(View.VISIBLE);
				member_icon_layout_3.startAnimation(animation_tip);
				ImageLoader.getInstance().displayImage(data.getSmallPhotoUrl(), member_icon_3, options, animateFirstListener);
				fate_values_text_3.setText(data.getFateValue());
				member_icon_layout_3.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						Intent intent=new Intent(mContext,PersionActivityNew.class);
						intent.putExtra("smileid", data.getSmileID());
						mContext.startActivity(intent);
					}
				});
			}
		}

		if (position == 3) {
			if(member_icon_layout_4.getVisibility()==View.VISIBLE){

			}else{
				member_icon_layout_4.setVisibility(View.VISIBLE);
				member_icon_layout_4.startAnimation(animation_tip);
				ImageLoader.getInstance().displayImage(data.getSmallPhotoUrl(), member_icon_4, options, animateFirstListener);
				fate_values_text_4.setText(data.getFateValue());
				
				member_icon_layout_4.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						Intent intent=new Intent(mContext,PersionActivityNew.class);
						intent.putExtra("smileid", data.getSmileID());
						mContext.startActivity(intent);
					}
				});
			}     
		}

		if (position == 4) {
			member_icon_layout_5.setVisibility(View.VISIBLE);
			member_icon_layout_5.startAnimation(animation_tip);
			ImageLoader.getInstance().displayImage(data.getSmallPhotoUrl(), member_icon_5, options, animateFirstListener);
			fate_values_text_5.setText(data.getFateValue());
			member_icon_layout_5.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					Intent intent=new Intent(mContext,PersionActivityNew.class);
					intent.putExtra("smileid", data.getSmileID());
					mContext.startActivity(intent);
				}
			});
		}

	}
	
	/**
	 * Spreads the list over the five slots. Each item draws a slot from 0 to 4 and, when that slot
	 * is taken, falls through the following if blocks to the next free one.
	 */
	protected void refreshData(List<FateValues> data) {
		   
		member_icon_layout_1.setVisibility(View.GONE);
		member_icon_layout_2.setVisibility(View.GONE);
		member_icon_layout_3.setVisibility(View.GONE);    
		member_icon_layout_4.setVisibility(View.GONE);
		member_icon_layout_5.setVisibility(View.GONE);
		
		// At most five items can show. Once all five slots are visible, any further item cascades
		// to slot 5, finds no free slot and is skipped. An empty list leaves every slot hidden.
		for(int i=0;i<data.size();i++){
			
			// Final, so each slot's click listener keeps the item it was given rather than a later
			// one.
			final FateValues bean=data.get(i);
			
			// A taken slot passes the item to the next one. For example, two items both drawing 2
			// end up in the third and fourth slots, while two items both drawing 3 end up in the
			// fourth and fifth slots.
			int position = new Random().nextInt(5);

			// 位置已被占用时顺延到下一个位置
			if (position == 0) {
				if(member_icon_layout_1.getVisibility()==View.VISIBLE){
					position = 1;
				}else{
					member_icon_layout_1.setVisibility(View.VISIBLE);
					member_icon_layout_1.startAnimation(animation_tip);
					ImageLoader.getInstance().displayImage(bean.getSmallPhotoUrl(), member_icon_1, options, animateFirstListener);
					fate_values_text_1.setText(bean.getFateValue());
					
					// Opens PersionActivityNew for this item's smile id.
					member_icon_layout_1.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							
							Intent intent=new Intent(mContext,PersionActivityNew.class);
							intent.putExtra("smileid", bean.getSmileID());
							mContext.startActivity(intent);
						}
					});
				}

			}

			if (position == 1) {
				if(member_icon_layout_2.getVisibility()==View.VISIBLE){
					position = 2;
				}else{
					member_icon_layout_2.setVisibility(View.VISIBLE);
					member_icon_layout_2.startAnimation(animation_tip);
					ImageLoader.getInstance().displayImage(bean.getSmallPhotoUrl(), member_icon_2, options, animateFirstListener);
					fate_values_text_2.setText(bean.getFateValue());
					member_icon_layout_2.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							
							Intent intent=new Intent(mContext,PersionActivityNew.class);
							intent.putExtra("smileid", bean.getSmileID());
							mContext.startActivity(intent);
						}
					});
				}
			}

			if (position == 2) {
				if(member_icon_layout_3.getVisibility()==View.VISIBLE){
					position = 3;
				}else{
					member_icon_layout_3.setVisibility(View.VISIBLE);
					member_icon_layout_3.startAnimation(animation_tip);
					ImageLoader.getInstance().displayImage(bean.getSmallPhotoUrl(), member_icon_3, options, animateFirstListener);
					fate_values_text_3.setText(bean.getFateValue());
					member_icon_layout_3.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							
							Intent intent=new Intent(mContext,PersionActivityNew.class);
							intent.putExtra("smileid", bean.getSmileID());
							mContext.startActivity(intent);
						}
					});
				}
			}

			if (position == 3) {
				if(member_icon_layout_4.getVisibility()==View.VISIBLE){
					position = 4;
				}else{
					member_icon_layout_4.setVisibility(View.VISIBLE);
					member_icon_layout_4.startAnimation(animation_tip);
					ImageLoader.getInstance().displayImage(bean.getSmallPhotoUrl(), member_icon_4, options, animateFirstListener);
					fate_values_text_4.setText(bean.getFateValue());
					
					member_icon_layout_4.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							
							Intent intent=new Intent(mContext,PersionActivityNew.class);
							intent.putExtra("smileid", bean.getSmileID());
							mContext.startActivity(intent);
						}
					});
				}     
			}

			// A taken fifth slot sends the item to a new draw while any other slot is still free.
			if (position == 4) {
				// With slots 2 to 5 taken, draws 1 to 4 all cascade to slot 5 and i-- repeats the
				// same item, so only a draw of 0 places it in slot 1.
				if(member_icon_layout_5.getVisibility()==View.VISIBLE){
					if(member_icon_layout_1.getVisibility()!=View.VISIBLE||member_icon_layout_2.getVisibility()!=View.VISIBLE
							||member_icon_layout_3.getVisibility()!=View.VISIBLE||member_icon_layout_4.getVisibility()!=View.VISIBLE){
						i--;
					}
					continue;
				}
				member_icon_layout_5.setVisibility(View.VISIBLE);
				member_icon_layout_5.startAnimation(animation_tip);
				ImageLoader.getInstance().displayImage(bean.getSmallPhotoUrl(), member_icon_5, options, animateFirstListener);
				fate_values_text_5.setText(bean.getFateValue());
				member_icon_layout_5.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						Intent intent=new Intent(mContext,PersionActivityNew.class);
						intent.putExtra("smileid", bean.getSmileID());
						mContext.startActivity(intent);
					}
				});
			}

		}
		
				
	}
	
	

	/**
	 * Both radar buttons start a fixed 4 s scan, as a shake does, and only while the radar is
	 * idle. The gay button sends sex code "0" and the opposite-sex button sends "1".
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.radar_gay_but:
			if (!radar.isRunning()) {
				   radar.startAnimation();
					// Set before the request, so the SCAN_LODING sent after 4000 ms stops the
					// radar whatever the reply timing.
					isRequest=true;   
					new Thread() {
						@Override
						public void run() {
							try {
								Thread.sleep(4000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							Message msg = Message.obtain();
							msg.what = SCAN_LODING;
							handler.sendMessage(msg);
						}
					}.start();
				refreshDataForMember("0");
				
			}
			break;
		case R.id.radar_opposite_sex_but:
			if (!radar.isRunning()) {
				isRequest=true;   
				 radar.startAnimation();
					new Thread() {
						@Override
						public void run() {
							try {
								Thread.sleep(4000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							Message msg = Message.obtain();
							msg.what = SCAN_LODING;
							handler.sendMessage(msg);
						}
					}.start();
				refreshDataForMember("1");
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * The static synchronized list is shared by every instance, so the fade happens once per URI
	 * for the life of the process. Later loads of the same URI, such as the same avatar in another
	 * slot, appear without it.
	 */
	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			// A null bitmap skips both the fade and the record, so a later successful load of that
			// URI still fades in.
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					// Fades the view in over 500 ms, then records the URI so it never fades again.
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// The listener is assigned in onCreate, before the first onResume, so shake detection runs
		// only between onResume and onPause.
		if(mShakeListener!=null){
			mShakeListener.stop();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if(mShakeListener!=null){
			mShakeListener.start();
		}
	}
	
}
