/*
 * Draws a ring whose arc follows ProgressBar's progress and max, in place of the stock bar,
 * because onDraw does not call super. Colours, widths, text size, style and max come from the
 * RoundProgressBar attributes and are read once in the constructor. Each draw computes
 * progress/max and paints the background circle. It then paints either a stroked arc or a filled
 * wedge, and in STROKE mode also the percentage.
 */
package com.net.tech.kaikaiba.myview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.net.tech.kaikaiba.R;

/**
 * 圆环进度条：底圈、进度弧和百分比都按 R.styleable.RoundProgressBar 的属性画，进度用 ProgressBar 的 setProgress/setMax
 */
public class RoundProgressBar extends ProgressBar {

	/**
	 * These are the values of the style attribute. STROKE draws an arc plus text; FILL draws a pie
	 * wedge with no text.
	 */
	public static final int STROKE = 0;
	public static final int FILL = 1;

	/**
	 * The paint and rectangle are reused on every draw, and each draw sets the style, width and
	 * colour it needs.
	 */
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private int roundColor;
	private int roundProgressColor;
	private int textColor;
	private float textSize;
	private float roundWidth;
	private boolean textIsDisplayable;
	private int style;

	public RoundProgressBar(Context context, AttributeSet attrs) {
		// 水平样式不是只能转圈的，才有确定的进度
		super(context, attrs, android.R.attr.progressBarStyleHorizontal);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);
		roundColor = a.getColor(R.styleable.RoundProgressBar_roundColor, Color.LTGRAY);
		roundProgressColor = a.getColor(R.styleable.RoundProgressBar_roundProgressColor, Color.GREEN);
		textColor = a.getColor(R.styleable.RoundProgressBar_textColor, Color.GREEN);
		// When the attribute is absent, the default is used as a raw pixel value, not scaled.
		textSize = a.getDimension(R.styleable.RoundProgressBar_textSize, 15);
		roundWidth = a.getDimension(R.styleable.RoundProgressBar_roundWidth, 5);
		textIsDisplayable = a.getBoolean(R.styleable.RoundProgressBar_textIsDisplayable, true);
		style = a.getInt(R.styleable.RoundProgressBar_style, STROKE);
		setMax(a.getInteger(R.styleable.RoundProgressBar_max, 100));
		a.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		// Half the stroke is subtracted so the ring stays inside the view. A 200 x 100 view with
		// width 10 gives radius 45, so the ring spans 40 to 50 from the centre.
		float radius = Math.min(cx, cy) - roundWidth / 2;
		// A max of zero gives 0 instead of a division by zero. Progress 30 of max 120 gives 0.25,
		// a 90 degree sweep and the text 25%.
		float percent = getMax() > 0 ? (float) getProgress() / getMax() : 0;

		// 底圈
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(roundWidth);
		paint.setColor(roundColor);
		canvas.drawCircle(cx, cy, radius, paint);

		// 进度弧，从正上方顺时针
		paint.setColor(roundProgressColor);
		oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
		if (style == FILL) {
			paint.setStyle(Paint.Style.FILL);
			// useCenter true joins both arc ends to the centre, which fills a wedge.
			canvas.drawArc(oval, -90, 360 * percent, true, paint);
		} else {
			canvas.drawArc(oval, -90, 360 * percent, false, paint);
		}

		// 中间的百分比
		if (textIsDisplayable && style == STROKE) {
			String text = (int) (percent * 100) + "%";
			paint.setStyle(Paint.Style.FILL);
			paint.setStrokeWidth(0);
			paint.setColor(textColor);
			paint.setTextSize(textSize);
			// The y argument of drawText is the baseline, so adding half the text size lowers the
			// text to sit roughly centred. The int cast truncates, so 0.999 shows 99%.
			canvas.drawText(text, cx - paint.measureText(text) / 2, cy + textSize / 2, paint);
		}
	}
}
