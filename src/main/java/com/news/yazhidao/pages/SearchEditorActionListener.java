/*
 * On the search box's editor action, trims the text, hides the keyboard and hands the word to the
 * activity's keyword listener.
 */
package com.news.yazhidao.pages;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * The keyboard's search key searches the typed word; with nothing typed it does nothing.
 */
class SearchEditorActionListener implements TextView.OnEditorActionListener {

    final TopicSearchAty activity;

    SearchEditorActionListener(TopicSearchAty activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Because the text is trimmed, a box holding only spaces counts as empty.
        String keyword = v.getText().toString().trim();
        if (keyword.length() == 0) {
            // Returning true for every action id marks the action as handled even when nothing is
            // searched.
            return true;
        }
        activity.setKeyboardVisibility(v);
        activity.mKeywordListener.onKeywordClick(keyword);
        return true;
    }
}
