/*
 * Process-wide singleton, made on first use under the class lock, that holds one popup window at a
 * time.
 */
package com.zalnotec.browser.view;

import android.widget.PopupWindow;

/**
 * Holds the popup window (a popup menu) shown last, so that a screen can close it when it goes
 * away.
 */
public class PopupWindowManager {

    private static PopupWindowManager instance;

    private PopupWindow popupWindow;

    private PopupWindowManager() {
    }

    public static synchronized PopupWindowManager getInstance() {
        if (instance == null) {
            instance = new PopupWindowManager();
        }
        return instance;
    }

    public void setPopupWindow(PopupWindow popupWindow) {
        // A different window first dismisses the one held; passing the same window again leaves it
        // showing, and null just drops the old one.
        if (this.popupWindow != popupWindow) {
            release();
        }
        this.popupWindow = popupWindow;
    }

    /**
     * Closes the popup window held, if it is showing, and forgets it.
     */
    public void release() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        popupWindow = null;
    }
}
