/*
 * Handles the two header buttons of a news home by view id, for whatever Activity it is given.
 */
package com.news.yazhidao.pages;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.news.yazhidao.R;

/**
 * The news home's header (in MainAty or the browser's home page): "搜索" opens the topic search,
 * "+" the channel editing, whose result comes back to the activity.
 */
public class MainHeaderClickListener implements View.OnClickListener {

    final Activity activity;

    public MainHeaderClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Views with any other id do nothing.
        if (v.getId() == R.id.news_search) {
            activity.startActivity(new Intent(activity, TopicSearchAty.class));
        } else if (v.getId() == R.id.channel_add) {
            // Starting for a result under MainAty.REQUEST_CODE_CHANNEL is what lets the activity
            // reload its channels after editing.
            activity.startActivityForResult(new Intent(activity, ChannelOperateAty.class), MainAty.REQUEST_CODE_CHANNEL);
        }
    }
}
