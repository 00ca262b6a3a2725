/*
 * Pages forward on its own from a Handler timer. It swaps a DurationScaledScroller into
 * ViewPager's private scroller field. startAutoScroll queues one delayed scroll message.
 * notifyToActivity moves one page, wrapping to the first. stopAutoScroll, also called when the
 * view is detached, drops the pending message.
 */
package com.zalnotec.browser.widget;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

import com.zalnotec.browser.utils.Logger;

import java.lang.reflect.Field;

/**
 * A pager that moves to the next page by itself every interval (the last page is followed by the
 * first), more slowly than a swipe.
 */
public class AutoScrollViewPager extends ViewPager {

    private static final String TAG = "AutoScrollViewPager";
    private static final long DEFAULT_INTERVAL = 3000L;
    private static final int MSG_SCROLL = 0;

    /**
     * This is the scroller built in initScroller. It is only installed into the pager when the
     * reflection succeeds.
     */
    DurationScaledScroller scroller;
    double autoScrollFactor = 1.0d;
    double swipeScrollFactor = 1.0d;
    /**
     * Delay between automatic moves, in milliseconds. The default is 3000.
     */
    long interval = DEFAULT_INTERVAL;
    private final Handler handler = new AutoScrollHandler(this);

    public AutoScrollViewPager(Context context) {
        super(context);
        initScroller();
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroller();
    }

    /**
     * Puts the duration-scaled scroller in place of the pager's own.
     */
    private void initScroller() {
        try {
            // This reads the support ViewPager's private mScroller and sInterpolator fields. The
            // new scroller keeps the pager's own interpolator and only changes the timing.
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
            interpolatorField.setAccessible(true);
            scroller = new DurationScaledScroller(getContext(), (Interpolator) interpolatorField.get(null));
            scrollerField.set(this, scroller);
        } catch (Exception e) {
            Logger.error(TAG, "scroller not set", e);
            // If the fields cannot be reached, a scroller is still created, so the field is not
            // null. The pager then keeps its own scroller.
            scroller = new DurationScaledScroller(getContext());
        }
    }


    public void startAutoScroll() {
        sendScrollMessage(interval);
    }

    public void stopAutoScroll() {
        handler.removeMessages(MSG_SCROLL);
    }

    final void sendScrollMessage(long delayMillis) {
        // Any pending message is removed first, so repeated calls leave only one scroll queued.
        handler.removeMessages(MSG_SCROLL);
        handler.sendEmptyMessageDelayed(MSG_SCROLL, delayMillis);
    }

    /**
     * Moves one page on.
     */
    final void notifyToActivity() {
        PagerAdapter adapter = getAdapter();
        // With no adapter, or with one page or none, there is nothing to move to.
        if (adapter == null || adapter.getCount() <= 1) {
            return;
        }
        int next = getCurrentItem() + 1;
        // Example: with 3 pages and page 2 shown, next is 3, which is not below 3, so the pager
        // goes back to page 0 with animation.
        setCurrentItem(next < adapter.getCount() ? next : 0, true);
    }

    @Override
    protected void onDetachedFromWindow() {
        // This stops the timer, so no scroll message is handled after the view leaves the window.
        stopAutoScroll();
        super.onDetachedFromWindow();
    }
}
