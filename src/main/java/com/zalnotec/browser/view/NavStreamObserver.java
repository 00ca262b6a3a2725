/*
 * Moves the channel pager and channel title as the news stream opens, ignoring progress outside 0
 * to 1 and logging each accepted value.
 */
package com.zalnotec.browser.view;

import android.view.View;

import com.zalnotec.browser.utils.Logger;
import com.zalnotec.browser.viewobserver.ProcessViewChangedObserver;

class NavStreamObserver extends ProcessViewChangedObserver {
    final NavPagerController navPager;

    @Override
    public void doProcess(float f) {
        if (f < 0.0F || f > 1.0F)
            return;
        Logger.debug("NavPagerContainer", (new StringBuilder())
                .append("mStreamViewChangedObserver").append(f).toString());
        // At full progress the pager stops one title height below collapsedHeight, just under the
        // title; e.g. 600, 150 and a title of 50 at 1 put the pager at 200 and the title at 150.
        navPager.channelViewPager.setY((float) NavPagerTopContainer.expandedHeight -
                (float) (NavPagerTopContainer.expandedHeight - NavPagerTopContainer.collapsedHeight - navPager.channelTitle.getHeight()) * f);
        if (f == 0.0F) {
            // The title is hidden only at exactly 0.
            navPager.channelTitle.setVisibility(View.GONE);
        } else {
            navPager.channelTitle.setVisibility(View.VISIBLE);
            navPager.channelTitle.setY((float) NavPagerTopContainer.expandedHeight -
                    (float) (NavPagerTopContainer.expandedHeight - NavPagerTopContainer.collapsedHeight) * f);
        }
    }

    NavStreamObserver(NavPagerController navpagercontroller) {
        super();
        navPager = navpagercontroller;
    }
}
