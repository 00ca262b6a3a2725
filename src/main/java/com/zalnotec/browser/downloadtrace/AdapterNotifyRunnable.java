/*
 * Runnable that calls notifyDataSetChanged on the activity's adapter. It must be run on the UI
 * thread, because Android adapter notifications require that.
 */
package com.zalnotec.browser.downloadtrace;

class AdapterNotifyRunnable implements Runnable {
    final DownloadPathSelectActivity activity;

    AdapterNotifyRunnable(DownloadPathSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.adapter.notifyDataSetChanged();
    }
}
