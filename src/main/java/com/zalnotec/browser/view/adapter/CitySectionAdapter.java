/*
 * A sectioned BaseAdapter for a city list, where a row's section is the upper-cased first char of
 * its LinkInfo link, used as an int code. getView asks getSectionForPosition and
 * getPositionForSection whether a row starts its section, and getSections builds the fast-scroll
 * index. Both lookups scan the list from the top, so binding a row costs a linear pass over all
 * cities.
 */
package com.zalnotec.browser.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.zalnotec.browser.R;
import com.zalnotec.browser.model.LinkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * City list of the weather city picker, sectioned by the initial letter of each city's pinyin
 * (kept as the LinkInfo's link). The list comes sorted by that letter; the first city of each
 * letter shows the letter above its name.
 */
public class CitySectionAdapter extends BaseAdapter implements SectionIndexer {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Never null: both the constructor and setItems replace null with an empty list, so getCount
     * returns 0 without a check.
     */
    private List<LinkInfo> cities;

    public CitySectionAdapter(Context context, List<LinkInfo> cities) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.cities = cities == null ? new ArrayList<LinkInfo>() : cities;
    }

    /**
     * Takes the list itself, not a copy: the picker hands back its full list when the search is
     * cleared.
     */
    public void setItems(List<LinkInfo> cities) {
        this.cities = cities == null ? new ArrayList<LinkInfo>() : cities;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public Object getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CityViewHolder holder;
        if (convertView == null) {
            // Inflated without a parent, so the row's layout params are supplied by the list when
            // the row is added.
            convertView = inflater.inflate(R.layout.weather_choose_city_listview_item, null);
            holder = new CityViewHolder();
            holder.letterView = (TextView) convertView.findViewById(R.id.city_catalog);
            holder.nameView = (TextView) convertView.findViewById(R.id.city_name);
            convertView.setTag(holder);
        } else {
            holder = (CityViewHolder) convertView.getTag();
        }
        LinkInfo city = cities.get(position);
        int section = getSectionForPosition(position);
        // A row starts its section when it is the first with that initial, e.g. for initials A, A,
        // B the rows at 0 and 2 show a letter and row 1 hides it.
        if (position == getPositionForSection(section)) {
            holder.letterView.setVisibility(View.VISIBLE);
            // The section is a char code, e.g. 66 is shown as "B".
            holder.letterView.setText(String.valueOf((char) section));
        } else {
            holder.letterView.setVisibility(View.GONE);
        }
        holder.nameView.setText(city.getName());
        return convertView;
    }

    /**
     * The upper-case initial of the city at the position, or 0 when it has none.
     */
    @Override
    public int getSectionForPosition(int position) {
        String letter = cities.get(position).getLink();
        // For example, a link "beijing" gives 'B', code 66.
        return TextUtils.isEmpty(letter) ? 0 : Character.toUpperCase(letter.charAt(0));
    }

    /**
     * The position of the first city whose initial is the letter, or -1 when there is none.
     */
    @Override
    public int getPositionForSection(int section) {
        // Upper-casing lets a lower-case code such as 98 for 'b' find the rows of section 66.
        int letter = Character.toUpperCase(section);
        // The first match is the section start only because the list comes sorted by initial.
        for (int i = 0; i < getCount(); i++) {
            if (getSectionForPosition(i) == letter) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The initials, in list order, once each.
     */
    @Override
    public Object[] getSections() {
        List<String> sections = new ArrayList<String>();
        for (int i = 0; i < getCount(); i++) {
            String letter = String.valueOf((char) getSectionForPosition(i));
            // contains keeps each letter once and the list keeps first-seen order, so entry i is
            // the i-th distinct initial, e.g. A, A, B gives [A, B].
            if (!sections.contains(letter)) {
                sections.add(letter);
            }
        }
        return sections.toArray();
    }
}
