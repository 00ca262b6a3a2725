/*
 * Handles the buttons of the download rename dialog. Confirm first checks that a download can
 * start in the configured folder and closes the dialog if not. Otherwise it renames through the
 * dialog and closes it only when the name field shows no error, or shows just the max-number hint.
 */
package com.zalnotec.browser.extended.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.zalnotec.browser.R;
import com.zalnotec.browser.controller.BrowserController;
import com.zalnotec.browser.extended.download.DownloadManagerHelper;

class DownloadDialogListener implements View.OnClickListener {

    final RenameDialog  dialog;

    DownloadDialogListener(RenameDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.confirm_button:
            // The download folder itself is checked before asking whether a download may start.
            String downloadPath = DownloadManagerHelper.getInstance().getDownloadPath();
            if (!DownloadManagerHelper.getInstance().canStartDownload(downloadPath)) {
                dialog.dismiss();
                return;
            }
            Activity mainActivity = BrowserController.getInstance().getActivity();
            dialog.performRename(mainActivity, dialog.originalPath, dialog.name, dialog.nameInput);
            // Any other error keeps the dialog open so the message stays visible; the return below
            // skips the general dismiss.
            if (TextUtils.isEmpty(dialog.nameInput.getError())
                    || dialog.nameInput.getError().equals(dialog.nameInput.getMaxNumHint())) {
                dialog.dismiss();
            }
            return;
        default:
            break;
        }
        // The cancel button closes the dialog.
        dialog.dialog.dismiss();
    }
}
