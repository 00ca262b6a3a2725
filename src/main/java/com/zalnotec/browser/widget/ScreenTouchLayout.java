/*
 * Sees the start of every new gesture on its way to the children, without ever taking it.
 */
package com.zalnotec.browser.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * The screen's touch layer: each touch that starts is reported first, before the views under it
 * get it.
 */
public class ScreenTouchLayout extends FrameLayout {

    /**
     * Told of each touch on the screen.
     */
    public interface ScreenTouchListener {
        public void onScreenTouched(MotionEvent event);
    }

    private ScreenTouchListener screenTouchListener;

    public ScreenTouchLayout(Context context) {
        super(context);
    }

    public ScreenTouchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScreenTouchListener(ScreenTouchListener listener) {
        screenTouchListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // ACTION_DOWN always reaches this method, since a new gesture clears any child's request
        // to block interception. The later events of a gesture are not reported.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && screenTouchListener != null) {
            screenTouchListener.onScreenTouched(event);
        }
        // Never intercepts, so the children get every event.
        return false;
    }
}
