/*
 * Runs each table's DAO from DaoFactory against the Robolectric database: bookmarks and folders,
 * history, online apps, search history, hot sites, banners, hot words, splash ads and offline
 * pages. setUp first waits for first-run seeding, then takes the factory instance for the
 * application context. Small builders make the beans each test stores. Each test then reads its
 * rows back through the same DAO or a sibling one, showing that both see one table.
 */
package com.zalnotec.browser.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.zalnotec.browser.FirstRunSeedingTest;
import com.zalnotec.browser.extended.share.ShareContent;
import com.zalnotec.browser.model.data.BookMarkBean;
import com.zalnotec.browser.model.data.BookMarkEntry;
import com.zalnotec.browser.model.data.CountItem;
import com.zalnotec.browser.model.data.DisplayItem;
import com.zalnotec.browser.model.data.DownloadItem;
import com.zalnotec.browser.model.data.HistoryItem;
import com.zalnotec.browser.model.data.SortableItem;
import com.zalnotec.browser.model.data.UrlInfo;
import com.zalnotec.browser.utils.OnlineAppItemManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Each table's rows stored, read, changed and removed through the DAOs that DaoFactory hands the
 * screens and requests, over BrowserProvider.
 */
@RunWith(RobolectricTestRunner.class)
public class DaoFactoryTest {

    private Context context;
    private DaoFactory daos;

    @Before
    public void setUp() throws InterruptedException {
        // The tests below count or edit seeded rows, such as the first hot site and the four
        // online apps left, so they must not start while seeding is still writing.
        FirstRunSeedingTest.awaitSeeding();
        context = RuntimeEnvironment.getApplication();
        daos = DaoFactory.getInstance(context);
    }

    /**
     * type and parent are stored as given. Here type 1 with parent 0 is a top-level folder, and
     * type 0 is a page.
     */
    private static BookMarkBean bookmark(String title, String url, int type, int parent) {
        BookMarkBean bean = new BookMarkBean();
        bean.setTitle(title);
        bean.setUrl(url);
        bean.setType(type);
        bean.setParentId(parent);
        return bean;
    }

    @Test
    public void bookmarksAreFiledInFoldersMovedAndDeleted() {
        BookMarkDao dao = daos.getBookmarkDao();
        BookMarkBean folder = bookmark("工作", null, 1, 0);
        // insert gives the bean its row id, which the page then uses as its parent.
        assertNotNull(dao.insert(folder));
        BookMarkBean page = bookmark("示例", "http://page.example/", 0, folder.getId());
        dao.insert(page);
        dao.insert(bookmark("首页", "http://home.example/", 0, 0));

        // The root items are the folder and 首页; 示例 sits inside the folder, so it is not counted.
        assertEquals(2, dao.getRootItems().size());
        assertEquals("示例", dao.getItemsInFolder(folder.getId()).get(0).getTitle());
        assertEquals("工作", dao.findFolder(folder.getId()).getTitle());
        // findFolder answers null for the page's id because that row is not a folder.
        assertNull(dao.findFolder(page.getId()));
        assertTrue(dao.isBookmarked("http://page.example/"));

        // Moved to the top level and renamed, as the folder chooser and the edit dialog do.
        page.setParentId(0);
        page.setTitle("改名");
        dao.update(page);
        assertTrue(dao.queryByFolder(folder.getId()).isEmpty());
        folder.setTitle("项目");
        dao.update(folder);
        assertEquals("项目", dao.getFolders().get(0).getTitle());

        // Only 示例 had this URL, so one row goes. Deleting the folder afterwards leaves 首页 alone in
        // the table.
        assertEquals(1, dao.deleteByUrl("http://page.example/"));
        assertFalse(dao.exists("http://page.example/"));
        dao.delete(folder);
        assertTrue(dao.getFolders().isEmpty());
        assertEquals(1, dao.queryAll().size());
    }

    private static BookMarkEntry visit(String title, String url, long time) {
        BookMarkEntry entry = new BookMarkEntry();
        entry.setTitle(title);
        entry.setUrl(url);
        entry.setTime(time);
        return entry;
    }

