/*
 * Intercepts touches only once a rightward move starts within the edge strip, then slides its
 * first child with the finger. The drag state lives in downX, fromEdge and dragging, which each
 * ACTION_DOWN resets.
 */
package com.news.yazhidao.widget.swipebackactivity;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Follows a drag that starts at the left edge; let go past a third of the width, it closes the
 * activity, else the content slides back.
 */
class SwipeBackLayout extends FrameLayout {

    final Activity activity;
    private final int edgeSize;
    private final int touchSlop;
    private float downX;
    private boolean fromEdge;
    private boolean dragging;

    SwipeBackLayout(Activity activity) {
        super(activity);
        this.activity = activity;
        // A 20 dp edge strip: with density 2 it is 40 pixels.
        edgeSize = (int) (20 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                // Only a press inside the edge strip can become a swipe.
                fromEdge = downX < edgeSize;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Needs a rightward move beyond the touch slop; moving left or up and down keeps
                // the touch with the children.
                dragging = fromEdge && ev.getX() - downX > touchSlop;
                break;
            default:
                break;
        }
        // Once this returns true, the rest of the gesture goes to onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Without a drag, or with no content child, touches get the default handling.
        if (!dragging || getChildCount() == 0) {
            return super.onTouchEvent(ev);
        }
        // Moving back past the start point is clamped, so the content never slides left of its
        // place.
        float dx = Math.max(0, ev.getX() - downX);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                getChildAt(0).setTranslationX(dx);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // On a 1080-pixel-wide layout the release must be past 360 pixels; a cancelled
                // gesture past that point also finishes the activity.
                if (dx > getWidth() / 3f) {
                    activity.finish();
                } else {
                    // A shorter drag snaps the content back at once, without animation.
                    getChildAt(0).setTranslationX(0);
                }
                break;
            default:
                break;
        }
        return true;
    }
}
