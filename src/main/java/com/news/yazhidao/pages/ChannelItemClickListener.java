/*
 * Sends taps from both channel grids of ChannelOperateAty to one handler.
 */
package com.news.yazhidao.pages;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

/**
 * A tapped channel moves to the other grid.
 */
class ChannelItemClickListener implements AdapterView.OnItemClickListener {

    final ChannelOperateAty activity;

    ChannelItemClickListener(ChannelOperateAty activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The parent is the grid tapped; moveChannel compares it with mUserGrid to tell which way
        // the channel goes.
        activity.moveChannel((GridView) parent, view, position);
    }
}
