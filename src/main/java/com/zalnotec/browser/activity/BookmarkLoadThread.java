/*
 * Worker thread that reads every bookmark from the database away from the UI thread. It hands the
 * list to the activity's handler as message 401, which FavoritesHandler turns into
 * addBookmarkEntries.
 */
package com.zalnotec.browser.activity;

import android.os.Message;

import com.zalnotec.browser.db.DaoFactory;
import com.zalnotec.browser.model.data.BookMarkBean;

import java.util.List;

class BookmarkLoadThread extends Thread
{
    final FavoritesActivity activity;

    BookmarkLoadThread( FavoritesActivity paramFavoritesActivity)
    {
        super();
        this.activity = paramFavoritesActivity;
    }

    public void run()
    {
        List<BookMarkBean> localList = DaoFactory.getInstance(activity).getBookMarkDao().queryAll();
        Message localMessage = this.activity.handler.obtainMessage();
        localMessage.obj = localList;
        localMessage.what = 401;
        this.activity.handler.sendMessage(localMessage);
    }
}
