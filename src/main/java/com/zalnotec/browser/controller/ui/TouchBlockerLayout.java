/*
 * FrameLayout that consumes every touch reaching it, so views stacked beneath receive none.
 */
package com.zalnotec.browser.controller.ui;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.zalnotec.browser.R;

class TouchBlockerLayout extends FrameLayout {
    public TouchBlockerLayout(Context context) {
        super(context);
        setBackgroundColor(context.getResources().getColor(R.color.supportPreferenceTransparent));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Claiming the down event also claims the gesture's later events.
        return true;
    }
}
