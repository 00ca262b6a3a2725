/*
 * Carries a banner list from the worker thread back to the handler's thread, where run passes it
 * to the manager's onBannersLoaded.
 */
package com.zalnotec.browser.view;

import java.util.List;

class BannerListUpdateTask implements Runnable {
    final BannerLoadTask loadTask;
    final List banners;

    @Override
    public void run() {
        loadTask.manager.onBannersLoaded(banners);
    }

    BannerListUpdateTask(BannerLoadTask bannerloadtask, List list) {
        loadTask = bannerloadtask;
        banners = list;
    }
}
