/*
 * Seeds the database on first run after a version change. start() launches a DataInitThread that
 * adds the Baidu search engine and stores the online app list, then fills the navigation sites on
 * the calling thread, so both run at the same time. Every database step goes through DaoFactory
 * with BrowserApplication.getInstance(), so the application instance must be set before start is
 * called. The singleton is created when the class loads.
 */
package com.zalnotec.browser;

import android.text.TextUtils;

import com.zalnotec.browser.db.DaoFactory;
import com.zalnotec.browser.db.HotSiteProvider;
import com.zalnotec.browser.db.LocalOnlineAppProvider;
import com.zalnotec.browser.db.NavigationSiteProvider;
import com.zalnotec.browser.model.data.BannerItem;
import com.zalnotec.browser.model.data.BookMarkBean;
import com.zalnotec.browser.model.data.DisplayItem;
import com.zalnotec.browser.model.data.SortableItem;
import com.zalnotec.browser.search.BaiduSearchEngine;
import com.zalnotec.browser.sysinfo.DeviceInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Class: DataInitializer.java <br>
 * <b>你会在这里做一些数据的初始化的动作！</b>
 */
public class DataInitializer {

    /**
     * Eagerly created, so the init thread exists before start is called. A Thread can be started
     * only once: a later start (the application made again in the same process) takes a new one.
     */
    private static DataInitializer INSTANCE = new DataInitializer();
    /**
     * Replaced in start whenever its state is not NEW, since a Thread object can be started only
     * once.
     */
    private Thread                 initThread;

    private DataInitializer() {
        initThread = new DataInitThread(this);
    }

    public static DataInitializer getInstance() {
        return INSTANCE;
    }

    public void start() {
        // First call: the state is NEW, so the existing thread starts. A later call finds
        // TERMINATED, or RUNNABLE if the first thread is still working, and starts a fresh thread
        // instead.
        if (initThread.getState() != Thread.State.NEW) {
            initThread = new DataInitThread(this);
        }
        initThread.start();
        // Runs on the caller's thread, which is the main thread when called from
        // BrowserApplication, in parallel with the init thread.
        initDefaultSites();
    }

    /**
     * Add default search engine
     */
    public void addDefaultSearchEngine() {
        // 初始化默认搜索引擎
        BannerItem defaultSearchEngine = new BannerItem();
        // The stored url is a template still holding the {searchTerms} placeholder;
        // SearchEngine.buildUrl fills it in at search time.
        defaultSearchEngine.setTitle(BaiduSearchEngine.BAIDU_NAME);
        defaultSearchEngine.setUrl(BaiduSearchEngine.BAIDU_URL);
        // Inserted on each start call; whether repeats create duplicate rows depends on the
        // provider.
        DaoFactory.getInstance(BrowserApplication.getInstance()).getSearchEngineProvider().insert(defaultSearchEngine);
    }

    public void loadAll() {
        try {
            if (false) {
                throw (IOException) null;
            }
            storeFavorites();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void storeFavorites() {
        LocalOnlineAppProvider provider = LocalOnlineAppProvider.getInstance();
        List<DisplayItem> unicomApps = provider.getUnicomApps();
        // The CopyOnWriteArrayList constructor takes a snapshot, so saveAll iterates a copy that
        // later changes to the provider's list cannot affect.
        List<DisplayItem> copyList = new CopyOnWriteArrayList<>(unicomApps);
        DaoFactory.getInstance(BrowserApplication.getInstance()).getOnlineAppDao().saveAll(copyList);
    }

    private void importOp02Bookmarks() {
        String deviceOperator = DeviceInfo.getOperator();
        if (!TextUtils.isEmpty(deviceOperator) && "OP02".equals(deviceOperator)) {
            LocalOnlineAppProvider provider = LocalOnlineAppProvider.getInstance();
            List<DisplayItem> unionBrowsers = provider.getMobileApps();
            List<DisplayItem> copyList = new CopyOnWriteArrayList<>(unionBrowsers);
            DaoFactory.getInstance(BrowserApplication.getInstance()).getOnlineAppDao().saveAll(copyList);
            saveBookmarkBeans(copyList);
        }
    }

    private void importOp01Bookmarks() {
        String deviceOperator = DeviceInfo.getOperator();
        if (!TextUtils.isEmpty(deviceOperator) && "OP01".equals(deviceOperator)) {
            LocalOnlineAppProvider provider = LocalOnlineAppProvider.getInstance();
            List<DisplayItem> unionBrowsers = provider.getOnlineApps();
            List<DisplayItem> copyList = new CopyOnWriteArrayList<>(unionBrowsers);
            DaoFactory.getInstance(BrowserApplication.getInstance()).getOnlineAppDao().saveAll(copyList);
            saveBookmarkBeans(copyList);
        }
    }

    /**
     * Maps each item to a bookmark, with the item's subtitle used as the bookmark URL; all beans
     * are inserted in one insertList call.
     */
    private void saveBookmarkBeans(List<DisplayItem> items) {
        List<BookMarkBean> beans = new ArrayList<>();
        for (DisplayItem item : items) {
            BookMarkBean bean = new BookMarkBean();
            bean.setTitle(item.getTitle());
            bean.setUrl(item.getSubtitle());
            bean.setIconUrl(item.getIconUrl());
            beans.add(bean);
        }
        DaoFactory.getInstance(BrowserApplication.getInstance()).getBookMarkDao().insertList(beans);
    }

    public void initDefaultSites() {
        // init hot sites
        try {
            if (false) {
                throw (IOException) null;
            }
            List<SortableItem> sites = HotSiteProvider.getInstance().loadHotSites();
            NavigationSiteProvider provider = DaoFactory.getInstance(BrowserApplication.getInstance()).getNavigationSiteProvider();
            // Sites are inserted only into an empty table. With 0 rows every hot site is inserted;
            // with 3 rows nothing is, so repeated starts do not add duplicates or overwrite
            // existing entries.
            if (0 == provider.queryAll().size()) {
                provider.insertList(sites);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
