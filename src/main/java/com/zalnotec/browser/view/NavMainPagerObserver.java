/*
 * Moves the channel pager with main-pager progress, logging each value under the controller's tag.
 */
package com.zalnotec.browser.view;

import com.zalnotec.browser.utils.Logger;
import com.zalnotec.browser.viewobserver.ProcessViewChangedObserver;

class NavMainPagerObserver extends ProcessViewChangedObserver {
    final NavPagerController navPager;

    @Override
    public void doProcess(float progress) {
        Logger.debug("NavPagerContainer", (new StringBuilder())
                .append("mMainViewPagerChangedObserver").append(progress).toString());
        // Same slide as the hot-site header without subtracting topHeight, so the header stays
        // topHeight above the pager; e.g. 600 - 100 × 1 = 500.
        navPager.channelViewPager.setY((float) NavPagerTopContainer.expandedHeight - (float) (NavPagerTopContainer.topScrollOffset + NavPagerTopContainer.bottomScrollOffset) * progress);
    }

    NavMainPagerObserver(NavPagerController navpagercontroller) {
        navPager = navpagercontroller;
    }
}
