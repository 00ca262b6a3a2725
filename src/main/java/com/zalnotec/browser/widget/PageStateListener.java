/*
 * Single-method callback that receives a page's new state as an int.
 */
package com.zalnotec.browser.widget;

/**
 * Told when the state of a page changes.
 */
public interface PageStateListener {

    public void onStateChanged(int state);
}
