/*
 * Finishes the capture activity when the camera error dialog is cancelled, for example with the
 * back key.
 */
package com.android.zxing.activity;

import android.content.DialogInterface;

class FinishDialogCancelListener implements DialogInterface.OnCancelListener {
    final CaptureActivity activity;

    FinishDialogCancelListener(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}
