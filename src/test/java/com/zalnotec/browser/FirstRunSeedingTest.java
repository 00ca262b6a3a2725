/*
 * Checks what BrowserApplication's start writes into the search engine, online app and navigation
 * site tables. It also checks that a second start, with the splash's version already stored,
 * writes nothing. Both tests wait for the seeding threads first, because seeding runs in the
 * background while the test thread reads and deletes rows through the same DaoFactory.
 */
package com.zalnotec.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.zalnotec.browser.controller.SplashUtil;
import com.zalnotec.browser.db.DaoFactory;
import com.zalnotec.browser.model.data.BannerItem;
import com.zalnotec.browser.model.data.DisplayItem;
import com.zalnotec.browser.model.data.SortableItem;
import com.zalnotec.browser.search.BaiduSearchEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/**
 * BrowserApplication's start seeds the default search engine, online apps and hot sites from the
 * assets when the stored version code differs from the installed one, and not again once the
 * splash has stored it.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstRunSeedingTest {

    /**
     * Waits for the seeding thread of the application's start, so that no test reads or writes
     * the tables while it runs.
     */
    public static void awaitSeeding() throws InterruptedException {
        // The thread is read from DataInitializer's private initThread field by reflection and
        // given up to ten seconds. join returns without an error on timeout, so a slow seed
        // surfaces only in the later asserts.
        Thread seeding = ReflectionHelpers.getField(DataInitializer.getInstance(), "initThread");
        seeding.join(10000);
        // an earlier test's seeding, still running, writes through the same tables
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof DataInitThread) {
                thread.join(10000);
            }
        }
    }

    private static DaoFactory daos() {
        return DaoFactory.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void firstStartSeedsTheDefaultEngineOnlineAppsAndHotSites() throws Exception {
        // The seeded defaults are one engine matching the default name and URL constants, four
        // online apps and four sites with 邮箱 first, each with an icon.
        awaitSeeding();

        List<BannerItem> engines = daos().getSearchEngineProvider().queryAll();
        assertEquals(1, engines.size());
        assertEquals(BaiduSearchEngine.BAIDU_NAME, engines.get(0).getTitle());
        assertEquals(BaiduSearchEngine.BAIDU_URL, engines.get(0).getUrl());

        List<DisplayItem> apps = daos().getOnlineAppDao().queryAll();
        assertEquals(4, apps.size());
        assertTrue(daos().getOnlineAppDao().containsUrl("http://news.example/"));
        assertNotNull(apps.get(0).getIcon());

        List<SortableItem> sites = daos().getNavigationSiteProvider().queryAll();
        assertEquals(4, sites.size());
        assertEquals("邮箱", sites.get(0).getTitle());
        assertNotNull(sites.get(0).getIcon());
    }

    @Test
    public void laterStartDoesNotSeedAgain() throws Exception {
        awaitSeeding();
        // The splash stores the installed version code when it hands over to the browser.
        assertTrue(SplashUtil.getInstance().isFirstRunAfterUpgrade());
        // The user removes the defaults.
        daos().getSearchEngineProvider().deleteAll();
        daos().getOnlineAppDao().deleteAll();
        daos().getNavigationSiteProvider().clearTable();

        // Calling onCreate again repeats the start in the same process. Its seeding thread is
        // awaited like the first.
        RuntimeEnvironment.getApplication().onCreate();
        awaitSeeding();

        // All three tables stay empty, so the second start did not seed.
        assertTrue(daos().getSearchEngineProvider().queryAll().isEmpty());
        assertTrue(daos().getOnlineAppDao().queryAll().isEmpty());
        assertTrue(daos().getNavigationSiteProvider().queryAll().isEmpty());
    }
}
