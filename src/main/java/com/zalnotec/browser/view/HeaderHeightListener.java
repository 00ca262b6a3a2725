/*
 * Keeps the shared heights in step when the hot-site header is laid out at a new height. It then
 * asks the pager and stream observables to republish, so their views place themselves again.
 */
package com.zalnotec.browser.view;

import android.view.View;

import com.zalnotec.browser.viewobserver.MainViewPagerChangedObservable;
import com.zalnotec.browser.viewobserver.StreamViewChangedObservable;
import com.zalnotec.browser.viewobserver.ViewChangedObservableManager;

/**
 * The hot-site header changes its height after the first draw (the hot sites and the banners
 * come later, a banner is closed): the top's expanded height follows it, and the views placed
 * from it take their places again.
 */
class HeaderHeightListener implements View.OnLayoutChangeListener, Runnable {

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int height = bottom - top;
        // Until the first draw the pre-draw listeners take the heights.
        if (HotSiteContainer.topHeight == 0 || NavPagerTopContainer.expandedHeight == 0
                || height == HotSiteContainer.topHeight) {
            return;
        }
        // The expanded height moves by the same amount as the header: for example, topHeight 300,
        // expandedHeight 500 and a new height of 360 give 560 and 360.
        NavPagerTopContainer.expandedHeight += height - HotSiteContainer.topHeight;
        HotSiteContainer.topHeight = height;
        // Posted so the republish runs after this layout pass rather than inside it.
        v.post(this);
    }

    @Override
    public void run() {
        ViewChangedObservableManager.getInstance(MainViewPagerChangedObservable.class).republish();
        ViewChangedObservableManager.getInstance(StreamViewChangedObservable.class).republish();
    }
}
