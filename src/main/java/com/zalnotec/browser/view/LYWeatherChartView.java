package com.zalnotec.browser.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.zalnotec.browser.R;

/**
 * Line chart of five daily temperatures, with the high above and the low below each point.
 */
public class LYWeatherChartView extends View {
    private float textSize;
    private int lineColor;
    private float density;
    private float labelGap;
    private float edgePadding;
    private float labelOffset;
    private int viewHeight;

    private Paint linePaint;
    private Paint textPaint;
    private static final int POINT_COUNT = 5; // Total number of points for the
    // temperatures
    private int[] highTemps = new int[POINT_COUNT]; // High temperatures
    private int[] lowTemps = new int[POINT_COUNT]; // Low temperatures
    private float[] xs = new float[POINT_COUNT]; // x-coordinates
    private float[] ys = new float[POINT_COUNT]; // y-coordinates of the
    // high temperatures

    public LYWeatherChartView(Context context) {
        super(context);
        init(context, null);
    }

    public LYWeatherChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads attributes and creates paints; the one-argument constructor does the same with
        // default attributes.
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WeatherChartView);
        textSize = a.getDimensionPixelSize(R.styleable.WeatherChartView_labelTextSize, (int) (10 * getResources().getDisplayMetrics().scaledDensity));
        lineColor = a.getColor(R.styleable.WeatherChartView_lineColor, getResources().getColor(R.color.detailItem2));
        int textColor = getResources().getColor(R.color.detailItem2textColor);
        a.recycle();

        // Compute dimensions of stuff in pixels
        density = getResources().getDisplayMetrics().density;
        labelGap = 3 * density;
        edgePadding = 3 * density;
        labelOffset = 10 * density;
        float strokeWidth = 2 * density;

        // Paint objects
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(strokeWidth);
        linePaint.setStyle(Paint.Style.STROKE);
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Only need to compute the x-coordinates once. After that, they don't
        // change.
        if (viewHeight == 0) computeXPositions();

        // Only compute the temperature positions right before we display them.
        computeYPositions();

        // Draw the lines and the high and low temperature labels
        drawChart(canvas, lineColor, highTemps, ys, 0);
    }

    /**
     * Does all the heavy lifting for computing the new y-positions of the
     * temperatures. Here we scale all of the temperatures to fit in the given
     * vertical height then simultaneously switch our coordinate system (where
     * up is the positive y-direction and down is the negative y-direction) to
     * the screen (where down is the positive y-direction).
     */
    private void computeYPositions() {
        // First find the range of the temperatures
        int lowestTemp, highestTemp;
        lowestTemp = highestTemp = highTemps[0];
        for (int the_temp : highTemps) {
            if (the_temp < lowestTemp) lowestTemp = the_temp;
            if (the_temp > highestTemp) highestTemp = the_temp;
        }
        // Only the highs set the range; lows are drawn relative to each high's point.
        float range = highestTemp - lowestTemp;

        // Next scale the temps so that they fit in the given vertical height.
        float offset, scaleFactor, availableHeight;

        // Used to offset the bottom temperature's y position so that everything was not
        // jammed up against the bottom edge of the canvas.
        offset = edgePadding + textSize + labelOffset + labelGap;

        // Space available on the canvas for drawing
        availableHeight = viewHeight - offset * 2;

        // Special case if the range is zero.  That happens when all of the
        // temps are the same.
        if (range == 0) {
            for (int i = 0; i < POINT_COUNT; i++) {
                ys[i] = offset + availableHeight / 2;
            }
        } else {
            // This is the scale factor to multiply the range by so that the
            // temperatures fit in the given vertical height.
            scaleFactor = availableHeight / range;
            for (int i = 0; i < POINT_COUNT; i++) {
                // Scale the temperature, switch coordinate systems, then
                // subtract off the offset.
                ys[i] = viewHeight - (highTemps[i] - lowestTemp) * scaleFactor - offset;
            }
        }
    }

    private void drawChart(Canvas canvas, int color, int[] temps, float[] ys, int type) {
        linePaint.setColor(color); // The lines are the color declared above.
        for (int i = 0; i < POINT_COUNT; i++) {
            // Draw the lines connecting the points.  Do this first before
            // the points so that the points are drawn "on top" of the lines.
            if (i < POINT_COUNT - 1) {
                linePaint.setPathEffect(null);
                canvas.drawLine(xs[i], ys[i], xs[i + 1], ys[i + 1], linePaint);
            }

            // Draw the temperature labels.
            // We draw the first label in a highlight color, then the remaining in white.
            if (i == 0) {
                textPaint.setColor(getResources().getColor(R.color.detailItem2top));
                drawLabel(canvas, textPaint, i, temps, ys, type);
            } else {
                textPaint.setColor(Color.WHITE);
                drawLabel(canvas, textPaint, i, temps, ys, type);
            }
        }
    }

    /**
     * And now we draw the labels for the temperatures. The placement of the
     * labels for the high temperatures is at the top of their respective
     * points. For low temperatures, they're at the bottom.
     *
     * @param which index of the label that we're drawing
     */
    private void drawLabel(Canvas canvas, Paint paint, int which, int[] temps, float[] ys, int type) {
        switch (type) {
            case 0:
                canvas.drawText(temps[which] + "°", xs[which], ys[which] - labelGap - labelOffset, paint);
                canvas.drawText(lowTemps[which] + "°", xs[which], ys[which] + labelGap + labelOffset, paint);
                break;
            case 1:
                canvas.drawText(temps[which] + "°", xs[which], ys[which] + labelOffset + textSize, paint);
                break;
        }

    }

    /**
     * Compute the x-coordinates for the temperature points on the graph. This
     * simply spaces the temperatures equally across the available width.
     */
    private void computeXPositions() {
        viewHeight = getHeight();
        int viewWidth = getWidth();
        // Places five points at odd tenths of the width; e.g. width 500 gives x at 50, 150, 250,
        // 350 and 450.
        int dayWidth = viewWidth / 10; // we want x to range from dayWidth to
        // viewWidth - dayWidth
        float day = dayWidth;
        xs[0] = (day);
        xs[1] = (day * 3);
        xs[2] = (day * 5);
        xs[3] = (day * 7);
        xs[4] = (day * 9);
    }

    /**
     * Saves the high temperatures to draw.
     */
    public void setTempDay(int[] temps) {
        // Arrays must hold at least POINT_COUNT entries; the reference is kept, not copied.
        this.highTemps = temps;
    }

    public void setLowTempDay(int[] temps) {
        this.lowTemps = temps;
    }
}
