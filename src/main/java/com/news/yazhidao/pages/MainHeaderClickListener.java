package com.news.yazhidao.pages;

import android.content.Intent;
import android.view.View;

import com.news.yazhidao.R;

/**
 * The news home's header: "搜索" opens the topic search, "+" the channel editing.
 */
class MainHeaderClickListener implements View.OnClickListener {

    final MainAty activity;

    MainHeaderClickListener(MainAty activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.news_search) {
            activity.startActivity(new Intent(activity, TopicSearchAty.class));
        } else if (v.getId() == R.id.channel_add) {
            activity.startActivityForResult(new Intent(activity, ChannelOperateAty.class), MainAty.REQUEST_CODE_CHANNEL);
        }
    }
}
