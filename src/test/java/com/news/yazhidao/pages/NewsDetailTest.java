/*
 * UI tests of the news detail screen NewsDetailAty2 and the pages it opens, run against a
 * NewsApiServer. The server holds two feed items (article a1 and video v1), two details (a1 with a
 * source url and 25 comments, a2 with none) and 25 comments on docid da1. Articles are opened
 * either by tapping a feed row in MainAty or directly with KEY_NEWS_ID. Fragments are found by
 * polling the fragment manager, and every asynchronous result is awaited with waitFor. The tests
 * cover the body and hot comments, a missing article, the paged comment list, praise, link
 * handling, the source page, video playback and the reading log upload.
 */
package com.news.yazhidao.pages;

import static com.news.yazhidao.NewsServerRule.feed;
import static com.news.yazhidao.NewsServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.news.yazhidao.NewsServerRule;
import com.news.yazhidao.R;
import com.news.yazhidao.database.ChannelDao;
import com.news.yazhidao.entity.ChannelItem;
import com.news.yazhidao.utils.manager.DataManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class NewsDetailTest {

    @Rule
    public NewsServerRule rule = new NewsServerRule("{\"feeds\":[" + feed("a1", 1, "要闻1", "2016-05-01 10:00:00") + ","
            + "{\"nid\":\"v1\",\"channel\":1,\"title\":\"视频1\",\"pname\":\"源v\",\"ptime\":\"2016-05-01 09:00:00\",\"style\":2,"
            + "\"videourl\":\"http://video.example/v1\"}],"
            + "\"details\":[{\"nid\":\"a1\",\"docid\":\"da1\",\"title\":\"要闻1\",\"pname\":\"源a1\",\"ptime\":\"2016-05-01 10:00:00\","
            + "\"url\":\"http://source.example/a1.html\",\"content\":\"<p>正文一</p>\",\"comment\":25},"
            + "{\"nid\":\"a2\",\"docid\":\"da2\",\"title\":\"要闻2\",\"content\":\"<p>正文二</p>\",\"comment\":0}],"
            + "\"comments\":[" + comments() + "]}");

    /**
     * Builds comments c1 to c25 on docid da1, with uname, content and commend numbered 1 to 25.
     */
    private static String comments() {
        StringBuilder sb = new StringBuilder();
        for (int i = 1; i <= 25; i++) {
            // A comma goes before every entry except the first, so the joined text is a valid JSON
            // array body.
            sb.append(i > 1 ? "," : "").append("{\"id\":\"c").append(i).append("\",\"docid\":\"da1\",\"uname\":\"读者")
                    .append(i).append("\",\"content\":\"评论").append(i).append("\",\"commend\":").append(i).append('}');
        }
        return sb.toString();
    }

    /**
     * Taps the feed row with the given title and returns the intent it starts.
     */
    private Intent tapFeedItem(String title) {
        // One displayed channel with id 1 matches the channel of both feed items, so the first
        // feed page lists them both.
        new ChannelDao(RuntimeEnvironment.getApplication()).insertDisplayed(new ArrayList<>(Collections.singletonList(
                new ChannelItem("1", "推荐", 1, false))));
        MainAty main = Robolectric.buildActivity(MainAty.class).setup().get();
        NewsFeedFgt page = (NewsFeedFgt) main.mPagerAdapter.instantiateItem(main.mViewPager, 0);
        ListView list = page.refreshView.getRefreshableView();
        // Two rows are expected, one per feed item. Rows without a tv_title view are skipped by
        // the null check below.
        waitFor(() -> list.getChildCount() >= 2);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView titleView = (TextView) list.getChildAt(i).findViewById(R.id.tv_title);
            if (titleView != null && title.equals(titleView.getText().toString())) {
                list.getChildAt(i).performClick();
            }
        }
        // Returns null if no row matched and no activity was started.
        return shadowOf(main).getNextStartedActivity();
    }

    private static <T> T page(NewsDetailAty2 activity, Class<T> type) {
        // The one-element array lets the lambda keep what it found; if several fragments match,
        // the last one is kept.
        Object[] found = new Object[1];
        waitFor(() -> {
            for (Object fragment : activity.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(fragment)) {
                    found[0] = fragment;
                }
            }
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    private static NewsDetailFgt detailPage(NewsDetailAty2 activity) {
        return page(activity, NewsDetailFgt.class);
    }

    private static ActivityController<NewsDetailAty2> openArticle(String nid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailAty2.class).putExtra(NewsDetailAty2.KEY_NEWS_ID, nid);
        return Robolectric.buildActivity(NewsDetailAty2.class, intent).setup();
    }

    @Test
    public void anArticleOpensWithItsBodyAndThreeHotComments() {
        Intent intent = tapFeedItem("要闻1");
        assertEquals(NewsDetailAty2.class.getName(), intent.getComponent().getClassName());
        NewsDetailAty2 activity = Robolectric.buildActivity(NewsDetailAty2.class, intent).setup().get();
        NewsDetailFgt detail = detailPage(activity);
        waitFor(() -> detail.commentsLoaded);
        // The body is loaded with loadDataWithBaseURL, and the shadow's last such call holds the
        // HTML.
        assertEquals("<p>正文一</p>", shadowOf(detail.webView).getLastLoadDataWithBaseURL().data);
        assertEquals("热门评论", detail.commentTitleView.getText().toString());
        LinearLayout comments = (LinearLayout) detail.commentListLayout;
        // Only three of the 25 comments appear under the heading, and the third row reads 评论3.
        assertEquals(3, comments.getChildCount());
        assertEquals("评论3", ((TextView) comments.getChildAt(2).findViewById(R.id.tv_comment_content)).getText().toString());
        assertEquals("25", activity.mCommentCount.getText().toString());
        // the engine reports the page complete: the loading view goes
        assertEquals(View.VISIBLE, detail.loadingView.getVisibility());
        // Progress is reported by calling the chrome client directly, because no page really loads
        // under Robolectric.
        shadowOf(detail.webView).getWebChromeClient().onProgressChanged(detail.webView, 100);
        assertEquals(View.GONE, detail.loadingView.getVisibility());
    }

    @Test
    public void aMissingArticleShowsTheToastAndCloses() {
        NewsDetailAty2 activity = openArticle("nope").get();
        // nid "nope" is not among the details, so the activity must finish by itself.
        waitFor(activity::isFinishing);
        assertEquals("此新闻暂时无法查看!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theCommentPageListsPagesAndFollowsTheButton() {
        NewsDetailAty2 activity = openArticle("a1").get();
        // mNewsFeed is set once the detail has arrived; the button is used only after that.
        waitFor(() -> activity.mNewsFeed != null);
        activity.mCommentButton.performClick();
        assertTrue(activity.mIsCommentPage);
        assertEquals(R.drawable.btn_detail_switch_comment, shadowOf(activity.mCommentButton.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, activity.mCommentCount.getVisibility());
        NewsCommentFgt page = page(activity, NewsCommentFgt.class);
        // The first comment page holds 20 of the 25 comments.
        waitFor(() -> page.mComments.size() == 20);
        ListView list = page.mCommentList.getRefreshableView();
        // Two pulls at the list's end. The first loads the remaining 5, making 25; the second
        // finds nothing new, and the count stays 25.
        for (int expected : new int[]{25, 25}) {
            list.setSelection(list.getCount() - 1);
            waitFor(() -> list.getLastVisiblePosition() == list.getCount() - 1);
            // Dragging from y 400 to 100 while the last row is visible triggers the pull to load
            // more at the bottom.
            NewsServerRule.drag(page.mCommentList, 400, 100);
            waitFor(() -> !page.mCommentList.isRefreshing());
            assertEquals(expected, page.mComments.size());
        }
        assertEquals(View.GONE, page.mNoCommentView.getVisibility());

        activity.mCommentButton.performClick();
        assertFalse(activity.mIsCommentPage);
        assertEquals(R.drawable.btn_detail_comment, shadowOf(activity.mCommentButton.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, activity.mCommentCount.getVisibility());
    }

    @Test
    public void anArticleWithoutCommentsShowsTheEmptyCommentView() {
        NewsDetailAty2 activity = openArticle("a2").get();
        waitFor(() -> activity.mNewsFeed != null);
        // Page 1 of the pager is the comment page. a2 has a comment count of 0, so the empty view
        // must appear.
        activity.mViewPager.setCurrentItem(1);
        NewsCommentFgt page = page(activity, NewsCommentFgt.class);
        waitFor(() -> page.mNoCommentView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page.mLoadingView.getVisibility());
    }

    @Test
    public void praiseTogglesAndIsSentAndALinkOpensInTheBrowser() {
        NewsDetailFgt detail = detailPage(openArticle("a1").get());
        detail.praiseImage.performClick();
        assertEquals(R.drawable.bg_attention, shadowOf(detail.praiseImage.getDrawable()).getCreatedFromResId());
        // The praise request is asynchronous, and the server's count for a1 shows that it arrived.
        waitFor(() -> rule.server.praiseCount("a1") == 1);
        detail.praiseImage.performClick();
        assertEquals(R.drawable.bg_normal_attention, shadowOf(detail.praiseImage.getDrawable()).getCreatedFromResId());
        // The second tap only has its icon and local flag checked here.
        assertFalse(detail.isPraised);

        WebView webView = detail.webView;
        // A true result means the WebView does not load the link itself; instead an ACTION_VIEW
        // intent goes to the package named in the assertion below.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "http://other.example/page"));
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("com.zalnotec.browser", opened.getPackage());
        assertEquals("http://other.example/page", opened.getDataString());
    }

    @Test
    public void theOriginalPageAndAVideoItemOpen() {
        NewsDetailAty2 activity = openArticle("a1").get();
        NewsDetailFgt detail = detailPage(activity);
        // The detail_source_site view opens the article's source url in NewsDetailWebviewAty.
        detail.getView().findViewById(R.id.detail_source_site).performClick();
        Intent source = shadowOf(activity).getNextStartedActivity();
        NewsDetailWebviewAty page = Robolectric.buildActivity(NewsDetailWebviewAty.class, source).setup().get();
        assertEquals("http://source.example/a1.html", shadowOf(page.webView).getLastLoadedUrl());
        shadowOf(page.webView).getWebChromeClient().onProgressChanged(page.webView, 100);
        assertEquals(View.GONE, page.progressBar.getVisibility());

        // tapFeedItem builds a fresh MainAty. The video row starts PlayVideoAty instead of the
        // detail screen.
        Intent video = tapFeedItem("视频1");
        assertEquals(PlayVideoAty.class.getName(), video.getComponent().getClassName());
        PlayVideoAty player = Robolectric.buildActivity(PlayVideoAty.class, video).setup().get();
        assertEquals("http://video.example/v1", shadowOf(player.webView).getLastLoadedUrl());
        int[] taps = {0};
        // The listener counts the touch events that reach touchView; one second of looper time
        // must bring exactly two.
        player.touchView.setOnTouchListener((v, event) -> {
            taps[0]++;
            return true;
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(2, taps[0]);
        // a link in the video page loads in place
        assertTrue(shadowOf(player.webView).getWebViewClient().shouldOverrideUrlLoading(player.webView, "http://video.example/v2"));
        assertEquals("http://video.example/v2", shadowOf(player.webView).getLastLoadedUrl());
    }

    @Test
    public void theReadingLogIsUploadedAndRemoved() {
        ActivityController<NewsDetailAty2> controller = openArticle("a1");
        waitFor(() -> controller.get().mNewsFeed != null);
        // Tearing the activity down is what sends the reading log to the server.
        controller.pause().stop().destroy();
        waitFor(() -> rule.server.logs().size() == 1);
        assertTrue(rule.server.logs().get(0).contains("\"nid\":\"a1\""));
        // The entry stored in DataManager under uploadlog_detali is removed after the upload, so
        // the test waits for it to go.
        waitFor(() -> DataManager.getInstance(RuntimeEnvironment.getApplication()).getValue("uploadlog_detali") == null);
        assertNull(DataManager.getInstance(RuntimeEnvironment.getApplication()).getValue("uploadlog_detali"));
    }
}
