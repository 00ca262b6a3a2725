/*
 * Worker-thread half of the banner refresh: run reads every banner row through the DAO, then posts
 * a BannerListUpdateTask to the manager's handler so the list reaches the page on that handler's
 * thread.
 */
package com.zalnotec.browser.view;

import com.zalnotec.browser.db.DaoFactory;
import com.zalnotec.browser.model.data.HistoryItem;

import java.util.List;

class BannerLoadTask implements Runnable {
    final NavigationPageManager manager;

    @Override
    public void run() {
        List<HistoryItem> newsList = DaoFactory.getInstance(manager.appContext).getBannerDao()
                .queryAll();
        manager.handler.post(new BannerListUpdateTask(this, newsList));
    }
    BannerLoadTask(NavigationPageManager navigationpagemanager) {
        manager = navigationpagemanager;
    }
}
