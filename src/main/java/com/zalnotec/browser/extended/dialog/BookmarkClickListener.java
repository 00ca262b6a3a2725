/*
 * Click handler for the bookmark naming dialog. The confirm button saves the entered name and,
 * when the dialog's context is FavoritesActivity, reloads its bookmarks.
 */
package com.zalnotec.browser.extended.dialog;

import android.view.View;

import com.zalnotec.browser.R;
import com.zalnotec.browser.activity.FavoritesActivity;

class BookmarkClickListener implements View.OnClickListener {


    final BookmarkNameDialog owner;

    BookmarkClickListener(final BookmarkNameDialog dialog) {
        owner = dialog;
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.confirm_button:
                BookmarkNameDialog name = owner;
                name.saveBookmark(name.nameInput, name.bookmarks);
                if (owner.context2 instanceof FavoritesActivity) {
                    ((FavoritesActivity) owner.context2).loadBookmarks();
                }
                break;
            default:
                break;
        }
        // Runs for every button, so cancel also just closes the dialog.
        owner.dialog.dismiss();
    }
}
