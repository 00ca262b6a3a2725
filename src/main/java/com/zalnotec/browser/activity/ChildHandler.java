package com.zalnotec.browser.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 300 leaves edit mode, 301 refreshes the list, and 302 clears the selection; other codes are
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
                activity.resetEditState();
                return;

            case 301:
                activity.refreshMenu();
                return;

            case 302:
                activity.clearSelectionAndRefresh();
                return;
        }
    }
}
