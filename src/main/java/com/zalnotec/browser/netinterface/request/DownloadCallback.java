/*
 * Callback for a file download, which receives either the saved file or a failure message.
 */
package com.zalnotec.browser.netinterface.request;

import java.io.File;

public interface DownloadCallback {
    void onDownloaded(File file);

    void onFailed(String message);
}
