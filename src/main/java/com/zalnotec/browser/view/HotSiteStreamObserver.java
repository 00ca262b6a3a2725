/*
 * Moves, narrows and hides the hot-site header as the news stream opens; progress outside 0 to 1
 * is ignored.
 */
package com.zalnotec.browser.view;

import android.view.View;

import com.zalnotec.browser.viewobserver.ProcessViewChangedObserver;

class HotSiteStreamObserver extends ProcessViewChangedObserver {
	final HotSiteContainer hotSitePanel;
	
	@Override
	public void doProcess(float progress) {
		if (progress < 0 || progress > 1)
		{
			return;
		}
		
		// At full progress the header is gone; below it the header rises by a third of the
		// expanded-collapsed gap and narrows by up to 5%, e.g. a gap of 450 at 0.6 lifts it 90 and
		// scales it to 0.97.
		if (progress == 1)
		{
			hotSitePanel.container.setVisibility(View.GONE);
		}
		else
		{
			hotSitePanel.container.setVisibility(View.VISIBLE);
			
			float dy = NavPagerTopContainer.expandedHeight - NavPagerTopContainer.collapsedHeight;
			hotSitePanel.container.setY(NavPagerTopContainer.expandedHeight -
					HotSiteContainer.topHeight -
					dy * progress/3);
			hotSitePanel.container.setScaleX(1 -0.05f * progress);
		}
	}

    HotSiteStreamObserver(HotSiteContainer hotsitepanel) {
        hotSitePanel = hotsitepanel;
    }
}
