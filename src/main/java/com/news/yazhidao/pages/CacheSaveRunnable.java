/*
 * Runnable that passes a news list to saveNewsList on the data manager of its parent listener's
 * fragment. NewsFeedResponseListener starts it on a new thread, so the save runs off the thread
 * that handled the response.
 */
package com.news.yazhidao.pages;

import java.util.ArrayList;

class CacheSaveRunnable implements Runnable {

    final NewsFeedResponseListener parent;

    final ArrayList list;

    CacheSaveRunnable(NewsFeedResponseListener parent, ArrayList list) {
        this.parent = parent;
        this.list = list;
    }

    @Override
    public void run() {
        parent.fragment.dataManager.saveNewsList(list);
    }
}
