/*
 * Callback for upgrade progress, reporting an UpgradeState, a numeric status type, and the current
 * progress against a total size.
 */
package com.zalnotec.browser.upgrade;

public interface UpgradeCallBack {
    public enum UpgradeState {
        HAS_NEW_VERSION, HAS_NOT_NEW_VERSION, DOWNLOADING, DOWNLOAD_COMPLETED, ERROR;
    }

    void onUpgradeStateChanged(UpgradeState upgradeState);
    void onStatus(int type);
    void onProgress(int currentProgress, int totalSize);
}
