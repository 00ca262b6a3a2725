/*
 * Pairs a menu's view with the key that MenuParentLayout reports for it and matches in isCurrent.
 */
package com.zalnotec.browser.widget;

import android.view.View;

/**
 * A menu panel's view and which menu it is.
 */
public class MenuHolder {

    private final View view;
    /**
     * 0 until set.
     */
    private int selectedIndex;

    public MenuHolder(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }
}
