/*
 * Handles taps on a bookmark row's star icon. It reads the row's BookMarkEntry from the view's tag
 * and asks the BookMarkBean DAO whether that URL is already saved. A saved URL is deleted; an
 * unsaved one is added with the entry's URL, icon and title. On success the icon level is switched
 * (0 for saved, 1 for not saved) and a confirmation toast shows; otherwise a failure toast shows
 * and the icon is left as it was.
 */
package com.zalnotec.browser.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.zalnotec.browser.R;
import com.zalnotec.browser.db.DaoFactory;
import com.zalnotec.browser.model.data.BookMarkBean;
import com.zalnotec.browser.model.data.BookMarkEntry;
import com.zalnotec.browser.utils.CommonUtils;

class BookmarkToggleListener implements View.OnClickListener {
    final BookmarkExpandableAdapter owner;

    BookmarkToggleListener(BookmarkExpandableAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // The tag must be a BookMarkEntry, as bindFavoriteIcon sets it; any other tag fails the
        // cast.
        BookMarkEntry url = (BookMarkEntry) view.getTag();
        String httpurl = url.getUrl();

        boolean isFavorite = DaoFactory.getInstance(owner.context).getBookMarkBeanDao()
                .contains(httpurl);
        if (isFavorite) {
            removeBookmark(view, httpurl);
        } else {
            addBookmark(view, url);
        }
    }

    private void addBookmark(View view, BookMarkEntry url) {
        BookMarkBean cursor = new BookMarkBean();
        cursor.setUrl(url.getUrl());
        cursor.setIcon(url.getBitmap());
        cursor.setTitle(url.getTitle());
        BookMarkBean uri = DaoFactory
                .getInstance(owner.context).getBookMarkBeanDao().add(cursor);
        // A null result from add counts as failure.
        if (uri != null) {
            ImageView favicon = (ImageView) view;
            favicon.setImageLevel(0);
            CommonUtils.showShortToast(owner.context,
                    owner.getStringById(R.string.addbookmark_success));
        } else {
            Toast.makeText(owner.context, R.string.fail_to_add_bookmark,
                    Toast.LENGTH_SHORT).show();
        }
    }

    private void removeBookmark(View view, String httpurl) {
        int rows = DaoFactory
                .getInstance(owner.context).getBookMarkBeanDao()
                .delete(httpurl);
        // Any non-negative row count counts as success, including 0 rows; only a negative count
        // shows the failure toast.
        if (rows >= 0) {
            ImageView favicon = (ImageView) view;
            favicon.setImageLevel(1);
            CommonUtils.showShortToast(owner.context,
                    owner.getStringById(R.string.remove_from_bookmarks_toast));
        } else {
            Toast.makeText(owner.context, R.string.fail_to_remove_bookmark,
                    Toast.LENGTH_SHORT).show();
        }
    }
}
