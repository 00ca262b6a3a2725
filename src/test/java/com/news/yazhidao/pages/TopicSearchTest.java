/*
 * Exercises the topic search screen against a server that answers with twelve hot words and
 * thirteen news items, through the activity's fields and views. open() builds a fresh activity and
 * waits until hot words are shown, so each check starts after the first word request has been
 * answered. Search history persists through DataManager, so a second activity in the same test
 * sees what the first one stored.
 */
package com.news.yazhidao.pages;

import static com.news.yazhidao.NewsServerRule.feed;
import static com.news.yazhidao.NewsServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.news.yazhidao.NewsServerRule;
import com.news.yazhidao.R;
import com.news.yazhidao.utils.manager.DataManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TopicSearchTest {

    @Rule
    public NewsServerRule rule = new NewsServerRule(data());

    private static String data() {
        // Words 热词1 to 热词12 make one full batch of ten and a second batch of two. Items s1 to s13
        // make one page of ten and a second page of three.
        StringBuilder sb = new StringBuilder("{\"elements\":[");
        for (int i = 1; i <= 12; i++) {
            sb.append(i > 1 ? "," : "").append("{\"title\":\"热词").append(i).append("\"}");
        }
        sb.append("],\"feeds\":[");
        for (int i = 1; i <= 13; i++) {
            sb.append(i > 1 ? "," : "").append(feed("s" + i, 1, "热词1的新闻" + i, String.format("2016-05-01 10:%02d:00", i)));
        }
        return sb.append("]}").toString();
    }

    private static TopicSearchAty open() {
        TopicSearchAty activity = Robolectric.buildActivity(TopicSearchAty.class).setup().get();
        // The hot-word layout fills only after the word request answers, so every test waits here
        // before reading it.
        waitFor(() -> ((ViewGroup) activity.mHotWordsLayout).getChildCount() > 0);
        return activity;
    }

    private static String word(TopicSearchAty activity, int index) {
        return ((TextView) ((ViewGroup) activity.mHotWordsLayout).getChildAt(index)).getText().toString();
    }

    @Test
    public void hotWordsPageByPageASearchPagesInAndAResultOpens() {
        TopicSearchAty activity = open();
        ViewGroup words = (ViewGroup) activity.mHotWordsLayout;
        // Ten of the twelve words show. The change-batch button shows the last two, and a further
        // click wraps back to the first batch.
        assertEquals(10, words.getChildCount());
        assertEquals("热词1", word(activity, 0));
        // The change-batch button is looked up inside the history list's views.
        View changeBatch = activity.mHistoryList.findViewById(R.id.topic_change_batch);
        changeBatch.performClick();
        assertEquals(2, words.getChildCount());
        assertEquals("热词11", word(activity, 0));
        changeBatch.performClick();
        assertEquals("热词1", word(activity, 0));

        // Tapping a word copies it into the input, shows the result list and searches, which
        // returns the first ten items.
        words.getChildAt(0).performClick();
        assertEquals("热词1", activity.mSearchInput.getText().toString());
        assertEquals(View.VISIBLE, activity.mSearchResultList.getVisibility());
        waitFor(() -> activity.mNewsFeeds.size() == 10);
        assertEquals("热词1的新闻1", activity.mNewsFeeds.get(0).getTitle());

        ListView list = activity.mSearchResultList.getRefreshableView();
        // Scrolling to the last row lets the upward drag ask for the next page. It adds the three
        // remaining items and moves mPageIndex to 2.
        list.setSelection(list.getCount() - 1);
        waitFor(() -> list.getLastVisiblePosition() == list.getCount() - 1);
        NewsServerRule.drag(activity.mSearchResultList, 400, 100);
        waitFor(() -> activity.mNewsFeeds.size() == 13);
        assertEquals(2, activity.mPageIndex);

        list.setSelection(list.getCount() - 1);
        waitFor(() -> list.getLastVisiblePosition() == list.getCount() - 1);
        NewsServerRule.drag(activity.mSearchResultList, 400, 100);
        // A third page has nothing, so loading stops with a toast. The no-result image stays
        // hidden because results are already shown.
        waitFor(() -> !activity.mIsLoading);
        assertEquals("没有更多数据", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.mNoResultImage.getVisibility());

        list.setSelection(0);
        waitFor(() -> list.getChildCount() > 0 && list.getFirstVisiblePosition() == 0);
        // Row 0 at the top is s1. Its click must start NewsDetailAty2 with that id as the news-id
        // extra.
        list.getChildAt(0).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsDetailAty2.class.getName(), opened.getComponent().getClassName());
        assertEquals("s1", opened.getStringExtra(NewsDetailAty2.KEY_NEWS_ID));
    }

    @Test
    public void theHistoryIsKeptAndCleared() throws Exception {
        TopicSearchAty first = open();
        // A screen with no history shows a single row whose id is -1.
        assertEquals(-1, first.mHistoryAdapter.getItem(0).getId());
        // Submitting with the IME search action stores the keyword in history, and exactly one
        // item answers it.
        first.mSearchInput.setText("新闻3");
        first.mSearchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> first.mNewsFeeds.size() == 1);

        // A second activity reads the stored history, so the last search is first. Clearing leaves
        // only the -1 row and empties the stored history too.
        TopicSearchAty again = open();
        assertEquals("新闻3", again.mHistoryAdapter.getItem(0).getKeyword());
        again.clearButton.performClick();
        assertEquals(-1, again.mHistoryAdapter.getItem(0).getId());
        assertEquals(1, again.mHistoryAdapter.getCount());
        assertTrue(DataManager.getInstance(RuntimeEnvironment.getApplication()).getSearchHistory().isEmpty());
    }

    @Test
    public void anEmptySearchDoesNothingAndAWordWithoutNewsSaysSo() {
        TopicSearchAty activity = open();
        // Whitespace alone is not searched: nothing loads and the result list stays hidden.
        activity.mSearchInput.setText("  ");
        activity.mSearchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertFalse(activity.mIsLoading);
        assertEquals(View.GONE, activity.mSearchResultList.getVisibility());

        activity.mSearchInput.setText("没有的词");
        activity.mSearchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A word with no news ends loading with a toast that quotes the word, and shows the
        // no-result image.
        waitFor(() -> !activity.mIsLoading);
        assertEquals("没有搜索到与\"没有的词\"相关的数据", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.mNoResultImage.getVisibility());
    }
}
