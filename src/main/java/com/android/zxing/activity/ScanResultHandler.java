/*
 * Receives album decode outcomes on the main thread and closes the progress dialog. It then
 * returns the decoded text as the result, or shows the failure message as a long toast.
 */
package com.android.zxing.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ScanResultHandler extends Handler {

    final CaptureActivity activity;

    ScanResultHandler(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Dismissed before the switch, so the dialog closes for every message, including unknown
        // codes.
        activity.progressDialog.dismiss();
        // 300: 解析成功, 303: 解析失败
        switch (msg.what) {
        case 300:
            activity.returnAlbumResult((String) msg.obj, null);
            break;
        case 303:
            Toast.makeText(activity, (String) msg.obj, Toast.LENGTH_LONG).show();
            break;
        default:
            break;
        }
    }
}