    @Test
    public void historyKeepsOneRowAnAddressNewestFirst() {
        HistoryProvider dao = daos.getHistoryDao();
        long now = System.currentTimeMillis();
        dao.save(visit("旧", "http://a.example/", 1000L));
        dao.save(visit("B", "http://b.example/", 2000L));
        dao.save(visit("A", "http://a.example/", now));

        // null means no filter. Newest first puts A, saved at now, before B at 2000 ms.
        List<BookMarkEntry> all = dao.queryAll(null);
        assertEquals(2, all.size());
        assertEquals("A", all.get(0).getTitle());
        assertEquals("B", dao.queryAll("b.example").get(0).getTitle());
        // The visit at now lands in the first group, and B, at 2000 ms after the epoch, lands in
        // the third.
        List<List<BookMarkEntry>> groups = daos.getBookMarkEntryDao().queryGroups();
        assertEquals(1, groups.get(0).size());
        assertEquals(1, groups.get(2).size());

        // all.get(1) is B, the older row, so one row remains.
        assertEquals(1, dao.delete(Collections.singletonList(all.get(1))));
        assertEquals(1, dao.queryAll().size());
        dao.clearLocalRecords();
        assertTrue(dao.queryAll().isEmpty());
    }

    @Test
    public void onlineAppAddedFromAPageIsFoundRenamedAndDeleted() {
        OnlineAppItemManager manager = OnlineAppItemManager.getInstance(context);
        DisplayItem item = manager.createItem("示例", "http://app.example/");
        // insertItem stores the item built by createItem and must answer non-null.
        assertNotNull(manager.insertItem(item));
        assertTrue(daos.getOnlineAppDao().containsUrl("http://app.example/"));

        item.setTitle("改名");
        daos.getDisplayItemDao().update(item);
        // Added again under the same address, it stays one row.
        daos.getOnlineAppDao().insert(item);
        // queryWhere takes a raw SQL condition, hence the quoted address.
        List<DisplayItem> apps = daos.getDisplayItemDao().queryWhere("url='http://app.example/'");
        assertEquals(1, apps.size());
        assertEquals("改名", apps.get(0).getTitle());

        daos.getDisplayItemDao().delete(apps.get(0));
        assertFalse(daos.getOnlineAppDao().containsUrl("http://app.example/"));
        // The four rows left were there before the test, from the seeding awaited in setUp.
        assertEquals(4, daos.getOnlineAppDao().queryAll().size());
    }

    private static CountItem search(String text) {
        CountItem item = new CountItem();
        item.setName(text);
        return item;
    }

    @Test
    public void searchIsStoredOnceAsTypedAndCleared() {
        SearchHistoryDBProxy dao = daos.getSuggestDao();
        // Two inserts of the same text leave one row, and the apostrophe is stored as typed.
        dao.insert(search("it's"));
        dao.insert(search("it's"));
        dao.insert(search("天气"));

        List<CountItem> all = daos.getSearchHistoryProvider().queryAll();
        assertEquals(2, all.size());
        assertEquals(1, dao.queryByText("it's").size());
        // queryByText also finds a stored text from part of it: "it" returns "it's".
        assertEquals("it's", dao.queryByText("it").get(0).getName());
        // The insert stamps a time above zero on the row, though the bean had none set.
        assertTrue(all.get(0).getTime() > 0);

        // delete matches by name, so a fresh bean with the same text removes the stored one.
        dao.delete(search("天气"));
        assertEquals(1, dao.queryAll().size());
        // ClearHistoryTask clears the whole search history by saving no list.
        daos.getSearchHistoryDao().saveAll(null);
        assertTrue(dao.queryAll().isEmpty());
    }

    private static SortableItem site(int id, String name) {
        SortableItem site = new SortableItem();
        site.setId(id);
        // The priority equals the id, so fetched sites order by id; the path carries a colour
        // string.
        site.setPriority(id);
        site.setTitle(name);
        site.setUrl("http://site" + id + ".example/");
        site.setPath("#ff0000");
        return site;
    }

