/*
 * Countdown started when the guide first reaches its last page. It runs three ticks of 500 ms
 * each.
 */
package com.zalnotec.browser.activity;

import com.zalnotec.browser.utils.StatisticsHelper;

class SkipCountdownThread extends Thread {

    SkipCountdownThread(GuideView guideView) {
        super();
        this.owner = guideView;
    }

    @Override
    public void run() {
        try {
            runCountdown();
        } catch (Exception e) {
        }
    }

    private void runCountdown() throws InterruptedException {
        int ticks = 0;
        for (int i = 0; i < 3; i++) {
            Thread.sleep(500L);
            // If countdownActive is still true after the third tick, about 1.5 seconds, the guide
            // finishes and logs label "0". If it is false at any tick, the countdown returns
            // early.
            if (++ticks == 3 && owner.countdownActive) {
                owner.finish();
                StatisticsHelper.onEventLabelApp("skip_guide", "0");
            } else if (!owner.countdownActive) {
                return;
            }
        }
    }

    final GuideView owner;
}
