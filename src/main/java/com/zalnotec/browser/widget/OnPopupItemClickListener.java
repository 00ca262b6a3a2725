/*
 * Callback that PopupMenu calls with the clicked item, the item's row position in the list given
 * to setItems, and the arguments of show.
 */
package com.zalnotec.browser.widget;

import com.zalnotec.browser.model.ListCellItem;

/**
 * A click on an item of a popup menu; args are the values the menu was shown with.
 */
public interface OnPopupItemClickListener {

    public void onItemClick(ListCellItem item, int position, Object[] args);
}
