/*
 * Dialog button action bound to one bookmark. When pressed, it inserts that DisplayItem through
 * the OnlineAppItemManager instance obtained for the child activity.
 */
package com.zalnotec.browser.activity;

import android.view.View;

import com.zalnotec.browser.extended.dialog.ButtonAction;
import com.zalnotec.browser.model.data.DisplayItem;
import com.zalnotec.browser.utils.OnlineAppItemManager;

class BookMarkItemClickListener extends ButtonAction {
    final BookMarkChildActivity activity;
    final DisplayItem bookMark;

    BookMarkItemClickListener(BookMarkChildActivity activity, DisplayItem item) {
        this.activity = activity;
        bookMark = item;
    }

    @Override
    public void onAction(View v) {
        OnlineAppItemManager.getInstance(activity).insertItem(bookMark);
    }
}
