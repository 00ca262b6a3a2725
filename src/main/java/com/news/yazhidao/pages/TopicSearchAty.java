/*
 * Topic search page with two lists in one place: the history list, headed by the hot-word panel,
 * and the pull-to-refresh result list, and setSearchMode swaps which one shows. initData loads the
 * history and asks for the hot words, whose answer goes to TopicSearchElementsListener.
 * showElementPage reads mElements and mElementPageCount, which this class never sets. Typed and
 * tapped words go through mKeywordListener, and search sends one page request at a time.
 */
package com.news.yazhidao.pages;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.news.yazhidao.R;
import com.news.yazhidao.adapter.SearchHistoryAdapter;
import com.news.yazhidao.adapter.SearchResultAdapter;
import com.news.yazhidao.common.ApiUrls;
import com.news.yazhidao.common.BaseActivity;
import com.news.yazhidao.core.NewsSdk;
import com.news.yazhidao.entity.Element;
import com.news.yazhidao.entity.HistoryEntity;
import com.news.yazhidao.entity.NewsFeed;
import com.news.yazhidao.request.GsonRequest;
import com.news.yazhidao.utils.ListUtil;
import com.news.yazhidao.utils.manager.DataManager;

import org.json.JSONException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Topic search: hot words ten at a time and the search history; a word searches the news, the
 * results page in as the list is pulled up.
 */
public class TopicSearchAty extends BaseActivity {

    /**
     * Ten per page, used both for a hot-word page and as the c parameter of a search request.
     */
    static final int ELEMENTS_PER_PAGE = 10;

    EditText mSearchInput;
    TextView mNoResultText;
    View mNoResultImage;
    View mLoadingView;
    View mProgressView;
    View mHotWordsLayout;
    View mHotWordsTitle;
    String mKeyword;
    ArrayList<HistoryEntity> mSearchHistory;
    SearchHistoryAdapter mHistoryAdapter;
    /**
     * Starts at 1, the same first page that search treats as "1".
     */
    int mPageIndex = 1;
    boolean mIsLoading;
    ArrayList<Element> mElements;
    /**
     * Must be above zero whenever showElementPage is called.
     */
    int mElementPageCount;
    int mElementPageIndex;
    PullToRefreshListView mSearchResultList;
    /**
     * Final, so the list object never changes; only its contents can.
     */
    final ArrayList<NewsFeed> mNewsFeeds = new ArrayList<>();
    SearchResultAdapter mSearchResultAdapter;
    View clearButton;
    View footerView;
    ListView mHistoryList;
    SearchKeywordListener mKeywordListener;

    @Override
    protected void initViews() {
        setContentView(R.layout.aty_topic_search);
        mSearchInput = (EditText) findViewById(R.id.topic_search_input);
        mNoResultImage = findViewById(R.id.topic_search_no_result_image);
        mNoResultText = (TextView) findViewById(R.id.topic_search_no_result_text);
        mLoadingView = findViewById(R.id.topic_search_loading);
        mSearchResultList = (PullToRefreshListView) findViewById(R.id.topic_search_results);
        mHistoryList = (ListView) findViewById(R.id.topic_search_history);
        View header = LayoutInflater.from(this).inflate(R.layout.aty_topic_search_headview, mHistoryList, false);
        mHotWordsTitle = header.findViewById(R.id.topic_hot_title);
        mProgressView = header.findViewById(R.id.topic_hot_progress);
        mHotWordsLayout = header.findViewById(R.id.topic_hot_words);
        header.findViewById(R.id.topic_change_batch).setOnClickListener(new ChangeBatchClickListener(this));
        // The header is unselectable and is added before initData sets the adapter.
        mHistoryList.addHeaderView(header, null, false);
    }

    @Override
    protected void initData() {
        mKeywordListener = new SearchKeywordListener(this);
        mHistoryAdapter = new SearchHistoryAdapter(this, mKeywordListener, new HistoryClickListener(this));
        try {
            mSearchHistory = DataManager.getInstance(this).getSearchHistory();
        } catch (JSONException e) {
            mSearchHistory = new ArrayList<>();
        }
        if (ListUtil.isEmpty(mSearchHistory)) {
            // An empty history gets one entry with id -1, which setSearchMode treats as no real
            // history; the clear footer is added only when there are real entries.
            mSearchHistory.add(new HistoryEntity(-1));
        } else {
            addClearFooter();
        }
        mHistoryAdapter.setHistory(mSearchHistory);
        mHistoryList.setAdapter(mHistoryAdapter);
        mSearchResultAdapter = new SearchResultAdapter(this);
        mSearchResultList.getRefreshableView().setAdapter(mSearchResultAdapter);

        // Hot words are requested once per initData call, with no extra headers; a failure goes to
        // TopicSearchFailListener.
        GsonRequest<ArrayList<Element>> request = new GsonRequest<ArrayList<Element>>(Request.Method.GET,
                new ElementListTypeToken(this).getType(), ApiUrls.FETCH_ELEMENTARY, new TopicSearchElementsListener(this),
                new TopicSearchFailListener(this));
        NewsSdk.getRequestQueue().add(request);
    }

