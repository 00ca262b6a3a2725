/*
 * On an article click in MainAty, stores the clicked feed adapter on the activity and sets the
 * source popup text to a fixed prefix plus the source. It then shows the popup with the second int
 * reduced by the status bar height.
 */
package com.news.yazhidao.pages;

import com.news.yazhidao.adapter.NewsFeedAdapter;
import com.news.yazhidao.utils.DisplayUtil;

class MainNewsCallback implements ArticleClickListener {
    final MainAty activity;

    MainNewsCallback(MainAty mainaty) {
        activity = mainaty;
    }

    @Override
    public void onArticleClick(int commentCount, int newsIndex, String source, NewsFeedAdapter newsFeedAdapter) {
        activity.mNewsFeedAdapter = newsFeedAdapter;
        activity.mSourcePopup.setSourceList((new StringBuilder()).append("\u6765\u6E90\uFF1A").append(source).toString());
        // For example, 500 with a 60-pixel status bar gives 440, while the first int is passed
        // unchanged.
        activity.mSourcePopup.showAt(commentCount, newsIndex - DisplayUtil.getStatusBarHeight(activity));
    }
}
