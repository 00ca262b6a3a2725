/*
 * Worker thread that reads all history entries, calling queryAll with a null string. It posts the
 * list to the activity's handler as message 402, which FavoritesHandler passes to
 * addHistoryEntries.
 */
package com.zalnotec.browser.activity;

import android.os.Message;

import com.zalnotec.browser.db.DaoFactory;
import com.zalnotec.browser.model.data.BookMarkEntry;

import java.util.List;

class HistoryLoadThread extends Thread
{
    final FavoritesActivity activity;

    HistoryLoadThread( FavoritesActivity paramFavoritesActivity)
    {
        super();
        this.activity = paramFavoritesActivity;
    }

    public void run()
    {
        List<BookMarkEntry> localList = DaoFactory.getInstance(activity).getHistoryDao().queryAll((String) null);
        Message localMessage = this.activity.handler.obtainMessage();
        localMessage.obj = localList;
        localMessage.what = 402;
        this.activity.handler.sendMessage(localMessage);
    }
}
