/*
 * UI-thread runnable holding a DownloadTask and the downloaded path; it shows a message dialog
 * built from the task's context and the item's package name, confirmed through
 * InstallDialogListener.
 */
package com.zalnotec.browser.upgrade;

import com.zalnotec.browser.utils.DialogHelper;

class ShowInstallDialogTask implements Runnable {
    final DownloadTask task;
    final String path;

    ShowInstallDialogTask(DownloadTask task, String path) {
        this.task = task;
        this.path = path;
    }

    @Override
    public void run() {
        DialogHelper.showMessageDialog(task.context, new InstallDialogListener(this),
                task.item.getPackageName());
    }
}
