/*
 * Holds a keyword and two callbacks set by init and builds a suggestion list for that keyword.
 * collectSuggestions joins a search entry, bookmark matches, history matches and any extras from
 * getExtraSuggestions, in that order, drawing on SuggestRepository.
 */
package com.zalnotec.browser.utils;

import android.text.TextUtils;

import com.zalnotec.browser.BrowserApplication;
import com.zalnotec.browser.R;
import com.zalnotec.browser.model.data.SuggestBean;

import java.util.ArrayList;
import java.util.List;

public class SuggestSource {
    protected String keyword;
    protected SuggestListCallback callback;
    protected SuggestItemCallback itemCallback;

    /**
     * Must run before collectSuggestions, which reads keyword.
     */
    void init(String keyword, SuggestListCallback callback, SuggestItemCallback itemCallback) {
        this.keyword = keyword;
        this.callback = callback;
        this.itemCallback = itemCallback;
    }

    protected List<SuggestBean> collectSuggestions() {
        ArrayList retList = new ArrayList();
        List<SuggestBean> suggestSearchList = buildSearchSuggestion(keyword);
        List<SuggestBean> historyList = SuggestRepository.getInstance().getHistorySuggestions(keyword);
        List<SuggestBean> recommendList = getExtraSuggestions();
        List<SuggestBean> bookmarkList = SuggestRepository.getInstance().getBookmarkSuggestions(keyword);
        retList.addAll(suggestSearchList);
        retList.addAll(bookmarkList);
        retList.addAll(historyList);
        retList.addAll(recommendList);
        return retList;
    }

    /**
     * Hook for subclasses; the base adds nothing.
     */
    protected List<SuggestBean> getExtraSuggestions() {
        return new ArrayList<SuggestBean>();
    }

    /**
     * Trims the text; blank text yields an empty list and null text throws. Otherwise one
     * search-type entry carries a label formatted from the trimmed text.
     */
    public static List<SuggestBean> buildSearchSuggestion(String text) {
        String qString = text.trim();
        ArrayList ret = new ArrayList();
        if(!TextUtils.isEmpty(qString)) {
            SuggestBean item = new SuggestBean();
            String subTitle = getSearchLabel(qString);
            item.setType(SuggestBean.SuggestType.TYPE_SEARCH);
            item.setSubtitle(subTitle);
            ret.add(item);
        }

        return ret;
    }

    private static String getSearchLabel(String key) {
        return BrowserApplication.getInstance().getResources().getString(R.string.action_search_fmt, new Object[]{key});
    }
}
