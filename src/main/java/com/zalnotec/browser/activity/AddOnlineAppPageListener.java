/*
 * Pager listener that passes the index of each newly selected page to the activity's selectTab, so
 * the tab row follows swipes. The scroll progress and scroll-state callbacks do nothing.
 */
package com.zalnotec.browser.activity;

import android.support.v4.view.ViewPager;

class AddOnlineAppPageListener
        implements ViewPager.OnPageChangeListener {
    final AddOnlineAppActivity activity;

    AddOnlineAppPageListener(AddOnlineAppActivity paramAddOnlineAppActivity) {
        this.activity = paramAddOnlineAppActivity;
    }

    public void onPageScrollStateChanged(int paramInt) {
    }

    public void onPageScrolled(int paramInt1, float paramFloat, int paramInt2) {
    }

    public void onPageSelected(int paramInt) {
        this.activity.selectTab(paramInt);
    }
}
