/*
 * Applies a top margin, sent as msg.what by TitleScroller from the watcher thread, to
 * TitleHelper's content view on this handler's thread, reusing TitleHelper's shared layoutParams.
 */
package com.zalnotec.browser.view;

import android.os.Handler;
import android.os.Message;

import com.zalnotec.browser.utils.Logger;

/**
 * Title: MarginHandler.java
 */
class MarginHandler extends Handler {

    final TitleHelper helper;

    /**
     * Built without a Looper argument, so it is bound to the looper of the thread that creates
     * TitleHelper.
     */
    MarginHandler(TitleHelper helper) {
        this.helper = helper;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        int margins = msg.what;
        Logger.verbose("LYWebViewTitleHelper", "handleMessage margins = " + margins);
        // Negative margins are ignored; 0 or more, for example 24, sets a 24 px top margin.
        if (margins >= 0) {
            helper.layoutParams.setMargins(0, margins, 0, 0);
            helper.contentView.setLayoutParams(helper.layoutParams);
        }
    }
}
