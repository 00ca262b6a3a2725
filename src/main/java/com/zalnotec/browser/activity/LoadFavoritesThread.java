/*
 * Background loader for a child bookmark folder. It queries the folder's bookmarks on its own
 * thread and records how many there are on the activity. It then switches to the UI thread to
 * enable the bottom bar's edit buttons only when at least one bookmark exists.
 */
package com.zalnotec.browser.activity;

import com.zalnotec.browser.db.DaoFactory;
import com.zalnotec.browser.model.data.BookMarkBean;

import java.util.List;

class LoadFavoritesThread extends Thread {
    final BookMarkChildActivity activity;

    LoadFavoritesThread(BookMarkChildActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        List<BookMarkBean> bookMarkBeans = DaoFactory.getInstance(activity).getBookMarkDao().queryByFolder(activity.folderId);
        // remainingCount is written from this worker thread, before the UI update is posted.
        activity.remainingCount = bookMarkBeans.size();
        // View changes must happen on the UI thread, so the enable step is posted there.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (bookMarkBeans.size() > 0) {
                    activity.bottomBar.setEditEnabled(true);
                } else {
                    activity.bottomBar.setEditEnabled(false);
                }
            }
        });
    }
}
