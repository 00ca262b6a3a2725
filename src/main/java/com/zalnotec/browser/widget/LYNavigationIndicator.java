/*
 * Draws one outlined circle for each page of the attached pager and one filled circle over the
 * current page, all sized from the radius. setViewPager registers the indicator as a page listener
 * of the pager. The pager's scroll and selection callbacks then set currentPage and pageOffset and
 * redraw, and every callback is passed on to the listener set with setOnPageChangeListener. The
 * page count is read from the pager's adapter at each measure and draw, so the row stays empty
 * until a pager with an adapter is attached. The color, stroke, radius and snap setters only
 * change paint or state and then redraw.
 */
package com.zalnotec.browser.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of circles under a pager, one a page, the circle of the page shown filled. With snap on,
 * the fill jumps to a page when it is selected; otherwise it follows the scroll.
 */
public class LYNavigationIndicator extends View implements ViewPager.OnPageChangeListener {

    /**
     * pagePaint fills every page circle, strokePaint outlines it, and fillPaint draws the current
     * page's circle on top of both.
     */
    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float radius;
    private boolean snap;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private int currentPage;
    /**
     * Fraction, from 0 up to below 1, of the way from currentPage to the next page; it is set only
     * while snap is off.
     */
    private float pageOffset;

    public LYNavigationIndicator(Context context) {
        this(context, null);
    }

    public LYNavigationIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        pagePaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
        fillPaint.setStyle(Paint.Style.FILL);
        // Default radius of 3 dp converted to pixels, e.g. 6 px at density 2.
        radius = 3 * context.getResources().getDisplayMetrics().density;
    }

    public void setViewPager(ViewPager pager) {
        // Unhooks the old pager first so its scrolling no longer moves this indicator.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = pager;
        viewPager.addOnPageChangeListener(this);
        currentPage = pager.getCurrentItem();
        invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    public void setPageColor(int color) {
        pagePaint.setColor(color);
        invalidate();
    }

    public void setFillColor(int color) {
        fillPaint.setColor(color);
        invalidate();
    }

    public void setStrokeColor(int color) {
        strokePaint.setColor(color);
        invalidate();
    }

    public void setStrokeWidth(float width) {
        strokePaint.setStrokeWidth(width);
        invalidate();
    }

    public void setRadius(float radius) {
        this.radius = radius;
        // The radius decides the measured size, so a new layout pass is requested as well as a
        // redraw.
        requestLayout();
        invalidate();
    }

    public void setSnap(boolean snap) {
        this.snap = snap;
        invalidate();
    }

    private int getPageCount() {
        return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getPageCount();
        // Each circle is 2r wide with r between circles, so the row takes count*3r - r. For
        // example, 3 pages at r = 6 px give 36 + 12 = 48 px plus padding; the int cast truncates,
        // hence the extra pixel.
        int width = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * radius + (count - 1) * radius) + 1;
        // The stroke is drawn centred on the circle's edge, so its full width is added to the
        // diameter.
        int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * radius + strokePaint.getStrokeWidth()) + 1;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getPageCount();
        if (count == 0) {
            return;
        }
        float step = 3 * radius;
        // Centres the row in the view. For example, a width of 100 and a 48 px row give (100 - 48)
        // / 2 + 6 = 32 as the first centre, leaving 26 px on either side.
        float startX = (getWidth() - (count * step - radius)) / 2f + radius;
        float centerY = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            float x = startX + i * step;
            // A fully transparent page color skips the fill pass.
            if (pagePaint.getAlpha() > 0) {
                canvas.drawCircle(x, centerY, radius, pagePaint);
            }
            // In Android a stroke width of 0 draws a hairline, so the outline is drawn only for a
            // positive width.
            if (strokePaint.getStrokeWidth() > 0) {
                canvas.drawCircle(x, centerY, radius, strokePaint);
            }
        }
        // With snap off the fill slides between circles: page 1 at offset 0.5 with a step of 18
        // lands at startX + 27, halfway to page 2.
        float fillX = startX + (snap ? currentPage : currentPage + pageOffset) * step;
        canvas.drawCircle(fillX, centerY, radius, fillPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // With snap on, scroll offsets are ignored and only onPageSelected moves the fill.
        if (!snap) {
            currentPage = position;
            pageOffset = positionOffset;
            invalidate();
        }
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (snap) {
            currentPage = position;
            pageOffset = 0;
            invalidate();
        }
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(state);
        }
    }
}
