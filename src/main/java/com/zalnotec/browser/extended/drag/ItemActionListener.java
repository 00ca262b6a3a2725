/*
 * Receives long clicks with an adapter position, and clicks with an item index and the item.
 */
package com.zalnotec.browser.extended.drag;

public interface ItemActionListener<T> {
    void onItemLongClick(int position);
    void onItemClick(int position, T item);
}
