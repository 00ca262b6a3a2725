/*
 * Backs the search suggestion list: suggestions holds the current rows, and setSuggestions
 * replaces them, re-sets the adapter on the list view if one is registered, and redraws. Row views
 * and holders come from SuggestViewFactory, chosen by each bean and the flag. Each holder bound in
 * range gets the show count, the AdapterCallback host and a refresh callback. Match results reach
 * the handler as messages 300 and 301 through matchWordsListener.
 */
package com.zalnotec.browser.view.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.zalnotec.browser.db.DaoFactory;
import com.zalnotec.browser.model.data.CountItem;
import com.zalnotec.browser.model.data.SuggestBean;
import com.zalnotec.browser.utils.SuggestListCallback;
import com.zalnotec.browser.utils.SuggestItemCallback;
import com.zalnotec.browser.utils.SuggestRepository;
import com.zalnotec.browser.view.SuggestListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 输入联想适配器
 */
public class SuggestionAdapter extends BaseAdapter implements Filterable {

    private static final String TAG = "SuggestionAdapter";
    /**
     * Starting value of showCount, which is passed to each row holder.
     */
    public static final int DEFAULT_SHOW_COUNT = 4;
    private Context context;
    private Filter filter;

    private static final int MSG_MATCH_RESULT = 300;
    private static final int MSG_MATCH_EMPTY = 301;
    private static final int MSG_RESERVED_302 = 302;
    private static final int MSG_RESERVED_303 = 303;

    private static final int FLAG_NONE = 0;
    private static final int VIEW_TYPE_COUNT = 2;
    List<SuggestBean> suggestions;
    String keyword;
    private int showCount = DEFAULT_SHOW_COUNT;
    private SuggestListView listView;
    AdapterCallback listener;
    private boolean flag = false;

    public void setListener(AdapterCallback listener) {
        this.listener = listener;
    }


    public SuggestionAdapter(Context context) {
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        this.filter = new SuggestFilter(this);
        this.suggestions = new ArrayList<SuggestBean>();
    }

    @Override
    public int getCount() {
        return suggestions == null ? 0 : suggestions.size();
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions return a fresh empty SuggestBean instead of throwing.
        return position >= suggestions.size() ? new SuggestBean() : suggestions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions past the list fall back to BaseAdapter's default, and rows in range get
        // FLAG_NONE.
        if (position >= suggestions.size()) {
            return super.getItemViewType(position);
        }
        int type = FLAG_NONE;
        return type;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseSuggestView holder = null;
        SuggestBean suggestItem = suggestions.get(position);
        if (convertView == null) {
            // The bean decides the view kind, so the factory inflates the row and builds its
            // holder from the bean and the flag.
            convertView = SuggestViewFactory.getInstance(context).inflateView(suggestItem, flag);
            holder = SuggestViewFactory.getInstance(context).createViewHolder(suggestItem, convertView, flag);
            convertView.setTag(holder);
        } else {
            // Recycled views get their holder from the factory, which receives the bean and the
            // view, rather than straight from the tag.
            holder = SuggestViewFactory.getInstance(context).getViewHolder(suggestItem, convertView);
        }

        if (position < suggestions.size() && holder != null) {
            // setIndex receives showCount, not the row position.
            holder.setIndex(showCount);
            holder.setHost(listener);
            holder.setSuggest(suggestItem);
            holder.setCallback(refreshCallback);
        }
        return convertView;
    }

    public void setShowCount(int count) {
        // Redraws at once, so the holders are rebound with the new count.
        showCount = count;
        notifyDataSetChanged();
    }

    public void refreshSuggestions() {
        clearSuggestions();
        notifyDataSetChanged();
    }

    private Callback refreshCallback = new RefreshCallbackImpl(this);

    /* 传空给关键词仓库 */
    public void clearDatabase() {
        // Passes null to the shared SuggestRepository keyword store; the adapter's own list is
        // left untouched.
        SuggestRepository.getInstance().setKeywords(null);
    }

    public void addSuggestionAsync(final SuggestBean suggestItem) {
        // Each call starts a new thread, on which AddSuggestionRunnable calls saveSuggestion and
        // then reruns the filter with an empty string.
        new Thread(new AddSuggestionRunnable(this, suggestItem)).start();
    }

    void saveSuggestion(SuggestBean suggestItem) {
        // 将搜索内容保存
        CountItem countItem = new CountItem();
        // The CountItem name is taken from the bean's getIcon value.
        countItem.setName(suggestItem.getIcon());
        DaoFactory.getInstance(context).getSuggestDao().insert(countItem);
    }


    SuggestListCallback matchWordsListener = new MatchWordsListenerImpl(this);

    @Override
    public Filter getFilter() {
        return filter;
    }

    public void setSuggestions(List<SuggestBean> suggestStrings) {
        // Clearing before adding means the list ends up holding exactly the given beans; a null
        // list throws from addAll after the clear.
        clearSuggestions();
        addSuggestions(suggestStrings);
        attachToListView();
        notifyDataSetChanged();
    }

    final void attachToListView() {
        if (listView != null) {
            // Re-sets this adapter on the list view registered through setListView; this is
            // skipped when none is set.
            listView.setAdapter(SuggestionAdapter.this);
        }
    }

    public void addSuggestion(SuggestBean item) {
        // The add, insert and remove helpers change only the list, so callers must call
        // notifyDataSetChanged to redraw.
        this.suggestions.add(item);
    }

    public void insertSuggestion(int index, SuggestBean item) {
        this.suggestions.add(index, item);
    }

    public void addSuggestions(List<SuggestBean> strings) {
        this.suggestions.addAll(strings);
    }

    public void clearSuggestions() {
        this.suggestions.clear();
    }

    public void removeSuggestions(List<SuggestBean> streams) {
        suggestions.removeAll(streams);
    }

    public void setListView(SuggestListView listView) {
        this.listView = listView;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    SuggestItemCallback matchListener = new SuggestCallback(this);
    /**
     * Field initializers run before the constructor body, so handler and the listener fields exist
     * before init runs.
     */
    Handler handler = new SuggestHandler(this);
}
