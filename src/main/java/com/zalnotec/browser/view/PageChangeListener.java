/*
 * Forwards page selections to NavPagerView's current index and logs the "onlineapp_enter"
 * statistics event when position 1 is chosen. Scroll and scroll-state callbacks do nothing.
 */
package com.zalnotec.browser.view;

import android.support.v4.view.ViewPager;

import com.zalnotec.browser.utils.StatisticsHelper;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final NavPagerView pagerView;

    PageChangeListener(NavPagerView pagerView) {
        this.pagerView = pagerView;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Position is stored as given, and the event name is sent to StatisticsHelper with the
        // pager's context.
        if (pagerView.pages != null) {
            pagerView.setCurrentIndex(position);

            if (position == 1) {  //在线应用
                StatisticsHelper.onEvent(pagerView.context, "onlineapp_enter");
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
