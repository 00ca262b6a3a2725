/*
 * Builds the news view from its layout, wires the channel strip, the pager of channel feeds and
 * the source popup, and fills the pager with the user's selected channels from the database.
 * refreshNews and onActivityResult reload the choice of channels, and setChannels filters a list
 * down to the selected ones. The image and text-size setters pass the reader's settings to the
 * adapter, the feed pages already open and the shared preferences.
 */
package com.zalnotec.browser.view;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.news.yazhidao.adapter.NewsFeedAdapter;
import com.news.yazhidao.database.ChannelDao;
import com.news.yazhidao.entity.ChannelItem;
import com.news.yazhidao.pages.ChannelPagerAdapter;
import com.news.yazhidao.pages.MainHeaderClickListener;
import com.news.yazhidao.pages.MainAty;
import com.news.yazhidao.pages.NewsFeedFgt;
import com.news.yazhidao.widget.FeedDislikePopupWindow;
import com.news.yazhidao.widget.channel.ChannelTabStrip;
import com.zalnotec.browser.R;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The news stream of the navigation page: the news module's home (the strip of the user's
 * channels over a pager of their feeds, and the source popup of an article) hosted in a view of
 * the browser instead of its own activity.
 */
public class MainView {

    /**
     * Text sizes of the news feeds.
     */
    public enum FONTSIZE {
        SMALL, NORMAL, BIG
    }

    private final FragmentActivity activity;
    private final View newsView;
    private final View channelTitle;
    private final ChannelTabStrip channelTabStrip;
    private final ViewPager channelViewPager;
    private final ChannelPagerAdapter pagerAdapter;

    /** The feed list whose article opened the source popup. */
    NewsFeedAdapter selectedAdapter;
    View newsListView;
    int[] listLocation = new int[2];
    FeedDislikePopupWindow sourcePopup;
    View overlayView;

    private boolean newsShown;
    private boolean notShowImages;
    private FONTSIZE textSize = FONTSIZE.NORMAL;

    public MainView(FragmentActivity activity) {
        this.activity = activity;
        newsView = LayoutInflater.from(activity).inflate(R.layout.qd_aty_main, null);
        channelTabStrip = (ChannelTabStrip) newsView.findViewById(R.id.channel_tab_strip);
        // The strip's parent view is taken as the channel title bar, so the layout must keep the
        // strip directly inside it.
        channelTitle = (View) channelTabStrip.getParent();
        channelViewPager = (ViewPager) newsView.findViewById(R.id.news_view_pager);
        sourcePopup = (FeedDislikePopupWindow) newsView.findViewById(R.id.source_popup);
        sourcePopup.setOnTagClickListener(new TabSelectListener(this, activity));
        overlayView = sourcePopup;
        // the popup layer covers the news view: its positions are taken from the news view's top
        newsListView = newsView;
        // The feeds are fragments of the activity's support fragment manager, which
        // setNotShowImages later walks; each feed gets a NewsSourceListener bound to this view.
        pagerAdapter = new ChannelPagerAdapter(activity.getSupportFragmentManager(), new NewsSourceListener(this));
        channelViewPager.setAdapter(pagerAdapter);
        MainHeaderClickListener headerListener = new MainHeaderClickListener(activity);
        newsView.findViewById(R.id.news_search).setOnClickListener(headerListener);
        newsView.findViewById(R.id.channel_add).setOnClickListener(headerListener);
        // Runs last, once the pager adapter and the strip exist, since setChannels uses both.
        refreshNews();
    }

    public View getNewsView() {
        return newsView;
    }

    public View getChannelTitle() {
        return channelTitle;
    }

    public View getChannelViewPager() {
        return channelViewPager;
    }

    /**
     * The stream was opened (true) or closed over the navigation page.
     */
    public void setAllowScorll(boolean allow) {
        newsShown = allow;
    }

    public boolean isNewsShown() {
        return newsShown;
    }

    /**
     * Shows the channels the user chose, in their order.
     */
    public void refreshNews() {
        try {
            // A SQL failure is only printed, and the pager keeps the channels it showed before.
            setChannels(new ChannelDao(activity).queryForSelected());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the user's channels of the list (the channel sync hands on the others too).
     */
    public void setChannels(List<ChannelItem> channels) {
        ArrayList<ChannelItem> selected = new ArrayList<ChannelItem>();
        // Unselected channels are dropped and the list order is kept: A (selected), B, C
        // (selected) gives the pages A and C.
        for (ChannelItem channel : channels) {
            if (channel.isSelected()) {
                selected.add(channel);
            }
        }
        pagerAdapter.setChannels(selected);
        if (pagerAdapter.getCount() > 0) {
            // The pager goes back to the first page, and the strip is bound to the pager again
            // after the adapter changed; with no pages, neither happens.
            channelViewPager.setCurrentItem(0);
            channelTabStrip.setViewPager(channelViewPager);
        }
    }

    /**
     * The channel editor came back with a new choice of channels.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result of the channel request reloads; any other code or a cancel leaves the
        // channels as they are.
        if (requestCode == MainAty.REQUEST_CODE_CHANNEL && resultCode == Activity.RESULT_OK) {
            refreshNews();
        }
    }

    public void setNotShowImages(boolean notShowImages) {
        this.notShowImages = notShowImages;
        // The adapter gets the flag for pages it makes later, and the loop below updates the feeds
        // already created.
        pagerAdapter.setNotShowImages(notShowImages);
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            // Null entries in the fragment list fail the instanceof test and are skipped, as are
            // pages whose adapter does not exist yet.
            if (page instanceof NewsFeedFgt && ((NewsFeedFgt) page).getNewsAdapter() != null) {
                ((NewsFeedFgt) page).getNewsAdapter().setNotShowImages(notShowImages);
            }
        }
    }

    public void setTextSize(FONTSIZE textSize) {
        // Stored here and, under the key textSize, in the default shared preferences: 14 for
        // SMALL, 22 for BIG, and 18 for NORMAL, which is the nested conditional's fallback.
        this.textSize = textSize;
        // the news comments read it (sp): the browser's 75, 100 and 125 % of their normal 18
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putInt("textSize", textSize == FONTSIZE.SMALL ? 14 : textSize == FONTSIZE.BIG ? 22 : 18).apply();
    }

    public void setKeepScreenOn(boolean keepScreenOn) {
        // As with View.setKeepScreenOn, the screen stays on only while the news view is visible.
        newsView.setKeepScreenOn(keepScreenOn);
    }
}
