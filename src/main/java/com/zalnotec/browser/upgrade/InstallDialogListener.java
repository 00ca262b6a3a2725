/*
 * Confirm action for the install dialog: it installs the APK at the task's downloaded path, which
 * installApk checks against the AppUpItem, then logs an install event.
 */
package com.zalnotec.browser.upgrade;

import android.view.View;

import com.zalnotec.browser.extended.dialog.ButtonAction;
import com.zalnotec.browser.utils.StatisticsHelper;

class InstallDialogListener extends ButtonAction {
    final ShowInstallDialogTask task;

    InstallDialogListener(ShowInstallDialogTask task) {
        this.task = task;
    }

    @Override
    public void onAction(View view) {
        UpgradeHelper.installApk(task.path, task.task.item);
        StatisticsHelper.onEventApp("update_install_show");
    }
}
