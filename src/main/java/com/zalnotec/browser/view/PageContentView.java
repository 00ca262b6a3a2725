/*
 * Records where each touch gesture starts in this layout so other code can read the finger-down
 * position later. Each getter returns the stored value once and then resets it to -1.
 */
package com.zalnotec.browser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class PageContentView extends LinearLayout {


    public int lastY;

    public int lastRawY;

    public PageContentView(Context context,AttributeSet attrs ) {
        super(context, attrs);

    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //这里是记录手指按下的事件
                lastY = (int) ev.getY();
                lastRawY = (int) ev.getRawY();
                break;
        }
        // Recording does not consume the event; normal dispatch to the children still happens.
        return super.dispatchTouchEvent(ev);
    }

    public int getLastY() {
        // The value can be read once: a second call before the next finger-down returns -1.
        int y = lastY;
        lastY = -1;
        return y;
    }

    public int getLastRawY() {

        int y = lastRawY;
        lastRawY = -1;
        return y;
    }
}
