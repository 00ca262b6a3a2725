/*
 * Keeps one instance per process that checks an edited bookmark title and writes it back. A caller
 * calls checkInput first and checkUnique next, then save. save updates the row through the
 * bookmark DAO and then tells RefreshDispatcher to refresh.
 */
package com.zalnotec.browser.utils;

import android.content.Context;
import android.text.TextUtils;

import com.zalnotec.browser.R;
import com.zalnotec.browser.activity.RefreshDispatcher;
import com.zalnotec.browser.db.DaoFactory;
import com.zalnotec.browser.model.data.BookMarkBean;
import com.zalnotec.browser.widget.LYValidatorEditText;

import java.util.List;

/**
 * Checks and saves a bookmark's edited title; the bookmark lists shown are told to load again.
 */
public class BookmarkVerifier {
    private static BookmarkVerifier instance;

    private final Context context;

    private BookmarkVerifier(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized BookmarkVerifier getInstance(Context context) {
        if (instance == null) {
            instance = new BookmarkVerifier(context);
        }
        return instance;
    }

    /**
     * True for null, empty or whitespace-only text.
     */
    public boolean isEmpty(String text) {
        return StringUtils.isBlank(text);
    }

    /**
     * True when the input holds a title that differs from the bookmark's current one.
     */
    public boolean checkInput(LYValidatorEditText input, BookMarkBean bookmark) {
        // Trims first, so " News " counts as "News", and input of only spaces counts as empty and
        // shows the error.
        String text = input.getText().toString().trim();
        if (text.length() == 0) {
            input.showError(context.getString(R.string.error_field_must_not_be_empty));
            return false;
        }
        // An unchanged title returns false without any error on the input. For example, a title
        // "News" and input " News " give false, so the caller has nothing to save.
        return !text.equals(bookmark.getTitle());
    }

    /**
     * True when no other bookmark has this title; else the input shows why.
     */
    public boolean checkUnique(String title, LYValidatorEditText input, List<BookMarkBean> bookmarks) {
        // A null list counts as unique. Titles are compared exactly with TextUtils.equals, and the
        // first clash ends the check.
        if (bookmarks != null) {
            for (BookMarkBean other : bookmarks) {
                if (TextUtils.equals(title, other.getTitle())) {
                    input.showError(context.getString(R.string.has_bookmark_folder));
                    return false;
                }
            }
        }
        return true;
    }

    public void save(BookMarkBean bookmark) {
        // The update goes before the refresh so that lists reload with the new title.
        DaoFactory.getInstance(context).getBookMarkDao().update(bookmark);
        RefreshDispatcher.getInstance().onRefresh();
    }
}
