/*
 * Lets a holder react when a drag or swipe picks it up and when it is let go.
 */
package com.zalnotec.browser.extended.drag;

public interface ItemTouchViewHolder {
    void onItemSelected();
    void onItemClear();
}
