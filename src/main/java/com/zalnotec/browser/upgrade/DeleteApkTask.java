/*
 * Runnable that deletes the file at the given path and logs the result; UpgradeHelper runs it on
 * the downloader's executor.
 */
package com.zalnotec.browser.upgrade;

import com.zalnotec.browser.utils.Logger;

import java.io.File;

final class DeleteApkTask implements Runnable {
    final String path;

    DeleteApkTask(String apkPath) {
        path = apkPath;
    }

    @Override
    public void run() {
        // Any exception, such as one from a null path, is caught and logged and does not reach the
        // executor.
        try {
            File apkFile = new File(path);
            apkFile.delete();
            Logger.debug("GN_UPGRADE", "delete apk Success " + path);
        } catch (Exception e) {
            Logger.debug("GN_UPGRADE", "delete apk exception " + e.toString());
        }
    }
}
