/*
 * List of searched keywords, where an entry with id -1 stands for the "no history" row. Real
 * entries get a HistoryRowClickListener that tells both listeners. Rows reuse convertView, so
 * every bind sets the text and the click state again.
 */
package com.news.yazhidao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.news.yazhidao.R;
import com.news.yazhidao.entity.HistoryEntity;

import java.util.ArrayList;

/**
 * The searched keywords; the entry with id -1 says there are none. A tap searches the word again.
 */
public class SearchHistoryAdapter extends BaseAdapter {

    final Context context;
    final OnKeywordClickListener keywordListener;
    final HistoryItemListener historyListener;
    /**
     * Starts empty rather than null, so an adapter with no history set shows no rows.
     */
    ArrayList<HistoryEntity> history = new ArrayList<>();

    public SearchHistoryAdapter(Context context, OnKeywordClickListener keywordListener, HistoryItemListener historyListener) {
        this.context = context;
        this.keywordListener = keywordListener;
        this.historyListener = historyListener;
    }

    public void setHistory(ArrayList<HistoryEntity> history) {
        // May be null, which getCount treats as empty; there is no refresh, so the caller must
        // notify the list.
        this.history = history;
    }

    @Override
    public int getCount() {
        return history == null ? 0 : history.size();
    }

    @Override
    public HistoryEntity getItem(int position) {
        return history.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.topic_search_history_item, parent, false);
        }
        HistoryEntity entity = getItem(position);
        TextView keyword = (TextView) convertView.findViewById(R.id.history_keyword);
        // The id-1 entry shows fixed text instead of its keyword and has no click action.
        if (entity.getId() == -1) {
            keyword.setText("暂无搜索记录");
            // Clearing the listener matters because this view may be recycled from a real entry's
            // row that still has one.
            convertView.setOnClickListener(null);
            // setOnClickListener marks the view clickable even for null, so clickable is cleared
            // after it.
            convertView.setClickable(false);
        } else {
            keyword.setText(entity.getKeyword());
            // Setting a listener makes the view clickable again, which undoes the false set above
            // if this view was once the empty row.
            convertView.setOnClickListener(new HistoryRowClickListener(this, entity));
        }
        return convertView;
    }
}
