package com.zalnotec.browser.activity;

import android.os.Handler;
import android.os.Message;

import java.util.List;

/**
 * Receives loaded data and view-state changes for the favorites screen on its looper thread.
 */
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
            // 402 and 401 carry a list in obj from the history and bookmark load threads.
            case 402:
                this.activity.addHistoryEntries((List)msg.obj);
                break;
            case 401:
                this.activity.addBookmarkEntries((List)msg.obj);
                break;
            case 301:
                this.activity.updateTitle();
                break;
            case 302:
                this.activity.showLoadingView();
                break;
            case 300:
                this.activity.hideLoading();
                // View mode 0 shows the empty view; every other mode shows the list.
                if (this.activity.viewMode == 0)
                    this.activity.showEmptyView();
                else
                    this.activity.showList();
                break;
            case 303:
                this.activity.showErrorView();
                break;
			default:
				break;
        }
    }
}
