/*
 * Mutable screen coordinates that TouchPositionTracker writes directly and callers read through
 * getters.
 */
package com.zalnotec.browser.widget;

public class TouchPosition {
    int x;
    int y;

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
