/*
 * Grid of hot sites that passes every touch event to its PopupMenuController before normal
 * dispatch, so the controller sees where the grid was touched when it places its menu.
 */
package com.zalnotec.browser.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * The grid of hot sites. It keeps where it was touched, so a long press opens its menu there.
 */
public class HotSiteGridView extends GridView {

    private final PopupMenuController popupMenuHelper = new PopupMenuController(this);

    public HotSiteGridView(Context context) {
        super(context);
    }

    public HotSiteGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HotSiteGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Returns the one controller made with this grid, so callers share the touch position it
     * keeps.
     */
    public PopupMenuController getPopupMenuHepler() {
        return popupMenuHelper;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The controller gets the event before the grid and its children handle it, so it sees
        // touches that a child consumes too.
        popupMenuHelper.handleTouch(this, event);
        return super.dispatchTouchEvent(event);
    }
}
