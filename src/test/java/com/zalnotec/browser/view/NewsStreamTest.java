/*
 * Starts BrowserActivity on its home page under Robolectric against two local servers and checks
 * the news stream built from them. The browser's API server supplies the channel list; the news
 * server is seeded with three feeds in two channels and one article detail. Before each test a
 * channel sync stores a two-channel list, and tests sync again with higher timestamps to see when
 * a newer list reaches the tab strip. launch clears the page manager singletons and waits for
 * first-run seeding, so each activity builds its pages anew. page and waitFor poll until the
 * asynchronous feed loading has filled the views.
 */
package com.zalnotec.browser.view;

import static com.news.yazhidao.NewsServerRule.feed;
import static com.news.yazhidao.NewsServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.news.yazhidao.NewsServerRule;
import com.news.yazhidao.core.NewsSdk;
import com.news.yazhidao.pages.ChannelOperateAty;
import com.news.yazhidao.pages.NewsDetailAty2;
import com.news.yazhidao.pages.TopicSearchAty;
import com.zalnotec.browser.BrowserActivity;
import com.zalnotec.browser.FirstRunSeedingTest;
import com.zalnotec.browser.R;
import com.zalnotec.browser.netinterface.ApiServerRule;
import com.zalnotec.browser.netinterface.NetFacade;
import com.zalnotec.browser.utils.BrowserPrefs;
import com.zalnotec.browser.utils.BrowserSettings;
import com.zalnotec.browser.utils.NoImageModeToggle;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The news stream of the home page as the browser starts with it: the channels the sync stored,
 * their feeds from the news server, and the news pages it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsStreamTest {

    /**
     * Serves the files written with api.write to the browser's network layer.
     */
    @Rule
    public ApiServerRule api = new ApiServerRule();

    /**
     * Feeds a1 and a2 belong to channel 1, and b1 belongs to channel 2. The tests expect a2, the
     * later of the two in channel 1, at the top of the first page. Only a2 has an article detail.
     */
    @Rule
    public NewsServerRule news = new NewsServerRule("{\"feeds\":[" + feed("a1", 1, "要闻1", "2016-05-01 10:01:00") + ","
            + feed("a2", 1, "要闻2", "2016-05-01 10:02:00") + "," + feed("b1", 2, "体育1", "2016-05-01 09:00:00") + "],"
            + "\"details\":[{\"nid\":\"a2\",\"docid\":\"da2\",\"title\":\"要闻2\",\"content\":\"<p>正文二</p>\",\"comment\":0}]}");

    private ActivityController<BrowserActivity> launched;
    private BrowserActivity activity;

    /**
     * The channel list as the browser's server gives it, in the given version.
     */
    private void syncChannels(long timestamp, String... names) throws Exception {
        // Builds one entry per name, with the id and sort values 1, 2, … in argument order. For
        // two names the list is {id 1, sort 1} and {id 2, sort 2}.
        StringBuilder list = new StringBuilder();
        for (int i = 0; i < names.length; i++) {
            list.append(i > 0 ? "," : "").append("{\"id\":").append(i + 1).append(",\"name\":\"").append(names[i])
                    .append("\",\"sort\":").append(i + 1).append('}');
        }
        api.write("chlist.json", "{\"timestamp\":" + timestamp + ",\"list\":[" + list + "]}");
        // Requests the list, then waits until the stored timestamp equals the one just written,
        // which marks the sync as done. Each call must pass a timestamp different from the stored
        // one; otherwise the wait could end before the request does.
        NetFacade.getInstance().requestChannelList();
        waitFor(() -> BrowserPrefs.getChannelListTimestamp() == timestamp);
    }

    private void launch() throws Exception {
        // Clears the singletons' instance fields, so the new activity gets fresh managers rather
        // than ones created for an earlier test's activity.
        ReflectionHelpers.setStaticField(HomePageManager.class, "instance", null);
        ReflectionHelpers.setStaticField(NavigationPageManager.class, "instance", null);
        ReflectionHelpers.setStaticField(DialogManager.class, "instance", null);
        // Waits for first-run seeding to finish before the activity starts.
        FirstRunSeedingTest.awaitSeeding();
        // A MAIN intent carries no URL, so the activity starts on its home page with the news
        // stream.
        launched = Robolectric.buildActivity(BrowserActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        activity = launched.get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void channelsFromTheFirstSync() throws Exception {
        syncChannels(100, "推荐", "体育");
    }

    @After
    public void tearDown() {
        if (launched != null && !activity.isDestroyed()) {
            launched.pause().stop().destroy();
        }
    }

    /**
     * The strip's first child holds one tab view per channel in display order, and each tab's name
     * is read from its category_text.
     */
    private List<String> tabs() {
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.channel_tab_strip)).getChildAt(0);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            names.add(((TextView) tabs.getChildAt(i).findViewById(R.id.category_text)).getText().toString());
        }
        return names;
    }

    /**
     * The feed list of a channel page once it shows its items.
     */
    private ListView page(int position) {
        // instantiateItem returns the fragment for this position, but its view and list are filled
        // asynchronously. The method therefore waits for the view and then for more than one list
        // row, which the tests take as the sign that items are shown.
        ViewPager pager = (ViewPager) activity.findViewById(R.id.news_view_pager);
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, position);
        waitFor(() -> page.getView() != null);
        ListView list = ((PullToRefreshListView) page.getView().findViewById(R.id.news_feed_list)).getRefreshableView();
        waitFor(() -> list.getChildCount() > 1);
        return list;
    }

    /**
     * Child indexes count the rows on screen, so 0 is the top row.
     */
    private static String title(ListView list, int position) {
        return ((TextView) list.getChildAt(position).findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void theStreamShowsTheSyncedChannelsAndTheFirstFeedAndATabSwitches() throws Exception {
        // a newer list while no browser page is up is stored for the page to come
        syncChannels(200, "推荐", "体育", "财经");
        launch();
        // The strip keeps the two channels of the first sync, even though the newer three-channel
        // list is stored.
        assertEquals(Arrays.asList("推荐", "体育"), tabs());
        ListView first = page(0);
        // Footer views are subtracted, so the count covers only feed items: a1 and a2 of channel
        // 1.
        assertEquals(2, first.getCount() - first.getFooterViewsCount());
        assertEquals("要闻2", title(first, 0));

        ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.channel_tab_strip)).getChildAt(0)).getChildAt(1).performClick();
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.news_view_pager)).getCurrentItem());
        assertEquals("体育1", title(page(1), 0));

        // one more while the page is up: the strip keeps to the user's channels
        syncChannels(300, "推荐", "体育", "财经", "科技");
        // Runs whatever the sync posted to the main thread before the strip is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("推荐", "体育"), tabs());
    }

    @Test
    public void withTheNewsServerUnreachableThePageShowsItsEmptyViewAndItsRefreshTriesAgain() throws Exception {
        // The news server address comes from this system property. It is saved here, pointed at a
        // closed local port so loading fails, and restored before the retry.
        String server = System.getProperty(NewsSdk.SERVER_PROPERTY);
        System.setProperty(NewsSdk.SERVER_PROPERTY, "http://127.0.0.1:1");
        launch();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.news_view_pager);
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, 0);
        waitFor(() -> page.getView() != null);
        View empty = page.getView().findViewById(R.id.news_feed_empty);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        // With the load failed, the loading indicator is gone and the empty view shows.
        assertEquals(View.GONE, page.getView().findViewById(R.id.news_feed_loading).getVisibility());

        System.setProperty(NewsSdk.SERVER_PROPERTY, server);
        // The empty view's refresh button retries against the restored server, and the loaded feed
        // replaces the empty view.
        empty.findViewById(R.id.news_feed_empty_refresh).performClick();
        assertEquals("要闻2", title(page(0), 0));
        assertEquals(View.GONE, empty.getVisibility());
    }

    @Test
    public void theSourcePopupOfAnItemHidesIt() throws Exception {
        launch();
        ListView list = page(0);
        // The top row's delete button, on feed a2, opens the source popup for that item.
        View button = list.getChildAt(0).findViewById(R.id.iv_delete);
        button.performClick();
        View popup = activity.findViewById(R.id.source_popup);
        assertEquals(View.VISIBLE, popup.getVisibility());
        // the box stands where the item's button is
        int[] at = new int[2];
        int[] box = new int[2];
        button.getLocationInWindow(at);
        popup.findViewById(R.id.dislike_box).getLocationInWindow(box);
        // Only the y coordinates are compared, so the box lines up with the row while its x
        // position may differ.
        assertEquals(at[1], box[1]);
        // Tag 3 carries the item's source.
        assertEquals("来源：源a2", ((TextView) popup.findViewById(R.id.dislike_tag_3)).getText().toString());
        // Clicking tag 0 closes the popup and removes a2, which leaves a1 as the only row.
        popup.findViewById(R.id.dislike_tag_0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, popup.getVisibility());
        assertEquals(1, list.getCount() - list.getFooterViewsCount());
        assertEquals("要闻1", title(list, 0));
    }

    @Test
    public void afterTheHomeKeyTheFeedRefreshes() throws Exception {
        launch();
        ListView list = page(0);
        // A newer channel 1 feed is added on the server while the page is up; it can show only
        // after a refresh.
        news.server.addFeed(feed("a3", 1, "要闻3", "2016-05-01 11:00:00"));
        launched.pause();
        // An ACTION_CLOSE_SYSTEM_DIALOGS broadcast with the reason homekey is sent while the
        // activity is paused. After the resume, the feed reloads and a3 comes to the top.
        activity.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        shadowOf(Looper.getMainLooper()).idle();
        launched.resume();
        waitFor(() -> list.getChildCount() > 0 && "要闻3".equals(title(list, 0)));
    }

    @Test
    public void anItemOpensItsArticle() throws Exception {
        launch();
        page(0).getChildAt(0).performClick();
        // Clicking the top row, feed a2, starts the detail activity with a2's news id in its
        // extras.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsDetailAty2.class.getName(), intent.getComponent().getClassName());
        assertEquals("a2", intent.getStringExtra(NewsDetailAty2.KEY_NEWS_ID));
        // the article the server holds for it comes into the detail pages
        NewsDetailAty2 article = Robolectric.buildActivity(NewsDetailAty2.class, intent).setup().get();
        ViewPager pages = (ViewPager) article.findViewById(R.id.detail_view_pager);
        waitFor(() -> pages.getAdapter() != null);
        article.finish();
    }

    @Test
    public void theSearchEntryOpensTheTopicSearch() throws Exception {
        launch();
        activity.findViewById(R.id.news_search).performClick();
        assertEquals(TopicSearchAty.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void channelEditingFromTheStreamShowsTheNewOrderAfterClosing() throws Exception {
        syncChannels(200, "推荐", "体育", "财经");
        launch();
        activity.findViewById(R.id.channel_add).performClick();
        // Robolectric only records activity starts, so the editor is built from the recorded
        // intent and its result is later delivered back to the browser by hand.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        ChannelOperateAty editing = Robolectric.buildActivity(ChannelOperateAty.class, started.intent).setup().get();
        GridView mine = (GridView) editing.findViewById(R.id.channel_user_grid);
        // Waits for the user's two channels to appear in the editor's grid.
        waitFor(() -> mine.getChildCount() == 2);
        // 体育 goes to the others
        mine.performItemClick(mine.getChildAt(1), 1, 1);
        // Half a second of looper time lets the move of 体育 out of the user's grid finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        editing.findViewById(R.id.channel_operate_close).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(editing).getResultCode());
        // Delivering RESULT_OK makes the browser rebuild the strip, which is left with the one
        // remaining channel.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertEquals(Arrays.asList("推荐"), tabs());
    }

    @Test
    public void theFontSizeChosenInTheSettingsReachesTheNewsComments() throws Exception {
        launch();
        // Index 0 is stored before the settings result arrives; on return, the activity turns it
        // into the news text size preference.
        BrowserSettings.setFontSizeIndex(0);
        // back from the settings screen (request 0xCC), with the big size chosen
        ReflectionHelpers.callInstanceMethod(activity, "onActivityResult", ClassParameter.from(int.class, 0xCC),
                ClassParameter.from(int.class, Activity.RESULT_CANCELED), ClassParameter.from(Intent.class, null));
        // The expected size for index 0 is 22. The default 18 comes back only if the key was never
        // written, which fails the check.
        assertEquals(22, PreferenceManager.getDefaultSharedPreferences(activity).getInt("textSize", 18));
    }

    @Test
    public void theNoImageModeOnAMobileNetworkReachesTheFeedPages() throws Exception {
        launch();
        ListView first = page(0);
        // The mobile network is set after the first page has loaded, and then the mode is switched
        // on.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        NoImageModeToggle.getInstance().toggleNoImageMode();
        // Page 1 is built after the switch, so the flag is checked both on a page that existed
        // before the switch and on one made after it.
        ListView second = page(1);
        for (ListView list : Arrays.asList(first, second)) {
            // The list's adapter is wrapped for its header and footer views. The feed adapter
            // inside holds notShowImages, read here by reflection.
            Object adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
            assertEquals(true, ReflectionHelpers.getField(adapter, "notShowImages"));
        }
    }
}
