/*
 * Handler for ListPage that calls the page's refresh on message 301 and ignores every other
 * message.
 */
package com.zalnotec.browser.activity;

import android.os.Handler;
import android.os.Message;

class ListHandler extends Handler {
    final ListPage page;

    ListHandler(ListPage page) {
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
