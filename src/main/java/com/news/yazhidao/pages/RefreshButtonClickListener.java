/*
 * Click handler that calls g() on the fragment's refresh view and hides the empty view.
 */
package com.news.yazhidao.pages;

import android.view.View;

class RefreshButtonClickListener implements View.OnClickListener {

    final NewsFeedFgt fragment;

    RefreshButtonClickListener(NewsFeedFgt fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.refreshView.g();
        fragment.emptyView.setVisibility(View.GONE);
    }
}
