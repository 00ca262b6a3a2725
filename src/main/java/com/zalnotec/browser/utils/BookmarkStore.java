/*
 * Keeps one instance per process that reads and writes bookmark folders through the DAO from
 * DaoFactory, and checks a name before a folder is created. A caller first checks the name with
 * validate or isNameTaken; addBookmark does no check of its own. After the insert, it tells
 * RefreshDispatcher to refresh so that shown lists reload.
 */
package com.zalnotec.browser.utils;

import android.content.Context;
import android.text.TextUtils;

import com.zalnotec.browser.R;
import com.zalnotec.browser.activity.RefreshDispatcher;
import com.zalnotec.browser.db.BookMarkDao;
import com.zalnotec.browser.db.DaoFactory;
import com.zalnotec.browser.model.data.BookMarkBean;
import com.zalnotec.browser.widget.LYValidatorEditText;

import java.util.List;

/**
 * Creates bookmark folders under names that are not taken yet; the bookmark lists shown are told
 * to load again.
 */
public class BookmarkStore {
    private static BookmarkStore instance;

    /**
     * The application context is kept, never the caller's activity, so this long-lived singleton
     * does not hold a screen in memory.
     */
    private final Context context;

    private BookmarkStore(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Only the first caller's context is used. Contexts passed on later calls are ignored.
     */
    public static synchronized BookmarkStore getInstance(Context context) {
        if (instance == null) {
            instance = new BookmarkStore(context);
        }
        return instance;
    }

    /**
     * Fetched again on each call rather than cached in a field.
     */
    private BookMarkDao getDao() {
        return DaoFactory.getInstance(context).getBookMarkDao();
    }

    /**
     * True when a stored folder already has this name.
     */
    public boolean isNameTaken(String name) {
        // Reads every folder from the store on each call. The match is exact and case-sensitive,
        // and TextUtils.equals treats two nulls as equal.
        List<BookMarkBean> folders = getDao().getFolders();
        for (BookMarkBean folder : folders) {
            if (TextUtils.equals(folder.getTitle(), name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks the name against emptiness and the given bookmarks, and shows what is wrong on the
     * input.
     */
    public boolean validate(String name, LYValidatorEditText input, List<BookMarkBean> bookmarks) {
        // Null and whitespace-only names stop here. That keeps name non-null for the equals call
        // below.
        if (StringUtils.isBlank(name)) {
            input.showError(context.getString(R.string.error_field_must_not_be_empty));
            return false;
        }
        // A null list skips the duplicate check. The first clash with a bookmark's getName shows
        // the error and stops the loop.
        if (bookmarks != null) {
            for (BookMarkBean bookmark : bookmarks) {
                if (name.equals(bookmark.getName())) {
                    input.showError(context.getString(R.string.has_bookmark_folder));
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Adds a folder of this name at the top level.
     */
    public void addBookmark(String name) {
        BookMarkBean folder = new BookMarkBean();
        folder.setTitle(name);
        folder.setType(1);
        folder.setParentId(0);
        // The insert must finish before the refresh, or reloading lists would miss the new folder.
        getDao().insert(folder);
        RefreshDispatcher.getInstance().onRefresh();
    }
}
