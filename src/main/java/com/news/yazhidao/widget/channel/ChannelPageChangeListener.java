/*
 * Holds no state of its own: it writes selectedPosition and positionOffset into the
 * ChannelTabStrip, asks it to scroll and redraw, and recolors the titles when a page is selected.
 */
package com.news.yazhidao.widget.channel;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.news.yazhidao.R;

/**
 * Follows the pager: moves the slider while swiping, keeps the selected title in view and
 * highlights it.
 */
class ChannelPageChangeListener implements ViewPager.OnPageChangeListener {

    final ChannelTabStrip strip;

    ChannelPageChangeListener(ChannelTabStrip strip) {
        this.strip = strip;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The strip reads these two values when it redraws the slider; invalidate below asks for
        // that redraw.
        strip.selectedPosition = position;
        strip.positionOffset = positionOffset;
        strip.scrollToTabIfNeeded(position, positionOffsetPixels);
        strip.invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < strip.tabContainer.getChildCount(); i++) {
            // Each child of tabContainer must be a ViewGroup holding a category_text TextView, or
            // the casts fail.
            TextView title = (TextView) ((ViewGroup) strip.tabContainer.getChildAt(i)).findViewById(R.id.category_text);
            // Only the selected title gets new_color2; every other one is reset to new_color1.
            title.setTextColor(strip.getResources().getColor(i == position ? R.color.new_color2 : R.color.new_color1));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // When the pager comes to rest, the offset is zeroed so the slider sits exactly on the
        // current item, even if the swipe ended without a page change.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            strip.selectedPosition = strip.viewPager.getCurrentItem();
            strip.positionOffset = 0;
            strip.scrollToTabIfNeeded(strip.viewPager.getCurrentItem(), 0);
            strip.invalidate();
        }
    }
}
