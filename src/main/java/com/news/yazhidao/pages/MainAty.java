/*
 * Builds the news home: it finds the tab strip, the pager and the source popup, gives the pager a
 * ChannelPagerAdapter, and loads the selected channels into it. The header buttons open search and
 * channel editing. When editing answers RESULT_OK under REQUEST_CODE_CHANNEL, the channels are
 * loaded again, so the tabs follow the new order.
 */
package com.news.yazhidao.pages;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.news.yazhidao.R;
import com.news.yazhidao.adapter.NewsFeedAdapter;
import com.news.yazhidao.database.ChannelDao;
import com.news.yazhidao.entity.ChannelItem;
import com.news.yazhidao.widget.FeedDislikePopupWindow;
import com.news.yazhidao.widget.channel.ChannelTabStrip;

import java.sql.SQLException;
import java.util.ArrayList;

/**
 * The news home: the strip of the user's channels over a pager of their feeds.
 */
public class MainAty extends FragmentActivity {

    /**
     * Both MainHeaderClickListener and onActivityResult use this code, so the editing page's
     * answer can be told apart from others.
     */
    public static final int REQUEST_CODE_CHANNEL = 1001;

    NewsFeedAdapter mNewsFeedAdapter;
    FeedDislikePopupWindow mSourcePopup;
    ChannelTabStrip mChannelTabStrip;
    ViewPager mViewPager;
    ChannelPagerAdapter mPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qd_aty_main);
        mChannelTabStrip = (ChannelTabStrip) findViewById(R.id.channel_tab_strip);
        mViewPager = (ViewPager) findViewById(R.id.news_view_pager);
        mSourcePopup = (FeedDislikePopupWindow) findViewById(R.id.source_popup);
        mSourcePopup.setOnTagClickListener(new MainTabClickListener(this));
        mPagerAdapter = new ChannelPagerAdapter(getSupportFragmentManager(), new MainNewsCallback(this));
        mViewPager.setAdapter(mPagerAdapter);
        MainHeaderClickListener headerListener = new MainHeaderClickListener(this);
        findViewById(R.id.news_search).setOnClickListener(headerListener);
        findViewById(R.id.channel_add).setOnClickListener(headerListener);
        loadChannels();
    }

    /**
     * Shows the user's channels in their order, the first one selected.
     */
    void loadChannels() {
        // The empty list is the fallback: if the query throws, the pager gets no pages instead of
        // failing.
        ArrayList<ChannelItem> channels = new ArrayList<>();
        try {
            channels = new ChannelDao(this).queryForSelected();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        mPagerAdapter.setChannels(channels);
        // Back to the first page, since after a reload the old index may point to another channel
        // or past the end.
        mViewPager.setCurrentItem(0);
        // The strip is attached only after the adapter has the new channels.
        mChannelTabStrip.setViewPager(mViewPager);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, and an edit closed without a result, leave the tabs as they are.
        if (requestCode == REQUEST_CODE_CHANNEL && resultCode == RESULT_OK) {
            loadChannels();
        }
    }
}
