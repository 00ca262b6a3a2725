/*
 * Gives a ViewPager one NewsFeedFgt per channel, all made anew whenever setChannels passes a list.
 * Each fragment is made with the channel id when the pager asks for it. At that moment it gets the
 * shared article listener and the current no-image flag.
 */
package com.news.yazhidao.pages;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;

import com.news.yazhidao.entity.ChannelItem;

import java.util.ArrayList;

/**
 * One feed page per channel of the user, titled with the channel's name.
 */
public class ChannelPagerAdapter extends FragmentStatePagerAdapter {

    final ArticleClickListener articleClickListener;
    /**
     * Starts empty, so getCount is 0 before setChannels. The list passed in is kept, not copied,
     * so changing it later needs notifyDataSetChanged.
     */
    ArrayList<ChannelItem> channels = new ArrayList<>();
    boolean notShowImages;

    public ChannelPagerAdapter(FragmentManager fm, ArticleClickListener articleClickListener) {
        super(fm);
        this.articleClickListener = articleClickListener;
    }

    public void setChannels(ArrayList<ChannelItem> channels) {
        this.channels = channels;
        notifyDataSetChanged();
    }

    /**
     * The pages made from now on leave their pictures out (the browser's no-image mode).
     */
    public void setNotShowImages(boolean notShowImages) {
        // Only getItem reads it, so pages already made keep their mode until they are made again,
        // for example after setChannels.
        this.notShowImages = notShowImages;
    }

    @Override
    public Fragment getItem(int position) {
        // The pager only asks for positions below getCount, so channels.get stays in range.
        NewsFeedFgt fragment = NewsFeedFgt.newInstance(channels.get(position).getId());
        fragment.setArticleClickListener(articleClickListener);
        fragment.notShowImages = notShowImages;
        return fragment;
    }

    @Override
    public int getItemPosition(Object object) {
        // After the channels changed every page is made anew.
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public int getCount() {
        return channels.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return channels.get(position).getName();
    }
}
