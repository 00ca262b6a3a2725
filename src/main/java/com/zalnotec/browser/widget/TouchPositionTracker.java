/*
 * Records the screen position of the latest ACTION_DOWN and notifies an optional listener.
 */
package com.zalnotec.browser.widget;

import android.view.MotionEvent;
import android.view.View;

public class TouchPositionTracker {

    /**
     * A single instance is reused and overwritten on each touch, so callers holding it see later
     * values. Copy x and y to keep them.
     */
    private TouchPosition position = new TouchPosition();

    private TouchPositionListener listener;

    public final void handleTouch(View view, MotionEvent event) {

        // Only ACTION_DOWN is recorded; other actions leave the position unchanged.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            int[] viewPosition = new int[2];
            view.getLocationOnScreen(viewPosition);
            // Adds the touch offset within the view to the view's on-screen origin. A view at
            // (100, 200) touched at (15.7, 30.2) gives (115, 230).
            position.x = viewPosition[0] + (int) event.getX();
            position.y = viewPosition[1] + (int) event.getY();
            if (listener != null) {
                listener.onPositionChanged(position);
            }
        }
    }

    public final TouchPosition getPosition() {
        return position;
    }

    public void setListener(TouchPositionListener listener) {
        this.listener = listener;
    }

}
