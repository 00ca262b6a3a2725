/*
 * Handler that serves the offline web activity on the creating thread's looper. Message 1024, sent
 * after deleting files, reloads the list, and 1023 logs and refreshes the UI. Other codes are
 * ignored.
 */
package com.zalnotec.browser.activity;

import android.os.Handler;
import android.os.Message;

import com.zalnotec.browser.utils.Logger;

class OfflineWebHandler extends Handler
{
    final OfflineWebActivity activity;

    OfflineWebHandler(OfflineWebActivity paramOfflineWebActivity)
    {
        this.activity = paramOfflineWebActivity;
    }

    public void handleMessage(Message paramMessage)
    {
        super.handleMessage(paramMessage);
        switch (paramMessage.what)
        {
        case 1024:
            this.activity.reloadList();
            break;
        case 1023:
            Logger.verbose("OfflineWebActivity", "REFESH_UI");
            this.activity.refreshUi();
            break;
        default:
            break;
        }
    }
}
