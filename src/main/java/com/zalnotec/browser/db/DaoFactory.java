/*
 * Hands out the DAO or provider for each table through that class's own getInstance, always
 * passing the one Context this factory holds. The factory is created lazily on the first
 * getInstance call and keeps that call's context. The second group of getters are aliases that
 * return the same objects as the first group under the names screens use.
 */
package com.zalnotec.browser.db;

import android.content.Context;

public class DaoFactory {

    private Context context;
    private static DaoFactory instance;

    /**
     * Only the context from the first call is kept in the static instance; arguments passed on
     * later calls have no effect.
     */
    public static DaoFactory getInstance(Context context) {
        if(instance == null){
            instance = new DaoFactory(context);
        }
        return instance;
    }

    private DaoFactory(Context context){
        this.context = context;
    }

    public DownloadItemProvider getDownloadItemProvider(){
        return DownloadItemProvider.getInstance(context);
    }

    public HistoryProvider getHistoryProvider(){
        return HistoryProvider.getInstance(context);
    }

    public BookMarkDao getBookMarkDao(){
        return BookMarkDao.getInstance(context);
    }

    public BannerProvider getBannerProvider(){
        return BannerProvider.getInstance(context);
    }

    public SearchEngineDBProxy getSearchEngineProvider(){
        return SearchEngineDBProxy.getInstance(context);
    }

    public SearchHotWordProvider getSearchHotWordProvider(){
        return SearchHotWordProvider.getInstance(context);
    }

    /**
     * Returns the same DownloadItemProvider as getDownloadItemProvider.
     */
    public DownloadItemProvider getOfflineWebProvider(){
        return DownloadItemProvider.getInstance(context);
    }

    public SiteDBProxy getRecommendUrlSetProvider(){
        return SiteDBProxy.getInstance(context);
    }

    public SplashAdProvider getSplashAdProvider(){
        return SplashAdProvider.getInstance(context);
    }

    public NavigationSiteProvider getNavigationSiteProvider(){
        return NavigationSiteProvider.getInstance(context);
    }

    public SearchHistoryDBProxy getSearchHistoryProvider(){
        return SearchHistoryDBProxy.getInstance(context);
    }

    public OnlineAppDBProxy getOnlineAppDao(){
        return OnlineAppDBProxy.getInstance(context);
    }

    /*
     * The names below are the ones the screens call; each gives the DAO of one table.
     */

    /** tb_online_app */
    public OnlineAppDBProxy getDisplayItemDao(){
        return getOnlineAppDao();
    }

    /** tb_bookmark */
    public BookMarkDao getBookmarkDao(){
        return getBookMarkDao();
    }

    /** tb_bookmark */
    public BookMarkDao getBookMarkBeanDao(){
        return getBookMarkDao();
    }

    /** tb_history */
    public HistoryProvider getHistoryDao(){
        return getHistoryProvider();
    }

    /** tb_history */
    public HistoryProvider getBookMarkEntryDao(){
        return getHistoryProvider();
    }

    /** tb_search_history */
    public SearchHistoryDBProxy getSearchHistoryDao(){
        return getSearchHistoryProvider();
    }

    /** tb_search_history */
    public SearchHistoryDBProxy getSuggestDao(){
        return getSearchHistoryProvider();
    }

    /** tb_banner */
    public BannerProvider getBannerDao(){
        return getBannerProvider();
    }

    /** tb_hotsite */
    public NavigationSiteProvider getHotSiteDao(){
        return getNavigationSiteProvider();
    }

    /** tb_offline */
    public DownloadItemProvider getOfflineDao(){
        return getOfflineWebProvider();
    }

    /** tb_splash_ad */
    public SplashAdProvider getSplashAdDao(){
        return getSplashAdProvider();
    }

    /** tb_splash_ad */
    public SplashAdProvider getUrlInfoDao(){
        return getSplashAdProvider();
    }
}
