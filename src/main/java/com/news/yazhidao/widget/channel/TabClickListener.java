/*
 * Built per title with that title's index.
 */
package com.news.yazhidao.widget.channel;

import android.view.View;

/**
 * A tap on a channel title shows that channel's page.
 */
class TabClickListener implements View.OnClickListener {

    final ChannelTabStrip strip;
    final int position;

    TabClickListener(ChannelTabStrip strip, int position) {
        this.strip = strip;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Changing the pager's page then triggers its page-change callbacks, which move and
        // recolor the strip.
        strip.viewPager.setCurrentItem(position);
    }
}
