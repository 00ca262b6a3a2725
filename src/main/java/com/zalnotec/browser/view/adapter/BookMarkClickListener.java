/*
 * Handles a click on the favorite button of a BookMarkAdapter row. It passes the row's URL, title
 * and thumbnail to the adapter controller's addBookmark and disables the button when that returns
 * non-null.
 */
package com.zalnotec.browser.view.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageButton;

import com.zalnotec.browser.model.data.BookMarkBean;

class BookMarkClickListener implements View.OnClickListener {

    final BookMarkBean bean;
    final BookMarkAdapter adapter;
    final ImageButton button;

    BookMarkClickListener(BookMarkAdapter adapter, BookMarkBean bean, ImageButton button) {
        this.adapter = adapter;
        this.bean = bean;
        this.button = button;
    }

    @Override public void onClick(View v) {
        String url = bean.getUrl();
        String title = bean.getTitle();
        Bitmap thumbnail = bean.getThumbnail();

        // A null result leaves the button enabled, so the user can tap again.
        if (adapter.controller.addBookmark(url, title, thumbnail) != null) {
            button.setEnabled(false);
        }
    }
}
