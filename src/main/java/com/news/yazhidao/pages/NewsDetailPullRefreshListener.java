/*
 * Pull-to-refresh state callback that updates the news detail list's load-more footer text and
 * spinner as the user pulls up for more articles. It acts only while the scroll listener has
 * flagged the list as scrolled to the bottom. Pull states show a pull-up prompt, the release-ready
 * state shows a release prompt, and both refreshing states show a loading message with the
 * spinner.
 */
package com.news.yazhidao.pages;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class NewsDetailPullRefreshListener implements com.handmark.pulltorefresh.library.q {

    final NewsDetailFgt newsDetailFgt;

    NewsDetailPullRefreshListener(NewsDetailFgt newsDetailFgt) {
        this.newsDetailFgt = newsDetailFgt;
    }

    @Override
    public void a(PullToRefreshBase.State state) {
        // only react while the list is scrolled to the bottom
        if (!newsDetailFgt.isBottom) {
            // Returning here also skips the refreshListView call at the end of the method.
            return;
        }
        boolean isLoading = false;
        switch (state) {
            case RESET :
                isLoading = false;
                newsDetailFgt.loadMoreText.setText("上拉获取更多文章");
                break;
            case RELEASE_TO_REFRESH :
                isLoading = false;
                newsDetailFgt.loadMoreText.setText("松手获取更多文章");
                break;
            case PULL_TO_REFRESH :
                isLoading = false;
                newsDetailFgt.loadMoreText.setText("上拉获取更多文章");
                break;
            case REFRESHING :
            case MANUAL_REFRESHING :
                isLoading = true;
                newsDetailFgt.loadMoreText.setText("正在获取更多文章...");
                break;
            // Overscrolling hides the spinner but leaves the footer text as it was.
            case OVERSCROLLING :
                isLoading = false;
                break;
            default:
                break;
        }
        // Only REFRESHING and MANUAL_REFRESHING show the spinner; every other state hides it.
        if (isLoading) {
            newsDetailFgt.loadMoreProgress.setVisibility(View.VISIBLE);
        } else {
            newsDetailFgt.loadMoreProgress.setVisibility(View.GONE);
        }
        newsDetailFgt.refreshListView.q();
    }
}
