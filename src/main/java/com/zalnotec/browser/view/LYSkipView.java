/*
 * Draws a round skip button: a ring, a filled inner disc, a progress arc starting at the top, and
 * the fixed label in the centre. Colors, sizes and the maximum come from the RoundProgressBar
 * styleable attributes, with built-in defaults. setProgress clamps its value and asks for a redraw
 * from any thread.
 */
package com.zalnotec.browser.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.zalnotec.browser.R;

public class LYSkipView extends View {

	/**
	 * Divisor for progress in onDraw; defaults to 100.
	 */
	private int max;

	private int progress;

	private int circleColor;

	private int circleProgressColor;

	private int textColor;

	private float textSize;

	private float roundWidth;

	private Paint paint = new Paint();

	private int innerColor;

	public LYSkipView(Context context) {
		this(context, null);
	}

	public LYSkipView(Context context, AttributeSet attrs) {

		this(context, attrs, 0);
	}

	public LYSkipView(Context context, AttributeSet attrs, int defStyle) {

		super(context, attrs, defStyle);
		progress = 0;
		// Every attribute falls back to a default when absent; the TypedArray is recycled once all
		// are read.
		TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);

		circleColor = attributes.getColor(R.styleable.RoundProgressBar_circleColor, 0xFF6D6D6D);
		innerColor = attributes.getColor(R.styleable.RoundProgressBar_innerColor, 0xFF7A7A7C);
		circleProgressColor = attributes.getColor(R.styleable.RoundProgressBar_roundProgressColor, 0xFFD90400);
		textColor = attributes.getColor(R.styleable.RoundProgressBar_moveColor, 0xFFffffff);
		textSize = attributes.getDimension(R.styleable.RoundProgressBar_textSize, dimensionOf(R.dimen.skipTextSize));
		roundWidth = attributes.getDimension(R.styleable.RoundProgressBar_roundWidth, dimensionOf(R.dimen.skipRoundWidth));
		max = attributes.getInteger(R.styleable.RoundProgressBar_max, 100);

		attributes.recycle();
	}

	private float dimensionOf(int id) {
		return this.getResources().getDimension(id);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		int center = getWidth() / 2;
		// The radius keeps the stroke inside the view; e.g. width 100 and stroke 8 give centre 50
		// and radius 46, so the stroke's outer edge reaches 50.
		int radius = (int) (center - roundWidth / 2);
		paint.setColor(circleColor);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(roundWidth);
		paint.setAntiAlias(true);
		canvas.drawCircle(center, center, radius, paint);
		paint.setStrokeWidth(roundWidth);
		paint.setColor(innerColor);

		RectF oval = new RectF(center - radius, center - radius, center + radius, center + radius);

		paint.setColor(innerColor);
		paint.setStyle(Paint.Style.FILL);
		// A full 360-degree filled sector from the top is the inner disc, drawn over the ring's
		// inner half.
		canvas.drawArc(oval, -90, 360, true, paint);

		paint.setColor(circleProgressColor);
		paint.setStyle(Paint.Style.STROKE);
		// The sweep uses integer math, multiplying before dividing; e.g. progress 25 of max 100
		// gives 90 degrees clockwise from 12 o'clock.
		canvas.drawArc(oval, -90, 360 * progress / max, false, paint);

		paint.setStrokeWidth(0);
		paint.setColor(textColor);
		paint.setTextSize(textSize);
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		paint.setStyle(Paint.Style.FILL);
		String progressStr = "跳过";
		float textWidth = paint.measureText(progressStr);
		float x = center - textWidth / 2;
		// The baseline sits half a text size below the centre, raised by the skipRoundWidth
		// dimension.
		float y = center + textSize / 2 - dimensionOf(R.dimen.skipRoundWidth);
		canvas.drawText(progressStr, x, y, paint);

	}

	public synchronized int getMax() {
		return max;
	}

	public synchronized void setMax(int max) {
		// Negative values throw; 0 is accepted.
		if (max < 0) {
			throw new IllegalArgumentException("max not less than 0");
		}
		this.max = max;
	}

	public synchronized int getProgress() {
		return progress;
	}

	public synchronized void setProgress(int progress) {
		if (progress < 0) {
			throw new IllegalArgumentException("progress not less than 0");
		}
		// Values above max are clamped to max, so the arc never passes a full circle and the check
		// below always holds.
		if (progress > max) {
			progress = max;
		}
		if (progress <= max) {
			this.progress = progress;
			// postInvalidate lets this be called off the UI thread.
			postInvalidate();
		}

	}

	public int getCricleColor() {
		return circleColor;
	}

	/**
	 * The color and size setters do not invalidate; new values show on the next draw.
	 */
	public void setCricleColor(int cricleColor) {
		this.circleColor = cricleColor;
	}

	public int getCricleProgressColor() {
		return circleProgressColor;
	}

	public void setCricleProgressColor(int cricleProgressColor) {
		this.circleProgressColor = cricleProgressColor;
	}

	public int getTextColor() {
		return textColor;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public float getTextSize() {
		return textSize;
	}

	public void setTextSize(float textSize) {
		this.textSize = textSize;
	}

	public float getRoundWidth() {
		return roundWidth;
	}

	public void setRoundWidth(float roundWidth) {
		this.roundWidth = roundWidth;
	}
}
