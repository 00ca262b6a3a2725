/*
 * ViewPager whose touch handling hangs on one flag; turning the flag off stops paging by swipe,
 * while paging from code still works.
 */
package com.zalnotec.browser.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A pager whose paging by swipe can be switched off (pages can still be set in code).
 */
public class LYViewPager extends ViewPager {

    private boolean scrollEnabled = true;

    public LYViewPager(Context context) {
        super(context);
    }

    public LYViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void enableScroll() {
        scrollEnabled = true;
    }

    public void disableScroll() {
        scrollEnabled = false;
    }

    public boolean isScrollEnabled() {
        return scrollEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // When disabled, super is never called, so the pager neither steals touches from its
        // children nor tracks a drag.
        return scrollEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false declines the gesture, which then goes back up to the parent.
        return scrollEnabled && super.onTouchEvent(event);
    }
}
