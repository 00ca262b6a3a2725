/*
 * After each edit, stores the trimmed box text as the activity's mKeyword and leaves search mode
 * when that text is empty; the other two callbacks do nothing.
 */
package com.news.yazhidao.pages;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The search box's text is the keyword; emptied, the page goes back to the hot words.
 */
class SearchInputWatcher implements TextWatcher {

    final TopicSearchAty activity;

    SearchInputWatcher(TopicSearchAty activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.mKeyword = s.toString().trim();
        // Typing never enters search mode here; only the empty case changes the mode.
        if (activity.mKeyword.length() == 0) {
            activity.setSearchMode(false);
        }
    }
}
