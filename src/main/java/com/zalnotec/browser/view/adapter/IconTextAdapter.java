/*
 * Binds ViewSettings items to menu cells. Each getView call reuses or inflates a cell, picks the
 * icon resource through getIconId and sets the title. The icon follows the item's flags at bind
 * time, so after an item changes, the grid must be refreshed with notifyDataSetChanged to show the
 * new icon.
 */
package com.zalnotec.browser.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnotec.browser.R;
import com.zalnotec.browser.model.ViewSettings;

import java.util.List;

/**
 * Grid of the main menu: an icon over a title for each item. ViewSettings keeps three icons: the
 * highlighted one (height) is shown while the item's state is on (visible), the other one (index)
 * while an item that needs a page can be used (enabled), the normal one (width) otherwise.
 */
public class IconTextAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * May be null; getCount then returns 0, so no cell is bound.
     */
    private List<ViewSettings> items;

    public IconTextAdapter(Context context, List<ViewSettings> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IconTextHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.main_menu_gridview_item, null);
            holder = new IconTextHolder();
            holder.iconView = (ImageView) convertView.findViewById(R.id.menu_item_icon);
            holder.titleView = (TextView) convertView.findViewById(R.id.menu_item_title);
            convertView.setTag(holder);
        } else {
            holder = (IconTextHolder) convertView.getTag();
        }
        ViewSettings item = items.get(position);
        // The item goes on the icon view's tag so code holding only that view can reach the item.
        holder.iconView.setTag(item);
        holder.iconView.setImageResource(getIconId(item));
        holder.titleView.setText(item.getTitle());
        return convertView;
    }

    private int getIconId(ViewSettings item) {
        // Visible wins over enabled: an item that is both visible and enabled shows its height
        // icon.
        if (item.isVisible()) {
            return item.getHeight();
        }
        // For example, visible false and enabled true gives getIndex(), and both false gives
        // getWidth().
        return item.isEnabled() ? item.getIndex() : item.getWidth();
    }
}
