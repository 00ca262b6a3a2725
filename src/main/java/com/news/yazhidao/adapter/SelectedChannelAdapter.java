/*
 * Editing grid of the user's chosen channels, whose row visibility follows two animation states.
 * isVisible false hides the last row, a channel just added by addItem and flying in. When
 * isDropped is false, the row at holdPosition is hidden; exchange moves a dragged channel and sets
 * that position. Removal happens in two steps: setRemovePosition marks a row, then removeItem
 * deletes it. The list is the caller's own, changed in place.
 */
package com.news.yazhidao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.news.yazhidao.R;
import com.news.yazhidao.entity.ChannelItem;

import java.util.ArrayList;

/**
 * The user's channels in the editing grid. A channel flying in stays hidden at the end until it
 * lands; a dragged channel stays hidden at its new place until it is dropped.
 */
public class SelectedChannelAdapter extends BaseAdapter {

    final Context context;
    final ArrayList<ChannelItem> channels;
    boolean isVisible = true;
    /**
     * Set false while a drag is under way, so the held row stays hidden.
     */
    boolean isDropped = true;
    /**
     * -1 means nothing is marked for removal.
     */
    int removePosition = -1;
    /**
     * Set only by exchange; -1 means none.
     */
    int holdPosition = -1;

    public SelectedChannelAdapter(Context context, ArrayList<ChannelItem> channels) {
        this.context = context;
        this.channels = channels;
    }

    public ArrayList<ChannelItem> getChannels() {
        return channels;
    }

    @Override
    public int getCount() {
        return channels.size();
    }

    @Override
    public ChannelItem getItem(int position) {
        return channels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view for each row, convertView never reused, so no hidden state carries over from
        // another row.
        View view = LayoutInflater.from(context).inflate(R.layout.subscribe_category_item, parent, false);
        ((TextView) view.findViewById(R.id.subscribe_item_text)).setText(getItem(position).getName());
        // Both hidings can apply at once; with 5 channels and isVisible false, position 4 is
        // hidden whatever holdPosition is.
        boolean flying = !isVisible && position == channels.size() - 1;
        boolean held = !isDropped && position == holdPosition;
        view.setVisibility(flying || held ? View.INVISIBLE : View.VISIBLE);
        return view;
    }

    public void addItem(ChannelItem item) {
        channels.add(item);
        notifyDataSetChanged();
    }

    public void setVisible(boolean visible) {
        // No refresh; the caller must trigger one for the change to show.
        isVisible = visible;
    }

    /**
     * The channel that removeItem takes out once its move has ended.
     */
    public void setRemovePosition(int position) {
        removePosition = position;
    }

    /**
     * An out-of-range mark removes nothing; the mark is still cleared and the grid refreshed.
     */
    public void removeItem() {
        if (removePosition >= 0 && removePosition < channels.size()) {
            channels.remove(removePosition);
        }
        removePosition = -1;
        notifyDataSetChanged();
    }

    /**
     * Moves a dragged channel to its new place.
     */
    public void exchange(int from, int to) {
        // Both positions must be valid: with [A,B,C,D], exchange(0,2) removes A giving [B,C,D],
        // then inserts at 2 giving [B,C,A,D].
        ChannelItem item = channels.remove(from);
        channels.add(to, item);
        // The moved channel's new place, hidden until setDropped(true) and a refresh.
        holdPosition = to;
        notifyDataSetChanged();
    }

    public void setDropped(boolean dropped) {
        // No refresh; once a drag ends, the held row shows again only after the grid is notified.
        isDropped = dropped;
    }
}
