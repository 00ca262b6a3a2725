/*
 * Binds a channel's NewsFeed list to list rows, choosing one of five layouts from each item's
 * style, image count and video URL. getItemViewType picks the type, getView inflates that layout
 * once per recycled row and caches its views in a NewsFeedViewHolder, then binds text, images and
 * two fresh click handlers. The "not interested" handler writes selectedItem back here, and
 * removeSelectedItem uses it later. The list is held by reference, not copied.
 */
package com.news.yazhidao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.news.yazhidao.R;
import com.news.yazhidao.entity.NewsFeed;
import com.news.yazhidao.utils.ListUtil;

import java.util.ArrayList;

/**
 * Rows of a channel's feed, one layout per item style.
 */
public class NewsFeedAdapter extends BaseAdapter {

    /**
     * An item with this style gets view type 4, whose row getView returns unbound.
     */
    static final int STYLE_TIP = 900;

    final Context context;
    ArrayList<NewsFeed> feeds;
    FeedActionListener feedActionListener;
    /**
     * Set by FeedDeleteClickListener; null once removeSelectedItem has taken it out.
     */
    NewsFeed selectedItem;
    boolean notShowImages;

    public NewsFeedAdapter(Context context) {
        this.context = context;
    }

    public void setData(ArrayList<NewsFeed> feeds) {
        // No notifyDataSetChanged here, so the caller must refresh the list after handing in new
        // data.
        this.feeds = feeds;
    }

    public void setFeedActionListener(FeedActionListener listener) {
        this.feedActionListener = listener;
    }

    public void setNotShowImages(boolean notShowImages) {
        this.notShowImages = notShowImages;
        // Refreshes at once so every visible row swaps its pictures for the placeholder.
        notifyDataSetChanged();
    }

    /**
     * Removes the item whose "not interested" button was tapped last.
     */
    public void removeSelectedItem() {
        if (feeds != null && selectedItem != null) {
            // Removes by equals, so only the first matching item goes.
            feeds.remove(selectedItem);
            selectedItem = null;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // A null list counts as empty; getItem still expects a list and a valid position.
        return feeds == null ? 0 : feeds.size();
    }

    @Override
    public NewsFeed getItem(int position) {
        return feeds.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover every value getItemViewType returns, 0 to 4, or recycled rows could get the
        // wrong layout.
        return 5;
    }

    @Override
    public int getItemViewType(int position) {
        NewsFeed feed = getItem(position);
        if (feed.getStyle() == STYLE_TIP) {
            return 4;
        }
        // A null image list counts as no pictures.
        int pics = feed.getImgs() == null ? 0 : feed.getImgs().size();
        // Style 2 or a video URL gets the big-picture row (3) only if there is an image, else the
        // plain row (0). Other items: 4 images give the card row (2), 2 images the one-picture row
        // (1), none the plain row (0).
        if (feed.getStyle() == 2 || !ListUtil.isEmpty(feed.getVideourl())) {
            return pics > 0 ? 3 : 0;
        }
        return pics >= 3 ? 2 : (pics > 0 ? 1 : 0);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        NewsFeedViewHolder holder;
        if (convertView == null) {
            // Only a new row is inflated; a recycled row already has the layout for this type,
            // because the list hands back views of the same type.
            int layout = type == 4 ? R.layout.qd_ll_news_item_time_line : type == 3 ? R.layout.ll_news_big_pic2
                    : type == 2 ? R.layout.qd_ll_news_card : type == 1 ? R.layout.qd_ll_news_item_one_pic
                    : R.layout.qd_ll_news_item_no_pic;
            convertView = LayoutInflater.from(context).inflate(layout, parent, false);
            holder = new NewsFeedViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (NewsFeedViewHolder) convertView.getTag();
        }
        NewsFeed feed = getItem(position);
        if (type == 4) {
            // Type-4 rows show nothing from the item, so no text, images or clicks are bound.
            return convertView;
        }
        holder.title.setText(feed.getTitle());
        holder.source.setText(feed.getPname());
        holder.time.setText(feed.getPtime());
        // A count of 5 shows "5评"; zero or less shows empty text, clearing any count left by a
        // recycled row.
        holder.commentNum.setText(feed.getComment() > 0 ? feed.getComment() + "评" : "");
        // New handlers on every bind, because recycled rows would otherwise keep acting on the
        // item they showed before.
        holder.delete.setOnClickListener(new FeedDeleteClickListener(this, feed));
        convertView.setOnClickListener(new FeedItemClickListener(this, feed));
        for (int i = 0; i < holder.pictures.length; i++) {
            ImageView picture = holder.pictures[i];
            if (picture == null) {
                continue;
            }
            // Slots past the item's image count also get the placeholder, so a recycled row does
            // not keep old images; with 2 images, slot 2 is reset.
            if (notShowImages || feed.getImgs() == null || feed.getImgs().size() <= i) {
                picture.setImageResource(R.drawable.bg_load_default_small);
            } else {
                Glide.with(context).load(feed.getImgs().get(i)).placeholder(R.drawable.bg_load_default_small).into(picture);
            }
        }
        return convertView;
    }
}
