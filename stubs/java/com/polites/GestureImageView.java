package com.polites;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for the gesture-imageview library's GestureImageView: a plain ImageView (no zoom gestures).
 */
public class GestureImageView extends ImageView {

	public GestureImageView(Context context) {
		super(context);
	}

	public GestureImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
