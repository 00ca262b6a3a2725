/*
 * Single-choice list of search engines. The engine list and the chosen index are read once from
 * BrowserSettings at construction. Each row shows the engine's title, with its radio button
 * checked only at selectedIndex, and setSelectedIndex moves that mark.
 */
package com.zalnotec.browser.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zalnotec.browser.R;
import com.zalnotec.browser.model.data.BannerItem;
import com.zalnotec.browser.utils.BrowserSettings;

import java.util.List;

/**
 * 搜索引擎选择的adaper
 */
public class RadioAdapter extends OptionAdapterBase {
    private LayoutInflater inflater;
    private List<BannerItem> items;
    private int selectedIndex;

    public RadioAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        items = BrowserSettings.getSearchEngines();
        selectedIndex = BrowserSettings.getSearchEngineIndex();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so they do not stay with an engine if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RadioViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_simple_radio, parent, false);
            holder = new RadioViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.radioButton = (RadioButton) convertView.findViewById(R.id.radio_button);
            convertView.setTag(holder);
        } else {
            holder = (RadioViewHolder) convertView.getTag();
        }
        BannerItem item = items.get(position);
        holder.titleView.setText(item.getTitle());
        // Set to true or false on every bind, so a recycled row never keeps a stale check.
        holder.radioButton.setChecked((selectedIndex == position));
        return convertView;
    }

    @Override
    public void setSelectedIndex(int position) {
        // Only stores the index; rows change once a redraw such as notifyDataSetChanged is
        // triggered.
        this.selectedIndex = position;
    }

}
