/*
 * Holds in-memory suggestion lists for search history, bookmarks, hot-word sites and keywords in
 * static fields shared by the single instance. The constructor fills history, bookmarks and sites
 * from DaoFactory providers. Setters and add or remove methods update the lists later, mostly
 * inside a block synchronized on the list itself. Queries filter history and bookmarks by keyword
 * through filterByKeyword and cut each result to a fixed count; keyword suggestions are only cut,
 * not filtered.
 */
package com.zalnotec.browser.utils;

import android.content.Context;
import android.text.TextUtils;

import com.zalnotec.browser.BrowserApplication;
import com.zalnotec.browser.db.DaoFactory;
import com.zalnotec.browser.model.data.KeyValueItem;
import com.zalnotec.browser.model.data.AppInfo;
import com.zalnotec.browser.model.data.CountItem;
import com.zalnotec.browser.extended.share.ShareContent;
import com.zalnotec.browser.model.data.SuggestBean;

import java.util.ArrayList;
import java.util.List;

public class SuggestRepository {
    private static SuggestRepository instance;
    /**
     * Result caps: history gets 10 with an empty keyword and 3 otherwise, and bookmarks and
     * keywords get 5.
     */
    private static final int NO_LIMIT = 0;
    private static final int SHORT_LIMIT = 3;
    private static final int DEFAULT_LIMIT = 5;
    private static final int LONG_LIMIT = 10;
    private static List<SuggestBean> historyItems = new ArrayList();
    private static List<SuggestBean> bookmarkItems = new ArrayList();
    private static List<SuggestBean> siteItems = new ArrayList();
    private static List<SuggestBean> keywordItems = new ArrayList();
    private static final String[] filterWords = new String[]{"", "", "", ""};
    private Context context;
    private boolean suggestEnabled;

    private SuggestRepository() {
        this.initData();
    }

    public static synchronized SuggestRepository getInstance() {
        if(instance == null) {
            instance = new SuggestRepository();
        }

        return instance;
    }

    private void initData() {
        this.context = BrowserApplication.getInstance();
        this.reloadHistory();
        this.reloadBookmarks();
        this.reloadSites();
    }

    /**
     * Clears and refills the same list object, so references obtained earlier see the new content.
     */
    public void reloadHistory() {
        synchronized(historyItems) {
            List histories = DaoFactory.getInstance(this.context).getSearchHistoryProvider().queryAll();
            historyItems.clear();
            List result = SearchHistorySuggestProvider.getInstance().convertToSuggestions(histories);
            historyItems.addAll(result);
        }
    }

    /**
     * Assigns a new list instead of refilling, so earlier references to bookmarkItems keep the old
     * entries.
     */
    private void reloadBookmarks() {
        synchronized(bookmarkItems) {
            List bookmarks = DaoFactory.getInstance(this.context).getRecommendUrlSetProvider().queryAll();
            bookmarkItems = RecommendUrlSuggestProvider.getInstance().convertToSuggestions(bookmarks);
        }
    }

    /**
     * addSites appends without clearing; setSites is the path that clears first.
     */
    private void reloadSites() {
        synchronized(siteItems) {
            List sites = DaoFactory.getInstance(this.context).getSearchHotWordProvider().queryAll();
            this.addSites(sites);
        }
    }

    /**
     * A matching entry is moved to the front; otherwise a new entry converted from countItem is
     * prepended.
     */
    public void addHistoryItem(CountItem countItem) {
        synchronized(historyItems) {
            ArrayList countItemList = new ArrayList();
            countItemList.add(countItem);
            SearchHistorySuggestProvider.getInstance().mergeMatches(historyItems, countItemList);
        }
    }

    /**
     * Matches the entry's icon field against the item's name.
     */
    public void removeHistoryItem(CountItem countItem) {
        synchronized(historyItems) {
            for(int i = 0; i < historyItems.size(); ++i) {
                SuggestBean item = historyItems.get(i);
                String key = item.getIcon();
                if(key != null && key.equals(countItem.getName())) {
                    historyItems.remove(i);
                }
            }

        }
    }

    /**
     * With the list cleared first, no entry matches, so mergeMatches simply converts every AppInfo
     * in order; null input keeps the current bookmarks.
     */
    public void setBookmarks(List<AppInfo> items) {
        if(items != null) {
            synchronized(bookmarkItems) {
                bookmarkItems.clear();
                RecommendUrlSuggestProvider.getInstance().mergeMatches(bookmarkItems, items);
            }
        }

    }

