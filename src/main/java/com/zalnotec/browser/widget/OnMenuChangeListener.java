/*
 * Single-method callback called by MenuParentLayout, with value true when a menu opens and false
 * when it closes.
 */
package com.zalnotec.browser.widget;

/**
 * Told when a toolbar menu opens or closes: key 1 is the main menu, key 2 the tab switcher.
 */
public interface OnMenuChangeListener {

    public void onMenuChanged(int key, boolean value);
}
