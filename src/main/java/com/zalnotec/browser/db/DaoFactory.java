package com.zalnotec.browser.db;

import android.content.Context;

/**
 * Process-wide singleton that hands out the per-table DAO and provider singletons.
 */
public class DaoFactory {

    private Context context;
    private static DaoFactory instance;

    /**
     * Only the context from the first call is kept. Later contexts are ignored. The lazy
     * initialisation is not synchronized.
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

    public SearchEngineProvider getSearchEngineProvider(){
        return SearchEngineProvider.getInstance(context);
    }

    public SearchHotWordProvider getSearchHotWordProvider(){
        return SearchHotWordProvider.getInstance(context);
    }

    public OfflineWebProvider getOfflineWebProvider(){
        return OfflineWebProvider.getInstance(context);
    }

    public RecommendUrlSetProvider getRecommendUrlSetProvider(){
        return RecommendUrlSetProvider.getInstance(context);
    }

    public SplashAdProvider getSplashAdProvider(){
        return SplashAdProvider.getInstance(context);
    }

    public NavigationSiteProvider getNavigationSiteProvider(){
        return NavigationSiteProvider.getInstance(context);
    }

    public SearchHistoryProvider getSearchHistoryProvider(){
        return SearchHistoryProvider.getInstance(context);
    }
}
