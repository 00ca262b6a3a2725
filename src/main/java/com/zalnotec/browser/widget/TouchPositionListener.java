/*
 * Notified with the shared TouchPosition each time a tracked touch goes down.
 */
package com.zalnotec.browser.widget;

public interface TouchPositionListener {

    void onPositionChanged(TouchPosition position);
}
