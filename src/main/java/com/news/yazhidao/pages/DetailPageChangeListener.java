/*
 * Keeps the comment button and count badge of NewsDetailAty2 in step with the detail pager. On
 * page 1 it sets the comment-page flag, switches the icon and hides the count. On other pages it
 * restores the icon and badge from the count text.
 */
package com.news.yazhidao.pages;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.news.yazhidao.R;
import com.news.yazhidao.utils.ListUtil;

class DetailPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final NewsDetailAty2 activity;

    DetailPageChangeListener(NewsDetailAty2 newsdetailaty2) {
        activity = newsdetailaty2;
    }

    @Override
    public void onPageSelected(int i) {
        // Page 1 is treated as the comment page; every other index counts as the article.
        if (i == 1) {
            activity.mIsCommentPage = true;
            activity.mCommentButton.setImageResource(R.drawable.btn_detail_switch_comment);
            activity.mCommentCount.setVisibility(View.GONE);
        } else {
            activity.mIsCommentPage = false;
            activity.mCommentButton.setImageResource(R.drawable.btn_detail_comment);
            ImageView imageview = activity.mCommentButton;
            int j;
            // An empty count text selects the no-comment icon, replacing the one set just above,
            // and keeps the count hidden.
            if (ListUtil.isEmpty(activity.mCommentCount.getText().toString())) {
                j = R.drawable.btn_detail_no_comment;
            } else {
                j = R.drawable.btn_detail_comment;
            }
            imageview.setImageResource(j);
            activity.mCommentCount.setVisibility(ListUtil.isEmpty(activity.mCommentCount.getText().toString()) ? View.GONE : View.VISIBLE);
        }
    }
}
