/*
 * Handler on the creating thread's looper for FavoritesActivity. It receives the bookmark (401)
 * and history (402) lists from the load threads and runs refresh, selection-clearing and edit-mode
 * commands.
 */
package com.zalnotec.browser.activity;

import android.os.Handler;
import android.os.Message;

import java.util.List;

class FavoritesHandler extends Handler
{
    final FavoritesActivity activity;

    FavoritesHandler( FavoritesActivity paramFavoritesActivity)
    {
        this.activity = paramFavoritesActivity;
    }

    @SuppressWarnings("unchecked")
	public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case 402:
                // msg.obj must be the List sent by HistoryLoadThread; message 401 likewise carries
                // BookmarkLoadThread's list.
                this.activity.addHistoryEntries((List)msg.obj);
                break;
            case 401:
                this.activity.addBookmarkEntries((List)msg.obj);
                break;
            case 301:
                this.activity.refreshPages();
                break;
            case 302:
                this.activity.clearAllSelections();
                break;
            case 300:
                // Message 300 is sent by FavoritesClickListener after it opens an entry.
                this.activity.closeEditMode();
                // Tab 0 reloads the bookmarks; the other tab reloads the history.
                if (this.activity.currentTab == 0)
                    this.activity.loadBookmarks();
                else
                    this.activity.loadHistory();
                break;
            case 303:
                this.activity.clearPagesSelection();
                break;
			default:
				break;
        }
    }
}
