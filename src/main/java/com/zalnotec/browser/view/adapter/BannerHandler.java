/*
 * A Handler on the main looper that redraws the banner pager when message 201 arrives; any other
 * message is ignored.
 */
package com.zalnotec.browser.view.adapter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 201: a banner image was saved and cached, so the pages are built again and show it.
 */
class BannerHandler extends Handler {
    private static final int MSG_LOAD = 201;

    final BannerImgPagerAdapter adapter;

    BannerHandler(BannerImgPagerAdapter adapter) {
        // Bound to the main looper so notifyDataSetChanged runs on the UI thread even when the
        // message is sent from a worker.
        super(Looper.getMainLooper());
        this.adapter = adapter;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_LOAD:
                adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }
}
