/*
 * Copies the hot-site header height into the static HotSiteContainer.topHeight before each draw
 * and removes itself once that height is positive.
 */
package com.zalnotec.browser.view;

import android.view.ViewTreeObserver;

class TopHeightPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final HotSiteContainer hotSitePanel;

    @Override
    public boolean onPreDraw() {
    	HotSiteContainer.topHeight = hotSitePanel.container.getHeight();
    	if (HotSiteContainer.topHeight > 0)
    	{
    		hotSitePanel.container.getViewTreeObserver().removeOnPreDrawListener(this);
    	}

        // Returning false cancels each drawing pass it sees, including the one where the height is
        // recorded.
        return false;
    }
    TopHeightPreDrawListener(HotSiteContainer hotsitecontainer) {
        hotSitePanel = hotsitecontainer;
    }
}