    /**
     * Always returns a new list: with size 7 and limit 5 the first 5 are copied, while unlimited
     * or a limit of at least the size copies all.
     */
    private List<SuggestBean> limitList(List<SuggestBean> list, boolean isLimited, int limit) {
        List<SuggestBean> ret = new ArrayList<>();
        int size = list.size();
        if(size == 0) {
            return ret;
        } else {
            if(!isLimited) {
                ret.addAll(list);
            } else if(limit < size) {
                ret.addAll(list.subList(0, limit));
            } else {
                ret.addAll(list);
            }

            return ret;
        }
    }

    /**
     * Null or empty input leaves the current sites untouched.
     */
    public void setSites(List<ShareContent> items) {
        if(items != null && items.size() != 0) {
            synchronized(siteItems) {
                siteItems.clear();
                this.addSites(items);
            }
        }

    }

    /**
     * Null clears the list; otherwise each key becomes the subtitle and each value the url of a
     * keyword-type entry.
     */
    public void setKeywords(List<KeyValueItem> items) {
        if(items == null) {
            keywordItems.clear();
        } else {
            synchronized(keywordItems) {
                keywordItems.clear();
                int size = items.size();

                for(int i = 0; i < size; ++i) {
                    SuggestBean item = new SuggestBean();
                    item.setSubtitle(items.get(i).getKey());
                    item.setUrl(items.get(i).getValue());
                    item.setType(SuggestBean.SuggestType.TYPE_KEY_WORD);
                    keywordItems.add(item);
                }
            }
        }

    }

    /**
     * Returns the shared list itself, not a copy, so the caller sees later changes and can make
     * its own.
     */
    public List<SuggestBean> getSites() {
        synchronized(siteItems) {
            return siteItems;
        }
    }

    /**
     * An empty keyword matches every entry with a non-null icon or text, so the first 10 history
     * entries come back.
     */
    public List<SuggestBean> getHistorySuggestions(String keyword) {
        int historyLimit = TextUtils.isEmpty(keyword)?10:3;
        return this.filterAndLimit(historyItems, keyword, true, historyLimit);
    }

    public List<SuggestBean> getBookmarkSuggestions(String keyword) {
        return this.filterAndLimit(bookmarkItems, keyword, true, 5);
    }

    private List<SuggestBean> filterAndLimit(List<SuggestBean> items, String keyword, boolean isLimited, int limit) {
        List matchedList = RecommendUrlSuggestProvider.getInstance().filterByKeyword(items, keyword);
        return this.limitList(matchedList, isLimited, limit);
    }

    public List<SuggestBean> getKeywordSuggestions(String keyword) {
        return this.getFilteredSuggestions(keywordItems, keyword, true);
    }

    /**
     * The keyword only gates the result: empty gives an empty list, otherwise the first 5 entries
     * with no text matching.
     */
    private List<SuggestBean> getFilteredSuggestions(List<SuggestBean> items, String keyword, boolean isLimited) {
        ArrayList ret = new ArrayList();
        return !TextUtils.isEmpty(keyword)?this.limitList(items, isLimited, 5):ret;
    }

    /**
     * Only the title is copied, into the icon field; both callers hold the siteItems lock.
     */
    private void addSites(List<ShareContent> items) {
        int size = items.size();

        for(int i = 0; i < size; ++i) {
            SuggestBean siteItem = new SuggestBean();
            siteItem.setIcon(items.get(i).getTitle());
            siteItems.add(siteItem);
        }

    }

    // An empty url counts as filtered
    public boolean containsFilterWord(String url) {
        // Returns true at the first filter word found in the url.
        boolean result = false;
        if(!TextUtils.isEmpty(url)) {
            for(int i = 0; i < filterWords.length; ++i) {
                if(url.contains(filterWords[i])) {
                    result = true;
                    return result;
                }
            }
        } else {
            result = true;
        }

        return result;
    }

    /**
     * Clears only the in-memory list.
     */
    public void clearHistory() {
        if(historyItems != null) {
            historyItems.clear();
        }

    }

    public void setSuggestEnabled(boolean enabled) {
        this.suggestEnabled = enabled;
    }

    public boolean isSuggestEnabled() {
        return this.suggestEnabled;
    }
}
