/*
 * Background loop for TitleHelper: every 20 ms while running is true it checks animating and, if
 * set, runs the scroller synchronously.
 */
package com.zalnotec.browser.view;

/**
 * Title: TitleWatcherThread.java
 */
class TitleWatcherThread extends Thread {

    final TitleHelper helper;

    TitleWatcherThread(TitleHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        while (true) {
            try {
                if (helper.running) {
                    Thread.sleep(20L);
                    if (helper.animating) {
                        helper.scroller.runScroll();
                    }
                } else {
                    return;
                }
            } catch (Exception e) {
                // Any exception, including an InterruptedException from interrupt(), ends the
                // thread for good.
                return;
            }
        }
    }
}
