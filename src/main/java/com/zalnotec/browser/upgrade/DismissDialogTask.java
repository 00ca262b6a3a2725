/*
 * Dismisses the upgrade manager's dialog if it exists and is showing; UpgradeManager.dismissDialog
 * posts this task to the Activity's UI thread.
 */
package com.zalnotec.browser.upgrade;

class DismissDialogTask implements Runnable {
    final UpgradeManager manager;

    DismissDialogTask(UpgradeManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if(manager.dialog != null && manager.dialog.isShowing()) {
            manager.dialog.dismiss();
        }
    }
}
