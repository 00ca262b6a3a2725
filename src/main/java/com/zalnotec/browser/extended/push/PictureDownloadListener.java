/*
 * Task callback attached to the push picture download; it holds the owning service, and picture
 * completion is handled in PictureTaskListener.
 */
package com.zalnotec.browser.extended.push;

import com.lorlenix.download.api.TaskCallback;
import com.lorlenix.download.core.DownloadInfo;

class PictureDownloadListener implements TaskCallback{

    final LYPushService service;

    PictureDownloadListener(LYPushService service) {
        this.service = service;
    }

    @Override
    public void onResult(boolean success, DownloadInfo downloadInfo) {

    }

}
