/*
 * Click handler for the channel operation screen: it runs the activity's back-press handling first
 * and then calls finish() to close it.
 */
package com.news.yazhidao.pages;

import android.view.View;

class ChannelOperateClickListener implements View.OnClickListener {

    final ChannelOperateAty channelOperateAty;

    ChannelOperateClickListener(ChannelOperateAty channelOperateAty) {
        this.channelOperateAty = channelOperateAty;
    }

    @Override
    public void onClick(View v) {
        channelOperateAty.onBackPressed();
        channelOperateAty.finish();
    }
}
