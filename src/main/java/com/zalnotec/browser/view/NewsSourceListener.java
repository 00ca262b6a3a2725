/*
 * Opens the news-source popup for an article tapped in the news list, showing the source name and
 * remembering the tapped adapter on MainView.
 */
package com.zalnotec.browser.view;

import com.news.yazhidao.adapter.NewsFeedAdapter;
import com.news.yazhidao.pages.ArticleClickListener;

class NewsSourceListener implements ArticleClickListener {
    final MainView mainView;

    @Override
    public void onArticleClick(final int left, final int top, final String sourceName, final NewsFeedAdapter adapter) {
		mainView.selectedAdapter = adapter;
		// Fills listLocation with the list's window coordinates; e.g. a tap at top 800 with the
		// list at 200 places the popup at 600.
		mainView.newsListView.getLocationInWindow(mainView.listLocation);
        mainView.sourcePopup.setSourceList("来源：" + sourceName);
        // popup position is relative to the list's top in the window
        mainView.sourcePopup.showAt(left, top - mainView.listLocation[1]);
	}
    NewsSourceListener(MainView mainview) {
        mainView = mainview;
    }
}
