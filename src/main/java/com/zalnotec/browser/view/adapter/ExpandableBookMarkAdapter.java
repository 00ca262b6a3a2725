/*
 * Expandable bookmark list whose child rows come from the inherited groups, a list of
 * BookMarkEntry lists. getChildView reuses or inflates an item_bookmark_child row and binds the
 * title, URL and thumbnail. It lets the BookMarkChildCallback set the favorite button's state and
 * attaches a ChildClickListener that adds the entry through that callback. It then hands the row
 * to bindChildCheck for its check state; refresh only redraws from the current groups.
 */
package com.zalnotec.browser.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnotec.browser.R;
import com.zalnotec.browser.controller.BookMarkChildCallback;
import com.zalnotec.browser.model.data.BookMarkEntry;

import java.util.List;

public class ExpandableBookMarkAdapter extends BookmarkExpandableAdapter {

    /**
     * Package-visible so ChildClickListener can read it directly and call addBookmark.
     */
    BookMarkChildCallback controller;

    public ExpandableBookMarkAdapter(Context ctx, BookMarkChildCallback controller) {
        super(ctx);
        this.controller = controller;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        if (convertView == null) {
            // Inflated without a parent, which the suppressed InflateParams warning covers; the
            // child layout's root layout params are dropped.
            convertView = inflater.inflate(R.layout.item_bookmark_child, null);
            holder = new ChildViewHolder();
            holder.iconView = (ImageView) convertView.findViewById(R.id.iv_thumbnail);
            holder.favoriteButton = (ImageButton) convertView.findViewById(R.id.ib_favorite);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            holder.urlView = (TextView) convertView.findViewById(R.id.tv_url);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        // groupPosition picks the sub-list and childPosition the entry within it; for example,
        // group 1, child 0 is the first entry of the second list.
        List<BookMarkEntry> subList = groups.get(groupPosition);
        BookMarkEntry item = subList.get(childPosition);
        bindTitle(holder, item);
        holder.urlView.setText(item.getUrl());
        // A missing thumbnail falls back to the default thumbnail, so an old image cannot
        // persist.
        if (item.getThumbnail() != null) {
            holder.iconView.setImageBitmap(item.getThumbnail());
        } else {
            holder.iconView.setImageResource(R.drawable.default_bookmarkthumb);
        }
        updateFavoriteButton(item, holder.favoriteButton);
        // Replaced on each bind, so a recycled row clicks through to the entry it now shows.
        bindClickListener(item, holder.favoriteButton);
        bindChildCheck(convertView, groupPosition, childPosition);

        return convertView;
    }

    private void updateFavoriteButton(BookMarkEntry item, ImageButton favoriteButton) {
        String url = item.getUrl();
        controller.updateFavoriteState(url, favoriteButton);
    }

    private void bindClickListener(BookMarkEntry item, ImageButton favoriteButton) {
        favoriteButton.setOnClickListener(new ChildClickListener(this, item, favoriteButton));
    }

    @Override
    public void refresh() {
        this.notifyDataSetChanged();
    }

}
