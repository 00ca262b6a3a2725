/*
 * Applies fullscreen changes requested by page script on the handler's looper, acting on the tab
 * stored in HtmlStatisticJsInterface.hostTab. 201 turns fullscreen on and 202 turns it off,
 * matching MSG_FULLSCREEN and MSG_TITLE_BAR.
 */
package com.zalnotec.browser.netinterface.jshandler;

import android.os.Handler;
import android.os.Message;

import com.zalnotec.browser.controller.BrowserController;

class JsInterfaceHandler extends Handler {
    final HtmlStatisticJsInterface owner;

    JsInterfaceHandler(HtmlStatisticJsInterface owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // full screen requested by the page
            case 201:
                BrowserController.getInstance().setFullScreenMode(HtmlStatisticJsInterface.hostTab, true);
                break;
            // title bar requested by the page
            case 202:
                BrowserController.getInstance().setFullScreenMode(HtmlStatisticJsInterface.hostTab, false);
                break;
            // Any other message is ignored.
            default:
                break;
        }
    }
}
