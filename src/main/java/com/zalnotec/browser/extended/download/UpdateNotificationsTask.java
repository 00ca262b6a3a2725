/*
 * Runnable queued on the manager's single-thread executor; when run, it refreshes progress and
 * status text for each download in the stored list.
 */
package com.zalnotec.browser.extended.download;

import java.util.List;

class UpdateNotificationsTask implements Runnable {

    final DownloadNotificationManager owner;
    final List items;


    UpdateNotificationsTask(final DownloadNotificationManager owner,final List items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public void run() {
        owner.updateNotificationsNow(items);
    }
}
