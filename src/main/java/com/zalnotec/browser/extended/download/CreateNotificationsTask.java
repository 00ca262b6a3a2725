/*
 * Runnable queued on the manager's single-thread executor; when run, it builds and posts a full
 * notification for each download in the stored list.
 */
package com.zalnotec.browser.extended.download;

import java.util.List;

class CreateNotificationsTask implements Runnable {

    final DownloadNotificationManager owner;
    final List items;


    CreateNotificationsTask(final DownloadNotificationManager owner,final List items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public void run() {
        owner.createNotificationsNow(items);
    }
}
