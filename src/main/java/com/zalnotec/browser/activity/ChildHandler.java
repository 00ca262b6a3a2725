package com.zalnotec.browser.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 300 ends the dialog, 301 refreshes the list, and 302 loads the checked URL; other codes are
 * ignored.
 */
class ChildHandler extends Handler {
    final BookMarkChildActivity activity;

    ChildHandler(BookMarkChildActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 300:
                activity.endDialog();
                return;

            case 301:
                activity.refreshList();
                return;

            case 302:
                activity.loadCheckedUrl();
                return;
        }
    }
}
