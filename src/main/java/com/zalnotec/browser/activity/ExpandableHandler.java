/*
 * Handler for ExpandableListPage: message 301 makes the page re-check whether its list is empty,
 * and any other message is ignored.
 */
package com.zalnotec.browser.activity;

import android.os.Handler;
import android.os.Message;

class ExpandableHandler extends Handler {
    final ExpandableListPage page;

    ExpandableHandler(ExpandableListPage page) {
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 301:
                page.refresh();
                return;
        }
    }
}
