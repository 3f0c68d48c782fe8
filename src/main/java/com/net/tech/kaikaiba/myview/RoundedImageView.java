/*
 * Clips the image to a circle centred in the view whose radius is half the shorter side, so a 120
 * x 80 view shows a circle of radius 40.
 */
package com.net.tech.kaikaiba.myview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像：图片只画在控件中间的圆里
 */
public class RoundedImageView extends ImageView {

	private final Path mClipPath = new Path();

	public RoundedImageView(Context context) {
		super(context);
	}

	public RoundedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float radius = Math.min(getWidth(), getHeight()) / 2f;
		// Rebuilt on every draw because the view size can change. The same Path object is reused.
		mClipPath.reset();
		mClipPath.addCircle(getWidth() / 2f, getHeight() / 2f, radius, Path.Direction.CW);
		// save and restore keep the clip limited to the image drawing.
		canvas.save();
		canvas.clipPath(mClipPath);
		super.onDraw(canvas);
		canvas.restore();
	}
}
