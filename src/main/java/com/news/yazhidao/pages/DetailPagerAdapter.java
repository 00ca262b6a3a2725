/*
 * Supplies the two fragments of the news detail pager. Position 0 gets a NewsDetailFgt built from
 * the NewsDetail plus the activity's news id and feed title; any other position gets a
 * NewsCommentFgt given the activity's NewsFeed. Arguments are read from the activity when each
 * fragment is created, so mNewsId and mNewsFeed must be set before the pager asks for items.
 */
package com.news.yazhidao.pages;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.news.yazhidao.common.BaseFragment;
import com.news.yazhidao.entity.NewsDetail;

class DetailPagerAdapter extends FragmentPagerAdapter {
    final NewsDetailAty2 activity;
    final NewsDetail detail;

    DetailPagerAdapter(NewsDetailAty2 newsdetailaty2, FragmentManager baseFragmentManager, NewsDetail newsdetail) {
        super(baseFragmentManager);
        activity = newsdetailaty2;
        detail = newsdetail;
    }

    @Override
    public Fragment getItem(int i) {
        BaseFragment fragment;
        Bundle bundle;
        if (i == 0) {
            fragment = new NewsDetailFgt();
            bundle = new Bundle();
            // detail must be non-null here, since getDocid is called on it on the next line.
            bundle.putSerializable("key_detail_result", detail);
            bundle.putString("key_news_docid", detail.getDocid());
            bundle.putString("key_news_id", activity.mNewsId);
            bundle.putString("key_news_title", activity.mNewsFeed.getTitle());
            fragment.setArguments(bundle);
        } else {
            fragment = new NewsCommentFgt();
            bundle = new Bundle();
            bundle.putSerializable("key_news_feed", activity.mNewsFeed);
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // Fixed at two, matching the two branches in getItem.
        return 2;
    }
}
