/*
 * Calls the activity's loadChannels on whatever thread runs it, and prints an SQLException's stack
 * trace instead of throwing it.
 */
package com.news.yazhidao.pages;

import java.sql.SQLException;

class ChannelLoadRunnable implements Runnable {
    final ChannelOperateAty activity;

    ChannelLoadRunnable(ChannelOperateAty channeloperateaty) {
        activity = channeloperateaty;
    }

    @Override
    public void run() {
        try {
            activity.loadChannels();
            return;
        } catch (SQLException sqlexception) {
            // On failure the channels stay unloaded; nothing is retried or shown to the user.
            sqlexception.printStackTrace();
        }
    }
}
