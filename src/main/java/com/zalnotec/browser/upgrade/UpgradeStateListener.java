/*
 * Reacts to state changes during an update check: a new version closes the checking dialog, and no
 * new version switches the dialog to its install view. Status and progress reports are ignored.
 */
package com.zalnotec.browser.upgrade;

class UpgradeStateListener implements UpgradeCallBack {

    final UpgradeManager manager;

    UpgradeStateListener(UpgradeManager manager) {
        this.manager = manager;
    }

    @Override
    public void onStatus(int type) {

    }

    @Override
    public void onProgress(int current, int total) {

    }

    @Override
    public void onUpgradeStateChanged(UpgradeState state) {
        // Any other state leaves the dialog untouched.
        switch (state) {
            case HAS_NEW_VERSION:
                manager.dismissDialog();
                break;
            case HAS_NOT_NEW_VERSION:
                manager.refreshDialog();
                break;
        }
    }
}
