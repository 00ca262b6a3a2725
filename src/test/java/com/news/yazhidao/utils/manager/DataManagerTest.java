/*
 * Checks DataManager's stored feed cache and search history through the shared instance. Each test
 * calls init before using it.
 */
package com.news.yazhidao.utils.manager;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.news.yazhidao.entity.HistoryEntity;
import com.news.yazhidao.entity.NewsFeed;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataManagerTest {

    private final DataManager dataManager = DataManager.getInstance(RuntimeEnvironment.getApplication());

    private static NewsFeed feed(String nid, int channel, String ptime, int style) {
        // Builds items from JSON through Gson, so only nid, channel, ptime and style are set.
        // These are the fields the cache sorts, groups and filters on.
        return new Gson().fromJson("{\"nid\":\"" + nid + "\",\"channel\":" + channel + ",\"ptime\":\"" + ptime
                + "\",\"style\":" + style + "}", NewsFeed.class);
    }

    private static List<String> nids(ArrayList<NewsFeed> feeds) {
        List<String> nids = new ArrayList<>();
        for (NewsFeed feed : feeds) {
            nids.add(feed.getNid());
        }
        return nids;
    }

    @Test
    public void theFeedCacheKeepsEachChannelNewestFirstWithoutMarkersOrRepeats() {
        dataManager.init(RuntimeEnvironment.getApplication());
        // The first batch stores two channel-1 items and one channel-2 item.
        dataManager.saveNewsList(new ArrayList<>(Arrays.asList(feed("a2", 1, "2016-05-01 10:02:00", 0),
                feed("a1", 1, "2016-05-01 10:01:00", 0), feed("b1", 2, "2016-05-01 09:00:00", 0))));
        // a later batch: one newer item, the marker row and an item seen before
        dataManager.saveNewsList(new ArrayList<>(Arrays.asList(feed("a3", 1, "2016-05-01 10:03:00", 0),
                feed(null, 1, null, 900), feed("a2", 1, "2016-05-01 10:02:00", 0))));
        // Channel 1 ends as a3, a2, a1: ordered by ptime, newest first, with the style-900 marker
        // dropped and the repeated a2 kept once. Channel 2 keeps b1 apart, and a channel never
        // saved gives an empty list, not a failure.
        assertEquals(Arrays.asList("a3", "a2", "a1"), nids(dataManager.loadNewsList("1")));
        assertEquals(Arrays.asList("b1"), nids(dataManager.loadNewsList("2")));
        assertEquals(0, dataManager.loadNewsList("3").size());
    }

    @Test
    public void aWordSearchedAgainMovesToTheHeadOfTheHistory() throws Exception {
        dataManager.init(RuntimeEnvironment.getApplication());
        dataManager.addSearchHistory("足球");
        dataManager.saveSearchKeyword("篮球");
        // Searching 足球 again moves it back above 篮球 instead of adding a second entry. The empty
        // word adds nothing, so the history ends as 足球, 篮球.
        dataManager.addSearchHistory("足球");
        dataManager.addSearchHistory("");
        List<String> words = new ArrayList<>();
        for (HistoryEntity entity : dataManager.getSearchHistory()) {
            words.add(entity.getKeyword());
        }
        assertEquals(Arrays.asList("足球", "篮球"), words);
    }
}
