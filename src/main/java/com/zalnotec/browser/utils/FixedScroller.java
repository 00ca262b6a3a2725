/*
 * Forces every scroll to run for scrollDuration milliseconds. Both startScroll overloads ignore
 * any duration they receive, so speed depends only on the distance moved.
 */
package com.zalnotec.browser.utils;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * Scroller whose scrolls all take the same set time, whatever duration is asked for (set into a
 * ViewPager to make its page changes run at one speed).
 */
public class FixedScroller extends Scroller {

    /**
     * Defaults to 250 ms. setScrollDuration changes only scrolls that start after the call.
     */
    private int scrollDuration = 250;

    public FixedScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setScrollDuration(int duration) {
        this.scrollDuration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, scrollDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The duration argument is dropped on purpose. This overrides the distance-based duration
        // that a ViewPager computes for a page change.
        super.startScroll(startX, startY, dx, dy, scrollDuration);
    }
}
