/*
 * Handles a click on the favorite button of an ExpandableBookMarkAdapter child row. It sends the
 * entry's URL, title and thumbnail to the controller's addBookmark and disables the button once
 * that returns non-null; a null result leaves it tappable.
 */
package com.zalnotec.browser.view.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageButton;

import com.zalnotec.browser.model.data.BookMarkEntry;

class ChildClickListener implements View.OnClickListener {

    final BookMarkEntry item;
    final ExpandableBookMarkAdapter adapter;
    final ImageButton button;

    ChildClickListener(ExpandableBookMarkAdapter adapter, BookMarkEntry item, ImageButton button) {
        this.adapter = adapter;
        this.item = item;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        String url = item.getUrl();
        String title = item.getTitle();
        Bitmap thumbnail = item.getThumbnail();

        if (adapter.controller.addBookmark(url, title, thumbnail) != null) {
            button.setEnabled(false);
        }
    }
}
