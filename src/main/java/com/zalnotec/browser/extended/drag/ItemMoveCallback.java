/*
 * Hooks that TabTouchCallback calls with adapter positions when a row is swiped away or moved onto
 * another.
 */
package com.zalnotec.browser.extended.drag;

public interface ItemMoveCallback {
    void onItemSwiped(int position);
    boolean onItemMove(int fromPosition, int toPosition);
}
