/*
 * Passes suggestion lookups on to SuggestionAdapter's handler. A loaded list is posted as message
 * 300 with the list as obj, and a cleared result as empty message 301; these match the adapter's
 * MSG_MATCH_RESULT and MSG_MATCH_EMPTY.
 */
package com.zalnotec.browser.view.adapter;

import android.os.Message;

import com.zalnotec.browser.model.data.SuggestBean;
import com.zalnotec.browser.utils.Logger;
import com.zalnotec.browser.utils.SuggestListCallback;

import java.util.List;

/**
 * 匹配结果的回调, 通过handler把结果交给适配器
 */
 class MatchWordsListenerImpl implements SuggestListCallback {
    final SuggestionAdapter adapter;

    public MatchWordsListenerImpl(SuggestionAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSuggestionsLoaded(List<SuggestBean> suggestLog) {
        Logger.debug("SuggestionAdapter", "mMatchWordsListener-------onCompelete-");
        Message message = new Message();
        message.obj = suggestLog;
        message.what = 300;
        adapter.handler.sendMessage(message);
    }

    @Override
    public void onSuggestionsCleared() {
        Logger.debug("SuggestionAdapter", "mMatchWordsListener-------onEmpty-");
        adapter.handler.sendEmptyMessage(301);
    }
}
