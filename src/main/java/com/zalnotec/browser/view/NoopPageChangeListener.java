/*
 * Page-change listener whose three callbacks do nothing; it only keeps a reference to its
 * NavPagerController.
 */
package com.zalnotec.browser.view;

import android.support.v4.view.ViewPager.OnPageChangeListener;

class NoopPageChangeListener implements OnPageChangeListener {
    final NavPagerController navPager;

    @Override
    public void onPageScrolled(int i, float f, int j) {
    }

    @Override
    public void onPageSelected(int i) {
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    NoopPageChangeListener(NavPagerController navpagercontroller) {
        super();
        navPager = navpagercontroller;
    }
}
