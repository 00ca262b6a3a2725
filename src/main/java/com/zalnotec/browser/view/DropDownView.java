/*
 * Builds the drop-down panel under the URL input, made of a hot-words grid, a suggestion list, a
 * history header and a shortcut input bar. It switches between hot words and suggestions according
 * to whether the input text is empty. Hot words come from the HotWordsManager singleton, either at
 * once from its cache in getHotWords or later through hotWordsListener. Every path ends in
 * showHotWords, which pages through them PAGE_SIZE at a time. Input text is read through
 * inputView, set by setUrlInputViewCallBack. init registers listeners with two singletons, and
 * onDestroy must remove them.
 */
package com.zalnotec.browser.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.VolleyError;
import com.zalnotec.browser.R;
import com.zalnotec.browser.sysinfo.DeviceInfo;
import com.zalnotec.browser.sysinfo.LocaleChecker;
import com.zalnotec.browser.controller.BrowserController;
import com.zalnotec.browser.controller.ControllerListener;
import com.zalnotec.browser.controller.ListenerRegistry;
import com.zalnotec.browser.controller.NightModeManager;
import com.zalnotec.browser.controller.ui.BrowserCallbacks;
import com.zalnotec.browser.extended.share.ShareContent;
import com.zalnotec.browser.utils.HotWordsListener;
import com.zalnotec.browser.utils.HotWordsManager;
import com.zalnotec.browser.utils.StatisticsHelper;
import com.zalnotec.browser.view.adapter.SuggestionAdapter;
import com.zalnotec.browser.widget.SearchHistoryView;
import com.zalnotec.browser.widget.SuggestSelectCallback;
import com.zalnotec.browser.widget.UrlInputView;

import java.util.List;

public class DropDownView extends FrameLayout implements SearchHistoryView {
    /**
     * Number of hot words shown at once, and also the step by which loadHotWords advances the
     * offset.
     */
    private static final int PAGE_SIZE = 4;
    Context context;

    /**
     * Index of the first hot word shown, not a page number; loadHotWords moves it forward by
     * PAGE_SIZE and ensurePage sets it back to 0 when a full page no longer fits.
     */
    int hotWordsPage = 0;

    private LinearLayout contentLayout;
    private RelativeLayout hotWordsContainer;

    private TextView historyTitle;
    private TextView hotTitle;

    private HotWordsGridView hotWordsGrid;

    private SuggestListView suggestList;

    private View historyTopView;

    /**
     * Tracks whether showList or hideList ran last; isListShowing returns it.
     */
    private boolean shown = false;

    private TextView emptyHint;

    private ShortcutInputView shortcutInput;

    private SuggestionAdapter suggestAdapter;
    private FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    private Activity activity;