    @Override
    protected void initListeners() {
        mSearchInput.addTextChangedListener(new SearchInputWatcher(this));
        mSearchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
        mSearchResultList.setOnRefreshListener(new TopicSearchLoadListener(this));
        mHistoryList.setOnTouchListener(new SearchTouchListener(this));
    }

    /**
     * Inflates the clear-history footer and adds it unselectable; a non-null footerView marks the
     * footer as added, which setSearchMode checks so it adds no second one.
     */
    private void addClearFooter() {
        footerView = LayoutInflater.from(this).inflate(R.layout.topic_search_history_footer, mHistoryList, false);
        clearButton = footerView.findViewById(R.id.history_clear);
        clearButton.setOnClickListener(new ClearHistoryClickListener(this, mHistoryList));
        mHistoryList.addFooterView(footerView, null, false);
    }

    /**
     * Asks for a page ("1" first) of the news that match the keyword.
     */
    void search(String keyword, String page) {
        mKeyword = keyword;
        // Set before the request goes out and never cleared in this class.
        mIsLoading = true;
        // Only the first page shows the full loading view and hides the no-result hint; later
        // pages load beneath the current results.
        if ("1".equals(page)) {
            mLoadingView.setVisibility(View.VISIBLE);
            mNoResultImage.setVisibility(View.GONE);
            mNoResultText.setVisibility(View.GONE);
        }
        String url;
        try {
            // For the keyword "hot news" and page "2", the URL is ES_SEARCH +
            // "?keywords=hot+news&p=2&c=10".
            url = ApiUrls.ES_SEARCH + "?keywords=" + URLEncoder.encode(keyword, "utf-8") + "&p=" + page + "&c=" + ELEMENTS_PER_PAGE;
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported on Java, so this return is not reached in practice.
            return;
        }
        GsonRequest<ArrayList<NewsFeed>> request = new GsonRequest<ArrayList<NewsFeed>>(Request.Method.GET,
                new TopicSearchTypeToken(this).getType(), url, new TopicSearchResultListener(this, page),
                new TopicSearchErrorListener(this));
        NewsSdk.getRequestQueue().add(request);
    }

    /**
     * The results (true) or the hot words with the history (false).
     */
    void setSearchMode(boolean searching) {
        mSearchResultList.setVisibility(searching ? View.VISIBLE : View.GONE);
        mHistoryList.setVisibility(searching ? View.GONE : View.VISIBLE);
        // The no-result and loading views belong to the results, so they are hidden when leaving
        // search mode.
        if (!searching) {
            mNoResultImage.setVisibility(View.GONE);
            mNoResultText.setVisibility(View.GONE);
            mLoadingView.setVisibility(View.GONE);
            // A history that holds only the -1 placeholder gets no footer; once the first entry is
            // real and no footer exists yet, one is added.
            if (footerView == null && !ListUtil.isEmpty(mSearchHistory) && mSearchHistory.get(0).getId() != -1) {
                addClearFooter();
            }
            // The adapter is given the same list again and redrawn, so entries added while
            // searching appear.
            mHistoryAdapter.setHistory(mSearchHistory);
            mHistoryAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows the given page of ten hot words; past the last page it starts again at the first.
     */
    void showElementPage(int page) {
        LinearLayout words = (LinearLayout) mHotWordsLayout;
        words.removeAllViews();
        // The page wraps around: with 15 words and 2 pages, page 3 gives 3 % 2 = 1, so from is 10.
        int from = (page % mElementPageCount) * ELEMENTS_PER_PAGE;
        // The last page can be short: with 15 words, page 1 shows indices 10 to 14.
        for (int i = from; i < Math.min(from + ELEMENTS_PER_PAGE, mElements.size()); i++) {
            TextView word = (TextView) LayoutInflater.from(this).inflate(R.layout.topic_search_hot_word, words, false);
            word.setText(mElements.get(i).getTitle());
            word.setOnClickListener(new TopicSearchItemClickListener(this, mElements.get(i)));
            words.addView(word);
        }
    }

    void onFirstPageLoaded() {
        mNoResultImage.setVisibility(View.GONE);
        mNoResultText.setVisibility(View.GONE);
        // Scrolls the results back to the top for a new first page.
        mSearchResultList.getRefreshableView().setSelection(0);
    }

    void setKeyboardVisibility(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 hides the keyboard however it was opened, using the given view's window token.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
