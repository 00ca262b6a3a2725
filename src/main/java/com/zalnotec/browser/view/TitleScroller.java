/*
 * Steps the content view's top margin for TitleHelper on the watcher thread, sleeping 2 ms per
 * step and posting each margin through marginHandler. Down mode counts from 1 up to steps;
 * otherwise it counts down from the title height, and each run ends by clearing animating.
 */
package com.zalnotec.browser.view;

import com.zalnotec.browser.R;
import com.zalnotec.browser.controller.BrowserController;

/**
 * Title: TitleScroller.java
 */
class TitleScroller {

    final TitleHelper helper;

    private boolean scrollingDown;

    private final int step;
    private int steps;

    public TitleScroller(TitleHelper helper) {
        this.helper = helper;
        step = 2;
        this.steps = 0;
        // steps is R.dimen.small_item_host in pixels, so a run sleeps at least steps times 2 ms.
        this.steps = BrowserController.getInstance().getActivity()
                .getResources()
                .getDimensionPixelOffset(R.dimen.small_item_host);
    }

    public void setScrollingDown(boolean scrollingDown) {
        this.scrollingDown = scrollingDown;
    }

    final void runScroll() throws InterruptedException {
        if (scrollingDown) {
            for (int i = 0; i < steps; i++) {
                Thread.sleep(2L);
                int marginTop = i + 1;
                helper.marginHandler.sendEmptyMessage(marginTop);
            }
        } else {
            int marginTop;
            int totalSteps;
            marginTop = helper.titleView.getHeight();
            // steps + 1 margins are sent: with height 120 and steps 24 the values run from 120
            // down to 96.
            totalSteps = steps + 1;

            for (int i = 0; i < totalSteps; i++) {
                Thread.sleep(2L);
                int currentMargin = marginTop - i;
                helper.marginHandler.sendEmptyMessage(currentMargin);
            }
        }
        // Clearing animating here stops TitleWatcherThread from repeating the run on its next
        // poll.
        helper.animating = false;
    }
}
