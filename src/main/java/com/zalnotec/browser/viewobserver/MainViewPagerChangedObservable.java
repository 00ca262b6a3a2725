/*
 * Turns the home pager's scroll callbacks into a 0 to 1 progress for its observers.
 */
package com.zalnotec.browser.viewobserver;

/**
 * The scroll of the home pager from its first page (0) to the second (1).
 */
public class MainViewPagerChangedObservable extends ProcessViewChangedObservable {

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Example: position 0 with offset 0.4 gives 0.4. Position 1 with offset 0 gives 1. Any
        // later page is clamped to 1.
        notifyProgress(Math.max(0f, Math.min(1f, position + positionOffset)));
    }
}
