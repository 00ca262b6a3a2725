/*
 * Volley URL rewriter: when the server property is set, a request on one of the news hosts keeps
 * its path and query but goes to that server. Any other request, or any request while the property
 * is unset or empty, passes unchanged.
 */
package com.news.yazhidao.core;

import com.android.volley.toolbox.HurlStack;
import com.news.yazhidao.common.ApiUrls;

/**
 * Sends the requests for the news hosts (those of the ApiUrls addresses) to the server that
 * NewsSdk.SERVER_PROPERTY names.
 */
class ServerUrlRewriter implements HurlStack.UrlRewriter {

    /**
     * Computed once when the class loads; each ApiUrls address needs a '/' after its host.
     */
    static final String[] HOSTS = {host(ApiUrls.BASE_URL), host(ApiUrls.EXCAVATOR)};

    /** The scheme and host (with its port) of an address. */
    private static String host(String url) {
        return url.substring(0, url.indexOf('/', url.indexOf("://") + 3));
    }

    @Override
    public String rewriteUrl(String originalUrl) {
        // Read per request, so setting or clearing the property takes effect on the next call.
        String server = System.getProperty(NewsSdk.SERVER_PROPERTY);
        if (server == null || server.length() == 0) {
            return originalUrl;
        }
        for (String host : HOSTS) {
            if (originalUrl.startsWith(host)) {
                return server + originalUrl.substring(host.length());
            }
        }
        return originalUrl;
    }
}
