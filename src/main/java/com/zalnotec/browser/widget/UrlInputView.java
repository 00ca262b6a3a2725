/*
 * Links itself to the SearchHistoryView given in setPromptView: that view shares the suggestion
 * adapter, and its callback sends picked suggestions back to onSuggestItemClick. Text changes and
 * the editor's Go action arrive through the watcher and action listener installed in init, which
 * call the handle methods. keyword holds the words to send to the server, and mHandler's message 0
 * is the pending request. open is the one way out: it cancels that message, hides the list, drops
 * focus and loads the address in the current tab. Without a prompt view every drop-down call is
 * skipped.
 */
package com.zalnotec.browser.widget;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Filter;

import com.zalnotec.browser.controller.BrowserController;
import com.zalnotec.browser.controller.TabManager;
import com.zalnotec.browser.model.EOperationStatus;
import com.zalnotec.browser.model.data.SuggestBean;
import com.zalnotec.browser.netinterface.NetInterfaceManager;
import com.zalnotec.browser.utils.StringUtils;
import com.zalnotec.browser.view.adapter.SuggestionAdapter;

/**
 * The URL input field. Typing sets the address bar's status, shows the drop-down and, after a
 * pause, asks the server for associated words; then the suggestion list is filtered again. The
 * editor action or a picked suggestion opens the address, or searches the words with the chosen
 * engine.
 */
public class UrlInputView extends EditText {

    /** Runs the search of the typed words after the typing pause. */
    UrlInputViewHandler mHandler;

    protected SearchHistoryView historyView;
    protected SuggestionAdapter suggestAdapter;

    /** The words typed last, without spaces. */
    private String keyword;

    public UrlInputView(Context context) {
        super(context);
        init();
    }

    public UrlInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UrlInputView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setSingleLine(true);
        // A single line with a Go key, whose action reaches handleEditorAction through the action
        // listener.
        setImeOptions(EditorInfo.IME_ACTION_GO);
        mHandler = new UrlInputViewHandler(this);
        suggestAdapter = new SuggestionAdapter(getContext());
        setOnEditorActionListener(new EditorActionListener(this));
        addTextChangedListener(new InputTextWatcher(this));
    }

    /**
     * A null view leaves the field without a drop-down; the null checks elsewhere rely on this.
     */
    public void setPromptView(SearchHistoryView view) {
        historyView = view;
        if (view != null) {
            view.setAdapter(suggestAdapter);
            view.setSearchHistoryListViewCallBack(new SuggestSelectListener(this));
            view.setUrlInputView(this);
        }
    }

    /**
     * A tap on the field starts an edit: the address bar shows the page's address to edit, and the
     * drop-down opens under it.
     */
    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // Only gaining focus acts; open clears focus itself, so the next tap begins a new edit
        // here.
        if (focused) {
            setOperationStatus(EOperationStatus.HIGHLIGHTED);
            if (historyView != null) {
                historyView.showList();
            }
        }
    }

    public String getSearchText() {
        return getText().toString().trim();
    }

    public boolean isBlank(String text) {
        return StringUtils.isBlank(text);
    }

    /**
     * The editor's go action: blank input is not searched.
     */
    public void handleEditorAction(boolean blank) {
        if (!blank) {
            open(getSearchText());
        }
    }

    public void handleTextChanged(String text, boolean noFocus) {
        if (historyView != null) {
            historyView.showSuggestions(text, noFocus);
        }
    }

    public void setOperationStatus(EOperationStatus status) {
        TabManager.getInstance().setStatus(status);
    }

    /**
     * The input was cleared: the drop-down shows the hot words and the search history again.
     */
    public void handleEmptyInput() {
        keyword = null;
        // Drops a pending server request so no late answer fills the list after the input was
        // cleared.
        mHandler.removeMessages(0);
        if (historyView != null) {
            historyView.showSuggestions("", false);
        }
        // Filters with the now empty search text, which resets the list.
        refreshFilter();
    }

    public void saveKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Asks the server for words associated with the typed ones; the answer, or its failure,
     * filters the suggestions again.
     */
    public void searchFromInput() {
        // Nothing is requested before saveKeyword has stored words, or after handleEmptyInput has
        // cleared them.
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        NetInterfaceManager.getInstance().requestAssociateWords(keyword,
                new SuggestionResponseListener(this), new SuggestionErrorListener(this));
    }

    public void refreshFilter() {
        getFilter().filter(getSearchText());
    }

    public Filter getFilter() {
        return suggestAdapter.getFilter();
    }

    /**
     * A suggestion with an address opens it; one without is searched for.
     */
    public void onSuggestItemClick(SuggestBean suggestBean) {
        if (suggestBean == null) {
            return;
        }
        open(getSuggestText(suggestBean));
    }

    /**
     * What a suggestion stands for: its address, else its words (the typed ones for the search
     * line, the name of an associated word, the query of a past search).
     */
    protected String getSuggestText(SuggestBean suggestBean) {
        // The address comes before the type, so a bean with both a URL and the search type opens
        // the URL. A past search comes back from the icon field, because open stores the query
        // there.
        if (!TextUtils.isEmpty(suggestBean.getUrl())) {
            return suggestBean.getUrl();
        }
        if (suggestBean.getType() == SuggestBean.SuggestType.TYPE_SEARCH) {
            return getSearchText();
        }
        if (suggestBean.getType() == SuggestBean.SuggestType.TYPE_KEY_WORD) {
            return suggestBean.getSubtitle();
        }
        return suggestBean.getIcon();
    }

    /**
     * Opens the text in the current tab: an address as it is, other words through the search
     * engine; searched words are kept in the search history.
     */
    protected void open(String text) {
        if (isBlank(text)) {
            return;
        }
        // Text that needs resolving is swapped for the engine's search URL and queued into the
        // history; any other text loads as its normalized address.
        String url = StringUtils.normalizeUrl(text);
        if (StringUtils.needsResolve(text)) {
            url = StringUtils.buildSearchUrl(text);
            SuggestBean search = new SuggestBean();
            // Stored in the icon field, which is where getSuggestText reads a past search back
            // from.
            search.setIcon(text.trim());
            suggestAdapter.addSuggestionAsync(search);
        }
        // Cancels a pending associated-word request so it cannot refill the list after it is
        // hidden.
        mHandler.removeMessages(0);
        if (historyView != null) {
            historyView.hideList();
        }
        // Dropping focus means the next tap starts a fresh edit through onFocusChanged.
        clearFocus();
        BrowserController.getInstance().loadUrl(url);
        TabManager.getInstance().onUrlOpened();
    }
}