    /**
     * Shared by the hot title and the history header; only a click on title_hot loads the next
     * page of hot words, and any other id falls through the switch and does nothing.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.title_hot:
                    loadHotWords();
                    break;
            }
        }
    };

    public DropDownView(Context context) {
        super(context);
        init(context);
    }

    public DropDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DropDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Inflated with no parent and added to this view at the end of init with full-size params,
        // so the children are looked up in homeView.
        View homeView = LayoutInflater.from(context).inflate(R.layout.url_drop_down_page, null);
        contentLayout = (LinearLayout) homeView.findViewById(R.id.url_drop_down_home);
        hotWordsContainer = (RelativeLayout) homeView.findViewById(R.id.hot_words_container);
        historyTitle = (TextView) findViewById(R.id.title_history);
        hotTitle = (TextView) homeView.findViewById(R.id.title_hot);

        hotWordsGrid = (HotWordsGridView) homeView.findViewById(R.id.url_hot_grid);

        suggestList = (SuggestListView) homeView.findViewById(R.id.url_drop_suggestion);
        historyTopView = homeView.findViewById(R.id.search_history_articles_top);
        emptyHint = (TextView) homeView.findViewById(R.id.empty_hint);
        shortcutInput = (ShortcutInputView) homeView.findViewById(R.id.shortcutInput);
        // Hot words start hidden and appear only when showHotWordPanel runs with a non-empty list.
        hotWordsContainer.setVisibility(View.GONE);
        historyTopView.setOnClickListener(clickListener);
        hotTitle.setOnClickListener(clickListener);
        // The refresh and clear-history buttons share one DropDownClickListener that holds this
        // view.
        View.OnClickListener dropDownClickListener = new DropDownClickListener(this);
        homeView.findViewById(R.id.refresh_hotwords).setOnClickListener(dropDownClickListener);
        homeView.findViewById(R.id.clear_history).setOnClickListener(dropDownClickListener);
        addView(homeView, layoutParams);

        // Registered before getHotWords because that call may only start a load, and the result
        // then arrives through this listener.
        HotWordsManager.getInstance().addListener(hotWordsListener);
        registerThemeListener();
        getHotWords();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The shortcut bar shows only when the new height is below two thirds of the screen
        // height; e.g. on a 1920-pixel screen the limit is 1280, so a height of 1000 shows the bar
        // and 1500 hides it. The first size pass, where the old size is 0, leaves the bar as the
        // layout set it.
        int screenHeight = DeviceInfo.getDisplayMetrics2().heightPixels;
        if (oldw != 0 && oldh != 0) {
            if (h < screenHeight * 2 / 3) {
                shortcutInput.setVisibility(VISIBLE);
                shortcutInput.refreshPasteState();
            } else {
                shortcutInput.setVisibility(GONE);
            }
        }
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    private void registerThemeListener() {
        ListenerRegistry.getInstance().register(themeListener);
    }

    private void unregisterThemeListener() {
        ListenerRegistry.getInstance().unregister(themeListener);
    }

    /**
     * Shows cached hot words at once if there are any; otherwise it asks the manager to load them,
     * and the result reaches showHotWords through hotWordsListener.
     */
    public void getHotWords() {
        List<ShareContent> hotWords = HotWordsManager.getInstance().getSuggestions();
        if (hotWords.size() > 0) {
            showHotWords(hotWords);
        } else {
            HotWordsManager.getInstance().loadSuggestions();
        }
    }