    @Test
    public void hotSiteIsEditedAndTheHomePageGetsTwelveAtMost() {
        NavigationSiteProvider dao = daos.getHotSiteDao();
        // The first seeded hot site is renamed and read back through the same DAO.
        SortableItem mail = dao.queryAll().get(0);
        mail.setTitle("邮件");
        dao.update(mail);
        assertEquals("邮件", dao.queryAll().get(0).getTitle());

        List<SortableItem> fetched = new ArrayList<SortableItem>();
        for (int id = 10; id < 20; id++) {
            fetched.add(site(id, "站点" + id));
        }
        // Ten fetched sites on top of the seeded ones are more than the home page shows.
        daos.getNavigationSiteProvider().insertList(fetched);
        List<SortableItem> shown = dao.queryAll();
        // queryAll caps the list at MAX_SITES, so index 11 is the last row shown. Its rank is the
        // "#ff0000" path read as an opaque colour.
        assertEquals(NavigationSiteProvider.MAX_SITES, shown.size());
        assertEquals(0xffff0000, shown.get(11).getRank());
    }

    @Test
    public void bannersHotWordsAndSplashAdsAreStoredInOrderAndCleared() {
        HistoryItem banner = new HistoryItem();
        banner.setId(7);
        banner.setUrl("http://banner.example/");
        // As the banner rows use them, the title holds a statistics address and the path holds the
        // image.
        banner.setTitle("http://stat.example/7");
        banner.setPath("http://img.example/7.png");
        // The empty HistoryItem is stored too, and order is kept: id 7 reads back first.
        daos.getBannerProvider().insertList(Arrays.asList(banner, new HistoryItem()));
        List<HistoryItem> banners = daos.getBannerDao().queryAll();
        assertEquals(2, banners.size());
        assertEquals(7, banners.get(0).getId());
        assertEquals("http://img.example/7.png", banners.get(0).getPath());
        daos.getBannerProvider().deleteAll();
        assertTrue(daos.getBannerDao().queryAll().isEmpty());

        ShareContent word = new ShareContent();
        word.setTitle("天气");
        // A hot word keeps its link in the text field.
        word.setText("http://weather.example/");
        daos.getSearchHotWordProvider().insertList(Collections.singletonList(word));
        assertEquals("http://weather.example/", daos.getSearchHotWordProvider().queryAll().get(0).getText());
        daos.getSearchHotWordProvider().deleteAll();
        assertTrue(daos.getSearchHotWordProvider().queryAll().isEmpty());

        UrlInfo ad = new UrlInfo();
        ad.setTitle("广告");
        ad.setUrl("http://img.example/ad.png");
        ad.setSummary("http://ad.example/");
        // The source is an opaque value that must come back unchanged.
        ad.setSource("0CC175B9C0F1B6A831C399E269772661");
        daos.getSplashAdProvider().insert(ad);
        // Written through the splash-ad provider and read through UrlInfoDao, the row is the same.
        UrlInfo stored = daos.getUrlInfoDao().loadAll().get(0);
        assertEquals("http://ad.example/", stored.getSummary());
        assertEquals(ad.getSource(), stored.getSource());
        daos.getSplashAdProvider().deleteAll();
        assertTrue(daos.getSplashAdDao().queryAll().isEmpty());
    }

    private static DownloadItem page(String title, long time) {
        DownloadItem item = new DownloadItem();
        item.setTitle(title);
        item.setUrl("http://offline.example/" + time);
        item.setLocalPath("/sdcard/offline/" + time + ".mht");
        // The save time is also the key that updateItem matches on.
        item.setSaveTime(time);
        return item;
    }

    @Test
    public void offlinePagesAreListedNewestFirstRenamedAndDeleted() {
        DownloadItemProvider dao = daos.getOfflineDao();
        dao.insertItem(page("一", 1000L));
        dao.insertItem(page("二", 2000L));

        List<DownloadItem> pages = daos.getOfflineWebProvider().queryAll();
        // Newest save time first: 二 at 2000 comes before 一 at 1000.
        assertEquals("二", pages.get(0).getTitle());
        DownloadItem second = pages.get(0);
        second.setTitle("改名");
        // updateItem finds the row by its save time and reports one changed row.
        assertEquals(1, dao.updateItem(second, second.getSaveTime()));
        assertEquals("改名", dao.queryAll().get(0).getTitle());

        // pages.get(1) is 一, the older page.
        assertEquals(1, dao.deleteItem(pages.get(1)));
        assertEquals(1, dao.queryAll().size());
        dao.deleteAll();
        assertTrue(dao.queryAll().isEmpty());
    }
}
