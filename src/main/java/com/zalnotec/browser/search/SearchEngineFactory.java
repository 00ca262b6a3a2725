/*
 * Picks the engine from the stored default: a BaiduSearchEngine when no default BannerItem exists,
 * otherwise a CustomSearchEngine wrapping it.
 */
package com.zalnotec.browser.search;

import com.zalnotec.browser.db.SearchEngineDBProxy;
import com.zalnotec.browser.model.data.BannerItem;

/**
 * 搜索引擎工厂.
 *
 */
public class SearchEngineFactory {

    /**
     * 从搜索引擎配置{@link SearchEngineDBProxy}创建{@link SearchEngine}
     *
     * @param searchEngine 搜索引擎配置
     * @return 引擎, 没有自定义引擎时返回百度引擎
     */
    public static SearchEngine create(SearchEngineDBProxy searchEngine) {
        BannerItem bean = searchEngine.getDefaultEngine();
        SearchEngine engine;
        if (bean == null) {
            engine = new BaiduSearchEngine();
        } else {
            // The bean's url is not checked here; a bean with an empty url later yields null from
            // search.
            engine = new CustomSearchEngine(bean);
        }
        return engine;
    }
}
