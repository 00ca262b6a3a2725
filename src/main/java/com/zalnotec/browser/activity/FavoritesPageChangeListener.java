/*
 * Pager listener that reports each newly selected page index to onTabChanged, the same method the
 * tab icons call, so swipes and taps switch tabs alike. The scroll callbacks do nothing.
 */
package com.zalnotec.browser.activity;

import android.support.v4.view.ViewPager;

class FavoritesPageChangeListener
        implements ViewPager.OnPageChangeListener {
    final FavoritesActivity activity;

    FavoritesPageChangeListener(FavoritesActivity paramFavoritesActivity) {
        this.activity = paramFavoritesActivity;
    }

    public void onPageScrollStateChanged(int paramInt) {
    }

    public void onPageScrolled(int paramInt1, float paramFloat, int paramInt2) {
    }

    public void onPageSelected(int paramInt) {
        this.activity.onTabChanged(paramInt);
    }
}
