/*
 * Flips NewsDetailAty2's pager between page 0 and page 1.
 */
package com.news.yazhidao.pages;

import android.view.View;

/**
 * The comment button switches between the article and its comments.
 */
class DetailCommentClickListener implements View.OnClickListener {

    final NewsDetailAty2 activity;

    DetailCommentClickListener(NewsDetailAty2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // mIsCommentPage is only read here, so it must match the page actually shown.
        activity.mViewPager.setCurrentItem(activity.mIsCommentPage ? 0 : 1);
    }
}
