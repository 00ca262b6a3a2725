/*
 * Switches the manager's existing dialog to its install view. refreshDialog posts this task on the
 * UI thread, and it does nothing when there is no dialog.
 */
package com.zalnotec.browser.upgrade;

class RefreshDialogTask implements Runnable {
    final UpgradeManager manager;

    RefreshDialogTask(UpgradeManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if(manager.dialog != null) {
            manager.dialog.showInstall();
        }
    }
}
