/*
 * Holds a reference to the folder picker activity for the list refresh to use.
 */
package com.zalnotec.browser.downloadtrace;

/**
 * Gives the list refresh (ListRefreshRunnable) the folder picker it works on.
 */
class PathSelectController {
    final DownloadPathSelectActivity activity;

    PathSelectController(DownloadPathSelectActivity activity) {
        this.activity = activity;
    }
}
