/*
 * Template-method base for search engines. search() asks the subclass for a URL template, then
 * buildUrl substitutes the UTF-8 URL-encoded term for every {searchTerms} occurrence. A template
 * without the placeholder comes back unchanged, and an empty or null template gives null.
 */
package com.zalnotec.browser.search;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Class SearchEngine.java
 */
public abstract class SearchEngine {

    protected static final String SEARCH_TERMS_PLACEHOLDER = "{searchTerms}";

    /**
     * 获取完整的搜索链接
     *
     * @param searchTerm 关键字
     * @return 搜索链接
     */
    public final String search(String searchTerm) {
        String urlTemplate = getUrlTemplate();
        return buildUrl(urlTemplate, searchTerm);
    }

    /**
     * 返回需搜索链接的模板
     *
     * @return 模板字符串
     */
    protected abstract String getUrlTemplate();

    /**
     * 在搜索的关键字替换模板
     *
     * @param urlTemplate 链接模板
     * @param searchTerm  搜索的关键字
     * @return urlTemplate中需要搜索词替换成用户输入, 如果 urlTemplate 为空，返回null.
     */
    protected final String buildUrl(String urlTemplate, String searchTerm) {
        String url = null;
        if (!TextUtils.isEmpty(urlTemplate)) {
            try {
                String encoding = "UTF-8";
                // UTF-8 is a charset every Java platform must support, so the catch below is not
                // reached in practice.
                final String searchTerms = URLEncoder.encode(searchTerm, encoding);
                // For example, the term "c++" encodes to "c%2B%2B", and that string replaces every
                // placeholder in the template.
                url = urlTemplate.replace(SEARCH_TERMS_PLACEHOLDER, searchTerms);
            } catch (UnsupportedEncodingException ignored) {
            }
        }
        return url;
    }
}
