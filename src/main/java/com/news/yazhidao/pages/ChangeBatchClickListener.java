/*
 * Turns the hot-word panel of TopicSearchAty to its next page.
 */
package com.news.yazhidao.pages;

import android.view.View;

/**
 * "换一批": the next ten hot words.
 */
class ChangeBatchClickListener implements View.OnClickListener {

    final TopicSearchAty activity;

    ChangeBatchClickListener(TopicSearchAty activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Nothing happens before any page exists; otherwise the current index is shown and only
        // then advanced.
        if (activity.mElementPageCount > 0) {
            activity.showElementPage(activity.mElementPageIndex++);
        }
    }
}
