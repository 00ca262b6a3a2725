/*
 * Runnable posted to the UI thread by ChannelRequest that hands the merged channel list to the
 * navigation page; it needs BrowserController to hold a context when it runs.
 */
package com.zalnotec.browser.netinterface.request;

import com.zalnotec.browser.controller.BrowserController;
import com.zalnotec.browser.view.NavigationPageManager;

import java.util.List;

class ChannelDisplayTask implements Runnable {
    final ChannelRequest owner;
    final List channels;

    ChannelDisplayTask(ChannelRequest owner, List channels) {
        this.owner = owner;
        this.channels = channels;
    }

    @Override
    public void run() {
        NavigationPageManager.getInstance(BrowserController.getInstance().getContext()).getNavigationPage().setChannels(channels);
    }
}
