/*
 * Callback contract for card views: item deletion, an action on an item at a position, and refresh
 * requests.
 */
package com.zalnotec.browser.view;

import com.zalnotec.browser.model.data.DisplayItem;

public interface CardActionCallback {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_EDIT = 1;

    void onItemDeleted(DisplayItem item);

    void onItemAction(DisplayItem item, int position);

    void onRefresh();
}
