/*
 * Drives the main news screen against a local feed server that holds fifteen channel-1 items and
 * one channel-2 item, and checks loading, paging, refresh, the empty view and dismissing a row
 * through the fragments' fields. Each test seeds three displayed channels and starts the activity.
 * It then takes a channel's fragment from the pager adapter and waits until that fragment's list
 * settles before acting on it. Server changes, such as an added item or expired tokens, must come
 * before the action that fetches, because the fragment only sees them on its next request.
 */
package com.news.yazhidao.pages;

import static com.news.yazhidao.NewsServerRule.feed;
import static com.news.yazhidao.NewsServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.news.yazhidao.NewsServerRule;
import com.news.yazhidao.R;
import com.news.yazhidao.database.ChannelDao;
import com.news.yazhidao.entity.ChannelItem;
import com.news.yazhidao.entity.NewsFeed;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class NewsFeedTest {

    @Rule
    public NewsServerRule rule = new NewsServerRule("{\"feeds\":[" + feedData() + "]}");

    /**
     * Item ai gets minute i, so a15 at 10:15 is the newest and sorts first. b1 is the only
     * channel-2 item and no item uses channel 3, which is what leaves the third tab empty.
     */
    private static String feedData() {
        StringBuilder sb = new StringBuilder();
        for (int i = 1; i <= 15; i++) {
            sb.append(feed("a" + i, 1, "要闻" + i, String.format("2016-05-01 10:%02d:00", i))).append(',');
        }
        return sb.append(feed("b1", 2, "体育1", "2016-05-01 09:00:00")).toString();
    }

    private ActivityController<MainAty> controller;
    private MainAty activity;

    @Before
    public void setUp() {
        // the channels as the browser's first channel fetch stores them
        new ChannelDao(RuntimeEnvironment.getApplication()).insertDisplayed(new ArrayList<>(Arrays.asList(
                new ChannelItem("1", "推荐", 1, false), new ChannelItem("2", "体育", 2, false),
                new ChannelItem("3", "财经", 3, false))));
        // setup() drives create, start and resume, so the pager and the tab strip exist before any
        // test reads them.
        controller = Robolectric.buildActivity(MainAty.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        // the feed pages stop watching the Home key and stop their work with the activity
        controller.pause().stop().destroy();
    }

    private NewsFeedFgt page(int position) {
        // Uses the same adapter call the pager uses to get the fragment for a position.
        return (NewsFeedFgt) activity.mPagerAdapter.instantiateItem(activity.mViewPager, position);
    }

    private static ArrayList<String> titles(NewsFeedFgt fragment) {
        ArrayList<String> titles = new ArrayList<>();
        // A fragment that has not loaded yet has no list, and this gives an empty result instead
        // of a failure.
        if (fragment.feedList != null) {
            for (NewsFeed feed : fragment.feedList) {
                // Rows of style 900 are the marker row and have no title of their own, so they
                // show as "|" and a subList check can pin where the marker sits.
                titles.add(feed.getStyle() == 900 ? "|" : feed.getTitle());
            }
        }
        return titles;
    }

    @Test
    public void showsTheChannelStripAndTheFirstChannelsFeedAndATabSwitches() {
        ViewGroup tabs = (ViewGroup) activity.mChannelTabStrip.getChildAt(0);
        assertEquals(3, tabs.getChildCount());
        NewsFeedFgt first = page(0);
        // The first page holds ten of the fifteen channel-1 items, newest first: 要闻15 down to 要闻6.
        waitFor(() -> first.feedList != null && first.feedList.size() == 10);
        assertEquals("要闻15", first.feedList.get(0).getTitle());
        assertEquals("要闻6", first.feedList.get(9).getTitle());
        ListView list = first.refreshView.getRefreshableView();
        // Footer rows are taken off the adapter count, so the check compares only the feed rows
        // with the ten loaded items.
        assertEquals(10, list.getAdapter().getCount() - list.getFooterViewsCount());

        // Clicking the second tab must move the pager to position 1 at once. That channel's list
        // then holds only b1.
        tabs.getChildAt(1).performClick();
        assertEquals(1, activity.mViewPager.getCurrentItem());
        NewsFeedFgt second = page(1);
        waitFor(() -> second.feedList != null && !second.feedList.isEmpty());
        assertEquals(Arrays.asList("体育1"), titles(second));
    }

    private NewsFeedFgt firstPageLoaded() {
        NewsFeedFgt first = page(0);
        // Besides the ten items, the list view must have laid out rows, which the dismiss test
        // needs so it has a row to click.
        waitFor(() -> first.feedList != null && first.feedList.size() == 10
                && first.refreshView.getRefreshableView().getChildCount() > 0);
        return first;
    }

    @Test
    public void pullDownLoadsNewerItemsWithTheTipAndPullUpLoadsMoreUntilTheEnd() {
        NewsFeedFgt first = firstPageLoaded();
        rule.server.addFeed(feed("a16", 1, "要闻16", "2016-05-01 11:00:00"));
        // A drag from 100 to 400 is a downward pull at the top of the list. It must start the
        // spinner before the new item arrives.
        NewsServerRule.drag(first.refreshView, 100, 400);
        assertTrue(first.refreshView.isRefreshing());
        // Twelve rows: the one newer item, the marker row after it, then the ten rows already
        // shown.
        waitFor(() -> first.feedList.size() == 12);
        assertEquals("又发现了1条新数据", first.tipView.getText().toString());
        assertEquals(Arrays.asList("要闻16", "|", "要闻15"), titles(first).subList(0, 3));
        assertFalse(first.refreshView.isRefreshing());

        ListView list = first.refreshView.getRefreshableView();
        // Selecting the second-to-last row scrolls to the end, so the upward drag from 400 to 100
        // asks for older items.
        list.setSelection(list.getCount() - 2);
        waitFor(() -> list.getLastVisiblePosition() == list.getCount() - 1);
        NewsServerRule.drag(first.refreshView, 400, 100);
        // Twelve rows, less the marker, plus the five remaining items a5 to a1, give sixteen.
        waitFor(() -> first.feedList.size() == 16);
        // the marker row goes when more items come
        assertEquals("要闻16", first.feedList.get(0).getTitle());
        assertEquals("要闻1", first.feedList.get(15).getTitle());

        list.setSelection(list.getCount() - 2);
        waitFor(() -> list.getLastVisiblePosition() == list.getCount() - 1);
        // No older items are left, so the third pull only clears the spinner and changes the tip,
        // and the list keeps sixteen rows.
        NewsServerRule.drag(first.refreshView, 400, 100);
        waitFor(() -> !first.refreshView.isRefreshing());
        assertEquals("已是最新数据", first.tipView.getText().toString());
        assertEquals(16, first.feedList.size());
    }

    @Test
    public void anExpiredTokenLogsInAgainAndRetries() {
        NewsFeedFgt first = firstPageLoaded();
        // The token is read before the server drops it, so the test can show that the retry ran
        // with a new login.
        String token = first.dataManager.getUser(activity).getToken();
        rule.server.expireTokens();
        rule.server.addFeed(feed("a16", 1, "要闻16", "2016-05-01 11:00:00"));
        // After g() the fragment must still reach twelve rows, and it must end up holding a token
        // unlike the one read above.
        first.refreshView.g();
        waitFor(() -> first.feedList.size() == 12);
        assertEquals("要闻16", first.feedList.get(0).getTitle());
        assertFalse(token.equals(first.dataManager.getUser(activity).getToken()));
    }

    @Test
    public void noDataShowsTheEmptyView() {
        // Channel 3 has no items. Once its fragment is done, the empty view shows, the loading
        // view is gone and no spinner is left.
        activity.mViewPager.setCurrentItem(2);
        NewsFeedFgt third = page(2);
        waitFor(() -> third.emptyView != null && third.emptyView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, third.loadingView.getVisibility());
        assertFalse(third.refreshView.isRefreshing());
    }

    @Test
    public void notInterestedHidesTheItem() {
        NewsFeedFgt first = firstPageLoaded();
        // Child 0 is the top row, item a15, whose delete icon opens the popup on the activity.
        View row = first.refreshView.getRefreshableView().getChildAt(0);
        row.findViewById(R.id.iv_delete).performClick();
        assertEquals(View.VISIBLE, activity.mSourcePopup.getVisibility());
        assertEquals("来源：源a15", ((TextView) activity.mSourcePopup.findViewById(R.id.dislike_tag_3)).getText().toString());
        // Tag 0 closes the popup and drops the row, leaving nine rows with 要闻14 on top.
        activity.mSourcePopup.findViewById(R.id.dislike_tag_0).performClick();
        assertEquals(View.GONE, activity.mSourcePopup.getVisibility());
        assertEquals(9, first.feedList.size());
        assertEquals("要闻14", first.feedList.get(0).getTitle());
    }

    @Test
    public void afterTheHomeKeyTheFeedRefreshes() {
        NewsFeedFgt first = firstPageLoaded();
        rule.server.addFeed(feed("a16", 1, "要闻16", "2016-05-01 11:00:00"));
        // The activity is paused before the broadcast, so the home key arrives while the page is
        // in the background.
        controller.pause();
        activity.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        // The fragment records the key in homePressed. The refresh follows resume and clears that
        // flag again.
        waitFor(() -> first.homePressed);
        controller.resume();
        try {
            waitFor(() -> first.feedList.size() == 12);
        } catch (AssertionError e) {
            throw new AssertionError("feed " + titles(first) + ", refreshing " + first.refreshView.isRefreshing()
                    + ", home pressed " + first.homePressed, e);
        }
        assertEquals("要闻16", first.feedList.get(0).getTitle());
        assertFalse(first.homePressed);
    }

    @Test
    public void anEmptyRefreshStopsTheSpinner() {
        NewsFeedFgt first = firstPageLoaded();
        first.refreshView.g();
        // Hands an empty batch straight to a response listener for the fragment, with 1 as given,
        // without going through the server. No rows must still stop the spinner and clear
        // isReloading.
        new NewsFeedResponseListener(first, 1).handleFeedList(new ArrayList<NewsFeed>());
        assertFalse(first.refreshView.isRefreshing());
        assertFalse(first.isReloading);
    }
}