    /**
     * Hides the container only when the grid's adapter holds no items.
     */
    public void hideEmptyHotWords() {
        if (hotWordsGrid.getDisplayHotDataCount() == 0) {
            hotWordsContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void setAdapter(SuggestionAdapter adapter) {
        this.suggestAdapter = adapter;
        // The adapter gets the list back so it can drive it, and is kept in suggestAdapter so
        // search can refresh it.
        suggestList.setAdapter(adapter);
        adapter.setListView(suggestList);
    }

    @Override
    public void setUrlInputView(UrlInputView inputView) {

    }

    @Override
    public void setSearchHistoryListViewCallBack(SuggestSelectCallback callback) {
        suggestList.setSearchHistoryListViewCallBack(callback);
    }

    @Override
    public void hideList() {
        // The shown flag keeps repeated hide/show calls from toggling visibility or showing the
        // top bar twice.
        if (shown) {
            shown = false;
            setVisibility(View.GONE);
            BrowserCallbacks browserCallbacks = BrowserController.getInstance().getControlPanel();
            if (browserCallbacks != null)
                browserCallbacks.showTopBar();
        }
    }

    @Override
    public void showList() {
        if (!shown) {
            shown = true;
            setVisibility(VISIBLE);
            // Night mode is checked again each time the panel appears; updateNightMode redraws
            // only when the mode differs from lastNightMode.
            updateNightMode();
            BrowserCallbacks browserCallbacks = BrowserController.getInstance().getControlPanel();
            if (browserCallbacks != null)
                browserCallbacks.showTopBar();
        }
    }

    @Override
    public boolean isListShowing() {
        return shown;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Titles are reset from the string resources only when isLocaleSame returns true for the
        // view's current configuration and the new one.
        if (LocaleChecker.getInstance().isLocaleSame(context.getResources().getConfiguration(), newConfig)) {
            refreshTitles();
        }
    }

    private void refreshTitles() {

        // The three text views are looked up again in the controller's activity and replace the
        // fields; nothing happens when no activity is set.
        Activity currentMainView = BrowserController.getInstance().getActivity();
        if (currentMainView != null) {
            emptyHint = (TextView) currentMainView.findViewById(R.id.empty_hint);
            historyTitle = (TextView) currentMainView.findViewById(R.id.title_history);
            hotTitle = (TextView) currentMainView.findViewById(R.id.title_hot);
            emptyHint.setText(R.string.empty_hint);
            historyTitle.setText(R.string.search_history);
            hotTitle.setText(R.string.hot_title);
        }
    }

    final void loadHotWords() {
        // Reads the cached list and advances the offset by PAGE_SIZE on a new thread, then posts
        // showHotWords so the views change on the UI thread; e.g. offset 4 becomes 8, and
        // ensurePage sets it back to 0 if 8 + 4 exceeds the list size.
        new Thread(new Runnable() {

            @Override
            public void run() {
                final List<ShareContent> hotWords = HotWordsManager.getInstance().getSuggestions();
                setPosition(hotWordsPage + PAGE_SIZE);
                post(new Runnable() {

                    @Override
                    public void run() {
                        showHotWords(hotWords);
                    }
                });
            }
        }).start();
    }

    /**
     * Loaded and updated events both redraw the grid through showHotWords; a failure becomes a
     * toast.
     */
    private HotWordsListener hotWordsListener = new HotWordsListener() {
        @Override
        public void onSuggestionsLoaded(List<ShareContent> hotWordsList) {
            showHotWords(hotWordsList);
        }

        @Override
        public void onSuggestionsUpdated(List<ShareContent> hotWordsList) {
            showHotWords(hotWordsList);
        }

        @Override
        public void onError(VolleyError error) {
            showError(error);
        }
    };

    /**
     * The panel shows only when an input view is set and its text is empty; otherwise the
     * container is hidden and the grid keeps its old data.
     */
    void showHotWords(List<ShareContent> hotWords) {
        boolean isInputAreaEmpty = inputView != null && TextUtils.isEmpty(inputView.getText());
        if (isInputAreaEmpty) {
            showHotWordPanel(hotWords);
        } else {
            hotWordsContainer.setVisibility(View.GONE);
        }
    }

    private void showHotWordPanel(List<ShareContent> hotWords) {
        hotWordsContainer.setVisibility(View.VISIBLE);
        int hotCount = hotWords.size();
        if (hotCount > PAGE_SIZE) {
            ensurePage(hotCount);
            // With hotCount above PAGE_SIZE, ensurePage keeps hotWordsPage + PAGE_SIZE within
            // hotCount, so subList stays in range; e.g. 10 words, page 8 resets to 0. Lists of
            // PAGE_SIZE words or fewer are shown whole, and an empty list hides the panel.
            List<ShareContent> adapterData = hotWords.subList(hotWordsPage, hotWordsPage + PAGE_SIZE);
            hotWordsGrid.setHotWords(adapterData);
        } else if (hotCount > 0) {
            hotWordsGrid.setHotWords(hotWords);
        } else {
            hotWordsContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Resets the offset when the page starting there would run past hotCount; e.g. 6 words with
     * offset 4 gives 8 > 6, so the offset becomes 0.
     */
    private void ensurePage(int hotCount) {
        if (hotWordsPage + PAGE_SIZE > hotCount) {
            setPosition(0);
        }
    }

    final void setPosition(int position) {
        hotWordsPage = position;
    }

    void showError(VolleyError error) {
        int stringId;
        // Network and no-connection failures get their own message; every other VolleyError gets
        // the general hot-words error.
        if (error instanceof NetworkError || error instanceof NoConnectionError) {
            stringId = R.string.hot_words_net_error;
        } else {
            stringId = R.string.hot_words_error;
        }
        Toast.makeText(context, getResources().getString(stringId), Toast.LENGTH_SHORT).show();
    }

    /**
     * The history header shows only when the flag passed in is false and the trimmed input is
     * empty; with no input view isInputEmpty returns false, so the header stays hidden.
     */
    public void setSearchHistoryTopVisibility(boolean urlIsEmpty) {
        if (!urlIsEmpty && isInputEmpty()) {
            historyTopView.setVisibility(VISIBLE);

        } else {
            historyTopView.setVisibility(GONE);
        }
    }

    private boolean isInputEmpty() {
        // Trimming makes whitespace-only input count as empty.
        return inputView == null ? false : TextUtils.isEmpty(inputView.getText().trim());
    }

    @Override
    public void showSuggestions(String suggest, boolean justHideHotWords) {
        // With justHideHotWords true this does nothing; an empty suggestion brings back the hot
        // words, and any other text is searched.
        if (!justHideHotWords) {
            if (TextUtils.isEmpty(suggest)) {
                showHotWordsPanel();
            } else {
                search(suggest);
            }
        }
    }

    /**
     * Hides the history header, the hot-words container and the grid, then writes the suggestion
     * into the input and refreshes the adapter; with no input view, only the hiding happens.
     */
    private void search(String suggest) {
        historyTopView.setVisibility(GONE);
        hotWordsContainer.setVisibility(GONE);
        hotWordsGrid.setVisibility(GONE);
        if (inputView != null) {
            inputView.setText(suggest);
            if (suggestAdapter != null) {
                suggestAdapter.refreshSuggestions();
            }
        }
    }

    private void showHotWordsPanel() {
        // The grid is shown again only if it already holds items; the input is then cleared either
        // way.
        if (hotWordsGrid.getDisplayHotDataCount() > 0) {
            hotWordsGrid.setVisibility(View.VISIBLE);
            hotWordsContainer.setVisibility(View.VISIBLE);
        }

        if (inputView != null) {
            inputView.setText(null);
        }
    }

    /**
     * Records the query as an app statistics event.
     */
    private void handleSearchInput(String query) {
        StatisticsHelper.onEventApp(query);
    }

    private void updateNightMode() {
        // lastNightMode starts false, so the first call redraws only when night mode is on.
        if (lastNightMode != isNightMode()) {
            refreshTheme();
            lastNightMode = isNightMode();
        }
    }

    /**
     * Repaints the background, the suggestion list and the hot-word grid, in that order.
     */
    @Override
    public void refreshTheme() {
        updateBackground();
        refreshSuggest();
        refreshHotWords();
    }

    private void updateBackground() {
        int lightColor = getColorRes(R.color.white_background);
        // Night mode uses color_333333 for the content background; otherwise it uses
        // white_background.
        int backgroundColor = isNightMode() ? getColorRes(R.color.color_333333) : lightColor;
        contentLayout.setBackgroundColor(backgroundColor);
    }

    private void refreshSuggest() {
        suggestList.refreshTheme();
    }

    private void refreshHotWords() {
        hotWordsGrid.refresh();
    }

    private int getColorRes(int resId) {
        return context.getResources().getColor(resId);
    }

    private boolean isNightMode() {
        return NightModeManager.getInstance().isNightMode();
    }

    private boolean lastNightMode;


    /**
     * Registered in init and removed in onDestroy; its onEvent does nothing.
     */
    private ControllerListener themeListener = new ControllerListener() {
        @Override
        public void onEvent() {

        }


    };

    /**
     * Source of the input text for the emptiness checks and target of setText; null until
     * setUrlInputViewCallBack is called.
     */
    com.zalnotec.browser.widget.InputTextAccessor inputView;

    public void setUrlInputViewCallBack(com.zalnotec.browser.widget.InputTextAccessor inputView) {

        this.inputView = inputView;
    }

    /**
     * Must be called when the view is discarded so the singletons drop their listeners, which hold
     * this view.
     */
    public void onDestroy() {
        HotWordsManager.getInstance().removeListener(hotWordsListener);
        unregisterThemeListener();
    }
}
