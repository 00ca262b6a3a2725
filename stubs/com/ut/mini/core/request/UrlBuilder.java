// Stand-in for the Alibaba UT analytics SDK's UrlBuilder (not served by any registry):
// appends the parameters to the url as a query.
package com.ut.mini.core.request;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class UrlBuilder {

    /**
     * @param url the base url
     * @param headers extra parameters, may be null
     * @param params the parameters, may be null
     */
    public static String buildUrl(String url, Map<String, Object> headers, Map<String, Object> params) {
        StringBuilder sb = new StringBuilder(url);
        char sep = url.indexOf('?') >= 0 ? '&' : '?';
        try {
            for (Map<String, Object> map : new Map[] {headers, params}) {
                if (map == null) {
                    continue;
                }
                for (Map.Entry<String, Object> e : map.entrySet()) {
                    sb.append(sep).append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
                    sep = '&';
                }
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }
}
