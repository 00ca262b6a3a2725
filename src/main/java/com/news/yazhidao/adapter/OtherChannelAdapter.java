/*
 * Grid of the channels the user has not chosen, with each row's visibility driven by two states
 * while a channel is animated. isVisible false hides the last row, the channel just added by
 * addItem that is flying in. hidePosition hides one row while the tapped channel flies out, until
 * removeHiddenItem takes it from the list. The list is the caller's own, changed in place.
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
 * The channels the user has not chosen. The one tapped hides until it has flown over; a channel
 * flying in stays hidden at the end until it lands.
 */
public class OtherChannelAdapter extends BaseAdapter {

    final Context context;
    final ArrayList<ChannelItem> channels;
    boolean isVisible = true;
    /**
     * -1 means no row is hidden.
     */
    int hidePosition = -1;

    public OtherChannelAdapter(Context context, ArrayList<ChannelItem> channels) {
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
        // A new view for each row, convertView never reused, so a recycled view cannot keep an
        // earlier row's hidden state.
        View view = LayoutInflater.from(context).inflate(R.layout.subscribe_category_item, parent, false);
        ((TextView) view.findViewById(R.id.subscribe_item_text)).setText(getItem(position).getName());
        // With 4 channels and isVisible false, only position 3 is hidden.
        boolean flying = !isVisible && position == channels.size() - 1;
        view.setVisibility(flying || position == hidePosition ? View.INVISIBLE : View.VISIBLE);
        return view;
    }

    public void addItem(ChannelItem item) {
        channels.add(item);
        notifyDataSetChanged();
    }

    public void setVisible(boolean visible) {
        // Does not refresh; the caller must call notifyDataSetChanged or another refreshing method
        // for the change to show.
        isVisible = visible;
    }

    public void setHidePosition(int position) {
        hidePosition = position;
        notifyDataSetChanged();
    }

    public void removeHiddenItem() {
        // An out-of-range position removes nothing, yet it still clears the mark and refreshes.
        if (hidePosition >= 0 && hidePosition < channels.size()) {
            channels.remove(hidePosition);
        }
        hidePosition = -1;
        notifyDataSetChanged();
    }
}
