/*
 * Fixed engine with BAIDU_URL as its template; for example, search("a b") replaces the placeholder
 * with "a+b".
 */
package com.zalnotec.browser.search;

/**
 * Class BaiduSearchEngine.java
 * <p/>
 * define Baidu search engine
 *
 */
public class BaiduSearchEngine extends SearchEngine {

    public static final String BAIDU_URL  = "https://m.baidu.com/s?from=1019278a&word="
            + SEARCH_TERMS_PLACEHOLDER;
    public static final String BAIDU_NAME = "百度";

    @Override
    protected String getUrlTemplate() {
        return BAIDU_URL;
    }
}
