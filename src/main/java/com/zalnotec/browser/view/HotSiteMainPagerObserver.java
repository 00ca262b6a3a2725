/*
 * Slides the hot-site header with main-pager progress: Y is expandedHeight minus topHeight minus
 * both scroll offsets times progress, e.g. 600 - 200 - 100 × 0.5 = 350.
 */
package com.zalnotec.browser.view;

import com.zalnotec.browser.viewobserver.ProcessViewChangedObserver;

class HotSiteMainPagerObserver extends ProcessViewChangedObserver {
	final HotSiteContainer hotSitePanel;
	
	@Override
	public void doProcess(float progress) {
		hotSitePanel.container.setY((NavPagerTopContainer.expandedHeight -
				HotSiteContainer.topHeight -
				(NavPagerTopContainer.topScrollOffset + NavPagerTopContainer.bottomScrollOffset)* progress));
	}

    HotSiteMainPagerObserver(HotSiteContainer hotsitepanel) {
        hotSitePanel = hotsitepanel;
    }
}
