/*
 * Routes clicks in the bookmark editor: the confirm button saves through the dialog, and every
 * click, whatever its id, then dismisses the dialog.
 */
package com.zalnotec.browser.extended.dialog;

import android.view.View;

import com.zalnotec.browser.R;

class BookmarkEditClickListener implements View.OnClickListener {

    final BookmarkEditDialog dialog;

    BookmarkEditClickListener(BookmarkEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.confirm_button:
            dialog.saveBookmark(dialog.input, dialog.bookmark, dialog.bookmarks);
            break;
        default:
            break;
        }

        dialog.dialog.dismiss();
    }
}
