/*
 * Runnable that empties the activity's file list and clears the selection of the static
 * interaction hub. It then applies the hub's current selection again and finally updates the
 * activity's view. The hub must be non-null when this runs.
 */
package com.zalnotec.browser.downloadtrace;

class ListRefreshRunnable implements Runnable {
    final PathSelectController host;

    ListRefreshRunnable(PathSelectController host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.activity.clearFileList();
        DownloadPathSelectActivity.fileViewInteractionHub.clearSelection();
        DownloadPathSelectActivity.fileViewInteractionHub
                .setSelection(DownloadPathSelectActivity.fileViewInteractionHub
                        .getSelection());
        host.activity.updateView();
    }
}
