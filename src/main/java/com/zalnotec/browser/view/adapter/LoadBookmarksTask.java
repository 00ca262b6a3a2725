/*
 * Runs the BookMarkEntry DAO's queryGroups in the background, then on the main thread replaces the
 * adapter's groups, redraws the adapter and sends 301 to its handler if one is set.
 */
package com.zalnotec.browser.view.adapter;

import android.os.AsyncTask;

import com.zalnotec.browser.db.DaoFactory;
import com.zalnotec.browser.model.data.BookMarkEntry;

import java.util.List;

class LoadBookmarksTask extends AsyncTask<Void, List<?>, List<List<BookMarkEntry>>> {
    final BookmarkExpandableAdapter owner;

    LoadBookmarksTask(BookmarkExpandableAdapter owner) {
        this.owner = owner;
    }

    @Override
    protected List<List<BookMarkEntry>> doInBackground(Void... params) {
        return queryBookmarks(params);
    }

    /**
     * params is not used; the query takes no arguments.
     */
    protected List<List<BookMarkEntry>> queryBookmarks(Void[] params) {
        DaoFactory factory = DaoFactory.getInstance(owner.context);
        return factory.getBookMarkEntryDao().queryGroups();
    }

    @Override
    protected void onPostExecute(List<List<BookMarkEntry>> result) {
        applyResult(result);
    }

    protected void applyResult(List<List<BookMarkEntry>> result) {
        super.onPostExecute(result);
        // The whole group list is replaced rather than merged.
        owner.groups = result;
        owner.notifyDataSetChanged();
        owner.sendMessage(301);
    }
}
