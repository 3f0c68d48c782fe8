/*
 * A FrameLayout that inflates the radar layout and spins its scan-ring and dot images with one
 * shared rotation that repeats forever. The rotation starts when the view attaches to a window and
 * is cleared when the view detaches. startAnimation and stopAnimation do the same on demand, and
 * they also show or hide the ring. isRunning reports which of these ran most recently.
 */
package com.net.tech.kaikaiba.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.net.tech.kaikaiba.R;

/**
 * 雷达扫描视图
 */
public class Radar extends FrameLayout {
	
	public static final String TAG = "Radar";
	//扫描环
	private ImageView im_scan;
	//扫描点	
	private ImageView im_dian;
	//旋转动画
	private RotateAnimation animation;
	//透明动画
	private AlphaAnimation animation2;
	private boolean isRunning = true;

	public Radar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}
	
	/**
	 * Delegates with defStyle 0, so every constructor runs initView exactly once.
	 */
	public Radar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public Radar(Context context) {
		super(context);
		initView(context);
	}

	public void initView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.radar, this);
		im_scan =  (ImageView)findViewById(R.id.im_scan);
		im_dian =  (ImageView)findViewById(R.id.im_dian);
		
		// Pivots at 0.5 of each image's own size, so each image turns about its own centre: 0 to
		// 360 degrees in 2000 ms, repeated endlessly.
		animation = new RotateAnimation(0, 360,
		        Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(2000);
		animation.setRepeatCount(Animation.INFINITE);
		
		
		animation2 = new AlphaAnimation(0, 1);
		animation2.setDuration(3000);
		animation2.setRepeatCount(Animation.INFINITE);
		
	}
	
	/**
	 * 绑定
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Reattaching restarts the rotation but does not make a ring hidden by stopAnimation
		// visible again.
		im_scan.startAnimation(animation);
		im_dian.startAnimation(animation);
		isRunning = true;
	}
	
	public void startAnimation() {
		im_scan.setVisibility(View.VISIBLE);
		im_scan.startAnimation(animation);
		im_dian.startAnimation(animation);
		
		isRunning = true;
	}
	
	public void stopAnimation() {
		
		im_scan.clearAnimation();
		im_dian.clearAnimation();
		// Only the ring is hidden; the dot stays visible but no longer rotates.
		im_scan.setVisibility(View.GONE);
		isRunning = false;
	}
	
	/**
	 * 解绑
	 */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		im_scan.clearAnimation();
		im_dian.clearAnimation();
		isRunning = false;
	}
	
	
	public boolean isRunning() {
		return isRunning;
	}

	
	
}
