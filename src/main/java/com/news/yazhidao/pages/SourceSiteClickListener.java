/*
 * On a click, opens NewsDetailWebviewAty with the fragment's article URL under KEY_URL.
 */
package com.news.yazhidao.pages;

import android.content.Intent;
import android.view.View;

/**
 * Opens the page where the article was first published.
 */
class SourceSiteClickListener implements View.OnClickListener {

    final NewsDetailFgt fragment;

    SourceSiteClickListener(NewsDetailFgt fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), NewsDetailWebviewAty.class);
        // newsDetail is read when the click happens, so the URL is that of the article shown at
        // that moment.
        intent.putExtra(NewsDetailWebviewAty.KEY_URL, fragment.newsDetail.getUrl());
        fragment.startActivity(intent);
    }
}
