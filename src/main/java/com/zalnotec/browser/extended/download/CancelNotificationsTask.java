/*
 * Runnable queued on the manager's single-thread executor; when run, it cancels the notification
 * of each download in the stored list and drops their cache entries.
 */
package com.zalnotec.browser.extended.download;

import java.util.List;

class CancelNotificationsTask implements Runnable {

    final DownloadNotificationManager owner;
    final List items;


    CancelNotificationsTask(final DownloadNotificationManager owner,final List items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public void run() {
        owner.cancelNotificationsNow(items);
    }
}
