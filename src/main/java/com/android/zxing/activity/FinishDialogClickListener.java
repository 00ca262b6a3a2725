/*
 * Finishes the capture activity when the OK button of the camera error dialog is pressed.
 */
package com.android.zxing.activity;

import android.content.DialogInterface;

class FinishDialogClickListener implements DialogInterface.OnClickListener {
    final CaptureActivity activity;

    FinishDialogClickListener(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
