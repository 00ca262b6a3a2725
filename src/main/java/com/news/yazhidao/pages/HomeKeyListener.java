/*
 * Records the first home key press or long press into the fragment's homePressed flag and
 * homePressTime. Both callbacks act the same: only the first press after homePressed was cleared
 * stores a time, so later presses keep the earlier timestamp. ReleaseLoadRunnable clears
 * homePressed again.
 */
package com.news.yazhidao.pages;

import com.news.yazhidao.watcher.OnHomePressedListener;
import com.news.yazhidao.utils.AppLog;

class HomeKeyListener implements OnHomePressedListener {

    final NewsFeedFgt fragment;

    HomeKeyListener(NewsFeedFgt fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onHomePressed() {
        AppLog.debug("aaa", "点击home键");
        if (!this.fragment.homePressed) {
            this.fragment.homePressed = true;
            this.fragment.homePressTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onHomeLongPressed() {
        AppLog.debug("aaa", "长按home键");
        if (!this.fragment.homePressed) {
            this.fragment.homePressed = true;
            this.fragment.homePressTime = System.currentTimeMillis();
        }
    }
}
