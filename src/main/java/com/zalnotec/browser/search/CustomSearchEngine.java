/*
 * Engine whose template is the url of a stored BannerItem, read on every search; a null or empty
 * url makes search return null.
 */
package com.zalnotec.browser.search;

import com.zalnotec.browser.model.data.BannerItem;

/**
 * 自定义搜索引擎.
 *
 */
public class CustomSearchEngine extends SearchEngine {

    private BannerItem engine;

    /**
     * 以{@link BannerItem}创建{@link SearchEngine}
     *
     * @param engine {@link BannerItem}，用以自定义创建搜索引擎
     */
    public CustomSearchEngine(BannerItem engine) {
        super();
        this.engine = engine;
    }

    @Override
    protected String getUrlTemplate() {
        return engine.getUrl();
    }
}
