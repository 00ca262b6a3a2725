/*
 * Waits for the first frame in which both the blue layout and the hot-site header have a height,
 * then runs the top container's initLayout once and replays main-pager scrolling.
 */
package com.zalnotec.browser.view;

import android.view.ViewTreeObserver;

import com.zalnotec.browser.viewobserver.MainViewPagerChangedObservable;
import com.zalnotec.browser.viewobserver.ViewChangedObservableManager;

class NavPagerTopPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final NavPagerTopContainer container;

    @Override
    public boolean onPreDraw() {
        if (container.mBlueLayout.getHeight() > 0 && HotSiteContainer.topHeight > 0) {
        	// Removing itself before the work makes the setup run only once.
        	container.mBlueLayout.getViewTreeObserver().removeOnPreDrawListener(this);
            container.initLayout();
            // nudge the observers so every view gets its initial position
            MainViewPagerChangedObservable mainviewpagerchangedobservable = 
            		ViewChangedObservableManager
                    .getInstance(MainViewPagerChangedObservable.class);
            // Two scroll events, at offset 0.1 and then 0, reach the main-pager observers and
            // leave the views at their starting position.
            mainviewpagerchangedobservable.onPageScrolled(0, 0.1F, 0);
            mainviewpagerchangedobservable.onPageScrolled(0, 0.0F, 0);
        }
        // True even while waiting, so frames keep drawing.
        return true;
    }

    NavPagerTopPreDrawListener(NavPagerTopContainer navpagertopcontainer) {
        container = navpagertopcontainer;
    }
}
