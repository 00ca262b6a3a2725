/*
 * Shows search results with NewsFeedAdapter's rows, hiding the "not interested" button and
 * colouring the first match of the keyword in each title red. super.getView binds the row first
 * and leaves its holder in the view's tag, which this method then adjusts.
 */
package com.news.yazhidao.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;

import com.news.yazhidao.entity.NewsFeed;

import java.util.ArrayList;

/**
 * Search results as feed rows, the searched keyword marked in each title; a tap opens the item.
 */
public class SearchResultAdapter extends NewsFeedAdapter {

    String keyword;

    public SearchResultAdapter(Context context) {
        super(context);
    }

    public void setKeyword(String keyword) {
        // No refresh; rows bound afterwards use the new keyword.
        this.keyword = keyword;
    }

    public void setNewsFeeds(ArrayList<NewsFeed> feeds) {
        setData(feeds);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        NewsFeedViewHolder holder = (NewsFeedViewHolder) view.getTag();
        // Hidden on each bind, since super.getView may have built a new row whose button shows.
        holder.delete.setVisibility(View.GONE);
        String title = getItem(position).getTitle();
        // The match ignores case: keyword "ai" in title "OpenAI news" gives start 4, so characters
        // 4 to 5 turn red.
        int start = keyword == null || title == null ? -1 : title.toLowerCase().indexOf(keyword.toLowerCase());
        // An empty keyword is skipped, since indexOf would find it at 0. With no match the title
        // keeps the plain text super set.
        if (start >= 0 && keyword.length() > 0) {
            SpannableString marked = new SpannableString(title);
            marked.setSpan(new ForegroundColorSpan(Color.RED), start, start + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.title.setText(marked);
        }
        return view;
    }
}
